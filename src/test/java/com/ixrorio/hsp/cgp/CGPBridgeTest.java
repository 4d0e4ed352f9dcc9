package com.ixrorio.hsp.cgp;

import static example.UnityHost.call;
import static example.UnityHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import example.UnityHost;
import java.util.Arrays;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import standin.server.StandInServer;

/** Cross promotion through the bridge: check, read, launch from the page, complete both rewards, custom data. */
@RunWith(RobolectricTestRunner.class)
public class CGPBridgeTest {

	private StandInServer server;

	@Before
	public void start() throws Exception {
		server = UnityHost.start();
		call("hsp_configuration_setAddressLaunching ${server}");
		call("hsp_configuration_setLncRefreshTimeInterval 0");
		call("hsp_configuration_setConfigurationItem HSP_ENFORCED_GUEST_LOGIN true");
	}

	private static void login(int gameNo) throws Exception {
		// The same game string is used for every game number. The login reply is awaited but not
		// checked.
		call("hsp_core_createInstance " + gameNo + " game key HSPCallback");
		call("hsp_core_login false 1");
		waitFor("hsp_core_login_onLogin");
	}

	/** Checks; returns the reply's fields: handler, state, result handle. */
	private static String[] check() throws Exception {
		// Always uses handler 2. Callers read the state from field 1 and the result handle from
		// field 2.
		call("hsp_cgp_checkPromotion 2");
		return waitFor("hsp_cgp_checkPromotion_onCheckPromotion").split("\\$");
	}

	/** The handles of the items of a shape, after their count. */
	private static String[] items(int shape) throws Exception {
		// The value comes back as the item count followed by one handle per item, so index 0 is
		// the count and index 1 the first handle.
		return ((String) call("hsp_cgp_getPromotionInfoWithShapeType " + shape)).split("\\$");
	}

	/** Installs from the item's page: the server starts the promotion, then gets the choice reported. */
	private void launchAndInstall(String item) throws Exception {
		// The report count is taken before launching, so the wait below ends only on a report from
		// this install, not an earlier one.
		int reported = server.promotions.reports.size();
		assertEquals(true, call("hsp_cgp_launchPromotion " + item));
		waitFor("hsp_uiLauncher_uiEventListener_onShow");
		call("click Install");
		waitFor("hsp_uiLauncher_uiEventListener_onClose");
		UnityHost.waitUntil(() -> server.promotions.reports.size() > reported);
	}

	@Test
	public void checkTellsEachShapeWhatItHas() throws Exception {
		// The third argument, 1, matches the one shape the loop below expects to have a promotion.
		server.promotions.add(14101, 14102, 1, "gem", 5, "coin", 50, "Try it");
		call("hsp_core_createInstance 14101 game key HSPCallback");
		String[] noSession = check();
		// Before login the check state is "0" and the result fails.
		assertEquals("0", noSession[1]);
		assertEquals(false, call("hsp_result_isSuccess " + noSession[2]));

		login(14101);
		call("hsp_cgp_checkPromotionMap 3");
		// The map reply holds the handler at 1, three shape/state pairs at 2 to 7, and the result
		// handle at 8, which is why the loop steps by two from 2 up to 6.
		List<String> map = Arrays.asList(waitFor("hsp_cgp_checkPromotion_onCheckPromotionMap").split("\\$"));
		assertEquals("3", map.get(1));
		// Pairs of shape and state: ENDING (1) has a promotion (1), the others nothing.
		for (int i = 2; i < 8; i += 2)
			assertEquals(map.get(i).equals("1") ? "1" : "0", map.get(i + 1));
		assertEquals(true, call("hsp_result_isSuccess " + map.get(8)));
	}

	@Test
	public void readsThePromotionInfoAndItems() throws Exception {
		int id = server.promotions.add(14201, 14202, 0, "gem", 10, "coin", 500, "Play Dragon Run");
		login(14201);
		// State "1" means the promotion is offered to this game. Shape 0 has one item, of type 0,
		// with reward gem 10, and shape 2 has none, so it returns null.
		assertEquals("1", check()[1]);
		int info = (Integer) call("hsp_cgp_getPromotionInfo");
		assertEquals(id, call("hsp_promotionInfo_getPromotionId " + info));
		assertEquals("Play Dragon Run", call("hsp_promotionInfo_getBubbleText " + info));
		String[] normal = items(0);
		assertEquals("1", normal[0]);
		assertEquals(0, call("hsp_promotionItem_getPromotionType " + normal[1]));
		assertEquals("gem", call("hsp_promotionItem_getRewardCode " + normal[1]));
		assertEquals(10, call("hsp_promotionItem_getRewardValue " + normal[1]));
		assertNull(call("hsp_cgp_getPromotionInfoWithShapeType 2"));
	}

	@Test
	public void launchStartsThePromotionFromItsPage() throws Exception {
		int id = server.promotions.add(14301, 14302, 0, "gem", 10, "coin", 500, "Play");
		login(14301);
		check();
		// An unknown item handle is rejected with false.
		assertEquals(false, call("hsp_cgp_launchPromotion 9999"));
		launchAndInstall(items(0)[1]);
		assertEquals(id, server.promotions.reports.get(server.promotions.reports.size() - 1).promotionId);
		// The latest report names this promotion with alreadyInstalled "N", and the next check no
		// longer offers it.
		assertEquals("N", server.promotions.reports.get(server.promotions.reports.size() - 1).param.get("alreadyInstalled"));
		// Started: no longer offered.
		assertEquals("0", check()[1]);
	}

	@Test
	public void bothGamesCompleteTheirRewardOnce() throws Exception {
		server.promotions.add(14401, 14402, 0, "gem", 10, "coin", 500, "Play");
		login(14401);
		check();
		launchAndInstall(items(0)[1]);

		login(14402);
		// The other game sees state "2" and an item of type 2. Only completeInstallPromotion
		// completes it, and only once, after which check reports "0".
		assertEquals("2", check()[1]);
		String installItem = items(0)[1];
		assertEquals(2, call("hsp_promotionItem_getPromotionType " + installItem));
		assertEquals(false, call("hsp_cgp_completePromotion " + installItem));
		assertEquals(true, call("hsp_cgp_completeInstallPromotion " + installItem));
		assertEquals(false, call("hsp_cgp_completeInstallPromotion " + installItem));
		assertEquals("0", check()[1]);

		login(14401);
		// The source game then also sees state "2". It completes once with completePromotion and
		// afterwards reports "0".
		assertEquals("2", check()[1]);
		assertEquals(true, call("hsp_cgp_completePromotion"));
		assertEquals(false, call("hsp_cgp_completePromotion"));
		assertEquals("0", check()[1]);
	}

	@Test
	public void customDataReachesTheGameServer() throws Exception {
		login(14501);
		// The data "level=12" is sent with 777 and handler 4. The server stores it under this game
		// and 777.
		call("hsp_cgp_sendCustomData level=12 777 4");
		String[] reply = waitFor("hsp_cgp_sendCustomData_onSendCustomData").split("\\$");
		assertEquals(true, call("hsp_result_isSuccess " + reply[1]));
		assertEquals("level=12", server.promotions.customData(14501, 777));
	}
}
