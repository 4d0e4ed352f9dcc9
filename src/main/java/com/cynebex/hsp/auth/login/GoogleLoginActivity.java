/*
 * Signs the user in to Google through the GameHelper shared by OneBuildLoginService, then
 * exchanges the signed-in account for an OAuth token and logs in to the server with it. onCreate
 * sets the helper up, and onStart either connects it or starts a user-initiated sign-in.
 * onSignInSucceeded runs the token exchange off the main thread, and the server callback either
 * opens a login web view at the returned redirect URL or ends the flow. A static instance guarded
 * by lock lets requestDestroy finish the activity from callbacks, and every outcome is reported to
 * the caller through setResult codes.
 */
package com.cynebex.hsp.auth.login;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;

import com.google.android.gms.auth.GoogleAuthUtil;
import com.google.android.gms.auth.UserRecoverableAuthException;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.plus.Plus;
import com.google.example.games.basegameutils.GameHelper;
import com.ixrorio.hsp.auth.lnc.LncIdpInfo;
import com.ixrorio.hsp.auth.lnc.LncInfoManager;
import com.ixrorio.hsp.auth.login.HSPSilosService;
import com.ixrorio.hsp.ui.DialogManager;
import com.ixrorio.hsp.ui.HSPUiFactory;
import com.ixrorio.hsp.ui.HSPUiLauncher;
import com.ixrorio.hsp.ui.HSPUiUri;
import com.ixrorio.hsp.ui.ResourceUtil;
import com.ixrorio.hsp.util.Log;
import com.ixrorio.hsp.util.PreferenceUtil;
import com.ixrorio.hsp.util.StringUtil;
import com.cynebex.hsp.auth.login.view.GoogleLoginView;

import org.json.JSONException;
import org.json.JSONObject;

public class GoogleLoginActivity extends Activity implements GameHelper.GameHelperListener {
    private static final String TAG = "GoogleLoginActivity";
	/**
	 * Holds the most recently created activity. onCreate sets it without taking lock, and
	 * requestDestroy clears it.
	 */
	private static Activity instance;
	private static final Object lock = new Object();

    /**
     * Codes handed to setResult. REQUEST_CODE_TOKEN_AUTH is both the consent request code and the
     * result code for a finished token login, and ERROR_CODE_GOOGLE_PLAY_SERVICE is checked as a
     * request code in onActivityResult.
     */
    public static final int ERROR_CODE_GOOGLE_LOGIN = 300;
	public static final int ERROR_CODE_TOKEN_AUTH = 200;
	public static final int ERROR_CODE_GOOGLE_PLAY_SERVICE = 400;
	public static final int REQUEST_CODE_TOKEN_AUTH = 100;

	/**
	 * The check and clear happen under lock, so a second call, or a call after a finish, does
	 * nothing instead of finishing twice.
	 */
	public static void requestDestroy() {
		Log.d(TAG, "requestDestroy");
		synchronized (lock) {
			if (instance!=null) {
				instance.finish();
				instance = null;
			}
		}
	}

	/**
	 * Retrieves a Google token for the signed-in account and logs in to the
	 * server with it.
	 */
	void getAndUseAuthTokenBlocking() {
        Log.d(TAG, "getAndUseAuthTokenBlocking");
        try {
			// The cached token is cleared first, so getToken issues a fresh one rather than
			// returning the saved one, which may be stale.
			if (PreferenceUtil.getPreferences().getString("silos.login.google.accesstoken", null) != null) {
				// Token initialize
				GoogleAuthUtil.clearToken(this, PreferenceUtil.getPreferences().getString("silos.login.google.accesstoken", null));
			}
			String scopes = "oauth2:https://www.googleapis.com/auth/plus.login https://www.googleapis.com/auth/plus.me profile";
			// GoogleAuthUtil.getToken blocks on the network and may not run on the main thread,
			// which is why callers go through getAndUseAuthTokenInAsyncTask. The account comes
			// from the connected API client.
			String token = GoogleAuthUtil.getToken(this, Plus.AccountApi.getAccountName(getApiClient()), scopes);
			PreferenceUtil.savePreference("silos.login.google.accesstoken", token);

			LncIdpInfo info = LncInfoManager.getIdpInfo("google");
			String snsClientId = info.getId();
			String clientId = info.getClientId();

			// Only the token is URL-encoded; the client ids are appended as they are.
			String loginUrl = (String) LncInfoManager.getLoginUrlMap().get("toastLoginUrl_US");
			loginUrl += "tokenLogin.nhn?agreeYn=N&returnType=JSON&snsCd=google&clientId=" + clientId + "&snsClientId="
					+ snsClientId + "&snsToken=" + StringUtil.getUrlEncodedString(token);
			String type = GoogleLoginView.type;
			Log.d(TAG, "type:[" + type + "] overwrite:[" + GoogleLoginView.overwriteYN + "]");
			// For example, type "mapping" with overwriteYN "y" gives OVERWRITE_MAPPING, and
			// "mapping" with "N" gives MAPPING. Any other type, including null, gives LOGIN.
			final LoginUtil.LoginType loginType = "mapping".equals(type) ? (GoogleLoginView.overwriteYN
					.equalsIgnoreCase("Y") ? LoginUtil.LoginType.OVERWRITE_MAPPING : LoginUtil.LoginType.MAPPING)
					: LoginUtil.LoginType.LOGIN;

			LoginUtil.loginByOAuthWithTokenUrl(loginUrl, loginType, new LoginUtil.OAuthLoginCallback() {
                @Override
                public void onClick(JSONObject result) {
					Log.d(TAG, "there is error in getOAuthToken");
					// A null result means the server login failed: views close,
					// LoginUtil.mResultObj is published as the login result, and Google is signed
					// out.
					if (result == null) {
						HSPUiLauncher.getInstance().closeAllView();
						HSPSilosService.setLoginResult(LoginUtil.mResultObj);
						OneBuildLoginService.googleLogout();
						LoginUtil.setGGLoginResultType(LoginUtil.GGLoginResultType.INIT);
					} else {
						try {
							HSPUiLauncher.getInstance().closeAllView();
							LoginUtil.setGGLoginResultType(LoginUtil.GGLoginResultType.INIT);
							// The activity's result is set and it is finished before the web view
							// is launched, so the web view continues the login with the redirect
							// URL and the chosen login type.
							setResult(REQUEST_CODE_TOKEN_AUTH, getIntent());
							requestDestroy();
							HSPUiUri uiUri = HSPUiFactory.getUiUri("auth.login.webview");
							uiUri.setParameter("weburl", result.getString("redirectURL"));
							uiUri.setParameter("LoginType", String.valueOf(loginType.getValue()));
							uiUri.setParameter("oAuthProviderName", "google");
							uiUri.setParameter("_closecurrentview", "true");
							uiUri.setParameter("_topbarShow", "true");
							DialogManager.closeAllProgressDialog();
							HSPUiLauncher.getInstance().launch(uiUri);
						} catch (JSONException e) {
							HSPUiLauncher.getInstance().closeAllView();
							HSPSilosService.setLoginResult(LoginUtil.mResultObj);
							OneBuildLoginService.googleLogout();
							LoginUtil.setGGLoginResultType(LoginUtil.GGLoginResultType.INIT);
						}
					}

				}

				@Override
				public void onOAuthLoginListener() {
					// Ends the activity with the token-auth result code without opening a web
					// view.
					Log.d(TAG, "onOAuthLoginListener");
					LoginUtil.setGGLoginResultType(LoginUtil.GGLoginResultType.INIT);
					setResult(REQUEST_CODE_TOKEN_AUTH, getIntent());
					requestDestroy();
				}
			});
		} catch (UserRecoverableAuthException e) {
			Log.e(TAG, "GET TOKEN ERROR", e);
			// The user must consent first: onActivityResult asks for the token again once given.
			startActivityForResult(e.getIntent(), REQUEST_CODE_TOKEN_AUTH);
		} catch (Exception e) {
			Log.e(TAG, "GET TOKEN ERROR", e);
			setResult(ERROR_CODE_TOKEN_AUTH, getIntent());
			LoginUtil.setGGLoginResultType(LoginUtil.GGLoginResultType.INIT);
			requestDestroy();
		}
	}

	/** 백그라운드 스레드에서 토큰 인증을 수행함 */
	void getAndUseAuthTokenInAsyncTask() {
		Log.d(TAG, "getAndUseAuthTokenInAsyncTask");
		// The whole token exchange runs in doInBackground, and the task always returns null, so
		// its result is not used.
		AsyncTask<Void, Void, Exception> task = new AsyncTask<Void, Void, Exception>() {
			@Override
			protected Exception doInBackground(Void... params) {
				try {
					getAndUseAuthTokenBlocking();
				} catch (Exception e) {
					setResult(ERROR_CODE_TOKEN_AUTH, getIntent());
					finish();
				}
				return null;
			}
		};
		task.execute((Void) null);
	}

	/**
	 * The client belongs to the shared GameHelper, so its connection state outlives this activity.
	 */
	protected GoogleApiClient getApiClient() {
		return OneBuildLoginService.getGameHelper().getApiClient();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.d(TAG, "onActivityResult : requestCode : " + requestCode + " resultCode : " + resultCode);
		Log.d(TAG, "onActivityResult : " + OneBuildLoginService.getGameHelper().isConnecting());
		// REQUEST_CODE_TOKEN_AUTH with the consent given restarts token retrieval; the Play Services
		// code, or any other result arriving when GameHelper is not connecting (a consent refused),
		// ends the activity with ERROR_CODE_GOOGLE_LOGIN.
		if (requestCode == REQUEST_CODE_TOKEN_AUTH && resultCode == RESULT_OK) {
			getAndUseAuthTokenInAsyncTask();
		} else if (requestCode == ERROR_CODE_GOOGLE_PLAY_SERVICE) {
			setResult(ERROR_CODE_GOOGLE_LOGIN, getIntent());
			finish();
		} else if (!OneBuildLoginService.getGameHelper().isConnecting()) {
			setResult(ERROR_CODE_GOOGLE_LOGIN, getIntent());
			finish();
		} else {
			// Hand the result to GameHelper without showing its error dialogs
			super.onActivityResult(requestCode, resultCode, data);
			// Error dialogs are switched off only for this hand-off and switched back on right
			// after.
			OneBuildLoginService.getGameHelper().setShowErrorDialogs(false);
			OneBuildLoginService.getGameHelper().onActivityResult(requestCode, resultCode, data);
			OneBuildLoginService.getGameHelper().setShowErrorDialogs(true);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.d(TAG, "onCreate");

		setContentView(ResourceUtil.getLayout("hsp_auth_toast_facebook_mapping_translucent"));

		// Each new creation replaces the reference, so requestDestroy finishes the latest
		// instance.
		instance = this;

		// The GameHelper is shared, so setup runs once only and later activities reuse it.
		if (!OneBuildLoginService.getGameHelper().isSetupDone())
			OneBuildLoginService.getGameHelper().setup(this);
	}

	@Override
	protected void onDestroy() {
		Log.d(TAG, "onDestroy");
		super.onDestroy();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		Log.d(TAG, "onNewIntent");
		if (intent != null) {
			// Storing the new intent matters because later setResult calls pass getIntent back to
			// the caller.
			setIntent(intent);
		}
	}

	@Override
	protected void onResume() {
		Log.d(TAG, "onResume");
		super.onResume();
		// If the user cancelled sign-in while away, for example on a Google account screen, the
		// activity ends with ERROR_CODE_GOOGLE_LOGIN when it returns.
		if (OneBuildLoginService.getGameHelper().isSignInCancelled()) {
			setResult(ERROR_CODE_GOOGLE_LOGIN, getIntent());
			requestDestroy();
		}
	}

	@Override
	public void onSignInFailed() {
		Log.d(TAG, "onSignInFailed");
		setResult(ERROR_CODE_GOOGLE_LOGIN, getIntent());
		requestDestroy();
	}

	@Override
	public void onSignInSucceeded() {
		Log.d(TAG, "onSignInSucceeded");
		// Marks the flow before the token exchange starts. The exit paths of
		// getAndUseAuthTokenBlocking, except the consent request, reset it to INIT.
		LoginUtil.setGGLoginResultType(LoginUtil.GGLoginResultType.NOT_HSP_LOGIN);
		try {
			synchronized (lock) {
				getAndUseAuthTokenInAsyncTask();
			}
		} catch (Exception e) {
			setResult(ERROR_CODE_TOKEN_AUTH, getIntent());
			finish();
		}
	}

	@Override
	protected void onStart() {
		Log.d(TAG, "onStart");
		super.onStart();
		Log.d(TAG, "isConnected() : " + getApiClient().isConnected());
		Log.d(TAG, "isConnectOnStart() : " + OneBuildLoginService.getGameHelper().isConnectOnStart());
		Log.d(TAG, "isUserInitiatedSignIn() : " + OneBuildLoginService.getGameHelper().isUserInitiatedSignIn());
		// A helper set to connect on start but not yet connected is left to connect itself. An
		// already connected client, or one where no user sign-in has started, begins a
		// user-initiated sign-in. Otherwise a sign-in is already under way and nothing is done.
		if (OneBuildLoginService.getGameHelper().isConnectOnStart() && !getApiClient().isConnected()) {
			OneBuildLoginService.getGameHelper().onStart(this);
		} else if (getApiClient().isConnected()) {
			OneBuildLoginService.getGameHelper().beginUserInitiatedSignIn();
		} else if (!OneBuildLoginService.getGameHelper().isUserInitiatedSignIn()) {
			OneBuildLoginService.getGameHelper().beginUserInitiatedSignIn();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
}
