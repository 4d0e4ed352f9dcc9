/*
 * Converts one request made of a shared header, four strings and two longs to and from bytes,
 * either through a ByteBuffer over an array or through Data streams. Save() sizes its buffer from
 * GetMaxLength and trims it to what it actually wrote. Both Load overloads read the fields in the
 * order the Save methods write them. In every method, the sub-message flag decides whether a
 * leading message ID is counted, written and checked.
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

public class ReqAmigoFollowersList implements IMessage
{
    public static final int nMsgID = 27413194;

    /**
     * Created up front because Load hands this same object to Serializer.LoadMessage to fill,
     * instead of assigning a new header.
     */
    public ReqHeader header = new ReqHeader();
    public java.lang.String serviceDomain;
    public java.lang.String oauthProvider;
    public java.lang.String gameNo;
    public java.lang.String memberNo;
    public long offsetNum;
    public long count;

    /**
     * When true, the ID is left out of the lengths, the output and the load check. Writer and
     * reader must agree, or the four ID bytes are taken as the start of the header and every later
     * field is misread.
     */
    private boolean bSubMessageFlag = false;

    public ReqAmigoFollowersList()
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
        nLength += Serializer.GetStringLength(serviceDomain, "");
        nLength += Serializer.GetStringLength(oauthProvider, "");
        nLength += Serializer.GetStringLength(gameNo, "");
        nLength += Serializer.GetStringLength(memberNo, "");
        nLength += Serializer.GetLongLength(offsetNum);
        nLength += Serializer.GetLongLength(count);

        return nLength;
    }

    /**
     * Same sum as GetLength except that the strings use GetStringMaxLength. This bound is what
     * Save() allocates, while the header and both longs count the same in either method.
     */
    public int GetMaxLength() throws XDRException
    {
        int nLength = 0;
        nLength += false == bSubMessageFlag ? Serializer.GetIntLength(nMsgID) : 0;
        nLength += Serializer.GetMessageLength(header);
        nLength += Serializer.GetStringMaxLength(serviceDomain, "");
        nLength += Serializer.GetStringMaxLength(oauthProvider, "");
        nLength += Serializer.GetStringMaxLength(gameNo, "");
        nLength += Serializer.GetStringMaxLength(memberNo, "");
        nLength += Serializer.GetLongLength(offsetNum);
        nLength += Serializer.GetLongLength(count);
        return nLength;
    }

    public String GetName()
    {
        return "ReqAmigoFollowersList";
    }

    public boolean GetSubMessageFlag()
    {
        return bSubMessageFlag;
    }

    public int Load(byte[] array, int offset) throws IOException, XDRException
    {
        // Rejects a negative offset or one at or past the end, so an empty array always fails. Too
        // few remaining bytes are not caught here; for a standalone message they make the ID read
        // throw BufferUnderflowException.
        if (offset >= array.length || offset < 0)
        {
            throw new XDRException("ReqAmigoFollowersList.Load() - Invalid value of offset");
        }

        ByteBuffer buf;
        buf = ByteBuffer.wrap(array);
        ((Buffer) buf).position(offset);
        if (false == bSubMessageFlag)
        {
            if (nMsgID != buf.getInt())
            {
                throw new XDRException("ReqAmigoFollowersList.Load() - Invalid message identifier");
            }
        }

        // Read order must mirror both Save methods: header, four strings, offsetNum, count.
        // Reordering one side alone misaligns every following field.
        Serializer.LoadMessage(buf, header);
        serviceDomain = Serializer.LoadString(buf, "");
        oauthProvider = Serializer.LoadString(buf, "");
        gameNo = Serializer.LoadString(buf, "");
        memberNo = Serializer.LoadString(buf, "");
        offsetNum = Serializer.LoadLong(buf);
        count = Serializer.LoadLong(buf);
        // Returns the bytes consumed, not the end position: starting at offset 10 and ending at 70
        // gives 60, with the ID included.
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
                throw new XDRException("ReqAmigoFollowersList.Load() - Invalid message identifier");
            }
        }

        Serializer.LoadMessage(din, header);
        serviceDomain = Serializer.LoadString(din, "");
        oauthProvider = Serializer.LoadString(din, "");
        gameNo = Serializer.LoadString(din, "");
        memberNo = Serializer.LoadString(din, "");
        offsetNum = Serializer.LoadLong(din);
        count = Serializer.LoadLong(din);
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
        Serializer.SaveLong(dout, offsetNum);
        Serializer.SaveLong(dout, count);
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
        Serializer.SaveString(buf, serviceDomain, "");
        Serializer.SaveString(buf, oauthProvider, "");
        Serializer.SaveString(buf, gameNo, "");
        Serializer.SaveString(buf, memberNo, "");
        Serializer.SaveLong(buf, offsetNum);
        Serializer.SaveLong(buf, count);
        // With a bound of 100 and 60 bytes written, a 60-byte copy is returned. If all 100 were
        // used, the allocated array is returned without copying.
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
