package com.ixrorio.hsp.util;

import java.nio.ByteBuffer;
import java.util.Vector;

/**
 * Byte helpers: byte arrays to and from Vector and text, and big-endian numbers read from a
 * packet.
 */
public final class ByteUtil {

	private ByteUtil() {
	}

	public static Vector<Byte> toVector(byte[] bytes) {
		Vector<Byte> v = new Vector<Byte>(bytes.length);
		for (byte b : bytes)
			v.add(b);
		return v;
	}

	public static byte[] toByte(Vector<Byte> v) {
		byte[] bytes = new byte[v.size()];
		for (int i = 0; i < bytes.length; i++)
			bytes[i] = v.get(i);
		return bytes;
	}

	/**
	 * Text of digits in the radix, each byte written with as many digits as 255 needs (two for
	 * radix 16), back to the bytes.
	 */
	public static byte[] toBytes(String text, int radix) {
		int width = Integer.toString(255, radix).length();
		byte[] bytes = new byte[text.length() / width];
		for (int i = 0; i < bytes.length; i++)
			bytes[i] = (byte) Integer.parseInt(text.substring(i * width, (i + 1) * width), radix);
		return bytes;
	}

	/** Two lower-case hex digits a byte. */
	public static String toHexString(byte[] bytes) {
		StringBuilder sb = new StringBuilder(bytes.length * 2);
		for (byte b : bytes)
			sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
		return sb.toString();
	}

	/** The big-endian int at offset. */
	public static int getInt(byte[] bytes, int offset) {
		return ByteBuffer.wrap(bytes, offset, 4).getInt();
	}

	/** The big-endian long at offset. */
	public static long getLong(byte[] bytes, int offset) {
		return ByteBuffer.wrap(bytes, offset, 8).getLong();
	}
}
