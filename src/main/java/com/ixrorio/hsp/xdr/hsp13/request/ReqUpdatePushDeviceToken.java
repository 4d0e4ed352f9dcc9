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
 * Replaces a device's push token by the one the push library issued anew; sent without a session.
 */
public class ReqUpdatePushDeviceToken implements XDR.IMessage
{
	public static final int nMsgID = 195784906;
	public ReqHeader header = new ReqHeader();
	public String oldDeviceToken;
	public String newDeviceToken;
	public String deviceId;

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
		nLength += XDR.Translator.Serializer.GetStringLength(oldDeviceToken, "");
		nLength += XDR.Translator.Serializer.GetStringLength(newDeviceToken, "");
		nLength += XDR.Translator.Serializer.GetStringLength(deviceId, "");
		return nLength;
	}

	public int GetMaxLength() throws XDR.XDRException
	{
		int nLength = 0;
		if (!bSubMessageFlag)
			nLength += XDR.Translator.Serializer.GetIntLength(nMsgID);
		nLength += XDR.Translator.Serializer.GetMessageLength(header);
		nLength += XDR.Translator.Serializer.GetStringMaxLength(oldDeviceToken, "");
		nLength += XDR.Translator.Serializer.GetStringMaxLength(newDeviceToken, "");
		nLength += XDR.Translator.Serializer.GetStringMaxLength(deviceId, "");
		return nLength;
	}

	public String GetName()
	{
		return "ReqUpdatePushDeviceToken";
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
				"ReqUpdatePushDeviceToken.Load() - Invalid value of offset");

		ByteBuffer bb = ByteBuffer.wrap(aBuffer);
		bb.position(nOffset);
		if (!bSubMessageFlag)
			if (nMsgID != bb.getInt())
				throw new XDR.XDRException(
					"ReqUpdatePushDeviceToken.Load() - Invalid message identifier");
		XDR.Translator.Serializer.LoadMessage(bb, header);
		oldDeviceToken = XDR.Translator.Serializer.LoadString(bb, "");
		newDeviceToken = XDR.Translator.Serializer.LoadString(bb, "");
		deviceId = XDR.Translator.Serializer.LoadString(bb, "");
		return bb.position() - nOffset;
	}

	public void Load(InputStream ins) throws IOException, XDRException
	{
		DataInputStream dins = new DataInputStream(ins);
		if (!bSubMessageFlag)
			if (nMsgID != dins.readInt())
				throw new XDR.XDRException(
					"ReqUpdatePushDeviceToken.Load() - Invalid message identifier");
		XDR.Translator.Serializer.LoadMessage(dins, header);
		oldDeviceToken = XDR.Translator.Serializer.LoadString(dins, "");
		newDeviceToken = XDR.Translator.Serializer.LoadString(dins, "");
		deviceId = XDR.Translator.Serializer.LoadString(dins, "");
	}

	public void Save(OutputStream outs) throws IOException, XDRException
	{
		DataOutputStream douts = new DataOutputStream(outs);
		if (!bSubMessageFlag)
			douts.writeInt(nMsgID);
		XDR.Translator.Serializer.SaveMessage(douts, header);
		XDR.Translator.Serializer.SaveString(douts, oldDeviceToken, "");
		XDR.Translator.Serializer.SaveString(douts, newDeviceToken, "");
		XDR.Translator.Serializer.SaveString(douts, deviceId, "");
	}

	public byte[] Save() throws IOException, XDR.XDRException
	{
		byte[] aBuffer = new byte[GetMaxLength()];
		byte[] aResult = null;
		ByteBuffer bb = ByteBuffer.wrap(aBuffer);
		if (!bSubMessageFlag)
			bb.putInt(nMsgID);
		XDR.Translator.Serializer.SaveMessage(bb, header);
		XDR.Translator.Serializer.SaveString(bb, oldDeviceToken, "");
		XDR.Translator.Serializer.SaveString(bb, newDeviceToken, "");
		XDR.Translator.Serializer.SaveString(bb, deviceId, "");
		if (bb.position() != aBuffer.length) {
			aResult = new byte[bb.position()];
			System.arraycopy(aBuffer, 0, aResult, 0, bb.position());
		} else
			aResult = aBuffer;
		return aResult;
	}
}
