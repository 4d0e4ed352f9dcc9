/*
 * Serializes a response holding a header sub-message, a long count and a string returnMessage,
 * using either a ByteBuffer over an array or Data streams. Unless the sub-message flag is set, the
 * int nMsgID is written first and checked first on load. Reads and writes follow one fixed order:
 * ID, header, count, returnMessage. Save() sizes its array with GetMaxLength and trims it
 * afterwards to the bytes written.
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

public class AnsAmigoMateProposedToCount implements IMessage {

	/**
	 * Leading int on the wire; Load throws XDRException when the bytes start with anything else.
	 */
	static public final int nMsgID = 66774666;

	public AnsHeader header;
	public long count;
	public String returnMessage;

	public AnsAmigoMateProposedToCount() {
		header = new AnsHeader();
	}

	public int GetID() {
		return nMsgID;
	}

	/**
	 * Exact encoded size, summed in write order. The ID int is included only when the flag is off.
	 */
	public int GetLength() throws XDRException {
		int nLength = 0;
		if (!bSubMessageFlag) {
			nLength += Serializer.GetIntLength(nMsgID);
		}
		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetLongLength(count);
		nLength += Serializer.GetStringLength(returnMessage, "");
		return nLength;
	}

	/**
	 * Like GetLength but counts the string at its maximum length; Save() allocates exactly this
	 * many bytes.
	 */
	public int GetMaxLength() throws XDRException {
		int nLength = 0;
		if (!bSubMessageFlag) {
			nLength += Serializer.GetIntLength(nMsgID);
		}
		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetLongLength(count);
		nLength += Serializer.GetStringMaxLength(returnMessage, "");
		return nLength;
	}

	public String GetName() {
		return "AnsAmigoMateProposedToCount";
	}

	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}

	/**
	 * Returns the bytes consumed from offset; for example, offset 12 and a final position of 50
	 * give 38. An offset below 0, or at or beyond the array end, throws before reading.
	 */
	public int Load(byte[] holder, int offset) throws IOException, XDRException {
		if (offset >= holder.length || offset < 0) {
			throw new XDRException("" + this.GetName()
					+ ".Load() - Invalid value of offset");
		}
		ByteBuffer buffer = ByteBuffer.wrap(holder);
		buffer.position(offset);

		// Skipped entirely when the flag is set, so a sub-message's header is read from offset.
		if (!bSubMessageFlag && nMsgID != buffer.getInt()) {
			throw new XDRException("" + this.GetName()
					+ ".Load() - Invalid message identifier");
		}
		Serializer.LoadMessage(buffer, header);
		count = Serializer.LoadLong(buffer);
		returnMessage = Serializer.LoadString(buffer, "");

		return buffer.position() - offset;
	}

	/**
	 * Stream form of the same decode; it has no return value, so the byte count read is not
	 * available.
	 */
	public void Load(InputStream stream) throws IOException, XDRException {
		DataInputStream is = new DataInputStream(stream);

		if (!bSubMessageFlag && nMsgID != is.readInt()) {
			throw new XDRException("" + this.GetName()
					+ ".Load() - Invalid message identifier");
		}
		Serializer.LoadMessage(is, header);
		count = Serializer.LoadLong(is);
		returnMessage = Serializer.LoadString(is, "");

	}

	public void Save(OutputStream stream) throws IOException, XDRException {
		DataOutputStream os = new DataOutputStream(stream);
		if (!bSubMessageFlag) {
			os.writeInt(nMsgID);
		}
		Serializer.SaveMessage(os, header);
		Serializer.SaveLong(os, count);
		Serializer.SaveString(os, returnMessage, "");
	}

	public byte[] Save() throws IOException, XDRException {
		// The maximum-sized array may exceed the written bytes. The check below then copies out
		// only the prefix, and returns holder unchanged when the two sizes are equal.
		byte[] holder = new byte[GetMaxLength()];
		ByteBuffer buffer = ByteBuffer.wrap(holder);
		if (!bSubMessageFlag) {
			buffer.putInt(nMsgID);
		}
		Serializer.SaveMessage(buffer, header);
		Serializer.SaveLong(buffer, count);
		Serializer.SaveString(buffer, returnMessage, "");
		if (buffer.position() != holder.length) {
			byte[] wire = new byte[buffer.position()];
			System.arraycopy(holder, 0, wire, 0, buffer.position());
			return wire;
		}
		return holder;
	}

	/**
	 * Defaults to false, so the ID is present. Set it before sizing, saving or loading so that all
	 * of them use the same layout.
	 */
	private boolean bSubMessageFlag = false;

	public void SetSubMessageFlag(boolean flag) {
		bSubMessageFlag = flag;
	}
}
