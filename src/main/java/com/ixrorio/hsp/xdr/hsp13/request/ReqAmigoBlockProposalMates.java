/*
 * Moves a request between objects and bytes: a header, four strings and a list of opponent
 * strings, where the list is sent as an int count and then its elements. All four transfer paths
 * follow one order, and the private sub-message flag decides whether an int ID leads the data.
 * GetLength gives the exact size and GetMaxLength an upper bound. Save() uses the bound to
 * allocate and then shortens the result to the bytes actually written. Lists holding anything but
 * Strings make sizing and saving throw.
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

public class ReqAmigoBlockProposalMates implements IMessage {
	/**
	 * Repeated as a literal in GetID, the length methods, both loaders and both savers. Every copy
	 * must match this constant.
	 */
	public static final int nMsgID = 127495178;

	public ReqHeader header = new ReqHeader();
	public String serviceDomain;
	public String oauthProvider;
	public String gameNo;
	public String memberNo;
	/**
	 * An untyped Vector expected to hold only Strings. Each Load empties it, then refills it from
	 * the encoded count.
	 */
	public Vector opponents = new Vector();

	/**
	 * Shared by all size, load and save paths. When true, the leading ID int disappears from every
	 * one of them.
	 */
	private boolean bSubMessageFlag = false;
	public int GetID() {
		return 127495178;
	}
	public int GetLength() throws XDRException {
		int nDataBytes = 0;
		if (bSubMessageFlag == false) {
			nDataBytes += Serializer.GetIntLength(127495178);
		}
		nDataBytes += Serializer.GetMessageLength(this.header);
		nDataBytes += Serializer.GetStringLength(this.serviceDomain, "");
		nDataBytes += Serializer.GetStringLength(this.oauthProvider, "");
		nDataBytes += Serializer.GetStringLength(this.gameNo, "");
		nDataBytes += Serializer.GetStringLength(this.memberNo, "");
		// These 4 bytes account for the list count that both Save methods emit before the strings.
		nDataBytes += 4;
		Object item;
		// Each String adds its exact length. Any other element type aborts the calculation with
		// XDRException.
		for (int i=0; i<this.opponents.size(); i++) {
			item = opponents.elementAt(i);
			if (item instanceof String) {
				nDataBytes += Serializer.GetStringLength((String) item, "");
			} else {
				throw new XDRException("ReqAmigoBlockProposalMates.GetLength() - Invalid element type. Element type must be String.");
			}

		}
		return nDataBytes;
	}
	public int GetMaxLength() throws XDRException {
		int nDataBytes = 0;
		if (bSubMessageFlag == false) {
			nDataBytes += Serializer.GetIntLength(127495178);
		}
		nDataBytes += Serializer.GetMessageLength(this.header);
		nDataBytes += Serializer.GetStringMaxLength(this.serviceDomain, "");
		nDataBytes += Serializer.GetStringMaxLength(this.oauthProvider, "");
		nDataBytes += Serializer.GetStringMaxLength(this.gameNo, "");
		nDataBytes += Serializer.GetStringMaxLength(this.memberNo, "");
		// This count allowance matches GetLength. Only the per-string bounds differ.
		nDataBytes += 4;
		Object item;
		for (int i=0; i<this.opponents.size(); i++) {
			item = opponents.elementAt(i);
			if (item instanceof String) {
				nDataBytes +=  Serializer.GetStringMaxLength((String) item, "");
			} else {
				throw new XDRException("ReqAmigoBlockProposalMates.GetLength() - Invalid element type. Element type must be String.");
			}
		}
		return nDataBytes;
	}
	public String GetName() {
		return "ReqAmigoBlockProposalMates";
	}
	public boolean GetSubMessageFlag() {
		return this.bSubMessageFlag;
	}
	/**
	 * Returns the bytes consumed from offset onward: offset 12 ending at 90 returns 78. An offset
	 * outside 0..length-1 throws before anything is read.
	 */
	public int Load(byte[] buffer,int offset) throws IOException, XDRException {
		if( offset >= buffer.length || offset < 0 )
			throw new XDRException("ReqAmigoBlockProposalMates.Load() - Invalid value of offset");
		ByteBuffer  dis = ByteBuffer.wrap(buffer);
		((Buffer) dis).position(offset);
		// The ID is checked only when this is not a sub-message. On mismatch the method throws
		// before the header or any field changes.
		if (bSubMessageFlag == false) {
			int nMsgID = dis.getInt();
			if( 127495178  !=  nMsgID )
				throw new XDRException("ReqAmigoBlockProposalMates.Load() - Invalid message identifier");
		}
		Serializer.LoadMessage(dis, this.header);
		this.serviceDomain = Serializer.LoadString(dis, "");
		this.oauthProvider = Serializer.LoadString(dis, "");
		this.gameNo = Serializer.LoadString(dis, "");
		this.memberNo = Serializer.LoadString(dis, "");
		// The list is cleared before reading, so its old contents never mix with loaded ones.
		this.opponents.removeAllElements();
		// A count of zero or below leaves the list empty.
		int round1 = Serializer.LoadInt(dis);
		for (int i = 0; i < round1; i++) {
			String opponent = new String (Serializer.LoadString(dis, ""));
			this.opponents.addElement(opponent);
		}
		return dis.position( ) - offset;
	}
	public void Load(InputStream inStream) throws IOException, XDRException {
		DataInputStream dis = new DataInputStream(inStream);
		if (bSubMessageFlag == false) {
			int nMsgID = dis.readInt();
			if( 127495178  !=  nMsgID )
				throw new XDRException("ReqAmigoBlockProposalMates.Load() - Invalid message identifier");
		}
		Serializer.LoadMessage(dis, this.header);
		this.serviceDomain = Serializer.LoadString(dis, "");
		this.oauthProvider = Serializer.LoadString(dis, "");
		this.gameNo = Serializer.LoadString(dis, "");
		this.memberNo = Serializer.LoadString(dis, "");
		this.opponents.removeAllElements();
		int round1 = Serializer.LoadInt(dis);
		for (int i = 0; i < round1; i++) {
			String opponent = new String (Serializer.LoadString(dis, ""));
			this.opponents.addElement(opponent);
		}
	}
	/**
	 * Emits fields in the same order Load expects. A non-String element throws after the earlier
	 * fields have already reached the stream.
	 */
	public void Save(OutputStream outStream) throws IOException, XDRException {
		DataOutputStream dos = new DataOutputStream(outStream);
		if (bSubMessageFlag == false) {
			dos.writeInt(127495178);
		}
		Serializer.SaveMessage(dos, this.header);
		Serializer.SaveString(dos, this.serviceDomain, "");
		Serializer.SaveString(dos, this.oauthProvider, "");
		Serializer.SaveString(dos, this.gameNo, "");
		Serializer.SaveString(dos, this.memberNo, "");
		Serializer.SaveInt(dos, this.opponents.size());
		Object item;
		for (int i=0; i<this.opponents.size(); i++) {
			item = opponents.elementAt(i);
			if (item instanceof String) {
				Serializer.SaveString(dos, (String) item, "");
			} else {
				throw new XDRException("ReqAmigoBlockProposalMates.GetLength() - Invalid element type. Element type must be String.");
			}
		}
	}
	/**
	 * GetMaxLength's type check throws before any writing. When the bound is not fully used, the
	 * written prefix is copied out: a 200-byte bound with 150 bytes written returns a new 150-byte
	 * array.
	 */
	public byte[] Save() throws IOException, XDRException {
		byte[] buffer = new byte[GetMaxLength()];
		ByteBuffer  dos = ByteBuffer.wrap(buffer);
		if (bSubMessageFlag == false) {
		dos.putInt(127495178);
		}
		Serializer.SaveMessage(dos, this.header);
		Serializer.SaveString(dos, this.serviceDomain, "");
		Serializer.SaveString(dos, this.oauthProvider, "");
		Serializer.SaveString(dos, this.gameNo, "");
		Serializer.SaveString(dos, this.memberNo, "");
		Serializer.SaveInt(dos, this.opponents.size());
		Object item;
		for (int i=0; i<this.opponents.size(); i++) {
			item = opponents.elementAt(i);
			if (item instanceof String) {
				Serializer.SaveString(dos, (String) item,"");
			} else {
				throw new XDRException("ReqAmigoBlockProposalMates.GetLength() - Invalid element type. Element type must be String.");
			}
		}
		if (dos.position() != buffer.length) {
		byte[] byBuffer;
		byBuffer = new byte[dos.position()];
		System.arraycopy(buffer, 0, byBuffer, 0, dos.position());
		return byBuffer;
		}
		return buffer;
	}
	public void SetSubMessageFlag(boolean bSubMessageFlag) {
		this.bSubMessageFlag = bSubMessageFlag;
	}
}
