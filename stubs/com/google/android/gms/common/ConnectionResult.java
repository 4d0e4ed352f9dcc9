package com.google.android.gms.common;

/**
 * Stand-in for Google Play services' connection result (sign-in is not rebuilt): an error code,
 * SUCCESS (0) when there is none.
 */
public class ConnectionResult {

	public static final int SUCCESS = 0;

	private final int mErrorCode;

	public ConnectionResult(int errorCode) {
		mErrorCode = errorCode;
	}

	public int getErrorCode() {
		return mErrorCode;
	}
}
