/*
 * Encodes and decodes a small request holding a header followed by an int gameNo. Save() sizes an
 * array with GetMaxLength, writes into it and trims it, and Save(OutputStream) writes the same
 * fields to a stream. The two Load methods read them back, and GetLength reports the size.
 * bSubMessageFlag decides whether a leading message ID is included.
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

/**
 * 
 * XDR 저장과 로드를 담당한다.
 *
 */
/*
 * 게임 서버 지급 아이템 삭제 요청
 */
public class ReqDeleteItemDeliveryByGameServer implements IMessage{
    
    // property from request message    
    public ReqHeader header; 
    /**
     * Unlike the other requests in this package, gameNo here is an int and is written with
     * SaveInt.
     */
    public int gameNo;


   /**
    * When true, the ID is neither written nor checked, so both sides must set it alike.
    */
   private boolean bSubMessageFlag;


    /**
     * In a standalone message, Save writes this value first and Load rejects any other.
     */
    public static final int nMsgID = 144391450;
    
    
    public int GetID(){
        return nMsgID;
    }
    
    
    /**
     * @see IMessage#GetName()
     */
    public String GetName(){
       return "ReqDeleteItemDeliveryByGameServer";
    }

    
    
    public ReqDeleteItemDeliveryByGameServer(){
        header = new ReqHeader();

        bSubMessageFlag = false;   
	}


    public void SetSubMessageFlag(boolean bSubMessage){
        bSubMessageFlag = bSubMessage;
    }


    public boolean GetSubMessageFlag(){
        return bSubMessageFlag;
    }





    /**
     * No strings are involved, so this adds the same terms as GetLength.
     */
    public int GetMaxLength() throws XDRException{
        int nLength = 0;

        if (!bSubMessageFlag)
            nLength += Serializer.GetIntLength(nMsgID);
        nLength += Serializer.GetMessageLength(header);
        nLength += Serializer.GetIntLength(gameNo);

        return nLength;
}




    /**
    * @see IMessage#Save()
    */
    public byte[] Save() throws IOException, XDRException{      
        // The buffer is sized from GetMaxLength, and the check below trims it if fewer bytes were
        // written.
        byte[] bMessage = new byte[GetMaxLength()];
        ByteBuffer writer = ByteBuffer.wrap(bMessage);


        if (!bSubMessageFlag)
            writer.putInt(nMsgID);
        Serializer.SaveMessage(writer, header);
        Serializer.SaveInt(writer, gameNo);
       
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
     * Writes the ID (unless this is a sub-message), the header and gameNo; the caller keeps
     * ownership of oStream.
     */
    public void Save(OutputStream oStream) throws IOException, XDRException{
        DataOutputStream doStream = new DataOutputStream(oStream);
        
        if (!bSubMessageFlag)
            doStream.writeInt(nMsgID);
        Serializer.SaveMessage(doStream, header);
        Serializer.SaveInt(doStream, gameNo);
    }
    
    
       
    
    /**
     * Returns the bytes consumed starting at nOffset.
     */
    public int Load(byte[] bMessage, int nOffset) throws IOException, XDRException{
        	
        // An offset equal to the array length counts as invalid, so empty input is always
        // rejected.
        if (nOffset >= bMessage.length || nOffset < 0)
             throw new XDRException("ReqDeleteItemDeliveryByGameServer.Load() - Invalid value of offset");

        ByteBuffer reader = ByteBuffer.wrap(bMessage);
        ((Buffer) reader).position(nOffset);


        if (!bSubMessageFlag){
            if (nMsgID != reader.getInt())
                throw new XDRException("ReqDeleteItemDeliveryByGameServer.Load() - Invalid message identifier");
        }
        // Fills the constructor-created header in place rather than replacing it.
        Serializer.LoadMessage(reader, header);
        gameNo = Serializer.LoadInt(reader);
        return reader.position() - nOffset;
}
    
    
    
    
    /**
     * Reads the same sequence from a stream and returns no count.
     */
    public void Load(InputStream iStream) throws IOException, XDRException{
    	
        DataInputStream diStream = new DataInputStream(iStream);

        if (!bSubMessageFlag){
            if (nMsgID != diStream.readInt())
                throw new XDRException("ReqDeleteItemDeliveryByGameServer.Load() - Invalid message identifier");
        }
        Serializer.LoadMessage(diStream, header);
        gameNo = Serializer.LoadInt(diStream);
    }
    
    
    
    
    /**
     * Sums the ID length when present, the header length and the length of gameNo.
     */
    public int GetLength() throws XDRException{
        int nLength = 0;

        if (!bSubMessageFlag)
            nLength += Serializer.GetIntLength(nMsgID);
        nLength += Serializer.GetMessageLength(header);
        nLength += Serializer.GetIntLength(gameNo);

        return nLength;
}
    
}
