/*
 * Holds one request message made of a header, four strings and two longs, and converts it to and
 * from bytes. GetLength and GetMaxLength size the encoding, the two Save methods write it, and the
 * two Load methods read it back. All of them use one order: message ID int, header, serviceDomain,
 * oauthProvider, gameNo, memberNo, offsetNum, count. The sub-message flag is shared state checked
 * by every sizing, loading and saving method to decide whether the leading ID int exists, so both
 * sides must set it alike beforehand.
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

public class ReqAmigoMateProposedToList implements IMessage
{
    /**
     * The constructor creates it, and both Load methods pass it to Serializer.LoadMessage to be
     * filled.
     */
    public ReqHeader header;
    public String serviceDomain;
    public String oauthProvider;
    public String gameNo;
    public String memberNo;
    /**
     * Serialized as a long after memberNo and before count.
     */
    public long offsetNum;
    public long count;
    
    /**
     * Compared with the first int read when the flag is off; GetID returns this same literal, so
     * change both together.
     */
    public static final int nMsgID = 146073306;
    /**
     * When true, the ID int is omitted from sizing, writing and reading; starts false.
     */
    private boolean bSubMessageFlag = false;

    public int GetID()
    {
        return 146073306;
    }
    
    /**
     * Adds each part's encoded size in the order Save writes them, counting the ID only when the
     * flag is off.
     */
    public int GetLength() throws XDRException
    {
        int nResult = 0; 
        if (!bSubMessageFlag) nResult += Serializer.GetIntLength(ReqAmigoMateProposedToList.nMsgID);
        nResult += Serializer.GetMessageLength(header);
        nResult += Serializer.GetStringLength(serviceDomain, "");
        nResult += Serializer.GetStringLength(oauthProvider, "");
        nResult += Serializer.GetStringLength(gameNo, "");
        nResult += Serializer.GetStringLength(memberNo, "");
        // The longs are sized by the same call in both length methods, so only the strings make
        // GetMaxLength larger.
        nResult += Serializer.GetLongLength(offsetNum);
        nResult += Serializer.GetLongLength(count);
        return nResult;
    }
    
    /**
     * Supplies the upper bound Save() uses to allocate its array before writing anything.
     */
    public int GetMaxLength() throws XDRException
    {
        int nResult = 0; 
        if (!bSubMessageFlag) nResult += Serializer.GetIntLength(ReqAmigoMateProposedToList.nMsgID);
        nResult += Serializer.GetMessageLength(header);
        nResult += Serializer.GetStringMaxLength(serviceDomain, "");
        nResult += Serializer.GetStringMaxLength(oauthProvider, "");
        nResult += Serializer.GetStringMaxLength(gameNo, "");
        nResult += Serializer.GetStringMaxLength(memberNo, "");
        nResult += Serializer.GetLongLength(offsetNum);
        nResult += Serializer.GetLongLength(count);
        return nResult;
    }
    
    public ReqAmigoMateProposedToList()
    {
        header = new ReqHeader();
    }
    
    public String GetName()
    {
        return "ReqAmigoMateProposedToList";
    }
    
    public boolean GetSubMessageFlag()
    {
        return bSubMessageFlag;
    }

    public int Load(byte[] buffer, int offset) throws IOException, XDRException
    {
        // Throws for a negative offset or one not below the array's length, so offset 16 in a
        // 16-byte array fails at once.
        if (offset >= buffer.length || offset < 0)
        {
            throw new XDRException("ReqAmigoMateProposedToList.Load() - Invalid value of offset");
        }
     
        ByteBuffer byteBuffer = ByteBuffer.wrap(buffer); 
        byteBuffer.position(offset);
        
        // A wrong ID throws before any field is assigned.
        if (!bSubMessageFlag && ReqAmigoMateProposedToList.nMsgID != byteBuffer.getInt())
            throw new XDRException("ReqAmigoMateProposedToList.Load() - Invalid message identifier");
        
        // Reads in the order Save writes, with both longs last; each read starts where the
        // previous one stopped.
        Serializer.LoadMessage(byteBuffer, this.header);
        this.serviceDomain = Serializer.LoadString(byteBuffer, "");
        this.oauthProvider = Serializer.LoadString(byteBuffer, "");
        this.gameNo = Serializer.LoadString(byteBuffer, "");
        this.memberNo = Serializer.LoadString(byteBuffer, "");
        this.offsetNum = Serializer.LoadLong(byteBuffer);
        this.count = Serializer.LoadLong(byteBuffer);
        
        // Bytes this message took: offset 4 to end position 60 gives 56, which moves a caller past
        // it.
        return byteBuffer.position()-offset;
    }
    
    public void Load(InputStream inputStream) throws IOException, XDRException
    {
        DataInputStream dataInputStream = new DataInputStream(inputStream);
        // readInt decodes four big-endian bytes, the same default order ByteBuffer uses in the
        // array overload.
        if (!bSubMessageFlag && ReqAmigoMateProposedToList.nMsgID != dataInputStream.readInt())
            throw new XDRException("ReqAmigoMateProposedToList.Load() - Invalid message identifier");
        
        Serializer.LoadMessage(dataInputStream, this.header);
        this.serviceDomain = Serializer.LoadString(dataInputStream, "");
        this.oauthProvider = Serializer.LoadString(dataInputStream, "");
        this.gameNo = Serializer.LoadString(dataInputStream, "");
        this.memberNo = Serializer.LoadString(dataInputStream, "");
        this.offsetNum = Serializer.LoadLong(dataInputStream);
        this.count = Serializer.LoadLong(dataInputStream);
    }
    
    public void Save(OutputStream outputStream) throws IOException, XDRException
    {
        DataOutputStream dataOutputStream = new DataOutputStream(outputStream);
        
        // Written big-endian, like putInt in Save(), so both Save methods emit the same leading
        // bytes.
        if (!bSubMessageFlag) dataOutputStream.writeInt(ReqAmigoMateProposedToList.nMsgID);
        
        Serializer.SaveMessage(dataOutputStream, this.header);
        Serializer.SaveString(dataOutputStream, this.serviceDomain, "");
        Serializer.SaveString(dataOutputStream, this.oauthProvider, "");
        Serializer.SaveString(dataOutputStream, this.gameNo, "");
        Serializer.SaveString(dataOutputStream, this.memberNo, "");
        Serializer.SaveLong(dataOutputStream, this.offsetNum);
        Serializer.SaveLong(dataOutputStream, this.count);
    }
    
    public byte[] Save() throws IOException, XDRException
    {
        // Allocated at the largest size because the actual string sizes are unknown until written.
        byte[] bBuffer = new byte[this.GetMaxLength()];
        ByteBuffer byteBuffer = ByteBuffer.wrap(bBuffer);
        
        if (!bSubMessageFlag) byteBuffer.putInt(ReqAmigoMateProposedToList.nMsgID);
        
        Serializer.SaveMessage(byteBuffer, this.header);
        Serializer.SaveString(byteBuffer, this.serviceDomain, "");
        Serializer.SaveString(byteBuffer, this.oauthProvider, "");
        Serializer.SaveString(byteBuffer, this.gameNo, "");
        Serializer.SaveString(byteBuffer, this.memberNo, "");
        Serializer.SaveLong(byteBuffer, this.offsetNum);
        Serializer.SaveLong(byteBuffer, this.count);
        
        byte[] newBuffer;
        // When fewer bytes were written than allocated, say 48 of 56, a trimmed copy is returned;
        // otherwise the array itself.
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
     * Both sides must set this the same before Load or Save, or every field is offset by the ID's
     * int.
     */
    public void SetSubMessageFlag(boolean bFlag)
    {
        this.bSubMessageFlag = bFlag;
    }

}
