package com.ixrorio.hsp.auth.login;

/**
 * The member number a device had before it logged in with an account.
 */
public class DefaultMemberResult {
	public long defaultMemberNo;
	public String defaultNickname;
	public boolean isMapping;
	public String returnMessage;
	public String reserved;
}
