/*
 * Encodes and decodes a response carrying an AnsHeader and a return string, in that order, after a
 * leading identifier that is skipped whenever the sub-message flag is set. Both length methods,
 * both Load overloads and both Save overloads must visit the fields in this same sequence, because
 * nothing in the bytes marks where one field ends.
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

public class AnsAmigoSetExtraDataForFollower implements IMessage {

	/**
	 * Repeated as a literal in GetID and in every length, Load and Save method, so any change has
	 * to reach all copies.
	 */
	public static final int nMsgID = 35591050;
	public AnsHeader header;
	public String returnMessage;

	/**
	 * Decides whether the identifier takes part in the layout; a writer and a reader with
	 * different settings misread every later field.
	 */
	private boolean bSubMessageFlag;

	public AnsAmigoSetExtraDataForFollower() {
		header = new AnsHeader();
		bSubMessageFlag = false;
	}

	public int GetID() {
		return 35591050;
	}

	public int GetLength() throws XDRException {
		int nLength = 0;
		nLength += bSubMessageFlag ? 0 : Serializer.GetIntLength(35591050);
		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetStringLength(returnMessage, "");
		return nLength;
	}

	/**
	 * Maximum size used to allocate the buffer in Save(); it differs from GetLength only in
	 * measuring the string with GetStringMaxLength.
	 */
	public int GetMaxLength() throws XDRException {
		int nLength = 0;
		nLength += bSubMessageFlag ? 0 : Serializer.GetIntLength(35591050);
		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetStringMaxLength(returnMessage, "");
		return nLength;
	}

	public String GetName() {
		return "AnsAmigoSetExtraDataForFollower";
	}

	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}

	public int Load(byte buff[], int nOffset) throws IOException, XDRException {
		ByteBuffer bb = null;
		// Rejects an offset outside the array; a message cut short still fails later, in the
		// buffer reads.
		if (nOffset >= buff.length || nOffset < 0)
			throw new XDRException(
					"AnsAmigoSetExtraDataForFollower.Load() - Invalid value of offset");
		bb = ByteBuffer.wrap(buff);
		((Buffer) bb).position(nOffset);
		if (!bSubMessageFlag && 35591050 != bb.getInt()) {
			throw new XDRException(
					"AnsAmigoSetExtraDataForFollower.Load() - Invalid message identifier");
		}
		Serializer.LoadMessage(bb, header);
		returnMessage = Serializer.LoadString(bb, "");
		// Returns the bytes read, so the next message in the same array starts at nOffset plus
		// this value.
		return bb.position() - nOffset;
	}

	public void Load(InputStream is) throws IOException, XDRException {
		DataInputStream ds = new DataInputStream(is);
		if (!bSubMessageFlag && 35591050 != ds.readInt()) {
			throw new XDRException(
					"AnsAmigoSetExtraDataForFollower.Load() - Invalid message identifier");
		}
		Serializer.LoadMessage(ds, header);
		returnMessage = Serializer.LoadString(ds, "");
	}

	public void Save(OutputStream os) throws IOException, XDRException {
		DataOutputStream ds = new DataOutputStream(os);
		if (!bSubMessageFlag) {
			ds.writeInt(35591050);
		}
		Serializer.SaveMessage(ds, header);
		Serializer.SaveString(ds, returnMessage, "");
	}

	public byte[] Save() throws IOException, XDRException {
		// The buffer can be larger than the encoded message, which is why the trim step follows.
		byte buff[] = new byte[GetMaxLength()];
		ByteBuffer bb = ByteBuffer.wrap(buff);
		if (!bSubMessageFlag) {
			bb.putInt(35591050);
		}
		Serializer.SaveMessage(bb, header);
		Serializer.SaveString(bb, returnMessage, "");
		byte buff2[];
		// If writing stopped short of the end, for example at 52 in a 60-byte buffer, only those
		// 52 bytes are copied into the returned array.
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
