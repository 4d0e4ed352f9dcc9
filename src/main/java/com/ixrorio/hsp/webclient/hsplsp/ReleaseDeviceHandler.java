package com.ixrorio.hsp.webclient.hsplsp;

import com.ixrorio.hsp.HSPWebClient;
import com.ixrorio.hsp.auth.login.HSPLoginService;
import com.ixrorio.hsp.webclient.HSPWebClientHandler;
import com.ixrorio.hsp.webclient.hsp.WebClientHandlerUtil;

/**
 * The page released the device from its member: tells the login server, which then opens the
 * welcome page again.
 */
public final class ReleaseDeviceHandler implements HSPWebClientHandler {

	@Override
	public void process(String uri, HSPWebClient.HSPWebClientCB callback) {
		WebClientHandlerUtil.sendResult(uri, callback, HSPLoginService.releaseDevice(), "null");
	}
}
