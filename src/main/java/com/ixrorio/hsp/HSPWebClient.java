package com.ixrorio.hsp;

import com.ixrorio.hsp.webclient.HSPWebClientHandlerManager;

/**
 * Runs the SDK's commands that web pages ask for by URI: HSP://action and HSPLSP://action name a
 * handler, HSPUI://name opens the SDK screen registered under that name.
 */
public final class HSPWebClient {

	/** The answer: the script to hand back to the page (null when none) and the result. */
	public interface HSPWebClientCB {
		void onResult(String jsonString, HSPResult result);
	}

	private HSPWebClient() {
	}

	public static boolean isSupportedURI(String uri) {
		return HSPWebClientHandlerManager.isSupportedURI(uri);
	}

	/** Runs the URI's command; the callback gets the answer on the UI thread. */
	public static void process(String uri, HSPWebClientCB callback) {
		HSPWebClientHandlerManager.process(uri, callback);
	}
}
