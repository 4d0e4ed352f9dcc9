/*
 * Looks up the registered profile screen, passes it the page's memberNo and launches it; the
 * launch result, or an error when nothing is registered, goes back to the page.
 */
package com.ixrorio.hsp.webclient.hsplsp;

import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.HSPWebClient;
import com.ixrorio.hsp.ui.HSPUiFactory;
import com.ixrorio.hsp.ui.HSPUiLauncher;
import com.ixrorio.hsp.ui.HSPUiUri;
import com.ixrorio.hsp.util.UriData;
import com.ixrorio.hsp.webclient.HSPWebClientHandler;
import com.ixrorio.hsp.webclient.hsp.WebClientHandlerUtil;

/**
 * Opens the profile screen ("profile") of a member (parameter memberNo); fails while no profile
 * screen is registered.
 */
public final class ShowUserProfileHandler implements HSPWebClientHandler {

	@Override
	public void process(String uri, HSPWebClient.HSPWebClientCB callback) {
		HSPUiUri profile = HSPUiFactory.getUiUri("profile");
		HSPResult result;
		if (profile == null) {
			// There is no screen to fill, so the error result is built here and sendResult hands
			// the page its code with a null value.
			result = HSPResult.getResult("WEBCLIENTSERVICE", -2130657280, "Unregisted UI Uri: profile");
		} else {
			// memberNo is copied as the raw string, null when the page omitted it.
			profile.setParameter("memberNo", UriData.createUriData(uri).getParameter("memberNo"));
			result = HSPUiLauncher.getInstance().launch(profile);
		}
		WebClientHandlerUtil.sendResult(uri, callback, result, "null");
	}
}
