package com.ixrorio.hsp;

import static example.UnityHost.call;
import static example.UnityHost.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.ixrorio.hspls.api.GuestLoginDataManager;

import example.UnityHost;
import java.lang.reflect.Method;
import java.util.Arrays;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import standin.server.Social;
import standin.server.StandInServer;

/** The social graph, searches, friends, invitations and Band and Kakao ids, through the bridge. */
@RunWith(RobolectricTestRunner.class)
public class SocialBridgeTest {

	private StandInServer server;

	@Before
	public void start() throws Exception {
		server = UnityHost.start();
		call("hsp_configuration_setAddressLaunching ${server}");
		call("hsp_configuration_setConfigurationItem HSP_ENFORCED_GUEST_LOGIN true");
	}

	/** Logs in to the game as that guest member, or a new one (0); returns the member. */
	private long as(long memberNo, int gameNo) throws Exception {
		call("hsp_core_createInstance " + gameNo + " game" + gameNo + " key HSPCallback");
		// Logging out first makes the following login a new guest or the saved member, not the one
		// already in.
		call("hsp_core_logout 90");
		waitFor("hsp_core_logout_onLogout");
		if (memberNo != 0) {
			// saveLoginAuthData is private and static, so it is reached by reflection and invoked
			// with a null target.
			Method save = GuestLoginDataManager.class.getDeclaredMethod("saveLoginAuthData", String.class);
			save.setAccessible(true);
			save.invoke(null, server.accounts.member(memberNo).providerUserId);
		}
		call("hsp_core_login false 91");
		waitFor("hsp_core_login_onLogin");
		return (Long) call("hsp_core_getMemberNo");
	}

	/** Runs the bridge call; returns the fields of its reply, the result's code last in place of its handle. */
	private static String[] reply(String line, String replyMethod) throws Exception {
		call(line);
		String[] fields = waitFor(replyMethod).split("\\$");
		// For "1$1$<a>$<h>" the handle h becomes its code, giving ["1", "1", "<a>", "0"].
		fields[fields.length - 1] = String.valueOf(call("hsp_result_getCode " + fields[fields.length - 1]));
		return fields;
	}

	private static String[] members(String call) throws Exception {
		// The method name is the text before the first space; calls ending in Count answer on
		// _onMemberCountReceive, all others on _onMembersReceive.
		String name = call.substring(0, call.indexOf(' '));
		boolean count = name.endsWith("Count");
		return reply(call, name + (count ? "_onMemberCountReceive" : "_onMembersReceive"));
	}

	private static String[] fields(Object... values) {
		// Turns each value into its String form so that numbers and texts compare with reply
		// fields.
		return Arrays.stream(values).map(String::valueOf).toArray(String[]::new);
	}

	@Test
	public void aMemberFollowsBlocksAndLetsGo() throws Exception {
		long a = as(0, 11011);
		// A second guest, now logged in, is the one that follows a.
		as(0, 11011);
		assertArrayEquals(fields(1, 1, a, 0), reply("hsp_social_followMembers " + a + " 1", "hsp_social_followMembers_onMembersFollow"));
		HSPSocialCache cache = HSPSocialCache.getInstance(RuntimeEnvironment.getApplication());
		// The follow is stored in the local social cache, which selects a for the follow relation.
		assertEquals(a, cache.select(a, HSPDetailedProfile.HSPRelationType.HSP_RELATIONTYPE_FOLLOW));
		assertArrayEquals(fields(2, 1, a, 0), members("hsp_social_queryFollowingMembers 0 10 2"));
		// Count reply: tag 3, count 1, code 0.
		assertArrayEquals(fields(3, 1, 0), members("hsp_social_queryFollowingMemberCount 3"));
		assertArrayEquals(fields(4, 0), reply("hsp_social_unfollowMembers " + a + " 4", "hsp_social_unfollowMembers_onMembersUnfollow"));
		assertArrayEquals(fields(5, 0, 0), members("hsp_social_queryFollowingMemberCount 5"));
		assertArrayEquals(fields(6, 1, a, 0), reply("hsp_social_blockMembers " + a + " 6", "hsp_social_blockMembers_onMembersBlock"));
		assertArrayEquals(fields(7, 1, a, 0), members("hsp_social_queryBlockingMembers 0 10 7"));
		// Blocking a drops the cached follow: select gives -1 for follow and a for block.
		assertEquals(-1, cache.select(a, HSPDetailedProfile.HSPRelationType.HSP_RELATIONTYPE_FOLLOW));
		assertEquals(a, cache.select(a, HSPDetailedProfile.HSPRelationType.HSP_RELATIONTYPE_BLOCK));
		reply("hsp_social_unblockMembers " + a + " 8", "hsp_social_unblockMembers_onMembersUnblock");
		assertArrayEquals(fields(9, 0, 0), members("hsp_social_queryBlockingMemberCount 9"));
		// Unblocking clears the block from the cache too.
		assertEquals(-1, cache.select(a, HSPDetailedProfile.HSPRelationType.HSP_RELATIONTYPE_BLOCK));
	}

	@Test
	public void membersAreFoundByNicknameAndGame() throws Exception {
		long a = as(0, 11021);
		long b = as(0, 11021);
		long c = as(0, 11021);
		long d = as(0, 11021);
		reply("hsp_social_followMembers " + c + " 2", "hsp_social_followMembers_onMembersFollow");
		// Of a, b, c and d, starting at position 1 and taking 2 gives b and c.
		assertArrayEquals(fields(4, 2, b, c, 0), members("hsp_social_queryMembersPlayedGame 11021 1 2 4"));
		// Only c, whom d follows, is among the followed members who played.
		assertArrayEquals(fields(5, 1, c, 0), members("hsp_social_queryFollowingMembersPlayedGame 11021 0 10 5"));
		assertArrayEquals(fields(6, 1, a, 0), members("hsp_social_queryMembersWithNickname player" + a + " 0 10 6"));
		// d is logged in, and searching for its own nickname finds no one.
		assertArrayEquals(fields(7, 0, 0), members("hsp_social_queryMembersWithNickname player" + d + " 0 10 7"));
		// An empty nickname is refused with the server's INVALID_VALUE code and no members.
		assertArrayEquals(fields(8, 0, Social.INVALID_VALUE), members("hsp_social_queryMembersWithNickname \"\" 0 10 8"));
	}

	@Test
	public void friendsOnAnIdentityProviderFollowEachOther() throws Exception {
		long a = as(0, 11031);
		long b = as(0, 11031);
		reply("hsp_social_followMembers " + a + " 1", "hsp_social_followMembers_onMembersFollow");
		long c = as(0, 11031);
		reply("hsp_social_followMembers " + a + " 2", "hsp_social_followMembers_onMembersFollow");
		as(a, 11031);
		// a now follows b and c, who both follow a, so each pair follows both ways.
		reply("hsp_social_followMembers " + b + "," + c + " 3", "hsp_social_followMembers_onMembersFollow");
		// Only b gets a Facebook id, fb followed by its member number.
		server.accounts.link(b, "facebook", "fb" + b);

		String[] friends = reply("hsp_social_loadFriends 0 0 10 4", "hsp_social_loadFriends_onCompletion");
		assertEquals("1", friends[1]);
		assertEquals("fb" + b, call("hsp_social_getSocialId " + friends[2]));
		// With 1 as the first argument no friends come back.
		assertArrayEquals(fields(5, 0, 0), reply("hsp_social_loadFriends 1 0 10 5", "hsp_social_loadFriends_onCompletion"));
		// c follows a and a follows c, but c has no Facebook account.
		String[] members = reply("hsp_facebook_queryHSPMemberNos fb" + b + ",fb" + c + " 6",
				"hsp_facebook_queryHSPMemberNos_onHSPMemberNosReceive");
		// Of the two Facebook ids only b's maps to a member, and b is marked as a friend of a.
		assertEquals("1", members[1]);
		assertEquals(b, call("hsp_facebookProfile_getMemberNo " + members[2]));
		assertEquals(true, call("hsp_facebookProfile_isMyFriend " + members[2]));
	}

	@Test
	public void anInvitationGoesToAnAddressOrNumber() throws Exception {
		long a = as(0, 11041);
		assertArrayEquals(fields(1, 0), reply("hsp_social_sendRecommendingEmail bo@example.com \"Play with me\" 1",
				"hsp_social_sendRecommendingEmail_onEmailSend"));
		// The server records the last invitation as sender, channel, address and message.
		assertArrayEquals(fields(a, "email", "bo@example.com", "Play with me"),
				server.social.invitations.get(server.social.invitations.size() - 1));
		assertArrayEquals(fields(2, 0), reply("hsp_social_sendRecommendingSMS 010-1234-5678 KR hi 2",
				"hsp_social_sendRecommendingSMS_onSMSSend"));
		// "12" is not taken as a number and gives INVALID_VALUE.
		assertArrayEquals(fields(3, Social.INVALID_VALUE), reply("hsp_social_sendRecommendingSMS 12 KR hi 3",
				"hsp_social_sendRecommendingSMS_onSMSSend"));
	}

	@Test
	public void bandAndKakaoIdsMapToMembersBothWays() throws Exception {
		long b = as(0, 11081);
		long k = as(0, 11081);
		// A third member is logged in for the queries below.
		as(0, 11081);
		server.accounts.link(b, "band", "band" + b);
		server.accounts.link(k, "kakao", "kakao" + k);
		// A string goes to Unity as its length, then itself.
		String bandId = "band" + b, kakaoId = "kakao" + k;
		// Only the Band id maps: count 1, the id preceded by its length, member b, code 0; the
		// Kakao id in the same list gives nothing.
		assertArrayEquals(fields(1, 1, bandId.length(), bandId, b, 0), reply("hsp_band_queryHSPMemberNos " + bandId + "," + kakaoId + " 1",
				"hsp_band_queryHSPMemberNos_onHSPMemberNosReceive"));
		// The other way round, only b has a Band id.
		assertArrayEquals(fields(2, 1, b, bandId.length(), bandId, 0), reply("hsp_band_queryBandIds " + b + "," + k + " 2",
				"hsp_band_queryBandIds_onBandIDsReceive"));
		// Only k has a Kakao id.
		assertArrayEquals(fields(3, 1, k, kakaoId.length(), kakaoId, 0), reply("hsp_kakao_queryKakaoIds " + b + "," + k + " 3",
				"hsp_kakao_queryKakaoIds_onKakaoIDsReceive"));
	}
}
