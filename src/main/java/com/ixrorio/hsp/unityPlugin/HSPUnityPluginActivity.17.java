package com.ixrorio.hsp.unityPlugin;

import com.ixrorio.hsp.HSPRanking;
import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.HSPScore;
import com.ixrorio.hsp.cgp.model.PromotionInfo;
import com.ixrorio.hsp.cgp.model.PromotionItem;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class HSPUnityPluginActivity extends UnityPlayerActivity {

	/**
	 * Name of the Unity GameObject that receives every UnitySendMessage callback. It must be set
	 * before any load or query result arrives, or the messages go to whatever name this holds.
	 */
	static String _cbGameObject = "";
	/**
	 * Handle table for every native object passed to Unity: the C# side gets only the integer key
	 * and passes it back to the getters below. Keys come from getObjectNum(), and callbacks only
	 * add entries here.
	 */
	static Map<Integer, Object> objectMap = new HashMap<Integer, Object>();
	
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
}
