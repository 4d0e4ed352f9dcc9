package com.ixrorio.hsp.ui;

import android.view.View;

/**
 * The life of an SDK view: its state, its Android View, and the hooks HSPUiLauncher calls through
 * ContentViewContainer (onCreate, onResume, onPause, onClose). Subclasses call super in each hook.
 * <p>
 * A view is closed only once it reaches CLOSED. A view that has asked to be closed (REQUEST_CLOSE)
 * is no longer running, so it does not ask again, but it is still paused before onClose.
 */
public abstract class BaseViewContainer {

	protected final Object lock = new Object();
	protected ViewState mState = ViewState.NOT_INIT;
	protected View mView;

	protected void setState(ViewState state) {
		synchronized (lock) {
			mState = state;
		}
	}

	public boolean isClosed() {
		synchronized (lock) {
			return mState == ViewState.CLOSED;
		}
	}

	/**
	 * True from creation until a close is asked for or done.
	 */
	public boolean isRunning() {
		synchronized (lock) {
			return mState == ViewState.CREATED || mState == ViewState.RESUMED || mState == ViewState.PAUSED;
		}
	}

	public View getView() {
		synchronized (lock) {
			return mView;
		}
	}

	protected void setView(View view) {
		synchronized (lock) {
			mView = view;
		}
	}

	protected void onCreate() {
	}

	protected void onResume() {
	}

	protected void onPause() {
	}

	protected void onClose() {
	}
}
