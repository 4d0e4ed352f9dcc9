package com.ixrorio.hsp.unityPlugin;
import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.sns.HSPAmigo;
import com.ixrorio.hsp.sns.data.HSPAmigoRelationResult;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Unity activity exposing static entry points that forward Amigo calls to HSP and return each
 * callback as one encoded string via UnitySendMessage.
 */
public class HSPUnityPluginActivity extends UnityPlayerActivity {

    /**
     * Name of the Unity game object that receives every callback message. It starts empty.
     */
    static String _cbGameObject = "";
    /**
     * Holds result objects keyed by the number sent to Unity with each callback.
     */
    static Map<Integer, Object> objectMap = new HashMap<Integer, Object>();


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
                for (HSPAmigoRelationResult results_item : results) {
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
                for (HSPAmigoRelationResult results_item : results) {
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

}
