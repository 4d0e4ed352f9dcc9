/*
 * Loads one of three push client libraries by reflection and forwards HSPPushManager's push calls
 * to it. The single instance, made on first use, tries the libraries in a fixed order and keeps
 * the three classes of the first set that loads in full, plus its NPushType. Later methods look up
 * static methods and fields on those classes by name. Reflection errors are logged and turned into
 * a default result such as false, "real", "" or "Not Exist". Apart from the constructor, only
 * checkManifest throws on purpose, when the manifest lacks what the loaded library needs.
 */
package com.ixrorio.hsp.push;

import android.content.Context;
import android.content.Intent;

import com.ixrorio.hsp.util.AndroidManifestUtil;
import com.ixrorio.hsp.util.Log;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

final class NPushBroker {
    private static final String TAG = "NPushBroker";
    
    static final String RESPONSE_SUBSCRIBE_INTENT = "RESPONSE_SUBSCRIBE_INTENT";
    static final String RESPONSE_UNSUBSCRIBE_INTENT = "RESPONSE_UNSUBSCRIBE_INTENT";
    static final String NOTIFICATION_RECEIVE_INTENT = "NOTIFICATION_RECEIVE_INTENT"; 
    static final String EXTRA_TARGET_ID = "EXTRA_TARGET_ID"; 
    static final String PARAM_MESSAGE = "PARAM_MESSAGE";
    
    /**
     * All three are set by one init method and belong to the same library; every other method
     * assumes the constructor has finished.
     */
    private Class<?> nPushMessagingClass;
    private Class<?> nPushConstantClass;
    private Class<?> nPushIntentClass;
    /**
     * Chooses the branch taken in checkManifest, requestCheckKeepAlive, requestSubscribe and
     * requestUnsubscribe.
     */
    private HSPPushManager.NPushType npushType;

    private static NPushBroker instance = null;
    
    static synchronized NPushBroker getInstance() {
        // If the constructor throws because no library loads, instance stays null and every later
        // call tries all three libraries again.
        if (instance == null) {
            instance = new NPushBroker();
        }
        return instance; 
    }
    
    private NPushBroker() {
        // 우선순위 : LINE > IXRORIO > GLOBAL
        if (initLineNPush()) {
            npushType = HSPPushManager.NPushType.LINE;
        } else if (initIxrorioNPush()) {
            npushType = HSPPushManager.NPushType.IXRORIO;
        } else if (initGlobalNPush()) {
            npushType = HSPPushManager.NPushType.GLOBAL;
        } else {
            // Propagates out of getInstance to every caller, including HSPPushManager's
            // requestSubscribe and requestUnsubscribe.
            throw new RuntimeException("NPush library init failed");
        }
    }
    
    private boolean initLineNPush() {
        // Classes load in order, so if a later one is missing, earlier fields keep this library's
        // classes until the next init method overwrites all three. The fields are consistent only
        // once some init returns true.
        boolean result = false;
        try {
            nPushMessagingClass  = Class.forName("jp.naver.android.npush.register.NPushMessaging");
            nPushConstantClass   = Class.forName("jp.naver.android.npush.common.NPushConstant");
            nPushIntentClass     = Class.forName("jp.naver.android.npush.common.NPushIntent");
            result = true;
        } catch (Exception e) {
            Log.i(TAG, e.toString());
        }
        return result;
    }
    
    private boolean initIxrorioNPush() {
        boolean result = false;
        try {
            nPushMessagingClass  = Class.forName("kr.ixrorio.android.npush.register.NPushMessaging");
            nPushConstantClass   = Class.forName("kr.ixrorio.android.npush.common.NPushConstant");
            nPushIntentClass     = Class.forName("kr.ixrorio.android.npush.common.NPushIntent");
            result = true;
        } catch (Exception e) {
            Log.i(TAG, e.toString());
        }
        return result;
    }
    
    private boolean initGlobalNPush() {
        boolean result = false;
        try {
            // Last choice. Unlike the other two, its constant and intent classes come from a
            // different package than its messaging class.
            nPushMessagingClass = Class.forName("com.nhn.npush.NPushMessaging");
            nPushConstantClass  = Class.forName("com.nhn.nni.NNIConstant");
            nPushIntentClass    = Class.forName("com.nhn.nni.NNIIntent");
            result = true;
        } catch (Exception e) {
            Log.i(TAG, e.toString());
        }
        return result;
    }
    
    
    void checkManifest(Context applicationContext) {
        // Throws RuntimeException on the first failed check, in this order: GLOBAL broadcast
        // intents, permissions, activities, services, receivers. The four permissions added first
        // are required for every library. Each branch adds that library's permission, the shared
        // push activity, its services and its receiver.
        List<String> permissions = new ArrayList<String>();
        List<String> activities = new ArrayList<String>();
        List<String> services = new ArrayList<String>();
        List<String> receivers = new ArrayList<String>();

        Log.d(TAG, "Check NPush: " + this.npushType);
        permissions.add("android.permission.RECEIVE_BOOT_COMPLETED");
        permissions.add("android.permission.VIBRATE");
        permissions.add("android.permission.WAKE_LOCK");
        permissions.add("android.permission.DISABLE_KEYGUARD");

        if (this.npushType == HSPPushManager.NPushType.IXRORIO) {
            permissions.add("kr.ixrorio.android.npush.permission.PUSH_MESSAGE");
            activities.add("com.ixrorio.hsp.push.HSPPushActivity");
            services.add("kr.ixrorio.android.npush.service.NPushMessageService");
            receivers.add("com.ixrorio.hsp.push.HSPPushReceiver");
        } else if (this.npushType == HSPPushManager.NPushType.LINE) {
            permissions.add("jp.naver.android.npush.permission.PUSH_MESSAGE");
            activities.add("com.ixrorio.hsp.push.HSPPushActivity");
            services.add("jp.naver.android.npush.service.NPushMessageService");
            receivers.add("com.ixrorio.hsp.push.HSPPushReceiver");
        } else if (this.npushType == HSPPushManager.NPushType.GLOBAL) {        
            String packageName = applicationContext.getPackageName();
            Log.d(TAG, "Package Name: " + packageName);
            // Example: for package "com.example.game" the permission checked is
            // "com.example.game.permission.NNI_MESSAGE".
            permissions.add(packageName + ".permission.NNI_MESSAGE");
            activities.add("com.ixrorio.hsp.push.HSPPushActivity");
            services.add("com.nhn.nni.NNIMessageService");
            services.add("com.ixrorio.hsp.push.NPushIntentService");
            receivers.add("com.ixrorio.hsp.push.NPushBroadcastReceiver");
            String[] actions = new String[] {
                    "com.nhn.nni.intent.RECEIVE",
                    "com.nhn.nni.intent.REGISTRATION",
                    "com.nhn.nni.intent.EVENT",
                };            
            // Each action must reach a receiver registered with the app's package name as
            // category, and any miss throws with the intent in the message.
            for (String action : actions) {
                Intent intent = new Intent(action);
                intent.addCategory(packageName);
                if(!AndroidManifestUtil.checkBroadcastReceiverIntent(intent)) {
                    throw new RuntimeException("NPush BroadcastReceiver Check Failed:" + intent);
                }
            }
        }
        
        if (!AndroidManifestUtil.checkPermissions(permissions)) {
            throw new RuntimeException("NPush Permission Check Failed");
        }
        
        if (!AndroidManifestUtil.checkActivities(activities)) {
            throw new RuntimeException("NPush Activity Check Failed");
        }
        
        if (!AndroidManifestUtil.checkServices(services)) {
            throw new RuntimeException("NPush Service Check Failed");
        }
        
        if (!AndroidManifestUtil.checkBroadcastReceivers(receivers)) {
            throw new RuntimeException("NPush Receiver Check Failed");
        }
    }


    String getClientType(Context applicationContext) {
        // Calls the library's static getClientType(Context). On any failure the default "real" is
        // kept, so isReleaseVersion then reports true.
        String result = "real";
        try {
            Method fieldMethod = nPushConstantClass.getDeclaredMethod("getClientType", Context.class);
            result = fieldMethod.invoke(null, new Object[] {applicationContext}).toString();
        } catch (Exception e) {
            Log.e(TAG, e.toString(), e);
        }
        return result;
    }
    
    String getNPushIntentBundleKey(String key) {
        // Reads a static String constant named key from the intent class. A missing field, or one
        // that is not a String, gives the empty string.
        String result = "";
        try {
            Field field  = nPushIntentClass.getDeclaredField(key);
            result = (String) field.get(null);
        } catch (Exception e) {
            Log.e(TAG, e.toString(), e);
        }
        return result;
    }
    
    
    HSPPushManager.NPushType getNPushType() {
        return npushType;
    }
    
    String getPackageType() {
        // Returns the static PACKAGE_TYPE value as text, or "Not Exist" when the field is absent
        // or holds null.
        String result = "Not Exist";
        try {
            Field field  = nPushConstantClass.getDeclaredField("PACKAGE_TYPE");
            result = field.get(null).toString();
        } catch (Exception e) {
            Log.e(TAG, e.toString(), e);
        }
        return result;
    }
    
    
    
    String getVersion() {
        // Same pattern as getPackageType, for the static VERSION_CODE field.
        String result = "Not Exist";
        try {
            Field field  = nPushConstantClass.getDeclaredField("VERSION_CODE");
            result = field.get(null).toString();
        } catch (Exception e) {
            Log.e(TAG, e.toString(), e);
        }
        return result;
    }
    
    boolean isReleaseVersion(Context applicationContext) {
        // True for any client type that begins with "real", including the fallback used when the
        // lookup fails.
        return getClientType(applicationContext).startsWith("real");
    }
    
    boolean requestCheckKeepAlive(Context applicationContext, String key, String number) {
        Log.d(TAG, "requestCheckKeepAlive");
        // GLOBAL has no such call and returns false. The other libraries get key and number passed
        // through unchanged, and their Boolean result is unboxed.
        boolean result = false;
        try {
            if (this.npushType == HSPPushManager.NPushType.GLOBAL) {
                Log.e(TAG, "Not Supported API: requestCheckKeepAlive");
            } else {
                Method fieldMethod = nPushMessagingClass.getDeclaredMethod("requestCheckKeepAlive", Context.class, String.class, String.class);
                result = (Boolean) fieldMethod.invoke(null, new Object[] {
                        applicationContext, key, number});
            }
        } catch (Exception e) {
            Log.e(TAG, e.toString(), e);
        }
        return result;
    }
    
    
    boolean requestSubscribe(Context applicationContext, String senderId) {
        Log.d(TAG, "requestSubscribe");
        // senderId is the service ID from HSPPushManager.requestSubscribe. GLOBAL reads its static
        // int PUSH_TYPE_NNI and calls register(Context, String, int); the others call
        // requestSubscribe(Context, String). A missing method, a failing call or a null result
        // ends in the catch and returns false.
        boolean result = false;
        try {
            if (this.npushType == HSPPushManager.NPushType.GLOBAL) {
                Field field = nPushMessagingClass.getDeclaredField("PUSH_TYPE_NNI");
                int pushTypeNni = (Integer) field.get(null);
                Method fieldMethod = nPushMessagingClass.getDeclaredMethod("register", Context.class, String.class, int.class);
                result = (Boolean) fieldMethod.invoke(null, new Object[] {
                        applicationContext, senderId, pushTypeNni});
            } else {
                Method fieldMethod = nPushMessagingClass.getDeclaredMethod("requestSubscribe", Context.class, String.class);
                result = (Boolean) fieldMethod.invoke(null, new Object[] {
                        applicationContext, senderId});
            } 
        } catch (Exception e) {
            Log.e(TAG, e.toString(), e);
        }
        return result;
    }
    
    boolean requestUnsubscribe(Context applicationContext, String senderId) {
        Log.d(TAG, "requestUnsubscribe");
        // GLOBAL calls unregister(Context, int) with PUSH_TYPE_NNI, ignoring senderId and any
        // return value, and reports true once the call does not throw. The other libraries return
        // their own Boolean.
        boolean result = false;
        try {
            if (this.npushType == HSPPushManager.NPushType.GLOBAL) {
                Field field = nPushMessagingClass.getDeclaredField("PUSH_TYPE_NNI");
                int pushTypeNni = (Integer) field.get(null);
                Method fieldMethod = nPushMessagingClass.getDeclaredMethod("unregister", Context.class, int.class);
                Log.d(TAG, "method:" + fieldMethod.getName());
                fieldMethod.invoke(null, new Object[] {
                        applicationContext, pushTypeNni});
                result = true;
            } else {
                Method fieldMethod = nPushMessagingClass.getDeclaredMethod("requestUnsubscribe", Context.class, String.class);
                result = (Boolean) fieldMethod.invoke(null, new Object[] {
                        applicationContext, senderId});
            }
        } catch (Exception e) {
            Log.e(TAG, e.toString(), e);
        }
        return result;
    }
	
}
