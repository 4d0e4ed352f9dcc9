package com.ixrorio.hsp.auth.login;

/**
 * The login layer as the rest of the SDK sees it. While a login is being processed, suspending the
 * session is disabled.
 */
public final class HSPLoginService {

	private static volatile boolean sSuspendEnabled = true;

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
}
