/*
 * Serializes a response made of a header sub-message, a long count and a string returnMessage. It
 * works through a ByteBuffer over an array or through Data streams. The int nMsgID leads the bytes
 * and is verified on load unless the sub-message flag is set. Both Load forms read fields in the
 * order both Save forms write them, so any change to the layout has to be made in all four
 * together, and in both length methods.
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

public class AnsAmigoMateProposedFromCount implements IMessage {

	/**
	 * Identifies this record on the wire; Load throws if the first int read differs.
	 */
	static public final int nMsgID = 119063866;

	public AnsHeader header;
	public long count;
	public String returnMessage;

	public AnsAmigoMateProposedFromCount() {
		header = new AnsHeader();
	}

	public int GetID() {
		return nMsgID;
	}

	/**
	 * Gives the exact encoded size: the optional ID int, then the header, the long and the string,
	 * in the order Save writes them.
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
	 * Differs from GetLength only in taking the string's maximum length; Save() uses the result as
	 * its array size.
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
		return "AnsAmigoMateProposedFromCount";
	}

	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}

	/**
	 * Reads from offset and returns how far the position moved. For example, starting at 0 and
	 * ending at 25 returns 25. Offsets below 0 or at or past the array end throw before anything
	 * is read.
	 */
	public int Load(byte[] holder, int offset) throws IOException, XDRException {
		if (offset >= holder.length || offset < 0) {
			throw new XDRException("" + this.GetName()
					+ ".Load() - Invalid value of offset");
		}
		ByteBuffer buffer = ByteBuffer.wrap(holder);
		buffer.position(offset);

		// The ID is checked only when the flag is off; a sub-message decodes its header straight
		// from offset.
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
	 * Stream variant of the decode; the number of bytes read is not returned.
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
		// The array is sized for the maximum encoding. If fewer bytes are written, the copy below
		// returns just that prefix; otherwise holder itself goes back.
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
	 * Starts false, so the ID is written and expected. Flip it with SetSubMessageFlag before
	 * sizing, saving or loading so that all three agree.
	 */
	private boolean bSubMessageFlag = false;

	public void SetSubMessageFlag(boolean flag) {
		bSubMessageFlag = flag;
	}
}
