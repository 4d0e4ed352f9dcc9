package com.ixrorio.hsp.payment.teststore;

import android.app.Activity;

import com.ixrorio.hsp.payment.core.StoreAction;

/**
 * The test store's action. No store stands behind it to take a payment, so a purchase does not
 * start and is answered as refused: nothing is ever given without a payment.
 */
public class TestStorePurchase implements StoreAction {
	private static TestStorePurchase instance = null;

	private TestStorePurchase() {
	}

	public static synchronized TestStorePurchase getInstance() {
		if (instance == null) {
			instance = new TestStorePurchase();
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
