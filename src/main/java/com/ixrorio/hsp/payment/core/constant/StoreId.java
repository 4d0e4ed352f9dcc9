package com.ixrorio.hsp.payment.core.constant;

/**
 * The stores a game can sell through; the value is what the configuration item HSP_PAYMENT_STORE_ID
 * holds.
 */
public enum StoreId {
	GOOGLE_CHECKOUT("GG"), T_STORE("TSTORE"), NAVER_APPS("NAVER"), OLLEH_MARKET("OLLEH"), OZ_STORE("OZ"),
	TOAST_STORE("TOAST"), CHU_KONG("CHUKONG"), GREE("GREE"), QIHOO("QIHOO"), JIUHAO("JIUHAO"), MYCARD("MYCARD"),
	TEST_STORE("TEST"), SAMSUNG_APPS("SAMSUNG");

	private final String mValue;

	StoreId(String value) {
		mValue = value;
	}

	public String getValue() {
		return mValue;
	}
}
