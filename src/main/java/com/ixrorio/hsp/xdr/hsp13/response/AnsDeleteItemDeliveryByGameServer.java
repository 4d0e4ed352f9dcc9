/*
 * Holds a reply that consists of a header alone and converts it to bytes and back. The length
 * methods, Save and Load all handle the optional message ID followed by the header, and the
 * private sub-message flag, set through SetSubMessageFlag, decides whether the ID is present in
 * each of them.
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

public class AnsDeleteItemDeliveryByGameServer implements IMessage {
        /**
        The message identifier
         */
        public static final int nMsgID = 25195578;

        /**
        The message fields
         */
        public AnsHeader header;

        /**
         * The header is created up front so Load can fill it in place.
         */
        public AnsDeleteItemDeliveryByGameServer() {
                header = new AnsHeader();
        }

        public int GetID() {
                return nMsgID;
        }

        public int GetLength() throws XDRException {
                int nLen = 0;

                // The ID is counted only when the flag is clear, matching what Save writes.
                if (bSubMessageFlag == false) {
                        nLen += Serializer.GetIntLength(nMsgID);
                }
                nLen += Serializer.GetMessageLength(header);

                return nLen;
        }

        /**
         * Sums the same two terms as GetLength, as there is no string whose maximum could differ.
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
                return "AnsDeleteItemDeliveryByGameServer";
        }

        private boolean bSubMessageFlag = false;

        public boolean GetSubMessageFlag() {
                return bSubMessageFlag;
        }

        /**
         * Returns the bytes consumed from nOffset, e.g. offset 8 and final position 28 give 20.
         */
        public int Load(byte[] buffer, int nOffset) throws IOException, XDRException {
                // nOffset must be in 0..buffer.length-1, so an empty array is always rejected.
                if (nOffset >= buffer.length || nOffset < 0) {
                        throw new XDRException("AnsDeleteItemDeliveryByGameServer.Load() - Invalid value of offset");
                }

                // wrap shares the array; the Buffer cast calls Buffer.position(int), which links
                // on Java 8 and on later releases alike.
                ByteBuffer byteBuffer = ByteBuffer.wrap(buffer);
                ((Buffer) byteBuffer).position(nOffset);

                if (bSubMessageFlag == false) {
                        // Reads 4 big-endian bytes; a different value means another message type
                        // and throws.
                        int nReadMsgID = byteBuffer.getInt();
                        if (nMsgID != nReadMsgID) {
                                throw new XDRException("AnsDeleteItemDeliveryByGameServer.Load() - Invalid message identifier");
                        }
                }

                Serializer.LoadMessage(byteBuffer, header);

                return byteBuffer.position() - nOffset;
        }

        /**
         * Stream form of the same reads; nothing is returned and istream stays open.
         */
        public void Load(InputStream istream) throws IOException, XDRException {
                DataInputStream disStream = new DataInputStream(istream);

                if (bSubMessageFlag == false) {
                        int nReadMsgID;
                        nReadMsgID = disStream.readInt();
                        if (nMsgID != nReadMsgID) {
                                throw new XDRException("AnsDeleteItemDeliveryByGameServer.Load() - Invalid message identifier");
                        }
                }

                Serializer.LoadMessage(disStream, header);
        }

        /**
         * writeInt puts the ID down as 4 big-endian bytes, then the header follows.
         */
        public void Save(OutputStream ostream) throws IOException, XDRException {
                DataOutputStream dosStream = new DataOutputStream(ostream);

                if (bSubMessageFlag == false) {
                        dosStream.writeInt(nMsgID);
                }

                Serializer.SaveMessage(dosStream, header);
        }

        /**
         * Allocates GetMaxLength bytes, writes, and returns a trimmed copy only when the header
         * used fewer.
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
         * Must match between saving and loading, otherwise Load is off by the ID's 4 bytes.
         */
        public void SetSubMessageFlag(boolean bVal) {
                bSubMessageFlag = bVal;
        }
}
