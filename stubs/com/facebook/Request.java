package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the Facebook SDK's Graph API request (Facebook is not reached, there is no network):
 * a plain request that takes a post as Facebook would, and keeps nothing. "me/feed" takes a post
 * with a message or a link, "me/photos" a picture; other paths are unknown. A request of a session
 * that is not the open active one, or a post without its content, is refused with an error. The
 * callback hears the answer on the main thread.
 */
public class Request {

	public interface Callback {
		void onCompleted(Response response);
	}

	private final Session mSession;
	private final String mGraphPath;
	private final Bundle mParameters;
	private final Callback mCallback;

	public Request(Session session, String graphPath, Bundle parameters, HttpMethod httpMethod, Callback callback) {
		mSession = session;
		mGraphPath = graphPath;
		mParameters = parameters == null ? new Bundle() : parameters;
		mCallback = callback;
	}

	public void executeAsync() {
		final Response response = new Response(execute());
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (mCallback != null)
					mCallback.onCompleted(response);
			}
		});
	}

	/** Posts; returns the error, or null. */
	private FacebookRequestError execute() {
		if (mSession == null || mSession != Session.getActiveSession() || !mSession.isOpened())
			return new FacebookRequestError("An active access token must be used to query information about the current user.");
		if (mGraphPath.equals("me/feed")) {
			if (mParameters.getString("message", "").isEmpty() && mParameters.getString("link", "").isEmpty())
				return new FacebookRequestError("A post needs a message or a link.");
		} else if (mGraphPath.equals("me/photos")) {
			if (mParameters.get("picture") == null)
				return new FacebookRequestError("A photo needs a picture.");
		} else {
			return new FacebookRequestError("Unknown path components: /" + mGraphPath);
		}
		return null;
	}
}
