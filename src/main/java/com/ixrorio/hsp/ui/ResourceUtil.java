/*
 * Keeps one context and the last activity passed to initialize in static fields, and resolves each
 * resource against that context, so initialize must run before any lookup; a later non-activity
 * context replaces the context but not the activity.
 */
package com.ixrorio.hsp.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;

/**
 * Looks up the SDK's resources by the dotted names the code uses ("hsp.common.alert.title"): the
 * resource name is the same with '_' for '.' (hsp_common_alert_title), in the app's package.
 */
public final class ResourceUtil {

	private static Context sContext;
	private static Activity sActivity;

	private ResourceUtil() {
	}

	public static void initialize(Context context) {
		sContext = context;
		// Only an activity replaces sActivity, e.g. initialize(application) after
		// initialize(activity) leaves getActivity() returning that activity.
		if (context instanceof Activity) {
			sActivity = (Activity) context;
		}
	}

	public static Context getContext() {
		return sContext;
	}

	public static Activity getActivity() {
		return sActivity;
	}

	public static int getResourceId(String name, String type) {
		// getIdentifier gives 0 when no resource has the name.
		return sContext.getResources().getIdentifier(name.replace('.', '_'), type, sContext.getPackageName());
	}

	public static String getString(String key) {
		return sContext.getString(getResourceId(key, "string"));
	}

	public static String getString(String key, Object... args) {
		return String.format(getString(key), args);
	}

	public static View getLayout(String name) {
		return LayoutInflater.from(sContext).inflate(getResourceId(name, "layout"), null);
	}

	public static Drawable getDrawable(String name) {
		return sContext.getResources().getDrawable(getResourceId(name, "drawable"), null);
	}
}
