/*
 * Converts a ranking board description between its object form and a serialized layout: an
 * optional id, two ints (rankingFactor, rankingPeriod) and three strings (rankingName, unitTxt,
 * reserved). Both Load methods read and both Save methods write in that order, and both length
 * methods add up the same fields, so all six must be edited together. Set the sub-message flag
 * before saving or loading when the board is nested in another message.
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
 * One ranking board: factor, period, name, score unit and reserved JSON ({"resetTime":"yyyyMMddHHmmss"}).
 */
public class RankingInfo implements IMessage
{
	public static final int nMsgID = 115153546;
	public int rankingFactor;
	public int rankingPeriod;
	public String rankingName;
	public String unitTxt;
	/**
	 * Kept as a plain string. The serializer stores it like the other strings, and nothing here
	 * parses its contents.
	 */
	public String reserved;

	/**
	 * Controls whether the leading id is counted, written and checked; both ends of a transfer
	 * must agree on it.
	 */
	private boolean bSubMessageFlag = false;

	public int GetID()
	{
		return nMsgID;
	}

	/**
	 * Adds the id only for a standalone message, then each field's length in the order Save writes
	 * them.
	 */
	public int GetLength() throws XDRException
	{
		int nLength = 0;
		if (!bSubMessageFlag)
			nLength += Serializer.GetIntLength(nMsgID);
		nLength += Serializer.GetIntLength(rankingFactor);
		nLength += Serializer.GetIntLength(rankingPeriod);
		nLength += Serializer.GetStringLength(rankingName, "");
		nLength += Serializer.GetStringLength(unitTxt, "");
		nLength += Serializer.GetStringLength(reserved, "");
		return nLength;
	}

	/**
	 * Differs from GetLength only in using GetStringMaxLength for the three strings; Save()
	 * allocates from this value.
	 */
	public int GetMaxLength() throws XDRException
	{
		int nLength = 0;
		if (!bSubMessageFlag)
			nLength += Serializer.GetIntLength(nMsgID);
		nLength += Serializer.GetIntLength(rankingFactor);
		nLength += Serializer.GetIntLength(rankingPeriod);
		nLength += Serializer.GetStringMaxLength(rankingName, "");
		nLength += Serializer.GetStringMaxLength(unitTxt, "");
		nLength += Serializer.GetStringMaxLength(reserved, "");
		return nLength;
	}

	public String GetName()
	{
		return "RankingInfo";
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
		// Rejects negative offsets and offsets at or past the array end, so an empty array always
		// fails here.
		if (nOffset >= aBuffer.length || nOffset < 0)
			throw new XDRException(
				"RankingInfo.Load() - Invalid value of offset");

		ByteBuffer bb = ByteBuffer.wrap(aBuffer);
		bb.position(nOffset);
		// With the flag clear, the first four bytes must equal nMsgID, or the load stops with
		// XDRException before any field changes.
		if (!bSubMessageFlag)
			if (nMsgID != bb.getInt())
				throw new XDRException(
					"RankingInfo.Load() - Invalid message identifier");
		rankingFactor = Serializer.LoadInt(bb);
		rankingPeriod = Serializer.LoadInt(bb);
		rankingName = Serializer.LoadString(bb, "");
		unitTxt = Serializer.LoadString(bb, "");
		reserved = Serializer.LoadString(bb, "");
		// Returns the bytes read from nOffset, e.g. offset 0 ending at position 45 gives 45.
		return bb.position() - nOffset;
	}

	/**
	 * Reads the same layout from a stream. DataInputStream.readInt throws EOFException if the
	 * stream ends before the id.
	 */
	public void Load(InputStream ins) throws IOException, XDRException
	{
		DataInputStream dins = new DataInputStream(ins);
		if (!bSubMessageFlag)
			if (nMsgID != dins.readInt())
				throw new XDRException(
					"RankingInfo.Load() - Invalid message identifier");
		rankingFactor = Serializer.LoadInt(dins);
		rankingPeriod = Serializer.LoadInt(dins);
		rankingName = Serializer.LoadString(dins, "");
		unitTxt = Serializer.LoadString(dins, "");
		reserved = Serializer.LoadString(dins, "");
	}

	public void Save(OutputStream outs) throws IOException, XDRException
	{
		DataOutputStream douts = new DataOutputStream(outs);
		if (!bSubMessageFlag)
			douts.writeInt(nMsgID);
		Serializer.SaveInt(douts, rankingFactor);
		Serializer.SaveInt(douts, rankingPeriod);
		Serializer.SaveString(douts, rankingName, "");
		Serializer.SaveString(douts, unitTxt, "");
		Serializer.SaveString(douts, reserved, "");
	}

	public byte[] Save() throws IOException, XDRException
	{
		// The buffer is sized by GetMaxLength. When fewer bytes are written, the result is copied
		// into an array of exactly the written length.
		byte[] aBuffer = new byte[GetMaxLength()];
		byte[] aResult = null;
		ByteBuffer bb = ByteBuffer.wrap(aBuffer);
		if (!bSubMessageFlag)
			bb.putInt(nMsgID);
		Serializer.SaveInt(bb, rankingFactor);
		Serializer.SaveInt(bb, rankingPeriod);
		Serializer.SaveString(bb, rankingName, "");
		Serializer.SaveString(bb, unitTxt, "");
		Serializer.SaveString(bb, reserved, "");
		if (bb.position() != aBuffer.length) {
			aResult = new byte[bb.position()];
			System.arraycopy(aBuffer, 0, aResult, 0, bb.position());
		} else
			aResult = aBuffer;
		return aResult;
	}
}
