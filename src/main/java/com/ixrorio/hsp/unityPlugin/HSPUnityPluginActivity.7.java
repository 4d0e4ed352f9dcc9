package com.ixrorio.hsp.unityPlugin;
import com.ixrorio.hsp.HSPConfiguration;
import com.ixrorio.hsp.HSPCore;
import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.coin.jp.HSPCoinJp;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Unity-facing bridge. Unity calls these static methods with plain values. The coin callbacks
 * answer through UnitySendMessage, and SDK objects are handed back as integer handles that point
 * into objectMap.
 */
public class HSPUnityPluginActivity extends UnityPlayerActivity {
	/**
	 * Name of the Unity GameObject that receives every callback message. It is read when each
	 * callback runs, not when the request is made, so changing it redirects replies that are still
	 * pending.
	 */
	static String _cbGameObject = "";
	/**
	 * Handle table shared by all callbacks and getters. Each key is a number sent to Unity, and
	 * the value is the SDK object that the number refers to.
	 */
	static Map<Integer, Object> objectMap = new HashMap<Integer, Object>();

	/**
	 * Each hsp_coinUseHistory_* getter accepts only a handle that holds an HSPUseCoinHistory. Such
	 * handles are produced per list entry by the queryUseCoinHistory callback.
	 */
	public static String hsp_coinUseHistory_getMgrId(final int objectNum) {
		unity_android_log("HSP UnityPlugin Android", "hsp_coinUseHistory_getMgrId");
		HSPCoinJp.HSPUseCoinHistory useCoinHistory = null;
		// A missing handle and a handle of another type both end in the same fallback return. The
		// caller cannot tell a bad handle apart from a real null.
		Object object = objectMap.get(new Integer(objectNum));
		if (object != null && object instanceof HSPCoinJp.HSPUseCoinHistory) {
			useCoinHistory = (HSPCoinJp.HSPUseCoinHistory) object;
		} else {
			return null;
		}
		return useCoinHistory.getMgrId();
	}

	/**
	 * Returns 0 for an unknown or wrong-typed handle, so an actual amount of 0 cannot be told
	 * apart from a lookup failure.
	 */
	public static long hsp_coinUseHistory_getPayAmt(final int objectNum) {
		unity_android_log("HSP UnityPlugin Android", "hsp_coinUseHistory_getPayAmt");
		HSPCoinJp.HSPUseCoinHistory useCoinHistory = null;
		Object object = objectMap.get(new Integer(objectNum));
		if (object != null && object instanceof HSPCoinJp.HSPUseCoinHistory) {
			useCoinHistory = (HSPCoinJp.HSPUseCoinHistory) object;
		} else {
			return 0;
		}
		return useCoinHistory.getPayAmt();
	}

	/**
	 * Exposed as PayDate to Unity but backed by getPayDttm.
	 */
	public static String hsp_coinUseHistory_getPayDate(final int objectNum) {
		unity_android_log("HSP UnityPlugin Android", "hsp_coinUseHistory_getPayDate");
		HSPCoinJp.HSPUseCoinHistory useCoinHistory = null;
		Object object = objectMap.get(new Integer(objectNum));
		if (object != null && object instanceof HSPCoinJp.HSPUseCoinHistory) {
			useCoinHistory = (HSPCoinJp.HSPUseCoinHistory) object;
		} else {
			return null;
		}
		return useCoinHistory.getPayDttm();
	}

	public static String hsp_coinUseHistory_getPaySeq(final int objectNum) {
		unity_android_log("HSP UnityPlugin Android", "hsp_coinUseHistory_getPaySeq");
		HSPCoinJp.HSPUseCoinHistory useCoinHistory = null;
		Object object = objectMap.get(new Integer(objectNum));
		if (object != null && object instanceof HSPCoinJp.HSPUseCoinHistory) {
			useCoinHistory = (HSPCoinJp.HSPUseCoinHistory) object;
		} else {
			return null;
		}
		return useCoinHistory.getPaySeq();
	}

	public static String hsp_coinUseHistory_getPgId(final int objectNum) {
		unity_android_log("HSP UnityPlugin Android", "hsp_coinUseHistory_getPgId");
		HSPCoinJp.HSPUseCoinHistory useCoinHistory = null;
		Object object = objectMap.get(new Integer(objectNum));
		if (object != null && object instanceof HSPCoinJp.HSPUseCoinHistory) {
			useCoinHistory = (HSPCoinJp.HSPUseCoinHistory) object;
		} else {
			return null;
		}
		return useCoinHistory.getPgId();
	}

	public static String hsp_coinUseHistory_getReqDocno(final int objectNum) {
		unity_android_log("HSP UnityPlugin Android", "hsp_coinUseHistory_getReqDocno");
		HSPCoinJp.HSPUseCoinHistory useCoinHistory = null;
		Object object = objectMap.get(new Integer(objectNum));
		if (object != null && object instanceof HSPCoinJp.HSPUseCoinHistory) {
			useCoinHistory = (HSPCoinJp.HSPUseCoinHistory) object;
		} else {
			return null;
		}
		return useCoinHistory.getReqDocno();
	}

	public static String hsp_coinUseHistory_getReserved(final int objectNum) {
		unity_android_log("HSP UnityPlugin Android", "hsp_coinUseHistory_getReserved");
		HSPCoinJp.HSPUseCoinHistory useCoinHistory = null;
		Object object = objectMap.get(new Integer(objectNum));
		if (object != null && object instanceof HSPCoinJp.HSPUseCoinHistory) {
			useCoinHistory = (HSPCoinJp.HSPUseCoinHistory) object;
		} else {
			return null;
		}
		return useCoinHistory.getReserved();
	}
	
	/**
	 * Returns 0 for an unknown or wrong-typed handle, the same value as a real count of 0.
	 */
	public static int hsp_coinUseHistory_getRowCnt(final int objectNum) {
		unity_android_log("HSP UnityPlugin Android", "hsp_coinUseHistory_getRowCnt");
		HSPCoinJp.HSPUseCoinHistory useCoinHistory = null;
		Object object = objectMap.get(new Integer(objectNum));
		if (object != null && object instanceof HSPCoinJp.HSPUseCoinHistory) {
			useCoinHistory = (HSPCoinJp.HSPUseCoinHistory) object;
		} else {
			return 0;
		}
		return useCoinHistory.getRowCnt();
	}

	public static String hsp_coinUseHistory_getTitle(final int objectNum) {
		unity_android_log("HSP UnityPlugin Android", "hsp_coinUseHistory_getTitle");
		HSPCoinJp.HSPUseCoinHistory useCoinHistory = null;
		Object object = objectMap.get(new Integer(objectNum));
		if (object != null && object instanceof HSPCoinJp.HSPUseCoinHistory) {
			useCoinHistory = (HSPCoinJp.HSPUseCoinHistory) object;
		} else {
			return null;
		}
		return useCoinHistory.getTitle();
	}

	public static int hsp_coinUseHistory_getTotalCnt(final int objectNum) {
		unity_android_log("HSP UnityPlugin Android", "hsp_coinUseHistory_getTotalCnt");
		HSPCoinJp.HSPUseCoinHistory useCoinHistory = null;
		Object object = objectMap.get(new Integer(objectNum));
		if (object != null && object instanceof HSPCoinJp.HSPUseCoinHistory) {
			useCoinHistory = (HSPCoinJp.HSPUseCoinHistory) object;
		} else {
			return 0;
		}
		return useCoinHistory.getTotalCnt();
	}

	public static String hsp_coinUseHistory_getTrType(final int objectNum) {
		unity_android_log("HSP UnityPlugin Android", "hsp_coinUseHistory_getTrType");
		HSPCoinJp.HSPUseCoinHistory useCoinHistory = null;
		Object object = objectMap.get(new Integer(objectNum));
		if (object != null && object instanceof HSPCoinJp.HSPUseCoinHistory) {
			useCoinHistory = (HSPCoinJp.HSPUseCoinHistory) object;
		} else {
			return null;
		}
		return useCoinHistory.getTrType();
	}

	public static String hsp_coinUseHistory_toString(final int objectNum) {
		unity_android_log("HSP UnityPlugin Android", "hsp_coinUseHistory_toString");
		HSPCoinJp.HSPUseCoinHistory useCoinHistory = null;
		Object object = objectMap.get(new Integer(objectNum));
		if (object != null && object instanceof HSPCoinJp.HSPUseCoinHistory) {
			useCoinHistory = (HSPCoinJp.HSPUseCoinHistory) object;
		} else {
			return null;
		}
		return useCoinHistory.toString();
	}

	/**
	 * Expects the coinData handle that the requestChargeCoin or requestUseCoin onCoin callbacks
	 * store. A handle to any other type returns null.
	 */
	public static String hsp_coin_jp_getReserved(final int objectNum) {
		unity_android_log("HSP UnityPlugin Android", "hsp_coin_jp_getReserved");
		HSPCoinJp.HSPCoinData coinData = null;
		Object object = objectMap.get(new Integer(objectNum));
		if (object != null && object instanceof HSPCoinJp.HSPCoinData) {
			coinData = (HSPCoinJp.HSPCoinData) object;
		} else {
			return null;
		}
		return coinData.getReserved();
	}

	/**
	 * currentYearIncluded is passed straight through. Every other query field arrives packed in
	 * one serialized string.
	 */
	public static void hsp_coin_jp_queryChargeCoinHistory(
			final boolean currentYearIncluded, String chargeCoinHistoryData,
			final int fHandlerNum) {
		unity_android_log("HSP UnityPlugin Android",
				"hsp_coin_jp_queryChargeCoinHistory");
		// Returning here sends no message to Unity, so the caller's fHandlerNum never gets a
		// reply.
		if (chargeCoinHistoryData == null || chargeCoinHistoryData == "") {
			return;
		}
		// The reads below must follow the exact field order and types the Unity side wrote:
		// string, long, three strings, two ints, two strings. Reordering them shifts every later
		// field.
		StringParse strPar = new StringParse(chargeCoinHistoryData);

		String dataString = "";
		String mgrId = dataString = strPar.getStringValue();
		long payAmt = strPar.getLongValue();
		String pgId = dataString = strPar.getStringValue();
		String reqDocno = dataString = strPar.getStringValue();
		String payDate = dataString = strPar.getStringValue();
		int pageNo = strPar.getIntValue();
		int pageSize = strPar.getIntValue();
		String publisherId = dataString = strPar.getStringValue();
		String reserved = dataString = strPar.getStringValue();

		HSPCoinJp.HSPChargeCoinHistoryData data = new HSPCoinJp.HSPChargeCoinHistoryData(
				mgrId, payAmt, pgId, reqDocno, payDate, pageNo, pageSize,
				publisherId, reserved);

		unity_android_log("HSP UnityPlugin Android",
				"query chargeCoinHistoryData = " + data.toString());

		HSPCoinJp.queryChargeCoinHistory(currentYearIncluded, data,
				new HSPCoinJp.HSPQueryChargeCoinHistoryCB() {
					@Override
					public void onQueryChargeCoinHistory(
							List<HSPCoinJp.HSPChargeCoinHistory> chargeCoinHistoryList,
							String localizedMsg, HSPResult hspResult) {
						// Reply layout: handler number, entry count, one handle per entry, then
						// the result handle. For example, two entries give fHandlerNum, 2, h1, h2,
						// hResult.
						String msg = "";
						msg += addIntValue(fHandlerNum);
						if (chargeCoinHistoryList != null) {
							msg += addIntValue(chargeCoinHistoryList.size());
							for (HSPCoinJp.HSPChargeCoinHistory chargeCoinHistory : chargeCoinHistoryList) {
								int objNum = getObjectNum();
								objectMap.put(new Integer(objNum),
										chargeCoinHistory);
								msg += addIntValue(objNum);
								unity_android_log(
										"HSP UnityPlugin Android",
										"onQueryChargeCoinHistory chargeCoinHistory : "
												+ chargeCoinHistory
														.toString());
							}
						} else {
							// A null list is reported as a count of 0 with no entry handles. Unity
							// sees it the same as an empty list.
							msg += addIntValue(0);
						}
						// The result handle is always appended last. Unity finds it right after
						// the count plus the listed entry handles.
						int objNum = getObjectNum();
						objectMap.put(new Integer(objNum), hspResult);
						msg += addIntValue(objNum);
						unity_android_log("HSP UnityPlugin Android",
								"onQueryChargeCoinHistory result : "
										+ hspResult.toString());
						unity_android_log("HSP UnityPlugin Android",
								"hsp_coin_jp_queryChargeCoinHistory_onQueryChargeCoinHistory : "
										+ msg);
						UnityPlayer.UnitySendMessage(
								HSPUnityPluginActivity._cbGameObject,
								"hsp_coin_jp_queryChargeCoinHistory_onQueryChargeCoinHistory",
								msg);
					}
				});

	}

	/**
	 * Arguments arrive unpacked here, unlike the other coin requests, which take one serialized
	 * string.
	 */
	public static void hsp_coin_jp_queryCoinBalance(final String userId,
			final long timeoutMillis, final String userAuthToken,
			final String publisherId, final int fHandlerNum) {
		unity_android_log("HSP UnityPlugin Android",
				"hsp_coin_jp_queryCoinBalance ('" + userId + "', "
						+ timeoutMillis + ", '" + userAuthToken + "', '"
						+ publisherId + "', " + fHandlerNum + ") ");

		HSPCoinJp.queryCoinBalance(userId, timeoutMillis, userAuthToken,
				publisherId, new HSPCoinJp.HSPQueryCoinBalanceCB() {
					@Override
					public void onQueryCoinBalance(final long chrg1Bal,
							final long chrg2Bal, final long chrg3Bal,
							final long chrg4Bal, final long totalBal,
							final String reserved, HSPResult hspResult) {
						final String methodName = "hsp_coin_jp_queryCoinBalance_onQueryCoinBalance";

						// Reply layout: handler number, five balances as longs, the reserved
						// string, then the result handle. Unity must decode the values in this
						// order.
						String msg = "";
						msg += addIntValue(fHandlerNum);
						msg += addLongValue(chrg1Bal);
						msg += addLongValue(chrg2Bal);
						msg += addLongValue(chrg3Bal);
						msg += addLongValue(chrg4Bal);
						msg += addLongValue(totalBal);
						msg += addStringValue(reserved);

						unity_android_log(
								"HSP UnityPlugin Android",
								"onQueryCoinBalance chrg1Bal=" + chrg1Bal
										+ ",chrg2Bal=" + chrg2Bal
										+ ",chrg3Bal=" + chrg3Bal
										+ ",chrg4Bal=" + chrg4Bal
										+ ",totalBal=" + totalBal
										+ ",reserved=" + reserved);

						int objNum = getObjectNum();
						objectMap.put(new Integer(objNum), hspResult);
						msg += addIntValue(objNum);
						unity_android_log("HSP UnityPlugin Android", "result : "
								+ hspResult.toString());
						unity_android_log("HSP UnityPlugin Android",
								methodName + " : " + msg);
						UnityPlayer.UnitySendMessage(
								HSPUnityPluginActivity._cbGameObject,
								methodName, msg);
					}
				});
	}

	/**
	 * Uses the same field layout as the charge-history query: string, long, three strings, two
	 * ints, two strings.
	 */
	public static void hsp_coin_jp_queryUseCoinHistory(
			String useCoinHistoryData, final int fHandlerNum) {
		unity_android_log("HSP UnityPlugin Android",
				"hsp_coin_jp_queryUseCoinHistory");
		// Returning here sends no callback, so fHandlerNum is left unanswered.
		if (useCoinHistoryData == null || useCoinHistoryData == "") {
			return;
		}
		StringParse strPar = new StringParse(useCoinHistoryData);

		String dataString = "";
		String mgrId = dataString = strPar.getStringValue();
		long payAmt = strPar.getLongValue();
		String pgId = dataString = strPar.getStringValue();
		String reqDocno = dataString = strPar.getStringValue();
		String payDate = dataString = strPar.getStringValue();
		int pageNo = strPar.getIntValue();
		int pageSize = strPar.getIntValue();
		String publisherId = dataString = strPar.getStringValue();
		String reserved = dataString = strPar.getStringValue();

		HSPCoinJp.HSPUseCoinHistoryData data = new HSPCoinJp.HSPUseCoinHistoryData(
				mgrId, payAmt, pgId, reqDocno, payDate, pageNo, pageSize,
				publisherId, reserved);

		unity_android_log("HSP UnityPlugin Android", "useCoinHistoryData = "
				+ data.toString());

		// The reply layout matches the charge-history callback: handler number, count, entry
		// handles, result handle. The entries stored here are the only objects the
		// hsp_coinUseHistory_* getters accept.
		HSPCoinJp.queryUseCoinHistory(data,
				new HSPCoinJp.HSPQueryUseCoinHistoryCB() {
					@Override
					public void onQueryUseCoinHistory(
							List<HSPCoinJp.HSPUseCoinHistory> useCoinHistory,
							String localizedMsg, HSPResult hspResult) {
						final String methodName = "hsp_coin_jp_queryUseCoinHistory_onQueryUseCoinHistory";

						String msg = "";
						msg += addIntValue(fHandlerNum);
						if (useCoinHistory != null) {
							msg += addIntValue(useCoinHistory.size());
							for (HSPCoinJp.HSPUseCoinHistory coinHistory : useCoinHistory) {
								int objNum = getObjectNum();
								objectMap.put(new Integer(objNum), coinHistory);
								msg += addIntValue(objNum);
								unity_android_log("HSP UnityPlugin Android",
										"queryUseCoinHistory useCoinHistory : "
												+ coinHistory.toString());
							}
						} else {
							msg += addIntValue(0);
						}
						int objNum = getObjectNum();
						objectMap.put(new Integer(objNum), hspResult);
						msg += addIntValue(objNum);
						unity_android_log("HSP UnityPlugin Android",
								"queryUseCoinHistory result : "
										+ hspResult.toString());
						unity_android_log("HSP UnityPlugin Android",
								methodName + " : " + msg);
						UnityPlayer.UnitySendMessage(
								HSPUnityPluginActivity._cbGameObject,
								methodName, msg);
					}
				});
	}

	/**
	 * requestOptions carries twelve fields in a fixed order. The ninth is consumed without being
	 * used.
	 */
	public static void hsp_coin_jp_requestChargeCoin(String requestOptions,
			final int fHandlerNum) {
		unity_android_log("HSP UnityPlugin Android",
				"hsp_coin_jp_requestChargeCoin ('" + requestOptions + "', "
						+ fHandlerNum + ") ");
		// Returning here sends no onCoin reply for fHandlerNum.
		if (requestOptions == null || requestOptions == "") {
			return;
		}
		StringParse strPar = new StringParse(requestOptions);

		String dataString = "";

		// Every field is read in sequence, including the unused ninth, so the parser stays aligned
		// for the fields that follow it.
		String userId = dataString = strPar.getStringValue();
		long timeoutMillis = strPar.getLongValue();
		String userAuthToken = dataString = strPar.getStringValue();
		String apptransactionId = dataString = strPar.getStringValue();
		int chrg4Amount = strPar.getIntValue();
		String productId = dataString = strPar.getStringValue();
		String productName = dataString = strPar.getStringValue();
		String marketProductId = dataString = strPar.getStringValue();
		// this field is read but not passed on
		dataString = strPar.getStringValue();
		String payloadProduct = dataString = strPar.getStringValue();
		String payloadTransactionId = dataString = strPar.getStringValue();
		String reserved = dataString = strPar.getStringValue();

		HSPCoinJp.HSPChargeCoinData chargeCoinData = new HSPCoinJp.HSPChargeCoinData(
				userId, timeoutMillis, userAuthToken, apptransactionId,
				chrg4Amount, productId, productName, marketProductId,
				payloadProduct, payloadTransactionId, reserved);

		unity_android_log("HSP UnityPlugin Android",
				"request chargeCoinData = " + chargeCoinData.toString());

		HSPCoinJp.requestChargeCoin(chargeCoinData, new HSPCoinJp.HSPCoinCB() {
			@Override
			public void onCoin(HSPCoinJp.HSPCoinData coinData, HSPResult hspResult) {
				final String methodName = "hsp_coin_jp_requestChargeCoin_onCoin";

				// Reply layout: handler number, coinData handle, result handle. The coinData
				// handle is what hsp_coin_jp_getReserved expects.
				String msg = "";
				msg += addIntValue(fHandlerNum);
				int objNum = getObjectNum();
				objectMap.put(new Integer(objNum), coinData);
				msg += addIntValue(objNum);
				unity_android_log("HSP UnityPlugin Android", "onCoin coinData : "
						+ coinData.toString());
				// Fresh handle for the result, so coinData and the result never share a key.
				objNum = getObjectNum();
				objectMap.put(new Integer(objNum), hspResult);
				msg += addIntValue(objNum);
				unity_android_log("HSP UnityPlugin Android", "onCoin result : "
						+ hspResult.toString());
				unity_android_log("HSP UnityPlugin Android", methodName + " : "
						+ msg);
				UnityPlayer.UnitySendMessage(
						HSPUnityPluginActivity._cbGameObject, methodName, msg);
			}
		});
	}

	/**
	 * requestOptions carries thirteen fields. The tenth is read only to keep the later fields
	 * aligned.
	 */
	public static void hsp_coin_jp_requestUseCoin(String requestOptions,
			final int fHandlerNum) {
		unity_android_log("HSP UnityPlugin Android",
				"hsp_coin_jp_requestUseCoin ('" + requestOptions + "', "
						+ fHandlerNum + ") ");
		// Returning here sends no onCoin reply for fHandlerNum.
		if (requestOptions == null || requestOptions == "") {
			return;
		}
		StringParse strPar = new StringParse(requestOptions);

		String dataString = "";

		String userId = dataString = strPar.getStringValue();
		long timeoutMillis = strPar.getLongValue();
		String userAuthToken = dataString = strPar.getStringValue();
		String apptransactionId = dataString = strPar.getStringValue();
		String productId = dataString = strPar.getStringValue();
		// sku is the only int in this layout. It sits between productId and content, so the Unity
		// side must write it in exactly that position.
		int sku = strPar.getIntValue();
		String content = dataString = strPar.getStringValue();
		String contentUrl = dataString = strPar.getStringValue();
		String accountName = dataString = strPar.getStringValue();
		// this field is read but not passed on
		dataString = strPar.getStringValue();
		String sessionKey = dataString = strPar.getStringValue();
		String audienceId = dataString = strPar.getStringValue();
		String deviceId = dataString = strPar.getStringValue();

		HSPCoinJp.HSPUseCoinData useCoinData = new HSPCoinJp.HSPUseCoinData(
				userId, timeoutMillis, userAuthToken, apptransactionId,
				productId, sku, content, contentUrl, accountName, sessionKey,
				audienceId, deviceId);

		unity_android_log("HSP UnityPlugin Android", "request useCoinData = "
				+ useCoinData.toString());

		HSPCoinJp.requestUseCoin(useCoinData, new HSPCoinJp.HSPCoinCB() {
			@Override
			public void onCoin(HSPCoinJp.HSPCoinData coinData, HSPResult hspResult) {
				final String methodName = "hsp_coin_jp_requestUseCoin_onCoin";

				// Same reply layout as requestChargeCoin: handler number, coinData handle, result
				// handle.
				String msg = "";
				msg += addIntValue(fHandlerNum);
				int objNum = getObjectNum();
				objectMap.put(new Integer(objNum), coinData);
				msg += addIntValue(objNum);
				unity_android_log("HSP UnityPlugin Android", "onCoin coinData : "
						+ coinData.toString());
				objNum = getObjectNum();
				objectMap.put(new Integer(objNum), hspResult);
				msg += addIntValue(objNum);
				unity_android_log("HSP UnityPlugin Android", "onCoin result : "
						+ hspResult.toString());
				unity_android_log("HSP UnityPlugin Android", methodName + " : "
						+ msg);
				UnityPlayer.UnitySendMessage(
						HSPUnityPluginActivity._cbGameObject, methodName, msg);
			}
		});
	}

	/**
	 * Returns a string only when the handle holds an HSPCoinJp object. Any other handle returns
	 * null.
	 */
	public static String hsp_coin_jp_toString(final int objectNum) {
		unity_android_log("HSP UnityPlugin Android", "hsp_coin_jp_toString");
		HSPCoinJp coinjp = null;
		Object object = objectMap.get(new Integer(objectNum));
		if (object != null && object instanceof HSPCoinJp) {
			coinjp = (HSPCoinJp) object;
		} else {
			return null;
		}
		return coinjp.toString();
	}
}
