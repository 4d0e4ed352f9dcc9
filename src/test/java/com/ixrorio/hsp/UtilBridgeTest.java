package com.ixrorio.hsp;

import static example.UnityHost.call;
import static example.UnityHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import com.ixrorio.hsp.core.HSPVersion;
import com.ixrorio.hsp.ui.ResourceUtil;
import com.nhncorp.mobilesec.litmus.Litmus;

import example.UnityHost;
import java.util.Locale;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import standin.server.StandInServer;

/** Device and carrier information and the security checks, through the bridge. */
@RunWith(RobolectricTestRunner.class)
public class UtilBridgeTest {

	private StandInServer server;

	@Before
	public void start() throws Exception {
		server = UnityHost.start();
		// These items must be set before createInstance. Enforced guest login lets login finish
		// with no screen, and the agreement check stays off except in the test that turns it back
		// on.
		call("hsp_configuration_setAddressLaunching ${server}");
		call("hsp_configuration_setConfigurationItem HSP_ENFORCED_GUEST_LOGIN true");
		call("hsp_configuration_setConfigurationItem HSP_LITMUS_LOG_AGREEMENT_CHECK false");
	}

	@Test
	public void aDeviceInformationComesFromTheDeviceOnceTheSdkIsCreated() throws Exception {
		// Before createInstance the country code is "ZZ" and there is no unique device ID, so
		// these asserts only hold while no instance exists yet.
		assertEquals("ZZ", call("hsp_util_getCountryCode"));
		assertEquals(null, call("hsp_util_getUniqueDeviceID"));

		TelephonyManager phone = (TelephonyManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.TELEPHONY_SERVICE);
		// The SIM operator code and name are shadowed before createInstance, because the carrier
		// values asserted below are read once the instance exists.
		shadowOf(phone).setSimOperator("45005");
		shadowOf(phone).setSimOperatorName("SK Telecom");
		call("hsp_core_createInstance 10601 game10601 key HSPCallback");
		assertEquals("45005", call("hsp_util_getCarrierCode"));
		assertEquals("SK Telecom", call("hsp_util_getCarrierName"));
		assertEquals(Locale.getDefault().getCountry(), call("hsp_util_getCountryCode"));
		assertEquals(HSPVersion.getHSPVersion(), call("hsp_util_getHSPVersion"));
		String udid = (String) call("hsp_util_getUniqueDeviceID");
		// The unique device ID appears only after createInstance and is 20 characters long.
		assertEquals(20, udid.length());
	}

	/** Runs a check; returns its reply's fields: handler, detected, result handle. */
	private static String[] check(String name, int handler) throws Exception {
		call("hsp_util_" + name + " " + handler);
		// The reply event depends on which check ran. Split on "$", the reply gives the handler,
		// the detected flag and the result handle. Field 2 must be a success even when something
		// is detected.
		String[] reply = waitFor(name.equals("checkCheating") ? "hsp_util_checkCheating_onCheatingCheck"
				: "hsp_util_checkCrackedDevice_onCrackedDeviceCheck").split("\\$");
		assertEquals(true, call("hsp_result_isSuccess " + reply[2]));
		return reply;
	}

	@Test
	public void checksFindNothingOnACleanDeviceAndWhatLitmusFinds() throws Exception {
		call("hsp_core_createInstance 10602 game10602 key HSPCallback");
		// Nothing is found on the Robolectric device, so both checks report "false" in field 1.
		assertEquals("false", check("checkCheating", 1)[1]);
		assertEquals("false", check("checkCrackedDevice", 2)[1]);

		// With both names set as found, both checks flip to "true". The result itself still
		// succeeds, as check asserts.
		Litmus.setFound("root", "cheat");
		assertEquals("true", check("checkCheating", 3)[1]);
		assertEquals("true", check("checkCrackedDevice", 4)[1]);
	}

	@Test
	public void loginStopsWhenItFindsACheatingToolOnAnUnrootedDevice() throws Exception {
		// Both detection flags are on for this game and only the cheating name is found, so login
		// stops on an alert. After Close the login reply carries code 4107 and no member number
		// (-1).
		server.launching.setFlag(10603, "rootingDetection", true);
		server.launching.setFlag(10603, "hackingDetection", true);
		Litmus.setFound("cheat");
		call("hsp_core_createInstance 10603 game10603 key HSPCallback");
		call("hsp_core_login false 1");
		call("click Close");
		Dialog alert = ShadowDialog.getLatestDialog();
		assertEquals(ResourceUtil.getString("www.androeed.ru"),
				((TextView) alert.findViewById(android.R.id.message)).getText().toString());
		String[] login = waitFor("hsp_core_login_onLogin").split("\\$");
		assertEquals(4107, call("hsp_result_getCode " + login[1]));
		assertEquals(-1L, call("hsp_core_getMemberNo"));
	}

	@Test
	public void theCheatCheckWaitsForTheLoggingAgreementWhenTheGameAsksForIt() throws Exception {
		// The agreement check is turned back on, so the cheat check cannot run until the player
		// agrees.
		call("hsp_configuration_setConfigurationItem HSP_LITMUS_LOG_AGREEMENT_CHECK true");
		server.launching.setFlag(10604, "hackingDetection", true);
		call("hsp_core_createInstance 10604 game10604 key HSPCallback");
		// Unchecked for want of agreement, the device counts as cheating.
		assertEquals("true", check("checkCheating", 1)[1]);

		call("hsp_core_login false 2");
		// The back key does not put the question away: it waits for an answer.
		UnityHost.waitUntil(() -> ShadowDialog.getLatestDialog() != null);
		// Back is pressed first to show that the dialog stays open. Refuse then ends the login
		// with code 4107.
		ShadowDialog.getLatestDialog().onBackPressed();
		call("click Refuse");
		assertEquals(4107, call("hsp_result_getCode " + waitFor("hsp_core_login_onLogin").split("\\$")[1]));

		// A second login with Agree succeeds, and after it the cheat check runs and reports
		// "false".
		call("hsp_core_login false 3");
		call("click Agree");
		assertEquals(true, call("hsp_result_isSuccess " + waitFor("hsp_core_login_onLogin").split("\\$")[1]));
		assertEquals("false", check("checkCheating", 4)[1]);
	}
}
