/*
 * Turns a request for a page of rows on one ranking key, ranked among a target member and a list
 * of member numbers, into bytes and back. The wire order is an optional message id, header,
 * targetMemberNo, a count and that many longs, then gameNo, rankingKey, past, offset and count.
 * The list sits in the middle, so its count prefix must stay at the same point in the length sums,
 * both Loads and both Saves, or every later field is read from the wrong place. When
 * bSubMessageFlag is set, the leading id is dropped from all of them.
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
import java.util.Vector;

/**
 * Asks for count rows, from rank offset on, of a board ranked among the target and the given members.
 */
public class ReqGetRankingListByMemberNoList implements IMessage
{
	public static final int nMsgID = 226691434;
	public ReqHeader header = new ReqHeader();
	public long targetMemberNo;
	/**
	 * Only Long elements are accepted. The length and Save methods throw XDRException for anything
	 * else, including Integer values.
	 */
	public Vector memberNoList = new Vector();	/* Long */
	public int gameNo;
	/**
	 * Filled in place by both Load methods, so it must not be left null.
	 */
	public RankingKey rankingKey = new RankingKey();
	public boolean past;
	public int offset;
	public int count;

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
		nLength += Serializer.GetLongLength(targetMemberNo);
		// Four is added for the element count written ahead of the member numbers. With three
		// members, the list part is that four plus three long lengths.
		nLength += 4;
		for (int i = 0; i < memberNoList.size(); i = i + 1) {
			Object unknown = memberNoList.elementAt(i);
			if (unknown instanceof Long) {
				nLength += Serializer.GetLongLength(((Long) unknown).longValue());
			} else {
				throw new XDRException(
					"ReqGetRankingListByMemberNoList.GetLength() - Invalid element type. Element type must be Long.");
			}
		}
		// These fields come after the list, so where they sit in the bytes depends on how many
		// member numbers were sent.
		nLength += Serializer.GetIntLength(gameNo);
		nLength += Serializer.GetMessageLength(rankingKey);
		nLength += Serializer.GetBooleanLength(past);
		nLength += Serializer.GetIntLength(offset);
		nLength += Serializer.GetIntLength(count);
		return nLength;
	}

	public int GetMaxLength() throws XDRException
	{
		int nLength = 0;
		if (!bSubMessageFlag)
			nLength += Serializer.GetIntLength(nMsgID);
		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetLongLength(targetMemberNo);
		nLength += 4;
		for (int i = 0; i < memberNoList.size(); i = i + 1) {
			Object unknown = memberNoList.elementAt(i);
			if (unknown instanceof Long) {
				nLength += Serializer.GetLongLength(((Long) unknown).longValue());
			} else {
				throw new XDRException(
					"ReqGetRankingListByMemberNoList.GetLength() - Invalid element type. Element type must be Long.");
			}
		}
		nLength += Serializer.GetIntLength(gameNo);
		nLength += Serializer.GetMessageLength(rankingKey);
		nLength += Serializer.GetBooleanLength(past);
		nLength += Serializer.GetIntLength(offset);
		nLength += Serializer.GetIntLength(count);
		return nLength;
	}

	public String GetName()
	{
		return "ReqGetRankingListByMemberNoList";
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
		// Rejects negative offsets and offsets at or past the end, including any offset into an
		// empty array.
		if (nOffset >= aBuffer.length || nOffset < 0)
			throw new XDRException(
				"ReqGetRankingListByMemberNoList.Load() - Invalid value of offset");

		ByteBuffer bb = ByteBuffer.wrap(aBuffer);
		bb.position(nOffset);
		if (!bSubMessageFlag)
			if (nMsgID != bb.getInt())
				throw new XDRException(
					"ReqGetRankingListByMemberNoList.Load() - Invalid message identifier");
		Serializer.LoadMessage(bb, header);
		targetMemberNo = Serializer.LoadLong(bb);
		// Cleared before reading so that a reused object holds only the numbers just decoded.
		memberNoList.clear();
		// A count of zero or below runs the loop no times, and the next int read is taken as
		// gameNo.
		int n_memberNoList = Serializer.LoadInt(bb);
		for (int i = 0; i < n_memberNoList; i = i + 1) {
			// Each number is boxed as a Long, so the element type matches what the length and Save
			// methods require.
			memberNoList.addElement(Long.valueOf(Serializer.LoadLong(bb)));
		}
		gameNo = Serializer.LoadInt(bb);
		Serializer.LoadMessage(bb, rankingKey);
		past = Serializer.LoadBoolean(bb);
		offset = Serializer.LoadInt(bb);
		count = Serializer.LoadInt(bb);
		return bb.position() - nOffset;
	}

	public void Load(InputStream ins) throws IOException, XDRException
	{
		DataInputStream dins = new DataInputStream(ins);
		if (!bSubMessageFlag)
			if (nMsgID != dins.readInt())
				throw new XDRException(
					"ReqGetRankingListByMemberNoList.Load() - Invalid message identifier");
		Serializer.LoadMessage(dins, header);
		targetMemberNo = Serializer.LoadLong(dins);
		memberNoList.clear();
		int n_memberNoList = Serializer.LoadInt(dins);
		for (int i = 0; i < n_memberNoList; i = i + 1) {
			memberNoList.addElement(Long.valueOf(Serializer.LoadLong(dins)));
		}
		gameNo = Serializer.LoadInt(dins);
		Serializer.LoadMessage(dins, rankingKey);
		past = Serializer.LoadBoolean(dins);
		offset = Serializer.LoadInt(dins);
		count = Serializer.LoadInt(dins);
	}

	public void Save(OutputStream outs) throws IOException, XDRException
	{
		DataOutputStream douts = new DataOutputStream(outs);
		if (!bSubMessageFlag)
			douts.writeInt(nMsgID);
		Serializer.SaveMessage(douts, header);
		Serializer.SaveLong(douts, targetMemberNo);
		// The count is written before the elements are checked. A non-Long element leaves the
		// count and the earlier numbers on the stream when the exception is thrown.
		Serializer.SaveInt(douts, memberNoList.size());
		for (int i = 0; i < memberNoList.size(); i = i + 1) {
			Object unknown = memberNoList.elementAt(i);
			if (unknown instanceof Long) {
				Serializer.SaveLong(douts, ((Long) unknown).longValue());
			} else {
				throw new XDRException(
					"ReqGetRankingListByMemberNoList.GetLength() - Invalid element type. Element type must be Long.");
			}
		}
		Serializer.SaveInt(douts, gameNo);
		Serializer.SaveMessage(douts, rankingKey);
		Serializer.SaveBoolean(douts, past);
		Serializer.SaveInt(douts, offset);
		Serializer.SaveInt(douts, count);
	}

	public byte[] Save() throws IOException, XDRException
	{
		// GetMaxLength checks every element first, so a bad element throws here before any buffer
		// is allocated.
		byte[] aBuffer = new byte[GetMaxLength()];
		byte[] aResult = null;
		ByteBuffer bb = ByteBuffer.wrap(aBuffer);
		if (!bSubMessageFlag)
			bb.putInt(nMsgID);
		Serializer.SaveMessage(bb, header);
		Serializer.SaveLong(bb, targetMemberNo);
		Serializer.SaveInt(bb, memberNoList.size());
		for (int i = 0; i < memberNoList.size(); i = i + 1) {
			Object unknown = memberNoList.elementAt(i);
			if (unknown instanceof Long) {
				Serializer.SaveLong(bb, ((Long) unknown).longValue());
			} else {
				throw new XDRException(
					"ReqGetRankingListByMemberNoList.GetLength() - Invalid element type. Element type must be Long.");
			}
		}
		Serializer.SaveInt(bb, gameNo);
		Serializer.SaveMessage(bb, rankingKey);
		Serializer.SaveBoolean(bb, past);
		Serializer.SaveInt(bb, offset);
		Serializer.SaveInt(bb, count);
		// Trims to the written prefix only if fewer bytes were written than were allocated.
		if (bb.position() != aBuffer.length) {
			aResult = new byte[bb.position()];
			System.arraycopy(aBuffer, 0, aResult, 0, bb.position());
		} else
			aResult = aBuffer;
		return aResult;
	}
}
