package com.ixrorio.hsp.xdr.hsp13.request;

import XDR.IMessage;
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
public class NeoLoginReqOAuthData implements XDR.IMessage
{
	public static final int nMsgID = 70325642;
	public int version;
	public String consumerKey;
	public String consumerKeySecret;
	public String token;
	public String refreshToken;
	public String tokenSecret;
	public String verifier;
	public long tokenExpireTime;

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
		nLength += XDR.Translator.Serializer.GetIntLength(version);
		nLength += XDR.Translator.Serializer.GetStringLength(consumerKey, "");
		nLength += XDR.Translator.Serializer.GetStringLength(consumerKeySecret, "");
		nLength += XDR.Translator.Serializer.GetStringLength(token, "");
		nLength += XDR.Translator.Serializer.GetStringLength(refreshToken, "");
		nLength += XDR.Translator.Serializer.GetStringLength(tokenSecret, "");
		nLength += XDR.Translator.Serializer.GetStringLength(verifier, "");
		nLength += XDR.Translator.Serializer.GetLongLength(tokenExpireTime);
		return nLength;
	}

	public int GetMaxLength() throws XDR.XDRException
	{
		int nLength = 0;
		if (!bSubMessageFlag)
			nLength += XDR.Translator.Serializer.GetIntLength(nMsgID);
		nLength += XDR.Translator.Serializer.GetIntLength(version);
		nLength += XDR.Translator.Serializer.GetStringMaxLength(consumerKey, "");
		nLength += XDR.Translator.Serializer.GetStringMaxLength(consumerKeySecret, "");
		nLength += XDR.Translator.Serializer.GetStringMaxLength(token, "");
		nLength += XDR.Translator.Serializer.GetStringMaxLength(refreshToken, "");
		nLength += XDR.Translator.Serializer.GetStringMaxLength(tokenSecret, "");
		nLength += XDR.Translator.Serializer.GetStringMaxLength(verifier, "");
		nLength += XDR.Translator.Serializer.GetLongLength(tokenExpireTime);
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
		if (nOffset >= aBuffer.length || nOffset < 0)
			throw new XDR.XDRException(
				"NeoLoginReqOAuthData.Load() - Invalid value of offset");

		ByteBuffer bb = ByteBuffer.wrap(aBuffer);
		bb.position(nOffset);
		if (!bSubMessageFlag)
			if (nMsgID != bb.getInt())
				throw new XDR.XDRException(
					"NeoLoginReqOAuthData.Load() - Invalid message identifier");
		version = XDR.Translator.Serializer.LoadInt(bb);
		consumerKey = XDR.Translator.Serializer.LoadString(bb, "");
		consumerKeySecret = XDR.Translator.Serializer.LoadString(bb, "");
		token = XDR.Translator.Serializer.LoadString(bb, "");
		refreshToken = XDR.Translator.Serializer.LoadString(bb, "");
		tokenSecret = XDR.Translator.Serializer.LoadString(bb, "");
		verifier = XDR.Translator.Serializer.LoadString(bb, "");
		tokenExpireTime = XDR.Translator.Serializer.LoadLong(bb);
		return bb.position() - nOffset;
	}

	public void Load(InputStream ins) throws IOException, XDRException
	{
		DataInputStream dins = new DataInputStream(ins);
		if (!bSubMessageFlag)
			if (nMsgID != dins.readInt())
				throw new XDR.XDRException(
					"NeoLoginReqOAuthData.Load() - Invalid message identifier");
		version = XDR.Translator.Serializer.LoadInt(dins);
		consumerKey = XDR.Translator.Serializer.LoadString(dins, "");
		consumerKeySecret = XDR.Translator.Serializer.LoadString(dins, "");
		token = XDR.Translator.Serializer.LoadString(dins, "");
		refreshToken = XDR.Translator.Serializer.LoadString(dins, "");
		tokenSecret = XDR.Translator.Serializer.LoadString(dins, "");
		verifier = XDR.Translator.Serializer.LoadString(dins, "");
		tokenExpireTime = XDR.Translator.Serializer.LoadLong(dins);
	}

	public void Save(OutputStream outs) throws IOException, XDRException
	{
		DataOutputStream douts = new DataOutputStream(outs);
		if (!bSubMessageFlag)
			douts.writeInt(nMsgID);
		XDR.Translator.Serializer.SaveInt(douts, version);
		XDR.Translator.Serializer.SaveString(douts, consumerKey, "");
		XDR.Translator.Serializer.SaveString(douts, consumerKeySecret, "");
		XDR.Translator.Serializer.SaveString(douts, token, "");
		XDR.Translator.Serializer.SaveString(douts, refreshToken, "");
		XDR.Translator.Serializer.SaveString(douts, tokenSecret, "");
		XDR.Translator.Serializer.SaveString(douts, verifier, "");
		XDR.Translator.Serializer.SaveLong(douts, tokenExpireTime);
	}

	public byte[] Save() throws IOException, XDR.XDRException
	{
		byte[] aBuffer = new byte[GetMaxLength()];
		byte[] aResult = null;
		ByteBuffer bb = ByteBuffer.wrap(aBuffer);
		if (!bSubMessageFlag)
			bb.putInt(nMsgID);
		XDR.Translator.Serializer.SaveInt(bb, version);
		XDR.Translator.Serializer.SaveString(bb, consumerKey, "");
		XDR.Translator.Serializer.SaveString(bb, consumerKeySecret, "");
		XDR.Translator.Serializer.SaveString(bb, token, "");
		XDR.Translator.Serializer.SaveString(bb, refreshToken, "");
		XDR.Translator.Serializer.SaveString(bb, tokenSecret, "");
		XDR.Translator.Serializer.SaveString(bb, verifier, "");
		XDR.Translator.Serializer.SaveLong(bb, tokenExpireTime);
		if (bb.position() != aBuffer.length) {
			aResult = new byte[bb.position()];
			System.arraycopy(aBuffer, 0, aResult, 0, bb.position());
		} else
			aResult = aBuffer;
		return aResult;
	}
}
