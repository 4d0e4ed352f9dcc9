package com.ixrorio.hsp.oauth;

/**
 * OAuth 2.0 credentials at a service provider ("facebook", ...): the app's consumer key and secret
 * there, and the access token of the member's session, empty or null when there is none.
 */
public class HSPOAuth20 {

	private final String mServiceProvider;
	private final String mConsumerKey;
	private final String mConsumerSecret;
	private final String mAccessToken;

	public HSPOAuth20(String serviceProvider, String consumerKey, String consumerSecret, String accessToken) {
		mServiceProvider = serviceProvider;
		mConsumerKey = consumerKey;
		mConsumerSecret = consumerSecret;
		mAccessToken = accessToken;
	}

	public String getServiceProvider() {
		return mServiceProvider;
	}

	public String getConsumerKey() {
		return mConsumerKey;
	}

	public String getConsumerSecret() {
		return mConsumerSecret;
	}

	public String getAccessToken() {
		return mAccessToken;
	}

	public boolean hasAccessToken() {
		return mAccessToken != null && mAccessToken.length() > 0;
	}
}
