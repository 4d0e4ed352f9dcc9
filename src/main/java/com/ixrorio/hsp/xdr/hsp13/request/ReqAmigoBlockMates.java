/*
 * Serializes a request made of a header, four strings and a list of opponent strings, through a
 * byte array or a stream. The list is encoded as an int count followed by each string. Both length
 * methods and both savers reject any element that is not a String, and the loaders fill the list
 * only with Strings. All paths share one field order and the sub-message flag, which controls
 * whether a leading int ID is present. Save() writes into a GetMaxLength-sized array and returns
 * only the used part.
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

public class ReqAmigoBlockMates implements IMessage {
	/**
	 * Kept equal to the literal used in GetID, the length methods, Load and Save. Each copy must
	 * change together.
	 */
	public static final int nMsgID = 17777194;

	public ReqHeader header = new ReqHeader();
	public String serviceDomain;
	public String oauthProvider;
	public String gameNo;
	public String memberNo;
	/**
	 * A raw Vector. Every element must be a String, or length and save calls throw XDRException.
	 * Load replaces its contents.
	 */
	public Vector opponents = new Vector();

	/**
	 * When true, the ID int is neither counted, read nor written.
	 */
	private boolean bSubMessageFlag = false;
	public int GetID() {
		return 17777194;
	}
	public int GetLength() throws XDRException {
		int nDataBytes = 0;
		if (bSubMessageFlag == false) {
			nDataBytes += Serializer.GetIntLength(17777194);
		}
		nDataBytes += Serializer.GetMessageLength(this.header);
		nDataBytes += Serializer.GetStringLength(this.serviceDomain, "");
		nDataBytes += Serializer.GetStringLength(this.oauthProvider, "");
		nDataBytes += Serializer.GetStringLength(this.gameNo, "");
		nDataBytes += Serializer.GetStringLength(this.memberNo, "");
		// These 4 bytes are counted for the element count that Save writes before the opponent
		// strings.
		nDataBytes += 4;
		Object item;
		// An empty list adds nothing beyond the count. The first non-String element stops the sum
		// with an exception.
		for (int i=0; i<this.opponents.size(); i++) {
			item = opponents.elementAt(i);
			if (item instanceof String) {
				nDataBytes += Serializer.GetStringLength((String) item, "");
			} else {
				throw new XDRException("ReqAmigoBlockMates.GetLength() - Invalid element type. Element type must be String.");
			}

		}
		return nDataBytes;
	}
	public int GetMaxLength() throws XDRException {
		int nDataBytes = 0;
		if (bSubMessageFlag == false) {
			nDataBytes += Serializer.GetIntLength(17777194);
		}
		nDataBytes += Serializer.GetMessageLength(this.header);
		nDataBytes += Serializer.GetStringMaxLength(this.serviceDomain, "");
		nDataBytes += Serializer.GetStringMaxLength(this.oauthProvider, "");
		nDataBytes += Serializer.GetStringMaxLength(this.gameNo, "");
		nDataBytes += Serializer.GetStringMaxLength(this.memberNo, "");
		// Same count allowance as in GetLength. Only the per-string bounds differ.
		nDataBytes += 4;
		Object item;
		for (int i=0; i<this.opponents.size(); i++) {
			item = opponents.elementAt(i);
			if (item instanceof String) {
				nDataBytes +=  Serializer.GetStringMaxLength((String) item, "");
			} else {
				throw new XDRException("ReqAmigoBlockMates.GetLength() - Invalid element type. Element type must be String.");
			}
		}
		return nDataBytes;
	}
	public String GetName() {
		return "ReqAmigoBlockMates";
	}
	public boolean GetSubMessageFlag() {
		return this.bSubMessageFlag;
	}
	/**
	 * Returns how many bytes were read after offset, e.g. offset 4 and final position 104 give
	 * 100. An offset outside the array throws before reading.
	 */
	public int Load(byte[] buffer,int offset) throws IOException, XDRException {
		if( offset >= buffer.length || offset < 0 )
			throw new XDRException("ReqAmigoBlockMates.Load() - Invalid value of offset");
		ByteBuffer  dis = ByteBuffer.wrap(buffer);
		((Buffer) dis).position(offset);
		if (bSubMessageFlag == false) {
			int nMsgID = dis.getInt();
			if( 17777194  !=  nMsgID )
				throw new XDRException("ReqAmigoBlockMates.Load() - Invalid message identifier");
		}
		Serializer.LoadMessage(dis, this.header);
		this.serviceDomain = Serializer.LoadString(dis, "");
		this.oauthProvider = Serializer.LoadString(dis, "");
		this.gameNo = Serializer.LoadString(dis, "");
		this.memberNo = Serializer.LoadString(dis, "");
		// Clearing first keeps repeated loads from appending to a previous list.
		this.opponents.removeAllElements();
		// A count of zero or less runs no iterations and leaves the list empty.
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
			if( 17777194  !=  nMsgID )
				throw new XDRException("ReqAmigoBlockMates.Load() - Invalid message identifier");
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
	 * A bad element throws after the header, the strings and the count are already on the stream.
	 */
	public void Save(OutputStream outStream) throws IOException, XDRException {
		DataOutputStream dos = new DataOutputStream(outStream);
		if (bSubMessageFlag == false) {
			dos.writeInt(17777194);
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
				throw new XDRException("ReqAmigoBlockMates.GetLength() - Invalid element type. Element type must be String.");
			}
		}
	}
	/**
	 * GetMaxLength runs first and throws on a non-String element before any byte is written. The
	 * result is trimmed, e.g. a 150-byte bound with 130 bytes written returns a 130-byte copy.
	 */
	public byte[] Save() throws IOException, XDRException {
		byte[] buffer = new byte[GetMaxLength()];
		ByteBuffer  dos = ByteBuffer.wrap(buffer);
		if (bSubMessageFlag == false) {
		dos.putInt(17777194);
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
				throw new XDRException("ReqAmigoBlockMates.GetLength() - Invalid element type. Element type must be String.");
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
