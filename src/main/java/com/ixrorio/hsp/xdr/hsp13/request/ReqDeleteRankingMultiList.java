/*
 * Encodes and decodes a request made of a header followed by a counted list of nested messages, to
 * or from a byte array or a stream. Save() sizes its buffer with GetMaxLength, then writes the
 * optional 4-byte message ID, the header, the list size and each element in that order. Both Load
 * overloads read back the same sequence and rebuild the list as DeleteRankingInfo objects. The
 * private sub-message flag is read by every sizing, saving and loading method and decides whether
 * the ID is counted, written and checked, so writer and reader must set it the same way.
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

public class ReqDeleteRankingMultiList implements IMessage {
    /**
     * Identifier written first and compared on load while the sub-message flag is false; GetID
     * returns the same value.
     */
    public static final int nMsgID = 241096010;

    public ReqDeleteRankingMultiList() {
    }

    public ReqHeader header = new ReqHeader();
    /**
     * Raw Vector whose elements must implement IMessage when sizing or saving, or XDRException is
     * thrown; after a Load it holds only DeleteRankingInfo objects.
     */
    public Vector deleteRankingInfoList = new Vector();
    /**
     * When true, the leading ID is skipped in sizing, saving and loading; false by default, so a
     * new instance carries its own ID.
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
        return "ReqDeleteRankingMultiList";
    }

    /**
     * Upper bound that Save() uses as its buffer size: the ID (unless the flag is set), the
     * header, four bytes for the element count, and each element's own length.
     */
    public int GetMaxLength() throws XDRException {
        int nCount = 0;

        if( (bSubMessageFlag == false) ) {
            nCount += Serializer.GetIntLength( nMsgID );
        }
        nCount += Serializer.GetMessageLength( header );
        nCount += 4; // "int" : length of container vector.
        // Walks the list in the same order Save writes it; one element that is not an IMessage
        // aborts the whole sum.
        for( Object objMessage : deleteRankingInfoList ) {
            if(objMessage instanceof IMessage) {
                nCount += Serializer.GetMessageLength( (IMessage)objMessage );
            }
            else {
                throw new  XDRException("ReqDeleteRankingMultiList.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
            }
        } // for
        return nCount;
    }

    /**
     * Same terms as GetMaxLength; for an empty list the result is just the ID, the header and the
     * 4-byte count.
     */
    public int GetLength() throws XDRException {
        int nCount = 0;

        if( (bSubMessageFlag == false) ) {
            nCount += Serializer.GetIntLength( nMsgID );
        }
        nCount += Serializer.GetMessageLength( header );
        nCount += 4; // "int" : length of container vector.
        for( Object objMessage : deleteRankingInfoList ) {
            if(objMessage instanceof IMessage) {
                nCount += Serializer.GetMessageLength( (IMessage)objMessage );
            }
            else {
                throw new  XDRException("ReqDeleteRankingMultiList.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
            }
        } // for

        return nCount;
    }

    public byte[] Save() throws IOException, XDRException {
        byte[] baBuffer = null;
        // Sizing first also checks every element's type, so a bad element fails before any buffer
        // is allocated.
        int nBufferLength = GetMaxLength();

        baBuffer = new byte[ nBufferLength ];
        ByteBuffer buffer = ByteBuffer.wrap( baBuffer );
        
        if( (bSubMessageFlag == false) ) {
            buffer.putInt( nMsgID );
        }
        Serializer.SaveMessage( buffer, header );
        // The count goes before the elements so Load knows how many to read back; it equals the
        // number the loop below writes.
        Serializer.SaveInt( buffer, deleteRankingInfoList.size() );
        for( Object objMessage : deleteRankingInfoList ) {
            if(objMessage instanceof IMessage) {
                Serializer.SaveMessage( buffer, (IMessage)objMessage );
            }
            else {
                throw new  XDRException("ReqDeleteRankingMultiList.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
            }
        } // for

        // remove unused-bytes
        if( buffer.position() != baBuffer.length ) {
            byte[] baResult = new byte[buffer.position()];
            System.arraycopy(baBuffer, 0, baResult, 0, buffer.position() );
            baBuffer = baResult;
        }

        return baBuffer;
    }

    public void Save( OutputStream out ) throws IOException, XDRException {
        // Writes the same field order as the array form but does no sizing pass, so a bad list
        // element is found only after the ID, header and count have already gone to the stream.
        DataOutputStream outStream = new DataOutputStream( out );

        if( (bSubMessageFlag == false) ) {
            outStream.writeInt( nMsgID );
        }
        Serializer.SaveMessage( outStream, header );
        Serializer.SaveInt( outStream, deleteRankingInfoList.size() );
        for( Object objMessage : deleteRankingInfoList ) {
            if(objMessage instanceof IMessage) {
                Serializer.SaveMessage( outStream, (IMessage)objMessage );
            }
            else {
                throw new  XDRException("ReqDeleteRankingMultiList.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
            }
        } // for
    }

    public int Load( byte[] baBuffer, int nOffset ) throws IOException, XDRException {
        // Offset must point inside the array: with a 10-byte array, offsets 0 to 9 pass while 10
        // or -1 throw; an empty array throws for any offset.
        if( (nOffset >= baBuffer.length) || (nOffset<0) ) {
            throw new  XDRException("ReqDeleteRankingMultiList.Load() - Invalid value of offset");
        }

        int nCount = 0;

        ByteBuffer buffer = ByteBuffer.wrap( baBuffer );
        buffer.position( nOffset );

        // Because of the short-circuit, getInt consumes the four ID bytes only in standalone mode;
        // with the flag set, reading starts directly at the header.
        if( (bSubMessageFlag == false ) && ( nMsgID != buffer.getInt() ) ) {
            throw new  XDRException( "ReqDeleteRankingMultiList.Load() - Invalid message identifier" );
        }

        Serializer.LoadMessage( buffer, header );
        // Existing entries are dropped before decoding so the list holds only what this buffer
        // contains.
        deleteRankingInfoList.clear();
        nCount = Serializer.LoadInt( buffer );
        // A count of zero or below leaves the list empty; a count of 2 creates and loads two
        // DeleteRankingInfo objects in order.
        for( int n=0; n<nCount; n++ ) {
            DeleteRankingInfo msg = new DeleteRankingInfo();
            Serializer.LoadMessage( buffer, msg );
            deleteRankingInfoList.addElement( msg );
        } // for

        // Bytes consumed from nOffset: for example, starting at 8 and ending at position 40
        // returns 32, which a caller can add to reach the next message.
        return buffer.position() - nOffset;
    }

    public void Load( InputStream in ) throws IOException, XDRException {
        DataInputStream inStream = new DataInputStream( in );
        int nCount = 0;

        if( (bSubMessageFlag == false ) && ( nMsgID != inStream.readInt() ) ) {
            throw new  XDRException( "ReqDeleteRankingMultiList.Load() - Invalid message identifier" );
        }
        Serializer.LoadMessage( inStream, header );
        // Stream form reads the same sequence but returns no length; the stream is left just past
        // the last element.
        deleteRankingInfoList.clear();
        nCount = Serializer.LoadInt( inStream );
        for( int n=0; n<nCount; n++ ) {
            DeleteRankingInfo msg = new DeleteRankingInfo();
            Serializer.LoadMessage( inStream, msg );
            deleteRankingInfoList.addElement( msg );
        } // for
    }
}
