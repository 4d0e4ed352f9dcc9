package com.ixrorio.hspls.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.ixrorio.hsp.HSPCore;
import com.ixrorio.hsp.auth.lnc.LncInfoManager;
import com.ixrorio.hsp.ui.ResourceUtil;
import com.ixrorio.hsp.util.ByteUtil;
import com.ixrorio.hsp.util.Log;

import java.util.Vector;

import org.json.JSONObject;

/**
 * Responsible for life cycle management of auth data
 */
public class AuthDataManager
{
    /**
     * One instance holds either an id plus bytes (old path) or a token (neo path), never both.
     */
    private AuthDataManager(long authDataId, Vector<Byte> authData)
    {
        mAutoLogInAuthDataId = authDataId;
        mAutoLogInAuthData = authData;
    }

    private AuthDataManager(String aToken)
    {
        mAutoLoginToken = aToken;
        // Token instances carry id 0 and null auth data, so callers must check which form they
        // got.
        mAutoLogInAuthDataId = 0;
        mAutoLogInAuthData = null;
    }

    private static final String TAG = "AuthDataManager";


    /** Auth data id */
    private final long mAutoLogInAuthDataId;
    /** Auth data */
    private final Vector<Byte> mAutoLogInAuthData;

    private String mAutoLoginToken = null;

    /** Auth data id (key for restoring preference) */
    private static final String AUTHDATA = "AuthData";

    private static final String PREFERENCE_LASTLOGIN = "LAST";

    /** Auth data key (key for restoring preference) */
    private static final String PREFERENCE_AUTHDATA = "ADATA_";

    /** Preference key */
    private static final String PREF_NAME = "HSPLS";


    /**
     * Check whether there is auth data (for old path)
     *
     * @return {@code true} if there is auth data, {@code false} if there is none
     * @hide
     */
    static boolean hasLoginAuthData() {
        boolean isExistLoginAuthData = false;
        try {
            // The new-prefix key is read first. The old-prefix key is consulted only when the new
            // key is absent (null), not when it holds an empty string.
            int newPrefix = getNewLoginAuthDataPrefix();
            String jsonStr = getLoginPreference(newPrefix);
            if (jsonStr == null) {
                int oldPrefix = getOldLoginAuthDataPrefix();
                if (oldPrefix != -1) {
                    jsonStr = getLoginPreference(oldPrefix);
                }

            }
            // if auth data does not exist
            if (TextUtils.isEmpty(jsonStr)) {
                Log.d(TAG, "LoainAuthData is not exist");
            }
            // if auth data exists
            else {
                Log.d(TAG, "LoainAuthData is exist");
                isExistLoginAuthData = true;
            }

        } catch (Exception e) {
            Log.e(TAG, e.toString(), e);
        }
        return isExistLoginAuthData; // result
    }

    /**
     * Check whether there is auth data NEO AUTH TOKEN
     *
     * @return {@code true} if there is auth data, {@code false} if there is none
     * @hide
     */
    static boolean hasLoginAuthDataNeo() {
        boolean isExistLoginAuthData = false;
        try {
            int newPrefix = getNewLoginAuthDataPrefix();
            String jsonStr = getLoginPreference(newPrefix);

            // Same lookup as hasLoginAuthData, including the old-prefix fallback, although
            // loadLoginAuthDataNeo reads only the new prefix.
            if (jsonStr == null) {
                int oldPrefix = getOldLoginAuthDataPrefix();
                if (oldPrefix != -1) {
                    jsonStr = getLoginPreference(oldPrefix);
                }

            }
            // if auth data does not exist
            if (TextUtils.isEmpty(jsonStr)) {
                Log.d(TAG, "LoainAuthData is not exist");
            }
            // if auth data exists
            else {
                Log.d(TAG, "LoainAuthData is exist");
                isExistLoginAuthData = true;
            }

        } catch (Exception e) {
            Log.e(TAG, e.toString(), e);
        }
        return isExistLoginAuthData; // result
    }

    /**
     * Restore authentication data from preferences (for old path).
     *
     * @return AuthDataManager object
     */
    static AuthDataManager loadLoginAuthData() {
        AuthDataManager aAuthDataManager = null;
        try {
            int newPrefix = getNewLoginAuthDataPrefix();
            String jsonStr = getLoginPreference(newPrefix);

            if (jsonStr == null) {
                int oldPrefix = getOldLoginAuthDataPrefix();
                if (oldPrefix != -1) {
                    jsonStr = getLoginPreference(oldPrefix);
                }

            }

            if (jsonStr != null && jsonStr.length() > 0) {
                Log.d(TAG, "json String loaded");
                JSONObject aJSONObject = new JSONObject(jsonStr);
                if (aJSONObject != null && aJSONObject.length() > 0) {
                    // Stored JSON layout: "LAST" holds the id and "ADATA_<id>" holds the hex
                    // bytes, e.g. id 7 is stored under key "ADATA_7". A missing key throws
                    // JSONException, which ends in a null result.
                    long aLastAuthDataId = aJSONObject.getLong(PREFERENCE_LASTLOGIN);
                    String lastAuthDataStr = aJSONObject.getString(PREFERENCE_AUTHDATA
                            + aLastAuthDataId);
                    if (lastAuthDataStr != null && lastAuthDataStr.length() > 0) {
                        Log.i(TAG, "autoLogInAuthDataId: " + aLastAuthDataId);
                        Log.i(TAG, "autoLogInAuthData loaded");
                        // The hex string is decoded with radix 16, matching the toHexString used
                        // in saveLoginAuthData.
                        aAuthDataManager =
                                new AuthDataManager(
                                        aLastAuthDataId, ByteUtil.toVector(ByteUtil.toBytes(
                                                lastAuthDataStr,
                                                16)));
                    } else {
                        Log.i(TAG, "autoLogInAuthData is null");
                    }
                } else {
                    Log.i(TAG, "JSONObject is null");
                }

            } else {
                Log.i(TAG, "Json String is null");
            }
        } catch (Exception e) {
            Log.e(TAG, e.getLocalizedMessage(), e);
        }

        return aAuthDataManager;
    }

    /**
     * NEO AUTH TOKEN Restore authentication data from preferences.
     *
     * @return AuthDataManager object for NEO AUTH TOKEN
     */
    public static AuthDataManager loadLoginAuthDataNeo() {
        AuthDataManager aAuthDataManager = null;
        try {
            int newPrefix = getNewLoginAuthDataPrefix();
            // Reads only the new prefix; data stored under the old silos prefix is never returned
            // here.
            String token = getLoginPreference(newPrefix);

            if (token != null && token.length() > 0) {
                Log.d(TAG, "token String loaded");
                aAuthDataManager = new AuthDataManager(token);
            } else {
                Log.i(TAG, "Json String is null");
            }
        } catch (Exception e) {
            Log.e(TAG, e.getLocalizedMessage(), e);
        }

        return aAuthDataManager;
    }

    /**
     * Delete auth data acquired from server. Delete from preferences.
     */
    static void clearLoginAuthData() {
        // Clears the whole "HSPLS" file, including the guest UUID that GuestLoginDataManager keeps
        // in the same file.
        clearLoginPreference();
    }

    /**
     * Save auth data and auth data ID to preferences (for old path).
     * <p>
     * Save in Json format
     * </p>
     *
     * @param authDataId auth data ID
     * @param authData auth data
     */
    static void saveLoginAuthData(long authDataId, Vector<Byte> authData) {
        String authDataStr;
        try {
            // Save ID in Json
            authDataStr = ByteUtil.toHexString(ByteUtil.toByte(authData));
            JSONObject aJSONObject = new JSONObject();
            aJSONObject.put(PREFERENCE_LASTLOGIN, authDataId);
            aJSONObject.put(PREFERENCE_AUTHDATA + authDataId, authDataStr);

            // Written only under the new prefix; any old-prefix entry stays in place and stays
            // reachable through the fallback.
            int newPrefix = getNewLoginAuthDataPrefix();
            setLoginPreference(aJSONObject.toString(), newPrefix);
        } catch (Exception e) {
            Log.e(TAG, e.toString(), e);
        }
    }

    /**
     * Save NEO AUTH TOKEN to preferences
     *
     * @param token NEO auth token
     */
    static void saveLoginAuthDataNeo(String token) {
        try {
            int newPrefix = getNewLoginAuthDataPrefix();
            // The token uses the same key as the JSON auth data, so saving one overwrites the
            // other.
            setLoginPreference(token, newPrefix);
        } catch (Exception e) {
            Log.e(TAG, e.toString(), e);
        }
    }

    /**
     * Get prefix for new login auth data
     * 
     * @return prefix value (Hash value of the launching address)
     */
    private static int getNewLoginAuthDataPrefix() {
        String appId = HSPCore.getInstance().getConfiguration().getAddressLaunching();
        // A null launching address throws NullPointerException, which the public callers catch and
        // log. hashCode may be negative, e.g. giving key "-5AuthData".
        return appId.hashCode();
    }
    
    /**
     * Get prefix for old login auth data
     * 
     * @return prefix value (Hash value of the silos url part before the first colon), -1 if unavailable
     */
    private static int getOldLoginAuthDataPrefix() {
        String silosServerUrl = LncInfoManager.getSilosServerUrl();
        Log.i(TAG, "Silos server url=" + silosServerUrl);

        if (silosServerUrl == null) {
            Log.e(TAG, "SILOS Server Url is null");
            return -1;
        }

        int colonIndex = silosServerUrl.indexOf(':');
        // The colon must be neither the first nor the last character; for "abc:8080" the prefix is
        // "abc".hashCode(). Any other form yields -1.
        if (colonIndex > 0 && colonIndex < silosServerUrl.length() - 1) {
            return silosServerUrl.substring(0, colonIndex).hashCode();
        }

        Log.i(TAG, "Silos server url is empty!!");
        return -1;

    }

    /**
     * Save preference.
     * 
     * @param value value
     * @param prefix prefix
     */
    private static void setLoginPreference(String value, int prefix) {
        Log.d(TAG, "Preference Save : " + prefix);

        SharedPreferences preference = ResourceUtil.getContext().getSharedPreferences(PREF_NAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor e = preference.edit();
        // The key is the decimal prefix followed by "AuthData", e.g. prefix 12345 gives
        // "12345AuthData".
        e.putString(prefix + AUTHDATA, value);

        // commit
        if (e.commit()) {
            Log.d(TAG, "Success to save " + AUTHDATA);
        } else {
            Log.e(TAG, "Fail to save " + AUTHDATA);
        }
    }

    /**
     * Load preference.
     * 
     * @param prefix prefix
     */
    private static String getLoginPreference(int prefix) {
        String value = null;
        SharedPreferences preference = ResourceUtil.getContext().getSharedPreferences(PREF_NAME,
                Context.MODE_PRIVATE);

        // Returns null when the key is absent, and callers rely on that to tell "never saved"
        // apart from a stored value.
        if (preference.contains(prefix + AUTHDATA)) {
            value = preference.getString(prefix + AUTHDATA, null);
        }
        Log.d(TAG, "Preference Load : " + prefix + " : " + (value != null ? "exists" : "null"));
        return value;
    }

    /**
     * Delete preferences.
     */
    private static void clearLoginPreference() {
        Log.d(TAG, "Preference Clear");

        // load preference
        SharedPreferences preference = ResourceUtil.getContext().getSharedPreferences(PREF_NAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor e = preference.edit();
        e.clear();
        // commit
        if (e.commit()) {
            Log.d(TAG, "Success to clear");
        } else {
            Log.e(TAG, "Fail to clear");
        }
    }

    /**
     * Get auth data
     *
     * @return auth data
     * @hide
     */
    public Vector<Byte> getAutoLogInAuthData() {
        return mAutoLogInAuthData;
    }

    /**
     * Get auth data ID
     *
     * @return auth data ID
     * @hide
     */
    public long getAutoLogInAuthDataId() {
        return mAutoLogInAuthDataId;
    }

    public String getAutoLoginToken()
    {
        return mAutoLoginToken;
    }
}
