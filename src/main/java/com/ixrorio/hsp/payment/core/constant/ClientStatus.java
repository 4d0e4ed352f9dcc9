package com.ixrorio.hsp.payment.core.constant;

/**
 * The stage a purchase has reached, kept as its value in PaymentHeader.status. RTRY marks a paid
 * purchase whose item is still to be given (replayed after the next login).
 */
public enum ClientStatus {
	CL100_START_PURCHASE("CL100"), CL200_PREPARE_PURCHASE("CL200"), CL300_REQUEST_PURCHASE("CL300"),
	CL400_PREPAY_PURCHASE("CL400"), CL410_FINISH_PURCHASE("CL410"), CL420_FINISH_CONSUME("CL420"),
	CL500_ADD_ITEM("CL500"), RTRY_RETRY_TARGET("RTRY");

	private final String mValue;

	ClientStatus(String value) {
		mValue = value;
	}

	public String getValue() {
		return mValue;
	}

	/** The status of the value; CL100_START_PURCHASE for null or an unknown value. */
	public static ClientStatus getClientStatus(String value) {
		for (ClientStatus status : values()) {
			if (status.mValue.equals(value)) {
				return status;
			}
		}
		return CL100_START_PURCHASE;
	}
}
