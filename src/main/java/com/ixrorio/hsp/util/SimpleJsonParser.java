package com.ixrorio.hsp.util;

import java.util.Map;

import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import org.json.simple.parser.ParseException;

/**
 * A JSON object text to a writable map. Values keep the types json-simple gives them: String,
 * Long, Double, Boolean, null, and JSONObject/JSONArray for nested values. The map is typed by the
 * caller (Map&lt;String, String&gt; when every value is a string).
 */
public final class SimpleJsonParser {

	private static final String TAG = "SimpleJsonParser";

	private SimpleJsonParser() {
	}

	/** Null when the text is not a JSON object. */
	@SuppressWarnings("unchecked")
	public static <V> Map<String, V> json2Map(String json) {
		try {
			Object parsed = new JSONParser().parse(json);
			if (parsed instanceof JSONObject)
				return (Map<String, V>) parsed;
			Log.w(TAG, "not a JSON object: " + json);
		} catch (ParseException e) {
			Log.w(TAG, "bad JSON: " + json);
		}
		return null;
	}
}
