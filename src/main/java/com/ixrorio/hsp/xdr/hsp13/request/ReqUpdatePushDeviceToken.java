/*
 * Encodes and decodes a request made of a header followed by three strings, old token, new token
 * and device ID, in that order. Both length methods, both Load methods and both Save methods
 * follow this order and check the private sub-message flag to include or skip the leading message
 * ID. Since the three strings sit side by side with the same type, swapping two of them in one
 * method would still encode without error but swap the values on load.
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
 * Replaces a device's push token by the one the push library issued anew; sent without a session.
 */
public class ReqUpdatePushDeviceToken implements IMessage
{
	/**
	 * First int of the encoding unless the sub-message flag is set; compared on load, and a
	 * mismatch throws before any field changes.
	 */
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

	public int GetLength() throws XDRException
	{
		int nLength = 0;
		if (!bSubMessageFlag)
			nLength += Serializer.GetIntLength(nMsgID);
		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetStringLength(oldDeviceToken, "");
		nLength += Serializer.GetStringLength(newDeviceToken, "");
		nLength += Serializer.GetStringLength(deviceId, "");
		return nLength;
	}

	/**
	 * Each string is sized with GetStringMaxLength; Save() uses the total as its buffer size
	 * before trimming.
	 */
	public int GetMaxLength() throws XDRException
	{
		int nLength = 0;
		if (!bSubMessageFlag)
			nLength += Serializer.GetIntLength(nMsgID);
		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetStringMaxLength(oldDeviceToken, "");
		nLength += Serializer.GetStringMaxLength(newDeviceToken, "");
		nLength += Serializer.GetStringMaxLength(deviceId, "");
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
		// Rejects an offset below 0 or at or after the end of the array.
		if (nOffset >= aBuffer.length || nOffset < 0)
			throw new XDRException(
				"ReqUpdatePushDeviceToken.Load() - Invalid value of offset");

		ByteBuffer bb = ByteBuffer.wrap(aBuffer);
		bb.position(nOffset);
		if (!bSubMessageFlag)
			if (nMsgID != bb.getInt())
				throw new XDRException(
					"ReqUpdatePushDeviceToken.Load() - Invalid message identifier");
		// The header is loaded into the existing header object, then each string field is replaced
		// in turn.
		Serializer.LoadMessage(bb, header);
		oldDeviceToken = Serializer.LoadString(bb, "");
		newDeviceToken = Serializer.LoadString(bb, "");
		deviceId = Serializer.LoadString(bb, "");
		// Returns the bytes consumed from the offset, so a caller can continue after this message.
		return bb.position() - nOffset;
	}

	public void Load(InputStream ins) throws IOException, XDRException
	{
		DataInputStream dins = new DataInputStream(ins);
		if (!bSubMessageFlag)
			if (nMsgID != dins.readInt())
				throw new XDRException(
					"ReqUpdatePushDeviceToken.Load() - Invalid message identifier");
		Serializer.LoadMessage(dins, header);
		oldDeviceToken = Serializer.LoadString(dins, "");
		newDeviceToken = Serializer.LoadString(dins, "");
		deviceId = Serializer.LoadString(dins, "");
	}

	public void Save(OutputStream outs) throws IOException, XDRException
	{
		DataOutputStream douts = new DataOutputStream(outs);
		if (!bSubMessageFlag)
			douts.writeInt(nMsgID);
		Serializer.SaveMessage(douts, header);
		Serializer.SaveString(douts, oldDeviceToken, "");
		Serializer.SaveString(douts, newDeviceToken, "");
		Serializer.SaveString(douts, deviceId, "");
	}

	public byte[] Save() throws IOException, XDRException
	{
		// Allocated at the upper bound so the writes below fit, then cut down to the used length.
		byte[] aBuffer = new byte[GetMaxLength()];
		byte[] aResult = null;
		ByteBuffer bb = ByteBuffer.wrap(aBuffer);
		if (!bSubMessageFlag)
			bb.putInt(nMsgID);
		Serializer.SaveMessage(bb, header);
		Serializer.SaveString(bb, oldDeviceToken, "");
		Serializer.SaveString(bb, newDeviceToken, "");
		Serializer.SaveString(bb, deviceId, "");
		if (bb.position() != aBuffer.length) {
			aResult = new byte[bb.position()];
			System.arraycopy(aBuffer, 0, aResult, 0, bb.position());
		} else
			aResult = aBuffer;
		return aResult;
	}
}
