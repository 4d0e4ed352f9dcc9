/*
 * Covers games, game mail, play logs, achievements, member data and item delivery through the
 * Unity bridge against the test server. Each test logs in as a guest to a game number of its own,
 * so the server state of one test does not reach another. A reply is split on "$": field 0 is the
 * request number, and the rest are counts, object handles and result handles read back with
 * further bridge calls. Tests that need two members log out and back in, giving the device a new
 * guest or an earlier one's guest id.
 */
package com.ixrorio.hsp;

import static example.UnityHost.call;
import static example.UnityHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Intent;

import com.ixrorio.hspls.api.GuestLoginDataManager;

import example.UnityHost;
import java.lang.reflect.Method;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import standin.server.Games;
import standin.server.StandInServer;

/** Games, game mail, play logs, achievements, member data and item delivery, through the bridge. */
@RunWith(RobolectricTestRunner.class)
public class GameBridgeTest {

	private StandInServer server;

	@Before
	public void start() throws Exception {
		server = UnityHost.start();
		call("hsp_configuration_setAddressLaunching ${server}");
		// Forced guest login makes a login go through without any identity provider.
		call("hsp_configuration_setConfigurationItem HSP_ENFORCED_GUEST_LOGIN true");
	}

	/** Logs in as a guest (the device's, else a new one) to the game; returns the member. */
	private static long login(int gameNo) throws Exception {
		call("hsp_core_createInstance " + gameNo + " game" + gameNo + " key HSPCallback");
		call("hsp_core_login false 1");
		waitFor("hsp_core_login_onLogin");
		return (Long) call("hsp_core_getMemberNo");
	}

	/** Logs out and in again as that member (whose guest id the device gets back), or a new one (0). */
	private long switchTo(long memberNo, int gameNo) throws Exception {
		call("hsp_core_logout 1");
		waitFor("hsp_core_logout_onLogout");
		if (memberNo != 0) {
			// The save method is private and static, so it is called by reflection with a null
			// target. It stores the member's provider user id as the device's guest id, which
			// makes the next login that member.
			Method save = GuestLoginDataManager.class.getDeclaredMethod("saveLoginAuthData", String.class);
			save.setAccessible(true);
			save.invoke(null, server.accounts.member(memberNo).providerUserId);
		}
		return login(gameNo);
	}

	/** Runs the bridge call and returns the fields of its reply. */
	private static String[] reply(String line, String replyMethod) throws Exception {
		call(line);
		return waitFor(replyMethod).split("\\$");
	}

	private static Object code(String resultHandle) throws Exception {
		return call("hsp_result_getCode " + resultHandle);
	}

	@Test
	public void gamesLoadByNumberAndLaunchWhenInstalledElseTheStore() throws Exception {
		// 10902 is released on both platforms and 10903 on iOS only; 10909 is never released.
		server.games.release(10902, "game10902", "Dragon Run", "IOS", "com.example.dragonrun.ios");
		server.games.release(10902, "game10902", "Dragon Run", "ANDROID", "com.example.dragonrun");
		server.games.release(10903, "game10903", "Sky Island", "IOS", "com.example.skyisland");
		login(10901);
		// Three numbers are asked for and two games come back, since 10909 is unknown. The Android
		// build of 10902 gives the bundle id, and 10903 has no Android release, so it is not
		// supported.
		String[] games = reply("hsp_game_loadGames 10902,10909,10903 2", "hsp_game_loadGames_onGamesLoad");
		assertEquals("2", games[1]);
		assertEquals("com.example.dragonrun", call("hsp_game_getBundleID " + games[2]));
		assertEquals(true, call("hsp_game_isSupported " + games[2]));
		assertEquals(false, call("hsp_game_isSupported " + games[3]));

		// Not installed yet: a direct launch fails, while launch-or-store opens the store page
		// with the text as referrer.
		assertEquals(false, call("hsp_game_launchApp " + games[2] + " hi"));
		assertEquals(true, call("hsp_game_launchAppOrStore " + games[2] + " hi"));
		Intent store = UnityHost.startedActivities.get(UnityHost.startedActivities.size() - 1);
		assertEquals("market://details?id=com.example.dragonrun&referrer=hi", store.getDataString());

		// Once the package is installed, the same call starts the app itself and passes the text
		// as the param extra.
		UnityHost.install("com.example.dragonrun");
		assertEquals(true, call("hsp_game_isInstalled " + games[2]));
		assertEquals(true, call("hsp_game_launchAppOrStore " + games[2] + " hi"));
		Intent app = UnityHost.startedActivities.get(UnityHost.startedActivities.size() - 1);
		assertEquals("com.example.dragonrun", app.getComponent().getPackageName());
		assertEquals("hi", app.getStringExtra("param"));
	}

	@Test
	public void theCataloguePagesOneClientAGame() throws Exception {
		server.games.release(10911, "game10911", "First", "ANDROID", "com.example.first");
		server.games.release(10912, "game10912", "Second", "IOS", "com.example.second.ios");
		server.games.release(10912, "game10912", "Second", "ANDROID", "com.example.second");
		server.games.release(10913, "game10913", "Third", "ANDROID", "com.example.third");
		login(10910);
		// Loads everything from offset 0 and finds where 10911 sits. The loop stops before the
		// last field, which holds the result handle.
		String[] all = reply("hsp_game_loadGames 0 1000 1", "hsp_game_loadGames_onGamesLoad");
		int first = -1;
		for (int i = 2; i < all.length - 1 && first < 0; i++) {
			if (call("hsp_game_getGameNo " + all[i]).equals(10911))
				first = i - 2;
		}
		// The page after 10911 holds two entries: 10912 once, with its Android bundle, and then
		// 10913.
		String[] page = reply("hsp_game_loadGames " + (first + 1) + " 2 2", "hsp_game_loadGames_onGamesLoad");
		assertEquals("2", page[1]);
		assertEquals("com.example.second", call("hsp_game_getBundleID " + page[2]));
		assertEquals(10913, call("hsp_game_getGameNo " + page[3]));
	}

	@Test
	public void eachLoginIsInThePlayLog() throws Exception {
		login(10921);
		// Only 10921 was played, so one log comes back, with equal first and last play dates after
		// a single login.
		String[] logs = reply("hsp_gameLog_loadGameLogs 10921,10922 0 1", "hsp_gameLog_loadGameLogs_onGameLogsLoad");
		assertEquals("1", logs[1]);
		assertEquals(10921, call("hsp_gameLog_getGameNo " + logs[2]));
		String first = (String) call("hsp_gameLog_getFirstPlayedDate " + logs[2]);
		assertEquals(first, call("hsp_gameLog_getLastPlayedDate " + logs[2]));

		// An offset past every log returns none.
		String[] later = reply("hsp_gameLog_loadGameLogs 10921 999999999 2", "hsp_gameLog_loadGameLogs_onGameLogsLoad");
		assertEquals("0", later[1]);
	}

	@Test
	public void aMailSentIsWhatTheReceiverLoads() throws Exception {
		long receiver = login(10931);
		// The receiver logs in first; switching to 0 then makes a new guest who sends the mail.
		long sender = switchTo(0, 10931);
		String[] sent = reply("hsp_gameMail_sendGameMail " + receiver + " 2 \"see you\" 1",
				"hsp_gameMail_sendGameMail_onGameMailSend");
		assertEquals(sender, call("hsp_gameMail_getSenderMemberNo " + sent[1]));
		// No member 999 exists, so the result in field 2 has the NOT_FOUND code.
		String[] unknown = reply("hsp_gameMail_sendGameMail 999 2 hello 2", "hsp_gameMail_sendGameMail_onGameMailSend");
		assertEquals(Games.NOT_FOUND, code(unknown[2]));

		// Back as the receiver, the unread count is 1.
		switchTo(receiver, 10931);
		String[] count = reply("hsp_gameMail_queryNewGameMailCount 0 3",
				"hsp_gameMail_queryNewGameMailCount_onGameMailCountReceive");
		assertEquals("1", count[1]);
		// The first number matches the one given when the mail was sent.
		String[] inbox = reply("hsp_gameMail_loadGameMails 2 1 \"\" 0 10 true 4", "hsp_gameMail_loadGameMails_onGameMailsLoad");
		assertEquals("1", inbox[1]);
		assertEquals("see you", call("hsp_gameMail_getContent " + inbox[2]));
		assertEquals(sender, call("hsp_gameMail_getSenderMemberNo " + inbox[2]));
		assertNotEquals("", call("hsp_gameMail_getReceivedDate " + inbox[2]));

		// After removal, the same query returns no mail.
		reply("hsp_gameMail_removeGameMail " + inbox[2] + " 1 6", "hsp_gameMail_removeGameMail_onGameMailRemove");
		String[] empty = reply("hsp_gameMail_loadGameMails 2 1 \"\" 0 10 true 7", "hsp_gameMail_loadGameMails_onGameMailsLoad");
		assertEquals("0", empty[1]);
	}

	@Test
	public void mailPagesCountAllThatMatch() throws Exception {
		long member = login(10941);
		for (int i = 1; i <= 3; i++)
			reply("hsp_gameMail_sendGameMail " + member + " 1 mail" + i + " " + i, "hsp_gameMail_sendGameMail_onGameMailSend");
		reply("hsp_gameMail_sendGameMail " + member + " 2 other 4", "hsp_gameMail_sendGameMail_onGameMailSend");
		// A page of two out of three matching, with the total in field 4. Loaded with false, the
		// page has no content and an empty received date.
		String[] page = reply("hsp_gameMail_loadGameMails 1 0 \"\" 0 2 false 5", "hsp_gameMail_loadGameMails_onGameMailsLoad");
		assertEquals("2", page[1]);
		assertEquals("3", page[4]);
		assertEquals(null, call("hsp_gameMail_getContent " + page[2]));
		assertEquals("", call("hsp_gameMail_getReceivedDate " + page[2]));
		long second = (Long) call("hsp_gameMail_getMailNo " + page[3]);

		reply("hsp_gameMail_modifyGameMail " + page[3] + " 1 kept 6", "hsp_gameMail_modifyGameMail_onGameMailModify");
		// Loading from the second mail's number returns only the one after it, mail3.
		String[] rest = reply("hsp_gameMail_loadGameMails 1 0 \"\" " + second + " 2 true 7",
				"hsp_gameMail_loadGameMails_onGameMailsLoad");
		assertEquals("1", rest[1]);
		assertEquals("mail3", call("hsp_gameMail_getContent " + rest[2]));
		// The handle loaded earlier now shows the reserved text set by the modify call.
		assertEquals("kept", call("hsp_gameMail_getReserved " + page[3]));
	}

	@Test
	public void anAchievementAchievedShowsAsAchieved() throws Exception {
		// Worth 10 and 30, for a total of 40.
		server.games.addAchievement(10951, "a1", "First", "win once", 10);
		server.games.addAchievement(10951, "a2", "Second", "win twice", 30);
		long member = login(10951);
		String[] report = reply("hsp_achievement_reportAchievement a2 1",
				"hsp_achievement_reportAchievement_onAchievementReport");
		assertEquals(true, call("hsp_result_isSuccess " + report[1]));
		String[] info = reply("hsp_achievement_loadAchievedInfo " + member + " 10951 2",
				"hsp_achievement_loadAchievedInfo_onAchievedInfoLoad");
		// One achieved and one new.
		assertEquals("1", info[1]);
		assertEquals("1", info[2]);

		String[] list = reply("hsp_achievement_loadAchievements " + member + " 10951 3",
				"hsp_achievement_loadAchievements_onAchievementsLoad");
		assertEquals(false, call("hsp_achievement_isAchieved " + list[2]));
		assertEquals(true, call("hsp_achievement_isAchieved " + list[3]));
		// Total count 2, total score 40, achieved count 1 and achieved score 30, the value of a2.
		assertEquals("2$40$1$30", String.join("$", list[4], list[5], list[6], list[7]));
		// Loading them shows the news: none is left.
		info = reply("hsp_achievement_loadAchievedInfo " + member + " 10951 4",
				"hsp_achievement_loadAchievedInfo_onAchievedInfoLoad");
		assertEquals("0", info[2]);

		String[] unknown = reply("hsp_achievement_reportAchievement a9 5",
				"hsp_achievement_reportAchievement_onAchievementReport");
		// An id the game does not have gives NOT_FOUND.
		assertEquals(Games.NOT_FOUND, code(unknown[1]));
	}

	@Test
	public void savedMemberDataIsWhatTheNextLoadReturns() throws Exception {
		long owner = login(10961);
		// Keys and values are parallel lists: level is 7 and coins is 1200; coins is then removed.
		reply("hsp_memberDataStorage_saveMemberData level,coins 7,1200 2",
				"hsp_memberDataStorage_saveMemberData_onMemberDataSave");
		reply("hsp_memberDataStorage_removeMemberData coins 3", "hsp_memberDataStorage_removeMemberData_onMemberDataRemove");
		String[] own = reply("hsp_memberDataStorage_loadMemberData level,coins 4",
				"hsp_memberDataStorage_loadMemberData_onMemberDataLoad");
		// One entry is left, level with 7; fields 2 and 4 equal the lengths of level and 7.
		assertEquals("1$5$level$1$7", String.join("$", own[1], own[2], own[3], own[4], own[5]));

		switchTo(0, 10961);
		// A new guest can read the owner's data by member number but has none of its own, so the
		// count is 0.
		String[] other = reply("hsp_memberDataStorage_loadMemberDataFromMemberNo " + owner + " level 5",
				"hsp_memberDataStorage_loadMemberDataFromMemberNo_onMemberDataLoad");
		assertEquals("7", other[5]);
		String[] mine = reply("hsp_memberDataStorage_loadMemberData level 6",
				"hsp_memberDataStorage_loadMemberData_onMemberDataLoad");
		assertEquals("0", mine[1]);
	}

	@Test
	public void finishedItemsAreGoneFromTheNextDelivery() throws Exception {
		long member = login(10971);
		long sword = server.games.giveItem(10971, member, "sword", 1, "GOOGLE", 0);
		long gems = server.games.giveItem(10971, member, "gems", 30, "GOOGLE", 0);
		// Both items are pending: the count is in field 3, and the first item id is in field 6.
		String[] first = reply("hsp_itemDelivery_requestItemDelivery 1",
				"hsp_itemDelivery_requestItemDelivery_onRequestItemDelivery");
		assertEquals("2", first[3]);
		assertEquals(String.valueOf(sword), first[6]);

		// Finishing needs the delivery handle and the item id; the next delivery holds only the
		// gems.
		assertEquals(true, call("hsp_itemDelivery_finishItemDelivery " + first[2] + " " + sword));
		String[] next = reply("hsp_itemDelivery_requestItemDelivery 2",
				"hsp_itemDelivery_requestItemDelivery_onRequestItemDelivery");
		assertEquals("1", next[3]);
		assertEquals(String.valueOf(gems), next[6]);

		call("hsp_core_logout 3");
		waitFor("hsp_core_logout_onLogout");
		// Once the member has logged out, finishing the remaining item fails.
		assertEquals(false, call("hsp_itemDelivery_finishItemDelivery " + next[2] + " " + gems));
	}
}
