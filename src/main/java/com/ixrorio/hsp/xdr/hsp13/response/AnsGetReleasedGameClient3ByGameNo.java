/*
 * Holds a list of GameClient3 entries behind a header and converts it to and from bytes. The
 * encoding is the optional message identifier, the header, an int element count and then each
 * element in list order. GetLength and GetMaxLength add up those parts, the Save methods write
 * them, and the Load methods rebuild the list from the count they read. Because the list is a raw
 * Vector, every element is checked to be an IMessage when measuring or saving, while Load fills it
 * only with GameClient3 instances.
 */
package com.ixrorio.hsp.xdr.hsp13.response;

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

/**
 * XDR compiler generated file. <br>
 * <br>
 * File Name : AnsGetReleasedGameClient3ByGameNo.java <br>
 * XDR define.
 * <pre>
 * struct AnsGetReleasedGameClient3ByGameNo{
        AnsHeader header;
        GameClient3 gameClientList<>;  // 게임클라이언트 정보
};
 * </pre>
 */
public class AnsGetReleasedGameClient3ByGameNo implements IMessage {

    // Constants
    public static final int nMsgID = 257711338;

    // Properties
    public com.ixrorio.hsp.xdr.hsp13.response.AnsHeader header = new com.ixrorio.hsp.xdr.hsp13.response.AnsHeader();
    /**
     * Raw Vector: nothing stops a caller adding other object types, which is why the length and
     * save loops check each element.
     */
    public Vector gameClientList = new Vector();
    // Method(s)
    public int GetID() {
        return nMsgID;
    }

    public int GetLength() throws XDRException {
        int nLength = 0;

        if (!bSubMessageFlag) {
            nLength += Serializer.GetIntLength(nMsgID);
        }

        nLength += Serializer.GetMessageLength(header);
        // The fixed 4 bytes stand for the element count that Save writes ahead of the elements.
        nLength += 4;

        int i;
        Object item;
        for (i = 0; i < gameClientList.size(); i++) {
            item = gameClientList.elementAt(i);

            // A non-IMessage element makes the whole measurement fail with XDRException rather
            // than being skipped.
            if (!(item instanceof IMessage)) {
                throw new XDRException("AnsGetReleasedGameClient3ByGameNo.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
            }

            nLength += Serializer.GetMessageLength((IMessage) item);
        }

        return nLength;
    }

    /**
     * Same sum as GetLength, including the per-element type check; Save() sizes its buffer from
     * it, so a bad element fails there before anything is encoded.
     */
    public int GetMaxLength() throws XDRException {
        int nLength = 0;

        if (!bSubMessageFlag) {
            nLength += Serializer.GetIntLength(nMsgID);
        }

        nLength += Serializer.GetMessageLength(header);
        nLength += 4;

        int i;
        Object item;
        for (i = 0; i < gameClientList.size(); i++) {
            item = gameClientList.elementAt(i);

            if (!(item instanceof IMessage)) {
                throw new XDRException("AnsGetReleasedGameClient3ByGameNo.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
            }

            nLength += Serializer.GetMessageLength((IMessage) item);
        }

        return nLength;
    }
    public String GetName() {
        return "AnsGetReleasedGameClient3ByGameNo";
    }

    //
    // Sub Message Flag
    //
    private boolean bSubMessageFlag = false;

    public boolean GetSubMessageFlag() {
        return bSubMessageFlag;
    }

    /**
     * Returns the bytes consumed from offset. Offsets below zero or not inside the array are
     * rejected, so an empty array always fails.
     */
    public int Load(byte[] byteArray, int offset) throws IOException, XDRException {
        if (offset >= byteArray.length || offset < 0) {
            throw new XDRException("AnsGetReleasedGameClient3ByGameNo.Load() - Invalid value of offset");
        }

        int nOldPosition;

        ByteBuffer byteBuffer = ByteBuffer.wrap(byteArray);
        byteBuffer.position(offset);

        if (!bSubMessageFlag && nMsgID != byteBuffer.getInt()) {
            throw new XDRException("AnsGetReleasedGameClient3ByGameNo.Load() - Invalid message identifier");
        }

        Serializer.LoadMessage(byteBuffer, header);

        // Clearing first makes a repeated Load replace the list instead of appending to it.
        gameClientList.clear();

        int i;
        // The count comes from the input, and a count of zero or below leaves the list empty.
        // Example: a count of 3 decodes three new GameClient3 objects and appends them in the
        // order read.
        int nLen = Serializer.LoadInt(byteBuffer);
        for (i = 0; i < nLen; i++) {
            GameClient3 gameClient3 = new GameClient3();
            Serializer.LoadMessage(byteBuffer, gameClient3);
            gameClientList.addElement(gameClient3);
        }

        nOldPosition = byteBuffer.position();
        return nOldPosition - offset;
    }

    /**
     * Stream variant of Load with the same order: identifier check, header, count, then elements,
     * with no byte count returned.
     */
    public void Load(InputStream in) throws IOException, XDRException {
        DataInputStream dis = new DataInputStream(in);

        if (!bSubMessageFlag && nMsgID != dis.readInt()) {
            throw new XDRException("AnsGetReleasedGameClient3ByGameNo.Load() - Invalid message identifier");
        }

        Serializer.LoadMessage(dis, header);
        gameClientList.clear();

        int i;
        int nLen = Serializer.LoadInt(dis);
        for (i = 0; i < nLen; i++) {
            GameClient3 gameClient3 = new GameClient3();
            Serializer.LoadMessage(dis, gameClient3);
            gameClientList.addElement(gameClient3);
        }

        return;
    }

    public void Save(OutputStream out) throws IOException, XDRException {
        DataOutputStream dos = new DataOutputStream(out);

        if (!bSubMessageFlag) {
            dos.writeInt(nMsgID);
        }

        Serializer.SaveMessage(dos, header);
        // The count is taken from the live list size, so it matches the number of elements the
        // loop below writes as long as the list is not changed during Save.
        Serializer.SaveInt(dos, gameClientList.size());

        int i;
        Object item;
        for (i = 0; i < gameClientList.size(); i++) {
            item = gameClientList.elementAt(i);

            // Checked per element as it is reached, so bytes for earlier elements are already on
            // the stream when a later element fails.
            if (!(item instanceof IMessage)) {
                throw new XDRException("AnsGetReleasedGameClient3ByGameNo.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
            }

            Serializer.SaveMessage(dos, (IMessage) item);
        }

        return;
    }

    public byte[] Save() throws IOException, XDRException {
        // Sized by GetMaxLength, which throws on a non-IMessage element before the array is
        // allocated.
        byte[] buffer = new byte[GetMaxLength()];
        ByteBuffer b = ByteBuffer.wrap(buffer);

        if (!bSubMessageFlag) {
            b.putInt(nMsgID);
        }

        Serializer.SaveMessage(b, header);
        Serializer.SaveInt(b, gameClientList.size());

        int i;
        Object item;
        for (i = 0; i < gameClientList.size(); i++) {
            item = gameClientList.elementAt(i);

            if (!(item instanceof IMessage)) {
                throw new XDRException("AnsGetReleasedGameClient3ByGameNo.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
            }

            Serializer.SaveMessage(b, (IMessage) item);
        }
        // Trims to the bytes actually written; if the writes filled the array exactly, it is
        // returned as is.
        if (b.position() != buffer.length) {
            byte[] buffer2 = new byte[b.position()];
            System.arraycopy(buffer, 0, buffer2, 0, b.position());
            return buffer2;
        }
        else {
            return buffer;
        }
    }

    /**
     * When true, the identifier is neither written, expected nor counted, and the bytes start with
     * header; both sides must agree on it.
     */
    public void SetSubMessageFlag(boolean flag) {
        bSubMessageFlag = flag;
        return;
    }
}
