package com.ixrorio.hsp;

import com.ixrorio.hsp.core.HSPUiResHandler;
import com.ixrorio.hsp.core.MashupMessageUtil;
import com.ixrorio.hsp.server.HSPImageService;
import com.ixrorio.hsp.ui.UiThreadUtil;
import com.ixrorio.hsp.xdr.hsp13.request.ReqGetExtendedProfileList;
import com.ixrorio.hsp.xdr.hsp13.response.AnsGetExtendedProfileList;
import com.ixrorio.hsp.xdr.hsp13.response.ExtendedProfile;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A member's profile: number, nickname, validity, online exposure, last login, recent game and
 * picture. Profiles come from the game server (ReqGetExtendedProfileList); a loaded profile keeps
 * its detailed profile. Callbacks are called on the UI thread.
 */
public class HSPProfile {

	public interface HSPLoadProfilesCB {
		void onProfilesLoad(List<HSPProfile> profiles, HSPResult result);
	}

	public interface HSPQueryCurrentGameNosCB {
		void onCurrentGameNosReceive(Map<Long, Integer> currentGameMap, HSPResult result);
	}

	public interface HSPRequestProileImageUrlsCB {
		void onProfileImageUrlsReceive(List<String> imageUrls, HSPResult result);
	}

	public interface HSPLoadDetailedProfileCB {
		void onDetailedProfileLoad(HSPDetailedProfile detailedProfile, HSPResult result);
	}

	/** Receives the profiles the server answered, in the order asked for; null on failure. */
	interface ProfilesHandler {
		void onProfiles(List<ExtendedProfile> profiles, HSPResult result);
	}

	/** Slot of the profile picture at the photo server. */
	static final int PHOTO_SLOT = 1;

	final long memberNo;
	String nickname;
	private final boolean valid;
	boolean onlineExposed;
	private final Date lastLoginDate;
	private final int recentPlayedGameNo;
	HSPDetailedProfile detailedProfile;

	HSPProfile(ExtendedProfile p) {
		memberNo = p.memberNo;
		nickname = p.nickname;
		valid = p.valid;
		onlineExposed = p.onlineExposed;
		lastLoginDate = HSPDetailedProfile.toDate(p.lastLoginTime);
		recentPlayedGameNo = p.recentPlayedGameNo;
	}

	/**
	 * Asks the game server for these members' profiles; realTime asks for what they do now (the game
	 * they play).
	 */
	static void requestProfiles(final List<Long> memberNos, boolean realTime, final ProfilesHandler handler) {
		final ReqGetExtendedProfileList req = new ReqGetExtendedProfileList();
		MashupMessageUtil.makeHeader(req.header);
		req.gameNo = HSPCore.isInitialized() ? HSPCore.getInstance().getGameNo() : 0;
		req.memberNoList.addAll(memberNos);
		req.realTime = realTime;
		MashupMessageUtil.request(req, new HSPUiResHandler() {
			public void onReceive(Object tag, HSPResult result, byte[] body) {
				AnsGetExtendedProfileList ans = new AnsGetExtendedProfileList();
				if (result.isSuccess() && !MashupMessageUtil.load(ans, body)) {
					result = HSPResult.getResult("MASHUP", 4097);
				} else if (result.isSuccess() && ans.header.status != 0) {
					result = HSPResult.getResult("MASHUP", ans.header.status);
				}
				List<ExtendedProfile> profiles = null;
				if (result.isSuccess()) {
					profiles = new ArrayList<ExtendedProfile>();
					for (Long memberNo : memberNos) {
						ExtendedProfile p = (ExtendedProfile) ans.profileMap.get(memberNo);
						if (p != null) {
							profiles.add(p);
						}
					}
				}
				handler.onProfiles(profiles, result);
			}
		});
	}

	public static void loadProfiles(List<Long> memberNos, final HSPLoadProfilesCB callback) {
		requestProfiles(memberNos, false, new ProfilesHandler() {
			public void onProfiles(List<ExtendedProfile> profiles, HSPResult result) {
				List<HSPProfile> list = null;
				if (profiles != null) {
					list = new ArrayList<HSPProfile>();
					for (ExtendedProfile p : profiles) {
						list.add(new HSPProfile(p));
					}
				}
				callback.onProfilesLoad(list, result);
			}
		});
	}

	/** The game each member plays now; members not playing (or not exposing it) are left out. */
	public static void queryCurrentGameNos(List<Long> memberNos, final HSPQueryCurrentGameNosCB callback) {
		requestProfiles(memberNos, true, new ProfilesHandler() {
			public void onProfiles(List<ExtendedProfile> profiles, HSPResult result) {
				Map<Long, Integer> games = new LinkedHashMap<Long, Integer>();
				if (profiles != null) {
					for (ExtendedProfile p : profiles) {
						if (p.currentGameNo != 0) {
							games.put(p.memberNo, p.currentGameNo);
						}
					}
				}
				callback.onCurrentGameNosReceive(games, result);
			}
		});
	}

	/** One picture URL a member, built from the photo server of the launching information. */
	public static void requestProfileImageUrls(List<Long> memberNos, boolean largeIcon,
			final HSPRequestProileImageUrlsCB callback) {
		final List<String> urls = new ArrayList<String>();
		for (Long memberNo : memberNos) {
			String url = getProfileImageURL(memberNo, largeIcon);
			if (url == null) {
				urls.clear();
				break;
			}
			urls.add(url);
		}
		final HSPResult result = urls.size() == memberNos.size() ? HSPResult.getSuccessResult("PHOTOSERVICE")
				: HSPResult.getResult("PHOTOSERVICE", 61446);
		UiThreadUtil.runOnUiThread(new Runnable() {
			public void run() {
				callback.onProfileImageUrlsReceive(result.isSuccess() ? urls : null, result);
			}
		});
	}

	/** The member's picture URL, null before the launching information names a photo server. */
	public static String getProfileImageURL(long memberNo, boolean largeIcon) {
		return HSPImageService.getUserPhotoUrl(memberNo, PHOTO_SLOT, !largeIcon);
	}

	public HSPDetailedProfile getDetailedProfile() {
		return detailedProfile;
	}

	public Date getLastLoginDate() {
		return lastLoginDate;
	}

	public long getMemberNo() {
		return memberNo;
	}

	public String getNickname() {
		return nickname;
	}

	public String getProfileImageURL(boolean largeIcon) {
		return getProfileImageURL(memberNo, largeIcon);
	}

	public int getRecentPlayedGameNo() {
		return recentPlayedGameNo;
	}

	public boolean isOnlineExposed() {
		return onlineExposed;
	}

	/** False for a member the server does not know (e.g. withdrawn). */
	public boolean isValid() {
		return valid;
	}

	public void loadDetailedProfile(final HSPLoadDetailedProfileCB callback) {
		List<Long> memberNos = new ArrayList<Long>();
		memberNos.add(memberNo);
		requestProfiles(memberNos, false, new ProfilesHandler() {
			public void onProfiles(List<ExtendedProfile> profiles, HSPResult result) {
				if (profiles != null && !profiles.isEmpty()) {
					detailedProfile = new HSPDetailedProfile(profiles.get(0));
				}
				callback.onDetailedProfileLoad(result.isSuccess() ? detailedProfile : null, result);
			}
		});
	}

	@Override
	public String toString() {
		return getClass().getSimpleName() + "[memberNo=" + memberNo + ", nickname=" + nickname + ", valid=" + valid
				+ ", onlineExposed=" + onlineExposed + ", lastLoginDate=" + lastLoginDate + ", recentPlayedGameNo="
				+ recentPlayedGameNo + "]";
	}
}
