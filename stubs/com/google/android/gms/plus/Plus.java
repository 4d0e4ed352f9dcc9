package com.google.android.gms.plus;

import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Stand-in for Google+ in Google Play services (sign-in is not rebuilt): AccountApi tells the
 * account a connected client signed in as.
 */
public final class Plus {

	public static final Account AccountApi = new Account();

	public static final class Account {
		/** The client's account; a client that is not connected has none and throws. */
		public String getAccountName(GoogleApiClient client) {
			String accountName = client.getAccountName();
			if (accountName == null)
				throw new IllegalStateException("GoogleApiClient is not connected");
			return accountName;
		}
	}
}
