package com.ixrorio.hsp.ui;

import java.util.HashMap;
import java.util.Map;

/**
 * Values the SDK's screens hand to each other and to their callers, by key.
 */
public final class AppBundle {

	private static final Map<String, Object> sBundle = new HashMap<String, Object>();

	private AppBundle() {
	}

	/**
	 * Keeps the value under the key; a null value removes it.
	 */
	public static synchronized void setBundle(String key, Object value) {
		if (value == null) {
			sBundle.remove(key);
		} else {
			sBundle.put(key, value);
		}
	}

	public static synchronized Object getBundle(String key) {
		return sBundle.get(key);
	}
}
