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
 * Reports a member's score on a ranking factor of a game.
 */
public class ReqSetRankingScore implements XDR.IMessage
{
	public static final int nMsgID = 226045738;
	public ReqHeader header = new ReqHeader();
	public long memberNo;
	public int gameNo;
	public int rankingFactor;
	public double rankingScore;
	public String rankingExtra;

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
		nLength += XDR.Translator.Serializer.GetLongLength(memberNo);
		nLength += XDR.Translator.Serializer.GetIntLength(gameNo);
		nLength += XDR.Translator.Serializer.GetIntLength(rankingFactor);
		nLength += XDR.Translator.Serializer.GetDoubleLength(rankingScore);
		nLength += XDR.Translator.Serializer.GetStringLength(rankingExtra, "");
		return nLength;
	}

	public int GetMaxLength() throws XDR.XDRException
	{
		int nLength = 0;
		if (!bSubMessageFlag)
			nLength += XDR.Translator.Serializer.GetIntLength(nMsgID);
		nLength += XDR.Translator.Serializer.GetMessageLength(header);
		nLength += XDR.Translator.Serializer.GetLongLength(memberNo);
		nLength += XDR.Translator.Serializer.GetIntLength(gameNo);
		nLength += XDR.Translator.Serializer.GetIntLength(rankingFactor);
		nLength += XDR.Translator.Serializer.GetDoubleLength(rankingScore);
		nLength += XDR.Translator.Serializer.GetStringMaxLength(rankingExtra, "");
		return nLength;
	}

	public String GetName()
	{
		return "ReqSetRankingScore";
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
				"ReqSetRankingScore.Load() - Invalid value of offset");

		ByteBuffer bb = ByteBuffer.wrap(aBuffer);
		bb.position(nOffset);
		if (!bSubMessageFlag)
			if (nMsgID != bb.getInt())
				throw new XDR.XDRException(
					"ReqSetRankingScore.Load() - Invalid message identifier");
		XDR.Translator.Serializer.LoadMessage(bb, header);
		memberNo = XDR.Translator.Serializer.LoadLong(bb);
		gameNo = XDR.Translator.Serializer.LoadInt(bb);
		rankingFactor = XDR.Translator.Serializer.LoadInt(bb);
		rankingScore = XDR.Translator.Serializer.LoadDouble(bb);
		rankingExtra = XDR.Translator.Serializer.LoadString(bb, "");
		return bb.position() - nOffset;
	}

	public void Load(InputStream ins) throws IOException, XDRException
	{
		DataInputStream dins = new DataInputStream(ins);
		if (!bSubMessageFlag)
			if (nMsgID != dins.readInt())
				throw new XDR.XDRException(
					"ReqSetRankingScore.Load() - Invalid message identifier");
		XDR.Translator.Serializer.LoadMessage(dins, header);
		memberNo = XDR.Translator.Serializer.LoadLong(dins);
		gameNo = XDR.Translator.Serializer.LoadInt(dins);
		rankingFactor = XDR.Translator.Serializer.LoadInt(dins);
		rankingScore = XDR.Translator.Serializer.LoadDouble(dins);
		rankingExtra = XDR.Translator.Serializer.LoadString(dins, "");
	}

	public void Save(OutputStream outs) throws IOException, XDRException
	{
		DataOutputStream douts = new DataOutputStream(outs);
		if (!bSubMessageFlag)
			douts.writeInt(nMsgID);
		XDR.Translator.Serializer.SaveMessage(douts, header);
		XDR.Translator.Serializer.SaveLong(douts, memberNo);
		XDR.Translator.Serializer.SaveInt(douts, gameNo);
		XDR.Translator.Serializer.SaveInt(douts, rankingFactor);
		XDR.Translator.Serializer.SaveDouble(douts, rankingScore);
		XDR.Translator.Serializer.SaveString(douts, rankingExtra, "");
	}

	public byte[] Save() throws IOException, XDR.XDRException
	{
		byte[] aBuffer = new byte[GetMaxLength()];
		byte[] aResult = null;
		ByteBuffer bb = ByteBuffer.wrap(aBuffer);
		if (!bSubMessageFlag)
			bb.putInt(nMsgID);
		XDR.Translator.Serializer.SaveMessage(bb, header);
		XDR.Translator.Serializer.SaveLong(bb, memberNo);
		XDR.Translator.Serializer.SaveInt(bb, gameNo);
		XDR.Translator.Serializer.SaveInt(bb, rankingFactor);
		XDR.Translator.Serializer.SaveDouble(bb, rankingScore);
		XDR.Translator.Serializer.SaveString(bb, rankingExtra, "");
		if (bb.position() != aBuffer.length) {
			aResult = new byte[bb.position()];
			System.arraycopy(aBuffer, 0, aResult, 0, bb.position());
		} else
			aResult = aBuffer;
		return aResult;
	}
}
