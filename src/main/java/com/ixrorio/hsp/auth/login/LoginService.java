package com.ixrorio.hsp.auth.login;

import android.app.Activity;

import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.auth.OAuthData;
import com.ixrorio.hsp.core.HSPResHandler;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Base for login back-ends, with one instance held statically. The default account and SNS
 * operations return "SERVICEDOMAIN" 4109 until a subclass overrides them.
 */
public abstract class LoginService {

    protected static OAuthData sOAuthData = null;

    protected boolean isLoginProcessing = false;

    static public LoginService getLoginService() {
		// Null until a subclass registers itself with setLoginService.
		return loginService;
	}

	static protected void setLoginService(final LoginService loginService) {
        LoginService.loginService = loginService;
    }

    public static OAuthData getOAuthData() {
        if (sOAuthData == null) {
            return null;
        }
        return sOAuthData;
    }

    private static LoginService loginService;

    /**
     * One static lock object shared across all instances and subclasses.
     */
    protected static Object lock = new Object();

    public abstract void appLogin(Activity activity, final HSPAuthType type, HSPResHandler handler);

    public void appLogin(Activity activity, HSPResHandler handler) {
        appLogin(activity, HSPAuthType.LOGIN, handler);
    }

    public void appMapping(Activity activity, HSPResHandler handler) {
        appLogin(activity, HSPAuthType.MAPPING, handler);
    }

    public enum HSPAuthType {
        LOGIN,
        MAPPING
    }

    public abstract HSPResult login(Activity activity, boolean manualLogin);

    public abstract String getUserId();

    public void waitLoginResult() {
    }

    /**
     * 로그인 인증 처리 중 여부를 설정하는 메소드 입니다.
     * 처리 중에는 suspend 가 비활성화됩니다.
     *
     * @param isProcessing true 면 인증 처리 중.
     */
    public void setIsLoginProcessing(boolean isProcessing) {
        // Suspend is toggled before the flag changes. Calls are not counted, so a single false
        // re-enables suspend after any number of true calls.
        if (isProcessing) {
            HSPLoginService.disableSuspend();
        } else {
            HSPLoginService.enableSuspend();
        }
        isLoginProcessing = isProcessing;
    }

    /**
     * 인증 처리 중인지 확인하기 위한 메소드 입니다.
     *
     * @return true 면 처리 중.
     */
    public boolean isLoginProcessing() {
        return isLoginProcessing;
    }

    /**
     * <p>
     * 1. provider 를 사용하여  인증 호출
     * </p>
     *
     * @param activity       Context 전달.
     * @param oAuthProvider1st 1차 인증 provider
     * @return 사용자 상태 값
     */
    public HSPResult login(final Activity activity, String oAuthProvider1st) {
        // A subclass without provider login returns this fixed result.
        return HSPResult.getResult("SERVICEDOMAIN", 4109);
    }

    /**
     * <p>
     * 1. sns 인증 정보를 이용하여 인증 호출
     * </p>
     *
     * @param activity       Context 전달
     * @param snsProvider    SNS 연동 정보
     * @param silentDataTmp  SNS 기본 연결된 계정 정보
     * @return 사용자 상태 값
     */
    public HSPResult login(final Activity activity, String snsProvider, OAuthData silentDataTmp) {
        return HSPResult.getResult("SERVICEDOMAIN", 4109);
    }

    /**
     * @return 사용자의 상태값
     */
    public HSPResult resetAccount() {
        return HSPResult.getResult("SERVICEDOMAIN", 4109);
    }

    /**
     * @return 사용자 상태 값
     */
    public HSPResult mappingToAccount() {
        return HSPResult.getResult("SERVICEDOMAIN", 4109);
    }

    /**
     * logout api
     *
     * @return 사용자 상태값
     */
    public HSPResult logout() {
        return HSPResult.getResult("SERVICEDOMAIN", 4109);
    }

    /**
     * IDP data api.
     *
     * @return {@link IdpData}
     */
    public IdpData getIdpData() {
        // Null means no IDP data is available.
        return null;
    }

    /**
     * IDP Data 요청 api
     *
     * @param token token
     * @param oAuthData  OAuthData
     * @return {@link IdpData}
     */
    public IdpData getIdpData(String token, OAuthData oAuthData) {
        return null;
    }

    public class IdpData {
        /**
         * Insertion order is kept, and putting the same provider again replaces its user id
         * without moving it.
         */
        private Map<String, String> mIdpDataMap = new LinkedHashMap<String, String>();

        public Map<String, String> getIdpDataMap() {
            return mIdpDataMap;
        }

        /**
         * 결과 코드.
         */
        private int mResultCode = -1;

        /**
         * Stays -1 until setResultCode is called.
         */
        public int getResultCode() {
            return mResultCode;
        }

        public void setResultCode(int resultCode) {
            this.mResultCode = resultCode;
        }

        // Map 에 데이터 저장.
        public void putIdpDataMap(String oAuthProvider, String userId) {
            mIdpDataMap.put(oAuthProvider, userId);
        }
    }
}
