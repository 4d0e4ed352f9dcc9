/*
 * Serializes and parses a request holding a header message followed by a single int, gameNo. It
 * uses ByteBuffer over a byte array or Data streams over an InputStream or OutputStream. Each path
 * first handles a 4-byte message ID unless the sub-message flag is set, and a mismatched ID on
 * load throws XDRException before any field is read. Every method keeps the field order fixed as
 * header then gameNo, so readers and writers must change together.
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

public class ReqGetReleasedGameClient3ByGameNo implements IMessage
{
	private boolean bSubMessageFlag = false;
	
	public final static int nMsgID = 34469962;
	
	/**
	 * Load fills this existing object in place, so it must stay non-null.
	 */
	public ReqHeader	header	=	new ReqHeader();
	
	public int	gameNo ;
	

	public int GetID()
	{
		return nMsgID;
	}
	
	public String GetName()
	{
		return "ReqGetReleasedGameClient3ByGameNo";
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
			throw new XDRException( "ReqGetReleasedGameClient3ByGameNo" + ".Load() - Invalid value of offset" );
		
		java.nio.ByteBuffer buffer = java.nio.ByteBuffer.wrap( buf );
		// Reading starts at offset rather than at the start of the array, so any bytes before
		// offset are skipped.
		buffer.position( offset );
		
		if ( !this.bSubMessageFlag )
		{
			int nId = buffer.getInt();
			if ( this.nMsgID != nId )
				throw new XDRException( "ReqGetReleasedGameClient3ByGameNo" + ".Load() - Invalid message identifier" );
		}
	
		// header
		Serializer.LoadMessage( buffer, this.header );

		// gameNo
		this.gameNo = Serializer.LoadInt( buffer );
		
		// Returning the consumed length lets a caller move its own offset past this message.
		return buffer.position() - offset;
	}
	
	public void Load( InputStream strm ) throws IOException, XDRException
	{
		DataInputStream buffer = new DataInputStream( strm );
		
		if ( !this.bSubMessageFlag )
		{
			int nId = buffer.readInt();
			if ( this.nMsgID != nId )
				throw new XDRException( "ReqGetReleasedGameClient3ByGameNo" + ".Load() - Invalid message identifier" );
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
		// Wrapping a fresh array sets the position to 0, so position() after writing equals the
		// number of bytes written.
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
		
		// The ID is counted only when it will be written, which matches the Save paths.
		if ( !this.bSubMessageFlag )
			nLen += Serializer.GetIntLength( this.nMsgID );
			
		// header
		nLen += Serializer.GetMessageLength( this.header );
		// gameNo
		nLen += Serializer.GetIntLength( this.gameNo );

		
		return nLen;
	}
	
	
	/**
	 * Sums exactly the same terms as GetLength, because no field here has a separate maximum size.
	 */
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
