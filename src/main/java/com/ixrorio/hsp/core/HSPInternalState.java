package com.ixrorio.hsp.core;

/**
 * The SDK's state, from creation through launching (LNC) to the server session (mashup), and a
 * process-wide busy flag that screens set while they hold the user.
 */
public enum HSPInternalState {
	HSP_STATE_INVALID, HSP_STATE_INITIALIZED, HSP_STATE_UNAVAILABLE, HSP_STATE_LNC_ONLINE, HSP_STATE_MASHUP_ONLINE, HSP_STATE_MASHUP_OFFLINE;

	private static volatile HSPInternalState sState = HSP_STATE_INVALID;
	private static volatile boolean sLock;

	public static HSPInternalState getCurrentState() {
		return sState;
	}

	public static void setCurrentState(HSPInternalState state) {
		sState = state;
	}

	public static void setCurrentStateWithUnlock(HSPInternalState state) {
		sState = state;
		sLock = false;
	}

	public static boolean isOnline() {
		return sState == HSP_STATE_MASHUP_ONLINE;
	}

	public static boolean isLock() {
		return sLock;
	}

	public static void lock() {
		sLock = true;
	}

	public static void unlock() {
		sLock = false;
	}
}
