package com.kt.olleh.inapp;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the olleh market in-app payment activity (the store is not rebuilt). It takes no
 * payment: a purchase comes back unpaid, as the store reports a payment screen left without paying
 * (error "I001"), to the listener given to init, on the main thread. A purchase without an
 * application or digital id is an error ("E001").
 */
public class KTInAppActivity extends Activity {
	private OnInAppListener mListener;

	protected void init(OnInAppListener listener) {
		mListener = listener;
	}

	protected void purchase(final String appId, final String digitalId) {
		final OnInAppListener listener = mListener;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (appId == null || appId.isEmpty() || digitalId == null || digitalId.isEmpty()) {
					listener.OnError("E001", "no application or digital id: " + appId + ", " + digitalId);
				} else {
					listener.OnError("I001", "the payment of " + digitalId + " was left without paying");
				}
			}
		});
	}
}
