/*
 * Serializes and parses one request made of a shared header and four strings: serviceDomain,
 * oauthProvider, gameNo and memberNo. GetLength and GetMaxLength add the same field terms in the
 * same order, and Save() relies on the latter to size a buffer it then trims. For a standalone
 * message, both Load overloads verify the leading ID before filling the fields. The sub-message
 * flag switches that ID off throughout.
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

public class ReqAmigoGetMatesLimitCount implements IMessage
{
    /**
     * A standalone message begins with this value, and Load rejects data whose first int differs.
     */
    public static final int nMsgID = 229963754;

    public ReqHeader header = new ReqHeader();
    public java.lang.String serviceDomain;
    public java.lang.String oauthProvider;
    public java.lang.String gameNo;
    public java.lang.String memberNo;

    private boolean bSubMessageFlag = false;

    public ReqAmigoGetMatesLimitCount()
    {
    }

    public int GetID()
    {
        return nMsgID;
    }

    public int GetLength() throws XDRException
    {
        int nLength = 0;
        // The ternary adds nothing for a sub-message, since then no ID is written or read.
        nLength += false == bSubMessageFlag ? Serializer.GetIntLength(nMsgID) : 0;
        nLength += Serializer.GetMessageLength(header);
        nLength += Serializer.GetStringLength(serviceDomain, "");
        nLength += Serializer.GetStringLength(oauthProvider, "");
        nLength += Serializer.GetStringLength(gameNo, "");
        nLength += Serializer.GetStringLength(memberNo, "");

        return nLength;
    }

    public int GetMaxLength() throws XDRException
    {
        int nLength = 0;
        nLength += false == bSubMessageFlag ? Serializer.GetIntLength(nMsgID) : 0;
        nLength += Serializer.GetMessageLength(header);
        nLength += Serializer.GetStringMaxLength(serviceDomain, "");
        nLength += Serializer.GetStringMaxLength(oauthProvider, "");
        nLength += Serializer.GetStringMaxLength(gameNo, "");
        nLength += Serializer.GetStringMaxLength(memberNo, "");
        return nLength;
    }

    public String GetName()
    {
        return "ReqAmigoGetMatesLimitCount";
    }

    public boolean GetSubMessageFlag()
    {
        return bSubMessageFlag;
    }

    public int Load(byte[] array, int offset) throws IOException, XDRException
    {
        // Negative offsets, and offsets from array.length onward, throw XDRException. A standalone
        // load from a one-byte array with offset 0 passes this check and then fails in getInt,
        // which needs four bytes.
        if (offset >= array.length || offset < 0)
        {
            throw new XDRException("ReqAmigoGetMatesLimitCount.Load() - Invalid value of offset");
        }

        ByteBuffer buf;
        buf = ByteBuffer.wrap(array);
        ((Buffer) buf).position(offset);
        if (false == bSubMessageFlag)
        {
            if (nMsgID != buf.getInt())
            {
                throw new XDRException("ReqAmigoGetMatesLimitCount.Load() - Invalid message identifier");
            }
        }

        // After the ID, fields come in the same order as in Save: header first, then the four
        // strings. Swapping any two lines on only one side misreads the message.
        Serializer.LoadMessage(buf, header);
        serviceDomain = Serializer.LoadString(buf, "");
        oauthProvider = Serializer.LoadString(buf, "");
        gameNo = Serializer.LoadString(buf, "");
        memberNo = Serializer.LoadString(buf, "");
        return buf.position() - offset;
    }

    public void Load(InputStream in) throws IOException, XDRException
    {
        DataInputStream din;
        // Unlike the array form, this overload returns no byte count, so the caller cannot learn
        // from it where this message ended in the stream.
        din = new DataInputStream(in);
        if (false == bSubMessageFlag)
        {
            if (nMsgID != din.readInt())
            {
                throw new XDRException("ReqAmigoGetMatesLimitCount.Load() - Invalid message identifier");
            }
        }

        Serializer.LoadMessage(din, header);
        serviceDomain = Serializer.LoadString(din, "");
        oauthProvider = Serializer.LoadString(din, "");
        gameNo = Serializer.LoadString(din, "");
        memberNo = Serializer.LoadString(din, "");
    }

    public void Save(OutputStream out) throws IOException, XDRException
    {
        DataOutputStream dout;
        dout = new DataOutputStream(out);
        if (false == bSubMessageFlag)
        {
            dout.writeInt(nMsgID);
        }

        Serializer.SaveMessage(dout, header);
        Serializer.SaveString(dout, serviceDomain, "");
        Serializer.SaveString(dout, oauthProvider, "");
        Serializer.SaveString(dout, gameNo, "");
        Serializer.SaveString(dout, memberNo, "");
    }

    public byte[] Save() throws IOException, XDRException
    {
        // The bound is computed from the current string values, so the fields must be set before
        // this call.
        byte[] array = new byte[GetMaxLength()];
        ByteBuffer buf;
        buf = ByteBuffer.wrap(array);
        if (false == bSubMessageFlag)
        {
            buf.putInt(nMsgID);
        }

        Serializer.SaveMessage(buf, header);
        Serializer.SaveString(buf, serviceDomain, "");
        Serializer.SaveString(buf, oauthProvider, "");
        Serializer.SaveString(buf, gameNo, "");
        Serializer.SaveString(buf, memberNo, "");
        // Compares position to capacity: writing 40 of 48 allocated bytes yields a 40-byte copy,
        // while writing all 48 returns the original array.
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
