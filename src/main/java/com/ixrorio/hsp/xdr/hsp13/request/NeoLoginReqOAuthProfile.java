/*
 * XDR form of a member's provider profile as four strings, userID, nickname, profileImageURL and
 * hashedTalkUserID, preceded by the int message id unless the sub-message flag is set. All six
 * sizing, loading and saving paths walk those fields in that fixed order, so reordering one path
 * breaks the others.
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

/**
 * Profile of the member at the identity provider.
 */
public class NeoLoginReqOAuthProfile implements IMessage
{
	/**
	 * Written before the strings and checked by both Loads; any other leading int makes Load
	 * throw.
	 */
	public static final int nMsgID = 67643418;
	public String userID;
	public String nickname;
	public String profileImageURL;
	public String hashedTalkUserID;

	/**
	 * While true the id is left out of GetLength, GetMaxLength, both Loads and both Saves.
	 */
	private boolean bSubMessageFlag = false;

	public int GetID()
	{
		return nMsgID;
	}

	/**
	 * Exact size of the id plus the four strings as Serializer measures them.
	 */
	public int GetLength() throws XDRException
	{
		int nLength = 0;
		if (!bSubMessageFlag)
			nLength += Serializer.GetIntLength(nMsgID);
		nLength += Serializer.GetStringLength(userID, "");
		nLength += Serializer.GetStringLength(nickname, "");
		nLength += Serializer.GetStringLength(profileImageURL, "");
		nLength += Serializer.GetStringLength(hashedTalkUserID, "");
		return nLength;
	}

	/**
	 * Bound that Save() allocates; each string uses its max measure, so the result is at least
	 * what Save writes when Serializer's bounds hold.
	 */
	public int GetMaxLength() throws XDRException
	{
		int nLength = 0;
		if (!bSubMessageFlag)
			nLength += Serializer.GetIntLength(nMsgID);
		nLength += Serializer.GetStringMaxLength(userID, "");
		nLength += Serializer.GetStringMaxLength(nickname, "");
		nLength += Serializer.GetStringMaxLength(profileImageURL, "");
		nLength += Serializer.GetStringMaxLength(hashedTalkUserID, "");
		return nLength;
	}

	public String GetName()
	{
		return "NeoLoginReqOAuthProfile";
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
		// Any offset on an empty array fails here, since 0 is not below a length of 0.
		if (nOffset >= aBuffer.length || nOffset < 0)
			throw new XDRException(
				"NeoLoginReqOAuthProfile.Load() - Invalid value of offset");

		ByteBuffer bb = ByteBuffer.wrap(aBuffer);
		bb.position(nOffset);
		if (!bSubMessageFlag)
			if (nMsgID != bb.getInt())
				throw new XDRException(
					"NeoLoginReqOAuthProfile.Load() - Invalid message identifier");
		userID = Serializer.LoadString(bb, "");
		nickname = Serializer.LoadString(bb, "");
		profileImageURL = Serializer.LoadString(bb, "");
		hashedTalkUserID = Serializer.LoadString(bb, "");
		// Bytes consumed, from the id (when present) through hashedTalkUserID.
		return bb.position() - nOffset;
	}

	/**
	 * Stream variant: same order, no returned count, and it reads only as far as the four strings
	 * need.
	 */
	public void Load(InputStream ins) throws IOException, XDRException
	{
		DataInputStream dins = new DataInputStream(ins);
		if (!bSubMessageFlag)
			if (nMsgID != dins.readInt())
				throw new XDRException(
					"NeoLoginReqOAuthProfile.Load() - Invalid message identifier");
		userID = Serializer.LoadString(dins, "");
		nickname = Serializer.LoadString(dins, "");
		profileImageURL = Serializer.LoadString(dins, "");
		hashedTalkUserID = Serializer.LoadString(dins, "");
	}

	/**
	 * Mirrors the array Save without sizing or trimming; bytes go to outs in field order.
	 */
	public void Save(OutputStream outs) throws IOException, XDRException
	{
		DataOutputStream douts = new DataOutputStream(outs);
		if (!bSubMessageFlag)
			douts.writeInt(nMsgID);
		Serializer.SaveString(douts, userID, "");
		Serializer.SaveString(douts, nickname, "");
		Serializer.SaveString(douts, profileImageURL, "");
		Serializer.SaveString(douts, hashedTalkUserID, "");
	}

	public byte[] Save() throws IOException, XDRException
	{
		// Sized from GetMaxLength, then trimmed below to the real position.
		byte[] aBuffer = new byte[GetMaxLength()];
		byte[] aResult = null;
		ByteBuffer bb = ByteBuffer.wrap(aBuffer);
		if (!bSubMessageFlag)
			bb.putInt(nMsgID);
		Serializer.SaveString(bb, userID, "");
		Serializer.SaveString(bb, nickname, "");
		Serializer.SaveString(bb, profileImageURL, "");
		Serializer.SaveString(bb, hashedTalkUserID, "");
		// Example: 64 bytes allocated and 41 written gives a fresh 41-byte copy; equal sizes
		// return the same array.
		if (bb.position() != aBuffer.length) {
			aResult = new byte[bb.position()];
			System.arraycopy(aBuffer, 0, aResult, 0, bb.position());
		} else
			aResult = aBuffer;
		return aResult;
	}
}
