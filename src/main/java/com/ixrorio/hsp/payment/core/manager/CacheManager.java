/*
 * Static holders for payment settings, with no synchronization; each value keeps its default
 * (null, false, or true for the confirm popup) until its setter runs.
 */
package com.ixrorio.hsp.payment.core.manager;

/** The payment settings read at initialisation, kept in memory. */
public class CacheManager {
	private static String sStoreId;
	private static boolean sGambling;
	private static boolean sUseConfirmPopup = true;
	private static String sChinaTelecomName;

	/**
	 * Returns null before setStoreId runs; PurchaseCommand copies this value into each new header.
	 */
	public static String getStoreId() {
		return sStoreId;
	}

	public static void setStoreId(String storeId) {
		sStoreId = storeId;
	}

	public static void setGambling(boolean gambling) {
		sGambling = gambling;
	}

	public static void setUseConfirmPopup(boolean useConfirmPopup) {
		sUseConfirmPopup = useConfirmPopup;
	}

	public static String getChinaTelecomName() {
		return sChinaTelecomName;
	}

	public static void setChinaTelecomName(String chinaTelecomName) {
		sChinaTelecomName = chinaTelecomName;
	}
}
