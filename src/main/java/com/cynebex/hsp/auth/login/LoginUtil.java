/*
 * Runs the Facebook-to-server OAuth login. facebookSdkLogin opens a fresh Facebook SDK session
 * and, once it is open, builds a tokenLogin URL from the provider's key, secret and client id plus
 * the Facebook access token. Depending on the configuration, that URL goes either to a login or
 * mapping view that loads it, or to loginByOAuthWithTokenUrl, which fetches it on a pool thread.
 * That JSON reply then leads to a redirect view, a call to loginByOAuth, or a failure. Login and
 * mapping replies end in handleResult, which clears the processing flag, closes dialogs and closes
 * views or shows an error. The static mOAuthLoginCB links the token request to handleResult, and
 * ggloginResultType is a separate static flag used only through its getter and setter.
 */
package com.cynebex.hsp.auth.login;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.pm.Signature;
import android.text.TextUtils;
import android.util.Base64;

import com.facebook.Session;
import com.facebook.Session.StatusCallback;
import com.facebook.SessionState;
import com.ixrorio.hsp.HSPConfiguration;
import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.auth.OAuthData;
import com.ixrorio.hsp.auth.lnc.LncIdpInfo;
import com.ixrorio.hsp.auth.lnc.LncInfoManager;
import com.ixrorio.hsp.auth.login.HSPLoginService;
import com.ixrorio.hsp.auth.login.HSPSilosService;
import com.ixrorio.hsp.auth.login.LoginService;
import com.ixrorio.hsp.core.HSPResHandler;
import com.ixrorio.hsp.core.HSPThreadPoolManager;
import com.ixrorio.hsp.ui.DialogManager;
import com.ixrorio.hsp.ui.HSPUiFactory;
import com.ixrorio.hsp.ui.HSPUiLauncher;
import com.ixrorio.hsp.ui.HSPUiUri;
import com.ixrorio.hsp.ui.ResourceUtil;
import com.ixrorio.hsp.util.HSPResultUtil;
import com.ixrorio.hsp.util.HttpUtil;
import com.ixrorio.hsp.util.LocaleUtil;
import com.ixrorio.hsp.util.Log;
import com.ixrorio.hsp.util.PreferenceUtil;
import com.ixrorio.hsp.util.StringUtil;

import java.net.HttpURLConnection;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All members are static, so the stored callback and the login-result flag below are shared by
 * every caller in the process.
 */
public final class LoginUtil {
    private static final String TAG = "LoginUtil";

    /**
     * Parameter name under which the login webview receives the LoginType's numeric value as a
     * string, e.g. "2" for MAPPING.
     */
    public static final String LOGIN_TYPE_PARAM = "LoginType";

    /**
     * Selects what an obtained OAuth token is used for: a plain login, or linking it to the
     * current account without (MAPPING) or with (OVERWRITE_MAPPING) overwriting; the numbers are
     * what travel as URI parameters.
     */
    public static enum LoginType {
        LOGIN(1), MAPPING(2), OVERWRITE_MAPPING(3);

        private final int mValue;

        LoginType(int value) {
            mValue = value;
        }

        public int getValue() {
            return mValue;
        }

        /**
         * Inverse of getValue for 1 and 2 only; every other number, such as 0 or 7, falls through
         * to OVERWRITE_MAPPING.
         */
        public static LoginType getLoginTypeByNum(int num) {
            if (num == 1) {
                return LOGIN;
            } else if (num == 2) {
                return MAPPING;
            } else {
                return OVERWRITE_MAPPING;
            }
        }
    }

    /**
     * Receives the token endpoint's outcome: onClick gets the parsed JSON on a REDIRECT reply or
     * null on failure, and onOAuthLoginListener is called from handleResult before the final
     * result is processed.
     */
    public interface OAuthLoginCallback {
        public void onClick(JSONObject param);

        public void onOAuthLoginListener();
    }

    /**
     * Last callback stored by loginByOAuthWithTokenUrl; it stays set after the login ends, so
     * later handleResult calls keep notifying it until another token request replaces it.
     */
    private static OAuthLoginCallback mOAuthLoginCB = null;
    /**
     * Starts at INIT and, in the code here, changes only through setGGLoginResultType.
     */
    private static GGLoginResultType ggloginResultType = GGLoginResultType.INIT;

    public static enum GGLoginResultType {
        INIT(1), NOT_GOOGLE_SIGN(2), NOT_HSP_LOGIN(3);

        private final int mValue;

        GGLoginResultType(int value) {
            mValue = value;
        }

        public int getValue() {
            return mValue;
        }
    }

    /**
     * Needs ResourceUtil to supply the current activity and context; the loginType given here is
     * captured by the callbacks and carried through the whole asynchronous flow to choose login or
     * mapping.
     */
    public static void facebookSdkLogin(final LoginType loginType) {
        // Local variable
        final LncIdpInfo fbIdpInfo = LncInfoManager.getIdpInfo("facebook");
        // The provider entry supplies three values used differently: the id serves as the Facebook
        // application id and snsClientId, the secret as snsClientSecret, and the client id as the
        // clientId query value.
        final String fbConsumerKey = fbIdpInfo.getId();
        final String fbConsumerSecret = fbIdpInfo.getSecret();
        final String fbClientId = fbIdpInfo.getClientId();

        // 키해시 생성
        try {
            // Computes a SHA digest of each signing certificate and logs it in Base64, the form
            // Facebook key hashes take; a lookup or digest failure is only logged and the login
            // continues.
            PackageInfo info = ResourceUtil.getContext().getPackageManager()
                    .getPackageInfo(
                            ResourceUtil.getActivity().getPackageName(),
                            PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());

                Log.d(TAG,
                        "KeyHash:"
                                + Base64.encodeToString(md.digest(),
                                        Base64.DEFAULT));
            }
        } catch (NameNotFoundException e) {
            Log.e(TAG, e.toString());
        } catch (NoSuchAlgorithmException e) {
            Log.e(TAG, e.toString());
        }
        // end - 키해시 생성

        if (Session.getActiveSession() != null) {
            Log.d(TAG, "Session.getActiveSession():"
                    + Session.getActiveSession().toString());
            Session.getActiveSession().closeAndClearTokenInformation();
            Session.getActiveSession().close();
        }

        Activity activity = ResourceUtil.getActivity();
        // The true flag lets the SDK show its login UI; the callback can fire several times as the
        // state changes, and only the opened and error states act, any other state is just logged.
        Session.openActiveSession(activity, true, fbConsumerKey,
                new StatusCallback() {

                    @Override
                    public void call(Session session, SessionState state,
                            Exception exception) {
                        Log.d(TAG, "SessionState::" + state.toString());
                        if (session.isOpened()) {
                            DialogManager.showProgressDialog(false);
                            Log.d(TAG, "@@@@ facebook consumerkey:"
                                    + fbConsumerKey + " channelId:"
                                    + fbClientId);
                            // Persists the Facebook token under this preference key before the
                            // server exchange starts.
                            PreferenceUtil.savePreference(
                                    "silos.login.facebook.accesstoken",
                                    session.getAccessToken());
                            final String accessToken = session.getAccessToken();
                            final Map<String, String> loginUrlMap = LncInfoManager.getLoginUrlMap();
                            final String LOGIN_URL;
                            // Picks the base URL by brand; if the map lacks that key, string
                            // concatenation below turns the null into the text "null".
                            if (LncInfoManager.isToastUsBrand()) {
                                LOGIN_URL = loginUrlMap.get("toastLoginUrl_US");
                            } else {
                                LOGIN_URL = loginUrlMap.get("toastLoginUrl");
                            }

                            // Builds the GET URL from the provider code, client id, Facebook key
                            // and secret, and the session token; only the token passes through URL
                            // encoding.
                            final String requestUrl = LOGIN_URL+ "tokenLogin.nhn?" + "snsCd=facebook" + "&clientId="+ fbClientId + "&snsClientId=" + fbConsumerKey + "&snsClientSecret=" + fbConsumerSecret + "&snsToken=" + StringUtil.getUrlEncodedString(accessToken);
                            final String url;

                            // A Korean locale together with this configuration type adds
                            // agreeYn=Y; every other case adds agreeYn=N and asks for a JSON
                            // reply, e.g. a US locale yields ...&agreeYn=N&returnType=JSON.
                            if ("KR".equalsIgnoreCase(LocaleUtil.getCountry().toUpperCase()) && HSPConfiguration.getInstance(ResourceUtil.getContext()).isToastType()) {
                                url = requestUrl + "&agreeYn=Y";
                            } else {
                                url = requestUrl + "&agreeYn=N" + "&returnType=JSON";
                            }

                            // In this configuration a login or mapping view loads the URL itself;
                            // otherwise the URL is fetched here and its JSON reply drives the next
                            // step.
                            if (HSPConfiguration.getInstance(ResourceUtil.getContext()).isToastType()) {
                                HSPUiUri uri = null;
                                // MAPPING and OVERWRITE_MAPPING share the mapping view and differ
                                // only in mappingOverwriteYN, N or Y.
                                if (loginType.getValue() == LoginType.LOGIN.getValue()) {
                                    uri = HSPUiFactory.getUiUri("auth.login");
                                } else if (loginType.getValue() == LoginType.MAPPING.getValue()) {
                                    uri = HSPUiFactory.getUiUri("auth.mapping");
                                    uri.setParameter("mappingOverwriteYN", "N");
                                } else {
                                    uri = HSPUiFactory.getUiUri("auth.mapping");
                                    uri.setParameter("mappingOverwriteYN", "Y");
                                }
                                uri.setParameter("weburl", url);
                                uri.setParameter("oAuthProviderName", "facebook");
                                uri.setParameter("_closecurrentview", "true");
                                DialogManager.closeAllProgressDialog();
                                HSPUiLauncher.getInstance().launch(uri);
                            } else {
                                // A null param means the token request failed and mResultObj
                                // becomes the login result; a JSON param is a REDIRECT reply whose
                                // redirectURL opens in the login webview with the login type
                                // attached.
                                OAuthLoginCallback callback = new OAuthLoginCallback() {
                                    @Override
                                    public void onClick(JSONObject param) {
                                        Log.d(TAG,
                                                "there is error in getOAuthToken");
                                        if (param == null) {
                                            HSPUiLauncher.getInstance().closeAllView();
                                            HSPSilosService.setLoginResult(mResultObj);
                                        } else {
                                            try {
                                                HSPUiLauncher.getInstance()
                                                        .closeAllView();
                                                HSPUiUri uri = HSPUiFactory.getUiUri("auth.login.webview");
                                                uri.setParameter("weburl", param.getString("redirectURL"));
                                                uri.setParameter(LOGIN_TYPE_PARAM, String.valueOf(loginType.getValue()));
                                                uri.setParameter("oAuthProviderName", "facebook");
                                                uri.setParameter("_closecurrentview", "true");
                                                uri.setParameter("_topbarShow", "true");
                                                DialogManager.closeAllProgressDialog();
                                                HSPUiLauncher.getInstance().launch(uri);
                                            } catch (JSONException e) {
                                                HSPUiLauncher.getInstance().closeAllView();
                                                HSPSilosService.setLoginResult(mResultObj);
                                            }
                                        }
                                    }

                                    @Override
                                    public void onOAuthLoginListener() {
                                        Log.d(TAG, "onOAuthLoginListener");
                                    }
                                };
                                // Closes the SDK-phase dialog before the request, which shows its
                                // own progress dialog.
                                DialogManager.closeAllProgressDialog();
                                LoginUtil.loginByOAuthWithTokenUrl(url,loginType, callback);
                            }
                        } else if (exception != null) {
                            Log.e(TAG, exception.toString());
                            // Errors whose message starts with this text are passed over with no
                            // view closed and no alert; every other exception closes the current
                            // view.
                            if (exception.getMessage() != null && exception.getMessage().startsWith("Log in attempt")) {
                            } else {
                                // In this build type the current view closes at once; otherwise it
                                // closes only after the user dismisses the failure alert.
                                if (HSPConfiguration.getInstance(ResourceUtil.getContext()).isOneBuildType()) {
                                    HSPUiLauncher.getInstance().closeCurrentView();
                                } else {
                                    DialogManager.showAlertDialogWithOkButton(
                                            ResourceUtil.getString("hsp.auth.facebook.login.fail.alert.title"),
                                            ResourceUtil.getString("hsp.auth.facebook.login.fail.alert"),
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(
                                                        DialogInterface dialog,
                                                        int which) {
                                                    HSPUiLauncher.getInstance().closeCurrentView();
                                                }
                                            });
                                }
                            }
                        }
                    }
                });
    }

    public static GGLoginResultType getLoginResultType() {
        return ggloginResultType;
    }

    /**
     * Final step for each login or mapping reply: the stored callback is notified first, then the
     * login service's processing flag is cleared and progress dialogs are closed before views
     * close or an error alert appears.
     */
    public static void handleResult(HSPResult result) {
        Log.d(TAG, "handleResult : ");
        if (mOAuthLoginCB != null) {
            mOAuthLoginCB.onOAuthLoginListener();
        }

        LoginService loginService = LoginService.getLoginService();
        loginService.setIsLoginProcessing(false);
        DialogManager.closeAllProgressDialog();
        if (result.isSuccess()) {
            // Success marks the welcome login and closes every login view.
            HSPLoginService.setWelcomeLogin(true);
            HSPUiLauncher.getInstance().closeAllView();
        } else {
            // user-cancel codes close the views without an error dialog
            if (HSPConfiguration.getInstance(ResourceUtil.getContext()).isOneBuildType() || result.getCode() == -2130706321 || result.getCode() == 1310831) {
                HSPUiLauncher.getInstance().closeAllView();
            } else {
                HSPResultUtil.showErrorAlertDialog(result, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        HSPUiLauncher.getInstance().closeAllView();
                    }
                });
            }
        }
    }

    /**
     * Sends the token as a login, or as a mapping with overwrite flag N for MAPPING and Y for any
     * other type; each reply is passed to handleResult.
     */
    public static void loginByOAuth(OAuthData oAuthData, final LoginType loginTp) {
        if (loginTp.getValue() == LoginType.LOGIN.getValue()) {
            HSPLoginService.loginByOAuth("toast", oAuthData, new HSPResHandler() {
                public void onReceive(Object cookie, HSPResult result, byte[] body) {
                    Log.d(TAG, "loginByOAuth result : " + result);
                    handleResult(result);
                }
            });
        } else if (loginTp.getValue() == LoginType.MAPPING.getValue()) {
            HSPLoginService.mapByOAuth("toast", oAuthData, "N", new HSPResHandler() {
                public void onReceive(Object cookie, HSPResult result, byte[] body) {
                    Log.d(TAG, "mapByOAuth result : " + result);
                    handleResult(result);
                }
            });
        } else {
            HSPLoginService.mapByOAuth("toast", oAuthData, "Y", new HSPResHandler() {
                public void onReceive(Object cookie, HSPResult result, byte[] body) {
                    Log.d(TAG, "mapByOAuth result : " + result);
                    handleResult(result);
                }
            });
        }
    }

    /**
     * Shared failure result (code 16385) used when a reply holds no JSON object, fails to parse,
     * or reports an errorType other than REDIRECT or success, and by the Facebook callback when
     * onClick gets no usable redirect.
     */
    public static final HSPResult mResultObj = HSPResult.getResult("LOGINSERVICE", 16385, "wrong OAuthToken");

    /**
     * 지정된 TokenUrl을 통해서 OAuth를 처리한다.
     *
     * @param url
     *            토스트 로그인 URL
     * @param callback
     *            OAuth 로그인 완료 후 발생하는 CallBack
     */
    public static void loginByOAuthWithTokenUrl(final String url, final LoginType loginTp, final OAuthLoginCallback callback) {
        Log.d(TAG, "loginByOAuthWithTokenUrl");

        // The HTTP work runs on a pool thread, so this method returns at once; the progress dialog
        // opened here is closed by handleResult or by the failure branches below.
        DialogManager.showProgressDialog(false);

        HSPThreadPoolManager.execute(new Runnable() {
            @Override
            public void run() {
                List<NameValuePair> queryParams = new ArrayList<NameValuePair>();
                queryParams.add(new BasicNameValuePair("Accept-Encoding", "gzip, compress"));
                // Fetches the URL with GET and reads the body as a string; a null result or any
                // status other than 200 is treated as an unreachable endpoint.
                HttpUtil.HttpResult result = HttpUtil.queryRESTUrlWithGET(url, queryParams, HttpUtil.ResponseType.STRING);
                if ((result != null) && (result.getStatusCode() == HttpURLConnection.HTTP_OK) ) {
                    String responseString = (String) result.getContent();
                    // Accepts any text wrapping a JSON object: for cb({"a":1}) the first { is at 3
                    // and the last } at 9, so substring 3 to 10 gives {"a":1}; no { at all, or a
                    // last } before the first {, means no token.
                    if (responseString.indexOf("{") < 0 || responseString.lastIndexOf("}") < responseString.indexOf("{")) {
                        Log.d(TAG, "there is no OAuth Token");
                        DialogManager.closeAllProgressDialog();
                        LoginUtil.handleResult(mResultObj);
                    } else {
                        final String jsonString = (String) responseString.subSequence(responseString.indexOf("{"), responseString.lastIndexOf("}")+1);
                        // Stored before parsing so that handleResult, reached later through
                        // loginByOAuth, notifies this request's callback.
                        mOAuthLoginCB = callback;
                        Log.d(TAG, "getOAuthToken");

                        try {
                            JSONObject jsonObject = new JSONObject(jsonString);
                            // A reply without errorType throws JSONException and ends in the catch
                            // below as a failed token.
                            String errorType = jsonObject.getString("errorType");

                            if (errorType.equalsIgnoreCase("REDIRECT")) {
                                mOAuthLoginCB.onClick(jsonObject);
                            } else if (errorType.equalsIgnoreCase("success")) {
                                final String oauthToken = jsonObject.getString("access_token");
                                final String oauthTokenSecret = jsonObject.getString("access_token_secret");
                                final String expiresinString = jsonObject.getString("expires_in");

                                // An empty or non-numeric expires_in leaves expiresIn at 0, e.g.
                                // "3600" gives 3600, while "abc" is only logged and keeps 0.
                                long expiresIn = 0;
                                if (!TextUtils.isEmpty(expiresinString)) {
                                    try {
                                        expiresIn = Long.parseLong(expiresinString);
                                    } catch (Exception e) {
                                        Log.d(TAG, "expiresIn : " + expiresinString + "::" + e.toString());
                                    }
                                }
                                // The token is wrapped with the id of a second provider entry, not
                                // the Facebook one, before being sent as a login or mapping.
                                final String toastClInfo = LncInfoManager.getIdpInfo("toast").getId();
                                Log.d(TAG, "LoginResult expiresIn : " + expiresinString);
                                LoginUtil.loginByOAuth(OAuthData.createGlobalGameGSquareOAuthData(toastClInfo, null, oauthToken, oauthTokenSecret, expiresIn, null), loginTp);
                            } else {
                                DialogManager.closeAllProgressDialog();
                                // In this build type the callback hears of the failure at once;
                                // otherwise only after the user dismisses the error alert.
                                if (HSPConfiguration.getInstance(ResourceUtil.getContext()).isOneBuildType()) {
                                    mOAuthLoginCB.onClick(null);
                                } else {
                                    HSPResultUtil.showErrorAlertDialog(mResultObj, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            mOAuthLoginCB.onClick(null);
                                        }
                                    });
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            DialogManager.closeAllProgressDialog();
                            LoginUtil.handleResult(mResultObj);
                        }

                    } // end else
                } else {
                    // No dialog is closed here because handleResult closes all progress dialogs
                    // itself.
                    LoginUtil.handleResult(HSPResult.getResult("LOGINSERVICE", 4098, "cannot access tokenLogin"));
                }
            }
        });
    }

    /**
     * Overwrites the shared flag returned by getLoginResultType; the value persists until the next
     * call.
     */
    public static void setGGLoginResultType(GGLoginResultType gglrt) {
        Log.d(TAG, "setLoginResultType : " + gglrt);
        ggloginResultType = gglrt;
    }
}
