/*
 * Encodes and decodes one request made of a request header, four string fields and a list of
 * opponent strings, either into a byte array or onto a stream. GetLength, GetMaxLength, both Save
 * methods and both Load methods handle the fields in one fixed order: message ID, header,
 * serviceDomain, oauthProvider, gameNo, memberNo, then the opponent count and each opponent.
 * Save() allocates GetMaxLength bytes and trims the array to what was written. The stream forms do
 * no sizing. The sub-message flag is shared state for all of them: when it is set, the leading ID
 * is neither written nor expected.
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

/**
 * 여러 메이트를 한 번에 해제하는 요청 메시지.
 */
public class ReqAmigoDismissMates implements IMessage {

	/**
	 * Written first on a top-level message and compared on Load. The sizing, save and load methods
	 * repeat this literal rather than reading the field, so a change must be made in each place.
	 */
	public static final int nMsgID = 150782394;

	public int GetID(){
		return nMsgID;
	}

	public ReqHeader header = new ReqHeader();
	public String serviceDomain;
	public String oauthProvider;
	public String gameNo;
	public String memberNo;
	/**
	 * Raw Vector whose elements must all be String. Any other element makes GetLength,
	 * GetMaxLength and both Save methods throw XDRException. Both Load methods replace its
	 * contents.
	 */
	public Vector opponents = new Vector(); /* java.lang.String */

/**
 * IMessage
 */
	public int GetLength() throws XDRException {
		int nLength = 0;

		// A sub-message carries no ID, so the ID is counted only for a top-level message, matching
		// Save and Load.
		if( !bSubMessageFlag ) {
			nLength += Serializer.GetIntLength(150782394);
		}
		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetStringLength(this.serviceDomain,"");
		nLength += Serializer.GetStringLength(this.oauthProvider,"");
		nLength += Serializer.GetStringLength(this.gameNo,"");
		nLength += Serializer.GetStringLength(this.memberNo,"");
		// Fixed four bytes for the element count that Save writes before the elements, so an empty
		// list still adds these four bytes.
		nLength += 4; // opponents.size()
		// Each opponent adds its own encoded string length. A non-String element aborts sizing
		// with XDRException rather than being skipped.
		for(int i=0;i<opponents.size();++i) {
			Object elem = opponents.elementAt(i);
			if(elem instanceof String) {
				nLength += Serializer.GetStringLength((String)elem,"");
			} else {
				throw new XDRException( "ReqAmigoDismissMates.GetLength() - Invalid element type. Element type must be String." );
			}
		}
		return nLength;
	}

	/**
	 * Upper bound that Save() uses to size its array. It sums the same fields as GetLength but
	 * uses GetStringMaxLength, so it must stay at least as large as what Save writes, or the
	 * wrapped ByteBuffer throws BufferOverflowException.
	 */
	public int GetMaxLength() throws XDRException {
		int nLength = 0;

		if( !bSubMessageFlag ) {
			nLength += Serializer.GetIntLength(150782394);
		}
		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetStringMaxLength(this.serviceDomain,"");
		nLength += Serializer.GetStringMaxLength(this.oauthProvider,"");
		nLength += Serializer.GetStringMaxLength(this.gameNo,"");
		nLength += Serializer.GetStringMaxLength(this.memberNo,"");
		nLength += 4; // opponents.size()

		for(int i=0;i<opponents.size();++i) {
			Object elem = opponents.elementAt(i);
			if(elem instanceof String) {
				nLength += Serializer.GetStringMaxLength((String)elem,"");
			} else {
				throw new XDRException( "ReqAmigoDismissMates.GetLength() - Invalid element type. Element type must be String." );
			}
		}

		return nLength;
	}

	public String GetName() { return "ReqAmigoDismissMates"; }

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
			buffer.putInt(150782394);
		}
		Serializer.SaveMessage(buffer,header);
		Serializer.SaveString(buffer,this.serviceDomain,"");
		Serializer.SaveString(buffer,this.oauthProvider,"");
		Serializer.SaveString(buffer,this.gameNo,"");
		Serializer.SaveString(buffer,this.memberNo,"");
		// The count goes before the elements so Load knows how many strings to read back.
		Serializer.SaveInt(buffer,opponents.size()); // opponents
		for(int i=0;i<opponents.size();++i) {
			Object elem = opponents.elementAt(i);
			if(elem instanceof String) {
				Serializer.SaveString(buffer,(String)elem,"");
			} else {
				throw new XDRException( "ReqAmigoDismissMates.GetLength() - Invalid element type. Element type must be String." );
			}
		}

		// Trims when the maximum estimate overshoots. For example, with a 120-byte array and
		// position 88 after the last opponent, the 88 written bytes are copied into a new array.
		// An exact fit returns the original array.
		if( buffer.position() != byteBuffer.length ) {
			byte[] src = byteBuffer;
			byteBuffer = new byte[buffer.position()];
			System.arraycopy( src, 0, byteBuffer, 0, buffer.position() );
		}
		return byteBuffer;

	}

	/**
	 * Writes the same layout as Save() directly to the stream, without sizing or trimming.
	 * DataOutputStream.writeInt is big-endian, like ByteBuffer's default putInt, so both forms
	 * encode the ID identically.
	 */
	public void Save(OutputStream output)
		throws IOException, XDRException {
		DataOutputStream dataOutput = new DataOutputStream(output);

		if( !bSubMessageFlag ) {
			dataOutput.writeInt(150782394);
		}
		Serializer.SaveMessage(dataOutput,header);
		Serializer.SaveString(dataOutput,this.serviceDomain,"");
		Serializer.SaveString(dataOutput,this.oauthProvider,"");
		Serializer.SaveString(dataOutput,this.gameNo,"");
		Serializer.SaveString(dataOutput,this.memberNo,"");
		Serializer.SaveInt(dataOutput,opponents.size()); // opponents
		for(int i=0;i<opponents.size();++i) {
			Object elem = opponents.elementAt(i);
			if(elem instanceof String) {
				Serializer.SaveString(dataOutput,(String)elem,"");
			} else {
				throw new XDRException( "ReqAmigoDismissMates.GetLength() - Invalid element type. Element type must be String." );
			}
		}
	}

	/**
	 * Decodes starting at offset and returns the bytes consumed. For example, starting at offset
	 * 10 and ending at position 62 returns 52, which lets a caller step to the next message in the
	 * same array.
	 */
	public int Load(byte[] byteBuffer, int offset)
		throws IOException, XDRException {
		// The offset must lie in [0, length), so an empty array always fails here.
		if( offset >= byteBuffer.length || offset < 0 ) {
			throw new XDRException( "ReqAmigoDismissMates.Load() - Invalid value of offset" );
		}
		ByteBuffer buffer = ByteBuffer.wrap(byteBuffer);
		((Buffer) buffer).position(offset);


		// Only a top-level message carries the ID. A mismatch throws before the header or any
		// field is overwritten.
		if( !bSubMessageFlag ) {
			int nID = buffer.getInt();
			if( 150782394 != nID ) {
				throw new XDRException( "ReqAmigoDismissMates.Load() - Invalid message identifier" );
			}
		}

		Serializer.LoadMessage(buffer,header);
		this.serviceDomain = Serializer.LoadString(buffer,"");
		this.oauthProvider = Serializer.LoadString(buffer,"");
		this.gameNo = Serializer.LoadString(buffer,"");
		this.memberNo = Serializer.LoadString(buffer,"");
		// Cleared first so a reused instance holds only the decoded opponents. A decoded count of
		// zero or less leaves the list empty.
		opponents.clear();
		int nOpponentsSize = Serializer.LoadInt(buffer);
		for(int i=0;i<nOpponentsSize;++i) {
			String element = new String(Serializer.LoadString(buffer,""));
			opponents.addElement(element);
		}

		return buffer.position()-offset;
	}

	/**
	 * Reads the same layout from the stream's current position. Unlike the array form, it reports
	 * no length consumed.
	 */
	public void Load(InputStream input) 
		throws IOException, XDRException {
		DataInputStream dataInput = new DataInputStream(input);
		if( !bSubMessageFlag ) {
			int nID = dataInput.readInt();
			if( 150782394 != nID ) {
				throw new XDRException( "ReqAmigoDismissMates.Load() - Invalid message identifier" );
			}
		}

		Serializer.LoadMessage(dataInput,header);
		this.serviceDomain = Serializer.LoadString(dataInput,"");
		this.oauthProvider = Serializer.LoadString(dataInput,"");
		this.gameNo = Serializer.LoadString(dataInput,"");
		this.memberNo = Serializer.LoadString(dataInput,"");
		opponents.clear();
		int nOpponentsSize = Serializer.LoadInt(dataInput);
		for(int i=0;i<nOpponentsSize;++i) {
			String element = new String(Serializer.LoadString(dataInput,""));
			opponents.addElement(element);
		}

	}

/**
 * Sub message flag
 */
	private boolean bSubMessageFlag = false;
	/**
	 * The writing side and the reading side must use the same value, because this flag decides
	 * whether the ID is present in the encoded bytes.
	 */
	public void SetSubMessageFlag( boolean bFlag ) {
		bSubMessageFlag = bFlag;
	}

	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}

}
