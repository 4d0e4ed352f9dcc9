package com.ixrorio.hsp.util;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * A one-shot latch: lock() waits until unlock() is called once. An unlock() that comes before the
 * lock() is kept, so the lock() then returns at once. The lock can carry values from the side that
 * unlocks to the side that waits (setData/getData).
 */
public final class MutexLock {

	private final CountDownLatch mLatch = new CountDownLatch(1);
	private final Map<String, Object> mData = new HashMap<String, Object>();

	private MutexLock() {
	}

	public static MutexLock createLock() {
		return new MutexLock();
	}

	/** Waits until unlocked. An interrupt ends the wait (the interrupt flag is kept). */
	public void lock() {
		try {
			mLatch.await();
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	/** Waits until unlocked or until timeoutMs has passed. */
	public void lock(long timeoutMs) {
		try {
			mLatch.await(timeoutMs, TimeUnit.MILLISECONDS);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	public void unlock() {
		mLatch.countDown();
	}

	public synchronized void setData(String key, Object value) {
		mData.put(key, value);
	}

	public synchronized Object getData(String key) {
		return mData.get(key);
	}
}
