package com.ixrorio.hsp.webclient.hsp;

import android.content.Intent;
import android.net.Uri;

import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.HSPWebClient;
import com.ixrorio.hsp.ui.ResourceUtil;
import com.ixrorio.hsp.util.AppUtil;
import com.ixrorio.hsp.util.UriData;
import com.ixrorio.hsp.webclient.HSPWebClientHandler;

/**
 * Answers whether a game is installed: its package (parameter "package"), else an app that opens
 * its link (parameter "url").
 */
public final class CheckGameInstalledHandler implements HSPWebClientHandler {

	@Override
	public void process(String uri, HSPWebClient.HSPWebClientCB callback) {
		UriData data = UriData.createUriData(uri);
		boolean installed;
		if (data.getParameter("package") != null) {
			installed = AppUtil.isPackageInstalled(data.getParameter("package"));
		} else {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(String.valueOf(data.getParameter("url"))));
			installed = intent.resolveActivity(ResourceUtil.getContext().getPackageManager()) != null;
		}
		WebClientHandlerUtil.sendResult(uri, callback, HSPResult.getSuccessResult("WEBCLIENTSERVICE"),
				String.valueOf(installed));
	}
}
