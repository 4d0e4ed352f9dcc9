/*
 * Gathers device identifiers (telephony device ID, SIM serial, Android ID, Wi-Fi MAC) and derives
 * hashed IDs from them. The MAC is cached in an AES128-encrypted file in app storage.
 * getMacAddress reads that file first. When the file's content is missing or malformed, it uses a
 * random MAC on an emulator or queries WifiManager with retries, and writes the result back. UDIDs
 * hash the MAC concatenated with the device ID into 20 hex characters. loadIxrorioToastMacAddress
 * asks a server which of three case variants is valid and stores that MAC.
 */
package com.ixrorio.hsp.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.ixrorio.hsp.core.HSPServiceDomain;
import com.ixrorio.hsp.mashup.HSPMashupService;
import com.ixrorio.hsp.ui.ResourceUtil;
import com.ixrorio.hsp.xdr.hsp13.request.ReqToastGetValidDeviceKey;
import com.ixrorio.hsp.xdr.hsp13.response.AnsToastGetValidDeviceKey;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Random;
import java.util.UUID;

public class DeviceInfoUtil {
	private static final String	TAG							= "DeviceInfoUtil";

	private static final int	RETRY_INIT_MILLI_SEC		= 100;
	private static final String	DEVICE_INFO_FILE			= "device_info.hsp";
	private static final String	ENCRYPTION_SEED				= "ENCRYPTION_SEED_PLACEHOLDER";
	/**
	 * Requires the whole string to be six two-hex-digit groups separated by any single non-hex
	 * character: "aa:bb:cc:dd:ee:ff" and "AA-BB-CC-DD-EE-FF" match, "aabbccddeeff" does not.
	 */
	private static final String	MAC_ADDRESS_REG_EXPRESSION	= "[0-9a-fA-F]{2}(?:[^0-9a-fA-F][0-9a-fA-F]{2}){5}";

	private static String buildFingerprint() {
		StringBuilder b = new StringBuilder();
		b.append(Build.DEVICE).append(":");
		b.append(Build.MODEL).append(":");
		b.append(Build.PRODUCT);

		return b.toString();
	}

	/**
	 * A null or malformed input returns null, which getMacAddress treats as a cache miss. The case
	 * is forced to upper when the flag is true or when the service domain is not isIxrorio();
	 * otherwise the given case is kept.
	 */
	private static String changeMacAddressByServiceDomainRule(String mac, boolean isWiFiMacAddress) {
		String result = null;

		Log.d(TAG, "MACADDRESS : " + mac + " toUpperCase : " + isWiFiMacAddress);

		if (mac == null) {
			return result;
		} else {
			Log.d(TAG, "get String = " + mac);
		}

		boolean match = mac.matches(MAC_ADDRESS_REG_EXPRESSION);

		if (match == false) {
			Log.e(TAG, "MacAddress Format Error.");
		} else {
			if (isWiFiMacAddress == true || HSPServiceDomain.isIxrorio() == false) {
				mac = mac.toUpperCase();
			}
			result = mac;

			Log.d(TAG, "RESULT MACADDRESS : " + result + " toUpperCase : " + isWiFiMacAddress);
		}

		return result;
	}

	/**
	 * SHA-1 yields 20 bytes. Byte i is XORed with byte i+10 for i from 0 to 9, and each result
	 * becomes two lowercase hex digits, giving 20 characters: 0x3c with 0xa5 gives 0x99, written
	 * "99".
	 */
	private static String encryptByteArrayTo20Chars(byte[] in) {
		try {
			MessageDigest mDigest = MessageDigest.getInstance("SHA-1");
			byte[] result = mDigest.digest(in);

			StringBuilder res = new StringBuilder();
			for (int i = 0; i < 10; i++) {
				int bfirst, bsecond;

				bfirst = result[i];
				bsecond = result[i + 10];

				// Lifts negative bytes into 0..255; otherwise >>4 would stay negative and
				// toHexString would emit eight digits.
				if (bfirst < 0) {
					bfirst += 256;
				}
				if (bsecond < 0) {
					bsecond += 256;
				}

				bfirst = bfirst ^ bsecond;

				res.append(Integer.toHexString(bfirst >> 4)).append(Integer.toHexString(bfirst & 0xf));
			}

			return res.toString();
		} catch (NoSuchAlgorithmException ex) {
			throw new InternalError("SHA-1 not supported");
		}
	}

	/**
	 * Reports false, rather than throwing, if the existence check itself fails.
	 */
	static boolean existFile(Context context) {
		boolean isExist = true;
		File file = context.getFileStreamPath(DEVICE_INFO_FILE);

		try {
			isExist = file.exists();
		} catch (Exception e) {
			isExist = false;
			Log.e(TAG, "Fail to check existFile.");
		}

		return isExist;
	}

	private static String fingerprinting() {
		if (TextUtils.isEmpty(Build.FINGERPRINT)) {
			return buildFingerprint();
		}
		return Build.FINGERPRINT;
	}

	private static String generateMacAddress() {
		// Keeps the first three octets at ff and randomizes each of the last three within 00..ff.
		return generateMacAddress("ff:ff:ff:00:00:00", "ff:ff:ff:ff:ff:ff");
	}

	private static String generateMacAddress(String start, String end) {
		String[] startMac = start.split(":");
		String[] endMac = end.split(":");
		StringBuilder sb = new StringBuilder();
		Random rand = new Random();

		for (int i = 0; i < 6; i++) {
			int startInt = Integer.valueOf(startMac[i], 16);
			int endInt = Integer.valueOf(endMac[i], 16);

			// nextInt's bound is exclusive, so +1 makes the end octet reachable: start 00 and end
			// ff give 0..255. %02x pads 10 to "0a".
			endInt = rand.nextInt((endInt - startInt) + 1) + startInt;
			sb.append(String.format("%02x", endInt));

			if (i != 5) {
				sb.append(":");
			}
		}

		return sb.toString();
	}

	public static String getDeviceId(Context context) {
		String phoneId = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
		// A missing ID becomes "", so getUdid's null check passes and the UDID then hashes the MAC
		// alone.
		if (phoneId == null) {
			phoneId = "";
		}

		return phoneId;
	}

	/**
	 * mac address encrypt
	 */
	public static String getEncryptMacAddress(Context context, boolean isUpperCase) {
		String macAddress = getMacAddress(context, isUpperCase);
		// getMacAddress returns "" rather than null after an exception, so in that case the empty
		// string is hashed.
		if (macAddress == null) {
			return null;
		}
		return encryptByteArrayTo20Chars(macAddress.getBytes());
	}

	public static String getGameUUID() {
		final TelephonyManager tm = (TelephonyManager) ResourceUtil.getContext()
				.getSystemService(
						Context.TELEPHONY_SERVICE);

		String tmDevice, tmSerial, androidId;
		// Concatenating with "" turns a null result into the text "null", so the hashCode calls
		// below cannot throw.
		tmDevice = "" + tm.getDeviceId();

		tmSerial = "" + tm.getSimSerialNumber();
		androidId = "" + Settings.Secure.getString(ResourceUtil.getContext()
				.getContentResolver(), Settings.Secure.ANDROID_ID);

		// Built only from hash codes of the three strings, so the same device values give the same
		// UUID on every call.
		UUID deviceUuid = new UUID((long) androidId.hashCode(), ((long) tmDevice.hashCode()
				<< 32)
				| tmSerial.hashCode());
		String deviceId = deviceUuid.toString();

		return deviceId;
	}

	public static String getGuestUUID() {
		// A new random value on each call; nothing is stored.
		UUID guestUUID = UUID.randomUUID();
		String deviceId = guestUUID.toString();
		return deviceId;
	}

	private static String getMacAddrByWifiManager(Context context) throws Exception {
		String retMac = null;
		WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		WifiInfo wInfo = wm.getConnectionInfo();

		if (wInfo == null || wInfo.getMacAddress() == null) {
			retMac = null;
		} else {
			retMac = wInfo.getMacAddress();
		}

		Log.d(TAG, "MAC Address : " + retMac);

		if (retMac != null) {
			// Rewrites every character that is neither hex nor a colon to ':', so "aa-bb-…"
			// becomes "aa:bb:…" before validation.
			retMac = retMac.replaceAll("[^0-9a-fA-F:]", ":");
		}

		Log.d(TAG, "MAC Address2 : " + retMac);

		return retMac;
	}

	/**
	 * mac address without forcing upper case
	 */
	public static String getMacAddress(Context context) {
		return getMacAddress(context, false);
	}

	public static String getMacAddress(Context context, boolean isUpperCase) {
		String deviceInfo = null;
		String macAddress = null;

		try {
			// The cached file is the first source, so a valid stored MAC avoids touching Wi-Fi at
			// all.
			if (existFile(context)) {
				Log.d(TAG, "Device info file exists.");
				deviceInfo = getStringFromFile(context);
			}
			macAddress = changeMacAddressByServiceDomainRule(deviceInfo, isUpperCase);

			// file 에 있는 값이 없으면 macAddress 조회후 file 갱신
			if (macAddress == null) {
				Log.d(TAG, "Correct device info does not exists.");

				// The emulator MAC is saved so later calls reuse the same random value instead of
				// generating a new one.
				if (isRunningOnEmulator()) {
					deviceInfo = generateMacAddress();
					saveMacAddressToFile(context, deviceInfo);
				} else {
					// Saves to the file only when a valid MAC is read; the returned value is
					// rechecked on the next line and may still yield null.
					deviceInfo = getMacAddressFromDevice(context);
				}

				macAddress = changeMacAddressByServiceDomainRule(deviceInfo, isUpperCase);
			}

		} catch (Exception e) {
			Log.e(TAG, e.toString(), e);
			// Any exception yields "" rather than null, so callers that test for null continue
			// with an empty address.
			macAddress = "";
		}

		return macAddress;
	}

	static String getMacAddressFromDevice(Context context) {
		String macAddress = null;
		boolean isInitWifiOn = false;

		// Tries up to six reads, sleeping 100, 200, 400, 800, 1600 and 3200 ms after each failed
		// one; a valid MAC ends the loop early.
		for (int retryMilliSec = RETRY_INIT_MILLI_SEC; retryMilliSec <= (RETRY_INIT_MILLI_SEC * 32); retryMilliSec *= 2) {
			try {
				macAddress = getMacAddrByWifiManager(context);
				if (macAddress != null && macAddress.matches(MAC_ADDRESS_REG_EXPRESSION)) {
					saveMacAddressToFile(context, macAddress);
					break;
				}

				try {
					// Only on the first pass: if Wi-Fi is off, it is switched on and remembered
					// for later. If Wi-Fi is already on and there is still no MAC, the loop stops
					// at once instead of waiting.
					if (retryMilliSec == RETRY_INIT_MILLI_SEC && !isWifiOn(context)) {
						isInitWifiOn = true;
						setWifiMode(context, true);
					} else if (retryMilliSec == RETRY_INIT_MILLI_SEC && isWifiOn(context)) {
						Log.e(TAG, "Fail to get MAC Address cause of unknown error.");
						break;
					}

					Thread.sleep(retryMilliSec);
				} catch (InterruptedException e) {
					Log.e(TAG, "Fail to retry to get MAC Address.");
					break;
				} catch (Exception e) {
					Log.e(TAG, "Fail to set enable wifi.");
					break;
				}
			} catch (Exception e) {
				Log.e(TAG, "Fail to get MAC Address.");
				break;
			}
		}

		// Turns Wi-Fi back off only when this method switched it on. The last value read is
		// returned even if it failed validation.
		if (isInitWifiOn) {
			try {
				setWifiMode(context, false);
			} catch (Exception e) {
				Log.e(TAG, "Fail to set disable wifi.");
			}
		}

		return macAddress;
	}

	/**
	 * return network type "3g", "wifi", etc...
	 */
	public static String getNetworkType(Context context) {
		String networkType = null;

		try {
			// With no active network ni is null; the resulting exception is caught and "unknown"
			// is returned.
			NetworkInfo ni = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
			if (ni.getType() == ConnectivityManager.TYPE_MOBILE) {
				networkType = "3g";
			} else if (ni.getType() == ConnectivityManager.TYPE_WIFI) {
				networkType = "wifi";
			} else {
				networkType = ni.getTypeName().toString();
			}
		} catch (Exception e) {
			Log.e(TAG, "getNetworkType Error ", e);
			networkType = "unknown";
		}

		return networkType;
	}

	public static String getPhoneNumber(Context context) {
		TelephonyManager mTelephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

		String myPhoneNumber = null;
		try {
			// Returns null when the call throws; the exception is logged only at debug level.
			myPhoneNumber = mTelephonyManager.getLine1Number();
			Log.d(TAG, "myPhoneNumber=" + myPhoneNumber);
		} catch (Exception e) {
			Log.d(TAG, "" + e);
		}

		return myPhoneNumber;
	}

	/**
	 * Read decrypted MAC Address from file
	 * 
	 * @return MAC Address String (success), null (fail)
	 */
	static String getStringFromFile(Context context) {
		String readDeviceInfo = null;
		FileInputStream fis = null;
		BufferedReader bf = null;

		try {
			fis = context.openFileInput(DEVICE_INFO_FILE);
			bf = new BufferedReader(new InputStreamReader(fis));
			// Only the first line is decrypted. An empty file or a decryption failure ends in the
			// catch and returns null.
			readDeviceInfo = AES128.decrypt(ENCRYPTION_SEED, bf.readLine());
		} catch (Exception e) {
			Log.w(TAG, "Fail to read file.");
			return null;
		} finally {
			try {
				if (fis != null) {
					fis.close();
				}
				if (bf != null) {
					bf.close();
				}
			} catch (IOException e) {
				Log.e(TAG, "Fail to close file stream.");
			}
		}

		Log.d(TAG, "Finished file reading.");

		return readDeviceInfo;
	}

	public static String getUdid(Context context) {
		return getUdid(context, false);
	}

	public static String getUdid(Context context, boolean isUpperCase) {
		String phoneId = null;
		String macAddress = null;
		// 두개다 구해야한다. 하나라도 실패하면 실패로 본다.
		try {
			phoneId = getDeviceId(context);
			macAddress = getMacAddress(context, isUpperCase);
		} catch (Exception e) {
			Log.e(TAG, "Fail to get Device ID.", e);
		}

		Log.i(TAG, "getUdid> Device ID = " + phoneId);
		Log.i(TAG, "getUdid> Mac Address = " + macAddress);

		String originalUDID = null;
		String encryptedUDID = null;
		// phoneId can be null only if getDeviceId threw. For MAC "AA:BB:CC:DD:EE:FF" and ID "123",
		// the SHA-1 of "AA:BB:CC:DD:EE:FF123" is folded to 20 hex characters.
		if (TextUtils.isEmpty(macAddress) == true || phoneId == null) {
			encryptedUDID = "FAIL";
		} else {
			originalUDID = macAddress + phoneId;
			encryptedUDID = encryptByteArrayTo20Chars(originalUDID.getBytes());
			Log.d(TAG, "Encrypted String : " + encryptedUDID);
		}

		return encryptedUDID;
	}

	/**
	 * Same derivation as getUdid, but for a given MAC string. The hash covers the exact bytes, so
	 * the upper and lower case variants give different UDIDs.
	 */
	private static String getUdidByMacAddress(Context context, String macAddress) {
		String uDeviceId = null;
		String udid = null;

		try {
			uDeviceId = getDeviceId(context);
		} catch (Exception e) {
			Log.e(TAG, "Fail to get Device ID.", e);
		}

		if (TextUtils.isEmpty(macAddress) == true || uDeviceId == null) {
			udid = "FAIL";
		} else {
			udid = macAddress + uDeviceId;
			byte[] udidByte = udid.getBytes();
			udid = encryptByteArrayTo20Chars(udidByte);

			Log.d(TAG, "MAC[" + macAddress + "] UDID[" + udid + "]");
		}

		return udid;
	}

	private static boolean isRunningOnEmulator() {
		// Counts as an emulator only when the fingerprint contains "generic" together with "sdk"
		// or "x86".
		String fingerprint = fingerprinting();

		if (fingerprint.contains("generic")) {
			if (fingerprint.contains("sdk") || fingerprint.contains("x86")) {
				return true;
			}
		}

		return false;
	}

	private static boolean isWifiOn(Context context) throws Exception {
		WifiManager wifiMgr = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		return wifiMgr.isWifiEnabled();
	}

	/**
	 * mac address for toast game platform
	 * 
	 * @return the MAC address whose UDID the server accepts, null if none
	 */
	public static String loadIxrorioToastMacAddress(Context context) {
		String macAddress = null;

		String macAddressOriginal = getMacAddress(context);
		// getMacAddress returns "" after a failure, which passes this check; all three UDIDs are
		// then "FAIL".
		if (macAddressOriginal == null) {
			return null;
		}
		String macAddressUpper = macAddressOriginal.toUpperCase();
		String macAddressLower = macAddressOriginal.toLowerCase();

		String udidOriginal = getUdidByMacAddress(context, macAddressOriginal);
		String udidUpper = getUdidByMacAddress(context, macAddressUpper);
		String udidLower = getUdidByMacAddress(context, macAddressLower);

		// When two variants are equal (for example, an already upper-case MAC), their UDIDs
		// collide and the put stores the same MAC again, so the lookup is unaffected.
		HashMap<String, String> macAddressKeyList = new HashMap<String, String>();
		macAddressKeyList.put(udidOriginal, macAddressOriginal);
		macAddressKeyList.put(udidUpper, macAddressUpper);
		macAddressKeyList.put(udidLower, macAddressLower);

		try {
			ReqToastGetValidDeviceKey mReq = null;
			mReq = new ReqToastGetValidDeviceKey();
			HSPMashupService.makeHeader(mReq.header);
			mReq.serviceDomain = HSPServiceDomain.getServiceDomain();
			mReq.deviceKey = udidOriginal;
			mReq.upperKey = udidUpper;
			mReq.lowerKey = udidLower;

			// A synchronous network round trip that blocks the calling thread.
			byte[] resp_bytes = HSPMashupService.requestSync(mReq.Save());
			AnsToastGetValidDeviceKey mAns = null;
			mAns = new AnsToastGetValidDeviceKey();
			mAns.Load(resp_bytes, 0);
			// Status 0 is the only case treated as success. The returned key selects the matching
			// MAC variant, and a key not in the map gives null.
			if (mAns.header.status == 0) {
				String validDeviceKey = mAns.validDeviceKey;
				Log.d(TAG, "Valid UDID : " + validDeviceKey);
				macAddress = macAddressKeyList.get(validDeviceKey);
				saveMacAddressToFile(context, macAddress);
			} else {
				Log.d(TAG, "Valid UDID not exists");
			}
		} catch (Exception e) {
			Log.e(TAG, e.getMessage(), e);
		}

		return macAddress;
	}

	public static void loadMacAddressFromDevice(Context context) {
		// Runs the retry loop, which can sleep about 6.3 s in total, on a new thread so the caller
		// is not blocked. The result is only persisted to the file.
		Thread thread = new Thread() {
			@Override
			public void run() {
				getMacAddressFromDevice(context);
			}
		};

		thread.start();
	}

	static void saveMacAddressToFile(Context context, String macAddress) {
		if (writeToFile(context, macAddress)) {
			Log.d(TAG, "Success to save device info file");
		} else {
			Log.e(TAG, "Fail to save device info file");
		}
	}

	private static void setWifiMode(Context context, boolean isEnable) throws Exception {
		WifiManager wifiMgr = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		wifiMgr.setWifiEnabled(isEnable);
		Log.d(TAG, "Enable WifiMode : " + isEnable);
	}

	/**
	 * Write encrypted MAC Address to file
	 * 
	 * @return boolean type (success -> true, fail -> false)
	 */
	private static boolean writeToFile(Context context, String macAddress) {
		boolean isSuccess = true;
		File file = context.getFileStreamPath(DEVICE_INFO_FILE);
		FileWriter fw = null;
		try {
			// FileWriter without an append flag truncates, so the file always holds the latest
			// single encrypted MAC.
			fw = new FileWriter(file);
			fw.append(AES128.encrypt(ENCRYPTION_SEED, macAddress));
			fw.flush();
			fw.close();
		} catch (Exception e) {
			isSuccess = false;
			Log.e(TAG, "Fail to write file.");
		} finally {
			if (fw != null) {
				try {
					fw.close();
				} catch (IOException e) {
					Log.e(TAG, "Fail to close file stream.");
				}
			}
		}

		return isSuccess;
	}
}
