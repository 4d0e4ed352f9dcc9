/*
 * Parses a product's JSON listing once when constructed and reads each field from it on request.
 * An invalid string fails construction with JSONException, so a built instance always has a parsed
 * object.
 */
package com.ixrorio.hsp.payment.googleplay.v3.model;

import org.json.JSONException;
import org.json.JSONObject;

/** A product as Google Play lists it: SKU, type, display price, title, description, currency. */
public class SkuDetails {
	private final JSONObject mData;

	public SkuDetails(String json) throws JSONException {
		mData = new JSONObject(json);
	}

	public String getSku() {
		return mData.optString("productId");
	}

	public String getType() {
		return mData.optString("type");
	}

	public String getPrice() {
		return mData.optString("price");
	}

	public String getTitle() {
		return mData.optString("title");
	}

	public String getDescription() {
		return mData.optString("description");
	}

	public String getCurrencyCode() {
		// Like every getter here, this yields an empty string when the listing lacks the key.
		return mData.optString("price_currency_code");
	}

	@Override
	public String toString() {
		return "SkuDetails: " + mData;
	}
}
