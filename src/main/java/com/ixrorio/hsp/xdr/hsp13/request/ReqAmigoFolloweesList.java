/*
 * Encodes and decodes a paged request made of a request header, four string fields and two longs,
 * offsetNum and count. Every sizing, save and load method visits the same sequence: message ID,
 * header, serviceDomain, oauthProvider, gameNo, memberNo, offsetNum, then count. The ID is left
 * out when the sub-message flag is set. Save() writes into an array of GetMaxLength bytes and
 * trims it. Load(byte[], int) returns how far it advanced, and the stream forms work without
 * sizing.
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

public class ReqAmigoFolloweesList implements IMessage {

	/**
	 * Compared against the first int on Load. Every method repeats this value as a literal, so all
	 * copies must change together.
	 */
	public static final int nMsgID = 77937290;

	public int GetID(){
		return nMsgID;
	}

	public ReqHeader header = new ReqHeader();
	public String serviceDomain;
	public String oauthProvider;
	public String gameNo;
	public String memberNo;
	/**
	 * Written and read right after memberNo and before count. Neither long is range-checked here,
	 * so negative values pass through unchanged.
	 */
	public long offsetNum;
	public long count;

/**
 * IMessage
 */
	public int GetLength() throws XDRException {
		int nLength = 0;

		// The ID is counted only when this is not a sub-message, the same condition Save and Load
		// use.
		if( !bSubMessageFlag ) {
			nLength += Serializer.GetIntLength(77937290);
		}
		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetStringLength(this.serviceDomain,"");
		nLength += Serializer.GetStringLength(this.oauthProvider,"");
		nLength += Serializer.GetStringLength(this.gameNo,"");
		nLength += Serializer.GetStringLength(this.memberNo,"");
		// The two longs follow the strings, and GetMaxLength sizes them the same way because their
		// encoding does not vary like the strings do.
		nLength += Serializer.GetLongLength(offsetNum);
		nLength += Serializer.GetLongLength(count);
		return nLength;
	}

	/**
	 * Bound that Save() allocates. The strings use their maximum encoded size, so the real output
	 * fits and is trimmed afterwards.
	 */
	public int GetMaxLength() throws XDRException {
		int nLength = 0;

		if( !bSubMessageFlag ) {
			nLength += Serializer.GetIntLength(77937290);
		}
		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetStringMaxLength(this.serviceDomain,"");
		nLength += Serializer.GetStringMaxLength(this.oauthProvider,"");
		nLength += Serializer.GetStringMaxLength(this.gameNo,"");
		nLength += Serializer.GetStringMaxLength(this.memberNo,"");
		nLength += Serializer.GetLongLength(offsetNum);
		nLength += Serializer.GetLongLength(count);

		return nLength;
	}

	public String GetName() { return "ReqAmigoFolloweesList"; }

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
			buffer.putInt(77937290);
		}
		Serializer.SaveMessage(buffer,header);
		Serializer.SaveString(buffer,this.serviceDomain,"");
		Serializer.SaveString(buffer,this.oauthProvider,"");
		Serializer.SaveString(buffer,this.gameNo,"");
		Serializer.SaveString(buffer,this.memberNo,"");
		// offsetNum must be written before count, because Load assigns the first long to offsetNum
		// and the second to count.
		Serializer.SaveLong(buffer,offsetNum);
		Serializer.SaveLong(buffer,count);

		// For example, a 96-byte allocation with 70 bytes written yields a new 70-byte array, and
		// an exact fit returns the original array.
		if( buffer.position() != byteBuffer.length ) {
			byte[] src = byteBuffer;
			byteBuffer = new byte[buffer.position()];
			System.arraycopy( src, 0, byteBuffer, 0, buffer.position() );
		}
		return byteBuffer;

	}

	/**
	 * Stream form of Save(), writing the identical field order with no intermediate array.
	 */
	public void Save(OutputStream output)
		throws IOException, XDRException {
		DataOutputStream dataOutput = new DataOutputStream(output);

		if( !bSubMessageFlag ) {
			dataOutput.writeInt(77937290);
		}
		Serializer.SaveMessage(dataOutput,header);
		Serializer.SaveString(dataOutput,this.serviceDomain,"");
		Serializer.SaveString(dataOutput,this.oauthProvider,"");
		Serializer.SaveString(dataOutput,this.gameNo,"");
		Serializer.SaveString(dataOutput,this.memberNo,"");
		Serializer.SaveLong(dataOutput,offsetNum);
		Serializer.SaveLong(dataOutput,count);
	}

	/**
	 * Returns the bytes consumed from offset, which includes the four-byte ID only when it is
	 * read.
	 */
	public int Load(byte[] byteBuffer, int offset)
		throws IOException, XDRException {
		// The offset must lie in [0, length). An empty array is therefore always rejected.
		if( offset >= byteBuffer.length || offset < 0 ) {
			throw new XDRException( "ReqAmigoFolloweesList.Load() - Invalid value of offset" );
		}
		ByteBuffer buffer = ByteBuffer.wrap(byteBuffer);
		((Buffer) buffer).position(offset);


		// A mismatched identifier throws before any field is assigned.
		if( !bSubMessageFlag ) {
			int nID = buffer.getInt();
			if( 77937290 != nID ) {
				throw new XDRException( "ReqAmigoFolloweesList.Load() - Invalid message identifier" );
			}
		}

		Serializer.LoadMessage(buffer,header);
		this.serviceDomain = Serializer.LoadString(buffer,"");
		this.oauthProvider = Serializer.LoadString(buffer,"");
		this.gameNo = Serializer.LoadString(buffer,"");
		this.memberNo = Serializer.LoadString(buffer,"");
		// Read in the same order Save writes: offsetNum first, then count.
		this.offsetNum = Serializer.LoadLong(buffer);
		this.count = Serializer.LoadLong(buffer);

		return buffer.position()-offset;
	}

	/**
	 * Same layout as the array form, read from the stream's current position, with no count of
	 * bytes returned.
	 */
	public void Load(InputStream input) 
		throws IOException, XDRException {
		DataInputStream dataInput = new DataInputStream(input);
		if( !bSubMessageFlag ) {
			int nID = dataInput.readInt();
			if( 77937290 != nID ) {
				throw new XDRException( "ReqAmigoFolloweesList.Load() - Invalid message identifier" );
			}
		}

		Serializer.LoadMessage(dataInput,header);
		this.serviceDomain = Serializer.LoadString(dataInput,"");
		this.oauthProvider = Serializer.LoadString(dataInput,"");
		this.gameNo = Serializer.LoadString(dataInput,"");
		this.memberNo = Serializer.LoadString(dataInput,"");
		this.offsetNum = Serializer.LoadLong(dataInput);
		this.count = Serializer.LoadLong(dataInput);

	}

/**
 * Sub message flag
 */
	private boolean bSubMessageFlag = false;
	/**
	 * Controls whether the ID is written and expected, so both ends must set it alike.
	 */
	public void SetSubMessageFlag( boolean bFlag ) {
		bSubMessageFlag = bFlag;
	}

	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}

}
