package com.ixrorio.hsp;

import com.ixrorio.hsp.core.HSPUiHttpResHandler;
import com.ixrorio.hsp.server.HSPGameServerService;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The member's play log of one game: when it first and last played it. The game server keeps it,
 * one numbered log a game.
 */
public class HSPGameLog {

	public interface HSPLoadGameLogsCB {
		void onGameLogsLoad(List<HSPGameLog> gameLogs, HSPResult result);
	}

	private final int mGameNo;
	private final Date mFirstPlayedDate;
	private final Date mLastPlayedDate;

	private HSPGameLog(JSONObject json) {
		mGameNo = json.optInt("gameNo");
		mFirstPlayedDate = new Date(json.optLong("firstPlayedDate"));
		mLastPlayedDate = new Date(json.optLong("lastPlayedDate"));
	}

	/**
	 * The member's logs of these games whose log number is logNoFrom or more (gameLog/loadGameLogs
	 * answers {"gameLogs": [{gameNo, firstPlayedDate, lastPlayedDate} in ms]}).
	 */
	public static void loadGameLogs(List<Integer> gameNos, long logNoFrom, final HSPLoadGameLogsCB callback) {
		JSONObject params = HSPGameServerService.params("gameNos", new JSONArray(gameNos), "logNoFrom", logNoFrom);
		HSPGameServerService.request("gameLog/loadGameLogs", params, null, new HSPUiHttpResHandler() {
			public void onReceive(Object tag, HSPResult result, int statusCode, Object content) {
				if (!result.isSuccess()) {
					callback.onGameLogsLoad(null, result);
					return;
				}
				List<HSPGameLog> logs = new ArrayList<HSPGameLog>();
				JSONArray list = ((JSONObject) content).optJSONArray("gameLogs");
				for (int i = 0; list != null && i < list.length(); i++) {
					logs.add(new HSPGameLog(list.optJSONObject(i)));
				}
				callback.onGameLogsLoad(logs, result);
			}
		});
	}

	public int getGameNo() {
		return mGameNo;
	}

	public Date getFirstPlayedDate() {
		return mFirstPlayedDate;
	}

	public Date getLastPlayedDate() {
		return mLastPlayedDate;
	}

	@Override
	public String toString() {
		return "HSPGameLog[gameNo=" + mGameNo + ", firstPlayedDate=" + mFirstPlayedDate + ", lastPlayedDate="
				+ mLastPlayedDate + "]";
	}
}
