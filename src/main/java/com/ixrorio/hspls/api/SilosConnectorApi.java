package com.ixrorio.hspls.api;

import android.content.Context;

import com.ixrorio.hsp.HSPCore;
import com.ixrorio.hsp.auth.OAuthData;
import com.ixrorio.hsp.auth.login.DefaultMemberResult;
import com.ixrorio.hsp.auth.login.LoginMemberInfo;
import com.ixrorio.hsp.core.HSPServiceDomain;
import com.ixrorio.hsp.ui.ResourceUtil;
import com.ixrorio.hspls.HandleResponse;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.Map;

/**
 * A connector to a login server. It keeps the member of the session (loginInfo); each request
 * returns the server's status in a HandleResponse.
 */
public abstract class SilosConnectorApi {

	/** How the member of the session logged in; loginStatus holds its ordinal. */
	enum LogInStatus {
		Status_NotLogIn, Status_DeviceLogIn, Status_IDPAutoLogIn, Status_IDPLogIn
	}

	/** The session: member, status, type (0 none, 1 device or guest, 3 identity provider), tokens. */
	protected static class LoginInfo {
		public LoginMemberInfo loginMemberInfo;
		public int loginStatus;
		public int loginType;
		public String lastLoginIDPUserID;
		public String oAuthAccessToken;
		public String extraData;
		public String defaultNickname;
	}

	protected final LoginInfo loginInfo = new LoginInfo();
	protected String mServiceDomain;
	protected String mClientId;
	protected int mGameNo;
	protected Context mContext;

	protected SilosConnectorApi() {
		mServiceDomain = HSPServiceDomain.getServiceDomain();
		mGameNo = HSPCore.getInstance().getGameNo();
		mClientId = HSPCore.getInstance().getServerKey();
		mContext = ResourceUtil.getContext();
	}

	public abstract DefaultMemberResult getDefaultMemberResult(boolean wifiUpperCase);

	public abstract HandleResponse guestLogin();

	public abstract void deleteGuestLoginAuthData();

	public abstract boolean hasGuestLoginAuthData();

	public abstract String getSessionAuthData();

	public abstract boolean hasLoginAuthData();

	public abstract HandleResponse idpAutoLogin(Map<String, String> idpDataMap);

	public abstract HandleResponse loginByOAuth(String oAuthProvider, OAuthData oauthData, Map<String, String> idpDataMap);

	public abstract HandleResponse exportByOAuth(String idp, OAuthData data);

	public abstract HandleResponse importByOAuth(String idp, OAuthData data);

	public abstract HandleResponse checkLoginStatus(Map<String, String> idpDataMap);

	public abstract HandleResponse deviceLogin();

	public abstract HandleResponse mapByOAuth(String idp, OAuthData data);

	public abstract HandleResponse logout();

	public abstract HandleResponse withdrawAccount();

	public abstract HandleResponse mappingDeviceToIdp(String oAuthProvider, OAuthData oauthData);

	public abstract HandleResponse resetDevice();

	public abstract HandleResponse releaseDevice();

	public abstract HandleResponse updateLoginStatus(Map<String, String> idpDataMap);

	public abstract String getExtraData();

	public abstract HandleResponse getRecommendLoginType();

	/**
	 * Maps to the provider's account. The protocol has no overwrite flag: the mapping request is
	 * the same whatever overwriteYN says.
	 */
	public HandleResponse mapByOAuth(String idp, OAuthData data, String overwriteYN) {
		return mapByOAuth(idp, data);
	}

	public LoginMemberInfo getLoginMemberInfo() {
		return loginInfo.loginMemberInfo;
	}

	public String getDefaultNickname() {
		return loginInfo.defaultNickname;
	}

	public String getLastLoginId() {
		return loginInfo.lastLoginIDPUserID;
	}

	public String getOAuthAccessToken() {
		return loginInfo.oAuthAccessToken;
	}

	/** Guest for a device or guest login or a guest member, else by the provider of the member. */
	public HSPCore.HSPLoginType getLoginType() {
		if (loginInfo.loginType == 1)
			return HSPCore.HSPLoginType.HSP_LOGIN_TYPE_GUEST;
		if (loginInfo.loginType != 3 || loginInfo.loginMemberInfo == null)
			return HSPCore.HSPLoginType.HSP_LOGIN_TYPE_UNKNOWN;
		String provider = loginInfo.loginMemberInfo.oAuthProvider;
		if ("guest".equals(provider))
			return HSPCore.HSPLoginType.HSP_LOGIN_TYPE_GUEST;
		if ("facebook".equals(provider))
			return HSPCore.HSPLoginType.HSP_LOGIN_TYPE_FACEBOOK;
		if ("google".equals(provider))
			return HSPCore.HSPLoginType.HSP_LOGIN_TYPE_GOOGLE;
		if ("kakao".equals(provider))
			return HSPCore.HSPLoginType.HSP_LOGIN_TYPE_KAKAO;
		if ("toast".equals(provider) || "neid".equals(provider))
			return HSPCore.HSPLoginType.HSP_LOGIN_TYPE_TOAST;
		if ("payco".equals(provider))
			return HSPCore.HSPLoginType.HSP_LOGIN_TYPE_PAYCO;
		if ("gsquare".equals(provider))
			return HSPCore.HSPLoginType.HSP_LOGIN_TYPE_GSQAURE;
		return HSPCore.HSPLoginType.HSP_LOGIN_TYPE_UNKNOWN;
	}

	protected boolean isLoggedIn() {
		return loginInfo.loginMemberInfo != null && loginInfo.loginStatus != LogInStatus.Status_NotLogIn.ordinal();
	}

	/** The response for a request that failed: -2147434495 for a timeout, 9998 without connection, else 61441. */
	protected HandleResponse getErrorMessage(Exception e) {
		HandleResponse response = new HandleResponse();
		if (e instanceof SocketTimeoutException) {
			response.setResultCode(-2147434495);
		} else if (e instanceof IOException) {
			response.setResultCode(9998);
		} else {
			response.setResultCode(61441);
		}
		response.setResultString(String.valueOf(e.getMessage()));
		return response;
	}
}
