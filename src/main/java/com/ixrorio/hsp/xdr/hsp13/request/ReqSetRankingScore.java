/*
 * Encodes and decodes a fixed-layout request: a header, a long, two ints, a double and one string,
 * always in that order. GetLength and GetMaxLength sum the same parts, Save() sizes its buffer
 * from the maximum and trims it afterwards, and both Load methods read the parts in the order both
 * Save methods write them. The private sub-message flag decides, for each of these methods,
 * whether the message ID comes first.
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
 * Reports a member's score on a ranking factor of a game.
 */
public class ReqSetRankingScore implements IMessage
{
	/**
	 * Compared with the first int on load unless the sub-message flag is set; a mismatch throws
	 * XDRException before any field changes.
	 */
	public static final int nMsgID = 226045738;
	public ReqHeader header = new ReqHeader();
	public long memberNo;
	public int gameNo;
	public int rankingFactor;
	public double rankingScore;
	public String rankingExtra;

	/**
	 * False by default, so a new message writes and expects its ID; set it the same way on the
	 * sending and the receiving side.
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
		nLength += Serializer.GetLongLength(memberNo);
		nLength += Serializer.GetIntLength(gameNo);
		nLength += Serializer.GetIntLength(rankingFactor);
		nLength += Serializer.GetDoubleLength(rankingScore);
		nLength += Serializer.GetStringLength(rankingExtra, "");
		return nLength;
	}

	/**
	 * Differs from GetLength only for rankingExtra, sized with GetStringMaxLength; this bound is
	 * what Save() allocates.
	 */
	public int GetMaxLength() throws XDRException
	{
		int nLength = 0;
		if (!bSubMessageFlag)
			nLength += Serializer.GetIntLength(nMsgID);
		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetLongLength(memberNo);
		nLength += Serializer.GetIntLength(gameNo);
		nLength += Serializer.GetIntLength(rankingFactor);
		nLength += Serializer.GetDoubleLength(rankingScore);
		nLength += Serializer.GetStringMaxLength(rankingExtra, "");
		return nLength;
	}

	public String GetName()
	{
		return "ReqSetRankingScore";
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
		// The offset must be in 0 to length-1; an empty array or an offset past the last byte
		// throws before anything is read.
		if (nOffset >= aBuffer.length || nOffset < 0)
			throw new XDRException(
				"ReqSetRankingScore.Load() - Invalid value of offset");

		ByteBuffer bb = ByteBuffer.wrap(aBuffer);
		bb.position(nOffset);
		if (!bSubMessageFlag)
			if (nMsgID != bb.getInt())
				throw new XDRException(
					"ReqSetRankingScore.Load() - Invalid message identifier");
		Serializer.LoadMessage(bb, header);
		memberNo = Serializer.LoadLong(bb);
		gameNo = Serializer.LoadInt(bb);
		rankingFactor = Serializer.LoadInt(bb);
		rankingScore = Serializer.LoadDouble(bb);
		rankingExtra = Serializer.LoadString(bb, "");
		// Returns bytes consumed, for example starting at offset 4 and stopping at position 40
		// gives 36.
		return bb.position() - nOffset;
	}

	public void Load(InputStream ins) throws IOException, XDRException
	{
		DataInputStream dins = new DataInputStream(ins);
		if (!bSubMessageFlag)
			if (nMsgID != dins.readInt())
				throw new XDRException(
					"ReqSetRankingScore.Load() - Invalid message identifier");
		Serializer.LoadMessage(dins, header);
		memberNo = Serializer.LoadLong(dins);
		gameNo = Serializer.LoadInt(dins);
		rankingFactor = Serializer.LoadInt(dins);
		rankingScore = Serializer.LoadDouble(dins);
		rankingExtra = Serializer.LoadString(dins, "");
	}

	/**
	 * Writes the same parts as Save() in the same order, straight into the stream; the stream is
	 * neither flushed nor closed here.
	 */
	public void Save(OutputStream outs) throws IOException, XDRException
	{
		DataOutputStream douts = new DataOutputStream(outs);
		if (!bSubMessageFlag)
			douts.writeInt(nMsgID);
		Serializer.SaveMessage(douts, header);
		Serializer.SaveLong(douts, memberNo);
		Serializer.SaveInt(douts, gameNo);
		Serializer.SaveInt(douts, rankingFactor);
		Serializer.SaveDouble(douts, rankingScore);
		Serializer.SaveString(douts, rankingExtra, "");
	}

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
		Serializer.SaveInt(bb, rankingFactor);
		Serializer.SaveDouble(bb, rankingScore);
		Serializer.SaveString(bb, rankingExtra, "");
		// If fewer bytes were written than the bound, a copy of just the written bytes is
		// returned; otherwise the buffer itself.
		if (bb.position() != aBuffer.length) {
			aResult = new byte[bb.position()];
			System.arraycopy(aBuffer, 0, aResult, 0, bb.position());
		} else
			aResult = aBuffer;
		return aResult;
	}
}
