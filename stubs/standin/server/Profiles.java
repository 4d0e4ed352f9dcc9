package standin.server;

import com.ixrorio.hsp.xdr.hsp13.request.ReqGetExtendedProfileList;
import com.ixrorio.hsp.xdr.hsp13.response.AnsGetExtendedProfileList;
import com.ixrorio.hsp.xdr.hsp13.response.ExtendedProfile;

import org.json.simple.JSONObject;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.Period;
import java.time.format.DateTimeFormatter;
import java.time.format.ResolverStyle;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListSet;

/**
 * Stand-in for the profile server and the photo server. Each member's profile (birth date, gender,
 * today's words, game data, phone number, IdP ids, what the member exposes, pictures, punishments,
 * relations) is kept in memory; the nickname is the member's in Accounts. ReqGetExtendedProfileList
 * answers the profiles as the asking member may see them: what a member does not expose is left out
 * unless the member asks for itself. The game-server calls profile/&lt;call&gt; change one thing each.
 * The photo server keeps one picture a member slot: /photo/hsp1_1/profiles/&lt;no&gt;/slots/&lt;slot&gt;
 * (POST multipart, DELETE, with auth=&lt;ticket&gt; of the member itself) and .../photo (GET). The
 * sessions and games of a member are learnt from its requests: a ticket not seen before starts a
 * login, and the member plays the game its requests name while that ticket's session lasts.
 */
public class Profiles {

	/** Status of a change whose value the server does not take. */
	public static final int INVALID_VALUE = 4000;

	private static final DateTimeFormatter BIRTH_DATE = DateTimeFormatter.ofPattern("uuuuMMdd")
			.withResolverStyle(ResolverStyle.STRICT);

	private static final class Profile {
		volatile int birthDate;
		volatile int gender;
		volatile String todayWords = "";
		volatile String gameUserData = "";
		volatile String phoneNo = "";
		volatile boolean nicknameChanged, onlineExposed, ageExposed, genderExposed, useAddressBook;
		final Map<String, String> idpIDs = new ConcurrentHashMap<String, String>();
		final Set<String> exposedIdps = new ConcurrentSkipListSet<String>();
		final Set<Integer> games = new ConcurrentSkipListSet<Integer>();
		final Map<Integer, byte[]> photos = new ConcurrentHashMap<Integer, byte[]>();
		final int[] punishCounts = new int[2];
		final long[] punishEnds = new long[2];
		volatile String ticket;
		volatile long lastLogin;
		volatile int gameNo;
	}

	/** One change of a profile; answers why the value is refused, or null. */
	private interface Change {
		String apply(Accounts.Member member, Profile profile, JSONObject body);
	}

	private final Accounts mAccounts;
	private final Map<Long, Profile> mProfiles = new ConcurrentHashMap<Long, Profile>();
	private final Map<String, Integer> mRelations = new ConcurrentHashMap<String, Integer>();
	private final Random mRandom = new Random();
	/** The certification numbers sent, by the account they were sent to (there is no SMS here). */
	public final Map<String, String> sentCertificationNos = new ConcurrentHashMap<String, String>();

	Profiles(StandInServer server) {
		mAccounts = server.accounts;
		server.mashup.route(ReqGetExtendedProfileList.nMsgID, ReqGetExtendedProfileList::new, this::profiles);
		server.http("/photo/hsp1_1/profiles/", this::photo);
		change(server, "reportNickname", (m, p, b) -> {
			String nickname = (String) b.get("nickname");
			if (nickname == null || nickname.trim().isEmpty() || nickname.length() > 20)
				return "a nickname has 1 to 20 characters";
			m.nickname = nickname;
			p.nicknameChanged = true;
			return null;
		});
		change(server, "reportBirthDate", (m, p, b) -> {
			int birthDate = ((Number) b.get("birthDate")).intValue();
			try {
				if (LocalDate.parse(String.format("%08d", birthDate), BIRTH_DATE).isAfter(LocalDate.now()))
					return "the birth date is in the future";
			} catch (RuntimeException e) {
				return "no such date " + birthDate;
			}
			p.birthDate = birthDate;
			return null;
		});
		change(server, "reportGender", (m, p, b) -> {
			int gender = ((Number) b.get("gender")).intValue();
			if (gender < 0 || gender > 2)
				return "no gender " + gender;
			p.gender = gender;
			return null;
		});
		change(server, "reportTodayWords", (m, p, b) -> {
			if (p.punishEnds[0] > System.currentTimeMillis())
				return "today's words are blocked until " + p.punishEnds[0];
			p.todayWords = (String) b.get("todayWords");
			return null;
		});
		change(server, "reportGameUserData", (m, p, b) -> {
			p.gameUserData = (String) b.get("gameUserData");
			return null;
		});
		change(server, "reportPhoneNo", (m, p, b) -> {
			p.phoneNo = (String) b.get("phoneNo");
			return null;
		});
		change(server, "reportIdpID", (m, p, b) -> {
			p.idpIDs.put((String) b.get("idpCode"), (String) b.get("idpID"));
			return null;
		});
		change(server, "confirmToExposeIdpID", (m, p, b) -> {
			if (Boolean.TRUE.equals(b.get("expose")))
				p.exposedIdps.add((String) b.get("idpCode"));
			else
				p.exposedIdps.remove(b.get("idpCode"));
			return null;
		});
		change(server, "confirmToExposeAge", (m, p, b) -> {
			p.ageExposed = Boolean.TRUE.equals(b.get("expose"));
			return null;
		});
		change(server, "confirmToExposeGender", (m, p, b) -> {
			p.genderExposed = Boolean.TRUE.equals(b.get("expose"));
			return null;
		});
		change(server, "confirmToExposeOnline", (m, p, b) -> {
			p.onlineExposed = Boolean.TRUE.equals(b.get("expose"));
			return null;
		});
		change(server, "confirmToUseAddressbook", (m, p, b) -> {
			p.useAddressBook = Boolean.TRUE.equals(b.get("use"));
			return null;
		});
		change(server, "requestCertificationNo", (m, p, b) -> {
			String account = (String) b.get("account");
			if (account == null || account.trim().isEmpty())
				return "no account to send a certification number to";
			sentCertificationNos.put(account, String.format("%06d", mRandom.nextInt(1000000)));
			return null;
		});
	}

	/** An administrator's punishment: type 0 blocks today's words, 1 the picture, for some days. */
	public void punish(long memberNo, int type, int days) {
		Profile p = profile(memberNo);
		p.punishCounts[type]++;
		p.punishEnds[type] = System.currentTimeMillis() + days * 86400000L;
	}

	/** What the social graph says from one member to another: 0 none, 1 follows, 2 blocks. */
	public void relate(long from, long to, int relation) {
		mRelations.put(from + ">" + to, relation);
	}

	/** The member's id at the IdP ("HSP_IDP_TWITTER") if the member shows it to others, else null. */
	public String exposedIdpID(long memberNo, String idpCode) {
		Profile p = profile(memberNo);
		return p.exposedIdps.contains(idpCode) ? p.idpIDs.get(idpCode) : null;
	}

	private Profile profile(long memberNo) {
		return mProfiles.computeIfAbsent(memberNo, no -> new Profile());
	}

	/** Learns the member's session and game from a request it sent. */
	private Profile seen(Accounts.Member member, String ticket, int gameNo) {
		Profile p = profile(member.memberNo);
		if (!ticket.equals(p.ticket)) {
			p.ticket = ticket;
			p.lastLogin = System.currentTimeMillis();
		}
		if (gameNo != 0) {
			p.gameNo = gameNo;
			p.games.add(gameNo);
		}
		return p;
	}

	private static int age(int birthDate) {
		if (birthDate == 0)
			return 0;
		return Period.between(LocalDate.parse(String.format("%08d", birthDate), BIRTH_DATE), LocalDate.now()).getYears();
	}

	@SuppressWarnings("unchecked")
	private void change(StandInServer server, String call, Change change) {
		server.game("profile/" + call, (member, body) -> {
			Profile p = seen(member, (String) body.get("ticket"), ((Number) body.get("gameNo")).intValue());
			String refused = change.apply(member, p, body);
			JSONObject answer = new JSONObject();
			if (refused != null) {
				answer.put("status", INVALID_VALUE);
				answer.put("message", refused);
			}
			answer.put("age", age(p.birthDate));
			return answer;
		});
	}

	@SuppressWarnings("unchecked")
	private AnsGetExtendedProfileList profiles(ReqGetExtendedProfileList req) {
		AnsGetExtendedProfileList ans = new AnsGetExtendedProfileList();
		Accounts.Member asker = mAccounts.byTicket(req.header.ticket);
		if (asker == null)
			return Mashup.status(ans, Accounts.INVALID_TOKEN);
		seen(asker, req.header.ticket, req.gameNo);
		for (Object memberNo : req.memberNoList) {
			ans.memberNoList.add(memberNo);
			ans.profileMap.put(memberNo, extended(asker.memberNo, (Long) memberNo, req.realTime));
		}
		return Mashup.ok(ans);
	}

	@SuppressWarnings("unchecked")
	private ExtendedProfile extended(long asker, long memberNo, boolean realTime) {
		ExtendedProfile e = new ExtendedProfile();
		e.memberNo = memberNo;
		Accounts.Member member = mAccounts.member(memberNo);
		e.valid = member != null;
		if (member == null)
			return e;
		Profile p = profile(memberNo);
		boolean self = asker == memberNo;
		e.nickname = member.nickname;
		e.nicknameChanged = p.nicknameChanged;
		e.onlineExposed = p.onlineExposed;
		e.lastLoginTime = p.lastLogin;
		e.recentPlayedGameNo = p.gameNo;
		if (realTime && (self || p.onlineExposed) && p.ticket != null && mAccounts.byTicket(p.ticket) != null)
			e.currentGameNo = p.gameNo;
		e.ageExposed = p.ageExposed;
		e.age = self || p.ageExposed ? age(p.birthDate) : 0;
		e.genderExposed = p.genderExposed;
		e.gender = self || p.genderExposed ? p.gender : 0;
		e.todayWords = p.todayWords;
		e.gameUserData = p.gameUserData;
		e.playedGameNoList.addAll(p.games);
		e.todayWordsPunishCount = p.punishCounts[0];
		e.todayWordsPunishEndTime = p.punishEnds[0];
		e.profileImagePunishCount = p.punishCounts[1];
		e.profileImagePunishEndTime = p.punishEnds[1];
		e.relationFromMe = mRelations.getOrDefault(asker + ">" + memberNo, 0);
		e.relationToMe = mRelations.getOrDefault(memberNo + ">" + asker, 0);
		for (Map.Entry<String, String> idp : p.idpIDs.entrySet()) {
			if (self || p.exposedIdps.contains(idp.getKey()))
				e.idpIDs.put(idp.getKey(), idp.getValue());
		}
		e.exposedIdpCodes.addAll(p.exposedIdps);
		if (self) {
			e.phoneNo = p.phoneNo;
			e.ixrorioID = "guest".equals(member.provider) ? "" : member.providerUserId;
			e.useAddressBook = p.useAddressBook;
			e.birthDate = p.birthDate;
		}
		return e;
	}

	/** The photo server: GET .../slots/&lt;slot&gt;/photo; POST and DELETE .../slots/&lt;slot&gt;?auth=. */
	private StandInServer.Reply photo(StandInServer.Request r) {
		String[] parts = r.path.substring("/photo/hsp1_1/profiles/".length()).split("/");
		if (parts.length < 3 || !parts[1].equals("slots"))
			return StandInServer.Reply.text(404, "no such photo path");
		long memberNo = Long.parseLong(parts[0]);
		int slot = Integer.parseInt(parts[2]);
		Profile p = profile(memberNo);
		if (r.method.equals("GET")) {
			byte[] photo = parts.length == 4 && parts[3].equals("photo") ? p.photos.get(slot) : null;
			return photo == null ? StandInServer.Reply.text(404, "no photo") : new StandInServer.Reply(200, "image/png", photo);
		}
		Accounts.Member member = mAccounts.byTicket(r.param("auth"));
		if (member == null)
			return StandInServer.Reply.text(401, "no session for the ticket");
		if (member.memberNo != memberNo)
			return StandInServer.Reply.text(403, "not the member's own profile");
		seen(member, r.param("auth"), r.param("gameNo") == null ? 0 : Integer.parseInt(r.param("gameNo")));
		if (r.method.equals("DELETE"))
			return p.photos.remove(slot) == null ? StandInServer.Reply.text(404, "no photo") : StandInServer.Reply.text(200, "");
		if (p.punishEnds[1] > System.currentTimeMillis())
			return StandInServer.Reply.text(403, "pictures are blocked until " + p.punishEnds[1]);
		byte[] photo = firstPart(r);
		if (photo == null || photo.length == 0)
			return StandInServer.Reply.text(400, "no picture in the request");
		p.photos.put(slot, photo);
		return StandInServer.Reply.text(200, "");
	}

	/** The content of the first part of a multipart body, null when it is none. */
	private static byte[] firstPart(StandInServer.Request r) {
		String type = r.header("Content-Type");
		int at = type == null ? -1 : type.indexOf("boundary=");
		if (at < 0)
			return null;
		String boundary = type.substring(at + 9).split(";")[0].trim();
		String body = new String(r.body, StandardCharsets.ISO_8859_1);
		int start = body.indexOf("\r\n\r\n");
		int end = body.indexOf("\r\n--" + boundary, start);
		return start < 0 || end < 0 ? null : body.substring(start + 4, end).getBytes(StandardCharsets.ISO_8859_1);
	}
}
