package com.ixrorio.hsp.util;

import java.util.Locale;
import java.util.TimeZone;

public final class TimeZoneUtil {

	private TimeZoneUtil() {
	}

	/** The device's current offset from UTC, e.g. "UTC+09:00" or "UTC-03:30". */
	public static String getUTCTimeZoneString() {
		int minutes = TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 60000;
		return String.format(Locale.US, "UTC%c%02d:%02d", minutes < 0 ? '-' : '+', Math.abs(minutes) / 60,
				Math.abs(minutes) % 60);
	}
}
