/*
 * Provides the base login service behaviour. initialize_core registers the Facebook login,
 * Facebook mapping and login webview screens under their URI names, with flags hiding navigation,
 * history and top bar; OneBuildLoginService calls it from its own initialize. Both login calls
 * pass straight to HSPSilosService and the user id comes from HSPCore. logout only closes the
 * active Facebook session.
 */
package com.cynebex.hsp.auth.login;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.facebook.Session;
import com.ixrorio.hsp.HSPCore;
import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.auth.login.HSPSilosService;
import com.ixrorio.hsp.auth.login.LoginService;
import com.ixrorio.hsp.core.HSPResHandler;
import com.ixrorio.hsp.ui.HSPUiFactory;
import com.cynebex.hsp.auth.login.view.FacebookLoginView;
import com.cynebex.hsp.auth.login.view.FacebookMappingView;
import com.cynebex.hsp.auth.login.view.ToastLoginWebView;

public abstract class ToastLoginService extends LoginService {
    private static final String TAG = "CyneBexLoginService";

    /**
     * Must run before LoginUtil asks HSPUiFactory for auth.login.webview, since that name is
     * registered here.
     */
    public static void initialize_core(Context context) {
        Log.d(TAG, "initialize");

        // for login view
        HSPUiFactory.registerUiUri(
                "auth.login.facebook",
                FacebookLoginView.class.getName(),
                "_gnbShow=false&_history=false&_topbarShow=false");
        HSPUiFactory.registerUiUri(
                "auth.mapping.facebook",
                FacebookMappingView.class.getName(),
                "_gnbShow=false&_history=false&_topbarShow=false");
        HSPUiFactory.registerUiUri(
                "auth.login.webview",
                ToastLoginWebView.class.getName(),
                "_gnbShow=false&_history=false&_topbarShow=false");
        // end
    }

    /**
     * Returns the member id HSPCore currently holds.
     */
    @Override
    public String getUserId() {
        // user id
        return HSPCore.getInstance().getMemberID();
    }

    /**
     * Login by an explicit login id, delegated to the silos API with the same activity.
     */
    @Override
    public HSPResult login(Activity activity, String loginId) {
        // 로그인
        return HSPSilosService.silosToastLoginAPI(activity, loginId);
    }

    /**
     * Login where the caller states a preference for simple authentication; the result comes
     * straight from the silos service.
     */
    @Override
    public HSPResult login(Activity activity, boolean preferSimpleAuth) {
        // 로그인
        return HSPSilosService.silosLogin(activity, preferSimpleAuth);
    }

    /**
     * Closing the session and clearing its token share one try block; any exception is only logged
     * and the method still reports success.
     */
    @Override
    public HSPResult logout() {
        Log.d(TAG, "logout");

        // facebook
        if (Session.getActiveSession() != null) {
            Log.d(TAG, "Session.getActiveSession():"
                    + Session.getActiveSession().toString());
            try {
                Session.getActiveSession().closeAndClearTokenInformation();
                Session.getActiveSession().close();
            } catch (Exception e) {
                Log.e(TAG, "logout error", e);
            }
        }

        return HSPResult.getSuccessResult("LOGINSERVICE");
    }

    /**
     * Not available for this service: every call throws a RuntimeException and the callback is
     * never invoked.
     */
    @Override
    public void appLogin(Activity activity, LoginService.HSPAuthType authType, HSPResHandler callback) {
        throw new RuntimeException("Not Supported Method: appLogin");
    }
}
