/*
 * Holds a response made of an AnsHeader, a counted list of sub-messages and a return string, and
 * converts it to and from a binary form. Every length, Load and Save method walks the fields in
 * one fixed order: an optional identifier, then the header, then an element count followed by each
 * element, then the string. A field added to one method must therefore be added to all of them at
 * the same position. The sub-message flag is the only state that changes this layout, because when
 * it is set every method skips the identifier. Load fills the list only with RelationResult
 * objects.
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

public class AnsAmigoProposeMates implements IMessage {

	/**
	 * Same value as the literal used in GetID, both length methods, both Load methods and both
	 * Save methods, so changing the identifier means changing every copy.
	 */
	public static final int nMsgID = 164880538;
	public AnsHeader header;
	/**
	 * Raw Vector: the length and Save methods accept any IMessage element and throw XDRException
	 * for anything else, while Load always rebuilds it from RelationResult instances.
	 */
	public Vector opponentsList;
	public String returnMessage;

	/**
	 * When true, no identifier is counted, written or checked, so the writer and the reader must
	 * agree on the flag or every later field is read from the wrong position.
	 */
	private boolean bSubMessageFlag;

	public AnsAmigoProposeMates() {
		header = new AnsHeader();
		opponentsList = new Vector();
		bSubMessageFlag = false;
	}

	public int GetID() {
		return 164880538;
	}

	public int GetLength() throws XDRException {
		int nLength = 0;
		nLength += bSubMessageFlag ? 0 : Serializer.GetIntLength(164880538);
		nLength += Serializer.GetMessageLength(header);
		// Room for the element count that Save writes with Serializer.SaveInt ahead of the
		// elements and that Load reads back with LoadInt.
		nLength += 4;
		for (int i = 0; i < opponentsList.size(); i++) {
			Object element = opponentsList.elementAt(i);
			if (!(element instanceof IMessage)) {
				throw new XDRException(
						"AnsAmigoProposeMates.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			}
			nLength += Serializer.GetMessageLength((IMessage) element);
		}
		nLength += Serializer.GetStringLength(returnMessage, "");
		return nLength;
	}

	/**
	 * Same sum as GetLength except that the string is measured with GetStringMaxLength, giving the
	 * upper bound that Save() uses to size its buffer.
	 */
	public int GetMaxLength() throws XDRException {
		int nLength = 0;
		nLength += bSubMessageFlag ? 0 : Serializer.GetIntLength(164880538);
		nLength += Serializer.GetMessageLength(header);
		nLength += 4;
		for (int i = 0; i < opponentsList.size(); i++) {
			Object element = opponentsList.elementAt(i);
			if (!(element instanceof IMessage)) {
				throw new XDRException(
						"AnsAmigoProposeMates.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			}
			nLength += Serializer.GetMessageLength((IMessage) element);
		}
		nLength += Serializer.GetStringMaxLength(returnMessage, "");
		return nLength;
	}

	public String GetName() {
		return "AnsAmigoProposeMates";
	}

	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}

	public int Load(byte buff[], int nOffset) throws IOException, XDRException {
		ByteBuffer bb = null;
		// Only checks that the start lies inside the array; a truncated message fails later in the
		// buffer reads rather than here.
		if (nOffset >= buff.length || nOffset < 0)
			throw new XDRException(
					"AnsAmigoProposeMates.Load() - Invalid value of offset");
		bb = ByteBuffer.wrap(buff);
		((Buffer) bb).position(nOffset);
		if (!bSubMessageFlag && 164880538 != bb.getInt()) {
			throw new XDRException(
					"AnsAmigoProposeMates.Load() - Invalid message identifier");
		}
		Serializer.LoadMessage(bb, header);
		// Cleared first so that a second Load on the same object replaces the list instead of
		// appending to it; a count of zero or below leaves it empty.
		opponentsList.clear();
		int opponentsListLength = Serializer.LoadInt(bb);
		for (int i = 0; i < opponentsListLength; i++) {
			RelationResult opponentsListItem = new RelationResult();
			Serializer.LoadMessage(bb, opponentsListItem);
			opponentsList.addElement(opponentsListItem);
		}
		returnMessage = Serializer.LoadString(bb, "");
		// Bytes consumed, so a caller can continue at nOffset plus the result; starting at offset
		// 10 and ending at position 60 returns 50.
		return bb.position() - nOffset;
	}

	/**
	 * Reads the same layout as the array form but cannot report how many bytes it used.
	 */
	public void Load(InputStream is) throws IOException, XDRException {
		DataInputStream ds = new DataInputStream(is);
		if (!bSubMessageFlag && 164880538 != ds.readInt()) {
			throw new XDRException(
					"AnsAmigoProposeMates.Load() - Invalid message identifier");
		}
		Serializer.LoadMessage(ds, header);
		opponentsList.clear();
		int opponentsListLength = Serializer.LoadInt(ds);
		for (int i = 0; i < opponentsListLength; i++) {
			RelationResult opponentsListItem = new RelationResult();
			Serializer.LoadMessage(ds, opponentsListItem);
			opponentsList.addElement(opponentsListItem);
		}
		returnMessage = Serializer.LoadString(ds, "");
	}

	public void Save(OutputStream os) throws IOException, XDRException {
		DataOutputStream ds = new DataOutputStream(os);
		if (!bSubMessageFlag) {
			ds.writeInt(164880538);
		}
		Serializer.SaveMessage(ds, header);
		// The count is written before the elements are checked, so a non-IMessage element throws
		// after the header, the count and any earlier elements have already gone to the stream.
		Serializer.SaveInt(ds, opponentsList.size());
		for (int i = 0; i < opponentsList.size(); i++) {
			Object element = opponentsList.elementAt(i);
			if (!(element instanceof IMessage)) {
				throw new XDRException(
						"AnsAmigoProposeMates.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			}
			Serializer.SaveMessage(ds, (IMessage) element);
		}
		Serializer.SaveString(ds, returnMessage, "");
	}

	public byte[] Save() throws IOException, XDRException {
		// Sized by the upper bound, so fewer bytes than this may actually be written.
		byte buff[] = new byte[GetMaxLength()];
		ByteBuffer bb = ByteBuffer.wrap(buff);
		if (!bSubMessageFlag) {
			bb.putInt(164880538);
		}
		Serializer.SaveMessage(bb, header);
		Serializer.SaveInt(bb, opponentsList.size());
		for (int i = 0; i < opponentsList.size(); i++) {
			Object element = opponentsList.elementAt(i);
			if (!(element instanceof IMessage)) {
				throw new XDRException(
						"AnsAmigoProposeMates.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			}
			Serializer.SaveMessage(bb, (IMessage) element);
		}
		Serializer.SaveString(bb, returnMessage, "");
		byte buff2[];
		// Trims the result to what was written: if GetMaxLength gave 120 and writing stopped at
		// 95, a new 95-byte copy is returned, and otherwise the buffer itself is returned.
		if (bb.position() != buff.length) {
			buff2 = new byte[bb.position()];
			System.arraycopy(buff, 0, buff2, 0, bb.position());
		} else {
			buff2 = buff;
		}
		return buff2;
	}

	public void SetSubMessageFlag(boolean bflag) {
		bSubMessageFlag = bflag;
	}
}
