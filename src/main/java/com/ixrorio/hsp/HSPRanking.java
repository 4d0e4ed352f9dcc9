package com.ixrorio.hsp;

import android.text.TextUtils;

import com.ixrorio.hsp.core.HSPResHandler;
import com.ixrorio.hsp.core.HSPServiceDomain;
import com.ixrorio.hsp.core.HSPUiResHandler;
import com.ixrorio.hsp.core.MashupMessageUtil;
import com.ixrorio.hsp.ui.ResourceUtil;
import com.ixrorio.hsp.ui.UiThreadUtil;
import com.ixrorio.hsp.util.CalendarUtil;
import com.ixrorio.hsp.util.Log;
import com.ixrorio.hsp.xdr.hsp13.request.RankingKey;
import com.ixrorio.hsp.xdr.hsp13.request.ReqGetFriendRankingListByRankingKey2;
import com.ixrorio.hsp.xdr.hsp13.request.ReqGetGameMateRankingListByRankingKey2;
import com.ixrorio.hsp.xdr.hsp13.request.ReqGetRankingInfoList;
import com.ixrorio.hsp.xdr.hsp13.request.ReqGetRankingListByMember;
import com.ixrorio.hsp.xdr.hsp13.request.ReqGetRankingListByMemberNoList;
import com.ixrorio.hsp.xdr.hsp13.request.ReqGetRankingListByRankingKey2;
import com.ixrorio.hsp.xdr.hsp13.request.ReqGetRankingListNearMember2;
import com.ixrorio.hsp.xdr.hsp13.request.ReqSetRankingScore;
import com.ixrorio.hsp.xdr.hsp13.response.AnsGetFriendRankingListByRankingKey2;
import com.ixrorio.hsp.xdr.hsp13.response.AnsGetGameMateRankingListByRankingKey2;
import com.ixrorio.hsp.xdr.hsp13.response.AnsGetRankingInfoList;
import com.ixrorio.hsp.xdr.hsp13.response.AnsGetRankingListByMember;
import com.ixrorio.hsp.xdr.hsp13.response.AnsGetRankingListByMemberNoList;
import com.ixrorio.hsp.xdr.hsp13.response.AnsGetRankingListByRankingKey2;
import com.ixrorio.hsp.xdr.hsp13.response.AnsGetRankingListNearMember2;
import com.ixrorio.hsp.xdr.hsp13.response.AnsSetRankingScore;
import com.ixrorio.hsp.xdr.hsp13.response.RankingInfo;
import com.ixrorio.hsp.xdr.hsp13.response.RankingItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

/**
 * The HSPRanking class represents a ranking factor of a game together with
 * its name, score unit and ranking periods.
 * <p>
 * It provides methods to load ranking information, to report a ranking score
 * and to query ranking scores.
 * <p>
 * A ranking factor can have one or more ranking periods, such as a
 * <code>daily</code>, a <code>weekly</code>, a <code>monthly</code> or a
 * <code>total</code> ranking.
 */
public final class HSPRanking {
	private static final String TAG = "HSPRanking";

	
	public interface HSPQueryScoresCB {
		/**
		 * The callback method when the scores requested by queryScores() is
		 * received.
		 * 
		 * @param scores
		 *            The list of HSPScore received. If request fails, it is
		 *            null.
		 * @param result
		 *            The result of the request. If request fails, the
		 *            HSPResult contains the error code.
		 */
		public void onScoresReceive(List<HSPScore> scores, HSPResult result);
	}
	
	public interface HSPQueryScoresAroundMemberNoCB {
		/**
		 * The callback method when the scores requested by
		 * queryScoresAroundMemberNo() is received.
		 * 
		 * @param scores
		 *            The list of HSPScore around the member. If request
		 *            fails, it is null.
		 * @param result
		 *            The result of the request. If request fails, the
		 *            HSPResult contains the error code.
		 */
		public void onScoresReceive(List<HSPScore> scores, HSPResult result);
	}

	public interface HSPQueryScoresByScopeCB {
		/**
		 * The callback method when the scores requested by
		 * queryScoresByScope() is received.
		 * 
		 * @param myScore
		 *            The score of current member. If request fails, it is null.
		 * @param scores
		 *            The list of HSPScore received. If request fails, it is
		 *            null.
		 * @param result
		 *            The result of the request. If request fails, the
		 *            HSPResult contains the error code.
		 */		
		public void onScoresReceive(HSPScore myScore, List<HSPScore> scores, HSPResult result);
	}

	public interface HSPLoadRankingCB {
		/**
		 * The callback method when the ranking information requested by
		 * loadRanking() is received.
		 * 
		 * @param ranking
		 *            The ranking loaded.
		 * @param result
		 *            The result of the request. If request fails, the
		 *            HSPResult contains the error code.
		 */
		public void onRankingLoad(HSPRanking ranking, HSPResult result);
	}

	public interface HSPLoadRankingsCB {
		/**
		 * The callback method when the ranking list requested by
		 * loadRankings() is received.
		 * 
		 * @param rankings
		 *            The rankings loaded.
		 * @param factor
		 *            The default ranking factor.
		 * @param period
		 *            The default ranking period.
		 * @param result
		 *            The result of the request. If request fails, the
		 *            HSPResult contains the error code.
		 */
		public void onRankingsLoad(List<HSPRanking> rankings, int factor,
				HSPRankingPeriod period, HSPResult result);
	}

	public interface HSPReportRankingCB {
		/**
		 * The callback method when the ranking score reported by
		 * reportRankingScore() is processed.
		 * 
		 * @param result
		 *            The result of the request. If request fails, the
		 *            HSPResult contains the error code.
		 */
		public void onRankingReport(HSPResult result);
	}
	
	/**
	 * The scope of the ranking scores to query.
	 */
	public enum HSPRankingScope {
		/**
		 * Ranking scores of all members.
		 */
		HSP_RANKINGSCOPE_ALL,

		/**
		 * Ranking scores of my friends.
		 */
		HSP_RANKINGSCOPE_FRIEND,

		/**
		 * Ranking scores of my game mates.
		 */
		HSP_RANKINGSCOPE_GAMEMATE
	};
	
	/**
	 * Each period carries two numbers. The value is the byte written to rankingKey.rankingPeriod
	 * in every request and read back by getRankingPeriod. Changing it changes what is sent to the
	 * server and how cached rows are read.
	 */
	public enum HSPRankingPeriod {
		/**
		 * A daily ranking period.
		 */
		HSP_RANKINGPERIOD_DAILY((byte) 0x44, 0),
		
		/**
		 * A weekly ranking period.
		 */
		HSP_RANKINGPERIOD_WEEKLY((byte) 0x57, 1),

		/**
		 * A monthly ranking period.
		 */
		HSP_RANKINGPERIOD_MONTHLY((byte) 0x4D, 2),

		/*
		 * A total ranking period.
		 */
		HSP_RANKINGPERIOD_TOTAL((byte) 0x54, 3);

		private final byte value;
		private final int order;  // USE THIS VALUE ONLY TO CALCULATE ORDER.  MINIMUM is DAILY. MAXIMUM is TOTAL
		

		private HSPRankingPeriod(byte value, int order) {
			this.value = value;
			this.order = order;
		}

		
		/**
		 * Private, but reachable anywhere inside HSPRanking because the enum is nested there. Code
		 * outside this class cannot read the wire value.
		 */
		private byte getValue() {
			return this.value;
		}
	}

	/**
	 * The HSPRankingKey stores the ranking factor and the ranking period of a
	 * ranking score.
	 * 
	 */
	public static class HSPRankingKey {
		private int mFactor;

		private HSPRankingPeriod mPeriod;

		private HSPRankingKey() {}

		/**
		 * Nothing is validated here. A null period is accepted and fails only when a query calls
		 * getValue on it.
		 */
		public static HSPRankingKey getRankingKey(int factor, HSPRankingPeriod period) {
			HSPRankingKey hspRankingKey = new HSPRankingKey(); 
			hspRankingKey.mFactor = factor;
			hspRankingKey.mPeriod = period;
			return hspRankingKey;
		}
		
		public int getFactor() {
			return mFactor;
		}

		public HSPRankingPeriod getPeriod() {
			return mPeriod;
		}
	}
	
	/**
	 * Joins the two responses that queryScoresByScope sends for the all-members scope. Tag 1 is
	 * the near-member request, which yields the current member's own score. Tag 2 is the ranked
	 * list. Whichever response arrives second triggers onScoresReceive, so the callback fires
	 * once, after both, whatever the arrival order. Unlike the HSPUiResHandler used elsewhere,
	 * this handler posts each callback to the UI thread itself.
	 */
	private class QueryScoresByAllHandler implements HSPResHandler {
		HSPQueryScoresByScopeCB mCallback;
		
		HSPResult mResult1;
		byte[] mResData1;
		
		HSPResult mResult2;
		byte[] mResData2;
		
		/**
		 * With a null callback, onReceive drops both responses and nothing is parsed.
		 */
		QueryScoresByAllHandler(HSPQueryScoresByScopeCB callback) {
			mCallback = callback;
		}
		
		@Override
		public void onReceive(Object requestTag, HSPResult result, byte[] res) {
			if (mCallback != null) {
				// The tag is the Integer passed to MashupMessageUtil.request, and any tag other
				// than 1 or 2 is ignored. A null result field means that response has not arrived
				// yet, so one handler instance serves exactly one pair of requests.
				int requestID = (Integer) requestTag;
				if (requestID == 1) {
					mResult1 = result;
					mResData1 = res;
					if (mResult2 != null) {
						onScoresReceive();
					}
				} else if (requestID == 2) {
					mResult2 = result;
					mResData2 = res;
					if (mResult1 != null) {
						onScoresReceive();
					}
				}
			}
		}
		
		private void onScoresReceive() {
			// Transport results are checked before either body is parsed. When both requests fail,
			// only mResult1 is reported, because the else branch tests it first.
			if (mResult1.isSuccess() && mResult2.isSuccess()) {
				AnsGetRankingListNearMember2 ansGetRankingListNearMember2 = new AnsGetRankingListNearMember2();
				AnsGetRankingListByRankingKey2 ansGetRankingListByRankingKey2 = new AnsGetRankingListByRankingKey2();
				MashupMessageUtil.load(ansGetRankingListNearMember2, mResData1);
				MashupMessageUtil.load(ansGetRankingListByRankingKey2, mResData2);
				
				// 458763 from the near-member request is accepted as well
				if ((ansGetRankingListNearMember2.header.status == 0
						|| ansGetRankingListNearMember2.header.status == 458763)
						&& ansGetRankingListByRankingKey2.header.status == 0) {
					
					// The first near-member item is taken as the current member's score. An empty
					// list is not a failure: it gives a placeholder score of 0.0 with grade 0,
					// rank change 0, member number 0 and null extra data.
					HSPScore score;
					if (ansGetRankingListNearMember2.rankingList.size() > 0) {
						RankingItem item = (RankingItem) ansGetRankingListNearMember2.rankingList.get(0);
						score = new HSPScore(item.rankingScore,
							item.rankingGrade,
							item.rankChanged,
							item.profile.memberNo,
							item.rankingExtra);
					}
					else {
						score = new HSPScore(0.0,
							0, 0, 0L, null);
					}
					final HSPScore myScore = score;
					
					List<HSPScore> scoreArray = new ArrayList<HSPScore>();
					for (RankingItem item : (Vector<RankingItem>) ansGetRankingListByRankingKey2.rankingList) {
						HSPScore hspScore = new HSPScore(item.rankingScore,
							 item.rankingGrade, item.rankChanged,
							 item.profile.memberNo,
							 item.rankingExtra);
						scoreArray.add(hspScore);
					}
					final List<HSPScore> _scoreArray = scoreArray;
					if (mCallback != null) {
						UiThreadUtil.runOnUiThread(new Runnable() {

							@Override
							public void run() {
								// On success the caller receives the list request's result,
								// mResult2.
								mCallback.onScoresReceive(myScore, _scoreArray, mResult2);
							}
						});
					}
				} else {
					// The near-member status is checked first. If both statuses are failures, only
					// the near-member one is reported and logged.
					if (ansGetRankingListNearMember2.header.status != 0
							&& ansGetRankingListNearMember2.header.status != 458763) {
						if (mCallback != null) {
							UiThreadUtil.runOnUiThread(new Runnable() {

								@Override
								public void run() {
									mCallback
											.onScoresReceive(
													null,
													null,
													HSPResult
															.getResult(
																	"MASHUP",
																	ansGetRankingListNearMember2.header.status));

									if (HSPServiceDomain.HSPServiceDomainPermission
											.sendNeloBi()) {
										HSPBip.reportNeloStabilityIndex(
												HSPBip.HSPNeloLogLevel.HSP_NELOLOGLEVEL_ERROR,
												"LINEGAME_STABILITY_GET_RANK_FAILED",
												Integer.toString(ansGetRankingListNearMember2.header.status));
									}
								}
							});
						}
					} else if (ansGetRankingListByRankingKey2.header.status != 0) {
						if (mCallback != null) {
							UiThreadUtil.runOnUiThread(new Runnable() {

								@Override
								public void run() {
									mCallback
											.onScoresReceive(
													null,
													null,
													HSPResult
															.getResult(
																	"MASHUP",
																	ansGetRankingListByRankingKey2.header.status));

									if (HSPServiceDomain.HSPServiceDomainPermission
											.sendNeloBi()) {
										HSPBip.reportNeloStabilityIndex(
												HSPBip.HSPNeloLogLevel.HSP_NELOLOGLEVEL_ERROR,
												"LINEGAME_STABILITY_GET_RANK_FAILED",
												Integer.toString(ansGetRankingListByRankingKey2.header.status));
									}
								}
							});
							
						}
					}
				}
			} else {
				if (!mResult1.isSuccess()) {
					if (mCallback != null) {
						UiThreadUtil.runOnUiThread(new Runnable() {

							@Override
							public void run() {
								mCallback
										.onScoresReceive(
												null,
												null,
												mResult1);

								if (HSPServiceDomain.HSPServiceDomainPermission.sendNeloBi()) {
									HSPBip.reportNeloStabilityIndex(
											HSPBip.HSPNeloLogLevel.HSP_NELOLOGLEVEL_ERROR,
											"LINEGAME_STABILITY_GET_RANK_FAILED",
											Integer.toString(mResult1.getCode()));
								}
							}
						});
					}
				} else if (!mResult2.isSuccess()) {
					if (mCallback != null) {
						UiThreadUtil.runOnUiThread(new Runnable() {

							@Override
							public void run() {
								mCallback
										.onScoresReceive(
												null,
												null,
												mResult2);

								if (HSPServiceDomain.HSPServiceDomainPermission.sendNeloBi()) {
									HSPBip.reportNeloStabilityIndex(
											HSPBip.HSPNeloLogLevel.HSP_NELOLOGLEVEL_ERROR,
											"LINEGAME_STABILITY_GET_RANK_FAILED",
											Integer.toString(mResult2.getCode()));
								}
							}
						});
					}
				}
			}
		}
	}

	protected String mName;

	protected int mFactor;

	protected List<HSPRankingPeriod> mPeriods = new ArrayList<HSPRankingPeriod>();

	/**
	 * Holds one reserved string per period for getResetDate. Putting the same period again
	 * replaces the earlier string.
	 */
	protected Map<HSPRankingPeriod, String> mReservedMap = new LinkedHashMap<HSPRanking.HSPRankingPeriod, String>(); // key : Period, value : reserved

	protected String mUnit;

	protected int mGameNo;

	/**
	 * The loaders in this class fill the fields directly. A bare instance has a null name and unit
	 * and no periods.
	 */
	protected HSPRanking() {
	}

	/* package */static HSPRankingPeriod getRankingPeriod(int rankingPeriodValue) {
		if (rankingPeriodValue == HSPRankingPeriod.HSP_RANKINGPERIOD_TOTAL.getValue()) {
			return HSPRankingPeriod.HSP_RANKINGPERIOD_TOTAL;
		} else if (rankingPeriodValue == HSPRankingPeriod.HSP_RANKINGPERIOD_MONTHLY.getValue()) {
			return HSPRankingPeriod.HSP_RANKINGPERIOD_MONTHLY;
		} else if (rankingPeriodValue == HSPRankingPeriod.HSP_RANKINGPERIOD_WEEKLY.getValue()) {
			return HSPRankingPeriod.HSP_RANKINGPERIOD_WEEKLY;
		} else if (rankingPeriodValue == HSPRankingPeriod.HSP_RANKINGPERIOD_DAILY.getValue()) {
			return HSPRankingPeriod.HSP_RANKINGPERIOD_DAILY;
		}
		return HSPRankingPeriod.HSP_RANKINGPERIOD_DAILY;
	}

	/**
	 * Groups flat RankingInfo rows into one HSPRanking per ranking factor. The first row seen for
	 * a factor supplies the name, unit and game number; later rows only add a period and its
	 * reserved string. LinkedHashMap keeps the factors in first-seen order. A null input yields an
	 * empty list, never null. Example: the rows (factor 1, TOTAL), (factor 2, DAILY), (factor 1,
	 * DAILY) give [factor 1: DAILY, TOTAL] and [factor 2: DAILY].
	 */
	static List<HSPRanking> convertRankingInfoList2HSPRankingList(List<RankingInfo> rankingInfoList, int gameNo) {
		List<HSPRanking> ret;
		Map<Integer, HSPRanking> temp = new LinkedHashMap<Integer, HSPRanking>();

		if (rankingInfoList != null) {
			for (RankingInfo rankingInfo : rankingInfoList) {

				HSPRanking hspRanking = temp.get(rankingInfo.rankingFactor);

				if (hspRanking == null) {
					hspRanking = new HSPRanking();
					hspRanking.mFactor = rankingInfo.rankingFactor;
					hspRanking.mName = rankingInfo.rankingName;
					hspRanking.mUnit = rankingInfo.unitTxt;
					hspRanking.mGameNo = gameNo;
					final HSPRankingPeriod period = getRankingPeriod(rankingInfo.rankingPeriod);
					hspRanking.mPeriods.add(period);
					hspRanking.mReservedMap.put(period, rankingInfo.reserved);
					temp.put(rankingInfo.rankingFactor, hspRanking);
				} else {
					final HSPRankingPeriod period = getRankingPeriod(rankingInfo.rankingPeriod);
					// A repeated period for the same factor appears twice in mPeriods, while
					// mReservedMap keeps only the last reserved string.
					hspRanking.mPeriods.add(period);
					hspRanking.mReservedMap.put(period, rankingInfo.reserved);
				}

			}

			ret = new ArrayList<HSPRanking>(temp.values());

			// sort the periods of each ranking by their order
			for (HSPRanking localRanking : ret) {
				Comparator<HSPRankingPeriod> compareRankingPeriodByOrder = new Comparator<HSPRankingPeriod>() {
					@Override
					public int compare(HSPRankingPeriod lhs, HSPRankingPeriod rhs) {
						return lhs.order > rhs.order ? 1 : -1;
					}
				};

				Collections.sort(localRanking.mPeriods, compareRankingPeriodByOrder);
			}
		} else {
			ret = new ArrayList<HSPRanking>();
		}

		return ret;
	}
	
	/**
	 * Expects reserved to be a JSON object with a string field resetTime, which is converted by
	 * CalendarUtil.convertString14ToDate. It returns null when reserved is null or empty, does not
	 * parse to a JSON object, or has no non-empty resetTime.
	 */
	private Date getResetTime(String reserved) {
		Date ret = null;
		
		Log.d(TAG, "getResetTime: " + reserved);

		if (!TextUtils.isEmpty(reserved)) {
			Object obj = JSONValue.parse(reserved);
			if (obj instanceof JSONObject) {
				JSONObject json = (JSONObject) obj;
				String resetTime = (String) json.get("resetTime");
				
				if (!TextUtils.isEmpty(resetTime)) {
					Date date = CalendarUtil.convertString14ToDate(resetTime); 
					return  date;
				}
			}
		}
		
		return ret;
	}

	/**
	 * Retrieves the ranking information of the given game number and ranking
	 * factor, from the cache if it may be used, otherwise from HSP Server.
	 * 
	 * Ranking information containing information, such as ranking periods
	 * and score unit, is returned. The callback method
	 * HSPLoadRankingCB.onRankingLoad is called when the ranking information is
	 * retrieved or when a failure occurs. (asynchronous)
	 * 
	 * @param gameNo
	 *            The game number.
	 * 
	 * @param factor
	 *            The ranking factor.
	 * 
	 * @param callback
	 *            The HSPLoadRankingCB callback method.
	 */
	public static void loadRanking(final int gameNo, final int factor,
			final HSPLoadRankingCB callback) {
		Log.i(TAG, "loadRanking(gameNo=" + gameNo + ",factor=" + factor + ")");

		// Decided once per call and captured by the handler. The same flag governs reading the
		// cache below and writing server rows into it, so a call made with the cache disabled
		// neither reads nor writes it.
		final boolean useCache = HSPCacheManager
				.useCacheData(System.currentTimeMillis());
		
		final HSPRankingInfoCache cacheDb = HSPRankingInfoCache
				.getInstance(ResourceUtil.getContext());

		HSPUiResHandler res = new HSPUiResHandler() {
			@Override
			public void onReceive(Object requestTag, HSPResult result, byte[] res) {
				if (callback != null) {
					if (result.isSuccess()) {
						AnsGetRankingInfoList resGetRankingInfoList = new AnsGetRankingInfoList();
						MashupMessageUtil.load(resGetRankingInfoList, res);

						if (resGetRankingInfoList.header.status == 0) {
							HSPRanking hspRanking = null;

							final int defaultRankingPeriod = resGetRankingInfoList.defaultRanking.rankingPeriod;
							final int defaultRankingFactor = resGetRankingInfoList.defaultRanking.rankingFactor;

							for (RankingInfo rankingInfo : (Vector<RankingInfo>) resGetRankingInfoList.rankingInfoList) {

								// Only rows of the requested factor build the result, but every
								// row of the game is inserted into the cache below, so one fetch
								// fills the cache for all factors. The periods here keep server
								// order, while the cache path sorts them through
								// convertRankingInfoList2HSPRankingList.
								if (rankingInfo.rankingFactor == factor) {

									if (hspRanking != null) {
										final HSPRankingPeriod period = getRankingPeriod(rankingInfo.rankingPeriod);
										hspRanking.mPeriods.add(period);
										hspRanking.mReservedMap.put(period, rankingInfo.reserved);
									} else {
										hspRanking = new HSPRanking();
										hspRanking.mFactor = rankingInfo.rankingFactor;
										hspRanking.mName = rankingInfo.rankingName;
										hspRanking.mUnit = rankingInfo.unitTxt;
										hspRanking.mGameNo = gameNo;
										final HSPRankingPeriod period = getRankingPeriod(rankingInfo.rankingPeriod);
										hspRanking.mPeriods.add(period);
										hspRanking.mReservedMap.put(period, rankingInfo.reserved);
									}

								}

								// insert cache DB
								final boolean isDefault = (defaultRankingFactor == rankingInfo.rankingFactor && defaultRankingPeriod == rankingInfo.rankingPeriod);
								// isDefault is true only for the row whose factor and period both
								// equal the server's defaultRanking.
								if (useCache) {
									cacheDb.insert(rankingInfo, gameNo, isDefault);
								}
							}

							// If no row has the requested factor, hspRanking stays null and the
							// callback still receives the success result.
							callback.onRankingLoad(hspRanking, result);

						} else {
							// A transport success with a non-zero status becomes a MASHUP result
							// carrying that status. It is logged as a stability error only when
							// sendNeloBi allows it; the same pattern repeats in every handler
							// below.
							callback.onRankingLoad(null, HSPResult.getResult(
									"MASHUP",
									resGetRankingInfoList.header.status));

							if (HSPServiceDomain.HSPServiceDomainPermission.sendNeloBi()) {
								HSPBip.reportNeloStabilityIndex(
										HSPBip.HSPNeloLogLevel.HSP_NELOLOGLEVEL_ERROR,
										"LINEGAME_STABILITY_GET_RANK_FAILED",
										Integer.toString(resGetRankingInfoList.header.status));
							}
						}

					} else {
						callback.onRankingLoad(null, result);

						if (HSPServiceDomain.HSPServiceDomainPermission.sendNeloBi()) {
							HSPBip.reportNeloStabilityIndex(
									HSPBip.HSPNeloLogLevel.HSP_NELOLOGLEVEL_ERROR,
									"LINEGAME_STABILITY_GET_RANK_FAILED",
									Integer.toString(result.getCode()));
						}
					}
				}
			}
		};
		
		// A cache hit means a non-empty grouped list for this factor. A null or empty selection
		// falls through to the same server request as the uncached path.
		if (useCache) {

			List<RankingInfo> localList = cacheDb.select(gameNo, factor);
			List<HSPRanking> rankingList = convertRankingInfoList2HSPRankingList(localList, gameNo);

			if (!rankingList.isEmpty()) {
				final List<HSPRanking> _rankingList = rankingList;
				if (callback != null) {
					UiThreadUtil.runOnUiThread(new Runnable() {

						@Override
						public void run() {
							// The cached answer is posted to the UI thread and carries an
							// HSPSERVICE success result, not a server result. get(0) is the first
							// grouped factor of the selection.
							callback.onRankingLoad(_rankingList.get(0), 
									HSPResult.getSuccessResult("HSPSERVICE"));
						}
					});
				}
			} else {
				ReqGetRankingInfoList req = new ReqGetRankingInfoList();
				MashupMessageUtil.makeHeader(req.header);
				req.gameNo = gameNo;
				MashupMessageUtil.request(req, res);
			}
		} else {
			ReqGetRankingInfoList req = new ReqGetRankingInfoList();
			MashupMessageUtil.makeHeader(req.header);
			req.gameNo = gameNo;
			MashupMessageUtil.request(req, res);
		}
	}

	/**
	 * Retrieves all ranking information for the given game number, from the
	 * cache if it may be used, otherwise from HSP Server.
	 * 
	 * Ranking information containing information such as ranking periods
	 * and score unit, is returned. The callback method
	 * HSPLoadRankingsCB.onRankingsLoad is called when the ranking information
	 * retrieved successfully or when failed. (asynchronous)
	 * 
	 * @param gameNo
	 *            The game number.
	 * 
	 * @param callback
	 *            The HSPLoadRankingsCB callback method.
	 */
	public static void loadRankings(final int gameNo, final HSPLoadRankingsCB callback) {
		Log.i(TAG, "loadRankings(gameNo=" + gameNo + ")");

		final boolean useCache = HSPCacheManager
				.useCacheData(System.currentTimeMillis());
		
		final HSPRankingInfoCache cacheDb = HSPRankingInfoCache
				.getInstance(ResourceUtil.getContext());

		HSPUiResHandler res = new HSPUiResHandler() {

			@Override
			public void onReceive(Object requestTag, HSPResult result, byte[] res) {

				if (callback != null) {

					if (result.isSuccess()) {

						AnsGetRankingInfoList resGetRankingInfoList = new AnsGetRankingInfoList();
						MashupMessageUtil.load(resGetRankingInfoList, res);

						List<RankingInfo> rankingInfoList = new ArrayList<RankingInfo>();
						if (resGetRankingInfoList.header.status == 0) {

							final int defaultRankingPeriod = resGetRankingInfoList.defaultRanking.rankingPeriod;
							final int defaultRankingFactor = resGetRankingInfoList.defaultRanking.rankingFactor;

							for (RankingInfo rankingInfo : (Vector<RankingInfo>) resGetRankingInfoList.rankingInfoList) {

								final boolean isDefault = (defaultRankingFactor == rankingInfo.rankingFactor && defaultRankingPeriod == rankingInfo.rankingPeriod);

								if (useCache) {
									cacheDb.insert(rankingInfo, gameNo, isDefault);
								}

								rankingInfoList.add(rankingInfo);
							}

							// All rows are returned, grouped by factor with sorted periods. The
							// default factor and period come from the response's defaultRanking.
							List<HSPRanking> rankings = convertRankingInfoList2HSPRankingList(rankingInfoList, gameNo);
							callback.onRankingsLoad(
									rankings, defaultRankingFactor,
									getRankingPeriod(defaultRankingPeriod),
									result);
						} else {
							// Failures report null rankings, factor -1 and DAILY, so callers must
							// check the result before using the factor or period.
							callback.onRankingsLoad(null, -1,
									HSPRankingPeriod.HSP_RANKINGPERIOD_DAILY,
									HSPResult.getResult(
											"MASHUP",
											resGetRankingInfoList.header.status));

							if (HSPServiceDomain.HSPServiceDomainPermission.sendNeloBi()) {
								HSPBip.reportNeloStabilityIndex(
										HSPBip.HSPNeloLogLevel.HSP_NELOLOGLEVEL_ERROR,
										"LINEGAME_STABILITY_GET_RANK_FAILED",
										Integer.toString(resGetRankingInfoList.header.status));
							}
						}
					} else {
						callback.onRankingsLoad(
								null,
								-1,
								HSPRankingPeriod.HSP_RANKINGPERIOD_DAILY,
								result);

						if (HSPServiceDomain.HSPServiceDomainPermission.sendNeloBi()) {
							HSPBip.reportNeloStabilityIndex(
									HSPBip.HSPNeloLogLevel.HSP_NELOLOGLEVEL_ERROR,
									"LINEGAME_STABILITY_GET_RANK_FAILED",
									Integer.toString(result.getCode()));
						}
					}
				}
			}
		};

		if (useCache) {

			List<RankingInfo> localList = cacheDb.select(gameNo);

			// Unlike loadRanking, a non-null selection counts as a hit even when it is empty,
			// giving an empty ranking list with success. Only null goes to the server.
			if (localList != null) {
				final List<HSPRanking> rankingList = convertRankingInfoList2HSPRankingList(localList, gameNo);

				final RankingInfo repRankingInfo = cacheDb.selectRepRanking(gameNo);

				if (callback != null) {
					UiThreadUtil.runOnUiThread(new Runnable() {

						@Override
						public void run() {
							int factor;
							HSPRankingPeriod period;

							// Without a representative row, the defaults are the same as the
							// failure values: factor -1 and DAILY.
							if (repRankingInfo != null) {
								factor = repRankingInfo.rankingFactor;
								period = getRankingPeriod(repRankingInfo.rankingPeriod);
							} else {
								factor = -1;
								period = HSPRankingPeriod.HSP_RANKINGPERIOD_DAILY;
							}

							callback.onRankingsLoad(
									rankingList, factor, period,
									HSPResult.getSuccessResult("HSPSERVICE"));
						}
					});
				}
			} else {
				ReqGetRankingInfoList req = new ReqGetRankingInfoList();
				MashupMessageUtil.makeHeader(req.header);
				req.gameNo = gameNo;
				MashupMessageUtil.request(req, res);
			}
		} else {
			ReqGetRankingInfoList req = new ReqGetRankingInfoList();
			MashupMessageUtil.makeHeader(req.header);
			req.gameNo = gameNo;
			MashupMessageUtil.request(req, res);
		}
	}

	/**
	 * Retrieves the ranking scores of the member for each given ranking key.
	 * 
	 * Each score contains the score, grade, rank change, member number and
	 * extra data.
	 * 
	 * The callback method HSPQueryScoresCB.onScoresReceive is called when the
	 * ranking information is retrieved successfully or when failed.
	 * (asynchronous)
	 * 
	 * @param memberNo
	 *            The unique identification to identify a member.
	 * 
	 * @param gameNo
	 *            The game number.
	 * 
	 * @param rankingKeys
	 *            The ranking keys of the scores to retrieve.
	 * 
	 * @param callback
	 *            The HSPQueryScoresCB callback method.
	 */
	public static void queryScores(long memberNo, int gameNo, List<HSPRankingKey> rankingKeys,
			final HSPQueryScoresCB callback) {
		Log.i(TAG, "queryScores(memberNo=" + memberNo + "gameNo=" + gameNo + "rankingKeys=" + rankingKeys + ")");

		HSPUiResHandler res = new HSPUiResHandler() {
			@Override
			public void onReceive(Object requestTag,
					HSPResult result, byte[] res) {
				if (callback != null) {
					if (result.isSuccess()) {
						AnsGetRankingListByMember resGetRankingListByMember = new AnsGetRankingListByMember();
						MashupMessageUtil.load(resGetRankingListByMember, res);
						if (resGetRankingListByMember.header.status == 0) {
							List<HSPScore> scores = new ArrayList<HSPScore>();
							for (RankingItem item : (Vector<RankingItem>) resGetRankingListByMember.rankingList) {
								HSPScore hspScore = new HSPScore(item.rankingScore,
										item.rankingGrade, item.rankChanged,
										item.profile.memberNo,
										item.rankingExtra);
								scores.add(hspScore);
							}
							callback.onScoresReceive(scores, result);
						} else {
							callback.onScoresReceive(
									null,
									HSPResult.getResult(
											"MASHUP",
											resGetRankingListByMember.header.status));

							if (HSPServiceDomain.HSPServiceDomainPermission.sendNeloBi()) {
								HSPBip.reportNeloStabilityIndex(
										HSPBip.HSPNeloLogLevel.HSP_NELOLOGLEVEL_ERROR,
										"LINEGAME_STABILITY_GET_RANK_FAILED",
										Integer.toString(resGetRankingListByMember.header.status));
							}
						}
					} else {
						callback.onScoresReceive(null, result);

						if (HSPServiceDomain.HSPServiceDomainPermission.sendNeloBi()) {
							HSPBip.reportNeloStabilityIndex(
									HSPBip.HSPNeloLogLevel.HSP_NELOLOGLEVEL_ERROR,
									"LINEGAME_STABILITY_GET_RANK_FAILED",
									Integer.toString(result.getCode()));
						}
					}
				}
			}
		};

		ReqGetRankingListByMember reqGetRankingListByMember = new ReqGetRankingListByMember();
		MashupMessageUtil.makeHeader(reqGetRankingListByMember.header);
		// The requester is always the signed-in member; memberNo is the member whose scores are
		// read.
		reqGetRankingListByMember.requesterMemberNo = HSPCore.getInstance().getMemberNo();
		reqGetRankingListByMember.memberNo = memberNo;
		reqGetRankingListByMember.gameNo = gameNo;
		// rankingKeys must be non-null. Each key becomes one RankingKey in list order, with its
		// period sent as the enum's byte value. An empty list sends a request with no keys.
		for (HSPRankingKey key : rankingKeys) {
			RankingKey rankingKey = new RankingKey();
			rankingKey.rankingFactor = key.getFactor();
			rankingKey.rankingPeriod = key.getPeriod().getValue();
			reqGetRankingListByMember.rankingKeyList.add(rankingKey);
		}
		MashupMessageUtil.request(reqGetRankingListByMember, res);
	}
	
	/**
	 * Retrieves the ranking scores around the member.
	 * 
	 * @param memberNo
	 *            The unique identification to identify a member.
	 * 
	 * @param period
	 *            An HSPRankingPeriod specifying the ranking period to be
	 *            retrieved.
	 * 
	 * @param past
	 *            Whether to retrieve the scores of the previous period.
	 * 
	 * @param upCount
	 *            The number of up items.
	 * 
	 * @param downCount
	 *            The number of down items.
	 * 
	 * @param callback
	 *            The HSPQueryScoresAroundMemberNoCB callback method.
	 */
	private void queryScoresAroundMemberNo(long memberNo, final HSPRankingPeriod period, boolean past,
			int upCount, int downCount, final HSPQueryScoresAroundMemberNoCB callback) {
		// The period must be non-null, since this log line already calls getValue on it.
		Log.i(TAG, "queryScoresAroundMemberNo(memberNo=" + memberNo + ",period=" + period.getValue() + ",upCount=" + upCount
				+ ",downCount=" + downCount + ")");
		
		HSPUiResHandler res = new HSPUiResHandler() {
			@Override
			public void onReceive(Object requestTag,
					HSPResult result, byte[] res) {
				if (callback != null) {
					if (result.isSuccess()) {
						AnsGetRankingListNearMember2 resGetRankingListNearMember = new AnsGetRankingListNearMember2();
						MashupMessageUtil.load(resGetRankingListNearMember, res);
						
						// Status 458763 is accepted like 0 here and in QueryScoresByAllHandler.
						// Any other non-zero status is reported as a MASHUP failure.
						if (resGetRankingListNearMember.header.status == 0 || 
								resGetRankingListNearMember.header.status == 458763) {
							
							List<HSPScore> scores = new ArrayList<HSPScore>();
							for (RankingItem item : (Vector<RankingItem>) resGetRankingListNearMember.rankingList) {
								HSPScore hspScore = new HSPScore(
										item.rankingScore, item.rankingGrade,
										item.rankChanged,
										item.profile.memberNo,
										item.rankingExtra);

								scores.add(hspScore);
							}
							callback.onScoresReceive(scores, result);
						} else {
							callback.onScoresReceive(
									null,
									HSPResult.getResult(
											"MASHUP",
											resGetRankingListNearMember.header.status));

							if (HSPServiceDomain.HSPServiceDomainPermission.sendNeloBi()) {
								HSPBip.reportNeloStabilityIndex(
										HSPBip.HSPNeloLogLevel.HSP_NELOLOGLEVEL_ERROR,
										"LINEGAME_STABILITY_GET_RANK_FAILED",
										Integer.toString(resGetRankingListNearMember.header.status));
							}
						}
					} else {
						callback.onScoresReceive(null, result);

						if (HSPServiceDomain.HSPServiceDomainPermission.sendNeloBi()) {
							HSPBip.reportNeloStabilityIndex(
									HSPBip.HSPNeloLogLevel.HSP_NELOLOGLEVEL_ERROR,
									"LINEGAME_STABILITY_GET_RANK_FAILED",
									Integer.toString(result.getCode()));
						}
					}
				}
			}
		};

		ReqGetRankingListNearMember2 reqGetRankingListNearMember = new ReqGetRankingListNearMember2();
		MashupMessageUtil.makeHeader(reqGetRankingListNearMember.header);
		reqGetRankingListNearMember.requesterMemberNo = HSPCore.getInstance().getMemberNo();
		reqGetRankingListNearMember.memberNo = memberNo;
		// Game number and factor always come from this ranking, so only the member, period, past
		// flag and counts vary per call.
		reqGetRankingListNearMember.gameNo = mGameNo;
		reqGetRankingListNearMember.rankingKey.rankingFactor = mFactor;
		reqGetRankingListNearMember.rankingKey.rankingPeriod = period.getValue();
		reqGetRankingListNearMember.past = past;
		reqGetRankingListNearMember.up = upCount;
		reqGetRankingListNearMember.down = downCount;
		MashupMessageUtil.request(reqGetRankingListNearMember, res);
	}

	/**
	 * Retrieves the ranking scores for the given HSPRankingScope.
	 * 
	 * For the scope of all members, the current member's score and the
	 * ranking list are requested separately and returned together.
	 * 
	 * @param scope
	 *            The HSPRankingScope specifying the ranking scope to be
	 *            retrieved
	 * 
	 * @param period
	 *            An HSPRankingPeriod specifying the ranking period to be
	 *            retrieved.
	 * 
	 * @param past
	 *            Whether to retrieve the scores of the previous period.
	 * 
	 * @param index
	 *            The starting row of the range of the ranking order.
	 * 
	 * @param count
	 *            The number of ranking items to be retrieved.
	 * 
	 * @param callback
	 *            The HSPQueryScoresByScopeCB callback method.
	 */
	private void queryScoresByScope(
			final HSPRankingScope scope, final HSPRankingPeriod period,
			final boolean past, final int index, final int count,
			final HSPQueryScoresByScopeCB callback) {
		// The period must be non-null, since this log line already calls getValue on it. Only the
		// three scopes are handled; any other value, including null, sends no request and never
		// calls the callback.
		Log.i(TAG, "queryScoresByScope(scope=" + scope + ",period=" + period.getValue() + ",index=" + index + ",count=" + count
				+ ")");

		// The all-members scope needs two requests because the ranked list does not carry the
		// current member's score. The friend and game-mate responses do carry it, as
		// memberRanking. Both requests here share one QueryScoresByAllHandler.
		if (scope == HSPRankingScope.HSP_RANKINGSCOPE_ALL) {
			QueryScoresByAllHandler handler 
					= new QueryScoresByAllHandler(callback);
			
			ReqGetRankingListNearMember2 reqGetRankingListNearMember = new ReqGetRankingListNearMember2();
			MashupMessageUtil.makeHeader(reqGetRankingListNearMember.header);
			reqGetRankingListNearMember.requesterMemberNo = HSPCore.getInstance().getMemberNo();
			reqGetRankingListNearMember.memberNo = HSPCore.getInstance().getMemberNo();
			reqGetRankingListNearMember.gameNo = mGameNo;
			reqGetRankingListNearMember.rankingKey.rankingFactor = mFactor;
			reqGetRankingListNearMember.rankingKey.rankingPeriod = period.getValue();
			reqGetRankingListNearMember.past = past;
			// Zero up and zero down asks only for the member's own entry, which
			// QueryScoresByAllHandler reads as myScore.
			reqGetRankingListNearMember.up = 0;
			reqGetRankingListNearMember.down = 0;

			ReqGetRankingListByRankingKey2 reqGetRankingListByRankingKey = new ReqGetRankingListByRankingKey2();
			MashupMessageUtil.makeHeader(reqGetRankingListByRankingKey.header);
			reqGetRankingListByRankingKey.requesterMemberNo = HSPCore.getInstance().getMemberNo();
			reqGetRankingListByRankingKey.gameNo = mGameNo;
			reqGetRankingListByRankingKey.rankingKey.rankingFactor = mFactor;
			reqGetRankingListByRankingKey.rankingKey.rankingPeriod = period.getValue();
			reqGetRankingListByRankingKey.past = past;
			// Offset and count are set only on the list request; the near-member request always
			// returns the single own entry.
			reqGetRankingListByRankingKey.offset = index;
			reqGetRankingListByRankingKey.count = count;
			
			// Tags 1 and 2 must match the request IDs that QueryScoresByAllHandler checks.
			// Changing one side alone means the callback is never called.
			MashupMessageUtil.request(Integer.valueOf(1), reqGetRankingListNearMember, handler);
			MashupMessageUtil.request(Integer.valueOf(2), reqGetRankingListByRankingKey, handler);
		} else if (scope == HSPRankingScope.HSP_RANKINGSCOPE_FRIEND) {
			HSPUiResHandler res = new HSPUiResHandler() {
				@Override
				public void onReceive(Object requestTag, HSPResult result, byte[] res) {
					if (callback != null) {
						if (result.isSuccess()) {
							AnsGetFriendRankingListByRankingKey2 resGetFriendRankingListByRankingKey = new AnsGetFriendRankingListByRankingKey2();
							MashupMessageUtil.load(resGetFriendRankingListByRankingKey, res);
							if (resGetFriendRankingListByRankingKey.header.status == 0) {
								// Here myScore comes straight from the response's memberRanking,
								// with no placeholder, unlike the all-members scope.
								HSPScore myScore = new HSPScore(
										resGetFriendRankingListByRankingKey.memberRanking.rankingScore,
										resGetFriendRankingListByRankingKey.memberRanking.rankingGrade,
										resGetFriendRankingListByRankingKey.memberRanking.rankChanged,
										resGetFriendRankingListByRankingKey.memberRanking.profile.memberNo,
										resGetFriendRankingListByRankingKey.memberRanking.rankingExtra);
								List<HSPScore> scores = new ArrayList<HSPScore>();
								for (RankingItem item : (Vector<RankingItem>) resGetFriendRankingListByRankingKey.rankingList) {
									HSPScore hspScore = new HSPScore(
											item.rankingScore,
											item.rankingGrade,
											item.rankChanged,
											item.profile.memberNo,
											item.rankingExtra);
									scores.add(hspScore);
								}
								callback.onScoresReceive(myScore, scores, result);
							} else {
								callback.onScoresReceive(
										null, null, 
										HSPResult.getResult(
												"MASHUP",
												resGetFriendRankingListByRankingKey.header.status));

								if (HSPServiceDomain.HSPServiceDomainPermission.sendNeloBi()) {
									HSPBip.reportNeloStabilityIndex(
											HSPBip.HSPNeloLogLevel.HSP_NELOLOGLEVEL_ERROR,
											"LINEGAME_STABILITY_GET_RANK_FAILED",
											Integer.toString(resGetFriendRankingListByRankingKey.header.status));
								}
							}
						} else {
							callback.onScoresReceive(null, null, result);

							if (HSPServiceDomain.HSPServiceDomainPermission.sendNeloBi()) {
								HSPBip.reportNeloStabilityIndex(
										HSPBip.HSPNeloLogLevel.HSP_NELOLOGLEVEL_ERROR,
										"LINEGAME_STABILITY_GET_RANK_FAILED",
										Integer.toString(result.getCode()));
							}
						}
					}
				}
			};
			ReqGetFriendRankingListByRankingKey2 reqGetFriendRankingListByRankingKey = new ReqGetFriendRankingListByRankingKey2();
			MashupMessageUtil.makeHeader(reqGetFriendRankingListByRankingKey.header);
			reqGetFriendRankingListByRankingKey.memberNo = HSPCore.getInstance().getMemberNo();
			reqGetFriendRankingListByRankingKey.gameNo = mGameNo;
			reqGetFriendRankingListByRankingKey.rankingKey.rankingFactor = mFactor;
			reqGetFriendRankingListByRankingKey.rankingKey.rankingPeriod = period.getValue();
			reqGetFriendRankingListByRankingKey.past = past;
			reqGetFriendRankingListByRankingKey.offset = index;
			reqGetFriendRankingListByRankingKey.count = count;
			MashupMessageUtil.request(reqGetFriendRankingListByRankingKey, res);
		} else if (scope == HSPRankingScope.HSP_RANKINGSCOPE_GAMEMATE) {
			HSPUiResHandler res = new HSPUiResHandler() {
				@Override
				public void onReceive(Object requestTag, HSPResult result, byte[] res) {
					if (callback != null) {
						if (result.isSuccess()) {
							AnsGetGameMateRankingListByRankingKey2 resGetGameMateRankingListByRankingKey = new AnsGetGameMateRankingListByRankingKey2();
							MashupMessageUtil.load(resGetGameMateRankingListByRankingKey, res);
							if (resGetGameMateRankingListByRankingKey.header.status == 0) {
								// As for friends, myScore comes from the response's memberRanking.
								HSPScore myScore = new HSPScore(
										resGetGameMateRankingListByRankingKey.memberRanking.rankingScore,
										resGetGameMateRankingListByRankingKey.memberRanking.rankingGrade,
										resGetGameMateRankingListByRankingKey.memberRanking.rankChanged,
										resGetGameMateRankingListByRankingKey.memberRanking.profile.memberNo,
										resGetGameMateRankingListByRankingKey.memberRanking.rankingExtra);
								List<HSPScore> scores = new ArrayList<HSPScore>();
								for (RankingItem item : (Vector<RankingItem>) resGetGameMateRankingListByRankingKey.rankingList) {
									HSPScore hspScore = new HSPScore(
											item.rankingScore,
											item.rankingGrade,
											item.rankChanged,
											item.profile.memberNo,
											item.rankingExtra);
									scores.add(hspScore);
								}
								callback.onScoresReceive(myScore, scores, result);
							} else {
								callback.onScoresReceive(
										null, null, 
										HSPResult.getResult(
												"MASHUP",
												resGetGameMateRankingListByRankingKey.header.status));

								if (HSPServiceDomain.HSPServiceDomainPermission.sendNeloBi()) {
									HSPBip.reportNeloStabilityIndex(
											HSPBip.HSPNeloLogLevel.HSP_NELOLOGLEVEL_ERROR,
											"LINEGAME_STABILITY_GET_RANK_FAILED",
											Integer.toString(resGetGameMateRankingListByRankingKey.header.status));
								}
							}
						} else {
							callback.onScoresReceive(null, null, result);

							if (HSPServiceDomain.HSPServiceDomainPermission.sendNeloBi()) {
								HSPBip.reportNeloStabilityIndex(
										HSPBip.HSPNeloLogLevel.HSP_NELOLOGLEVEL_ERROR,
										"LINEGAME_STABILITY_GET_RANK_FAILED",
										Integer.toString(result.getCode()));
							}
						}
					}
				}
			};
			ReqGetGameMateRankingListByRankingKey2 reqGetGameMateRankingListByRankingKey = new ReqGetGameMateRankingListByRankingKey2();
			MashupMessageUtil.makeHeader(reqGetGameMateRankingListByRankingKey.header);
			reqGetGameMateRankingListByRankingKey.memberNo = HSPCore.getInstance().getMemberNo();
			reqGetGameMateRankingListByRankingKey.gameNo = mGameNo;
			reqGetGameMateRankingListByRankingKey.rankingKey.rankingFactor = mFactor;
			reqGetGameMateRankingListByRankingKey.rankingKey.rankingPeriod = period.getValue();
			reqGetGameMateRankingListByRankingKey.past = past;
			reqGetGameMateRankingListByRankingKey.offset = index;
			reqGetGameMateRankingListByRankingKey.count = count;
			MashupMessageUtil.request(reqGetGameMateRankingListByRankingKey, res);
		} 
	}

	/**
	 * Retrieves the ranking scores of the given list of members.
	 * 
	 * @param memberNoArray
	 *            A list of members to view ranking information.
	 * 
	 * @param period
	 *            An HSPRankingPeriod specifying the ranking period to be
	 *            retrieved.
	 * 
	 * @param past
	 *            Whether to retrieve the scores of the previous period.
	 * 
	 * @param index
	 *            The starting row of the range of the ranking order.
	 * 
	 * @param count
	 *            The number of ranking items to be retrieved.
	 * 
	 * @param callback
	 *            The HSPQueryScoresByScopeCB callback method.
	 */
	private void queryScoresByScopeInMembers(List<Long> memberNoArray,
			HSPRankingPeriod period, boolean past, int index, int count,
			final HSPQueryScoresByScopeCB callback) {
		HSPUiResHandler res = new HSPUiResHandler() {
			@Override
			public void onReceive(Object requestTag, HSPResult result, byte[] res) {
				if (callback != null) {
					if (result.isSuccess()) {
						AnsGetRankingListByMemberNoList resGetRankingListByMemberNoList = new AnsGetRankingListByMemberNoList();
						MashupMessageUtil.load(resGetRankingListByMemberNoList, res);
						if (resGetRankingListByMemberNoList.header.status == 0) {
							RankingItem item = resGetRankingListByMemberNoList.targetMemberRanking;
							HSPScore myScore = new HSPScore(item.rankingScore,
									item.rankingGrade, item.rankChanged,
									item.profile.memberNo, item.rankingExtra);
							List<HSPScore> scores = new ArrayList<HSPScore>();
							for (RankingItem item2 : (Vector<RankingItem>) resGetRankingListByMemberNoList.rankingList) {
								HSPScore hspScore = new HSPScore(
										item2.rankingScore,
										item2.rankingGrade,
										item2.rankChanged,
										item2.profile.memberNo,
										item2.rankingExtra);
								scores.add(hspScore);
							}
							callback.onScoresReceive(myScore, scores, result);
						} else {
							callback.onScoresReceive(
									null, null, 
									HSPResult.getResult(
											"MASHUP",
											resGetRankingListByMemberNoList.header.status));

							if (HSPServiceDomain.HSPServiceDomainPermission.sendNeloBi()) {
								HSPBip.reportNeloStabilityIndex(
										HSPBip.HSPNeloLogLevel.HSP_NELOLOGLEVEL_ERROR,
										"LINEGAME_STABILITY_GET_RANK_FAILED",
										Integer.toString(resGetRankingListByMemberNoList.header.status));
							}
						}
					} else {
						callback.onScoresReceive(null, null, result);

						if (HSPServiceDomain.HSPServiceDomainPermission.sendNeloBi()) {
							HSPBip.reportNeloStabilityIndex(
									HSPBip.HSPNeloLogLevel.HSP_NELOLOGLEVEL_ERROR,
									"LINEGAME_STABILITY_GET_RANK_FAILED",
									Integer.toString(result.getCode()));
						}
					}
				}
			}
		};
		
		ReqGetRankingListByMemberNoList reqGetRankingListByMemberNoList = new ReqGetRankingListByMemberNoList();
		MashupMessageUtil.makeHeader(reqGetRankingListByMemberNoList.header);
		// The target is always the current member, whose entry returns as targetMemberRanking and
		// becomes myScore. memberNoArray must be non-null for addAll.
		reqGetRankingListByMemberNoList.targetMemberNo = HSPCore.getInstance().getMemberNo();
		reqGetRankingListByMemberNoList.memberNoList.addAll(memberNoArray);
		reqGetRankingListByMemberNoList.gameNo = mGameNo;
		reqGetRankingListByMemberNoList.rankingKey.rankingFactor = mFactor;
		reqGetRankingListByMemberNoList.rankingKey.rankingPeriod = period.getValue();
		reqGetRankingListByMemberNoList.past = past;
		reqGetRankingListByMemberNoList.offset = index;
		reqGetRankingListByMemberNoList.count = count;
		MashupMessageUtil.request(reqGetRankingListByMemberNoList, res);
	}

	/**
	 * Records a ranking score asynchronously to the HSP Server. If resending
	 * failed data is enabled and the request fails with code 4097 or 4098,
	 * the ranking score is cached for resending and success is reported.
	 * 
	 * @param score
	 *            The score to be reported.
	 * 
	 * @param factor
	 *            The ranking factor.
	 * 
	 * @param extraData
	 *            Any additional data that is associated with the score.
	 * 
	 * @param callback
	 *            The HSPReportRankingCB callback method.
	 */
	public static void reportRankingScore(
			final double score, final int factor, 
			final String extraData, final HSPReportRankingCB callback) {
		Log.i(TAG, "reportRankingScore(score=" + score + ",factor=" + factor + "extraData=" + extraData + ")");

		HSPUiResHandler res = new HSPUiResHandler() {
			@Override
			public void onReceive(Object requestTag, HSPResult result, byte[] res) {
				if (callback != null) {
					if (result.isSuccess()) {
						AnsSetRankingScore resSetRankingScore = new AnsSetRankingScore();
						MashupMessageUtil.load(resSetRankingScore, res);
						if (resSetRankingScore.header.status == 0) {
							callback.onRankingReport(result);
						} else {
							// Resending applies only when the configuration enables it and the
							// status is 4097 or 4098. Every other non-zero status is reported and
							// logged as a post failure.
							if (HSPCore.getInstance().getConfiguration().isResendFailedData()) {
								if (resSetRankingScore.header.status == 4097
										|| resSetRankingScore.header.status == 4098) {
									FailedDataCacheManager.addRankingScore(score, factor, extraData);
									// the score is cached for resending, so success is reported
									callback.onRankingReport(HSPResult.getSuccessResult("MASHUP"));
								} else {
									callback.onRankingReport(
											HSPResult.getResult(
													"MASHUP",
													resSetRankingScore.header.status));

									if (HSPServiceDomain.HSPServiceDomainPermission.sendNeloBi()) {
										HSPBip.reportNeloStabilityIndex(
												HSPBip.HSPNeloLogLevel.HSP_NELOLOGLEVEL_ERROR,
												"LINEGAME_STABILITY_POST_RANK_FAILED",
												Integer.toString(resSetRankingScore.header.status));
									}
								}

								}
							else {
								
								callback.onRankingReport(
										HSPResult.getResult(
												"MASHUP",
												resSetRankingScore.header.status));

								if (HSPServiceDomain.HSPServiceDomainPermission.sendNeloBi()) {
									HSPBip.reportNeloStabilityIndex(
											HSPBip.HSPNeloLogLevel.HSP_NELOLOGLEVEL_ERROR,
											"LINEGAME_STABILITY_POST_RANK_FAILED",
											Integer.toString(resSetRankingScore.header.status));
								}
							}
						}
					} else {
						// Transport failures get the same treatment as server statuses. Codes 4097
						// and 4098 are handed to FailedDataCacheManager and reported as a MASHUP
						// success.
						if (HSPCore.getInstance().getConfiguration().isResendFailedData()) {
							if (result.getCode() == 4097
									|| result.getCode() == 4098) {
								FailedDataCacheManager.addRankingScore(score, factor, extraData);
								callback.onRankingReport(HSPResult.getSuccessResult("MASHUP"));
							} else {
								callback.onRankingReport(result);
								if (HSPServiceDomain.HSPServiceDomainPermission.sendNeloBi()) {
									HSPBip.reportNeloStabilityIndex(
											HSPBip.HSPNeloLogLevel.HSP_NELOLOGLEVEL_ERROR,
											"LINEGAME_STABILITY_POST_RANK_FAILED",
											Integer.toString(result.getCode()));
								}
							}
						} else {
							callback.onRankingReport(result);

							if (HSPServiceDomain.HSPServiceDomainPermission.sendNeloBi()) {
								HSPBip.reportNeloStabilityIndex(
										HSPBip.HSPNeloLogLevel.HSP_NELOLOGLEVEL_ERROR,
										"LINEGAME_STABILITY_POST_RANK_FAILED",
										Integer.toString(result.getCode()));
							}
						}
					}
				}
			}
		};

		ReqSetRankingScore reqSetRankingScore = new ReqSetRankingScore();
		MashupMessageUtil.makeHeader(reqSetRankingScore.header);
		// Member and game always come from HSPCore, so a score is recorded for the signed-in
		// member and current game; there is no gameNo parameter as in loadRanking.
		reqSetRankingScore.memberNo = HSPCore.getInstance().getMemberNo();
		reqSetRankingScore.gameNo = HSPCore.getInstance().getGameNo();
		reqSetRankingScore.rankingFactor = factor;
		reqSetRankingScore.rankingScore = score;
		reqSetRankingScore.rankingExtra = extraData;
		MashupMessageUtil.request(reqSetRankingScore, res);
	}

	/**
	 * Returns the ranking factor.
	 */
	public int getFactor() {
		return mFactor;
	}

	/**
	 * Returns the name of the ranking factor.
	 */
	public String getName() {
		return mName;
	}

	/**
	 * Returns a list of HSPRankingPeriod supported by the ranking factor.
	 */
	public List<HSPRankingPeriod> getPeriods() {
		// Returns the internal list itself, so changes made by a caller alter this ranking.
		return mPeriods;
	}
	
	/**
	 * Returns the reset time parsed from the reserved string of that period. It returns null when
	 * this ranking lacks the period or the string holds no resetTime.
	 */
	public Date getResetDate(HSPRankingPeriod period) {
		return getResetTime(mReservedMap.get(period));
	}

	/**
	 * Always returns null.
	 */
    @Deprecated
	public Date getResetTime() {
    	return null;
	}

	/**
	 * Returns the unit of the ranking factor.
	 */
	public String getUnit() {
		return mUnit;
	}

	/**
	 * Retrieves the ranking scores of the previous period around the member.
	 * 
	 * @param memberNo
	 *            The unique identification to identify a member.
	 * 
	 * @param period
	 *            An HSPRankingPeriod specifying the ranking period to be
	 *            retrieved.
	 * 
	 * @param upCount
	 *            The number of up items.
	 * 
	 * @param downCount
	 *            The number of down items.
	 * 
	 * @param callback
	 *            The HSPQueryScoresAroundMemberNoCB callback method.
	 */
	public void queryPreviousScoresAroundMemberNo(long memberNo,
			HSPRankingPeriod period, int upCount, int downCount, 
			HSPQueryScoresAroundMemberNoCB callback) {
		// The public query overloads differ only in the past flag: previous-period methods pass
		// true, current-period ones false.
		queryScoresAroundMemberNo(memberNo, period, true, upCount, downCount, callback);
	}
	
	/**
	 * Retrieves the ranking scores of the previous period for the given
	 * HSPRankingScope.
	 * 
	 * The callback method HSPQueryScoresByScopeCB.onScoresReceive is called when
	 * the ranking information is retrieved successfully or when failed.
	 * 
	 * @param scope
	 *            The ranking scope.
	 * 
	 * @param period
	 *            An HSPRankingPeriod specifying the ranking period to be
	 *            retrieved.
	 * 
	 * @param index
	 *            The starting row of the range of the ranking order.
	 * 
	 * @param count
	 *            The number of ranking items to be retrieved.
	 * 
	 * @param callback
	 *            An HSPQueryScoresByScopeCB callback method.
	 */
	public void queryPreviousScoresByScope(HSPRankingScope scope,
			HSPRankingPeriod period, int index, int count,
			HSPQueryScoresByScopeCB callback) {
		queryScoresByScope(scope, period, true, index, count, callback);
	}
	
	/**
	 * Retrieves the ranking scores of the previous period of the given list
	 * of members.
	 * 
	 * @param memberNoArray
	 *            A list of members to view ranking information.
	 * 
	 * @param period
	 *            An HSPRankingPeriod specifying the ranking period to be
	 *            retrieved.
	 * 
	 * @param index
	 *            The starting row of the range of the ranking order.
	 * 
	 * @param count
	 *            The number of ranking items to be retrieved.
	 * 
	 * @param callback
	 *            An HSPQueryScoresByScopeCB callback method.
	 */
	public void queryPreviousScoresByScopeInMembers(List<Long> memberNoArray,
			HSPRankingPeriod period, int index, int count,
			HSPQueryScoresByScopeCB callback) {
		queryScoresByScopeInMembers(memberNoArray, period, true, index, count, callback);
	}
	
	/**
	 * Retrieves the ranking scores of the current period around the member.
	 * 
	 * @param memberNo
	 *            The unique identification to identify a member.
	 * 
	 * @param period
	 *            An HSPRankingPeriod specifying the ranking period to be
	 *            retrieved.
	 * 
	 * @param upCount
	 *            The number of up items.
	 * 
	 * @param downCount
	 *            The number of down items.
	 * 
	 * @param callback
	 *            The HSPQueryScoresAroundMemberNoCB callback method.
	 */
	public void queryScoresAroundMemberNo(long memberNo,
			HSPRankingPeriod period, int upCount, int downCount, 
			HSPQueryScoresAroundMemberNoCB callback) {
		queryScoresAroundMemberNo(memberNo, period, false, upCount, downCount, callback);
	}

	/**
	 * Retrieves the ranking scores of the current period for the given
	 * HSPRankingScope.
	 * 
	 * The callback method HSPQueryScoresByScopeCB.onScoresReceive is called when
	 * the ranking information is retrieved successfully or when failed.
	 * 
	 * @param scope
	 *            The ranking scope.
	 * 
	 * @param period
	 *            An HSPRankingPeriod specifying the ranking period to be
	 *            retrieved.
	 * 
	 * @param index
	 *            The starting row of the range of the ranking order.
	 * 
	 * @param count
	 *            The number of ranking items to be retrieved.
	 * 
	 * @param callback
	 *            An HSPQueryScoresByScopeCB callback method.
	 */
	public void queryScoresByScope(HSPRankingScope scope,
			HSPRankingPeriod period, int index, int count,
			HSPQueryScoresByScopeCB callback) {
		queryScoresByScope(scope, period, false, index, count, callback);
	}

	/**
	 * Retrieves the ranking scores of the current period of the given list
	 * of members.
	 * 
	 * @param memberNoArray
	 *            A list of members to view ranking information.
	 * 
	 * @param period
	 *            An HSPRankingPeriod specifying the ranking period to be
	 *            retrieved.
	 * 
	 * @param index
	 *            The starting row of the range of the ranking order.
	 * 
	 * @param count
	 *            The number of ranking items to be retrieved.
	 * 
	 * @param callback
	 *            An HSPQueryScoresByScopeCB callback method.
	 */
	public void queryScoresByScopeInMembers(List<Long> memberNoArray,
			HSPRankingPeriod period, int index, int count,
			HSPQueryScoresByScopeCB callback) {
		queryScoresByScopeInMembers(memberNoArray, period, false, index, count, callback);
	}

	@Override
	public String toString() {
		return "HSPRanking [Factor=" + mFactor + ", Name=" + mName
				+ ", Periods=" + mPeriods + ", Unit=" + mUnit + ", GameNo="
				+ mGameNo + ", Reserved=" + mReservedMap + "]";
	}
}
