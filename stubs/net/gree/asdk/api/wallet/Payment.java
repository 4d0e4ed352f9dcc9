package net.gree.asdk.api.wallet;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.apache.http.HeaderIterator;

import java.util.ArrayList;

/**
 * Stand-in for the GREE wallet payment (the platform is not rebuilt). It takes no payment: a request
 * comes back to the listener, on the main thread, as cancelled without paying; a request with no
 * items fails (code 400).
 */
public class Payment {
	public interface PaymentListener {
		void onSuccess(int responseCode, HeaderIterator headers, String paymentId);

		void onFailure(int responseCode, HeaderIterator headers, String paymentId, String responseBody);

		void onCancel(int responseCode, HeaderIterator headers, String paymentId);
	}

	private final String mMessage;
	private final ArrayList<PaymentItem> mItems;
	private String mCallbackUrl;

	public Payment(String message, ArrayList<PaymentItem> items) {
		mMessage = message;
		mItems = items;
	}

	public Payment setCallbackUrl(String callbackUrl) {
		mCallbackUrl = callbackUrl;
		return this;
	}

	public void request(Context context, final PaymentListener listener) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (mItems == null || mItems.isEmpty()) {
					listener.onFailure(400, null, null, "no items to pay for " + mMessage);
				} else {
					listener.onCancel(0, null, null);
				}
			}
		});
	}
}
