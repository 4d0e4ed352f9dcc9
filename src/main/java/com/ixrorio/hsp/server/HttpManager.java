/*
 * Each package-level method builds one Apache HttpClient request (GET, GET with headers, POST with
 * an entity, DELETE) and hands it to request. request runs the call on the thread pool and
 * delivers the outcome through HandlerDelegator, so no method blocks its caller.
 */
package com.ixrorio.hsp.server;

import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.core.HSPHttpResHandler;
import com.ixrorio.hsp.core.HSPThreadPoolManager;
import com.ixrorio.hsp.core.HandlerDelegator;
import com.ixrorio.hsp.util.HttpUtil;

import org.apache.http.HttpEntity;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.message.BasicNameValuePair;

import java.util.List;

/**
 * Asynchronous HTTP for the services of this package. The handler gets the user data back, a
 * success result for a 2xx status, 4097 ("HTTPMANAGER") for another status and 4098 when no answer
 * came, with the status and the content.
 */
final class HttpManager {

	/**
	 * Only static methods; never instantiated.
	 */
	private HttpManager() {
	}

	static void requestGet(String url, HttpUtil.ResponseType type, Object userData, HSPHttpResHandler handler) {
		request(new HttpGet(url), type, userData, handler);
	}

	static void requestGetWithHeader(String url, List<BasicNameValuePair> headers, HttpUtil.ResponseType type,
			Object userData, HSPHttpResHandler handler) {
		HttpGet get = new HttpGet(url);
		// Headers are added in list order, and repeated names are all sent.
		for (BasicNameValuePair header : headers) {
			get.addHeader(header.getName(), header.getValue());
		}
		request(get, type, userData, handler);
	}

	static void requestPost(String url, HttpUtil.ResponseType type, HttpEntity entity, Object userData,
			HSPHttpResHandler handler) {
		HttpPost post = new HttpPost(url);
		post.setEntity(entity);
		request(post, type, userData, handler);
	}

	static void requestDelete(String url, HttpUtil.ResponseType type, Object userData, HSPHttpResHandler handler) {
		request(new HttpDelete(url), type, userData, handler);
	}

	private static void request(final HttpUriRequest request, final HttpUtil.ResponseType type,
			final Object userData, final HSPHttpResHandler handler) {
		HSPThreadPoolManager.execute(new Runnable() {
			public void run() {
				// Runs the blocking call on the pool thread. A null result means no answer came,
				// so the handler gets 4098 with no status or content.
				HttpUtil.HttpResult res = HttpUtil.queryRESTurl(request, type);
				if (res == null) {
					HandlerDelegator.delegateEventHolder(handler, userData, HSPResult.getResult("HTTPMANAGER", 4098));
				} else if (res.getStatusCode() / 100 == 2) {
					HandlerDelegator.delegateEventHolder(handler, userData, HSPResult.getSuccessResult("HTTPMANAGER"),
							res.getStatusCode(), res.getContent());
				} else {
					HandlerDelegator.delegateEventHolder(handler, userData, HSPResult.getResult("HTTPMANAGER", 4097),
							res.getStatusCode(), res.getContent());
				}
			}
		});
	}
}
