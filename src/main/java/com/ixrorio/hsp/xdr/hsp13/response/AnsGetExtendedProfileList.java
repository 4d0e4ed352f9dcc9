/*
 * Holds a response made of a header, a list of Long member numbers and a map from Long keys to
 * profile messages, and converts it to and from a binary layout. The layout is, in order: an
 * optional int message ID, the header, an int count followed by each list element, then an int
 * count followed by each key and its value. GetLength and GetMaxLength size that layout, the two
 * Save methods write it, and the two Load methods read it back in the same order, so a change to
 * field order must be made in all six methods at once. SetSubMessageFlag decides, before any of
 * these calls, whether the leading ID is included.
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
import java.util.HashMap;
import java.util.Vector;

public class AnsGetExtendedProfileList implements IMessage {
	
    /**
     * Written as the first int of the layout and compared with the first int read by Load whenever
     * the sub-message flag is clear; a mismatch stops loading with an XDRException.
     */
    public static final int nMsgID = 220902298;
    
    public AnsHeader        header             = new AnsHeader();
    /**
     * Elements must be Long; the sizing and Save methods throw XDRException on any other element,
     * null included.
     */
    public Vector           memberNoList       = new Vector();    /* Long */
    /**
     * Keys must be Long and values IMessage for sizing and saving, while Load always fills values
     * with new ExtendedProfile instances.
     */
    public HashMap          profileMap         = new HashMap();   /* Long/ExtendedProfile */	
    
    /**
     * When true, the leading message ID is neither counted, written nor checked, leaving only the
     * body.
     */
    private boolean         bSubMessageFlag    = false;

    public int GetID()
    {
        return nMsgID;
    }
    
    public int GetLength() throws XDRException
    {
        // Starts from the ID's size only when the flag is clear; a sub-message starts from zero.
        int nLength = bSubMessageFlag ? 0: Serializer.GetIntLength(nMsgID);
        nLength += Serializer.GetMessageLength(header);
        // Counts the int element count that the Save methods write ahead of the list.
        nLength += 4;
        for(int i=0; i<memberNoList.size(); i++) {
            Object o = memberNoList.elementAt(i);
            if(o instanceof Long) {
                nLength += Serializer.GetLongLength(((Long)o).longValue());
                continue;
            } else {
                throw new XDRException("AnsGetExtendedProfileList.GetLength() - Invalid element type. Element type must be Long.");   
            }
        }
 
        // Counts the int entry count written ahead of the map entries.
        nLength += 4;
        // Keys are copied into a Vector for indexed walking; HashMap iteration order is
        // unspecified, so entries may not come out in the order they were put in, but each pass
        // sees every key once.
        Vector vectKeys_profileMap = new Vector(profileMap.keySet());
        for(int i=0; i<vectKeys_profileMap.size(); i++) {
            Object key = vectKeys_profileMap.elementAt(i);
            Object val = profileMap.get(key);
                     
            if(key instanceof Long) {
                nLength += Serializer.GetLongLength(((Long)key).longValue());           
            } else {
                throw new XDRException("AnsGetExtendedProfileList.GetLength() - Invalid key type. Key must be Long.");
            }
            
            // A null value fails this test and throws, as does a null key above.
            if(val instanceof IMessage) {
                nLength += Serializer.GetMessageLength((IMessage)val);
            } else {
                throw new XDRException("AnsGetExtendedProfileList.GetLength() - Invalid value type. Value must be IMessage.");
            }
        }
        return nLength;
    }
    
    /**
     * Sums the same per-part lengths as GetLength; Save() uses this total to size its scratch
     * buffer.
     */
    public int GetMaxLength() throws XDRException {
        int nMaxLength = bSubMessageFlag ? 0: Serializer.GetIntLength(nMsgID);
        nMaxLength += Serializer.GetMessageLength(header);
        nMaxLength += 4;
        for(int i=0; i<memberNoList.size(); i++) {
            Object o = memberNoList.elementAt(i);
            if(o instanceof Long) {
                nMaxLength += Serializer.GetLongLength(((Long)o).longValue());
                continue;
            } else {
                throw new XDRException("AnsGetExtendedProfileList.GetLength() - Invalid element type. Element type must be Long.");   
            }
        }
 
        nMaxLength += 4;
        Vector vectKeys_profileMap = new Vector(profileMap.keySet());
        for(int i=0; i<vectKeys_profileMap.size(); i++) {
            Object key = vectKeys_profileMap.elementAt(i);
            Object val = profileMap.get(key);
                     
            if(key instanceof Long) {
                nMaxLength += Serializer.GetLongLength(((Long)key).longValue());           
            } else {
                throw new XDRException("AnsGetExtendedProfileList.GetLength() - Invalid key type. Key must be Long.");
            }
            
            if(val instanceof IMessage) {
                nMaxLength += Serializer.GetMessageLength((IMessage)val);
            } else {
                throw new XDRException("AnsGetExtendedProfileList.GetLength() - Invalid value type. Value must be IMessage.");
            }
        }
        return nMaxLength;    
    }

    public String GetName() {
        return "AnsGetExtendedProfileList";
    }
    
    public boolean GetSubMessageFlag() { return bSubMessageFlag; }

    /**
     * Reads the layout from buf starting at nOffset and returns the number of bytes consumed; for
     * example, starting at offset 10 and ending at position 58 returns 48.
     */
    public int Load(byte[] buf, int nOffset) throws IOException, XDRException 
    {
        // The offset must lie in 0 to buf.length - 1, so an empty array is always rejected.
        if (nOffset >= buf.length || nOffset < 0)
            throw new XDRException ("AnsGetExtendedProfileList.Load() - Invalid value of offset");
            
        ByteBuffer dbuf = ByteBuffer.wrap(buf);
        ((Buffer) dbuf).position(nOffset);

        // With the flag clear the first int must equal nMsgID, otherwise nothing past it is read.
        if(bSubMessageFlag == false) {
            if(nMsgID != dbuf.getInt()) throw new XDRException ("AnsGetExtendedProfileList.Load() - Invalid message identifier");
        }
        Serializer.LoadMessage(dbuf, header);
        
        // Existing contents are discarded before reading, so an exception partway through leaves
        // the list or map holding only the entries read so far.
        memberNoList.clear();
        int nMemberNoList = Serializer.LoadInt(dbuf);
        for(int i=0; i<nMemberNoList; i++) {
            Long longItem = new Long(Serializer.LoadLong(dbuf));
            memberNoList.addElement(longItem);
        }
        
        profileMap.clear();
        int nProfileMap = Serializer.LoadInt(dbuf);
        for(int i=0; i<nProfileMap; i++) {
            Long keyItem = new Long(Serializer.LoadLong(dbuf));
            ExtendedProfile valItem = new ExtendedProfile();
            Serializer.LoadMessage(dbuf, valItem);
            // A repeated key replaces the earlier value, so the map can end up with fewer entries
            // than the count read.
            profileMap.put(keyItem, valItem);
        }     
        
        return (dbuf.position() - nOffset);
    }
    
    /**
     * Reads the same layout in the same order as the byte-array Load, but from a stream, and
     * returns no byte count.
     */
    public void Load(InputStream in) throws IOException, XDRException
    {
        DataInputStream dis = new DataInputStream(in);
        
        if(bSubMessageFlag == false) {
            if(nMsgID != dis.readInt()) throw new XDRException ("AnsGetExtendedProfileList.Load() - Invalid message identifier");
        }
        Serializer.LoadMessage(dis, header);

        memberNoList.clear();
        int nMemberNoList = Serializer.LoadInt(dis);
        for(int i=0; i<nMemberNoList; i++) {
            Long longItem = new Long(Serializer.LoadLong(dis));
            memberNoList.addElement(longItem);
        }
        
        profileMap.clear();
        int nProfileMap = Serializer.LoadInt(dis);
        for(int i=0; i<nProfileMap; i++) {
            Long keyItem = new Long(Serializer.LoadLong(dis));
            ExtendedProfile valItem = new ExtendedProfile();
            Serializer.LoadMessage(dis, valItem);
            profileMap.put(keyItem, valItem);
        }  
        
        return;
    }
    
    /**
     * Writes the layout through a DataOutputStream around out; if an element, key or value fails
     * its type check, the bytes already written stay in out.
     */
    public void Save(OutputStream out) throws IOException, XDRException
    {
        DataOutputStream dos = new DataOutputStream(out);
        
        if(bSubMessageFlag == false) {
            dos.writeInt(nMsgID);
        }        
        Serializer.SaveMessage(dos, header);
        
        // The count is written before the elements are checked, so a bad element is found only
        // after the count is out.
        Serializer.SaveInt(dos, memberNoList.size());
        for(int i=0; i<memberNoList.size(); i++) {
            Object o = memberNoList.elementAt(i);
            if(o instanceof Long) {
                Serializer.SaveLong(dos, ((Long)o).longValue());
                continue;
            } else {
                throw new XDRException("AnsGetExtendedProfileList.GetLength() - Invalid element type. Element type must be Long.");   
            }
        } 
        
        // One key snapshot supplies both the count and the walk, keeping the written count equal
        // to the number of entries that follow it.
        Vector vectKeys_profileMap = new Vector(profileMap.keySet());
        Serializer.SaveInt(dos, vectKeys_profileMap.size());
        for(int i=0; i<vectKeys_profileMap.size(); i++) {
            Object key = vectKeys_profileMap.elementAt(i);
            Object val = profileMap.get(key);
                     
            if(key instanceof Long) {
                Serializer.SaveLong(dos, ((Long)key).longValue());           
            } else {
                throw new XDRException("AnsGetExtendedProfileList.Save() - Invalid key type. Key must be Long.");
            }
            
            if(val instanceof IMessage) {
                Serializer.SaveMessage(dos, (IMessage)val);
            } else {
                throw new XDRException("AnsGetExtendedProfileList.Save() - Invalid value type. Value must be IMessage.");
            }
        }
    }
    
    /**
     * Builds the layout in memory and returns it as a byte array sized to what was actually
     * written.
     */
    public byte[] Save() throws IOException, XDRException
    {
        // The scratch buffer is sized by GetMaxLength, so the writes below must stay within that
        // total.
        byte[] buf = new byte[GetMaxLength()];
        ByteBuffer dbuf = ByteBuffer.wrap(buf);
        byte[] ret_buf;
        
        if(bSubMessageFlag == false) {
            dbuf.putInt(nMsgID);
        }        
        Serializer.SaveMessage(dbuf, header);
        
        Serializer.SaveInt(dbuf, memberNoList.size());        
        for(int i=0; i<memberNoList.size(); i++) {
            Object o = memberNoList.elementAt(i);
            if(o instanceof Long) {
                Serializer.SaveLong(dbuf, ((Long)o).longValue());
                continue;
            } else {
                throw new XDRException("AnsGetExtendedProfileList.GetLength() - Invalid element type. Element type must be Long.");   
            }
        }
         
        Vector vectKeys_profileMap = new Vector(profileMap.keySet());
        Serializer.SaveInt(dbuf, vectKeys_profileMap.size());
        for(int i=0; i<vectKeys_profileMap.size(); i++) {
            Object key = vectKeys_profileMap.elementAt(i);
            Object val = profileMap.get(key);
                     
            if(key instanceof Long) {
                Serializer.SaveLong(dbuf, ((Long)key).longValue());           
            } else {
                throw new XDRException("AnsGetExtendedProfileList.Save() - Invalid key type. Key must be Long.");
            }
            
            if(val instanceof IMessage) {
                Serializer.SaveMessage(dbuf, (IMessage)val);
            } else {
                throw new XDRException("AnsGetExtendedProfileList.Save() - Invalid value type. Value must be IMessage.");
            }
        }
         
        // Trims when fewer bytes were written than reserved; for example, with 120 reserved and
        // 100 written, the first 100 bytes are copied into a new array, and when all 120 are used
        // the scratch array itself is returned.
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
     * Must be set before sizing, saving or loading, since each of those reads the flag to decide
     * whether the ID is present.
     */
    public void SetSubMessageFlag(boolean val) { bSubMessageFlag = val; }    
}
