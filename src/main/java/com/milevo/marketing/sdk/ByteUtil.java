/*
 * Converts between byte arrays and hex text, with two variants in each direction that differ in
 * how they treat null, empty and odd-length input. AESUtil uses byte2Hex for ciphertext and
 * hex2Byte for key material.
 */
package com.milevo.marketing.sdk;

public class ByteUtil {

	/**
	 * byte를 Hex String으로 변환하는 함수.
	 */
	public static String byte2Hex(byte[] buffer) {
		if (buffer != null) {
			StringBuffer resultBuf = new StringBuffer();

			for (byte sourceByte : buffer) {
				// The byte is sign-extended to int, so masking before the shift keeps the high
				// nibble in 0..15. For example, (byte)0xA5 gives 'a' then '5', and an empty array
				// gives an empty string.
				resultBuf.append(Integer.toString((sourceByte & 0xf0) >> 4, 16));
				resultBuf.append(Integer.toString(sourceByte & 0x0f, 16));
			}

			return (resultBuf.toString());
		} else {
			return null;
		}
	}

	/**
	 * Unlike byte2Hex, an empty array returns null here.
	 */
	public static String byteArrayToHex(byte[] barray) {
		if (barray == null || barray.length == 0) {
			return null;
		}
		StringBuffer sb = new StringBuffer(barray.length * 2);
		for (int i = 0; i < barray.length; i++) {
			String Hex = "0";
			Hex += Integer.toHexString(0x00ff & barray[i]);
			// Prefixing "0" and keeping the last two characters pads each byte to two digits: 0x0A
			// gives "0a" and 0xFF gives "ff".
			sb.append(Hex.substring(Hex.length() - 2));
		}
		return sb.toString();
	}
	/**
	 * Hex String을 byte로 변환하는 함수.
	 *
	 * @throws IllegalArgumentException
	 * @throws NumberFormatException
	 */
	public static byte[] hex2Byte(String hex, int radix) throws IllegalArgumentException, NumberFormatException {
		if (hex == null) {
			return null;
		}

		if (radix != 0x10 && radix != 10 && radix != 8)
			throw new IllegalArgumentException("For input radix: \"" + radix + "\"");

		// Hex uses two characters per byte, while decimal and octal use three, as in "255" or
		// "377".
		int divLen = (radix == 0x10) ? 2 : 3;
		int inputLen = hex.length();

		if (inputLen % divLen == 1)
			throw new IllegalArgumentException("For input string: \"" + hex + "\"");

		int outputLen = inputLen / divLen;

		byte result[] = new byte[outputLen];
		for (int i = 0; i < outputLen; i++) {
			int idx = i * divLen;
			// Parsing as a short and then casting wraps values above 127, so "ff" becomes -1.
			result[i] = (byte) Short.parseShort(hex.substring(idx, idx + divLen), radix);
		}

		return result;
	}

	public static byte[] hexToByteArray(String hex) {
		if (hex == null || hex.length() == 0) {
			return null;
		}
		// An odd-length string drops its last character.
		byte[] ba = new byte[hex.length() / 2];
		for (int i = 0; i < ba.length; i++) {
			ba[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
		}
		return ba;
	}

}
