package com.ixrorio.hspls.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.ixrorio.hsp.HSPCore;
import com.ixrorio.hsp.ui.ResourceUtil;
import com.ixrorio.hsp.util.Log;

import org.json.JSONObject;

/**
 * GUEST LOGIN UUID(identifier) save manager class
 */
public class GuestLoginDataManager
{
    private static final String TAG = "GuestLoginDataManager";

    private static final String PREF_NAME = "HSPLS";

    private static final String GUEST_LOGIN_AUTH_DATA = "GuestLoginAuthData";


    /**
     * Returns guest login UUID is exists
     * 
     * @return true if there is one, false if not
     */
    public static boolean hasGuestLoginUUID()
    {
        Log.d(TAG, "hasGuestLoginUUID()");
        boolean isExistLoginAuthData = false;
        try
        {
            int prefix = getGuestLoginAuthDataPrefix();
            String jsonStr = getLoginPreference(prefix);

            // if auth data does not exist
            if (TextUtils.isEmpty(jsonStr))
            {
                Log.d(TAG, "LoainAuthData is not exist");
            }
            // if auth data exists
            else
            {
                Log.d(TAG, "LoainAuthData is exist");
                isExistLoginAuthData = true;
            }

        } catch (Exception e)
        {
            Log.e(TAG, e.toString(), e);
        }
        return isExistLoginAuthData; // result
    }

    /**
     * Load guest login UUID
     * 
     * @return uuid if exists. otherwise return null
     */
    public static String loadGuestLoginUUID()
    {
        Log.d(TAG, "loadGuestLoginUUID()");

        String uuid = null;
        try
        {
            int prefix = getGuestLoginAuthDataPrefix();
            // Returns the raw stored value, so a legacy JSON entry is returned unconverted; use
            // loadGuestLoginUUIDNeo to get it unwrapped.
            uuid = getLoginPreference(prefix);
        } catch (Exception e)
        {
            Log.e(TAG, e.getLocalizedMessage(), e);
        }

        return uuid;
    }
    
    /**
     * Load guest login UUID (neo ver)
     * 
     * @return uuid if exists. otherwise return null
     */
    public static String loadGuestLoginUUIDNeo()
    {
        Log.d(TAG, "loadGuestLoginUUIDNeo()");

        String uuid = null;
        try
        {
            int prefix = getGuestLoginAuthDataPrefix();
            uuid = getLoginPreference(prefix);
            // A legacy entry is recognised only by the substring "GUEST_UUID". Any value
            // containing it is parsed as JSON of the form {"GUEST_UUID": "..."}.
            if (uuid != null && uuid.contains("GUEST_UUID")) {
                Log.d(TAG, "previous version guest uuid found");
                JSONObject aJSONObject = new JSONObject(uuid);
                // A non-string GUEST_UUID throws ClassCastException, which leads to a null return
                // without migrating.
                String prevUuid = (String)aJSONObject.get("GUEST_UUID");
                uuid = prevUuid;
                
                // 이전 버전 guest login uuid 값을 neo 버전 uuid 값으로 저장해 둔다.
                saveLoginAuthData(uuid);
            } else {
                Log.d(TAG, "neo version guest uuid : " + (uuid != null ? "exists" : "null"));
            }
        } catch (Exception e)
        {
            Log.e(TAG, e.getLocalizedMessage(), e);
            // Any parse or cast failure returns null rather than the raw stored value.
            uuid = null;
        }

        return uuid;
    }

    /**
     * Save guest login uuid
     * 
     * @param uuid guest login UUID
     * @hide
     */
    static void saveLoginAuthData(String uuid)
    {
        Log.d(TAG, "saveLoginAuthData()");
        try
        {
            int prefix = getGuestLoginAuthDataPrefix();
            setLoginPreference(uuid, prefix);
        } catch (Exception e)
        {
            Log.e(TAG, e.toString(), e);
        }
    }

    /**
     * Delete guest login UUID
     * 
     * @hide
     */
    static void deleteGuestLoginUUID()
    {
        Log.d(TAG, "deleteGuestLoginUUID()");

        try
        {
            int prefix = getGuestLoginAuthDataPrefix();
            removeLoginPreference(prefix);
        } catch (Exception e)
        {
            Log.e(TAG, e.getLocalizedMessage(), e);
        }
    }

    /**
     * Save preference.
     * 
     * @param value value
     * @param prefix prefix
     */
    private static void setLoginPreference(String value, int prefix)
    {
        Log.d(TAG, "Preference Save : " + prefix);

        SharedPreferences preference = ResourceUtil.getContext().getSharedPreferences(PREF_NAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor e = preference.edit();
        // Key example: prefix 12345 gives "12345GuestLoginAuthData".
        e.putString(prefix + GUEST_LOGIN_AUTH_DATA, value);

        // commit
        if (e.commit())
        {
            Log.d(TAG, "Success to save " + GUEST_LOGIN_AUTH_DATA);
        }
        else
        {
            Log.e(TAG, "Fail to save " + GUEST_LOGIN_AUTH_DATA);
        }
    }

    /**
     * Load preference.
     * 
     * @param prefix prefix
     */
    private static String getLoginPreference(int prefix)
    {
        String value = null;
        SharedPreferences preference = ResourceUtil.getContext().getSharedPreferences(PREF_NAME,
                Context.MODE_PRIVATE);

        if (preference.contains(prefix + GUEST_LOGIN_AUTH_DATA))
        {
            value = preference.getString(prefix + GUEST_LOGIN_AUTH_DATA, null);
        }
        Log.d(TAG, "Preference Load : " + prefix + " : " + (value != null ? "exists" : "null"));
        return value;
    }

    /**
     * Delete preference.
     */
    private static void removeLoginPreference(int prefix)
    {
        Log.d(TAG, "Preference Remove : " + prefix);

        // load preference
        SharedPreferences preference = ResourceUtil.getContext().getSharedPreferences(PREF_NAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor e = preference.edit();
        
        // Removes only the guest key, unlike AuthDataManager.clearLoginPreference, which clears
        // the whole file.
        e.remove(prefix + GUEST_LOGIN_AUTH_DATA);
        
        // commit
        if (e.commit())
        {
            Log.d(TAG, "Success to delete " + GUEST_LOGIN_AUTH_DATA);
        }
        else
        {
            Log.e(TAG, "Fail to delete " + GUEST_LOGIN_AUTH_DATA);
        }
    }

    /**
     * Get prefix for guest login data
     * 
     * @return prefix value (Hash value of the launching address)
     */
    private static int getGuestLoginAuthDataPrefix()
    {
        String appId = HSPCore.getInstance().getConfiguration().getAddressLaunching();
        
        // Must stay identical to AuthDataManager's new prefix, or stored guest UUIDs become
        // unreachable after an update.
        return appId.hashCode();
    }

}
