/*
 * Converts one request (a header, four strings and no other fields) to and from bytes, through
 * either a byte array or a stream. Every path uses one fixed field order: an optional int message
 * ID, the header through Serializer, then serviceDomain, oauthProvider, gameNo and memberNo. The
 * private sub-message flag decides for all paths at once whether the ID is present, so the writer
 * and the reader must agree on it. Save() sizes its buffer with GetMaxLength and then trims it.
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

public class ReqAmigoBlockMateCount implements IMessage {
	/**
	 * The same literal is repeated in GetID, in both length methods and in every Load and Save, so
	 * changing the ID means changing each copy.
	 */
	public static final int nMsgID = 85084970;

	public ReqHeader header = new ReqHeader();
	public String serviceDomain;
	public String oauthProvider;
	public String gameNo;
	public String memberNo;

	/**
	 * When true, the ID int is left out of lengths, loading and saving. It starts false, so a new
	 * instance writes the ID and expects it.
	 */
	private boolean bSubMessageFlag = false;
	public int GetID() {
		return 85084970;
	}
	/**
	 * This is the exact encoded size: the ID only when this is not a sub-message, then the
	 * header's own length, then each string's current length.
	 */
	public int GetLength() throws XDRException {
		int nDataBytes = 0;
		if (bSubMessageFlag == false) {
			nDataBytes += Serializer.GetIntLength(85084970);
		}
		nDataBytes += Serializer.GetMessageLength(this.header);
		nDataBytes += Serializer.GetStringLength(this.serviceDomain, "");
		nDataBytes += Serializer.GetStringLength(this.oauthProvider, "");
		nDataBytes += Serializer.GetStringLength(this.gameNo, "");
		nDataBytes += Serializer.GetStringLength(this.memberNo, "");
		return nDataBytes;
	}
	/**
	 * Built like GetLength but with per-string upper bounds. Save() allocates this many bytes
	 * before it writes anything.
	 */
	public int GetMaxLength() throws XDRException {
		int nDataBytes = 0;
		if (bSubMessageFlag == false) {
			nDataBytes += Serializer.GetIntLength(85084970);
		}
		nDataBytes += Serializer.GetMessageLength(this.header);
		nDataBytes += Serializer.GetStringMaxLength(this.serviceDomain, "");
		nDataBytes += Serializer.GetStringMaxLength(this.oauthProvider, "");
		nDataBytes += Serializer.GetStringMaxLength(this.gameNo, "");
		nDataBytes += Serializer.GetStringMaxLength(this.memberNo, "");
		return nDataBytes;
	}
	public String GetName() {
		return "ReqAmigoBlockMateCount";
	}
	public boolean GetSubMessageFlag() {
		return this.bSubMessageFlag;
	}
	/**
	 * Returns the bytes consumed after offset. For example, starting at 8 and ending at position
	 * 58 gives 50. An offset outside 0..length-1 is rejected before any read, so an empty array
	 * always fails.
	 */
	public int Load(byte[] buffer,int offset) throws IOException, XDRException {
		if( offset >= buffer.length || offset < 0 )
			throw new XDRException("ReqAmigoBlockMateCount.Load() - Invalid value of offset");
		ByteBuffer  dis = ByteBuffer.wrap(buffer);
		((Buffer) dis).position(offset);
		if (bSubMessageFlag == false) {
			// A mismatch throws before any field or the header is touched, so the object keeps its
			// previous values.
			int nMsgID = dis.getInt();
			if( 85084970  !=  nMsgID )
				throw new XDRException("ReqAmigoBlockMateCount.Load() - Invalid message identifier");
		}
		Serializer.LoadMessage(dis, this.header);
		this.serviceDomain = Serializer.LoadString(dis, "");
		this.oauthProvider = Serializer.LoadString(dis, "");
		this.gameNo = Serializer.LoadString(dis, "");
		this.memberNo = Serializer.LoadString(dis, "");
		return dis.position( ) - offset;
	}
	public void Load(InputStream inStream) throws IOException, XDRException {
		DataInputStream dis = new DataInputStream(inStream);
		if (bSubMessageFlag == false) {
			int nMsgID = dis.readInt();
			if( 85084970  !=  nMsgID )
				throw new XDRException("ReqAmigoBlockMateCount.Load() - Invalid message identifier");
		}
		Serializer.LoadMessage(dis, this.header);
		this.serviceDomain = Serializer.LoadString(dis, "");
		this.oauthProvider = Serializer.LoadString(dis, "");
		this.gameNo = Serializer.LoadString(dis, "");
		this.memberNo = Serializer.LoadString(dis, "");
	}
	public void Save(OutputStream outStream) throws IOException, XDRException {
		DataOutputStream dos = new DataOutputStream(outStream);
		if (bSubMessageFlag == false) {
			dos.writeInt(85084970);
		}
		Serializer.SaveMessage(dos, this.header);
		Serializer.SaveString(dos, this.serviceDomain, "");
		Serializer.SaveString(dos, this.oauthProvider, "");
		Serializer.SaveString(dos, this.gameNo, "");
		Serializer.SaveString(dos, this.memberNo, "");
	}
	/**
	 * For example, a 120-byte maximum with 97 bytes written returns a new 97-byte copy. An exact
	 * fit returns the allocated array itself.
	 */
	public byte[] Save() throws IOException, XDRException {
		byte[] buffer = new byte[GetMaxLength()];
		ByteBuffer  dos = ByteBuffer.wrap(buffer);
		if (bSubMessageFlag == false) {
		dos.putInt(85084970);
		}
		Serializer.SaveMessage(dos, this.header);
		Serializer.SaveString(dos, this.serviceDomain, "");
		Serializer.SaveString(dos, this.oauthProvider, "");
		Serializer.SaveString(dos, this.gameNo, "");
		Serializer.SaveString(dos, this.memberNo, "");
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
