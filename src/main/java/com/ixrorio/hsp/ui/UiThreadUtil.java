package com.ixrorio.hsp.ui;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs code on the UI (main) thread: at once when called there, else posted to it.
 */
public final class UiThreadUtil {

	private UiThreadUtil() {
	}

	public static void runOnUiThread(Runnable action) {
		if (Looper.myLooper() == Looper.getMainLooper()) {
			action.run();
		} else {
			new Handler(Looper.getMainLooper()).post(action);
		}
	}
}
