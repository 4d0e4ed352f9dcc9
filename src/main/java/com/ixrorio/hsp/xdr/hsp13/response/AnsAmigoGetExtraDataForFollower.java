/*
 * Serializes and parses a response holding a header, an extra-data string and a return message,
 * prefixed by an int identifier when the sub-message flag is clear. The two Save and two Load
 * methods walk the fields in identical order, and GetLength and GetMaxLength sum the same fields,
 * so a change to one field must be made in all of them. The byte-array Save fills a buffer of
 * GetMaxLength bytes and then shortens it to the bytes written.
 */
package com.ixrorio.hsp.xdr.hsp13.response;

import XDR.IMessage;
import XDR.Translator.Serializer;
import XDR.XDRException;

import java.nio.ByteBuffer;

public class AnsAmigoGetExtraDataForFollower implements IMessage {
  /**
   * Load compares the leading int with this value and throws XDRException on a mismatch; with the
   * sub-message flag set no identifier is read or written.
   */
  public static final int nMsgID = 260791162;

  public AnsHeader header;
  public String extraData;
  public String returnMessage;

  private boolean bSubMessageFlag;

  public AnsAmigoGetExtraDataForFollower() {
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
   * Same fields as GetLength, but the strings are measured by their maximum, which is the size the
   * byte-array Save allocates.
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
    return "AnsAmigoGetExtraDataForFollower";
  }

  public boolean GetSubMessageFlag() {
    return bSubMessageFlag;
  }

  public int Load(byte buffer[], int offset) throws java.io.IOException, XDRException {
    // Requires 0 <= offset < buffer.length, so an empty buffer is rejected for any offset.
    if (offset >= buffer.length || offset < 0) {
      throw new XDRException("AnsAmigoGetExtraDataForFollower.Load() - Invalid value of offset");
    }

    ByteBuffer stream = ByteBuffer.wrap(buffer);
    stream.position(offset);

    if (!bSubMessageFlag) {
      int id = stream.getInt();
      if (id != nMsgID) {
        throw new XDRException("AnsAmigoGetExtraDataForFollower.Load() - Invalid message identifier");
      }
    }
    Serializer.LoadMessage(stream, header);
    extraData = Serializer.LoadString(stream, "");
    returnMessage = Serializer.LoadString(stream, "");
    // Returns how far the buffer position moved, for example 26 when reading from offset 12 ends
    // at 38.
    return stream.position() - offset;
  }

  public void Load(java.io.InputStream is) throws java.io.IOException, XDRException {
    java.io.DataInputStream stream = new java.io.DataInputStream(is);

    if (!bSubMessageFlag) {
      int id = stream.readInt();
      if (id != nMsgID) {
        throw new XDRException("AnsAmigoGetExtraDataForFollower.Load() - Invalid message identifier");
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
    // Returns a shorter copy when fewer bytes were written than allocated, for instance 45 out of
    // 60.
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
