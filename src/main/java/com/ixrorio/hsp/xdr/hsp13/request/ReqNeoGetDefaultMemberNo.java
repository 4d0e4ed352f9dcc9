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
 * The member number a device had before it logged in with an account.
 */
public class ReqNeoGetDefaultMemberNo implements XDR.IMessage
{
	public static final int nMsgID = 69643626;
	public ReqHeader header = new ReqHeader();
	public String serviceDomain;
	public int gameNo;
	public String machineID;
	public String mac;
	public String udid;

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
		nLength += XDR.Translator.Serializer.GetIntLength(gameNo);
		nLength += XDR.Translator.Serializer.GetStringLength(machineID, "");
		nLength += XDR.Translator.Serializer.GetStringLength(mac, "");
		nLength += XDR.Translator.Serializer.GetStringLength(udid, "");
		return nLength;
	}

	public int GetMaxLength() throws XDR.XDRException
	{
		int nLength = 0;
		if (!bSubMessageFlag)
			nLength += XDR.Translator.Serializer.GetIntLength(nMsgID);
		nLength += XDR.Translator.Serializer.GetMessageLength(header);
		nLength += XDR.Translator.Serializer.GetStringMaxLength(serviceDomain, "");
		nLength += XDR.Translator.Serializer.GetIntLength(gameNo);
		nLength += XDR.Translator.Serializer.GetStringMaxLength(machineID, "");
		nLength += XDR.Translator.Serializer.GetStringMaxLength(mac, "");
		nLength += XDR.Translator.Serializer.GetStringMaxLength(udid, "");
		return nLength;
	}

	public String GetName()
	{
		return "ReqNeoGetDefaultMemberNo";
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
				"ReqNeoGetDefaultMemberNo.Load() - Invalid value of offset");

		ByteBuffer bb = ByteBuffer.wrap(aBuffer);
		bb.position(nOffset);
		if (!bSubMessageFlag)
			if (nMsgID != bb.getInt())
				throw new XDR.XDRException(
					"ReqNeoGetDefaultMemberNo.Load() - Invalid message identifier");
		XDR.Translator.Serializer.LoadMessage(bb, header);
		serviceDomain = XDR.Translator.Serializer.LoadString(bb, "");
		gameNo = XDR.Translator.Serializer.LoadInt(bb);
		machineID = XDR.Translator.Serializer.LoadString(bb, "");
		mac = XDR.Translator.Serializer.LoadString(bb, "");
		udid = XDR.Translator.Serializer.LoadString(bb, "");
		return bb.position() - nOffset;
	}

	public void Load(InputStream ins) throws IOException, XDRException
	{
		DataInputStream dins = new DataInputStream(ins);
		if (!bSubMessageFlag)
			if (nMsgID != dins.readInt())
				throw new XDR.XDRException(
					"ReqNeoGetDefaultMemberNo.Load() - Invalid message identifier");
		XDR.Translator.Serializer.LoadMessage(dins, header);
		serviceDomain = XDR.Translator.Serializer.LoadString(dins, "");
		gameNo = XDR.Translator.Serializer.LoadInt(dins);
		machineID = XDR.Translator.Serializer.LoadString(dins, "");
		mac = XDR.Translator.Serializer.LoadString(dins, "");
		udid = XDR.Translator.Serializer.LoadString(dins, "");
	}

	public void Save(OutputStream outs) throws IOException, XDRException
	{
		DataOutputStream douts = new DataOutputStream(outs);
		if (!bSubMessageFlag)
			douts.writeInt(nMsgID);
		XDR.Translator.Serializer.SaveMessage(douts, header);
		XDR.Translator.Serializer.SaveString(douts, serviceDomain, "");
		XDR.Translator.Serializer.SaveInt(douts, gameNo);
		XDR.Translator.Serializer.SaveString(douts, machineID, "");
		XDR.Translator.Serializer.SaveString(douts, mac, "");
		XDR.Translator.Serializer.SaveString(douts, udid, "");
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
		XDR.Translator.Serializer.SaveInt(bb, gameNo);
		XDR.Translator.Serializer.SaveString(bb, machineID, "");
		XDR.Translator.Serializer.SaveString(bb, mac, "");
		XDR.Translator.Serializer.SaveString(bb, udid, "");
		if (bb.position() != aBuffer.length) {
			aResult = new byte[bb.position()];
			System.arraycopy(aBuffer, 0, aResult, 0, bb.position());
		} else
			aResult = aBuffer;
		return aResult;
	}
}
