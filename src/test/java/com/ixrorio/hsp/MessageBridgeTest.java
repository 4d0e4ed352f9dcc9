/*
 * Tests messages, packets, new counts and pushes through the Unity bridge, plus the push service
 * on its own. Each login sets the launching address first, so two address strings for one server
 * give two guests on one device. Replies are "$"-separated; a reply that ends in a result handle
 * has its code read by code(). Push tests also reach into shared preferences and the static push
 * manager, and they poll the server because tokens are registered and dropped asynchronously.
 */
package com.ixrorio.hsp;

import static example.UnityHost.call;
import static example.UnityHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;

import com.ixrorio.hsp.push.HSPPushManager;
import com.ixrorio.hsp.push.NPushIntentService;
import com.ixrorio.hsp.util.PreferenceUtil;
import com.nhn.nni.NNIIntent;

import example.UnityHost;
import java.lang.reflect.Field;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import standin.server.StandInServer;

/** Messages, packets, counts and pushes through the bridge; a push shown by the push service. */
@RunWith(RobolectricTestRunner.class)
public class MessageBridgeTest {

	private StandInServer server;

	@Before
	public void start() throws Exception {
		server = UnityHost.start();
		// No launching address is set here: each test sets one through login.
		call("hsp_configuration_setConfigurationItem HSP_ENFORCED_GUEST_LOGIN true");
	}

	/**
	 * The game starts on this launching address (the device keeps one guest each) and logs in;
	 * returns the member number.
	 */
	private static long login(int gameNo, String address) throws Exception {
		call("hsp_configuration_setAddressLaunching " + address);
		call("hsp_core_createInstance " + gameNo + " game" + gameNo + " key HSPCallback");
		call("hsp_core_login false 1");
		waitFor("hsp_core_login_onLogin");
		return (Long) call("hsp_core_getMemberNo");
	}

	/** Waits for a reply whose last field is a result; returns that result's code. */
	private static int code(String reply) throws Exception {
		String[] fields = waitFor(reply).split("\\$");
		return (Integer) call("hsp_result_getCode " + fields[fields.length - 1]);
	}

	@Test
	public void messagesAndPacketsReachTheReceiverWhenItLogsInAgain() throws Exception {
		long a = login(10811, "${server}");
		// A different address string for the same server gives the device a second guest, b, who
		// sends to a.
		long b = login(10811, "${server}./");
		call("hsp_message_sendTextMessage " + a + " \"See you at noon\" 2");
		assertEquals(0, code("hsp_message_sendTextMessage_onMessageSend"));
		// Type 9 with the bytes 5 and -1; the receiver gets them as base64 text with a trailing
		// newline.
		call("hsp_message_sendPacket " + a + " 9 5,-1 3");
		assertEquals(0, code("hsp_message_sendPacket_onPacketSend"));
		// Nobody has this number: refused.
		call("hsp_message_sendPacket 100999 9 1 4");
		assertEquals(4000, code("hsp_message_sendPacket_onPacketSend"));

		// Logging in again as a delivers what was queued for it, with b as the packet's sender in
		// field 2.
		login(10811, "${server}");
		String message = waitFor("hsp_message_addMessageReceiveListener_onMessageReceive").split("\\$")[0];
		assertEquals("See you at noon", call("hsp_message_getContent " + message));
		String[] packet = waitFor("hsp_message_addPacketReceiveListener_onPacketReceive").split("\\$");
		assertEquals("9", packet[1]);
		assertEquals(String.valueOf(b), packet[2]);
		assertEquals("Bf8=\n", packet[4]);
	}

	@Test
	public void loadingFromAMessageNumberReadsThoseMessages() throws Exception {
		long a = login(10812, "${server}");
		// Each admin send returns its message number.
		server.messages.sendAsAdmin(a, "one");
		long second = server.messages.sendAsAdmin(a, "two");
		server.messages.sendAsAdmin(a, "three");
		// Loading one message from the second's number returns "two". That leaves two of the three
		// as new: "one" and "three".
		call("hsp_message_loadMessagesFromMessageNo " + second + " 1 2");
		String[] loaded = waitFor("hsp_message_loadMessagesFromMessageNo_onMessagesLoad").split("\\$");
		assertEquals("1", loaded[1]);
		assertEquals("two", call("hsp_message_getContent " + loaded[2]));
		call("hsp_message_queryNewMessageCount 3");
		assertEquals("2", waitFor("hsp_message_queryNewMessageCount_onNewMessageCountReceive").split("\\$")[1]);

		// A count of 0 is refused with 4000.
		call("hsp_message_loadMessagesFromMessageNo 0 0 4");
		assertEquals(4000, code("hsp_message_loadMessagesFromMessageNo_onMessagesLoad"));
	}

	@Test
	public void theNewNoticeCountCountsTheGamesNotices() throws Exception {
		login(10813, "${server}");
		// Two notices for this game and one for another, so the count is 2.
		server.messages.postNotice(10813);
		server.messages.postNotice(10813);
		server.messages.postNotice(10814);
		call("hsp_message_queryNewNoticeCount 2");
		assertEquals("2", waitFor("hsp_message_queryNewNoticeCount_onNewNoticeCountReceive").split("\\$")[1]);
	}

	@Test
	public void pushesReachTheMembersDeviceWhileTurnedOn() throws Exception {
		long a = login(10815, "${server}");
		call("hsp_message_setPushNotification true 2");
		assertEquals(0, code("hsp_message_setPushNotification_onPushNotificationSet"));
		// The token is registered in the background, so the test polls until it reaches the
		// server.
		UnityHost.waitUntil(() -> !server.messages.tokensOf(a).isEmpty());
		assertEquals("[nni.game10815.1]", server.messages.tokensOf(a).toString());

		call("hsp_message_sendPushNotification " + a + " Ready? hsp_title_text Duel 3");
		// Two pairs follow, each key and value after its length: 14, 4, 7 and 6.
		assertEquals("2$14$hsp_title_text$4$Duel$7$content$6$Ready?$",
				waitFor("hsp_message_addPushNotificationReceiveListener_onPushNotificationReceive"));
		call("hsp_message_sendPushNotification 100999 Ready? \"\" \"\" 4");
		// The first send's answer may come after its push arrived: read on to the second send's.
		String[] refused;
		do
			refused = waitFor("hsp_message_sendPushNotification_onPushNotificationSend").split("\\$");
		while (!refused[0].equals("4"));
		assertEquals(4000, call("hsp_result_getCode " + refused[refused.length - 1]));

		// Off after the game was started again: its push manager knows the service id only as stored.
		UnityHost.waitUntil(() -> "game10815".equals(RuntimeEnvironment.getApplication()
				.getSharedPreferences("PushService", Context.MODE_PRIVATE).getString("ServiceId", null)));
		// Clearing the static instance makes the next push call build a new manager, which reads
		// the service id from preferences.
		Field pushManager = HSPPushManager.class.getDeclaredField("sInstance");
		pushManager.setAccessible(true);
		pushManager.set(null, null);
		call("hsp_message_setPushNotification false 5");
		assertEquals(false, call("hsp_message_isEnablePushNotification"));
		UnityHost.waitUntil(() -> server.messages.tokensOf(a).isEmpty());

		// On again while logged out (once the device has given its token up): the token is not
		// reused, and the next login works.
		UnityHost.waitUntil(() -> PreferenceUtil.getPreferencesWithServiceId(RuntimeEnvironment.getApplication(),
				"game10815").getString("OrgToken", "").isEmpty());
		call("hsp_core_logout 6");
		waitFor("hsp_core_logout_onLogout");
		call("hsp_message_setPushNotification true 7");
		waitFor("hsp_message_setPushNotification_onPushNotificationSet");
		// Logging in after turning pushes on while logged out still succeeds with code 0.
		call("hsp_core_login false 8");
		assertEquals(0, call("hsp_result_getCode " + waitFor("hsp_core_login_onLogin").split("\\$")[1]));
	}

	@Test
	public void aPushArrivingWithTheScreenOffIsShownAsANotification() throws Exception {
		call("hsp_core_createInstance 10816 game10816 key HSPCallback");
		Context app = RuntimeEnvironment.getApplication();
		// Robolectric's shadow turns the screen off, so the push is shown as a notification.
		shadowOf((PowerManager) app.getSystemService(Context.POWER_SERVICE)).turnScreenOn(false);
		deliverPush(7, "{\"content\":\"B wants a duel\",\"hsp_title_text\":\"Duel\",\"id\":7}");
		Notification shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
				.getNotification(7);
		assertEquals("Duel", shown.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("B wants a duel", shown.extras.getString(Notification.EXTRA_TEXT));

		// Pushes turned off: the next one is dropped.
		call("hsp_message_setPushNotification false 2");
		deliverPush(8, "{\"content\":\"Still there?\",\"id\":8}");
		// No notification is posted for id 8.
		assertNull(shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(8));
	}

	/** The push library hands a push to the push service. */
	private static void deliverPush(int id, String message) {
		// The intent carries the message JSON, an empty JSON payload and the push id. handleIntent
		// runs the service's handling directly, so its effect is visible once the call returns.
		Intent intent = new Intent(NNIIntent.ACTION_RECEIVE).putExtra(NNIIntent.EXTRA_MESSAGE, message)
				.putExtra(NNIIntent.EXTRA_PAYLOAD, "{}").putExtra(NNIIntent.EXTRA_PUSH_ID, id);
		Robolectric.buildIntentService(NPushIntentService.class, intent).create().handleIntent();
	}
}
