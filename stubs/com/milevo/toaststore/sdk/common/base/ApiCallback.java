package com.milevo.toaststore.sdk.common.base;

import android.content.Intent;

/** Stand-in for the Toast store SDK's callback of an API call: a result code and its extras. */
public interface ApiCallback {
	void onApiResult(int resultCode, Intent intent);
}
