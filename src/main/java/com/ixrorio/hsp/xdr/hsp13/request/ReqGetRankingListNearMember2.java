/*
 * Turns a request for the rows around one member on a ranking key, sent for a requester, into
 * bytes and back. The fields run as an optional message id, header, requesterMemberNo, memberNo,
 * gameNo, rankingKey, past, up and down. Every length, Load and Save method repeats that sequence,
 * so all must change together. When bSubMessageFlag is set, the leading id is skipped everywhere.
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
 * Asks for the row of a member with up rows above it and down rows below it.
 */
public class ReqGetRankingListNearMember2 implements IMessage
{
	/**
	 * Checked against the first int of a standalone message. A mismatch throws before any field is
	 * decoded.
	 */
	public static final int nMsgID = 72740442;
	public ReqHeader header = new ReqHeader();
	public long requesterMemberNo;
	public long memberNo;
	public int gameNo;
	/**
	 * Allocated up front because Load decodes into this existing instance.
	 */
	public RankingKey rankingKey = new RankingKey();
	public boolean past;
	/**
	 * Like down, written and read as it stands. Nothing here checks range or sign, so a negative
	 * value reaches the receiver unchanged.
	 */
	public int up;
	public int down;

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
		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetLongLength(requesterMemberNo);
		nLength += Serializer.GetLongLength(memberNo);
		nLength += Serializer.GetIntLength(gameNo);
		nLength += Serializer.GetMessageLength(rankingKey);
		nLength += Serializer.GetBooleanLength(past);
		nLength += Serializer.GetIntLength(up);
		nLength += Serializer.GetIntLength(down);
		return nLength;
	}

	public int GetMaxLength() throws XDRException
	{
		int nLength = 0;
		if (!bSubMessageFlag)
			nLength += Serializer.GetIntLength(nMsgID);
		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetLongLength(requesterMemberNo);
		nLength += Serializer.GetLongLength(memberNo);
		nLength += Serializer.GetIntLength(gameNo);
		nLength += Serializer.GetMessageLength(rankingKey);
		nLength += Serializer.GetBooleanLength(past);
		nLength += Serializer.GetIntLength(up);
		nLength += Serializer.GetIntLength(down);
		return nLength;
	}

	public String GetName()
	{
		return "ReqGetRankingListNearMember2";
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
		// Any offset outside the array, including one equal to its length, throws before reading.
		if (nOffset >= aBuffer.length || nOffset < 0)
			throw new XDRException(
				"ReqGetRankingListNearMember2.Load() - Invalid value of offset");

		ByteBuffer bb = ByteBuffer.wrap(aBuffer);
		bb.position(nOffset);
		if (!bSubMessageFlag)
			if (nMsgID != bb.getInt())
				throw new XDRException(
					"ReqGetRankingListNearMember2.Load() - Invalid message identifier");
		Serializer.LoadMessage(bb, header);
		requesterMemberNo = Serializer.LoadLong(bb);
		memberNo = Serializer.LoadLong(bb);
		gameNo = Serializer.LoadInt(bb);
		Serializer.LoadMessage(bb, rankingKey);
		past = Serializer.LoadBoolean(bb);
		up = Serializer.LoadInt(bb);
		down = Serializer.LoadInt(bb);
		// Returns the bytes consumed. A message read from offset 0 that ends at 52 returns 52, the
		// offset where the next message would start.
		return bb.position() - nOffset;
	}

	public void Load(InputStream ins) throws IOException, XDRException
	{
		DataInputStream dins = new DataInputStream(ins);
		// Without the flag, the id is read with readInt, which is big-endian like ByteBuffer's
		// default putInt in Save.
		if (!bSubMessageFlag)
			if (nMsgID != dins.readInt())
				throw new XDRException(
					"ReqGetRankingListNearMember2.Load() - Invalid message identifier");
		Serializer.LoadMessage(dins, header);
		requesterMemberNo = Serializer.LoadLong(dins);
		memberNo = Serializer.LoadLong(dins);
		gameNo = Serializer.LoadInt(dins);
		Serializer.LoadMessage(dins, rankingKey);
		past = Serializer.LoadBoolean(dins);
		up = Serializer.LoadInt(dins);
		down = Serializer.LoadInt(dins);
	}

	public void Save(OutputStream outs) throws IOException, XDRException
	{
		DataOutputStream douts = new DataOutputStream(outs);
		if (!bSubMessageFlag)
			douts.writeInt(nMsgID);
		Serializer.SaveMessage(douts, header);
		Serializer.SaveLong(douts, requesterMemberNo);
		Serializer.SaveLong(douts, memberNo);
		Serializer.SaveInt(douts, gameNo);
		Serializer.SaveMessage(douts, rankingKey);
		Serializer.SaveBoolean(douts, past);
		Serializer.SaveInt(douts, up);
		Serializer.SaveInt(douts, down);
	}

	public byte[] Save() throws IOException, XDRException
	{
		// Sized from the field values at the time of the call, so changing a field afterwards does
		// not affect this array.
		byte[] aBuffer = new byte[GetMaxLength()];
		byte[] aResult = null;
		ByteBuffer bb = ByteBuffer.wrap(aBuffer);
		if (!bSubMessageFlag)
			bb.putInt(nMsgID);
		Serializer.SaveMessage(bb, header);
		Serializer.SaveLong(bb, requesterMemberNo);
		Serializer.SaveLong(bb, memberNo);
		Serializer.SaveInt(bb, gameNo);
		Serializer.SaveMessage(bb, rankingKey);
		Serializer.SaveBoolean(bb, past);
		Serializer.SaveInt(bb, up);
		Serializer.SaveInt(bb, down);
		// Shrinks the result to the bytes actually written when they fall short of the allocation.
		if (bb.position() != aBuffer.length) {
			aResult = new byte[bb.position()];
			System.arraycopy(aBuffer, 0, aResult, 0, bb.position());
		} else
			aResult = aBuffer;
		return aResult;
	}
}
