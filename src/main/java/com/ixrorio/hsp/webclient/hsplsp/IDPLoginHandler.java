package com.ixrorio.hsp.webclient.hsplsp;

import android.content.DialogInterface;

import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.HSPWebClient;
import com.ixrorio.hsp.auth.OAuthData;
import com.ixrorio.hsp.auth.lnc.LncIdpInfo;
import com.ixrorio.hsp.auth.lnc.LncInfoManager;
import com.ixrorio.hsp.auth.login.HSPLoginService;
import com.ixrorio.hsp.auth.login.HSPSilosService;
import com.ixrorio.hsp.ui.HSPUiLauncher;
import com.ixrorio.hsp.util.HSPResultUtil;
import com.ixrorio.hsp.util.UriData;
import com.ixrorio.hsp.webclient.HSPWebClientHandler;
import com.ixrorio.hsp.webclient.hsp.WebClientHandlerUtil;

/**
 * The login page has signed the member in at an identity provider: logs in with the token it
 * gives (parameters provider, access_token, access_token_secret, expires_in). The login that
 * opened the page gets the result.
 */
public final class IDPLoginHandler implements HSPWebClientHandler {

	@Override
	public void process(String uri, HSPWebClient.HSPWebClientCB callback) {
		UriData data = UriData.createUriData(uri);
		// Set first: the waiting login reads it as soon as the result is stored.
		HSPLoginService.setWelcomeLogin(true);
		HSPResult result = HSPSilosService.loginByOAuth(data.getParameter("provider"), getOAuthData(data));
		if (!result.isSuccess()) {
			HSPLoginService.setWelcomeLogin(false);
		}
		complete(uri, callback, result);
	}

	/** The token of the page's answer, for the consumer key of its provider. */
	static OAuthData getOAuthData(UriData data) {
		LncIdpInfo idp = LncInfoManager.getIdpInfo(data.getParameter("provider"));
		String expiresIn = data.getParameter("expires_in");
		return OAuthData.createGlobalGameGSquareOAuthData(idp == null ? null : idp.getId(),
				idp == null ? null : idp.getSecret(), data.getParameter("access_token"),
				data.getParameter("access_token_secret"), expiresIn == null ? 0 : Long.parseLong(expiresIn), null);
	}

	/**
	 * Ends the page's flow: the screens close, after the error is shown when it failed; the page
	 * gets the result.
	 */
	static void complete(String uri, HSPWebClient.HSPWebClientCB callback, HSPResult result) {
		if (result.isSuccess()) {
			HSPUiLauncher.getInstance().closeAllView();
		} else {
			HSPResultUtil.showErrorAlertDialog(result, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					HSPUiLauncher.getInstance().closeAllView();
				}
			});
		}
		WebClientHandlerUtil.sendResult(uri, callback, result, "null");
	}
}
