/*
 * Encodes and decodes one request that carries a header, four identifying strings and a list of
 * opponent strings. Save() sizes a byte array with GetMaxLength, writes the fields and trims the
 * array to the bytes actually written. Save(OutputStream) writes the same sequence directly to a
 * stream. The two Load methods read the fields back in the same order, and GetLength gives the
 * exact encoded size. Every method walks the fields in one shared order, and bSubMessageFlag
 * decides whether the leading message ID is part of that sequence.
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
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.Vector;

/*
 * 친구 목록설정 요청
 */
public class ReqAmigoSetFollowers implements IMessage{
    
    // property from request message    
    public ReqHeader header; 
    /**
     * These four strings are encoded right after the header, in the order serviceDomain,
     * oauthProvider, gameNo, memberNo; the save, load and length methods all depend on that order.
     */
    public String serviceDomain;
    public String oauthProvider;
    public String gameNo;
    public String memberNo;
    /**
     * This is a raw Vector, so its element type is checked only at run time: the length and save
     * methods throw XDRException for any element that is not a String, and each Load clears it and
     * refills it with Strings.
     */
    public Vector opponents;


    /**
     * When true, the message ID is neither written nor checked, so the writer and the reader must
     * set this flag the same way.
     */
    private boolean bSubMessageFlag;


    /**
     * Save writes this ID first with putInt or writeInt, and Load rejects input whose first int
     * differs.
     */
    public static final int nMsgID = 127700906;
 
    
    
    public int GetID(){
        return nMsgID;
    }
    
    
    /**
     * @see IMessage#GetName()
     */
    public String GetName(){
       return "ReqAmigoSetFollowers";
    }

    
    
    public ReqAmigoSetFollowers(){
        header = new ReqHeader();
        opponents = new Vector();
        bSubMessageFlag = false;   
	}


    public void SetSubMessageFlag(boolean bSubMessage){
        bSubMessageFlag = bSubMessage;
    }


    public boolean GetSubMessageFlag(){
        return bSubMessageFlag;
    }





    /**
     * Gives the upper bound that Save() uses to allocate its buffer; it mirrors GetLength but uses
     * the maximum string lengths.
     */
    public int GetMaxLength() throws XDRException{
        int nLength = 0;

        if (!bSubMessageFlag)
            nLength += Serializer.GetIntLength(nMsgID);
        nLength += Serializer.GetMessageLength(header);
        nLength += Serializer.GetStringMaxLength(serviceDomain, "");
        nLength += Serializer.GetStringMaxLength(oauthProvider, "");
        nLength += Serializer.GetStringMaxLength(gameNo, "");
        nLength += Serializer.GetStringMaxLength(memberNo, "");
        // 시퀀스 개수 필드
        nLength += 4;
        for (int i = 0 ; i < opponents.size() ; i++)
        {
            Object oElement = opponents.elementAt(i);
            if (oElement instanceof String)
            {
                nLength += Serializer.GetStringMaxLength((String)oElement, "");
            } else
            {
                // Any non-String element aborts the size calculation, so Save() fails before it
                // writes anything.
                throw new XDRException("ReqAmigoSetFollowers.GetLength() - Invalid element type. Element type must be String.");
            }
        }
        return nLength;
    }




    /**
    * @see IMessage#Save()
    */
    public byte[] Save() throws IOException, XDRException{      
        // The buffer is allocated at the upper bound because the exact encoded size is known only
        // after writing.
        byte[] bMessage = new byte[GetMaxLength()];
        ByteBuffer writer = ByteBuffer.wrap(bMessage);


        if (!bSubMessageFlag)
            writer.putInt(nMsgID);
        Serializer.SaveMessage(writer, header);
        Serializer.SaveString(writer, serviceDomain, "");
        Serializer.SaveString(writer, oauthProvider, "");
        Serializer.SaveString(writer, gameNo, "");
        Serializer.SaveString(writer, memberNo, "");
        // The element count is written before the elements so that Load knows how many strings to
        // read back.
        Serializer.SaveInt(writer, opponents.size());
        for (int i = 0; i < opponents.size(); i++)
        {
            Object oElement = opponents.elementAt(i);
            if (oElement instanceof String)
            {
                Serializer.SaveString(writer, (String)oElement, "");
            } else 
            {
                throw new XDRException("ReqAmigoSetFollowers.GetLength() - Invalid element type. Element type must be String.");
            }
        }
       
        // 메세지 양식을 맞추기 위해 length 를 계산을 했기때문에 예측길이 보다 작을 수 있다.
        // 이 경우 남는 부분을 잘라낸다.
        if (writer.position() != bMessage.length){
            byte nBuf[] = new byte[writer.position()];
            
            System.arraycopy(bMessage, 0, nBuf, 0, writer.position());
            return nBuf;
        }
        
       return bMessage;
}
    
         
    
    
    
    
    /**
     * Writes the same sequence as Save() but skips sizing and trimming; if a non-String element is
     * found, the bytes before it are already on the stream when the exception is thrown.
     */
    public void Save(OutputStream oStream) throws IOException, XDRException{
        // The wrapper is neither flushed nor closed here, so the caller keeps ownership of
        // oStream.
        DataOutputStream doStream = new DataOutputStream(oStream);
        
        if (!bSubMessageFlag)
            doStream.writeInt(nMsgID);
        Serializer.SaveMessage(doStream, header);
        Serializer.SaveString(doStream, serviceDomain, "");
        Serializer.SaveString(doStream, oauthProvider, "");
        Serializer.SaveString(doStream, gameNo, "");
        Serializer.SaveString(doStream, memberNo, "");
        Serializer.SaveInt(doStream, opponents.size());
        for (int i = 0 ; i < opponents.size() ; i++)
        {
            Object oElement = opponents.elementAt(i);
            if (oElement instanceof String)
            {
                Serializer.SaveString(doStream, (String)oElement, "");
            } else 
            {
                throw new XDRException("ReqAmigoSetFollowers.GetLength() - Invalid element type. Element type must be String.");
            }
        }
    }
    
    
       
    
    /**
     * Decodes the message starting at nOffset and returns how many bytes it consumed, so a caller
     * can continue parsing right after it.
     */
    public int Load(byte[] bMessage, int nOffset) throws IOException, XDRException{
    	
        // An offset equal to the array length is rejected too, so an empty array always fails
        // here.
        if (nOffset >= bMessage.length || nOffset < 0)
             throw new XDRException("ReqAmigoSetFollowers.Load() - Invalid value of offset");

        ByteBuffer reader = ByteBuffer.wrap(bMessage);
        ((Buffer) reader).position(nOffset);


        // The ID is checked only for standalone messages, matching what Save writes.
        if (!bSubMessageFlag){
            if (nMsgID != reader.getInt())
                throw new XDRException("ReqAmigoSetFollowers.Load() - Invalid message identifier");
        }
        // Passes the existing header to LoadMessage instead of assigning a new one, so the
        // instance made in the constructor must still be present.
        Serializer.LoadMessage(reader, header);
        serviceDomain = Serializer.LoadString(reader, "");
        oauthProvider = Serializer.LoadString(reader, "");
        gameNo = Serializer.LoadString(reader, "");
        memberNo = Serializer.LoadString(reader, "");
        // Clearing first stops a reused instance from mixing old opponents with the newly loaded
        // ones.
        opponents.clear();
        int nSeqOfCount = Serializer.LoadInt(reader);
        // If the count is zero or negative the loop does not run and opponents stays empty.
        for (int i = 0; i < nSeqOfCount; i++)
        {
            String strOpponentsItem = new String(Serializer.LoadString(reader, ""));
            opponents.addElement(strOpponentsItem);
        }
        // Example: with nOffset 10 and the reader ending at position 58, this returns 48.
        return reader.position() - nOffset;
    }
    
    
    
    
    /**
     * Reads the same field sequence from a stream but reports no byte count; the stream is left
     * positioned just after the message.
     */
    public void Load(InputStream iStream) throws IOException, XDRException{
    	
        DataInputStream diStream = new DataInputStream(iStream);
           

        if (!bSubMessageFlag){
            if (nMsgID != diStream.readInt())
                throw new XDRException("ReqAmigoSetFollowers.Load() - Invalid message identifier");
        }
        Serializer.LoadMessage(diStream, header);
        serviceDomain = Serializer.LoadString(diStream, "");
        oauthProvider = Serializer.LoadString(diStream, "");
        gameNo = Serializer.LoadString(diStream, "");
        memberNo = Serializer.LoadString(diStream, "");
        opponents.clear();
        int nSeqOfCount = Serializer.LoadInt(diStream);
        for (int i = 0; i < nSeqOfCount; i++)
        {
            String strOpponentsItem = new String(Serializer.LoadString(diStream, ""));
            opponents.addElement(strOpponentsItem);
        }
    }
    
    
    
    
    /**
     * Sums the exact encoded sizes in the same order Save writes them, including the fixed 4 for
     * the element count.
     */
    public int GetLength() throws XDRException{
        int nLength = 0;

        if (!bSubMessageFlag)
            nLength += Serializer.GetIntLength(nMsgID);
        nLength += Serializer.GetMessageLength(header);
        nLength += Serializer.GetStringLength(serviceDomain, "");
        nLength += Serializer.GetStringLength(oauthProvider, "");
        nLength += Serializer.GetStringLength(gameNo, "");
        nLength += Serializer.GetStringLength(memberNo, "");
        // 시퀀스 개수 필드
        nLength += 4;
        for (int i = 0 ; i < opponents.size() ; i++)
        {
            Object oElement = opponents.elementAt(i);
            if (oElement instanceof String)
            {
                nLength += Serializer.GetStringLength((String)oElement, "");
            } else
            {
                throw new XDRException("ReqAmigoSetFollowers.GetLength() - Invalid element type. Element type must be String.");
            }
        }

        return nLength;
}

}
