/*
 * One lazily created instance keeps plain fields with their defaults plus a map of string items.
 * Getters return what the last setter stored. The only checks are the trailing "/" added to the
 * launching address and a null debug level being ignored. Only getInstance and the item map are
 * synchronized; the other fields are read and written without a lock.
 */
package com.ixrorio.hsp;

import android.content.Context;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * The SDK's settings, one instance per process. The game (or Unity) changes them before and after
 * HSPCore is created; HSPCore.getConfiguration() returns the same instance.
 * <p>
 * getAddressLaunching() is the base URL of the launching server and ends with "/": the services
 * append their file names to it. Timeouts are in seconds. Settings without a setter of their own
 * are configuration items: HSP_LOGIN_IDP, the identity provider the game logs in through ("" when
 * unset), and the switches HSP_ENFORCED_GUEST_LOGIN (log in as guest without asking),
 * HSP_USE_JOGA, HSP_TOAST_TYPE and HSP_ONEBUILD_TYPE ("true"/"false", false when unset).
 */
public final class HSPConfiguration {

	/**
	 * Created by the first getInstance call and then kept for the life of the process.
	 */
	private static HSPConfiguration sInstance;

	/**
	 * Stays "" until setAddressLaunching is called.
	 */
	private String mAddressLaunching = "";
	private String mDebugLevel = "LOW";
	private String mLaunchingZone = "REAL";
	/**
	 * Taken once, when the instance is created; later changes to the device locale do not reach
	 * it.
	 */
	private String mLocale = Locale.getDefault().toString();
	private String mMarketCode = "GOOGLE";
	private long mHeartBeatTimeInterval = 60;
	private long mLncRefreshTimeInterval = 600;
	/**
	 * Both timeouts default to 20 seconds.
	 */
	private long mTimeoutHTTP = 20;
	private long mTimeoutTCP = 20;
	private boolean mEnforcedDeviceLogin;
	private boolean mUsePush = true;
	private boolean mShowUiMaintenance = true;
	private boolean mShowUiVersionCheck = true;
	private boolean mShowUiWelcomeMessage = true;
	private boolean mWebviewHardwareAccelerate;
	private boolean mResendFailedData;
	/**
	 * Guarded by the instance lock through the synchronized get and set. Storing null for a switch
	 * makes it read false again.
	 */
	private final Map<String, String> mItems = new HashMap<String, String>();

	private HSPConfiguration() {
	}

	/**
	 * The context is not used. The lock makes threads that race on the first call share one
	 * instance.
	 */
	public static synchronized HSPConfiguration getInstance(Context context) {
		if (sInstance == null) {
			sInstance = new HSPConfiguration();
		}
		return sInstance;
	}

	public String getAddressLaunching() {
		return mAddressLaunching;
	}

	public void setAddressLaunching(String address) {
		if (address != null && address.length() > 0 && !address.endsWith("/")) {
			address += "/";
		}
		mAddressLaunching = address;
	}

	public synchronized String getConfigurationItem(String key) {
		return mItems.get(key);
	}

	public synchronized void setConfigurationItem(String item, String value) {
		mItems.put(item, value);
	}

	/**
	 * Matches without case, so "TRUE" is true; "yes", "1" and a missing item are false.
	 */
	private boolean isItemTrue(String key) {
		return "true".equalsIgnoreCase(getConfigurationItem(key));
	}

	public boolean isEnforcedGuestLogin() {
		return isItemTrue("HSP_ENFORCED_GUEST_LOGIN");
	}

	public boolean isUseJoga() {
		return isItemTrue("HSP_USE_JOGA");
	}

	public boolean isToastType() {
		return isItemTrue("HSP_TOAST_TYPE");
	}

	public boolean isOneBuildType() {
		return isItemTrue("HSP_ONEBUILD_TYPE");
	}

	public String getLoginIdp() {
		String idp = getConfigurationItem("HSP_LOGIN_IDP");
		// An unset provider reads as "", so callers can compare without a null check.
		return idp == null ? "" : idp;
	}

	public String getDebugLevel() {
		return mDebugLevel;
	}

	public void setDebugLevel(String debugLevel) {
		// A null level is ignored and the previous level is kept.
		if (debugLevel != null)
			mDebugLevel = debugLevel;
	}

	public String getLaunchingZone() {
		return mLaunchingZone;
	}

	public void setLaunchingZone(String zone) {
		// Accepts any text, null included. Only "REAL", in any case, counts as the real zone.
		mLaunchingZone = zone;
	}

	public boolean isRealLaunchingZone() {
		return "REAL".equalsIgnoreCase(mLaunchingZone);
	}

	public String getLocale() {
		return mLocale;
	}

	public void setLocale(String locale) {
		mLocale = locale;
	}

	public String getMarketCode() {
		return mMarketCode;
	}

	public void setMarketCode(String marketCode) {
		mMarketCode = marketCode;
	}

	public long getHeartBeatTimeInterval() {
		return mHeartBeatTimeInterval;
	}

	public void setHeartBeatTimeInterval(long value) {
		mHeartBeatTimeInterval = value;
	}

	public long getLncRefreshTimeInterval() {
		return mLncRefreshTimeInterval;
	}

	public void setLncRefreshTimeInterval(long value) {
		mLncRefreshTimeInterval = value;
	}

	public long getTimeoutHTTP() {
		return mTimeoutHTTP;
	}

	public void setTimeoutHTTP(long value) {
		mTimeoutHTTP = value;
	}

	public long getTimeoutTCP() {
		return mTimeoutTCP;
	}

	public void setTimeoutTCP(long value) {
		mTimeoutTCP = value;
	}

	public boolean isEnforcedDeviceLogin() {
		return mEnforcedDeviceLogin;
	}

	public void setEnforcedDeviceLogin(boolean value) {
		mEnforcedDeviceLogin = value;
	}

	public boolean isUsePush() {
		return mUsePush;
	}

	/**
	 * Pairs with isUsePush; push defaults to on.
	 */
	public void setIsUsePush(boolean value) {
		mUsePush = value;
	}

	public boolean isShowUiMaintenance() {
		return mShowUiMaintenance;
	}

	public void setShowUiMaintenance(boolean value) {
		mShowUiMaintenance = value;
	}

	public boolean isShowUiVersionCheck() {
		return mShowUiVersionCheck;
	}

	public void setShowUiVersionCheck(boolean value) {
		mShowUiVersionCheck = value;
	}

	public boolean isShowUiWelcomeMessage() {
		return mShowUiWelcomeMessage;
	}

	/**
	 * Pairs with isShowUiWelcomeMessage.
	 */
	public void setUiWelcomeMessage(boolean value) {
		mShowUiWelcomeMessage = value;
	}

	public boolean isWebviewHardwareAccelerate() {
		return mWebviewHardwareAccelerate;
	}

	public void setWebviewHardwareAccelerate(boolean value) {
		mWebviewHardwareAccelerate = value;
	}

	public boolean isResendFailedData() {
		return mResendFailedData;
	}

	/**
	 * Off by default.
	 */
	public void setResendFailedData(boolean value) {
		mResendFailedData = value;
	}
}
