/*
 * Encodes and decodes one request holding a header, four strings and a long point value. Save()
 * fills an array sized by GetMaxLength and trims it to the written length, while
 * Save(OutputStream) streams the same fields. The Load methods read them back in the same order,
 * and GetLength reports the exact size. bSubMessageFlag controls whether a leading message ID is
 * written and verified.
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
 * 팔로워 소셜포인트 정보 등록 요청 
 */
public class ReqAmigoSetSocialPointForFollower implements IMessage{
    // property from request message    
    public ReqHeader header; 
    /**
     * The field sequence after the header is gameNo, memberNo, addOption, opponent, then
     * socialPoint; unlike the social-point request, it has no serviceDomain or oauthProvider.
     */
    public String gameNo;
    public String memberNo;
    public String addOption;
    public String opponent;
    public long socialPoint;


    /**
     * When true, the ID is neither written nor checked, so the encoder and decoder must match on
     * this flag.
     */
    private boolean bSubMessageFlag;


    /**
     * A standalone Load fails unless the first int read equals this value.
     */
    public static final int nMsgID = 224650474;
    
    
    public int GetID(){
        return nMsgID;
    }
    
    
    /**
     * @see IMessage#GetName()
     */
    public String GetName(){
       return "ReqAmigoSetSocialPointForFollower";
    }

    
    
    public ReqAmigoSetSocialPointForFollower(){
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
     * Gives the upper bound used to size Save()'s buffer, based on the maximum string lengths.
     */
    public int GetMaxLength() throws XDRException{
        int nLength = 0;

        if (!bSubMessageFlag)
            nLength += Serializer.GetIntLength(nMsgID);
        nLength += Serializer.GetMessageLength(header);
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
        // Allocates at the upper bound, because the exact size is known only after writing.
        byte[] bMessage = new byte[GetMaxLength()];
        ByteBuffer writer = ByteBuffer.wrap(bMessage);


        if (!bSubMessageFlag)
            writer.putInt(nMsgID);
        Serializer.SaveMessage(writer, header);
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
     * Same field order as Save(), with no length step; oStream is neither flushed nor closed.
     */
    public void Save(OutputStream oStream) throws IOException, XDRException{
        DataOutputStream doStream = new DataOutputStream(oStream);
        
        if (!bSubMessageFlag)
            doStream.writeInt(nMsgID);
        Serializer.SaveMessage(doStream, header);
        Serializer.SaveString(doStream, gameNo, "");
        Serializer.SaveString(doStream, memberNo, "");
        Serializer.SaveString(doStream, addOption, "");
        Serializer.SaveString(doStream, opponent, "");
        Serializer.SaveLong(doStream, socialPoint);
    }
    
    
       
    
    /**
     * Returns the bytes consumed from nOffset, which lets a caller keep parsing after this
     * message.
     */
    public int Load(byte[] bMessage, int nOffset) throws IOException, XDRException{
    	
        	
        // Rejects an offset at or past the end, including every offset into an empty array.
        if (nOffset >= bMessage.length || nOffset < 0)
             throw new XDRException("ReqAmigoSetSocialPointForFollower.Load() - Invalid value of offset");

        ByteBuffer reader = ByteBuffer.wrap(bMessage);
        ((Buffer) reader).position(nOffset);


        if (!bSubMessageFlag){
            if (nMsgID != reader.getInt())
                throw new XDRException("ReqAmigoSetSocialPointForFollower.Load() - Invalid message identifier");
        }
        // Loads into the existing header object, which the constructor provides.
        Serializer.LoadMessage(reader, header);
        gameNo = Serializer.LoadString(reader, "");
        memberNo = Serializer.LoadString(reader, "");
        addOption = Serializer.LoadString(reader, "");
        opponent = Serializer.LoadString(reader, "");
        socialPoint = Serializer.LoadLong(reader);
        // Example: from offset 4 to final position 90, this returns 86.
        return reader.position() - nOffset;
}
    
    
    
    
    /**
     * Stream counterpart of Load(byte[], int); it returns nothing and leaves the stream after
     * socialPoint.
     */
    public void Load(InputStream iStream) throws IOException, XDRException{
        
    	DataInputStream diStream = new DataInputStream(iStream);
 

        if (!bSubMessageFlag){
            if (nMsgID != diStream.readInt())
                throw new XDRException("ReqAmigoSetSocialPointForFollower.Load() - Invalid message identifier");
        }
        Serializer.LoadMessage(diStream, header);
        gameNo = Serializer.LoadString(diStream, "");
        memberNo = Serializer.LoadString(diStream, "");
        addOption = Serializer.LoadString(diStream, "");
        opponent = Serializer.LoadString(diStream, "");
        socialPoint = Serializer.LoadLong(diStream);
}
    
    
    
    
    /**
     * Exact size, summed in the same order that Save writes the fields.
     */
    public int GetLength() throws XDRException{
        int nLength = 0;

        if (!bSubMessageFlag)
            nLength += Serializer.GetIntLength(nMsgID);
        nLength += Serializer.GetMessageLength(header);
        nLength += Serializer.GetStringLength(gameNo, "");
        nLength += Serializer.GetStringLength(memberNo, "");
        nLength += Serializer.GetStringLength(addOption, "");
        nLength += Serializer.GetStringLength(opponent, "");
        nLength += Serializer.GetLongLength(socialPoint);

        return nLength;
    }
}
