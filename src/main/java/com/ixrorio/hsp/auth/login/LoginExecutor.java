/*
 * Runs one login attempt on the calling thread and reports a single HSPResult to the handler. run
 * chooses a queue of commands from the current HSPInternalState, then runs them in order: a null
 * result means go on to the next command, and a non-null result stops the queue. The commands read
 * and write outer fields: mServiceUnavailable decides which failure state run sets, and a command
 * may add to mCommandList. A detail code of 24577 from any command does not stop the queue, but it
 * replaces the final result with code 4107 and detail 24577.
 */
package com.ixrorio.hsp.auth.login;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.ixrorio.hsp.HSPBip;
import com.ixrorio.hsp.HSPCore;
import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.HSPServiceProperties;
import com.ixrorio.hsp.auth.OAuthData;
import com.ixrorio.hsp.auth.lnc.HSPLaunchingService;
import com.ixrorio.hsp.core.HSPInternalState;
import com.ixrorio.hsp.core.HSPResHandler;
import com.ixrorio.hsp.core.HSPServiceDomain;
import com.ixrorio.hsp.core.HandlerDelegator;
import com.ixrorio.hsp.debug.ProfilingManager;
import com.ixrorio.hsp.litmus.LitmusService;
import com.ixrorio.hsp.mashup.HSPMashupService;
import com.ixrorio.hsp.ui.ResourceUtil;
import com.ixrorio.hsp.util.Log;
import com.ixrorio.hspls.HandleResponse;

import java.util.ArrayList;
import java.util.List;

public final class LoginExecutor implements Runnable {
	private static final String TAG = "LoginExecutor";
	private final Activity mActivity;
	private final HSPResHandler mHandler;
	private final boolean mManualLogin;
	private final List<Command> mCommandList = new ArrayList<Command>();
	/**
	 * Set to true by GetLncInfoCommand when launching info cannot be fetched, login is blocked, or
	 * LitmusService reports a failure. run reads it to move a failed login to UNAVAILABLE instead
	 * of INVALID.
	 */
	private boolean mServiceUnavailable;
	/**
	 * When true, run queues only GetLncInfoCommand. Only the last constructor sets it.
	 */
	private Boolean mOnlyForLnc = false;

	// SNS provider and auth data
	private String mOAuthProvider;
	/**
	 * Together with mOAuthProvider, this picks which HSPSilosService.login overload LoginCommand
	 * calls: both set, provider only, or neither (uses mManualLogin).
	 */
	private OAuthData mAuthData;
	
		//No SNS
	public LoginExecutor(Activity activity, boolean manualLogin, HSPResHandler handler){
		mActivity = activity;
		mManualLogin = manualLogin;
		mHandler = handler;
		mServiceUnavailable = false;
		mOAuthProvider = null;
		mAuthData = null;
	}
	
		//For SNS Login
	public LoginExecutor (Activity activity, String authProvider, HSPResHandler handler) {
		mActivity = activity;
		mManualLogin = false;
		mHandler = handler;
		mServiceUnavailable = false;
		mOAuthProvider = authProvider;
		mAuthData = null;
	}
	
	//For SNS Login with auth data
	public LoginExecutor (Activity activity, String authProvider, OAuthData authData, HSPResHandler handler) {
		mActivity = activity;
		mManualLogin = false;
		mHandler = handler;
		mServiceUnavailable = false;
		mOAuthProvider = authProvider;
		mAuthData = authData;
	}
	
	/**
	 * With onlyForLnc false, this works like the first constructor with manualLogin false, since
	 * the provider and auth data stay null.
	 */
	public LoginExecutor(Activity activity, HSPResHandler handler, Boolean onlyForLnc) {
		mActivity = activity;
		mManualLogin = false;
		mHandler = handler;
		mOnlyForLnc = onlyForLnc;
	}
	
	public void run() {
		HSPInternalState state = HSPInternalState.getCurrentState();
		Log.d(TAG, "LoginExecutor: state = " + state + " manual login: " + mManualLogin);
		if (mOnlyForLnc) {
			mCommandList.add(new GetLncInfoCommand());
		}
		else if (state == HSPInternalState.HSP_STATE_LNC_ONLINE) {
			// Launching info was already checked in an earlier run, so only the login step is
			// queued.
			mCommandList.add(new LoginCommand());
		} else {
			// Every other state fetches launching info first. The two mashup states then resume
			// the existing session instead of logging in again.
			mCommandList.add(new GetLncInfoCommand());
			if (state == HSPInternalState.HSP_STATE_MASHUP_OFFLINE) {
				mCommandList.add(new ResumeCommand());
			} else if (state == HSPInternalState.HSP_STATE_MASHUP_ONLINE) {
				mCommandList.add(new ResumeCommand());
			} else {
				mCommandList.add(new LoginCommand());
			}
		}

		boolean needRetry = false;
		HSPResult result = null;
		// Stops at the first non-null result or when the queue is empty. A command that adds to
		// mCommandList makes the loop run longer.
		while(!mCommandList.isEmpty() && result == null) {
			try {
				Command command = mCommandList.remove(0);
				result = command.execute();
				if (result != null) {
					// 24577 is remembered and cleared, so the next command still runs. For
					// example, GetLncInfoCommand returns it after LitmusService, and LoginCommand
					// runs next.
					if(result.getDetailCode() == 24577){
						needRetry = true;
						result = null;
					}
				}
			} catch (Throwable t) {

				Log.e(TAG, t.toString(), t);
				String logstack = t.getLocalizedMessage();
				// Exceptions without a message get the joined stack trace instead, so code 61441
				// still carries detail text.
				if (logstack == null) {
					logstack = "";
					for (StackTraceElement e : t.getStackTrace()) {
						logstack += e.toString();
					}
				}
				result = HSPResult.getResult("LOGINSERVICE", 61441, logstack);
				break;
			}
		}

		// Null here means every command passed, or only returned 24577.
		if (result == null) {
			result = HSPResult
							.getSuccessResult("LOGINSERVICE");
		} else if (!result.isSuccess()) {
			if (mServiceUnavailable) {
				HSPInternalState.setCurrentStateWithUnlock(HSPInternalState.HSP_STATE_UNAVAILABLE);
			} else {
				HSPInternalState.setCurrentStateWithUnlock(HSPInternalState.HSP_STATE_INVALID);
			}
		}
		// Detail code 24577 from a command is reported back as an error result
		if(needRetry) {
			// This replaces whatever was computed, success or failure. The state change made just
			// above still stays.
			result = HSPResult.getResult("LOGINSERVICE", 4107, 24577);
		}
		// This is the only place the handler is notified, exactly once per run.
		HandlerDelegator.delegateEventHolder(mHandler, null, result);
	}

	/**
	 * Return null to let run continue; any non-null result ends the queue and becomes the reported
	 * result.
	 */
	private interface Command {
		HSPResult execute();
	}

	private class GetLncInfoCommand implements Command {
		public HSPResult execute() {
			Log.d(TAG, "GetLncInfoCommand");
			HSPResult result = null;
			ProfilingManager.startTimeMeasure("Get LNC in Login");
			// If fetching fails, the result is code 4097 and the service is marked unavailable.
			boolean isSuccess = HSPLaunchingService.getLaunchingInfoMap(false);
			ProfilingManager.endTimeMeasure("Get LNC in Login");
			if (!isSuccess) {
				Log.e(TAG, "Get Launching Server Info failed");
				mServiceUnavailable = true;
				result = HSPResult.getResult("LOGINSERVICE", 4097);
			} else {
				HSPLaunchingService.showLaunchingNotice(mActivity);
				if(!HSPLaunchingService.checkLanuchingState(mActivity)) {
					Log.e(TAG, "Launching Server is not Loginable");
					mServiceUnavailable = true;
					HSPServiceProperties.HSPLaunchingState launchingState = HSPCore.getInstance().getServiceProperties().getLaunchingState();
					if (launchingState == HSPServiceProperties.HSPLaunchingState.HSP_LAUNCHINGSTATE_IXRORIO_INSPECTION
							|| launchingState == HSPServiceProperties.HSPLaunchingState.HSP_LAUNCHINGSTATE_GAME_INSPECTION
							|| launchingState == HSPServiceProperties.HSPLaunchingState.HSP_LAUNCHINGSTATE_PLATFORM_INSPECTION) {
						// The stored flag is read and then removed, so it affects only this one
						// attempt. "false" adds detail 8205, "true" adds 8206, and a missing or
						// other value adds no detail.
						SharedPreferences p = ResourceUtil.getContext().getSharedPreferences("inspection.pref",
								Context.MODE_PRIVATE);
						String remoteControlInspection = p.getString("inspection.pref", null);

						p.edit().remove("inspection.pref").commit();

						if ("false".equals(remoteControlInspection)) {
							result = HSPResult.getResult("LOGINSERVICE", launchingState.getResultCode(), 8205);
						} else if ("true".equals(remoteControlInspection)) {
							result = HSPResult.getResult("LOGINSERVICE", launchingState.getResultCode(), 8206);
						} else {
							result = HSPResult.getResult("LOGINSERVICE", launchingState.getResultCode());
						}
					} else {
						result = HSPResult.getResult("LOGINSERVICE", launchingState.getResultCode());
					}
				} else {
					ProfilingManager.startTimeMeasure("Litmus in Login");
					// Success or detail 24577 moves the state to LNC_ONLINE. 24577 is still
					// returned so run can record it; any other failure is returned as is.
					result = LitmusService.detect(mActivity);
					ProfilingManager.endTimeMeasure("Litmus in Login");
					int resultCode = result.getDetailCode();
					if (!result.isSuccess() && resultCode != 24577) {
						Log.e(TAG, "Litmus detected...");
						mServiceUnavailable = true;
					} else {
						HSPInternalState.setCurrentState(HSPInternalState.HSP_STATE_LNC_ONLINE);
						if (resultCode != 24577)
							result = null;
					}
				}
			}
			return result;
		}
	}

	private class LoginCommand implements Command {
		public HSPResult execute() {
			Log.d(TAG, "LoginNeoCommand");
			HSPResult result = null;
			HSPResult returnResult;
			ProfilingManager.startTimeMeasure("LoginNeoCommand");

			if(!HSPServiceDomain.isLineGame()){
				HSPBip.reportNeloStabilityIndex(HSPBip.HSPNeloLogLevel.HSP_NELOLOGLEVEL_INFO, "HSP_STAIND_LOGIN_START", "0");
			}
			try {
				HSPSilosService.initialize();
				//Initialize Mashup service
				returnResult = HSPMashupService.initialize(mActivity.getApplicationContext());
				Log.d(TAG, "Mashup Init : " + returnResult);

				if(returnResult.isSuccess()) {
					//  Login to SILOS
					if( mOAuthProvider != null && mAuthData != null ) {
						result = HSPSilosService.login(mActivity, mOAuthProvider, mAuthData);
					}
					else if ( mOAuthProvider != null && mAuthData == null) {
						result = HSPSilosService.login(mActivity, mOAuthProvider);
					}
					else{
						result = HSPSilosService.login(mActivity, mManualLogin);
					}
					// On success the state becomes MASHUP_ONLINE, the heartbeat starts, and null
					// is returned so the queue continues.
					if (result.isSuccess()) {
						HSPInternalState.setCurrentStateWithUnlock(HSPInternalState.HSP_STATE_MASHUP_ONLINE);
						// Start heartbeat task
						HSPMashupService.startHeartBeatTask();
						if (HSPCore.getInstance().getConfiguration().isShowUiWelcomeMessage()) {
							BridgeToast.showToast(mActivity);
						}
						returnResult = null;
					} else {
						// These codes show an alert first, but the failed result is still returned
						// and stops the queue.
						if(result.getCode() == -2130706321
								|| result.getCode() == 1310831){
							HSPSilosService.showPunishAlert(mActivity);
						}else if(result.getCode() == -2130706320
								|| result.getCode() == 1310832){
							HSPSilosService.showLoginAlert(mActivity, result);
						}
						returnResult = result;
					}
				}
			} catch (Exception e) {
				Log.e(TAG, e.toString(), e);
				// Any exception becomes code 61446 with its message. The finally block still
				// records the failure and ends profiling.
				returnResult = HSPResult.getResult("LOGINSERVICE", 61446, e.getLocalizedMessage());
			} finally {
				if(!HSPServiceDomain.isLineGame()) {
					// Only a successful login counts as complete; a mashup init failure or an
					// exception leaves result null or failed.
					if (result != null && result.isSuccess()) {
						HSPBip.reportNeloStabilityIndex(HSPBip.HSPNeloLogLevel.HSP_NELOLOGLEVEL_INFO, "HSP_STAIND_LOGIN_COMPLETE", String.valueOf(0));
					} else {
						HSPBip.reportNeloStabilityIndex(HSPBip.HSPNeloLogLevel.HSP_NELOLOGLEVEL_ERROR, "HSP_STAIND_LOGIN_FAILED", String.valueOf(16385));
					}
				}

				ProfilingManager.endTimeMeasure("LoginNeoCommand");

			}
			return returnResult;
		}
	}

	private class ResumeCommand implements Command {
		public HSPResult execute() {
			Log.d(TAG, "ResumeCommand");
			// On success the session is marked online and the heartbeat starts, then null lets run
			// continue. A failure is returned unchanged.
			HSPResult result = HSPSilosService.updateLoginStatus();
			Log.d(TAG, "HSPSilosService.updateLoginStatus : " + result);
			if (result.isSuccess()) {
				// user status online
				HSPInternalState.setCurrentStateWithUnlock(HSPInternalState.HSP_STATE_MASHUP_ONLINE);
				// Start heartbeat task
				HSPMashupService.startHeartBeatTask();
				result = null;
			}
			return result;
		}
	}

	private class CheckLoginStatusCommand implements Command {
		public HSPResult execute() {
			Log.d(TAG, "CheckLoginStatusCommand");
			// Codes 0 and -2130702317 mark the session online; anything else adds LoginCommand to
			// the queue. The returned result is never null, built from the response code and
			// string.
			HandleResponse response = HSPSilosService.checkLoggedIn();
			if (response != null
					&& (response.getResultCode() == 0 || response.getResultCode() == -2130702317)) {
				HSPInternalState.setCurrentStateWithUnlock(HSPInternalState.HSP_STATE_MASHUP_ONLINE);
			} else {
				mCommandList.add(new LoginCommand());
			}
			return HSPResult.getResult("LOGINSERVICE", response.getResultCode(), response.getResultString());
		}
	}
}
