/*
 * Converts one product record to and from a binary form through the XDR Serializer: an optional
 * int message ID, eight strings, then the items list as an int count followed by each item as a
 * nested message. Loading builds a PaymentItemInfo for every entry, while sizing and saving accept
 * any IMessage in the Vector and throw XDRException on any other element. GetMaxLength bounds the
 * array Save() fills, and every path keeps the same field order.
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
 * One product: its price as text and its validity as yyyyMMddHHmmss ("" for none).
 */
public class PaymentProductInfo implements IMessage
{
	/**
	 * Leads the record and is checked on Load unless the sub-message flag is set.
	 */
	public static final int nMsgID = 159997034;
	public String productId;
	public String productName;
	public String price;
	public String currency;
	public String productDescription;
	public String productInformation;
	/**
	 * Carried as plain strings; no date format is checked on load or save.
	 */
	public String validStartDate;
	public String validEndDate;
	/**
	 * Raw Vector; Load fills it with PaymentItemInfo objects, and a non-IMessage element makes
	 * sizing and saving throw.
	 */
	public Vector items = new Vector();	/* PaymentItemInfo */

	/**
	 * When true, the ID is left out everywhere; writer and reader must agree on it.
	 */
	private boolean bSubMessageFlag = false;

	public int GetID()
	{
		return nMsgID;
	}

	/**
	 * Sums the strings in save order, four bytes for the item count, then each item's
	 * GetMessageLength.
	 */
	public int GetLength() throws XDRException
	{
		int nLength = 0;
		if (!bSubMessageFlag)
			nLength += Serializer.GetIntLength(nMsgID);
		nLength += Serializer.GetStringLength(productId, "");
		nLength += Serializer.GetStringLength(productName, "");
		nLength += Serializer.GetStringLength(price, "");
		nLength += Serializer.GetStringLength(currency, "");
		nLength += Serializer.GetStringLength(productDescription, "");
		nLength += Serializer.GetStringLength(productInformation, "");
		nLength += Serializer.GetStringLength(validStartDate, "");
		nLength += Serializer.GetStringLength(validEndDate, "");
		// Four bytes for the count written before the items; an empty list still costs these four
		// bytes.
		nLength += 4;
		for (int i = 0; i < items.size(); i = i + 1) {
			Object unknown = items.elementAt(i);
			// A null element also fails instanceof and throws here.
			if (unknown instanceof IMessage) {
				nLength += Serializer.GetMessageLength((IMessage) unknown);
			} else {
				throw new XDRException(
					"PaymentProductInfo.GetLength() - Invalid element type. Element type must be IMessage.");
			}
		}
		return nLength;
	}

	/**
	 * For the items it adds GetMessageLength, the same term GetLength uses, so only the string
	 * terms differ between the two.
	 */
	public int GetMaxLength() throws XDRException
	{
		int nLength = 0;
		if (!bSubMessageFlag)
			nLength += Serializer.GetIntLength(nMsgID);
		nLength += Serializer.GetStringMaxLength(productId, "");
		nLength += Serializer.GetStringMaxLength(productName, "");
		nLength += Serializer.GetStringMaxLength(price, "");
		nLength += Serializer.GetStringMaxLength(currency, "");
		nLength += Serializer.GetStringMaxLength(productDescription, "");
		nLength += Serializer.GetStringMaxLength(productInformation, "");
		nLength += Serializer.GetStringMaxLength(validStartDate, "");
		nLength += Serializer.GetStringMaxLength(validEndDate, "");
		nLength += 4;
		for (int i = 0; i < items.size(); i = i + 1) {
			Object unknown = items.elementAt(i);
			if (unknown instanceof IMessage) {
				nLength += Serializer.GetMessageLength((IMessage) unknown);
			} else {
				throw new XDRException(
					"PaymentProductInfo.GetLength() - Invalid element type. Element type must be IMessage.");
			}
		}
		return nLength;
	}

	public String GetName()
	{
		return "PaymentProductInfo";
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
	 * Returns the bytes consumed from nOffset; fields and items are replaced as they are read, so
	 * a failure leaves a partial mix.
	 */
	public int Load(byte aBuffer[], int nOffset) throws IOException, XDRException
	{
		// An offset at or past the end throws, so an empty array never loads.
		if (nOffset >= aBuffer.length || nOffset < 0)
			throw new XDRException(
				"PaymentProductInfo.Load() - Invalid value of offset");

		ByteBuffer bb = ByteBuffer.wrap(aBuffer);
		bb.position(nOffset);
		if (!bSubMessageFlag)
			if (nMsgID != bb.getInt())
				throw new XDRException(
					"PaymentProductInfo.Load() - Invalid message identifier");
		productId = Serializer.LoadString(bb, "");
		productName = Serializer.LoadString(bb, "");
		price = Serializer.LoadString(bb, "");
		currency = Serializer.LoadString(bb, "");
		productDescription = Serializer.LoadString(bb, "");
		productInformation = Serializer.LoadString(bb, "");
		validStartDate = Serializer.LoadString(bb, "");
		validEndDate = Serializer.LoadString(bb, "");
		// Cleared first so a reused object holds only the items just read.
		items.clear();
		int n_items = Serializer.LoadInt(bb);
		for (int i = 0; i < n_items; i = i + 1) {
			// A new object per entry, loaded by Serializer.LoadMessage; the next item is read from
			// wherever that call leaves the buffer.
			IMessage unknown = new PaymentItemInfo();
			Serializer.LoadMessage(bb, unknown);
			items.addElement(unknown);
		}
		return bb.position() - nOffset;
	}

	/**
	 * Stream form of the same layout with no count returned; an early end inside the ID makes
	 * readInt throw EOFException.
	 */
	public void Load(InputStream ins) throws IOException, XDRException
	{
		DataInputStream dins = new DataInputStream(ins);
		if (!bSubMessageFlag)
			if (nMsgID != dins.readInt())
				throw new XDRException(
					"PaymentProductInfo.Load() - Invalid message identifier");
		productId = Serializer.LoadString(dins, "");
		productName = Serializer.LoadString(dins, "");
		price = Serializer.LoadString(dins, "");
		currency = Serializer.LoadString(dins, "");
		productDescription = Serializer.LoadString(dins, "");
		productInformation = Serializer.LoadString(dins, "");
		validStartDate = Serializer.LoadString(dins, "");
		validEndDate = Serializer.LoadString(dins, "");
		items.clear();
		int n_items = Serializer.LoadInt(dins);
		for (int i = 0; i < n_items; i = i + 1) {
			IMessage unknown = new PaymentItemInfo();
			Serializer.LoadMessage(dins, unknown);
			items.addElement(unknown);
		}
	}

	public void Save(OutputStream outs) throws IOException, XDRException
	{
		DataOutputStream douts = new DataOutputStream(outs);
		if (!bSubMessageFlag)
			douts.writeInt(nMsgID);
		Serializer.SaveString(douts, productId, "");
		Serializer.SaveString(douts, productName, "");
		Serializer.SaveString(douts, price, "");
		Serializer.SaveString(douts, currency, "");
		Serializer.SaveString(douts, productDescription, "");
		Serializer.SaveString(douts, productInformation, "");
		Serializer.SaveString(douts, validStartDate, "");
		Serializer.SaveString(douts, validEndDate, "");
		// The count is the list size, and the loop writes exactly that many items after it.
		Serializer.SaveInt(douts, items.size());
		for (int i = 0; i < items.size(); i = i + 1) {
			Object unknown = items.elementAt(i);
			if (unknown instanceof IMessage) {
				Serializer.SaveMessage(douts, (IMessage) unknown);
			} else {
				// The count and earlier items have already reached the stream when this throws, so
				// the output holds a partial record.
				throw new XDRException(
					"PaymentProductInfo.GetLength() - Invalid element type. Element type must be IMessage.");
			}
		}
	}

	/**
	 * Builds the record in an array of GetMaxLength bytes and trims it to what was written.
	 */
	public byte[] Save() throws IOException, XDRException
	{
		byte[] aBuffer = new byte[GetMaxLength()];
		byte[] aResult = null;
		ByteBuffer bb = ByteBuffer.wrap(aBuffer);
		if (!bSubMessageFlag)
			bb.putInt(nMsgID);
		Serializer.SaveString(bb, productId, "");
		Serializer.SaveString(bb, productName, "");
		Serializer.SaveString(bb, price, "");
		Serializer.SaveString(bb, currency, "");
		Serializer.SaveString(bb, productDescription, "");
		Serializer.SaveString(bb, productInformation, "");
		Serializer.SaveString(bb, validStartDate, "");
		Serializer.SaveString(bb, validEndDate, "");
		Serializer.SaveInt(bb, items.size());
		for (int i = 0; i < items.size(); i = i + 1) {
			Object unknown = items.elementAt(i);
			if (unknown instanceof IMessage) {
				Serializer.SaveMessage(bb, (IMessage) unknown);
			} else {
				throw new XDRException(
					"PaymentProductInfo.GetLength() - Invalid element type. Element type must be IMessage.");
			}
		}
		// Allocated 300 and written 260 gives a new 260-byte copy; equal sizes return the buffer
		// itself.
		if (bb.position() != aBuffer.length) {
			aResult = new byte[bb.position()];
			System.arraycopy(aBuffer, 0, aResult, 0, bb.position());
		} else
			aResult = aBuffer;
		return aResult;
	}
}
