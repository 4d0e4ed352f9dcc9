/*
 * Serializes and parses one response message made of an AnsHeader followed by a device-key string,
 * either through streams or through byte arrays. While the sub-message flag is false, each length,
 * save and load method counts, writes or checks the int nMsgID before the header; while it is
 * true, the id is left out. Load methods read the fields in the same order Save writes them.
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

public class AnsToastGetValidDeviceKey implements IMessage
{
    public int GetID()
    {
        return nMsgID;
    }

    public int GetLength() throws XDRException
    {
        int nReturn = 0;
        if (!bSubMessageFlag)
        {
            nReturn += Serializer.GetIntLength(nMsgID);
        }
        nReturn += Serializer.GetMessageLength(header);
        // Exact size, counted with the same empty-string default that Save and Load pass.
        nReturn += Serializer.GetStringLength(validDeviceKey, "");
        return nReturn;
    }

    public int GetMaxLength() throws XDRException
    {
        int nReturn = 0;
        if (!bSubMessageFlag)
        {
            nReturn += Serializer.GetIntLength(nMsgID);
        }
        nReturn += Serializer.GetMessageLength(header);
        nReturn += Serializer.GetStringMaxLength(validDeviceKey, "");
        return nReturn;
    }

    public String GetName()
    {
        return "AnsToastGetValidDeviceKey";
    }

    public void Save(OutputStream os) throws IOException, XDRException
    {
        DataOutputStream dos = new DataOutputStream(os);
        if (!bSubMessageFlag)
        {
            dos.writeInt(nMsgID);
        }
        Serializer.SaveMessage(dos, header);
        Serializer.SaveString(dos, validDeviceKey, "");
    }

    public void Load(InputStream is) throws IOException, XDRException
    {
        DataInputStream dis = new DataInputStream(is);
        // With the sub-message flag set, the short-circuit skips readInt, so the first bytes read
        // belong to the header.
        if (!bSubMessageFlag && (nMsgID != dis.readInt()))
        {
            throw new XDRException("AnsToastGetValidDeviceKey.Load() - Invalid message identifier");
        }
        Serializer.LoadMessage(dis, header);
        validDeviceKey = Serializer.LoadString(dis, "");
    }

    public byte[] Save() throws IOException, XDRException
    {
        // The buffer is sized from the maximum length because the exact string size is only known
        // after writing.
        byte[] data = new byte[GetMaxLength()];
        ByteBuffer bb = ByteBuffer.wrap(data);
        if (!bSubMessageFlag)
        {
            bb.putInt(nMsgID);
        }
        Serializer.SaveMessage(bb, header);
        Serializer.SaveString(bb, validDeviceKey, "");
        // When fewer bytes were written than allocated, only the written prefix is copied out, so
        // the result never carries unused trailing zeros.
        if (bb.position() != data.length)
        {
            byte[] dataTemp = new byte[bb.position()];
            System.arraycopy(data,0 ,dataTemp,0 ,bb.position());
            data = dataTemp;
        }
        return data;
    }

    public int Load(byte[] data, int nOffset) throws IOException, XDRException
    {
        // The offset must point inside the array, so an empty array always fails here because 0 >=
        // 0.
        if (nOffset >= data.length || nOffset < 0)
        {
            throw new XDRException("AnsToastGetValidDeviceKey.Load() - Invalid value of offset");
        }
        ByteBuffer bb = ByteBuffer.wrap(data);
        ((Buffer) bb).position(nOffset);
        if (!bSubMessageFlag && (nMsgID != bb.getInt()))
        {
            throw new XDRException("AnsToastGetValidDeviceKey.Load() - Invalid message identifier");
        }
        Serializer.LoadMessage(bb, header);
        validDeviceKey = Serializer.LoadString(bb, "");
        // Returns the number of bytes consumed, e.g. offset 10 with a final position of 42 gives
        // 32.
        return bb.position() - nOffset;
    }

    public void SetSubMessageFlag(boolean bSubMessage)
    {
        bSubMessageFlag = bSubMessage;
    }

    public boolean GetSubMessageFlag()
    {
        return bSubMessageFlag;
    }

    public AnsHeader header = new AnsHeader();
    public String validDeviceKey;

    public static final int nMsgID = 74484506;
    private boolean bSubMessageFlag = false;
}
