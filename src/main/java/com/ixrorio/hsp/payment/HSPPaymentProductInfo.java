/*
 * Turns one product of the payment server's answer into a value object for the game. The
 * constructor copies each text field once, parses the price text into a number and the two
 * validity texts into dates, and wraps every entry of the answer's item list as an
 * HSPPaymentItemInfo. The getters only return what the constructor stored, and toString prints
 * most of it for logs.
 */
package com.ixrorio.hsp.payment;

import com.ixrorio.hsp.util.Log;
import com.ixrorio.hsp.xdr.hsp13.response.PaymentItemInfo;
import com.ixrorio.hsp.xdr.hsp13.response.PaymentProductInfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/** A product of the game's store: price, currency, validity and the items it gives. */
public class HSPPaymentProductInfo {
	private static final String TAG = "HSPPaymentProductInfo";

	private final String mProductID;
	private final String mProductName;
	private final double mPrice;
	private final String mCurrency;
	private final String mDescription;
	private final String mInformation;
	private final Date mValidStartDate;
	private final Date mValidEndDate;
	/**
	 * Filled only by the constructor, in the order of the answer's item list; getItemInfos hands
	 * out this same list object.
	 */
	private final List<HSPPaymentItemInfo> mItemInfos = new ArrayList<HSPPaymentItemInfo>();

	/** The product of the payment server's answer. */
	HSPPaymentProductInfo(PaymentProductInfo product) {
		mProductID = product.productId;
		mProductName = product.productName;
		// Double.parseDouble throws for a missing or non-numeric price, so such a product fails to
		// build; a price text of "1.99" becomes 1.99.
		mPrice = Double.parseDouble(product.price);
		mCurrency = product.currency;
		mDescription = product.productDescription;
		mInformation = product.productInformation;
		mValidStartDate = date(product.validStartDate);
		mValidEndDate = date(product.validEndDate);
		// The answer's list holds plain Objects, and each is cast to PaymentItemInfo, so an entry
		// of any other type throws ClassCastException.
		for (Object o : product.items) {
			PaymentItemInfo item = (PaymentItemInfo) o;
			mItemInfos.add(new HSPPaymentItemInfo(item.itemId, item.itemName, item.provideType, item.useType,
					item.itemDescription, item.itemInformation, item.quantity));
		}
	}

	/** A yyyyMMddHHmmss date in the device's time zone; null for none. */
	private static Date date(String text) {
		if (text == null || text.length() == 0) {
			return null;
		}
		try {
			// A new formatter is made per call, as SimpleDateFormat is not thread-safe; parse is
			// lenient by default, so out-of-range fields roll over, and it ignores characters
			// after the date.
			return new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).parse(text);
		} catch (ParseException e) {
			Log.w(TAG, "bad date " + text);
			return null;
		}
	}

	public String getProductID() {
		return mProductID;
	}

	public String getProductName() {
		return mProductName;
	}

	public double getPrice() {
		return mPrice;
	}

	public String getCurrency() {
		return mCurrency;
	}

	public String getProductDescription() {
		return mDescription;
	}

	public String getPoductInformation() {
		return mInformation;
	}

	public Date getValidStartDate() {
		return mValidStartDate;
	}

	public Date getValidEndDate() {
		return mValidEndDate;
	}

	public List<HSPPaymentItemInfo> getItemInfos() {
		return mItemInfos;
	}

	@Override
	public String toString() {
		return "HSPPaymentProductInfo [productID=" + mProductID + ", productName=" + mProductName + ", price=" + mPrice
				+ ", currency=" + mCurrency + ", validStartDate=" + mValidStartDate + ", validEndDate=" + mValidEndDate
				+ ", itemInfos=" + mItemInfos + "]";
	}
}
