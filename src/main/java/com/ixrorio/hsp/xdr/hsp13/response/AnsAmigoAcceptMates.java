/*
 * Holds the reply to an accept-mates request and converts it to and from bytes. The layout is the
 * message ID (unless the object is marked as a sub message), then the AnsHeader, then a count
 * followed by that many nested messages, and finally returnMessage. GetLength and GetMaxLength
 * size that layout, the two Load methods read it back field by field, and the two Save methods
 * write it in the same order. Moving any field therefore means changing all six methods together.
 * Load replaces the list contents and returnMessage on the same object.
 */
package com.ixrorio.hsp.xdr.hsp13.response;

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
 *  친구 수락
 */
public class AnsAmigoAcceptMates implements XDR.IMessage
{
	/**
	 * Written first and checked first on load when bSubMessageFlag is false; if the value read
	 * back differs, Load throws an XDRException.
	 */
	public static final int nMsgID = 90686682;
	public AnsHeader header = new AnsHeader();
	
	/**
	 * 친구 수락을 요청한 사람들
	 */
	public Vector opponentsList = new Vector();
	
	/**
	 * 친구 수락에 실패한 상대에 대한 설명
	 */
	public String returnMessage; 

	/**
	 * Default Constructor
	 */
	public AnsAmigoAcceptMates()
	{
	}

	/**
	 * 메세지별 고유 ID
	 */
	public int GetID()
	{
		return nMsgID;
	}

	/**
	 * submessage의 byte 사이즈 정의
	 */
	public int GetLength() throws XDR.XDRException
	{
		int nLength = 0;
		if (!bSubMessageFlag)
			nLength += XDR.Translator.Serializer.GetIntLength(nMsgID);
		// header
		nLength += XDR.Translator.Serializer.GetMessageLength(header);
		// opponentsList (RelationResult LIST)
		nLength += 4;// 리스트 개수
		// Each element adds its own serialized length; an element that is not an IMessage aborts
		// sizing with an XDRException instead of being skipped.
		for (int i = 0; i < opponentsList.size(); i = i + 1) {
			Object unknown = opponentsList.elementAt(i);
			if (unknown instanceof IMessage) {
				nLength += XDR.Translator.Serializer.GetMessageLength((IMessage) unknown);
			} else {
				throw new XDR.XDRException(
					"AnsAmigoAcceptMates.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			}
		}
		// Result
		nLength += XDR.Translator.Serializer.GetStringLength(returnMessage,
			"");
		return nLength;
	}

	/**
	 * 메세지 사이즈 정의
	 */
	public int GetMaxLength() throws XDR.XDRException
	{
		int nLength = 0;
		// Only returnMessage uses the max-length variant here; the header and the list elements
		// are sized the same way as in GetLength. The total sets the buffer size used by Save().
		if (!bSubMessageFlag)
			nLength += XDR.Translator.Serializer.GetIntLength(nMsgID);
		// header
		nLength += XDR.Translator.Serializer.GetMessageLength(header);
		// opponentsList (RelationResult LIST)
		nLength += 4;// 리스트 개수
		for (int i = 0; i < opponentsList.size(); i = i + 1) {
			Object unknown = opponentsList.elementAt(i);
			if (unknown instanceof IMessage) {
				nLength += XDR.Translator.Serializer.GetMessageLength((IMessage) unknown);
			} else {
				throw new XDR.XDRException(
					"AnsAmigoAcceptMates.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			}
		}
		// Result
		nLength += XDR.Translator.Serializer.GetStringMaxLength(
			returnMessage, "");
		return nLength;
	}

	/**
	 * 메세지 이름 정의
	 */
	public String GetName()
	{
		return "AnsAmigoAcceptMates";
	}

	/**
	 * submessage여부 반환
	 * 
	 * @return sub message 여부
	 */
	public boolean GetSubMessageFlag()
	{
		return bSubMessageFlag;
	}

	/**
	 * Defaults to false, so a newly built message writes and expects its ID; when set to true, all
	 * six sizing, load and save methods leave the ID out.
	 */
	private boolean bSubMessageFlag = false;

	/**
	 * submessage 여부를 set
	 * 
	 * @param bFlag
	 *            - 새롭게 set할 값
	 */
	public void SetSubMessageFlag(boolean bFlag)
	{
		bSubMessageFlag = bFlag;
	}

	/**
	 * 메세지 load
	 */
	public int Load(byte aBuffer[], int nOffset) throws IOException, XDRException
	{
		// Rejects an offset outside the buffer before anything is read; an offset equal to
		// aBuffer.length is rejected too.
		if (nOffset >= aBuffer.length || nOffset < 0)
			throw new XDR.XDRException(
				"AnsAmigoAcceptMates.Load() - Invalid value of offset");

		ByteBuffer bb = ByteBuffer.wrap(aBuffer);
		bb.position(nOffset);
		if (!bSubMessageFlag)
			if (nMsgID != bb.getInt())
				throw new XDR.XDRException(
					"AnsAmigoAcceptMates.Load() - Invalid message identifier");
		XDR.Translator.Serializer.LoadMessage(bb, header);
		// Clearing first keeps elements from an earlier Load from staying alongside the new ones.
		opponentsList.clear();
		int nSize = XDR.Translator.Serializer.LoadInt(bb);
		for (int i = 0; i < nSize; i = i + 1) {
			// Every element is decoded as a RelationResult, whatever concrete IMessage type was
			// stored in the list when it was saved.
			IMessage unknown = new RelationResult();
			XDR.Translator.Serializer.LoadMessage(bb, unknown);
			opponentsList.addElement(unknown);
		}
		returnMessage = XDR.Translator.Serializer.LoadString(bb, "");
		// Returns the bytes consumed. For example, a start offset of 10 and an end position of 58
		// gives 48, which a caller can add to its offset to reach the next message.
		return bb.position() - nOffset;
	}

	/**
	 * 메세지 load
	 */
	public void Load(InputStream ins) throws IOException, XDRException
	{
		// Unlike the array form, this has no offset to validate and does not report how many bytes
		// were read.
		DataInputStream dins = new DataInputStream(ins);
		if (!bSubMessageFlag)
			if (nMsgID != dins.readInt())
				throw new XDR.XDRException(
					"AnsAmigoAcceptMates.Load() - Invalid message identifier");
		XDR.Translator.Serializer.LoadMessage(dins, header);
		opponentsList.clear();
		int nSize = XDR.Translator.Serializer.LoadInt(dins);
		for (int i = 0; i < nSize; i = i + 1) {
			IMessage unknown = new RelationResult();
			XDR.Translator.Serializer.LoadMessage(dins, unknown);
			opponentsList.addElement(unknown);
		}
		returnMessage = XDR.Translator.Serializer.LoadString(dins, "");
	}

	/**
	 * 메세지 저장
	 */
	public void Save(OutputStream outs) throws IOException, XDRException
	{
		DataOutputStream douts = new DataOutputStream(outs);
		if (!bSubMessageFlag)
			douts.writeInt(nMsgID);
		XDR.Translator.Serializer.SaveMessage(douts, header);
		// The count goes before the elements so Load knows how many RelationResult entries to read
		// before returnMessage.
		XDR.Translator.Serializer.SaveInt(douts, opponentsList.size());
		for (int i = 0; i < opponentsList.size(); i = i + 1) {
			Object unknown = opponentsList.elementAt(i);
			if (unknown instanceof IMessage) {
				XDR.Translator.Serializer.SaveMessage(douts,
					(IMessage) unknown);
			} else {
				throw new XDR.XDRException(
					"AnsAmigoAcceptMates.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			}
		}
		XDR.Translator.Serializer.SaveString(douts, returnMessage, "");
	}

	/**
	 * 메세지 저장
	 */
	public byte[] Save() throws IOException, XDR.XDRException
	{
		// The buffer is sized from GetMaxLength, so it can be larger than what is actually
		// written.
		byte[] aBuffer = new byte[GetMaxLength()];
		byte[] aResult = null;
		ByteBuffer bb = ByteBuffer.wrap(aBuffer);
		if (!bSubMessageFlag)
			bb.putInt(nMsgID);
		XDR.Translator.Serializer.SaveMessage(bb, header);
		XDR.Translator.Serializer.SaveInt(bb, opponentsList.size());
		for (int i = 0; i < opponentsList.size(); i = i + 1) {
			Object unknown = opponentsList.elementAt(i);
			if (unknown instanceof IMessage) {
				XDR.Translator.Serializer
					.SaveMessage(bb, (IMessage) unknown);
			} else {
				throw new XDR.XDRException(
					"AnsAmigoAcceptMates.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			}
		}
		XDR.Translator.Serializer.SaveString(bb, returnMessage, "");
		// If fewer bytes were written than allocated (for example 40 reserved and 32 written), a
		// 32-byte copy is returned; otherwise the buffer itself is returned.
		if (bb.position() != aBuffer.length) {
			aResult = new byte[bb.position()];
			System.arraycopy(aBuffer, 0, aResult, 0, bb.position());
		} else
			aResult = aBuffer;
		return aResult;
	}
}
