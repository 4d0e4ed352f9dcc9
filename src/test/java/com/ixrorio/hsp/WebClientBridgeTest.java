package com.ixrorio.hsp;

import static example.UnityHost.call;
import static example.UnityHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ixrorio.hsp.ui.HSPUiLauncher;

import example.UnityHost;
import java.util.Locale;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import standin.server.StandInServer;

/** Web pages asking the SDK for commands and screens, and the consent dialogs, through the bridge. */
@RunWith(RobolectricTestRunner.class)
public class WebClientBridgeTest {

	private StandInServer server;

	@Before
	public void start() throws Exception {
		server = UnityHost.start();
		call("hsp_configuration_setAddressLaunching ${server}");
	}

	/**
	 * Sends the URI with its handler and returns the raw onResult reply, still joined by "$".
	 */
	private String process(String uri, int handler) throws Exception {
		call("hsp_webClient_process " + uri + " " + handler);
		return waitFor("hsp_webClient_process_onResult");
	}

	/** The code of the result a web client reply ends with. */
	private static int code(String reply) throws Exception {
		String[] fields = reply.split("\\$");
		// The result handle is always the last field, whatever the number of fields before it.
		return (Integer) call("hsp_result_getCode " + fields[fields.length - 1]);
	}

	private void loadLaunching(String domain) throws Exception {
		// The domain changes only at the server, so properties are reloaded and their reply
		// awaited before later calls depend on it.
		server.launching.setServiceDomain(domain);
		call("hsp_serviceProperties_loadServiceProperties 99");
		waitFor("hsp_serviceProperties_loadServiceProperties_onServicePropertiesLoad");
	}

	@Test
	public void pagesGetAnswersAndOpenScreensByUri() throws Exception {
		call("hsp_core_createInstance 10401 game10401 key HSPCallback");
		loadLaunching("STANDARD");
		// Only the "getMemeberNo" spelling is accepted as an HSP command. "getMemberNo" is
		// rejected, and any HSPUI URI is accepted.
		assertEquals(true, call("hsp_webClient_isSupportedURI HSP://getMemeberNo"));
		assertEquals(true, call("hsp_webClient_isSupportedURI HSPUI://anything"));
		assertEquals(false, call("hsp_webClient_isSupportedURI HSP://getMemberNo"));
		// The reply's third field is the callback text built from the callback parameter, here
		// with the arguments 0 and -1 as no one has logged in.
		assertEquals("showMember(0,-1)", process("HSP://getMemeberNo?callback=showMember", 1).split("\\$")[2]);
		// An unknown HSPLSP action and an unknown HSPUI screen both answer with the same code,
		// -2130657280.
		assertEquals(-2130657280, code(process("HSPLSP://NoSuchAction", 2)));
		assertEquals(-2130657280, code(process("HSPUI://no.such.screen", 3)));

		// Opening the terms screen is confirmed by onShow. Its weburl must start with the server's
		// base URL, the terms page and this game's number.
		process("HSPUI://supports.terms.ixrorio", 4);
		waitFor("hsp_uiLauncher_uiEventListener_onShow");
		assertTrue(HSPUiLauncher.getInstance().getCurrentView().getParameter("weburl")
				.startsWith(server.getBaseUrl() + "web/terms_url.html?gameNo=10401"));
		call("click Close");
		waitFor("hsp_uiLauncher_uiEventListener_onClose");
		assertEquals(false, call("hsp_uiLauncher_isShow"));
	}

	@Test
	public void consentDialogsAnswerWithTheButtonClicked() throws Exception {
		call("hsp_core_createInstance 10402 game10402 key HSPCallback");
		call("hsp_util_jogaWebView 1");
		call("click \"Not now\"");
		// Each reply is the handler followed by the answer: "Not now" gives 1 and Agree gives 0.
		assertEquals("1$1$", waitFor("hsp_util_jogaWebView_onResult"));
		// Each call answers its own handler once: closing another screen later answers none again.
		call("hsp_util_jogaWebView 2");
		call("click Agree");
		assertEquals("2$0$", waitFor("hsp_util_jogaWebView_onResult"));
		// The terms screen opened here is closed with closeAllView. The next call, handler 8, then
		// answers 2 without any button clicked.
		process("HSPUI://supports.terms.ixrorio", 7);
		call("hsp_uiLauncher_closeAllView");
		waitFor("hsp_uiLauncher_uiEventListener_onClose");
		call("hsp_util_jogaWebView 8");
		assertEquals("8$2$", waitFor("hsp_util_jogaWebView_onResult"));

		loadLaunching("STANDARD");
		// With the STANDARD domain the age alert answers 0 at once. With IXRORIO, Yes then No
		// gives 0, No alone gives 2, and a call with no click answers 3.
		call("hsp_util_alertViewWithAgeRequirement 3");
		assertEquals("3$0$", waitFor("hsp_util_alertViewWithAgeRequirement_onCheckResult"));
		loadLaunching("IXRORIO");
		call("hsp_util_alertViewWithAgeRequirement 4");
		call("click Yes");
		call("click No");
		assertEquals("4$0$", waitFor("hsp_util_alertViewWithAgeRequirement_onCheckResult"));
		call("hsp_util_alertViewWithAgeRequirement 5");
		call("click No");
		assertEquals("5$2$", waitFor("hsp_util_alertViewWithAgeRequirement_onCheckResult"));
		call("hsp_util_alertViewWithAgeRequirement 6");
		assertEquals("6$3$", waitFor("hsp_util_alertViewWithAgeRequirement_onCheckResult"));

		Locale locale = Locale.getDefault();
		// The default locale is switched to Korea for the toast terms dialog and restored in
		// finally, so later tests keep theirs even if an assert fails. Two Agree clicks give
		// "true".
		Locale.setDefault(Locale.KOREA);
		try {
			loadLaunching("TOAST");
			call("hsp_util_alertViewWithToastTerms 7");
			call("click Agree");
			call("click Agree");
			assertEquals("7$true$", waitFor("hsp_util_alertViewWithToastTerms_onCheckResult"));
		} finally {
			Locale.setDefault(locale);
		}
	}
}
