/*
 * Captures an install referrer broadcast, stores it in the package's shared preferences, and
 * reports it after each successful login to the marketing SDK and as a GET to a tracking server.
 * onReceive normalizes and saves the string, then hands the same intent to each receiver class
 * named in this receiver's manifest meta-data. initialize must run first, because it hooks
 * sendData to the after-login listener. sendData reads the stored value on a worker thread and
 * clears it only after the server answers 200, so an unsent referrer survives until a later login.
 */
package com.ixrorio.hsp.referrer;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import com.ixrorio.hsp.HSPCore;
import com.ixrorio.hsp.auth.login.LoginService;
import com.ixrorio.hsp.core.HSPServiceDomain;
import com.ixrorio.hsp.util.DeviceInfoUtil;
import com.ixrorio.hsp.util.HttpUtil;
import com.ixrorio.hsp.util.PreferenceUtil;
import com.milevo.marketing.sdk.MarketingSDK;

import java.util.Iterator;
import java.util.Set;

public class InstallReceiver extends BroadcastReceiver {

	private static final String TAG = "InstallReceiver";
	private static final String PREF_KEY = "referrer";
	
	@Override
	public void onReceive(Context context, Intent intent) {
		
		String referrer = intent.getStringExtra("referrer");
		Log.d(TAG, "InstallReceiver : referrer => " + referrer);
		
		if(referrer != null) {
			// The stored form always begins with "referrer=" and ends with a millisecond
			// timestamp. For example, "utm_source=x" becomes "referrer=utm_source=x&ts=<millis>".
			// A null extra saves nothing and leaves any earlier stored value in place.
			if(!referrer.startsWith("referrer=")){
				referrer = "referrer=" + referrer;
			}
			referrer += "&ts="+String.valueOf(System.currentTimeMillis());
			saveReferrer(context, referrer);
		}
		Log.d(TAG, "InstallReceiver:" + referrer);
		
		ActivityInfo receiverInfo = null;
    	try {
    		// Any lookup failure is swallowed and leaves receiverInfo null, which skips forwarding
    		// entirely.
    		receiverInfo = context.getPackageManager().getReceiverInfo(new ComponentName(context, InstallReceiver.class), PackageManager.GET_META_DATA);
    	} catch (Exception e) { }
    	
    	//Forward Receiver data
        if (receiverInfo != null) {
            Log.d(TAG, "Forward INSTALL_REFERRER start!");
            Bundle extra = receiverInfo.metaData;
            BroadcastReceiver iReceiver;
            if (extra != null) {
                Set<String> keys = extra.keySet();
                if (keys != null) {
                    Iterator<String> iter = keys.iterator();
                    if (iter != null) {
                        // Each meta-data value is read as a fully qualified BroadcastReceiver
                        // class name, created through its public no-argument constructor and given
                        // the unchanged intent. Only instantiation, access and class-not-found
                        // failures are logged and skipped. Any other exception leaves onReceive
                        // and stops the remaining forwards.
                        while (iter.hasNext()) {
                            String key = iter.next();
                            String value = extra.getString(key);
                            Log.d(TAG, "Forward INSTALL_REFERRER key=" + key + ", value=" + value);
                            try {
                                iReceiver = (BroadcastReceiver) Class.forName(value).newInstance();
                                iReceiver.onReceive(context, intent);
                            } catch (InstantiationException e) {
                                Log.w(TAG, "Forward INSTALL_REFERRER error : " + e.toString());
                            } catch (IllegalAccessException e) {
                                Log.w(TAG, "Forward INSTALL_REFERRER error : " + e.toString());
                            } catch (ClassNotFoundException e) {
                                Log.w(TAG, "Forward INSTALL_REFERRER error : " + e.toString());
                            }
                        }
                    }
                }
            }
            Log.d(TAG, "Forward INSTALL_REFERRER end!");
        }
	}

	static void clearReferrer(Context context) {
		// commit writes synchronously. It is called from sendData's worker thread once the server
		// has accepted the referrer.
		PreferenceUtil.getPreferencesWithPackageNm(context).edit().remove(PREF_KEY).commit();
	}
	
	public static void initialize(final Context context) {
		// 바로 리퍼러정보를 보내지 않고 로그인성공후 전송한다. 
		HSPCore.getInstance().addAfterLoginListener(new HSPCore.HSPAfterLoginListener() {
			@Override
			public void onAfterLogin() {
				Log.d(TAG, "ReferrerInfo onAfterLogin called.");
				sendData(context);
			}
		});
		Log.d(TAG, "ReferrerInfo initialize ended.");
	}
	
	private static void saveReferrer(Context context, String referrer) {
		PreferenceUtil.savePreference(PreferenceUtil.getPreferencesWithPackageNm(context), PREF_KEY, referrer);
	}
		
	private static void sendData(final Context context) {
		
		final Thread thread = new Thread() {
			
			@Override
			public void run() {
				
				SharedPreferences mPreferences = PreferenceUtil.getPreferencesWithPackageNm(context);
				String referrer = mPreferences.getString(PREF_KEY, null);
				Log.d(TAG, "sendData referrer => " + referrer);
				
				if(referrer != null) {
					
					try {
						Log.d(TAG, "Marketing SDK referrer => " + referrer);
						if(referrer != null) {
							// replace strips every occurrence of "referrer=", not only the prefix.
							// This leaves, for example, "utm_source=x&ts=<millis>" for the SDK.
							final String sendReferrer = referrer.replace("referrer=", "");
							
							Log.d(TAG, "Marketing SDK Send referrer => " + sendReferrer);
							// SDK init is posted to the game activity's UI thread. Any exception
							// here, including a missing activity, is logged, and the tracking
							// request below still goes out.
							HSPCore.getInstance().getGameActivity().runOnUiThread(new Runnable() {
								
								@Override
								public void run() {
									MarketingSDK.getInstance().init(context, sendReferrer, String.valueOf(HSPCore.getInstance().getMemberNo()), false);
								}
							});
						}
					}catch(Exception e) {
						Log.e(TAG, "marketing SDK init error", e);
					}
					
					// The stored string keeps its "referrer=" prefix as the start of the query
					// tail, for example
					// "referrer=utm_source=x&ts=<millis>&sno=42&deviceId=<udid>&gameNo=7".
					String requestURL = "";
					requestURL += referrer;
					requestURL += "&sno=" + HSPCore.getInstance().getMemberNo();
					requestURL += "&deviceId=" + DeviceInfoUtil.getUdid(context, true);
					requestURL += "&gameNo=" + HSPCore.getInstance().getGameNo();
					
					// A null configuration item falls back to a built-in domain. The final URL is
					// the domain, then "/hm?topic=_track.install&", then the query built above.
					String hclDomain = HSPCore.getInstance().getConfiguration().getConfigurationItem("HSP_HCL_SERVER_ADDRESS");
					if (hclDomain == null) hclDomain = "http://hcl.example";
					String hclPath = "/hm";
					String hclTopic = "_track.install";
					String hclServerUrl = hclDomain + hclPath + "?topic=" + hclTopic + "&";
					
					//카카오게임인 경우 카카오넘버 추가
					if(HSPServiceDomain.isKakaoGame()) {
						// For games the service domain flags, the login service's user id is
						// appended as one more query parameter.
						requestURL += "&kakaoNo=" + LoginService.getLoginService().getUserId();
					}
					String sendUrl = hclServerUrl + requestURL;
					Log.d(TAG, "sendData sendUrl => " + sendUrl);
					
					// The GET runs on this worker thread. Any status other than 200 keeps the
					// referrer stored for the next login.
					if(HttpUtil.queryRESTUrlWithGET(sendUrl, null, HttpUtil.ResponseType.STRING).getStatusCode() == 200){
						InstallReceiver.clearReferrer(context);
					}
				} else {
					Log.d(TAG, "referrer is empty!!!!");
				}
				
			}
			
		};
			
		thread.start();
	}
	
}
