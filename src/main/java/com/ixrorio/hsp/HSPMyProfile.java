package com.ixrorio.hsp;

import android.graphics.Bitmap;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The profile of the member logged in. Listeners hear of each change made through it.
 */
public class HSPMyProfile {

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

	private static final List<HSPChangeMyProfileListener> sChangeListeners = new CopyOnWriteArrayList<HSPChangeMyProfileListener>();

	public static void addMyProfileChangeListener(HSPChangeMyProfileListener listener) {
		sChangeListeners.add(listener);
	}
}
