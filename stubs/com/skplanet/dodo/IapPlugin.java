package com.skplanet.dodo;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the T store in-app payment library (the store is not rebuilt). It takes no payment:
 * every payment request comes back unpaid, as the store does when its payment screen is left
 * without paying (result code "9100"), and the purchase history of any product holds no payment.
 * Each request is answered once, on the main thread, after its request id has been handed back.
 */
public class IapPlugin {
	/** The store's code of a payment screen left without paying. */
	private static final String CODE_UNPAID = "9100";

	public interface RequestCallback {
		void onResponse(IapResponse response);

		void onError(String requestId, String code, String message);
	}

	private final String mMode;
	private boolean mExited;
	private int mRequests;

	private IapPlugin(String mode) {
		mMode = mode;
	}

	/** mode: "development" or "real". */
	public static IapPlugin getPlugin(Context context, String mode) {
		return new IapPlugin(mode);
	}

	public void exit() {
		mExited = true;
	}

	/** params: appid=..&product_id=..&product_name=..; answered unpaid. */
	public Bundle sendPaymentRequest(String params, final RequestCallback callback) {
		final String id = nextId();
		if (id == null || params == null || !params.contains("appid=") || !params.contains("product_id=")) {
			return null;
		}
		answer(callback, id, result(CODE_UNPAID, "the payment screen was left without paying (" + mMode + ")"));
		Bundle bundle = new Bundle();
		bundle.putString("req.id", id);
		return bundle;
	}

	/**
	 * A command {"method": M, "param": {"appid": A, "product_id": [P], "action": X}}:
	 * request_purchase_history (no payment was made: validity 0) or change_product_properties
	 * (refused: nothing was bought to change).
	 */
	public Bundle sendCommandRequest(String request, final RequestCallback callback) {
		final String id = nextId();
		if (id == null) {
			return null;
		}
		String method;
		try {
			method = new JSONObject(request).getString("method");
		} catch (JSONException e) {
			method = null;
		}
		if ("request_purchase_history".equals(method)) {
			JSONObject result = result("0000", "");
			put(result, "product", new org.json.JSONArray().put(put(new JSONObject(), "validity", 0)));
			answer(callback, id, result);
		} else {
			final String code = "change_product_properties".equals(method) ? "9200" : "9900";
			final String message = method == null ? "unreadable request" : "no purchase of the product to change by " + method;
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				public void run() {
					callback.onError(id, code, message);
				}
			});
		}
		Bundle bundle = new Bundle();
		bundle.putString("req.id", id);
		return bundle;
	}

	private synchronized String nextId() {
		return mExited ? null : "TS" + (++mRequests);
	}

	private static JSONObject result(String code, String message) {
		JSONObject result = new JSONObject();
		put(result, "code", code);
		put(result, "message", message);
		return result;
	}

	private static void answer(final RequestCallback callback, final String id, JSONObject result) {
		final IapResponse response = new IapResponse(put(new JSONObject(), "result", result).toString());
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				callback.onResponse(response);
			}
		});
	}

	private static JSONObject put(JSONObject json, String key, Object value) {
		try {
			return json.put(key, value);
		} catch (JSONException e) {
			throw new IllegalArgumentException(key, e);
		}
	}
}
