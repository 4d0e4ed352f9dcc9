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
	
	/**
	 * Every getter below looks up a handle and returns a default (0, null, false or "") when the
	 * handle is unknown or holds something other than an HSPDetailedProfile. This includes the
	 * HSPResult handles sent by the callbacks above.
	 */
	public static int hsp_detailedProfile_getAge(int handle) {
		unity_android_log("HSP UnityPlugin Android", "hsp_detailedProfile_getAge");
		
		Object object = objectMap.get(handle);
		if(object != null && object instanceof HSPDetailedProfile) {	
			
			HSPDetailedProfile detailedProfile = (HSPDetailedProfile)object;

			int age = detailedProfile.getAge();
						
			return age;
		}
		
        return 0;
	}
    
  public static String hsp_detailedProfile_getGameUserData(int handle) {
		unity_android_log("HSP UnityPlugin Android", "hsp_detailedProfile_getGameUserData");
		
		Object object = objectMap.get(handle);
		if(object != null && object instanceof HSPDetailedProfile) {	
			
			HSPDetailedProfile detailedProfile = (HSPDetailedProfile)object;

			String gameUserData = detailedProfile.getGameUserData();

			return gameUserData;
		}
		
        return null;
	}
	
	public static int hsp_detailedProfile_getGender(int handle) {
		unity_android_log("HSP UnityPlugin Android", "hsp_detailedProfile_getGender");
		
		int returnValue = 0;
		
		Object object = objectMap.get(handle);
		if(object != null && object instanceof HSPDetailedProfile) {	
			
			HSPDetailedProfile detailedProfile = (HSPDetailedProfile)object;

			HSPDetailedProfile.HSPGender gender = detailedProfile.getGender();
			returnValue = HSPUnityPluginActivity.getGenderValue(gender);			
			
		}
		
            return returnValue;
	}

    /**
     * type 0 reads the ME2DAY id and type 1 the TWITTER id. Any other type returns null even for a
     * valid profile.
     */
    public static String hsp_detailedProfile_getIdpID(int handle, int type) {
		unity_android_log("HSP UnityPlugin Android", "hsp_detailedProfile_getIdpID");
	
		String returnValue = null;
	
		Object object = objectMap.get(handle);
		if(object != null && object instanceof HSPDetailedProfile) {	
		
			HSPDetailedProfile detailedProfile = (HSPDetailedProfile)object;

	
			HSPDetailedProfile.HSPIDPCode idpCode;
			
			if(type == 0) {
				idpCode = HSPDetailedProfile.HSPIDPCode.HSP_IDP_ME2DAY;
				returnValue = detailedProfile.getIdpID(idpCode);
			} else if(type == 1) {
				idpCode = HSPDetailedProfile.HSPIDPCode.HSP_IDP_TWITTER;
				returnValue = detailedProfile.getIdpID(idpCode);			
			}			
		}
		
            return returnValue;
    }
		
	/**
	 * Encodes the list as a count followed by each number. For example, [7, 12] becomes the count
	 * 2, then 7, then 12. An empty list yields only the count 0. A null list or a missing profile
	 * yields null.
	 */
	public static String hsp_detailedProfile_getPlayedGameNoList(int handle) {
		unity_android_log("HSP UnityPlugin Android", "hsp_detailedProfile_getPlayedGameNoList");
	
		Object object = objectMap.get(handle);
		if(object != null && object instanceof HSPDetailedProfile) {	
		
			HSPDetailedProfile detailedProfile = (HSPDetailedProfile)object;

			List<Integer> playedGameNoList = detailedProfile.getPlayedGameNoList();
			
			if(playedGameNoList != null) {
				String playedGameNoListString = "";
				
				playedGameNoListString += addIntValue(playedGameNoList.size());
				
				for(int i=0;i < playedGameNoList.size();i++) {
					playedGameNoListString += addIntValue(playedGameNoList.get(i));
				}
				
				return playedGameNoListString;
			}
		}
		
        return null;
    }
	
	/**
	 * type 0 counts TODAYWORDS punishments and type 1 counts PROFILEIMAGE. Any other type returns
	 * 0.
	 */
	public static int hsp_detailedProfile_getPunishmentCount(int handle, int type) {
		unity_android_log("HSP UnityPlugin Android", "hsp_detailedProfile_getPunishmentCount");
	
		Object object = objectMap.get(handle);
		if(object != null && object instanceof HSPDetailedProfile) {	
		
			HSPDetailedProfile detailedProfile = (HSPDetailedProfile)object;
	
	
			HSPDetailedProfile.HSPPunishmentType punishmentType;
			
			if(type == 0) {
				punishmentType = HSPDetailedProfile.HSPPunishmentType.HSP_PUNISHTYPE_TODAYWORDS;
				int count = detailedProfile.getPunishmentCount(punishmentType);
				return count;
			} else if(type == 1) {
				punishmentType = HSPDetailedProfile.HSPPunishmentType.HSP_PUNISHTYPE_PROFILEIMAGE;
				int count = detailedProfile.getPunishmentCount(punishmentType);
				return count;
			}			
		}
		
            return 0;
    }

		
	
	/**
	 * Unlike the count getter, every type other than 0 here means PROFILEIMAGE.
	 */
	public static String hsp_detailedProfile_getPunishmentEndDate(int handle, int type) {
		unity_android_log("HSP UnityPlugin Android", "hsp_detailedProfile_getPunishmentEndDate");
	
		Object object = objectMap.get(handle);
		if(object != null && object instanceof HSPDetailedProfile) {	
		
			HSPDetailedProfile detailedProfile = (HSPDetailedProfile)object;
	
			HSPDetailedProfile.HSPPunishmentType punishmentType;
			
			if(type == 0) {
				punishmentType = HSPDetailedProfile.HSPPunishmentType.HSP_PUNISHTYPE_TODAYWORDS;
			} else {
				punishmentType = HSPDetailedProfile.HSPPunishmentType.HSP_PUNISHTYPE_PROFILEIMAGE;
			}
			
			Date endDate = detailedProfile.getPunishmentEndDate(punishmentType);
			
			// Uses the same 14-digit format as the server time. With no end date or no profile,
			// this returns "" rather than null.
			if(endDate != null) {
			    SimpleDateFormat dateFormat = null;
			
				String dateFormateString = "yyyyMMddHHmmss";
				dateFormat = new SimpleDateFormat(dateFormateString, Locale.getDefault());
				String endDateToDate = dateFormat.format(endDate);
                                
				return endDateToDate;
			}			
		}
		
        return "";
    }
		
    /**
     * Relation codes sent to Unity: FOLLOW is 1, BLOCK is 2, anything else (including a null
     * relation) is 0.
     */
    public static int hsp_detailedProfile_getRelationTypeFromMe(int handle) {
		unity_android_log("HSP UnityPlugin Android", "hsp_detailedProfile_getRelationTypeFromMe");
		
	    int returnValue = 0;
		
		Object object = objectMap.get(handle);
		if(object != null && object instanceof HSPDetailedProfile) {	
			
			HSPDetailedProfile detailedProfile = (HSPDetailedProfile)object;

			HSPDetailedProfile.HSPRelationType relationType = detailedProfile.getRelationTypeFromMe();
			
            if(relationType == HSPDetailedProfile.HSPRelationType.HSP_RELATIONTYPE_FOLLOW) {
			    returnValue = 1;
			} else if(relationType == HSPDetailedProfile.HSPRelationType.HSP_RELATIONTYPE_BLOCK) {
				returnValue = 2;				
			} else {
				returnValue = 0;				
			}			
		}
		
        return returnValue;

  	}
	
    /**
     * Uses the same 0/1/2 relation codes as getRelationTypeFromMe, but reads the relation in the
     * other direction.
     */
    public static int hsp_detailedProfile_getRelationTypeToMe(int handle) {
		unity_android_log("HSP UnityPlugin Android", "hsp_detailedProfile_getRelationTypeToMe");		
	
		int returnValue = 0;
		
		Object object = objectMap.get(handle);
		if(object != null && object instanceof HSPDetailedProfile) {	
			
			HSPDetailedProfile detailedProfile = (HSPDetailedProfile)object;
			
			HSPDetailedProfile.HSPRelationType  relationType  = detailedProfile.getRelationTypeToMe();
			
            if(relationType  == HSPDetailedProfile.HSPRelationType.HSP_RELATIONTYPE_FOLLOW) {
			    returnValue  = 1;
			} else if(relationType  == HSPDetailedProfile.HSPRelationType.HSP_RELATIONTYPE_BLOCK) {
				returnValue  = 2;				
			} else {
				returnValue  = 0;				
			}			
		}
		
        return returnValue ;
	}
	
		
	public static String hsp_detailedProfile_getTodayWords(int handle) {		
		unity_android_log("HSP UnityPlugin Android", "hsp_detailedProfile_getTodayWords");
		
		Object object = objectMap.get(handle);
		if(object != null && object instanceof HSPDetailedProfile) {	
		
			HSPDetailedProfile detailedProfile = (HSPDetailedProfile)object;

			String todayWords = detailedProfile.getTodayWords();
			
			return todayWords;
		}
		
        return null;

   }

	public static boolean hsp_detailedProfile_isAdmin(int handle) {
		unity_android_log("HSP UnityPlugin Android", "hsp_detailedProfile_isAdmin");

		Object object = objectMap.get(handle);
		if(object != null && object instanceof HSPDetailedProfile) {	
			
			HSPDetailedProfile detailedProfile = (HSPDetailedProfile)object;

			boolean isAdmin = detailedProfile.isAdmin();
						
			return isAdmin;
		}
		
        return false;
	}
}
