/*
 * Carries a reply with a header and a return string and serializes it to and from bytes; the
 * length methods, the two Save methods and the two Load methods walk the same field order, with
 * the message ID first. Setting the private sub-message flag removes that ID from all of them, so
 * both ends must agree on it.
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

public class AnsAmigoSetSocialPointForFollower implements IMessage {
        /**
        The message identifier
         */
        public static final int nMsgID = 178576122;

        /**
        The message fields
         */
        public AnsHeader header;
        public String returnMessage;

        /**
         * Only the header needs an object; returnMessage starts null.
         */
        public AnsAmigoSetSocialPointForFollower() {
                header = new AnsHeader();
        }

        public int GetID() {
                return nMsgID;
        }

        public int GetLength() throws XDRException {
                int nLen = 0;

                // ID counted only when the flag is clear, as in Save and Load.
                if (bSubMessageFlag == false) {
                        nLen += Serializer.GetIntLength(nMsgID);
                }
                nLen += Serializer.GetMessageLength(header);
                nLen += Serializer.GetStringLength(returnMessage, "");

                return nLen;
        }

        /**
         * Budget for the array in Save(): it uses the string's maximum length, so it may exceed
         * GetLength and Save() then trims.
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
                return "AnsAmigoSetSocialPointForFollower";
        }

        private boolean bSubMessageFlag = false;

        public boolean GetSubMessageFlag() {
                return bSubMessageFlag;
        }

        /**
         * Returns the bytes read from nOffset; e.g. offset 4 and final position 44 give 40.
         */
        public int Load(byte[] buffer, int nOffset) throws IOException, XDRException {
                // Valid offsets are 0 to buffer.length-1; a zero-length buffer is always rejected.
                if (nOffset >= buffer.length || nOffset < 0) {
                        throw new XDRException("AnsAmigoSetSocialPointForFollower.Load() - Invalid value of offset");
                }

                // The wrapped buffer shares the array; the Buffer cast calls Buffer.position(int),
                // which links on Java 8 as well as on later releases.
                ByteBuffer byteBuffer = ByteBuffer.wrap(buffer);
                ((Buffer) byteBuffer).position(nOffset);

                if (bSubMessageFlag == false) {
                        // Throws BufferUnderflowException if fewer than 4 bytes remain; a wrong ID
                        // throws XDRException.
                        int nReadMsgID = byteBuffer.getInt();
                        if (nMsgID != nReadMsgID) {
                                throw new XDRException("AnsAmigoSetSocialPointForFollower.Load() - Invalid message identifier");
                        }
                }

                // Header first, then string, the order Save writes them.
                Serializer.LoadMessage(byteBuffer, header);
                returnMessage = Serializer.LoadString(byteBuffer, "");

                return byteBuffer.position() - nOffset;
        }

        /**
         * Same reads from a stream; nothing is returned and istream stays open.
         */
        public void Load(InputStream istream) throws IOException, XDRException {
                DataInputStream disStream = new DataInputStream(istream);

                if (bSubMessageFlag == false) {
                        int nReadMsgID;
                        nReadMsgID = disStream.readInt();
                        if (nMsgID != nReadMsgID) {
                                throw new XDRException("AnsAmigoSetSocialPointForFollower.Load() - Invalid message identifier");
                        }
                }

                Serializer.LoadMessage(disStream, header);
                returnMessage = Serializer.LoadString(disStream, "");
        }

        /**
         * The DataOutputStream wrapper is not closed, so ostream stays usable for the caller.
         */
        public void Save(OutputStream ostream) throws IOException, XDRException {
                DataOutputStream dosStream = new DataOutputStream(ostream);

                if (bSubMessageFlag == false) {
                        dosStream.writeInt(nMsgID);
                }

                Serializer.SaveMessage(dosStream, header);
                Serializer.SaveString(dosStream, returnMessage, "");
        }

        /**
         * Fills a GetMaxLength-sized array and copies out only the written part when shorter.
         */
        public byte[] Save() throws IOException, XDRException {
                byte[] buffer = new byte[GetMaxLength()];
                ByteBuffer byteBuffer = ByteBuffer.wrap(buffer);

                if (bSubMessageFlag == false) {
                        byteBuffer.putInt(nMsgID);
                }

                Serializer.SaveMessage(byteBuffer, header);
                Serializer.SaveString(byteBuffer, returnMessage, "");

                if (byteBuffer.position() != buffer.length) {
                        byte[] newBuffer = new byte[byteBuffer.position()];
                        System.arraycopy(buffer, 0, newBuffer, 0, byteBuffer.position());
                        return newBuffer;
                }
                return buffer;
        }

        /**
         * Set before Load or Save; a mismatch between both sides misplaces every field by the ID's
         * 4 bytes.
         */
        public void SetSubMessageFlag(boolean bVal) {
                bSubMessageFlag = bVal;
        }
}
