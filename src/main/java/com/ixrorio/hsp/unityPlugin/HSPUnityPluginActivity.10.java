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
