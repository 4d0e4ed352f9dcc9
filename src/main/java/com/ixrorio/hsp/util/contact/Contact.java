package com.ixrorio.hsp.util.contact;

/** One phone number of the address book, with its contact's id and name. */
public class Contact {

	private long contactId;
	private String name;
	private String phoneNum;

	public void setContactId(long contactId) {
		this.contactId = contactId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPhoneNum() {
		return phoneNum;
	}

	public void setPhoneNum(String phoneNum) {
		this.phoneNum = phoneNum;
	}
}
