/*
 * Acknowledges a massive push send with nothing but a header. It encodes as the message identifier
 * followed by the header, or the header alone when the sub-message flag is set. It decodes the
 * same layout back into the existing header object, rejecting input whose leading identifier does
 * not match.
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

/**
 * XDR compiler generated file. <br>
 * <br>
 * File Name : AnsSendMassivePushMsg.java <br>
 * XDR define.
 * <pre>
 * struct AnsSendMassivePushMsg{
	AnsHeader header;
};
 * </pre>
 */
public class AnsSendMassivePushMsg implements IMessage {

    // Constants
    public static final int nMsgID = 48936090;

    // Properties
    public com.ixrorio.hsp.xdr.hsp13.response.AnsHeader header = new com.ixrorio.hsp.xdr.hsp13.response.AnsHeader();
    // Method(s)
    public int GetID() {
        return nMsgID;
    }

    /**
     * Identifier size, counted only for a top-level message, plus the header's serialized size.
     */
    public int GetLength() throws XDRException {
        int nLength = 0;

        if (!bSubMessageFlag) {
            nLength += Serializer.GetIntLength(nMsgID);
        }

        nLength += Serializer.GetMessageLength(header);

        return nLength;
    }

    /**
     * Same sum as GetLength; Save() sizes its array from it.
     */
    public int GetMaxLength() throws XDRException {
        int nLength = 0;

        if (!bSubMessageFlag) {
            nLength += Serializer.GetIntLength(nMsgID);
        }

        nLength += Serializer.GetMessageLength(header);

        return nLength;
    }

    public String GetName() {
        return "AnsSendMassivePushMsg";
    }

    //
    // Sub Message Flag
    //
    private boolean bSubMessageFlag = false;

    public boolean GetSubMessageFlag() {
        return bSubMessageFlag;
    }

    /**
     * Returns the bytes consumed from offset. A negative offset or one at or past the end is
     * rejected, so an empty array always fails.
     */
    public int Load(byte[] byteArray, int offset) throws IOException, XDRException {
        if (offset >= byteArray.length || offset < 0) {
            throw new XDRException("AnsSendMassivePushMsg.Load() - Invalid value of offset");
        }

        int nOldPosition;

        ByteBuffer byteBuffer = ByteBuffer.wrap(byteArray);
        byteBuffer.position(offset);

        // The identifier is read and compared only when the flag is off; on a mismatch header is
        // left untouched.
        if (!bSubMessageFlag && nMsgID != byteBuffer.getInt()) {
            throw new XDRException("AnsSendMassivePushMsg.Load() - Invalid message identifier");
        }

        Serializer.LoadMessage(byteBuffer, header);

        nOldPosition = byteBuffer.position();
        return nOldPosition - offset;
    }

    /**
     * Stream variant: same identifier check and header read, with no byte count returned.
     */
    public void Load(InputStream in) throws IOException, XDRException {
        DataInputStream dis = new DataInputStream(in);

        if (!bSubMessageFlag && nMsgID != dis.readInt()) {
            throw new XDRException("AnsSendMassivePushMsg.Load() - Invalid message identifier");
        }

        Serializer.LoadMessage(dis, header);

        return;
    }

    /**
     * The caller keeps the stream open; nothing is flushed or closed here.
     */
    public void Save(OutputStream out) throws IOException, XDRException {
        DataOutputStream dos = new DataOutputStream(out);

        if (!bSubMessageFlag) {
            dos.writeInt(nMsgID);
        }

        Serializer.SaveMessage(dos, header);

        return;
    }

    /**
     * Encodes into a GetMaxLength-sized array and returns a trimmed copy if fewer bytes were
     * written.
     */
    public byte[] Save() throws IOException, XDRException {
        byte[] buffer = new byte[GetMaxLength()];
        ByteBuffer b = ByteBuffer.wrap(buffer);

        if (!bSubMessageFlag) {
            b.putInt(nMsgID);
        }

        Serializer.SaveMessage(b, header);

        if (b.position() != buffer.length) {
            byte[] buffer2 = new byte[b.position()];
            System.arraycopy(buffer, 0, buffer2, 0, b.position());
            return buffer2;
        } else {
            return buffer;
        }
    }

    /**
     * Must match between writer and reader, since it decides whether the identifier leads the
     * bytes.
     */
    public void SetSubMessageFlag(boolean flag) {
        bSubMessageFlag = flag;
        return;
    }
}
