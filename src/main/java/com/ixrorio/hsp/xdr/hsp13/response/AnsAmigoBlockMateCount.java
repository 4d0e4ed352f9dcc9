/*
 * Holds the reply carrying the number of blocked users as a long count, together with the
 * AnsHeader and a returnMessage, and serializes it. The layout is the message ID when the object
 * is not a sub message, then the header, the count and returnMessage. Every length, load and save
 * method follows that sequence, so count must stay between the header and the string in all of
 * them.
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
 *  차단한 유저 수 요청
 */
public class AnsAmigoBlockMateCount implements XDR.IMessage
{
	public static final int nMsgID = 140329338;
	public AnsHeader header = new AnsHeader();
	
	/**
	 * 차단한 유저의 count
	 */
	public long count;
	
	/**
	 * 차단한 유저의 count 조회에 실패한 상대에 대한 설명
	 */
	public String returnMessage; 

	/**
	 * Default Constructor
	 */
	public AnsAmigoBlockMateCount()
	{
	}

	/**
	 * 메세지 고유의 ID를 반환
	 */
	public int GetID()
	{
		return nMsgID;
	}

	/**
	 * message의 byte 길이 정의
	 */
	public int GetLength() throws XDR.XDRException
	{
		int nLength = 0;
		if (!bSubMessageFlag)
			nLength += XDR.Translator.Serializer.GetIntLength(nMsgID);
		// header
		nLength += XDR.Translator.Serializer.GetMessageLength(header);
		// count
		nLength += XDR.Translator.Serializer.GetLongLength(count);
		// Result
		nLength += XDR.Translator.Serializer.GetStringLength(returnMessage,
			"");
		return nLength;
	}

	/**
	 * message의 byte 길이 정의
	 */
	public int GetMaxLength() throws XDR.XDRException
	{
		int nLength = 0;
		if (!bSubMessageFlag)
			nLength += XDR.Translator.Serializer.GetIntLength(nMsgID);
		// header
		nLength += XDR.Translator.Serializer.GetMessageLength(header);
		// count
		nLength += XDR.Translator.Serializer.GetLongLength(count);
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
		return "AnsAmigoBlockMateCount";
	}

	/**
	 * submessage여부를 return
	 * 
	 * @return sub message 여부
	 */
	public boolean GetSubMessageFlag()
	{
		return bSubMessageFlag;
	}

	/**
	 * False by default, meaning the ID is written and verified; setting it true drops the ID from
	 * sizing, loading and saving.
	 */
	private boolean bSubMessageFlag = false;

	/**
	 * submessage여부를 set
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
		// An offset that is negative or not inside the buffer is rejected before reading begins.
		if (nOffset >= aBuffer.length || nOffset < 0)
			throw new XDR.XDRException(
				"AnsAmigoBlockMateCount.Load() - Invalid value of offset");

		ByteBuffer bb = ByteBuffer.wrap(aBuffer);
		bb.position(nOffset);
		if (!bSubMessageFlag)
			if (nMsgID != bb.getInt())
				throw new XDR.XDRException(
					"AnsAmigoBlockMateCount.Load() - Invalid message identifier");
		XDR.Translator.Serializer.LoadMessage(bb, header);
		// count is read immediately after the header, matching the order in which both Save
		// methods write it.
		count = XDR.Translator.Serializer.LoadLong(bb);
		returnMessage = XDR.Translator.Serializer.LoadString(bb, "");
		// Returns the bytes consumed from nOffset, so a caller can advance past this message.
		return bb.position() - nOffset;
	}

	/*
	 * (non-Javadoc)
	 * @see XDR.IMessage#Load(java.io.InputStream)
	 */
	public void Load(InputStream ins) throws IOException, XDRException
	{
		DataInputStream dins = new DataInputStream(ins);
		if (!bSubMessageFlag)
			if (nMsgID != dins.readInt())
				throw new XDR.XDRException(
					"AnsAmigoBlockMateCount.Load() - Invalid message identifier");
		XDR.Translator.Serializer.LoadMessage(dins, header);
		count = XDR.Translator.Serializer.LoadLong(dins);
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
		XDR.Translator.Serializer.SaveLong(douts, count);
		XDR.Translator.Serializer.SaveString(douts, returnMessage, "");
	}

	/*
	 * (non-Javadoc)
	 * @see XDR.IMessage#Save()
	 */
	public byte[] Save() throws IOException, XDR.XDRException
	{
		// The buffer is sized from GetMaxLength, which uses the max-length size for returnMessage.
		byte[] aBuffer = new byte[GetMaxLength()];
		byte[] aResult = null;
		ByteBuffer bb = ByteBuffer.wrap(aBuffer);
		if (!bSubMessageFlag)
			bb.putInt(nMsgID);
		XDR.Translator.Serializer.SaveMessage(bb, header);
		XDR.Translator.Serializer.SaveLong(bb, count);
		XDR.Translator.Serializer.SaveString(bb, returnMessage, "");
		// If the bytes written are fewer than those allocated, only the written part is copied
		// out; otherwise the allocated array is returned as is.
		if (bb.position() != aBuffer.length) {
			aResult = new byte[bb.position()];
			System.arraycopy(aBuffer, 0, aResult, 0, bb.position());
		} else
			aResult = aBuffer;
		return aResult;
	}
}
