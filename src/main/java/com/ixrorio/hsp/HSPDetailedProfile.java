package com.ixrorio.hsp;

/**
 * Detailed profile of a member.
 */
public class HSPDetailedProfile {

	public enum HSPGender {
		HSP_GENDER_UNKNOWN, HSP_GENDER_MALE, HSP_GENDER_FEMALE
	}
}
