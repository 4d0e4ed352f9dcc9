/*
 * Holds a promotion lookup answer and converts it to and from bytes. The layout is a header, an
 * int result, three boolean flags, two int types and three nested Promotion messages, always in
 * that order. GetLength sums each field's size, and Save writes the fields through Serializer
 * either to a stream or to a byte array sized by GetMaxLength. The two Load methods read the
 * fields back in the same order. Unless the sub-message flag is set, every encoding starts with
 * the message identifier, and Load rejects input whose first int differs from it.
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
import java.nio.ByteBuffer;

/**
 * XDR compiler generated file. <br>
 * <br>
 * File Name : AnsGetPromotionInfo.java <br>
 * XDR define.
 * <pre>
 * struct AnsGetPromotionInfo {
    AnsHeader header;
    int result;
    
    bool rewardCheckByInstall;
    bool rewardCheck;
    bool promoCheck;
    
    int eventType;
    int promotionType;
    
    Promotion promoInfo;
    Promotion rewardInfoByInstall;
    Promotion rewardInfo;
};
 * </pre>
 */
public class AnsGetPromotionInfo implements IMessage {

    // Constants
    public static final int nMsgID = 39777642;

    // Properties
    public com.ixrorio.hsp.xdr.hsp13.response.AnsHeader header = new com.ixrorio.hsp.xdr.hsp13.response.AnsHeader();
    /**
     * Field order below is the wire order, and Save, Load and GetLength all walk it identically,
     * so adding, removing or reordering a field means changing all of them together.
     */
    public int result;
    public boolean rewardCheckByInstall;
    public boolean rewardCheck;
    public boolean promoCheck;
    public int eventType;
    public int promotionType;
    /**
     * The nested Promotion fields start as fresh instances so Load can decode into them in place.
     */
    public com.ixrorio.hsp.xdr.hsp13.response.Promotion promoInfo = new com.ixrorio.hsp.xdr.hsp13.response.Promotion();
    public com.ixrorio.hsp.xdr.hsp13.response.Promotion rewardInfoByInstall = new com.ixrorio.hsp.xdr.hsp13.response.Promotion();
    public com.ixrorio.hsp.xdr.hsp13.response.Promotion rewardInfo = new com.ixrorio.hsp.xdr.hsp13.response.Promotion();
    // Method(s)
    public int GetID() {
        return nMsgID;
    }

    /**
     * Returns the encoded size by adding the identifier's size, only for a top-level message, to
     * each field's serialized size in wire order.
     */
    public int GetLength() throws XDRException {
        int nLength = 0;

        if (!bSubMessageFlag) {
            nLength += Serializer.GetIntLength(nMsgID);
        }

        nLength += Serializer.GetMessageLength(header);
        nLength += Serializer.GetIntLength(result);
        nLength += Serializer.GetBooleanLength(rewardCheckByInstall);
        nLength += Serializer.GetBooleanLength(rewardCheck);
        nLength += Serializer.GetBooleanLength(promoCheck);
        nLength += Serializer.GetIntLength(eventType);
        nLength += Serializer.GetIntLength(promotionType);
        nLength += Serializer.GetMessageLength(promoInfo);
        nLength += Serializer.GetMessageLength(rewardInfoByInstall);
        nLength += Serializer.GetMessageLength(rewardInfo);

        return nLength;
    }

    /**
     * Computes the same sum as GetLength; Save() uses this figure to size its output array.
     */
    public int GetMaxLength() throws XDRException {
        int nLength = 0;

        if (!bSubMessageFlag) {
            nLength += Serializer.GetIntLength(nMsgID);
        }

        nLength += Serializer.GetMessageLength(header);
        nLength += Serializer.GetIntLength(result);
        nLength += Serializer.GetBooleanLength(rewardCheckByInstall);
        nLength += Serializer.GetBooleanLength(rewardCheck);
        nLength += Serializer.GetBooleanLength(promoCheck);
        nLength += Serializer.GetIntLength(eventType);
        nLength += Serializer.GetIntLength(promotionType);
        nLength += Serializer.GetMessageLength(promoInfo);
        nLength += Serializer.GetMessageLength(rewardInfoByInstall);
        nLength += Serializer.GetMessageLength(rewardInfo);

        return nLength;
    }

    public String GetName() {
        return "AnsGetPromotionInfo";
    }

    //
    // Sub Message Flag
    //
    private boolean bSubMessageFlag = false;

    public boolean GetSubMessageFlag() {
        return bSubMessageFlag;
    }

    /**
     * Decodes from byteArray starting at offset and returns how many bytes were consumed, so a
     * caller can step on to whatever follows. An offset below zero or at or past the end is
     * rejected, which means an empty array always fails.
     */
    public int Load(byte[] byteArray, int offset) throws IOException, XDRException {
        if (offset >= byteArray.length || offset < 0) {
            throw new XDRException("AnsGetPromotionInfo.Load() - Invalid value of offset");
        }

        int nOldPosition;

        ByteBuffer byteBuffer = ByteBuffer.wrap(byteArray);
        byteBuffer.position(offset);

        // The identifier is only read when the flag is off; with the flag on, the first bytes
        // belong to header. A mismatch stops the load before any field is assigned.
        if (!bSubMessageFlag && nMsgID != byteBuffer.getInt()) {
            throw new XDRException("AnsGetPromotionInfo.Load() - Invalid message identifier");
        }

        Serializer.LoadMessage(byteBuffer, header);
        result = Serializer.LoadInt(byteBuffer);
        rewardCheckByInstall = Serializer.LoadBoolean(byteBuffer);
        rewardCheck = Serializer.LoadBoolean(byteBuffer);
        promoCheck = Serializer.LoadBoolean(byteBuffer);
        eventType = Serializer.LoadInt(byteBuffer);
        promotionType = Serializer.LoadInt(byteBuffer);
        Serializer.LoadMessage(byteBuffer, promoInfo);
        Serializer.LoadMessage(byteBuffer, rewardInfoByInstall);
        Serializer.LoadMessage(byteBuffer, rewardInfo);

        // Example: starting at offset 10 and ending at position 58 returns 48.
        nOldPosition = byteBuffer.position();
        return nOldPosition - offset;
    }

    /**
     * Stream variant of Load that reads the identical sequence but returns no count; the
     * identifier read throws EOFException if the stream ends before four bytes arrive.
     */
    public void Load(InputStream in) throws IOException, XDRException {
        DataInputStream dis = new DataInputStream(in);

        if (!bSubMessageFlag && nMsgID != dis.readInt()) {
            throw new XDRException("AnsGetPromotionInfo.Load() - Invalid message identifier");
        }

        Serializer.LoadMessage(dis, header);
        result = Serializer.LoadInt(dis);
        rewardCheckByInstall = Serializer.LoadBoolean(dis);
        rewardCheck = Serializer.LoadBoolean(dis);
        promoCheck = Serializer.LoadBoolean(dis);
        eventType = Serializer.LoadInt(dis);
        promotionType = Serializer.LoadInt(dis);
        Serializer.LoadMessage(dis, promoInfo);
        Serializer.LoadMessage(dis, rewardInfoByInstall);
        Serializer.LoadMessage(dis, rewardInfo);

        return;
    }

    /**
     * Writes the fields in wire order. The DataOutputStream wrapper is neither flushed nor closed
     * here, so the caller keeps ownership of the stream.
     */
    public void Save(OutputStream out) throws IOException, XDRException {
        DataOutputStream dos = new DataOutputStream(out);

        if (!bSubMessageFlag) {
            dos.writeInt(nMsgID);
        }

        Serializer.SaveMessage(dos, header);
        Serializer.SaveInt(dos, result);
        Serializer.SaveBoolean(dos, rewardCheckByInstall);
        Serializer.SaveBoolean(dos, rewardCheck);
        Serializer.SaveBoolean(dos, promoCheck);
        Serializer.SaveInt(dos, eventType);
        Serializer.SaveInt(dos, promotionType);
        Serializer.SaveMessage(dos, promoInfo);
        Serializer.SaveMessage(dos, rewardInfoByInstall);
        Serializer.SaveMessage(dos, rewardInfo);

        return;
    }

    /**
     * Encodes into a new array. It allocates GetMaxLength bytes and writes through a ByteBuffer,
     * then returns a trimmed copy if fewer bytes were written, or the array itself when it was
     * filled exactly.
     */
    public byte[] Save() throws IOException, XDRException {
        byte[] buffer = new byte[GetMaxLength()];
        ByteBuffer b = ByteBuffer.wrap(buffer);

        if (!bSubMessageFlag) {
            b.putInt(nMsgID);
        }

        Serializer.SaveMessage(b, header);
        Serializer.SaveInt(b, result);
        Serializer.SaveBoolean(b, rewardCheckByInstall);
        Serializer.SaveBoolean(b, rewardCheck);
        Serializer.SaveBoolean(b, promoCheck);
        Serializer.SaveInt(b, eventType);
        Serializer.SaveInt(b, promotionType);
        Serializer.SaveMessage(b, promoInfo);
        Serializer.SaveMessage(b, rewardInfoByInstall);
        Serializer.SaveMessage(b, rewardInfo);

        // Example: with 40 bytes allocated and position 36 after the writes, a 36-byte copy is
        // returned.
        if (b.position() != buffer.length) {
            byte[] buffer2 = new byte[b.position()];
            System.arraycopy(buffer, 0, buffer2, 0, b.position());
            return buffer2;
        } else {
            return buffer;
        }
    }

    /**
     * When true, Save skips writing the identifier, Load skips reading and checking it, and both
     * length methods leave it out, so the bytes start directly with header; writer and reader must
     * use the same setting.
     */
    public void SetSubMessageFlag(boolean flag) {
        bSubMessageFlag = flag;
        return;
    }
}
