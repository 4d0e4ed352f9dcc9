package com.milevo.marketing.sdk;

/**
 * Answer of a marketing API call.
 */
public interface ApiCallback {
	void onApiResult(ApiResult result);
}
