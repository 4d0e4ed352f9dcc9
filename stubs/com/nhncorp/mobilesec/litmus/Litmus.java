package com.nhncorp.mobilesec.litmus;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the Litmus device-check library (outside code that cannot be had): each check
 * answers, on the caller's thread, from what the stand-in was set to find, and by default it finds
 * nothing, as on a clean device. Only tests set the findings, through setFound. It needs a context
 * to start and reaches no server: an update is the same as init. A finding is logged with the game
 * identity the SDK set.
 */
public class Litmus {

	private static final String TAG = "Litmus";

	private static volatile Set<String> sFound = Collections.emptySet();
	private static volatile String sGameVersion;
	private static volatile String sGameUDID;
	private static volatile long sGameSno;

	/**
	 * For tests only: the checks that find something from now on, by name: "root", "cheat",
	 * "mobizen", "bluestacks", "integrity", "avd", "adb". None given: a clean device.
	 */
	public static void setFound(String... checks) {
		sFound = new HashSet<String>(Arrays.asList(checks));
	}

	public static String getVersion() {
		return "stand-in";
	}

	/** 2 (ready), or 0 without a context. */
	public int LitmusInit(Context context) {
		return context != null ? 2 : 0;
	}

	/** There is no update server: the same as LitmusInit. */
	public int LitmusUpdate(Context context, int gameNo) {
		return LitmusInit(context);
	}

	/** Options of the library's own reporting, which the stand-in does not do. */
	public static void setLogOpt(int option) {
	}

	/** Options of the library's own reporting, which the stand-in does not do. */
	public static void setFuncLogOpt(int option) {
	}

	public static void setGameVersion(String gameVersion) {
		sGameVersion = gameVersion;
	}

	public static void setGameUDID(String gameUDID) {
		sGameUDID = gameUDID;
	}

	public static void setGameSno(long gameSno) {
		sGameSno = gameSno;
	}

	public boolean CheckRoot() {
		return found("root");
	}

	/** Non-null (naming the check) when a cheat is found. */
	public Bundle CheckGameCheat() {
		if (!found("cheat"))
			return null;
		Bundle bundle = new Bundle();
		bundle.putString("check", "cheat");
		return bundle;
	}

	/** -1 when not found. */
	public int CheckMobizen() {
		return found("mobizen") ? 1 : -1;
	}

	public boolean CheckBlueStacks() {
		return found("bluestacks");
	}

	public boolean CheckIntegrity() {
		return found("integrity");
	}

	public boolean CheckAvd() {
		return found("avd");
	}

	public boolean CheckAdb() {
		return found("adb");
	}

	private static boolean found(String check) {
		boolean found = sFound.contains(check);
		if (found)
			Log.i(TAG, check + " found (game version " + sGameVersion + ", device " + sGameUDID + ", member " + sGameSno + ")");
		return found;
	}
}
