/*
 * Encodes and decodes one binary XDR request with the same layout as the accept-mates request but
 * its own message ID. The layout is: optional ID, nested request header, service domain, OAuth
 * provider, game number, member number, then a counted list of opponent strings. The length
 * methods check every opponent's type and sum string sizes. Save() allocates by the max estimate
 * and trims the result. Loading validates the ID unless the message is flagged as a sub-message,
 * refills opponents from scratch, and, in the array form, returns the bytes consumed.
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

public class ReqAmigoAutoAddMates implements IMessage {
    /**
     * Distinguishes this request from others on the wire. Load throws when the first int differs
     * and the message is not a sub-message.
     */
    public static final int nMsgID = 197485866;
    
    
    public ReqAmigoAutoAddMates() { 
        this.bSubMessageFlag = false;
    }
    
    
    public int GetID() {
        return nMsgID;
    }
            
    
    /**
     * Exact size: the opponent strings are summed first, then the ID (when present), the header,
     * the four strings and a 4-byte element count are added. For example, no opponents gives just
     * that 4-byte count for the list. A non-String element throws XDRException.
     */
    public int GetLength() throws XDRException {
        int __length = 0;

        for(int i=0; i < opponents.size(); i++) {
            Object __varOpponents = opponents.elementAt(i);

            if( __varOpponents instanceof String) {
                __length += Serializer.GetStringLength((String)__varOpponents, "");
            }
            else {
                throw new XDRException("ReqAmigoAutoAddMates.GetLength() - Invalid element type. Element type must be String.");
            }
        }
    
        return     
            (this.bSubMessageFlag ? 0 : Serializer.GetIntLength(nMsgID))
             +
            Serializer.GetMessageLength(header)              
                +
            Serializer.GetStringLength(this.serviceDomain, "")   
                +
            Serializer.GetStringLength(this.oauthProvider, "")   
                +
            Serializer.GetStringLength(this.gameNo, "")          
                +
            Serializer.GetStringLength(this.memberNo, "")         
                +
    		4 + __length;	// opponents ArraySize
    }
        

    /**
     * Upper bound built the same way but using each string's max length. Save() sizes its buffer
     * from this, so it also rejects a non-String element before writing.
     */
    public int GetMaxLength() throws XDRException {
        int __length = 0;

        for(int i=0; i < opponents.size(); i++) {
            Object __varOpponents = opponents.elementAt(i);

            if( __varOpponents instanceof String) {
                __length += Serializer.GetStringMaxLength((String)__varOpponents, "");
            }
            else {
                throw new XDRException("ReqAmigoAutoAddMates.GetLength() - Invalid element type. Element type must be String.");
            }
        }
    
        return     
            (this.bSubMessageFlag ? 0 : Serializer.GetIntLength(nMsgID))
             +
            Serializer.GetMessageLength(header)              
                +
            Serializer.GetStringMaxLength(this.serviceDomain, "")   
                +
            Serializer.GetStringMaxLength(this.oauthProvider, "")   
                +
            Serializer.GetStringMaxLength(this.gameNo, "")          
                +
            Serializer.GetStringMaxLength(this.memberNo, "")         
                +
    		4 + __length;	// opponents ArraySize
    }
        
    
    public String GetName() {
        return "ReqAmigoAutoAddMates";
    }
            
    
    public boolean GetSubMessageFlag() {
        return this.bSubMessageFlag;
    }
        

    public int Load(byte[] arrData, int nOffset)
        throws IOException, XDRException {
           
        // Checks the offset before wrapping the array. Any negative offset, or one at or past the
        // end (including every offset on an empty array), throws.
        if(nOffset >= arrData.length || nOffset < 0) {
            throw new XDRException("ReqAmigoAutoAddMates.Load() - Invalid value of offset");
        }
        
        ByteBuffer bbuf = ByteBuffer.wrap(arrData);
        bbuf.position(nOffset);
    
        // A sub-message carries no leading ID, so this check is skipped when the flag is set.
        if(this.bSubMessageFlag == false) {
            if(bbuf.getInt() != nMsgID) { 
                throw new XDRException("ReqAmigoAutoAddMates.Load() - Invalid message identifier");
            }
        }


        // header
        Serializer.LoadMessage(bbuf, header);
         
        // serviceDomain
        this.serviceDomain = Serializer.LoadString(bbuf, "");
         
        // oauthProvider
        this.oauthProvider = Serializer.LoadString(bbuf, "");
         
        // gameNo
        this.gameNo = Serializer.LoadString(bbuf, "");
         
        // memberNo
        this.memberNo = Serializer.LoadString(bbuf, "");
             
        // Array - opponents 
        opponents.clear();
         
        // opponents is emptied just above, so loading into a reused object does not append to old
        // entries. A count of zero or below leaves the list empty.
        int __len = Serializer.LoadInt(bbuf);    // for Array of opponents
        for(int i = 0; i < __len; i++) {
            String __element;
               
            __element = new String(Serializer.LoadString(bbuf, ""));
    
            opponents.addElement(__element);
        }

        // Bytes consumed from nOffset, so parsing can continue after this message in the same
        // array.
        return bbuf.position()-nOffset;
    }
    

    /**
     * Stream form of the array Load. It reads the same fields in the same order but returns no
     * byte count.
     */
    public void Load(InputStream is)
        throws IOException, XDRException    
    {
        DataInputStream dis = new DataInputStream(is);

        if(this.bSubMessageFlag == false) {
            if(dis.readInt() != nMsgID) { 
                throw new XDRException("ReqAmigoAutoAddMates.Load() - Invalid message identifier");
            }
        }

        // header
        Serializer.LoadMessage(dis, header);
         
        // serviceDomain
        this.serviceDomain = Serializer.LoadString(dis, "");
         
        // oauthProvider
        this.oauthProvider =  Serializer.LoadString(dis, "");
         
        // gameNo
        this.gameNo = Serializer.LoadString(dis, "");
         
        // memberNo
        this.memberNo = Serializer.LoadString(dis, "");
             
        // Array - opponents 
        opponents.clear();
         
        // Controls how many opponent strings follow, after the list was cleared.
        int __len = Serializer.LoadInt(dis); // for Array of opponents
        for(int i = 0; i < __len; i++) {
            String __element;
               
            __element = new String(Serializer.LoadString(dis, ""));
    
            opponents.addElement(__element);
        }
    }
    

    /**
     * Writes fields in the same order Load reads them. A non-String opponent throws only when the
     * loop reaches it, by which point earlier bytes are already in the stream.
     */
    public void Save(OutputStream os)
        throws IOException, XDRException {
    
    
        DataOutputStream dos = new DataOutputStream(os);

        if(this.bSubMessageFlag == false) {
            dos.writeInt(nMsgID);
        }


        // serialize a header
        Serializer.SaveMessage(dos, header);  
        // serialize a serviceDomain
        Serializer.SaveString(dos, this.serviceDomain, "");
        // serialize a oauthProvider
        Serializer.SaveString(dos, this.oauthProvider, "");
        // serialize a gameNo
        Serializer.SaveString(dos, this.gameNo, "");
        // serialize a memberNo
        Serializer.SaveString(dos, this.memberNo, "");

    
        // Array : opponents
        Serializer.SaveInt(dos, this.opponents.size());             
        // The element count was written from size() just before this loop, so the loop must write
        // exactly that many strings for Load to stay in step.
        for(int i = 0; i < this.opponents.size(); i++) {
            Object __varOpponents = opponents.elementAt(i);

            if( __varOpponents instanceof String) {
                // save a opponents each element
                Serializer.SaveString(dos, (String)__varOpponents, "");
            }
            else {
                throw new XDRException("ReqAmigoAutoAddMates.GetLength() - Invalid element type. Element type must be String.");
            }
        }
    }
    

    /**
     * The buffer is sized by GetMaxLength, which runs the element type check first. A bad element
     * therefore throws before any write into the buffer.
     */
    public byte[] Save() 
        throws IOException, XDRException {
    
        byte[] arrData = new byte[GetMaxLength()];
        ByteBuffer bbuf = ByteBuffer.wrap(arrData);


        if(this.bSubMessageFlag == false) {
            bbuf.putInt(nMsgID);          // message id
        }

        // serialize a header
        Serializer.SaveMessage(bbuf, header);  
        // serialize a serviceDomain
        Serializer.SaveString(bbuf, this.serviceDomain, "");
        // serialize a oauthProvider
        Serializer.SaveString(bbuf, this.oauthProvider, "");
        // serialize a gameNo
        Serializer.SaveString(bbuf, this.gameNo, "");
        // serialize a memberNo
        Serializer.SaveString(bbuf, this.memberNo, "");

    
        // Array : opponents
        Serializer.SaveInt(bbuf, this.opponents.size());             
        for(int i = 0; i < this.opponents.size(); i++) {
            Object __varOpponents = opponents.elementAt(i);

            if( __varOpponents instanceof String) {
                // save a opponents each element
                Serializer.SaveString(bbuf, (String)__varOpponents, "");
            }
            else {
                throw new XDRException("ReqAmigoAutoAddMates.GetLength() - Invalid element type. Element type must be String.");
            }
        }

        // When fewer bytes were written than the max estimate, the output is a trimmed copy. When
        // they match exactly, the buffer itself is returned.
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
    
        
    public void SetSubMessageFlag(boolean isSubMsg) {
        this.bSubMessageFlag = isSubMsg;
    }
    

    /**
     * Existing header object that Load fills through Serializer.LoadMessage and Save writes
     * through Serializer.SaveMessage.
     */
    public ReqHeader header = new  ReqHeader();
    public String serviceDomain;
    public String oauthProvider; 
    public String gameNo;
    public String memberNo; 
    /**
     * Raw Vector meant for Strings. Both length methods and both Save methods throw XDRException
     * on any other element type.
     */
    public Vector opponents = new Vector();// <String>
    
    /**
     * When true, the message is nested, so the leading ID is left out of lengths, output and load
     * checks.
     */
    private boolean	bSubMessageFlag;
}
