package com.ixrorio.hsp.xdr.hsp13.response;

import XDR.IMessage;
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
public class RankingItem implements XDR.IMessage
{
	public static final int nMsgID = 268197402;
	public double rankingScore;
	public int rankingGrade;
	public int rankChanged;
	public ExtendedProfile profile = new ExtendedProfile();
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
		nLength += XDR.Translator.Serializer.GetDoubleLength(rankingScore);
		nLength += XDR.Translator.Serializer.GetIntLength(rankingGrade);
		nLength += XDR.Translator.Serializer.GetIntLength(rankChanged);
		nLength += XDR.Translator.Serializer.GetMessageLength(profile);
		nLength += XDR.Translator.Serializer.GetStringLength(rankingExtra, "");
		return nLength;
	}

	public int GetMaxLength() throws XDR.XDRException
	{
		int nLength = 0;
		if (!bSubMessageFlag)
			nLength += XDR.Translator.Serializer.GetIntLength(nMsgID);
		nLength += XDR.Translator.Serializer.GetDoubleLength(rankingScore);
		nLength += XDR.Translator.Serializer.GetIntLength(rankingGrade);
		nLength += XDR.Translator.Serializer.GetIntLength(rankChanged);
		nLength += XDR.Translator.Serializer.GetMessageLength(profile);
		nLength += XDR.Translator.Serializer.GetStringMaxLength(rankingExtra, "");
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
		if (nOffset >= aBuffer.length || nOffset < 0)
			throw new XDR.XDRException(
				"RankingItem.Load() - Invalid value of offset");

		ByteBuffer bb = ByteBuffer.wrap(aBuffer);
		bb.position(nOffset);
		if (!bSubMessageFlag)
			if (nMsgID != bb.getInt())
				throw new XDR.XDRException(
					"RankingItem.Load() - Invalid message identifier");
		rankingScore = XDR.Translator.Serializer.LoadDouble(bb);
		rankingGrade = XDR.Translator.Serializer.LoadInt(bb);
		rankChanged = XDR.Translator.Serializer.LoadInt(bb);
		XDR.Translator.Serializer.LoadMessage(bb, profile);
		rankingExtra = XDR.Translator.Serializer.LoadString(bb, "");
		return bb.position() - nOffset;
	}

	public void Load(InputStream ins) throws IOException, XDRException
	{
		DataInputStream dins = new DataInputStream(ins);
		if (!bSubMessageFlag)
			if (nMsgID != dins.readInt())
				throw new XDR.XDRException(
					"RankingItem.Load() - Invalid message identifier");
		rankingScore = XDR.Translator.Serializer.LoadDouble(dins);
		rankingGrade = XDR.Translator.Serializer.LoadInt(dins);
		rankChanged = XDR.Translator.Serializer.LoadInt(dins);
		XDR.Translator.Serializer.LoadMessage(dins, profile);
		rankingExtra = XDR.Translator.Serializer.LoadString(dins, "");
	}

	public void Save(OutputStream outs) throws IOException, XDRException
	{
		DataOutputStream douts = new DataOutputStream(outs);
		if (!bSubMessageFlag)
			douts.writeInt(nMsgID);
		XDR.Translator.Serializer.SaveDouble(douts, rankingScore);
		XDR.Translator.Serializer.SaveInt(douts, rankingGrade);
		XDR.Translator.Serializer.SaveInt(douts, rankChanged);
		XDR.Translator.Serializer.SaveMessage(douts, profile);
		XDR.Translator.Serializer.SaveString(douts, rankingExtra, "");
	}

	public byte[] Save() throws IOException, XDR.XDRException
	{
		byte[] aBuffer = new byte[GetMaxLength()];
		byte[] aResult = null;
		ByteBuffer bb = ByteBuffer.wrap(aBuffer);
		if (!bSubMessageFlag)
			bb.putInt(nMsgID);
		XDR.Translator.Serializer.SaveDouble(bb, rankingScore);
		XDR.Translator.Serializer.SaveInt(bb, rankingGrade);
		XDR.Translator.Serializer.SaveInt(bb, rankChanged);
		XDR.Translator.Serializer.SaveMessage(bb, profile);
		XDR.Translator.Serializer.SaveString(bb, rankingExtra, "");
		if (bb.position() != aBuffer.length) {
			aResult = new byte[bb.position()];
			System.arraycopy(aBuffer, 0, aResult, 0, bb.position());
		} else
			aResult = aBuffer;
		return aResult;
	}
}
