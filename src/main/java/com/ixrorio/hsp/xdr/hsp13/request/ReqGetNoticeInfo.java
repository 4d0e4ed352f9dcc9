/*
 * Encodes and decodes a request made of a header message and one int, gameNo. It works either on a
 * byte array through ByteBuffer or on streams through DataInputStream and DataOutputStream. Every
 * read and write path handles the fields in the same order: an optional 4-byte message ID, then
 * the header, then gameNo, so the layout is the same on every path. When the sub-message flag is
 * set, the ID is not written, not checked and not counted, so both ends must agree on the flag.
 * Save() sizes a scratch array with GetMaxLength and trims it to the bytes actually written.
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

public class ReqGetNoticeInfo implements IMessage
{
	/**
	 * Defaults to false, so a new instance reads and writes the ID prefix.
	 */
	private boolean bSubMessageFlag = false;
	
	public final static int nMsgID = 127374490;
	
	public ReqHeader	header	=	new ReqHeader();
	
	public int	gameNo ;
	

	public int GetID()
	{
		return nMsgID;
	}
	
	public String GetName()
	{
		return "ReqGetNoticeInfo";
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
		// An empty array is always rejected, because offset 0 is not below length 0. A 10-byte
		// array with offset 10 also fails.
		if ( offset >= buf.length || offset < 0 )
			throw new XDRException( "ReqGetNoticeInfo" + ".Load() - Invalid value of offset" );
		
		java.nio.ByteBuffer buffer = java.nio.ByteBuffer.wrap( buf );
		buffer.position( offset );
		
		if ( !this.bSubMessageFlag )
		{
			int nId = buffer.getInt();
			if ( this.nMsgID != nId )
				throw new XDRException( "ReqGetNoticeInfo" + ".Load() - Invalid message identifier" );
		}
	
		// header
		Serializer.LoadMessage( buffer, this.header );

		// gameNo
		this.gameNo = Serializer.LoadInt( buffer );
		
		// Returns the bytes consumed from offset: starting at 4 and ending at 30 returns 26.
		return buffer.position() - offset;
	}
	
	public void Load( InputStream strm ) throws IOException, XDRException
	{
		DataInputStream buffer = new DataInputStream( strm );
		
		if ( !this.bSubMessageFlag )
		{
			int nId = buffer.readInt();
			if ( this.nMsgID != nId )
				throw new XDRException( "ReqGetNoticeInfo" + ".Load() - Invalid message identifier" );
		}
	
		// header
		Serializer.LoadMessage( buffer, this.header );

		// gameNo
		this.gameNo = Serializer.LoadInt( buffer );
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

		// gameNo
		Serializer.SaveInt( buffer, this.gameNo );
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

		// gameNo
		Serializer.SaveInt( buffer, this.gameNo );

		int nTotalSz = buffer.position();
		// If the computed maximum is 40 and writing ends at 28, a 28-byte copy is returned. If the
		// sizes are equal, the array is returned as is.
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
		// gameNo
		nLen += Serializer.GetIntLength( this.gameNo );

		
		return nLen;
	}
	
	
	public int GetMaxLength() throws XDRException
	{
		int nLen = 0;
		
		if ( !this.bSubMessageFlag )
			nLen += Serializer.GetIntLength( this.nMsgID );
			
		// header
		nLen += Serializer.GetMessageLength( this.header );
		// gameNo
		nLen += Serializer.GetIntLength( this.gameNo );

		
		return nLen;
	}
}
