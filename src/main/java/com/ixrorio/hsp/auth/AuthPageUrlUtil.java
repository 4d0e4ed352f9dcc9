/*
 * Builds the addresses of the login server's web pages (agreement, identity check, login, welcome,
 * device and email mapping, member-number change) and of outside identity-provider login pages.
 * Most of them start from LncInfoManager.getLoginServerUrl and append the game id from HSPCore.
 * The email mapping and Toast pages start instead from entries of LncInfoManager.getLoginUrlMap.
 * Pages that prefill the user add the last login id in the form produced by getLastLoginId and
 * leave the id parameter out when none is stored. Every builder logs its result except the
 * member-number change page, which carries the session ticket.
 */
package com.ixrorio.hsp.auth;

import android.text.TextUtils;
import android.util.Base64;

import com.ixrorio.hsp.HSPCore;
import com.ixrorio.hsp.auth.lnc.LncInfoManager;
import com.ixrorio.hsp.auth.login.HSPLoginService;
import com.ixrorio.hsp.core.HSPServiceDomain;
import com.ixrorio.hsp.core.HSPVersion;
import com.ixrorio.hsp.ui.ResourceUtil;
import com.ixrorio.hsp.util.DeviceInfoUtil;
import com.ixrorio.hsp.util.HSPLocaleUtil;
import com.ixrorio.hsp.util.Log;
import com.ixrorio.hsp.util.StringUtil;
import com.ixrorio.hspls.api.GuestLoginDataManager;

import java.util.Map;

/**
 * 인증페이지 URL을 구하는 모듈
 */
public final class AuthPageUrlUtil {

	private static final String TAG = "AuthPageUrlUtil";
	
	/** 생성자는 허용하지 않는다. */
	private AuthPageUrlUtil() {
	}
	
	/**
	 * 약관동의 페이지의 URL을 반환한다.
	 */
	public static String getAgreementPageUrl() {		
		// The game id is appended without URL encoding here, while the mapping pages encode it.
		String url = LncInfoManager.getLoginServerUrl() + "/hsp/agree.nhn?gid=" + HSPCore.getInstance().getGameID();
		
		String lastLoginId = getLastLoginId();
		if( !StringUtil.isEmpty( lastLoginId ) ) {
			url += "&id=" + lastLoginId;
		}
		
		Log.d(TAG, "getAgreementPageUrl: " + url);
		
		return url;
	}
	
	/**
	 * 본인인증 페이지의 URL을 반환한다.
	 */
	public static String getAuthIndentityPageUrl() {
		// This page sends no game id; m=loginform is a fixed value.
		String url = LncInfoManager.getLoginServerUrl() + "/hsp/authIdentity.nhn?m=loginform";
		
		String lastLoginId = getLastLoginId();
		if( !StringUtil.isEmpty( lastLoginId ) ) {
			url += "&id=" + lastLoginId;
		}
		
		Log.d(TAG, "getAuthIndentityPage: " + url);		
		
		return url;
	}
	
	/**
	 * 회원번호 변경 페이지의 URL을 반환한다.
	 */
	public static String getChangeMemberNoPageUrl() {
		// The query is built in order: gid, then pver, then the member-specific block below.
		StringBuffer sb = new StringBuffer(LncInfoManager.getLoginServerUrl()) ;
		sb.append("/hsp/input.nhn?");
		sb.append("gid=").append(HSPCore.getInstance().getGameID());

		sb.append("&pver=").append(HSPVersion.getHSPPlatformVersion());
		
		String deviceKey = "";
		// devicekey stays empty unless a guest login UUID has been stored, in which case the value
		// from loadGuestLoginUUIDNeo is used.
		if(GuestLoginDataManager.hasGuestLoginUUID()) {
			deviceKey = GuestLoginDataManager.loadGuestLoginUUIDNeo();
		}else {
			deviceKey = "";
		}
		// Only the ticket goes through URL encoding; the member number, device key and UDID are
		// appended as they are.
		sb.append(new StringBuffer("&currentsno=").append(HSPCore.getInstance().getMemberNo())
						.append("&devicekey=").append(deviceKey)
				        .append("&deviceidentifier=").append(DeviceInfoUtil.getUdid(ResourceUtil.getContext()))
						.append("&ticket=").append(StringUtil.getUrlEncodedString((HSPCore.getInstance().getTicket())))
				        );
		
		// URL contains the login ticket, so it is not logged
		Log.d(TAG, "getChangeMemberNoPageUrl");        
		return sb.toString();
	}

	
	/**
	 * Returns null for a missing or empty id so that callers drop the id parameter; otherwise,
	 * e.g. the id "ab" becomes the Base64 text "YWI=", which is then passed through
	 * StringUtil.getUrlEncodedString.
	 */
	private static String getLastLoginId() {
		String lastLoginId = HSPLoginService.getLastLoginId();
		if( TextUtils.isEmpty( lastLoginId ) ) {
			return null;
		}else{
			// getBytes uses the platform default charset, and NO_WRAP keeps line breaks out of the
			// query value.
			return StringUtil.getUrlEncodedString(Base64.encodeToString(lastLoginId.getBytes(), Base64.NO_WRAP));
		}
	}
	
	/**
	 * 로그인 페이지의 URL을 반환한다.
	 */
	public static String getLoginPageUrl() {
		String url = LncInfoManager.getLoginServerUrl() + "/hsp/login.nhn?gid=" + HSPCore.getInstance().getGameID();
		
		String lastLoginId = getLastLoginId();
		if( !StringUtil.isEmpty( lastLoginId ) ) {
			url += "&id=" + lastLoginId;
		}
		// readonly=N is always added, after the optional id.
		url += "&readonly=N";
		
		Log.d(TAG, "getLoginPageUrl: " + url);
		
		return url;
	}

	/**
	 * 로그인 페이지의 URL을 반환한다.
	 */
	public static String getLoginPageUrl(String idtype) {
		// Any idtype other than "ixrorio" or "naver" yields an empty string.
		String url = "";
		if("ixrorio".equals(idtype))
		{
			url=getLoginPageUrl();
		}
		else if("naver".equals(idtype))
		{
			// This address uses neither the login server nor the game id; only its redirect_uri is
			// URL-encoded.
			url = "https://nid.naver.com/oauth2.0/authorize?"
					+ "client_id=YOUR_NAVER_CLIENT_ID&response_type=code&redirect_uri="
					+ StringUtil.getUrlEncodedString("http://eos.game.example/api/psCheckNaver.nhn")
					+ "&state=absced";
		}
		Log.d(TAG, "getLoginPageUrl: " + url);
		
		return url;
	}
	
	/**
	 * 이메일 매핑(추가인증) 페이지의 URL을 반환한다.
	 */
	public static String getMappingEmailPageUrl(String email) {
		String url = (String)LncInfoManager.getLoginUrlMap().get("emailIxrorioMappingUrl") ;
		// email must be non-null because getBytes is called on it; its Base64 form is sent
		// URL-encoded as malias.
		String macAddress = Base64.encodeToString(email.getBytes(), Base64.NO_WRAP);
		
		url += "?gbnUI=2012&malias="+StringUtil.getUrlEncodedString(macAddress)
		              +"&gid="+StringUtil.getUrlEncodedString(HSPCore.getInstance().getGameID());
		Log.d(TAG, "getMappingEmailPageUrl: " + url);
		
		return url;
	}
	/**
	 * 닉네임을 이용하여 기기 단말을 매핑하는(추가하는) 페이지의 URL을 반환한다.
	 */
	public static String getMappingPageUrl(String nickname) {
		String url = null;
		
		String prefixUrl = LncInfoManager.getLoginServerUrl();
		// Returns null without building anything when no login server address is known.
		if( StringUtil.isEmpty( prefixUrl ) ) {
			return url;
		}
		
			// 닉네임을 Base64 인코딩한 값을 URL 인코딩하여 전달한다.
			String encodedNickname = "";
			// A null or empty nickname sends an empty malias.
			if(!StringUtil.isEmpty(nickname)){
				encodedNickname = Base64.encodeToString(nickname.getBytes(), Base64.NO_WRAP);
			}
			Log.d(TAG, "Nickname : " +encodedNickname);
			
        	// Ixrorio in Japan uses a different page and also sends the platform version.
        	if(HSPServiceDomain.isIxrorio() && HSPLocaleUtil.isJapan()){
        		// The Japan page adds pver after gid, while the default mappingDeviceToHID page
        		// sends only gbnUI, malias and gid.
        		url = prefixUrl + "/hsp/co.nhn?gbnUI=2012&malias="+StringUtil.getUrlEncodedString(encodedNickname)
        	            +"&gid="+StringUtil.getUrlEncodedString(HSPCore.getInstance().getGameID())
        	            +"&pver="+HSPVersion.getHSPPlatformVersion();
        	}else {
        		url = prefixUrl + "/hsp/mappingDeviceToHID.nhn?gbnUI=2012&malias="+StringUtil.getUrlEncodedString(encodedNickname)
        	            +"&gid="+StringUtil.getUrlEncodedString(HSPCore.getInstance().getGameID());
        	}
		
		Log.d(TAG, "getMappingPageUrl: " + url);
		
		return url;
	}
	
	/**
	 * 환영페이지의 URL을 반환한다.
	 */
	public static String getNeoWelcomePageUrl() {

		// Unlike getWelcomePageUrl, this targets welcometop.nhn and also sends the platform
		// version.
		String url = LncInfoManager.getLoginServerUrl() + "/hsp/welcometop.nhn?gid=" + HSPCore.getInstance().getGameID() + "&pver=" + HSPVersion.getHSPPlatformVersion();
				
		String lastLoginId = getLastLoginId();
		if( !StringUtil.isEmpty( lastLoginId ) ) {
			url += "&id=" + lastLoginId;
		}
		Log.d(TAG, "getWelcomePageUrl: " + url);
		
		return url;
	}
	
	/**
	 * 토스트 로그인 페이지 URL을 반환한다.
	 */
	public static String getToastLoginPageUrl(String snsCd) {
	    
		Map<String, Object> loginUrlMap = LncInfoManager.getLoginUrlMap();
		String toastLoginPageUrl = (String)loginUrlMap.get("toastLoginUrl");
		// The US brand replaces the base with the toastLoginUrl_US entry; each branch then appends
		// login.nhn with no separator, so any slash must come from the stored base.
		if(LncInfoManager.isToastUsBrand()){
			toastLoginPageUrl = (String)loginUrlMap.get("toastLoginUrl_US");
		}
		String url = "";
		// An unrecognised snsCd, including null, fails every equals check and returns an empty
		// string.
		if("ixrorio".equals(snsCd))
		{

			url = toastLoginPageUrl + "login.nhn";
			url += "?snsCd=ixrorio&clientId="+LncInfoManager.getIdpClientId(snsCd)+"&clientType=OAUTH&svcUrl=&viewType=mobile_app";
				
		}
		else if("neid".equals(snsCd))
		{
			 // "neid" borrows the client id of "toast" or "ixrorio", depending on the service
			 // domain, instead of its own.
			 if(HSPServiceDomain.isToastGame()) {
				url = toastLoginPageUrl + "login.nhn";
					url += "?snsCd=neid&clientId="+LncInfoManager.getIdpClientId("toast")+"&clientType=OAUTH&svcUrl=&viewType=mobile_app";
			 }else {
					url = toastLoginPageUrl + "login.nhn";
					url += "?snsCd=neid&clientId="+LncInfoManager.getIdpClientId("ixrorio")+"&clientType=OAUTH&svcUrl=&viewType=mobile_app";
			 }
		}
		else if("facebook".equals(snsCd))
		{

			url = toastLoginPageUrl + "login.nhn";
				// Facebook and Google request viewType=mobile. Ixrorio and neid request
				// mobile_app.
				url += "?snsCd=facebook&clientId="+LncInfoManager.getIdpClientId(snsCd)+"&clientType=OAUTH&svcUrl=&viewType=mobile";
		}
		else if("google".equals(snsCd))
		{
				url = toastLoginPageUrl + "login.nhn";
				url += "?snsCd=google&clientId="+LncInfoManager.getIdpClientId(snsCd)+"&clientType=OAUTH&svcUrl=&viewType=mobile";
		}
		
		Log.d(TAG, "getToastLoginPageUrl: " + url);
		
		return url;
	}
	
	/**
	 * 환영페이지의 URL을 반환한다.
	 */
	public static String getWelcomePageUrl() {
		// Uses the same pattern as the agreement page, but for welcome2.nhn and without the
		// platform version.
		String url = LncInfoManager.getLoginServerUrl() + "/hsp/welcome2.nhn?gid=" + HSPCore.getInstance().getGameID();
		
		String lastLoginId = getLastLoginId();
		if( !StringUtil.isEmpty( lastLoginId ) ) {
			url += "&id=" + lastLoginId;
		}
		Log.d(TAG, "getWelcomePageUrl: " + url);
		
		return url;
	}

}
