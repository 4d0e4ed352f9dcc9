/*
 * Encodes and decodes a request holding a header, two ints, a text and a string-to-string map, in
 * one fixed order used by every path. GetLength and GetMaxLength sum the field sizes, Save()
 * allocates from GetMaxLength and trims, and the two Load methods read back what the two Save
 * methods write. The sub-message flag decides in each path whether the identifier int leads the
 * encoding, so both sides must set it the same before calling Save or Load.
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

public class ReqSendMassivePushMsg implements IMessage {
    public ReqHeader header = new ReqHeader();
    public int gameNo;
    public int osNo;
    public String pushMessage;
    /**
     * Keys and values must be String; a null or other-typed key or value throws XDRException from
     * the length methods and both Save methods.
     */
    public HashMap param = new HashMap();

    /**Message identifier*/
    static final public int nMsgID = 94990090;
    /**
     * When true, the identifier is left out of the size, the output and the expected input alike.
     */
    private boolean bSubMessageFlag = false;

    public int GetID()
    {
        return nMsgID;
    }

    /**
     * Adds sizes in Save's order; the map contributes a 4-byte count plus each key and value, so
     * an empty map adds just 4 bytes.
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

        retLength += 4;
        Vector param_KeyNames = new Vector(this.param.keySet());
        Object tmpObj = null;
        for(int i = 0 ; i < param_KeyNames.size() ; i++)
        {
            tmpObj = param_KeyNames.elementAt(i);
            Object value = this.param.get(tmpObj);
            if (!(tmpObj instanceof String)) throw new XDRException("ReqSendMassivePushMsg.GetLength() - Invalid key type. Key must be String.");
            retLength += Serializer.GetStringLength((String)tmpObj, "");
            if (!(value instanceof String)) throw new XDRException("ReqSendMassivePushMsg.GetLength() - Invalid value type. Value must be String.");
            retLength += Serializer.GetStringLength((String)value, "");
        }

        return retLength;
    }

    /**
     * Same sum as GetLength using GetStringMaxLength; Save() takes this as its buffer capacity, so
     * it must cover every field Save writes.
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
        Vector param_KeyNames = new Vector(this.param.keySet());
        Object tmpObj = null;
        for(int i = 0 ; i < param_KeyNames.size() ; i++)
        {
            tmpObj = param_KeyNames.elementAt(i);
            Object value = this.param.get(tmpObj);
            if (!(tmpObj instanceof String)) throw new XDRException("ReqSendMassivePushMsg.GetLength() - Invalid key type. Key must be String.");
            retLength += Serializer.GetStringMaxLength((String)tmpObj, "");
            if (!(value instanceof String)) throw new XDRException("ReqSendMassivePushMsg.GetLength() - Invalid value type. Value must be String.");
            retLength += Serializer.GetStringMaxLength((String)value, "");
        }

        return retLength;
    }

    public String GetName()
    {
        return "ReqSendMassivePushMsg";
    }

    public boolean GetSubMessageFlag()
    {
        return bSubMessageFlag;
    }

    /**
     * Returns bytes consumed from offset onward, e.g. offset 0 with the buffer ending at position
     * 40 returns 40.
     */
    public int Load(byte[] buff, int offset) throws IOException, XDRException
    {
        // Negative offsets and offsets at or past the end are rejected, so an empty array never
        // loads.
        if (offset >= buff.length || offset < 0) throw new XDRException("ReqSendMassivePushMsg.Load() - Invalid value of offset");

        ByteBuffer bbuff = ByteBuffer.wrap(buff);
        ((Buffer) bbuff).position(offset);
        // Identifier is checked before anything is overwritten; a mismatch leaves the object
        // untouched.
        if (!bSubMessageFlag)
        {
            int tmpMsgID = bbuff.getInt();
            if (nMsgID != tmpMsgID) throw new XDRException("ReqSendMassivePushMsg.Load() - Invalid message identifier");
        }

        Serializer.LoadMessage(bbuff, this.header);
        this.gameNo = Serializer.LoadInt(bbuff);
        this.osNo = Serializer.LoadInt(bbuff);
        this.pushMessage = Serializer.LoadString(bbuff, "");

        // Cleared so a reused object holds only the pairs just read; a key repeated in the input
        // keeps its last value.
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
     * Reads the layout from a stream; nothing reports how many bytes were taken, and an early end
     * of stream surfaces from readInt as EOFException.
     */
    public void Load(InputStream input) throws IOException, XDRException
    {
        DataInputStream dinput = new DataInputStream(input);
        if (!bSubMessageFlag)
        {
            int tmpMsgID = dinput.readInt();
            if (nMsgID != tmpMsgID) throw new XDRException("ReqSendMassivePushMsg.Load() - Invalid message identifier");
        }

        Serializer.LoadMessage(dinput, this.header);
        this.gameNo = Serializer.LoadInt(dinput);
        this.osNo = Serializer.LoadInt(dinput);
        this.pushMessage = Serializer.LoadString(dinput, "");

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
     * Writes in the order Load reads; a bad key or value throws after earlier fields have already
     * reached the stream.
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

        // Snapshot of the keys in HashMap order; the count written is this snapshot's size, which
        // matches the number of pairs that follow.
        Vector param_KeyNames = new Vector(this.param.keySet());
        Serializer.SaveInt(doutput, param_KeyNames.size());
        for(int i = 0; i < param_KeyNames.size(); i++)
        {
            Object tmpKey = param_KeyNames.elementAt(i);
            Object value = this.param.get(tmpKey);
            if (!(tmpKey instanceof String)) throw new XDRException("ReqSendMassivePushMsg.Save() - Invalid key type. Key must be String.");
            Serializer.SaveString(doutput, (String)tmpKey, "");

            if (!(value instanceof String)) throw new XDRException("ReqSendMassivePushMsg.Save() - Invalid value type. Value must be String.");
            Serializer.SaveString(doutput, (String)value, "");
        }

    }

    /**
     * Fills a GetMaxLength-sized array and returns a copy cut to the written length, or the array
     * itself when it was filled exactly.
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

        Vector param_KeyNames = new Vector(this.param.keySet());
        Serializer.SaveInt(bbuff, param_KeyNames.size());
        for(int i = 0; i < param_KeyNames.size(); i++)
        {
            Object tmpKey = param_KeyNames.elementAt(i);
            Object value = this.param.get(tmpKey);
            if (!(tmpKey instanceof String)) throw new XDRException("ReqSendMassivePushMsg.Save() - Invalid key type. Key must be String.");
            Serializer.SaveString(bbuff, (String)tmpKey, "");

            if (!(value instanceof String)) throw new XDRException("ReqSendMassivePushMsg.Save() - Invalid value type. Value must be String.");
            Serializer.SaveString(bbuff, (String)value, "");
        }

        byte[] rtnBuff;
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

    /**
     * Reader and writer must agree on this value, since it decides whether the first int is the
     * identifier.
     */
    public void SetSubMessageFlag(boolean bFlag)
    {
        bSubMessageFlag = bFlag;
    }
}
