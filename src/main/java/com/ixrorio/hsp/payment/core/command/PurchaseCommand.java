/*
 * Runs one purchase request for the game: it refuses at once when no member is online, builds the
 * payment header for the product, claims the single purchase slot in PaymentStateManager and then
 * asks the configured store to start. Every early stop reports to the game's callback; once the
 * store has started, the outcome comes only from the store's purchase flow.
 */
package com.ixrorio.hsp.payment.core.command;

import android.app.Activity;

import com.ixrorio.hsp.HSPCore;
import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.core.HSPInternalState;
import com.ixrorio.hsp.payment.HSPPayment;
import com.ixrorio.hsp.payment.core.PaymentService;
import com.ixrorio.hsp.payment.core.StoreAction;
import com.ixrorio.hsp.payment.core.constant.ClientApiType;
import com.ixrorio.hsp.payment.core.constant.ClientStatus;
import com.ixrorio.hsp.payment.core.constant.ClientStatusCode;
import com.ixrorio.hsp.payment.core.manager.CacheManager;
import com.ixrorio.hsp.payment.core.manager.PaymentStateManager;
import com.ixrorio.hsp.payment.core.model.ClientStatusData;
import com.ixrorio.hsp.payment.core.model.PaymentHeader;
import com.ixrorio.hsp.payment.core.util.PaymentUtil;
import com.ixrorio.hsp.ui.ResourceUtil;
import com.ixrorio.hsp.ui.UiThreadUtil;

/**
 * Starts a purchase of the logged-in member: makes its header (extra: the member it is a present
 * for, 0 for none) and hands it to the store. One purchase runs at a time.
 */
public class PurchaseCommand implements Runnable {
	/**
	 * Result code used for each failure this command reports itself.
	 */
	private static final int FAIL = 528387;

	private final Activity mActivity;
	private final String mProductId;
	private final long mExtra;
	private final HSPPayment.PurchaseCB mCallback;

	public PurchaseCommand(Activity activity, String productId, long extra, HSPPayment.PurchaseCB callback) {
		mActivity = activity;
		mProductId = productId;
		mExtra = extra;
		mCallback = callback;
	}

	public void run() {
		HSPCore core = HSPCore.getInstance();
		if (core == null || !HSPInternalState.isOnline()) {
			refuse(ResourceUtil.getString("hsp.payment.err.msg.not.login"));
			return;
		}
		long now = System.currentTimeMillis();
		// The header starts at stage CL100 with code SUCCESS, requester ANDROID and the store id
		// from CacheManager; one clock reading fills each time argument.
		PaymentHeader header = new PaymentHeader(1, 0, now, now, core.getMemberNo(), core.getGameNo(), mProductId,
				CacheManager.getStoreId(), ClientStatus.CL100_START_PURCHASE.getValue(),
				ClientStatusCode.SUCCESS.getValue(), "ANDROID", now);
		header.setApiType(ClientApiType.PURCHASE);
		header.setReceiverMemberNo(mExtra);
		// The slot must be claimed before asking the store, because the store's purchase reads the
		// current header that start has just set.
		if (!PaymentStateManager.start(header, mCallback)) {
			refuse("Another purchase is in progress.");
			return;
		}
		StoreAction storeAction = PaymentService.getInstance().getStoreAction();
		if (storeAction == null || !storeAction.purchase(mActivity)) {
			ClientStatusData data = new ClientStatusData(header);
			data.setDetailMessage("The store " + header.getStoreId() + " cannot start a purchase.");
			// runPurchaseCallback takes the callback out of PaymentStateManager, which frees the
			// slot that start claimed; without it no later purchase could start.
			PaymentUtil.runPurchaseCallback(data, mProductId, ClientStatus.CL100_START_PURCHASE,
					ClientStatusCode.LIBRARY_EXCEPTION, FAIL, data.getDetailMessage(),
					ResourceUtil.getString("hsp.payment.err.msg.exception"), null);
		}
	}

	/**
	 * Reports a refusal that happens before the slot is claimed, so it calls the callback
	 * directly, with no payment result, and leaves PaymentStateManager alone.
	 */
	private void refuse(String message) {
		final HSPResult result = HSPResult.getResult("PAYMENTSERVICE", FAIL, message);
		UiThreadUtil.runOnUiThread(new Runnable() {
			public void run() {
				mCallback.onPurchase(result, null);
			}
		});
	}
}
