package com.ixrorio.hsp.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Process;

import com.ixrorio.hsp.ui.ResourceUtil;

/** The game app itself and the other apps on the device. */
public final class AppUtil {

	private static final String TAG = "AppUtil";

	private AppUtil() {
	}

	/** Opens the uri in the app the device chose for it (e.g. the browser or the store). */
	public static void launchDefaultViewer(Uri uri) {
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			ResourceUtil.getContext().startActivity(intent);
		} catch (ActivityNotFoundException e) {
			Log.e(TAG, "no viewer for " + uri);
		}
	}

	/** Finishes the game's activity and ends the process. */
	public static void terminateApp() {
		Activity activity = ResourceUtil.getActivity();
		if (activity != null)
			activity.finish();
		Process.killProcess(Process.myPid());
	}

	public static boolean isPackageInstalled(String packageName) {
		try {
			ResourceUtil.getContext().getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/** Whether the app runs as first installed, never updated since. */
	public static boolean isNewInstall() {
		Context context = ResourceUtil.getContext();
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			return info.firstInstallTime == info.lastUpdateTime;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/** The app's label, as the launcher shows it. */
	public static String getDefaultAppName(Context context) {
		return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
	}
}
