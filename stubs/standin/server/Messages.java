package standin.server;

import com.ixrorio.hsp.xdr.hsp13.request.ReqRegisterPushClientByCountry;
import com.ixrorio.hsp.xdr.hsp13.request.ReqSendGroupPushMsg;
import com.ixrorio.hsp.xdr.hsp13.request.ReqUnregisterPushClient;
import com.ixrorio.hsp.xdr.hsp13.request.ReqUpdatePushDeviceToken;
import com.ixrorio.hsp.xdr.hsp13.response.AnsRegisterPushClientByCountry;
import com.ixrorio.hsp.xdr.hsp13.response.AnsSendGroupPushMsg;
import com.ixrorio.hsp.xdr.hsp13.response.AnsUnregisterPushClient;
import com.ixrorio.hsp.xdr.hsp13.response.AnsUpdatePushDeviceToken;
import com.nhn.npush.NPushMessaging;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the game server's messages, the notice server's count and the push server. Messages
 * and packets a member sends another are kept for the receiver: handed over once at its next
 * login (message/receive), counted as new until loaded (message/newCount, message/load from a
 * message number). The notice server counts the game's notices posted after the time the client
 * names. The push server keeps the devices' tokens per member and game (registered, updated,
 * unregistered) and each push sent; a push goes to the push library (NPushMessaging) of every
 * device that holds a token of the member.
 */
public class Messages {

	/** Status of a call naming a member nobody is, a token nobody holds or a count below 1. */
	public static final int INVALID_VALUE = 4000;

	/** A message; the sender 0 is an administrator. */
	public static class Message {
		public final long messageNo, senderMemberNo, receiverMemberNo, sendedDate = System.currentTimeMillis();
		public final String content;
		public volatile boolean delivered, loaded;

		Message(long messageNo, long senderMemberNo, long receiverMemberNo, String content) {
			this.messageNo = messageNo;
			this.senderMemberNo = senderMemberNo;
			this.receiverMemberNo = receiverMemberNo;
			this.content = content;
		}
	}

	public static class Packet {
		public final int pmSeq, packetId;
		public final long senderMemberNo, receiverMemberNo;
		public final String data;
		public volatile boolean delivered;

		Packet(int pmSeq, int packetId, long senderMemberNo, long receiverMemberNo, String data) {
			this.pmSeq = pmSeq;
			this.packetId = packetId;
			this.senderMemberNo = senderMemberNo;
			this.receiverMemberNo = receiverMemberNo;
			this.data = data;
		}
	}

	/** The device and member a push token belongs to. */
	public static class Registration {
		public final long memberNo;
		public final int gameNo;
		public final String deviceId, countryCode, languageCode;

		Registration(long memberNo, int gameNo, String deviceId, String countryCode, String languageCode) {
			this.memberNo = memberNo;
			this.gameNo = gameNo;
			this.deviceId = deviceId;
			this.countryCode = countryCode;
			this.languageCode = languageCode;
		}
	}

	/** A push sent to a token: its JSON, and whether a device took it. */
	public static class Push {
		public final int id;
		public final long memberNo;
		public final String token, message;
		public final boolean handed;

		Push(int id, long memberNo, String token, String message, boolean handed) {
			this.id = id;
			this.memberNo = memberNo;
			this.token = token;
			this.message = message;
			this.handed = handed;
		}
	}

	private final Accounts mAccounts;
	private final AtomicInteger mNextNo = new AtomicInteger(1);
	private final AtomicInteger mNextPushId = new AtomicInteger(1);
	public final List<Message> messages = new CopyOnWriteArrayList<Message>();
	public final List<Packet> packets = new CopyOnWriteArrayList<Packet>();
	/** Push token to registration. */
	public final Map<String, Registration> tokens = new ConcurrentHashMap<String, Registration>();
	public final List<Push> pushes = new CopyOnWriteArrayList<Push>();
	/** Notices posted: game number and time. */
	private final List<long[]> mNotices = new CopyOnWriteArrayList<long[]>();

	@SuppressWarnings("unchecked")
	Messages(StandInServer server) {
		mAccounts = server.accounts;
		server.game("message/sendText", (member, body) -> {
			long to = number(body, "toMemberNo");
			if (mAccounts.member(to) == null)
				return refuse("no member " + to);
			Message message = new Message(mNextNo.getAndIncrement(), member.memberNo, to, (String) body.get("content"));
			messages.add(message);
			JSONObject answer = new JSONObject();
			answer.put("message", json(message));
			return answer;
		});
		server.game("message/sendPacket", (member, body) -> {
			long to = number(body, "toMemberNo");
			if (mAccounts.member(to) == null)
				return refuse("no member " + to);
			packets.add(new Packet(mNextNo.getAndIncrement(), (int) number(body, "packetId"), member.memberNo, to,
					(String) body.get("data")));
			return new JSONObject();
		});
		server.game("message/load", (member, body) -> {
			long from = number(body, "messageNo");
			long count = number(body, "count");
			if (count < 1)
				return refuse("count " + count);
			JSONArray loaded = new JSONArray();
			for (Message m : messages) {
				if (m.receiverMemberNo == member.memberNo && m.messageNo >= from && loaded.size() < count) {
					m.loaded = true;
					loaded.add(json(m));
				}
			}
			JSONObject answer = new JSONObject();
			answer.put("messages", loaded);
			return answer;
		});
		server.game("message/newCount", (member, body) -> {
			int count = 0;
			for (Message m : messages)
				count += m.receiverMemberNo == member.memberNo && !m.loaded ? 1 : 0;
			JSONObject answer = new JSONObject();
			answer.put("count", count);
			return answer;
		});
		server.game("message/receive", (member, body) -> {
			JSONArray received = new JSONArray();
			for (Message m : messages) {
				if (m.receiverMemberNo == member.memberNo && !m.delivered) {
					m.delivered = true;
					received.add(json(m));
				}
			}
			JSONArray receivedPackets = new JSONArray();
			for (Packet p : packets) {
				if (p.receiverMemberNo == member.memberNo && !p.delivered) {
					p.delivered = true;
					JSONObject packet = new JSONObject();
					packet.put("pmSeq", p.pmSeq);
					packet.put("packetId", p.packetId);
					packet.put("senderMemberNo", p.senderMemberNo);
					packet.put("data", p.data);
					receivedPackets.add(packet);
				}
			}
			JSONObject answer = new JSONObject();
			answer.put("messages", received);
			answer.put("packets", receivedPackets);
			return answer;
		});
		server.http("/notice/notReadCnt.nhn", request -> {
			long gameNo = Long.parseLong(request.param("gameNo"));
			long since = Long.parseLong(request.param("time"));
			int count = 0;
			for (long[] notice : mNotices)
				count += notice[0] == gameNo && notice[1] > since ? 1 : 0;
			return StandInServer.Reply.text(200, String.valueOf(count));
		});
		server.mashup.route(ReqRegisterPushClientByCountry.nMsgID, ReqRegisterPushClientByCountry::new, req -> {
			Accounts.Member member = mAccounts.byTicket(req.header.ticket);
			if (member == null || member.memberNo != req.memberNo)
				return Mashup.status(new AnsRegisterPushClientByCountry(), Accounts.INVALID_TOKEN);
			// A device holds one token a game: the one it registers now.
			forget(-1, req.gameNo, req.deviceId);
			tokens.put(req.deviceToken, new Registration(req.memberNo, req.gameNo, req.deviceId, req.countryCode,
					req.languageCode));
			return Mashup.ok(new AnsRegisterPushClientByCountry());
		});
		server.mashup.route(ReqUpdatePushDeviceToken.nMsgID, ReqUpdatePushDeviceToken::new, req -> {
			Registration registration = tokens.get(req.oldDeviceToken);
			if (registration == null || !registration.deviceId.equals(req.deviceId))
				return Mashup.status(new AnsUpdatePushDeviceToken(), INVALID_VALUE);
			tokens.remove(req.oldDeviceToken);
			tokens.put(req.newDeviceToken, registration);
			return Mashup.ok(new AnsUpdatePushDeviceToken());
		});
		server.mashup.route(ReqUnregisterPushClient.nMsgID, ReqUnregisterPushClient::new, req -> {
			Accounts.Member member = mAccounts.byTicket(req.header.ticket);
			if (member == null || member.memberNo != req.memberNo)
				return Mashup.status(new AnsUnregisterPushClient(), Accounts.INVALID_TOKEN);
			return Mashup.status(new AnsUnregisterPushClient(), forget(req.memberNo, req.gameNo, req.deviceId) ? 0 : INVALID_VALUE);
		});
		server.mashup.route(ReqSendGroupPushMsg.nMsgID, ReqSendGroupPushMsg::new, req -> {
			if (mAccounts.byTicket(req.header.ticket) == null)
				return Mashup.status(new AnsSendGroupPushMsg(), Accounts.INVALID_TOKEN);
			for (Object to : req.memberNoList) {
				if (mAccounts.member(Long.parseLong((String) to)) == null)
					return Mashup.status(new AnsSendGroupPushMsg(), INVALID_VALUE);
			}
			for (Object to : req.memberNoList) {
				for (Map.Entry<String, Registration> token : tokens.entrySet()) {
					if (token.getValue().memberNo == Long.parseLong((String) to) && token.getValue().gameNo == req.gameNo)
						push(token.getValue().memberNo, token.getKey(), req.pushMessage, req.param);
				}
			}
			return Mashup.ok(new AnsSendGroupPushMsg());
		});
	}

	/** An administrator's message to a member; returns its number. */
	public long sendAsAdmin(long toMemberNo, String content) {
		Message message = new Message(mNextNo.getAndIncrement(), 0, toMemberNo, content);
		messages.add(message);
		return message.messageNo;
	}

	/** A notice of the game, posted now. */
	public void postNotice(int gameNo) {
		mNotices.add(new long[] { gameNo, System.currentTimeMillis() });
	}

	/** The push tokens of a member. */
	public List<String> tokensOf(long memberNo) {
		List<String> of = new ArrayList<String>();
		for (Map.Entry<String, Registration> token : tokens.entrySet()) {
			if (token.getValue().memberNo == memberNo)
				of.add(token.getKey());
		}
		return of;
	}

	/** Drops the tokens of the device in the game (of that member unless memberNo is -1); false when none. */
	private boolean forget(long memberNo, int gameNo, String deviceId) {
		boolean any = false;
		for (Map.Entry<String, Registration> token : tokens.entrySet()) {
			Registration r = token.getValue();
			if ((memberNo == -1 || r.memberNo == memberNo) && r.gameNo == gameNo && r.deviceId.equals(deviceId))
				any |= tokens.remove(token.getKey()) != null;
		}
		return any;
	}

	/** The push's JSON: the extra data, the text as "content" and its number as "id"; the extra data is its payload. */
	@SuppressWarnings("unchecked")
	private void push(long memberNo, String token, String text, Map<?, ?> extraData) {
		int id = mNextPushId.getAndIncrement();
		JSONObject message = new JSONObject();
		message.putAll(extraData);
		message.put("content", text);
		message.put("id", id);
		boolean handed = NPushMessaging.push(token, message.toJSONString(), JSONObject.toJSONString(extraData), id);
		pushes.add(new Push(id, memberNo, token, message.toJSONString(), handed));
	}

	@SuppressWarnings("unchecked")
	private static JSONObject json(Message m) {
		JSONObject json = new JSONObject();
		json.put("messageNo", m.messageNo);
		json.put("senderMemberNo", m.senderMemberNo);
		json.put("receiverMemberNo", m.receiverMemberNo);
		json.put("senderAdmin", m.senderMemberNo == 0);
		json.put("receiverAdmin", m.receiverMemberNo == 0);
		json.put("content", m.content);
		json.put("contentType", "TEXT");
		json.put("sendedDate", m.sendedDate);
		return json;
	}

	@SuppressWarnings("unchecked")
	private static JSONObject refuse(String why) {
		JSONObject answer = new JSONObject();
		answer.put("status", INVALID_VALUE);
		answer.put("message", why);
		return answer;
	}

	private static long number(JSONObject body, String key) {
		Object value = body.get(key);
		return value instanceof Number ? ((Number) value).longValue() : 0;
	}
}
