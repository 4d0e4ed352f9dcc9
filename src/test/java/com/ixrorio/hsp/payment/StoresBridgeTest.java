/*
 * Runs one purchase per store setting through the bridge and checks the unpaid answer and the
 * stage the payment server records. Two stores are expected to refuse a guest outright, and two
 * tests cover redemption and platform screens. sellAndLogIn registers the product for the store on
 * the server and logs a guest in with payment set up for that store. answer reads the purchase
 * callback's result code, and PaymentBridgeTest.reported polls the server's reports. Some stores
 * show a dialog that the test confirms with a click before the answer arrives.
 */
package com.ixrorio.hsp.payment;

import static example.UnityHost.call;
import static example.UnityHost.waitFor;
import static org.junit.Assert.assertEquals;

import example.UnityHost;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import standin.server.StandInServer;

/**
 * A purchase through each of the other stores, chosen by the store setting: answered unpaid, and reported to the
 * payment server as canceled (4) at the stage the store's screen came back.
 */
@RunWith(RobolectricTestRunner.class)
public class StoresBridgeTest {

	private StandInServer server;

	@Before
	public void start() throws Exception {
		server = UnityHost.start();
		call("hsp_configuration_setAddressLaunching ${server}");
		call("hsp_configuration_setLncRefreshTimeInterval 0");
	}

	/** Starts the game with payment for the store, a guest logged in. */
	private void sellAndLogIn(int gameNo, String storeId, String productId) throws Exception {
		// The product is registered under the same store id that the configuration names, priced 6
		// CNY.
		server.payments.addProduct(gameNo, storeId, productId, "100 gold", "6", "CNY", "A bag of gold");
		call("hsp_configuration_setConfigurationItem HSP_PAYMENT_STORE_ID " + storeId);
		call("hsp_configuration_setConfigurationItem HSP_ENFORCED_GUEST_LOGIN true");
		call("hsp_core_createInstance " + gameNo + " game" + gameNo + " key HSPCallback");
		call("hsp_payment_uninitialize");
		call("hsp_payment_initialize");
		call("hsp_core_login false 1");
		waitFor("hsp_core_login_onLogin");
	}

	/** The code of the purchase's answer. */
	private Object answer() throws Exception {
		// Field 1 of the purchase callback's reply is the result handle. Its code is returned
		// boxed, as the bridge gives it, and callers compare it with an int.
		return call("hsp_result_getCode " + waitFor("hsp_payment_purchase_onPurchase").split("\\$")[1]);
	}

	@Test
	public void ollehPurchaseComesBackUnpaid() throws Exception {
		sellAndLogIn(12102, "OLLEH", "gold12102");
		call("hsp_payment_purchase gold12102 2");
		// OLLEH and TOAST show a dialog that must be confirmed before the answer comes; TSTORE and
		// JIUHAO answer without a click.
		call("click OK");
		assertEquals(524296, answer());
		PaymentBridgeTest.reported(server, "gold12102", "CL200 4");
	}

	@Test
	public void tStorePurchaseComesBackUnpaid() throws Exception {
		sellAndLogIn(12101, "TSTORE", "gold12101");
		call("hsp_payment_purchase gold12101 2");
		assertEquals(524296, answer());
		PaymentBridgeTest.reported(server, "gold12101", "CL200 4");
	}

	@Test
	public void toastStorePurchaseComesBackUnpaid() throws Exception {
		sellAndLogIn(12103, "TOAST", "gold12103");
		call("hsp_payment_purchase gold12103 2");
		call("click OK");
		assertEquals(524296, answer());
		// TOAST is reported at stage CL300, while the other stores here report CL200.
		PaymentBridgeTest.reported(server, "gold12103", "CL300 4");
	}

	@Test
	public void jiuhaoPurchaseComesBackUnpaid() throws Exception {
		sellAndLogIn(12104, "JIUHAO", "gold12104");
		call("hsp_payment_purchase gold12104 2");
		assertEquals(524296, answer());
		PaymentBridgeTest.reported(server, "gold12104", "CL200 4");
	}

	@Test
	public void chuKongPurchaseComesBackUnpaidFromItsNativeLibrary() throws Exception {
		// The China telecom setting is made before sellAndLogIn creates the instance. The purchase
		// goes on only after the "Pay by SMS" choice is clicked.
		call("hsp_configuration_setConfigurationItem HSP_PAYMENT_CHINA_TELECOM chinaMobile");
		sellAndLogIn(12105, "CHUKONG", "gold12105");
		call("hsp_payment_purchase gold12105 2");
		call("click Pay by SMS");
		assertEquals(524296, answer());
		PaymentBridgeTest.reported(server, "gold12105", "CL200 4");
	}

	@Test
	public void chuKongRedeemsACodeOnce() throws Exception {
		call("hsp_configuration_setConfigurationItem HSP_PAYMENT_CHINA_TELECOM chinaMobile");
		sellAndLogIn(12106, "CHUKONG", "gold12106");
		// The code is registered on the server first. The first redeem succeeds, and a second with
		// the same code answers 524294.
		server.payments.addRedemptionCode("GIFT-12106");
		call("hsp_payment_redeem GIFT-12106 2");
		assertEquals(true, call("hsp_result_isSuccess " + waitFor("hsp_payment_redeem_onRedeem").split("\\$")[1]));
		call("hsp_payment_redeem GIFT-12106 3");
		assertEquals(524294, call("hsp_result_getCode " + waitFor("hsp_payment_redeem_onRedeem").split("\\$")[1]));
	}

	/** 360 pays with the member's 360 account, which a guest does not have. */
	@Test
	public void qihooRefusesAMemberWithoutA360Account() throws Exception {
		sellAndLogIn(12107, "QIHOO", "gold12107");
		call("hsp_payment_purchase gold12107 2");
		// The refusal comes without any click, with the same code 528387 that an unknown store
		// gets in PaymentBridgeTest.
		assertEquals(528387, answer());
	}

	/** GREE pays with the member's GREE login data, which a guest does not have. */
	@Test
	public void greeRefusesAMemberWithoutAGreeLogin() throws Exception {
		sellAndLogIn(12108, "GREE", "gold12108");
		call("hsp_payment_purchase gold12108 2");
		assertEquals(528387, answer());
	}

	@Test
	public void jiuhaoPlatformScreensOpenAndItsToolBarShows() throws Exception {
		sellAndLogIn(12109, "JIUHAO", "gold12109");
		call("hsp_jiuhao_enterBBS 1");
		// The last started activity is the one enterBBS opened, carrying "bbs" in its page extra.
		assertEquals("bbs", UnityHost.startedActivities.get(UnityHost.startedActivities.size() - 1).getStringExtra("page"));
		call("hsp_jiuhao_showToolBar 1 2");
		assertEquals(true, call("hsp_result_isSuccess " + waitFor("hsp_jiuhao_showToolBar_onHSPResultReceive").split("\\$")[1]));
		call("hsp_jiuhao_hideToolBar 1 3");
		assertEquals(true, call("hsp_result_isSuccess " + waitFor("hsp_jiuhao_hideToolBar_onHSPResultReceive").split("\\$")[1]));
		call("hsp_jiuhao_hideToolBar 1 4");
		// Hiding the toolbar a second time, after it is already hidden, answers 4105 instead of
		// success.
		assertEquals(4105, call("hsp_result_getCode " + waitFor("hsp_jiuhao_hideToolBar_onHSPResultReceive").split("\\$")[1]));
	}
}
