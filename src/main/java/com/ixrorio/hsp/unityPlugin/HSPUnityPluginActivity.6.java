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
	
	// [S] HSPCoinJp API -----------------------------------------------------------
	/** @see HSPChargeCoinHistory */
	public static String hsp_coinChargeHistory_getAuthDate(int objectNum) { 
		// All HSPChargeCoinHistory getters share one rule. Look up the handle, and forward the
		// field only if the entry is an HSPChargeCoinHistory. An unknown or mistyped handle gives
		// null for strings and 0 for numbers. As a result, a 0 amount or balance cannot be told
		// apart from a handle that did not resolve.
		unity_android_log("HSP UnityPlugin Android", "hsp_coinChargeHistory_getAuthDate");
		String result = null;
		Object obj = objectMap.get(objectNum);
		if (obj != null && obj instanceof HSPChargeCoinHistory) {
			HSPChargeCoinHistory item = (HSPChargeCoinHistory)obj;
			result = item.getAuthDate();
		}
		return result;
	}
	public static String hsp_coinChargeHistory_getAuthNo(int objectNum) { 
		unity_android_log("HSP UnityPlugin Android", "hsp_coinChargeHistory_getAuthNo");
		String result = null;
		Object obj = objectMap.get(objectNum);
		if (obj != null && obj instanceof HSPChargeCoinHistory) {
			HSPChargeCoinHistory item = (HSPChargeCoinHistory)obj;
			result = item.getAuthNo();
		}
		return result;
	}
	public static String hsp_coinChargeHistory_getCancelFg(int objectNum) { 
		unity_android_log("HSP UnityPlugin Android", "hsp_coinChargeHistory_getCancelFg");
		String result = null;
		Object obj = objectMap.get(objectNum);
		if (obj != null && obj instanceof HSPChargeCoinHistory) {
			HSPChargeCoinHistory item = (HSPChargeCoinHistory)obj;
			result = item.getCancelFg();
		}
		return result;
	}
	public static String hsp_coinChargeHistory_getChargeItemId(int objectNum) { 
		unity_android_log("HSP UnityPlugin Android", "hsp_coinChargeHistory_getChargeItemId");
		String result = null;
		Object obj = objectMap.get(objectNum);
		if (obj != null && obj instanceof HSPChargeCoinHistory) {
			HSPChargeCoinHistory item = (HSPChargeCoinHistory)obj;
			result = item.getChargeItemId();
		}
		return result;
	}
	public static long hsp_coinChargeHistory_getChrg1Amt(int objectNum) { 
		unity_android_log("HSP UnityPlugin Android", "hsp_coinChargeHistory_getChrg1Amt");
		// Default for a handle that does not resolve. A real amount of 0 returns the same value.
		long result = 0;
		Object obj = objectMap.get(objectNum);
		if (obj != null && obj instanceof HSPChargeCoinHistory) {
			HSPChargeCoinHistory item = (HSPChargeCoinHistory)obj;
			result = item.getChrg1Amt();
		}
		return result;
	}
	public static long hsp_coinChargeHistory_getChrg1Bal(int objectNum) { 
		unity_android_log("HSP UnityPlugin Android", "hsp_coinChargeHistory_getChrg1Bal");
		long result = 0;
		Object obj = objectMap.get(objectNum);
		if (obj != null && obj instanceof HSPChargeCoinHistory) {
			HSPChargeCoinHistory item = (HSPChargeCoinHistory)obj;
			result = item.getChrg1Bal();
		}
		return result;
	}
	public static long hsp_coinChargeHistory_getChrg2Amt(int objectNum) { 
		unity_android_log("HSP UnityPlugin Android", "hsp_coinChargeHistory_getChrg2Amt");
		long result = 0;
		Object obj = objectMap.get(objectNum);
		if (obj != null && obj instanceof HSPChargeCoinHistory) {
			HSPChargeCoinHistory item = (HSPChargeCoinHistory)obj;
			result = item.getChrg2Amt();
		}
		return result;
	}
	public static long hsp_coinChargeHistory_getChrg2Bal(int objectNum) { 
		unity_android_log("HSP UnityPlugin Android", "hsp_coinChargeHistory_getChrg2Bal");
		long result = 0;
		Object obj = objectMap.get(objectNum);
		if (obj != null && obj instanceof HSPChargeCoinHistory) {
			HSPChargeCoinHistory item = (HSPChargeCoinHistory)obj;
			result = item.getChrg2Bal();
		}
		return result;
	}
	public static long hsp_coinChargeHistory_getChrg3Amt(int objectNum) { 
		unity_android_log("HSP UnityPlugin Android", "hsp_coinChargeHistory_getChrg3Amt");
		long result = 0;
		Object obj = objectMap.get(objectNum);
		if (obj != null && obj instanceof HSPChargeCoinHistory) {
			HSPChargeCoinHistory item = (HSPChargeCoinHistory)obj;
			result = item.getChrg3Amt();
		}
		return result;
	}
	public static long hsp_coinChargeHistory_getChrg3Bal(int objectNum) { 
		unity_android_log("HSP UnityPlugin Android", "hsp_coinChargeHistory_getChrg3Bal");
		long result = 0;
		Object obj = objectMap.get(objectNum);
		if (obj != null && obj instanceof HSPChargeCoinHistory) {
			HSPChargeCoinHistory item = (HSPChargeCoinHistory)obj;
			result = item.getChrg3Bal();
		}
		return result;
	}
	public static long hsp_coinChargeHistory_getChrg4Amt(int objectNum) { 
		unity_android_log("HSP UnityPlugin Android", "hsp_coinChargeHistory_getChrg4Amt");
		long result = 0;
		Object obj = objectMap.get(objectNum);
		if (obj != null && obj instanceof HSPChargeCoinHistory) {
			HSPChargeCoinHistory item = (HSPChargeCoinHistory)obj;
			result = item.getChrg4Amt();
		}
		return result;
	}
	public static long hsp_coinChargeHistory_getChrg4Bal(int objectNum) { 
		unity_android_log("HSP UnityPlugin Android", "hsp_coinChargeHistory_getChrg4Bal");
		long result = 0;
		Object obj = objectMap.get(objectNum);
		if (obj != null && obj instanceof HSPChargeCoinHistory) {
			HSPChargeCoinHistory item = (HSPChargeCoinHistory)obj;
			result = item.getChrg4Bal();
		}
		return result;
	}
	public static long hsp_coinChargeHistory_getCoinBal(int objectNum) { 
		unity_android_log("HSP UnityPlugin Android", "hsp_coinChargeHistory_getCoinBal");
		long result = 0;
		Object obj = objectMap.get(objectNum);
		if (obj != null && obj instanceof HSPChargeCoinHistory) {
			HSPChargeCoinHistory item = (HSPChargeCoinHistory)obj;
			result = item.getCoinBal();
		}
		return result;
	}
	public static String hsp_coinChargeHistory_getCpId(int objectNum) { 
		unity_android_log("HSP UnityPlugin Android", "hsp_coinChargeHistory_getCpId");
		String result = null;
		Object obj = objectMap.get(objectNum);
		if (obj != null && obj instanceof HSPChargeCoinHistory) {
			HSPChargeCoinHistory item = (HSPChargeCoinHistory)obj;
			result = item.getCpId();
		}
		return result;
	}
	public static String hsp_coinChargeHistory_getCurrency(int objectNum) { 
		unity_android_log("HSP UnityPlugin Android", "hsp_coinChargeHistory_getCurrency");
		String result = null;
		Object obj = objectMap.get(objectNum);
		if (obj != null && obj instanceof HSPChargeCoinHistory) {
			HSPChargeCoinHistory item = (HSPChargeCoinHistory)obj;
			result = item.getCurrency();
		}
		return result;
	}
	public static String hsp_coinChargeHistory_getItemId(int objectNum) { 
		unity_android_log("HSP UnityPlugin Android", "hsp_coinChargeHistory_getItemId");
		String result = null;
		Object obj = objectMap.get(objectNum);
		if (obj != null && obj instanceof HSPChargeCoinHistory) {
			HSPChargeCoinHistory item = (HSPChargeCoinHistory)obj;
			result = item.getItemId();
		}
		return result;
	}
	public static String hsp_coinChargeHistory_getLocation(int objectNum) { 
		unity_android_log("HSP UnityPlugin Android", "hsp_coinChargeHistory_getLocation");
		String result = null;
		Object obj = objectMap.get(objectNum);
		if (obj != null && obj instanceof HSPChargeCoinHistory) {
			HSPChargeCoinHistory item = (HSPChargeCoinHistory)obj;
			result = item.getLocation();
		}
		return result;
	}
	public static String hsp_coinChargeHistory_getMemo(int objectNum) { 
		unity_android_log("HSP UnityPlugin Android", "hsp_coinChargeHistory_getMemo");
		String result = null;
		Object obj = objectMap.get(objectNum);
		if (obj != null && obj instanceof HSPChargeCoinHistory) {
			HSPChargeCoinHistory item = (HSPChargeCoinHistory)obj;
			result = item.getMemo();
		}
		return result;
	}
	public static String hsp_coinChargeHistory_getMgrId(int objectNum) { 
		unity_android_log("HSP UnityPlugin Android", "hsp_coinChargeHistory_getMgrId");
		String result = null;
		Object obj = objectMap.get(objectNum);
		if (obj != null && obj instanceof HSPChargeCoinHistory) {
			HSPChargeCoinHistory item = (HSPChargeCoinHistory)obj;
			result = item.getMgrId();
		}
		return result;
	}
	public static long hsp_coinChargeHistory_getPayAmt(int objectNum) { 
		unity_android_log("HSP UnityPlugin Android", "hsp_coinChargeHistory_getPayAmt");
		long result = 0;
		Object obj = objectMap.get(objectNum);
		if (obj != null && obj instanceof HSPChargeCoinHistory) {
			HSPChargeCoinHistory item = (HSPChargeCoinHistory)obj;
			result = item.getPayAmt();
		}
		return result;
	}
	public static String hsp_coinChargeHistory_getPayDate(int objectNum) { 
		unity_android_log("HSP UnityPlugin Android", "hsp_coinChargeHistory_getPayDate");
		String result = null;
		Object obj = objectMap.get(objectNum);
		if (obj != null && obj instanceof HSPChargeCoinHistory) {
			HSPChargeCoinHistory item = (HSPChargeCoinHistory)obj;
			// Exposed to scripts as PayDate, but the value comes from getPayDttm.
			result = item.getPayDttm();
		}
		return result;
	}
	public static String hsp_coinChargeHistory_getPaySeq(int objectNum) { 
		unity_android_log("HSP UnityPlugin Android", "hsp_coinChargeHistory_getPaySeq");
		String result = null;
		Object obj = objectMap.get(objectNum);
		if (obj != null && obj instanceof HSPChargeCoinHistory) {
			HSPChargeCoinHistory item = (HSPChargeCoinHistory)obj;
			result = item.getPaySeq();
		}
		return result;
	}
	public static String hsp_coinChargeHistory_getPgId(int objectNum) { 
		unity_android_log("HSP UnityPlugin Android", "hsp_coinChargeHistory_getPgId");
		String result = null;
		Object obj = objectMap.get(objectNum);
		if (obj != null && obj instanceof HSPChargeCoinHistory) {
			HSPChargeCoinHistory item = (HSPChargeCoinHistory)obj;
			result = item.getPgId();
		}
		return result;
	}
	public static String hsp_coinChargeHistory_getPkgSeq(int objectNum) { 
		unity_android_log("HSP UnityPlugin Android", "hsp_coinChargeHistory_getPkgSeq");
		String result = null;
		Object obj = objectMap.get(objectNum);
		if (obj != null && obj instanceof HSPChargeCoinHistory) {
			HSPChargeCoinHistory item = (HSPChargeCoinHistory)obj;
			result = item.getPkgSeq();
		}
		return result;
	}
	public static String hsp_coinChargeHistory_getReserved(int objectNum) { 
		unity_android_log("HSP UnityPlugin Android", "hsp_coinChargeHistory_getReserved");
		String result = null;
		Object obj = objectMap.get(objectNum);
		if (obj != null && obj instanceof HSPChargeCoinHistory) {
			HSPChargeCoinHistory item = (HSPChargeCoinHistory)obj;
			result = item.getReserved();
		}
		return result;
	}
	/**
	 * 0 can mean either a record reporting no rows or a handle that did not resolve.
	 */
	public static int hsp_coinChargeHistory_getRowCnt(int objectNum) { 
		unity_android_log("HSP UnityPlugin Android", "hsp_coinChargeHistory_getRowCnt");
		int result = 0;
		Object obj = objectMap.get(objectNum);
		if (obj != null && obj instanceof HSPChargeCoinHistory) {
			HSPChargeCoinHistory item = (HSPChargeCoinHistory)obj;
			result = item.getRowCnt();
		}
		return result;
	}
	public static String hsp_coinChargeHistory_getTitle(int objectNum) { 
		unity_android_log("HSP UnityPlugin Android", "hsp_coinChargeHistory_getTitle");
		String result = null;
		Object obj = objectMap.get(objectNum);
		if (obj != null && obj instanceof HSPChargeCoinHistory) {
			HSPChargeCoinHistory item = (HSPChargeCoinHistory)obj;
			result = item.getTitle();
		}
		return result;
	}
	/**
	 * As with the row count, 0 may also mean a handle that did not resolve.
	 */
	public static int hsp_coinChargeHistory_getTotalCnt(int objectNum) { 
		unity_android_log("HSP UnityPlugin Android", "hsp_coinChargeHistory_getTotalCnt");
		int result = 0;
		Object obj = objectMap.get(objectNum);
		if (obj != null && obj instanceof HSPChargeCoinHistory) {
			HSPChargeCoinHistory item = (HSPChargeCoinHistory)obj;
			result = item.getTotalCnt();
		}
		return result;
	}
	public static String hsp_coinChargeHistory_getTrType(int objectNum) { 
		unity_android_log("HSP UnityPlugin Android", "hsp_coinChargeHistory_getTrType");
		String result = null;
		Object obj = objectMap.get(objectNum);
		if (obj != null && obj instanceof HSPChargeCoinHistory) {
			HSPChargeCoinHistory item = (HSPChargeCoinHistory)obj;
			result = item.getTrType();
		}
		return result;
	}
	public static String hsp_coinChargeHistory_toString(int objectNum) { 
		// Null means the handle did not resolve or held another type. It is not the text of the
		// object.
		unity_android_log("HSP UnityPlugin Android", "hsp_coinChargeHistory_toString");
		String result = null;
		Object obj = objectMap.get(objectNum);
		if (obj != null && obj instanceof HSPChargeCoinHistory) {
			HSPChargeCoinHistory item = (HSPChargeCoinHistory)obj;
			result = item.toString();
		}
		return result;
	}
	
	/** @see HSPCoinData */
	public static long hsp_coinData_getChrg1Amt(int objectNum) { 
		// HSPCoinData getters follow the same handle rule as the charge history ones: 0 or null
		// when the handle is missing or holds another type. Passing a charge history handle here
		// gives the defaults, even though that type has getters with the same names.
		unity_android_log("HSP UnityPlugin Android", "hsp_coinData_getChrg1Amt");
		long result = 0;
		Object obj = objectMap.get(objectNum);
		if (obj != null && obj instanceof HSPCoinData) {
			HSPCoinData item = (HSPCoinData)obj;
			result = item.getChrg1Amt();
		}
		return result;
	}
	public static long hsp_coinData_getChrg1Bal(int objectNum) { 
		unity_android_log("HSP UnityPlugin Android", "hsp_coinData_getChrg1Bal");
		long result = 0;
		Object obj = objectMap.get(objectNum);
		if (obj != null && obj instanceof HSPCoinData) {
			HSPCoinData item = (HSPCoinData)obj;
			result = item.getChrg1Bal();
		}
		return result;
	}
	public static long hsp_coinData_getChrg2Amt(int objectNum) { 
		unity_android_log("HSP UnityPlugin Android", "hsp_coinData_getChrg2Amt");
		long result = 0;
		Object obj = objectMap.get(objectNum);
		if (obj != null && obj instanceof HSPCoinData) {
			HSPCoinData item = (HSPCoinData)obj;
			result = item.getChrg2Amt();
		}
		return result;
	}
	public static long hsp_coinData_getChrg2Bal(int objectNum) { 
		unity_android_log("HSP UnityPlugin Android", "hsp_coinData_getChrg2Bal");
		long result = 0;
		Object obj = objectMap.get(objectNum);
		if (obj != null && obj instanceof HSPCoinData) {
			HSPCoinData item = (HSPCoinData)obj;
			result = item.getChrg2Bal();
		}
		return result;
	}
	public static long hsp_coinData_getChrg3Amt(int objectNum) { 
		unity_android_log("HSP UnityPlugin Android", "hsp_coinData_getChrg3Amt");
		long result = 0;
		Object obj = objectMap.get(objectNum);
		if (obj != null && obj instanceof HSPCoinData) {
			HSPCoinData item = (HSPCoinData)obj;
			result = item.getChrg3Amt();
		}
		return result;
	}
	public static long hsp_coinData_getChrg3Bal(int objectNum) { 
		unity_android_log("HSP UnityPlugin Android", "hsp_coinData_getChrg3Bal");
		long result = 0;
		Object obj = objectMap.get(objectNum);
		if (obj != null && obj instanceof HSPCoinData) {
			HSPCoinData item = (HSPCoinData)obj;
			result = item.getChrg3Bal();
		}
		return result;
	}
	public static long hsp_coinData_getChrg4Amt(int objectNum) { 
		unity_android_log("HSP UnityPlugin Android", "hsp_coinData_getChrg4Amt");
		long result = 0;
		Object obj = objectMap.get(objectNum);
		if (obj != null && obj instanceof HSPCoinData) {
			HSPCoinData item = (HSPCoinData)obj;
			result = item.getChrg4Amt();
		}
		return result;
	}
	public static long hsp_coinData_getChrg4Bal(int objectNum) { 
		unity_android_log("HSP UnityPlugin Android", "hsp_coinData_getChrg4Bal");
		long result = 0;
		Object obj = objectMap.get(objectNum);
		if (obj != null && obj instanceof HSPCoinData) {
			HSPCoinData item = (HSPCoinData)obj;
			result = item.getChrg4Bal();
		}
		return result;
	}
	/**
	 * Forwarded unchanged. The only value this bridge adds on its own is the 0 default.
	 */
	public static long hsp_coinData_getMinusAmt(int objectNum) { 
		unity_android_log("HSP UnityPlugin Android", "hsp_coinData_getMinusAmt");
		long result = 0;
		Object obj = objectMap.get(objectNum);
		if (obj != null && obj instanceof HSPCoinData) {
			HSPCoinData item = (HSPCoinData)obj;
			result = item.getMinusAmt();
		}
		return result;
	}
	public static long hsp_coinData_getMinusBal(int objectNum) { 
		unity_android_log("HSP UnityPlugin Android", "hsp_coinData_getMinusBal");
		long result = 0;
		Object obj = objectMap.get(objectNum);
		if (obj != null && obj instanceof HSPCoinData) {
			HSPCoinData item = (HSPCoinData)obj;
			result = item.getMinusBal();
		}
		return result;
	}
	/**
	 * Null may come from the SDK or from a handle that did not resolve. Callers cannot tell which
	 * from this value alone.
	 */
	public static String hsp_coinData_getRtnCd(int objectNum) { 
		unity_android_log("HSP UnityPlugin Android", "hsp_coinData_getRtnCd");
		String result = null;
		Object obj = objectMap.get(objectNum);
		if (obj != null && obj instanceof HSPCoinData) {
			HSPCoinData item = (HSPCoinData)obj;
			result = item.getRtnCd();
		}
		return result;
	}
	public static String hsp_coinData_getRtnPaySeq(int objectNum) { 
		unity_android_log("HSP UnityPlugin Android", "hsp_coinData_getRtnPaySeq");
		String result = null;
		Object obj = objectMap.get(objectNum);
		if (obj != null && obj instanceof HSPCoinData) {
			HSPCoinData item = (HSPCoinData)obj;
			result = item.getRtnPaySeq();
		}
		return result;
	}
	/**
	 * Same lookup as the other HSPCoinData getters. Null marks a handle that did not resolve or
	 * that holds another type.
	 */
	public static String hsp_coinData_toString(int objectNum) { 
		unity_android_log("HSP UnityPlugin Android", "hsp_coinData_toString");
		String result = null;
		Object obj = objectMap.get(objectNum);
		if (obj != null && obj instanceof HSPCoinData) {
			HSPCoinData item = (HSPCoinData)obj;
			result = item.toString();
		}
		return result;
	}
	
	/** @see HSPUseCoinHistory */
	public static String hsp_coinUseHistory_getCancelFg(int objectNum) { 
		// HSPUseCoinHistory getters use the same handle rule. A handle for a charge history or
		// coin data object yields the defaults here, even though those types also have
		// getCancelFg, getChrgNBal, getCoinBal, getCpId, getItemId or getMemo.
		unity_android_log("HSP UnityPlugin Android", "hsp_coinUseHistory_getCancelFg");
		String result = null;
		Object obj = objectMap.get(objectNum);
		if (obj != null && obj instanceof HSPUseCoinHistory) {
			HSPUseCoinHistory item = (HSPUseCoinHistory)obj;
			result = item.getCancelFg();
		}
		return result;
	}
	/**
	 * 0 is both a possible balance and the result for a bad handle.
	 */
	public static long hsp_coinUseHistory_getChrg1Bal(int objectNum) { 
		unity_android_log("HSP UnityPlugin Android", "hsp_coinUseHistory_getChrg1Bal");
		long result = 0;
		Object obj = objectMap.get(objectNum);
		if (obj != null && obj instanceof HSPUseCoinHistory) {
			HSPUseCoinHistory item = (HSPUseCoinHistory)obj;
			result = item.getChrg1Bal();
		}
		return result;
	}
	public static long hsp_coinUseHistory_getChrg2Bal(int objectNum) { 
		unity_android_log("HSP UnityPlugin Android", "hsp_coinUseHistory_getChrg2Bal");
		long result = 0;
		Object obj = objectMap.get(objectNum);
		if (obj != null && obj instanceof HSPUseCoinHistory) {
			HSPUseCoinHistory item = (HSPUseCoinHistory)obj;
			result = item.getChrg2Bal();
		}
		return result;
	}
	public static long hsp_coinUseHistory_getChrg3Bal(int objectNum) { 
		unity_android_log("HSP UnityPlugin Android", "hsp_coinUseHistory_getChrg3Bal");
		long result = 0;
		Object obj = objectMap.get(objectNum);
		if (obj != null && obj instanceof HSPUseCoinHistory) {
			HSPUseCoinHistory item = (HSPUseCoinHistory)obj;
			result = item.getChrg3Bal();
		}
		return result;
	}
	public static long hsp_coinUseHistory_getChrg4Bal(int objectNum) { 
		unity_android_log("HSP UnityPlugin Android", "hsp_coinUseHistory_getChrg4Bal");
		long result = 0;
		Object obj = objectMap.get(objectNum);
		if (obj != null && obj instanceof HSPUseCoinHistory) {
			HSPUseCoinHistory item = (HSPUseCoinHistory)obj;
			result = item.getChrg4Bal();
		}
		return result;
	}
	public static long hsp_coinUseHistory_getCoinBal(int objectNum) { 
		unity_android_log("HSP UnityPlugin Android", "hsp_coinUseHistory_getCoinBal");
		long result = 0;
		Object obj = objectMap.get(objectNum);
		if (obj != null && obj instanceof HSPUseCoinHistory) {
			HSPUseCoinHistory item = (HSPUseCoinHistory)obj;
			result = item.getCoinBal();
		}
		return result;
	}
	public static String hsp_coinUseHistory_getCpId(int objectNum) { 
		unity_android_log("HSP UnityPlugin Android", "hsp_coinUseHistory_getCpId");
		String result = null;
		Object obj = objectMap.get(objectNum);
		if (obj != null && obj instanceof HSPUseCoinHistory) {
			HSPUseCoinHistory item = (HSPUseCoinHistory)obj;
			result = item.getCpId();
		}
		return result;
	}
	public static String hsp_coinUseHistory_getItemId(int objectNum) { 
		unity_android_log("HSP UnityPlugin Android", "hsp_coinUseHistory_getItemId");
		String result = null;
		Object obj = objectMap.get(objectNum);
		if (obj != null && obj instanceof HSPUseCoinHistory) {
			HSPUseCoinHistory item = (HSPUseCoinHistory)obj;
			result = item.getItemId();
		}
		return result;
	}
	public static String hsp_coinUseHistory_getMemo(int objectNum) { 
		unity_android_log("HSP UnityPlugin Android", "hsp_coinUseHistory_getMemo");
		String result = null;
		Object obj = objectMap.get(objectNum);
		if (obj != null && obj instanceof HSPUseCoinHistory) {
			HSPUseCoinHistory item = (HSPUseCoinHistory)obj;
			result = item.getMemo();
		}
		return result;
	}
	// [E] HSPCoinJp API -----------------------------------------------------------
}
