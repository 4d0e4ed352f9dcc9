package com.qihoopay.insdk.matrix;

import android.content.Context;
import android.content.Intent;

import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the 360 SDK's entry point (the store is not rebuilt). invokeActivity opens the
 * payment screen (ContainerActivity), which takes no payment: when it closes the callback gets
 * {"error_code": -1} (left without paying); a request without an amount or access token gets
 * {"error_code": 1} (failed) at once.
 */
public class Matrix {
	private static IDispatcherCallback sCallback;

	public static void invokeActivity(Context context, Intent intent, IDispatcherCallback callback) {
		if (intent.getStringExtra("amount") == null || intent.getStringExtra("access_token") == null) {
			callback.onFinished(result(1, "no amount or access token"));
			return;
		}
		synchronized (Matrix.class) {
			sCallback = callback;
		}
		context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
	}

	/** The payment screen closed without a payment. */
	public static void closed(Intent intent) {
		IDispatcherCallback callback;
		synchronized (Matrix.class) {
			callback = sCallback;
			sCallback = null;
		}
		if (callback != null) {
			callback.onFinished(result(-1, "the payment of " + intent.getStringExtra("product_name") + " was left without paying"));
		}
	}

	private static String result(int code, String message) {
		try {
			return new JSONObject().put("error_code", code).put("error_msg", message).toString();
		} catch (JSONException e) {
			throw new IllegalArgumentException(e);
		}
	}
}
