/*
 * Encodes and decodes an answer carrying an AnsHeader, a long member number, a nickname string, a
 * mapping boolean, a return message and a reserved string, over either a byte array or a stream.
 * The two sizing, two load and two save methods all visit those fields in one fixed order after an
 * optional nMsgID prefix. That order is the wire layout, so a field that is added or moved must
 * change in every one of them. The private sub-message flag decides whether the prefix exists, and
 * it is the only state besides the public fields.
 */
package com.ixrorio.hsp.xdr.hsp13.response;

import XDR.IMessage;
import XDR.Translator.Serializer;
import XDR.XDRException;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;

public class AnsNeoGetDefaultMemberNo implements IMessage
{
	public static final int nMsgID = 61928842;
	public AnsHeader header = new AnsHeader();
	public long defaultMemberNo;
	public String defaultNickname;
	public boolean isMapping;
	public String returnMessage;
	public String reserved;

	private boolean bSubMessageFlag = false;

	public int GetID()
	{
		return nMsgID;
	}

	/**
	 * Sums the per-field sizes that Serializer reports for the current values. GetMaxLength
	 * differs only in using GetStringMaxLength for the three strings, and Save() sizes its scratch
	 * array from that one.
	 */
	public int GetLength() throws XDRException
	{
		int nLength = 0;
		if (!bSubMessageFlag)
			nLength += Serializer.GetIntLength(nMsgID);
		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetLongLength(defaultMemberNo);
		nLength += Serializer.GetStringLength(defaultNickname, "");
		nLength += Serializer.GetBooleanLength(isMapping);
		nLength += Serializer.GetStringLength(returnMessage, "");
		nLength += Serializer.GetStringLength(reserved, "");
		return nLength;
	}

	public int GetMaxLength() throws XDRException
	{
		int nLength = 0;
		if (!bSubMessageFlag)
			nLength += Serializer.GetIntLength(nMsgID);
		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetLongLength(defaultMemberNo);
		nLength += Serializer.GetStringMaxLength(defaultNickname, "");
		nLength += Serializer.GetBooleanLength(isMapping);
		nLength += Serializer.GetStringMaxLength(returnMessage, "");
		nLength += Serializer.GetStringMaxLength(reserved, "");
		return nLength;
	}

	public String GetName()
	{
		return "AnsNeoGetDefaultMemberNo";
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
		// Rejects offsets outside the array before wrapping it; ByteBuffer.position would
		// otherwise throw its own IllegalArgumentException for a negative value.
		if (nOffset >= aBuffer.length || nOffset < 0)
			throw new XDRException(
				"AnsNeoGetDefaultMemberNo.Load() - Invalid value of offset");

		ByteBuffer bb = ByteBuffer.wrap(aBuffer);
		bb.position(nOffset);
		// The ID check runs before any field is assigned, so a mismatch leaves this object
		// unchanged. A failure later on keeps whatever fields were already read.
		if (!bSubMessageFlag)
			if (nMsgID != bb.getInt())
				throw new XDRException(
					"AnsNeoGetDefaultMemberNo.Load() - Invalid message identifier");
		Serializer.LoadMessage(bb, header);
		defaultMemberNo = Serializer.LoadLong(bb);
		defaultNickname = Serializer.LoadString(bb, "");
		isMapping = Serializer.LoadBoolean(bb);
		returnMessage = Serializer.LoadString(bb, "");
		reserved = Serializer.LoadString(bb, "");
		return bb.position() - nOffset;
	}

	public void Load(InputStream ins) throws IOException, XDRException
	{
		DataInputStream dins = new DataInputStream(ins);
		if (!bSubMessageFlag)
			if (nMsgID != dins.readInt())
				throw new XDRException(
					"AnsNeoGetDefaultMemberNo.Load() - Invalid message identifier");
		Serializer.LoadMessage(dins, header);
		defaultMemberNo = Serializer.LoadLong(dins);
		defaultNickname = Serializer.LoadString(dins, "");
		isMapping = Serializer.LoadBoolean(dins);
		returnMessage = Serializer.LoadString(dins, "");
		reserved = Serializer.LoadString(dins, "");
	}

	public void Save(OutputStream outs) throws IOException, XDRException
	{
		DataOutputStream douts = new DataOutputStream(outs);
		if (!bSubMessageFlag)
			douts.writeInt(nMsgID);
		Serializer.SaveMessage(douts, header);
		Serializer.SaveLong(douts, defaultMemberNo);
		Serializer.SaveString(douts, defaultNickname, "");
		Serializer.SaveBoolean(douts, isMapping);
		Serializer.SaveString(douts, returnMessage, "");
		Serializer.SaveString(douts, reserved, "");
	}

	public byte[] Save() throws IOException, XDRException
	{
		// Allocates the maximum size first, then returns only the written prefix when the strings
		// encode shorter than their maximum. For example, a 120-byte allocation with 87 bytes
		// written returns a new 87-byte array.
		byte[] aBuffer = new byte[GetMaxLength()];
		byte[] aResult = null;
		ByteBuffer bb = ByteBuffer.wrap(aBuffer);
		if (!bSubMessageFlag)
			bb.putInt(nMsgID);
		Serializer.SaveMessage(bb, header);
		Serializer.SaveLong(bb, defaultMemberNo);
		Serializer.SaveString(bb, defaultNickname, "");
		Serializer.SaveBoolean(bb, isMapping);
		Serializer.SaveString(bb, returnMessage, "");
		Serializer.SaveString(bb, reserved, "");
		if (bb.position() != aBuffer.length) {
			aResult = new byte[bb.position()];
			System.arraycopy(aBuffer, 0, aResult, 0, bb.position());
		} else
			aResult = aBuffer;
		return aResult;
	}
}
