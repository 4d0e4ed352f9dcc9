package com.ixrorio.hsp.ui;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tells listeners each time HSPUiLauncher closes a view, with the URI the view was launched with.
 * A listener may remove itself (or add others) inside the callback.
 */
public final class ViewEventManager {

	public interface CloseViewEventListener {
		void onCloseView(HSPUiUri closedUri);
	}

	private static final List<CloseViewEventListener> sListeners = new CopyOnWriteArrayList<CloseViewEventListener>();

	private ViewEventManager() {
	}

	public static void addCloseViewEventListener(CloseViewEventListener listener) {
		sListeners.add(listener);
	}

	public static void removeCloseViewEventListener(CloseViewEventListener listener) {
		sListeners.remove(listener);
	}

	static void onCloseView(HSPUiUri closedUri) {
		for (CloseViewEventListener listener : sListeners) {
			listener.onCloseView(closedUri);
		}
	}
}
