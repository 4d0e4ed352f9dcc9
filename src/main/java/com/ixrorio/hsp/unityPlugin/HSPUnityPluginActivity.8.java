package com.ixrorio.hsp.unityPlugin;
import com.ixrorio.hsp.HSPConfiguration;
import com.ixrorio.hsp.HSPCore;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

/**
 * @file HSPUnityPluginActivity.java
 * @remark HSP Unity3D Plugin Activity
 */
public class HSPUnityPluginActivity extends UnityPlayerActivity {


	//################################################## hsp configuration ##################################################

	public static void hsp_configuration_setAddressLaunching(String address) {
		HSPCore core = HSPCore.getInstance();
		// Once HSPCore exists, its own configuration is used. Before that, the lookup falls back
		// to HSPConfiguration.getInstance with the current Unity activity, so these calls can run
		// before the core is created. Every method below repeats this exact lookup, so a change
		// here must be copied to all of them.
		HSPConfiguration config = (core!=null) ? core.getConfiguration() : HSPConfiguration.getInstance(UnityPlayer.currentActivity);
		// config is used without a null check. If neither branch yields an instance, this throws
		// NullPointerException back to the Unity caller.
		config.setAddressLaunching(address);
	}

	/**
	 * The item name and value are forwarded unchanged. An unknown item, an empty string or a null
	 * value is left entirely to HSPConfiguration.
	 */
	public static void hsp_configuration_setConfigurationItem(String item, String value) {
		HSPCore core = HSPCore.getInstance();
		HSPConfiguration config = (core!=null) ? core.getConfiguration() : HSPConfiguration.getInstance(UnityPlayer.currentActivity);
		config.setConfigurationItem(item, value);
	}

	/**
	 * The level arrives as a string and is passed on as-is, with no parsing or validation here.
	 */
	public static void hsp_configuration_setDebugLevel(String debugLevel) {
		HSPCore core = HSPCore.getInstance();
		HSPConfiguration config = (core!=null) ? core.getConfiguration() : HSPConfiguration.getInstance(UnityPlayer.currentActivity);
		config.setDebugLevel(debugLevel);
	}

	public static void hsp_configuration_setEnforcedDeviceLogin(boolean value) {
		HSPCore core = HSPCore.getInstance();
		HSPConfiguration config = (core!=null) ? core.getConfiguration() : HSPConfiguration.getInstance(UnityPlayer.currentActivity);
		config.setEnforcedDeviceLogin(value);
	}

	/**
	 * The long is forwarded unchanged. Zero and negative values are neither converted nor rejected
	 * here, and the same holds for the other interval and timeout setters.
	 */
	public static void hsp_configuration_setHeartBeatTimeInterval(long value) {
		HSPCore core = HSPCore.getInstance();
		HSPConfiguration config = (core!=null) ? core.getConfiguration() : HSPConfiguration.getInstance(UnityPlayer.currentActivity);
		config.setHeartBeatTimeInterval(value);
	}

	/**
	 * The zone string is passed through unchecked. hsp_configuration_isRealLaunchingZone reads
	 * from the same resolved configuration.
	 */
	public static void hsp_configuration_setLaunchingZone(String zone) {
		HSPCore core = HSPCore.getInstance();
		HSPConfiguration config = (core!=null) ? core.getConfiguration() : HSPConfiguration.getInstance(UnityPlayer.currentActivity);
		config.setLaunchingZone(zone);
	}

	public static void hsp_configuration_setLncRefreshTimeInterval(long value) {
		HSPCore core = HSPCore.getInstance();
		HSPConfiguration config = (core!=null) ? core.getConfiguration() : HSPConfiguration.getInstance(UnityPlayer.currentActivity);
		config.setLncRefreshTimeInterval(value);
	}

	public static void hsp_configuration_setLocale(String locale) {
		HSPCore core = HSPCore.getInstance();
		HSPConfiguration config = (core!=null) ? core.getConfiguration() : HSPConfiguration.getInstance(UnityPlayer.currentActivity);
		config.setLocale(locale);
	}

	public static void hsp_configuration_setMarketCode(String marketCode) {
		HSPCore core = HSPCore.getInstance();
		HSPConfiguration config = (core!=null) ? core.getConfiguration() : HSPConfiguration.getInstance(UnityPlayer.currentActivity);
		config.setMarketCode(marketCode);
	}

	public static void hsp_configuration_setTimeoutHTTP(long value) {
		HSPCore core = HSPCore.getInstance();
		HSPConfiguration config = (core!=null) ? core.getConfiguration() : HSPConfiguration.getInstance(UnityPlayer.currentActivity);
		config.setTimeoutHTTP(value);
	}

	public static void hsp_configuration_setTimeoutTCP(long value) {
		HSPCore core = HSPCore.getInstance();
		HSPConfiguration config = (core!=null) ? core.getConfiguration() : HSPConfiguration.getInstance(UnityPlayer.currentActivity);
		config.setTimeoutTCP(value);
	}

	/**
	 * The Unity-facing name setUsePush maps onto setIsUsePush, and hsp_configuration_isUsePush
	 * reads the setting back.
	 */
	public static void hsp_configuration_setUsePush(boolean value) {
		HSPCore core = HSPCore.getInstance();
		HSPConfiguration config = (core!=null) ? core.getConfiguration() : HSPConfiguration.getInstance(UnityPlayer.currentActivity);
		config.setIsUsePush(value);
	}

	public static void hsp_configuration_setShowUiMaintenance(boolean value) {
		HSPCore core = HSPCore.getInstance();
		HSPConfiguration config = (core!=null) ? core.getConfiguration() : HSPConfiguration.getInstance(UnityPlayer.currentActivity);
		config.setShowUiMaintenance(value);
	}

	public static void hsp_configuration_setShowUiVersionCheck(boolean value) {
		HSPCore core = HSPCore.getInstance();
		HSPConfiguration config = (core!=null) ? core.getConfiguration() : HSPConfiguration.getInstance(UnityPlayer.currentActivity);
		config.setShowUiVersionCheck(value);
	}

	/**
	 * This setter's name differs from its reader, hsp_configuration_isShowUiWelcomeMessage. Keep
	 * the two in step when renaming either.
	 */
	public static void hsp_configuration_setUiWelcomeMessage(boolean value) {
		HSPCore core = HSPCore.getInstance();
		HSPConfiguration config = (core!=null) ? core.getConfiguration() : HSPConfiguration.getInstance(UnityPlayer.currentActivity);
		config.setUiWelcomeMessage(value);
	}

	public static void hsp_configuration_setWebviewHardwareAccelerate(boolean value) {
		HSPCore core = HSPCore.getInstance();
		HSPConfiguration config = (core!=null) ? core.getConfiguration() : HSPConfiguration.getInstance(UnityPlayer.currentActivity);
		config.setWebviewHardwareAccelerate(value);
	}

	public static void hsp_configuration_setResendFailedData(boolean value) {
		HSPCore core = HSPCore.getInstance();
		HSPConfiguration config = (core!=null) ? core.getConfiguration() : HSPConfiguration.getInstance(UnityPlayer.currentActivity);
		config.setResendFailedData(value);
	}

	/**
	 * The getters use the same core-or-fallback lookup as the setters. A value read before the
	 * core exists therefore comes from the fallback configuration, not the core's.
	 */
	public static boolean hsp_configuration_isEnforcedDeviceLogin() {
		HSPCore core = HSPCore.getInstance();
		HSPConfiguration config = (core!=null) ? core.getConfiguration() : HSPConfiguration.getInstance(UnityPlayer.currentActivity);
		return config.isEnforcedDeviceLogin();
	}

	public static boolean hsp_configuration_isRealLaunchingZone() {
		HSPCore core = HSPCore.getInstance();
		HSPConfiguration config = (core!=null) ? core.getConfiguration() : HSPConfiguration.getInstance(UnityPlayer.currentActivity);
		return config.isRealLaunchingZone();
	}

	public static boolean hsp_configuration_isShowUiMaintenance() {
		HSPCore core = HSPCore.getInstance();
		HSPConfiguration config = (core!=null) ? core.getConfiguration() : HSPConfiguration.getInstance(UnityPlayer.currentActivity);
		return config.isShowUiMaintenance();
	}

	public static boolean hsp_configuration_isShowUiVersionCheck() {
		HSPCore core = HSPCore.getInstance();
		HSPConfiguration config = (core!=null) ? core.getConfiguration() : HSPConfiguration.getInstance(UnityPlayer.currentActivity);
		return config.isShowUiVersionCheck();
	}

	public static boolean hsp_configuration_isShowUiWelcomeMessage() {
		HSPCore core = HSPCore.getInstance();
		HSPConfiguration config = (core!=null) ? core.getConfiguration() : HSPConfiguration.getInstance(UnityPlayer.currentActivity);
		return config.isShowUiWelcomeMessage();
	}

	public static boolean hsp_configuration_isUsePush() {
		HSPCore core = HSPCore.getInstance();
		HSPConfiguration config = (core!=null) ? core.getConfiguration() : HSPConfiguration.getInstance(UnityPlayer.currentActivity);
		return config.isUsePush();
	}

	public static boolean hsp_configuration_isWebviewHardwareAccelerate() {
		HSPCore core = HSPCore.getInstance();
		HSPConfiguration config = (core!=null) ? core.getConfiguration() : HSPConfiguration.getInstance(UnityPlayer.currentActivity);
		return config.isWebviewHardwareAccelerate();
	}

	public static boolean hsp_configuration_isResendFailedData() {
		HSPCore core = HSPCore.getInstance();
		HSPConfiguration config = (core!=null) ? core.getConfiguration() : HSPConfiguration.getInstance(UnityPlayer.currentActivity);
		return config.isResendFailedData();
	}
}//class
