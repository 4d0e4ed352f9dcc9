package com.ixrorio.hsp.auth.lnc;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * The launching information of the game, as the launching server sent it last. It is one JSON
 * object:
 * <pre>
 * status         int, the launching state code (HSPLaunchingState.getResultCode())
 * message        state message shown instead of the SDK's own text (optional)
 * serviceDomain  the game's service domain
 * loginable, playable, toastGame, toastUsBrand, enforcedIdpLogin, holdIdpLogin,
 * rootingDetection, playableOnRootedPhone, hackingDetection, playableOnHackedPhone,
 * bluestackDetection, playableOnBluestackPhone, integrityDetection, playableOnIntegrityPhone,
 * litmusAutoUpdate   booleans
 * lightHouseUrl, maintenanceInfoUrl, greeOAuthProvider   strings
 * maxRankingSize int
 * notice         {"title", "message"} shown once at launch (optional)
 * servers        server addresses by HSPServerName without its prefix ("NOTICE", "IMAGE", ...)
 * webUrls        web URLs by HSPWebName without its prefix ("DOWNLOAD_URL", ...)
 * loginUrls      login page URLs ("toastLoginUrl", "toastLoginUrl_US", "emailIxrorioMappingUrl")
 * idps           per identity provider {"id", "secret", "clientId"}
 * </pre>
 */
public final class LncInfoManager {

	private static JSONObject sInfo = new JSONObject();

	private LncInfoManager() {
	}

	static synchronized void setLaunchingInfo(JSONObject info) {
		sInfo = info;
	}

	private static synchronized JSONObject info() {
		return sInfo;
	}

	private static String string(JSONObject o, String key) {
		return o == null || o.isNull(key) ? null : o.optString(key, null);
	}

	private static boolean flag(String key) {
		return info().optBoolean(key, false);
	}

	public static int getStatus() {
		return info().optInt("status", 0);
	}

	public static String getStateMessage() {
		return string(info(), "message");
	}

	public static String getServiceDomain() {
		return string(info(), "serviceDomain");
	}

	public static int getMaxRankingSize() {
		return info().optInt("maxRankingSize", 0);
	}

	public static JSONObject getNotice() {
		return info().optJSONObject("notice");
	}

	public static String getServerAddress(String name) {
		return string(info().optJSONObject("servers"), name);
	}

	public static String getWebUrl(String name) {
		return string(info().optJSONObject("webUrls"), name);
	}

	public static String getLightHouseUrl() {
		return string(info(), "lightHouseUrl");
	}

	public static String getMaintenanceInfoUrl() {
		return string(info(), "maintenanceInfoUrl");
	}

	public static String getGreeOAuthProvider() {
		return string(info(), "greeOAuthProvider");
	}

	public static String getLoginServerUrl() {
		return getServerAddress("LOGIN");
	}

	public static String getSilosServerUrl() {
		return getServerAddress("SILOS");
	}

	public static String getNeloServerUrl() {
		return getServerAddress("STABILITY_BIP");
	}

	public static String getImageServerUrl() {
		return getServerAddress("IMAGE");
	}

	public static String getImageResizeServerUrl() {
		return getServerAddress("IMAGE_RESIZE");
	}

	public static String getPhotoServerUrl() {
		return getServerAddress("PHOTO");
	}

	public static String getNoticeServerUrl() {
		return getServerAddress("NOTICE");
	}

	public static String getDownloadUrl() {
		return getWebUrl("DOWNLOAD_URL");
	}

	public static String getPunishReasonUrl() {
		return getWebUrl("PUNISH_INFO_URL");
	}

	/** Login page URLs by name; raw, so callers may read it as Map<String, String> or <String, Object>. */
	@SuppressWarnings("rawtypes")
	public static Map getLoginUrlMap() {
		Map<String, Object> map = new HashMap<String, Object>();
		JSONObject urls = info().optJSONObject("loginUrls");
		if (urls != null) {
			for (Iterator<String> it = urls.keys(); it.hasNext();) {
				String key = it.next();
				map.put(key, string(urls, key));
			}
		}
		return map;
	}

	/** The keys of an identity provider, or null when the game has none for it. */
	public static LncIdpInfo getIdpInfo(String idp) {
		JSONObject idps = info().optJSONObject("idps");
		JSONObject o = idps == null ? null : idps.optJSONObject(idp);
		return o == null ? null : new LncIdpInfo(string(o, "id"), string(o, "secret"), string(o, "clientId"));
	}

	public static String getIdpClientId(String idp) {
		LncIdpInfo info = getIdpInfo(idp);
		return info == null ? null : info.getClientId();
	}

	public static boolean isLoginable() {
		return flag("loginable");
	}

	public static boolean isPlayable() {
		return flag("playable");
	}

	public static boolean isToastGame() {
		return flag("toastGame");
	}

	public static boolean isToastUsBrand() {
		return flag("toastUsBrand");
	}

	public static boolean isEnforcedIdpLogin() {
		return flag("enforcedIdpLogin");
	}

	public static boolean isHoldIdpLogin() {
		return flag("holdIdpLogin");
	}

	public static boolean useRootingDetection() {
		return flag("rootingDetection");
	}

	public static boolean isPlayableOnRootedPhone() {
		return flag("playableOnRootedPhone");
	}

	public static boolean useHackingDetection() {
		return flag("hackingDetection");
	}

	public static boolean isPlayableOnHackedPhone() {
		return flag("playableOnHackedPhone");
	}

	public static boolean useBluestackDetection() {
		return flag("bluestackDetection");
	}

	public static boolean isPlayableOnBluestackPhone() {
		return flag("playableOnBluestackPhone");
	}

	public static boolean useIntegrityDetection() {
		return flag("integrityDetection");
	}

	public static boolean isPlayableOnIntegrityPhone() {
		return flag("playableOnIntegrityPhone");
	}

	public static boolean isLitmusAutoUpdate() {
		return flag("litmusAutoUpdate");
	}
}
