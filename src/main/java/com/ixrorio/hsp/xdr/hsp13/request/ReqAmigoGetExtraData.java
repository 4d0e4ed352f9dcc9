/*
 * Encodes and decodes one request holding a shared header and five strings, with no numeric fields
 * of its own. GetLength gives the size the current values need, and GetMaxLength gives the bound
 * that Save() allocates before writing. The byte-array and stream forms of Load and Save handle
 * the fields in the same sequence. A standalone message starts with the ID constant; once
 * SetSubMessageFlag(true) is called, every method skips it.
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

public class ReqAmigoGetExtraData implements IMessage
{
    /**
     * Compared against the first int on load. Any other value makes both Load overloads throw
     * XDRException before the header or any string is read.
     */
    public static final int nMsgID = 161731178;

    public ReqHeader header = new ReqHeader();
    public java.lang.String serviceDomain;
    public java.lang.String oauthProvider;
    public java.lang.String gameNo;
    public java.lang.String memberNo;
    public java.lang.String opponent;

    /**
     * Defaults to false, so a new instance reads and writes the ID unless the caller changes this
     * before Save or Load.
     */
    private boolean bSubMessageFlag = false;

    public ReqAmigoGetExtraData()
    {
    }

    public int GetID()
    {
        return nMsgID;
    }

    public int GetLength() throws XDRException
    {
        int nLength = 0;
        // Counts the ID only for a standalone message, matching the conditional putInt and
        // writeInt in the Save methods.
        nLength += false == bSubMessageFlag ? Serializer.GetIntLength(nMsgID) : 0;
        nLength += Serializer.GetMessageLength(header);
        nLength += Serializer.GetStringLength(serviceDomain, "");
        nLength += Serializer.GetStringLength(oauthProvider, "");
        nLength += Serializer.GetStringLength(gameNo, "");
        nLength += Serializer.GetStringLength(memberNo, "");
        nLength += Serializer.GetStringLength(opponent, "");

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
        nLength += Serializer.GetStringMaxLength(opponent, "");
        return nLength;
    }

    public String GetName()
    {
        return "ReqAmigoGetExtraData";
    }

    public boolean GetSubMessageFlag()
    {
        return bSubMessageFlag;
    }

    public int Load(byte[] array, int offset) throws IOException, XDRException
    {
        // offset == array.length is rejected too, so this form cannot be called with the start at
        // the very end of a buffer.
        if (offset >= array.length || offset < 0)
        {
            throw new XDRException("ReqAmigoGetExtraData.Load() - Invalid value of offset");
        }

        ByteBuffer buf;
        // Wrapping shares the caller's array without copying. The Buffer cast on the next step
        // makes position resolve to Buffer.position(int), which is present on Java 8 as well as on
        // later releases that add a covariant ByteBuffer override.
        buf = ByteBuffer.wrap(array);
        ((Buffer) buf).position(offset);
        if (false == bSubMessageFlag)
        {
            if (nMsgID != buf.getInt())
            {
                throw new XDRException("ReqAmigoGetExtraData.Load() - Invalid message identifier");
            }
        }

        Serializer.LoadMessage(buf, header);
        serviceDomain = Serializer.LoadString(buf, "");
        oauthProvider = Serializer.LoadString(buf, "");
        gameNo = Serializer.LoadString(buf, "");
        memberNo = Serializer.LoadString(buf, "");
        // opponent is the last field, so after it the buffer position marks the end of this
        // message inside the array.
        opponent = Serializer.LoadString(buf, "");
        return buf.position() - offset;
    }

    public void Load(InputStream in) throws IOException, XDRException
    {
        DataInputStream din;
        // The ID check consumes four bytes from in even when it fails, and readInt throws
        // EOFException if the stream ends first.
        din = new DataInputStream(in);
        if (false == bSubMessageFlag)
        {
            if (nMsgID != din.readInt())
            {
                throw new XDRException("ReqAmigoGetExtraData.Load() - Invalid message identifier");
            }
        }

        Serializer.LoadMessage(din, header);
        serviceDomain = Serializer.LoadString(din, "");
        oauthProvider = Serializer.LoadString(din, "");
        gameNo = Serializer.LoadString(din, "");
        memberNo = Serializer.LoadString(din, "");
        opponent = Serializer.LoadString(din, "");
    }

    public void Save(OutputStream out) throws IOException, XDRException
    {
        DataOutputStream dout;
        // The wrapper is neither flushed nor closed, so the caller stays in charge of out.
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
        Serializer.SaveString(dout, opponent, "");
    }

    public byte[] Save() throws IOException, XDRException
    {
        // Allocation uses the maximum because the exact written size is known only once SaveString
        // has run for all five strings.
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
        Serializer.SaveString(buf, opponent, "");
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
