/*
 * Checks Facebook, Twitter and Google Play games calls made through the bridge, mostly by the
 * result code each callback carries. guest logs a fresh member in for a game. code runs a call and
 * reads the code of the result handle in the reply's last field. screenShot writes or removes the
 * file that the screenshot calls read from the activity's files directory. The expected codes set
 * success (0) against the refusal codes the tests expect when a session, an image or the user's
 * go-ahead is missing.
 */
package com.ixrorio.hsp.sns;

import static example.UnityHost.call;
import static example.UnityHost.waitFor;
import static org.junit.Assert.assertEquals;

import com.google.android.gms.games.GamesScreen;
import com.unity3d.player.UnityPlayer;

import example.UnityHost;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import standin.server.Social;
import standin.server.StandInServer;

/** Facebook, Twitter and Google Play games, through the bridge. */
@RunWith(RobolectricTestRunner.class)
public class SnsBridgeTest {

	private StandInServer server;

	@Before
	public void start() throws Exception {
		server = UnityHost.start();
		call("hsp_configuration_setAddressLaunching ${server}");
		call("hsp_configuration_setLncRefreshTimeInterval 0");
	}

	/** Logs a new guest in to the game. */
	private static void guest(int gameNo) throws Exception {
		call("hsp_core_createInstance " + gameNo + " game" + gameNo + " key HSPCallback");
		// The logout callback is awaited before logging in again, so the login callback awaited
		// next belongs to this login.
		call("hsp_core_logout 90");
		waitFor("hsp_core_logout_onLogout");
		call("hsp_core_login_oauthprovider 14 91");
		waitFor("hsp_core_login_onLogin");
	}

	/** Runs the bridge call; returns the code of the result its reply ends with. */
	private static int code(String line, String replyMethod) throws Exception {
		call(line);
		return code(waitFor(replyMethod));
	}

	private static int code(String reply) throws Exception {
		String[] fields = reply.split("\\$");
		// The last field is read as the result handle, whatever fields come before it, so one
		// helper serves every callback.
		return (Integer) call("hsp_result_getCode " + fields[fields.length - 1]);
	}

	/** The game's screenshot for the SNS (the Unity game writes it): example/photo.png, or none. */
	private static void screenShot(String name, boolean written) throws Exception {
		// The file goes in the current activity's files directory under the name each screenshot
		// test passes. Deleting it instead leaves the call with no image.
		File file = new File(UnityPlayer.currentActivity.getFilesDir(), name);
		if (written)
			Files.copy(Paths.get("example/photo.png"), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
		else
			file.delete();
	}

	@Test
	public void facebookPostsAndUploadsThroughTheMembersSession() throws Exception {
		guest(11051);
		assertEquals(0, code("hsp_facebook_login false 1", "hsp_facebook_login_onLogin"));
		// The Facebook login leaves an OAuth info handle that must hold an access token.
		assertEquals(true, call("hsp_oAuth20_hasAccessToken " + call("hsp_facebook_getOAuthInfo")));
		assertEquals(0, code("hsp_facebook_feed false \"Level 2\" http://127.0.0.1/run \"\" \"\" \"\" \"\" 2",
				"hsp_facebook_feed_onFeed"));
		assertEquals(0, code("hsp_facebook_uploadImagePath false example/photo.png dragon 3",
				"hsp_facebook_uploadImagePath_onImageUpload"));
		screenShot("facebookScreenShot.png", true);
		assertEquals(0, code("hsp_facebook_uploadScreenShot false screen 4", "hsp_facebook_uploadScreenShot_onImageUpload"));
	}

	@Test
	public void facebookRefusesWithoutSessionImageOrTheGoAhead() throws Exception {
		guest(11052);
		code("hsp_facebook_logout 9", "hsp_facebook_logout_onLogout");
		// After the Facebook logout, both the image upload and the app request answer 16385.
		assertEquals(16385, code("hsp_facebook_uploadImagePath false example/photo.png dragon 1",
				"hsp_facebook_uploadImagePath_onImageUpload"));
		assertEquals(16385, code("hsp_facebook_sendAppRequest fb1 hi 6", "hsp_facebook_sendAppRequest_onAppRequestSend"));
		code("hsp_facebook_login false 2", "hsp_facebook_login_onLogin");
		screenShot("facebookScreenShot.png", false);
		// With the screenshot removed, the UI upload answers 4105.
		assertEquals(4105, code("hsp_facebook_uploadScreenShotByUI false screen 3",
				"hsp_facebook_uploadScreenShotByUI_onImageUpload"));
		call("hsp_facebook_feedByUI false \"Level 3\" \"\" \"\" \"\" \"\" \"\" 4");
		// Cancelling the feed dialog answers 16389.
		call("click Cancel");
		assertEquals(16389, code(waitFor("hsp_facebook_feedByUI_onFeed")));
	}

	@Test
	public void twitterSignsInAndTweetsTextAndPictures() throws Exception {
		guest(11061);
		// Before the Twitter login, a tweet answers 16385, the same code Facebook gives without a
		// session.
		assertEquals(16385, code("hsp_twitter_feed false hi 1", "hsp_twitter_feed_onFeed"));
		assertEquals(0, code("hsp_twitter_login false 2", "hsp_twitter_login_onLogin"));
		assertEquals(0, code("hsp_twitter_verifyAuthentication 3", "hsp_twitter_verifyAuthentication_onAuthenticationVerify"));
		assertEquals(0, code("hsp_twitter_feedImagePath false dragon example/photo.png 4", "hsp_twitter_feedImagePath_onFeed"));
		screenShot("twitterScreenShot.png", false);
		assertEquals(4105, code("hsp_twitter_feedScreenShot false screen 5", "hsp_twitter_feedScreenShot_onFeed"));
		// User 404404 is unknown to the server, which answers Social.NOT_FOUND.
		assertEquals(Social.NOT_FOUND, code("hsp_twitter_requestUserName 404404 6", "hsp_twitter_requestUserName_onUserNameReceive"));
	}

	@Test
	public void googlePlayGamesScreensShowOnceSignedIn() throws Exception {
		guest(11071);
		int before = UnityHost.startedActivities.size();
		call("hsp_google_unlockAchievement early");
		call("hsp_google_showAchievements");
		UnityHost.idle();
		// Before the TOAST service domain and the account mapping, achievements start no activity.
		assertEquals(before, UnityHost.startedActivities.size());

		server.launching.setServiceDomain("TOAST");
		guest(11071);
		// The guest is mapped to account type 5 with overwrite on; field 0 of the mapping reply is
		// handler 1.
		call("hsp_core_requestMappingToAccountByType 5 true 1");
		assertEquals("1", waitFor("hsp_core_requestMappingToAccountByTypeOverwrite_onIdpIDMap").split("\\$")[0]);
		int signedIn = UnityHost.startedActivities.size();
		call("hsp_google_showAchievements");
		UnityHost.waitUntil(() -> UnityHost.startedActivities.size() > signedIn);
		// The first activity started after the mapping is the Google Play games screen.
		assertEquals(GamesScreen.class.getName(), UnityHost.startedActivities.get(signedIn).getComponent().getClassName());
	}
}
