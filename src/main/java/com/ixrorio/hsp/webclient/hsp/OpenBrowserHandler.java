/*
 * Opens a page-supplied URL with the device's default viewer for that URI, then answers the page's
 * callback with success and a null value; the URL string is parsed as given.
 */
package com.ixrorio.hsp.webclient.hsp;

import android.net.Uri;

import com.ixrorio.hsp.util.AppUtil;
import com.ixrorio.hsp.util.UriData;

import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.HSPWebClient;
import com.ixrorio.hsp.webclient.HSPWebClientHandler;

/**
 * Opens the page's link (parameter "url") in the device's browser.
 */
public final class OpenBrowserHandler implements HSPWebClientHandler {

	@Override
	public void process(String uri, HSPWebClient.HSPWebClientCB callback) {
		AppUtil.launchDefaultViewer(Uri.parse(UriData.createUriData(uri).getParameter("url")));
		WebClientHandlerUtil.sendResult(uri, callback, HSPResult.getSuccessResult("WEBCLIENTSERVICE"), "null");
	}
}
