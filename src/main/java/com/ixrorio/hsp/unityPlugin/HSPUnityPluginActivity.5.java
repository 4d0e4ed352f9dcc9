package com.ixrorio.hsp.unityPlugin;

import com.ixrorio.hsp.HSPBip;
import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.cgp.HSPCGP;
import com.ixrorio.hsp.cgp.constant.CGPType;
import com.ixrorio.hsp.cgp.model.PromotionInfo;
import com.ixrorio.hsp.cgp.model.PromotionItem;
import com.ixrorio.hsp.cgp.model.PromotionState;
import com.ixrorio.hsp.sns.HSPAmigo;
import com.ixrorio.hsp.sns.data.HSPAmigoRelationResult;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Static entry points Unity calls on this activity. Replies go back through UnitySendMessage to
 * the object named by _cbGameObject, as one string built with addIntValue, addLongValue and
 * addStringValue, and starting with the caller's handler number.
 */
public class HSPUnityPluginActivity extends UnityPlayerActivity {
	
	static String _cbGameObject = "";
	/**
	 * Holds Java objects that Unity refers to by the int from getObjectNum. Each callback below
	 * adds an entry and none removes one, so the map grows with every reply.
	 */
	static Map<Integer, Object> objectMap = new HashMap<Integer, Object>();
	
	/**
	 * Payload: handler, count, then for each result its member number, opponent number and result
	 * code, then the HSPResult handle.
	 */
	public static void hsp_amigo_requestSetFollowers(long[] followerMemberNos, final int fHandlerNum) {
		unity_android_log("HSP UnityPlugin Android", "hsp_amigo_requestSetFollowers");
		List<Long> listMemberNo = new ArrayList<Long>();
		for (long data : followerMemberNos) {
			listMemberNo.add(data);
		}
		
		//callback function
		HSPAmigo.HSPActionMateCB callback = new HSPAmigo.HSPActionMateCB() {
			@Override
			public void onReceive(List<HSPAmigoRelationResult> result, HSPResult hspResult) {
				String strCallback = "";
				strCallback += addIntValue(fHandlerNum);
				// The count goes into the string before the per-result fields but is only known
				// after the loop. That is why the fields are gathered in memberNoList first.
				int count = 0;
				String memberNoList = "";
				for (HSPAmigoRelationResult data : result) {
					++count;
					long memberNo = data.getMemberNo(); 
					long opponentMemberNo = data.getOpponentMemberNo();
					HSPAmigo.HSPAmigoRelationResultType resultType = data.getResult();
					// Stays -1 for any result type not listed below, so Unity must accept codes
					// outside 0 to 6.
					int nResultType = -1;
					if (resultType.equals(HSPAmigo.HSPAmigoRelationResultType.HSP_AMIGO_RELATION_RESULT_SUCCESS)) {
						nResultType = 0;
					} else if (resultType.equals(HSPAmigo.HSPAmigoRelationResultType.HSP_AMIGO_RELATION_RESULT_SYSTEM_ERROR)) {
						nResultType = 1;
					} else if (resultType.equals(HSPAmigo.HSPAmigoRelationResultType.HSP_AMIGO_RELATION_RESULT_ALREADY_ACCEPTED)) {
						nResultType = 2;
					} else if (resultType.equals(HSPAmigo.HSPAmigoRelationResultType.HSP_AMIGO_RELATION_RESULT_ALREADY_REQUESTED)) {
						nResultType = 3;
					} else if (resultType.equals(HSPAmigo.HSPAmigoRelationResultType.HSP_AMIGO_RELATION_RESULT_ALREADY_BLOCKED)) {
						nResultType = 4;
					} else if (resultType.equals(HSPAmigo.HSPAmigoRelationResultType.HSP_AMIGO_RELATION_RESULT_ALREADY_MATE)) {
						nResultType = 5;
					} else if (resultType.equals(HSPAmigo.HSPAmigoRelationResultType.HSP_AMIGO_RELATION_RESULT_NO_MATE)) {
						nResultType = 6;
					}
					
					memberNoList += addLongValue(memberNo);
					memberNoList += addLongValue(opponentMemberNo);
					memberNoList += addIntValue(nResultType);
				}
				strCallback += addIntValue(count);
				strCallback += memberNoList;
				int objNum = getObjectNum();
				objectMap.put(objNum, hspResult);  
				strCallback += addIntValue(objNum);
				unity_android_log("HSP UnityPlugin Android", "hsp_amigo_requestSetFollowers_onReceive : " + strCallback);
				UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_amigo_requestSetFollowers_onReceive", strCallback);
			}
        };
		
		HSPAmigo.requestSetFollowers(listMemberNo, callback);
	}
	
	
	/**
	 * nPointType 0 selects ADD and 1 selects UPDATE. Any other value also falls back to ADD rather
	 * than failing.
	 */
	public static void hsp_amigo_requestSetSocialPoint(int nPointType, long myMemberNo, long addMemberNo, final int fHandlerNum) {
		unity_android_log("HSP UnityPlugin Android", "hsp_amigo_requestSetSocialPoint");
		HSPAmigo.HSPAmigoSocialPointType socialPointType;
		switch (nPointType) {
		case 0:
			socialPointType = HSPAmigo.HSPAmigoSocialPointType.HSP_AMIGO_SOCIAL_POINT_ADD;
			break;
		case 1:
			socialPointType = HSPAmigo.HSPAmigoSocialPointType.HSP_AMIGO_SOCIAL_POINT_UPDATE;
			break;
		default:
			socialPointType = HSPAmigo.HSPAmigoSocialPointType.HSP_AMIGO_SOCIAL_POINT_ADD;
			break;
		}

		//Call back Function
		HSPAmigo.HSPSetSocialMateCB callback = new HSPAmigo.HSPSetSocialMateCB() {
			@Override
			public void onResult(HSPResult hspResult) {
				String strCallback = "";
				strCallback += addIntValue(fHandlerNum);
				int objNum = getObjectNum();
				objectMap.put(objNum, hspResult);  
				strCallback += addIntValue(objNum);
				unity_android_log("HSP UnityPlugin Android", "hsp_amigo_requestSetSocialPoint_onResult : " + strCallback);
				UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_amigo_requestSetSocialPoint_onResult", strCallback);
			}
		};
		
		HSPAmigo.requestSetSocialPoint(socialPointType, myMemberNo, addMemberNo, callback);
	}
}
}
}
}
}
}
}
}
}
}
