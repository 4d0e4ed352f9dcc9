/*
 * Serializes a response of a header sub-message, a list of opponent strings and a returnMessage
 * string, through an array-backed ByteBuffer or through Data streams. Unless the sub-message flag
 * is set, the int nMsgID comes first and Load verifies it. The list goes on the wire as an int
 * count followed by each string in Vector order, and Load rebuilds the Vector from that count.
 * Both length methods, both Save forms and both Load forms walk the same field order, so the
 * layout must change in all six together.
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

public class AnsAmigoMateProposedFromList implements IMessage {

	static public final int nMsgID = 127205194;

	public AnsHeader header;
	/**
	 * Must hold only String elements. Sizing and both Save forms throw XDRException on any other
	 * element type.
	 */
	public java.util.Vector opponents;
	public String returnMessage;

	public AnsAmigoMateProposedFromList() {
		header = new AnsHeader();

		opponents = new java.util.Vector();
	}

	public int GetID() {
		return nMsgID;
	}

	/**
	 * Adds the optional ID int, the header, 4 bytes for the element count and each element's
	 * string length. For example, with the flag off and two opponents, the total is ID + header +
	 * 4 + both string lengths + returnMessage length.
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
	 * Same walk as GetLength, using each string's maximum length; Save() allocates this many
	 * bytes. A non-String element throws here too.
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
		return "AnsAmigoMateProposedFromList";
	}

	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}

	/**
	 * Returns the bytes consumed from offset; for example, offset 4 and a final position of 60
	 * give 56. Offsets below 0 or at or past the array end throw.
	 */
	public int Load(byte[] holder, int offset) throws IOException, XDRException {
		if (offset >= holder.length || offset < 0) {
			throw new XDRException("" + this.GetName()
					+ ".Load() - Invalid value of offset");
		}
		ByteBuffer buffer = ByteBuffer.wrap(holder);
		buffer.position(offset);

		// With the flag set no ID is read, and decoding begins with the header at offset.
		if (!bSubMessageFlag && nMsgID != buffer.getInt()) {
			throw new XDRException("" + this.GetName()
					+ ".Load() - Invalid message identifier");
		}
		Serializer.LoadMessage(buffer, header);
		// Clearing first keeps entries from an earlier Load on the same instance out of the
		// rebuilt list.
		opponents.clear();
		// The count comes from the bytes. Zero, or any negative value, skips the loop and leaves
		// the list empty.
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
	 * Same decode from a stream, clearing and refilling opponents the same way, but no byte count
	 * is returned.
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
	 * The count is taken from size() before the loop, so Load reads back exactly that many
	 * strings. If an element is not a String, the ID, header, count and earlier elements are
	 * already on the stream when the exception is thrown.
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
		// GetMaxLength walks the list first, so a non-String element throws here before anything
		// is placed in the array.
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
		// When the written bytes fall short of the maximum, only the written prefix is copied out
		// and returned.
		if (buffer.position() != holder.length) {
			byte[] wire = new byte[buffer.position()];
			System.arraycopy(holder, 0, wire, 0, buffer.position());
			return wire;
		}
		return holder;
	}

	/**
	 * False by default, so the ID is written and expected. Set it before sizing, saving or loading
	 * so that all of them agree on whether the ID is present.
	 */
	private boolean bSubMessageFlag = false;

	public void SetSubMessageFlag(boolean flag) {
		bSubMessageFlag = flag;
	}
}
