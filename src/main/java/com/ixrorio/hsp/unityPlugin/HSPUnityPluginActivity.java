package com.ixrorio.hsp.unityPlugin;
import android.os.Handler;

import com.ixrorio.hsp.HSPCore;
import com.ixrorio.hsp.HSPDetailedProfile;
import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.HSPServiceProperties;
import com.ixrorio.hsp.HSPState;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;
import java.util.HashMap;
import java.util.Map;
import com.ixrorio.hsp.HSPConfiguration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import com.ixrorio.hsp.HSPMessage;
import com.ixrorio.hsp.HSPMyProfile;
import com.ixrorio.hsp.ui.HSPUiLauncher;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import com.ixrorio.hsp.ui.HSPUiFactory;
import com.ixrorio.hsp.ui.HSPUiUri;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import com.ixrorio.hsp.HSPMappingType;
import com.ixrorio.hsp.HSPOAuthProvider;
import com.ixrorio.hsp.HSPUtil;
import com.ixrorio.hsp.HSPWebClient;

/**
 * Bridge between Unity scripts and the HSP SDK. Unity calls these static methods, and asynchronous
 * SDK results come back through UnityPlayer.UnitySendMessage as one '$'-delimited string. SDK
 * objects are handed over as integer keys into objectMap rather than serialized.
 */
public class HSPUnityPluginActivity extends UnityPlayerActivity {

    /**
     * Unity 콜할 Object 이름(CallBack Game Object)
     */
    static String _cbGameObject = "";

    private static final String TAG = "HSP UnityPlugin Android";

    private static int sObjectNum = 0;
    /**
     * Cached instances of Java objects, reachable from
     * native code by object number.
     */
    static Map<Integer, Object> objectMap = new HashMap<Integer, Object>();

    private static Handler shandler = null;
    /**
     * Hands out objectMap keys. The first key is 0 and each call adds one, with no reset. After
     * Integer.MAX_VALUE the int wraps to negative values.
     */
    static int getObjectNum() {
        return sObjectNum++;
    }

    /**
     * Gender codes start at 1. A result of 0 means neither male nor female, and also covers null.
     */
    private static int getGenderValue (HSPDetailedProfile.HSPGender inGender) {
        if (inGender == HSPDetailedProfile.HSPGender.HSP_GENDER_MALE)
            return 1;

        if (inGender == HSPDetailedProfile.HSPGender.HSP_GENDER_FEMALE)
            return 2;

        return 0;
    }

    /**
     * Names must match exactly and case-sensitively. An unmatched name returns NOTICE. A null name
     * throws NullPointerException at the first equals call.
     */
    private static HSPServiceProperties.HSPServerName getServerName(String serverNameStr) {
        if (serverNameStr.equals("NOTICE")) {
            return HSPServiceProperties.HSPServerName.HSP_SERVERNAME_NOTICE;
        }
        if (serverNameStr.equals("GAME_INDICATOR_BIP")) {
            return HSPServiceProperties.HSPServerName.HSP_SERVERNAME_GAME_INDICATOR_BIP;
        }
        if (serverNameStr.equals("MFS")) {
            return HSPServiceProperties.HSPServerName.HSP_SERVERNAME_MFS;
        }
        if (serverNameStr.equals("CS")) {
            return HSPServiceProperties.HSPServerName.HSP_SERVERNAME_CS;
        }
        if (serverNameStr.equals("IMAGE")) {
            return HSPServiceProperties.HSPServerName.HSP_SERVERNAME_IMAGE;
        }
        if (serverNameStr.equals("IMAGE_RESIZE")) {
            return HSPServiceProperties.HSPServerName.HSP_SERVERNAME_IMAGE_RESIZE;
        }
        if (serverNameStr.equals("GAME_PLUS")) {
            return HSPServiceProperties.HSPServerName.HSP_SERVERNAME_GAME_PLUS;
        }
        if (serverNameStr.equals("STABILITY_BIP")) {
            return HSPServiceProperties.HSPServerName.HSP_SERVERNAME_STABILITY_BIP;
        }
        if (serverNameStr.equals("SILOS")) {
            return HSPServiceProperties.HSPServerName.HSP_SERVERNAME_SILOS;
        }
        if (serverNameStr.equals("LOGIN")) {
            return HSPServiceProperties.HSPServerName.HSP_SERVERNAME_LOGIN;
        }
        if (serverNameStr.equals("GAMESVR")) {
            return HSPServiceProperties.HSPServerName.HSP_SERVERNAME_GAMESVR;
        }
        if (serverNameStr.equals("NOMAD")) {
            return HSPServiceProperties.HSPServerName.HSP_SERVERNAME_NOMAD;
        }
        if (serverNameStr.equals("RTA_BIP")) {
            return HSPServiceProperties.HSPServerName.HSP_SERVERNAME_RTA_BIP;
        }
        if (serverNameStr.equals("PHOTO")) {
            return HSPServiceProperties.HSPServerName.HSP_SERVERNAME_PHOTO;
        }
        if (serverNameStr.equals("LCS")) {
            return HSPServiceProperties.HSPServerName.HSP_SERVERNAME_LCS;
        }

        return HSPServiceProperties.HSPServerName.HSP_SERVERNAME_NOTICE;
    }

    /**
     * Keys are exact camelCase strings. An unmatched key returns PRIVACY_URL, and a null key
     * throws NullPointerException.
     */
    private static HSPServiceProperties.HSPWebName getWebName(String serverNameStr) {
        if (serverNameStr.equals("privacyUrl")) {
            return HSPServiceProperties.HSPWebName.HSP_WEBNAME_PRIVACY_URL;
        }
        if (serverNameStr.equals("termsUrl")) {
            return HSPServiceProperties.HSPWebName.HSP_WEBNAME_TERMS_URL;
        }
        if (serverNameStr.equals("smartTermsUrl")) {
            return HSPServiceProperties.HSPWebName.HSP_WEBNAME_SMART_TERMS_URL;
        }
        if (serverNameStr.equals("downloadUrl")) {
            return HSPServiceProperties.HSPWebName.HSP_WEBNAME_DOWNLOAD_URL;
        }
        if (serverNameStr.equals("smsCertHelpUrl")) {
            return HSPServiceProperties.HSPWebName.HSP_WEBNAME_SMS_CERT_HELP_URL;
        }
        if (serverNameStr.equals("faqUrl")) {
            return HSPServiceProperties.HSPWebName.HSP_WEBNAME_FAQ_URL;
        }
        if (serverNameStr.equals("punishInfoUrl")) {
            return HSPServiceProperties.HSPWebName.HSP_WEBNAME_PUNISH_INFO_URL;
        }
        if (serverNameStr.equals("miniBannerUrl")) {
            return HSPServiceProperties.HSPWebName.HSP_WEBNAME_MINI_BANNER_URL;
        }
        if (serverNameStr.equals("webCSUrl")) {
            return HSPServiceProperties.HSPWebName.HSP_WEBNAME_WEB_CS_URL;
        }
        if (serverNameStr.equals("gameRedirectionUrl")) {
            return HSPServiceProperties.HSPWebName.HSP_WEBNAME_GAME_REDIRECTION;
        }
        if (serverNameStr.equals("webUiBase")) {
            return HSPServiceProperties.HSPWebName.HSP_WEBNAME_WEBUIBASE;
        }

        return HSPServiceProperties.HSPWebName.HSP_WEBNAME_PRIVACY_URL;
    }

    /**
     * A null or unlisted login type gives 0, the same as UNKNOWN.
     */
    private static int getLoginType(HSPCore.HSPLoginType loginType) {
        if (loginType == HSPCore.HSPLoginType.HSP_LOGIN_TYPE_UNKNOWN)
            return 0;

        if (loginType == HSPCore.HSPLoginType.HSP_LOGIN_TYPE_GUEST)
            return 1;

        if (loginType == HSPCore.HSPLoginType.HSP_LOGIN_TYPE_GSQAURE)
            return 2;

        if (loginType == HSPCore.HSPLoginType.HSP_LOGIN_TYPE_FACEBOOK)
            return 3;

        if (loginType == HSPCore.HSPLoginType.HSP_LOGIN_TYPE_KAKAO)
            return 4;

        if (loginType == HSPCore.HSPLoginType.HSP_LOGIN_TYPE_CREATING_ACCOUNT)
            return 5;

        if (loginType == HSPCore.HSPLoginType.HSP_LOGIN_TYPE_TOAST)
            return 6;

        if (loginType == HSPCore.HSPLoginType.HSP_LOGIN_TYPE_PAYCO)
            return 7;

        if (loginType == HSPCore.HSPLoginType.HSP_LOGIN_TYPE_GOOGLE)
            return 8;

        return 0;
    }

    /**
     * The codes are not contiguous: 0 to 4, then 8, 10, 91, 92, 99 and 255. Keep the numbers as
     * written rather than renumbering them. A null or unlisted state reports 0, the same as OK.
     */
    private static int getLaunchingStateValue(HSPServiceProperties.HSPLaunchingState launchingState) {
        if (launchingState == HSPServiceProperties.HSPLaunchingState.HSP_LAUNCHINGSTATE_OK)
            return 0;

        if (launchingState == HSPServiceProperties.HSPLaunchingState.HSP_LAUNCHINGSTATE_GAME_INFO_FAIL)
            return 1;

        if (launchingState == HSPServiceProperties.HSPLaunchingState.HSP_LAUNCHINGSTATE_CLIENT_VERSION_FAIL)
            return 2;

        if (launchingState == HSPServiceProperties.HSPLaunchingState.HSP_LAUNCHINGSTATE_CLIENT_LATESET_VERSION_EXIST)
            return 3;

        if (launchingState == HSPServiceProperties.HSPLaunchingState.HSP_LAUNCHINGSTATE_IXRORIO_INSPECTION)
            return 4;

        if (launchingState == HSPServiceProperties.HSPLaunchingState.HSP_LAUNCHINGSTATE_GAME_INSPECTION)
            return 8;

        if (launchingState == HSPServiceProperties.HSPLaunchingState.HSP_LAUNCHINGSTATE_PLATFORM_INSPECTION)
            return 10;

        if (launchingState == HSPServiceProperties.HSPLaunchingState.HSP_LAUNCHINGSTATE_BLOCKED_DEVICE)
            return 91;

        if (launchingState == HSPServiceProperties.HSPLaunchingState.HSP_LAUNCHINGSTATE_NOT_USABLE_DEVICE)
            return 92;

        if (launchingState == HSPServiceProperties.HSPLaunchingState.HSP_LAUNCHINGSTATE_INTERNAL_ERROR)
            return 99;

        if (launchingState == HSPServiceProperties.HSPLaunchingState.HSP_LAUNCHINGSTATE_ACCESS_DENIED)
            return 255;

        return 0;
    }

    /**
     * A null or unknown state gives 0, the same as INIT.
     */
    private static int getStateValue (HSPState inState) {
        int ret = 0;
        if (inState == HSPState.HSP_STATE_INIT) {
            ret = 0;
        } else if (inState == HSPState.HSP_STATE_ONLINE) {
            ret = 1;
        } else if (inState == HSPState.HSP_STATE_OFFLINE) {
            ret = 2;
        } else if (inState == HSPState.HSP_STATE_UNAVAILABLE) {
            ret = 3;
        }

        return ret;
    }

    /**
     * A string field is its character count, '$', the text, then '$'. The count lets the reader
     * take the text by length, so a '$' inside the text does not split the field. For example,
     * "a$b" gives "3$a$b$" and null is sent as "0$$". The count is String.length(), so it is in
     * UTF-16 units.
     */
    public static String addStringValue(String string) {
        StringBuilder tmpSb = new StringBuilder();

        if (string == null) {
            string = "";
        }
        tmpSb.append(string.length()).append("$").append(string).append("$");

        return tmpSb.toString();
    }

    /**
     * A plain field is the value followed by '$'. For example, 42 gives "42$" and -7 gives "-7$".
     * Handler numbers, counts and objectMap keys all use this form.
     */
    public static String addIntValue(int value) {
        StringBuilder tmpSb = new StringBuilder();
        tmpSb.append(value).append("$");

        return tmpSb.toString();
    }

    public static String addLongValue(long value) {
        StringBuilder tmpSb = new StringBuilder();
        tmpSb.append(value).append("$");

        return tmpSb.toString();
    }

    /**
     * Booleans go out as the words, "true$" or "false$", not as 1 or 0.
     */
    public static String addBooleanValue(boolean value)
    {
        StringBuilder tmpSb = new StringBuilder();
        tmpSb.append(value ? "true" : "false").append("$");

        return tmpSb.toString();
    }

    /**
     * This uses Java's default double text. For example, 1.0 gives "1.0$" and 1e10 gives
     * "1.0E10$".
     */
    public static String addDoubleValue(double value)
    {
        StringBuilder tmpSb = new StringBuilder();
        tmpSb.append(value).append("$");

        return tmpSb.toString();
    }

    /**
     * Bytes are written as signed decimals from -128 to 127.
     */
    public static String addByteValue(byte value)
    {
        StringBuilder tmpSb = new StringBuilder();
        tmpSb.append(value).append("$");

        return tmpSb.toString();
    }

	/**
	 * Each hsp_configuration_* getter prefers the configuration held by the running HSPCore. When
	 * no core instance exists, it builds one from the current Unity activity, so the getters also
	 * work before the core is created.
	 */
	public static String hsp_configuration_getAddressLaunching() {
		HSPConfiguration config = null;
		HSPCore core = HSPCore.getInstance();
		if (core != null) {
			config = core.getConfiguration();
		} else {
			config = HSPConfiguration
					.getInstance(UnityPlayer.currentActivity);
		}

		return config.getAddressLaunching();
	}

	/**
	 * key is passed through unchanged. Its lookup behavior is whatever
	 * HSPConfiguration.getConfigurationItem provides.
	 */
	public static String hsp_configuration_getConfigurationItem(String key) {
		HSPConfiguration config = null;

		HSPCore core = HSPCore.getInstance();
		if (core != null) {
			config = core.getConfiguration();
		} else {
			config = HSPConfiguration
					.getInstance(UnityPlayer.currentActivity);
		}

		return config.getConfigurationItem(key);
	}

	public static String hsp_configuration_getDebugLevel() {
		HSPConfiguration config = null;
		HSPCore core = HSPCore.getInstance();
		if (core != null) {
			config = core.getConfiguration();
		} else {
			config = HSPConfiguration
					.getInstance(UnityPlayer.currentActivity);
		}

		return config.getDebugLevel();
	}

	public static String hsp_configuration_getLaunchingZone() {
		HSPConfiguration config = null;
		HSPCore core = HSPCore.getInstance();
		if (core != null) {
			config = core.getConfiguration();
		} else {
			config = HSPConfiguration
					.getInstance(UnityPlayer.currentActivity);
		}

		return config.getLaunchingZone();
	}

	/**
	 * Returned as a long straight from the configuration, with no unit conversion.
	 */
	public static long hsp_configuration_getLncRefreshTimeInterval() {
		HSPConfiguration config = null;
		HSPCore core = HSPCore.getInstance();
		if (core != null) {
			config = core.getConfiguration();
		} else {
			config = HSPConfiguration
					.getInstance(UnityPlayer.currentActivity);
		}

		return config.getLncRefreshTimeInterval();
	}

	public static String hsp_configuration_getLocale() {
		HSPConfiguration config = null;
		HSPCore core = HSPCore.getInstance();
		if (core != null) {
			config = core.getConfiguration();
		} else {
			config = HSPConfiguration
					.getInstance(UnityPlayer.currentActivity);
		}

		return config.getLocale();
	}

	public static String hsp_configuration_getMarketCode() {
		HSPConfiguration config = null;
		HSPCore core = HSPCore.getInstance();
		if (core != null) {
			config = core.getConfiguration();
		} else {
			config = HSPConfiguration
					.getInstance(UnityPlayer.currentActivity);
		}

		return config.getMarketCode();
	}

	/**
	 * Like getTimeoutTCP, this returns the configured value unchanged as a long.
	 */
	public static long hsp_configuration_getTimeoutHTTP() {
		HSPConfiguration config = null;
		HSPCore core = HSPCore.getInstance();
		if (core != null) {
			config = core.getConfiguration();
		} else {
			config = HSPConfiguration
					.getInstance(UnityPlayer.currentActivity);
		}

		return config.getTimeoutHTTP();
	}

	public static long hsp_configuration_getTimeoutTCP() {
		HSPConfiguration config = null;
		HSPCore core = HSPCore.getInstance();
		if (core != null) {
			config = core.getConfiguration();
		} else {
			config = HSPConfiguration
					.getInstance(UnityPlayer.currentActivity);
		}

		return config.getTimeoutTCP();
	}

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

	// Config
    public long hsp_configuration_getHeartBeatTimeInterval(){        
        // Same fallback as unity_android_log: the core's configuration when the core exists, else
        // the one for the current activity. Unlike the other entry points, this is an instance
        // method.
        HSPCore			hspcore = HSPCore.getInstance();
        HSPConfiguration hspconfiguration = null;
        if (hspcore != null)
        {
        	hspconfiguration = hspcore.getConfiguration();
        }
        else
        {
        	hspconfiguration = HSPConfiguration.getInstance(UnityPlayer.currentActivity);
        }
        
        long time = hspconfiguration.getHeartBeatTimeInterval();
        return time;
    }

	/**
	 * Creates the HSPCore instance on the current Unity activity and returns its result. On
	 * success it also routes every SDK event to a method of the same name on cbObject.
	 */
	public static boolean hsp_core_createInstance(final int gameNo, final String serverID, final String serverKey, final String cbObject){
		unity_android_log("HSP UnityPlugin Android", "hsp_core_createInstance");
		// Set before the instance is created and before any listener is registered, so no callback
		// can fire with the old target.
		_cbGameObject = cbObject;
		boolean hspReturn = HSPCore.createInstance(UnityPlayer.currentActivity, gameNo, serverID, serverKey);
		// Listeners are added only when the instance was created. Each successful call adds a
		// further set.
		if(hspReturn){
			HSPCore.getInstance().addAfterLoginListener(new HSPCore.HSPAfterLoginListener() {
				@Override
				public void onAfterLogin() {
					// This event carries no data, so an empty message string is sent.
					final String secretKey = "";

					String returnParam = secretKey;
					unity_android_log("HSP UnityPlugin Android", "hsp_core_addAfterLoginListener_onAfterLogin : " + returnParam);
					// The second argument names the method invoked on the Unity object, so each
					// string must match the Unity side exactly.
					UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_core_addAfterLoginListener_onAfterLogin", returnParam);
				}
			});
			HSPCore.getInstance().addAfterLogoutListener(new HSPCore.HSPAfterLogoutListener() {
				@Override
				public void onAfterLogout() {
					final String secretKey = "";
					
					String returnParam = secretKey;
					unity_android_log("HSP UnityPlugin Android", "hsp_core_addAfterLogoutListener_onAfterLogout : " + returnParam);
					UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_core_addAfterLogoutListener_onAfterLogout", returnParam);
				}
			});
			HSPCore.getInstance().addAfterResetAccountListener(new HSPCore.HSPAfterResetAccountListener() {
				@Override
				public void onAfterResetAccount() {
					final String secretKey = "";
					
					String returnParam = secretKey;
					unity_android_log("HSP UnityPlugin Android", "hsp_core_addAfterResetAccountListener_onAfterResetAccount : " + returnParam);
					UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_core_addAfterResetAccountListener_onAfterResetAccount", returnParam);
				}
			});
			HSPCore.getInstance().addAfterMappingToAccountListener(new HSPCore.HSPAfterMappingToAccountListener() {
				@Override
				public void onAfterMappingToAccount() {
					final String secretKey = "";
					
					String returnParam = secretKey;
					unity_android_log("HSP UnityPlugin Android", "hsp_core_addAfterMappingToAccountListener_onAfterMappingToAccount : " + returnParam);
					UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_core_addAfterMappingToAccountListener_onAfterMappingToAccount", returnParam);
				}
			});
			HSPCore.getInstance().addBeforeLoginListener(new HSPCore.HSPBeforeLoginListener() {
				@Override
				public void onBeforeLogin() {
					final String secretKey = "";

					String returnParam = secretKey;
					unity_android_log("HSP UnityPlugin Android", "hsp_core_addBeforeLoginListener_onBeforeLogin : " + returnParam);
					UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_core_addBeforeLoginListener_onBeforeLogin", returnParam);
				}
			});
			HSPCore.getInstance().addBeforeLogoutListener(new HSPCore.HSPBeforeLogoutListener() {
				@Override
				public void onBeforeLogout() {
					final String secretKey = "";

					String returnParam = secretKey;
					unity_android_log("HSP UnityPlugin Android", "hsp_core_addBeforeLogoutListener_onBeforeLogout : " + returnParam);
					UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_core_addBeforeLogoutListener_onBeforeLogout", returnParam);
				}
			});
			HSPCore.getInstance().addBeforeResetAccountListener(new HSPCore.HSPBeforeResetAccountListener() {
				@Override
				public void onBeforeResetAccount() {
					final String secretKey = "";

					String returnParam = secretKey;
					unity_android_log("HSP UnityPlugin Android", "hsp_core_addBeforeResetAccountListener_onBeforeResetAccount : " + returnParam);
					UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_core_addBeforeResetAccountListener_onBeforeResetAccount", returnParam);
				}
			});
			HSPCore.getInstance().addBeforeMappingToAccountListener(new HSPCore.HSPBeforeMappingToAccountListener() {
				@Override
				public void onBeforeMappingToAccount() {
					final String secretKey = "";

					String returnParam = secretKey;
					unity_android_log("HSP UnityPlugin Android", "hsp_core_addBeforeMappingToAccountListener_onBeforeMappingToAccount : " + returnParam);
					UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_core_addBeforeMappingToAccountListener_onBeforeMappingToAccount", returnParam);
				}
			});
			HSPMessage.addMessageReceiveListener(new HSPMessage.HSPReceiveMessageListener() {
				@Override
				public void onMessageReceive(HSPMessage message) {
					String returnParam = "";
					// The message object stays in objectMap. Unity receives only its integer key.
					int messageIndex = getObjectNum();
					objectMap.put(messageIndex, message);
					returnParam += addIntValue(messageIndex);

					unity_android_log("HSP UnityPlugin Android", "hsp_message_addMessageReceiveListener_onMessageReceive : " + returnParam);
					UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_message_addMessageReceiveListener_onMessageReceive", returnParam);
				}
			});
			HSPMessage.addPacketReceiveListener(new HSPMessage.HSPReceivePacketListener() {
				@Override
				public void onPacketReceive(int pmSeq, int command, long senderMemberNo, byte[] data) {
					String returnParam = "";
					// Fields are appended in a fixed order: pmSeq, command, senderMemberNo, then
					// the payload.
					returnParam += addIntValue(pmSeq);
					returnParam += addIntValue(command);
					returnParam += addLongValue(senderMemberNo);
					// Flag 0 is Base64.DEFAULT, which wraps long output with newlines and ends
					// with one. For example, 3 bytes become 4 characters plus a trailing newline.
					returnParam += addStringValue(Base64.encodeToString(data, 0));

					unity_android_log("HSP UnityPlugin Android", "hsp_message_addPacketReceiveListener_onPacketReceive : " + returnParam);
					UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_message_addPacketReceiveListener_onPacketReceive", returnParam);
				}
			});
			HSPMessage.addPushNotificationReceiveListener(new HSPMessage.HSPReceivePushNotificationListener() {
				@Override
				public void onPushNotificationReceive(Map<String, Object> message) {
					int pushSize = 0;
					String pushMsg = "";
					for(Map.Entry<String, Object> entry : message.entrySet()){
						String key = entry.getKey();
						Object val = entry.getValue();
						// Only String values are forwarded. Nulls and other types are dropped and
						// are not counted.
						if(val != null && val instanceof String){
							pushSize ++;
							pushMsg += addStringValue(key);
							pushMsg += addStringValue((String) val);
						}
					}
					String returnParam = "";
					// The count goes first but is known only after the loop, which is why the
					// pairs were collected separately in pushMsg. For example,
					// {"title":"Hi","badge":3} sends 1, then "title" and "Hi".
					returnParam += addIntValue(pushSize);
					returnParam += pushMsg;
					unity_android_log("HSP UnityPlugin Android", "hsp_message_addPushNotificationReceiveListener_onPushNotificationReceive : " + returnParam);
					UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_message_addPushNotificationReceiveListener_onPushNotificationReceive", returnParam);
				}
			});
			HSPMyProfile.addMyProfileChangeListener(new HSPMyProfile.HSPChangeMyProfileListener() {
				@Override
				public void onMyProfileAllPropertiesChange() {
					final String secretKey = "";

					String returnParam = secretKey;
					unity_android_log("HSP UnityPlugin Android", "hsp_myProfile_addMyProfileChangeListener_onMyProfileAllPropertiesChange : " + returnParam);
					UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_myProfile_addMyProfileChangeListener_onMyProfileAllPropertiesChange", returnParam);
				}
				
				@Override
				public void onMyProfileBirthDateChange(int birthDate) {
					String returnParam = "";
					returnParam += addIntValue(birthDate);
					unity_android_log("HSP UnityPlugin Android", "hsp_myProfile_addMyProfileChangeListener_onMyProfileBirthDateChange : " + returnParam);
					UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_myProfile_addMyProfileChangeListener_onMyProfileBirthDateChange", returnParam);
				}
				
				@Override
				public void onMyProfileExposeAgeChange(boolean exposeAge) {
					String returnParam = "";
					returnParam += addBooleanValue(exposeAge);
					unity_android_log("HSP UnityPlugin Android", "hsp_myProfile_addMyProfileChangeListener_onMyProfileExposeAgeChange : " + returnParam);
					UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_myProfile_addMyProfileChangeListener_onMyProfileExposeAgeChange", returnParam);
				}
				
				@Override
				public void onMyProfileExposeGenderChange(boolean exposeGender) {
					String returnParam = "";
					returnParam += addBooleanValue(exposeGender);
					UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_myProfile_addMyProfileChangeListener_onMyProfileExposeGenderChange", returnParam);
				}
				
				@Override
				public void onMyProfileExposeIdpIDChange() {
					final String secretKey = "";

					String returnParam = secretKey;
					UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_myProfile_addMyProfileChangeListener_onMyProfileExposeIdpIDChange", returnParam);
				}
				
				@Override
				public void onMyProfileExposeOnlineChange(boolean exposeOnline) {
					String returnParam = "";
					returnParam += addBooleanValue(exposeOnline);
					UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_myProfile_addMyProfileChangeListener_onMyProfileExposeOnlineChange", returnParam);
				}
				
				@Override
				public void onMyProfileGameUserDataChange(String userData) {
					String returnParam = "";
					returnParam += addStringValue(userData);
					UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_myProfile_addMyProfileChangeListener_onMyProfileGameUserDataChange", returnParam);
				}
				
				@Override
				public void onMyProfileGenderChange(HSPDetailedProfile.HSPGender gender) {
					String returnParam = "";
					// The gender enum crosses to Unity as the int from getGenderValue.
					returnParam += addIntValue(getGenderValue(gender));
					UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_myProfile_addMyProfileChangeListener_onMyProfileGenderChange", returnParam);
				}
				
				@Override
				public void onMyProfileIdpIDChange() {
					final String secretKey = "";

					String returnParam = secretKey;
					UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_myProfile_addMyProfileChangeListener_onMyProfileIdpIDChange", returnParam);
				}
				
				@Override
				public void onMyProfileImageChange(Bitmap profileImage) {
					final String secretKey = "";

					String returnParam = secretKey;
					// The Bitmap is not forwarded. Unity is only told that the image changed.
					UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_myProfile_addMyProfileChangeListener_onMyProfileImageChange", returnParam);
				}
				
				@Override
				public void onMyProfileNicknameChange(String nickname) {
					String returnParam = "";
					returnParam += addStringValue(nickname);
					UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_myProfile_addMyProfileChangeListener_onMyProfileNicknameChange", returnParam);
				}
				
				@Override
				public void onMyProfilePhoneNoChange(String phoneNo) {
					String returnParam = "";
					returnParam += addStringValue(phoneNo);
					unity_android_log("HSP UnityPlugin Android", "hsp_myProfile_addMyProfileChangeListener_onMyProfilePhoneNoChange : " + returnParam);
					UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_myProfile_addMyProfileChangeListener_onMyProfilePhoneNoChange", returnParam);
				}
				
				@Override
				public void onMyProfileTodayWordsChange(String todayWords) {
					String returnParam = "";
					returnParam += addStringValue(todayWords);
					unity_android_log("HSP UnityPlugin Android", "hsp_myProfile_addMyProfileChangeListener_onMyProfileTodayWordsChange : " + returnParam);
					UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_myProfile_addMyProfileChangeListener_onMyProfileTodayWordsChange", returnParam);
				}
				
				@Override
				public void onMyProfileUseAddressBookChange(boolean useAddressBook) {
					String returnParam = "";
					returnParam += addBooleanValue(useAddressBook);
					unity_android_log("HSP UnityPlugin Android", "hsp_myProfile_addMyProfileChangeListener_onMyProfileUseAddressBookChange : " + returnParam);
					UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_myProfile_addMyProfileChangeListener_onMyProfileUseAddressBookChange", returnParam);
				}
			});
			HSPUiLauncher.getInstance().addUiEventListener(new HSPUiLauncher.HSPUiEventListener() {
				@Override
				public void onClose() {
					final String secretKey = "";

					String returnParam = secretKey;
					unity_android_log("HSP UnityPlugin Android", "hsp_uiLauncher_uiEventListener_onClose : " + returnParam);
					UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_uiLauncher_uiEventListener_onClose", returnParam);
				}
				
				@Override
				public void onHide() {
					final String secretKey = "";

					String returnParam = secretKey;
					unity_android_log("HSP UnityPlugin Android", "hsp_uiLauncher_uiEventListener_onHide : " + returnParam);
					UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_uiLauncher_uiEventListener_onHide", returnParam);
				}
				
				@Override
				public void onRotate(int deviceOrientation) {
					// Rotation is not forwarded to Unity. It is only logged.
					unity_android_log("HSP UnityPlugin Android", "Not support hsp_uiLauncher_uiEventListener_onRotate.");
				}
				
				@Override
				public void onShow() {
					final String secretKey = "";

					String returnParam = secretKey;
					unity_android_log("HSP UnityPlugin Android", "hsp_uiLauncher_uiEventListener_onShow : " + returnParam);
					UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_uiLauncher_uiEventListener_onShow", returnParam);
				}
				
				@Override
				public void onUserInteraction() {
					// Not forwarded to Unity. It is only logged.
					unity_android_log("HSP UnityPlugin Android", "Not support hsp_uiLauncher_uiEventListener_onUserInteraction");
				}
			});
		}
		
		return hspReturn;
	}

	/**
	 * These getters return null or 0 when no HSPCore instance exists. A 0 result therefore does
	 * not tell "no instance" apart from a real 0.
	 */
	public static String hsp_core_getGameID(){
		String strReturn = null;
		HSPCore hspCore = HSPCore.getInstance();
		if(hspCore != null){
			strReturn = hspCore.getGameID();
		}
		return strReturn;
	}

	public static int hsp_core_getGameNo(){
		int intReturn = 0;
		HSPCore hspCore = HSPCore.getInstance();
		if(hspCore != null){
			intReturn = hspCore.getGameNo();
		}
		return intReturn;
	}

	public static String hsp_core_getGameVersion(){
		String strReturn = null;
		HSPCore hspCore = HSPCore.getInstance();
		if(hspCore != null){
			strReturn = hspCore.getGameVersion();
		}
		return strReturn;
	}

	public static int hsp_core_getLoginType(){
		int intReturn = 0;
		HSPCore hspCore = HSPCore.getInstance();
		if(hspCore != null){
			// The login type enum crosses to Unity as the int from getLoginType.
			intReturn = getLoginType(hspCore.loginType());
		}
		return intReturn;
	}

	public static long hsp_core_getMemberNo(){
		long longReturn = 0;
		HSPCore hspCore = HSPCore.getInstance();
		if(hspCore != null){
			longReturn = hspCore.getMemberNo();
		}
		return longReturn;
	}

	public static String hsp_core_getOAuthAccessToken(){
		String strReturn = null;
		HSPCore hspCore = HSPCore.getInstance();
		if(hspCore != null){
			strReturn = hspCore.getOAuthAccessToken();
		}
		return strReturn;
	}

	public static int hsp_core_getServiceProperties(){
		unity_android_log("HSP UnityPlugin Android", "hsp_core_getServiceProperties");
		int intReturn = -1;
		HSPCore hspCore = HSPCore.getInstance();
		if(hspCore != null){
			// Reports only whether properties exist: -1 with no instance or no properties, 0
			// otherwise. The properties themselves are not returned.
			if (hspCore.getServiceProperties() != null)
				intReturn = 0;	
		}
		return intReturn;
	}

	public static int hsp_core_getState(){
		int intReturn = 0;
		HSPCore hspCore = HSPCore.getInstance();
		if(hspCore != null){
			// The state crosses to Unity as the int from getStateValue.
			intReturn = getStateValue(hspCore.getState());
		}
		return intReturn;
	}

	public static String hsp_core_getTicket(){
		unity_android_log("HSP UnityPlugin Android", "hsp_core_getTicket");

		String strReturn = null;
		HSPCore hspCore = HSPCore.getInstance();
		if(hspCore != null){
			strReturn = hspCore.getTicket();
		}
		return strReturn;
	}

	public static void hsp_global_releaseObject(int object)
	{		
		unity_android_log("HSP UnityPlugin Android", "hsp_global_releaseObject : " + object);
		
		// A key that maps to a stored null value is still removed, but it is logged as "no object
		// exist".
		if (objectMap.remove(object) != null)
		{
			unity_android_log("HSP UnityPlugin Android", "object released."); 
		}
		else
		{
			unity_android_log("HSP UnityPlugin Android", "no object exist.");
		}
	}

    public static  int hsp_result_getCode(int rankingIndex)
    {
        // Each hsp_result_* accessor falls back to a default (0, null or false) when the handle is
        // missing or is not an HSPResult. A code of 0 can therefore come from either a real result
        // or a bad handle.
        int code = 0;

        Object target = objectMap.get(rankingIndex);
        if ( target != null && target instanceof HSPResult )
        {
            code = ((HSPResult)target).getCode();
        }

        return code;
    }

    public static  String hsp_result_getDetail(int rankingIndex)
    {
        String detail = null;

        Object target = objectMap.get(rankingIndex);
        if ( target != null && target instanceof HSPResult )
        {
            detail = ((HSPResult)target).getDetail();
        }

        return detail;
    }

    public static  String hsp_result_getDomain(int rankingIndex)
    {
        String domain = null;

        Object target = objectMap.get(rankingIndex);
        if ( target != null && target instanceof HSPResult )
        {
            domain = ((HSPResult)target).getDomain();
        }

        return domain;
    }

    /**
     * false is returned for a bad handle as well as for an unsuccessful result.
     */
    public static boolean hsp_result_isSuccess(int rankingIndex)
    {
        boolean ret = false;

        Object target = objectMap.get(rankingIndex);
        if ( target != null && target instanceof HSPResult )
        {
            ret = ((HSPResult)target).isSuccess();
        }

        return ret;
    }

    /**
     * Asks a stored result for its page URL. The reply carries the handler number, the URL, and
     * then a handle to the callback's own result, which is stored the same way as in the ranking
     * callbacks. No request and no callback are made unless the handle is an HSPResult.
     */
    public static void hsp_result_requestResultPageURL(final int rankingIndex, final int fHandlerNum) {
        unity_android_log("HSP UnityPlugin Android", "hsp_result_requestResultPageURL");
        Object target = objectMap.get(rankingIndex);
        if ( target != null && target instanceof HSPResult )
        {
            ((HSPResult)target).requestResultPageURL(new HSPResult.HSPRequestResultPageURLCB() {
                    @Override
                    public void onResultPageURLReceive(String url,
                        HSPResult result) {
                        String ret = "";

                        ret += addIntValue(fHandlerNum);

                        // url
                        ret += addStringValue(url);
                        // result
                        int resultNum = getObjectNum();
                        objectMap.put(resultNum, result);
                        ret += addIntValue(resultNum);

                        unity_android_log("HSP UnityPlugin Android", "hsp_result_requestResultPageURL_onResultPageURLReceive : " + ret);
                        UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_result_requestResultPageURL_onResultPageURLReceive", ret);
                    }
                });
        }
    }

    public static  String hsp_result_toString(int rankingIndex)
    {
        String name = null;

        Object target = objectMap.get(rankingIndex);
        if ( target != null && target instanceof HSPResult )
        {
            name = ((HSPResult)target).toString();
        }

        return name;
    }

    public static  int hsp_serviceProperties_getLaunchingState()
    {
        // Returns 0 when the service properties are unavailable. Otherwise the SDK launching state
        // is turned into an int for the Unity side.
        int launchingState = 0;

        HSPServiceProperties property = HSPCore.getInstance().getServiceProperties();
        if ( property != null )
        {
            launchingState = getLaunchingStateValue(property.getLaunchingState());
        }

        return launchingState;
    }

    public static  int hsp_serviceProperties_getMaxRankingSize()
    {
        // -1 here means the service properties were unavailable.
        int size = -1;

        HSPServiceProperties property = HSPCore.getInstance().getServiceProperties();
        if ( property != null )
        {
            size = property.getMaxRankingSize();
        }

        return size;
    }

    public static  String hsp_serviceProperties_getServerAddress(String serverName)
    {
        // serverName is converted before the lookup. null is returned when the service properties
        // are unavailable.
        String address = null;

        HSPServiceProperties property = HSPCore.getInstance().getServiceProperties();
        if ( property != null )
        {
            address = property.getServerAddress(getServerName(serverName));
        }

        return address;
    }

    public static  String hsp_serviceProperties_getWebURL(String webName)
    {
        // webName is converted before the lookup. null is returned when the service properties are
        // unavailable.
        String url = null;

        HSPServiceProperties property = HSPCore.getInstance().getServiceProperties();
        if ( property != null )
        {
            url = property.getWebURL(getWebName(webName));
        }

        return url;
    }

    public static void hsp_serviceProperties_loadServiceProperties(final int fHandlerNum) {
        unity_android_log("HSP UnityPlugin Android", "hsp_serviceProperties_loadServiceProperties");
        // Requires getServiceProperties() to be non-null here. Otherwise this throws
        // NullPointerException and no callback is sent.
        HSPCore.getInstance().getServiceProperties().loadServiceProperties(new HSPServiceProperties.HSPLoadServicePropertiesCB() {
                @Override
                public void onServicePropertiesLoad(HSPResult result) {
                    String ret = "";

                    ret += addIntValue(fHandlerNum);

                    // result
                    int resultNum = getObjectNum();
                    objectMap.put(resultNum, result);
                    ret += addIntValue(resultNum);

                    unity_android_log("HSP UnityPlugin Android", "hsp_serviceProperties_loadServiceProperties_onServicePropertiesLoad : " + ret);
                    UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_serviceProperties_loadServiceProperties_onServicePropertiesLoad", ret);
                }
            });
    }

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		getWindow().setBackgroundDrawable(null);

		
		// The handler is static, so it is created once, on the thread of the first onCreate, and
		// survives activity re-creation.
		if(shandler == null) 
		{				
			shandler = new Handler();	
		}
	}

    public static void unity_android_log(String tag, String msg){
        
        // Uses the core's configuration when the core exists. Otherwise it reads the configuration
        // for the current Unity activity, so logging works before the core is created.
        HSPCore hspcore = HSPCore.getInstance();
        HSPConfiguration hspconfiguration = null;
        if (hspcore != null)
        {
        	hspconfiguration = hspcore.getConfiguration();
        }
        else
        {
        	hspconfiguration = HSPConfiguration.getInstance(UnityPlayer.currentActivity);
        }
        
        // Messages are written only at debug level "HIGH". The comparison is case-sensitive.
        if(hspconfiguration.getDebugLevel().equals("HIGH"))
        {
            Log.i(tag, msg);
        }
    }

	static Object proxyHandler(String sClassName, String sReturnClassName, InvocationHandler sHandler)
	{
        try
        {
        	Object mProxyInstance = null;
        	
            Class<?> cls = Class.forName(sClassName);
            // getDeclaredClasses includes non-public nested types but not types inherited from
            // superclasses.
            Class<?>[] innerClasses = cls.getDeclaredClasses();
            

            // The nested type is matched by its binary name, Outer$Inner, so sReturnClassName must
            // be the simple name of a type declared directly inside sClassName. It must also be an
            // interface, because Proxy.newProxyInstance throws IllegalArgumentException otherwise,
            // and only ClassNotFoundException is caught here.
            String sClassPathName = sClassName + "$"+sReturnClassName;
            for(Class<?> innerClass : innerClasses)
            {
                if (innerClass.getName().equals(sClassPathName))
                {
                    ClassLoader classLoader = innerClass.getClassLoader();
                    Class<?>[] interfaces = new Class[] {innerClass};
                    InvocationHandler handler = sHandler;
                    mProxyInstance = Proxy.newProxyInstance(classLoader, interfaces, handler);
                    return mProxyInstance;
                }
            }
        }
        catch (ClassNotFoundException e)
        {
            if(HSPConfiguration.getInstance(UnityPlayer.currentActivity).getDebugLevel().equals("HIGH"))
                e.printStackTrace();
        }
        // Reached when the class cannot be loaded or has no nested type with that name. The caller
        // then gets null instead of a proxy.
        return null;
    }

	static Object unity_call_staticMethod(String className, String methodName)
	{
		Object retObj = null;
		try
		{
			Class<?> theClass = Class.forName(className);
			// getMethod here resolves only a public method with no parameters. A missing method, a
			// void method, or any thrown exception all give null.
			Method theMethod = theClass.getMethod(methodName);
			retObj = theMethod.invoke(null);
		}
		catch (Exception e) 
		{
			if(HSPConfiguration.getInstance(UnityPlayer.currentActivity).getDebugLevel().equals("HIGH"))
				e.printStackTrace();				
		}

		return retObj;
	}

	/**
	 * False for a null obj and for a class name that cannot be loaded.
	 */
	static boolean unity_isInstance(Object obj, String className)
	{
		try {
			Class<?> theClass = Class.forName(className);
			if (obj != null && theClass.isInstance(obj))
				return true;
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}

		return false;
	}

	@SuppressWarnings("rawtypes")
	static Object unity_get_field(Object obj, String fieldName)
	{
			try {
				// A null obj throws NullPointerException here. The catch below takes it, so the
				// result is null.
				Class cls = obj.getClass();
				// getFields lists only public fields, including inherited ones, so a non-public
				// field is never found and the result is null.
				Field[] fields = cls.getFields();
				for(Field f : fields)
				{
					if(!f.getName().equals(fieldName))
						continue;
					f.setAccessible(true);

					return f.get(obj);
				}
			} catch (Exception e) {
				if(HSPConfiguration.getInstance(UnityPlayer.currentActivity).getDebugLevel().equals("HIGH"))
					e.printStackTrace();				
			}

			return null;
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	static Object unity_get_instanceMethod(Object obj, String methodName)
	{
		Object retObj = null;

		try
		{
			Class theClass = obj.getClass();
			Method theMethod = theClass.getMethod(methodName);
			retObj = theMethod.invoke(obj);
		}
		catch (Exception e) 
		{
			if(HSPConfiguration.getInstance(UnityPlayer.currentActivity).getDebugLevel().equals("HIGH"))
				e.printStackTrace();				
		}

		return retObj;
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	static Object unity_call_staticMethod(String className, String methodName, Object... args)
	{
		Object retObj = null;
		try
		{
			Class theClass = Class.forName(className);
			Method[] methods = theClass.getMethods();
			// Takes the first public method whose name matches, ignoring parameter types.
			// getMethods has no defined order, so with overloaded names the chosen method is not
			// fixed. A count or type mismatch throws inside invoke, is caught, and the call
			// returns null.
			for(Method m : methods) {
				if(methodName.equals(m.getName()) ) {
					return m.invoke(null, args);
				}
			}
		}
		catch (Exception e)
		{
			if(HSPConfiguration.getInstance(UnityPlayer.currentActivity).getDebugLevel().equals("HIGH"))
				e.printStackTrace();
		}

		return retObj;
	}

	@SuppressWarnings("rawtypes")
	static Object unity_get_instanceMethod(Object obj, String methodName, Object... args)
	{
		try
		{
			Class theClass = obj.getClass();
			Method[] methods = theClass.getMethods();
			// Same name-only match as the static variant. Calls with overloaded names may hit
			// either overload, and a mismatch ends in null.
			for(Method m : methods) {
				if(methodName.equals(m.getName()) ) {
					return m.invoke(obj, args);
				}
			}
		}
		catch (Exception e)
		{
			if(HSPConfiguration.getInstance(UnityPlayer.currentActivity).getDebugLevel().equals("HIGH"))
				e.printStackTrace();
		}

		return null;
	}

	static Object unity_get_staticField(String className, String fieldName)
	{
		Object retObj = null;
		try
		{
			Class<?> theClass = Class.forName(className);
			// getField finds public fields only, including inherited ones. Passing null to get
			// works only for a static field. Any failure gives null.
			Field theField = theClass.getField(fieldName);			
			retObj = theField.get(null);
		}
		catch (Exception e) 
		{
			if(HSPConfiguration.getInstance(UnityPlayer.currentActivity).getDebugLevel().equals("HIGH"))
				e.printStackTrace();				
		}

		return retObj;
	}

	/**
	 * HSPUiFactory 클래스 Unity Plugin 함수
	 */
	
    //HSPUiFactory.getUiUri
    public static int hsp_uiFactory_getUiUri(String name){
        unity_android_log("HSP UnityPlugin Android", "hsp_uiFactory_getUiUri : "+name);  
        
        int id = 0;
        
        HSPUiUri tURI = HSPUiFactory.getUiUri(name);
        if (tURI == null)
        {
            Log.e("HSP UnityPlugin Android", "hsp_uiFactory_getUiUri Fail : HSPUiUri object is null.");
            // -1 tells Unity the name is unknown. Valid handles come only from getObjectNum.
            id = -1;
        }
        else
        {
            id = getObjectNum();
            objectMap.put(id, tURI);
        }
        
        return id;
    }

    //HSPUiFactory.registerUiUri
    public static int hsp_uiFactory_registerUiUri(final String name, final String className, final String param){
        unity_android_log("HSP UnityPlugin Android", "hsp_uiFactory_registerUiUri");  
        
        int id = 0;
        
        HSPUiUri tURI = HSPUiFactory.registerUiUri(name, className, param);
        id = getObjectNum();
        objectMap.put(id, tURI); 
        
        return id;
    }

    //HSPUiFactory.registerUiUri
    public static int hsp_uiFactory_registerUiUri(final String name, final String className, final String[] param_key, final String[] param_value){
        unity_android_log("HSP UnityPlugin Android", "hsp_uiFactory_registerUiUri");
        
        int id = 0;
        
        Map<String, String> param_map = new HashMap<String, String>();
        // param_value must be at least as long as param_key, or the loop throws
        // ArrayIndexOutOfBoundsException. Extra values are ignored. With a duplicate key, the
        // later value replaces the earlier one. Empty arrays register an empty map.
        for(int i = 0; i<param_key.length; i++)
        {
            param_map.put(param_key[i], param_value[i]);
        }
        
        HSPUiUri tURI = HSPUiFactory.registerUiUri(name, className, param_map);
        id = getObjectNum();
        objectMap.put(id, tURI);
        
        return id;
    }

	/**
	 * HSPUiLauncher 클래스 Unity Plugin 함수
	 */
	
    //HSPUiLauncher.closeAllView
    public static void hsp_uiLauncher_closeAllView(){
        unity_android_log("HSP UnityPlugin Android", "hsp_uiLauncher_closeAllView");  
        
        HSPUiLauncher.getInstance().closeAllView();
    }

    //HSPUiLauncher.getCurrentView
    public static int hsp_uiLauncher_getCurrentView(){
        unity_android_log("HSP UnityPlugin Android", "hsp_uiLauncher_getCurrentView");  
        
        int id = 0;
        
        // The current view is stored even if it is null. A later lookup of that handle then fails
        // the null check and is treated like an unknown handle.
        HSPUiUri tURI = HSPUiLauncher.getInstance().getCurrentView();
        id = getObjectNum();
        objectMap.put(id, tURI); 
        
        return id;
    }

    //HSPUiLauncher.isShow
    public static boolean hsp_uiLauncher_isShow(){
        unity_android_log("HSP UnityPlugin Android", "hsp_uiLauncher_isShow");  
        
        return HSPUiLauncher.getInstance().isShow();
    }

    //HSPUiLauncher.launch
    public static boolean hsp_uiLauncher_launch(final int uri){
        unity_android_log("HSP UnityPlugin Android", "hsp_uiLauncher_launch");  
        
        boolean result = false;
        // Returns false without launching when the handle is unknown or holds something other than
        // an HSPUiUri.
        Object oUri = objectMap.get(uri);
        if (oUri != null)
        {
            if (oUri instanceof HSPUiUri)
            {
                HSPUiUri tURI = (HSPUiUri)oUri;
                unity_android_log("HSP UnityPlugin Android", "hsp_uiLauncher_launch : "+tURI);
                HSPResult tResult = HSPUiLauncher.getInstance().launch(tURI);
                result = tResult.isSuccess();
            }
            else
            {
                result = false;
            }
        }
        else
        {
            result = false;
        }
        
        return result;
    }

	/**
	 * HSPUiUri 클래스 Unity Plugin 함수
	 */
	
    //HSPUiUri.containsParameter
    public static boolean hsp_uiUri_containsParameter(final int uri, final String key){
        unity_android_log("HSP UnityPlugin Android", "hsp_uiUri_containsParameter");  
        
        boolean result = false;
        // An unknown or mistyped handle yields false instead of an exception.
        Object oUri = objectMap.get(uri);
        if (oUri != null)
        {
            if (oUri instanceof HSPUiUri)
            {
                HSPUiUri tURI = (HSPUiUri)oUri;
                result = tURI.containsParameter(key);
            }
            else
            {
                result = false;
            }
        }
        else
        {
            result = false;
        }
        
        return result;
    }

    //HSPUiUri.getAction
    public static String hsp_uiUri_getAction(final int uri){
        unity_android_log("HSP UnityPlugin Android", "hsp_uiUri_getAction");
        
        String result = null;
        // The getters below return null for an unknown or mistyped handle, so a null result cannot
        // tell a missing handle from an absent value.
        Object oUri = objectMap.get(uri);
        if (oUri != null)
        {
            if (oUri instanceof HSPUiUri)
            {
                HSPUiUri tURI = (HSPUiUri)oUri;
                result = tURI.getAction();
            }
            else
            {
                result = null;
            }
        }
        else
        {
            result = null;
        }
        
        return result;
    }

    //HSPUiUri.getClassName
    public static String hsp_uiUri_getClassName(final int uri){
        unity_android_log("HSP UnityPlugin Android", "hsp_uiUri_getClassName");
        
        String result = null;
        Object oUri = objectMap.get(uri);
        if (oUri != null)
        {
            if (oUri instanceof HSPUiUri)
            {
                HSPUiUri tURI = (HSPUiUri)oUri;
                result = tURI.getClassName();
            }
            else
            {
                result = null;
            }
        }
        else
        {
            result = null;
        }
        
        return result;
    }

    public static String hsp_uiUri_getParameter(final int uri, final String key){
        unity_android_log("HSP UnityPlugin Android", "hsp_uiUri_getParameter");
        
        String result = null;
        Object oUri = objectMap.get(uri);
        if (oUri != null)
        {
            if (oUri instanceof HSPUiUri)
            {
                HSPUiUri tURI = (HSPUiUri)oUri;
                result = tURI.getParameter(key);
            }
            else
            {
                result = null;
            }
        }
        else
        {
            result = null;
        }
        
        return result;
    }

    //HSPUiUri.setParameter
    public static void hsp_uiUri_setParameter(final int uri, final String key, final String paramSeq){
        unity_android_log("HSP UnityPlugin Android", "hsp_uiUri_setParameter");
        
        // An unknown or mistyped handle is ignored, and Unity gets no sign that nothing was set.
        Object oUri = objectMap.get(uri);
        if (oUri != null)
        {
            if (oUri instanceof HSPUiUri)
            {
                HSPUiUri tURI = (HSPUiUri)oUri;
                tURI.setParameter(key, paramSeq);
            }
            else
            {
                return;
            }
        }
        else
        {
            return;
        }
    }

    //HSPUiUri.setParameter
    public static void hsp_uiUri_setParameter(final int uri, final String[] param_key, final String[] param_value){
        unity_android_log("HSP UnityPlugin Android", "hsp_uiUri_setParameter");
        
        Object oUri = objectMap.get(uri);
        if (oUri != null)
        {
            if (oUri instanceof HSPUiUri)
            {
                HSPUiUri tURI = (HSPUiUri)oUri;
                
                Map<String, String> param_map = new HashMap<String, String>();
                // Same length rule as the registering overload: param_value must cover param_key,
                // and a repeated key keeps its last value.
                for(int i = 0; i<param_key.length; i++)
                {
                    param_map.put(param_key[i], param_value[i]);
                }
                
                tURI.setParameter(param_map);
            }
            else
            {
                return;
            }
        }
        else
        {
            return;
        }
    }
    //HSPUiUri.toString
    public static String hsp_uiUri_toString(final int uri){
        unity_android_log("HSP UnityPlugin Android", "hsp_uiUri_toString");
        
        String result = null;
        Object oUri = objectMap.get(uri);
        if (oUri != null)
        {
            if (oUri instanceof HSPUiUri)
            {
                HSPUiUri tURI = (HSPUiUri)oUri;
                result = tURI.toString();
            }
            else
            {
                result = null;
            }
        }
        else
        {
            result = null;
        }
        
        return result;
    }

	/**
	 * The outcome arrives later through hsp_core_login_onLogin, not as a return value. handlerNum
	 * is sent back with it.
	 */
	public static void hsp_core_login(boolean withUI, final int handlerNum) {
		unity_android_log("HSP UnityPlugin Android", "hsp_core_login");
		HSPCore hspCore = HSPCore.getInstance();
		if (hspCore != null){
			hspCore.login(UnityPlayer.currentActivity, withUI,new HSPCore.HSPLoginCB() {
				@Override
				public void onLogin(HSPResult result, boolean bByUI) {
					String returnParam = "";
					// Fields in order: handlerNum unchanged, the objectMap key for result, then
					// bByUI.
					returnParam += addIntValue(handlerNum);

					int messageIndex = getObjectNum();
					objectMap.put(messageIndex, result);

					returnParam += addIntValue(messageIndex);
					returnParam += addBooleanValue(bByUI);

					unity_android_log("HSP UnityPlugin Android", "hsp_core_login_onLogin : " + returnParam);
					UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_core_login_onLogin", returnParam);
				}
			});
		}
		else {
			// No callback is sent in this case, so nothing answers for handlerNum.
			unity_android_log("HSP UnityPlugin Android", "HSPCore instance is null");
		}
	}

	public static void hsp_core_logout(final int fHandlerNum) {
		unity_android_log("HSP UnityPlugin Android", "hsp_core_logout");

		HSPCore hsCore = HSPCore.getInstance();
		if(hsCore != null) {
			hsCore.logout(new HSPCore.HSPLogoutCB() {
			
				public void onLogout(HSPResult result) {
					String returnString = "";
			
					returnString += addIntValue(fHandlerNum);
					int objNum = HSPUnityPluginActivity.getObjectNum();
					objectMap.put(objNum, result);
					returnString += addIntValue(objNum);
			
					unity_android_log("HSP UnityPlugin Android","hsp_core_logout_onLogout : " + returnString);
					UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_core_logout_onLogout", returnString);
				}
			});
		} else {
			unity_android_log("HSP UnityPlugin Android", "HSPCore instance is null");
		}
	}

	public static void hsp_core_requestServerUTC(final int fHandlerNum) {
		unity_android_log("HSP UnityPlugin Android", "hsp_core_requestServerUTC");

		HSPCore hsCore = HSPCore.getInstance();
		if(hsCore != null) {
			hsCore.requestServerUTC(new HSPCore.HSPRequestServerUTCCB() {
				
			public void onServerUTCReceive(Date utc, HSPResult result) {
				String returnString = "";
			
                if(utc != null) {
			        SimpleDateFormat dateFormat = null;
			
					// 14 digits with no separators: four for the year, then two each for month,
					// day, hour (24-hour), minute and second.
					String dateFormateString = "yyyyMMddHHmmss";
					dateFormat = new SimpleDateFormat(dateFormateString, Locale.getDefault());
					String utcToDate = dateFormat.format(utc);
                                
                    returnString += addIntValue(fHandlerNum);
					returnString += addStringValue(utcToDate);	
										
			        int objNum = HSPUnityPluginActivity.getObjectNum();
					objectMap.put(objNum, result);
					returnString += addIntValue(objNum);
			
					unity_android_log("HSP UnityPlugin Android","hsp_core_requestServerUTC_onServerUTCReceive : " + returnString);
					UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_core_requestServerUTC_onServerUTCReceive" , returnString);
				} else {
                    returnString += addIntValue(fHandlerNum);

					// With no date, an empty string still fills the date slot, so both branches
					// send the same three fields in the same order.
					returnString += addStringValue("");	

                    int objNum = HSPUnityPluginActivity.getObjectNum();
					objectMap.put(objNum, result);
					returnString += addIntValue(objNum);
			
					unity_android_log("HSP UnityPlugin Android","hsp_core_requestServerUTC_onServerUTCReceive : " + returnString);
					UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_core_requestServerUTC_onServerUTCReceive" , returnString);
                }
			}
			});	
		}	
	}

    /**
     * provider is an integer code whose order must match the Unity side's list: 0 TWITTER up to 19
     * BAND.
     */
    public static void hsp_core_login_oauthprovider(int provider, final int fHandlerNum) {	
		unity_android_log("HSP UnityPlugin Android", "hsp_core_login_oauthprovider");
		        
        HSPOAuthProvider oAuthProvider;
        switch (provider) {
			case 0:
			    oAuthProvider = HSPOAuthProvider.TWITTER;
				break;
			case 1:
				oAuthProvider = HSPOAuthProvider.MIXI;
				break;
			case 2:
				oAuthProvider = HSPOAuthProvider.FACEBOOK;
				break;
			case 3:
				oAuthProvider = HSPOAuthProvider.YAHOO;
				break;
			case 4:
				oAuthProvider = HSPOAuthProvider.GOOGLE;
				break;
			case 5:
				oAuthProvider = HSPOAuthProvider.IXRORIO;
				break;
			case 6:
				oAuthProvider = HSPOAuthProvider.NAVER;
				break;
			case 7:
				oAuthProvider = HSPOAuthProvider.LINE;
				break;
			case 8:
				oAuthProvider = HSPOAuthProvider.KAKAO;
				break;
			case 9:
				oAuthProvider = HSPOAuthProvider.GREE;
				break;			
			case 10:
				oAuthProvider = HSPOAuthProvider.IXRORIO_EX;
				break;
			case 11:
				oAuthProvider = HSPOAuthProvider.GSQUARE;
				break;
			case 12:
				oAuthProvider = HSPOAuthProvider.POKETROKET;
				break;
			case 13:
				oAuthProvider = HSPOAuthProvider.NEID;
				break;
			case 14:
				oAuthProvider = HSPOAuthProvider.GUEST;
				break;
			case 15:
				oAuthProvider = HSPOAuthProvider.EMAIL;
				break;
			case 16:
				oAuthProvider = HSPOAuthProvider.HANGAMEJP;
				break;
			case 17:
				oAuthProvider = HSPOAuthProvider.HANGAMEJP_EMAIL;
				break;
			case 18:
				oAuthProvider = HSPOAuthProvider.PAYCO;
				break;
			case 19:
				oAuthProvider = HSPOAuthProvider.BAND;
				break;							
			// Any code outside 0..19 logs in through IXRORIO rather than failing.
			default:
				oAuthProvider = HSPOAuthProvider.IXRORIO;
				break;
		}

		HSPCore hsCore = HSPCore.getInstance();
		// When there is no HSPCore instance, only a log line is written and no message reaches
		// Unity, so the caller's handler never fires.
		if(hsCore != null) {
			hsCore.login(UnityPlayer.currentActivity, oAuthProvider, new HSPCore.HSPLoginCB() {
	
				public void onLogin(HSPResult result, boolean isFirstPlay) {
					// The payload fields are concatenated in a fixed order that the Unity handler
					// parses: handler number, result handle, isFirstPlay. Changing the order or
					// count breaks that parser.
					String returnString = "";
			
					returnString += addIntValue(fHandlerNum);
					// The result is parked in objectMap so Unity can query it later by the handle
					// sent in the payload.
					int objNum = HSPUnityPluginActivity.getObjectNum();
					objectMap.put(objNum, result);
					returnString += addIntValue(objNum);
					returnString += addBooleanValue(isFirstPlay);
			
					unity_android_log("HSP UnityPlugin Android","hsp_core_login_onLogin : " + returnString);
					UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_core_login_onLogin", returnString);
				}
		   });
		} else {
			unity_android_log("HSP UnityPlugin Android", "HSPCore instance is null");
		}
    }

	public static void hsp_core_requestChangeGuestMemberNo(final int fHandlerNum) {
		unity_android_log("HSP UnityPlugin Android", "hsp_core_requestChangeGuestMemberNo");

		HSPCore hsCore = HSPCore.getInstance();
		// Unlike login and logout, a missing HSPCore here is not even logged, and nothing is sent
		// back.
		if(hsCore != null) {
			hsCore.requestChangeGuestMemberNo(new HSPCore.HSPRequestChangeGuestMemberNoCB() {
			
				public void onChangeGuestMemberNo(HSPResult result) {
					String returnString = "";
			
					returnString += addIntValue(fHandlerNum);
					int objNum = HSPUnityPluginActivity.getObjectNum();
					objectMap.put(objNum, result);
					returnString += addIntValue(objNum);
			
					unity_android_log("HSP UnityPlugin Android","hsp_core_requestChangeGuestMemberNo_onChangeGuestMemberNoReceive : " + returnString);
					UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_core_requestChangeGuestMemberNo_onChangeGuestMemberNoReceive" , returnString);
				}
			});
		}
	}

    public static void hsp_core_requestMappingToAccount(final int fHandlerNum) {
		unity_android_log("HSP UnityPlugin Android", "hsp_core_requestMappingToAccount");
		
		HSPCore hsCore = HSPCore.getInstance();
		if(hsCore != null) {
			hsCore.requestMappingToAccount(new HSPCore.HSPRequestMappingToAccountCB() {
			
				public void onIdpIDMap(HSPResult result) {
					String returnString = "";
			
					returnString += addIntValue(fHandlerNum);
					int objNum = HSPUnityPluginActivity.getObjectNum();
					objectMap.put(objNum, result);
					returnString += addIntValue(objNum);
			
					unity_android_log("HSP UnityPlugin Android","hsp_core_requestMappingToAccount_onIdpIDMap : " + returnString);
					UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_core_requestMappingToAccount_onIdpIDMap", returnString);
				}
			});
		}
	}

	/**
	 * type code 0..5 maps to IXRORIO, EMAIL, FACEBOOK, TWITTER, BAND, GOOGLE. Any other value
	 * falls back to IXRORIO.
	 */
	public static void hsp_core_requestMappingToAccountByType(int type, final int fHandlerNum) {
		unity_android_log("HSP UnityPlugin Android", "hsp_core_requestMappingToAccountByType");

		HSPMappingType mappingType;
		switch (type) {
			case 0:
				mappingType = HSPMappingType.IXRORIO;
				break;

			case 1:
				mappingType = HSPMappingType.EMAIL;
				break;

			case 2:
				mappingType = HSPMappingType.FACEBOOK;
				break;

			case 3:
				mappingType = HSPMappingType.TWITTER;
				break;

			case 4:
				mappingType = HSPMappingType.BAND;
				break;
			
			case 5:
				mappingType = HSPMappingType.GOOGLE;
				break;
			
			default:
				mappingType = HSPMappingType.IXRORIO;
				break;
		}
		HSPCore hsCore = HSPCore.getInstance();
		if(hsCore != null) {
			hsCore.requestMappingToAccount(mappingType, new HSPCore.HSPRequestMappingToAccountCB() {
			
				public void onIdpIDMap(HSPResult result) {
					String returnString = "";
			
					returnString += addIntValue(fHandlerNum);
					int objNum = HSPUnityPluginActivity.getObjectNum();
					objectMap.put(objNum, result);
					returnString += addIntValue(objNum);
			
					unity_android_log("HSP UnityPlugin Android","hsp_core_requestMappingToAccount_onIdpIDMap : " + returnString);
					// Sends the same message name as the untyped mapping request, so both share
					// one Unity handler and one payload layout.
					UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_core_requestMappingToAccount_onIdpIDMap" , returnString);
				}
			});
		}
	}

	/**
	 * Same type codes and IXRORIO fallback as the two-argument overload. This variant also
	 * forwards overwrite and reports a member number.
	 */
	public static void hsp_core_requestMappingToAccountByType(int type, boolean overwrite, final int fHandlerNum) {
		unity_android_log("HSP UnityPlugin Android", "hsp_core_requestMappingToAccountByType");

		HSPMappingType mappingType;
		switch (type) {
			case 0:
			mappingType = HSPMappingType.IXRORIO;
			break;

			case 1:
			mappingType = HSPMappingType.EMAIL;
			break;

			case 2:
			mappingType = HSPMappingType.FACEBOOK;
			break;

			case 3:
			mappingType = HSPMappingType.TWITTER;
			break;
			
			case 4:
			mappingType = HSPMappingType.BAND;
			break;
			
			case 5:
			mappingType = HSPMappingType.GOOGLE;
			break;
			
			default:
			mappingType = HSPMappingType.IXRORIO;
			break;
		}
		HSPCore hsCore = HSPCore.getInstance();
		if(hsCore != null) {
			hsCore.requestMappingToAccount(mappingType, overwrite, new HSPCore.HSPReMappingAndMemberNoCB() {
		
				public void onIdpIDMap(HSPResult result, long memberNo) {
					String returnString = "";
			
					// This payload carries the member number between the handler number and the
					// result handle: handler, memberNo, result handle. It uses its own message
					// name because the layout differs from the other mapping callbacks.
					returnString += addIntValue(fHandlerNum);
					
					returnString += addLongValue(memberNo);
					int objNum = HSPUnityPluginActivity.getObjectNum();
					objectMap.put(objNum, result);
					returnString += addIntValue(objNum);
			
					unity_android_log("HSP UnityPlugin Android","hsp_core_requestMappingToAccountByTypeOverwrite_onIdpIDMap : " + returnString);
					UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_core_requestMappingToAccountByTypeOverwrite_onIdpIDMap" , returnString);
				}
			});
		}
	}

	public static void hsp_core_resetAccount(final int fHandlerNum) {
		unity_android_log("HSP UnityPlugin Android", "hsp_core_resetAccount");

		HSPCore hsCore = HSPCore.getInstance();
		if(hsCore != null) {
			hsCore.resetAccount(new HSPCore.HSPResetAccountCB() {
			
				public void onAccountReset(HSPResult result) {
					String returnString = "";
			
					returnString += addIntValue(fHandlerNum);
					int objNum = HSPUnityPluginActivity.getObjectNum();
					objectMap.put(objNum, result);
					returnString += addIntValue(objNum);
			
					unity_android_log("HSP UnityPlugin Android","hsp_core_resetAccount_onAccountReset : " + returnString);
					UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_core_resetAccount_onAccountReset", returnString);
				}
		    });
		}				
	}

	public static void hsp_core_suspend(final int fHandlerNum) {
		unity_android_log("HSP UnityPlugin Android", "hsp_core_suspend");
		
		HSPCore hsCore = HSPCore.getInstance();		
		if(hsCore != null) {	
			hsCore.suspend(new HSPCore.HSPSuspendCB() {
			
				public void onSuspend(HSPResult result) {
					String returnString = "";
			
					returnString += addIntValue(fHandlerNum);
					int objNum = HSPUnityPluginActivity.getObjectNum();
					objectMap.put(objNum, result);
					returnString += addIntValue(objNum);
			
					unity_android_log("HSP UnityPlugin Android","hsp_core_suspend_onSuspend : " + returnString);
					UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_core_suspend_onSuspend", returnString);
				}
		   });
	   }
		
   }

	public static void hsp_core_withdrawAccount(final int fHandlerNum) {
		unity_android_log("HSP UnityPlugin Android", "hsp_core_withdrawAccount");

		HSPCore hsCore = HSPCore.getInstance();		
		if(hsCore != null) {
			hsCore.withdrawAccount(new HSPCore.HSPWithdrawAccountCB() {
			
				public void onAccountWithdraw(HSPResult result) {
					String returnString = "";
			
					returnString += addIntValue(fHandlerNum);
					int objNum = HSPUnityPluginActivity.getObjectNum();
					objectMap.put(objNum, result);
					returnString += addIntValue(objNum);
			
					unity_android_log("HSP UnityPlugin Android","hsp_core_withdrawAccount_onAccountWithdraw : " + returnString);
					UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_core_withdrawAccount_onAccountWithdraw", returnString);
				}
			});
		}
	}

    //HSPUtil.alertViewWithAgeRequirement 
    public static void hsp_util_alertViewWithAgeRequirement(final int fHandlerNum){
        unity_android_log("HSP UnityPlugin Android", "hsp_util_alertViewWithAgeRequirement");  
        
        HSPUtil.alertViewWithAgeRequirement(UnityPlayer.currentActivity, new HSPUtil.HSPAlertViewWithAgeRequirementCB() {
            @Override
            public void onCheckResult(HSPUtil.HSPAgeRequirement ageRequirement) {
                String strCBMethodName 			= "hsp_util_alertViewWithAgeRequirement_onCheckResult";
                String strJSONParamMessage		= "";
                
                strJSONParamMessage += addIntValue(fHandlerNum);
                // Sends the integer from getVal, not the enum name, as the second field.
                strJSONParamMessage += addIntValue(ageRequirement.getVal());
                
                unity_android_log("HSP UnityPlugin Android", strCBMethodName + " : "+strJSONParamMessage);
                UnityPlayer.UnitySendMessage(_cbGameObject, strCBMethodName, strJSONParamMessage); 
            }
        });
    }

    //HSPUtil.alertViewWithToastTerms
    public static void hsp_util_alertViewWithToastTerms(final int fHandlerNum){
        unity_android_log("HSP UnityPlugin Android", "hsp_util_alertViewWithToastTerms");  
        
        HSPUtil.alertViewWithToastTerms(UnityPlayer.currentActivity, new HSPUtil.HSPAlertViewWithToastTermsCB() {
            @Override
            public void onCheckResult(Boolean iAgree) {
                String strCBMethodName 			= "hsp_util_alertViewWithToastTerms_onCheckResult";
                String strJSONParamMessage		= "";
                
                strJSONParamMessage += addIntValue(fHandlerNum);
                strJSONParamMessage += addBooleanValue(iAgree);
                
                unity_android_log("HSP UnityPlugin Android", strCBMethodName + " : "+strJSONParamMessage);
                UnityPlayer.UnitySendMessage(_cbGameObject, strCBMethodName, strJSONParamMessage); 
            }
        });
    }

    //HSPUtil.jogaWebView
    public static void hsp_util_jogaWebView(final int fHandlerNum){
        unity_android_log("HSP UnityPlugin Android", "hsp_util_jogaWebView");  

        HSPUtil.jogaWebView(new HSPUtil.HSPJogaWebViewCB() {
            @Override
            public void onResult(HSPUtil.HSPJogaResult hspResult) {
                String strCBMethodName 			= "hsp_util_jogaWebView_onResult";
                String strJSONParamMessage		= "";
                int iostATT_Result_Status = -1;
                
                // Maps the result to the integer sent to Unity: agree gives 0, canceled gives 1,
                // already agreed gives 2. Any other value, including null, keeps -1.
                if(hspResult == HSPUtil.HSPJogaResult.HSP_JOGA_AGREE) {
                	iostATT_Result_Status = 0;
                } else if(hspResult == HSPUtil.HSPJogaResult.HSP_JOGA_CANCELED) {
                	iostATT_Result_Status = 1;
                } else if(hspResult == HSPUtil.HSPJogaResult.HSP_JOGA_ALREADY_AGREED) {
                	iostATT_Result_Status = 2;
                }

                strJSONParamMessage += addIntValue(fHandlerNum);
                strJSONParamMessage += addIntValue(iostATT_Result_Status);
                unity_android_log("HSP UnityPlugin Android", strCBMethodName + " : "+strJSONParamMessage);
                UnityPlayer.UnitySendMessage(_cbGameObject, strCBMethodName, strJSONParamMessage); 
            }
        });
    }

	//HSPWebClient.isSupportedURI
    public static boolean hsp_webClient_isSupportedURI(final String uri){        
        unity_android_log("HSP UnityPlugin Android", "hsp_webClient_isSupportedURI");
        
        return HSPWebClient.isSupportedURI(uri);
    }

    public static void hsp_webClient_process(final String jsonParam, final int fHandlerNum){
        unity_android_log("HSP UnityPlugin Android", "hsp_webClient_process");  
        
        HSPWebClient.process(jsonParam,  new HSPWebClient.HSPWebClientCB() {	
			@Override
			public void onResult(String jsonString, HSPResult hspResult) {
	            String strCBMethodName 			= "hsp_webClient_process_onResult";
	            String strJSONParamMessage		= "";
	            
	            strJSONParamMessage += addIntValue(fHandlerNum);
	            // Payload order is the handler number, the returned JSON string, then the result
	            // handle.
	            strJSONParamMessage += addStringValue(jsonString);
	            int objectNum = getObjectNum();
                objectMap.put(objectNum,hspResult);
			    strJSONParamMessage += addIntValue(objectNum);
	            unity_android_log("HSP UnityPlugin Android", strCBMethodName + " : "+strJSONParamMessage);
	            UnityPlayer.UnitySendMessage(_cbGameObject, strCBMethodName, strJSONParamMessage); 
			}
		});
    }
}
