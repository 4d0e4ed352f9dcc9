package com.google.android.gms.common.api;

import android.content.Context;

/**
 * Stand-in for Google Play services' API client (sign-in is not rebuilt): it knows whether it is
 * connected and, while it is, as which account. The GameHelper stand-in connects and disconnects
 * it; Plus.AccountApi reads the account, and the Games stand-in keeps the account's games data.
 */
public class GoogleApiClient {

	private final Context mContext;
	private volatile String mAccountName;

	public GoogleApiClient(Context context) {
		mContext = context;
	}

	/** The context the client was made in (the games screens start in its package). */
	public Context getContext() {
		return mContext;
	}

	public boolean isConnected() {
		return mAccountName != null;
	}

	/** Connects as accountName (for the GameHelper stand-in). */
	public void connect(String accountName) {
		mAccountName = accountName;
	}

	public void disconnect() {
		mAccountName = null;
	}

	/** The account connected, null when not connected (for the Plus stand-in). */
	public String getAccountName() {
		return mAccountName;
	}
}
