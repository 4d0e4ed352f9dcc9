/*
 * Encodes and decodes a request whose body is only the shared request header, optionally preceded
 * by the ID constant. Its lengths, loads and saves therefore reduce to the ID term plus the header
 * term, and GetLength and GetMaxLength compute the same sum.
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

public class ReqAmigoGetMatesLimitSizeOfExtraData implements IMessage
{
    public static final int nMsgID = 224030938;

    public ReqHeader header = new ReqHeader();

    private boolean bSubMessageFlag = false;

    public ReqAmigoGetMatesLimitSizeOfExtraData()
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

        return nLength;
    }

    public int GetMaxLength() throws XDRException
    {
        int nLength = 0;
        // Identical to GetLength since there are no string fields; any gap between this bound and
        // the bytes written comes from the header alone.
        nLength += false == bSubMessageFlag ? Serializer.GetIntLength(nMsgID) : 0;
        nLength += Serializer.GetMessageLength(header);
        return nLength;
    }

    public String GetName()
    {
        return "ReqAmigoGetMatesLimitSizeOfExtraData";
    }

    public boolean GetSubMessageFlag()
    {
        return bSubMessageFlag;
    }

    public int Load(byte[] array, int offset) throws IOException, XDRException
    {
        // The offset check runs before the flag is consulted, so even a sub-message load needs an
        // offset inside the array.
        if (offset >= array.length || offset < 0)
        {
            throw new XDRException("ReqAmigoGetMatesLimitSizeOfExtraData.Load() - Invalid value of offset");
        }

        ByteBuffer buf;
        buf = ByteBuffer.wrap(array);
        ((Buffer) buf).position(offset);
        // For a standalone message, the ID read moves the buffer four bytes forward, and the
        // returned count includes them.
        if (false == bSubMessageFlag)
        {
            if (nMsgID != buf.getInt())
            {
                throw new XDRException("ReqAmigoGetMatesLimitSizeOfExtraData.Load() - Invalid message identifier");
            }
        }

        Serializer.LoadMessage(buf, header);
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
                throw new XDRException("ReqAmigoGetMatesLimitSizeOfExtraData.Load() - Invalid message identifier");
            }
        }

        // The header is the whole body, so after the ID check this one call reads the rest of the
        // message from din.
        Serializer.LoadMessage(din, header);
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
        // Trims only if the header wrote fewer bytes than GetMaxLength reported; otherwise the
        // allocated array is returned directly.
        if (buf.position() != array.length)
        {
            byte[] result;
            result = new byte[buf.position()];
            System.arraycopy(array, 0, result, 0, buf.position());
            return result;
        }

        return array;
    }

    /**
     * Call this before Save or Load, since it changes whether the ID appears in the lengths and in
     * the data.
     */
    public void SetSubMessageFlag(boolean bSubMessage)
    {
        this.bSubMessageFlag = bSubMessage;
    }
}
