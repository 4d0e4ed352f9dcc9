/*
 * Encodes and decodes a request made of a header and five strings, the last naming a single
 * opponent. GetLength and GetMaxLength size the data. Save writes it either to a stream or to a
 * trimmed byte array, and Load reads it back in the same order. The leading 4-byte identifier is
 * present only while the sub-message flag is clear.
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

public class ReqAmigoGetSocialPoint implements IMessage
{
	/**
	 * The same number is written as a literal throughout the class, so the two must be kept in
	 * step.
	 */
	public static final int nMsgID = 117136218;
	/**
	 * Only the header exists after construction; all five strings are null until assigned.
	 */
	public ReqAmigoGetSocialPoint()
	{
		header = new ReqHeader();
	}

	public int GetID()
	{
		return 117136218;
	}

	/**
	 * Exact size in save order: optional identifier, header, then the five strings including
	 * opponent.
	 */
	public int GetLength()
		throws XDRException
	{
		int nLength = 0;
		if(!bSubMessageFlag)
		{
			nLength += Serializer.GetIntLength(117136218);
		}
		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetStringLength(serviceDomain, "");
		nLength += Serializer.GetStringLength(oauthProvider, "");
		nLength += Serializer.GetStringLength(gameNo, "");
		nLength += Serializer.GetStringLength(memberNo, "");
		nLength += Serializer.GetStringLength(opponent, "");
		return nLength;
	}

	/**
	 * Upper bound that Save() relies on when allocating; if it were smaller than the written size,
	 * the ByteBuffer would overflow.
	 */
	public int GetMaxLength()
		throws XDRException
	{
		int nLength = 0;
		if(!bSubMessageFlag)
		{
			nLength += Serializer.GetIntLength(117136218);
		}
		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetStringMaxLength(serviceDomain, "");
		nLength += Serializer.GetStringMaxLength(oauthProvider, "");
		nLength += Serializer.GetStringMaxLength(gameNo, "");
		nLength += Serializer.GetStringMaxLength(memberNo, "");
		nLength += Serializer.GetStringMaxLength(opponent, "");
		return nLength;
	}

	public String GetName()
	{
		return "ReqAmigoGetSocialPoint";
	}

	/**
	 * Fields go to the stream in the same order that both Load methods read them.
	 */
	public void Save(OutputStream stream)
		throws IOException, XDRException
	{
		DataOutputStream outstream;
		outstream = new DataOutputStream(stream);
		if(!bSubMessageFlag)
		{
			outstream.writeInt(117136218);
		}
		Serializer.SaveMessage(outstream, header);
		Serializer.SaveString(outstream, serviceDomain, "");
		Serializer.SaveString(outstream, oauthProvider, "");
		Serializer.SaveString(outstream, gameNo, "");
		Serializer.SaveString(outstream, memberNo, "");
		Serializer.SaveString(outstream, opponent, "");
		return;
	}

	/**
	 * Returns the bytes consumed from nOffset, for example 12 when the data starts at 4 and ends
	 * at 16. An offset that is negative or at or past the end is rejected, so an empty buffer
	 * always fails.
	 */
	public int Load(byte buffer[], int nOffset)
		throws IOException, XDRException
	{
		if(nOffset >= buffer.length || nOffset < 0)
			throw new XDRException("ReqAmigoGetSocialPoint.Load() - Invalid value of offset");
		ByteBuffer instream = ByteBuffer.wrap(buffer);
		((Buffer)instream).position(nOffset);
		if(!bSubMessageFlag)
		{
			int nID = instream.getInt();
			if(117136218 != nID)
			{
				throw new XDRException("ReqAmigoGetSocialPoint.Load() - Invalid message identifier");
			}
		}
		// The header is loaded into the existing instance rather than a new one.
		Serializer.LoadMessage(instream, header);
		serviceDomain = Serializer.LoadString(instream, "");
		oauthProvider = Serializer.LoadString(instream, "");
		gameNo = Serializer.LoadString(instream, "");
		memberNo = Serializer.LoadString(instream, "");
		opponent = Serializer.LoadString(instream, "");
		return instream.position() - nOffset;
	}

	/**
	 * Stream version of the decoder. A stream that ends before the identifier makes readInt throw
	 * EOFException, and no byte count is returned.
	 */
	public void Load(InputStream stream)
		throws IOException, XDRException
	{
		DataInputStream instream;
		instream = new DataInputStream(stream);
		if(!bSubMessageFlag)
		{
			int nID = instream.readInt();
			if(117136218 != nID)
			{
				throw new XDRException("ReqAmigoGetSocialPoint.Load() - Invalid message identifier");
			}
		}
		Serializer.LoadMessage(instream, header);
		serviceDomain = Serializer.LoadString(instream, "");
		oauthProvider = Serializer.LoadString(instream, "");
		gameNo = Serializer.LoadString(instream, "");
		memberNo = Serializer.LoadString(instream, "");
		opponent = Serializer.LoadString(instream, "");
	}

	/**
	 * Allocates GetMaxLength() bytes, writes into them, then copies out only the used part unless
	 * the buffer was filled exactly, in which case it is returned as is.
	 */
	public byte[] Save()
		throws IOException, XDRException
	{
		byte ret[];
		byte buffer[] = new byte[GetMaxLength()];
		ByteBuffer outstream = ByteBuffer.wrap(buffer);
		if(!bSubMessageFlag)
		{
			outstream.putInt(117136218);
		}
		Serializer.SaveMessage(outstream, header);
		Serializer.SaveString(outstream, serviceDomain, "");
		Serializer.SaveString(outstream, oauthProvider, "");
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
	 * Set before encoding or decoding; when true, the identifier is left out of the length, the
	 * output and the checks on load.
	 */
	public void SetSubMessageFlag(boolean bSubMessageFlag)
	{
		this.bSubMessageFlag = bSubMessageFlag;
	}

	public ReqHeader header;
	public String serviceDomain;
	public String oauthProvider;
	public String gameNo;
	public String memberNo;
	/**
	 * Single opponent string, always written last and read last.
	 */
	public String opponent;
	private boolean bSubMessageFlag = false;

}
