package com.ixrorio.hsp.auth.login;

import com.ixrorio.hsp.HSPMappingType;
import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.auth.OAuthData;
import com.ixrorio.hsp.core.HSPInternalState;
import com.ixrorio.hsp.core.HSPResHandler;
import com.ixrorio.hsp.core.HSPThreadPoolManager;
import com.ixrorio.hsp.core.HandlerDelegator;
import com.ixrorio.hsp.mashup.HSPMashupService;

/**
 * The login layer as the rest of the SDK sees it: the member of the session, logins and mappings
 * with an identity provider's token (on a worker; the handler gets the result), logout, and the
 * switches the login screens set. While a login is being processed, suspending is disabled. The
 * account operations block while their pages are open: call them on a worker thread.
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

	/** Maps the member to an account of the type through the mapping page (blocking). */
	public static HSPResult mappingToAccount(HSPMappingType type) {
		return HSPSilosService.mappingToAccount(type);
	}

	/** Maps with the overwrite choice ("Y"/"N"); null where the domain has no such mapping. */
	public static HSPResult mappingToAccount(HSPMappingType type, String overwriteYN) {
		return HSPSilosService.mappingToAccount(type, overwriteYN);
	}

	/** Moves another guest account to this device through the change page (blocking). */
	public static HSPResult changeGuestMemberNo() {
		return HSPSilosService.changeGuestMemberNo();
	}

	/** The device forgets its member: the next login starts a new one (blocking). */
	public static HSPResult resetAccount() {
		return HSPSilosService.resetDevice();
	}

	public static HSPResult withdrawAccount() {
		return HSPSilosService.withdrawAccount();
	}

	/**
	 * Takes the session offline until the next login resumes it: refused (4105) while a login is
	 * being processed or without a session online.
	 */
	public static HSPResult suspend() {
		if (!isSuspendEnabled() || !HSPInternalState.isOnline()) {
			return HSPResult.getResult("LOGINSERVICE", 4105);
		}
		HSPMashupService.stopHeartBeatTask();
		HSPInternalState.setCurrentState(HSPInternalState.HSP_STATE_MASHUP_OFFLINE);
		return HSPResult.getSuccessResult("LOGINSERVICE");
	}

	/** The guest login a login page chose; a login waiting on the page gets its result. */
	public static HSPResult guestLogin() {
		return HSPSilosService.guestLogin();
	}

	public static HSPResult deviceLogin() {
		return HSPSilosService.deviceLogin();
	}

	public static HSPResult releaseDevice() {
		return HSPSilosService.releaseDevice();
	}
}
