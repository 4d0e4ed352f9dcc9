/*
 * Serializes a request that carries a header, four strings and a list of opponent strings, and
 * rebuilds it from a byte array or an input stream. The length methods, both Load methods and both
 * Save methods all walk the same field sequence: an optional message ID, the header,
 * serviceDomain, oauthProvider, gameNo, memberNo, then an opponent count and the opponents. Save()
 * allocates GetMaxLength bytes and copies out only what it filled. The sub-message flag decides
 * whether the ID is part of the encoding, so it must match on both sides.
 */
package com.ixrorio.hsp.xdr.hsp13.request;

import XDR.IMessage;
import XDR.Translator.Serializer;
import XDR.XDRException;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.util.Vector;

public class ReqAmigoRejectMates implements IMessage {
	// constants-----------------------------------------------------------
	public static final int nMsgID = 221307530;

	// Attributes
	public ReqHeader header;
	public String serviceDomain;
	public String oauthProvider;
	public String gameNo;
	public String memberNo;
	/**
	 * Elements are checked only when sizing or saving, and an XDRException is thrown at the first
	 * one that is not a String, null included.
	 */
	public Vector opponents;

	// private attribute ---------------------------------------------------
	private boolean bSubMessageFlag;

	// Constructor
	public ReqAmigoRejectMates() {
		header = new ReqHeader();
		// An empty list encodes as a zero count with no elements after it.
		opponents = new Vector();
		bSubMessageFlag = false;
	}

	public int GetID() {
		return nMsgID;
	}

	public int GetLength() throws XDRException {
		int nTotal = 0;
		if (!bSubMessageFlag)
			nTotal += Serializer.GetIntLength(221307530);
		nTotal += Serializer.GetMessageLength(header);
		nTotal += Serializer.GetStringLength(serviceDomain, "");
		nTotal += Serializer.GetStringLength(oauthProvider, "");
		nTotal += Serializer.GetStringLength(gameNo, "");
		nTotal += Serializer.GetStringLength(memberNo, "");
 
		// Fixed 4 for the element count written before the opponents; an empty list contributes
		// only these bytes.
		nTotal += 4;
		for (int i = 0; i < opponents.size(); i++) {
			Object objElement = opponents.elementAt(i);
			if (!(objElement instanceof String))
				throw new XDRException(
						"ReqAmigoRejectMates.GetLength() - Invalid element type. Element type must be String.");
			nTotal += Serializer.GetStringLength((String) objElement, "");
		}

		return nTotal;
	}

	/**
	 * Per-field upper bounds from GetStringMaxLength; Save() depends on this never being smaller
	 * than what it writes, because it uses the sum as its array size.
	 */
	public int GetMaxLength() throws XDRException {
		int nTotal = 0;
		if (!bSubMessageFlag)
			nTotal += Serializer.GetIntLength(221307530);
		nTotal += Serializer.GetMessageLength(header);
		nTotal += Serializer.GetStringMaxLength(serviceDomain, "");
		nTotal += Serializer.GetStringMaxLength(oauthProvider, "");
		nTotal += Serializer.GetStringMaxLength(gameNo, "");
		nTotal += Serializer.GetStringMaxLength(memberNo, "");
		nTotal += 4;
		for (int i = 0; i < opponents.size(); i++) {
			Object objElement = opponents.elementAt(i);
			if (!(objElement instanceof String))
				throw new XDRException(
						"ReqAmigoRejectMates.GetLength() - Invalid element type. Element type must be String.");
			nTotal += Serializer.GetStringMaxLength((String) objElement, "");
		}

		return nTotal;
	}

	public String GetName() {
		return "ReqAmigoRejectMates";
	}

	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}

	public void SetSubMessageFlag(boolean bFlag) {
		// Toggles whether the ID is counted, written and checked; both Load methods trust the flag
		// and read the header straight away when it is true.
		bSubMessageFlag = bFlag;
	}

	// Operation Load ---------------------------------------------------------

	public int Load(byte byBuf[], int nOffSet) throws IOException, XDRException {
		// Also catches an empty array, since every valid offset must be below the length;
		// ByteBuffer.position would otherwise reject a bad offset with its own unchecked
		// exception.
		if (nOffSet >= byBuf.length || nOffSet < 0)
			throw new XDRException(
					"ReqAmigoRejectMates.Load() - Invalid value of offset");

		ByteBuffer byteBuffer = ByteBuffer.wrap(byBuf);
		byteBuffer.position(nOffSet);
		// With the flag clear, the four ID bytes are read and compared, and a mismatch stops
		// loading before any field is changed.
		if ((!bSubMessageFlag) && (221307530 != byteBuffer.getInt()))
			throw new XDRException(
					"ReqAmigoRejectMates.Load() - Invalid message identifier");
		Serializer.LoadMessage(byteBuffer, header);
		serviceDomain = Serializer.LoadString(byteBuffer, "");
		oauthProvider = Serializer.LoadString(byteBuffer, "");
		gameNo = Serializer.LoadString(byteBuffer, "");
		memberNo = Serializer.LoadString(byteBuffer, "");
		// Emptied before reading so the loaded list holds only this message's opponents.
		opponents.clear();
		// A count that is zero or negative makes the loop run no times, which leaves the list
		// empty.
		int nVectorOpponentsNum = Serializer.LoadInt(byteBuffer);
		for (int i = 0; i < nVectorOpponentsNum; i++) {
			String strVectorOpponentsElement = null;
			strVectorOpponentsElement = new String(Serializer.LoadString(
					byteBuffer, ""));
			opponents.addElement(strVectorOpponentsElement);
		}

		// Returns the length read: starting at offset 4 and ending at position 40 returns 36.
		return byteBuffer.position() - nOffSet;
	}

	public void Load(InputStream input) throws IOException, XDRException {
		DataInputStream dataInputStream = new DataInputStream(input);

		// DataInputStream.readInt throws EOFException when the stream ends before four bytes are
		// read.
		if ((!bSubMessageFlag) && (221307530 != dataInputStream.readInt()))
			throw new XDRException(
					"ReqAmigoRejectMates.Load() - Invalid message identifier");
		Serializer.LoadMessage(dataInputStream, header);
		serviceDomain = Serializer.LoadString(dataInputStream, "");
		oauthProvider = Serializer.LoadString(dataInputStream, "");
		gameNo = Serializer.LoadString(dataInputStream, "");
		memberNo = Serializer.LoadString(dataInputStream, "");
		opponents.clear();
		int nVectorOpponentsNum = Serializer.LoadInt(dataInputStream);
		for (int i = 0; i < nVectorOpponentsNum; i++) {
			String strVectorOpponentsElement = null;
			strVectorOpponentsElement = new String(Serializer.LoadString(
					dataInputStream, ""));
			opponents.addElement(strVectorOpponentsElement);
		}
	}
 

	// Operation Save ---------------------------------------------------------
	public void Save(OutputStream output) throws IOException, XDRException {
		DataOutputStream dataOutputStream = new DataOutputStream(output);

		if (!bSubMessageFlag)
			dataOutputStream.writeInt(221307530);
		Serializer.SaveMessage(dataOutputStream, header);
		Serializer.SaveString(dataOutputStream, serviceDomain, "");
		Serializer.SaveString(dataOutputStream, oauthProvider, "");
		Serializer.SaveString(dataOutputStream, gameNo, "");
		Serializer.SaveString(dataOutputStream, memberNo, "");

		// The count is written from the same size the loop below iterates over, so Load reads back
		// exactly that many strings.
		Serializer.SaveInt(dataOutputStream, opponents.size());
		for (int i = 0; i < opponents.size(); i++) {
			Object objElement = opponents.elementAt(i);
			if (!(objElement instanceof String))
				throw new XDRException(
						"ReqAmigoRejectMates.GetLength() - Invalid element type. Element type must be String.");
			Serializer.SaveString(dataOutputStream, ((String) objElement), "");
		}
	}

	// Operation Save using ByteBuffer ------------------------------------------
	public byte[] Save() throws IOException, XDRException {
		// Allocated from the maximum estimate and then shrunk below if the real output is shorter.
		byte byBuf[] = new byte[GetMaxLength()];
		ByteBuffer buffer = ByteBuffer.wrap(byBuf);

		if (!bSubMessageFlag)
			buffer.putInt(221307530);
		Serializer.SaveMessage(buffer, header);
		Serializer.SaveString(buffer, serviceDomain, "");
		Serializer.SaveString(buffer, oauthProvider, "");
		Serializer.SaveString(buffer, gameNo, "");
		Serializer.SaveString(buffer, memberNo, "");

		Serializer.SaveInt(buffer, opponents.size());
		for (int i = 0; i < opponents.size(); i++) {
			Object objElement = opponents.elementAt(i);
			if (!(objElement instanceof String))
				throw new XDRException(
						"ReqAmigoRejectMates.GetLength() - Invalid element type. Element type must be String.");
			Serializer.SaveString(buffer, ((String) objElement), "");
		}
		// When fewer bytes were written than were allocated, only the first position() bytes are
		// copied out; for example, 80 allocated and 62 written returns a 62-byte array.
		if (buffer.position() != byBuf.length) {
			byte tmpBuf[] = new byte[buffer.position()];
			System.arraycopy(byBuf, 0, tmpBuf, 0, buffer.position());
			return tmpBuf;
		}
		return byBuf;
	}
}
