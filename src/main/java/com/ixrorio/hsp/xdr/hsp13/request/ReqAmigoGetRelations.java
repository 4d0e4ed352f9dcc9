/*
 * Encodes and decodes one request made of a header, four strings and a list of opponent strings,
 * always in that fixed order. Two encode paths (Save to a stream, Save to a new byte array) and
 * two decode paths (Load from a stream, Load from a byte array at an offset) walk the fields in
 * the same sequence. A field change therefore has to be made in all four paths and in both length
 * methods. Unless the sub-message flag is set, a 4-byte message identifier comes first and is
 * checked on load.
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

public class ReqAmigoGetRelations implements IMessage
{
	/**
	 * The methods below use the literal rather than this constant, so changing the identifier
	 * means changing every copy of it.
	 */
	public static final int nMsgID = 111268122;
	/**
	 * Only header and opponents are created here; the four string fields stay null until the
	 * caller or a Load sets them.
	 */
	public ReqAmigoGetRelations()
	{
		header = new ReqHeader();
		opponents = new Vector();
	}

	public int GetID()
	{
		return 111268122;
	}

	/**
	 * Exact encoded size: the identifier only when this is not a sub-message, then the header, the
	 * four strings, a 4-byte count and each opponent string. An opponent that is not a String
	 * makes this throw XDRException rather than skip it.
	 */
	public int GetLength()
		throws XDRException
	{
		int nLength = 0;
		if(!bSubMessageFlag)
		{
			nLength += Serializer.GetIntLength(111268122);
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
				throw new XDRException("ReqAmigoGetRelations.GetLength() - Invalid element type. Element type must be String.");
			}
		}

		return nLength;
	}

	/**
	 * Same walk as GetLength but with the Serializer's maximum string sizes. Save() sizes its
	 * scratch buffer from this, so it must never come out smaller than what Save() writes, or the
	 * ByteBuffer overflows.
	 */
	public int GetMaxLength()
		throws XDRException
	{
		int nLength = 0;
		if(!bSubMessageFlag)
		{
			nLength += Serializer.GetIntLength(111268122);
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
				throw new XDRException("ReqAmigoGetRelations.GetLength() - Invalid element type. Element type must be String.");
			}
		}

		return nLength;
	}

	public String GetName()
	{
		return "ReqAmigoGetRelations";
	}

	/**
	 * Writes field by field straight to the stream, so if an opponent element is not a String the
	 * exception comes after the earlier fields have already been written.
	 */
	public void Save(OutputStream stream)
		throws IOException, XDRException
	{
		DataOutputStream outstream;
		outstream = new DataOutputStream(stream);
		if(!bSubMessageFlag)
		{
			outstream.writeInt(111268122);
		}
		Serializer.SaveMessage(outstream, header);
		Serializer.SaveString(outstream, serviceDomain, "");
		Serializer.SaveString(outstream, oauthProvider, "");
		Serializer.SaveString(outstream, gameNo, "");
		Serializer.SaveString(outstream, memberNo, "");
		// The count goes out before the elements so that Load knows how many strings follow.
		Serializer.SaveInt(outstream, opponents.size());
		for(int i = 0; i < opponents.size(); i++)
		{
			Object elem = opponents.elementAt(i);
			if(elem instanceof String)
			{
				Serializer.SaveString(outstream, (String)elem, "");
			} else
			{
				throw new XDRException("ReqAmigoGetRelations.GetLength() - Invalid element type. Element type must be String.");
			}
		}

		return;
	}

	/**
	 * Decodes from nOffset and returns the bytes consumed. For example, starting at 10 and ending
	 * at position 58 gives 48, which lets a caller step to whatever follows in the same buffer. An
	 * empty buffer is always rejected because no offset passes the check.
	 */
	public int Load(byte buffer[], int nOffset)
		throws IOException, XDRException
	{
		if(nOffset >= buffer.length || nOffset < 0)
			throw new XDRException("ReqAmigoGetRelations.Load() - Invalid value of offset");
		ByteBuffer instream = ByteBuffer.wrap(buffer);
		((Buffer)instream).position(nOffset);
		if(!bSubMessageFlag)
		{
			// ByteBuffer reads big-endian by default, which matches writeInt and putInt on the
			// save side.
			int nID = instream.getInt();
			if(111268122 != nID)
			{
				throw new XDRException("ReqAmigoGetRelations.Load() - Invalid message identifier");
			}
		}
		// The header is read into the instance the constructor made; the field itself is not
		// reassigned.
		Serializer.LoadMessage(instream, header);
		serviceDomain = Serializer.LoadString(instream, "");
		oauthProvider = Serializer.LoadString(instream, "");
		gameNo = Serializer.LoadString(instream, "");
		memberNo = Serializer.LoadString(instream, "");
		// Cleared first so that loading twice into one object does not append to the old list; a
		// count of zero or less leaves it empty.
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
	 * Stream form of the decoder. It returns nothing, so the caller cannot learn how many bytes
	 * were read, and a stream that ends before the identifier makes readInt throw EOFException.
	 */
	public void Load(InputStream stream)
		throws IOException, XDRException
	{
		DataInputStream instream;
		instream = new DataInputStream(stream);
		if(!bSubMessageFlag)
		{
			int nID = instream.readInt();
			if(111268122 != nID)
			{
				throw new XDRException("ReqAmigoGetRelations.Load() - Invalid message identifier");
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
	 * Encodes into a buffer of GetMaxLength() bytes, then returns only what was written. A
	 * 120-byte buffer filled to 96 yields a new 96-byte copy, while an exact fit returns the
	 * buffer itself.
	 */
	public byte[] Save()
		throws IOException, XDRException
	{
		byte ret[];
		byte buffer[] = new byte[GetMaxLength()];
		ByteBuffer outstream = ByteBuffer.wrap(buffer);
		if(!bSubMessageFlag)
		{
			outstream.putInt(111268122);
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
				throw new XDRException("ReqAmigoGetRelations.GetLength() - Invalid element type. Element type must be String.");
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
	 * Set this before any length, save or load call; sender and receiver need the same setting
	 * because it decides whether the identifier is present.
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
	 * Raw Vector. Every element must be a String for the length and save methods to succeed, and
	 * Load adds only Strings.
	 */
	public Vector opponents;
	private boolean bSubMessageFlag = false;

}
