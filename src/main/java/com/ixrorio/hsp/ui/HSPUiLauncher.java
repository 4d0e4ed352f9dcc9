package com.ixrorio.hsp.ui;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Opens the SDK's screens. Listeners hear when the screens show, hide and close.
 */
public class HSPUiLauncher {

	public interface HSPUiEventListener {
		void onShow();

		void onHide();

		void onClose();

		void onRotate(int deviceOrientation);

		void onUserInteraction();
	}

	private static final HSPUiLauncher sInstance = new HSPUiLauncher();

	private final List<HSPUiEventListener> mUiEventListeners = new CopyOnWriteArrayList<HSPUiEventListener>();

	private HSPUiLauncher() {
	}

	public static HSPUiLauncher getInstance() {
		return sInstance;
	}

	public void addUiEventListener(HSPUiEventListener listener) {
		mUiEventListeners.add(listener);
	}
}
