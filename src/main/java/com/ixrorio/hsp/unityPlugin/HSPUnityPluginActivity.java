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
import com.ixrorio.hsp.HSPBip;
import com.ixrorio.hsp.HSPUtil;
import com.ixrorio.hsp.coin.jp.HSPCoinJp;
import com.ixrorio.hsp.coin.jp.HSPCoinJp.HSPChargeCoinHistory;
import com.ixrorio.hsp.coin.jp.HSPCoinJp.HSPCoinData;
import com.ixrorio.hsp.coin.jp.HSPCoinJp.HSPUseCoinHistory;
import java.util.List;
import com.ixrorio.hsp.cgp.HSPCGP;
import com.ixrorio.hsp.cgp.HSPCGP.HSPSendCustomDataCB;
import com.ixrorio.hsp.cgp.constant.CGPType;
import com.ixrorio.hsp.cgp.model.PromotionInfo;
import com.ixrorio.hsp.cgp.model.PromotionItem;
import com.ixrorio.hsp.cgp.model.PromotionState;
import com.ixrorio.hsp.HSPProfile;
import com.ixrorio.hsp.util.contact.AddressBookPersonalInfo;
import java.util.ArrayList;
import java.util.Iterator;
import com.ixrorio.hsp.HSPAchievement;
import com.ixrorio.hsp.HSPGame;
import com.ixrorio.hsp.HSPGameLog;
import com.ixrorio.hsp.HSPGameMail;
import com.ixrorio.hsp.HSPMemberDataStorage;
import com.ixrorio.hsp.itemdelivery.HSPItemDelivery;
import com.ixrorio.hsp.itemdelivery.HSPItemInfo;
import com.ixrorio.hsp.HSPMappingType;
import com.ixrorio.hsp.HSPOAuthProvider;
import com.ixrorio.hsp.HSPWebClient;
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
import com.ixrorio.hsp.payment.HSPPayment;
import com.ixrorio.hsp.payment.HSPPaymentItemInfo;
import com.ixrorio.hsp.payment.HSPPaymentProductInfo;
import com.ixrorio.hsp.payment.googleplay.v3.GooglePlayPurchase;
import com.ixrorio.hsp.payment.googleplay.v3.model.SkuDetails;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import com.cynebex.hsp.google.HSPGoogle;
import com.ixrorio.hsp.HSPSocial;
import com.ixrorio.hsp.oauth.HSPOAuth20;
import com.ixrorio.hsp.sns.HSPFacebook;
import com.ixrorio.hsp.sns.HSPFacebookProfile;
import com.ixrorio.hsp.sns.HSPTwitter;
import com.ixrorio.hsp.social.SocialFriendProfile;
import com.ixrorio.hsp.ui.ResourceUtil;
import java.io.BufferedInputStream;
import java.io.FileInputStream;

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
    public static long hsp_configuration_getHeartBeatTimeInterval(){        
        // Same fallback as unity_android_log: the core's configuration when the core exists, else
        // the one for the current activity.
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
     * Unknown levels fall back to ERROR, not to DEBUG, which is the level for 0.
     */
    private static HSPBip.HSPNeloLogLevel getNeloLogLevel(int logLevel) {
        if (logLevel == 0)
            return HSPBip.HSPNeloLogLevel.HSP_NELOLOGLEVEL_DEBUG;

        if (logLevel == 1)
            return HSPBip.HSPNeloLogLevel.HSP_NELOLOGLEVEL_INFO;

        if (logLevel == 2)
            return HSPBip.HSPNeloLogLevel.HSP_NELOLOGLEVEL_WARN;

        if (logLevel == 3)
            return HSPBip.HSPNeloLogLevel.HSP_NELOLOGLEVEL_ERROR;

        if (logLevel == 4)
            return HSPBip.HSPNeloLogLevel.HSP_NELOLOGLEVEL_FATAL;

        return HSPBip.HSPNeloLogLevel.HSP_NELOLOGLEVEL_ERROR;

    }

	public static void hsp_bip_reportConnectedInfo(final int fHandlerNum) {
		unity_android_log("HSP UnityPlugin Android", "hsp_bip_reportConnectedInfo");
		HSPBip.reportConnectedInfo(
			new HSPBip.HSPReportConnectedInfoCB() {
				@Override
				public void onConnectedInfoReport(HSPResult hspResult) {
						String strCallback = "";
						strCallback += addIntValue(fHandlerNum);
						int objNum = getObjectNum();
						objectMap.put(objNum, hspResult);  
						strCallback += addIntValue(objNum);
						unity_android_log("HSP UnityPlugin Android", "hsp_bip_reportConnectedInfo_onConnectedInfoReport : " + strCallback);
						UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_bip_reportConnectedInfo_onConnectedInfoReport", strCallback);
				}
			}		
		);	
	}

	/**
	 * key and value are paired by index. value must be at least as long as key, and any extra
	 * values are ignored. A repeated key keeps the value of its last occurrence.
	 */
	public static void hsp_bip_reportGameMetaInfo(String gameID, String[] key, String[] value, final int fHandlerNum) {
		
		unity_android_log("HSP UnityPlugin Android", "hsp_bip_reportGameMetaInfo");
		
		Map<String, String> metaMap = new HashMap<String, String>();
		for (int i = 0; i < key.length; ++i) {
			metaMap.put(key[i], value[i]);
		}
		
		HSPBip.reportGameMetaInfo(gameID, metaMap, new HSPBip.HSPReportGameMetaInfoCB() {
			@Override
			public void onGameMetaInfoReport(HSPResult hspResult) {
                String strCallback = "";
                strCallback += addIntValue(fHandlerNum);
                int objNum = getObjectNum();
                objectMap.put(objNum, hspResult);  
                strCallback += addIntValue(objNum);
                unity_android_log("HSP UnityPlugin Android", "hsp_bip_reportGameMetaInfo_onGameMetaInfoReport : " + strCallback);
                UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_bip_reportGameMetaInfo_onGameMetaInfoReport", strCallback);
			} 
		});
	}

	public static void hsp_bip_reportInflowStep(int step, final int fHandlerNum) {
		unity_android_log("HSP UnityPlugin Android", "hsp_bip_reportInflowStep");
		HSPBip.reportInflowStep(step, new HSPBip.HSPReportInflowStepCB() {
			@Override
			public void onInflowStepReport(HSPResult hspResult) {
				String strCallback = "";
                strCallback += addIntValue(fHandlerNum);
                int objNum = getObjectNum();
                objectMap.put(objNum, hspResult);  
                strCallback += addIntValue(objNum);
                unity_android_log("HSP UnityPlugin Android", "hsp_bip_reportInflowStep_onInflowStepReport : " + strCallback);
                UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_bip_reportInflowStep_onInflowStepReport", strCallback);
			}
		});
	}

	/**
	 * level is converted by getNeloLogLevel before it reaches HSPBip.
	 */
	public static void hsp_bip_reportNeloLog(int level, String msg, String stackTrace, String interestingTag, String interestingTagValue) {
		unity_android_log("HSP UnityPlugin Android", "hsp_bip_reportNeloLog");
		HSPBip.reportNeloLog(getNeloLogLevel(level), msg, stackTrace, interestingTag, interestingTagValue);
	}

	public static void hsp_bip_reportNeloLogMessage(int level, String msg) {
		unity_android_log("HSP UnityPlugin Android", "hsp_bip_reportNeloLogMessage");
		HSPBip.reportNeloLog(getNeloLogLevel(level), msg);
	}

	public static void hsp_bip_reportNeloStabilityIndex(int level, String type, String nickName) {
		unity_android_log("HSP UnityPlugin Android", "hsp_bip_reportNeloStabilityIndex");
		HSPBip.reportNeloStabilityIndex(getNeloLogLevel(level), type, nickName);
	}

    //HSPUtil.checkCheating
    public static void hsp_util_checkCheating(final int fHandlerNum){
        unity_android_log("HSP UnityPlugin Android", "hsp_util_checkCheating");    
        
        HSPUtil.checkCheating(new HSPUtil.HSPCheckCheatingCB() {
            @Override
            public void onCheatingCheck(boolean cheating,HSPResult hspResult) {
                String strCBMethodName 			= "hsp_util_checkCheating_onCheatingCheck";
                String strJSONParamMessage		= "";
                
                strJSONParamMessage += addIntValue(fHandlerNum);
                // Payload order is the handler number, the flag, then the result handle.
                strJSONParamMessage += addBooleanValue(cheating);
                int objectNum = getObjectNum();
                objectMap.put(objectNum,hspResult);
                strJSONParamMessage += addIntValue(objectNum);
                
                unity_android_log("HSP UnityPlugin Android", strCBMethodName + " : "+strJSONParamMessage);
                UnityPlayer.UnitySendMessage(_cbGameObject, strCBMethodName, strJSONParamMessage); 
            }
        });
    }

    //HSPUtil.checkCrackedDevice
    public static void hsp_util_checkCrackedDevice(final int fHandlerNum){
        unity_android_log("HSP UnityPlugin Android", "hsp_util_checkCrackedDevice");    
        
        HSPUtil.checkCrackedDevice(new HSPUtil.HSPCheckCrackedDeviceCB() {
            @Override
            public void onCrackedDeviceCheck(boolean cracked,HSPResult hspResult) {
                String strCBMethodName 			= "hsp_util_checkCrackedDevice_onCrackedDeviceCheck";
                String strJSONParamMessage		= "";
                
                strJSONParamMessage += addIntValue(fHandlerNum);
                // Payload order is the handler number, the flag, then the result handle.
                strJSONParamMessage += addBooleanValue(cracked);
                int objectNum = getObjectNum();
                objectMap.put(objectNum,hspResult);
                strJSONParamMessage += addIntValue(objectNum);
                
                unity_android_log("HSP UnityPlugin Android", strCBMethodName + " : "+strJSONParamMessage);
                UnityPlayer.UnitySendMessage(_cbGameObject, strCBMethodName, strJSONParamMessage); 
            }
        });
    }

    //HSPUtil.getCarrierCode
    public static  String hsp_util_getCarrierCode(){
        unity_android_log("HSP UnityPlugin Android", "hsp_util_getCarrierCode");
        
        return HSPUtil.getCarrierCode();
    }

    //HSPUtil.getCarrierName
    public static  String hsp_util_getCarrierName(){
        unity_android_log("HSP UnityPlugin Android", "hsp_util_getCarrierName");
        
        return HSPUtil.getCarrierName();
    }

    //HSPUtil.getCountryCode
    public static  String hsp_util_getCountryCode(){
        unity_android_log("HSP UnityPlugin Android", "hsp_util_getCountryCode");   
        
        return HSPUtil.getCountryCode();
    }

    //HSPUtil.getHSPVersion
    public static  String hsp_util_getHSPVersion(){ 
        return HSPUtil.getHSPVersion();
    }

    //HSPUtil.getUniqueDeviceID
    public static  String hsp_util_getUniqueDeviceID(){        
        unity_android_log("HSP UnityPlugin Android", "hsp_util_getUniqueDeviceID");
        
        return HSPUtil.getUniqueDeviceID();
    }

	// [S] HSPCoinJp API -----------------------------------------------------------
	/** @see HSPChargeCoinHistory */
	public static String hsp_coinChargeHistory_getAuthDate(int objectNum) { 
		// All HSPChargeCoinHistory getters share one rule. Look up the handle, and forward the
		// field only if the entry is an HSPChargeCoinHistory. An unknown or mistyped handle gives
		// null for strings and 0 for numbers. As a result, a 0 amount or balance cannot be told
		// apart from a handle that did not resolve.
		unity_android_log("HSP UnityPlugin Android", "hsp_coinChargeHistory_getAuthDate");
		String result = null;
		Object obj = objectMap.get(objectNum);
		if (obj != null && obj instanceof HSPChargeCoinHistory) {
			HSPChargeCoinHistory item = (HSPChargeCoinHistory)obj;
			result = item.getAuthDate();
		}
		return result;
	}

	public static String hsp_coinChargeHistory_getAuthNo(int objectNum) { 
		unity_android_log("HSP UnityPlugin Android", "hsp_coinChargeHistory_getAuthNo");
		String result = null;
		Object obj = objectMap.get(objectNum);
		if (obj != null && obj instanceof HSPChargeCoinHistory) {
			HSPChargeCoinHistory item = (HSPChargeCoinHistory)obj;
			result = item.getAuthNo();
		}
		return result;
	}

	public static String hsp_coinChargeHistory_getCancelFg(int objectNum) { 
		unity_android_log("HSP UnityPlugin Android", "hsp_coinChargeHistory_getCancelFg");
		String result = null;
		Object obj = objectMap.get(objectNum);
		if (obj != null && obj instanceof HSPChargeCoinHistory) {
			HSPChargeCoinHistory item = (HSPChargeCoinHistory)obj;
			result = item.getCancelFg();
		}
		return result;
	}

	public static String hsp_coinChargeHistory_getChargeItemId(int objectNum) { 
		unity_android_log("HSP UnityPlugin Android", "hsp_coinChargeHistory_getChargeItemId");
		String result = null;
		Object obj = objectMap.get(objectNum);
		if (obj != null && obj instanceof HSPChargeCoinHistory) {
			HSPChargeCoinHistory item = (HSPChargeCoinHistory)obj;
			result = item.getChargeItemId();
		}
		return result;
	}

	public static long hsp_coinChargeHistory_getChrg1Amt(int objectNum) { 
		unity_android_log("HSP UnityPlugin Android", "hsp_coinChargeHistory_getChrg1Amt");
		// Default for a handle that does not resolve. A real amount of 0 returns the same value.
		long result = 0;
		Object obj = objectMap.get(objectNum);
		if (obj != null && obj instanceof HSPChargeCoinHistory) {
			HSPChargeCoinHistory item = (HSPChargeCoinHistory)obj;
			result = item.getChrg1Amt();
		}
		return result;
	}

	public static long hsp_coinChargeHistory_getChrg1Bal(int objectNum) { 
		unity_android_log("HSP UnityPlugin Android", "hsp_coinChargeHistory_getChrg1Bal");
		long result = 0;
		Object obj = objectMap.get(objectNum);
		if (obj != null && obj instanceof HSPChargeCoinHistory) {
			HSPChargeCoinHistory item = (HSPChargeCoinHistory)obj;
			result = item.getChrg1Bal();
		}
		return result;
	}

	public static long hsp_coinChargeHistory_getChrg2Amt(int objectNum) { 
		unity_android_log("HSP UnityPlugin Android", "hsp_coinChargeHistory_getChrg2Amt");
		long result = 0;
		Object obj = objectMap.get(objectNum);
		if (obj != null && obj instanceof HSPChargeCoinHistory) {
			HSPChargeCoinHistory item = (HSPChargeCoinHistory)obj;
			result = item.getChrg2Amt();
		}
		return result;
	}

	public static long hsp_coinChargeHistory_getChrg2Bal(int objectNum) { 
		unity_android_log("HSP UnityPlugin Android", "hsp_coinChargeHistory_getChrg2Bal");
		long result = 0;
		Object obj = objectMap.get(objectNum);
		if (obj != null && obj instanceof HSPChargeCoinHistory) {
			HSPChargeCoinHistory item = (HSPChargeCoinHistory)obj;
			result = item.getChrg2Bal();
		}
		return result;
	}

	public static long hsp_coinChargeHistory_getChrg3Amt(int objectNum) { 
		unity_android_log("HSP UnityPlugin Android", "hsp_coinChargeHistory_getChrg3Amt");
		long result = 0;
		Object obj = objectMap.get(objectNum);
		if (obj != null && obj instanceof HSPChargeCoinHistory) {
			HSPChargeCoinHistory item = (HSPChargeCoinHistory)obj;
			result = item.getChrg3Amt();
		}
		return result;
	}

	public static long hsp_coinChargeHistory_getChrg3Bal(int objectNum) { 
		unity_android_log("HSP UnityPlugin Android", "hsp_coinChargeHistory_getChrg3Bal");
		long result = 0;
		Object obj = objectMap.get(objectNum);
		if (obj != null && obj instanceof HSPChargeCoinHistory) {
			HSPChargeCoinHistory item = (HSPChargeCoinHistory)obj;
			result = item.getChrg3Bal();
		}
		return result;
	}

	public static long hsp_coinChargeHistory_getChrg4Amt(int objectNum) { 
		unity_android_log("HSP UnityPlugin Android", "hsp_coinChargeHistory_getChrg4Amt");
		long result = 0;
		Object obj = objectMap.get(objectNum);
		if (obj != null && obj instanceof HSPChargeCoinHistory) {
			HSPChargeCoinHistory item = (HSPChargeCoinHistory)obj;
			result = item.getChrg4Amt();
		}
		return result;
	}

	public static long hsp_coinChargeHistory_getChrg4Bal(int objectNum) { 
		unity_android_log("HSP UnityPlugin Android", "hsp_coinChargeHistory_getChrg4Bal");
		long result = 0;
		Object obj = objectMap.get(objectNum);
		if (obj != null && obj instanceof HSPChargeCoinHistory) {
			HSPChargeCoinHistory item = (HSPChargeCoinHistory)obj;
			result = item.getChrg4Bal();
		}
		return result;
	}

	public static long hsp_coinChargeHistory_getCoinBal(int objectNum) { 
		unity_android_log("HSP UnityPlugin Android", "hsp_coinChargeHistory_getCoinBal");
		long result = 0;
		Object obj = objectMap.get(objectNum);
		if (obj != null && obj instanceof HSPChargeCoinHistory) {
			HSPChargeCoinHistory item = (HSPChargeCoinHistory)obj;
			result = item.getCoinBal();
		}
		return result;
	}

	public static String hsp_coinChargeHistory_getCpId(int objectNum) { 
		unity_android_log("HSP UnityPlugin Android", "hsp_coinChargeHistory_getCpId");
		String result = null;
		Object obj = objectMap.get(objectNum);
		if (obj != null && obj instanceof HSPChargeCoinHistory) {
			HSPChargeCoinHistory item = (HSPChargeCoinHistory)obj;
			result = item.getCpId();
		}
		return result;
	}

	public static String hsp_coinChargeHistory_getCurrency(int objectNum) { 
		unity_android_log("HSP UnityPlugin Android", "hsp_coinChargeHistory_getCurrency");
		String result = null;
		Object obj = objectMap.get(objectNum);
		if (obj != null && obj instanceof HSPChargeCoinHistory) {
			HSPChargeCoinHistory item = (HSPChargeCoinHistory)obj;
			result = item.getCurrency();
		}
		return result;
	}

	public static String hsp_coinChargeHistory_getItemId(int objectNum) { 
		unity_android_log("HSP UnityPlugin Android", "hsp_coinChargeHistory_getItemId");
		String result = null;
		Object obj = objectMap.get(objectNum);
		if (obj != null && obj instanceof HSPChargeCoinHistory) {
			HSPChargeCoinHistory item = (HSPChargeCoinHistory)obj;
			result = item.getItemId();
		}
		return result;
	}

	public static String hsp_coinChargeHistory_getLocation(int objectNum) { 
		unity_android_log("HSP UnityPlugin Android", "hsp_coinChargeHistory_getLocation");
		String result = null;
		Object obj = objectMap.get(objectNum);
		if (obj != null && obj instanceof HSPChargeCoinHistory) {
			HSPChargeCoinHistory item = (HSPChargeCoinHistory)obj;
			result = item.getLocation();
		}
		return result;
	}

	public static String hsp_coinChargeHistory_getMemo(int objectNum) { 
		unity_android_log("HSP UnityPlugin Android", "hsp_coinChargeHistory_getMemo");
		String result = null;
		Object obj = objectMap.get(objectNum);
		if (obj != null && obj instanceof HSPChargeCoinHistory) {
			HSPChargeCoinHistory item = (HSPChargeCoinHistory)obj;
			result = item.getMemo();
		}
		return result;
	}

	public static String hsp_coinChargeHistory_getMgrId(int objectNum) { 
		unity_android_log("HSP UnityPlugin Android", "hsp_coinChargeHistory_getMgrId");
		String result = null;
		Object obj = objectMap.get(objectNum);
		if (obj != null && obj instanceof HSPChargeCoinHistory) {
			HSPChargeCoinHistory item = (HSPChargeCoinHistory)obj;
			result = item.getMgrId();
		}
		return result;
	}

	public static long hsp_coinChargeHistory_getPayAmt(int objectNum) { 
		unity_android_log("HSP UnityPlugin Android", "hsp_coinChargeHistory_getPayAmt");
		long result = 0;
		Object obj = objectMap.get(objectNum);
		if (obj != null && obj instanceof HSPChargeCoinHistory) {
			HSPChargeCoinHistory item = (HSPChargeCoinHistory)obj;
			result = item.getPayAmt();
		}
		return result;
	}

	public static String hsp_coinChargeHistory_getPayDate(int objectNum) { 
		unity_android_log("HSP UnityPlugin Android", "hsp_coinChargeHistory_getPayDate");
		String result = null;
		Object obj = objectMap.get(objectNum);
		if (obj != null && obj instanceof HSPChargeCoinHistory) {
			HSPChargeCoinHistory item = (HSPChargeCoinHistory)obj;
			// Exposed to scripts as PayDate, but the value comes from getPayDttm.
			result = item.getPayDttm();
		}
		return result;
	}

	public static String hsp_coinChargeHistory_getPaySeq(int objectNum) { 
		unity_android_log("HSP UnityPlugin Android", "hsp_coinChargeHistory_getPaySeq");
		String result = null;
		Object obj = objectMap.get(objectNum);
		if (obj != null && obj instanceof HSPChargeCoinHistory) {
			HSPChargeCoinHistory item = (HSPChargeCoinHistory)obj;
			result = item.getPaySeq();
		}
		return result;
	}

	public static String hsp_coinChargeHistory_getPgId(int objectNum) { 
		unity_android_log("HSP UnityPlugin Android", "hsp_coinChargeHistory_getPgId");
		String result = null;
		Object obj = objectMap.get(objectNum);
		if (obj != null && obj instanceof HSPChargeCoinHistory) {
			HSPChargeCoinHistory item = (HSPChargeCoinHistory)obj;
			result = item.getPgId();
		}
		return result;
	}

	public static String hsp_coinChargeHistory_getPkgSeq(int objectNum) { 
		unity_android_log("HSP UnityPlugin Android", "hsp_coinChargeHistory_getPkgSeq");
		String result = null;
		Object obj = objectMap.get(objectNum);
		if (obj != null && obj instanceof HSPChargeCoinHistory) {
			HSPChargeCoinHistory item = (HSPChargeCoinHistory)obj;
			result = item.getPkgSeq();
		}
		return result;
	}

	public static String hsp_coinChargeHistory_getReserved(int objectNum) { 
		unity_android_log("HSP UnityPlugin Android", "hsp_coinChargeHistory_getReserved");
		String result = null;
		Object obj = objectMap.get(objectNum);
		if (obj != null && obj instanceof HSPChargeCoinHistory) {
			HSPChargeCoinHistory item = (HSPChargeCoinHistory)obj;
			result = item.getReserved();
		}
		return result;
	}

	/**
	 * 0 can mean either a record reporting no rows or a handle that did not resolve.
	 */
	public static int hsp_coinChargeHistory_getRowCnt(int objectNum) { 
		unity_android_log("HSP UnityPlugin Android", "hsp_coinChargeHistory_getRowCnt");
		int result = 0;
		Object obj = objectMap.get(objectNum);
		if (obj != null && obj instanceof HSPChargeCoinHistory) {
			HSPChargeCoinHistory item = (HSPChargeCoinHistory)obj;
			result = item.getRowCnt();
		}
		return result;
	}

	public static String hsp_coinChargeHistory_getTitle(int objectNum) { 
		unity_android_log("HSP UnityPlugin Android", "hsp_coinChargeHistory_getTitle");
		String result = null;
		Object obj = objectMap.get(objectNum);
		if (obj != null && obj instanceof HSPChargeCoinHistory) {
			HSPChargeCoinHistory item = (HSPChargeCoinHistory)obj;
			result = item.getTitle();
		}
		return result;
	}

	/**
	 * As with the row count, 0 may also mean a handle that did not resolve.
	 */
	public static int hsp_coinChargeHistory_getTotalCnt(int objectNum) { 
		unity_android_log("HSP UnityPlugin Android", "hsp_coinChargeHistory_getTotalCnt");
		int result = 0;
		Object obj = objectMap.get(objectNum);
		if (obj != null && obj instanceof HSPChargeCoinHistory) {
			HSPChargeCoinHistory item = (HSPChargeCoinHistory)obj;
			result = item.getTotalCnt();
		}
		return result;
	}

	public static String hsp_coinChargeHistory_getTrType(int objectNum) { 
		unity_android_log("HSP UnityPlugin Android", "hsp_coinChargeHistory_getTrType");
		String result = null;
		Object obj = objectMap.get(objectNum);
		if (obj != null && obj instanceof HSPChargeCoinHistory) {
			HSPChargeCoinHistory item = (HSPChargeCoinHistory)obj;
			result = item.getTrType();
		}
		return result;
	}

	public static String hsp_coinChargeHistory_toString(int objectNum) { 
		// Null means the handle did not resolve or held another type. It is not the text of the
		// object.
		unity_android_log("HSP UnityPlugin Android", "hsp_coinChargeHistory_toString");
		String result = null;
		Object obj = objectMap.get(objectNum);
		if (obj != null && obj instanceof HSPChargeCoinHistory) {
			HSPChargeCoinHistory item = (HSPChargeCoinHistory)obj;
			result = item.toString();
		}
		return result;
	}

	/** @see HSPCoinData */
	public static long hsp_coinData_getChrg1Amt(int objectNum) { 
		// HSPCoinData getters follow the same handle rule as the charge history ones: 0 or null
		// when the handle is missing or holds another type. Passing a charge history handle here
		// gives the defaults, even though that type has getters with the same names.
		unity_android_log("HSP UnityPlugin Android", "hsp_coinData_getChrg1Amt");
		long result = 0;
		Object obj = objectMap.get(objectNum);
		if (obj != null && obj instanceof HSPCoinData) {
			HSPCoinData item = (HSPCoinData)obj;
			result = item.getChrg1Amt();
		}
		return result;
	}

	public static long hsp_coinData_getChrg1Bal(int objectNum) { 
		unity_android_log("HSP UnityPlugin Android", "hsp_coinData_getChrg1Bal");
		long result = 0;
		Object obj = objectMap.get(objectNum);
		if (obj != null && obj instanceof HSPCoinData) {
			HSPCoinData item = (HSPCoinData)obj;
			result = item.getChrg1Bal();
		}
		return result;
	}

	public static long hsp_coinData_getChrg2Amt(int objectNum) { 
		unity_android_log("HSP UnityPlugin Android", "hsp_coinData_getChrg2Amt");
		long result = 0;
		Object obj = objectMap.get(objectNum);
		if (obj != null && obj instanceof HSPCoinData) {
			HSPCoinData item = (HSPCoinData)obj;
			result = item.getChrg2Amt();
		}
		return result;
	}

	public static long hsp_coinData_getChrg2Bal(int objectNum) { 
		unity_android_log("HSP UnityPlugin Android", "hsp_coinData_getChrg2Bal");
		long result = 0;
		Object obj = objectMap.get(objectNum);
		if (obj != null && obj instanceof HSPCoinData) {
			HSPCoinData item = (HSPCoinData)obj;
			result = item.getChrg2Bal();
		}
		return result;
	}

	public static long hsp_coinData_getChrg3Amt(int objectNum) { 
		unity_android_log("HSP UnityPlugin Android", "hsp_coinData_getChrg3Amt");
		long result = 0;
		Object obj = objectMap.get(objectNum);
		if (obj != null && obj instanceof HSPCoinData) {
			HSPCoinData item = (HSPCoinData)obj;
			result = item.getChrg3Amt();
		}
		return result;
	}

	public static long hsp_coinData_getChrg3Bal(int objectNum) { 
		unity_android_log("HSP UnityPlugin Android", "hsp_coinData_getChrg3Bal");
		long result = 0;
		Object obj = objectMap.get(objectNum);
		if (obj != null && obj instanceof HSPCoinData) {
			HSPCoinData item = (HSPCoinData)obj;
			result = item.getChrg3Bal();
		}
		return result;
	}

	public static long hsp_coinData_getChrg4Amt(int objectNum) { 
		unity_android_log("HSP UnityPlugin Android", "hsp_coinData_getChrg4Amt");
		long result = 0;
		Object obj = objectMap.get(objectNum);
		if (obj != null && obj instanceof HSPCoinData) {
			HSPCoinData item = (HSPCoinData)obj;
			result = item.getChrg4Amt();
		}
		return result;
	}

	public static long hsp_coinData_getChrg4Bal(int objectNum) { 
		unity_android_log("HSP UnityPlugin Android", "hsp_coinData_getChrg4Bal");
		long result = 0;
		Object obj = objectMap.get(objectNum);
		if (obj != null && obj instanceof HSPCoinData) {
			HSPCoinData item = (HSPCoinData)obj;
			result = item.getChrg4Bal();
		}
		return result;
	}

	/**
	 * Forwarded unchanged. The only value this bridge adds on its own is the 0 default.
	 */
	public static long hsp_coinData_getMinusAmt(int objectNum) { 
		unity_android_log("HSP UnityPlugin Android", "hsp_coinData_getMinusAmt");
		long result = 0;
		Object obj = objectMap.get(objectNum);
		if (obj != null && obj instanceof HSPCoinData) {
			HSPCoinData item = (HSPCoinData)obj;
			result = item.getMinusAmt();
		}
		return result;
	}

	public static long hsp_coinData_getMinusBal(int objectNum) { 
		unity_android_log("HSP UnityPlugin Android", "hsp_coinData_getMinusBal");
		long result = 0;
		Object obj = objectMap.get(objectNum);
		if (obj != null && obj instanceof HSPCoinData) {
			HSPCoinData item = (HSPCoinData)obj;
			result = item.getMinusBal();
		}
		return result;
	}

	/**
	 * Null may come from the SDK or from a handle that did not resolve. Callers cannot tell which
	 * from this value alone.
	 */
	public static String hsp_coinData_getRtnCd(int objectNum) { 
		unity_android_log("HSP UnityPlugin Android", "hsp_coinData_getRtnCd");
		String result = null;
		Object obj = objectMap.get(objectNum);
		if (obj != null && obj instanceof HSPCoinData) {
			HSPCoinData item = (HSPCoinData)obj;
			result = item.getRtnCd();
		}
		return result;
	}

	public static String hsp_coinData_getRtnPaySeq(int objectNum) { 
		unity_android_log("HSP UnityPlugin Android", "hsp_coinData_getRtnPaySeq");
		String result = null;
		Object obj = objectMap.get(objectNum);
		if (obj != null && obj instanceof HSPCoinData) {
			HSPCoinData item = (HSPCoinData)obj;
			result = item.getRtnPaySeq();
		}
		return result;
	}

	/**
	 * Same lookup as the other HSPCoinData getters. Null marks a handle that did not resolve or
	 * that holds another type.
	 */
	public static String hsp_coinData_toString(int objectNum) { 
		unity_android_log("HSP UnityPlugin Android", "hsp_coinData_toString");
		String result = null;
		Object obj = objectMap.get(objectNum);
		if (obj != null && obj instanceof HSPCoinData) {
			HSPCoinData item = (HSPCoinData)obj;
			result = item.toString();
		}
		return result;
	}

	/** @see HSPUseCoinHistory */
	public static String hsp_coinUseHistory_getCancelFg(int objectNum) { 
		// HSPUseCoinHistory getters use the same handle rule. A handle for a charge history or
		// coin data object yields the defaults here, even though those types also have
		// getCancelFg, getChrgNBal, getCoinBal, getCpId, getItemId or getMemo.
		unity_android_log("HSP UnityPlugin Android", "hsp_coinUseHistory_getCancelFg");
		String result = null;
		Object obj = objectMap.get(objectNum);
		if (obj != null && obj instanceof HSPUseCoinHistory) {
			HSPUseCoinHistory item = (HSPUseCoinHistory)obj;
			result = item.getCancelFg();
		}
		return result;
	}

	/**
	 * 0 is both a possible balance and the result for a bad handle.
	 */
	public static long hsp_coinUseHistory_getChrg1Bal(int objectNum) { 
		unity_android_log("HSP UnityPlugin Android", "hsp_coinUseHistory_getChrg1Bal");
		long result = 0;
		Object obj = objectMap.get(objectNum);
		if (obj != null && obj instanceof HSPUseCoinHistory) {
			HSPUseCoinHistory item = (HSPUseCoinHistory)obj;
			result = item.getChrg1Bal();
		}
		return result;
	}

	public static long hsp_coinUseHistory_getChrg2Bal(int objectNum) { 
		unity_android_log("HSP UnityPlugin Android", "hsp_coinUseHistory_getChrg2Bal");
		long result = 0;
		Object obj = objectMap.get(objectNum);
		if (obj != null && obj instanceof HSPUseCoinHistory) {
			HSPUseCoinHistory item = (HSPUseCoinHistory)obj;
			result = item.getChrg2Bal();
		}
		return result;
	}

	public static long hsp_coinUseHistory_getChrg3Bal(int objectNum) { 
		unity_android_log("HSP UnityPlugin Android", "hsp_coinUseHistory_getChrg3Bal");
		long result = 0;
		Object obj = objectMap.get(objectNum);
		if (obj != null && obj instanceof HSPUseCoinHistory) {
			HSPUseCoinHistory item = (HSPUseCoinHistory)obj;
			result = item.getChrg3Bal();
		}
		return result;
	}

	public static long hsp_coinUseHistory_getChrg4Bal(int objectNum) { 
		unity_android_log("HSP UnityPlugin Android", "hsp_coinUseHistory_getChrg4Bal");
		long result = 0;
		Object obj = objectMap.get(objectNum);
		if (obj != null && obj instanceof HSPUseCoinHistory) {
			HSPUseCoinHistory item = (HSPUseCoinHistory)obj;
			result = item.getChrg4Bal();
		}
		return result;
	}

	public static long hsp_coinUseHistory_getCoinBal(int objectNum) { 
		unity_android_log("HSP UnityPlugin Android", "hsp_coinUseHistory_getCoinBal");
		long result = 0;
		Object obj = objectMap.get(objectNum);
		if (obj != null && obj instanceof HSPUseCoinHistory) {
			HSPUseCoinHistory item = (HSPUseCoinHistory)obj;
			result = item.getCoinBal();
		}
		return result;
	}

	public static String hsp_coinUseHistory_getCpId(int objectNum) { 
		unity_android_log("HSP UnityPlugin Android", "hsp_coinUseHistory_getCpId");
		String result = null;
		Object obj = objectMap.get(objectNum);
		if (obj != null && obj instanceof HSPUseCoinHistory) {
			HSPUseCoinHistory item = (HSPUseCoinHistory)obj;
			result = item.getCpId();
		}
		return result;
	}

	public static String hsp_coinUseHistory_getItemId(int objectNum) { 
		unity_android_log("HSP UnityPlugin Android", "hsp_coinUseHistory_getItemId");
		String result = null;
		Object obj = objectMap.get(objectNum);
		if (obj != null && obj instanceof HSPUseCoinHistory) {
			HSPUseCoinHistory item = (HSPUseCoinHistory)obj;
			result = item.getItemId();
		}
		return result;
	}

	public static String hsp_coinUseHistory_getMemo(int objectNum) { 
		unity_android_log("HSP UnityPlugin Android", "hsp_coinUseHistory_getMemo");
		String result = null;
		Object obj = objectMap.get(objectNum);
		if (obj != null && obj instanceof HSPUseCoinHistory) {
			HSPUseCoinHistory item = (HSPUseCoinHistory)obj;
			result = item.getMemo();
		}
		return result;
	}

	/**
	 * Each hsp_coinUseHistory_* getter accepts only a handle that holds an HSPUseCoinHistory. Such
	 * handles are produced per list entry by the queryUseCoinHistory callback.
	 */
	public static String hsp_coinUseHistory_getMgrId(final int objectNum) {
		unity_android_log("HSP UnityPlugin Android", "hsp_coinUseHistory_getMgrId");
		HSPCoinJp.HSPUseCoinHistory useCoinHistory = null;
		// A missing handle and a handle of another type both end in the same fallback return. The
		// caller cannot tell a bad handle apart from a real null.
		Object object = objectMap.get(new Integer(objectNum));
		if (object != null && object instanceof HSPCoinJp.HSPUseCoinHistory) {
			useCoinHistory = (HSPCoinJp.HSPUseCoinHistory) object;
		} else {
			return null;
		}
		return useCoinHistory.getMgrId();
	}

	/**
	 * Returns 0 for an unknown or wrong-typed handle, so an actual amount of 0 cannot be told
	 * apart from a lookup failure.
	 */
	public static long hsp_coinUseHistory_getPayAmt(final int objectNum) {
		unity_android_log("HSP UnityPlugin Android", "hsp_coinUseHistory_getPayAmt");
		HSPCoinJp.HSPUseCoinHistory useCoinHistory = null;
		Object object = objectMap.get(new Integer(objectNum));
		if (object != null && object instanceof HSPCoinJp.HSPUseCoinHistory) {
			useCoinHistory = (HSPCoinJp.HSPUseCoinHistory) object;
		} else {
			return 0;
		}
		return useCoinHistory.getPayAmt();
	}

	/**
	 * Exposed as PayDate to Unity but backed by getPayDttm.
	 */
	public static String hsp_coinUseHistory_getPayDate(final int objectNum) {
		unity_android_log("HSP UnityPlugin Android", "hsp_coinUseHistory_getPayDate");
		HSPCoinJp.HSPUseCoinHistory useCoinHistory = null;
		Object object = objectMap.get(new Integer(objectNum));
		if (object != null && object instanceof HSPCoinJp.HSPUseCoinHistory) {
			useCoinHistory = (HSPCoinJp.HSPUseCoinHistory) object;
		} else {
			return null;
		}
		return useCoinHistory.getPayDttm();
	}

	public static String hsp_coinUseHistory_getPaySeq(final int objectNum) {
		unity_android_log("HSP UnityPlugin Android", "hsp_coinUseHistory_getPaySeq");
		HSPCoinJp.HSPUseCoinHistory useCoinHistory = null;
		Object object = objectMap.get(new Integer(objectNum));
		if (object != null && object instanceof HSPCoinJp.HSPUseCoinHistory) {
			useCoinHistory = (HSPCoinJp.HSPUseCoinHistory) object;
		} else {
			return null;
		}
		return useCoinHistory.getPaySeq();
	}

	public static String hsp_coinUseHistory_getPgId(final int objectNum) {
		unity_android_log("HSP UnityPlugin Android", "hsp_coinUseHistory_getPgId");
		HSPCoinJp.HSPUseCoinHistory useCoinHistory = null;
		Object object = objectMap.get(new Integer(objectNum));
		if (object != null && object instanceof HSPCoinJp.HSPUseCoinHistory) {
			useCoinHistory = (HSPCoinJp.HSPUseCoinHistory) object;
		} else {
			return null;
		}
		return useCoinHistory.getPgId();
	}

	public static String hsp_coinUseHistory_getReqDocno(final int objectNum) {
		unity_android_log("HSP UnityPlugin Android", "hsp_coinUseHistory_getReqDocno");
		HSPCoinJp.HSPUseCoinHistory useCoinHistory = null;
		Object object = objectMap.get(new Integer(objectNum));
		if (object != null && object instanceof HSPCoinJp.HSPUseCoinHistory) {
			useCoinHistory = (HSPCoinJp.HSPUseCoinHistory) object;
		} else {
			return null;
		}
		return useCoinHistory.getReqDocno();
	}

	public static String hsp_coinUseHistory_getReserved(final int objectNum) {
		unity_android_log("HSP UnityPlugin Android", "hsp_coinUseHistory_getReserved");
		HSPCoinJp.HSPUseCoinHistory useCoinHistory = null;
		Object object = objectMap.get(new Integer(objectNum));
		if (object != null && object instanceof HSPCoinJp.HSPUseCoinHistory) {
			useCoinHistory = (HSPCoinJp.HSPUseCoinHistory) object;
		} else {
			return null;
		}
		return useCoinHistory.getReserved();
	}

	/**
	 * Returns 0 for an unknown or wrong-typed handle, the same value as a real count of 0.
	 */
	public static int hsp_coinUseHistory_getRowCnt(final int objectNum) {
		unity_android_log("HSP UnityPlugin Android", "hsp_coinUseHistory_getRowCnt");
		HSPCoinJp.HSPUseCoinHistory useCoinHistory = null;
		Object object = objectMap.get(new Integer(objectNum));
		if (object != null && object instanceof HSPCoinJp.HSPUseCoinHistory) {
			useCoinHistory = (HSPCoinJp.HSPUseCoinHistory) object;
		} else {
			return 0;
		}
		return useCoinHistory.getRowCnt();
	}

	public static String hsp_coinUseHistory_getTitle(final int objectNum) {
		unity_android_log("HSP UnityPlugin Android", "hsp_coinUseHistory_getTitle");
		HSPCoinJp.HSPUseCoinHistory useCoinHistory = null;
		Object object = objectMap.get(new Integer(objectNum));
		if (object != null && object instanceof HSPCoinJp.HSPUseCoinHistory) {
			useCoinHistory = (HSPCoinJp.HSPUseCoinHistory) object;
		} else {
			return null;
		}
		return useCoinHistory.getTitle();
	}

	public static int hsp_coinUseHistory_getTotalCnt(final int objectNum) {
		unity_android_log("HSP UnityPlugin Android", "hsp_coinUseHistory_getTotalCnt");
		HSPCoinJp.HSPUseCoinHistory useCoinHistory = null;
		Object object = objectMap.get(new Integer(objectNum));
		if (object != null && object instanceof HSPCoinJp.HSPUseCoinHistory) {
			useCoinHistory = (HSPCoinJp.HSPUseCoinHistory) object;
		} else {
			return 0;
		}
		return useCoinHistory.getTotalCnt();
	}

	public static String hsp_coinUseHistory_getTrType(final int objectNum) {
		unity_android_log("HSP UnityPlugin Android", "hsp_coinUseHistory_getTrType");
		HSPCoinJp.HSPUseCoinHistory useCoinHistory = null;
		Object object = objectMap.get(new Integer(objectNum));
		if (object != null && object instanceof HSPCoinJp.HSPUseCoinHistory) {
			useCoinHistory = (HSPCoinJp.HSPUseCoinHistory) object;
		} else {
			return null;
		}
		return useCoinHistory.getTrType();
	}

	public static String hsp_coinUseHistory_toString(final int objectNum) {
		unity_android_log("HSP UnityPlugin Android", "hsp_coinUseHistory_toString");
		HSPCoinJp.HSPUseCoinHistory useCoinHistory = null;
		Object object = objectMap.get(new Integer(objectNum));
		if (object != null && object instanceof HSPCoinJp.HSPUseCoinHistory) {
			useCoinHistory = (HSPCoinJp.HSPUseCoinHistory) object;
		} else {
			return null;
		}
		return useCoinHistory.toString();
	}

	/**
	 * Expects the coinData handle that the requestChargeCoin or requestUseCoin onCoin callbacks
	 * store. A handle to any other type returns null.
	 */
	public static String hsp_coin_jp_getReserved(final int objectNum) {
		unity_android_log("HSP UnityPlugin Android", "hsp_coin_jp_getReserved");
		HSPCoinJp.HSPCoinData coinData = null;
		Object object = objectMap.get(new Integer(objectNum));
		if (object != null && object instanceof HSPCoinJp.HSPCoinData) {
			coinData = (HSPCoinJp.HSPCoinData) object;
		} else {
			return null;
		}
		return coinData.getReserved();
	}

	/**
	 * currentYearIncluded is passed straight through. Every other query field arrives packed in
	 * one serialized string.
	 */
	public static void hsp_coin_jp_queryChargeCoinHistory(
			final boolean currentYearIncluded, String chargeCoinHistoryData,
			final int fHandlerNum) {
		unity_android_log("HSP UnityPlugin Android",
				"hsp_coin_jp_queryChargeCoinHistory");
		// Returning here sends no message to Unity, so the caller's fHandlerNum never gets a
		// reply.
		if (chargeCoinHistoryData == null || chargeCoinHistoryData.isEmpty()) {
			return;
		}
		// The reads below must follow the exact field order and types the Unity side wrote:
		// string, long, three strings, two ints, two strings. Reordering them shifts every later
		// field.
		StringParse strPar = new StringParse(chargeCoinHistoryData);

		String dataString = "";
		String mgrId = dataString = strPar.getStringValue();
		long payAmt = strPar.getLongValue();
		String pgId = dataString = strPar.getStringValue();
		String reqDocno = dataString = strPar.getStringValue();
		String payDate = dataString = strPar.getStringValue();
		int pageNo = strPar.getIntValue();
		int pageSize = strPar.getIntValue();
		String publisherId = dataString = strPar.getStringValue();
		String reserved = dataString = strPar.getStringValue();

		HSPCoinJp.HSPChargeCoinHistoryData data = new HSPCoinJp.HSPChargeCoinHistoryData(
				mgrId, payAmt, pgId, reqDocno, payDate, pageNo, pageSize,
				publisherId, reserved);

		unity_android_log("HSP UnityPlugin Android",
				"query chargeCoinHistoryData = " + data.toString());

		HSPCoinJp.queryChargeCoinHistory(currentYearIncluded, data,
				new HSPCoinJp.HSPQueryChargeCoinHistoryCB() {
					@Override
					public void onQueryChargeCoinHistory(
							List<HSPCoinJp.HSPChargeCoinHistory> chargeCoinHistoryList,
							String localizedMsg, HSPResult hspResult) {
						// Reply layout: handler number, entry count, one handle per entry, then
						// the result handle. For example, two entries give fHandlerNum, 2, h1, h2,
						// hResult.
						String msg = "";
						msg += addIntValue(fHandlerNum);
						if (chargeCoinHistoryList != null) {
							msg += addIntValue(chargeCoinHistoryList.size());
							for (HSPCoinJp.HSPChargeCoinHistory chargeCoinHistory : chargeCoinHistoryList) {
								int objNum = getObjectNum();
								objectMap.put(new Integer(objNum),
										chargeCoinHistory);
								msg += addIntValue(objNum);
								unity_android_log(
										"HSP UnityPlugin Android",
										"onQueryChargeCoinHistory chargeCoinHistory : "
												+ chargeCoinHistory
														.toString());
							}
						} else {
							// A null list is reported as a count of 0 with no entry handles. Unity
							// sees it the same as an empty list.
							msg += addIntValue(0);
						}
						// The result handle is always appended last. Unity finds it right after
						// the count plus the listed entry handles.
						int objNum = getObjectNum();
						objectMap.put(new Integer(objNum), hspResult);
						msg += addIntValue(objNum);
						unity_android_log("HSP UnityPlugin Android",
								"onQueryChargeCoinHistory result : "
										+ hspResult.toString());
						unity_android_log("HSP UnityPlugin Android",
								"hsp_coin_jp_queryChargeCoinHistory_onQueryChargeCoinHistory : "
										+ msg);
						UnityPlayer.UnitySendMessage(
								HSPUnityPluginActivity._cbGameObject,
								"hsp_coin_jp_queryChargeCoinHistory_onQueryChargeCoinHistory",
								msg);
					}
				});

	}

	/**
	 * Arguments arrive unpacked here, unlike the other coin requests, which take one serialized
	 * string.
	 */
	public static void hsp_coin_jp_queryCoinBalance(final String userId,
			final long timeoutMillis, final String userAuthToken,
			final String publisherId, final int fHandlerNum) {
		unity_android_log("HSP UnityPlugin Android",
				"hsp_coin_jp_queryCoinBalance ('" + userId + "', "
						+ timeoutMillis + ", '" + userAuthToken + "', '"
						+ publisherId + "', " + fHandlerNum + ") ");

		HSPCoinJp.queryCoinBalance(userId, timeoutMillis, userAuthToken,
				publisherId, new HSPCoinJp.HSPQueryCoinBalanceCB() {
					@Override
					public void onQueryCoinBalance(final long chrg1Bal,
							final long chrg2Bal, final long chrg3Bal,
							final long chrg4Bal, final long totalBal,
							final String reserved, HSPResult hspResult) {
						final String methodName = "hsp_coin_jp_queryCoinBalance_onQueryCoinBalance";

						// Reply layout: handler number, five balances as longs, the reserved
						// string, then the result handle. Unity must decode the values in this
						// order.
						String msg = "";
						msg += addIntValue(fHandlerNum);
						msg += addLongValue(chrg1Bal);
						msg += addLongValue(chrg2Bal);
						msg += addLongValue(chrg3Bal);
						msg += addLongValue(chrg4Bal);
						msg += addLongValue(totalBal);
						msg += addStringValue(reserved);

						unity_android_log(
								"HSP UnityPlugin Android",
								"onQueryCoinBalance chrg1Bal=" + chrg1Bal
										+ ",chrg2Bal=" + chrg2Bal
										+ ",chrg3Bal=" + chrg3Bal
										+ ",chrg4Bal=" + chrg4Bal
										+ ",totalBal=" + totalBal
										+ ",reserved=" + reserved);

						int objNum = getObjectNum();
						objectMap.put(new Integer(objNum), hspResult);
						msg += addIntValue(objNum);
						unity_android_log("HSP UnityPlugin Android", "result : "
								+ hspResult.toString());
						unity_android_log("HSP UnityPlugin Android",
								methodName + " : " + msg);
						UnityPlayer.UnitySendMessage(
								HSPUnityPluginActivity._cbGameObject,
								methodName, msg);
					}
				});
	}

	/**
	 * Uses the same field layout as the charge-history query: string, long, three strings, two
	 * ints, two strings.
	 */
	public static void hsp_coin_jp_queryUseCoinHistory(
			String useCoinHistoryData, final int fHandlerNum) {
		unity_android_log("HSP UnityPlugin Android",
				"hsp_coin_jp_queryUseCoinHistory");
		// Returning here sends no callback, so fHandlerNum is left unanswered.
		if (useCoinHistoryData == null || useCoinHistoryData.isEmpty()) {
			return;
		}
		StringParse strPar = new StringParse(useCoinHistoryData);

		String dataString = "";
		String mgrId = dataString = strPar.getStringValue();
		long payAmt = strPar.getLongValue();
		String pgId = dataString = strPar.getStringValue();
		String reqDocno = dataString = strPar.getStringValue();
		String payDate = dataString = strPar.getStringValue();
		int pageNo = strPar.getIntValue();
		int pageSize = strPar.getIntValue();
		String publisherId = dataString = strPar.getStringValue();
		String reserved = dataString = strPar.getStringValue();

		HSPCoinJp.HSPUseCoinHistoryData data = new HSPCoinJp.HSPUseCoinHistoryData(
				mgrId, payAmt, pgId, reqDocno, payDate, pageNo, pageSize,
				publisherId, reserved);

		unity_android_log("HSP UnityPlugin Android", "useCoinHistoryData = "
				+ data.toString());

		// The reply layout matches the charge-history callback: handler number, count, entry
		// handles, result handle. The entries stored here are the only objects the
		// hsp_coinUseHistory_* getters accept.
		HSPCoinJp.queryUseCoinHistory(data,
				new HSPCoinJp.HSPQueryUseCoinHistoryCB() {
					@Override
					public void onQueryUseCoinHistory(
							List<HSPCoinJp.HSPUseCoinHistory> useCoinHistory,
							String localizedMsg, HSPResult hspResult) {
						final String methodName = "hsp_coin_jp_queryUseCoinHistory_onQueryUseCoinHistory";

						String msg = "";
						msg += addIntValue(fHandlerNum);
						if (useCoinHistory != null) {
							msg += addIntValue(useCoinHistory.size());
							for (HSPCoinJp.HSPUseCoinHistory coinHistory : useCoinHistory) {
								int objNum = getObjectNum();
								objectMap.put(new Integer(objNum), coinHistory);
								msg += addIntValue(objNum);
								unity_android_log("HSP UnityPlugin Android",
										"queryUseCoinHistory useCoinHistory : "
												+ coinHistory.toString());
							}
						} else {
							msg += addIntValue(0);
						}
						int objNum = getObjectNum();
						objectMap.put(new Integer(objNum), hspResult);
						msg += addIntValue(objNum);
						unity_android_log("HSP UnityPlugin Android",
								"queryUseCoinHistory result : "
										+ hspResult.toString());
						unity_android_log("HSP UnityPlugin Android",
								methodName + " : " + msg);
						UnityPlayer.UnitySendMessage(
								HSPUnityPluginActivity._cbGameObject,
								methodName, msg);
					}
				});
	}

	/**
	 * requestOptions carries twelve fields in a fixed order. The ninth is consumed without being
	 * used.
	 */
	public static void hsp_coin_jp_requestChargeCoin(String requestOptions,
			final int fHandlerNum) {
		unity_android_log("HSP UnityPlugin Android",
				"hsp_coin_jp_requestChargeCoin ('" + requestOptions + "', "
						+ fHandlerNum + ") ");
		// Returning here sends no onCoin reply for fHandlerNum.
		if (requestOptions == null || requestOptions.isEmpty()) {
			return;
		}
		StringParse strPar = new StringParse(requestOptions);

		String dataString = "";

		// Every field is read in sequence, including the unused ninth, so the parser stays aligned
		// for the fields that follow it.
		String userId = dataString = strPar.getStringValue();
		long timeoutMillis = strPar.getLongValue();
		String userAuthToken = dataString = strPar.getStringValue();
		String apptransactionId = dataString = strPar.getStringValue();
		int chrg4Amount = strPar.getIntValue();
		String productId = dataString = strPar.getStringValue();
		String productName = dataString = strPar.getStringValue();
		String marketProductId = dataString = strPar.getStringValue();
		// this field is read but not passed on
		dataString = strPar.getStringValue();
		String payloadProduct = dataString = strPar.getStringValue();
		String payloadTransactionId = dataString = strPar.getStringValue();
		String reserved = dataString = strPar.getStringValue();

		HSPCoinJp.HSPChargeCoinData chargeCoinData = new HSPCoinJp.HSPChargeCoinData(
				userId, timeoutMillis, userAuthToken, apptransactionId,
				chrg4Amount, productId, productName, marketProductId,
				payloadProduct, payloadTransactionId, reserved);

		unity_android_log("HSP UnityPlugin Android",
				"request chargeCoinData = " + chargeCoinData.toString());

		HSPCoinJp.requestChargeCoin(chargeCoinData, new HSPCoinJp.HSPCoinCB() {
			@Override
			public void onCoin(HSPCoinJp.HSPCoinData coinData, HSPResult hspResult) {
				final String methodName = "hsp_coin_jp_requestChargeCoin_onCoin";

				// Reply layout: handler number, coinData handle, result handle. The coinData
				// handle is what hsp_coin_jp_getReserved expects.
				String msg = "";
				msg += addIntValue(fHandlerNum);
				int objNum = getObjectNum();
				objectMap.put(new Integer(objNum), coinData);
				msg += addIntValue(objNum);
				unity_android_log("HSP UnityPlugin Android", "onCoin coinData : "
						+ coinData.toString());
				// Fresh handle for the result, so coinData and the result never share a key.
				objNum = getObjectNum();
				objectMap.put(new Integer(objNum), hspResult);
				msg += addIntValue(objNum);
				unity_android_log("HSP UnityPlugin Android", "onCoin result : "
						+ hspResult.toString());
				unity_android_log("HSP UnityPlugin Android", methodName + " : "
						+ msg);
				UnityPlayer.UnitySendMessage(
						HSPUnityPluginActivity._cbGameObject, methodName, msg);
			}
		});
	}

	/**
	 * requestOptions carries thirteen fields. The tenth is read only to keep the later fields
	 * aligned.
	 */
	public static void hsp_coin_jp_requestUseCoin(String requestOptions,
			final int fHandlerNum) {
		unity_android_log("HSP UnityPlugin Android",
				"hsp_coin_jp_requestUseCoin ('" + requestOptions + "', "
						+ fHandlerNum + ") ");
		// Returning here sends no onCoin reply for fHandlerNum.
		if (requestOptions == null || requestOptions.isEmpty()) {
			return;
		}
		StringParse strPar = new StringParse(requestOptions);

		String dataString = "";

		String userId = dataString = strPar.getStringValue();
		long timeoutMillis = strPar.getLongValue();
		String userAuthToken = dataString = strPar.getStringValue();
		String apptransactionId = dataString = strPar.getStringValue();
		String productId = dataString = strPar.getStringValue();
		// sku is the only int in this layout. It sits between productId and content, so the Unity
		// side must write it in exactly that position.
		int sku = strPar.getIntValue();
		String content = dataString = strPar.getStringValue();
		String contentUrl = dataString = strPar.getStringValue();
		String accountName = dataString = strPar.getStringValue();
		// this field is read but not passed on
		dataString = strPar.getStringValue();
		String sessionKey = dataString = strPar.getStringValue();
		String audienceId = dataString = strPar.getStringValue();
		String deviceId = dataString = strPar.getStringValue();

		HSPCoinJp.HSPUseCoinData useCoinData = new HSPCoinJp.HSPUseCoinData(
				userId, timeoutMillis, userAuthToken, apptransactionId,
				productId, sku, content, contentUrl, accountName, sessionKey,
				audienceId, deviceId);

		unity_android_log("HSP UnityPlugin Android", "request useCoinData = "
				+ useCoinData.toString());

		HSPCoinJp.requestUseCoin(useCoinData, new HSPCoinJp.HSPCoinCB() {
			@Override
			public void onCoin(HSPCoinJp.HSPCoinData coinData, HSPResult hspResult) {
				final String methodName = "hsp_coin_jp_requestUseCoin_onCoin";

				// Same reply layout as requestChargeCoin: handler number, coinData handle, result
				// handle.
				String msg = "";
				msg += addIntValue(fHandlerNum);
				int objNum = getObjectNum();
				objectMap.put(new Integer(objNum), coinData);
				msg += addIntValue(objNum);
				unity_android_log("HSP UnityPlugin Android", "onCoin coinData : "
						+ coinData.toString());
				objNum = getObjectNum();
				objectMap.put(new Integer(objNum), hspResult);
				msg += addIntValue(objNum);
				unity_android_log("HSP UnityPlugin Android", "onCoin result : "
						+ hspResult.toString());
				unity_android_log("HSP UnityPlugin Android", methodName + " : "
						+ msg);
				UnityPlayer.UnitySendMessage(
						HSPUnityPluginActivity._cbGameObject, methodName, msg);
			}
		});
	}

	/**
	 * Returns a string only when the handle holds an HSPCoinJp object. Any other handle returns
	 * null.
	 */
	public static String hsp_coin_jp_toString(final int objectNum) {
		unity_android_log("HSP UnityPlugin Android", "hsp_coin_jp_toString");
		HSPCoinJp coinjp = null;
		Object object = objectMap.get(new Integer(objectNum));
		if (object != null && object instanceof HSPCoinJp) {
			coinjp = (HSPCoinJp) object;
		} else {
			return null;
		}
		return coinjp.toString();
	}

    /**
     * 0 is NORMAL, 1 is ENDING and 2 is FREECHARGE. Any other value falls back to NORMAL. Keep
     * this in step with getShapeTypeValue so values round-trip.
     */
    private static CGPType.ShapeType getShapeTypeFromInt(int shapeType) {
        if (shapeType == 0)
            return CGPType.ShapeType.NORMAL;
        if (shapeType == 1)
            return CGPType.ShapeType.ENDING;
        if (shapeType == 2)
            return CGPType.ShapeType.FREECHARGE;
        return CGPType.ShapeType.NORMAL;
    }

    /**
     * A null or unknown shape gives 0, the same as NORMAL.
     */
    private static int getShapeTypeValue (CGPType.ShapeType inShapeType) {
        int ret = 0;
        if (inShapeType == CGPType.ShapeType.NORMAL) {
            ret = 0;
        } else if (inShapeType == CGPType.ShapeType.ENDING) {
            ret = 1;
        } else if (inShapeType == CGPType.ShapeType.FREECHARGE) {
            ret = 2;
        }

        return ret;
    }

    /**
     * A null or unknown state gives 0, which cannot be told apart from CGP_NONE.
     */
    private static int getPromotionStateValue (PromotionState inPromotionState) {
        int ret = 0;
        if (inPromotionState == PromotionState.CGP_NONE) {
            ret = 0;
        } else if (inPromotionState == PromotionState.CGP_PROMOTION_EXISTS) {
            ret = 1;
        } else if (inPromotionState == PromotionState.CGP_REWARD_REQUIRED) {
            ret = 2;
        }
        return ret;
    }

	/**
	 * Returns the SDK's immediate boolean. The promotion state arrives later as handler, state
	 * code and HSPResult handle.
	 */
	public static boolean hsp_cgp_checkPromotion(final int fHandlerNum) {
		unity_android_log("HSP UnityPlugin Android", "hsp_cgp_checkPromotion");
		return HSPCGP.checkPromotion(null, 
				new HSPCGP.CheckPromotionCB() {
					@Override
					public void onCheckPromotion(HSPResult hspResult, Object targetPromotionListItem, PromotionState promotionState)
					{
						String strCallback = "";
		                strCallback += addIntValue(fHandlerNum);
		                strCallback += addIntValue(getPromotionStateValue(promotionState));
		                int objNum = getObjectNum();
		                objectMap.put(objNum, hspResult);  
		                strCallback += addIntValue(objNum);
		                unity_android_log("HSP UnityPlugin Android", "hsp_cgp_checkPromotion_onCheckPromotion : " + strCallback);
		                UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_cgp_checkPromotion_onCheckPromotion", strCallback);
					}
				}
		);
	}

	/**
	 * Payload: handler, entry count, then a shape code and state code per entry, then the
	 * HSPResult handle. Entry order follows HashMap iteration.
	 */
	public static boolean hsp_cgp_checkPromotionMap(final int fHandlerNum) {
		unity_android_log("HSP UnityPlugin Android", "hsp_cgp_checkPromotionMap");
		return HSPCGP.checkPromotion(UnityPlayer.currentActivity.getApplicationContext(), 
				new HSPCGP.CheckPromotionMapCB() {
					@Override
					public void onCheckPromotion(HSPResult hspResult, Object targetPromotionListItem, HashMap<CGPType.ShapeType, PromotionState> targetPromotionStateMap)
					{
						String strCallback = "";
		                strCallback += addIntValue(fHandlerNum);
		                if (targetPromotionStateMap != null) {
		                	strCallback += addIntValue(targetPromotionStateMap.size());
		                	for(CGPType.ShapeType stype : targetPromotionStateMap.keySet() ) {
		                		strCallback += addIntValue(getShapeTypeValue(stype));
		                		strCallback += addIntValue(getPromotionStateValue(targetPromotionStateMap.get(stype)));
		                	}
		                } else {
		                	strCallback += addIntValue(0);
		                }
		                int objNum = getObjectNum();
		                objectMap.put(objNum, hspResult);  
		                strCallback += addIntValue(objNum);
		                unity_android_log("HSP UnityPlugin Android", "hsp_cgp_checkPromotion_onCheckPromotionMap : " + strCallback);
		                // The Unity receiver must be named
		                // hsp_cgp_checkPromotion_onCheckPromotionMap, not after this Java method.
		                UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_cgp_checkPromotion_onCheckPromotionMap", strCallback);
					}
				}
		);
	}

	public static boolean hsp_cgp_completeInstallPromotion() {
		unity_android_log("HSP UnityPlugin Android", "hsp_cgp_completeInstallPromotion");
		return HSPCGP.completeInstallPromotion(UnityPlayer.currentActivity.getApplicationContext());
	}

	/**
	 * targetPromotionListItem is a handle from objectMap, such as one returned by
	 * hsp_cgp_getPromotionInfoWithShapeType. This returns false without calling the SDK when the
	 * handle is unknown or points to something other than a PromotionItem, such as an HSPResult or
	 * PromotionInfo.
	 */
	public static boolean hsp_cgp_completeInstallPromotion(int targetPromotionListItem) {
		unity_android_log("HSP UnityPlugin Android", "hsp_cgp_completeInstallPromotion(" + targetPromotionListItem + ")");
		boolean ret = false;
		Object obj = objectMap.get(targetPromotionListItem);
		if (obj != null) {	
			if (obj instanceof PromotionItem) {
				PromotionItem promotionItem = (PromotionItem) obj;
				unity_android_log("HSP UnityPlugin Android", "hsp_cgp_completeInstallPromotion PromotionItem (" + promotionItem.toString() + ")");
				ret = HSPCGP.completeInstallPromotion(UnityPlayer.currentActivity.getApplicationContext(), promotionItem);
			}
		}
		return ret;
	}

	public static boolean hsp_cgp_completePromotion() {
		unity_android_log("HSP UnityPlugin Android", "hsp_cgp_completePromotion");
		return HSPCGP.completePromotion(UnityPlayer.currentActivity.getApplicationContext());
	}

	/**
	 * Same handle rules as hsp_cgp_completeInstallPromotion(int). An unknown or non-PromotionItem
	 * handle gives false.
	 */
	public static boolean hsp_cgp_completePromotion(int targetPromotionListItem) {
		unity_android_log("HSP UnityPlugin Android", "hsp_cgp_completePromotion(" + targetPromotionListItem + ")");
		boolean ret = false;
		Object obj = objectMap.get(targetPromotionListItem);
		if (obj != null) {	
			if (obj instanceof PromotionItem) {
				PromotionItem promotionItem = (PromotionItem) obj;
				unity_android_log("HSP UnityPlugin Android", "hsp_cgp_completePromotion PromotionItem (" + promotionItem.toString() + ")");
				ret = HSPCGP.completePromotion(UnityPlayer.currentActivity.getApplicationContext(), promotionItem);
			}
		}
		return ret;
	}

	/**
	 * Returns an objectMap handle to the PromotionInfo, or -1 when the SDK returns none.
	 */
	public static int hsp_cgp_getPromotionInfo() {
		unity_android_log("HSP UnityPlugin Android", "hsp_cgp_getPromotionInfo");
		PromotionInfo promotionInfo = HSPCGP.getPromotionInfo();
		int objectNum = -1;
		if (promotionInfo != null) {
			objectNum = getObjectNum();
			objectMap.put(objectNum, promotionInfo);  
		}
		return objectNum;
	}

	/**
	 * Returns the item count followed by one objectMap handle per item, or null when the SDK
	 * returns no list. An empty list yields just a count of 0. The log lines use the name
	 * hsp_cgp_getPromotionInfo.
	 */
	public static String hsp_cgp_getPromotionInfoWithShapeType(int targetPromotionType) {
		String localObjectIds = "";
		unity_android_log("HSP UnityPlugin Android", "hsp_cgp_getPromotionInfo(" + targetPromotionType + ")"); 
		// targetPromotionType is mapped by getShapeTypeFromInt before the lookup.
		List<PromotionItem> promotionItems = HSPCGP.getPromotionInfo(getShapeTypeFromInt(targetPromotionType));
		
		if (promotionItems != null) {
			localObjectIds = addIntValue(promotionItems.size());
			for( PromotionItem item : promotionItems) {
				int objNum = getObjectNum();
				objectMap.put(objNum, item);
				localObjectIds += addIntValue(objNum);
			}
			unity_android_log("HSP UnityPlugin Android", "hsp_cgp_getPromotionInfo result:" + localObjectIds); 
			return localObjectIds;
		}
		return null;
	}

	public static boolean hsp_cgp_launchPromotion() {
		unity_android_log("HSP UnityPlugin Android", "hsp_cgp_launchPromotion");
		return HSPCGP.launchPromotion(UnityPlayer.currentActivity);
	}

	// [S] HSPCGP API -----------------------------------------------------------
	public static boolean hsp_cgp_launchPromotion(int objectNum) { 
		// Returns false without calling the SDK when the handle is unknown or does not hold a
		// PromotionItem. Otherwise it returns whatever HSPCGP.launchPromotion reports.
		unity_android_log("HSP UnityPlugin Android", "hsp_cgp_launchPromotion(" + objectNum + ")");
		boolean result = false;
		Object obj = objectMap.get(objectNum);
		if (obj != null && obj instanceof PromotionItem) {
			PromotionItem promotion = (PromotionItem)obj;
			unity_android_log("HSP UnityPlugin Android", "hsp_cgp_launchPromotion PromotionItem (" + promotion.toString() + ")");
			result = HSPCGP.launchPromotion(UnityPlayer.currentActivity, promotion);	
		}
		return result;
	}

	public static boolean hsp_cgp_launchPromotionListInWeb() {
		unity_android_log("HSP UnityPlugin Android", "hsp_cgp_launchPromotionListInWeb");
		// A static entry point has no activity of its own, so the running Unity activity is passed
		// to the SDK.
		boolean result = HSPCGP.launchPromotionListInWeb(UnityPlayer.currentActivity);
		return result;
	}

	/**
	 * The outcome is reported only through onSendCustomData, since this method returns nothing.
	 * fHandlerNum is final so the anonymous callback can capture it. It comes back unchanged as
	 * the first field of the message, which lets the script side match the reply to its own
	 * request.
	 */
	public static void hsp_cgp_sendCustomData(String customData, long timeout, final int fHandlerNum) {
		unity_android_log("HSP UnityPlugin Android", "hsp_cgp_sendCustomData");
		HSPCGP.sendCustomData(customData, timeout, new HSPSendCustomDataCB() {
			@Override
			public void onSendCustomData(HSPResult result) {
				// Message layout: the handler number first, then the handle of the stored
				// HSPResult, both added through addIntValue. The receiving script has to read the
				// fields in this same order.
				String data = "";
				data += addIntValue(fHandlerNum);
				// The result is stored under its handle before the message is sent. That way the
				// handle already resolves when the script side receives it and immediately calls
				// back into a getter. Sending first could let such a lookup find nothing.
				int objectNum = getObjectNum();
				objectMap.put(objectNum, result);
				data += addIntValue(objectNum);
				unity_android_log("HSP UnityPlugin Android", "hsp_cgp_sendCustomData_onSendCustomData : " + data);
				// Unity invokes the method with this exact name on the target GameObject. The
				// script-side method must match it, or the message is not handled.
				UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_cgp_sendCustomData_onSendCustomData", data);
			}
		});
	}

	//==================================================
    //				PromotionInfo method
    //==================================================
	public static String hsp_promotionInfo_getBubbleText(int fHandlerNum)
	{
		unity_android_log("HSP UnityPlugin Android", "hsp_promotionInfo_getBubbleText");
        Object object = objectMap.get(fHandlerNum);
        // Only PromotionInfo objects answer here; any other handle returns null.
        if(object != null && object instanceof PromotionInfo) {
        	PromotionInfo promotionInfo = (PromotionInfo)object;
        	
        	return promotionInfo.getBubbleText();
        }
        return null;
	}

	/**
	 * Every getter below follows one rule: look up the handle and, if it is absent or of another
	 * type, return 0 for ints and null for Strings. A real value of 0 therefore cannot be told
	 * apart from a bad handle.
	 */
	public static int hsp_promotionInfo_getTypeCode(final int objectNum) {
		unity_android_log("HSP UnityPlugin Android", "hsp_promotionInfo_getTypeCode");
		
		Object objectPromotionInfo = objectMap.get(objectNum);
		
		if(null != objectPromotionInfo 
				&& objectPromotionInfo instanceof PromotionInfo) {
			PromotionInfo promotionInfo = (PromotionInfo)objectPromotionInfo;
			return promotionInfo.getTypeCode();
		}
		return 0;
	}

	public static int hsp_promotionInfo_getPromotionId(final int objectNum) {
		unity_android_log("HSP UnityPlugin Android", "hsp_promotionInfo_getPromotionId");
		
		Object objectPromotionInfo = objectMap.get(objectNum);
		
		if(null != objectPromotionInfo 
				&& objectPromotionInfo instanceof PromotionInfo) {
			PromotionInfo promotionInfo = (PromotionInfo)objectPromotionInfo;
			return promotionInfo.getPromotionId();
		}
		return 0;
	}

	public static String hsp_promotionInfo_getRewardCode(final int objectNum) {
		unity_android_log("HSP UnityPlugin Android", "hsp_promotionInfo_getRewardCode");
		
		Object objectPromotionInfo = objectMap.get(objectNum);
		
		if(null != objectPromotionInfo 
				&& objectPromotionInfo instanceof PromotionInfo) {
			PromotionInfo promotionInfo = (PromotionInfo)objectPromotionInfo;
			return promotionInfo.getRewardCode();
		}
		return null;
	}

	public static int hsp_promotionInfo_getRewardValue(final int objectNum) {
		unity_android_log("HSP UnityPlugin Android", "hsp_promotionInfo_getRewardValue");
		
		Object objectPromotionInfo = objectMap.get(objectNum);
		
		if(null != objectPromotionInfo 
				&& objectPromotionInfo instanceof PromotionInfo) {
			PromotionInfo promotionInfo = (PromotionInfo)objectPromotionInfo;
			return promotionInfo.getRewardValue();
		}
		return 0;
	}

	public static String hsp_promotionInfo_getEventUrl(final int objectNum) {
		unity_android_log("HSP UnityPlugin Android", "hsp_promotionInfo_getEventUrl");
		
		Object objectPromotionInfo = objectMap.get(objectNum);
		
		if(null != objectPromotionInfo 
				&& objectPromotionInfo instanceof PromotionInfo) {
			PromotionInfo promotionInfo = (PromotionInfo)objectPromotionInfo;
			return promotionInfo.getEventUrl();
		}
		return null;
	}

	public static String hsp_promotionInfo_getButtonUrl(final int objectNum) {
		unity_android_log("HSP UnityPlugin Android", "hsp_promotionInfo_getButtonUrl");
		
		Object objectPromotionInfo = objectMap.get(objectNum);
		
		if(null != objectPromotionInfo 
				&& objectPromotionInfo instanceof PromotionInfo) {
			PromotionInfo promotionInfo = (PromotionInfo)objectPromotionInfo;
			return promotionInfo.getButtonUrl();
		}
		return null;
	}

	public static String hsp_promotionInfo_getPromotionBannerLandUrl(final int objectNum) {
		unity_android_log("HSP UnityPlugin Android", "hsp_promotionInfo_getPromotionBannerLandUrl");
		
		Object objectPromotionInfo = objectMap.get(objectNum);
		
		if(null != objectPromotionInfo 
				&& objectPromotionInfo instanceof PromotionInfo) {
			PromotionInfo promotionInfo = (PromotionInfo)objectPromotionInfo;
			return promotionInfo.getPromotionBannerLandUrl();
		}
		return null;
	}

	public static String hsp_promotionInfo_getPromotionBannerPortUrl(final int objectNum) {
		unity_android_log("HSP UnityPlugin Android", "hsp_promotionInfo_getPromotionBannerPortUrl");
		
		Object objectPromotionInfo = objectMap.get(objectNum);
		
		if(null != objectPromotionInfo 
				&& objectPromotionInfo instanceof PromotionInfo) {
			PromotionInfo promotionInfo = (PromotionInfo)objectPromotionInfo;
			return promotionInfo.getPromotionBannerPortUrl();
		}
		return null;
	}

	public static String hsp_promotionInfo_getRewardCode_install(final int objectNum) {
		unity_android_log("HSP UnityPlugin Android", "hsp_promotionInfo_getRewardCode_install");
		
		Object objectPromotionInfo = objectMap.get(objectNum);
		
		if(null != objectPromotionInfo 
				&& objectPromotionInfo instanceof PromotionInfo) {
			PromotionInfo promotionInfo = (PromotionInfo)objectPromotionInfo;
			return promotionInfo.getRewardCode_install();
		}
		return null;
	}

	public static int hsp_promotionInfo_getRewardValue_install(final int objectNum) {
		unity_android_log("HSP UnityPlugin Android", "hsp_promotionInfo_getRewardValue_install");
		
		Object objectPromotionInfo = objectMap.get(objectNum);
		
		if(null != objectPromotionInfo 
				&& objectPromotionInfo instanceof PromotionInfo) {
			PromotionInfo promotionInfo = (PromotionInfo)objectPromotionInfo;
			return promotionInfo.getRewardValue_install();
		}
		return 0;
	}

	public static String hsp_promotionInfo_getEventUrl_install(final int objectNum) {
		unity_android_log("HSP UnityPlugin Android", "hsp_promotionInfo_getEventUrl_install");
		
		Object objectPromotionInfo = objectMap.get(objectNum);
		
		if(null != objectPromotionInfo 
				&& objectPromotionInfo instanceof PromotionInfo) {
			PromotionInfo promotionInfo = (PromotionInfo)objectPromotionInfo;
			return promotionInfo.getEventUrl_install();
		}
		return null;
	}

	public static String hsp_promotionInfo_getButtonUrl_install(final int objectNum) {
		unity_android_log("HSP UnityPlugin Android", "hsp_promotionInfo_getButtonUrl_install");
		
		Object objectPromotionInfo = objectMap.get(objectNum);
		
		if(null != objectPromotionInfo 
				&& objectPromotionInfo instanceof PromotionInfo) {
			PromotionInfo promotionInfo = (PromotionInfo)objectPromotionInfo;
			return promotionInfo.getButtonUrl_install();
		}
		return null;
	}

	public static String hsp_promotionInfo_getBubbleText_install(final int objectNum) {
		unity_android_log("HSP UnityPlugin Android", "hsp_promotionInfo_getBubbleText_install");
		
		Object objectPromotionInfo = objectMap.get(objectNum);
		
		if(null != objectPromotionInfo 
				&& objectPromotionInfo instanceof PromotionInfo) {
			PromotionInfo promotionInfo = (PromotionInfo)objectPromotionInfo;
			return promotionInfo.getBubbleText_install();
		}
		return null;
	}

	public static String hsp_promotionInfo_getPromotionBannerLandUrl_install(final int objectNum) {
		unity_android_log("HSP UnityPlugin Android", "hsp_promotionInfo_getPromotionBannerLandUrl_install");
		
		Object objectPromotionInfo = objectMap.get(objectNum);
		
		if(null != objectPromotionInfo 
				&& objectPromotionInfo instanceof PromotionInfo) {
			PromotionInfo promotionInfo = (PromotionInfo)objectPromotionInfo;
			return promotionInfo.getPromotionBannerLandUrl_install();
		}
		return null;
	}

	public static String hsp_promotionInfo_getPromotionBannerPortUrl_install(final int objectNum) {
		unity_android_log("HSP UnityPlugin Android", "hsp_promotionInfo_getPromotionBannerPortUrl_install");
		
		Object objectPromotionInfo = objectMap.get(objectNum);
		
		if(null != objectPromotionInfo 
				&& objectPromotionInfo instanceof PromotionInfo) {
			PromotionInfo promotionInfo = (PromotionInfo)objectPromotionInfo;
			return promotionInfo.getPromotionBannerPortUrl_install();
		}
		return null;
	}

	/**
	 * Returns the object's own toString text, or null for a bad handle.
	 */
	public static String hsp_promotionInfo_toString(final int objectNum) {
		unity_android_log("HSP UnityPlugin Android", "hsp_promotionInfo_toString");
		
		Object objectPromotionInfo = objectMap.get(objectNum);
		
		if(null != objectPromotionInfo 
				&& objectPromotionInfo instanceof PromotionInfo) {
			PromotionInfo promotionInfo = (PromotionInfo)objectPromotionInfo;
			return promotionInfo.toString();
		}
		return null;
	}

	/**
	 * These getters accept only PromotionItem handles. A PromotionInfo handle passed here returns
	 * the defaults even where the field names match.
	 */
	public static int hsp_promotionItem_getPromotionType(final int objectNum) {
		unity_android_log("HSP UnityPlugin Android", "hsp_promotionItem_getPromotionType");
		
		Object objectPromotionItem = objectMap.get(objectNum);
		
		if(null != objectPromotionItem 
				&& objectPromotionItem instanceof PromotionItem) {
			PromotionItem promotionItem = (PromotionItem)objectPromotionItem;
			return promotionItem.getPromotionType();
		}
		return 0;
	}

	public static int hsp_promotionItem_getTypeCode(final int objectNum) {
		unity_android_log("HSP UnityPlugin Android", "hsp_promotionItem_getTypeCode");
		
		Object objectPromotionItem = objectMap.get(objectNum);
		
		if(null != objectPromotionItem 
				&& objectPromotionItem instanceof PromotionItem) {
			PromotionItem promotionItem = (PromotionItem)objectPromotionItem;
			return promotionItem.getTypeCode();
		}
		return 0;
	}

	public static int hsp_promotionItem_getPromotionId(final int objectNum) {
		unity_android_log("HSP UnityPlugin Android", "hsp_promotionItem_getPromotionId");
		
		Object objectPromotionItem = objectMap.get(objectNum);
		
		if(null != objectPromotionItem 
				&& objectPromotionItem instanceof PromotionItem) {
			PromotionItem promotionItem = (PromotionItem)objectPromotionItem;
			return promotionItem.getPromotionId();
		}
		return 0;
	}

	public static String hsp_promotionItem_getRewardCode(final int objectNum) {
		unity_android_log("HSP UnityPlugin Android", "hsp_promotionItem_getRewardCode");
		
		Object objectPromotionItem = objectMap.get(objectNum);
		
		if(null != objectPromotionItem 
				&& objectPromotionItem instanceof PromotionItem) {
			PromotionItem promotionItem = (PromotionItem)objectPromotionItem;
			return promotionItem.getRewardCode();
		}
		return null;
	}

	public static int hsp_promotionItem_getRewardValue(final int objectNum) {
		unity_android_log("HSP UnityPlugin Android", "hsp_promotionItem_getRewardValue");
		
		Object objectPromotionItem = objectMap.get(objectNum);
		
		if(null != objectPromotionItem 
				&& objectPromotionItem instanceof PromotionItem) {
			PromotionItem promotionItem = (PromotionItem)objectPromotionItem;
			return promotionItem.getRewardValue();
		}
		return 0;
	}

	public static String hsp_promotionItem_getEventUrl(final int objectNum) {
		unity_android_log("HSP UnityPlugin Android", "hsp_promotionItem_getEventUrl");
		
		Object objectPromotionItem = objectMap.get(objectNum);
		
		if(null != objectPromotionItem 
				&& objectPromotionItem instanceof PromotionItem) {
			PromotionItem promotionItem = (PromotionItem)objectPromotionItem;
			return promotionItem.getEventUrl();
		}
		return null;
	}

	public static String hsp_promotionItem_getButtonUrl(final int objectNum) {
		unity_android_log("HSP UnityPlugin Android", "hsp_promotionItem_getButtonUrl");
		
		Object objectPromotionItem = objectMap.get(objectNum);
		
		if(null != objectPromotionItem 
				&& objectPromotionItem instanceof PromotionItem) {
			PromotionItem promotionItem = (PromotionItem)objectPromotionItem;
			return promotionItem.getButtonUrl();
		}
		return null;
	}

	public static String hsp_promotionItem_getBubbleText(final int objectNum) {
		unity_android_log("HSP UnityPlugin Android", "hsp_promotionItem_getBubbleText");
		
		Object objectPromotionItem = objectMap.get(objectNum);
		
		if(null != objectPromotionItem 
				&& objectPromotionItem instanceof PromotionItem) {
			PromotionItem promotionItem = (PromotionItem)objectPromotionItem;
			return promotionItem.getBubbleText();
		}
		return null;
	}

	public static String hsp_promotionItem_getPromotionBannerLandUrl(final int objectNum) {
		unity_android_log("HSP UnityPlugin Android", "hsp_promotionItem_getPromotionBannerLandUrl");
		
		Object objectPromotionItem = objectMap.get(objectNum);
		
		if(null != objectPromotionItem 
				&& objectPromotionItem instanceof PromotionItem) {
			PromotionItem promotionItem = (PromotionItem)objectPromotionItem;
			return promotionItem.getPromotionBannerLandUrl();
		}
		return null;
	}

	public static String hsp_promotionItem_getPromotionBannerPortUrl(final int objectNum) {
		unity_android_log("HSP UnityPlugin Android", "hsp_promotionItem_getPromotionBannerPortUrl");
		
		Object objectPromotionItem = objectMap.get(objectNum);
		
		if(null != objectPromotionItem 
				&& objectPromotionItem instanceof PromotionItem) {
			PromotionItem promotionItem = (PromotionItem)objectPromotionItem;
			return promotionItem.getPromotionBannerPortUrl();
		}
		return null;
	}

	public static String hsp_promotionItem_toString(final int objectNum) {
		unity_android_log("HSP UnityPlugin Android", "hsp_promotionItem_toString");
		
		Object objectPromotionItem = objectMap.get(objectNum);
		
		if(null != objectPromotionItem 
				&& objectPromotionItem instanceof PromotionItem) {
			PromotionItem promotionItem = (PromotionItem)objectPromotionItem;
			return promotionItem.toString();
		}
		return null;
	}

    /**
     * Only 1 selects TWITTER. Every other value, including negatives, maps to ME2DAY.
     */
    private static HSPDetailedProfile.HSPIDPCode getIDPCode (int inIDPCode) {
        if (inIDPCode == 0)
            return HSPDetailedProfile.HSPIDPCode.HSP_IDP_ME2DAY;
        if (inIDPCode == 1)
            return HSPDetailedProfile.HSPIDPCode.HSP_IDP_TWITTER;
        return HSPDetailedProfile.HSPIDPCode.HSP_IDP_ME2DAY;
    }

	/**
	 * Every getter below looks up a handle and returns a default (0, null, false or "") when the
	 * handle is unknown or holds something other than an HSPDetailedProfile. This includes the
	 * HSPResult handles sent by the callbacks above.
	 */
	public static int hsp_detailedProfile_getAge(int handle) {
		unity_android_log("HSP UnityPlugin Android", "hsp_detailedProfile_getAge");
		
		Object object = objectMap.get(handle);
		if(object != null && object instanceof HSPDetailedProfile) {	
			
			HSPDetailedProfile detailedProfile = (HSPDetailedProfile)object;

			int age = detailedProfile.getAge();
						
			return age;
		}
		
        return 0;
	}

  public static String hsp_detailedProfile_getGameUserData(int handle) {
		unity_android_log("HSP UnityPlugin Android", "hsp_detailedProfile_getGameUserData");
		
		Object object = objectMap.get(handle);
		if(object != null && object instanceof HSPDetailedProfile) {	
			
			HSPDetailedProfile detailedProfile = (HSPDetailedProfile)object;

			String gameUserData = detailedProfile.getGameUserData();

			return gameUserData;
		}
		
        return null;
	}

	public static int hsp_detailedProfile_getGender(int handle) {
		unity_android_log("HSP UnityPlugin Android", "hsp_detailedProfile_getGender");
		
		int returnValue = 0;
		
		Object object = objectMap.get(handle);
		if(object != null && object instanceof HSPDetailedProfile) {	
			
			HSPDetailedProfile detailedProfile = (HSPDetailedProfile)object;

			HSPDetailedProfile.HSPGender gender = detailedProfile.getGender();
			returnValue = HSPUnityPluginActivity.getGenderValue(gender);			
			
		}
		
            return returnValue;
	}

    /**
     * type 0 reads the ME2DAY id and type 1 the TWITTER id. Any other type returns null even for a
     * valid profile.
     */
    public static String hsp_detailedProfile_getIdpID(int handle, int type) {
		unity_android_log("HSP UnityPlugin Android", "hsp_detailedProfile_getIdpID");
	
		String returnValue = null;
	
		Object object = objectMap.get(handle);
		if(object != null && object instanceof HSPDetailedProfile) {	
		
			HSPDetailedProfile detailedProfile = (HSPDetailedProfile)object;

	
			HSPDetailedProfile.HSPIDPCode idpCode;
			
			if(type == 0) {
				idpCode = HSPDetailedProfile.HSPIDPCode.HSP_IDP_ME2DAY;
				returnValue = detailedProfile.getIdpID(idpCode);
			} else if(type == 1) {
				idpCode = HSPDetailedProfile.HSPIDPCode.HSP_IDP_TWITTER;
				returnValue = detailedProfile.getIdpID(idpCode);			
			}			
		}
		
            return returnValue;
    }

	/**
	 * Encodes the list as a count followed by each number. For example, [7, 12] becomes the count
	 * 2, then 7, then 12. An empty list yields only the count 0. A null list or a missing profile
	 * yields null.
	 */
	public static String hsp_detailedProfile_getPlayedGameNoList(int handle) {
		unity_android_log("HSP UnityPlugin Android", "hsp_detailedProfile_getPlayedGameNoList");
	
		Object object = objectMap.get(handle);
		if(object != null && object instanceof HSPDetailedProfile) {	
		
			HSPDetailedProfile detailedProfile = (HSPDetailedProfile)object;

			List<Integer> playedGameNoList = detailedProfile.getPlayedGameNoList();
			
			if(playedGameNoList != null) {
				String playedGameNoListString = "";
				
				playedGameNoListString += addIntValue(playedGameNoList.size());
				
				for(int i=0;i < playedGameNoList.size();i++) {
					playedGameNoListString += addIntValue(playedGameNoList.get(i));
				}
				
				return playedGameNoListString;
			}
		}
		
        return null;
    }

	/**
	 * type 0 counts TODAYWORDS punishments and type 1 counts PROFILEIMAGE. Any other type returns
	 * 0.
	 */
	public static int hsp_detailedProfile_getPunishmentCount(int handle, int type) {
		unity_android_log("HSP UnityPlugin Android", "hsp_detailedProfile_getPunishmentCount");
	
		Object object = objectMap.get(handle);
		if(object != null && object instanceof HSPDetailedProfile) {	
		
			HSPDetailedProfile detailedProfile = (HSPDetailedProfile)object;
	
	
			HSPDetailedProfile.HSPPunishmentType punishmentType;
			
			if(type == 0) {
				punishmentType = HSPDetailedProfile.HSPPunishmentType.HSP_PUNISHTYPE_TODAYWORDS;
				int count = detailedProfile.getPunishmentCount(punishmentType);
				return count;
			} else if(type == 1) {
				punishmentType = HSPDetailedProfile.HSPPunishmentType.HSP_PUNISHTYPE_PROFILEIMAGE;
				int count = detailedProfile.getPunishmentCount(punishmentType);
				return count;
			}			
		}
		
            return 0;
    }

	/**
	 * Unlike the count getter, every type other than 0 here means PROFILEIMAGE.
	 */
	public static String hsp_detailedProfile_getPunishmentEndDate(int handle, int type) {
		unity_android_log("HSP UnityPlugin Android", "hsp_detailedProfile_getPunishmentEndDate");
	
		Object object = objectMap.get(handle);
		if(object != null && object instanceof HSPDetailedProfile) {	
		
			HSPDetailedProfile detailedProfile = (HSPDetailedProfile)object;
	
			HSPDetailedProfile.HSPPunishmentType punishmentType;
			
			if(type == 0) {
				punishmentType = HSPDetailedProfile.HSPPunishmentType.HSP_PUNISHTYPE_TODAYWORDS;
			} else {
				punishmentType = HSPDetailedProfile.HSPPunishmentType.HSP_PUNISHTYPE_PROFILEIMAGE;
			}
			
			Date endDate = detailedProfile.getPunishmentEndDate(punishmentType);
			
			// Uses the same 14-digit format as the server time. With no end date or no profile,
			// this returns "" rather than null.
			if(endDate != null) {
			    SimpleDateFormat dateFormat = null;
			
				String dateFormateString = "yyyyMMddHHmmss";
				dateFormat = new SimpleDateFormat(dateFormateString, Locale.getDefault());
				String endDateToDate = dateFormat.format(endDate);
                                
				return endDateToDate;
			}			
		}
		
        return "";
    }

    /**
     * Relation codes sent to Unity: FOLLOW is 1, BLOCK is 2, anything else (including a null
     * relation) is 0.
     */
    public static int hsp_detailedProfile_getRelationTypeFromMe(int handle) {
		unity_android_log("HSP UnityPlugin Android", "hsp_detailedProfile_getRelationTypeFromMe");
		
	    int returnValue = 0;
		
		Object object = objectMap.get(handle);
		if(object != null && object instanceof HSPDetailedProfile) {	
			
			HSPDetailedProfile detailedProfile = (HSPDetailedProfile)object;

			HSPDetailedProfile.HSPRelationType relationType = detailedProfile.getRelationTypeFromMe();
			
            if(relationType == HSPDetailedProfile.HSPRelationType.HSP_RELATIONTYPE_FOLLOW) {
			    returnValue = 1;
			} else if(relationType == HSPDetailedProfile.HSPRelationType.HSP_RELATIONTYPE_BLOCK) {
				returnValue = 2;				
			} else {
				returnValue = 0;				
			}			
		}
		
        return returnValue;

  	}

    /**
     * Uses the same 0/1/2 relation codes as getRelationTypeFromMe, but reads the relation in the
     * other direction.
     */
    public static int hsp_detailedProfile_getRelationTypeToMe(int handle) {
		unity_android_log("HSP UnityPlugin Android", "hsp_detailedProfile_getRelationTypeToMe");		
	
		int returnValue = 0;
		
		Object object = objectMap.get(handle);
		if(object != null && object instanceof HSPDetailedProfile) {	
			
			HSPDetailedProfile detailedProfile = (HSPDetailedProfile)object;
			
			HSPDetailedProfile.HSPRelationType  relationType  = detailedProfile.getRelationTypeToMe();
			
            if(relationType  == HSPDetailedProfile.HSPRelationType.HSP_RELATIONTYPE_FOLLOW) {
			    returnValue  = 1;
			} else if(relationType  == HSPDetailedProfile.HSPRelationType.HSP_RELATIONTYPE_BLOCK) {
				returnValue  = 2;				
			} else {
				returnValue  = 0;				
			}			
		}
		
        return returnValue ;
	}

	public static String hsp_detailedProfile_getTodayWords(int handle) {		
		unity_android_log("HSP UnityPlugin Android", "hsp_detailedProfile_getTodayWords");
		
		Object object = objectMap.get(handle);
		if(object != null && object instanceof HSPDetailedProfile) {	
		
			HSPDetailedProfile detailedProfile = (HSPDetailedProfile)object;

			String todayWords = detailedProfile.getTodayWords();
			
			return todayWords;
		}
		
        return null;

   }

	public static boolean hsp_detailedProfile_isAdmin(int handle) {
		unity_android_log("HSP UnityPlugin Android", "hsp_detailedProfile_isAdmin");

		Object object = objectMap.get(handle);
		if(object != null && object instanceof HSPDetailedProfile) {	
			
			HSPDetailedProfile detailedProfile = (HSPDetailedProfile)object;

			boolean isAdmin = detailedProfile.isAdmin();
						
			return isAdmin;
		}
		
        return false;
	}

	public static boolean hsp_detailedProfile_isAgeExposed (int objectNum){
		unity_android_log("HSP UnityPlugin Android", "hsp_detailedProfile_isAgeExposed");
		Object profileObj = null;
		profileObj = objectMap.get(objectNum);
		
		boolean ret = false;
		// An unknown handle, or a handle to some other type, gives false. Callers cannot tell that
		// case apart from a real "not exposed".
		if(profileObj == null || !(profileObj instanceof HSPDetailedProfile))
			return ret;
		
		ret = ((HSPDetailedProfile)profileObj).isAgeExposed();
		return ret ;
	}

	public static boolean hsp_detailedProfile_isGenderExposed (int objectNum){
		unity_android_log("HSP UnityPlugin Android", "hsp_detailedProfile_isGenderExposed");
		Object profileObj = null;
		profileObj = objectMap.get(objectNum);
		
		boolean ret = false;
		if(profileObj == null || !(profileObj instanceof HSPDetailedProfile))
			return ret;
		
		ret = ((HSPDetailedProfile)profileObj).isGenderExposed();
		return ret ;
	}

	public static boolean hsp_detailedProfile_isIdpIDExposed(int objectNum, int idpType){
		unity_android_log("HSP UnityPlugin Android", "hsp_detailedProfile_isIdpIDExposed");
		Object profileObj = null;
		profileObj = objectMap.get(objectNum);
		
		boolean ret = false;
		if(profileObj == null || !(profileObj instanceof HSPDetailedProfile))
			return ret;
		
		// idpType 0 maps to ME2DAY, anything else to TWITTER
		HSPDetailedProfile.HSPIDPCode idpCode = null;
		if(idpType == 0)
		{
			idpCode = HSPDetailedProfile.HSPIDPCode.HSP_IDP_ME2DAY;
		}
		else
		{
			idpCode = HSPDetailedProfile.HSPIDPCode.HSP_IDP_TWITTER;		
		}
		
		ret = ((HSPDetailedProfile)profileObj).isIdpIDExposed(idpCode);
		return ret ;
	}

	public static boolean hsp_detailedProfile_isNicknameChanged (int objectNum){
		unity_android_log("HSP UnityPlugin Android", "hsp_detailedProfile_isNicknameChanged");
		Object profileObj = null;
		profileObj = objectMap.get(objectNum);
		
		boolean ret = false;
		if(profileObj == null || !(profileObj instanceof HSPDetailedProfile))
			return ret;
		
		ret = ((HSPDetailedProfile)profileObj).isNicknameChanged();
		return ret ;
	}

	/**
	 * Returns null for an unknown handle or a handle of the wrong type.
	 */
	public static String hsp_detailedProfile_toString (int objectNum){
		String retStr = null;
		unity_android_log("HSP UnityPlugin Android", "hsp_detailedProfile_toString");
		Object profileObj = null;
		profileObj = objectMap.get(objectNum);
		
		if(profileObj == null || !(profileObj instanceof HSPDetailedProfile))
			return retStr;
		
		retStr = ((HSPDetailedProfile)profileObj).toString();
		return retStr;
	}

	/**
	 * If objNum does not map to an HSPMyProfile, nothing is sent. Unity then never gets a callback
	 * for handlerNum.
	 */
	public static void	hsp_myProfile_confirmToExposeAge (int objNum , boolean expose,  final int handlerNum) {
		unity_android_log("HSP UnityPlugin Android", "hsp_myProfile_confirmToExposeAge");
		
		Object info = objectMap.get(objNum);
		if(info != null && info instanceof HSPMyProfile)
		{
			((HSPMyProfile)info).confirmToExposeAge(expose, new HSPMyProfile.HSPConfirmToExposeAgeCB()
			{
				// Shadows the outer objNum parameter; this one holds the id of the result, not the
				// profile.
				int objNum;
				
				public void onConfirm(HSPResult result) {
					String resultValue = "";
					resultValue += addIntValue(handlerNum);
					
					objNum = getObjectNum();
					objectMap.put(objNum, result);
					
					resultValue += addIntValue(objNum);

					unity_android_log("HSP UnityPlugin Android", "hsp_myProfile_confirmToExposeAge_onConfirm : " + resultValue);
					UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_myProfile_confirmToExposeAge_onConfirm", resultValue);
				}
			});
		}
	}

	public static void	hsp_myProfile_confirmToExposeGender (int objNum , boolean expose, final int handlerNum) {
		unity_android_log("HSP UnityPlugin Android", "hsp_myProfile_confirmToExposeGender");
		
		Object info = objectMap.get(objNum);
		if(info != null && info instanceof HSPMyProfile)
		{
			((HSPMyProfile)info).confirmToExposeGender(expose, new HSPMyProfile.HSPConfirmToExposeGenderCB()
			{
				int objNum;
				
				public void onConfirm(HSPResult result) {
					String resultValue = "";
					resultValue += addIntValue(handlerNum);
					
					objNum = getObjectNum();
					objectMap.put(objNum, result);
					
					resultValue += addIntValue(objNum);
					
					unity_android_log("HSP UnityPlugin Android", "hsp_myProfile_confirmToExposeGender_onConfirm : " + resultValue);
					UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_myProfile_confirmToExposeGender_onConfirm", resultValue);
				}
			});
		}
	}

	/**
	 * Same no-callback behaviour as the other confirm methods when objNum is not a profile.
	 */
	public static void	hsp_myProfile_confirmToExposeIdpID (int objNum , int idp , boolean expose, final int handlerNum) {
		unity_android_log("HSP UnityPlugin Android", "hsp_myProfile_confirmToExposeIdpID");
		
		Object info = objectMap.get(objNum);
		if(info != null && info instanceof HSPMyProfile)
		{
			HSPMyProfile.HSPConfirmToExposeIdpIDCB cb = new HSPMyProfile.HSPConfirmToExposeIdpIDCB()
			{
				int objNum;
				
				public void onConfirm(HSPResult result) {
					String resultValue = "";
					resultValue += addIntValue(handlerNum);
					
					objNum = getObjectNum();
					objectMap.put(objNum, result);
					
					resultValue += addIntValue(objNum);
					
					unity_android_log("HSP UnityPlugin Android", "hsp_myProfile_confirmToExposeIdpID_onConfirm : " + resultValue);
					UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_myProfile_confirmToExposeIdpID_onConfirm", resultValue);
				}
			};
			
			// 0 = ME2DAY, 1 = TWITTER; any other value falls back to ME2DAY
			HSPDetailedProfile.HSPIDPCode hspIDPCode = HSPDetailedProfile.HSPIDPCode.HSP_IDP_ME2DAY;
			
			// Repeats the default on purpose, so that every accepted code is spelled out.
			if(idp == 0)
			{
				hspIDPCode = HSPDetailedProfile.HSPIDPCode.HSP_IDP_ME2DAY;
			}
			else if(idp == 1)
			{
				hspIDPCode = HSPDetailedProfile.HSPIDPCode.HSP_IDP_TWITTER;
			}
			
			((HSPMyProfile)info).confirmToExposeIdpID(hspIDPCode, expose, cb);
			
		}
	}

	public static void	hsp_myProfile_confirmToExposeOnline (int objNum , boolean expose,  final int handlerNum) {
		unity_android_log("HSP UnityPlugin Android", "hsp_myProfile_confirmToExposeOnline");
		
		Object info = objectMap.get(objNum);
		if(info != null && info instanceof HSPMyProfile)
		{
			((HSPMyProfile)info).confirmToExposeOnline(expose, new HSPMyProfile.HSPConfirmToExposeOnlineCB()
			{
				int objNum;
				
				public void onConfirm(HSPResult result) {
					String resultValue = "";
					resultValue += addIntValue(handlerNum);
					
					objNum = getObjectNum();
					objectMap.put(objNum, result);
					
					resultValue += addIntValue(objNum);
					
					unity_android_log("HSP UnityPlugin Android", "hsp_myProfile_confirmToExposeOnline_onConfirm : " + resultValue);
					UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_myProfile_confirmToExposeOnline_onConfirm", resultValue);
				}
			});
		}
	}

	/**
	 * Like the confirm methods above, no callback is sent if objNum does not map to an
	 * HSPMyProfile.
	 */
	public static void	hsp_myProfile_confirmToUseAddressbook (int objNum , boolean use,  final int handlerNum) {
		unity_android_log("HSP UnityPlugin Android", "hsp_myProfile_confirmToUseAddressbook");
		
		Object info = objectMap.get(objNum);
		if(info != null && info instanceof HSPMyProfile)
		{
			((HSPMyProfile)info).confirmToUseAddressbook(use, new HSPMyProfile.HSPConfirmToUseAddressbookCB()
			{
				int objNum;
				
				public void onConfirm(HSPResult result) {
					String resultValue = "";
					resultValue += addIntValue(handlerNum);
					
					objNum = getObjectNum();
					objectMap.put(objNum, result);
					
					resultValue += addIntValue(objNum);
					
					unity_android_log("HSP UnityPlugin Android", "hsp_myProfile_confirmToUseAddressbook_onConfirm : " + resultValue);
					UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_myProfile_confirmToUseAddressbook_onConfirm", resultValue);
				}
			});
		}
	}

    // Value : handler
    public static void hsp_myProfile_deleteProfileImage(int objectHandle, final int fHandlerNum) {
    	unity_android_log("HSP UnityPlugin Android", "hsp_myProfile_deleteProfileImage");

    	// If the handle is unknown or not an HSPMyProfile, no request is made and no callback is
    	// sent. The Unity side waiting on fHandlerNum then never gets an answer.
    	Object object = objectMap.get(objectHandle);
    	if(object != null && object instanceof HSPMyProfile) {
    		HSPMyProfile impl_object = (HSPMyProfile) object;
    		impl_object.deleteProfileImage(
    				new HSPMyProfile.HSPDeleteProfileImageCB() {
    					@Override
    					public void onDelete(HSPResult result) {
		  			        String ret = "";
		  			        // fHandlerNum is sent back unchanged so the Unity side can match this
		  			        // reply to the request that started it.
		  			        ret += addIntValue(fHandlerNum);
		  		      	  	// Every callback payload keeps the same order: the caller's handler
		  		      	  	// number first, then the handle of each stored object. The Unity
		  		      	  	// receiver reads fields in that order, so any new field must go after
		  		      	  	// these.
		  		      	  	int newObjectHandle = getObjectNum();
		  		      	  	objectMap.put(newObjectHandle, result);
		  			        ret += addIntValue(newObjectHandle);
		  			        unity_android_log("HSP UnityPlugin Android", "hsp_myProfile_deleteProfileImage_onDelete : " + ret);
		  			        // UnitySendMessage carries only a string. That is why the HSPResult
		  			        // stays in objectMap and Unity gets a handle to it, which it passes
		  			        // back to read the result.
		  			        UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_myProfile_deleteProfileImage_onDelete", ret);  
    					}
    		
    		});
    	}
    }

    // Value : objectHandle
    public static String hsp_myProfile_getIxrorioID(int objectHandle) {
    	unity_android_log("HSP UnityPlugin Android", "hsp_myProfile_getIxrorioID");

    	Object object = objectMap.get(objectHandle);
    	// Returns null when the handle is unknown or holds another type.
    	return (object != null && object instanceof HSPMyProfile) ? 
  					  		  ((HSPMyProfile) object).getIxrorioID() : null;
    }

    // Value : objectHandle
    public static String hsp_myProfile_getPhoneNo(int objectHandle) {
    	unity_android_log("HSP UnityPlugin Android", "hsp_myProfile_getPhoneNo");

    	Object object = objectMap.get(objectHandle);
    	// Returns null when the handle is unknown or holds another type.
    	return (object != null && object instanceof HSPMyProfile) ? 
  					  		  ((HSPMyProfile) object).getPhoneNo() : null;
    }

    // Value : handler
    public static void hsp_myProfile_loadMyProfile(final int fHandlerNum) {
    	unity_android_log("HSP UnityPlugin Android", "hsp_myProfile_loadMyProfile");
    	HSPMyProfile.loadMyProfile(
    			new HSPMyProfile.HSPLoadMyProfileCB() {
					@Override
					public void onMyProfileLoad(HSPMyProfile myProfile,
							HSPResult result) {
		  			    String ret = "";
		  			    ret += addIntValue(fHandlerNum);
		  		      	// Two handles are sent here, the profile first and then the result. If a
		  		      	// null profile is handed over, HashMap stores it as is, and later calls
		  		      	// with that handle take the not-found path.
		  		      	int newObjectHandle = getObjectNum();
		  		      	objectMap.put(newObjectHandle, myProfile);
		  			    ret += addIntValue(newObjectHandle);
		  			    // Reusing the variable is harmless because the profile handle has already
		  			    // been appended to ret.
		  			    newObjectHandle = getObjectNum();		  		      	  	
		  		      	objectMap.put(newObjectHandle, result);
		  			    ret += addIntValue(newObjectHandle);
		  			    unity_android_log("HSP UnityPlugin Android", "hsp_myProfile_loadMyProfile_onMyProfileLoad : " + ret);
    		            UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_myProfile_loadMyProfile_onMyProfileLoad", ret);  
					}
				});
    	
    }

    // Value : birth date
    public static void hsp_myProfile_reportBirthDate(int objectHandle, int year, int month, int day, final int fHandlerNum) {
    	unity_android_log("HSP UnityPlugin Android", "hsp_myProfile_reportBirthDate");

    	Object object = objectMap.get(objectHandle);
    	if(object != null && object instanceof HSPMyProfile) {
    		HSPMyProfile impl_object = (HSPMyProfile) object;
    		impl_object.reportBirthDate(
    				year, month, day, 
    				new HSPMyProfile.HSPReportBirthDateCB() {
    					@Override
    					public void onReport(HSPResult result) {
		  			        String ret = "";
		  			        ret += addIntValue(fHandlerNum);
		  		      	  	int newObjectHandle = getObjectNum();
		  		      	  	objectMap.put(newObjectHandle, result);
		  			        ret += addIntValue(newObjectHandle);
		  			        unity_android_log("HSP UnityPlugin Android", "hsp_myProfile_reportBirthDate_onReport : " + ret);
		  			        UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_myProfile_reportBirthDate_onReport", ret);  
    					}		
    				}
    		);
    	}
    }

    // Value : userData
    public static void hsp_myProfile_reportGameUserData(int objectHandle, String userData, final int fHandlerNum) {
    	unity_android_log("HSP UnityPlugin Android", "hsp_myProfile_reportGameUserData");

    	Object object = objectMap.get(objectHandle);
    	if(object != null && object instanceof HSPMyProfile) {
    		HSPMyProfile impl_object = (HSPMyProfile) object;
    		impl_object.reportGameUserData(
    				userData, 
    				new HSPMyProfile.HSPReportGameUserDataCB() {
    					@Override
    					public void onReport(HSPResult result) {
		  			        String ret = "";
		  			        ret += addIntValue(fHandlerNum);
		  		      	  	int newObjectHandle = getObjectNum();
		  		      	  	objectMap.put(newObjectHandle, result);
		  			        ret += addIntValue(newObjectHandle);
		  			        unity_android_log("HSP UnityPlugin Android", "hsp_myProfile_reportGameUserData_onReport : " + ret);
		  			        UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_myProfile_reportGameUserData_onReport", ret);  
    					}	
    		});
    	}
    }

    // Value : 1 : Male, 2 : Female 
    public static void hsp_myProfile_reportGender(int objectHandle, final int genderCode, final int fHandlerNum) {
    	unity_android_log("HSP UnityPlugin Android", "hsp_myProfile_reportGender");

    	Object object = objectMap.get(objectHandle);
    	if(object != null && object instanceof HSPMyProfile) {
    		HSPMyProfile impl_object = (HSPMyProfile) object;
    		// Any genderCode other than 1 or 2 is reported as HSP_GENDER_UNKNOWN.
    		HSPDetailedProfile.HSPGender code = HSPDetailedProfile.HSPGender.HSP_GENDER_UNKNOWN;
    		if(genderCode == 1) {
    			code = HSPDetailedProfile.HSPGender.HSP_GENDER_MALE;
    		} else if(genderCode == 2) {
    			code = HSPDetailedProfile.HSPGender.HSP_GENDER_FEMALE;
    		}
    		impl_object.reportGender(
    			code, 
    			new HSPMyProfile.HSPReportGenderCB() {
    					@Override
    					public void onReport(HSPResult result) {
		  			        String ret = "";
		  			        ret += addIntValue(fHandlerNum);
		  		      	  	int newObjectHandle = getObjectNum();
		  		      	  	objectMap.put(newObjectHandle, result);
		  			        ret += addIntValue(newObjectHandle);
		  			        unity_android_log("HSP UnityPlugin Android", "hsp_myProfile_reportGender_onReport : " + ret);
		  			        UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_myProfile_reportGender_onReport", ret);  
   					}
   		});
    	}
    }

    // idpCode : 0 : HSP_IDP_ME2DAY, 1 : HSP_IDP_TWITTER
    public static void hsp_myProfile_reportIdpID(int objectHandle, int idpType, String idpID, final int fHandlerNum) {
    	unity_android_log("HSP UnityPlugin Android", "hsp_myProfile_reportIdpID");

    	Object object = objectMap.get(objectHandle);
    	if(object != null && object instanceof HSPMyProfile) {
    		HSPMyProfile impl_object = (HSPMyProfile) object;
    		// Any idpType other than 0 or 1 keeps this default, so unknown values are reported as
    		// HSP_IDP_ME2DAY.
    		HSPDetailedProfile.HSPIDPCode code = HSPDetailedProfile.HSPIDPCode.HSP_IDP_ME2DAY;
    		if(idpType == 0) {
    			code = HSPDetailedProfile.HSPIDPCode.HSP_IDP_ME2DAY;
    		} else if(idpType == 1) {
    			code = HSPDetailedProfile.HSPIDPCode.HSP_IDP_TWITTER;
    		}
    		impl_object.reportIdpID(
    				code, idpID, 
    				new HSPMyProfile.HSPReportIdpIDCB() {
    					@Override
    					public void onReport(HSPResult result) {
		  			        String ret = "";
		  			        ret += addIntValue(fHandlerNum);
		  		      	  	int newObjectHandle = getObjectNum();
		  		      	  	objectMap.put(newObjectHandle, result);
		  			        ret += addIntValue(newObjectHandle);
		  			        unity_android_log("HSP UnityPlugin Android", "hsp_myProfile_reportIdpID_onReport : " + ret);
		  			        UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_myProfile_reportIdpID_onReport", ret);  
    					}	
        		});
    	}    	
    }

    // Value : nickname
    public static void hsp_myProfile_reportNickname(int objectHandle, String nick, final int fHandlerNum) {
    	unity_android_log("HSP UnityPlugin Android", "hsp_myProfile_reportNickname");

    	Object object = objectMap.get(objectHandle);
    	if(object != null && object instanceof HSPMyProfile) {
    		HSPMyProfile impl_object = (HSPMyProfile) object;
    		impl_object.reportNickname(
    				nick, 
    				new HSPMyProfile.HSPReportNicknameCB() {
    					@Override
    					public void onReport(HSPResult result) {
		  			        String ret = "";
		  			        ret += addIntValue(fHandlerNum);
		  		      	  	int newObjectHandle = getObjectNum();
		  		      	  	objectMap.put(newObjectHandle, result);
		  			        ret += addIntValue(newObjectHandle);
		  			        unity_android_log("HSP UnityPlugin Android", "hsp_myProfile_reportNickname_onReport : " + ret);
		  			        UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_myProfile_reportNickname_onReport", ret);   					
    					}	
    		});
    	}
    }

    // Value : phone no
    public static void hsp_myProfile_reportPhoneNo(int objectHandle, int phoneNo, final int fHandlerNum) {
    	unity_android_log("HSP UnityPlugin Android", "hsp_myProfile_reportPhoneNo");

    	Object object = objectMap.get(objectHandle);
    	if(object != null && object instanceof HSPMyProfile) {
    		HSPMyProfile impl_object = (HSPMyProfile) object;
    		impl_object.reportPhoneNo(
        		phoneNo, 
        		new HSPMyProfile.HSPReportPhoneNoCB() {
        			@Override
        			public void onReport(HSPResult result) {
		  			        String ret = "";
		  			        ret += addIntValue(fHandlerNum);
		  		      	  	int newObjectHandle = getObjectNum();
		  		      	  	objectMap.put(newObjectHandle, result);
		  			        ret += addIntValue(newObjectHandle);
		  			        unity_android_log("HSP UnityPlugin Android", "hsp_myProfile_reportPhoneNo_onReport : " + ret);
		  			        UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_myProfile_reportPhoneNo_onReport", ret);   
        			}

    		});
    	}
    }

    // Value : message
    public static void hsp_myProfile_reportTodayWords(int objectHandle, String message, final int fHandlerNum) {
    	unity_android_log("HSP UnityPlugin Android", "hsp_myProfile_reportTodayWords");

    	Object object = objectMap.get(objectHandle);
    	if(object != null && object instanceof HSPMyProfile) {
    		HSPMyProfile impl_object = (HSPMyProfile) object;
    		impl_object.reportTodayWords(
    				message, 
    				new HSPMyProfile.HSPReportTodayWordsCB() {
    					@Override
    					public void onReport(HSPResult result) {
		  			        String ret = "";
		  			        ret += addIntValue(fHandlerNum);
		  		      	  	int newObjectHandle = getObjectNum();
		  		      	  	objectMap.put(newObjectHandle, result);
		  			        ret += addIntValue(newObjectHandle);
		  			        unity_android_log("HSP UnityPlugin Android", "hsp_myProfile_reportTodayWords_onReport : " + ret);
		  			        UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_myProfile_reportTodayWords_onReport", ret);    					
    					}	
    		});
    	}
    }

    // Value : ixrorio_account
    public static void hsp_myProfile_requestCertificationNo(int objectHandle, String ixrorio_account, final int fHandlerNum) {
    	unity_android_log("HSP UnityPlugin Android", "hsp_myProfile_requestCertificationNo");

    	Object object = objectMap.get(objectHandle);
    	if(object != null && object instanceof HSPMyProfile) {
    		HSPMyProfile impl_object = (HSPMyProfile) object;
    		impl_object.requestCertificationNo(
    				ixrorio_account, 
    				new HSPMyProfile.HSPRequestCertificationNoCB() {
    					@Override
    					public void onReport(HSPResult result) {
		  			        String ret = "";
		  			        ret += addIntValue(fHandlerNum);
		  		      	  	int newObjectHandle = getObjectNum();
		  		      	  	objectMap.put(newObjectHandle, result);
		  			        ret += addIntValue(newObjectHandle);
		  			        unity_android_log("HSP UnityPlugin Android", "hsp_myProfile_requestCertificationNo_onReport : " + ret);
		  			        UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_myProfile_requestCertificationNo_onReport", ret);  
        			}
    		});
    	}
    }

    // The account is passed on; idp_code is not used.
    public static void hsp_myProfile_requestCertificationNo(int objectHandle, String idp_code, String account, final int fHandlerNum) {
    	unity_android_log("HSP UnityPlugin Android", "hsp_myProfile_requestCertificationNo");

    	Object object = objectMap.get(objectHandle);
    	if(object != null && object instanceof HSPMyProfile) {
    		HSPMyProfile impl_object = (HSPMyProfile) object;
    		impl_object.requestCertificationNo(
    				account, 
    				new HSPMyProfile.HSPRequestCertificationNoCB() {
    					@Override
    					public void onReport(HSPResult result) {
		  			        String ret = "";
		  			        ret += addIntValue(fHandlerNum);
		  		      	  	int newObjectHandle = getObjectNum();
		  		      	  	objectMap.put(newObjectHandle, result);
		  			        ret += addIntValue(newObjectHandle);
		  			        unity_android_log("HSP UnityPlugin Android", "hsp_myProfile_requestCertificationNo_onReport : " + ret);
		  			        UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_myProfile_requestCertificationNo_onReport", ret);  
    					}
    				}
		);
    	}
    }

    // Value : objectHandle
    public static String hsp_myProfile_toString(int objectHandle) {
    	unity_android_log("HSP UnityPlugin Android", "hsp_myProfile_toString");

    	Object object = objectMap.get(objectHandle);
    	// Returns null rather than a string for an unknown handle, so the Unity side has to allow
    	// for a missing value.
    	return (object != null && object instanceof HSPMyProfile) ? 
  					  		  ((HSPMyProfile) object).toString() : null;
    }

    // Value ; CallBack
    public static void hsp_myProfile_uploadProfileImage(final int objectHandle, final int fHandlerNum) {
    	unity_android_log("HSP UnityPlugin Android", "hsp_myProfile_uploadProfileImage");

    	// Lets the user pick an image from the gallery, then uploads it as the profile image.
    	HSPUtil.getSelectedImageFromGallery(new HSPUtil.HSPDownloadImageCB() {
    		@Override
    		public void onImageDownload(final Bitmap bitmap, final HSPResult hspResult) {
    			if (hspResult.isSuccess()) {
    				HSPUnityPluginActivity.unity_android_log("HSP UnityPlugin Android", "Image is downloaded from Gallery");
    				final Object value = HSPUnityPluginActivity.objectMap.get(objectHandle);
    				// If no HSPMyProfile is stored under that number, nothing is uploaded and Unity
    				// receives no callback.
    				if (value != null && value instanceof HSPMyProfile) {
    					((HSPMyProfile)value).uploadProfileImage(bitmap, new HSPMyProfile.HSPUploadProfileImageCB() {
    						@Override
    						public void onUpload(final HSPResult hspResult) {
    							String s = "";
    							s = String.valueOf(s) + HSPUnityPluginActivity.addIntValue(fHandlerNum);
    							final int getObjectNum = HSPUnityPluginActivity.getObjectNum();
    							// Unity reads the result back from objectMap using the number sent in the message.
    							HSPUnityPluginActivity.objectMap.put(getObjectNum, hspResult);
    							s = String.valueOf(s) + HSPUnityPluginActivity.addIntValue(getObjectNum);
    							HSPUnityPluginActivity.unity_android_log("HSP UnityPlugin Android", "hsp_myProfile_uploadProfileImage_onUpload : " + s);
    							UnityPlayer.UnitySendMessage(HSPUnityPluginActivity._cbGameObject, "hsp_myProfile_uploadProfileImage_onUpload", s);
    						}
    					});
    				}
    			}
    			else {
    				// A download failure is reported under the same callback name as a finished upload, so
    				// Unity handles both with one handler.
    				HSPUnityPluginActivity.unity_android_log("HSP UnityPlugin Android", "Failed to download image from Gallery");
    				String s = "";
    				s = String.valueOf(s) + HSPUnityPluginActivity.addIntValue(fHandlerNum);
    				final int getObjectNum = HSPUnityPluginActivity.getObjectNum();
    				HSPUnityPluginActivity.objectMap.put(getObjectNum, hspResult);
    				s = String.valueOf(s) + HSPUnityPluginActivity.addIntValue(getObjectNum);
    				HSPUnityPluginActivity.unity_android_log("HSP UnityPlugin Android", "hsp_myProfile_uploadProfileImage_onUpload : " + s);
    				UnityPlayer.UnitySendMessage(HSPUnityPluginActivity._cbGameObject, "hsp_myProfile_uploadProfileImage_onUpload", s);
    			}
    		}
    	});
    }

    // Value : objectHandle
    public static boolean hsp_myProfile_useAddressBook(int objectHandle) {
    	unity_android_log("HSP UnityPlugin Android", "hsp_myProfile_useAddressBook");

    	Object object = objectMap.get(objectHandle);
    	// Gives false for an unknown handle, the same answer as a profile whose useAddressBook is
    	// false.
    	return (object != null && object instanceof HSPMyProfile) ? 
  					  		  ((HSPMyProfile) object).useAddressBook() : false;
    }

	//==================================================
    //				Profile method
    //==================================================
	public static String hsp_profile_getLastLoginDate(int fHandlerNum)
	{
		unity_android_log("HSP UnityPlugin Android", "hsp_profile_getLastLoginDate");
        // An unknown handle or one bound to another type falls through to the default return. For
        // this method the default is an empty string, not null.
        Object object = objectMap.get(fHandlerNum);
        if(object != null && object instanceof HSPProfile) {
        	HSPProfile profile = (HSPProfile)object;
        	
        	Date date = profile.getLastLoginDate();
        	if(date != null) {
            	// Always 14 digits, from year down to second, in the device's default time zone,
            	// because SimpleDateFormat uses it when none is set.
            	SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
            	return format.format(date);
        	}
        }
		return new String("");
	}

	public static boolean hsp_profile_isValid(int fHandlerNum)
	{
		unity_android_log("HSP UnityPlugin Android", "hsp_profile_isValid");
        Object object = objectMap.get(fHandlerNum);
        if(object != null && object instanceof HSPProfile) {
        	HSPProfile profile = (HSPProfile)object;
        	return profile.isValid();
        }
		return false;
	}

	public static boolean hsp_profile_isOnlineExposed(int fHandlerNum)
	{
		unity_android_log("HSP UnityPlugin Android", "hsp_profile_isOnlineExposed");
        Object object = objectMap.get(fHandlerNum);
        if(object != null && object instanceof HSPProfile) {
        	HSPProfile profile = (HSPProfile)object;
        	return profile.isOnlineExposed();
        }
        return false;
	}

	public static long hsp_profile_getMemberNo(int fHandlerNum)
	{
		unity_android_log("HSP UnityPlugin Android", "hsp_profile_getMemberNo");
        Object object = objectMap.get(fHandlerNum);
        if(object != null && object instanceof HSPProfile) {
        	HSPProfile profile = (HSPProfile)object;
        	// A default of 0 for an unknown handle looks the same as a real member number of 0.
        	return profile.getMemberNo();
        }
        return 0;
	}

	public static String hsp_profile_getNickname(int fHandlerNum)
	{
		unity_android_log("HSP UnityPlugin Android", "hsp_profile_getNickname");
        Object object = objectMap.get(fHandlerNum);
        if(object != null && object instanceof HSPProfile) {
        	HSPProfile profile = (HSPProfile)object;
        	return profile.getNickname();
        }
        return null;
	}

	public static String hsp_profile_getProfileImageURL(int fHandlerNum, boolean largeIcon)
	{
		unity_android_log("HSP UnityPlugin Android", "hsp_profile_getProfileImageURL");
        Object object = objectMap.get(fHandlerNum);
        if(object != null && object instanceof HSPProfile) {
        	HSPProfile profile = (HSPProfile)object;
        	return profile.getProfileImageURL(largeIcon);
        }
        return null;
	}

	/**
	 * Static lookup by member number, so no handle is needed.
	 */
	public static String hsp_profile_getProfileImageURL2(long memberNo, boolean largeIcon)
	{
		unity_android_log("HSP UnityPlugin Android", "hsp_profile_getProfileImageURL2");
        return HSPProfile.getProfileImageURL(memberNo, largeIcon);
	}

	public static int hsp_profile_getRecentPlayedGameNo(int fHandlerNum)
	{
		unity_android_log("HSP UnityPlugin Android", "hsp_profile_getRecentPlayedGameNo");
        Object object = objectMap.get(fHandlerNum);
        if(object != null && object instanceof HSPProfile) {
        	HSPProfile profile = (HSPProfile)object;
        	return profile.getRecentPlayedGameNo();
        }
        return 0;
	}

	public static int hsp_profile_getDetailedProfile(int fHandlerNum)
	{
		unity_android_log("HSP UnityPlugin Android", "hsp_profile_getDetailedProfile");
        Object object = objectMap.get(fHandlerNum);
        if(object != null && object instanceof HSPProfile) {
        	HSPProfile profile = (HSPProfile)object;
        	// The handle is allocated and returned even if getDetailedProfile gives null. Lookups
        	// on that handle then fall to each getter's default, and -1 is returned only when
        	// fHandlerNum is not a profile.
        	HSPDetailedProfile detailedProfile = profile.getDetailedProfile();
        	int newHandlerNum = getObjectNum(); 
            objectMap.put(newHandlerNum, detailedProfile);
        	return newHandlerNum;
        }
        return -1;
	}

	public static String hsp_profile_toString(int fHandlerNum)
	{
		unity_android_log("HSP UnityPlugin Android", "hsp_profile_toString");
        Object object = objectMap.get(fHandlerNum);
        if(object != null && object instanceof HSPProfile) {
        	HSPProfile profile = (HSPProfile)object;
        	return profile.toString();
        }
        return null;
	}

	public static void hsp_profile_requestProfileImageUrls(long[] memberNo, boolean largeIcon, final int fHandlerNum) {
    	unity_android_log("HSP UnityPlugin Android", "hsp_profile_requestProfileImageUrls");
        // The SDK takes a List<Long>, so the primitive array is boxed one element at a time.
        List<Long> list = new ArrayList<Long>();
        for(int i = 0; i < memberNo.length; i++) {
            list.add(memberNo[i]);
        }
        
		HSPProfile.requestProfileImageUrls(list, largeIcon, new HSPProfile.HSPRequestProileImageUrlsCB() {
			@Override
			public void onProfileImageUrlsReceive(List<String> imageUrls, HSPResult result) {
				String sendMessageStr = new String();
				// Layout: callback handle, URL count, each URL, result handle. A null list is sent
				// as count 0 with no URLs.
				sendMessageStr += addIntValue(fHandlerNum);
				if(imageUrls != null) {
					sendMessageStr += addIntValue(imageUrls.size());
					for(String url : imageUrls) {
						sendMessageStr += addStringValue(url);
					}
				} else {
					sendMessageStr += addIntValue(0);
				}
				// The result is stored before the message is sent, so its handle is resolvable
				// when Unity receives it.
				int newHandlerNum = getObjectNum();
				objectMap.put(newHandlerNum, result);
				sendMessageStr += addIntValue(newHandlerNum);
		    	unity_android_log("HSP UnityPlugin Android", "hsp_profile_requestProfileImageUrls_onProfileImageUrlsReceive : " + sendMessageStr);
				UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_profile_requestProfileImageUrls_onProfileImageUrlsReceive", sendMessageStr);
			}
		});
	}

	public static void hsp_profile_loadProfiles(long[] memberNo, final int fHandlerNum) {
    	unity_android_log("HSP UnityPlugin Android", "hsp_profile_loadProfiles");
        List<Long> list = new ArrayList<Long>();
        for(int i = 0; i < memberNo.length; i++) {
            list.add(memberNo[i]);
        }
        
		HSPProfile.loadProfiles(list, new HSPProfile.HSPLoadProfilesCB() {
			@Override
			public void onProfilesLoad(List<HSPProfile> profileList,HSPResult result) {
				String sendMessageStr = new String();
				// Layout: callback handle, profile count, one new handle per profile in list
				// order, result handle.
				sendMessageStr += addIntValue(fHandlerNum);
				if(profileList != null) {
					sendMessageStr += addIntValue(profileList.size());
					for(HSPProfile profile : profileList) {
						int newHandlerNum = getObjectNum();
						objectMap.put(newHandlerNum, profile);
						sendMessageStr += addIntValue(newHandlerNum);
					}
				} else {
					sendMessageStr += addIntValue(0);
				}
				int newHandlerNum = getObjectNum();
				objectMap.put(newHandlerNum, result);
				sendMessageStr += addIntValue(newHandlerNum);
		    	unity_android_log("HSP UnityPlugin Android", "hsp_profile_loadProfiles_onProfilesLoad : " + sendMessageStr);
				UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_profile_loadProfiles_onProfilesLoad", sendMessageStr);
			}
		});
	}

	public static void hsp_profile_loadDetailedProfile(int fHandlerNum, final int cbHandlerNum) {
		unity_android_log("HSP UnityPlugin Android", "hsp_profile_loadDetailedProfile");
        Object object = objectMap.get(fHandlerNum);
        // If fHandlerNum is not a profile, no message is ever sent for cbHandlerNum.
        if(object != null && object instanceof HSPProfile) {
        	HSPProfile profile = (HSPProfile)object;
        	profile.loadDetailedProfile(new HSPProfile.HSPLoadDetailedProfileCB() {
				@Override
				public void onDetailedProfileLoad(HSPDetailedProfile detailedProfile,	HSPResult result) {
					String sendMessageStr = new String();
					sendMessageStr += addIntValue(cbHandlerNum);
					if(detailedProfile != null) {
						int newHandlerNum = getObjectNum();
						objectMap.put(newHandlerNum, detailedProfile);
						sendMessageStr += addIntValue(newHandlerNum);
					} else {
						sendMessageStr += addIntValue(-1);
					}
					int newHandlerNum = getObjectNum();
					objectMap.put(newHandlerNum, result);
					sendMessageStr += addIntValue(newHandlerNum);
			    	unity_android_log("HSP UnityPlugin Android", "hsp_profile_loadDetailedProfile_onDetailedProfileLoad : " + sendMessageStr);
					UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_profile_loadDetailedProfile_onDetailedProfileLoad", sendMessageStr);
				}
        	});
        }
	}

	public static void hsp_profile_queryCurrentGameNos(long[] memberNo, final int fHandlerNum) {
		unity_android_log("HSP UnityPlugin Android", "hsp_profile_queryCurrentGameNos");
        List<Long> list = new ArrayList<Long>();
        for(int i = 0; i < memberNo.length; i++) {
            list.add(memberNo[i]);
        }
        
        HSPProfile.queryCurrentGameNos(list, new HSPProfile.HSPQueryCurrentGameNosCB() {
			@Override
			public void onCurrentGameNosReceive(Map<Long,Integer> currentGameMap, HSPResult result) {
				String sendMessageStr = new String();
				sendMessageStr += addIntValue(fHandlerNum);
				// Entries with a null game number are dropped, so the count is known only after
				// the loop. The pairs go into tempStr first so the count can precede them. For
				// example, three members with one null value give count 2 followed by two
				// member/game pairs.
				int count = 0;
				String tempStr = "";
				for(Map.Entry<Long, Integer> e: currentGameMap.entrySet()) {
					Long key = e.getKey();
					Integer value = e.getValue();
					if(value != null && value instanceof Integer) {
						count++;
						
						// Each pair is member number then game number, in the map's iteration
						// order.
						tempStr += addLongValue(key);
						tempStr += addIntValue(value);
					}
        	    }
				
				sendMessageStr += addIntValue(count);
				sendMessageStr += tempStr;
				
				int newHandlerNum = getObjectNum();
				objectMap.put(newHandlerNum, result);
				sendMessageStr += addIntValue(newHandlerNum);
		    	unity_android_log("HSP UnityPlugin Android", "hsp_profile_queryCurrentGameNos_onCurrentGameNosReceive : " + sendMessageStr);
				UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_profile_queryCurrentGameNos_onCurrentGameNosReceive", sendMessageStr);
			}
		});
	}

    //HSPUtil.queryAddressBookInfos
    public static void hsp_util_queryAddressBookInfos(final int fHandlerNum){
        unity_android_log("HSP UnityPlugin Android", "hsp_util_queryAddressBookInfos");  
        
        HSPUtil.queryAddressBookInfos(new HSPUtil.HSPAddressBookInfoCB() {
            @Override
            public void onReceive(List<AddressBookPersonalInfo> addressBookInfos, HSPResult hspResult) {                
                String strCBMethodName 			= "hsp_util_queryAddressBookInfos_onReceive";
                String strJSONParamMessage		= "";
                
                // Payload order is the handler number, then the entry count, then one name and
                // phone pair per entry, then the result handle. For two entries that is 1 + 1 + 4
                // + 1 = 7 fields. A null list is sent with count 0 and no pairs.
                strJSONParamMessage += addIntValue(fHandlerNum);
                if(addressBookInfos!=null) {
                	strJSONParamMessage += addIntValue(addressBookInfos.size());
                } else {
                	strJSONParamMessage += addIntValue(0);
                }
                if(addressBookInfos!=null) {
	                Iterator<AddressBookPersonalInfo> pos = addressBookInfos.iterator();
	                while (pos.hasNext()) { 
	                	AddressBookPersonalInfo someAddress = pos.next();
	                    strJSONParamMessage += addStringValue(someAddress.getName());
	                    strJSONParamMessage += addStringValue(someAddress.getPhoneNo());
	                }
                }
                int objectNum = getObjectNum();
                objectMap.put(objectNum,hspResult);
                strJSONParamMessage += addIntValue(objectNum);
                
                unity_android_log("HSP UnityPlugin Android", strCBMethodName + " : "+strJSONParamMessage);
                UnityPlayer.UnitySendMessage(_cbGameObject, strCBMethodName, strJSONParamMessage); 
            }
        });
    }

    /**
     * Reply layout: handler number, unachieved count, notification count, result key. The handler
     * number is echoed first so the reply can be matched to its request.
     */
    public static void hsp_achievement_loadAchievedInfo(int accountNo, long gameID, final int fHandlerNum) {
        unity_android_log(TAG, "hsp_achievement_loadAchievedInfo");

        HSPAchievement.loadAchievedInfo(accountNo, gameID, new HSPAchievement.HSPLoadAchievedInfoCB() {
            public void onAchievedInfoLoad(int unachievedCount, int notificationCount, HSPResult result) {

                StringBuilder methodReturnSb = new StringBuilder();

                methodReturnSb.append(HSPUnityPluginActivity.addIntValue(fHandlerNum));

                methodReturnSb.append(HSPUnityPluginActivity.addIntValue(unachievedCount));
                methodReturnSb.append(HSPUnityPluginActivity.addIntValue(notificationCount));

                {
                    // The result is stored, not serialized, and Unity reads its fields later
                    // through this key. The map keeps the object reachable for as long as the
                    // entry stays.
                    int resultKey = getObjectNum();
                    objectMap.put(resultKey, result);
                    methodReturnSb.append(HSPUnityPluginActivity.addIntValue(resultKey));
                }

                unity_android_log(TAG, "hsp_achievement_loadAchievedInfo_onAchievedInfoLoad : " + methodReturnSb.toString());

                // The second argument must match the name of the receiving method on the callback
                // object. Renaming either side stops delivery.
                UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_achievement_loadAchievedInfo_onAchievedInfoLoad", methodReturnSb.toString());
            }
        });
    }

    public static void hsp_achievement_loadAchievements(int accountNo, long gameID, final int fHandlerNum) {
        unity_android_log(TAG, "hsp_achievement_loadAchievements");

        HSPAchievement.loadAchievements(accountNo, gameID, new HSPAchievement.HSPLoadAchievementsCB() {
            // Reply layout: handler number, list size, one key per achievement, the four totals,
            // result key. The size comes before the keys so the reader knows how many keys follow.
            public void onAchievementsLoad(List<HSPAchievement> list, int totalCount, int totalScore, int achievedCount, int achievedScore, HSPResult result) {

                StringBuilder methodReturnSb = new StringBuilder();

                methodReturnSb.append(HSPUnityPluginActivity.addIntValue(fHandlerNum));

                if (list != null) {
                    methodReturnSb.append(HSPUnityPluginActivity.addIntValue(list.size()));

                    for (HSPAchievement item: list) {
                        int itemKey = getObjectNum();
                        objectMap.put(itemKey, item);
                        methodReturnSb.append(HSPUnityPluginActivity.addIntValue(itemKey));
                    }
                }
                else
                {
                    // A null list is sent as a count of 0 with no keys, the same as an empty list.
                    methodReturnSb.append(HSPUnityPluginActivity.addIntValue(0));
                }

                methodReturnSb.append(HSPUnityPluginActivity.addIntValue(totalCount));
                methodReturnSb.append(HSPUnityPluginActivity.addIntValue(totalScore));
                methodReturnSb.append(HSPUnityPluginActivity.addIntValue(achievedCount));
                methodReturnSb.append(HSPUnityPluginActivity.addIntValue(achievedScore));

                {
                    int resultKey = getObjectNum();
                    objectMap.put(resultKey, result);
                    methodReturnSb.append(HSPUnityPluginActivity.addIntValue(resultKey));
                }

                unity_android_log(TAG, "hsp_achievement_loadAchievements_onAchievementsLoad : " + methodReturnSb.toString());

                UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_achievement_loadAchievements_onAchievementsLoad", methodReturnSb.toString());
            }
        });
    }

    /**
     * Reply layout: handler number, then result key.
     */
    public static void hsp_achievement_reportAchievement(String achievementID, final int fHandlerNum) {
        unity_android_log(TAG, "hsp_achievement_reportAchievement");

        HSPAchievement.reportAchievement(achievementID, new HSPAchievement.HSPReportAchievementCB() {
            public void onAchievementReport(HSPResult result) {

                StringBuilder methodReturnSb = new StringBuilder();

                methodReturnSb.append(HSPUnityPluginActivity.addIntValue(fHandlerNum));

                {
                    int resultKey = getObjectNum();
                    objectMap.put(resultKey, result);
                    methodReturnSb.append(HSPUnityPluginActivity.addIntValue(resultKey));
                }

                unity_android_log(TAG, "hsp_achievement_reportAchievement_onAchievementReport : " + methodReturnSb.toString());

                UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_achievement_reportAchievement_onAchievementReport", methodReturnSb.toString());
            }
        });
    }

    /**
     * This and the accessors below look up a key from an earlier callback. A missing key or an
     * object of another type returns null, 0 or false instead of throwing.
     */
    public static String hsp_achievement_toString(int fObejctNum) {
        Object firstObject = objectMap.get(fObejctNum);
        if (firstObject != null && firstObject instanceof HSPAchievement) {

            HSPAchievement tmpArgObj = (HSPAchievement) firstObject;

            return tmpArgObj.toString();
        } else {
            return null;
        }
    }

    /**
     * A return of 0 can also mean the key was not found.
     */
    public static int hsp_achievement_getScore(int fObejctNum) {
        Object firstObject = objectMap.get(fObejctNum);
        if (firstObject != null && firstObject instanceof HSPAchievement) {

            HSPAchievement tmpArgObj = (HSPAchievement) firstObject;

            return tmpArgObj.getScore();
        } else {
            return 0;
        }
    }

    public static String hsp_achievement_getAchievedIconURL(int fObejctNum) {
        Object firstObject = objectMap.get(fObejctNum);
        if (firstObject != null && firstObject instanceof HSPAchievement) {

            HSPAchievement tmpArgObj = (HSPAchievement) firstObject;

            return tmpArgObj.getAchievedIconURL();
        } else {
            return null;
        }
    }

    public static String hsp_achievement_getAchievementID(int fObejctNum) {
        Object firstObject = objectMap.get(fObejctNum);
        if (firstObject != null && firstObject instanceof HSPAchievement) {

            HSPAchievement tmpArgObj = (HSPAchievement) firstObject;

            return tmpArgObj.getAchievementID();
        } else {
            return null;
        }
    }

    public static String hsp_achievement_getDetail(int fObejctNum) {
        Object firstObject = objectMap.get(fObejctNum);
        if (firstObject != null && firstObject instanceof HSPAchievement) {

            HSPAchievement tmpArgObj = (HSPAchievement) firstObject;

            return tmpArgObj.getDetail();
        } else {
            return null;
        }
    }

    public static String hsp_achievement_getTitle(int fObejctNum) {
        Object firstObject = objectMap.get(fObejctNum);
        if (firstObject != null && firstObject instanceof HSPAchievement) {

            HSPAchievement tmpArgObj = (HSPAchievement) firstObject;

            return tmpArgObj.getTitle();
        } else {
            return null;
        }
    }

    public static String hsp_achievement_getUnachievedIconURL(int fObejctNum) {
        Object firstObject = objectMap.get(fObejctNum);
        if (firstObject != null && firstObject instanceof HSPAchievement) {

            HSPAchievement tmpArgObj = (HSPAchievement) firstObject;

            return tmpArgObj.getUnachievedIconURL();
        } else {
            return null;
        }
    }

    /**
     * A return of false can also mean the key was not found.
     */
    public static boolean hsp_achievement_isAchieved(int fObejctNum) {
        Object firstObject = objectMap.get(fObejctNum);
        if (firstObject != null && firstObject instanceof HSPAchievement) {

            HSPAchievement tmpArgObj = (HSPAchievement) firstObject;

            return tmpArgObj.isAchieved();
        } else {
            return false;
        }
    }

	/**
	 * Returns 0 for an unknown handle or a handle that is not an HSPGameLog, so 0 cannot be told
	 * apart from a real game number 0.
	 */
	public static int hsp_gameLog_getGameNo(int objectNum) {
		int gameNum = 0;
		
		unity_android_log("HSP UnityPlugin Android", "hsp_gameLog_getGameNo");
		Object gameLogObj = null;
		gameLogObj = objectMap.get(objectNum);
		
		
		if(gameLogObj == null || !(gameLogObj instanceof HSPGameLog))
			return gameNum;
		
		gameNum = ((HSPGameLog)gameLogObj).getGameNo();
		
		return gameNum;
	}

	/**
	 * Returns an empty string when the handle is not an HSPGameLog or the date is null. Otherwise
	 * it returns 14 digits: year(4) month day hour(24h) minute second.
	 */
	public static String hsp_gameLog_getFirstPlayedDate(int objectNum) {
		String getDateStr = "";
		
		unity_android_log("HSP UnityPlugin Android", "hsp_gameLog_getFirstPlayedDate");
		Object gameLogObj = null;
		gameLogObj = objectMap.get(objectNum);
		
		
		if(gameLogObj == null || !(gameLogObj instanceof HSPGameLog))
			return getDateStr;
		
		Date getDate = ((HSPGameLog)gameLogObj).getFirstPlayedDate();
		
		if(getDate != null)
		{
			// Uses the device's default locale and time zone, so the same Date can give different
			// strings on different devices.
			SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
			getDateStr = mSimpleDateFormat.format(getDate);
		}
		
		return getDateStr;
	}

	/**
	 * Same rules as getFirstPlayedDate: an empty string on a bad handle or a null date, otherwise
	 * 14 digits formatted in the default locale and time zone.
	 */
	public static String hsp_gameLog_getLastPlayedDate(int objectNum) {
		String getDateStr = "";
		
		unity_android_log("HSP UnityPlugin Android", "hsp_gameLog_getLastPlayedDate");
		Object gameLogObj = null;
		gameLogObj = objectMap.get(objectNum);
		
		
		if(gameLogObj == null || !(gameLogObj instanceof HSPGameLog))
			return getDateStr;
		
		Date getDate = ((HSPGameLog)gameLogObj).getLastPlayedDate();
		
		if(getDate != null)
		{
			SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
			getDateStr = mSimpleDateFormat.format(getDate);
		}
		
		return getDateStr;
	}

	/*
	 * HSPGame
	 */
	public static String hsp_game_getGameID(int objNo) {
		unity_android_log("HSP UnityPlugin Android", "hsp_game_getGameID");	
		// A missing handle, or one that holds another type, makes each getter return its type's
		// default (null, 0 or false) instead of throwing. Unity cannot tell that from a real empty
		// value.
		Object ret = objectMap.get(objNo);
		
		if(ret == null || !(ret instanceof HSPGame)) {
			return null;
		}
		
		return ((HSPGame)ret).getGameID();
	}

	public static String hsp_game_getBundleID(int objNo) {
		unity_android_log("HSP UnityPlugin Android", "hsp_game_getBundleID");	
		Object ret = objectMap.get(objNo);
		
		if(ret == null || !(ret instanceof HSPGame)) {
			return null;
		}
		
		return ((HSPGame)ret).getBundleID();
	}

	public static String hsp_game_getGameName(int objNo) {
		unity_android_log("HSP UnityPlugin Android", "hsp_game_getGameName");	
		Object ret = objectMap.get(objNo);
		
		if(ret == null || !(ret instanceof HSPGame)) {
			return null;
		}
		
		return ((HSPGame)ret).getGameName();
	}

	public static int hsp_game_getGameNo(int objNo) {
		unity_android_log("HSP UnityPlugin Android", "hsp_game_getGameNo");	
		Object ret = objectMap.get(objNo);
		
		if(ret == null || !(ret instanceof HSPGame)) {
			return 0;
		}
		
		return ((HSPGame)ret).getGameNo();
	}

	public static String hsp_game_getGameIconURL(int objNo) {
		unity_android_log("HSP UnityPlugin Android", "hsp_game_getGameIconURL");	
		Object ret = objectMap.get(objNo);
		
		if(ret == null || !(ret instanceof HSPGame)) {
			return null;
		}
		
		return ((HSPGame)ret).getGameIconURL();
	}

	public static long hsp_game_getAdminMemberNo(int objNo) {
		unity_android_log("HSP UnityPlugin Android", "hsp_game_getAdminMemberNo");	
		Object ret = objectMap.get(objNo);
		
		if(ret == null || !(ret instanceof HSPGame)) {
			return 0;
		}
		
		return ((HSPGame)ret).getAdminMemberNo();
	}

	public static String hsp_game_getCustomURL(int objNo) {
		unity_android_log("HSP UnityPlugin Android", "hsp_game_getCustomURL");	
		Object ret = objectMap.get(objNo);
		
		if(ret == null || !(ret instanceof HSPGame)) {
			return null;
		}
		
		return ((HSPGame)ret).getCustomURL();
	}

	public static String hsp_game_getRedirectionURL(int objNo) {
		unity_android_log("HSP UnityPlugin Android", "hsp_game_getRedirectionURL");	
		Object ret = objectMap.get(objNo);
		
		if(ret == null || !(ret instanceof HSPGame)) {
			return null;
		}
		
		return ((HSPGame)ret).getRedirectionURL();
	}

	public static String hsp_game_getStatusCode(int objNo) {
		unity_android_log("HSP UnityPlugin Android", "hsp_game_getStatusCode");	
		Object ret = objectMap.get(objNo);
		
		if(ret == null || !(ret instanceof HSPGame)) {
			return null;
		}
		
		return ((HSPGame)ret).getStatusCode();
	}

	public static boolean hsp_game_isInstalled(int objNo) {
		unity_android_log("HSP UnityPlugin Android", "hsp_game_isInstalled");	
		Object ret = objectMap.get(objNo);
		
		if(ret == null || !(ret instanceof HSPGame)) {
			return false;
		}
		
		return ((HSPGame)ret).isInstalled();
	}

	public static boolean hsp_game_isSupported(int objNo) {
		unity_android_log("HSP UnityPlugin Android", "hsp_game_isSupported");	
		Object ret = objectMap.get(objNo);
		
		if(ret == null || !(ret instanceof HSPGame)) {
			return false;
		}
		
		return ((HSPGame)ret).isSupported();
	}

	public static boolean hsp_game_launchApp(int objNo, String stringVal) {
		unity_android_log("HSP UnityPlugin Android", "hsp_game_launchApp");	
		Object ret = objectMap.get(objNo);
		
		if(ret == null || !(ret instanceof HSPGame)) {
			return false;
		}
		
		return ((HSPGame)ret).launchApp(stringVal);
	}

	public static boolean hsp_game_launchAppOrStore(int objNo, String stringVal) {
		unity_android_log("HSP UnityPlugin Android", "hsp_game_launchAppOrStore");	
		Object ret = objectMap.get(objNo);
		
		if(ret == null || !(ret instanceof HSPGame)) {
			return false;
		}
		
		// Unlike launchApp and launchStore, this call also needs the current Unity activity as its
		// context.
		return ((HSPGame)ret).launchAppOrStore(UnityPlayer.currentActivity, stringVal);
	}

	public static boolean hsp_game_launchStore(int objNo, String stringVal) {
		unity_android_log("HSP UnityPlugin Android", "hsp_game_launchStore");	
		Object ret = objectMap.get(objNo);
		
		if(ret == null || !(ret instanceof HSPGame)) {
			return false;
		}
		
		return ((HSPGame)ret).launchStore(stringVal);
	}

	/*
	 * hsp_game_loadGames
	 */
	public static void hsp_game_loadGames(int offset, int limit, final int fHandlerNum) {
		unity_android_log("HSP UnityPlugin Android", "hsp_game_loadGames");	
		
		// The Unity side must read the payload in this order: handler number, game count, one
		// handle per game, then the handle of the HSPResult.
		HSPGame.loadGames(offset, limit, new HSPGame.HSPLoadGamesCB() {
			public void onGamesLoad(List<HSPGame> games, HSPResult result) {
				String ret = "";
				
				ret = new StringBuilder(String.valueOf(ret)).append(addIntValue(fHandlerNum)).toString();
				
				// A null list is reported as a count of 0 with no game handles, so the result
				// handle still comes last.
				if(games != null) {
					ret = new StringBuilder(String.valueOf(ret)).append(addIntValue(games.size())).toString();
					for (HSPGame elm : games) {	
						int objNum = getObjectNum();
		     			objectMap.put(objNum, elm);
		     			ret = new StringBuilder(String.valueOf(ret)).append(addIntValue(objNum)).toString();
					}
				} else {
					ret = new StringBuilder(String.valueOf(ret)).append(addIntValue(0)).toString();
				}
				
				// The result gets its own handle so Unity can inspect success or failure through
				// other calls.
				int objNum = getObjectNum();
     			objectMap.put(objNum, result);
     			ret = new StringBuilder(String.valueOf(ret)).append(addIntValue(objNum)).toString();
     			
     			unity_android_log("HSP UnityPlugin Android", "hsp_game_loadGames_onGamesLoad : " + ret);	
				UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_game_loadGames_onGamesLoad", ret);
			}
		});
	}

	/**
	 * Overload that takes game numbers. It sends the same Unity message name as the paged version,
	 * so only fHandlerNum tells the two replies apart.
	 */
	public static void hsp_game_loadGames(int[] gameNos, final int fHandlerNum) {
		unity_android_log("HSP UnityPlugin Android", "hsp_game_loadGames");	
		
		ArrayList<Integer> gameList = new ArrayList<Integer>();
		// A null array throws here, before any request is made.
		for(int gameNo : gameNos) {
			gameList.add(gameNo);
		}
		
		HSPGame.loadGames(gameList, 
				new HSPGame.HSPLoadGamesCB() {
					public void onGamesLoad(List<HSPGame> games, HSPResult result) {
						String ret = "";
						
						ret = new StringBuilder(String.valueOf(ret)).append(addIntValue(fHandlerNum)).toString();
						
						if(games != null) {
							ret = new StringBuilder(String.valueOf(ret)).append(addIntValue(games.size())).toString();
							for (HSPGame elm : games) {	
								int objNum = getObjectNum();
				     			objectMap.put(objNum, elm);
				     			ret = new StringBuilder(String.valueOf(ret)).append(addIntValue(objNum)).toString();
							}
						} else {
							ret = new StringBuilder(String.valueOf(ret)).append(addIntValue(0)).toString();
						}
						
						int objNum = getObjectNum();
			     		objectMap.put(objNum, result);
			     		ret = new StringBuilder(String.valueOf(ret)).append(addIntValue(objNum)).toString();
			     		
			     		unity_android_log("HSP UnityPlugin Android", "hsp_game_loadGames_onGamesLoad : " + ret);	
						UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_game_loadGames_onGamesLoad", ret);
					}
				});
	}

	/*
	 * HSPGameMail
	 */
	public static int hsp_gameMail_getContentType(int objNo) {
		unity_android_log("HSP UnityPlugin Android", "hsp_gameMail_getContentType");	
		Object ret = objectMap.get(objNo);
		
		if(ret == null || !(ret instanceof HSPGameMail)) {
			return 0;
		}
		
		return ((HSPGameMail)ret).getContentType();
	}

	public static String hsp_gameMail_getContent(int objNo) {
		unity_android_log("HSP UnityPlugin Android", "hsp_gameMail_getContent");	
		Object ret = objectMap.get(objNo);
		
		if(ret == null || !(ret instanceof HSPGameMail)) {
			return null;
		}
		
		return ((HSPGameMail)ret).getContent();
	}

	public static long hsp_gameMail_getMailNo(int objNo) {
		unity_android_log("HSP UnityPlugin Android", "hsp_gameMail_getMailNo");	
		Object ret = objectMap.get(objNo);
		
		if(ret == null || !(ret instanceof HSPGameMail)) {
			return 0;
		}
		
		return ((HSPGameMail)ret).getMailNo();
	}

	public static long hsp_gameMail_getSenderMemberNo(int objNo) {
		unity_android_log("HSP UnityPlugin Android", "hsp_gameMail_getSenderMemberNo");	
		Object ret = objectMap.get(objNo);
		
		if(ret == null || !(ret instanceof HSPGameMail)) {
			return 0;
		}
		
		return ((HSPGameMail)ret).getSenderMemberNo();
	}

	public static long hsp_gameMail_getReceiverMemberNo(int objNo) {
		unity_android_log("HSP UnityPlugin Android", "hsp_gameMail_getReceiverMemberNo");	
		Object ret = objectMap.get(objNo);
		
		if(ret == null || !(ret instanceof HSPGameMail)) {
			return 0;
		}
		
		return ((HSPGameMail)ret).getReceiverMemberNo();
	}

	/**
	 * Returns "" rather than null for a missing handle or a null date. A present date is formatted
	 * as 14 digits, yyyyMMddHHmmss, in the device's default time zone.
	 */
	public static String hsp_gameMail_getSentDate(int objNo) {
		unity_android_log("HSP UnityPlugin Android", "hsp_gameMail_getSentDate");	
		Object mailObj = objectMap.get(objNo);
		String ret = "";
		
		if(mailObj == null || !(mailObj instanceof HSPGameMail)) {
			return ret;
		}
		
		HSPGameMail elm = (HSPGameMail)mailObj;
		Date sentD = elm.getSentDate();
		if(sentD != null) {
			// A new SimpleDateFormat is made per call because that class is not thread-safe and
			// must not be shared.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
			ret = sdf.format(sentD);
		}

		return ret;
	}

	public static String hsp_gameMail_getReceivedDate(int objNo) {
		unity_android_log("HSP UnityPlugin Android", "hsp_gameMail_getReceivedDate");	
		Object mailObj = objectMap.get(objNo);
		String ret = "";
		
		if(mailObj == null || !(mailObj instanceof HSPGameMail)) {
			return ret;
		}
		
		HSPGameMail elm = (HSPGameMail)mailObj;
		Date receiveD = elm.getReceivedDate();
		if(receiveD != null) {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
			ret = sdf.format(receiveD);
		}

		return ret;
	}

	public static boolean hsp_gameMail_isSenderAdmin(int objNo) {
		unity_android_log("HSP UnityPlugin Android", "hsp_gameMail_isSenderAdmin");	
		Object ret = objectMap.get(objNo);
		
		if(ret == null || !(ret instanceof HSPGameMail)) {
			return false;
		}
		
		return ((HSPGameMail)ret).isSenderAdmin();
	}

	public static boolean hsp_gameMail_isReceiverAdmin(int objNo) {
		unity_android_log("HSP UnityPlugin Android", "hsp_gameMail_isReceiverAdmin");	
		Object ret = objectMap.get(objNo);
		
		if(ret == null || !(ret instanceof HSPGameMail)) {
			return false;
		}
		
		return ((HSPGameMail)ret).isReceiverAdmin();
	}

	public static String hsp_gameMail_getReserved(int objNo) {
		unity_android_log("HSP UnityPlugin Android", "hsp_gameMail_getReserved");	
		Object ret = objectMap.get(objNo);
		
		if(ret == null || !(ret instanceof HSPGameMail)) {
			return null;
		}
		
		return ((HSPGameMail)ret).getReserved();
	}

	/*
	 * hsp_gameMail_toString
	 */
	public static String hsp_gameMail_toString(int objNo) {
		unity_android_log("HSP UnityPlugin Android", "hsp_gameMail_toString");	
		Object ret = objectMap.get(objNo);
		
		if(ret == null || !(ret instanceof HSPGameMail)) {
			return null;
		}
		
		return ((HSPGameMail)ret).toString();
	}

	/*
	 * hsp_gameMail_loadGameMails
	 */
	public static void hsp_gameMail_loadGameMails(int contentType, int mailBoxType, String fromDateStr, int fromMailNo, int limit, boolean includeContent, final int fHandlerNum) {
		unity_android_log("HSP UnityPlugin Android", "hsp_gameMail_loadGameMails");	
		
		HSPGameMail.HSPGameMailBoxType fMailBoxType = HSPGameMail.HSPGameMailBoxType.HSP_GAMEMAIL_BOX_OUTGOING;
		if(mailBoxType == 0) {
			fMailBoxType = HSPGameMail.HSPGameMailBoxType.HSP_GAMEMAIL_BOX_OUTGOING;
		} else if(mailBoxType == 1) {
			fMailBoxType = HSPGameMail.HSPGameMailBoxType.HSP_GAMEMAIL_BOX_INCOMING;
		}
		
		Date fFromDate = null;
		// If fromDateStr cannot be parsed, the exception is only printed and the request still
		// goes out with a null from-date.
		try {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
			fFromDate = sdf.parse(fromDateStr);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// Payload order is handler number, mail count, one handle per mail, maxResultNum, then the
		// result handle. maxResultNum sits between the mails and the result, unlike the game and
		// log loads.
		HSPGameMail.loadGameMails(contentType, fMailBoxType, fFromDate, fromMailNo, limit, includeContent, new HSPGameMail.HSPLoadGameMailsForPageCB() {
			public void onGameMailsLoad(List<HSPGameMail> gameMailList, int maxResultNum, HSPResult result) {
				String ret = "";
				
				ret = new StringBuilder(String.valueOf(ret)).append(addIntValue(fHandlerNum)).toString();
				
				if(gameMailList != null) {
					ret = new StringBuilder(String.valueOf(ret)).append(addIntValue(gameMailList.size())).toString();
					for (HSPGameMail elm : gameMailList) {	
						int objNum = getObjectNum();
		     			objectMap.put(objNum, elm);
		     			ret = new StringBuilder(String.valueOf(ret)).append(addIntValue(objNum)).toString();
					}
				} else {
					ret = new StringBuilder(String.valueOf(ret)).append(addIntValue(0)).toString();
				}
				
				ret = new StringBuilder(String.valueOf(ret)).append(addIntValue(maxResultNum)).toString();
				
				int objNum = getObjectNum();
     			objectMap.put(objNum, result);
     			ret = new StringBuilder(String.valueOf(ret)).append(addIntValue(objNum)).toString();
     			
     			unity_android_log("HSP UnityPlugin Android", "hsp_gameMail_loadGameMails_onGameMailsLoad : " + ret);	
				UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_gameMail_loadGameMails_onGameMailsLoad", ret);
			}
		});
	}

	public static void hsp_gameLog_loadGameLogs(int[] gameNos, long logNoFrom, final int fHandlerNum) {
		unity_android_log("HSP UnityPlugin Android", "hsp_gameLog_loadGameLogs");	
		
		ArrayList<Integer> gameList = new ArrayList<Integer>();
		// A null gameNos array throws before the request is sent.
		for(int gameNo : gameNos) {
			gameList.add(gameNo);
		}
		
		HSPGameLog.loadGameLogs(gameList, logNoFrom, 
				new HSPGameLog.HSPLoadGameLogsCB() {
					public void onGameLogsLoad(List<HSPGameLog> gameLogList, HSPResult result) {
						String ret = "";
						
						ret = new StringBuilder(String.valueOf(ret)).append(addIntValue(fHandlerNum)).toString();
						
						if(gameLogList != null) {
							ret = new StringBuilder(String.valueOf(ret)).append(addIntValue(gameLogList.size())).toString();
							for (HSPGameLog elm : gameLogList) {	
								int objNum = getObjectNum();
				     			objectMap.put(objNum, elm);
				     			ret = new StringBuilder(String.valueOf(ret)).append(addIntValue(objNum)).toString();
							}
						} else {
							ret = new StringBuilder(String.valueOf(ret)).append(addIntValue(0)).toString();
						}
						
						int objNum = getObjectNum();
			     		objectMap.put(objNum, result);
			     		ret = new StringBuilder(String.valueOf(ret)).append(addIntValue(objNum)).toString();
			     		
			     		unity_android_log("HSP UnityPlugin Android", "hsp_gameLog_loadGameLogs_onGameLogsLoad : " + ret);	
						UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_gameLog_loadGameLogs_onGameLogsLoad", ret);
					}
				});
	}

	/*
	 * hsp_gameLog_toString
	 */
	public static String hsp_gameLog_toString(int objNo) {
		unity_android_log("HSP UnityPlugin Android", "hsp_gameLog_toString");	
		Object ret = objectMap.get(objNo);
		
		if(ret == null || !(ret instanceof HSPGameLog)) {
			return null;
		}
		
		return ((HSPGameLog)ret).toString();
	}

	public static void hsp_gameMail_sendGameMail(long rcvMemNo, int contentType, String content, final int fHandlerNum) {
		unity_android_log("HSP UnityPlugin Android", "hsp_gameMail_queryNewGameMailCount");	
				
		HSPGameMail.sendGameMail(rcvMemNo, contentType, content,
				new HSPGameMail.HSPSendGameMailCB() {
					public void onGameMailSend(HSPGameMail gameMail, HSPResult result) {
						String ret = "";
						
						ret = new StringBuilder(String.valueOf(ret)).append(addIntValue(fHandlerNum)).toString();
						
						int objNum = getObjectNum();
			     		objectMap.put(objNum, gameMail);
			     		ret = new StringBuilder(String.valueOf(ret)).append(addIntValue(objNum)).toString();
			     		
			     		objNum = getObjectNum();
			     		objectMap.put(objNum, result);
			     		ret = new StringBuilder(String.valueOf(ret)).append(addIntValue(objNum)).toString();
			     		
						unity_android_log("HSP UnityPlugin Android", "hsp_gameMail_sendGameMail_onGameMailSend : " + ret);	
						UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_gameMail_sendGameMail_onGameMailSend", ret);
					}
				});
	}

	public static void hsp_gameMail_queryNewGameMailCount(int localMailNo, final int fHandlerNum) {
		unity_android_log("HSP UnityPlugin Android", "hsp_gameMail_queryNewGameMailCount");	
				
		HSPGameMail.queryNewGameMailCount(localMailNo, 
				new HSPGameMail.HSPQueryNewGameMailCountCB() {
					public void onGameMailCountReceive(int newGameMailCount, HSPResult result) {
						String ret = "";
						
						ret = new StringBuilder(String.valueOf(ret)).append(addIntValue(fHandlerNum)).toString();
						
						ret = new StringBuilder(String.valueOf(ret)).append(addIntValue(newGameMailCount)).toString();
			     		
			     		int objNum = getObjectNum();
			     		objectMap.put(objNum, result);
			     		ret = new StringBuilder(String.valueOf(ret)).append(addIntValue(objNum)).toString();
			     		
						unity_android_log("HSP UnityPlugin Android", "hsp_gameMail_queryNewGameMailCount_onGameMailCountReceive : " + ret);	
						UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_gameMail_queryNewGameMailCount_onGameMailCountReceive", ret);
					}
				});
	}

	public static void hsp_gameMail_modifyGameMail(int objNo, int modifyType, String reservedVel, final int fHandlerNum) {
		unity_android_log("HSP UnityPlugin Android", "hsp_gameMail_modifyGameMail");	
		
		Object mailObj = objectMap.get(objNo);
		if(mailObj == null || !(mailObj instanceof HSPGameMail)) {
			return;
		}
		
		HSPGameMail elm = (HSPGameMail)mailObj;
		
		// The operation runs on the stored mail object itself, so every handle pointing at it sees
		// any change the SDK makes to it.
		elm.modifyGameMail(modifyType, reservedVel, 
				new HSPGameMail.HSPModifyGameMailCB() {
					// Only the handler number and the result handle are sent, because the modified
					// mail stays reachable through its original handle.
					public void onGameMailModify(HSPResult result) {
						String ret = "";
						
						ret = new StringBuilder(String.valueOf(ret)).append(addIntValue(fHandlerNum)).toString();
						
						int objNum = getObjectNum();
			     		objectMap.put(objNum, result);
			     		ret = new StringBuilder(String.valueOf(ret)).append(addIntValue(objNum)).toString();
			     		
						unity_android_log("HSP UnityPlugin Android", "hsp_gameMail_modifyGameMail_onGameMailModify : " + ret);	
						UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_gameMail_modifyGameMail_onGameMailModify", ret);
					}
				});
	}

	public static void hsp_gameMail_removeGameMail(int objNo, int mailBoxType, final int fHandlerNum) {
		unity_android_log("HSP UnityPlugin Android", "hsp_gameMail_removeGameMail");	
		
		Object mailObj = objectMap.get(objNo);
		if(mailObj == null || !(mailObj instanceof HSPGameMail)) {
			return;
		}
		
		HSPGameMail elm = (HSPGameMail)mailObj;
		
		// Same mapping as loadGameMails: 0 is outgoing, 1 is incoming, and anything else falls
		// back to outgoing.
		HSPGameMail.HSPGameMailBoxType fMailBoxType = HSPGameMail.HSPGameMailBoxType.HSP_GAMEMAIL_BOX_OUTGOING;
		if(mailBoxType == 0) {
			fMailBoxType = HSPGameMail.HSPGameMailBoxType.HSP_GAMEMAIL_BOX_OUTGOING;
		} else if(mailBoxType == 1) {
			fMailBoxType = HSPGameMail.HSPGameMailBoxType.HSP_GAMEMAIL_BOX_INCOMING;
		}
		
		elm.removeGameMail(fMailBoxType, 
				new HSPGameMail.HSPRemoveGameMailCB() {
					// Payload is the handler number followed by the result handle. The removed
					// mail's handle is left in the table.
					public void onGameMailRemove(HSPResult result) {
						String ret = "";
						
						ret = new StringBuilder(String.valueOf(ret)).append(addIntValue(fHandlerNum)).toString();
						
						int objNum = getObjectNum();
			     		objectMap.put(objNum, result);
			     		ret = new StringBuilder(String.valueOf(ret)).append(addIntValue(objNum)).toString();
			     		
						unity_android_log("HSP UnityPlugin Android", "hsp_gameMail_removeGameMail_onGameMailRemove : " + ret);	
						UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_gameMail_removeGameMail_onGameMailRemove", ret);
					}
				});
	}

	/**
	 * Returns null when the key is unknown or the stored object is not an HSPGame.
	 */
	public static String hsp_game_toString(int object)
	{
		// EXEC METHOD
		unity_android_log("HSP UnityPlugin Android", "hsp_game_toString");
		Object result = null;
		Object obj = objectMap.get(object);
		if (obj != null && obj instanceof HSPGame)
		{
			result = (HSPGame)obj;
		}
		else
		{
			return null;
		}
		
		return ((HSPGame)result).toString();
	}

	/**
	 * The delivery call takes a List<Long>, so the primitive array is boxed into a new list in the
	 * same order.
	 */
	public static boolean hsp_itemDelivery_finishItemDelivery(long deliveryNo, long[] itemSequences)
	{
		// EXEC METHOD
		unity_android_log("HSP UnityPlugin Android", "hsp_itemDelivery_finishItemDelivery");
		List<Long> itemSequenceList = new ArrayList<Long>();
        for (long value : itemSequences)
        {
        	itemSequenceList.add(value);
        }
		return HSPItemDelivery.finishItemDelivery(deliveryNo, itemSequenceList);
	}

	/**
	 * The message fields are, in order: handler number, result key, delivery number, item count,
	 * five fields for each item, and finally msg.
	 */
	public static void hsp_itemDelivery_requestItemDelivery(final int fHandlerNum)
	{
		// EXEC METHOD
		unity_android_log("HSP UnityPlugin Android", "hsp_itemDelivery_requestItemDelivery");
		
		HSPItemDelivery.requestItemDelivery(new HSPItemDelivery.RequestItemDeliveryCallback() {
			
			@Override
			public void onRequestItemDelivery(HSPResult result, long deliveryNo,
					List<HSPItemInfo> itemInfolist, String msg) {
				
				String paramString = "";

				paramString += addIntValue(fHandlerNum);

				int objectKey = getObjectNum();

				// The result is stored before the message is sent so that Unity can look it up by
				// the key it receives. It stays in the map until hsp_global_releaseObject is
				// called with that key.
				objectMap.put(objectKey, result);

				paramString += addIntValue(objectKey);

				paramString += addLongValue(deliveryNo);
				
				if (itemInfolist != null)
				{
					
					paramString += addIntValue(itemInfolist.size());
					for (HSPItemInfo item : itemInfolist)
					{
						paramString += addStringValue(item.getItemId());
						paramString += addLongValue(item.getItemSequence());
						paramString += addIntValue(item.getQuantity());
						paramString += addStringValue(item.getStoreId());
						paramString += addLongValue(item.getSentMemberNo());						
					}
				}
				else
				{
					// A null item list is sent as a count of zero, so msg stays the field right
					// after the count.
					paramString += addIntValue(0);
				}
				
				paramString += addStringValue(msg);
				
				unity_android_log("HSP UnityPlugin Android", "hsp_itemDelivery_requestItemDelivery_onRequestItemDelivery : " + paramString);
				
				UnityPlayer.UnitySendMessage(_cbGameObject,
						"hsp_itemDelivery_requestItemDelivery_onRequestItemDelivery",
						paramString);				
			}
		});
	}

	/**
	 * Message layout: handler number, count, key and value pairs, result key. Only entries whose
	 * value is a non-null String are sent and counted.
	 */
	public static void hsp_memberDataStorage_loadMemberData(String[] keys, final int fHandlerNum)
	{
		// EXEC METHOD
		unity_android_log("HSP UnityPlugin Android", "hsp_memberDataStorage_loadMemberData");
		
		List<String> keyList = new ArrayList<String>();

		for (int i = 0; i < keys.length; i++) {
			keyList.add(keys[i]);
		}
		
		HSPMemberDataStorage.loadMemberData(keyList, new HSPMemberDataStorage.HSPLoadMemberDataCB() {
			@Override
			public void onMemberDataLoad(Map<String, String> data,
					HSPResult hspResult) {
				
				String paramString = "";

				paramString += addIntValue(fHandlerNum);

				int num = 0;
				String strCombineKey = "";
				
				for (Map.Entry<String, String> entry : data.entrySet()) {
					
					String key = entry.getKey();
					
					Object value = entry.getValue();

					if (value != null && value instanceof String) {
						num++;
						strCombineKey += addStringValue(key);
						strCombineKey += addStringValue((String)value);
					}
				}
				
				paramString += addIntValue(num);
				
				paramString += strCombineKey;
				
				int objectKey = getObjectNum();

				objectMap.put(objectKey, hspResult);

				paramString += addIntValue(objectKey);

				unity_android_log("HSP UnityPlugin Android", "hsp_memberDataStorage_loadMemberData_onMemberDataLoad : " + paramString);
					
				UnityPlayer.UnitySendMessage(_cbGameObject,
						"hsp_memberDataStorage_loadMemberData_onMemberDataLoad",
						paramString);
			}
		});
	}

	/**
	 * Same layout as hsp_memberDataStorage_loadMemberData. The member number only selects whose
	 * data is loaded and is not echoed back in the message.
	 */
	public static void hsp_memberDataStorage_loadMemberDataFromMemberNo(long memberNo, String[] keys, final int fHandlerNum)
	{
		// EXEC METHOD
		unity_android_log("HSP UnityPlugin Android", "hsp_memberDataStorage_loadMemberDataFromMemberNo");
		
		List<String> keyList = new ArrayList<String>();

		for (int i = 0; i < keys.length; i++) {
			keyList.add(keys[i]);
		}
		
		HSPMemberDataStorage.loadMemberDataFromMemberNo(memberNo, keyList, new HSPMemberDataStorage.HSPLoadMemberDataCB() {
			@Override
			public void onMemberDataLoad(Map<String, String> data,
					HSPResult hspResult) {
				
				String paramString = "";

				paramString += addIntValue(fHandlerNum);

				int num = 0;
				String strCombineKey = "";
				
				for (Map.Entry<String, String> entry : data.entrySet()) {
					
					String key = entry.getKey();
					
					Object value = entry.getValue();

					if (value != null && value instanceof String) {
						num++;
						strCombineKey += addStringValue(key);
						strCombineKey += addStringValue((String)value);
					}
				}

				paramString += addIntValue(num);
				
				paramString += strCombineKey;
				
				int objectKey = getObjectNum();

				objectMap.put(objectKey, hspResult);

				paramString += addIntValue(objectKey);

				unity_android_log("HSP UnityPlugin Android", "hsp_memberDataStorage_loadMemberDataFromMemberNo_onMemberDataLoad : " + paramString);
					
				UnityPlayer.UnitySendMessage(_cbGameObject,
						"hsp_memberDataStorage_loadMemberDataFromMemberNo_onMemberDataLoad",
						paramString);
			}
		});
	}

	/**
	 * The message carries only the handler number and the result key.
	 */
	public static void hsp_memberDataStorage_removeMemberData(String[] keys, final int fHandlerNum)
	{
		// EXEC METHOD
		unity_android_log("HSP UnityPlugin Android", "hsp_memberDataStorage_removeMemberData");
		
		List<String> keyList = new ArrayList<String>();

		for (int i = 0; i < keys.length; i++) {
			keyList.add(keys[i]);
		}
		
		HSPMemberDataStorage.removeMemberData(keyList, new HSPMemberDataStorage.HSPRemoveMemberDataCB() {
			@Override
			public void onMemberDataRemove(
					HSPResult hspResult) {
				
				String paramString = "";

				paramString += addIntValue(fHandlerNum);
				
				int objectKey = getObjectNum();

				objectMap.put(objectKey, hspResult);

				paramString += addIntValue(objectKey);

				unity_android_log("HSP UnityPlugin Android", "hsp_memberDataStorage_removeMemberData_onMemberDataRemove : " + paramString);
					
				UnityPlayer.UnitySendMessage(_cbGameObject,
						"hsp_memberDataStorage_removeMemberData_onMemberDataRemove",
						paramString);
			}
		});
	}

	/**
	 * keys and values are paired by index, so values needs at least keys.length entries, and any
	 * extra values are ignored. With duplicate keys, the later value replaces the earlier one.
	 */
	public static void hsp_memberDataStorage_saveMemberData(String[] keys, String[] values, final int fHandlerNum)
	{
		// EXEC METHOD
		unity_android_log("HSP UnityPlugin Android", "hsp_memberDataStorage_saveMemberData");
		
		Map<String, String> dataMap = new HashMap<String, String>();

		// key, value 쌍.
		for (int i = 0; i < keys.length; i++) {
			dataMap.put(keys[i], values[i]);
		}
		
		HSPMemberDataStorage.saveMemberData(dataMap, new HSPMemberDataStorage.HSPSaveMemberDataCB() {
			@Override
			public void onMemberDataSave(
					HSPResult hspResult) {
				
				// The message carries only the handler number and the result key.
				String paramString = "";

				paramString += addIntValue(fHandlerNum);
				
				int objectKey = getObjectNum();

				objectMap.put(objectKey, hspResult);

				paramString += addIntValue(objectKey);

				unity_android_log("HSP UnityPlugin Android", "hsp_memberDataStorage_saveMemberData_onMemberDataSave : " + paramString);
					
				UnityPlayer.UnitySendMessage(_cbGameObject,
						"hsp_memberDataStorage_saveMemberData_onMemberDataSave",
						paramString);
			}
		});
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

	public static void	hsp_message_addMessageReceiveListener () {
		unity_android_log("HSP UnityPlugin Android", "hsp_message_addMessageReceiveListener");
		
		// Each call registers another listener object. Each received message gets a fresh id, and
		// only that id is sent to Unity.
		HSPMessage.addMessageReceiveListener(new HSPMessage.HSPReceiveMessageListener()
		{
			// Reassigned before every read, so a value left over from an earlier callback is never
			// sent.
			int objNum;
			
			public void onMessageReceive(HSPMessage message) {
				objNum = getObjectNum();
				objectMap.put(objNum, message);
				
				String resultValue = "";
				resultValue += addIntValue(objNum);
				
				unity_android_log("HSP UnityPlugin Android", "hsp_message_addMessageReceiveListener_onMessageReceive : " + resultValue);
				UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_message_addMessageReceiveListener_onMessageReceive", resultValue);
			}
		});
	}

	public static void	hsp_message_addPacketReceiveListener () {
		unity_android_log("HSP UnityPlugin Android", "hsp_message_addPacketReceiveListener");
		
		// The packet is passed by value rather than stored in objectMap. The payload order is
		// sender, packet id, message number, then the data as Base64.
		HSPMessage.addPacketReceiveListener(new HSPMessage.HSPReceivePacketListener()
		{
			public void onPacketReceive(int senderMemberNo, int packetId, long messageNo, byte[] packetData) {
				String resultValue = "";
				resultValue += addIntValue(senderMemberNo);
				resultValue += addIntValue(packetId);
				resultValue += addLongValue(messageNo);
				// Base64.DEFAULT breaks lines every 76 characters and ends with a newline, so the
				// receiving side must tolerate line breaks in this field.
				resultValue += addStringValue(Base64.encodeToString(packetData, Base64.DEFAULT));
				
				unity_android_log("HSP UnityPlugin Android", "hsp_message_addPacketReceiveListener_onPacketReceive : " + resultValue);
				UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_message_addPacketReceiveListener_onPacketReceive", resultValue);
			}
		});
	}

	/**
	 * Each getter checks that the id maps to the expected type. An unknown or mismatched id yields
	 * the getter's default (here null) instead of throwing.
	 */
	public static String	hsp_message_getContent (int objNum) {
		unity_android_log("HSP UnityPlugin Android", "hsp_message_getContent");
	
		String result = null;
		
		Object info = objectMap.get(objNum);
		if(info != null && info instanceof HSPMessage)
		{
			result = ((HSPMessage)info).getContent();
		}
		
		return result;
	}

	// 2 for image content, 1 for anything else
	public static int hsp_message_getContentType (int objNum) {
		unity_android_log("HSP UnityPlugin Android", "hsp_message_getContentType");
	
		// Also returned when objNum is unknown, so Unity cannot tell a missing message from a
		// non-image one.
		int	result = 1;
		
		Object info = objectMap.get(objNum);
		if(info != null && info instanceof HSPMessage)
		{
			if(((HSPMessage)info).getContentType() == HSPMessage.HSPMessageContentType.HSP_MESSAGECONTENTTYPE_IMAGE)
			{
				result = 2;
			}
			else
			{
				result = 1;
			}
		}
		
		return result;
	}

	public static long hsp_message_getMessageNo (int objNum) {
		unity_android_log("HSP UnityPlugin Android", "hsp_message_getMessageNo");
		
		// 0 doubles as "no such message".
		long result = 0;
		
		Object info = objectMap.get(objNum);
		if(info != null && info instanceof HSPMessage)
		{
			result = ((HSPMessage)info).getMessageNo();
		}
		
		return result;
	}

	public static long	hsp_message_getReceiverMemberNo (int objNum) {
		unity_android_log("HSP UnityPlugin Android", "hsp_message_getReceiverMemberNo");
		
		long result = 0;
		
		Object info = objectMap.get(objNum);
		if(info != null && info instanceof HSPMessage)
		{
			result = ((HSPMessage)info).getReceiverMemberNo();
		}
		
		return result;
	}

	public static String	hsp_message_getSendedDate (int objNum) {
		unity_android_log("HSP UnityPlugin Android", "hsp_message_getSendedDate");
		
		// Stays "" when the id is unknown or the message has no date, so the result is never null.
		String	result = "";
		
		Object info = objectMap.get(objNum);
		if(info != null && info instanceof HSPMessage)
		{
			Date sendedDate = ((HSPMessage)info).getSendedDate();
			if(sendedDate != null)
			{
				// Produces 14 digits, year to second, in the device's default time zone; the
				// pattern has no zone or separators.
				SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
				result = simpleDateFormat.format(sendedDate);
			}
		}
		
		return result;
	}

	public static long	hsp_message_getSenderMemberNo (int objNum) {
		unity_android_log("HSP UnityPlugin Android", "hsp_message_getSenderMemberNo");
		
		long result = 0;
		
		Object info = objectMap.get(objNum);
		if(info != null && info instanceof HSPMessage)
		{
			result = ((HSPMessage)info).getSenderMemberNo();
		}
		
		return result;
	}

	public static boolean	hsp_message_isEnablePushNotification () {
		unity_android_log("HSP UnityPlugin Android", "hsp_message_isEnablePushNotification");
		
		boolean	result = false;
		result = HSPMessage.isEnablePushNotification();
		
		return result;
	}

	public static boolean	hsp_message_isReceiverAdmin (int objNum) {
		unity_android_log("HSP UnityPlugin Android", "hsp_message_isReceiverAdmin");
		
		boolean result = false;
		
		Object info = objectMap.get(objNum);
		if(info != null && info instanceof HSPMessage)
		{
			result = ((HSPMessage)info).isReceiverAdmin();
		}
		
		return result;
	}

	public static boolean	hsp_message_isSenderAdmin (int objNum) {
		unity_android_log("HSP UnityPlugin Android", "hsp_message_isSenderAdmin");
		
		boolean result = false;
		
		Object info = objectMap.get(objNum);
		if(info != null && info instanceof HSPMessage)
		{
			result = ((HSPMessage)info).isSenderAdmin();
		}
		
		return result;
	}

	public static void	hsp_message_loadMessagesFromMessageNo (long messageNo , int count , final int handlerNum) {
		unity_android_log("HSP UnityPlugin Android", "hsp_message_loadMessagesFromMessageNo");
		
		// Payload order is handlerNum, message count, one id per message in list order, then the
		// result id last. For two messages that is five ints.
		HSPMessage.loadMessagesFromMessageNo(messageNo, count, new HSPMessage.HSPLoadMessagesCB()
		{
			int objNum;
			public void onMessagesLoad(List<HSPMessage> messageList, HSPResult result) {
				String resultValue = "";
				resultValue += addIntValue(handlerNum);
				
				if(messageList != null)
				{
					resultValue += addIntValue(messageList.size());
					for(HSPMessage message : messageList)
					{
						objNum = getObjectNum();
						objectMap.put(objNum, message);
						resultValue += addIntValue(objNum);
					}
				}
				else
				{
					resultValue += addIntValue(0);
				}
				
				// The result gets an id even on failure, so Unity can always inspect it.
				objNum = getObjectNum();
				objectMap.put(objNum, result);
				
				resultValue += addIntValue(objNum);
				
				unity_android_log("HSP UnityPlugin Android", "hsp_message_loadMessagesFromMessageNo_onMessagesLoad : " + resultValue);
				UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_message_loadMessagesFromMessageNo_onMessagesLoad", resultValue);
			}
		});
	}

	public static void	hsp_message_queryNewMessageCount (final int handlerNum) {
		unity_android_log("HSP UnityPlugin Android", "hsp_message_queryNewMessageCount");
		
		HSPMessage.queryNewMessageCount(new HSPMessage.HSPQueryNewMessageCountCB()
		{
			int objNum;
			
			// Payload is handlerNum, the count, then the result id.
			public void onNewMessageCountReceive(int newMessageCount, HSPResult result) {
				String resultValue = "";
				resultValue += addIntValue(handlerNum);
				resultValue += addIntValue(newMessageCount);
				
				objNum = getObjectNum();
				objectMap.put(objNum, result);
				
				resultValue += addIntValue(objNum);
				
				unity_android_log("HSP UnityPlugin Android", "hsp_message_queryNewMessageCount_onNewMessageCountReceive : " + resultValue);
				UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_message_queryNewMessageCount_onNewMessageCountReceive", resultValue);
			}
		});
	}

	public static void	hsp_message_queryNewNoticeCount (final int handlerNum) {
		unity_android_log("HSP UnityPlugin Android", "hsp_message_queryNewNoticeCount");
		
		HSPMessage.queryNewNoticeCount(new HSPMessage.HSPQueryNewNoticeCountCB()
		{
			int objNum;
			
			public void onNewNoticeCountReceive(int newNoticeCount, HSPResult result) {
				String resultValue = "";
				resultValue += addIntValue(handlerNum);
				resultValue += addIntValue(newNoticeCount);
				
				objNum = getObjectNum();
				objectMap.put(objNum, result);
				
				resultValue += addIntValue(objNum);
				
				unity_android_log("HSP UnityPlugin Android", "hsp_message_queryNewNoticeCount_onNewNoticeCountReceive : " + resultValue);
				UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_message_queryNewNoticeCount_onNewNoticeCountReceive", resultValue);
			}
		});
	}

	/**
	 * handlerNum travels back unchanged so Unity can match this reply to its request.
	 */
	public static void	hsp_message_sendPacket (long toMemberNo , int packetID , byte[] data , final int handlerNum) {
		unity_android_log("HSP UnityPlugin Android", "hsp_message_sendPacket");
		
		HSPMessage.sendPacket(toMemberNo, packetID, data, new HSPMessage.HSPSendPacketCB()
		{
			int objNum;
			
			public void onPacketSend(HSPResult result) {
				String resultValue = "";
				resultValue += addIntValue(handlerNum);
				
				objNum = getObjectNum();
				objectMap.put(objNum, result);
				
				resultValue += addIntValue(objNum);
				
				unity_android_log("HSP UnityPlugin Android", "hsp_message_sendPacket_onPacketSend : " + resultValue);
				UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_message_sendPacket_onPacketSend", resultValue);
			}
		});
	}

	public static void	hsp_message_sendPushNotification (long toMemberNo , String message , String[] arrayKey,  String[] arrayValue, final int handlerNum) {
		unity_android_log("HSP UnityPlugin Android", "hsp_message_sendPushNotification");
		
		// arrayKey and arrayValue are parallel arrays. arrayValue must be at least as long as
		// arrayKey or the loop throws. A repeated key keeps its last value.
		Map<String,String> extraData = new HashMap<String, String>();
		for(int i=0;i< arrayKey.length; i++)
		{
			extraData.put(arrayKey[i], arrayValue[i]);
		}
		
		HSPMessage.sendPushNotification(toMemberNo, message, extraData, new HSPMessage.HSPSendPushNotificationCB()
		{
			int objNum;
			
			public void onPushNotificationSend(HSPResult result) {
				String resultValue = "";
				resultValue += addIntValue(handlerNum);
				
				objNum = getObjectNum();
				objectMap.put(objNum, result);
				
				resultValue += addIntValue(objNum);
				
				unity_android_log("HSP UnityPlugin Android", "hsp_message_sendPushNotification_onPushNotificationSend : " + resultValue);
				UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_message_sendPushNotification_onPushNotificationSend", resultValue);
			}
		});
	}

	public static void	hsp_message_sendTextMessage (long toMemberNo , String content , final int handlerNum) {
		unity_android_log("HSP UnityPlugin Android", "hsp_message_sendTextMessage");
		
		HSPMessage.sendTextMessage(toMemberNo, content, new HSPMessage.HSPSendTextMessageCB()
		{
			int objNum;
			
			// Payload is handlerNum, the sent message's id, then the result id. Each object takes
			// its own id, in that order.
			public void onMessageSend(HSPMessage sentMessage, HSPResult result) {
				String resultValue = "";
				resultValue += addIntValue(handlerNum);
				
				objNum = getObjectNum();
				objectMap.put(objNum, sentMessage);
				
				resultValue += addIntValue(objNum);
				
				objNum = getObjectNum();
				objectMap.put(objNum, result);
				
				resultValue += addIntValue(objNum);
				
				unity_android_log("HSP UnityPlugin Android", "hsp_message_sendTextMessage_onMessageSend : " + resultValue);
				UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_message_sendTextMessage_onMessageSend", resultValue);
			}
		});
	}

	/**
	 * Unlike the other senders, this one completes synchronously. The Unity callback is sent
	 * before this method returns, on the calling thread.
	 */
	public static void	hsp_message_setPushNotification (boolean enabled,final int  handlerNum) {
		unity_android_log("HSP UnityPlugin Android", "hsp_message_setPushNotification");
		
		boolean isSuccess = HSPMessage.setPushNotification(enabled);
		
		String resultValue = "";
		resultValue += addIntValue(handlerNum);
		
		// A false return from setPushNotification is turned into an error result with code 61441
		// so that Unity receives an HSPResult in both cases.
		HSPResult result = isSuccess ? HSPResult.getSuccessResult("MASHUP") : HSPResult.getResult("MASHUP", 61441);
		
		int objNum;
		
		objNum = getObjectNum();
		objectMap.put(objNum, result);
		
		resultValue += addIntValue(objNum);
		
		unity_android_log("HSP UnityPlugin Android", "hsp_message_setPushNotification_onPushNotificationSet : " + resultValue);
		UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_message_setPushNotification_onPushNotificationSet", resultValue);
	}

	/**
	 * Returns null, not "", for an unknown id.
	 */
	public static String	hsp_message_toString (int objNum) {
		unity_android_log("HSP UnityPlugin Android", "hsp_message_toString");
	
		String result = null;
		
		Object info = objectMap.get(objNum);
		if(info != null && info instanceof HSPMessage)
		{
			result = ((HSPMessage)info).toString();
		}
		
		return result;
	}

	/**
	 * The method is called through reflection by class name, and its return value is taken as the
	 * result. The message is sent before this method returns, not from a later callback.
	 */
	public static void hsp_jiuhao_enterBBS(final int fHandlerNum)
	{		
		// EXEC METHOD
		unity_android_log("HSP UnityPlugin Android", "hsp_jiuhao_enterBBS");
		
		String paramString = "";

		paramString += addIntValue(fHandlerNum);
		
		HSPResult hspResult = (HSPResult) unity_call_staticMethod("com.ixrorio.hsp.auth.login.jiuhao.HSPJiuhao", 
				 "enterBBS", UnityPlayer.currentActivity.getApplicationContext());
        
		int objectKey = getObjectNum();
		
		objectMap.put(objectKey, hspResult);
		
		paramString += addIntValue(objectKey);
		
		unity_android_log("HSP UnityPlugin Android", "hsp_jiuhao_enterBBS_onHSPResultReceive : " + paramString);
		
		UnityPlayer.UnitySendMessage(_cbGameObject,
					"hsp_jiuhao_enterBBS_onHSPResultReceive",
					paramString);
	}

	public static void hsp_jiuhao_enterPlatform(final int fHandlerNum)
	{
		// EXEC METHOD
		unity_android_log("HSP UnityPlugin Android", "hsp_jiuhao_enterPlatform");
		
		String paramString = "";

		paramString += addIntValue(fHandlerNum);
		
		HSPResult hspResult = (HSPResult) unity_call_staticMethod("com.ixrorio.hsp.auth.login.jiuhao.HSPJiuhao", 
				 "enterPlatform", UnityPlayer.currentActivity.getApplicationContext());
        
		int objectKey = getObjectNum();
				
		objectMap.put(objectKey, hspResult);
		
		paramString += addIntValue(objectKey);
		
		unity_android_log("HSP UnityPlugin Android", "hsp_jiuhao_enterPlatform_onHSPResultReceive : " + paramString);
		
		UnityPlayer.UnitySendMessage(_cbGameObject,
					"hsp_jiuhao_enterPlatform_onHSPResultReceive",
					paramString);
	}

	public static void hsp_jiuhao_enterUserFeedback(final int fHandlerNum)
	{
		// EXEC METHOD
		unity_android_log("HSP UnityPlugin Android", "hsp_jiuhao_enterUserFeedback");
		
		String paramString = "";

		paramString += addIntValue(fHandlerNum);
		
		HSPResult hspResult = (HSPResult) unity_call_staticMethod("com.ixrorio.hsp.auth.login.jiuhao.HSPJiuhao", 
				 "enterUserFeedback", UnityPlayer.currentActivity.getApplicationContext());
        
		int objectKey = getObjectNum();
				
		objectMap.put(objectKey, hspResult);
		
		paramString += addIntValue(objectKey);
		
		unity_android_log("HSP UnityPlugin Android", "hsp_jiuhao_enterUserFeedback_onHSPResultReceive : " + paramString);
		
		UnityPlayer.UnitySendMessage(_cbGameObject,
					"hsp_jiuhao_enterUserFeedback_onHSPResultReceive",
					paramString);
	}

	public static void hsp_jiuhao_hideToolBar(final int hspJiuhaoToolBarMode, final int fHandlerNum)
	{
		// EXEC METHOD
		unity_android_log("HSP UnityPlugin Android", "hsp_jiuhao_hideToolBar");
		
		String paramString = "";

		paramString += addIntValue(fHandlerNum);
		
		// The toolbar calls pass the activity itself plus the mode, unlike the other calls here,
		// which pass the application context.
		HSPResult hspResult = (HSPResult) unity_call_staticMethod("com.ixrorio.hsp.auth.login.jiuhao.HSPJiuhao", 
				 "hideToolBar", UnityPlayer.currentActivity, hspJiuhaoToolBarMode);
        
		int objectKey = getObjectNum();
				
		objectMap.put(objectKey, hspResult);
		
		paramString += addIntValue(objectKey);
		
		unity_android_log("HSP UnityPlugin Android", "hsp_jiuhao_hideToolBar_onHSPResultReceive : " + paramString);
		
		UnityPlayer.UnitySendMessage(_cbGameObject,
					"hsp_jiuhao_hideToolBar_onHSPResultReceive",
					paramString);
	}

	public static void hsp_jiuhao_showToolBar(final int hspJiuhaoToolBarMode, final int fHandlerNum)
	{
		// EXEC METHOD
		unity_android_log("HSP UnityPlugin Android", "hsp_jiuhao_showToolBar");
		
		String paramString = "";

		paramString += addIntValue(fHandlerNum);
		
		HSPResult hspResult = (HSPResult) unity_call_staticMethod("com.ixrorio.hsp.auth.login.jiuhao.HSPJiuhao", 
				 "showToolBar", UnityPlayer.currentActivity, hspJiuhaoToolBarMode);
        
		int objectKey = getObjectNum();
				
		objectMap.put(objectKey, hspResult);
		
		paramString += addIntValue(objectKey);
		
		unity_android_log("HSP UnityPlugin Android", "hsp_jiuhao_showToolBar_onHSPResultReceive : " + paramString);
		
		UnityPlayer.UnitySendMessage(_cbGameObject,
					"hsp_jiuhao_showToolBar_onHSPResultReceive",
					paramString);
	}

    // Value : boolean
    public static boolean hsp_payment_closePaymentService() {
    	unity_android_log("HSP UnityPlugin Android", "hsp_payment_closePaymentService");
    	
    	return HSPPayment.closePaymentService();
    }

    // Value : void
    public static void hsp_payment_initialize() {
    	unity_android_log("HSP UnityPlugin Android", "hsp_payment_initialize");
    	
    	// Passes the activity Unity currently has in front, not necessarily this class's instance.
    	HSPPayment.initialize(UnityPlayer.currentActivity);
    }

    // Value : boolean
    public static boolean hsp_payment_purchase(String pid, final int fHandlerNum) {
    	unity_android_log("HSP UnityPlugin Android", "hsp_payment_purchase");
    	
    	// The boolean returned here comes from HSPPayment.purchase when the call is made. The
    	// purchase outcome arrives later through onPurchase.
    	return HSPPayment.purchase(UnityPlayer.currentActivity, pid,
    			new HSPPayment.PurchaseCB() {

					@Override
					public void onPurchase(HSPResult result, Object paymentResult) {
		  			    String ret = "";
		  			    ret += addIntValue(fHandlerNum);
		  		      	int newObjectHandle = getObjectNum();
		  		      	// Only the HSPResult is given a handle. paymentResult is not stored and
		  		      	// does not reach Unity.
		  		      	objectMap.put(newObjectHandle, result);
		  			    ret += addIntValue(newObjectHandle);
		  			    unity_android_log("HSP UnityPlugin Android", "hsp_payment_purchase_onPurchase : " + ret);
    		            UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_payment_purchase_onPurchase", ret);
						
					}
    		
    	});
    }

    // Value : boolean
    public static boolean hsp_payment_purchase2(String pid, long amount, final int fHandlerNum) {
    	unity_android_log("HSP UnityPlugin Android", "hsp_payment_purchase2");

    	return HSPPayment.purchase(UnityPlayer.currentActivity, pid, amount,
    			new HSPPayment.PurchaseCB() {

					@Override
					public void onPurchase(HSPResult result, Object paymentResult) {
		  			    String ret = "";
		  			    ret += addIntValue(fHandlerNum);
		  		      	int newObjectHandle = getObjectNum();
		  		      	// As in hsp_payment_purchase, paymentResult is not stored and only the
		  		      	// HSPResult handle is sent.
		  		      	objectMap.put(newObjectHandle, result);
		  			    ret += addIntValue(newObjectHandle);
		  			    unity_android_log("HSP UnityPlugin Android", "hsp_payment_purchase_onPurchase : " + ret);
    		            // This reports under the same message name as hsp_payment_purchase. Unity
    		            // can tell the two apart only by fHandlerNum.
    		            UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_payment_purchase_onPurchase", ret);
						
					}
    		
    	});
    }

    // Value : void
    public static void hsp_payment_redeem(String code, final int fHandlerNum) {
    	unity_android_log("HSP UnityPlugin Android", "hsp_payment_redeem");

    	HSPPayment.redeem(code, 
    	new HSPPayment.HSPRedeemCB() {

			@Override
			public void onRedeem(HSPResult result) {
	  			    String ret = "";
	  			    ret += addIntValue(fHandlerNum);
	  		      	int newObjectHandle = getObjectNum();
	  		      	// The redeem outcome reaches Unity only as a handle to the stored HSPResult.
	  		      	objectMap.put(newObjectHandle, result);
	  			    ret += addIntValue(newObjectHandle);
	  			    unity_android_log("HSP UnityPlugin Android", "hsp_payment_redeem_onRedeem : " + ret);
		            UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_payment_redeem_onRedeem", ret);
					
			}
    		
    	});
    }

	//==================================================
    //				ProductInfo method
    //==================================================
	public static String hsp_productInfo_getCurrency(int fHandlerNum)
	{
		unity_android_log("HSP UnityPlugin Android", "hsp_productInfo_getCurrency");
        Object object = objectMap.get(fHandlerNum);
        if(object != null && object instanceof HSPPaymentProductInfo) {
        	HSPPaymentProductInfo productInfo = (HSPPaymentProductInfo)object;
        	
        	return productInfo.getCurrency();
        }
        return "";
	}

	public static double hsp_productInfo_getPrice(int fHandlerNum)
	{
		unity_android_log("HSP UnityPlugin Android", "hsp_productInfo_getPrice");
        Object object = objectMap.get(fHandlerNum);
        if(object != null && object instanceof HSPPaymentProductInfo) {
        	HSPPaymentProductInfo productInfo = (HSPPaymentProductInfo)object;
        	
        	return productInfo.getPrice();
        }
        // 0 is also the real price of a free product, so a 0 does not prove the handle was bad.
        return 0;
	}

	public static String hsp_productInfo_getProductDescription(int fHandlerNum)
	{
    	unity_android_log("HSP UnityPlugin Android", "hsp_productInfo_getProductDescription");
        Object object = objectMap.get(fHandlerNum);
        if(object != null && object instanceof HSPPaymentProductInfo) {
        	HSPPaymentProductInfo productInfo = (HSPPaymentProductInfo)object;
        	
        	return productInfo.getProductDescription();
        }
        return "";
	}

	public static String hsp_productInfo_getProductID(int fHandlerNum)
	{
		unity_android_log("HSP UnityPlugin Android", "hsp_productInfo_getProductID");
        Object object = objectMap.get(fHandlerNum);
        if(object != null && object instanceof HSPPaymentProductInfo) {
        	HSPPaymentProductInfo productInfo = (HSPPaymentProductInfo)object;
        	
        	return productInfo.getProductID();
        }
        return "";
	}

	public static String hsp_productInfo_getProductInformation(int fHandlerNum)
	{
		unity_android_log("HSP UnityPlugin Android", "hsp_productInfo_getProductInformation");
        Object object = objectMap.get(fHandlerNum);
        if(object != null && object instanceof HSPPaymentProductInfo) {
        	HSPPaymentProductInfo productInfo = (HSPPaymentProductInfo)object;
        	
        	return productInfo.getPoductInformation();
        }
        return "";
	}

	public static String hsp_productInfo_getProductName(int fHandlerNum)
	{
		unity_android_log("HSP UnityPlugin Android", "hsp_productInfo_getProductName");
        Object object = objectMap.get(fHandlerNum);
        if(object != null && object instanceof HSPPaymentProductInfo) {
        	HSPPaymentProductInfo productInfo = (HSPPaymentProductInfo)object;
        	
        	return productInfo.getProductName();
        }
        return "";
	}

	public static String hsp_productInfo_getValidEndDate(int fHandlerNum)
	{
		unity_android_log("HSP UnityPlugin Android", "hsp_productInfo_getValidEndDate");
        Object object = objectMap.get(fHandlerNum);
        if(object != null && object instanceof HSPPaymentProductInfo) {
        	HSPPaymentProductInfo productInfo = (HSPPaymentProductInfo)object;
        	
        	Date validEndDate = productInfo.getValidEndDate();
        	if(validEndDate != null) {
            	// Same 14-digit, default-time-zone format as the profile login date.
            	SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
            	return format.format(validEndDate);
        	}
        }
        return "";
	}

	public static String hsp_productInfo_getValidStartDate(int fHandlerNum)
	{
		unity_android_log("HSP UnityPlugin Android", "hsp_productInfo_getValidStartDate");
        Object object = objectMap.get(fHandlerNum);
        if(object != null && object instanceof HSPPaymentProductInfo) {
        	HSPPaymentProductInfo productInfo = (HSPPaymentProductInfo)object;
        	
        	Date validStartDate = productInfo.getValidStartDate();
        	if(validStartDate != null) {
            	SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
            	return format.format(validStartDate);
        	}
        }
        return "";
	}

	public static String hsp_productInfo_getItemInfoList(int fHandlerNum)
	{
		unity_android_log("HSP UnityPlugin Android", "hsp_productInfo_getItemInfoList");
        Object object = objectMap.get(fHandlerNum);
        if(object != null && object instanceof HSPPaymentProductInfo) {
        	HSPPaymentProductInfo productInfo = (HSPPaymentProductInfo)object;
        	
        	List<HSPPaymentItemInfo> itemList = productInfo.getItemInfos();
        	// A null item list returns null, while the other string getters here fall back to "".
        	if(itemList != null) {	        	
	        	String itemStr = new String();
	        	// Layout: item count, then per item: ID, name, provide type, use type,
	        	// description, information, quantity.
	        	itemStr += addIntValue(itemList.size());
	        	for(int i = 0; i < itemList.size(); i++) {
	                itemStr += addStringValue(itemList.get(i).getItemID());
	                itemStr += addStringValue(itemList.get(i).getItemName());
	                // COIN is sent as 0 and ITEM as 1. No value is written for any other provide
	                // type.
	                if(itemList.get(i).getItemProvideType().equals(HSPPaymentItemInfo.HSPItemProvideType.HSP_ITEMPROVIDETYPE_COIN)) {
		                itemStr += addIntValue(0);
	                } else if(itemList.get(i).getItemProvideType().equals(HSPPaymentItemInfo.HSPItemProvideType.HSP_ITEMPROVIDETYPE_ITEM)) {
		                itemStr += addIntValue(1);
	                }
	                // ONCE is sent as 0 and FOREVER as 1. No value is written for any other use
	                // type.
	                if(itemList.get(i).getItemUseType().equals(HSPPaymentItemInfo.HSPItemUseType.HSP_ITEMUSETYPE_ONCE)) {
		                itemStr += addIntValue(0);
	                } else if(itemList.get(i).getItemUseType().equals(HSPPaymentItemInfo.HSPItemUseType.HSP_ITEMUSETYPE_FOREVER)) {
		                itemStr += addIntValue(1);
	                }
	                itemStr += addStringValue(itemList.get(i).getItemDescription());
	                itemStr += addStringValue(itemList.get(i).getItemInfomation());
	                itemStr += addIntValue(itemList.get(i).getItemQuantity());
	            }
			    return itemStr; 
        	}
        }
        // Also returned for an unknown handle or one bound to another type.
        return null;
	}

	public static String hsp_productInfo_toString(int fHandlerNum)
	{
    	unity_android_log("HSP UnityPlugin Android", "hsp_productInfo_toString");
        Object object = objectMap.get(fHandlerNum);
        if(object != null && object instanceof HSPPaymentProductInfo) {
        	HSPPaymentProductInfo productInfo = (HSPPaymentProductInfo)object;

        	return productInfo.toString();
        }
        return null;
	}

	//==================================================
    //				Payment method
    //==================================================    
	public static void hsp_payment_requestGoogleIabProductInfos(String[] proudctIds, final int fHandlerNum) {
		unity_android_log("HSP UnityPlugin Android", "hsp_payment_requestGoogleIabProductInfos");
		List<String> list = new ArrayList<String>();
		for(String skiId : proudctIds) {
			list.add(skiId);
		}
		
		// This callback carries no HSPResult, so unlike the other async calls the message ends
		// after the products and has no result handle.
		HSPPayment.requestGoogleIabProductInfos(list, new GooglePlayPurchase.GoogleProductInfoCB() {
			@Override
			public void onProductInfos(List<SkuDetails> list) {
				String sendMessageStr = new String();
				sendMessageStr += addIntValue(fHandlerNum);
				// Layout: callback handle, product count, then six strings per product. A null
				// list is sent as count 0.
				if(list != null) {
					sendMessageStr += addIntValue(list.size());
					for(SkuDetails product :list) {
						sendMessageStr += addStringValue(product.getSku());// id
						sendMessageStr += addStringValue(product.getType());// type
						// The price is the display string from Google Play, not a number; the
						// currency code comes separately in the last field.
						sendMessageStr += addStringValue(product.getPrice());// price(display)
						sendMessageStr += addStringValue(product.getTitle());// title
						sendMessageStr += addStringValue(product.getDescription());// description
						sendMessageStr += addStringValue(product.getCurrencyCode());// currency
					}
				} else {
					sendMessageStr += addIntValue(0);
				}
				unity_android_log("HSP UnityPlugin Android", "hsp_payment_requestGoogleIabProductInfos_onProductInfos : " + sendMessageStr);
				UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_payment_requestGoogleIabProductInfos_onProductInfos", sendMessageStr);
			}				
		});
	}

	public static void hsp_payment_requestProductInfos(final int fHandlerNum)
	{
    	unity_android_log("HSP UnityPlugin Android", "hsp_payment_requestProductInfos");
		HSPPayment.requestProductInfos(new HSPPayment.ProductInfosCB() {
			@Override
			public void onProductInfos(List<HSPPaymentProductInfo> productlist, HSPResult result) {
				String sendMessageStr = new String();
				// Layout: callback handle, product count, one handle per product, result handle.
				// Each product handle can then be read through the hsp_productInfo_ getters.
				sendMessageStr += addIntValue(fHandlerNum);
				if(productlist != null) {
					sendMessageStr += addIntValue(productlist.size());
					for(HSPPaymentProductInfo productInfo : productlist) {
						int newHandlerNum = getObjectNum();
			    		objectMap.put(newHandlerNum, productInfo);
			    		sendMessageStr += addIntValue(newHandlerNum);
					}
				} else {
					sendMessageStr += addIntValue(0);
				}
				int newHandlerNum = getObjectNum();
				objectMap.put(newHandlerNum, result);
				sendMessageStr += addIntValue(newHandlerNum);
				unity_android_log("HSP UnityPlugin Android", "hsp_payment_requestProductInfos_onProductInfos : " + sendMessageStr);
				UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_payment_requestProductInfos_onProductInfos", sendMessageStr);
			}
		});
	}

	public static void hsp_payment_uninitialize() {
		unity_android_log("HSP UnityPlugin Android", "hsp_payment_uninitialize");
		HSPPayment.uninitialize();
	}

	/**
	 * The band API is reached by name through unity_call_staticMethod and proxyHandler, not
	 * through compile-time imports.
	 */
	public static void hsp_band_queryBandIds(long[] bandId, final int fHandlerNum) {
		unity_android_log("HSP UnityPlugin Android", "hsp_band_queryBandIds");
		
		List<Long> listBandId = new ArrayList<Long>();
		for (long data : bandId) {
			listBandId.add(data);
		}
		
		unity_call_staticMethod("com.ixrorio.hsp.band.HSPBand", "queryBandIds", listBandId, proxyHandler("com.ixrorio.hsp.band.HSPBand", "HSPQueryBandIDsCB", new InvocationHandler() {
			@Override
			public Object invoke(Object proxy, Method method, Object[] args)
					throws Throwable {
				// The proxy can be invoked for other interface methods. They are ignored and
				// return null.
				if (method.getName().equals("onBandIDsReceive")) {
					String strCallback = "";
					strCallback += addIntValue(fHandlerNum);
					Map<Long, String> arg0 = (Map<Long, String>)args[0];
					// Entries with a null name are skipped and not counted, so count always
					// matches the pairs written. For example, {5: "a", 6: null} sends count 1 and
					// the single pair 5, "a".
					int count = 0;
					String sBandIdStringBandId = "";
					for (Map.Entry<Long, String> entry : arg0.entrySet()) {
						Long key = entry.getKey();
						String value = entry.getValue();
						if (value != null) {
							++count;
							sBandIdStringBandId += addLongValue(key);
							sBandIdStringBandId += addStringValue(value);
						}
					}
					strCallback += addIntValue(count);
					strCallback += sBandIdStringBandId;
					HSPResult arg1 = (HSPResult)args[1];
					int objNum = getObjectNum();
					objectMap.put(objNum, arg1);  
					strCallback += addIntValue(objNum);
					unity_android_log("HSP UnityPlugin Android", "hsp_band_queryBandIds_onBandIDsReceive : " + strCallback);
					UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_band_queryBandIds_onBandIDsReceive", strCallback);
				}
				
				return null;
			}
		}));
	}

	/**
	 * Payload: handler, count, then for each id its string id and member number, then the
	 * HSPResult handle.
	 */
	public static void hsp_band_queryHSPMemberNos(String[] socialMemberIds, final int fHandlerNum) {
		unity_android_log("HSP UnityPlugin Android", "hsp_band_queryHSPMemberNos");
		List<String> listSocialMemberId = new ArrayList<String>();
		for (String data : socialMemberIds) {
			listSocialMemberId.add(data);
		}
		unity_call_staticMethod("com.ixrorio.hsp.band.HSPBand", "queryHSPMemberNos", listSocialMemberId, proxyHandler("com.ixrorio.hsp.band.HSPBand", "HSPQueryHSPMemberNosCB", new InvocationHandler() {
			@Override
			public Object invoke(Object proxy, Method method, Object[] args)
					throws Throwable {
				if (method.getName().equals("onHSPMemberNosReceive")) {
					String strCallback = "";
					strCallback += addIntValue(fHandlerNum);
					Map<String, Long> arg0 = (Map<String, Long>)args[0];
					int count = 0;
					String sStringBandIdHspMemberNo = "";
					for (Map.Entry<String, Long> entry : arg0.entrySet()) {
						String key = entry.getKey();
						Long value = entry.getValue();
						// Ids that map to a null member number are left out of both the count and
						// the list.
						if (value != null) {
							++count;
							sStringBandIdHspMemberNo += addStringValue(key);
							sStringBandIdHspMemberNo += addLongValue(value);
						}
					}
					strCallback += addIntValue(count);
					strCallback += sStringBandIdHspMemberNo;
					HSPResult arg1 = (HSPResult)args[1];
					int objNum = getObjectNum();
					objectMap.put(objNum, arg1);  
					strCallback += addIntValue(objNum);
					unity_android_log("HSP UnityPlugin Android", "hsp_band_queryHSPMemberNos_onHSPMemberNosReceive : " + strCallback);
					UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_band_queryHSPMemberNos_onHSPMemberNosReceive", strCallback);
				}
				return null;
			}
		}));
	}

	/**
	 * Returns null for an unknown handle or a handle that is not an HSPFacebookProfile.
	 */
	public static String hsp_facebookProfile_getFacebookId(int objectNum){
		String retStr = null;
		unity_android_log("HSP UnityPlugin Android", "hsp_facebookProfile_getFacebookId");
		Object profileObj = null;
		profileObj = objectMap.get(objectNum);
		
		if(profileObj == null || !(profileObj instanceof HSPFacebookProfile))
			return retStr;
		
		retStr = ((HSPFacebookProfile)profileObj).getFacebookId();
		
		return retStr;
	}

	/**
	 * Returns 0 for an unknown handle or a handle that is not an HSPFacebookProfile.
	 */
	public static long hsp_facebookProfile_getMemberNo(int objectNum){
		long retCode = 0;
		unity_android_log("HSP UnityPlugin Android", "hsp_facebookProfile_getMemberNo");
		Object profileObj = null;
		profileObj = objectMap.get(objectNum);
		
		if(profileObj == null || !(profileObj instanceof HSPFacebookProfile))
			return retCode;
		
		retCode = ((HSPFacebookProfile)profileObj).getMemberNo();
		
		return retCode;
	}

	/**
	 * Returns false for an unknown handle or a handle that is not an HSPFacebookProfile.
	 */
	public static boolean hsp_facebookProfile_isMyFriend(int objectNum){
		boolean retCode = false;
		unity_android_log("HSP UnityPlugin Android", "hsp_facebookProfile_isMyFriend");
		Object profileObj = null;
		profileObj = objectMap.get(objectNum);
		
		if(profileObj == null || !(profileObj instanceof HSPFacebookProfile))
			return retCode;
		
		retCode = ((HSPFacebookProfile)profileObj).isMyFriend();
		return retCode;
	}

	public static String hsp_facebookProfile_toString (int objectNum){
		String retStr = null;
		unity_android_log("HSP UnityPlugin Android", "hsp_facebookProfile_toString");
		Object profileObj = null;
		profileObj = objectMap.get(objectNum);
		
		if(profileObj == null || !(profileObj instanceof HSPFacebookProfile))
			return retStr;
		
		retStr = ((HSPFacebookProfile)profileObj).toString();
		return retStr;
	}

	public static void hsp_facebook_feed(boolean isAsync, String description, String sharelink, String caption, String title, String imageURL, String mediaURL, final int fHandlerNum){
		unity_android_log("HSP UnityPlugin Android", "hsp_facebook_feed");
		final int fHandler = fHandlerNum;

		HSPFacebook.feed(isAsync, description, sharelink, caption, title, imageURL, mediaURL, new HSPFacebook.HSPFacebookFeedCB() {
			@Override
			public void onFeed(HSPResult result) {
				// The handler number goes first and the result handle last. Every callback keeps
				// this order, so the receiving side can match the reply to its pending request.
				String Packet = "";
				Packet += addIntValue(fHandler);
				//add fHandler in unityActivity
				
				//add  HSPResult as int value
				int resultNum = getObjectNum();
				// The result must be stored before its handle is sent, so Unity can query it as
				// soon as the message arrives.
				objectMap.put(resultNum, result);
				
				Packet += addIntValue(resultNum);
				
				unity_android_log("HSP UnityPlugin Android", "hsp_facebook_feed_onFeed : " + Packet);
				//the param(Packet) value should be String !!!
				UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_facebook_feed_onFeed", Packet);
			}
		});
	}

	public static void hsp_facebook_feedByUI(boolean isAsync, String description, String sharelink, String caption, String title, String imageURL, String mediaURL, final int fHandlerNum){
		unity_android_log("HSP UnityPlugin Android", "hsp_facebook_feedByUI");
		final int fHandler = fHandlerNum;
		
		HSPFacebook.feedByUI(isAsync, description, sharelink, caption, title, imageURL, mediaURL, new HSPFacebook.HSPFacebookFeedByUICB() {
			@Override
			public void onFeed(HSPResult result) {
				String Packet = "";
				Packet += addIntValue(fHandler);
				//add fHandler in unityActivity
				
				//add  HSPResult as int value
				int resultNum = getObjectNum();
				objectMap.put(resultNum, result);
				
				Packet += addIntValue(resultNum);
				
				unity_android_log("HSP UnityPlugin Android", "hsp_facebook_feedByUI_onFeed : " + Packet);
				//the param(Packet) value should be String !!!
				UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_facebook_feedByUI_onFeed", Packet);
			}
		});
	}

	/**
	 * Returns -1 when the SDK has no auth info, and nothing is stored in that case. Otherwise it
	 * returns a new handle to the HSPOAuth20 object.
	 */
	public static int hsp_facebook_getOAuthInfo(){
		unity_android_log("HSP UnityPlugin Android", "hsp_facebook_getOAuthInfo");
		HSPOAuth20 authInfo = HSPFacebook.getOAuthInfo();
		int objectNum = -1;
		if(authInfo != null){
			objectNum = getObjectNum();
			objectMap.put(objectNum, authInfo);	
		}
		
		return objectNum;
	}

	public static void hsp_facebook_login(boolean isAsync, final int fHandlerNum){
		unity_android_log("HSP UnityPlugin Android", "hsp_facebook_login");
		final int fHandler = fHandlerNum;
		
		HSPFacebook.login(isAsync, new HSPFacebook.HSPFacebookLoginCB() {
			@Override
			public void onLogin(HSPResult result) {
				String Packet = "";
				Packet += addIntValue(fHandler);
				//add fHandler in unityActivity
				
				//add  HSPResult as int value
				int resultNum = getObjectNum();
				objectMap.put(resultNum, result);
				
				Packet += addIntValue(resultNum);
				
				unity_android_log("HSP UnityPlugin Android", "hsp_facebook_login : " + Packet);
				//the param(Packet) value should be String !!!
				UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_facebook_login_onLogin", Packet);
			} 
		});
	}

	public static void hsp_facebook_logout(final int fHandlerNum){
		unity_android_log("HSP UnityPlugin Android", "hsp_facebook_logout");
		final int fHandler = fHandlerNum;
		
		HSPFacebook.logout(new HSPFacebook.HSPFacebookLogoutCB() {
			@Override
			public void onLogout(HSPResult result) {
				String Packet = "";
				Packet += addIntValue(fHandler);
				//add fHandler in unityActivity
				
				//add  HSPResult as int value
				int resultNum = getObjectNum();
				objectMap.put(resultNum, result);
				
				Packet += addIntValue(resultNum);
				
				unity_android_log("HSP UnityPlugin Android", "hsp_facebook_logout_onLogout : " + Packet);
				//the param(Packet) value should be String !!!
				UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_facebook_logout_onLogout", Packet);
			}
		});
	}

	public static void hsp_facebook_queryHSPMemberNos(String[] facebookIDs, final int fHandlerNum){
		unity_android_log("HSP UnityPlugin Android", "hsp_facebook_queryHSPMemberNos");
		final int fHandler = fHandlerNum;
		
		// The array is copied into a List because the SDK takes a List. A null array throws
		// NullPointerException here, before the request is sent.
		List<String> _facebookIDs = new ArrayList<String>();
		for(String ori : facebookIDs){
			_facebookIDs.add(ori);			
		}

		HSPFacebook.queryHSPMemberNos(_facebookIDs, new HSPFacebook.HSPFacebookQueryHSPMemberNosCB() {
			@Override
			public void onHSPMemberNosReceive(List<HSPFacebookProfile> memberNosList, HSPResult result) {
				String Packet = "";
				Packet += addIntValue(fHandler);

				//add HSPFacebookProfile List Size as int value
				if(memberNosList != null){
					Packet += addIntValue(memberNosList.size());
					
					//add each HSPFacebookProfile's object number as int value
					for(HSPFacebookProfile profile : memberNosList){
						int profileNum = getObjectNum();
						objectMap.put(profileNum, profile);
						
						Packet += addIntValue(profileNum);
					}
				}else{
					// A null list is sent as count 0, so the result handle stays in the same
					// position either way.
					Packet += addIntValue(0);
				}

				//add  HSPResult as int value
				int resultNum = getObjectNum();
				objectMap.put(resultNum, result);
				Packet += addIntValue(resultNum);
					
				unity_android_log("HSP UnityPlugin Android", "hsp_facebook_queryHSPMemberNos_onHSPMemberNosReceive : " + Packet);
				//the param(Packet) value should be String !!!
				UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_facebook_queryHSPMemberNos_onHSPMemberNosReceive", Packet);
			}
		});
	}

	public static void hsp_facebook_requestUserName(String facebookID, final int fHandlerNum){
		unity_android_log("HSP UnityPlugin Android", "hsp_facebook_requestUserName");
		final int fHandler = fHandlerNum;

		HSPFacebook.requestUserName(facebookID, new HSPFacebook.HSPFacebookRequestUserNameCB() {
			@Override
			public void onUserNameReceive(String userName, HSPResult result) {
				String Packet = "";
				Packet += addIntValue(fHandler);
				
				// The user name sits between the handler and the result handle, so this packet has
				// one more field than the plain result-only callbacks.
				Packet += addStringValue(userName);

				//add  HSPResult as int value
				int resultNum = getObjectNum();
				objectMap.put(resultNum, result);
				Packet += addIntValue(resultNum);
					
				unity_android_log("HSP UnityPlugin Android", "hsp_facebook_requestUserName_onUserNameReceive : " + Packet);
				//the param(Packet) value should be String !!!
				UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_facebook_requestUserName_onUserNameReceive", Packet);
			}
		});
	}

	public static void hsp_facebook_sendAppRequest(String[] facebookIDs, String message, final int fHandlerNum){
		unity_android_log("HSP UnityPlugin Android", "hsp_facebook_sendAppRequest");
		final int fHandler = fHandlerNum;
		
		// Same copy as in queryHSPMemberNos. A null array throws NullPointerException before the
		// request is sent.
		List<String> _facebookIDs = new ArrayList<String>();
		for(String ori : facebookIDs){
			_facebookIDs.add(ori);			
		}
		
		HSPFacebook.sendAppRequest(_facebookIDs, message, new HSPFacebook.HSPFacebookSendAppRequestCB() {
			@Override
			public void onAppRequestSend(HSPResult result) {
				String Packet = "";
				Packet += addIntValue(fHandler);
				//add fHandler in unityActivity
				
				//add  HSPResult as int value
				int resultNum = getObjectNum();
				objectMap.put(resultNum, result);
				
				Packet += addIntValue(resultNum);
				
				unity_android_log("HSP UnityPlugin Android", "hsp_facebook_sendAppRequest_onAppRequestSend : " + Packet);
				//the param(Packet) value should be String !!!
				UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_facebook_sendAppRequest_onAppRequestSend", Packet);
			}
		});
	}

	public static void hsp_facebook_uploadImagePath(boolean isAsync,  String imagePath, String description, final int fHandlerNum){
		unity_android_log("HSP UnityPlugin Android", "hsp_facebook_uploadImagePath");
		final int fHandler = fHandlerNum;

		// This overload takes a file path. The screenshot variants pass a decoded Bitmap instead,
		// and in that overload the description comes before the image.
		HSPFacebook.uploadImage(isAsync, imagePath, description, new HSPFacebook.HSPFacebookUploadImageCB() {
			@Override
			public void onImageUpload(HSPResult result) {
				String Packet = "";
				Packet += addIntValue(fHandler);

				//add  HSPResult as int value
				int resultNum = getObjectNum();
				objectMap.put(resultNum, result);
				
				Packet += addIntValue(resultNum);
				
				unity_android_log("HSP UnityPlugin Android", "hsp_facebook_uploadImagePath_onImageUpload : " + Packet);
				//the param(Packet) value should be String !!!
				UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_facebook_uploadImagePath_onImageUpload", Packet);
			}
		});
	}

	public static void hsp_facebook_uploadImagePathByUI(boolean isAsync, String imagePath, String description, final int fHandlerNum){
		unity_android_log("HSP UnityPlugin Android", "hsp_facebook_uploadImagePathByUI");
		final int fHandler = fHandlerNum;
		
		HSPFacebook.uploadImageByUI(isAsync, imagePath, description, new HSPFacebook.HSPFacebookUploadImageByUICB() {
			@Override
			public void onImageUpload(HSPResult result) {
				String Packet = "";
				Packet += addIntValue(fHandler);

				//add  HSPResult as int value
				int resultNum = getObjectNum();
				objectMap.put(resultNum, result);
				
				Packet += addIntValue(resultNum);
				
				unity_android_log("HSP UnityPlugin Android", "hsp_facebook_uploadImagePathByUI_onImageUpload : " + Packet);
				//the param(Packet) value should be String !!!
				UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_facebook_uploadImagePathByUI_onImageUpload", Packet);
			}
		});
	}

	public static void hsp_facebook_uploadScreenShot(boolean isAsync, String description, final int fHandlerNum){
		unity_android_log("HSP UnityPlugin Android", "hsp_facebook_uploadScreenShot");
		final int fHandler = fHandlerNum;

		Bitmap bitmap = null;
		try {
			// Reads the screenshot from the app's private files directory. If the file is missing
			// or fails to open, the exception is only printed and bitmap stays null. decodeStream
			// also yields null for data it cannot decode. The upload below is still requested in
			// both cases.
			FileInputStream fis = new FileInputStream(UnityPlayer.currentActivity.getApplicationContext().getFilesDir() + "/" + "facebookScreenShot.png");
			bitmap = BitmapFactory.decodeStream(new BufferedInputStream(fis));
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// Here the description comes before the image, unlike the path overload, and the bitmap
		// may be null.
		HSPFacebook.uploadImage(isAsync, description, bitmap, new HSPFacebook.HSPFacebookUploadImageCB() {
			@Override
			public void onImageUpload(HSPResult result) {
				String Packet = "";
				Packet += addIntValue(fHandler);

				//add  HSPResult as int value
				int resultNum = getObjectNum();
				objectMap.put(resultNum, result);
				
				Packet += addIntValue(resultNum);
				
				unity_android_log("HSP UnityPlugin Android", "hsp_facebook_uploadScreenShot_onImageUpload : " + Packet);
				//the param(Packet) value should be String !!!
				UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_facebook_uploadScreenShot_onImageUpload", Packet);
			}
		});
	}

	public static void hsp_facebook_uploadScreenShotByUI(boolean isAsync,  String description, final int fHandlerNum){
		unity_android_log("HSP UnityPlugin Android", "hsp_facebook_uploadScreenShotByUI");
		final int fHandler = fHandlerNum;
		
		Bitmap bitmap = null;
		try {
			// Same file and failure handling as the non-UI screenshot upload: a missing or
			// undecodable file leaves bitmap null, and the upload still proceeds.
			FileInputStream fis = new FileInputStream(UnityPlayer.currentActivity.getApplicationContext().getFilesDir() + "/" + "facebookScreenShot.png");
			bitmap = BitmapFactory.decodeStream(new BufferedInputStream(fis));
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		HSPFacebook.uploadImageByUI(isAsync, description, bitmap, new HSPFacebook.HSPFacebookUploadImageByUICB() {
			@Override
			public void onImageUpload(HSPResult result) {
				String Packet = "";
				Packet += addIntValue(fHandler);

				//add  HSPResult as int value
				int resultNum = getObjectNum();
				objectMap.put(resultNum, result);
				
				Packet += addIntValue(resultNum);
				
				unity_android_log("HSP UnityPlugin Android", "hsp_facebook_uploadScreenShotByUI_onImageUpload : " + Packet);
				//the param(Packet) value should be String !!!
				UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_facebook_uploadScreenShotByUI_onImageUpload", Packet);
			}
		});
	}

	public static void hsp_facebook_verifyAuthentication(final int fHandlerNum){
		unity_android_log("HSP UnityPlugin Android", "hsp_facebook_verifyAuthentication");
		final int fHandler = fHandlerNum;
		
		HSPFacebook.verifyAuthentication(new HSPFacebook.HSPFacebookVerifyAuthenticationCB() {
			@Override
			public void onAuthenticationVerify(Map<String, Object> oauthInfo, HSPResult result) {
				String Packet = "";
				Packet += addIntValue(fHandler);

				//add  HSPResult as int value
				int resultNum = getObjectNum();
				objectMap.put(resultNum, result);
				
				Packet += addIntValue(resultNum);
				
				unity_android_log("HSP UnityPlugin Android", "hsp_facebook_verifyAuthentication_onAuthenticationVerify : " + Packet);
				//the param(Packet) value should be String !!!
				UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_facebook_verifyAuthentication_onAuthenticationVerify", Packet);
			}
		});
	}

	public static void hsp_google_incrementAchievement(String achievementId, int numSteps)
	{
		// EXEC METHOD
		unity_android_log("HSP UnityPlugin Android", "hsp_google_incrementAchievement");
		HSPGoogle.incrementAchievement(achievementId, numSteps);
	}

	public static void hsp_google_receiveRequests()
	{
		// EXEC METHOD
		unity_android_log("HSP UnityPlugin Android", "hsp_google_receiveRequests");
		HSPGoogle.receiveRequests();
	}

	public static void hsp_google_sendRequests(int member, byte[] data, int requestLifetimeDays, String imageName, String description)
	{
		// EXEC METHOD
		unity_android_log("HSP UnityPlugin Android", "hsp_google_sendRequests");
		
	     // The image is looked up by resource name, and its bitmap is what gets sent with the
	     // request.
	     BitmapDrawable drawable = (BitmapDrawable) ResourceUtil.getDrawable(imageName);
	     
		HSPGoogle.sendRequests(member, data, requestLifetimeDays, drawable.getBitmap(), description);
	}

	public static void hsp_google_showAchievements()
	{
		// EXEC METHOD
		unity_android_log("HSP UnityPlugin Android", "hsp_google_showAchievements");
		HSPGoogle.showAchievements();
	}

	public static void hsp_google_showAllLeaderBoards()
	{
		// EXEC METHOD
		unity_android_log("HSP UnityPlugin Android", "hsp_google_showAllLeaderBoards");
		HSPGoogle.showAllLeaderBoards();
	}

	public static void hsp_google_showLeaderBoards(String leaderBoardId)
	{
		// EXEC METHOD
		unity_android_log("HSP UnityPlugin Android", "hsp_google_showLeaderBoards");
		HSPGoogle.showLeaderBoards(leaderBoardId);
	}

	public static void hsp_google_submitScore(String leaderBoardId, int score)
	{
		// EXEC METHOD
		unity_android_log("HSP UnityPlugin Android", "hsp_google_submitScore");
		HSPGoogle.submitScore(leaderBoardId, score);
	}

	public static void hsp_google_unlockAchievement(String achievementId)
	{
		// EXEC METHOD
		unity_android_log("HSP UnityPlugin Android", "hsp_google_unlockAchievement");
		HSPGoogle.unlockAchievement(achievementId);
	}

	public static void hsp_kakao_queryHSPMemberNos(String[] kakaoIDs, final int fHandlerNum)
	{
		// EXEC METHOD
		unity_android_log("HSP UnityPlugin Android", "hsp_kakao_queryHSPMemberNos");
		
		List<String> kakaoIDList = new ArrayList<String>();
        for (String value : kakaoIDs)
        {
        	kakaoIDList.add(value);
        }
        
        final String callbackClassName = "com.ixrorio.hsp.kakao.HSPKakao";
		final String callbackFunctionName = "HSPQueryHSPMemberNosCB";
		
		// The callback interface is only known by class and interface name here, so it is built as
		// a dynamic proxy; only onHSPMemberNosReceive sends a message, and every other method
		// called on the proxy is ignored.
		Object callbackProxy = proxyHandler(callbackClassName, callbackFunctionName, new InvocationHandler() {
					public Object invoke(Object proxy, Method method, Object[] args)
							throws Throwable {
						if (method.getName().equals("onHSPMemberNosReceive")) {
							String paramString = "";

							paramString += addIntValue(fHandlerNum);

							// The callback hands the id-to-number map as its first argument and
							// the result as its second.
							Map<String, Long> map = (Map<String, Long>) args[0];
							int num = 0;
							String strCombineKey = "";
							
							for (Map.Entry<String, Long> entry : map.entrySet()) {
								
								String key = entry.getKey();
								Long value = entry.getValue();
								
								// Entries with a null number are left out, so the count can be
								// smaller than the number of ids asked for. The pairs are
								// collected separately because the count has to be written before
								// them.
								if (value != null)
								{
									num++;
									strCombineKey += addStringValue(key);
									strCombineKey += addLongValue(value);
								}
							}
							
							paramString += addIntValue(num);
							
							paramString += strCombineKey;

							HSPResult hspResult = (HSPResult) args[1];
							
							int objectKey = getObjectNum();

							objectMap.put(objectKey, hspResult);

							// In this message the result key comes after the pairs, while in the
							// item delivery message it comes second; the layouts differ per
							// callback.
							paramString += addIntValue(objectKey);
							
							unity_android_log("HSP UnityPlugin Android", "hsp_kakao_queryHSPMemberNos_onHSPMemberNosReceive : " + paramString);
							
							UnityPlayer.UnitySendMessage(_cbGameObject,
									"hsp_kakao_queryHSPMemberNos_onHSPMemberNosReceive",
									paramString);
						}
						// Returning null is only valid for callback methods that return void or an
						// object type; a primitive return type in the callback interface would
						// make the proxy call throw.
						return null;
					}
				});
		// The order must match the parameters of queryHSPMemberNos: id list first, callback proxy
		// second.
		Object[] params = { kakaoIDList, callbackProxy };
		
		unity_call_staticMethod(callbackClassName, "queryHSPMemberNos",params);
	}

	public static void hsp_kakao_queryKakaoIds(long[] memberNos, final int fHandlerNum)
	{
		// EXEC METHOD
		unity_android_log("HSP UnityPlugin Android", "hsp_kakao_queryKakaoIds");
		
		List<Long> memberList = new ArrayList<Long>();
        for (long value : memberNos)
        {
        	memberList.add(value);
        }
        
        final String callbackClassName = "com.ixrorio.hsp.kakao.HSPKakao";
		final String callbackFunctionName = "HSPQueryKakaoIDsCB";
		
		// Same proxy pattern as hsp_kakao_queryHSPMemberNos, with the map keyed the other way,
		// from member number to id; only onKakaoIDsReceive sends a message.
		Object callbackProxy = proxyHandler(callbackClassName, callbackFunctionName, new InvocationHandler() {
					public Object invoke(Object proxy, Method method, Object[] args)
							throws Throwable {
						if (method.getName().equals("onKakaoIDsReceive")) {
							String paramString = "";

							paramString += addIntValue(fHandlerNum);

							Map<Long, String> map = (Map<Long, String>) args[0];
							int num = 0;
							String strCombineKey = "";
							
							for (Map.Entry<Long, String> entry : map.entrySet()) {
								
								Long key = entry.getKey();
								String value = entry.getValue();
								
								// Members with a null id are skipped and not counted.
								if (value != null)
								{
									num++;
									strCombineKey += addLongValue(key);
									strCombineKey += addStringValue(value);
								}
							}
							
							paramString += addIntValue(num);
							
							paramString += strCombineKey;

							HSPResult hspResult = (HSPResult) args[1];
							
							int objectKey = getObjectNum();

							objectMap.put(objectKey, hspResult);

							paramString += addIntValue(objectKey);
							
							unity_android_log("HSP UnityPlugin Android", "hsp_kakao_queryKakaoIds_onKakaoIDsReceive : " + paramString);
							
							UnityPlayer.UnitySendMessage(_cbGameObject,
									"hsp_kakao_queryKakaoIds_onKakaoIDsReceive",
									paramString);
						}
						return null;
					}
				});
		Object[] params = { memberList, callbackProxy };
		
		unity_call_staticMethod(callbackClassName, "queryKakaoIds",params);	
	}

    // Value : objectHandle
    public static String hsp_oAuth20_getAccessToken(int objectHandle) {
    	unity_android_log("HSP UnityPlugin Android", "hsp_oAuth20_getAccessToken");

    	Object object = objectMap.get(objectHandle);
    	// Returns null when the handle is unknown or does not hold an HSPOAuth20.
    	return (object != null && object instanceof HSPOAuth20) ? 
  					  		  ((HSPOAuth20) object).getAccessToken() : null;
    }

    // Value : objectHandle
    public static String hsp_oAuth20_getConsumerKey(int objectHandle) {
    	unity_android_log("HSP UnityPlugin Android", "hsp_oAuth20_getConsumerKey");

    	Object object = objectMap.get(objectHandle);
    	return (object != null && object instanceof HSPOAuth20) ? 
  					  		  ((HSPOAuth20) object).getConsumerKey() : null;
    }

    // Value : objectHandle
    public static String hsp_oAuth20_getConsumerSecret(int objectHandle) {
    	unity_android_log("HSP UnityPlugin Android", "hsp_oAuth20_getConsumerSecret");

    	Object object = objectMap.get(objectHandle);
    	return (object != null && object instanceof HSPOAuth20) ? 
  					  		  ((HSPOAuth20) object).getConsumerSecret() : null;
    }

    // Value : objectHandle
    public static String hsp_oAuth20_getServiceProvider(int objectHandle) {
    	unity_android_log("HSP UnityPlugin Android", "hsp_oAuth20_getServiceProvider");

    	Object object = objectMap.get(objectHandle);
    	return (object != null && object instanceof HSPOAuth20) ? 
  					  		  ((HSPOAuth20) object).getServiceProvider() : null;
    }

    // Value : objectHandle
    public static boolean hsp_oAuth20_hasAccessToken(int objectHandle) {
    	unity_android_log("HSP UnityPlugin Android", "hsp_oAuth20_hasAccessToken");

    	Object object = objectMap.get(objectHandle);
    	// Gives false for an unknown handle, the same answer as an HSPOAuth20 without an access
    	// token.
    	return (object != null && object instanceof HSPOAuth20) ? 
  					  		  ((HSPOAuth20) object).hasAccessToken() : false;
    }

    public static void hsp_social_blockMembers(final long[] toBlockIdArray, final int fHandlerNum)
    {
        // Blocks the given member IDs. Blocked IDs come back inline as long values, not as
        // objectMap handles. A null array throws NullPointerException before the request.
        unity_android_log("HSP UnityPlugin Android", "hsp_social_blockMembers");

        List<Long> toBlockIdList = new ArrayList<Long>();
        int size = toBlockIdArray.length;
        for(int idx = 0; idx < size; idx++)
        {
            toBlockIdList.add(toBlockIdArray[idx]);
        }

        HSPSocial.blockMembers(toBlockIdList, new HSPSocial.HSPBlockMembersCB() {
                @Override
                public void onMembersBlock(List<Long> blockedIds,
                                            HSPResult result) {
                    String ret = "";

                    // Layout: handler number, count of blocked IDs, each ID, then the result
                    // handle. A null ID list is sent as count 0.
                    ret += addIntValue(fHandlerNum);
                    // blockedIds
                    if ( blockedIds != null )
                    {
                        ret += addIntValue(blockedIds.size());
                        for ( Long blockedId : blockedIds )
                        {
                            ret += addLongValue(blockedId);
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

                    unity_android_log("HSP UnityPlugin Android", "hsp_social_blockMembers_onMembersBlock : " + ret);
                    UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_social_blockMembers_onMembersBlock", ret);
                }
            });
    }

    /**
     * Follows the given member IDs. The reply uses the same layout as hsp_social_blockMembers:
     * handler number, count, each ID as a long, then the result handle.
     */
    public static void hsp_social_followMembers(final long[] memberIdArray, final int fHandlerNum)
    {
        unity_android_log("HSP UnityPlugin Android", "hsp_social_followMembers");



        List<Long> memberIdList = new ArrayList<Long>();
        int memberNo = memberIdArray.length;
        for(int idx = 0; idx < memberNo; idx++)
        {
            memberIdList.add(memberIdArray[idx]);
        }


        HSPSocial.followMembers(memberIdList, new HSPSocial.HSPFollowMembersCB() {
                @Override
                public void onMembersFollow(List<Long> followerIds,
                                            HSPResult result) {
                    String ret = "";

                    ret += addIntValue(fHandlerNum);

                    // followerIds
                    if ( followerIds != null )
                    {
                        ret += addIntValue(followerIds.size());
                        for ( Long follwer : followerIds )
                        {
                            ret += addLongValue(follwer);
                        }
                    }
                    else
                    {
                        // A null follower list is sent as count 0, just like an empty one.
                        ret += addIntValue(0);
                    }
                    // result
                    int resultNum = getObjectNum();
                    objectMap.put(resultNum, result);
                    ret += addIntValue(resultNum);

                    unity_android_log("HSP UnityPlugin Android", "hsp_social_followMembers_onMembersFollow : " + ret);
                    UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_social_followMembers_onMembersFollow", ret);
                }
            });
    }

    /**
     * Each profile accessor returns null when the handle is missing or not a SocialFriendProfile.
     */
    public static String hsp_social_getSocialId(final int rankingIndex)
    {
        unity_android_log("HSP UnityPlugin Android", "hsp_social_getSocialId");
        String ret = null;

        Object target = objectMap.get(rankingIndex);
        if ( target != null && target instanceof SocialFriendProfile )
        {
            ret = ((SocialFriendProfile) target).getSocialId();
        }

        return ret;
    }

    public static String hsp_social_getSocialNickname(final int rankingIndex)
    {
        unity_android_log("HSP UnityPlugin Android", "hsp_social_getSocialNickname");
        String ret = null;

        Object target = objectMap.get(rankingIndex);
        if ( target != null && target instanceof SocialFriendProfile )
        {
            ret = ((SocialFriendProfile) target).getSocialNickname();
        }

        return ret;
    }

    public static String hsp_social_getSocialPhotoUrl(final int rankingIndex)
    {
        unity_android_log("HSP UnityPlugin Android", "hsp_social_getSocialPhotoUrl");
        String ret = null;

        Object target = objectMap.get(rankingIndex);
        if ( target != null && target instanceof SocialFriendProfile )
        {
            ret = ((SocialFriendProfile) target).getSocialPhotoUrl();
        }

        return ret;
    }

    public static void hsp_social_loadFriends(final int idpType, final int offset, final int limit, final int fHandlerNum) {
        // On success the layout is handler, friend count, one object number per profile, then
        // result number. On failure it is only handler and result number, with no count field, so
        // the reader has to check the result before reading a count.
        unity_android_log("HSP UnityPlugin Android", "hsp_social_loadFriends");
        
        // Any idpType other than 0, 1 or 2 keeps this Facebook default instead of failing.
        HSPSocial.GlobalIdp idp = HSPSocial.GlobalIdp.FRIEND_IDP_FACEBOOK;
        if (idpType == 0)
        	idp = HSPSocial.GlobalIdp.FRIEND_IDP_FACEBOOK;
        else if (idpType == 1)
        	idp = HSPSocial.GlobalIdp.FRIEND_IDP_GOOGLEPLUS;
        else if (idpType == 2)
        	idp = HSPSocial.GlobalIdp.FRIEND_IDP_APPLE_GAMECENTER;

        HSPSocial.loadFriends(idp, offset, limit, new HSPSocial.HSPLoadFriendsCB() {
            @Override
            public void onCompletion(List<SocialFriendProfile> friends, HSPResult ret) {
            	if (ret.isSuccess()) {
	                String mbr = "";
	                mbr += addIntValue(fHandlerNum);
	                // A null list is sent as count 0 so the layout stays the same.
	                if (friends != null) {
		                mbr += addIntValue(friends.size());
		                for (SocialFriendProfile profile : friends) {
		                	// Each profile gets its own number so Unity can refer back to that
		                	// profile later.
		                	int objectNum = getObjectNum();
		                	objectMap.put(objectNum, profile);
		                	mbr += addIntValue(objectNum);
		                }		                
	                } else {
		                mbr += addIntValue(0);
	                }
	                int objectNum = getObjectNum();
                	objectMap.put(objectNum, ret);
	                mbr += addIntValue(objectNum);

					unity_android_log("HSP UnityPlugin Android", "hsp_social_loadFriends_onCompletion : "+mbr);
					UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_social_loadFriends_onCompletion", mbr);
            	} else {
	                String mbr = "";
	                mbr += addIntValue(fHandlerNum);
	                int objectNum = getObjectNum();
                	objectMap.put(objectNum, ret);
	                mbr += addIntValue(objectNum);
	                unity_android_log("HSP UnityPlugin Android", "hsp_social_loadFriends_onCompletion : "+mbr);
	                UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_social_loadFriends_onCompletion", mbr);
            	}
            }
        });
    }

    /**
     * Layout is handler, count, result number. The count is sent even when the request failed, so
     * the reader must check the result to know whether the count means anything.
     */
    public static void hsp_social_queryBlockingMemberCount(final int fHandlerNum) {
        unity_android_log("HSP UnityPlugin Android", "hsp_social_queryBlockingMemberCount");
        
        HSPSocial.queryBlockingMemberCount(new HSPSocial.HSPQueryBlockingMemberCountCB() {
            @Override
            public void onMemberCountReceive(int memberCount, HSPResult ret) {
                String mbr = "";
                mbr += addIntValue(fHandlerNum);
                mbr += addIntValue(memberCount);
                int objectNum = getObjectNum();
            	objectMap.put(objectNum, ret);
                mbr += addIntValue(objectNum);
				unity_android_log("HSP UnityPlugin Android", "hsp_social_queryBlockingMemberCount_onMemberCountReceive : "+mbr);
				UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_social_queryBlockingMemberCount_onMemberCountReceive", mbr);
            }
        });
    }

    /**
     * Layout is handler, id count, each member id as a long, then result number. A null list is
     * sent as count 0. The message is sent whether or not the request succeeded.
     */
    public static void hsp_social_queryBlockingMembers(final int offset, final int limit, final int fHandlerNum) {
        unity_android_log("HSP UnityPlugin Android", "hsp_social_queryBlockingMembers");
        
        HSPSocial.queryBlockingMembers(offset, limit, new HSPSocial.HSPQueryBlockingMembersCB() {
            @Override
            public void onMembersReceive(List<Long> members, HSPResult ret) {
                String mbr = "";
                mbr += addIntValue(fHandlerNum);
                if (members != null) {
	                mbr += addIntValue(members.size());
	                for (Long gameid : members) {
	                	mbr += addLongValue(gameid);
	                }	                
                } else {
                	mbr += addIntValue(0);
                }
                int objectNum = getObjectNum();
            	objectMap.put(objectNum, ret);
                mbr += addIntValue(objectNum);
                
				unity_android_log("HSP UnityPlugin Android", "hsp_social_queryBlockingMembers_onMembersReceive : "+mbr);
				UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_social_queryBlockingMembers_onMembersReceive", mbr);
            }
        });
    }

    /**
     * Same layout as hsp_social_queryBlockingMembers.
     */
    public static void hsp_social_queryFollowers(final int offset, final int limit, final int fHandlerNum) {
        unity_android_log("HSP UnityPlugin Android", "hsp_social_queryFollowers");
        
        HSPSocial.queryFollowers(offset, limit, new HSPSocial.HSPQueryFollowersCB() {
            @Override
            public void onMembersReceive(List<Long> members, HSPResult ret) {
                String mbr = "";
                mbr += addIntValue(fHandlerNum);
                if (members != null) {
	                mbr += addIntValue(members.size());
	                for (Long gameid : members) {
	                	mbr += addLongValue(gameid);
	                }                
                } else {
                	mbr += addIntValue(0);
                }
                int objectNum = getObjectNum();
            	objectMap.put(objectNum, ret);
                mbr += addIntValue(objectNum);
				unity_android_log("HSP UnityPlugin Android", "hsp_social_queryFollowers_onMembersReceive : "+mbr);
				UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_social_queryFollowers_onMembersReceive", mbr);
            }
        });
    }

    /**
     * Same layout as hsp_social_queryBlockingMemberCount.
     */
    public static void hsp_social_queryFollowingMemberCount(final int fHandlerNum) {
        unity_android_log("HSP UnityPlugin Android", "hsp_social_queryFollowingMemberCount");
        
        HSPSocial.queryFollowingMemberCount(new HSPSocial.HSPQueryFollowingMemberCountCB() {
            @Override
            public void onMemberCountReceive(int memberCount, HSPResult ret) {
                String mbr = "";
                mbr += addIntValue(fHandlerNum);
                mbr += addIntValue(memberCount);
                int objectNum = getObjectNum();
            	objectMap.put(objectNum, ret);
                mbr += addIntValue(objectNum);
				unity_android_log("HSP UnityPlugin Android", "hsp_social_queryFollowingMemberCount_onMemberCountReceive : "+mbr);
				UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_social_queryFollowingMemberCount_onMemberCountReceive", mbr);
            }
        });
    }

    public static void hsp_social_queryFollowingMemberIDs(final int idpCode, final int offset, final int limit, final int fHandlerNum) {
        unity_android_log("HSP UnityPlugin Android", "hsp_social_queryFollowingMemberIDs");

        // idpCode is passed through getIDPCode before reaching HSPSocial.
        HSPSocial.queryFollowingMemberIDs(getIDPCode(idpCode), offset, limit, new HSPSocial.HSPQueryFollowingMemberIDsCB() {
            @Override
            public void onMemberIDsReceive(List<Long> members, List<String> idpIds, HSPResult ret) {
                // Layout is handler, member id count and ids, idp id count and ids, then result
                // number. The two lists carry separate counts, so their lengths need not match.
                // Either list, if null, is sent as count 0.
                String mbrList = "";
                mbrList += addIntValue(fHandlerNum);
                
                if (members != null) {
	                mbrList += addIntValue(members.size());
	                for (Long gameid : members) {
	                	mbrList += addLongValue(gameid);
	                }
                } else {
                	mbrList += addIntValue(0);
                }
                
                if (idpIds != null) {
	                mbrList += addIntValue(idpIds.size());
	                for (String idpId : idpIds) {
	                	mbrList += addStringValue(idpId);
	                }
                } else {
                	mbrList += addIntValue(0);
                }
                int objectNum = getObjectNum();
            	objectMap.put(objectNum, ret);
            	mbrList += addIntValue(objectNum);
                
				unity_android_log("HSP UnityPlugin Android", "hsp_social_queryFollowingMemberIDs_onMemberIDsReceive : "+mbrList);
				UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_social_queryFollowingMemberIDs_onMemberIDsReceive", mbrList);
            }
        });
    }

    /**
     * Same layout as hsp_social_queryBlockingMembers.
     */
    public static void hsp_social_queryFollowingMembers(final int offset, final int limit, final int fHandlerNum) {
        unity_android_log("HSP UnityPlugin Android", "hsp_social_queryFollowingMembers");
        
        HSPSocial.queryFollowingMembers(offset, limit, new HSPSocial.HSPQueryFollowingMembersCB() {
            @Override
            public void onMembersReceive(List<Long> members, HSPResult ret) {
                String mbr = "";
                mbr += addIntValue(fHandlerNum);
                if (members != null) {
	                mbr += addIntValue(members.size());
	                for (Long gameid : members) {
	                	mbr += addLongValue(gameid);
	                }
                } else {
                	mbr += addIntValue(0);
                }
                int objectNum = getObjectNum();
            	objectMap.put(objectNum, ret);
                mbr += addIntValue(objectNum);
                
				unity_android_log("HSP UnityPlugin Android", "hsp_social_queryFollowingMembers_onMembersReceive : "+mbr);
				UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_social_queryFollowingMembers_onMembersReceive", mbr);
            }
        });
    }

    /**
     * Same layout as hsp_social_queryBlockingMembers.
     */
    public static void hsp_social_queryFollowingMembersPlayedGame(final int gameId, final int offset, final int limit, final int fHandlerNum) {
        unity_android_log("HSP UnityPlugin Android", "hsp_social_queryFollowingMembersPlayedGame");
        
        HSPSocial.queryFollowingMembersPlayedGame(gameId, offset, limit, new HSPSocial.HSPQueryFollowingMembersPlayedGameCB() {
            @Override
            public void onMembersReceive(List<Long> members, HSPResult ret) {
                String mbr = "";
                mbr += addIntValue(fHandlerNum);
                if (members != null) {
	                mbr += addIntValue(members.size());
	                for (Long gameid : members) {
	                	mbr += addLongValue(gameid);
	                }
                } else {
                	mbr += addIntValue(0);
                }
                int objectNum = getObjectNum();
            	objectMap.put(objectNum, ret);
                mbr += addIntValue(objectNum);
				unity_android_log("HSP UnityPlugin Android", "hsp_social_queryFollowingMembersPlayedGame_onMembersReceive : "+mbr);
				UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_social_queryFollowingMembersPlayedGame_onMembersReceive", mbr);
            }

        });
    }

    public static void hsp_social_queryHSPMemberNos(String[] oauthIDs, final int fHandlerNum) {
        unity_android_log("HSP UnityPlugin Android", "hsp_social_queryHSPMemberNos");

        // oauthIDs must not be null, because the for-each loop would throw before any request is
        // made. The array is copied because HSPSocial takes a List.
        List<String> oauthIDsList = new ArrayList<String>();
        for (String oauthID : oauthIDs)
        	oauthIDsList.add(oauthID);        
        
        HSPSocial.queryHSPMemberNos(oauthIDsList, new HSPSocial.HSPQueryHSPMemeberNosCB() {
            @Override
            public void onHSPMemberNosReceive(Map<String, Long> hspMemberNoMap, HSPResult ret) {
                String keyListString = "";
                keyListString += addIntValue(fHandlerNum);
        		// Entries with a null number are skipped, so the count is known only after the
        		// loop. The pairs are built in pairString and appended after the count. For
        		// example, {a→1, b→null, c→3} gives count 2 followed by a, 1, c, 3.
        		int cnt = 0;
            	String pairString = "";
                for (Map.Entry<String, Long> entry : hspMemberNoMap.entrySet()) {
                	//응답값에는 있지만 idpid를 해석못하는 사용자 제외한다.
                    String keyString = entry.getKey();
                    Long value = entry.getValue();
					if (value != null) {
                        cnt++;
                        pairString += addStringValue(keyString);
                        pairString += addLongValue(value);
					}
                }
                keyListString += addIntValue(cnt);
                keyListString += pairString;
                

                int objectNum = getObjectNum();
            	objectMap.put(objectNum, ret);
                keyListString += addIntValue(objectNum);
                
                
				unity_android_log("HSP UnityPlugin Android", "hsp_social_queryHSPMemberNos_onHSPMemberNosReceive : "+keyListString);
				UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_social_queryHSPMemberNos_onHSPMemberNosReceive", keyListString);
            }
        });
    }

    public static void hsp_social_queryIdpIds(long[] gameIDs, final int fHandlerNum) {
        unity_android_log("HSP UnityPlugin Android", "hsp_social_queryIdpIds");
        
        // gameIDs must not be null for the same reason as in hsp_social_queryHSPMemberNos. Each
        // long is boxed into the list.
        List<Long> gameIDsList = new ArrayList<Long>();
        for (long gameID : gameIDs)
        	gameIDsList.add(gameID);

        
        HSPSocial.queryIdpIds(gameIDsList, new HSPSocial.HSPQueryIdpIdsCB() {
            @Override
            public void onOauthIDsReceive(Map<Long, String> oauthIDsMap, HSPResult ret) {
                String keyListString = "";
                keyListString += addIntValue(fHandlerNum);
        		int cnt = 0;
            	String pairString = "";

                // Same counting as hsp_social_queryHSPMemberNos, but each pair is the game id as a
                // long first, then the oauth id string.
                for (Map.Entry<Long, String> entry : oauthIDsMap.entrySet()) {
                    Long key = entry.getKey();
                    String oauthId = entry.getValue();
                    
                    //응답값에 있지만 idpid를 해석하지 못하는 사용자 제외한다.
                    if (oauthId != null) {
                        cnt++;
                        pairString += addLongValue(key);
                        pairString += addStringValue(oauthId);
                    }
                }
                keyListString += addIntValue(cnt);
                keyListString += pairString;
                int objectNum = getObjectNum();
            	objectMap.put(objectNum, ret);
                keyListString += addIntValue(objectNum);
    			unity_android_log("HSP UnityPlugin Android", "hsp_social_queryIdpIds_onOauthIDsReceive : "+keyListString);
    			UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_social_queryIdpIds_onOauthIDsReceive", keyListString);
            }
        });
    }

    /**
     * Same layout as hsp_social_queryBlockingMembers.
     */
    public static void hsp_social_queryMembersPlayedGame(final int gameId, final int offset, final int limit, final int fHandlerNum) {
        unity_android_log("HSP UnityPlugin Android", "hsp_social_queryMembersPlayedGame");
        
        HSPSocial.queryMembersPlayedGame(gameId, offset, limit, new HSPSocial.HSPQueryMembersPlayedGameCB() {
            @Override
            public void onMembersReceive(List<Long> members, HSPResult ret) {
                String mbr = "";
                mbr += addIntValue(fHandlerNum);
                if (members != null) {
	                mbr += addIntValue(members.size());
	                for (Long gameid : members) {
	                	mbr += addLongValue(gameid);
	                }                
                } else {
                	mbr += addIntValue(0);
                }
                int objectNum = getObjectNum();
            	objectMap.put(objectNum, ret);
                mbr += addIntValue(objectNum);
                
				unity_android_log("HSP UnityPlugin Android", "hsp_social_queryMembersPlayedGame_onMembersReceive : "+mbr);
				UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_social_queryMembersPlayedGame_onMembersReceive", mbr);
            }
        });
    }

    /**
     * Same layout as hsp_social_queryBlockingMembers. marketCode is passed to HSPSocial unchanged.
     */
    public static void hsp_social_queryMembersRecommended(final int marketCode, final int offset, final int limit, final int fHandlerNum) {
        unity_android_log("HSP UnityPlugin Android", "hsp_social_queryMembersRecommended");

        HSPSocial.queryMembersRecommended(marketCode, offset, limit, new HSPSocial.HSPQueryMembersRecommendedCB() {
            @Override
            public void onMembersReceive(List<Long> members, HSPResult ret) {
                String mbr = "";
                mbr += addIntValue(fHandlerNum);
                if (members != null) {
	                mbr += addIntValue(members.size());
	                for (Long gameid : members) {
	                	mbr += addLongValue(gameid);
	                }
                } else {
                	mbr += addIntValue(0);
                }
                int objectNum = getObjectNum();
            	objectMap.put(objectNum, ret);
                mbr += addIntValue(objectNum);
				unity_android_log("HSP UnityPlugin Android", "hsp_social_queryMembersRecommended_onMembersReceive : "+mbr);
				UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_social_queryMembersRecommended_onMembersReceive", mbr);
            }
        });
    }

    public static void hsp_social_queryMembersWithNickname (String nickname, int cursor, int count, final int fHandlerNum) {
    	// fHandlerNum is final so the anonymous callback can capture it. It is sent back first so
    	// the Unity side can match the reply to the handler it registered.
    	unity_android_log("HSP UnityPlugin Android", "hsp_social_queryMembersWithNickname");
    	HSPSocial.queryMembersWithNickname(nickname, cursor, count, new HSPSocial.HSPQueryMembersWithNicknameCB() {
			@Override
			public void onMembersReceive(List<Long> memberNoList,
					HSPResult result) {
				String resultString = "";
	    		resultString += addIntValue(fHandlerNum);
	    		// A null list is sent as a count of 0, so Unity cannot tell it apart from an empty
	    		// result.
	    		if (memberNoList != null) {
		    		resultString += addIntValue(memberNoList.size());
		    		for (Long memberNo : memberNoList) {
		    			resultString += addLongValue(memberNo.longValue());
		    		}
	    		} else {
	    			resultString += addIntValue(0);
	    		}
	    		// The reply fields are positional: handler number, then any list data as a count
	    		// followed by its items, then the result handle last. The receiving method must
	    		// read them in this same order.
	    		int hObject = getObjectNum();
	    		objectMap.put(hObject, result);
	    		resultString += addIntValue(hObject);
	    		unity_android_log("HSP UnityPlugin Android", "hsp_social_queryMembersWithNickname_onMembersReceive : " + resultString);
	   			// UnitySendMessage delivers by method name, so this string must match a method on
	   			// the receiving GameObject.
	   			UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_social_queryMembersWithNickname_onMembersReceive", resultString);
			}	    		
    	});
    }

    public static void hsp_social_sendRecommendingEmail (String address, String subject, final int fHandlerNum) {
    	unity_android_log("HSP UnityPlugin Android", "hsp_social_sendRecommendingEmail");
    	HSPSocial.sendRecommendingEmail(address, subject, new HSPSocial.HSPSendRecommendingEmailCB() {
			@Override
			public void onEmailSend(HSPResult result) {
				String resultString = "";
	    		resultString += addIntValue(fHandlerNum);
	    		int hObject = getObjectNum();
	    		objectMap.put(hObject, result);
	    		resultString += addIntValue(hObject);
	    		unity_android_log("HSP UnityPlugin Android", "hsp_social_sendRecommendingEmail_onEmailSend : " + resultString);
	   			UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_social_sendRecommendingEmail_onEmailSend", resultString);
			}	    		
    	});
    }

    public static void hsp_social_sendRecommendingSMS (String phoneNo, String countryISO, String message, final int fHandlerNum) {
      	unity_android_log("HSP UnityPlugin Android", "hsp_social_sendRecommendingSMS");
      	HSPSocial.sendRecommendingSMS(phoneNo, countryISO, message, new HSPSocial.HSPSendRecommendingSMSCB() {
			@Override
			public void onSMSSend(HSPResult result) {
				String resultString = "";
	    		resultString += addIntValue(fHandlerNum);
	    		int hObject = getObjectNum();
	    		objectMap.put(hObject, result);
	    		resultString += addIntValue(hObject);
	    		unity_android_log("HSP UnityPlugin Android", "hsp_social_sendRecommendingSMS_onSMSSend : " + resultString);
	   			UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_social_sendRecommendingSMS_onSMSSend", resultString);
			}	    		
    	});
    }

    public static String hsp_social_toString (int hSocialFriendProfile) {
    	unity_android_log("HSP UnityPlugin Android", "hsp_social_toString");
    	// Returns null when the handle is unknown or refers to something other than a
    	// SocialFriendProfile, such as an HSPResult stored by a callback.
    	Object obj = objectMap.get(hSocialFriendProfile);
    	if (obj != null && obj instanceof SocialFriendProfile) {
    		return ((SocialFriendProfile) obj).toString();
    	}
    	return null;
    }

    public static void hsp_social_unblockMembers (long[] memberNoArray, final int fHandlerNum) {
    	unity_android_log("HSP UnityPlugin Android", "hsp_social_unblockMembers");
    	// memberNoArray must not be null, or the for-each throws before any request is sent. An
    	// empty array sends an empty list.
    	List<Long> memberNoList = new ArrayList<Long>();
    	for (long m : memberNoArray) {
    		memberNoList.add(Long.valueOf(m));
    	}
    	HSPSocial.unblockMembers(memberNoList, new HSPSocial.HSPUnblockMembersCB() {
			@Override
			public void onMembersUnblock(HSPResult result) {
				String resultString = "";
	    		resultString += addIntValue(fHandlerNum);
	    		int hObject = getObjectNum();
	    		objectMap.put(hObject, result);
	    		resultString += addIntValue(hObject);
	    		unity_android_log("HSP UnityPlugin Android", "hsp_social_unblockMembers_onMembersUnblock : " + resultString);
	   			UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_social_unblockMembers_onMembersUnblock", resultString);
			}	 
    	});
    }

    public static void hsp_social_unfollowMembers (long[] memberNoArray, final int fHandlerNum) {
    	unity_android_log("HSP UnityPlugin Android", "hsp_social_unfollowMembers");
    	// Same rule as hsp_social_unblockMembers: memberNoArray must not be null, and an empty
    	// array sends an empty list.
    	List<Long> memberNoList = new ArrayList<Long>();
    	for (long m : memberNoArray) {
    		memberNoList.add(Long.valueOf(m));
    	}
    	HSPSocial.unfollowMembers(memberNoList, new HSPSocial.HSPUnfollowMembersCB() {
			@Override
			public void onMembersUnfollow(HSPResult result) {
				String resultString = "";
	    		resultString += addIntValue(fHandlerNum);
	    		int hObject = getObjectNum();
	    		objectMap.put(hObject, result);
	    		resultString += addIntValue(hObject);
	    		unity_android_log("HSP UnityPlugin Android", "hsp_social_unfollowMembers_onMembersUnfollow : " + resultString);
	   			UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_social_unfollowMembers_onMembersUnfollow", resultString);
			}	 
    	});
    }

    public static void hsp_twitter_feed (boolean enableModal, String message, final int fHandlerNum) { 
        unity_android_log("HSP UnityPlugin Android", "hsp_twitter_feed");
        HSPTwitter.feed(enableModal, message, new HSPTwitter.HSPTwitterFeedCB() {
            @Override
            public void onFeed(HSPResult result)  {
                String resultString = "";
    			resultString += addIntValue(fHandlerNum);
	    		int hObject = getObjectNum();
	    		objectMap.put(hObject, result);
	    		resultString += addIntValue(hObject);
                unity_android_log("HSP UnityPlugin Android", "hsp_twitter_feed_onFeed : " + resultString);
                UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_twitter_feed_onFeed", resultString);
                }
        });
    }

    /**
     * Differs from hsp_twitter_feed only in the HSP call and the receiver method name. The reply
     * format is the same: handler number, then result handle.
     */
    public static void hsp_twitter_feedByUI (boolean enableModal, String message, final int fHandlerNum) { 
        unity_android_log("HSP UnityPlugin Android", "hsp_twitter_feedByUI");
        HSPTwitter.feedByUI(enableModal, message, new HSPTwitter.HSPTwitterFeedByUICB() {
            @Override
            public void onFeed(HSPResult result)  {
                String resultString = "";
    			resultString += addIntValue(fHandlerNum);
	    		int hObject = getObjectNum();
	    		objectMap.put(hObject, result);
	    		resultString += addIntValue(hObject);
                unity_android_log("HSP UnityPlugin Android", "hsp_twitter_feedByUI_onFeed : " + resultString);
                UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_twitter_feedByUI_onFeed", resultString);
                }
        });
    }

    public static void hsp_twitter_feedImagePath (boolean enableModal, String message, String imageFullName, final int fHandlerNum) { 
        unity_android_log("HSP UnityPlugin Android", "hsp_twitter_feedImagePath");
        // This overload passes the image path straight to HSPTwitter.feed. Nothing here checks
        // that the file exists.
        HSPTwitter.feed(enableModal, message, imageFullName, new HSPTwitter.HSPTwitterFeedCB() {
            @Override
            public void onFeed(HSPResult result)  {
                String resultString = "";
    			resultString += addIntValue(fHandlerNum);
	    		int hObject = getObjectNum();
	    		objectMap.put(hObject, result);
	    		resultString += addIntValue(hObject);
                unity_android_log("HSP UnityPlugin Android", "hsp_twitter_feedImagePath_onFeed : " + resultString);
                UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_twitter_feedImagePath_onFeed", resultString);
                }
        });
    }

    public static void hsp_twitter_feedImagePathByUI (boolean enableModal, String message, String imageFullName, final int fHandlerNum) { 
        unity_android_log("HSP UnityPlugin Android", "hsp_twitter_feedImagePathByUI");
        HSPTwitter.feedByUI(enableModal, message, imageFullName, new HSPTwitter.HSPTwitterFeedByUICB() {
            @Override
            public void onFeed(HSPResult result)  {
                String resultString = "";
    			resultString += addIntValue(fHandlerNum);
	    		int hObject = getObjectNum();
	    		objectMap.put(hObject, result);
	    		resultString += addIntValue(hObject);
                unity_android_log("HSP UnityPlugin Android", "hsp_twitter_feedImagePathByUI_onFeed : " + resultString);
                UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_twitter_feedImagePathByUI_onFeed", resultString);
                }
        });
    }

    public static void hsp_twitter_feedScreenShot (boolean enableModal, String message,  final int fHandlerNum) 
	{
		unity_android_log("HSP UnityPlugin Android", "hsp_twitter_feedScreenShot");
		
		// Stays null if the file is missing or cannot be decoded. The feed is still sent with a
		// null bitmap, and the error only goes to the stack trace.
		Bitmap bmScreenShot = null;
        try {
        	// Reads a fixed file name in the app's private files directory, so the image must be
        	// written there before this call.
        	FileInputStream fis = new FileInputStream(UnityPlayer.currentActivity.getApplicationContext().getFilesDir() + "/twitterScreenShot.png");
        	BufferedInputStream bis = new BufferedInputStream(fis);
        	bmScreenShot = BitmapFactory.decodeStream(bis);
        } catch (Exception e) {
        	e.printStackTrace();
        }
      
        HSPTwitter.feed(enableModal, message, bmScreenShot, new HSPTwitter.HSPTwitterFeedCB() {
            @Override
            public void onFeed(HSPResult result)  {
                String resultString = "";
    			resultString += addIntValue(fHandlerNum);
	    		int hObject = getObjectNum();
	    		objectMap.put(hObject, result);
	    		resultString += addIntValue(hObject);
                unity_android_log("HSP UnityPlugin Android", "hsp_twitter_feedScreenShot_onFeed : " + resultString);
                UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_twitter_feedScreenShot_onFeed", resultString);
                }
        });
	}

    public static void hsp_twitter_feedScreenShotByUI (boolean enableModal, String message, final int fHandlerNum) 
	{
		unity_android_log("HSP UnityPlugin Android", "hsp_twitter_feedScreenShotByUI");
		
		// Same fixed file and the same null fallback as hsp_twitter_feedScreenShot.
		Bitmap bmScreenShot = null;
        try {
        	FileInputStream fis = new FileInputStream(UnityPlayer.currentActivity.getApplicationContext().getFilesDir() + "/twitterScreenShot.png");
        	BufferedInputStream bis = new BufferedInputStream(fis);
        	bmScreenShot = BitmapFactory.decodeStream(bis);
        } catch (Exception e) {
        	e.printStackTrace();
        }
      
        HSPTwitter.feedByUI(enableModal, message, bmScreenShot, new HSPTwitter.HSPTwitterFeedByUICB() {
            @Override
            public void onFeed(HSPResult result)  {
                String resultString = "";
    			resultString += addIntValue(fHandlerNum);
	    		int hObject = getObjectNum();
	    		objectMap.put(hObject, result);
	    		resultString += addIntValue(hObject);
                unity_android_log("HSP UnityPlugin Android", "hsp_twitter_feedScreenShotByUI_onFeed : " + resultString);
                UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_twitter_feedScreenShotByUI_onFeed", resultString);
                }
        });
	}

    public static void hsp_twitter_login (boolean enableModal, final int fHandlerNum) { 
        unity_android_log("HSP UnityPlugin Android", "hsp_twitter_login");
        HSPTwitter.login(enableModal, new HSPTwitter.HSPTwitterLoginCB() {
            @Override
            public void onLogin(HSPResult result)  {
                String resultString = "";
    			resultString += addIntValue(fHandlerNum);
	    		int hObject = getObjectNum();
	    		objectMap.put(hObject, result);
	    		resultString += addIntValue(hObject);
                unity_android_log("HSP UnityPlugin Android", "hsp_twitter_login_onLogin : " + resultString);	    		
                UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_twitter_login_onLogin", resultString);
                }
        });
    }

    public static void hsp_twitter_logout (final int fHandlerNum) { 
        unity_android_log("HSP UnityPlugin Android", "hsp_twitter_logout");
        HSPTwitter.logout(new HSPTwitter.HSPTwitterLogoutCB() {
            @Override
            public void onLogout(HSPResult result)  {
                String resultString = "";
    			resultString += addIntValue(fHandlerNum);
	    		int hObject = getObjectNum();
	    		objectMap.put(hObject, result);
	    		resultString += addIntValue(hObject);
                unity_android_log("HSP UnityPlugin Android", "hsp_twitter_logout_onLogout : " + resultString);
                UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_twitter_logout_onLogout", resultString);
                }
        });
    }

    public static void hsp_twitter_requestFriendInfos (long[] friendIdList, final int fHandlerNum) { 
        unity_android_log("HSP UnityPlugin Android", "hsp_twitter_requestFriendInfos");
        // friendIdList must not be null, or the for-each throws before the request is made.
        List<Long> lFriendIdList = new ArrayList<Long>();
        for (long id : friendIdList) {
        	lFriendIdList.add(Long.valueOf(id));
        }
        HSPTwitter.requestFriendInfos(lFriendIdList, new HSPTwitter.HSPTwitterRequestFriendInfosCB() {
			@Override
			public void onFriendInfosReceive(List<Long> userIdList,
					List<String> nickNameList, List<String> profileImageList,
					HSPResult result) {
				String resultString = "";
    			resultString += addIntValue(fHandlerNum);
	    		// Each of the three lists is written with its own count, so the receiver reads
	    		// three separate counts. Nothing here requires the lists to have equal length. A
	    		// null list becomes a count of 0.
	    		if (userIdList != null) {
		    		resultString += addIntValue(userIdList.size());
		    		for (Long userId : userIdList) {
		    			resultString += addLongValue(userId.longValue());
		    		}
	    		} else {
	    			resultString += addIntValue(0);
	    		}
	    		if (nickNameList != null) {
		    		resultString += addIntValue(nickNameList.size());
		    		for (String nickName : nickNameList) {
		    			resultString += addStringValue(nickName);
		    		}
	    		} else {
	    			resultString += addIntValue(0);
	    		}
	    		if (profileImageList != null) {
		    		resultString += addIntValue(profileImageList.size());
		    		for (String profileImage : profileImageList) {
		    			resultString += addStringValue(profileImage);
		    		}
	    		} else {
		    		resultString += addIntValue(0);
	    		}
	    		int hObject = getObjectNum();
	    		objectMap.put(hObject, result);
	    		resultString += addIntValue(hObject);
                unity_android_log("HSP UnityPlugin Android", "hsp_twitter_requestFriendInfos_onFriendInfosReceive : " + resultString);
                UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_twitter_requestFriendInfos_onFriendInfosReceive", resultString);
			}
        });
    }

    public static void hsp_twitter_requestFriendList (String networkId, final int fHandlerNum) { 
        unity_android_log("HSP UnityPlugin Android", "hsp_twitter_requestFriendList");
        HSPTwitter.requestFriendList(networkId, new HSPTwitter.HSPTwitterRequestFriendListCB() {
			@Override
			public void onFriendListReceive(List<Long> friendIdList,
					HSPResult result) {
				String resultString = "";
    			resultString += addIntValue(fHandlerNum);
	    		// A null friend list is sent as a count of 0, the same as an empty one.
	    		if (friendIdList != null) {
		    		resultString += addIntValue(friendIdList.size());
		    		for (Long friendId : friendIdList) {
		    			resultString += addLongValue(friendId.longValue());
		    		}
	    		} else {
	    			resultString += addIntValue(0);
	    		}
	    		int hObject = getObjectNum();
	    		objectMap.put(hObject, result);
	    		resultString += addIntValue(hObject);
                unity_android_log("HSP UnityPlugin Android", "hsp_twitter_requestFriendList_onFriendListReceive : " + resultString);
                UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_twitter_requestFriendList_onFriendListReceive", resultString);
			}
        });
    }

    public static void hsp_twitter_requestUserName (String networkId, final int fHandlerNum) { 
        unity_android_log("HSP UnityPlugin Android", "hsp_twitter_requestUserName");
        HSPTwitter.requestUserName(networkId, new HSPTwitter.HSPTwitterRequestUserNameCB() {
			@Override
			public void onUserNameReceive(String userName, HSPResult result) {
				String resultString = "";
    			resultString += addIntValue(fHandlerNum);
	    		// The user name sits between the handler number and the result handle, with no
	    		// count before it.
	    		resultString += addStringValue(userName);
	    		int hObject = getObjectNum();
	    		objectMap.put(hObject, result);
	    		resultString += addIntValue(hObject);
                unity_android_log("HSP UnityPlugin Android", "hsp_twitter_requestUserName_onUserNameReceive : " + resultString);
                UnityPlayer.UnitySendMessage(_cbGameObject, "hsp_twitter_requestUserName_onUserNameReceive", resultString);
			}
        });
    }

    //HSPTwitter.verifyAuthentication 
    public static void hsp_twitter_verifyAuthentication(final int fHandlerNum){
        unity_android_log("HSP UnityPlugin Android", "hsp_twitter_verifyAuthentication");  
        
        HSPTwitter.verifyAuthentication(new HSPTwitter.HSPTwitterVerifyAuthenticationCB() {
            @Override
            public void onAuthenticationVerify(Map<String, Object> twitterInfo, HSPResult result) {
                String strCBMethodName 			= "hsp_twitter_verifyAuthentication_onAuthenticationVerify";
                String strJSONParamMessage		= "";
                
                // The caller's handler number goes first in the payload so the reply can be
                // matched to its request. The result object is passed as a handle rather than by
                // value.
                strJSONParamMessage += addIntValue(fHandlerNum);
                int objectNum = getObjectNum();
                objectMap.put(objectNum,result);
                strJSONParamMessage += addIntValue(objectNum);
                
                unity_android_log("HSP UnityPlugin Android", strCBMethodName + " : "+strJSONParamMessage);
                UnityPlayer.UnitySendMessage(_cbGameObject, strCBMethodName, strJSONParamMessage); 
            }
        });
    }
}
