package com.ixrorio.hsp;

import com.ixrorio.hsp.nelo.NeloService;
import com.ixrorio.hsp.ui.ResourceUtil;

/**
 * The SDK's reports: Nelo logs and stability events of the SDK's steps.
 */
public class HSPBip {

	public enum HSPNeloLogLevel {
		HSP_NELOLOGLEVEL_DEBUG, HSP_NELOLOGLEVEL_INFO, HSP_NELOLOGLEVEL_WARN, HSP_NELOLOGLEVEL_ERROR, HSP_NELOLOGLEVEL_FATAL
	}

	/** Reports that a step of the SDK reached a point: its stability code and a value (e.g. a result code). */
	public static void reportNeloStabilityIndex(HSPNeloLogLevel level, String stabilityCode, String value) {
		NeloService.getInstance(ResourceUtil.getContext()).reportNeloLog(level, stabilityCode, value, null,
				HSPCore.getInstance().getGameVersion());
	}
}
