package com.ixrorio.hsp.util;

import java.util.Locale;

/** The device's locale. */
public final class LocaleUtil {

	private LocaleUtil() {
	}

	public static Locale getLocale() {
		return Locale.getDefault();
	}

	/** ISO country code, e.g. "KR"; "" when the locale has none. */
	public static String getCountry() {
		return getLocale().getCountry();
	}

	/** ISO language code, e.g. "ko". */
	public static String getLanguage() {
		return getLocale().getLanguage();
	}
}
