/*
 * Builds a where clause from an optional name, loads the contacts through ContactsWrapper, and
 * passes the list and an HSPResult to a LoadContactsCB. The callback is either posted to the UI
 * thread or called directly on the thread running this task.
 */
package com.ixrorio.hsp.util.contact;

import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.ui.UiThreadUtil;
import com.ixrorio.hsp.util.HSPLocaleUtil;
import com.ixrorio.hsp.util.Log;

import java.util.List;

class LoadContactsTask implements Runnable {

	private static final String DEFAULT_SELECTION = "data2 = 2";
	
	private final String searchName;
	
	private final boolean isCallbackInUiThread;

	private final ContactProvider.LoadContactsCB callback;
	
	
	/**
	 * 
	 * @param searchName
	 * @param isCallbackInUiThread
	 * @param callback
	 */
	LoadContactsTask(final String searchName,
					 final boolean isCallbackInUiThread, 
					 final ContactProvider.LoadContactsCB callback){
		this.searchName = searchName;
		this.isCallbackInUiThread = isCallbackInUiThread;
		this.callback = callback;
	}
	
	
	@Override
	public void run(){
		String where = null;
		String[] whereArgs = null;
		if(searchName != null){
			// The Japan path binds the name as an argument and adds no DEFAULT_SELECTION; the
			// other path puts the name into the clause text.
			if(HSPLocaleUtil.isJapan()){
				where = "display_name like ?";
				whereArgs = new String[] { "%" + searchName + "%" };
			}
			else{
				final StringBuilder wherebuf = new StringBuilder(DEFAULT_SELECTION);
				// Single quotes are removed so the name cannot end the literal, e.g. "O'Neil"
				// gives "data2 = 2 AND display_name like '%ONeil%'".
				wherebuf.append(" AND display_name like '%").append(searchName.replaceAll("'", "")).append("%'");
				where = wherebuf.toString();
			}
		}
		
		List<Contact> list = null;
		
		HSPResult result = null;
		try{
			 list = ContactsWrapper.getImpl().getContacts(where, whereArgs);
			 Log.v("ContactProvider", "getContacts(): Load Contacts = " + list.size());
			 result = HSPResult.getSuccessResult("ContactProvider");
		}
		catch (Exception e) {
			Log.e("ContactProvider", e.toString(), e);
			// On any exception the list stays null and the result carries code 1, so the callback
			// must handle a null list.
			result = HSPResult.getResult("ContactProvider", 1);
		}
		
		// Contact List를 동일 쓰레드에서 실행할 경우도 있어서 별도로 처리함
		if (isCallbackInUiThread) {
			UiThreadUtil.runOnUiThread(new LoadContactsUiCallback(this, callback, list, result));
		} else {
			callback.onLoadContacts(list, result);
		}
	}
}
