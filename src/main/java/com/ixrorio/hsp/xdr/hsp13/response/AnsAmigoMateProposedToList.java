/*
 * Serializes a response of a header sub-message, a Vector of opponent strings and a returnMessage
 * string, through a ByteBuffer over an array or through Data streams. The int nMsgID leads the
 * bytes and is verified on load unless the sub-message flag is set. The list is encoded as an int
 * count and then each string in Vector order, and Load refills the Vector from that count. The
 * length, Save and Load methods all walk ID, header, count, elements and returnMessage in this
 * order, so the layout has to change in every one of them together.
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

public class AnsAmigoMateProposedToList implements IMessage {

	static public final int nMsgID = 169772314;

	public AnsHeader header;
	/**
	 * Only String elements are accepted. Sizing and saving throw XDRException when they meet any
	 * other type.
	 */
	public java.util.Vector opponents;
	public String returnMessage;

	public AnsAmigoMateProposedToList() {
		header = new AnsHeader();

		opponents = new java.util.Vector();
	}

	public int GetID() {
		return nMsgID;
	}

	/**
	 * Sums the optional ID int, the header, 4 bytes for the count and each element's string
	 * length. For example, with the flag set and three opponents, the total is header + 4 + three
	 * string lengths + returnMessage length.
	 */
	public int GetLength() throws XDRException {
		int nLength = 0;
		if (!bSubMessageFlag) {
			nLength += Serializer.GetIntLength(nMsgID);
		}
		nLength += Serializer.GetMessageLength(header);
		nLength += 4; // iLength Field

		for (int i = 0; i < opponents.size(); i++) {
			Object element = opponents.elementAt(i);
			if (element instanceof String) {
				nLength += Serializer.GetStringLength((String) element, "");
			} else {
				throw new XDRException(
						""
								+ this.GetName()
								+ ".GetLength() - Invalid element type. Element type must be String.");
			}
		}
		nLength += Serializer.GetStringLength(returnMessage, "");
		return nLength;
	}

	/**
	 * Mirrors GetLength with maximum string lengths; Save() allocates an array of this size. A
	 * non-String element throws here as well.
	 */
	public int GetMaxLength() throws XDRException {
		int nLength = 0;
		if (!bSubMessageFlag) {
			nLength += Serializer.GetIntLength(nMsgID);
		}
		nLength += Serializer.GetMessageLength(header);
		nLength += 4; // iLength Field

		for (int i = 0; i < opponents.size(); i++) {
			Object element = opponents.elementAt(i);
			if (element instanceof String) {
				nLength += Serializer.GetStringMaxLength((String) element, "");
			} else {
				throw new XDRException(
						""
								+ this.GetName()
								+ ".GetLength() - Invalid element type. Element type must be String.");
			}
		}
		nLength += Serializer.GetStringMaxLength(returnMessage, "");
		return nLength;
	}

	public String GetName() {
		return "AnsAmigoMateProposedToList";
	}

	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}

	/**
	 * Returns the bytes consumed from offset; for example, offset 0 and a final position of 72
	 * give 72. Negative offsets and offsets at or past the array end are rejected.
	 */
	public int Load(byte[] holder, int offset) throws IOException, XDRException {
		if (offset >= holder.length || offset < 0) {
			throw new XDRException("" + this.GetName()
					+ ".Load() - Invalid value of offset");
		}
		ByteBuffer buffer = ByteBuffer.wrap(holder);
		buffer.position(offset);

		// A sub-message carries no ID, so with the flag set the header is decoded from offset.
		if (!bSubMessageFlag && nMsgID != buffer.getInt()) {
			throw new XDRException("" + this.GetName()
					+ ".Load() - Invalid message identifier");
		}
		Serializer.LoadMessage(buffer, header);
		// Emptying the list first means a reused instance holds only the strings from this decode.
		opponents.clear();
		// The count is read from the bytes. Zero or a negative count leaves the loop unrun and the
		// list empty.
		int count = Serializer.LoadInt(buffer);
		for (int i = 0; i < count; i++) {
			String element = new String(
					Serializer.LoadString(buffer, ""));
			opponents.addElement(element);
		}
		returnMessage = Serializer.LoadString(buffer, "");

		return buffer.position() - offset;
	}

	/**
	 * Stream version of the decode, with the same clear-then-refill of opponents; no byte count is
	 * returned.
	 */
	public void Load(InputStream stream) throws IOException, XDRException {
		DataInputStream is = new DataInputStream(stream);

		if (!bSubMessageFlag && nMsgID != is.readInt()) {
			throw new XDRException("" + this.GetName()
					+ ".Load() - Invalid message identifier");
		}
		Serializer.LoadMessage(is, header);
		opponents.clear();
		int count = Serializer.LoadInt(is);
		for (int i = 0; i < count; i++) {
			String element = new String(
					Serializer.LoadString(is, ""));
			opponents.addElement(element);
		}
		returnMessage = Serializer.LoadString(is, "");

	}

	/**
	 * The count is size() taken before the loop, and Load relies on it to know how many strings
	 * follow. If an element is not a String, the bytes already written for the ID, header, count
	 * and earlier elements stay on the stream.
	 */
	public void Save(OutputStream stream) throws IOException, XDRException {
		DataOutputStream os = new DataOutputStream(stream);
		if (!bSubMessageFlag) {
			os.writeInt(nMsgID);
		}
		Serializer.SaveMessage(os, header);
		Serializer.SaveInt(os, opponents.size());
		for (int i = 0; i < opponents.size(); i++) {
			Object element = opponents.elementAt(i);
			if (element instanceof String) {
				Serializer.SaveString(os, (String) element, "");
			} else {
				throw new XDRException(
						""
								+ this.GetName()
								+ ".GetLength() - Invalid element type. Element type must be String.");
			}
		}
		Serializer.SaveString(os, returnMessage, "");
	}

	public byte[] Save() throws IOException, XDRException {
		// GetMaxLength checks every element first, so a non-String element throws here before any
		// byte is written.
		byte[] holder = new byte[GetMaxLength()];
		ByteBuffer buffer = ByteBuffer.wrap(holder);
		if (!bSubMessageFlag) {
			buffer.putInt(nMsgID);
		}
		Serializer.SaveMessage(buffer, header);
		Serializer.SaveInt(buffer, opponents.size());
		for (int i = 0; i < opponents.size(); i++) {
			Object element = opponents.elementAt(i);
			if (element instanceof String) {
				Serializer.SaveString(buffer, (String) element, "");
			} else {
				throw new XDRException(
						""
								+ this.GetName()
								+ ".GetLength() - Invalid element type. Element type must be String.");
			}
		}
		Serializer.SaveString(buffer, returnMessage, "");
		// If fewer bytes were written than the maximum, only the written prefix is returned, as a
		// fresh array.
		if (buffer.position() != holder.length) {
			byte[] wire = new byte[buffer.position()];
			System.arraycopy(holder, 0, wire, 0, buffer.position());
			return wire;
		}
		return holder;
	}

	/**
	 * Starts false, so the ID is written and expected. Set it before any sizing, saving or loading
	 * so that all of them treat the ID the same way.
	 */
	private boolean bSubMessageFlag = false;

	public void SetSubMessageFlag(boolean flag) {
		bSubMessageFlag = flag;
	}
}
