/*
 * Reads and writes one request consisting of a shared header followed by three strings: gameNo,
 * memberNo and opponent. Every method handles these in one fixed sequence, preceded by the ID
 * constant unless the sub-message flag is set. This keeps the length sums, the two Load paths and
 * the two Save paths byte-for-byte aligned.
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
import java.nio.Buffer;
import java.nio.ByteBuffer;

public class ReqAmigoGetExtraDataForFollower implements IMessage
{
    public static final int nMsgID = 58203002;

    /**
     * Never null after construction; both Load overloads fill this object in place through
     * Serializer.LoadMessage.
     */
    public ReqHeader header = new ReqHeader();
    public java.lang.String gameNo;
    public java.lang.String memberNo;
    public java.lang.String opponent;

    /**
     * Only SetSubMessageFlag changes this and no method resets it, so the setting persists across
     * repeated Load and Save calls on one instance.
     */
    private boolean bSubMessageFlag = false;

    public ReqAmigoGetExtraDataForFollower()
    {
    }

    public int GetID()
    {
        return nMsgID;
    }

    public int GetLength() throws XDRException
    {
        int nLength = 0;
        nLength += false == bSubMessageFlag ? Serializer.GetIntLength(nMsgID) : 0;
        nLength += Serializer.GetMessageLength(header);
        nLength += Serializer.GetStringLength(gameNo, "");
        nLength += Serializer.GetStringLength(memberNo, "");
        nLength += Serializer.GetStringLength(opponent, "");

        return nLength;
    }

    /**
     * Upper bound used by Save() for its buffer; it differs from GetLength only in the three
     * string terms.
     */
    public int GetMaxLength() throws XDRException
    {
        int nLength = 0;
        nLength += false == bSubMessageFlag ? Serializer.GetIntLength(nMsgID) : 0;
        nLength += Serializer.GetMessageLength(header);
        nLength += Serializer.GetStringMaxLength(gameNo, "");
        nLength += Serializer.GetStringMaxLength(memberNo, "");
        nLength += Serializer.GetStringMaxLength(opponent, "");
        return nLength;
    }

    public String GetName()
    {
        return "ReqAmigoGetExtraDataForFollower";
    }

    public boolean GetSubMessageFlag()
    {
        return bSubMessageFlag;
    }

    public int Load(byte[] array, int offset) throws IOException, XDRException
    {
        // Guards the start position only. Whether enough bytes follow for the whole message is not
        // checked here.
        if (offset >= array.length || offset < 0)
        {
            throw new XDRException("ReqAmigoGetExtraDataForFollower.Load() - Invalid value of offset");
        }

        ByteBuffer buf;
        buf = ByteBuffer.wrap(array);
        ((Buffer) buf).position(offset);
        if (false == bSubMessageFlag)
        {
            if (nMsgID != buf.getInt())
            {
                throw new XDRException("ReqAmigoGetExtraDataForFollower.Load() - Invalid message identifier");
            }
        }

        Serializer.LoadMessage(buf, header);
        gameNo = Serializer.LoadString(buf, "");
        memberNo = Serializer.LoadString(buf, "");
        opponent = Serializer.LoadString(buf, "");
        // Because this is the count consumed from offset, a caller can load the next message in
        // the same array at offset plus this value.
        return buf.position() - offset;
    }

    public void Load(InputStream in) throws IOException, XDRException
    {
        DataInputStream din;
        din = new DataInputStream(in);
        if (false == bSubMessageFlag)
        {
            if (nMsgID != din.readInt())
            {
                throw new XDRException("ReqAmigoGetExtraDataForFollower.Load() - Invalid message identifier");
            }
        }

        Serializer.LoadMessage(din, header);
        gameNo = Serializer.LoadString(din, "");
        memberNo = Serializer.LoadString(din, "");
        opponent = Serializer.LoadString(din, "");
    }

    public void Save(OutputStream out) throws IOException, XDRException
    {
        DataOutputStream dout;
        dout = new DataOutputStream(out);
        // Writes the ID with DataOutputStream.writeInt, which is big-endian like the ByteBuffer
        // default used by Save(), so both Save forms emit the same prefix.
        if (false == bSubMessageFlag)
        {
            dout.writeInt(nMsgID);
        }

        Serializer.SaveMessage(dout, header);
        Serializer.SaveString(dout, gameNo, "");
        Serializer.SaveString(dout, memberNo, "");
        Serializer.SaveString(dout, opponent, "");
    }

    public byte[] Save() throws IOException, XDRException
    {
        byte[] array = new byte[GetMaxLength()];
        ByteBuffer buf;
        buf = ByteBuffer.wrap(array);
        if (false == bSubMessageFlag)
        {
            buf.putInt(nMsgID);
        }

        Serializer.SaveMessage(buf, header);
        Serializer.SaveString(buf, gameNo, "");
        Serializer.SaveString(buf, memberNo, "");
        Serializer.SaveString(buf, opponent, "");
        // If the GetMaxLength bound was not reached, the written prefix is copied into an
        // exact-size array; a full buffer is returned as is.
        if (buf.position() != array.length)
        {
            byte[] result;
            result = new byte[buf.position()];
            System.arraycopy(array, 0, result, 0, buf.position());
            return result;
        }

        return array;
    }

    public void SetSubMessageFlag(boolean bSubMessage)
    {
        this.bSubMessageFlag = bSubMessage;
    }
}
