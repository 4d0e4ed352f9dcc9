/*
 * Handles a page's request to show a game in the app market: builds a market details URI from the
 * package parameter, opens it with the default viewer, then answers success with a null value.
 */
package com.ixrorio.hsp.webclient.hsp;

import android.net.Uri;

import com.ixrorio.hsp.util.AppUtil;
import com.ixrorio.hsp.util.UriData;

import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.HSPWebClient;
import com.ixrorio.hsp.webclient.HSPWebClientHandler;

/**
 * Opens the store page of a game (parameter "package").
 */
public final class LaunchStoreHandler implements HSPWebClientHandler {

	@Override
	public void process(String uri, HSPWebClient.HSPWebClientCB callback) {
		AppUtil.launchDefaultViewer(Uri.parse("market://details?id=" + UriData.createUriData(uri).getParameter("package")));
		WebClientHandlerUtil.sendResult(uri, callback, HSPResult.getSuccessResult("WEBCLIENTSERVICE"), "null");
	}
}
