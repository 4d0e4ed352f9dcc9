package com.ixrorio.hsp.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates as digit strings in the device's time zone: 8 digits yyyyMMdd, 14 digits yyyyMMddHHmmss.
 */
public final class CalendarUtil {

	private CalendarUtil() {
	}

	public static String getCurrentDateString8() {
		return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
	}

	/** Null when the text is not yyyyMMddHHmmss. */
	public static Date convertString14ToDate(String text) {
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);
		format.setLenient(false);
		try {
			return format.parse(text);
		} catch (ParseException e) {
			return null;
		}
	}
}
