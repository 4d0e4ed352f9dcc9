package com.ixrorio.hsp.webclient;

import com.ixrorio.hsp.HSPWebClient;

/**
 * One command of the web client. process runs on a worker thread with the whole URI and answers
 * through the callback.
 */
public interface HSPWebClientHandler {
	void process(String uri, HSPWebClient.HSPWebClientCB callback);
}
