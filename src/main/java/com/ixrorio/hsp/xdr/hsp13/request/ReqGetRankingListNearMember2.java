package com.ixrorio.hsp.xdr.hsp13.request;

import XDR.IMessage;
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
public class ReqGetRankingListNearMember2 implements XDR.IMessage
{
	public static final int nMsgID = 72740442;
	public ReqHeader header = new ReqHeader();
	public long requesterMemberNo;
	public long memberNo;
	public int gameNo;
	public RankingKey rankingKey = new RankingKey();
	public boolean past;
	public int up;
	public int down;

	private boolean bSubMessageFlag = false;

	public int GetID()
	{
		return nMsgID;
	}

	public int GetLength() throws XDR.XDRException
	{
		int nLength = 0;
		if (!bSubMessageFlag)
			nLength += XDR.Translator.Serializer.GetIntLength(nMsgID);
		nLength += XDR.Translator.Serializer.GetMessageLength(header);
		nLength += XDR.Translator.Serializer.GetLongLength(requesterMemberNo);
		nLength += XDR.Translator.Serializer.GetLongLength(memberNo);
		nLength += XDR.Translator.Serializer.GetIntLength(gameNo);
		nLength += XDR.Translator.Serializer.GetMessageLength(rankingKey);
		nLength += XDR.Translator.Serializer.GetBooleanLength(past);
		nLength += XDR.Translator.Serializer.GetIntLength(up);
		nLength += XDR.Translator.Serializer.GetIntLength(down);
		return nLength;
	}

	public int GetMaxLength() throws XDR.XDRException
	{
		int nLength = 0;
		if (!bSubMessageFlag)
			nLength += XDR.Translator.Serializer.GetIntLength(nMsgID);
		nLength += XDR.Translator.Serializer.GetMessageLength(header);
		nLength += XDR.Translator.Serializer.GetLongLength(requesterMemberNo);
		nLength += XDR.Translator.Serializer.GetLongLength(memberNo);
		nLength += XDR.Translator.Serializer.GetIntLength(gameNo);
		nLength += XDR.Translator.Serializer.GetMessageLength(rankingKey);
		nLength += XDR.Translator.Serializer.GetBooleanLength(past);
		nLength += XDR.Translator.Serializer.GetIntLength(up);
		nLength += XDR.Translator.Serializer.GetIntLength(down);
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
		if (nOffset >= aBuffer.length || nOffset < 0)
			throw new XDR.XDRException(
				"ReqGetRankingListNearMember2.Load() - Invalid value of offset");

		ByteBuffer bb = ByteBuffer.wrap(aBuffer);
		bb.position(nOffset);
		if (!bSubMessageFlag)
			if (nMsgID != bb.getInt())
				throw new XDR.XDRException(
					"ReqGetRankingListNearMember2.Load() - Invalid message identifier");
		XDR.Translator.Serializer.LoadMessage(bb, header);
		requesterMemberNo = XDR.Translator.Serializer.LoadLong(bb);
		memberNo = XDR.Translator.Serializer.LoadLong(bb);
		gameNo = XDR.Translator.Serializer.LoadInt(bb);
		XDR.Translator.Serializer.LoadMessage(bb, rankingKey);
		past = XDR.Translator.Serializer.LoadBoolean(bb);
		up = XDR.Translator.Serializer.LoadInt(bb);
		down = XDR.Translator.Serializer.LoadInt(bb);
		return bb.position() - nOffset;
	}

	public void Load(InputStream ins) throws IOException, XDRException
	{
		DataInputStream dins = new DataInputStream(ins);
		if (!bSubMessageFlag)
			if (nMsgID != dins.readInt())
				throw new XDR.XDRException(
					"ReqGetRankingListNearMember2.Load() - Invalid message identifier");
		XDR.Translator.Serializer.LoadMessage(dins, header);
		requesterMemberNo = XDR.Translator.Serializer.LoadLong(dins);
		memberNo = XDR.Translator.Serializer.LoadLong(dins);
		gameNo = XDR.Translator.Serializer.LoadInt(dins);
		XDR.Translator.Serializer.LoadMessage(dins, rankingKey);
		past = XDR.Translator.Serializer.LoadBoolean(dins);
		up = XDR.Translator.Serializer.LoadInt(dins);
		down = XDR.Translator.Serializer.LoadInt(dins);
	}

	public void Save(OutputStream outs) throws IOException, XDRException
	{
		DataOutputStream douts = new DataOutputStream(outs);
		if (!bSubMessageFlag)
			douts.writeInt(nMsgID);
		XDR.Translator.Serializer.SaveMessage(douts, header);
		XDR.Translator.Serializer.SaveLong(douts, requesterMemberNo);
		XDR.Translator.Serializer.SaveLong(douts, memberNo);
		XDR.Translator.Serializer.SaveInt(douts, gameNo);
		XDR.Translator.Serializer.SaveMessage(douts, rankingKey);
		XDR.Translator.Serializer.SaveBoolean(douts, past);
		XDR.Translator.Serializer.SaveInt(douts, up);
		XDR.Translator.Serializer.SaveInt(douts, down);
	}

	public byte[] Save() throws IOException, XDR.XDRException
	{
		byte[] aBuffer = new byte[GetMaxLength()];
		byte[] aResult = null;
		ByteBuffer bb = ByteBuffer.wrap(aBuffer);
		if (!bSubMessageFlag)
			bb.putInt(nMsgID);
		XDR.Translator.Serializer.SaveMessage(bb, header);
		XDR.Translator.Serializer.SaveLong(bb, requesterMemberNo);
		XDR.Translator.Serializer.SaveLong(bb, memberNo);
		XDR.Translator.Serializer.SaveInt(bb, gameNo);
		XDR.Translator.Serializer.SaveMessage(bb, rankingKey);
		XDR.Translator.Serializer.SaveBoolean(bb, past);
		XDR.Translator.Serializer.SaveInt(bb, up);
		XDR.Translator.Serializer.SaveInt(bb, down);
		if (bb.position() != aBuffer.length) {
			aResult = new byte[bb.position()];
			System.arraycopy(aBuffer, 0, aResult, 0, bb.position());
		} else
			aResult = aBuffer;
		return aResult;
	}
}
