/*
 * Encodes and decodes a small request made of a header and an int game number, to or from a byte
 * array or a stream. Save() allocates GetMaxLength bytes, writes the optional message ID, the
 * header and the game number, and trims the array if fewer bytes were used; the Load overloads
 * read the same sequence back. The sub-message flag decides whether the ID is counted, written and
 * checked, and it must match between the two sides.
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

public class ReqGetGameMaintenanceState implements IMessage {
    public static final int nMsgID = 226556426;

    public ReqGetGameMaintenanceState() {
    }

    public ReqHeader header = new ReqHeader();
    public int gameNo;
    /**
     * False by default; setting it drops the 4-byte ID from sizing, saving and loading alike.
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
        return "ReqGetGameMaintenanceState";
    }

    /**
     * Sums the same terms as GetLength; Save() uses this result directly as its buffer size.
     */
    public int GetMaxLength() throws XDRException {
        int nCount = 0;

        if( (bSubMessageFlag == false) ) {
            nCount += Serializer.GetIntLength( nMsgID );
        }
        nCount += Serializer.GetMessageLength( header );
        nCount += Serializer.GetIntLength( gameNo );

        return nCount;
    }

    public int GetLength() throws XDRException {
        int nCount = 0;

        if( (bSubMessageFlag == false) ) {
            nCount += Serializer.GetIntLength( nMsgID );
        }
        nCount += Serializer.GetMessageLength( header );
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
        // The game number follows the header; Load reads it at the same point.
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
        Serializer.SaveInt( outStream, gameNo );
    }

    public int Load( byte[] baBuffer, int nOffset ) throws IOException, XDRException {
        // Offsets below zero or at or past the array end throw before any reading starts.
        if( (nOffset >= baBuffer.length) || (nOffset<0) ) {
            throw new  XDRException("ReqGetGameMaintenanceState.Load() - Invalid value of offset");
        }

        ByteBuffer buffer = ByteBuffer.wrap( baBuffer );
        buffer.position( nOffset );

        // In standalone mode the first int must be nMsgID, otherwise decoding stops before the
        // header is touched.
        if( (bSubMessageFlag == false ) && ( nMsgID != buffer.getInt() ) ) {
            throw new  XDRException( "ReqGetGameMaintenanceState.Load() - Invalid message identifier" );
        }

        Serializer.LoadMessage( buffer, header );
        gameNo = Serializer.LoadInt( buffer );

        // Bytes consumed starting at nOffset, so a caller can find where the next data begins.
        return buffer.position() - nOffset;
    }

    public void Load( InputStream in ) throws IOException, XDRException {
        DataInputStream inStream = new DataInputStream( in );

        // The stream form applies the same ID check; with the flag set, the header is read from
        // the first byte.
        if( (bSubMessageFlag == false ) && ( nMsgID != inStream.readInt() ) ) {
            throw new  XDRException( "ReqGetGameMaintenanceState.Load() - Invalid message identifier" );
        }
        Serializer.LoadMessage( inStream, header );
        gameNo = Serializer.LoadInt( inStream );
    }
}
