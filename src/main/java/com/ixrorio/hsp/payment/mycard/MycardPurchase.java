package com.ixrorio.hsp.payment.mycard;

import android.app.Activity;

import com.ixrorio.hsp.payment.core.StoreAction;

/**
 * The MyCard store's action. This SDK has no purchase flow for it: the store's top-up and payment
 * activities (MycardTopupActivity, MycardPgPaymentActivity, MycardPgWebViewActivity) are not part of
 * it, so a purchase does not start and is answered as refused.
 */
public class MycardPurchase implements StoreAction {
	private static MycardPurchase instance = null;

	private MycardPurchase() {
	}

	public static synchronized MycardPurchase getInstance() {
		if (instance == null) {
			instance = new MycardPurchase();
		}
		return instance;
	}

	@Override
	public boolean purchase(Activity activity) {
		return false;
	}

	@Override
	public boolean closePaymentService() {
		return true;
	}
}
