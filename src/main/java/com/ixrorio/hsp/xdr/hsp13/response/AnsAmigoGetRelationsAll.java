/*
 * Carries a response made of a header, a list of relation entries and a returnMessage string, and
 * moves it between objects and bytes with the XDR Serializer. The list travels as an element count
 * followed by the elements, placed after the header and before the string. A four-byte identifier
 * leads the data unless the sub-message flag is set, and both sides must agree on that flag.
 * GetLength, GetMaxLength and both Save methods reject list elements that are not IMessage, while
 * both Load methods rebuild the list as RelationInfo objects.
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
import java.util.Vector;

public class AnsAmigoGetRelationsAll implements IMessage
{
    /**
     * Repeated as a literal in GetID, the length sums, both Loads and both Saves; each copy has to
     * match this value.
     */
    public static final int nMsgID = 72942410;
    public AnsHeader header;
    /**
     * Public and raw-typed, so callers can insert anything. Non-IMessage entries are caught only
     * when a length or Save call walks the list.
     */
    public Vector opponentsList;
    public String returnMessage;
    private boolean bSubMessageFlag;

    public AnsAmigoGetRelationsAll() {
        this.header = new AnsHeader();
        this.opponentsList = new Vector();
        this.bSubMessageFlag = false;
    }

    @Override
    public int GetID() {
        return 72942410;
    }

    @Override
    public int GetLength() throws XDRException {
        int nRet = 0;
        if (!this.bSubMessageFlag) {
            nRet += Serializer.GetIntLength(72942410);
        }
        nRet += Serializer.GetMessageLength(this.header);
        // Room for the element count that precedes the list elements in the output.
        nRet += 4;
        // Sums the exact size of every element. Three entries of 12 bytes each, for example, add
        // 36 on top of the 4-byte count.
        for (int i = 0; i < this.opponentsList.size(); ++i) {
            final Object obj = this.opponentsList.elementAt(i);
            if (!(obj instanceof IMessage)) {
                throw new XDRException("AnsAmigoGetRelationsAll.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
            }
            nRet += Serializer.GetMessageLength((IMessage)obj);
        }
        nRet += Serializer.GetStringLength(this.returnMessage, "");
        return nRet;
    }

    /**
     * Upper bound that Save() allocates. It matches GetLength except for the returnMessage term,
     * which uses GetStringMaxLength.
     */
    public int GetMaxLength() throws XDRException {
        int nRet = 0;
        if (!this.bSubMessageFlag) {
            nRet += Serializer.GetIntLength(72942410);
        }
        nRet += Serializer.GetMessageLength(this.header);
        nRet += 4;
        for (int i = 0; i < this.opponentsList.size(); ++i) {
            final Object obj = this.opponentsList.elementAt(i);
            if (!(obj instanceof IMessage)) {
                throw new XDRException("AnsAmigoGetRelationsAll.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
            }
            nRet += Serializer.GetMessageLength((IMessage)obj);
        }
        nRet += Serializer.GetStringMaxLength(this.returnMessage, "");
        return nRet;
    }

    @Override
    public String GetName() {
        return "AnsAmigoGetRelationsAll";
    }

    @Override
    public boolean GetSubMessageFlag() {
        return this.bSubMessageFlag;
    }

    @Override
    public int Load(final byte[] data, final int nOffset) throws IOException, XDRException {
        if (nOffset >= data.length || nOffset < 0) {
            throw new XDRException("AnsAmigoGetRelationsAll.Load() - Invalid value of offset");
        }
        final ByteBuffer bb = ByteBuffer.wrap(data);
        ((Buffer) bb).position(nOffset);
        if (!this.bSubMessageFlag && 72942410 != bb.getInt()) {
            throw new XDRException("AnsAmigoGetRelationsAll.Load() - Invalid message identifier");
        }
        Serializer.LoadMessage(bb, this.header);
        // Without this clear, loading twice into the same object would leave the first message's
        // entries ahead of the second's.
        this.opponentsList.clear();
        // Each iteration builds a new RelationInfo and lets the Serializer fill it from the
        // current position, so element order is kept.
        for (int count = Serializer.LoadInt(bb), i = 0; i < count; ++i) {
            final RelationInfo element = new RelationInfo();
            Serializer.LoadMessage(bb, element);
            this.opponentsList.addElement(element);
        }
        this.returnMessage = Serializer.LoadString(bb, "");
        // Reports how many bytes this message took, measured from nOffset.
        return bb.position() - nOffset;
    }

    @Override
    public void Load(final InputStream is) throws IOException, XDRException {
        final DataInputStream dis = new DataInputStream(is);
        if (!this.bSubMessageFlag && 72942410 != dis.readInt()) {
            throw new XDRException("AnsAmigoGetRelationsAll.Load() - Invalid message identifier");
        }
        Serializer.LoadMessage(dis, this.header);
        this.opponentsList.clear();
        for (int count = Serializer.LoadInt(dis), i = 0; i < count; ++i) {
            final RelationInfo element = new RelationInfo();
            Serializer.LoadMessage(dis, element);
            this.opponentsList.addElement(element);
        }
        this.returnMessage = Serializer.LoadString(dis, "");
    }

    @Override
    public void Save(final OutputStream os) throws IOException, XDRException {
        final DataOutputStream dos = new DataOutputStream(os);
        if (!this.bSubMessageFlag) {
            dos.writeInt(72942410);
        }
        Serializer.SaveMessage(dos, this.header);
        // The size is taken before the loop and each element is checked while writing, so a bad
        // element fails after the count is already out.
        Serializer.SaveInt(dos, this.opponentsList.size());
        for (int i = 0; i < this.opponentsList.size(); ++i) {
            final Object obj = this.opponentsList.elementAt(i);
            // An earlier part of the message is already in the stream when this is reached; the
            // caller gets an exception but not a rollback.
            if (!(obj instanceof IMessage)) {
                throw new XDRException("AnsAmigoGetRelationsAll.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
            }
            Serializer.SaveMessage(dos, (IMessage)obj);
        }
        Serializer.SaveString(dos, this.returnMessage, "");
    }

    @Override
    public byte[] Save() throws IOException, XDRException {
        final byte[] tempbuffer = new byte[this.GetMaxLength()];
        byte[] retbuffer = null;
        final ByteBuffer bb = ByteBuffer.wrap(tempbuffer);
        if (!this.bSubMessageFlag) {
            bb.putInt(72942410);
        }
        Serializer.SaveMessage(bb, this.header);
        Serializer.SaveInt(bb, this.opponentsList.size());
        for (int i = 0; i < this.opponentsList.size(); ++i) {
            final Object obj = this.opponentsList.elementAt(i);
            if (!(obj instanceof IMessage)) {
                throw new XDRException("AnsAmigoGetRelationsAll.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
            }
            Serializer.SaveMessage(bb, (IMessage)obj);
        }
        Serializer.SaveString(bb, this.returnMessage, "");
        // An exactly filled buffer is returned as is; otherwise only the first position bytes are
        // copied out.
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
