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
 * One product: its price as text and its validity as yyyyMMddHHmmss ("" for none).
 */
public class PaymentProductInfo implements XDR.IMessage
{
	public static final int nMsgID = 159997034;
	public String productId;
	public String productName;
	public String price;
	public String currency;
	public String productDescription;
	public String productInformation;
	public String validStartDate;
	public String validEndDate;
	public Vector items = new Vector();	/* PaymentItemInfo */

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
		nLength += XDR.Translator.Serializer.GetStringLength(productId, "");
		nLength += XDR.Translator.Serializer.GetStringLength(productName, "");
		nLength += XDR.Translator.Serializer.GetStringLength(price, "");
		nLength += XDR.Translator.Serializer.GetStringLength(currency, "");
		nLength += XDR.Translator.Serializer.GetStringLength(productDescription, "");
		nLength += XDR.Translator.Serializer.GetStringLength(productInformation, "");
		nLength += XDR.Translator.Serializer.GetStringLength(validStartDate, "");
		nLength += XDR.Translator.Serializer.GetStringLength(validEndDate, "");
		nLength += 4;
		for (int i = 0; i < items.size(); i = i + 1) {
			Object unknown = items.elementAt(i);
			if (unknown instanceof IMessage) {
				nLength += XDR.Translator.Serializer.GetMessageLength((IMessage) unknown);
			} else {
				throw new XDR.XDRException(
					"PaymentProductInfo.GetLength() - Invalid element type. Element type must be IMessage.");
			}
		}
		return nLength;
	}

	public int GetMaxLength() throws XDR.XDRException
	{
		int nLength = 0;
		if (!bSubMessageFlag)
			nLength += XDR.Translator.Serializer.GetIntLength(nMsgID);
		nLength += XDR.Translator.Serializer.GetStringMaxLength(productId, "");
		nLength += XDR.Translator.Serializer.GetStringMaxLength(productName, "");
		nLength += XDR.Translator.Serializer.GetStringMaxLength(price, "");
		nLength += XDR.Translator.Serializer.GetStringMaxLength(currency, "");
		nLength += XDR.Translator.Serializer.GetStringMaxLength(productDescription, "");
		nLength += XDR.Translator.Serializer.GetStringMaxLength(productInformation, "");
		nLength += XDR.Translator.Serializer.GetStringMaxLength(validStartDate, "");
		nLength += XDR.Translator.Serializer.GetStringMaxLength(validEndDate, "");
		nLength += 4;
		for (int i = 0; i < items.size(); i = i + 1) {
			Object unknown = items.elementAt(i);
			if (unknown instanceof IMessage) {
				nLength += XDR.Translator.Serializer.GetMessageLength((IMessage) unknown);
			} else {
				throw new XDR.XDRException(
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

	public int Load(byte aBuffer[], int nOffset) throws IOException, XDRException
	{
		if (nOffset >= aBuffer.length || nOffset < 0)
			throw new XDR.XDRException(
				"PaymentProductInfo.Load() - Invalid value of offset");

		ByteBuffer bb = ByteBuffer.wrap(aBuffer);
		bb.position(nOffset);
		if (!bSubMessageFlag)
			if (nMsgID != bb.getInt())
				throw new XDR.XDRException(
					"PaymentProductInfo.Load() - Invalid message identifier");
		productId = XDR.Translator.Serializer.LoadString(bb, "");
		productName = XDR.Translator.Serializer.LoadString(bb, "");
		price = XDR.Translator.Serializer.LoadString(bb, "");
		currency = XDR.Translator.Serializer.LoadString(bb, "");
		productDescription = XDR.Translator.Serializer.LoadString(bb, "");
		productInformation = XDR.Translator.Serializer.LoadString(bb, "");
		validStartDate = XDR.Translator.Serializer.LoadString(bb, "");
		validEndDate = XDR.Translator.Serializer.LoadString(bb, "");
		items.clear();
		int n_items = XDR.Translator.Serializer.LoadInt(bb);
		for (int i = 0; i < n_items; i = i + 1) {
			IMessage unknown = new PaymentItemInfo();
			XDR.Translator.Serializer.LoadMessage(bb, unknown);
			items.addElement(unknown);
		}
		return bb.position() - nOffset;
	}

	public void Load(InputStream ins) throws IOException, XDRException
	{
		DataInputStream dins = new DataInputStream(ins);
		if (!bSubMessageFlag)
			if (nMsgID != dins.readInt())
				throw new XDR.XDRException(
					"PaymentProductInfo.Load() - Invalid message identifier");
		productId = XDR.Translator.Serializer.LoadString(dins, "");
		productName = XDR.Translator.Serializer.LoadString(dins, "");
		price = XDR.Translator.Serializer.LoadString(dins, "");
		currency = XDR.Translator.Serializer.LoadString(dins, "");
		productDescription = XDR.Translator.Serializer.LoadString(dins, "");
		productInformation = XDR.Translator.Serializer.LoadString(dins, "");
		validStartDate = XDR.Translator.Serializer.LoadString(dins, "");
		validEndDate = XDR.Translator.Serializer.LoadString(dins, "");
		items.clear();
		int n_items = XDR.Translator.Serializer.LoadInt(dins);
		for (int i = 0; i < n_items; i = i + 1) {
			IMessage unknown = new PaymentItemInfo();
			XDR.Translator.Serializer.LoadMessage(dins, unknown);
			items.addElement(unknown);
		}
	}

	public void Save(OutputStream outs) throws IOException, XDRException
	{
		DataOutputStream douts = new DataOutputStream(outs);
		if (!bSubMessageFlag)
			douts.writeInt(nMsgID);
		XDR.Translator.Serializer.SaveString(douts, productId, "");
		XDR.Translator.Serializer.SaveString(douts, productName, "");
		XDR.Translator.Serializer.SaveString(douts, price, "");
		XDR.Translator.Serializer.SaveString(douts, currency, "");
		XDR.Translator.Serializer.SaveString(douts, productDescription, "");
		XDR.Translator.Serializer.SaveString(douts, productInformation, "");
		XDR.Translator.Serializer.SaveString(douts, validStartDate, "");
		XDR.Translator.Serializer.SaveString(douts, validEndDate, "");
		XDR.Translator.Serializer.SaveInt(douts, items.size());
		for (int i = 0; i < items.size(); i = i + 1) {
			Object unknown = items.elementAt(i);
			if (unknown instanceof IMessage) {
				XDR.Translator.Serializer.SaveMessage(douts, (IMessage) unknown);
			} else {
				throw new XDR.XDRException(
					"PaymentProductInfo.GetLength() - Invalid element type. Element type must be IMessage.");
			}
		}
	}

	public byte[] Save() throws IOException, XDR.XDRException
	{
		byte[] aBuffer = new byte[GetMaxLength()];
		byte[] aResult = null;
		ByteBuffer bb = ByteBuffer.wrap(aBuffer);
		if (!bSubMessageFlag)
			bb.putInt(nMsgID);
		XDR.Translator.Serializer.SaveString(bb, productId, "");
		XDR.Translator.Serializer.SaveString(bb, productName, "");
		XDR.Translator.Serializer.SaveString(bb, price, "");
		XDR.Translator.Serializer.SaveString(bb, currency, "");
		XDR.Translator.Serializer.SaveString(bb, productDescription, "");
		XDR.Translator.Serializer.SaveString(bb, productInformation, "");
		XDR.Translator.Serializer.SaveString(bb, validStartDate, "");
		XDR.Translator.Serializer.SaveString(bb, validEndDate, "");
		XDR.Translator.Serializer.SaveInt(bb, items.size());
		for (int i = 0; i < items.size(); i = i + 1) {
			Object unknown = items.elementAt(i);
			if (unknown instanceof IMessage) {
				XDR.Translator.Serializer.SaveMessage(bb, (IMessage) unknown);
			} else {
				throw new XDR.XDRException(
					"PaymentProductInfo.GetLength() - Invalid element type. Element type must be IMessage.");
			}
		}
		if (bb.position() != aBuffer.length) {
			aResult = new byte[bb.position()];
			System.arraycopy(aBuffer, 0, aResult, 0, bb.position());
		} else
			aResult = aBuffer;
		return aResult;
	}
}
