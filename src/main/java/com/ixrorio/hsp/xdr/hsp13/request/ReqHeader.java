/*
 * Converts a request header between its fields and bytes: an optional 4-byte message id, then
 * protocol version, member number, transaction id, game number and ticket, always in that order.
 * Both length methods, both Load overloads and both Save overloads walk the fields in this one
 * order, and the bytes carry only the values. A field that is added or moved must therefore be
 * changed in all six places. The sub-message flag decides whether the id is counted, written and
 * expected, so set it before sizing, saving or loading.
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
 * Header of every request: protocol version, session member, transaction id (bytes 16..23 of a top-level request), game and session ticket.
 */
public class ReqHeader implements IMessage
{
	/**
	 * Written first as a big-endian 4-byte int when the flag is clear, and compared against the
	 * first int on load.
	 */
	public static final int nMsgID = 173032618;
	public int protocolVersion;
	public long memberNo;
	public long transactionId;
	public int gameNo;
	public String ticket;

	/**
	 * False on a new instance; when true, all six methods skip the id, so the bytes start with
	 * protocolVersion.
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
		nLength += Serializer.GetIntLength(protocolVersion);
		nLength += Serializer.GetLongLength(memberNo);
		nLength += Serializer.GetLongLength(transactionId);
		nLength += Serializer.GetIntLength(gameNo);
		nLength += Serializer.GetStringLength(ticket, "");
		return nLength;
	}

	/**
	 * Same sum as GetLength except that the ticket is sized with GetStringMaxLength. Save()
	 * allocates exactly this many bytes, so a total smaller than what the Save calls write ends in
	 * BufferOverflowException.
	 */
	public int GetMaxLength() throws XDRException
	{
		int nLength = 0;
		if (!bSubMessageFlag)
			nLength += Serializer.GetIntLength(nMsgID);
		nLength += Serializer.GetIntLength(protocolVersion);
		nLength += Serializer.GetLongLength(memberNo);
		nLength += Serializer.GetLongLength(transactionId);
		nLength += Serializer.GetIntLength(gameNo);
		nLength += Serializer.GetStringMaxLength(ticket, "");
		return nLength;
	}

	public String GetName()
	{
		return "ReqHeader";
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
		// An offset outside 0..length-1 is refused, so an empty array always throws. Too few bytes
		// after a valid offset surface as BufferUnderflowException from ByteBuffer, not as
		// XDRException.
		if (nOffset >= aBuffer.length || nOffset < 0)
			throw new XDRException(
				"ReqHeader.Load() - Invalid value of offset");

		ByteBuffer bb = ByteBuffer.wrap(aBuffer);
		bb.position(nOffset);
		if (!bSubMessageFlag)
			if (nMsgID != bb.getInt())
				throw new XDRException(
					"ReqHeader.Load() - Invalid message identifier");
		protocolVersion = Serializer.LoadInt(bb);
		memberNo = Serializer.LoadLong(bb);
		transactionId = Serializer.LoadLong(bb);
		gameNo = Serializer.LoadInt(bb);
		ticket = Serializer.LoadString(bb, "");
		// Returns the bytes consumed. For example, reading from offset 10 and ending at position
		// 58 gives 48, the distance to whatever follows.
		return bb.position() - nOffset;
	}

	public void Load(InputStream ins) throws IOException, XDRException
	{
		DataInputStream dins = new DataInputStream(ins);
		if (!bSubMessageFlag)
			if (nMsgID != dins.readInt())
				throw new XDRException(
					"ReqHeader.Load() - Invalid message identifier");
		protocolVersion = Serializer.LoadInt(dins);
		memberNo = Serializer.LoadLong(dins);
		transactionId = Serializer.LoadLong(dins);
		gameNo = Serializer.LoadInt(dins);
		ticket = Serializer.LoadString(dins, "");
	}

	public void Save(OutputStream outs) throws IOException, XDRException
	{
		DataOutputStream douts = new DataOutputStream(outs);
		if (!bSubMessageFlag)
			douts.writeInt(nMsgID);
		Serializer.SaveInt(douts, protocolVersion);
		Serializer.SaveLong(douts, memberNo);
		Serializer.SaveLong(douts, transactionId);
		Serializer.SaveInt(douts, gameNo);
		Serializer.SaveString(douts, ticket, "");
	}

	public byte[] Save() throws IOException, XDRException
	{
		byte[] aBuffer = new byte[GetMaxLength()];
		byte[] aResult = null;
		ByteBuffer bb = ByteBuffer.wrap(aBuffer);
		if (!bSubMessageFlag)
			bb.putInt(nMsgID);
		Serializer.SaveInt(bb, protocolVersion);
		Serializer.SaveLong(bb, memberNo);
		Serializer.SaveLong(bb, transactionId);
		Serializer.SaveInt(bb, gameNo);
		Serializer.SaveString(bb, ticket, "");
		// Trims the unused tail: a 70-byte allocation holding 52 written bytes yields a new
		// 52-byte copy. When the two sizes match, the working array itself is returned.
		if (bb.position() != aBuffer.length) {
			aResult = new byte[bb.position()];
			System.arraycopy(aBuffer, 0, aResult, 0, bb.position());
		} else
			aResult = aBuffer;
		return aResult;
	}
}
