package com.facebook;

/**
 * Stand-in for the Facebook SDK's answer to a Graph API request (Facebook is not reached): its error,
 * null when the request was done.
 */
public class Response {

	private final FacebookRequestError mError;

	Response(FacebookRequestError error) {
		mError = error;
	}

	public FacebookRequestError getError() {
		return mError;
	}
}
