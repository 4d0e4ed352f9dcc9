package com.ixrorio.hsp;

import com.ixrorio.hsp.xdr.hsp13.response.ExtendedProfile;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Detailed profile of a member, as the profile server gave it (ExtendedProfile). What the member
 * does not expose comes as its default (age 0, gender unknown, no IdP id) unless it is the member's
 * own profile.
 */
public class HSPDetailedProfile {

	public enum HSPGender {
		HSP_GENDER_UNKNOWN, HSP_GENDER_MALE, HSP_GENDER_FEMALE
	}

	/** A member's relation with another one. */
	public enum HSPRelationType {
		HSP_RELATIONTYPE_UNKNOWN, HSP_RELATIONTYPE_FOLLOW, HSP_RELATIONTYPE_BLOCK;

		/** The type's code: 0 unknown, 1 follow, 2 block (the social cache stores it). */
		public int getValue() {
			return ordinal();
		}
	}

	/** Identity providers whose ids a profile can carry. */
	public enum HSPIDPCode {
		HSP_IDP_ME2DAY, HSP_IDP_TWITTER
	}

	public enum HSPPunishmentType {
		HSP_PUNISHTYPE_TODAYWORDS, HSP_PUNISHTYPE_PROFILEIMAGE
	}

	// Package-private: HSPMyProfile keeps them in step with the changes it reports.
	int age;
	boolean ageExposed;
	HSPGender gender;
	boolean genderExposed;
	String todayWords;
	String gameUserData;
	final List<Integer> playedGameNoList = new ArrayList<Integer>();
	private final int[] punishmentCounts;
	private final Date[] punishmentEndDates;
	private final HSPRelationType relationFromMe;
	private final HSPRelationType relationToMe;
	final Map<String, String> idpIDs;
	final List<String> exposedIdpCodes;
	private final boolean admin;
	boolean nicknameChanged;

	@SuppressWarnings("unchecked")
	HSPDetailedProfile(ExtendedProfile p) {
		age = p.age;
		ageExposed = p.ageExposed;
		gender = toGender(p.gender);
		genderExposed = p.genderExposed;
		todayWords = p.todayWords;
		gameUserData = p.gameUserData;
		playedGameNoList.addAll(p.playedGameNoList);
		punishmentCounts = new int[] { p.todayWordsPunishCount, p.profileImagePunishCount };
		punishmentEndDates = new Date[] { toDate(p.todayWordsPunishEndTime), toDate(p.profileImagePunishEndTime) };
		relationFromMe = HSPRelationType.values()[p.relationFromMe];
		relationToMe = HSPRelationType.values()[p.relationToMe];
		idpIDs = p.idpIDs;
		exposedIdpCodes = new ArrayList<String>(p.exposedIdpCodes);
		admin = p.admin;
		nicknameChanged = p.nicknameChanged;
	}

	/** The server's gender code: 1 male, 2 female, anything else unknown. */
	static HSPGender toGender(int code) {
		return code == 1 ? HSPGender.HSP_GENDER_MALE : code == 2 ? HSPGender.HSP_GENDER_FEMALE : HSPGender.HSP_GENDER_UNKNOWN;
	}

	static Date toDate(long millis) {
		return millis == 0 ? null : new Date(millis);
	}

	public int getAge() {
		return age;
	}

	public String getGameUserData() {
		return gameUserData;
	}

	public HSPGender getGender() {
		return gender;
	}

	/** The member's id at the provider, null when the member has none or does not expose it. */
	public String getIdpID(HSPIDPCode idpCode) {
		return idpIDs.get(idpCode.name());
	}

	public List<Integer> getPlayedGameNoList() {
		return playedGameNoList;
	}

	public int getPunishmentCount(HSPPunishmentType type) {
		return punishmentCounts[type.ordinal()];
	}

	/** When the punishment ends, null when none was given. */
	public Date getPunishmentEndDate(HSPPunishmentType type) {
		return punishmentEndDates[type.ordinal()];
	}

	public HSPRelationType getRelationTypeFromMe() {
		return relationFromMe;
	}

	public HSPRelationType getRelationTypeToMe() {
		return relationToMe;
	}

	public String getTodayWords() {
		return todayWords;
	}

	public boolean isAdmin() {
		return admin;
	}

	public boolean isAgeExposed() {
		return ageExposed;
	}

	public boolean isGenderExposed() {
		return genderExposed;
	}

	public boolean isIdpIDExposed(HSPIDPCode idpCode) {
		return exposedIdpCodes.contains(idpCode.name());
	}

	public boolean isNicknameChanged() {
		return nicknameChanged;
	}

	@Override
	public String toString() {
		return "HSPDetailedProfile[age=" + age + ", ageExposed=" + ageExposed + ", gender=" + gender
				+ ", genderExposed=" + genderExposed + ", todayWords=" + todayWords + ", gameUserData=" + gameUserData
				+ ", playedGameNoList=" + playedGameNoList + ", idpIDs=" + idpIDs + ", exposedIdpCodes="
				+ exposedIdpCodes + ", relationFromMe=" + relationFromMe + ", relationToMe=" + relationToMe
				+ ", admin=" + admin + ", nicknameChanged=" + nicknameChanged + "]";
	}
}
