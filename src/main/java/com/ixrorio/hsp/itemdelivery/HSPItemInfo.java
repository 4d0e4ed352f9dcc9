package com.ixrorio.hsp.itemdelivery;

import org.json.JSONObject;

/**
 * An item waiting for delivery to the member: the item's id, its sequence number in the delivery,
 * the quantity, the store it came from and the member who sent it.
 */
public class HSPItemInfo {

	private final String mItemId;
	private final long mItemSequence;
	private final int mQuantity;
	private final String mStoreId;
	private final long mSentMemberNo;

	HSPItemInfo(JSONObject json) {
		mItemId = json.optString("itemId", null);
		mItemSequence = json.optLong("itemSequence");
		mQuantity = json.optInt("quantity");
		mStoreId = json.optString("storeId", null);
		mSentMemberNo = json.optLong("sentMemberNo");
	}

	public String getItemId() {
		return mItemId;
	}

	public long getItemSequence() {
		return mItemSequence;
	}

	public int getQuantity() {
		return mQuantity;
	}

	public String getStoreId() {
		return mStoreId;
	}

	public long getSentMemberNo() {
		return mSentMemberNo;
	}
}
