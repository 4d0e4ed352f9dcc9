/*
 * Implements the login server calls of SilosConnectorApi on top of the mashup service. Most public
 * methods fill a request object with the service domain, client id, game number and, for most of
 * them, the bi data. They serialize it with Save, send it through the blocking
 * HSPMashupService.requestSync, load the answer, and return a HandleResponse whose code is the
 * answer header status; exceptions become getErrorMessage responses. On success they update the
 * inherited loginInfo, store or clear the auto-login token through AuthDataManager, and move
 * HSPInternalState to mashup online. The stored guest id and, on Ixrorio, the logintype saved in
 * hsp.ixrorio.jp.pref decide which identity later calls send.
 */
package com.ixrorio.hspls.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import com.ixrorio.hsp.HSPCore;
import com.ixrorio.hsp.HSPUtil;
import com.ixrorio.hsp.auth.OAuthData;
import com.ixrorio.hsp.auth.lnc.LncIdpInfo;
import com.ixrorio.hsp.auth.lnc.LncInfoManager;
import com.ixrorio.hsp.auth.login.DefaultMemberResult;
import com.ixrorio.hsp.auth.login.LoginMemberInfo;
import com.ixrorio.hsp.core.HSPInternalState;
import com.ixrorio.hsp.core.HSPServiceDomain;
import com.ixrorio.hsp.debug.ProfilingManager;
import com.ixrorio.hsp.mashup.HSPMashupService;
import com.ixrorio.hsp.ui.ResourceUtil;
import com.ixrorio.hsp.util.DeviceInfoUtil;
import com.ixrorio.hsp.util.HttpUtil;
import com.ixrorio.hsp.util.LocaleUtil;
import com.ixrorio.hsp.util.Log;
import com.ixrorio.hsp.util.NetworkUtil;
import com.ixrorio.hsp.util.PreferenceUtil;
import com.ixrorio.hsp.util.SimpleJsonParser;
import com.ixrorio.hsp.util.StringUtil;
import com.ixrorio.hsp.xdr.hsp13.request.NeoLoginReqBiData;
import com.ixrorio.hsp.xdr.hsp13.request.NeoLoginReqOAuthData;
import com.ixrorio.hsp.xdr.hsp13.request.NeoLoginReqOAuthProfile;
import com.ixrorio.hsp.xdr.hsp13.request.ReqNeoAutoLogin;
import com.ixrorio.hsp.xdr.hsp13.request.ReqNeoCheckLoginStatus;
import com.ixrorio.hsp.xdr.hsp13.request.ReqNeoGetDefaultMemberNo;
import com.ixrorio.hsp.xdr.hsp13.request.ReqNeoGuestLogin;
import com.ixrorio.hsp.xdr.hsp13.request.ReqNeoLoginByOAuth;
import com.ixrorio.hsp.xdr.hsp13.request.ReqNeoLogout;
import com.ixrorio.hsp.xdr.hsp13.request.ReqNeoMappingByOAuth;
import com.ixrorio.hsp.xdr.hsp13.request.ReqNeoMappingDeviceToIdpId;
import com.ixrorio.hsp.xdr.hsp13.request.ReqNeoReleaseDevice;
import com.ixrorio.hsp.xdr.hsp13.request.ReqNeoUpdateLoginStatus;
import com.ixrorio.hsp.xdr.hsp13.request.ReqNeoWithdrawAccount;
import com.ixrorio.hsp.xdr.hsp13.response.AnsNeoAutoLogin;
import com.ixrorio.hsp.xdr.hsp13.response.AnsNeoCheckLoginStatus;
import com.ixrorio.hsp.xdr.hsp13.response.AnsNeoGetDefaultMemberNo;
import com.ixrorio.hsp.xdr.hsp13.response.AnsNeoGuestLogin;
import com.ixrorio.hsp.xdr.hsp13.response.AnsNeoLoginByOAuth;
import com.ixrorio.hsp.xdr.hsp13.response.AnsNeoLogout;
import com.ixrorio.hsp.xdr.hsp13.response.AnsNeoMappingByOAuth;
import com.ixrorio.hsp.xdr.hsp13.response.AnsNeoMappingDeviceToIdpId;
import com.ixrorio.hsp.xdr.hsp13.response.AnsNeoReleaseDevice;
import com.ixrorio.hsp.xdr.hsp13.response.AnsNeoUpdateLoginStatus;
import com.ixrorio.hsp.xdr.hsp13.response.AnsNeoWithdrawAccount;
import com.ixrorio.hspls.HandleResponse;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.apache.http.client.methods.HttpGet;

public class NeoSilosConnectorApi extends SilosConnectorApi {

    private static final String TAG = "NeoSilosConnectorApi";

    /**
     * Replaced in the constructor by getNeoSilosBiData and then reused by the guest, auto, OAuth,
     * mapping, logout and status-update requests, so values such as the local IP and network type
     * are the ones read when this object was created, not when a request is sent.
     */
    private NeoLoginReqBiData silosBiData = new NeoLoginReqBiData();

    /**
     * super() runs first so the inherited fields exist; building the bi data then reads HSPCore's
     * game version and market code, which stay fixed for the life of this instance.
     */
    public NeoSilosConnectorApi() {
        super();
        initSilosBiData();
    }

    /**
     * Returns the stored guest id, or null when none is stored. A null here leaves clientUUID
     * unset in the requests, and checkLoginStatus and updateLoginStatus then choose an OAuth
     * provider instead.
     */
    private String getGuestUUID() {
        String clientUUID = null;
        if (GuestLoginDataManager.hasGuestLoginUUID()) {
            clientUUID = GuestLoginDataManager.loadGuestLoginUUIDNeo();
        }
        return clientUUID;
    }

    /**
     * '''NeoLogin시 사용하는 BiData를 생성하여 반환.
     *
     * @return NeoLoginReqBiData
     */
    public static NeoLoginReqBiData getNeoSilosBiData() {
        // Builds a new object on every call, so the field of one instance is never shared with
        // another caller's copy.
        NeoLoginReqBiData neoLoginSilosBiData = new NeoLoginReqBiData();
        neoLoginSilosBiData.gameUUID = DeviceInfoUtil.getUdid(ResourceUtil.getContext());
        // The device identifier reuses the udid computed on the line above, so both fields carry
        // the same value.
        neoLoginSilosBiData.deviceIdentifier = neoLoginSilosBiData.gameUUID;
        neoLoginSilosBiData.deviceOS = Build.VERSION.RELEASE;
        neoLoginSilosBiData.deviceModel = Build.MODEL;
        neoLoginSilosBiData.telecom = NetworkUtil.getNetworkOperatorName();
        neoLoginSilosBiData.gameClientVersion = HSPCore.getInstance().getGameVersion();
        neoLoginSilosBiData.marketCode = (HSPCore.getInstance().getConfiguration().getMarketCode());
        neoLoginSilosBiData.hspVersion = HSPUtil.getHSPVersion();
        neoLoginSilosBiData.networkingType = DeviceInfoUtil.getNetworkType(ResourceUtil.getContext());
        neoLoginSilosBiData.clientIP = NetworkUtil.getLocalIpAddress();
        neoLoginSilosBiData.osNo = 2;
        neoLoginSilosBiData.countryCode = LocaleUtil.getCountry();
        return neoLoginSilosBiData;
    }

    /**
     * '''{@link NeoSilosConnectorApi}에서 사용할 {@link NeoLoginReqBiData}를 생성한다.'''
     */
    private void initSilosBiData() {
        silosBiData = getNeoSilosBiData();
    }

    /**
     * The message text is rewritten only on Ixrorio and only for the four listed result codes; the
     * result code is kept. Toast games get their own string resource. The same object that was
     * passed in is returned.
     */
    private HandleResponse replaceIxrorioErrorMessage(HandleResponse response) {
        if (HSPServiceDomain.isIxrorio() && (response.getResultCode() == 1310823
                || response.getResultCode() == 5229
                || response.getResultCode() == 69655
                || response.getResultCode() == 1310829)) {

            if (LncInfoManager.isToastGame()) {
                response.setResultString(ResourceUtil.getString("hsp.toast.auth.login.hid.alert.alreadymapped"));
            } else {
                response.setResultString(ResourceUtil.getString("hsp.auth.login.hid.alert.alreadymapped"));
            }
        }

        return response;
    }

    /**
     * Asks the server which member is tied to this device, naming it by machine id, MAC and device
     * id. Returns null when the answer status is not 0 and also when anything throws, because the
     * exception is only logged, so callers must treat null as "no default member known".
     */
    @Override
    public DefaultMemberResult getDefaultMemberResult(boolean wifiUpperCase) {
        Log.i(TAG, "getDefaultMemberResult() => " + wifiUpperCase);

        DefaultMemberResult result = null;

        try {
            ReqNeoGetDefaultMemberNo req = new ReqNeoGetDefaultMemberNo();

            HSPMashupService.makeHeader(req.header);
            req.serviceDomain = mServiceDomain;
            req.gameNo = mGameNo;

            // wifiUpperCase only changes machineID and mac; the udid below is read the same way
            // either way.
            req.machineID = DeviceInfoUtil.getUdid(ResourceUtil.getContext(), wifiUpperCase);
            req.mac = DeviceInfoUtil.getMacAddress(ResourceUtil.getContext(), wifiUpperCase);
            req.udid = DeviceInfoUtil.getDeviceId(ResourceUtil.getContext());

            Log.i(TAG, "machineID : " + req.machineID + " |mac : " + req.mac + " |udid : " + req.udid);

            byte[] reqData = req.Save();

            byte[] ansData = HSPMashupService.requestSync(reqData);

            AnsNeoGetDefaultMemberNo ans = new AnsNeoGetDefaultMemberNo();
            ans.Load(ansData, 0);
            // Only a zero status builds a result, copying the five answer fields one to one; any
            // other status leaves result null.
            if (ans.header.status == 0) {
                result = new DefaultMemberResult();
                result.defaultMemberNo = ans.defaultMemberNo;
                result.defaultNickname = ans.defaultNickname;
                result.isMapping = ans.isMapping;
                result.returnMessage = ans.returnMessage;
                result.reserved = ans.reserved;
            }

        } catch (Exception e) {
            Log.e(TAG, e.getMessage(), e);
        }

        return result;
    }

    /**
     * Logs in as a guest with the stored guest id, creating and storing one on first use, plus any
     * token left from an earlier login. On status 0 the member becomes the device-logged-in member
     * with login type 1, the answer's token is stored and the state goes online.
     */
    @Override
    public HandleResponse guestLogin() {

        Log.i(TAG, "guestLoginNeo()");

        HandleResponse handleResponse = null;

        try {
            handleResponse = new HandleResponse();

            ReqNeoGuestLogin req = new ReqNeoGuestLogin();

            HSPMashupService.makeHeader(req.header);
            req.serviceDomain = mServiceDomain;
            req.clientID = mClientId;

            // With no stored auth data the request goes out with token unset, and the server
            // identifies the guest by clientUUID alone.
            if (AuthDataManager.loadLoginAuthDataNeo() != null) {
                req.token = AuthDataManager.loadLoginAuthDataNeo().getAutoLoginToken();
            }

            req.gameNo = mGameNo;
            req.endpoint = "client";
            req.biData = silosBiData;

            // A new guest id is saved before the request is sent, so it stays stored even when the
            // login fails or throws, and the next call reuses it instead of generating another.
            if (GuestLoginDataManager.hasGuestLoginUUID()) {
                req.clientUUID = GuestLoginDataManager.loadGuestLoginUUIDNeo();
            } else {
                req.clientUUID = DeviceInfoUtil.getGuestUUID();
                GuestLoginDataManager.saveLoginAuthData(req.clientUUID);
            }

            byte[] reqData = req.Save();
            byte[] ansData = HSPMashupService.requestSync(reqData); // blocking method

            AnsNeoGuestLogin ans = new AnsNeoGuestLogin();

            ans.Load(ansData, 0);

            if (ans.header.status == 0) {
                loginInfo.loginMemberInfo = LoginMemberInfo.createLoginMemberInfo(ans.memberData);
                loginInfo.loginStatus = LogInStatus.Status_DeviceLogIn.ordinal();
                loginInfo.loginType = 1;

                // Storing this token lets idpAutoLogin, logout, withdrawAccount and the status
                // calls send it later.
                AuthDataManager.saveLoginAuthDataNeo(ans.token);
                // setCurrentStateWithUnlock runs only when the state is not already online, so a
                // repeated login does not go through it again.
                if (HSPInternalState.getCurrentState() != HSPInternalState.HSP_STATE_MASHUP_ONLINE) {
                    HSPInternalState.setCurrentStateWithUnlock(HSPInternalState.HSP_STATE_MASHUP_ONLINE);
                }
            } else {
                // For these two non-zero codes the answer still carries member data, which goes
                // into loginInfo while login status and type stay unchanged; the response code
                // still reports the failure to the caller.
                if (ans.header.status == -2130706321
                        || ans.header.status == 1310831) {
                    loginInfo.loginMemberInfo = LoginMemberInfo.createLoginMemberInfo(ans.memberData);
                }
            }

            // Code and message come straight from the answer for success and failure alike, with
            // the member number as result data.
            handleResponse.setResultCode(ans.header.status);
            handleResponse.setResultString(ans.returnMessage);
            handleResponse.setResultData(ans.memberData.memberNo);

            // Runs after any answer, success or not, but is skipped when an exception was thrown
            // above.
            DeviceInfoUtil.loadMacAddressFromDevice(mContext);

        } catch (Exception ex) {
            Log.e(TAG, ex.getLocalizedMessage(), ex);

            // Any failure in building, sending or parsing ends here, and the caller gets
            // getErrorMessage's response in place of the partly filled one.
            handleResponse = getErrorMessage(ex);
        }

        return handleResponse;
    }

    /**
     * '''게스트 로그인 UUID를 삭제한다.
     */
    @Override
    public void deleteGuestLoginAuthData() {
        GuestLoginDataManager.deleteGuestLoginUUID();
    }

    /**
     * True while a guest id is stored; loginByOAuth, mapByOAuth and mappingDeviceToIdp delete it
     * on success.
     */
    @Override
    public boolean hasGuestLoginAuthData() {
        return GuestLoginDataManager.hasGuestLoginUUID();
    }

    /**
     * Joins the fixed prefix neo, the client id and the stored token with carets, so client id abc
     * and token t1 give neo^abc^t1. Returns an empty string when HSPInternalState is not online or
     * no auth data is stored.
     */
    @Override
    public String getSessionAuthData() {
        Log.i(TAG, "getSessionAuthData()");
        String authData = "";
        if (HSPInternalState.isOnline()) {
            if (AuthDataManager.loadLoginAuthDataNeo() != null) {
                String token = AuthDataManager.loadLoginAuthDataNeo().getAutoLoginToken();
                authData = "neo" + "^" + mClientId + "^" + token;
            }
        }
        return authData;
    }

    /**
     * getRecommendLoginType turns this into its recommended type, 3 when true and 0 when false.
     */
    @Override
    public boolean hasLoginAuthData() {
        return AuthDataManager.hasLoginAuthDataNeo();
    }

    /**
     * '''이전에 로그인, 디바이스로그인한 이력이 있으면 자동로그인 수행
     * - Output ⇒ new HandleResponse on idp_auto_login
     *
     * @param idpDataMap HashMap<String, String>
     * @return HandleResponse
     */
    @Override
    public HandleResponse idpAutoLogin(Map<String, String> idpDataMap) {

        Log.i(TAG, "idpAutoLoginNeo: " + idpDataMap);

        HandleResponse handleResponse = null;

        try {
            handleResponse = new HandleResponse();

            // For China global games using the 91 or 360 idp no request is sent and code 16385 is
            // returned; the same code is used below when a token or a kakao user id is missing.
            if (HSPServiceDomain.isGlobalGameCN() &&
                    (HSPServiceDomain.isIdpLogin("91") || HSPServiceDomain.isIdpLogin("360"))) {
                handleResponse.setResultCode(16385);
            } else {
                ProfilingManager.startTimeMeasure("idpAutoLogin");

                ReqNeoAutoLogin req = new ReqNeoAutoLogin();
                HSPMashupService.makeHeader(req.header);

                // Without stored auth data there is nothing to log in with automatically, so the
                // else branch returns 16385 without contacting the server.
                if (AuthDataManager.loadLoginAuthDataNeo() != null) {

                    req.token = AuthDataManager.loadLoginAuthDataNeo().getAutoLoginToken();

                    // The provider is picked from the service domain in this order and the first
                    // match wins; a China global game with facebook login, for example, gets
                    // facebook before the isGlobalGameKR_PR and isGlobalGame checks are reached.
                    if (HSPServiceDomain.isKakaoGame()) {
                        req.oAuthProvider = "kakao";
                        // Kakao auto login needs the user id from idpDataMap, and an empty or
                        // missing one returns 16385 at once. The map must not be null here, else
                        // the get throws and the outer catch returns getErrorMessage.
                        if (StringUtil.isEmpty(idpDataMap.get("user_id"))) {
                            handleResponse.setResultCode(16385);
                            return handleResponse;
                        }
                        NeoLoginReqOAuthProfile oAuthProfile = new NeoLoginReqOAuthProfile();
                        oAuthProfile.userID = idpDataMap.get("user_id");
                        oAuthProfile.nickname = idpDataMap.get("nickname");
                        oAuthProfile.profileImageURL = idpDataMap.get("profile_image_url");
                        oAuthProfile.hashedTalkUserID = idpDataMap.get("hashed_talk_user_id");
                        req.oAuthProfile = oAuthProfile;
                    } else if (HSPServiceDomain.isLineGame()) {
                        req.oAuthProvider = "line";
                    } else if (HSPServiceDomain.isGreeGame()) {
                        // The provider name for this domain comes from LncInfoManager rather than
                        // a fixed string.
                        req.oAuthProvider = LncInfoManager.getGreeOAuthProvider();
                    } else if (HSPServiceDomain.isGlobalGameCN() && HSPServiceDomain.isIdpLogin("facebook")) {
                        req.oAuthProvider = "facebook";

                        NeoLoginReqOAuthProfile oAuthProfile = new NeoLoginReqOAuthProfile();
                        oAuthProfile.userID = idpDataMap.get("user_id");
                        oAuthProfile.nickname = idpDataMap.get("nickname");
                        oAuthProfile.profileImageURL = idpDataMap.get("profile_image_url");

                        req.oAuthProfile = oAuthProfile;
                    } else if (HSPServiceDomain.isGlobalGameKR_PR()) {
                        req.oAuthProvider = "poketroket";
                    } else if (HSPServiceDomain.isGlobalGame()) {
                        req.oAuthProvider = "gsquare";
                    } else if (HSPServiceDomain.isIxrorio()) {
                        SharedPreferences ixrorioPref = ResourceUtil.getContext()
                                .getSharedPreferences("hsp.ixrorio.jp.pref", Context.MODE_PRIVATE);
                        // The Ixrorio provider comes from the last login type saved by
                        // loginByOAuth or mapByOAuth. With no saved type, or a type not listed
                        // here, oAuthProvider stays unset.
                        String lastLoginType = ixrorioPref.getString("logintype", null);

                        if ("hangamejp".equals(lastLoginType)) {
                            req.oAuthProvider = "hangamejp";
                        } else if ("hangamejp_email".equals(lastLoginType)) {
                            req.oAuthProvider = "hangamejp_email";
                        } else if ("twitter".equals(lastLoginType)) {
                            req.oAuthProvider = "twitter";

                            // The profile is only attached when a map is given; with a null map
                            // the provider is still sent.
                            if (idpDataMap != null) {
                                NeoLoginReqOAuthProfile oAuthProfile = new NeoLoginReqOAuthProfile();
                                oAuthProfile.userID = idpDataMap.get("user_id");
                                oAuthProfile.nickname = idpDataMap.get("nickname");
                                oAuthProfile.profileImageURL = idpDataMap.get("profile_image_url");

                                req.oAuthProfile = oAuthProfile;
                            }
                        } else if ("facebook".equals(lastLoginType)) {
                            req.oAuthProvider = "facebook";

                            if (idpDataMap != null) {
                                NeoLoginReqOAuthProfile oAuthProfile = new NeoLoginReqOAuthProfile();
                                oAuthProfile.userID = idpDataMap.get("user_id");
                                oAuthProfile.nickname = idpDataMap.get("nickname");
                                oAuthProfile.profileImageURL = idpDataMap.get("profile_image_url");

                                req.oAuthProfile = oAuthProfile;
                            }
                        }
                    }
                } else {
                    handleResponse.setResultCode(16385);
                    return handleResponse;
                }

                // These common fields are set after the provider block, so they apply whichever
                // domain branch ran, including those that left oAuthProvider unset.
                req.serviceDomain = mServiceDomain;
                req.clientID = mClientId;

                // Null when no guest id is stored, so a device that only has an account login
                // sends no client UUID.
                req.clientUUID = getGuestUUID();

                req.gameNo = mGameNo;
                req.endpoint = "client";
                req.biData = silosBiData;

                byte[] reqData = req.Save();
                byte[] ansData = HSPMashupService.requestSync(reqData); // blocking method

                AnsNeoAutoLogin ans = new AnsNeoAutoLogin();

                ans.Load(ansData, 0);

                // Success marks an idp auto login with type 3 and keeps the idp user id and the
                // OAuth access token returned by the server in loginInfo.
                if (ans.header.status == 0) {
                    loginInfo.loginStatus = LogInStatus.Status_IDPAutoLogIn.ordinal();
                    loginInfo.loginType = 3;

                    loginInfo.loginMemberInfo = LoginMemberInfo.createLoginMemberInfo(ans.memberData);

                    loginInfo.lastLoginIDPUserID = ans.memberData.oAuthUserID;

                    loginInfo.oAuthAccessToken = ans.oAuthAccessToken;

                    if (HSPInternalState.getCurrentState() != HSPInternalState.HSP_STATE_MASHUP_ONLINE) {
                        HSPInternalState.setCurrentStateWithUnlock(HSPInternalState.HSP_STATE_MASHUP_ONLINE);
                    }
                } else {
                    // As in guestLogin, these two codes still load member data while the login
                    // status is left as it was.
                    if (ans.header.status == -2130706321
                            || ans.header.status == 1310831) {
                        loginInfo.loginMemberInfo = LoginMemberInfo.createLoginMemberInfo(ans.memberData);
                    }
                }

                // After a failed auto login the stored token is cleared only on devices without a
                // guest id; a device in guest mode keeps it, so a later guestLogin can send it
                // again.
                if (!GuestLoginDataManager.hasGuestLoginUUID() && ans.header.status != 0) {
                    Log.d(TAG, "======================>>>>>>>>>>>>>> AuthDataManager.clearLoginAuthData()");
                    AuthDataManager.clearLoginAuthData();
                }

                // The response is filled here; the Facebook check below may overwrite its code and
                // message but leaves the member number set.
                handleResponse.setResultCode(ans.header.status);
                handleResponse.setResultString(ans.returnMessage);
                handleResponse.setResultData(ans.memberData.memberNo);

                DeviceInfoUtil.loadMacAddressFromDevice(mContext);

                ProfilingManager.endTimeMeasure("idpAutoLogin");

                // The Facebook check runs only after a successful login on a global game, and only
                // when loginInfo.extraData parses as JSON holding a non-empty
                // facebook_access_token.
                if (ans.header.status == 0) {
                    if (HSPServiceDomain.isGlobalGame()) {
                        // facebook
                        Log.d(TAG, "loginInfo.extraData " + loginInfo.extraData);
                        if (loginInfo.extraData != null) {
                            Map<String, Object> extraDataMap = SimpleJsonParser.json2Map(loginInfo.extraData);
                            if (extraDataMap != null) {
                                String accessToken = (String) extraDataMap.get("facebook_access_token");

                                if (!TextUtils.isEmpty(accessToken)) {
                                    // prepare faceboo verify authentication parameter
                                    Map<String, String> paramMap = new HashMap<String, String>();
                                    paramMap.put("access_token", accessToken);

                                    // Locale example: device language ko sends ko, ja sends ja,
                                    // and any other language, such as fr, sends en_US.
                                    if (LocaleUtil.getLocale().getLanguage().equals(Locale.KOREAN.getLanguage())) {
                                        // locale
                                        paramMap.put("locale", Locale.KOREAN.getLanguage());
                                    } else if (LocaleUtil.getLocale().getLanguage().equals(Locale.JAPANESE.getLanguage())) {
                                        paramMap.put("locale", Locale.JAPANESE.toString());
                                    } else {
                                        paramMap.put("locale", Locale.US.toString());
                                    }

                                    // build query for the Facebook Graph API
                                    String requestUrl = StringUtil.makeRequestURLString("https://graph.facebook.com/me", paramMap);

                                    Log.d(TAG, "Facebook verifyAuthentication : " + "https://graph.facebook.com/me");

                                    // verify to Facebook server
                                    HttpGet method = new HttpGet(requestUrl); // HTTP Get Method

                                    // The call returns an HttpResult whose content is read as a
                                    // string, because ResponseType.STRING is requested.
                                    try {
                                        HttpUtil.HttpResult result = HttpUtil.queryRESTurl(method, HttpUtil.ResponseType.STRING);
                                        if (result != null) {
                                            int statusCode = result.getStatusCode();
                                            String statusMessage = (String) result.getContent();

                                            // Any HTTP status other than 200 replaces the server's
                                            // success with that status and the response body, and
                                            // the stored token is cleared; loginInfo and the
                                            // online state set above are not changed here.
                                            if (statusCode != 200) {
                                                handleResponse.setResultCode(statusCode);
                                                handleResponse.setResultString(statusMessage);
                                                // logout
                                                AuthDataManager.clearLoginAuthData();
                                            }
                                        } else {
                                            // A null HttpResult yields code 4097 with a fixed
                                            // message, and the stored token is kept.
                                            handleResponse.setResultCode(4097);
                                            handleResponse.setResultString("Facebook connection Fail!!");
                                        }
                                    } catch (Exception e) {
                                        Log.e(TAG, e.toString(), e);

                                        // Exceptions from the Facebook call are caught here, so
                                        // the outer catch does not replace the whole response;
                                        // only code and message change, to 61440 and the exception
                                        // text.
                                        handleResponse.setResultCode(61440);
                                        handleResponse.setResultString(e.getLocalizedMessage());
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception ex) {
            Log.e(TAG, ex.getLocalizedMessage(), ex);

            handleResponse = getErrorMessage(ex);
        }

        return handleResponse;
    }

    /**
     * '''OAuth 인증 데이터로 로그인 수행'''
     *
     * @param oAuthProvider idp종류
     * @param oauthData     idp의 인증결과 Data
     * @param idpDataMap    idpDataMap idp의 인증결과로 부터 받은 유저정보를 담은 HashMap
     * @return HandleResponse
     */
    @Override
    public HandleResponse loginByOAuth(String oAuthProvider, OAuthData oauthData, Map<String, String> idpDataMap) {

        Log.i(TAG, "loginByOAuthNeo: " + oAuthProvider + "|oauthData : " + oauthData);
        Log.i(TAG, "idpDataMap : " + idpDataMap);

        HandleResponse handleResponse = null;

        try {
            handleResponse = new HandleResponse();

            ReqNeoLoginByOAuth req = new ReqNeoLoginByOAuth();
            // Looked up for every provider, but only the kakao and line branches read it, taking
            // their consumer key from its id instead of from oauthData; if it is null for those
            // providers the call throws and getErrorMessage is returned.
            LncIdpInfo idpInfo = LncInfoManager.getIdpInfo(oAuthProvider);

            // Each provider branch builds its own oAuthData; a provider that matches no branch
            // sends the request with oAuthData unset and only the common fields below.
            if ("kakao".equals(oAuthProvider)) {
                NeoLoginReqOAuthProfile oAuthProfile = new NeoLoginReqOAuthProfile();
                oAuthProfile.userID = idpDataMap.get("user_id");
                oAuthProfile.nickname = idpDataMap.get("nickname");
                oAuthProfile.profileImageURL = idpDataMap.get("profile_image_url");
                oAuthProfile.hashedTalkUserID = idpDataMap.get("hashed_talk_user_id");
                req.oAuthProfile = oAuthProfile;

                NeoLoginReqOAuthData neoLoginReqOAuthData = new NeoLoginReqOAuthData();
                neoLoginReqOAuthData.version = 2;
                neoLoginReqOAuthData.consumerKey = idpInfo.getId();
                neoLoginReqOAuthData.token = oauthData.oauthToken;
                neoLoginReqOAuthData.refreshToken = oauthData.oauthRefreshToken;
                neoLoginReqOAuthData.tokenExpireTime = oauthData.oauthTokenExpireTime;

                req.oAuthData = neoLoginReqOAuthData;
            } else if ("line".equals(oAuthProvider)) {
                NeoLoginReqOAuthData neoLoginReqOAuthData = new NeoLoginReqOAuthData();
                neoLoginReqOAuthData.version = 2;
                neoLoginReqOAuthData.consumerKey = idpInfo.getId();
                neoLoginReqOAuthData.token = oauthData.oauthToken;
                neoLoginReqOAuthData.refreshToken = oauthData.oauthRefreshToken;
                neoLoginReqOAuthData.tokenExpireTime = oauthData.oauthTokenExpireTime;

                req.oAuthData = neoLoginReqOAuthData;
            } else if ("gree".equals(oAuthProvider)) {
                NeoLoginReqOAuthData neoLoginReqOAuthData = new NeoLoginReqOAuthData();
                neoLoginReqOAuthData.version = 2;
                neoLoginReqOAuthData.consumerKey = oauthData.oauthConsumerKey;
                neoLoginReqOAuthData.consumerKeySecret = oauthData.oauthConsumerKeySecret;
                neoLoginReqOAuthData.token = oauthData.oauthToken;
                neoLoginReqOAuthData.tokenSecret = oauthData.oauthTokenSecret;
                neoLoginReqOAuthData.tokenExpireTime = oauthData.oauthTokenExpireTime;

                req.oAuthData = neoLoginReqOAuthData;
                // The provider string itself is swapped for LncInfoManager's name, and that
                // swapped value is what is sent and, on success, saved under login.oauthprovider.
                oAuthProvider = LncInfoManager.getGreeOAuthProvider();
            } else if (HSPServiceDomain.isIxrorio() && "naver".equals(oAuthProvider)) {
                NeoLoginReqOAuthData neoLoginReqOAuthData = new NeoLoginReqOAuthData();
                neoLoginReqOAuthData.version = 2;
                neoLoginReqOAuthData.consumerKey = oauthData.oauthConsumerKey;
                neoLoginReqOAuthData.consumerKeySecret = oauthData.oauthConsumerKeySecret;
                neoLoginReqOAuthData.token = oauthData.oauthToken;
                neoLoginReqOAuthData.tokenSecret = oauthData.oauthTokenSecret;
                neoLoginReqOAuthData.tokenExpireTime = oauthData.oauthTokenExpireTime;

                req.oAuthData = neoLoginReqOAuthData;
            } else if ("hangamejp".equals(oAuthProvider) || "hangamejp_email".equals(oAuthProvider) || HSPServiceDomain.isIxrorio()) {
                if (idpDataMap != null) {
                    NeoLoginReqOAuthProfile oAuthProfile = new NeoLoginReqOAuthProfile();
                    oAuthProfile.userID = idpDataMap.get("user_id");
                    oAuthProfile.nickname = idpDataMap.get("nickname");
                    oAuthProfile.profileImageURL = idpDataMap.get("profile_image_url");

                    req.oAuthProfile = oAuthProfile;
                }

                NeoLoginReqOAuthData neoLoginReqOAuthData = new NeoLoginReqOAuthData();
                neoLoginReqOAuthData.version = 2;
                neoLoginReqOAuthData.consumerKey = oauthData.oauthConsumerKey;
                neoLoginReqOAuthData.consumerKeySecret = oauthData.oauthConsumerKeySecret;
                neoLoginReqOAuthData.token = oauthData.oauthToken;
                neoLoginReqOAuthData.tokenSecret = oauthData.oauthTokenSecret;
                neoLoginReqOAuthData.tokenExpireTime = oauthData.oauthTokenExpireTime;

                req.oAuthData = neoLoginReqOAuthData;

                // The login type and tokens are committed before the request, so idpAutoLogin,
                // checkLoginStatus and updateLoginStatus read this provider later even if this
                // login fails or throws.
                ResourceUtil.getContext().getSharedPreferences("hsp.ixrorio.jp.pref", Context.MODE_PRIVATE)
                        .edit()
                        .putString("logintype", oAuthProvider)
                        .putString("login.accesstoken", oauthData.oauthToken)
                        .putString("login.accesssecret", oauthData.oauthTokenSecret)
                        .commit();
            } else if ("gsquare".equals(oAuthProvider) || "facebook".equals(oAuthProvider) || "twitter".equals(oAuthProvider) || "poketroket".equals(oAuthProvider) || "91".equals(oAuthProvider) || "toast".equals(oAuthProvider)) {
                // Outside Ixrorio these providers send a profile when a map is given, and full
                // key, secret, token and expiry data.
                if (idpDataMap != null) {
                    NeoLoginReqOAuthProfile oAuthProfile = new NeoLoginReqOAuthProfile();
                    oAuthProfile.userID = idpDataMap.get("user_id");
                    oAuthProfile.nickname = idpDataMap.get("nickname");
                    oAuthProfile.profileImageURL = idpDataMap.get("profile_image_url");

                    req.oAuthProfile = oAuthProfile;
                }

                NeoLoginReqOAuthData neoLoginReqOAuthData = new NeoLoginReqOAuthData();
                neoLoginReqOAuthData.version = 2;
                neoLoginReqOAuthData.consumerKey = oauthData.oauthConsumerKey;
                neoLoginReqOAuthData.consumerKeySecret = oauthData.oauthConsumerKeySecret;
                neoLoginReqOAuthData.token = oauthData.oauthToken;
                neoLoginReqOAuthData.tokenSecret = oauthData.oauthTokenSecret;
                neoLoginReqOAuthData.tokenExpireTime = oauthData.oauthTokenExpireTime;

                req.oAuthData = neoLoginReqOAuthData;
            } else if ("360".equals(oAuthProvider)) {

                // The 360 provider sends only a verifier with the consumer key and secret;
                // version, token and expiry stay unset.
                NeoLoginReqOAuthData neoLoginReqOAuthData = new NeoLoginReqOAuthData();
                neoLoginReqOAuthData.verifier = oauthData.oauthVerifier;
                neoLoginReqOAuthData.consumerKey = oauthData.oauthConsumerKey;
                neoLoginReqOAuthData.consumerKeySecret = oauthData.oauthConsumerKeySecret;

                req.oAuthData = neoLoginReqOAuthData;
            }

            req.serviceDomain = mServiceDomain;
            req.clientID = mClientId;
            req.gameNo = mGameNo;
            req.endpoint = "client";
            // Assigned after the branches so the replacement name from the Gree branch is the one
            // sent.
            req.oAuthProvider = oAuthProvider;
            req.biData = silosBiData;

            HSPMashupService.makeHeader(req.header);

            byte[] reqData = req.Save();
            byte[] ansData = HSPMashupService.requestSync(reqData); // blocking method

            AnsNeoLoginByOAuth ans = new AnsNeoLoginByOAuth();

            ans.Load(ansData, 0);

            // Success deletes the guest id, ending guest mode, then stores the new token and
            // provider for later auto login.
            if (ans.header.status == 0) {
                deleteGuestLoginAuthData();

                loginInfo.loginMemberInfo = LoginMemberInfo.createLoginMemberInfo(ans.memberData);
                loginInfo.loginStatus = LogInStatus.Status_IDPLogIn.ordinal();
                loginInfo.loginType = 3;
                loginInfo.lastLoginIDPUserID = ans.memberData.oAuthUserID;

                loginInfo.oAuthAccessToken = ans.oAuthAccessToken;

                AuthDataManager.saveLoginAuthDataNeo(ans.token);
                // Saved in the general preferences under login.oauthprovider, separate from the
                // Ixrorio logintype key.
                PreferenceUtil.savePreference("login.oauthprovider", oAuthProvider);

                if (HSPInternalState.getCurrentState() != HSPInternalState.HSP_STATE_MASHUP_ONLINE) {
                    HSPInternalState.setCurrentStateWithUnlock(HSPInternalState.HSP_STATE_MASHUP_ONLINE);
                }
            } else {
                if (ans.header.status == -2130706321
                        || ans.header.status == 1310831) {
                    loginInfo.loginMemberInfo = LoginMemberInfo.createLoginMemberInfo(ans.memberData);
                }
            }

            handleResponse.setResultCode(ans.header.status);
            handleResponse.setResultString(ans.returnMessage);
            handleResponse.setResultData(ans.memberData.memberNo);

            DeviceInfoUtil.loadMacAddressFromDevice(mContext);

        } catch (Exception ex) {
            Log.e(TAG, ex.getMessage(), ex);

            handleResponse = getErrorMessage(ex);
        }

        return handleResponse;
    }

    @Override
    public HandleResponse exportByOAuth(String idp, OAuthData data) {
        return null;
    }

    @Override
    public HandleResponse importByOAuth(String idp, OAuthData data) {
        return null;
    }

    /**
     * 현재 로그인된 상태인지를 확인
     * - Output ⇒ resultData : 로그인 상태 여부
     *
     * @param idpDataMap idp의 유저정보를 담은 Map
     * @return HandleResponse
     */
    @Override
    public HandleResponse checkLoginStatus(Map<String, String> idpDataMap) {

        Log.i(TAG, "checkLoginStatusNeo: " + idpDataMap);

        HandleResponse handleResponse = null;

        try {
            handleResponse = new HandleResponse();

            ReqNeoCheckLoginStatus req = new ReqNeoCheckLoginStatus();
            HSPMashupService.makeHeader(req.header);

            req.serviceDomain = mServiceDomain;
            req.clientID = mClientId;

            // With a guest id the server checks that guest session and no provider is chosen; the
            // provider block below runs only when no guest id is stored.
            req.clientUUID = getGuestUUID();

            if (AuthDataManager.loadLoginAuthDataNeo() != null) {
                req.token = AuthDataManager.loadLoginAuthDataNeo().getAutoLoginToken();
            }

            // Provider choice follows idpAutoLogin with these differences: any China global game
            // ends on 360 unless facebook or 91 is its idp, and the Gree branch also sends a
            // profile.
            if (StringUtil.isEmpty(req.clientUUID)) {
                if (HSPServiceDomain.isKakaoGame()) {
                    req.oAuthProvider = "kakao";
                    NeoLoginReqOAuthProfile oAuthProfile = new NeoLoginReqOAuthProfile();
                    // idpDataMap must be non-null for the Kakao, Gree, China facebook and China 91
                    // branches. Only the Ixrorio branches check for null.
                    oAuthProfile.userID = idpDataMap.get("user_id");
                    oAuthProfile.nickname = idpDataMap.get("nickname");
                    oAuthProfile.profileImageURL = idpDataMap.get("profile_image_url");
                    oAuthProfile.hashedTalkUserID = idpDataMap.get("hashed_talk_user_id");
                    req.oAuthProfile = oAuthProfile;
                } else if (HSPServiceDomain.isLineGame()) {
                    req.oAuthProvider = "line";
                } else if (HSPServiceDomain.isGreeGame()) {
                    req.oAuthProvider = LncInfoManager.getGreeOAuthProvider();
                    NeoLoginReqOAuthProfile oAuthProfile = new NeoLoginReqOAuthProfile();
                    oAuthProfile.userID = idpDataMap.get("user_id");
                    oAuthProfile.nickname = idpDataMap.get("nickname");
                    oAuthProfile.profileImageURL = idpDataMap.get("profile_image_url");
                    req.oAuthProfile = oAuthProfile;
                } else if (HSPServiceDomain.isGlobalGameCN() && HSPServiceDomain.isIdpLogin("facebook")) {
                    req.oAuthProvider = "facebook";
                    NeoLoginReqOAuthProfile oAuthProfile = new NeoLoginReqOAuthProfile();
                    oAuthProfile.userID = idpDataMap.get("user_id");
                    oAuthProfile.nickname = idpDataMap.get("nickname");
                    oAuthProfile.profileImageURL = idpDataMap.get("profile_image_url");
                    req.oAuthProfile = oAuthProfile;
                } else if (HSPServiceDomain.isGlobalGameCN() && HSPServiceDomain.isIdpLogin("91")) {
                    req.oAuthProvider = "91";
                    NeoLoginReqOAuthProfile oAuthProfile = new NeoLoginReqOAuthProfile();
                    oAuthProfile.userID = idpDataMap.get("user_id");
                    oAuthProfile.nickname = idpDataMap.get("nickname");
                    oAuthProfile.profileImageURL = idpDataMap.get("profile_image_url");
                    req.oAuthProfile = oAuthProfile;
                } else if (HSPServiceDomain.isGlobalGameCN() && HSPServiceDomain.isIdpLogin("360")) {
                    req.oAuthProvider = "360";
                } else if (HSPServiceDomain.isGlobalGameCN()) {
                    req.oAuthProvider = "360";
                } else if (HSPServiceDomain.isGlobalGameKR_PR()) {
                    req.oAuthProvider = "poketroket";
                } else if (HSPServiceDomain.isGlobalGame()) {
                    req.oAuthProvider = "gsquare";
                } else if (HSPServiceDomain.isIxrorio()) {
                    SharedPreferences ixrorioPref = ResourceUtil.getContext()
                            .getSharedPreferences("hsp.ixrorio.jp.pref", Context.MODE_PRIVATE);
                    String lastLoginType = ixrorioPref.getString("logintype", null);

                    if ("hangamejp".equals(lastLoginType)) {
                        req.oAuthProvider = "hangamejp";
                    } else if ("hangamejp_email".equals(lastLoginType)) {
                        req.oAuthProvider = "hangamejp_email";
                    } else if ("twitter".equals(lastLoginType)) {
                        req.oAuthProvider = "twitter";
                        if (idpDataMap != null) {
                            NeoLoginReqOAuthProfile oAuthProfile = new NeoLoginReqOAuthProfile();
                            oAuthProfile.userID = idpDataMap.get("user_id");
                            oAuthProfile.nickname = idpDataMap.get("nickname");
                            oAuthProfile.profileImageURL = idpDataMap.get("profile_image_url");
                            req.oAuthProfile = oAuthProfile;
                        }
                    } else if ("facebook".equals(lastLoginType)) {
                        req.oAuthProvider = "facebook";
                        if (idpDataMap != null) {
                            NeoLoginReqOAuthProfile oAuthProfile = new NeoLoginReqOAuthProfile();
                            oAuthProfile.userID = idpDataMap.get("user_id");
                            oAuthProfile.nickname = idpDataMap.get("nickname");
                            oAuthProfile.profileImageURL = idpDataMap.get("profile_image_url");
                            req.oAuthProfile = oAuthProfile;
                        }
                    }
                }
            }

            Log.i(TAG, "checkLoginStatusNeo oAuthProvider : " + req.oAuthProvider);

            byte[] reqData = req.Save();
            byte[] ansData = HSPMashupService.requestSync(reqData); // blocking method

            AnsNeoCheckLoginStatus ans = new AnsNeoCheckLoginStatus();

            ans.Load(ansData, 0);

            // Status -2130702317 is handled like 0: member info is refreshed and the state goes
            // online, though the response still carries that status as its code.
            if (ans.header.status == 0
                    || ans.header.status == -2130702317) {
                loginInfo.loginMemberInfo = LoginMemberInfo.createLoginMemberInfo(ans.memberData);

                if (HSPInternalState.getCurrentState() != HSPInternalState.HSP_STATE_MASHUP_ONLINE) {
                    HSPInternalState.setCurrentStateWithUnlock(HSPInternalState.HSP_STATE_MASHUP_ONLINE);
                }
            }

            handleResponse.setResultCode(ans.header.status);
            handleResponse.setResultString(ans.returnMessage);
            // Result data comes from the inherited isLoggedIn(), read after loginInfo may have
            // been refreshed above.
            handleResponse.setResultData(isLoggedIn());
        } catch (Exception ex) {
            Log.e(TAG, ex.getMessage(), ex);
            handleResponse = getErrorMessage(ex);
        }

        return handleResponse;
    }

    @Override
    public HandleResponse deviceLogin() {
        return null;
    }

    /**
     * '''IDP OAuth 인증 데이터로 현재 계정과 idp 매핑을 수행'''
     *
     * @param idp  idp종류
     * @param data idp의 인증결과 Data
     * @return HandleResponse
     */
    @Override
    public HandleResponse mapByOAuth(String idp, OAuthData data) {

        Log.i(TAG, "mapByOAuthNeo()");

        HandleResponse handleResponse = null;

        try {
            // Fetched before the response exists, so a failure here also ends in getErrorMessage;
            // only the line branch below reads it.
            LncIdpInfo idpInfo = LncInfoManager.getIdpInfo(idp);

            handleResponse = new HandleResponse();

            ReqNeoMappingByOAuth req = new ReqNeoMappingByOAuth();
            HSPMashupService.makeHeader(req.header);

            req.serviceDomain = mServiceDomain;
            req.clientID = mClientId;

            // The guest id is sent when stored, together with any token, so the server sees both
            // identities being mapped.
            req.clientUUID = getGuestUUID();

            req.gameNo = mGameNo;
            req.endpoint = "client";

            if (AuthDataManager.loadLoginAuthDataNeo() != null) {
                String token = AuthDataManager.loadLoginAuthDataNeo().getAutoLoginToken();
                req.token = token;
            }

            // oAuthData comes from OAuthData's own conversion; for line its consumer key is then
            // replaced by the idp info id.
            req.oAuthData = data.getNeoLoginReqOAuthData();

            if ("line".equals(idp)) {
                req.oAuthData.consumerKey = idpInfo.getId();
            } else if (HSPServiceDomain.isIxrorio()) {
                // Ixrorio saves the login type and tokens before the request, so they stay stored
                // even if mapping fails.
                ResourceUtil.getContext().getSharedPreferences("hsp.ixrorio.jp.pref", Context.MODE_PRIVATE)
                        .edit()
                        .putString("logintype", idp)
                        .putString("login.accesstoken", data.oauthToken)
                        .putString("login.accesssecret", data.oauthTokenSecret)
                        .commit();
            }

            req.oAuthProvider = idp;
            req.biData = silosBiData;

            byte[] reqData = req.Save();
            byte[] ansData = HSPMashupService.requestSync(reqData); // blocking method

            AnsNeoMappingByOAuth ans = new AnsNeoMappingByOAuth();
            ans.Load(ansData, 0);

            // Success turns the session into an idp login: the new token replaces the old one and
            // the guest id is deleted, so later calls no longer send it.
            if (ans.header.status == 0) {
                loginInfo.loginStatus = LogInStatus.Status_IDPLogIn.ordinal();
                loginInfo.loginType = 3;
                loginInfo.loginMemberInfo = LoginMemberInfo.createLoginMemberInfo(ans.memberData);
                loginInfo.lastLoginIDPUserID = ans.memberData.oAuthUserID;

                AuthDataManager.saveLoginAuthDataNeo(ans.token);
                GuestLoginDataManager.deleteGuestLoginUUID();
                if (HSPInternalState.getCurrentState() != HSPInternalState.HSP_STATE_MASHUP_ONLINE) {
                    HSPInternalState.setCurrentStateWithUnlock(HSPInternalState.HSP_STATE_MASHUP_ONLINE);
                }
            }

            handleResponse.setResultCode(ans.header.status);
            handleResponse.setResultString(ans.returnMessage);
            handleResponse.setResultData(ans.memberData.memberNo);

            // This runs after the response is filled, so the Ixrorio text replaces the server
            // message.
            handleResponse = replaceIxrorioErrorMessage(handleResponse);
        } catch (Exception ex) {
            Log.e(TAG, ex.getMessage(), ex);
            handleResponse = getErrorMessage(ex);
        }

        return handleResponse;
    }

    /**
     * '''로그아웃을 수행'''
     *
     * @return HandleResponse로그인 해제
     */
    @Override
    public HandleResponse logout() {

        Log.i(TAG, "logoutNeo()");

        HandleResponse handleResponse = null;

        try {
            handleResponse = new HandleResponse();

            // Logout sends the token and bi data but no guest id or game number.
            ReqNeoLogout req = new ReqNeoLogout();
            HSPMashupService.makeHeader(req.header);
            req.serviceDomain = mServiceDomain;
            req.clientID = mClientId;

            if (AuthDataManager.loadLoginAuthDataNeo() != null) {
                String token = AuthDataManager.loadLoginAuthDataNeo().getAutoLoginToken();
                req.token = token;
            }

            req.biData = silosBiData;

            byte[] reqData = req.Save();
            byte[] ansData = HSPMashupService.requestSync(reqData); //blocking method

            AnsNeoLogout ans = new AnsNeoLogout();
            ans.Load(ansData, 0);

            // Only a zero status resets loginInfo and clears the stored auth data; on failure the
            // local session stays as it was. GuestLoginDataManager is not called here.
            if (ans.header.status == 0) {
                loginInfo.loginMemberInfo = null;
                loginInfo.loginStatus = LogInStatus.Status_NotLogIn.ordinal();
                loginInfo.loginType = 0;

                // 로그인 인증정보 제거
                AuthDataManager.clearLoginAuthData();
            }

            handleResponse.setResultCode(ans.header.status);
            handleResponse.setResultString(ans.returnMessage);
        } catch (Exception ex) {
            Log.e(TAG, ex.getMessage(), ex);
            handleResponse = getErrorMessage(ex);
        }

        return handleResponse;
    }

    /**
     * '''탈퇴신청을 함'''
     *
     * @return HandleResponse로그인 해제
     */
    @Override
    public HandleResponse withdrawAccount() {

        Log.i(TAG, "withdrawAccountNeo()");

        HandleResponse handleResponse = null;

        try {
            handleResponse = new HandleResponse();

            ReqNeoWithdrawAccount req = new ReqNeoWithdrawAccount();
            HSPMashupService.makeHeader(req.header);

            req.serviceDomain = mServiceDomain;
            req.clientID = mClientId;

            // The guest id is sent when stored, alongside any token, so a guest account can be
            // named in the withdrawal as well.
            if (GuestLoginDataManager.hasGuestLoginUUID()) {
                req.clientUUID = GuestLoginDataManager.loadGuestLoginUUIDNeo();
            }

            if (AuthDataManager.loadLoginAuthDataNeo() != null) {
                String token = AuthDataManager.loadLoginAuthDataNeo().getAutoLoginToken();
                req.token = token;
            }

            byte[] reqData = req.Save();
            byte[] ansData = HSPMashupService.requestSync(reqData); // blocking method

            AnsNeoWithdrawAccount ans = new AnsNeoWithdrawAccount();
            ans.Load(ansData, 0);

            // Success clears the same fields as logout and also drops the default nickname.
            if (ans.header.status == 0) {
                loginInfo.loginMemberInfo = null;
                loginInfo.defaultNickname = null;
                loginInfo.loginStatus = LogInStatus.Status_NotLogIn.ordinal();
                loginInfo.loginType = 0;

                // 로그인 인증정보 제거
                AuthDataManager.clearLoginAuthData();
            }

            handleResponse.setResultCode(ans.header.status);
            handleResponse.setResultString(ans.returnMessage);

        } catch (Exception ex) {
            Log.e(TAG, ex.getMessage(), ex);
            handleResponse = getErrorMessage(ex);
        }

        return handleResponse;
    }

    /**
     * '''현재 접속한 디바이스와 idp매핑(idp_auto_login -> idp_login)
     * - Output ⇒ HandleResponse
     *
     * @param oAuthProvider idp종류
     * @param oauthData     idp의 인증결과Data
     * @return HandleResponse
     */
    @Override
    public HandleResponse mappingDeviceToIdp(String oAuthProvider, OAuthData oauthData) {

        Log.i(TAG, "mappingDeviceToIdp() provider : " + oAuthProvider + " data : " + oauthData);

        HandleResponse handleResponse = null;

        try {
            handleResponse = new HandleResponse();

            ReqNeoMappingDeviceToIdpId req = new ReqNeoMappingDeviceToIdpId();
            HSPMashupService.makeHeader(req.header);

            // The wifiUpperCase flag is read from the Ixrorio preferences whatever the service
            // domain is; only the exact string true picks the upper-case form of machine id and
            // MAC.
            SharedPreferences ixrorioPref = ResourceUtil.getContext()
                    .getSharedPreferences("hsp.ixrorio.jp.pref", Context.MODE_PRIVATE);
            String useWifiMac = ixrorioPref.getString("wifiUpperCase", null);

            req.serviceDomain = mServiceDomain;
            req.gameNo = mGameNo;
            if ("true".equals(useWifiMac)) {
                req.machineID = DeviceInfoUtil.getUdid(ResourceUtil.getContext(), true);
                req.mac = DeviceInfoUtil.getMacAddress(ResourceUtil.getContext(), true);
            } else {
                req.machineID = DeviceInfoUtil.getUdid(ResourceUtil.getContext(), false);
                // The false branch uses the one-argument MAC lookup, not getMacAddress(context,
                // false).
                req.mac = DeviceInfoUtil.getMacAddress(ResourceUtil.getContext());
            }
            req.udid = DeviceInfoUtil.getDeviceId(ResourceUtil.getContext());
            req.clientID = mClientId;
            req.endpoint = "client";
            req.oAuthProvider = oAuthProvider;
            // Unlike mapByOAuth, no stored token or guest id is sent; the device is named by
            // machine id, MAC and device id.
            req.oAuthData = oauthData.getNeoLoginReqOAuthData();
            req.biData = silosBiData;

            byte[] reqData = req.Save();
            byte[] ansData = HSPMashupService.requestSync(reqData); // blocking method

            AnsNeoMappingDeviceToIdpId ans = new AnsNeoMappingDeviceToIdpId();
            ans.Load(ansData, 0);

            // Success stores the new token and deletes the guest id, as mapByOAuth does.
            if (ans.header.status == 0) {

                loginInfo.loginStatus = LogInStatus.Status_IDPLogIn.ordinal();
                loginInfo.loginType = 3;
                loginInfo.loginMemberInfo = LoginMemberInfo.createLoginMemberInfo(ans.memberData);
                loginInfo.lastLoginIDPUserID = ans.memberData.oAuthUserID;

                AuthDataManager.saveLoginAuthDataNeo(ans.token);
                GuestLoginDataManager.deleteGuestLoginUUID();

                if (HSPInternalState.getCurrentState() != HSPInternalState.HSP_STATE_MASHUP_ONLINE) {
                    HSPInternalState.setCurrentStateWithUnlock(HSPInternalState.HSP_STATE_MASHUP_ONLINE);
                }
            }

            handleResponse.setResultCode(ans.header.status);
            handleResponse.setResultString(ans.returnMessage);
            handleResponse.setResultData(ans.memberData.memberNo);

            // Replacing the message last means Ixrorio callers see the local text for the listed
            // codes instead of the server's message.
            handleResponse = replaceIxrorioErrorMessage(handleResponse);
        } catch (Exception e) {
            Log.e(TAG, e.getMessage(), e);
            handleResponse = getErrorMessage(e);
        }

        return handleResponse;

    }

    /**
     * The login server releases the device from its member, then the session ends as in logout,
     * which also clears the stored token and guest id.
     */
    @Override
    public HandleResponse resetDevice() {
        HandleResponse response = releaseDevice();
        // When the release fails its response is returned and logout is skipped; when the release
        // succeeds but logout fails, the caller sees logout's code.
        return response.getResultCode() == 0 ? logout() : response;
    }

    /**
     * Asks the server to free this device, naming it by machine id, MAC and device id through the
     * default lookups without the wifiUpperCase choice. It sends no token and changes neither
     * loginInfo nor stored data; resetDevice follows a successful release with logout.
     */
    @Override
    public HandleResponse releaseDevice() {
        Log.i(TAG, "releaseDevice()");

        HandleResponse handleResponse = null;

        try {
            handleResponse = new HandleResponse();

            ReqNeoReleaseDevice req = new ReqNeoReleaseDevice();
            HSPMashupService.makeHeader(req.header);

            req.serviceDomain = mServiceDomain;
            req.gameNo = mGameNo;

            req.machineID = DeviceInfoUtil.getUdid(ResourceUtil.getContext());
            req.mac = DeviceInfoUtil.getMacAddress(ResourceUtil.getContext());
            req.udid = DeviceInfoUtil.getDeviceId(ResourceUtil.getContext());

            byte[] reqData = req.Save();
            byte[] ansData = HSPMashupService.requestSync(reqData); // blocking method

            AnsNeoReleaseDevice ans = new AnsNeoReleaseDevice();
            ans.Load(ansData, 0);

            handleResponse.setResultCode(ans.header.status);
            handleResponse.setResultString(ans.returnMessage);
        } catch (Exception ex) {
            Log.e(TAG, ex.getLocalizedMessage(), ex);

            handleResponse = getErrorMessage(ex);
        }

        return handleResponse;
    }

    /**
     * Uses the same identity choice as checkLoginStatus and also sends the current member number.
     * loginInfo.loginMemberInfo must be set, otherwise reading memberNo throws and the caller gets
     * getErrorMessage.
     */
    @Override
    public HandleResponse updateLoginStatus(Map<String, String> idpDataMap) {
        Log.i(TAG, "updateLoginStatusNeo: " + idpDataMap);

        HandleResponse handleResponse = null;

        try {
            handleResponse = new HandleResponse();

            ReqNeoUpdateLoginStatus req = new ReqNeoUpdateLoginStatus();
            HSPMashupService.makeHeader(req.header);
            if (AuthDataManager.loadLoginAuthDataNeo() != null) {
                req.token = AuthDataManager.loadLoginAuthDataNeo().getAutoLoginToken();
            }
            // Null when no guest id is stored, which sends the code into the provider block below.
            req.clientUUID = getGuestUUID();

            // These branches match checkLoginStatus one for one, including the need for a non-null
            // idpDataMap in the Kakao, Gree, China facebook and China 91 branches.
            if (StringUtil.isEmpty(req.clientUUID)) {
                if (HSPServiceDomain.isKakaoGame()) {
                    req.oAuthProvider = "kakao";
                    NeoLoginReqOAuthProfile oAuthProfile = new NeoLoginReqOAuthProfile();
                    oAuthProfile.userID = idpDataMap.get("user_id");
                    oAuthProfile.nickname = idpDataMap.get("nickname");
                    oAuthProfile.profileImageURL = idpDataMap.get("profile_image_url");
                    oAuthProfile.hashedTalkUserID = idpDataMap.get("hashed_talk_user_id");
                    req.oAuthProfile = oAuthProfile;
                } else if (HSPServiceDomain.isLineGame()) {
                    req.oAuthProvider = "line";
                } else if (HSPServiceDomain.isGreeGame()) {
                    req.oAuthProvider = LncInfoManager.getGreeOAuthProvider();
                    NeoLoginReqOAuthProfile oAuthProfile = new NeoLoginReqOAuthProfile();
                    oAuthProfile.userID = idpDataMap.get("user_id");
                    oAuthProfile.nickname = idpDataMap.get("nickname");
                    oAuthProfile.profileImageURL = idpDataMap.get("profile_image_url");
                    req.oAuthProfile = oAuthProfile;
                } else if (HSPServiceDomain.isGlobalGameCN() && HSPServiceDomain.isIdpLogin("facebook")) {
                    req.oAuthProvider = "facebook";
                    NeoLoginReqOAuthProfile oAuthProfile = new NeoLoginReqOAuthProfile();
                    oAuthProfile.userID = idpDataMap.get("user_id");
                    oAuthProfile.nickname = idpDataMap.get("nickname");
                    oAuthProfile.profileImageURL = idpDataMap.get("profile_image_url");
                    req.oAuthProfile = oAuthProfile;
                } else if (HSPServiceDomain.isGlobalGameCN() && HSPServiceDomain.isIdpLogin("91")) {
                    req.oAuthProvider = "91";
                    NeoLoginReqOAuthProfile oAuthProfile = new NeoLoginReqOAuthProfile();
                    oAuthProfile.userID = idpDataMap.get("user_id");
                    oAuthProfile.nickname = idpDataMap.get("nickname");
                    oAuthProfile.profileImageURL = idpDataMap.get("profile_image_url");
                    req.oAuthProfile = oAuthProfile;
                } else if (HSPServiceDomain.isGlobalGameCN() && HSPServiceDomain.isIdpLogin("360")) {
                    req.oAuthProvider = "360";
                } else if (HSPServiceDomain.isGlobalGameCN()) {
                    req.oAuthProvider = "360";
                } else if (HSPServiceDomain.isGlobalGameKR_PR()) {
                    req.oAuthProvider = "poketroket";
                } else if (HSPServiceDomain.isGlobalGame()) {
                    req.oAuthProvider = "gsquare";
                } else if (HSPServiceDomain.isIxrorio()) {
                    SharedPreferences ixrorioPref = ResourceUtil.getContext()
                            .getSharedPreferences("hsp.ixrorio.jp.pref", Context.MODE_PRIVATE);
                    String lastLoginType = ixrorioPref.getString("logintype", null);

                    if ("hangamejp".equals(lastLoginType)) {
                        req.oAuthProvider = "hangamejp";
                    } else if ("hangamejp_email".equals(lastLoginType)) {
                        req.oAuthProvider = "hangamejp_email";
                    } else if ("twitter".equals(lastLoginType)) {
                        req.oAuthProvider = "twitter";
                        if (idpDataMap != null) {
                            NeoLoginReqOAuthProfile oAuthProfile = new NeoLoginReqOAuthProfile();
                            oAuthProfile.userID = idpDataMap.get("user_id");
                            oAuthProfile.nickname = idpDataMap.get("nickname");
                            oAuthProfile.profileImageURL = idpDataMap.get("profile_image_url");
                            req.oAuthProfile = oAuthProfile;
                        }
                    } else if ("facebook".equals(lastLoginType)) {
                        req.oAuthProvider = "facebook";
                        if (idpDataMap != null) {
                            NeoLoginReqOAuthProfile oAuthProfile = new NeoLoginReqOAuthProfile();
                            oAuthProfile.userID = idpDataMap.get("user_id");
                            oAuthProfile.nickname = idpDataMap.get("nickname");
                            oAuthProfile.profileImageURL = idpDataMap.get("profile_image_url");
                            req.oAuthProfile = oAuthProfile;
                        }
                    }
                }
            }
            Log.i(TAG, "updateLoginStatusNeo oAuthProvider : " + req.oAuthProvider);

            req.serviceDomain = mServiceDomain;
            req.clientID = mClientId;
            req.gameNo = mGameNo;
            req.endpoint = "client";
            req.biData = silosBiData;
            // Read from the member set by an earlier login; this is the line that throws when no
            // member is loaded.
            req.memberNo = loginInfo.loginMemberInfo.memberNo;

            byte[] reqData = req.Save();
            byte[] ansData = HSPMashupService.requestSync(reqData); // blocking method

            AnsNeoUpdateLoginStatus ans = new AnsNeoUpdateLoginStatus();

            ans.Load(ansData, 0);

            // Status -2130702317 counts as success, as in checkLoginStatus; unlike that method, no
            // result data is set on the response.
            if (ans.header.status == 0
                    || ans.header.status == -2130702317) {
                loginInfo.loginMemberInfo = LoginMemberInfo.createLoginMemberInfo(ans.memberData);

                if (HSPInternalState.getCurrentState() != HSPInternalState.HSP_STATE_MASHUP_ONLINE) {
                    HSPInternalState.setCurrentStateWithUnlock(HSPInternalState.HSP_STATE_MASHUP_ONLINE);
                }
            }

            handleResponse.setResultCode(ans.header.status);
            handleResponse.setResultString(ans.returnMessage);
        } catch (Exception ex) {
            Log.e(TAG, ex.getMessage(), ex);
            handleResponse = getErrorMessage(ex);
        }

        return handleResponse;
    }

    /**
     * '''저장된 자동 로그인 토큰을 추가정보로 반환'''
     */
    @Override
    public String getExtraData() {
        // The same token getSessionAuthData embeds, but bare, without the prefix or client id, and
        // returned whether or not the state is online; an empty string when no auth data is
        // stored.
        String extra = "";
        if (AuthDataManager.loadLoginAuthDataNeo() != null) {
            extra = AuthDataManager.loadLoginAuthDataNeo().getAutoLoginToken();
        }

        return extra;
    }

    /**
     * The login type for this device, from what it stores of the last login: 3 (automatic login)
     * while a token of a guest or account login is stored, else 0 (the welcome page, whose guest
     * login uses a stored guest id). Status 0, no request.
     */
    @Override
    public HandleResponse getRecommendLoginType() {
        HandleResponse handleResponse = new HandleResponse();
        handleResponse.setResultData(hasLoginAuthData() ? 3 : 0);
        return handleResponse;
    }
}
