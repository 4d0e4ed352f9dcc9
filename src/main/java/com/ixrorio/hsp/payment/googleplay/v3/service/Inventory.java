package com.ixrorio.hsp.payment.googleplay.v3.service;

import com.ixrorio.hsp.payment.googleplay.v3.model.Purchase;
import com.ixrorio.hsp.payment.googleplay.v3.model.SkuDetails;

import java.util.HashMap;
import java.util.Map;

/** What a query of Google Play found: products' details and the purchases not yet consumed, by SKU. */
public class Inventory {
	private final Map<String, SkuDetails> mSkuDetails = new HashMap<String, SkuDetails>();
	private final Map<String, Purchase> mPurchases = new HashMap<String, Purchase>();

	public SkuDetails getSkuDetails(String sku) {
		return mSkuDetails.get(sku);
	}

	public Purchase getPurchase(String sku) {
		return mPurchases.get(sku);
	}

	void addSkuDetails(SkuDetails details) {
		mSkuDetails.put(details.getSku(), details);
	}

	void addPurchase(Purchase purchase) {
		mPurchases.put(purchase.getSku(), purchase);
	}
}
