package com.ixrorio.hsp.util.contact;

/** A name and phone number of the address book, as HSPUtil.queryAddressBookInfos hands them out. */
public class AddressBookPersonalInfo {

	private String name;
	private String phoneNo;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPhoneNo() {
		return phoneNo;
	}

	public void setPhoneNo(String phoneNo) {
		this.phoneNo = phoneNo;
	}

	@Override
	public String toString() {
		return "AddressBookPersonalInfo[name=" + name + ", phoneNo=" + phoneNo + "]";
	}
}
