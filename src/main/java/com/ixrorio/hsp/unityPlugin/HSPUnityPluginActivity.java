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
import com.ixrorio.hsp.HSPRanking;
import com.ixrorio.hsp.HSPScore;
import com.ixrorio.hsp.sns.HSPAmigo;
import com.ixrorio.hsp.sns.HSPAmigo.HSPAmigoProposedType;
import com.ixrorio.hsp.sns.HSPAmigo.HSPAmigoRelationCode;
import com.ixrorio.hsp.sns.HSPAmigo.HSPAmigoRelationInfoCB;
import com.ixrorio.hsp.sns.HSPAmigo.HSPAmigoRelationResultType;
import com.ixrorio.hsp.sns.HSPAmigo.HSPQueryCountCB;
import com.ixrorio.hsp.sns.HSPAmigo.HSPQueryMateCB;
import com.ixrorio.hsp.sns.HSPAmigo.HSPQuerySocialPointCB;
import com.ixrorio.hsp.sns.HSPAmigo.HSPSetSocialMateCB;
import com.ixrorio.hsp.sns.data.HSPAmigoRelationInfo;
import com.ixrorio.hsp.sns.data.HSPAmigoRelationResult;
import java.util.ArrayList;
import java.util.List;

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
     * 0 is daily, 1 weekly, 2 monthly and 3 total. Anything else is treated as daily. Keep this in
     * step with getRankingPeriodValue.
     */
    private static HSPRanking.HSPRankingPeriod getRankingPeriod (int inValue) {
        if (inValue == 0)
            return HSPRanking.HSPRankingPeriod.HSP_RANKINGPERIOD_DAILY;
        if (inValue == 1)
            return HSPRanking.HSPRankingPeriod.HSP_RANKINGPERIOD_WEEKLY;
        if (inValue == 2)
            return HSPRanking.HSPRankingPeriod.HSP_RANKINGPERIOD_MONTHLY;
        if (inValue == 3)
            return HSPRanking.HSPRankingPeriod.HSP_RANKINGPERIOD_TOTAL;
        return HSPRanking.HSPRankingPeriod.HSP_RANKINGPERIOD_DAILY;
    }

    /**
     * This is the inverse of getRankingPeriod. A null or unlisted period gives 0, which reads back
     * as daily.
     */
    private static int getRankingPeriodValue (HSPRanking.HSPRankingPeriod inPeriod) {
        if (inPeriod == HSPRanking.HSPRankingPeriod.HSP_RANKINGPERIOD_DAILY)
            return 0;
        if (inPeriod == HSPRanking.HSPRankingPeriod.HSP_RANKINGPERIOD_WEEKLY)
            return 1;
        if (inPeriod == HSPRanking.HSPRankingPeriod.HSP_RANKINGPERIOD_MONTHLY)
            return 2;
        if (inPeriod == HSPRanking.HSPRankingPeriod.HSP_RANKINGPERIOD_TOTAL)
            return 3;
        return 0;
    }

    /**
     * 0 is all, 1 friend and 2 gamemate. Other values fall back to ALL.
     */
    private static HSPRanking.HSPRankingScope getRankingScope (int inValue) {
        if (inValue == 0)
            return HSPRanking.HSPRankingScope.HSP_RANKINGSCOPE_ALL;
        if (inValue == 1)
            return HSPRanking.HSPRankingScope.HSP_RANKINGSCOPE_FRIEND;
        if (inValue == 2)
            return HSPRanking.HSPRankingScope.HSP_RANKINGSCOPE_GAMEMATE;
        return HSPRanking.HSPRankingScope.HSP_RANKINGSCOPE_ALL;
    }

    /** HSPAmigo gives no list (null) when the server refuses a request: it reads as empty. */
    private static <T> List<T> nonNull(List<T> list) {
        return list != null ? list : new ArrayList<T>();
    }

    /**
     * Receive Mates 에게 동의
     * @param mateNos 우호관계 번호
     * @param handlerNum 콜백 핸들러 번호
     */
    public static void hsp_amigo_acceptMates(final long[] mateNos, final int handlerNum){
    	unity_android_log("HSP UnityPlugin Android", "hsp_amigo_acceptMates");
    	
    	// mateNos must not be null, since the loop reads it directly. An empty array gives an
    	// empty list, which is still passed to HSPAmigo.
    	List<Long> mateNoList = new ArrayList<Long>();
    	for(long item : mateNos) mateNoList.add(item);
    	
    	HSPAmigo.acceptMate(mateNoList, new HSPAmigo.HSPActionMateCB() {
			@Override
			public void onReceive( List<HSPAmigoRelationResult> list, HSPResult status) {
				String message = "";
				// handlerNum is echoed first so the Unity side can route the reply to the handler
				// that made the request.
				message += addIntValue(handlerNum);
				
				int count = 0;
				// Items are collected apart from message because the count must come before them
				// but is known only after the loop.
				String innerMessage = "";
				for (HSPAmigoRelationResult item : nonNull(list)) {
					count++;
					long memberNo = item.getMemberNo();
					long opponentMemberNo = item.getOpponentMemberNo();
					HSPAmigoRelationResultType resultType = item.getResult();
					// Codes 0 to 6 follow the order of the result types below, and the Unity side
					// reads them by number, so they must not be renumbered. -1 means the type is
					// not one of those listed.
					int resultInteger = -1;
					if(resultType.equals(HSPAmigoRelationResultType.HSP_AMIGO_RELATION_RESULT_SUCCESS)) resultInteger = 0;
					else if(resultType.equals(HSPAmigoRelationResultType.HSP_AMIGO_RELATION_RESULT_SYSTEM_ERROR)) resultInteger = 1;
					else if(resultType.equals(HSPAmigoRelationResultType.HSP_AMIGO_RELATION_RESULT_ALREADY_ACCEPTED)) resultInteger = 2;
					else if(resultType.equals(HSPAmigoRelationResultType.HSP_AMIGO_RELATION_RESULT_ALREADY_REQUESTED)) resultInteger = 3;
					else if(resultType.equals(HSPAmigoRelationResultType.HSP_AMIGO_RELATION_RESULT_ALREADY_BLOCKED)) resultInteger = 4;
					else if(resultType.equals(HSPAmigoRelationResultType.HSP_AMIGO_RELATION_RESULT_ALREADY_MATE)) resultInteger = 5;
					else if(resultType.equals(HSPAmigoRelationResultType.HSP_AMIGO_RELATION_RESULT_NO_MATE)) resultInteger = 6;
			
					// Each item adds three fields in this order: memberNo, opponentMemberNo,
					// result code.
					innerMessage += addLongValue(memberNo);
					innerMessage += addLongValue(opponentMemberNo);
					innerMessage += addIntValue(resultInteger);
				}
				// Final layout is handlerNum, count, count item triples, objectNum. With an empty
				// list it is handlerNum, 0, objectNum.
				message += addIntValue(count);
				message += innerMessage;
				
				// The status goes into the map before the message is sent, so it is already there
				// when Unity receives objectNum.
				int objectNum = getObjectNum();
				objectMap.put(objectNum, status);
				message += addIntValue(objectNum);
				
				unity_android_log("HSP UnityPlugin Android", "hsp_amigo_acceptMates_onReceive : " + message);
				// _cbGameObject names the receiving Unity object and starts empty. The method name
				// string must match the receiver on the Unity side.
				UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_amigo_acceptMates_onReceive", message);
			}
		});
    }

    /**
     * 우호관계유저들과의 친구관계를 무시
     * @param mateNos 우호관계 번호
     * @param handlerNum 콜백 핸들러 번호
     */
    public static void hsp_amigo_blockMates(final long[] mateNos, final int handlerNum){
    	unity_android_log("HSP UnityPlugin Android", "hsp_amigo_blockMates");
    	
    	// Same conversion and non-null requirement as in hsp_amigo_acceptMates.
    	List<Long> mateNoList = new ArrayList<Long>();
    	for(long item : mateNos) mateNoList.add(item);
    	
    	HSPAmigo.blockMate(mateNoList, new HSPAmigo.HSPActionMateCB() {
			@Override
			public void onReceive( List<HSPAmigoRelationResult> list, HSPResult status) {
				String message = "";
				message += addIntValue(handlerNum);
				
				int count = 0;
				String innerMessage = "";
				for (HSPAmigoRelationResult item : nonNull(list)) {
					count++;
					long memberNo = item.getMemberNo();
					long opponentMemberNo = item.getOpponentMemberNo();
					HSPAmigoRelationResultType resultType = item.getResult();
					// Same result codes as in hsp_amigo_acceptMates. Keep the mapping identical in
					// every callback.
					int resultInteger = -1;
					if(resultType.equals(HSPAmigoRelationResultType.HSP_AMIGO_RELATION_RESULT_SUCCESS)) resultInteger = 0;
					else if(resultType.equals(HSPAmigoRelationResultType.HSP_AMIGO_RELATION_RESULT_SYSTEM_ERROR)) resultInteger = 1;
					else if(resultType.equals(HSPAmigoRelationResultType.HSP_AMIGO_RELATION_RESULT_ALREADY_ACCEPTED)) resultInteger = 2;
					else if(resultType.equals(HSPAmigoRelationResultType.HSP_AMIGO_RELATION_RESULT_ALREADY_REQUESTED)) resultInteger = 3;
					else if(resultType.equals(HSPAmigoRelationResultType.HSP_AMIGO_RELATION_RESULT_ALREADY_BLOCKED)) resultInteger = 4;
					else if(resultType.equals(HSPAmigoRelationResultType.HSP_AMIGO_RELATION_RESULT_ALREADY_MATE)) resultInteger = 5;
					else if(resultType.equals(HSPAmigoRelationResultType.HSP_AMIGO_RELATION_RESULT_NO_MATE)) resultInteger = 6;
			
					innerMessage += addLongValue(memberNo);
					innerMessage += addLongValue(opponentMemberNo);
					innerMessage += addIntValue(resultInteger);
				}
				message += addIntValue(count);
				message += innerMessage;
				
				int objectNum = getObjectNum();
				objectMap.put(objectNum, status);
				message += addIntValue(objectNum);
				
				unity_android_log("HSP UnityPlugin Android", "hsp_amigo_blockMates_onReceive : " + message);
				// Layout is the same as the accept reply. Only the receiver name differs, and it
				// must match on the Unity side.
				UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_amigo_blockMates_onReceive", message);
			}
		});
    }

    /**
     * Amigo 요청들 차단
     * @param mateNos 우호관계 번호
     * @param handlerNum 콜백 핸들러 번호
     */
    public static void hsp_amigo_blockProposalMates(final long[] mateNos, final int handlerNum){
    	unity_android_log("HSP UnityPlugin Android", "hsp_amigo_blockProposalMates");
    	
    	// Same conversion and non-null requirement as in hsp_amigo_acceptMates.
    	List<Long> mateNoList = new ArrayList<Long>();
    	for(long item : mateNos) mateNoList.add(item);
    	
    	HSPAmigo.blockProposalMates(mateNoList, new HSPAmigo.HSPActionMateCB() {
			@Override
			public void onReceive( List<HSPAmigoRelationResult> list, HSPResult status) {
				String message = "";
				message += addIntValue(handlerNum);
				
				int count = 0;
				String innerMessage = "";
				for (HSPAmigoRelationResult item : nonNull(list)) {
					count++;
					long memberNo = item.getMemberNo();
					long opponentMemberNo = item.getOpponentMemberNo();
					HSPAmigoRelationResultType resultType = item.getResult();
					// Same result codes as in hsp_amigo_acceptMates. Keep the mapping identical in
					// every callback.
					int resultInteger = -1;
					if(resultType.equals(HSPAmigoRelationResultType.HSP_AMIGO_RELATION_RESULT_SUCCESS)) resultInteger = 0;
					else if(resultType.equals(HSPAmigoRelationResultType.HSP_AMIGO_RELATION_RESULT_SYSTEM_ERROR)) resultInteger = 1;
					else if(resultType.equals(HSPAmigoRelationResultType.HSP_AMIGO_RELATION_RESULT_ALREADY_ACCEPTED)) resultInteger = 2;
					else if(resultType.equals(HSPAmigoRelationResultType.HSP_AMIGO_RELATION_RESULT_ALREADY_REQUESTED)) resultInteger = 3;
					else if(resultType.equals(HSPAmigoRelationResultType.HSP_AMIGO_RELATION_RESULT_ALREADY_BLOCKED)) resultInteger = 4;
					else if(resultType.equals(HSPAmigoRelationResultType.HSP_AMIGO_RELATION_RESULT_ALREADY_MATE)) resultInteger = 5;
					else if(resultType.equals(HSPAmigoRelationResultType.HSP_AMIGO_RELATION_RESULT_NO_MATE)) resultInteger = 6;
			
					innerMessage += addLongValue(memberNo);
					innerMessage += addLongValue(opponentMemberNo);
					innerMessage += addIntValue(resultInteger);
				}
				message += addIntValue(count);
				message += innerMessage;
				
				int objectNum = getObjectNum();
				objectMap.put(objectNum, status);
				message += addIntValue(objectNum);
				
				unity_android_log("HSP UnityPlugin Android", "hsp_amigo_blockProposalMates_onReceive : " + message);
				// Layout is the same as the accept reply. Only the receiver name differs.
				UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_amigo_blockProposalMates_onReceive", message);
			}
		});
    }

    /**
     * 이전에 차단한 Amigo의 차단을 해제한
     * @param mateNos 우호관계 번호
     * @param handlerNum 콜백 핸들러 번호
     */
    public static void hsp_amigo_cancelBlockMates(final long[] mateNos, final int handlerNum){
    	unity_android_log("HSP UnityPlugin Android", "hsp_amigo_cancelBlockMates");
    	
    	// Same conversion and non-null requirement as in hsp_amigo_acceptMates.
    	List<Long> mateNoList = new ArrayList<Long>();
    	for(long item : mateNos) mateNoList.add(item);
    	
    	HSPAmigo.cancelBlockMate(mateNoList, new HSPAmigo.HSPActionMateCB() {
			@Override
			public void onReceive( List<HSPAmigoRelationResult> list, HSPResult status) {
				String message = "";
				message += addIntValue(handlerNum);
				
				int count = 0;
				String innerMessage = "";
				for (HSPAmigoRelationResult item : nonNull(list)) {
					count++;
					long memberNo = item.getMemberNo();
					long opponentMemberNo = item.getOpponentMemberNo();
					HSPAmigoRelationResultType resultType = item.getResult();
					// Same result codes as in hsp_amigo_acceptMates. Keep the mapping identical in
					// every callback.
					int resultInteger = -1;
					if(resultType.equals(HSPAmigoRelationResultType.HSP_AMIGO_RELATION_RESULT_SUCCESS)) resultInteger = 0;
					else if(resultType.equals(HSPAmigoRelationResultType.HSP_AMIGO_RELATION_RESULT_SYSTEM_ERROR)) resultInteger = 1;
					else if(resultType.equals(HSPAmigoRelationResultType.HSP_AMIGO_RELATION_RESULT_ALREADY_ACCEPTED)) resultInteger = 2;
					else if(resultType.equals(HSPAmigoRelationResultType.HSP_AMIGO_RELATION_RESULT_ALREADY_REQUESTED)) resultInteger = 3;
					else if(resultType.equals(HSPAmigoRelationResultType.HSP_AMIGO_RELATION_RESULT_ALREADY_BLOCKED)) resultInteger = 4;
					else if(resultType.equals(HSPAmigoRelationResultType.HSP_AMIGO_RELATION_RESULT_ALREADY_MATE)) resultInteger = 5;
					else if(resultType.equals(HSPAmigoRelationResultType.HSP_AMIGO_RELATION_RESULT_NO_MATE)) resultInteger = 6;
			
					innerMessage += addLongValue(memberNo);
					innerMessage += addLongValue(opponentMemberNo);
					innerMessage += addIntValue(resultInteger);
				}
				message += addIntValue(count);
				message += innerMessage;
				
				int objectNum = getObjectNum();
				objectMap.put(objectNum, status);
				message += addIntValue(objectNum);
				
				unity_android_log("HSP UnityPlugin Android", "hsp_amigo_cancelBlockMates_onReceive : " + message);
				// Layout is the same as the accept reply. Only the receiver name differs.
				UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_amigo_cancelBlockMates_onReceive", message);
			}
		});
    }

    /**
     * Amigo 요청들을 삭제
     * @param mateNos 우호관계 번호
     * @param handlerNum 콜백 핸들러 번호
     */
    public static void hsp_amigo_deleteMatesProposal(final long[] mateNos, final int handlerNum){
    	unity_android_log("HSP UnityPlugin Android", "hsp_amigo_deleteMatesProposal");
    	
    	// Same conversion and non-null requirement as in hsp_amigo_acceptMates.
    	List<Long> mateNoList = new ArrayList<Long>();
    	for(long item : mateNos) mateNoList.add(item);
    	
    	HSPAmigo.deleteMateProposal(mateNoList, new HSPAmigo.HSPActionMateCB() {
			@Override
			public void onReceive( List<HSPAmigoRelationResult> list, HSPResult status) {
				String message = "";
				message += addIntValue(handlerNum);
				
				int count = 0;
				String innerMessage = "";
				for (HSPAmigoRelationResult item : nonNull(list)) {
					count++;
					long memberNo = item.getMemberNo();
					long opponentMemberNo = item.getOpponentMemberNo();
					HSPAmigoRelationResultType resultType = item.getResult();
					// Same result codes as in hsp_amigo_acceptMates. Keep the mapping identical in
					// every callback.
					int resultInteger = -1;
					if(resultType.equals(HSPAmigoRelationResultType.HSP_AMIGO_RELATION_RESULT_SUCCESS)) resultInteger = 0;
					else if(resultType.equals(HSPAmigoRelationResultType.HSP_AMIGO_RELATION_RESULT_SYSTEM_ERROR)) resultInteger = 1;
					else if(resultType.equals(HSPAmigoRelationResultType.HSP_AMIGO_RELATION_RESULT_ALREADY_ACCEPTED)) resultInteger = 2;
					else if(resultType.equals(HSPAmigoRelationResultType.HSP_AMIGO_RELATION_RESULT_ALREADY_REQUESTED)) resultInteger = 3;
					else if(resultType.equals(HSPAmigoRelationResultType.HSP_AMIGO_RELATION_RESULT_ALREADY_BLOCKED)) resultInteger = 4;
					else if(resultType.equals(HSPAmigoRelationResultType.HSP_AMIGO_RELATION_RESULT_ALREADY_MATE)) resultInteger = 5;
					else if(resultType.equals(HSPAmigoRelationResultType.HSP_AMIGO_RELATION_RESULT_NO_MATE)) resultInteger = 6;
			
					innerMessage += addLongValue(memberNo);
					innerMessage += addLongValue(opponentMemberNo);
					innerMessage += addIntValue(resultInteger);
				}
				message += addIntValue(count);
				message += innerMessage;
				
				int objectNum = getObjectNum();
				objectMap.put(objectNum, status);
				message += addIntValue(objectNum);
				
				unity_android_log("HSP UnityPlugin Android", "hsp_amigo_deleteMatesProposal_onReceive : " + message);
				// The receiver name says MatesProposal while the HSPAmigo call is
				// deleteMateProposal. The Unity side must use this exact string.
				UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_amigo_deleteMatesProposal_onReceive", message);
			}
		});
    }

    /**
     * 팔로워를 해임한다.
     * @param mateNos 우호관계 번호
     * @param handlerNum 콜백 핸들러 번호
     */
    public static void hsp_amigo_dismissFollowers(final long[] mateNos, final int handlerNum){
    	unity_android_log("HSP UnityPlugin Android", "hsp_amigo_dismissFollowers");
    	
    	// Same conversion and non-null requirement as in hsp_amigo_acceptMates.
    	List<Long> mateNoList = new ArrayList<Long>();
    	for(long item : mateNos) mateNoList.add(item);
    	
    	HSPAmigo.dismissFollowers(mateNoList, new HSPAmigo.HSPActionMateCB() {
			@Override
			public void onReceive( List<HSPAmigoRelationResult> list, HSPResult status) {
				String message = "";
				message += addIntValue(handlerNum);
				
				int count = 0;
				String innerMessage = "";
				for (HSPAmigoRelationResult item : nonNull(list)) {
					count++;
					long memberNo = item.getMemberNo();
					long opponentMemberNo = item.getOpponentMemberNo();
					HSPAmigoRelationResultType resultType = item.getResult();
					// Same result codes as in hsp_amigo_acceptMates. Keep the mapping identical in
					// every callback.
					int resultInteger = -1;
					if(resultType.equals(HSPAmigoRelationResultType.HSP_AMIGO_RELATION_RESULT_SUCCESS)) resultInteger = 0;
					else if(resultType.equals(HSPAmigoRelationResultType.HSP_AMIGO_RELATION_RESULT_SYSTEM_ERROR)) resultInteger = 1;
					else if(resultType.equals(HSPAmigoRelationResultType.HSP_AMIGO_RELATION_RESULT_ALREADY_ACCEPTED)) resultInteger = 2;
					else if(resultType.equals(HSPAmigoRelationResultType.HSP_AMIGO_RELATION_RESULT_ALREADY_REQUESTED)) resultInteger = 3;
					else if(resultType.equals(HSPAmigoRelationResultType.HSP_AMIGO_RELATION_RESULT_ALREADY_BLOCKED)) resultInteger = 4;
					else if(resultType.equals(HSPAmigoRelationResultType.HSP_AMIGO_RELATION_RESULT_ALREADY_MATE)) resultInteger = 5;
					else if(resultType.equals(HSPAmigoRelationResultType.HSP_AMIGO_RELATION_RESULT_NO_MATE)) resultInteger = 6;
			
					innerMessage += addLongValue(memberNo);
					innerMessage += addLongValue(opponentMemberNo);
					innerMessage += addIntValue(resultInteger);
				}
				message += addIntValue(count);
				message += innerMessage;
				
				int objectNum = getObjectNum();
				objectMap.put(objectNum, status);
				message += addIntValue(objectNum);
				
				unity_android_log("HSP UnityPlugin Android", "hsp_amigo_dismissFollowers_onReceive : " + message);
				// Layout is the same as the accept reply. Only the receiver name differs.
				UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_amigo_dismissFollowers_onReceive", message);
			}
		});
    }

    // Amigo
    static public void hsp_amigo_dismissMates(long[] targerMemberNos, final int fHandlerNum) {
        // Sends a dismiss request for each member number and reports one (member, opponent, result
        // tag) triple per result to the Unity callback object. Unlike the query callbacks, the
        // results are encoded whether or not the call succeeded.
        unity_android_log("HSP UnityPlugin Android", "hsp_amigo_dismissMates");
        // The HSP call takes a List<Long>, so the primitive array is boxed element by element. A
        // null array throws at .length, and an empty array yields an empty list.
        List<Long> _targerMemberNos = new ArrayList<Long>();
        for (int i = 0; i < targerMemberNos.length; i++) {
            _targerMemberNos.add(targerMemberNos[i]);
        }

        HSPAmigo.dismissMate(_targerMemberNos, new HSPAmigo.HSPActionMateCB() {
            @Override
            public void onReceive(List<HSPAmigoRelationResult> results, HSPResult result) {
                int count = 0;
                // The handler number is always the first field, so the Unity side can match this
                // message to the call that started it.
                String tmpStr = "" + addIntValue(fHandlerNum);
                String tmpStrSub = "";
                for (HSPAmigoRelationResult results_item : nonNull(results)) {
                    count++;

                    long myMemberNo = results_item.getMemberNo();
                    long receiverMemberNo = results_item.getOpponentMemberNo();
                    HSPAmigo.HSPAmigoRelationResultType relationResultTag = results_item.getResult();

                    // HSP_AMIGO_RELATION_RESULT_SUCCESS = 0,  //성공
                    // HSP_AMIGO_RELATION_RESULT_SYSTEM_ERROR = 1,  //시스템에러
                    // HSP_AMIGO_RELATION_RESULT_ALREADY_ACCEPTED = 2,  //이미 친구 수락받음
                    // HSP_AMIGO_RELATION_RESULT_ALREADY_REQUESTED = 3,  //이미 아미고 요청을 하였음
                    // HSP_AMIGO_RELATION_RESULT_ALREADY_BLOCKED = 4,  //이미 아미고에 차단함
                    // HSP_AMIGO_RELATION_RESULT_ALREADY_MATE = 5,  //이미 친한 친구임
                    // HSP_AMIGO_RELATION_RESULT_NO_MATE = 6,  //친한 친구가 아님
                    int relationResultTagInt = -1;
                    // A result type not listed below leaves the tag at -1, so the Unity side must
                    // accept -1 as well as 0 to 6.
                    if (relationResultTag.equals(HSPAmigo.HSPAmigoRelationResultType.HSP_AMIGO_RELATION_RESULT_SUCCESS))
                        relationResultTagInt = 0;
                    else if (relationResultTag.equals(HSPAmigo.HSPAmigoRelationResultType.HSP_AMIGO_RELATION_RESULT_SYSTEM_ERROR))
                        relationResultTagInt = 1;
                    else if (relationResultTag.equals(HSPAmigo.HSPAmigoRelationResultType.HSP_AMIGO_RELATION_RESULT_ALREADY_ACCEPTED))
                        relationResultTagInt = 2;
                    else if (relationResultTag.equals(HSPAmigo.HSPAmigoRelationResultType.HSP_AMIGO_RELATION_RESULT_ALREADY_REQUESTED))
                        relationResultTagInt = 3;
                    else if (relationResultTag.equals(HSPAmigo.HSPAmigoRelationResultType.HSP_AMIGO_RELATION_RESULT_ALREADY_BLOCKED))
                        relationResultTagInt = 4;
                    else if (relationResultTag.equals(HSPAmigo.HSPAmigoRelationResultType.HSP_AMIGO_RELATION_RESULT_ALREADY_MATE))
                        relationResultTagInt = 5;
                    else if (relationResultTag.equals(HSPAmigo.HSPAmigoRelationResultType.HSP_AMIGO_RELATION_RESULT_NO_MATE))
                        relationResultTagInt = 6;

                    tmpStrSub += addLongValue(myMemberNo);
                    tmpStrSub += addLongValue(receiverMemberNo);
                    tmpStrSub += addIntValue(relationResultTagInt);
                }
                // The count is only known once the loop ends, so the per-result fields are
                // gathered in tmpStrSub and appended after it. For two results the message reads:
                // handler, 2, my1, opponent1, tag1, my2, opponent2, tag2, object number.
                tmpStr += addIntValue(count);
                tmpStr += tmpStrSub;
                int objectNum = getObjectNum();
                // The HSPResult is kept in objectMap under a new number, and that number is the
                // last field sent, so the Unity side can refer back to this result. Each callback
                // adds one entry.
                objectMap.put(objectNum, result);
                tmpStr += addIntValue(objectNum);

                unity_android_log("HSP UnityPlugin Android", "hsp_amigo_dismissMates_onReceive : " + tmpStr);
                UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_amigo_dismissMates_onReceive", tmpStr);
            }
        });
    }

    /**
     * Same encoding as hsp_amigo_dismissMates: handler, count, one triple per result, then the
     * object number. Only the HSP call and the callback method name differ.
     */
    static public void hsp_amigo_proposeMates(long[] targerMemberNos, final int fHandlerNum) {
        unity_android_log("HSP UnityPlugin Android", "hsp_amigo_proposeMates");

        // Boxed into a List<Long> for the HSP call. A null array throws here, before any request
        // is made.
        List<Long> _targerMemberNos = new ArrayList<Long>();
        for (int i = 0; i < targerMemberNos.length; i++) {
            _targerMemberNos.add(targerMemberNos[i]);
        }

        HSPAmigo.proposeMate(_targerMemberNos, new HSPAmigo.HSPActionMateCB() {
            @Override
            public void onReceive(List<HSPAmigoRelationResult> results, HSPResult result) {
                int count = 0;
                String tmpStr = "" + addIntValue(fHandlerNum);
                String tmpStrSub = "";
                for (HSPAmigoRelationResult results_item : nonNull(results)) {
                    count++;

                    long myMemberNo = results_item.getMemberNo();
                    long receiverMemberNo = results_item.getOpponentMemberNo();
                    HSPAmigo.HSPAmigoRelationResultType relationResultTag = results_item.getResult();

                    // HSP_AMIGO_RELATION_RESULT_SUCCESS = 0,  //성공
                    // HSP_AMIGO_RELATION_RESULT_SYSTEM_ERROR = 1,  //시스템에러
                    // HSP_AMIGO_RELATION_RESULT_ALREADY_ACCEPTED = 2,  //이미 친구 수락받음
                    // HSP_AMIGO_RELATION_RESULT_ALREADY_REQUESTED = 3,  //이미 아미고 요청을 하였음
                    // HSP_AMIGO_RELATION_RESULT_ALREADY_BLOCKED = 4,  //이미 아미고에 차단함
                    // HSP_AMIGO_RELATION_RESULT_ALREADY_MATE = 5,  //이미 친한 친구임
                    // HSP_AMIGO_RELATION_RESULT_NO_MATE = 6,  //친한 친구가 아님
                    int relationResultTagInt = -1;
                    // Unmapped result types are sent as -1.
                    if (relationResultTag.equals(HSPAmigo.HSPAmigoRelationResultType.HSP_AMIGO_RELATION_RESULT_SUCCESS))
                        relationResultTagInt = 0;
                    else if (relationResultTag.equals(HSPAmigo.HSPAmigoRelationResultType.HSP_AMIGO_RELATION_RESULT_SYSTEM_ERROR))
                        relationResultTagInt = 1;
                    else if (relationResultTag.equals(HSPAmigo.HSPAmigoRelationResultType.HSP_AMIGO_RELATION_RESULT_ALREADY_ACCEPTED))
                        relationResultTagInt = 2;
                    else if (relationResultTag.equals(HSPAmigo.HSPAmigoRelationResultType.HSP_AMIGO_RELATION_RESULT_ALREADY_REQUESTED))
                        relationResultTagInt = 3;
                    else if (relationResultTag.equals(HSPAmigo.HSPAmigoRelationResultType.HSP_AMIGO_RELATION_RESULT_ALREADY_BLOCKED))
                        relationResultTagInt = 4;
                    else if (relationResultTag.equals(HSPAmigo.HSPAmigoRelationResultType.HSP_AMIGO_RELATION_RESULT_ALREADY_MATE))
                        relationResultTagInt = 5;
                    else if (relationResultTag.equals(HSPAmigo.HSPAmigoRelationResultType.HSP_AMIGO_RELATION_RESULT_NO_MATE))
                        relationResultTagInt = 6;

                    tmpStrSub += addLongValue(myMemberNo);
                    tmpStrSub += addLongValue(receiverMemberNo);
                    tmpStrSub += addIntValue(relationResultTagInt);
                }
                // Count first, then the triples collected in the loop, matching the order the
                // Unity side reads.
                tmpStr += addIntValue(count);
                tmpStr += tmpStrSub;
                int objectNum = getObjectNum();
                objectMap.put(objectNum, result);
                tmpStr += addIntValue(objectNum);

                unity_android_log("HSP UnityPlugin Android", "hsp_amigo_proposeMates_onReceive : " + tmpStr);
                UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_amigo_proposeMates_onReceive", tmpStr);
            }
        });
    }

    /**
     * Queries blocked members starting from startMemberNo, at most n as passed to HSP. On success
     * the message is handler, list size, each member number, then the object number.
     */
    static public void hsp_amigo_queryAmigoBlockingMembers(long startMemberNo, long n, final int fHandlerNum) {
        unity_android_log("HSP UnityPlugin Android", "hsp_amigo_queryAmigoBlockingMembers");
        HSPAmigo.queryAmigoBlockingMembers(startMemberNo, n, new HSPAmigo.HSPQueryMateCB() {
            @Override
            public void onReceive(List<Long> memberNos, HSPResult result) {
                String tmpStr = "" + addIntValue(fHandlerNum);
                if (result.isSuccess()) {
                    tmpStr += addIntValue(memberNos.size());
                    for (Long memberNo : memberNos)
                        tmpStr += addLongValue(memberNo);
                } else {
                    // On failure a zero takes the count's place and no member numbers follow.
                    tmpStr += addLongValue(0);
                }
                int objectNum = getObjectNum();
                objectMap.put(objectNum, result);
                tmpStr += addIntValue(objectNum);

                unity_android_log("HSP UnityPlugin Android", "hsp_amigo_queryAmigoBlockingMembers_onReceive : " + tmpStr);
                UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_amigo_queryAmigoBlockingMembers_onReceive", tmpStr);
            }
        });
    }

    /**
     * On success the message is handler, count, then object number. On failure zero replaces the
     * count.
     */
    static public void hsp_amigo_queryAmigoBlockingMembersCount(final int fHandlerNum) {
        unity_android_log("HSP UnityPlugin Android", "hsp_amigo_queryAmigoBlockingMembersCount");
        HSPAmigo.queryAmigoBlockingMembersCount(new HSPAmigo.HSPQueryCountCB() {
            @Override
            public void onReceive(long count, HSPResult result) {
                String tmpStr = "" + addIntValue(fHandlerNum);
                if (result.isSuccess()) {
                    tmpStr += addLongValue(count);
                } else {
                    // Zero is sent on failure, so the count field is present either way.
                    tmpStr += addLongValue(0);
                }
                int objectNum = getObjectNum();
                objectMap.put(objectNum, result);
                tmpStr += addIntValue(objectNum);

                unity_android_log("HSP UnityPlugin Android", "hsp_amigo_queryAmigoBlockingMembersCount_onReceive : " + tmpStr);
                UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_amigo_queryAmigoBlockingMembersCount_onReceive", tmpStr);
            }
        });
    }

    /**
     * Same layout as the blocking-members query: handler, size, member numbers, object number.
     */
    static public void hsp_amigo_queryAmigoMates(long memberNo, long n, final int fHandlerNum) {
        unity_android_log("HSP UnityPlugin Android", "hsp_amigo_queryAmigoMates");
        HSPAmigo.queryAmigoMates(memberNo, n, new HSPAmigo.HSPQueryMateCB() {
            @Override
            public void onReceive(List<Long> memberNos, HSPResult result) {
                String tmpStr = "" + addIntValue(fHandlerNum);
                if (result.isSuccess()) {
                    tmpStr += addIntValue(memberNos.size());
                    for (Long memberNo : memberNos)
                        tmpStr += addLongValue(memberNo);
                } else {
                    // On failure a zero takes the count's place and no member numbers follow.
                    tmpStr += addLongValue(0);
                }
                int objectNum = getObjectNum();
                objectMap.put(objectNum, result);
                tmpStr += addIntValue(objectNum);

                unity_android_log("HSP UnityPlugin Android", "hsp_amigo_queryAmigoMates_onReceive : " + tmpStr);
                UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_amigo_queryAmigoMates_onReceive", tmpStr);
            }
        });
    }

    /**
     * Sends handler, count (zero on failure), then object number.
     */
    static public void hsp_amigo_queryAmigoMatesCount(final int fHandlerNum) {
        unity_android_log("HSP UnityPlugin Android", "hsp_amigo_queryAmigoMatesCount");
        HSPAmigo.queryAmigoMatesCount(new HSPAmigo.HSPQueryCountCB() {
            @Override
            public void onReceive(long count, HSPResult result) {
                String tmpStr = "" + addIntValue(fHandlerNum);
                if (result.isSuccess()) {
                    tmpStr += addLongValue(count);
                } else {
                    tmpStr += addLongValue(0);
                }
                int objectNum = getObjectNum();
                objectMap.put(objectNum, result);
                tmpStr += addIntValue(objectNum);

                unity_android_log("HSP UnityPlugin Android", "hsp_amigo_queryAmigoMatesCount_onReceive : " + tmpStr);
                UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_amigo_queryAmigoMatesCount_onReceive", tmpStr);
            }
        });
    }

    /**
     * Returns the extra data string for one member. On failure an empty string is sent in its
     * place, so the field is always present.
     */
    static public void hsp_amigo_queryExtraData(long targerMemberNo, final int fHandlerNum) {
        unity_android_log("HSP UnityPlugin Android", "hsp_amigo_queryExtraData");
        HSPAmigo.queryExtraData(targerMemberNo, new HSPAmigo.HSPQueryExtraDataCB() {
            @Override
            public void onReceive(String extraData, HSPResult result) {
                String tmpStr = "" + addIntValue(fHandlerNum);
                if (result.isSuccess()) {
                    tmpStr += addStringValue(extraData);
                } else {
                    tmpStr += addStringValue("");
                }
                int objectNum = getObjectNum();
                objectMap.put(objectNum, result);
                tmpStr += addIntValue(objectNum);

                unity_android_log("HSP UnityPlugin Android", "hsp_amigo_queryExtraData_onReceive : " + tmpStr);
                UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_amigo_queryExtraData_onReceive", tmpStr);
            }
        });
    }

    /**
     * followingType: 0 follower, 1 followee, 2 mutual follow.
     */
    static public void hsp_amigo_queryFollowingCount(int followingType, final int fHandlerNum) {
        unity_android_log("HSP UnityPlugin Android", "hsp_amigo_queryFollowingCount");

        HSPAmigo.HSPAmigoFollowingType followingTypeV = HSPAmigo.HSPAmigoFollowingType.HSP_AMIGO_FOLLOWER;
        // Only 0, 1 and 2 map to distinct types. Any other value falls back to follower rather
        // than failing.
        switch (followingType) {
            case 0:
                followingTypeV = HSPAmigo.HSPAmigoFollowingType.HSP_AMIGO_FOLLOWER;
                break;
            case 1:
                followingTypeV = HSPAmigo.HSPAmigoFollowingType.HSP_AMIGO_FOLLOWEE;
                break;
            case 2:
                followingTypeV = HSPAmigo.HSPAmigoFollowingType.HSP_AMIGO_MUTUAL_FOLLOW;
                break;
            default:
                followingTypeV = HSPAmigo.HSPAmigoFollowingType.HSP_AMIGO_FOLLOWER;
                break;
        }


        HSPAmigo.queryFollowingCount(followingTypeV, new HSPAmigo.HSPQueryCountCB() {
            @Override
            public void onReceive(long count, HSPResult result) {
                String tmpStr = "" + addIntValue(fHandlerNum);
                if (result.isSuccess()) {
                    tmpStr += addLongValue(count);
                } else {
                    // Zero replaces the count on failure.
                    tmpStr += addLongValue(0);
                }
                int objectNum = getObjectNum();
                objectMap.put(objectNum, result);
                tmpStr += addIntValue(objectNum);

                unity_android_log("HSP UnityPlugin Android", "hsp_amigo_queryFollowingCount_onReceive : " + tmpStr);
                UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_amigo_queryFollowingCount_onReceive", tmpStr);

            }
        });
    }

    /**
     * Same type mapping as hsp_amigo_queryFollowingCount. The reply lists member numbers the same
     * way as the mate queries.
     */
    static public void hsp_amigo_queryFollowingList(int followingType, long startMemberNo, long n, final int fHandlerNum) {
        unity_android_log("HSP UnityPlugin Android", "hsp_amigo_queryFollowingList");

        HSPAmigo.HSPAmigoFollowingType followingTypeV = HSPAmigo.HSPAmigoFollowingType.HSP_AMIGO_FOLLOWER;
        // Values outside 0 to 2 are treated as follower.
        switch (followingType) {
            case 0:
                followingTypeV = HSPAmigo.HSPAmigoFollowingType.HSP_AMIGO_FOLLOWER;
                break;
            case 1:
                followingTypeV = HSPAmigo.HSPAmigoFollowingType.HSP_AMIGO_FOLLOWEE;
                break;
            case 2:
                followingTypeV = HSPAmigo.HSPAmigoFollowingType.HSP_AMIGO_MUTUAL_FOLLOW;
                break;
            default:
                followingTypeV = HSPAmigo.HSPAmigoFollowingType.HSP_AMIGO_FOLLOWER;
                break;
        }


        HSPAmigo.queryFollowingList(followingTypeV, startMemberNo, n, new HSPAmigo.HSPQueryMateCB() {
            @Override
            public void onReceive(List<Long> memberNos, HSPResult result) {
                String tmpStr = "" + addIntValue(fHandlerNum);
                if (result.isSuccess()) {
                    tmpStr += addIntValue(memberNos.size());
                    for (Long memberNo : memberNos)
                        tmpStr += addLongValue(memberNo);
                } else {
                    // On failure a zero takes the count's place and no member numbers follow.
                    tmpStr += addLongValue(0);
                }
                int objectNum = getObjectNum();
                objectMap.put(objectNum, result);
                tmpStr += addIntValue(objectNum);

                unity_android_log("HSP UnityPlugin Android", "hsp_amigo_queryFollowingList_onReceive : " + tmpStr);
                UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_amigo_queryFollowingList_onReceive", tmpStr);

            }
        });
    }

    /**
     * Sends handler, the limit (zero on failure), then object number.
     */
    static public void hsp_amigo_queryMatesLimitCount(final int fHandlerNum) {
        unity_android_log("HSP UnityPlugin Android", "hsp_amigo_queryMatesLimitCount");
        HSPAmigo.queryMatesLimitCount(new HSPAmigo.HSPQueryMateLimitCountCB() {
            @Override
            public void onReceive(long l, HSPResult hspResult) {
                String tmpStr = "" + addIntValue(fHandlerNum);
                if (hspResult.isSuccess()) {
                    tmpStr += addLongValue(l);
                } else {
                    tmpStr += addLongValue(0);
                }
                int objectNum = getObjectNum();
                // Stored like every other callback's result, so the Unity side reads this object
                // number the same way.
                objectMap.put(objectNum, hspResult);
                tmpStr += addIntValue(objectNum);

                unity_android_log("HSP UnityPlugin Android", "hsp_amigo_queryMatesLimitCount_onReceive : " + tmpStr);
                UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_amigo_queryMatesLimitCount_onReceive", tmpStr);
            }
        });
    }

	// Amigo
	// Queries the mates proposed from or to the current user
	@SuppressWarnings("static-access")
	public static void hsp_amigo_queryProposedMates(int proposedType, long offset, long limit, final int fHandlerNum){
		unity_android_log("HSP UnityPlugin Android", "hsp_amigo_queryProposedMates");
		
		// The static-access suppression is needed because the switch below reads enum constants
		// through the proposed_type variable rather than through the type.
		HSPAmigoProposedType  proposed_type = HSPAmigoProposedType.HSP_AMIGO_PROPOSED_FROM_ME;
		
		// 0 maps to FROM_ME and 1 to TO_ME. Any other value falls back to FROM_ME instead of
		// failing.
		switch(proposedType){
		case 0:
			proposed_type = proposed_type.HSP_AMIGO_PROPOSED_FROM_ME;
			break;
		case 1:
			proposed_type = proposed_type.HSP_AMIGO_PROPOSED_TO_ME;
			break;
		default:
			proposed_type = proposed_type.HSP_AMIGO_PROPOSED_FROM_ME;
			break;
		}
		
		HSPAmigo.queryProposedMates(proposed_type, offset, limit, new HSPQueryMateCB() {
			
			@Override
			public void onReceive(List<Long> mates, HSPResult result) {
				
				String result_str = "";
				// The handler number goes first so Unity can route the reply to the call that is
				// waiting. The field order here must match the parser on the Unity side.
				result_str += addIntValue(fHandlerNum);
				
				if (result.isSuccess()) {
					// The count comes before the mate numbers so the reader knows how many to
					// take. For example, mates [11, 42] give 2, then 11, then 42.
					result_str += addIntValue(mates.size());
					for (long mate : mates) {
						result_str += addLongValue(mate);
					}
				}else {
					// On failure only a zero count is written and no mate numbers follow.
					result_str += addLongValue(0);
				}
				
				// A Java object cannot travel through UnitySendMessage, so the result is kept in
				// objectMap and only its number is sent. The number is always the last field.
				int objectNum = getObjectNum();
				objectMap.put(objectNum, result);
				result_str += addIntValue(objectNum);
					
				unity_android_log("HSP UnityPlugin Android", "hsp_amigo_queryProposedMates_onReceive : " + result_str);
				// The method name string must match the receiving Unity method exactly, or the
				// reply is not delivered.
				UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_amigo_queryProposedMates_onReceive",result_str);
			}
		});
	}

	// Queries the number of mates proposed from or to the current user
	@SuppressWarnings("static-access")
	public static void hsp_amigo_queryProposedMatesCount(int proposedType, final int fHandlerNum){
		unity_android_log("HSP UnityPlugin Android", "hsp_amigo_queryProposedMatesCount");
		
		HSPAmigoProposedType  proposed_type = HSPAmigoProposedType.HSP_AMIGO_PROPOSED_FROM_ME;
		
		// Uses the same mapping as hsp_amigo_queryProposedMates.
		switch(proposedType){
		case 0:
			proposed_type = proposed_type.HSP_AMIGO_PROPOSED_FROM_ME;
			break;
		case 1:
			proposed_type = proposed_type.HSP_AMIGO_PROPOSED_TO_ME;
			break;
		default:
			proposed_type = proposed_type.HSP_AMIGO_PROPOSED_FROM_ME;
			break;
		}
		
		HSPAmigo.queryProposedMatesCount(proposed_type, new HSPQueryCountCB() {
			
			@Override
			public void onReceive(long count, HSPResult result) {
				
				String result_str = "";
				result_str += addIntValue(fHandlerNum);
				
				if (result.isSuccess()) {
					result_str += addLongValue(count);
				}else {
					// A failed query also reports 0. Unity can tell it apart from a real zero only
					// through the stored result.
					result_str += addLongValue(0);
				}
				
				int objectNum = getObjectNum();
				objectMap.put(objectNum, result);
				result_str += addIntValue(objectNum);
								
				unity_android_log("HSP UnityPlugin Android", "hsp_amigo_queryProposedMatesCount_onReceive : " + result_str);
				UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_amigo_queryProposedMatesCount_onReceive",result_str);				
			}
		});
	}

	// Queries the relations with the given members
	@SuppressWarnings("static-access")
	public static void hsp_amigo_queryRelations(long[] opponent_mbrno_array, final int fHandlerNum){
		unity_android_log("HSP UnityPlugin Android", "hsp_amigo_queryRelations");
		
		// The SDK takes a List<Long>, so the primitive array is boxed one element at a time. An
		// empty array gives an empty list.
		List<Long> opponent_mbrno = new ArrayList<Long>();
		
		for (long mbrno : opponent_mbrno_array) {
			opponent_mbrno.add(mbrno);
		}
		
		HSPAmigo.queryRelations(opponent_mbrno, new HSPAmigoRelationInfoCB() {
			
			@Override
			public void onReceive(List<HSPAmigoRelationInfo> relationdInfo, HSPResult result) {
				
				String result_str = "";
				result_str += addIntValue(fHandlerNum);		// handler
				int fOpponentMemberNum = 0;
				String fRelationArray = "";
				
				// The list is read whatever the result says. An empty or null list yields a count of 0 and
				// no relation fields.
				if (relationdInfo != null && relationdInfo.size() > 0) {
					for (HSPAmigoRelationInfo hspAmigoRI : relationdInfo) {
						
						fOpponentMemberNum++;
						
						// Each relation adds seven fields in a fixed order: group, member,
						// opponent, code, social point, extra data and reg date.
						String fGroupID = hspAmigoRI.getGroupId();
						long fMemberNo = hspAmigoRI.getMemberNo();
						long fOpponentMemberNo = hspAmigoRI.getOpponentMemberNo();
						HSPAmigoRelationCode fRelationCode = hspAmigoRI.getRelationCode();
						long fSocialPoint = hspAmigoRI.getSocialPoint();
						String fExtraData = hspAmigoRI.getExtraData();
						String fRegDate = hspAmigoRI.getRegDate();
						
						// Relation codes are sent as 0 MATE, 1 MATE_PROPOSED, 2
						// MATE_PROPOSAL_BLOCK, 3 MATE_BLOCK and 4 NONE. Any other code stays -1.
						int param = -1;
						if (fRelationCode.equals(HSPAmigoRelationCode.HSP_AMIGO_RELATION_MATE)) {
							param = 0;
						}else if (fRelationCode.equals(HSPAmigoRelationCode.HSP_AMIGO_RELATION_MATE_PROPOSED)){
							param = 1;
						}else if (fRelationCode.equals(HSPAmigoRelationCode.HSP_AMIGO_RELATION_MATE_PROPOSAL_BLOCK)){
							param = 2;
						}else if (fRelationCode.equals(HSPAmigoRelationCode.HSP_AMIGO_RELATION_MATE_BLOCK)){
							param = 3;
						}else if (fRelationCode.equals(HSPAmigoRelationCode.HSP_AMIGO_RELATION_NONE)){
							param = 4;
						}
						
						// group
						fRelationArray += addStringValue(fGroupID);
						// member no
						fRelationArray += addLongValue(fMemberNo);
						// opponent member no
						fRelationArray += addLongValue(fOpponentMemberNo);
						// relation code
						fRelationArray += addIntValue(param);
						// socialpoint
						fRelationArray += addLongValue(fSocialPoint);
						// ExtraData
						fRelationArray += addStringValue(fExtraData);
						// RegDate
						fRelationArray += addStringValue(fRegDate);
					}
				}
				
				// The count is written before the fields so Unity reads that many groups of seven.
				// Two relations give 14 fields between the count and the object number.
				result_str += addIntValue(fOpponentMemberNum);	//fOpponentMemberNum
				result_str += fRelationArray;					//fRelationArray
				
				int objectNum = getObjectNum();
				objectMap.put(objectNum, result);
				result_str += addIntValue(objectNum);
				
				unity_android_log("HSP UnityPlugin Android", "hsp_amigo_queryRelations_onReceive : " + result_str);
				UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_amigo_queryRelations_onReceive",result_str);	
			}
		});
	}

	// Queries all relations with the given members
	@SuppressWarnings("static-access")
	public static void hsp_amigo_queryRelationsAll(long[] opponent_mbrno_array, final int fHandlerNum){
		unity_android_log("HSP UnityPlugin Android", "hsp_amigo_queryRelationsAll");
		
		List<Long> opponent_mbrno = new ArrayList<Long>();
		
		for (long mbrno : opponent_mbrno_array) {
			opponent_mbrno.add(mbrno);
		}
		
		// Encoded the same way as hsp_amigo_queryRelations; only the SDK call differs.
		HSPAmigo.queryRelationsAll(opponent_mbrno, new HSPAmigoRelationInfoCB() {
			
			@Override
			public void onReceive(List<HSPAmigoRelationInfo> relationdInfo, HSPResult result) {
				 
				String result_str = "";
				result_str += addIntValue(fHandlerNum);		// handler
				int fOpponentMemberNum = 0;
				String fRelationArray = "";
				
				if (relationdInfo != null && relationdInfo.size() > 0) {
					for (HSPAmigoRelationInfo hspAmigoRI : relationdInfo) {
						
						fOpponentMemberNum++;
						
						String fGroupID = hspAmigoRI.getGroupId();
						long fMemberNo = hspAmigoRI.getMemberNo();
						long fOpponentMemberNo = hspAmigoRI.getOpponentMemberNo();
						HSPAmigoRelationCode fRelationCode = hspAmigoRI.getRelationCode();
						long fSocialPoint = hspAmigoRI.getSocialPoint();
						String fExtraData = hspAmigoRI.getExtraData();
						String fRegDate = hspAmigoRI.getRegDate();
						
						int param = -1;
						if (fRelationCode.equals(HSPAmigoRelationCode.HSP_AMIGO_RELATION_MATE)) {
							param = 0;
						}else if (fRelationCode.equals(HSPAmigoRelationCode.HSP_AMIGO_RELATION_MATE_PROPOSED)){
							param = 1;
						}else if (fRelationCode.equals(HSPAmigoRelationCode.HSP_AMIGO_RELATION_MATE_PROPOSAL_BLOCK)){
							param = 2;
						}else if (fRelationCode.equals(HSPAmigoRelationCode.HSP_AMIGO_RELATION_MATE_BLOCK)){
							param = 3;
						}else if (fRelationCode.equals(HSPAmigoRelationCode.HSP_AMIGO_RELATION_NONE)){
							param = 4;
						}
						
						// group
						fRelationArray += addStringValue(fGroupID);
						// member no
						fRelationArray += addLongValue(fMemberNo);
						// opponent member no
						fRelationArray += addLongValue(fOpponentMemberNo);
						// relation code
						fRelationArray += addIntValue(param);
						// socialpoint
						fRelationArray += addLongValue(fSocialPoint);
						// ExtraData
						fRelationArray += addStringValue(fExtraData);
						// RegDate
						fRelationArray += addStringValue(fRegDate);
					}
				}
				
				result_str += addIntValue(fOpponentMemberNum);	//fOpponentMemberNum
				result_str += fRelationArray;					//fRelationArray
				
				int objectNum = getObjectNum();
				objectMap.put(objectNum, result);
				result_str += addIntValue(objectNum);
				
				unity_android_log("HSP UnityPlugin Android", "hsp_amigo_queryRelationsAll_onReceive : " + result_str);
				UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_amigo_queryRelationsAll_onReceive",result_str);	
			}
		});
	}

	// Queries the social point with the given member
	@SuppressWarnings("static-access")
	public static void hsp_amigo_querySocialPoint(long opponent_mbrno, final int fHandlerNum){
		unity_android_log("HSP UnityPlugin Android", "hsp_amigo_querySocialPoint");
		
		HSPAmigo.querySocialPoint(opponent_mbrno, new HSPQuerySocialPointCB() {
			
			@Override
			public void onReceive(long pointValue, HSPResult result) {

				String result_str = "";
				result_str += addIntValue(fHandlerNum);
				
				if (result.isSuccess()) {
					result_str += addLongValue(pointValue);
				}else {
					// A failed query reports a point value of 0.
					result_str += addLongValue(0);
				}
				
				int objectNum = getObjectNum();
				objectMap.put(objectNum, result);
				result_str += addIntValue(objectNum);
				
				unity_android_log("HSP UnityPlugin Android", "hsp_amigo_querySocialPoint_onReceive : " + result_str);
				UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_amigo_querySocialPoint_onReceive",result_str);
			 }
		});
	}

	// Rejects the mate proposals of the given members
	@SuppressWarnings("static-access")
	public static void hsp_amigo_rejectMates(long[] opponent_mbrno_array, final int fHandlerNum){
		unity_android_log("HSP UnityPlugin Android", "hsp_amigo_rejectMates");
		
		List<Long> opponent_mbrno = new ArrayList<Long>();
		
		for (long mbrno : opponent_mbrno_array) {
			opponent_mbrno.add(mbrno);
		}
		
		HSPAmigo.rejectMate(opponent_mbrno, new HSPAmigo.HSPActionMateCB() {
			
			@Override
			public void onReceive(List<HSPAmigoRelationResult> relationdResult, HSPResult result) {

				String result_str = "";
				result_str += addIntValue(fHandlerNum);		// handler
				int fOpponentMemberNum = 0;
				String fRelationArray = "";
				
				// The list is read whatever the result says. An empty or null list yields a count of 0 and
				// no entries.
				if (relationdResult != null && relationdResult.size() >0) {
					for (HSPAmigoRelationResult hspAmigoRRT : relationdResult) {
						fOpponentMemberNum++;
						
						// Each entry adds three fields in a fixed order: member, opponent and
						// result code.
						long fMemberNo = hspAmigoRRT.getMemberNo();
						long fOpponentMemberNo = hspAmigoRRT.getOpponentMemberNo();
						HSPAmigoRelationResultType fRelationCodeType = hspAmigoRRT.getResult();
						
						// Result types are sent as 0 SUCCESS, 1 SYSTEM_ERROR, 2 ALREADY_ACCEPTED,
						// 3 ALREADY_REQUESTED, 4 ALREADY_BLOCKED, 5 ALREADY_MATE and 6 NO_MATE.
						// Any other type stays -1.
						int p_param = -1;
						
						if (fRelationCodeType.equals(HSPAmigoRelationResultType.HSP_AMIGO_RELATION_RESULT_SUCCESS)) {
							p_param = 0;
						}else if (fRelationCodeType.equals(HSPAmigoRelationResultType.HSP_AMIGO_RELATION_RESULT_SYSTEM_ERROR)){
							p_param = 1;
						}else if (fRelationCodeType.equals(HSPAmigoRelationResultType.HSP_AMIGO_RELATION_RESULT_ALREADY_ACCEPTED)){
							p_param = 2;
						}else if (fRelationCodeType.equals(HSPAmigoRelationResultType.HSP_AMIGO_RELATION_RESULT_ALREADY_REQUESTED)){
							p_param = 3;
						}else if (fRelationCodeType.equals(HSPAmigoRelationResultType.HSP_AMIGO_RELATION_RESULT_ALREADY_BLOCKED)){
							p_param = 4;
						}else if (fRelationCodeType.equals(HSPAmigoRelationResultType.HSP_AMIGO_RELATION_RESULT_ALREADY_MATE)){
							p_param = 5;
						}else if (fRelationCodeType.equals(HSPAmigoRelationResultType.HSP_AMIGO_RELATION_RESULT_NO_MATE)){
							p_param = 6;
						}
						
						// memberno 
						fRelationArray += addLongValue(fMemberNo);
						// opponent member no
						fRelationArray += addLongValue(fOpponentMemberNo);
						// result_code_type
						fRelationArray += addIntValue(p_param);
					}
				}
				
				// Unity reads this many groups of three. Two entries give 6 fields between the
				// count and the object number.
				result_str += addIntValue(fOpponentMemberNum);	//fOpponentMemberNum
				result_str += fRelationArray;					//fRelationArray
				
				int objectNum = getObjectNum();
				objectMap.put(objectNum, result);
				result_str += addIntValue(objectNum);
				
				unity_android_log("HSP UnityPlugin Android", "hsp_amigo_rejectMates_onReceive : " + result_str);
				UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_amigo_rejectMates_onReceive",result_str);
			 }
		});
	}

	// Requests that the given members be added as mates automatically
	@SuppressWarnings("static-access")
	public static void hsp_amigo_requestAutoAddMates(long[] opponent_mbrno_array, final int fHandlerNum){
		unity_android_log("HSP UnityPlugin Android", "hsp_amigo_requestAutoAddMates");
		
		List<Long> opponent_mbrno = new ArrayList<Long>();
		
		for (long mbrno : opponent_mbrno_array) {
			opponent_mbrno.add(mbrno);
		}
		
		HSPAmigo.requestAutoAddMate(opponent_mbrno, new HSPSetSocialMateCB() {
			
			@Override
			public void onResult(HSPResult result) {

				String result_str = "";				
				// This reply carries no payload, only the handler number and the object number.
				// Unity learns the outcome from the stored result.
				result_str += addIntValue(fHandlerNum);
				
				int objectNum = getObjectNum();
				objectMap.put(objectNum, result);
				result_str += addIntValue(objectNum);
				
				unity_android_log("HSP UnityPlugin Android", "hsp_amigo_requestAutoAddMates_onResult : " + result_str);
				UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_amigo_requestAutoAddMates_onResult",result_str);	
			 }
		});		
	}

	// Updates the extra data string of the relation with the given member
	@SuppressWarnings("static-access")
	public static void hsp_amigo_requestSetExtraData(long fMemberNo, String extraDataStr, final int fHandlerNum){
		unity_android_log("HSP UnityPlugin Android", "hsp_amigo_requestSetExtraData");
		
		HSPAmigo.requestSetExtraData(fMemberNo, extraDataStr, new HSPSetSocialMateCB() {
			
			@Override
			public void onResult(HSPResult result) {

				String result_str = "";				
				// Like hsp_amigo_requestAutoAddMates, only the handler number and the object
				// number are sent.
				result_str += addIntValue(fHandlerNum);
				
				int objectNum = getObjectNum();
				objectMap.put(objectNum, result);
				result_str += addIntValue(objectNum);
				
				unity_android_log("HSP UnityPlugin Android", "hsp_amigo_requestSetExtraData_onResult : " + result_str);
				UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_amigo_requestSetExtraData_onResult",result_str);
			}
		});	
	}

	/**
	 * Payload: handler, count, then for each result its member number, opponent number and result
	 * code, then the HSPResult handle.
	 */
	public static void hsp_amigo_requestSetFollowers(long[] followerMemberNos, final int fHandlerNum) {
		unity_android_log("HSP UnityPlugin Android", "hsp_amigo_requestSetFollowers");
		List<Long> listMemberNo = new ArrayList<Long>();
		for (long data : followerMemberNos) {
			listMemberNo.add(data);
		}
		
		//callback function
		HSPAmigo.HSPActionMateCB callback = new HSPAmigo.HSPActionMateCB() {
			@Override
			public void onReceive(List<HSPAmigoRelationResult> result, HSPResult hspResult) {
				String strCallback = "";
				strCallback += addIntValue(fHandlerNum);
				// The count goes into the string before the per-result fields but is only known
				// after the loop. That is why the fields are gathered in memberNoList first.
				int count = 0;
				String memberNoList = "";
				for (HSPAmigoRelationResult data : nonNull(result)) {
					++count;
					long memberNo = data.getMemberNo(); 
					long opponentMemberNo = data.getOpponentMemberNo();
					HSPAmigo.HSPAmigoRelationResultType resultType = data.getResult();
					// Stays -1 for any result type not listed below, so Unity must accept codes
					// outside 0 to 6.
					int nResultType = -1;
					if (resultType.equals(HSPAmigo.HSPAmigoRelationResultType.HSP_AMIGO_RELATION_RESULT_SUCCESS)) {
						nResultType = 0;
					} else if (resultType.equals(HSPAmigo.HSPAmigoRelationResultType.HSP_AMIGO_RELATION_RESULT_SYSTEM_ERROR)) {
						nResultType = 1;
					} else if (resultType.equals(HSPAmigo.HSPAmigoRelationResultType.HSP_AMIGO_RELATION_RESULT_ALREADY_ACCEPTED)) {
						nResultType = 2;
					} else if (resultType.equals(HSPAmigo.HSPAmigoRelationResultType.HSP_AMIGO_RELATION_RESULT_ALREADY_REQUESTED)) {
						nResultType = 3;
					} else if (resultType.equals(HSPAmigo.HSPAmigoRelationResultType.HSP_AMIGO_RELATION_RESULT_ALREADY_BLOCKED)) {
						nResultType = 4;
					} else if (resultType.equals(HSPAmigo.HSPAmigoRelationResultType.HSP_AMIGO_RELATION_RESULT_ALREADY_MATE)) {
						nResultType = 5;
					} else if (resultType.equals(HSPAmigo.HSPAmigoRelationResultType.HSP_AMIGO_RELATION_RESULT_NO_MATE)) {
						nResultType = 6;
					}
					
					memberNoList += addLongValue(memberNo);
					memberNoList += addLongValue(opponentMemberNo);
					memberNoList += addIntValue(nResultType);
				}
				strCallback += addIntValue(count);
				strCallback += memberNoList;
				int objNum = getObjectNum();
				objectMap.put(objNum, hspResult);  
				strCallback += addIntValue(objNum);
				unity_android_log("HSP UnityPlugin Android", "hsp_amigo_requestSetFollowers_onReceive : " + strCallback);
				UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_amigo_requestSetFollowers_onReceive", strCallback);
			}
        };
		
		HSPAmigo.requestSetFollowers(listMemberNo, callback);
	}

	/**
	 * nPointType 0 selects ADD and 1 selects UPDATE. Any other value also falls back to ADD rather
	 * than failing.
	 */
	public static void hsp_amigo_requestSetSocialPoint(int nPointType, long myMemberNo, long addMemberNo, final int fHandlerNum) {
		unity_android_log("HSP UnityPlugin Android", "hsp_amigo_requestSetSocialPoint");
		HSPAmigo.HSPAmigoSocialPointType socialPointType;
		switch (nPointType) {
		case 0:
			socialPointType = HSPAmigo.HSPAmigoSocialPointType.HSP_AMIGO_SOCIAL_POINT_ADD;
			break;
		case 1:
			socialPointType = HSPAmigo.HSPAmigoSocialPointType.HSP_AMIGO_SOCIAL_POINT_UPDATE;
			break;
		default:
			socialPointType = HSPAmigo.HSPAmigoSocialPointType.HSP_AMIGO_SOCIAL_POINT_ADD;
			break;
		}

		//Call back Function
		HSPAmigo.HSPSetSocialMateCB callback = new HSPAmigo.HSPSetSocialMateCB() {
			@Override
			public void onResult(HSPResult hspResult) {
				String strCallback = "";
				strCallback += addIntValue(fHandlerNum);
				int objNum = getObjectNum();
				objectMap.put(objNum, hspResult);  
				strCallback += addIntValue(objNum);
				unity_android_log("HSP UnityPlugin Android", "hsp_amigo_requestSetSocialPoint_onResult : " + strCallback);
				UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_amigo_requestSetSocialPoint_onResult", strCallback);
			}
		};
		
		HSPAmigo.requestSetSocialPoint(socialPointType, myMemberNo, addMemberNo, callback);
	}

	/**
	 * These getters accept only HSPRanking handles, such as those produced by the load callbacks
	 * below.
	 */
	public static String hsp_ranking_getName(final int objectNum) {
		unity_android_log("HSP UnityPlugin Android", "hsp_ranking_getName");
		
		Object objectRanking = objectMap.get(objectNum);
		
		if(null != objectRanking 
				&& objectRanking instanceof HSPRanking) {
			HSPRanking ranking = (HSPRanking)objectRanking;
			return ranking.getName();
		}
		return null;
	}

	public static String hsp_ranking_getUnit(final int objectNum) {
		unity_android_log("HSP UnityPlugin Android", "hsp_ranking_getUnit");
		
		Object objectRanking = objectMap.get(objectNum);
		
		if(null != objectRanking 
				&& objectRanking instanceof HSPRanking) {
			HSPRanking ranking = (HSPRanking)objectRanking;
			return ranking.getUnit();
		}
		return null;
	}

	public static int hsp_ranking_getFactor(final int objectNum) {
		unity_android_log("HSP UnityPlugin Android", "hsp_ranking_getFactor");
		
		Object objectRanking = objectMap.get(objectNum);
		
		if(null != objectRanking 
				&& objectRanking instanceof HSPRanking) {
			HSPRanking ranking = (HSPRanking)objectRanking;
			return ranking.getFactor();
		}
		return 0;
	}

	public static String hsp_ranking_getPeriods(final int objectNum) {
		unity_android_log("HSP UnityPlugin Android", "hsp_ranking_getPeriods");
		
		Object objectRanking = objectMap.get(objectNum);
		
		if(null != objectRanking 
				&& objectRanking instanceof HSPRanking) {
			HSPRanking ranking = (HSPRanking)objectRanking;
			List<HSPRanking.HSPRankingPeriod> periods = ranking.getPeriods();
			if(null != periods) {
				// The output is the period count followed by one encoded value per period. For
				// example, 3 periods give 4 values.
				String message = "";
				message += addIntValue(periods.size());
				for(int i=0; i < periods.size(); i++) {
					message += addIntValue(getRankingPeriodValue(periods.get(i)));
				}
				return message;
			}
		}
		// Returns null both for a bad handle and when the SDK has no period list. An empty list
		// still returns the single count value 0.
		return null;
	}

	public static String hsp_ranking_getResetDate(final int objectNum, final int period) {
		unity_android_log("HSP UnityPlugin Android", "hsp_ranking_getResetDate");
		
		Object objectRanking = objectMap.get(objectNum);
		
		if(null != objectRanking 
				&& objectRanking instanceof HSPRanking) {
			HSPRanking ranking = (HSPRanking)objectRanking;
			// The period arrives from Unity as an int and is mapped to the SDK enum before the
			// lookup.
			Date date = ranking.getResetDate(getRankingPeriod(period));
			if(null != date) {
				// 14 digits on a 24-hour clock with no separators, formatted in the device's
				// default locale and time zone.
				return new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(date);
			}
		}
		// Returns an empty string rather than null when the handle is bad or there is no reset
		// date. This differs from the other String getters.
		return "";
	}

	public static void hsp_ranking_loadRankings(final int gameId, final int fHandlerNum) {
		unity_android_log("HSP UnityPlugin Android", "hsp_ranking_loadRankings");
		
		// The callback runs whenever the SDK delivers results. Its only output is the
		// UnitySendMessage call, so this method returns before any data is available.
		HSPRanking.loadRankings(gameId, new HSPRanking.HSPLoadRankingsCB(){
			@Override
			public void onRankingsLoad(List<HSPRanking> rankings, int arg1,
					HSPRanking.HSPRankingPeriod rankingPeriod, HSPResult result) {
				// The reply message is fHandlerNum, the ranking count and that many handles, then
				// arg1, the period value and finally the result handle. For example, two rankings
				// give 7 fields in all.
				String message = "";
				
				// fHandlerNum is echoed first so the Unity side can match this reply to the
				// request that started it.
				message += addIntValue(fHandlerNum);
				
				if(null != rankings) {
					message += addIntValue(rankings.size());
					// Handles are allocated in list order, so the Unity side rebuilds the rankings
					// in the same order the SDK returned them.
					for(HSPRanking ranking : rankings) {
						int objNum = getObjectNum();
						objectMap.put(objNum, ranking);
						message += addIntValue(objNum);
					}
				} else {
					// A null list still writes a count of 0, so arg1 and the fields after it stay
					// at fixed positions.
					message += addIntValue(0);
				}
				
				message += addIntValue(arg1);
				message += addIntValue(getRankingPeriodValue(rankingPeriod));
				
				int resultObjNum = getObjectNum();
				objectMap.put(resultObjNum, result);
				message += addIntValue(resultObjNum);
				
				unity_android_log("HSP UnityPlugin Android", "hsp_ranking_loadRankings_onRankingsLoad : "+ message);
				// The method name sent here must match a method on the receiving GameObject, or
				// Unity drops the message.
				UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_ranking_loadRankings_onRankingsLoad", message);
			}
		});
	}

	public static void hsp_ranking_loadRanking(final int rankingId, final int option, final int fHandlerNum) {
		unity_android_log("HSP UnityPlugin Android", "hsp_ranking_loadRanking");
		
		// The ranking and the result each get their own handle, in that order, after fHandlerNum.
		HSPRanking.loadRanking(rankingId, option, new HSPRanking.HSPLoadRankingCB() {
			@Override
			public void onRankingLoad(HSPRanking ranking, HSPResult result) {
				String message = "";
				
				message += addIntValue(fHandlerNum);
				
				// A handle is allocated and stored even when ranking is null. Unity then gets a
				// valid key whose getters return 0 or null.
				int rankingObjNum = getObjectNum();
				objectMap.put(rankingObjNum, ranking);
				message += addIntValue(rankingObjNum);
				
				int resultObjNum = getObjectNum();
				objectMap.put(resultObjNum, result);
				message += addIntValue(resultObjNum);
				
				unity_android_log("HSP UnityPlugin Android", "hsp_ranking_loadRanking_onRankingLoad : "+ message);
				UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_ranking_loadRanking_onRankingLoad", message);
			}
		});
	}

	public static void hsp_ranking_queryPreviousScoresByScope(final int objectNum, final int scope, final int period, final int startIndex, final int count, final int fHandlerNum) {
		unity_android_log("HSP UnityPlugin Android", "hsp_ranking_queryPreviousScoresByScope");
		
		Object objectRanking = objectMap.get(objectNum);
		
		if(null != objectRanking 
				&& objectRanking instanceof HSPRanking) {
			HSPRanking ranking = (HSPRanking)objectRanking;

			// The reply message is fHandlerNum, then the oldScore handle or -1, then the list
			// count and that many score handles, then the result handle. The Unity parser depends
			// on this exact order.
			ranking.queryPreviousScoresByScope(getRankingScope(scope),
					getRankingPeriod(period),
					startIndex,
					count,
					new HSPRanking.HSPQueryScoresByScopeCB() {
				
				@Override
				public void onScoresReceive(HSPScore oldScore, List<HSPScore> scoreList, HSPResult result) {
					String message = "";
					message += addIntValue(fHandlerNum);

					if (null != oldScore) {
						int scoreObjNum = getObjectNum();
						objectMap.put(scoreObjNum, oldScore);
						message += addIntValue(scoreObjNum);
					} else {
						// -1 marks "no previous score" so the slot is always present and the
						// fields after it keep their positions.
						message += addIntValue(-1);
					}

					if (null != scoreList) {
						message += addIntValue(scoreList.size());
						for (HSPScore score : scoreList) {
							int scoreObjNum = getObjectNum();
							objectMap.put(scoreObjNum, score);
							message += addIntValue(scoreObjNum);
						}
					} else {
						// A null list is sent as count 0 with no handles, which looks the same as
						// an empty list to the Unity side.
						message += addIntValue(0);
					}

					// The result handle is always the last field and is always allocated, even
					// when result is null. A null entry makes the getters fall back to their
					// defaults.
					int resultObjNum = getObjectNum();
					objectMap.put(resultObjNum, result);
					message += addIntValue(resultObjNum);

					unity_android_log(
							"HSP UnityPlugin Android",
							"hsp_ranking_queryPreviousScoresByScope_onScoresReceive : " + message);
					UnityPlayer.UnitySendMessage(_cbGameObject,
							"hsp_ranking_queryPreviousScoresByScope_onScoresReceive",
							message);
				}
			});
		}
	}

	public static void hsp_ranking_queryPreviousScoresByScopeInMembers(final int objectNum, final long[] memberIds, final int period, final int startIndex, final int count, final int fHandlerNum) {
		unity_android_log("HSP UnityPlugin Android", "hsp_ranking_queryPreviousScoresByScopeInMembers");
		// The Java array is boxed into a List<Long> because the SDK call takes a list. A null
		// array throws NullPointerException here, before the handle is checked. An empty array
		// gives an empty list.
		List<Long> memberIdList = new ArrayList<Long>();
		
		for(long id : memberIds) {
			memberIdList.add(id);
		}
		
		Object objectRanking = objectMap.get(objectNum);
		
		// If the handle is missing or is not an HSPRanking, no query is issued and no message is
		// ever sent, so the Unity handler for fHandlerNum is never called. The same holds for the
		// other two query methods.
		if(null != objectRanking 
				&& objectRanking instanceof HSPRanking) {
			HSPRanking ranking = (HSPRanking)objectRanking;
			ranking.queryPreviousScoresByScopeInMembers(memberIdList,
					getRankingPeriod(period),
					startIndex,
					count,
					new HSPRanking.HSPQueryScoresByScopeCB() {
				
				@Override
				public void onScoresReceive(HSPScore oldScore, List<HSPScore> scoreList, HSPResult result) {
					String message = "";
					message += addIntValue(fHandlerNum);

					if (null != oldScore) {
						int scoreObjNum = getObjectNum();
						objectMap.put(scoreObjNum, oldScore);
						message += addIntValue(scoreObjNum);
					} else {
						message += addIntValue(-1);
					}

					if (null != scoreList) {
						message += addIntValue(scoreList.size());
						for (HSPScore score : scoreList) {
							int scoreObjNum = getObjectNum();
							objectMap.put(scoreObjNum, score);
							message += addIntValue(scoreObjNum);
						}
					} else {
						message += addIntValue(0);
					}

					int resultObjNum = getObjectNum();
					objectMap.put(resultObjNum, result);
					message += addIntValue(resultObjNum);

					unity_android_log(
							"HSP UnityPlugin Android",
							"hsp_ranking_queryPreviousScoresByScopeInMembers_onScoresReceive : " + message);
					UnityPlayer.UnitySendMessage(_cbGameObject,
							"hsp_ranking_queryPreviousScoresByScopeInMembers_onScoresReceive",
							message);
				}
			});
		}
	}

	/**
	 * beforeCount and afterCount are passed through unchanged, and the reply carries no flag for a
	 * missing member.
	 */
	public static void hsp_ranking_queryPreviousScoresAroundMemberNo(final int objectNum, final long memberNo, final int period, final int beforeCount, final int afterCount, final int fHandlerNum) {
		unity_android_log("HSP UnityPlugin Android", "hsp_ranking_queryPreviousScoresAroundMemberNo");
		
		Object objectRanking = objectMap.get(objectNum);
		
		if(null != objectRanking 
				&& objectRanking instanceof HSPRanking) {
			HSPRanking ranking = (HSPRanking)objectRanking;
			ranking.queryPreviousScoresAroundMemberNo(memberNo,
					getRankingPeriod(period),
					beforeCount,
					afterCount,
					new HSPRanking.HSPQueryScoresAroundMemberNoCB() {
				
				@Override
				public void onScoresReceive(List<HSPScore> scoreList, HSPResult result) {
					// This callback has no oldScore slot, so its message is fHandlerNum, the
					// count, the score handles and the result handle. That is one field shorter
					// than the scope queries.
					String message = "";
					message += addIntValue(fHandlerNum);

					if (null != scoreList) {
						message += addIntValue(scoreList.size());
						for (HSPScore score : scoreList) {
							int scoreObjNum = getObjectNum();
							objectMap.put(scoreObjNum, score);
							message += addIntValue(scoreObjNum);
						}
					} else {
						message += addIntValue(0);
					}

					int resultObjNum = getObjectNum();
					objectMap.put(resultObjNum, result);
					message += addIntValue(resultObjNum);

					unity_android_log(
							"HSP UnityPlugin Android",
							"hsp_ranking_queryPreviousScoresAroundMemberNo_onScoresReceive : "
									+ message);
					UnityPlayer.UnitySendMessage(
							_cbGameObject,
							"hsp_ranking_queryPreviousScoresAroundMemberNo_onScoresReceive",
							message);
				}
			});
		}
	}

    public static void hsp_ranking_queryScores(final long gameNo, final int scoreSetNumber, final int[] keys, final int[] periods, final int fHandlerNum) {
        // Builds one ranking key per entry of keys, pairing keys[i] with periods[i]. periods must
        // be at least as long as keys, or the loop throws ArrayIndexOutOfBoundsException. An empty
        // keys array sends an empty key list.
        unity_android_log("HSP UnityPlugin Android", "hsp_ranking_queryScores");

        List<HSPRanking.HSPRankingKey> rankingKeys = new ArrayList<HSPRanking.HSPRankingKey>();
        int keyCount = keys.length;
        for(int idx = 0; idx < keyCount; idx++)
        {
            rankingKeys.add(HSPRanking.HSPRankingKey.getRankingKey(keys[idx], getRankingPeriod(periods[idx])));
        }

        HSPRanking.queryScores(gameNo, scoreSetNumber, rankingKeys, new HSPRanking.HSPQueryScoresCB() {
                @Override
                public void onScoresReceive(List<HSPScore> scoreList,
                    HSPResult result) {
                    String ret = "";

                    // Fields are appended in a fixed order that the Unity side reads back: handler
                    // number, score count, one handle per score in list order, then the result
                    // handle. For example, fHandlerNum 7 with two scores gives 7, 2, two score
                    // handles, then the result handle.
                    ret += addIntValue(fHandlerNum);

                    // scoreList
                    if ( scoreList != null )
                    {
                        ret += addIntValue(scoreList.size());
                        for ( HSPScore score : scoreList )
                        {
                            // Each score gets its own handle and stays in objectMap, so
                            // hsp_score_* can still read it after this callback returns.
                            int objectNum = getObjectNum();
                            objectMap.put(objectNum, score);
                            ret += addIntValue(objectNum);
                        }
                    }
                    else
                    {
                        // A null list is sent as count 0, the same as an empty list.
                        ret += addIntValue(0);
                    }
                    // result
                    int resultNum = getObjectNum();
                    // The result is stored and sent last even on failure, so the caller can check
                    // hsp_result_isSuccess with this handle.
                    objectMap.put(resultNum, result);
                    ret += addIntValue(resultNum);

                    unity_android_log("HSP UnityPlugin Android", "hsp_ranking_queryScores_onScoresReceive : " + ret);
                    UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_ranking_queryScores_onScoresReceive", ret);
                }
            });
    }

    /**
     * Queries scores around the member on the HSPRanking stored under index. The reply layout
     * matches hsp_ranking_queryScores.
     */
    public static void hsp_ranking_queryScoresAroundMemberNo(final int index, final long gameNo, final int period, final int board, final int size, final int fHandlerNum) {
        unity_android_log("HSP UnityPlugin Android", "hsp_ranking_queryScoresAroundMemberNo");

        // If index does not name an HSPRanking in objectMap, nothing is queried and no callback is
        // sent, so a caller waiting on fHandlerNum never hears back.
        Object target = objectMap.get(index);
        if ( target != null && target instanceof HSPRanking )
        {
            ((HSPRanking) target).queryScoresAroundMemberNo(gameNo, getRankingPeriod(period), board, size, new HSPRanking.HSPQueryScoresAroundMemberNoCB() {
                    @Override
                    public void onScoresReceive(List<HSPScore> scoreList,
                        HSPResult result) {
                        String ret = "";

                        ret += addIntValue(fHandlerNum);

                        // scoreList
                        if ( scoreList != null )
                        {
                            ret += addIntValue(scoreList.size());
                            for ( HSPScore score : scoreList )
                            {
                                int objectNum = getObjectNum();
                                objectMap.put(objectNum, score);
                                ret += addIntValue(objectNum);
                            }
                        }
                        else
                        {
                            ret += addIntValue(0);

                        }
                        // result
                        int resultNum = getObjectNum();
                        objectMap.put(resultNum, result);
                        ret += addIntValue(resultNum);

                        unity_android_log("HSP UnityPlugin Android", "hsp_ranking_queryScoresAroundMemberNo_onScoresReceive : " + ret);
                        UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_ranking_queryScoresAroundMemberNo_onScoresReceive", ret);
                    }
                });
        }

    }

    /**
     * Like hsp_ranking_queryScoresAroundMemberNo, but the reply carries the caller's own score
     * handle before the count and list.
     */
    public static void hsp_ranking_queryScoresByScope(final int index, final int scope, final int period, final int board, final int size, final int fHandlerNum) {
        unity_android_log("HSP UnityPlugin Android", "hsp_ranking_queryScoresByScope");

        // A missing or non-HSPRanking handle means no query and no callback.
        Object target = objectMap.get(index);
        if ( target != null && target instanceof HSPRanking )
        {
            ((HSPRanking) target).queryScoresByScope(getRankingScope(scope), getRankingPeriod(period), board, size, new HSPRanking.HSPQueryScoresByScopeCB() {
                    @Override
                    public void onScoresReceive(
                        HSPScore myScore, List<HSPScore> scoreList,
                        HSPResult result) {
                        String ret = "";

                        ret += addIntValue(fHandlerNum);

                        // myScore
                        if ( myScore != null )
                        {
                            int objectNum = getObjectNum();
                            objectMap.put(objectNum, myScore);
                            ret += addIntValue(objectNum);
                        }
                        else
                        {
                            // -1 in the myScore slot stands for a null myScore.
                            ret += addIntValue(-1);

                        }
                        // scoreList
                        if ( scoreList != null )
                        {
                            ret += addIntValue(scoreList.size());
                            for ( HSPScore score : scoreList )
                            {
                                int objectNum = getObjectNum();
                                objectMap.put(objectNum, score);
                                ret += addIntValue(objectNum);
                            }
                        }
                        else
                        {
                            // A null list is sent as count 0, just like an empty one.
                            ret += addIntValue(0);

                        }
                        // result
                        int resultNum = getObjectNum();
                        objectMap.put(resultNum, result);
                        ret += addIntValue(resultNum);

                        unity_android_log("HSP UnityPlugin Android", "hsp_ranking_queryScoresByScope_onScoresReceive : " + ret);
                        UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_ranking_queryScoresByScope_onScoresReceive", ret);
                    }
                });
        }

    }

    /**
     * Copies memberNoArray into a List<Long> for the SDK call. A null array throws
     * NullPointerException before the handle is looked up. The reply layout matches
     * hsp_ranking_queryScoresByScope.
     */
    public static void hsp_ranking_queryScoresByScopeInMembers(final int index, final long[] memberNoArray, final int scope, final int period, final int board, final int fHandlerNum) {
        unity_android_log("HSP UnityPlugin Android", "hsp_ranking_queryScoresByScopeInMembers");

        List<Long> memberNumList = new ArrayList<Long>();
        int memberNo = memberNoArray.length;
        for(int idx = 0; idx < memberNo; idx++)
        {
            memberNumList.add(memberNoArray[idx]);
        }

        Object target = objectMap.get(index);
        // No query and no callback unless index names an HSPRanking.
        if ( target != null && target instanceof HSPRanking )
        {
            ((HSPRanking) target).queryScoresByScopeInMembers(memberNumList, getRankingPeriod(scope), period, board, new HSPRanking.HSPQueryScoresByScopeCB() {
                    @Override
                    public void onScoresReceive(
                        HSPScore myScore, List<HSPScore> scoreList,
                        HSPResult result) {
                        String ret = "";

                        ret += addIntValue(fHandlerNum);

                        // myScore
                        if ( myScore != null )
                        {
                            int objectNum = getObjectNum();
                            objectMap.put(objectNum, myScore);
                            ret += addIntValue(objectNum);
                        }
                        else
                        {
                            ret += addIntValue(-1);

                        }
                        // scoreList
                        if ( scoreList != null )
                        {
                            ret += addIntValue(scoreList.size());
                            for ( HSPScore score : scoreList )
                            {
                                int objectNum = getObjectNum();
                                objectMap.put(objectNum, score);
                                ret += addIntValue(objectNum);
                            }
                        }
                        else
                        {
                            ret += addIntValue(0);

                        }
                        // result
                        int resultNum = getObjectNum();
                        objectMap.put(resultNum, result);
                        ret += addIntValue(resultNum);

                        unity_android_log("HSP UnityPlugin Android", "hsp_ranking_queryScoresByScopeInMembers_onScoresReceive : " + ret);
                        UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_ranking_queryScoresByScopeInMembers_onScoresReceive", ret);
                    }
                });

        }
    }

    /**
     * Reports a score only when gameNo is 5337. Any other value returns without reporting or
     * calling back. The Unity method receiving the reply is named after reportRankingScore, not
     * hsp_rr.
     */
    public static void hsp_rr(final int gameNo, final double _score, final int grade, final String _info, final int fHandlerNum) {
        unity_android_log("HSP UnityPlugin Android", "hsp_ranking_reportRankingScore");

        if ( gameNo == 5337 )
        {
            String info = _info;
            // A null info is replaced with an empty string before the report is sent.
            if ( info == null )
            {
                info = "";
            }
            HSPRanking.reportRankingScore(_score, grade, info, new HSPRanking.HSPReportRankingCB() {
                    @Override
                    public void onRankingReport(HSPResult result) {
                        String ret = "";

                        ret += addIntValue(fHandlerNum);

                        // result
                        int resultNum = getObjectNum();
                        objectMap.put(resultNum, result);
                        ret += addIntValue(resultNum);

                        unity_android_log("HSP UnityPlugin Android", "hsp_ranking_reportRankingScore_onRankingReport : " + ret);
                        UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_ranking_reportRankingScore_onRankingReport", ret);
                    }
                });
        }
    }

    /**
     * Returns null when the handle is missing or not an HSPRanking.
     */
    public static  String hsp_ranking_toString(int rankingIndex)
    {
        unity_android_log("HSP UnityPlugin Android", "hsp_ranking_getName");

        String name = null;

        Object target = objectMap.get(rankingIndex);
        if ( target != null && target instanceof HSPRanking )
        {
            name = ((HSPRanking)target).toString();
        }

        return name;
    }

    public static  int hsp_score_getChangeGrade(int rankingIndex)
    {
        // The score accessors return 0, or null for strings, when the handle is missing or not an
        // HSPScore. These defaults look the same as a real zero grade, member number or score.
        int grade = 0;

        Object target = objectMap.get(rankingIndex);
        if ( target != null && target instanceof HSPScore )
        {
            grade = ((HSPScore)target).getChangeGrade();
        }

        return grade;
    }

    public static  String hsp_score_getExtraData(int rankingIndex)
    {
        String extra = null;

        Object target = objectMap.get(rankingIndex);
        if ( target != null && target instanceof HSPScore )
        {
            extra = ((HSPScore)target).getExtraData();
        }

        return extra;
    }

    public static  int hsp_score_getGrade(int rankingIndex)
    {
        int grade = 0;

        Object target = objectMap.get(rankingIndex);
        if ( target != null && target instanceof HSPScore )
        {
            grade = ((HSPScore)target).getGrade();
        }

        return grade;
    }

    public static  long hsp_score_getMemberNo(int rankingIndex)
    {
        long memberNo = 0;

        Object target = objectMap.get(rankingIndex);
        if ( target != null && target instanceof HSPScore )
        {
            memberNo = ((HSPScore)target).getMemberNo();
        }

        return memberNo;
    }

    public static  double hsp_score_getScore(int rankingIndex)
    {
        double score = 0;

        Object target = objectMap.get(rankingIndex);
        if ( target != null && target instanceof HSPScore )
        {
            score = ((HSPScore)target).getScore();
        }

        return score;
    }

    public static  String hsp_score_toString(int rankingIndex)
    {
        String name = null;

        Object target = objectMap.get(rankingIndex);
        if ( target != null && target instanceof HSPScore )
        {
            name = ((HSPScore)target).toString();
        }

        return name;
    }
}
