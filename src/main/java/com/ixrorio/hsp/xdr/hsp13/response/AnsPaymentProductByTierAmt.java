/*
 * Carries a header and a nested ProductInfoResult and converts the pair to and from bytes in that
 * order, preceded by the message identifier unless the sub-message flag is set. GetLength and
 * GetMaxLength sum the parts, and the two Save methods write them. The two Load methods read them
 * back into the existing header and productInfoResult objects. Save and Load must agree on the
 * flag, since it decides whether the first four bytes are the identifier or the start of header.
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
 * File Name : AnsPaymentProductByTierAmt.java <br>
 * XDR define.
 * <pre>
 * struct AnsPaymentProductByTierAmt {
	AnsHeader header;
	ProductInfoResult productInfoResult;
};
 * </pre>
 */
public class AnsPaymentProductByTierAmt implements IMessage {

    // Constants
    public static final int nMsgID = 243459402;

    // Properties
    public com.ixrorio.hsp.xdr.hsp13.response.AnsHeader header = new com.ixrorio.hsp.xdr.hsp13.response.AnsHeader();
    /**
     * Created up front so Load can decode into it in place.
     */
    public com.ixrorio.hsp.xdr.hsp13.response.ProductInfoResult productInfoResult = new com.ixrorio.hsp.xdr.hsp13.response.ProductInfoResult();
    // Method(s)
    public int GetID() {
        return nMsgID;
    }

    /**
     * Adds the identifier size, only for a top-level message, to the two nested message sizes.
     */
    public int GetLength() throws XDRException {
        int nLength = 0;

        if (!bSubMessageFlag) {
            nLength += Serializer.GetIntLength(nMsgID);
        }

        nLength += Serializer.GetMessageLength(header);
        nLength += Serializer.GetMessageLength(productInfoResult);

        return nLength;
    }

    public int GetMaxLength() throws XDRException {
        int nLength = 0;

        if (!bSubMessageFlag) {
            nLength += Serializer.GetIntLength(nMsgID);
        }

        nLength += Serializer.GetMessageLength(header);
        nLength += Serializer.GetMessageLength(productInfoResult);

        return nLength;
    }

    public String GetName() {
        return "AnsPaymentProductByTierAmt";
    }

    //
    // Sub Message Flag
    //
    private boolean bSubMessageFlag = false;

    public boolean GetSubMessageFlag() {
        return bSubMessageFlag;
    }

    /**
     * Returns the bytes consumed from offset. Offsets below zero or at or past the array's end are
     * rejected, so an empty array always fails.
     */
    public int Load(byte[] byteArray, int offset) throws IOException, XDRException {
        if (offset >= byteArray.length || offset < 0) {
            throw new XDRException("AnsPaymentProductByTierAmt.Load() - Invalid value of offset");
        }

        int nOldPosition;

        ByteBuffer byteBuffer = ByteBuffer.wrap(byteArray);
        byteBuffer.position(offset);

        // With the flag off, the first int must equal nMsgID, or the load stops before either
        // nested message is read.
        if (!bSubMessageFlag && nMsgID != byteBuffer.getInt()) {
            throw new XDRException("AnsPaymentProductByTierAmt.Load() - Invalid message identifier");
        }

        Serializer.LoadMessage(byteBuffer, header);
        Serializer.LoadMessage(byteBuffer, productInfoResult);

        nOldPosition = byteBuffer.position();
        return nOldPosition - offset;
    }

    public void Load(InputStream in) throws IOException, XDRException {
        DataInputStream dis = new DataInputStream(in);

        if (!bSubMessageFlag && nMsgID != dis.readInt()) {
            throw new XDRException("AnsPaymentProductByTierAmt.Load() - Invalid message identifier");
        }

        Serializer.LoadMessage(dis, header);
        Serializer.LoadMessage(dis, productInfoResult);

        return;
    }

    /**
     * Writes the identifier if required, then header and productInfoResult; the stream is not
     * flushed or closed here.
     */
    public void Save(OutputStream out) throws IOException, XDRException {
        DataOutputStream dos = new DataOutputStream(out);

        if (!bSubMessageFlag) {
            dos.writeInt(nMsgID);
        }

        Serializer.SaveMessage(dos, header);
        Serializer.SaveMessage(dos, productInfoResult);

        return;
    }

    /**
     * Allocates GetMaxLength bytes, encodes into them, and returns a trimmed copy only when fewer
     * bytes were written.
     */
    public byte[] Save() throws IOException, XDRException {
        byte[] buffer = new byte[GetMaxLength()];
        ByteBuffer b = ByteBuffer.wrap(buffer);

        if (!bSubMessageFlag) {
            b.putInt(nMsgID);
        }

        Serializer.SaveMessage(b, header);
        Serializer.SaveMessage(b, productInfoResult);

        if (b.position() != buffer.length) {
            byte[] buffer2 = new byte[b.position()];
            System.arraycopy(buffer, 0, buffer2, 0, b.position());
            return buffer2;
        } else {
            return buffer;
        }
    }

    /**
     * When true, Save and Load omit the identifier and the length methods stop counting it.
     */
    public void SetSubMessageFlag(boolean flag) {
        bSubMessageFlag = flag;
        return;
    }
}
