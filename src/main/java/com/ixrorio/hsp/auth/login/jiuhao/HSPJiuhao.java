package com.ixrorio.hsp.auth.login.jiuhao;

import android.app.Activity;
import android.content.Context;

import com.ixrorio.hsp.HSPResult;
import com.nd.commplatform.NdCommplatform;

/**
 * The Jiuhao (91) platform's screens for the game, through the platform's SDK: its pages (the
 * platform, its forum, the user feedback) and its tool bar over the game's screen. Each call answers
 * at once.
 */
public class HSPJiuhao {
	private static final String DOMAIN = "ETC";
	private static final int INVALID_STATE = 4105;

	public static HSPResult enterBBS(Context appContext) {
		return enter(appContext, "bbs");
	}

	public static HSPResult enterPlatform(Context appContext) {
		return enter(appContext, "platform");
	}

	public static HSPResult enterUserFeedback(Context appContext) {
		return enter(appContext, "feedback");
	}

	/** toolBarMode: where the tool bar shows, 0 top left, 1 top right, 2 bottom left, 3 bottom right. */
	public static HSPResult showToolBar(Activity activity, int toolBarMode) {
		if (!NdCommplatform.getInstance().showToolBar(activity, toolBarMode)) {
			return HSPResult.getResult(DOMAIN, INVALID_STATE, "The tool bar has no place " + toolBarMode + ".");
		}
		return HSPResult.getSuccessResult(DOMAIN);
	}

	public static HSPResult hideToolBar(Activity activity, int toolBarMode) {
		if (!NdCommplatform.getInstance().hideToolBar(activity)) {
			return HSPResult.getResult(DOMAIN, INVALID_STATE, "No tool bar shows.");
		}
		return HSPResult.getSuccessResult(DOMAIN);
	}

	private static HSPResult enter(Context context, String page) {
		NdCommplatform.getInstance().enterPage(context, page);
		return HSPResult.getSuccessResult(DOMAIN);
	}
}
