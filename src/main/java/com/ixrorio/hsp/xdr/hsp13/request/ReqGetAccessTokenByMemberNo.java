/*
 * Encodes and decodes a fixed-layout request carrying a header, a long member number and an int
 * game number, to or from a byte array or a stream. Save() allocates GetMaxLength bytes and writes
 * the optional message ID, then the header and the two numbers; the Load overloads read them back
 * in that exact order. The sub-message flag, set before saving or loading, decides whether the
 * leading ID is written and checked, and both sides must agree on it.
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

public class ReqGetAccessTokenByMemberNo implements IMessage {
    public static final int nMsgID = 183264538;

    public ReqGetAccessTokenByMemberNo() {
    }

    public ReqHeader header = new ReqHeader();
    public long memberNo;
    public int gameNo;
    /**
     * False by default; when true, the ID is left out of every size, write and read below.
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
        return "ReqGetAccessTokenByMemberNo";
    }

    /**
     * Adds the ID (standalone only), the header, the member number and the game number; GetLength
     * sums exactly the same terms.
     */
    public int GetMaxLength() throws XDRException {
        int nCount = 0;

        if( (bSubMessageFlag == false) ) {
            nCount += Serializer.GetIntLength( nMsgID );
        }
        nCount += Serializer.GetMessageLength( header );
        nCount += Serializer.GetLongLength( memberNo );
        nCount += Serializer.GetIntLength( gameNo );

        return nCount;
    }

    public int GetLength() throws XDRException {
        int nCount = 0;

        if( (bSubMessageFlag == false) ) {
            nCount += Serializer.GetIntLength( nMsgID );
        }
        nCount += Serializer.GetMessageLength( header );
        nCount += Serializer.GetLongLength( memberNo );
        nCount += Serializer.GetIntLength( gameNo );

        return nCount;
    }

    public byte[] Save() throws IOException, XDRException {
        byte[] baBuffer = null;
        // Buffer sized from GetMaxLength; the trim further down copies only if fewer bytes were
        // written than allocated.
        int nBufferLength = GetMaxLength();

        baBuffer = new byte[ nBufferLength ];
        ByteBuffer buffer = ByteBuffer.wrap( baBuffer );
        
        if( (bSubMessageFlag == false) ) {
            buffer.putInt( nMsgID );
        }
        Serializer.SaveMessage( buffer, header );
        // Member number, then game number: Load reads them in this order, so changing the order on
        // only one side corrupts both values.
        Serializer.SaveLong( buffer, memberNo );
        Serializer.SaveInt( buffer, gameNo );

        // remove unused-bytes
        if( buffer.position() != baBuffer.length ) {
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
        Serializer.SaveLong( outStream, memberNo );
        Serializer.SaveInt( outStream, gameNo );
    }

    public int Load( byte[] baBuffer, int nOffset ) throws IOException, XDRException {
        // Rejects any offset outside the array, such as -1 or a value equal to the array length.
        if( (nOffset >= baBuffer.length) || (nOffset<0) ) {
            throw new  XDRException("ReqGetAccessTokenByMemberNo.Load() - Invalid value of offset");
        }

        ByteBuffer buffer = ByteBuffer.wrap( baBuffer );
        buffer.position( nOffset );

        // A mismatched ID throws before any field is assigned, so the header and numbers keep
        // their previous values.
        if( (bSubMessageFlag == false ) && ( nMsgID != buffer.getInt() ) ) {
            throw new  XDRException( "ReqGetAccessTokenByMemberNo.Load() - Invalid message identifier" );
        }

        Serializer.LoadMessage( buffer, header );
        memberNo = Serializer.LoadLong( buffer );
        gameNo = Serializer.LoadInt( buffer );

        // Returns the number of bytes this message took, counted from nOffset.
        return buffer.position() - nOffset;
    }

    public void Load( InputStream in ) throws IOException, XDRException {
        DataInputStream inStream = new DataInputStream( in );

        // With the flag false, the stream's first four bytes must equal nMsgID;
        // DataInputStream.readInt throws EOFException if fewer remain.
        if( (bSubMessageFlag == false ) && ( nMsgID != inStream.readInt() ) ) {
            throw new  XDRException( "ReqGetAccessTokenByMemberNo.Load() - Invalid message identifier" );
        }
        Serializer.LoadMessage( inStream, header );
        memberNo = Serializer.LoadLong( inStream );
        gameNo = Serializer.LoadInt( inStream );
    }
}
