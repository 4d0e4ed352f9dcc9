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
