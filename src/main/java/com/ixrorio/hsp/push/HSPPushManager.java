/*
 * Keeps the app's push settings and listeners and ties the device's push token to the server.
 * requestSubscribe and requestUnsubscribe store or blank the app name and service ID in the
 * PushService preferences on a background thread, then pass the service ID to NPushBroker, which
 * talks to the loaded push library. registerPushClient sends the token to the server. While
 * HSPCore is online it sends a full registration; otherwise it sends a token update built from
 * stored values. unregisterPushClient undoes the registration, and both keep the device ID and
 * token in preferences chosen by service ID. Received pushes reach callers through
 * notifyPushNotificationEvent and the listener set.
 */
package com.ixrorio.hsp.push;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.PowerManager;

import com.ixrorio.hsp.HSPCore;
import com.ixrorio.hsp.HSPMessage;
import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.HSPState;
import com.ixrorio.hsp.HSPUtil;
import com.ixrorio.hsp.auth.lnc.LncInfoManager;
import com.ixrorio.hsp.core.HSPInternalState;
import com.ixrorio.hsp.core.HSPResHandler;
import com.ixrorio.hsp.core.HSPThreadPoolManager;
import com.ixrorio.hsp.core.MashupMessageUtil;
import com.ixrorio.hsp.mashup.HSPMashupService;
import com.ixrorio.hsp.ui.ResourceUtil;
import com.ixrorio.hsp.util.AppUtil;
import com.ixrorio.hsp.util.LocaleUtil;
import com.ixrorio.hsp.util.Log;
import com.ixrorio.hsp.util.PreferenceUtil;
import com.ixrorio.hsp.util.StringUtil;
import com.ixrorio.hsp.xdr.hsp13.request.ReqRegisterPushClientByCountry;
import com.ixrorio.hsp.xdr.hsp13.request.ReqUnregisterPushClient;
import com.ixrorio.hsp.xdr.hsp13.request.ReqUpdatePushDeviceToken;
import com.ixrorio.hsp.xdr.hsp13.response.AnsRegisterPushClientByCountry;
import com.ixrorio.hsp.xdr.hsp13.response.AnsUnregisterPushClient;
import com.ixrorio.hsp.xdr.hsp13.response.AnsUpdatePushDeviceToken;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class HSPPushManager {
    /**
     * Names the push library that NPushBroker managed to load, which decides the calls and
     * manifest checks it uses.
     */
    public enum NPushType { IXRORIO, LINE, GLOBAL }
    private static final String TAG = "HSPPushManager";

    /**
     * Preference file used by requestSubscribe, requestUnsubscribe and registerLauncher for app
     * name, service ID and launcher action. Device ID, token, timeout and lighthouse URL go to the
     * per-service-ID preferences from PreferenceUtil instead.
     */
    static final String SHARED_PREFERENCES_NAME = "PushService";
    static final String KEY_SERVICE_ID = "ServiceId";
    static final String KEY_APP_NAME = "AppName";
    static final String KEY_DEVICE_ID = "DeviceId";
    static final String KEY_ORG_TOKEN = "OrgToken";
    static final String KEY_TCP_TIMEOUT = "20";
    static final String KEY_LAUNCHER_ACTION = "LauncherAction";
    static final String KEY_LIGHTHOUSE_URL = "lightHouseUrl";
    
    static final String KEY_MESSAGE = "message";
    static final String KEY_NEW_TOKEN = "NewToken";
    static final String KEY_FOREGROUND = "foreground";
    static final String KEY_NOTIFICATION_ID = "notificationId";
    static final String KEY_TITLE = "title";

    static final String KEY_PUSH_ID = "id";
    static final String KEY_PUSH_CONTENT = "content";
    static final String KEY_PUSH_BADGE = "badge";
    static final String KEY_PUSH_SOUND = "sound";

    /**
     * Created lazily by getInstance. The fields below live only in memory for the process, which
     * is why requestUnsubscribe may reload mServiceId from preferences.
     */
    private static HSPPushManager sInstance;
    /**
     * Being a LinkedHashSet, adding the same listener twice keeps one entry, and callbacks run in
     * the order listeners were first added. Every access locks on the set itself.
     */
    private final Set<HSPMessage.HSPReceivePushNotificationListener> mReceivePushNotificationListenerSet = new LinkedHashSet<HSPMessage.HSPReceivePushNotificationListener>();
    /**
     * Set by requestSubscribe, or by requestUnsubscribe from stored settings while still null.
     * unregisterPushClient picks its preferences by this value when its response arrives.
     */
    private String mServiceId;
    private String mAppName;
    private String mLauncherAction;


    /**
     * Synchronized so that two threads calling for the first time at once still share one
     * instance.
     */
    public static synchronized HSPPushManager getInstance() {
        if (sInstance == null) {
            sInstance = new HSPPushManager();
        }
        return sInstance;
    }

    private HSPPushManager() {
    }

    public void addPushNotificationReceiveListener(HSPMessage.HSPReceivePushNotificationListener l) {
        Log.i(TAG, "addPushNotificationReceiveListener");
        synchronized (mReceivePushNotificationListenerSet) {
            mReceivePushNotificationListenerSet.add(l);
        }
    }

    String getAppName() {
        return mAppName;
    }

    Intent getDefaultAlertIntent(Context appContext) {
        Log.d(TAG, "getDefaultAlertIntent");
        Intent pushIntent = new Intent("com.ixrorio.hsp.action.PUSH");
        // Limits delivery of the action to components of this app's own package.
        pushIntent.setPackage(appContext.getPackageName());
        return pushIntent;
    }

    Intent getLaunchIntentForPush(Context applicationContext) {
        Log.d(TAG, "getLaunchIntentForPush mLauncherAction : " + mLauncherAction + " package : " + applicationContext.getPackageName());
        Intent launchIntent = null;
        // A launcher action set by registerLauncher wins, and the intent then targets only this
        // package. Otherwise the launch intent from PackageManager is copied, so callers can
        // change the returned intent without touching PackageManager's.
        if (mLauncherAction != null) {
            launchIntent = new Intent(mLauncherAction);
            launchIntent.setPackage(applicationContext.getPackageName());
        } else {
            PackageManager pm = applicationContext.getPackageManager();
            launchIntent = pm.getLaunchIntentForPackage(applicationContext.getPackageName());
            launchIntent = new Intent(launchIntent);
        }
        return launchIntent;
    }

    void notifyPushNotificationEvent(Map<String, Object> messageMap) {
        // Listeners run on the caller's thread while the set lock is held, so an add or remove
        // from another thread waits until every listener has returned.
        synchronized (mReceivePushNotificationListenerSet) {
            for (HSPMessage.HSPReceivePushNotificationListener l : mReceivePushNotificationListenerSet) {
                l.onPushNotificationReceive(messageMap);
            }
        }
    }

    void registerLauncher(final Context appContext, String mLauncherAction, boolean isStoreSharedPreference) {
        // The field is set at once, so getLaunchIntentForPush sees the new action immediately. The
        // preference write, when requested, happens later on the thread pool.
        this.mLauncherAction = mLauncherAction;
        if (isStoreSharedPreference) {
            HSPThreadPoolManager.execute(new Runnable() {

                public void run() {
                    Context context = appContext;
                    SharedPreferences prefs = context.getSharedPreferences(SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = prefs.edit();
                    if (editor != null) {
                        // Reads the field when the task runs, not the parameter, so if
                        // registerLauncher is called again before then, the newer action is the
                        // one stored.
                        editor.putString(KEY_LAUNCHER_ACTION, HSPPushManager.this.mLauncherAction);
                        editor.commit();
                    }
                }
            });
        }
    }

    private String getServiceIdFromToken(String deviceToken) {
        // Takes the second dot-separated part of the token as the service ID. Example: "a.b.c"
        // splits into three parts and gives "b", while "abc" or an empty token yields one part and
        // so returns the empty string.
        String[] divToken = deviceToken.split("\\.");
        String serviceId = "";
        if(divToken.length > 1)
        {
            serviceId=divToken[1];
        }
        return serviceId;
    }

    private HSPResult initializeMashup(Context context, String lightHouseUrl, long timeoutTCP){
        // Starts the connection with an explicit lighthouse URL and TCP timeout, for use while
        // HSPCore is not online. Only on success does the internal state move to mashup-online,
        // and the caller must check the result before sending requests.
        HSPResult initializeResult  = HSPMashupService.initialize(context, false, lightHouseUrl, timeoutTCP);
        if (initializeResult.isSuccess()) {
            HSPInternalState.setCurrentStateWithUnlock(HSPInternalState.HSP_STATE_MASHUP_ONLINE);
        }
        return initializeResult;
    }


    static boolean isForeground(Context context) {
    	ActivityManager activityManager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
    	List<ActivityManager.RunningAppProcessInfo> runningProcesses = activityManager.getRunningAppProcesses();
    	boolean isForeground = false;
    	ApplicationInfo appInfo = context.getApplicationInfo();
    	// Checks every running process and reports true when one has this app's process name and
    	// foreground importance. The loop does not stop at the first match, which leaves the
    	// result unchanged.
    	for (ActivityManager.RunningAppProcessInfo appProcessInfo : runningProcesses) {
    	    if (appProcessInfo.processName.equals(appInfo.processName) && appProcessInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
    	    	isForeground = true;
    	    }
    	}
    	return isForeground;
    }

    static boolean isScreenOn(Context context){
        PowerManager powerManager = (PowerManager) context.getSystemService(context.POWER_SERVICE);
        return powerManager.isScreenOn();

    }


    void registerPushClient(final Context appContext, final String deviceToken) {
        Log.i(TAG, "registerPushClient : " + deviceToken);
        Log.d(TAG, "HSPCore.getInstance()  : " + HSPCore.getInstance());
        // The path depends on whether HSPCore exists and is online. Online, a full registration is
        // sent. Otherwise a stored token is needed, and an update goes out only when it exists and
        // differs, ignoring case, from the new one. Example: stored "x.s1.old" and new "x.s1.new"
        // both give service ID "s1" and differ, so an update is sent; a stored empty token sends
        // nothing.
        if (HSPCore.getInstance() != null && HSPCore.getInstance().getState() == HSPState.HSP_STATE_ONLINE) {
            // Captured for the response handler, which stores it as the device ID on success.
            final String deviceId = HSPUtil.getUniqueDeviceID();
            HSPResHandler resHandler = new HSPResHandler() {

                public void onReceive(Object caller, HSPResult result, byte[] response) {
                    if (result.isSuccess()) {
                        AnsRegisterPushClientByCountry ans = new AnsRegisterPushClientByCountry();
                        MashupMessageUtil.load(ans, response);
                        // Status 0 in the answer header means success. Any other status, or a
                        // failed result, is only logged and nothing is stored.
                        if (ans.header.status == 0) {
                            Log.i(TAG, "register push client success.");
                            Context context = ResourceUtil.getContext();
                            // Stored under the service ID taken from the token, so the non-online
                            // path, which derives the same ID from its new token, finds these
                            // values.
                            SharedPreferences.Editor editor = PreferenceUtil.getPreferencesWithServiceId(context, getServiceIdFromToken(deviceToken)).edit();
                            if (editor != null) {
                                editor.putString(KEY_DEVICE_ID, deviceId);
                                editor.putString(KEY_ORG_TOKEN, deviceToken);
                                editor.putLong(KEY_TCP_TIMEOUT, HSPCore.getInstance().getConfiguration().getTimeoutTCP());
                                editor.putString(KEY_LIGHTHOUSE_URL, LncInfoManager.getLightHouseUrl());
                                editor.commit();
                            }
                        } else {
                            Log.i(TAG, "register push client fail. status from mashup call : " + ans.header.status);
                        }
                    } else {
                        Log.i(TAG, "register push client fail. result : " + result.getCode());
                    }
                }
            };
            ReqRegisterPushClientByCountry req = new ReqRegisterPushClientByCountry();
            MashupMessageUtil.makeHeader(req.header);
            req.memberNo = HSPCore.getInstance().getMemberNo();
            req.gameNo = HSPCore.getInstance().getGameNo();
            req.osNo = 2; // 	2: android
            req.deviceToken = deviceToken;
            req.deviceId = HSPUtil.getUniqueDeviceID();
            req.countryCode = LocaleUtil.getCountry();
            req.languageCode = LocaleUtil.getLanguage();
            MashupMessageUtil.request(req, resHandler);
        }else {
            final SharedPreferences pref = PreferenceUtil.getPreferencesWithServiceId(appContext, getServiceIdFromToken(deviceToken));
            String orgToken = pref.getString(KEY_ORG_TOKEN, "");
            if(!deviceToken.equalsIgnoreCase(orgToken) && !orgToken.isEmpty()) {
                Long timeout = pref.getLong(KEY_TCP_TIMEOUT, 20L);
                String lightHouseUrl = pref.getString(KEY_LIGHTHOUSE_URL, "wss://push-qa.example:10012/lh");

                // The connection is brought up here because HSPCore is not online. If that fails,
                // no update is sent and the stored token stays as it was.
                HSPResult initializeResult = initializeMashup(appContext, lightHouseUrl, timeout);
                if (initializeResult.isSuccess()) {
                    HSPResHandler resHandler = new HSPResHandler() {
                        @Override
                        public void onReceive(Object caller, HSPResult result, byte[] response) {
                            if (result.isSuccess()) {
                                AnsUpdatePushDeviceToken ans = new AnsUpdatePushDeviceToken();
                                MashupMessageUtil.load(ans, response);
                                if (ans.header.status == 0) {
                                    // Storing the new token on status 0 means a later call with
                                    // the same token finds them equal and sends nothing. On any
                                    // failure the old token stays and a later call retries the
                                    // update.
                                    SharedPreferences.Editor editor = pref.edit();
                                    if (editor != null) {
                                        editor.putString(KEY_ORG_TOKEN, deviceToken);
                                        editor.commit();
                                    }
                                }
                            }
                        }
                    };

                    ReqUpdatePushDeviceToken req = new ReqUpdatePushDeviceToken();
                    MashupMessageUtil.makeHeader(req.header, false);
                    req.oldDeviceToken = orgToken;
                    req.newDeviceToken = deviceToken;
                    // The device ID comes from the earlier successful registration rather than
                    // from HSPUtil, so it matches what the server stored.
                    req.deviceId = pref.getString(KEY_DEVICE_ID, "");

                    MashupMessageUtil.request(req, resHandler, false);
                }
            }
        }
    }

    public void removePushNotificationReceiveListener(HSPMessage.HSPReceivePushNotificationListener l) {
        Log.i(TAG, "removePushNotificationReceiveListener");
        synchronized (mReceivePushNotificationListenerSet) {
            mReceivePushNotificationListenerSet.remove(l);
        }
    }

    public boolean requestSubscribe(final Context appContext, String appName, String serviceId) {
        Log.d(TAG, "requestSubscribe(" + appName + ", " + serviceId + ")");
        // Fields are set before the write is scheduled because the task reads them when it runs.
        // An empty app name falls back to AppUtil's default. The return value is the broker's
        // result, whether or not the write has happened yet.
        mServiceId = serviceId;
        if (StringUtil.isEmpty(appName)) {
            mAppName = AppUtil.getDefaultAppName(appContext);
        } else {
            mAppName = appName;
        }
        HSPThreadPoolManager.execute(new Runnable() {

            public void run() {
                Context context = appContext;
                SharedPreferences prefs = context.getSharedPreferences(SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();
                if (editor != null) {
                    editor.putString(KEY_APP_NAME, mAppName);
                    editor.putString(KEY_SERVICE_ID, mServiceId);
                    editor.commit();
                }
            }
        });
        return NPushBroker.getInstance().requestSubscribe(appContext, serviceId);
    }

    /**
     * Clears the stored settings in the background but keeps mServiceId in memory and passes it to
     * the broker. If requestSubscribe was not called in this process, it is first read from the
     * stored settings, so that unregisterPushClient also clears the token stored under it.
     */
    public boolean requestUnsubscribe(final Context appContext) {
        Log.d(TAG, "requestUnsubscribe");
        if (mServiceId == null) {
            mServiceId = appContext.getSharedPreferences(SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE).getString(KEY_SERVICE_ID, null);
        }
        // Keys are set to empty strings rather than removed, so a later fallback read in a new
        // process gets an empty service ID, not null.
        HSPThreadPoolManager.execute(new Runnable() {

            public void run() {
                Context context = appContext;
                SharedPreferences prefs = context.getSharedPreferences(SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();
                if (editor != null) {
                	editor.putString(KEY_APP_NAME, "");
                    editor.putString(KEY_SERVICE_ID, "");
                    editor.putString(KEY_LAUNCHER_ACTION, "");
                    editor.commit();
                }
            }
        });
        return NPushBroker.getInstance().requestUnsubscribe(appContext, mServiceId);
    }

    void setAppName(String appName) {
        mAppName = appName;
    }

    /**
     * Needs HSPCore to be initialized; there is no online check here. On status 0, device ID and
     * token are cleared in the preferences of mServiceId, the service ID that registerPushClient
     * took from the token to store them. Once the token is cleared, the non-online path of
     * registerPushClient sends nothing.
     */
    public void unregisterPushClient() {
        Log.i(TAG, "unregisterPushClient");
        HSPResHandler resHandler = new HSPResHandler() {

            public void onReceive(Object caller, HSPResult result, byte[] response) {
                if (result.isSuccess()) {
                    AnsUnregisterPushClient ans = new AnsUnregisterPushClient();
                    MashupMessageUtil.load(ans, response);
                    if (ans.header.status == 0) {
                        Log.i(TAG, "unregister push client success.");
                        Context context = ResourceUtil.getContext();
                        // Reads mServiceId when the response arrives, so it must have been set by
                        // requestSubscribe or requestUnsubscribe by then.
                        SharedPreferences.Editor editor = PreferenceUtil.getPreferencesWithServiceId(context, mServiceId).edit();
                        if (editor != null) {
                            editor.putString(KEY_DEVICE_ID, "");
                            editor.putString(KEY_ORG_TOKEN, "");
                            editor.commit();
                        }
                    } else {
                        Log.i(TAG, "unregister push client fail.");
                    }
                } else {
                    Log.i(TAG, "unregister push client fail.");
                }
            }
        };
        ReqUnregisterPushClient req = new ReqUnregisterPushClient();
        MashupMessageUtil.makeHeader(req.header);
        req.memberNo = HSPCore.getInstance().getMemberNo();
        req.gameNo = HSPCore.getInstance().getGameNo();
        req.deviceId = HSPUtil.getUniqueDeviceID();
        MashupMessageUtil.request(req, resHandler);
    }


}
