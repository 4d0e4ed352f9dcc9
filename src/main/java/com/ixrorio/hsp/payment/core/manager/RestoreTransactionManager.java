/*
 * Runs on a pool thread after login: reads the logged-in member's RTRY records from
 * PaymentDBManager and sends each either to its store's restore or, for other stores, back to the
 * payment server's addItem call. The server's answer decides what happens to the record, and every
 * replayed record is reported to the payment server afterwards.
 */
package com.ixrorio.hsp.payment.core.manager;

import android.content.Context;

import com.ixrorio.hsp.HSPCore;
import com.ixrorio.hsp.core.HSPThreadPoolManager;
import com.ixrorio.hsp.payment.core.constant.ClientStatus;
import com.ixrorio.hsp.payment.core.constant.ClientStatusCode;
import com.ixrorio.hsp.payment.core.constant.StoreId;
import com.ixrorio.hsp.payment.core.db.PaymentDBManager;
import com.ixrorio.hsp.payment.core.model.ClientStatusData;
import com.ixrorio.hsp.payment.core.model.HSPPaymentResult;
import com.ixrorio.hsp.payment.core.util.PaymentUtil;
import com.ixrorio.hsp.payment.toaststore.ToastStorePurchase;
import com.ixrorio.hsp.payment.tstore.TStorePurchase;
import com.ixrorio.hsp.util.Log;

/**
 * After a login, gives the member the items of paid purchases that were not given (the retry
 * targets of the payment database): T store and Toast store ask their store first; the others send
 * the kept receipt to the payment server again.
 */
public class RestoreTransactionManager {
	private static final String TAG = "RestoreTransactionManager";

	public static void restoreTransaction(final Context context) {
		// Read here, on the caller's thread, so the background task works for the member logged in
		// when restoreTransaction was called.
		final long memberNo = HSPCore.getInstance().getMemberNo();
		HSPThreadPoolManager.execute(new Runnable() {
			public void run() {
				String retry = ClientStatus.RTRY_RETRY_TARGET.getValue();
				for (ClientStatusData data : PaymentDBManager.getRetryTargets(context, memberNo, retry)) {
					String storeId = data.getHeader().getStoreId();
					Log.d(TAG, "restore " + data.getHeader());
					// Store ids are compared ignoring case, so a header holding "tstore" still
					// goes to the T store restore.
					if (StoreId.T_STORE.getValue().equalsIgnoreCase(storeId)) {
						TStorePurchase.tstoreRestore(context, data);
					} else if (StoreId.TOAST_STORE.getValue().equalsIgnoreCase(storeId)) {
						ToastStorePurchase.toastStoreRestore(context, data);
					} else {
						restore(context, data, memberNo);
					}
				}
			}
		});
	}

	private static void restore(Context context, ClientStatusData data, long memberNo) {
		long txId = data.getHeader().getTxId();
		String retry = ClientStatus.RTRY_RETRY_TARGET.getValue();
		HSPPaymentResult result = ServerRequestManager.requestAddItem(data.getHeader(), data.getData(), data.getReceipt());
		data.setDetailMessage("restore: " + result.getCode() + " " + result.getMessage());
		// Code 0 rewrites the record with stage CL500 and SUCCESS, so it no longer matches a retry
		// query but stays in the table.
		if (result.getCode() == 0) {
			PaymentUtil.updateClientStatus(context, data, ClientStatus.CL500_ADD_ITEM, ClientStatusCode.SUCCESS);
		} else if (result.getCode() == ServerRequestManager.NO_RESPONSE) {
			PaymentDBManager.updateRetryTargetRetryCount(context, txId, memberNo, retry);
		} else {
			PaymentDBManager.deleteRetryTarget(context, txId, retry);
		}
		// Reported whatever the outcome, on the same pool thread, so the loop waits for this call
		// too.
		ServerRequestManager.sendClientStatus(data);
	}
}
