/*
 * Serializes one relation record made of four strings, a long and two more strings, optionally
 * preceded by the message id. The long socialPoint sits between relationCode and extraData, and
 * every Load, Save and length method places it there, so this field order is the contract between
 * writer and reader. The byte-array Load reports how many bytes it used, so a caller can read
 * records laid end to end. The stream Load leaves the stream positioned after the record instead.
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
 * One relation of a member with an opponent.
 */
public class RelationInfo implements IMessage
{
	/**
	 * Written as the first int of a standalone record and checked on load; a mismatch raises
	 * XDRException.
	 */
	public static final int nMsgID = 200188250;
	public String groupId;
	public String memberId;
	public String opponent;
	public String relationCode;
	/**
	 * Uses the serializer's long calls for its length, load and save, unlike the ints in
	 * neighbouring records.
	 */
	public long socialPoint;
	public String extraData;
	public String regDate;

	/**
	 * When true, the id is not counted, written or expected; both sides of a transfer must set it
	 * alike.
	 */
	private boolean bSubMessageFlag = false;

	public int GetID()
	{
		return nMsgID;
	}

	/**
	 * Adds the id only when the record is standalone, then each field's length in the order Save
	 * writes them.
	 */
	public int GetLength() throws XDRException
	{
		int nLength = 0;
		if (!bSubMessageFlag)
			nLength += Serializer.GetIntLength(nMsgID);
		nLength += Serializer.GetStringLength(groupId, "");
		nLength += Serializer.GetStringLength(memberId, "");
		nLength += Serializer.GetStringLength(opponent, "");
		nLength += Serializer.GetStringLength(relationCode, "");
		nLength += Serializer.GetLongLength(socialPoint);
		nLength += Serializer.GetStringLength(extraData, "");
		nLength += Serializer.GetStringLength(regDate, "");
		return nLength;
	}

	/**
	 * Same sum as GetLength, but with GetStringMaxLength for the six strings; Save() allocates
	 * from this total.
	 */
	public int GetMaxLength() throws XDRException
	{
		int nLength = 0;
		if (!bSubMessageFlag)
			nLength += Serializer.GetIntLength(nMsgID);
		nLength += Serializer.GetStringMaxLength(groupId, "");
		nLength += Serializer.GetStringMaxLength(memberId, "");
		nLength += Serializer.GetStringMaxLength(opponent, "");
		nLength += Serializer.GetStringMaxLength(relationCode, "");
		nLength += Serializer.GetLongLength(socialPoint);
		nLength += Serializer.GetStringMaxLength(extraData, "");
		nLength += Serializer.GetStringMaxLength(regDate, "");
		return nLength;
	}

	public String GetName()
	{
		return "RelationInfo";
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
		// Accepts only offsets from 0 to one less than the array length, so an empty array always
		// fails.
		if (nOffset >= aBuffer.length || nOffset < 0)
			throw new XDRException(
				"RelationInfo.Load() - Invalid value of offset");

		ByteBuffer bb = ByteBuffer.wrap(aBuffer);
		bb.position(nOffset);
		if (!bSubMessageFlag)
			if (nMsgID != bb.getInt())
				throw new XDRException(
					"RelationInfo.Load() - Invalid message identifier");
		// Fields are assigned one by one, so an exception partway through leaves the earlier
		// fields already replaced.
		groupId = Serializer.LoadString(bb, "");
		memberId = Serializer.LoadString(bb, "");
		opponent = Serializer.LoadString(bb, "");
		relationCode = Serializer.LoadString(bb, "");
		socialPoint = Serializer.LoadLong(bb);
		extraData = Serializer.LoadString(bb, "");
		regDate = Serializer.LoadString(bb, "");
		// Returns the bytes consumed, e.g. offset 4 and end position 84 gives 80.
		return bb.position() - nOffset;
	}

	/**
	 * Reads the same order from a stream. DataInputStream.readInt throws EOFException if the
	 * stream ends before the id.
	 */
	public void Load(InputStream ins) throws IOException, XDRException
	{
		DataInputStream dins = new DataInputStream(ins);
		if (!bSubMessageFlag)
			if (nMsgID != dins.readInt())
				throw new XDRException(
					"RelationInfo.Load() - Invalid message identifier");
		groupId = Serializer.LoadString(dins, "");
		memberId = Serializer.LoadString(dins, "");
		opponent = Serializer.LoadString(dins, "");
		relationCode = Serializer.LoadString(dins, "");
		socialPoint = Serializer.LoadLong(dins);
		extraData = Serializer.LoadString(dins, "");
		regDate = Serializer.LoadString(dins, "");
	}

	/**
	 * Writes through a DataOutputStream wrapper without closing it, leaving the stream open for
	 * the caller.
	 */
	public void Save(OutputStream outs) throws IOException, XDRException
	{
		DataOutputStream douts = new DataOutputStream(outs);
		if (!bSubMessageFlag)
			douts.writeInt(nMsgID);
		Serializer.SaveString(douts, groupId, "");
		Serializer.SaveString(douts, memberId, "");
		Serializer.SaveString(douts, opponent, "");
		Serializer.SaveString(douts, relationCode, "");
		Serializer.SaveLong(douts, socialPoint);
		Serializer.SaveString(douts, extraData, "");
		Serializer.SaveString(douts, regDate, "");
	}

	public byte[] Save() throws IOException, XDRException
	{
		// Writes into a GetMaxLength-sized buffer; the trim below copies the written prefix when
		// the final position is shorter, e.g. 90 allocated and 70 used gives 70 bytes.
		byte[] aBuffer = new byte[GetMaxLength()];
		byte[] aResult = null;
		ByteBuffer bb = ByteBuffer.wrap(aBuffer);
		if (!bSubMessageFlag)
			bb.putInt(nMsgID);
		Serializer.SaveString(bb, groupId, "");
		Serializer.SaveString(bb, memberId, "");
		Serializer.SaveString(bb, opponent, "");
		Serializer.SaveString(bb, relationCode, "");
		Serializer.SaveLong(bb, socialPoint);
		Serializer.SaveString(bb, extraData, "");
		Serializer.SaveString(bb, regDate, "");
		if (bb.position() != aBuffer.length) {
			aResult = new byte[bb.position()];
			System.arraycopy(aBuffer, 0, aResult, 0, bb.position());
		} else
			aResult = aBuffer;
		return aResult;
	}
}
