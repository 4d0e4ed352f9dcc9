/*
 * Maps the page's orientation word to a requested screen orientation and applies it to the current
 * activity on the UI thread, then answers success without waiting for the change.
 */
package com.ixrorio.hsp.webclient.hsp;

import android.app.Activity;
import android.content.pm.ActivityInfo;

import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.HSPWebClient;
import com.ixrorio.hsp.ui.ResourceUtil;
import com.ixrorio.hsp.ui.UiThreadUtil;
import com.ixrorio.hsp.util.UriData;
import com.ixrorio.hsp.webclient.HSPWebClientHandler;

/**
 * Turns the SDK's screen (parameter "orientation": "landscape", "portrait", else as the sensor
 * says).
 */
public final class SetOrientationHandler implements HSPWebClientHandler {

	@Override
	public void process(String uri, HSPWebClient.HSPWebClientCB callback) {
		String orientation = UriData.createUriData(uri).getParameter("orientation");
		// The comparison ignores case, so "Landscape" gives LANDSCAPE; a missing or unknown value,
		// such as "square", falls through to SENSOR.
		final int requested = "landscape".equalsIgnoreCase(orientation) ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
				: "portrait".equalsIgnoreCase(orientation) ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
						: ActivityInfo.SCREEN_ORIENTATION_SENSOR;
		UiThreadUtil.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Activity activity = ResourceUtil.getActivity();
				// With no current activity the request is dropped, yet the page still gets
				// success.
				if (activity != null) {
					activity.setRequestedOrientation(requested);
				}
			}
		});
		WebClientHandlerUtil.sendResult(uri, callback, HSPResult.getSuccessResult("WEBCLIENTSERVICE"), "null");
	}
}
