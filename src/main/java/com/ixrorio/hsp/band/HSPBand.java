package com.ixrorio.hsp.band;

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
 * Band ids of members and the members of Band ids, as the game server knows them from the members'
 * Band accounts ("band/&lt;call&gt;"). The maps leave out what has none, and are empty on failure.
 * (The Unity bridge reaches this class by name: no overloads, callbacks nested here.)
 */
public class HSPBand {

	public interface HSPQueryBandIDsCB {
		void onBandIDsReceive(Map<Long, String> bandIds, HSPResult result);
	}

	public interface HSPQueryHSPMemberNosCB {
		void onHSPMemberNosReceive(Map<String, Long> memberNos, HSPResult result);
	}

	private HSPBand() {
	}

	/** The Band id of each of the members that has one. */
	public static void queryBandIds(List<Long> memberNos, final HSPQueryBandIDsCB callback) {
		JSONObject params = HSPGameServerService.params("memberNos", new JSONArray(memberNos));
		HSPGameServerService.request("band/queryBandIds", params, null, new HSPUiHttpResHandler() {
			public void onReceive(Object tag, HSPResult result, int statusCode, Object content) {
				Map<Long, String> ids = new HashMap<Long, String>();
				JSONObject map = result.isSuccess() ? ((JSONObject) content).optJSONObject("bandIds") : null;
				for (Iterator<String> it = map == null ? null : map.keys(); it != null && it.hasNext();) {
					String memberNo = it.next();
					ids.put(Long.valueOf(memberNo), map.optString(memberNo));
				}
				callback.onBandIDsReceive(ids, result);
			}
		});
	}

	/** The member of each of the Band ids that is one's. */
	public static void queryHSPMemberNos(List<String> bandIds, final HSPQueryHSPMemberNosCB callback) {
		JSONObject params = HSPGameServerService.params("bandIds", new JSONArray(bandIds));
		HSPGameServerService.request("band/queryHSPMemberNos", params, null, new HSPUiHttpResHandler() {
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
