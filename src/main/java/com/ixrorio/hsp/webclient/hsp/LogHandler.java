/*
 * Logs a page-supplied message under the WebClient tag, then answers success; String.valueOf turns
 * a missing parameter into the text null, so the log call still runs.
 */
package com.ixrorio.hsp.webclient.hsp;

import com.ixrorio.hsp.util.Log;
import com.ixrorio.hsp.util.UriData;

import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.HSPWebClient;
import com.ixrorio.hsp.webclient.HSPWebClientHandler;

/**
 * Writes the page's message (parameter "message") to the SDK's log.
 */
public final class LogHandler implements HSPWebClientHandler {

	@Override
	public void process(String uri, HSPWebClient.HSPWebClientCB callback) {
		Log.i("WebClient", String.valueOf(UriData.createUriData(uri).getParameter("message")));
		WebClientHandlerUtil.sendResult(uri, callback, HSPResult.getSuccessResult("WEBCLIENTSERVICE"), "null");
	}
}
