package com.ixrorio.hsp.unityPlugin;

import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.cgp.HSPCGP;
import com.ixrorio.hsp.cgp.HSPCGP.HSPSendCustomDataCB;
import com.ixrorio.hsp.cgp.model.PromotionItem;
import com.ixrorio.hsp.coin.jp.HSPCoinJp.HSPChargeCoinHistory;
import com.ixrorio.hsp.coin.jp.HSPCoinJp.HSPCoinData;
import com.ixrorio.hsp.coin.jp.HSPCoinJp.HSPUseCoinHistory;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;
import java.util.HashMap;
import java.util.Map;

/**
 * Bridge between Unity scripts and the HSP SDK. Every entry point is static, so each acts on
 * UnityPlayer.currentActivity rather than on this instance. SDK objects reach the script side only
 * as integer handles into objectMap, never as objects.
 */
public class HSPUnityPluginActivity extends UnityPlayerActivity {
	/**
	 * Name of the Unity GameObject that receives every UnitySendMessage sent from this class. It
	 * must name an object present in the scene, or callback messages reach no receiver.
	 */
	static String _cbGameObject = "";
	
	/**
	 * Handle table. The key is the number the script side holds and passes back, and the value is
	 * an SDK object of any kind. Every getter below checks the type before casting, so a handle
	 * that points at another kind of object yields that getter's default instead of a
	 * ClassCastException.
	 */
	static Map<Integer, Object> objectMap = new HashMap<Integer, Object>();
	
	// [S] HSPCGP API -----------------------------------------------------------
	public static boolean hsp_cgp_launchPromotion(int objectNum) { 
		// Returns false without calling the SDK when the handle is unknown or does not hold a
		// PromotionItem. Otherwise it returns whatever HSPCGP.launchPromotion reports.
		unity_android_log("HSP UnityPlugin Android", "hsp_cgp_launchPromotion(" + objectNum + ")");
		boolean result = false;
		Object obj = objectMap.get(objectNum);
		if (obj != null && obj instanceof PromotionItem) {
			PromotionItem promotion = (PromotionItem)obj;
			unity_android_log("HSP UnityPlugin Android", "hsp_cgp_launchPromotion PromotionItem (" + promotion.toString() + ")");
			result = HSPCGP.launchPromotion(UnityPlayer.currentActivity, promotion);	
		}
		return result;
	}
	
	public static boolean hsp_cgp_launchPromotionListInWeb() {
		unity_android_log("HSP UnityPlugin Android", "hsp_cgp_launchPromotionListInWeb");
		// A static entry point has no activity of its own, so the running Unity activity is passed
		// to the SDK.
		boolean result = HSPCGP.launchPromotionListInWeb(UnityPlayer.currentActivity);
		return result;
	}

	/**
	 * The outcome is reported only through onSendCustomData, since this method returns nothing.
	 * fHandlerNum is final so the anonymous callback can capture it. It comes back unchanged as
	 * the first field of the message, which lets the script side match the reply to its own
	 * request.
	 */
	public static void hsp_cgp_sendCustomData(String customData, long timeout, final int fHandlerNum) {
		unity_android_log("HSP UnityPlugin Android", "hsp_cgp_sendCustomData");
		HSPCGP.sendCustomData(customData, timeout, new HSPSendCustomDataCB() {
			@Override
			public void onSendCustomData(HSPResult result) {
				// Message layout: the handler number first, then the handle of the stored
				// HSPResult, both added through addIntValue. The receiving script has to read the
				// fields in this same order.
				String data = "";
				data += addIntValue(fHandlerNum);
				// The result is stored under its handle before the message is sent. That way the
				// handle already resolves when the script side receives it and immediately calls
				// back into a getter. Sending first could let such a lookup find nothing.
				int objectNum = getObjectNum();
				objectMap.put(objectNum, result);
				data += addIntValue(objectNum);
				unity_android_log("HSP UnityPlugin Android", "hsp_cgp_sendCustomData_onSendCustomData : " + data);
				// Unity invokes the method with this exact name on the target GameObject. The
				// script-side method must match it, or the message is not handled.
				UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_cgp_sendCustomData_onSendCustomData", data);
			}
		});
	}
	// [E] HSPCGP API -----------------------------------------------------------
}
