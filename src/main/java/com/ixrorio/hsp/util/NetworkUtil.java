package com.ixrorio.hsp.util;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.ixrorio.hsp.ui.ResourceUtil;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/** The device's carrier, SIM and IP address; null where the device cannot tell. */
public final class NetworkUtil {

	private static final String TAG = "NetworkUtil";

	private NetworkUtil() {
	}

	private static TelephonyManager telephony() {
		return (TelephonyManager) ResourceUtil.getContext().getSystemService(Context.TELEPHONY_SERVICE);
	}

	public static String getNetworkOperatorName() {
		TelephonyManager tm = telephony();
		return tm == null ? null : tm.getNetworkOperatorName();
	}

	/** The SIM's subscriber id; null without a SIM or without the permission to read it. */
	public static String getIMSI() {
		TelephonyManager tm = telephony();
		try {
			return tm == null ? null : tm.getSubscriberId();
		} catch (SecurityException e) {
			Log.w(TAG, "getIMSI: " + e);
			return null;
		}
	}

	/** The first IPv4 address of an interface other than loopback. */
	public static String getLocalIpAddress() {
		try {
			for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				for (InetAddress address : Collections.list(ni.getInetAddresses())) {
					if (!address.isLoopbackAddress() && address instanceof Inet4Address)
						return address.getHostAddress();
				}
			}
		} catch (Exception e) {
			Log.w(TAG, "getLocalIpAddress: " + e);
		}
		return null;
	}
}
