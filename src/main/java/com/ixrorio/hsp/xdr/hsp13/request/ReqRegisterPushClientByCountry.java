/*
 * Encodes and decodes a request made of an optional int identifier, the nested header, a long
 * member number, two ints and four strings. The length methods, both Load overloads and both Save
 * overloads share this field order, and changing it in one breaks the others. The sub-message flag
 * decides whether the identifier is present, so it must match on the writing and reading sides.
 * Load fills the header in place and assigns every other field.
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
 * Registers a device's push token for a member of a game (osNo 2: Android), with the device's country and language.
 */
public class ReqRegisterPushClientByCountry implements IMessage
{
	/**
	 * Leading int of the encoding unless the flag is set. Both Load overloads throw on a mismatch
	 * before assigning any field.
	 */
	public static final int nMsgID = 201003818;
	public ReqHeader header = new ReqHeader();
	public long memberNo;
	public int gameNo;
	public int osNo;
	public String deviceToken;
	public String deviceId;
	public String countryCode;
	public String languageCode;

	private boolean bSubMessageFlag = false;

	public int GetID()
	{
		return nMsgID;
	}

	/**
	 * Adds the identifier when the flag is clear, the header, three fixed-size numbers and the
	 * current sizes of the four strings.
	 */
	public int GetLength() throws XDRException
	{
		int nLength = 0;
		if (!bSubMessageFlag)
			nLength += Serializer.GetIntLength(nMsgID);
		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetLongLength(memberNo);
		nLength += Serializer.GetIntLength(gameNo);
		nLength += Serializer.GetIntLength(osNo);
		nLength += Serializer.GetStringLength(deviceToken, "");
		nLength += Serializer.GetStringLength(deviceId, "");
		nLength += Serializer.GetStringLength(countryCode, "");
		nLength += Serializer.GetStringLength(languageCode, "");
		return nLength;
	}

	/**
	 * The four strings use their max sizes and everything else matches GetLength. Save relies on
	 * this bound to size its array.
	 */
	public int GetMaxLength() throws XDRException
	{
		int nLength = 0;
		if (!bSubMessageFlag)
			nLength += Serializer.GetIntLength(nMsgID);
		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetLongLength(memberNo);
		nLength += Serializer.GetIntLength(gameNo);
		nLength += Serializer.GetIntLength(osNo);
		nLength += Serializer.GetStringMaxLength(deviceToken, "");
		nLength += Serializer.GetStringMaxLength(deviceId, "");
		nLength += Serializer.GetStringMaxLength(countryCode, "");
		nLength += Serializer.GetStringMaxLength(languageCode, "");
		return nLength;
	}

	public String GetName()
	{
		return "ReqRegisterPushClientByCountry";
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
	 * Checks that nOffset lies inside the array before reading. It returns the bytes consumed, so
	 * starting at 4 and stopping at 90 gives 86. A failure part-way through leaves the fields read
	 * so far already overwritten.
	 */
	public int Load(byte aBuffer[], int nOffset) throws IOException, XDRException
	{
		if (nOffset >= aBuffer.length || nOffset < 0)
			throw new XDRException(
				"ReqRegisterPushClientByCountry.Load() - Invalid value of offset");

		ByteBuffer bb = ByteBuffer.wrap(aBuffer);
		bb.position(nOffset);
		if (!bSubMessageFlag)
			if (nMsgID != bb.getInt())
				throw new XDRException(
					"ReqRegisterPushClientByCountry.Load() - Invalid message identifier");
		Serializer.LoadMessage(bb, header);
		memberNo = Serializer.LoadLong(bb);
		gameNo = Serializer.LoadInt(bb);
		osNo = Serializer.LoadInt(bb);
		deviceToken = Serializer.LoadString(bb, "");
		deviceId = Serializer.LoadString(bb, "");
		countryCode = Serializer.LoadString(bb, "");
		languageCode = Serializer.LoadString(bb, "");
		return bb.position() - nOffset;
	}

	/**
	 * Same field order as the array overload, read straight from the stream. There is no offset
	 * check and no count returned.
	 */
	public void Load(InputStream ins) throws IOException, XDRException
	{
		DataInputStream dins = new DataInputStream(ins);
		if (!bSubMessageFlag)
			if (nMsgID != dins.readInt())
				throw new XDRException(
					"ReqRegisterPushClientByCountry.Load() - Invalid message identifier");
		Serializer.LoadMessage(dins, header);
		memberNo = Serializer.LoadLong(dins);
		gameNo = Serializer.LoadInt(dins);
		osNo = Serializer.LoadInt(dins);
		deviceToken = Serializer.LoadString(dins, "");
		deviceId = Serializer.LoadString(dins, "");
		countryCode = Serializer.LoadString(dins, "");
		languageCode = Serializer.LoadString(dins, "");
	}

	public void Save(OutputStream outs) throws IOException, XDRException
	{
		DataOutputStream douts = new DataOutputStream(outs);
		if (!bSubMessageFlag)
			douts.writeInt(nMsgID);
		Serializer.SaveMessage(douts, header);
		Serializer.SaveLong(douts, memberNo);
		Serializer.SaveInt(douts, gameNo);
		Serializer.SaveInt(douts, osNo);
		Serializer.SaveString(douts, deviceToken, "");
		Serializer.SaveString(douts, deviceId, "");
		Serializer.SaveString(douts, countryCode, "");
		Serializer.SaveString(douts, languageCode, "");
	}

	/**
	 * Writes into a GetMaxLength-sized array and returns either that array, when it is exactly
	 * full, or a copy holding only the written bytes.
	 */
	public byte[] Save() throws IOException, XDRException
	{
		byte[] aBuffer = new byte[GetMaxLength()];
		byte[] aResult = null;
		ByteBuffer bb = ByteBuffer.wrap(aBuffer);
		if (!bSubMessageFlag)
			bb.putInt(nMsgID);
		Serializer.SaveMessage(bb, header);
		Serializer.SaveLong(bb, memberNo);
		Serializer.SaveInt(bb, gameNo);
		Serializer.SaveInt(bb, osNo);
		Serializer.SaveString(bb, deviceToken, "");
		Serializer.SaveString(bb, deviceId, "");
		Serializer.SaveString(bb, countryCode, "");
		Serializer.SaveString(bb, languageCode, "");
		if (bb.position() != aBuffer.length) {
			aResult = new byte[bb.position()];
			System.arraycopy(aBuffer, 0, aResult, 0, bb.position());
		} else
			aResult = aBuffer;
		return aResult;
	}
}
