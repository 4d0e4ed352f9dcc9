package com.ixrorio.hsp;

import static example.UnityHost.call;
import static example.UnityHost.waitFor;
import static org.junit.Assert.assertEquals;

import example.UnityHost;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import standin.server.StandInServer;

/** Rankings through the bridge: the boards, reporting a score and the scores of each scope. */
@RunWith(RobolectricTestRunner.class)
public class RankingBridgeTest {

	private StandInServer server;

	@Before
	public void start() throws Exception {
		server = UnityHost.start();
		call("hsp_configuration_setAddressLaunching ${server}");
		call("hsp_configuration_setConfigurationItem HSP_ENFORCED_GUEST_LOGIN true");
	}

	/** Logs a new guest member into the game (the one logged in logs out); its member number. */
	private static long newMember(int gameNo) throws Exception {
		// A member number above 0 means someone is logged in; logging them out first makes the
		// next guest login a new member.
		if ((Long) call("hsp_core_getMemberNo") > 0) {
			call("hsp_core_logout 1");
			waitFor("hsp_core_logout_onLogout");
		}
		call("hsp_core_createInstance " + gameNo + " game key HSPCallback");
		call("hsp_core_login false 1");
		waitFor("hsp_core_login_onLogin");
		return (Long) call("hsp_core_getMemberNo");
	}

	private static String[] reply(String line, String method) throws Exception {
		call(line);
		return waitFor(method).split("\\$");
	}

	/** Reports the score (extra data "x") and returns the result code Unity gets. */
	private static int report(double score, int factor) throws Exception {
		// `hsp_rr` as it stands, with 5337, the score, the factor, extra data "x" and tag 2; the
		// factor is the board number that loadRanking also takes, and field 1 of the reply is the
		// result handle.
		String[] r = reply("hsp_rr 5337 " + score + " " + factor + " x 2", "hsp_ranking_reportRankingScore_onRankingReport");
		return (Integer) call("hsp_result_getCode " + r[1]);
	}

	private static String ranking(int gameNo, int factor) throws Exception {
		return reply("hsp_ranking_loadRanking " + gameNo + " " + factor + " 3", "hsp_ranking_loadRanking_onRankingLoad")[1];
	}

	private static String score(String handle) throws Exception {
		// Scores print as doubles, so a score of 1500 reads "<member>:1500.0:1".
		return call("hsp_score_getMemberNo " + handle) + ":" + call("hsp_score_getScore " + handle) + ":"
				+ call("hsp_score_getGrade " + handle);
	}

	/** The scores of a reply from field first on: a count, then that many handles. */
	private static List<String> scores(String[] r, int first) throws Exception {
		List<String> scores = new ArrayList<String>();
		// For r = [tag, "2", h1, h2, result] and first 1 this reads h1 and h2; the result after
		// them is not read.
		for (int i = 0; i < Integer.parseInt(r[first]); i++)
			scores.add(score(r[first + 1 + i]));
		return scores;
	}

	/** A query by scope of board 1 of the game: the own score, then the rows. */
	private static String byScope(String query, int gameNo, String args) throws Exception {
		String[] r = reply(query + " " + ranking(gameNo, 1) + " " + args + " 4", query + "_onScoresReceive");
		// Field 1 is the own score handle, "-1" when there is none, shown as "-"; the rows start
		// at field 2.
		return (r[1].equals("-1") ? "-" : score(r[1])) + " " + scores(r, 2);
	}

	@Test
	public void boardsLoadFromTheServerAndThenFromTheCache() throws Exception {
		server.rankings.define(10801, 1, "Best", "pts", "DT");
		server.rankings.define(10801, 2, "Coins", "c", "M");
		newMember(10801);
		String[] r = reply("hsp_ranking_loadRankings 10801 5", "hsp_ranking_loadRankings_onRankingsLoad");
		// Count 2, with the board handles in fields 2 and 3.
		assertEquals("2", r[1]);
		assertEquals("1", r[4]);
		assertEquals("0", r[5]);
		assertEquals("Best", call("hsp_ranking_getName " + r[2]));
		assertEquals("c", call("hsp_ranking_getUnit " + r[3]));
		// Board 1 was defined with "DT", and the reply lists 2 periods, codes 0 and 3.
		assertEquals("2$0$3$", call("hsp_ranking_getPeriods " + r[2]));
		Calendar tomorrow = Calendar.getInstance();
		tomorrow.add(Calendar.DAY_OF_MONTH, 1);
		// Period 0 resets at midnight from tomorrow on, written as yyyyMMdd followed by 000000;
		// period 3 has no reset date.
		assertEquals(new SimpleDateFormat("yyyyMMdd", Locale.US).format(tomorrow.getTime()) + "000000",
				call("hsp_ranking_getResetDate " + r[2] + " 0"));
		assertEquals("", call("hsp_ranking_getResetDate " + r[2] + " 3"));

		// The boards are kept: a board renamed on the server keeps its name until the cache expires.
		server.rankings.define(10801, 1, "Renamed", "pts", "DT");
		// Loading board 1 again still gives "Best".
		assertEquals("Best", call("hsp_ranking_getName " + ranking(10801, 1)));
	}

	@Test
	public void reportedScoresAreRankedAmongTheMembers() throws Exception {
		server.rankings.define(10802, 1, "Best", "pts", "DWT");
		long first = newMember(10802);
		// The first member's 1500 ranks first with grade 1, the second's 900 second with grade 2.
		assertEquals(0, report(1500, 1));
		long second = newMember(10802);
		assertEquals(0, report(900, 1));
		String a = first + ":1500.0:1", b = second + ":900.0:2";

		// The own score is that of second, who is logged in, and the rows list both members by
		// descending score.
		assertEquals(b + " [" + a + ", " + b + "]",
				byScope("hsp_ranking_queryScoresByScopeInMembers", 10802, first + " 0 0 10"));

		String[] around = reply("hsp_ranking_queryScoresAroundMemberNo " + ranking(10802, 1) + " " + second + " 0 1 0 8",
				"hsp_ranking_queryScoresAroundMemberNo_onScoresReceive");
		assertEquals("[" + a + ", " + b + "]", scores(around, 1).toString());
		String[] own = reply("hsp_ranking_queryScores " + first + " 10802 1,1 1,3 9", "hsp_ranking_queryScores_onScoresReceive");
		// Two queries for member first both return its 1500.
		assertEquals("[" + a + ", " + a + "]", scores(own, 1).toString());
	}

	@Test
	public void previousPeriodsAndMembersWithoutAScore() throws Exception {
		server.rankings.define(10803, 1, "Best", "pts", "D");
		long first = newMember(10803);
		// 700 is reported on day one; after passDays(1) the 500 is today's, and 700 belongs to the
		// previous period.
		report(700, 1);
		server.rankings.passDays(1);
		report(500, 1);
		long second = newMember(10803);

		// Without a score of its own the member still gets the board, with an empty own score.
		assertEquals("0:0.0:0 [" + first + ":500.0:1]", byScope("hsp_ranking_queryScoresByScope", 10803, "0 0 0 10"));
		String[] around = reply("hsp_ranking_queryScoresAroundMemberNo " + ranking(10803, 1) + " " + second + " 0 1 1 10",
				"hsp_ranking_queryScoresAroundMemberNo_onScoresReceive");
		// Around a member without a score there are no rows, yet the result is a success.
		assertEquals("0", around[1]);
		assertEquals(true, call("hsp_result_isSuccess " + around[2]));

		report(600, 1);
		String[] today = reply("hsp_ranking_queryScoresByScope " + ranking(10803, 1) + " 0 0 0 10 11",
				"hsp_ranking_queryScoresByScope_onScoresReceive");
		// second's 600 now leads, so field 4, the second row, is first's 500, whose grade change
		// reads -1.
		assertEquals(-1, call("hsp_score_getChangeGrade " + today[4]));
		// The previous period still holds 700, and second had no score then.
		assertEquals("0:0.0:0 [" + first + ":700.0:1]",
				byScope("hsp_ranking_queryPreviousScoresByScope", 10803, "0 0 0 10"));
		String[] before = reply("hsp_ranking_queryPreviousScoresAroundMemberNo " + ranking(10803, 1) + " " + first + " 0 0 0 12",
				"hsp_ranking_queryPreviousScoresAroundMemberNo_onScoresReceive");
		assertEquals("[" + first + ":700.0:1]", scores(before, 1).toString());
		// Within members, second's own score comes with its member number but zero score and
		// grade.
		assertEquals(second + ":0.0:0 [" + first + ":700.0:1]",
				byScope("hsp_ranking_queryPreviousScoresByScopeInMembers", 10803, first + "," + second + " 0 0 10"));
	}

	@Test
	public void refusedScoresFailAndUndeliveredOnesAreResentAfterLogin() throws Exception {
		server.rankings.define(10804, 1, "Best", "pts", "T");
		long member = newMember(10804);
		// Board 9 is not defined, which gives UNKNOWN_RANKING.
		assertEquals(standin.server.Rankings.UNKNOWN_RANKING, report(10, 9));
		server.rankings.refuseScores(4097);
		// The server refuses with 4097, and that code reaches Unity unchanged.
		assertEquals(4097, report(1200, 1));

		// Resending failed data: the score is kept and reported as delivered, and sent after the next login.
		call("hsp_configuration_setResendFailedData true");
		// With resending on, the refused score is kept and reported as 0 although the server still
		// refuses.
		assertEquals(0, report(1200, 1));
		server.rankings.refuseScores(0);
		// Logging in again, once the server accepts scores, sends the kept score.
		call("hsp_core_login false 13");
		waitFor("hsp_core_login_onLogin");
		// The one-element array lets the lambda store the last score it read, as it cannot assign
		// a local; waitUntil repeats the query until that score starts with the member and 1200.0.
		String[] kept = new String[1];
		UnityHost.waitUntil(() -> (kept[0] = scores(reply("hsp_ranking_queryScores " + member + " 10804 1 3 14",
				"hsp_ranking_queryScores_onScoresReceive"), 1).get(0)).startsWith(member + ":1200.0"));
		assertEquals(member + ":1200.0:1", kept[0]);
	}
}
