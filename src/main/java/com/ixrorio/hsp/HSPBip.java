package com.ixrorio.hsp;

import android.os.Build;
import android.text.TextUtils;

import com.ixrorio.hsp.auth.lnc.LncInfoManager;
import com.ixrorio.hsp.core.HSPThreadPoolManager;
import com.ixrorio.hsp.nelo.NeloService;
import com.ixrorio.hsp.ui.ResourceUtil;
import com.ixrorio.hsp.ui.UiThreadUtil;
import com.ixrorio.hsp.util.DeviceInfoUtil;
import com.ixrorio.hsp.util.HttpUtil;
import com.ixrorio.hsp.util.LocaleUtil;
import com.ixrorio.hsp.util.Log;
import com.nhncorp.nelo2.android.NeloLog;

import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The SDK's reports: analytics reports to the game-indicator BIP server, Nelo logs and stability
 * events of the SDK's steps. A BIP report is one JSON object POSTed to &lt;BIP server&gt;/&lt;call&gt;
 * with the game and member numbers; the answer's "status" is 0 on success. Its callback runs on the
 * UI thread with a "BIPSERVICE" result: the answer's status, 4097/4098 when the call failed, or
 * 61446 when the launching information names no BIP server.
 */
public class HSPBip {

	private static final String TAG = "HSPBip";

	public enum HSPNeloLogLevel {
		HSP_NELOLOGLEVEL_DEBUG, HSP_NELOLOGLEVEL_INFO, HSP_NELOLOGLEVEL_WARN, HSP_NELOLOGLEVEL_ERROR, HSP_NELOLOGLEVEL_FATAL
	}

	public interface HSPReportConnectedInfoCB {
		void onConnectedInfoReport(HSPResult result);
	}

	public interface HSPReportGameMetaInfoCB {
		void onGameMetaInfoReport(HSPResult result);
	}

	public interface HSPReportInflowStepCB {
		void onInflowStepReport(HSPResult result);
	}

	private interface ReportCB {
		void onReport(HSPResult result);
	}

	/** Reports that this device is connected to the game: its device, system and versions. */
	public static void reportConnectedInfo(final HSPReportConnectedInfoCB callback) {
		Map<String, Object> report = new LinkedHashMap<String, Object>();
		if (HSPCore.isInitialized()) {
			report.put("gameVersion", HSPCore.getInstance().getGameVersion());
			report.put("hspVersion", HSPUtil.getHSPVersion());
			report.put("udid", HSPUtil.getUniqueDeviceID());
			report.put("country", LocaleUtil.getCountry());
			report.put("network", DeviceInfoUtil.getNetworkType(ResourceUtil.getContext()));
			report.put("os", "Android " + Build.VERSION.RELEASE);
			report.put("device", Build.MODEL);
		}
		report("connectedInfo", report, callback == null ? null : new ReportCB() {
			public void onReport(HSPResult result) {
				callback.onConnectedInfoReport(result);
			}
		});
	}

	/** Reports the game's own information (e.g. its server or character) under the game's id. */
	public static void reportGameMetaInfo(String gameID, Map<String, String> metaInfo, final HSPReportGameMetaInfoCB callback) {
		Map<String, Object> report = new LinkedHashMap<String, Object>();
		report.put("gameID", gameID);
		report.put("metaInfo", metaInfo);
		report("gameMetaInfo", report, callback == null ? null : new ReportCB() {
			public void onReport(HSPResult result) {
				callback.onGameMetaInfoReport(result);
			}
		});
	}

	/** Reports that the player reached a step of the game's first run. */
	public static void reportInflowStep(int step, final HSPReportInflowStepCB callback) {
		Map<String, Object> report = new LinkedHashMap<String, Object>();
		report.put("step", step);
		report("inflowStep", report, callback == null ? null : new ReportCB() {
			public void onReport(HSPResult result) {
				callback.onInflowStepReport(result);
			}
		});
	}

	/**
	 * Logs to Nelo at the level, with the stack trace as the error code; a non-empty interesting
	 * tag is a custom field of this log only.
	 */
	public static void reportNeloLog(HSPNeloLogLevel level, String message, String stackTrace, String interestingTag, String interestingTagValue) {
		boolean tagged = !TextUtils.isEmpty(interestingTag);
		if (tagged)
			NeloLog.putCustomMessage(interestingTag, interestingTagValue);
		NeloService.getInstance(ResourceUtil.getContext()).reportNeloLog(level, null, message, stackTrace,
				HSPCore.getInstance().getGameVersion());
		if (tagged)
			NeloLog.putCustomMessage(interestingTag, null);
	}

	public static void reportNeloLog(HSPNeloLogLevel level, String message) {
		reportNeloLog(level, message, null, null, null);
	}

	/** Reports that a step of the SDK reached a point: its stability code and a value (e.g. a result code). */
	public static void reportNeloStabilityIndex(HSPNeloLogLevel level, String stabilityCode, String value) {
		NeloService.getInstance(ResourceUtil.getContext()).reportNeloLog(level, stabilityCode, value, null,
				HSPCore.getInstance().getGameVersion());
	}

	private static void report(final String call, Map<String, Object> fields, final ReportCB callback) {
		final String server = LncInfoManager.getServerAddress("GAME_INDICATOR_BIP");
		if (TextUtils.isEmpty(server)) {
			deliver(callback, HSPResult.getResult("BIPSERVICE", 61446));
			return;
		}
		fields.put("gameNo", HSPCore.getInstance().getGameNo());
		fields.put("memberNo", HSPCore.getInstance().getMemberNo());
		final String body = new JSONObject(fields).toString();
		HSPThreadPoolManager.execute(new Runnable() {
			public void run() {
				HttpPost post = new HttpPost(server + "/" + call);
				post.setEntity(new StringEntity(body, ContentType.APPLICATION_JSON));
				HttpUtil.HttpResult res = HttpUtil.queryRESTurl(post, HttpUtil.ResponseType.STRING);
				HSPResult result;
				if (res == null) {
					result = HSPResult.getResult("BIPSERVICE", 4098);
				} else if (res.getStatusCode() / 100 != 2) {
					result = HSPResult.getResult("BIPSERVICE", 4097);
				} else {
					try {
						JSONObject answer = new JSONObject((String) res.getContent());
						int status = answer.optInt("status", 0);
						result = status == 0 ? HSPResult.getSuccessResult("BIPSERVICE")
								: HSPResult.getResult("BIPSERVICE", status, answer.optString("message", null));
					} catch (JSONException e) {
						Log.e(TAG, call + ": answer is not JSON", e);
						result = HSPResult.getResult("BIPSERVICE", 4097);
					}
				}
				deliver(callback, result);
			}
		});
	}

	private static void deliver(final ReportCB callback, final HSPResult result) {
		Log.d(TAG, "report result: " + result);
		if (callback != null) {
			UiThreadUtil.runOnUiThread(new Runnable() {
				public void run() {
					callback.onReport(result);
				}
			});
		}
	}
}
