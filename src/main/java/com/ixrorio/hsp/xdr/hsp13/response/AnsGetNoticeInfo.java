/*
 * Holds a response made of a header, three string fields and an int, and converts it to and from a
 * binary layout: an optional int message ID, the header, title, contents, useYn, then osNo.
 * GetLength gives the size of the current values and GetMaxLength the reservation used by Save();
 * the Save and Load methods write and read the fields in that same order. The sub-message flag,
 * set first, decides whether the ID leads the layout.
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

public class AnsGetNoticeInfo implements IMessage {
    
    /**
     * Compared with the first int read whenever the sub-message flag is clear, and a mismatch
     * throws XDRException.
     */
    public static final int nMsgID = 214512330;
    
    public AnsHeader    header          = new AnsHeader();
    public String       title;
    public String       contents;
    public String       useYn;
    /**
     * Written last, as a single int after the three strings.
     */
    public int          osNo;

    /**
     * When true the leading ID is left out of sizing, writing and checking.
     */
    private boolean     bSubMessageFlag = false;

    public int GetID()
    {
        return nMsgID;
    }
    
    public int GetLength() throws XDRException
    {
        int nLength = (bSubMessageFlag) ? 0: Serializer.GetIntLength (nMsgID);
        nLength += Serializer.GetMessageLength(header);
        nLength += Serializer.GetStringLength(title, "");
        nLength += Serializer.GetStringLength(contents, "");
        nLength += Serializer.GetStringLength(useYn, "");
        nLength += Serializer.GetIntLength(osNo);

        return nLength;
    }
    
    /**
     * Only the strings use their max-length variant; the ID, header and osNo add the same sizes as
     * in GetLength.
     */
    public int GetMaxLength() throws XDRException {
        int nMaxLength = (bSubMessageFlag) ? 0: Serializer.GetIntLength (nMsgID);
        nMaxLength += Serializer.GetMessageLength(header);
        nMaxLength += Serializer.GetStringMaxLength(title, "");
        nMaxLength += Serializer.GetStringMaxLength(contents, "");
        nMaxLength += Serializer.GetStringMaxLength(useYn, "");
        nMaxLength += Serializer.GetIntLength(osNo);
        
        return nMaxLength;    
    }

    public String GetName() {
        return "AnsGetNoticeInfo";
    }
    
    public boolean GetSubMessageFlag() { return bSubMessageFlag; }

    /**
     * Reads from nOffset, which must be within 0 to buf.length - 1, and returns the bytes
     * consumed.
     */
    public int Load(byte[] buf, int nOffset) throws IOException, XDRException 
    {
        if (nOffset >= buf.length || nOffset < 0)
            throw new XDRException ("AnsGetNoticeInfo.Load() - Invalid value of offset");
            
        ByteBuffer dbuf = ByteBuffer.wrap(buf);
        ((Buffer) dbuf).position(nOffset);

        if(bSubMessageFlag == false) {
            if(nMsgID != dbuf.getInt()) throw new XDRException ("AnsGetNoticeInfo.Load() - Invalid message identifier");
        }
        Serializer.LoadMessage(dbuf, header);
        title = Serializer.LoadString(dbuf, "");
        contents = Serializer.LoadString(dbuf, "");
        useYn = Serializer.LoadString(dbuf, "");
        // Read last, matching its position after the three strings in Save.
        osNo = Serializer.LoadInt(dbuf);
  
        
        return (dbuf.position() - nOffset);
    }
    
    /**
     * Same order as the byte-array Load, but reads from a stream and returns no count.
     */
    public void Load(InputStream in) throws IOException, XDRException
    {
        DataInputStream dis = new DataInputStream(in);
        

        if(bSubMessageFlag == false) {
            if(nMsgID != dis.readInt()) throw new XDRException ("AnsGetNoticeInfo.Load() - Invalid message identifier");
        }
        Serializer.LoadMessage(dis, header);
        title = Serializer.LoadString(dis, "");
        contents = Serializer.LoadString(dis, "");
        useYn = Serializer.LoadString(dis, "");
        osNo = Serializer.LoadInt(dis);
        
        return;
    }
    
    public void Save(OutputStream out) throws IOException, XDRException
    {
        DataOutputStream dos = new DataOutputStream(out);
        
        if(bSubMessageFlag == false) {
            dos.writeInt(nMsgID);
        }        
        Serializer.SaveMessage(dos, header);
        Serializer.SaveString(dos, title, "");
        Serializer.SaveString(dos, contents, "");
        Serializer.SaveString(dos, useYn, "");
        Serializer.SaveInt(dos, osNo);
    }
    
    /**
     * Writes into a GetMaxLength-sized buffer, then copies out only the bytes written when fewer
     * were used.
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
        Serializer.SaveString(dbuf, title, "");
        Serializer.SaveString(dbuf, contents, "");
        Serializer.SaveString(dbuf, useYn, "");
        Serializer.SaveInt(dbuf, osNo);
      
        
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
     * Set before any sizing, saving or loading call so all of them agree on whether the ID is
     * present.
     */
    public void SetSubMessageFlag(boolean val) { bSubMessageFlag = val; }    	
}
