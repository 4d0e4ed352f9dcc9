/*
 * Asks the launching server for redirection information about another game, sending the
 * requester's game, market and URI as query parameters. getGameRedirectionInfoMap builds those
 * parameters, and requestGameRedirectionInfo turns them into a GET whose response goes to the
 * caller's handler.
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
 * 게임 런칭 서버의 redirection 페이지를 사용하는 서비스
 * 
 */
public final class HSPGameRedirectionService {
	
	private static final String TAG = "HSPGameRedirectionService";

	// prevents instantiation
	private HSPGameRedirectionService() {
	}

	public static Map<String, String> getGameRedirectionInfoMap(int requestedGameNo, String requesterUri) {

		// osType and mobile are fixed values. The other entries come from the arguments and the
		// HSPCore configuration.
		Map<String, String> map = new HashMap<String, String>();

		map.put("gameNo", Integer.toString(requestedGameNo));
		map.put("market", HSPCore.getInstance().getConfiguration()
				.getMarketCode());
		map.put("requesterGameNo",
				Integer.toString(HSPCore.getInstance().getGameNo()));
		map.put("requesterUri", requesterUri);
		map.put("osType",
				Integer.toString(2));
		map.put("mobile", "Y");

		return map;
	}

	public static void requestGameRedirectionInfo(int requestedGameNo, String requesterUri, HSPHttpResHandler handler) {
		
		// The path is appended with no separator, so the launching address must already end with
		// one. An empty address delivers an HSPResult to the handler and sends nothing.
		String baseURL = HSPCore.getInstance().getConfiguration().getAddressLaunching();

		if (TextUtils.isEmpty(baseURL))
		{
			HSPResult result = HSPResult.getResult("BIPSERVICE", 61446);
			HandlerDelegator.delegateEventHolder(handler, null, result);
			return;
		}
		
		StringBuffer srvAPI = new StringBuffer(baseURL).append("redirection.json");

		String serverURL = StringUtil.makeRequestURLString(srvAPI.toString(), getGameRedirectionInfoMap(requestedGameNo, requesterUri));
		
		Log.d(TAG, "requestGameRedirectionInfo : " + serverURL);

		// The response type is NONE and no extra object is passed, so the handler receives only
		// the request outcome.
		HttpManager.requestGet(serverURL, HttpUtil.ResponseType.NONE, null, handler);
		
	}
}
