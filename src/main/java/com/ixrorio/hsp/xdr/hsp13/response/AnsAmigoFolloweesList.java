/*
 * Encodes and decodes a response holding a header, a list of strings and a return message, writing
 * the identifier itself and handing every later field to the Serializer. Save writes, and both
 * Load overloads read, the same order: identifier, header, string count, each string, return
 * message. The private sub-message flag is read by all of these methods and by both length
 * methods, and decides whether the 4-byte identifier is present, so writer and reader must agree
 * on it. The byte-array Save sizes its buffer with GetMaxLength and then trims it to what was
 * written.
 */
package com.ixrorio.hsp.xdr.hsp13.response;

import XDR.IMessage;
import XDR.Translator.Serializer;
import XDR.XDRException;

import java.nio.ByteBuffer;
import java.util.Vector;

public class AnsAmigoFolloweesList implements IMessage {
  /**
   * Compared with the first int that Load reads unless the sub-message flag is set; a mismatch
   * stops loading with XDRException.
   */
  public static final int nMsgID = 17006682;

  public AnsHeader header;
  /**
   * A raw Vector; the length and save methods accept only String elements, and any other element
   * raises XDRException.
   */
  public Vector opponents;
  public String returnMessage;

  private boolean bSubMessageFlag;

  public AnsAmigoFolloweesList() {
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
    // Counted as a fixed four bytes whatever the list size, so an empty list still adds this
    // prefix.
    result += 4;  // opponents.length
    for (int i = 0; i < opponents.size(); ++i) {
      Object element = opponents.elementAt(i);

      if (element instanceof String) {
        result += Serializer.GetStringLength((String) element, "");
      } else {
        throw new XDRException("AnsAmigoFolloweesList.GetLength() - Invalid element type. Element type must be String.");
      }
    }
    result += Serializer.GetStringLength(returnMessage, "");

    return result;
  }

  /**
   * Same sum as GetLength, but each string is sized by its maximum; the byte-array Save allocates
   * this bound before writing.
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
        throw new XDRException("AnsAmigoFolloweesList.GetLength() - Invalid element type. Element type must be String.");
      }
    }
    result += Serializer.GetStringMaxLength(returnMessage, "");

    return result;
  }

  public String GetName() {
    return "AnsAmigoFolloweesList";
  }

  public boolean GetSubMessageFlag() {
    return bSubMessageFlag;
  }

  public int Load(byte buffer[], int offset) throws java.io.IOException, XDRException {
    // Rejects a negative offset or one at or past the end; an empty buffer therefore fails for
    // every offset.
    if (offset >= buffer.length || offset < 0) {
      throw new XDRException("AnsAmigoFolloweesList.Load() - Invalid value of offset");
    }

    ByteBuffer stream = ByteBuffer.wrap(buffer);
    stream.position(offset);

    if (!bSubMessageFlag) {
      int id = stream.getInt();
      if (id != nMsgID) {
        throw new XDRException("AnsAmigoFolloweesList.Load() - Invalid message identifier");
      }
    }
    Serializer.LoadMessage(stream, header);
    // Cleared first so that loading into a reused object replaces the old list instead of
    // appending to it; a negative count leaves the list empty.
    opponents.clear();
    int length = Serializer.LoadInt(stream);
    for (int i = 0; i < length; ++i) {
      String element = new String(Serializer.LoadString(stream, ""));
      opponents.addElement(element);
    }
    returnMessage = Serializer.LoadString(stream, "");
    // Bytes consumed: starting at offset 10 and stopping at position 58 returns 48, so the caller
    // can continue at 58.
    return stream.position() - offset;
  }

  public void Load(java.io.InputStream is) throws java.io.IOException, XDRException {
    java.io.DataInputStream stream = new java.io.DataInputStream(is);

    if (!bSubMessageFlag) {
      int id = stream.readInt();
      if (id != nMsgID) {
        throw new XDRException("AnsAmigoFolloweesList.Load() - Invalid message identifier");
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
    // A non-String element throws only after the earlier fields and elements have reached the
    // stream, which leaves partial output.
    for (int i = 0; i < opponents.size(); ++i) {
      Object element = opponents.elementAt(i);

      if (element instanceof String) {
        Serializer.SaveString(stream, (String) element, "");
      } else {
        throw new XDRException("AnsAmigoFolloweesList.GetLength() - Invalid element type. Element type must be String.");
      }
    }
    Serializer.SaveString(stream, returnMessage, "");
  }

  public byte[] Save() throws java.io.IOException, XDRException {
    // A non-String element already fails inside GetMaxLength, so nothing is written.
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
        throw new XDRException("AnsAmigoFolloweesList.GetLength() - Invalid element type. Element type must be String.");
      }
    }
    Serializer.SaveString(stream, returnMessage, "");
    // Trims when the written bytes fall short of the bound: with a bound of 120 and a final
    // position of 87, an 87-byte copy is returned.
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
