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
 * Result of one relation change: member, opponent (decimal member numbers) and the result name, e.g. SUCCESS or ALREADY_MATE.
 */
public class RelationResult implements XDR.IMessage
{
	public static final int nMsgID = 38297594;
	public String memberId;
	public String opponent;
	public String result;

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
		nLength += XDR.Translator.Serializer.GetStringLength(memberId, "");
		nLength += XDR.Translator.Serializer.GetStringLength(opponent, "");
		nLength += XDR.Translator.Serializer.GetStringLength(result, "");
		return nLength;
	}

	public int GetMaxLength() throws XDR.XDRException
	{
		int nLength = 0;
		if (!bSubMessageFlag)
			nLength += XDR.Translator.Serializer.GetIntLength(nMsgID);
		nLength += XDR.Translator.Serializer.GetStringMaxLength(memberId, "");
		nLength += XDR.Translator.Serializer.GetStringMaxLength(opponent, "");
		nLength += XDR.Translator.Serializer.GetStringMaxLength(result, "");
		return nLength;
	}

	public String GetName()
	{
		return "RelationResult";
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
				"RelationResult.Load() - Invalid value of offset");

		ByteBuffer bb = ByteBuffer.wrap(aBuffer);
		bb.position(nOffset);
		if (!bSubMessageFlag)
			if (nMsgID != bb.getInt())
				throw new XDR.XDRException(
					"RelationResult.Load() - Invalid message identifier");
		memberId = XDR.Translator.Serializer.LoadString(bb, "");
		opponent = XDR.Translator.Serializer.LoadString(bb, "");
		result = XDR.Translator.Serializer.LoadString(bb, "");
		return bb.position() - nOffset;
	}

	public void Load(InputStream ins) throws IOException, XDRException
	{
		DataInputStream dins = new DataInputStream(ins);
		if (!bSubMessageFlag)
			if (nMsgID != dins.readInt())
				throw new XDR.XDRException(
					"RelationResult.Load() - Invalid message identifier");
		memberId = XDR.Translator.Serializer.LoadString(dins, "");
		opponent = XDR.Translator.Serializer.LoadString(dins, "");
		result = XDR.Translator.Serializer.LoadString(dins, "");
	}

	public void Save(OutputStream outs) throws IOException, XDRException
	{
		DataOutputStream douts = new DataOutputStream(outs);
		if (!bSubMessageFlag)
			douts.writeInt(nMsgID);
		XDR.Translator.Serializer.SaveString(douts, memberId, "");
		XDR.Translator.Serializer.SaveString(douts, opponent, "");
		XDR.Translator.Serializer.SaveString(douts, result, "");
	}

	public byte[] Save() throws IOException, XDR.XDRException
	{
		byte[] aBuffer = new byte[GetMaxLength()];
		byte[] aResult = null;
		ByteBuffer bb = ByteBuffer.wrap(aBuffer);
		if (!bSubMessageFlag)
			bb.putInt(nMsgID);
		XDR.Translator.Serializer.SaveString(bb, memberId, "");
		XDR.Translator.Serializer.SaveString(bb, opponent, "");
		XDR.Translator.Serializer.SaveString(bb, result, "");
		if (bb.position() != aBuffer.length) {
			aResult = new byte[bb.position()];
			System.arraycopy(aBuffer, 0, aResult, 0, bb.position());
		} else
			aResult = aBuffer;
		return aResult;
	}
}
