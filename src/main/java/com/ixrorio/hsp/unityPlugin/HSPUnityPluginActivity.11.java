package com.ixrorio.hsp.unityPlugin;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import com.ixrorio.hsp.HSPDetailedProfile;
import com.ixrorio.hsp.HSPGameLog;
import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.oauth.HSPOAuth20;
import com.ixrorio.hsp.sns.HSPFacebook;
import com.ixrorio.hsp.sns.HSPFacebookProfile;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Bridge between Unity scripts and the HSP SDK. Unity never holds Java objects; it gets int
 * handles that are keys into objectMap, passes them back to the static accessors below, and
 * receives async results as string packets sent to _cbGameObject.
 */
public class HSPUnityPluginActivity extends UnityPlayerActivity{

	/**
	 * Handle table shared by all bridge methods. The callbacks here only add entries; each
	 * callback stores its result, and any profiles, under fresh numbers from getObjectNum.
	 */
	static Map<Integer, Object> objectMap = new HashMap<Integer, Object>();
	/**
	 * Target GameObject for every UnitySendMessage call in this class. Callbacks read it when they
	 * fire, not when the request is made.
	 */
	static String _cbGameObject = "";
	
	/**
	 * Returns null for an unknown handle or a handle that is not an HSPFacebookProfile.
	 */
	public static String hsp_facebookProfile_getFacebookId(int objectNum){
		final int obj = objectNum;
		
		String retStr = null;
		unity_android_log("HSP UnityPlugin Android", "hsp_facebookProfile_getFacebookId");
		Object profileObj = null;
		profileObj = (Object)objectMap.get(obj);
		
		if(profileObj == null || !(profileObj instanceof HSPFacebookProfile))
			return retStr;
		
		retStr = ((HSPFacebookProfile)profileObj).getFacebookId();
		
		return retStr;
	}
	
	/**
	 * Returns 0 for an unknown handle or a handle that is not an HSPFacebookProfile.
	 */
	public static long hsp_facebookProfile_getMemberNo(int objectNum){
		final int obj = objectNum;
		
		long retCode = 0;
		unity_android_log("HSP UnityPlugin Android", "hsp_facebookProfile_getMemberNo");
		Object profileObj = null;
		profileObj = (Object)objectMap.get(obj);
		
		if(profileObj == null || !(profileObj instanceof HSPFacebookProfile))
			return retCode;
		
		retCode = ((HSPFacebookProfile)profileObj).getMemberNo();
		
		return retCode;
	}
	
	/**
	 * Returns false for an unknown handle or a handle that is not an HSPFacebookProfile.
	 */
	public static boolean hsp_facebookProfile_isMyFriend(int objectNum){
		final int obj = objectNum;
		
		boolean retCode = false;
		unity_android_log("HSP UnityPlugin Android", "hsp_facebookProfile_isMyFriend");
		Object profileObj = null;
		profileObj = (Object)objectMap.get(obj);
		
		if(profileObj == null || !(profileObj instanceof HSPFacebookProfile))
			return retCode;
		
		retCode = ((HSPFacebookProfile)profileObj).isMyFriend();
		return retCode;
	}
	
	public static String hsp_facebookProfile_toString (int objectNum){
		final int obj = objectNum;
		
		String retStr = null;
		unity_android_log("HSP UnityPlugin Android", "hsp_facebookProfile_toString");
		Object profileObj = null;
		profileObj = (Object)objectMap.get(obj);
		
		if(profileObj == null || !(profileObj instanceof HSPFacebookProfile))
			return retStr;
		
		retStr = ((HSPFacebookProfile)profileObj).toString();
		return retStr;
	}
	
	public static void hsp_facebook_feed(boolean isAsync, String description, String sharelink, String caption, String title, String imageURL, String mediaURL, final int fHandlerNum){
		unity_android_log("HSP UnityPlugin Android", "hsp_facebook_feed");
		final int fHandler = fHandlerNum;

		HSPFacebook.feed(isAsync, description, sharelink, caption, title, imageURL, mediaURL, new HSPFacebook.HSPFacebookFeedCB() {
			@Override
			public void onFeed(HSPResult result) {
				// The handler number goes first and the result handle last. Every callback keeps
				// this order, so the receiving side can match the reply to its pending request.
				String Packet = "";
				Packet += addIntValue(fHandler);
				//add fHandler in unityActivity
				
				//add  HSPResult as int value
				int resultNum = getObjectNum();
				// The result must be stored before its handle is sent, so Unity can query it as
				// soon as the message arrives.
				objectMap.put(resultNum, result);
				
				Packet += addIntValue(resultNum);
				
				unity_android_log("HSP UnityPlugin Android", "hsp_facebook_feed_onFeed : " + Packet);
				//the param(Packet) value should be String !!!
				UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_facebook_feed_onFeed", Packet);
			}
		});
	}
	
	public static void hsp_facebook_feedByUI(boolean isAsync, String description, String sharelink, String caption, String title, String imageURL, String mediaURL, final int fHandlerNum){
		unity_android_log("HSP UnityPlugin Android", "hsp_facebook_feedByUI");
		final int fHandler = fHandlerNum;
		
		HSPFacebook.feedByUI(isAsync, description, sharelink, caption, title, imageURL, mediaURL, new HSPFacebook.HSPFacebookFeedByUICB() {
			@Override
			public void onFeed(HSPResult result) {
				String Packet = "";
				Packet += addIntValue(fHandler);
				//add fHandler in unityActivity
				
				//add  HSPResult as int value
				int resultNum = getObjectNum();
				objectMap.put(resultNum, result);
				
				Packet += addIntValue(resultNum);
				
				unity_android_log("HSP UnityPlugin Android", "hsp_facebook_feedByUI_onFeed : " + Packet);
				//the param(Packet) value should be String !!!
				UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_facebook_feedByUI_onFeed", Packet);
			}
		});
	}
	
	
	/**
	 * Returns -1 when the SDK has no auth info, and nothing is stored in that case. Otherwise it
	 * returns a new handle to the HSPOAuth20 object.
	 */
	public static int hsp_facebook_getOAuthInfo(){
		unity_android_log("HSP UnityPlugin Android", "hsp_facebook_getOAuthInfo");
		HSPOAuth20 authInfo = HSPFacebook.getOAuthInfo();
		int objectNum = -1;
		if(authInfo != null){
			objectNum = getObjectNum();
			objectMap.put(objectNum, authInfo);	
		}
		
		return objectNum;
	}
	
	
	public static void hsp_facebook_login(boolean isAsync, final int fHandlerNum){
		unity_android_log("HSP UnityPlugin Android", "hsp_facebook_login");
		final int fHandler = fHandlerNum;
		
		HSPFacebook.login(isAsync, new HSPFacebook.HSPFacebookLoginCB() {
			@Override
			public void onLogin(HSPResult result) {
				String Packet = "";
				Packet += addIntValue(fHandler);
				//add fHandler in unityActivity
				
				//add  HSPResult as int value
				int resultNum = getObjectNum();
				objectMap.put(resultNum, result);
				
				Packet += addIntValue(resultNum);
				
				unity_android_log("HSP UnityPlugin Android", "hsp_facebook_login : " + Packet);
				//the param(Packet) value should be String !!!
				UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_facebook_login_onLogin", Packet);
			} 
		});
	}
	
	public static void hsp_facebook_logout(final int fHandlerNum){
		unity_android_log("HSP UnityPlugin Android", "hsp_facebook_logout");
		final int fHandler = fHandlerNum;
		
		HSPFacebook.logout(new HSPFacebook.HSPFacebookLogoutCB() {
			@Override
			public void onLogout(HSPResult result) {
				String Packet = "";
				Packet += addIntValue(fHandler);
				//add fHandler in unityActivity
				
				//add  HSPResult as int value
				int resultNum = getObjectNum();
				objectMap.put(resultNum, result);
				
				Packet += addIntValue(resultNum);
				
				unity_android_log("HSP UnityPlugin Android", "hsp_facebook_logout_onLogout : " + Packet);
				//the param(Packet) value should be String !!!
				UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_facebook_logout_onLogout", Packet);
			}
		});
	}
	
	public static void hsp_facebook_queryHSPMemberNos(String[] facebookIDs, final int fHandlerNum){
		unity_android_log("HSP UnityPlugin Android", "hsp_facebook_queryHSPMemberNos");
		final int fHandler = fHandlerNum;
		
		// The array is copied into a List because the SDK takes a List. A null array throws
		// NullPointerException here, before the request is sent.
		List<String> _facebookIDs = new ArrayList<String>();
		for(String ori : facebookIDs){
			_facebookIDs.add(ori);			
		}

		HSPFacebook.queryHSPMemberNos(_facebookIDs, new HSPFacebook.HSPFacebookQueryHSPMemberNosCB() {
			@Override
			public void onHSPMemberNosReceive(List<HSPFacebookProfile> memberNosList, HSPResult result) {
				String Packet = "";
				Packet += addIntValue(fHandler);

				//add HSPFacebookProfile List Size as int value
				if(memberNosList != null){
					Packet += addIntValue(memberNosList.size());
					
					//add each HSPFacebookProfile's object number as int value
					for(HSPFacebookProfile profile : memberNosList){
						int profileNum = getObjectNum();
						objectMap.put(profileNum, profile);
						
						Packet += addIntValue(profileNum);
					}
				}else{
					// A null list is sent as count 0, so the result handle stays in the same
					// position either way.
					Packet += addIntValue(0);
				}

				//add  HSPResult as int value
				int resultNum = getObjectNum();
				objectMap.put(resultNum, result);
				Packet += addIntValue(resultNum);
					
				unity_android_log("HSP UnityPlugin Android", "hsp_facebook_queryHSPMemberNos_onHSPMemberNosReceive : " + Packet);
				//the param(Packet) value should be String !!!
				UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_facebook_queryHSPMemberNos_onHSPMemberNosReceive", Packet);
			}
		});
	}
	
	public static void hsp_facebook_requestUserName(String facebookID, final int fHandlerNum){
		unity_android_log("HSP UnityPlugin Android", "hsp_facebook_requestUserName");
		final int fHandler = fHandlerNum;

		HSPFacebook.requestUserName(facebookID, new HSPFacebook.HSPFacebookRequestUserNameCB() {
			@Override
			public void onUserNameReceive(String userName, HSPResult result) {
				String Packet = "";
				Packet += addIntValue(fHandler);
				
				// The user name sits between the handler and the result handle, so this packet has
				// one more field than the plain result-only callbacks.
				Packet += addStringValue(userName);

				//add  HSPResult as int value
				int resultNum = getObjectNum();
				objectMap.put(resultNum, result);
				Packet += addIntValue(resultNum);
					
				unity_android_log("HSP UnityPlugin Android", "hsp_facebook_requestUserName_onUserNameReceive : " + Packet);
				//the param(Packet) value should be String !!!
				UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_facebook_requestUserName_onUserNameReceive", Packet);
			}
		});
	}
	
	public static void hsp_facebook_sendAppRequest(String[] facebookIDs, String message, final int fHandlerNum){
		unity_android_log("HSP UnityPlugin Android", "hsp_facebook_sendAppRequest");
		final int fHandler = fHandlerNum;
		
		// Same copy as in queryHSPMemberNos. A null array throws NullPointerException before the
		// request is sent.
		List<String> _facebookIDs = new ArrayList<String>();
		for(String ori : facebookIDs){
			_facebookIDs.add(ori);			
		}
		
		HSPFacebook.sendAppRequest(_facebookIDs, message, new HSPFacebook.HSPFacebookSendAppRequestCB() {
			@Override
			public void onAppRequestSend(HSPResult result) {
				String Packet = "";
				Packet += addIntValue(fHandler);
				//add fHandler in unityActivity
				
				//add  HSPResult as int value
				int resultNum = getObjectNum();
				objectMap.put(resultNum, result);
				
				Packet += addIntValue(resultNum);
				
				unity_android_log("HSP UnityPlugin Android", "hsp_facebook_sendAppRequest_onAppRequestSend : " + Packet);
				//the param(Packet) value should be String !!!
				UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_facebook_sendAppRequest_onAppRequestSend", Packet);
			}
		});
	}
	
	public static void hsp_facebook_uploadImagePath(boolean isAsync,  String imagePath, String description, final int fHandlerNum){
		unity_android_log("HSP UnityPlugin Android", "hsp_facebook_uploadImagePath");
		final int fHandler = fHandlerNum;

		// This overload takes a file path. The screenshot variants pass a decoded Bitmap instead,
		// and in that overload the description comes before the image.
		HSPFacebook.uploadImage(isAsync, imagePath, description, new HSPFacebook.HSPFacebookUploadImageCB() {
			@Override
			public void onImageUpload(HSPResult result) {
				String Packet = "";
				Packet += addIntValue(fHandler);

				//add  HSPResult as int value
				int resultNum = getObjectNum();
				objectMap.put(resultNum, result);
				
				Packet += addIntValue(resultNum);
				
				unity_android_log("HSP UnityPlugin Android", "hsp_facebook_uploadImagePath_onImageUpload : " + Packet);
				//the param(Packet) value should be String !!!
				UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_facebook_uploadImagePath_onImageUpload", Packet);
			}
		});
	}
	
	public static void hsp_facebook_uploadImagePathByUI(boolean isAsync, String imagePath, String description, final int fHandlerNum){
		unity_android_log("HSP UnityPlugin Android", "hsp_facebook_uploadImagePathByUI");
		final int fHandler = fHandlerNum;
		
		HSPFacebook.uploadImageByUI(isAsync, imagePath, description, new HSPFacebook.HSPFacebookUploadImageByUICB() {
			@Override
			public void onImageUpload(HSPResult result) {
				String Packet = "";
				Packet += addIntValue(fHandler);

				//add  HSPResult as int value
				int resultNum = getObjectNum();
				objectMap.put(resultNum, result);
				
				Packet += addIntValue(resultNum);
				
				unity_android_log("HSP UnityPlugin Android", "hsp_facebook_uploadImagePathByUI_onImageUpload : " + Packet);
				//the param(Packet) value should be String !!!
				UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_facebook_uploadImagePathByUI_onImageUpload", Packet);
			}
		});
	}
	
	public static void hsp_facebook_uploadScreenShot(boolean isAsync, String description, final int fHandlerNum){
		unity_android_log("HSP UnityPlugin Android", "hsp_facebook_uploadScreenShot");
		final int fHandler = fHandlerNum;

		Bitmap bitmap = null;
		try {
			// Reads the screenshot from the app's private files directory. If the file is missing
			// or fails to open, the exception is only printed and bitmap stays null. decodeStream
			// also yields null for data it cannot decode. The upload below is still requested in
			// both cases.
			FileInputStream fis = new FileInputStream(UnityPlayer.currentActivity.getApplicationContext().getFilesDir() + "/" + "facebookScreenShot.png");
			bitmap = BitmapFactory.decodeStream(new BufferedInputStream(fis));
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// Here the description comes before the image, unlike the path overload, and the bitmap
		// may be null.
		HSPFacebook.uploadImage(isAsync, description, bitmap, new HSPFacebook.HSPFacebookUploadImageCB() {
			@Override
			public void onImageUpload(HSPResult result) {
				String Packet = "";
				Packet += addIntValue(fHandler);

				//add  HSPResult as int value
				int resultNum = getObjectNum();
				objectMap.put(resultNum, result);
				
				Packet += addIntValue(resultNum);
				
				unity_android_log("HSP UnityPlugin Android", "hsp_facebook_uploadScreenShot_onImageUpload : " + Packet);
				//the param(Packet) value should be String !!!
				UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_facebook_uploadScreenShot_onImageUpload", Packet);
			}
		});
	}
	
	public static void hsp_facebook_uploadScreenShotByUI(boolean isAsync,  String description, final int fHandlerNum){
		unity_android_log("HSP UnityPlugin Android", "hsp_facebook_uploadScreenShotByUI");
		final int fHandler = fHandlerNum;
		
		Bitmap bitmap = null;
		try {
			// Same file and failure handling as the non-UI screenshot upload: a missing or
			// undecodable file leaves bitmap null, and the upload still proceeds.
			FileInputStream fis = new FileInputStream(UnityPlayer.currentActivity.getApplicationContext().getFilesDir() + "/" + "facebookScreenShot.png");
			bitmap = BitmapFactory.decodeStream(new BufferedInputStream(fis));
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		HSPFacebook.uploadImageByUI(isAsync, description, bitmap, new HSPFacebook.HSPFacebookUploadImageByUICB() {
			@Override
			public void onImageUpload(HSPResult result) {
				String Packet = "";
				Packet += addIntValue(fHandler);

				//add  HSPResult as int value
				int resultNum = getObjectNum();
				objectMap.put(resultNum, result);
				
				Packet += addIntValue(resultNum);
				
				unity_android_log("HSP UnityPlugin Android", "hsp_facebook_uploadScreenShotByUI_onImageUpload : " + Packet);
				//the param(Packet) value should be String !!!
				UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_facebook_uploadScreenShotByUI_onImageUpload", Packet);
			}
		});
	}
	
	public static void hsp_facebook_verifyAuthentication(final int fHandlerNum){
		unity_android_log("HSP UnityPlugin Android", "hsp_facebook_verifyAuthentication");
		final int fHandler = fHandlerNum;
		
		HSPFacebook.verifyAuthentication(new HSPFacebook.HSPFacebookVerifyAuthenticationCB() {
			@Override
			public void onAuthenticationVerify(Map<String, Object> oauthInfo, HSPResult result) {
				String Packet = "";
				Packet += addIntValue(fHandler);

				//add  HSPResult as int value
				int resultNum = getObjectNum();
				objectMap.put(resultNum, result);
				
				Packet += addIntValue(resultNum);
				
				unity_android_log("HSP UnityPlugin Android", "hsp_facebook_verifyAuthentication_onAuthenticationVerify : " + Packet);
				//the param(Packet) value should be String !!!
				UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_facebook_verifyAuthentication_onAuthenticationVerify", Packet);
			}
		});
	}
	//gameLog_END
	
}
