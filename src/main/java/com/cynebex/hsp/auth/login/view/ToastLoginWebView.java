/*
 * Web login view that reads a numeric LoginType URI parameter and completes OAuth login through
 * LoginUtil with that type.
 */
package com.cynebex.hsp.auth.login.view;

import com.ixrorio.hsp.auth.OAuthData;
import com.ixrorio.hsp.auth.lnc.LncInfoManager;
import com.ixrorio.hsp.ui.HSPUiUri;
import com.ixrorio.hsp.ui.view.ToastWebView;
import com.cynebex.hsp.auth.login.LoginUtil;

public final class ToastLoginWebView extends ToastWebView {

    private static final String TAG = "ToastLoginWebView";

    private LoginUtil.LoginType mLoginType;

    public ToastLoginWebView(HSPUiUri uri) {
        super(uri);
        // The channel id comes from the identity provider info registered under toast.
        mChannelId = LncInfoManager.getIdpInfo("toast").getId();

        // The default of 1 stays when the parameter is missing or not a number, because
        // Integer.valueOf then throws and the catch leaves the value unchanged.
        int loginTypeNum = 1;
        try {
            String loginType = uri.getParameter("LoginType");
            loginTypeNum = Integer.valueOf(loginType);
        } catch (Exception e) {
            // missing or invalid parameter: keep the default
        }

        mLoginType = LoginUtil.LoginType.getLoginTypeByNum(loginTypeNum);
    }

    @Override
    protected void loginByOAuth(OAuthData oAuthData) {
        // Every OAuth login from this view uses the type fixed in the constructor.
        LoginUtil.loginByOAuth(oAuthData, mLoginType);
    }
}
