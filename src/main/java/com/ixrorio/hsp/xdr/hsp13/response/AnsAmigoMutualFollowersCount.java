/*
 * Serializes and parses one response made of an answer header, a 64-bit count and a return message
 * string, always in that order, through either a byte array or a stream. The size methods, the
 * writers and the readers each list the same fields in the same sequence, so changing the layout
 * means changing every one of them together. The message ID is written and verified ahead of the
 * header only when the sub-message flag is clear; otherwise the first bytes belong to the header.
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
import java.nio.Buffer;
import java.nio.ByteBuffer;

/**
 * Response message carrying the number of mutual followers.
 */
public class AnsAmigoMutualFollowersCount implements IMessage {

    /**
     * Message ID
     */
    public static final int nMsgID = 212478250;

   /**
     * field: header
     */
    public com.ixrorio.hsp.xdr.hsp13.response.AnsHeader header = new com.ixrorio.hsp.xdr.hsp13.response.AnsHeader();

   /**
     * field: count
     */
    public long count;

   /**
     * field: returnMessage
     */
    public String returnMessage;

    /**
     * When true, the message ID is neither written nor expected.
     */
    private boolean bSubMessageFlag;

    /**
     * @see IMessage#GetID()
     */
    public int GetID() {
        return nMsgID;
    }

    /**
     * @see XDR.IMessage#GetLength()
     */
    public int GetLength() throws XDRException {
        int ret = 0;
        // Left out for sub-messages because the enclosing message carries the identification, and
        // Save and Load skip the ID on the same condition.
        if (this.bSubMessageFlag == false) {
            ret += Serializer.GetIntLength(nMsgID);
        }
        ret += Serializer.GetMessageLength(this.header);
        ret += Serializer.GetLongLength(this.count);
        ret += Serializer.GetStringLength(this.returnMessage, "");
        return ret;
    }

    /**
     * Upper bound of the encoded size, used to size the buffer in Save().
     */
    public int GetMaxLength() throws XDRException {
        int ret = 0;
        if (this.bSubMessageFlag == false) {
            ret += Serializer.GetIntLength(nMsgID);
        }
        ret += Serializer.GetMessageLength(this.header);
        ret += Serializer.GetLongLength(this.count);
        // The string is the only term sized by a maximum rather than its exact length, so this
        // bound is at least what GetLength would report.
        ret += Serializer.GetStringMaxLength(this.returnMessage, "");
        return ret;
    }

    /**
     * @see IMessage#GetName()
     */
    public String GetName() {
        return "AnsAmigoMutualFollowersCount";
    }

    /**
     * @see IMessage#GetSubMessageFlag()
     */
    public boolean GetSubMessageFlag() {
        return this.bSubMessageFlag;
    }

    /**
     * @see XDR.IMessage#Load(byte[], int)
     */
    public int Load(byte buf[], int offset) throws IOException, XDRException {
        // An offset equal to the array length is refused, so a zero-length array always throws;
        // bytes missing beyond the offset are only detected when a read runs past the end.
        if (offset >= buf.length || offset < 0) {
            throw new XDRException("AnsAmigoMutualFollowersCount.Load() - Invalid value of offset");
        }
        ByteBuffer b = ByteBuffer.wrap(buf);
        ((Buffer) b).position(offset);
        // With the sub-message flag set the ID read is skipped entirely, so the position stays at
        // offset for the header.
        if ((bSubMessageFlag == false) && (nMsgID != b.getInt())) {
            throw new XDRException("AnsAmigoMutualFollowersCount.Load() - Invalid message identifier");
        }
        Serializer.LoadMessage(b, this.header);
        this.count = Serializer.LoadLong(b);
        this.returnMessage = Serializer.LoadString(b, "");
        // The difference is the encoded size just read, e.g. starting at 0 and ending at 36
        // returns 36.
        return b.position() - offset;
    }

    /**
     * @see XDR.IMessage#Load(InputStream)
     */
    public void Load(InputStream ins) throws IOException, XDRException {
        DataInputStream dis = new DataInputStream(ins);
        // The stream form makes the same ID check but reports no byte count back to the caller.
        if ((bSubMessageFlag == false) && (nMsgID != dis.readInt())) {
            throw new XDRException("AnsAmigoMutualFollowersCount.Load() - Invalid message identifier");
        }
        Serializer.LoadMessage(dis, this.header);
        this.count = Serializer.LoadLong(dis);
        this.returnMessage = Serializer.LoadString(dis, "");
    }

    /**
     * @see XDR.IMessage#Save(OutputStream)
     */
    public void Save(OutputStream ons) throws IOException, XDRException {
        DataOutputStream dos = new DataOutputStream(ons);
        if (this.bSubMessageFlag == false) {
            dos.writeInt(nMsgID);
        }
        Serializer.SaveMessage(dos, this.header);
        Serializer.SaveLong(dos, this.count);
        Serializer.SaveString(dos, this.returnMessage, "");
    }

    /**
     * @see XDR.IMessage#Save()
     */
    public byte[] Save() throws IOException, XDRException {
        // Writes go into a buffer of the maximum size so they cannot run past its end.
        byte buf[] = new byte[GetMaxLength()];
        ByteBuffer b = ByteBuffer.wrap(buf);
        if (this.bSubMessageFlag == false) {
            b.putInt(nMsgID);
        }
        Serializer.SaveMessage(b, this.header);
        Serializer.SaveLong(b, this.count);
        Serializer.SaveString(b, this.returnMessage, "");
        // When the written size falls short of the bound, only the written prefix is copied out;
        // when they match, the buffer is returned without copying.
        if (b.position() != buf.length) {
            byte[] aBuf = new byte[b.position()];
            System.arraycopy(buf, 0, aBuf, 0, b.position());
            return aBuf;
        } else {
            return buf;
        }
    }

    /**
     * @see IMessage#SetSubMessageFlag(boolean)
     */
    public void SetSubMessageFlag(boolean pSubMessageFlag) {
        // Both Load and Save consult this flag, so it must be set to the same value on both sides
        // of an exchange.
        this.bSubMessageFlag = pSubMessageFlag;
    }
}
