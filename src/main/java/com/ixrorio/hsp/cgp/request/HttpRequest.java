package com.ixrorio.hsp.cgp.request;

import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

/**
 * A request a promotion page made of the SDK (a link "hspcgp://start?key=value&amp;..."): its decoded
 * query parameters.
 */
public class HttpRequest {

	public Map<String, String> parameterMap = new HashMap<String, String>();

	public HttpRequest(String url) {
		Uri uri = Uri.parse(url);
		for (String key : uri.getQueryParameterNames()) {
			parameterMap.put(key, uri.getQueryParameter(key));
		}
	}
}
