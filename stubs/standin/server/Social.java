package standin.server;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentSkipListSet;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Predicate;

/**
 * Stand-in for the game server's social graph, in memory, changed by the members' requests: who
 * follows and who blocks whom (one relation from a member to another, kept in step with Profiles),
 * the games each member has played (learnt from its logins) and the invitations sent. Members and
 * their nicknames are Accounts'; a member's id at an identity provider is its account there (link
 * one up with Accounts.link where the provider's login screen is not rebuilt), and the IdP ids of its
 * profile are Profiles'. The stand-in cannot ask the identity providers for friend lists: friends at
 * a provider are members with an account there who follow each other. The game-server calls are
 * social/*, and facebook/*, twitter/*, band/* and kakao/* for the ids at those providers.
 */
@SuppressWarnings("unchecked")
public class Social {

	/** Status of a request naming a user that is no member. */
	public static final int NOT_FOUND = 404;
	/** Status of a request whose value the server does not take. */
	public static final int INVALID_VALUE = 4000;

	private static final int FOLLOW = 1, BLOCK = 2;

	private final StandInServer mServer;
	/** From a member, to each member it relates to: the relation, oldest first. */
	private final Map<Long, Map<Long, Integer>> mRelations = new TreeMap<Long, Map<Long, Integer>>();
	private final Map<Integer, Set<Long>> mPlayers = new TreeMap<Integer, Set<Long>>();
	private final Set<Long> mMembers = new ConcurrentSkipListSet<Long>();
	/** The invitations sent, oldest first: the member, the way (email, sms, facebook), to whom, the text. */
	public final List<String[]> invitations = new CopyOnWriteArrayList<String[]>();

	/** A call of a member that answers a list of members, chosen and ordered from the graph. */
	private interface Search {
		List<Long> members(long me, JSONObject body);
	}

	Social(StandInServer server) {
		mServer = server;
		server.accounts.addLoginListener((member, gameNo) -> played(member.memberNo, gameNo));
		server.game("social/followMembers", (m, b) -> members(relate(m.memberNo, longs(b, "memberNos"), FOLLOW)));
		server.game("social/blockMembers", (m, b) -> members(relate(m.memberNo, longs(b, "memberNos"), BLOCK)));
		server.game("social/unfollowMembers", (m, b) -> members(end(m.memberNo, longs(b, "memberNos"), FOLLOW)));
		server.game("social/unblockMembers", (m, b) -> members(end(m.memberNo, longs(b, "memberNos"), BLOCK)));
		page("queryFollowingMembers", (me, b) -> related(me, FOLLOW));
		page("queryBlockingMembers", (me, b) -> related(me, BLOCK));
		page("queryFollowers", (me, b) -> relatedTo(me, FOLLOW));
		server.game("social/queryFollowingMemberCount", (m, b) -> count(related(m.memberNo, FOLLOW).size()));
		server.game("social/queryBlockingMemberCount", (m, b) -> count(related(m.memberNo, BLOCK).size()));
		server.game("social/queryFollowingMemberIDs", this::followingIds);
		page("queryFollowingMembersPlayedGame", (me, b) -> filter(related(me, FOLLOW), players(b)::contains));
		page("queryMembersPlayedGame", (me, b) -> filter(new ArrayList<Long>(players(b)), no -> no != me));
		page("queryMembersRecommended", this::recommended);
		server.game("social/queryMembersWithNickname", this::withNickname);
		server.game("social/loadFriends", this::loadFriends);
		server.game("social/queryHSPMemberNos", (m, b) -> memberNos(idpOf(m), b.get("idpIds"), "memberNos"));
		server.game("social/queryIdpIds", (m, b) -> ids(idpOf(m), b.get("memberNos"), "idpIds"));
		server.game("social/sendRecommendingEmail", (m, b) -> invite(m, "email", (String) b.get("address"),
				"[^@\\s]+@[^@\\s]+\\.[^@\\s]+", (String) b.get("subject")));
		server.game("social/sendRecommendingSMS", (m, b) -> invite(m, "sms", b.get("countryISO") + " " + b.get("phoneNo"),
				"[A-Za-z]{2} \\+?[0-9][0-9-]{5,19}", (String) b.get("message")));
		server.game("facebook/queryHSPMemberNos", this::facebookProfiles);
		server.game("facebook/requestUserName", (m, b) -> userName("facebook", (String) b.get("facebookId")));
		server.game("facebook/sendAppRequest", this::appRequest);
		server.game("twitter/requestUserName", (m, b) -> userName("twitter", (String) b.get("networkId")));
		server.game("twitter/requestFriendList", this::twitterFriends);
		server.game("twitter/requestFriendInfos", this::twitterInfos);
		server.game("band/queryBandIds", (m, b) -> ids("band", b.get("memberNos"), "bandIds"));
		server.game("band/queryHSPMemberNos", (m, b) -> memberNos("band", b.get("bandIds"), "memberNos"));
		server.game("kakao/queryKakaoIds", (m, b) -> ids("kakao", b.get("memberNos"), "kakaoIds"));
		server.game("kakao/queryHSPMemberNos", (m, b) -> memberNos("kakao", b.get("kakaoIds"), "memberNos"));
	}

	private synchronized void played(long memberNo, int gameNo) {
		mMembers.add(memberNo);
		mPlayers.computeIfAbsent(gameNo, k -> new TreeSet<Long>()).add(memberNo);
	}

	private synchronized Set<Long> players(JSONObject body) {
		return new TreeSet<Long>(mPlayers.getOrDefault(number(body, "playedGameNo"), new TreeSet<Long>()));
	}

	private synchronized int relation(long from, long to) {
		return mRelations.getOrDefault(from, Map.of()).getOrDefault(to, 0);
	}

	private synchronized void set(long from, long to, int relation) {
		Map<Long, Integer> relations = mRelations.computeIfAbsent(from, k -> new LinkedHashMap<Long, Integer>());
		relations.remove(to);
		if (relation != 0)
			relations.put(to, relation);
		mServer.profiles.relate(from, to, relation);
	}

	/**
	 * Follows or blocks the members: not oneself nor who is no member, and no one who blocks me is
	 * followed. Blocking ends following either way. Returns the members now so related.
	 */
	private synchronized List<Long> relate(long me, List<Long> memberNos, int relation) {
		List<Long> done = new ArrayList<Long>();
		for (long other : memberNos) {
			if (other == me || mServer.accounts.member(other) == null || done.contains(other)
					|| relation == FOLLOW && relation(other, me) == BLOCK)
				continue;
			set(me, other, relation);
			if (relation == BLOCK && relation(other, me) == FOLLOW)
				set(other, me, 0);
			done.add(other);
		}
		return done;
	}

	/** Ends following or blocking the members that are; returns them. */
	private synchronized List<Long> end(long me, List<Long> memberNos, int relation) {
		List<Long> ended = new ArrayList<Long>();
		for (long other : memberNos) {
			if (relation(me, other) == relation) {
				set(me, other, 0);
				ended.add(other);
			}
		}
		return ended;
	}

	/** The members I relate to so, oldest first. */
	private synchronized List<Long> related(long me, int relation) {
		List<Long> members = new ArrayList<Long>();
		for (Map.Entry<Long, Integer> e : mRelations.getOrDefault(me, Map.of()).entrySet())
			if (e.getValue() == relation)
				members.add(e.getKey());
		return members;
	}

	/** The members that relate so to me, by number. */
	private synchronized List<Long> relatedTo(long me, int relation) {
		List<Long> members = new ArrayList<Long>();
		for (Map.Entry<Long, Map<Long, Integer>> e : mRelations.entrySet())
			if (e.getValue().getOrDefault(me, 0) == relation)
				members.add(e.getKey());
		return members;
	}

	private synchronized boolean friends(long a, long b) {
		return relation(a, b) == FOLLOW && relation(b, a) == FOLLOW;
	}

	/** The member's friends at the provider: members there that it and that follow each other. */
	private synchronized List<Long> friendsAt(long me, String provider) {
		return filter(related(me, FOLLOW), no -> friends(me, no) && provider.equals(providerOf(no)));
	}

	/**
	 * Members playing my game whom I neither follow nor block and who do not block me; those followed
	 * by more of the members I follow first. The stand-in does not know the members' markets, so the
	 * market code does not narrow the list.
	 */
	private synchronized List<Long> recommended(long me, JSONObject body) {
		List<Long> members = filter(new ArrayList<Long>(mPlayers.getOrDefault(number(body, "gameNo"), Set.of())),
				no -> no != me && relation(me, no) == 0 && relation(no, me) != BLOCK);
		List<Long> following = related(me, FOLLOW);
		members.sort(Comparator.comparingLong(no -> -filter(following, f -> relation(f, no) == FOLLOW).size()));
		return members;
	}

	/** Serves the search as social/&lt;call&gt;, paged by offset and limit. */
	private void page(String call, Search search) {
		mServer.game("social/" + call, (m, b) -> members(page(search.members(m.memberNo, b), b, "offset", "limit")));
	}

	/** The part of the list from the position named from, at most the count named size. */
	private static <T> List<T> page(List<T> list, JSONObject body, String from, String size) {
		int start = Math.min(Math.max(0, number(body, from)), list.size());
		return new ArrayList<T>(list.subList(start, Math.min(start + Math.max(0, number(body, size)), list.size())));
	}

	private JSONObject loadFriends(Accounts.Member m, JSONObject b) {
		JSONArray friends = new JSONArray();
		for (long no : page(friendsAt(m.memberNo, friendIdp((String) b.get("idp"))), b, "offset", "limit")) {
			JSONObject friend = new JSONObject();
			friend.put("socialId", mServer.accounts.member(no).providerUserId);
			friend.put("nickname", mServer.accounts.member(no).nickname);
			friend.put("photoUrl", photoUrl(no));
			friends.add(friend);
		}
		JSONObject answer = new JSONObject();
		answer.put("friends", friends);
		return answer;
	}

	private static String friendIdp(String idp) {
		switch (String.valueOf(idp)) {
		case "FRIEND_IDP_FACEBOOK":
			return "facebook";
		case "FRIEND_IDP_GOOGLEPLUS":
			return "google";
		default:
			return "gamecenter";
		}
	}

	/** The members I follow who show an id at the IdP, and those ids. */
	private JSONObject followingIds(Accounts.Member m, JSONObject b) {
		List<Long> shown = filter(related(m.memberNo, FOLLOW),
				no -> mServer.profiles.exposedIdpID(no, (String) b.get("idpCode")) != null);
		JSONArray ids = new JSONArray();
		JSONObject answer = members(page(shown, b, "offset", "limit"));
		for (Object no : (List<Object>) answer.get("memberNos"))
			ids.add(mServer.profiles.exposedIdpID((Long) no, (String) b.get("idpCode")));
		answer.put("idpIds", ids);
		return answer;
	}

	/** Members (seen at their logins, not me) whose nickname holds the text, by number. */
	private JSONObject withNickname(Accounts.Member m, JSONObject b) {
		String text = String.valueOf(b.get("nickname")).trim().toLowerCase();
		if (b.get("nickname") == null || text.isEmpty())
			return refused(INVALID_VALUE, "no nickname to search for");
		List<Long> found = filter(new ArrayList<Long>(mMembers), no -> no != m.memberNo && mServer.accounts.member(no) != null
				&& mServer.accounts.member(no).nickname.toLowerCase().contains(text));
		return members(page(found, b, "cursor", "count"));
	}

	/** Records an invitation to whom, which must match the form; refuses it otherwise. */
	private JSONObject invite(Accounts.Member m, String way, String to, String form, String text) {
		if (to == null || !to.matches(form))
			return refused(INVALID_VALUE, "cannot send " + way + " to " + to);
		invitations.add(new String[] { String.valueOf(m.memberNo), way, to, text });
		return new JSONObject();
	}

	private JSONObject appRequest(Accounts.Member m, JSONObject b) {
		JSONArray ids = (JSONArray) b.get("facebookIds");
		if (ids == null || ids.isEmpty())
			return refused(INVALID_VALUE, "no one to invite");
		for (Object id : ids)
			invitations.add(new String[] { String.valueOf(m.memberNo), "facebook", String.valueOf(id), (String) b.get("message") });
		return new JSONObject();
	}

	private JSONObject facebookProfiles(Accounts.Member m, JSONObject b) {
		JSONArray profiles = new JSONArray();
		for (Object id : (List<Object>) b.get("facebookIds")) {
			Accounts.Member member = mServer.accounts.byAccount("facebook", String.valueOf(id));
			if (member != null) {
				JSONObject profile = new JSONObject();
				profile.put("facebookId", id);
				profile.put("memberNo", member.memberNo);
				profile.put("myFriend", friends(m.memberNo, member.memberNo));
				profiles.add(profile);
			}
		}
		JSONObject answer = new JSONObject();
		answer.put("profiles", profiles);
		return answer;
	}

	private JSONObject userName(String provider, String id) {
		Accounts.Member member = mServer.accounts.byAccount(provider, id);
		if (member == null)
			return refused(NOT_FOUND, "no member has the " + provider + " account " + id);
		JSONObject answer = new JSONObject();
		answer.put("userName", member.nickname);
		return answer;
	}

	/** The Twitter ids of the friends at Twitter of the member with that Twitter account. */
	private JSONObject twitterFriends(Accounts.Member m, JSONObject b) {
		Accounts.Member member = mServer.accounts.byAccount("twitter", (String) b.get("networkId"));
		if (member == null)
			return refused(NOT_FOUND, "no member has the twitter account " + b.get("networkId"));
		JSONArray ids = new JSONArray();
		for (long no : friendsAt(member.memberNo, "twitter"))
			ids.add(Long.valueOf(mServer.accounts.member(no).providerUserId));
		JSONObject answer = new JSONObject();
		answer.put("friendIds", ids);
		return answer;
	}

	private JSONObject twitterInfos(Accounts.Member m, JSONObject b) {
		JSONArray ids = new JSONArray(), nicknames = new JSONArray(), photos = new JSONArray();
		for (long id : longs(b, "userIds")) {
			Accounts.Member member = mServer.accounts.byAccount("twitter", String.valueOf(id));
			if (member != null) {
				ids.add(id);
				nicknames.add(member.nickname);
				photos.add(photoUrl(member.memberNo));
			}
		}
		JSONObject answer = new JSONObject();
		answer.put("userIds", ids);
		answer.put("nickNames", nicknames);
		answer.put("profileImageUrls", photos);
		return answer;
	}

	/** The identity provider of the member's account; null for a guest, which has none. */
	private String providerOf(long memberNo) {
		Accounts.Member member = mServer.accounts.member(memberNo);
		return member == null || "guest".equals(member.provider) ? null : member.provider;
	}

	private String idpOf(Accounts.Member m) {
		return providerOf(m.memberNo);
	}

	/** The ids at the provider of the members that have an account there. */
	private JSONObject ids(String provider, Object memberNos, String name) {
		JSONObject ids = new JSONObject();
		for (Object no : (List<Object>) memberNos) {
			long memberNo = ((Number) no).longValue();
			if (provider != null && provider.equals(providerOf(memberNo)))
				ids.put(String.valueOf(memberNo), mServer.accounts.member(memberNo).providerUserId);
		}
		JSONObject answer = new JSONObject();
		answer.put(name, ids);
		return answer;
	}

	/** The members of the ids that are accounts at the provider. */
	private JSONObject memberNos(String provider, Object idpIds, String name) {
		JSONObject memberNos = new JSONObject();
		for (Object id : (List<Object>) idpIds) {
			Accounts.Member member = provider == null ? null : mServer.accounts.byAccount(provider, String.valueOf(id));
			if (member != null)
				memberNos.put(String.valueOf(id), member.memberNo);
		}
		JSONObject answer = new JSONObject();
		answer.put(name, memberNos);
		return answer;
	}

	private String photoUrl(long memberNo) {
		return mServer.getBaseUrl() + "photo/hsp1_1/profiles/" + memberNo + "/slots/1/photo";
	}

	private static List<Long> filter(List<Long> members, Predicate<Long> keep) {
		List<Long> kept = new ArrayList<Long>();
		for (Long no : members)
			if (keep.test(no))
				kept.add(no);
		return kept;
	}

	private static List<Long> longs(JSONObject body, String name) {
		List<Long> list = new ArrayList<Long>();
		for (Object no : (List<Object>) body.getOrDefault(name, new JSONArray()))
			list.add(((Number) no).longValue());
		return list;
	}

	private static int number(JSONObject body, String name) {
		Object value = body.get(name);
		return value instanceof Number ? ((Number) value).intValue() : 0;
	}

	private static JSONObject members(List<Long> memberNos) {
		JSONArray list = new JSONArray();
		list.addAll(memberNos);
		JSONObject answer = new JSONObject();
		answer.put("memberNos", list);
		return answer;
	}

	private static JSONObject count(int count) {
		JSONObject answer = new JSONObject();
		answer.put("count", count);
		return answer;
	}

	private static JSONObject refused(int status, String message) {
		JSONObject answer = new JSONObject();
		answer.put("status", status);
		answer.put("message", message);
		return answer;
	}
}
