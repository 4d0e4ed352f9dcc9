/*
 * Queries the phone-number rows of the device contacts and turns each row that has a display name
 * into a Contact holding the id, the name and the number with dashes removed. The list is sorted
 * by display name in localized ascending order.
 */
package com.ixrorio.hsp.util.contact;

import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import java.util.ArrayList;
import java.util.List;

/**
 * ContactsContract를 통해 연락처를 조회하는 ContactsWrapper 구현.
 *
 */
public class ContactsWrapperImpl extends ContactsWrapper {

	private static final Uri CONTENT_URI = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;
	
	private static final String[] PROJECTION_CONTENT = new String[] {
        	ContactsContract.CommonDataKinds.Phone.CONTACT_ID, 
         ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, 
	 ContactsContract.CommonDataKinds.Phone.NUMBER};

	
	private static final String SORT_ORDER = ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME
    + " COLLATE LOCALIZED ASC";

	
	/**
	 * Used only when the caller passes no where clause; a caller's clause replaces it and is not
	 * combined with it.
	 */
	private static final String DEFAULT_SELECTION = "data2 = 2";
	
	/**
	 * ContactsContract를 처리하기 위해 overriding.
	 * 
	 */
	@Override
	protected List<Contact> getContacts(final String where, final String[] whereArgs) {
		Cursor cursor = null;
		if(where != null){
			cursor = contentResolver.query(CONTENT_URI, PROJECTION_CONTENT, 
					where, whereArgs, SORT_ORDER);
		}
		else{
			cursor = contentResolver.query(CONTENT_URI, PROJECTION_CONTENT, 
					DEFAULT_SELECTION, null, SORT_ORDER);
		}
		
		List<Contact> list = new ArrayList<Contact>();
		
		try {
			// For an empty cursor this is true, so the column lookups and the loop are skipped and
			// an empty list is returned.
			if ( ! cursor.isAfterLast()) {
				final int colIndexContactId = cursor.getColumnIndex(PROJECTION_CONTENT[0]);
				final int colIndexDisplayName = cursor.getColumnIndex(PROJECTION_CONTENT[1]);
				final int colIndexPhoneNumber = cursor.getColumnIndex(PROJECTION_CONTENT[2]);
				
				// A new cursor sits before the first row, so moveToNext visits every row,
				// including the first.
				while (cursor.moveToNext()) {
					final long contactId = cursor.getLong(colIndexContactId);
					final String displayName = cursor.getString(colIndexDisplayName);
					String strPhoneNumber = cursor.getString(colIndexPhoneNumber);
					
					if(strPhoneNumber != null){
						// For example, "010-1234-5678" becomes "01012345678"; a null number stays
						// null and the contact is still added.
						strPhoneNumber = strPhoneNumber.replaceAll("-", "");
					}
					
					if (displayName != null) {
						final Contact contact = new Contact();
						contact.setContactId(contactId);
						contact.setName(displayName);
						contact.setPhoneNum(strPhoneNumber);
						list.add(contact);
					}
				}					
			}
		}
		finally {
			// Closes the cursor even when reading a row throws.
			cursor.close();
		}
		
		return list;
	}
}
