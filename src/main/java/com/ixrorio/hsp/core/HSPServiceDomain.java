package com.ixrorio.hsp.core;

import com.ixrorio.hsp.HSPConfiguration;
import com.ixrorio.hsp.auth.lnc.LncInfoManager;
import com.ixrorio.hsp.ui.ResourceUtil;

/**
 * The service domain of the game, as the launching information gives it (null before launching),
 * and the questions the SDK asks about it.
 */
public final class HSPServiceDomain {

	public static final class HSPServiceDomainPermission {
		private HSPServiceDomainPermission() {
		}

		/** Whether stability and BI logs go to Nelo: in every domain. */
		public static boolean sendNeloBi() {
			return true;
		}
	}

	private HSPServiceDomain() {
	}

	public static String getServiceDomain() {
		return LncInfoManager.getServiceDomain();
	}

	private static boolean is(String domain) {
		return domain.equals(getServiceDomain());
	}

	public static boolean isIxrorio() {
		return is("IXRORIO");
	}

	public static boolean isToastGame() {
		return is("TOAST");
	}

	public static boolean isKakaoGame() {
		return is("KAKAO");
	}

	public static boolean isLineGame() {
		return is("LINE");
	}

	public static boolean isNeGame() {
		return is("NEGAME");
	}

	public static boolean isGreeGame() {
		return is("GREE");
	}

	public static boolean isGBGame() {
		return is("GB");
	}

	/** Every global domain: GLOBAL, GLOBAL_CN, GLOBAL_SG and GLOBAL_KR_PR. */
	public static boolean isGlobalGame() {
		String domain = getServiceDomain();
		return domain != null && domain.startsWith("GLOBAL");
	}

	public static boolean isGlobalGameCN() {
		return is("GLOBAL_CN");
	}

	public static boolean isGlobalGameSG() {
		return is("GLOBAL_SG");
	}

	public static boolean isGlobalGameKR_PR() {
		return is("GLOBAL_KR_PR");
	}

	/** Whether the game logs in through this identity provider (configuration HSP_LOGIN_IDP). */
	public static boolean isIdpLogin(String provider) {
		return provider != null
				&& provider.equals(HSPConfiguration.getInstance(ResourceUtil.getContext()).getLoginIdp());
	}
}
