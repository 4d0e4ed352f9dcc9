package com.ixrorio.hsp.webclient.hsplsp;

import com.ixrorio.hsp.HSPWebClient;
import com.ixrorio.hsp.auth.login.HSPSilosService;
import com.ixrorio.hsp.util.UriData;
import com.ixrorio.hsp.webclient.HSPWebClientHandler;

/**
 * The mapping page has signed the member in at an identity provider: maps the device's member to
 * that account with the token it gives (parameters as for IDPLoginHandler). The mapping that
 * opened the page gets the result.
 */
public final class MappingDeviceToIDPIDHandler implements HSPWebClientHandler {

	@Override
	public void process(String uri, HSPWebClient.HSPWebClientCB callback) {
		UriData data = UriData.createUriData(uri);
		IDPLoginHandler.complete(uri, callback,
				HSPSilosService.mappingDeviceToIdp(data.getParameter("provider"), IDPLoginHandler.getOAuthData(data)));
	}
}
