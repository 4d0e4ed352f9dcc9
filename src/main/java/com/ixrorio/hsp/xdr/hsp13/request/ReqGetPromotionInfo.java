/*
 * Encodes and decodes a request made of a header message, a long memberNo, an int gameNo, a string
 * gameVersion, an int deviceInfo and a string deviceId, over a byte array or over streams. Both
 * Load methods and both Save methods walk the fields in that one order after an optional 4-byte
 * message ID. The length methods add up the same terms, so a field must be changed in all six
 * methods together. The sub-message flag decides whether the ID prefix is present. Save()
 * allocates GetMaxLength bytes and returns a copy cut to what was written.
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

public class ReqGetPromotionInfo implements IMessage
{
	private boolean bSubMessageFlag = false;
	
	public final static int nMsgID = 144936906;
	
	/**
	 * Created up front because both Load methods pass this instance to the serializer and never
	 * assign a new one, so it must not be null.
	 */
	public ReqHeader	header	=	new ReqHeader();
	
	public long	memberNo ;
	public int	gameNo ;
	/**
	 * The string fields stay null until they are assigned or loaded.
	 */
	public String	gameVersion ;
	public int	deviceInfo ;
	public String	deviceId ;
	

	public int GetID()
	{
		return nMsgID;
	}
	
	public String GetName()
	{
		return "ReqGetPromotionInfo";
	}
	
	public void SetSubMessageFlag( boolean bSubMessage )
	{
		this.bSubMessageFlag = bSubMessage; 
	}

	public boolean GetSubMessageFlag()
	{
		return this.bSubMessageFlag; 
	}
	
	public int Load( byte[] buf, int offset ) throws IOException, XDRException
	{
		if ( offset >= buf.length || offset < 0 )
			throw new XDRException( "ReqGetPromotionInfo" + ".Load() - Invalid value of offset" );
		
		java.nio.ByteBuffer buffer = java.nio.ByteBuffer.wrap( buf );
		buffer.position( offset );
		
		if ( !this.bSubMessageFlag )
		{
			// ByteBuffer.getInt reads big-endian by default, as DataInputStream.readInt does in
			// the stream path. An ID written by either Save can therefore be read by either Load.
			int nId = buffer.getInt();
			if ( this.nMsgID != nId )
				throw new XDRException( "ReqGetPromotionInfo" + ".Load() - Invalid message identifier" );
		}
	
		// header
		Serializer.LoadMessage( buffer, this.header );

		// memberNo
		this.memberNo = Serializer.LoadLong( buffer );
		// gameNo
		this.gameNo = Serializer.LoadInt( buffer );
		// gameVersion
		this.gameVersion = Serializer.LoadString( buffer, "" );
		// deviceInfo
		this.deviceInfo = Serializer.LoadInt( buffer );
		// deviceId
		this.deviceId = Serializer.LoadString( buffer, "" );
		
		return buffer.position() - offset;
	}
	
	/**
	 * Unlike the array form, this returns no byte count. If the stream ends before the ID, readInt
	 * throws EOFException.
	 */
	public void Load( InputStream strm ) throws IOException, XDRException
	{
		DataInputStream buffer = new DataInputStream( strm );
		
		if ( !this.bSubMessageFlag )
		{
			int nId = buffer.readInt();
			if ( this.nMsgID != nId )
				throw new XDRException( "ReqGetPromotionInfo" + ".Load() - Invalid message identifier" );
		}
	
		// header
		Serializer.LoadMessage( buffer, this.header );

		// memberNo
		this.memberNo = Serializer.LoadLong( buffer );
		// gameNo
		this.gameNo = Serializer.LoadInt( buffer );
		// gameVersion
		this.gameVersion = Serializer.LoadString( buffer, "" );
		// deviceInfo
		this.deviceInfo = Serializer.LoadInt( buffer );
		// deviceId
		this.deviceId = Serializer.LoadString( buffer, "" );
	}
	
	public void Save( OutputStream strm ) throws IOException, XDRException
	{
		DataOutputStream buffer = new DataOutputStream( strm );
	
		if ( !this.bSubMessageFlag )
		{
			buffer.writeInt( this.nMsgID );
		}
	
		// header
		Serializer.SaveMessage( buffer, this.header );

		// memberNo
		Serializer.SaveLong( buffer, this.memberNo );
		// gameNo
		Serializer.SaveInt( buffer, this.gameNo );
		// gameVersion
		Serializer.SaveString( buffer, this.gameVersion, "" );
		// deviceInfo
		Serializer.SaveInt( buffer, this.deviceInfo );
		// deviceId
		Serializer.SaveString( buffer, this.deviceId, "" );
	}
	
	public byte[] Save() throws IOException, XDRException
	{
		byte[] buf = new byte[this.GetMaxLength()];
		java.nio.ByteBuffer buffer = java.nio.ByteBuffer.wrap( buf );
		
		if ( !this.bSubMessageFlag )
		{
			buffer.putInt( this.nMsgID );
		}
	
		// header
		Serializer.SaveMessage( buffer, this.header );

		// memberNo
		Serializer.SaveLong( buffer, this.memberNo );
		// gameNo
		Serializer.SaveInt( buffer, this.gameNo );
		// gameVersion
		Serializer.SaveString( buffer, this.gameVersion, "" );
		// deviceInfo
		Serializer.SaveInt( buffer, this.deviceInfo );
		// deviceId
		Serializer.SaveString( buffer, this.deviceId, "" );

		// The array was wrapped fresh, so position() counts the bytes written from index 0.
		int nTotalSz = buffer.position();
		if ( nTotalSz != buf.length )
		{
			byte[] nb = new byte[ nTotalSz ];
			System.arraycopy( buf, 0, nb, 0, nTotalSz );
			buf = nb;
		}
		
		return buf;
	}
	
	public int GetLength() throws XDRException
	{
		int nLen = 0;
		
		if ( !this.bSubMessageFlag )
			nLen += Serializer.GetIntLength( this.nMsgID );
			
		// header
		nLen += Serializer.GetMessageLength( this.header );
		// memberNo
		nLen += Serializer.GetLongLength( this.memberNo );
		// gameNo
		nLen += Serializer.GetIntLength( this.gameNo );
		// gameVersion
		nLen += Serializer.GetStringLength( this.gameVersion, "" );
		// deviceInfo
		nLen += Serializer.GetIntLength( this.deviceInfo );
		// deviceId
		nLen += Serializer.GetStringLength( this.deviceId, "" );
		
		return nLen;
	}
	
	
	public int GetMaxLength() throws XDRException
	{
		int nLen = 0;
		
		if ( !this.bSubMessageFlag )
			nLen += Serializer.GetIntLength( this.nMsgID );
			
		// header
		nLen += Serializer.GetMessageLength( this.header );
		// memberNo
		nLen += Serializer.GetLongLength( this.memberNo );
		// gameNo
		nLen += Serializer.GetIntLength( this.gameNo );
		// gameVersion
		nLen += Serializer.GetStringMaxLength( this.gameVersion, "" );
		// deviceInfo
		nLen += Serializer.GetIntLength( this.deviceInfo );
		// deviceId
		nLen += Serializer.GetStringMaxLength( this.deviceId, "" );
		
		return nLen;
	}
}
