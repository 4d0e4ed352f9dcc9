package com.ixrorio.hsp.unityPlugin;

import com.ixrorio.hsp.HSPCore;
import com.ixrorio.hsp.HSPDetailedProfile;
import com.ixrorio.hsp.HSPMappingType;
import com.ixrorio.hsp.HSPOAuthProvider;
import com.ixrorio.hsp.HSPResult;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Bridge between Unity scripts and HSPCore. Requests start from static methods called from the
 * Unity side, and each SDK callback answers through UnityPlayer.UnitySendMessage. SDK objects are
 * handed across as integer handles into objectMap.
 */
public class HSPUnityPluginActivity extends UnityPlayerActivity {
   
	/**
	 * Every UnitySendMessage in this class targets the GameObject named here, so it must hold the
	 * receiving object's name before any request is made.
	 */
	static String _cbGameObject = "";
	/**
	 * Handle table shared by all callbacks and getters: HSPResult objects from callbacks and any
	 * profiles are stored under numbers from getObjectNum. The Unity side passes these numbers
	 * back to the hsp_detailedProfile_* getters.
	 */
	static Map<Integer, Object> objectMap = new HashMap<>();

    /**
     * provider is an integer code whose order must match the Unity side's list: 0 TWITTER up to 19
     * BAND.
     */
    public static void hsp_core_login_oauthprovider(int provider, final int fHandlerNum) {	
		unity_android_log("HSP UnityPlugin Android", "hsp_core_login_oauthprovider");
		        
        HSPOAuthProvider oAuthProvider;
        switch (provider) {
			case 0:
			    oAuthProvider = HSPOAuthProvider.TWITTER;
				break;
			case 1:
				oAuthProvider = HSPOAuthProvider.MIXI;
				break;
			case 2:
				oAuthProvider = HSPOAuthProvider.FACEBOOK;
				break;
			case 3:
				oAuthProvider = HSPOAuthProvider.YAHOO;
				break;
			case 4:
				oAuthProvider = HSPOAuthProvider.GOOGLE;
				break;
			case 5:
				oAuthProvider = HSPOAuthProvider.IXRORIO;
				break;
			case 6:
				oAuthProvider = HSPOAuthProvider.NAVER;
				break;
			case 7:
				oAuthProvider = HSPOAuthProvider.LINE;
				break;
			case 8:
				oAuthProvider = HSPOAuthProvider.KAKAO;
				break;
			case 9:
				oAuthProvider = HSPOAuthProvider.GREE;
				break;			
			case 10:
				oAuthProvider = HSPOAuthProvider.IXRORIO_EX;
				break;
			case 11:
				oAuthProvider = HSPOAuthProvider.GSQUARE;
				break;
			case 12:
				oAuthProvider = HSPOAuthProvider.POKETROKET;
				break;
			case 13:
				oAuthProvider = HSPOAuthProvider.NEID;
				break;
			case 14:
				oAuthProvider = HSPOAuthProvider.GUEST;
				break;
			case 15:
				oAuthProvider = HSPOAuthProvider.EMAIL;
				break;
			case 16:
				oAuthProvider = HSPOAuthProvider.HANGAMEJP;
				break;
			case 17:
				oAuthProvider = HSPOAuthProvider.HANGAMEJP_EMAIL;
				break;
			case 18:
				oAuthProvider = HSPOAuthProvider.PAYCO;
				break;
			case 19:
				oAuthProvider = HSPOAuthProvider.BAND;
				break;							
			// Any code outside 0..19 logs in through IXRORIO rather than failing.
			default:
				oAuthProvider = HSPOAuthProvider.IXRORIO;
				break;
		}

		HSPCore hsCore = HSPCore.getInstance();
		// When there is no HSPCore instance, only a log line is written and no message reaches
		// Unity, so the caller's handler never fires.
		if(hsCore != null) {
			hsCore.login(UnityPlayer.currentActivity, oAuthProvider, new HSPCore.HSPLoginCB() {
	
				public void onLogin(HSPResult result, boolean isFirstPlay) {
					// The payload fields are concatenated in a fixed order that the Unity handler
					// parses: handler number, result handle, isFirstPlay. Changing the order or
					// count breaks that parser.
					String returnString = "";
			
					returnString += addIntValue(fHandlerNum);
					// The result is parked in objectMap so Unity can query it later by the handle
					// sent in the payload.
					int objNum = HSPUnityPluginActivity.getObjectNum();
					objectMap.put(objNum, result);
					returnString += addIntValue(objNum);
					returnString += addBooleanValue(isFirstPlay);
			
					unity_android_log("HSP UnityPlugin Android","hsp_core_login_onLogin : " + returnString);
					UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_core_login_onLogin", returnString);
				}
		   });
		} else {
			unity_android_log("HSP UnityPlugin Android", "HSPCore instance is null");
		}
    }

	
	public static void hsp_core_requestChangeGuestMemberNo(final int fHandlerNum) {
		unity_android_log("HSP UnityPlugin Android", "hsp_core_requestChangeGuestMemberNo");

		HSPCore hsCore = HSPCore.getInstance();
		// Unlike login and logout, a missing HSPCore here is not even logged, and nothing is sent
		// back.
		if(hsCore != null) {
			hsCore.requestChangeGuestMemberNo(new HSPCore.HSPRequestChangeGuestMemberNoCB() {
			
				public void onChangeGuestMemberNo(HSPResult result) {
					String returnString = "";
			
					returnString += addIntValue(fHandlerNum);
					int objNum = HSPUnityPluginActivity.getObjectNum();
					objectMap.put(objNum, result);
					returnString += addIntValue(objNum);
			
					unity_android_log("HSP UnityPlugin Android","hsp_core_requestChangeGuestMemberNo_onChangeGuestMemberNoReceive : " + returnString);
					UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_core_requestChangeGuestMemberNo_onChangeGuestMemberNoReceive" , returnString);
				}
			});
		}
	}
	
    public static void hsp_core_requestMappingToAccount(final int fHandlerNum) {
		unity_android_log("HSP UnityPlugin Android", "hsp_core_requestMappingToAccount");
		
		HSPCore hsCore = HSPCore.getInstance();
		if(hsCore != null) {
			hsCore.requestMappingToAccount(new HSPCore.HSPRequestMappingToAccountCB() {
			
				public void onIdpIDMap(HSPResult result) {
					String returnString = "";
			
					returnString += addIntValue(fHandlerNum);
					int objNum = HSPUnityPluginActivity.getObjectNum();
					objectMap.put(objNum, result);
					returnString += addIntValue(objNum);
			
					unity_android_log("HSP UnityPlugin Android","hsp_core_requestMappingToAccount_onIdpIDMap : " + returnString);
					UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_core_requestMappingToAccount_onIdpIDMap", returnString);
				}
			});
		}
	}

	
	/**
	 * type code 0..5 maps to IXRORIO, EMAIL, FACEBOOK, TWITTER, BAND, GOOGLE. Any other value
	 * falls back to IXRORIO.
	 */
	public static void hsp_core_requestMappingToAccountByType(int type, final int fHandlerNum) {
		unity_android_log("HSP UnityPlugin Android", "hsp_core_requestMappingToAccountByType");

		HSPMappingType mappingType;
		switch (type) {
			case 0:
				mappingType = HSPMappingType.IXRORIO;
				break;

			case 1:
				mappingType = HSPMappingType.EMAIL;
				break;

			case 2:
				mappingType = HSPMappingType.FACEBOOK;
				break;

			case 3:
				mappingType = HSPMappingType.TWITTER;
				break;

			case 4:
				mappingType = HSPMappingType.BAND;
				break;
			
			case 5:
				mappingType = HSPMappingType.GOOGLE;
				break;
			
			default:
				mappingType = HSPMappingType.IXRORIO;
				break;
		}
		HSPCore hsCore = HSPCore.getInstance();
		if(hsCore != null) {
			hsCore.requestMappingToAccount(mappingType, new HSPCore.HSPRequestMappingToAccountCB() {
			
				public void onIdpIDMap(HSPResult result) {
					String returnString = "";
			
					returnString += addIntValue(fHandlerNum);
					int objNum = HSPUnityPluginActivity.getObjectNum();
					objectMap.put(objNum, result);
					returnString += addIntValue(objNum);
			
					unity_android_log("HSP UnityPlugin Android","hsp_core_requestMappingToAccount_onIdpIDMap : " + returnString);
					// Sends the same message name as the untyped mapping request, so both share
					// one Unity handler and one payload layout.
					UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_core_requestMappingToAccount_onIdpIDMap" , returnString);
				}
			});
		}
	}

	/**
	 * Same type codes and IXRORIO fallback as the two-argument overload. This variant also
	 * forwards overwrite and reports a member number.
	 */
	public static void hsp_core_requestMappingToAccountByType(int type, boolean overwrite, final int fHandlerNum) {
		unity_android_log("HSP UnityPlugin Android", "hsp_core_requestMappingToAccountByType");

		HSPMappingType mappingType;
		switch (type) {
			case 0:
			mappingType = HSPMappingType.IXRORIO;
			break;

			case 1:
			mappingType = HSPMappingType.EMAIL;
			break;

			case 2:
			mappingType = HSPMappingType.FACEBOOK;
			break;

			case 3:
			mappingType = HSPMappingType.TWITTER;
			break;
			
			case 4:
			mappingType = HSPMappingType.BAND;
			break;
			
			case 5:
			mappingType = HSPMappingType.GOOGLE;
			break;
			
			default:
			mappingType = HSPMappingType.IXRORIO;
			break;
		}
		HSPCore hsCore = HSPCore.getInstance();
		if(hsCore != null) {
			hsCore.requestMappingToAccount(mappingType, overwrite, new HSPCore.HSPReMappingAndMemberNoCB() {
		
				public void onIdpIDMap(HSPResult result, long memberNo) {
					String returnString = "";
			
					// This payload carries the member number between the handler number and the
					// result handle: handler, memberNo, result handle. It uses its own message
					// name because the layout differs from the other mapping callbacks.
					returnString += addIntValue(fHandlerNum);
					
					returnString += addLongValue(memberNo);
					int objNum = HSPUnityPluginActivity.getObjectNum();
					objectMap.put(objNum, result);
					returnString += addIntValue(objNum);
			
					unity_android_log("HSP UnityPlugin Android","hsp_core_requestMappingToAccountByTypeOverwrite_onIdpIDMap : " + returnString);
					UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_core_requestMappingToAccountByTypeOverwrite_onIdpIDMap" , returnString);
				}
			});
		}
	}

	public static void hsp_core_resetAccount(final int fHandlerNum) {
		unity_android_log("HSP UnityPlugin Android", "hsp_core_resetAccount");

		HSPCore hsCore = HSPCore.getInstance();
		if(hsCore != null) {
			hsCore.resetAccount(new HSPCore.HSPResetAccountCB() {
			
				public void onAccountReset(HSPResult result) {
					String returnString = "";
			
					returnString += addIntValue(fHandlerNum);
					int objNum = HSPUnityPluginActivity.getObjectNum();
					objectMap.put(objNum, result);
					returnString += addIntValue(objNum);
			
					unity_android_log("HSP UnityPlugin Android","hsp_core_resetAccount_onAccountReset : " + returnString);
					UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_core_resetAccount_onAccountReset", returnString);
				}
		    });
		}				
	}

	public static void hsp_core_suspend(final int fHandlerNum) {
		unity_android_log("HSP UnityPlugin Android", "hsp_core_suspend");
		
		HSPCore hsCore = HSPCore.getInstance();		
		if(hsCore != null) {	
			hsCore.suspend(new HSPCore.HSPSuspendCB() {
			
				public void onSuspend(HSPResult result) {
					String returnString = "";
			
					returnString += addIntValue(fHandlerNum);
					int objNum = HSPUnityPluginActivity.getObjectNum();
					objectMap.put(objNum, result);
					returnString += addIntValue(objNum);
			
					unity_android_log("HSP UnityPlugin Android","hsp_core_suspend_onSuspend : " + returnString);
					UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_core_suspend_onSuspend", returnString);
				}
		   });
	   }
		
   }

	public static void hsp_core_withdrawAccount(final int fHandlerNum) {
		unity_android_log("HSP UnityPlugin Android", "hsp_core_withdrawAccount");

		HSPCore hsCore = HSPCore.getInstance();		
		if(hsCore != null) {
			hsCore.withdrawAccount(new HSPCore.HSPWithdrawAccountCB() {
			
				public void onAccountWithdraw(HSPResult result) {
					String returnString = "";
			
					returnString += addIntValue(fHandlerNum);
					int objNum = HSPUnityPluginActivity.getObjectNum();
					objectMap.put(objNum, result);
					returnString += addIntValue(objNum);
			
					unity_android_log("HSP UnityPlugin Android","hsp_core_withdrawAccount_onAccountWithdraw : " + returnString);
					UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_core_withdrawAccount_onAccountWithdraw", returnString);
				}
			});
		}
	}
}
