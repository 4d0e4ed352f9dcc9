/*
 * Serializes and parses one response made of an answer header, a list of strings held in an
 * untyped Vector, and a return message string. The list is encoded as an int count followed by the
 * strings in list order, and every size, write and read method follows the same field sequence.
 * The message ID precedes everything unless the sub-message flag is set. Since the Vector accepts
 * any object, each method that walks the list checks that every element is a String and throws
 * XDRException otherwise.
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

/**
 * Response message carrying the list of mutual followers.
 */
public class AnsAmigoMutualFollowersList implements IMessage {

    /**
     * Message ID
     */
    public static final int nMsgID = 117255978;

   /**
     * field: header
     */
    public com.ixrorio.hsp.xdr.hsp13.response.AnsHeader header = new com.ixrorio.hsp.xdr.hsp13.response.AnsHeader();

   /**
     * field: opponents
     */
    public Vector opponents = new Vector();

   /**
     * field: returnMessage
     */
    public String returnMessage;

    /**
     * When true, the message ID is neither written nor expected.
     */
    private boolean bSubMessageFlag;

    /**
     * @see IMessage#GetID()
     */
    public int GetID() {
        return nMsgID;
    }

    /**
     * @see XDR.IMessage#GetLength()
     */
    public int GetLength() throws XDRException {
        int ret = 0;
        if (this.bSubMessageFlag == false) {
            ret += Serializer.GetIntLength(nMsgID);
        }
        ret += Serializer.GetMessageLength(this.header);
        // Adds 4 bytes for the element count prefix, computed as 32 bits over 8 bits per byte.
        ret += ((Integer.SIZE)/(java.lang.Byte.SIZE));
        for (int _i = 0; _i < this.opponents.size(); _i++) {
            Object each = this.opponents.elementAt(_i);
            // Elements are checked one by one; a non-String or null element aborts the computation
            // with an XDRException.
            if (each instanceof String) {
                ret += Serializer.GetStringLength((String)each, "");
            } else {
                throw new XDRException("AnsAmigoMutualFollowersList.GetLength() - Invalid element type. Element type must be String.");
            }
        }
        ret += Serializer.GetStringLength(this.returnMessage, "");
        return ret;
    }

    /**
     * Upper bound of the encoded size, used to size the buffer in Save().
     */
    public int GetMaxLength() throws XDRException {
        int ret = 0;
        if (this.bSubMessageFlag == false) {
            ret += Serializer.GetIntLength(nMsgID);
        }
        ret += Serializer.GetMessageLength(this.header);
        // Same count prefix as the exact length; each element below is sized by its string maximum
        // instead.
        ret += ((Integer.SIZE)/(java.lang.Byte.SIZE));
        for (int _i = 0; _i < this.opponents.size(); _i++) {
            Object each = this.opponents.elementAt(_i);
            if (each instanceof String) {
                ret += Serializer.GetStringMaxLength((String)each, "");
            } else {
                throw new XDRException("AnsAmigoMutualFollowersList.GetLength() - Invalid element type. Element type must be String.");
            }
        }
        ret += Serializer.GetStringMaxLength(this.returnMessage, "");
        return ret;
    }

    /**
     * @see IMessage#GetName()
     */
    public String GetName() {
        return "AnsAmigoMutualFollowersList";
    }

    /**
     * @see IMessage#GetSubMessageFlag()
     */
    public boolean GetSubMessageFlag() {
        return this.bSubMessageFlag;
    }

    /**
     * @see XDR.IMessage#Load(byte[], int)
     */
    public int Load(byte buf[], int offset) throws IOException, XDRException {
        if (offset >= buf.length || offset < 0) {
            throw new XDRException("AnsAmigoMutualFollowersList.Load() - Invalid value of offset");
        }
        ByteBuffer b = ByteBuffer.wrap(buf);
        ((Buffer) b).position(offset);
        if ((bSubMessageFlag == false) && (nMsgID != b.getInt())) {
            throw new XDRException("AnsAmigoMutualFollowersList.Load() - Invalid message identifier");
        }
        Serializer.LoadMessage(b, this.header);
        // Emptied before reading so a reused instance ends up holding only the newly loaded
        // strings.
        this.opponents.clear();
        // This count drives the loop; zero or a negative value yields an empty list and reading
        // moves on to the return message.
        int count_opponents = Serializer.LoadInt(b);
        for (int i = 0; i < count_opponents; i++) {
            String element = new String(Serializer.LoadString(b, ""));
            this.opponents.addElement(element);
        }
        // Read last, matching the position where both Save methods write it.
        this.returnMessage = Serializer.LoadString(b, "");
        return b.position() - offset;
    }

    /**
     * @see XDR.IMessage#Load(InputStream)
     */
    public void Load(InputStream ins) throws IOException, XDRException {
        DataInputStream dis = new DataInputStream(ins);
        if ((bSubMessageFlag == false) && (nMsgID != dis.readInt())) {
            throw new XDRException("AnsAmigoMutualFollowersList.Load() - Invalid message identifier");
        }
        Serializer.LoadMessage(dis, this.header);
        // Cleared for the same reason as in the array form, so previous contents never mix with
        // loaded ones.
        this.opponents.clear();
        int count_opponents = Serializer.LoadInt(dis);
        for (int i = 0; i < count_opponents; i++) {
            String element = new String(Serializer.LoadString(dis, ""));
            this.opponents.addElement(element);
        }
        this.returnMessage = Serializer.LoadString(dis, "");
    }

    /**
     * @see XDR.IMessage#Save(OutputStream)
     */
    public void Save(OutputStream ons) throws IOException, XDRException {
        DataOutputStream dos = new DataOutputStream(ons);
        if (this.bSubMessageFlag == false) {
            dos.writeInt(nMsgID);
        }
        Serializer.SaveMessage(dos, this.header);
        // The element count goes out first so the reader knows how many strings to take before the
        // return message.
        Serializer.SaveInt(dos, this.opponents.size());
        for (int i = 0; i < this.opponents.size(); i++) {
            Object element = this.opponents.elementAt(i);
            // Throwing here leaves a partial message in the stream, since the ID, header, count
            // and earlier strings were already written.
            if (element instanceof String) {
                Serializer.SaveString(dos, (String)element, "");
            } else {
                throw new XDRException("AnsAmigoMutualFollowersList.GetLength() - Invalid element type. Element type must be String.");
            }
        }
        Serializer.SaveString(dos, this.returnMessage, "");
    }

    /**
     * @see XDR.IMessage#Save()
     */
    public byte[] Save() throws IOException, XDRException {
        // GetMaxLength walks the list too, so a non-String element throws there before any buffer
        // is filled.
        byte buf[] = new byte[GetMaxLength()];
        ByteBuffer b = ByteBuffer.wrap(buf);
        if (this.bSubMessageFlag == false) {
            b.putInt(nMsgID);
        }
        Serializer.SaveMessage(b, this.header);
        Serializer.SaveInt(b, this.opponents.size());
        for (int i = 0; i < this.opponents.size(); i++) {
            Object element = this.opponents.elementAt(i);
            if (element instanceof String) {
                Serializer.SaveString(b, (String)element, "");
            } else {
                throw new XDRException("AnsAmigoMutualFollowersList.GetLength() - Invalid element type. Element type must be String.");
            }
        }
        Serializer.SaveString(b, this.returnMessage, "");
        // For example, two short strings encoding to 50 bytes against a 90-byte bound produce a
        // 50-byte copy.
        if (b.position() != buf.length) {
            byte[] aBuf = new byte[b.position()];
            System.arraycopy(buf, 0, aBuf, 0, b.position());
            return aBuf;
        } else {
            return buf;
        }
    }

    /**
     * @see IMessage#SetSubMessageFlag(boolean)
     */
    public void SetSubMessageFlag(boolean pSubMessageFlag) {
        // The flag must match between writer and reader, or the reader will treat the ID as header
        // data or the header as an ID.
        this.bSubMessageFlag = pSubMessageFlag;
    }
}
