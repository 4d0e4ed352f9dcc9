package com.ixrorio.hsp.payment.core.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.ixrorio.hsp.HSPCore;
import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.core.HSPThreadPoolManager;
import com.ixrorio.hsp.payment.HSPPayment;
import com.ixrorio.hsp.payment.core.constant.ClientStatus;
import com.ixrorio.hsp.payment.core.constant.ClientStatusCode;
import com.ixrorio.hsp.payment.core.db.PaymentDBManager;
import com.ixrorio.hsp.payment.core.manager.PaymentStateManager;
import com.ixrorio.hsp.payment.core.manager.ServerRequestManager;
import com.ixrorio.hsp.payment.core.model.ClientStatusData;
import com.ixrorio.hsp.payment.core.model.HSPPaymentResult;
import com.ixrorio.hsp.payment.core.model.PaymentHeader;
import com.ixrorio.hsp.ui.DialogManager;
import com.ixrorio.hsp.ui.ResourceUtil;
import com.ixrorio.hsp.ui.UiThreadUtil;
import com.ixrorio.hsp.util.Log;

import org.json.simple.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

/** What every store's purchase steps share: recording a stage, ending a purchase, progress and JSON. */
public class PaymentUtil {
	private static final String TAG = "PaymentUtil";
	private static final String DOMAIN = "PAYMENTSERVICE";

	/**
	 * Ends the purchase in flight: records its last stage and code, and calls the game's callback
	 * once (on the UI thread). A paid purchase whose item could not be given for want of an answer
	 * (stage CL500, no answer from the payment server) is kept as a retry target, to be given after
	 * a later login.
	 */
	public static void runPurchaseCallback(final ClientStatusData data, String productId, ClientStatus status,
			ClientStatusCode statusCode, int resultCode, String detailMessage, String userMessage, Exception e) {
		Log.d(TAG, "purchase ended: " + status + " " + statusCode + " " + resultCode + " " + detailMessage);
		if (e != null) {
			Log.e(TAG, detailMessage, e);
		}
		PaymentHeader header = data.getHeader();
		long txId = 0;
		if (header != null) {
			txId = header.getTxId();
			boolean retry = status == ClientStatus.CL500_ADD_ITEM && statusCode != ClientStatusCode.SUCCESS
					&& (resultCode == ServerRequestManager.NO_RESPONSE || resultCode == 528384);
			updateClientStatus(ResourceUtil.getContext(), data, retry ? ClientStatus.RTRY_RETRY_TARGET : status, statusCode);
			HSPThreadPoolManager.execute(new Runnable() {
				public void run() {
					ServerRequestManager.sendClientStatus(data);
				}
			});
		}
		stopProgressDialog(null);
		PaymentStateManager.setPurchaseResult(resultCode == 0 ? PaymentStateManager.PurchaseResult.SUCCESS
				: statusCode == ClientStatusCode.USER_CANCELED ? PaymentStateManager.PurchaseResult.CANCEL
						: PaymentStateManager.PurchaseResult.FAIL);
		final HSPResult result = resultCode == 0 ? HSPResult.getSuccessResult(DOMAIN)
				: HSPResult.getResult(DOMAIN, resultCode, userMessage != null ? userMessage : detailMessage);
		final HSPPaymentResult paymentResult = new HSPPaymentResult(resultCode, status.getValue(), txId, productId,
				detailMessage, null, null);
		final HSPPayment.PurchaseCB callback = PaymentStateManager.takePurchaseCallback();
		if (callback != null) {
			UiThreadUtil.runOnUiThread(new Runnable() {
				public void run() {
					callback.onPurchase(result, paymentResult);
				}
			});
		}
	}

	/** Records the stage the purchase has reached, without ending it. */
	public static void updateClientStatus(Context context, ClientStatusData data, ClientStatus status,
			ClientStatusCode statusCode) {
		PaymentHeader header = data.getHeader();
		if (header == null) {
			return;
		}
		header.setStatus(status.getValue());
		header.setCode(statusCode.getValue());
		try {
			PaymentDBManager.save(context, data);
		} catch (Exception e) {
			Log.e(TAG, "cannot record the purchase status", e);
		}
	}

	public static void showProgressDialog(Activity activity, String message) {
		Log.d(TAG, "progress: " + message);
		PaymentStateManager.setShowingProgressDialog(true);
		DialogManager.showProgressDialog(false);
	}

	public static void stopProgressDialog(Activity activity) {
		PaymentStateManager.setShowingProgressDialog(false);
		DialogManager.closeAllProgressDialog();
	}

	/** Finishes a store's activity; the game's own activity is never finished. */
	public static void finishActivity(Activity activity) {
		if (activity != null && activity != HSPCore.getInstance().getGameActivity()) {
			activity.finish();
		}
	}

	/** Opens a page of the payment server (e.g. the payment agreement) in the browser. */
	public static void showWebView(String url) {
		if (url == null) {
			return;
		}
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		ResourceUtil.getContext().startActivity(intent);
	}

	public static String makeJSONString(Map<String, ?> map) {
		return JSONObject.toJSONString(map);
	}

	/** The purchase's keys that the developer payload carries through Google Play. */
	public static Map<String, Object> makeDeveloperPayloadMapForGoogle(PaymentHeader header) {
		Map<String, Object> map = new LinkedHashMap<String, Object>();
		map.put("gno", (long) header.getGameNo());
		map.put("memberNo", header.getMemberNo());
		map.put("rcv", header.getReceiverMemberNo());
		map.put("rt", header.getRequestTime());
		map.put("rqr", header.getRequester());
		map.put("orderSeq", header.getTxId());
		map.put("transactionId", header.getClientTxNo());
		return map;
	}
}
