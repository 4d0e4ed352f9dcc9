/*
 * Sends the social relation requests of the mate, follower, block, proposal, social point and
 * extra data calls, and returns their answers through caller-supplied callback interfaces. Each
 * public static method fills one request message with the current game number, member number,
 * service domain and OAuth provider, then sends it with MashupMessageUtil.request. A handler
 * decodes the raw answer bytes into the matching answer type, treats header.status 0 as success,
 * and reports an HSPResult built from that status and returnMessage, with null or 0 in place of
 * data on failure. Member numbers travel as decimal strings: convertLongToString prepares the
 * outgoing Vector<String>, and the three create helpers turn answer vectors back into Long ids or
 * result objects. No user data is held in fields, so every call reads identity from HSPCore at the
 * moment it is made.
 */
package com.ixrorio.hsp.sns;

import com.ixrorio.hsp.HSPCore;
import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.auth.login.HSPSilosService;
import com.ixrorio.hsp.core.HSPServiceDomain;
import com.ixrorio.hsp.core.HSPUiResHandler;
import com.ixrorio.hsp.core.MashupMessageUtil;
import com.ixrorio.hsp.sns.data.HSPAmigoRelationInfo;
import com.ixrorio.hsp.sns.data.HSPAmigoRelationResult;
import com.ixrorio.hsp.util.Log;
import com.ixrorio.hsp.xdr.hsp13.request.ReqAmigoAcceptMates;
import com.ixrorio.hsp.xdr.hsp13.request.ReqAmigoAutoAddMates;
import com.ixrorio.hsp.xdr.hsp13.request.ReqAmigoBlockMateCount;
import com.ixrorio.hsp.xdr.hsp13.request.ReqAmigoBlockMateList;
import com.ixrorio.hsp.xdr.hsp13.request.ReqAmigoBlockMates;
import com.ixrorio.hsp.xdr.hsp13.request.ReqAmigoBlockProposalMates;
import com.ixrorio.hsp.xdr.hsp13.request.ReqAmigoCancelBlock;
import com.ixrorio.hsp.xdr.hsp13.request.ReqAmigoDeleteProposals;
import com.ixrorio.hsp.xdr.hsp13.request.ReqAmigoDismissFollowers;
import com.ixrorio.hsp.xdr.hsp13.request.ReqAmigoDismissMates;
import com.ixrorio.hsp.xdr.hsp13.request.ReqAmigoFolloweesCount;
import com.ixrorio.hsp.xdr.hsp13.request.ReqAmigoFolloweesList;
import com.ixrorio.hsp.xdr.hsp13.request.ReqAmigoFollowersCount;
import com.ixrorio.hsp.xdr.hsp13.request.ReqAmigoFollowersList;
import com.ixrorio.hsp.xdr.hsp13.request.ReqAmigoGetExtraData;
import com.ixrorio.hsp.xdr.hsp13.request.ReqAmigoGetMatesLimitCount;
import com.ixrorio.hsp.xdr.hsp13.request.ReqAmigoGetRelations;
import com.ixrorio.hsp.xdr.hsp13.request.ReqAmigoGetRelationsAll;
import com.ixrorio.hsp.xdr.hsp13.request.ReqAmigoGetSocialPoint;
import com.ixrorio.hsp.xdr.hsp13.request.ReqAmigoMateProposedFromCount;
import com.ixrorio.hsp.xdr.hsp13.request.ReqAmigoMateProposedFromList;
import com.ixrorio.hsp.xdr.hsp13.request.ReqAmigoMateProposedToCount;
import com.ixrorio.hsp.xdr.hsp13.request.ReqAmigoMateProposedToList;
import com.ixrorio.hsp.xdr.hsp13.request.ReqAmigoMatesCount;
import com.ixrorio.hsp.xdr.hsp13.request.ReqAmigoMatesList;
import com.ixrorio.hsp.xdr.hsp13.request.ReqAmigoMutualFollowersCount;
import com.ixrorio.hsp.xdr.hsp13.request.ReqAmigoMutualFollowersList;
import com.ixrorio.hsp.xdr.hsp13.request.ReqAmigoProposeMates;
import com.ixrorio.hsp.xdr.hsp13.request.ReqAmigoRejectMates;
import com.ixrorio.hsp.xdr.hsp13.request.ReqAmigoSetExtraData;
import com.ixrorio.hsp.xdr.hsp13.request.ReqAmigoSetFollowers;
import com.ixrorio.hsp.xdr.hsp13.request.ReqAmigoSetSocialPoint;
import com.ixrorio.hsp.xdr.hsp13.response.AnsAmigoAcceptMates;
import com.ixrorio.hsp.xdr.hsp13.response.AnsAmigoAutoAddMates;
import com.ixrorio.hsp.xdr.hsp13.response.AnsAmigoBlockMateCount;
import com.ixrorio.hsp.xdr.hsp13.response.AnsAmigoBlockMateList;
import com.ixrorio.hsp.xdr.hsp13.response.AnsAmigoBlockMates;
import com.ixrorio.hsp.xdr.hsp13.response.AnsAmigoBlockProposalMates;
import com.ixrorio.hsp.xdr.hsp13.response.AnsAmigoCancelBlock;
import com.ixrorio.hsp.xdr.hsp13.response.AnsAmigoDeleteProposals;
import com.ixrorio.hsp.xdr.hsp13.response.AnsAmigoDismissFollowers;
import com.ixrorio.hsp.xdr.hsp13.response.AnsAmigoDismissMates;
import com.ixrorio.hsp.xdr.hsp13.response.AnsAmigoFolloweesCount;
import com.ixrorio.hsp.xdr.hsp13.response.AnsAmigoFolloweesList;
import com.ixrorio.hsp.xdr.hsp13.response.AnsAmigoFollowersCount;
import com.ixrorio.hsp.xdr.hsp13.response.AnsAmigoFollowersList;
import com.ixrorio.hsp.xdr.hsp13.response.AnsAmigoGetExtraData;
import com.ixrorio.hsp.xdr.hsp13.response.AnsAmigoGetMatesLimitCount;
import com.ixrorio.hsp.xdr.hsp13.response.AnsAmigoGetRelations;
import com.ixrorio.hsp.xdr.hsp13.response.AnsAmigoGetRelationsAll;
import com.ixrorio.hsp.xdr.hsp13.response.AnsAmigoGetSocialPoint;
import com.ixrorio.hsp.xdr.hsp13.response.AnsAmigoMateProposedFromCount;
import com.ixrorio.hsp.xdr.hsp13.response.AnsAmigoMateProposedFromList;
import com.ixrorio.hsp.xdr.hsp13.response.AnsAmigoMateProposedToCount;
import com.ixrorio.hsp.xdr.hsp13.response.AnsAmigoMateProposedToList;
import com.ixrorio.hsp.xdr.hsp13.response.AnsAmigoMatesCount;
import com.ixrorio.hsp.xdr.hsp13.response.AnsAmigoMatesList;
import com.ixrorio.hsp.xdr.hsp13.response.AnsAmigoMutualFollowersCount;
import com.ixrorio.hsp.xdr.hsp13.response.AnsAmigoMutualFollowersList;
import com.ixrorio.hsp.xdr.hsp13.response.AnsAmigoProposeMates;
import com.ixrorio.hsp.xdr.hsp13.response.AnsAmigoRejectMates;
import com.ixrorio.hsp.xdr.hsp13.response.AnsAmigoSetExtraData;
import com.ixrorio.hsp.xdr.hsp13.response.AnsAmigoSetFollowers;
import com.ixrorio.hsp.xdr.hsp13.response.AnsAmigoSetSocialPoint;
import com.ixrorio.hsp.xdr.hsp13.response.RelationInfo;
import com.ixrorio.hsp.xdr.hsp13.response.RelationResult;

import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/**
 * Declared final with a private constructor, so it cannot be subclassed or built from outside.
 * Every request method is static and reads its inputs from its arguments and from HSPCore, so the
 * single instance from getInstance does no request work. Its only effect is the listener
 * registration done in the constructor.
 */
public final class HSPAmigo {

    /**
     * Log tag shared by the converter helpers and the two lifecycle listeners. Every Log.d call in
     * this class uses it, so debug output from the relation conversions can be filtered under one
     * name.
     */
    private static final String TAG = "HSPAmigo";
    /**
     * A zero-length array serves only as the monitor object for getInstance. Any object would do,
     * and being private, static and final it is the same lock for every caller and cannot be
     * locked by outside code.
     */
    private static final Object sInstanceLock = new Object[0];
    /**
     * Stays null until the first getInstance call. It is read and written only inside the
     * synchronized block, so every thread sees the one instance once it exists.
     */
    private static HSPAmigo sInstance = null;

    /**
     * Only getInstance calls this constructor, and it does so at most once, so each listener below
     * is registered with HSPCore one time. If a second instance were ever created, each listener
     * would be registered again and each log line would appear twice.
     */
    private HSPAmigo() {

        // On logout this listener only writes a debug line. Nothing needs clearing here, because
        // each request reads the game number, member number and OAuth provider again when it is
        // built, so a later call uses whoever is logged in by then.
        HSPCore.getInstance().addAfterLogoutListener(new HSPCore.HSPAfterLogoutListener() {

            @Override
            public void onAfterLogout() {

                Log.d(TAG, "Logout HSPOAuth Reset");
            }

        });

        // This listener matches the logout one: after an account reset it writes a debug line and
        // touches no state. Requests made after the reset pick up the new identity because they
        // read it from HSPCore when they are built.
        HSPCore.getInstance().addAfterResetAccountListener(new HSPCore.HSPAfterResetAccountListener() {

            @Override
            public void onAfterResetAccount() {

                Log.d(TAG, "Reset HSPOAuth Reset");
            }

        });

    }

    /**
     * Result-only callback used by requestSetExtraData, requestSetSocialPoint and
     * requestAutoAddMate. It receives just the HSPResult made from the answer's status and
     * returnMessage, so success has to be read from that object. No answer data beyond the status
     * reaches the caller.
     */
    public interface HSPSetSocialMateCB {

        public void onResult(HSPResult result);
    }

    /**
     * Receives the answer's limitCount when the status is 0, and 0 otherwise. A 0 therefore tells
     * nothing by itself; check hspResult to tell a failure apart from a real zero limit.
     */
    public interface HSPQueryMateLimitCountCB {

        public void onReceive(long result, HSPResult hspResult);
    }

    /**
     * Receives the decoded extraData string on success and null on failure. On success the value
     * is passed exactly as the answer held it, so it can still be null or empty if the server sent
     * it that way.
     */
    public interface HSPQueryExtraDataCB {

        public void onReceive(String extraData, HSPResult hspResult);
    }

    /**
     * Receives the decoded socialPoint when the status is 0, and 0 on any other status. Callers
     * must read hspResult before trusting a 0.
     */
    public interface HSPQuerySocialPointCB {

        public void onReceive(long result, HSPResult hspResult);
    }

    /**
     * Shared by every count query: mates, blocked members, the three following kinds and the two
     * proposal kinds. Each passes the answer's count on success and 0 on failure, so an empty
     * relation and a failed call both deliver 0. Only hspResult separates them.
     */
    public interface HSPQueryCountCB {

        public void onReceive(long result, HSPResult hspResult);
    }

    /**
     * Used by the paged list queries. On success it receives the opponent ids parsed from the
     * answer's decimal strings, in the order the answer listed them. On failure it receives null,
     * not an empty list, so callers must check for null before iterating.
     */
    public interface HSPQueryMateCB {

        public void onReceive(List<Long> opponents, HSPResult hspResult);
    }

    /**
     * Used by the per-opponent action calls such as propose, accept, reject, block, dismiss and
     * delete. On success the list holds one HSPAmigoRelationResult per entry in the answer, in
     * answer order. On failure the list is null and only hspResult carries the outcome.
     */
    public interface HSPActionMateCB {

        public void onReceive(List<HSPAmigoRelationResult> amigoRelationResult, HSPResult hspResult);
    }

    /**
     * Used by queryRelations and queryRelationsAll. It receives one HSPAmigoRelationInfo per entry
     * the answer returned, or null when the status is not 0.
     */
    public interface HSPAmigoRelationInfoCB {

        public void onReceive(List<HSPAmigoRelationInfo> relationInfoList, HSPResult hspResult);
    }

    /**
     * Lazily creates the single instance and returns it. Because all request methods are static,
     * calling this matters only for its first-time side effect of registering the logout and reset
     * listeners. Later calls just return the stored reference.
     */
    public static HSPAmigo getInstance() {

        // The null check and the construction sit under one lock. Without it, two threads could
        // both see null, both construct an instance, and register the listeners twice.
        synchronized (sInstanceLock) {
            if (sInstance == null) {
                sInstance = new HSPAmigo();
            }
            return sInstance;
        }
    }

    /**
     * Chooses among three request and answer pairs in queryFollowingCount and queryFollowingList.
     * Both methods compare with == against FOLLOWER and then FOLLOWEE, and send everything else
     * down the mutual branch, so a null argument also takes the mutual path instead of failing.
     */
    public static enum HSPAmigoFollowingType {

        HSP_AMIGO_FOLLOWER, // 나에게 친구 맺기를 요청한 친구 목록
        HSP_AMIGO_FOLLOWEE, // 내가 친구 맺기를 요청한 친구 목록
        HSP_AMIGO_MUTUAL_FOLLOW // 서로 친구 맺기 요청해서 친구상태로 된 친구 목록
    }
	
	/**
	 * Target values for createRelationResult, which sets exactly one of these for each server
	 * result string it recognises. An unrecognised or null result string leaves setResult uncalled
	 * for that entry.
	 */
	public static enum HSPAmigoRelationResultType {
        HSP_AMIGO_RELATION_RESULT_SUCCESS,
        HSP_AMIGO_RELATION_RESULT_SYSTEM_ERROR,
        HSP_AMIGO_RELATION_RESULT_ALREADY_ACCEPTED,
        HSP_AMIGO_RELATION_RESULT_ALREADY_REQUESTED,
        HSP_AMIGO_RELATION_RESULT_ALREADY_BLOCKED,
        HSP_AMIGO_RELATION_RESULT_ALREADY_MATE,
        HSP_AMIGO_RELATION_RESULT_NO_MATE
    }
    public static enum HSPAmigoRelationCode {
        HSP_AMIGO_RELATION_MATE, // 서로 친구 맺기 요청해서 친구상태로 된 친구 관계
        HSP_AMIGO_RELATION_MATE_PROPOSED,
        HSP_AMIGO_RELATION_MATE_PROPOSAL_BLOCK, // 친구 요청이 들어왔고 내가 친구 요청을 차단한 상태
        HSP_AMIGO_RELATION_MATE_BLOCK,// 친구 간의 관계가 차단한 상태
        HSP_AMIGO_RELATION_NONE // 관계가 없는 상태
    }

    /**
     * Selects the addOption string in requestSetSocialPoint. Only ADD is tested explicitly, so
     * UPDATE and a null argument both produce the same option.
     */
    public static enum HSPAmigoSocialPointType {

        HSP_AMIGO_SOCIAL_POINT_ADD, HSP_AMIGO_SOCIAL_POINT_UPDATE
    }

    /**
     * Chooses the request and answer pair in queryProposedMatesCount and queryProposedMates.
     * FROM_ME selects the ProposedTo message types, and any other value, including null, selects
     * the ProposedFrom ones.
     */
    public static enum HSPAmigoProposedType {

        HSP_AMIGO_PROPOSED_FROM_ME, // 내가 친구 요청한 목록
        HSP_AMIGO_PROPOSED_TO_ME // 상대쪽에서 친구 요청한 목록
    }

    /**
     * Appends each id to the given vector as its decimal string and does not clear the vector
     * first. The callers always pass a fresh empty vector, so the output lines up one-to-one with
     * the input list.
     */
    private static void convertLongToString(List<Long> opponents, Vector<String> vector) {

        // Iteration keeps the input order, and duplicates are kept, so [7, 7] is sent as two
        // entries. An empty list yields an empty vector that is still sent; nothing short-circuits
        // an empty request. A null list throws NullPointerException here, before any request is
        // built.
        for (Long value : opponents) {
            // For a Long argument Java picks String.valueOf(Object), so 1001L becomes "1001" and a
            // null element becomes the text "null" instead of throwing.
            vector.add(String.valueOf(value));
        }
    }

    /**
     * Converts each RelationResult in the answer into an HSPAmigoRelationResult and appends it to
     * list. It copies the member and opponent ids as Long values and maps the textual result onto
     * HSPAmigoRelationResultType. The action handlers call it before checking the header status.
     */
    private static void createRelationResult(Vector<RelationResult> opponentsList,
            List<HSPAmigoRelationResult> list) {

        Iterator<RelationResult> iterator = opponentsList.iterator();
        // The size is logged before iterating, so the log shows how many entries the answer held
        // even if a later conversion throws partway through.
        Log.d(TAG, "createRelationResult size : " + opponentsList.size());
        while (iterator.hasNext()) {
            RelationResult rr = iterator.next();
            HSPAmigoRelationResult amigoRelationResult = new HSPAmigoRelationResult();
            // Long.valueOf turns the answer's memberId and opponent into boxed Long values. If
            // either field cannot be converted, the exception leaves the handler before the
            // caller's callback runs.
            amigoRelationResult.setMemberNo(Long.valueOf(rr.memberId));
            amigoRelationResult.setOpponentMemberNo(Long.valueOf(rr.opponent));

            // Matching ignores case, so "success", "Success" and "SUCCESS" all map to the SUCCESS
            // value. The literals are distinct, so the order of the branches does not matter. A
            // null rr.result makes every equalsIgnoreCase call return false, and no branch runs.
            if ("SUCCESS".equalsIgnoreCase(rr.result))
                amigoRelationResult
                        .setResult(HSPAmigoRelationResultType.HSP_AMIGO_RELATION_RESULT_SUCCESS);
            else if ("SYSTEM_ERROR".equalsIgnoreCase(rr.result))
                amigoRelationResult
                        .setResult(HSPAmigoRelationResultType.HSP_AMIGO_RELATION_RESULT_SYSTEM_ERROR);
            else if ("ALREADY_ACCEPTED".equalsIgnoreCase(rr.result))
                amigoRelationResult
                        .setResult(HSPAmigoRelationResultType.HSP_AMIGO_RELATION_RESULT_ALREADY_ACCEPTED);
            else if ("ALREADY_REQUESTED".equalsIgnoreCase(rr.result))
                amigoRelationResult
                        .setResult(HSPAmigoRelationResultType.HSP_AMIGO_RELATION_RESULT_ALREADY_REQUESTED);
            else if ("ALREADY_BLOCKED".equalsIgnoreCase(rr.result))
                amigoRelationResult
                        .setResult(HSPAmigoRelationResultType.HSP_AMIGO_RELATION_RESULT_ALREADY_BLOCKED);
            else if ("ALREADY_MATE".equalsIgnoreCase(rr.result))
                amigoRelationResult
                        .setResult(HSPAmigoRelationResultType.HSP_AMIGO_RELATION_RESULT_ALREADY_MATE);
            else if ("NO_MATE".equalsIgnoreCase(rr.result))
                amigoRelationResult.setResult(HSPAmigoRelationResultType.HSP_AMIGO_RELATION_RESULT_NO_MATE);
            // Every entry is appended whether or not a result branch matched, so the output has
            // the same length and order as the answer. For example, results "SUCCESS",
            // "already_mate" and "OTHER" give three objects: SUCCESS, ALREADY_MATE, and one whose
            // setResult was never called.
            list.add(amigoRelationResult);
        }
    }

    /**
     * Copies each RelationInfo from a relations answer into an HSPAmigoRelationInfo and appends it
     * to relationInfoList in answer order. Both relation queries call it before checking the
     * header status, so it runs for failed answers as well as successful ones.
     */
    private static void createRelationInfoResult(Vector<RelationInfo> opponentsList,
            List<HSPAmigoRelationInfo> relationInfoList) {

        Iterator<RelationInfo> iterator = opponentsList.iterator();
        Log.d(TAG, "createRelationInfoResult size : " + opponentsList.size());
        while (iterator.hasNext()) {
            RelationInfo entry = iterator.next();
            // Every field of every entry is written to the debug log between separator lines, so
            // the log output grows with the number of relations returned.
            Log.d(TAG, "-----------------------------");
            Log.d(TAG, "entry.groupId : " + entry.groupId);
            Log.d(TAG, "entry.memberId : " + entry.memberId);
            Log.d(TAG, "entry.opponent : " + entry.opponent);
            Log.d(TAG, "entry.relationCode : " + entry.relationCode);
            Log.d(TAG, "entry.socialPoint : " + entry.socialPoint);
            Log.d(TAG, "entry.extraData : " + entry.extraData);
            Log.d(TAG, "entry.regDate : " + entry.regDate);
            Log.d(TAG, "-----------------------------");

            HSPAmigoRelationInfo relationInfo = new HSPAmigoRelationInfo();
            // groupId, relationCode, extraData and regDate are passed through as the answer held
            // them. relationCode is stored as given and is not mapped to HSPAmigoRelationCode
            // here.
            relationInfo.setGroupId(entry.groupId);
            // The member, opponent and socialPoint fields become Long through Long.valueOf. A
            // value that cannot be converted throws out of the handler, so the callback is never
            // called for that response.
            relationInfo.setMemberNo(Long.valueOf(entry.memberId));
            relationInfo.setOpponentMemberNo(Long.valueOf(entry.opponent));
            relationInfo.setRelationCode(entry.relationCode);
            relationInfo.setSocialPoint(Long.valueOf(entry.socialPoint));
            relationInfo.setExtraData(entry.extraData);
            relationInfo.setRegDate(entry.regDate);
            relationInfoList.add(relationInfo);
        }
    }

    /**
     * Parses the answer's decimal member-number strings into Long values and appends them to
     * mateList in answer order. All paged list queries use it, and they call it before checking
     * the status.
     */
    private static void createOpponentsResult(Vector<String> opponentsList,
            List<Long> mateList) {

        Iterator<String> iterator = opponentsList.iterator();
        Log.d(TAG, "createOpponentsResult size : " + opponentsList.size());
        while (iterator.hasNext()) {
            String opponentMemberNo = iterator.next();
            Log.d(TAG, "opponents : " + opponentMemberNo);
            // Long.valueOf(String) parses base 10, so "1001" becomes 1001L. An empty, null,
            // non-numeric or out-of-range string, such as one past 9223372036854775807, throws
            // NumberFormatException. That exception leaves onReceive, and the caller's callback is
            // not reached.
            mateList.add(Long.valueOf(opponentMemberNo));
        }
    }

    /**
     * Every list-based method below follows these same steps. First the ids are converted, then a
     * handler is built that decodes the matching answer type, then the request fields are filled,
     * and finally the request is sent with that handler. This one asks for relation details about
     * the given opponents and returns them as HSPAmigoRelationInfo objects.
     */
    public static void queryRelations(List<Long> mates, final HSPAmigoRelationInfoCB amigoRelationCB) {

        Vector<String> opponents = new Vector<String>();
        // The conversion copies the ids into new strings before the request exists, so later
        // changes to the caller's mates list do not alter what is sent. A null mates list throws
        // here, before the handler or request is created.
        convertLongToString(mates, opponents);

        // The anonymous handler captures the final callback and is the only way the outcome
        // reaches the caller. The HSPResult it passes on is rebuilt from the decoded answer, not
        // taken from the handler's own result argument.
        HSPUiResHandler handler = new HSPUiResHandler() {

            @Override
            public void onReceive(Object arg0, HSPResult result, byte[] responseBytes) {

                AnsAmigoGetRelations ansGetRelations =
                        new AnsAmigoGetRelations();
                // load must run before any answer field is read, because it fills header,
                // returnMessage and opponentsList from the raw bytes. The answer type decoded here
                // has to match the request type sent below.
                MashupMessageUtil.load(ansGetRelations, responseBytes);
                Vector<HSPAmigoRelationInfo> allRelationInfoList = new Vector<HSPAmigoRelationInfo>();
                // The conversion happens before the status check. The built list is handed over
                // only when the status is 0 and is dropped otherwise.
                createRelationInfoResult(ansGetRelations.opponentsList, allRelationInfoList);

                // Status 0 is the only success value tested. Any other code delivers a null list,
                // together with an HSPResult carrying that code and the server's returnMessage.
                if (ansGetRelations.header.status == 0) {
                    amigoRelationCB.onReceive(
                            allRelationInfoList,
                            HSPResult.getResult("MASHUP",
                                    ansGetRelations.header.status, ansGetRelations.returnMessage));
                } else {
                    amigoRelationCB.onReceive(
                            null,
                            HSPResult.getResult("MASHUP",
                                    ansGetRelations.header.status, ansGetRelations.returnMessage));
                }
            }
        };

        ReqAmigoGetRelations reqGetRelations =
                new ReqAmigoGetRelations();
        // makeHeader prepares the message header before the request is sent, and every request in
        // this class gets its header this way before its other fields are set.
        MashupMessageUtil.makeHeader(reqGetRelations.header);
        // The game number and member number are read from HSPCore at call time and sent as decimal
        // strings. Requests built after a logout or login therefore carry the identity current at
        // that moment.
        reqGetRelations.gameNo = String.valueOf(HSPCore.getInstance().getGameNo());
        reqGetRelations.memberNo = String.valueOf(HSPCore.getInstance().getMemberNo());
        reqGetRelations.opponents = opponents;
        reqGetRelations.serviceDomain = HSPServiceDomain.getServiceDomain();
        reqGetRelations.oauthProvider = HSPSilosService.getOAuthInfo().getProvider();

        // Sending comes last, after every field is filled in. The method returns nothing, so the
        // outcome can only arrive through the handler built above.
        MashupMessageUtil.request(reqGetRelations, handler);
    }

    /**
     * Runs the same steps as queryRelations but sends the GetRelationsAll request and decodes the
     * GetRelationsAll answer. The two must stay paired, or load would read bytes meant for a
     * different message type. The caller's mates are still sent as the opponents field.
     */
    public static void queryRelationsAll(List<Long> mates, final HSPAmigoRelationInfoCB amigoRelationCB) {

        Vector<String> opponents = new Vector<String>();
        convertLongToString(mates, opponents);

        HSPUiResHandler handler = new HSPUiResHandler() {

            @Override
            public void onReceive(Object arg0, HSPResult result, byte[] responseBytes) {

                AnsAmigoGetRelationsAll ansGetRelations =
                        new AnsAmigoGetRelationsAll();
                MashupMessageUtil.load(ansGetRelations, responseBytes);
                Vector<HSPAmigoRelationInfo> mateList = new Vector<HSPAmigoRelationInfo>();
                // The converted list is named mateList here, but it holds HSPAmigoRelationInfo
                // entries built by createRelationInfoResult, the same kind as in queryRelations.
                createRelationInfoResult(ansGetRelations.opponentsList, mateList);

                // Success, meaning status 0, passes the list on. Any other status passes null, so
                // callers must null-check before iterating.
                if (ansGetRelations.header.status == 0) {
                    amigoRelationCB.onReceive(
                            mateList,
                            HSPResult.getResult("MASHUP",
                                    ansGetRelations.header.status, ansGetRelations.returnMessage));
                } else {
                    amigoRelationCB.onReceive(
                            null,
                            HSPResult.getResult("MASHUP",
                                    ansGetRelations.header.status, ansGetRelations.returnMessage));
                }
            }
        };

        ReqAmigoGetRelationsAll reqGetRelations =
                new ReqAmigoGetRelationsAll();
        MashupMessageUtil.makeHeader(reqGetRelations.header);
        reqGetRelations.gameNo = String.valueOf(HSPCore.getInstance().getGameNo());
        reqGetRelations.memberNo = String.valueOf(HSPCore.getInstance().getMemberNo());
        reqGetRelations.opponents = opponents;
        reqGetRelations.serviceDomain = HSPServiceDomain.getServiceDomain();
        reqGetRelations.oauthProvider = HSPSilosService.getOAuthInfo().getProvider();

        MashupMessageUtil.request(reqGetRelations, handler);
    }

    /**
     * Sends the given opponent ids in a BlockProposalMates request and returns one
     * HSPAmigoRelationResult per entry the answer lists. Per-entry results such as ALREADY_BLOCKED
     * arrive inside the list even when the overall status is 0.
     */
    public static void blockProposalMates(List<Long> mates, final HSPActionMateCB amigoCB) {

        Vector<String> opponents = new Vector<String>();
        convertLongToString(mates, opponents);

        HSPUiResHandler handler = new HSPUiResHandler() {

            @Override
            public void onReceive(Object arg0, HSPResult result, byte[] responseBytes) {

                AnsAmigoBlockProposalMates ansBlockProposalMates =
                        new AnsAmigoBlockProposalMates();
                MashupMessageUtil.load(ansBlockProposalMates, responseBytes);
                Vector<HSPAmigoRelationResult> relationResultList = new Vector<HSPAmigoRelationResult>();
                // The answer's opponentsList is converted whatever the status, with the result
                // strings mapped case-insensitively by createRelationResult.
                createRelationResult(ansBlockProposalMates.opponentsList, relationResultList);

                // Only the header status decides between the list and null. Individual entries can
                // still report failures such as SYSTEM_ERROR inside a successful answer.
                if (ansBlockProposalMates.header.status == 0) {
                    amigoCB.onReceive(
                            relationResultList,
                            HSPResult.getResult("MASHUP",
                                    ansBlockProposalMates.header.status,
                                    ansBlockProposalMates.returnMessage));
                } else {
                    amigoCB.onReceive(
                            null,
                            HSPResult.getResult("MASHUP",
                                    ansBlockProposalMates.header.status,
                                    ansBlockProposalMates.returnMessage));
                }
            }
        };

        ReqAmigoBlockProposalMates reqBlockProposalMates =
                new ReqAmigoBlockProposalMates();
        MashupMessageUtil.makeHeader(reqBlockProposalMates.header);
        reqBlockProposalMates.gameNo = String.valueOf(HSPCore.getInstance().getGameNo());
        reqBlockProposalMates.memberNo = String.valueOf(HSPCore.getInstance().getMemberNo());
        reqBlockProposalMates.opponents = opponents;
        reqBlockProposalMates.serviceDomain = HSPServiceDomain.getServiceDomain();
        reqBlockProposalMates.oauthProvider = HSPSilosService.getOAuthInfo().getProvider();

        MashupMessageUtil.request(reqBlockProposalMates, handler);
    }

    /**
     * Sends a BlockMates request for the given ids and reports per-opponent outcomes. An empty
     * mates list is sent as an empty opponents vector, and nothing is checked locally first.
     */
    public static void blockMate(List<Long> mates, final HSPActionMateCB amigoCB) {

        Vector<String> opponents = new Vector<String>();
        convertLongToString(mates, opponents);

        HSPUiResHandler handler = new HSPUiResHandler() {

            @Override
            public void onReceive(Object arg0, HSPResult result, byte[] responseBytes) {

                AnsAmigoBlockMates ansBlockMates =
                        new AnsAmigoBlockMates();
                MashupMessageUtil.load(ansBlockMates, responseBytes);
                Vector<HSPAmigoRelationResult> relationResultList = new Vector<HSPAmigoRelationResult>();
                // The converted results keep the answer's order, which need not match the order of
                // the ids passed in. Match them through getOpponentMemberNo rather than by
                // position.
                createRelationResult(ansBlockMates.opponentsList, relationResultList);

                // On status 0 the per-opponent list is delivered. Otherwise the callback gets null
                // and the HSPResult made from the failing status.
                if (ansBlockMates.header.status == 0) {
                    amigoCB.onReceive(
                            relationResultList,
                            HSPResult.getResult("MASHUP",
                                    ansBlockMates.header.status,
                                    ansBlockMates.returnMessage));
                } else {
                    amigoCB.onReceive(
                            null,
                            HSPResult.getResult("MASHUP",
                                    ansBlockMates.header.status,
                                    ansBlockMates.returnMessage));
                }
            }
        };

        ReqAmigoBlockMates reqBlockMates =
                new ReqAmigoBlockMates();
        MashupMessageUtil.makeHeader(reqBlockMates.header);
        reqBlockMates.gameNo = String.valueOf(HSPCore.getInstance().getGameNo());
        reqBlockMates.memberNo = String.valueOf(HSPCore.getInstance().getMemberNo());
        reqBlockMates.opponents = opponents;
        reqBlockMates.serviceDomain = HSPServiceDomain.getServiceDomain();
        reqBlockMates.oauthProvider = HSPSilosService.getOAuthInfo().getProvider();

        MashupMessageUtil.request(reqBlockMates, handler);
    }

    /**
     * Sends a CancelBlock request for the given ids and hands back the per-opponent outcome list.
     * It uses the same conversion, status test and null-on-failure rule as blockMate.
     */
    public static void cancelBlockMate(List<Long> mates, final HSPActionMateCB amigoCB) {

        Vector<String> opponents = new Vector<String>();
        convertLongToString(mates, opponents);

        HSPUiResHandler handler = new HSPUiResHandler() {

            @Override
            public void onReceive(Object arg0, HSPResult result, byte[] responseBytes) {

                AnsAmigoCancelBlock ansCancelBlock =
                        new AnsAmigoCancelBlock();
                MashupMessageUtil.load(ansCancelBlock, responseBytes);
                Vector<HSPAmigoRelationResult> cancelBlockList = new Vector<HSPAmigoRelationResult>();
                createRelationResult(ansCancelBlock.opponentsList, cancelBlockList);

                // The status test mirrors the other action calls, so a failed answer yields a null
                // list and never an empty one.
                if (ansCancelBlock.header.status == 0) {
                    amigoCB.onReceive(
                            cancelBlockList,
                            HSPResult.getResult("MASHUP",
                                    ansCancelBlock.header.status, ansCancelBlock.returnMessage));
                } else {
                    amigoCB.onReceive(
                            null,
                            HSPResult.getResult("MASHUP",
                                    ansCancelBlock.header.status, ansCancelBlock.returnMessage));
                }
            }
        };

        ReqAmigoCancelBlock reqCancelBlock =
                new ReqAmigoCancelBlock();
        MashupMessageUtil.makeHeader(reqCancelBlock.header);
        reqCancelBlock.gameNo = String.valueOf(HSPCore.getInstance().getGameNo());
        reqCancelBlock.memberNo = String.valueOf(HSPCore.getInstance().getMemberNo());
        reqCancelBlock.opponents = opponents;
        reqCancelBlock.serviceDomain = HSPServiceDomain.getServiceDomain();
        reqCancelBlock.oauthProvider = HSPSilosService.getOAuthInfo().getProvider();

        MashupMessageUtil.request(reqCancelBlock, handler);
    }

    /**
     * Sends a DismissMates request for the given ids and reports per-opponent results. Entries the
     * server marks NO_MATE map to HSP_AMIGO_RELATION_RESULT_NO_MATE.
     */
    public static void dismissMate(List<Long> mates, final HSPActionMateCB amigoCB) {

        Vector<String> opponents = new Vector<String>();
        convertLongToString(mates, opponents);

        HSPUiResHandler handler = new HSPUiResHandler() {

            @Override
            public void onReceive(Object arg0, HSPResult result, byte[] responseBytes) {

                AnsAmigoDismissMates ansDismissMates =
                        new AnsAmigoDismissMates();
                MashupMessageUtil.load(ansDismissMates, responseBytes);
                Vector<HSPAmigoRelationResult> relationResultList = new Vector<HSPAmigoRelationResult>();
                createRelationResult(ansDismissMates.opponentsList, relationResultList);

                // A status of 0 delivers the converted list. Any other status delivers null, with
                // the status and returnMessage kept in the HSPResult.
                if (ansDismissMates.header.status == 0) {
                    amigoCB.onReceive(
                            relationResultList,
                            HSPResult.getResult("MASHUP",
                                    ansDismissMates.header.status, ansDismissMates.returnMessage));
                } else {
                    amigoCB.onReceive(
                            null,
                            HSPResult.getResult("MASHUP",
                                    ansDismissMates.header.status, ansDismissMates.returnMessage));
                }
            }
        };

        ReqAmigoDismissMates reqDismissMates =
                new ReqAmigoDismissMates();
        MashupMessageUtil.makeHeader(reqDismissMates.header);
        reqDismissMates.gameNo = String.valueOf(HSPCore.getInstance().getGameNo());
        reqDismissMates.memberNo = String.valueOf(HSPCore.getInstance().getMemberNo());
        reqDismissMates.opponents = opponents;
        reqDismissMates.serviceDomain = HSPServiceDomain.getServiceDomain();
        reqDismissMates.oauthProvider = HSPSilosService.getOAuthInfo().getProvider();

        MashupMessageUtil.request(reqDismissMates, handler);
    }

    /**
     * Sends an AcceptMates request for the given ids and reports per-opponent results. An entry
     * marked "ALREADY_ACCEPTED" maps to the matching enum value instead of failing the whole call.
     */
    public static void acceptMate(List<Long> mates, final HSPActionMateCB amigoCB) {

        Vector<String> opponents = new Vector<String>();
        convertLongToString(mates, opponents);

        HSPUiResHandler handler = new HSPUiResHandler() {

            @Override
            public void onReceive(Object arg0, HSPResult result, byte[] responseData) {

                AnsAmigoAcceptMates ansAcceptMates =
                        new AnsAmigoAcceptMates();
                // The handler parameter here is named responseData rather than responseBytes, but
                // it carries the same raw answer bytes that load decodes.
                MashupMessageUtil.load(ansAcceptMates, responseData);
                Vector<HSPAmigoRelationResult> relationResultList = new Vector<HSPAmigoRelationResult>();
                createRelationResult(ansAcceptMates.opponentsList,
                        relationResultList);

                // Success delivers the per-opponent list, and failure delivers null, as in every
                // action call.
                if (ansAcceptMates.header.status == 0) {
                    amigoCB.onReceive(
                            relationResultList,
                            HSPResult.getResult("MASHUP",
                                    ansAcceptMates.header.status, ansAcceptMates.returnMessage));
                } else {
                    amigoCB.onReceive(
                            null,
                            HSPResult.getResult("MASHUP",
                                    ansAcceptMates.header.status, ansAcceptMates.returnMessage));
                }
            }
        };

        ReqAmigoAcceptMates reqAcceptMates =
                new ReqAmigoAcceptMates();
        MashupMessageUtil.makeHeader(reqAcceptMates.header);
        reqAcceptMates.gameNo = String.valueOf(HSPCore.getInstance().getGameNo());
        reqAcceptMates.memberNo = String.valueOf(HSPCore.getInstance().getMemberNo());
        reqAcceptMates.opponents = opponents;
        reqAcceptMates.serviceDomain = HSPServiceDomain.getServiceDomain();
        reqAcceptMates.oauthProvider = HSPSilosService.getOAuthInfo().getProvider();

        MashupMessageUtil.request(reqAcceptMates, handler);
    }

    /**
     * Sends a RejectMates request for the given ids and reports per-opponent results. It uses the
     * same conversion, status test and callback shape as acceptMate.
     */
    public static void rejectMate(List<Long> mates, final HSPActionMateCB amigoCB) {

        Vector<String> opponents = new Vector<String>();
        convertLongToString(mates, opponents);

        HSPUiResHandler handler = new HSPUiResHandler() {

            @Override
            public void onReceive(Object arg0, HSPResult result, byte[] responseBytes) {

                AnsAmigoRejectMates ansRejectMates =
                        new AnsAmigoRejectMates();
                MashupMessageUtil.load(ansRejectMates, responseBytes);
                Vector<HSPAmigoRelationResult> relationResultList = new Vector<HSPAmigoRelationResult>();
                createRelationResult(ansRejectMates.opponentsList, relationResultList);

                // Only status 0 delivers the list, and any other code yields null.
                if (ansRejectMates.header.status == 0) {
                    amigoCB.onReceive(
                            relationResultList,
                            HSPResult.getResult("MASHUP",
                                    ansRejectMates.header.status, ansRejectMates.returnMessage));
                } else {
                    amigoCB.onReceive(
                            null,
                            HSPResult.getResult("MASHUP",
                                    ansRejectMates.header.status, ansRejectMates.returnMessage));
                }
            }
        };

        ReqAmigoRejectMates reqRejectMates =
                new ReqAmigoRejectMates();
        MashupMessageUtil.makeHeader(reqRejectMates.header);
        reqRejectMates.gameNo = String.valueOf(HSPCore.getInstance().getGameNo());
        reqRejectMates.memberNo = String.valueOf(HSPCore.getInstance().getMemberNo());
        reqRejectMates.opponents = opponents;
        reqRejectMates.serviceDomain = HSPServiceDomain.getServiceDomain();
        reqRejectMates.oauthProvider = HSPSilosService.getOAuthInfo().getProvider();

        MashupMessageUtil.request(reqRejectMates, handler);
    }

    /**
     * Sends a DeleteProposals request for the given ids and reports per-opponent results.
     * Duplicate ids in mates are sent as duplicate entries, because the conversion keeps them.
     */
    public static void deleteMateProposal(List<Long> mates, final HSPActionMateCB amigoCB) {

        Vector<String> opponents = new Vector<String>();
        convertLongToString(mates, opponents);

        HSPUiResHandler handler = new HSPUiResHandler() {

            @Override
            public void onReceive(Object arg0, HSPResult result, byte[] responseBytes) {

                AnsAmigoDeleteProposals ansDeleteProposals =
                        new AnsAmigoDeleteProposals();
                MashupMessageUtil.load(ansDeleteProposals, responseBytes);
                Vector<HSPAmigoRelationResult> relationResultList = new Vector<HSPAmigoRelationResult>();
                createRelationResult(ansDeleteProposals.opponentsList, relationResultList);

                // Success or failure is decided by the header status alone, and the per-entry
                // results live inside the list.
                if (ansDeleteProposals.header.status == 0) {
                    amigoCB.onReceive(
                            relationResultList,
                            HSPResult.getResult("MASHUP",
                                    ansDeleteProposals.header.status,
                                    ansDeleteProposals.returnMessage));
                } else {
                    amigoCB.onReceive(
                            null,
                            HSPResult.getResult("MASHUP",
                                    ansDeleteProposals.header.status,
                                    ansDeleteProposals.returnMessage));
                }
            }
        };

        ReqAmigoDeleteProposals reqDeleteProposals =
                new ReqAmigoDeleteProposals();
        MashupMessageUtil.makeHeader(reqDeleteProposals.header);
        reqDeleteProposals.gameNo = String.valueOf(HSPCore.getInstance().getGameNo());
        reqDeleteProposals.memberNo = String.valueOf(HSPCore.getInstance().getMemberNo());
        reqDeleteProposals.opponents = opponents;
        reqDeleteProposals.serviceDomain = HSPServiceDomain.getServiceDomain();
        reqDeleteProposals.oauthProvider = HSPSilosService.getOAuthInfo().getProvider();

        MashupMessageUtil.request(reqDeleteProposals, handler);
    }

    /**
     * Sends a ProposeMates request for the given ids and reports per-opponent results. Entries
     * already requested or already mates come back as ALREADY_REQUESTED or ALREADY_MATE.
     */
    public static void proposeMate(List<Long> mates, final HSPActionMateCB amigoCB) {

        Vector<String> opponents = new Vector<String>();
        convertLongToString(mates, opponents);

        HSPUiResHandler handler = new HSPUiResHandler() {

            @Override
            public void onReceive(Object arg0, HSPResult result, byte[] responseData) {

                AnsAmigoProposeMates ansProposeMates =
                        new AnsAmigoProposeMates();
                MashupMessageUtil.load(ansProposeMates, responseData);
                Vector<HSPAmigoRelationResult> relationResultList = new Vector<HSPAmigoRelationResult>();
                createRelationResult(ansProposeMates.opponentsList,
                        relationResultList);

                // Status 0 hands the converted list to amigoCB. Any other status hands null.
                if (ansProposeMates.header.status == 0) {
                    amigoCB.onReceive(
                            relationResultList,
                            HSPResult.getResult("MASHUP",
                                    ansProposeMates.header.status, ansProposeMates.returnMessage));
                } else {
                    amigoCB.onReceive(
                            null,
                            HSPResult.getResult("MASHUP",
                                    ansProposeMates.header.status, ansProposeMates.returnMessage));
                }
            }
        };

        ReqAmigoProposeMates reqProposeMates =
                new ReqAmigoProposeMates();
        MashupMessageUtil.makeHeader(reqProposeMates.header);
        reqProposeMates.gameNo = String.valueOf(HSPCore.getInstance().getGameNo());
        reqProposeMates.memberNo = String.valueOf(HSPCore.getInstance().getMemberNo());
        reqProposeMates.opponents = opponents;
        reqProposeMates.serviceDomain = HSPServiceDomain.getServiceDomain();
        reqProposeMates.oauthProvider = HSPSilosService.getOAuthInfo().getProvider();

        MashupMessageUtil.request(reqProposeMates, handler);
    }

    /**
     * Asks for the extra data stored for a single opponent, passing the id as a decimal string, so
     * 42L is sent as "42". No list conversion or local parsing happens.
     */
    public static void queryExtraData(long opponent, final HSPQueryExtraDataCB extraDataCB) {

        HSPUiResHandler handler = new HSPUiResHandler() {

            @Override
            public void onReceive(Object arg0, HSPResult result, byte[] responseData) {

                AnsAmigoGetExtraData ansGetExtraData =
                        new AnsAmigoGetExtraData();
                // Decoding fills extraData, header and returnMessage. extraData is read only when
                // the status is 0.
                MashupMessageUtil.load(ansGetExtraData, responseData);

                // On success the extraData string goes to the callback as decoded. On failure the
                // callback receives null.
                if (ansGetExtraData.header.status == 0) {
                    extraDataCB.onReceive(
                            ansGetExtraData.extraData,
                            HSPResult.getResult("MASHUP",
                                    ansGetExtraData.header.status, ansGetExtraData.returnMessage));
                } else {
                    extraDataCB.onReceive(
                            null,
                            HSPResult.getResult("MASHUP",
                                    ansGetExtraData.header.status, ansGetExtraData.returnMessage));
                }
            }
        };

        ReqAmigoGetExtraData reqGetExtraData =
                new ReqAmigoGetExtraData();
        MashupMessageUtil.makeHeader(reqGetExtraData.header);
        reqGetExtraData.gameNo = String.valueOf(HSPCore.getInstance().getGameNo());
        reqGetExtraData.memberNo = String.valueOf(HSPCore.getInstance().getMemberNo());
        reqGetExtraData.serviceDomain = HSPServiceDomain.getServiceDomain();
        reqGetExtraData.oauthProvider = HSPSilosService.getOAuthInfo().getProvider();
        reqGetExtraData.opponent = String.valueOf(opponent);

        MashupMessageUtil.request(reqGetExtraData, handler);
    }

    /**
     * Stores extraData for one opponent and reports only an HSPResult. The string is sent as
     * given, with no length or null check here.
     */
    public static void requestSetExtraData(long opponent, String extraData,
            final HSPSetSocialMateCB setSocialMateCB) {

        HSPUiResHandler handler = new HSPUiResHandler() {

            @Override
            public void onReceive(Object arg0, HSPResult result, byte[] responseData) {

                AnsAmigoSetExtraData ansSetExtraData =
                        new AnsAmigoSetExtraData();
                MashupMessageUtil.load(ansSetExtraData, responseData);

                // Both branches make the same call with the same HSPResult. The status is carried
                // in that result, which the caller must inspect to learn whether the write
                // succeeded.
                if (ansSetExtraData.header.status == 0) {
                    setSocialMateCB.onResult(HSPResult.getResult("MASHUP",
                            ansSetExtraData.header.status, ansSetExtraData.returnMessage));
                } else {
                    setSocialMateCB.onResult(HSPResult.getResult("MASHUP",
                            ansSetExtraData.header.status, ansSetExtraData.returnMessage));
                }
            }
        };

        ReqAmigoSetExtraData reqSetExtraData =
                new ReqAmigoSetExtraData();
        MashupMessageUtil.makeHeader(reqSetExtraData.header);
        reqSetExtraData.gameNo = String.valueOf(HSPCore.getInstance().getGameNo());
        reqSetExtraData.memberNo = String.valueOf(HSPCore.getInstance().getMemberNo());
        reqSetExtraData.serviceDomain = HSPServiceDomain.getServiceDomain();
        reqSetExtraData.oauthProvider = HSPSilosService.getOAuthInfo().getProvider();
        // The opponent id is sent as its decimal string, as in queryExtraData, so a value written
        // here can be read back with the same id.
        reqSetExtraData.opponent = String.valueOf(opponent);
        reqSetExtraData.extraData = extraData;

        MashupMessageUtil.request(reqSetExtraData, handler);
    }

    /**
     * Sends a SetFollowers request for the given ids and reports one HSPAmigoRelationResult per
     * answer entry. On a failing status it passes null instead of a list.
     */
    public static void requestSetFollowers(List<Long> mates, final HSPActionMateCB amigoCB) {

        Vector<String> opponents = new Vector<String>();
        convertLongToString(mates, opponents);

        HSPUiResHandler handler = new HSPUiResHandler() {

            @Override
            public void onReceive(Object arg0, HSPResult result, byte[] responseData) {

                AnsAmigoSetFollowers ansSetFollowers =
                        new AnsAmigoSetFollowers();
                MashupMessageUtil.load(ansSetFollowers, responseData);
                Vector<HSPAmigoRelationResult> relationResultList = new Vector<HSPAmigoRelationResult>();
                // The conversion runs before the status check, so result strings are mapped even
                // for answers that will be discarded.
                createRelationResult(ansSetFollowers.opponentsList, relationResultList);

                // Only status 0 delivers the list.
                if (ansSetFollowers.header.status == 0) {
                    amigoCB.onReceive(
                            relationResultList,
                            HSPResult.getResult("MASHUP",
                                    ansSetFollowers.header.status, ansSetFollowers.returnMessage));
                } else {
                    amigoCB.onReceive(
                            null,
                            HSPResult.getResult("MASHUP",
                                    ansSetFollowers.header.status, ansSetFollowers.returnMessage));
                }
            }
        };

        ReqAmigoSetFollowers reqSetFollowers =
                new ReqAmigoSetFollowers();
        MashupMessageUtil.makeHeader(reqSetFollowers.header);
        reqSetFollowers.gameNo = String.valueOf(HSPCore.getInstance().getGameNo());
        reqSetFollowers.memberNo = String.valueOf(HSPCore.getInstance().getMemberNo());
        reqSetFollowers.opponents = opponents;
        reqSetFollowers.serviceDomain = HSPServiceDomain.getServiceDomain();
        reqSetFollowers.oauthProvider = HSPSilosService.getOAuthInfo().getProvider();

        MashupMessageUtil.request(reqSetFollowers, handler);
    }

    /**
     * Sends a DismissFollowers request for the given ids and reports per-opponent results. It
     * keeps the same null-on-failure rule as the other action calls.
     */
    public static void dismissFollowers(List<Long> mates, final HSPActionMateCB amigoCB) {

        Vector<String> opponents = new Vector<String>();
        convertLongToString(mates, opponents);

        HSPUiResHandler handler = new HSPUiResHandler() {

            @Override
            public void onReceive(Object arg0, HSPResult result, byte[] responseData) {

                AnsAmigoDismissFollowers ansDismissFollowers =
                        new AnsAmigoDismissFollowers();
                MashupMessageUtil.load(ansDismissFollowers, responseData);
                Vector<HSPAmigoRelationResult> relationResultList = new Vector<HSPAmigoRelationResult>();
                createRelationResult(ansDismissFollowers.opponentsList, relationResultList);

                // The header status alone chooses between the list and null.
                if (ansDismissFollowers.header.status == 0) {
                    amigoCB.onReceive(
                            relationResultList,
                            HSPResult.getResult("MASHUP",
                                    ansDismissFollowers.header.status,
                                    ansDismissFollowers.returnMessage));
                } else {
                    amigoCB.onReceive(
                            null,
                            HSPResult.getResult("MASHUP",
                                    ansDismissFollowers.header.status,
                                    ansDismissFollowers.returnMessage));
                }
            }
        };

        ReqAmigoDismissFollowers reqDismissFollowers =
                new ReqAmigoDismissFollowers();
        MashupMessageUtil.makeHeader(reqDismissFollowers.header);
        reqDismissFollowers.gameNo = String.valueOf(HSPCore.getInstance().getGameNo());
        reqDismissFollowers.memberNo = String.valueOf(HSPCore.getInstance().getMemberNo());
        reqDismissFollowers.opponents = opponents;
        reqDismissFollowers.serviceDomain = HSPServiceDomain.getServiceDomain();
        reqDismissFollowers.oauthProvider = HSPSilosService.getOAuthInfo().getProvider();

        MashupMessageUtil.request(reqDismissFollowers, handler);
    }

    /**
     * Requests the number of mates for the current member. No arguments beyond the callback are
     * needed, because identity comes from HSPCore.
     */
    public static void queryAmigoMatesCount(final HSPQueryCountCB queryCountCB) {

        HSPUiResHandler handler = new HSPUiResHandler() {

            @Override
            public void onReceive(Object arg0, HSPResult result, byte[] responseData) {

                AnsAmigoMatesCount ansGetAmigoMatesCount = new AnsAmigoMatesCount();
                MashupMessageUtil.load(ansGetAmigoMatesCount, responseData);

                // On status 0 the answer's count is passed on. It is a long, so large counts need
                // no narrowing.
                if (ansGetAmigoMatesCount.header.status == 0) {
                    queryCountCB.onReceive(
                            ansGetAmigoMatesCount.count,
                            HSPResult.getResult("MASHUP",
                                    ansGetAmigoMatesCount.header.status,
                                    ansGetAmigoMatesCount.returnMessage));
                } else {
                    // A failing status passes 0 as the count. The HSPResult is the only way to
                    // tell this apart from a member with no mates.
                    queryCountCB.onReceive(
                            0,
                            HSPResult.getResult("MASHUP",
                                    ansGetAmigoMatesCount.header.status,
                                    ansGetAmigoMatesCount.returnMessage));
                }
            }
        };

        ReqAmigoMatesCount reqGetAmigoMatesCount = new ReqAmigoMatesCount();

        MashupMessageUtil.makeHeader(reqGetAmigoMatesCount.header);
        reqGetAmigoMatesCount.gameNo = String.valueOf(HSPCore.getInstance().getGameNo());
        reqGetAmigoMatesCount.memberNo = String.valueOf(HSPCore.getInstance().getMemberNo());
        reqGetAmigoMatesCount.serviceDomain = HSPServiceDomain.getServiceDomain();
        reqGetAmigoMatesCount.oauthProvider = HSPSilosService.getOAuthInfo().getProvider();

        MashupMessageUtil.request(reqGetAmigoMatesCount, handler);
    }

    /**
     * Requests the number of members the current member has blocked. It uses the BlockMateCount
     * request and answer pair and the same 0-on-failure rule as the other counts.
     */
    public static void queryAmigoBlockingMembersCount(final HSPQueryCountCB queryCountCB) {

        HSPUiResHandler handler = new HSPUiResHandler() {

            @Override
            public void onReceive(Object arg0, HSPResult result, byte[] responseData) {

                AnsAmigoBlockMateCount ansGetAmigoBlockMatesCount =
                        new AnsAmigoBlockMateCount();
                MashupMessageUtil.load(ansGetAmigoBlockMatesCount, responseData);

                // Success passes the decoded count. Failure passes 0 together with the status and
                // returnMessage.
                if (ansGetAmigoBlockMatesCount.header.status == 0) {
                    queryCountCB.onReceive(
                            ansGetAmigoBlockMatesCount.count,
                            HSPResult.getResult("MASHUP",
                                    ansGetAmigoBlockMatesCount.header.status,
                                    ansGetAmigoBlockMatesCount.returnMessage));
                } else {
                    queryCountCB.onReceive(
                            0,
                            HSPResult.getResult("MASHUP",
                                    ansGetAmigoBlockMatesCount.header.status,
                                    ansGetAmigoBlockMatesCount.returnMessage));
                }
            }
        };

        ReqAmigoBlockMateCount reqGetAmigoBlockMatesCount =
                new ReqAmigoBlockMateCount();

        MashupMessageUtil.makeHeader(reqGetAmigoBlockMatesCount.header);
        reqGetAmigoBlockMatesCount.gameNo = String.valueOf(HSPCore.getInstance().getGameNo());
        reqGetAmigoBlockMatesCount.memberNo = String.valueOf(HSPCore.getInstance().getMemberNo());
        reqGetAmigoBlockMatesCount.serviceDomain = HSPServiceDomain.getServiceDomain();
        reqGetAmigoBlockMatesCount.oauthProvider =
                HSPSilosService.getOAuthInfo().getProvider();

        MashupMessageUtil.request(reqGetAmigoBlockMatesCount, handler);
    }

    /**
     * Requests one of three follower counts. The type is tested twice: once below to choose which
     * request to send, and once in the handler to choose which answer type to decode. Both tests
     * read the same final parameter, so they always pick the same pair.
     */
    public static void queryFollowingCount(final HSPAmigoFollowingType amigoFollowingType,
            final HSPQueryCountCB queryCountCB) {

        HSPUiResHandler handler = new HSPUiResHandler() {

            @Override
            public void onReceive(Object arg0, HSPResult result, byte[] responseData) {

                // This chain must stay in the same order as the sending chain below. Decoding the
                // bytes with a different answer type than the one requested would read the wrong
                // message layout.
                if (amigoFollowingType == HSPAmigoFollowingType.HSP_AMIGO_FOLLOWER) { // 나에게
                                                                                      // 친구
                                                                                      // 맺기를
                                                                                      // 요청한
                                                                                      // 친구목록

                    AnsAmigoFollowersCount ansGetAmigoFollowers =
                            new AnsAmigoFollowersCount();
                    MashupMessageUtil.load(ansGetAmigoFollowers, responseData);

                    // Status 0 passes the follower count. Other statuses pass 0.
                    if (ansGetAmigoFollowers.header.status == 0) {
                        queryCountCB.onReceive(
                                ansGetAmigoFollowers.count,
                                HSPResult.getResult("MASHUP",
                                        ansGetAmigoFollowers.header.status,
                                        ansGetAmigoFollowers.returnMessage));
                    } else {
                        queryCountCB.onReceive(
                                0,
                                HSPResult.getResult("MASHUP",
                                        ansGetAmigoFollowers.header.status,
                                        ansGetAmigoFollowers.returnMessage));
                    }

                } else if (amigoFollowingType == HSPAmigoFollowingType.HSP_AMIGO_FOLLOWEE) { // 내가
                                                                                             // 친구
                                                                                             // 맺기를
                                                                                             // 요청한
                                                                                             // 친구목록

                    AnsAmigoFolloweesCount ansGetAmigoFollowees =
                            new AnsAmigoFolloweesCount();
                    MashupMessageUtil.load(ansGetAmigoFollowees, responseData);

                    // Same status rule for the followee count: the decoded count on 0, and 0
                    // otherwise.
                    if (ansGetAmigoFollowees.header.status == 0) {
                        queryCountCB.onReceive(
                                ansGetAmigoFollowees.count,
                                HSPResult.getResult("MASHUP",
                                        ansGetAmigoFollowees.header.status,
                                        ansGetAmigoFollowees.returnMessage));
                    } else {
                        queryCountCB.onReceive(
                                0,
                                HSPResult.getResult("MASHUP",
                                        ansGetAmigoFollowees.header.status,
                                        ansGetAmigoFollowees.returnMessage));
                    }

                } else { // 서로 친구 맺기 요청해서 친구상태로 된 친구 목록

                    // This branch decodes a mutual-follower answer for HSP_AMIGO_MUTUAL_FOLLOW,
                    // and for a null type too, since neither equality test above matches null.
                    AnsAmigoMutualFollowersCount ansGetAmigoMutualFollowers =
                            new AnsAmigoMutualFollowersCount();
                    MashupMessageUtil.load(ansGetAmigoMutualFollowers, responseData);

                    // On status 0 the mutual count is passed. Otherwise the callback gets 0 and
                    // must consult the HSPResult.
                    if (ansGetAmigoMutualFollowers.header.status == 0) {
                        queryCountCB.onReceive(
                                ansGetAmigoMutualFollowers.count,
                                HSPResult.getResult("MASHUP",
                                        ansGetAmigoMutualFollowers.header.status,
                                        ansGetAmigoMutualFollowers.returnMessage));
                    } else {
                        queryCountCB.onReceive(
                                0,
                                HSPResult.getResult("MASHUP",
                                        ansGetAmigoMutualFollowers.header.status,
                                        ansGetAmigoMutualFollowers.returnMessage));
                    }
                }
            }
        };

        // The sending side uses the same FOLLOWER, then FOLLOWEE, then fallback order as the
        // handler, so every type value pairs a request with its own answer decoder.
        if (amigoFollowingType == HSPAmigoFollowingType.HSP_AMIGO_FOLLOWER) { // 나에게 친구
                                                                              // 맺기를 요청한 친구목록

            ReqAmigoFollowersCount reqGetAmigoFollowers = new ReqAmigoFollowersCount();
            MashupMessageUtil.makeHeader(reqGetAmigoFollowers.header);
            reqGetAmigoFollowers.gameNo = String.valueOf(HSPCore.getInstance().getGameNo());
            reqGetAmigoFollowers.memberNo = String.valueOf(HSPCore.getInstance().getMemberNo());
            reqGetAmigoFollowers.serviceDomain = HSPServiceDomain.getServiceDomain();
            reqGetAmigoFollowers.oauthProvider = HSPSilosService.getOAuthInfo().getProvider();

            MashupMessageUtil.request(reqGetAmigoFollowers, handler);

        } else if (amigoFollowingType == HSPAmigoFollowingType.HSP_AMIGO_FOLLOWEE) { // 내가 친구
                                                                                     // 맺기를
                                                                                     // 요청한
                                                                                     // 친구목록

            ReqAmigoFolloweesCount reqGetAmigoFollowees = new ReqAmigoFolloweesCount();
            MashupMessageUtil.makeHeader(reqGetAmigoFollowees.header);
            reqGetAmigoFollowees.gameNo = String.valueOf(HSPCore.getInstance().getGameNo());
            reqGetAmigoFollowees.memberNo = String.valueOf(HSPCore.getInstance().getMemberNo());
            reqGetAmigoFollowees.serviceDomain = HSPServiceDomain.getServiceDomain();
            reqGetAmigoFollowees.oauthProvider = HSPSilosService.getOAuthInfo().getProvider();

            MashupMessageUtil.request(reqGetAmigoFollowees, handler);

        } else { // 서로 친구 맺기 요청해서 친구상태로 된 친구 목록

            // This fallback request covers HSP_AMIGO_MUTUAL_FOLLOW and a null type, matching the
            // handler's last branch.
            ReqAmigoMutualFollowersCount reqGetAmigoMutualFollowers =
                    new ReqAmigoMutualFollowersCount();
            MashupMessageUtil.makeHeader(reqGetAmigoMutualFollowers.header);
            reqGetAmigoMutualFollowers.gameNo = String.valueOf(HSPCore.getInstance().getGameNo());
            reqGetAmigoMutualFollowers.memberNo =
                    String.valueOf(HSPCore.getInstance().getMemberNo());

            reqGetAmigoMutualFollowers.serviceDomain = HSPServiceDomain.getServiceDomain();
            reqGetAmigoMutualFollowers.oauthProvider =
                    HSPSilosService.getOAuthInfo().getProvider();

            // Exactly one of the three request calls runs for any type value, so each call to
            // queryFollowingCount sends one request.
            MashupMessageUtil.request(reqGetAmigoMutualFollowers, handler);
        }
    }

    /**
     * Writes a social point value toward one opponent and reports only an HSPResult.
     * socialPointType decides whether the value is added to the current point or replaces it.
     */
    public static void requestSetSocialPoint(final HSPAmigoSocialPointType socialPointType,
            long opponent, long socialPoint, final HSPSetSocialMateCB setSocialMateCB) {

        HSPUiResHandler handler = new HSPUiResHandler() {

            @Override
            public void onReceive(Object arg0, HSPResult result, byte[] responseData) {

                AnsAmigoSetSocialPoint ansSetSocialPoint =
                        new AnsAmigoSetSocialPoint();
                MashupMessageUtil.load(ansSetSocialPoint, responseData);

                // Both branches pass the same HSPResult, so the status inside it is the only
                // success signal.
                if (ansSetSocialPoint.header.status == 0) {
                    setSocialMateCB.onResult(HSPResult.getResult(
                            "MASHUP", ansSetSocialPoint.header.status,
                            ansSetSocialPoint.returnMessage));
                } else {
                    setSocialMateCB.onResult(HSPResult.getResult(
                            "MASHUP", ansSetSocialPoint.header.status,
                            ansSetSocialPoint.returnMessage));
                }
            }
        };

        ReqAmigoSetSocialPoint reqSetSocialPoint =
                new ReqAmigoSetSocialPoint();
        MashupMessageUtil.makeHeader(reqSetSocialPoint.header);
        reqSetSocialPoint.gameNo = String.valueOf(HSPCore.getInstance().getGameNo());
        reqSetSocialPoint.memberNo = String.valueOf(HSPCore.getInstance().getMemberNo());

        reqSetSocialPoint.serviceDomain = HSPServiceDomain.getServiceDomain();
        reqSetSocialPoint.oauthProvider = HSPSilosService.getOAuthInfo().getProvider();

        // The opponent id goes out as a decimal string, while socialPoint stays a long field on
        // the request.
        reqSetSocialPoint.opponent = String.valueOf(opponent);
        // The value is sent unchanged, with no range check. With ADD and 5 the request carries
        // addOption "a" and socialPoint 5. With UPDATE and 5 it carries "s" and 5.
        reqSetSocialPoint.socialPoint = socialPoint;
        // "a" adds to the current point, "s" sets it
        if (socialPointType == HSPAmigoSocialPointType.HSP_AMIGO_SOCIAL_POINT_ADD) {
            reqSetSocialPoint.addOption = "a";
        } else {
            // Every value other than ADD, including UPDATE and null, reaches this branch.
            reqSetSocialPoint.addOption = "s";
        }

        MashupMessageUtil.request(reqSetSocialPoint, handler);
    }

    /**
     * Reads the social point recorded toward one opponent, whose id is sent as a decimal string.
     */
    public static void querySocialPoint(long opponent, final HSPQuerySocialPointCB socialPointCB) {

        HSPUiResHandler handler = new HSPUiResHandler() {

            @Override
            public void onReceive(Object arg0, HSPResult result, byte[] responseData) {

                AnsAmigoGetSocialPoint ansGetSocialPoint =
                        new AnsAmigoGetSocialPoint();
                MashupMessageUtil.load(ansGetSocialPoint, responseData);

                // On status 0 the decoded socialPoint is delivered.
                if (ansGetSocialPoint.header.status == 0) {
                    socialPointCB.onReceive(
                            ansGetSocialPoint.socialPoint,
                            HSPResult.getResult("MASHUP",
                                    ansGetSocialPoint.header.status,
                                    ansGetSocialPoint.returnMessage));
                } else {
                    // On failure 0 is delivered. A real point of 0 looks the same, so the
                    // HSPResult must be checked.
                    socialPointCB.onReceive(
                            0,
                            HSPResult.getResult("MASHUP",
                                    ansGetSocialPoint.header.status,
                                    ansGetSocialPoint.returnMessage));
                }
            }
        };

        ReqAmigoGetSocialPoint reqGetSocialPoint = new ReqAmigoGetSocialPoint();
        MashupMessageUtil.makeHeader(reqGetSocialPoint.header);
        reqGetSocialPoint.gameNo = String.valueOf(HSPCore.getInstance().getGameNo());
        reqGetSocialPoint.memberNo = String.valueOf(HSPCore.getInstance().getMemberNo());

        reqGetSocialPoint.serviceDomain = HSPServiceDomain.getServiceDomain();
        reqGetSocialPoint.oauthProvider = HSPSilosService.getOAuthInfo().getProvider();
        reqGetSocialPoint.opponent = String.valueOf(opponent);

        MashupMessageUtil.request(reqGetSocialPoint, handler);
    }

    /**
     * Fetches one page of the current member's mates as Long ids. offset and count are copied into
     * the request unchanged.
     */
    public static void queryAmigoMates(long offset, long count, final HSPQueryMateCB amigoCB) {

        HSPUiResHandler handler = new HSPUiResHandler() {

            @Override
            public void onReceive(Object arg0, HSPResult result, byte[] responseData) {

                AnsAmigoMatesList ansGetAmigoMatesList =
                        new AnsAmigoMatesList();
                MashupMessageUtil.load(ansGetAmigoMatesList, responseData);
                Vector<Long> mateList = new Vector<Long>();
                // The answer's decimal strings are parsed before the status check. A malformed id
                // throws and prevents the callback.
                createOpponentsResult(ansGetAmigoMatesList.opponents, mateList);

                // Success delivers the parsed page. Failure delivers null, not an empty list.
                if (ansGetAmigoMatesList.header.status == 0) {
                    amigoCB.onReceive(
                            mateList,
                            HSPResult.getResult("MASHUP",
                                    ansGetAmigoMatesList.header.status,
                                    ansGetAmigoMatesList.returnMessage));
                } else {
                    amigoCB.onReceive(
                            null,
                            HSPResult.getResult("MASHUP",
                                    ansGetAmigoMatesList.header.status,
                                    ansGetAmigoMatesList.returnMessage));
                }
            }
        };

        ReqAmigoMatesList reqGetAmigoMatesList = new ReqAmigoMatesList();
        MashupMessageUtil.makeHeader(reqGetAmigoMatesList.header);
        reqGetAmigoMatesList.gameNo = String.valueOf(HSPCore.getInstance().getGameNo());
        reqGetAmigoMatesList.memberNo = String.valueOf(HSPCore.getInstance().getMemberNo());

        reqGetAmigoMatesList.serviceDomain = HSPServiceDomain.getServiceDomain();
        reqGetAmigoMatesList.oauthProvider = HSPSilosService.getOAuthInfo().getProvider();
        // Paging is not validated here. With offset 20 and count 10 the request carries offsetNum
        // 20 and count 10, and negative or zero values are sent just the same.
        reqGetAmigoMatesList.offsetNum = offset;
        reqGetAmigoMatesList.count = count;

        MashupMessageUtil.request(reqGetAmigoMatesList, handler);
    }

    /**
     * Fetches one page of blocked member ids. It follows the same paging, parsing and
     * null-on-failure rules as queryAmigoMates, with the BlockMateList message pair.
     */
    public static void queryAmigoBlockingMembers(long offset, long count, final HSPQueryMateCB amigoCB) {

        HSPUiResHandler handler = new HSPUiResHandler() {

            @Override
            public void onReceive(Object arg0, HSPResult result, byte[] responseData) {

                AnsAmigoBlockMateList ansGetAmigoBlockList =
                        new AnsAmigoBlockMateList();
                MashupMessageUtil.load(ansGetAmigoBlockList, responseData);
                Vector<Long> mateList = new Vector<Long>();
                // Ids come back as strings and are parsed with Long.valueOf, in answer order.
                createOpponentsResult(ansGetAmigoBlockList.opponents, mateList);

                // Only status 0 delivers the parsed list.
                if (ansGetAmigoBlockList.header.status == 0) {
                    amigoCB.onReceive(
                            mateList,
                            HSPResult.getResult("MASHUP",
                                    ansGetAmigoBlockList.header.status,
                                    ansGetAmigoBlockList.returnMessage));
                } else {
                    amigoCB.onReceive(
                            null,
                            HSPResult.getResult("MASHUP",
                                    ansGetAmigoBlockList.header.status,
                                    ansGetAmigoBlockList.returnMessage));
                }
            }
        };

        ReqAmigoBlockMateList reqGetAmigoBlockList = new ReqAmigoBlockMateList();
        MashupMessageUtil.makeHeader(reqGetAmigoBlockList.header);
        reqGetAmigoBlockList.gameNo = String.valueOf(HSPCore.getInstance().getGameNo());
        reqGetAmigoBlockList.memberNo = String.valueOf(HSPCore.getInstance().getMemberNo());

        reqGetAmigoBlockList.serviceDomain = HSPServiceDomain.getServiceDomain();
        reqGetAmigoBlockList.oauthProvider = HSPSilosService.getOAuthInfo().getProvider();
        // The offset and count pass straight through as offsetNum and count, without local bounds.
        reqGetAmigoBlockList.offsetNum = offset;
        reqGetAmigoBlockList.count = count;

        MashupMessageUtil.request(reqGetAmigoBlockList, handler);
    }

    /**
     * Requests one of two proposal counts. The type is tested in the handler and again when
     * sending, and both tests read the same final parameter, so the request and the decoded answer
     * always match.
     */
    public static void queryProposedMatesCount(final HSPAmigoProposedType amigoProposedType,
            final HSPQueryCountCB queryAmigoCountCB) {

        HSPUiResHandler handler = new HSPUiResHandler() {

            @Override
            public void onReceive(Object arg0, HSPResult result, byte[] responseData) {

                // FROM_ME decodes the ProposedTo count answer. This pairing must match the sending
                // branch below, which sends ProposedTo for the same value.
                if (amigoProposedType == HSPAmigoProposedType.HSP_AMIGO_PROPOSED_FROM_ME) {

                    AnsAmigoMateProposedToCount ansGetAmigoMateProposedTo =
                            new AnsAmigoMateProposedToCount();
                    MashupMessageUtil.load(ansGetAmigoMateProposedTo, responseData);

                    // Status 0 passes the count, and other statuses pass 0.
                    if (ansGetAmigoMateProposedTo.header.status == 0) {
                        queryAmigoCountCB.onReceive(
                                ansGetAmigoMateProposedTo.count,
                                HSPResult.getResult("MASHUP",
                                        ansGetAmigoMateProposedTo.header.status,
                                        ansGetAmigoMateProposedTo.returnMessage));
                    } else {
                        queryAmigoCountCB.onReceive(
                                0,
                                HSPResult.getResult("MASHUP",
                                        ansGetAmigoMateProposedTo.header.status,
                                        ansGetAmigoMateProposedTo.returnMessage));
                    }
                } else {
                    // Any type other than FROM_ME, including null, decodes the ProposedFrom count
                    // answer.
                    AnsAmigoMateProposedFromCount ansGetAmigoMateProposedFrom =
                            new AnsAmigoMateProposedFromCount();
                    MashupMessageUtil.load(ansGetAmigoMateProposedFrom, responseData);

                    if (ansGetAmigoMateProposedFrom.header.status == 0) {
                        queryAmigoCountCB.onReceive(
                                ansGetAmigoMateProposedFrom.count,
                                HSPResult.getResult("MASHUP",
                                        ansGetAmigoMateProposedFrom.header.status,
                                        ansGetAmigoMateProposedFrom.returnMessage));
                    } else {
                        queryAmigoCountCB.onReceive(
                                0,
                                HSPResult.getResult("MASHUP",
                                        ansGetAmigoMateProposedFrom.header.status,
                                        ansGetAmigoMateProposedFrom.returnMessage));
                    }
                }
            }
        };

        // FROM_ME sends the ProposedTo count request, and every other value sends ProposedFrom,
        // the same split the handler uses.
        if (amigoProposedType == HSPAmigoProposedType.HSP_AMIGO_PROPOSED_FROM_ME) {
            ReqAmigoMateProposedToCount reqGetAmigoMateProposedTo =
                    new ReqAmigoMateProposedToCount();
            MashupMessageUtil.makeHeader(reqGetAmigoMateProposedTo.header);
            reqGetAmigoMateProposedTo.gameNo =
                    String.valueOf(HSPCore.getInstance().getGameNo());
            reqGetAmigoMateProposedTo.memberNo =
                    String.valueOf(HSPCore.getInstance().getMemberNo());

            reqGetAmigoMateProposedTo.serviceDomain =
                    HSPServiceDomain.getServiceDomain();
            reqGetAmigoMateProposedTo.oauthProvider =
                    HSPSilosService.getOAuthInfo().getProvider();

            MashupMessageUtil.request(reqGetAmigoMateProposedTo, handler);

        } else {
            ReqAmigoMateProposedFromCount reqGetAmigoMateProposedFrom =
                    new ReqAmigoMateProposedFromCount();

            MashupMessageUtil.makeHeader(reqGetAmigoMateProposedFrom.header);
            reqGetAmigoMateProposedFrom.gameNo =
                    String.valueOf(HSPCore.getInstance().getGameNo());
            reqGetAmigoMateProposedFrom.memberNo =
                    String.valueOf(HSPCore.getInstance().getMemberNo());

            reqGetAmigoMateProposedFrom.serviceDomain =
                    HSPServiceDomain.getServiceDomain();
            reqGetAmigoMateProposedFrom.oauthProvider =
                    HSPSilosService.getOAuthInfo().getProvider();

            // One request is sent per call, on whichever branch was taken.
            MashupMessageUtil.request(reqGetAmigoMateProposedFrom, handler);
        }
    }

    /**
     * Fetches a page of proposal ids in one direction, chosen by amigoProposedType. offset and
     * count are copied unchanged onto whichever request is built.
     */
    public static void queryProposedMates(final HSPAmigoProposedType amigoProposedType, long offset,
            long count, final HSPQueryMateCB amigoCB) {

        HSPUiResHandler handler = new HSPUiResHandler() {

            @Override
            public void onReceive(Object arg0, HSPResult result, byte[] responseData) {

                // The handler picks the ProposedToList answer for FROM_ME and the ProposedFromList
                // answer otherwise, matching the sending branches below.
                if (amigoProposedType == HSPAmigoProposedType.HSP_AMIGO_PROPOSED_FROM_ME) {
                    AnsAmigoMateProposedToList ansGetAmigoProposedToList =
                            new AnsAmigoMateProposedToList();
                    MashupMessageUtil.load(ansGetAmigoProposedToList, responseData);
                    Vector<Long> mateList = new Vector<Long>();
                    // Ids are parsed from the answer's strings before the status check, in answer
                    // order.
                    createOpponentsResult(ansGetAmigoProposedToList.opponents, mateList);

                    if (ansGetAmigoProposedToList.header.status == 0) {
                        amigoCB.onReceive(
                                mateList,
                                HSPResult.getResult("MASHUP",
                                        ansGetAmigoProposedToList.header.status,
                                        ansGetAmigoProposedToList.returnMessage));
                    } else {
                        // A failing status gives null instead of a list.
                        amigoCB.onReceive(
                                null,
                                HSPResult.getResult("MASHUP",
                                        ansGetAmigoProposedToList.header.status,
                                        ansGetAmigoProposedToList.returnMessage));
                    }
                } else {

                    AnsAmigoMateProposedFromList ansGetAmigoProposedFromList =
                            new AnsAmigoMateProposedFromList();
                    MashupMessageUtil.load(ansGetAmigoProposedFromList, responseData);
                    Vector<Long> mateList = new Vector<Long>();
                    // Same parsing for the other direction. Any non-numeric id throws before the
                    // callback runs.
                    createOpponentsResult(ansGetAmigoProposedFromList.opponents, mateList);

                    if (ansGetAmigoProposedFromList.header.status == 0) {
                        amigoCB.onReceive(
                                mateList,
                                HSPResult.getResult("MASHUP",
                                        ansGetAmigoProposedFromList.header.status,
                                        ansGetAmigoProposedFromList.returnMessage));
                    } else {
                        amigoCB.onReceive(
                                null,
                                HSPResult.getResult("MASHUP",
                                        ansGetAmigoProposedFromList.header.status,
                                        ansGetAmigoProposedFromList.returnMessage));
                    }
                }
            }
        };

        // The sending branch must mirror the handler's test, with FROM_ME using the ProposedToList
        // request.
        if (amigoProposedType == HSPAmigoProposedType.HSP_AMIGO_PROPOSED_FROM_ME) {
            ReqAmigoMateProposedToList reqGetAmigoProposedToList =
                    new ReqAmigoMateProposedToList();
            MashupMessageUtil.makeHeader(reqGetAmigoProposedToList.header);
            reqGetAmigoProposedToList.gameNo =
                    String.valueOf(HSPCore.getInstance().getGameNo());
            reqGetAmigoProposedToList.memberNo =
                    String.valueOf(HSPCore.getInstance().getMemberNo());

            reqGetAmigoProposedToList.serviceDomain =
                    HSPServiceDomain.getServiceDomain();
            reqGetAmigoProposedToList.oauthProvider =
                    HSPSilosService.getOAuthInfo().getProvider();
            // With offset 0 and count 50 the request carries offsetNum 0 and count 50. No check is
            // made here.
            reqGetAmigoProposedToList.offsetNum = offset;
            reqGetAmigoProposedToList.count = count;

            MashupMessageUtil.request(reqGetAmigoProposedToList, handler);

        } else {
            ReqAmigoMateProposedFromList reqGetAmigoProposedFromList =
                    new ReqAmigoMateProposedFromList();

            MashupMessageUtil.makeHeader(reqGetAmigoProposedFromList.header);
            reqGetAmigoProposedFromList.gameNo =
                    String.valueOf(HSPCore.getInstance().getGameNo());
            reqGetAmigoProposedFromList.memberNo =
                    String.valueOf(HSPCore.getInstance().getMemberNo());

            reqGetAmigoProposedFromList.serviceDomain =
                    HSPServiceDomain.getServiceDomain();
            reqGetAmigoProposedFromList.oauthProvider =
                    HSPSilosService.getOAuthInfo().getProvider();
            // Paging is passed through the same way on the ProposedFromList request.
            reqGetAmigoProposedFromList.offsetNum = offset;
            reqGetAmigoProposedFromList.count = count;

            MashupMessageUtil.request(reqGetAmigoProposedFromList, handler);
        }
    }

    /**
     * Fetches a page of follower, followee or mutual-follower ids, chosen by amigoFollowingType.
     * It uses the same three-way split and null fallback as queryFollowingCount, with list message
     * types and paging.
     */
    public static void queryFollowingList(final HSPAmigoFollowingType amigoFollowingType, long offset,
            long count, final HSPQueryMateCB amigoCB) {

        HSPUiResHandler handler = new HSPUiResHandler() {

            @Override
            public void onReceive(Object arg0, HSPResult result, byte[] responseData) {

                // The handler chain tests FOLLOWER, then FOLLOWEE, then falls back to mutual,
                // matching the sending chain so that each answer is decoded with its own type.
                if (amigoFollowingType == HSPAmigoFollowingType.HSP_AMIGO_FOLLOWER) { // 나에게 친구
                                                                                      // 맺기를 요청한
                                                                                      // 친구목록

                    AnsAmigoFollowersList ansGetAmigoFollowers =
                            new AnsAmigoFollowersList();
                    MashupMessageUtil.load(ansGetAmigoFollowers, responseData);
                    Vector<Long> mateList = new Vector<Long>();
                    // Follower ids are parsed from strings before the status is checked.
                    createOpponentsResult(ansGetAmigoFollowers.opponents, mateList);

                    if (ansGetAmigoFollowers.header.status == 0) {
                        amigoCB.onReceive(
                                mateList,
                                HSPResult.getResult("MASHUP",
                                        ansGetAmigoFollowers.header.status,
                                        ansGetAmigoFollowers.returnMessage));
                    } else {
                        // Failure yields null, and the status and message stay in the HSPResult.
                        amigoCB.onReceive(
                                null,
                                HSPResult.getResult("MASHUP",
                                        ansGetAmigoFollowers.header.status,
                                        ansGetAmigoFollowers.returnMessage));
                    }

                } else if (amigoFollowingType == HSPAmigoFollowingType.HSP_AMIGO_FOLLOWEE) { // 내가 친구
                                                                                             // 맺기를 요청한
                                                                                             // 친구목록

                    AnsAmigoFolloweesList ansGetAmigoFollowees =
                            new AnsAmigoFolloweesList();
                    MashupMessageUtil.load(ansGetAmigoFollowees, responseData);
                    Vector<Long> mateList = new Vector<Long>();
                    // Followee ids are parsed the same way, in answer order.
                    createOpponentsResult(ansGetAmigoFollowees.opponents, mateList);

                    if (ansGetAmigoFollowees.header.status == 0) {
                        amigoCB.onReceive(
                                mateList,
                                HSPResult.getResult("MASHUP",
                                        ansGetAmigoFollowees.header.status,
                                        ansGetAmigoFollowees.returnMessage));
                    } else {
                        amigoCB.onReceive(
                                null,
                                HSPResult.getResult("MASHUP",
                                        ansGetAmigoFollowees.header.status,
                                        ansGetAmigoFollowees.returnMessage));
                    }

                } else { // 서로 친구 맺기 요청해서 친구상태로 된 친구 목록

                    // A mutual type, or null, decodes the MutualFollowersList answer.
                    AnsAmigoMutualFollowersList ansGetAmigoMutualFollowers =
                            new AnsAmigoMutualFollowersList();
                    MashupMessageUtil.load(ansGetAmigoMutualFollowers, responseData);
                    Vector<Long> mateList = new Vector<Long>();
                    createOpponentsResult(ansGetAmigoMutualFollowers.opponents, mateList);

                    // Only status 0 delivers the mutual list.
                    if (ansGetAmigoMutualFollowers.header.status == 0) {
                        amigoCB.onReceive(
                                mateList,
                                HSPResult.getResult("MASHUP",
                                        ansGetAmigoMutualFollowers.header.status,
                                        ansGetAmigoMutualFollowers.returnMessage));
                    } else {
                        amigoCB.onReceive(
                                null,
                                HSPResult.getResult("MASHUP",
                                        ansGetAmigoMutualFollowers.header.status,
                                        ansGetAmigoMutualFollowers.returnMessage));
                    }
                }
            }
        };

        // The sending order is FOLLOWER, FOLLOWEE, then mutual for everything else, the same order
        // the handler uses.
        if (amigoFollowingType == HSPAmigoFollowingType.HSP_AMIGO_FOLLOWER) { // 나에게 친구 맺기를
                                                                              // 요청한 친구목록

            ReqAmigoFollowersList reqGetAmigoFollowers = new ReqAmigoFollowersList();
            MashupMessageUtil.makeHeader(reqGetAmigoFollowers.header);
            reqGetAmigoFollowers.gameNo = String.valueOf(HSPCore.getInstance().getGameNo());
            reqGetAmigoFollowers.memberNo = String.valueOf(HSPCore.getInstance().getMemberNo());

            reqGetAmigoFollowers.serviceDomain = HSPServiceDomain.getServiceDomain();
            reqGetAmigoFollowers.oauthProvider =
                    HSPSilosService.getOAuthInfo().getProvider();
            // Paging values are copied unchanged, so the page bounds are whatever the caller
            // passed.
            reqGetAmigoFollowers.offsetNum = offset;
            reqGetAmigoFollowers.count = count;

            MashupMessageUtil.request(reqGetAmigoFollowers, handler);

        } else if (amigoFollowingType == HSPAmigoFollowingType.HSP_AMIGO_FOLLOWEE) { // 내가 친구 맺기를
                                                                                     // 요청한 친구목록
            ReqAmigoFolloweesList reqGetAmigoFollowees = new ReqAmigoFolloweesList();
            MashupMessageUtil.makeHeader(reqGetAmigoFollowees.header);
            reqGetAmigoFollowees.gameNo = String.valueOf(HSPCore.getInstance().getGameNo());
            reqGetAmigoFollowees.memberNo = String.valueOf(HSPCore.getInstance().getMemberNo());

            reqGetAmigoFollowees.serviceDomain = HSPServiceDomain.getServiceDomain();
            reqGetAmigoFollowees.oauthProvider =
                    HSPSilosService.getOAuthInfo().getProvider();
            reqGetAmigoFollowees.offsetNum = offset;
            reqGetAmigoFollowees.count = count;

            MashupMessageUtil.request(reqGetAmigoFollowees, handler);

        } else { // 서로 친구 맺기 요청해서 친구상태로 된 친구 목록
            ReqAmigoMutualFollowersList reqGetAmigoMutualFollowers =
                    new ReqAmigoMutualFollowersList();
            MashupMessageUtil.makeHeader(reqGetAmigoMutualFollowers.header);
            reqGetAmigoMutualFollowers.gameNo =
                    String.valueOf(HSPCore.getInstance().getGameNo());
            reqGetAmigoMutualFollowers.memberNo =
                    String.valueOf(HSPCore.getInstance().getMemberNo());

            reqGetAmigoMutualFollowers.serviceDomain =
                    HSPServiceDomain.getServiceDomain();
            reqGetAmigoMutualFollowers.oauthProvider =
                    HSPSilosService.getOAuthInfo().getProvider();
            // The mutual request carries the same unchecked offset and count.
            reqGetAmigoMutualFollowers.offsetNum = offset;
            reqGetAmigoMutualFollowers.count = count;

            MashupMessageUtil.request(reqGetAmigoMutualFollowers, handler);
        }
    }

    /**
     * Asks for the current member's mate limit and passes the answer's limitCount, or 0 on
     * failure, to the callback.
     */
    public static void queryMatesLimitCount(final HSPQueryMateLimitCountCB limitCountCB) {

        HSPUiResHandler handler = new HSPUiResHandler() {

            @Override
            public void onReceive(Object arg0, HSPResult result, byte[] responseData) {

                AnsAmigoGetMatesLimitCount ansGetMatesLimitCount =
                        new AnsAmigoGetMatesLimitCount();
                MashupMessageUtil.load(ansGetMatesLimitCount, responseData);

                if (ansGetMatesLimitCount.header.status == 0) {
                    // On status 0 the decoded limitCount is passed as is.
                    limitCountCB.onReceive(ansGetMatesLimitCount.limitCount,
                            HSPResult.getResult("MASHUP",
                                    ansGetMatesLimitCount.header.status,
                                    ansGetMatesLimitCount.returnMessage));
                } else {
                    // 0 on failure is indistinguishable from a real zero limit without reading the
                    // HSPResult.
                    limitCountCB.onReceive(0, HSPResult.getResult("MASHUP",
                            ansGetMatesLimitCount.header.status, ansGetMatesLimitCount.returnMessage));
                }
            }

        };

        ReqAmigoGetMatesLimitCount reqGetGetMatesLimitCount = new ReqAmigoGetMatesLimitCount();
        MashupMessageUtil.makeHeader(reqGetGetMatesLimitCount.header);
        reqGetGetMatesLimitCount.gameNo = String.valueOf(HSPCore.getInstance().getGameNo());
        reqGetGetMatesLimitCount.memberNo = String.valueOf(HSPCore.getInstance().getMemberNo());
        reqGetGetMatesLimitCount.serviceDomain = HSPServiceDomain.getServiceDomain();
        reqGetGetMatesLimitCount.oauthProvider = HSPSilosService.getOAuthInfo().getProvider();

        MashupMessageUtil.request(reqGetGetMatesLimitCount, handler);
    }

    /**
     * Sends the given ids in an AutoAddMates request. Unlike the other list-based actions, it
     * reports only an HSPResult, and no per-opponent results are decoded or returned.
     */
    public static void requestAutoAddMate(List<Long> mates, final HSPSetSocialMateCB setSocialMateCB) {

        Vector<String> opponents = new Vector<String>();
        convertLongToString(mates, opponents);

        HSPUiResHandler handler = new HSPUiResHandler() {

            @Override
            public void onReceive(Object arg0, HSPResult result, byte[] responseData) {

                AnsAmigoAutoAddMates ansAutoAddMates =
                        new AnsAmigoAutoAddMates();
                // Only header, status and returnMessage are read from this answer after decoding.
                MashupMessageUtil.load(ansAutoAddMates, responseData);

                // Both branches pass the same HSPResult, so the caller learns the outcome only
                // from its status.
                if (ansAutoAddMates.header.status == 0) {
                    setSocialMateCB.onResult(HSPResult.getResult("MASHUP",
                            ansAutoAddMates.header.status, ansAutoAddMates.returnMessage));
                } else {
                    setSocialMateCB.onResult(HSPResult.getResult("MASHUP",
                            ansAutoAddMates.header.status, ansAutoAddMates.returnMessage));
                }
            }
        };

        ReqAmigoAutoAddMates reqAutoAddMates = new ReqAmigoAutoAddMates();
        MashupMessageUtil.makeHeader(reqAutoAddMates.header);
        reqAutoAddMates.gameNo = String.valueOf(HSPCore.getInstance().getGameNo());
        reqAutoAddMates.memberNo = String.valueOf(HSPCore.getInstance().getMemberNo());
        // The converted id strings are attached as opponents, one entry per input id, duplicates
        // included.
        reqAutoAddMates.opponents = opponents;
        reqAutoAddMates.serviceDomain = HSPServiceDomain.getServiceDomain();
        reqAutoAddMates.oauthProvider = HSPSilosService.getOAuthInfo().getProvider();

        // Sending is the last step, and the outcome reaches the caller only through
        // setSocialMateCB.
        MashupMessageUtil.request(reqAutoAddMates, handler);
    }

}
