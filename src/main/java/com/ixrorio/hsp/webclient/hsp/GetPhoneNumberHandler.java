package com.ixrorio.hsp.webclient.hsp;

import com.ixrorio.hsp.ui.ResourceUtil;
import com.ixrorio.hsp.util.DeviceInfoUtil;

import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.HSPWebClient;
import com.ixrorio.hsp.webclient.HSPWebClientHandler;

/**
 * Answers the device's phone number.
 */
public final class GetPhoneNumberHandler implements HSPWebClientHandler {

	@Override
	public void process(String uri, HSPWebClient.HSPWebClientCB callback) {
		WebClientHandlerUtil.sendResult(uri, callback, HSPResult.getSuccessResult("WEBCLIENTSERVICE"),
				WebClientHandlerUtil.getJavaScriptParameter(DeviceInfoUtil.getPhoneNumber(ResourceUtil.getContext())));
	}
}
