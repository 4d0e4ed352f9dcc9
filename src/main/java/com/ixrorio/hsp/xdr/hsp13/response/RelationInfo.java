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
 * One relation of a member with an opponent.
 */
public class RelationInfo implements XDR.IMessage
{
	public static final int nMsgID = 200188250;
	public String groupId;
	public String memberId;
	public String opponent;
	public String relationCode;
	public long socialPoint;
	public String extraData;
	public String regDate;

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
		nLength += XDR.Translator.Serializer.GetStringLength(groupId, "");
		nLength += XDR.Translator.Serializer.GetStringLength(memberId, "");
		nLength += XDR.Translator.Serializer.GetStringLength(opponent, "");
		nLength += XDR.Translator.Serializer.GetStringLength(relationCode, "");
		nLength += XDR.Translator.Serializer.GetLongLength(socialPoint);
		nLength += XDR.Translator.Serializer.GetStringLength(extraData, "");
		nLength += XDR.Translator.Serializer.GetStringLength(regDate, "");
		return nLength;
	}

	public int GetMaxLength() throws XDR.XDRException
	{
		int nLength = 0;
		if (!bSubMessageFlag)
			nLength += XDR.Translator.Serializer.GetIntLength(nMsgID);
		nLength += XDR.Translator.Serializer.GetStringMaxLength(groupId, "");
		nLength += XDR.Translator.Serializer.GetStringMaxLength(memberId, "");
		nLength += XDR.Translator.Serializer.GetStringMaxLength(opponent, "");
		nLength += XDR.Translator.Serializer.GetStringMaxLength(relationCode, "");
		nLength += XDR.Translator.Serializer.GetLongLength(socialPoint);
		nLength += XDR.Translator.Serializer.GetStringMaxLength(extraData, "");
		nLength += XDR.Translator.Serializer.GetStringMaxLength(regDate, "");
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
		if (nOffset >= aBuffer.length || nOffset < 0)
			throw new XDR.XDRException(
				"RelationInfo.Load() - Invalid value of offset");

		ByteBuffer bb = ByteBuffer.wrap(aBuffer);
		bb.position(nOffset);
		if (!bSubMessageFlag)
			if (nMsgID != bb.getInt())
				throw new XDR.XDRException(
					"RelationInfo.Load() - Invalid message identifier");
		groupId = XDR.Translator.Serializer.LoadString(bb, "");
		memberId = XDR.Translator.Serializer.LoadString(bb, "");
		opponent = XDR.Translator.Serializer.LoadString(bb, "");
		relationCode = XDR.Translator.Serializer.LoadString(bb, "");
		socialPoint = XDR.Translator.Serializer.LoadLong(bb);
		extraData = XDR.Translator.Serializer.LoadString(bb, "");
		regDate = XDR.Translator.Serializer.LoadString(bb, "");
		return bb.position() - nOffset;
	}

	public void Load(InputStream ins) throws IOException, XDRException
	{
		DataInputStream dins = new DataInputStream(ins);
		if (!bSubMessageFlag)
			if (nMsgID != dins.readInt())
				throw new XDR.XDRException(
					"RelationInfo.Load() - Invalid message identifier");
		groupId = XDR.Translator.Serializer.LoadString(dins, "");
		memberId = XDR.Translator.Serializer.LoadString(dins, "");
		opponent = XDR.Translator.Serializer.LoadString(dins, "");
		relationCode = XDR.Translator.Serializer.LoadString(dins, "");
		socialPoint = XDR.Translator.Serializer.LoadLong(dins);
		extraData = XDR.Translator.Serializer.LoadString(dins, "");
		regDate = XDR.Translator.Serializer.LoadString(dins, "");
	}

	public void Save(OutputStream outs) throws IOException, XDRException
	{
		DataOutputStream douts = new DataOutputStream(outs);
		if (!bSubMessageFlag)
			douts.writeInt(nMsgID);
		XDR.Translator.Serializer.SaveString(douts, groupId, "");
		XDR.Translator.Serializer.SaveString(douts, memberId, "");
		XDR.Translator.Serializer.SaveString(douts, opponent, "");
		XDR.Translator.Serializer.SaveString(douts, relationCode, "");
		XDR.Translator.Serializer.SaveLong(douts, socialPoint);
		XDR.Translator.Serializer.SaveString(douts, extraData, "");
		XDR.Translator.Serializer.SaveString(douts, regDate, "");
	}

	public byte[] Save() throws IOException, XDR.XDRException
	{
		byte[] aBuffer = new byte[GetMaxLength()];
		byte[] aResult = null;
		ByteBuffer bb = ByteBuffer.wrap(aBuffer);
		if (!bSubMessageFlag)
			bb.putInt(nMsgID);
		XDR.Translator.Serializer.SaveString(bb, groupId, "");
		XDR.Translator.Serializer.SaveString(bb, memberId, "");
		XDR.Translator.Serializer.SaveString(bb, opponent, "");
		XDR.Translator.Serializer.SaveString(bb, relationCode, "");
		XDR.Translator.Serializer.SaveLong(bb, socialPoint);
		XDR.Translator.Serializer.SaveString(bb, extraData, "");
		XDR.Translator.Serializer.SaveString(bb, regDate, "");
		if (bb.position() != aBuffer.length) {
			aResult = new byte[bb.position()];
			System.arraycopy(aBuffer, 0, aResult, 0, bb.position());
		} else
			aResult = aBuffer;
		return aResult;
	}
}
