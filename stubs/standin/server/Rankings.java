/*
 * Scores are appended per game, timestamped by the system clock plus the offset that passDays
 * adds, and every ranking query rebuilds its board from them. Reports of the key's factor inside
 * the period's window and the scope are kept, each member keeping only its latest one, then sorted
 * by score descending, with the earlier report first on ties. Equal scores share a grade, so 90,
 * 90 and 70 get grades 1, 1 and 3. rankChanged is the earlier window's grade minus the current
 * one, and a total board has no earlier window.
 */
package standin.server;

import com.ixrorio.hsp.xdr.hsp13.request.RankingKey;
import com.ixrorio.hsp.xdr.hsp13.request.ReqGetFriendRankingListByRankingKey2;
import com.ixrorio.hsp.xdr.hsp13.request.ReqGetGameMateRankingListByRankingKey2;
import com.ixrorio.hsp.xdr.hsp13.request.ReqGetRankingInfoList;
import com.ixrorio.hsp.xdr.hsp13.request.ReqGetRankingListByMember;
import com.ixrorio.hsp.xdr.hsp13.request.ReqGetRankingListByMemberNoList;
import com.ixrorio.hsp.xdr.hsp13.request.ReqGetRankingListByRankingKey2;
import com.ixrorio.hsp.xdr.hsp13.request.ReqGetRankingListNearMember2;
import com.ixrorio.hsp.xdr.hsp13.request.ReqSetRankingScore;
import com.ixrorio.hsp.xdr.hsp13.response.AnsGetFriendRankingListByRankingKey2;
import com.ixrorio.hsp.xdr.hsp13.response.AnsGetGameMateRankingListByRankingKey2;
import com.ixrorio.hsp.xdr.hsp13.response.AnsGetRankingInfoList;
import com.ixrorio.hsp.xdr.hsp13.response.AnsGetRankingListByMember;
import com.ixrorio.hsp.xdr.hsp13.response.AnsGetRankingListByMemberNoList;
import com.ixrorio.hsp.xdr.hsp13.response.AnsGetRankingListByRankingKey2;
import com.ixrorio.hsp.xdr.hsp13.response.AnsGetRankingListNearMember2;
import com.ixrorio.hsp.xdr.hsp13.response.AnsSetRankingScore;
import com.ixrorio.hsp.xdr.hsp13.response.RankingInfo;
import com.ixrorio.hsp.xdr.hsp13.response.RankingItem;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the game server's rankings, kept in memory: the boards each game defines (a factor
 * with its name, unit and periods: 'D' daily, 'W' weekly from Monday, 'M' monthly, 'T' total) and
 * every score reported. A board of a period holds each member's last score reported within the
 * period, best first; the previous period's board is read the same way. Ranks are counted among
 * all members, or among the member and its friends (the members it follows), its game mates (its
 * mates) or the members named by the request.
 */
public class Rankings {

	/** Status of a score reported for a factor the game has no board for. */
	public static final int UNKNOWN_RANKING = 458753;
	/** Status of a near-member query for a member without a score on the board. */
	public static final int NO_SCORE = 458763;

	private static final long DAY_MS = 24 * 60 * 60 * 1000L;

	private static final class Board {
		final int factor;
		final String name, unit, periods;

		Board(int factor, String name, String unit, String periods) {
			this.factor = factor;
			this.name = name;
			this.unit = unit;
			this.periods = periods;
		}
	}

	private static final class Report {
		final long memberNo;
		final int factor;
		final double score;
		final String extra;
		final long at;

		Report(long memberNo, int factor, double score, String extra, long at) {
			this.memberNo = memberNo;
			this.factor = factor;
			this.score = score;
			this.extra = extra;
			this.at = at;
		}
	}

	private final Accounts mAccounts;
	private final Relations mRelations;
	private final Map<Integer, List<Board>> mBoards = new ConcurrentHashMap<Integer, List<Board>>();
	private final Map<Integer, List<Report>> mReports = new ConcurrentHashMap<Integer, List<Report>>();
	private volatile long mClockOffset;
	private volatile int mScoreStatus;

	Rankings(Mashup mashup, Accounts accounts, Relations relations) {
		mAccounts = accounts;
		mRelations = relations;
		mashup.route(ReqGetRankingInfoList.nMsgID, ReqGetRankingInfoList::new, req -> {
			AnsGetRankingInfoList ans = new AnsGetRankingInfoList();
			for (Board board : boards(req.gameNo)) {
				for (char period : board.periods.toCharArray()) {
					RankingInfo info = new RankingInfo();
					info.rankingFactor = board.factor;
					info.rankingPeriod = period;
					info.rankingName = board.name;
					info.unitTxt = board.unit;
					info.reserved = period == 'T' ? "{}"
							: "{\"resetTime\":\"" + new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(window(period, 1)[0])
									+ "\"}";
					if (ans.rankingInfoList.isEmpty()) {
						ans.defaultRanking.rankingFactor = info.rankingFactor;
						ans.defaultRanking.rankingPeriod = info.rankingPeriod;
					}
					ans.rankingInfoList.add(info);
				}
			}
			return Mashup.ok(ans);
		});
		mashup.route(ReqSetRankingScore.nMsgID, ReqSetRankingScore::new, req -> {
			AnsSetRankingScore ans = new AnsSetRankingScore();
			Accounts.Member member = mAccounts.byTicket(req.header.ticket);
			if (member == null || member.memberNo != req.memberNo)
				return Mashup.status(ans, Accounts.INVALID_TOKEN);
			if (board(req.gameNo, req.rankingFactor) == null)
				return Mashup.status(ans, UNKNOWN_RANKING);
			if (mScoreStatus != 0)
				return Mashup.status(ans, mScoreStatus);
			reports(req.gameNo).add(new Report(req.memberNo, req.rankingFactor, req.rankingScore, req.rankingExtra, now()));
			return Mashup.ok(ans);
		});
		mashup.route(ReqGetRankingListByMember.nMsgID, ReqGetRankingListByMember::new, req -> {
			AnsGetRankingListByMember ans = new AnsGetRankingListByMember();
			if (mAccounts.byTicket(req.header.ticket) == null)
				return Mashup.status(ans, Accounts.INVALID_TOKEN);
			for (Object key : req.rankingKeyList)
				ans.rankingList.add(own(rank(req.gameNo, (RankingKey) key, false, null), req.memberNo));
			return Mashup.ok(ans);
		});
		mashup.route(ReqGetRankingListNearMember2.nMsgID, ReqGetRankingListNearMember2::new, req -> {
			AnsGetRankingListNearMember2 ans = new AnsGetRankingListNearMember2();
			if (mAccounts.byTicket(req.header.ticket) == null)
				return Mashup.status(ans, Accounts.INVALID_TOKEN);
			List<RankingItem> board = rank(req.gameNo, req.rankingKey, req.past, null);
			int at = 0;
			while (at < board.size() && board.get(at).profile.memberNo != req.memberNo)
				at++;
			if (at == board.size())
				return Mashup.status(ans, NO_SCORE);
			ans.rankingList.addAll(board.subList(Math.max(at - req.up, 0), Math.min(at + req.down + 1, board.size())));
			return Mashup.ok(ans);
		});
		mashup.route(ReqGetRankingListByRankingKey2.nMsgID, ReqGetRankingListByRankingKey2::new, req -> {
			AnsGetRankingListByRankingKey2 ans = new AnsGetRankingListByRankingKey2();
			if (mAccounts.byTicket(req.header.ticket) == null)
				return Mashup.status(ans, Accounts.INVALID_TOKEN);
			ans.rankingList.addAll(page(rank(req.gameNo, req.rankingKey, req.past, null), req.offset, req.count));
			return Mashup.ok(ans);
		});
		mashup.route(ReqGetFriendRankingListByRankingKey2.nMsgID, ReqGetFriendRankingListByRankingKey2::new, req -> {
			AnsGetFriendRankingListByRankingKey2 ans = new AnsGetFriendRankingListByRankingKey2();
			Accounts.Member member = mAccounts.byTicket(req.header.ticket);
			if (member == null || member.memberNo != req.memberNo)
				return Mashup.status(ans, Accounts.INVALID_TOKEN);
			List<RankingItem> board = rank(req.gameNo, req.rankingKey, req.past,
					scope(req.memberNo, mRelations.followees(req.gameNo, req.memberNo)));
			ans.memberRanking = own(board, req.memberNo);
			ans.rankingList.addAll(page(board, req.offset, req.count));
			return Mashup.ok(ans);
		});
		mashup.route(ReqGetGameMateRankingListByRankingKey2.nMsgID, ReqGetGameMateRankingListByRankingKey2::new, req -> {
			AnsGetGameMateRankingListByRankingKey2 ans = new AnsGetGameMateRankingListByRankingKey2();
			Accounts.Member member = mAccounts.byTicket(req.header.ticket);
			if (member == null || member.memberNo != req.memberNo)
				return Mashup.status(ans, Accounts.INVALID_TOKEN);
			List<RankingItem> board = rank(req.gameNo, req.rankingKey, req.past,
					scope(req.memberNo, mRelations.mates(req.gameNo, req.memberNo)));
			ans.memberRanking = own(board, req.memberNo);
			ans.rankingList.addAll(page(board, req.offset, req.count));
			return Mashup.ok(ans);
		});
		mashup.route(ReqGetRankingListByMemberNoList.nMsgID, ReqGetRankingListByMemberNoList::new, req -> {
			AnsGetRankingListByMemberNoList ans = new AnsGetRankingListByMemberNoList();
			if (mAccounts.byTicket(req.header.ticket) == null)
				return Mashup.status(ans, Accounts.INVALID_TOKEN);
			List<Long> members = new ArrayList<Long>();
			for (Object memberNo : req.memberNoList)
				members.add((Long) memberNo);
			List<RankingItem> board = rank(req.gameNo, req.rankingKey, req.past, scope(req.targetMemberNo, members));
			ans.targetMemberRanking = own(board, req.targetMemberNo);
			ans.rankingList.addAll(page(board, req.offset, req.count));
			return Mashup.ok(ans);
		});
	}

	/**
	 * The game gets a board: factor, name, unit and periods (e.g. "DWT"). The first board's first
	 * period is the game's default board.
	 */
	public void define(int gameNo, int factor, String name, String unit, String periods) {
		List<Board> boards = boards(gameNo);
		boards.removeIf(board -> board.factor == factor);
		boards.add(new Board(factor, name, unit, periods));
	}

	/** While status is not 0, the server cannot keep scores and answers reports with it (e.g. 4097). */
	public void refuseScores(int status) {
		mScoreStatus = status;
	}

	/** The server's clock moves on by days, so periods end and new ones begin. */
	public void passDays(int days) {
		mClockOffset += days * DAY_MS;
	}

	private long now() {
		return System.currentTimeMillis() + mClockOffset;
	}

	private List<Board> boards(int gameNo) {
		return mBoards.computeIfAbsent(gameNo, k -> new CopyOnWriteArrayList<Board>());
	}

	private Board board(int gameNo, int factor) {
		for (Board board : boards(gameNo))
			if (board.factor == factor)
				return board;
		return null;
	}

	private List<Report> reports(int gameNo) {
		return mReports.computeIfAbsent(gameNo, k -> new CopyOnWriteArrayList<Report>());
	}

	/** Start and end of the period's window: 0 the current one, -1 the one before, 1 the next. */
	private long[] window(int period, int shift) {
		if (period == 'T')
			return shift == 0 ? new long[] { Long.MIN_VALUE, Long.MAX_VALUE } : new long[] { 0, 0 };
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(now());
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		int unit = Calendar.DAY_OF_MONTH;
		if (period == 'W') {
			while (c.get(Calendar.DAY_OF_WEEK) != Calendar.MONDAY)
				c.add(Calendar.DAY_OF_MONTH, -1);
			unit = Calendar.WEEK_OF_YEAR;
		} else if (period == 'M') {
			c.set(Calendar.DAY_OF_MONTH, 1);
			unit = Calendar.MONTH;
		}
		c.add(unit, shift);
		long start = c.getTimeInMillis();
		c.add(unit, 1);
		return new long[] { start, c.getTimeInMillis() };
	}

	/** The key's board of the current (or past) period among the members of scope (null: all), best first. */
	private List<RankingItem> rank(int gameNo, RankingKey key, boolean past, Collection<Long> scope) {
		List<RankingItem> board = rank(gameNo, key, past ? -1 : 0, scope);
		List<RankingItem> before = rank(gameNo, key, past ? -2 : -1, scope);
		for (RankingItem item : board) {
			for (RankingItem was : before)
				if (was.profile.memberNo == item.profile.memberNo)
					item.rankChanged = was.rankingGrade - item.rankingGrade;
		}
		return board;
	}

	private List<RankingItem> rank(int gameNo, RankingKey key, int shift, Collection<Long> scope) {
		long[] window = window(key.rankingPeriod, shift);
		Map<Long, Report> last = new LinkedHashMap<Long, Report>();
		for (Report report : reports(gameNo)) {
			if (report.factor == key.rankingFactor && report.at >= window[0] && report.at < window[1]
					&& (scope == null || scope.contains(report.memberNo))) {
				last.remove(report.memberNo);
				last.put(report.memberNo, report);
			}
		}
		List<Report> order = new ArrayList<Report>(last.values());
		order.sort((a, b) -> a.score != b.score ? Double.compare(b.score, a.score) : Long.compare(a.at, b.at));
		List<RankingItem> board = new ArrayList<RankingItem>();
		for (int i = 0; i < order.size(); i++) {
			Report report = order.get(i);
			RankingItem item = new RankingItem();
			item.rankingScore = report.score;
			item.rankingGrade = i > 0 && report.score == order.get(i - 1).score ? board.get(i - 1).rankingGrade : i + 1;
			item.profile.memberNo = report.memberNo;
			item.rankingExtra = report.extra;
			board.add(item);
		}
		return board;
	}

	private static Set<Long> scope(long memberNo, Collection<Long> others) {
		Set<Long> scope = new HashSet<Long>(others);
		scope.add(memberNo);
		return scope;
	}

	/** The member's row of the board; without a score, a row of grade 0. */
	private static RankingItem own(List<RankingItem> board, long memberNo) {
		for (RankingItem item : board)
			if (item.profile.memberNo == memberNo)
				return item;
		RankingItem none = new RankingItem();
		none.profile.memberNo = memberNo;
		return none;
	}

	/** count rows from the offset-th (0 the best). */
	private static Vector<RankingItem> page(List<RankingItem> board, int offset, int count) {
		int from = Math.min(Math.max(offset, 0), board.size());
		return new Vector<RankingItem>(board.subList(from, Math.min(from + Math.max(count, 0), board.size())));
	}
}
