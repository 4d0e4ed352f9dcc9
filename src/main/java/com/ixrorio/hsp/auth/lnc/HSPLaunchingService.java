package com.ixrorio.hsp.auth.lnc;

import android.app.Activity;
import android.os.SystemClock;

import com.ixrorio.hsp.HSPConfiguration;
import com.ixrorio.hsp.HSPCore;
import com.ixrorio.hsp.ui.DialogManager;
import com.ixrorio.hsp.util.HttpUtil;
import com.ixrorio.hsp.util.Log;
import com.ixrorio.hsp.util.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The launching (LNC) step: fetches the game's launching information from the launching server
 * (GET &lt;addressLaunching&gt;launching.json?gameNo&amp;gameVersion&amp;os&amp;market&amp;locale&amp;zone, a JSON
 * object described in LncInfoManager) and keeps it in LncInfoManager.
 */
public final class HSPLaunchingService {

	private static final String TAG = "HSPLaunchingService";

	private static long sLoadedAt = -1;
	private static String sShownNotice;

	private HSPLaunchingService() {
	}

	/**
	 * Fetches the launching information unless it is younger than the configured refresh
	 * interval and force is false. Returns whether launching information is at hand.
	 */
	public static synchronized boolean getLaunchingInfoMap(boolean force) {
		HSPCore core = HSPCore.getInstance();
		HSPConfiguration config = core.getConfiguration();
		if (!force && sLoadedAt >= 0
				&& SystemClock.elapsedRealtime() - sLoadedAt < config.getLncRefreshTimeInterval() * 1000) {
			return true;
		}
		if (StringUtil.isEmpty(config.getAddressLaunching())) {
			Log.e(TAG, "no launching address");
			return false;
		}
		Map<String, String> params = new LinkedHashMap<String, String>();
		params.put("gameNo", Integer.toString(core.getGameNo()));
		params.put("gameVersion", core.getGameVersion());
		params.put("os", "android");
		params.put("market", config.getMarketCode());
		params.put("locale", config.getLocale());
		params.put("zone", config.getLaunchingZone());
		String url = StringUtil.makeRequestURLString(config.getAddressLaunching() + "launching.json", params);
		HttpUtil.HttpResult res = HttpUtil.queryRESTUrlWithGET(url, null, HttpUtil.ResponseType.STRING);
		if (res.getStatusCode() != 200 || res.getContent() == null) {
			Log.e(TAG, "launching info: status " + res.getStatusCode());
			return false;
		}
		try {
			LncInfoManager.setLaunchingInfo(new JSONObject((String) res.getContent()));
		} catch (JSONException e) {
			Log.e(TAG, "launching info is not JSON", e);
			return false;
		}
		sLoadedAt = SystemClock.elapsedRealtime();
		return true;
	}

	/** Shows the launching information's notice, once per notice text. */
	public static void showLaunchingNotice(Activity activity) {
		JSONObject notice = LncInfoManager.getNotice();
		String message = notice == null ? null : notice.optString("message", null);
		if (message == null || message.equals(sShownNotice))
			return;
		sShownNotice = message;
		DialogManager.showAlertDialogWithOkButton(notice.optString("title", null), message, null);
	}

	/**
	 * Whether login may go on in the launching state; a state the user must know of is shown in a
	 * dialog, and the calling thread waits for its answer.
	 */
	public static boolean checkLanuchingState(Activity activity) {
		return new LncStateManager().checkLncState(activity);
	}
}
