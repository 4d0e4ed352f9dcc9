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
 * One item a product gives: provide type 0 coin, 1 item; use type 0 once, 1 forever.
 */
public class PaymentItemInfo implements XDR.IMessage
{
	public static final int nMsgID = 125108202;
	public String itemId;
	public String itemName;
	public int provideType;
	public int useType;
	public String itemDescription;
	public String itemInformation;
	public int quantity;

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
		nLength += XDR.Translator.Serializer.GetStringLength(itemId, "");
		nLength += XDR.Translator.Serializer.GetStringLength(itemName, "");
		nLength += XDR.Translator.Serializer.GetIntLength(provideType);
		nLength += XDR.Translator.Serializer.GetIntLength(useType);
		nLength += XDR.Translator.Serializer.GetStringLength(itemDescription, "");
		nLength += XDR.Translator.Serializer.GetStringLength(itemInformation, "");
		nLength += XDR.Translator.Serializer.GetIntLength(quantity);
		return nLength;
	}

	public int GetMaxLength() throws XDR.XDRException
	{
		int nLength = 0;
		if (!bSubMessageFlag)
			nLength += XDR.Translator.Serializer.GetIntLength(nMsgID);
		nLength += XDR.Translator.Serializer.GetStringMaxLength(itemId, "");
		nLength += XDR.Translator.Serializer.GetStringMaxLength(itemName, "");
		nLength += XDR.Translator.Serializer.GetIntLength(provideType);
		nLength += XDR.Translator.Serializer.GetIntLength(useType);
		nLength += XDR.Translator.Serializer.GetStringMaxLength(itemDescription, "");
		nLength += XDR.Translator.Serializer.GetStringMaxLength(itemInformation, "");
		nLength += XDR.Translator.Serializer.GetIntLength(quantity);
		return nLength;
	}

	public String GetName()
	{
		return "PaymentItemInfo";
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
				"PaymentItemInfo.Load() - Invalid value of offset");

		ByteBuffer bb = ByteBuffer.wrap(aBuffer);
		bb.position(nOffset);
		if (!bSubMessageFlag)
			if (nMsgID != bb.getInt())
				throw new XDR.XDRException(
					"PaymentItemInfo.Load() - Invalid message identifier");
		itemId = XDR.Translator.Serializer.LoadString(bb, "");
		itemName = XDR.Translator.Serializer.LoadString(bb, "");
		provideType = XDR.Translator.Serializer.LoadInt(bb);
		useType = XDR.Translator.Serializer.LoadInt(bb);
		itemDescription = XDR.Translator.Serializer.LoadString(bb, "");
		itemInformation = XDR.Translator.Serializer.LoadString(bb, "");
		quantity = XDR.Translator.Serializer.LoadInt(bb);
		return bb.position() - nOffset;
	}

	public void Load(InputStream ins) throws IOException, XDRException
	{
		DataInputStream dins = new DataInputStream(ins);
		if (!bSubMessageFlag)
			if (nMsgID != dins.readInt())
				throw new XDR.XDRException(
					"PaymentItemInfo.Load() - Invalid message identifier");
		itemId = XDR.Translator.Serializer.LoadString(dins, "");
		itemName = XDR.Translator.Serializer.LoadString(dins, "");
		provideType = XDR.Translator.Serializer.LoadInt(dins);
		useType = XDR.Translator.Serializer.LoadInt(dins);
		itemDescription = XDR.Translator.Serializer.LoadString(dins, "");
		itemInformation = XDR.Translator.Serializer.LoadString(dins, "");
		quantity = XDR.Translator.Serializer.LoadInt(dins);
	}

	public void Save(OutputStream outs) throws IOException, XDRException
	{
		DataOutputStream douts = new DataOutputStream(outs);
		if (!bSubMessageFlag)
			douts.writeInt(nMsgID);
		XDR.Translator.Serializer.SaveString(douts, itemId, "");
		XDR.Translator.Serializer.SaveString(douts, itemName, "");
		XDR.Translator.Serializer.SaveInt(douts, provideType);
		XDR.Translator.Serializer.SaveInt(douts, useType);
		XDR.Translator.Serializer.SaveString(douts, itemDescription, "");
		XDR.Translator.Serializer.SaveString(douts, itemInformation, "");
		XDR.Translator.Serializer.SaveInt(douts, quantity);
	}

	public byte[] Save() throws IOException, XDR.XDRException
	{
		byte[] aBuffer = new byte[GetMaxLength()];
		byte[] aResult = null;
		ByteBuffer bb = ByteBuffer.wrap(aBuffer);
		if (!bSubMessageFlag)
			bb.putInt(nMsgID);
		XDR.Translator.Serializer.SaveString(bb, itemId, "");
		XDR.Translator.Serializer.SaveString(bb, itemName, "");
		XDR.Translator.Serializer.SaveInt(bb, provideType);
		XDR.Translator.Serializer.SaveInt(bb, useType);
		XDR.Translator.Serializer.SaveString(bb, itemDescription, "");
		XDR.Translator.Serializer.SaveString(bb, itemInformation, "");
		XDR.Translator.Serializer.SaveInt(bb, quantity);
		if (bb.position() != aBuffer.length) {
			aResult = new byte[bb.position()];
			System.arraycopy(aBuffer, 0, aResult, 0, bb.position());
		} else
			aResult = aBuffer;
		return aResult;
	}
}
