package standin.server;

import com.ixrorio.hsp.xdr.hsp13.request.ReqNeoAutoLogin;
import com.ixrorio.hsp.xdr.hsp13.request.ReqNeoCheckLoginStatus;
import com.ixrorio.hsp.xdr.hsp13.request.ReqNeoGuestLogin;
import com.ixrorio.hsp.xdr.hsp13.request.ReqNeoLogout;
import com.ixrorio.hsp.xdr.hsp13.request.ReqNeoUpdateLoginStatus;
import com.ixrorio.hsp.xdr.hsp13.response.AnsNeoAutoLogin;
import com.ixrorio.hsp.xdr.hsp13.response.AnsNeoCheckLoginStatus;
import com.ixrorio.hsp.xdr.hsp13.response.AnsNeoGuestLogin;
import com.ixrorio.hsp.xdr.hsp13.response.AnsNeoLogout;
import com.ixrorio.hsp.xdr.hsp13.response.AnsNeoUpdateLoginStatus;
import com.ixrorio.hsp.xdr.hsp13.response.NeoLoginAnsMemberData;

import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.BiConsumer;

/**
 * Stand-in for the game's login server: the members it knows, their guest ids and their session
 * tokens, kept in memory. A guest login finds the member of the device's guest id or creates one;
 * every login hands out a new token, which later logins, status checks and the tickets of other
 * requests ("neo^clientId^token") name the member by; logout ends the token.
 */
public class Accounts {

	/** Status of a request whose token names no session. */
	public static final int INVALID_TOKEN = 1310722;

	/** One member. */
	public static class Member {
		public final long memberNo;
		public volatile String nickname;
		public volatile String provider;
		public volatile String providerUserId;

		Member(long memberNo) {
			this.memberNo = memberNo;
		}
	}

	private final AtomicLong mNextMemberNo = new AtomicLong(100001);
	private final Map<Long, Member> mMembers = new ConcurrentHashMap<Long, Member>();
	private final Map<String, Long> mGuests = new ConcurrentHashMap<String, Long>();
	private final Map<String, Long> mTokens = new ConcurrentHashMap<String, Long>();
	private final List<BiConsumer<Member, Integer>> mLoginListeners = new CopyOnWriteArrayList<BiConsumer<Member, Integer>>();

	Accounts(Mashup mashup) {
		mashup.route(ReqNeoGuestLogin.nMsgID, ReqNeoGuestLogin::new, this::guestLogin);
		mashup.route(ReqNeoAutoLogin.nMsgID, ReqNeoAutoLogin::new, this::autoLogin);
		mashup.route(ReqNeoLogout.nMsgID, ReqNeoLogout::new, this::logout);
		mashup.route(ReqNeoCheckLoginStatus.nMsgID, ReqNeoCheckLoginStatus::new, this::checkLoginStatus);
		mashup.route(ReqNeoUpdateLoginStatus.nMsgID, ReqNeoUpdateLoginStatus::new, this::updateLoginStatus);
	}

	/** Calls the listener with the member and the game number of each login. */
	public void addLoginListener(BiConsumer<Member, Integer> listener) {
		mLoginListeners.add(listener);
	}

	private void loggedIn(Member member, int gameNo) {
		for (BiConsumer<Member, Integer> listener : mLoginListeners)
			listener.accept(member, gameNo);
	}

	public Member member(long memberNo) {
		return mMembers.get(memberNo);
	}

	/** The member of a session token, or null. */
	public Member byToken(String token) {
		Long memberNo = token == null ? null : mTokens.get(token);
		return memberNo == null ? null : mMembers.get(memberNo);
	}

	/** The member of a request ticket "neo^clientId^token", or null. */
	public Member byTicket(String ticket) {
		if (ticket == null)
			return null;
		return byToken(ticket.substring(ticket.lastIndexOf('^') + 1));
	}

	Member newMember(String provider, String providerUserId) {
		Member member = new Member(mNextMemberNo.getAndIncrement());
		member.provider = provider;
		member.providerUserId = providerUserId;
		member.nickname = "Player" + member.memberNo;
		mMembers.put(member.memberNo, member);
		return member;
	}

	String newToken(Member member) {
		String token = UUID.randomUUID().toString();
		mTokens.put(token, member.memberNo);
		return token;
	}

	static void fill(NeoLoginAnsMemberData data, Member member) {
		data.memberNo = member.memberNo;
		data.oAuthProvider = member.provider;
		data.oAuthUserID = member.providerUserId;
		data.nickname = member.nickname;
		data.idType = member.provider;
	}

	private AnsNeoGuestLogin guestLogin(ReqNeoGuestLogin req) {
		Long memberNo = mGuests.get(req.clientUUID);
		Member member = memberNo == null ? null : mMembers.get(memberNo);
		if (member == null) {
			member = newMember("guest", req.clientUUID);
			mGuests.put(req.clientUUID, member.memberNo);
		}
		if (req.token != null)
			mTokens.remove(req.token);
		AnsNeoGuestLogin ans = new AnsNeoGuestLogin();
		fill(ans.memberData, member);
		ans.token = newToken(member);
		loggedIn(member, req.gameNo);
		return Mashup.ok(ans);
	}

	private AnsNeoAutoLogin autoLogin(ReqNeoAutoLogin req) {
		AnsNeoAutoLogin ans = new AnsNeoAutoLogin();
		Member member = byToken(req.token);
		if (member == null) {
			ans.returnMessage = "no session for the token";
			return Mashup.status(ans, INVALID_TOKEN);
		}
		fill(ans.memberData, member);
		loggedIn(member, req.gameNo);
		return Mashup.ok(ans);
	}

	private AnsNeoLogout logout(ReqNeoLogout req) {
		AnsNeoLogout ans = new AnsNeoLogout();
		if (req.token == null || mTokens.remove(req.token) == null) {
			ans.returnMessage = "no session for the token";
			return Mashup.status(ans, INVALID_TOKEN);
		}
		return Mashup.ok(ans);
	}

	private AnsNeoCheckLoginStatus checkLoginStatus(ReqNeoCheckLoginStatus req) {
		AnsNeoCheckLoginStatus ans = new AnsNeoCheckLoginStatus();
		Member member = byToken(req.token);
		if (member == null)
			return Mashup.status(ans, INVALID_TOKEN);
		fill(ans.memberData, member);
		return Mashup.ok(ans);
	}

	private AnsNeoUpdateLoginStatus updateLoginStatus(ReqNeoUpdateLoginStatus req) {
		AnsNeoUpdateLoginStatus ans = new AnsNeoUpdateLoginStatus();
		Member member = byToken(req.token);
		if (member == null || member.memberNo != req.memberNo)
			return Mashup.status(ans, INVALID_TOKEN);
		fill(ans.memberData, member);
		return Mashup.ok(ans);
	}
}
