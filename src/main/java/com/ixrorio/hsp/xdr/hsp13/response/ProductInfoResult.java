/*
 * Encodes and decodes a message holding a list of product entries, as a byte array or on a stream,
 * and reads it back from either form. Unless the sub-message flag is set, each form starts with
 * the message id as an int, followed by the product count and then the products one after another,
 * each handled by the serializer as a nested message. Save() sizes its array from GetMaxLength
 * before writing and then trims it to the bytes actually used.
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
 * The products of a game's store in a currency, each with the items it gives.
 */
public class ProductInfoResult implements IMessage
{
	/**
	 * Written as the leading int of a standalone message and compared on load; a mismatch raises
	 * XDRException.
	 */
	public static final int nMsgID = 106741610;
	/**
	 * Holds the entries in wire order. Both length methods and both Save methods throw
	 * XDRException on any element that is not an IMessage. Load refills the vector only with
	 * PaymentProductInfo objects.
	 */
	public Vector products = new Vector();	/* PaymentProductInfo */

	/**
	 * When true, the message id is left out of both lengths, is not written by either Save and is
	 * not expected by either Load, so this message can be nested in another.
	 */
	private boolean bSubMessageFlag = false;

	public int GetID()
	{
		return nMsgID;
	}

	public int GetLength() throws XDRException
	{
		int nLength = 0;
		if (!bSubMessageFlag)
			nLength += Serializer.GetIntLength(nMsgID);
		// Counts 4 for the product count that Save writes ahead of the elements.
		nLength += 4;
		for (int i = 0; i < products.size(); i = i + 1) {
			Object unknown = products.elementAt(i);
			if (unknown instanceof IMessage) {
				nLength += Serializer.GetMessageLength((IMessage) unknown);
			} else {
				throw new XDRException(
					"ProductInfoResult.GetLength() - Invalid element type. Element type must be IMessage.");
			}
		}
		return nLength;
	}

	/**
	 * Sums the same parts as GetLength, including each element's GetMessageLength; Save() uses
	 * this total to size its buffer.
	 */
	public int GetMaxLength() throws XDRException
	{
		int nLength = 0;
		if (!bSubMessageFlag)
			nLength += Serializer.GetIntLength(nMsgID);
		nLength += 4;
		for (int i = 0; i < products.size(); i = i + 1) {
			Object unknown = products.elementAt(i);
			if (unknown instanceof IMessage) {
				nLength += Serializer.GetMessageLength((IMessage) unknown);
			} else {
				throw new XDRException(
					"ProductInfoResult.GetLength() - Invalid element type. Element type must be IMessage.");
			}
		}
		return nLength;
	}

	public String GetName()
	{
		return "ProductInfoResult";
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
		// Only checks that the offset lies inside the array. If the array is too short for the id,
		// the ByteBuffer read throws BufferUnderflowException.
		if (nOffset >= aBuffer.length || nOffset < 0)
			throw new XDRException(
				"ProductInfoResult.Load() - Invalid value of offset");

		ByteBuffer bb = ByteBuffer.wrap(aBuffer);
		bb.position(nOffset);
		if (!bSubMessageFlag)
			if (nMsgID != bb.getInt())
				throw new XDRException(
					"ProductInfoResult.Load() - Invalid message identifier");
		// Clearing first keeps a reused instance from piling up products from earlier loads. A
		// count of zero or less leaves the list empty.
		products.clear();
		int n_products = Serializer.LoadInt(bb);
		for (int i = 0; i < n_products; i = i + 1) {
			IMessage unknown = new PaymentProductInfo();
			Serializer.LoadMessage(bb, unknown);
			products.addElement(unknown);
		}
		// Returns the bytes consumed, e.g. starting at offset 10 and ending at position 58 gives
		// 48.
		return bb.position() - nOffset;
	}

	/**
	 * Reads the same layout as the array form but reports no length. ByteBuffer.wrap and
	 * DataInputStream both default to big-endian, so the id reads the same way in both paths.
	 */
	public void Load(InputStream ins) throws IOException, XDRException
	{
		DataInputStream dins = new DataInputStream(ins);
		if (!bSubMessageFlag)
			if (nMsgID != dins.readInt())
				throw new XDRException(
					"ProductInfoResult.Load() - Invalid message identifier");
		products.clear();
		int n_products = Serializer.LoadInt(dins);
		for (int i = 0; i < n_products; i = i + 1) {
			IMessage unknown = new PaymentProductInfo();
			Serializer.LoadMessage(dins, unknown);
			products.addElement(unknown);
		}
	}

	public void Save(OutputStream outs) throws IOException, XDRException
	{
		DataOutputStream douts = new DataOutputStream(outs);
		if (!bSubMessageFlag)
			douts.writeInt(nMsgID);
		// The count comes from the vector's size at this point, so the vector must not change
		// while the loop below writes the elements.
		Serializer.SaveInt(douts, products.size());
		for (int i = 0; i < products.size(); i = i + 1) {
			Object unknown = products.elementAt(i);
			if (unknown instanceof IMessage) {
				Serializer.SaveMessage(douts, (IMessage) unknown);
			} else {
				throw new XDRException(
					"ProductInfoResult.GetLength() - Invalid element type. Element type must be IMessage.");
			}
		}
	}

	public byte[] Save() throws IOException, XDRException
	{
		// Allocates the upper bound and writes in place; the copy below trims the array to the
		// bytes actually written.
		byte[] aBuffer = new byte[GetMaxLength()];
		byte[] aResult = null;
		ByteBuffer bb = ByteBuffer.wrap(aBuffer);
		if (!bSubMessageFlag)
			bb.putInt(nMsgID);
		Serializer.SaveInt(bb, products.size());
		for (int i = 0; i < products.size(); i = i + 1) {
			Object unknown = products.elementAt(i);
			if (unknown instanceof IMessage) {
				Serializer.SaveMessage(bb, (IMessage) unknown);
			} else {
				throw new XDRException(
					"ProductInfoResult.GetLength() - Invalid element type. Element type must be IMessage.");
			}
		}
		// Copies only when fewer bytes were written, e.g. 60 allocated and 52 written gives a
		// 52-byte array; otherwise the buffer is returned as is.
		if (bb.position() != aBuffer.length) {
			aResult = new byte[bb.position()];
			System.arraycopy(aBuffer, 0, aResult, 0, bb.position());
		} else
			aResult = aBuffer;
		return aResult;
	}
}
