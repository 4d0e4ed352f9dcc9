/*
 * Exercises mate relations between two guests of game 10901 through the bridge, checking each
 * reply field by field. start logs a first guest in and out and a second guest in, so the second
 * member acts on the first. act, relation and list turn the '$'-separated replies into short
 * strings that the tests compare, and reply pairs each call with its callback. Relations made
 * through server.relations play the part of actions taken on the first member's device.
 */
package com.ixrorio.hsp.sns;

import static example.UnityHost.call;
import static example.UnityHost.waitFor;
import static org.junit.Assert.assertEquals;

import example.UnityHost;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import standin.server.StandInServer;

/** Mates ("amigo") through the bridge: proposals, blocks, followers, social points and extra data. */
@RunWith(RobolectricTestRunner.class)
public class AmigoBridgeTest {

	private StandInServer server;
	/**
	 * Member numbers set by start. second stays logged in, so every action is made by second with
	 * first as the opponent.
	 */
	private long first, second;

	/** Two members of the game: the first logs in and out, the second stays logged in. */
	@Before
	public void start() throws Exception {
		server = UnityHost.start();
		call("hsp_configuration_setAddressLaunching ${server}");
		call("hsp_configuration_setConfigurationItem HSP_ENFORCED_GUEST_LOGIN true");
		call("hsp_core_createInstance 10901 game key HSPCallback");
		reply("hsp_core_login false 1", "hsp_core_login_onLogin");
		first = (Long) call("hsp_core_getMemberNo");
		// Logging out and in again with forced guest login yields a new member, and the tests rely
		// on it differing from first.
		reply("hsp_core_logout 1", "hsp_core_logout_onLogout");
		reply("hsp_core_login false 1", "hsp_core_login_onLogin");
		second = (Long) call("hsp_core_getMemberNo");
	}

	/**
	 * Sends the bridge line, waits for the named callback and splits its reply on '$'; field 0 is
	 * the handler number.
	 */
	private static String[] reply(String line, String method) throws Exception {
		call(line);
		return waitFor(method).split("\\$");
	}

	/** An action on the first member: "memberNo>opponent:result" of each entry. */
	private String act(String action) throws Exception {
		// Field 1 is the entry count, and each entry takes three fields starting at 2. With one
		// entry, fields 2, 3 and 4 give "second>first:0".
		String[] r = reply("hsp_amigo_" + action + " " + first + " 2", "hsp_amigo_" + action + "_onReceive");
		String entries = "";
		for (int i = 0; i < Integer.parseInt(r[1]); i++)
			entries += r[2 + 3 * i] + ">" + r[3 + 3 * i] + ":" + r[4 + 3 * i] + " ";
		return entries.trim();
	}

	/** The relation with the first member: code, social point, extra data. */
	private String relation(String query) throws Exception {
		String[] r = reply("hsp_amigo_" + query + " " + first + " 3", "hsp_amigo_" + query + "_onReceive");
		// A count of 0 gives an empty string. Otherwise fields 6, 7 and 9 are read, so "1,0,"
		// means code 1, social point 0 and no extra data.
		return r[1].equals("0") ? "" : r[6] + "," + r[7] + "," + r[9];
	}

	/** A list query's member numbers after its arguments. */
	private static String list(String query, String args) throws Exception {
		// The query's own arguments come before handler 4. Field 1 is the count, and the member
		// numbers follow from field 2.
		String[] r = reply("hsp_amigo_" + query + " " + args + " 4", "hsp_amigo_" + query + "_onReceive");
		String members = "";
		for (int i = 0; i < Integer.parseInt(r[1]); i++)
			members += r[2 + i] + " ";
		return members.trim();
	}

	@Test
	public void proposalsAreWithdrawnRejectedOrAccepted() throws Exception {
		String mine = second + ">" + first;
		assertEquals(mine + ":0", act("proposeMates"));
		// Proposing again while the first proposal stands answers 3 instead of 0.
		assertEquals(mine + ":3", act("proposeMates"));
		assertEquals("" + first, list("queryProposedMates", "0 0 10"));
		assertEquals("1,0,", relation("queryRelations"));
		assertEquals(mine + ":0", act("deleteMatesProposal"));
		assertEquals("", relation("queryRelations"));
		// After the withdrawal, queryRelations finds nothing, yet queryRelationsAll still returns
		// a relation with code 4.
		assertEquals("4,0,", relation("queryRelationsAll"));

		// The first member's proposals come from its device, through the server.
		server.relations.propose("10901", first, second);
		// first's proposal to second counts as one proposal waiting for the logged-in member.
		assertEquals("1", reply("hsp_amigo_queryProposedMatesCount 1 5", "hsp_amigo_queryProposedMatesCount_onReceive")[1]);
		assertEquals(mine + ":0", act("rejectMates"));
		// Once the proposal is rejected, accepting it answers 6; a new proposal from the server is
		// needed before an accept succeeds.
		assertEquals(mine + ":6", act("acceptMates"));
		server.relations.propose("10901", first, second);
		assertEquals(mine + ":0", act("acceptMates"));
		// Proposing to a member who is already a mate answers 5.
		assertEquals(mine + ":5", act("proposeMates"));
		assertEquals("" + first, list("queryAmigoMates", "0 10"));
		assertEquals("1", reply("hsp_amigo_queryAmigoMatesCount 6", "hsp_amigo_queryAmigoMatesCount_onReceive")[1]);
		assertEquals("0,0,", relation("queryRelations"));
		assertEquals(mine + ":0", act("dismissMates"));
		assertEquals("", list("queryAmigoMates", "0 10"));
	}

	@Test
	public void blocksFollowersSocialPointsAndExtraData() throws Exception {
		String mine = second + ">" + first;
		assertEquals(mine + ":0", act("requestSetFollowers"));
		assertEquals("" + first, list("queryFollowingList", "1 0 10"));
		assertEquals("0", reply("hsp_amigo_queryFollowingCount 0 5", "hsp_amigo_queryFollowingCount_onReceive")[1]);
		assertEquals(mine + ":6", act("dismissFollowers"));

		assertEquals(mine + ":0", act("blockMates"));
		assertEquals("" + first, list("queryAmigoBlockingMembers", "0 10"));
		// A blocked member cannot be proposed to: the answer is 4, and the relation code becomes
		// 3.
		assertEquals(mine + ":4", act("proposeMates"));
		assertEquals("3,0,", relation("queryRelations"));
		assertEquals(mine + ":0", act("cancelBlockMates"));
		assertEquals(mine + ":0", act("blockProposalMates"));

		reply("hsp_amigo_requestSetSocialPoint 1 " + first + " 7 6", "hsp_amigo_requestSetSocialPoint_onResult");
		reply("hsp_amigo_requestSetExtraData " + first + " \"level 3\" 8", "hsp_amigo_requestSetExtraData_onResult");
		assertEquals("level 3", reply("hsp_amigo_queryExtraData " + first + " 9", "hsp_amigo_queryExtraData_onReceive")[2]);
		// Social point 7 and extra data "level 3", set above, appear in a relation with code 2.
		assertEquals("2,7,level 3", relation("queryRelations"));
	}

	@Test
	public void aRefusedActionStillRepliesToUnity() throws Exception {
		// An empty opponent list still brings a callback, with zero entries and a failed result in
		// field 2 whose code is Relations.NO_OPPONENTS.
		String[] r = reply("hsp_amigo_acceptMates \"\" 10", "hsp_amigo_acceptMates_onReceive");
		assertEquals("0", r[1]);
		assertEquals(standin.server.Relations.NO_OPPONENTS, call("hsp_result_getCode " + r[2]));
		r = reply("hsp_amigo_rejectMates \"\" 11", "hsp_amigo_rejectMates_onReceive");
		assertEquals(false, call("hsp_result_isSuccess " + r[2]));
	}
}
