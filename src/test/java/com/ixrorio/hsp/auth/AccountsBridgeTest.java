package com.ixrorio.hsp.auth;

import static example.UnityHost.call;
import static example.UnityHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import example.UnityHost;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import standin.server.StandInServer;

/** The login screens, the identity providers and the member's account, through the bridge. */
@RunWith(RobolectricTestRunner.class)
public class AccountsBridgeTest {

	private StandInServer server;

	@Before
	public void start() throws Exception {
		server = UnityHost.start();
		call("hsp_configuration_setAddressLaunching ${server}");
		call("hsp_configuration_setLncRefreshTimeInterval 0");
	}

	/** Logs a new guest in (the device forgets its guest first); returns its member number. */
	private long newGuest() throws Exception {
		// Logging out first keeps login from reusing the stored session, so provider 14, which
		// this class uses for guests, creates a new member. Handlers 90 and 91 are used here only.
		call("hsp_core_logout 90");
		waitFor("hsp_core_logout_onLogout");
		call("hsp_core_login_oauthprovider 14 91");
		assertEquals(true, call("hsp_result_isSuccess " + waitFor("hsp_core_login_onLogin").split("\\$")[1]));
		return (Long) call("hsp_core_getMemberNo");
	}

	/** The game's service domain at the launching server, loaded by the SDK. */
	private void serviceDomain(String domain) throws Exception {
		// Same pattern as elsewhere: set the domain at the server, then reload properties and
		// wait, so the next call sees the domain.
		server.launching.setServiceDomain(domain);
		call("hsp_serviceProperties_loadServiceProperties 9");
		waitFor("hsp_serviceProperties_loadServiceProperties_onServicePropertiesLoad");
	}

	private int code(String reply, int field) throws Exception {
		// Splits the reply on "$" and reads the result code of the handle at the given field. For
		// most replies field 1 holds the handle.
		return (Integer) call("hsp_result_getCode " + reply.split("\\$")[field]);
	}

	@Test
	public void aNewPlayerPlaysAsAGuestFromTheWelcomePageOrClosesIt() throws Exception {
		call("hsp_core_createInstance 10301 game10301 key HSPCallback");
		call("hsp_core_login true 1");
		call("click Play as a guest");
		String[] login = waitFor("hsp_core_login_onLogin").split("\\$");
		// The first two fields are joined back together so code can read the handle at field 1.
		// Field 2 is "true" because the login went through the welcome page.
		assertEquals(0, code(login[0] + "$" + login[1], 1));
		assertEquals("true", login[2]);
		assertEquals("guest", server.accounts.member((Long) call("hsp_core_getMemberNo")).provider);

		call("hsp_core_logout 2");
		waitFor("hsp_core_logout_onLogout");
		call("hsp_core_login true 3");
		call("click Close");
		// Closing the welcome page ends login with code 16389 and leaves no member (-1).
		assertEquals(16389, code(waitFor("hsp_core_login_onLogin"), 1));
		assertEquals(-1L, call("hsp_core_getMemberNo"));
	}

	@Test
	public void anIxrorioGameOpensTheWelcomePageForANewPlayer() throws Exception {
		call("hsp_core_createInstance 10308 game10308 key HSPCallback");
		serviceDomain("IXRORIO");
		call("hsp_core_login true 1");
		call("click Play as a guest");
		String login = waitFor("hsp_core_login_onLogin");
		assertEquals(0, code(login, 1));
		assertEquals("true", login.split("\\$")[2]);
	}

	@Test
	public void aGuestMapsToAnAccountAndLogsInWithItOnTheLoginPage() throws Exception {
		call("hsp_core_createInstance 10302 game10302 key HSPCallback");
		long guest = newGuest();
		// Mapping through the page keeps the guest's member number but changes its provider at the
		// server to "neid" with the typed user ID.
		call("hsp_core_requestMappingToAccount 1");
		call("type id carol");
		call("click Link");
		assertEquals(0, code(waitFor("hsp_core_requestMappingToAccount_onIdpIDMap"), 1));
		assertEquals("neid", server.accounts.member(guest).provider);
		assertEquals("carol", server.accounts.member(guest).providerUserId);

		call("hsp_core_logout 2");
		waitFor("hsp_core_logout_onLogout");
		call("hsp_core_login true 3");
		// Logging in through the account page with the same ID returns the mapped guest's member
		// number and login type 6.
		call("click Log in with your account");
		call("type id carol");
		call("click Log in");
		assertEquals(0, code(waitFor("hsp_core_login_onLogin"), 1));
		assertEquals(guest, call("hsp_core_getMemberNo"));
		assertEquals(6, call("hsp_core_getLoginType"));

		// Another guest cannot take the account: the page's error is shown, the mapping fails.
		newGuest();
		call("hsp_core_requestMappingToAccount 4");
		call("type id carol");
		call("click Link");
		call("click OK");
		// The account already belongs to the first guest, so after the error page's OK the mapping
		// fails with 1310829.
		assertEquals(1310829, code(waitFor("hsp_core_requestMappingToAccount_onIdpIDMap"), 1));
	}

	@Test
	public void providersLogInThroughTheirScreensOrAreRefused() throws Exception {
		call("hsp_core_createInstance 10303 game10303 key HSPCallback");
		call("hsp_core_logout 1");
		waitFor("hsp_core_logout_onLogout");
		// Provider 2 logs in a facebook member with login type 3. Provider 0 is refused with 4105.
		call("hsp_core_login_oauthprovider 2 2");
		assertEquals(0, code(waitFor("hsp_core_login_onLogin"), 1));
		assertEquals("facebook", server.accounts.member((Long) call("hsp_core_getMemberNo")).provider);
		assertEquals(3, call("hsp_core_getLoginType"));

		call("hsp_core_logout 3");
		waitFor("hsp_core_logout_onLogout");
		call("hsp_core_login_oauthprovider 0 4");
		assertEquals(4105, code(waitFor("hsp_core_login_onLogin"), 1));
	}

	@Test
	public void aToastGameMapsWithOverwriteAndHearsWhoHasTheAccount() throws Exception {
		call("hsp_core_createInstance 10304 game10304 key HSPCallback");
		long first = newGuest();
		call("hsp_core_requestMappingToAccountByType 5 true 1");
		String[] standard = waitFor("hsp_core_requestMappingToAccountByTypeOverwrite_onIdpIDMap").split("\\$");
		// The by-type reply holds the handler, a member number and the result handle. Under the
		// standard domain the call fails with 4109.
		assertEquals(4109, call("hsp_result_getCode " + standard[2]));

		serviceDomain("TOAST");
		// The guest from before the domain switch is dropped. The TOAST mapping is checked on this
		// newer guest.
		first = newGuest();
		call("hsp_core_requestMappingToAccountByType 5 true 2");
		String[] mapped = waitFor("hsp_core_requestMappingToAccountByTypeOverwrite_onIdpIDMap").split("\\$");
		assertEquals(0, call("hsp_result_getCode " + mapped[2]));
		// On success field 1 is the mapped member itself, and the server now lists it under
		// google.
		assertEquals(String.valueOf(first), mapped[1]);
		assertEquals("google", server.accounts.member(first).provider);

		newGuest();
		call("hsp_core_requestMappingToAccountByType 5 false 3");
		call("click OK");
		String[] refused = waitFor("hsp_core_requestMappingToAccountByTypeOverwrite_onIdpIDMap").split("\\$");
		// Without overwrite the mapping is refused with 1310829. Field 1 names the member that
		// holds the account, which is the first guest.
		assertEquals(1310829, call("hsp_result_getCode " + refused[2]));
		assertEquals(String.valueOf(first), refused[1]);
	}

	@Test
	public void aGuestAccountMovesToThisDeviceByItsMemberNumber() throws Exception {
		call("hsp_core_createInstance 10305 game10305 key HSPCallback");
		long other = newGuest();
		long mine = newGuest();
		call("hsp_core_requestChangeGuestMemberNo 1");
		// Typing the other guest's number moves that guest onto this device, so the session's
		// member number becomes other.
		call("type sno " + other);
		call("click Continue");
		assertEquals(0, code(waitFor("hsp_core_requestChangeGuestMemberNo_onChangeGuestMemberNoReceive"), 1));
		assertEquals(other, call("hsp_core_getMemberNo"));

		// No such guest: the page says so and the player closes it.
		call("hsp_core_requestChangeGuestMemberNo 2");
		// mine plus 1000 is taken to be a number no guest in this run holds. The move fails with
		// 16389 and keeps the current member.
		call("type sno " + (mine + 1000));
		call("click Continue");
		call("click Close");
		assertEquals(16389, code(waitFor("hsp_core_requestChangeGuestMemberNo_onChangeGuestMemberNoReceive"), 1));
		assertEquals(other, call("hsp_core_getMemberNo"));
	}

	@Test
	public void resetForgetsTheGuestAndWithdrawalTheMember() throws Exception {
		call("hsp_core_createInstance 10306 game10306 key HSPCallback");
		long reset = newGuest();
		// Reset clears the member number to -1, and the next guest login creates a different
		// member.
		call("hsp_core_resetAccount 1");
		assertEquals(0, code(waitFor("hsp_core_resetAccount_onAccountReset"), 1));
		assertEquals(-1L, call("hsp_core_getMemberNo"));
		call("hsp_core_login_oauthprovider 14 2");
		waitFor("hsp_core_login_onLogin");
		long withdrawn = (Long) call("hsp_core_getMemberNo");
		assertNotEquals(reset, withdrawn);

		// Withdrawal deletes the member at the server and sets state 0. A second withdrawal has no
		// session and fails with a non-zero code.
		call("hsp_core_withdrawAccount 3");
		assertEquals(0, code(waitFor("hsp_core_withdrawAccount_onAccountWithdraw"), 1));
		assertNull(server.accounts.member(withdrawn));
		assertEquals(0, call("hsp_core_getState"));
		call("hsp_core_withdrawAccount 4");
		assertNotEquals(0, code(waitFor("hsp_core_withdrawAccount_onAccountWithdraw"), 1));
	}

	@Test
	public void suspendTakesTheSessionOfflineUntilTheNextLogin() throws Exception {
		call("hsp_core_createInstance 10307 game10307 key HSPCallback");
		long member = newGuest();
		// Suspend sets state 2, and a second suspend is refused with 4105. The next non-UI login
		// brings back the same member with state 1.
		call("hsp_core_suspend 1");
		assertEquals(0, code(waitFor("hsp_core_suspend_onSuspend"), 1));
		assertEquals(2, call("hsp_core_getState"));
		call("hsp_core_suspend 2");
		assertEquals(4105, code(waitFor("hsp_core_suspend_onSuspend"), 1));
		call("hsp_core_login false 3");
		assertEquals(0, code(waitFor("hsp_core_login_onLogin"), 1));
		assertEquals(1, call("hsp_core_getState"));
		assertEquals(member, call("hsp_core_getMemberNo"));
	}
}
