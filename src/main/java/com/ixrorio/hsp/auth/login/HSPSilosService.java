/*
 * Wraps one shared login connector and turns its HandleResponse codes into HSPResult values
 * through getHSPResult. initialize picks the connector from the service domain, the locale and the
 * stored provider. Login, mapping and account calls check that connector first and return code
 * 4101 when it is missing. Calls that need the user to act reset a one-slot result with
 * initLoginResult, launch a UI view, register a close listener and then hold the calling thread on
 * a MutexLock. setLoginResult stores the first result and releases that lock, and getLoginResult
 * hands the result back and empties the slot. silosLogin picks one of four automatic-login flows,
 * each trying guest login, then IdP auto-login, then a welcome or login view.
 */
package com.ixrorio.hsp.auth.login;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.ixrorio.hsp.HSPConfiguration;
import com.ixrorio.hsp.HSPCore;
import com.ixrorio.hsp.HSPMappingType;
import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.auth.AuthPageUrlUtil;
import com.ixrorio.hsp.auth.OAuthData;
import com.ixrorio.hsp.auth.OAuthInfo;
import com.ixrorio.hsp.auth.lnc.LncIdpInfo;
import com.ixrorio.hsp.auth.lnc.LncInfoManager;
import com.ixrorio.hsp.core.HSPInternalState;
import com.ixrorio.hsp.core.HSPServiceDomain;
import com.ixrorio.hsp.mashup.HSPMashupService;
import com.ixrorio.hsp.ui.AppBundle;
import com.ixrorio.hsp.ui.HSPUiFactory;
import com.ixrorio.hsp.ui.HSPUiLauncher;
import com.ixrorio.hsp.ui.HSPUiLauncher.HSPUiEventListener;
import com.ixrorio.hsp.ui.HSPUiUri;
import com.ixrorio.hsp.ui.ResourceUtil;
import com.ixrorio.hsp.ui.ViewEventManager;
import com.ixrorio.hsp.ui.ViewEventManager.CloseViewEventListener;
import com.ixrorio.hsp.util.AppUtil;
import com.ixrorio.hsp.util.DeviceInfoUtil;
import com.ixrorio.hsp.util.HSPLocaleUtil;
import com.ixrorio.hsp.util.HSPResultUtil;
import com.ixrorio.hsp.util.Log;
import com.ixrorio.hsp.util.MutexLock;
import com.ixrorio.hsp.util.PreferenceUtil;
import com.ixrorio.hsp.util.StringUtil;
import com.ixrorio.hspls.HandleResponse;
import com.ixrorio.hspls.api.IxrorioKRSilosConnectorApi;
import com.ixrorio.hspls.api.NeoSilosConnectorApi;
import com.ixrorio.hspls.api.SilosConnectorApi;
import com.ixrorio.hspls.api.ToastSilosConnectorApi;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.simple.JSONValue;

public final class HSPSilosService {
    private static final String TAG = "HSPSilosService";

    /**
     * The one connector every call goes through. It is null until initialize runs, and until then
     * the guarded calls return 4101, null, "" or -1. loginByOAuth can replace it with a new Neo
     * connector for an Ixrorio "naver" login, which changes the connector for every later call in
     * this class.
     */
    private static SilosConnectorApi mSilosConnectorApi;

    /**
     * One-slot mailbox for the result a launched view waits for. Only the first value stored after
     * initLoginResult is kept, and getLoginResult empties it again.
     */
    private static HSPResult mManualLoginResult;
    /**
     * Made fresh by initLoginResult before each view launch and dropped by getLoginResult. While
     * it is null, setLoginResult stores without unlocking anything, and the launchers log an error
     * and read the slot at once instead of waiting.
     */
    private static MutexLock mManualLoginlock;

    private HSPSilosService() {}

    /**
     * Must run before a view is launched. Emptying the slot keeps a result stored earlier by
     * deviceLogin, guestLogin or a mapping call from being taken as the view's answer, because
     * setLoginResult refuses to overwrite a filled slot. It also makes the new lock the launcher
     * then waits on.
     */
    private static synchronized void initLoginResult() {
        mManualLoginResult = null;
        mManualLoginlock = MutexLock.createLock();
    }

    /**
     * Stores a result only into an empty slot and unlocks the waiting launcher; a second result
     * before getLoginResult is logged and dropped. Passing null leaves the slot empty but still
     * unlocks, so the launcher wakes, and getLoginResult then returns 4098 unless another call
     * fills the slot first.
     */
    public static synchronized void setLoginResult(HSPResult result) {
        Log.i(TAG, "setLoginResult: " + result);
        if (mManualLoginResult == null) {
            mManualLoginResult = result;
            if (mManualLoginlock != null) {
                mManualLoginlock.unlock();
            }
        } else {
            Log.e(TAG, "setLoginResult> already login result exists: " + mManualLoginResult);
        }
    }

    /**
     * Reads and resets the slot in one synchronized step. An empty slot gives code 4098, for
     * example after a close listener stored null. Dropping the lock as well means later
     * setLoginResult calls store without unlocking anything until the next initLoginResult.
     */
    private static synchronized HSPResult getLoginResult() {
        Log.i(TAG, "getLoginResult: " + mManualLoginResult);
        HSPResult result = null;
        if (mManualLoginResult == null) {
            result = HSPResult.getResult("LOGINSERVICE", 4098);
        } else {
            result = mManualLoginResult; 
        }
        mManualLoginResult = null;
        mManualLoginlock = null;
        return result;
    }
    
    /**
     * Guard used before each connector call; true only once initialize has set the connector
     * field.
     */
    private static boolean checkSilosConnector() {
        if (mSilosConnectorApi != null) {
            return true;
        }
        Log.w(TAG, "Silos Connector is not initialized");
        return false;
    }

    private static HSPResult getNotInitializedResult() {
        return HSPResult.getResult("LOGINSERVICE", 4101);
    }

    /**
     * The member getters below all go through getMemberInfo, so a missing connector and a
     * connector that has no member info both give null, or -1 for the member number.
     */
    public static OAuthInfo getOAuthInfo() {
        LoginMemberInfo memberInfo = getMemberInfo();
        return (memberInfo != null) ? new OAuthInfo(memberInfo.oAuthUserID, memberInfo.oAuthProvider)
            : null;
    }

    public static String getMemberIDPUserID() {
        LoginMemberInfo memberInfo = getMemberInfo();
        return (memberInfo != null) ? memberInfo.oAuthUserID : null;
    }

    public static long getMemberNo() {
        LoginMemberInfo memberInfo = getMemberInfo();
        return (memberInfo != null) ? memberInfo.memberNo : -1;
    }

    public static String getMemberNickname() {
        LoginMemberInfo memberInfo = getMemberInfo();
        return (memberInfo != null) ? memberInfo.oAuthUserNickName : null;
    }
    
    public static String getMemberIDType() {
        LoginMemberInfo memberInfo = getMemberInfo();
        return (memberInfo != null) ? memberInfo.idType : null;
    }

    public static String getMemberDisplayName() {
        LoginMemberInfo memberInfo = getMemberInfo();
        return (memberInfo != null) ? memberInfo.displayName : null;
    }

    public static int getMemberAge() {
        LoginMemberInfo memberInfo = getMemberInfo();
        return (memberInfo != null) ? -1 : -1;
    }

    private static LoginMemberInfo getMemberInfo() {
        return checkSilosConnector() ? mSilosConnectorApi.getLoginMemberInfo() : null;
    }

    public static String getDefaultNickname() {
        return checkSilosConnector() ? mSilosConnectorApi.getDefaultNickname() : null;
    }

    public static String getLastLoginId() {
        return checkSilosConnector() ? mSilosConnectorApi.getLastLoginId() : null;
    }

    /**
     * Unlike the other getters, this gives an empty string rather than null when the connector is
     * missing.
     */
    public static String getSessionAuthData() {
        return checkSilosConnector() ? mSilosConnectorApi.getSessionAuthData() : "";
    }

    /**
     * Toast-game domains keep the Facebook and Google tokens in the shared preferences rather than
     * asking the connector. Each branch test calls getMemberIDType, which asks the connector for
     * the member info again.
     */
    public static String getOAuthAccessToken() {
    	
    	String oauthAccessToken = null;
    	if (HSPServiceDomain.isToastGame() && "facebook".equals(getMemberIDType())) {
	    	oauthAccessToken = PreferenceUtil.getPreferences().getString("silos.login.facebook.accesstoken", null);
    	} else if (HSPServiceDomain.isToastGame() && "google".equals(getMemberIDType())) {
	    	oauthAccessToken = PreferenceUtil.getPreferences().getString("silos.login.google.accesstoken", null);
    	} else if (HSPServiceDomain.isGlobalGameSG() && "facebook".equals(getMemberIDType())) {
    		// For SG with a Facebook id the connector's token is JSON text, and only its
    		// "facebook_access_token" member is returned; for example
    		// {"facebook_access_token":"t1"} gives "t1". Empty text leaves the result null, and
    		// bad JSON or a missing member makes org.json's getString throw JSONException, which
    		// is logged and also leaves null.
    		String rawAccessToken = mSilosConnectorApi.getOAuthAccessToken();
    		if (StringUtil.isEmpty(rawAccessToken) == false) {
	    		try {
	    			JSONObject oauthJson = new JSONObject(rawAccessToken);
	    			oauthAccessToken = oauthJson.getString("facebook_access_token");
	    		} catch (JSONException ex) {
	    			Log.e(TAG, "json error", ex);
	    		}
    		}
    	} else{     
    		// Every other case returns the connector's token exactly as the connector gives it, or
    		// null when there is no connector.
    		oauthAccessToken = checkSilosConnector() ? mSilosConnectorApi.getOAuthAccessToken() : null;
    	}
        return oauthAccessToken;
    }
    
    public static HSPCore.HSPLoginType getLoginType() {
    	return checkSilosConnector() ? mSilosConnectorApi.getLoginType() : HSPCore.HSPLoginType.HSP_LOGIN_TYPE_UNKNOWN;
    }

	/**
	 * Picks the connector once, from the domain, the locale and the stored "login.oauthprovider".
	 * Order matters: a Ixrorio "naver" provider wins over the Toast-game and Japan checks, and a
	 * Ixrorio Toast game gets the Korea connector even in Japan. Outside Ixrorio, Toast games and
	 * NeGame share the Toast connector, and everything else gets Neo.
	 */
	static void initialize() {
        Log.d(TAG, "initialize");
        
        // The provider stored under "login.oauthprovider" is read before any domain test; a
        // missing entry is null, which never equals "naver", so that branch is skipped.
        String oAuthNm =  PreferenceUtil.getPreferences().getString("login.oauthprovider", null); 
        
        if (HSPServiceDomain.isIxrorio() && "naver".equals(oAuthNm)){
        	mSilosConnectorApi = new NeoSilosConnectorApi();
        } else if (HSPServiceDomain.isIxrorio() && LncInfoManager.isToastGame()) {
        	mSilosConnectorApi = new IxrorioKRSilosConnectorApi();
        } else if (HSPServiceDomain.isIxrorio() && HSPLocaleUtil.isJapan()) {
        	mSilosConnectorApi = new NeoSilosConnectorApi();
        } else if (HSPServiceDomain.isToastGame()) {
        	mSilosConnectorApi = new ToastSilosConnectorApi();
        } else if (HSPServiceDomain.isIxrorio()) {
        	mSilosConnectorApi = new IxrorioKRSilosConnectorApi();
        } else if (HSPServiceDomain.isNeGame()) {
        	mSilosConnectorApi = new ToastSilosConnectorApi();
        } else {
        	mSilosConnectorApi = new NeoSilosConnectorApi();
        }
    }

    public static String getExtraData() {
        return checkSilosConnector() ? mSilosConnectorApi.getExtraData() : null;
    }

    // Maps connector result codes to HSP result codes.
    private static HSPResult getHSPResult(HandleResponse response) {
        // Codes other than the four listed pass through unchanged, and the response's message
        // string is always kept. Example: code 9998 with text "x" becomes LOGINSERVICE 4097 with
        // "x". Codes 1310828 and 1310829 keep their value, but first the response's data is put
        // into AppBundle under "ALREADY_MEMBERNO" for later readers.
        int hspResultCode = response.getResultCode();
        switch (hspResultCode) {
        case -2147434495:
            hspResultCode = 4098;
            break;
        case 9998:
            hspResultCode = 4097;
            break;
        case 1310828:
        case 1310829:
        	AppBundle.setBundle("ALREADY_MEMBERNO", response.getResultData());
            hspResultCode = response.getResultCode();
        	break;
        }
        return HSPResult.getResult("LOGINSERVICE", hspResultCode, response.getResultString());
    }

    /**
     * Returns 4101 when LoginService has no instance; otherwise the service runs the whole login
     * flow and its result is returned as is.
     */
    static HSPResult login(Activity activity, boolean manualLogin) {
        Log.i(TAG, "login(manualLogin=" + manualLogin + ")");
        if (LoginService.getLoginService() == null) {
            return getNotInitializedResult();
        } else return LoginService.getLoginService().login(activity, manualLogin);
    }//end method login

    public static HSPResult login(Activity activity, String oAuthProvider) {
        Log.i(TAG, "login(oAuthProvider= " + oAuthProvider);
    	return LoginService.getLoginService().login(activity, oAuthProvider);
    }

    public static HSPResult login(Activity activity, String oAuthProvider,
    		OAuthData mAuthData) {
        Log.i(TAG, "login(oAuthProvider= " +oAuthProvider
        		+ ", mAuthData=" + mAuthData + ")");
    	
    	// For these four providers the caller's token, token secret and expiry are repacked
    	// together with the client id from LncInfoManager, so the passed OAuthData must be
    	// non-null here. Every other provider's data goes to LoginService unchanged.
    	if("gsquare".equals(oAuthProvider)){
    		String clientId;
    		String extra= "";
    		LncIdpInfo idpInfo = LncInfoManager.getIdpInfo(oAuthProvider);
    		clientId = idpInfo.getId();

    		LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();

    		// extra stays "" when the client id is empty; otherwise it becomes a one-member JSON
    		// object, for example id "c1" gives {"CLIENT_ID":"c1"}.
    		if (!TextUtils.isEmpty(clientId)) {
    			map.put("CLIENT_ID", clientId);
    			extra = JSONValue.toJSONString(map);
   		     }

   		// gsquare sends an empty client secret; the client id is passed even when empty, while
   		// extra carries it only when non-empty.
   		mAuthData = OAuthData.createGlobalGameGSquareOAuthData( clientId,
   				"",
   				mAuthData.oauthToken,
   				mAuthData.oauthTokenSecret,
   				mAuthData.oauthTokenExpireTime,
   				extra);
    	}else if("poketroket".equals(oAuthProvider)){
    		String clientId;
    		String extra= "";
    		LncIdpInfo idpInfo = LncInfoManager.getIdpInfo(oAuthProvider);
    		clientId = idpInfo.getId();

    		LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();

    		if (!TextUtils.isEmpty(clientId)) {
    			map.put("CLIENT_ID", clientId);
    			extra = JSONValue.toJSONString(map);
   		     }

   		// Same packing as gsquare, again with an empty client secret.
   		mAuthData = OAuthData.createGlobalGameGSquareOAuthData( clientId,
   				"",
   				mAuthData.oauthToken,
   				mAuthData.oauthTokenSecret,
   				mAuthData.oauthTokenExpireTime,
   				extra);

    	}else if("neid".equals(oAuthProvider)){
    		String clientId;
    		String clientSecret;
    		String extra= "";
    		LncIdpInfo idpInfo = LncInfoManager.getIdpInfo(oAuthProvider);
    		clientId = idpInfo.getId();
    		// neid and band also pass the secret held in the IdP info, unlike gsquare and
    		// poketroket.
    		clientSecret =idpInfo.getSecret();

    		LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();

    		if (!TextUtils.isEmpty(clientId)) {
        		map.put("CLIENT_ID", clientId);
        		extra = JSONValue.toJSONString(map);
       		     }

       		mAuthData = OAuthData.createGlobalGameGSquareOAuthData( clientId,
       				clientSecret,
       				mAuthData.oauthToken,
       				mAuthData.oauthTokenSecret,
       				mAuthData.oauthTokenExpireTime,
       				extra);
    	}else if("band".equals(oAuthProvider)){
    		String clientId;
    		String clientSecret;
    		String extra= "";
    		LncIdpInfo idpInfo = LncInfoManager.getIdpInfo(oAuthProvider);
    		clientId = idpInfo.getId();
    		clientSecret =idpInfo.getSecret();

    		LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();

    		if (!TextUtils.isEmpty(clientId)) {
        		map.put("CLIENT_ID", clientId);
        		extra = JSONValue.toJSONString(map);
       		     }

       		mAuthData = OAuthData.createGlobalGameGSquareOAuthData( clientId,
       				clientSecret,
       				mAuthData.oauthToken,
       				mAuthData.oauthTokenSecret,
       				mAuthData.oauthTokenExpireTime,
       				extra);
    	}

    	return LoginService.getLoginService().login(activity, oAuthProvider, mAuthData);
    }
    
    /**
     * The connector logs out first; LoginService.logout runs only after that succeeds, so a
     * connector failure is returned unchanged and the service's logout is skipped.
     */
    static HSPResult logout() {
        Log.d(TAG, "logout()");
        HSPResult result;
        if (checkSilosConnector()) {
            result = getHSPResult(mSilosConnectorApi.logout());
            if (result.isSuccess()) {
                result = LoginService.getLoginService().logout();
            }
        } else {
            result = getNotInitializedResult();
        }
        return result;
    }//end method logout

    /**
     * deviceLogin and guestLogin always store their result, even 4101, so a launcher waiting on
     * the lock receives it. With no launcher waiting, the result stays in the slot until the next
     * initLoginResult clears it.
     */
    static HSPResult deviceLogin() {
        Log.d(TAG, "deviceLogin");
        HSPResult result;
        if (checkSilosConnector()) 
        	result = getHSPResult(mSilosConnectorApi.deviceLogin());
        else
        	result = getNotInitializedResult();
        
        setLoginResult(result);
        return result;
    }

    static HSPResult guestLogin() {
        Log.d(TAG, "guestLogin");
        HSPResult result;
        if (checkSilosConnector()) {
            result = getHSPResult(mSilosConnectorApi.guestLogin());
        } else {
        	result = getNotInitializedResult();
        }
        setLoginResult(result);
        return result;
    }

    /**
     * The internal state is set to initialized whenever a connector exists, whatever the export
     * result, and to invalid otherwise. A result code of 1 also stops the heartbeat task. The
     * result is then stored like the other login results.
     */
    static HSPResult exportByOAuth(String oAuthProvider, OAuthData oauthData) {
        Log.d(TAG, "exportByOAuth() : " + oAuthProvider);
        HSPResult result;
        if (checkSilosConnector()) {
            result = getHSPResult(mSilosConnectorApi.exportByOAuth(oAuthProvider, oauthData));
            HSPInternalState.setCurrentState(HSPInternalState.HSP_STATE_INITIALIZED);
        } else {
            result = getNotInitializedResult();
            HSPInternalState.setCurrentState(HSPInternalState.HSP_STATE_INVALID);
        }
        if (result.getCode() == 1) {
            HSPMashupService.stopHeartBeatTask();
        }
        setLoginResult(result);
        return result;
    }

    static HSPResult importByOAuth(String oAuthProvider, OAuthData oauthData) {
        Log.d(TAG, "importByOAuth() : " + oAuthProvider);
        HSPResult result;
        if (checkSilosConnector()) {
            result = getHSPResult(mSilosConnectorApi.importByOAuth(oAuthProvider, oauthData));
        } else {
			result = getNotInitializedResult();
        }
        setLoginResult(result);
        return result;
    }

    public static HSPResult loginByOAuth(String oAuthProvider, OAuthData oauthData) {
        Log.d(TAG, "loginByOAuth: " + oAuthProvider);
        HSPResult result;
        if (checkSilosConnector()) {
        	// These domains first fetch IdP data through LoginService.getIdpData(). A negative
        	// code there becomes the result itself and the connector is never called, e.g. code -5
        	// gives LOGINSERVICE -5; zero or above sends the data map with the login.
        	if (HSPServiceDomain.isKakaoGame() || 
        			HSPServiceDomain.isGreeGame() ||
        			(HSPServiceDomain.isNeGame() && HSPServiceDomain.isIdpLogin("band")) ||
        			(HSPServiceDomain.isGlobalGameCN() && HSPServiceDomain.isIdpLogin("facebook")) ||
        			(HSPServiceDomain.isGlobalGameCN() && HSPServiceDomain.isIdpLogin("91")) ) {

        		LoginService.IdpData mIdpData= LoginService.getLoginService().getIdpData();        		

        		Log.d("HSPSilosService", "loginByOAuth resultCode: " + mIdpData.getResultCode());
        		if (mIdpData.getResultCode() >= 0 ) {
        			result = getHSPResult(mSilosConnectorApi.loginByOAuth(oAuthProvider, oauthData, mIdpData.getIdpDataMap()));         
        		} else {
        			result = HSPResult.getResult("LOGINSERVICE", mIdpData.getResultCode());
        		}
        	} else if (HSPServiceDomain.isIxrorio() && "twitter".equals(oAuthProvider) ||
        			   HSPServiceDomain.isIxrorio() && "facebook".equals(oAuthProvider) ) {

        		// Ixrorio twitter and facebook build the IdP data from the given provider and
        		// token, with the same negative-code rule.
        		LoginService.IdpData idpData = LoginService.getLoginService().getIdpData(oAuthProvider, oauthData);
        		if (idpData.getResultCode() >= 0) {
        			result = getHSPResult(mSilosConnectorApi.loginByOAuth(oAuthProvider, oauthData, idpData.getIdpDataMap())); 
        		} else {
        			result = HSPResult.getResult("LOGINSERVICE", idpData.getResultCode());
        		}
        	} else if (HSPServiceDomain.isIxrorio() && "naver".equals(oAuthProvider) ) {
        		// An Ixrorio "naver" login replaces the shared connector with a new Neo connector
        		// before logging in, so every later call in this class also uses that Neo
        		// connector.
        		mSilosConnectorApi = new NeoSilosConnectorApi();
        		result = getHSPResult(mSilosConnectorApi.loginByOAuth(oAuthProvider, oauthData, null));
        	} else {
        		// All remaining domains and providers send no IdP data.
        		result = getHSPResult(mSilosConnectorApi.loginByOAuth(oAuthProvider, oauthData, null)); 
        	}
        } else {
        	result = getNotInitializedResult();
        }
        setLoginResult(result);
        return result;
    }//end method loginByOauth

    /**
     * Unlike the login calls, this leaves the result slot untouched.
     */
    static HSPResult resetDevice() {
        Log.d(TAG, "resetDevice()");
        HSPResult result;
        if (checkSilosConnector()) {
            result = getHSPResult(mSilosConnectorApi.resetDevice());
        } else {
            result = getNotInitializedResult();
        }
        return result;
    }

    /**
     * On success the welcome view opens through launchAuthView2, which returns null for WELCOME,
     * so the result is not stored here and the view's close listener may store one later. A
     * failure, or a missing connector, stores the result at once.
     */
    static HSPResult releaseDevice() {
        Log.d(TAG, "releaseDevice");
        HSPResult result;
        if (checkSilosConnector()) {
            result = getHSPResult(mSilosConnectorApi.releaseDevice());
            if (result.isSuccess()) {
                // welcome view 전송
                if (launchAuthView2(AuthViewType.WELCOME) != null) {
                    setLoginResult(result);
                }//end if
            } else {
                setLoginResult(result);
            }//end if
        } else {
            result = getNotInitializedResult();
            setLoginResult(result);
        }
        return result;
    }

    /**
     * Picks the mapping path by domain, in this order: Line games through LoginService, Toast and
     * NeGame through their own mapping views, and every other domain through the Silos auth view.
     */
    static HSPResult mappingToAccount(HSPMappingType type) {
    	
    	HSPResult result;
    	if (HSPServiceDomain.isLineGame()) {
    		result = LoginService.getLoginService().mappingToAccount();
    	} else if (HSPServiceDomain.isToastGame()) {
    		result = toastMappingToAccount(type);
    	} else if (HSPServiceDomain.isNeGame()) {
    		result = negameMappingToAccount(type);
    	} else {
			result = silosMappingToAccount(type);
		}
    	return result;

    }

    /**
     * Only Toast-game domains have an overwrite variant; any other domain gets null, so callers
     * must test the result for null.
     */
    static HSPResult mappingToAccount(HSPMappingType type, String overwriteYN) {
    	HSPResult result = null;
    	if (HSPServiceDomain.isToastGame()) {
			result = toastMappingToAccount(type, overwriteYN);
    	}
		return result;
    }
    
    /**
     * Stores every result, unlike mapByOAuth, which skips some codes for certain domains.
     */
    public static HSPResult mappingDeviceToIdp(String oAuthProvider, OAuthData oauthData) {
        Log.d(TAG, "mappingDeviceToIdp() : " + oAuthProvider);
        HSPResult result;
        if (checkSilosConnector()) {
            result = getHSPResult(mSilosConnectorApi.mappingDeviceToIdp(oAuthProvider, oauthData));
        } else {
        	result = getNotInitializedResult();
        }
        setLoginResult(result);
        return result;
    }
    
    public static HSPResult mapByOAuth(String oAuthProvider, OAuthData oauthData) {
        Log.d(TAG, "mapByOAuth() : " + oAuthProvider);
        HSPResult result;
        if (checkSilosConnector()) {
            result = getHSPResult(mSilosConnectorApi.mapByOAuth(oAuthProvider, oauthData));
        } else {
            result = getNotInitializedResult();
        }

        // For SG, or CN with facebook, the codes -2130706323 and 1310829 leave the slot untouched,
        // so a waiting view keeps waiting. Ixrorio outside Japan stores only successes; every
        // other case stores every result.
        if ((HSPServiceDomain.isGlobalGameSG() || 
			(HSPServiceDomain.isGlobalGameCN() && HSPServiceDomain.isIdpLogin("facebook"))) && 
        	   (result.getCode() == -2130706323 || 
        	    result.getCode() == 1310829)) {
        	Log.d(TAG, "setLoginResult is ignore");
        } else if (HSPServiceDomain.isIxrorio() && !HSPLocaleUtil.isJapan()) {
        	if (result.isSuccess())
        		setLoginResult(result);
        } else {
            setLoginResult(result);
        }

        return result;
    }

    /**
     * Same storing rule as the two-argument overload, with overwriteYN passed on to the connector.
     */
    public static HSPResult mapByOAuth(String oAuthProvider, OAuthData oauthData, String overwriteYN) {
        Log.d(TAG, "mapByOAuth() : " + oAuthProvider + " overwriteYN : " + overwriteYN);
        HSPResult result;
        if (checkSilosConnector()) {
            result = getHSPResult(mSilosConnectorApi.mapByOAuth(oAuthProvider, oauthData, overwriteYN));
        } else {
            result = getNotInitializedResult();
        }
        
        if ((HSPServiceDomain.isGlobalGameSG() || 
               (HSPServiceDomain.isGlobalGameCN() && HSPServiceDomain.isIdpLogin("facebook"))) && 
                  (result.getCode() == -2130706323 || 
                   result.getCode() == 1310829)) {
        	Log.d(TAG, "setLoginResult is ignore");
        } else if (HSPServiceDomain.isIxrorio() && !HSPLocaleUtil.isJapan()) {
            if (result.isSuccess())
                setLoginResult(result);
        } else {
            setLoginResult(result);
        }

        return result;
    }

    /**
     * With a connector the mapping view's result is returned; without one, 4101 is returned and no
     * view opens.
     */
    public static HSPResult negameMappingToAccount(HSPMappingType type) {
        HSPResult result;
        Log.d(TAG, "negameMappingToAccount()");
        if (checkSilosConnector()) {
            result = launchNegameMappingView(type);
        } else {
            result = getNotInitializedResult();
        }
        return result;
    }

    public static HSPResult toastMappingToAccount(HSPMappingType type) {
    	HSPResult result;
    	Log.d(TAG, "toastMappingToAccount()");
        if (checkSilosConnector()) {
        	result = launchToastMappingView(type);
        } else {
        	result = getNotInitializedResult();	
        }
		return result;
	}
    
    public static HSPResult toastMappingToAccount(HSPMappingType type, String overwriteYN) {
    	HSPResult result;
    	Log.d(TAG, "toastMappingToAccount()");
        if (checkSilosConnector()) {
        	result = launchToastMappingView(type, overwriteYN);
        } else {
        	result = getNotInitializedResult();	
        }
		return result;
	}

    /**
     * EMAIL opens the e-mail mapping page; any other type opens the general mapping page. type
     * must be non-null because equals is called on it.
     */
    public static HSPResult silosMappingToAccount(HSPMappingType type) {
        HSPResult result;
        Log.d(TAG, "silosMappingToAccount()");
        if (checkSilosConnector()) {
        	if( type.equals(HSPMappingType.EMAIL) ){
        		result = launchAuthView(AuthViewType.MAPPING_EMAIL);
        	}else{
        		result = launchAuthView(AuthViewType.MAPPING);
        	}
        } else {
            result = getNotInitializedResult();
        }
        return result;
    }//end method silosMappingToAccount

    static HSPResult changeGuestMemberNo() {
        Log.d(TAG, "changeGuestMemberNo()");

        HSPResult result = null;

        if (checkSilosConnector()) {
            result = launchChangeGuestMemberNoView();
        } else {
            result = getNotInitializedResult();
        }//end if

        return result;
    }

    /**
     * For Kakao-game domains a successful withdrawal is followed by LoginService.resetAccount,
     * whose result replaces the connector's.
     */
    static HSPResult withdrawAccount() {
        Log.d(TAG, "withdrawAccount()");
        HSPResult result;
        if (checkSilosConnector()) {
            result = getHSPResult(mSilosConnectorApi.withdrawAccount());
            if (HSPServiceDomain.isKakaoGame() && result.isSuccess()) {
                result = LoginService.getLoginService().resetAccount();
            }
        } else {
            result = getNotInitializedResult();
        }
        return result;
    }//end method withdrawAccount

    /**
     * Uses the same domain test as loginByOAuth: those domains send getIdpData()'s map, and a
     * negative code from it becomes the result without contacting the connector.
     */
    public static HSPResult updateLoginStatus() {
        Log.d(TAG, "updateLoginStatus()");
        HSPResult result;
        if (checkSilosConnector()) {
        	if (HSPServiceDomain.isKakaoGame() || 
        			HSPServiceDomain.isGreeGame() ||
        			(HSPServiceDomain.isNeGame() && HSPServiceDomain.isIdpLogin("band")) ||
        			(HSPServiceDomain.isGlobalGameCN() && HSPServiceDomain.isIdpLogin("facebook")) ||
        			(HSPServiceDomain.isGlobalGameCN() && HSPServiceDomain.isIdpLogin("91")) ) {

        		LoginService.IdpData mIdpData= LoginService.getLoginService().getIdpData();        		
        		if (mIdpData.getResultCode() >= 0 ) {
        			result = getHSPResult(mSilosConnectorApi.updateLoginStatus(mIdpData.getIdpDataMap()));         
        		} else {
        			result = HSPResult.getResult("LOGINSERVICE", mIdpData.getResultCode());
        		}
        	} else if (!LncInfoManager.isToastGame() && HSPServiceDomain.isIxrorio() && HSPLocaleUtil.isJapan()) {
		        // Japan Ixrorio outside Toast uses getIdpData(null, null) and checks its code. All
		        // other domains send null.
		        LoginService.IdpData idpData = LoginService.getLoginService().getIdpData(null, null);
                if (idpData.getResultCode() >= 0) {
                    result = getHSPResult(mSilosConnectorApi.updateLoginStatus(idpData.getIdpDataMap()));  
        		} else {
                    result = HSPResult.getResult("LOGINSERVICE", idpData.getResultCode());
                }
		    } else {
                result = getHSPResult(mSilosConnectorApi.updateLoginStatus(null));  
            }
        } else {
            result = getNotInitializedResult();
        }
        return result;
    }

    /**
     * Fills the welcome view's "weburl" from the default member and records flags in the
     * "hsp.ixrorio.jp.pref" preferences. Each edit is saved with commit, which writes
     * synchronously before the next step.
     */
    public static void getIxrorioJapanWelcomeURI( HSPUiUri uri){
        
        SharedPreferences ixrorioPref= ResourceUtil.getContext().getSharedPreferences("hsp.ixrorio.jp.pref", Context.MODE_PRIVATE);

        // The query with true is made first; only when it gives no member number above zero is the
        // query with false made, and its result replaces the first. "wifiUpperCase" records which
        // of the two queries supplied the data.
        DefaultMemberResult defaultMemberResult = mSilosConnectorApi.getDefaultMemberResult(true);
        if ( defaultMemberResult.defaultMemberNo > 0L) {
        	ixrorioPref.edit().putString("wifiUpperCase", "true").commit();
        } else {
            defaultMemberResult = mSilosConnectorApi.getDefaultMemberResult(false);
            ixrorioPref.edit().putString("wifiUpperCase", "false").commit();
        }
        String wifiNickname = defaultMemberResult.defaultNickname;
        Log.d(TAG, "@@@@ ixrorio launchview defaultMemberNo : " + defaultMemberResult.defaultMemberNo + " |isMapping" + defaultMemberResult.isMapping);
           
        // A default member above zero that is not yet mapped gets its nickname appended as "nn",
        // URL-encoded twice, and "isMapping" is set to "true". Every other case opens the plain
        // welcome page and removes "isMapping".
        if (defaultMemberResult.defaultMemberNo > 0L && defaultMemberResult.isMapping == false ) {// mapping  연결 가화면 노출                                                             
            uri.setParameter("weburl", AuthPageUrlUtil.getNeoWelcomePageUrl() + "&nn=" + StringUtil.getUrlEncodedString(StringUtil.getUrlEncodedString(wifiNickname)));
            uri.setParameter("_closecurrentview", "true");
            ixrorioPref.edit().putString("isMapping", "true").commit();
        } else {
            uri.setParameter("weburl", AuthPageUrlUtil.getNeoWelcomePageUrl());
            uri.setParameter("_closecurrentview", "true");
            ixrorioPref.edit().remove("isMapping").commit();
    
        }              
    }
    

    /**
     * Returns null when the connector is missing or the IdP data has a negative code, so callers
     * must handle null. Otherwise it returns the connector's raw response without getHSPResult
     * mapping.
     */
    static HandleResponse checkLoggedIn() {
        Log.d(TAG, "checkLoggedIn()");
        HandleResponse response = null;

        if (checkSilosConnector()) {
            if (HSPServiceDomain.isKakaoGame() || 
        	    HSPServiceDomain.isGreeGame() ||
        	    (HSPServiceDomain.isNeGame() && HSPServiceDomain.isIdpLogin("band")) ||
        	    (HSPServiceDomain.isGlobalGameCN() && HSPServiceDomain.isIdpLogin("facebook")) ||
        	    (HSPServiceDomain.isGlobalGameCN() && HSPServiceDomain.isIdpLogin("91"))) {
        	    
            	LoginService.IdpData mIdpData= LoginService.getLoginService().getIdpData();
            	if (mIdpData.getResultCode() >= 0 ) {
            		// A negative IdP code skips this call and leaves the response null.
            		response = mSilosConnectorApi.checkLoginStatus(mIdpData.getIdpDataMap()); 
            	}
	    } else if (!LncInfoManager.isToastGame() && HSPServiceDomain.isIxrorio()&& HSPLocaleUtil.isJapan()){ 
        	LoginService.IdpData idpData = LoginService.getLoginService().getIdpData(null, null);
    		if (idpData.getResultCode() >= 0 ) {
        		response = mSilosConnectorApi.checkLoginStatus(idpData.getIdpDataMap());
        	} 
            }else {
                response = mSilosConnectorApi.checkLoginStatus(null);
            }
        }

        return response;
    }

    /**
     * LOGIN and WELCOME drive the auto-login fallbacks; MAPPING and MAPPING_EMAIL are opened by
     * silosMappingToAccount.
     */
    private enum AuthViewType {
        WELCOME, LOGIN, MAPPING, MAPPING_EMAIL, MAPPING_FACEBOOK
    }

    /**
     * Launches the welcome view without waiting: no initLoginResult and no lock. It returns null
     * right after launch for WELCOME, and 4105 for any other type.
     */
    private static HSPResult launchAuthView2(AuthViewType viewType) {
        Log.i(TAG, "launchAuthView2: " + viewType);
        HSPResult result = null;
        if (viewType == AuthViewType.WELCOME) {
            final HSPUiUri uri = HSPUiFactory.getUiUri("auth.welcome");
            uri.setParameter("nickname", getDefaultNickname());
            if ( HSPServiceDomain.isIxrorio() &&  HSPLocaleUtil.isJapan()) {
                SharedPreferences ixrorioPref= ResourceUtil.getContext().getSharedPreferences("hsp.ixrorio.jp.pref", Context.MODE_PRIVATE);
                uri.setParameter("weburl", AuthPageUrlUtil.getNeoWelcomePageUrl());
                ixrorioPref.edit().remove("isMapping").commit();
            } else {
                uri.setParameter("weburl", AuthPageUrlUtil.getWelcomePageUrl());
            }
            
            // When the view closes while HSPInternalState.isLock() holds, the listener stores
            // 16389, or null for Line and Kakao games whose login is still processing, which
            // leaves the slot empty for another call to fill.
            ViewEventManager.addCloseViewEventListener(new CloseViewEventListener() {
                @Override
                public void onCloseView(HSPUiUri closedUri) {
                    // Matches by reference: only this exact uri object, or a null close event,
                    // triggers the listener, which then unregisters itself so it runs at most
                    // once.
                    if (closedUri == null || closedUri == uri) {
                        Log.d(TAG, "CloseViewEvent.onCloseView: " + closedUri);
                        ViewEventManager.removeCloseViewEventListener(this);
                        if (HSPInternalState.isLock()) {
                            HSPResult result = null;
                            if ((HSPServiceDomain.isLineGame() || HSPServiceDomain.isKakaoGame()) && LoginService.getLoginService().isLoginProcessing() ) {
                                result = null;    
                            } else {
                                result = HSPResult.getResult("LOGINSERVICE", 16389);
                            }
                            HSPSilosService.setLoginResult(result);  
                        }
                    }
                }
            });

            HSPUiLauncher.getInstance().launch(uri);
        } else {
            Log.e(TAG, "Invaild Auth View Type: " + viewType);
            result = HSPResult.getResult("LOGINSERVICE", 4105);
        }

        return result;
    }

    /**
     * When the "com.facebook.katana" package is installed the top bar is hidden; otherwise it
     * keeps the view's default.
     */
    private static HSPUiUri getFacebookMappingUri(String overwriteYN) {
        HSPUiUri uri = HSPUiFactory.getUiUri("auth.mapping.facebook");
        uri.setParameter("oAuthProviderName", "facebook");
        uri.setParameter("mappingOverwriteYN", overwriteYN);
        uri.setParameter("_closecurrentview", "true");
        if(AppUtil.isPackageInstalled("com.facebook.katana")) {
            uri.setParameter("_topbarShow", "false");
        }
        return uri;
    }
    /**
     * Only LOGIN is handled. "naver" and "ixrorio" each get their own view name and every other
     * provider the generic login view, all with the page URL for that provider.
     */
    private static HSPResult launchAuthView(AuthViewType viewType, String oAuthProvider) {
    	Log.i(TAG, "launchAuthView: " + viewType + " oAuthProvider : "+ oAuthProvider);
    	final HSPUiUri uri;
        if (viewType == AuthViewType.LOGIN) {
        	if ("naver".equals(oAuthProvider)) {
        		uri = HSPUiFactory.getUiUri("auth.login.naver");
        	} else if ("ixrorio".equals(oAuthProvider)) {
        		uri = HSPUiFactory.getUiUri("auth.login.ixrorio");
        	} else {
        		uri = HSPUiFactory.getUiUri("auth.login");
        	}
        	
        	uri.setParameter("weburl", AuthPageUrlUtil.getLoginPageUrl(oAuthProvider));
        	uri.setParameter("_closecurrentview", "true");
        	// Reset before registering the listener and launching, so a result stored by a quick
        	// close is not wiped afterwards.
        	initLoginResult();
            ViewEventManager.addCloseViewEventListener(new CloseViewEventListener() {
                @Override
                public void onCloseView(HSPUiUri closedUri) {
                    if (closedUri == null || closedUri == uri) {
                        Log.d(TAG, "CloseViewEvent.onCloseView: " + closedUri);
                        ViewEventManager.removeCloseViewEventListener(this);
                        if (HSPInternalState.isLock()) {
                            HSPResult result = null;
                            if ((HSPServiceDomain.isLineGame() || HSPServiceDomain.isKakaoGame()) && LoginService.getLoginService().isLoginProcessing() ) {
                                result = null;    
                            } else {
                                result = HSPResult.getResult("LOGINSERVICE", 16389);
                            }
                            HSPSilosService.setLoginResult(result);  
                        }
                    }
                }
            });
            HSPUiLauncher.getInstance().launch(uri);
            // The calling thread waits here until setLoginResult unlocks the lock. Without a lock
            // it goes on at once and reads the slot as it stands.
            if (mManualLoginlock != null) {
            	Log.w(TAG, "ManualLoginlock before");
        		mManualLoginlock.lock();
        	} else {
        		Log.e(TAG, "ManualLoginlock is not initialized");
        	}
            
            // For Line and Kakao games the close listener may have stored null while login was
            // still processing; waitLoginResult then gives LoginService the chance to deliver a
            // result before the slot is read.
            if ( mManualLoginResult == null && 
                    (HSPServiceDomain.isLineGame() ||
                     HSPServiceDomain.isKakaoGame()
                    )) {
                LoginService.getLoginService().waitLoginResult();    
            }
            
            
            Log.w(TAG, "getLoginResult before");
            return getLoginResult();
        } else {
            Log.e(TAG, "Invaild Auth View Type: " + viewType);
            return HSPResult.getResult("LOGINSERVICE", 4105);
        }
    }
    
    
    
    /**
     * Builds the uri for WELCOME, LOGIN, MAPPING or MAPPING_EMAIL, then runs the same reset,
     * listen, launch and wait sequence as the provider overload. Any other type returns 4105
     * before the slot is touched.
     */
    private static HSPResult launchAuthView(AuthViewType viewType) {
        Log.i(TAG, "launchAuthView: " + viewType);

        HSPUiUri uri = null;
        if (viewType == AuthViewType.WELCOME) {
            uri = HSPUiFactory.getUiUri("auth.welcome");
            uri.setParameter("nickname", getDefaultNickname());
            // Japan Ixrorio clears "guestMapping" on every welcome launch. When isUseJoga() is on
            // and the "auth.agreement" flag is false, the agreement page is shown first with a top
            // bar but no close button; otherwise the default-member welcome URL is built.
            if ( HSPServiceDomain.isIxrorio() &&  HSPLocaleUtil.isJapan()) {
            	SharedPreferences ixrorioPref= ResourceUtil.getContext().getSharedPreferences("hsp.ixrorio.jp.pref", Context.MODE_PRIVATE);
                ixrorioPref.edit().remove("guestMapping").commit();
               
            	if ( HSPCore.getInstance().getConfiguration().isUseJoga()) {
            		boolean isAgreementYes = PreferenceUtil.getPreferencesWithPackageNm(ResourceUtil.getContext()).getBoolean("auth.agreement", false);
            		Log.d(TAG, "isAgreementYes : " + isAgreementYes);
            		
            		if (isAgreementYes) {
                		getIxrorioJapanWelcomeURI(uri);
            		} else {
            			uri.setParameter("weburl", AuthPageUrlUtil.getAgreementPageUrl());
            			uri.setParameter("_topbarShow", "true");
            			uri.setParameter("_topbarCloseShow", "false");
            		}
            	} else {
            		getIxrorioJapanWelcomeURI(uri);
            	}
            } else {
                uri.setParameter("weburl", AuthPageUrlUtil.getWelcomePageUrl());
            }
        } else if (viewType == AuthViewType.LOGIN) {
            uri = HSPUiFactory.getUiUri("auth.login");
            uri.setParameter("weburl", AuthPageUrlUtil.getLoginPageUrl());
            uri.setParameter("_closecurrentview", "true");
        } else if (viewType == AuthViewType.MAPPING) {
            uri = HSPUiFactory.getUiUri("auth.mapping");
            // The mapping pages get the current nickname, which is null when there is no member
            // info.
            uri.setParameter("weburl", AuthPageUrlUtil.getMappingPageUrl(getMemberNickname()));
            uri.setParameter("_closecurrentview", "true");
        }else if (viewType == AuthViewType.MAPPING_EMAIL) {
            uri = HSPUiFactory.getUiUri("auth.mapping.email");
            uri.setParameter("weburl", AuthPageUrlUtil.getMappingEmailPageUrl(getMemberNickname()));
            uri.setParameter("_closecurrentview", "true");
        }else {
            Log.e(TAG, "Invaild Auth View Type: " + viewType);
            return HSPResult.getResult("LOGINSERVICE", 4105);
        }

        // Final copy so the anonymous listener can compare the closed view against the launched
        // one.
        final HSPUiUri luri = uri;
        initLoginResult();
        ViewEventManager.addCloseViewEventListener(new CloseViewEventListener() {
            @Override
            public void onCloseView(HSPUiUri uri) {
                if (uri == null || uri == luri) {
                    Log.d(TAG, "CloseViewEvent.onCloseView: " + uri);
                    ViewEventManager.removeCloseViewEventListener(this);
                    if (HSPInternalState.isLock()) {
                        HSPResult result = null;
                        if ((HSPServiceDomain.isLineGame() || HSPServiceDomain.isKakaoGame()) && LoginService.getLoginService().isLoginProcessing() ) {
                            result = null;    
                        } else {
                            result = HSPResult.getResult("LOGINSERVICE", 16389);
                        }
                        setLoginResult(result);  
                    }
                }
            }
        });
        HSPUiLauncher.getInstance().launch(uri);
        // Same wait as the provider overload, followed by the same extra wait for Line and Kakao
        // games.
        if (mManualLoginlock != null) {
        	Log.w(TAG, "ManualLoginlock before");
    		mManualLoginlock.lock();
    	} else {
    		Log.e(TAG, "ManualLoginlock is not initialized");
    	}
        
		if ( mManualLoginResult == null && (HSPServiceDomain.isLineGame() ||
												HSPServiceDomain.isKakaoGame())) {
			LoginService.getLoginService().waitLoginResult();
		}
		
		
		Log.w(TAG, "getLoginResult before");
        return getLoginResult(); 
    }
    
    /**
     * Reuses the "auth.welcome" view name with the member-number change page and a top bar that
     * has a close button.
     */
    private static HSPResult launchChangeGuestMemberNoView() {
        Log.i(TAG, "launchChangeGuestMemberNoView");

        HSPUiUri uri = null;
        uri = HSPUiFactory.getUiUri("auth.welcome");
        uri.setParameter("weburl", AuthPageUrlUtil.getChangeMemberNoPageUrl());
        uri.setParameter("_topbarShow", "true");
        uri.setParameter("_topbarCloseShow", "true");

        final HSPUiUri luri = uri;
        initLoginResult();
        ViewEventManager.addCloseViewEventListener(new CloseViewEventListener() {
            @Override
            public void onCloseView(HSPUiUri uri) {
                if (uri == null || uri == luri) {
                    Log.d(TAG, "CloseViewEvent.onCloseView: " + uri);
                    ViewEventManager.removeCloseViewEventListener(this);
                    if (HSPInternalState.isLock()) {
                        HSPResult result = null;
                        // Unlike the login views, this listener stores null whenever login is
                        // processing on any domain, and no waitLoginResult follows, so
                        // getLoginResult then returns 4098.
                        if ( LoginService.getLoginService().isLoginProcessing() ) {
                            result = null;    
                        } else {
                            result = HSPResult.getResult("LOGINSERVICE", 16389);
                        }
                        setLoginResult(result);  
                    }
                }
            }
        });
        HSPUiLauncher.getInstance().launch(uri);
        if (mManualLoginlock != null) {
        	Log.w(TAG, "ManualLoginlock before");
    		mManualLoginlock.lock();
    	} else {
    		Log.e(TAG, "ManualLoginlock is not initialized");
    	}
        Log.w(TAG, "getLoginResult before");
		return getLoginResult();
    }
    
    private static HSPResult launchNegameMappingView(HSPMappingType mappingType) {
		Log.i(TAG, "launchNegameMappingView: " + mappingType);
        HSPUiUri uri = null;
        // ID and IXRORIO share the general mapping page. The EMAIL and BAND views get no "weburl"
        // from this method.
        if( mappingType == HSPMappingType.ID || mappingType == HSPMappingType.IXRORIO){
        	uri = HSPUiFactory.getUiUri("auth.mapping");
        	uri.setParameter("weburl", AuthPageUrlUtil.getMappingPageUrl(getMemberNickname()));
        	uri.setParameter("_closecurrentview", "true");
        } else if (mappingType == HSPMappingType.EMAIL) {
        	uri = HSPUiFactory.getUiUri("auth.mapping.email");
            uri.setParameter("_closecurrentview", "true");
        } else if (mappingType == HSPMappingType.BAND) {
        	uri = HSPUiFactory.getUiUri("auth.mapping.band");
            uri.setParameter("_closecurrentview", "true");
        }else {
	        Log.e(TAG, "Invaild mapping Type : " + mappingType);
	        return HSPResult.getResult("LOGINSERVICE", 4105);
	    }
        
        final HSPUiUri luri = uri;
        initLoginResult();
        ViewEventManager.addCloseViewEventListener(new CloseViewEventListener() {
            @Override
            public void onCloseView(HSPUiUri uri) {
                if (uri == null || uri == luri) {
                    Log.d(TAG, "CloseViewEvent.onCloseView: " + uri);
                    ViewEventManager.removeCloseViewEventListener(this);
                    if (HSPInternalState.isLock()) {
                        HSPResult result = null;
                        if (LoginService.getLoginService().isLoginProcessing() ) {
                            result = null;    
                        } else {
                            result = HSPResult.getResult("LOGINSERVICE", 16389);
                        }
                        setLoginResult(result);  
                    }
                }
            }
        });
        // Waits like the other launchers, but nothing waits further on an empty slot, so a null
        // close result comes back as 4098.
        HSPUiLauncher.getInstance().launch(uri);
        if (mManualLoginlock != null) {
        	Log.w(TAG, "ManualLoginlock before");
    		mManualLoginlock.lock();
    	} else {
    		Log.e(TAG, "ManualLoginlock is not initialized");
    	}
        Log.w(TAG, "getLoginResult before");
		return getLoginResult();
    }
    
    private static HSPResult launchToastMappingView(HSPMappingType mappingType) {
		Log.i(TAG, "launchToastMappingView: " + mappingType);
        HSPUiUri uri = null;
        // ID and IXRORIO both open the ixrorio page; EMAIL opens the neid page.
        if( mappingType == HSPMappingType.ID ||
        		mappingType == HSPMappingType.IXRORIO){
        	uri = HSPUiFactory.getUiUri("auth.mapping");
        	uri.setParameter("weburl", AuthPageUrlUtil.getToastLoginPageUrl("ixrorio"));
        	uri.setParameter("oAuthProviderName", "ixrorio");
        	uri.setParameter("_closecurrentview", "true");
        } else if (mappingType == HSPMappingType.EMAIL) {
        	uri = HSPUiFactory.getUiUri("auth.mapping");
        	uri.setParameter("weburl", AuthPageUrlUtil.getToastLoginPageUrl("neid"));
        	uri.setParameter("oAuthProviderName", "neid");
        	uri.setParameter("_closecurrentview", "true");
        } else if (mappingType == HSPMappingType.BAND) {
        	uri = HSPUiFactory.getUiUri("auth.mapping.band");
        	uri.setParameter("weburl", AuthPageUrlUtil.getToastLoginPageUrl("band"));
        	uri.setParameter("oAuthProviderName", "band");
            uri.setParameter("_closecurrentview", "true");
        } else if (mappingType == HSPMappingType.FACEBOOK) {
        	// FACEBOOK uses the Facebook mapping view with overwrite "N".
        	uri = getFacebookMappingUri("N");
        }
        else {
	        Log.e(TAG, "Invaild mapping Type : " + mappingType);
	        return HSPResult.getResult("LOGINSERVICE", 4105);
	    }
        
        final HSPUiUri luri = uri;
        initLoginResult();
        ViewEventManager.addCloseViewEventListener(new CloseViewEventListener() {
            @Override
            public void onCloseView(HSPUiUri uri) {
                if (uri == null || uri == luri) {
                    Log.d(TAG, "CloseViewEvent.onCloseView: " + uri);
                    ViewEventManager.removeCloseViewEventListener(this);
                    if (HSPInternalState.isLock()) {
                        HSPResult result = null;
                        if (LoginService.getLoginService().isLoginProcessing() ) {
                            result = null;    
                        } else {
                            result = HSPResult.getResult("LOGINSERVICE", 16389);
                        }
                        setLoginResult(result);  
                    }
                }
            }
        });
        HSPUiLauncher.getInstance().launch(uri);
        if (mManualLoginlock != null) {
        	Log.w(TAG, "ManualLoginlock before");
    		mManualLoginlock.lock();
    	} else {
    		Log.e(TAG, "ManualLoginlock is not initialized");
    	}
        Log.w(TAG, "getLoginResult before");
		return getLoginResult();
    }
    
    /**
     * Overwrite variant that accepts only FACEBOOK and GOOGLE, each passing overwriteYN into the
     * uri; GOOGLE also hides the top bar.
     */
    private static HSPResult launchToastMappingView(HSPMappingType mappingType, String overwriteYN) {
		Log.i(TAG, "launchToastMappingView: " + mappingType + " overwriteYN : " + overwriteYN);
        HSPUiUri uri = null;
        if(mappingType == HSPMappingType.FACEBOOK){
        	uri = getFacebookMappingUri(overwriteYN);
        } else if( mappingType == HSPMappingType.GOOGLE){
        	uri = HSPUiFactory.getUiUri("auth.mapping.google");
        	uri.setParameter("oAuthProviderName", "google");
        	uri.setParameter("mappingOverwriteYN", overwriteYN);
        	uri.setParameter("_closecurrentview", "true");
        	uri.setParameter("_topbarShow", "false");
        } else {
	        Log.e(TAG, "Invaild mapping Type : " + mappingType);
	        return HSPResult.getResult("LOGINSERVICE", 4105);
	    }
        
        final HSPUiUri luri = uri;
        initLoginResult();
        ViewEventManager.addCloseViewEventListener(new CloseViewEventListener() {
            @Override
            public void onCloseView(HSPUiUri uri) {
                if (uri == null || uri == luri) {
                    Log.d(TAG, "CloseViewEvent.onCloseView: " + uri);
                    ViewEventManager.removeCloseViewEventListener(this);
                    if (HSPInternalState.isLock()) {
                        HSPResult result = null;
                        if (LoginService.getLoginService().isLoginProcessing() ) {
                            result = null;    
                        } else {
                            result = HSPResult.getResult("LOGINSERVICE", 16389);
                        }
                        setLoginResult(result);  
                    }
                }
            }
        });
        HSPUiLauncher.getInstance().launch(uri);
        if (mManualLoginlock != null) {
        	Log.w(TAG, "ManualLoginlock before");
    		mManualLoginlock.lock();
    	} else {
    		Log.e(TAG, "ManualLoginlock is not initialized");
    	}
        Log.w(TAG, "getLoginResult before");
		return getLoginResult();
    }

    /**
     * Shows a one-button alert with the result's error message on the UI thread and keeps the
     * calling thread on a private lock until the button is pressed. A null activity shows nothing
     * and returns at once.
     */
    public static void showLoginAlert(final Activity activity, final HSPResult result) {
        Log.d(TAG, "showLoginAlert : " + result);
        final String errorMessage = HSPResultUtil.getErrorMessage(result);

        if (activity != null) {
            final MutexLock lock = MutexLock.createLock();
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setTitle(ResourceUtil.getString("hsp.common.alert.title"));
                    builder.setMessage(errorMessage);
                    builder.setPositiveButton(ResourceUtil.getString("hsp.common.alert.positive.button"), new OnClickListener() {                   	
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        	// Unlocking lets the waiting login flow go on, for example to open the
                        	// login view after an auto-login failure.
                        	lock.unlock();
                            dialog.dismiss();
                        }                        
                    });
                    builder.show();
                }
            });
            // Reached right after posting the dialog; the caller stays here until onClick unlocks.
            lock.lock();
        }
    }

    /**
     * Holds the calling thread until the member leaves the alert, either by the close button or by
     * the detail button followed by closing the reason web view. setCancelable(false) makes the
     * two buttons the only way out.
     */
    public static void showPunishAlert(final Activity activity) {
        Log.d(TAG, "showPunishAlert");       

        if (activity != null ) {
            final MutexLock lock = MutexLock.createLock();

            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
            		
                	AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                	builder.setCancelable(false);
            		builder.setMessage(ResourceUtil.getString("hsp.auth.punished.member.alert"));
            		builder.setPositiveButton(ResourceUtil.getString("hsp.common.close"), new OnClickListener() {                   	
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            lock.unlock();
                            dialog.dismiss();
                        }
                    });

            		builder.setNegativeButton(ResourceUtil.getString("hsp.common.detail"), new OnClickListener() {                   
                  		 @Override
                         public void onClick(DialogInterface dialog, int which) {  	

                  			 // The LinkedHashMap keeps sno before gameNo in the request; for
                  			 // example member 42 in game 7 adds sno=42 and then gameNo=7 to the
                  			 // punish-reason URL.
                  			 Map<String, String> paramMap = new LinkedHashMap<String, String>();
             			     paramMap.put("sno", Long.toString(HSPCore.getInstance().getMemberNo()));
             			     paramMap.put("gameNo", Integer.toString(HSPCore.getInstance().getGameNo()));
             			     String makeurl = LncInfoManager.getPunishReasonUrl();        		        		
             			     String getPunishreasonUrl = StringUtil.makeRequestURLString(makeurl, paramMap);
                	
                	
                             HSPUiUri uri = HSPUiFactory.getUiUri("webview");
                             uri.setParameter("weburl", getPunishreasonUrl);               
                    	     uri.setParameter("_gnbShow", "false");
                    	     
                           // unlock once the punish reason view is closed
                    	     HSPUiLauncher.getInstance().addUiEventListener(new HSPUiEventListener() {
                              @Override
                              public void onClose() {         	
                            	  lock.unlock();
                              }
                       
                              @Override public void onHide() {}
                              @Override public void onUserInteraction() {}
                              @Override public void onRotate(int rotation) {}
                              @Override public void onShow(){}
                       
                             });                                  
                              // The close listener is registered before the launch, so the new
                              // view's close event cannot be missed.
                              dialog.dismiss();
                              HSPUiLauncher.getInstance().launch(uri);
                    	}
                     });
                  builder.show();          	
                       
                }
            });

            // Same wait as showLoginAlert; either button path ends it.
            lock.lock();
        }
    }

    /**
     * Korea flow driven by a login type: 3 when stored login auth data exists, otherwise the
     * connector's recommended type. A non-zero code from the recommended-type query ends the flow
     * with its mapped result.
     */
    private static HSPResult silosLoginIxrorioKorea(Activity activity, boolean manualLogin) {
    	HSPResult result;
		if (checkSilosConnector()) {
            boolean enforcedIdpLogin = LncInfoManager.isEnforcedIdpLogin();
            boolean holdIdpLogin = LncInfoManager.isHoldIdpLogin();
            int loginType;
            
            if (mSilosConnectorApi.hasLoginAuthData()) {
                loginType = 3;
            } else {
                // Guest login is tried first for global games with stored guest data, or when the
                // configuration enforces guest login. Code 0 ends the flow with that result; any
                // other code falls through to the recommended type.
                if ((HSPServiceDomain.isGlobalGame() && mSilosConnectorApi.hasGuestLoginAuthData()) ||
                        HSPCore.getInstance().getConfiguration().isEnforcedGuestLogin()) {
                    HandleResponse res = mSilosConnectorApi.guestLogin();
                    if (res.getResultCode() == 0) {
                        result = getHSPResult(res);
                        return result;
                    }
                    // guest login failed - fall through
                }
                HandleResponse res = mSilosConnectorApi.getRecommendLoginType();
                if (res.getResultCode() != 0) {
                	result = getHSPResult(res);
                	return result;
                }
                // The recommended type comes as the response's data object, cast to Integer; the
                // switches below handle 0 to 3 and return 4105 for any other value.
                loginType = (Integer) res.getResultData();
            }

            Log.i(TAG, "silosLogin(manualLogin=" + manualLogin
                    + ",enforcedIdpLogin=" + enforcedIdpLogin
                    + ",holdIdpLogin=" + holdIdpLogin
                    + ",loginType=" + loginType + ")");
            // Manual and enforced: types 0 to 2 open the login view and 3 tries auto-login. Manual
            // and not enforced: 0 opens welcome, 1 device login, 2 the login view, 3 auto-login.
            // Example: manual, not enforced, type 1 whose device login fails with 1310726 shows
            // the alert and returns that failure without any view.
            if (manualLogin) {
            	if (enforcedIdpLogin) {
                    switch (loginType) {
                    case 0:
                    case 1:
                    case 2:
                        result = launchAuthView(AuthViewType.LOGIN);
                        break;
                    case 3:
                        result = idpAutoLogin(activity);
                        if (!result.isSuccess()) {
                            // idpAutoLogin 실패
                        	int resultCode = result.getCode();
                            Log.d(TAG, "idpAutoLogin failed: " + result);
                            // -2130706321 and 1310831 end the flow with the failure unchanged: no
                            // alert and no view. Only the four listed codes raise the alert; every
                            // other failure goes straight to the fallback view.
                            if (resultCode != -2130706321 && resultCode != 1310831) {
                                if (resultCode == -2130706426 ||
                                        resultCode == 1310726 ||
                                        resultCode == -2130706427 ||
                                        resultCode == 1310725) {
                                    showLoginAlert(activity, result);
                                }

                                // The fallback view opens only if a new recommended-type query
                                // succeeds; its type value is not used here, and a failed query
                                // gives 4105.
                                if (mSilosConnectorApi.getRecommendLoginType().getResultCode() == 0) {
                                    result = launchAuthView(AuthViewType.LOGIN);
                                } else {
                                    result = HSPResult.getResult("LOGINSERVICE", 4105);
                                }//end if
                            }//end if
                        }//end if
                        break;
                    default:
                        Log.e(TAG, "Invalid loginType : " + loginType);
                        result = HSPResult.getResult("LOGINSERVICE", 4105);
                        break;
                    }
                } else {
                    switch (loginType) {
                    case 0:
                        result = launchAuthView(AuthViewType.WELCOME);
                        break;
                    case 1:
                        result = getHSPResult(mSilosConnectorApi.deviceLogin());
                        // Device-login failures raise the alert for every code except the two that
                        // end the flow quietly, while the auto-login branches alert only on the
                        // four listed codes.
                        if (!result.isSuccess()) {
                        	int code = result.getCode();
                            // deviceLogin 실패
                            if (code != -2130706321 &&
                                    code != 1310831) {
                            	showLoginAlert(activity, result);
                            } 
                        }//end if
                        break;
                    case 2:
                        result = launchAuthView(AuthViewType.LOGIN);
                        break;
                    case 3:
                        result = idpAutoLogin(activity);
                        if (!result.isSuccess()) {
                        	int resultCode = result.getCode();
                            // idpAutoLogin 실패
                            Log.d(TAG, "idpAutoLogin failed: " + result);
                            if (resultCode != -2130706321 && resultCode != 1310831) {
                                if (resultCode == -2130706426 ||
                                        resultCode == 1310726 ||
                                        resultCode == -2130706427 ||
                                        resultCode == 1310725) {
                                    showLoginAlert(activity, result);
                                }//end if
                                if (mSilosConnectorApi.getRecommendLoginType().getResultCode() == 0) {
                                    // holdIdpLogin chooses the login view over the welcome view as
                                    // the fallback.
                                    if (holdIdpLogin) {
                                        result = launchAuthView(AuthViewType.LOGIN);
                                    } else {
                                        result = launchAuthView(AuthViewType.WELCOME);
                                    }
                                } else {
                                    result = HSPResult.getResult("LOGINSERVICE", 4105);
                                }//end if
                            }//end if
                        }//end if
                        break;
                    default:
                        Log.e(TAG, "Invalid loginType : " + loginType);
                        result = HSPResult.getResult("LOGINSERVICE", 4105);
                        break;
                    }

                }
            } else {
                // Automatic (non-manual) login never opens a view: only type 3, and type 1 when
                // not enforced, attempt a login; any other type returns 4105.
                if (enforcedIdpLogin) {
                    switch (loginType) {
                    case 3:
                        result = idpAutoLogin(activity);
                        break;
                    default:
                        Log.d(TAG, "logged out/reset device : login type = " + loginType);
                        result = HSPResult.getResult("LOGINSERVICE", 4105);
                        break;
                    }//end switch
                } else {
                    switch (loginType) {
                    case 1:
                        result = getHSPResult(mSilosConnectorApi.deviceLogin());
                        break;
                    case 3:
                        result = idpAutoLogin(activity);
                        break;
                    default:
                        Log.d(TAG, "logged out/reset device : login type = " + loginType);
                        result = HSPResult.getResult("LOGINSERVICE", 4105);
                        break;
                    }//end switch
                }//end if
            }//end if
        } else {
        	result = getNotInitializedResult();
        }//end if
		return result;
    }
    /**
     * Tries auto-login right after the guest attempt, with no login type. After a failure other
     * than the two codes that end the flow, manual login opens the login view when enforced or
     * held and the welcome view otherwise; automatic login returns 4105.
     */
    private static HSPResult silosLoginToast(Activity activity, boolean manualLogin) {
    	HSPResult result;
    	Log.d(TAG, "silosLoginToast(manualLogin=" + manualLogin);
    	if (checkSilosConnector()) {
            boolean enforcedIdpLogin = LncInfoManager.isEnforcedIdpLogin();
            boolean holdIdpLogin = LncInfoManager.isHoldIdpLogin();

            if ((HSPServiceDomain.isGlobalGame() && mSilosConnectorApi.hasGuestLoginAuthData()) ||
                    HSPCore.getInstance().getConfiguration().isEnforcedGuestLogin()) {
                HandleResponse res = mSilosConnectorApi.guestLogin();
                if (res.getResultCode() == 0) {
                    result = getHSPResult(res);
                    return result;
                }
                // guest login failed - fall through
            } 
            
            Log.i(TAG, "silosLoginNeo(manualLogin=" + manualLogin
                    + ",enforcedIdpLogin=" + enforcedIdpLogin
                    + ",holdIdpLogin=" + holdIdpLogin);

            // Tried even without stored login data, unlike the Japan flow, which first checks the
            // connector's extra data.
            result = idpAutoLogin(activity); 

            if (!result.isSuccess()) {
                int resultCode = result.getCode();
                // idpAutoLogin 실패
                Log.d(TAG, "idpAutoLogin failed: " + result);
                // ixrorio Toast game. 	
      		  	if (HSPServiceDomain.isIxrorio() && LncInfoManager.isToastGame()) {
      				// Runs after every failed auto-login of a Ixrorio Toast game, before the code
      				// checks, so it also runs for the codes that end without a view.
      				DeviceInfoUtil.loadIxrorioToastMacAddress(ResourceUtil.getContext());
      			}
                if (resultCode != -2130706321 && resultCode != 1310831) {
                    if (resultCode == -2130706426 ||
                            resultCode == 1310726 ||
                            resultCode == -2130706427 ||
                            resultCode == 1310725) {
                        showLoginAlert(activity, result);
                    }
                    
                    if (manualLogin) {
                        if (enforcedIdpLogin) {
                            result = launchAuthView(AuthViewType.LOGIN);
                        } else if (holdIdpLogin) {
                            result = launchAuthView(AuthViewType.LOGIN);
                        } else {
                            result = launchAuthView(AuthViewType.WELCOME);
                        }
                    } else {
                        result = HSPResult.getResult("LOGINSERVICE", 4105);
                    }
                }
            }//end if
        } else {
        	result = getNotInitializedResult();
        }//end if
		return result;
	}
    /**
     * Japan flow: auto-login is tried only when the connector has non-empty extra data; without
     * it, manual login opens the welcome view and automatic login returns 4105. The fallback after
     * a failed auto-login depends only on holdIdpLogin; enforcedIdpLogin appears only in the log
     * line.
     */
    private static HSPResult silosLoginNeoIxrorioJP(Activity activity, boolean manualLogin) {
    	HSPResult result;
    	Log.d(TAG, "silosLoginNeo(manualLogin=" + manualLogin);
    	if (checkSilosConnector()) {
            boolean enforcedIdpLogin = LncInfoManager.isEnforcedIdpLogin();
            boolean holdIdpLogin = LncInfoManager.isHoldIdpLogin();

            if ((HSPServiceDomain.isGlobalGame() && mSilosConnectorApi.hasGuestLoginAuthData()) ||
                    HSPCore.getInstance().getConfiguration().isEnforcedGuestLogin()) {
                HandleResponse res = mSilosConnectorApi.guestLogin();
                if (res.getResultCode() == 0) {
                    result = getHSPResult(res);
                    return result;
                }
                // guest login failed - fall through
            } 
            
            Log.i(TAG, "silosLoginNeo(manualLogin=" + manualLogin
                    + ",enforcedIdpLogin=" + enforcedIdpLogin
                    + ",holdIdpLogin=" + holdIdpLogin);

                  
            if (!StringUtil.isEmpty(mSilosConnectorApi.getExtraData())) {
                result = idpAutoLogin(activity);

                if (!result.isSuccess()) {
                    int resultCode = result.getCode();
                    // idpAutoLogin 실패
                    Log.d(TAG, "idpAutoLogin failed: " + result);
                    if (resultCode != -2130706321 && resultCode != 1310831) {
                        if (resultCode == -2130706426 ||
                                resultCode == 1310726 ||
                                resultCode == -2130706427 ||
                                resultCode == 1310725) {
                            showLoginAlert(activity, result);
                        }
                        if (manualLogin) {
                            if (holdIdpLogin) {
                                result = launchAuthView(AuthViewType.LOGIN);
                            } else {
                                result = launchAuthView(AuthViewType.WELCOME);
                            }
                        } else {
                            result = HSPResult.getResult("LOGINSERVICE", 4105);
                        }
                    }
                }//end if
            } else {
                if (manualLogin) {
                    result = launchAuthView(AuthViewType.WELCOME);
                } else {
                    result = HSPResult.getResult("LOGINSERVICE", 4105);
                }//end if
            }//end if
        } else {
        	result = getNotInitializedResult();
        }//end if
		return result;
	}
    /**
     * Same steps as silosLoginToast without the Ixrorio Toast preparation; it also serves every
     * domain that no other flow claims.
     */
    private static HSPResult silosLoginNeo(Activity activity, boolean manualLogin) {
    	HSPResult result;
    	Log.d(TAG, "silosLoginNeo(manualLogin=" + manualLogin);
    	if (checkSilosConnector()) {
            boolean enforcedIdpLogin = LncInfoManager.isEnforcedIdpLogin();
            boolean holdIdpLogin = LncInfoManager.isHoldIdpLogin();

            if ((HSPServiceDomain.isGlobalGame() && mSilosConnectorApi.hasGuestLoginAuthData()) ||
                    HSPCore.getInstance().getConfiguration().isEnforcedGuestLogin()) {
                HandleResponse res = mSilosConnectorApi.guestLogin();
                if (res.getResultCode() == 0) {
                    result = getHSPResult(res);
                    return result;
                }
                // guest login failed - fall through
            } 
            
            Log.i(TAG, "silosLoginNeo(manualLogin=" + manualLogin
                    + ",enforcedIdpLogin=" + enforcedIdpLogin
                    + ",holdIdpLogin=" + holdIdpLogin);

            result = idpAutoLogin(activity); 

            if (!result.isSuccess()) {
                int resultCode = result.getCode();
                // idpAutoLogin 실패
                Log.d(TAG, "idpAutoLogin failed: " + result);
                if (resultCode != -2130706321 && resultCode != 1310831) {
                    if (resultCode == -2130706426 ||
                            resultCode == 1310726 ||
                            resultCode == -2130706427 ||
                            resultCode == 1310725) {
                        showLoginAlert(activity, result);
                    }
                    if (manualLogin) {
                        if (enforcedIdpLogin) {
                            result = launchAuthView(AuthViewType.LOGIN);
                        } else if (holdIdpLogin) {
                            result = launchAuthView(AuthViewType.LOGIN);
                        } else {
                            result = launchAuthView(AuthViewType.WELCOME);
                        }
                    } else {
                        result = HSPResult.getResult("LOGINSERVICE", 4105);
                    }
                }
            }//end if
        } else {
        	result = getNotInitializedResult();
        }//end if
		return result;
	}

	/**
	 * The dispatch order differs from initialize: Japan Ixrorio is checked before the "naver"
	 * provider here. A Japan Ixrorio user with "naver" therefore gets the Japan flow on the Neo
	 * connector.
	 */
	public static HSPResult silosLogin(Activity activity, boolean manualLogin) {
		// Read here only for the Ixrorio "naver" test; a missing entry is null and matches
		// nothing.
		String oAuthNm =  PreferenceUtil.getPreferences().getString("login.oauthprovider", null);
		if (HSPServiceDomain.isIxrorio() && HSPLocaleUtil.isJapan()) {
			return silosLoginNeoIxrorioJP(activity, manualLogin);
		} else if ( HSPServiceDomain.isIxrorio() && "naver".equals(oAuthNm)) {
			return silosLoginNeo(activity, manualLogin); //Neos
		} else if (HSPServiceDomain.isToastGame()) {
			return silosLoginToast(activity, manualLogin); //Toast
		} 
		else if (HSPServiceDomain.isIxrorio() ) {
			return silosLoginIxrorioKorea(activity, manualLogin); // Ixrorio
		}
		else {
			return silosLoginNeo(activity, manualLogin);
		}
    }
    
    public static HSPResult silosLoginAPI(Activity activity, String oAuthProvider) {
    	Log.d(TAG, "silosLoginAPI(oAuthProvider=" + oAuthProvider);
        HSPResult result;
        if (checkSilosConnector()) {
        	// "ixrorio" needs a successful recommended-type query first; otherwise 4105 is
        	// returned without any view. "guest" skips the views and returns guestLogin's result
        	// as it is.
        	if ("ixrorio".equals(oAuthProvider)) {
	            HandleResponse res = mSilosConnectorApi.getRecommendLoginType();
	            if (res.getResultCode() != 0) {
	        		result = HSPResult.getResult("LOGINSERVICE", 4105);
	        		return result;
	        	}
        	} else if ("guest".equals(oAuthProvider)) {
        		result = guestLogin();
        		return result;
        	}

        	// For a Ixrorio "naver" login, auto-login is skipped. The 16385 result is replaced by
        	// the login view's result whenever it is not a success.
        	if (HSPServiceDomain.isIxrorio() && "naver".equals(oAuthProvider) ) {
        		result = HSPResult.getResult("LOGINSERVICE", 16385);
        	} else {
        		result = idpAutoLogin(activity);
        	}
        	
            // Any non-success, including a failed auto-login, opens the login view for this
            // provider and returns whatever that view stores.
            if (!result.isSuccess()) {
            	result = launchAuthView(AuthViewType.LOGIN, oAuthProvider);	
            }
        } else {
        	result = getNotInitializedResult();
        }
    	return result;
    }
    
    /**
     * "guest" returns guestLogin's result; "google" gets 4106 instead of an auto-login attempt;
     * other providers try auto-login first. A non-success result then opens the Toast login view
     * for the provider.
     */
    public static HSPResult silosToastLoginAPI(Activity activity, String oAuthProvider) {
    	Log.d(TAG, "silosToastLoginAPI(oAuthProvider=" + oAuthProvider);
        HSPResult result;
        if (checkSilosConnector()) {
    		if ("guest".equals(oAuthProvider)) {
        		result = guestLogin();
        		return result;
        	} else if ("google".equals(oAuthProvider)) {
        		result = HSPResult.getResult("LOGINSERVICE", 4106);
        	} else {
        		result = idpAutoLogin(activity);
        	}
        	
            if (!result.isSuccess()) {
            	result = launchToastAuthView(AuthViewType.LOGIN, oAuthProvider);	
            }
        } else {
        	result = getNotInitializedResult();
        }
    	return result;
    }

    /**
     * Maps neid, facebook and google to their own views with Toast login page URLs, and google
     * also hides the top bar. The reset, listen, launch and wait order matches launchAuthView.
     */
    private static HSPResult launchToastAuthView(AuthViewType viewType, String oAuthProvider) {
    	Log.i(TAG, "launchAuthView: " + viewType + " oAuthProvider : "+ oAuthProvider);
    	HSPUiUri uri = null;
        if (viewType == AuthViewType.LOGIN) {
        	if ("neid".equals(oAuthProvider)) {
        		HSPUiUri uriTemp = HSPUiFactory.getUiUri("auth.login");
        		uriTemp.setParameter("weburl", AuthPageUrlUtil.getToastLoginPageUrl("neid"));
        		uriTemp.setParameter("oAuthProviderName", "neid");
        		uriTemp.setParameter("_closecurrentview", "true");
                
        		HSPUiUri uriTemp2 =uriTemp;
        		uri = uriTemp2;
        	} else if ("facebook".equals(oAuthProvider)) {
        		HSPUiUri uriTemp = HSPUiFactory.getUiUri("auth.login.facebook");
        		uriTemp.setParameter("weburl", AuthPageUrlUtil.getToastLoginPageUrl("facebook"));
        		uriTemp.setParameter("oAuthProviderName", "facebook");
        		uriTemp.setParameter("_closecurrentview", "true");
                
        		HSPUiUri uriTemp2 =uriTemp;
        		uri = uriTemp2;
        	}  else if ("google".equals(oAuthProvider)) {
        		HSPUiUri uriTemp = HSPUiFactory.getUiUri("auth.login.google");
        		uriTemp.setParameter("weburl", AuthPageUrlUtil.getToastLoginPageUrl("google"));
        		uriTemp.setParameter("oAuthProviderName", "google");
        		uriTemp.setParameter("_closecurrentview", "true");
        		uriTemp.setParameter("_topbarShow", "false");
        		HSPUiUri uriTemp2 =uriTemp;
        		uri = uriTemp2;
        	}
        	if (uri == null) {
        		// no login screen for this provider: nothing would end the wait below
        		return HSPResult.getResult("LOGINSERVICE", 4105);
        	}
        	
        	final HSPUiUri luri = uri;
        	initLoginResult();
            ViewEventManager.addCloseViewEventListener(new CloseViewEventListener() {
                @Override
                public void onCloseView(HSPUiUri uri) {
                    if (uri == null || uri == luri) {
                        Log.d(TAG, "CloseViewEvent.onCloseView: " + uri);
                        ViewEventManager.removeCloseViewEventListener(this);
                        if (HSPInternalState.isLock()) {
                            HSPResult result = null;
                            if ((HSPServiceDomain.isLineGame() || HSPServiceDomain.isKakaoGame()) && LoginService.getLoginService().isLoginProcessing() ) {
                                result = null;    
                            } else {
                                result = HSPResult.getResult("LOGINSERVICE", 16389);
                            }
                            HSPSilosService.setLoginResult(result);  
                        }
                    }
                }
            });
            HSPUiLauncher.getInstance().launch(uri);
            if (mManualLoginlock != null) {
            	Log.w(TAG, "ManualLoginlock before");
        		mManualLoginlock.lock();
        	} else {
        		Log.e(TAG, "ManualLoginlock is not initialized");
        	}
            
            // Same extra wait for Line and Kakao games as in launchAuthView.
            if ( mManualLoginResult == null && (HSPServiceDomain.isLineGame() ||  HSPServiceDomain.isKakaoGame())) {
                LoginService.getLoginService().waitLoginResult();    
            }
                      
            Log.w(TAG, "getLoginResult before");
            return getLoginResult();
        } else {
            Log.e(TAG, "Invaild Auth View Type: " + viewType);
            return HSPResult.getResult("LOGINSERVICE", 4105);
        }
    }
    
    /**
     * Chooses which IdP data to send by domain. Kakao, Gree, NeGame with login IdP "band" and CN
     * with "facebook" use getIdpData(), and a negative code there is returned without calling the
     * connector. This test reads HSPConfiguration's login IdP, not isIdpLogin, and has no CN "91"
     * case, unlike loginByOAuth.
     */
    private static HSPResult idpAutoLogin(Activity activity) {
        HSPResult result;
        if (HSPServiceDomain.isKakaoGame() || 
        		(HSPServiceDomain.isNeGame() && HSPConfiguration.getInstance(ResourceUtil.getContext()).getLoginIdp().equals("band")) ||
        		HSPServiceDomain.isGreeGame() ||
        		(HSPServiceDomain.isGlobalGameCN() && HSPConfiguration.getInstance(ResourceUtil.getContext()).getLoginIdp().equals("facebook"))) {

	        LoginService.IdpData idpData= LoginService.getLoginService().getIdpData();
	        Log.d(TAG, "@@@1 idpAutoLogin, idpData.getResultCode()" + idpData.getResultCode() );
	        if (idpData.getResultCode() >= 0 ) {
	    	    HandleResponse response = mSilosConnectorApi.idpAutoLogin(idpData.getIdpDataMap());      	    
	    	    Log.d(TAG, "@@@2 mSilosConnectorApi.idpAutoLogin, response.getResultCode()" + response.getResultCode() );
	    	    result = getHSPResult(response);        	 
	        } else {
		    Log.d(TAG, "@@@3 HSPResult.getResult()" + idpData.getResultCode() );
	    	result = HSPResult.getResult("LOGINSERVICE", idpData.getResultCode());
	        }
	    } else if (HSPServiceDomain.isGlobalGameSG()) {
            // SG sends the gsquare client id as CLIENT_ID in a HashMap, or an empty map when the
            // id is null.
            String clientId = null;
            LncIdpInfo idpInfo = LncInfoManager.getIdpInfo("gsquare");
            clientId = idpInfo.getId();
            Log.i(TAG, "G square : Channel ID = " + clientId);
	        Map<String, String> extraData = new HashMap<String, String>();
	        if(clientId != null) {
				extraData.put("CLIENT_ID", clientId);
	        }
            result = getHSPResult(mSilosConnectorApi.idpAutoLogin(extraData));
            
        } else if (!LncInfoManager.isToastGame() && HSPServiceDomain.isIxrorio() && HSPLocaleUtil.isJapan()) {
		   	// Japan Ixrorio outside Toast passes the data from getIdpData(null, null) without
		   	// checking its result code.
		   	LoginService.IdpData idpData = LoginService.getLoginService().getIdpData(null, null);
    		result = getHSPResult(mSilosConnectorApi.idpAutoLogin(idpData.getIdpDataMap()));	        	
		} else {
            // Every other domain sends null as the IdP data.
            result = getHSPResult(mSilosConnectorApi.idpAutoLogin(null));
        }
		return result;
	}

}//end class HSPSilosService
