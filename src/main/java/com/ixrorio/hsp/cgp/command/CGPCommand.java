package com.ixrorio.hsp.cgp.command;

import com.ixrorio.hsp.cgp.request.HttpRequest;

/**
 * A server call of a promotion page's request, run on the CGP command thread (CGPService) after
 * its delay in milliseconds; it may block that thread until the answer came.
 */
public abstract class CGPCommand implements Runnable {

	protected final Object mContext;
	protected final Object mData;
	private final long mDelay;
	protected HttpRequest mHttpRequest;

	protected CGPCommand(Object context, Object data, long delay) {
		mContext = context;
		mData = data;
		mDelay = delay;
	}

	public long getDelay() {
		return mDelay;
	}

	/** True when the command's data is a page request, which it then works on. */
	protected boolean checkRequestInstance() {
		if (mData instanceof HttpRequest) {
			mHttpRequest = (HttpRequest) mData;
			return true;
		}
		return false;
	}

	/**
	 * Waits on the monitor, which the caller holds, until the reply's flag is set or the timeout
	 * in milliseconds has passed. A wake-up meant for another command's reply waits on.
	 */
	protected static void waitForReply(Object lock, boolean[] replied, long timeout) throws InterruptedException {
		long deadline = System.currentTimeMillis() + timeout;
		long remaining = timeout;
		while (!replied[0] && remaining > 0) {
			lock.wait(remaining);
			remaining = deadline - System.currentTimeMillis();
		}
	}
}
