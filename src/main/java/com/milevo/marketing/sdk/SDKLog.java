/*
 * Shared logger writing under one tag: d, i and w print only after setPrintLog(true), which init
 * sets from its debug flag, while both e methods and inform always print.
 */
package com.milevo.marketing.sdk;

import android.util.Log;

public class SDKLog {
	private static final String TAG = "milevo_sdk";
	private static SDKLog logger = null;
	private boolean printDebugLog = false;
	
	private SDKLog(){}
	
	protected static SDKLog logger(){
		if(logger == null) logger = new SDKLog();
		return logger;
	}
	
	public void d(String message){
		if(printDebugLog) Log.d(TAG, message);
	}
	
	public void e(String message){
		Log.e(TAG, message);
	}
	
	public void e(String message, Throwable throwable){
		Log.e(TAG, message, throwable);
	}
	
	public void i(String message){
		if(printDebugLog) Log.i(TAG, message);
	}
	
	public void inform(String message){
		Log.i(TAG, message);
	}
	
	/**
	 * One instance serves all callers, so the debug flag from the most recent init call applies to
	 * every later log.
	 */
	public void setPrintLog(boolean isPrintLog){
		printDebugLog = isPrintLog;
	}
	
	public void w(String message){
		if(printDebugLog) Log.w(TAG, message);
	}
}
