/*
 * Turns a response made of an AnsHeader, a NeoLoginAnsMemberData block and a returnMessage string
 * into bytes and back, through either a byte array with an offset or a stream. Every sizing, load
 * and save method walks the same field order: an optional message ID, then the header, the member
 * data and the string. A change to that order in one method must be copied to all six. The
 * sub-message flag is the only shared state that changes the layout; while it is false, each
 * encoding starts with nMsgID and each decode demands it.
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

public class AnsNeoCheckLoginStatus implements IMessage
{
	public static final int nMsgID = 159985562;
	public AnsHeader header = new AnsHeader();
	public NeoLoginAnsMemberData memberData = new NeoLoginAnsMemberData();
	public String returnMessage;

	/**
	 * Defaults to false, so a new instance writes and expects the leading ID. Writer and reader
	 * must agree on it, or the reader will take the first four header bytes as an ID.
	 */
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
		nLength += Serializer.GetMessageLength(memberData);
		nLength += Serializer.GetStringLength(returnMessage, "");
		return nLength;
	}

	public int GetMaxLength() throws XDRException
	{
		int nLength = 0;
		if (!bSubMessageFlag)
			nLength += Serializer.GetIntLength(nMsgID);
		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetMessageLength(memberData);
		nLength += Serializer.GetStringMaxLength(returnMessage, "");
		return nLength;
	}

	public String GetName()
	{
		return "AnsNeoCheckLoginStatus";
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
		// An empty array always fails here, because offset 0 is not below length 0. An offset
		// equal to the array length is refused too.
		if (nOffset >= aBuffer.length || nOffset < 0)
			throw new XDRException(
				"AnsNeoCheckLoginStatus.Load() - Invalid value of offset");

		ByteBuffer bb = ByteBuffer.wrap(aBuffer);
		bb.position(nOffset);
		if (!bSubMessageFlag)
			if (nMsgID != bb.getInt())
				throw new XDRException(
					"AnsNeoCheckLoginStatus.Load() - Invalid message identifier");
		Serializer.LoadMessage(bb, header);
		Serializer.LoadMessage(bb, memberData);
		returnMessage = Serializer.LoadString(bb, "");
		// Returns the bytes consumed; for example, starting at offset 10 and ending at position 58
		// gives 48. The wrapped buffer spans the whole array, so any bytes after this message are
		// left for the caller.
		return bb.position() - nOffset;
	}

	public void Load(InputStream ins) throws IOException, XDRException
	{
		DataInputStream dins = new DataInputStream(ins);
		if (!bSubMessageFlag)
			if (nMsgID != dins.readInt())
				throw new XDRException(
					"AnsNeoCheckLoginStatus.Load() - Invalid message identifier");
		Serializer.LoadMessage(dins, header);
		Serializer.LoadMessage(dins, memberData);
		returnMessage = Serializer.LoadString(dins, "");
	}

	public void Save(OutputStream outs) throws IOException, XDRException
	{
		DataOutputStream douts = new DataOutputStream(outs);
		if (!bSubMessageFlag)
			douts.writeInt(nMsgID);
		Serializer.SaveMessage(douts, header);
		Serializer.SaveMessage(douts, memberData);
		Serializer.SaveString(douts, returnMessage, "");
	}

	public byte[] Save() throws IOException, XDRException
	{
		byte[] aBuffer = new byte[GetMaxLength()];
		byte[] aResult = null;
		ByteBuffer bb = ByteBuffer.wrap(aBuffer);
		if (!bSubMessageFlag)
			bb.putInt(nMsgID);
		Serializer.SaveMessage(bb, header);
		Serializer.SaveMessage(bb, memberData);
		Serializer.SaveString(bb, returnMessage, "");
		if (bb.position() != aBuffer.length) {
			aResult = new byte[bb.position()];
			System.arraycopy(aBuffer, 0, aResult, 0, bb.position());
		} else
			aResult = aBuffer;
		return aResult;
	}
}
