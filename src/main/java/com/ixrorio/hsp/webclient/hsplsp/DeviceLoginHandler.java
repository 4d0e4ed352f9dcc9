package com.ixrorio.hsp.webclient.hsplsp;

import com.ixrorio.hsp.HSPWebClient;
import com.ixrorio.hsp.auth.login.HSPLoginService;
import com.ixrorio.hsp.webclient.HSPWebClientHandler;

/**
 * The page chose to play with the device's member: logs the device in. The login that opened the
 * page gets the result.
 */
public final class DeviceLoginHandler implements HSPWebClientHandler {

	@Override
	public void process(String uri, HSPWebClient.HSPWebClientCB callback) {
		IDPLoginHandler.complete(uri, callback, HSPLoginService.deviceLogin());
	}
}
