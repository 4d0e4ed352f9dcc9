package com.ixrorio.hsp;

import android.graphics.Bitmap;

import com.ixrorio.hsp.core.HSPUiHttpResHandler;
import com.ixrorio.hsp.server.HSPGameServerService;
import com.ixrorio.hsp.server.HSPImageService;
import com.ixrorio.hsp.xdr.hsp13.response.ExtendedProfile;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The profile of the member logged in. Each change goes to the game server ("profile/&lt;call&gt;", or
 * the photo server for the picture); when the server takes it, the profile holds the new value and
 * the listeners hear of it before the callback is called. Callbacks are called on the UI thread.
 */
public class HSPMyProfile extends HSPProfile {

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

	private static final List<HSPChangeMyProfileListener> sChangeListeners = new CopyOnWriteArrayList<HSPChangeMyProfileListener>();

	private String phoneNo;
	private final String ixrorioID;
	private boolean useAddressBook;

	HSPMyProfile(ExtendedProfile p) {
		super(p);
		detailedProfile = new HSPDetailedProfile(p);
		phoneNo = p.phoneNo;
		ixrorioID = p.ixrorioID;
		useAddressBook = p.useAddressBook;
	}

	public static void addMyProfileChangeListener(HSPChangeMyProfileListener listener) {
		sChangeListeners.add(listener);
	}

	private static void fire(Consumer<HSPChangeMyProfileListener> change) {
		for (HSPChangeMyProfileListener listener : sChangeListeners) {
			change.accept(listener);
		}
	}

	/** Loads the profile of the member logged in; the listeners hear that every property may have changed. */
	public static void loadMyProfile(final HSPLoadMyProfileCB callback) {
		List<Long> memberNos = new ArrayList<Long>();
		memberNos.add(HSPCore.isInitialized() ? HSPCore.getInstance().getMemberNo() : -1L);
		requestProfiles(memberNos, false, new ProfilesHandler() {
			public void onProfiles(List<ExtendedProfile> profiles, HSPResult result) {
				HSPMyProfile myProfile = profiles == null || profiles.isEmpty() ? null : new HSPMyProfile(profiles.get(0));
				if (myProfile != null) {
					fire(l -> l.onMyProfileAllPropertiesChange());
				}
				callback.onMyProfileLoad(myProfile, result);
			}
		});
	}

	/**
	 * Sends one change to the game server; on success applies it and tells the listeners, then
	 * hands the result (and the server's answer) on.
	 */
	private static void update(String call, JSONObject params, final Consumer<JSONObject> apply,
			final Consumer<HSPResult> callback) {
		HSPGameServerService.request("profile/" + call, params, null, new HSPUiHttpResHandler() {
			public void onReceive(Object tag, HSPResult result, int statusCode, Object content) {
				if (result.isSuccess()) {
					apply.accept((JSONObject) content);
				}
				callback.accept(result);
			}
		});
	}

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
		update("confirmToExposeAge", params("expose", expose), answer -> {
			detailedProfile.ageExposed = expose;
			fire(l -> l.onMyProfileExposeAgeChange(expose));
		}, callback::onConfirm);
	}

	public void confirmToExposeGender(final boolean expose, final HSPConfirmToExposeGenderCB callback) {
		update("confirmToExposeGender", params("expose", expose), answer -> {
			detailedProfile.genderExposed = expose;
			fire(l -> l.onMyProfileExposeGenderChange(expose));
		}, callback::onConfirm);
	}

	public void confirmToExposeIdpID(final HSPDetailedProfile.HSPIDPCode idpCode, final boolean expose,
			final HSPConfirmToExposeIdpIDCB callback) {
		update("confirmToExposeIdpID", params("idpCode", idpCode.name(), "expose", expose), answer -> {
			detailedProfile.exposedIdpCodes.remove(idpCode.name());
			if (expose) {
				detailedProfile.exposedIdpCodes.add(idpCode.name());
			}
			fire(l -> l.onMyProfileExposeIdpIDChange());
		}, callback::onConfirm);
	}

	public void confirmToExposeOnline(final boolean expose, final HSPConfirmToExposeOnlineCB callback) {
		update("confirmToExposeOnline", params("expose", expose), answer -> {
			onlineExposed = expose;
			fire(l -> l.onMyProfileExposeOnlineChange(expose));
		}, callback::onConfirm);
	}

	public void confirmToUseAddressbook(final boolean use, final HSPConfirmToUseAddressbookCB callback) {
		update("confirmToUseAddressbook", params("use", use), answer -> {
			useAddressBook = use;
			fire(l -> l.onMyProfileUseAddressBookChange(use));
		}, callback::onConfirm);
	}

	/** Birth date as yyyyMMdd; the server answers the age it gives. */
	public void reportBirthDate(int year, int month, int day, final HSPReportBirthDateCB callback) {
		final int birthDate = year * 10000 + month * 100 + day;
		update("reportBirthDate", params("birthDate", birthDate), answer -> {
			detailedProfile.age = answer.optInt("age");
			fire(l -> l.onMyProfileBirthDateChange(birthDate));
		}, callback::onReport);
	}

	public void reportGameUserData(final String userData, final HSPReportGameUserDataCB callback) {
		update("reportGameUserData", params("gameUserData", userData), answer -> {
			detailedProfile.gameUserData = userData;
			fire(l -> l.onMyProfileGameUserDataChange(userData));
		}, callback::onReport);
	}

	public void reportGender(final HSPDetailedProfile.HSPGender gender, final HSPReportGenderCB callback) {
		update("reportGender", params("gender", gender.ordinal()), answer -> {
			detailedProfile.gender = gender;
			fire(l -> l.onMyProfileGenderChange(gender));
		}, callback::onReport);
	}

	public void reportIdpID(final HSPDetailedProfile.HSPIDPCode idpCode, final String idpID,
			final HSPReportIdpIDCB callback) {
		update("reportIdpID", params("idpCode", idpCode.name(), "idpID", idpID), answer -> {
			detailedProfile.idpIDs.put(idpCode.name(), idpID);
			fire(l -> l.onMyProfileIdpIDChange());
		}, callback::onReport);
	}

	public void reportNickname(final String nickname, final HSPReportNicknameCB callback) {
		update("reportNickname", params("nickname", nickname), answer -> {
			this.nickname = nickname;
			detailedProfile.nicknameChanged = true;
			fire(l -> l.onMyProfileNicknameChange(nickname));
		}, callback::onReport);
	}

	public void reportPhoneNo(int phoneNo, final HSPReportPhoneNoCB callback) {
		final String number = String.valueOf(phoneNo);
		update("reportPhoneNo", params("phoneNo", number), answer -> {
			this.phoneNo = number;
			fire(l -> l.onMyProfilePhoneNoChange(number));
		}, callback::onReport);
	}

	public void reportTodayWords(final String todayWords, final HSPReportTodayWordsCB callback) {
		update("reportTodayWords", params("todayWords", todayWords), answer -> {
			detailedProfile.todayWords = todayWords;
			fire(l -> l.onMyProfileTodayWordsChange(todayWords));
		}, callback::onReport);
	}

	/** Asks the server to send a certification number for the account; the profile does not change. */
	public void requestCertificationNo(String account, final HSPRequestCertificationNoCB callback) {
		update("requestCertificationNo", params("account", account), answer -> {
		}, callback::onReport);
	}

	/** Uploads the picture to the photo server (PNG, the profile's slot). */
	public void uploadProfileImage(final Bitmap image, final HSPUploadProfileImageCB callback) {
		HSPImageService.uploadUserPhoto(memberNo, PHOTO_SLOT, image, new PhotoHandler(image) {
			void done(HSPResult result) {
				callback.onUpload(result);
			}
		});
	}

	public void deleteProfileImage(final HSPDeleteProfileImageCB callback) {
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
			if (result.isSuccess()) {
				fire(l -> l.onMyProfileImageChange(mImage));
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
		return super.toString() + "[phoneNo=" + phoneNo + ", ixrorioID=" + ixrorioID + ", useAddressBook="
				+ useAddressBook + ", " + detailedProfile + "]";
	}
}
