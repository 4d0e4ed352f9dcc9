/*
 * Converts a request made of a header and four strings (gameNo, memberNo, opponent, extraData) to
 * and from a byte array or a stream. An optional message ID comes first, skipped in all six
 * methods when the sub-message flag is set, followed by the header and then the strings in that
 * order. Save() allocates GetMaxLength bytes and trims them to the bytes actually written, and
 * Load(byte[], int) returns how far it advanced.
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

public class ReqAmigoSetExtraDataForFollower implements IMessage {
	// constants-----------------------------------------------------------
	public static final int nMsgID = 18423802;

	// Attributes
	public ReqHeader header;
	public String gameNo;
	public String memberNo;
	public String opponent;
	public String extraData;

	// private attribute ---------------------------------------------------
	private boolean bSubMessageFlag;

	// Constructor
	public ReqAmigoSetExtraDataForFollower() {
		header = new ReqHeader();
		// The string fields start as null; only the header object is created.
		bSubMessageFlag = false;
	}

	public int GetID() {
		return nMsgID;
	}

	public int GetLength() throws XDRException {
		int nTotal = 0;
		if (!bSubMessageFlag)
			nTotal += Serializer.GetIntLength(18423802);
		nTotal += Serializer.GetMessageLength(header);
		nTotal += Serializer.GetStringLength(gameNo, "");
		nTotal += Serializer.GetStringLength(memberNo, "");
		nTotal += Serializer.GetStringLength(opponent, "");
		nTotal += Serializer.GetStringLength(extraData, "");

		return nTotal;
	}

	/**
	 * Upper bound that Save() uses as the size of its array, built from GetStringMaxLength for
	 * each string.
	 */
	public int GetMaxLength() throws XDRException {
		int nTotal = 0;
		if (!bSubMessageFlag)
			nTotal += Serializer.GetIntLength(18423802);
		nTotal += Serializer.GetMessageLength(header);
		nTotal += Serializer.GetStringMaxLength(gameNo, "");
		nTotal += Serializer.GetStringMaxLength(memberNo, "");
		nTotal += Serializer.GetStringMaxLength(opponent, "");
		nTotal += Serializer.GetStringMaxLength(extraData, "");

		return nTotal;
	}

	public String GetName() {
		return "ReqAmigoSetExtraDataForFollower";
	}

	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}

	public void SetSubMessageFlag(boolean bFlag) {
		// Must be the same on the encoding and decoding instances, since one side's ID would
		// otherwise be read as the other side's header.
		bSubMessageFlag = bFlag;
	}

	// Operation Load ---------------------------------------------------------

	public int Load(byte byBuf[], int nOffSet) throws IOException, XDRException {
		// Rejects offsets outside the array, an empty array included, before the ByteBuffer is
		// positioned.
		if (nOffSet >= byBuf.length || nOffSet < 0)
			throw new XDRException(
					"ReqAmigoSetExtraDataForFollower.Load() - Invalid value of offset");

		ByteBuffer byteBuffer = ByteBuffer.wrap(byBuf);
		byteBuffer.position(nOffSet);
		// The short-circuit skips reading the ID entirely for a sub-message.
		if ((!bSubMessageFlag) && (18423802 != byteBuffer.getInt()))
			throw new XDRException(
					"ReqAmigoSetExtraDataForFollower.Load() - Invalid message identifier");
		Serializer.LoadMessage(byteBuffer, header);
		gameNo = Serializer.LoadString(byteBuffer, "");
		memberNo = Serializer.LoadString(byteBuffer, "");
		opponent = Serializer.LoadString(byteBuffer, "");
		extraData = Serializer.LoadString(byteBuffer, "");
		// Bytes read from nOffSet: starting at 0 and ending at 30 returns 30.
		return byteBuffer.position() - nOffSet;
	}

	public void Load(InputStream input) throws IOException, XDRException {
		DataInputStream dataInputStream = new DataInputStream(input);
		// A stream that ends before the four ID bytes makes readInt throw EOFException.
		if ((!bSubMessageFlag) && (18423802 != dataInputStream.readInt()))
			throw new XDRException(
					"ReqAmigoSetExtraDataForFollower.Load() - Invalid message identifier");
		Serializer.LoadMessage(dataInputStream, header);
		gameNo = Serializer.LoadString(dataInputStream, "");
		memberNo = Serializer.LoadString(dataInputStream, "");
		opponent = Serializer.LoadString(dataInputStream, "");
		extraData = Serializer.LoadString(dataInputStream, "");
	}

	// Operation Save ---------------------------------------------------------
	public void Save(OutputStream output) throws IOException, XDRException {
		DataOutputStream dataOutputStream = new DataOutputStream(output);
		if (!bSubMessageFlag)
			dataOutputStream.writeInt(18423802);
		Serializer.SaveMessage(dataOutputStream, header);
		Serializer.SaveString(dataOutputStream, gameNo, "");
		Serializer.SaveString(dataOutputStream, memberNo, "");
		Serializer.SaveString(dataOutputStream, opponent, "");
		Serializer.SaveString(dataOutputStream, extraData, "");
	}

	// Operation Save using ByteBuffer ------------------------------------------
	public byte[] Save() throws IOException, XDRException {
		// Sized from GetMaxLength so that none of the writes below overflow the buffer.
		byte byBuf[] = new byte[GetMaxLength()];
		ByteBuffer buffer = ByteBuffer.wrap(byBuf);
		if (!bSubMessageFlag)
			buffer.putInt(18423802);
		Serializer.SaveMessage(buffer, header);
		Serializer.SaveString(buffer, gameNo, "");
		Serializer.SaveString(buffer, memberNo, "");
		Serializer.SaveString(buffer, opponent, "");
		Serializer.SaveString(buffer, extraData, "");
		// Copies out only the filled prefix when the estimate was larger than the output; an exact
		// fit returns the original array.
		if (buffer.position() != byBuf.length) {
			byte tmpBuf[] = new byte[buffer.position()];
			System.arraycopy(byBuf, 0, tmpBuf, 0, buffer.position());
			return tmpBuf;
		}
		return byBuf;
	}
}
