/*
 * Serializes the outcome of one relation change as an optional message id followed by three
 * strings: memberId, opponent and result. Save writes and Load reads them in that order in both
 * the byte-array and stream forms, and both length methods count the same three strings. Save()
 * first sizes its array from GetMaxLength and then trims it to what was written.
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

/**
 * Result of one relation change: member, opponent (decimal member numbers) and the result name, e.g. SUCCESS or ALREADY_MATE.
 */
public class RelationResult implements IMessage
{
	public static final int nMsgID = 38297594;
	public String memberId;
	public String opponent;
	public String result;

	/**
	 * When true, the id is neither counted, written nor checked, so the record can sit inside
	 * another message; both sides must agree.
	 */
	private boolean bSubMessageFlag = false;

	public int GetID()
	{
		return nMsgID;
	}

	/**
	 * The id's length is added only for a standalone record, followed by the three strings in wire
	 * order.
	 */
	public int GetLength() throws XDRException
	{
		int nLength = 0;
		if (!bSubMessageFlag)
			nLength += Serializer.GetIntLength(nMsgID);
		nLength += Serializer.GetStringLength(memberId, "");
		nLength += Serializer.GetStringLength(opponent, "");
		nLength += Serializer.GetStringLength(result, "");
		return nLength;
	}

	/**
	 * Differs from GetLength only in using GetStringMaxLength; Save() allocates from this value.
	 */
	public int GetMaxLength() throws XDRException
	{
		int nLength = 0;
		if (!bSubMessageFlag)
			nLength += Serializer.GetIntLength(nMsgID);
		nLength += Serializer.GetStringMaxLength(memberId, "");
		nLength += Serializer.GetStringMaxLength(opponent, "");
		nLength += Serializer.GetStringMaxLength(result, "");
		return nLength;
	}

	public String GetName()
	{
		return "RelationResult";
	}

	public boolean GetSubMessageFlag()
	{
		return bSubMessageFlag;
	}

	public void SetSubMessageFlag(boolean bFlag)
	{
		bSubMessageFlag = bFlag;
	}

	public int Load(byte aBuffer[], int nOffset) throws IOException, XDRException
	{
		// Rejects negative offsets and offsets at or past the array end before any reading starts.
		if (nOffset >= aBuffer.length || nOffset < 0)
			throw new XDRException(
				"RelationResult.Load() - Invalid value of offset");

		ByteBuffer bb = ByteBuffer.wrap(aBuffer);
		bb.position(nOffset);
		// ByteBuffer.wrap reads big-endian, matching DataOutputStream.writeInt in the stream Save.
		if (!bSubMessageFlag)
			if (nMsgID != bb.getInt())
				throw new XDRException(
					"RelationResult.Load() - Invalid message identifier");
		memberId = Serializer.LoadString(bb, "");
		opponent = Serializer.LoadString(bb, "");
		result = Serializer.LoadString(bb, "");
		// Returns the bytes consumed, e.g. offset 8 ending at position 40 gives 32.
		return bb.position() - nOffset;
	}

	/**
	 * Reads the same layout from a stream without returning a length; a stream that ends early
	 * fails inside the reads.
	 */
	public void Load(InputStream ins) throws IOException, XDRException
	{
		DataInputStream dins = new DataInputStream(ins);
		if (!bSubMessageFlag)
			if (nMsgID != dins.readInt())
				throw new XDRException(
					"RelationResult.Load() - Invalid message identifier");
		memberId = Serializer.LoadString(dins, "");
		opponent = Serializer.LoadString(dins, "");
		result = Serializer.LoadString(dins, "");
	}

	public void Save(OutputStream outs) throws IOException, XDRException
	{
		DataOutputStream douts = new DataOutputStream(outs);
		if (!bSubMessageFlag)
			douts.writeInt(nMsgID);
		Serializer.SaveString(douts, memberId, "");
		Serializer.SaveString(douts, opponent, "");
		Serializer.SaveString(douts, result, "");
	}

	public byte[] Save() throws IOException, XDRException
	{
		// Writes into a GetMaxLength-sized buffer and returns an exact-length copy when fewer
		// bytes were used.
		byte[] aBuffer = new byte[GetMaxLength()];
		byte[] aResult = null;
		ByteBuffer bb = ByteBuffer.wrap(aBuffer);
		if (!bSubMessageFlag)
			bb.putInt(nMsgID);
		Serializer.SaveString(bb, memberId, "");
		Serializer.SaveString(bb, opponent, "");
		Serializer.SaveString(bb, result, "");
		if (bb.position() != aBuffer.length) {
			aResult = new byte[bb.position()];
			System.arraycopy(aBuffer, 0, aResult, 0, bb.position());
		} else
			aResult = aBuffer;
		return aResult;
	}
}
