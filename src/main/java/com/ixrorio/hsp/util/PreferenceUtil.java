package com.ixrorio.hsp.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixrorio.hsp.HSPCore;
import com.ixrorio.hsp.ui.ResourceUtil;

/**
 * The SDK's preference files: one for the SDK ("hsp.pref"), and one each named after the app's
 * package, the game number and a push service id ("hsp.pref.&lt;name&gt;").
 */
public final class PreferenceUtil {

	private static final String NAME = "hsp.pref";

	private PreferenceUtil() {
	}

	public static SharedPreferences getPreferences() {
		return ResourceUtil.getContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
	}

	public static SharedPreferences getPreferencesWithPackageNm(Context context) {
		return context.getSharedPreferences(NAME + "." + context.getPackageName(), Context.MODE_PRIVATE);
	}

	public static SharedPreferences getPreferencesWithGameNo() {
		return ResourceUtil.getContext().getSharedPreferences(NAME + "." + HSPCore.getInstance().getGameNo(),
				Context.MODE_PRIVATE);
	}

	public static SharedPreferences getPreferencesWithServiceId(Context context, String serviceId) {
		return context.getSharedPreferences(NAME + "." + serviceId, Context.MODE_PRIVATE);
	}

	/** Into the SDK's file. */
	public static void savePreference(String key, String value) {
		savePreference(getPreferences(), key, value);
	}

	public static void savePreference(SharedPreferences preferences, String key, String value) {
		preferences.edit().putString(key, value).commit();
	}
}
