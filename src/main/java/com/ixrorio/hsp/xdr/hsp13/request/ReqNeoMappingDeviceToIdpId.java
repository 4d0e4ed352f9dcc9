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
 * Maps the device's member to an identity provider's account.
 */
public class ReqNeoMappingDeviceToIdpId implements XDR.IMessage
{
	public static final int nMsgID = 185712218;
	public ReqHeader header = new ReqHeader();
	public String serviceDomain;
	public int gameNo;
	public String machineID;
	public String mac;
	public String udid;
	public String clientID;
	public String endpoint;
	public String oAuthProvider;
	public NeoLoginReqOAuthData oAuthData = new NeoLoginReqOAuthData();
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
		nLength += XDR.Translator.Serializer.GetIntLength(gameNo);
		nLength += XDR.Translator.Serializer.GetStringLength(machineID, "");
		nLength += XDR.Translator.Serializer.GetStringLength(mac, "");
		nLength += XDR.Translator.Serializer.GetStringLength(udid, "");
		nLength += XDR.Translator.Serializer.GetStringLength(clientID, "");
		nLength += XDR.Translator.Serializer.GetStringLength(endpoint, "");
		nLength += XDR.Translator.Serializer.GetStringLength(oAuthProvider, "");
		nLength += XDR.Translator.Serializer.GetMessageLength(oAuthData);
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
		nLength += XDR.Translator.Serializer.GetIntLength(gameNo);
		nLength += XDR.Translator.Serializer.GetStringMaxLength(machineID, "");
		nLength += XDR.Translator.Serializer.GetStringMaxLength(mac, "");
		nLength += XDR.Translator.Serializer.GetStringMaxLength(udid, "");
		nLength += XDR.Translator.Serializer.GetStringMaxLength(clientID, "");
		nLength += XDR.Translator.Serializer.GetStringMaxLength(endpoint, "");
		nLength += XDR.Translator.Serializer.GetStringMaxLength(oAuthProvider, "");
		nLength += XDR.Translator.Serializer.GetMessageLength(oAuthData);
		nLength += XDR.Translator.Serializer.GetMessageLength(biData);
		return nLength;
	}

	public String GetName()
	{
		return "ReqNeoMappingDeviceToIdpId";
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
				"ReqNeoMappingDeviceToIdpId.Load() - Invalid value of offset");

		ByteBuffer bb = ByteBuffer.wrap(aBuffer);
		bb.position(nOffset);
		if (!bSubMessageFlag)
			if (nMsgID != bb.getInt())
				throw new XDR.XDRException(
					"ReqNeoMappingDeviceToIdpId.Load() - Invalid message identifier");
		XDR.Translator.Serializer.LoadMessage(bb, header);
		serviceDomain = XDR.Translator.Serializer.LoadString(bb, "");
		gameNo = XDR.Translator.Serializer.LoadInt(bb);
		machineID = XDR.Translator.Serializer.LoadString(bb, "");
		mac = XDR.Translator.Serializer.LoadString(bb, "");
		udid = XDR.Translator.Serializer.LoadString(bb, "");
		clientID = XDR.Translator.Serializer.LoadString(bb, "");
		endpoint = XDR.Translator.Serializer.LoadString(bb, "");
		oAuthProvider = XDR.Translator.Serializer.LoadString(bb, "");
		XDR.Translator.Serializer.LoadMessage(bb, oAuthData);
		XDR.Translator.Serializer.LoadMessage(bb, biData);
		return bb.position() - nOffset;
	}

	public void Load(InputStream ins) throws IOException, XDRException
	{
		DataInputStream dins = new DataInputStream(ins);
		if (!bSubMessageFlag)
			if (nMsgID != dins.readInt())
				throw new XDR.XDRException(
					"ReqNeoMappingDeviceToIdpId.Load() - Invalid message identifier");
		XDR.Translator.Serializer.LoadMessage(dins, header);
		serviceDomain = XDR.Translator.Serializer.LoadString(dins, "");
		gameNo = XDR.Translator.Serializer.LoadInt(dins);
		machineID = XDR.Translator.Serializer.LoadString(dins, "");
		mac = XDR.Translator.Serializer.LoadString(dins, "");
		udid = XDR.Translator.Serializer.LoadString(dins, "");
		clientID = XDR.Translator.Serializer.LoadString(dins, "");
		endpoint = XDR.Translator.Serializer.LoadString(dins, "");
		oAuthProvider = XDR.Translator.Serializer.LoadString(dins, "");
		XDR.Translator.Serializer.LoadMessage(dins, oAuthData);
		XDR.Translator.Serializer.LoadMessage(dins, biData);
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
		XDR.Translator.Serializer.SaveString(douts, clientID, "");
		XDR.Translator.Serializer.SaveString(douts, endpoint, "");
		XDR.Translator.Serializer.SaveString(douts, oAuthProvider, "");
		XDR.Translator.Serializer.SaveMessage(douts, oAuthData);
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
		XDR.Translator.Serializer.SaveInt(bb, gameNo);
		XDR.Translator.Serializer.SaveString(bb, machineID, "");
		XDR.Translator.Serializer.SaveString(bb, mac, "");
		XDR.Translator.Serializer.SaveString(bb, udid, "");
		XDR.Translator.Serializer.SaveString(bb, clientID, "");
		XDR.Translator.Serializer.SaveString(bb, endpoint, "");
		XDR.Translator.Serializer.SaveString(bb, oAuthProvider, "");
		XDR.Translator.Serializer.SaveMessage(bb, oAuthData);
		XDR.Translator.Serializer.SaveMessage(bb, biData);
		if (bb.position() != aBuffer.length) {
			aResult = new byte[bb.position()];
			System.arraycopy(aBuffer, 0, aResult, 0, bb.position());
		} else
			aResult = aBuffer;
		return aResult;
	}
}
