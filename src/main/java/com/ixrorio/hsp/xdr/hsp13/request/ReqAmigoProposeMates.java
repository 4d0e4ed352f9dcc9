/*
 * Converts a request message made of a header, four strings and a list of opponent strings to and
 * from bytes, through either a ByteBuffer or a stream. Every path uses the same order: the message
 * ID unless the sub-message flag is set, then the header, serviceDomain, oauthProvider, gameNo,
 * memberNo, an opponent count and each opponent in turn. GetMaxLength sizes the array that Save()
 * fills, and Load(byte[], int) returns how many bytes it read so a caller can move past this
 * message. Sender and receiver must set the flag the same way, or every later field is read from
 * the wrong bytes.
 */
package com.ixrorio.hsp.xdr.hsp13.request;

import XDR.IMessage;
import XDR.Translator.Serializer;
import XDR.XDRException;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.util.Vector;

public class ReqAmigoProposeMates implements IMessage {
    // constants-----------------------------------------------------------
    public static final int nMsgID = 216291066;

    // Attributes
    public ReqHeader header;
    public String serviceDomain;
    public String oauthProvider;
    public String gameNo;
    public String memberNo;
    /**
     * Raw Vector, so any type can be added; GetLength, GetMaxLength and both Save methods throw
     * XDRException at the first element that is not a String, and null counts as one because it
     * fails instanceof.
     */
    public Vector opponents;

    // private attribute ---------------------------------------------------
    private boolean bSubMessageFlag;

    // Constructor
    public ReqAmigoProposeMates() {
        header = new ReqHeader();
        // Starts empty so a message that was never filled encodes an opponent count of zero.
        opponents = new Vector();
        bSubMessageFlag = false;
    }

    public int GetID() {
        return nMsgID;
    }

    public int GetLength() throws XDRException {
        int nTotal = 0;
        // The ID is counted only for a top-level message, matching the conditional putInt and
        // writeInt in the Save methods.
        if (!bSubMessageFlag)
            nTotal += Serializer.GetIntLength(216291066);
        nTotal += Serializer.GetMessageLength(header);
        nTotal += Serializer.GetStringLength(serviceDomain, "");
        nTotal += Serializer.GetStringLength(oauthProvider, "");
        nTotal += Serializer.GetStringLength(gameNo, "");
        nTotal += Serializer.GetStringLength(memberNo, "");

        // Fixed 4 for the opponent count that the Save methods write before the elements; with no
        // opponents this is all the list adds.
        nTotal += 4;
        for (int i = 0; i < opponents.size(); i++) {
            Object objElement = opponents.elementAt(i);
            if (!(objElement instanceof String))
                throw new XDRException("ReqAmigoProposeMates.GetLength() - Invalid element type. Element type must be String.");
            nTotal += Serializer.GetStringLength((String) objElement, "");
        }

        return nTotal;
    }

    /**
     * Upper bound that Save() uses as its array size; it matches GetLength except that each string
     * is sized with GetStringMaxLength, which is why Save() may have to trim its result.
     */
    public int GetMaxLength() throws XDRException {
        int nTotal = 0;
        if (!bSubMessageFlag)
            nTotal += Serializer.GetIntLength(216291066);
        nTotal += Serializer.GetMessageLength(header);
        nTotal += Serializer.GetStringMaxLength(serviceDomain, "");
        nTotal += Serializer.GetStringMaxLength(oauthProvider, "");
        nTotal += Serializer.GetStringMaxLength(gameNo, "");
        nTotal += Serializer.GetStringMaxLength(memberNo, "");

        nTotal += 4;
        for (int i = 0; i < opponents.size(); i++) {
            Object objElement = opponents.elementAt(i);
            if (!(objElement instanceof String))
                throw new XDRException("ReqAmigoProposeMates.GetLength() - Invalid element type. Element type must be String.");
            nTotal += Serializer.GetStringMaxLength((String) objElement, "");
        }

        return nTotal;
    }

    public String GetName() {
        return "ReqAmigoProposeMates";
    }

    public boolean GetSubMessageFlag() {
        return bSubMessageFlag;
    }

    /**
     * When true, the ID is left out of the length sums, not written by either Save and not
     * expected by either Load; set it before calling any of them.
     */
    public void SetSubMessageFlag(boolean bFlag) {
        bSubMessageFlag = bFlag;
    }

    // Operation Load ---------------------------------------------------------

    public int Load(byte byBuf[], int nOffSet) throws IOException, XDRException {
        // Rejects an offset outside the array before ByteBuffer.position can throw its own
        // unchecked exception; an empty array always fails here, because any offset that is not
        // negative is at least its length of zero.
        if (nOffSet >= byBuf.length || nOffSet < 0)
            throw new XDRException("ReqAmigoProposeMates.Load() - Invalid value of offset");

        ByteBuffer byteBuffer = ByteBuffer.wrap(byBuf);
        byteBuffer.position(nOffSet);
        // The && short-circuit means getInt runs only when the flag is clear, so a sub-message
        // reads no ID bytes.
        if ((!bSubMessageFlag) && (216291066 != byteBuffer.getInt()))
            throw new XDRException("ReqAmigoProposeMates.Load() - Invalid message identifier");
        Serializer.LoadMessage(byteBuffer, header);
        serviceDomain = Serializer.LoadString(byteBuffer, "");
        oauthProvider = Serializer.LoadString(byteBuffer, "");
        gameNo = Serializer.LoadString(byteBuffer, "");
        memberNo = Serializer.LoadString(byteBuffer, "");
        // Cleared first, so loading into a reused instance replaces the earlier opponents instead
        // of appending to them.
        opponents.clear();
        // A count of zero or less leaves the list empty, because the loop body never runs.
        int nVectorOpponentsNum = Serializer.LoadInt(byteBuffer);
        for (int i = 0; i < nVectorOpponentsNum; i++) {
            String strVectorOpponentsElement = null;
            strVectorOpponentsElement = new String(Serializer.LoadString(byteBuffer, ""));
            opponents.addElement(strVectorOpponentsElement);
        }

        // Returns the bytes consumed, not the end position: an offset of 10 that ends at position
        // 58 returns 48, which the caller adds to its offset to reach the next item.
        return byteBuffer.position() - nOffSet;
    }

    /**
     * Reads the same field order as the buffer version but returns no count; it reads only this
     * message's bytes and does not close the stream.
     */
    public void Load(InputStream input) throws IOException, XDRException {
        DataInputStream dataInputStream = new DataInputStream(input);

        if ((!bSubMessageFlag) && (216291066 != dataInputStream.readInt()))
            throw new XDRException("ReqAmigoProposeMates.Load() - Invalid message identifier");
        Serializer.LoadMessage(dataInputStream, header);
        serviceDomain = Serializer.LoadString(dataInputStream, "");
        oauthProvider = Serializer.LoadString(dataInputStream, "");
        gameNo = Serializer.LoadString(dataInputStream, "");
        memberNo = Serializer.LoadString(dataInputStream, "");
        opponents.clear();
        int nVectorOpponentsNum = Serializer.LoadInt(dataInputStream);
        for (int i = 0; i < nVectorOpponentsNum; i++) {
            String strVectorOpponentsElement = null;
            strVectorOpponentsElement = new String(Serializer.LoadString(dataInputStream, ""));
            opponents.addElement(strVectorOpponentsElement);
        }
    }


    // Operation Save ---------------------------------------------------------
    public void Save(OutputStream output) throws IOException, XDRException {
        DataOutputStream dataOutputStream = new DataOutputStream(output);

        if (!bSubMessageFlag)
            dataOutputStream.writeInt(216291066);
        Serializer.SaveMessage(dataOutputStream, header);
        Serializer.SaveString(dataOutputStream, serviceDomain, "");
        Serializer.SaveString(dataOutputStream, oauthProvider, "");
        Serializer.SaveString(dataOutputStream, gameNo, "");
        Serializer.SaveString(dataOutputStream, memberNo, "");

        // The count goes ahead of the elements so that Load knows how many strings to read back.
        Serializer.SaveInt(dataOutputStream, opponents.size());
        for (int i = 0; i < opponents.size(); i++) {
            Object objElement = opponents.elementAt(i);
            if (!(objElement instanceof String))
                throw new XDRException("ReqAmigoProposeMates.GetLength() - Invalid element type. Element type must be String.");
            Serializer.SaveString(dataOutputStream, ((String) objElement), "");
        }
    }


    // Operation Save using ByteBuffer ------------------------------------------
    public byte[] Save() throws IOException, XDRException {
        // Sized by GetMaxLength so every write below fits; a non-String opponent makes
        // GetMaxLength throw before the array is allocated.
        byte byBuf[] = new byte[GetMaxLength()];
        ByteBuffer buffer = ByteBuffer.wrap(byBuf);

        if (!bSubMessageFlag)
            buffer.putInt(216291066);
        Serializer.SaveMessage(buffer, header);
        Serializer.SaveString(buffer, serviceDomain, "");
        Serializer.SaveString(buffer, oauthProvider, "");
        Serializer.SaveString(buffer, gameNo, "");
        Serializer.SaveString(buffer, memberNo, "");

        Serializer.SaveInt(buffer, opponents.size());
        for (int i = 0; i < opponents.size(); i++) {
            Object objElement = opponents.elementAt(i);
            if (!(objElement instanceof String))
                throw new XDRException("ReqAmigoProposeMates.GetLength() - Invalid element type. Element type must be String.");
            Serializer.SaveString(buffer, ((String) objElement), "");
        }
        // Trims the result to the bytes actually written: a 120-byte array with the position at 95
        // yields a new 95-byte copy, and when the two are equal the original array is returned
        // without copying.
        if (buffer.position() != byBuf.length) {
            byte tmpBuf[] = new byte[buffer.position()];
            System.arraycopy(byBuf, 0, tmpBuf, 0, buffer.position());
            return tmpBuf;
        }
        return byBuf;
    }
}
