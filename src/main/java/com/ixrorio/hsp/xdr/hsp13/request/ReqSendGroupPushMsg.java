/*
 * Encodes and decodes one request made of a header, two ints, a text, a list of member strings and
 * a string-to-string map, in one field order shared by every read and write path. GetLength and
 * GetMaxLength add up the size field by field. Save() sizes its scratch array from GetMaxLength,
 * and both Load methods read fields back in the order both Save methods write them. The
 * sub-message flag is the only shared state besides the public fields; it decides in each path
 * whether the leading identifier is present, so writer and reader must set it alike.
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
import java.util.HashMap;
import java.util.Vector;

public class ReqSendGroupPushMsg implements IMessage {
    public ReqHeader header = new ReqHeader();
    public int gameNo;
    public int osNo;
    public String pushMessage;
    /**
     * Must hold only String elements; a null or non-String element makes GetLength, GetMaxLength
     * and both Save methods throw XDRException.
     */
    public Vector memberNoList = new Vector();
    /**
     * Keys and values must both be String; a null key or value fails the instanceof test and
     * throws, and pairs are written in HashMap iteration order, not insertion order.
     */
    public HashMap param = new HashMap();

    /**Message identifier*/
    static final public int nMsgID = 27860970;
    /**
     * When true, the identifier int is neither counted, written nor expected, so the encoding
     * starts directly with the header.
     */
    private boolean bSubMessageFlag = false;

    public int GetID()
    {
        return nMsgID;
    }

    /**
     * Sums the size in Save's order: optional identifier, header, the two ints, the text, then
     * each collection as a count plus its elements. It also type-checks both collections, throwing
     * before any byte is produced.
     */
    public int GetLength() throws XDRException
    {
        int retLength = 0;
        if (!bSubMessageFlag)
        {
            retLength += Serializer.GetIntLength(nMsgID);
        }
        retLength += Serializer.GetMessageLength(header);
        retLength += Serializer.GetIntLength(gameNo);
        retLength += Serializer.GetIntLength(osNo);
        retLength += Serializer.GetStringLength(pushMessage, "");

        // Fixed 4 bytes for the element count that Save writes ahead of the members; an empty list
        // adds only these 4 bytes.
        retLength += 4;
        {
            Object tmpObj = null;
            for(int i = 0 ; i < this.memberNoList.size() ; i++)
            {
                tmpObj = this.memberNoList.elementAt(i);
                if (!(tmpObj instanceof String)) throw new XDRException("ReqSendGroupPushMsg.GetLength() - Invalid element type. Element type must be String.");
                retLength += Serializer.GetStringLength((String)tmpObj, "");
            }
        }
        retLength += 4;
        Vector param_KeyNames = new Vector(this.param.keySet());
        Object tmpObj = null;
        for(int i = 0 ; i < param_KeyNames.size() ; i++)
        {
            tmpObj = param_KeyNames.elementAt(i);
            Object value = this.param.get(tmpObj);
            if (!(tmpObj instanceof String)) throw new XDRException("ReqSendGroupPushMsg.GetLength() - Invalid key type. Key must be String.");
            retLength += Serializer.GetStringLength((String)tmpObj, "");
            if (!(value instanceof String)) throw new XDRException("ReqSendGroupPushMsg.GetLength() - Invalid value type. Value must be String.");
            retLength += Serializer.GetStringLength((String)value, "");
        }

        return retLength;
    }

    /**
     * Mirrors GetLength step for step but sizes strings with GetStringMaxLength; Save() uses this
     * figure as its buffer capacity, so a field added to Save but not here makes the ByteBuffer
     * overflow.
     */
    public int GetMaxLength() throws XDRException
    {
        int retLength = 0;
        if (!bSubMessageFlag)
        {
            retLength += Serializer.GetIntLength(nMsgID);
        }
        retLength += Serializer.GetMessageLength(header);
        retLength += Serializer.GetIntLength(gameNo);
        retLength += Serializer.GetIntLength(osNo);
        retLength += Serializer.GetStringMaxLength(pushMessage, "");

        retLength += 4;
        {
            Object tmpObj = null;
            for(int i = 0 ; i < this.memberNoList.size() ; i++)
            {
                tmpObj = this.memberNoList.elementAt(i);
                if (!(tmpObj instanceof String)) throw new XDRException("ReqSendGroupPushMsg.GetLength() - Invalid element type. Element type must be String.");
                retLength += Serializer.GetStringMaxLength((String)tmpObj, "");
            }
        }
        retLength += 4;
        Vector param_KeyNames = new Vector(this.param.keySet());
        Object tmpObj = null;
        for(int i = 0 ; i < param_KeyNames.size() ; i++)
        {
            tmpObj = param_KeyNames.elementAt(i);
            Object value = this.param.get(tmpObj);
            if (!(tmpObj instanceof String)) throw new XDRException("ReqSendGroupPushMsg.GetLength() - Invalid key type. Key must be String.");
            retLength += Serializer.GetStringMaxLength((String)tmpObj, "");
            if (!(value instanceof String)) throw new XDRException("ReqSendGroupPushMsg.GetLength() - Invalid value type. Value must be String.");
            retLength += Serializer.GetStringMaxLength((String)value, "");
        }

        return retLength;
    }

    public String GetName()
    {
        return "ReqSendGroupPushMsg";
    }

    public boolean GetSubMessageFlag()
    {
        return bSubMessageFlag;
    }

    /**
     * Returns the bytes consumed so a caller can step past this message; offset 10 with the buffer
     * ending at position 58 returns 48. Fields are overwritten as they are read, so a failure
     * part-way leaves earlier fields already replaced.
     */
    public int Load(byte[] buff, int offset) throws IOException, XDRException
    {
        // An empty array is always rejected, since offset 0 is not less than length 0.
        if (offset >= buff.length || offset < 0) throw new XDRException("ReqSendGroupPushMsg.Load() - Invalid value of offset");

        ByteBuffer bbuff = ByteBuffer.wrap(buff);
        ((Buffer) bbuff).position(offset);
        // A mismatched identifier stops decoding before the header is touched.
        if (!bSubMessageFlag)
        {
            int tmpMsgID = bbuff.getInt();
            if (nMsgID != tmpMsgID) throw new XDRException("ReqSendGroupPushMsg.Load() - Invalid message identifier");
        }

        Serializer.LoadMessage(bbuff, this.header);
        this.gameNo = Serializer.LoadInt(bbuff);
        this.osNo = Serializer.LoadInt(bbuff);
        this.pushMessage = Serializer.LoadString(bbuff, "");

        // Cleared first so a reused object gets the new members instead of appending to the old
        // ones.
        this.memberNoList.clear();
        int memberNoList_Size = Serializer.LoadInt(bbuff);
        for(int i = 0; i < memberNoList_Size; i++)
        {
            String oneData;

            oneData = new String(Serializer.LoadString(bbuff, ""));
            this.memberNoList.addElement(oneData);
        }

        // A key repeated in the input overwrites its earlier value, so the map can end up smaller
        // than the count read.
        this.param.clear();
        int param_Size = Serializer.LoadInt(bbuff);
        for(int i = 0; i < param_Size; i++)
        {
            String key;
            String data;

            key = Serializer.LoadString(bbuff, "");
            data = Serializer.LoadString(bbuff, "");
            this.param.put(key, data);
        }

        return bbuff.position() - offset;
    }

    /**
     * Same layout from a stream; there is no offset to check and no length to report, and readInt
     * throws EOFException if the stream ends inside the identifier.
     */
    public void Load(InputStream input) throws IOException, XDRException
    {
        DataInputStream dinput = new DataInputStream(input);
        if (!bSubMessageFlag)
        {
            int tmpMsgID = dinput.readInt();
            if (nMsgID != tmpMsgID) throw new XDRException("ReqSendGroupPushMsg.Load() - Invalid message identifier");
        }

        Serializer.LoadMessage(dinput, this.header);
        this.gameNo = Serializer.LoadInt(dinput);
        this.osNo = Serializer.LoadInt(dinput);
        this.pushMessage = Serializer.LoadString(dinput, "");

        this.memberNoList.clear();
        int memberNoList_Size = Serializer.LoadInt(dinput);
        for(int i = 0; i < memberNoList_Size; i++)
        {
            String oneData;

            oneData = new String(Serializer.LoadString(dinput, ""));
            this.memberNoList.addElement(oneData);
        }

        this.param.clear();
        int param_Size = Serializer.LoadInt(dinput);
        for(int i = 0; i < param_Size; i++)
        {
            String key;
            String data;

            key = Serializer.LoadString(dinput, "");
            data = Serializer.LoadString(dinput, "");
            this.param.put(key, data);
        }

        return;
    }

    /**
     * Type checks run as each element is written, so a bad element raises XDRException after
     * earlier fields are already on the stream.
     */
    public void Save(OutputStream output) throws IOException, XDRException
    {
        DataOutputStream doutput = new DataOutputStream(output);
        if (!bSubMessageFlag)
        {
            doutput.writeInt(nMsgID);
        }
        Serializer.SaveMessage(doutput, this.header);
        Serializer.SaveInt(doutput, this.gameNo);
        Serializer.SaveInt(doutput, this.osNo);
        Serializer.SaveString(doutput,this.pushMessage, "");

        Serializer.SaveInt(doutput, this.memberNoList.size());
        for(int i = 0 ; i < this.memberNoList.size() ; i++)
        {
            Object tmpObj = this.memberNoList.elementAt(i);
            if (!(tmpObj instanceof String)) throw new XDRException("ReqSendGroupPushMsg.GetLength() - Invalid element type. Element type must be String.");
            Serializer.SaveString(doutput, (String)tmpObj, "");
        }
        Vector param_KeyNames = new Vector(this.param.keySet());
        Serializer.SaveInt(doutput, param_KeyNames.size());
        for(int i = 0; i < param_KeyNames.size(); i++)
        {
            Object tmpKey = param_KeyNames.elementAt(i);
            Object value = this.param.get(tmpKey);
            if (!(tmpKey instanceof String)) throw new XDRException("ReqSendGroupPushMsg.Save() - Invalid key type. Key must be String.");
            Serializer.SaveString(doutput, (String)tmpKey, "");

            if (!(value instanceof String)) throw new XDRException("ReqSendGroupPushMsg.Save() - Invalid value type. Value must be String.");
            Serializer.SaveString(doutput, (String)value, "");
        }

    }

    /**
     * Encodes into a fresh array of GetMaxLength bytes, then trims it to what was written.
     */
    public byte[] Save() throws IOException, XDRException
    {
        byte[] buff = new byte[GetMaxLength()];
        ByteBuffer bbuff = ByteBuffer.wrap(buff);
        if (!bSubMessageFlag)
        {
            bbuff.putInt(nMsgID);
        }
        Serializer.SaveMessage(bbuff, this.header);
        Serializer.SaveInt(bbuff, this.gameNo);
        Serializer.SaveInt(bbuff, this.osNo);
        Serializer.SaveString(bbuff,this.pushMessage, "");

        Serializer.SaveInt(bbuff, this.memberNoList.size());
        for(int i = 0 ; i < this.memberNoList.size() ; i++)
        {
            Object tmpObj = this.memberNoList.elementAt(i);
            if (!(tmpObj instanceof String)) throw new XDRException("ReqSendGroupPushMsg.GetLength() - Invalid element type. Element type must be String.");
            Serializer.SaveString(bbuff, (String)tmpObj, "");
        }
        Vector param_KeyNames = new Vector(this.param.keySet());
        Serializer.SaveInt(bbuff, param_KeyNames.size());
        for(int i = 0; i < param_KeyNames.size(); i++)
        {
            Object tmpKey = param_KeyNames.elementAt(i);
            Object value = this.param.get(tmpKey);
            if (!(tmpKey instanceof String)) throw new XDRException("ReqSendGroupPushMsg.Save() - Invalid key type. Key must be String.");
            Serializer.SaveString(bbuff, (String)tmpKey, "");

            if (!(value instanceof String)) throw new XDRException("ReqSendGroupPushMsg.Save() - Invalid value type. Value must be String.");
            Serializer.SaveString(bbuff, (String)value, "");
        }

        byte[] rtnBuff;
        // With a capacity of 120 and 97 bytes written, a new 97-byte copy is returned; if exactly
        // 120 were written the scratch array itself is returned.
        if(bbuff.position() != buff.length)
        {
            rtnBuff = new byte[bbuff.position()];
            System.arraycopy(buff, 0, rtnBuff, 0, bbuff.position());
        } else
        {
            rtnBuff = buff;
        }

        return rtnBuff;
    }

    public void SetSubMessageFlag(boolean bFlag)
    {
        bSubMessageFlag = bFlag;
    }
}
