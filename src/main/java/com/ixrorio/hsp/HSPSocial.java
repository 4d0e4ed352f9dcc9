package com.ixrorio.hsp;

import com.ixrorio.hsp.core.HSPUiHttpResHandler;
import com.ixrorio.hsp.server.HSPGameServerService;
import com.ixrorio.hsp.ui.ResourceUtil;
import com.ixrorio.hsp.social.SocialFriendProfile;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The member's social graph on the game server: members it follows and blocks, its followers,
 * searches for members (by nickname, by game, recommended), its friends on social networks, the ids
 * of members at identity providers, and invitations to the game. Each call is one game-server call
 * "social/&lt;call&gt;"; on failure the lists and maps come back empty, never null (the friends of
 * loadFriends are null).
 */
public class HSPSocial {

	public enum GlobalIdp {
		FRIEND_IDP_FACEBOOK, FRIEND_IDP_GOOGLEPLUS, FRIEND_IDP_APPLE_GAMECENTER
	}

	public interface HSPBlockMembersCB {
		void onMembersBlock(List<Long> blockedIds, HSPResult result);
	}

	public interface HSPFollowMembersCB {
		void onMembersFollow(List<Long> followedIds, HSPResult result);
	}

	public interface HSPLoadFriendsCB {
		void onCompletion(List<SocialFriendProfile> friends, HSPResult result);
	}

	public interface HSPQueryBlockingMemberCountCB {
		void onMemberCountReceive(int memberCount, HSPResult result);
	}

	public interface HSPQueryBlockingMembersCB {
		void onMembersReceive(List<Long> members, HSPResult result);
	}

	public interface HSPQueryFollowersCB {
		void onMembersReceive(List<Long> members, HSPResult result);
	}

	public interface HSPQueryFollowingMemberCountCB {
		void onMemberCountReceive(int memberCount, HSPResult result);
	}

	public interface HSPQueryFollowingMemberIDsCB {
		void onMemberIDsReceive(List<Long> members, List<String> idpIds, HSPResult result);
	}

	public interface HSPQueryFollowingMembersCB {
		void onMembersReceive(List<Long> members, HSPResult result);
	}

	public interface HSPQueryFollowingMembersPlayedGameCB {
		void onMembersReceive(List<Long> members, HSPResult result);
	}

	public interface HSPQueryHSPMemeberNosCB {
		void onHSPMemberNosReceive(Map<String, Long> hspMemberNoMap, HSPResult result);
	}

	public interface HSPQueryIdpIdsCB {
		void onOauthIDsReceive(Map<Long, String> oauthIDsMap, HSPResult result);
	}

	public interface HSPQueryMembersPlayedGameCB {
		void onMembersReceive(List<Long> members, HSPResult result);
	}

	public interface HSPQueryMembersRecommendedCB {
		void onMembersReceive(List<Long> members, HSPResult result);
	}

	public interface HSPQueryMembersWithNicknameCB {
		void onMembersReceive(List<Long> memberNos, HSPResult result);
	}

	public interface HSPSendRecommendingEmailCB {
		void onEmailSend(HSPResult result);
	}

	public interface HSPSendRecommendingSMSCB {
		void onSMSSend(HSPResult result);
	}

	public interface HSPUnblockMembersCB {
		void onMembersUnblock(HSPResult result);
	}

	public interface HSPUnfollowMembersCB {
		void onMembersUnfollow(HSPResult result);
	}

	/** What a call does with the game server's answer (null on failure) and the result. */
	private interface Answer {
		void receive(JSONObject answer, HSPResult result);
	}

	private HSPSocial() {
	}

	/** Follows the members; answers those now followed (not me, no one unknown, no one who blocks me). */
	public static void followMembers(List<Long> memberNos, final HSPFollowMembersCB callback) {
		request("followMembers", "memberNos", new JSONArray(memberNos), new Answer() {
			public void receive(JSONObject answer, HSPResult result) {
				if (result.isSuccess())
					cache().insert(longs(answer, "memberNos"), HSPDetailedProfile.HSPRelationType.HSP_RELATIONTYPE_FOLLOW);
				callback.onMembersFollow(longs(answer, "memberNos"), result);
			}
		});
	}

	public static void unfollowMembers(final List<Long> memberNos, final HSPUnfollowMembersCB callback) {
		request("unfollowMembers", "memberNos", new JSONArray(memberNos), new Answer() {
			public void receive(JSONObject answer, HSPResult result) {
				if (result.isSuccess())
					cache().delete(memberNos, HSPDetailedProfile.HSPRelationType.HSP_RELATIONTYPE_FOLLOW);
				callback.onMembersUnfollow(result);
			}
		});
	}

	/** Blocks the members (which ends following them); answers those now blocked. */
	public static void blockMembers(List<Long> memberNos, final HSPBlockMembersCB callback) {
		request("blockMembers", "memberNos", new JSONArray(memberNos), new Answer() {
			public void receive(JSONObject answer, HSPResult result) {
				if (result.isSuccess()) {
					cache().delete(longs(answer, "memberNos"), HSPDetailedProfile.HSPRelationType.HSP_RELATIONTYPE_FOLLOW);
					cache().insert(longs(answer, "memberNos"), HSPDetailedProfile.HSPRelationType.HSP_RELATIONTYPE_BLOCK);
				}
				callback.onMembersBlock(longs(answer, "memberNos"), result);
			}
		});
	}

	public static void unblockMembers(final List<Long> memberNos, final HSPUnblockMembersCB callback) {
		request("unblockMembers", "memberNos", new JSONArray(memberNos), new Answer() {
			public void receive(JSONObject answer, HSPResult result) {
				if (result.isSuccess())
					cache().delete(memberNos, HSPDetailedProfile.HSPRelationType.HSP_RELATIONTYPE_BLOCK);
				callback.onMembersUnblock(result);
			}
		});
	}

	/** The members I follow, oldest first, from offset, at most limit. */
	public static void queryFollowingMembers(int offset, int limit, final HSPQueryFollowingMembersCB callback) {
		request("queryFollowingMembers", page(offset, limit), new Answer() {
			public void receive(JSONObject answer, HSPResult result) {
				callback.onMembersReceive(longs(answer, "memberNos"), result);
			}
		});
	}

	public static void queryFollowers(int offset, int limit, final HSPQueryFollowersCB callback) {
		request("queryFollowers", page(offset, limit), new Answer() {
			public void receive(JSONObject answer, HSPResult result) {
				callback.onMembersReceive(longs(answer, "memberNos"), result);
			}
		});
	}

	public static void queryBlockingMembers(int offset, int limit, final HSPQueryBlockingMembersCB callback) {
		request("queryBlockingMembers", page(offset, limit), new Answer() {
			public void receive(JSONObject answer, HSPResult result) {
				callback.onMembersReceive(longs(answer, "memberNos"), result);
			}
		});
	}

	public static void queryFollowingMemberCount(final HSPQueryFollowingMemberCountCB callback) {
		request("queryFollowingMemberCount", new JSONObject(), new Answer() {
			public void receive(JSONObject answer, HSPResult result) {
				callback.onMemberCountReceive(answer == null ? 0 : answer.optInt("count"), result);
			}
		});
	}

	public static void queryBlockingMemberCount(final HSPQueryBlockingMemberCountCB callback) {
		request("queryBlockingMemberCount", new JSONObject(), new Answer() {
			public void receive(JSONObject answer, HSPResult result) {
				callback.onMemberCountReceive(answer == null ? 0 : answer.optInt("count"), result);
			}
		});
	}

	/** The members I follow who show an id at the IdP, with those ids (two lists of one length). */
	public static void queryFollowingMemberIDs(HSPDetailedProfile.HSPIDPCode idpCode, int offset, int limit,
			final HSPQueryFollowingMemberIDsCB callback) {
		JSONObject params = HSPGameServerService.params("offset", offset, "limit", limit, "idpCode", idpCode.name());
		request("queryFollowingMemberIDs", params, new Answer() {
			public void receive(JSONObject answer, HSPResult result) {
				List<String> idpIds = new ArrayList<String>();
				JSONArray ids = answer == null ? null : answer.optJSONArray("idpIds");
				for (int i = 0; ids != null && i < ids.length(); i++)
					idpIds.add(ids.optString(i));
				callback.onMemberIDsReceive(longs(answer, "memberNos"), idpIds, result);
			}
		});
	}

	public static void queryFollowingMembersPlayedGame(int gameNo, int offset, int limit,
			final HSPQueryFollowingMembersPlayedGameCB callback) {
		JSONObject params = HSPGameServerService.params("offset", offset, "limit", limit, "playedGameNo", gameNo);
		request("queryFollowingMembersPlayedGame", params, new Answer() {
			public void receive(JSONObject answer, HSPResult result) {
				callback.onMembersReceive(longs(answer, "memberNos"), result);
			}
		});
	}

	/** The other members who have played the game. */
	public static void queryMembersPlayedGame(int gameNo, int offset, int limit,
			final HSPQueryMembersPlayedGameCB callback) {
		JSONObject params = HSPGameServerService.params("offset", offset, "limit", limit, "playedGameNo", gameNo);
		request("queryMembersPlayedGame", params, new Answer() {
			public void receive(JSONObject answer, HSPResult result) {
				callback.onMembersReceive(longs(answer, "memberNos"), result);
			}
		});
	}

	/** Members of the game the server recommends me to follow. */
	public static void queryMembersRecommended(int marketCode, int offset, int limit,
			final HSPQueryMembersRecommendedCB callback) {
		JSONObject params = HSPGameServerService.params("offset", offset, "limit", limit, "marketCode", marketCode);
		request("queryMembersRecommended", params, new Answer() {
			public void receive(JSONObject answer, HSPResult result) {
				callback.onMembersReceive(longs(answer, "memberNos"), result);
			}
		});
	}

	/** Members whose nickname holds the text, from position cursor, at most count. */
	public static void queryMembersWithNickname(String nickname, int cursor, int count,
			final HSPQueryMembersWithNicknameCB callback) {
		JSONObject params = HSPGameServerService.params("nickname", nickname, "cursor", cursor, "count", count);
		request("queryMembersWithNickname", params, new Answer() {
			public void receive(JSONObject answer, HSPResult result) {
				callback.onMembersReceive(longs(answer, "memberNos"), result);
			}
		});
	}

	/** My friends on the social network, from offset, at most limit. */
	public static void loadFriends(GlobalIdp idp, int offset, int limit, final HSPLoadFriendsCB callback) {
		JSONObject params = HSPGameServerService.params("offset", offset, "limit", limit, "idp", idp.name());
		request("loadFriends", params, new Answer() {
			public void receive(JSONObject answer, HSPResult result) {
				List<SocialFriendProfile> friends = null;
				JSONArray list = answer == null ? null : answer.optJSONArray("friends");
				if (list != null) {
					friends = new ArrayList<SocialFriendProfile>();
					for (int i = 0; i < list.length(); i++) {
						JSONObject friend = list.optJSONObject(i);
						friends.add(new SocialFriendProfile(friend.optString("socialId"), friend.optString("nickname"),
								friend.optString("photoUrl")));
					}
				}
				callback.onCompletion(friends, result);
			}
		});
	}

	/** The members whose account at my identity provider has these ids, by id. */
	public static void queryHSPMemberNos(List<String> idpIDs, final HSPQueryHSPMemeberNosCB callback) {
		request("queryHSPMemberNos", "idpIds", new JSONArray(idpIDs), new Answer() {
			public void receive(JSONObject answer, HSPResult result) {
				Map<String, Long> memberNos = new HashMap<String, Long>();
				JSONObject map = answer == null ? null : answer.optJSONObject("memberNos");
				for (Iterator<String> it = map == null ? null : map.keys(); it != null && it.hasNext();) {
					String id = it.next();
					memberNos.put(id, map.optLong(id));
				}
				callback.onHSPMemberNosReceive(memberNos, result);
			}
		});
	}

	/** The ids at my identity provider of the members that have an account there, by member. */
	public static void queryIdpIds(List<Long> memberNos, final HSPQueryIdpIdsCB callback) {
		request("queryIdpIds", "memberNos", new JSONArray(memberNos), new Answer() {
			public void receive(JSONObject answer, HSPResult result) {
				Map<Long, String> idpIds = new HashMap<Long, String>();
				JSONObject map = answer == null ? null : answer.optJSONObject("idpIds");
				for (Iterator<String> it = map == null ? null : map.keys(); it != null && it.hasNext();) {
					String memberNo = it.next();
					idpIds.put(Long.valueOf(memberNo), map.optString(memberNo));
				}
				callback.onOauthIDsReceive(idpIds, result);
			}
		});
	}

	/** Invites someone to the game by mail. */
	public static void sendRecommendingEmail(String address, String subject,
			final HSPSendRecommendingEmailCB callback) {
		request("sendRecommendingEmail", HSPGameServerService.params("address", address, "subject", subject),
				new Answer() {
					public void receive(JSONObject answer, HSPResult result) {
						callback.onEmailSend(result);
					}
				});
	}

	/** Invites someone to the game by a text message to the phone number of the country. */
	public static void sendRecommendingSMS(String phoneNo, String countryISO, String message,
			final HSPSendRecommendingSMSCB callback) {
		request("sendRecommendingSMS",
				HSPGameServerService.params("phoneNo", phoneNo, "countryISO", countryISO, "message", message),
				new Answer() {
					public void receive(JSONObject answer, HSPResult result) {
						callback.onSMSSend(result);
					}
				});
	}

	private static JSONObject page(int offset, int limit) {
		return HSPGameServerService.params("offset", offset, "limit", limit);
	}

	/** The device's copy of the member's follows and blocks, kept in step with each change that succeeded. */
	private static HSPSocialCache cache() {
		return HSPSocialCache.getInstance(ResourceUtil.getContext());
	}

	private static void request(String call, String name, Object value, Answer answer) {
		request(call, HSPGameServerService.params(name, value), answer);
	}

	private static void request(String call, JSONObject params, final Answer answer) {
		HSPGameServerService.request("social/" + call, params, null, new HSPUiHttpResHandler() {
			public void onReceive(Object tag, HSPResult result, int statusCode, Object content) {
				answer.receive(result.isSuccess() ? (JSONObject) content : null, result);
			}
		});
	}

	/** The answer's list of member numbers; empty when there is none. */
	static List<Long> longs(JSONObject answer, String name) {
		List<Long> list = new ArrayList<Long>();
		JSONArray array = answer == null ? null : answer.optJSONArray(name);
		for (int i = 0; array != null && i < array.length(); i++)
			list.add(array.optLong(i));
		return list;
	}
}
