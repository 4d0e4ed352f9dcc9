/*
 * Encodes and decodes a request holding a request header and four strings: serviceDomain,
 * oauthProvider, gameNo and memberNo. The byte-array Save sizes an array with GetMaxLength, writes
 * the optional message ID and then the fields, and trims the array to the written length. Load
 * checks the ID, then fills the fields in the same order. The stream forms follow that order
 * directly. The sub-message flag decides for all of these methods whether the ID is present.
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

public class ReqAmigoFollowersCount implements IMessage {

	/**
	 * Leading identifier. It is repeated as a literal in the sizing, save and load methods, so
	 * edits must reach every copy.
	 */
	public static final int nMsgID = 205804138;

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

		// Skipped for a sub-message, in step with Save and Load, so the sizes match the bytes
		// written.
		if( !bSubMessageFlag ) {
			nLength += Serializer.GetIntLength(205804138);
		}
		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetStringLength(this.serviceDomain,"");
		nLength += Serializer.GetStringLength(this.oauthProvider,"");
		nLength += Serializer.GetStringLength(this.gameNo,"");
		nLength += Serializer.GetStringLength(this.memberNo,"");
		return nLength;
	}

	/**
	 * Used by Save() as its allocation size. It mirrors GetLength but takes each string's maximum
	 * encoded length, so the written data fits.
	 */
	public int GetMaxLength() throws XDRException {
		int nLength = 0;

		if( !bSubMessageFlag ) {
			nLength += Serializer.GetIntLength(205804138);
		}
		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetStringMaxLength(this.serviceDomain,"");
		nLength += Serializer.GetStringMaxLength(this.oauthProvider,"");
		nLength += Serializer.GetStringMaxLength(this.gameNo,"");
		nLength += Serializer.GetStringMaxLength(this.memberNo,"");

		return nLength;
	}

	public String GetName() { return "ReqAmigoFollowersCount"; }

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
			buffer.putInt(205804138);
		}
		Serializer.SaveMessage(buffer,header);
		Serializer.SaveString(buffer,this.serviceDomain,"");
		Serializer.SaveString(buffer,this.oauthProvider,"");
		Serializer.SaveString(buffer,this.gameNo,"");
		Serializer.SaveString(buffer,this.memberNo,"");

		// Returns only the bytes actually written. For example, a 100-byte allocation with
		// position 73 becomes a 73-byte array.
		if( buffer.position() != byteBuffer.length ) {
			byte[] src = byteBuffer;
			byteBuffer = new byte[buffer.position()];
			System.arraycopy( src, 0, byteBuffer, 0, buffer.position() );
		}
		return byteBuffer;

	}

	/**
	 * Writes straight to the stream in the array form's order, with no sizing step.
	 */
	public void Save(OutputStream output)
		throws IOException, XDRException {
		DataOutputStream dataOutput = new DataOutputStream(output);

		if( !bSubMessageFlag ) {
			dataOutput.writeInt(205804138);
		}
		Serializer.SaveMessage(dataOutput,header);
		Serializer.SaveString(dataOutput,this.serviceDomain,"");
		Serializer.SaveString(dataOutput,this.oauthProvider,"");
		Serializer.SaveString(dataOutput,this.gameNo,"");
		Serializer.SaveString(dataOutput,this.memberNo,"");
	}

	/**
	 * Returns the bytes consumed from offset, letting the caller locate whatever follows in the
	 * array.
	 */
	public int Load(byte[] byteBuffer, int offset)
		throws IOException, XDRException {
		// Offsets below zero or at or past the end are refused before any read.
		if( offset >= byteBuffer.length || offset < 0 ) {
			throw new XDRException( "ReqAmigoFollowersCount.Load() - Invalid value of offset" );
		}
		ByteBuffer buffer = ByteBuffer.wrap(byteBuffer);
		((Buffer) buffer).position(offset);


		// A wrong identifier throws before the header or strings are assigned.
		if( !bSubMessageFlag ) {
			int nID = buffer.getInt();
			if( 205804138 != nID ) {
				throw new XDRException( "ReqAmigoFollowersCount.Load() - Invalid message identifier" );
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
	 * Reads from the stream's current position using the array form's field order.
	 */
	public void Load(InputStream input) 
		throws IOException, XDRException {
		DataInputStream dataInput = new DataInputStream(input);
		if( !bSubMessageFlag ) {
			int nID = dataInput.readInt();
			if( 205804138 != nID ) {
				throw new XDRException( "ReqAmigoFollowersCount.Load() - Invalid message identifier" );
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
	 * Must match between the writer and the reader, since it decides whether the ID leads the
	 * bytes.
	 */
	public void SetSubMessageFlag( boolean bFlag ) {
		bSubMessageFlag = bFlag;
	}

	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}

}
