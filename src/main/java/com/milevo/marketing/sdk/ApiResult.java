/*
 * Carries the outcome of an SDK API call as a numeric code, a message and a campaign-user flag. A
 * static table maps each known code to a default message, and the one-argument constructor looks
 * the message up there. The two-argument constructor uses the caller's message instead. All fields
 * are protected and have setters, so a result can be changed after construction.
 */
package com.milevo.marketing.sdk;

import android.util.SparseArray;

/**
 * Api 수행 결과
 */
public class ApiResult {
	/**
	 * Boxed, but the one-argument constructor unboxes it for the table lookup, so that constructor
	 * needs a non-null code.
	 */
	protected Integer code;
	protected String message;
	/**
	 * Stays false unless setIsCampaignUser is called, because neither constructor sets it.
	 */
	protected boolean isCampaignUser;
	public static final int RESULT_CODE_SUCCESS                 = 200;
	public static final int ERROR_SOCKET_TIMEOUT                = 1000; //Socket 관련 오류
	public static final int ERROR_SERVER_RESPONSE               = 1001;
	public static final int ERROR_PARAM_USERKEY_IS_EMPTY        = 1100; //Parameter 관련 오류
	public static final int ERROR_PARAM_PRODUCTID_IS_EMPTY      = 1101;
	public static final int ERROR_PARAM_PRICE_INVALID           = 1102;
	public static final int ERROR_PARAM_CURRENCY_IS_NULL        = 1103;
	public static final int ERROR_PARAM_ORDERID_IS_EMPTY        = 1104;
	public static final int ERROR_PARAM_PURCHASETIME_INVALID    = 1105;
	public static final int ERROR_UNKNOWN                       = 1900; //알수없는 오류
	/**
	 * Shared by every instance and filled once by the static block below, keyed by the int codes
	 * above.
	 */
	private static SparseArray<String> description = new SparseArray<String>();
	static {
		description.put(RESULT_CODE_SUCCESS, "SUCCESS");
		description.put(ERROR_SOCKET_TIMEOUT, "네트워크 상태가 좋지 않습니다.");
		description.put(ERROR_SERVER_RESPONSE, "서버와 통신중 에러가 발생하였습니다");
		description.put(ERROR_PARAM_USERKEY_IS_EMPTY, "User Key 정보가 없습니다.");
		description.put(ERROR_PARAM_PRODUCTID_IS_EMPTY, "Product ID 정보가 없습니다.");
		description.put(ERROR_PARAM_PRICE_INVALID, "Price 정보가 없습니다.");
		description.put(ERROR_PARAM_CURRENCY_IS_NULL, "Currency 정보가 없습니다.");
		description.put(ERROR_PARAM_ORDERID_IS_EMPTY, "Order ID 정보가 없습니다.");
		description.put(ERROR_PARAM_PURCHASETIME_INVALID, "Purchase Time 정보가 없습니다.");
		description.put(ERROR_UNKNOWN, "알 수 없는 에러가 발생하였습니다.");
	}


	public ApiResult(Integer code) {
		this.code = code;
		// A code missing from the table, such as 404, gets the message UNKNOWN CODE.
		this.message = description.get(code, "UNKNOWN CODE");
	}

	public ApiResult(Integer code, String message) {
		this.code = code;
		this.message = message;
	}


	public Integer getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}

	public boolean isCampaignUser() {
		return isCampaignUser;
	}

	public void setCode(Integer code) {
		this.code = code;
	}

	public void setIsCampaignUser(boolean isCampaignUser) {
		this.isCampaignUser = isCampaignUser;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	@Override
	public String toString() {
		// The campaign-user flag is left out of this text.
		return "ApiResult [code=" + code + ", message=" + message + "]";
	}

}
