package com.ixrorio.hsp.unityPlugin;

import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.sns.HSPAmigo;
import com.ixrorio.hsp.sns.HSPAmigo.HSPAmigoRelationResultType;
import com.ixrorio.hsp.sns.data.HSPAmigoRelationResult;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Static bridge called from Unity. Each hsp_amigo_* method copies the long[] into a List, calls
 * the matching HSPAmigo action, and answers through UnitySendMessage with a flat message that the
 * Unity side reads field by field in a fixed order.
 */
public class HSPUnityPluginActivity extends UnityPlayerActivity {
	//유니티 콜백시 호출되는 객체명
    static String _cbGameObject = "";
	
	/**
	 * Holds the HSPResult objects handed back to Unity. A reply carries only the number from
	 * getObjectNum, so the entry has to stay here for the Unity side to refer to that status.
	 */
	static Map<Integer, Object> objectMap = new HashMap<Integer, Object>();
	
    /**
     * Receive Mates 에게 동의
     * @param mateNos 우호관계 번호
     * @param handlerNum 콜백 핸들러 번호
     */
    public static void hsp_amigo_acceptMates(final long[] mateNos, final int handlerNum){
    	unity_android_log("HSP UnityPlugin Android", "hsp_amigo_acceptMates");
    	
    	// mateNos must not be null, since the loop reads it directly. An empty array gives an
    	// empty list, which is still passed to HSPAmigo.
    	List<Long> mateNoList = new ArrayList<Long>();
    	for(long item : mateNos) mateNoList.add(item);
    	
    	HSPAmigo.acceptMate(mateNoList, new HSPAmigo.HSPActionMateCB() {
			@Override
			public void onReceive( List<HSPAmigoRelationResult> list, HSPResult status) {
				String message = "";
				// handlerNum is echoed first so the Unity side can route the reply to the handler
				// that made the request.
				message += addIntValue(handlerNum);
				
				int count = 0;
				// Items are collected apart from message because the count must come before them
				// but is known only after the loop.
				String innerMessage = "";
				for (HSPAmigoRelationResult item : list) {
					count++;
					long memberNo = item.getMemberNo();
					long opponentMemberNo = item.getOpponentMemberNo();
					HSPAmigoRelationResultType resultType = item.getResult();
					// Codes 0 to 6 follow the order of the result types below, and the Unity side
					// reads them by number, so they must not be renumbered. -1 means the type is
					// not one of those listed.
					int resultInteger = -1;
					if(resultType.equals(HSPAmigoRelationResultType.HSP_AMIGO_RELATION_RESULT_SUCCESS)) resultInteger = 0;
					else if(resultType.equals(HSPAmigoRelationResultType.HSP_AMIGO_RELATION_RESULT_SYSTEM_ERROR)) resultInteger = 1;
					else if(resultType.equals(HSPAmigoRelationResultType.HSP_AMIGO_RELATION_RESULT_ALREADY_ACCEPTED)) resultInteger = 2;
					else if(resultType.equals(HSPAmigoRelationResultType.HSP_AMIGO_RELATION_RESULT_ALREADY_REQUESTED)) resultInteger = 3;
					else if(resultType.equals(HSPAmigoRelationResultType.HSP_AMIGO_RELATION_RESULT_ALREADY_BLOCKED)) resultInteger = 4;
					else if(resultType.equals(HSPAmigoRelationResultType.HSP_AMIGO_RELATION_RESULT_ALREADY_MATE)) resultInteger = 5;
					else if(resultType.equals(HSPAmigoRelationResultType.HSP_AMIGO_RELATION_RESULT_NO_MATE)) resultInteger = 6;
			
					// Each item adds three fields in this order: memberNo, opponentMemberNo,
					// result code.
					innerMessage += addLongValue(memberNo);
					innerMessage += addLongValue(opponentMemberNo);
					innerMessage += addIntValue(resultInteger);
				}
				// Final layout is handlerNum, count, count item triples, objectNum. With an empty
				// list it is handlerNum, 0, objectNum.
				message += addIntValue(count);
				message += innerMessage;
				
				// The status goes into the map before the message is sent, so it is already there
				// when Unity receives objectNum.
				int objectNum = getObjectNum();
				objectMap.put(objectNum, status);
				message += addIntValue(objectNum);
				
				unity_android_log("HSP UnityPlugin Android", "hsp_amigo_acceptMates_onReceive : " + message);
				// _cbGameObject names the receiving Unity object and starts empty. The method name
				// string must match the receiver on the Unity side.
				UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_amigo_acceptMates_onReceive", message);
			}
		});
    }
    
    /**
     * 우호관계유저들과의 친구관계를 무시
     * @param mateNos 우호관계 번호
     * @param handlerNum 콜백 핸들러 번호
     */
    public static void hsp_amigo_blockMates(final long[] mateNos, final int handlerNum){
    	unity_android_log("HSP UnityPlugin Android", "hsp_amigo_blockMates");
    	
    	// Same conversion and non-null requirement as in hsp_amigo_acceptMates.
    	List<Long> mateNoList = new ArrayList<Long>();
    	for(long item : mateNos) mateNoList.add(item);
    	
    	HSPAmigo.blockMate(mateNoList, new HSPAmigo.HSPActionMateCB() {
			@Override
			public void onReceive( List<HSPAmigoRelationResult> list, HSPResult status) {
				String message = "";
				message += addIntValue(handlerNum);
				
				int count = 0;
				String innerMessage = "";
				for (HSPAmigoRelationResult item : list) {
					count++;
					long memberNo = item.getMemberNo();
					long opponentMemberNo = item.getOpponentMemberNo();
					HSPAmigoRelationResultType resultType = item.getResult();
					// Same result codes as in hsp_amigo_acceptMates. Keep the mapping identical in
					// every callback.
					int resultInteger = -1;
					if(resultType.equals(HSPAmigoRelationResultType.HSP_AMIGO_RELATION_RESULT_SUCCESS)) resultInteger = 0;
					else if(resultType.equals(HSPAmigoRelationResultType.HSP_AMIGO_RELATION_RESULT_SYSTEM_ERROR)) resultInteger = 1;
					else if(resultType.equals(HSPAmigoRelationResultType.HSP_AMIGO_RELATION_RESULT_ALREADY_ACCEPTED)) resultInteger = 2;
					else if(resultType.equals(HSPAmigoRelationResultType.HSP_AMIGO_RELATION_RESULT_ALREADY_REQUESTED)) resultInteger = 3;
					else if(resultType.equals(HSPAmigoRelationResultType.HSP_AMIGO_RELATION_RESULT_ALREADY_BLOCKED)) resultInteger = 4;
					else if(resultType.equals(HSPAmigoRelationResultType.HSP_AMIGO_RELATION_RESULT_ALREADY_MATE)) resultInteger = 5;
					else if(resultType.equals(HSPAmigoRelationResultType.HSP_AMIGO_RELATION_RESULT_NO_MATE)) resultInteger = 6;
			
					innerMessage += addLongValue(memberNo);
					innerMessage += addLongValue(opponentMemberNo);
					innerMessage += addIntValue(resultInteger);
				}
				message += addIntValue(count);
				message += innerMessage;
				
				int objectNum = getObjectNum();
				objectMap.put(objectNum, status);
				message += addIntValue(objectNum);
				
				unity_android_log("HSP UnityPlugin Android", "hsp_amigo_blockMates_onReceive : " + message);
				// Layout is the same as the accept reply. Only the receiver name differs, and it
				// must match on the Unity side.
				UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_amigo_blockMates_onReceive", message);
			}
		});
    }
    
    /**
     * Amigo 요청들 차단
     * @param mateNos 우호관계 번호
     * @param handlerNum 콜백 핸들러 번호
     */
    public static void hsp_amigo_blockProposalMates(final long[] mateNos, final int handlerNum){
    	unity_android_log("HSP UnityPlugin Android", "hsp_amigo_blockProposalMates");
    	
    	// Same conversion and non-null requirement as in hsp_amigo_acceptMates.
    	List<Long> mateNoList = new ArrayList<Long>();
    	for(long item : mateNos) mateNoList.add(item);
    	
    	HSPAmigo.blockProposalMates(mateNoList, new HSPAmigo.HSPActionMateCB() {
			@Override
			public void onReceive( List<HSPAmigoRelationResult> list, HSPResult status) {
				String message = "";
				message += addIntValue(handlerNum);
				
				int count = 0;
				String innerMessage = "";
				for (HSPAmigoRelationResult item : list) {
					count++;
					long memberNo = item.getMemberNo();
					long opponentMemberNo = item.getOpponentMemberNo();
					HSPAmigoRelationResultType resultType = item.getResult();
					// Same result codes as in hsp_amigo_acceptMates. Keep the mapping identical in
					// every callback.
					int resultInteger = -1;
					if(resultType.equals(HSPAmigoRelationResultType.HSP_AMIGO_RELATION_RESULT_SUCCESS)) resultInteger = 0;
					else if(resultType.equals(HSPAmigoRelationResultType.HSP_AMIGO_RELATION_RESULT_SYSTEM_ERROR)) resultInteger = 1;
					else if(resultType.equals(HSPAmigoRelationResultType.HSP_AMIGO_RELATION_RESULT_ALREADY_ACCEPTED)) resultInteger = 2;
					else if(resultType.equals(HSPAmigoRelationResultType.HSP_AMIGO_RELATION_RESULT_ALREADY_REQUESTED)) resultInteger = 3;
					else if(resultType.equals(HSPAmigoRelationResultType.HSP_AMIGO_RELATION_RESULT_ALREADY_BLOCKED)) resultInteger = 4;
					else if(resultType.equals(HSPAmigoRelationResultType.HSP_AMIGO_RELATION_RESULT_ALREADY_MATE)) resultInteger = 5;
					else if(resultType.equals(HSPAmigoRelationResultType.HSP_AMIGO_RELATION_RESULT_NO_MATE)) resultInteger = 6;
			
					innerMessage += addLongValue(memberNo);
					innerMessage += addLongValue(opponentMemberNo);
					innerMessage += addIntValue(resultInteger);
				}
				message += addIntValue(count);
				message += innerMessage;
				
				int objectNum = getObjectNum();
				objectMap.put(objectNum, status);
				message += addIntValue(objectNum);
				
				unity_android_log("HSP UnityPlugin Android", "hsp_amigo_blockProposalMates_onReceive : " + message);
				// Layout is the same as the accept reply. Only the receiver name differs.
				UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_amigo_blockProposalMates_onReceive", message);
			}
		});
    }
    
    /**
     * 이전에 차단한 Amigo의 차단을 해제한
     * @param mateNos 우호관계 번호
     * @param handlerNum 콜백 핸들러 번호
     */
    public static void hsp_amigo_cancelBlockMates(final long[] mateNos, final int handlerNum){
    	unity_android_log("HSP UnityPlugin Android", "hsp_amigo_cancelBlockMates");
    	
    	// Same conversion and non-null requirement as in hsp_amigo_acceptMates.
    	List<Long> mateNoList = new ArrayList<Long>();
    	for(long item : mateNos) mateNoList.add(item);
    	
    	HSPAmigo.cancelBlockMate(mateNoList, new HSPAmigo.HSPActionMateCB() {
			@Override
			public void onReceive( List<HSPAmigoRelationResult> list, HSPResult status) {
				String message = "";
				message += addIntValue(handlerNum);
				
				int count = 0;
				String innerMessage = "";
				for (HSPAmigoRelationResult item : list) {
					count++;
					long memberNo = item.getMemberNo();
					long opponentMemberNo = item.getOpponentMemberNo();
					HSPAmigoRelationResultType resultType = item.getResult();
					// Same result codes as in hsp_amigo_acceptMates. Keep the mapping identical in
					// every callback.
					int resultInteger = -1;
					if(resultType.equals(HSPAmigoRelationResultType.HSP_AMIGO_RELATION_RESULT_SUCCESS)) resultInteger = 0;
					else if(resultType.equals(HSPAmigoRelationResultType.HSP_AMIGO_RELATION_RESULT_SYSTEM_ERROR)) resultInteger = 1;
					else if(resultType.equals(HSPAmigoRelationResultType.HSP_AMIGO_RELATION_RESULT_ALREADY_ACCEPTED)) resultInteger = 2;
					else if(resultType.equals(HSPAmigoRelationResultType.HSP_AMIGO_RELATION_RESULT_ALREADY_REQUESTED)) resultInteger = 3;
					else if(resultType.equals(HSPAmigoRelationResultType.HSP_AMIGO_RELATION_RESULT_ALREADY_BLOCKED)) resultInteger = 4;
					else if(resultType.equals(HSPAmigoRelationResultType.HSP_AMIGO_RELATION_RESULT_ALREADY_MATE)) resultInteger = 5;
					else if(resultType.equals(HSPAmigoRelationResultType.HSP_AMIGO_RELATION_RESULT_NO_MATE)) resultInteger = 6;
			
					innerMessage += addLongValue(memberNo);
					innerMessage += addLongValue(opponentMemberNo);
					innerMessage += addIntValue(resultInteger);
				}
				message += addIntValue(count);
				message += innerMessage;
				
				int objectNum = getObjectNum();
				objectMap.put(objectNum, status);
				message += addIntValue(objectNum);
				
				unity_android_log("HSP UnityPlugin Android", "hsp_amigo_cancelBlockMates_onReceive : " + message);
				// Layout is the same as the accept reply. Only the receiver name differs.
				UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_amigo_cancelBlockMates_onReceive", message);
			}
		});
    }
    
    /**
     * Amigo 요청들을 삭제
     * @param mateNos 우호관계 번호
     * @param handlerNum 콜백 핸들러 번호
     */
    public static void hsp_amigo_deleteMatesProposal(final long[] mateNos, final int handlerNum){
    	unity_android_log("HSP UnityPlugin Android", "hsp_amigo_deleteMatesProposal");
    	
    	// Same conversion and non-null requirement as in hsp_amigo_acceptMates.
    	List<Long> mateNoList = new ArrayList<Long>();
    	for(long item : mateNos) mateNoList.add(item);
    	
    	HSPAmigo.deleteMateProposal(mateNoList, new HSPAmigo.HSPActionMateCB() {
			@Override
			public void onReceive( List<HSPAmigoRelationResult> list, HSPResult status) {
				String message = "";
				message += addIntValue(handlerNum);
				
				int count = 0;
				String innerMessage = "";
				for (HSPAmigoRelationResult item : list) {
					count++;
					long memberNo = item.getMemberNo();
					long opponentMemberNo = item.getOpponentMemberNo();
					HSPAmigoRelationResultType resultType = item.getResult();
					// Same result codes as in hsp_amigo_acceptMates. Keep the mapping identical in
					// every callback.
					int resultInteger = -1;
					if(resultType.equals(HSPAmigoRelationResultType.HSP_AMIGO_RELATION_RESULT_SUCCESS)) resultInteger = 0;
					else if(resultType.equals(HSPAmigoRelationResultType.HSP_AMIGO_RELATION_RESULT_SYSTEM_ERROR)) resultInteger = 1;
					else if(resultType.equals(HSPAmigoRelationResultType.HSP_AMIGO_RELATION_RESULT_ALREADY_ACCEPTED)) resultInteger = 2;
					else if(resultType.equals(HSPAmigoRelationResultType.HSP_AMIGO_RELATION_RESULT_ALREADY_REQUESTED)) resultInteger = 3;
					else if(resultType.equals(HSPAmigoRelationResultType.HSP_AMIGO_RELATION_RESULT_ALREADY_BLOCKED)) resultInteger = 4;
					else if(resultType.equals(HSPAmigoRelationResultType.HSP_AMIGO_RELATION_RESULT_ALREADY_MATE)) resultInteger = 5;
					else if(resultType.equals(HSPAmigoRelationResultType.HSP_AMIGO_RELATION_RESULT_NO_MATE)) resultInteger = 6;
			
					innerMessage += addLongValue(memberNo);
					innerMessage += addLongValue(opponentMemberNo);
					innerMessage += addIntValue(resultInteger);
				}
				message += addIntValue(count);
				message += innerMessage;
				
				int objectNum = getObjectNum();
				objectMap.put(objectNum, status);
				message += addIntValue(objectNum);
				
				unity_android_log("HSP UnityPlugin Android", "hsp_amigo_deleteMatesProposal_onReceive : " + message);
				// The receiver name says MatesProposal while the HSPAmigo call is
				// deleteMateProposal. The Unity side must use this exact string.
				UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_amigo_deleteMatesProposal_onReceive", message);
			}
		});
    }
    
    /**
     * 팔로워를 해임한다.
     * @param mateNos 우호관계 번호
     * @param handlerNum 콜백 핸들러 번호
     */
    public static void hsp_amigo_dismissFollowers(final long[] mateNos, final int handlerNum){
    	unity_android_log("HSP UnityPlugin Android", "hsp_amigo_dismissFollowers");
    	
    	// Same conversion and non-null requirement as in hsp_amigo_acceptMates.
    	List<Long> mateNoList = new ArrayList<Long>();
    	for(long item : mateNos) mateNoList.add(item);
    	
    	HSPAmigo.dismissFollowers(mateNoList, new HSPAmigo.HSPActionMateCB() {
			@Override
			public void onReceive( List<HSPAmigoRelationResult> list, HSPResult status) {
				String message = "";
				message += addIntValue(handlerNum);
				
				int count = 0;
				String innerMessage = "";
				for (HSPAmigoRelationResult item : list) {
					count++;
					long memberNo = item.getMemberNo();
					long opponentMemberNo = item.getOpponentMemberNo();
					HSPAmigoRelationResultType resultType = item.getResult();
					// Same result codes as in hsp_amigo_acceptMates. Keep the mapping identical in
					// every callback.
					int resultInteger = -1;
					if(resultType.equals(HSPAmigoRelationResultType.HSP_AMIGO_RELATION_RESULT_SUCCESS)) resultInteger = 0;
					else if(resultType.equals(HSPAmigoRelationResultType.HSP_AMIGO_RELATION_RESULT_SYSTEM_ERROR)) resultInteger = 1;
					else if(resultType.equals(HSPAmigoRelationResultType.HSP_AMIGO_RELATION_RESULT_ALREADY_ACCEPTED)) resultInteger = 2;
					else if(resultType.equals(HSPAmigoRelationResultType.HSP_AMIGO_RELATION_RESULT_ALREADY_REQUESTED)) resultInteger = 3;
					else if(resultType.equals(HSPAmigoRelationResultType.HSP_AMIGO_RELATION_RESULT_ALREADY_BLOCKED)) resultInteger = 4;
					else if(resultType.equals(HSPAmigoRelationResultType.HSP_AMIGO_RELATION_RESULT_ALREADY_MATE)) resultInteger = 5;
					else if(resultType.equals(HSPAmigoRelationResultType.HSP_AMIGO_RELATION_RESULT_NO_MATE)) resultInteger = 6;
			
					innerMessage += addLongValue(memberNo);
					innerMessage += addLongValue(opponentMemberNo);
					innerMessage += addIntValue(resultInteger);
				}
				message += addIntValue(count);
				message += innerMessage;
				
				int objectNum = getObjectNum();
				objectMap.put(objectNum, status);
				message += addIntValue(objectNum);
				
				unity_android_log("HSP UnityPlugin Android", "hsp_amigo_dismissFollowers_onReceive : " + message);
				// Layout is the same as the accept reply. Only the receiver name differs.
				UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_amigo_dismissFollowers_onReceive", message);
			}
		});
    }
}
