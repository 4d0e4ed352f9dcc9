/*
 * Converts a login-by-provider request between its fields and bytes: header, a nested profile and
 * nested auth data, then service domain, client id, game number, endpoint, provider name and a
 * nested data block. Its four nested messages are created with the instance and filled in place by
 * Serializer.LoadMessage, so the same objects stay attached after a Load. The provider name here
 * follows the endpoint, while ReqNeoAutoLogin puts it right after the token. Each class fixes its
 * own order, and every method checks the sub-message flag for the leading id.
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
 * Logs a member in with the token of an identity provider.
 */
public class ReqNeoLoginByOAuth implements IMessage
{
	public static final int nMsgID = 197827866;
	public ReqHeader header = new ReqHeader();
	public NeoLoginReqOAuthProfile oAuthProfile = new NeoLoginReqOAuthProfile();
	/**
	 * Read and written straight after oAuthProfile and before serviceDomain.
	 */
	public NeoLoginReqOAuthData oAuthData = new NeoLoginReqOAuthData();
	public String serviceDomain;
	public String clientID;
	/**
	 * Separate from header.gameNo; both are written, and nothing in this class keeps them in step.
	 */
	public int gameNo;
	public String endpoint;
	public String oAuthProvider;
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
		// The four nested messages use GetMessageLength in both totals; only the four strings are
		// sized differently by GetMaxLength.
		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetMessageLength(oAuthProfile);
		nLength += Serializer.GetMessageLength(oAuthData);
		nLength += Serializer.GetStringLength(serviceDomain, "");
		nLength += Serializer.GetStringLength(clientID, "");
		nLength += Serializer.GetIntLength(gameNo);
		nLength += Serializer.GetStringLength(endpoint, "");
		nLength += Serializer.GetStringLength(oAuthProvider, "");
		nLength += Serializer.GetMessageLength(biData);
		return nLength;
	}

	public int GetMaxLength() throws XDRException
	{
		int nLength = 0;
		if (!bSubMessageFlag)
			nLength += Serializer.GetIntLength(nMsgID);
		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetMessageLength(oAuthProfile);
		nLength += Serializer.GetMessageLength(oAuthData);
		nLength += Serializer.GetStringMaxLength(serviceDomain, "");
		nLength += Serializer.GetStringMaxLength(clientID, "");
		nLength += Serializer.GetIntLength(gameNo);
		nLength += Serializer.GetStringMaxLength(endpoint, "");
		nLength += Serializer.GetStringMaxLength(oAuthProvider, "");
		nLength += Serializer.GetMessageLength(biData);
		return nLength;
	}

	public String GetName()
	{
		return "ReqNeoLoginByOAuth";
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
		// An offset outside 0..length-1 is refused, so an empty array always throws XDRException.
		if (nOffset >= aBuffer.length || nOffset < 0)
			throw new XDRException(
				"ReqNeoLoginByOAuth.Load() - Invalid value of offset");

		ByteBuffer bb = ByteBuffer.wrap(aBuffer);
		bb.position(nOffset);
		if (!bSubMessageFlag)
			if (nMsgID != bb.getInt())
				throw new XDRException(
					"ReqNeoLoginByOAuth.Load() - Invalid message identifier");
		// The three nested messages at the front are read back to back. A size mismatch in any of
		// them shifts serviceDomain and every later field.
		Serializer.LoadMessage(bb, header);
		Serializer.LoadMessage(bb, oAuthProfile);
		Serializer.LoadMessage(bb, oAuthData);
		serviceDomain = Serializer.LoadString(bb, "");
		clientID = Serializer.LoadString(bb, "");
		gameNo = Serializer.LoadInt(bb);
		endpoint = Serializer.LoadString(bb, "");
		oAuthProvider = Serializer.LoadString(bb, "");
		Serializer.LoadMessage(bb, biData);
		// Returns the bytes consumed. For example, offset 0 and a final position 240 give 240.
		return bb.position() - nOffset;
	}

	/**
	 * Same order as the array overload, but no count comes back. If the stream ends before the id,
	 * readInt throws EOFException.
	 */
	public void Load(InputStream ins) throws IOException, XDRException
	{
		DataInputStream dins = new DataInputStream(ins);
		if (!bSubMessageFlag)
			if (nMsgID != dins.readInt())
				throw new XDRException(
					"ReqNeoLoginByOAuth.Load() - Invalid message identifier");
		Serializer.LoadMessage(dins, header);
		Serializer.LoadMessage(dins, oAuthProfile);
		Serializer.LoadMessage(dins, oAuthData);
		serviceDomain = Serializer.LoadString(dins, "");
		clientID = Serializer.LoadString(dins, "");
		gameNo = Serializer.LoadInt(dins);
		endpoint = Serializer.LoadString(dins, "");
		oAuthProvider = Serializer.LoadString(dins, "");
		Serializer.LoadMessage(dins, biData);
	}

	public void Save(OutputStream outs) throws IOException, XDRException
	{
		// The stream is not flushed or closed here; the caller decides when.
		DataOutputStream douts = new DataOutputStream(outs);
		if (!bSubMessageFlag)
			douts.writeInt(nMsgID);
		Serializer.SaveMessage(douts, header);
		Serializer.SaveMessage(douts, oAuthProfile);
		Serializer.SaveMessage(douts, oAuthData);
		Serializer.SaveString(douts, serviceDomain, "");
		Serializer.SaveString(douts, clientID, "");
		Serializer.SaveInt(douts, gameNo);
		Serializer.SaveString(douts, endpoint, "");
		Serializer.SaveString(douts, oAuthProvider, "");
		Serializer.SaveMessage(douts, biData);
	}

	public byte[] Save() throws IOException, XDRException
	{
		// Buffer sized by GetMaxLength; a larger write would throw BufferOverflowException.
		byte[] aBuffer = new byte[GetMaxLength()];
		byte[] aResult = null;
		ByteBuffer bb = ByteBuffer.wrap(aBuffer);
		if (!bSubMessageFlag)
			bb.putInt(nMsgID);
		Serializer.SaveMessage(bb, header);
		Serializer.SaveMessage(bb, oAuthProfile);
		Serializer.SaveMessage(bb, oAuthData);
		Serializer.SaveString(bb, serviceDomain, "");
		Serializer.SaveString(bb, clientID, "");
		Serializer.SaveInt(bb, gameNo);
		Serializer.SaveString(bb, endpoint, "");
		Serializer.SaveString(bb, oAuthProvider, "");
		Serializer.SaveMessage(bb, biData);
		// For example, 260 allocated and 198 written give a 198-byte copy; when the sizes are
		// equal, aBuffer is returned.
		if (bb.position() != aBuffer.length) {
			aResult = new byte[bb.position()];
			System.arraycopy(aBuffer, 0, aResult, 0, bb.position());
		} else
			aResult = aBuffer;
		return aResult;
	}
}
