/*
 * Answers questions about the app's manifest through the package manager of ResourceUtil's
 * context, so ResourceUtil must be initialized first. The check methods fetch the package info
 * with only the flag for the part they test and match names exactly; a package that cannot be
 * found makes each check that reads package info false.
 */
package com.ixrorio.hsp.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.ComponentInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.ixrorio.hsp.ui.ResourceUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** What the app's manifest declares. */
public final class AndroidManifestUtil {

	private static final String TAG = "AndroidManifestUtil";

	private AndroidManifestUtil() {
	}

	/** The application's meta-data value as text (numbers too); null when it is not declared. */
	public static String getMetaData(String name) {
		Context context = ResourceUtil.getContext();
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			// metaData is null when the application declares none; toString turns a number or
			// boolean value into text, e.g. 5 becomes "5".
			Object value = info.metaData == null ? null : info.metaData.get(name);
			return value == null ? null : value.toString();
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	/** Whether a receiver of the app (or another) accepts the intent. */
	public static boolean checkBroadcastReceiverIntent(Intent intent) {
		// Any matching receiver, in this package or another, makes this true.
		return !ResourceUtil.getContext().getPackageManager().queryBroadcastReceivers(intent, 0).isEmpty();
	}

	/** Whether the manifest asks for every one of the permissions. */
	public static boolean checkPermissions(List<String> permissions) {
		PackageInfo info = packageInfo(PackageManager.GET_PERMISSIONS);
		// requestedPermissions is null when the manifest asks for none, so even an empty list
		// gives false here.
		return info != null && info.requestedPermissions != null
				&& Arrays.asList(info.requestedPermissions).containsAll(permissions);
	}

	/** Whether the manifest declares every one of the activity classes. */
	public static boolean checkActivities(List<String> activities) {
		PackageInfo info = packageInfo(PackageManager.GET_ACTIVITIES);
		return info != null && declares(info.activities, activities);
	}

	public static boolean checkServices(List<String> services) {
		PackageInfo info = packageInfo(PackageManager.GET_SERVICES);
		return info != null && declares(info.services, services);
	}

	public static boolean checkBroadcastReceivers(List<String> receivers) {
		PackageInfo info = packageInfo(PackageManager.GET_RECEIVERS);
		return info != null && declares(info.receivers, receivers);
	}

	private static PackageInfo packageInfo(int flags) {
		Context context = ResourceUtil.getContext();
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), flags);
		} catch (PackageManager.NameNotFoundException e) {
			// Logs and returns null so that callers answer false instead of throwing.
			Log.e(TAG, "no package info: " + e);
			return null;
		}
	}

	/**
	 * Compares fully qualified class names; a null array counts as no declarations, so an empty
	 * names list passes and any other fails.
	 */
	private static boolean declares(ComponentInfo[] components, List<String> names) {
		List<String> declared = new ArrayList<String>();
		if (components != null) {
			for (ComponentInfo c : components)
				declared.add(c.name);
		}
		return declared.containsAll(names);
	}
}
