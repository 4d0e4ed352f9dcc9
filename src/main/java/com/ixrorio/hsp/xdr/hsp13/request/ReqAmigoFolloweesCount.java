/*
 * Encodes and decodes a request made of a request header and four string fields: serviceDomain,
 * oauthProvider, gameNo and memberNo. GetLength and GetMaxLength sum the sizes of those fields in
 * the same order that Save writes them and Load reads them. The message ID comes first unless the
 * sub-message flag is set. Save() sizes an array with GetMaxLength and trims it to the bytes
 * written, while the stream forms write or read directly. The field order must stay the same
 * across all six encode and decode methods, or encoded messages stop decoding.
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

public class ReqAmigoFolloweesCount implements IMessage {

	/**
	 * Leading identifier checked by both Load methods. The literal is repeated in every sizing,
	 * save and load method instead of referring to this field.
	 */
	public static final int nMsgID = 31725562;

	public int GetID(){
		return nMsgID;
	}

	public ReqHeader header = new ReqHeader();
	public String serviceDomain;
	public String oauthProvider;
	public String gameNo;
	public String memberNo;

/**
 * IMessage
 */
	public int GetLength() throws XDRException {
		int nLength = 0;

		// Counted only for a top-level message, mirroring the flag checks in Save and Load.
		if( !bSubMessageFlag ) {
			nLength += Serializer.GetIntLength(31725562);
		}
		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetStringLength(this.serviceDomain,"");
		nLength += Serializer.GetStringLength(this.oauthProvider,"");
		nLength += Serializer.GetStringLength(this.gameNo,"");
		nLength += Serializer.GetStringLength(this.memberNo,"");
		return nLength;
	}

	/**
	 * Save() allocates exactly this many bytes, so this must not fall below what the save steps
	 * write. Each string is measured with its maximum encoded size.
	 */
	public int GetMaxLength() throws XDRException {
		int nLength = 0;

		if( !bSubMessageFlag ) {
			nLength += Serializer.GetIntLength(31725562);
		}
		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetStringMaxLength(this.serviceDomain,"");
		nLength += Serializer.GetStringMaxLength(this.oauthProvider,"");
		nLength += Serializer.GetStringMaxLength(this.gameNo,"");
		nLength += Serializer.GetStringMaxLength(this.memberNo,"");

		return nLength;
	}

	public String GetName() { return "ReqAmigoFolloweesCount"; }

/**
 * ByteBuffer
 * GetMaxLength() 크기의 ByteBuffer 에 serialization 을 수행하고 실제 길이만큼 잘라 반환한다.
 *
 */
	public byte[] Save() 
		throws IOException, XDRException {
		byte[] byteBuffer = new byte[GetMaxLength()];
		ByteBuffer buffer = ByteBuffer.wrap(byteBuffer);

		if( !bSubMessageFlag ) {
			buffer.putInt(31725562);
		}
		Serializer.SaveMessage(buffer,header);
		Serializer.SaveString(buffer,this.serviceDomain,"");
		Serializer.SaveString(buffer,this.oauthProvider,"");
		Serializer.SaveString(buffer,this.gameNo,"");
		Serializer.SaveString(buffer,this.memberNo,"");

		// Copies out only the written prefix when the maximum estimate was larger than needed, so
		// callers never receive trailing unused bytes.
		if( buffer.position() != byteBuffer.length ) {
			byte[] src = byteBuffer;
			byteBuffer = new byte[buffer.position()];
			System.arraycopy( src, 0, byteBuffer, 0, buffer.position() );
		}
		return byteBuffer;

	}

	/**
	 * Writes the fields in the same order as Save(), with nothing sized or trimmed here.
	 */
	public void Save(OutputStream output)
		throws IOException, XDRException {
		DataOutputStream dataOutput = new DataOutputStream(output);

		if( !bSubMessageFlag ) {
			dataOutput.writeInt(31725562);
		}
		Serializer.SaveMessage(dataOutput,header);
		Serializer.SaveString(dataOutput,this.serviceDomain,"");
		Serializer.SaveString(dataOutput,this.oauthProvider,"");
		Serializer.SaveString(dataOutput,this.gameNo,"");
		Serializer.SaveString(dataOutput,this.memberNo,"");
	}

	/**
	 * Returns the bytes consumed from offset, so a caller can decode consecutive messages from one
	 * array.
	 */
	public int Load(byte[] byteBuffer, int offset)
		throws IOException, XDRException {
		// Rejects any offset outside [0, length) before the array is wrapped.
		if( offset >= byteBuffer.length || offset < 0 ) {
			throw new XDRException( "ReqAmigoFolloweesCount.Load() - Invalid value of offset" );
		}
		ByteBuffer buffer = ByteBuffer.wrap(byteBuffer);
		((Buffer) buffer).position(offset);


		// A wrong identifier throws before the header and strings are touched, leaving this
		// object's fields unchanged.
		if( !bSubMessageFlag ) {
			int nID = buffer.getInt();
			if( 31725562 != nID ) {
				throw new XDRException( "ReqAmigoFolloweesCount.Load() - Invalid message identifier" );
			}
		}

		Serializer.LoadMessage(buffer,header);
		this.serviceDomain = Serializer.LoadString(buffer,"");
		this.oauthProvider = Serializer.LoadString(buffer,"");
		this.gameNo = Serializer.LoadString(buffer,"");
		this.memberNo = Serializer.LoadString(buffer,"");

		return buffer.position()-offset;
	}

	/**
	 * Reads the array form's layout from the stream's current position. A wrong identifier throws
	 * before any field is read.
	 */
	public void Load(InputStream input) 
		throws IOException, XDRException {
		DataInputStream dataInput = new DataInputStream(input);
		if( !bSubMessageFlag ) {
			int nID = dataInput.readInt();
			if( 31725562 != nID ) {
				throw new XDRException( "ReqAmigoFolloweesCount.Load() - Invalid message identifier" );
			}
		}

		Serializer.LoadMessage(dataInput,header);
		this.serviceDomain = Serializer.LoadString(dataInput,"");
		this.oauthProvider = Serializer.LoadString(dataInput,"");
		this.gameNo = Serializer.LoadString(dataInput,"");
		this.memberNo = Serializer.LoadString(dataInput,"");

	}

/**
 * Sub message flag
 */
	private boolean bSubMessageFlag = false;
	/**
	 * The writer and the reader must agree on this setting, since it decides whether the ID leads
	 * the encoding.
	 */
	public void SetSubMessageFlag( boolean bFlag ) {
		bSubMessageFlag = bFlag;
	}

	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}

}
