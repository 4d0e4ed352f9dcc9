package com.google.android.gms.auth;

import android.content.Intent;

/**
 * Stand-in for Google Play services' "the user must act first" token error (sign-in is not
 * rebuilt): it carries the intent of the screen where the user acts (getIntent).
 * GoogleAuthUtil.getToken declares it, as callers catch it; the stand-in asks the user nothing, so
 * it never throws it.
 */
public class UserRecoverableAuthException extends Exception {

	private final Intent mIntent;

	public UserRecoverableAuthException(String message, Intent intent) {
		super(message);
		mIntent = intent;
	}

	public Intent getIntent() {
		return mIntent;
	}
}
