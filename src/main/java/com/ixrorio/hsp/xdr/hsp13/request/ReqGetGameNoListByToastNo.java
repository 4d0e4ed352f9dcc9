/*
 * Encodes and decodes a request with a header, two strings, a long member number and an int game
 * number, to or from a byte array or a stream. Save() allocates GetMaxLength bytes, sizing the
 * strings by GetStringMaxLength rather than their actual length. It then writes the optional ID
 * and the fields in declaration order, and trims the array to what was written. Both Load
 * overloads read that order back. The sub-message flag controls the leading ID throughout and must
 * match on both ends.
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

public class ReqGetGameNoListByToastNo implements IMessage {
    public static final int nMsgID = 118772762;

    public ReqGetGameNoListByToastNo() {
    }

    public ReqHeader header = new ReqHeader();
    public String serviceDomain;
    public String oauthProvider;
    public long memberNo;
    public int gameNo;
    /**
     * When true, no ID is counted, written or expected; false by default.
     */
    private boolean bSubMessageFlag = false;

    public void SetSubMessageFlag(boolean bFlag) {
        bSubMessageFlag = bFlag;
    }

    public boolean GetSubMessageFlag() {
        return( bSubMessageFlag );
    }

    public int GetID() {
        return nMsgID;
    }

    public String GetName() {
        return "ReqGetGameNoListByToastNo";
    }

    /**
     * Unlike GetLength, this sizes the two strings with GetStringMaxLength, giving the bound that
     * Save() allocates; GetLength uses the actual string lengths.
     */
    public int GetMaxLength() throws XDRException {
        int nCount = 0;

        if( (bSubMessageFlag == false) ) {
            nCount += Serializer.GetIntLength( nMsgID );
        }
        nCount += Serializer.GetMessageLength( header );
        nCount += Serializer.GetStringMaxLength( serviceDomain, "" );
        nCount += Serializer.GetStringMaxLength( oauthProvider, "" );
        nCount += Serializer.GetLongLength( memberNo );
        nCount += Serializer.GetIntLength( gameNo );

        return nCount;
    }

    /**
     * Encoded size using GetStringLength for the strings; any gap between this and GetMaxLength is
     * what Save() trims away.
     */
    public int GetLength() throws XDRException {
        int nCount = 0;

        if( (bSubMessageFlag == false) ) {
            nCount += Serializer.GetIntLength( nMsgID );
        }
        nCount += Serializer.GetMessageLength( header );
        nCount += Serializer.GetStringLength( serviceDomain, "" );
        nCount += Serializer.GetStringLength( oauthProvider, "" );
        nCount += Serializer.GetLongLength( memberNo );
        nCount += Serializer.GetIntLength( gameNo );

        return nCount;
    }

    public byte[] Save() throws IOException, XDRException {
        byte[] baBuffer = null;
        int nBufferLength = GetMaxLength();

        baBuffer = new byte[ nBufferLength ];
        ByteBuffer buffer = ByteBuffer.wrap( baBuffer );
        
        if( (bSubMessageFlag == false) ) {
            buffer.putInt( nMsgID );
        }
        Serializer.SaveMessage( buffer, header );
        // serviceDomain goes before oauthProvider; because both vary in length, the byte positions
        // of the two numbers after them depend on the string contents.
        Serializer.SaveString( buffer, serviceDomain, "" );
        Serializer.SaveString( buffer, oauthProvider, "" );
        Serializer.SaveLong( buffer, memberNo );
        Serializer.SaveInt( buffer, gameNo );

        // remove unused-bytes
        if( buffer.position() != baBuffer.length ) {
            // Reached whenever the bound from GetMaxLength exceeds the bytes actually written; the
            // copy keeps only buffer.position() bytes.
            byte[] baResult = new byte[buffer.position()];
            System.arraycopy(baBuffer, 0, baResult, 0, buffer.position() );
            baBuffer = baResult;
        }

        return baBuffer;
    }

    public void Save( OutputStream out ) throws IOException, XDRException {
        DataOutputStream outStream = new DataOutputStream( out );

        if( (bSubMessageFlag == false) ) {
            outStream.writeInt( nMsgID );
        }
        Serializer.SaveMessage( outStream, header );
        // The stream form writes exactly what was written into the array in the same order, with
        // no sizing or trimming.
        Serializer.SaveString( outStream, serviceDomain, "" );
        Serializer.SaveString( outStream, oauthProvider, "" );
        Serializer.SaveLong( outStream, memberNo );
        Serializer.SaveInt( outStream, gameNo );
    }

    public int Load( byte[] baBuffer, int nOffset ) throws IOException, XDRException {
        // Any offset outside 0 to baBuffer.length - 1 throws before the buffer is wrapped.
        if( (nOffset >= baBuffer.length) || (nOffset<0) ) {
            throw new  XDRException("ReqGetGameNoListByToastNo.Load() - Invalid value of offset");
        }

        ByteBuffer buffer = ByteBuffer.wrap( baBuffer );
        buffer.position( nOffset );

        // The ID check runs only in standalone mode and throws before any field changes.
        if( (bSubMessageFlag == false ) && ( nMsgID != buffer.getInt() ) ) {
            throw new  XDRException( "ReqGetGameNoListByToastNo.Load() - Invalid message identifier" );
        }

        Serializer.LoadMessage( buffer, header );
        // The strings are read back in the order they were written, before the fixed-size numbers.
        serviceDomain = Serializer.LoadString( buffer, "" );
        oauthProvider = Serializer.LoadString( buffer, "" );
        memberNo = Serializer.LoadLong( buffer );
        gameNo = Serializer.LoadInt( buffer );

        // Returns the bytes consumed from nOffset, including both variable-length strings.
        return buffer.position() - nOffset;
    }

    public void Load( InputStream in ) throws IOException, XDRException {
        DataInputStream inStream = new DataInputStream( in );

        if( (bSubMessageFlag == false ) && ( nMsgID != inStream.readInt() ) ) {
            throw new  XDRException( "ReqGetGameNoListByToastNo.Load() - Invalid message identifier" );
        }
        // The stream form reads the same sequence and leaves the stream just past the game number.
        Serializer.LoadMessage( inStream, header );
        serviceDomain = Serializer.LoadString( inStream, "" );
        oauthProvider = Serializer.LoadString( inStream, "" );
        memberNo = Serializer.LoadLong( inStream );
        gameNo = Serializer.LoadInt( inStream );
    }
}
