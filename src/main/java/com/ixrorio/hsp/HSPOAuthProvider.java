package com.ixrorio.hsp;

import java.util.Locale;

/**
 * The identity providers a member can log in with. The login layer names them in lower case
 * ("facebook", "google", "neid", "guest", ...).
 */
public enum HSPOAuthProvider {
	TWITTER, MIXI, FACEBOOK, YAHOO, GOOGLE, IXRORIO, NAVER, LINE, KAKAO, GREE, IXRORIO_EX, GSQUARE, POKETROKET, NEID, GUEST, EMAIL, HANGAMEJP, HANGAMEJP_EMAIL, PAYCO, BAND;

	/** The provider's name in the login layer. */
	public String getValue() {
		return name().toLowerCase(Locale.US);
	}
}
