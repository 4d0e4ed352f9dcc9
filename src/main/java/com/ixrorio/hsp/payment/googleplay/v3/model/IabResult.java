package com.ixrorio.hsp.payment.googleplay.v3.model;

/**
 * The outcome of a billing operation: the billing service's response code (0 OK, 1 user canceled,
 * 3 billing unavailable, 4 item unavailable, 5 developer error, 6 error, 7 already owned, 8 not
 * owned) or one of the helper's own codes (-1001 … -1008; -1005 user canceled).
 */
public class IabResult {
	private final int mResponse;
	private final String mMessage;

	public IabResult(int response, String message) {
		mResponse = response;
		mMessage = message;
	}

	public int getResponse() {
		return mResponse;
	}

	public String getMessage() {
		return mMessage;
	}

	public boolean isSuccess() {
		return mResponse == 0;
	}

	public boolean isFailure() {
		return !isSuccess();
	}

	@Override
	public String toString() {
		return "IabResult: " + mMessage + " (" + mResponse + ")";
	}
}
