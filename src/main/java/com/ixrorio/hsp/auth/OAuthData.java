package com.ixrorio.hsp.auth;

import com.ixrorio.hsp.xdr.hsp13.request.NeoLoginReqOAuthData;

/**
 * A token an identity provider gave, with the consumer key and secret it was given to.
 */
public class OAuthData {

	public String oauthToken;
	public String oauthTokenSecret;
	public String oauthRefreshToken;
	public String oauthConsumerKey;
	public String oauthConsumerKeySecret;
	public String oauthVerifier;
	public long oauthTokenExpireTime;
	/** Extra data of the provider as JSON (e.g. {"CLIENT_ID":"..."}), "" or null when none. */
	private String mExtra;

	public static OAuthData createGlobalGameGSquareOAuthData(String consumerKey, String consumerSecret,
			String token, String tokenSecret, long expiresIn, String extra) {
		OAuthData data = new OAuthData();
		data.oauthConsumerKey = consumerKey;
		data.oauthConsumerKeySecret = consumerSecret;
		data.oauthToken = token;
		data.oauthTokenSecret = tokenSecret;
		data.oauthTokenExpireTime = expiresIn;
		data.mExtra = extra;
		return data;
	}

	/** The token as a login request carries it (version 2). */
	public NeoLoginReqOAuthData getNeoLoginReqOAuthData() {
		NeoLoginReqOAuthData data = new NeoLoginReqOAuthData();
		data.version = 2;
		data.consumerKey = oauthConsumerKey;
		data.consumerKeySecret = oauthConsumerKeySecret;
		data.token = oauthToken;
		data.refreshToken = oauthRefreshToken;
		data.tokenSecret = oauthTokenSecret;
		data.verifier = oauthVerifier;
		data.tokenExpireTime = oauthTokenExpireTime;
		return data;
	}

	@Override
	public String toString() {
		return "OAuthData[consumerKey=" + oauthConsumerKey + ", tokenExpireTime=" + oauthTokenExpireTime + ", extra="
				+ mExtra + "]";
	}
}
