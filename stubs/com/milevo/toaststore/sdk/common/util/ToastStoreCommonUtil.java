package com.milevo.toaststore.sdk.common.util;

import android.app.Activity;

/**
 * Stand-in for the Toast store SDK's set-up: ready for a member of the game (a member number above
 * 0 and an activity), else not.
 */
public class ToastStoreCommonUtil {
	public static boolean initialize(Activity activity, long memberNo) {
		return activity != null && memberNo > 0;
	}

	public static boolean initialize(Activity activity, long memberNo, int gameNo) {
		return initialize(activity, memberNo) && gameNo > 0;
	}
}
