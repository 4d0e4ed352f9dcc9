package com.ixrorio.hsp.payment.core.manager;

import com.ixrorio.hsp.payment.HSPPayment;
import com.ixrorio.hsp.payment.core.model.PaymentHeader;

/**
 * The one purchase in flight: its header, the game's callback, whether a progress dialog shows and
 * how it ended (NONE until the purchase callback has run).
 */
public class PaymentStateManager {

	public enum PurchaseResult {
		NONE, SUCCESS, FAIL, CANCEL
	}

	private static PaymentHeader sCurrentPaymentHeader;
	private static HSPPayment.PurchaseCB sPurchaseCallback;
	private static PurchaseResult sPurchaseResult = PurchaseResult.NONE;
	private static boolean sShowingProgressDialog;

	public static synchronized PaymentHeader getCurrentPaymentHeader() {
		return sCurrentPaymentHeader;
	}

	public static synchronized void setCurrentPaymentHeader(PaymentHeader header) {
		sCurrentPaymentHeader = header;
	}

	/** Takes the callback of the purchase in flight, so that it is called once. */
	public static synchronized HSPPayment.PurchaseCB takePurchaseCallback() {
		HSPPayment.PurchaseCB callback = sPurchaseCallback;
		sPurchaseCallback = null;
		return callback;
	}

	/** Starts a purchase: false while another is in flight. */
	public static synchronized boolean start(PaymentHeader header, HSPPayment.PurchaseCB callback) {
		if (sPurchaseCallback != null) {
			return false;
		}
		sCurrentPaymentHeader = header;
		sPurchaseCallback = callback;
		sPurchaseResult = PurchaseResult.NONE;
		return true;
	}

	public static synchronized PurchaseResult getPurchaseResult() {
		return sPurchaseResult;
	}

	public static synchronized void setPurchaseResult(PurchaseResult result) {
		sPurchaseResult = result;
	}

	public static synchronized void setShowingProgressDialog(boolean showing) {
		sShowingProgressDialog = showing;
	}

	/** No purchase timer is started in this SDK, so there is none to stop. */
	public static void cancelTimer() {
	}

	public static synchronized void resetState() {
		sCurrentPaymentHeader = null;
		sPurchaseCallback = null;
		sPurchaseResult = PurchaseResult.NONE;
		sShowingProgressDialog = false;
	}
}
