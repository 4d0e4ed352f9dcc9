/*
 * Decides, from the launching state reported by HSPCore, whether to show a blocking alert about
 * service status, client version or maintenance, and reports whether login may go on.
 * checkLncState reads the state and seeds mLoginable, asks isShowUi whether configuration and a
 * once-a-day rule allow a dialog, then builds it with getLncStateDialog, posts show() to the UI
 * thread and calls lock.lock(). Every button handler in the dialog calls lock.unlock(), and the
 * update-now handlers clear mLoginable before that call, so the value returned after the lock
 * reflects the user's choice. The lock and mLoginable are the state shared between the checking
 * thread and the dialog callbacks.
 */
package com.ixrorio.hsp.auth.lnc;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.net.Uri;

import com.ixrorio.hsp.HSPConfiguration;
import com.ixrorio.hsp.HSPCore;
import com.ixrorio.hsp.HSPServiceProperties.HSPLaunchingState;
import com.ixrorio.hsp.ui.HSPUiFactory;
import com.ixrorio.hsp.ui.HSPUiLauncher;
import com.ixrorio.hsp.ui.HSPUiUri;
import com.ixrorio.hsp.ui.ResourceUtil;
import com.ixrorio.hsp.util.AppUtil;
import com.ixrorio.hsp.util.CalendarUtil;
import com.ixrorio.hsp.util.Log;
import com.ixrorio.hsp.util.MutexLock;
import com.ixrorio.hsp.util.TimestampUtil;

/**
 * LNC 정보를 표시하기 위한 관리자 클래스
 * <p>
 * LNC 관련 UI 유무를 검사한다.
 * </p>
 */
public final class LncStateManager {

	public static final String TAG = "LncStateManager";

	/**
	 * Used both as the SharedPreferences file name and as the key inside it; the inspection dialog
	 * stores "true" when closed and "false" when Detail is chosen.
	 */
	public static final String LNC_STATE_INSPECTION_PREF_TAG = "inspection.pref";

	/**
	 * Created once per manager and reused by every check; it is released only from dialog button
	 * handlers.
	 */
	private final MutexLock lock;

	/**
	 * Seeded from LncInfoManager.isLoginable() at the start of each check and cleared only by the
	 * update-now buttons; it is what checkLncState returns.
	 */
	private boolean mLoginable;

	LncStateManager() {
		this.lock = MutexLock.createLock();
	}

	/**
	 * ALERT THE USER THAT WHAT IS THE RESULT OF RETRIEVING { CHECKING STATUS, VERSION, VERIFYING } FROM LNC
	 */
	private AlertDialog.Builder getLncStateDialog(Activity activity, HSPLaunchingState state) {

		Log.d(TAG, "getLncStateDialog: " + state);

		// A message from LncInfoManager takes precedence in every branch; when it is null the text
		// falls back to the resource keyed "hsp.lnc.status.alert." plus state.toString().
		String message = LncInfoManager.getStateMessage();

		Builder builder = new Builder(activity);

		if (state == HSPLaunchingState.HSP_LAUNCHINGSTATE_GAME_INFO_FAIL) {
			builder.setTitle(ResourceUtil.getString("hsp.common.alert.title"));
			builder.setMessage((message != null) ? message : ResourceUtil.getString("hsp.lnc.status.alert." + state.toString()));
			builder.setPositiveButton(ResourceUtil.getString("hsp.common.alert.positive.button"),
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							lock.unlock();
							dialog.dismiss();
						}
					});

		}
		else if (state == HSPLaunchingState.HSP_LAUNCHINGSTATE_CLIENT_VERSION_FAIL) {
			builder.setTitle(ResourceUtil.getString("hsp.common.alert.title"));
			builder.setMessage((message != null) ? message : ResourceUtil.getString("hsp.lnc.status.alert." + state.toString()));
			builder.setPositiveButton(ResourceUtil.getString("hsp.lnc.status.alert.update.now"),
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Cleared before unlock, so checkLncState, resuming after the lock,
							// returns false and login does not continue while the download URL
							// opens in the default viewer.
							mLoginable = false;
							lock.unlock();
							AppUtil.launchDefaultViewer(Uri.parse(LncInfoManager.getDownloadUrl()));
						}
					});

		}
		else if (state == HSPLaunchingState.HSP_LAUNCHINGSTATE_CLIENT_LATESET_VERSION_EXIST) {
			builder.setTitle(ResourceUtil.getString("hsp.common.alert.title"));
			builder.setMessage((message != null) ? message : ResourceUtil.getString("hsp.lnc.status.alert." + state.toString()));
			builder.setPositiveButton(ResourceUtil.getString("hsp.lnc.status.alert.later"),
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							lock.unlock();
							dialog.dismiss();
						}
					});
			// Here the negative button is the update path and the positive one postpones; only the
			// update path clears mLoginable.
			builder.setNegativeButton(ResourceUtil.getString("hsp.lnc.status.alert.update.now"),
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							mLoginable = false;
							lock.unlock();
							AppUtil.launchDefaultViewer(Uri.parse(LncInfoManager.getDownloadUrl()));
						}
					});

		}
		else if (state == HSPLaunchingState.HSP_LAUNCHINGSTATE_IXRORIO_INSPECTION
				|| state == HSPLaunchingState.HSP_LAUNCHINGSTATE_GAME_INSPECTION
				|| state == HSPLaunchingState.HSP_LAUNCHINGSTATE_PLATFORM_INSPECTION) {
			builder.setTitle(ResourceUtil.getString("hsp.lnc.status.alert.guide.check"));

			// Any stored answer is removed before the dialog opens, so the preference holds a
			// value only once the user taps Detail or Close in this dialog.
			final SharedPreferences pref = ResourceUtil.getContext().getSharedPreferences(LNC_STATE_INSPECTION_PREF_TAG,
					Context.MODE_PRIVATE);
			// share pref init
			pref.edit().remove(LNC_STATE_INSPECTION_PREF_TAG).commit();

			if(message == null) {
				String strID = "hsp.lnc.status.alert." + state.toString();
				// Only platform inspection uses a suffixed key: with isPlayable() true the key
				// becomes "hsp.lnc.status.alert." + state + ".playable", otherwise
				// ".not.playable"; the other inspection states use the bare key.
				if(state == HSPLaunchingState.HSP_LAUNCHINGSTATE_PLATFORM_INSPECTION) {
					if(LncInfoManager.isPlayable() == true) {
						strID += ".playable";

					}
					else {
						strID += ".not.playable";
					}
				}
				message = ResourceUtil.getString(strID);
			}

			builder.setMessage(message);
			builder.setPositiveButton(ResourceUtil.getString("hsp.common.detail"),
					new DialogInterface.OnClickListener() {

						public void onClick(DialogInterface dialog, int which) {
							pref.edit().putString(LNC_STATE_INSPECTION_PREF_TAG, "false").commit();
							lock.unlock();
							HSPUiUri uri = HSPUiFactory.getUiUri("webview");
							uri.setParameter("weburl", LncInfoManager.getMaintenanceInfoUrl());
							uri.setParameter("_gnbShow", "false");
							HSPUiLauncher.getInstance().launch(uri);
						}
					});
			builder.setNegativeButton(ResourceUtil.getString("hsp.common.close"),
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							pref.edit().putString(LNC_STATE_INSPECTION_PREF_TAG, "true").commit();
							lock.unlock();
							dialog.dismiss();
						}
					});

		}
		else if (state == HSPLaunchingState.HSP_LAUNCHINGSTATE_RESOURCE_UPDATE_FAIL) {
			builder.setTitle(ResourceUtil.getString("hsp.common.alert.title"));
			builder.setMessage((message != null) ? message : ResourceUtil.getString("hsp.lnc.status.alert." + state.toString()));
			builder.setPositiveButton(ResourceUtil.getString("hsp.common.close"),
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							lock.unlock();
							dialog.dismiss();
						}
					});

		}
		else if (state == HSPLaunchingState.HSP_LAUNCHINGSTATE_BLOCKED_DEVICE
				|| state == HSPLaunchingState.HSP_LAUNCHINGSTATE_NOT_USABLE_DEVICE
				|| state == HSPLaunchingState.HSP_LAUNCHINGSTATE_INTERNAL_ERROR) {
			builder.setTitle(ResourceUtil.getString("hsp.common.alert.title"));
			builder.setMessage((message != null) ? message : ResourceUtil.getString("hsp.lnc.status.alert." + state.toString()));
			builder.setPositiveButton(ResourceUtil.getString("hsp.common.alert.positive.button"),
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							lock.unlock();
							dialog.dismiss();
						}
					});

		}
		else if (state == HSPLaunchingState.HSP_LAUNCHINGSTATE_SERVICE_CLOSED) {
			builder.setTitle(ResourceUtil.getString("hsp.common.alert.title"));
			builder.setMessage((message != null) ? message : ResourceUtil.getString("hsp.lnc.status.alert." + state.toString()));
			builder.setPositiveButton(ResourceUtil.getString("hsp.common.alert.positive.button"),
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							lock.unlock();
							// The service-closed dialog offers no way back into the app: its only
							// button ends it.
							AppUtil.terminateApp();
						}
					});

		}
		else {
			Log.e(TAG, "Unknown Launching State: " + state);
			builder.setTitle(ResourceUtil.getString("hsp.common.alert.title"));

			if (message != null) {
				builder.setMessage(message);
			}
			else {
				// For states with no dedicated branch the generic text is followed by the state
				// name, giving "<generic text> : <state>".
				builder.setMessage(ResourceUtil.getString("hsp.lnc.status.alert.99") + " : " + state.toString());
			}

			builder.setPositiveButton(ResourceUtil.getString("hsp.common.alert.positive.button"),
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							lock.unlock();
							dialog.dismiss();
						}
					});
		}

		// With cancelling off, back-press cannot close the dialog, so leaving it always goes
		// through a button handler, and each of those releases the lock.
		builder.setCancelable(false);

		return builder;
	}

	/**
	 * Returns true only for a non-OK state whose dialog is enabled by configuration: the two
	 * version states need isShowUiVersionCheck(), and every other non-OK state (inspection,
	 * device, error, closed, unknown) needs isShowUiMaintenance().
	 */
	private boolean isShowUi(HSPLaunchingState state) {
		boolean result = false;
		if (state != HSPLaunchingState.HSP_LAUNCHINGSTATE_OK) {
			if (state == HSPLaunchingState.HSP_LAUNCHINGSTATE_CLIENT_VERSION_FAIL) {
				HSPConfiguration conf = HSPCore.getInstance().getConfiguration();
				if (conf.isShowUiVersionCheck()) {
					result = true;
				}
			}
			else if (state == HSPLaunchingState.HSP_LAUNCHINGSTATE_CLIENT_LATESET_VERSION_EXIST) {
				HSPConfiguration conf = HSPCore.getInstance().getConfiguration();
				if (conf.isShowUiVersionCheck()) {
					// The latest-version notice shows at most once per calendar day: the stored
					// day string is compared with today's, and the new timestamp is saved before
					// the dialog appears, so a second check on the same day returns false whatever
					// the user chose. A stored value that differs from today's, including null,
					// lets it show.
					String prevDate = TimestampUtil.loadLncVersionUpdateTimeStamp();
					String currentDate = CalendarUtil.getCurrentDateString8();
					Log.d(TAG, "VERSION UPDATE CHECK: prev=" + prevDate + ",current=" + currentDate);
					if (!currentDate.equals(prevDate)) {
						TimestampUtil.saveLncVersionUpdateTimeStamp();
						result = true;
					}
				}
			}
			else {
				HSPConfiguration conf = HSPCore.getInstance().getConfiguration();
				if (conf.isShowUiMaintenance()) {
					result = true;
				}
			}
		}
		return result;
	}

	/**
	 * Returns whether login may continue; when no dialog is shown this is just
	 * LncInfoManager.isLoginable().
	 */
	boolean checkLncState(Activity activity) {
		Log.d(TAG, "showLncStateDialog: " + activity);
		HSPLaunchingState state = HSPCore.getInstance().getServiceProperties().getLaunchingState();
		mLoginable = LncInfoManager.isLoginable();
		if (isShowUi(state)) {
			final AlertDialog.Builder builder = getLncStateDialog(activity, state);
			if (builder != null) {
				// show() has to run on the UI thread, while this thread goes on to take the lock.
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Log.d(TAG, "lnc state alert show");
						builder.show();
					}
				});
				// Paired with the unlock() in each button handler of the dialog built above;
				// mLoginable is read only after this returns.
				lock.lock();
			}

		}
		return mLoginable;
	}

}
