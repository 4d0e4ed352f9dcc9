package com.ixrorio.hsp.sns;

import android.graphics.Bitmap;

import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.auth.lnc.LncIdpInfo;
import com.ixrorio.hsp.auth.lnc.LncInfoManager;
import com.ixrorio.hsp.core.HSPThreadPoolManager;
import com.ixrorio.hsp.core.HSPUiHttpResHandler;
import com.ixrorio.hsp.server.HSPGameServerService;
import com.ixrorio.hsp.ui.ResourceUtil;
import com.ixrorio.hsp.ui.UiThreadUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import twitter4j.StatusUpdate;
import twitter4j.Twitter;
import twitter4j.TwitterException;
import twitter4j.TwitterFactory;
import twitter4j.User;
import twitter4j.auth.AccessToken;

/**
 * The member's Twitter: a client of the game's Twitter app (the keys of the launching information's
 * "twitter") signed in to the player's account, tweets through it (text, with an image file or
 * picture), and the game server's answers about Twitter users who are members ("twitter/&lt;call&gt;").
 * The *ByUI calls ask the player first. Results are of the domain "SNSSERVICE" with the codes of
 * HSPFacebook; Twitter's refusals are 4097 with Twitter's HTTP status as the detail code.
 */
public class HSPTwitter {

	public interface HSPTwitterFeedCB {
		void onFeed(HSPResult result);
	}

	public interface HSPTwitterFeedByUICB {
		void onFeed(HSPResult result);
	}

	public interface HSPTwitterLoginCB {
		void onLogin(HSPResult result);
	}

	public interface HSPTwitterLogoutCB {
		void onLogout(HSPResult result);
	}

	public interface HSPTwitterRequestFriendInfosCB {
		void onFriendInfosReceive(List<Long> userIds, List<String> nickNames, List<String> profileImageUrls,
				HSPResult result);
	}

	public interface HSPTwitterRequestFriendListCB {
		void onFriendListReceive(List<Long> friendIds, HSPResult result);
	}

	public interface HSPTwitterRequestUserNameCB {
		void onUserNameReceive(String userName, HSPResult result);
	}

	public interface HSPTwitterVerifyAuthenticationCB {
		void onAuthenticationVerify(Map<String, Object> twitterInfo, HSPResult result);
	}

	private static final String DOMAIN = HSPFacebook.DOMAIN;

	/** The client signed in, null when the player has not signed in. */
	private static volatile Twitter sTwitter;

	/** A call to Twitter, run off the main thread; what it answers is told on the main thread. */
	private interface Call {
		Object run(Twitter twitter) throws TwitterException;
	}

	private interface Answered {
		void answer(Object value, HSPResult result);
	}

	private HSPTwitter() {
	}

	/** Signs the player in to the game's Twitter app. */
	public static void login(boolean enableModal, final HSPTwitterLoginCB callback) {
		final LncIdpInfo app = LncInfoManager.getIdpInfo("twitter");
		if (app == null) {
			callback.onLogin(HSPResult.getResult(DOMAIN, 4109));
			return;
		}
		call(new TwitterFactory().getInstance(), new Call() {
			public Object run(Twitter twitter) throws TwitterException {
				twitter.setOAuthConsumer(app.getId(), app.getSecret());
				AccessToken token = twitter.getOAuthAccessToken(twitter.getOAuthRequestToken());
				twitter.setOAuthAccessToken(token);
				sTwitter = twitter;
				return token;
			}
		}, new Answered() {
			public void answer(Object value, HSPResult result) {
				callback.onLogin(result);
			}
		});
	}

	public static void logout(HSPTwitterLogoutCB callback) {
		sTwitter = null;
		callback.onLogout(HSPResult.getSuccessResult(DOMAIN));
	}

	/** The account signed in: its user id, screen name and name. */
	public static void verifyAuthentication(final HSPTwitterVerifyAuthenticationCB callback) {
		call(sTwitter, new Call() {
			public Object run(Twitter twitter) throws TwitterException {
				User user = twitter.verifyCredentials();
				Map<String, Object> info = new HashMap<String, Object>();
				info.put("userId", user.getId());
				info.put("screenName", user.getScreenName());
				info.put("name", user.getName());
				return info;
			}
		}, new Answered() {
			@SuppressWarnings("unchecked")
			public void answer(Object value, HSPResult result) {
				callback.onAuthenticationVerify((Map<String, Object>) value, result);
			}
		});
	}

	public static void feed(boolean enableModal, String message, final HSPTwitterFeedCB callback) {
		tweet(new StatusUpdate(message), new Answered() {
			public void answer(Object value, HSPResult result) {
				callback.onFeed(result);
			}
		});
	}

	/** Tweets the message with the image file. */
	public static void feed(boolean enableModal, String message, String imagePath, final HSPTwitterFeedCB callback) {
		StatusUpdate status = image(message, imagePath);
		if (status == null) {
			callback.onFeed(HSPResult.getResult(DOMAIN, 4105, "no image " + imagePath));
			return;
		}
		tweet(status, new Answered() {
			public void answer(Object value, HSPResult result) {
				callback.onFeed(result);
			}
		});
	}

	/** Tweets the message with the picture. */
	public static void feed(boolean enableModal, String message, Bitmap image, final HSPTwitterFeedCB callback) {
		StatusUpdate status = image(message, image);
		if (status == null) {
			callback.onFeed(HSPResult.getResult(DOMAIN, 4105, "no image"));
			return;
		}
		tweet(status, new Answered() {
			public void answer(Object value, HSPResult result) {
				callback.onFeed(result);
			}
		});
	}

	public static void feedByUI(boolean enableModal, String message, HSPTwitterFeedByUICB callback) {
		tweetByUI(message, new StatusUpdate(message), callback);
	}

	public static void feedByUI(boolean enableModal, String message, String imagePath,
			HSPTwitterFeedByUICB callback) {
		tweetByUI(message, image(message, imagePath), callback);
	}

	public static void feedByUI(boolean enableModal, String message, Bitmap image, HSPTwitterFeedByUICB callback) {
		tweetByUI(message, image(message, image), callback);
	}

	/** The Twitter ids of the friends of the Twitter user who are members of the game. */
	public static void requestFriendList(String networkId, final HSPTwitterRequestFriendListCB callback) {
		request("requestFriendList", HSPGameServerService.params("networkId", networkId), new Answered() {
			public void answer(Object answer, HSPResult result) {
				callback.onFriendListReceive(longs((JSONObject) answer, "friendIds"), result);
			}
		});
	}

	/** The nicknames and pictures of the Twitter users who are members, in three lists of one length. */
	public static void requestFriendInfos(List<Long> friendIds, final HSPTwitterRequestFriendInfosCB callback) {
		request("requestFriendInfos", HSPGameServerService.params("userIds", new JSONArray(friendIds)),
				new Answered() {
					public void answer(Object value, HSPResult result) {
						JSONObject answer = (JSONObject) value;
						callback.onFriendInfosReceive(longs(answer, "userIds"), strings(answer, "nickNames"),
								strings(answer, "profileImageUrls"), result);
					}
				});
	}

	/** The name of the Twitter user, as the member of the game that the user is. */
	public static void requestUserName(String networkId, final HSPTwitterRequestUserNameCB callback) {
		request("requestUserName", HSPGameServerService.params("networkId", networkId), new Answered() {
			public void answer(Object answer, HSPResult result) {
				callback.onUserNameReceive(answer == null ? null : ((JSONObject) answer).optString("userName"),
						result);
			}
		});
	}

	/** The tweet with the image file, null when there is no such file. */
	private static StatusUpdate image(String message, String imagePath) {
		File file = imagePath == null ? null : new File(imagePath);
		if (file == null || !file.isFile())
			return null;
		StatusUpdate status = new StatusUpdate(message);
		status.setMedia(file);
		return status;
	}

	/** The tweet with the picture as PNG, null without a picture. */
	private static StatusUpdate image(String message, Bitmap image) {
		if (image == null)
			return null;
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		image.compress(Bitmap.CompressFormat.PNG, 100, png);
		StatusUpdate status = new StatusUpdate(message);
		status.setMedia("image.png", new ByteArrayInputStream(png.toByteArray()));
		return status;
	}

	private static void tweet(final StatusUpdate status, Answered answered) {
		call(sTwitter, new Call() {
			public Object run(Twitter twitter) throws TwitterException {
				twitter.updateStatus(status);
				return null;
			}
		}, answered);
	}

	/** Tweets once the player agrees; a tweet without its image (null) is refused at once. */
	private static void tweetByUI(String message, final StatusUpdate status, final HSPTwitterFeedByUICB callback) {
		if (status == null) {
			callback.onFeed(HSPResult.getResult(DOMAIN, 4105, "no image"));
			return;
		}
		HSPFacebook.confirm(ResourceUtil.getString("hsp.sns.twitter.feed.confirm", message), new HSPFacebook.Done() {
			public void done(HSPResult result) {
				if (!result.isSuccess()) {
					callback.onFeed(result);
					return;
				}
				tweet(status, new Answered() {
					public void answer(Object value, HSPResult result) {
						callback.onFeed(result);
					}
				});
			}
		});
	}

	/** Runs the call on the client off the main thread; without a client, answers 16385 at once. */
	private static void call(final Twitter twitter, final Call call, final Answered answered) {
		if (twitter == null) {
			answered.answer(null, HSPResult.getResult(DOMAIN, 16385));
			return;
		}
		HSPThreadPoolManager.execute(new Runnable() {
			public void run() {
				Object value = null;
				HSPResult result;
				try {
					value = call.run(twitter);
					result = HSPResult.getSuccessResult(DOMAIN);
				} catch (TwitterException e) {
					result = HSPResult.getResult(DOMAIN, 4097, e.getStatusCode());
				}
				final Object answer = value;
				final HSPResult done = result;
				UiThreadUtil.runOnUiThread(new Runnable() {
					public void run() {
						answered.answer(answer, done);
					}
				});
			}
		});
	}

	private static void request(String call, JSONObject params, final Answered answered) {
		HSPGameServerService.request("twitter/" + call, params, null, new HSPUiHttpResHandler() {
			public void onReceive(Object tag, HSPResult result, int statusCode, Object content) {
				answered.answer(result.isSuccess() ? content : null, result);
			}
		});
	}

	private static List<Long> longs(JSONObject answer, String name) {
		List<Long> list = new ArrayList<Long>();
		JSONArray array = answer == null ? null : answer.optJSONArray(name);
		for (int i = 0; array != null && i < array.length(); i++)
			list.add(array.optLong(i));
		return list;
	}

	private static List<String> strings(JSONObject answer, String name) {
		List<String> list = new ArrayList<String>();
		JSONArray array = answer == null ? null : answer.optJSONArray(name);
		for (int i = 0; array != null && i < array.length(); i++)
			list.add(array.optString(i));
		return list;
	}
}
