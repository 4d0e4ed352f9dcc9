package com.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

/**
 * Stand-in for the Facebook SDK's session (sign-in is not rebuilt): a plain session that lets the
 * SDK's Facebook login and mapping run with no login screen and no network. openActiveSession makes
 * a new session the active one and opens it at once; its access token is made from the app id the
 * caller passed and a random part, so every opening gives a new token. Each change of state
 * (opened, closed) reaches the caller's StatusCallback on the main thread. A closed session stays
 * the active one until the next openActiveSession.
 */
public class Session {

	public interface StatusCallback {
		void call(Session session, SessionState state, Exception exception);
	}

	private static volatile Session sActiveSession;

	private final Handler mMainHandler = new Handler(Looper.getMainLooper());
	private final String mAppId;
	private final StatusCallback mCallback;
	private SessionState mState = SessionState.OPENING;
	private String mAccessToken;

	private Session(String appId, StatusCallback callback) {
		mAppId = appId;
		mCallback = callback;
	}

	public static Session getActiveSession() {
		return sActiveSession;
	}

	/**
	 * Makes a session for appId the active one and opens it; the callback hears OPENED on the main
	 * thread. There is no login screen, so allowLoginUi changes nothing.
	 */
	public static Session openActiveSession(Activity activity, boolean allowLoginUi, String appId, StatusCallback callback) {
		final Session session = new Session(appId, callback);
		sActiveSession = session;
		session.mMainHandler.post(new Runnable() {
			public void run() {
				session.open();
			}
		});
		return session;
	}

	private void open() {
		synchronized (this) {
			// closed before it could open
			if (mState != SessionState.OPENING)
				return;
			mState = SessionState.OPENED;
			mAccessToken = mAppId + ":" + UUID.randomUUID();
		}
		mCallback.call(this, SessionState.OPENED, null);
	}

	public synchronized boolean isOpened() {
		return mState == SessionState.OPENED;
	}

	public synchronized String getAccessToken() {
		return mAccessToken;
	}

	/** Closes the session; its token is kept. */
	public void close() {
		close(false);
	}

	/** Closes the session and forgets its token. */
	public void closeAndClearTokenInformation() {
		close(true);
	}

	private void close(boolean clearToken) {
		synchronized (this) {
			if (clearToken)
				mAccessToken = null;
			if (mState == SessionState.CLOSED)
				return;
			mState = SessionState.CLOSED;
		}
		mMainHandler.post(new Runnable() {
			public void run() {
				mCallback.call(Session.this, SessionState.CLOSED, null);
			}
		});
	}

	/**
	 * The session starts no login activity, so no activity result is its own: always false.
	 */
	public boolean onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		return false;
	}
}
