package com.ixrorio.hsp.payment.core.constant;

/** How a purchase stage ended, kept as its value in PaymentHeader.code. */
public enum ClientStatusCode {
	SUCCESS(0), LIBRARY_EXCEPTION(1), RESPONSE_FAIL(2), NO_RESPONSE(3), USER_CANCELED(4), DISAGREEMENT(5), UNKNOWN(9);

	private final int mValue;

	ClientStatusCode(int value) {
		mValue = value;
	}

	public int getValue() {
		return mValue;
	}
}
