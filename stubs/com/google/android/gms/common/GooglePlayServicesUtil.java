package com.google.android.gms.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Stand-in for Google Play services' availability check (sign-in is not rebuilt): the stand-ins
 * are the services, so they are always available; the error dialog only tells the code.
 */
public final class GooglePlayServicesUtil {

	public static int isGooglePlayServicesAvailable(Context context) {
		return ConnectionResult.SUCCESS;
	}

	/** A dialog that tells errorCode; cancelling it calls cancelListener. There is no fix to start, so requestCode is not used. */
	public static Dialog getErrorDialog(int errorCode, Activity activity, int requestCode, DialogInterface.OnCancelListener cancelListener) {
		return new AlertDialog.Builder(activity)
				.setMessage("Google Play services error " + errorCode)
				.setOnCancelListener(cancelListener)
				.create();
	}
}
