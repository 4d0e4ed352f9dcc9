/*
 * Wraps the payment service and the configured store. initialize sets up PaymentService and, for
 * the ChuKong store, also loads its plugins. purchase and closePaymentService go through
 * PaymentService's instance and report false when that throws a RuntimeException, which they log
 * as a call before initialize. redeem works only through ChuKongWrapper. requestProductInfos asks
 * the mashup server for the store's products in the device's currency and hands the list to its
 * callback on the UI thread.
 */
package com.ixrorio.hsp.payment;

import android.app.Activity;

import com.ixrorio.hsp.HSPCore;
import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.core.HSPUiResHandler;
import com.ixrorio.hsp.core.MashupMessageUtil;
import com.ixrorio.hsp.payment.chukong.ChuKongWrapper;
import com.ixrorio.hsp.payment.core.PaymentService;
import com.ixrorio.hsp.payment.core.constant.StoreId;
import com.ixrorio.hsp.payment.core.manager.CacheManager;
import com.ixrorio.hsp.payment.googleplay.v3.GooglePlayPurchase;
import com.ixrorio.hsp.util.Log;
import com.ixrorio.hsp.xdr.hsp13.request.ReqPaymentProductByTierAmt;
import com.ixrorio.hsp.xdr.hsp13.response.AnsPaymentProductByTierAmt;
import com.ixrorio.hsp.xdr.hsp13.response.PaymentProductInfo;

import java.util.ArrayList;
import java.util.Currency;
import java.util.List;
import java.util.Locale;

/**
 * The game's payment: set up the configured store, buy a product, redeem a code, and list the
 * products of the store.
 */
public class HSPPayment {
	private static final String TAG = "HSPPayment";
	private static final String DOMAIN = "PAYMENTSERVICE";

	public interface PurchaseCB {
		/** paymentResult: the HSPPaymentResult of the purchase, null when it did not start. */
		void onPurchase(HSPResult result, Object paymentResult);
	}

	public interface HSPRedeemCB {
		void onRedeem(HSPResult result);
	}

	public interface ProductInfosCB {
		void onProductInfos(List<HSPPaymentProductInfo> productInfos, HSPResult result);
	}

	/** Sets up the store of HSP_PAYMENT_STORE_ID; a store whose manifest entries are missing stays off. */
	public static void initialize(Activity activity) {
		// Any Exception from the store setup is logged and not rethrown, so the caller carries on
		// with payment off.
		try {
			PaymentService.initialize(activity);
			// The constant is on the left, so a null store id compares false instead of throwing.
			if (StoreId.CHU_KONG.getValue().equalsIgnoreCase(CacheManager.getStoreId())) {
				ChuKongWrapper.getInstance().loadPlugins(activity);
			}
		} catch (Exception e) {
			Log.e(TAG, "payment is not initialized", e);
		}
	}

	public static void uninitialize() {
		PaymentService.unregisterPaymentService();
	}

	public static boolean closePaymentService() {
		// A RuntimeException is logged as a call before initialize and turned into false.
		try {
			return PaymentService.getInstance().closePaymentService();
		} catch (RuntimeException e) {
			Log.w(TAG, "closePaymentService before initialize");
			return false;
		}
	}

	public static boolean purchase(Activity activity, String productId, PurchaseCB callback) {
		return purchase(activity, productId, 0, callback);
	}

	/** extra: the member number the product is a present for (0: for the buyer). */
	public static boolean purchase(Activity activity, String productId, long extra, PurchaseCB callback) {
		try {
			return PaymentService.getInstance().purchase(activity, productId, extra, callback);
		} catch (RuntimeException e) {
			Log.w(TAG, "purchase before initialize");
			return false;
		}
	}

	/** Only the ChuKong store redeems codes; with another store the answer is a failure. */
	public static void redeem(String code, HSPRedeemCB callback) {
		if (StoreId.CHU_KONG.getValue().equalsIgnoreCase(CacheManager.getStoreId())) {
			ChuKongWrapper.getInstance().redeemWithCode(code, callback);
		} else {
			// With another store the failure is answered at once on the calling thread.
			callback.onRedeem(HSPResult.getResult(DOMAIN, 528387, "The store " + CacheManager.getStoreId()
					+ " does not redeem codes."));
		}
	}

	public static void requestGoogleIabProductInfos(List<String> productIds, GooglePlayPurchase.GoogleProductInfoCB callback) {
		GooglePlayPurchase.getInstance().getSkuDetailsAsync(productIds, callback);
	}

	/** The products of the configured store in the device's currency, from the payment server. */
	public static void requestProductInfos(final ProductInfosCB callback) {
		ReqPaymentProductByTierAmt req = new ReqPaymentProductByTierAmt();
		MashupMessageUtil.makeHeader(req.header);
		HSPCore core = HSPCore.getInstance();
		// Service code and game number come from the core, like the session fields of the header.
		req.svcCode = core.getGameID();
		req.gameNo = core.getGameNo();
		String storeId = CacheManager.getStoreId();
		// Without a configured store the request asks for the Google checkout store's products.
		req.storeId = storeId != null ? storeId : StoreId.GOOGLE_CHECKOUT.getValue();
		Currency currency = null;
		// Currency.getInstance throws IllegalArgumentException when the locale's country is not a
		// supported ISO 3166 code. It can also return null for a country that has no currency.
		try {
			currency = Currency.getInstance(Locale.getDefault());
		} catch (IllegalArgumentException e) {
			Log.w(TAG, "no currency for the default locale");
		}
		// Both the caught exception and a null currency end here, before any request is sent; the
		// callback gets a null list on the calling thread.
		if (currency == null) {
			callback.onProductInfos(null, HSPResult.getResult(DOMAIN, 4097,
					"The device locale " + Locale.getDefault() + " has no currency."));
			return;
		}
		// The ISO 4217 code, such as "KRW" for a Korean locale.
		req.crncy = currency.getCurrencyCode();
		// With the default session check, an offline SDK gets MASHUP 4101 here and the list stays
		// null.
		MashupMessageUtil.request(req, new HSPUiResHandler() {
			public void onReceive(Object tag, HSPResult result, byte[] body) {
				AnsPaymentProductByTierAmt ans = new AnsPaymentProductByTierAmt();
				List<HSPPaymentProductInfo> list = null;
				if (result.isSuccess()) {
					// A missing body, or one that does not load, is reported under this class's
					// domain, not MASHUP.
					if (!MashupMessageUtil.load(ans, body)) {
						result = HSPResult.getResult(DOMAIN, 4097);
					} else if (ans.header.status != 0) {
						result = HSPResult.getResult(DOMAIN, ans.header.status);
					} else {
						list = new ArrayList<HSPPaymentProductInfo>();
						// products holds plain Objects; each one is cast to PaymentProductInfo.
						for (Object product : ans.productInfoResult.products) {
							list.add(new HSPPaymentProductInfo((PaymentProductInfo) product));
						}
						result = HSPResult.getSuccessResult(DOMAIN);
					}
				}
				// On every failure the list is null, not empty; only success gives a list, which
				// may be empty.
				callback.onProductInfos(list, result);
			}
		});
	}
}
