/*
 * Turns a request for one member's rows across several ranking keys, sent for a requester, into
 * bytes and back. The layout is an optional message id, header, requesterMemberNo, memberNo,
 * gameNo, then an element count followed by that many RankingKey messages. The length methods,
 * both Load forms and both Save forms repeat this order and must change together. bSubMessageFlag
 * alone decides whether the id is present.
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
 * Asks for the rows of one member on each given board.
 */
public class ReqGetRankingListByMember implements IMessage
{
	public static final int nMsgID = 154479626;
	public ReqHeader header = new ReqHeader();
	public long requesterMemberNo;
	public long memberNo;
	public int gameNo;
	/**
	 * Must hold IMessage elements; the length and Save methods throw XDRException on any other
	 * type. Load fills it only with new RankingKey objects.
	 */
	public Vector rankingKeyList = new Vector();	/* RankingKey */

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
		nLength += Serializer.GetLongLength(requesterMemberNo);
		nLength += Serializer.GetLongLength(memberNo);
		nLength += Serializer.GetIntLength(gameNo);
		// Four is added for the element count that Save writes ahead of the list, which it writes
		// even when the list is empty.
		nLength += 4;
		// Each element is sized through GetMessageLength one at a time. A non-IMessage element
		// stops the sum with an exception.
		for (int i = 0; i < rankingKeyList.size(); i = i + 1) {
			Object unknown = rankingKeyList.elementAt(i);
			if (unknown instanceof IMessage) {
				nLength += Serializer.GetMessageLength((IMessage) unknown);
			} else {
				throw new XDRException(
					"ReqGetRankingListByMember.GetLength() - Invalid element type. Element type must be IMessage.");
			}
		}
		return nLength;
	}

	public int GetMaxLength() throws XDRException
	{
		int nLength = 0;
		if (!bSubMessageFlag)
			nLength += Serializer.GetIntLength(nMsgID);
		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetLongLength(requesterMemberNo);
		nLength += Serializer.GetLongLength(memberNo);
		nLength += Serializer.GetIntLength(gameNo);
		nLength += 4;
		for (int i = 0; i < rankingKeyList.size(); i = i + 1) {
			Object unknown = rankingKeyList.elementAt(i);
			if (unknown instanceof IMessage) {
				nLength += Serializer.GetMessageLength((IMessage) unknown);
			} else {
				throw new XDRException(
					"ReqGetRankingListByMember.GetLength() - Invalid element type. Element type must be IMessage.");
			}
		}
		return nLength;
	}

	public String GetName()
	{
		return "ReqGetRankingListByMember";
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
			throw new XDRException(
				"ReqGetRankingListByMember.Load() - Invalid value of offset");

		ByteBuffer bb = ByteBuffer.wrap(aBuffer);
		bb.position(nOffset);
		if (!bSubMessageFlag)
			if (nMsgID != bb.getInt())
				throw new XDRException(
					"ReqGetRankingListByMember.Load() - Invalid message identifier");
		Serializer.LoadMessage(bb, header);
		requesterMemberNo = Serializer.LoadLong(bb);
		memberNo = Serializer.LoadLong(bb);
		gameNo = Serializer.LoadInt(bb);
		// Cleared first so that loading into a reused object replaces the old keys instead of
		// appending to them.
		rankingKeyList.clear();
		// The count comes from the data. Zero or a negative value runs the loop no times and
		// leaves the list empty.
		int n_rankingKeyList = Serializer.LoadInt(bb);
		for (int i = 0; i < n_rankingKeyList; i = i + 1) {
			// A fresh RankingKey per entry, so each list element is a separate object that
			// LoadMessage fills.
			IMessage unknown = new RankingKey();
			Serializer.LoadMessage(bb, unknown);
			rankingKeyList.addElement(unknown);
		}
		return bb.position() - nOffset;
	}

	public void Load(InputStream ins) throws IOException, XDRException
	{
		DataInputStream dins = new DataInputStream(ins);
		if (!bSubMessageFlag)
			if (nMsgID != dins.readInt())
				throw new XDRException(
					"ReqGetRankingListByMember.Load() - Invalid message identifier");
		Serializer.LoadMessage(dins, header);
		requesterMemberNo = Serializer.LoadLong(dins);
		memberNo = Serializer.LoadLong(dins);
		gameNo = Serializer.LoadInt(dins);
		// Reset for the same reason as in the buffer form.
		rankingKeyList.clear();
		int n_rankingKeyList = Serializer.LoadInt(dins);
		for (int i = 0; i < n_rankingKeyList; i = i + 1) {
			IMessage unknown = new RankingKey();
			Serializer.LoadMessage(dins, unknown);
			rankingKeyList.addElement(unknown);
		}
	}

	public void Save(OutputStream outs) throws IOException, XDRException
	{
		DataOutputStream douts = new DataOutputStream(outs);
		if (!bSubMessageFlag)
			douts.writeInt(nMsgID);
		Serializer.SaveMessage(douts, header);
		Serializer.SaveLong(douts, requesterMemberNo);
		Serializer.SaveLong(douts, memberNo);
		Serializer.SaveInt(douts, gameNo);
		// The count goes out before any element is checked. A bad element therefore leaves the
		// count and the earlier keys already on the stream when the exception is thrown.
		Serializer.SaveInt(douts, rankingKeyList.size());
		for (int i = 0; i < rankingKeyList.size(); i = i + 1) {
			Object unknown = rankingKeyList.elementAt(i);
			if (unknown instanceof IMessage) {
				Serializer.SaveMessage(douts, (IMessage) unknown);
			} else {
				throw new XDRException(
					"ReqGetRankingListByMember.GetLength() - Invalid element type. Element type must be IMessage.");
			}
		}
	}

	public byte[] Save() throws IOException, XDRException
	{
		// GetMaxLength walks the list as well, so a non-IMessage element makes this throw before
		// the buffer is allocated.
		byte[] aBuffer = new byte[GetMaxLength()];
		byte[] aResult = null;
		ByteBuffer bb = ByteBuffer.wrap(aBuffer);
		if (!bSubMessageFlag)
			bb.putInt(nMsgID);
		Serializer.SaveMessage(bb, header);
		Serializer.SaveLong(bb, requesterMemberNo);
		Serializer.SaveLong(bb, memberNo);
		Serializer.SaveInt(bb, gameNo);
		Serializer.SaveInt(bb, rankingKeyList.size());
		for (int i = 0; i < rankingKeyList.size(); i = i + 1) {
			Object unknown = rankingKeyList.elementAt(i);
			if (unknown instanceof IMessage) {
				Serializer.SaveMessage(bb, (IMessage) unknown);
			} else {
				throw new XDRException(
					"ReqGetRankingListByMember.GetLength() - Invalid element type. Element type must be IMessage.");
			}
		}
		// Copies out only the written prefix when the writes fall short of the allocated buffer;
		// otherwise returns the buffer as is.
		if (bb.position() != aBuffer.length) {
			aResult = new byte[bb.position()];
			System.arraycopy(aBuffer, 0, aResult, 0, bb.position());
		} else
			aResult = aBuffer;
		return aResult;
	}
}
