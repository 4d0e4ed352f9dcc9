/*
 * Holds a reply made of a header, a list of nested messages and a return string, and turns it into
 * bytes and back. GetLength and GetMaxLength sum the fields in the same order in which the two
 * Save methods write them and the two Load methods read them: an optional message ID, the header,
 * an element count, each element, then the string. The private sub-message flag decides whether
 * the ID is present, so it must hold the same value when a message is saved and when it is read
 * back.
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

public class AnsAmigoSetFollowers implements IMessage {
        /**
        The message identifier
         */
        public static final int nMsgID = 112254010;

        /**
        The message fields
         */
        public AnsHeader header;
        /**
         * Raw Vector: Load fills it only with RelationResult objects, while the length and save
         * methods accept any IMessage and throw XDRException on anything else, including a null
         * element.
         */
        public Vector opponentsList;
        public String returnMessage;

        /**
         * Creates the header and an empty list so Load can fill the header in place and add to the
         * list; returnMessage stays null until set or loaded.
         */
        public AnsAmigoSetFollowers() {
                header = new AnsHeader();
                opponentsList = new Vector();
        }

        public int GetID() {
                return nMsgID;
        }

        public int GetLength() throws XDRException {
                int nLen = 0;

                // With the flag set, the ID is not counted, matching Save and Load, which then
                // neither write nor expect it.
                if (bSubMessageFlag == false) {
                        nLen += Serializer.GetIntLength(nMsgID);
                }
                nLen += Serializer.GetMessageLength(header);
                // Fixed 4 bytes budgeted for the element count written ahead of the list.
                nLen += 4;
                for (int i = 0; i < opponentsList.size(); i++) {
                        Object elm = opponentsList.elementAt(i);
                        if (elm instanceof IMessage) {
                                nLen += Serializer.GetMessageLength((IMessage) elm);
                        } else {
                                throw new XDRException("AnsAmigoSetFollowers.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
                        }
                }
                nLen += Serializer.GetStringLength(returnMessage, "");

                return nLen;
        }

        /**
         * Sizes the buffer in Save(); it differs from GetLength only in asking Serializer for the
         * string's maximum length, so the saved array may need trimming.
         */
        public int GetMaxLength() throws XDRException {
                int nLen = 0;

                if (bSubMessageFlag == false) {
                        nLen += Serializer.GetIntLength(nMsgID);
                }
                nLen += Serializer.GetMessageLength(header);
                nLen += 4;
                for (int i = 0; i < opponentsList.size(); i++) {
                        Object elm = opponentsList.elementAt(i);
                        if (elm instanceof IMessage) {
                                nLen += Serializer.GetMessageLength((IMessage) elm);
                        } else {
                                throw new XDRException("AnsAmigoSetFollowers.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
                        }
                }
                nLen += Serializer.GetStringMaxLength(returnMessage, "");

                return nLen;
        }

        public String GetName() {
                return "AnsAmigoSetFollowers";
        }

        private boolean bSubMessageFlag = false;

        public boolean GetSubMessageFlag() {
                return bSubMessageFlag;
        }

        /**
         * Returns the bytes consumed from nOffset; e.g. reading from offset 10 and finishing at
         * position 58 returns 48.
         */
        public int Load(byte[] buffer, int nOffset) throws IOException, XDRException {
                // nOffset must lie in 0..buffer.length-1, so an empty array always fails here.
                if (nOffset >= buffer.length || nOffset < 0) {
                        throw new XDRException("AnsAmigoSetFollowers.Load() - Invalid value of offset");
                }

                // wrap shares the caller's array without copying; the cast to Buffer calls
                // Buffer.position(int), which links on Java 8 as well as on later releases where
                // ByteBuffer overrides it.
                ByteBuffer byteBuffer = ByteBuffer.wrap(buffer);
                ((Buffer) byteBuffer).position(nOffset);

                if (bSubMessageFlag == false) {
                        // getInt reads 4 big-endian bytes; a different value means the bytes hold
                        // another message type.
                        int nReadMsgID = byteBuffer.getInt();
                        if (nMsgID != nReadMsgID) {
                                throw new XDRException("AnsAmigoSetFollowers.Load() - Invalid message identifier");
                        }
                }

                Serializer.LoadMessage(byteBuffer, header);
                // Clearing keeps a reused object from piling up elements across loads; the header
                // is overwritten in place instead.
                opponentsList.clear();
                int opponentsListSize = Serializer.LoadInt(byteBuffer);
                // A count of zero or below leaves the list empty.
                for (int i = 0; i < opponentsListSize; i++) {
                        RelationResult newElement = new RelationResult();
                        Serializer.LoadMessage(byteBuffer, newElement);
                        opponentsList.addElement(newElement);
                }
                returnMessage = Serializer.LoadString(byteBuffer, "");

                return byteBuffer.position() - nOffset;
        }

        /**
         * Reads the same fields in the same order as the array form but reports no byte count; the
         * stream is not closed.
         */
        public void Load(InputStream istream) throws IOException, XDRException {
                DataInputStream disStream = new DataInputStream(istream);

                if (bSubMessageFlag == false) {
                        int nReadMsgID;
                        nReadMsgID = disStream.readInt();
                        if (nMsgID != nReadMsgID) {
                                throw new XDRException("AnsAmigoSetFollowers.Load() - Invalid message identifier");
                        }
                }

                Serializer.LoadMessage(disStream, header);
                opponentsList.clear();
                int opponentsListSize = Serializer.LoadInt(disStream);
                for (int i = 0; i < opponentsListSize; i++) {
                        RelationResult newElement = new RelationResult();
                        Serializer.LoadMessage(disStream, newElement);
                        opponentsList.addElement(newElement);
                }
                returnMessage = Serializer.LoadString(disStream, "");
        }

        public void Save(OutputStream ostream) throws IOException, XDRException {
                DataOutputStream dosStream = new DataOutputStream(ostream);

                if (bSubMessageFlag == false) {
                        dosStream.writeInt(nMsgID);
                }

                Serializer.SaveMessage(dosStream, header);
                // The size goes first so Load knows how many RelationResult objects to create.
                Serializer.SaveInt(dosStream, opponentsList.size());
                for (int i = 0; i < opponentsList.size(); i++) {
                        Object elm = opponentsList.elementAt(i);
                        // A non-IMessage element throws only after the earlier fields are already
                        // in the stream.
                        if (elm instanceof IMessage) {
                                Serializer.SaveMessage(dosStream, (IMessage) elm);
                        } else {
                                throw new XDRException("AnsAmigoSetFollowers.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
                        }
                }
                Serializer.SaveString(dosStream, returnMessage, "");
        }

        public byte[] Save() throws IOException, XDRException {
                byte[] buffer = new byte[GetMaxLength()];
                ByteBuffer byteBuffer = ByteBuffer.wrap(buffer);

                if (bSubMessageFlag == false) {
                        byteBuffer.putInt(nMsgID);
                }

                Serializer.SaveMessage(byteBuffer, header);
                Serializer.SaveInt(byteBuffer, opponentsList.size());
                for (int i = 0; i < opponentsList.size(); i++) {
                        Object elm = opponentsList.elementAt(i);
                        if (elm instanceof IMessage) {
                                Serializer.SaveMessage(byteBuffer, (IMessage) elm);
                        } else {
                                throw new XDRException("AnsAmigoSetFollowers.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
                        }
                }
                Serializer.SaveString(byteBuffer, returnMessage, "");

                // E.g. if GetMaxLength gave 64 and writing stopped at 50, a 50-byte copy is
                // returned; when they match, the array itself is returned.
                if (byteBuffer.position() != buffer.length) {
                        byte[] newBuffer = new byte[byteBuffer.position()];
                        System.arraycopy(buffer, 0, newBuffer, 0, byteBuffer.position());
                        return newBuffer;
                }
                return buffer;
        }

        /**
         * Set before Load or Save; a mismatch between the saving and the loading side makes Load
         * misread by the ID's 4 bytes.
         */
        public void SetSubMessageFlag(boolean bVal) {
                bSubMessageFlag = bVal;
        }
}
