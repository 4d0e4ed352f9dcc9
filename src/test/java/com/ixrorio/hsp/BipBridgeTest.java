/*
 * Drives analytics reports through the Unity bridge and checks what the test server receives. Each
 * test creates the SDK for its own game number, logs in as needed, sends a report with a request
 * number and waits for the matching callback. The reply carries a result handle, whose code is
 * read through another bridge call. Reports to the log collector have no reply, so those tests
 * poll the server until the log with the expected message shows up.
 */
package com.ixrorio.hsp;

import static example.UnityHost.call;
import static example.UnityHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import example.UnityHost;
import java.util.List;
import java.util.Map;
import org.json.simple.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import standin.server.StandInServer;

/** Analytics reports to the game-indicator BIP server and Nelo logs, through the bridge. */
@RunWith(RobolectricTestRunner.class)
public class BipBridgeTest {

	private StandInServer server;

	/**
	 * Every test points the launching address at the started server and forces guest login, so
	 * logging in needs no identity provider.
	 */
	@Before
	public void start() throws Exception {
		server = UnityHost.start();
		call("hsp_configuration_setAddressLaunching ${server}");
		call("hsp_configuration_setConfigurationItem HSP_ENFORCED_GUEST_LOGIN true");
	}

	/** The result code of a report's reply (handler, result handle). */
	private static Object code(String reply) throws Exception {
		// The reply is "$"-separated, with the result handle in field 1.
		return call("hsp_result_getCode " + reply.split("\\$")[1]);
	}

	private static JSONObject last(List<JSONObject> reports) {
		// The server records reports in arrival order, so the last one is the one just sent.
		return reports.get(reports.size() - 1);
	}

	@Test
	public void aReportNeedsTheBipServerAndTheGameId() throws Exception {
		call("hsp_core_createInstance 10501 game10501 key HSPCallback");
		// Sent before any login, this step comes back with code 61446.
		call("hsp_bip_reportInflowStep 1 1");
		assertEquals(61446, code(waitFor("hsp_bip_reportInflowStep_onInflowStepReport")));

		call("hsp_core_login false 2");
		waitFor("hsp_core_login_onLogin");
		// The game id here is empty, and the server answers with 400.
		call("hsp_bip_reportGameMetaInfo \"\" server world1 3");
		assertEquals(400, code(waitFor("hsp_bip_reportGameMetaInfo_onGameMetaInfoReport")));
	}

	@Test
	public void reportsReachTheBipServerWithTheMember() throws Exception {
		call("hsp_core_createInstance 10502 game10502 key HSPCallback");
		call("hsp_core_login false 1");
		waitFor("hsp_core_login_onLogin");
		// The member number crosses the bridge as a Long, so it compares equal to the value the
		// server recorded.
		long memberNo = (Long) call("hsp_core_getMemberNo");

		call("hsp_bip_reportInflowStep 3 2");
		assertEquals(0, code(waitFor("hsp_bip_reportInflowStep_onInflowStepReport")));
		JSONObject step = last(server.bip.reports("inflowStep"));
		assertEquals(3L, step.get("step"));
		assertEquals(memberNo, step.get("memberNo"));
		assertEquals(10502L, step.get("gameNo"));

		// Keys and values are parallel comma lists paired by position: server with world2, and
		// character with mage.
		call("hsp_bip_reportGameMetaInfo game10502 server,character world2,mage 3");
		assertEquals(0, code(waitFor("hsp_bip_reportGameMetaInfo_onGameMetaInfoReport")));
		assertEquals(Map.of("server", "world2", "character", "mage"),
				last(server.bip.reports("gameMetaInfo")).get("metaInfo"));

		call("hsp_bip_reportConnectedInfo 4");
		assertEquals(0, code(waitFor("hsp_bip_reportConnectedInfo_onConnectedInfoReport")));
		assertEquals(call("hsp_util_getUniqueDeviceID"), last(server.bip.reports("connectedInfo")).get("udid"));
	}

	/** The Nelo log that the collector received with this message, once it came. */
	private JSONObject neloLog(String message) throws Exception {
		// A one-element array lets the polling lambda hand the found log out.
		JSONObject[] log = new JSONObject[1];
		UnityHost.waitUntil(() -> (log[0] = server.neloLogs.stream().filter(l -> message.equals(l.get("message")))
				.findFirst().orElse(null)) != null);
		return log[0];
	}

	@Test
	public void neloLogsReachTheCollectorAtTheirLevel() throws Exception {
		call("hsp_core_createInstance 10503 game10503 key HSPCallback");
		// Level 4 arrives as FATAL. The trailing pair, stage and 3, becomes a custom field that
		// holds a string.
		call("hsp_bip_reportNeloLog 4 \"crash in stage 3\" \"java.lang.NullPointerException at Stage.load\" stage 3");
		JSONObject log = neloLog("crash in stage 3");
		assertEquals("FATAL", log.get("level"));
		assertEquals("java.lang.NullPointerException at Stage.load", log.get("errorCode"));
		assertEquals("3", ((JSONObject) log.get("custom")).get("stage"));

		// A level Unity does not know is an error; the tag belonged to the log before only.
		call("hsp_bip_reportNeloLogMessage 7 \"level unknown\"");
		log = neloLog("level unknown");
		assertEquals("ERROR", log.get("level"));
		assertNull(((JSONObject) log.get("custom")).get("stage"));

		call("hsp_bip_reportNeloStabilityIndex 0 GAME_STABILITY_LOAD 250");
		// A stability report sends the measured value, 250, as its message, with level 0 as DEBUG
		// and the code as a custom field.
		log = neloLog("250");
		assertEquals("DEBUG", log.get("level"));
		assertEquals("GAME_STABILITY_LOAD", ((JSONObject) log.get("custom")).get("StabilityCode"));
	}
}
