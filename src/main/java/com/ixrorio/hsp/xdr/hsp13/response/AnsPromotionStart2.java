/*
 * Encodes and decodes a reply of an AnsHeader followed by an int result, using the XDR Serializer
 * over both a ByteBuffer on an array and Data streams. The message ID int opens the message unless
 * bSubMessageFlag is set. It is read and written big-endian on both paths, since ByteBuffer
 * defaults to that order and DataInputStream and DataOutputStream always use it.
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

/**
 * result 0: started; otherwise the promotion was started on the device before.
 */
public class AnsPromotionStart2 implements IMessage
{
	public static final int nMsgID = 103124362;
	public AnsHeader header = new AnsHeader();
	public int result;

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
		nLength += Serializer.GetIntLength(result);
		return nLength;
	}

	/**
	 * There are no string or collection fields, so this sum equals GetLength.
	 */
	public int GetMaxLength() throws XDRException
	{
		int nLength = 0;
		if (!bSubMessageFlag)
			nLength += Serializer.GetIntLength(nMsgID);
		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetIntLength(result);
		return nLength;
	}

	public String GetName()
	{
		return "AnsPromotionStart2";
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
		// Rejects a negative offset or one at or past the end; an empty array is always rejected.
		if (nOffset >= aBuffer.length || nOffset < 0)
			throw new XDRException(
				"AnsPromotionStart2.Load() - Invalid value of offset");

		ByteBuffer bb = ByteBuffer.wrap(aBuffer);
		bb.position(nOffset);
		// With the flag clear, a leading int other than nMsgID aborts before the header is
		// touched, leaving header and result as they were.
		if (!bSubMessageFlag)
			if (nMsgID != bb.getInt())
				throw new XDRException(
					"AnsPromotionStart2.Load() - Invalid message identifier");
		Serializer.LoadMessage(bb, header);
		result = Serializer.LoadInt(bb);
		// Returns how many bytes were consumed from nOffset, not the buffer's end position.
		return bb.position() - nOffset;
	}

	public void Load(InputStream ins) throws IOException, XDRException
	{
		DataInputStream dins = new DataInputStream(ins);
		if (!bSubMessageFlag)
			if (nMsgID != dins.readInt())
				throw new XDRException(
					"AnsPromotionStart2.Load() - Invalid message identifier");
		Serializer.LoadMessage(dins, header);
		result = Serializer.LoadInt(dins);
	}

	public void Save(OutputStream outs) throws IOException, XDRException
	{
		DataOutputStream douts = new DataOutputStream(outs);
		if (!bSubMessageFlag)
			douts.writeInt(nMsgID);
		Serializer.SaveMessage(douts, header);
		Serializer.SaveInt(douts, result);
	}

	public byte[] Save() throws IOException, XDRException
	{
		// The buffer is sized by GetMaxLength; the copy below happens only if fewer bytes were
		// written.
		byte[] aBuffer = new byte[GetMaxLength()];
		byte[] aResult = null;
		ByteBuffer bb = ByteBuffer.wrap(aBuffer);
		if (!bSubMessageFlag)
			bb.putInt(nMsgID);
		Serializer.SaveMessage(bb, header);
		Serializer.SaveInt(bb, result);
		if (bb.position() != aBuffer.length) {
			aResult = new byte[bb.position()];
			System.arraycopy(aBuffer, 0, aResult, 0, bb.position());
		} else
			aResult = aBuffer;
		return aResult;
	}
}
