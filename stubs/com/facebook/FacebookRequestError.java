package com.facebook;

/**
 * Stand-in for the Facebook SDK's error of a Graph API request (Facebook is not reached): why the
 * Request stand-in refused a request.
 */
public class FacebookRequestError {

	private final String mErrorMessage;

	FacebookRequestError(String errorMessage) {
		mErrorMessage = errorMessage;
	}

	public String getErrorMessage() {
		return mErrorMessage;
	}
}
