/*
 * Saves the time the page reports as the notices' last-read time and echoes it back: the answer's
 * value is that time as a quoted JavaScript string, or JavaScript null when the parameter is
 * missing.
 */
package com.ixrorio.hsp.webclient.hsp;

import com.ixrorio.hsp.util.TimestampUtil;
import com.ixrorio.hsp.util.UriData;

import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.HSPWebClient;
import com.ixrorio.hsp.webclient.HSPWebClientHandler;

/**
 * Stores the time the notices were last read (parameter "time").
 */
public final class SetNoticeLastReadTimeHandler implements HSPWebClientHandler {

	@Override
	public void process(String uri, HSPWebClient.HSPWebClientCB callback) {
		String time = UriData.createUriData(uri).getParameter("time");
		TimestampUtil.saveNoticeTimeStamp(time);
		WebClientHandlerUtil.sendResult(uri, callback, HSPResult.getSuccessResult("WEBCLIENTSERVICE"),
				WebClientHandlerUtil.getJavaScriptParameter(time));
	}
}
