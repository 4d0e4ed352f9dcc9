/*
 * Reads and writes a paged request: a header, four identifying strings, then two longs, offsetNum
 * and count. Each of the two loaders and two savers walks the same sequence: an int ID unless the
 * sub-message flag is set, the header, the strings, then offsetNum before count. Swapping any two
 * steps in one method but not its counterpart breaks round-tripping. GetMaxLength sizes the buffer
 * for Save(), which then copies out only the bytes it used.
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

public class ReqAmigoBlockMateList implements IMessage {
	/**
	 * This value appears as a literal in GetID, both length methods, both Load methods and both
	 * Save methods. All of them must stay equal.
	 */
	public static final int nMsgID = 31630538;

	public ReqHeader header = new ReqHeader();
	public String serviceDomain;
	public String oauthProvider;
	public String gameNo;
	public String memberNo;
	/**
	 * Written and read as a long right after memberNo, and before count.
	 */
	public long offsetNum;
	public long count;

	/**
	 * Setting this drops the leading ID int from every length, load and save. Both ends of the
	 * exchange must use the same value.
	 */
	private boolean bSubMessageFlag = false;
	public int GetID() {
		return 31630538;
	}
	public int GetLength() throws XDRException {
		int nDataBytes = 0;
		if (bSubMessageFlag == false) {
			nDataBytes += Serializer.GetIntLength(31630538);
		}
		nDataBytes += Serializer.GetMessageLength(this.header);
		nDataBytes += Serializer.GetStringLength(this.serviceDomain, "");
		nDataBytes += Serializer.GetStringLength(this.oauthProvider, "");
		nDataBytes += Serializer.GetStringLength(this.gameNo, "");
		nDataBytes += Serializer.GetStringLength(this.memberNo, "");
		// The two longs add the same amount in GetLength and GetMaxLength, so only the strings
		// make the exact size differ from the bound.
		nDataBytes += Serializer.GetLongLength(this.offsetNum);
		nDataBytes += Serializer.GetLongLength(this.count);
		return nDataBytes;
	}
	public int GetMaxLength() throws XDRException {
		int nDataBytes = 0;
		if (bSubMessageFlag == false) {
			nDataBytes += Serializer.GetIntLength(31630538);
		}
		nDataBytes += Serializer.GetMessageLength(this.header);
		nDataBytes += Serializer.GetStringMaxLength(this.serviceDomain, "");
		nDataBytes += Serializer.GetStringMaxLength(this.oauthProvider, "");
		nDataBytes += Serializer.GetStringMaxLength(this.gameNo, "");
		nDataBytes += Serializer.GetStringMaxLength(this.memberNo, "");
		nDataBytes += Serializer.GetLongLength(this.offsetNum);
		nDataBytes += Serializer.GetLongLength(this.count);
		return nDataBytes;
	}
	public String GetName() {
		return "ReqAmigoBlockMateList";
	}
	public boolean GetSubMessageFlag() {
		return this.bSubMessageFlag;
	}
	/**
	 * The result is the position reached minus offset: starting at 0 and stopping at 72 returns
	 * 72. A negative offset, or one at or past the array's end, throws first.
	 */
	public int Load(byte[] buffer,int offset) throws IOException, XDRException {
		if( offset >= buffer.length || offset < 0 )
			throw new XDRException("ReqAmigoBlockMateList.Load() - Invalid value of offset");
		ByteBuffer  dis = ByteBuffer.wrap(buffer);
		((Buffer) dis).position(offset);
		if (bSubMessageFlag == false) {
			// This local shadows the static nMsgID. The check compares against the literal.
			int nMsgID = dis.getInt();
			if( 31630538  !=  nMsgID )
				throw new XDRException("ReqAmigoBlockMateList.Load() - Invalid message identifier");
		}
		Serializer.LoadMessage(dis, this.header);
		this.serviceDomain = Serializer.LoadString(dis, "");
		this.oauthProvider = Serializer.LoadString(dis, "");
		this.gameNo = Serializer.LoadString(dis, "");
		this.memberNo = Serializer.LoadString(dis, "");
		// The longs follow the strings, mirroring Save. If an earlier read throws, the fields
		// already assigned keep their new values.
		this.offsetNum = Serializer.LoadLong(dis);
		this.count = Serializer.LoadLong(dis);
		return dis.position( ) - offset;
	}
	public void Load(InputStream inStream) throws IOException, XDRException {
		DataInputStream dis = new DataInputStream(inStream);
		if (bSubMessageFlag == false) {
			int nMsgID = dis.readInt();
			if( 31630538  !=  nMsgID )
				throw new XDRException("ReqAmigoBlockMateList.Load() - Invalid message identifier");
		}
		Serializer.LoadMessage(dis, this.header);
		this.serviceDomain = Serializer.LoadString(dis, "");
		this.oauthProvider = Serializer.LoadString(dis, "");
		this.gameNo = Serializer.LoadString(dis, "");
		this.memberNo = Serializer.LoadString(dis, "");
		this.offsetNum = Serializer.LoadLong(dis);
		this.count = Serializer.LoadLong(dis);
	}
	/**
	 * Writes straight to the stream with no size pass, so an exception partway leaves the earlier
	 * bytes already written.
	 */
	public void Save(OutputStream outStream) throws IOException, XDRException {
		DataOutputStream dos = new DataOutputStream(outStream);
		if (bSubMessageFlag == false) {
			dos.writeInt(31630538);
		}
		Serializer.SaveMessage(dos, this.header);
		Serializer.SaveString(dos, this.serviceDomain, "");
		Serializer.SaveString(dos, this.oauthProvider, "");
		Serializer.SaveString(dos, this.gameNo, "");
		Serializer.SaveString(dos, this.memberNo, "");
		Serializer.SaveLong(dos, this.offsetNum);
		Serializer.SaveLong(dos, this.count);
	}
	/**
	 * Allocates the upper bound, writes, and trims when short. For example, an 80-byte bound with
	 * 64 bytes used returns a fresh 64-byte array, while a full buffer is returned as is.
	 */
	public byte[] Save() throws IOException, XDRException {
		byte[] buffer = new byte[GetMaxLength()];
		ByteBuffer  dos = ByteBuffer.wrap(buffer);
		if (bSubMessageFlag == false) {
		dos.putInt(31630538);
		}
		Serializer.SaveMessage(dos, this.header);
		Serializer.SaveString(dos, this.serviceDomain, "");
		Serializer.SaveString(dos, this.oauthProvider, "");
		Serializer.SaveString(dos, this.gameNo, "");
		Serializer.SaveString(dos, this.memberNo, "");
		Serializer.SaveLong(dos, this.offsetNum);
		Serializer.SaveLong(dos, this.count);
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
