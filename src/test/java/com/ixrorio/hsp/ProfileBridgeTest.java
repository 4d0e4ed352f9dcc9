package com.ixrorio.hsp;

import static example.UnityHost.call;
import static example.UnityHost.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.unity3d.player.UnityPlayer;

import example.UnityHost;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import standin.server.StandInServer;

/** Profiles, my profile and its picture, and the address book, through the bridge. */
@RunWith(RobolectricTestRunner.class)
public class ProfileBridgeTest {

	private StandInServer server;

	@Before
	public void start() throws Exception {
		server = UnityHost.start();
		call("hsp_configuration_setAddressLaunching ${server}");
		// Forces guest login, which the helpers below rely on when they log in.
		call("hsp_configuration_setConfigurationItem HSP_ENFORCED_GUEST_LOGIN true");
	}

	/** Logs a guest in to the game; returns its member number. */
	private static long login(int gameNo) throws Exception {
		call("hsp_core_createInstance " + gameNo + " game" + gameNo + " key HSPCallback");
		call("hsp_core_login false 1");
		waitFor("hsp_core_login_onLogin");
		return (Long) call("hsp_core_getMemberNo");
	}

	/** Loads my profile; returns its handle. */
	private static String loadMyProfile() throws Exception {
		call("hsp_myProfile_loadMyProfile 2");
		// `split` takes a regex, so '$' must be escaped; field 0 echoes the request number 2 and
		// field 1 is the profile handle.
		return waitFor("hsp_myProfile_loadMyProfile_onMyProfileLoad").split("\\$")[1];
	}

	/** Waits for a reply whose last field is a result; returns that result's code. */
	private static int code(String reply) throws Exception {
		// Java's `split` drops trailing empty strings, so for a reply "5$12$" the last element is
		// "12", the result handle, not an empty string.
		String[] fields = waitFor(reply).split("\\$");
		return (Integer) call("hsp_result_getCode " + fields[fields.length - 1]);
	}

	@Test
	public void myChangesGoToTheServerAndTheListener() throws Exception {
		login(10711);
		String me = loadMyProfile();
		call("hsp_myProfile_reportNickname " + me + " Mina 3");
		// The change listener's reply carries the new nickname.
		assertEquals("4$Mina$", waitFor("hsp_myProfile_addMyProfileChangeListener_onMyProfileNicknameChange"));
		assertEquals(0, code("hsp_myProfile_reportNickname_onReport"));
		call("hsp_myProfile_reportBirthDate " + me + " 2000 1 1 4");
		assertEquals(0, code("hsp_myProfile_reportBirthDate_onReport"));

		// A date that does not exist is refused: no change is told and the profile keeps its age.
		int before = UnityPlayer.getMessages().size();
		call("hsp_myProfile_reportBirthDate " + me + " 2001 2 30 5");
		// February 30 does not exist, so the report answers code 4000.
		assertEquals(4000, code("hsp_myProfile_reportBirthDate_onReport"));
		// Each message's second element is the reply method name; none after the refusal may end
		// in BirthDateChange.
		for (String[] message : UnityPlayer.getMessages().subList(before, UnityPlayer.getMessages().size()))
			assertEquals(false, message[1].endsWith("BirthDateChange"));
		// A certification number goes to the account given, not to the identity provider's code.
		call("hsp_myProfile_requestCertificationNo " + me + " HSP_IDP_TWITTER juno_tw 6");
		assertEquals(0, code("hsp_myProfile_requestCertificationNo_onReport"));
		// The key set holds only the account id, so the provider name HSP_IDP_TWITTER was not used
		// as a key.
		assertEquals("[juno_tw]", server.profiles.sentCertificationNos.keySet().toString());

		String again = loadMyProfile();
		assertEquals("Mina", call("hsp_profile_getNickname " + again));
		// Whole years from 2000-01-01 until today; as January 1 has always passed, this is this
		// year minus 2000, and the refused 2001 date must not have replaced it.
		int age = java.time.Period.between(java.time.LocalDate.of(2000, 1, 1), java.time.LocalDate.now()).getYears();
		int detailed = (Integer) call("hsp_profile_getDetailedProfile " + again);
		assertEquals(age, call("hsp_detailedProfile_getAge " + detailed));
	}

	@Test
	public void othersSeeWhatAMemberExposes() throws Exception {
		// Member a sets a birth date and gender 2 and exposes only its gender, then logs out so
		// that b can look at it.
		long a = login(10712);
		String me = loadMyProfile();
		call("hsp_myProfile_reportBirthDate " + me + " 1990 6 1 3");
		waitFor("hsp_myProfile_reportBirthDate_onReport");
		call("hsp_myProfile_reportGender " + me + " 2 4");
		waitFor("hsp_myProfile_reportGender_onReport");
		call("hsp_myProfile_confirmToExposeGender " + me + " true 5");
		waitFor("hsp_myProfile_confirmToExposeGender_onConfirm");
		call("hsp_core_logout 6");
		waitFor("hsp_core_logout_onLogout");

		long b = login(10712);
		// Asks for a and for member 1; the reply holds tag 7, count 2 and one handle per member
		// asked, the second one not valid.
		call("hsp_profile_loadProfiles " + a + ",1 7");
		String[] profiles = waitFor("hsp_profile_loadProfiles_onProfilesLoad").split("\\$");
		assertEquals("2", profiles[1]);
		assertEquals(a, call("hsp_profile_getMemberNo " + profiles[2]));
		assertEquals(false, call("hsp_profile_isValid " + profiles[3]));
		call("hsp_profile_loadDetailedProfile " + profiles[2] + " 8");
		String detailed = waitFor("hsp_profile_loadDetailedProfile_onDetailedProfileLoad").split("\\$")[1];
		assertEquals(2, call("hsp_detailedProfile_getGender " + detailed));
		// a never exposed its age, so another member sees age 0 and isAgeExposed false although a
		// birth date was set.
		assertEquals(0, call("hsp_detailedProfile_getAge " + detailed));
		assertEquals(false, call("hsp_detailedProfile_isAgeExposed " + detailed));

		// Only who plays now is named: a logged out, b playing this game.
		call("hsp_profile_queryCurrentGameNos " + a + "," + b + " 9");
		// The regex strips the last numeric field and its '$', the result handle, leaving tag 9,
		// count 1, then b with game 10712.
		assertEquals("9$1$" + b + "$10712$", waitFor("hsp_profile_queryCurrentGameNos_onCurrentGameNosReceive")
				.replaceAll("[0-9]+\\$$", ""));
	}

	@Test
	public void aPhotoPickedFromTheGalleryBecomesMyPicture() throws Exception {
		login(10713);
		String me = loadMyProfile();
		// Nothing to pick: the picker says so and the upload answers code 1.
		call("hsp_myProfile_uploadProfileImage " + me + " 3");
		call("click OK");
		assertEquals(1, code("hsp_myProfile_uploadProfileImage_onUpload"));

		// Adds one media row whose file is example/photo.png, so the picker has something at
		// position 0.
		call("insert content://media/external/images/media datetaken=1 _data=example/photo.png");
		call("hsp_myProfile_uploadProfileImage " + me + " 4");
		call("pick 0");
		call("click \"Use this photo\"");
		waitFor("hsp_myProfile_addMyProfileChangeListener_onMyProfileImageChange");
		assertEquals(0, code("hsp_myProfile_uploadProfileImage_onUpload"));
		// The URL is read before deleting so that the same address can be checked for 404
		// afterwards.
		URL url = new URL((String) call("hsp_profile_getProfileImageURL " + me + " true"));
		HttpURLConnection photo = (HttpURLConnection) url.openConnection();
		try (InputStream in = photo.getInputStream()) {
			// The first four bytes must match the start of the PNG signature; copyOf pads a
			// shorter body with zeros, which then does not match.
			assertArrayEquals(new byte[] { (byte) 0x89, 'P', 'N', 'G' }, Arrays.copyOf(in.readAllBytes(), 4));
		}

		call("hsp_myProfile_deleteProfileImage " + me + " 5");
		assertEquals(0, code("hsp_myProfile_deleteProfileImage_onDelete"));
		assertEquals(404, ((HttpURLConnection) url.openConnection()).getResponseCode());
		// Deleting again finds no picture: the result names the photo service, code 4097 and the
		// 404 in its detail code.
		call("hsp_myProfile_deleteProfileImage " + me + " 6");
		String[] again = waitFor("hsp_myProfile_deleteProfileImage_onDelete").split("\\$");
		assertEquals("HSPResult[domain=PHOTOSERVICE, code=4097, detailCode=404, detail=null]",
				call("hsp_result_toString " + again[1]));
	}

	@Test
	public void theAddressBookGivesMobileNumbersByName() throws Exception {
		// No login here: the address book comes from the device's contacts with only an instance
		// created.
		call("hsp_core_createInstance 10714 game10714 key HSPCallback");
		// Each row is contact id, name, number and phone type; types 2 and 1 are the contacts
		// provider's mobile and home types.
		for (String row : List.of("1 Seo 010-2222-3333 2", "2 Kim 010-1111-2222 2", "2 Kim 02-555-1234 1")) {
			String[] f = row.split(" ");
			call("insert content://com.android.contacts/data/phones contact_id=" + f[0] + " display_name=" + f[1]
					+ " data1=" + f[2] + " data2=" + f[3]);
		}
		call("hsp_util_queryAddressBookInfos 1");
		String[] book = waitFor("hsp_util_queryAddressBookInfos_onReceive").split("\\$");
		// Only mobile numbers come back, dashes removed: tag 1, count 2, then for each contact a
		// name and a number, each preceded by its length, such as 3 "Kim" and 11 "01011112222";
		// Kim comes first although Seo was inserted first, and Kim's home number 02-555-1234 is
		// left out.
		assertEquals(Arrays.asList("1", "2", "3", "Kim", "11", "01011112222", "3", "Seo", "11", "01022223333"),
				Arrays.asList(book).subList(0, 10));
	}
}
