/*
 * Encodes and decodes a request holding a header, an int game number, a counted list of long
 * member numbers and a boolean, to or from a byte array or a stream. Save() sizes its buffer
 * through GetMaxLength, which also checks that every list entry is a Long. It then writes the
 * optional ID, the header, the game number, the list size, each member number and realTime in that
 * order. Both Load overloads read the same order, clearing and refilling memberNoList. The
 * sub-message flag governs the leading ID in all of these, so encoder and decoder must use the
 * same setting.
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
import java.util.Vector;

public class ReqGetExtendedProfileList implements IMessage {
    public static final int nMsgID = 79316634;

    public ReqGetExtendedProfileList() {
    }

    public ReqHeader header = new ReqHeader();
    public int gameNo;
    /**
     * Raw Vector whose elements must be Long; an Integer or any other type makes sizing and saving
     * throw XDRException.
     */
    public Vector memberNoList = new Vector();
    /**
     * Encoded after the list, so its position in the bytes moves with the number of member
     * numbers.
     */
    public boolean realTime;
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
        return "ReqGetExtendedProfileList";
    }

    /**
     * Sum of the ID (standalone only), the header, the game number, a 4-byte list count, one long
     * per member and the boolean; GetLength uses the same terms.
     */
    public int GetMaxLength() throws XDRException {
        int nCount = 0;

        if( (bSubMessageFlag == false) ) {
            nCount += Serializer.GetIntLength( nMsgID );
        }
        nCount += Serializer.GetMessageLength( header );
        nCount += Serializer.GetIntLength( gameNo );
        nCount += 4; // "int" : length of container vector.
        // Each element is checked; a single non-Long entry fails the whole size, and with it
        // Save().
        for( Object value : memberNoList ) {
            if(value instanceof Long) {
                nCount += Serializer.GetLongLength( (Long)value );
            }
            else {
                throw new  XDRException("ReqGetExtendedProfileList.GetLength() - Invalid element type. Element type must be Long.");
            }
        } // for
        nCount += Serializer.GetBooleanLength( realTime );

        return nCount;
    }

    public int GetLength() throws XDRException {
        int nCount = 0;

        if( (bSubMessageFlag == false) ) {
            nCount += Serializer.GetIntLength( nMsgID );
        }
        nCount += Serializer.GetMessageLength( header );
        nCount += Serializer.GetIntLength( gameNo );
        nCount += 4; // "int" : length of container vector.
        for( Object value : memberNoList ) {
            if(value instanceof Long) {
                nCount += Serializer.GetLongLength( (Long)value );
            }
            else {
                throw new  XDRException("ReqGetExtendedProfileList.GetLength() - Invalid element type. Element type must be Long.");
            }
        } // for
        nCount += Serializer.GetBooleanLength( realTime );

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
        Serializer.SaveInt( buffer, gameNo );
        // The size goes before the entries, and Load uses it as its loop bound.
        Serializer.SaveInt( buffer, memberNoList.size() );
        for( Object value : memberNoList ) {
            if(value instanceof Long) {
                Serializer.SaveLong( buffer, (Long)value );
            }
            else {
                throw new  XDRException("ReqGetExtendedProfileList.GetLength() - Invalid element type. Element type must be Long.");
            }
        } // for
        // realTime comes last, after every list entry.
        Serializer.SaveBoolean( buffer, realTime );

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
        Serializer.SaveInt( outStream, memberNoList.size() );
        // The type check happens while streaming, so a non-Long entry throws after the ID, header,
        // game number, count and earlier entries have been written.
        for( Object value : memberNoList ) {
            if(value instanceof Long) {
                Serializer.SaveLong( outStream, (Long)value );
            }
            else {
                throw new  XDRException("ReqGetExtendedProfileList.GetLength() - Invalid element type. Element type must be Long.");
            }
        } // for
        Serializer.SaveBoolean( outStream, realTime );
    }

    public int Load( byte[] baBuffer, int nOffset ) throws IOException, XDRException {
        // Offset must satisfy 0 <= nOffset < baBuffer.length.
        if( (nOffset >= baBuffer.length) || (nOffset<0) ) {
            throw new  XDRException("ReqGetExtendedProfileList.Load() - Invalid value of offset");
        }

        int nCount = 0;

        ByteBuffer buffer = ByteBuffer.wrap( baBuffer );
        buffer.position( nOffset );

        if( (bSubMessageFlag == false ) && ( nMsgID != buffer.getInt() ) ) {
            throw new  XDRException( "ReqGetExtendedProfileList.Load() - Invalid message identifier" );
        }

        Serializer.LoadMessage( buffer, header );
        gameNo = Serializer.LoadInt( buffer );
        // Cleared before the count is read so repeated Loads on one object do not accumulate
        // entries.
        memberNoList.clear();
        nCount = Serializer.LoadInt( buffer );
        // For example, a count of 3 reads three longs and then realTime; a count of 0 or below
        // reads none and goes straight to realTime.
        for( int n=0; n<nCount; n++ ) {
            Long value = new Long( Serializer.LoadLong( buffer ) );
            memberNoList.addElement( value );
        } // for
        realTime = Serializer.LoadBoolean( buffer );

        // Length consumed from nOffset, covering the ID (if read), header, game number, count,
        // entries and boolean.
        return buffer.position() - nOffset;
    }

    public void Load( InputStream in ) throws IOException, XDRException {
        DataInputStream inStream = new DataInputStream( in );
        int nCount = 0;

        if( (bSubMessageFlag == false ) && ( nMsgID != inStream.readInt() ) ) {
            throw new  XDRException( "ReqGetExtendedProfileList.Load() - Invalid message identifier" );
        }
        Serializer.LoadMessage( inStream, header );
        gameNo = Serializer.LoadInt( inStream );
        // Stream decoding mirrors the array form: clear, read the count, then read that many longs
        // before the boolean.
        memberNoList.clear();
        nCount = Serializer.LoadInt( inStream );
        for( int n=0; n<nCount; n++ ) {
            Long value = new Long( Serializer.LoadLong( inStream ) );
            memberNoList.addElement( value );
        } // for
        realTime = Serializer.LoadBoolean( inStream );
    }
}
