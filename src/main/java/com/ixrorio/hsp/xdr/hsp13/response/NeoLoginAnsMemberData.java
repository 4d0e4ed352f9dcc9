package com.ixrorio.hsp.xdr.hsp13.response;

import XDR.IMessage;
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
public class NeoLoginAnsMemberData implements XDR.IMessage
{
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
		nLength += XDR.Translator.Serializer.GetLongLength(memberNo);
		nLength += XDR.Translator.Serializer.GetStringLength(birth, "");
		nLength += XDR.Translator.Serializer.GetStringLength(oAuthProvider, "");
		nLength += XDR.Translator.Serializer.GetStringLength(oAuthUserID, "");
		nLength += XDR.Translator.Serializer.GetStringLength(nickname, "");
		nLength += XDR.Translator.Serializer.GetStringLength(photoURL, "");
		nLength += XDR.Translator.Serializer.GetStringLength(thumbnailURL, "");
		nLength += XDR.Translator.Serializer.GetStringLength(idType, "");
		nLength += XDR.Translator.Serializer.GetStringLength(reserved, "");
		return nLength;
	}

	public int GetMaxLength() throws XDR.XDRException
	{
		int nLength = 0;
		if (!bSubMessageFlag)
			nLength += XDR.Translator.Serializer.GetIntLength(nMsgID);
		nLength += XDR.Translator.Serializer.GetLongLength(memberNo);
		nLength += XDR.Translator.Serializer.GetStringMaxLength(birth, "");
		nLength += XDR.Translator.Serializer.GetStringMaxLength(oAuthProvider, "");
		nLength += XDR.Translator.Serializer.GetStringMaxLength(oAuthUserID, "");
		nLength += XDR.Translator.Serializer.GetStringMaxLength(nickname, "");
		nLength += XDR.Translator.Serializer.GetStringMaxLength(photoURL, "");
		nLength += XDR.Translator.Serializer.GetStringMaxLength(thumbnailURL, "");
		nLength += XDR.Translator.Serializer.GetStringMaxLength(idType, "");
		nLength += XDR.Translator.Serializer.GetStringMaxLength(reserved, "");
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

	public int Load(byte aBuffer[], int nOffset) throws IOException, XDRException
	{
		if (nOffset >= aBuffer.length || nOffset < 0)
			throw new XDR.XDRException(
				"NeoLoginAnsMemberData.Load() - Invalid value of offset");

		ByteBuffer bb = ByteBuffer.wrap(aBuffer);
		bb.position(nOffset);
		if (!bSubMessageFlag)
			if (nMsgID != bb.getInt())
				throw new XDR.XDRException(
					"NeoLoginAnsMemberData.Load() - Invalid message identifier");
		memberNo = XDR.Translator.Serializer.LoadLong(bb);
		birth = XDR.Translator.Serializer.LoadString(bb, "");
		oAuthProvider = XDR.Translator.Serializer.LoadString(bb, "");
		oAuthUserID = XDR.Translator.Serializer.LoadString(bb, "");
		nickname = XDR.Translator.Serializer.LoadString(bb, "");
		photoURL = XDR.Translator.Serializer.LoadString(bb, "");
		thumbnailURL = XDR.Translator.Serializer.LoadString(bb, "");
		idType = XDR.Translator.Serializer.LoadString(bb, "");
		reserved = XDR.Translator.Serializer.LoadString(bb, "");
		return bb.position() - nOffset;
	}

	public void Load(InputStream ins) throws IOException, XDRException
	{
		DataInputStream dins = new DataInputStream(ins);
		if (!bSubMessageFlag)
			if (nMsgID != dins.readInt())
				throw new XDR.XDRException(
					"NeoLoginAnsMemberData.Load() - Invalid message identifier");
		memberNo = XDR.Translator.Serializer.LoadLong(dins);
		birth = XDR.Translator.Serializer.LoadString(dins, "");
		oAuthProvider = XDR.Translator.Serializer.LoadString(dins, "");
		oAuthUserID = XDR.Translator.Serializer.LoadString(dins, "");
		nickname = XDR.Translator.Serializer.LoadString(dins, "");
		photoURL = XDR.Translator.Serializer.LoadString(dins, "");
		thumbnailURL = XDR.Translator.Serializer.LoadString(dins, "");
		idType = XDR.Translator.Serializer.LoadString(dins, "");
		reserved = XDR.Translator.Serializer.LoadString(dins, "");
	}

	public void Save(OutputStream outs) throws IOException, XDRException
	{
		DataOutputStream douts = new DataOutputStream(outs);
		if (!bSubMessageFlag)
			douts.writeInt(nMsgID);
		XDR.Translator.Serializer.SaveLong(douts, memberNo);
		XDR.Translator.Serializer.SaveString(douts, birth, "");
		XDR.Translator.Serializer.SaveString(douts, oAuthProvider, "");
		XDR.Translator.Serializer.SaveString(douts, oAuthUserID, "");
		XDR.Translator.Serializer.SaveString(douts, nickname, "");
		XDR.Translator.Serializer.SaveString(douts, photoURL, "");
		XDR.Translator.Serializer.SaveString(douts, thumbnailURL, "");
		XDR.Translator.Serializer.SaveString(douts, idType, "");
		XDR.Translator.Serializer.SaveString(douts, reserved, "");
	}

	public byte[] Save() throws IOException, XDR.XDRException
	{
		byte[] aBuffer = new byte[GetMaxLength()];
		byte[] aResult = null;
		ByteBuffer bb = ByteBuffer.wrap(aBuffer);
		if (!bSubMessageFlag)
			bb.putInt(nMsgID);
		XDR.Translator.Serializer.SaveLong(bb, memberNo);
		XDR.Translator.Serializer.SaveString(bb, birth, "");
		XDR.Translator.Serializer.SaveString(bb, oAuthProvider, "");
		XDR.Translator.Serializer.SaveString(bb, oAuthUserID, "");
		XDR.Translator.Serializer.SaveString(bb, nickname, "");
		XDR.Translator.Serializer.SaveString(bb, photoURL, "");
		XDR.Translator.Serializer.SaveString(bb, thumbnailURL, "");
		XDR.Translator.Serializer.SaveString(bb, idType, "");
		XDR.Translator.Serializer.SaveString(bb, reserved, "");
		if (bb.position() != aBuffer.length) {
			aResult = new byte[bb.position()];
			System.arraycopy(aBuffer, 0, aResult, 0, bb.position());
		} else
			aResult = aBuffer;
		return aResult;
	}
}
