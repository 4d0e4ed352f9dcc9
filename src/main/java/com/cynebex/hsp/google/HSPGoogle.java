package com.cynebex.hsp.google;

import android.content.Intent;
import android.graphics.Bitmap;

import com.cynebex.hsp.auth.login.OneBuildLoginService;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.ixrorio.hsp.HSPCore;
import com.ixrorio.hsp.util.Log;

/**
 * Google Play games of the player signed in to Google (the GameHelper of OneBuildLoginService, which
 * the Google login connects): achievements, leaderboards and requests, and their screens. Until the
 * player has signed in, each call is left out and logged.
 */
public class HSPGoogle {

	private static final String TAG = "HSPGoogle";
	private static final int REQUEST_ACHIEVEMENTS = 5001;
	private static final int REQUEST_LEADERBOARDS = 5002;
	private static final int REQUEST_REQUESTS = 5003;

	private HSPGoogle() {
	}

	public static void unlockAchievement(String achievementId) {
		GoogleApiClient client = client("unlockAchievement");
		if (client != null)
			Games.Achievements.unlock(client, achievementId);
	}

	public static void incrementAchievement(String achievementId, int numSteps) {
		GoogleApiClient client = client("incrementAchievement");
		if (client != null)
			Games.Achievements.increment(client, achievementId, numSteps);
	}

	public static void showAchievements() {
		GoogleApiClient client = client("showAchievements");
		if (client != null)
			show(Games.Achievements.getAchievementsIntent(client), REQUEST_ACHIEVEMENTS);
	}

	public static void submitScore(String leaderBoardId, int score) {
		GoogleApiClient client = client("submitScore");
		if (client != null)
			Games.Leaderboards.submitScore(client, leaderBoardId, score);
	}

	public static void showLeaderBoards(String leaderBoardId) {
		GoogleApiClient client = client("showLeaderBoards");
		if (client != null)
			show(Games.Leaderboards.getLeaderboardIntent(client, leaderBoardId), REQUEST_LEADERBOARDS);
	}

	public static void showAllLeaderBoards() {
		GoogleApiClient client = client("showAllLeaderBoards");
		if (client != null)
			show(Games.Leaderboards.getAllLeaderboardsIntent(client), REQUEST_LEADERBOARDS);
	}

	/** Opens the screen that sends a request of the type (member) with the data, to players the player picks. */
	public static void sendRequests(int member, byte[] data, int requestLifetimeDays, Bitmap image,
			String description) {
		GoogleApiClient client = client("sendRequests");
		if (client != null)
			show(Games.Requests.getSendIntent(client, member, data, requestLifetimeDays, image, description),
					REQUEST_REQUESTS);
	}

	/** Opens the inbox of the requests other players sent. */
	public static void receiveRequests() {
		GoogleApiClient client = client("receiveRequests");
		if (client != null)
			show(Games.Requests.getInboxIntent(client), REQUEST_REQUESTS);
	}

	/** The connected client of the player, else null (the call is logged and left out). */
	private static GoogleApiClient client(String call) {
		GoogleApiClient client = OneBuildLoginService.isGoogleSupport()
				? OneBuildLoginService.getGameHelper().getApiClient() : null;
		if (client == null || !client.isConnected()) {
			Log.w(TAG, call + ": the player has not signed in to Google Play games");
			return null;
		}
		return client;
	}

	private static void show(Intent screen, int requestCode) {
		HSPCore.getInstance().getGameActivity().startActivityForResult(screen, requestCode);
	}
}
