/*
 * Encodes and decodes a response that carries an AnsHeader, a list of sub-messages preceded by its
 * element count, and a closing return string. Both length methods, both Load overloads and both
 * Save overloads must visit the fields in the same order, because the form carries no field tags.
 * The sub-message flag decides whether a leading identifier is counted, written and expected, so
 * it has to be set before any of these calls. Decoding always produces RelationResult elements,
 * whatever type the list held before.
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

public class AnsAmigoRejectMates implements IMessage {

	/**
	 * Duplicated as a literal in GetID and in every length, Load and Save method, so all copies
	 * must change together.
	 */
	public static final int nMsgID = 190640826;
	public AnsHeader header;
	/**
	 * Elements must implement IMessage for the length and Save methods, which throw XDRException
	 * on any other type, while Load replaces them with RelationResult objects.
	 */
	public Vector opponentsList;
	public String returnMessage;

	/**
	 * Set before Load or Save: a mismatch between the sides shifts every following field by the
	 * identifier's length.
	 */
	private boolean bSubMessageFlag;

	public AnsAmigoRejectMates() {
		header = new AnsHeader();
		opponentsList = new Vector();
		bSubMessageFlag = false;
	}

	public int GetID() {
		return 190640826;
	}

	public int GetLength() throws XDRException {
		int nLength = 0;
		nLength += bSubMessageFlag ? 0 : Serializer.GetIntLength(190640826);
		nLength += Serializer.GetMessageLength(header);
		// Counts the element-count integer that precedes the list on the wire.
		nLength += 4;
		for (int i = 0; i < opponentsList.size(); i++) {
			Object element = opponentsList.elementAt(i);
			if (!(element instanceof IMessage)) {
				throw new XDRException(
						"AnsAmigoRejectMates.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			}
			nLength += Serializer.GetMessageLength((IMessage) element);
		}
		nLength += Serializer.GetStringLength(returnMessage, "");
		return nLength;
	}

	/**
	 * Differs from GetLength only in the string term, giving an upper bound for the buffer
	 * allocated in Save().
	 */
	public int GetMaxLength() throws XDRException {
		int nLength = 0;
		nLength += bSubMessageFlag ? 0 : Serializer.GetIntLength(190640826);
		nLength += Serializer.GetMessageLength(header);
		nLength += 4;
		for (int i = 0; i < opponentsList.size(); i++) {
			Object element = opponentsList.elementAt(i);
			if (!(element instanceof IMessage)) {
				throw new XDRException(
						"AnsAmigoRejectMates.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			}
			nLength += Serializer.GetMessageLength((IMessage) element);
		}
		nLength += Serializer.GetStringMaxLength(returnMessage, "");
		return nLength;
	}

	public String GetName() {
		return "AnsAmigoRejectMates";
	}

	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}

	public int Load(byte buff[], int nOffset) throws IOException, XDRException {
		ByteBuffer bb = null;
		// Rejects a start outside the array but does not check that enough bytes remain; a short
		// tail fails in the reads that follow.
		if (nOffset >= buff.length || nOffset < 0)
			throw new XDRException(
					"AnsAmigoRejectMates.Load() - Invalid value of offset");
		bb = ByteBuffer.wrap(buff);
		((Buffer) bb).position(nOffset);
		if (!bSubMessageFlag && 190640826 != bb.getInt()) {
			throw new XDRException(
					"AnsAmigoRejectMates.Load() - Invalid message identifier");
		}
		Serializer.LoadMessage(bb, header);
		// Reset before reading, so reloading the object does not pile new entries onto old ones; a
		// count of zero or below yields an empty list.
		opponentsList.clear();
		int opponentsListLength = Serializer.LoadInt(bb);
		for (int i = 0; i < opponentsListLength; i++) {
			RelationResult opponentsListItem = new RelationResult();
			Serializer.LoadMessage(bb, opponentsListItem);
			opponentsList.addElement(opponentsListItem);
		}
		returnMessage = Serializer.LoadString(bb, "");
		// Number of bytes read from nOffset, which lets several messages be decoded one after
		// another from one array.
		return bb.position() - nOffset;
	}

	public void Load(InputStream is) throws IOException, XDRException {
		DataInputStream ds = new DataInputStream(is);
		if (!bSubMessageFlag && 190640826 != ds.readInt()) {
			throw new XDRException(
					"AnsAmigoRejectMates.Load() - Invalid message identifier");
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

	/**
	 * If an element fails the type check, the bytes already written before it stay in the stream.
	 */
	public void Save(OutputStream os) throws IOException, XDRException {
		DataOutputStream ds = new DataOutputStream(os);
		if (!bSubMessageFlag) {
			ds.writeInt(190640826);
		}
		Serializer.SaveMessage(ds, header);
		Serializer.SaveInt(ds, opponentsList.size());
		for (int i = 0; i < opponentsList.size(); i++) {
			Object element = opponentsList.elementAt(i);
			if (!(element instanceof IMessage)) {
				throw new XDRException(
						"AnsAmigoRejectMates.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			}
			Serializer.SaveMessage(ds, (IMessage) element);
		}
		Serializer.SaveString(ds, returnMessage, "");
	}

	public byte[] Save() throws IOException, XDRException {
		// The upper bound can exceed what the writes below need, which is why the trim step
		// follows.
		byte buff[] = new byte[GetMaxLength()];
		ByteBuffer bb = ByteBuffer.wrap(buff);
		if (!bSubMessageFlag) {
			bb.putInt(190640826);
		}
		Serializer.SaveMessage(bb, header);
		Serializer.SaveInt(bb, opponentsList.size());
		for (int i = 0; i < opponentsList.size(); i++) {
			Object element = opponentsList.elementAt(i);
			if (!(element instanceof IMessage)) {
				throw new XDRException(
						"AnsAmigoRejectMates.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			}
			Serializer.SaveMessage(bb, (IMessage) element);
		}
		Serializer.SaveString(bb, returnMessage, "");
		byte buff2[];
		// When writing ends before the end of the array, for example at 95 in a 120-byte buffer,
		// only those 95 bytes are copied out; an exact fit returns the array unchanged.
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
