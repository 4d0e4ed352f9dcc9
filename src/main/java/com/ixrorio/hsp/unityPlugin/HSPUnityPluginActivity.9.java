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
