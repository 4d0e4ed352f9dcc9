package com.ixrorio.hsp.core;

import com.ixrorio.hsp.HSPResult;

/**
 * Answer of an HTTP request: the tag given with the request, the result, the HTTP status (0 when
 * there was none) and the content: a String, a Bitmap or null, as the request asked.
 */
public interface HSPHttpResHandler {
	void onReceive(Object tag, HSPResult result, int statusCode, Object content);
}
