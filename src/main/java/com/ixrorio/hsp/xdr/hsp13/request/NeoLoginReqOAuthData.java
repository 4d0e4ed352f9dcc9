/*
 * XDR form of an identity-provider token: an int version, six strings from consumerKey to
 * verifier, and a long expiry, preceded by the int message id unless the sub-message flag is set.
 * Sizing, both Load overloads and both Save overloads walk the fields in that one order, and
 * Save() sizes its buffer from GetMaxLength before trimming it to the written length.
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
 * Token of an identity provider, as OAuthData.getNeoLoginReqOAuthData() builds it.
 */
public class NeoLoginReqOAuthData implements IMessage
{
	/**
	 * Leads the encoding and is compared on load; a mismatch throws before any field is assigned.
	 */
	public static final int nMsgID = 70325642;
	/**
	 * The first field after the id, so it is read before any string.
	 */
	public int version;
	public String consumerKey;
	public String consumerKeySecret;
	public String token;
	public String refreshToken;
	public String tokenSecret;
	public String verifier;
	/**
	 * The last field, sized, read and written with the long variants of Serializer.
	 */
	public long tokenExpireTime;

	/**
	 * Controls the id prefix for sizing, loading and saving alike; both ends of a transfer must
	 * use the same setting.
	 */
	private boolean bSubMessageFlag = false;

	public int GetID()
	{
		return nMsgID;
	}

	/**
	 * Exact encoded size in field order; it must stay in step with GetMaxLength and the four load
	 * and save paths.
	 */
	public int GetLength() throws XDRException
	{
		int nLength = 0;
		if (!bSubMessageFlag)
			nLength += Serializer.GetIntLength(nMsgID);
		nLength += Serializer.GetIntLength(version);
		nLength += Serializer.GetStringLength(consumerKey, "");
		nLength += Serializer.GetStringLength(consumerKeySecret, "");
		nLength += Serializer.GetStringLength(token, "");
		nLength += Serializer.GetStringLength(refreshToken, "");
		nLength += Serializer.GetStringLength(tokenSecret, "");
		nLength += Serializer.GetStringLength(verifier, "");
		nLength += Serializer.GetLongLength(tokenExpireTime);
		return nLength;
	}

	public int GetMaxLength() throws XDRException
	{
		int nLength = 0;
		if (!bSubMessageFlag)
			nLength += Serializer.GetIntLength(nMsgID);
		nLength += Serializer.GetIntLength(version);
		nLength += Serializer.GetStringMaxLength(consumerKey, "");
		nLength += Serializer.GetStringMaxLength(consumerKeySecret, "");
		nLength += Serializer.GetStringMaxLength(token, "");
		nLength += Serializer.GetStringMaxLength(refreshToken, "");
		nLength += Serializer.GetStringMaxLength(tokenSecret, "");
		nLength += Serializer.GetStringMaxLength(verifier, "");
		nLength += Serializer.GetLongLength(tokenExpireTime);
		return nLength;
	}

	public String GetName()
	{
		return "NeoLoginReqOAuthData";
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
		// Rejects offsets outside the array, including every offset on an empty array; bb.getInt
		// throws BufferUnderflowException when fewer than four bytes remain for the id.
		if (nOffset >= aBuffer.length || nOffset < 0)
			throw new XDRException(
				"NeoLoginReqOAuthData.Load() - Invalid value of offset");

		ByteBuffer bb = ByteBuffer.wrap(aBuffer);
		bb.position(nOffset);
		if (!bSubMessageFlag)
			if (nMsgID != bb.getInt())
				throw new XDRException(
					"NeoLoginReqOAuthData.Load() - Invalid message identifier");
		version = Serializer.LoadInt(bb);
		consumerKey = Serializer.LoadString(bb, "");
		consumerKeySecret = Serializer.LoadString(bb, "");
		token = Serializer.LoadString(bb, "");
		refreshToken = Serializer.LoadString(bb, "");
		tokenSecret = Serializer.LoadString(bb, "");
		verifier = Serializer.LoadString(bb, "");
		tokenExpireTime = Serializer.LoadLong(bb);
		// Count of bytes read from nOffset, for callers parsing several messages from one array.
		return bb.position() - nOffset;
	}

	public void Load(InputStream ins) throws IOException, XDRException
	{
		DataInputStream dins = new DataInputStream(ins);
		if (!bSubMessageFlag)
			if (nMsgID != dins.readInt())
				throw new XDRException(
					"NeoLoginReqOAuthData.Load() - Invalid message identifier");
		version = Serializer.LoadInt(dins);
		consumerKey = Serializer.LoadString(dins, "");
		consumerKeySecret = Serializer.LoadString(dins, "");
		token = Serializer.LoadString(dins, "");
		refreshToken = Serializer.LoadString(dins, "");
		tokenSecret = Serializer.LoadString(dins, "");
		verifier = Serializer.LoadString(dins, "");
		tokenExpireTime = Serializer.LoadLong(dins);
	}

	public void Save(OutputStream outs) throws IOException, XDRException
	{
		DataOutputStream douts = new DataOutputStream(outs);
		if (!bSubMessageFlag)
			douts.writeInt(nMsgID);
		Serializer.SaveInt(douts, version);
		Serializer.SaveString(douts, consumerKey, "");
		Serializer.SaveString(douts, consumerKeySecret, "");
		Serializer.SaveString(douts, token, "");
		Serializer.SaveString(douts, refreshToken, "");
		Serializer.SaveString(douts, tokenSecret, "");
		Serializer.SaveString(douts, verifier, "");
		Serializer.SaveLong(douts, tokenExpireTime);
	}

	public byte[] Save() throws IOException, XDRException
	{
		// The buffer is sized by the string maxima so any content GetMaxLength covers fits.
		byte[] aBuffer = new byte[GetMaxLength()];
		byte[] aResult = null;
		ByteBuffer bb = ByteBuffer.wrap(aBuffer);
		if (!bSubMessageFlag)
			bb.putInt(nMsgID);
		Serializer.SaveInt(bb, version);
		Serializer.SaveString(bb, consumerKey, "");
		Serializer.SaveString(bb, consumerKeySecret, "");
		Serializer.SaveString(bb, token, "");
		Serializer.SaveString(bb, refreshToken, "");
		Serializer.SaveString(bb, tokenSecret, "");
		Serializer.SaveString(bb, verifier, "");
		Serializer.SaveLong(bb, tokenExpireTime);
		// Copies down to the written length when the max exceeded it, e.g. a 200-byte buffer with
		// 150 written yields a 150-byte result.
		if (bb.position() != aBuffer.length) {
			aResult = new byte[bb.position()];
			System.arraycopy(aBuffer, 0, aResult, 0, bb.position());
		} else
			aResult = aBuffer;
		return aResult;
	}
}
