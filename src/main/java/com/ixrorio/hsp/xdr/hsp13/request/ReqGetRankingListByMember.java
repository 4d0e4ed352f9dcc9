package com.ixrorio.hsp.xdr.hsp13.request;

import XDR.IMessage;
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
public class ReqGetRankingListByMember implements XDR.IMessage
{
	public static final int nMsgID = 154479626;
	public ReqHeader header = new ReqHeader();
	public long requesterMemberNo;
	public long memberNo;
	public int gameNo;
	public Vector rankingKeyList = new Vector();	/* RankingKey */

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
		nLength += XDR.Translator.Serializer.GetLongLength(requesterMemberNo);
		nLength += XDR.Translator.Serializer.GetLongLength(memberNo);
		nLength += XDR.Translator.Serializer.GetIntLength(gameNo);
		nLength += 4;
		for (int i = 0; i < rankingKeyList.size(); i = i + 1) {
			Object unknown = rankingKeyList.elementAt(i);
			if (unknown instanceof IMessage) {
				nLength += XDR.Translator.Serializer.GetMessageLength((IMessage) unknown);
			} else {
				throw new XDR.XDRException(
					"ReqGetRankingListByMember.GetLength() - Invalid element type. Element type must be IMessage.");
			}
		}
		return nLength;
	}

	public int GetMaxLength() throws XDR.XDRException
	{
		int nLength = 0;
		if (!bSubMessageFlag)
			nLength += XDR.Translator.Serializer.GetIntLength(nMsgID);
		nLength += XDR.Translator.Serializer.GetMessageLength(header);
		nLength += XDR.Translator.Serializer.GetLongLength(requesterMemberNo);
		nLength += XDR.Translator.Serializer.GetLongLength(memberNo);
		nLength += XDR.Translator.Serializer.GetIntLength(gameNo);
		nLength += 4;
		for (int i = 0; i < rankingKeyList.size(); i = i + 1) {
			Object unknown = rankingKeyList.elementAt(i);
			if (unknown instanceof IMessage) {
				nLength += XDR.Translator.Serializer.GetMessageLength((IMessage) unknown);
			} else {
				throw new XDR.XDRException(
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
			throw new XDR.XDRException(
				"ReqGetRankingListByMember.Load() - Invalid value of offset");

		ByteBuffer bb = ByteBuffer.wrap(aBuffer);
		bb.position(nOffset);
		if (!bSubMessageFlag)
			if (nMsgID != bb.getInt())
				throw new XDR.XDRException(
					"ReqGetRankingListByMember.Load() - Invalid message identifier");
		XDR.Translator.Serializer.LoadMessage(bb, header);
		requesterMemberNo = XDR.Translator.Serializer.LoadLong(bb);
		memberNo = XDR.Translator.Serializer.LoadLong(bb);
		gameNo = XDR.Translator.Serializer.LoadInt(bb);
		rankingKeyList.clear();
		int n_rankingKeyList = XDR.Translator.Serializer.LoadInt(bb);
		for (int i = 0; i < n_rankingKeyList; i = i + 1) {
			IMessage unknown = new RankingKey();
			XDR.Translator.Serializer.LoadMessage(bb, unknown);
			rankingKeyList.addElement(unknown);
		}
		return bb.position() - nOffset;
	}

	public void Load(InputStream ins) throws IOException, XDRException
	{
		DataInputStream dins = new DataInputStream(ins);
		if (!bSubMessageFlag)
			if (nMsgID != dins.readInt())
				throw new XDR.XDRException(
					"ReqGetRankingListByMember.Load() - Invalid message identifier");
		XDR.Translator.Serializer.LoadMessage(dins, header);
		requesterMemberNo = XDR.Translator.Serializer.LoadLong(dins);
		memberNo = XDR.Translator.Serializer.LoadLong(dins);
		gameNo = XDR.Translator.Serializer.LoadInt(dins);
		rankingKeyList.clear();
		int n_rankingKeyList = XDR.Translator.Serializer.LoadInt(dins);
		for (int i = 0; i < n_rankingKeyList; i = i + 1) {
			IMessage unknown = new RankingKey();
			XDR.Translator.Serializer.LoadMessage(dins, unknown);
			rankingKeyList.addElement(unknown);
		}
	}

	public void Save(OutputStream outs) throws IOException, XDRException
	{
		DataOutputStream douts = new DataOutputStream(outs);
		if (!bSubMessageFlag)
			douts.writeInt(nMsgID);
		XDR.Translator.Serializer.SaveMessage(douts, header);
		XDR.Translator.Serializer.SaveLong(douts, requesterMemberNo);
		XDR.Translator.Serializer.SaveLong(douts, memberNo);
		XDR.Translator.Serializer.SaveInt(douts, gameNo);
		XDR.Translator.Serializer.SaveInt(douts, rankingKeyList.size());
		for (int i = 0; i < rankingKeyList.size(); i = i + 1) {
			Object unknown = rankingKeyList.elementAt(i);
			if (unknown instanceof IMessage) {
				XDR.Translator.Serializer.SaveMessage(douts, (IMessage) unknown);
			} else {
				throw new XDR.XDRException(
					"ReqGetRankingListByMember.GetLength() - Invalid element type. Element type must be IMessage.");
			}
		}
	}

	public byte[] Save() throws IOException, XDR.XDRException
	{
		byte[] aBuffer = new byte[GetMaxLength()];
		byte[] aResult = null;
		ByteBuffer bb = ByteBuffer.wrap(aBuffer);
		if (!bSubMessageFlag)
			bb.putInt(nMsgID);
		XDR.Translator.Serializer.SaveMessage(bb, header);
		XDR.Translator.Serializer.SaveLong(bb, requesterMemberNo);
		XDR.Translator.Serializer.SaveLong(bb, memberNo);
		XDR.Translator.Serializer.SaveInt(bb, gameNo);
		XDR.Translator.Serializer.SaveInt(bb, rankingKeyList.size());
		for (int i = 0; i < rankingKeyList.size(); i = i + 1) {
			Object unknown = rankingKeyList.elementAt(i);
			if (unknown instanceof IMessage) {
				XDR.Translator.Serializer.SaveMessage(bb, (IMessage) unknown);
			} else {
				throw new XDR.XDRException(
					"ReqGetRankingListByMember.GetLength() - Invalid element type. Element type must be IMessage.");
			}
		}
		if (bb.position() != aBuffer.length) {
			aResult = new byte[bb.position()];
			System.arraycopy(aBuffer, 0, aResult, 0, bb.position());
		} else
			aResult = aBuffer;
		return aResult;
	}
}
