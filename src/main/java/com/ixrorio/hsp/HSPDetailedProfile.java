package com.ixrorio.hsp;

/**
 * Detailed profile of a member.
 */
public class HSPDetailedProfile {

	public enum HSPGender {
		HSP_GENDER_UNKNOWN, HSP_GENDER_MALE, HSP_GENDER_FEMALE
	}

	/** A member's relation with another one. */
	public enum HSPRelationType {
		HSP_RELATIONTYPE_UNKNOWN, HSP_RELATIONTYPE_FOLLOW, HSP_RELATIONTYPE_BLOCK
	}
}
