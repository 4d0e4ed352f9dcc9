/*
 * Serializes and parses a response carrying a header, a vector of strings and a return message.
 * The same field order, optional identifier, header, element count, elements, then return message,
 * is shared by the two Save methods, the two Load methods and both length calculations. The
 * private sub-message flag controls whether the identifier appears in all of them. The byte-array
 * path is sized by GetMaxLength and trimmed after writing, while the stream Save writes straight
 * to the caller's stream.
 */
package com.ixrorio.hsp.xdr.hsp13.response;

import XDR.IMessage;
import XDR.Translator.Serializer;
import XDR.XDRException;

import java.nio.ByteBuffer;
import java.util.Vector;

public class AnsAmigoFollowersList implements IMessage {
  /**
   * Load rejects any other leading int with XDRException; the check is skipped while the
   * sub-message flag is set.
   */
  public static final int nMsgID = 187338170;

  public AnsHeader header;
  /**
   * Only String elements can be measured or saved; any other type makes those methods throw
   * XDRException.
   */
  public Vector opponents;
  public String returnMessage;

  private boolean bSubMessageFlag;

  public AnsAmigoFollowersList() {
    header = new AnsHeader();
    opponents = new Vector();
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
    // A fixed four bytes for the count prefix, present even when the vector is empty.
    result += 4;  // opponents.length
    for (int i = 0; i < opponents.size(); ++i) {
      Object element = opponents.elementAt(i);

      if (element instanceof String) {
        result += Serializer.GetStringLength((String) element, "");
      } else {
        throw new XDRException("AnsAmigoFollowersList.GetLength() - Invalid element type. Element type must be String.");
      }
    }
    result += Serializer.GetStringLength(returnMessage, "");

    return result;
  }

  /**
   * Upper bound used by the byte-array Save to allocate its buffer; strings are measured by their
   * maximum sizes here.
   */
  public int GetMaxLength() throws XDRException {
    int result = 0;

    if (!bSubMessageFlag) {
      result += Serializer.GetIntLength(nMsgID);
    }

    result += Serializer.GetMessageLength(header);
    result += 4;  // opponents.length
    for (int i = 0; i < opponents.size(); ++i) {
      Object element = opponents.elementAt(i);

      if (element instanceof String) {
        result += Serializer.GetStringMaxLength((String) element, "");
      } else {
        throw new XDRException("AnsAmigoFollowersList.GetLength() - Invalid element type. Element type must be String.");
      }
    }
    result += Serializer.GetStringMaxLength(returnMessage, "");

    return result;
  }

  public String GetName() {
    return "AnsAmigoFollowersList";
  }

  public boolean GetSubMessageFlag() {
    return bSubMessageFlag;
  }

  public int Load(byte buffer[], int offset) throws java.io.IOException, XDRException {
    // Accepts only offsets from 0 up to buffer.length minus one, so an empty buffer is refused.
    if (offset >= buffer.length || offset < 0) {
      throw new XDRException("AnsAmigoFollowersList.Load() - Invalid value of offset");
    }

    ByteBuffer stream = ByteBuffer.wrap(buffer);
    stream.position(offset);

    if (!bSubMessageFlag) {
      int id = stream.getInt();
      if (id != nMsgID) {
        throw new XDRException("AnsAmigoFollowersList.Load() - Invalid message identifier");
      }
    }
    Serializer.LoadMessage(stream, header);
    // Emptied before reading so a reused instance does not keep earlier entries; a negative
    // decoded count adds nothing.
    opponents.clear();
    int length = Serializer.LoadInt(stream);
    for (int i = 0; i < length; ++i) {
      String element = new String(Serializer.LoadString(stream, ""));
      opponents.addElement(element);
    }
    returnMessage = Serializer.LoadString(stream, "");
    // Number of bytes read: an offset of 4 with a final position of 40 yields 36.
    return stream.position() - offset;
  }

  public void Load(java.io.InputStream is) throws java.io.IOException, XDRException {
    java.io.DataInputStream stream = new java.io.DataInputStream(is);

    if (!bSubMessageFlag) {
      int id = stream.readInt();
      if (id != nMsgID) {
        throw new XDRException("AnsAmigoFollowersList.Load() - Invalid message identifier");
      }
    }
    Serializer.LoadMessage(stream, header);
    opponents.clear();
    int length = Serializer.LoadInt(stream);
    for (int i = 0; i < length; ++i) {
      String element = new String(Serializer.LoadString(stream, ""));
      opponents.addElement(element);
    }
    returnMessage = Serializer.LoadString(stream, "");
  }

  public void Save(java.io.OutputStream os) throws java.io.IOException, XDRException {
    java.io.DataOutputStream stream = new java.io.DataOutputStream(os);

    if (!bSubMessageFlag) {
      stream.writeInt(nMsgID);
    }
    Serializer.SaveMessage(stream, header);
    Serializer.SaveInt(stream, opponents.size());
    // If an element is not a String, the header, count and earlier elements have already been
    // written when the exception is thrown.
    for (int i = 0; i < opponents.size(); ++i) {
      Object element = opponents.elementAt(i);

      if (element instanceof String) {
        Serializer.SaveString(stream, (String) element, "");
      } else {
        throw new XDRException("AnsAmigoFollowersList.GetLength() - Invalid element type. Element type must be String.");
      }
    }
    Serializer.SaveString(stream, returnMessage, "");
  }

  public byte[] Save() throws java.io.IOException, XDRException {
    // Any non-String element makes GetMaxLength throw here, before the buffer is filled.
    byte[] result = new byte[GetMaxLength()];
    ByteBuffer stream = ByteBuffer.wrap(result);

    if (!bSubMessageFlag) {
      stream.putInt(nMsgID);
    }
    Serializer.SaveMessage(stream, header);
    Serializer.SaveInt(stream, opponents.size());
    for (int i = 0; i < opponents.size(); ++i) {
      Object element = opponents.elementAt(i);

      if (element instanceof String) {
        Serializer.SaveString(stream, (String) element, "");
      } else {
        throw new XDRException("AnsAmigoFollowersList.GetLength() - Invalid element type. Element type must be String.");
      }
    }
    Serializer.SaveString(stream, returnMessage, "");
    // Copies only the written prefix when it is shorter than the bound, for example 70 of 96
    // allocated bytes, giving a 70-byte result.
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
