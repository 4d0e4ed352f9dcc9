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
	// [E] HSPCGP API -----------------------------------------------------------
}
