package com.ixrorio.hsp.core;

import com.ixrorio.hsp.HSPResult;

/**
 * Answer of a server request: the tag given with the request, the result and the raw answer (null
 * on failure).
 */
public interface HSPResHandler {
	void onReceive(Object tag, HSPResult result, byte[] body);
}
