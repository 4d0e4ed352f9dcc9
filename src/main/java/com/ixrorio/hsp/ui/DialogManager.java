package com.ixrorio.hsp.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface.OnCancelListener;
import android.content.DialogInterface.OnClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the SDK's dialogs on the current activity (ResourceUtil.getActivity(): the SDK's screen
 * while one is open, else the game's). Every method may be called from any thread; the dialogs are
 * shown and closed on the UI thread. Progress dialogs pile up: closeProgressDialog takes the latest
 * away, closeAllProgressDialog all of them. closeAlertDialog closes the alert shown last.
 */
public final class DialogManager {

	private static final List<ProgressDialog> sProgressDialogs = new ArrayList<ProgressDialog>();
	private static AlertDialog sAlertDialog;

	private DialogManager() {
	}

	public static void showProgressDialog() {
		showProgressDialog(true);
	}

	public static void showProgressDialog(final boolean cancelable) {
		UiThreadUtil.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				ProgressDialog dialog = new ProgressDialog(ResourceUtil.getActivity());
				dialog.setCancelable(cancelable);
				dialog.show();
				sProgressDialogs.add(dialog);
			}
		});
	}

	public static void closeProgressDialog() {
		UiThreadUtil.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (!sProgressDialogs.isEmpty()) {
					sProgressDialogs.remove(sProgressDialogs.size() - 1).dismiss();
				}
			}
		});
	}

	public static void closeAllProgressDialog() {
		UiThreadUtil.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				for (ProgressDialog dialog : sProgressDialogs) {
					dialog.dismiss();
				}
				sProgressDialogs.clear();
			}
		});
	}

	public static void showAlertDialogWithOkButton(String message, OnClickListener okListener) {
		showAlertDialogWithOkButton(null, message, okListener);
	}

	public static void showAlertDialogWithOkButton(String title, String message, OnClickListener okListener) {
		show(null, title, message, null, okListener, null, null, null, false);
	}

	public static void showAlertDialogWithOkCancelButton(String message, OnClickListener okListener,
			OnClickListener cancelListener) {
		show(null, null, message, null, okListener, null, cancelListener, null, true);
	}

	public static void showAlertDialogWithOkCancelButton(String message, String okText, OnClickListener okListener,
			String cancelText, OnClickListener cancelListener, OnCancelListener onCancelListener) {
		show(null, null, message, okText, okListener, cancelText, cancelListener, onCancelListener, true);
	}

	public static void showAlertDialogWithOkCancelButtonWithActivity(Activity activity, String message,
			String okText, OnClickListener okListener, String cancelText, OnClickListener cancelListener) {
		show(activity, null, message, okText, okListener, cancelText, cancelListener, null, true);
	}

	/**
	 * Sets the title, message and two buttons on the caller's builder and shows it; the builder keeps
	 * them, so dialogShow can show the same dialog again.
	 */
	public static void showAlertDialogWithTwoButtonWithBuilder(AlertDialog.Builder builder, String title,
			String message, String positiveText, OnClickListener positiveListener, String negativeText,
			OnClickListener negativeListener) {
		builder.setTitle(title);
		builder.setMessage(message);
		builder.setPositiveButton(positiveText, positiveListener);
		builder.setNegativeButton(negativeText, negativeListener);
		dialogShow(builder);
	}

	public static void dialogShow(final AlertDialog.Builder builder) {
		UiThreadUtil.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				sAlertDialog = builder.show();
			}
		});
	}

	public static void closeAlertDialog() {
		UiThreadUtil.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (sAlertDialog != null) {
					sAlertDialog.dismiss();
					sAlertDialog = null;
				}
			}
		});
	}

	/**
	 * Builds the alert on the UI thread, on the given activity or else the current one; a button
	 * without its own text says OK or Cancel.
	 */
	private static void show(final Activity activity, final String title, final String message,
			final String okText, final OnClickListener okListener, final String cancelText,
			final OnClickListener cancelListener, final OnCancelListener onCancelListener, final boolean withCancel) {
		UiThreadUtil.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				AlertDialog.Builder builder = new AlertDialog.Builder(
						activity != null ? activity : ResourceUtil.getActivity());
				builder.setTitle(title);
				builder.setMessage(message);
				if (okText != null) {
					builder.setPositiveButton(okText, okListener);
				} else {
					builder.setPositiveButton(android.R.string.ok, okListener);
				}
				if (withCancel) {
					if (cancelText != null) {
						builder.setNegativeButton(cancelText, cancelListener);
					} else {
						builder.setNegativeButton(android.R.string.cancel, cancelListener);
					}
				}
				builder.setOnCancelListener(onCancelListener);
				sAlertDialog = builder.show();
			}
		});
	}
}
