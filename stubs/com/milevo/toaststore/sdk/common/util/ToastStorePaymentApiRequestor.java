package com.milevo.toaststore.sdk.common.util;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.milevo.toaststore.sdk.common.base.ApiCallback;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the Toast store SDK's payment API (the store is not rebuilt): it keeps the
 * reservations handed out and, as no payment is ever taken, answers that a reservation has no
 * payment ("null"); a reservation it never handed out is an error (message URL-encoded). Answers
 * come on the main thread.
 */
public class ToastStorePaymentApiRequestor {
	public static final int TOAST_STORE_BILLING_RESULTCODE_SUCCESS = 1;
	public static final int TOAST_STORE_BILLING_RESULTCODE_ERROR = 3;

	private static final Set<String> sReserved = Collections.synchronizedSet(new HashSet<String>());
	private ApiCallback mCallback;

	public void setApiCallback(ApiCallback callback) {
		mCallback = callback;
	}

	public void getPaymentSeqByPrepareSeq(final String prepareSeq) {
		final ApiCallback callback = mCallback;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (isReserved(prepareSeq)) {
					callback.onApiResult(TOAST_STORE_BILLING_RESULTCODE_SUCCESS, new Intent().putExtra("paymentSeq", "null"));
				} else {
					callback.onApiResult(TOAST_STORE_BILLING_RESULTCODE_ERROR, error("unknown reservation " + prepareSeq));
				}
			}
		});
	}

	/** A new reservation number of a payment of the product. */
	public static String reserve(String productId) {
		String prepareSeq = productId + "." + System.nanoTime();
		sReserved.add(prepareSeq);
		return prepareSeq;
	}

	public static boolean isReserved(String prepareSeq) {
		return prepareSeq != null && sReserved.contains(prepareSeq);
	}

	public static Intent error(String message) {
		return new Intent().putExtra("message", URLEncoder.encode(message, StandardCharsets.UTF_8));
	}
}
