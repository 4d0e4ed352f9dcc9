package com.ixrorio.hsp.webclient.hsp;

import android.net.Uri;

import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.HSPWebClient;
import com.ixrorio.hsp.ui.UiThreadUtil;

import org.json.JSONObject;

/**
 * The script that answers a web page: the page names its JavaScript function in the URI's
 * "callback" parameter, and the answer calls it with an error code and a value,
 * callback(errorCode, value).
 */
public final class WebClientHandlerUtil {

	private final String mCallback;

	public WebClientHandlerUtil(Uri uri) {
		mCallback = uri.isHierarchical() ? uri.getQueryParameter("callback") : null;
	}

	/** The script, or null when the page named no function. */
	public String getJavascriptResult(int errorCode, String jsParam) {
		return mCallback == null ? null : mCallback + "(" + errorCode + "," + jsParam + ")";
	}

	/** The string as a JavaScript string literal; null stays null. */
	public static String getJavaScriptParameter(String value) {
		return value == null ? "null" : JSONObject.quote(value);
	}

	/**
	 * Answers a handler's caller on the UI thread: error code 0 with the value for a success, the
	 * result's code and null otherwise.
	 */
	public static void sendResult(String uri, final HSPWebClient.HSPWebClientCB callback, final HSPResult result,
			String jsParam) {
		WebClientHandlerUtil util = new WebClientHandlerUtil(Uri.parse(uri));
		final String script = result.isSuccess() ? util.getJavascriptResult(0, jsParam)
				: util.getJavascriptResult(result.getCode(), "null");
		UiThreadUtil.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				callback.onResult(script, result);
			}
		});
	}
}
