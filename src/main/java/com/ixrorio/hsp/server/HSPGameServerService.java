package com.ixrorio.hsp.server;

import com.ixrorio.hsp.HSPCore;
import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.auth.lnc.LncInfoManager;
import com.ixrorio.hsp.core.HSPHttpResHandler;
import com.ixrorio.hsp.core.HandlerDelegator;
import com.ixrorio.hsp.util.HttpUtil;
import com.ixrorio.hsp.util.Log;

import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Calls of the SDK's modules that go to the game server (HSPServerName GAMESVR) as JSON over HTTP:
 * POST &lt;game server&gt;/&lt;path&gt; with the parameters and the session (gameNo, memberNo, ticket) as
 * one JSON object; the answer is a JSON object whose "status" is 0 on success. The handler gets
 * the tag, a result ("GAMESERVER": success, the status, 4097/4098 on HTTP failure or 61446 without
 * a game server), the HTTP status and the answer as a JSONObject (null on failure).
 */
public final class HSPGameServerService {

	private static final String TAG = "HSPGameServerService";

	private HSPGameServerService() {
	}

	/** Request parameters from names and values; a null value is left out. */
	public static JSONObject params(Object... namesAndValues) {
		JSONObject params = new JSONObject();
		try {
			for (int i = 0; i < namesAndValues.length; i += 2)
				params.put((String) namesAndValues[i], namesAndValues[i + 1]);
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		return params;
	}

	public static void request(String path, JSONObject params, Object tag, final HSPHttpResHandler handler) {
		String base = LncInfoManager.getServerAddress("GAMESVR");
		if (base == null) {
			HandlerDelegator.delegateEventHolder(handler, tag, HSPResult.getResult("GAMESERVER", 61446));
			return;
		}
		HSPCore core = HSPCore.getInstance();
		try {
			params.put("gameNo", core.getGameNo());
			params.put("memberNo", core.getMemberNo());
			params.put("ticket", core.getTicket());
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		StringEntity entity = new StringEntity(params.toString(), ContentType.APPLICATION_JSON);
		HttpManager.requestPost(base + "/" + path, HttpUtil.ResponseType.STRING, entity, tag, new HSPHttpResHandler() {
			public void onReceive(Object tag, HSPResult result, int statusCode, Object content) {
				JSONObject answer = null;
				if (result.isSuccess()) {
					try {
						answer = new JSONObject((String) content);
						int status = answer.optInt("status", 0);
						result = status == 0 ? HSPResult.getSuccessResult("GAMESERVER")
								: HSPResult.getResult("GAMESERVER", status, answer.optString("message", null));
					} catch (JSONException e) {
						Log.e(TAG, "answer is not JSON", e);
						result = HSPResult.getResult("GAMESERVER", 4097);
					}
				} else {
					result = HSPResult.getResult("GAMESERVER", result.getCode());
				}
				HandlerDelegator.delegateEventHolder(handler, tag, result, statusCode, answer);
			}
		});
	}
}
