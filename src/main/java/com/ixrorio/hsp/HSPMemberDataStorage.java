package com.ixrorio.hsp;

import com.ixrorio.hsp.core.HSPUiHttpResHandler;
import com.ixrorio.hsp.server.HSPGameServerService;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Key/value data of a member in the game, kept by the game server: the member saves and removes
 * its own keys and loads its own or another member's.
 */
public class HSPMemberDataStorage {

	public interface HSPLoadMemberDataCB {
		void onMemberDataLoad(Map<String, String> data, HSPResult result);
	}

	public interface HSPRemoveMemberDataCB {
		void onMemberDataRemove(HSPResult result);
	}

	public interface HSPSaveMemberDataCB {
		void onMemberDataSave(HSPResult result);
	}

	private HSPMemberDataStorage() {
	}

	/** The member's values of these keys; keys it has no value for are left out. */
	public static void loadMemberData(List<String> keys, HSPLoadMemberDataCB callback) {
		loadMemberDataFromMemberNo(HSPCore.getInstance().getMemberNo(), keys, callback);
	}

	/** Another member's values of these keys; the map is empty on failure. */
	public static void loadMemberDataFromMemberNo(long memberNo, List<String> keys,
			final HSPLoadMemberDataCB callback) {
		JSONObject params = HSPGameServerService.params("ownerMemberNo", memberNo, "keys", new JSONArray(keys));
		HSPGameServerService.request("memberData/loadMemberData", params, null, new HSPUiHttpResHandler() {
			public void onReceive(Object tag, HSPResult result, int statusCode, Object content) {
				Map<String, String> data = new HashMap<String, String>();
				JSONObject values = result.isSuccess() ? ((JSONObject) content).optJSONObject("data") : null;
				if (values != null) {
					for (Iterator<String> it = values.keys(); it.hasNext();) {
						String key = it.next();
						data.put(key, values.optString(key));
					}
				}
				callback.onMemberDataLoad(data, result);
			}
		});
	}

	/** Removes these keys of the member. */
	public static void removeMemberData(List<String> keys, final HSPRemoveMemberDataCB callback) {
		JSONObject params = HSPGameServerService.params("keys", new JSONArray(keys));
		HSPGameServerService.request("memberData/removeMemberData", params, null, new HSPUiHttpResHandler() {
			public void onReceive(Object tag, HSPResult result, int statusCode, Object content) {
				callback.onMemberDataRemove(result);
			}
		});
	}

	/** Saves these values of the member, replacing what its keys held. */
	public static void saveMemberData(Map<String, String> data, final HSPSaveMemberDataCB callback) {
		JSONObject params = HSPGameServerService.params("data", new JSONObject(data));
		HSPGameServerService.request("memberData/saveMemberData", params, null, new HSPUiHttpResHandler() {
			public void onReceive(Object tag, HSPResult result, int statusCode, Object content) {
				callback.onMemberDataSave(result);
			}
		});
	}
}
