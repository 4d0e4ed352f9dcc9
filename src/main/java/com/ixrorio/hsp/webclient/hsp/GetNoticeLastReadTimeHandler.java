package com.ixrorio.hsp.webclient.hsp;

import com.ixrorio.hsp.util.TimestampUtil;

import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.HSPWebClient;
import com.ixrorio.hsp.webclient.HSPWebClientHandler;

/**
 * Answers the time the notices were last read.
 */
public final class GetNoticeLastReadTimeHandler implements HSPWebClientHandler {

	@Override
	public void process(String uri, HSPWebClient.HSPWebClientCB callback) {
		WebClientHandlerUtil.sendResult(uri, callback, HSPResult.getSuccessResult("WEBCLIENTSERVICE"),
				WebClientHandlerUtil.getJavaScriptParameter(TimestampUtil.loadNoticeTimeStamp()));
	}
}
