package com.ixrorio.hsp.auth.lnc;

/**
 * Keys of one identity provider in the launching information: its id (consumer key or channel
 * id), secret and client id.
 */
public class LncIdpInfo {

	private final String mId;
	private final String mSecret;
	private final String mClientId;

	LncIdpInfo(String id, String secret, String clientId) {
		mId = id;
		mSecret = secret;
		mClientId = clientId;
	}

	public String getId() {
		return mId;
	}

	public String getSecret() {
		return mSecret;
	}

	public String getClientId() {
		return mClientId;
	}
}
