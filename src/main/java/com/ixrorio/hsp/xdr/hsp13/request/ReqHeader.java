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
 * Header of every request: protocol version, session member, transaction id (bytes 16..23 of a top-level request), game and session ticket.
 */
public class ReqHeader implements XDR.IMessage
{
	public static final int nMsgID = 173032618;
	public int protocolVersion;
	public long memberNo;
	public long transactionId;
	public int gameNo;
	public String ticket;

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
		nLength += XDR.Translator.Serializer.GetIntLength(protocolVersion);
		nLength += XDR.Translator.Serializer.GetLongLength(memberNo);
		nLength += XDR.Translator.Serializer.GetLongLength(transactionId);
		nLength += XDR.Translator.Serializer.GetIntLength(gameNo);
		nLength += XDR.Translator.Serializer.GetStringLength(ticket, "");
		return nLength;
	}

	public int GetMaxLength() throws XDR.XDRException
	{
		int nLength = 0;
		if (!bSubMessageFlag)
			nLength += XDR.Translator.Serializer.GetIntLength(nMsgID);
		nLength += XDR.Translator.Serializer.GetIntLength(protocolVersion);
		nLength += XDR.Translator.Serializer.GetLongLength(memberNo);
		nLength += XDR.Translator.Serializer.GetLongLength(transactionId);
		nLength += XDR.Translator.Serializer.GetIntLength(gameNo);
		nLength += XDR.Translator.Serializer.GetStringMaxLength(ticket, "");
		return nLength;
	}

	public String GetName()
	{
		return "ReqHeader";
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
				"ReqHeader.Load() - Invalid value of offset");

		ByteBuffer bb = ByteBuffer.wrap(aBuffer);
		bb.position(nOffset);
		if (!bSubMessageFlag)
			if (nMsgID != bb.getInt())
				throw new XDR.XDRException(
					"ReqHeader.Load() - Invalid message identifier");
		protocolVersion = XDR.Translator.Serializer.LoadInt(bb);
		memberNo = XDR.Translator.Serializer.LoadLong(bb);
		transactionId = XDR.Translator.Serializer.LoadLong(bb);
		gameNo = XDR.Translator.Serializer.LoadInt(bb);
		ticket = XDR.Translator.Serializer.LoadString(bb, "");
		return bb.position() - nOffset;
	}

	public void Load(InputStream ins) throws IOException, XDRException
	{
		DataInputStream dins = new DataInputStream(ins);
		if (!bSubMessageFlag)
			if (nMsgID != dins.readInt())
				throw new XDR.XDRException(
					"ReqHeader.Load() - Invalid message identifier");
		protocolVersion = XDR.Translator.Serializer.LoadInt(dins);
		memberNo = XDR.Translator.Serializer.LoadLong(dins);
		transactionId = XDR.Translator.Serializer.LoadLong(dins);
		gameNo = XDR.Translator.Serializer.LoadInt(dins);
		ticket = XDR.Translator.Serializer.LoadString(dins, "");
	}

	public void Save(OutputStream outs) throws IOException, XDRException
	{
		DataOutputStream douts = new DataOutputStream(outs);
		if (!bSubMessageFlag)
			douts.writeInt(nMsgID);
		XDR.Translator.Serializer.SaveInt(douts, protocolVersion);
		XDR.Translator.Serializer.SaveLong(douts, memberNo);
		XDR.Translator.Serializer.SaveLong(douts, transactionId);
		XDR.Translator.Serializer.SaveInt(douts, gameNo);
		XDR.Translator.Serializer.SaveString(douts, ticket, "");
	}

	public byte[] Save() throws IOException, XDR.XDRException
	{
		byte[] aBuffer = new byte[GetMaxLength()];
		byte[] aResult = null;
		ByteBuffer bb = ByteBuffer.wrap(aBuffer);
		if (!bSubMessageFlag)
			bb.putInt(nMsgID);
		XDR.Translator.Serializer.SaveInt(bb, protocolVersion);
		XDR.Translator.Serializer.SaveLong(bb, memberNo);
		XDR.Translator.Serializer.SaveLong(bb, transactionId);
		XDR.Translator.Serializer.SaveInt(bb, gameNo);
		XDR.Translator.Serializer.SaveString(bb, ticket, "");
		if (bb.position() != aBuffer.length) {
			aResult = new byte[bb.position()];
			System.arraycopy(aBuffer, 0, aResult, 0, bb.position());
		} else
			aResult = aBuffer;
		return aResult;
	}
}
