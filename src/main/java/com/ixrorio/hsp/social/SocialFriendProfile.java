package com.ixrorio.hsp.social;

/**
 * A friend of the member on a social network (HSPSocial.loadFriends): the friend's id, nickname and
 * photo there.
 */
public class SocialFriendProfile {

	private final String mSocialId;
	private final String mSocialNickname;
	private final String mSocialPhotoUrl;

	public SocialFriendProfile(String socialId, String socialNickname, String socialPhotoUrl) {
		mSocialId = socialId;
		mSocialNickname = socialNickname;
		mSocialPhotoUrl = socialPhotoUrl;
	}

	public String getSocialId() {
		return mSocialId;
	}

	public String getSocialNickname() {
		return mSocialNickname;
	}

	public String getSocialPhotoUrl() {
		return mSocialPhotoUrl;
	}

	@Override
	public String toString() {
		return "SocialFriendProfile[socialId=" + mSocialId + ", socialNickname=" + mSocialNickname
				+ ", socialPhotoUrl=" + mSocialPhotoUrl + "]";
	}
}
