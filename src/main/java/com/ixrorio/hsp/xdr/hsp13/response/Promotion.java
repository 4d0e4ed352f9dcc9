/*
 * Serializes one promotion record as a fixed sequence: an optional message id, then promotionId,
 * typeCode, rewardCode, rewardValue and the five text fields in declaration order. Both Load
 * methods and both Save methods follow that same order, so adding or moving a field means changing
 * all four and both length methods together. The sub-message flag decides whether the id is
 * present. Save() sizes its array from GetMaxLength and cuts off the unused tail.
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

/**
 * One promotion of a game: its id and type code, the reward it gives, its event page, button and banner images and bubble text.
 */
public class Promotion implements IMessage
{
	/**
	 * Written as the first int of a standalone record and compared on load; a mismatch raises
	 * XDRException before any field is read.
	 */
	public static final int nMsgID = 248510250;
	public int promotionId;
	public int typeCode;
	public String rewardCode;
	public int rewardValue;
	public String eventUrl;
	public String buttonUrl;
	public String bubbleText;
	public String promotionBannerLandUrl;
	public String promotionBannerPortUrl;

	/**
	 * Set when this record is nested in another message. It must hold the same value on the saving
	 * and the loading side, because the id's presence shifts every following field.
	 */
	private boolean bSubMessageFlag = false;

	public int GetID()
	{
		return nMsgID;
	}

	/**
	 * Adds the serializer's length for each field in wire order. Strings use GetStringLength here
	 * and GetStringMaxLength in GetMaxLength, which is the only difference between the two
	 * methods.
	 */
	public int GetLength() throws XDRException
	{
		int nLength = 0;
		if (!bSubMessageFlag)
			nLength += Serializer.GetIntLength(nMsgID);
		nLength += Serializer.GetIntLength(promotionId);
		nLength += Serializer.GetIntLength(typeCode);
		nLength += Serializer.GetStringLength(rewardCode, "");
		nLength += Serializer.GetIntLength(rewardValue);
		nLength += Serializer.GetStringLength(eventUrl, "");
		nLength += Serializer.GetStringLength(buttonUrl, "");
		nLength += Serializer.GetStringLength(bubbleText, "");
		nLength += Serializer.GetStringLength(promotionBannerLandUrl, "");
		nLength += Serializer.GetStringLength(promotionBannerPortUrl, "");
		return nLength;
	}

	/**
	 * Gives the size Save() allocates before any field is written.
	 */
	public int GetMaxLength() throws XDRException
	{
		int nLength = 0;
		if (!bSubMessageFlag)
			nLength += Serializer.GetIntLength(nMsgID);
		nLength += Serializer.GetIntLength(promotionId);
		nLength += Serializer.GetIntLength(typeCode);
		nLength += Serializer.GetStringMaxLength(rewardCode, "");
		nLength += Serializer.GetIntLength(rewardValue);
		nLength += Serializer.GetStringMaxLength(eventUrl, "");
		nLength += Serializer.GetStringMaxLength(buttonUrl, "");
		nLength += Serializer.GetStringMaxLength(bubbleText, "");
		nLength += Serializer.GetStringMaxLength(promotionBannerLandUrl, "");
		nLength += Serializer.GetStringMaxLength(promotionBannerPortUrl, "");
		return nLength;
	}

	public String GetName()
	{
		return "Promotion";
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
		// Accepts offsets from 0 up to one less than the array length; anything else fails before
		// a ByteBuffer is created.
		if (nOffset >= aBuffer.length || nOffset < 0)
			throw new XDRException(
				"Promotion.Load() - Invalid value of offset");

		ByteBuffer bb = ByteBuffer.wrap(aBuffer);
		bb.position(nOffset);
		// ByteBuffer.getInt reads big-endian by default, the same order DataOutputStream.writeInt
		// uses in the stream Save.
		if (!bSubMessageFlag)
			if (nMsgID != bb.getInt())
				throw new XDRException(
					"Promotion.Load() - Invalid message identifier");
		// Fields are assigned one by one, so an exception partway through leaves the record with
		// some new and some old values.
		promotionId = Serializer.LoadInt(bb);
		typeCode = Serializer.LoadInt(bb);
		rewardCode = Serializer.LoadString(bb, "");
		rewardValue = Serializer.LoadInt(bb);
		eventUrl = Serializer.LoadString(bb, "");
		buttonUrl = Serializer.LoadString(bb, "");
		bubbleText = Serializer.LoadString(bb, "");
		promotionBannerLandUrl = Serializer.LoadString(bb, "");
		promotionBannerPortUrl = Serializer.LoadString(bb, "");
		// Returns how many bytes this record took, so a caller can continue reading right after
		// it.
		return bb.position() - nOffset;
	}

	/**
	 * Reads the same field order as the array form, but from a stream and without returning a byte
	 * count.
	 */
	public void Load(InputStream ins) throws IOException, XDRException
	{
		DataInputStream dins = new DataInputStream(ins);
		if (!bSubMessageFlag)
			if (nMsgID != dins.readInt())
				throw new XDRException(
					"Promotion.Load() - Invalid message identifier");
		promotionId = Serializer.LoadInt(dins);
		typeCode = Serializer.LoadInt(dins);
		rewardCode = Serializer.LoadString(dins, "");
		rewardValue = Serializer.LoadInt(dins);
		eventUrl = Serializer.LoadString(dins, "");
		buttonUrl = Serializer.LoadString(dins, "");
		bubbleText = Serializer.LoadString(dins, "");
		promotionBannerLandUrl = Serializer.LoadString(dins, "");
		promotionBannerPortUrl = Serializer.LoadString(dins, "");
	}

	/**
	 * Writes through a DataOutputStream wrapper and never closes it, so the caller still owns the
	 * stream afterwards.
	 */
	public void Save(OutputStream outs) throws IOException, XDRException
	{
		DataOutputStream douts = new DataOutputStream(outs);
		if (!bSubMessageFlag)
			douts.writeInt(nMsgID);
		Serializer.SaveInt(douts, promotionId);
		Serializer.SaveInt(douts, typeCode);
		Serializer.SaveString(douts, rewardCode, "");
		Serializer.SaveInt(douts, rewardValue);
		Serializer.SaveString(douts, eventUrl, "");
		Serializer.SaveString(douts, buttonUrl, "");
		Serializer.SaveString(douts, bubbleText, "");
		Serializer.SaveString(douts, promotionBannerLandUrl, "");
		Serializer.SaveString(douts, promotionBannerPortUrl, "");
	}

	public byte[] Save() throws IOException, XDRException
	{
		// Allocates the GetMaxLength size up front. The trim below copies out the written prefix
		// when the final position falls short, e.g. 120 allocated and 97 used yields 97 bytes.
		byte[] aBuffer = new byte[GetMaxLength()];
		byte[] aResult = null;
		ByteBuffer bb = ByteBuffer.wrap(aBuffer);
		if (!bSubMessageFlag)
			bb.putInt(nMsgID);
		Serializer.SaveInt(bb, promotionId);
		Serializer.SaveInt(bb, typeCode);
		Serializer.SaveString(bb, rewardCode, "");
		Serializer.SaveInt(bb, rewardValue);
		Serializer.SaveString(bb, eventUrl, "");
		Serializer.SaveString(bb, buttonUrl, "");
		Serializer.SaveString(bb, bubbleText, "");
		Serializer.SaveString(bb, promotionBannerLandUrl, "");
		Serializer.SaveString(bb, promotionBannerPortUrl, "");
		if (bb.position() != aBuffer.length) {
			aResult = new byte[bb.position()];
			System.arraycopy(aBuffer, 0, aResult, 0, bb.position());
		} else
			aResult = aBuffer;
		return aResult;
	}
}
