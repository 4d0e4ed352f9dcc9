package com.ixrorio.hsp.webclient.hsp;

import com.ixrorio.hsp.ui.HSPUiLauncher;

import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.HSPWebClient;
import com.ixrorio.hsp.webclient.HSPWebClientHandler;

/**
 * Closes every SDK screen.
 */
public final class CloseAllViewHandler implements HSPWebClientHandler {

	@Override
	public void process(String uri, HSPWebClient.HSPWebClientCB callback) {
		HSPUiLauncher.getInstance().closeAllView();
		WebClientHandlerUtil.sendResult(uri, callback, HSPResult.getSuccessResult("WEBCLIENTSERVICE"), "null");
	}
}
