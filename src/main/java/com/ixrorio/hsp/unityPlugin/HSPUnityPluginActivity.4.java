package com.ixrorio.hsp.unityPlugin;

import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.sns.HSPAmigo;
import com.ixrorio.hsp.sns.HSPAmigo.HSPAmigoProposedType;
import com.ixrorio.hsp.sns.HSPAmigo.HSPAmigoRelationCode;
import com.ixrorio.hsp.sns.HSPAmigo.HSPAmigoRelationInfoCB;
import com.ixrorio.hsp.sns.HSPAmigo.HSPAmigoRelationResultType;
import com.ixrorio.hsp.sns.HSPAmigo.HSPQueryCountCB;
import com.ixrorio.hsp.sns.HSPAmigo.HSPQueryMateCB;
import com.ixrorio.hsp.sns.HSPAmigo.HSPQuerySocialPointCB;
import com.ixrorio.hsp.sns.HSPAmigo.HSPSetSocialMateCB;
import com.ixrorio.hsp.sns.data.HSPAmigoRelationInfo;
import com.ixrorio.hsp.sns.data.HSPAmigoRelationResult;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Bridges HSPAmigo social calls from Unity. Each call forwards to the SDK, and when its callback
 * fires it sends one encoded string to the Unity GameObject named by _cbGameObject. Every reply
 * starts with the caller's handler number and ends with the number under which the HSPResult was
 * stored in objectMap.
 */
public class HSPUnityPluginActivity extends UnityPlayerActivity {

	/**
	 * UnitySendMessage finds the receiving GameObject by this name, so replies go to whatever name
	 * it holds when a callback runs.
	 */
	static String _cbGameObject = "";
	
	// Result objects handed to Unity, looked up later by their number
	static Map<Integer,Object> objectMap = new HashMap<Integer,Object>();
	
	// Amigo
	// Queries the mates proposed from or to the current user
	@SuppressWarnings("static-access")
	public static void hsp_amigo_queryProposedMates(int proposedType, long offset, long limit, final int fHandlerNum){
		unity_android_log("HSP UnityPlugin Android", "hsp_amigo_queryProposedMates");
		
		// The static-access suppression is needed because the switch below reads enum constants
		// through the proposed_type variable rather than through the type.
		HSPAmigoProposedType  proposed_type = HSPAmigoProposedType.HSP_AMIGO_PROPOSED_FROM_ME;
		
		// 0 maps to FROM_ME and 1 to TO_ME. Any other value falls back to FROM_ME instead of
		// failing.
		switch(proposedType){
		case 0:
			proposed_type = proposed_type.HSP_AMIGO_PROPOSED_FROM_ME;
			break;
		case 1:
			proposed_type = proposed_type.HSP_AMIGO_PROPOSED_TO_ME;
			break;
		default:
			proposed_type = proposed_type.HSP_AMIGO_PROPOSED_FROM_ME;
			break;
		}
		
		HSPAmigo.queryProposedMates(proposed_type, offset, limit, new HSPQueryMateCB() {
			
			@Override
			public void onReceive(List<Long> mates, HSPResult result) {
				
				String result_str = "";
				// The handler number goes first so Unity can route the reply to the call that is
				// waiting. The field order here must match the parser on the Unity side.
				result_str += addIntValue(fHandlerNum);
				
				if (result.isSuccess()) {
					// The count comes before the mate numbers so the reader knows how many to
					// take. For example, mates [11, 42] give 2, then 11, then 42.
					result_str += addIntValue(mates.size());
					for (long mate : mates) {
						result_str += addLongValue(mate);
					}
				}else {
					// On failure only a zero count is written and no mate numbers follow.
					result_str += addLongValue(0);
				}
				
				// A Java object cannot travel through UnitySendMessage, so the result is kept in
				// objectMap and only its number is sent. The number is always the last field.
				int objectNum = getObjectNum();
				objectMap.put(objectNum, result);
				result_str += addIntValue(objectNum);
					
				unity_android_log("HSP UnityPlugin Android", "hsp_amigo_queryProposedMates_onReceive : " + result_str);
				// The method name string must match the receiving Unity method exactly, or the
				// reply is not delivered.
				UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_amigo_queryProposedMates_onReceive",result_str);
			}
		});
	}
	
	// Queries the number of mates proposed from or to the current user
	@SuppressWarnings("static-access")
	public static void hsp_amigo_queryProposedMatesCount(int proposedType, final int fHandlerNum){
		unity_android_log("HSP UnityPlugin Android", "hsp_amigo_queryProposedMatesCount");
		
		HSPAmigoProposedType  proposed_type = HSPAmigoProposedType.HSP_AMIGO_PROPOSED_FROM_ME;
		
		// Uses the same mapping as hsp_amigo_queryProposedMates.
		switch(proposedType){
		case 0:
			proposed_type = proposed_type.HSP_AMIGO_PROPOSED_FROM_ME;
			break;
		case 1:
			proposed_type = proposed_type.HSP_AMIGO_PROPOSED_TO_ME;
			break;
		default:
			proposed_type = proposed_type.HSP_AMIGO_PROPOSED_FROM_ME;
			break;
		}
		
		HSPAmigo.queryProposedMatesCount(proposed_type, new HSPQueryCountCB() {
			
			@Override
			public void onReceive(long count, HSPResult result) {
				
				String result_str = "";
				result_str += addIntValue(fHandlerNum);
				
				if (result.isSuccess()) {
					result_str += addLongValue(count);
				}else {
					// A failed query also reports 0. Unity can tell it apart from a real zero only
					// through the stored result.
					result_str += addLongValue(0);
				}
				
				int objectNum = getObjectNum();
				objectMap.put(objectNum, result);
				result_str += addIntValue(objectNum);
								
				unity_android_log("HSP UnityPlugin Android", "hsp_amigo_queryProposedMatesCount_onReceive : " + result_str);
				UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_amigo_queryProposedMatesCount_onReceive",result_str);				
			}
		});
	}
	
	// Queries the relations with the given members
	@SuppressWarnings("static-access")
	public static void hsp_amigo_queryRelations(long[] opponent_mbrno_array, final int fHandlerNum){
		unity_android_log("HSP UnityPlugin Android", "hsp_amigo_queryRelations");
		
		// The SDK takes a List<Long>, so the primitive array is boxed one element at a time. An
		// empty array gives an empty list.
		List<Long> opponent_mbrno = new ArrayList<Long>();
		
		for (long mbrno : opponent_mbrno_array) {
			opponent_mbrno.add(mbrno);
		}
		
		HSPAmigo.queryRelations(opponent_mbrno, new HSPAmigoRelationInfoCB() {
			
			@Override
			public void onReceive(List<HSPAmigoRelationInfo> relationdInfo, HSPResult result) {
				
				String result_str = "";
				result_str += addIntValue(fHandlerNum);		// handler
				int fOpponentMemberNum = 0;
				String fRelationArray = "";
				
				// The list is read whatever the result says. An empty list yields a count of 0 and
				// no relation fields.
				if (relationdInfo.size() > 0) {
					for (HSPAmigoRelationInfo hspAmigoRI : relationdInfo) {
						
						fOpponentMemberNum++;
						
						// Each relation adds seven fields in a fixed order: group, member,
						// opponent, code, social point, extra data and reg date.
						String fGroupID = hspAmigoRI.getGroupId();
						long fMemberNo = hspAmigoRI.getMemberNo();
						long fOpponentMemberNo = hspAmigoRI.getOpponentMemberNo();
						HSPAmigoRelationCode fRelationCode = hspAmigoRI.getRelationCode();
						long fSocialPoint = hspAmigoRI.getSocialPoint();
						String fExtraData = hspAmigoRI.getExtraData();
						String fRegDate = hspAmigoRI.getRegDate();
						
						// Relation codes are sent as 0 MATE, 1 MATE_PROPOSED, 2
						// MATE_PROPOSAL_BLOCK, 3 MATE_BLOCK and 4 NONE. Any other code stays -1.
						int param = -1;
						if (fRelationCode.equals(HSPAmigoRelationCode.HSP_AMIGO_RELATION_MATE)) {
							param = 0;
						}else if (fRelationCode.equals(HSPAmigoRelationCode.HSP_AMIGO_RELATION_MATE_PROPOSED)){
							param = 1;
						}else if (fRelationCode.equals(HSPAmigoRelationCode.HSP_AMIGO_RELATION_MATE_PROPOSAL_BLOCK)){
							param = 2;
						}else if (fRelationCode.equals(HSPAmigoRelationCode.HSP_AMIGO_RELATION_MATE_BLOCK)){
							param = 3;
						}else if (fRelationCode.equals(HSPAmigoRelationCode.HSP_AMIGO_RELATION_NONE)){
							param = 4;
						}
						
						// group
						fRelationArray += addStringValue(fGroupID);
						// member no
						fRelationArray += addLongValue(fMemberNo);
						// opponent member no
						fRelationArray += addLongValue(fOpponentMemberNo);
						// relation code
						fRelationArray += addIntValue(param);
						// socialpoint
						fRelationArray += addLongValue(fSocialPoint);
						// ExtraData
						fRelationArray += addStringValue(fExtraData);
						// RegDate
						fRelationArray += addStringValue(fRegDate);
					}
				}
				
				// The count is written before the fields so Unity reads that many groups of seven.
				// Two relations give 14 fields between the count and the object number.
				result_str += addIntValue(fOpponentMemberNum);	//fOpponentMemberNum
				result_str += fRelationArray;					//fRelationArray
				
				int objectNum = getObjectNum();
				objectMap.put(objectNum, result);
				result_str += addIntValue(objectNum);
				
				unity_android_log("HSP UnityPlugin Android", "hsp_amigo_queryRelations_onReceive : " + result_str);
				UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_amigo_queryRelations_onReceive",result_str);	
			}
		});
	}
	
	// Queries all relations with the given members
	@SuppressWarnings("static-access")
	public static void hsp_amigo_queryRelationsAll(long[] opponent_mbrno_array, final int fHandlerNum){
		unity_android_log("HSP UnityPlugin Android", "hsp_amigo_queryRelationsAll");
		
		List<Long> opponent_mbrno = new ArrayList<Long>();
		
		for (long mbrno : opponent_mbrno_array) {
			opponent_mbrno.add(mbrno);
		}
		
		// Encoded the same way as hsp_amigo_queryRelations; only the SDK call differs.
		HSPAmigo.queryRelationsAll(opponent_mbrno, new HSPAmigoRelationInfoCB() {
			
			@Override
			public void onReceive(List<HSPAmigoRelationInfo> relationdInfo, HSPResult result) {
				 
				String result_str = "";
				result_str += addIntValue(fHandlerNum);		// handler
				int fOpponentMemberNum = 0;
				String fRelationArray = "";
				
				if (relationdInfo.size() > 0) {
					for (HSPAmigoRelationInfo hspAmigoRI : relationdInfo) {
						
						fOpponentMemberNum++;
						
						String fGroupID = hspAmigoRI.getGroupId();
						long fMemberNo = hspAmigoRI.getMemberNo();
						long fOpponentMemberNo = hspAmigoRI.getOpponentMemberNo();
						HSPAmigoRelationCode fRelationCode = hspAmigoRI.getRelationCode();
						long fSocialPoint = hspAmigoRI.getSocialPoint();
						String fExtraData = hspAmigoRI.getExtraData();
						String fRegDate = hspAmigoRI.getRegDate();
						
						int param = -1;
						if (fRelationCode.equals(HSPAmigoRelationCode.HSP_AMIGO_RELATION_MATE)) {
							param = 0;
						}else if (fRelationCode.equals(HSPAmigoRelationCode.HSP_AMIGO_RELATION_MATE_PROPOSED)){
							param = 1;
						}else if (fRelationCode.equals(HSPAmigoRelationCode.HSP_AMIGO_RELATION_MATE_PROPOSAL_BLOCK)){
							param = 2;
						}else if (fRelationCode.equals(HSPAmigoRelationCode.HSP_AMIGO_RELATION_MATE_BLOCK)){
							param = 3;
						}else if (fRelationCode.equals(HSPAmigoRelationCode.HSP_AMIGO_RELATION_NONE)){
							param = 4;
						}
						
						// group
						fRelationArray += addStringValue(fGroupID);
						// member no
						fRelationArray += addLongValue(fMemberNo);
						// opponent member no
						fRelationArray += addLongValue(fOpponentMemberNo);
						// relation code
						fRelationArray += addIntValue(param);
						// socialpoint
						fRelationArray += addLongValue(fSocialPoint);
						// ExtraData
						fRelationArray += addStringValue(fExtraData);
						// RegDate
						fRelationArray += addStringValue(fRegDate);
					}
				}
				
				result_str += addIntValue(fOpponentMemberNum);	//fOpponentMemberNum
				result_str += fRelationArray;					//fRelationArray
				
				int objectNum = getObjectNum();
				objectMap.put(objectNum, result);
				result_str += addIntValue(objectNum);
				
				unity_android_log("HSP UnityPlugin Android", "hsp_amigo_queryRelationsAll_onReceive : " + result_str);
				UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_amigo_queryRelationsAll_onReceive",result_str);	
			}
		});
	}
	
	// Queries the social point with the given member
	@SuppressWarnings("static-access")
	public static void hsp_amigo_querySocialPoint(long opponent_mbrno, final int fHandlerNum){
		unity_android_log("HSP UnityPlugin Android", "hsp_amigo_querySocialPoint");
		
		HSPAmigo.querySocialPoint(opponent_mbrno, new HSPQuerySocialPointCB() {
			
			@Override
			public void onReceive(long pointValue, HSPResult result) {

				String result_str = "";
				result_str += addIntValue(fHandlerNum);
				
				if (result.isSuccess()) {
					result_str += addLongValue(pointValue);
				}else {
					// A failed query reports a point value of 0.
					result_str += addLongValue(0);
				}
				
				int objectNum = getObjectNum();
				objectMap.put(objectNum, result);
				result_str += addIntValue(objectNum);
				
				unity_android_log("HSP UnityPlugin Android", "hsp_amigo_querySocialPoint_onReceive : " + result_str);
				UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_amigo_querySocialPoint_onReceive",result_str);
			 }
		});
	}
	
	// Rejects the mate proposals of the given members
	@SuppressWarnings("static-access")
	public static void hsp_amigo_rejectMates(long[] opponent_mbrno_array, final int fHandlerNum){
		unity_android_log("HSP UnityPlugin Android", "hsp_amigo_rejectMates");
		
		List<Long> opponent_mbrno = new ArrayList<Long>();
		
		for (long mbrno : opponent_mbrno_array) {
			opponent_mbrno.add(mbrno);
		}
		
		HSPAmigo.rejectMate(opponent_mbrno, new HSPAmigo.HSPActionMateCB() {
			
			@Override
			public void onReceive(List<HSPAmigoRelationResult> relationdResult, HSPResult result) {

				String result_str = "";
				result_str += addIntValue(fHandlerNum);		// handler
				int fOpponentMemberNum = 0;
				String fRelationArray = "";
				
				// The list is read whatever the result says. An empty list yields a count of 0 and
				// no entries.
				if (relationdResult.size() >0) {
					for (HSPAmigoRelationResult hspAmigoRRT : relationdResult) {
						fOpponentMemberNum++;
						
						// Each entry adds three fields in a fixed order: member, opponent and
						// result code.
						long fMemberNo = hspAmigoRRT.getMemberNo();
						long fOpponentMemberNo = hspAmigoRRT.getOpponentMemberNo();
						HSPAmigoRelationResultType fRelationCodeType = hspAmigoRRT.getResult();
						
						// Result types are sent as 0 SUCCESS, 1 SYSTEM_ERROR, 2 ALREADY_ACCEPTED,
						// 3 ALREADY_REQUESTED, 4 ALREADY_BLOCKED, 5 ALREADY_MATE and 6 NO_MATE.
						// Any other type stays -1.
						int p_param = -1;
						
						if (fRelationCodeType.equals(HSPAmigoRelationResultType.HSP_AMIGO_RELATION_RESULT_SUCCESS)) {
							p_param = 0;
						}else if (fRelationCodeType.equals(HSPAmigoRelationResultType.HSP_AMIGO_RELATION_RESULT_SYSTEM_ERROR)){
							p_param = 1;
						}else if (fRelationCodeType.equals(HSPAmigoRelationResultType.HSP_AMIGO_RELATION_RESULT_ALREADY_ACCEPTED)){
							p_param = 2;
						}else if (fRelationCodeType.equals(HSPAmigoRelationResultType.HSP_AMIGO_RELATION_RESULT_ALREADY_REQUESTED)){
							p_param = 3;
						}else if (fRelationCodeType.equals(HSPAmigoRelationResultType.HSP_AMIGO_RELATION_RESULT_ALREADY_BLOCKED)){
							p_param = 4;
						}else if (fRelationCodeType.equals(HSPAmigoRelationResultType.HSP_AMIGO_RELATION_RESULT_ALREADY_MATE)){
							p_param = 5;
						}else if (fRelationCodeType.equals(HSPAmigoRelationResultType.HSP_AMIGO_RELATION_RESULT_NO_MATE)){
							p_param = 6;
						}
						
						// memberno 
						fRelationArray += addLongValue(fMemberNo);
						// opponent member no
						fRelationArray += addLongValue(fOpponentMemberNo);
						// result_code_type
						fRelationArray += addIntValue(p_param);
					}
				}
				
				// Unity reads this many groups of three. Two entries give 6 fields between the
				// count and the object number.
				result_str += addIntValue(fOpponentMemberNum);	//fOpponentMemberNum
				result_str += fRelationArray;					//fRelationArray
				
				int objectNum = getObjectNum();
				objectMap.put(objectNum, result);
				result_str += addIntValue(objectNum);
				
				unity_android_log("HSP UnityPlugin Android", "hsp_amigo_rejectMates_onReceive : " + result_str);
				UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_amigo_rejectMates_onReceive",result_str);
			 }
		});
	}
	
	// Requests that the given members be added as mates automatically
	@SuppressWarnings("static-access")
	public static void hsp_amigo_requestAutoAddMates(long[] opponent_mbrno_array, final int fHandlerNum){
		unity_android_log("HSP UnityPlugin Android", "hsp_amigo_requestAutoAddMates");
		
		List<Long> opponent_mbrno = new ArrayList<Long>();
		
		for (long mbrno : opponent_mbrno_array) {
			opponent_mbrno.add(mbrno);
		}
		
		HSPAmigo.requestAutoAddMate(opponent_mbrno, new HSPSetSocialMateCB() {
			
			@Override
			public void onResult(HSPResult result) {

				String result_str = "";				
				// This reply carries no payload, only the handler number and the object number.
				// Unity learns the outcome from the stored result.
				result_str += addIntValue(fHandlerNum);
				
				int objectNum = getObjectNum();
				objectMap.put(objectNum, result);
				result_str += addIntValue(objectNum);
				
				unity_android_log("HSP UnityPlugin Android", "hsp_amigo_requestAutoAddMates_onResult : " + result_str);
				UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_amigo_requestAutoAddMates_onResult",result_str);	
			 }
		});		
	}
	
	// Updates the extra data string of the relation with the given member
	@SuppressWarnings("static-access")
	public static void hsp_amigo_requestSetExtraData(long fMemberNo, String extraDataStr, final int fHandlerNum){
		unity_android_log("HSP UnityPlugin Android", "hsp_amigo_requestSetExtraData");
		
		HSPAmigo.requestSetExtraData(fMemberNo, extraDataStr, new HSPSetSocialMateCB() {
			
			@Override
			public void onResult(HSPResult result) {

				String result_str = "";				
				// Like hsp_amigo_requestAutoAddMates, only the handler number and the object
				// number are sent.
				result_str += addIntValue(fHandlerNum);
				
				int objectNum = getObjectNum();
				objectMap.put(objectNum, result);
				result_str += addIntValue(objectNum);
				
				unity_android_log("HSP UnityPlugin Android", "hsp_amigo_requestSetExtraData_onResult : " + result_str);
				UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_amigo_requestSetExtraData_onResult",result_str);
			}
		});	
	}
}
