package com.ixrorio.hsp.ui;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A named SDK screen: the action (the name it is registered under in HSPUiFactory), the
 * ContentViewContainer class that shows it, and its string parameters. HSPUiLauncher creates the
 * view with this very object, and close events name it, so callers compare URIs by identity.
 */
public class HSPUiUri {

	private final String mAction;
	private final String mClassName;
	private final Map<String, String> mParameters = new LinkedHashMap<String, String>();

	HSPUiUri(String action, String className, Map<String, String> parameters) {
		mAction = action;
		mClassName = className;
		setParameter(parameters);
	}

	public String getAction() {
		return mAction;
	}

	public String getClassName() {
		return mClassName;
	}

	public synchronized String getParameter(String key) {
		return mParameters.get(key);
	}

	public synchronized boolean containsParameter(String key) {
		return mParameters.containsKey(key);
	}

	/**
	 * Sets a parameter; a null value removes it.
	 */
	public synchronized void setParameter(String key, String value) {
		if (value == null) {
			mParameters.remove(key);
		} else {
			mParameters.put(key, value);
		}
	}

	/**
	 * Sets each parameter of the map, as setParameter(key, value) does.
	 */
	public synchronized void setParameter(Map<String, String> parameters) {
		if (parameters != null) {
			for (Map.Entry<String, String> entry : parameters.entrySet()) {
				setParameter(entry.getKey(), entry.getValue());
			}
		}
	}

	synchronized Map<String, String> getParameters() {
		return new LinkedHashMap<String, String>(mParameters);
	}

	/**
	 * The URI in the form the web client opens screens with: HSPUI://action?key=value&amp;...
	 */
	@Override
	public synchronized String toString() {
		StringBuilder uri = new StringBuilder("HSPUI://").append(mAction);
		char separator = '?';
		for (Map.Entry<String, String> entry : mParameters.entrySet()) {
			uri.append(separator).append(entry.getKey()).append('=').append(entry.getValue());
			separator = '&';
		}
		return uri.toString();
	}
}
