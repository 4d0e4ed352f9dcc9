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

    //**************************************************************************
    // method - HSP :: Result

    //**************************************************************************
    // method - HSP :: Score

    //**************************************************************************
    // method - HSP :: ServiceProperties

    //**************************************************************************
    // method - HSP :: Social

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

}
