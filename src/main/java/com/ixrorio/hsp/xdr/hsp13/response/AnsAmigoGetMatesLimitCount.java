/*
 * Holds one response made of a header, a 64-bit limitCount and a returnMessage string, and turns
 * it into bytes and back through the XDR Serializer. Every Load and Save variant uses the same
 * field order: a four-byte identifier unless the sub-message flag is set, then header, limitCount
 * and returnMessage. Save() allocates GetMaxLength() bytes, fills them, then trims to what was
 * written. Writer and reader must agree on the flag, or the identifier check consumes the wrong
 * bytes.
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

public class AnsAmigoGetMatesLimitCount implements IMessage
{
    /**
     * GetID and every read and write repeat this value as a literal instead of reading the field,
     * so a change has to be made at each use.
     */
    public static final int nMsgID = 38232730;
    public AnsHeader header;
    public long limitCount;
    public String returnMessage;
    /**
     * False after construction; when true, the identifier is left out of the length, the output
     * and the input check.
     */
    private boolean bSubMessageFlag;

    public AnsAmigoGetMatesLimitCount() {
        this.header = new AnsHeader();
        this.bSubMessageFlag = false;
    }

    @Override
    public int GetID() {
        return 38232730;
    }

    @Override
    public int GetLength() throws XDRException {
        int nRet = 0;
        if (!this.bSubMessageFlag) {
            nRet += Serializer.GetIntLength(38232730);
        }
        nRet += Serializer.GetMessageLength(this.header);
        nRet += Serializer.GetLongLength(this.limitCount);
        nRet += Serializer.GetStringLength(this.returnMessage, "");
        return nRet;
    }

    /**
     * Same sum as GetLength except that returnMessage is measured with GetStringMaxLength. Save()
     * allocates exactly this many bytes, so it must never come out smaller than what the Save
     * calls write.
     */
    public int GetMaxLength() throws XDRException {
        int nRet = 0;
        if (!this.bSubMessageFlag) {
            nRet += Serializer.GetIntLength(38232730);
        }
        nRet += Serializer.GetMessageLength(this.header);
        nRet += Serializer.GetLongLength(this.limitCount);
        nRet += Serializer.GetStringMaxLength(this.returnMessage, "");
        return nRet;
    }

    @Override
    public String GetName() {
        return "AnsAmigoGetMatesLimitCount";
    }

    @Override
    public boolean GetSubMessageFlag() {
        return this.bSubMessageFlag;
    }

    @Override
    public int Load(final byte[] data, final int nOffset) throws IOException, XDRException {
        // An empty array always fails here, and so does any offset outside the array.
        if (nOffset >= data.length || nOffset < 0) {
            throw new XDRException("AnsAmigoGetMatesLimitCount.Load() - Invalid value of offset");
        }
        final ByteBuffer bb = ByteBuffer.wrap(data);
        ((Buffer) bb).position(nOffset);
        if (!this.bSubMessageFlag && 38232730 != bb.getInt()) {
            throw new XDRException("AnsAmigoGetMatesLimitCount.Load() - Invalid message identifier");
        }
        Serializer.LoadMessage(bb, this.header);
        this.limitCount = Serializer.LoadLong(bb);
        this.returnMessage = Serializer.LoadString(bb, "");
        // Returns the bytes consumed rather than the end position. A message read from offset 10
        // that ends at position 58 returns 48, so a caller can step to whatever follows.
        return bb.position() - nOffset;
    }

    @Override
    public void Load(final InputStream is) throws IOException, XDRException {
        final DataInputStream dis = new DataInputStream(is);
        if (!this.bSubMessageFlag && 38232730 != dis.readInt()) {
            throw new XDRException("AnsAmigoGetMatesLimitCount.Load() - Invalid message identifier");
        }
        Serializer.LoadMessage(dis, this.header);
        this.limitCount = Serializer.LoadLong(dis);
        this.returnMessage = Serializer.LoadString(dis, "");
    }

    @Override
    public void Save(final OutputStream os) throws IOException, XDRException {
        final DataOutputStream dos = new DataOutputStream(os);
        if (!this.bSubMessageFlag) {
            dos.writeInt(38232730);
        }
        Serializer.SaveMessage(dos, this.header);
        Serializer.SaveLong(dos, this.limitCount);
        Serializer.SaveString(dos, this.returnMessage, "");
    }

    @Override
    public byte[] Save() throws IOException, XDRException {
        final byte[] tempbuffer = new byte[this.GetMaxLength()];
        byte[] retbuffer = null;
        final ByteBuffer bb = ByteBuffer.wrap(tempbuffer);
        if (!this.bSubMessageFlag) {
            bb.putInt(38232730);
        }
        Serializer.SaveMessage(bb, this.header);
        Serializer.SaveLong(bb, this.limitCount);
        Serializer.SaveString(bb, this.returnMessage, "");
        // The buffer was sized for the maximum. When fewer bytes were written, a right-sized copy
        // is returned; otherwise the buffer itself goes back without copying.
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
