/*
 * Builds the JSON body of each payment call, sends it through HSPGameServerService and waits for
 * the answer on the calling thread with a latch. Calls about a purchase carry its header, turned
 * into JSON by toJson, under the key header; fromJson reads back what toJson wrote and also serves
 * the local payment database. The request methods turn an answer into an HSPPaymentResult, while
 * writeLog and sendClientStatus send the same status body to different paths and ignore the
 * answer.
 */
package com.ixrorio.hsp.payment.core.manager;

import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.core.HSPHttpResHandler;
import com.ixrorio.hsp.payment.core.constant.ClientApiType;
import com.ixrorio.hsp.payment.core.model.ClientStatusData;
import com.ixrorio.hsp.payment.core.model.HSPPaymentResult;
import com.ixrorio.hsp.payment.core.model.PaymentHeader;
import com.ixrorio.hsp.server.HSPGameServerService;
import com.ixrorio.hsp.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The payment server's calls, as JSON over the game server (payment/prepare, payment/addItem,
 * payment/log, payment/status, payment/redeem). Each blocks its (pool) thread until the answer and
 * never fails: without a valid answer the result has the code NO_RESPONSE.
 */
public class ServerRequestManager {
	private static final String TAG = "ServerRequestManager";
	/** The code of a result that got no valid answer. */
	public static final int NO_RESPONSE = 528389;
	/**
	 * How long call waits; an answer arriving after that is never read.
	 */
	private static final long TIMEOUT_SECONDS = 30;

	public static HSPPaymentResult requestPrepare(PaymentHeader header, String bizData) {
		JSONObject params = params(header);
		put(params, "bizData", bizData);
		return result(call("payment/prepare", params));
	}

	public static HSPPaymentResult requestAddItem(PaymentHeader header, String storeAddInfo, String receipt) {
		JSONObject params = params(header);
		put(params, "data", storeAddInfo);
		put(params, "receipt", receipt);
		return result(call("payment/addItem", params));
	}

	/**
	 * Unlike the other calls, redemption carries no header, only the two given texts.
	 */
	public static HSPPaymentResult requestRedemption(String redemptionKey, String nativeRet) {
		JSONObject params = new JSONObject();
		put(params, "redemptionKey", redemptionKey);
		put(params, "ret", nativeRet);
		return result(call("payment/redeem", params));
	}

	public static void writeLog(ClientStatusData data) {
		// The answer is ignored; like every call here this blocks its thread for up to
		// TIMEOUT_SECONDS.
		call("payment/log", status(data));
	}

	public static void sendClientStatus(ClientStatusData data) {
		call("payment/status", status(data));
	}

	private static JSONObject status(ClientStatusData data) {
		JSONObject params = params(data.getHeader());
		put(params, "detailMessage", data.getDetailMessage());
		put(params, "data", data.getData());
		put(params, "receipt", data.getReceipt());
		put(params, "reserved", data.getReserved());
		return params;
	}

	private static JSONObject params(PaymentHeader header) {
		JSONObject params = new JSONObject();
		put(params, "header", toJson(header));
		return params;
	}

	/** The header's fields as JSON; null for no header. */
	public static JSONObject toJson(PaymentHeader header) {
		if (header == null) {
			return null;
		}
		// Android's JSONObject.put removes the key for a null value, so null fields are left out
		// of the JSON and fromJson falls back to its defaults for them.
		JSONObject json = new JSONObject();
		put(json, "eventNo", header.getEventNo());
		put(json, "txId", header.getTxId());
		put(json, "requestTime", header.getRequestTime());
		put(json, "currentTime", header.getCurrentTime());
		put(json, "memberNo", header.getMemberNo());
		put(json, "receiverMemberNo", header.getReceiverMemberNo());
		put(json, "gameNo", header.getGameNo());
		put(json, "productId", header.getProductId());
		put(json, "storeId", header.getStoreId());
		put(json, "status", header.getStatus());
		put(json, "code", header.getCode());
		put(json, "requester", header.getRequester());
		put(json, "clientTxNo", header.getClientTxNo());
		put(json, "apiType", header.getApiType() == null ? null : header.getApiType().name());
		put(json, "phoneOperator", header.getPhoneOperator());
		put(json, "reserved", header.getReserved());
		return json;
	}

	/** The header written by toJson. */
	public static PaymentHeader fromJson(JSONObject json) {
		// Missing numbers come back as 0; missing productId, storeId, status and requester come
		// back as null, but phoneOperator and reserved as empty text.
		PaymentHeader header = new PaymentHeader(json.optInt("eventNo"), json.optLong("txId"), json.optLong("requestTime"),
				json.optLong("currentTime"), json.optLong("memberNo"), json.optInt("gameNo"),
				json.optString("productId", null), json.optString("storeId", null), json.optString("status", null),
				json.optInt("code"), json.optString("requester", null), json.optLong("clientTxNo"),
				json.optString("phoneOperator", ""));
		header.setReceiverMemberNo(json.optLong("receiverMemberNo"));
		header.setReserved(json.optString("reserved", ""));
		// apiType is set only when present; an unknown name makes valueOf throw
		// IllegalArgumentException, which getRetryTargets catches to skip that record.
		if (json.has("apiType")) {
			header.setApiType(ClientApiType.valueOf(json.optString("apiType")));
		}
		return header;
	}

	private static void put(JSONObject json, String key, Object value) {
		try {
			json.put(key, value);
		} catch (JSONException e) {
			// JSONObject.put throws the checked JSONException for a non-finite number or a null
			// key; it is rethrown unchecked so callers need no throws clause.
			throw new IllegalArgumentException(key, e);
		}
	}

	/** The answer of the path, or null when none came in time. */
	private static JSONObject call(String path, JSONObject params) {
		// The handler may run on another thread, so the answer goes into a one-element array and
		// the latch releases the wait once the handler has run, success or not.
		final CountDownLatch done = new CountDownLatch(1);
		final JSONObject[] answer = new JSONObject[1];
		try {
			HSPGameServerService.request(path, params, null, new HSPHttpResHandler() {
				public void onReceive(Object tag, HSPResult result, int statusCode, Object content) {
					if (result.isSuccess()) {
						answer[0] = (JSONObject) content;
					} else {
						Log.w(TAG, "payment server: " + result);
					}
					done.countDown();
				}
			});
			// The return value of await is not checked: on timeout answer[0] is still null, which
			// result turns into NO_RESPONSE.
			done.await(TIMEOUT_SECONDS, TimeUnit.SECONDS);
		} catch (Exception e) {
			Log.e(TAG, path, e);
		}
		return answer[0];
	}

	private static HSPPaymentResult result(JSONObject answer) {
		// An answer without a code key counts as no answer; for example {"code":0,"txId":5} gives
		// code 0, txId 5 and null texts, since optString with a null default returns null for a
		// missing key.
		if (answer == null || !answer.has("code")) {
			return new HSPPaymentResult(NO_RESPONSE, null, 0, null, "no valid answer from the payment server", null, null);
		}
		return new HSPPaymentResult(answer.optInt("code"), answer.optString("paymentStatus", null), answer.optLong("txId"),
				answer.optString("productId", null), answer.optString("message", null),
				answer.has("jsonInfos") ? answer.optString("jsonInfos") : null, answer.optString("returnUrl", null));
	}
}
