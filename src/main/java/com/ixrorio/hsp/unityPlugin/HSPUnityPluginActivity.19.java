package com.ixrorio.hsp.unityPlugin;

import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.HSPSocial;
import com.ixrorio.hsp.social.SocialFriendProfile;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Static bridge called from Unity. Each method starts an HSPSocial request and answers later with
 * UnitySendMessage to _cbGameObject. Every answer begins with fHandlerNum, so the Unity side can
 * match it to its request, and ends with the object number of the HSPResult. The order of the
 * add*Value calls is the message layout, so any change here needs the same change in the Unity
 * reader.
 */
public class HSPUnityPluginActivity extends UnityPlayerActivity {
	/**
	 * Name of the GameObject that receives every callback message. Callbacks read it when they
	 * fire, not when the request is made, so it must be set before any request completes.
	 */
	static String _cbGameObject = "";
	/**
	 * Holds Java objects (friend profiles, HSPResult) that cannot be sent as text. Only their
	 * numbers from getObjectNum go into messages. Nothing in this class removes entries.
	 */
	static Map<Integer, Object> objectMap = new HashMap<Integer, Object>();


    /********************************************************************************
     * 유니티 호출 함수
     ********************************************************************************/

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
}
