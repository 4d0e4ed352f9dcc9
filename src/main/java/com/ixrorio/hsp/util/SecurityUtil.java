package com.ixrorio.hsp.util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class SecurityUtil {

	private SecurityUtil() {
	}

	/** MD5 of the UTF-8 text, as 32 lower-case hex digits. */
	public static String makeMD5(String text) {
		return ByteUtil.toHexString(md5(text));
	}

	/** MD5 of the UTF-8 text. */
	static byte[] md5(String text) {
		try {
			return MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}
