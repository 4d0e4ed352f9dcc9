package standin.server;

import org.json.simple.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the launching server: launching.json answers a game's launching information (the
 * format LncInfoManager reads) from the game number, client version and market sent, pointing every
 * server of the game at this process (the login pages at LoginPages) and giving the game keys of its
 * own for each identity provider; getCodeDetailUrl.json answers the page that explains a result
 * code. A game's state (e.g. under inspection), its flags (e.g. the device checks login runs) and
 * its newest and oldest usable client versions are set through the methods here.
 */
public class Launching {

	private final StandInServer mServer;
	private final Map<Integer, Integer> mStatus = new ConcurrentHashMap<Integer, Integer>();
	private final Map<Integer, String> mMessage = new ConcurrentHashMap<Integer, String>();
	private final Map<Integer, Map<String, Boolean>> mFlags = new ConcurrentHashMap<Integer, Map<String, Boolean>>();
	private volatile String mServiceDomain = "STANDARD";

	Launching(StandInServer server) {
		mServer = server;
		server.http("/launching.json", this::launching);
		server.http("/getCodeDetailUrl.json", r -> StandInServer.Reply.text(200,
				mServer.getBaseUrl() + "result/" + Integer.parseInt(r.param("code")) + ".html"));
	}

	/** Gives the game a launching state code and the message that goes with it. */
	public void setStatus(int gameNo, int status, String message) {
		mStatus.put(gameNo, status);
		if (message != null)
			mMessage.put(gameNo, message);
		else
			mMessage.remove(gameNo);
	}

	/** Sets a flag of the game's launching information, e.g. "rootingDetection" (all are false until set). */
	public void setFlag(int gameNo, String name, boolean value) {
		mFlags.computeIfAbsent(gameNo, g -> new ConcurrentHashMap<String, Boolean>()).put(name, value);
	}

	/** The game's launching state code (0 when none was set). */
	public int status(int gameNo) {
		return mStatus.getOrDefault(gameNo, 0);
	}

	public void setServiceDomain(String domain) {
		mServiceDomain = domain;
	}

	@SuppressWarnings("unchecked")
	private StandInServer.Reply launching(StandInServer.Request r) {
		int gameNo = Integer.parseInt(r.param("gameNo"));
		String base = mServer.getBaseUrl();
		int status = status(gameNo);
		JSONObject info = new JSONObject();
		info.put("status", status);
		info.put("message", mMessage.get(gameNo));
		info.put("serviceDomain", mServiceDomain);
		info.put("loginable", status == 0 || status == 3);
		info.put("playable", status == 0 || status == 3);
		info.put("maxRankingSize", 100);
		info.put("maintenanceInfoUrl", base + "maintenance.html?gameNo=" + gameNo);
		info.put("lightHouseUrl", mServer.mashup.getUrl());
		JSONObject servers = new JSONObject();
		for (String name : new String[] { "NOTICE", "GAME_INDICATOR_BIP", "MFS", "CS", "IMAGE", "IMAGE_RESIZE",
				"GAME_PLUS", "STABILITY_BIP", "SILOS", "LOGIN", "GAMESVR", "NOMAD", "RTA_BIP", "PHOTO", "LCS" }) {
			servers.put(name, base + name.toLowerCase());
		}
		servers.put("STABILITY_BIP", mServer.getHostPort());
		info.put("servers", servers);
		JSONObject web = new JSONObject();
		for (String name : new String[] { "PRIVACY_URL", "TERMS_URL", "SMART_TERMS_URL", "DOWNLOAD_URL",
				"SMS_CERT_HELP_URL", "FAQ_URL", "PUNISH_INFO_URL", "MINI_BANNER_URL", "WEB_CS_URL", "GAME_REDIRECTION",
				"WEBUIBASE" }) {
			web.put(name, base + "web/" + name.toLowerCase() + ".html?gameNo=" + gameNo + "&market=" + r.param("market"));
		}
		info.put("webUrls", web);
		info.putAll(mFlags.getOrDefault(gameNo, Map.of()));
		JSONObject loginUrls = new JSONObject();
		loginUrls.put("toastLoginUrl", base + "toast/");
		loginUrls.put("toastLoginUrl_US", base + "toast/us/");
		loginUrls.put("emailIxrorioMappingUrl", base + "login/hsp/mappingEmail.nhn");
		info.put("loginUrls", loginUrls);
		JSONObject idps = new JSONObject();
		for (String idp : LoginPages.IDPS) {
			JSONObject keys = new JSONObject();
			keys.put("id", idp + "-key-" + gameNo);
			keys.put("secret", idp + "-secret-" + gameNo);
			keys.put("clientId", idp + "-client-" + gameNo);
			idps.put(idp, keys);
		}
		info.put("idps", idps);
		return StandInServer.Reply.json(info.toJSONString());
	}
}
