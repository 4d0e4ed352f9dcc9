/*
 * Represents a reply carrying only a header and serializes it: the optional message ID comes first
 * and the header follows, in the length methods, both Save methods and both Load methods alike.
 * The private sub-message flag turns the ID off everywhere at once, so the writer and reader must
 * use the same setting.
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

public class AnsDeleteRankingMultiList implements IMessage {
        /**
        The message identifier
         */
        public static final int nMsgID = 198672698;

        /**
        The message fields
         */
        public AnsHeader header;

        /**
         * Load fills this header instance in place rather than replacing it.
         */
        public AnsDeleteRankingMultiList() {
                header = new AnsHeader();
        }

        public int GetID() {
                return nMsgID;
        }

        public int GetLength() throws XDRException {
                int nLen = 0;

                // Skipped when the flag is set, as Save and Load skip the ID too.
                if (bSubMessageFlag == false) {
                        nLen += Serializer.GetIntLength(nMsgID);
                }
                nLen += Serializer.GetMessageLength(header);

                return nLen;
        }

        /**
         * Identical terms to GetLength; Save() uses this value to size its array.
         */
        public int GetMaxLength() throws XDRException {
                int nLen = 0;

                if (bSubMessageFlag == false) {
                        nLen += Serializer.GetIntLength(nMsgID);
                }
                nLen += Serializer.GetMessageLength(header);

                return nLen;
        }

        public String GetName() {
                return "AnsDeleteRankingMultiList";
        }

        private boolean bSubMessageFlag = false;

        public boolean GetSubMessageFlag() {
                return bSubMessageFlag;
        }

        /**
         * Returns bytes consumed from nOffset; e.g. offset 0 and end position 16 return 16.
         */
        public int Load(byte[] buffer, int nOffset) throws IOException, XDRException {
                // Rejects negative offsets and any at or beyond the end, which includes every
                // offset into an empty array.
                if (nOffset >= buffer.length || nOffset < 0) {
                        throw new XDRException("AnsDeleteRankingMultiList.Load() - Invalid value of offset");
                }

                // The wrapped buffer shares the array; the Buffer cast calls Buffer.position(int),
                // which links on Java 8 and later releases.
                ByteBuffer byteBuffer = ByteBuffer.wrap(buffer);
                ((Buffer) byteBuffer).position(nOffset);

                if (bSubMessageFlag == false) {
                        // Fails with BufferUnderflowException if fewer than 4 bytes remain, and
                        // with XDRException on a wrong ID.
                        int nReadMsgID = byteBuffer.getInt();
                        if (nMsgID != nReadMsgID) {
                                throw new XDRException("AnsDeleteRankingMultiList.Load() - Invalid message identifier");
                        }
                }

                Serializer.LoadMessage(byteBuffer, header);

                return byteBuffer.position() - nOffset;
        }

        /**
         * Reads the same fields from a stream without reporting a length and without closing
         * istream.
         */
        public void Load(InputStream istream) throws IOException, XDRException {
                DataInputStream disStream = new DataInputStream(istream);

                if (bSubMessageFlag == false) {
                        int nReadMsgID;
                        nReadMsgID = disStream.readInt();
                        if (nMsgID != nReadMsgID) {
                                throw new XDRException("AnsDeleteRankingMultiList.Load() - Invalid message identifier");
                        }
                }

                Serializer.LoadMessage(disStream, header);
        }

        public void Save(OutputStream ostream) throws IOException, XDRException {
                DataOutputStream dosStream = new DataOutputStream(ostream);

                if (bSubMessageFlag == false) {
                        dosStream.writeInt(nMsgID);
                }

                Serializer.SaveMessage(dosStream, header);
        }

        /**
         * Writes into a GetMaxLength-sized array and copies out the written prefix if the header
         * came out shorter.
         */
        public byte[] Save() throws IOException, XDRException {
                byte[] buffer = new byte[GetMaxLength()];
                ByteBuffer byteBuffer = ByteBuffer.wrap(buffer);

                if (bSubMessageFlag == false) {
                        byteBuffer.putInt(nMsgID);
                }

                Serializer.SaveMessage(byteBuffer, header);

                if (byteBuffer.position() != buffer.length) {
                        byte[] newBuffer = new byte[byteBuffer.position()];
                        System.arraycopy(buffer, 0, newBuffer, 0, byteBuffer.position());
                        return newBuffer;
                }
                return buffer;
        }

        /**
         * Set it on both sides before Save and Load; a mismatch misreads by the ID's 4 bytes.
         */
        public void SetSubMessageFlag(boolean bVal) {
                bSubMessageFlag = bVal;
        }
}
