/*
 * Extends the shared profile with the phone number, the ID and the address-book flag, and keeps
 * its detailed part on the instance so that an accepted change can be written back locally. Each
 * change method builds its parameters with params and passes an anonymous Update; that handler's
 * onReceive runs the apply, fire and done hooks in that order. The picture methods use
 * PhotoHandler instead and change no field of the profile. The listeners sit in one static list
 * shared by every instance, so a listener added once hears changes made through any HSPMyProfile
 * object.
 */
package com.ixrorio.hsp;

import android.graphics.Bitmap;

import com.ixrorio.hsp.core.HSPUiHttpResHandler;
import com.ixrorio.hsp.server.HSPGameServerService;
import com.ixrorio.hsp.server.HSPImageService;
import com.ixrorio.hsp.xdr.hsp13.response.ExtendedProfile;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The profile of the member logged in. Each change goes to the game server ("profile/&lt;call&gt;", or
 * the photo server for the picture); when the server takes it, the profile holds the new value and
 * the listeners hear of it before the callback is called. Callbacks are called on the UI thread.
 */
public class HSPMyProfile extends HSPProfile {

	/**
	 * Listeners are called in the order they were added, from the handler of the server's answer.
	 * The two IdpID methods carry no value, so a listener that needs the new IDs reads them from
	 * the profile.
	 */
	public interface HSPChangeMyProfileListener {
		void onMyProfileAllPropertiesChange();

		void onMyProfileBirthDateChange(int birthDate);

		void onMyProfileExposeAgeChange(boolean exposeAge);

		void onMyProfileExposeGenderChange(boolean exposeGender);

		void onMyProfileExposeIdpIDChange();

		void onMyProfileExposeOnlineChange(boolean exposeOnline);

		void onMyProfileGameUserDataChange(String userData);

		void onMyProfileGenderChange(HSPDetailedProfile.HSPGender gender);

		void onMyProfileIdpIDChange();

		void onMyProfileImageChange(Bitmap profileImage);

		void onMyProfileNicknameChange(String nickname);

		void onMyProfilePhoneNoChange(String phoneNo);

		void onMyProfileTodayWordsChange(String todayWords);

		void onMyProfileUseAddressBookChange(boolean useAddressBook);
	}

	public interface HSPLoadMyProfileCB {
		void onMyProfileLoad(HSPMyProfile myProfile, HSPResult result);
	}

	public interface HSPConfirmToExposeAgeCB {
		void onConfirm(HSPResult result);
	}

	public interface HSPConfirmToExposeGenderCB {
		void onConfirm(HSPResult result);
	}

	public interface HSPConfirmToExposeIdpIDCB {
		void onConfirm(HSPResult result);
	}

	public interface HSPConfirmToExposeOnlineCB {
		void onConfirm(HSPResult result);
	}

	public interface HSPConfirmToUseAddressbookCB {
		void onConfirm(HSPResult result);
	}

	public interface HSPDeleteProfileImageCB {
		void onDelete(HSPResult result);
	}

	public interface HSPReportBirthDateCB {
		void onReport(HSPResult result);
	}

	public interface HSPReportGameUserDataCB {
		void onReport(HSPResult result);
	}

	public interface HSPReportGenderCB {
		void onReport(HSPResult result);
	}

	public interface HSPReportIdpIDCB {
		void onReport(HSPResult result);
	}

	public interface HSPReportNicknameCB {
		void onReport(HSPResult result);
	}

	public interface HSPReportPhoneNoCB {
		void onReport(HSPResult result);
	}

	public interface HSPReportTodayWordsCB {
		void onReport(HSPResult result);
	}

	public interface HSPRequestCertificationNoCB {
		void onReport(HSPResult result);
	}

	public interface HSPUploadProfileImageCB {
		void onUpload(HSPResult result);
	}

	/**
	 * Copy-on-write, so a listener added while a loop below is calling the others does not disturb
	 * that loop; it is first called on the next change.
	 */
	private static final List<HSPChangeMyProfileListener> sChangeListeners = new CopyOnWriteArrayList<HSPChangeMyProfileListener>();

	private String phoneNo;
	private final String ixrorioID;
	private boolean useAddressBook;

	HSPMyProfile(ExtendedProfile p) {
		super(p);
		// The detailed part is built from the same server record, and the change handlers below
		// write into it.
		detailedProfile = new HSPDetailedProfile(p);
		phoneNo = p.phoneNo;
		ixrorioID = p.ixrorioID;
		useAddressBook = p.useAddressBook;
	}

	public static void addMyProfileChangeListener(HSPChangeMyProfileListener listener) {
		sChangeListeners.add(listener);
	}

	/** Loads the profile of the member logged in; the listeners hear that every property may have changed. */
	public static void loadMyProfile(final HSPLoadMyProfileCB callback) {
		List<Long> memberNos = new ArrayList<Long>();
		// With no initialized core the request still goes out, for member number -1, instead of
		// throwing.
		memberNos.add(HSPCore.isInitialized() ? HSPCore.getInstance().getMemberNo() : -1L);
		requestProfiles(memberNos, false, new ProfilesHandler() {
			public void onProfiles(List<ExtendedProfile> profiles, HSPResult result) {
				// A null or empty answer gives a null profile; the listeners are then not told,
				// but the callback still gets the result.
				HSPMyProfile myProfile = profiles == null || profiles.isEmpty() ? null : new HSPMyProfile(profiles.get(0));
				if (myProfile != null) {
					for (HSPChangeMyProfileListener listener : sChangeListeners) {
						listener.onMyProfileAllPropertiesChange();
					}
				}
				callback.onMyProfileLoad(myProfile, result);
			}
		});
	}

	/** Sends one change to the game server. */
	private static void update(String call, JSONObject params, Update update) {
		// The call name becomes the path, so reportNickname posts to "profile/reportNickname".
		HSPGameServerService.request("profile/" + call, params, null, update);
	}

	/**
	 * The answer of a change: on success applies it (with the server's answer) and tells the
	 * listeners, then hands the result on.
	 */
	private abstract static class Update extends HSPUiHttpResHandler {
		/**
		 * The defaults do nothing, so a request that changes nothing locally, such as
		 * requestCertificationNo, overrides only done.
		 */
		void apply(JSONObject answer) {
		}

		void fire(HSPChangeMyProfileListener listener) {
		}

		abstract void done(HSPResult result);

		/**
		 * apply runs before fire so that listeners reading the profile already see the new value.
		 * On failure nothing is applied and no listener is called, but done still hands on the
		 * result.
		 */
		public void onReceive(Object tag, HSPResult result, int statusCode, Object content) {
			if (result.isSuccess()) {
				// On success the answer is taken to be a JSON object; reportBirthDate reads the
				// age from it.
				apply((JSONObject) content);
				for (HSPChangeMyProfileListener listener : sChangeListeners) {
					fire(listener);
				}
			}
			done(result);
		}
	}

	/**
	 * Arguments go in key, value pairs: params("expose", true) gives {"expose":true}. An odd count
	 * indexes past the end and throws, and a key that is not a String fails its cast. A
	 * JSONException is rethrown unchecked.
	 */
	private static JSONObject params(Object... keysAndValues) {
		JSONObject params = new JSONObject();
		try {
			for (int i = 0; i < keysAndValues.length; i += 2) {
				params.put((String) keysAndValues[i], keysAndValues[i + 1]);
			}
		} catch (JSONException e) {
			throw new IllegalArgumentException(e);
		}
		return params;
	}

	public void confirmToExposeAge(final boolean expose, final HSPConfirmToExposeAgeCB callback) {
		update("confirmToExposeAge", params("expose", expose), new Update() {
			void apply(JSONObject answer) {
				// The captured argument is written only after the server has accepted it, so a
				// failed call leaves the old flag.
				detailedProfile.ageExposed = expose;
			}

			void fire(HSPChangeMyProfileListener listener) {
				listener.onMyProfileExposeAgeChange(expose);
			}

			void done(HSPResult result) {
				callback.onConfirm(result);
			}
		});
	}

	public void confirmToExposeGender(final boolean expose, final HSPConfirmToExposeGenderCB callback) {
		update("confirmToExposeGender", params("expose", expose), new Update() {
			void apply(JSONObject answer) {
				detailedProfile.genderExposed = expose;
			}

			void fire(HSPChangeMyProfileListener listener) {
				listener.onMyProfileExposeGenderChange(expose);
			}

			void done(HSPResult result) {
				callback.onConfirm(result);
			}
		});
	}

	public void confirmToExposeIdpID(final HSPDetailedProfile.HSPIDPCode idpCode, final boolean expose,
			final HSPConfirmToExposeIdpIDCB callback) {
		update("confirmToExposeIdpID", params("idpCode", idpCode.name(), "expose", expose), new Update() {
			void apply(JSONObject answer) {
				// Removing first means expose=false drops the code and expose=true leaves it
				// present, whether or not it was there before.
				detailedProfile.exposedIdpCodes.remove(idpCode.name());
				if (expose) {
					detailedProfile.exposedIdpCodes.add(idpCode.name());
				}
			}

			// The listener gets no value; the exposed codes are read from the detailed profile.
			void fire(HSPChangeMyProfileListener listener) {
				listener.onMyProfileExposeIdpIDChange();
			}

			void done(HSPResult result) {
				callback.onConfirm(result);
			}
		});
	}

	public void confirmToExposeOnline(final boolean expose, final HSPConfirmToExposeOnlineCB callback) {
		update("confirmToExposeOnline", params("expose", expose), new Update() {
			void apply(JSONObject answer) {
				onlineExposed = expose;
			}

			void fire(HSPChangeMyProfileListener listener) {
				listener.onMyProfileExposeOnlineChange(expose);
			}

			void done(HSPResult result) {
				callback.onConfirm(result);
			}
		});
	}

	public void confirmToUseAddressbook(final boolean use, final HSPConfirmToUseAddressbookCB callback) {
		update("confirmToUseAddressbook", params("use", use), new Update() {
			void apply(JSONObject answer) {
				useAddressBook = use;
			}

			void fire(HSPChangeMyProfileListener listener) {
				listener.onMyProfileUseAddressBookChange(use);
			}

			void done(HSPResult result) {
				callback.onConfirm(result);
			}
		});
	}

	/** Birth date as yyyyMMdd; the server answers the age it gives. */
	public void reportBirthDate(int year, int month, int day, final HSPReportBirthDateCB callback) {
		// Packs the date as decimal digits: 1990, 7, 4 gives 19900704. Ranges are not checked, so
		// month 13 gives 19901304.
		final int birthDate = year * 10000 + month * 100 + day;
		update("reportBirthDate", params("birthDate", birthDate), new Update() {
			void apply(JSONObject answer) {
				// Only the age the server answers is kept; optInt gives 0 if the answer has none.
				// The birth date itself reaches only the listeners.
				detailedProfile.age = answer.optInt("age");
			}

			void fire(HSPChangeMyProfileListener listener) {
				listener.onMyProfileBirthDateChange(birthDate);
			}

			void done(HSPResult result) {
				callback.onReport(result);
			}
		});
	}

	public void reportGameUserData(final String userData, final HSPReportGameUserDataCB callback) {
		update("reportGameUserData", params("gameUserData", userData), new Update() {
			void apply(JSONObject answer) {
				detailedProfile.gameUserData = userData;
			}

			void fire(HSPChangeMyProfileListener listener) {
				listener.onMyProfileGameUserDataChange(userData);
			}

			void done(HSPResult result) {
				callback.onReport(result);
			}
		});
	}

	public void reportGender(final HSPDetailedProfile.HSPGender gender, final HSPReportGenderCB callback) {
		// The gender goes out as its ordinal, so the order of HSPGender's constants is the value
		// the server sees.
		update("reportGender", params("gender", gender.ordinal()), new Update() {
			void apply(JSONObject answer) {
				detailedProfile.gender = gender;
			}

			void fire(HSPChangeMyProfileListener listener) {
				listener.onMyProfileGenderChange(gender);
			}

			void done(HSPResult result) {
				callback.onReport(result);
			}
		});
	}

	public void reportIdpID(final HSPDetailedProfile.HSPIDPCode idpCode, final String idpID,
			final HSPReportIdpIDCB callback) {
		update("reportIdpID", params("idpCode", idpCode.name(), "idpID", idpID), new Update() {
			void apply(JSONObject answer) {
				// Keyed by the code's name; a later report for the same code replaces the earlier
				// ID.
				detailedProfile.idpIDs.put(idpCode.name(), idpID);
			}

			void fire(HSPChangeMyProfileListener listener) {
				listener.onMyProfileIdpIDChange();
			}

			void done(HSPResult result) {
				callback.onReport(result);
			}
		});
	}

	public void reportNickname(final String nickname, final HSPReportNicknameCB callback) {
		update("reportNickname", params("nickname", nickname), new Update() {
			void apply(JSONObject answer) {
				// The parameter has the field's name, so the field is reached through
				// HSPMyProfile.this; the flag also records that the nickname was changed.
				HSPMyProfile.this.nickname = nickname;
				detailedProfile.nicknameChanged = true;
			}

			void fire(HSPChangeMyProfileListener listener) {
				listener.onMyProfileNicknameChange(nickname);
			}

			void done(HSPResult result) {
				callback.onReport(result);
			}
		});
	}

	public void reportPhoneNo(int phoneNo, final HSPReportPhoneNoCB callback) {
		// The number is sent and stored as the int's decimal digits, so a leading zero cannot be
		// carried.
		final String number = String.valueOf(phoneNo);
		update("reportPhoneNo", params("phoneNo", number), new Update() {
			void apply(JSONObject answer) {
				HSPMyProfile.this.phoneNo = number;
			}

			void fire(HSPChangeMyProfileListener listener) {
				listener.onMyProfilePhoneNoChange(number);
			}

			void done(HSPResult result) {
				callback.onReport(result);
			}
		});
	}

	public void reportTodayWords(final String todayWords, final HSPReportTodayWordsCB callback) {
		update("reportTodayWords", params("todayWords", todayWords), new Update() {
			void apply(JSONObject answer) {
				detailedProfile.todayWords = todayWords;
			}

			void fire(HSPChangeMyProfileListener listener) {
				listener.onMyProfileTodayWordsChange(todayWords);
			}

			void done(HSPResult result) {
				callback.onReport(result);
			}
		});
	}

	/** Asks the server to send a certification number for the account; the profile does not change. */
	public void requestCertificationNo(String account, final HSPRequestCertificationNoCB callback) {
		// Only done is given, so a success changes no field and calls no listener.
		update("requestCertificationNo", params("account", account), new Update() {
			void done(HSPResult result) {
				callback.onReport(result);
			}
		});
	}

	/** Uploads the picture to the photo server (PNG, the profile's slot). */
	public void uploadProfileImage(final Bitmap image, final HSPUploadProfileImageCB callback) {
		// memberNo and PHOTO_SLOT choose the picture's place on the photo server. The bitmap goes
		// to the handler only so the listeners can be handed it; the profile does not keep it.
		HSPImageService.uploadUserPhoto(memberNo, PHOTO_SLOT, image, new PhotoHandler(image) {
			void done(HSPResult result) {
				callback.onUpload(result);
			}
		});
	}

	public void deleteProfileImage(final HSPDeleteProfileImageCB callback) {
		// A null image tells the listeners that the picture is gone.
		HSPImageService.deleteUserPhoto(memberNo, PHOTO_SLOT, new PhotoHandler(null) {
			void done(HSPResult result) {
				callback.onDelete(result);
			}
		});
	}

	/** Turns the photo server's answer into a PHOTOSERVICE result; tells the listeners of the new picture. */
	private abstract static class PhotoHandler extends HSPUiHttpResHandler {
		private final Bitmap mImage;

		PhotoHandler(Bitmap image) {
			mImage = image;
		}

		abstract void done(HSPResult result);

		public void onReceive(Object tag, HSPResult result, int statusCode, Object content) {
			// Listeners hear first, then the caller gets a fresh PHOTOSERVICE success. On failure
			// the code and HTTP status are kept, but the domain becomes PHOTOSERVICE.
			if (result.isSuccess()) {
				for (HSPChangeMyProfileListener listener : sChangeListeners) {
					listener.onMyProfileImageChange(mImage);
				}
				done(HSPResult.getSuccessResult("PHOTOSERVICE"));
			} else {
				done(HSPResult.getResult("PHOTOSERVICE", result.getCode(), statusCode));
			}
		}
	}

	public String getIxrorioID() {
		return ixrorioID;
	}

	public String getPhoneNo() {
		return phoneNo;
	}

	public boolean useAddressBook() {
		return useAddressBook;
	}

	@Override
	public String toString() {
		// The detailed part is appended through its own toString.
		return super.toString() + "[phoneNo=" + phoneNo + ", ixrorioID=" + ixrorioID + ", useAddressBook="
				+ useAddressBook + ", " + detailedProfile + "]";
	}
}
