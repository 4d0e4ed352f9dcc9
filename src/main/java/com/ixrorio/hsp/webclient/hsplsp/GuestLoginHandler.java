package com.ixrorio.hsp.webclient.hsplsp;

import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.HSPWebClient;
import com.ixrorio.hsp.auth.login.HSPLoginService;
import com.ixrorio.hsp.webclient.HSPWebClientHandler;

/**
 * The page chose to play as a guest (or moved this device's guest account): logs the device's
 * guest in. The login or change that opened the page gets the result.
 */
public final class GuestLoginHandler implements HSPWebClientHandler {

	@Override
	public void process(String uri, HSPWebClient.HSPWebClientCB callback) {
		HSPLoginService.setWelcomeLogin(true);
		HSPResult result = HSPLoginService.guestLogin();
		if (!result.isSuccess()) {
			HSPLoginService.setWelcomeLogin(false);
		}
		IDPLoginHandler.complete(uri, callback, result);
	}
}
