/*
 * Encodes and decodes a request made of a nested ReqHeader, four strings and two trailing longs,
 * offsetNum and count, into or out of a byte array or a stream. Save() allocates from GetMaxLength
 * and trims the array to what it wrote. GetLength totals the actual sizes. Sizing, loading and
 * saving all visit the fields in one order, which fixes the wire layout. In each of them
 * bSubMessageFlag decides whether a leading int identifier is present, so writer and reader must
 * agree on it.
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

public class ReqAmigoMutualFollowersList implements IMessage
{
    /**
     * Identifier written first on a standalone message. Load compares the first int against it and
     * throws XDRException on a mismatch.
     */
    public static final int nMsgID = 156074970;
    
    public ReqHeader  header;
    public String     serviceDomain;
    public String     oauthProvider;
    public String     gameNo;
    public String     memberNo;
    public long       offsetNum;
    public long       count;
    
    /**
     * When set, the message is treated as nested, so the identifier is left out of every length,
     * read and write. Flipping it between saving and loading the same bytes misplaces every field
     * by one int.
     */
    private boolean bSubMessageFlag = false;
    
    public ReqAmigoMutualFollowersList()
    {
        // The Serializer loads and saves this object in place, so it must exist before Load or
        // Save runs.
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
        // The longs are counted after the strings, in the order they are written. The same two
        // terms appear in GetMaxLength.
        nRet += Serializer.GetLongLength( offsetNum );
        nRet += Serializer.GetLongLength( count );

        return nRet;
    }
    
    /**
     * Swaps each string's current size for its maximum, so the sum bounds the encoding.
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
        return "ReqAmigoMutualFollowersList";
    }

    public boolean GetSubMessageFlag()
    {
        return bSubMessageFlag;
    }

    public int Load( byte[] pBytes, int nOffset ) throws IOException, XDRException
    {
        // Checks only where reading starts. For a 20-byte array, 20 or -1 throws, while the bytes
        // remaining after a valid start are not checked here.
        if( nOffset >= pBytes.length || 0 > nOffset )
        {
            throw new XDRException( "ReqAmigoMutualFollowersList.Load() - Invalid value of offset" );
        }
        ByteBuffer  buffer = ByteBuffer.wrap( pBytes );
        buffer.position( nOffset );
        
        if( false == bSubMessageFlag )
        {
            // Check message identifier
            if( nMsgID != buffer.getInt() )
            {
                throw new XDRException( "ReqAmigoMutualFollowersList.Load() - Invalid message identifier" );
            }
        }
        
        Serializer.LoadMessage( buffer, header );
        serviceDomain = Serializer.LoadString( buffer, "" );
        oauthProvider = Serializer.LoadString( buffer, "" );
        gameNo = Serializer.LoadString( buffer, "" );
        memberNo = Serializer.LoadString( buffer, "" );
        // Must stay after memberNo and before count, in the same order Save uses. Otherwise the
        // longs decode from the wrong bytes.
        offsetNum = Serializer.LoadLong( buffer );
        count = Serializer.LoadLong( buffer );

        // Number of bytes this message took. Starting at 16 and ending at 80 gives 64.
        return buffer.position() - nOffset;
    }

    public void Load( InputStream stream ) throws IOException, XDRException
    {
        // Adds readInt to the caller's stream without closing it.
        DataInputStream  inputstream = new DataInputStream( stream );
        
        if( false == bSubMessageFlag )
        {
            // Check message identifier
            if( nMsgID != inputstream.readInt() )
            {
                throw new XDRException( "ReqAmigoMutualFollowersList.Load() - Invalid message identifier" );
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
        // Starts from the upper bound so every field fits, and the unused tail is cut below.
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

        // If 140 bytes were allocated and 96 written, the first 96 are copied out. When nothing is
        // unused, the same array is returned.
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
