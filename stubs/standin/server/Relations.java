/*
 * Each game holds one Link per direction of a member pair under the key "from>to", created empty
 * on first read, so lookups also grow the map. Request and answer fields are read and written by
 * reflection on their public names. Count and list requests share one handler, which answers a
 * count when offsetNum, count or opponents is missing. Action and single-opponent handlers hold
 * the game map's lock while they run. Making or ending a mate relation sets both directions and
 * clears both proposals, and accepting first checks the member has fewer than MATES_LIMIT mates.
 */
package standin.server;

import XDR.IMessage;

import com.ixrorio.hsp.xdr.hsp13.request.*;
import com.ixrorio.hsp.xdr.hsp13.response.*;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeSet;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BiPredicate;
import java.util.function.Supplier;

/**
 * Stand-in for the game server's friend graph ("amigo"), kept in memory per game: mates, mate
 * proposals, blocks of members and of their proposals, followers, and per opponent a social point
 * and extra data. Every request names its member by the ticket of its header; the answers are read
 * from what earlier requests changed.
 */
public class Relations {

	/** Status of an action request that names no opponent. */
	public static final int NO_OPPONENTS = 400;
	/** How many mates a member may have. */
	public static final long MATES_LIMIT = 100;

	/** What one member holds towards another in one game. */
	static final class Link {
		boolean mate, proposed, follows, blocked, proposalBlocked;
		long socialPoint;
		String extraData = "";
		String regDate = now();
	}

	/** The outcome of one action of member me towards opp, as RelationResult.result. */
	private interface Action {
		String apply(Map<String, Link> game, long me, long opp);
	}

	private final Accounts mAccounts;
	/** gameNo -> ("from>to" -> link). */
	private final Map<String, Map<String, Link>> mGames = new ConcurrentHashMap<String, Map<String, Link>>();

	Relations(Mashup mashup, Accounts accounts) {
		mAccounts = accounts;
		action(mashup, ReqAmigoProposeMates.nMsgID, ReqAmigoProposeMates::new, AnsAmigoProposeMates::new, this::propose);
		action(mashup, ReqAmigoAcceptMates.nMsgID, ReqAmigoAcceptMates::new, AnsAmigoAcceptMates::new, (g, me, opp) -> {
			if (link(g, me, opp).mate)
				return "ALREADY_MATE";
			if (!link(g, opp, me).proposed)
				return "NO_MATE";
			if (members(g, me, (a, b) -> link(g, a, b).mate).size() >= MATES_LIMIT)
				return "SYSTEM_ERROR";
			mate(g, me, opp, true);
			return "SUCCESS";
		});
		action(mashup, ReqAmigoRejectMates.nMsgID, ReqAmigoRejectMates::new, AnsAmigoRejectMates::new, (g, me, opp) -> {
			boolean proposed = link(g, opp, me).proposed;
			link(g, opp, me).proposed = false;
			return proposed ? "SUCCESS" : "NO_MATE";
		});
		action(mashup, ReqAmigoDeleteProposals.nMsgID, ReqAmigoDeleteProposals::new, AnsAmigoDeleteProposals::new,
				(g, me, opp) -> {
					boolean proposed = link(g, me, opp).proposed;
					link(g, me, opp).proposed = false;
					return proposed ? "SUCCESS" : "NO_MATE";
				});
		action(mashup, ReqAmigoDismissMates.nMsgID, ReqAmigoDismissMates::new, AnsAmigoDismissMates::new, (g, me, opp) -> {
			if (!link(g, me, opp).mate)
				return "NO_MATE";
			mate(g, me, opp, false);
			return "SUCCESS";
		});
		action(mashup, ReqAmigoBlockMates.nMsgID, ReqAmigoBlockMates::new, AnsAmigoBlockMates::new, (g, me, opp) -> {
			if (link(g, me, opp).blocked)
				return "ALREADY_BLOCKED";
			mate(g, me, opp, false);
			link(g, me, opp).blocked = true;
			return "SUCCESS";
		});
		action(mashup, ReqAmigoBlockProposalMates.nMsgID, ReqAmigoBlockProposalMates::new, AnsAmigoBlockProposalMates::new,
				(g, me, opp) -> {
					if (link(g, me, opp).proposalBlocked)
						return "ALREADY_BLOCKED";
					link(g, opp, me).proposed = false;
					link(g, me, opp).proposalBlocked = true;
					return "SUCCESS";
				});
		action(mashup, ReqAmigoCancelBlock.nMsgID, ReqAmigoCancelBlock::new, AnsAmigoCancelBlock::new, (g, me, opp) -> {
			Link link = link(g, me, opp);
			if (!link.blocked && !link.proposalBlocked)
				return "NO_MATE";
			link.blocked = link.proposalBlocked = false;
			return "SUCCESS";
		});
		action(mashup, ReqAmigoSetFollowers.nMsgID, ReqAmigoSetFollowers::new, AnsAmigoSetFollowers::new, (g, me, opp) -> {
			if (me == opp || mAccounts.member(opp) == null)
				return "SYSTEM_ERROR";
			if (link(g, opp, me).blocked)
				return "ALREADY_BLOCKED";
			if (link(g, me, opp).follows)
				return "ALREADY_REQUESTED";
			link(g, me, opp).follows = true;
			return "SUCCESS";
		});
		action(mashup, ReqAmigoDismissFollowers.nMsgID, ReqAmigoDismissFollowers::new, AnsAmigoDismissFollowers::new,
				(g, me, opp) -> {
					boolean follows = link(g, opp, me).follows;
					link(g, opp, me).follows = false;
					return follows ? "SUCCESS" : "NO_MATE";
				});
		action(mashup, ReqAmigoAutoAddMates.nMsgID, ReqAmigoAutoAddMates::new, AnsAmigoAutoAddMates::new, (g, me, opp) -> {
			if (me != opp && mAccounts.member(opp) != null && !link(g, me, opp).blocked && !link(g, opp, me).blocked)
				mate(g, me, opp, true);
			return null;
		});

		BiPredicate<Link, Link> mate = (mine, theirs) -> mine.mate;
		BiPredicate<Link, Link> block = (mine, theirs) -> mine.blocked;
		BiPredicate<Link, Link> follower = (mine, theirs) -> theirs.follows;
		BiPredicate<Link, Link> followee = (mine, theirs) -> mine.follows;
		BiPredicate<Link, Link> mutual = (mine, theirs) -> mine.follows && theirs.follows;
		BiPredicate<Link, Link> proposedTo = (mine, theirs) -> mine.proposed;
		BiPredicate<Link, Link> proposedFrom = (mine, theirs) -> theirs.proposed;
		list(mashup, ReqAmigoMatesCount.nMsgID, ReqAmigoMatesCount::new, AnsAmigoMatesCount::new, mate);
		list(mashup, ReqAmigoMatesList.nMsgID, ReqAmigoMatesList::new, AnsAmigoMatesList::new, mate);
		list(mashup, ReqAmigoBlockMateCount.nMsgID, ReqAmigoBlockMateCount::new, AnsAmigoBlockMateCount::new, block);
		list(mashup, ReqAmigoBlockMateList.nMsgID, ReqAmigoBlockMateList::new, AnsAmigoBlockMateList::new, block);
		list(mashup, ReqAmigoFollowersCount.nMsgID, ReqAmigoFollowersCount::new, AnsAmigoFollowersCount::new, follower);
		list(mashup, ReqAmigoFollowersList.nMsgID, ReqAmigoFollowersList::new, AnsAmigoFollowersList::new, follower);
		list(mashup, ReqAmigoFolloweesCount.nMsgID, ReqAmigoFolloweesCount::new, AnsAmigoFolloweesCount::new, followee);
		list(mashup, ReqAmigoFolloweesList.nMsgID, ReqAmigoFolloweesList::new, AnsAmigoFolloweesList::new, followee);
		list(mashup, ReqAmigoMutualFollowersCount.nMsgID, ReqAmigoMutualFollowersCount::new,
				AnsAmigoMutualFollowersCount::new, mutual);
		list(mashup, ReqAmigoMutualFollowersList.nMsgID, ReqAmigoMutualFollowersList::new,
				AnsAmigoMutualFollowersList::new, mutual);
		list(mashup, ReqAmigoMateProposedToCount.nMsgID, ReqAmigoMateProposedToCount::new,
				AnsAmigoMateProposedToCount::new, proposedTo);
		list(mashup, ReqAmigoMateProposedToList.nMsgID, ReqAmigoMateProposedToList::new,
				AnsAmigoMateProposedToList::new, proposedTo);
		list(mashup, ReqAmigoMateProposedFromCount.nMsgID, ReqAmigoMateProposedFromCount::new,
				AnsAmigoMateProposedFromCount::new, proposedFrom);
		list(mashup, ReqAmigoMateProposedFromList.nMsgID, ReqAmigoMateProposedFromList::new,
				AnsAmigoMateProposedFromList::new, proposedFrom);

		// Relations: GetRelations leaves out the opponents with no relation, GetRelationsAll has one row each.
		relations(mashup, ReqAmigoGetRelations.nMsgID, ReqAmigoGetRelations::new, AnsAmigoGetRelations::new, false);
		relations(mashup, ReqAmigoGetRelationsAll.nMsgID, ReqAmigoGetRelationsAll::new, AnsAmigoGetRelationsAll::new, true);

		one(mashup, ReqAmigoGetExtraData.nMsgID, ReqAmigoGetExtraData::new, AnsAmigoGetExtraData::new,
				(req, ans, link) -> ans.extraData = link.extraData);
		one(mashup, ReqAmigoSetExtraData.nMsgID, ReqAmigoSetExtraData::new, AnsAmigoSetExtraData::new,
				(req, ans, link) -> link.extraData = req.extraData);
		one(mashup, ReqAmigoGetSocialPoint.nMsgID, ReqAmigoGetSocialPoint::new, AnsAmigoGetSocialPoint::new,
				(req, ans, link) -> ans.socialPoint = link.socialPoint);
		one(mashup, ReqAmigoSetSocialPoint.nMsgID, ReqAmigoSetSocialPoint::new, AnsAmigoSetSocialPoint::new,
				(req, ans, link) -> link.socialPoint = ("s".equals(req.addOption) ? 0 : link.socialPoint) + req.socialPoint);
		mashup.route(ReqAmigoGetMatesLimitCount.nMsgID, ReqAmigoGetMatesLimitCount::new, req -> {
			AnsAmigoGetMatesLimitCount ans = new AnsAmigoGetMatesLimitCount();
			if (member(req) == null)
				return Mashup.status(ans, Accounts.INVALID_TOKEN);
			ans.limitCount = MATES_LIMIT;
			ans.returnMessage = "OK";
			return Mashup.ok(ans);
		});
	}

	/** Member memberNo proposes to be opponent's mate in the game (as its device would); the result. */
	public String propose(String gameNo, long memberNo, long opponent) {
		return propose(game(gameNo), memberNo, opponent);
	}

	private String propose(Map<String, Link> g, long me, long opp) {
		if (me == opp || mAccounts.member(opp) == null)
			return "SYSTEM_ERROR";
		if (link(g, me, opp).mate)
			return "ALREADY_MATE";
		if (link(g, me, opp).blocked || link(g, opp, me).blocked || link(g, opp, me).proposalBlocked)
			return "ALREADY_BLOCKED";
		if (link(g, me, opp).proposed)
			return "ALREADY_REQUESTED";
		link(g, me, opp).proposed = true;
		return "SUCCESS";
	}

	/** The member's mates in the game. */
	List<Long> mates(int gameNo, long memberNo) {
		Map<String, Link> g = game(String.valueOf(gameNo));
		return members(g, memberNo, (me, m) -> link(g, me, m).mate);
	}

	/** The members the member follows in the game. */
	List<Long> followees(int gameNo, long memberNo) {
		Map<String, Link> g = game(String.valueOf(gameNo));
		return members(g, memberNo, (me, m) -> link(g, me, m).follows);
	}

	private Map<String, Link> game(String gameNo) {
		return mGames.computeIfAbsent(gameNo, k -> new ConcurrentHashMap<String, Link>());
	}

	private static Link link(Map<String, Link> g, long from, long to) {
		return g.computeIfAbsent(from + ">" + to, k -> new Link());
	}

	/** Makes or ends the mate relation of both; either way their proposals end. */
	private static void mate(Map<String, Link> g, long a, long b, boolean mate) {
		Link ab = link(g, a, b), ba = link(g, b, a);
		ab.mate = ba.mate = mate;
		ab.proposed = ba.proposed = false;
		ab.regDate = ba.regDate = now();
	}

	/** The other members m, in number order, for which test(me, m) holds. */
	private static List<Long> members(Map<String, Link> g, long me, BiPredicate<Long, Long> test) {
		TreeSet<Long> others = new TreeSet<Long>();
		for (String key : g.keySet()) {
			long from = Long.parseLong(key.substring(0, key.indexOf('>')));
			long to = Long.parseLong(key.substring(key.indexOf('>') + 1));
			if (from == me)
				others.add(to);
			else if (to == me)
				others.add(from);
		}
		List<Long> found = new ArrayList<Long>();
		for (Long m : others)
			if (test.test(me, m))
				found.add(m);
		return found;
	}

	private static String code(Map<String, Link> g, long me, long opp) {
		Link mine = link(g, me, opp);
		if (mine.mate)
			return "=";
		if (mine.blocked)
			return "^";
		if (mine.proposalBlocked)
			return "X";
		if (mine.proposed || link(g, opp, me).proposed)
			return "]";
		return "NO_MATE";
	}

	private static String now() {
		return new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date());
	}

	static Object get(Object message, String field) throws ReflectiveOperationException {
		return message.getClass().getField(field).get(message);
	}

	static void set(Object message, String field, Object value) throws ReflectiveOperationException {
		message.getClass().getField(field).set(message, value);
	}

	/** The member named by the request's ticket, or null. */
	private Accounts.Member member(IMessage req) throws ReflectiveOperationException {
		return mAccounts.byTicket((String) get(Mashup.header(req), "ticket"));
	}

	/** Serves an action on each opponent of the request, answering one RelationResult each. */
	private <Q extends IMessage, A extends IMessage> void action(Mashup mashup, int id, Supplier<Q> req, Supplier<A> ans,
			Action action) {
		mashup.route(id, req, r -> {
			A a = ans.get();
			Accounts.Member me = member(r);
			if (me == null)
				return Mashup.status(a, Accounts.INVALID_TOKEN);
			Vector<?> opponents = (Vector<?>) get(r, "opponents");
			if (opponents.isEmpty()) {
				set(a, "returnMessage", "no opponents");
				return Mashup.status(a, NO_OPPONENTS);
			}
			Map<String, Link> g = game((String) get(r, "gameNo"));
			Vector<RelationResult> results = new Vector<RelationResult>();
			synchronized (g) {
				for (Object o : opponents) {
					RelationResult result = new RelationResult();
					result.memberId = String.valueOf(me.memberNo);
					result.opponent = (String) o;
					result.result = action.apply(g, me.memberNo, Long.parseLong((String) o));
					results.add(result);
				}
			}
			if (!(a instanceof AnsAmigoAutoAddMates))
				set(a, "opponentsList", results);
			set(a, "returnMessage", "OK");
			return Mashup.ok(a);
		});
	}

	/** Serves a count (field count) or a list (offsetNum, count; field opponents) of the members that test holds for. */
	private <Q extends IMessage, A extends IMessage> void list(Mashup mashup, int id, Supplier<Q> req, Supplier<A> ans,
			BiPredicate<Link, Link> test) {
		mashup.route(id, req, r -> {
			A a = ans.get();
			Accounts.Member me = member(r);
			if (me == null)
				return Mashup.status(a, Accounts.INVALID_TOKEN);
			Map<String, Link> g = game((String) get(r, "gameNo"));
			List<Long> found = members(g, me.memberNo, (mine, m) -> test.test(link(g, mine, m), link(g, m, mine)));
			try {
				int from = (int) Math.min(Math.max((Long) get(r, "offsetNum"), 0), found.size());
				int to = (int) Math.min(from + Math.max((Long) get(r, "count"), 0), found.size());
				Vector<String> opponents = new Vector<String>();
				for (Long m : found.subList(from, to))
					opponents.add(String.valueOf(m));
				set(a, "opponents", opponents);
			} catch (NoSuchFieldException countOnly) {
				set(a, "count", (long) found.size());
			}
			set(a, "returnMessage", "OK");
			return Mashup.ok(a);
		});
	}

	private <Q extends IMessage, A extends IMessage> void relations(Mashup mashup, int id, Supplier<Q> req,
			Supplier<A> ans, boolean all) {
		mashup.route(id, req, r -> {
			A a = ans.get();
			Accounts.Member me = member(r);
			if (me == null)
				return Mashup.status(a, Accounts.INVALID_TOKEN);
			String gameNo = (String) get(r, "gameNo");
			Map<String, Link> g = game(gameNo);
			Vector<RelationInfo> rows = new Vector<RelationInfo>();
			for (Object o : (Vector<?>) get(r, "opponents")) {
				long opp = Long.parseLong((String) o);
				RelationInfo row = new RelationInfo();
				row.relationCode = code(g, me.memberNo, opp);
				if (!all && row.relationCode.equals("NO_MATE"))
					continue;
				Link link = link(g, me.memberNo, opp);
				row.groupId = gameNo;
				row.memberId = String.valueOf(me.memberNo);
				row.opponent = (String) o;
				row.socialPoint = link.socialPoint;
				row.extraData = link.extraData;
				row.regDate = link.regDate;
				rows.add(row);
			}
			set(a, "opponentsList", rows);
			set(a, "returnMessage", "OK");
			return Mashup.ok(a);
		});
	}

	/** Reads or changes what the member holds towards the request's opponent. */
	private interface One<Q, A> {
		void apply(Q req, A ans, Link link);
	}

	private <Q extends IMessage, A extends IMessage> void one(Mashup mashup, int id, Supplier<Q> req, Supplier<A> ans,
			One<Q, A> one) {
		mashup.route(id, req, r -> {
			A a = ans.get();
			Accounts.Member me = member(r);
			if (me == null)
				return Mashup.status(a, Accounts.INVALID_TOKEN);
			Map<String, Link> g = game((String) get(r, "gameNo"));
			synchronized (g) {
				one.apply(r, a, link(g, me.memberNo, Long.parseLong((String) get(r, "opponent"))));
			}
			set(a, "returnMessage", "OK");
			return Mashup.ok(a);
		});
	}
}
