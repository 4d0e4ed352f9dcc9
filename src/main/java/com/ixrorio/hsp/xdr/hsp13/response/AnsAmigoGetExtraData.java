/*
 * Serializes and parses a response with a header, an extra-data string and a return message. An
 * int identifier precedes them unless the sub-message flag is set, and that flag governs both
 * length methods, both Load overloads and both Save overloads alike. Fields are written and read
 * in one fixed order, so all six methods must change together. The byte-array Save allocates
 * GetMaxLength bytes and returns a trimmed copy when fewer were used.
 */
package com.ixrorio.hsp.xdr.hsp13.response;

import XDR.IMessage;
import XDR.Translator.Serializer;
import XDR.XDRException;

import java.nio.ByteBuffer;

public class AnsAmigoGetExtraData implements IMessage {
  /**
   * The first int read must equal this value unless the sub-message flag is set; otherwise Load
   * throws XDRException.
   */
  public static final int nMsgID = 238673706;

  public AnsHeader header;
  public String extraData;
  public String returnMessage;

  private boolean bSubMessageFlag;

  public AnsAmigoGetExtraData() {
    header = new AnsHeader();
    bSubMessageFlag = false;
  }

  public int GetID() {
    return nMsgID;
  }

  public int GetLength() throws XDRException {
    int result = 0;

    if (!bSubMessageFlag) {
      result += Serializer.GetIntLength(nMsgID);
    }

    result += Serializer.GetMessageLength(header);
    result += Serializer.GetStringLength(extraData, "");
    result += Serializer.GetStringLength(returnMessage, "");

    return result;
  }

  /**
   * Both strings are sized by their maximum here, giving the allocation bound for the byte-array
   * Save.
   */
  public int GetMaxLength() throws XDRException {
    int result = 0;

    if (!bSubMessageFlag) {
      result += Serializer.GetIntLength(nMsgID);
    }

    result += Serializer.GetMessageLength(header);
    result += Serializer.GetStringMaxLength(extraData, "");
    result += Serializer.GetStringMaxLength(returnMessage, "");

    return result;
  }

  public String GetName() {
    return "AnsAmigoGetExtraData";
  }

  public boolean GetSubMessageFlag() {
    return bSubMessageFlag;
  }

  public int Load(byte buffer[], int offset) throws java.io.IOException, XDRException {
    // Negative offsets and offsets at or past the buffer end are refused, which includes every
    // offset into an empty buffer.
    if (offset >= buffer.length || offset < 0) {
      throw new XDRException("AnsAmigoGetExtraData.Load() - Invalid value of offset");
    }

    ByteBuffer stream = ByteBuffer.wrap(buffer);
    stream.position(offset);

    if (!bSubMessageFlag) {
      int id = stream.getInt();
      if (id != nMsgID) {
        throw new XDRException("AnsAmigoGetExtraData.Load() - Invalid message identifier");
      }
    }
    Serializer.LoadMessage(stream, header);
    extraData = Serializer.LoadString(stream, "");
    returnMessage = Serializer.LoadString(stream, "");
    // Bytes consumed from offset, so reading from 8 to position 30 returns 22.
    return stream.position() - offset;
  }

  public void Load(java.io.InputStream is) throws java.io.IOException, XDRException {
    java.io.DataInputStream stream = new java.io.DataInputStream(is);

    if (!bSubMessageFlag) {
      int id = stream.readInt();
      if (id != nMsgID) {
        throw new XDRException("AnsAmigoGetExtraData.Load() - Invalid message identifier");
      }
    }
    Serializer.LoadMessage(stream, header);
    extraData = Serializer.LoadString(stream, "");
    returnMessage = Serializer.LoadString(stream, "");
  }

  public void Save(java.io.OutputStream os) throws java.io.IOException, XDRException {
    java.io.DataOutputStream stream = new java.io.DataOutputStream(os);

    if (!bSubMessageFlag) {
      stream.writeInt(nMsgID);
    }
    Serializer.SaveMessage(stream, header);
    Serializer.SaveString(stream, extraData, "");
    Serializer.SaveString(stream, returnMessage, "");
  }

  public byte[] Save() throws java.io.IOException, XDRException {
    byte[] result = new byte[GetMaxLength()];
    ByteBuffer stream = ByteBuffer.wrap(result);

    if (!bSubMessageFlag) {
      stream.putInt(nMsgID);
    }
    Serializer.SaveMessage(stream, header);
    Serializer.SaveString(stream, extraData, "");
    Serializer.SaveString(stream, returnMessage, "");
    // When writing stops early, say at 41 of 56 bytes, a 41-byte copy is returned instead of the
    // padded buffer.
    if (stream.position() != result.length) {
  	  byte[] newResult = new byte[stream.position()];
  	  System.arraycopy(result, 0, newResult, 0, stream.position());
  	  return newResult;
    }
    return result;
  }

  public void SetSubMessageFlag(boolean flag) {
    bSubMessageFlag = flag;
  }
}
