package com.ixrorio.hsp.ui.view.payment.handler;

import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.HSPWebClient;
import com.ixrorio.hsp.ui.HSPUiLauncher;
import com.ixrorio.hsp.webclient.HSPWebClientHandler;

/**
 * HSPLSP://ProcessCompletionCheckIDPPwd: the payment's ID and password check page has finished;
 * its screens close and the page gets a success answer.
 */
public class CheckIdPwdHandler implements HSPWebClientHandler {

	@Override
	public void process(String url, HSPWebClient.HSPWebClientCB callback) {
		HSPUiLauncher.getInstance().closeAllView();
		callback.onResult(null, HSPResult.getSuccessResult("WEBCLIENT"));
	}
}
