package com.ixrorio.hsp.core;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * The SDK's worker threads. The pool grows as needed: a login waits on a worker while the web
 * pages it opens answer on other workers.
 */
public final class HSPThreadPoolManager {

	private static final ExecutorService sPool = Executors.newCachedThreadPool(new ThreadFactory() {
		private int mCount;

		public synchronized Thread newThread(Runnable r) {
			Thread t = new Thread(r, "HSPWorker-" + (++mCount));
			t.setDaemon(true);
			return t;
		}
	});

	private HSPThreadPoolManager() {
	}

	public static void execute(Runnable task) {
		sPool.execute(task);
	}

	/** Daemon threads of this name, for the SDK's own one-thread queues. */
	public static ThreadFactory daemonThreads(final String name) {
		return new ThreadFactory() {
			public Thread newThread(Runnable r) {
				Thread t = new Thread(r, name);
				t.setDaemon(true);
				return t;
			}
		};
	}
}
