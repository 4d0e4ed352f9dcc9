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
import com.ixrorio.hsp.referrer.InstallReceiver;
import com.ixrorio.hsp.server.HSPGameServerService;
import com.ixrorio.hsp.ui.HSPUiFactory;
import com.ixrorio.hsp.ui.ResourceUtil;
import com.ixrorio.hsp.ui.UiThreadUtil;
import com.ixrorio.hsp.ui.view.profile.MyProfilePhotoCropView;
import com.ixrorio.hsp.ui.view.profile.MyProfilePhotoPickView;
import com.ixrorio.hsp.ui.AppBundle;
import com.ixrorio.hsp.ui.view.HSPWebView;
import com.ixrorio.hsp.webclient.HSPWebClientHandlerManager;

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

	public interface HSPRequestChangeGuestMemberNoCB {
		void onChangeGuestMemberNo(HSPResult result);
	}

	public interface HSPRequestMappingToAccountCB {
		void onIdpIDMap(HSPResult result);
	}

	/** memberNo: the member the account is mapped to, another member's when it was mapped before. */
	public interface HSPReMappingAndMemberNoCB {
		void onIdpIDMap(HSPResult result, long memberNo);
	}

	public interface HSPResetAccountCB {
		void onAccountReset(HSPResult result);
	}

	public interface HSPSuspendCB {
		void onSuspend(HSPResult result);
	}

	public interface HSPWithdrawAccountCB {
		void onAccountWithdraw(HSPResult result);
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
		HSPWebClientHandlerManager.initialize(activity);
		HSPWebView.registerUiUris();
		// The install referrer stored by its receiver is reported after each login.
		InstallReceiver.initialize(activity);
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
	public void login(Activity activity, boolean manualLogin, HSPLoginCB callback) {
		beforeLogin();
		HSPThreadPoolManager.execute(new LoginExecutor(activity, manualLogin, loginHandler(callback)));
	}

	/** Logs in with this identity provider, through its login screen when it has no session yet. */
	public void login(Activity activity, HSPOAuthProvider provider, HSPLoginCB callback) {
		beforeLogin();
		HSPThreadPoolManager.execute(new LoginExecutor(activity, provider.getValue(), loginHandler(callback)));
	}

	/** The SDK is busy until the login ends: a login screen closed by the user answers the login. */
	private void beforeLogin() {
		for (HSPBeforeLoginListener listener : mBeforeLoginListeners)
			listener.onBeforeLogin();
		HSPLoginService.setWelcomeLogin(false);
		HSPInternalState.lock();
	}

	private HSPResHandler loginHandler(final HSPLoginCB callback) {
		return new HSPResHandler() {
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
		};
	}

	/** Ends the session; the SDK goes back to its state after creation. */
	public void logout(final HSPLogoutCB callback) {
		for (HSPBeforeLogoutListener listener : mBeforeLogoutListeners)
			listener.onBeforeLogout();
		HSPThreadPoolManager.execute(new Runnable() {
			public void run() {
				final HSPResult result = endSession(HSPLoginService.logout());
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

	/** Maps the member to an account through the mapping page (an Ixrorio account). */
	public void requestMappingToAccount(HSPRequestMappingToAccountCB callback) {
		requestMappingToAccount(HSPMappingType.IXRORIO, callback);
	}

	/** Maps the member to an account of the type, through the mapping page of the type. */
	public void requestMappingToAccount(final HSPMappingType type, final HSPRequestMappingToAccountCB callback) {
		runMapping(new AccountTask() {
			HSPResult execute() {
				return HSPLoginService.mappingToAccount(type);
			}

			void answer(HSPResult result) {
				callback.onIdpIDMap(result);
			}
		});
	}

	/**
	 * Maps with the overwrite choice (where the domain offers it; elsewhere 4109). The callback gets
	 * the member the account is mapped to: this one, or the other member that had it already.
	 */
	public void requestMappingToAccount(final HSPMappingType type, final boolean overwrite,
			final HSPReMappingAndMemberNoCB callback) {
		runMapping(new AccountTask() {
			HSPResult execute() {
				HSPResult result = HSPLoginService.mappingToAccount(type, overwrite ? "Y" : "N");
				return result != null ? result : HSPResult.getResult("LOGINSERVICE", 4109);
			}

			void answer(HSPResult result) {
				Object other = AppBundle.getBundle("ALREADY_MEMBERNO");
				boolean mappedBefore = result.getCode() == 1310828 || result.getCode() == 1310829;
				callback.onIdpIDMap(result, mappedBefore && other instanceof Long ? (Long) other : getMemberNo());
			}
		});
	}

	private void runMapping(final AccountTask task) {
		for (HSPBeforeMappingToAccountListener listener : mBeforeMappingToAccountListeners)
			listener.onBeforeMappingToAccount();
		HSPThreadPoolManager.execute(new AccountTask() {
			HSPResult execute() {
				HSPInternalState.lock();
				try {
					return task.execute();
				} finally {
					HSPInternalState.unlock();
				}
			}

			void answer(HSPResult result) {
				if (result.isSuccess()) {
					for (HSPAfterMappingToAccountListener listener : mAfterMappingToAccountListeners)
						listener.onAfterMappingToAccount();
				}
				task.answer(result);
			}
		});
	}

	/** Moves a guest account of another device to this one, through the change page. */
	public void requestChangeGuestMemberNo(final HSPRequestChangeGuestMemberNoCB callback) {
		HSPThreadPoolManager.execute(new AccountTask() {
			HSPResult execute() {
				HSPInternalState.lock();
				try {
					return HSPLoginService.changeGuestMemberNo();
				} finally {
					HSPInternalState.unlock();
				}
			}

			void answer(HSPResult result) {
				callback.onChangeGuestMemberNo(result);
			}
		});
	}

	/** The device forgets its member and the session ends; the next login starts a new member. */
	public void resetAccount(final HSPResetAccountCB callback) {
		for (HSPBeforeResetAccountListener listener : mBeforeResetAccountListeners)
			listener.onBeforeResetAccount();
		HSPThreadPoolManager.execute(new AccountTask() {
			HSPResult execute() {
				return endSession(HSPLoginService.resetAccount());
			}

			void answer(HSPResult result) {
				if (result.isSuccess()) {
					for (HSPAfterResetAccountListener listener : mAfterResetAccountListeners)
						listener.onAfterResetAccount();
				}
				callback.onAccountReset(result);
			}
		});
	}

	/** Withdraws the member from the game; the session ends. */
	public void withdrawAccount(final HSPWithdrawAccountCB callback) {
		HSPThreadPoolManager.execute(new AccountTask() {
			HSPResult execute() {
				return endSession(HSPLoginService.withdrawAccount());
			}

			void answer(HSPResult result) {
				if (result.isSuccess()) {
					for (HSPAfterWithdrawAccountListener listener : mAfterWithdrawAccountListeners)
						listener.onAfterWithdrawAccount();
				}
				callback.onAccountWithdraw(result);
			}
		});
	}

	/** Takes the session offline (the game goes to the background); the next login resumes it. */
	public void suspend(final HSPSuspendCB callback) {
		final HSPResult result = HSPLoginService.suspend();
		UiThreadUtil.runOnUiThread(new Runnable() {
			public void run() {
				callback.onSuspend(result);
			}
		});
	}

	/** After a successful end of the session, the SDK goes back to its state after creation. */
	private static HSPResult endSession(HSPResult result) {
		if (result.isSuccess()) {
			HSPMashupService.stopHeartBeatTask();
			HSPInternalState.setCurrentStateWithUnlock(HSPInternalState.HSP_STATE_INITIALIZED);
		}
		return result;
	}

	/** An account operation: execute runs on a worker, answer then on the UI thread. */
	private abstract static class AccountTask implements Runnable {
		abstract HSPResult execute();

		abstract void answer(HSPResult result);

		public void run() {
			final HSPResult result = execute();
			UiThreadUtil.runOnUiThread(new Runnable() {
				public void run() {
					answer(result);
				}
			});
		}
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
