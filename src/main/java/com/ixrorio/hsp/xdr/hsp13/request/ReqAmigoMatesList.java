/*
 * Encodes and decodes a request made of a nested ReqHeader, four strings and then two longs,
 * offsetNum and count, either through a byte array or through a stream. GetMaxLength gives the
 * bound that Save() allocates and later trims, and GetLength adds up the actual sizes. The field
 * order is identical in every sizing, load and save method, and that shared order is the whole
 * wire layout. Each method checks bSubMessageFlag to decide whether a leading int identifier is
 * present, so writer and reader must set it alike.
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
import java.nio.ByteBuffer;

public class ReqAmigoMatesList implements IMessage
{
    /**
     * Sent as the leading int of a standalone message, and Load throws XDRException when the first
     * int read differs.
     */
    public static final int nMsgID = 114191210;
    
    public ReqHeader  header;
    public String     serviceDomain;
    public String     oauthProvider;
    public String     gameNo;
    public String     memberNo;
    public long       offsetNum;
    public long       count;
    
    /**
     * When true, the identifier is left out of sizing, loading and saving at once, so an embedded
     * copy is one int shorter than a standalone one.
     */
    private boolean bSubMessageFlag = false;
    
    public ReqAmigoMatesList()
    {
        // The Serializer receives this object in place during Load and Save, so it must exist
        // before either is called.
        header = new ReqHeader();
    }
    
    public int GetID()
    {
        return nMsgID;
    }

    public int GetLength() throws XDRException
    {
        int  nRet = 0;
        
        if( false == bSubMessageFlag )
        {
            nRet += Serializer.GetIntLength( nMsgID );
        }
        
        nRet += Serializer.GetMessageLength( header );
        nRet += Serializer.GetStringLength( serviceDomain, "" );
        nRet += Serializer.GetStringLength( oauthProvider, "" );
        nRet += Serializer.GetStringLength( gameNo, "" );
        nRet += Serializer.GetStringLength( memberNo, "" );
        // The two longs follow all the strings. GetMaxLength adds the same GetLongLength values,
        // so only the string terms differ between the two totals.
        nRet += Serializer.GetLongLength( offsetNum );
        nRet += Serializer.GetLongLength( count );

        return nRet;
    }
    
    /**
     * Uses each string's maximum size, so the result bounds the encoding rather than measuring it.
     */
    public int GetMaxLength() throws XDRException
    {
        int  nRet = 0;
        
        if( false == bSubMessageFlag )
        {
            nRet += Serializer.GetIntLength( nMsgID );
        }
        
        nRet += Serializer.GetMessageLength( header );
        nRet += Serializer.GetStringMaxLength( serviceDomain, "" );
        nRet += Serializer.GetStringMaxLength( oauthProvider, "" );
        nRet += Serializer.GetStringMaxLength( gameNo, "" );
        nRet += Serializer.GetStringMaxLength( memberNo, "" );
        nRet += Serializer.GetLongLength( offsetNum );
        nRet += Serializer.GetLongLength( count );

        return nRet;
    }
    
    public String GetName()
    {
        return "ReqAmigoMatesList";
    }

    public boolean GetSubMessageFlag()
    {
        return bSubMessageFlag;
    }

    public int Load( byte[] pBytes, int nOffset ) throws IOException, XDRException
    {
        // Rejects only a start outside the array, such as 12 or -1 for a 12-byte array. A short
        // remainder is not checked here and surfaces later, during the reads.
        if( nOffset >= pBytes.length || 0 > nOffset )
        {
            throw new XDRException( "ReqAmigoMatesList.Load() - Invalid value of offset" );
        }
        ByteBuffer  buffer = ByteBuffer.wrap( pBytes );
        buffer.position( nOffset );
        
        if( false == bSubMessageFlag )
        {
            // Check message identifier
            if( nMsgID != buffer.getInt() )
            {
                throw new XDRException( "ReqAmigoMatesList.Load() - Invalid message identifier" );
            }
        }
        
        Serializer.LoadMessage( buffer, header );
        serviceDomain = Serializer.LoadString( buffer, "" );
        oauthProvider = Serializer.LoadString( buffer, "" );
        gameNo = Serializer.LoadString( buffer, "" );
        memberNo = Serializer.LoadString( buffer, "" );
        // Read after memberNo to match the save order. Moving one of these lines in only one
        // method would hand a string's bytes to the long reader.
        offsetNum = Serializer.LoadLong( buffer );
        count = Serializer.LoadLong( buffer );

        // Bytes consumed from nOffset onward. For example, starting at 8 and ending at 64 returns
        // 56.
        return buffer.position() - nOffset;
    }

    public void Load( InputStream stream ) throws IOException, XDRException
    {
        // Only adds readInt to the caller's stream, which is left open.
        DataInputStream  inputstream = new DataInputStream( stream );
        
        if( false == bSubMessageFlag )
        {
            // Check message identifier
            if( nMsgID != inputstream.readInt() )
            {
                throw new XDRException( "ReqAmigoMatesList.Load() - Invalid message identifier" );
            }
        }

        Serializer.LoadMessage( inputstream, header );
        serviceDomain = Serializer.LoadString( inputstream, "" );
        oauthProvider = Serializer.LoadString( inputstream, "" );
        gameNo = Serializer.LoadString( inputstream, "" );
        memberNo = Serializer.LoadString( inputstream, "" );
        offsetNum = Serializer.LoadLong( inputstream );
        count = Serializer.LoadLong( inputstream );
    }

    public void Save( OutputStream stream ) throws IOException, XDRException
    {
        DataOutputStream  outputstream = new DataOutputStream( stream );

        if( false == bSubMessageFlag )
        {
            // Write message identifier
            outputstream.writeInt( nMsgID );
        }
        Serializer.SaveMessage( outputstream, header );
        Serializer.SaveString( outputstream, serviceDomain, "" );
        Serializer.SaveString( outputstream, oauthProvider, "" );
        Serializer.SaveString( outputstream, gameNo, "" );
        Serializer.SaveString( outputstream, memberNo, "" );
        Serializer.SaveLong( outputstream, offsetNum );
        Serializer.SaveLong( outputstream, count );
    }

    public byte[] Save() throws IOException, XDRException
    {
        // Allocates the upper bound first. The trim below then drops any space the strings did not
        // use.
        int   nLen = GetMaxLength();
        byte  pBytes[] = new byte[ nLen ];

        ByteBuffer  buffer = ByteBuffer.wrap( pBytes );
        if( false == bSubMessageFlag )
        {
            // Write message identifier
            buffer.putInt( nMsgID );
        }
        Serializer.SaveMessage( buffer, header );
        Serializer.SaveString( buffer, serviceDomain, "" );
        Serializer.SaveString( buffer, oauthProvider, "" );
        Serializer.SaveString( buffer, gameNo, "" );
        Serializer.SaveString( buffer, memberNo, "" );
        Serializer.SaveLong( buffer, offsetNum );
        Serializer.SaveLong( buffer, count );

        // If the bound was 150 and 101 bytes were written, a 101-byte copy is returned. An exact
        // fit returns the array unchanged.
        if( buffer.position() != pBytes.length )
        {
            byte  pTempBytes[] = new byte[ buffer.position() ];
            System.arraycopy( pBytes, 0, pTempBytes, 0, buffer.position() );
            pBytes = pTempBytes;
        }
        
        return pBytes;
    }

    public void SetSubMessageFlag( boolean bFlag )
    {
        bSubMessageFlag = bFlag;
    }

}
