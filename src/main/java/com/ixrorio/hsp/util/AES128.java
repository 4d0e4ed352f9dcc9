package com.ixrorio.hsp.util;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES with a 128-bit key made from a seed text (the MD5 of its UTF-8 bytes), so that the same seed
 * always gives the same key. The cipher text is written as hex, one line.
 */
public final class AES128 {

	private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";

	private AES128() {
	}

	public static String encrypt(String seed, String text) throws Exception {
		return ByteUtil.toHexString(cipher(Cipher.ENCRYPT_MODE, seed).doFinal(text.getBytes("UTF-8")));
	}

	public static String decrypt(String seed, String text) throws Exception {
		return new String(cipher(Cipher.DECRYPT_MODE, seed).doFinal(ByteUtil.toBytes(text, 16)), "UTF-8");
	}

	private static Cipher cipher(int mode, String seed) throws Exception {
		Cipher cipher = Cipher.getInstance(TRANSFORMATION);
		cipher.init(mode, new SecretKeySpec(SecurityUtil.md5(seed), "AES"));
		return cipher;
	}
}
