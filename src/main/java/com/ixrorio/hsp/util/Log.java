package com.ixrorio.hsp.util;

import com.ixrorio.hsp.HSPConfiguration;
import com.ixrorio.hsp.ui.ResourceUtil;

/**
 * The SDK's log: android.util.Log under the tag "HSP/<tag>". Debug and verbose lines are written
 * only at the debug level "HIGH" of the configuration.
 */
public final class Log {

	private Log() {
	}

	private static String tag(String tag) {
		return "HSP/" + tag;
	}

	private static boolean isDebug() {
		return "HIGH".equals(HSPConfiguration.getInstance(ResourceUtil.getContext()).getDebugLevel());
	}

	public static void v(String tag, String msg) {
		if (isDebug())
			android.util.Log.v(tag(tag), String.valueOf(msg));
	}

	public static void d(String tag, String msg) {
		if (isDebug())
			android.util.Log.d(tag(tag), String.valueOf(msg));
	}

	public static void d(String tag, String msg, Throwable tr) {
		if (isDebug())
			android.util.Log.d(tag(tag), String.valueOf(msg), tr);
	}

	public static void i(String tag, String msg) {
		android.util.Log.i(tag(tag), String.valueOf(msg));
	}

	public static void w(String tag, String msg) {
		android.util.Log.w(tag(tag), String.valueOf(msg));
	}

	public static void e(String tag, String msg) {
		android.util.Log.e(tag(tag), String.valueOf(msg));
	}

	public static void e(String tag, String msg, Throwable tr) {
		android.util.Log.e(tag(tag), String.valueOf(msg), tr);
	}
}
