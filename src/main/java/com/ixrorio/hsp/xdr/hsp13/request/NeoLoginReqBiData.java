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
 * Device and client facts sent with a login request for the login server's statistics.
 */
public class NeoLoginReqBiData implements XDR.IMessage
{
	public static final int nMsgID = 24034634;
	public String gameUUID;
	public String deviceIdentifier;
	public String deviceOS;
	public String deviceModel;
	public String telecom;
	public String gameClientVersion;
	public String marketCode;
	public String hspVersion;
	public String networkingType;
	public String clientIP;
	public String countryCode;
	public int osNo;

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
		nLength += XDR.Translator.Serializer.GetStringLength(gameUUID, "");
		nLength += XDR.Translator.Serializer.GetStringLength(deviceIdentifier, "");
		nLength += XDR.Translator.Serializer.GetStringLength(deviceOS, "");
		nLength += XDR.Translator.Serializer.GetStringLength(deviceModel, "");
		nLength += XDR.Translator.Serializer.GetStringLength(telecom, "");
		nLength += XDR.Translator.Serializer.GetStringLength(gameClientVersion, "");
		nLength += XDR.Translator.Serializer.GetStringLength(marketCode, "");
		nLength += XDR.Translator.Serializer.GetStringLength(hspVersion, "");
		nLength += XDR.Translator.Serializer.GetStringLength(networkingType, "");
		nLength += XDR.Translator.Serializer.GetStringLength(clientIP, "");
		nLength += XDR.Translator.Serializer.GetStringLength(countryCode, "");
		nLength += XDR.Translator.Serializer.GetIntLength(osNo);
		return nLength;
	}

	public int GetMaxLength() throws XDR.XDRException
	{
		int nLength = 0;
		if (!bSubMessageFlag)
			nLength += XDR.Translator.Serializer.GetIntLength(nMsgID);
		nLength += XDR.Translator.Serializer.GetStringMaxLength(gameUUID, "");
		nLength += XDR.Translator.Serializer.GetStringMaxLength(deviceIdentifier, "");
		nLength += XDR.Translator.Serializer.GetStringMaxLength(deviceOS, "");
		nLength += XDR.Translator.Serializer.GetStringMaxLength(deviceModel, "");
		nLength += XDR.Translator.Serializer.GetStringMaxLength(telecom, "");
		nLength += XDR.Translator.Serializer.GetStringMaxLength(gameClientVersion, "");
		nLength += XDR.Translator.Serializer.GetStringMaxLength(marketCode, "");
		nLength += XDR.Translator.Serializer.GetStringMaxLength(hspVersion, "");
		nLength += XDR.Translator.Serializer.GetStringMaxLength(networkingType, "");
		nLength += XDR.Translator.Serializer.GetStringMaxLength(clientIP, "");
		nLength += XDR.Translator.Serializer.GetStringMaxLength(countryCode, "");
		nLength += XDR.Translator.Serializer.GetIntLength(osNo);
		return nLength;
	}

	public String GetName()
	{
		return "NeoLoginReqBiData";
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
				"NeoLoginReqBiData.Load() - Invalid value of offset");

		ByteBuffer bb = ByteBuffer.wrap(aBuffer);
		bb.position(nOffset);
		if (!bSubMessageFlag)
			if (nMsgID != bb.getInt())
				throw new XDR.XDRException(
					"NeoLoginReqBiData.Load() - Invalid message identifier");
		gameUUID = XDR.Translator.Serializer.LoadString(bb, "");
		deviceIdentifier = XDR.Translator.Serializer.LoadString(bb, "");
		deviceOS = XDR.Translator.Serializer.LoadString(bb, "");
		deviceModel = XDR.Translator.Serializer.LoadString(bb, "");
		telecom = XDR.Translator.Serializer.LoadString(bb, "");
		gameClientVersion = XDR.Translator.Serializer.LoadString(bb, "");
		marketCode = XDR.Translator.Serializer.LoadString(bb, "");
		hspVersion = XDR.Translator.Serializer.LoadString(bb, "");
		networkingType = XDR.Translator.Serializer.LoadString(bb, "");
		clientIP = XDR.Translator.Serializer.LoadString(bb, "");
		countryCode = XDR.Translator.Serializer.LoadString(bb, "");
		osNo = XDR.Translator.Serializer.LoadInt(bb);
		return bb.position() - nOffset;
	}

	public void Load(InputStream ins) throws IOException, XDRException
	{
		DataInputStream dins = new DataInputStream(ins);
		if (!bSubMessageFlag)
			if (nMsgID != dins.readInt())
				throw new XDR.XDRException(
					"NeoLoginReqBiData.Load() - Invalid message identifier");
		gameUUID = XDR.Translator.Serializer.LoadString(dins, "");
		deviceIdentifier = XDR.Translator.Serializer.LoadString(dins, "");
		deviceOS = XDR.Translator.Serializer.LoadString(dins, "");
		deviceModel = XDR.Translator.Serializer.LoadString(dins, "");
		telecom = XDR.Translator.Serializer.LoadString(dins, "");
		gameClientVersion = XDR.Translator.Serializer.LoadString(dins, "");
		marketCode = XDR.Translator.Serializer.LoadString(dins, "");
		hspVersion = XDR.Translator.Serializer.LoadString(dins, "");
		networkingType = XDR.Translator.Serializer.LoadString(dins, "");
		clientIP = XDR.Translator.Serializer.LoadString(dins, "");
		countryCode = XDR.Translator.Serializer.LoadString(dins, "");
		osNo = XDR.Translator.Serializer.LoadInt(dins);
	}

	public void Save(OutputStream outs) throws IOException, XDRException
	{
		DataOutputStream douts = new DataOutputStream(outs);
		if (!bSubMessageFlag)
			douts.writeInt(nMsgID);
		XDR.Translator.Serializer.SaveString(douts, gameUUID, "");
		XDR.Translator.Serializer.SaveString(douts, deviceIdentifier, "");
		XDR.Translator.Serializer.SaveString(douts, deviceOS, "");
		XDR.Translator.Serializer.SaveString(douts, deviceModel, "");
		XDR.Translator.Serializer.SaveString(douts, telecom, "");
		XDR.Translator.Serializer.SaveString(douts, gameClientVersion, "");
		XDR.Translator.Serializer.SaveString(douts, marketCode, "");
		XDR.Translator.Serializer.SaveString(douts, hspVersion, "");
		XDR.Translator.Serializer.SaveString(douts, networkingType, "");
		XDR.Translator.Serializer.SaveString(douts, clientIP, "");
		XDR.Translator.Serializer.SaveString(douts, countryCode, "");
		XDR.Translator.Serializer.SaveInt(douts, osNo);
	}

	public byte[] Save() throws IOException, XDR.XDRException
	{
		byte[] aBuffer = new byte[GetMaxLength()];
		byte[] aResult = null;
		ByteBuffer bb = ByteBuffer.wrap(aBuffer);
		if (!bSubMessageFlag)
			bb.putInt(nMsgID);
		XDR.Translator.Serializer.SaveString(bb, gameUUID, "");
		XDR.Translator.Serializer.SaveString(bb, deviceIdentifier, "");
		XDR.Translator.Serializer.SaveString(bb, deviceOS, "");
		XDR.Translator.Serializer.SaveString(bb, deviceModel, "");
		XDR.Translator.Serializer.SaveString(bb, telecom, "");
		XDR.Translator.Serializer.SaveString(bb, gameClientVersion, "");
		XDR.Translator.Serializer.SaveString(bb, marketCode, "");
		XDR.Translator.Serializer.SaveString(bb, hspVersion, "");
		XDR.Translator.Serializer.SaveString(bb, networkingType, "");
		XDR.Translator.Serializer.SaveString(bb, clientIP, "");
		XDR.Translator.Serializer.SaveString(bb, countryCode, "");
		XDR.Translator.Serializer.SaveInt(bb, osNo);
		if (bb.position() != aBuffer.length) {
			aResult = new byte[bb.position()];
			System.arraycopy(aBuffer, 0, aResult, 0, bb.position());
		} else
			aResult = aBuffer;
		return aResult;
	}
}
