/*
 * Holds one store purchase as the raw JSON text and signature the store sent, with the JSON parsed
 * once in the constructor. The getters read single fields from that parsed object, so a malformed
 * string fails at construction with JSONException and never later.
 */
package com.ixrorio.hsp.payment.googleplay.v3.model;

import org.json.JSONException;
import org.json.JSONObject;

/** A purchase made in Google Play: its purchase data (JSON, as the store sent it) and signature. */
public class Purchase {
	private final String mOriginalJson;
	private final String mSignature;
	/**
	 * Parsed copy of mOriginalJson. Field getters read from it, while getOriginalJson returns the
	 * text exactly as received.
	 */
	private final JSONObject mData;

	public Purchase(String purchaseData, String signature) throws JSONException {
		mOriginalJson = purchaseData;
		mSignature = signature;
		mData = new JSONObject(purchaseData);
	}

	public String getOrderId() {
		// optString returns an empty string, not null, when the key is absent. The same holds for
		// the other string getters, and optLong returns 0.
		return mData.optString("orderId");
	}

	public String getSku() {
		return mData.optString("productId");
	}

	public long getPurchaseTime() {
		return mData.optLong("purchaseTime");
	}

	public String getDeveloperPayload() {
		return mData.optString("developerPayload");
	}

	public String getToken() {
		return mData.optString("purchaseToken");
	}

	public String getOriginalJson() {
		return mOriginalJson;
	}

	public String getSignature() {
		return mSignature;
	}

	@Override
	public String toString() {
		return "Purchase: " + mOriginalJson;
	}
}
