/*
 * Encodes and decodes a request made of the header, a string, an int, five more strings, a
 * provider string and then two nested messages, with an int identifier first unless the
 * sub-message flag is set. The two length methods size the encoding, the Load overloads fill the
 * public fields from an array or a stream, and the Save overloads emit them, all in one shared
 * field order. In this class oAuthProvider comes before oAuthData, while ReqNeoMappingByOAuth
 * writes oAuthData first, so the two classes do not share a layout even where their fields match.
 * Set the flag the same way before writing and before reading.
 */
package com.ixrorio.hsp.xdr.hsp13.request;

import XDR.IMessage;
import XDR.Translator.Serializer;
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
public class ReqNeoMappingDeviceToIdpId implements IMessage
{
	/**
	 * Written first when the sub-message flag is clear. Both Load overloads compare it with the
	 * first int they read and throw on a mismatch, before any field is assigned.
	 */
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
	/**
	 * LoadMessage fills these instances in place, so a Load never replaces them. Any caller
	 * holding a reference to one sees the newly loaded values.
	 */
	public NeoLoginReqOAuthData oAuthData = new NeoLoginReqOAuthData();
	public NeoLoginReqBiData biData = new NeoLoginReqBiData();

	private boolean bSubMessageFlag = false;

	public int GetID()
	{
		return nMsgID;
	}

	/**
	 * Counts the identifier only when the flag is clear, then each field's actual encoded size in
	 * wire order. It follows the current string values.
	 */
	public int GetLength() throws XDRException
	{
		int nLength = 0;
		if (!bSubMessageFlag)
			nLength += Serializer.GetIntLength(nMsgID);
		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetStringLength(serviceDomain, "");
		nLength += Serializer.GetIntLength(gameNo);
		nLength += Serializer.GetStringLength(machineID, "");
		nLength += Serializer.GetStringLength(mac, "");
		nLength += Serializer.GetStringLength(udid, "");
		nLength += Serializer.GetStringLength(clientID, "");
		nLength += Serializer.GetStringLength(endpoint, "");
		nLength += Serializer.GetStringLength(oAuthProvider, "");
		nLength += Serializer.GetMessageLength(oAuthData);
		nLength += Serializer.GetMessageLength(biData);
		return nLength;
	}

	/**
	 * The nested messages and gameNo add the same amount as in GetLength. Only the six strings
	 * switch to their max sizes, and this upper bound is what Save allocates.
	 */
	public int GetMaxLength() throws XDRException
	{
		int nLength = 0;
		if (!bSubMessageFlag)
			nLength += Serializer.GetIntLength(nMsgID);
		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetStringMaxLength(serviceDomain, "");
		nLength += Serializer.GetIntLength(gameNo);
		nLength += Serializer.GetStringMaxLength(machineID, "");
		nLength += Serializer.GetStringMaxLength(mac, "");
		nLength += Serializer.GetStringMaxLength(udid, "");
		nLength += Serializer.GetStringMaxLength(clientID, "");
		nLength += Serializer.GetStringMaxLength(endpoint, "");
		nLength += Serializer.GetStringMaxLength(oAuthProvider, "");
		nLength += Serializer.GetMessageLength(oAuthData);
		nLength += Serializer.GetMessageLength(biData);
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

	/**
	 * The offset must lie in 0..length-1, so a zero-length array is always rejected. The return
	 * value is the bytes consumed, for example 120 if reading starts at 0 and stops at 120.
	 */
	public int Load(byte aBuffer[], int nOffset) throws IOException, XDRException
	{
		if (nOffset >= aBuffer.length || nOffset < 0)
			throw new XDRException(
				"ReqNeoMappingDeviceToIdpId.Load() - Invalid value of offset");

		// ByteBuffer.wrap starts in big-endian order, the same order DataInputStream.readInt uses.
		// Both Load overloads therefore read the same identifier bytes.
		ByteBuffer bb = ByteBuffer.wrap(aBuffer);
		bb.position(nOffset);
		if (!bSubMessageFlag)
			if (nMsgID != bb.getInt())
				throw new XDRException(
					"ReqNeoMappingDeviceToIdpId.Load() - Invalid message identifier");
		Serializer.LoadMessage(bb, header);
		serviceDomain = Serializer.LoadString(bb, "");
		gameNo = Serializer.LoadInt(bb);
		machineID = Serializer.LoadString(bb, "");
		mac = Serializer.LoadString(bb, "");
		udid = Serializer.LoadString(bb, "");
		clientID = Serializer.LoadString(bb, "");
		endpoint = Serializer.LoadString(bb, "");
		oAuthProvider = Serializer.LoadString(bb, "");
		Serializer.LoadMessage(bb, oAuthData);
		Serializer.LoadMessage(bb, biData);
		return bb.position() - nOffset;
	}

	/**
	 * Unlike the array overload, it takes no offset and returns no byte count. A stream that ends
	 * before the identifier is read makes readInt throw EOFException.
	 */
	public void Load(InputStream ins) throws IOException, XDRException
	{
		DataInputStream dins = new DataInputStream(ins);
		if (!bSubMessageFlag)
			if (nMsgID != dins.readInt())
				throw new XDRException(
					"ReqNeoMappingDeviceToIdpId.Load() - Invalid message identifier");
		Serializer.LoadMessage(dins, header);
		serviceDomain = Serializer.LoadString(dins, "");
		gameNo = Serializer.LoadInt(dins);
		machineID = Serializer.LoadString(dins, "");
		mac = Serializer.LoadString(dins, "");
		udid = Serializer.LoadString(dins, "");
		clientID = Serializer.LoadString(dins, "");
		endpoint = Serializer.LoadString(dins, "");
		oAuthProvider = Serializer.LoadString(dins, "");
		Serializer.LoadMessage(dins, oAuthData);
		Serializer.LoadMessage(dins, biData);
	}

	public void Save(OutputStream outs) throws IOException, XDRException
	{
		DataOutputStream douts = new DataOutputStream(outs);
		if (!bSubMessageFlag)
			douts.writeInt(nMsgID);
		Serializer.SaveMessage(douts, header);
		Serializer.SaveString(douts, serviceDomain, "");
		Serializer.SaveInt(douts, gameNo);
		Serializer.SaveString(douts, machineID, "");
		Serializer.SaveString(douts, mac, "");
		Serializer.SaveString(douts, udid, "");
		Serializer.SaveString(douts, clientID, "");
		Serializer.SaveString(douts, endpoint, "");
		Serializer.SaveString(douts, oAuthProvider, "");
		Serializer.SaveMessage(douts, oAuthData);
		Serializer.SaveMessage(douts, biData);
	}

	/**
	 * Fills a GetMaxLength-sized array and returns a copy cut to the bytes actually written. When
	 * the write filled the array exactly, it returns that array instead.
	 */
	public byte[] Save() throws IOException, XDRException
	{
		byte[] aBuffer = new byte[GetMaxLength()];
		byte[] aResult = null;
		ByteBuffer bb = ByteBuffer.wrap(aBuffer);
		if (!bSubMessageFlag)
			bb.putInt(nMsgID);
		Serializer.SaveMessage(bb, header);
		Serializer.SaveString(bb, serviceDomain, "");
		Serializer.SaveInt(bb, gameNo);
		Serializer.SaveString(bb, machineID, "");
		Serializer.SaveString(bb, mac, "");
		Serializer.SaveString(bb, udid, "");
		Serializer.SaveString(bb, clientID, "");
		Serializer.SaveString(bb, endpoint, "");
		Serializer.SaveString(bb, oAuthProvider, "");
		Serializer.SaveMessage(bb, oAuthData);
		Serializer.SaveMessage(bb, biData);
		if (bb.position() != aBuffer.length) {
			aResult = new byte[bb.position()];
			System.arraycopy(aBuffer, 0, aResult, 0, bb.position());
		} else
			aResult = aBuffer;
		return aResult;
	}
}
