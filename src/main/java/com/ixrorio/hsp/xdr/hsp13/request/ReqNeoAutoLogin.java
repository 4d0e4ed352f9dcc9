/*
 * Converts this request between its fields and bytes: the shared header, token and provider name,
 * a nested profile, service and client identifiers, a game number, an endpoint and a nested data
 * block, in that order. The three nested objects exist from construction and are never reassigned;
 * Load fills them in place through Serializer.LoadMessage, and Save writes them through
 * SaveMessage. All six size, load and save methods must list the fields in the same order, since
 * the bytes carry only values. The sub-message flag, clear by default, adds or drops the leading
 * 4-byte id.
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
 * Logs a member in again with the token of an earlier login.
 */
public class ReqNeoAutoLogin implements IMessage
{
	public static final int nMsgID = 229381738;
	/**
	 * Created here because Load fills this object rather than assigning a new one, so any
	 * reference to it held elsewhere sees the loaded values.
	 */
	public ReqHeader header = new ReqHeader();
	public String token;
	public String oAuthProvider;
	public NeoLoginReqOAuthProfile oAuthProfile = new NeoLoginReqOAuthProfile();
	public String serviceDomain;
	public String clientID;
	public String clientUUID;
	/**
	 * Separate from header.gameNo: both are written and read, and nothing in this class keeps them
	 * equal.
	 */
	public int gameNo;
	public String endpoint;
	public NeoLoginReqBiData biData = new NeoLoginReqBiData();

	private boolean bSubMessageFlag = false;

	public int GetID()
	{
		return nMsgID;
	}

	public int GetLength() throws XDRException
	{
		int nLength = 0;
		if (!bSubMessageFlag)
			nLength += Serializer.GetIntLength(nMsgID);
		// Nested messages are sized by GetMessageLength both here and in GetMaxLength, so only the
		// six strings make the two totals differ.
		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetStringLength(token, "");
		nLength += Serializer.GetStringLength(oAuthProvider, "");
		nLength += Serializer.GetMessageLength(oAuthProfile);
		nLength += Serializer.GetStringLength(serviceDomain, "");
		nLength += Serializer.GetStringLength(clientID, "");
		nLength += Serializer.GetStringLength(clientUUID, "");
		nLength += Serializer.GetIntLength(gameNo);
		nLength += Serializer.GetStringLength(endpoint, "");
		nLength += Serializer.GetMessageLength(biData);
		return nLength;
	}

	public int GetMaxLength() throws XDRException
	{
		int nLength = 0;
		if (!bSubMessageFlag)
			nLength += Serializer.GetIntLength(nMsgID);
		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetStringMaxLength(token, "");
		nLength += Serializer.GetStringMaxLength(oAuthProvider, "");
		nLength += Serializer.GetMessageLength(oAuthProfile);
		nLength += Serializer.GetStringMaxLength(serviceDomain, "");
		nLength += Serializer.GetStringMaxLength(clientID, "");
		nLength += Serializer.GetStringMaxLength(clientUUID, "");
		nLength += Serializer.GetIntLength(gameNo);
		nLength += Serializer.GetStringMaxLength(endpoint, "");
		nLength += Serializer.GetMessageLength(biData);
		return nLength;
	}

	public String GetName()
	{
		return "ReqNeoAutoLogin";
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
		// Rejects offsets outside 0..length-1 before wrapping, so an empty array always fails here
		// with XDRException.
		if (nOffset >= aBuffer.length || nOffset < 0)
			throw new XDRException(
				"ReqNeoAutoLogin.Load() - Invalid value of offset");

		ByteBuffer bb = ByteBuffer.wrap(aBuffer);
		bb.position(nOffset);
		if (!bSubMessageFlag)
			if (nMsgID != bb.getInt())
				throw new XDRException(
					"ReqNeoAutoLogin.Load() - Invalid message identifier");
		// Each read from here on must match the Save order exactly, because one misplaced field
		// shifts every later value.
		Serializer.LoadMessage(bb, header);
		token = Serializer.LoadString(bb, "");
		oAuthProvider = Serializer.LoadString(bb, "");
		Serializer.LoadMessage(bb, oAuthProfile);
		serviceDomain = Serializer.LoadString(bb, "");
		clientID = Serializer.LoadString(bb, "");
		clientUUID = Serializer.LoadString(bb, "");
		gameNo = Serializer.LoadInt(bb);
		endpoint = Serializer.LoadString(bb, "");
		Serializer.LoadMessage(bb, biData);
		// Returns the bytes consumed, id included when the flag is clear. For example, offset 4
		// and a final position 184 give 180.
		return bb.position() - nOffset;
	}

	/**
	 * Unlike the array overload, this gives no byte count. If the stream ends before the id,
	 * DataInputStream.readInt throws EOFException.
	 */
	public void Load(InputStream ins) throws IOException, XDRException
	{
		DataInputStream dins = new DataInputStream(ins);
		if (!bSubMessageFlag)
			if (nMsgID != dins.readInt())
				throw new XDRException(
					"ReqNeoAutoLogin.Load() - Invalid message identifier");
		Serializer.LoadMessage(dins, header);
		token = Serializer.LoadString(dins, "");
		oAuthProvider = Serializer.LoadString(dins, "");
		Serializer.LoadMessage(dins, oAuthProfile);
		serviceDomain = Serializer.LoadString(dins, "");
		clientID = Serializer.LoadString(dins, "");
		clientUUID = Serializer.LoadString(dins, "");
		gameNo = Serializer.LoadInt(dins);
		endpoint = Serializer.LoadString(dins, "");
		Serializer.LoadMessage(dins, biData);
	}

	public void Save(OutputStream outs) throws IOException, XDRException
	{
		// The stream is neither flushed nor closed here; the caller keeps control of outs.
		DataOutputStream douts = new DataOutputStream(outs);
		if (!bSubMessageFlag)
			douts.writeInt(nMsgID);
		Serializer.SaveMessage(douts, header);
		Serializer.SaveString(douts, token, "");
		Serializer.SaveString(douts, oAuthProvider, "");
		Serializer.SaveMessage(douts, oAuthProfile);
		Serializer.SaveString(douts, serviceDomain, "");
		Serializer.SaveString(douts, clientID, "");
		Serializer.SaveString(douts, clientUUID, "");
		Serializer.SaveInt(douts, gameNo);
		Serializer.SaveString(douts, endpoint, "");
		Serializer.SaveMessage(douts, biData);
	}

	public byte[] Save() throws IOException, XDRException
	{
		// Sized by GetMaxLength, so everything written below must fit in that total.
		byte[] aBuffer = new byte[GetMaxLength()];
		byte[] aResult = null;
		ByteBuffer bb = ByteBuffer.wrap(aBuffer);
		if (!bSubMessageFlag)
			bb.putInt(nMsgID);
		Serializer.SaveMessage(bb, header);
		Serializer.SaveString(bb, token, "");
		Serializer.SaveString(bb, oAuthProvider, "");
		Serializer.SaveMessage(bb, oAuthProfile);
		Serializer.SaveString(bb, serviceDomain, "");
		Serializer.SaveString(bb, clientID, "");
		Serializer.SaveString(bb, clientUUID, "");
		Serializer.SaveInt(bb, gameNo);
		Serializer.SaveString(bb, endpoint, "");
		Serializer.SaveMessage(bb, biData);
		// Shrinks to what was written: for example, 200 bytes allocated and 143 written give a
		// 143-byte copy. An exact fit returns aBuffer unchanged.
		if (bb.position() != aBuffer.length) {
			aResult = new byte[bb.position()];
			System.arraycopy(aBuffer, 0, aResult, 0, bb.position());
		} else
			aResult = aBuffer;
		return aResult;
	}
}
