package com.ixrorio.hsp.util.contact;

import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.ui.UiThreadUtil;
import com.ixrorio.hsp.util.EncryptUtil;

import java.util.Iterator;
import java.util.List;

/**
 * ContactsProvider 모듈로 phone number를 넘기면 해당 번호와 일치하는 모듈을 찾아서
 * callback으로 반환한다.
 * 콜백은 UI Thread를 통해서 호출된다.
 *
 */
class SearchContactCallback implements ContactProvider.LoadContactsCB{

	private final String phoneNo;
	
	private final ContactProvider.SearchContactCB callback;

	
	
	/**
	 * 
	 * @param phoneNo
	 * @param callback
	 */
	SearchContactCallback(final String phoneNo, final ContactProvider.SearchContactCB callback){
		this.phoneNo = phoneNo;
		this.callback = callback;
	}
	
	
	@Override
	public void onLoadContacts(final List<Contact> contactList, final HSPResult result) {
		Contact temp = null;
		
		// 콜백 결과가 성공일 경우에만 결과 찾기 로직 수행
		if (result.isSuccess()) {
			final Iterator<Contact>iter = contactList.iterator();
			while (iter.hasNext()) {
				Contact c = iter.next();
				
				String contactPhoneNo = c.getPhoneNum();
				if (contactPhoneNo == null)
					continue;
				
				final int temppDstNo = EncryptUtil.maskPhoneNumber(contactPhoneNo);
				final String dstNo = EncryptUtil.unmaskPhoneNumber(temppDstNo);
				if (dstNo == null)
					continue;
				
				if (dstNo.equals(phoneNo)) {
					temp = c;
					break;
				}
			}
		}
		
		// UI Thread를 통해서 callback을 호출함
		UiThreadUtil.runOnUiThread(new SearchContactUiCallback(this, callback, temp, result));
	}
}
