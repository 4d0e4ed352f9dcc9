/*
 * Holds a response made of a header and a list of Integer game numbers and converts it to and from
 * a binary layout: an optional int message ID, the header, an int count, then each number.
 * GetLength and GetMaxLength size the layout, the two Save methods write it and the two Load
 * methods read it back in the same order. The sub-message flag, set before these calls, decides
 * whether the leading ID is included, and Load replaces the list contents rather than appending.
 */
package com.ixrorio.hsp.xdr.hsp13.response;

import XDR.IMessage;
import XDR.Translator.Serializer;
import XDR.XDRException;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.Vector;

public class AnsGetGameNoListByToastNo implements IMessage {
	
    /**
     * Checked against the first int on Load and written first by Save, unless the sub-message flag
     * is set.
     */
    public static final int nMsgID = 153165050;
    
    public AnsHeader        header             = new AnsHeader();
    /**
     * Every element must be an Integer; any other type or null makes sizing and saving throw
     * XDRException.
     */
    public Vector           gameNoList         = new Vector();    /* Integer */
    
    /**
     * When true the leading message ID is skipped by sizing, saving and loading.
     */
    private boolean         bSubMessageFlag    = false;

    public int GetID()
    {
        return nMsgID;
    }
    
    public int GetLength() throws XDRException
    {
        int nLength = bSubMessageFlag ? 0: Serializer.GetIntLength(nMsgID);
        nLength += Serializer.GetMessageLength(header);        
        // Counts the int list count written ahead of the elements; for example, with the flag
        // clear and three numbers, the total is the ID size, the header size, 4, and the size of
        // each of the three ints.
        nLength += 4;
        for(int i=0; i<gameNoList.size(); i++) {
            Object o = gameNoList.elementAt(i);
            if(o instanceof Integer) {
                nLength += Serializer.GetIntLength(((Integer)o).intValue());
                continue;
            } else {
                throw new XDRException("AnsGetGameNoListByToastNo.GetLength() - Invalid element type. Element type must be Integer.");   
            }
        }
 
        return nLength;
    }
    
    /**
     * Adds up the same parts as GetLength; Save() allocates this many bytes.
     */
    public int GetMaxLength() throws XDRException {
        int nMaxLength = bSubMessageFlag ? 0: Serializer.GetIntLength(nMsgID);
        nMaxLength += Serializer.GetMessageLength(header);
        nMaxLength += 4;
        for(int i=0; i<gameNoList.size(); i++) {
            Object o = gameNoList.elementAt(i);
            if(o instanceof Integer) {
                nMaxLength += Serializer.GetIntLength(((Integer)o).intValue());
                continue;
            } else {
                throw new XDRException("AnsGetGameNoListByToastNo.GetLength() - Invalid element type. Element type must be Integer.");   
            }
        }
        return nMaxLength;    
    }

    public String GetName() {
        return "AnsGetGameNoListByToastNo";
    }
    
    public boolean GetSubMessageFlag() { return bSubMessageFlag; }

    public int Load(byte[] buf, int nOffset) throws IOException, XDRException 
    {
        // Rejects offsets outside 0 to buf.length - 1, including any offset into an empty array.
        if (nOffset >= buf.length || nOffset < 0)
            throw new XDRException ("AnsGetGameNoListByToastNo.Load() - Invalid value of offset");
            
        ByteBuffer dbuf = ByteBuffer.wrap(buf);
        ((Buffer) dbuf).position(nOffset);

        if(bSubMessageFlag == false) {
            if(nMsgID != dbuf.getInt()) throw new XDRException ("AnsGetGameNoListByToastNo.Load() - Invalid message identifier");
        }
        Serializer.LoadMessage(dbuf, header);

        // Cleared first so the list ends up holding only the numbers read; if reading fails
        // partway, it keeps the numbers read before the failure.
        gameNoList.clear();
        // A count of zero or less reads no elements and leaves the list empty.
        int nGameNoList = Serializer.LoadInt(dbuf);
        for(int i=0; i<nGameNoList; i++) {
            Integer intItem = new Integer(Serializer.LoadInt(dbuf));
            gameNoList.addElement(intItem);
        }
        
        // Bytes consumed since nOffset.
        return (dbuf.position() - nOffset);
    }
    
    public void Load(InputStream in) throws IOException, XDRException
    {
        DataInputStream dis = new DataInputStream(in);
        
        if(bSubMessageFlag == false) {
            if(nMsgID != dis.readInt()) throw new XDRException ("AnsGetGameNoListByToastNo.Load() - Invalid message identifier");
        }
        Serializer.LoadMessage(dis, header);

        gameNoList.clear();
        int nGameNoList = Serializer.LoadInt(dis);
        for(int i=0; i<nGameNoList; i++) {
            Integer intItem = new Integer(Serializer.LoadInt(dis));
            gameNoList.addElement(intItem);
        }
        
        return;
    }
    
    public void Save(OutputStream out) throws IOException, XDRException
    {
        DataOutputStream dos = new DataOutputStream(out);
        
        if(bSubMessageFlag == false) {
            dos.writeInt(nMsgID);
        }        
        Serializer.SaveMessage(dos, header);
        
        // The count goes out before the elements are type-checked, so a bad element throws after
        // the count and any earlier numbers are already in out.
        Serializer.SaveInt(dos, gameNoList.size());
        for(int i=0; i<gameNoList.size(); i++) {
            Object o = gameNoList.elementAt(i);
            if(o instanceof Integer) {
                Serializer.SaveInt(dos, ((Integer)o).intValue());
                continue;
            } else {
                throw new XDRException("AnsGetGameNoListByToastNo.GetLength() - Invalid element type. Element type must be Integer.");   
            }
        }  
    }
    
    public byte[] Save() throws IOException, XDRException
    {
        byte[] buf = new byte[GetMaxLength()];
        ByteBuffer dbuf = ByteBuffer.wrap(buf);
        byte[] ret_buf;
        
        if(bSubMessageFlag == false) {
            dbuf.putInt(nMsgID);
        }        
        Serializer.SaveMessage(dbuf, header);
        
        Serializer.SaveInt(dbuf, gameNoList.size());
        for(int i=0; i<gameNoList.size(); i++) {
            Object o = gameNoList.elementAt(i);
            if(o instanceof Integer) {
                Serializer.SaveInt(dbuf, ((Integer)o).intValue());
                continue;
            } else {
                throw new XDRException("AnsGetGameNoListByToastNo.GetLength() - Invalid element type. Element type must be Integer.");   
            }
        } 
         
        // Trims when the bytes written fall short of the reserved length; otherwise the buffer
        // itself is returned.
        if (dbuf.position() != buf.length)
        {
            ret_buf = new byte[dbuf.position()];
            System.arraycopy(buf, 0, ret_buf, 0, dbuf.position());
        }
        else { 
            ret_buf = buf; 
        }
         
        return ret_buf;    
    }
    
    /**
     * Must be set before sizing, saving or loading so all of them agree on whether the ID leads
     * the layout.
     */
    public void SetSubMessageFlag(boolean val) { bSubMessageFlag = val; }    	
}
