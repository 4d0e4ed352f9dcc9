/*
 * Encodes and decodes a request with a header, four strings and a list of opponent strings, and
 * has the same layout as the relations request apart from its identifier. Length calculation, both
 * Save paths and both Load paths visit the fields in one fixed order, so reordering or adding a
 * field must be done in every one of them. The sub-message flag decides whether a leading 4-byte
 * identifier is counted, written and verified.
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
import java.util.Vector;

public class ReqAmigoGetRelationsAll implements IMessage
{
	/**
	 * Every method repeats this value as a literal, so the constant and those literals must be
	 * changed together.
	 */
	public static final int nMsgID = 148110698;
	/**
	 * The strings are left null; only the header object and an empty opponent list are prepared.
	 */
	public ReqAmigoGetRelationsAll()
	{
		header = new ReqHeader();
		opponents = new Vector();
	}

	public int GetID()
	{
		return 148110698;
	}

	/**
	 * Adds up the exact byte count in save order, with 4 bytes for the opponent count. Any
	 * non-String element in opponents stops the calculation with XDRException.
	 */
	public int GetLength()
		throws XDRException
	{
		int nLength = 0;
		if(!bSubMessageFlag)
		{
			nLength += Serializer.GetIntLength(148110698);
		}
		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetStringLength(serviceDomain, "");
		nLength += Serializer.GetStringLength(oauthProvider, "");
		nLength += Serializer.GetStringLength(gameNo, "");
		nLength += Serializer.GetStringLength(memberNo, "");
		// element count of opponents
		nLength += 4;
		for(int i = 0; i < opponents.size(); i++)
		{
			Object elem = opponents.elementAt(i);
			if(elem instanceof String)
			{
				nLength += Serializer.GetStringLength((String)elem, "");
			} else
			{
				throw new XDRException("ReqAmigoGetRelationsAll.GetLength() - Invalid element type. Element type must be String.");
			}
		}

		return nLength;
	}

	/**
	 * Upper bound used by Save() to allocate its buffer; it must cover every byte Save() writes,
	 * or the ByteBuffer overflows.
	 */
	public int GetMaxLength()
		throws XDRException
	{
		int nLength = 0;
		if(!bSubMessageFlag)
		{
			nLength += Serializer.GetIntLength(148110698);
		}
		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetStringMaxLength(serviceDomain, "");
		nLength += Serializer.GetStringMaxLength(oauthProvider, "");
		nLength += Serializer.GetStringMaxLength(gameNo, "");
		nLength += Serializer.GetStringMaxLength(memberNo, "");
		// element count of opponents
		nLength += 4;
		for(int i = 0; i < opponents.size(); i++)
		{
			Object elem = opponents.elementAt(i);
			if(elem instanceof String)
			{
				nLength += Serializer.GetStringMaxLength((String)elem, "");
			} else
			{
				throw new XDRException("ReqAmigoGetRelationsAll.GetLength() - Invalid element type. Element type must be String.");
			}
		}

		return nLength;
	}

	public String GetName()
	{
		return "ReqAmigoGetRelationsAll";
	}

	/**
	 * Output goes directly to the caller's stream, so a failure on a later opponent leaves the
	 * earlier fields already written there.
	 */
	public void Save(OutputStream stream)
		throws IOException, XDRException
	{
		DataOutputStream outstream;
		outstream = new DataOutputStream(stream);
		if(!bSubMessageFlag)
		{
			outstream.writeInt(148110698);
		}
		Serializer.SaveMessage(outstream, header);
		Serializer.SaveString(outstream, serviceDomain, "");
		Serializer.SaveString(outstream, oauthProvider, "");
		Serializer.SaveString(outstream, gameNo, "");
		Serializer.SaveString(outstream, memberNo, "");
		// Writing the size first lets the decoder loop a known number of times.
		Serializer.SaveInt(outstream, opponents.size());
		for(int i = 0; i < opponents.size(); i++)
		{
			Object elem = opponents.elementAt(i);
			if(elem instanceof String)
			{
				Serializer.SaveString(outstream, (String)elem, "");
			} else
			{
				throw new XDRException("ReqAmigoGetRelationsAll.GetLength() - Invalid element type. Element type must be String.");
			}
		}

		return;
	}

	/**
	 * Returns position minus nOffset, the number of bytes this message used. For example, offset 0
	 * and final position 40 return 40. Offsets outside 0 to length minus 1 are refused before
	 * anything is read.
	 */
	public int Load(byte buffer[], int nOffset)
		throws IOException, XDRException
	{
		if(nOffset >= buffer.length || nOffset < 0)
			throw new XDRException("ReqAmigoGetRelationsAll.Load() - Invalid value of offset");
		ByteBuffer instream = ByteBuffer.wrap(buffer);
		((Buffer)instream).position(nOffset);
		if(!bSubMessageFlag)
		{
			// getInt throws BufferUnderflowException if fewer than 4 bytes remain after the
			// offset.
			int nID = instream.getInt();
			if(148110698 != nID)
			{
				throw new XDRException("ReqAmigoGetRelationsAll.Load() - Invalid message identifier");
			}
		}
		Serializer.LoadMessage(instream, header);
		serviceDomain = Serializer.LoadString(instream, "");
		oauthProvider = Serializer.LoadString(instream, "");
		gameNo = Serializer.LoadString(instream, "");
		memberNo = Serializer.LoadString(instream, "");
		// Without this clear, a second Load on the same object would keep the old opponents ahead
		// of the new ones.
		opponents.clear();
		int nLength = Serializer.LoadInt(instream);
		for(int i = 0; i < nLength; i++)
		{
			String elem = new String(Serializer.LoadString(instream, ""));
			opponents.addElement(elem);
		}

		return instream.position() - nOffset;
	}

	/**
	 * Reads the same layout from a stream, but cannot report how much it consumed. readInt raises
	 * EOFException if the stream ends before the identifier.
	 */
	public void Load(InputStream stream)
		throws IOException, XDRException
	{
		DataInputStream instream;
		instream = new DataInputStream(stream);
		if(!bSubMessageFlag)
		{
			int nID = instream.readInt();
			if(148110698 != nID)
			{
				throw new XDRException("ReqAmigoGetRelationsAll.Load() - Invalid message identifier");
			}
		}
		Serializer.LoadMessage(instream, header);
		serviceDomain = Serializer.LoadString(instream, "");
		oauthProvider = Serializer.LoadString(instream, "");
		gameNo = Serializer.LoadString(instream, "");
		memberNo = Serializer.LoadString(instream, "");
		opponents.clear();
		int nLength = Serializer.LoadInt(instream);
		for(int i = 0; i < nLength; i++)
		{
			String elem = new String(Serializer.LoadString(instream, ""));
			opponents.addElement(elem);
		}

	}

	/**
	 * Writes into scratch space of GetMaxLength() bytes and trims to the final position. If 80
	 * bytes were reserved and 64 written, a 64-byte copy is returned; if all 80 were used, the
	 * scratch array itself comes back.
	 */
	public byte[] Save()
		throws IOException, XDRException
	{
		byte ret[];
		byte buffer[] = new byte[GetMaxLength()];
		ByteBuffer outstream = ByteBuffer.wrap(buffer);
		if(!bSubMessageFlag)
		{
			outstream.putInt(148110698);
		}
		Serializer.SaveMessage(outstream, header);
		Serializer.SaveString(outstream, serviceDomain, "");
		Serializer.SaveString(outstream, oauthProvider, "");
		Serializer.SaveString(outstream, gameNo, "");
		Serializer.SaveString(outstream, memberNo, "");
		Serializer.SaveInt(outstream, opponents.size());
		for(int i = 0; i < opponents.size(); i++)
		{
			Object elem = opponents.elementAt(i);
			if(elem instanceof String)
			{
				Serializer.SaveString(outstream, (String)elem, "");
			} else
			{
				throw new XDRException("ReqAmigoGetRelationsAll.GetLength() - Invalid element type. Element type must be String.");
			}
		}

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
	 * Must match the peer: with the flag set, the identifier is neither written nor expected, so a
	 * flagged reader would treat an unflagged message's identifier as header data.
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
	 * Must hold only String elements when lengths are computed or data is saved.
	 */
	public Vector opponents;
	private boolean bSubMessageFlag = false;

}
