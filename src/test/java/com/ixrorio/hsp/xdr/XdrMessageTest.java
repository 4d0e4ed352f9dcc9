/*
 * Round-trips XDR request and answer messages through Save and Load, and checks that malformed
 * input is refused with XDRException. request builds an accept-mates request with a header,
 * non-ASCII strings and a two-element opponents list. The tests save messages to bytes or a
 * stream, load them into fresh objects and compare fields. They also read the transaction id
 * straight from the bytes at the offset the transport uses.
 */
package com.ixrorio.hsp.xdr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import XDR.XDRException;
import com.ixrorio.hsp.xdr.hsp13.request.ReqAmigoAcceptMates;
import com.ixrorio.hsp.xdr.hsp13.response.AnsAmigoAcceptMates;
import com.ixrorio.hsp.xdr.hsp13.response.AnsGetExtendedProfileList;
import com.ixrorio.hsp.xdr.hsp13.response.ExtendedProfile;
import com.ixrorio.hsp.xdr.hsp13.response.RelationResult;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import org.junit.Test;

public class XdrMessageTest {

    /**
     * Builds a new request on each call, so a test may change the returned request without
     * affecting the others.
     */
    private static ReqAmigoAcceptMates request() {
        ReqAmigoAcceptMates req = new ReqAmigoAcceptMates();
        req.header.memberNo = 7001L;
        req.header.transactionId = 42L;
        req.header.ticket = "tïcket";
        req.serviceDomain = "HANGAME";
        req.oauthProvider = "guest";
        req.gameNo = "10";
        req.memberNo = "7001";
        req.opponents.add("7002");
        req.opponents.add("한글");
        return req;
    }

    @Test
    public void requestWithHeaderStringsAndListComesBackEqual() throws Exception {
        byte[] data = request().Save();
        ReqAmigoAcceptMates back = new ReqAmigoAcceptMates();
        // Load returns the offset just past what it read, which equals the length when starting at
        // 0, and GetLength agrees with the saved size.
        assertEquals(data.length, back.Load(data, 0));
        assertEquals(data.length, back.GetLength());
        assertEquals(42L, back.header.transactionId);
        assertEquals("tïcket", back.header.ticket);
        assertEquals("guest", back.oauthProvider);
        assertEquals(Arrays.asList("7002", "한글"), back.opponents);
        // The transport reads the transaction id at byte 16 of a saved request.
        assertEquals(42L, java.nio.ByteBuffer.wrap(data).getLong(16));

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        request().Save(out);
        ReqAmigoAcceptMates fromStream = new ReqAmigoAcceptMates();
        // Saving to a stream and loading from one gives the same list and header member number as
        // the byte-array path.
        fromStream.Load(new ByteArrayInputStream(out.toByteArray()));
        assertEquals(Arrays.asList("7002", "한글"), fromStream.opponents);
        assertEquals(7001L, fromStream.header.memberNo);
    }

    @Test
    public void answerWithSubMessagesAndMapComesBackEqual() throws Exception {
        AnsAmigoAcceptMates ans = new AnsAmigoAcceptMates();
        ans.header.transactionId = 9L;
        ans.header.status = 0;
        RelationResult rr = new RelationResult();
        rr.memberId = "1";
        rr.opponent = "2";
        rr.result = "SUCCESS";
        ans.opponentsList.add(rr);
        byte[] data = ans.Save();
        // In an answer, the transaction id is read at byte 4, not at byte 16 as in a request.
        assertEquals(9L, java.nio.ByteBuffer.wrap(data).getLong(4));
        AnsAmigoAcceptMates back = new AnsAmigoAcceptMates();
        back.Load(data, 0);
        assertEquals(0, back.header.status);
        assertEquals("SUCCESS", ((RelationResult) back.opponentsList.get(0)).result);
        // returnMessage was never set and comes back as an empty string.
        assertEquals("", back.returnMessage);

        AnsGetExtendedProfileList list = new AnsGetExtendedProfileList();
        ExtendedProfile profile = new ExtendedProfile();
        profile.memberNo = 55L;
        list.memberNoList.add(55L);
        // The profile map is keyed by the member number as a Long, and the same key finds the
        // profile after loading.
        list.profileMap.put(55L, profile);
        AnsGetExtendedProfileList listBack = new AnsGetExtendedProfileList();
        listBack.Load(list.Save(), 0);
        assertEquals(55L, ((ExtendedProfile) listBack.profileMap.get(55L)).memberNo);
    }

    @Test
    public void wrongIdBadOffsetAndBadLengthAreRefused() throws Exception {
        byte[] data = request().Save();
        // The request's bytes carry an id that AnsAmigoAcceptMates does not accept.
        assertThrows(XDRException.class, () -> new AnsAmigoAcceptMates().Load(data, 0));
        // Offsets at the end of the data or below zero are refused.
        assertThrows(XDRException.class, () -> new ReqAmigoAcceptMates().Load(data, data.length));
        assertThrows(XDRException.class, () -> new ReqAmigoAcceptMates().Load(data, -1));
        // A string length past the end of the buffer.
        byte[] cut = Arrays.copyOf(data, data.length - 2);
        assertThrows(XDRException.class, () -> new ReqAmigoAcceptMates().Load(cut, 0));
        ReqAmigoAcceptMates wrongElement = request();
        // A Long in the string list makes Save throw rather than write it.
        wrongElement.opponents.add(3L);
        assertThrows(XDRException.class, wrongElement::Save);
    }
}
