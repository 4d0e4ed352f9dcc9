/*
 * Holds a response made of an AnsHeader followed by a return string, and converts it to and from a
 * binary form. The two length methods, the two Load methods and the two Save methods all handle
 * the fields in that order, after an identifier that is left out whenever the sub-message flag is
 * set.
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
import java.nio.Buffer;
import java.nio.ByteBuffer;

public class AnsAmigoSetExtraData implements IMessage {

	/**
	 * Same value as the literals in GetID, the length methods, Load and Save; all of them must
	 * change together.
	 */
	public static final int nMsgID = 218495930;
	public AnsHeader header;
	public String returnMessage;

	/**
	 * Controls whether the identifier is counted, written and checked; the encoder and the decoder
	 * need the same setting.
	 */
	private boolean bSubMessageFlag;

	public AnsAmigoSetExtraData() {
		header = new AnsHeader();
		bSubMessageFlag = false;
	}

	public int GetID() {
		return 218495930;
	}

	public int GetLength() throws XDRException {
		int nLength = 0;
		nLength += bSubMessageFlag ? 0 : Serializer.GetIntLength(218495930);
		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetStringLength(returnMessage, "");
		return nLength;
	}

	/**
	 * Upper bound used by Save() to allocate its buffer; only the string term differs from
	 * GetLength.
	 */
	public int GetMaxLength() throws XDRException {
		int nLength = 0;
		nLength += bSubMessageFlag ? 0 : Serializer.GetIntLength(218495930);
		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetStringMaxLength(returnMessage, "");
		return nLength;
	}

	public String GetName() {
		return "AnsAmigoSetExtraData";
	}

	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}

	public int Load(byte buff[], int nOffset) throws IOException, XDRException {
		ByteBuffer bb = null;
		// Checks only that the start index lies inside the array, not that the whole message fits.
		if (nOffset >= buff.length || nOffset < 0)
			throw new XDRException(
					"AnsAmigoSetExtraData.Load() - Invalid value of offset");
		bb = ByteBuffer.wrap(buff);
		((Buffer) bb).position(nOffset);
		if (!bSubMessageFlag && 218495930 != bb.getInt()) {
			throw new XDRException(
					"AnsAmigoSetExtraData.Load() - Invalid message identifier");
		}
		Serializer.LoadMessage(bb, header);
		returnMessage = Serializer.LoadString(bb, "");
		// Bytes consumed from nOffset; for example, reading from 4 to position 40 returns 36.
		return bb.position() - nOffset;
	}

	public void Load(InputStream is) throws IOException, XDRException {
		DataInputStream ds = new DataInputStream(is);
		if (!bSubMessageFlag && 218495930 != ds.readInt()) {
			throw new XDRException(
					"AnsAmigoSetExtraData.Load() - Invalid message identifier");
		}
		Serializer.LoadMessage(ds, header);
		returnMessage = Serializer.LoadString(ds, "");
	}

	public void Save(OutputStream os) throws IOException, XDRException {
		DataOutputStream ds = new DataOutputStream(os);
		if (!bSubMessageFlag) {
			ds.writeInt(218495930);
		}
		Serializer.SaveMessage(ds, header);
		Serializer.SaveString(ds, returnMessage, "");
	}

	public byte[] Save() throws IOException, XDRException {
		// Allocated at the maximum size and trimmed below to the bytes actually written.
		byte buff[] = new byte[GetMaxLength()];
		ByteBuffer bb = ByteBuffer.wrap(buff);
		if (!bSubMessageFlag) {
			bb.putInt(218495930);
		}
		Serializer.SaveMessage(bb, header);
		Serializer.SaveString(bb, returnMessage, "");
		byte buff2[];
		// With a 60-byte bound and 52 bytes written, a 52-byte copy is returned; an exact fit
		// returns the original array.
		if (bb.position() != buff.length) {
			buff2 = new byte[bb.position()];
			System.arraycopy(buff, 0, buff2, 0, bb.position());
		} else {
			buff2 = buff;
		}
		return buff2;
	}

	public void SetSubMessageFlag(boolean bflag) {
		bSubMessageFlag = bflag;
	}
}
