package com.ixrorio.hsp.util.contact;

import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.core.HSPThreadPoolManager;
import com.ixrorio.hsp.util.Log;

import java.util.List;

/**
 * 단말의 Contact에 접근한다.
 *
 */
public final class ContactProvider {

	private static final String TAG = "ContactProvider";
	
	private ContactProvider(){}
	
	/**
	 * ContactProvider를 통해 disk IO작업을 하고, 콜백은 UI thread를 통해서 전달된다.
	 * 
	 * @param callback
	 */
	public static void loadAllContacts(final LoadContactsCB callback){
		Log.v(TAG, "loadAllContacts()");
		loadContacts(null, true, callback);
	}
	
	/**
	 * ContactProvider를 통해 disk IO작업을 하고, 콜백은 UI thread를 통해서 전달된다.
	 * 
	 * @param searchName
	 * @param callback
	 */
	public static void loadContacts(String searchName,
									final LoadContactsCB callback){
		Log.v(TAG, "loadContacts(): " + searchName);
		loadContacts(searchName, true, callback);
	}
	
	
	/**
	 * 
	 * @param searchName
	 * @param isCallbackInUiThread
	 * @param callback
	 */
	private static void loadContacts(String searchName,
									 boolean isCallbackInUiThread,
									 final LoadContactsCB callback){
		HSPThreadPoolManager.execute(new LoadContactsTask(searchName, isCallbackInUiThread, callback));
	}
	
	
	/**
	 * encrypt된 PhoneNo와 일치하는 Contact를 반환한다. 
	 * 콜백은 UI thread를 통해서 전달된다.
	 * 
	 * @param encryptNo
	 * @param callback
	 */
	public static void searchContacWithtEncryptPhoneNo(final String encryptNo, 
													  final SearchContactCB callback){
		Log.v(TAG, "searchContacWithtEncryptPhoneNo(): " + encryptNo);
		loadContacts(null, false, new SearchContactCallback(encryptNo, callback));
	}
	
	
	
	// ---------------------------------------------
	/**
	 * {@link #loadAllContacts(LoadContactsCB)} 때 전달되는 callback
	 * 
	 */
	public interface LoadContactsCB {

		/**
		 * Contacts를 호출한다.
		 * 본 콜백은 load contacts가 끝나면 callback으로 contacts를 반환한다.
		 * 
		 * @param contactList
		 * @param result
		 */
		void onLoadContacts(List<Contact> contactList, HSPResult result);
	}
	
	
	/**
	 * {@link #searchContacWithtEncryptPhoneNo(String, SearchContactCB)} 때 전달되는 callback
	 * 
	 */
	public interface SearchContactCB {

		/**
		 * Contacts를 호출한다.
		 * 본 콜백은 load contacts가 끝나면 callback으로 contacts를 반환한다.
		 * 
		 * @param contact
		 * @param result
		 */
		void onSearchContact(Contact contact, HSPResult result);
	}
}
