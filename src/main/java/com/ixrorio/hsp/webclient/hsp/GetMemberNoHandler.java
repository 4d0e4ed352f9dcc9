package com.ixrorio.hsp.webclient.hsp;

import com.ixrorio.hsp.HSPCore;

import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.HSPWebClient;
import com.ixrorio.hsp.webclient.HSPWebClientHandler;

/**
 * Answers the member number of the session (-1 without one).
 */
public final class GetMemberNoHandler implements HSPWebClientHandler {

	@Override
	public void process(String uri, HSPWebClient.HSPWebClientCB callback) {
		WebClientHandlerUtil.sendResult(uri, callback, HSPResult.getSuccessResult("WEBCLIENTSERVICE"),
				String.valueOf(HSPCore.getInstance().getMemberNo()));
	}
}
