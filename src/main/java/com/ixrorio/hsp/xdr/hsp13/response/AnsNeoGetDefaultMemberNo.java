package com.ixrorio.hsp.xdr.hsp13.response;

import XDR.IMessage;
import XDR.XDRException;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;

public class AnsNeoGetDefaultMemberNo implements XDR.IMessage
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

	public int GetLength() throws XDR.XDRException
	{
		int nLength = 0;
		if (!bSubMessageFlag)
			nLength += XDR.Translator.Serializer.GetIntLength(nMsgID);
		nLength += XDR.Translator.Serializer.GetMessageLength(header);
		nLength += XDR.Translator.Serializer.GetLongLength(defaultMemberNo);
		nLength += XDR.Translator.Serializer.GetStringLength(defaultNickname, "");
		nLength += XDR.Translator.Serializer.GetBooleanLength(isMapping);
		nLength += XDR.Translator.Serializer.GetStringLength(returnMessage, "");
		nLength += XDR.Translator.Serializer.GetStringLength(reserved, "");
		return nLength;
	}

	public int GetMaxLength() throws XDR.XDRException
	{
		int nLength = 0;
		if (!bSubMessageFlag)
			nLength += XDR.Translator.Serializer.GetIntLength(nMsgID);
		nLength += XDR.Translator.Serializer.GetMessageLength(header);
		nLength += XDR.Translator.Serializer.GetLongLength(defaultMemberNo);
		nLength += XDR.Translator.Serializer.GetStringMaxLength(defaultNickname, "");
		nLength += XDR.Translator.Serializer.GetBooleanLength(isMapping);
		nLength += XDR.Translator.Serializer.GetStringMaxLength(returnMessage, "");
		nLength += XDR.Translator.Serializer.GetStringMaxLength(reserved, "");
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
		if (nOffset >= aBuffer.length || nOffset < 0)
			throw new XDR.XDRException(
				"AnsNeoGetDefaultMemberNo.Load() - Invalid value of offset");

		ByteBuffer bb = ByteBuffer.wrap(aBuffer);
		bb.position(nOffset);
		if (!bSubMessageFlag)
			if (nMsgID != bb.getInt())
				throw new XDR.XDRException(
					"AnsNeoGetDefaultMemberNo.Load() - Invalid message identifier");
		XDR.Translator.Serializer.LoadMessage(bb, header);
		defaultMemberNo = XDR.Translator.Serializer.LoadLong(bb);
		defaultNickname = XDR.Translator.Serializer.LoadString(bb, "");
		isMapping = XDR.Translator.Serializer.LoadBoolean(bb);
		returnMessage = XDR.Translator.Serializer.LoadString(bb, "");
		reserved = XDR.Translator.Serializer.LoadString(bb, "");
		return bb.position() - nOffset;
	}

	public void Load(InputStream ins) throws IOException, XDRException
	{
		DataInputStream dins = new DataInputStream(ins);
		if (!bSubMessageFlag)
			if (nMsgID != dins.readInt())
				throw new XDR.XDRException(
					"AnsNeoGetDefaultMemberNo.Load() - Invalid message identifier");
		XDR.Translator.Serializer.LoadMessage(dins, header);
		defaultMemberNo = XDR.Translator.Serializer.LoadLong(dins);
		defaultNickname = XDR.Translator.Serializer.LoadString(dins, "");
		isMapping = XDR.Translator.Serializer.LoadBoolean(dins);
		returnMessage = XDR.Translator.Serializer.LoadString(dins, "");
		reserved = XDR.Translator.Serializer.LoadString(dins, "");
	}

	public void Save(OutputStream outs) throws IOException, XDRException
	{
		DataOutputStream douts = new DataOutputStream(outs);
		if (!bSubMessageFlag)
			douts.writeInt(nMsgID);
		XDR.Translator.Serializer.SaveMessage(douts, header);
		XDR.Translator.Serializer.SaveLong(douts, defaultMemberNo);
		XDR.Translator.Serializer.SaveString(douts, defaultNickname, "");
		XDR.Translator.Serializer.SaveBoolean(douts, isMapping);
		XDR.Translator.Serializer.SaveString(douts, returnMessage, "");
		XDR.Translator.Serializer.SaveString(douts, reserved, "");
	}

	public byte[] Save() throws IOException, XDR.XDRException
	{
		byte[] aBuffer = new byte[GetMaxLength()];
		byte[] aResult = null;
		ByteBuffer bb = ByteBuffer.wrap(aBuffer);
		if (!bSubMessageFlag)
			bb.putInt(nMsgID);
		XDR.Translator.Serializer.SaveMessage(bb, header);
		XDR.Translator.Serializer.SaveLong(bb, defaultMemberNo);
		XDR.Translator.Serializer.SaveString(bb, defaultNickname, "");
		XDR.Translator.Serializer.SaveBoolean(bb, isMapping);
		XDR.Translator.Serializer.SaveString(bb, returnMessage, "");
		XDR.Translator.Serializer.SaveString(bb, reserved, "");
		if (bb.position() != aBuffer.length) {
			aResult = new byte[bb.position()];
			System.arraycopy(aBuffer, 0, aResult, 0, bb.position());
		} else
			aResult = aBuffer;
		return aResult;
	}
}
