package com.ixrorio.hsp.referrer;

import static example.UnityHost.call;
import static example.UnityHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import com.ixrorio.hsp.util.PreferenceUtil;

import example.UnityHost;
import java.util.Arrays;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import standin.server.StandInServer;

/** The install referrer reported after the login, and the redirection to another game, through the bridge. */
@RunWith(RobolectricTestRunner.class)
public class ReferrerBridgeTest {

	private StandInServer server;
	private int earlier;

	@Before
	public void start() throws Exception {
		server = UnityHost.start();
		call("hsp_configuration_setAddressLaunching ${server}");
		call("hsp_configuration_setConfigurationItem HSP_ENFORCED_GUEST_LOGIN true");
		earlier = server.tracking.reports(0).size();
	}

	/** What the tracking servers got in this test, once there are count reports; the main looper runs meanwhile. */
	private List<String> reports(int count) throws Exception {
		for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end
				&& server.tracking.reports(0).size() < earlier + count;) {
			UnityHost.idle();
			Thread.sleep(10);
		}
		List<String> reports = server.tracking.reports(0);
		return reports.subList(earlier, reports.size());
	}

	@Test
	public void theInstallReferrerIsReportedAfterTheLoginAndOnlyItIsCleared() throws Exception {
		call("hsp_core_createInstance 10951 game10951 key HSPCallback");
		call("hsp_util_jogaWebView 1");
		call("click Agree");
		assertEquals("1$0$", waitFor("hsp_util_jogaWebView_onResult"));
		UnityHost.broadcast("com.android.vending.INSTALL_REFERRER",
				Arrays.asList("referrer=utm_source=issue_TS&utm_campaign=fall"));
		assertEquals(1, reports(1).size());

		call("hsp_core_login false 2");
		waitFor("hsp_core_login_onLogin");
		long member = (Long) call("hsp_core_getMemberNo");
		List<String> reports = reports(3);
		assertTrue(reports.toString(), reports.stream().anyMatch(r -> r.matches("/hm \\{topic=_track.install, "
				+ "referrer=utm_source=issue_TS, utm_campaign=fall, ts=\\d+, sno=" + member + ", deviceId=\\w+, gameNo=10951}")));
		assertTrue(reports.toString(), reports.stream().anyMatch(r -> r.matches("/marketing/saveReferer.json "
				+ "\\{referer=utm_source=issue_TS, utm_campaign=fall, ts=\\d+, userKey=" + member + ", .*")));
		// once reported, the referrer is gone and the terms agreed before are still agreed
		SharedPreferences prefs = PreferenceUtil.getPreferencesWithPackageNm(RuntimeEnvironment.getApplication());
		for (long end = System.currentTimeMillis() + 5000; System.currentTimeMillis() < end && prefs.contains("referrer");)
			Thread.sleep(10);
		assertFalse(prefs.contains("referrer"));
		call("hsp_util_jogaWebView 3");
		assertEquals("3$2$", waitFor("hsp_util_jogaWebView_onResult"));
	}

	@Test
	public void theStorePageOfAnotherGameTellsTheLaunchingServerWhoSentThePlayer() throws Exception {
		server.games.release(10962, "game10962", "Dragon Run", "ANDROID", "com.example.dragonrun");
		call("hsp_core_createInstance 10961 game10961 key HSPCallback");
		call("hsp_core_login false 1");
		waitFor("hsp_core_login_onLogin");
		call("hsp_game_loadGames 10962 2");
		String game = waitFor("hsp_game_loadGames_onGamesLoad").split("\\$")[2];
		assertEquals(true, call("hsp_game_launchStore " + game + " from10961"));
		assertEquals("/redirection.json {market=GOOGLE, requesterUri=from10961, osType=2, mobile=Y, requesterGameNo=10961, "
				+ "gameNo=10962}", reports(1).get(0));
	}
}
