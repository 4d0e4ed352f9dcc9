/*
 * Encrypts text with AES in CBC mode with PKCS5 padding, using key and IV values held as
 * hex-string constants, and returns the ciphertext as lowercase hex through ByteUtil. Only the
 * one-argument encrypt is public, and it passes the class defaults to the private worker. The
 * worker returns null for empty input or for any failure inside its try block, and does not throw
 * from there.
 */
package com.milevo.marketing.sdk;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AESUtil {

	private static final String CIPHER_ALGORITHM = "AES";
	private static final String CIPHER_TRANSFORMATION = "AES/CBC/PKCS5Padding";
	private static final String DEFAULT_CHARSET = "UTF-8";
	private static final String DEFAULT_SECRETKEY = "5daf474a95ddc5739c4500abe8b379b1";
	private static final String DEFAULT_SECRETKEY_IV = "a1f21ceeaab95adb242958711c60b9f0";


	public static String encrypt(String plainText) {
		return encrypt(plainText, DEFAULT_SECRETKEY, DEFAULT_CHARSET);
	}

	
	private static String encrypt(String plainText, String secretKey, String charset) {
		String resultValue = null;

		// Null or empty text or key yields null before any key parsing.
		if (plainText != null && !"".equals(plainText)) {
			if (secretKey != null && !"".equals(secretKey)) {
				if (charset != null && "".equals(charset)) {
					charset = DEFAULT_CHARSET;
				}
			} else {
				return resultValue;
			}
		} else { // 암호화할 문자가 null or blank
			return resultValue;
		}

		// Each pair of hex characters becomes one byte, so the key and IV lengths in bytes are
		// half their string lengths. These conversions run outside the try, so an odd-length
		// string throws IllegalArgumentException to the caller instead of returning null.
		byte[] secureKeyMaterialByteArray = ByteUtil.hex2Byte(secretKey, 16);
		byte[] secureKeyMaterialByteArrayIv = ByteUtil.hex2Byte(DEFAULT_SECRETKEY_IV, 16);

		IvParameterSpec ivSpec = new IvParameterSpec(secureKeyMaterialByteArrayIv);
		SecretKeySpec aesKeyMaterial = new SecretKeySpec(secureKeyMaterialByteArray, CIPHER_ALGORITHM);

		try {
			Cipher cipher = null;
			cipher = Cipher.getInstance(CIPHER_TRANSFORMATION);
			cipher.init(Cipher.ENCRYPT_MODE, aesKeyMaterial, ivSpec);


			byte[] encryptResult = null;
			encryptResult = cipher.doFinal(plainText.getBytes(DEFAULT_CHARSET));

			// Two hex characters per byte, and PKCS5 pads to 16-byte blocks, so 5 bytes of text
			// give 16 bytes of ciphertext and 32 characters.
			resultValue = ByteUtil.byte2Hex(encryptResult);
		} catch (Exception e) { // 'throws' 발생시 오류가 발생하여도 return을 'null'로 전달하도록 한다.
			resultValue = null;
		}

		return resultValue;
	}


}
