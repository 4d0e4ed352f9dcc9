package com.ixrorio.hsp.kakao;

import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.core.HSPUiHttpResHandler;
import com.ixrorio.hsp.server.HSPGameServerService;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Kakao ids of members and the members of Kakao ids, as the game server knows them from the members'
 * Kakao accounts ("kakao/&lt;call&gt;"). The maps leave out what has none, and are empty on failure.
 * (The Unity bridge reaches this class by name: no overloads, callbacks nested here.)
 */
public class HSPKakao {

	public interface HSPQueryKakaoIDsCB {
		void onKakaoIDsReceive(Map<Long, String> kakaoIds, HSPResult result);
	}

	public interface HSPQueryHSPMemberNosCB {
		void onHSPMemberNosReceive(Map<String, Long> memberNos, HSPResult result);
	}

	private HSPKakao() {
	}

	/** The Kakao id of each of the members that has one. */
	public static void queryKakaoIds(List<Long> memberNos, final HSPQueryKakaoIDsCB callback) {
		JSONObject params = HSPGameServerService.params("memberNos", new JSONArray(memberNos));
		HSPGameServerService.request("kakao/queryKakaoIds", params, null, new HSPUiHttpResHandler() {
			public void onReceive(Object tag, HSPResult result, int statusCode, Object content) {
				Map<Long, String> ids = new HashMap<Long, String>();
				JSONObject map = result.isSuccess() ? ((JSONObject) content).optJSONObject("kakaoIds") : null;
				for (Iterator<String> it = map == null ? null : map.keys(); it != null && it.hasNext();) {
					String memberNo = it.next();
					ids.put(Long.valueOf(memberNo), map.optString(memberNo));
				}
				callback.onKakaoIDsReceive(ids, result);
			}
		});
	}

	/** The member of each of the Kakao ids that is one's. */
	public static void queryHSPMemberNos(List<String> kakaoIds, final HSPQueryHSPMemberNosCB callback) {
		JSONObject params = HSPGameServerService.params("kakaoIds", new JSONArray(kakaoIds));
		HSPGameServerService.request("kakao/queryHSPMemberNos", params, null, new HSPUiHttpResHandler() {
			public void onReceive(Object tag, HSPResult result, int statusCode, Object content) {
				Map<String, Long> memberNos = new HashMap<String, Long>();
				JSONObject map = result.isSuccess() ? ((JSONObject) content).optJSONObject("memberNos") : null;
				for (Iterator<String> it = map == null ? null : map.keys(); it != null && it.hasNext();) {
					String id = it.next();
					memberNos.put(id, map.optLong(id));
				}
				callback.onHSPMemberNosReceive(memberNos, result);
			}
		});
	}
}
