/*
 * Packs a phone number's digits into an int: a "+82" is replaced by "0" and other non-digits are
 * skipped, so "010-1234" becomes 101234. The int's bits are then scrambled. unmaskPhoneNumber
 * applies the same scramble and prefixes "0".
 */
package com.ixrorio.hsp.util;

public final class EncryptUtil {
	private EncryptUtil() {

	}

	/**
	 * Reverses the bits within each byte, so applying it twice restores the input; 1 becomes 128.
	 */
	private static final int feistel(int code) {
		return Integer.reverse(Integer.reverseBytes(code));
	}

	public static final int maskPhoneNumber(String phoneNo) {
		if (phoneNo != null) {
			if (phoneNo.startsWith("+82")) {
				phoneNo = phoneNo.replace("+82", "0");
			}
			int code = 0;
			for (int i = 0, n = phoneNo.length(); i < n; ++i) {
				char c = phoneNo.charAt(i);
				if ('0' <= c && c <= '9') {
					code = code * 10 + (c - '0');
				}
			}
			return feistel(code);
		}

		return 0;
	}

	public static final String unmaskPhoneNumber(int code) {
		StringBuilder sb = new StringBuilder();
		long l = feistel(code);
		if (l < 0 || (l >= 410065408 && l < 510065408)) {
			l += 8589934592l;
		}
		sb.append('0');
		sb.append(l);
		return sb.toString();
	}
}
