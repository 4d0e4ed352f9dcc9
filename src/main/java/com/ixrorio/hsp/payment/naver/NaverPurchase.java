package com.ixrorio.hsp.payment.naver;

import android.app.Activity;

import com.ixrorio.hsp.payment.core.StoreAction;

/**
 * The Naver apps store's action. This SDK has no purchase flow for it: the store's payment activity
 * (NaverIAPActivity) is not part of it, so a purchase does not start and is answered as refused.
 */
public class NaverPurchase implements StoreAction {
	private static NaverPurchase instance = null;

	private NaverPurchase() {
	}

	public static synchronized NaverPurchase getInstance() {
		if (instance == null) {
			instance = new NaverPurchase();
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
