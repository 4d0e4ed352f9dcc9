package com.ixrorio.hsp.util;

/**
 * Time stamps kept in the SDK's preferences: the day (yyyyMMdd) the optional-update notice was
 * last shown, and the time notices were last read.
 */
public final class TimestampUtil {

	private static final String KEY_LNC_VERSION_UPDATE = "lnc.version.update.timestamp";
	private static final String KEY_NOTICE = "notice.timestamp";

	private TimestampUtil() {
	}

	/** Null when the notice was never shown. */
	public static String loadLncVersionUpdateTimeStamp() {
		return PreferenceUtil.getPreferences().getString(KEY_LNC_VERSION_UPDATE, null);
	}

	/** Stores today. */
	public static void saveLncVersionUpdateTimeStamp() {
		PreferenceUtil.savePreference(KEY_LNC_VERSION_UPDATE, CalendarUtil.getCurrentDateString8());
	}

	/** "0" (before every notice) when no read time was stored. */
	public static String loadNoticeTimeStamp() {
		return PreferenceUtil.getPreferences().getString(KEY_NOTICE, "0");
	}

	public static void saveNoticeTimeStamp(String timestamp) {
		PreferenceUtil.savePreference(KEY_NOTICE, timestamp);
	}
}
