package com.ixrorio.hsp.mashup.lighthouse.koush;

import java.util.HashMap;
import java.util.Map;

/**
 * A request waiting for its answer, by transaction id. It is registered when created, so an
 * answer that arrives before waitResponse() is kept; waitResponse() unregisters it.
 */
class SyncCallRequest {

	private static final Map<Long, SyncCallRequest> sRequests = new HashMap<Long, SyncCallRequest>();

	private final long mTransactionId;
	private boolean mAnswered;
	private byte[] mResponse;

	SyncCallRequest(long transactionId) {
		mTransactionId = transactionId;
		synchronized (sRequests) {
			sRequests.put(transactionId, this);
		}
	}

	/** Completes the request of this id with the answer (null for a failure); unknown ids are ignored. */
	static void setResponse(long transactionId, byte[] response) {
		SyncCallRequest request;
		synchronized (sRequests) {
			request = sRequests.get(transactionId);
		}
		if (request != null) {
			synchronized (request) {
				request.mResponse = response;
				request.mAnswered = true;
				request.notifyAll();
			}
		}
	}

	/** Waits until the answer came or timeoutMs passed. */
	void waitResponse(long timeoutMs) throws InterruptedException {
		long end = System.currentTimeMillis() + timeoutMs;
		try {
			synchronized (this) {
				for (long left = timeoutMs; !mAnswered && left > 0; left = end - System.currentTimeMillis()) {
					wait(left);
				}
			}
		} finally {
			synchronized (sRequests) {
				sRequests.remove(mTransactionId);
			}
		}
	}

	synchronized byte[] getResponseMessage() {
		return mResponse;
	}
}
