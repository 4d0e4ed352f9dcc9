package com.ixrorio.hsp.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class SecurityUtil {

	private SecurityUtil() {
	}

	/** MD5 of the UTF-8 text, as 32 lower-case hex digits. */
	public static String makeMD5(String text) {
		return ByteUtil.toHexString(md5(text.getBytes(StandardCharsets.UTF_8)));
	}

	static byte[] md5(byte[] data) {
		try {
			return MessageDigest.getInstance("MD5").digest(data);
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
