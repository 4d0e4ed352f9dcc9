package com.ixrorio.hsp.referrer;

import static example.UnityHost.call;
import static example.UnityHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.SharedPreferences;

import com.ixrorio.hsp.util.PreferenceUtil;

import example.UnityHost;
import java.util.Arrays;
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

	@Before
	public void start() throws Exception {
		server = UnityHost.start();
		call("hsp_configuration_setAddressLaunching ${server}");
		call("hsp_configuration_setConfigurationItem HSP_ENFORCED_GUEST_LOGIN true");
	}

	/** Waits until the tracking servers got a call that matches the pattern. */
	private void reported(String pattern) throws Exception {
		UnityHost.waitUntil(() -> server.tracking.reports(0).stream().anyMatch(r -> r.matches(pattern)));
	}

	@Test
	public void theInstallReferrerIsReportedAfterTheLoginAndOnlyItIsCleared() throws Exception {
		call("hsp_core_createInstance 10951 game10951 key HSPCallback");
		call("hsp_util_jogaWebView 1");
		call("click Agree");
		assertEquals("1$0$", waitFor("hsp_util_jogaWebView_onResult"));
		// A broadcast without a referrer is passed over.
		UnityHost.broadcast("com.android.vending.INSTALL_REFERRER", Arrays.<String>asList());
		UnityHost.broadcast("com.android.vending.INSTALL_REFERRER",
				Arrays.asList("referrer=utm_source=issue_TS&utm_campaign=fall"));
		// The marketing SDK saves it at once; the install is reported once a member logged in.
		reported("/marketing/saveReferer.json \\{referer=utm_source=issue_TS, utm_campaign=fall, deviceId=.*");
		assertFalse(server.tracking.reports(0).stream().anyMatch(r -> r.startsWith("/hm ")));

		call("hsp_core_login false 2");
		waitFor("hsp_core_login_onLogin");
		long member = (Long) call("hsp_core_getMemberNo");
		reported("/hm \\{topic=_track.install, referrer=utm_source=issue_TS, utm_campaign=fall, ts=\\d+, sno=" + member
				+ ", deviceId=\\w+, gameNo=10951}");
		reported("/marketing/saveReferer.json \\{referer=utm_source=issue_TS, utm_campaign=fall, ts=\\d+, userKey=" + member
				+ ", .*");
		// once reported, the referrer is gone and the terms agreed before are still agreed
		SharedPreferences prefs = PreferenceUtil.getPreferencesWithPackageNm(RuntimeEnvironment.getApplication());
		UnityHost.waitUntil(() -> !prefs.contains("referrer"));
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
		reported("/redirection.json \\{market=GOOGLE, requesterUri=from10961, osType=2, mobile=Y, requesterGameNo=10961, "
				+ "gameNo=10962}");
	}
}
