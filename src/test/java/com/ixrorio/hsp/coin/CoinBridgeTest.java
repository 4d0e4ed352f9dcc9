/*
 * Exercises the coin wallet through the Unity bridge: charges approved by a stubbed store, uses,
 * balance and both histories. Request arguments are "$"-joined fields built by s, where text
 * fields carry a length prefix and numbers go in bare. Replies are split on "$", and the receipt
 * and result handles are read through hsp_coinData and hsp_result calls. Each test uses its own
 * game number and a fresh guest login.
 */
package com.ixrorio.hsp.coin;

import static example.UnityHost.call;
import static example.UnityHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.ixrorio.hsp.unityPlugin.HSPUnityPluginActivity;
import com.unity3d.player.UnityPlayer;
import example.UnityHost;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import standin.server.Coins;
import standin.server.StandInServer;

/** The coin wallet through the bridge: balance, charges (store purchases), uses and their histories. */
@RunWith(RobolectricTestRunner.class)
public class CoinBridgeTest {

	private StandInServer server;

	@Before
	public void start() throws Exception {
		server = UnityHost.start();
		call("hsp_configuration_setAddressLaunching ${server}");
		call("hsp_configuration_setConfigurationItem HSP_ENFORCED_GUEST_LOGIN true");
	}

	private static void login(int gameNo) throws Exception {
		call("hsp_core_createInstance " + gameNo + " game" + gameNo + " key HSPCallback");
		call("hsp_core_login false 1");
		waitFor("hsp_core_login_onLogin");
	}

	/** The store has every purchase paid: only a test may say so. */
	private void paidStore() {
		// Approves every product and transaction. Without this, charges fail with NOT_PAID, as the
		// refused-charge test relies on.
		server.coins.store = (marketProductId, payloadTransactionId) -> true;
	}

	private static String s(String text) {
		// Length-prefixes a text field so that it still parses if it contains "$": "user1" becomes
		// "5$user1$", and "" becomes "0$$".
		return text.length() + "$" + text + "$";
	}

	/** Charges amount coins; returns the reply's fields: handler, receipt, result. */
	private static String[] charge(int amount, String transactionId, int handler) throws Exception {
		// The "app-" ID becomes the request document number, which the history filters on, and the
		// title is "Coins" plus the amount. The bare transaction ID is returned as the auth
		// number, and "r-" plus the ID as the reserved value.
		call("hsp_coin_jp_requestChargeCoin " + s("user1") + "5000$" + s("token") + s("app-" + transactionId) + amount
				+ "$" + s("coin" + amount) + s("Coins" + amount) + s("market.coin" + amount) + s("") + s("payload")
				+ s(transactionId) + s("r-" + transactionId) + " " + handler);
		return waitFor("hsp_coin_jp_requestChargeCoin_onCoin").split("\\$");
	}

	/** Uses coins on content; returns the reply's fields: handler, receipt, result. */
	private static String[] use(String data, int handler) throws Exception {
		call("hsp_coin_jp_requestUseCoin " + data + " " + handler);
		return waitFor("hsp_coin_jp_requestUseCoin_onCoin").split("\\$");
	}

	private static String useData(int coins, String content) {
		// The content name is used as the title, and "app-" plus the name as the request document
		// number. Both come back in the use history.
		return s("user1") + "5000$" + s("token") + s("app-" + content) + s("item-" + content) + coins + "$"
				+ s(content) + s("") + s("player") + s("") + s("") + s("") + s("");
	}

	private static String query(long payAmt, String reqDocno, int pageNo, int pageSize) {
		// Builds the history query: payAmt, page number and page size go in bare, and the rest are
		// length-prefixed text.
		return s("user1") + payAmt + "$" + s("") + s(reqDocno) + s("") + pageNo + "$" + pageSize + "$" + s("pub")
				+ s("");
	}

	private static String[] balance(int handler) throws Exception {
		// Unlike the other coin calls, the arguments are plain space-separated words. Field 0 is
		// the handler, and fields 4 and 5 carry the amounts the tests check.
		call("hsp_coin_jp_queryCoinBalance user1 5000 token pub " + handler);
		return waitFor("hsp_coin_jp_queryCoinBalance_onQueryCoinBalance").split("\\$");
	}

	@Test
	public void aPaidChargeRaisesTheBalance() throws Exception {
		login(11301);
		paidStore();
		String[] charged = charge(100, "txn1", 2);
		assertEquals(true, call("hsp_result_isSuccess " + charged[2]));
		// On a new wallet one charge of 100 gives a charged amount and a balance of 100 each.
		assertEquals(100L, call("hsp_coinData_getChrg4Amt " + charged[1]));
		assertEquals(100L, call("hsp_coinData_getChrg4Bal " + charged[1]));
		assertEquals("r-txn1", call("hsp_coin_jp_getReserved " + charged[1]));

		String[] balance = balance(3);
		assertEquals("3", balance[0]);
		assertEquals("100", balance[4]);
		assertEquals("100", balance[5]);
	}

	@Test
	public void aChargeTheStoreHasUnpaidIsRefused() throws Exception {
		login(11302);
		String[] refused = charge(100, "txn2", 2);
		assertEquals(Coins.NOT_PAID, call("hsp_result_getCode " + refused[2]));
		// The unpaid charge leaves the receipt balance and the wallet balance at 0.
		assertEquals(0L, call("hsp_coinData_getChrg4Bal " + refused[1]));
		assertEquals("0", balance(3)[5]);
	}

	@Test
	public void aUseLowersTheBalanceAndIsRefusedPastIt() throws Exception {
		login(11303);
		paidStore();
		charge(50, "txn3", 2);
		String[] used = use(useData(30, "sword"), 3);
		assertEquals(true, call("hsp_result_isSuccess " + used[2]));
		assertEquals(30L, call("hsp_coinData_getMinusAmt " + used[1]));
		// 50 charged minus 30 used leaves 20. Using 21 exceeds that and fails with
		// NOT_ENOUGH_COINS, so the balance stays 20.
		assertEquals(20L, call("hsp_coinData_getChrg4Bal " + used[1]));

		String[] refused = use(useData(21, "shield"), 4);
		assertEquals(Coins.NOT_ENOUGH_COINS, call("hsp_result_getCode " + refused[2]));
		assertEquals("20", balance(5)[5]);
	}

	@Test
	public void chargeHistoryPagesTheChargesNewestFirst() throws Exception {
		login(11304);
		paidStore();
		charge(10, "txn4", 2);
		charge(20, "txn5", 3);
		// Page 1 of size 1 holds the newest charge, 20 from txn5. Its balance is 30 (10 + 20), and
		// the total count is 2.
		call("hsp_coin_jp_queryChargeCoinHistory true " + query(0, "", 1, 1) + " 4");
		String[] page = waitFor("hsp_coin_jp_queryChargeCoinHistory_onQueryChargeCoinHistory").split("\\$");
		assertEquals("1", page[1]);
		assertEquals(20L, call("hsp_coinChargeHistory_getPayAmt " + page[2]));
		assertEquals(30L, call("hsp_coinChargeHistory_getCoinBal " + page[2]));
		assertEquals("txn5", call("hsp_coinChargeHistory_getAuthNo " + page[2]));
		assertEquals("Coins20", call("hsp_coinChargeHistory_getTitle " + page[2]));
		assertEquals(2, call("hsp_coinChargeHistory_getTotalCnt " + page[2]));

		// Filtering on "app-txn4" returns only the 10-coin charge.
		call("hsp_coin_jp_queryChargeCoinHistory true " + query(0, "app-txn4", 1, 10) + " 5");
		page = waitFor("hsp_coin_jp_queryChargeCoinHistory_onQueryChargeCoinHistory").split("\\$");
		assertEquals("1", page[1]);
		assertEquals(10L, call("hsp_coinChargeHistory_getChrg4Amt " + page[2]));

		// With the first argument false the same query returns no rows.
		call("hsp_coin_jp_queryChargeCoinHistory false " + query(0, "", 1, 10) + " 6");
		assertEquals("0", waitFor("hsp_coin_jp_queryChargeCoinHistory_onQueryChargeCoinHistory").split("\\$")[1]);
	}

	@Test
	public void useHistoryKeepsEachUse() throws Exception {
		login(11305);
		paidStore();
		charge(50, "txn6", 2);
		use(useData(5, "potion"), 3);
		use(useData(7, "arrow"), 4);
		// One row matches. It is the potion use with balance 45 (50 - 5) and type "USE", and a
		// charge-history getter on this use row returns null.
		call("hsp_coin_jp_queryUseCoinHistory " + query(5, "", 1, 10) + " 5");
		String[] page = waitFor("hsp_coin_jp_queryUseCoinHistory_onQueryUseCoinHistory").split("\\$");
		assertEquals("5", page[0]);
		assertEquals("1", page[1]);
		assertEquals("app-potion", call("hsp_coinUseHistory_getReqDocno " + page[2]));
		assertEquals("potion", call("hsp_coinUseHistory_getTitle " + page[2]));
		assertEquals(45L, call("hsp_coinUseHistory_getCoinBal " + page[2]));
		assertEquals("USE", call("hsp_coinUseHistory_getTrType " + page[2]));
		assertEquals(null, call("hsp_coinChargeHistory_getTitle " + page[2]));
	}

	@Test
	public void anEmptyRequestSendsNothing() throws Exception {
		login(11306);
		int before = UnityPlayer.getMessages().size();
		// Unity hands in a string object of its own, never the literal "".
		HSPUnityPluginActivity.hsp_coin_jp_requestUseCoin(new String(""), 2);
		use(useData(1, "gem"), 3);
		balance(4);
		// Only messages after the count taken before are scanned. None may be an _onCoin reply for
		// handler 2, the handler of the empty request.
		for (String[] reply : UnityPlayer.getMessages().subList(before, UnityPlayer.getMessages().size()))
			assertFalse(reply[1].endsWith("_onCoin") && reply[2].startsWith("2$"));
	}
}
