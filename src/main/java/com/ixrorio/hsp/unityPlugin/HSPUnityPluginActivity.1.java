package com.ixrorio.hsp.unityPlugin;

import com.ixrorio.hsp.HSPBip;
import com.ixrorio.hsp.HSPDetailedProfile;
import com.ixrorio.hsp.HSPRanking;
import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.cgp.constant.CGPType;
import com.ixrorio.hsp.cgp.model.PromotionState;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

/**
 * Part of the bridge kept out of the build until the SDK types it uses exist: the enum converters
 * of those areas. Each area moves its members back into HSPUnityPluginActivity.java.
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
}
