/*
 * Encodes and decodes a response made of a header, a long count and a return message, with an int
 * identifier in front unless the sub-message flag is set. Save and both Load overloads handle the
 * fields in the same order, so a change to one must be mirrored in the others and in the two
 * length methods. The byte-array Save allocates GetMaxLength bytes, writes the fields and returns
 * a copy trimmed to the bytes actually written.
 */
package com.ixrorio.hsp.xdr.hsp13.response;

import XDR.IMessage;
import XDR.Translator.Serializer;
import XDR.XDRException;

import java.nio.ByteBuffer;

public class AnsAmigoFollowersCount implements IMessage {
  /**
   * Checked against the leading int on load; when the sub-message flag is set the identifier is
   * not counted, written or read, so both ends need the same flag setting.
   */
  public static final int nMsgID = 199107178;

  public AnsHeader header;
  public long count;
  public String returnMessage;

  private boolean bSubMessageFlag;

  public AnsAmigoFollowersCount() {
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
    result += Serializer.GetLongLength(count);
    result += Serializer.GetStringLength(returnMessage, "");

    return result;
  }

  /**
   * Differs from GetLength only in sizing returnMessage by its maximum rather than its current
   * length.
   */
  public int GetMaxLength() throws XDRException {
    int result = 0;

    if (!bSubMessageFlag) {
      result += Serializer.GetIntLength(nMsgID);
    }

    result += Serializer.GetMessageLength(header);
    result += Serializer.GetLongLength(count);
    result += Serializer.GetStringMaxLength(returnMessage, "");

    return result;
  }

  public String GetName() {
    return "AnsAmigoFollowersCount";
  }

  public boolean GetSubMessageFlag() {
    return bSubMessageFlag;
  }

  public int Load(byte buffer[], int offset) throws java.io.IOException, XDRException {
    // The offset must lie in [0, buffer.length), so an empty buffer is rejected whatever the
    // offset.
    if (offset >= buffer.length || offset < 0) {
      throw new XDRException("AnsAmigoFollowersCount.Load() - Invalid value of offset");
    }

    ByteBuffer stream = ByteBuffer.wrap(buffer);
    stream.position(offset);

    if (!bSubMessageFlag) {
      int id = stream.getInt();
      if (id != nMsgID) {
        throw new XDRException("AnsAmigoFollowersCount.Load() - Invalid message identifier");
      }
    }
    Serializer.LoadMessage(stream, header);
    count = Serializer.LoadLong(stream);
    returnMessage = Serializer.LoadString(stream, "");
    // Returns the bytes consumed from offset; a caller reading consecutive messages adds this to
    // offset to reach the next one.
    return stream.position() - offset;
  }

  public void Load(java.io.InputStream is) throws java.io.IOException, XDRException {
    java.io.DataInputStream stream = new java.io.DataInputStream(is);

    if (!bSubMessageFlag) {
      int id = stream.readInt();
      if (id != nMsgID) {
        throw new XDRException("AnsAmigoFollowersCount.Load() - Invalid message identifier");
      }
    }
    Serializer.LoadMessage(stream, header);
    count = Serializer.LoadLong(stream);
    returnMessage = Serializer.LoadString(stream, "");
  }

  public void Save(java.io.OutputStream os) throws java.io.IOException, XDRException {
    java.io.DataOutputStream stream = new java.io.DataOutputStream(os);

    if (!bSubMessageFlag) {
      stream.writeInt(nMsgID);
    }
    Serializer.SaveMessage(stream, header);
    Serializer.SaveLong(stream, count);
    Serializer.SaveString(stream, returnMessage, "");
  }

  public byte[] Save() throws java.io.IOException, XDRException {
    byte[] result = new byte[GetMaxLength()];
    ByteBuffer stream = ByteBuffer.wrap(result);

    if (!bSubMessageFlag) {
      stream.putInt(nMsgID);
    }
    Serializer.SaveMessage(stream, header);
    Serializer.SaveLong(stream, count);
    Serializer.SaveString(stream, returnMessage, "");
    // Trimming example: with a bound of 64 and writing ending at position 50, a fresh 50-byte
    // array holding those bytes is returned.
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
