package standin.server;

import com.ixrorio.hsp.xdr.hsp13.request.ReqNeoAutoLogin;
import com.ixrorio.hsp.xdr.hsp13.request.ReqNeoCheckLoginStatus;
import com.ixrorio.hsp.xdr.hsp13.request.ReqNeoGuestLogin;
import com.ixrorio.hsp.xdr.hsp13.request.NeoLoginReqOAuthData;
import com.ixrorio.hsp.xdr.hsp13.request.ReqNeoLoginByOAuth;
import com.ixrorio.hsp.xdr.hsp13.request.ReqNeoLogout;
import com.ixrorio.hsp.xdr.hsp13.request.ReqNeoMappingByOAuth;
import com.ixrorio.hsp.xdr.hsp13.request.ReqNeoMappingDeviceToIdpId;
import com.ixrorio.hsp.xdr.hsp13.request.ReqNeoReleaseDevice;
import com.ixrorio.hsp.xdr.hsp13.request.ReqNeoUpdateLoginStatus;
import com.ixrorio.hsp.xdr.hsp13.request.ReqNeoWithdrawAccount;
import com.ixrorio.hsp.xdr.hsp13.response.AnsNeoAutoLogin;
import com.ixrorio.hsp.xdr.hsp13.response.AnsNeoCheckLoginStatus;
import com.ixrorio.hsp.xdr.hsp13.response.AnsNeoGuestLogin;
import com.ixrorio.hsp.xdr.hsp13.response.AnsNeoLoginByOAuth;
import com.ixrorio.hsp.xdr.hsp13.response.AnsNeoLogout;
import com.ixrorio.hsp.xdr.hsp13.response.AnsNeoMappingByOAuth;
import com.ixrorio.hsp.xdr.hsp13.response.AnsNeoMappingDeviceToIdpId;
import com.ixrorio.hsp.xdr.hsp13.response.AnsNeoReleaseDevice;
import com.ixrorio.hsp.xdr.hsp13.response.AnsNeoUpdateLoginStatus;
import com.ixrorio.hsp.xdr.hsp13.response.AnsNeoWithdrawAccount;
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
 * requests ("neo^clientId^token") name the member by; logout ends the token. A member can be mapped
 * to an account at an identity provider ("provider:userId"), which the login pages sign in to and
 * hand out a Toast token for (issueToastToken); a login or mapping with provider "toast" names the
 * account by that token. An account maps to one member: mapping it again answers ALREADY_MAPPED
 * with the member that has it. The device (its udid) is linked to the member that logged in on it
 * last, until it is released; a member can move a guest account of another device to its own
 * device's guest id (changeGuest); withdrawal forgets the member.
 */
public class Accounts {

	/** Status of a request whose token names no session. */
	public static final int INVALID_TOKEN = 1310722;
	/** Status of a request that names no member (device, member number). */
	public static final int NO_MEMBER = 1310724;
	/** Status of a mapping to an account that another member has (0x0014006D). */
	public static final int ALREADY_MAPPED = 1310829;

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
	private final Map<String, Long> mAccounts = new ConcurrentHashMap<String, Long>();
	private final Map<String, Long> mDevices = new ConcurrentHashMap<String, Long>();
	private final Map<String, String> mToastTokens = new ConcurrentHashMap<String, String>();

	Accounts(Mashup mashup) {
		mashup.route(ReqNeoGuestLogin.nMsgID, ReqNeoGuestLogin::new, this::guestLogin);
		mashup.route(ReqNeoAutoLogin.nMsgID, ReqNeoAutoLogin::new, this::autoLogin);
		mashup.route(ReqNeoLogout.nMsgID, ReqNeoLogout::new, this::logout);
		mashup.route(ReqNeoCheckLoginStatus.nMsgID, ReqNeoCheckLoginStatus::new, this::checkLoginStatus);
		mashup.route(ReqNeoUpdateLoginStatus.nMsgID, ReqNeoUpdateLoginStatus::new, this::updateLoginStatus);
		mashup.route(ReqNeoLoginByOAuth.nMsgID, ReqNeoLoginByOAuth::new, this::loginByOAuth);
		mashup.route(ReqNeoMappingByOAuth.nMsgID, ReqNeoMappingByOAuth::new, this::mapByOAuth);
		mashup.route(ReqNeoMappingDeviceToIdpId.nMsgID, ReqNeoMappingDeviceToIdpId::new, this::mapDevice);
		mashup.route(ReqNeoReleaseDevice.nMsgID, ReqNeoReleaseDevice::new, this::releaseDevice);
		mashup.route(ReqNeoWithdrawAccount.nMsgID, ReqNeoWithdrawAccount::new, this::withdraw);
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
		mDevices.put(String.valueOf(req.biData.deviceIdentifier), member.memberNo);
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

	/** The member mapped to the account (provider, userId) at an identity provider, or null. */
	public Member byAccount(String provider, String userId) {
		Long memberNo = mAccounts.get(provider + ":" + userId);
		return memberNo == null ? null : mMembers.get(memberNo);
	}

	/**
	 * Maps the member to its account (provider, userId) at an identity provider whose login screen is
	 * not rebuilt (Band, Kakao, Twitter), as a login there would.
	 */
	public void link(long memberNo, String provider, String userId) {
		map(mMembers.get(memberNo), provider + ":" + userId);
	}

	/** A token of the login pages for the account (provider, userId) signed in to. */
	public String issueToastToken(String provider, String userId) {
		String token = "toast-" + UUID.randomUUID();
		mToastTokens.put(token, provider + ":" + userId);
		return token;
	}

	/** The account an OAuth token names: only Toast tokens are known here. */
	private String account(String provider, NeoLoginReqOAuthData data) {
		return "toast".equals(provider) && data != null && data.token != null ? mToastTokens.get(data.token) : null;
	}

	/** The member mapped to the account, a new one when none is. */
	private Member memberOf(String account) {
		Long memberNo = mAccounts.get(account);
		Member member = memberNo == null ? null : mMembers.get(memberNo);
		if (member == null) {
			member = newMember(null, null);
			map(member, account);
		}
		return member;
	}

	private void map(Member member, String account) {
		int colon = account.indexOf(':');
		member.provider = account.substring(0, colon);
		member.providerUserId = account.substring(colon + 1);
		member.nickname = member.providerUserId;
		mAccounts.values().removeIf(no -> no == member.memberNo);
		mGuests.values().removeIf(no -> no == member.memberNo);
		mAccounts.put(account, member.memberNo);
	}

	private AnsNeoLoginByOAuth loginByOAuth(ReqNeoLoginByOAuth req) {
		AnsNeoLoginByOAuth ans = new AnsNeoLoginByOAuth();
		String account = account(req.oAuthProvider, req.oAuthData);
		if (account == null) {
			ans.returnMessage = "unknown token of " + req.oAuthProvider;
			return Mashup.status(ans, INVALID_TOKEN);
		}
		Member member = memberOf(account);
		mDevices.put(String.valueOf(req.biData.deviceIdentifier), member.memberNo);
		fill(ans.memberData, member);
		ans.token = newToken(member);
		ans.oAuthAccessToken = req.oAuthData.token;
		loggedIn(member, req.gameNo);
		return Mashup.ok(ans);
	}

	/**
	 * Maps the member to the account; a member that had it keeps it (ALREADY_MAPPED, answering that
	 * member). Returns the status.
	 */
	private int map(Member member, String account, NeoLoginAnsMemberData data) {
		Long other = mAccounts.get(account);
		if (other != null && other != member.memberNo) {
			fill(data, mMembers.get(other));
			return ALREADY_MAPPED;
		}
		map(member, account);
		fill(data, member);
		return 0;
	}

	private AnsNeoMappingByOAuth mapByOAuth(ReqNeoMappingByOAuth req) {
		AnsNeoMappingByOAuth ans = new AnsNeoMappingByOAuth();
		Member member = byToken(req.token);
		String account = account(req.oAuthProvider, req.oAuthData);
		if (member == null || account == null)
			return Mashup.status(ans, INVALID_TOKEN);
		int status = map(member, account, ans.memberData);
		if (status != 0) {
			ans.returnMessage = "The account is linked to member " + ans.memberData.memberNo + " already.";
			return Mashup.status(ans, status);
		}
		mTokens.remove(req.token);
		ans.token = newToken(member);
		return Mashup.ok(ans);
	}

	private AnsNeoMappingDeviceToIdpId mapDevice(ReqNeoMappingDeviceToIdpId req) {
		AnsNeoMappingDeviceToIdpId ans = new AnsNeoMappingDeviceToIdpId();
		Long memberNo = mDevices.get(String.valueOf(req.machineID));
		Member member = memberNo == null ? null : mMembers.get(memberNo);
		String account = account(req.oAuthProvider, req.oAuthData);
		if (member == null || account == null)
			return Mashup.status(ans, member == null ? NO_MEMBER : INVALID_TOKEN);
		int status = map(member, account, ans.memberData);
		if (status != 0) {
			ans.returnMessage = "The account is linked to member " + ans.memberData.memberNo + " already.";
			return Mashup.status(ans, status);
		}
		ans.token = newToken(member);
		return Mashup.ok(ans);
	}

	private AnsNeoReleaseDevice releaseDevice(ReqNeoReleaseDevice req) {
		AnsNeoReleaseDevice ans = new AnsNeoReleaseDevice();
		return mDevices.remove(String.valueOf(req.machineID)) == null ? Mashup.status(ans, NO_MEMBER) : Mashup.ok(ans);
	}

	private AnsNeoWithdrawAccount withdraw(ReqNeoWithdrawAccount req) {
		AnsNeoWithdrawAccount ans = new AnsNeoWithdrawAccount();
		Member member = byToken(req.token);
		if (member == null)
			return Mashup.status(ans, INVALID_TOKEN);
		mMembers.remove(member.memberNo);
		for (Map<String, Long> links : java.util.Arrays.asList(mTokens, mAccounts, mDevices, mGuests))
			links.values().removeIf(no -> no == member.memberNo);
		return Mashup.ok(ans);
	}

	/**
	 * The session (token) of member currentNo moves the guest account memberNo to its device's guest
	 * id. Returns null, or why it cannot.
	 */
	public String changeGuest(String token, long currentNo, String guestId, long memberNo) {
		Member current = byToken(token);
		Member guest = mMembers.get(memberNo);
		if (current == null || current.memberNo != currentNo)
			return "Your session has ended.";
		if (guest == null || !"guest".equals(guest.provider))
			return "There is no guest account " + memberNo + ".";
		mGuests.values().removeIf(no -> no == memberNo);
		mGuests.put(guestId, memberNo);
		return null;
	}
}
