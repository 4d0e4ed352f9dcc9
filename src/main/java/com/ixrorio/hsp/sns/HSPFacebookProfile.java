package com.ixrorio.hsp.sns;

/**
 * A Facebook user who is a member of the game (HSPFacebook.queryHSPMemberNos): the Facebook id,
 * the member number, and whether the user is a friend of the member who asked.
 */
public class HSPFacebookProfile {

	private final String mFacebookId;
	private final long mMemberNo;
	private final boolean mMyFriend;

	public HSPFacebookProfile(String facebookId, long memberNo, boolean myFriend) {
		mFacebookId = facebookId;
		mMemberNo = memberNo;
		mMyFriend = myFriend;
	}

	public String getFacebookId() {
		return mFacebookId;
	}

	public long getMemberNo() {
		return mMemberNo;
	}

	public boolean isMyFriend() {
		return mMyFriend;
	}

	@Override
	public String toString() {
		return "HSPFacebookProfile[facebookId=" + mFacebookId + ", memberNo=" + mMemberNo + ", myFriend=" + mMyFriend
				+ "]";
	}
}
