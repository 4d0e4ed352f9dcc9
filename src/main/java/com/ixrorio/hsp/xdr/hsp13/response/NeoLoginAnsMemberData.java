/*
 * Converts the member record of a login answer to and from a binary form through the XDR
 * Serializer: an optional int message ID, a long member number, then eight strings in a fixed
 * order. GetLength and GetMaxLength size the form, the two Load methods read it from a byte array
 * or a stream, and the two Save methods write it to a stream or a trimmed array; every path must
 * keep the same field order and types or the reader misaligns.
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
 * The member a login answer is about.
 */
public class NeoLoginAnsMemberData implements IMessage
{
	/**
	 * Leads the record and is checked on Load unless the flag is set; it differs from
	 * LoginAnsMemberData's ID, so with the flag clear a record of one fails the other's check.
	 */
	public static final int nMsgID = 125787338;
	public long memberNo;
	public String birth;
	public String oAuthProvider;
	public String oAuthUserID;
	public String nickname;
	public String photoURL;
	public String thumbnailURL;
	public String idType;
	public String reserved;

	/**
	 * When true, no ID is sized, read or written; both ends must agree.
	 */
	private boolean bSubMessageFlag = false;

	public int GetID()
	{
		return nMsgID;
	}

	/**
	 * Sums the Serializer size of each field in save order.
	 */
	public int GetLength() throws XDRException
	{
		int nLength = 0;
		if (!bSubMessageFlag)
			nLength += Serializer.GetIntLength(nMsgID);
		nLength += Serializer.GetLongLength(memberNo);
		nLength += Serializer.GetStringLength(birth, "");
		nLength += Serializer.GetStringLength(oAuthProvider, "");
		nLength += Serializer.GetStringLength(oAuthUserID, "");
		nLength += Serializer.GetStringLength(nickname, "");
		nLength += Serializer.GetStringLength(photoURL, "");
		nLength += Serializer.GetStringLength(thumbnailURL, "");
		nLength += Serializer.GetStringLength(idType, "");
		nLength += Serializer.GetStringLength(reserved, "");
		return nLength;
	}

	/**
	 * Bound that Save() allocates; only the string terms differ from GetLength, using
	 * GetStringMaxLength.
	 */
	public int GetMaxLength() throws XDRException
	{
		int nLength = 0;
		if (!bSubMessageFlag)
			nLength += Serializer.GetIntLength(nMsgID);
		nLength += Serializer.GetLongLength(memberNo);
		nLength += Serializer.GetStringMaxLength(birth, "");
		nLength += Serializer.GetStringMaxLength(oAuthProvider, "");
		nLength += Serializer.GetStringMaxLength(oAuthUserID, "");
		nLength += Serializer.GetStringMaxLength(nickname, "");
		nLength += Serializer.GetStringMaxLength(photoURL, "");
		nLength += Serializer.GetStringMaxLength(thumbnailURL, "");
		nLength += Serializer.GetStringMaxLength(idType, "");
		nLength += Serializer.GetStringMaxLength(reserved, "");
		return nLength;
	}

	public String GetName()
	{
		return "NeoLoginAnsMemberData";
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
	 * Returns the bytes consumed from nOffset; fields change as they are read, so a failure leaves
	 * a mix of new and old values.
	 */
	public int Load(byte aBuffer[], int nOffset) throws IOException, XDRException
	{
		// An offset at or past the end throws, so an empty array never loads; offset 10 into a
		// 10-byte array fails here.
		if (nOffset >= aBuffer.length || nOffset < 0)
			throw new XDRException(
				"NeoLoginAnsMemberData.Load() - Invalid value of offset");

		ByteBuffer bb = ByteBuffer.wrap(aBuffer);
		bb.position(nOffset);
		// getInt reads four big-endian bytes; fewer than four left throws
		// BufferUnderflowException.
		if (!bSubMessageFlag)
			if (nMsgID != bb.getInt())
				throw new XDRException(
					"NeoLoginAnsMemberData.Load() - Invalid message identifier");
		memberNo = Serializer.LoadLong(bb);
		birth = Serializer.LoadString(bb, "");
		oAuthProvider = Serializer.LoadString(bb, "");
		oAuthUserID = Serializer.LoadString(bb, "");
		nickname = Serializer.LoadString(bb, "");
		photoURL = Serializer.LoadString(bb, "");
		thumbnailURL = Serializer.LoadString(bb, "");
		idType = Serializer.LoadString(bb, "");
		reserved = Serializer.LoadString(bb, "");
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
					"NeoLoginAnsMemberData.Load() - Invalid message identifier");
		memberNo = Serializer.LoadLong(dins);
		birth = Serializer.LoadString(dins, "");
		oAuthProvider = Serializer.LoadString(dins, "");
		oAuthUserID = Serializer.LoadString(dins, "");
		nickname = Serializer.LoadString(dins, "");
		photoURL = Serializer.LoadString(dins, "");
		thumbnailURL = Serializer.LoadString(dins, "");
		idType = Serializer.LoadString(dins, "");
		reserved = Serializer.LoadString(dins, "");
	}

	public void Save(OutputStream outs) throws IOException, XDRException
	{
		DataOutputStream douts = new DataOutputStream(outs);
		if (!bSubMessageFlag)
			douts.writeInt(nMsgID);
		Serializer.SaveLong(douts, memberNo);
		Serializer.SaveString(douts, birth, "");
		Serializer.SaveString(douts, oAuthProvider, "");
		Serializer.SaveString(douts, oAuthUserID, "");
		Serializer.SaveString(douts, nickname, "");
		Serializer.SaveString(douts, photoURL, "");
		Serializer.SaveString(douts, thumbnailURL, "");
		Serializer.SaveString(douts, idType, "");
		Serializer.SaveString(douts, reserved, "");
	}

	/**
	 * Writes into an array of GetMaxLength bytes, then trims.
	 */
	public byte[] Save() throws IOException, XDRException
	{
		byte[] aBuffer = new byte[GetMaxLength()];
		byte[] aResult = null;
		ByteBuffer bb = ByteBuffer.wrap(aBuffer);
		if (!bSubMessageFlag)
			bb.putInt(nMsgID);
		Serializer.SaveLong(bb, memberNo);
		Serializer.SaveString(bb, birth, "");
		Serializer.SaveString(bb, oAuthProvider, "");
		Serializer.SaveString(bb, oAuthUserID, "");
		Serializer.SaveString(bb, nickname, "");
		Serializer.SaveString(bb, photoURL, "");
		Serializer.SaveString(bb, thumbnailURL, "");
		Serializer.SaveString(bb, idType, "");
		Serializer.SaveString(bb, reserved, "");
		// Allocated 120 and written 100 gives a 100-byte copy; equal sizes return the buffer
		// itself.
		if (bb.position() != aBuffer.length) {
			aResult = new byte[bb.position()];
			System.arraycopy(aBuffer, 0, aResult, 0, bb.position());
		} else
			aResult = aBuffer;
		return aResult;
	}
}
