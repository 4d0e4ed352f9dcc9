/*
 * Serializes a flat record of device, client and network strings plus one int for the XDR wire
 * format. Every path writes or reads the same sequence: an int message id unless the sub-message
 * flag is set, then the eleven strings in declaration order, then osNo. GetLength and GetMaxLength
 * size that sequence, Save() allocates from the max, and the two Load overloads read it back from
 * a byte array or a stream.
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
 * Device and client facts sent with a login request for the login server's statistics.
 */
public class NeoLoginReqBiData implements IMessage
{
	/**
	 * Written first and checked first on load; a record whose first int differs is rejected by
	 * either Load before any field is read.
	 */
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

	/**
	 * When true the id is neither counted, written nor expected, so writer and reader must agree
	 * on this flag or every field after it shifts by the id's bytes.
	 */
	private boolean bSubMessageFlag = false;

	public int GetID()
	{
		return nMsgID;
	}

	/**
	 * Sum of each field's encoded size as Serializer reports it, in the order Save writes them; a
	 * new field must be added here, in GetMaxLength, both Loads and both Saves together.
	 */
	public int GetLength() throws XDRException
	{
		int nLength = 0;
		if (!bSubMessageFlag)
			nLength += Serializer.GetIntLength(nMsgID);
		nLength += Serializer.GetStringLength(gameUUID, "");
		nLength += Serializer.GetStringLength(deviceIdentifier, "");
		nLength += Serializer.GetStringLength(deviceOS, "");
		nLength += Serializer.GetStringLength(deviceModel, "");
		nLength += Serializer.GetStringLength(telecom, "");
		nLength += Serializer.GetStringLength(gameClientVersion, "");
		nLength += Serializer.GetStringLength(marketCode, "");
		nLength += Serializer.GetStringLength(hspVersion, "");
		nLength += Serializer.GetStringLength(networkingType, "");
		nLength += Serializer.GetStringLength(clientIP, "");
		nLength += Serializer.GetStringLength(countryCode, "");
		nLength += Serializer.GetIntLength(osNo);
		return nLength;
	}

	/**
	 * Upper bound that sizes Save()'s buffer; only the strings use a max measure, while the id and
	 * osNo count the same as in GetLength.
	 */
	public int GetMaxLength() throws XDRException
	{
		int nLength = 0;
		if (!bSubMessageFlag)
			nLength += Serializer.GetIntLength(nMsgID);
		nLength += Serializer.GetStringMaxLength(gameUUID, "");
		nLength += Serializer.GetStringMaxLength(deviceIdentifier, "");
		nLength += Serializer.GetStringMaxLength(deviceOS, "");
		nLength += Serializer.GetStringMaxLength(deviceModel, "");
		nLength += Serializer.GetStringMaxLength(telecom, "");
		nLength += Serializer.GetStringMaxLength(gameClientVersion, "");
		nLength += Serializer.GetStringMaxLength(marketCode, "");
		nLength += Serializer.GetStringMaxLength(hspVersion, "");
		nLength += Serializer.GetStringMaxLength(networkingType, "");
		nLength += Serializer.GetStringMaxLength(clientIP, "");
		nLength += Serializer.GetStringMaxLength(countryCode, "");
		nLength += Serializer.GetIntLength(osNo);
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
		// The offset must point inside the array; an empty array is always rejected because 0 >=
		// 0.
		if (nOffset >= aBuffer.length || nOffset < 0)
			throw new XDRException(
				"NeoLoginReqBiData.Load() - Invalid value of offset");

		// ByteBuffer.wrap starts big-endian, matching DataInputStream and DataOutputStream, so
		// arrays and streams share one byte order.
		ByteBuffer bb = ByteBuffer.wrap(aBuffer);
		bb.position(nOffset);
		if (!bSubMessageFlag)
			if (nMsgID != bb.getInt())
				throw new XDRException(
					"NeoLoginReqBiData.Load() - Invalid message identifier");
		gameUUID = Serializer.LoadString(bb, "");
		deviceIdentifier = Serializer.LoadString(bb, "");
		deviceOS = Serializer.LoadString(bb, "");
		deviceModel = Serializer.LoadString(bb, "");
		telecom = Serializer.LoadString(bb, "");
		gameClientVersion = Serializer.LoadString(bb, "");
		marketCode = Serializer.LoadString(bb, "");
		hspVersion = Serializer.LoadString(bb, "");
		networkingType = Serializer.LoadString(bb, "");
		clientIP = Serializer.LoadString(bb, "");
		countryCode = Serializer.LoadString(bb, "");
		osNo = Serializer.LoadInt(bb);
		// Bytes consumed from nOffset, letting a caller move on to whatever follows in the same
		// array.
		return bb.position() - nOffset;
	}

	/**
	 * Same field order as the array overload, but nothing is returned and there is no offset
	 * check; readInt throws EOFException if the stream ends before the id.
	 */
	public void Load(InputStream ins) throws IOException, XDRException
	{
		DataInputStream dins = new DataInputStream(ins);
		if (!bSubMessageFlag)
			if (nMsgID != dins.readInt())
				throw new XDRException(
					"NeoLoginReqBiData.Load() - Invalid message identifier");
		gameUUID = Serializer.LoadString(dins, "");
		deviceIdentifier = Serializer.LoadString(dins, "");
		deviceOS = Serializer.LoadString(dins, "");
		deviceModel = Serializer.LoadString(dins, "");
		telecom = Serializer.LoadString(dins, "");
		gameClientVersion = Serializer.LoadString(dins, "");
		marketCode = Serializer.LoadString(dins, "");
		hspVersion = Serializer.LoadString(dins, "");
		networkingType = Serializer.LoadString(dins, "");
		clientIP = Serializer.LoadString(dins, "");
		countryCode = Serializer.LoadString(dins, "");
		osNo = Serializer.LoadInt(dins);
	}

	/**
	 * DataOutputStream keeps no buffer of its own, so outs receives each field as it is written;
	 * the stream is left open for the caller.
	 */
	public void Save(OutputStream outs) throws IOException, XDRException
	{
		DataOutputStream douts = new DataOutputStream(outs);
		if (!bSubMessageFlag)
			douts.writeInt(nMsgID);
		Serializer.SaveString(douts, gameUUID, "");
		Serializer.SaveString(douts, deviceIdentifier, "");
		Serializer.SaveString(douts, deviceOS, "");
		Serializer.SaveString(douts, deviceModel, "");
		Serializer.SaveString(douts, telecom, "");
		Serializer.SaveString(douts, gameClientVersion, "");
		Serializer.SaveString(douts, marketCode, "");
		Serializer.SaveString(douts, hspVersion, "");
		Serializer.SaveString(douts, networkingType, "");
		Serializer.SaveString(douts, clientIP, "");
		Serializer.SaveString(douts, countryCode, "");
		Serializer.SaveInt(douts, osNo);
	}

	public byte[] Save() throws IOException, XDRException
	{
		// Allocated at the maximum size so that every field GetMaxLength bounds fits before
		// trimming.
		byte[] aBuffer = new byte[GetMaxLength()];
		byte[] aResult = null;
		ByteBuffer bb = ByteBuffer.wrap(aBuffer);
		if (!bSubMessageFlag)
			bb.putInt(nMsgID);
		Serializer.SaveString(bb, gameUUID, "");
		Serializer.SaveString(bb, deviceIdentifier, "");
		Serializer.SaveString(bb, deviceOS, "");
		Serializer.SaveString(bb, deviceModel, "");
		Serializer.SaveString(bb, telecom, "");
		Serializer.SaveString(bb, gameClientVersion, "");
		Serializer.SaveString(bb, marketCode, "");
		Serializer.SaveString(bb, hspVersion, "");
		Serializer.SaveString(bb, networkingType, "");
		Serializer.SaveString(bb, clientIP, "");
		Serializer.SaveString(bb, countryCode, "");
		Serializer.SaveInt(bb, osNo);
		// Trims to the bytes actually written: with a 120-byte buffer and position 97 the result
		// is a new 97-byte array; when they match, the buffer itself is returned.
		if (bb.position() != aBuffer.length) {
			aResult = new byte[bb.position()];
			System.arraycopy(aBuffer, 0, aResult, 0, bb.position());
		} else
			aResult = aBuffer;
		return aResult;
	}
}
