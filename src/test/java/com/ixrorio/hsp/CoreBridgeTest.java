/*
 * Checks SDK creation, configuration and service properties through the Unity bridge against the
 * test server. Each test sets the launching address, creates an instance with its own game number,
 * and reads results back either directly from call or through a callback whose "$"-separated reply
 * carries a request number and a result handle. Failures are checked by their result codes.
 */
package com.ixrorio.hsp;

import static example.UnityHost.call;
import static example.UnityHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.unity3d.player.UnityPlayer;

import example.UnityHost;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import standin.server.StandInServer;

/** The start: creating the SDK, configuration, service properties and results, through the bridge. */
@RunWith(RobolectricTestRunner.class)
public class CoreBridgeTest {

	private StandInServer server;

	@Before
	public void start() throws Exception {
		server = UnityHost.start();
		call("hsp_configuration_setAddressLaunching ${server}");
	}

	@Test
	public void createInstanceKeepsTheGameAndNeedsTheActivity() throws Exception {
		// Creation returns true and leaves the core in state 0 before any login.
		assertEquals(true, call("hsp_core_createInstance 10001 game10001 key HSPCallback"));
		assertEquals(10001, call("hsp_core_getGameNo"));
		assertEquals("game10001", call("hsp_core_getGameID"));
		assertEquals(0, call("hsp_core_getState"));

		// With no current Unity activity, a second creation returns false.
		UnityPlayer.currentActivity = null;
		assertEquals(false, call("hsp_core_createInstance 10002 game10002 key HSPCallback"));
	}

	@Test
	public void theLaunchingAddressEndsWithASlash() throws Exception {
		call("hsp_configuration_setAddressLaunching http://127.0.0.1:1/lnc");
		// A trailing slash is added when missing.
		assertEquals("http://127.0.0.1:1/lnc/", call("hsp_configuration_getAddressLaunching"));
	}

	@Test
	public void unityReadsTheHeartBeatIntervalBack() throws Exception {
		call("hsp_configuration_setHeartBeatTimeInterval 45");
		// Set from integer text but read back as a long.
		assertEquals(45L, call("hsp_configuration_getHeartBeatTimeInterval"));
	}

	@Test
	public void servicePropertiesComeFromTheLaunchingServer() throws Exception {
		// The server answers with launching state 8 for this game, and the test reads the same 8
		// back.
		server.launching.setStatus(10003, 8, "inspection until noon");
		call("hsp_core_createInstance 10003 game10003 key HSPCallback");
		call("hsp_serviceProperties_loadServiceProperties 5");
		String[] reply = waitFor("hsp_serviceProperties_loadServiceProperties_onServicePropertiesLoad").split("\\$");
		assertEquals("5", reply[0]);
		assertEquals(true, call("hsp_result_isSuccess " + reply[1]));
		assertEquals(8, call("hsp_serviceProperties_getLaunchingState"));
		assertEquals(server.getBaseUrl() + "photo", call("hsp_serviceProperties_getServerAddress PHOTO"));

		// Port 1 on the loopback address cannot be reached, so the load fails with code 4097.
		call("hsp_configuration_setAddressLaunching http://127.0.0.1:1/");
		call("hsp_serviceProperties_loadServiceProperties 6");
		reply = waitFor("hsp_serviceProperties_loadServiceProperties_onServicePropertiesLoad").split("\\$");
		assertEquals(false, call("hsp_result_isSuccess " + reply[1]));
		assertEquals(4097, call("hsp_result_getCode " + reply[1]));
	}

	@Test
	public void aResultAsksForItsPage() throws Exception {
		call("hsp_core_createInstance 10004 game10004 key HSPCallback");
		call("hsp_serviceProperties_loadServiceProperties 1");
		String loaded = waitFor("hsp_serviceProperties_loadServiceProperties_onServicePropertiesLoad").split("\\$")[1];
		// Asks for the page of the result handle just loaded; the URL lies under the server's
		// result path.
		call("hsp_result_requestResultPageURL " + loaded + " 2");
		String reply = waitFor("hsp_result_requestResultPageURL_onResultPageURLReceive");
		assertTrue(reply, reply.contains(server.getBaseUrl() + "result/0.html"));

		// With the launching address cleared, there is no page. The reply keeps the request number
		// 3, has "0" in field 1, and its result in field 3 carries code 61446.
		call("hsp_configuration_setAddressLaunching \"\"");
		call("hsp_result_requestResultPageURL " + loaded + " 3");
		String[] noPage = waitFor("hsp_result_requestResultPageURL_onResultPageURLReceive").split("\\$");
		assertEquals("3", noPage[0]);
		assertEquals("0", noPage[1]);
		assertEquals(61446, call("hsp_result_getCode " + noPage[3]));
		assertFalse((Boolean) call("hsp_result_isSuccess " + noPage[3]));
	}
}
