package com.ixrorio.hsp.sns;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionState;
import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.auth.lnc.LncIdpInfo;
import com.ixrorio.hsp.auth.lnc.LncInfoManager;
import com.ixrorio.hsp.core.HSPUiHttpResHandler;
import com.ixrorio.hsp.oauth.HSPOAuth20;
import com.ixrorio.hsp.server.HSPGameServerService;
import com.ixrorio.hsp.ui.DialogManager;
import com.ixrorio.hsp.ui.ResourceUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The member's Facebook: a session of the game's Facebook app (the keys of the launching
 * information's "facebook"), posts to the member's wall and photos through it, and the game
 * server's answers about Facebook users who are members ("facebook/&lt;call&gt;"). The *ByUI calls
 * ask the player first. Results are of the domain "SNSSERVICE": 16385 without an open session,
 * 16389 when the player declines, 4105 without an image, 4109 when the game has no Facebook app,
 * 4097 when Facebook refuses (its message as the detail).
 */
public class HSPFacebook {

	public interface HSPFacebookFeedCB {
		void onFeed(HSPResult result);
	}

	public interface HSPFacebookFeedByUICB {
		void onFeed(HSPResult result);
	}

	public interface HSPFacebookLoginCB {
		void onLogin(HSPResult result);
	}

	public interface HSPFacebookLogoutCB {
		void onLogout(HSPResult result);
	}

	public interface HSPFacebookQueryHSPMemberNosCB {
		void onHSPMemberNosReceive(List<HSPFacebookProfile> profiles, HSPResult result);
	}

	public interface HSPFacebookRequestUserNameCB {
		void onUserNameReceive(String userName, HSPResult result);
	}

	public interface HSPFacebookSendAppRequestCB {
		void onAppRequestSend(HSPResult result);
	}

	public interface HSPFacebookUploadImageCB {
		void onImageUpload(HSPResult result);
	}

	public interface HSPFacebookUploadImageByUICB {
		void onImageUpload(HSPResult result);
	}

	public interface HSPFacebookVerifyAuthenticationCB {
		void onAuthenticationVerify(Map<String, Object> oauthInfo, HSPResult result);
	}

	static final String DOMAIN = "SNSSERVICE";

	/** What a call does with its result. */
	interface Done {
		void done(HSPResult result);
	}

	private HSPFacebook() {
	}

	/** Opens a Facebook session, unless one is open. */
	public static void login(boolean isAsync, final HSPFacebookLoginCB callback) {
		LncIdpInfo app = LncInfoManager.getIdpInfo("facebook");
		if (app == null) {
			callback.onLogin(HSPResult.getResult(DOMAIN, 4109));
			return;
		}
		if (openSession() != null) {
			callback.onLogin(HSPResult.getSuccessResult(DOMAIN));
			return;
		}
		Session.openActiveSession(ResourceUtil.getActivity(), true, app.getId(), new Session.StatusCallback() {
			private boolean mAnswered;

			public void call(Session session, SessionState state, Exception exception) {
				// the callback hears of the session's later changes too
				if (mAnswered || state == SessionState.OPENING)
					return;
				mAnswered = true;
				callback.onLogin(session.isOpened() ? HSPResult.getSuccessResult(DOMAIN)
						: HSPResult.getResult(DOMAIN, 16385, String.valueOf(exception)));
			}
		});
	}

	/** Closes the session and forgets its token. */
	public static void logout(HSPFacebookLogoutCB callback) {
		if (Session.getActiveSession() != null)
			Session.getActiveSession().closeAndClearTokenInformation();
		callback.onLogout(HSPResult.getSuccessResult(DOMAIN));
	}

	/** The open session's credentials: provider, consumer key and access token. */
	public static void verifyAuthentication(HSPFacebookVerifyAuthenticationCB callback) {
		HSPOAuth20 info = getOAuthInfo();
		if (info == null) {
			callback.onAuthenticationVerify(null, HSPResult.getResult(DOMAIN, 16385));
			return;
		}
		Map<String, Object> oauthInfo = new HashMap<String, Object>();
		oauthInfo.put("serviceProvider", info.getServiceProvider());
		oauthInfo.put("consumerKey", info.getConsumerKey());
		oauthInfo.put("accessToken", info.getAccessToken());
		callback.onAuthenticationVerify(oauthInfo, HSPResult.getSuccessResult(DOMAIN));
	}

	/** The open session's credentials, null without one. */
	public static HSPOAuth20 getOAuthInfo() {
		Session session = openSession();
		LncIdpInfo app = LncInfoManager.getIdpInfo("facebook");
		if (session == null || app == null)
			return null;
		return new HSPOAuth20("facebook", app.getId(), app.getSecret(), session.getAccessToken());
	}

	/** Posts to the member's wall: the text, a link and its caption, title, picture and media. */
	public static void feed(boolean isAsync, String description, String shareLink, String caption, String title,
			String imageURL, String mediaURL, final HSPFacebookFeedCB callback) {
		Bundle post = new Bundle();
		put(post, "message", description);
		put(post, "link", shareLink);
		put(post, "caption", caption);
		put(post, "name", title);
		put(post, "picture", imageURL);
		put(post, "source", mediaURL);
		post("me/feed", post, new Done() {
			public void done(HSPResult result) {
				callback.onFeed(result);
			}
		});
	}

	/** feed, once the player agrees to the post. */
	public static void feedByUI(final boolean isAsync, final String description, final String shareLink,
			final String caption, final String title, final String imageURL, final String mediaURL,
			final HSPFacebookFeedByUICB callback) {
		confirm(ResourceUtil.getString("hsp.sns.facebook.feed.confirm", description), new Done() {
			public void done(HSPResult result) {
				if (!result.isSuccess()) {
					callback.onFeed(result);
					return;
				}
				feed(isAsync, description, shareLink, caption, title, imageURL, mediaURL, new HSPFacebookFeedCB() {
					public void onFeed(HSPResult result) {
						callback.onFeed(result);
					}
				});
			}
		});
	}

	/** Uploads the image file to the member's photos. */
	public static void uploadImage(boolean isAsync, String imagePath, String description,
			HSPFacebookUploadImageCB callback) {
		uploadImage(isAsync, description, BitmapFactory.decodeFile(imagePath), callback);
	}

	/** Uploads the image to the member's photos, with the description. */
	public static void uploadImage(boolean isAsync, String description, Bitmap image,
			final HSPFacebookUploadImageCB callback) {
		if (image == null) {
			callback.onImageUpload(HSPResult.getResult(DOMAIN, 4105, "no image"));
			return;
		}
		Bundle photo = new Bundle();
		photo.putParcelable("picture", image);
		put(photo, "message", description);
		post("me/photos", photo, new Done() {
			public void done(HSPResult result) {
				callback.onImageUpload(result);
			}
		});
	}

	public static void uploadImageByUI(boolean isAsync, String imagePath, String description,
			HSPFacebookUploadImageByUICB callback) {
		uploadImageByUI(isAsync, description, BitmapFactory.decodeFile(imagePath), callback);
	}

	/** uploadImage, once the player agrees to the upload. */
	public static void uploadImageByUI(final boolean isAsync, final String description, final Bitmap image,
			final HSPFacebookUploadImageByUICB callback) {
		if (image == null) {
			callback.onImageUpload(HSPResult.getResult(DOMAIN, 4105, "no image"));
			return;
		}
		confirm(ResourceUtil.getString("hsp.sns.facebook.upload.confirm", description), new Done() {
			public void done(HSPResult result) {
				if (!result.isSuccess()) {
					callback.onImageUpload(result);
					return;
				}
				uploadImage(isAsync, description, image, new HSPFacebookUploadImageCB() {
					public void onImageUpload(HSPResult result) {
						callback.onImageUpload(result);
					}
				});
			}
		});
	}

	/** The name of the Facebook user, as the member of the game that the user is. */
	public static void requestUserName(String facebookID, final HSPFacebookRequestUserNameCB callback) {
		request("requestUserName", HSPGameServerService.params("facebookId", facebookID), new Answer() {
			public void receive(JSONObject answer, HSPResult result) {
				callback.onUserNameReceive(answer == null ? null : answer.optString("userName"), result);
			}
		});
	}

	/** Invites the Facebook users to the game, from the member's open session. */
	public static void sendAppRequest(List<String> facebookIDs, String message,
			final HSPFacebookSendAppRequestCB callback) {
		if (openSession() == null) {
			callback.onAppRequestSend(HSPResult.getResult(DOMAIN, 16385));
			return;
		}
		request("sendAppRequest",
				HSPGameServerService.params("facebookIds", new JSONArray(facebookIDs), "message", message),
				new Answer() {
					public void receive(JSONObject answer, HSPResult result) {
						callback.onAppRequestSend(result);
					}
				});
	}

	/** Which of the Facebook users are members, and whether each is my friend. */
	public static void queryHSPMemberNos(List<String> facebookIDs, final HSPFacebookQueryHSPMemberNosCB callback) {
		request("queryHSPMemberNos", HSPGameServerService.params("facebookIds", new JSONArray(facebookIDs)),
				new Answer() {
					public void receive(JSONObject answer, HSPResult result) {
						List<HSPFacebookProfile> profiles = new ArrayList<HSPFacebookProfile>();
						JSONArray list = answer == null ? null : answer.optJSONArray("profiles");
						for (int i = 0; list != null && i < list.length(); i++) {
							JSONObject p = list.optJSONObject(i);
							profiles.add(new HSPFacebookProfile(p.optString("facebookId"), p.optLong("memberNo"),
									p.optBoolean("myFriend")));
						}
						callback.onHSPMemberNosReceive(profiles, result);
					}
				});
	}

	/** The active session if it is open, else null. */
	private static Session openSession() {
		Session session = Session.getActiveSession();
		return session != null && session.isOpened() ? session : null;
	}

	private static void put(Bundle bundle, String name, String value) {
		if (value != null && value.length() > 0)
			bundle.putString(name, value);
	}

	private static void post(String graphPath, Bundle params, final Done done) {
		Session session = openSession();
		if (session == null) {
			done.done(HSPResult.getResult(DOMAIN, 16385));
			return;
		}
		new Request(session, graphPath, params, HttpMethod.POST, new Request.Callback() {
			public void onCompleted(Response response) {
				done.done(response.getError() == null ? HSPResult.getSuccessResult(DOMAIN)
						: HSPResult.getResult(DOMAIN, 4097, response.getError().getErrorMessage()));
			}
		}).executeAsync();
	}

	/** Asks the player; done hears success, or 16389 when the player declines. */
	static void confirm(String message, final Done done) {
		DialogInterface.OnClickListener yes = new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				done.done(HSPResult.getSuccessResult(DOMAIN));
			}
		};
		DialogInterface.OnClickListener no = new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				done.done(HSPResult.getResult(DOMAIN, 16389));
			}
		};
		DialogManager.showAlertDialogWithOkCancelButton(message, ResourceUtil.getString("hsp.sns.post"), yes, null,
				no, new DialogInterface.OnCancelListener() {
					public void onCancel(DialogInterface dialog) {
						done.done(HSPResult.getResult(DOMAIN, 16389));
					}
				});
	}

	/** What a game-server call does with the answer (null on failure) and the result. */
	private interface Answer {
		void receive(JSONObject answer, HSPResult result);
	}

	private static void request(String call, JSONObject params, final Answer answer) {
		HSPGameServerService.request("facebook/" + call, params, null, new HSPUiHttpResHandler() {
			public void onReceive(Object tag, HSPResult result, int statusCode, Object content) {
				answer.receive(result.isSuccess() ? (JSONObject) content : null, result);
			}
		});
	}
}
