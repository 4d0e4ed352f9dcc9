/*
 * Reads the game's service properties out of the launching information that LncInfoManager holds,
 * on each call, so a getter reflects whatever was loaded last. Enum constants become lookup keys
 * by dropping their prefix. loadServiceProperties fetches that information again on a pool thread
 * and reports the result on the UI thread.
 */
package com.ixrorio.hsp;

import com.ixrorio.hsp.auth.lnc.HSPLaunchingService;
import com.ixrorio.hsp.auth.lnc.LncInfoManager;
import com.ixrorio.hsp.core.HSPThreadPoolManager;
import com.ixrorio.hsp.ui.UiThreadUtil;

/**
 * The game's service properties, read from the launching information: launching state, ranking
 * size, server addresses and web URLs.
 */
public class HSPServiceProperties {

	public interface HSPLoadServicePropertiesCB {
		void onServicePropertiesLoad(HSPResult result);
	}

	/** Launching states with the codes the launching server sends. */
	public enum HSPLaunchingState {
		/**
		 * The codes are not contiguous: 7, 9 and 11 to 90 have no state, so fromCode turns them
		 * into HSP_LAUNCHINGSTATE_INTERNAL_ERROR.
		 */
		HSP_LAUNCHINGSTATE_OK(0), HSP_LAUNCHINGSTATE_GAME_INFO_FAIL(1), HSP_LAUNCHINGSTATE_CLIENT_VERSION_FAIL(2), HSP_LAUNCHINGSTATE_CLIENT_LATESET_VERSION_EXIST(3), HSP_LAUNCHINGSTATE_IXRORIO_INSPECTION(4), HSP_LAUNCHINGSTATE_SERVICE_CLOSED(5), HSP_LAUNCHINGSTATE_RESOURCE_UPDATE_FAIL(6), HSP_LAUNCHINGSTATE_GAME_INSPECTION(8), HSP_LAUNCHINGSTATE_PLATFORM_INSPECTION(10), HSP_LAUNCHINGSTATE_BLOCKED_DEVICE(91), HSP_LAUNCHINGSTATE_NOT_USABLE_DEVICE(92), HSP_LAUNCHINGSTATE_INTERNAL_ERROR(99), HSP_LAUNCHINGSTATE_ACCESS_DENIED(255);

		private final int mResultCode;

		HSPLaunchingState(int resultCode) {
			mResultCode = resultCode;
		}

		public int getResultCode() {
			return mResultCode;
		}

		/** The state of a code; an unknown code is an internal error. */
		static HSPLaunchingState fromCode(int code) {
			// A linear scan over all constants. For example, code 8 matches
			// HSP_LAUNCHINGSTATE_GAME_INSPECTION, while code 7 matches nothing and falls through
			// to the default below.
			for (HSPLaunchingState state : values()) {
				if (state.mResultCode == code)
					return state;
			}
			return HSP_LAUNCHINGSTATE_INTERNAL_ERROR;
		}
	}

	public enum HSPServerName {
		HSP_SERVERNAME_NOTICE, HSP_SERVERNAME_GAME_INDICATOR_BIP, HSP_SERVERNAME_MFS, HSP_SERVERNAME_CS, HSP_SERVERNAME_IMAGE, HSP_SERVERNAME_IMAGE_RESIZE, HSP_SERVERNAME_GAME_PLUS, HSP_SERVERNAME_STABILITY_BIP, HSP_SERVERNAME_SILOS, HSP_SERVERNAME_LOGIN, HSP_SERVERNAME_GAMESVR, HSP_SERVERNAME_NOMAD, HSP_SERVERNAME_RTA_BIP, HSP_SERVERNAME_PHOTO, HSP_SERVERNAME_LCS
	}

	public enum HSPWebName {
		HSP_WEBNAME_PRIVACY_URL, HSP_WEBNAME_TERMS_URL, HSP_WEBNAME_SMART_TERMS_URL, HSP_WEBNAME_DOWNLOAD_URL, HSP_WEBNAME_SMS_CERT_HELP_URL, HSP_WEBNAME_FAQ_URL, HSP_WEBNAME_PUNISH_INFO_URL, HSP_WEBNAME_MINI_BANNER_URL, HSP_WEBNAME_WEB_CS_URL, HSP_WEBNAME_GAME_REDIRECTION, HSP_WEBNAME_WEBUIBASE
	}

	HSPServiceProperties() {
	}

	public HSPLaunchingState getLaunchingState() {
		return HSPLaunchingState.fromCode(LncInfoManager.getStatus());
	}

	public int getMaxRankingSize() {
		return LncInfoManager.getMaxRankingSize();
	}

	public String getServerAddress(HSPServerName name) {
		// The key is the constant's name without "HSP_SERVERNAME_", e.g. HSP_SERVERNAME_PHOTO
		// looks up "PHOTO". Renaming a constant therefore changes the key that is looked up.
		return LncInfoManager.getServerAddress(name.name().substring("HSP_SERVERNAME_".length()));
	}

	public String getWebURL(HSPWebName name) {
		// The same prefix stripping applies here: HSP_WEBNAME_FAQ_URL looks up "FAQ_URL".
		return LncInfoManager.getWebUrl(name.name().substring("HSP_WEBNAME_".length()));
	}

	/**
	 * Fetches the launching information again; the callback gets the result on the UI thread
	 * (4097 "SERVICEPROPERTIES" when it could not be had).
	 */
	public void loadServiceProperties(final HSPLoadServicePropertiesCB callback) {
		HSPThreadPoolManager.execute(new Runnable() {
			public void run() {
				// This runs on a pool thread, and only the finished result is posted to the UI
				// thread, so the callback never runs on the pool thread.
				final HSPResult result = HSPLaunchingService.getLaunchingInfoMap(true)
						? HSPResult.getSuccessResult("SERVICEPROPERTIES")
						: HSPResult.getResult("SERVICEPROPERTIES", 4097);
				UiThreadUtil.runOnUiThread(new Runnable() {
					public void run() {
						callback.onServicePropertiesLoad(result);
					}
				});
			}
		});
	}
}
