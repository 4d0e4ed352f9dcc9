/*
 * Holds the transaction id and status carried by every answer, and reads and writes them as a long
 * followed by an int, preceded by the 4-byte message ID unless the sub-message flag is set.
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
 * Header of every answer: the transaction id of the request it answers (bytes 4..11 of a top-level answer) and its status, 0 for success. An answer that was never loaded keeps the network-failure status 4097.
 */
public class AnsHeader implements IMessage
{
	public static final int nMsgID = 30898202;
	public long transactionId;
	/**
	 * Starts at 4097 and changes only when Load runs or a caller assigns it.
	 */
	public int status = 4097;

	/**
	 * When true, the ID is neither written nor checked, so the header can be nested in an answer.
	 */
	private boolean bSubMessageFlag = false;

	public int GetID()
	{
		return nMsgID;
	}

	/**
	 * Sum of the optional ID, the long and the int, e.g. with the flag set it is GetLongLength
	 * plus GetIntLength.
	 */
	public int GetLength() throws XDRException
	{
		int nLength = 0;
		if (!bSubMessageFlag)
			nLength += Serializer.GetIntLength(nMsgID);
		nLength += Serializer.GetLongLength(transactionId);
		nLength += Serializer.GetIntLength(status);
		return nLength;
	}

	/**
	 * Built from the same calls as GetLength, so the two return the same value.
	 */
	public int GetMaxLength() throws XDRException
	{
		int nLength = 0;
		if (!bSubMessageFlag)
			nLength += Serializer.GetIntLength(nMsgID);
		nLength += Serializer.GetLongLength(transactionId);
		nLength += Serializer.GetIntLength(status);
		return nLength;
	}

	public String GetName()
	{
		return "AnsHeader";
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
		// An offset at or past the end is rejected, so an empty array always throws.
		if (nOffset >= aBuffer.length || nOffset < 0)
			throw new XDRException(
				"AnsHeader.Load() - Invalid value of offset");

		ByteBuffer bb = ByteBuffer.wrap(aBuffer);
		bb.position(nOffset);
		if (!bSubMessageFlag)
			if (nMsgID != bb.getInt())
				throw new XDRException(
					"AnsHeader.Load() - Invalid message identifier");
		// transactionId is read before status, the order both Save variants write them.
		transactionId = Serializer.LoadLong(bb);
		status = Serializer.LoadInt(bb);
		// Bytes consumed since nOffset.
		return bb.position() - nOffset;
	}

	/**
	 * Reads the same fields from the stream's current position, with no offset check and no byte
	 * count returned.
	 */
	public void Load(InputStream ins) throws IOException, XDRException
	{
		DataInputStream dins = new DataInputStream(ins);
		if (!bSubMessageFlag)
			if (nMsgID != dins.readInt())
				throw new XDRException(
					"AnsHeader.Load() - Invalid message identifier");
		transactionId = Serializer.LoadLong(dins);
		status = Serializer.LoadInt(dins);
	}

	public void Save(OutputStream outs) throws IOException, XDRException
	{
		DataOutputStream douts = new DataOutputStream(outs);
		if (!bSubMessageFlag)
			douts.writeInt(nMsgID);
		Serializer.SaveLong(douts, transactionId);
		Serializer.SaveInt(douts, status);
	}

	/**
	 * Allocates GetMaxLength bytes and copies only when the written length differs from that size.
	 */
	public byte[] Save() throws IOException, XDRException
	{
		byte[] aBuffer = new byte[GetMaxLength()];
		byte[] aResult = null;
		ByteBuffer bb = ByteBuffer.wrap(aBuffer);
		if (!bSubMessageFlag)
			bb.putInt(nMsgID);
		Serializer.SaveLong(bb, transactionId);
		Serializer.SaveInt(bb, status);
		if (bb.position() != aBuffer.length) {
			aResult = new byte[bb.position()];
			System.arraycopy(aBuffer, 0, aResult, 0, bb.position());
		} else
			aResult = aBuffer;
		return aResult;
	}
}
