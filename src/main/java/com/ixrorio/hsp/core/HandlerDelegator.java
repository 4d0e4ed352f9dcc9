/*
 * Two pairs of overloads route results. One pair serves the mashup handlers, which get a raw byte
 * body; the other serves the HTTP handlers, which get a status code and a content object. The
 * short form of each pair passes a null body, or status 0 with null content. A Ui handler is
 * posted through UiThreadUtil, so this call may return before that handler runs; any other handler
 * runs before it returns.
 */
package com.ixrorio.hsp.core;

import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.ui.UiThreadUtil;

/**
 * Hands a result to a handler: on the UI thread for the Ui handlers, else on the calling thread. A
 * null handler is skipped.
 */
public final class HandlerDelegator {

	private HandlerDelegator() {
	}

	public static void delegateEventHolder(final HSPResHandler handler, final Object tag, final HSPResult result) {
		delegateEventHolder(handler, tag, result, null);
	}

	public static void delegateEventHolder(final HSPResHandler handler, final Object tag, final HSPResult result,
			final byte[] body) {
		if (handler == null)
			return;
		if (handler instanceof HSPUiResHandler) {
			UiThreadUtil.runOnUiThread(new Runnable() {
				public void run() {
					handler.onReceive(tag, result, body);
				}
			});
		} else {
			handler.onReceive(tag, result, body);
		}
	}

	public static void delegateEventHolder(HSPHttpResHandler handler, Object tag, HSPResult result) {
		// Without an HTTP answer the handler sees status 0 and null content.
		delegateEventHolder(handler, tag, result, 0, null);
	}

	public static void delegateEventHolder(final HSPHttpResHandler handler, final Object tag, final HSPResult result,
			final int statusCode, final Object content) {
		if (handler == null)
			return;
		if (handler instanceof HSPUiHttpResHandler) {
			UiThreadUtil.runOnUiThread(new Runnable() {
				public void run() {
					handler.onReceive(tag, result, statusCode, content);
				}
			});
		} else {
			handler.onReceive(tag, result, statusCode, content);
		}
	}
}
