package com.milevo.toaststore.sdk.common.activity;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.milevo.toaststore.sdk.common.util.ToastStorePaymentApiRequestor;

/**
 * Stand-in for the Toast store SDK's payment activity (the store is not rebuilt). It hands out
 * reservation numbers (getPrepareSeq) and takes no payment: requestPurchase comes back to
 * onActivityResult (request code 1) as cancelled without paying, or as an error for a reservation
 * it did not hand out.
 */
public class ToastStorePaymentActivity extends Activity {
	public static final int TOAST_STORE_BILLING_RESULTCODE_SUCCESS = ToastStorePaymentApiRequestor.TOAST_STORE_BILLING_RESULTCODE_SUCCESS;
	public static final int TOAST_STORE_BILLING_RESULTCODE_USERCANCEL = 2;
	public static final int TOAST_STORE_BILLING_RESULTCODE_ERROR = ToastStorePaymentApiRequestor.TOAST_STORE_BILLING_RESULTCODE_ERROR;

	/** A new reservation of a payment of the product. */
	public String getPrepareSeq(String productId) {
		return ToastStorePaymentApiRequestor.reserve(productId);
	}

	public void requestPurchase(Activity activity, String productId, String prepareSeq) {
		final boolean reserved = ToastStorePaymentApiRequestor.isReserved(prepareSeq);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (reserved) {
					onActivityResult(1, TOAST_STORE_BILLING_RESULTCODE_USERCANCEL, null);
				} else {
					onActivityResult(1, TOAST_STORE_BILLING_RESULTCODE_ERROR, ToastStorePaymentApiRequestor.error("unknown reservation"));
				}
			}
		});
	}
}
