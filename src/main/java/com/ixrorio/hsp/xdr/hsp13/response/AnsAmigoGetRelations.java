/*
 * Models a response with a header, a list of relation entries and a returnMessage string,
 * serialized through the XDR Serializer. On the wire the list is a count followed by each element
 * in turn, sitting between the header and the string; the identifier comes first unless the
 * sub-message flag is set. Length, Save and the list checks share one rule: every element must
 * implement IMessage. Load replaces the list contents with freshly built RelationInfo objects, and
 * the byte-array Save sizes its buffer from GetMaxLength.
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

public class AnsAmigoGetRelations implements IMessage
{
    /**
     * The methods use the literal value rather than this field, so the two must be kept in step by
     * hand.
     */
    public static final int nMsgID = 6954858;
    public AnsHeader header;
    /**
     * Raw Vector. Save accepts any IMessage element, but Load always fills it with RelationInfo,
     * so a round trip yields RelationInfo objects whatever was saved.
     */
    public Vector opponentsList;
    public String returnMessage;
    private boolean bSubMessageFlag;

    public AnsAmigoGetRelations() {
        this.header = new AnsHeader();
        this.opponentsList = new Vector();
        this.bSubMessageFlag = false;
    }

    @Override
    public int GetID() {
        return 6954858;
    }

    @Override
    public int GetLength() throws XDRException {
        int nRet = 0;
        if (!this.bSubMessageFlag) {
            nRet += Serializer.GetIntLength(6954858);
        }
        nRet += Serializer.GetMessageLength(this.header);
        // Four bytes are reserved for the element count that both Save methods write before the
        // elements, even when the list is empty.
        nRet += 4;
        // Each element contributes its own message length; a non-IMessage element aborts the whole
        // calculation with XDRException.
        for (int i = 0; i < this.opponentsList.size(); ++i) {
            final Object obj = this.opponentsList.elementAt(i);
            if (!(obj instanceof IMessage)) {
                throw new XDRException("AnsAmigoGetRelations.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
            }
            nRet += Serializer.GetMessageLength((IMessage)obj);
        }
        nRet += Serializer.GetStringLength(this.returnMessage, "");
        return nRet;
    }

    /**
     * Elements are measured with their exact length here; only returnMessage switches to the
     * maximum string length. With an empty list and the flag clear, this is the identifier,
     * header, 4 and the string maximum.
     */
    public int GetMaxLength() throws XDRException {
        int nRet = 0;
        if (!this.bSubMessageFlag) {
            nRet += Serializer.GetIntLength(6954858);
        }
        nRet += Serializer.GetMessageLength(this.header);
        nRet += 4;
        for (int i = 0; i < this.opponentsList.size(); ++i) {
            final Object obj = this.opponentsList.elementAt(i);
            if (!(obj instanceof IMessage)) {
                throw new XDRException("AnsAmigoGetRelations.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
            }
            nRet += Serializer.GetMessageLength((IMessage)obj);
        }
        nRet += Serializer.GetStringMaxLength(this.returnMessage, "");
        return nRet;
    }

    @Override
    public String GetName() {
        return "AnsAmigoGetRelations";
    }

    @Override
    public boolean GetSubMessageFlag() {
        return this.bSubMessageFlag;
    }

    @Override
    public int Load(final byte[] data, final int nOffset) throws IOException, XDRException {
        if (nOffset >= data.length || nOffset < 0) {
            throw new XDRException("AnsAmigoGetRelations.Load() - Invalid value of offset");
        }
        final ByteBuffer bb = ByteBuffer.wrap(data);
        ((Buffer) bb).position(nOffset);
        if (!this.bSubMessageFlag && 6954858 != bb.getInt()) {
            throw new XDRException("AnsAmigoGetRelations.Load() - Invalid message identifier");
        }
        Serializer.LoadMessage(bb, this.header);
        // Cleared first so that loading into a reused instance replaces the old entries instead of
        // appending to them.
        this.opponentsList.clear();
        // The count is read once before the loop; a zero or negative count reads no elements and
        // goes straight on to returnMessage.
        for (int count = Serializer.LoadInt(bb), i = 0; i < count; ++i) {
            final RelationInfo element = new RelationInfo();
            Serializer.LoadMessage(bb, element);
            this.opponentsList.addElement(element);
        }
        this.returnMessage = Serializer.LoadString(bb, "");
        // Bytes consumed from nOffset, covering the identifier if present, header, count, all
        // elements and the string.
        return bb.position() - nOffset;
    }

    @Override
    public void Load(final InputStream is) throws IOException, XDRException {
        final DataInputStream dis = new DataInputStream(is);
        if (!this.bSubMessageFlag && 6954858 != dis.readInt()) {
            throw new XDRException("AnsAmigoGetRelations.Load() - Invalid message identifier");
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
            dos.writeInt(6954858);
        }
        Serializer.SaveMessage(dos, this.header);
        // The count written here is the one Load reads back with LoadInt to know how many
        // RelationInfo entries follow.
        Serializer.SaveInt(dos, this.opponentsList.size());
        for (int i = 0; i < this.opponentsList.size(); ++i) {
            final Object obj = this.opponentsList.elementAt(i);
            // When this throws, the identifier, header and count have already been written to os
            // and stay there.
            if (!(obj instanceof IMessage)) {
                throw new XDRException("AnsAmigoGetRelations.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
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
            bb.putInt(6954858);
        }
        Serializer.SaveMessage(bb, this.header);
        Serializer.SaveInt(bb, this.opponentsList.size());
        for (int i = 0; i < this.opponentsList.size(); ++i) {
            final Object obj = this.opponentsList.elementAt(i);
            if (!(obj instanceof IMessage)) {
                throw new XDRException("AnsAmigoGetRelations.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
            }
            Serializer.SaveMessage(bb, (IMessage)obj);
        }
        Serializer.SaveString(bb, this.returnMessage, "");
        // Returns exactly the written bytes, copying only when the maximum-sized buffer was not
        // filled completely.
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
