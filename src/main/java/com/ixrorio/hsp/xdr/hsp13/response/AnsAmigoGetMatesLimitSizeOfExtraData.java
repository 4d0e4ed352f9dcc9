/*
 * Represents a response holding a header, a 64-bit limitSizeOfExtraData and a returnMessage
 * string, and encodes or decodes it with the XDR Serializer. The two Load methods and the two Save
 * methods walk the fields in one fixed order: the identifier, then header, limitSizeOfExtraData
 * and returnMessage. The identifier is skipped when the sub-message flag is set. The byte-array
 * Save depends on GetMaxLength for its buffer size, and the byte-array Load reports how far it
 * read.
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

public class AnsAmigoGetMatesLimitSizeOfExtraData implements IMessage
{
    /**
     * Only declared here; the methods below use the literal number directly, so both must be kept
     * equal by hand.
     */
    public static final int nMsgID = 235195898;
    public AnsHeader header;
    public long limitSizeOfExtraData;
    public String returnMessage;
    /**
     * Set through SetSubMessageFlag; it must be set the same way before Load as it was before
     * Save, since it decides whether four identifier bytes are expected.
     */
    private boolean bSubMessageFlag;

    public AnsAmigoGetMatesLimitSizeOfExtraData() {
        this.header = new AnsHeader();
        this.bSubMessageFlag = false;
    }

    @Override
    public int GetID() {
        return 235195898;
    }

    @Override
    public int GetLength() throws XDRException {
        int nRet = 0;
        if (!this.bSubMessageFlag) {
            nRet += Serializer.GetIntLength(235195898);
        }
        nRet += Serializer.GetMessageLength(this.header);
        nRet += Serializer.GetLongLength(this.limitSizeOfExtraData);
        nRet += Serializer.GetStringLength(this.returnMessage, "");
        return nRet;
    }

    /**
     * Differs from GetLength only in calling GetStringMaxLength for returnMessage; the result is
     * an upper bound used to allocate the Save() buffer.
     */
    public int GetMaxLength() throws XDRException {
        int nRet = 0;
        if (!this.bSubMessageFlag) {
            nRet += Serializer.GetIntLength(235195898);
        }
        nRet += Serializer.GetMessageLength(this.header);
        nRet += Serializer.GetLongLength(this.limitSizeOfExtraData);
        nRet += Serializer.GetStringMaxLength(this.returnMessage, "");
        return nRet;
    }

    @Override
    public String GetName() {
        return "AnsAmigoGetMatesLimitSizeOfExtraData";
    }

    @Override
    public boolean GetSubMessageFlag() {
        return this.bSubMessageFlag;
    }

    @Override
    public int Load(final byte[] data, final int nOffset) throws IOException, XDRException {
        // Rejects negative offsets and offsets at or past the array end, which covers every offset
        // into an empty array.
        if (nOffset >= data.length || nOffset < 0) {
            throw new XDRException("AnsAmigoGetMatesLimitSizeOfExtraData.Load() - Invalid value of offset");
        }
        final ByteBuffer bb = ByteBuffer.wrap(data);
        ((Buffer) bb).position(nOffset);
        // The getInt advances the buffer by four bytes even when the identifier matches, so the
        // header is read from nOffset + 4.
        if (!this.bSubMessageFlag && 235195898 != bb.getInt()) {
            throw new XDRException("AnsAmigoGetMatesLimitSizeOfExtraData.Load() - Invalid message identifier");
        }
        Serializer.LoadMessage(bb, this.header);
        this.limitSizeOfExtraData = Serializer.LoadLong(bb);
        this.returnMessage = Serializer.LoadString(bb, "");
        // Difference between the final position and the start, e.g. start 0 and end 40 gives 40
        // bytes consumed.
        return bb.position() - nOffset;
    }

    @Override
    public void Load(final InputStream is) throws IOException, XDRException {
        final DataInputStream dis = new DataInputStream(is);
        if (!this.bSubMessageFlag && 235195898 != dis.readInt()) {
            throw new XDRException("AnsAmigoGetMatesLimitSizeOfExtraData.Load() - Invalid message identifier");
        }
        Serializer.LoadMessage(dis, this.header);
        this.limitSizeOfExtraData = Serializer.LoadLong(dis);
        this.returnMessage = Serializer.LoadString(dis, "");
    }

    @Override
    public void Save(final OutputStream os) throws IOException, XDRException {
        // DataOutputStream writes the identifier big-endian, the same order a freshly wrapped
        // ByteBuffer uses, so output of either Save can be read by either Load.
        final DataOutputStream dos = new DataOutputStream(os);
        if (!this.bSubMessageFlag) {
            dos.writeInt(235195898);
        }
        Serializer.SaveMessage(dos, this.header);
        Serializer.SaveLong(dos, this.limitSizeOfExtraData);
        Serializer.SaveString(dos, this.returnMessage, "");
    }

    @Override
    public byte[] Save() throws IOException, XDRException {
        final byte[] tempbuffer = new byte[this.GetMaxLength()];
        byte[] retbuffer = null;
        final ByteBuffer bb = ByteBuffer.wrap(tempbuffer);
        if (!this.bSubMessageFlag) {
            bb.putInt(235195898);
        }
        Serializer.SaveMessage(bb, this.header);
        Serializer.SaveLong(bb, this.limitSizeOfExtraData);
        Serializer.SaveString(bb, this.returnMessage, "");
        // Trimming matters because the returned array length is taken as the message length; an
        // untrimmed maximum-sized buffer would carry unused trailing bytes.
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
