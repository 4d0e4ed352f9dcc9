package com.ixrorio.hsp.ui.view;

import com.cynebex.hsp.auth.login.LoginUtil;
import com.ixrorio.hsp.auth.OAuthData;
import com.ixrorio.hsp.auth.lnc.LncIdpInfo;
import com.ixrorio.hsp.auth.lnc.LncInfoManager;
import com.ixrorio.hsp.ui.HSPUiFactory;
import com.ixrorio.hsp.ui.HSPUiUri;

/**
 * The SDK's own web screens: the login server's pages (welcome, login, mapping, change of guest
 * member, agreement) and plain pages ("webview", the terms). The page is the URI's "weburl"; the
 * terms screens without one show the game's terms (supports.terms.ixrorio) or privacy policy
 * (supports.terms.personal.collection) from the launching information. A Toast login page that
 * ends with a token logs in with it (auth.login) or maps the member to it (auth.mapping*,
 * overwriting with mappingOverwriteYN=Y); "LoginType" names the kind where it is given.
 */
public class HSPWebView extends ToastWebView {

	private static final String[] NAMES = { "auth.login", "auth.login.ixrorio", "auth.welcome", "auth.mapping",
			"auth.mapping.email", "auth.mapping.band", "webview", "supports.terms.ixrorio",
			"supports.terms.personal.collection" };

	public HSPWebView(HSPUiUri uri) {
		super(uri);
		LncIdpInfo toast = LncInfoManager.getIdpInfo("toast");
		mChannelId = toast == null ? null : toast.getId();
		if (uri.getParameter("weburl") == null && uri.getAction().startsWith("supports.terms.")) {
			uri.setParameter("weburl", LncInfoManager.getWebUrl(
					uri.getAction().equals("supports.terms.personal.collection") ? "PRIVACY_URL" : "TERMS_URL"));
		}
	}

	/** Registers the SDK's built-in web screens under their names. */
	public static void registerUiUris() {
		for (String name : NAMES) {
			HSPUiFactory.registerUiUri(name, HSPWebView.class.getName(), "_gnbShow=false");
		}
	}

	@Override
	protected void loginByOAuth(OAuthData oAuthData) {
		HSPUiUri uri = getUiUri();
		LoginUtil.LoginType type;
		if (uri.getParameter(LoginUtil.LOGIN_TYPE_PARAM) != null) {
			type = LoginUtil.LoginType.getLoginTypeByNum(Integer.parseInt(uri.getParameter(LoginUtil.LOGIN_TYPE_PARAM)));
		} else if (!uri.getAction().startsWith("auth.mapping")) {
			type = LoginUtil.LoginType.LOGIN;
		} else if ("Y".equalsIgnoreCase(uri.getParameter("mappingOverwriteYN"))) {
			type = LoginUtil.LoginType.OVERWRITE_MAPPING;
		} else {
			type = LoginUtil.LoginType.MAPPING;
		}
		LoginUtil.loginByOAuth(oAuthData, type);
	}
}
