/*
 * Converts one item record to and from a binary form through the XDR Serializer: an optional int
 * message ID, then two strings, two ints, two strings and an int in a fixed order.
 * PaymentProductInfo in this package creates one per entry when loading its items and saves each
 * as a nested message. GetLength and GetMaxLength size the form, Load reads it and Save writes it,
 * all in the same field order.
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
 * One item a product gives: provide type 0 coin, 1 item; use type 0 once, 1 forever.
 */
public class PaymentItemInfo implements IMessage
{
	/**
	 * Checked on Load unless the sub-message flag is set; any other leading value makes Load
	 * throw.
	 */
	public static final int nMsgID = 125108202;
	public String itemId;
	public String itemName;
	/**
	 * Not range-checked here; any int is saved and loaded unchanged, and the same holds for
	 * useType and quantity.
	 */
	public int provideType;
	public int useType;
	public String itemDescription;
	public String itemInformation;
	public int quantity;

	/**
	 * When true, the ID is omitted from sizes, reads and writes; reader and writer must agree.
	 */
	private boolean bSubMessageFlag = false;

	public int GetID()
	{
		return nMsgID;
	}

	/**
	 * Adds GetIntLength for each int field and GetStringLength for each string, in save order.
	 */
	public int GetLength() throws XDRException
	{
		int nLength = 0;
		if (!bSubMessageFlag)
			nLength += Serializer.GetIntLength(nMsgID);
		nLength += Serializer.GetStringLength(itemId, "");
		nLength += Serializer.GetStringLength(itemName, "");
		nLength += Serializer.GetIntLength(provideType);
		nLength += Serializer.GetIntLength(useType);
		nLength += Serializer.GetStringLength(itemDescription, "");
		nLength += Serializer.GetStringLength(itemInformation, "");
		nLength += Serializer.GetIntLength(quantity);
		return nLength;
	}

	/**
	 * Bound that Save() allocates; only the string terms differ from GetLength.
	 */
	public int GetMaxLength() throws XDRException
	{
		int nLength = 0;
		if (!bSubMessageFlag)
			nLength += Serializer.GetIntLength(nMsgID);
		nLength += Serializer.GetStringMaxLength(itemId, "");
		nLength += Serializer.GetStringMaxLength(itemName, "");
		nLength += Serializer.GetIntLength(provideType);
		nLength += Serializer.GetIntLength(useType);
		nLength += Serializer.GetStringMaxLength(itemDescription, "");
		nLength += Serializer.GetStringMaxLength(itemInformation, "");
		nLength += Serializer.GetIntLength(quantity);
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

	/**
	 * Returns the bytes consumed from nOffset; fields are assigned as they are read, so a failure
	 * midway leaves earlier ones replaced.
	 */
	public int Load(byte aBuffer[], int nOffset) throws IOException, XDRException
	{
		// An offset at or past the end throws, so an empty array never loads.
		if (nOffset >= aBuffer.length || nOffset < 0)
			throw new XDRException(
				"PaymentItemInfo.Load() - Invalid value of offset");

		ByteBuffer bb = ByteBuffer.wrap(aBuffer);
		bb.position(nOffset);
		if (!bSubMessageFlag)
			if (nMsgID != bb.getInt())
				throw new XDRException(
					"PaymentItemInfo.Load() - Invalid message identifier");
		itemId = Serializer.LoadString(bb, "");
		itemName = Serializer.LoadString(bb, "");
		provideType = Serializer.LoadInt(bb);
		useType = Serializer.LoadInt(bb);
		itemDescription = Serializer.LoadString(bb, "");
		itemInformation = Serializer.LoadString(bb, "");
		quantity = Serializer.LoadInt(bb);
		return bb.position() - nOffset;
	}

	/**
	 * Same layout from a stream with no count returned; an early end inside the ID makes readInt
	 * throw EOFException.
	 */
	public void Load(InputStream ins) throws IOException, XDRException
	{
		DataInputStream dins = new DataInputStream(ins);
		if (!bSubMessageFlag)
			if (nMsgID != dins.readInt())
				throw new XDRException(
					"PaymentItemInfo.Load() - Invalid message identifier");
		itemId = Serializer.LoadString(dins, "");
		itemName = Serializer.LoadString(dins, "");
		provideType = Serializer.LoadInt(dins);
		useType = Serializer.LoadInt(dins);
		itemDescription = Serializer.LoadString(dins, "");
		itemInformation = Serializer.LoadString(dins, "");
		quantity = Serializer.LoadInt(dins);
	}

	public void Save(OutputStream outs) throws IOException, XDRException
	{
		DataOutputStream douts = new DataOutputStream(outs);
		if (!bSubMessageFlag)
			douts.writeInt(nMsgID);
		Serializer.SaveString(douts, itemId, "");
		Serializer.SaveString(douts, itemName, "");
		Serializer.SaveInt(douts, provideType);
		Serializer.SaveInt(douts, useType);
		Serializer.SaveString(douts, itemDescription, "");
		Serializer.SaveString(douts, itemInformation, "");
		Serializer.SaveInt(douts, quantity);
	}

	/**
	 * Writes into an array of GetMaxLength bytes, then trims to the bytes written.
	 */
	public byte[] Save() throws IOException, XDRException
	{
		byte[] aBuffer = new byte[GetMaxLength()];
		byte[] aResult = null;
		ByteBuffer bb = ByteBuffer.wrap(aBuffer);
		if (!bSubMessageFlag)
			bb.putInt(nMsgID);
		Serializer.SaveString(bb, itemId, "");
		Serializer.SaveString(bb, itemName, "");
		Serializer.SaveInt(bb, provideType);
		Serializer.SaveInt(bb, useType);
		Serializer.SaveString(bb, itemDescription, "");
		Serializer.SaveString(bb, itemInformation, "");
		Serializer.SaveInt(bb, quantity);
		// Allocated 80 and written 64 gives a new 64-byte copy; equal sizes return the buffer
		// itself.
		if (bb.position() != aBuffer.length) {
			aResult = new byte[bb.position()];
			System.arraycopy(aBuffer, 0, aResult, 0, bb.position());
		} else
			aResult = aBuffer;
		return aResult;
	}
}
