package com.google.example.games.basegameutils;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Stand-in for the Google Play games sample's sign-in helper (Google sign-in is not rebuilt): a
 * plain helper that lets the SDK's Google login run with no account picker and no network. Signing
 * in (onStart while connect-on-start is set, or beginUserInitiatedSignIn) connects its
 * GoogleApiClient as this app's player, "player@" and the package name, and the listener hears of
 * it on the main thread; onStop and signOut disconnect it. It starts no activity of its own, so
 * sign-in is never cancelled or failed by it and it shows no error dialogs.
 */
public class GameHelper {

	public interface GameHelperListener {
		void onSignInFailed();

		void onSignInSucceeded();
	}

	private static final String TAG = "GameHelper";

	private final Handler mMainHandler = new Handler(Looper.getMainLooper());
	private final GoogleApiClient mApiClient;
	private Activity mActivity;
	private GameHelperListener mListener;
	private boolean mDebugLog;
	private boolean mConnecting;
	private boolean mConnectOnStart = true;
	private boolean mUserInitiatedSignIn;
	private boolean mSignInCancelled;
	private ConnectionResult mConnectionResult;

	/** clients names the game services asked for; the one client here serves them all. */
	public GameHelper(Activity activity, int clients) {
		mActivity = activity;
		mApiClient = new GoogleApiClient(activity);
	}

	public synchronized void enableDebugLog(boolean enabled) {
		mDebugLog = enabled;
	}

	public synchronized void setup(GameHelperListener listener) {
		mListener = listener;
	}

	public synchronized boolean isSetupDone() {
		return mListener != null;
	}

	public synchronized GoogleApiClient getApiClient() {
		return mApiClient;
	}

	/** The activity has started: signs in if connect-on-start is set and the client is not connected. */
	public synchronized void onStart(Activity activity) {
		mActivity = activity;
		if (mConnectOnStart && !mApiClient.isConnected())
			connect();
	}

	public synchronized void onStop() {
		debugLog("onStop: disconnecting");
		mConnecting = false;
		mApiClient.disconnect();
	}

	public synchronized void signOut() {
		debugLog("signOut");
		mConnecting = false;
		mUserInitiatedSignIn = false;
		mApiClient.disconnect();
	}

	/** Signs in at the user's request; a client already connected signs in again, and success is reported. */
	public synchronized void beginUserInitiatedSignIn() {
		mUserInitiatedSignIn = true;
		mSignInCancelled = false;
		if (!mConnecting)
			connect();
	}

	private void connect() {
		debugLog("connecting");
		mConnecting = true;
		mMainHandler.post(new Runnable() {
			public void run() {
				GameHelperListener listener;
				synchronized (GameHelper.this) {
					// stopped or signed out before it connected
					if (!mConnecting)
						return;
					mConnecting = false;
					mUserInitiatedSignIn = false;
					mApiClient.connect("player@" + mActivity.getPackageName());
					debugLog("connected as " + mApiClient.getAccountName());
					listener = mListener;
				}
				if (listener != null)
					listener.onSignInSucceeded();
			}
		});
	}

	public synchronized boolean isConnecting() {
		return mConnecting;
	}

	public synchronized boolean isConnectOnStart() {
		return mConnectOnStart;
	}

	public synchronized void setConnectOnStart(boolean connectOnStart) {
		mConnectOnStart = connectOnStart;
	}

	public synchronized boolean isUserInitiatedSignIn() {
		return mUserInitiatedSignIn;
	}

	public synchronized boolean isSignInCancelled() {
		return mSignInCancelled;
	}

	public synchronized void setSignInCancelled(boolean signInCancelled) {
		mSignInCancelled = signInCancelled;
	}

	public synchronized ConnectionResult getConnectionResult() {
		return mConnectionResult;
	}

	public synchronized void setConnectionResult(ConnectionResult connectionResult) {
		mConnectionResult = connectionResult;
	}

	/** The helper shows no error dialogs, so there is nothing to turn on or off. */
	public void setShowErrorDialogs(boolean showErrorDialogs) {
	}

	/** The helper starts no activity, so no activity result is its own. */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	private void debugLog(String message) {
		if (mDebugLog)
			Log.d(TAG, message);
	}
}
