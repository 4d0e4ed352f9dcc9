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
 * Released client of a game: the game's catalogue entry for one OS.
 */
public class GameClient3 implements XDR.IMessage
{
	public static final int nMsgID = 54083146;
	public int gameNo;
	public String gameID;
	public String gameName;
	public String osType;
	public String bundleID;
	public String gameIconURL;
	public long adminMemberNo;
	public String customURL;
	public String redirectionURL;
	public String statusCode;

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
		nLength += XDR.Translator.Serializer.GetIntLength(gameNo);
		nLength += XDR.Translator.Serializer.GetStringLength(gameID, "");
		nLength += XDR.Translator.Serializer.GetStringLength(gameName, "");
		nLength += XDR.Translator.Serializer.GetStringLength(osType, "");
		nLength += XDR.Translator.Serializer.GetStringLength(bundleID, "");
		nLength += XDR.Translator.Serializer.GetStringLength(gameIconURL, "");
		nLength += XDR.Translator.Serializer.GetLongLength(adminMemberNo);
		nLength += XDR.Translator.Serializer.GetStringLength(customURL, "");
		nLength += XDR.Translator.Serializer.GetStringLength(redirectionURL, "");
		nLength += XDR.Translator.Serializer.GetStringLength(statusCode, "");
		return nLength;
	}

	public int GetMaxLength() throws XDR.XDRException
	{
		int nLength = 0;
		if (!bSubMessageFlag)
			nLength += XDR.Translator.Serializer.GetIntLength(nMsgID);
		nLength += XDR.Translator.Serializer.GetIntLength(gameNo);
		nLength += XDR.Translator.Serializer.GetStringMaxLength(gameID, "");
		nLength += XDR.Translator.Serializer.GetStringMaxLength(gameName, "");
		nLength += XDR.Translator.Serializer.GetStringMaxLength(osType, "");
		nLength += XDR.Translator.Serializer.GetStringMaxLength(bundleID, "");
		nLength += XDR.Translator.Serializer.GetStringMaxLength(gameIconURL, "");
		nLength += XDR.Translator.Serializer.GetLongLength(adminMemberNo);
		nLength += XDR.Translator.Serializer.GetStringMaxLength(customURL, "");
		nLength += XDR.Translator.Serializer.GetStringMaxLength(redirectionURL, "");
		nLength += XDR.Translator.Serializer.GetStringMaxLength(statusCode, "");
		return nLength;
	}

	public String GetName()
	{
		return "GameClient3";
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
				"GameClient3.Load() - Invalid value of offset");

		ByteBuffer bb = ByteBuffer.wrap(aBuffer);
		bb.position(nOffset);
		if (!bSubMessageFlag)
			if (nMsgID != bb.getInt())
				throw new XDR.XDRException(
					"GameClient3.Load() - Invalid message identifier");
		gameNo = XDR.Translator.Serializer.LoadInt(bb);
		gameID = XDR.Translator.Serializer.LoadString(bb, "");
		gameName = XDR.Translator.Serializer.LoadString(bb, "");
		osType = XDR.Translator.Serializer.LoadString(bb, "");
		bundleID = XDR.Translator.Serializer.LoadString(bb, "");
		gameIconURL = XDR.Translator.Serializer.LoadString(bb, "");
		adminMemberNo = XDR.Translator.Serializer.LoadLong(bb);
		customURL = XDR.Translator.Serializer.LoadString(bb, "");
		redirectionURL = XDR.Translator.Serializer.LoadString(bb, "");
		statusCode = XDR.Translator.Serializer.LoadString(bb, "");
		return bb.position() - nOffset;
	}

	public void Load(InputStream ins) throws IOException, XDRException
	{
		DataInputStream dins = new DataInputStream(ins);
		if (!bSubMessageFlag)
			if (nMsgID != dins.readInt())
				throw new XDR.XDRException(
					"GameClient3.Load() - Invalid message identifier");
		gameNo = XDR.Translator.Serializer.LoadInt(dins);
		gameID = XDR.Translator.Serializer.LoadString(dins, "");
		gameName = XDR.Translator.Serializer.LoadString(dins, "");
		osType = XDR.Translator.Serializer.LoadString(dins, "");
		bundleID = XDR.Translator.Serializer.LoadString(dins, "");
		gameIconURL = XDR.Translator.Serializer.LoadString(dins, "");
		adminMemberNo = XDR.Translator.Serializer.LoadLong(dins);
		customURL = XDR.Translator.Serializer.LoadString(dins, "");
		redirectionURL = XDR.Translator.Serializer.LoadString(dins, "");
		statusCode = XDR.Translator.Serializer.LoadString(dins, "");
	}

	public void Save(OutputStream outs) throws IOException, XDRException
	{
		DataOutputStream douts = new DataOutputStream(outs);
		if (!bSubMessageFlag)
			douts.writeInt(nMsgID);
		XDR.Translator.Serializer.SaveInt(douts, gameNo);
		XDR.Translator.Serializer.SaveString(douts, gameID, "");
		XDR.Translator.Serializer.SaveString(douts, gameName, "");
		XDR.Translator.Serializer.SaveString(douts, osType, "");
		XDR.Translator.Serializer.SaveString(douts, bundleID, "");
		XDR.Translator.Serializer.SaveString(douts, gameIconURL, "");
		XDR.Translator.Serializer.SaveLong(douts, adminMemberNo);
		XDR.Translator.Serializer.SaveString(douts, customURL, "");
		XDR.Translator.Serializer.SaveString(douts, redirectionURL, "");
		XDR.Translator.Serializer.SaveString(douts, statusCode, "");
	}

	public byte[] Save() throws IOException, XDR.XDRException
	{
		byte[] aBuffer = new byte[GetMaxLength()];
		byte[] aResult = null;
		ByteBuffer bb = ByteBuffer.wrap(aBuffer);
		if (!bSubMessageFlag)
			bb.putInt(nMsgID);
		XDR.Translator.Serializer.SaveInt(bb, gameNo);
		XDR.Translator.Serializer.SaveString(bb, gameID, "");
		XDR.Translator.Serializer.SaveString(bb, gameName, "");
		XDR.Translator.Serializer.SaveString(bb, osType, "");
		XDR.Translator.Serializer.SaveString(bb, bundleID, "");
		XDR.Translator.Serializer.SaveString(bb, gameIconURL, "");
		XDR.Translator.Serializer.SaveLong(bb, adminMemberNo);
		XDR.Translator.Serializer.SaveString(bb, customURL, "");
		XDR.Translator.Serializer.SaveString(bb, redirectionURL, "");
		XDR.Translator.Serializer.SaveString(bb, statusCode, "");
		if (bb.position() != aBuffer.length) {
			aResult = new byte[bb.position()];
			System.arraycopy(aBuffer, 0, aResult, 0, bb.position());
		} else
			aResult = aBuffer;
		return aResult;
	}
}
