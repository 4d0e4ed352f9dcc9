package com.ixrorio.hsp.coin.jp;

import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.core.HSPUiHttpResHandler;
import com.ixrorio.hsp.server.HSPGameServerService;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The coin wallet of the member logged in: four balance buckets (chrg1 to chrg4) and their total.
 * A charge credits coins that were bought in a store: it carries the store's purchase (market
 * product, payload, transaction), and the server credits the coins only once the store has the
 * purchase paid. A use spends coins on a product. Both are kept in the member's histories. Each call
 * is one JSON request to the game server (coin/balance, coin/charge, coin/use, coin/chargeHistory,
 * coin/useHistory) with the request's fields as they are; callbacks run on the UI thread.
 */
public class HSPCoinJp {

	public interface HSPCoinCB {
		void onCoin(HSPCoinData coinData, HSPResult result);
	}

	public interface HSPQueryChargeCoinHistoryCB {
		void onQueryChargeCoinHistory(List<HSPChargeCoinHistory> history, String localizedMsg, HSPResult result);
	}

	public interface HSPQueryUseCoinHistoryCB {
		void onQueryUseCoinHistory(List<HSPUseCoinHistory> history, String localizedMsg, HSPResult result);
	}

	public interface HSPQueryCoinBalanceCB {
		void onQueryCoinBalance(long chrg1Bal, long chrg2Bal, long chrg3Bal, long chrg4Bal, long totalBal,
				String reserved, HSPResult result);
	}

	/** Fields sent or received by name, shown by toString. */
	static class Fields {
		final JSONObject mFields;

		Fields(JSONObject fields) {
			mFields = fields;
		}

		Fields(Object... namesAndValues) {
			mFields = new JSONObject();
			try {
				for (int i = 0; i < namesAndValues.length; i += 2)
					mFields.put((String) namesAndValues[i], namesAndValues[i + 1]);
			} catch (JSONException e) {
				throw new IllegalArgumentException(e);
			}
		}

		@Override
		public String toString() {
			return getClass().getSimpleName() + mFields;
		}
	}

	/** Filter and page of a history query. */
	public static class HSPChargeCoinHistoryData extends Fields {
		public HSPChargeCoinHistoryData(String mgrId, long payAmt, String pgId, String reqDocno, String payDate,
				int pageNo, int pageSize, String publisherId, String reserved) {
			super("mgrId", mgrId, "payAmt", payAmt, "pgId", pgId, "reqDocno", reqDocno, "payDate", payDate,
					"pageNo", pageNo, "pageSize", pageSize, "publisherId", publisherId, "reserved", reserved);
		}
	}

	public static class HSPUseCoinHistoryData extends Fields {
		public HSPUseCoinHistoryData(String mgrId, long payAmt, String pgId, String reqDocno, String payDate,
				int pageNo, int pageSize, String publisherId, String reserved) {
			super("mgrId", mgrId, "payAmt", payAmt, "pgId", pgId, "reqDocno", reqDocno, "payDate", payDate,
					"pageNo", pageNo, "pageSize", pageSize, "publisherId", publisherId, "reserved", reserved);
		}
	}

	/** A charge of chrg4Amount coins, paid by the store purchase it names. */
	public static class HSPChargeCoinData extends Fields {
		public HSPChargeCoinData(String userId, long timeoutMillis, String userAuthToken, String appTransactionId,
				int chrg4Amount, String productId, String productName, String marketProductId, String payloadProduct,
				String payloadTransactionId, String reserved) {
			super("userId", userId, "timeoutMillis", timeoutMillis, "userAuthToken", userAuthToken,
					"appTransactionId", appTransactionId, "chrg4Amount", chrg4Amount, "productId", productId,
					"productName", productName, "marketProductId", marketProductId, "payloadProduct", payloadProduct,
					"payloadTransactionId", payloadTransactionId, "reserved", reserved);
		}
	}

	/** A use of coins for a product: sku is the number of coins it costs. */
	public static class HSPUseCoinData extends Fields {
		public HSPUseCoinData(String userId, long timeoutMillis, String userAuthToken, String appTransactionId,
				String productId, int sku, String content, String contentUrl, String accountName, String sessionKey,
				String audienceId, String deviceId) {
			super("userId", userId, "timeoutMillis", timeoutMillis, "userAuthToken", userAuthToken,
					"appTransactionId", appTransactionId, "productId", productId, "sku", sku, "content", content,
					"contentUrl", contentUrl, "accountName", accountName, "sessionKey", sessionKey, "audienceId",
					audienceId, "deviceId", deviceId);
		}
	}

	/** Receipt of a charge or a use: coins moved and balance of each bucket, the coins taken, return code. */
	public static class HSPCoinData extends Fields {
		HSPCoinData(JSONObject fields) {
			super(fields);
		}

		public long getChrg1Amt() { return mFields.optLong("chrg1Amt"); }
		public long getChrg2Amt() { return mFields.optLong("chrg2Amt"); }
		public long getChrg3Amt() { return mFields.optLong("chrg3Amt"); }
		public long getChrg4Amt() { return mFields.optLong("chrg4Amt"); }
		public long getChrg1Bal() { return mFields.optLong("chrg1Bal"); }
		public long getChrg2Bal() { return mFields.optLong("chrg2Bal"); }
		public long getChrg3Bal() { return mFields.optLong("chrg3Bal"); }
		public long getChrg4Bal() { return mFields.optLong("chrg4Bal"); }
		public long getMinusAmt() { return mFields.optLong("minusAmt"); }
		public long getMinusBal() { return mFields.optLong("minusBal"); }
		public String getRtnCd() { return mFields.optString("rtnCd"); }
		public String getRtnPaySeq() { return mFields.optString("rtnPaySeq"); }
		public String getReserved() { return mFields.optString("reserved"); }
	}

	/** A row of a history: the fields both histories have, its place in the query and the total rows. */
	static class History extends Fields {
		History(JSONObject fields) {
			super(fields);
		}

		public String getCancelFg() { return mFields.optString("cancelFg"); }
		public long getChrg1Bal() { return mFields.optLong("chrg1Bal"); }
		public long getChrg2Bal() { return mFields.optLong("chrg2Bal"); }
		public long getChrg3Bal() { return mFields.optLong("chrg3Bal"); }
		public long getChrg4Bal() { return mFields.optLong("chrg4Bal"); }
		public long getCoinBal() { return mFields.optLong("coinBal"); }
		public String getCpId() { return mFields.optString("cpId"); }
		public String getItemId() { return mFields.optString("itemId"); }
		public String getMemo() { return mFields.optString("memo"); }
		public String getMgrId() { return mFields.optString("mgrId"); }
		public long getPayAmt() { return mFields.optLong("payAmt"); }
		public String getPayDttm() { return mFields.optString("payDttm"); }
		public String getPaySeq() { return mFields.optString("paySeq"); }
		public String getPgId() { return mFields.optString("pgId"); }
		public String getReserved() { return mFields.optString("reserved"); }
		public int getRowCnt() { return mFields.optInt("rowCnt"); }
		public String getTitle() { return mFields.optString("title"); }
		public int getTotalCnt() { return mFields.optInt("totalCnt"); }
		public String getTrType() { return mFields.optString("trType"); }
	}

	public static class HSPChargeCoinHistory extends History {
		HSPChargeCoinHistory(JSONObject fields) {
			super(fields);
		}

		public String getAuthDate() { return mFields.optString("authDate"); }
		public String getAuthNo() { return mFields.optString("authNo"); }
		public String getChargeItemId() { return mFields.optString("chargeItemId"); }
		public long getChrg1Amt() { return mFields.optLong("chrg1Amt"); }
		public long getChrg2Amt() { return mFields.optLong("chrg2Amt"); }
		public long getChrg3Amt() { return mFields.optLong("chrg3Amt"); }
		public long getChrg4Amt() { return mFields.optLong("chrg4Amt"); }
		public String getCurrency() { return mFields.optString("currency"); }
		public String getLocation() { return mFields.optString("location"); }
		public String getPkgSeq() { return mFields.optString("pkgSeq"); }
	}

	public static class HSPUseCoinHistory extends History {
		HSPUseCoinHistory(JSONObject fields) {
			super(fields);
		}

		public String getReqDocno() { return mFields.optString("reqDocno"); }
	}

	/** The answer's fields; an empty object when there was no answer. */
	private static JSONObject answer(Object content) {
		return content != null ? (JSONObject) content : new JSONObject();
	}

	public static void queryCoinBalance(String userId, long timeoutMillis, String userAuthToken, String publisherId,
			final HSPQueryCoinBalanceCB callback) {
		Fields params = new Fields("userId", userId, "timeoutMillis", timeoutMillis, "userAuthToken", userAuthToken,
				"publisherId", publisherId);
		HSPGameServerService.request("coin/balance", params.mFields, null, new HSPUiHttpResHandler() {
			public void onReceive(Object tag, HSPResult result, int statusCode, Object content) {
				JSONObject a = answer(content);
				callback.onQueryCoinBalance(a.optLong("chrg1Bal"), a.optLong("chrg2Bal"), a.optLong("chrg3Bal"),
						a.optLong("chrg4Bal"), a.optLong("totalBal"), a.optString("reserved"), result);
			}
		});
	}

	public static void requestChargeCoin(HSPChargeCoinData data, HSPCoinCB callback) {
		coin("coin/charge", data, callback);
	}

	public static void requestUseCoin(HSPUseCoinData data, HSPCoinCB callback) {
		coin("coin/use", data, callback);
	}

	/** A charge or a use: the callback always gets a receipt, with the balances the server gave. */
	private static void coin(String path, Fields data, final HSPCoinCB callback) {
		HSPGameServerService.request(path, data.mFields, null, new HSPUiHttpResHandler() {
			public void onReceive(Object tag, HSPResult result, int statusCode, Object content) {
				callback.onCoin(new HSPCoinData(answer(content)), result);
			}
		});
	}

	/** Charges, newest first; without currentYearIncluded the charges of this year are left out. */
	public static void queryChargeCoinHistory(boolean currentYearIncluded, HSPChargeCoinHistoryData data,
			final HSPQueryChargeCoinHistoryCB callback) {
		try {
			data.mFields.put("currentYearIncluded", currentYearIncluded);
		} catch (JSONException e) {
			throw new IllegalArgumentException(e);
		}
		HSPGameServerService.request("coin/chargeHistory", data.mFields, null, new HSPUiHttpResHandler() {
			public void onReceive(Object tag, HSPResult result, int statusCode, Object content) {
				List<HSPChargeCoinHistory> history = null;
				JSONArray rows = answer(content).optJSONArray("rows");
				if (result.isSuccess() && rows != null) {
					history = new ArrayList<HSPChargeCoinHistory>();
					for (int i = 0; i < rows.length(); i++)
						history.add(new HSPChargeCoinHistory(rows.optJSONObject(i)));
				}
				callback.onQueryChargeCoinHistory(history, result.getDetail(), result);
			}
		});
	}

	/** Uses, newest first. */
	public static void queryUseCoinHistory(HSPUseCoinHistoryData data, final HSPQueryUseCoinHistoryCB callback) {
		HSPGameServerService.request("coin/useHistory", data.mFields, null, new HSPUiHttpResHandler() {
			public void onReceive(Object tag, HSPResult result, int statusCode, Object content) {
				List<HSPUseCoinHistory> history = null;
				JSONArray rows = answer(content).optJSONArray("rows");
				if (result.isSuccess() && rows != null) {
					history = new ArrayList<HSPUseCoinHistory>();
					for (int i = 0; i < rows.length(); i++)
						history.add(new HSPUseCoinHistory(rows.optJSONObject(i)));
				}
				callback.onQueryUseCoinHistory(history, result.getDetail(), result);
			}
		});
	}
}
