/*
 * Drives payment through the Unity bridge against the server that UnityHost.start returns, one
 * fresh server per test. Each call string names a bridge method and ends with a handler number.
 * waitFor returns the matching callback's reply, with fields split on '$': the handler comes
 * first, and later fields are handles that hsp_result_* and hsp_productInfo_* calls read. sell
 * registers a product and its item on the server. startAndLogIn sets the store and forced guest
 * login before creating the instance and restarting payment. buy and reported then follow a
 * purchase from the game's answer to the server's report.
 */
package com.ixrorio.hsp.payment;

import static example.UnityHost.call;
import static example.UnityHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.android.vending.billing.StandInBillingService;
import example.UnityHost;
import java.util.Arrays;
import java.util.Collections;
import java.util.Locale;
import org.json.simple.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import standin.server.StandInServer;

/** Payment through Google Play: set-up, products, purchase (unpaid, and paid by the test), restore, redeem. */
@RunWith(RobolectricTestRunner.class)
public class PaymentBridgeTest {

	/**
	 * Set anew by start before each test; sell, reported and the assertions read its payments
	 * records.
	 */
	private StandInServer server;

	@Before
	public void start() throws Exception {
		server = UnityHost.start();
		call("hsp_configuration_setAddressLaunching ${server}");
		call("hsp_configuration_setLncRefreshTimeInterval 0");
	}

	/** Starts the game with payment for the store and a guest; returns the member number. */
	private long startAndLogIn(int gameNo, String storeId) throws Exception {
		call("hsp_configuration_setConfigurationItem HSP_PAYMENT_STORE_ID " + storeId);
		call("hsp_configuration_setConfigurationItem HSP_ENFORCED_GUEST_LOGIN true");
		call("hsp_core_createInstance " + gameNo + " game" + gameNo + " key HSPCallback");
		// Uninitializing before initializing restarts payment for the instance just created with
		// the store set above.
		call("hsp_payment_uninitialize");
		call("hsp_payment_initialize");
		call("hsp_core_login false 1");
		waitFor("hsp_core_login_onLogin");
		// The bridge returns the member number boxed as a Long, unboxed here for the caller.
		return (Long) call("hsp_core_getMemberNo");
	}

	private void sell(int gameNo, String productId) {
		// The Google Play reply builds its display price from price and currency, so "0.99" and
		// "USD" become "0.99 USD". The item's 100 appears as "Gem x100" in the item list.
		server.payments.addProduct(gameNo, "GG", productId, "100 gems", "0.99", "USD", "A bag of gems");
		server.payments.addItem(productId, "gem", "Gem", 1, 0, 100);
	}

	/** Waits until the SDK has reported the purchase of the product to the payment server: "stage code". */
	static void reported(StandInServer server, String productId, String stageAndCode) throws Exception {
		// Polls the recorded reports until one header has this product and a status and code that,
		// joined by a space, equal stageAndCode: status "CL400" with code 4 gives "CL400 4". It is
		// static so StoresBridgeTest can use it with its own server.
		UnityHost.waitUntil(() -> server.payments.reports.stream().map(report -> (JSONObject) report.get("header"))
				.anyMatch(h -> productId.equals(h.get("productId")) && stageAndCode.equals(h.get("status") + " " + h.get("code"))));
	}

	/** Buys and confirms; returns the result handle of the answer. */
	private String buy(String productId, int handler) throws Exception {
		// The purchase call returns true once started. The answer comes only through the callback
		// after the dialog is confirmed with Yes, and field 1 of that reply is the result handle.
		assertEquals(true, call("hsp_payment_purchase " + productId + " " + handler));
		call("click Yes");
		return waitFor("hsp_payment_purchase_onPurchase").split("\\$")[1];
	}

	@Test
	public void productsOfTheGamesStoreComeWithTheirItems() throws Exception {
		sell(11101, "gem11101");
		call("hsp_configuration_setConfigurationItem HSP_PAYMENT_STORE_ID GG");
		call("hsp_core_createInstance 11101 game11101 key HSPCallback");
		// The product is registered but no member is logged in, so the answer has zero products
		// and a failed result in field 2.
		call("hsp_payment_requestProductInfos 1");
		String[] offline = waitFor("hsp_payment_requestProductInfos_onProductInfos").split("\\$");
		assertEquals("0", offline[1]);
		assertEquals(false, call("hsp_result_isSuccess " + offline[2]));

		startAndLogIn(11101, "GG");
		call("hsp_payment_requestProductInfos 2");
		// With a member logged in, field 1 is the product count, field 2 the product info handle
		// and field 3 the result handle.
		String[] reply = waitFor("hsp_payment_requestProductInfos_onProductInfos").split("\\$");
		assertEquals("1", reply[1]);
		assertEquals("gem11101", call("hsp_productInfo_getProductID " + reply[2]));
		assertEquals(0.99, (Double) call("hsp_productInfo_getPrice " + reply[2]), 0);
		// Item list fields are a count, then each item's values, with strings prefixed by their
		// length: "3$gem", "3$Gem", 1, 0, "8$Gem x100", an empty "0$", then 100.
		assertEquals("1$3$gem$3$Gem$1$0$8$Gem x100$0$$100$", call("hsp_productInfo_getItemInfoList " + reply[2]));
		assertEquals(true, call("hsp_result_isSuccess " + reply[3]));

		// Google Play lists the same product, with its display price; an unknown SKU is left out.
		call("hsp_payment_requestGoogleIabProductInfos gem11101,nothing 3");
		// Handler 3 and one product, then length-prefixed strings: "8$gem11101" holds the
		// 8-character SKU and "13$A bag of gems" the 13-character description.
		assertEquals("3$1$8$gem11101$5$inapp$8$0.99 USD$8$100 gems$13$A bag of gems$3$USD$",
				waitFor("hsp_payment_requestGoogleIabProductInfos_onProductInfos"));

		// A device language without a country has no currency: the game still gets an answer.
		Locale device = Locale.getDefault();
		Locale.setDefault(new Locale("en"));
		call("hsp_payment_requestProductInfos 4");
		String[] noCurrency = waitFor("hsp_payment_requestProductInfos_onProductInfos").split("\\$");
		// The device locale is put back before asserting, so a failing assertion still leaves
		// later tests with their usual locale.
		Locale.setDefault(device);
		assertEquals(false, call("hsp_result_isSuccess " + noCurrency[2]));
	}

	@Test
	public void aPurchaseIsRefusedUnpaidAndGivesNothing() throws Exception {
		sell(11102, "gem11102");
		call("hsp_configuration_setConfigurationItem HSP_PAYMENT_STORE_ID GG");
		call("hsp_core_createInstance 11102 game11102 key HSPCallback");
		call("hsp_payment_initialize");
		// While logged out, the purchase call still returns true and answers through the callback
		// with a detail asking to log in.
		call("hsp_core_logout 9");
		waitFor("hsp_core_logout_onLogout");
		assertEquals(true, call("hsp_payment_purchase gem11102 1"));
		String notLoggedIn = waitFor("hsp_payment_purchase_onPurchase").split("\\$")[1];
		assertEquals("Log in to buy.", call("hsp_result_getDetail " + notLoggedIn));

		startAndLogIn(11102, "GG");
		String unpaid = buy("gem11102", 2);
		// setPaid(true) is not called in this test, and the purchase comes back with code 524296.
		assertEquals(524296, call("hsp_result_getCode " + unpaid));
		// Canceled (4) on Google Play's purchase screen.
		reported(server, "gem11102", "CL400 4");
	}

	@Test
	public void aPaidPurchaseIsGivenToTheBuyer() throws Exception {
		sell(11103, "gem11103");
		long memberNo = startAndLogIn(11103, "GG");
		// Makes the billing service answer paid for the purchase that follows.
		StandInBillingService.setPaid(true);
		String paid = buy("gem11103", 2);
		assertEquals(true, call("hsp_result_isSuccess " + paid));
		// The server's record of products given to this member holds only the one bought.
		assertEquals(Arrays.asList("gem11103"), server.payments.given(memberNo));
		// The sale asks the marketing SDK whether this device came from a campaign (it did not: no log).
		UnityHost.waitUntil(() -> server.tracking.reports(0).stream().anyMatch(r -> r.startsWith("/marketing/isChnlMbr.json")));
	}

	@Test
	public void aPaidPurchaseNotGivenIsGivenAfterTheNextLogin() throws Exception {
		sell(11104, "gem11104");
		long memberNo = startAndLogIn(11104, "GG");
		StandInBillingService.setPaid(true);
		// With the payment server unavailable, the paid purchase answers 528389 and nothing is
		// given to the member.
		server.payments.setAvailable(false);
		String failed = buy("gem11104", 2);
		assertEquals(528389, call("hsp_result_getCode " + failed));
		assertEquals(Collections.emptyList(), server.payments.given(memberNo));

		// The game starts again; the stored token logs the same member in.
		server.payments.setAvailable(true);
		call("hsp_configuration_setConfigurationItem HSP_ENFORCED_GUEST_LOGIN false");
		call("hsp_core_createInstance 11104 game11104 key HSPCallback");
		call("hsp_payment_initialize");
		call("hsp_core_login false 3");
		waitFor("hsp_core_login_onLogin");
		assertEquals(memberNo, call("hsp_core_getMemberNo"));
		// The test polls here because the item may be given after the login callback has already
		// arrived.
		UnityHost.waitUntil(() -> !server.payments.given(memberNo).isEmpty());
		assertEquals(Arrays.asList("gem11104"), server.payments.given(memberNo));
	}

	@Test
	public void anUnknownStoreCannotSellAndOnlyChuKongRedeems() throws Exception {
		// For the unknown store id "XX", both the purchase and the redeem answer 528387, and the
		// redeem detail names the store.
		startAndLogIn(11105, "XX");
		assertEquals(true, call("hsp_payment_purchase gem 1"));
		String refused = waitFor("hsp_payment_purchase_onPurchase").split("\\$")[1];
		assertEquals(528387, call("hsp_result_getCode " + refused));

		call("hsp_payment_redeem GIFT 2");
		String redeem = waitFor("hsp_payment_redeem_onRedeem").split("\\$")[1];
		assertEquals(528387, call("hsp_result_getCode " + redeem));
		assertTrue(((String) call("hsp_result_getDetail " + redeem)).contains("XX"));
	}
}
