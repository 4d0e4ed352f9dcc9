/*
 * Encodes and decodes one binary XDR request made of a nested request header, four strings
 * (service domain, OAuth provider, game number, member number) and a variable-length list of
 * opponent strings. The wire order is: message ID (omitted for sub-messages), header, the four
 * strings, then an int count followed by each opponent. GetLength and GetMaxLength first walk the
 * opponents and throw XDRException on any non-String element. Save() allocates by GetMaxLength and
 * trims to the bytes written. The array Load returns the bytes consumed, and both Loads clear
 * opponents before refilling it.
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

public class ReqAmigoAcceptMates implements IMessage {
    /**
     * Expected as the first int on load unless bSubMessageFlag is set, and written first by both
     * Save methods.
     */
    public static final int nMsgID = 1307434;
    
    /**
     * True when this request is embedded in another message, so the ID is neither written, counted
     * nor checked.
     */
    private boolean	bSubMessageFlag;
    
    
    public ReqAmigoAcceptMates() { 
        this.bSubMessageFlag = false;
    }
    
    
    public int GetID()
    {
        return nMsgID;
    }
    
    
    /**
     * Sums the exact encoded length of every opponent first, then adds the ID (when present), the
     * header, the four strings and 4 bytes for the element count. For example, two opponents add 4
     * plus both of their string lengths. A non-String element aborts with XDRException.
     */
    public int GetLength() throws XDRException 
    {
        int __length = 0;

        for(int i=0; i < opponents.size(); i++)
        {
            Object __varOpponents = opponents.elementAt(i);

            if( __varOpponents instanceof String) 
            {
                __length += Serializer.GetStringLength((String)__varOpponents, "");
            }
            else
            {
                throw new XDRException("ReqAmigoAcceptMates.GetLength() - Invalid element type. Element type must be String.");
            }
        }
    
        return     
            (this.bSubMessageFlag ? 0 : Serializer.GetIntLength(nMsgID))
             +
            Serializer.GetMessageLength(header)              // header
                +
            Serializer.GetStringLength(this.serviceDomain, "")   // serviceDomain
                +
            Serializer.GetStringLength(this.oauthProvider, "")   // oauthProvider
                +
            Serializer.GetStringLength(this.gameNo, "")          // gameNo
                +
            Serializer.GetStringLength(this.memberNo, "")         // memberNo
                +
    		4 + __length;
    }
        

    /**
     * Same walk as GetLength, but it uses each string's max length. Save() relies on this upper
     * bound to size its buffer, so the element type check also runs here before any byte is
     * written.
     */
    public int GetMaxLength() throws XDRException 
    {
        int __length = 0;

        for(int i=0; i < opponents.size(); i++)
        {
            Object __varOpponents = opponents.elementAt(i);

            if( __varOpponents instanceof String) 
            {
                __length += Serializer.GetStringMaxLength((String)__varOpponents, "");
            }
            else
            {
                throw new XDRException("ReqAmigoAcceptMates.GetLength() - Invalid element type. Element type must be String.");
            }
        }
    
        return     
            (this.bSubMessageFlag ? 0 : Serializer.GetIntLength(nMsgID))
             +
            Serializer.GetMessageLength(header)              // header
                +
            Serializer.GetStringMaxLength(this.serviceDomain, "")   // serviceDomain
                +
            Serializer.GetStringMaxLength(this.oauthProvider, "")   // oauthProvider
                +
            Serializer.GetStringMaxLength(this.gameNo, "")          // gameNo
                +
            Serializer.GetStringMaxLength(this.memberNo, "")         // memberNo
                +
    		4 + __length;	// opponents ArraySize
    }
        
    
    public String GetName() 
    {
        return "ReqAmigoAcceptMates";
    }
        
    
    public boolean GetSubMessageFlag()
    {
        return this.bSubMessageFlag;
    }
        

    public int Load(byte[] arrData, int nOffset)
        throws IOException, XDRException
    {           
        // An offset at or past the end, or a negative one, throws before anything is read. An
        // empty array therefore always throws.
        if(nOffset >= arrData.length || nOffset < 0) {
            throw new XDRException("ReqAmigoAcceptMates.Load() - Invalid value of offset");
        }
        
        ByteBuffer bbuf = ByteBuffer.wrap(arrData);
        bbuf.position(nOffset);
    
        if(this.bSubMessageFlag == false)
        {
            if(bbuf.getInt() != nMsgID) { 
                throw new XDRException("ReqAmigoAcceptMates.Load() - Invalid message identifier");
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
         
        // opponents was cleared just above, so a reused object keeps no elements from an earlier
        // load. This count sets how many strings follow, and a count of zero or less leaves the
        // list empty.
        int __len = Serializer.LoadInt(bbuf);    // for Array of opponents
        for(int i = 0; i < __len; i++)
        {
            String __element;
               
            __element = new String(Serializer.LoadString(bbuf, ""));
    
            opponents.addElement(__element);
        }

        // Bytes consumed from nOffset, letting a caller continue parsing the same array after this
        // message.
        return bbuf.position()-nOffset;
    }
    

    /**
     * Same layout as the array form, read from the stream. The header is filled in place through
     * the existing header object.
     */
    public void Load(InputStream is)
        throws IOException, XDRException    
    {
        DataInputStream dis = new DataInputStream(is);

        if(this.bSubMessageFlag == false)
        {
            if(dis.readInt() != nMsgID) { 
                throw new XDRException("ReqAmigoAcceptMates.Load() - Invalid message identifier");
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
         
        // As in the array form, this count controls how many opponent strings are read, and the
        // list was emptied just before.
        int __len = Serializer.LoadInt(dis); // for Array of opponents
        for(int i = 0; i < __len; i++)
        {
            String __element;
               
            __element = new String(Serializer.LoadString(dis, ""));
    
            opponents.addElement(__element);
        }
    }
    

    /**
     * Writes the same order that Load reads. Because a stream cannot be rewound, a non-String
     * opponent found in the loop throws after the earlier fields and the count have already been
     * written.
     */
    public void Save(OutputStream os)
        throws IOException, XDRException
    {
    
        DataOutputStream dos = new DataOutputStream(os);

        if(this.bSubMessageFlag == false)
        {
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
        // Each element is type-checked as it is written; the count above was taken from size()
        // before the loop.
        for(int i = 0; i < this.opponents.size(); i++)
        {
            Object __varOpponents = opponents.elementAt(i);

            if( __varOpponents instanceof String) 
            {
                // save a opponents each element
                Serializer.SaveString(dos, (String)__varOpponents, "");
            }
            else
            {
                throw new XDRException("ReqAmigoAcceptMates.GetLength() - Invalid element type. Element type must be String.");
            }
        }
    }
    

    /**
     * GetMaxLength walks opponents before allocation, so a non-String element makes this method
     * throw before any bytes go into the buffer.
     */
    public byte[] Save() 
        throws IOException, XDRException
    {
    
        byte[] arrData = new byte[GetMaxLength()];
        ByteBuffer bbuf = ByteBuffer.wrap(arrData);


        if(this.bSubMessageFlag == false)
        {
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
        for(int i = 0; i < this.opponents.size(); i++)
        {
            Object __varOpponents = opponents.elementAt(i);

            if( __varOpponents instanceof String) 
            {
                // save a opponents each element
                Serializer.SaveString(bbuf, (String)__varOpponents, "");
            }
            else
            {
                throw new XDRException("ReqAmigoAcceptMates.GetLength() - Invalid element type. Element type must be String.");
            }
        }

        // The max-length estimate can exceed the actual output. In that case only the written
        // prefix is copied out; otherwise the full buffer is returned.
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
     * Nested header. Load passes this existing object to Serializer.LoadMessage instead of
     * assigning a new one, so it should not be replaced with null before a load.
     */
    public ReqHeader header = new  ReqHeader();
    public String serviceDomain;
    public String oauthProvider;
    public String gameNo;
    public String memberNo;
    /**
     * Raw Vector intended to hold Strings. Both length methods and both Save methods throw
     * XDRException on any other element type.
     */
    public Vector opponents = new Vector();// <String>
}
