package com.ixrorio.hsp.auth.login;

import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.auth.OAuthData;
import com.ixrorio.hsp.core.HSPResHandler;
import com.ixrorio.hsp.core.HSPThreadPoolManager;
import com.ixrorio.hsp.core.HandlerDelegator;

/**
 * The login layer as the rest of the SDK sees it: the member of the session, logins and mappings
 * with an identity provider's token (on a worker; the handler gets the result), logout, and the
 * switches the login screens set. While a login is being processed, suspending is disabled.
 */
public final class HSPLoginService {

	private static volatile boolean sSuspendEnabled = true;
	private static volatile boolean sWelcomeLogin;

	private HSPLoginService() {
	}

	public static void enableSuspend() {
		sSuspendEnabled = true;
	}

	public static void disableSuspend() {
		sSuspendEnabled = false;
	}

	static boolean isSuspendEnabled() {
		return sSuspendEnabled;
	}

	/** Set when the member logged in through the login screens. */
	public static void setWelcomeLogin(boolean welcomeLogin) {
		sWelcomeLogin = welcomeLogin;
	}

	public static boolean isWelcomeLogin() {
		return sWelcomeLogin;
	}

	public static long getMemberNo() {
		return HSPSilosService.getMemberNo();
	}

	public static String getMemberIDPUserID() {
		return HSPSilosService.getMemberIDPUserID();
	}

	public static String getMemberNickname() {
		return HSPSilosService.getMemberNickname();
	}

	public static String getLastLoginId() {
		return HSPSilosService.getLastLoginId();
	}

	public static String getOAuthAccessToken() {
		return HSPSilosService.getOAuthAccessToken();
	}

	public static void loginByOAuth(final String oAuthProvider, final OAuthData oauthData, final HSPResHandler handler) {
		HSPThreadPoolManager.execute(new Runnable() {
			public void run() {
				HandlerDelegator.delegateEventHolder(handler, null, HSPSilosService.loginByOAuth(oAuthProvider, oauthData));
			}
		});
	}

	public static void mapByOAuth(final String oAuthProvider, final OAuthData oauthData, final String overwriteYN,
			final HSPResHandler handler) {
		HSPThreadPoolManager.execute(new Runnable() {
			public void run() {
				HandlerDelegator.delegateEventHolder(handler, null,
						HSPSilosService.mapByOAuth(oAuthProvider, oauthData, overwriteYN));
			}
		});
	}

	/** Ends the session at the login server (blocking). */
	public static HSPResult logout() {
		return HSPSilosService.logout();
	}
}
