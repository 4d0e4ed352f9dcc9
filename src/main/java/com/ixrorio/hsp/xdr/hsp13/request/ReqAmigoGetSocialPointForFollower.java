/*
 * Encodes and decodes a request made of a header and three strings, without the service domain and
 * provider strings that the other requests carry. The two length methods, the two Save paths and
 * the two Load paths all use the order header, game number, member number, opponent. A 4-byte
 * identifier leads the data unless the sub-message flag is set.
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
import java.nio.Buffer;
import java.nio.ByteBuffer;

public class ReqAmigoGetSocialPointForFollower implements IMessage
{
	/**
	 * Repeated as a literal in every method below, so any change must reach all copies.
	 */
	public static final int nMsgID = 160440202;
	/**
	 * The three strings start as null; only the header is built.
	 */
	public ReqAmigoGetSocialPointForFollower()
	{
		header = new ReqHeader();
	}

	public int GetID()
	{
		return 160440202;
	}

	/**
	 * Exact size in save order: optional identifier, header, then three strings.
	 */
	public int GetLength()
		throws XDRException
	{
		int nLength = 0;
		if(!bSubMessageFlag)
		{
			nLength += Serializer.GetIntLength(160440202);
		}
		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetStringLength(gameNo, "");
		nLength += Serializer.GetStringLength(memberNo, "");
		nLength += Serializer.GetStringLength(opponent, "");
		return nLength;
	}

	/**
	 * Save() allocates this many bytes up front, so the value must not be less than what Save()
	 * writes.
	 */
	public int GetMaxLength()
		throws XDRException
	{
		int nLength = 0;
		if(!bSubMessageFlag)
		{
			nLength += Serializer.GetIntLength(160440202);
		}
		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetStringMaxLength(gameNo, "");
		nLength += Serializer.GetStringMaxLength(memberNo, "");
		nLength += Serializer.GetStringMaxLength(opponent, "");
		return nLength;
	}

	public String GetName()
	{
		return "ReqAmigoGetSocialPointForFollower";
	}

	/**
	 * Writes directly to the stream in the field order that the Load methods expect.
	 */
	public void Save(OutputStream stream)
		throws IOException, XDRException
	{
		DataOutputStream outstream;
		outstream = new DataOutputStream(stream);
		if(!bSubMessageFlag)
		{
			outstream.writeInt(160440202);
		}
		Serializer.SaveMessage(outstream, header);
		Serializer.SaveString(outstream, gameNo, "");
		Serializer.SaveString(outstream, memberNo, "");
		Serializer.SaveString(outstream, opponent, "");
		return;
	}

	/**
	 * Returns how many bytes were read from nOffset; for example, start 0 and end 30 gives 30. The
	 * offset must lie inside the buffer, so an empty buffer is always rejected.
	 */
	public int Load(byte buffer[], int nOffset)
		throws IOException, XDRException
	{
		if(nOffset >= buffer.length || nOffset < 0)
			throw new XDRException("ReqAmigoGetSocialPointForFollower.Load() - Invalid value of offset");
		ByteBuffer instream = ByteBuffer.wrap(buffer);
		((Buffer)instream).position(nOffset);
		if(!bSubMessageFlag)
		{
			// Fewer than 4 bytes left after the offset makes getInt throw
			// BufferUnderflowException.
			int nID = instream.getInt();
			if(160440202 != nID)
			{
				throw new XDRException("ReqAmigoGetSocialPointForFollower.Load() - Invalid message identifier");
			}
		}
		Serializer.LoadMessage(instream, header);
		gameNo = Serializer.LoadString(instream, "");
		memberNo = Serializer.LoadString(instream, "");
		opponent = Serializer.LoadString(instream, "");
		return instream.position() - nOffset;
	}

	/**
	 * Decodes the same layout from a stream; it reports no length, and readInt throws EOFException
	 * on a stream that ends before the identifier.
	 */
	public void Load(InputStream stream)
		throws IOException, XDRException
	{
		DataInputStream instream;
		instream = new DataInputStream(stream);
		if(!bSubMessageFlag)
		{
			int nID = instream.readInt();
			if(160440202 != nID)
			{
				throw new XDRException("ReqAmigoGetSocialPointForFollower.Load() - Invalid message identifier");
			}
		}
		Serializer.LoadMessage(instream, header);
		gameNo = Serializer.LoadString(instream, "");
		memberNo = Serializer.LoadString(instream, "");
		opponent = Serializer.LoadString(instream, "");
	}

	/**
	 * Writes into GetMaxLength() bytes and returns a copy trimmed to the bytes actually written,
	 * or the buffer itself when it is full.
	 */
	public byte[] Save()
		throws IOException, XDRException
	{
		byte ret[];
		byte buffer[] = new byte[GetMaxLength()];
		ByteBuffer outstream = ByteBuffer.wrap(buffer);
		if(!bSubMessageFlag)
		{
			outstream.putInt(160440202);
		}
		Serializer.SaveMessage(outstream, header);
		Serializer.SaveString(outstream, gameNo, "");
		Serializer.SaveString(outstream, memberNo, "");
		Serializer.SaveString(outstream, opponent, "");
		if(outstream.position() != buffer.length)
		{
			ret = new byte[outstream.position()];
			System.arraycopy(buffer, 0, ret, 0, outstream.position());
		} else
		{
			ret = buffer;
		}
		return ret;
	}

	public boolean GetSubMessageFlag()
	{
		return bSubMessageFlag;
	}

	/**
	 * Both sides must agree on this, because it decides whether the identifier is written, counted
	 * and checked.
	 */
	public void SetSubMessageFlag(boolean bSubMessageFlag)
	{
		this.bSubMessageFlag = bSubMessageFlag;
	}

	public ReqHeader header;
	public String gameNo;
	public String memberNo;
	public String opponent;
	private boolean bSubMessageFlag = false;

}
