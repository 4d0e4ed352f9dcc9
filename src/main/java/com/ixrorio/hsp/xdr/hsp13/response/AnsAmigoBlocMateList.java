/*
 * Encodes and decodes the reply listing blocked mates. The layout is the message ID unless it is a
 * sub message, then the AnsHeader, a count, that many strings held in opponents, and
 * returnMessage. The sizing methods, both Load overloads and both Save overloads walk these fields
 * in the same order. The sizing and Save methods reject any list element that is not a String with
 * an XDRException. Load empties opponents before filling it, so the list holds only the names from
 * the last message read.
 */
package com.ixrorio.hsp.xdr.hsp13.response;

import XDR.XDRException;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.util.Vector;

/**
 * 차단친구 리스트 보기
 */
public class AnsAmigoBlocMateList implements XDR.IMessage
{
	public static final int nMsgID = 166072906;
	public AnsHeader header = new AnsHeader();
	
	/**
	 * 차단한 상대방 리스트
	 */
	public Vector opponents = new Vector();
	
	/**
	 * 결과 메시지
	 */
	public String returnMessage; 

	/**
	 * Default Constructor
	 */
	public AnsAmigoBlocMateList()
	{
	}

	/**
	 * 메세지 고유의 id를 반환
	 */
	public int GetID()
	{
		return nMsgID;
	}

	/**
	 * message의 byte길이 정의
	 */
	public int GetLength() throws XDR.XDRException
	{
		int nLength = 0;
		if (!bSubMessageFlag)
			nLength += XDR.Translator.Serializer.GetIntLength(nMsgID);
		// header
		nLength += XDR.Translator.Serializer.GetMessageLength(header);
		// opponents (String LIST)
		nLength += 4;// 리스트 개수
		// Each name is sized separately; a non-String element stops the calculation with an
		// exception.
		for (int i = 0; i < opponents.size(); i = i + 1) {
			Object unknown = opponents.elementAt(i);
			if (unknown instanceof String) {
				nLength += XDR.Translator.Serializer.GetStringLength(
					(String) unknown, "");
			} else {
				throw new XDR.XDRException(
					"AnsAmigoBlocMateList.GetLength() - Invalid element type. Element type must be String.");
			}
		}
		// Result
		nLength += XDR.Translator.Serializer.GetStringLength(returnMessage,
			"");
		return nLength;
	}

	/**
	 * submessage의 byte길이 정의
	 */
	public int GetMaxLength() throws XDR.XDRException
	{
		int nLength = 0;
		if (!bSubMessageFlag)
			nLength += XDR.Translator.Serializer.GetIntLength(nMsgID);
		// header
		nLength += XDR.Translator.Serializer.GetMessageLength(header);
		// opponents (String LIST)
		nLength += 4;// 리스트 개수
		// Here every name uses the max-length size, so the total is an upper bound that Save()
		// uses to allocate its buffer.
		for (int i = 0; i < opponents.size(); i = i + 1) {
			Object unknown = opponents.elementAt(i);
			if (unknown instanceof String) {
				nLength += XDR.Translator.Serializer.GetStringMaxLength(
					(String) unknown, "");
			} else {
				throw new XDR.XDRException(
					"AnsAmigoBlocMateList.GetLength() - Invalid element type. Element type must be String.");
			}
		}
		// Result
		nLength += XDR.Translator.Serializer.GetStringMaxLength(
			returnMessage, "");
		return nLength;
	}

	/**
	 * submessage의 이름 정의
	 */
	public String GetName()
	{
		return "AnsAmigoBlocMateList";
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

	/*
	 * (non-Javadoc)
	 * @see XDR.IMessage#Load(byte[], int)
	 */
	public int Load(byte aBuffer[], int nOffset) throws IOException, XDRException
	{
		// Refuses a negative offset or one at or beyond the buffer end before any byte is read.
		if (nOffset >= aBuffer.length || nOffset < 0)
			throw new XDR.XDRException(
				"AnsAmigoBlocMateList.Load() - Invalid value of offset");

		ByteBuffer bb = ByteBuffer.wrap(aBuffer);
		bb.position(nOffset);
		if (!bSubMessageFlag)
			if (nMsgID != bb.getInt())
				throw new XDR.XDRException(
					"AnsAmigoBlocMateList.Load() - Invalid message identifier");
		XDR.Translator.Serializer.LoadMessage(bb, header);
		// Clearing prevents names from a previous Load being mixed with the new ones.
		opponents.clear();
		// The count read here fixes how many strings follow; returnMessage is read only after all
		// of them.
		int nSize = XDR.Translator.Serializer.LoadInt(bb);
		for (int i = 0; i < nSize; i = i + 1) {
			// The loaded value is wrapped in a new String object before it is stored in opponents.
			String unknown = new String(XDR.Translator.Serializer.LoadString(
				bb, ""));
			opponents.addElement(unknown);
		}
		returnMessage = XDR.Translator.Serializer.LoadString(bb, "");
		// Bytes consumed since nOffset. For example, a start of 4 and an end of 70 returns 66.
		return bb.position() - nOffset;
	}

	/*
	 * (non-Javadoc)
	 * @see XDR.IMessage#Load(java.io.InputStream)
	 */
	public void Load(InputStream ins) throws IOException, XDRException
	{
		// No offset validation and no returned length in the stream form; the order of reads
		// matches the array form.
		DataInputStream dins = new DataInputStream(ins);
		if (!bSubMessageFlag)
			if (nMsgID != dins.readInt())
				throw new XDR.XDRException(
					"AnsAmigoBlocMateList.Load() - Invalid message identifier");
		XDR.Translator.Serializer.LoadMessage(dins, header);
		opponents.clear();
		int nSize = XDR.Translator.Serializer.LoadInt(dins);
		for (int i = 0; i < nSize; i = i + 1) {
			String unknown = new String(XDR.Translator.Serializer.LoadString(
				dins, ""));
			opponents.addElement(unknown);
		}
		returnMessage = XDR.Translator.Serializer.LoadString(dins, "");
	}

	/*
	 * (non-Javadoc)
	 * @see XDR.IMessage#Save(java.io.OutputStream)
	 */
	public void Save(OutputStream outs) throws IOException, XDRException
	{
		DataOutputStream douts = new DataOutputStream(outs);
		if (!bSubMessageFlag)
			douts.writeInt(nMsgID);
		XDR.Translator.Serializer.SaveMessage(douts, header);
		// The count is written before the names so Load can read back exactly that many strings
		// before returnMessage.
		XDR.Translator.Serializer.SaveInt(douts, opponents.size());
		for (int i = 0; i < opponents.size(); i = i + 1) {
			Object unknown = opponents.elementAt(i);
			if (unknown instanceof String) {
				XDR.Translator.Serializer.SaveString(douts,
					(String) unknown, "");
			} else {
				throw new XDR.XDRException(
					"AnsAmigoBlocMateList.GetLength() - Invalid element type. Element type must be String.");
			}
		}
		XDR.Translator.Serializer.SaveString(douts, returnMessage, "");
	}

	/*
	 * (non-Javadoc)
	 * @see XDR.IMessage#Save()
	 */
	public byte[] Save() throws IOException, XDR.XDRException
	{
		// Allocated from the upper bound given by GetMaxLength, which can exceed the bytes
		// actually written.
		byte[] aBuffer = new byte[GetMaxLength()];
		byte[] aResult = null;
		ByteBuffer bb = ByteBuffer.wrap(aBuffer);
		if (!bSubMessageFlag)
			bb.putInt(nMsgID);
		XDR.Translator.Serializer.SaveMessage(bb, header);
		XDR.Translator.Serializer.SaveInt(bb, opponents.size());
		for (int i = 0; i < opponents.size(); i = i + 1) {
			Object unknown = opponents.elementAt(i);
			if (unknown instanceof String) {
				XDR.Translator.Serializer
					.SaveString(bb, (String) unknown, "");
			} else {
				throw new XDR.XDRException(
					"AnsAmigoBlocMateList.GetLength() - Invalid element type. Element type must be String.");
			}
		}
		XDR.Translator.Serializer.SaveString(bb, returnMessage, "");
		// For example, 60 bytes reserved and 52 written gives a 52-byte copy; an exact fit returns
		// the original buffer.
		if (bb.position() != aBuffer.length) {
			aResult = new byte[bb.position()];
			System.arraycopy(aBuffer, 0, aResult, 0, bb.position());
		} else
			aResult = aBuffer;
		return aResult;
	}
}
