package com.ixrorio.hsp.unityPlugin;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.HSPSocial;
import com.ixrorio.hsp.sns.HSPTwitter;
import com.ixrorio.hsp.social.SocialFriendProfile;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Static bridge from Unity scripts to the HSP social and Twitter APIs. Each call starts an HSP
 * request. When its callback fires, it sends one string back to Unity with UnitySendMessage. The
 * receiver method is named after the Java call plus the callback name.
 */
public class HSPUnityPluginActivity extends UnityPlayerActivity {

    /**
     * Name of the Unity GameObject that receives every callback message. It starts empty, so it
     * has to be set before any request completes, or the messages have no receiver.
     */
    static String _cbGameObject = "";
    
    /**
     * Handle table for Java objects that Unity cannot hold directly. Callbacks store their
     * HSPResult here under a number from getObjectNum and send only that number. Later calls such
     * as hsp_social_toString look the object up by it.
     */
    static Map<Integer, Object> objectMap = new HashMap<Integer, Object>();
   
	// HSPSocial
    
    public static void hsp_social_queryMembersWithNickname (String nickname, int cursor, int count, final int fHandlerNum) {
    	// fHandlerNum is final so the anonymous callback can capture it. It is sent back first so
    	// the Unity side can match the reply to the handler it registered.
    	unity_android_log("HSP UnityPlugin Android", "hsp_social_queryMembersWithNickname");
    	HSPSocial.queryMembersWithNickname(nickname, cursor, count, new HSPSocial.HSPQueryMembersWithNicknameCB() {
			@Override
			public void onMembersReceive(List<Long> memberNoList,
					HSPResult result) {
				String resultString = "";
	    		resultString += addIntValue(fHandlerNum);
	    		// A null list is sent as a count of 0, so Unity cannot tell it apart from an empty
	    		// result.
	    		if (memberNoList != null) {
		    		resultString += addIntValue(memberNoList.size());
		    		for (Long memberNo : memberNoList) {
		    			resultString += addLongValue(memberNo.longValue());
		    		}
	    		} else {
	    			resultString += addIntValue(0);
	    		}
	    		// The reply fields are positional: handler number, then any list data as a count
	    		// followed by its items, then the result handle last. The receiving method must
	    		// read them in this same order.
	    		int hObject = getObjectNum();
	    		objectMap.put(hObject, result);
	    		resultString += addIntValue(hObject);
	    		unity_android_log("HSP UnityPlugin Android", "hsp_social_queryMembersWithNickname_onMembersReceive : " + resultString);
	   			// UnitySendMessage delivers by method name, so this string must match a method on
	   			// the receiving GameObject.
	   			UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_social_queryMembersWithNickname_onMembersReceive", resultString);
			}	    		
    	});
    }
    
    public static void hsp_social_sendRecommendingEmail (String address, String subject, final int fHandlerNum) {
    	unity_android_log("HSP UnityPlugin Android", "hsp_social_sendRecommendingEmail");
    	HSPSocial.sendRecommendingEmail(address, subject, new HSPSocial.HSPSendRecommendingEmailCB() {
			@Override
			public void onEmailSend(HSPResult result) {
				String resultString = "";
	    		resultString += addIntValue(fHandlerNum);
	    		int hObject = getObjectNum();
	    		objectMap.put(hObject, result);
	    		resultString += addIntValue(hObject);
	    		unity_android_log("HSP UnityPlugin Android", "hsp_social_sendRecommendingEmail_onEmailSend : " + resultString);
	   			UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_social_sendRecommendingEmail_onEmailSend", resultString);
			}	    		
    	});
    }
    
    public static void hsp_social_sendRecommendingSMS (String phoneNo, String countryISO, String message, final int fHandlerNum) {
      	unity_android_log("HSP UnityPlugin Android", "hsp_social_sendRecommendingSMS");
      	HSPSocial.sendRecommendingSMS(phoneNo, countryISO, message, new HSPSocial.HSPSendRecommendingSMSCB() {
			@Override
			public void onSMSSend(HSPResult result) {
				String resultString = "";
	    		resultString += addIntValue(fHandlerNum);
	    		int hObject = getObjectNum();
	    		objectMap.put(hObject, result);
	    		resultString += addIntValue(hObject);
	    		unity_android_log("HSP UnityPlugin Android", "hsp_social_sendRecommendingSMS_onSMSSend : " + resultString);
	   			UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_social_sendRecommendingSMS_onSMSSend", resultString);
			}	    		
    	});
    }
    
    public static String hsp_social_toString (int hSocialFriendProfile) {
    	unity_android_log("HSP UnityPlugin Android", "hsp_social_toString");
    	// Returns null when the handle is unknown or refers to something other than a
    	// SocialFriendProfile, such as an HSPResult stored by a callback.
    	Object obj = objectMap.get(hSocialFriendProfile);
    	if (obj != null && obj instanceof SocialFriendProfile) {
    		return ((SocialFriendProfile) obj).toString();
    	}
    	return null;
    }
   
    public static void hsp_social_unblockMembers (long[] memberNoArray, final int fHandlerNum) {
    	unity_android_log("HSP UnityPlugin Android", "hsp_social_unblockMembers");
    	// memberNoArray must not be null, or the for-each throws before any request is sent. An
    	// empty array sends an empty list.
    	List<Long> memberNoList = new ArrayList<Long>();
    	for (long m : memberNoArray) {
    		memberNoList.add(Long.valueOf(m));
    	}
    	HSPSocial.unblockMembers(memberNoList, new HSPSocial.HSPUnblockMembersCB() {
			@Override
			public void onMembersUnblock(HSPResult result) {
				String resultString = "";
	    		resultString += addIntValue(fHandlerNum);
	    		int hObject = getObjectNum();
	    		objectMap.put(hObject, result);
	    		resultString += addIntValue(hObject);
	    		unity_android_log("HSP UnityPlugin Android", "hsp_social_unblockMembers_onMembersUnblock : " + resultString);
	   			UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_social_unblockMembers_onMembersUnblock", resultString);
			}	 
    	});
    }
    
    public static void hsp_social_unfollowMembers (long[] memberNoArray, final int fHandlerNum) {
    	unity_android_log("HSP UnityPlugin Android", "hsp_social_unfollowMembers");
    	// Same rule as hsp_social_unblockMembers: memberNoArray must not be null, and an empty
    	// array sends an empty list.
    	List<Long> memberNoList = new ArrayList<Long>();
    	for (long m : memberNoArray) {
    		memberNoList.add(Long.valueOf(m));
    	}
    	HSPSocial.unfollowMembers(memberNoList, new HSPSocial.HSPUnfollowMembersCB() {
			@Override
			public void onMembersUnfollow(HSPResult result) {
				String resultString = "";
	    		resultString += addIntValue(fHandlerNum);
	    		int hObject = getObjectNum();
	    		objectMap.put(hObject, result);
	    		resultString += addIntValue(hObject);
	    		unity_android_log("HSP UnityPlugin Android", "hsp_social_unfollowMembers_onMembersUnfollow : " + resultString);
	   			UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_social_unfollowMembers_onMembersUnfollow", resultString);
			}	 
    	});
    }
	
	// HSPTwitter
	
    public static void hsp_twitter_feed (boolean enableModal, String message, final int fHandlerNum) { 
        unity_android_log("HSP UnityPlugin Android", "hsp_twitter_feed");
        HSPTwitter.feed(enableModal, message, new HSPTwitter.HSPTwitterFeedCB() {
            @Override
            public void onFeed(HSPResult result)  {
                String resultString = "";
    			resultString += addIntValue(fHandlerNum);
	    		int hObject = getObjectNum();
	    		objectMap.put(hObject, result);
	    		resultString += addIntValue(hObject);
                unity_android_log("HSP UnityPlugin Android", "hsp_twitter_feed_onFeed : " + resultString);
                UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_twitter_feed_onFeed", resultString);
                }
        });
    }
        
    
    /**
     * Differs from hsp_twitter_feed only in the HSP call and the receiver method name. The reply
     * format is the same: handler number, then result handle.
     */
    public static void hsp_twitter_feedByUI (boolean enableModal, String message, final int fHandlerNum) { 
        unity_android_log("HSP UnityPlugin Android", "hsp_twitter_feedByUI");
        HSPTwitter.feedByUI(enableModal, message, new HSPTwitter.HSPTwitterFeedByUICB() {
            @Override
            public void onFeed(HSPResult result)  {
                String resultString = "";
    			resultString += addIntValue(fHandlerNum);
	    		int hObject = getObjectNum();
	    		objectMap.put(hObject, result);
	    		resultString += addIntValue(hObject);
                unity_android_log("HSP UnityPlugin Android", "hsp_twitter_feedByUI_onFeed : " + resultString);
                UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_twitter_feedByUI_onFeed", resultString);
                }
        });
    }
    
    public static void hsp_twitter_feedImagePath (boolean enableModal, String message, String imageFullName, final int fHandlerNum) { 
        unity_android_log("HSP UnityPlugin Android", "hsp_twitter_feedImagePath");
        // This overload passes the image path straight to HSPTwitter.feed. Nothing here checks
        // that the file exists.
        HSPTwitter.feed(enableModal, message, imageFullName, new HSPTwitter.HSPTwitterFeedCB() {
            @Override
            public void onFeed(HSPResult result)  {
                String resultString = "";
    			resultString += addIntValue(fHandlerNum);
	    		int hObject = getObjectNum();
	    		objectMap.put(hObject, result);
	    		resultString += addIntValue(hObject);
                unity_android_log("HSP UnityPlugin Android", "hsp_twitter_feedImagePath_onFeed : " + resultString);
                UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_twitter_feedImagePath_onFeed", resultString);
                }
        });
    }
        
    
    public static void hsp_twitter_feedImagePathByUI (boolean enableModal, String message, String imageFullName, final int fHandlerNum) { 
        unity_android_log("HSP UnityPlugin Android", "hsp_twitter_feedImagePathByUI");
        HSPTwitter.feedByUI(enableModal, message, imageFullName, new HSPTwitter.HSPTwitterFeedByUICB() {
            @Override
            public void onFeed(HSPResult result)  {
                String resultString = "";
    			resultString += addIntValue(fHandlerNum);
	    		int hObject = getObjectNum();
	    		objectMap.put(hObject, result);
	    		resultString += addIntValue(hObject);
                unity_android_log("HSP UnityPlugin Android", "hsp_twitter_feedImagePathByUI_onFeed : " + resultString);
                UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_twitter_feedImagePathByUI_onFeed", resultString);
                }
        });
    }
    
    public static void hsp_twitter_feedScreenShot (boolean enableModal, String message,  final int fHandlerNum) 
	{
		unity_android_log("HSP UnityPlugin Android", "hsp_twitter_feedScreenShot");
		
		// Stays null if the file is missing or cannot be decoded. The feed is still sent with a
		// null bitmap, and the error only goes to the stack trace.
		Bitmap bmScreenShot = null;
        try {
        	// Reads a fixed file name in the app's private files directory, so the image must be
        	// written there before this call.
        	FileInputStream fis = new FileInputStream(UnityPlayer.currentActivity.getApplicationContext().getFilesDir() + "/twitterScreenShot.png");
        	BufferedInputStream bis = new BufferedInputStream(fis);
        	bmScreenShot = BitmapFactory.decodeStream(bis);
        } catch (Exception e) {
        	e.printStackTrace();
        }
      
        HSPTwitter.feed(enableModal, message, bmScreenShot, new HSPTwitter.HSPTwitterFeedCB() {
            @Override
            public void onFeed(HSPResult result)  {
                String resultString = "";
    			resultString += addIntValue(fHandlerNum);
	    		int hObject = getObjectNum();
	    		objectMap.put(hObject, result);
	    		resultString += addIntValue(hObject);
                unity_android_log("HSP UnityPlugin Android", "hsp_twitter_feedScreenShot_onFeed : " + resultString);
                UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_twitter_feedScreenShot_onFeed", resultString);
                }
        });
	}
    
    public static void hsp_twitter_feedScreenShotByUI (boolean enableModal, String message, final int fHandlerNum) 
	{
		unity_android_log("HSP UnityPlugin Android", "hsp_twitter_feedScreenShotByUI");
		
		// Same fixed file and the same null fallback as hsp_twitter_feedScreenShot.
		Bitmap bmScreenShot = null;
        try {
        	FileInputStream fis = new FileInputStream(UnityPlayer.currentActivity.getApplicationContext().getFilesDir() + "/twitterScreenShot.png");
        	BufferedInputStream bis = new BufferedInputStream(fis);
        	bmScreenShot = BitmapFactory.decodeStream(bis);
        } catch (Exception e) {
        	e.printStackTrace();
        }
      
        HSPTwitter.feedByUI(enableModal, message, bmScreenShot, new HSPTwitter.HSPTwitterFeedByUICB() {
            @Override
            public void onFeed(HSPResult result)  {
                String resultString = "";
    			resultString += addIntValue(fHandlerNum);
	    		int hObject = getObjectNum();
	    		objectMap.put(hObject, result);
	    		resultString += addIntValue(hObject);
                unity_android_log("HSP UnityPlugin Android", "hsp_twitter_feedScreenShotByUI_onFeed : " + resultString);
                UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_twitter_feedScreenShotByUI_onFeed", resultString);
                }
        });
	}
    
    public static void hsp_twitter_login (boolean enableModal, final int fHandlerNum) { 
        unity_android_log("HSP UnityPlugin Android", "hsp_twitter_login");
        HSPTwitter.login(enableModal, new HSPTwitter.HSPTwitterLoginCB() {
            @Override
            public void onLogin(HSPResult result)  {
                String resultString = "";
    			resultString += addIntValue(fHandlerNum);
	    		int hObject = getObjectNum();
	    		objectMap.put(hObject, result);
	    		resultString += addIntValue(hObject);
                unity_android_log("HSP UnityPlugin Android", "hsp_twitter_login_onLogin : " + resultString);	    		
                UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_twitter_login_onLogin", resultString);
                }
        });
    }
    
    public static void hsp_twitter_logout (final int fHandlerNum) { 
        unity_android_log("HSP UnityPlugin Android", "hsp_twitter_logout");
        HSPTwitter.logout(new HSPTwitter.HSPTwitterLogoutCB() {
            @Override
            public void onLogout(HSPResult result)  {
                String resultString = "";
    			resultString += addIntValue(fHandlerNum);
	    		int hObject = getObjectNum();
	    		objectMap.put(hObject, result);
	    		resultString += addIntValue(hObject);
                unity_android_log("HSP UnityPlugin Android", "hsp_twitter_logout_onLogout : " + resultString);
                UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_twitter_logout_onLogout", resultString);
                }
        });
    }
    
    public static void hsp_twitter_requestFriendInfos (long[] friendIdList, final int fHandlerNum) { 
        unity_android_log("HSP UnityPlugin Android", "hsp_twitter_requestFriendInfos");
        // friendIdList must not be null, or the for-each throws before the request is made.
        List<Long> lFriendIdList = new ArrayList<Long>();
        for (long id : friendIdList) {
        	lFriendIdList.add(Long.valueOf(id));
        }
        HSPTwitter.requestFriendInfos(lFriendIdList, new HSPTwitter.HSPTwitterRequestFriendInfosCB() {
			@Override
			public void onFriendInfosReceive(List<Long> userIdList,
					List<String> nickNameList, List<String> profileImageList,
					HSPResult result) {
				String resultString = "";
    			resultString += addIntValue(fHandlerNum);
	    		// Each of the three lists is written with its own count, so the receiver reads
	    		// three separate counts. Nothing here requires the lists to have equal length. A
	    		// null list becomes a count of 0.
	    		if (userIdList != null) {
		    		resultString += addIntValue(userIdList.size());
		    		for (Long userId : userIdList) {
		    			resultString += addLongValue(userId.longValue());
		    		}
	    		} else {
	    			resultString += addIntValue(0);
	    		}
	    		if (nickNameList != null) {
		    		resultString += addIntValue(nickNameList.size());
		    		for (String nickName : nickNameList) {
		    			resultString += addStringValue(nickName);
		    		}
	    		} else {
	    			resultString += addIntValue(0);
	    		}
	    		if (profileImageList != null) {
		    		resultString += addIntValue(profileImageList.size());
		    		for (String profileImage : profileImageList) {
		    			resultString += addStringValue(profileImage);
		    		}
	    		} else {
		    		resultString += addIntValue(0);
	    		}
	    		int hObject = getObjectNum();
	    		objectMap.put(hObject, result);
	    		resultString += addIntValue(hObject);
                unity_android_log("HSP UnityPlugin Android", "hsp_twitter_requestFriendInfos_onFriendInfosReceive : " + resultString);
                UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_twitter_requestFriendInfos_onFriendInfosReceive", resultString);
			}
        });
    }
    
    public static void hsp_twitter_requestFriendList (String networkId, final int fHandlerNum) { 
        unity_android_log("HSP UnityPlugin Android", "hsp_twitter_requestFriendList");
        HSPTwitter.requestFriendList(networkId, new HSPTwitter.HSPTwitterRequestFriendListCB() {
			@Override
			public void onFriendListReceive(List<Long> friendIdList,
					HSPResult result) {
				String resultString = "";
    			resultString += addIntValue(fHandlerNum);
	    		// A null friend list is sent as a count of 0, the same as an empty one.
	    		if (friendIdList != null) {
		    		resultString += addIntValue(friendIdList.size());
		    		for (Long friendId : friendIdList) {
		    			resultString += addLongValue(friendId.longValue());
		    		}
	    		} else {
	    			resultString += addIntValue(0);
	    		}
	    		int hObject = getObjectNum();
	    		objectMap.put(hObject, result);
	    		resultString += addIntValue(hObject);
                unity_android_log("HSP UnityPlugin Android", "hsp_twitter_requestFriendList_onFriendListReceive : " + resultString);
                UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_twitter_requestFriendList_onFriendListReceive", resultString);
			}
        });
    }
      
    public static void hsp_twitter_requestUserName (String networkId, final int fHandlerNum) { 
        unity_android_log("HSP UnityPlugin Android", "hsp_twitter_requestUserName");
        HSPTwitter.requestUserName(networkId, new HSPTwitter.HSPTwitterRequestUserNameCB() {
			@Override
			public void onUserNameReceive(String userName, HSPResult result) {
				String resultString = "";
    			resultString += addIntValue(fHandlerNum);
	    		// The user name sits between the handler number and the result handle, with no
	    		// count before it.
	    		resultString += addStringValue(userName);
	    		int hObject = getObjectNum();
	    		objectMap.put(hObject, result);
	    		resultString += addIntValue(hObject);
                unity_android_log("HSP UnityPlugin Android", "hsp_twitter_requestUserName_onUserNameReceive : " + resultString);
                UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_twitter_requestUserName_onUserNameReceive", resultString);
			}
        });
    }    
}
