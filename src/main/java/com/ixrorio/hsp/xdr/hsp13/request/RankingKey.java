/*
 * XDR form of a ranking board key: two ints, rankingFactor then rankingPeriod, after the int
 * message id unless the sub-message flag is set. With no strings, GetLength and GetMaxLength
 * compute the same total, so Save() normally fills its buffer exactly and returns it untrimmed.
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

/**
 * A ranking board of a game: its factor and its period ('D', 'W', 'M' or 'T').
 */
public class RankingKey implements IMessage
{
	/**
	 * Checked as the first int by both Loads; a mismatch throws before either field is read.
	 */
	public static final int nMsgID = 58118874;
	public int rankingFactor;
	public int rankingPeriod;

	/**
	 * Set it when the key is carried without its own id prefix; the reader must use the same
	 * setting.
	 */
	private boolean bSubMessageFlag = false;

	public int GetID()
	{
		return nMsgID;
	}

	public int GetLength() throws XDRException
	{
		int nLength = 0;
		if (!bSubMessageFlag)
			nLength += Serializer.GetIntLength(nMsgID);
		nLength += Serializer.GetIntLength(rankingFactor);
		nLength += Serializer.GetIntLength(rankingPeriod);
		return nLength;
	}

	/**
	 * Identical to GetLength because both fields and the id are ints; Save() still relies on it
	 * for allocation.
	 */
	public int GetMaxLength() throws XDRException
	{
		int nLength = 0;
		if (!bSubMessageFlag)
			nLength += Serializer.GetIntLength(nMsgID);
		nLength += Serializer.GetIntLength(rankingFactor);
		nLength += Serializer.GetIntLength(rankingPeriod);
		return nLength;
	}

	public String GetName()
	{
		return "RankingKey";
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
		// Offset 0 on an empty array throws here; a valid offset with too few bytes after it fails
		// inside the ByteBuffer reads.
		if (nOffset >= aBuffer.length || nOffset < 0)
			throw new XDRException(
				"RankingKey.Load() - Invalid value of offset");

		ByteBuffer bb = ByteBuffer.wrap(aBuffer);
		bb.position(nOffset);
		if (!bSubMessageFlag)
			if (nMsgID != bb.getInt())
				throw new XDRException(
					"RankingKey.Load() - Invalid message identifier");
		rankingFactor = Serializer.LoadInt(bb);
		rankingPeriod = Serializer.LoadInt(bb);
		// Returns the consumed bytes so a caller can continue after the key.
		return bb.position() - nOffset;
	}

	public void Load(InputStream ins) throws IOException, XDRException
	{
		DataInputStream dins = new DataInputStream(ins);
		if (!bSubMessageFlag)
			if (nMsgID != dins.readInt())
				throw new XDRException(
					"RankingKey.Load() - Invalid message identifier");
		rankingFactor = Serializer.LoadInt(dins);
		rankingPeriod = Serializer.LoadInt(dins);
	}

	public void Save(OutputStream outs) throws IOException, XDRException
	{
		DataOutputStream douts = new DataOutputStream(outs);
		if (!bSubMessageFlag)
			douts.writeInt(nMsgID);
		Serializer.SaveInt(douts, rankingFactor);
		Serializer.SaveInt(douts, rankingPeriod);
	}

	public byte[] Save() throws IOException, XDRException
	{
		byte[] aBuffer = new byte[GetMaxLength()];
		byte[] aResult = null;
		ByteBuffer bb = ByteBuffer.wrap(aBuffer);
		if (!bSubMessageFlag)
			bb.putInt(nMsgID);
		Serializer.SaveInt(bb, rankingFactor);
		Serializer.SaveInt(bb, rankingPeriod);
		// Usually false here since the max and actual sizes agree; the copy covers the case where
		// Serializer writes a different amount than it measures.
		if (bb.position() != aBuffer.length) {
			aResult = new byte[bb.position()];
			System.arraycopy(aBuffer, 0, aResult, 0, bb.position());
		} else
			aResult = aBuffer;
		return aResult;
	}
}
