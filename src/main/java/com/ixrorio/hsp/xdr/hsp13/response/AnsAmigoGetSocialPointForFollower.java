/*
 * Converts one response record to bytes and back, either through a byte array wrapped in a
 * ByteBuffer or through Data streams. The record is a header sub-message, a long socialPoint and a
 * string returnMessage. Unless the sub-message flag is set, every encoding starts with the int
 * nMsgID and every decode checks it first. Load and Save must therefore keep the same order: ID,
 * header, socialPoint, returnMessage. Save() sizes its array with GetMaxLength and trims the array
 * to the bytes actually written.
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

public class AnsAmigoGetSocialPointForFollower implements IMessage {

	/**
	 * Written first on the wire and compared on each Load; any other leading int makes Load throw
	 * XDRException.
	 */
	static public final int nMsgID = 162316074;

	public AnsHeader header;
	public long socialPoint;
	public String returnMessage;

	public AnsAmigoGetSocialPointForFollower() {
		header = new AnsHeader();
	}

	public int GetID() {
		return nMsgID;
	}

	/**
	 * Adds up the encoded size of each part in wire order. The ID int is counted only when the
	 * flag is off, matching what both Save forms write.
	 */
	public int GetLength() throws XDRException {
		int nLength = 0;
		if (!bSubMessageFlag) {
			nLength += Serializer.GetIntLength(nMsgID);
		}
		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetLongLength(socialPoint);
		nLength += Serializer.GetStringLength(returnMessage, "");
		return nLength;
	}

	/**
	 * Same sum as GetLength except that the string uses its maximum length; Save() allocates
	 * exactly this many bytes before writing.
	 */
	public int GetMaxLength() throws XDRException {
		int nLength = 0;
		if (!bSubMessageFlag) {
			nLength += Serializer.GetIntLength(nMsgID);
		}
		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetLongLength(socialPoint);
		nLength += Serializer.GetStringMaxLength(returnMessage, "");
		return nLength;
	}

	public String GetName() {
		return "AnsAmigoGetSocialPointForFollower";
	}

	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}

	/**
	 * Returns the bytes consumed from offset so a caller can step to whatever follows. For
	 * example, offset 8 and a final position of 40 give 32. An offset equal to holder.length is
	 * rejected, as is a negative one.
	 */
	public int Load(byte[] holder, int offset) throws IOException, XDRException {
		if (offset >= holder.length || offset < 0) {
			throw new XDRException("" + this.GetName()
					+ ".Load() - Invalid value of offset");
		}
		ByteBuffer buffer = ByteBuffer.wrap(holder);
		buffer.position(offset);

		// With the flag set, no ID is read, so the header is decoded starting at offset itself.
		if (!bSubMessageFlag && nMsgID != buffer.getInt()) {
			throw new XDRException("" + this.GetName()
					+ ".Load() - Invalid message identifier");
		}
		Serializer.LoadMessage(buffer, header);
		socialPoint = Serializer.LoadLong(buffer);
		returnMessage = Serializer.LoadString(buffer, "");

		return buffer.position() - offset;
	}

	/**
	 * Decodes the same layout from a stream but cannot report how many bytes it read.
	 */
	public void Load(InputStream stream) throws IOException, XDRException {
		DataInputStream is = new DataInputStream(stream);

		if (!bSubMessageFlag && nMsgID != is.readInt()) {
			throw new XDRException("" + this.GetName()
					+ ".Load() - Invalid message identifier");
		}
		Serializer.LoadMessage(is, header);
		socialPoint = Serializer.LoadLong(is);
		returnMessage = Serializer.LoadString(is, "");

	}

	public void Save(OutputStream stream) throws IOException, XDRException {
		DataOutputStream os = new DataOutputStream(stream);
		if (!bSubMessageFlag) {
			os.writeInt(nMsgID);
		}
		Serializer.SaveMessage(os, header);
		Serializer.SaveLong(os, socialPoint);
		Serializer.SaveString(os, returnMessage, "");
	}

	public byte[] Save() throws IOException, XDRException {
		// The array can be longer than what gets written. The check below then copies only the
		// written prefix, and holder is returned as is only when the sizes match.
		byte[] holder = new byte[GetMaxLength()];
		ByteBuffer buffer = ByteBuffer.wrap(holder);
		if (!bSubMessageFlag) {
			buffer.putInt(nMsgID);
		}
		Serializer.SaveMessage(buffer, header);
		Serializer.SaveLong(buffer, socialPoint);
		Serializer.SaveString(buffer, returnMessage, "");
		if (buffer.position() != holder.length) {
			byte[] wire = new byte[buffer.position()];
			System.arraycopy(holder, 0, wire, 0, buffer.position());
			return wire;
		}
		return holder;
	}

	/**
	 * False by default, so a new instance carries its ID. SetSubMessageFlag(true) has to be called
	 * before sizing, saving or loading for those calls to skip the ID.
	 */
	private boolean bSubMessageFlag = false;

	public void SetSubMessageFlag(boolean flag) {
		bSubMessageFlag = flag;
	}
}
