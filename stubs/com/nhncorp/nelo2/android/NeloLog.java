package com.nhncorp.nelo2.android;

import android.content.Context;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the Nelo log library (outside code that cannot be had): each log is sent to the Nelo
 * server given to init as one JSON object, POSTed over HTTP to http://host:port/nelo on a
 * background thread, and dropped with a warning if it cannot be sent. The object holds "level"
 * (DEBUG, INFO, WARN, ERROR, FATAL), "errorCode", "message", "location", "appId", "appVersion",
 * "userId", "time" (ms since 1970) and "custom": the custom messages as they stood when the log
 * was made. Logs made before a successful init are dropped.
 */
public final class NeloLog {

	private static final String TAG = "NeloLog";
	private static final int TIMEOUT_MS = 10000;

	private static final ExecutorService sSender = Executors.newSingleThreadExecutor(r -> {
		Thread thread = new Thread(r, TAG);
		thread.setDaemon(true);
		return thread;
	});
	private static final Map<String, String> sCustomMessages = new LinkedHashMap<String, String>();
	private static URL sServer;
	private static String sAppId;
	private static String sAppVersion;
	private static String sUserId;

	/** Sets where and as which app logs go; false if host and port make no URL. No crash log is kept, so crashLogPath is not used. */
	public static synchronized boolean init(Context context, String host, int port, String appId, String appVersion, String crashLogPath) {
		try {
			sServer = new URL("http", host, port, "/nelo");
		} catch (MalformedURLException e) {
			Log.e(TAG, "no server at " + host + ":" + port, e);
			return false;
		}
		sAppId = appId;
		sAppVersion = appVersion;
		return true;
	}

	public static synchronized void setUserID(String userId) {
		sUserId = userId;
	}

	/** Adds a field that every later log carries; a new value for the key replaces the old. */
	public static synchronized void putCustomMessage(String key, String value) {
		sCustomMessages.put(key, value);
	}

	public static void debug(String errorCode, String message, String location) {
		send("DEBUG", errorCode, message, location);
	}

	public static void info(String errorCode, String message, String location) {
		send("INFO", errorCode, message, location);
	}

	public static void warn(String errorCode, String message, String location) {
		send("WARN", errorCode, message, location);
	}

	public static void error(String errorCode, String message, String location) {
		send("ERROR", errorCode, message, location);
	}

	public static void fatal(String errorCode, String message, String location) {
		send("FATAL", errorCode, message, location);
	}

	private static synchronized void send(String level, String errorCode, String message, String location) {
		if (sServer == null) {
			Log.w(TAG, "not initialized, log dropped: " + level + " " + message);
			return;
		}
		final URL server = sServer;
		final String log;
		try {
			log = new JSONObject()
					.put("level", level)
					.put("errorCode", errorCode)
					.put("message", message)
					.put("location", location)
					.put("appId", sAppId)
					.put("appVersion", sAppVersion)
					.put("userId", sUserId)
					.put("time", System.currentTimeMillis())
					.put("custom", new JSONObject(sCustomMessages))
					.toString();
		} catch (JSONException e) {
			Log.e(TAG, "log dropped", e);
			return;
		}
		sSender.execute(() -> post(server, log));
	}

	private static void post(URL server, String log) {
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) server.openConnection();
			connection.setConnectTimeout(TIMEOUT_MS);
			connection.setReadTimeout(TIMEOUT_MS);
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
			OutputStream out = connection.getOutputStream();
			out.write(log.getBytes(StandardCharsets.UTF_8));
			out.close();
			int status = connection.getResponseCode();
			if (status / 100 != 2)
				Log.w(TAG, "log refused by " + server + ": HTTP " + status);
		} catch (IOException e) {
			Log.w(TAG, "log not sent to " + server + ": " + e);
		} finally {
			if (connection != null)
				connection.disconnect();
		}
	}
}
