/*
 * Handles the install-referrer broadcast. It URL-decodes the referrer extra, stores it through
 * SharedPreferenceManager, passes the same intent to a receiver class named in this receiver's
 * forward meta-data, and then initialises MarketingSDK. Every exception is caught and logged, so a
 * failure at any step skips the steps after it.
 */
package com.milevo.marketing.sdk;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.net.URLDecoder;
import java.util.Iterator;
import java.util.Set;

public class InstallReceiver extends BroadcastReceiver{

	@Override
	public void onReceive(Context context, Intent intent) {
		try{
			if (intent != null && intent.getAction().equals("com.android.vending.INSTALL_REFERRER")) {  

				String rawReferrer = intent.getStringExtra("referrer");  
				if (rawReferrer != null) {
					// Decoded as UTF-8, so "utm_source%3Dad" is stored as "utm_source=ad".
					String referrer = URLDecoder.decode(rawReferrer, "UTF-8"); 
					SDKLog.logger().d("Referrer: " + referrer);                     
	
					// SharedPreference에 값 저장                   
					SharedPreferenceManager.putReferrerString(context, referrer);

					// 설정된 다른 리시버에 Forward
					Bundle extra = context.getPackageManager().getReceiverInfo(new ComponentName(context, "com.milevo.marketing.sdk.InstallReceiver"), PackageManager.GET_META_DATA).metaData;
					// The meta-data comes from this receiver's own manifest entry, looked up by
					// its class name; if there is none, forwarding is skipped.
					if(extra != null) {
						Set<String> keys = extra.keySet();
						Iterator<String> iterator = keys.iterator();
						for(; iterator.hasNext(); ) {
							String key = iterator.next();
							// Only the key forward is used. Its value must name a
							// BroadcastReceiver with a public no-argument constructor, which is
							// created by reflection and called directly on this thread rather than
							// through a broadcast.
							if("forward".equals(key)) {
								SDKLog.logger().d("forward referrer string to another receiver");
								Class<?> receiverObj = Class.forName(extra.getString(key));
								BroadcastReceiver otherRecv = (BroadcastReceiver)receiverObj.newInstance();
								otherRecv.onReceive(context, intent);
							}
						}           
					}
					SDKLog.logger().d("Receiver Referrer and Send to Server");
					// Runs only when a referrer extra was present and nothing above threw.
					MarketingSDK.getInstance().init(context, false);
				}
			}
		} catch (Exception e) {
			SDKLog.logger().e("onReceiver Error", e);
		}
	}
}
