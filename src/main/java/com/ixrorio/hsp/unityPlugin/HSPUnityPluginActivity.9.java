package com.ixrorio.hsp.unityPlugin;

import android.graphics.Bitmap;
import android.util.Base64;
import com.ixrorio.hsp.HSPCore;
import com.ixrorio.hsp.HSPDetailedProfile;
import com.ixrorio.hsp.HSPMessage;
import com.ixrorio.hsp.HSPMyProfile;
import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.ui.HSPUiLauncher;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;
import java.util.HashMap;
import java.util.Map;

/**
 * Bridge between Unity and the HSP SDK. Unity calls the static methods, and SDK callbacks go back
 * as UnitySendMessage strings built from addIntValue, addLongValue, addStringValue and
 * addBooleanValue fields.
 */
public class HSPUnityPluginActivity extends UnityPlayerActivity {
	/**
	 * Holds SDK objects that cannot cross to Unity. Only the integer key from getObjectNum() is
	 * sent, and the object stays here under that key.
	 */
	static Map<Integer, Object> objectMap = new HashMap<Integer, Object>();
//	Unity Object Name
	static String _cbGameObject = "";

	/**
	 * Creates the HSPCore instance on the current Unity activity and returns its result. On
	 * success it also routes every SDK event to a method of the same name on cbObject.
	 */
	public static boolean hsp_core_createInstance(final int gameNo, final String serverID, final String serverKey, final String cbObject){
		unity_android_log("HSP UnityPlugin Android", "hsp_core_createInstance");
		// Set before the instance is created and before any listener is registered, so no callback
		// can fire with the old target.
		_cbGameObject = cbObject;
		boolean hspReturn = HSPCore.createInstance(UnityPlayer.currentActivity, gameNo, serverID, serverKey);
		// Listeners are added only when the instance was created. Each successful call adds a
		// further set.
		if(hspReturn){
			HSPCore.getInstance().addAfterLoginListener(new HSPCore.HSPAfterLoginListener() {
				@Override
				public void onAfterLogin() {
					// This event carries no data, so an empty message string is sent.
					final String secretKey = "";

					String returnParam = secretKey;
					unity_android_log("HSP UnityPlugin Android", "hsp_core_addAfterLoginListener_onAfterLogin : " + returnParam);
					// The second argument names the method invoked on the Unity object, so each
					// string must match the Unity side exactly.
					UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_core_addAfterLoginListener_onAfterLogin", returnParam);
				}
			});
			HSPCore.getInstance().addAfterLogoutListener(new HSPCore.HSPAfterLogoutListener() {
				@Override
				public void onAfterLogout() {
					final String secretKey = "";
					
					String returnParam = secretKey;
					unity_android_log("HSP UnityPlugin Android", "hsp_core_addAfterLogoutListener_onAfterLogout : " + returnParam);
					UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_core_addAfterLogoutListener_onAfterLogout", returnParam);
				}
			});
			HSPCore.getInstance().addAfterResetAccountListener(new HSPCore.HSPAfterResetAccountListener() {
				@Override
				public void onAfterResetAccount() {
					final String secretKey = "";
					
					String returnParam = secretKey;
					unity_android_log("HSP UnityPlugin Android", "hsp_core_addAfterResetAccountListener_onAfterResetAccount : " + returnParam);
					UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_core_addAfterResetAccountListener_onAfterResetAccount", returnParam);
				}
			});
			HSPCore.getInstance().addAfterMappingToAccountListener(new HSPCore.HSPAfterMappingToAccountListener() {
				@Override
				public void onAfterMappingToAccount() {
					final String secretKey = "";
					
					String returnParam = secretKey;
					unity_android_log("HSP UnityPlugin Android", "hsp_core_addAfterMappingToAccountListener_onAfterMappingToAccount : " + returnParam);
					UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_core_addAfterMappingToAccountListener_onAfterMappingToAccount", returnParam);
				}
			});
			HSPCore.getInstance().addBeforeLoginListener(new HSPCore.HSPBeforeLoginListener() {
				@Override
				public void onBeforeLogin() {
					final String secretKey = "";

					String returnParam = secretKey;
					unity_android_log("HSP UnityPlugin Android", "hsp_core_addBeforeLoginListener_onBeforeLogin : " + returnParam);
					UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_core_addBeforeLoginListener_onBeforeLogin", returnParam);
				}
			});
			HSPCore.getInstance().addBeforeLogoutListener(new HSPCore.HSPBeforeLogoutListener() {
				@Override
				public void onBeforeLogout() {
					final String secretKey = "";

					String returnParam = secretKey;
					unity_android_log("HSP UnityPlugin Android", "hsp_core_addBeforeLogoutListener_onBeforeLogout : " + returnParam);
					UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_core_addBeforeLogoutListener_onBeforeLogout", returnParam);
				}
			});
			HSPCore.getInstance().addBeforeResetAccountListener(new HSPCore.HSPBeforeResetAccountListener() {
				@Override
				public void onBeforeResetAccount() {
					final String secretKey = "";

					String returnParam = secretKey;
					unity_android_log("HSP UnityPlugin Android", "hsp_core_addBeforeResetAccountListener_onBeforeResetAccount : " + returnParam);
					UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_core_addBeforeResetAccountListener_onBeforeResetAccount", returnParam);
				}
			});
			HSPCore.getInstance().addBeforeMappingToAccountListener(new HSPCore.HSPBeforeMappingToAccountListener() {
				@Override
				public void onBeforeMappingToAccount() {
					final String secretKey = "";

					String returnParam = secretKey;
					unity_android_log("HSP UnityPlugin Android", "hsp_core_addBeforeMappingToAccountListener_onBeforeMappingToAccount : " + returnParam);
					UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_core_addBeforeMappingToAccountListener_onBeforeMappingToAccount", returnParam);
				}
			});
			HSPMessage.addMessageReceiveListener(new HSPMessage.HSPReceiveMessageListener() {
				@Override
				public void onMessageReceive(HSPMessage message) {
					String returnParam = "";
					// The message object stays in objectMap. Unity receives only its integer key.
					int messageIndex = getObjectNum();
					objectMap.put(messageIndex, message);
					returnParam += addIntValue(messageIndex);

					unity_android_log("HSP UnityPlugin Android", "hsp_message_addMessageReceiveListener_onMessageReceive : " + returnParam);
					UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_message_addMessageReceiveListener_onMessageReceive", returnParam);
				}
			});
			HSPMessage.addPacketReceiveListener(new HSPMessage.HSPReceivePacketListener() {
				@Override
				public void onPacketReceive(int pmSeq, int command, long senderMemberNo, byte[] data) {
					String returnParam = "";
					// Fields are appended in a fixed order: pmSeq, command, senderMemberNo, then
					// the payload.
					returnParam += addIntValue(pmSeq);
					returnParam += addIntValue(command);
					returnParam += addLongValue(senderMemberNo);
					// Flag 0 is Base64.DEFAULT, which wraps long output with newlines and ends
					// with one. For example, 3 bytes become 4 characters plus a trailing newline.
					returnParam += addStringValue(Base64.encodeToString(data, 0));

					unity_android_log("HSP UnityPlugin Android", "hsp_message_addPacketReceiveListener_onPacketReceive : " + returnParam);
					UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_message_addPacketReceiveListener_onPacketReceive", returnParam);
				}
			});
			HSPMessage.addPushNotificationReceiveListener(new HSPMessage.HSPReceivePushNotificationListener() {
				@Override
				public void onPushNotificationReceive(Map<String, Object> message) {
					int pushSize = 0;
					String pushMsg = "";
					for(Map.Entry<String, Object> entry : message.entrySet()){
						String key = entry.getKey();
						Object val = entry.getValue();
						// Only String values are forwarded. Nulls and other types are dropped and
						// are not counted.
						if(val != null && val instanceof String){
							pushSize ++;
							pushMsg += addStringValue(key);
							pushMsg += addStringValue((String) val);
						}
					}
					String returnParam = "";
					// The count goes first but is known only after the loop, which is why the
					// pairs were collected separately in pushMsg. For example,
					// {"title":"Hi","badge":3} sends 1, then "title" and "Hi".
					returnParam += addIntValue(pushSize);
					returnParam += pushMsg;
					unity_android_log("HSP UnityPlugin Android", "hsp_message_addPushNotificationReceiveListener_onPushNotificationReceive : " + returnParam);
					UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_message_addPushNotificationReceiveListener_onPushNotificationReceive", returnParam);
				}
			});
			HSPMyProfile.addMyProfileChangeListener(new HSPMyProfile.HSPChangeMyProfileListener() {
				@Override
				public void onMyProfileAllPropertiesChange() {
					final String secretKey = "";

					String returnParam = secretKey;
					unity_android_log("HSP UnityPlugin Android", "hsp_myProfile_addMyProfileChangeListener_onMyProfileAllPropertiesChange : " + returnParam);
					UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_myProfile_addMyProfileChangeListener_onMyProfileAllPropertiesChange", returnParam);
				}
				
				@Override
				public void onMyProfileBirthDateChange(int birthDate) {
					String returnParam = "";
					returnParam += addIntValue(birthDate);
					unity_android_log("HSP UnityPlugin Android", "hsp_myProfile_addMyProfileChangeListener_onMyProfileBirthDateChange : " + returnParam);
					UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_myProfile_addMyProfileChangeListener_onMyProfileBirthDateChange", returnParam);
				}
				
				@Override
				public void onMyProfileExposeAgeChange(boolean exposeAge) {
					String returnParam = "";
					returnParam += addBooleanValue(exposeAge);
					unity_android_log("HSP UnityPlugin Android", "hsp_myProfile_addMyProfileChangeListener_onMyProfileExposeAgeChange : " + returnParam);
					UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_myProfile_addMyProfileChangeListener_onMyProfileExposeAgeChange", returnParam);
				}
				
				@Override
				public void onMyProfileExposeGenderChange(boolean exposeGender) {
					String returnParam = "";
					returnParam += addBooleanValue(exposeGender);
					UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_myProfile_addMyProfileChangeListener_onMyProfileExposeGenderChange", returnParam);
				}
				
				@Override
				public void onMyProfileExposeIdpIDChange() {
					final String secretKey = "";

					String returnParam = secretKey;
					UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_myProfile_addMyProfileChangeListener_onMyProfileExposeIdpIDChange", returnParam);
				}
				
				@Override
				public void onMyProfileExposeOnlineChange(boolean exposeOnline) {
					String returnParam = "";
					returnParam += addBooleanValue(exposeOnline);
					UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_myProfile_addMyProfileChangeListener_onMyProfileExposeOnlineChange", returnParam);
				}
				
				@Override
				public void onMyProfileGameUserDataChange(String userData) {
					String returnParam = "";
					returnParam += addStringValue(userData);
					UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_myProfile_addMyProfileChangeListener_onMyProfileGameUserDataChange", returnParam);
				}
				
				@Override
				public void onMyProfileGenderChange(HSPDetailedProfile.HSPGender gender) {
					String returnParam = "";
					// The gender enum crosses to Unity as the int from getGenderValue.
					returnParam += addIntValue(getGenderValue(gender));
					UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_myProfile_addMyProfileChangeListener_onMyProfileGenderChange", returnParam);
				}
				
				@Override
				public void onMyProfileIdpIDChange() {
					final String secretKey = "";

					String returnParam = secretKey;
					UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_myProfile_addMyProfileChangeListener_onMyProfileIdpIDChange", returnParam);
				}
				
				@Override
				public void onMyProfileImageChange(Bitmap profileImage) {
					final String secretKey = "";

					String returnParam = secretKey;
					// The Bitmap is not forwarded. Unity is only told that the image changed.
					UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_myProfile_addMyProfileChangeListener_onMyProfileImageChange", returnParam);
				}
				
				@Override
				public void onMyProfileNicknameChange(String nickname) {
					String returnParam = "";
					returnParam += addStringValue(nickname);
					UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_myProfile_addMyProfileChangeListener_onMyProfileNicknameChange", returnParam);
				}
				
				@Override
				public void onMyProfilePhoneNoChange(String phoneNo) {
					String returnParam = "";
					returnParam += addStringValue(phoneNo);
					unity_android_log("HSP UnityPlugin Android", "hsp_myProfile_addMyProfileChangeListener_onMyProfilePhoneNoChange : " + returnParam);
					UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_myProfile_addMyProfileChangeListener_onMyProfilePhoneNoChange", returnParam);
				}
				
				@Override
				public void onMyProfileTodayWordsChange(String todayWords) {
					String returnParam = "";
					returnParam += addStringValue(todayWords);
					unity_android_log("HSP UnityPlugin Android", "hsp_myProfile_addMyProfileChangeListener_onMyProfileTodayWordsChange : " + returnParam);
					UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_myProfile_addMyProfileChangeListener_onMyProfileTodayWordsChange", returnParam);
				}
				
				@Override
				public void onMyProfileUseAddressBookChange(boolean useAddressBook) {
					String returnParam = "";
					returnParam += addBooleanValue(useAddressBook);
					unity_android_log("HSP UnityPlugin Android", "hsp_myProfile_addMyProfileChangeListener_onMyProfileUseAddressBookChange : " + returnParam);
					UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_myProfile_addMyProfileChangeListener_onMyProfileUseAddressBookChange", returnParam);
				}
			});
			HSPUiLauncher.getInstance().addUiEventListener(new HSPUiLauncher.HSPUiEventListener() {
				@Override
				public void onClose() {
					final String secretKey = "";

					String returnParam = secretKey;
					unity_android_log("HSP UnityPlugin Android", "hsp_uiLauncher_uiEventListener_onClose : " + returnParam);
					UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_uiLauncher_uiEventListener_onClose", returnParam);
				}
				
				@Override
				public void onHide() {
					final String secretKey = "";

					String returnParam = secretKey;
					unity_android_log("HSP UnityPlugin Android", "hsp_uiLauncher_uiEventListener_onHide : " + returnParam);
					UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_uiLauncher_uiEventListener_onHide", returnParam);
				}
				
				@Override
				public void onRotate(int deviceOrientation) {
					// Rotation is not forwarded to Unity. It is only logged.
					unity_android_log("HSP UnityPlugin Android", "Not support hsp_uiLauncher_uiEventListener_onRotate.");
				}
				
				@Override
				public void onShow() {
					final String secretKey = "";

					String returnParam = secretKey;
					unity_android_log("HSP UnityPlugin Android", "hsp_uiLauncher_uiEventListener_onShow : " + returnParam);
					UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_uiLauncher_uiEventListener_onShow", returnParam);
				}
				
				@Override
				public void onUserInteraction() {
					// Not forwarded to Unity. It is only logged.
					unity_android_log("HSP UnityPlugin Android", "Not support hsp_uiLauncher_uiEventListener_onUserInteraction");
				}
			});
		}
		
		return hspReturn;
	}

	/**
	 * These getters return null or 0 when no HSPCore instance exists. A 0 result therefore does
	 * not tell "no instance" apart from a real 0.
	 */
	public static String hsp_core_getGameID(){
		String strReturn = null;
		HSPCore hspCore = HSPCore.getInstance();
		if(hspCore != null){
			strReturn = hspCore.getGameID();
		}
		return strReturn;
	}

	public static int hsp_core_getGameNo(){
		int intReturn = 0;
		HSPCore hspCore = HSPCore.getInstance();
		if(hspCore != null){
			intReturn = hspCore.getGameNo();
		}
		return intReturn;
	}

	public static String hsp_core_getGameVersion(){
		String strReturn = null;
		HSPCore hspCore = HSPCore.getInstance();
		if(hspCore != null){
			strReturn = hspCore.getGameVersion();
		}
		return strReturn;
	}

	public static int hsp_core_getLoginType(){
		int intReturn = 0;
		HSPCore hspCore = HSPCore.getInstance();
		if(hspCore != null){
			// The login type enum crosses to Unity as the int from getLoginType.
			intReturn = getLoginType(hspCore.loginType());
		}
		return intReturn;
	}

	public static long hsp_core_getMemberNo(){
		long longReturn = 0;
		HSPCore hspCore = HSPCore.getInstance();
		if(hspCore != null){
			longReturn = hspCore.getMemberNo();
		}
		return longReturn;
	}

	public static String hsp_core_getOAuthAccessToken(){
		String strReturn = null;
		HSPCore hspCore = HSPCore.getInstance();
		if(hspCore != null){
			strReturn = hspCore.getOAuthAccessToken();
		}
		return strReturn;
	}

	public static int hsp_core_getServiceProperties(){
		unity_android_log("HSP UnityPlugin Android", "hsp_core_getServiceProperties");
		int intReturn = -1;
		HSPCore hspCore = HSPCore.getInstance();
		if(hspCore != null){
			// Reports only whether properties exist: -1 with no instance or no properties, 0
			// otherwise. The properties themselves are not returned.
			if (hspCore.getServiceProperties() != null)
				intReturn = 0;	
		}
		return intReturn;
	}

	public static int hsp_core_getState(){
		int intReturn = 0;
		HSPCore hspCore = HSPCore.getInstance();
		if(hspCore != null){
			// The state crosses to Unity as the int from getStateValue.
			intReturn = getStateValue(hspCore.getState());
		}
		return intReturn;
	}

	public static String hsp_core_getTicket(){
		unity_android_log("HSP UnityPlugin Android", "hsp_core_getTicket");

		String strReturn = null;
		HSPCore hspCore = HSPCore.getInstance();
		if(hspCore != null){
			strReturn = hspCore.getTicket();
		}
		return strReturn;
	}

	/**
	 * The outcome arrives later through hsp_core_login_onLogin, not as a return value. handlerNum
	 * is sent back with it.
	 */
	public static void hsp_core_login(boolean withUI, final int handlerNum) {
		unity_android_log("HSP UnityPlugin Android", "hsp_core_login");
		HSPCore hspCore = HSPCore.getInstance();
		if (hspCore != null){
			hspCore.login(UnityPlayer.currentActivity, withUI,new HSPCore.HSPLoginCB() {
				@Override
				public void onLogin(HSPResult result, boolean bByUI) {
					String returnParam = "";
					// Fields in order: handlerNum unchanged, the objectMap key for result, then
					// bByUI.
					returnParam += addIntValue(handlerNum);

					int messageIndex = getObjectNum();
					objectMap.put(messageIndex, result);

					returnParam += addIntValue(messageIndex);
					returnParam += addBooleanValue(bByUI);

					unity_android_log("HSP UnityPlugin Android", "hsp_core_login_onLogin : " + returnParam);
					UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_core_login_onLogin", returnParam);
				}
			});
		}
		else {
			// No callback is sent in this case, so nothing answers for handlerNum.
			unity_android_log("HSP UnityPlugin Android", "HSPCore instance is null");
		}
	}
}
