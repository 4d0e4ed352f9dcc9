package com.ixrorio.hsp.unityPlugin;

import com.ixrorio.hsp.HSPAchievement;
import com.ixrorio.hsp.HSPBip;
import com.ixrorio.hsp.HSPDetailedProfile;
import com.ixrorio.hsp.HSPRanking;
import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.cgp.constant.CGPType;
import com.ixrorio.hsp.cgp.model.PromotionState;
import com.unity3d.player.UnityPlayer;
import java.util.List;
import com.unity3d.player.UnityPlayerActivity;

/**
 * Part of the bridge kept out of the build until the SDK types it uses exist: the enum converters
 * of those areas and the achievement family. Each area moves its members back into
 * HSPUnityPluginActivity.java.
 */
public class HSPUnityPluginActivity extends UnityPlayerActivity {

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
