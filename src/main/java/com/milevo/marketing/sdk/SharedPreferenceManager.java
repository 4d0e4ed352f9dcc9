/*
 * Persists the SDK's state in one private SharedPreferences file: the referrer string, flags
 * saying whether the referrer and user key were reported, and unsent purchase parameters stored
 * one entry per order number under a prefixed key. Each write calls commit(), which blocks until
 * the data is written. These methods are called from both the main thread and request threads.
 */
package com.milevo.marketing.sdk;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class SharedPreferenceManager {
	private static final String REFERRER_SHARED_PREFERENCE = "milevo_referrer";
	private static final String KEY_REFERRER = "referrer";
	private static final String KEY_REPORT_REFERRER = "report_referrer";
	private static final String KEY_REPORT_USERKEY = "report_userkey";
	/**
	 * Separates purchase entries from the other keys in the same file; getUnsentPurchaseLog finds
	 * entries by this prefix.
	 */
	private static final String KEY_PREFIX_PURCHASE = "PURHCASE_";
	protected static boolean getReferrerReported(Context context){
		return context.getSharedPreferences(REFERRER_SHARED_PREFERENCE, Context.MODE_PRIVATE).getBoolean(KEY_REPORT_REFERRER, false);
	}

	protected static String getReferrerString(Context context){
		return context.getSharedPreferences(REFERRER_SHARED_PREFERENCE, Context.MODE_PRIVATE).getString(KEY_REFERRER, null);
	}
	
	protected static boolean getUserKeyReported(Context context){
		return context.getSharedPreferences(REFERRER_SHARED_PREFERENCE, Context.MODE_PRIVATE).getBoolean(KEY_REPORT_USERKEY, false);
	}

	protected static void putReferrerReported(Context context, boolean value) {
		context.getSharedPreferences(REFERRER_SHARED_PREFERENCE, Context.MODE_PRIVATE).edit().putBoolean(KEY_REPORT_REFERRER, value).commit();
	}

	protected static void putReferrerString(Context context, String value){
		context.getSharedPreferences(REFERRER_SHARED_PREFERENCE, Context.MODE_PRIVATE).edit().putString(KEY_REFERRER, value).commit();
	}
	
	protected static void putUserKeyReported(Context context, boolean value){
		context.getSharedPreferences(REFERRER_SHARED_PREFERENCE, Context.MODE_PRIVATE).edit().putBoolean(KEY_REPORT_USERKEY, value).commit();
	}
	
	protected static void putPurchaseLog(Context context, String orderNo, String postParam){
		SDKLog.logger().d("Add Purchase Log : " + orderNo);
		// Storing again under the same order number overwrites the earlier entry, so each order
		// keeps one pending record.
		context.getSharedPreferences(REFERRER_SHARED_PREFERENCE, Context.MODE_PRIVATE).edit().putString(KEY_PREFIX_PURCHASE + orderNo, postParam).commit();
	}
	
	protected static void removeUnsentPurchaseLog(Context context, String orderNo){
		SDKLog.logger().d("Remove Purchase Log : " + orderNo);
		context.getSharedPreferences(REFERRER_SHARED_PREFERENCE, Context.MODE_PRIVATE).edit().remove(KEY_PREFIX_PURCHASE + orderNo).commit();
	}
	
	/**
	 * Scans every entry in the file and strips the prefix, so key PURHCASE_A1 yields A1; the map
	 * is empty when nothing is pending.
	 */
	protected static Map<String, String> getUnsentPurchaseLog(Context context){
		Map<String, String> result = new HashMap<String, String>();
		Map<String, ?> allSharedPreferences = context.getSharedPreferences(REFERRER_SHARED_PREFERENCE, Context.MODE_PRIVATE).getAll();
		for(Map.Entry<String, ?> preferences : allSharedPreferences.entrySet()){
			if(preferences.getKey().startsWith(KEY_PREFIX_PURCHASE)){
				result.put(preferences.getKey().replace(KEY_PREFIX_PURCHASE, ""), preferences.getValue().toString());
			}
		}
		
		return result;
	}
}
