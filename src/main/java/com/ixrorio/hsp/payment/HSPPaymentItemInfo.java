/*
 * Holds one item of a store product as read-only values. The package-private constructor turns the
 * server's integer codes into the two enums, and the getters return what was stored.
 */
package com.ixrorio.hsp.payment;

/** An item a product of the game's store gives. */
public class HSPPaymentItemInfo {

	public enum HSPItemProvideType {
		HSP_ITEMPROVIDETYPE_COIN, HSP_ITEMPROVIDETYPE_ITEM
	}

	public enum HSPItemUseType {
		HSP_ITEMUSETYPE_ONCE, HSP_ITEMUSETYPE_FOREVER
	}

	private final String mItemID;
	private final String mItemName;
	private final HSPItemProvideType mProvideType;
	private final HSPItemUseType mUseType;
	private final String mDescription;
	private final String mInformation;
	private final int mQuantity;

	/** provideType 0 is a coin, else an item; useType 0 is used once, else kept for ever. */
	HSPPaymentItemInfo(String itemID, String itemName, int provideType, int useType, String description,
			String information, int quantity) {
		mItemID = itemID;
		mItemName = itemName;
		// Only 0 maps to a coin; any other value, including negatives and unknown codes, becomes
		// an item.
		mProvideType = provideType == 0 ? HSPItemProvideType.HSP_ITEMPROVIDETYPE_COIN
				: HSPItemProvideType.HSP_ITEMPROVIDETYPE_ITEM;
		// Likewise only 0 means used once; every other code means kept for ever.
		mUseType = useType == 0 ? HSPItemUseType.HSP_ITEMUSETYPE_ONCE : HSPItemUseType.HSP_ITEMUSETYPE_FOREVER;
		mDescription = description;
		mInformation = information;
		mQuantity = quantity;
	}

	public String getItemID() {
		return mItemID;
	}

	public String getItemName() {
		return mItemName;
	}

	public HSPItemProvideType getItemProvideType() {
		return mProvideType;
	}

	public HSPItemUseType getItemUseType() {
		return mUseType;
	}

	public String getItemDescription() {
		return mDescription;
	}

	public String getItemInfomation() {
		return mInformation;
	}

	public int getItemQuantity() {
		return mQuantity;
	}

	@Override
	public String toString() {
		// The name, ids, types and quantity are shown; description and information are left out.
		return "HSPPaymentItemInfo [itemID=" + mItemID + ", itemName=" + mItemName + ", provideType=" + mProvideType
				+ ", useType=" + mUseType + ", quantity=" + mQuantity + "]";
	}
}
