package standin.server;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import org.json.simple.JSONObject;

import standin.server.StandInServer.Reply;

/**
 * Stand-in for the login web server and the Toast login server: the plain HTML pages the SDK opens in
 * its web screens. The login server (servers.LOGIN + "/hsp/...") welcomes a new player, signs an
 * account in (login, mapping), moves a guest account to the device and shows the terms to agree to;
 * each page ends by loading the SDK's own link (HSPLSP://ProcessCompletionFor...), carrying the Toast
 * token of the account signed in to (provider=toast, access_token, access_token_secret, expires_in).
 * The Toast login server (loginUrls.toastLoginUrl) signs an account of an identity provider (snsCd)
 * in and ends on a URL carrying the token; tokenLogin.nhn turns a token of Facebook or Google into a
 * Toast token, as JSON or as that redirect. There are no passwords: an account is its id. The
 * game's web pages (webUrls) are plain pages with a link that closes the screen.
 */
public class LoginPages {

	/** The identity providers the games have keys for. */
	public static final String[] IDPS = { "toast", "ixrorio", "neid", "facebook", "google", "twitter" };

	private final StandInServer mServer;

	LoginPages(StandInServer server) {
		mServer = server;
		server.http("/login/hsp/", this::login);
		server.http("/toast/", this::toast);
		server.http("/web/", r -> Reply.html(page(r.path.substring(5), "This is the page " + r.path.substring(5)
				+ " of game " + r.param("gameNo") + ".", link("HSP://closeView", "Close"))));
	}

	private Reply login(StandInServer.Request r) {
		String name = r.path.substring("/login/hsp/".length());
		switch (name) {
		case "welcome2.nhn":
		case "welcometop.nhn":
			return Reply.html(page("Welcome", "Welcome to " + r.param("gid") + ". Play as a guest, or log in with your account.",
					link("HSPLSP://ProcessCompletionForGuestLogin", "Play as a guest"),
					link("login.nhn?gid=" + encode(r.param("gid")), "Log in with your account")));
		case "login.nhn":
			return Reply.html(page("Log in", "Log in to " + r.param("gid") + " with your account.",
					signIn("signin.nhn", "HSPLSP://ProcessCompletionForIDPLogin", decode(r.param("id")), "Log in")));
		case "mappingDeviceToHID.nhn":
		case "co.nhn":
		case "mappingEmail.nhn":
			return Reply.html(page("Link your account", "Link the game of " + decode(r.param("malias"))
					+ " to your account, to play it on any device.",
					signIn("signin.nhn", "HSPLSP://ProcessCompletionForMappingDeviceToIDPID", "", "Link")));
		case "signin.nhn":
			if (r.param("id") == null || r.param("id").isEmpty())
				return Reply.html(page("Log in", "Enter your id.", signIn("signin.nhn", r.param("next"), "", "Log in")));
			return Reply.redirect(r.param("next") + "?provider=toast&" + token("neid", r.param("id")));
		case "input.nhn":
			return Reply.html(page("Change member", "Your member number is " + r.param("currentsno")
					+ ". Enter the member number of the guest account to play on this device.",
					"<form action=\"changeMemberNo.nhn\">" + hidden("currentsno", r.param("currentsno"))
							+ hidden("devicekey", r.param("devicekey")) + hidden("ticket", r.param("ticket"))
							+ "<input name=\"sno\" value=\"\"><button>Continue</button></form>"));
		case "changeMemberNo.nhn":
			String error;
			try {
				error = mServer.accounts.changeGuest(r.param("ticket").substring(r.param("ticket").lastIndexOf('^') + 1),
						Long.parseLong(r.param("currentsno")), r.param("devicekey"), Long.parseLong(r.param("sno")));
			} catch (NumberFormatException e) {
				error = "Enter a member number.";
			}
			return error == null ? Reply.redirect("HSPLSP://ProcessCompletionForGuestLogin")
					: Reply.html(page("Change member", error, link("HSP://closeView", "Close")));
		case "agree.nhn":
			return Reply.html(page("Terms", "Please agree to the terms of use of " + r.param("gid") + ".",
					link("HSPLSP://ProcessCompletionForAgree", "Agree"), link("HSP://closeView", "Not now")));
		default:
			return Reply.text(404, "no page " + name);
		}
	}

	@SuppressWarnings("unchecked")
	private Reply toast(StandInServer.Request r) {
		String name = r.path.substring(r.path.lastIndexOf('/') + 1);
		switch (name) {
		case "login.nhn":
			return Reply.html(page("Log in", "Log in with your " + r.param("snsCd") + " account.",
					"<form action=\"signin.nhn\">" + hidden("snsCd", r.param("snsCd"))
							+ "<input name=\"id\" value=\"\"><button>Log in</button></form>"));
		case "signin.nhn":
			return Reply.redirect("done?" + token(r.param("snsCd"), r.param("id")));
		case "done":
			return Reply.html(page("Logged in", "You are logged in."));
		case "tokenLogin.nhn":
			String sns = r.param("snsCd");
			String snsToken = r.param("snsToken");
			JSONObject answer = new JSONObject();
			if (snsToken == null || snsToken.indexOf(':') < 1 || r.param("snsClientId") == null
					|| !r.param("snsClientId").startsWith(sns + "-key-")) {
				answer.put("errorType", "invalidToken");
			} else {
				// The stand-ins make a token from the account it is for and a random part.
				String token = token(sns, snsToken.substring(0, snsToken.indexOf(':')));
				if (!"JSON".equals(r.param("returnType")))
					return Reply.redirect("done?" + token);
				answer.put("errorType", "success");
				for (String pair : token.split("&"))
					answer.put(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
			}
			return Reply.json(answer.toJSONString());
		default:
			return Reply.text(404, "no page " + name);
		}
	}

	/** The query of a new Toast token for the account. */
	private String token(String provider, String id) {
		String token = mServer.accounts.issueToastToken(provider, id);
		return "access_token=" + token + "&access_token_secret=" + token.hashCode() + "&expires_in=3600";
	}

	private static String page(String title, String text, String... parts) {
		return "<html><head><title>" + escape(title) + "</title></head><body><p>" + escape(text) + "</p>"
				+ String.join("", parts) + "</body></html>";
	}

	private static String link(String href, String text) {
		return "<a href=\"" + escape(href) + "\">" + escape(text) + "</a>";
	}

	private static String hidden(String name, String value) {
		return "<input type=\"hidden\" name=\"" + name + "\" value=\"" + escape(value) + "\">";
	}

	private static String signIn(String action, String next, String id, String button) {
		return "<form action=\"" + action + "\">" + hidden("next", next) + "<input name=\"id\" value=\"" + escape(id)
				+ "\"><button>" + escape(button) + "</button></form>";
	}

	/** The SDK sends ids Base64-encoded; "" for none. */
	private static String decode(String base64) {
		return base64 == null ? "" : new String(Base64.getDecoder().decode(base64), StandardCharsets.UTF_8);
	}

	private static String encode(String value) {
		return URLEncoder.encode(String.valueOf(value), StandardCharsets.UTF_8);
	}

	private static String escape(String s) {
		return String.valueOf(s).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}
