/*
 * Each static loader builds its parameters with HSPGameServerService.params, sends them with
 * HSPGameServerService.request and answers the caller's callback from the response handler.
 * loadAchievements turns each object of the answer's "achievements" array into a read-only
 * HSPAchievement and sums the totals while it goes. A failed request still reaches the callback:
 * with zero counts, with a null list and zero totals, or with the result alone, each alongside the
 * failing result.
 */
package com.ixrorio.hsp;

import com.ixrorio.hsp.core.HSPUiHttpResHandler;
import com.ixrorio.hsp.server.HSPGameServerService;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * An achievement of a game as a member has it: id, title, detail, score, icons and whether the
 * member achieved it. The game server keeps the game's achievements and what each member achieved.
 */
public class HSPAchievement {

	public interface HSPLoadAchievedInfoCB {
		void onAchievedInfoLoad(int unachievedCount, int notificationCount, HSPResult result);
	}

	public interface HSPLoadAchievementsCB {
		void onAchievementsLoad(List<HSPAchievement> achievements, int totalCount, int totalScore, int achievedCount,
				int achievedScore, HSPResult result);
	}

	public interface HSPReportAchievementCB {
		void onAchievementReport(HSPResult result);
	}

	private final String mAchievementID;
	private final String mTitle;
	private final String mDetail;
	private final int mScore;
	private final boolean mAchieved;
	private final String mAchievedIconURL;
	private final String mUnachievedIconURL;

	/**
	 * Absent text keys become null rather than "" because optString is given null as its fallback;
	 * an absent score reads as 0 and an absent "achieved" as false.
	 */
	private HSPAchievement(JSONObject json) {
		mAchievementID = json.optString("achievementID", null);
		mTitle = json.optString("title", null);
		mDetail = json.optString("detail", null);
		mScore = json.optInt("score");
		mAchieved = json.optBoolean("achieved");
		mAchievedIconURL = json.optString("achievedIconURL", null);
		mUnachievedIconURL = json.optString("unachievedIconURL", null);
	}

	/**
	 * How many achievements of game gameID member accountNo has not achieved, and how many it
	 * achieved since it last loaded its achievements (achievement/loadAchievedInfo).
	 */
	public static void loadAchievedInfo(int accountNo, long gameID, final HSPLoadAchievedInfoCB callback) {
		JSONObject params = HSPGameServerService.params("accountNo", accountNo, "gameID", gameID);
		HSPGameServerService.request("achievement/loadAchievedInfo", params, null, new HSPUiHttpResHandler() {
			public void onReceive(Object tag, HSPResult result, int statusCode, Object content) {
				// On failure an empty object is read instead, so both counts reach the callback as
				// 0 with the failing result.
				JSONObject answer = result.isSuccess() ? (JSONObject) content : new JSONObject();
				callback.onAchievedInfoLoad(answer.optInt("unachievedCount"), answer.optInt("notificationCount"),
						result);
			}
		});
	}

	/** The achievements of game gameID as member accountNo has them, with the totals. */
	public static void loadAchievements(int accountNo, long gameID, final HSPLoadAchievementsCB callback) {
		JSONObject params = HSPGameServerService.params("accountNo", accountNo, "gameID", gameID);
		HSPGameServerService.request("achievement/loadAchievements", params, null, new HSPUiHttpResHandler() {
			public void onReceive(Object tag, HSPResult result, int statusCode, Object content) {
				if (!result.isSuccess()) {
					// A null list tells a failed load apart from a game without achievements,
					// which gets an empty list below.
					callback.onAchievementsLoad(null, 0, 0, 0, 0, result);
					return;
				}
				List<HSPAchievement> achievements = new ArrayList<HSPAchievement>();
				// Example: scores 10 (achieved), 20 and 30 (achieved) give a total count of 3,
				// totalScore 60, achievedCount 2 and achievedScore 40.
				int totalScore = 0, achievedCount = 0, achievedScore = 0;
				JSONArray list = ((JSONObject) content).optJSONArray("achievements");
				// A successful answer without an "achievements" array gives an empty list and all
				// totals 0.
				for (int i = 0; list != null && i < list.length(); i++) {
					HSPAchievement achievement = new HSPAchievement(list.optJSONObject(i));
					achievements.add(achievement);
					totalScore += achievement.mScore;
					if (achievement.mAchieved) {
						achievedCount++;
						achievedScore += achievement.mScore;
					}
				}
				// The total count is the number of entries parsed, not a count sent by the server.
				callback.onAchievementsLoad(achievements, achievements.size(), totalScore, achievedCount,
						achievedScore, result);
			}
		});
	}

	/** Marks the achievement of the game achieved by the member logged in. */
	public static void reportAchievement(String achievementID, final HSPReportAchievementCB callback) {
		JSONObject params = HSPGameServerService.params("achievementID", achievementID);
		HSPGameServerService.request("achievement/reportAchievement", params, null, new HSPUiHttpResHandler() {
			public void onReceive(Object tag, HSPResult result, int statusCode, Object content) {
				callback.onAchievementReport(result);
			}
		});
	}

	public String getAchievementID() {
		return mAchievementID;
	}

	public String getTitle() {
		return mTitle;
	}

	public String getDetail() {
		return mDetail;
	}

	public int getScore() {
		return mScore;
	}

	public boolean isAchieved() {
		return mAchieved;
	}

	public String getAchievedIconURL() {
		return mAchievedIconURL;
	}

	public String getUnachievedIconURL() {
		return mUnachievedIconURL;
	}

	@Override
	public String toString() {
		// Detail and icon URLs are left out of the text.
		return "HSPAchievement[achievementID=" + mAchievementID + ", title=" + mTitle + ", score=" + mScore
				+ ", achieved=" + mAchieved + "]";
	}
}
