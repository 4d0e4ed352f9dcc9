/*
 * Encodes and decodes a request made of a nested ReqHeader followed by four strings, either into a
 * byte array or onto a stream, and reads it back the same two ways. GetMaxLength gives the upper
 * bound that Save() allocates before trimming, while GetLength adds up the actual encoded sizes.
 * Every sizing, load and save method walks the fields in the same order and consults
 * bSubMessageFlag to decide whether a leading int identifier is present. Both ends must therefore
 * agree on the flag before any call.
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

public class ReqAmigoMatesCount implements IMessage
{
    /**
     * Written as the first int of a standalone message and compared on load, where a mismatch
     * makes Load throw XDRException.
     */
    public static final int nMsgID = 48279882;
    
    public ReqHeader  header;
    public String     serviceDomain;
    public String     oauthProvider;
    public String     gameNo;
    public String     memberNo;
    
    /**
     * When true, the message sits inside another one and carries no identifier, so sizing, loading
     * and saving all skip the int together. Changing it between Save and Load of the same bytes
     * shifts every field by one int.
     */
    private boolean bSubMessageFlag = false;
    
    public ReqAmigoMatesCount()
    {
        // Load and Save hand this instance to the Serializer instead of assigning a new one, so it
        // has to exist before either is called.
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

        return nRet;
    }
    
    /**
     * Same walk as GetLength, but each string adds its maximum size, so the total can only be used
     * as a buffer bound.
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

        return nRet;
    }
    
    public String GetName()
    {
        return "ReqAmigoMatesCount";
    }

    public boolean GetSubMessageFlag()
    {
        return bSubMessageFlag;
    }

    public int Load( byte[] pBytes, int nOffset ) throws IOException, XDRException
    {
        // Only the start is checked. With a 10-byte array, an offset of 10 or -1 throws, while 0
        // through 9 proceed without checking that enough bytes remain for the fields.
        if( nOffset >= pBytes.length || 0 > nOffset )
        {
            throw new XDRException( "ReqAmigoMatesCount.Load() - Invalid value of offset" );
        }
        ByteBuffer  buffer = ByteBuffer.wrap( pBytes );
        buffer.position( nOffset );
        
        if( false == bSubMessageFlag )
        {
            // Check message identifier
            if( nMsgID != buffer.getInt() )
            {
                throw new XDRException( "ReqAmigoMatesCount.Load() - Invalid message identifier" );
            }
        }
        
        Serializer.LoadMessage( buffer, header );
        serviceDomain = Serializer.LoadString( buffer, "" );
        oauthProvider = Serializer.LoadString( buffer, "" );
        gameNo = Serializer.LoadString( buffer, "" );
        memberNo = Serializer.LoadString( buffer, "" );

        // Returns the bytes consumed, not the end position. Starting at offset 3 and stopping at
        // 40 gives 37, which a caller can add to step past this message.
        return buffer.position() - nOffset;
    }

    public void Load( InputStream stream ) throws IOException, XDRException
    {
        // Wraps the caller's stream only to read the int, and nothing here closes it.
        DataInputStream  inputstream = new DataInputStream( stream );
        
        if( false == bSubMessageFlag )
        {
            // Check message identifier
            if( nMsgID != inputstream.readInt() )
            {
                throw new XDRException( "ReqAmigoMatesCount.Load() - Invalid message identifier" );
            }
        }

        Serializer.LoadMessage( inputstream, header );
        serviceDomain = Serializer.LoadString( inputstream, "" );
        oauthProvider = Serializer.LoadString( inputstream, "" );
        gameNo = Serializer.LoadString( inputstream, "" );
        memberNo = Serializer.LoadString( inputstream, "" );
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
    }

    public byte[] Save() throws IOException, XDRException
    {
        // Sizes the array from the upper bound rather than from GetLength, and the surplus is
        // trimmed below.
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

        // Trims to what was written. If the bound was 120 and the fields took 87 bytes, the first
        // 87 are copied into a new array. When the two match, the original array is returned as
        // is.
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
