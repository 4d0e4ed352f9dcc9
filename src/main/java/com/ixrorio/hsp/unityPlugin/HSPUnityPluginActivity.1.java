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
}
}
}
}
}
}
}
