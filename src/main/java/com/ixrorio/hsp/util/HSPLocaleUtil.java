package com.ixrorio.hsp.util;

public final class HSPLocaleUtil {

	private HSPLocaleUtil() {
	}

	/** Whether the device's locale is set to Japan. */
	public static boolean isJapan() {
		return "JP".equalsIgnoreCase(LocaleUtil.getCountry());
	}
}
