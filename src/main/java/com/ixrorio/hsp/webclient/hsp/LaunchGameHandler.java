package com.ixrorio.hsp.webclient.hsp;

import android.content.Intent;
import android.net.Uri;

import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.HSPWebClient;
import com.ixrorio.hsp.ui.ResourceUtil;
import com.ixrorio.hsp.util.UriData;
import com.ixrorio.hsp.webclient.HSPWebClientHandler;

/**
 * Starts another game: the app of the package (parameter "package"), else the app that opens the
 * link (parameter "url", e.g. a game's own scheme). Fails when no app does.
 */
public final class LaunchGameHandler implements HSPWebClientHandler {

	@Override
	public void process(String uri, HSPWebClient.HSPWebClientCB callback) {
		UriData data = UriData.createUriData(uri);
		String packageName = data.getParameter("package");
		Intent intent = packageName == null ? null
				: ResourceUtil.getContext().getPackageManager().getLaunchIntentForPackage(packageName);
		if (intent == null && data.getParameter("url") != null) {
			intent = new Intent(Intent.ACTION_VIEW, Uri.parse(data.getParameter("url")));
		}
		HSPResult result;
		if (intent != null && intent.resolveActivity(ResourceUtil.getContext().getPackageManager()) != null) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			ResourceUtil.getContext().startActivity(intent);
			result = HSPResult.getSuccessResult("WEBCLIENTSERVICE");
		} else {
			result = HSPResult.getResult("WEBCLIENTSERVICE", 4105, "no app for " + uri);
		}
		WebClientHandlerUtil.sendResult(uri, callback, result, "null");
	}
}
