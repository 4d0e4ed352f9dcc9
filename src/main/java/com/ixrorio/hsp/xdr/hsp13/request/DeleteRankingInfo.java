/*
 * Encodes and decodes one binary XDR message holding a game number, a ranking factor, a ranking
 * period string and a member number, always in that order. Unless the sub-message flag is set, the
 * encoding begins with the int message ID, and loading rejects input whose first int differs.
 * Save() sizes its buffer with GetMaxLength, writes the fields and trims the result to the bytes
 * written. Load(byte[], int) reads from an offset and returns the bytes consumed. The stream forms
 * use the same layout without any length math, so every Load and Save must keep the same field
 * order.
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

public class DeleteRankingInfo implements IMessage {
    /**
     * Written first on the wire when the message is not a sub-message, and compared on load, where
     * a mismatch throws XDRException.
     */
    public static final int nMsgID = 168923242;
    
    /**
     * When true, the message is nested in another one, so no ID is written, counted in lengths or
     * expected on load.
     */
    private boolean	bSubMessageFlag;
    
    
    public DeleteRankingInfo() { 
        this.bSubMessageFlag = false;
    }
    
    
    public int GetID()
    {
        return nMsgID;
    }
    
    
    /**
     * Exact encoded size: 4 bytes for the ID when it is present, plus each field's serialized
     * length, in the order Save writes them.
     */
    public int GetLength() throws XDRException 
    {
        return     
            (this.bSubMessageFlag ? 0 : Serializer.GetIntLength(nMsgID))  
                +
            Serializer.GetIntLength(this.gameNo)              // gameNo
                +
            Serializer.GetIntLength(this.rankingFactor)       // rankingFactor
                +
            Serializer.GetStringLength(this.rankingPeriod, "")   // rankingPeriod
                    +
                    Serializer.GetLongLength(this.memberNo);					// memberNo
    }
        
    
    /**
     * Upper bound that Save() uses to allocate its buffer. Only the string term uses a max
     * estimate; the other terms equal those in GetLength.
     */
    public int GetMaxLength() throws XDRException    
    {
    
        return
            (this.bSubMessageFlag ? 0 : Serializer.GetIntLength(nMsgID))  
                +
            Serializer.GetIntLength(this.gameNo)              // gameNo
                +
            Serializer.GetIntLength(this.rankingFactor)       // rankingFactor
                +
            Serializer.GetStringMaxLength(this.rankingPeriod, "")   // rankingPeriod
                    +
                    Serializer.GetLongLength(this.memberNo);					// memberNo
    }
    
        
    public String GetName() 
    {
        return "DeleteRankingInfo";
    }
        
    
    public boolean GetSubMessageFlag()
    {
        return this.bSubMessageFlag;
    }
        

    public int Load(byte[] arrData, int nOffset)
        throws IOException, XDRException
    {           
        // Rejects any offset outside the array before reading. An empty array always fails,
        // because an offset of 0 is already >= its length.
        if(nOffset >= arrData.length || nOffset < 0) {
            throw new XDRException("DeleteRankingInfo.Load() - Invalid value of offset");
        }
        
        ByteBuffer bbuf = ByteBuffer.wrap(arrData);
        bbuf.position(nOffset);
    
        if(this.bSubMessageFlag == false)
        {
            if(bbuf.getInt() != nMsgID) { 
                throw new XDRException("DeleteRankingInfo.Load() - Invalid message identifier");
            }
        }


        // gameNo
        this.gameNo = Serializer.LoadInt(bbuf);
         
        // rankingFactor
        this.rankingFactor = Serializer.LoadInt(bbuf);
         
        // rankingPeriod
        this.rankingPeriod = Serializer.LoadString(bbuf, "");
         
        // memberNo
        this.memberNo = Serializer.LoadLong(bbuf);

        // Number of bytes consumed from nOffset, so a caller can advance to whatever follows in
        // the same array.
        return bbuf.position()-nOffset;
    }
    

    /**
     * Reads the same layout as the array form but reports no byte count. The caller's stream is
     * left positioned after memberNo.
     */
    public void Load(InputStream is)
        throws IOException, XDRException    
    {
        DataInputStream dis = new DataInputStream(is);

        if(this.bSubMessageFlag == false)
        {
            if(dis.readInt() != nMsgID) { 
                throw new XDRException("DeleteRankingInfo.Load() - Invalid message identifier");
            }
        }

        // gameNo
        this.gameNo = Serializer.LoadInt(dis);
         
        // rankingFactor
        this.rankingFactor = Serializer.LoadInt(dis);
         
        // rankingPeriod
        this.rankingPeriod = Serializer.LoadString(dis, "");
         
        // memberNo
        this.memberNo = Serializer.LoadLong(dis);
    }
    

    public void Save(OutputStream os)
        throws IOException, XDRException
    {
    
    
        DataOutputStream dos = new DataOutputStream(os);

        if(this.bSubMessageFlag == false)
        {
            dos.writeInt(nMsgID);
        }


        // serialize a gameNo
        Serializer.SaveInt(dos, this.gameNo);
        // serialize a rankingFactor
        Serializer.SaveInt(dos, this.rankingFactor);
        // serialize a rankingPeriod
        Serializer.SaveString(dos, this.rankingPeriod, "");
        // serialize a memberNo
        Serializer.SaveLong(dos, this.memberNo);
    
    
    }
    

    /**
     * The buffer comes from GetMaxLength, so the writes below must never exceed that estimate.
     */
    public byte[] Save() 
        throws IOException, XDRException {
    
        byte[] arrData = new byte[GetMaxLength()];
        ByteBuffer bbuf = ByteBuffer.wrap(arrData);


        if(this.bSubMessageFlag == false)
        {
            bbuf.putInt(nMsgID);          // message id
        }

        // serialize a gameNo
        Serializer.SaveInt(bbuf, this.gameNo);
        // serialize a rankingFactor
        Serializer.SaveInt(bbuf, this.rankingFactor);
        // serialize a rankingPeriod
        Serializer.SaveString(bbuf, this.rankingPeriod, "");
        // serialize a memberNo
        Serializer.SaveLong(bbuf, this.memberNo);

        // When the string max estimate was larger than the bytes actually written, the result is a
        // copy of only the written prefix. Otherwise the full buffer is returned as is.
        byte[] ret;
        if (bbuf.position() != arrData.length) {
            ret = new byte[bbuf.position()];
            System.arraycopy(arrData, 0, ret, 0, bbuf.position());
        }
        else {
            ret = arrData;
        }

        return ret;
    }
    
        
    public void SetSubMessageFlag(boolean isSubMsg)
    {
        this.bSubMessageFlag = isSubMsg;
    }
    

    /**
     * Public fields that callers set before Save and that Load overwrites.
     */
    public int gameNo;
    public int rankingFactor;
    public String rankingPeriod;
    public long memberNo;
}
