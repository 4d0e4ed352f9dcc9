package com.ixrorio.hsp.util.contact;

import com.ixrorio.hsp.HSPResult;

/** Hands the contact a SearchContactCallback found (or null) to its callback (posted to the UI thread). */
final class SearchContactUiCallback implements Runnable {

	private final ContactProvider.SearchContactCB callback;
	private final Contact contact;
	private final HSPResult result;

	SearchContactUiCallback(SearchContactCallback search, ContactProvider.SearchContactCB callback, Contact contact,
			HSPResult result) {
		this.callback = callback;
		this.contact = contact;
		this.result = result;
	}

	@Override
	public void run() {
		callback.onSearchContact(contact, result);
	}
}
