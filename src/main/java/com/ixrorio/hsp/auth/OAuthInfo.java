package com.ixrorio.hsp.auth;

/**
 * The identity provider a member logged in with, and the member's id there.
 */
public class OAuthInfo {

	private final String mUserId;
	private final String mProvider;

	public OAuthInfo(String userId, String provider) {
		mUserId = userId;
		mProvider = provider;
	}

	public String getUserId() {
		return mUserId;
	}

	public String getProvider() {
		return mProvider;
	}
}
