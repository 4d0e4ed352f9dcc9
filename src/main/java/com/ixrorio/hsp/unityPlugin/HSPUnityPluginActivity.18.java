package com.ixrorio.hsp.unityPlugin;

import com.ixrorio.hsp.HSPCore;
import com.ixrorio.hsp.HSPRanking;
import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.HSPScore;
import com.ixrorio.hsp.HSPServiceProperties;
import com.ixrorio.hsp.HSPSocial;
import com.ixrorio.hsp.social.SocialFriendProfile;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//******************************************************************************
public class HSPUnityPluginActivity extends UnityPlayerActivity {

    //**************************************************************************
    // data

    static Map<Integer, Object> objectMap = new HashMap<Integer, Object>();

    /**
     * All callbacks are sent with UnitySendMessage to the Unity object named here. The second
     * argument is the method name, so the Unity side needs a method with exactly that name. The
     * ints in each message are keys into objectMap. A score, result or other SDK object stored
     * there stays reachable by that number for the hsp_*_get* calls, and nothing in this class
     * removes an entry.
     */
    static String _cbGameObject = "";


    //**************************************************************************
    // method - HSP :: Ranking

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

    //**************************************************************************
    // method - HSP :: Result

    //**************************************************************************
    // method - HSP :: Score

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

    //**************************************************************************
    // method - HSP :: ServiceProperties

    //**************************************************************************
    // method - HSP :: Social

}
