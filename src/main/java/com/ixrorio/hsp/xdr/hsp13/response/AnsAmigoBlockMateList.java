/*
 * Serializes and deserializes a message made of an optional message ID, an AnsHeader, a counted
 * list of strings and a trailing returnMessage string, all through the XDR Serializer. GetLength
 * and GetMaxLength add up the same fields that Save writes. Save() sizes its byte array from
 * GetMaxLength and then trims it to what was actually written. Both Load overloads read the fields
 * back in the same order, check the ID, and rebuild the list from scratch. The sub-message flag
 * decides in every one of these methods whether the leading ID is present.
 */
package com.ixrorio.hsp.xdr.hsp13.response;

import XDR.IMessage;
import XDR.Translator.Serializer;
import XDR.XDRException;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.util.Vector;

/**
 * HSP Amigo response carrying the list of blocked mates.
 */
public class AnsAmigoBlockMateList implements IMessage
{
  /**
   * Written as the first int of a standalone message and compared on load, where a mismatch makes
   * Load throw XDRException.
   */
  public static final int nMsgID = 192426826;

  public AnsHeader header;

  /**
   * Raw Vector that may hold only String elements. Both length methods and both Save methods throw
   * XDRException on any other type, and Load fills it with Strings.
   */
  public Vector opponents;

  public String returnMessage;

  public AnsAmigoBlockMateList()
  {
    header = new AnsHeader();
    opponents = new Vector();
  }

  public int GetID()
  {
    return nMsgID;
  }

  public int GetLength() throws XDRException
  {
    int nLength = 0;
    // With the sub-message flag set, the ID is left out of the count, just as Save leaves it out
    // of the output and Load does not read it.
    if (bSubMessageFlag != true) {
      nLength += Serializer.GetIntLength(nMsgID);
    }
    nLength += Serializer.GetMessageLength(header);
    // The literal 4 covers the element count that Save writes before the strings.
    nLength += 4;
    int i = 0;
    for (i = 0; i < opponents.size(); i++) {
      Object element = opponents.elementAt(i);
      if (element instanceof String)
        nLength += Serializer.GetStringLength((String) element, "");

      else {
        throw new XDRException(
            "AnsAmigoBlockMateList.GetLength() - Invalid element type. Element type must be String.");
      }
    }
    nLength += Serializer.GetStringLength(returnMessage, "");
    return nLength;
  }

  /**
   * Upper bound that Save() uses to size its buffer. It makes the same sum as GetLength but takes
   * the Serializer's maximum length for every string, so the two results can differ only in the
   * string terms.
   */
  public int GetMaxLength() throws XDRException
  {
    int nLength = 0;
    if (bSubMessageFlag != true) {
      nLength += Serializer.GetIntLength(nMsgID);
    }
    nLength += Serializer.GetMessageLength(header);
    nLength += 4;
    int i = 0;
    for (i = 0; i < opponents.size(); i++) {
      Object element = opponents.elementAt(i);
      if (element instanceof String)
        nLength += Serializer.GetStringMaxLength((String) element, "");

      else {
        throw new XDRException(
            "AnsAmigoBlockMateList.GetLength() - Invalid element type. Element type must be String.");
      }
    }
    nLength += Serializer.GetStringMaxLength(returnMessage, "");
    return nLength;
  }

  public String GetName()
  {
    return "AnsAmigoBlockMateList";
  }

  public boolean GetSubMessageFlag()
  {
    return bSubMessageFlag;
  }

  /**
   * Decodes from offset and returns the number of bytes consumed; for example, starting at 10 and
   * ending at position 58 returns 48. The range check only guarantees one byte: with a 16-byte
   * buffer, offset 15 passes, but getInt then throws BufferUnderflowException.
   */
  public int Load(byte buffer[], int offset) throws IOException, XDRException
  {
    if (offset >= buffer.length || offset < 0) {
      throw new XDRException(
          "AnsAmigoBlockMateList.Load() - Invalid value of offset");
    }
    ByteBuffer dis = ByteBuffer.wrap(buffer);
    dis.position(offset);

    if (bSubMessageFlag != true) {
      int Id = dis.getInt();
      if (nMsgID != Id) {
        throw new XDRException(
            "AnsAmigoBlockMateList.Load() - Invalid message identifier");
      }
    }
    Serializer.LoadMessage(dis, header);
    // The list is cleared before reading so that a reused instance keeps no old entries, while the
    // header is decoded into the existing AnsHeader object.
    opponents.clear();
    int size = Serializer.LoadInt(dis);
    // A count of zero or a negative count leaves the list empty, because the loop never runs.
    for (int i = 0; i < size; i++) {
      String data = new String(Serializer.LoadString(dis, ""));
      opponents.addElement(data);
    }
    returnMessage = Serializer.LoadString(dis, "");
    return dis.position() - offset;
  }

  public void Load(InputStream stream) throws IOException, XDRException
  {
    DataInputStream dis = new DataInputStream(stream);
    if (bSubMessageFlag != true) {
      int Id = dis.readInt();
      if (nMsgID != Id) {
        throw new XDRException(
            "AnsAmigoBlockMateList.Load() - Invalid message identifier");
      }
    }
    Serializer.LoadMessage(dis, header);
    opponents.clear();
    int size = Serializer.LoadInt(dis);
    for (int i = 0; i < size; i++) {
      String data = new String(Serializer.LoadString(dis, ""));
      opponents.addElement(data);
    }
    returnMessage = Serializer.LoadString(dis, "");
  }

  /**
   * Writes in exactly the order Load reads. A wrong-typed element throws only after the ID, the
   * header, the count and the earlier elements are already on the stream.
   */
  public void Save(OutputStream stream) throws IOException, XDRException
  {
    DataOutputStream dos = new DataOutputStream(stream);
    if (bSubMessageFlag != true) {
      dos.writeInt(nMsgID);
    }
    Serializer.SaveMessage(dos, header);
    Serializer.SaveInt(dos, opponents.size());
    int i = 0;
    for (i = 0; i < opponents.size(); i++) {
      Object element = opponents.elementAt(i);
      if (element instanceof String)
        Serializer.SaveString(dos, (String) element, "");

      else {
        throw new XDRException(
            "AnsAmigoBlockMateList.GetLength() - Invalid element type. Element type must be String.");
      }
    }
    Serializer.SaveString(dos, returnMessage, "");
  }

  /**
   * Writes into a buffer sized by GetMaxLength and copies out only the bytes used when the bound
   * was larger; for example, a 40-byte bound with 32 bytes written returns a new 32-byte array.
   */
  public byte[] Save() throws IOException, XDRException
  {
    byte buffer[] = new byte[GetMaxLength()];
    ByteBuffer dos = ByteBuffer.wrap(buffer);
    if (bSubMessageFlag != true) {
      dos.putInt(nMsgID);
    }
    Serializer.SaveMessage(dos, header);
    Serializer.SaveInt(dos, opponents.size());
    int i = 0;
    for (i = 0; i < opponents.size(); i++) {
      Object element = opponents.elementAt(i);
      if (element instanceof String)
        Serializer.SaveString(dos, (String) element, "");

      else {
        throw new XDRException(
            "AnsAmigoBlockMateList.GetLength() - Invalid element type. Element type must be String.");
      }
    }
    Serializer.SaveString(dos, returnMessage, "");
    if (dos.position() != buffer.length) {
      byte compressedBuffer[] = new byte[dos.position()];
      System.arraycopy(buffer, 0, compressedBuffer, 0, dos.position());
      return compressedBuffer;
    }
    return buffer;
  }

  public void SetSubMessageFlag(boolean bSubMessageFlag)
  {
    this.bSubMessageFlag = bSubMessageFlag;
  }

  /**
   * Defaults to false, so a new message writes and expects its own ID unless
   * SetSubMessageFlag(true) is called first.
   */
  private boolean bSubMessageFlag = false;
}
