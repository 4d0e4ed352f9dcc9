package com.ixrorio.hsp.util.contact;

import com.ixrorio.hsp.HSPResult;

import java.util.List;

/** Hands a LoadContactsTask's contacts to its callback (posted to the UI thread). */
final class LoadContactsUiCallback implements Runnable {

	private final ContactProvider.LoadContactsCB callback;
	private final List<Contact> contacts;
	private final HSPResult result;

	LoadContactsUiCallback(LoadContactsTask task, ContactProvider.LoadContactsCB callback, List<Contact> contacts,
			HSPResult result) {
		this.callback = callback;
		this.contacts = contacts;
		this.result = result;
	}

	@Override
	public void run() {
		callback.onLoadContacts(contacts, result);
	}
}
