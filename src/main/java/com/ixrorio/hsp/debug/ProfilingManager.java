package com.ixrorio.hsp.debug;

import android.os.SystemClock;

import com.ixrorio.hsp.util.Log;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Measures how long named steps take: startTimeMeasure(name) notes the time, endTimeMeasure(name)
 * logs the time since then.
 */
public final class ProfilingManager {

	private static final String TAG = "ProfilingManager";

	private static final Map<String, Long> sStartTimes = new ConcurrentHashMap<String, Long>();

	private ProfilingManager() {
	}

	public static void startTimeMeasure(String name) {
		sStartTimes.put(name, SystemClock.elapsedRealtime());
	}

	/** Logs nothing when the step was not started. */
	public static void endTimeMeasure(String name) {
		Long start = sStartTimes.remove(name);
		if (start != null)
			Log.d(TAG, name + ": " + (SystemClock.elapsedRealtime() - start) + " ms");
	}
}
