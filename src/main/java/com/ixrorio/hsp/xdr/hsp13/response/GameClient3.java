/*
 * Converts one game-client record to and from a binary form through the XDR Serializer: an
 * optional int message ID, then an int, five strings, a long and three strings in a fixed order.
 * GetLength and GetMaxLength size that form, the two Load methods read it from a byte array at an
 * offset or from a stream, and the two Save methods write it to a stream or to a trimmed array.
 * All six must list the fields in the same order and with the same types, and the sub-message flag
 * decides for each of them whether the ID is present.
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
 * Released client of a game: the game's catalogue entry for one OS.
 */
public class GameClient3 implements IMessage
{
	/**
	 * Written first as a four-byte int by writeInt or putInt and compared on Load, so a record
	 * carrying any other leading value is rejected with XDRException.
	 */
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

	/**
	 * When true, the ID is left out of every size, read and write; writer and reader must agree,
	 * since a flagged writer omits the four bytes an unflagged reader checks first.
	 */
	private boolean bSubMessageFlag = false;

	public int GetID()
	{
		return nMsgID;
	}

	/**
	 * Sums the Serializer size of each field in save order, so the result changes with the current
	 * field values.
	 */
	public int GetLength() throws XDRException
	{
		int nLength = 0;
		if (!bSubMessageFlag)
			nLength += Serializer.GetIntLength(nMsgID);
		nLength += Serializer.GetIntLength(gameNo);
		nLength += Serializer.GetStringLength(gameID, "");
		nLength += Serializer.GetStringLength(gameName, "");
		nLength += Serializer.GetStringLength(osType, "");
		nLength += Serializer.GetStringLength(bundleID, "");
		nLength += Serializer.GetStringLength(gameIconURL, "");
		nLength += Serializer.GetLongLength(adminMemberNo);
		nLength += Serializer.GetStringLength(customURL, "");
		nLength += Serializer.GetStringLength(redirectionURL, "");
		nLength += Serializer.GetStringLength(statusCode, "");
		return nLength;
	}

	/**
	 * Upper bound that Save() allocates; it sums GetStringMaxLength for the strings instead of
	 * GetStringLength, so it can exceed the bytes actually written.
	 */
	public int GetMaxLength() throws XDRException
	{
		int nLength = 0;
		if (!bSubMessageFlag)
			nLength += Serializer.GetIntLength(nMsgID);
		nLength += Serializer.GetIntLength(gameNo);
		nLength += Serializer.GetStringMaxLength(gameID, "");
		nLength += Serializer.GetStringMaxLength(gameName, "");
		nLength += Serializer.GetStringMaxLength(osType, "");
		nLength += Serializer.GetStringMaxLength(bundleID, "");
		nLength += Serializer.GetStringMaxLength(gameIconURL, "");
		nLength += Serializer.GetLongLength(adminMemberNo);
		nLength += Serializer.GetStringMaxLength(customURL, "");
		nLength += Serializer.GetStringMaxLength(redirectionURL, "");
		nLength += Serializer.GetStringMaxLength(statusCode, "");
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

	/**
	 * Returns how many bytes were consumed from nOffset, letting a caller step to whatever
	 * follows; fields are assigned as they are read, so a failure midway leaves earlier fields
	 * replaced and later ones unchanged.
	 */
	public int Load(byte aBuffer[], int nOffset) throws IOException, XDRException
	{
		// An offset at or past the end throws, so an empty array never loads; with a 10-byte
		// array, offset 10 fails here before any read.
		if (nOffset >= aBuffer.length || nOffset < 0)
			throw new XDRException(
				"GameClient3.Load() - Invalid value of offset");

		ByteBuffer bb = ByteBuffer.wrap(aBuffer);
		bb.position(nOffset);
		// getInt reads four big-endian bytes, ByteBuffer's default order; with fewer than four
		// left it throws BufferUnderflowException.
		if (!bSubMessageFlag)
			if (nMsgID != bb.getInt())
				throw new XDRException(
					"GameClient3.Load() - Invalid message identifier");
		gameNo = Serializer.LoadInt(bb);
		gameID = Serializer.LoadString(bb, "");
		gameName = Serializer.LoadString(bb, "");
		osType = Serializer.LoadString(bb, "");
		bundleID = Serializer.LoadString(bb, "");
		gameIconURL = Serializer.LoadString(bb, "");
		adminMemberNo = Serializer.LoadLong(bb);
		customURL = Serializer.LoadString(bb, "");
		redirectionURL = Serializer.LoadString(bb, "");
		statusCode = Serializer.LoadString(bb, "");
		// Offset 8 with the position ending at 60 returns 52.
		return bb.position() - nOffset;
	}

	/**
	 * Reads the same layout from a stream but returns no count; a stream that ends inside the ID
	 * makes readInt throw EOFException.
	 */
	public void Load(InputStream ins) throws IOException, XDRException
	{
		DataInputStream dins = new DataInputStream(ins);
		if (!bSubMessageFlag)
			if (nMsgID != dins.readInt())
				throw new XDRException(
					"GameClient3.Load() - Invalid message identifier");
		gameNo = Serializer.LoadInt(dins);
		gameID = Serializer.LoadString(dins, "");
		gameName = Serializer.LoadString(dins, "");
		osType = Serializer.LoadString(dins, "");
		bundleID = Serializer.LoadString(dins, "");
		gameIconURL = Serializer.LoadString(dins, "");
		adminMemberNo = Serializer.LoadLong(dins);
		customURL = Serializer.LoadString(dins, "");
		redirectionURL = Serializer.LoadString(dins, "");
		statusCode = Serializer.LoadString(dins, "");
	}

	public void Save(OutputStream outs) throws IOException, XDRException
	{
		DataOutputStream douts = new DataOutputStream(outs);
		if (!bSubMessageFlag)
			douts.writeInt(nMsgID);
		Serializer.SaveInt(douts, gameNo);
		Serializer.SaveString(douts, gameID, "");
		Serializer.SaveString(douts, gameName, "");
		Serializer.SaveString(douts, osType, "");
		Serializer.SaveString(douts, bundleID, "");
		Serializer.SaveString(douts, gameIconURL, "");
		Serializer.SaveLong(douts, adminMemberNo);
		Serializer.SaveString(douts, customURL, "");
		Serializer.SaveString(douts, redirectionURL, "");
		Serializer.SaveString(douts, statusCode, "");
	}

	/**
	 * Writes into an array of GetMaxLength bytes, then trims it to what was written.
	 */
	public byte[] Save() throws IOException, XDRException
	{
		byte[] aBuffer = new byte[GetMaxLength()];
		byte[] aResult = null;
		ByteBuffer bb = ByteBuffer.wrap(aBuffer);
		if (!bSubMessageFlag)
			bb.putInt(nMsgID);
		Serializer.SaveInt(bb, gameNo);
		Serializer.SaveString(bb, gameID, "");
		Serializer.SaveString(bb, gameName, "");
		Serializer.SaveString(bb, osType, "");
		Serializer.SaveString(bb, bundleID, "");
		Serializer.SaveString(bb, gameIconURL, "");
		Serializer.SaveLong(bb, adminMemberNo);
		Serializer.SaveString(bb, customURL, "");
		Serializer.SaveString(bb, redirectionURL, "");
		Serializer.SaveString(bb, statusCode, "");
		// Allocated 120 and written 100 gives a new 100-byte copy; when both match, the buffer
		// itself is returned.
		if (bb.position() != aBuffer.length) {
			aResult = new byte[bb.position()];
			System.arraycopy(aBuffer, 0, aResult, 0, bb.position());
		} else
			aResult = aBuffer;
		return aResult;
	}
}
