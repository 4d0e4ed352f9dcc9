package com.ixrorio.hsp;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.cynebex.hsp.auth.login.OneBuildLoginService;
import com.ixrorio.hsp.auth.login.HSPLoginService;
import com.ixrorio.hsp.auth.login.HSPSilosService;
import com.ixrorio.hsp.auth.login.LoginExecutor;
import com.ixrorio.hsp.core.HSPHttpResHandler;
import com.ixrorio.hsp.core.HSPInternalState;
import com.ixrorio.hsp.core.HSPResHandler;
import com.ixrorio.hsp.core.HSPThreadPoolManager;
import com.ixrorio.hsp.mashup.HSPMashupService;
import com.ixrorio.hsp.server.HSPGameServerService;
import com.ixrorio.hsp.ui.HSPUiFactory;
import com.ixrorio.hsp.ui.ResourceUtil;
import com.ixrorio.hsp.ui.UiThreadUtil;
import com.ixrorio.hsp.ui.view.profile.MyProfilePhotoCropView;
import com.ixrorio.hsp.ui.view.profile.MyProfilePhotoPickView;

import org.json.JSONObject;

import java.util.Date;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The SDK's entry point, one per process. createInstance starts the SDK for a game; the instance
 * then holds the game, the configuration, the service properties and the session, and calls the
 * before/after listeners around login, logout, account reset, mapping and withdrawal.
 */
public class HSPCore {

	public interface HSPBeforeLoginListener {
		void onBeforeLogin();
	}

	public interface HSPAfterLoginListener {
		void onAfterLogin();
	}

	public interface HSPBeforeLogoutListener {
		void onBeforeLogout();
	}

	public interface HSPAfterLogoutListener {
		void onAfterLogout();
	}

	public interface HSPBeforeResetAccountListener {
		void onBeforeResetAccount();
	}

	public interface HSPAfterResetAccountListener {
		void onAfterResetAccount();
	}

	public interface HSPBeforeMappingToAccountListener {
		void onBeforeMappingToAccount();
	}

	public interface HSPAfterMappingToAccountListener {
		void onAfterMappingToAccount();
	}

	public interface HSPAfterWithdrawAccountListener {
		void onAfterWithdrawAccount();
	}

	public interface HSPLoginCB {
		void onLogin(HSPResult result, boolean isFirstPlay);
	}

	public interface HSPLogoutCB {
		void onLogout(HSPResult result);
	}

	public interface HSPRequestServerUTCCB {
		void onServerUTCReceive(Date utc, HSPResult result);
	}

	public enum HSPLoginType {
		HSP_LOGIN_TYPE_UNKNOWN, HSP_LOGIN_TYPE_GUEST, HSP_LOGIN_TYPE_GSQAURE, HSP_LOGIN_TYPE_FACEBOOK, HSP_LOGIN_TYPE_KAKAO, HSP_LOGIN_TYPE_CREATING_ACCOUNT, HSP_LOGIN_TYPE_TOAST, HSP_LOGIN_TYPE_PAYCO, HSP_LOGIN_TYPE_GOOGLE
	}

	private static HSPCore sInstance;

	private final Activity mActivity;
	private final int mGameNo;
	private final String mGameID;
	private final String mServerKey;
	private final HSPConfiguration mConfiguration;
	private final HSPServiceProperties mServiceProperties = new HSPServiceProperties();

	private final List<HSPBeforeLoginListener> mBeforeLoginListeners = new CopyOnWriteArrayList<HSPBeforeLoginListener>();
	private final List<HSPAfterLoginListener> mAfterLoginListeners = new CopyOnWriteArrayList<HSPAfterLoginListener>();
	private final List<HSPBeforeLogoutListener> mBeforeLogoutListeners = new CopyOnWriteArrayList<HSPBeforeLogoutListener>();
	private final List<HSPAfterLogoutListener> mAfterLogoutListeners = new CopyOnWriteArrayList<HSPAfterLogoutListener>();
	private final List<HSPBeforeResetAccountListener> mBeforeResetAccountListeners = new CopyOnWriteArrayList<HSPBeforeResetAccountListener>();
	private final List<HSPAfterResetAccountListener> mAfterResetAccountListeners = new CopyOnWriteArrayList<HSPAfterResetAccountListener>();
	private final List<HSPBeforeMappingToAccountListener> mBeforeMappingToAccountListeners = new CopyOnWriteArrayList<HSPBeforeMappingToAccountListener>();
	private final List<HSPAfterMappingToAccountListener> mAfterMappingToAccountListeners = new CopyOnWriteArrayList<HSPAfterMappingToAccountListener>();
	private final List<HSPAfterWithdrawAccountListener> mAfterWithdrawAccountListeners = new CopyOnWriteArrayList<HSPAfterWithdrawAccountListener>();

	private HSPCore(Activity activity, int gameNo, String gameID, String serverKey) {
		mActivity = activity;
		mGameNo = gameNo;
		mGameID = gameID;
		mServerKey = serverKey;
		mConfiguration = HSPConfiguration.getInstance(activity);
	}

	/**
	 * Starts the SDK for the game on this activity. serverID is the game's id, serverKey its
	 * client key. Returns false without an activity.
	 */
	public static synchronized boolean createInstance(Activity activity, int gameNo, String serverID,
			String serverKey) {
		if (activity == null)
			return false;
		ResourceUtil.initialize(activity);
		sInstance = new HSPCore(activity, gameNo, serverID, serverKey);
		OneBuildLoginService.initialize(activity);
		// The photo picker of HSPUtil.getSelectedImageFromGallery and its crop screen.
		HSPUiFactory.registerUiUri("profile.myprofile.photopick", MyProfilePhotoPickView.class.getName(), "_gnbShow=false");
		HSPUiFactory.registerUiUri("profile.myprofile.photocrop", MyProfilePhotoCropView.class.getName(), "");
		HSPInternalState.setCurrentState(HSPInternalState.HSP_STATE_INITIALIZED);
		return true;
	}

	/** The instance, or null before createInstance. */
	public static HSPCore getInstance() {
		return sInstance;
	}

	public static boolean isInitialized() {
		return sInstance != null;
	}

	public Activity getGameActivity() {
		return mActivity;
	}

	public HSPConfiguration getConfiguration() {
		return mConfiguration;
	}

	public HSPServiceProperties getServiceProperties() {
		return mServiceProperties;
	}

	public int getGameNo() {
		return mGameNo;
	}

	public String getGameID() {
		return mGameID;
	}

	/** The game's client key for the login server (createInstance's serverKey). */
	public String getServerKey() {
		return mServerKey;
	}

	/** The game's version name, from its package. */
	public String getGameVersion() {
		try {
			return mActivity.getPackageManager().getPackageInfo(mActivity.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	public HSPState getState() {
		switch (HSPInternalState.getCurrentState()) {
		case HSP_STATE_MASHUP_ONLINE:
			return HSPState.HSP_STATE_ONLINE;
		case HSP_STATE_MASHUP_OFFLINE:
			return HSPState.HSP_STATE_OFFLINE;
		case HSP_STATE_UNAVAILABLE:
			return HSPState.HSP_STATE_UNAVAILABLE;
		default:
			return HSPState.HSP_STATE_INIT;
		}
	}

	/** The member logged in, -1 without a session. */
	public long getMemberNo() {
		return HSPLoginService.getMemberNo();
	}

	/** The member's id at the identity provider it logged in with. */
	public String getMemberID() {
		return HSPLoginService.getMemberIDPUserID();
	}

	/** The session's ticket for the servers, "" without a session. */
	public String getTicket() {
		return HSPSilosService.getSessionAuthData();
	}

	public String getOAuthAccessToken() {
		return HSPLoginService.getOAuthAccessToken();
	}

	public HSPLoginType loginType() {
		return HSPSilosService.getLoginType();
	}

	/**
	 * Logs in: launching check, then the login server (automatic login; with manualLogin the login
	 * screens when that fails). The callback gets the result on the UI thread, and whether the
	 * member logged in through the login screens.
	 */
	public void login(Activity activity, boolean manualLogin, final HSPLoginCB callback) {
		for (HSPBeforeLoginListener listener : mBeforeLoginListeners)
			listener.onBeforeLogin();
		HSPThreadPoolManager.execute(new LoginExecutor(activity, manualLogin, new HSPResHandler() {
			public void onReceive(Object tag, final HSPResult result, byte[] body) {
				UiThreadUtil.runOnUiThread(new Runnable() {
					public void run() {
						if (result.isSuccess()) {
							for (HSPAfterLoginListener listener : mAfterLoginListeners)
								listener.onAfterLogin();
							// What was sent to the member while away.
							HSPMessage.receive();
						}
						callback.onLogin(result, HSPLoginService.isWelcomeLogin());
					}
				});
			}
		}));
	}

	/** Ends the session; the SDK goes back to its state after creation. */
	public void logout(final HSPLogoutCB callback) {
		for (HSPBeforeLogoutListener listener : mBeforeLogoutListeners)
			listener.onBeforeLogout();
		HSPThreadPoolManager.execute(new Runnable() {
			public void run() {
				final HSPResult result = HSPLoginService.logout();
				if (result.isSuccess()) {
					HSPMashupService.stopHeartBeatTask();
					HSPInternalState.setCurrentStateWithUnlock(HSPInternalState.HSP_STATE_INITIALIZED);
				}
				UiThreadUtil.runOnUiThread(new Runnable() {
					public void run() {
						if (result.isSuccess()) {
							for (HSPAfterLogoutListener listener : mAfterLogoutListeners)
								listener.onAfterLogout();
						}
						callback.onLogout(result);
					}
				});
			}
		});
	}

	/** The game server's clock (time/utc answers {"utc": milliseconds}); null on failure. */
	public void requestServerUTC(final HSPRequestServerUTCCB callback) {
		HSPGameServerService.request("time/utc", new JSONObject(), null, new HSPHttpResHandler() {
			public void onReceive(Object tag, final HSPResult result, int statusCode, Object content) {
				final Date utc = result.isSuccess() ? new Date(((JSONObject) content).optLong("utc")) : null;
				UiThreadUtil.runOnUiThread(new Runnable() {
					public void run() {
						callback.onServerUTCReceive(utc, result);
					}
				});
			}
		});
	}

	public void addBeforeLoginListener(HSPBeforeLoginListener listener) {
		mBeforeLoginListeners.add(listener);
	}

	public void addAfterLoginListener(HSPAfterLoginListener listener) {
		mAfterLoginListeners.add(listener);
	}

	public void addBeforeLogoutListener(HSPBeforeLogoutListener listener) {
		mBeforeLogoutListeners.add(listener);
	}

	public void addAfterLogoutListener(HSPAfterLogoutListener listener) {
		mAfterLogoutListeners.add(listener);
	}

	public void addBeforeResetAccountListener(HSPBeforeResetAccountListener listener) {
		mBeforeResetAccountListeners.add(listener);
	}

	public void addAfterResetAccountListener(HSPAfterResetAccountListener listener) {
		mAfterResetAccountListeners.add(listener);
	}

	public void addBeforeMappingToAccountListener(HSPBeforeMappingToAccountListener listener) {
		mBeforeMappingToAccountListeners.add(listener);
	}

	public void addAfterMappingToAccountListener(HSPAfterMappingToAccountListener listener) {
		mAfterMappingToAccountListeners.add(listener);
	}

	public void addAfterWithdrawAccountListener(HSPAfterWithdrawAccountListener listener) {
		mAfterWithdrawAccountListeners.add(listener);
	}
}
