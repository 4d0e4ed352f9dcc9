/*
 * Encodes and decodes a request made of a header and six strings: serviceDomain, oauthProvider,
 * gameNo, memberNo, opponent and extraData. The length methods, the Load pair and the Save pair
 * all handle the fields in that order, after an optional message ID that is present only when the
 * sub-message flag is clear. Save() sizes its array with GetMaxLength and trims it to the bytes
 * written, while Load(byte[], int) returns the bytes it consumed.
 */
package com.ixrorio.hsp.xdr.hsp13.request;

import XDR.IMessage;
import XDR.Translator.Serializer;
import XDR.XDRException;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;

public class ReqAmigoSetExtraData implements IMessage {
	// constants-----------------------------------------------------------
	public static final int nMsgID = 195454874;

	// Attributes
	public ReqHeader header;
	public String serviceDomain;
	public String oauthProvider;
	public String gameNo;
	public String memberNo;
	public String opponent;
	public String extraData;

	// private attribute ---------------------------------------------------
	private boolean bSubMessageFlag;

	// Constructor
	public ReqAmigoSetExtraData() {
		header = new ReqHeader();
		// The strings stay null until they are set or loaded; only the header is created here.
		bSubMessageFlag = false;
	}

	public int GetID() {
		return nMsgID;
	}

	public int GetLength() throws XDRException {
		int nTotal = 0;
		if (!bSubMessageFlag)
			nTotal += Serializer.GetIntLength(195454874);
		nTotal += Serializer.GetMessageLength(header);
		nTotal += Serializer.GetStringLength(serviceDomain, "");
		nTotal += Serializer.GetStringLength(oauthProvider, "");
		nTotal += Serializer.GetStringLength(gameNo, "");
		nTotal += Serializer.GetStringLength(memberNo, "");
		nTotal += Serializer.GetStringLength(opponent, "");
		nTotal += Serializer.GetStringLength(extraData, "");

		return nTotal;
	}

	/**
	 * Same sum as GetLength, but each string uses its maximum size; Save() allocates this many
	 * bytes.
	 */
	public int GetMaxLength() throws XDRException {
		int nTotal = 0;
		if (!bSubMessageFlag)
			nTotal += Serializer.GetIntLength(195454874);
		nTotal += Serializer.GetMessageLength(header);
		nTotal += Serializer.GetStringMaxLength(serviceDomain, "");
		nTotal += Serializer.GetStringMaxLength(oauthProvider, "");
		nTotal += Serializer.GetStringMaxLength(gameNo, "");
		nTotal += Serializer.GetStringMaxLength(memberNo, "");
		nTotal += Serializer.GetStringMaxLength(opponent, "");
		nTotal += Serializer.GetStringMaxLength(extraData, "");

		return nTotal;
	}

	public String GetName() {
		return "ReqAmigoSetExtraData";
	}

	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}

	public void SetSubMessageFlag(boolean bFlag) {
		// Must match the setting used by the other side: when true, no ID is written or expected,
		// so a stray ID would be read as the start of the header.
		bSubMessageFlag = bFlag;
	}

	// Operation Load ---------------------------------------------------------

	public int Load(byte byBuf[], int nOffSet) throws IOException, XDRException {
		// Offsets at or past the end, or below zero, are rejected before the buffer is positioned;
		// a zero-length array therefore always throws.
		if (nOffSet >= byBuf.length || nOffSet < 0)
			throw new XDRException(
					"ReqAmigoSetExtraData.Load() - Invalid value of offset");

		ByteBuffer byteBuffer = ByteBuffer.wrap(byBuf);
		byteBuffer.position(nOffSet);
		// The ID is read only when the flag is clear, and a mismatch throws before any field is
		// assigned.
		if ((!bSubMessageFlag) && (195454874 != byteBuffer.getInt()))
			throw new XDRException(
					"ReqAmigoSetExtraData.Load() - Invalid message identifier");
		Serializer.LoadMessage(byteBuffer, header);
		serviceDomain = Serializer.LoadString(byteBuffer, "");
		oauthProvider = Serializer.LoadString(byteBuffer, "");
		gameNo = Serializer.LoadString(byteBuffer, "");
		memberNo = Serializer.LoadString(byteBuffer, "");
		opponent = Serializer.LoadString(byteBuffer, "");
		extraData = Serializer.LoadString(byteBuffer, "");

		// Returns the bytes consumed from the given offset, not the absolute position, so a caller
		// can add it to its offset to continue.
		return byteBuffer.position() - nOffSet;
	}

	public void Load(InputStream input) throws IOException, XDRException {
		DataInputStream dataInputStream = new DataInputStream(input);

		// The stream version follows the same order but returns nothing, so a caller has no count
		// of the bytes it read.
		if ((!bSubMessageFlag) && (195454874 != dataInputStream.readInt()))
			throw new XDRException(
					"ReqAmigoSetExtraData.Load() - Invalid message identifier");
		Serializer.LoadMessage(dataInputStream, header);
		serviceDomain = Serializer.LoadString(dataInputStream, "");
		oauthProvider = Serializer.LoadString(dataInputStream, "");
		gameNo = Serializer.LoadString(dataInputStream, "");
		memberNo = Serializer.LoadString(dataInputStream, "");
		opponent = Serializer.LoadString(dataInputStream, "");
		extraData = Serializer.LoadString(dataInputStream, "");
	}

	// Operation Save ---------------------------------------------------------
	public void Save(OutputStream output) throws IOException, XDRException {
		DataOutputStream dataOutputStream = new DataOutputStream(output);

		if (!bSubMessageFlag)
			dataOutputStream.writeInt(195454874);
		Serializer.SaveMessage(dataOutputStream, header);
		Serializer.SaveString(dataOutputStream, serviceDomain, "");
		Serializer.SaveString(dataOutputStream, oauthProvider, "");
		Serializer.SaveString(dataOutputStream, gameNo, "");
		Serializer.SaveString(dataOutputStream, memberNo, "");
		Serializer.SaveString(dataOutputStream, opponent, "");
		Serializer.SaveString(dataOutputStream, extraData, "");
	}

	// Operation Save using ByteBuffer ------------------------------------------
	public byte[] Save() throws IOException, XDRException {
		// Allocated at the upper bound so the writes below fit, then trimmed afterwards.
		byte byBuf[] = new byte[GetMaxLength()];
		ByteBuffer buffer = ByteBuffer.wrap(byBuf);

		if (!bSubMessageFlag)
			buffer.putInt(195454874);
		Serializer.SaveMessage(buffer, header);
		Serializer.SaveString(buffer, serviceDomain, "");
		Serializer.SaveString(buffer, oauthProvider, "");
		Serializer.SaveString(buffer, gameNo, "");
		Serializer.SaveString(buffer, memberNo, "");
		Serializer.SaveString(buffer, opponent, "");
		Serializer.SaveString(buffer, extraData, "");
		// Returns a copy of only the written prefix when it is shorter than the array, for example
		// 50 of 64 bytes; otherwise the full array is returned as is.
		if (buffer.position() != byBuf.length) {
			byte tmpBuf[] = new byte[buffer.position()];
			System.arraycopy(byBuf, 0, tmpBuf, 0, buffer.position());
			return tmpBuf;
		}
		return byBuf;
	}
}
