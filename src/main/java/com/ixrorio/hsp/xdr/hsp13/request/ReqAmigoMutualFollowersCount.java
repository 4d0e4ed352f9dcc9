/*
 * Encodes and decodes a request holding a nested ReqHeader and four strings, through a byte array
 * or a stream in either direction. Save() fills an array sized by GetMaxLength and then cuts it to
 * the bytes actually written. GetLength reports the actual encoded size. All methods share one
 * field order, which is the wire layout, and each of them tests bSubMessageFlag to decide whether
 * a leading int identifier is written, read or counted.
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

public class ReqAmigoMutualFollowersCount implements IMessage
{
    /**
     * Fixed identifier put first on a standalone message. On load, any other leading int raises
     * XDRException.
     */
    public static final int nMsgID = 14543674;
    
    public ReqHeader  header;
    public String     serviceDomain;
    public String     oauthProvider;
    public String     gameNo;
    public String     memberNo;
    
    /**
     * True means the message is nested and has no identifier of its own. Sizing, loading and
     * saving all drop the int, so both ends must set it the same way.
     */
    private boolean bSubMessageFlag = false;
    
    public ReqAmigoMutualFollowersCount()
    {
        // Filled and written in place by the Serializer during Load and Save, so the constructor
        // has to create it.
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
     * Adds maximum string sizes instead of current ones, giving the bound Save() allocates.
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
        return "ReqAmigoMutualFollowersCount";
    }

    public boolean GetSubMessageFlag()
    {
        return bSubMessageFlag;
    }

    public int Load( byte[] pBytes, int nOffset ) throws IOException, XDRException
    {
        // Guards only the start offset. For a 6-byte array, 6 or -1 throws, while 5 passes even
        // though the fields cannot fit.
        if( nOffset >= pBytes.length || 0 > nOffset )
        {
            throw new XDRException( "ReqAmigoMutualFollowersCount.Load() - Invalid value of offset" );
        }
        ByteBuffer  buffer = ByteBuffer.wrap( pBytes );
        buffer.position( nOffset );
        
        if( false == bSubMessageFlag )
        {
            // Check message identifier
            if( nMsgID != buffer.getInt() )
            {
                throw new XDRException( "ReqAmigoMutualFollowersCount.Load() - Invalid message identifier" );
            }
        }
        
        Serializer.LoadMessage( buffer, header );
        serviceDomain = Serializer.LoadString( buffer, "" );
        oauthProvider = Serializer.LoadString( buffer, "" );
        gameNo = Serializer.LoadString( buffer, "" );
        memberNo = Serializer.LoadString( buffer, "" );

        // Reports how far the buffer moved. Starting at 0 and ending at 52 returns 52, which is
        // the length of this message in the array.
        return buffer.position() - nOffset;
    }

    public void Load( InputStream stream ) throws IOException, XDRException
    {
        // Wraps the caller's stream for readInt and leaves it open.
        DataInputStream  inputstream = new DataInputStream( stream );
        
        if( false == bSubMessageFlag )
        {
            // Check message identifier
            if( nMsgID != inputstream.readInt() )
            {
                throw new XDRException( "ReqAmigoMutualFollowersCount.Load() - Invalid message identifier" );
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
        // Takes the upper bound so one array holds every field. The excess is trimmed below.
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

        // A bound of 90 with 64 bytes written yields a new 64-byte array. An exact fit returns the
        // original.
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
