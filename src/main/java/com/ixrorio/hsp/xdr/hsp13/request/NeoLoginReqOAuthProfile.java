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
 * Profile of the member at the identity provider.
 */
public class NeoLoginReqOAuthProfile implements XDR.IMessage
{
	public static final int nMsgID = 67643418;
	public String userID;
	public String nickname;
	public String profileImageURL;
	public String hashedTalkUserID;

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
		nLength += XDR.Translator.Serializer.GetStringLength(userID, "");
		nLength += XDR.Translator.Serializer.GetStringLength(nickname, "");
		nLength += XDR.Translator.Serializer.GetStringLength(profileImageURL, "");
		nLength += XDR.Translator.Serializer.GetStringLength(hashedTalkUserID, "");
		return nLength;
	}

	public int GetMaxLength() throws XDR.XDRException
	{
		int nLength = 0;
		if (!bSubMessageFlag)
			nLength += XDR.Translator.Serializer.GetIntLength(nMsgID);
		nLength += XDR.Translator.Serializer.GetStringMaxLength(userID, "");
		nLength += XDR.Translator.Serializer.GetStringMaxLength(nickname, "");
		nLength += XDR.Translator.Serializer.GetStringMaxLength(profileImageURL, "");
		nLength += XDR.Translator.Serializer.GetStringMaxLength(hashedTalkUserID, "");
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
		if (nOffset >= aBuffer.length || nOffset < 0)
			throw new XDR.XDRException(
				"NeoLoginReqOAuthProfile.Load() - Invalid value of offset");

		ByteBuffer bb = ByteBuffer.wrap(aBuffer);
		bb.position(nOffset);
		if (!bSubMessageFlag)
			if (nMsgID != bb.getInt())
				throw new XDR.XDRException(
					"NeoLoginReqOAuthProfile.Load() - Invalid message identifier");
		userID = XDR.Translator.Serializer.LoadString(bb, "");
		nickname = XDR.Translator.Serializer.LoadString(bb, "");
		profileImageURL = XDR.Translator.Serializer.LoadString(bb, "");
		hashedTalkUserID = XDR.Translator.Serializer.LoadString(bb, "");
		return bb.position() - nOffset;
	}

	public void Load(InputStream ins) throws IOException, XDRException
	{
		DataInputStream dins = new DataInputStream(ins);
		if (!bSubMessageFlag)
			if (nMsgID != dins.readInt())
				throw new XDR.XDRException(
					"NeoLoginReqOAuthProfile.Load() - Invalid message identifier");
		userID = XDR.Translator.Serializer.LoadString(dins, "");
		nickname = XDR.Translator.Serializer.LoadString(dins, "");
		profileImageURL = XDR.Translator.Serializer.LoadString(dins, "");
		hashedTalkUserID = XDR.Translator.Serializer.LoadString(dins, "");
	}

	public void Save(OutputStream outs) throws IOException, XDRException
	{
		DataOutputStream douts = new DataOutputStream(outs);
		if (!bSubMessageFlag)
			douts.writeInt(nMsgID);
		XDR.Translator.Serializer.SaveString(douts, userID, "");
		XDR.Translator.Serializer.SaveString(douts, nickname, "");
		XDR.Translator.Serializer.SaveString(douts, profileImageURL, "");
		XDR.Translator.Serializer.SaveString(douts, hashedTalkUserID, "");
	}

	public byte[] Save() throws IOException, XDR.XDRException
	{
		byte[] aBuffer = new byte[GetMaxLength()];
		byte[] aResult = null;
		ByteBuffer bb = ByteBuffer.wrap(aBuffer);
		if (!bSubMessageFlag)
			bb.putInt(nMsgID);
		XDR.Translator.Serializer.SaveString(bb, userID, "");
		XDR.Translator.Serializer.SaveString(bb, nickname, "");
		XDR.Translator.Serializer.SaveString(bb, profileImageURL, "");
		XDR.Translator.Serializer.SaveString(bb, hashedTalkUserID, "");
		if (bb.position() != aBuffer.length) {
			aResult = new byte[bb.position()];
			System.arraycopy(aBuffer, 0, aResult, 0, bb.position());
		} else
			aResult = aBuffer;
		return aResult;
	}
}
