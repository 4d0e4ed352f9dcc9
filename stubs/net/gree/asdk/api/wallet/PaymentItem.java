/*
 * Keeps the item's fields as given; no method here reads them back.
 */
package net.gree.asdk.api.wallet;

/** Stand-in for the GREE wallet's item of a payment. */
public class PaymentItem {
	private final String mItemId;
	private final String mItemName;
	private final double mUnitPrice;
	private final int mQuantity;
	private String mDescription;
	private String mImageUrl;

	public PaymentItem(String itemId, String itemName, double unitPrice, int quantity) {
		mItemId = itemId;
		mItemName = itemName;
		mUnitPrice = unitPrice;
		mQuantity = quantity;
	}

	public void setDescription(String description) {
		mDescription = description;
	}

	public void setImageUrl(String imageUrl) {
		mImageUrl = imageUrl;
	}
}
