package standin.server;

import com.ixrorio.hsp.xdr.hsp13.request.ReqGetReleasedGameClient3ByGameNo;
import com.ixrorio.hsp.xdr.hsp13.response.AnsGetReleasedGameClient3ByGameNo;
import com.ixrorio.hsp.xdr.hsp13.response.GameClient3;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * Stand-in for the game server's own data, in memory: the catalogue of released game clients, each
 * member's play logs (written at each login), game mail, achievements, member key/value data and
 * the items waiting for delivery. The catalogue, achievements and items are set up through the
 * public methods here, as an operator would; everything else changes only by the requests.
 */
@SuppressWarnings("unchecked")
public class Games {

	/** Status of a request naming a member, mail, achievement or delivery that the member has not. */
	public static final int NOT_FOUND = 404;

	private static final class PlayLog {
		final long logNo;
		final long firstPlayed;
		long lastPlayed;

		PlayLog(long logNo, long now) {
			this.logNo = logNo;
			this.firstPlayed = now;
			this.lastPlayed = now;
		}
	}

	private static final class Mail {
		long mailNo, sender, receiver, sent, received;
		int gameNo, contentType;
		String content, reserved;
		boolean removedBySender, removedByReceiver;
	}

	private final StandInServer mServer;
	private final Map<Integer, List<GameClient3>> mClients = new TreeMap<Integer, List<GameClient3>>();
	private final Map<String, PlayLog> mPlayLogs = new HashMap<String, PlayLog>();
	private final List<Mail> mMails = new ArrayList<Mail>();
	private final Map<Integer, Map<String, JSONObject>> mAchievements = new HashMap<Integer, Map<String, JSONObject>>();
	private final Map<String, Set<String>> mAchieved = new HashMap<String, Set<String>>();
	private final Map<String, Set<String>> mUnnotified = new HashMap<String, Set<String>>();
	private final Map<String, Map<String, String>> mMemberData = new HashMap<String, Map<String, String>>();
	private final Map<String, List<JSONObject>> mPendingItems = new HashMap<String, List<JSONObject>>();
	private final Map<Long, Object[]> mDeliveries = new HashMap<Long, Object[]>();
	private long mNextNo = 1;

	Games(StandInServer server) {
		mServer = server;
		server.accounts.addLoginListener(this::played);
		server.mashup.route(ReqGetReleasedGameClient3ByGameNo.nMsgID, ReqGetReleasedGameClient3ByGameNo::new,
				this::releasedClients);
		server.game("game/loadGames", this::loadGames);
		server.game("gameLog/loadGameLogs", this::loadGameLogs);
		server.game("gameMail/sendGameMail", this::sendGameMail);
		server.game("gameMail/loadGameMails", this::loadGameMails);
		server.game("gameMail/queryNewGameMailCount", this::queryNewGameMailCount);
		server.game("gameMail/modifyGameMail", this::modifyGameMail);
		server.game("gameMail/removeGameMail", this::removeGameMail);
		server.game("achievement/loadAchievements", this::loadAchievements);
		server.game("achievement/loadAchievedInfo", this::loadAchievedInfo);
		server.game("achievement/reportAchievement", this::reportAchievement);
		server.game("memberData/saveMemberData", this::saveMemberData);
		server.game("memberData/loadMemberData", this::loadMemberData);
		server.game("memberData/removeMemberData", this::removeMemberData);
		server.game("itemDelivery/requestItemDelivery", this::requestItemDelivery);
		server.game("itemDelivery/finishItemDelivery", this::finishItemDelivery);
	}

	/** Releases the game's client for an OS ("ANDROID", "IOS"), replacing that OS's earlier one. */
	public synchronized void release(int gameNo, String gameID, String gameName, String osType, String bundleID) {
		GameClient3 client = new GameClient3();
		client.gameNo = gameNo;
		client.gameID = gameID;
		client.gameName = gameName;
		client.osType = osType;
		client.bundleID = bundleID;
		client.customURL = gameID + "://";
		List<GameClient3> clients = mClients.computeIfAbsent(gameNo, k -> new ArrayList<GameClient3>());
		clients.removeIf(c -> c.osType.equals(osType));
		clients.add(client);
	}

	/** Makes the member the game's administrator. */
	public synchronized void setAdmin(int gameNo, long memberNo) {
		for (GameClient3 client : mClients.getOrDefault(gameNo, new ArrayList<GameClient3>()))
			client.adminMemberNo = memberNo;
	}

	/** Adds an achievement to the game. */
	public synchronized void addAchievement(int gameNo, String achievementID, String title, String detail, int score) {
		JSONObject achievement = new JSONObject();
		achievement.put("achievementID", achievementID);
		achievement.put("title", title);
		achievement.put("detail", detail);
		achievement.put("score", score);
		mAchievements.computeIfAbsent(gameNo, k -> new LinkedHashMap<String, JSONObject>()).put(achievementID,
				achievement);
	}

	/** Gives the member an item in the game, to be delivered; returns the item's sequence number. */
	public synchronized long giveItem(int gameNo, long memberNo, String itemId, int quantity, String storeId,
			long sentMemberNo) {
		JSONObject item = new JSONObject();
		item.put("itemSequence", mNextNo++);
		item.put("itemId", itemId);
		item.put("quantity", quantity);
		item.put("storeId", storeId);
		item.put("sentMemberNo", sentMemberNo);
		mPendingItems.computeIfAbsent(key(gameNo, memberNo), k -> new ArrayList<JSONObject>()).add(item);
		return (Long) item.get("itemSequence");
	}

	private static String key(Object gameNo, long memberNo) {
		return gameNo + "/" + memberNo;
	}

	private static int gameNo(JSONObject body) {
		return ((Number) body.get("gameNo")).intValue();
	}

	private static JSONObject status(int status, String message) {
		JSONObject answer = new JSONObject();
		answer.put("status", status);
		answer.put("message", message);
		return answer;
	}

	private synchronized void played(Accounts.Member member, int gameNo) {
		long now = System.currentTimeMillis();
		PlayLog log = mPlayLogs.get(key(gameNo, member.memberNo));
		if (log == null)
			mPlayLogs.put(key(gameNo, member.memberNo), new PlayLog(mNextNo++, now));
		else
			log.lastPlayed = now;
	}

	/** The game's client as the server answers it: the catalogue entry and its current state. */
	private GameClient3 answered(GameClient3 client) {
		GameClient3 copy = new GameClient3();
		copy.gameNo = client.gameNo;
		copy.gameID = client.gameID;
		copy.gameName = client.gameName;
		copy.osType = client.osType;
		copy.bundleID = client.bundleID;
		copy.adminMemberNo = client.adminMemberNo;
		copy.customURL = client.customURL;
		copy.gameIconURL = mServer.getBaseUrl() + "image/game/" + client.gameNo + ".png";
		copy.redirectionURL = mServer.getBaseUrl() + "web/game_redirection.html?gameNo=" + client.gameNo;
		copy.statusCode = String.valueOf(mServer.launching.status(client.gameNo));
		return copy;
	}

	private synchronized AnsGetReleasedGameClient3ByGameNo releasedClients(ReqGetReleasedGameClient3ByGameNo req) {
		AnsGetReleasedGameClient3ByGameNo ans = new AnsGetReleasedGameClient3ByGameNo();
		if (mServer.accounts.byTicket(req.header.ticket) == null)
			return Mashup.status(ans, Accounts.INVALID_TOKEN);
		for (GameClient3 client : mClients.getOrDefault(req.gameNo, new ArrayList<GameClient3>()))
			ans.gameClientList.add(answered(client));
		return Mashup.ok(ans);
	}

	/** A page of the games by number, each its Android client, else its first. */
	private synchronized JSONObject loadGames(Accounts.Member member, JSONObject body) {
		JSONArray games = new JSONArray();
		long offset = (Long) body.get("offset"), limit = (Long) body.get("limit");
		for (List<GameClient3> clients : mClients.values()) {
			GameClient3 chosen = clients.get(0);
			for (GameClient3 client : clients) {
				if (client.osType.equals("ANDROID"))
					chosen = client;
			}
			if (offset-- > 0 || games.size() >= limit)
				continue;
			GameClient3 client = answered(chosen);
			JSONObject game = new JSONObject();
			game.put("gameNo", client.gameNo);
			game.put("gameID", client.gameID);
			game.put("gameName", client.gameName);
			game.put("osType", client.osType);
			game.put("bundleID", client.bundleID);
			game.put("gameIconURL", client.gameIconURL);
			game.put("adminMemberNo", client.adminMemberNo);
			game.put("customURL", client.customURL);
			game.put("redirectionURL", client.redirectionURL);
			game.put("statusCode", client.statusCode);
			games.add(game);
		}
		JSONObject answer = new JSONObject();
		answer.put("games", games);
		return answer;
	}

	/** The member's logs of the games asked for, numbered logNoFrom or more. */
	private synchronized JSONObject loadGameLogs(Accounts.Member member, JSONObject body) {
		JSONArray logs = new JSONArray();
		for (Object gameNo : (JSONArray) body.get("gameNos")) {
			PlayLog log = mPlayLogs.get(key(gameNo, member.memberNo));
			if (log == null || log.logNo < (Long) body.get("logNoFrom"))
				continue;
			JSONObject json = new JSONObject();
			json.put("gameNo", gameNo);
			json.put("firstPlayedDate", log.firstPlayed);
			json.put("lastPlayedDate", log.lastPlayed);
			logs.add(json);
		}
		JSONObject answer = new JSONObject();
		answer.put("gameLogs", logs);
		return answer;
	}

	private boolean isAdmin(int gameNo, long memberNo) {
		List<GameClient3> clients = mClients.get(gameNo);
		return clients != null && clients.get(0).adminMemberNo == memberNo;
	}

	private JSONObject json(Mail mail, boolean withContent) {
		JSONObject json = new JSONObject();
		json.put("mailNo", mail.mailNo);
		json.put("senderMemberNo", mail.sender);
		json.put("receiverMemberNo", mail.receiver);
		json.put("senderAdmin", isAdmin(mail.gameNo, mail.sender));
		json.put("receiverAdmin", isAdmin(mail.gameNo, mail.receiver));
		json.put("contentType", mail.contentType);
		if (withContent && mail.content != null)
			json.put("content", mail.content);
		if (mail.reserved != null)
			json.put("reserved", mail.reserved);
		json.put("sentDate", mail.sent);
		if (mail.received != 0)
			json.put("receivedDate", mail.received);
		return json;
	}

	private synchronized JSONObject sendGameMail(Accounts.Member member, JSONObject body) {
		long receiver = (Long) body.get("receiverMemberNo");
		if (mServer.accounts.member(receiver) == null)
			return status(NOT_FOUND, "no member " + receiver);
		Mail mail = new Mail();
		mail.mailNo = mNextNo++;
		mail.gameNo = gameNo(body);
		mail.sender = member.memberNo;
		mail.receiver = receiver;
		mail.contentType = ((Long) body.get("contentType")).intValue();
		mail.content = (String) body.get("content");
		mail.sent = System.currentTimeMillis();
		mMails.add(mail);
		JSONObject answer = new JSONObject();
		answer.put("gameMail", json(mail, true));
		return answer;
	}

	/** The mails of the member's box (0 outgoing, 1 incoming) in the game. */
	private List<Mail> box(Accounts.Member member, int gameNo, long box) {
		List<Mail> mails = new ArrayList<Mail>();
		for (Mail mail : mMails) {
			if (mail.gameNo == gameNo && (box == 0 ? mail.sender == member.memberNo && !mail.removedBySender
					: mail.receiver == member.memberNo && !mail.removedByReceiver))
				mails.add(mail);
		}
		return mails;
	}

	/** A page of the box, oldest first; loading incoming mails marks them received. */
	private synchronized JSONObject loadGameMails(Accounts.Member member, JSONObject body) {
		long box = (Long) body.get("box");
		long fromDate = body.containsKey("fromDate") ? (Long) body.get("fromDate") : 0;
		JSONArray mails = new JSONArray();
		int matching = 0;
		for (Mail mail : box(member, gameNo(body), box)) {
			if (mail.contentType != (Long) body.get("contentType") || mail.mailNo <= (Long) body.get("fromMailNo")
					|| mail.sent < fromDate)
				continue;
			if (matching++ >= (Long) body.get("limit"))
				continue;
			if (box == 1 && mail.received == 0)
				mail.received = System.currentTimeMillis();
			mails.add(json(mail, (Boolean) body.get("includeContent")));
		}
		JSONObject answer = new JSONObject();
		answer.put("gameMails", mails);
		answer.put("maxResultNum", matching);
		return answer;
	}

	private synchronized JSONObject queryNewGameMailCount(Accounts.Member member, JSONObject body) {
		int count = 0;
		for (Mail mail : box(member, gameNo(body), 1)) {
			if (mail.mailNo > (Long) body.get("localMailNo"))
				count++;
		}
		JSONObject answer = new JSONObject();
		answer.put("count", count);
		return answer;
	}

	/** The mail of that number in one of the member's boxes, or null. */
	private Mail mail(Accounts.Member member, JSONObject body, long box) {
		for (Mail mail : box(member, gameNo(body), box)) {
			if (mail.mailNo == (Long) body.get("mailNo"))
				return mail;
		}
		return null;
	}

	private synchronized JSONObject modifyGameMail(Accounts.Member member, JSONObject body) {
		Mail mail = mail(member, body, 0);
		if (mail == null)
			mail = mail(member, body, 1);
		if (mail == null)
			return status(NOT_FOUND, "no mail " + body.get("mailNo"));
		mail.reserved = (String) body.get("reserved");
		return new JSONObject();
	}

	private synchronized JSONObject removeGameMail(Accounts.Member member, JSONObject body) {
		long box = (Long) body.get("box");
		Mail mail = mail(member, body, box);
		if (mail == null)
			return status(NOT_FOUND, "no mail " + body.get("mailNo") + " in box " + box);
		if (box == 0)
			mail.removedBySender = true;
		else
			mail.removedByReceiver = true;
		return new JSONObject();
	}

	/** The achievements of game gameID as member accountNo has them; its own load clears its news. */
	private synchronized JSONObject loadAchievements(Accounts.Member member, JSONObject body) {
		String key = key(body.get("gameID"), (Long) body.get("accountNo"));
		Set<String> achieved = mAchieved.getOrDefault(key, new HashSet<String>());
		JSONArray list = new JSONArray();
		for (JSONObject achievement : mAchievements.getOrDefault(((Long) body.get("gameID")).intValue(),
				new LinkedHashMap<String, JSONObject>()).values()) {
			JSONObject json = new JSONObject(achievement);
			String id = (String) achievement.get("achievementID");
			json.put("achieved", achieved.contains(id));
			json.put("achievedIconURL", mServer.getBaseUrl() + "image/achievement/" + id + "_on.png");
			json.put("unachievedIconURL", mServer.getBaseUrl() + "image/achievement/" + id + "_off.png");
			list.add(json);
		}
		if ((Long) body.get("accountNo") == member.memberNo)
			mUnnotified.remove(key);
		JSONObject answer = new JSONObject();
		answer.put("achievements", list);
		return answer;
	}

	private synchronized JSONObject loadAchievedInfo(Accounts.Member member, JSONObject body) {
		String key = key(body.get("gameID"), (Long) body.get("accountNo"));
		int total = mAchievements.getOrDefault(((Long) body.get("gameID")).intValue(),
				new LinkedHashMap<String, JSONObject>()).size();
		JSONObject answer = new JSONObject();
		answer.put("unachievedCount", total - mAchieved.getOrDefault(key, new HashSet<String>()).size());
		answer.put("notificationCount", mUnnotified.getOrDefault(key, new HashSet<String>()).size());
		return answer;
	}

	private synchronized JSONObject reportAchievement(Accounts.Member member, JSONObject body) {
		String id = (String) body.get("achievementID");
		if (!mAchievements.getOrDefault(gameNo(body), new LinkedHashMap<String, JSONObject>()).containsKey(id))
			return status(NOT_FOUND, "no achievement " + id);
		String key = key(gameNo(body), member.memberNo);
		if (mAchieved.computeIfAbsent(key, k -> new HashSet<String>()).add(id))
			mUnnotified.computeIfAbsent(key, k -> new HashSet<String>()).add(id);
		return new JSONObject();
	}

	private synchronized JSONObject saveMemberData(Accounts.Member member, JSONObject body) {
		mMemberData.computeIfAbsent(key(gameNo(body), member.memberNo), k -> new HashMap<String, String>())
				.putAll((JSONObject) body.get("data"));
		return new JSONObject();
	}

	/** The values of the keys asked for that member ownerMemberNo has. */
	private synchronized JSONObject loadMemberData(Accounts.Member member, JSONObject body) {
		Map<String, String> stored = mMemberData.getOrDefault(key(gameNo(body), (Long) body.get("ownerMemberNo")),
				new HashMap<String, String>());
		JSONObject data = new JSONObject();
		for (Object key : (JSONArray) body.get("keys")) {
			if (stored.containsKey(key))
				data.put(key, stored.get(key));
		}
		JSONObject answer = new JSONObject();
		answer.put("data", data);
		return answer;
	}

	private synchronized JSONObject removeMemberData(Accounts.Member member, JSONObject body) {
		Map<String, String> stored = mMemberData.get(key(gameNo(body), member.memberNo));
		if (stored != null)
			stored.keySet().removeAll((JSONArray) body.get("keys"));
		return new JSONObject();
	}

	/** Hands out the member's pending items under a new delivery number. */
	private synchronized JSONObject requestItemDelivery(Accounts.Member member, JSONObject body) {
		String key = key(gameNo(body), member.memberNo);
		JSONArray items = new JSONArray();
		Set<Long> sequences = new HashSet<Long>();
		for (JSONObject item : mPendingItems.getOrDefault(key, new ArrayList<JSONObject>())) {
			items.add(item);
			sequences.add((Long) item.get("itemSequence"));
		}
		long deliveryNo = mNextNo++;
		mDeliveries.put(deliveryNo, new Object[] { key, sequences });
		JSONObject answer = new JSONObject();
		answer.put("deliveryNo", deliveryNo);
		answer.put("items", items);
		answer.put("message", "items to deliver: " + items.size());
		return answer;
	}

	/** Takes the items given out in the delivery off the member's pending items; ends the delivery. */
	private synchronized JSONObject finishItemDelivery(Accounts.Member member, JSONObject body) {
		String key = key(gameNo(body), member.memberNo);
		Object[] delivery = mDeliveries.get((Long) body.get("deliveryNo"));
		if (delivery == null || !delivery[0].equals(key))
			return status(NOT_FOUND, "no delivery " + body.get("deliveryNo"));
		mDeliveries.remove((Long) body.get("deliveryNo"));
		Set<Long> finished = new HashSet<Long>((JSONArray) body.get("itemSequences"));
		finished.retainAll((Set<Long>) delivery[1]);
		for (Iterator<JSONObject> it = mPendingItems.getOrDefault(key, new ArrayList<JSONObject>()).iterator(); it
				.hasNext();) {
			if (finished.contains(it.next().get("itemSequence")))
				it.remove();
		}
		return new JSONObject();
	}
}
