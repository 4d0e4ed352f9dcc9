package com.ixrorio.hsp.webclient.hsp;

import com.ixrorio.hsp.HSPCore;

import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.HSPWebClient;
import com.ixrorio.hsp.webclient.HSPWebClientHandler;

/**
 * Answers the member's id at the identity provider it logged in with.
 */
public final class GetMemberIdHandler implements HSPWebClientHandler {

	@Override
	public void process(String uri, HSPWebClient.HSPWebClientCB callback) {
		WebClientHandlerUtil.sendResult(uri, callback, HSPResult.getSuccessResult("WEBCLIENTSERVICE"),
				WebClientHandlerUtil.getJavaScriptParameter(HSPCore.getInstance().getMemberID()));
	}
}
