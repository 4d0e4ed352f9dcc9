package com.google.android.gms.games;

import android.content.Intent;
import android.graphics.Bitmap;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for Google Play games services (sign-in is not rebuilt, Google is not reached). The SDK
 * looks the class up by name (OneBuildLoginService) to learn that Google sign-in is built in, as it
 * is through the GameHelper stand-in. Achievements, Leaderboards and Requests keep the data of the
 * client's account in memory (the achievements unlocked and the steps of others, the best score on
 * each leaderboard) and make the intents of the games screens: a plain activity of the stand-in
 * (GamesScreen) that lists that data. A client that is not connected throws, as the service does.
 */
public final class Games {

	public static final Achievements Achievements = new Achievements();
	public static final Leaderboards Leaderboards = new Leaderboards();
	public static final Requests Requests = new Requests();

	/** An account's values by id, in id order. */
	private static Map<String, Long> of(Map<String, Map<String, Long>> data, GoogleApiClient client) {
		connected(client);
		return data.computeIfAbsent(client.getAccountName(), k -> new TreeMap<String, Long>());
	}

	private static void connected(GoogleApiClient client) {
		if (!client.isConnected())
			throw new IllegalStateException("GoogleApiClient is not connected yet.");
	}

	private static Intent screen(GoogleApiClient client, String title, List<String> lines) {
		return new Intent(client.getContext(), GamesScreen.class)
				.setAction("com.google.android.gms.games." + title.toUpperCase().replace(' ', '_'))
				.putExtra(GamesScreen.TITLE, title)
				.putExtra(GamesScreen.LINES, lines.toArray(new String[0]));
	}

	public static final class Achievements {
		private static final long UNLOCKED = -1;
		private final Map<String, Map<String, Long>> mSteps = new ConcurrentHashMap<String, Map<String, Long>>();

		public synchronized void unlock(GoogleApiClient client, String id) {
			of(mSteps, client).put(id, UNLOCKED);
		}

		/** Adds steps to an achievement not yet unlocked. */
		public synchronized void increment(GoogleApiClient client, String id, int numSteps) {
			Map<String, Long> steps = of(mSteps, client);
			if (steps.getOrDefault(id, 0L) != UNLOCKED)
				steps.put(id, steps.getOrDefault(id, 0L) + numSteps);
		}

		public synchronized Intent getAchievementsIntent(GoogleApiClient client) {
			List<String> lines = new ArrayList<String>();
			for (Map.Entry<String, Long> e : of(mSteps, client).entrySet())
				lines.add(e.getKey() + ": " + (e.getValue() == UNLOCKED ? "unlocked" : e.getValue() + " steps"));
			return screen(client, "Achievements", lines);
		}
	}

	public static final class Leaderboards {
		private final Map<String, Map<String, Long>> mBest = new ConcurrentHashMap<String, Map<String, Long>>();

		/** Keeps the score if it beats the account's best on the leaderboard. */
		public synchronized void submitScore(GoogleApiClient client, String leaderboardId, long score) {
			of(mBest, client).merge(leaderboardId, score, Math::max);
		}

		public synchronized Intent getLeaderboardIntent(GoogleApiClient client, String leaderboardId) {
			Long best = of(mBest, client).get(leaderboardId);
			List<String> lines = new ArrayList<String>();
			lines.add(client.getAccountName() + ": " + (best == null ? "no score" : best));
			return screen(client, "Leaderboard " + leaderboardId, lines);
		}

		public synchronized Intent getAllLeaderboardsIntent(GoogleApiClient client) {
			List<String> lines = new ArrayList<String>();
			for (Map.Entry<String, Long> e : of(mBest, client).entrySet())
				lines.add(e.getKey() + ": " + e.getValue());
			return screen(client, "Leaderboards", lines);
		}
	}

	/** Gifts and wishes between players; no other player is here, so the inbox stays empty. */
	public static final class Requests {
		public Intent getSendIntent(GoogleApiClient client, int type, byte[] data, int requestLifetimeDays,
				Bitmap icon, String description) {
			connected(client);
			List<String> lines = new ArrayList<String>();
			lines.add((type == 1 ? "gift" : type == 2 ? "wish" : "request type " + type) + ": " + description + " ("
					+ (data == null ? 0 : data.length) + " bytes, " + requestLifetimeDays + " days, icon "
					+ (icon == null ? "none" : icon.getWidth() + "x" + icon.getHeight()) + ")");
			return screen(client, "Send a request", lines);
		}

		public Intent getInboxIntent(GoogleApiClient client) {
			connected(client);
			return screen(client, "Requests", new ArrayList<String>());
		}
	}
}
