/*
 * Reads and writes a request made of a header message, then the strings svcCode and storeId, the
 * int gameNo and the string crncy, over either a byte array or a stream. Both Load paths check the
 * leading message ID unless the sub-message flag is set, then fill the fields in the order the
 * Save paths write them. GetLength and GetMaxLength total the same field sequence and differ only
 * in how strings are measured. Save() depends on the maximum to allocate its working array.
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

public class ReqPaymentProductByTierAmt implements IMessage
{
	/**
	 * Every read, write and length method here uses this flag, so set it before calling any of
	 * them to keep the ID prefix handled the same way.
	 */
	private boolean bSubMessageFlag = false;
	
	public final static int nMsgID = 234519130;
	
	public ReqHeader	header	=	new ReqHeader();
	
	public String	svcCode ;
	public String	storeId ;
	public int	gameNo ;
	public String	crncy ;
	

	public int GetID()
	{
		return nMsgID;
	}
	
	public String GetName()
	{
		return "ReqPaymentProductByTierAmt";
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
		// Only the offset is checked here, so this check does not catch a message that is cut
		// short.
		if ( offset >= buf.length || offset < 0 )
			throw new XDRException( "ReqPaymentProductByTierAmt" + ".Load() - Invalid value of offset" );
		
		java.nio.ByteBuffer buffer = java.nio.ByteBuffer.wrap( buf );
		buffer.position( offset );
		
		if ( !this.bSubMessageFlag )
		{
			int nId = buffer.getInt();
			// A wrong ID stops loading before the header is touched, so all fields keep their
			// earlier values.
			if ( this.nMsgID != nId )
				throw new XDRException( "ReqPaymentProductByTierAmt" + ".Load() - Invalid message identifier" );
		}
	
		// header
		Serializer.LoadMessage( buffer, this.header );

		// svcCode
		this.svcCode = Serializer.LoadString( buffer, "" );
		// storeId
		this.storeId = Serializer.LoadString( buffer, "" );
		// gameNo
		this.gameNo = Serializer.LoadInt( buffer );
		// crncy
		this.crncy = Serializer.LoadString( buffer, "" );
		
		return buffer.position() - offset;
	}
	
	public void Load( InputStream strm ) throws IOException, XDRException
	{
		DataInputStream buffer = new DataInputStream( strm );
		
		if ( !this.bSubMessageFlag )
		{
			int nId = buffer.readInt();
			if ( this.nMsgID != nId )
				throw new XDRException( "ReqPaymentProductByTierAmt" + ".Load() - Invalid message identifier" );
		}
	
		// header
		Serializer.LoadMessage( buffer, this.header );

		// svcCode
		this.svcCode = Serializer.LoadString( buffer, "" );
		// storeId
		this.storeId = Serializer.LoadString( buffer, "" );
		// gameNo
		this.gameNo = Serializer.LoadInt( buffer );
		// crncy
		this.crncy = Serializer.LoadString( buffer, "" );
	}
	
	public void Save( OutputStream strm ) throws IOException, XDRException
	{
		// DataOutputStream writes ints big-endian, which matches ByteBuffer's default order in
		// Save(). Both Save forms therefore emit the same ID bytes.
		DataOutputStream buffer = new DataOutputStream( strm );
	
		if ( !this.bSubMessageFlag )
		{
			buffer.writeInt( this.nMsgID );
		}
	
		// header
		Serializer.SaveMessage( buffer, this.header );

		// svcCode
		Serializer.SaveString( buffer, this.svcCode, "" );
		// storeId
		Serializer.SaveString( buffer, this.storeId, "" );
		// gameNo
		Serializer.SaveInt( buffer, this.gameNo );
		// crncy
		Serializer.SaveString( buffer, this.crncy, "" );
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

		// svcCode
		Serializer.SaveString( buffer, this.svcCode, "" );
		// storeId
		Serializer.SaveString( buffer, this.storeId, "" );
		// gameNo
		Serializer.SaveInt( buffer, this.gameNo );
		// crncy
		Serializer.SaveString( buffer, this.crncy, "" );

		int nTotalSz = buffer.position();
		// When the maximum matched exactly, the original array is returned without copying.
		if ( nTotalSz != buf.length )
		{
			byte[] nb = new byte[ nTotalSz ];
			System.arraycopy( buf, 0, nb, 0, nTotalSz );
			buf = nb;
		}
		
		return buf;
	}
	
	/**
	 * Sums the same fields in the same order as the Save paths. When the flag is set, the ID term
	 * is left out.
	 */
	public int GetLength() throws XDRException
	{
		int nLen = 0;
		
		if ( !this.bSubMessageFlag )
			nLen += Serializer.GetIntLength( this.nMsgID );
			
		// header
		nLen += Serializer.GetMessageLength( this.header );
		// svcCode
		nLen += Serializer.GetStringLength( this.svcCode, "" );
		// storeId
		nLen += Serializer.GetStringLength( this.storeId, "" );
		// gameNo
		nLen += Serializer.GetIntLength( this.gameNo );
		// crncy
		nLen += Serializer.GetStringLength( this.crncy, "" );
		
		return nLen;
	}
	
	
	public int GetMaxLength() throws XDRException
	{
		int nLen = 0;
		
		if ( !this.bSubMessageFlag )
			nLen += Serializer.GetIntLength( this.nMsgID );
			
		// header
		nLen += Serializer.GetMessageLength( this.header );
		// svcCode
		nLen += Serializer.GetStringMaxLength( this.svcCode, "" );
		// storeId
		nLen += Serializer.GetStringMaxLength( this.storeId, "" );
		// gameNo
		nLen += Serializer.GetIntLength( this.gameNo );
		// crncy
		nLen += Serializer.GetStringMaxLength( this.crncy, "" );
		
		return nLen;
	}
}
