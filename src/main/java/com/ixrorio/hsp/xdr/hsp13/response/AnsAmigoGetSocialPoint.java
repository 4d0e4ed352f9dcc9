/*
 * Wraps a response holding a header, a 64-bit socialPoint and a returnMessage string, and reads or
 * writes it through the XDR Serializer. Both Load paths and both Save paths use the same field
 * order, preceded by a four-byte identifier unless the sub-message flag is set. Save() allocates
 * GetMaxLength() bytes, writes into them and trims the result. Load from an array reports the
 * bytes it consumed so the caller can continue after this message.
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

public class AnsAmigoGetSocialPoint implements IMessage
{
    /**
     * Not read by the methods below, which use the same number as a literal.
     */
    public static final int nMsgID = 993386;
    public AnsHeader header;
    public long socialPoint;
    public String returnMessage;
    /**
     * Controls the identifier only: when true, it is neither counted, written nor checked on load.
     */
    private boolean bSubMessageFlag;

    public AnsAmigoGetSocialPoint() {
        this.header = new AnsHeader();
        this.bSubMessageFlag = false;
    }

    @Override
    public int GetID() {
        return 993386;
    }

    @Override
    public int GetLength() throws XDRException {
        int nRet = 0;
        if (!this.bSubMessageFlag) {
            nRet += Serializer.GetIntLength(993386);
        }
        nRet += Serializer.GetMessageLength(this.header);
        nRet += Serializer.GetLongLength(this.socialPoint);
        nRet += Serializer.GetStringLength(this.returnMessage, "");
        return nRet;
    }

    /**
     * Same parts as GetLength, with the string counted by its maximum length; Save() uses this as
     * its buffer size.
     */
    public int GetMaxLength() throws XDRException {
        int nRet = 0;
        if (!this.bSubMessageFlag) {
            nRet += Serializer.GetIntLength(993386);
        }
        nRet += Serializer.GetMessageLength(this.header);
        nRet += Serializer.GetLongLength(this.socialPoint);
        nRet += Serializer.GetStringMaxLength(this.returnMessage, "");
        return nRet;
    }

    @Override
    public String GetName() {
        return "AnsAmigoGetSocialPoint";
    }

    @Override
    public boolean GetSubMessageFlag() {
        return this.bSubMessageFlag;
    }

    @Override
    public int Load(final byte[] data, final int nOffset) throws IOException, XDRException {
        // Guards the start offset only. Any offset into an empty array is rejected.
        if (nOffset >= data.length || nOffset < 0) {
            throw new XDRException("AnsAmigoGetSocialPoint.Load() - Invalid value of offset");
        }
        final ByteBuffer bb = ByteBuffer.wrap(data);
        ((Buffer) bb).position(nOffset);
        // A mismatch throws before any field is read, so header and socialPoint are left
        // unchanged.
        if (!this.bSubMessageFlag && 993386 != bb.getInt()) {
            throw new XDRException("AnsAmigoGetSocialPoint.Load() - Invalid message identifier");
        }
        Serializer.LoadMessage(bb, this.header);
        this.socialPoint = Serializer.LoadLong(bb);
        this.returnMessage = Serializer.LoadString(bb, "");
        // With the flag clear, this includes the four identifier bytes; with it set, only header,
        // socialPoint and string.
        return bb.position() - nOffset;
    }

    @Override
    public void Load(final InputStream is) throws IOException, XDRException {
        final DataInputStream dis = new DataInputStream(is);
        if (!this.bSubMessageFlag && 993386 != dis.readInt()) {
            throw new XDRException("AnsAmigoGetSocialPoint.Load() - Invalid message identifier");
        }
        Serializer.LoadMessage(dis, this.header);
        this.socialPoint = Serializer.LoadLong(dis);
        this.returnMessage = Serializer.LoadString(dis, "");
    }

    @Override
    public void Save(final OutputStream os) throws IOException, XDRException {
        final DataOutputStream dos = new DataOutputStream(os);
        if (!this.bSubMessageFlag) {
            dos.writeInt(993386);
        }
        Serializer.SaveMessage(dos, this.header);
        Serializer.SaveLong(dos, this.socialPoint);
        Serializer.SaveString(dos, this.returnMessage, "");
    }

    @Override
    public byte[] Save() throws IOException, XDRException {
        final byte[] tempbuffer = new byte[this.GetMaxLength()];
        byte[] retbuffer = null;
        final ByteBuffer bb = ByteBuffer.wrap(tempbuffer);
        if (!this.bSubMessageFlag) {
            bb.putInt(993386);
        }
        Serializer.SaveMessage(bb, this.header);
        Serializer.SaveLong(bb, this.socialPoint);
        Serializer.SaveString(bb, this.returnMessage, "");
        // Compares what was written with the allocated maximum and copies only when they differ.
        if (bb.position() != tempbuffer.length) {
            retbuffer = new byte[bb.position()];
            System.arraycopy(tempbuffer, 0, retbuffer, 0, bb.position());
        }
        else {
            retbuffer = tempbuffer;
        }
        return retbuffer;
    }

    @Override
    public void SetSubMessageFlag(final boolean flag) {
        this.bSubMessageFlag = flag;
    }
}
