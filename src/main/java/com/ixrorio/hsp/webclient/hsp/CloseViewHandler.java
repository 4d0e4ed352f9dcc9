package com.ixrorio.hsp.webclient.hsp;

import com.ixrorio.hsp.ui.HSPUiLauncher;

import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.HSPWebClient;
import com.ixrorio.hsp.webclient.HSPWebClientHandler;

/**
 * Closes the SDK screen on top.
 */
public final class CloseViewHandler implements HSPWebClientHandler {

	@Override
	public void process(String uri, HSPWebClient.HSPWebClientCB callback) {
		HSPUiLauncher.getInstance().closeCurrentView();
		WebClientHandlerUtil.sendResult(uri, callback, HSPResult.getSuccessResult("WEBCLIENTSERVICE"), "null");
	}
}
