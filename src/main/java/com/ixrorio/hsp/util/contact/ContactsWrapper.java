package com.ixrorio.hsp.util.contact;

import android.content.ContentResolver;

import com.ixrorio.hsp.ui.ResourceUtil;

import java.util.List;

/**
 * Reads the address book; the implementation in use is set with setImpl (HSPUtil sets
 * ContactsWrapperImpl).
 */
public abstract class ContactsWrapper {

	private static ContactsWrapper sImpl;

	protected ContentResolver contentResolver;

	protected ContactsWrapper() {
		contentResolver = ResourceUtil.getContext().getContentResolver();
	}

	public static void setImpl(ContactsWrapper impl) {
		sImpl = impl;
	}

	public static ContactsWrapper getImpl() {
		return sImpl;
	}

	/**
	 * The contacts matching the selection, with whereArgs for its ? marks; where null means the
	 * wrapper's own default selection.
	 */
	protected abstract List<Contact> getContacts(String where, String[] whereArgs);
}
