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
 * One ranking board: factor, period, name, score unit and reserved JSON ({"resetTime":"yyyyMMddHHmmss"}).
 */
public class RankingInfo implements XDR.IMessage
{
	public static final int nMsgID = 115153546;
	public int rankingFactor;
	public int rankingPeriod;
	public String rankingName;
	public String unitTxt;
	public String reserved;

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
		nLength += XDR.Translator.Serializer.GetIntLength(rankingFactor);
		nLength += XDR.Translator.Serializer.GetIntLength(rankingPeriod);
		nLength += XDR.Translator.Serializer.GetStringLength(rankingName, "");
		nLength += XDR.Translator.Serializer.GetStringLength(unitTxt, "");
		nLength += XDR.Translator.Serializer.GetStringLength(reserved, "");
		return nLength;
	}

	public int GetMaxLength() throws XDR.XDRException
	{
		int nLength = 0;
		if (!bSubMessageFlag)
			nLength += XDR.Translator.Serializer.GetIntLength(nMsgID);
		nLength += XDR.Translator.Serializer.GetIntLength(rankingFactor);
		nLength += XDR.Translator.Serializer.GetIntLength(rankingPeriod);
		nLength += XDR.Translator.Serializer.GetStringMaxLength(rankingName, "");
		nLength += XDR.Translator.Serializer.GetStringMaxLength(unitTxt, "");
		nLength += XDR.Translator.Serializer.GetStringMaxLength(reserved, "");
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
		if (nOffset >= aBuffer.length || nOffset < 0)
			throw new XDR.XDRException(
				"RankingInfo.Load() - Invalid value of offset");

		ByteBuffer bb = ByteBuffer.wrap(aBuffer);
		bb.position(nOffset);
		if (!bSubMessageFlag)
			if (nMsgID != bb.getInt())
				throw new XDR.XDRException(
					"RankingInfo.Load() - Invalid message identifier");
		rankingFactor = XDR.Translator.Serializer.LoadInt(bb);
		rankingPeriod = XDR.Translator.Serializer.LoadInt(bb);
		rankingName = XDR.Translator.Serializer.LoadString(bb, "");
		unitTxt = XDR.Translator.Serializer.LoadString(bb, "");
		reserved = XDR.Translator.Serializer.LoadString(bb, "");
		return bb.position() - nOffset;
	}

	public void Load(InputStream ins) throws IOException, XDRException
	{
		DataInputStream dins = new DataInputStream(ins);
		if (!bSubMessageFlag)
			if (nMsgID != dins.readInt())
				throw new XDR.XDRException(
					"RankingInfo.Load() - Invalid message identifier");
		rankingFactor = XDR.Translator.Serializer.LoadInt(dins);
		rankingPeriod = XDR.Translator.Serializer.LoadInt(dins);
		rankingName = XDR.Translator.Serializer.LoadString(dins, "");
		unitTxt = XDR.Translator.Serializer.LoadString(dins, "");
		reserved = XDR.Translator.Serializer.LoadString(dins, "");
	}

	public void Save(OutputStream outs) throws IOException, XDRException
	{
		DataOutputStream douts = new DataOutputStream(outs);
		if (!bSubMessageFlag)
			douts.writeInt(nMsgID);
		XDR.Translator.Serializer.SaveInt(douts, rankingFactor);
		XDR.Translator.Serializer.SaveInt(douts, rankingPeriod);
		XDR.Translator.Serializer.SaveString(douts, rankingName, "");
		XDR.Translator.Serializer.SaveString(douts, unitTxt, "");
		XDR.Translator.Serializer.SaveString(douts, reserved, "");
	}

	public byte[] Save() throws IOException, XDR.XDRException
	{
		byte[] aBuffer = new byte[GetMaxLength()];
		byte[] aResult = null;
		ByteBuffer bb = ByteBuffer.wrap(aBuffer);
		if (!bSubMessageFlag)
			bb.putInt(nMsgID);
		XDR.Translator.Serializer.SaveInt(bb, rankingFactor);
		XDR.Translator.Serializer.SaveInt(bb, rankingPeriod);
		XDR.Translator.Serializer.SaveString(bb, rankingName, "");
		XDR.Translator.Serializer.SaveString(bb, unitTxt, "");
		XDR.Translator.Serializer.SaveString(bb, reserved, "");
		if (bb.position() != aBuffer.length) {
			aResult = new byte[bb.position()];
			System.arraycopy(aBuffer, 0, aResult, 0, bb.position());
		} else
			aResult = aBuffer;
		return aResult;
	}
}
