package com.ixrorio.hsp.unityPlugin;
import android.os.Handler;

import com.ixrorio.hsp.HSPAchievement;
import com.ixrorio.hsp.HSPBip;
import com.ixrorio.hsp.HSPCore;
import com.ixrorio.hsp.HSPDetailedProfile;
import com.ixrorio.hsp.HSPRanking;
import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.HSPServiceProperties;
import com.ixrorio.hsp.HSPState;
import com.ixrorio.hsp.cgp.constant.CGPType;
import com.ixrorio.hsp.cgp.model.PromotionState;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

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
}
