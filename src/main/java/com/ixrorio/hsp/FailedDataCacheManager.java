package com.ixrorio.hsp;

import com.ixrorio.hsp.util.Log;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Keeps the ranking scores whose report did not reach the server (4097, 4098) while resending
 * failed data is configured, and reports them again when their member has logged in again.
 */
final class FailedDataCacheManager {

	private static final String TAG = "FailedDataCacheManager";

	/** memberNo, score, factor, extra data. */
	private static final List<Object[]> sRankingScores = new ArrayList<Object[]>();
	private static HSPCore sListenedCore;

	private FailedDataCacheManager() {
	}

	static synchronized void addRankingScore(double score, int factor, String extraData) {
		HSPCore core = HSPCore.getInstance();
		sRankingScores.add(new Object[] { core.getMemberNo(), score, factor, extraData });
		if (core != sListenedCore) {
			sListenedCore = core;
			core.addAfterLoginListener(new HSPCore.HSPAfterLoginListener() {
				@Override
				public void onAfterLogin() {
					resendRankingScores();
				}
			});
		}
	}

	/** Reports the kept scores of the member logged in; one that fails again the same way is kept again. */
	private static void resendRankingScores() {
		List<Object[]> scores = new ArrayList<Object[]>();
		synchronized (FailedDataCacheManager.class) {
			for (Iterator<Object[]> i = sRankingScores.iterator(); i.hasNext();) {
				Object[] s = i.next();
				if ((Long) s[0] == HSPCore.getInstance().getMemberNo()) {
					scores.add(s);
					i.remove();
				}
			}
		}
		for (Object[] s : scores) {
			HSPRanking.reportRankingScore((Double) s[1], (Integer) s[2], (String) s[3], new HSPRanking.HSPReportRankingCB() {
				@Override
				public void onRankingReport(HSPResult result) {
					Log.d(TAG, "resent ranking score: " + result.getCode());
				}
			});
		}
	}
}
