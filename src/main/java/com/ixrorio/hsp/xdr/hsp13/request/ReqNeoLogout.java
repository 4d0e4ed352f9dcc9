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
 * Ends the session of the token.
 */
public class ReqNeoLogout implements XDR.IMessage
{
	public static final int nMsgID = 162323914;
	public ReqHeader header = new ReqHeader();
	public String serviceDomain;
	public String clientID;
	public String token;
	public NeoLoginReqBiData biData = new NeoLoginReqBiData();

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
		nLength += XDR.Translator.Serializer.GetStringLength(serviceDomain, "");
		nLength += XDR.Translator.Serializer.GetStringLength(clientID, "");
		nLength += XDR.Translator.Serializer.GetStringLength(token, "");
		nLength += XDR.Translator.Serializer.GetMessageLength(biData);
		return nLength;
	}

	public int GetMaxLength() throws XDR.XDRException
	{
		int nLength = 0;
		if (!bSubMessageFlag)
			nLength += XDR.Translator.Serializer.GetIntLength(nMsgID);
		nLength += XDR.Translator.Serializer.GetMessageLength(header);
		nLength += XDR.Translator.Serializer.GetStringMaxLength(serviceDomain, "");
		nLength += XDR.Translator.Serializer.GetStringMaxLength(clientID, "");
		nLength += XDR.Translator.Serializer.GetStringMaxLength(token, "");
		nLength += XDR.Translator.Serializer.GetMessageLength(biData);
		return nLength;
	}

	public String GetName()
	{
		return "ReqNeoLogout";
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
				"ReqNeoLogout.Load() - Invalid value of offset");

		ByteBuffer bb = ByteBuffer.wrap(aBuffer);
		bb.position(nOffset);
		if (!bSubMessageFlag)
			if (nMsgID != bb.getInt())
				throw new XDR.XDRException(
					"ReqNeoLogout.Load() - Invalid message identifier");
		XDR.Translator.Serializer.LoadMessage(bb, header);
		serviceDomain = XDR.Translator.Serializer.LoadString(bb, "");
		clientID = XDR.Translator.Serializer.LoadString(bb, "");
		token = XDR.Translator.Serializer.LoadString(bb, "");
		XDR.Translator.Serializer.LoadMessage(bb, biData);
		return bb.position() - nOffset;
	}

	public void Load(InputStream ins) throws IOException, XDRException
	{
		DataInputStream dins = new DataInputStream(ins);
		if (!bSubMessageFlag)
			if (nMsgID != dins.readInt())
				throw new XDR.XDRException(
					"ReqNeoLogout.Load() - Invalid message identifier");
		XDR.Translator.Serializer.LoadMessage(dins, header);
		serviceDomain = XDR.Translator.Serializer.LoadString(dins, "");
		clientID = XDR.Translator.Serializer.LoadString(dins, "");
		token = XDR.Translator.Serializer.LoadString(dins, "");
		XDR.Translator.Serializer.LoadMessage(dins, biData);
	}

	public void Save(OutputStream outs) throws IOException, XDRException
	{
		DataOutputStream douts = new DataOutputStream(outs);
		if (!bSubMessageFlag)
			douts.writeInt(nMsgID);
		XDR.Translator.Serializer.SaveMessage(douts, header);
		XDR.Translator.Serializer.SaveString(douts, serviceDomain, "");
		XDR.Translator.Serializer.SaveString(douts, clientID, "");
		XDR.Translator.Serializer.SaveString(douts, token, "");
		XDR.Translator.Serializer.SaveMessage(douts, biData);
	}

	public byte[] Save() throws IOException, XDR.XDRException
	{
		byte[] aBuffer = new byte[GetMaxLength()];
		byte[] aResult = null;
		ByteBuffer bb = ByteBuffer.wrap(aBuffer);
		if (!bSubMessageFlag)
			bb.putInt(nMsgID);
		XDR.Translator.Serializer.SaveMessage(bb, header);
		XDR.Translator.Serializer.SaveString(bb, serviceDomain, "");
		XDR.Translator.Serializer.SaveString(bb, clientID, "");
		XDR.Translator.Serializer.SaveString(bb, token, "");
		XDR.Translator.Serializer.SaveMessage(bb, biData);
		if (bb.position() != aBuffer.length) {
			aResult = new byte[bb.position()];
			System.arraycopy(aBuffer, 0, aResult, 0, bb.position());
		} else
			aResult = aBuffer;
		return aResult;
	}
}
