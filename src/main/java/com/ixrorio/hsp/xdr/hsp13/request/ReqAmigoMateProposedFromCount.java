/*
 * Holds one request message made of a header and four strings, and converts it to and from bytes.
 * GetLength and GetMaxLength size the encoding, the two Save methods write it, and the two Load
 * methods read it back. All of them walk the same field order: message ID int, header,
 * serviceDomain, oauthProvider, gameNo, memberNo. The sub-message flag is state shared by every
 * one of these methods, because it decides whether the leading ID is present, so writer and reader
 * must set it the same way before any call.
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

public class ReqAmigoMateProposedFromCount implements IMessage
{
    /**
     * Created by the constructor and handed to Serializer.LoadMessage by both Load methods to be
     * filled, so it is present before any load.
     */
    public ReqHeader header;
    public String serviceDomain;
    public String oauthProvider;
    public String gameNo;
    public String memberNo;
    
    /**
     * Written and checked as the first int of a message when the sub-message flag is off; GetID
     * returns the same literal, so the two must change together.
     */
    public static final int nMsgID = 100354394;
    /**
     * When true, the message ID is left out of the length, the output and the input; defaults to
     * false.
     */
    private boolean bSubMessageFlag = false;

    public int GetID()
    {
        return 100354394;
    }
    
    /**
     * Sums the encoded size of each part in the same order Save writes them, adding the ID's int
     * only when the flag is off.
     */
    public int GetLength() throws XDRException
    {
        int nResult = 0; 
        if (!bSubMessageFlag) nResult += Serializer.GetIntLength(ReqAmigoMateProposedFromCount.nMsgID);
        nResult += Serializer.GetMessageLength(header);
        nResult += Serializer.GetStringLength(serviceDomain, "");
        nResult += Serializer.GetStringLength(oauthProvider, "");
        nResult += Serializer.GetStringLength(gameNo, "");
        nResult += Serializer.GetStringLength(memberNo, "");
        return nResult;
    }
    
    /**
     * Differs from GetLength only in asking for each string's largest encoded size, which lets
     * Save() size its array before writing.
     */
    public int GetMaxLength() throws XDRException
    {
        int nResult = 0; 
        if (!bSubMessageFlag) nResult += Serializer.GetIntLength(ReqAmigoMateProposedFromCount.nMsgID);
        nResult += Serializer.GetMessageLength(header);
        nResult += Serializer.GetStringMaxLength(serviceDomain, "");
        nResult += Serializer.GetStringMaxLength(oauthProvider, "");
        nResult += Serializer.GetStringMaxLength(gameNo, "");
        nResult += Serializer.GetStringMaxLength(memberNo, "");
        return nResult;
    }
    
    public ReqAmigoMateProposedFromCount()
    {
        header = new ReqHeader();
    }
    
    public String GetName()
    {
        return "ReqAmigoMateProposedFromCount";
    }
    
    public boolean GetSubMessageFlag()
    {
        return bSubMessageFlag;
    }

    public int Load(byte[] buffer, int offset) throws IOException, XDRException
    {
        // Rejects an offset outside the array, including one equal to its length, so an empty
        // buffer, or offset 10 in a 10-byte buffer, throws before any read.
        if (offset >= buffer.length || offset < 0)
        {
            throw new XDRException("ReqAmigoMateProposedFromCount.Load() - Invalid value of offset");
        }
     
        ByteBuffer byteBuffer = ByteBuffer.wrap(buffer); 
        byteBuffer.position(offset);
        
        // The ID is read only when the flag is off; a mismatch throws before any field of this
        // object is assigned.
        if (!bSubMessageFlag && ReqAmigoMateProposedFromCount.nMsgID != byteBuffer.getInt())
            throw new XDRException("ReqAmigoMateProposedFromCount.Load() - Invalid message identifier");
        
        // Fields must be read in exactly the order Save writes them, since each read starts where
        // the previous one stopped.
        Serializer.LoadMessage(byteBuffer, this.header);
        this.serviceDomain = Serializer.LoadString(byteBuffer, "");
        this.oauthProvider = Serializer.LoadString(byteBuffer, "");
        this.gameNo = Serializer.LoadString(byteBuffer, "");
        this.memberNo = Serializer.LoadString(byteBuffer, "");
        
        // Returns the bytes consumed so a caller can move past this message; starting at offset 5
        // and ending at position 45 gives 40.
        return byteBuffer.position()-offset;
    }
    
    public void Load(InputStream inputStream) throws IOException, XDRException
    {
        // DataInputStream reads the ID as a big-endian int, the same byte order ByteBuffer uses by
        // default in the array overload.
        DataInputStream dataInputStream = new DataInputStream(inputStream);
        if (!bSubMessageFlag && ReqAmigoMateProposedFromCount.nMsgID != dataInputStream.readInt())
            throw new XDRException("ReqAmigoMateProposedFromCount.Load() - Invalid message identifier");
        
        Serializer.LoadMessage(dataInputStream, this.header);
        this.serviceDomain = Serializer.LoadString(dataInputStream, "");
        this.oauthProvider = Serializer.LoadString(dataInputStream, "");
        this.gameNo = Serializer.LoadString(dataInputStream, "");
        this.memberNo = Serializer.LoadString(dataInputStream, "");
    }
    
    public void Save(OutputStream outputStream) throws IOException, XDRException
    {
        DataOutputStream dataOutputStream = new DataOutputStream(outputStream);
        
        // Big-endian like putInt in Save(), so both Save methods produce the same leading bytes.
        if (!bSubMessageFlag) dataOutputStream.writeInt(ReqAmigoMateProposedFromCount.nMsgID);
        
        Serializer.SaveMessage(dataOutputStream, this.header);
        Serializer.SaveString(dataOutputStream, this.serviceDomain, "");
        Serializer.SaveString(dataOutputStream, this.oauthProvider, "");
        Serializer.SaveString(dataOutputStream, this.gameNo, "");
        Serializer.SaveString(dataOutputStream, this.memberNo, "");
    }
    
    public byte[] Save() throws IOException, XDRException
    {
        // Allocates the largest possible size up front, because the actual string sizes are only
        // known once they are written.
        byte[] bBuffer = new byte[this.GetMaxLength()];
        ByteBuffer byteBuffer = ByteBuffer.wrap(bBuffer);
        
        if (!bSubMessageFlag) byteBuffer.putInt(ReqAmigoMateProposedFromCount.nMsgID);
        
        Serializer.SaveMessage(byteBuffer, this.header);
        Serializer.SaveString(byteBuffer, this.serviceDomain, "");
        Serializer.SaveString(byteBuffer, this.oauthProvider, "");
        Serializer.SaveString(byteBuffer, this.gameNo, "");
        Serializer.SaveString(byteBuffer, this.memberNo, "");
        
        byte[] newBuffer;
        // Trims to the bytes written: a 40-byte maximum with 32 bytes written returns a new
        // 32-byte copy, while an exact fit returns the buffer itself.
        if (byteBuffer.position() != bBuffer.length)
        {
            newBuffer = new byte[byteBuffer.position()];
            System.arraycopy(bBuffer, 0, newBuffer, 0, byteBuffer.position());
        }
        else
            newBuffer = bBuffer;

        return newBuffer;
    }
    
    /**
     * Set this before Load or Save; reader and writer must agree or the byte layouts will not line
     * up.
     */
    public void SetSubMessageFlag(boolean bFlag)
    {
        this.bSubMessageFlag = bFlag;
    }

}
