/*
 * Encodes and decodes a request of a header and four strings in a fixed order. GetLength and
 * GetMaxLength sum the sizes, Save() allocates from GetMaxLength and trims, and both Load methods
 * read fields back in the order both Save methods write them. The sub-message flag decides in each
 * path whether the identifier int comes first.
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

public class ReqToastGetValidDeviceKey implements IMessage {
    public ReqHeader header = new ReqHeader();
    public String serviceDomain;
    public String deviceKey;
    public String upperKey;
    public String lowerKey;

    /**Message identifier*/
    static final public int nMsgID = 26363306;
    /**
     * When true, the identifier is neither counted, written nor expected.
     */
    private boolean bSubMessageFlag = false;

    public int GetID()
    {
        return nMsgID;
    }

    /**
     * Sums the identifier when present, the header and the four strings in Save's order.
     */
    public int GetLength() throws XDRException
    {
        int retLength = 0;
        if (!bSubMessageFlag)
        {
            retLength += Serializer.GetIntLength(nMsgID);
        }
        retLength += Serializer.GetMessageLength(header);
        retLength += Serializer.GetStringLength(serviceDomain, "");
        retLength += Serializer.GetStringLength(deviceKey, "");
        retLength += Serializer.GetStringLength(upperKey, "");
        retLength += Serializer.GetStringLength(lowerKey, "");

        return retLength;
    }

    /**
     * Sizes strings with GetStringMaxLength; Save() uses the result as the capacity of its array.
     */
    public int GetMaxLength() throws XDRException
    {
        int retLength = 0;
        if (!bSubMessageFlag)
        {
            retLength += Serializer.GetIntLength(nMsgID);
        }
        retLength += Serializer.GetMessageLength(header);
        retLength += Serializer.GetStringMaxLength(serviceDomain, "");
        retLength += Serializer.GetStringMaxLength(deviceKey, "");
        retLength += Serializer.GetStringMaxLength(upperKey, "");
        retLength += Serializer.GetStringMaxLength(lowerKey, "");

        return retLength;
    }

    public String GetName()
    {
        return "ReqToastGetValidDeviceKey";
    }

    public boolean GetSubMessageFlag()
    {
        return bSubMessageFlag;
    }

    /**
     * Returns bytes consumed from offset, e.g. 8 to 52 gives 44; an identifier mismatch throws
     * before any field changes.
     */
    public int Load(byte[] buff, int offset) throws IOException, XDRException
    {
        // An empty array is always rejected since offset 0 is not below length 0.
        if (offset >= buff.length || offset < 0) throw new XDRException("ReqToastGetValidDeviceKey.Load() - Invalid value of offset");

        ByteBuffer bbuff = ByteBuffer.wrap(buff);
        ((Buffer) bbuff).position(offset);
        if (!bSubMessageFlag)
        {
            int tmpMsgID = bbuff.getInt();
            if (nMsgID != tmpMsgID) throw new XDRException("ReqToastGetValidDeviceKey.Load() - Invalid message identifier");
        }

        Serializer.LoadMessage(bbuff, this.header);
        this.serviceDomain = Serializer.LoadString(bbuff, "");
        this.deviceKey = Serializer.LoadString(bbuff, "");
        this.upperKey = Serializer.LoadString(bbuff, "");
        this.lowerKey = Serializer.LoadString(bbuff, "");

        return bbuff.position() - offset;
    }

    /**
     * Stream form of the same layout with no length returned; readInt throws EOFException if the
     * stream ends inside the identifier.
     */
    public void Load(InputStream input) throws IOException, XDRException
    {
        DataInputStream dinput = new DataInputStream(input);
        if (!bSubMessageFlag)
        {
            int tmpMsgID = dinput.readInt();
            if (nMsgID != tmpMsgID) throw new XDRException("ReqToastGetValidDeviceKey.Load() - Invalid message identifier");
        }

        Serializer.LoadMessage(dinput, this.header);
        this.serviceDomain = Serializer.LoadString(dinput, "");
        this.deviceKey = Serializer.LoadString(dinput, "");
        this.upperKey = Serializer.LoadString(dinput, "");
        this.lowerKey = Serializer.LoadString(dinput, "");

        return;
    }

    /**
     * Writes fields in the order Load reads them.
     */
    public void Save(OutputStream output) throws IOException, XDRException
    {
        DataOutputStream doutput = new DataOutputStream(output);
        if (!bSubMessageFlag)
        {
            doutput.writeInt(nMsgID);
        }
        Serializer.SaveMessage(doutput, this.header);
        Serializer.SaveString(doutput,this.serviceDomain, "");
        Serializer.SaveString(doutput,this.deviceKey, "");
        Serializer.SaveString(doutput,this.upperKey, "");
        Serializer.SaveString(doutput,this.lowerKey, "");

    }

    /**
     * Writes into a GetMaxLength-sized array, then trims it to the written length.
     */
    public byte[] Save() throws IOException, XDRException
    {
        byte[] buff = new byte[GetMaxLength()];
        ByteBuffer bbuff = ByteBuffer.wrap(buff);
        if (!bSubMessageFlag)
        {
            bbuff.putInt(nMsgID);
        }
        Serializer.SaveMessage(bbuff, this.header);
        Serializer.SaveString(bbuff,this.serviceDomain, "");
        Serializer.SaveString(bbuff,this.deviceKey, "");
        Serializer.SaveString(bbuff,this.upperKey, "");
        Serializer.SaveString(bbuff,this.lowerKey, "");

        byte[] rtnBuff;
        // With 64 reserved and 50 written a 50-byte copy is returned; if all 64 were used the
        // array itself is returned.
        if(bbuff.position() != buff.length)
        {
            rtnBuff = new byte[bbuff.position()];
            System.arraycopy(buff, 0, rtnBuff, 0, bbuff.position());
        } else
        {
            rtnBuff = buff;
        }

        return rtnBuff;
    }

    public void SetSubMessageFlag(boolean bFlag)
    {
        bSubMessageFlag = bFlag;
    }
}
