/*
 * Encodes and decodes one request made of a header, six strings and a long point value. Save()
 * writes into an array sized by GetMaxLength and then trims it, and Save(OutputStream) writes the
 * same fields straight to a stream. The Load methods read them back in the identical order, and
 * GetLength reports the exact size. bSubMessageFlag, shared by all of them, decides whether a
 * leading message ID is written and checked.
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
 * 소셜 포인트 정보 등록 요청 
 */
public class ReqAmigoSetSocialPoint implements IMessage{
    
     // property from request message    
    public ReqHeader header; 
    /**
     * These strings follow the header in the order serviceDomain, oauthProvider, gameNo, memberNo,
     * addOption, opponent, and every save, load and length method keeps that order.
     */
    public String serviceDomain;
    public String oauthProvider;
    public String gameNo;
    public String memberNo;
    public String addOption;
    public String opponent;
    /**
     * This value is encoded last, after all the strings.
     */
    public long socialPoint;


    /**
     * When true, the ID is left out on save and not checked on load, so both ends must agree on
     * the flag.
     */
    private boolean bSubMessageFlag;


    /**
     * Load compares the first int of a standalone message with this value.
     */
    public static final int nMsgID = 106645130;
    
    
    public int GetID(){
        return nMsgID;
    }
    
    
    /**
     * @see IMessage#GetName()
     */
    public String GetName(){
       return "ReqAmigoSetSocialPoint";
    }

    
    
    public ReqAmigoSetSocialPoint(){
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
     * Gives the upper bound Save() allocates; it differs from GetLength only in using the maximum
     * string lengths.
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
        nLength += Serializer.GetStringMaxLength(addOption, "");
        nLength += Serializer.GetStringMaxLength(opponent, "");
        nLength += Serializer.GetLongLength(socialPoint);

        return nLength;
}




    /**
    * @see IMessage#Save()
    */
    public byte[] Save() throws IOException, XDRException{      
        // The buffer is sized at the upper bound and then trimmed below to the bytes actually
        // written.
        byte[] bMessage = new byte[GetMaxLength()];
        ByteBuffer writer = ByteBuffer.wrap(bMessage);


        if (!bSubMessageFlag)
            writer.putInt(nMsgID);
        Serializer.SaveMessage(writer, header);
        Serializer.SaveString(writer, serviceDomain, "");
        Serializer.SaveString(writer, oauthProvider, "");
        Serializer.SaveString(writer, gameNo, "");
        Serializer.SaveString(writer, memberNo, "");
        Serializer.SaveString(writer, addOption, "");
        Serializer.SaveString(writer, opponent, "");
        Serializer.SaveLong(writer, socialPoint);
       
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
     * Writes the same sequence as Save() without sizing or trimming; the caller keeps ownership of
     * oStream, since it is neither flushed nor closed here.
     */
    public void Save(OutputStream oStream) throws IOException, XDRException{
        DataOutputStream doStream = new DataOutputStream(oStream);
        
        if (!bSubMessageFlag)
            doStream.writeInt(nMsgID);
        Serializer.SaveMessage(doStream, header);
        Serializer.SaveString(doStream, serviceDomain, "");
        Serializer.SaveString(doStream, oauthProvider, "");
        Serializer.SaveString(doStream, gameNo, "");
        Serializer.SaveString(doStream, memberNo, "");
        Serializer.SaveString(doStream, addOption, "");
        Serializer.SaveString(doStream, opponent, "");
        Serializer.SaveLong(doStream, socialPoint);
    }
    
    
       
    
    /**
     * Returns the number of bytes consumed from nOffset, so the caller can move past this message
     * in a larger array.
     */
    public int Load(byte[] bMessage, int nOffset) throws IOException, XDRException{
    	
        	
        // An offset equal to the length is out of range as well, so an empty array is always
        // rejected.
        if (nOffset >= bMessage.length || nOffset < 0)
             throw new XDRException("ReqAmigoSetSocialPoint.Load() - Invalid value of offset");

        ByteBuffer reader = ByteBuffer.wrap(bMessage);
        ((Buffer) reader).position(nOffset);


        // The ID is verified only when this is not a sub-message, mirroring Save.
        if (!bSubMessageFlag){
            if (nMsgID != reader.getInt())
                throw new XDRException("ReqAmigoSetSocialPoint.Load() - Invalid message identifier");
        }
        // The header is filled in place, so the header built by the constructor must still be set.
        Serializer.LoadMessage(reader, header);
        serviceDomain = Serializer.LoadString(reader, "");
        oauthProvider = Serializer.LoadString(reader, "");
        gameNo = Serializer.LoadString(reader, "");
        memberNo = Serializer.LoadString(reader, "");
        addOption = Serializer.LoadString(reader, "");
        opponent = Serializer.LoadString(reader, "");
        socialPoint = Serializer.LoadLong(reader);
        // Example: starting at offset 0 and ending at position 120, this returns 120.
        return reader.position() - nOffset;
}
    
    
    
    
    /**
     * Reads the same fields from a stream and reports no length; the stream is left just past
     * socialPoint.
     */
    public void Load(InputStream iStream) throws IOException, XDRException{
        
    	DataInputStream diStream = new DataInputStream(iStream);

        if (!bSubMessageFlag){
            if (nMsgID != diStream.readInt())
                throw new XDRException("ReqAmigoSetSocialPoint.Load() - Invalid message identifier");
        }
        Serializer.LoadMessage(diStream, header);
        serviceDomain = Serializer.LoadString(diStream, "");
        oauthProvider = Serializer.LoadString(diStream, "");
        gameNo = Serializer.LoadString(diStream, "");
        memberNo = Serializer.LoadString(diStream, "");
        addOption = Serializer.LoadString(diStream, "");
        opponent = Serializer.LoadString(diStream, "");
        socialPoint = Serializer.LoadLong(diStream);
}
    
    
    
    
    /**
     * Sums the exact encoded sizes field by field, in Save's order.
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
        nLength += Serializer.GetStringLength(addOption, "");
        nLength += Serializer.GetStringLength(opponent, "");
        nLength += Serializer.GetLongLength(socialPoint);

        return nLength;
    }

}
