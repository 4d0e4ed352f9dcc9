/*
 * Asks the launching server for a detail page URL describing an HSP API error code, and passes the
 * string response to the caller's handler.
 */
package com.ixrorio.hsp.server;

import android.text.TextUtils;

import com.ixrorio.hsp.HSPCore;
import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.core.HSPHttpResHandler;
import com.ixrorio.hsp.core.HandlerDelegator;
import com.ixrorio.hsp.util.HttpUtil;
import com.ixrorio.hsp.util.Log;
import com.ixrorio.hsp.util.StringUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * HSP API의 실패응답 코드에 대한 상세 정보를 제공하는 서비스
 */
public final class HSPResultService {

	private static final String TAG = "HSPResultService";

	// prevents instantiation
	private HSPResultService() {
	}

	public static void requestErrorPageURL(int errorCode, HSPHttpResHandler handler) {
		String baseURL = HSPCore.getInstance().getConfiguration().getAddressLaunching();
		
		if (TextUtils.isEmpty(baseURL))
		{
			// The error code is the handler's object both on this failure path and as the request
			// extra below, so the handler can match any reply to its code.
			HandlerDelegator.delegateEventHolder(handler, errorCode, HSPResult.getResult(
					"ETC", 61446));
			return;
		}
		
		Map<String, String> map = new HashMap<String, String>();
		map.put("code", Integer.toString(errorCode));

		// No separator is added, so the launching address must end with one.
		StringBuffer srvAPI = new StringBuffer(baseURL).append("getCodeDetailUrl.json");
		String serverUrl = StringUtil.makeRequestURLString(srvAPI.toString(), map);
		Log.i(TAG, "requestErrorPageURL: " + serverUrl);
		HttpManager.requestGet(serverUrl, HttpUtil.ResponseType.STRING, errorCode, handler);
	}
}
