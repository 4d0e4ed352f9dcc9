package com.ixrorio.hsp.payment.core;

import android.app.Activity;

/**
 * A store's purchase: started for the current payment header; its outcome comes only through the
 * purchase callback.
 */
public interface StoreAction {

	/** Starts the purchase of the current header; true once it is under way. */
	boolean purchase(Activity activity);

	boolean closePaymentService();
}
