package com.ixrorio.hsp.xdr.hsp13.response;

import XDR.IMessage;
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
public class Promotion implements XDR.IMessage
{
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
		nLength += XDR.Translator.Serializer.GetIntLength(promotionId);
		nLength += XDR.Translator.Serializer.GetIntLength(typeCode);
		nLength += XDR.Translator.Serializer.GetStringLength(rewardCode, "");
		nLength += XDR.Translator.Serializer.GetIntLength(rewardValue);
		nLength += XDR.Translator.Serializer.GetStringLength(eventUrl, "");
		nLength += XDR.Translator.Serializer.GetStringLength(buttonUrl, "");
		nLength += XDR.Translator.Serializer.GetStringLength(bubbleText, "");
		nLength += XDR.Translator.Serializer.GetStringLength(promotionBannerLandUrl, "");
		nLength += XDR.Translator.Serializer.GetStringLength(promotionBannerPortUrl, "");
		return nLength;
	}

	public int GetMaxLength() throws XDR.XDRException
	{
		int nLength = 0;
		if (!bSubMessageFlag)
			nLength += XDR.Translator.Serializer.GetIntLength(nMsgID);
		nLength += XDR.Translator.Serializer.GetIntLength(promotionId);
		nLength += XDR.Translator.Serializer.GetIntLength(typeCode);
		nLength += XDR.Translator.Serializer.GetStringMaxLength(rewardCode, "");
		nLength += XDR.Translator.Serializer.GetIntLength(rewardValue);
		nLength += XDR.Translator.Serializer.GetStringMaxLength(eventUrl, "");
		nLength += XDR.Translator.Serializer.GetStringMaxLength(buttonUrl, "");
		nLength += XDR.Translator.Serializer.GetStringMaxLength(bubbleText, "");
		nLength += XDR.Translator.Serializer.GetStringMaxLength(promotionBannerLandUrl, "");
		nLength += XDR.Translator.Serializer.GetStringMaxLength(promotionBannerPortUrl, "");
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
		if (nOffset >= aBuffer.length || nOffset < 0)
			throw new XDR.XDRException(
				"Promotion.Load() - Invalid value of offset");

		ByteBuffer bb = ByteBuffer.wrap(aBuffer);
		bb.position(nOffset);
		if (!bSubMessageFlag)
			if (nMsgID != bb.getInt())
				throw new XDR.XDRException(
					"Promotion.Load() - Invalid message identifier");
		promotionId = XDR.Translator.Serializer.LoadInt(bb);
		typeCode = XDR.Translator.Serializer.LoadInt(bb);
		rewardCode = XDR.Translator.Serializer.LoadString(bb, "");
		rewardValue = XDR.Translator.Serializer.LoadInt(bb);
		eventUrl = XDR.Translator.Serializer.LoadString(bb, "");
		buttonUrl = XDR.Translator.Serializer.LoadString(bb, "");
		bubbleText = XDR.Translator.Serializer.LoadString(bb, "");
		promotionBannerLandUrl = XDR.Translator.Serializer.LoadString(bb, "");
		promotionBannerPortUrl = XDR.Translator.Serializer.LoadString(bb, "");
		return bb.position() - nOffset;
	}

	public void Load(InputStream ins) throws IOException, XDRException
	{
		DataInputStream dins = new DataInputStream(ins);
		if (!bSubMessageFlag)
			if (nMsgID != dins.readInt())
				throw new XDR.XDRException(
					"Promotion.Load() - Invalid message identifier");
		promotionId = XDR.Translator.Serializer.LoadInt(dins);
		typeCode = XDR.Translator.Serializer.LoadInt(dins);
		rewardCode = XDR.Translator.Serializer.LoadString(dins, "");
		rewardValue = XDR.Translator.Serializer.LoadInt(dins);
		eventUrl = XDR.Translator.Serializer.LoadString(dins, "");
		buttonUrl = XDR.Translator.Serializer.LoadString(dins, "");
		bubbleText = XDR.Translator.Serializer.LoadString(dins, "");
		promotionBannerLandUrl = XDR.Translator.Serializer.LoadString(dins, "");
		promotionBannerPortUrl = XDR.Translator.Serializer.LoadString(dins, "");
	}

	public void Save(OutputStream outs) throws IOException, XDRException
	{
		DataOutputStream douts = new DataOutputStream(outs);
		if (!bSubMessageFlag)
			douts.writeInt(nMsgID);
		XDR.Translator.Serializer.SaveInt(douts, promotionId);
		XDR.Translator.Serializer.SaveInt(douts, typeCode);
		XDR.Translator.Serializer.SaveString(douts, rewardCode, "");
		XDR.Translator.Serializer.SaveInt(douts, rewardValue);
		XDR.Translator.Serializer.SaveString(douts, eventUrl, "");
		XDR.Translator.Serializer.SaveString(douts, buttonUrl, "");
		XDR.Translator.Serializer.SaveString(douts, bubbleText, "");
		XDR.Translator.Serializer.SaveString(douts, promotionBannerLandUrl, "");
		XDR.Translator.Serializer.SaveString(douts, promotionBannerPortUrl, "");
	}

	public byte[] Save() throws IOException, XDR.XDRException
	{
		byte[] aBuffer = new byte[GetMaxLength()];
		byte[] aResult = null;
		ByteBuffer bb = ByteBuffer.wrap(aBuffer);
		if (!bSubMessageFlag)
			bb.putInt(nMsgID);
		XDR.Translator.Serializer.SaveInt(bb, promotionId);
		XDR.Translator.Serializer.SaveInt(bb, typeCode);
		XDR.Translator.Serializer.SaveString(bb, rewardCode, "");
		XDR.Translator.Serializer.SaveInt(bb, rewardValue);
		XDR.Translator.Serializer.SaveString(bb, eventUrl, "");
		XDR.Translator.Serializer.SaveString(bb, buttonUrl, "");
		XDR.Translator.Serializer.SaveString(bb, bubbleText, "");
		XDR.Translator.Serializer.SaveString(bb, promotionBannerLandUrl, "");
		XDR.Translator.Serializer.SaveString(bb, promotionBannerPortUrl, "");
		if (bb.position() != aBuffer.length) {
			aResult = new byte[bb.position()];
			System.arraycopy(aBuffer, 0, aResult, 0, bb.position());
		} else
			aResult = aBuffer;
		return aResult;
	}
}
