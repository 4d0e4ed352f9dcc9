/*
 * Encodes and decodes a reply holding a header, one ranking item for the member and a counted list
 * of ranking items. The length methods add the header, the member item, a four-byte count and each
 * list element; both Save methods write the count followed by each element, and both Load methods
 * read the count and build that many items. The private sub-message flag decides for each of them
 * whether the message ID leads the bytes. header and memberRanking are loaded into their existing
 * objects, while list entries are created new on each load.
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
import java.util.Vector;

/**
 * The member's own row and the rows asked for, best first.
 */
public class AnsGetFriendRankingListByRankingKey2 implements IMessage
{
	/**
	 * Compared with the first int read unless the sub-message flag is set; a mismatch throws
	 * before header, member item or list change.
	 */
	public static final int nMsgID = 248301162;
	public AnsHeader header = new AnsHeader();
	public RankingItem memberRanking = new RankingItem();
	/**
	 * Length and save methods accept any IMessage element and throw XDRException on anything else,
	 * null included; Load fills it only with new RankingItem objects.
	 */
	public Vector rankingList = new Vector();	/* RankingItem */

	private boolean bSubMessageFlag = false;

	public int GetID()
	{
		return nMsgID;
	}

	/**
	 * With the flag false and two list items, the total is the ID, header, member item, 4 count
	 * bytes and both items.
	 */
	public int GetLength() throws XDRException
	{
		int nLength = 0;
		if (!bSubMessageFlag)
			nLength += Serializer.GetIntLength(nMsgID);
		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetMessageLength(memberRanking);
		// A fixed four bytes for the count written ahead of the elements, even when the list is
		// empty.
		nLength += 4;
		for (int i = 0; i < rankingList.size(); i = i + 1) {
			Object unknown = rankingList.elementAt(i);
			if (unknown instanceof IMessage) {
				nLength += Serializer.GetMessageLength((IMessage) unknown);
			} else {
				throw new XDRException(
					"AnsGetFriendRankingListByRankingKey2.GetLength() - Invalid element type. Element type must be IMessage.");
			}
		}
		return nLength;
	}

	/**
	 * Sums the parts the same way as GetLength; Save() sizes its buffer from this result.
	 */
	public int GetMaxLength() throws XDRException
	{
		int nLength = 0;
		if (!bSubMessageFlag)
			nLength += Serializer.GetIntLength(nMsgID);
		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetMessageLength(memberRanking);
		nLength += 4;
		for (int i = 0; i < rankingList.size(); i = i + 1) {
			Object unknown = rankingList.elementAt(i);
			if (unknown instanceof IMessage) {
				nLength += Serializer.GetMessageLength((IMessage) unknown);
			} else {
				throw new XDRException(
					"AnsGetFriendRankingListByRankingKey2.GetLength() - Invalid element type. Element type must be IMessage.");
			}
		}
		return nLength;
	}

	public String GetName()
	{
		return "AnsGetFriendRankingListByRankingKey2";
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
				"AnsGetFriendRankingListByRankingKey2.Load() - Invalid value of offset");

		ByteBuffer bb = ByteBuffer.wrap(aBuffer);
		bb.position(nOffset);
		if (!bSubMessageFlag)
			if (nMsgID != bb.getInt())
				throw new XDRException(
					"AnsGetFriendRankingListByRankingKey2.Load() - Invalid message identifier");
		Serializer.LoadMessage(bb, header);
		Serializer.LoadMessage(bb, memberRanking);
		// Cleared first so earlier entries are not kept alongside the loaded ones.
		rankingList.clear();
		int n_rankingList = Serializer.LoadInt(bb);
		for (int i = 0; i < n_rankingList; i = i + 1) {
			// A fresh item for each entry, so loaded entries share no state with one another or
			// with items from an earlier load.
			IMessage unknown = new RankingItem();
			Serializer.LoadMessage(bb, unknown);
			rankingList.addElement(unknown);
		}
		// Returns bytes consumed, for example offset 8 ending at position 108 gives 100.
		return bb.position() - nOffset;
	}

	public void Load(InputStream ins) throws IOException, XDRException
	{
		DataInputStream dins = new DataInputStream(ins);
		if (!bSubMessageFlag)
			if (nMsgID != dins.readInt())
				throw new XDRException(
					"AnsGetFriendRankingListByRankingKey2.Load() - Invalid message identifier");
		Serializer.LoadMessage(dins, header);
		Serializer.LoadMessage(dins, memberRanking);
		rankingList.clear();
		int n_rankingList = Serializer.LoadInt(dins);
		for (int i = 0; i < n_rankingList; i = i + 1) {
			IMessage unknown = new RankingItem();
			Serializer.LoadMessage(dins, unknown);
			rankingList.addElement(unknown);
		}
	}

	/**
	 * Elements go out in list order; if one is not an IMessage, the parts before it are already in
	 * the stream when the exception is thrown.
	 */
	public void Save(OutputStream outs) throws IOException, XDRException
	{
		DataOutputStream douts = new DataOutputStream(outs);
		if (!bSubMessageFlag)
			douts.writeInt(nMsgID);
		Serializer.SaveMessage(douts, header);
		Serializer.SaveMessage(douts, memberRanking);
		Serializer.SaveInt(douts, rankingList.size());
		for (int i = 0; i < rankingList.size(); i = i + 1) {
			Object unknown = rankingList.elementAt(i);
			if (unknown instanceof IMessage) {
				Serializer.SaveMessage(douts, (IMessage) unknown);
			} else {
				throw new XDRException(
					"AnsGetFriendRankingListByRankingKey2.GetLength() - Invalid element type. Element type must be IMessage.");
			}
		}
	}

	public byte[] Save() throws IOException, XDRException
	{
		byte[] aBuffer = new byte[GetMaxLength()];
		byte[] aResult = null;
		ByteBuffer bb = ByteBuffer.wrap(aBuffer);
		if (!bSubMessageFlag)
			bb.putInt(nMsgID);
		Serializer.SaveMessage(bb, header);
		Serializer.SaveMessage(bb, memberRanking);
		Serializer.SaveInt(bb, rankingList.size());
		for (int i = 0; i < rankingList.size(); i = i + 1) {
			Object unknown = rankingList.elementAt(i);
			if (unknown instanceof IMessage) {
				Serializer.SaveMessage(bb, (IMessage) unknown);
			} else {
				throw new XDRException(
					"AnsGetFriendRankingListByRankingKey2.GetLength() - Invalid element type. Element type must be IMessage.");
			}
		}
		// Returns a copy trimmed to the written length when it falls short of the bound, else the
		// buffer itself.
		if (bb.position() != aBuffer.length) {
			aResult = new byte[bb.position()];
			System.arraycopy(aBuffer, 0, aResult, 0, bb.position());
		} else
			aResult = aBuffer;
		return aResult;
	}
}
