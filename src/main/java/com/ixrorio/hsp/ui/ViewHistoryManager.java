package com.ixrorio.hsp.ui;

import java.util.ArrayList;
import java.util.List;

/**
 * The views HSPUiLauncher has open, oldest first; the last one is the current view.
 */
public final class ViewHistoryManager {

	private static final List<ContentViewContainer> sViews = new ArrayList<ContentViewContainer>();

	private ViewHistoryManager() {
	}

	/**
	 * The URI of the view a new view opens on top of (the current one), or null. A view reads it
	 * while it is created, before it joins the history.
	 */
	public static synchronized HSPUiUri getPreviousView() {
		ContentViewContainer view = getCurrentView();
		return view == null ? null : view.getUiUri();
	}

	/**
	 * True when no other view lies under the current one.
	 */
	public static synchronized boolean isFirstView() {
		return sViews.size() <= 1;
	}

	static synchronized ContentViewContainer getCurrentView() {
		return sViews.isEmpty() ? null : sViews.get(sViews.size() - 1);
	}

	static synchronized int size() {
		return sViews.size();
	}

	static synchronized void push(ContentViewContainer view) {
		sViews.add(view);
	}

	/**
	 * Takes the current view out of the history; null when there is none.
	 */
	static synchronized ContentViewContainer pop() {
		return sViews.isEmpty() ? null : sViews.remove(sViews.size() - 1);
	}
}
