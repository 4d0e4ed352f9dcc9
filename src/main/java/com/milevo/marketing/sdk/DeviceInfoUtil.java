/*
 * Resolves a MAC-address string for the device and caches it in a file in the app's private
 * storage. getMacAddress first tries the cached first line and discards it if it does not match
 * the address pattern. It then either invents a random address on an emulator or asks WifiManager,
 * retrying with growing sleeps and switching Wi-Fi on for the attempt if it was off. A found or
 * invented address is written back to the file so later calls read it, and getEncryptMacAddress
 * hashes the result into 20 hex characters.
 */
package com.milevo.marketing.sdk;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Random;

/**
 * Mac Address Util 클래스는 클라이언트에서 생성한 Mac Address 대신 Wifi 설정을 통해 얻어낸 실제 Mac Address를 가져오도록 한다.
 */
public class DeviceInfoUtil {

	private static final String DEVICE_INFO_FILE = "device_info.marketingsdk.toast";
	/**
	 * Base delay for the retry loop: the sleeps are this value times 1, 2, 4, 8, 16 and 32, so at
	 * most 6300 ms in total.
	 */
	private static final int RETRY_INIT_MILLI_SEC = 100;

	/**
	 * Any exception while checking is logged and treated as the file being absent.
	 */
	static boolean existFile(final Context context) {
		File file = context.getFileStreamPath(DEVICE_INFO_FILE);
		try {
			return file.exists();
		} catch(Exception e) {
			SDKLog.logger().e("Fail to check existFile.");
		}
		return false;
	}

	static void saveMacAddressToFile(Context context, String macAddress) {
		boolean result = writeToFile(context, macAddress);
		if (result) {
			SDKLog.logger().d("Success to save device info file");
		} else {
			SDKLog.logger().e("Fail to save device info file");
		}
	}


	/**
	 * FileWriter without append mode replaces earlier content, so the file holds the latest value
	 * written. Returns false if opening or writing fails.
	 */
	private static boolean writeToFile(Context context, String inputData) {
		boolean result = true;
		File file = context.getFileStreamPath(DEVICE_INFO_FILE);

		FileWriter fw = null;
		try {
			fw = new FileWriter(file);
			fw.append(inputData);
			fw.flush();
			fw.close();
		} catch (Exception e) {
			SDKLog.logger().e("Fail to write file.");
			result = false;
		} finally {
			try {
				if (fw != null) { fw.close(); }
			} catch (IOException e) {
				SDKLog.logger().e("Fail to close file stream.");
			}
		}
		return result;
	}

	/**
	 * Reads the first line of the device info file.
	 */
	static String getStringFromFile(final Context context) {
		FileInputStream fileInputStream = null;
		BufferedReader reader = null;
		try {
			fileInputStream = context.openFileInput(DEVICE_INFO_FILE);
			reader = new BufferedReader(new InputStreamReader(fileInputStream));
			// Only the first line is read, and an empty file gives null, the same as a read
			// failure.
			String receivedData = reader.readLine();
			return receivedData;
		} catch (Exception e) {
			SDKLog.logger().w("Fail to read file.");
		} finally {
			try {
				if (fileInputStream != null) { fileInputStream.close(); }
				if (reader != null) { reader.close(); }
			} catch (IOException e) {
				SDKLog.logger().e("Fail to close file stream.");
			}
		}

		return null;
	}

	/**
	 * Falls back to DEVICE:MODEL:PRODUCT when the platform fingerprint is empty.
	 */
	private static String fingerprinting() {
		return TextUtils.isEmpty(Build.FINGERPRINT) ? buildFingerprint() : Build.FINGERPRINT;
	}


	private static String buildFingerprint() {
		final String seperator = ":";
		StringBuilder sb = new StringBuilder();
		sb.append(Build.DEVICE).append(seperator);
		sb.append(Build.MODEL).append(seperator);
		sb.append(Build.PRODUCT);
		return sb.toString();
	}

	public static String getEncryptMacAddress(final Context context , boolean serviceDomain) {
		String macAddress = getMacAddress(context, serviceDomain);
		if (macAddress == null) {
			return null;
		}
		// The address is hashed, so callers receive a fixed 20-character hex value instead of the
		// address itself.
		String encryptMacAddress = encryptByteArrayTo20Chars(macAddress.getBytes());
		return encryptMacAddress;
	}

	public static String getMacAddress(final Context context) {
		return getMacAddress(context, false);
	}

	public static String getMacAddress(final Context context, boolean serviceDomain) {
		String macAddress = null;
		try {

			// A cached value is preferred, but it is validated below like a fresh one; a malformed
			// cache becomes null and triggers a new lookup.
			if (existFile(context)) {
				macAddress = getStringFromFile(context);
			}

			macAddress = changeMacAddressByServiceDomainRule(macAddress, serviceDomain);

			// An emulator gets a random address that is saved at once, while a real device saves
			// only on success inside getMacAddressFromDevice.
			if (macAddress == null) {
				if (isRunningOnEmulator()) {
					macAddress = generateMacAddress();
					saveMacAddressToFile(context, macAddress);
				} else {
					macAddress = getMacAddressFromDevice(context);
				}
				// Applied again so a fresh address gets the same validation and upper-casing as a
				// cached one.
				macAddress = changeMacAddressByServiceDomainRule(macAddress, serviceDomain);
			}

		} catch (Exception e) {
			SDKLog.logger().e(e.toString(), e);
			try {
				// An unexpected failure yields an empty string instead of null, so
				// getEncryptMacAddress hashes it rather than returning null.
				macAddress = "";
			} catch (Exception e1) {
				SDKLog.logger().e(e1.toString(), e1);
			}
		}

		return macAddress;
	}

	/**
	 * Null passes through, and a value that does not match the pattern becomes null. A matching
	 * value is upper-cased only when serviceDomain is true, so "aa:bb:cc:dd:ee:ff" becomes
	 * "AA:BB:CC:DD:EE:FF".
	 */
	private static String changeMacAddressByServiceDomainRule(String macAddress, boolean serviceDomain) {
		String new_macAddress = macAddress;
		if (new_macAddress != null) {
			if(new_macAddress.matches(MAC_ADDRESS_REG_EXPRESSION)) {
				if (serviceDomain == true) {
					new_macAddress = new_macAddress.toUpperCase();
				}
			}
			else {
				SDKLog.logger().e("MacAddress Format Error.");
				new_macAddress = null;
			}
		}

		return new_macAddress;
	}

	/**
	 * Six two-hex-digit groups split by any single non-hex character. Because matches() needs the
	 * whole string to fit, "aa-bb-cc-dd-ee-ff" passes but a trailing space fails.
	 */
	private static final String MAC_ADDRESS_REG_EXPRESSION = "[0-9a-fA-F]{2}(?:[^0-9a-fA-F][0-9a-fA-F]{2}){5}";
	
	static String getMacAddressFromDevice(final Context context) {
		int mutiplier = 1;
		String macAddress = null;
		boolean isStartedWifiConnection = false;
		// The multiplier runs 1, 2, 4 and so on up to 32, allowing six reads of WifiManager before
		// it reaches 64 and the loop ends.
		while (mutiplier <= 32) {
			try {
				macAddress = getMacAddrByWifiManager(context);
				if (macAddress != null && macAddress.matches(MAC_ADDRESS_REG_EXPRESSION)) {
					saveMacAddressToFile(context, macAddress);

					if (isStartedWifiConnection) {
						setWifiMode(context, false);
					}
					return macAddress;
				}

				try {
					// Only the first pass decides this. If Wi-Fi was off, it is switched on and
					// remembered so it can be switched back; if it was already on, a bad read is
					// returned at once without retrying.
					if (mutiplier == 1 && !isWifiOn(context)) {
						isStartedWifiConnection = true;
						setWifiMode(context, true);
					} else if (mutiplier == 1 && isWifiOn(context)) {
						SDKLog.logger().e("Fail to get MAC Address cause of unknown error.");
						return macAddress;
					}
					Thread.sleep(RETRY_INIT_MILLI_SEC * mutiplier);
					mutiplier *= 2;
				} catch (InterruptedException e) {
					SDKLog.logger().e("Fail to retry to get MAC Address.");
					break;
				} catch (Exception e) {
					SDKLog.logger().e("Fail to set enable wifi.");
					break;
				}
			} catch (Exception e) {
				SDKLog.logger().e("Fail to get MAC Address", e);
				break;
			}
		}
		// Reached when retries run out or a failure breaks the loop. Wi-Fi that the loop turned on
		// is switched off again, and the last read, possibly invalid, is returned without being
		// saved.
		if (isStartedWifiConnection) {
			try {
				setWifiMode(context, false);
			} catch (Exception e) {
				SDKLog.logger().e("Fail to set disable wifi.");
			}
		}
		return macAddress;
	}

	/**
	 * SHA-1 gives 20 bytes, and byte i is XORed with byte i+10 for i from 0 to 9. The resulting 10
	 * bytes are written as 20 lowercase hex characters.
	 */
	private static String encryptByteArrayTo20Chars(byte[] data) {
		try {
			byte[] digest = MessageDigest.getInstance("SHA-1").digest(data);

			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < 10; i++) {
				int a = digest[i];
				int b = digest[i + 10];
				// Adding 256 maps signed bytes into 0..255, for example -1 to 255, so the nibble
				// split below sees no sign bits.
				if (a < 0) { a += 256; }
				if (b < 0) { b += 256; }
				b = (a ^ b) ;
				// Each nibble is written separately so leading zeros stay, and 0x05 gives "05".
				sb.append(Integer.toHexString(b >> 4)).append(Integer.toHexString(b & 0x0F));
			}

			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new InternalError("SHA-1 not supported");
		}
	}

	private static String generateMacAddress(String MIN, String MAX) {
		String[] mac = MIN.split(":");
		String[] maxStr = MAX.split(":");

		StringBuilder nicBuilder = new StringBuilder();
		final Random rand = new Random();
		for( int i = 0; i < 6; i++ ) {
			int iMin = Integer.valueOf(mac[i], 16);
			// Each octet is drawn uniformly from min to max inclusive and printed as two lowercase
			// digits. An octet whose min equals max, such as ff to ff, stays fixed because
			// nextInt(1) is 0.
			String newMac = String.format("%02x", (iMin + rand.nextInt(Integer.valueOf(maxStr[i], 16) - iMin + 1)));
			nicBuilder.append(newMac).append( i != 5 ? ":" : "" );
		}
		return nicBuilder.toString();
	}

	private static String generateMacAddress() {
		// Keeps the first three octets at ff:ff:ff and randomises the last three, giving lowercase
		// colon-separated text that matches the address pattern.
		return generateMacAddress("ff:ff:ff:00:00:00", "ff:ff:ff:ff:ff:ff");
	}


	private static String getMacAddrByWifiManager(Context context) throws Exception {
		WifiInfo wifiInfo = ((WifiManager)context.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo();
		String listAddress = null;
		if(wifiInfo != null) {
			if (wifiInfo.getMacAddress() != null) {
				listAddress = wifiInfo.getMacAddress();
			}
		}
		SDKLog.logger().d("MAC Address : " + listAddress);

		if(listAddress != null) {
			// Any character other than a hex digit or colon becomes a colon, so aa-bb-cc-dd-ee-ff
			// reaches the caller as aa:bb:cc:dd:ee:ff.
			listAddress = listAddress.replaceAll("[^0-9a-fA-F:]", ":");
		}
		SDKLog.logger().d("MAC Address2 : " + listAddress);

		return listAddress;
	}

	private static boolean isWifiOn(Context context) throws Exception {
		WifiManager wifiManager = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
		return wifiManager.isWifiEnabled();
	}

	private static void setWifiMode(Context context, boolean enable) throws Exception {
		WifiManager wifiManager = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
		wifiManager.setWifiEnabled(enable);
		SDKLog.logger().d("Enable WifiMode : " + enable);
	}


	private static boolean isRunningOnEmulator() {
		String fingerprint = fingerprinting();
		// A fingerprint counts as an emulator when it contains generic together with sdk or x86.
		return fingerprint.contains("generic") && (fingerprint.contains("sdk") || fingerprint.contains("x86"));
	}

	public static void loadMacAddressFromDevice(final Context context) {
		// The lookup can sleep for seconds, so it runs off the caller's thread. Its return value
		// is dropped, and only the saved file remains.
		Thread loaderThread = new Thread() {
			@Override
			public void run() {
				DeviceInfoUtil.getMacAddressFromDevice(context);
			}
		};
		loaderThread.start();
	}

}
