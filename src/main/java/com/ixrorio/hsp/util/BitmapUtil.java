package com.ixrorio.hsp.util;

import com.ixrorio.hsp.ui.ResourceUtil;

public final class BitmapUtil {

	private BitmapUtil() {
	}

	/** Density-independent pixels to the screen's pixels, rounded. */
	public static int dipToPx(int dp) {
		return Math.round(dp * ResourceUtil.getContext().getResources().getDisplayMetrics().density);
	}
}
