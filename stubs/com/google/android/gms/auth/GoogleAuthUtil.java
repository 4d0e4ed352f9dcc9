package com.google.android.gms.auth;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for Google Play services' token utility (sign-in is not rebuilt): getToken hands out an
 * OAuth token for an account and scope with no network. It keeps the token it gave for each account
 * and scope and gives it again until clearToken drops it; a new token is made from the account name
 * and a random part.
 */
public final class GoogleAuthUtil {

	private static final Map<String, String> sTokens = new HashMap<String, String>();

	public static String getToken(Context context, String account, String scope) throws UserRecoverableAuthException {
		synchronized (sTokens) {
			String key = account + " " + scope;
			String token = sTokens.get(key);
			if (token == null) {
				token = account + ":" + UUID.randomUUID();
				sTokens.put(key, token);
			}
			return token;
		}
	}

	/** Forgets a token, so the next getToken for its account and scope makes a new one. */
	public static void clearToken(Context context, String token) {
		synchronized (sTokens) {
			sTokens.values().remove(token);
		}
	}
}
