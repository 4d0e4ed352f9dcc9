/*
 * Holds a reply with a header and an access token string and converts it to bytes and back;
 * GetLength and GetMaxLength sum the same fields in the same order that Save writes and Load
 * reads, with the message ID first. Setting the private sub-message flag leaves the ID out of
 * every one of these methods.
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

public class AnsGetAccessTokenByMemberNo implements IMessage {
        /**
        The message identifier
         */
        public static final int nMsgID = 242759722;

        /**
        The message fields
         */
        public AnsHeader header;
        /**
         * Written after the header; stays null until assigned or loaded, since the constructor
         * sets only the header.
         */
        public String accessToken;

        public AnsGetAccessTokenByMemberNo() {
                header = new AnsHeader();
        }

        public int GetID() {
                return nMsgID;
        }

        public int GetLength() throws XDRException {
                int nLen = 0;

                // Counted only for a standalone message, mirroring the ID check in Load.
                if (bSubMessageFlag == false) {
                        nLen += Serializer.GetIntLength(nMsgID);
                }
                nLen += Serializer.GetMessageLength(header);
                nLen += Serializer.GetStringLength(accessToken, "");

                return nLen;
        }

        /**
         * Same as GetLength except that the token uses Serializer's maximum string length; Save()
         * sizes its array with this and trims afterwards.
         */
        public int GetMaxLength() throws XDRException {
                int nLen = 0;

                if (bSubMessageFlag == false) {
                        nLen += Serializer.GetIntLength(nMsgID);
                }
                nLen += Serializer.GetMessageLength(header);
                nLen += Serializer.GetStringMaxLength(accessToken, "");

                return nLen;
        }

        public String GetName() {
                return "AnsGetAccessTokenByMemberNo";
        }

        private boolean bSubMessageFlag = false;

        public boolean GetSubMessageFlag() {
                return bSubMessageFlag;
        }

        /**
         * Returns bytes read from nOffset, e.g. starting at 12 and ending at 60 returns 48.
         */
        public int Load(byte[] buffer, int nOffset) throws IOException, XDRException {
                // Offsets below 0 or at or past the end throw, so an empty array always fails.
                if (nOffset >= buffer.length || nOffset < 0) {
                        throw new XDRException("AnsGetAccessTokenByMemberNo.Load() - Invalid value of offset");
                }

                // wrap shares the array; the Buffer cast calls Buffer.position(int), which links
                // on Java 8 as well as later releases.
                ByteBuffer byteBuffer = ByteBuffer.wrap(buffer);
                ((Buffer) byteBuffer).position(nOffset);

                if (bSubMessageFlag == false) {
                        // Reads 4 big-endian bytes and rejects any value other than this type's
                        // ID.
                        int nReadMsgID = byteBuffer.getInt();
                        if (nMsgID != nReadMsgID) {
                                throw new XDRException("AnsGetAccessTokenByMemberNo.Load() - Invalid message identifier");
                        }
                }

                // The header is loaded in place and the token replaced, in Save's order.
                Serializer.LoadMessage(byteBuffer, header);
                accessToken = Serializer.LoadString(byteBuffer, "");

                return byteBuffer.position() - nOffset;
        }

        /**
         * Stream form of the same reads; returns nothing and leaves istream open.
         */
        public void Load(InputStream istream) throws IOException, XDRException {
                DataInputStream disStream = new DataInputStream(istream);

                if (bSubMessageFlag == false) {
                        int nReadMsgID;
                        nReadMsgID = disStream.readInt();
                        if (nMsgID != nReadMsgID) {
                                throw new XDRException("AnsGetAccessTokenByMemberNo.Load() - Invalid message identifier");
                        }
                }

                Serializer.LoadMessage(disStream, header);
                accessToken = Serializer.LoadString(disStream, "");
        }

        public void Save(OutputStream ostream) throws IOException, XDRException {
                DataOutputStream dosStream = new DataOutputStream(ostream);

                if (bSubMessageFlag == false) {
                        dosStream.writeInt(nMsgID);
                }

                Serializer.SaveMessage(dosStream, header);
                Serializer.SaveString(dosStream, accessToken, "");
        }

        /**
         * Writes into a GetMaxLength-sized array and returns the used part.
         */
        public byte[] Save() throws IOException, XDRException {
                byte[] buffer = new byte[GetMaxLength()];
                ByteBuffer byteBuffer = ByteBuffer.wrap(buffer);

                if (bSubMessageFlag == false) {
                        byteBuffer.putInt(nMsgID);
                }

                Serializer.SaveMessage(byteBuffer, header);
                Serializer.SaveString(byteBuffer, accessToken, "");

                // E.g. 80 bytes allocated and 70 written gives a new 70-byte copy; otherwise the
                // same array is returned.
                if (byteBuffer.position() != buffer.length) {
                        byte[] newBuffer = new byte[byteBuffer.position()];
                        System.arraycopy(buffer, 0, newBuffer, 0, byteBuffer.position());
                        return newBuffer;
                }
                return buffer;
        }

        /**
         * Both ends must use the same setting, or Load misreads by the ID's 4 bytes.
         */
        public void SetSubMessageFlag(boolean bVal) {
                bSubMessageFlag = bVal;
        }
}
