package com.ixrorio.hsp.payment.core.constant;

/** The kind of payment request a header belongs to. */
public enum ClientApiType {
	PURCHASE
}
