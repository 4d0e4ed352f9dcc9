package com.ixrorio.hsp.core;

/**
 * The SDK's version, sent with BI reports, and the platform version, sent to the auth web pages
 * ("pver"). Both follow the build's version (pom.xml).
 */
public final class HSPVersion {

	private static final String HSP_VERSION = "1.0";
	private static final String HSP_PLATFORM_VERSION = "1.0";

	private HSPVersion() {
	}

	public static String getHSPVersion() {
		return HSP_VERSION;
	}

	public static String getHSPPlatformVersion() {
		return HSP_PLATFORM_VERSION;
	}
}
