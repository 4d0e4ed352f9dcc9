/*
 * Holds a response made of a header and four string fields and converts it to and from a binary
 * layout: an optional int message ID, the header, then type, stateYn, beginYmdt and endYmdt in
 * that order. GetLength and GetMaxLength size the layout, the Save methods write it and the Load
 * methods read it back in the same order, so the field order must match across all of them. The
 * sub-message flag, set beforehand, decides whether the leading ID is present.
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

public class AnsGetGameMaintenanceState implements IMessage {
    
    /**
     * Compared with the first int read whenever the sub-message flag is clear; a mismatch throws
     * XDRException.
     */
    public static final int nMsgID = 218593578;
    
    public AnsHeader    header          = new AnsHeader();
    public String       type;
    public String       stateYn;
    public String       beginYmdt;
    public String       endYmdt;

    /**
     * When true the message ID is left out of the length, the output and the input check.
     */
    private boolean     bSubMessageFlag = false;

    public int GetID()
    {
        return nMsgID;
    }
    
    /**
     * Length of the current field values, using the string lengths as they stand.
     */
    public int GetLength() throws XDRException
    {
        int nLength = (bSubMessageFlag) ? 0: Serializer.GetIntLength (nMsgID);
        nLength += Serializer.GetMessageLength(header);
        nLength += Serializer.GetStringLength(type, "");
        nLength += Serializer.GetStringLength(stateYn, "");
        nLength += Serializer.GetStringLength(beginYmdt, "");
        nLength += Serializer.GetStringLength(endYmdt, "");

        return nLength;
    }
    
    /**
     * Uses GetStringMaxLength for the strings instead of GetStringLength, giving the reservation
     * that Save() allocates before trimming to the bytes actually written.
     */
    public int GetMaxLength() throws XDRException {
        int nMaxLength = (bSubMessageFlag) ? 0: Serializer.GetIntLength (nMsgID);
        nMaxLength += Serializer.GetMessageLength(header);
        nMaxLength += Serializer.GetStringMaxLength(type, "");
        nMaxLength += Serializer.GetStringMaxLength(stateYn, "");
        nMaxLength += Serializer.GetStringMaxLength(beginYmdt, "");
        nMaxLength += Serializer.GetStringMaxLength(endYmdt, "");
        
        return nMaxLength;    
    }

    public String GetName() {
        return "AnsGetGameMaintenanceState";
    }
    
    public boolean GetSubMessageFlag() { return bSubMessageFlag; }

    /**
     * Returns the bytes consumed from nOffset; the offset must be within 0 to buf.length - 1, so
     * an empty array is rejected.
     */
    public int Load(byte[] buf, int nOffset) throws IOException, XDRException 
    {
        if (nOffset >= buf.length || nOffset < 0)
            throw new XDRException ("AnsGetGameMaintenanceState.Load() - Invalid value of offset");
            
        ByteBuffer dbuf = ByteBuffer.wrap(buf);
        ((Buffer) dbuf).position(nOffset);

        if(bSubMessageFlag == false) {
            if(nMsgID != dbuf.getInt()) throw new XDRException ("AnsGetGameMaintenanceState.Load() - Invalid message identifier");
        }
        Serializer.LoadMessage(dbuf, header);
        // Fields are read in the same order Save writes them; swapping any two would assign values
        // to the wrong fields.
        type = Serializer.LoadString(dbuf, "");
        stateYn = Serializer.LoadString(dbuf, "");
        beginYmdt = Serializer.LoadString(dbuf, "");
        endYmdt = Serializer.LoadString(dbuf, "");
  
        
        return (dbuf.position() - nOffset);
    }
    
    public void Load(InputStream in) throws IOException, XDRException
    {
        DataInputStream dis = new DataInputStream(in);
        

        if(bSubMessageFlag == false) {
            if(nMsgID != dis.readInt()) throw new XDRException ("AnsGetGameMaintenanceState.Load() - Invalid message identifier");
        }
        Serializer.LoadMessage(dis, header);
        type = Serializer.LoadString(dis, "");
        stateYn = Serializer.LoadString(dis, "");
        beginYmdt = Serializer.LoadString(dis, "");
        endYmdt = Serializer.LoadString(dis, "");
        
        return;
    }
    
    public void Save(OutputStream out) throws IOException, XDRException
    {
        DataOutputStream dos = new DataOutputStream(out);
        
        if(bSubMessageFlag == false) {
            dos.writeInt(nMsgID);
        }        
        Serializer.SaveMessage(dos, header);
        Serializer.SaveString(dos, type, "");
        Serializer.SaveString(dos, stateYn, "");
        Serializer.SaveString(dos, beginYmdt, "");
        Serializer.SaveString(dos, endYmdt, "");
    }
    
    /**
     * Writes into a GetMaxLength-sized buffer, then returns a trimmed copy if fewer bytes were
     * used, or the buffer itself if it was filled exactly.
     */
    public byte[] Save() throws IOException, XDRException
    {
        byte[] buf = new byte[GetMaxLength()];
        ByteBuffer dbuf = ByteBuffer.wrap(buf);
        byte[] ret_buf;
        
        if(bSubMessageFlag == false) {
            dbuf.putInt(nMsgID);
        }        
        Serializer.SaveMessage(dbuf, header);
        Serializer.SaveString(dbuf, type, "");
        Serializer.SaveString(dbuf, stateYn, "");
        Serializer.SaveString(dbuf, beginYmdt, "");
        Serializer.SaveString(dbuf, endYmdt, "");        
        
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
     * Set this before sizing, saving or loading; it changes whether the leading ID is part of the
     * layout.
     */
    public void SetSubMessageFlag(boolean val) { bSubMessageFlag = val; }    	
}
