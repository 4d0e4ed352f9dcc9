/*
 * Converts one ranking row to and from bytes: an optional id, the score as a double, two ints, a
 * nested profile message and a trailing string. The profile goes through the serializer's message
 * calls, so its own layout comes from ExtendedProfile. All four Load and Save methods follow the
 * same field order, and both length methods sum the same fields.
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
 * One row of a ranking: score, grade (rank), change of grade, member and extra data.
 */
public class RankingItem implements IMessage
{
	public static final int nMsgID = 268197402;
	public double rankingScore;
	public int rankingGrade;
	public int rankChanged;
	/**
	 * Created along with the row. Both Load methods pass this same instance to LoadMessage rather
	 * than creating a new one, so anyone holding a reference to it sees the loaded values.
	 */
	public ExtendedProfile profile = new ExtendedProfile();
	public String rankingExtra;

	private boolean bSubMessageFlag = false;

	public int GetID()
	{
		return nMsgID;
	}

	/**
	 * Sums lengths in wire order. The profile counts with GetMessageLength in both length methods,
	 * so rankingExtra is the only field whose length differs between this method and GetMaxLength.
	 */
	public int GetLength() throws XDRException
	{
		int nLength = 0;
		if (!bSubMessageFlag)
			nLength += Serializer.GetIntLength(nMsgID);
		nLength += Serializer.GetDoubleLength(rankingScore);
		nLength += Serializer.GetIntLength(rankingGrade);
		nLength += Serializer.GetIntLength(rankChanged);
		nLength += Serializer.GetMessageLength(profile);
		nLength += Serializer.GetStringLength(rankingExtra, "");
		return nLength;
	}

	public int GetMaxLength() throws XDRException
	{
		int nLength = 0;
		if (!bSubMessageFlag)
			nLength += Serializer.GetIntLength(nMsgID);
		nLength += Serializer.GetDoubleLength(rankingScore);
		nLength += Serializer.GetIntLength(rankingGrade);
		nLength += Serializer.GetIntLength(rankChanged);
		nLength += Serializer.GetMessageLength(profile);
		nLength += Serializer.GetStringMaxLength(rankingExtra, "");
		return nLength;
	}

	public String GetName()
	{
		return "RankingItem";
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
		// Only guarantees that the offset lies inside the array; data that is too short is caught
		// by the reads themselves.
		if (nOffset >= aBuffer.length || nOffset < 0)
			throw new XDRException(
				"RankingItem.Load() - Invalid value of offset");

		ByteBuffer bb = ByteBuffer.wrap(aBuffer);
		bb.position(nOffset);
		// With the flag clear, the leading int must equal nMsgID or XDRException is thrown before
		// any field changes.
		if (!bSubMessageFlag)
			if (nMsgID != bb.getInt())
				throw new XDRException(
					"RankingItem.Load() - Invalid message identifier");
		// The score is read first as a double, ahead of the grade and the change, matching the
		// save order.
		rankingScore = Serializer.LoadDouble(bb);
		rankingGrade = Serializer.LoadInt(bb);
		rankChanged = Serializer.LoadInt(bb);
		Serializer.LoadMessage(bb, profile);
		rankingExtra = Serializer.LoadString(bb, "");
		// Returns the bytes consumed from nOffset, including the nested profile's bytes.
		return bb.position() - nOffset;
	}

	/**
	 * Follows the same order from a stream without returning a byte count; the profile is again
	 * filled in place.
	 */
	public void Load(InputStream ins) throws IOException, XDRException
	{
		DataInputStream dins = new DataInputStream(ins);
		if (!bSubMessageFlag)
			if (nMsgID != dins.readInt())
				throw new XDRException(
					"RankingItem.Load() - Invalid message identifier");
		rankingScore = Serializer.LoadDouble(dins);
		rankingGrade = Serializer.LoadInt(dins);
		rankChanged = Serializer.LoadInt(dins);
		Serializer.LoadMessage(dins, profile);
		rankingExtra = Serializer.LoadString(dins, "");
	}

	public void Save(OutputStream outs) throws IOException, XDRException
	{
		DataOutputStream douts = new DataOutputStream(outs);
		if (!bSubMessageFlag)
			douts.writeInt(nMsgID);
		Serializer.SaveDouble(douts, rankingScore);
		Serializer.SaveInt(douts, rankingGrade);
		Serializer.SaveInt(douts, rankChanged);
		Serializer.SaveMessage(douts, profile);
		Serializer.SaveString(douts, rankingExtra, "");
	}

	/**
	 * Sizes the buffer from GetMaxLength, writes every field in place and trims to the final
	 * position, e.g. 150 allocated and 131 written returns a 131-byte copy.
	 */
	public byte[] Save() throws IOException, XDRException
	{
		byte[] aBuffer = new byte[GetMaxLength()];
		byte[] aResult = null;
		ByteBuffer bb = ByteBuffer.wrap(aBuffer);
		if (!bSubMessageFlag)
			bb.putInt(nMsgID);
		Serializer.SaveDouble(bb, rankingScore);
		Serializer.SaveInt(bb, rankingGrade);
		Serializer.SaveInt(bb, rankChanged);
		Serializer.SaveMessage(bb, profile);
		Serializer.SaveString(bb, rankingExtra, "");
		if (bb.position() != aBuffer.length) {
			aResult = new byte[bb.position()];
			System.arraycopy(aBuffer, 0, aResult, 0, bb.position());
		} else
			aResult = aBuffer;
		return aResult;
	}
}
