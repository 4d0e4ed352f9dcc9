/*
 * Asks the notice server how many notices are unread for this game. The query carries the notice
 * timestamp stored by TimestampUtil and the device's UTC time zone string, and the string response
 * goes to the caller's handler.
 */
package com.ixrorio.hsp.server;

import android.text.TextUtils;

import com.ixrorio.hsp.HSPCore;
import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.auth.lnc.LncInfoManager;
import com.ixrorio.hsp.core.HSPHttpResHandler;
import com.ixrorio.hsp.core.HandlerDelegator;
import com.ixrorio.hsp.util.HttpUtil;
import com.ixrorio.hsp.util.Log;
import com.ixrorio.hsp.util.StringUtil;
import com.ixrorio.hsp.util.TimeZoneUtil;
import com.ixrorio.hsp.util.TimestampUtil;

import java.util.HashMap;
import java.util.Map;

public final class HSPNoticeService {

	private static final String TAG = "HSPNoticeService";

	// prevents instantiation
	private HSPNoticeService() {
	}

	public static void requestNewNoticeCount(HSPHttpResHandler handler) {
		Log.i(TAG, "requestNewNoticeCount");

		String baseURL = LncInfoManager.getNoticeServerUrl();

		// With no notice server address, the handler gets an HSPResult and no request is made.
		if (TextUtils.isEmpty(baseURL)) {
			HandlerDelegator.delegateEventHolder(handler, null, HSPResult.getResult(
					"NOTICESERVICE", 61446));
			return;
		}

		int gameNo = HSPCore.getInstance().getGameNo();
		String timestamp = TimestampUtil.loadNoticeTimeStamp();
		String timeZone = TimeZoneUtil.getUTCTimeZoneString();

		Map<String, String> map = new HashMap<String, String>();
		map.put("gameNo", Integer.toString(gameNo));
		map.put("time", timestamp);
		map.put("osType", "ANDROID");
		map.put("timezone", timeZone);

		// Unlike the launching-server services, this path carries its own leading slash.
		StringBuffer srvAPI = new StringBuffer(baseURL).append("/notReadCnt.nhn"); // String 대신 StringBuffer 사용하도록 함

		String serviceURL = StringUtil.makeRequestURLString(srvAPI.toString(), map);

		HttpManager.requestGet(serviceURL, HttpUtil.ResponseType.STRING, null, handler);
	}

}
