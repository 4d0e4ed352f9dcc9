package com.ixrorio.hsp;

/**
 * The kind of account a guest or device member is mapped to.
 */
public enum HSPMappingType {
	IXRORIO, EMAIL, FACEBOOK, TWITTER, BAND, GOOGLE, ID
}
