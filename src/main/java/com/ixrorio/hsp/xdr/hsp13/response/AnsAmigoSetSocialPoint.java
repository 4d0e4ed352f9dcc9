/*
 * Holds a reply made of a header and one return string and converts it to bytes and back, with
 * GetLength and GetMaxLength counting the same fields, in the same order, that Save writes and
 * Load reads. A private flag, set through SetSubMessageFlag, drops the leading message ID from
 * every one of these methods at once.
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

public class AnsAmigoSetSocialPoint implements IMessage {
        /**
        The message identifier
         */
        public static final int nMsgID = 115398234;

        /**
        The message fields
         */
        public AnsHeader header;
        public String returnMessage;

        /**
         * Only the header is created; returnMessage stays null until assigned or loaded.
         */
        public AnsAmigoSetSocialPoint() {
                header = new AnsHeader();
        }

        public int GetID() {
                return nMsgID;
        }

        public int GetLength() throws XDRException {
                int nLen = 0;

                // The ID is counted only for a standalone message, as Save writes it and Load
                // checks it only in that case.
                if (bSubMessageFlag == false) {
                        nLen += Serializer.GetIntLength(nMsgID);
                }
                nLen += Serializer.GetMessageLength(header);
                nLen += Serializer.GetStringLength(returnMessage, "");

                return nLen;
        }

        /**
         * Used by Save() to size its array; the header term is the same as in GetLength, and only
         * the string uses Serializer's maximum length.
         */
        public int GetMaxLength() throws XDRException {
                int nLen = 0;

                if (bSubMessageFlag == false) {
                        nLen += Serializer.GetIntLength(nMsgID);
                }
                nLen += Serializer.GetMessageLength(header);
                nLen += Serializer.GetStringMaxLength(returnMessage, "");

                return nLen;
        }

        public String GetName() {
                return "AnsAmigoSetSocialPoint";
        }

        private boolean bSubMessageFlag = false;

        public boolean GetSubMessageFlag() {
                return bSubMessageFlag;
        }

        /**
         * Decodes starting at nOffset and returns the bytes consumed, e.g. starting at 0 and
         * ending at position 30 returns 30.
         */
        public int Load(byte[] buffer, int nOffset) throws IOException, XDRException {
                // Rejects offsets below 0 or at or past the end; an empty array always fails.
                if (nOffset >= buffer.length || nOffset < 0) {
                        throw new XDRException("AnsAmigoSetSocialPoint.Load() - Invalid value of offset");
                }

                // wrap shares the array without copying; the Buffer cast calls
                // Buffer.position(int), which links on Java 8 and on later releases alike.
                ByteBuffer byteBuffer = ByteBuffer.wrap(buffer);
                ((Buffer) byteBuffer).position(nOffset);

                if (bSubMessageFlag == false) {
                        // Reads 4 big-endian bytes; any other value means the bytes are not this
                        // message.
                        int nReadMsgID = byteBuffer.getInt();
                        if (nMsgID != nReadMsgID) {
                                throw new XDRException("AnsAmigoSetSocialPoint.Load() - Invalid message identifier");
                        }
                }

                Serializer.LoadMessage(byteBuffer, header);
                returnMessage = Serializer.LoadString(byteBuffer, "");

                return byteBuffer.position() - nOffset;
        }

        /**
         * Stream variant of the same reads; it returns nothing and leaves istream open.
         */
        public void Load(InputStream istream) throws IOException, XDRException {
                DataInputStream disStream = new DataInputStream(istream);

                if (bSubMessageFlag == false) {
                        int nReadMsgID;
                        nReadMsgID = disStream.readInt();
                        if (nMsgID != nReadMsgID) {
                                throw new XDRException("AnsAmigoSetSocialPoint.Load() - Invalid message identifier");
                        }
                }

                Serializer.LoadMessage(disStream, header);
                returnMessage = Serializer.LoadString(disStream, "");
        }

        public void Save(OutputStream ostream) throws IOException, XDRException {
                DataOutputStream dosStream = new DataOutputStream(ostream);

                if (bSubMessageFlag == false) {
                        dosStream.writeInt(nMsgID);
                }

                Serializer.SaveMessage(dosStream, header);
                Serializer.SaveString(dosStream, returnMessage, "");
        }

        /**
         * Writes into a GetMaxLength-sized array, then trims if the string took less than its
         * maximum.
         */
        public byte[] Save() throws IOException, XDRException {
                byte[] buffer = new byte[GetMaxLength()];
                ByteBuffer byteBuffer = ByteBuffer.wrap(buffer);

                if (bSubMessageFlag == false) {
                        byteBuffer.putInt(nMsgID);
                }

                Serializer.SaveMessage(byteBuffer, header);
                Serializer.SaveString(byteBuffer, returnMessage, "");

                // E.g. a 48-byte array filled to 40 yields a new 40-byte copy; a full array is
                // returned as is.
                if (byteBuffer.position() != buffer.length) {
                        byte[] newBuffer = new byte[byteBuffer.position()];
                        System.arraycopy(buffer, 0, newBuffer, 0, byteBuffer.position());
                        return newBuffer;
                }
                return buffer;
        }

        /**
         * Must match between the saving and the loading side, or Load reads 4 bytes off.
         */
        public void SetSubMessageFlag(boolean bVal) {
                bSubMessageFlag = bVal;
        }
}
