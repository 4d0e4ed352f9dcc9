package com.nd.commplatform.entry;

/** Stand-in for the 91 platform SDK's description of a payment. */
public class NdBuyInfo {
	private String mSerial;
	private String mProductId;
	private String mProductName;
	private double mProductPrice;
	private int mCount;
	private String mPayDescription;

	public void setSerial(String serial) {
		mSerial = serial;
	}

	public String getSerial() {
		return mSerial;
	}

	public void setProductId(String productId) {
		mProductId = productId;
	}

	public String getProductId() {
		return mProductId;
	}

	public void setProductName(String productName) {
		mProductName = productName;
	}

	public void setProductPrice(double productPrice) {
		mProductPrice = productPrice;
	}

	public double getProductPrice() {
		return mProductPrice;
	}

	public void setCount(int count) {
		mCount = count;
	}

	public int getCount() {
		return mCount;
	}

	public void setPayDescription(String payDescription) {
		mPayDescription = payDescription;
	}
}
