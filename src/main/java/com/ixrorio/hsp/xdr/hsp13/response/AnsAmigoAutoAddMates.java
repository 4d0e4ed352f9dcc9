/*
 * Carries the reply to an automatic mate registration, made of the AnsHeader and a returnMessage,
 * and turns it into bytes and back. On the wire the message ID comes first unless the sub-message
 * flag is set, followed by the header and then the string. GetLength, GetMaxLength, both Load
 * methods and both Save methods all follow that order, so a new field must be placed identically
 * in each.
 */
package com.ixrorio.hsp.xdr.hsp13.response;

import XDR.XDRException;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;

/**
 *  자동친구 등록
 */
public class AnsAmigoAutoAddMates implements XDR.IMessage
{
	/**
	 * 메세지별 고유 ID
	 * 13082314
	 */
	public static final int nMsgID = 13082314;
	public AnsHeader header = new AnsHeader();
	
	/**
	 * 자동친구 등록 결과 메시지
	 */
	public String returnMessage; 

	/**
	 * Default Constructor
	 */
	public AnsAmigoAutoAddMates()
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
	 * submessage의 byte길이 정의
	 */
	public int GetLength() throws XDR.XDRException
	{
		int nLength = 0;
		if (!bSubMessageFlag)
			nLength += XDR.Translator.Serializer.GetIntLength(nMsgID);
		// header
		nLength += XDR.Translator.Serializer.GetMessageLength(header);
		// Result
		nLength += XDR.Translator.Serializer.GetStringLength(returnMessage,
			"");
		return nLength;
	}

	/**
	 * message의 byte길이 정의
	 */
	public int GetMaxLength() throws XDR.XDRException
	{
		int nLength = 0;
		if (!bSubMessageFlag)
			nLength += XDR.Translator.Serializer.GetIntLength(nMsgID);
		// header
		nLength += XDR.Translator.Serializer.GetMessageLength(header);
		// Result
		nLength += XDR.Translator.Serializer.GetStringMaxLength(
			returnMessage, "");
		return nLength;
	}

	/**
	 * message의 이름 정의
	 */
	public String GetName()
	{
		return "AnsAmigoAutoAddMates";
	}

	/**
	 * 부모 Message에 포함되는 경우 (sub message)는 true, 
	 * 단독으로 존재하는 경우(root message)는 false
	 * 
	 * @return sub message 여부
	 */
	public boolean GetSubMessageFlag()
	{
		return bSubMessageFlag;
	}

	/**
	 * False by default, so the ID is written and verified; when true, the ID is omitted from both
	 * the length calculations and the encoding.
	 */
	private boolean bSubMessageFlag = false;

	/**
	 * submessage여부를 set
	 * 
	 * @param bFlag
	 *            - 부모 Message에 포함되는 경우 (sub message)는 true, 
     *              단독으로 존재하는 경우(root message)는 false
	 */
	public void SetSubMessageFlag(boolean bFlag)
	{
		bSubMessageFlag = bFlag;
	}

	/**
	 * load message
	 */
	public int Load(byte aBuffer[], int nOffset) throws IOException, XDRException
	{
		// Any offset below zero or at or past the end of the buffer is refused before the
		// ByteBuffer is positioned.
		if (nOffset >= aBuffer.length || nOffset < 0)
			throw new XDR.XDRException(
				"AnsAmigoAutoAddMates.Load() - Invalid value of offset");

		ByteBuffer bb = ByteBuffer.wrap(aBuffer);
		bb.position(nOffset);
		if (!bSubMessageFlag)
			if (nMsgID != bb.getInt())
				throw new XDR.XDRException(
					"AnsAmigoAutoAddMates.Load() - Invalid message identifier");
		XDR.Translator.Serializer.LoadMessage(bb, header);
		returnMessage = XDR.Translator.Serializer.LoadString(bb, "");
		// Returns how many bytes were consumed from nOffset onward. For instance, starting at 0
		// and ending at 36 yields 36, letting a caller step to the next message.
		return bb.position() - nOffset;
	}

	/**
	 * load message
	 */
	public void Load(InputStream ins) throws IOException, XDRException
	{
		// The stream form skips the offset check and returns nothing, so a caller cannot learn
		// from it how many bytes were read.
		DataInputStream dins = new DataInputStream(ins);
		if (!bSubMessageFlag)
			if (nMsgID != dins.readInt())
				throw new XDR.XDRException(
					"AnsAmigoAutoAddMates.Load() - Invalid message identifier");
		XDR.Translator.Serializer.LoadMessage(dins, header);
		returnMessage = XDR.Translator.Serializer.LoadString(dins, "");
	}

	/**
	 * save message
	 */
	public void Save(OutputStream outs) throws IOException, XDRException
	{
		DataOutputStream douts = new DataOutputStream(outs);
		if (!bSubMessageFlag)
			douts.writeInt(nMsgID);
		XDR.Translator.Serializer.SaveMessage(douts, header);
		XDR.Translator.Serializer.SaveString(douts, returnMessage, "");
	}

	/**
	 * save message
	 */
	public byte[] Save() throws IOException, XDR.XDRException
	{
		// Space is reserved using the max-length size of returnMessage; the result is then trimmed
		// below to the bytes actually written.
		byte[] aBuffer = new byte[GetMaxLength()];
		byte[] aResult = null;
		ByteBuffer bb = ByteBuffer.wrap(aBuffer);
		if (!bSubMessageFlag)
			bb.putInt(nMsgID);
		XDR.Translator.Serializer.SaveMessage(bb, header);
		XDR.Translator.Serializer.SaveString(bb, returnMessage, "");
		// When the position falls short of the reserved length, only the written prefix is copied
		// out; when they match, the buffer is returned unchanged.
		if (bb.position() != aBuffer.length) {
			aResult = new byte[bb.position()];
			System.arraycopy(aBuffer, 0, aResult, 0, bb.position());
		} else
			aResult = aBuffer;
		return aResult;
	}
}
