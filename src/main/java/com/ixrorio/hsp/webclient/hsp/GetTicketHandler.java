package com.ixrorio.hsp.webclient.hsp;

import com.ixrorio.hsp.HSPCore;
import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.HSPWebClient;
import com.ixrorio.hsp.util.UriData;
import com.ixrorio.hsp.webclient.HSPWebClientHandler;

/**
 * Answers the session: GetSNOLoggedIn and GetUserNo the member number, the other actions the
 * ticket.
 */
public final class GetTicketHandler implements HSPWebClientHandler {

	@Override
	public void process(String uri, HSPWebClient.HSPWebClientCB callback) {
		String action = UriData.createUriData(uri).getAction();
		String value;
		if ("GetSNOLoggedIn".equalsIgnoreCase(action) || "GetUserNo".equalsIgnoreCase(action)) {
			value = String.valueOf(HSPCore.getInstance().getMemberNo());
		} else {
			value = WebClientHandlerUtil.getJavaScriptParameter(HSPCore.getInstance().getTicket());
		}
		WebClientHandlerUtil.sendResult(uri, callback, HSPResult.getSuccessResult("WEBCLIENTSERVICE"), value);
	}
}
