/*
 * Drives MarketingSDK under Robolectric against a server started by UnityHost, and checks what the
 * SDK sent by the report strings that server records. The first test sends two install-referrer
 * broadcasts, then checks the campaign answer and a purchase log. The second test makes a purchase
 * log fail, first with a zero price and then with an unreachable API host set in the app's
 * manifest metadata, and then expects init to send the stored log. The answer and reported helpers
 * turn the SDK's callbacks and the server's reports into waits.
 */
package com.milevo.marketing.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Bundle;

import example.UnityHost;
import java.util.Arrays;
import java.util.Collections;
import java.util.Currency;
import java.util.function.Consumer;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import standin.server.StandInServer;

/**
 * The marketing SDK as the game and the payment call it: the referrer from Google Play's broadcast,
 * the campaign check and the purchase logs, against the stand-in's marketing API.
 */
@RunWith(RobolectricTestRunner.class)
public class MarketingSDKTest {

	private static final Currency USD = Currency.getInstance("USD");

	private StandInServer server;
	private Context context;
	private final MarketingSDK sdk = MarketingSDK.getInstance();

	@Before
	public void start() throws Exception {
		server = UnityHost.start();
		context = RuntimeEnvironment.getApplication();
	}

	/** Makes the call and runs the main looper until its answer comes. */
	private static ApiResult answer(Consumer<ApiCallback> call) throws Exception {
		// A one-element array lets the lambda store the result, since a lambda may only capture
		// effectively final locals; the entry stays null until the callback runs.
		ApiResult[] answer = new ApiResult[1];
		call.accept(result -> answer[0] = result);
		UnityHost.waitUntil(() -> answer[0] != null);
		return answer[0];
	}

	/** Waits until the marketing API got a call that starts so. */
	private void reported(String start) throws Exception {
		// Matching by prefix lets a test check the path and the leading parameters while leaving
		// out values it cannot know, such as the device id that ends the expected purchase-log
		// text.
		UnityHost.waitUntil(() -> server.tracking.reports(0).stream().anyMatch(r -> r.startsWith(start)));
	}

	@Test
	public void aDeviceWithACampaignReferrerIsACampaignUserWhosePurchasesAreLogged() throws Exception {
		UnityHost.broadcast("com.android.vending.INSTALL_REFERRER", Arrays.asList("referrer=utm_source=other"));
		// A referrer whose utm_source is other leaves the device a non-campaign user.
		assertFalse(answer(callback -> sdk.chcekCampaignUser(context, callback)).isCampaignUser());
		// only a referrer of a campaign is sent
		UnityHost.broadcast("com.android.vending.INSTALL_REFERRER", Arrays.asList("referrer=utm_source=issue_TS"));
		reported("/marketing/saveReferer.json {referer=utm_source=issue_TS, ");
		// Checked only after the campaign referrer has been reported, so the other referrer has
		// had as long to arrive and still must not be there.
		assertFalse(server.tracking.reports(0).stream().anyMatch(r -> r.contains("utm_source=other")));
		ApiResult check = answer(callback -> sdk.chcekCampaignUser(context, callback));
		// The cast makes both arguments primitive, so the numeric assertEquals overload is the one
		// called.
		assertEquals(200, (int) check.getCode());
		assertTrue(check.isCampaignUser());

		ApiResult logged = answer(callback -> sdk.savePurchaseLog(context, callback, "100001", "gem10", "Gems", 1.5, USD,
				"order-1", 1700000000000L));
		assertEquals(200, (int) logged.getCode());
		// The price 1.5 appears as 1.500000, with six decimals.
		reported("/marketing/savePurchaseLog.json {itemCode=gem10, itemName=Gems, price=1.500000, orderNo=order-1, "
				+ "userKey=100001, purchaseTime=1700000000000, currency=USD, deviceId=");
	}

	@Test
	public void aPurchaseLogNotDeliveredIsKeptAndSentByTheNextInit() throws Exception {
		assertEquals(ApiResult.ERROR_PARAM_PRICE_INVALID, (int) answer(callback -> sdk.savePurchaseLog(context, callback,
				"100001", "gem10", "Gems", 0, USD, "order-2", 1700000000000L)).getCode());
		// Robolectric's shadow gives the package info that the PackageManager hands out, so a
		// change to its metaData changes the API_HOST the SDK reads.
		Bundle metaData = shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName())
				.applicationInfo.metaData;
		// The host is saved so that it can be restored before the resend.
		String host = metaData.getString("com.milevo.marketing.sdk.API_HOST");
		// Nothing listens on port 1 of the loopback address, so the send fails and the SDK answers
		// ERROR_UNKNOWN.
		metaData.putString("com.milevo.marketing.sdk.API_HOST", "http://127.0.0.1:1");
		assertEquals(ApiResult.ERROR_UNKNOWN, (int) answer(callback -> sdk.savePurchaseLog(context, callback, "100001",
				"gem10", "Gems", 2, USD, "order-2", 1700000000000L)).getCode());
		// The failed log is kept under its order number, and it is the only one kept.
		assertEquals(Collections.singleton("order-2"), SharedPreferenceManager.getUnsentPurchaseLog(context).keySet());

		metaData.putString("com.milevo.marketing.sdk.API_HOST", host);
		// With the host restored, init sends the kept log, and the wait below ends only when the
		// store is empty again.
		sdk.init(context, false);
		reported("/marketing/savePurchaseLog.json {itemCode=gem10, itemName=Gems, price=2.000000, orderNo=order-2, ");
		UnityHost.waitUntil(() -> SharedPreferenceManager.getUnsentPurchaseLog(context).isEmpty());
	}
}
