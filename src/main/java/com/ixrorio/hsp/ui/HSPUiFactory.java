package com.ixrorio.hsp.ui;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The registry of SDK screens: a name maps to the view class and the default parameters. Each
 * getUiUri hands out a fresh copy, so a caller can change its parameters and compare the URI by
 * identity with the one a close event names.
 */
public final class HSPUiFactory {

	private static final Map<String, HSPUiUri> sUiUris = new HashMap<String, HSPUiUri>();

	private HSPUiFactory() {
	}

	/**
	 * A fresh URI for the name, or null when no screen is registered under it.
	 */
	public static HSPUiUri getUiUri(String name) {
		synchronized (sUiUris) {
			HSPUiUri uri = sUiUris.get(name);
			return uri == null ? null : new HSPUiUri(name, uri.getClassName(), uri.getParameters());
		}
	}

	/**
	 * Registers (or replaces) a screen whose default parameters are given as "key=value&amp;key=value".
	 */
	public static HSPUiUri registerUiUri(String name, String className, String param) {
		Map<String, String> params = new LinkedHashMap<String, String>();
		if (param != null && param.length() > 0) {
			for (String pair : param.split("&")) {
				int equal = pair.indexOf('=');
				if (equal < 0) {
					params.put(pair, "");
				} else {
					params.put(pair.substring(0, equal), pair.substring(equal + 1));
				}
			}
		}
		return registerUiUri(name, className, params);
	}

	/**
	 * Registers (or replaces) a screen with these default parameters; returns a fresh URI for it.
	 */
	public static HSPUiUri registerUiUri(String name, String className, Map<String, String> params) {
		synchronized (sUiUris) {
			sUiUris.put(name, new HSPUiUri(name, className, params));
			return getUiUri(name);
		}
	}
}
