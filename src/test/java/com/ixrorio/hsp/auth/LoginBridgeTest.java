package com.ixrorio.hsp.auth;

import static example.UnityHost.call;
import static example.UnityHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import example.UnityHost;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import standin.server.StandInServer;

/** Login through the server transport: guest, automatic, logout, server time and the launching check. */
@RunWith(RobolectricTestRunner.class)
public class LoginBridgeTest {

	private StandInServer server;

	@Before
	public void start() throws Exception {
		server = UnityHost.start();
		call("hsp_configuration_setAddressLaunching ${server}");
		call("hsp_configuration_setLncRefreshTimeInterval 0");
	}

	/** Logs in and returns the result's fields: handler, result handle, by UI. */
	private static String[] login(int handler) throws Exception {
		// Logs in with no UI, so success depends only on the enforced-guest item and any stored
		// token.
		call("hsp_core_login false " + handler);
		return waitFor("hsp_core_login_onLogin").split("\\$");
	}

	@Test
	public void aGuestLogsInAndComesBackWithTheStoredToken() throws Exception {
		// Enforced guest login creates a guest. Login type 1 and state 1 follow.
		call("hsp_configuration_setConfigurationItem HSP_ENFORCED_GUEST_LOGIN true");
		call("hsp_core_createInstance 10201 game10201 key HSPCallback");
		String[] first = login(1);
		assertEquals(true, call("hsp_result_isSuccess " + first[1]));
		long memberNo = (Long) call("hsp_core_getMemberNo");
		assertEquals("guest", server.accounts.member(memberNo).provider);
		assertEquals(1, call("hsp_core_getLoginType"));
		assertEquals(1, call("hsp_core_getState"));

		call("hsp_configuration_setConfigurationItem HSP_ENFORCED_GUEST_LOGIN false");
		// Guest login is no longer enforced, yet the recreated instance logs the same member back
		// in, because the token stored by the first login is used.
		call("hsp_core_createInstance 10201 game10201 key HSPCallback");
		String[] again = login(2);
		assertEquals(true, call("hsp_result_isSuccess " + again[1]));
		assertEquals(memberNo, call("hsp_core_getMemberNo"));
		assertEquals(1, call("hsp_core_getLoginType"));
	}

	@Test
	public void logoutEndsTheSessionAndItsToken() throws Exception {
		call("hsp_configuration_setConfigurationItem HSP_ENFORCED_GUEST_LOGIN true");
		call("hsp_core_createInstance 10202 game10202 key HSPCallback");
		login(1);
		// The ticket is read before logout so the server can be checked afterwards: it no longer
		// maps to an account.
		String ticket = (String) call("hsp_core_getTicket");
		call("hsp_core_logout 2");
		String[] logout = waitFor("hsp_core_logout_onLogout").split("\\$");
		assertEquals(true, call("hsp_result_isSuccess " + logout[1]));
		assertEquals(-1L, call("hsp_core_getMemberNo"));
		assertEquals(0, call("hsp_core_getState"));
		assertEquals(null, server.accounts.byTicket(ticket));

		// Without a stored token and without the login screens, no automatic login is possible.
		call("hsp_configuration_setConfigurationItem HSP_ENFORCED_GUEST_LOGIN false");
		// After logout, with no stored token and guest login off, login fails with 4105.
		String[] again = login(3);
		assertEquals(4105, call("hsp_result_getCode " + again[1]));
	}

	@Test
	public void serverTimeComesFromTheServerOfTheSession() throws Exception {
		call("hsp_core_createInstance 10203 game10203 key HSPCallback");
		call("hsp_serviceProperties_loadServiceProperties 1");
		waitFor("hsp_serviceProperties_loadServiceProperties_onServicePropertiesLoad");
		call("hsp_core_requestServerUTC 2");
		// Without a session, field 1 is "0" and the result at field 3 fails.
		String[] noSession = waitFor("hsp_core_requestServerUTC_onServerUTCReceive").split("\\$");
		assertEquals("0", noSession[1]);
		assertEquals(false, call("hsp_result_isSuccess " + noSession[3]));

		call("hsp_configuration_setConfigurationItem HSP_ENFORCED_GUEST_LOGIN true");
		login(3);
		call("hsp_core_requestServerUTC 4");
		String[] utc = waitFor("hsp_core_requestServerUTC_onServerUTCReceive").split("\\$");
		assertEquals(true, call("hsp_result_isSuccess " + utc[3]));
		// After a guest login, field 2 holds a 14-digit time string.
		assertTrue(utc[2], utc[2].matches("\\d{14}"));
	}

	@Test
	public void maintenanceRefusesLoginWithItsDialog() throws Exception {
		// Launching reports status 8 for this game, so login stops on its dialog. After Close the
		// code is 8, the state is 3 and there is no member.
		server.launching.setStatus(10204, 8, "Back at 15:00.");
		call("hsp_configuration_setConfigurationItem HSP_ENFORCED_GUEST_LOGIN true");
		call("hsp_core_createInstance 10204 game10204 key HSPCallback");
		call("hsp_core_login false 1");
		call("click Close");
		String[] refused = waitFor("hsp_core_login_onLogin").split("\\$");
		assertEquals(8, call("hsp_result_getCode " + refused[1]));
		assertEquals(3, call("hsp_core_getState"));
		assertEquals(-1L, call("hsp_core_getMemberNo"));
	}
}
