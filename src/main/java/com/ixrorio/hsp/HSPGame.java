package com.ixrorio.hsp;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.ixrorio.hsp.core.HSPHttpResHandler;
import com.ixrorio.hsp.core.HSPUiHttpResHandler;
import com.ixrorio.hsp.core.HSPUiResHandler;
import com.ixrorio.hsp.core.MashupMessageUtil;
import com.ixrorio.hsp.server.HSPGameRedirectionService;
import com.ixrorio.hsp.server.HSPGameServerService;
import com.ixrorio.hsp.ui.UiThreadUtil;
import com.ixrorio.hsp.util.Log;
import com.ixrorio.hsp.xdr.hsp13.request.ReqGetReleasedGameClient3ByGameNo;
import com.ixrorio.hsp.xdr.hsp13.response.AnsGetReleasedGameClient3ByGameNo;
import com.ixrorio.hsp.xdr.hsp13.response.GameClient3;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A game of the catalogue, as released for one OS: its numbers, names, bundle id (the Android
 * package), icon and URLs. It can tell whether it is installed on this device and start it or its
 * store page.
 */
public class HSPGame {

	private static final String TAG = "HSPGame";
	private static final String OS_TYPE = "ANDROID";

	public interface HSPLoadGamesCB {
		void onGamesLoad(List<HSPGame> games, HSPResult result);
	}

	private final GameClient3 mClient;

	private HSPGame(GameClient3 client) {
		mClient = client;
	}

	/** A page of the released games, by game number (game/loadGames answers {"games": [client…]}). */
	public static void loadGames(int offset, int limit, final HSPLoadGamesCB callback) {
		JSONObject params = HSPGameServerService.params("offset", offset, "limit", limit);
		HSPGameServerService.request("game/loadGames", params, null, new HSPUiHttpResHandler() {
			public void onReceive(Object tag, HSPResult result, int statusCode, Object content) {
				if (!result.isSuccess()) {
					callback.onGamesLoad(null, result);
					return;
				}
				List<HSPGame> games = new ArrayList<HSPGame>();
				JSONArray list = ((JSONObject) content).optJSONArray("games");
				for (int i = 0; list != null && i < list.length(); i++) {
					games.add(new HSPGame(client(list.optJSONObject(i))));
				}
				callback.onGamesLoad(games, result);
			}
		});
	}

	/**
	 * The games of these numbers, one request each; a game with no released client is left out.
	 * Each game is its Android client, else its first one.
	 */
	public static void loadGames(List<Integer> gameNos, final HSPLoadGamesCB callback) {
		final HSPGame[] games = new HSPGame[gameNos.size()];
		final HSPResult[] failure = new HSPResult[1];
		final int[] left = { gameNos.size() };
		if (left[0] == 0) {
			UiThreadUtil.runOnUiThread(new Runnable() {
				public void run() {
					callback.onGamesLoad(new ArrayList<HSPGame>(), HSPResult.getSuccessResult("MASHUP"));
				}
			});
		}
		for (int i = 0; i < games.length; i++) {
			final int index = i;
			ReqGetReleasedGameClient3ByGameNo req = new ReqGetReleasedGameClient3ByGameNo();
			MashupMessageUtil.makeHeader(req.header);
			req.gameNo = gameNos.get(i);
			MashupMessageUtil.request(req, new HSPUiResHandler() {
				public void onReceive(Object tag, HSPResult result, byte[] body) {
					AnsGetReleasedGameClient3ByGameNo ans = new AnsGetReleasedGameClient3ByGameNo();
					if (result.isSuccess() && !MashupMessageUtil.load(ans, body))
						result = HSPResult.getResult("MASHUP", 4097);
					else if (result.isSuccess() && ans.header.status != 0)
						result = HSPResult.getResult("MASHUP", ans.header.status);
					if (!result.isSuccess()) {
						failure[0] = result;
					} else if (!ans.gameClientList.isEmpty()) {
						GameClient3 chosen = (GameClient3) ans.gameClientList.get(0);
						for (Object client : ans.gameClientList) {
							if (OS_TYPE.equals(((GameClient3) client).osType))
								chosen = (GameClient3) client;
						}
						games[index] = new HSPGame(chosen);
					}
					if (--left[0] > 0)
						return;
					if (failure[0] != null) {
						callback.onGamesLoad(null, failure[0]);
						return;
					}
					List<HSPGame> loaded = new ArrayList<HSPGame>(Arrays.asList(games));
					loaded.removeAll(Arrays.asList((HSPGame) null));
					callback.onGamesLoad(loaded, HSPResult.getSuccessResult("MASHUP"));
				}
			});
		}
	}

	private static GameClient3 client(JSONObject json) {
		GameClient3 client = new GameClient3();
		client.gameNo = json.optInt("gameNo");
		client.gameID = json.optString("gameID", null);
		client.gameName = json.optString("gameName", null);
		client.osType = json.optString("osType", null);
		client.bundleID = json.optString("bundleID", null);
		client.gameIconURL = json.optString("gameIconURL", null);
		client.adminMemberNo = json.optLong("adminMemberNo");
		client.customURL = json.optString("customURL", null);
		client.redirectionURL = json.optString("redirectionURL", null);
		client.statusCode = json.optString("statusCode", null);
		return client;
	}

	public int getGameNo() {
		return mClient.gameNo;
	}

	public String getGameID() {
		return mClient.gameID;
	}

	public String getGameName() {
		return mClient.gameName;
	}

	public String getBundleID() {
		return mClient.bundleID;
	}

	public String getGameIconURL() {
		return mClient.gameIconURL;
	}

	public long getAdminMemberNo() {
		return mClient.adminMemberNo;
	}

	public String getCustomURL() {
		return mClient.customURL;
	}

	public String getRedirectionURL() {
		return mClient.redirectionURL;
	}

	public String getStatusCode() {
		return mClient.statusCode;
	}

	/** Whether this is a client for Android. */
	public boolean isSupported() {
		return OS_TYPE.equals(mClient.osType);
	}

	/** Whether the package of the bundle id is installed on this device. */
	public boolean isInstalled() {
		try {
			HSPCore.getInstance().getGameActivity().getPackageManager().getPackageInfo(mClient.bundleID, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/** Starts the installed game with param as the "param" extra; false when it is not installed. */
	public boolean launchApp(String param) {
		return launchApp(HSPCore.getInstance().getGameActivity(), param);
	}

	private boolean launchApp(Activity activity, String param) {
		Intent intent = activity.getPackageManager().getLaunchIntentForPackage(mClient.bundleID);
		if (intent == null)
			return false;
		intent.putExtra("param", param);
		return redirect(activity, intent, param);
	}

	/** Opens the game's page in the market, param as the referrer. */
	public boolean launchStore(String param) {
		return launchStore(HSPCore.getInstance().getGameActivity(), param);
	}

	private boolean launchStore(Activity activity, String param) {
		return redirect(activity, new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + mClient.bundleID
				+ (param == null || param.isEmpty() ? "" : "&referrer=" + Uri.encode(param)))), param);
	}

	/** Starts the game or its store page and tells the launching server that this game sent the player there. */
	private boolean redirect(Activity activity, Intent intent, String param) {
		if (!start(activity, intent))
			return false;
		HSPGameRedirectionService.requestGameRedirectionInfo(mClient.gameNo, param, new HSPHttpResHandler() {
			public void onReceive(Object tag, HSPResult result, int statusCode, Object content) {
				Log.d(TAG, "game redirection to " + mClient.gameNo + ": " + result);
			}
		});
		return true;
	}

	/** Starts the game when it is installed, else its store page. */
	public boolean launchAppOrStore(Activity activity, String param) {
		return launchApp(activity, param) || launchStore(activity, param);
	}

	private static boolean start(Activity activity, Intent intent) {
		try {
			activity.startActivity(intent);
			return true;
		} catch (ActivityNotFoundException e) {
			Log.e(TAG, "no activity for " + intent, e);
			return false;
		}
	}

	@Override
	public String toString() {
		return "HSPGame[gameNo=" + mClient.gameNo + ", gameID=" + mClient.gameID + ", gameName=" + mClient.gameName
				+ ", bundleID=" + mClient.bundleID + ", osType=" + mClient.osType + ", statusCode="
				+ mClient.statusCode + "]";
	}
}
