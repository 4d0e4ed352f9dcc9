package com.ixrorio.hsp.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

public final class StringUtil {

	private StringUtil() {
	}

	public static boolean isEmpty(String s) {
		return s == null || s.length() == 0;
	}

	/** UTF-8 URL encoding; null stays null. */
	public static String getUrlEncodedString(String s) {
		if (s == null)
			return null;
		try {
			return URLEncoder.encode(s, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	/** "k1=v1&k2=v2" with encoded values, in the map's order. */
	public static String makeParamString(Map<String, String> params) {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> e : params.entrySet()) {
			if (sb.length() > 0)
				sb.append('&');
			sb.append(e.getKey()).append('=').append(e.getValue() == null ? "" : getUrlEncodedString(e.getValue()));
		}
		return sb.toString();
	}

	/** base, then "?" and the parameters when there are any. */
	public static String makeRequestURLString(String base, Map<String, String> params) {
		if (params == null || params.isEmpty())
			return base;
		return base + (base.contains("?") ? "&" : "?") + makeParamString(params);
	}

	/** Length of the text in UTF-8 bytes. */
	public static int getTextByteLength(String s) {
		try {
			return s == null ? 0 : s.getBytes("UTF-8").length;
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}
