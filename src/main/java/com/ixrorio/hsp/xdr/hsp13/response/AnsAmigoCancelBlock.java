/*
 * Reads and writes a message consisting of an optional message ID, an AnsHeader, a counted
 * sequence of nested IMessage entries and a returnMessage string, delegating each field to the XDR
 * Serializer. GetLength gives the exact encoded size. GetMaxLength gives the bound Save()
 * allocates before trimming the array to the written length. Both Load methods consume the fields
 * in the order Save produces them, reject a mismatched ID and rebuild the list as RelationResult
 * objects. Whether the ID is present is governed throughout by the sub-message flag.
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
 * HSP Amigo response to a cancel block request, carrying relation results.
 */
public class AnsAmigoCancelBlock implements IMessage
{
  /**
   * Prefixed to standalone output and checked on every load while the sub-message flag is false.
   */
  public static final int nMsgID = 60699018;

  public AnsHeader header;

  /**
   * Raw Vector that must hold IMessage entries, since any other type makes sizing and saving throw
   * XDRException. Load refills it only with RelationResult objects.
   */
  public Vector opponentsList;

  public String returnMessage;

  public AnsAmigoCancelBlock()
  {
    header = new AnsHeader();
    opponentsList = new Vector();
  }

  public int GetID()
  {
    return nMsgID;
  }

  public int GetLength() throws XDRException
  {
    int nLength = 0;
    if (bSubMessageFlag != true) {
      nLength += Serializer.GetIntLength(nMsgID);
    }
    nLength += Serializer.GetMessageLength(header);
    // Adds four bytes for the entry count written before the entries.
    nLength += 4;
    int i = 0;
    for (i = 0; i < opponentsList.size(); i++) {
      Object element = opponentsList.elementAt(i);
      if (element instanceof IMessage)
        nLength += Serializer.GetMessageLength((IMessage) element);

      else {
        throw new XDRException(
            "AnsAmigoCancelBlock.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
      }
    }
    nLength += Serializer.GetStringLength(returnMessage, "");
    return nLength;
  }

  /**
   * Sized for Save(): entries count at their exact length, and returnMessage uses the Serializer's
   * maximum string length, so the result exceeds GetLength only through that string.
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
    for (i = 0; i < opponentsList.size(); i++) {
      Object element = opponentsList.elementAt(i);
      if (element instanceof IMessage)
        nLength += Serializer.GetMessageLength((IMessage) element);

      else {
        throw new XDRException(
            "AnsAmigoCancelBlock.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
      }
    }
    nLength += Serializer.GetStringMaxLength(returnMessage, "");
    return nLength;
  }

  public String GetName()
  {
    return "AnsAmigoCancelBlock";
  }

  public boolean GetSubMessageFlag()
  {
    return bSubMessageFlag;
  }

  /**
   * The offset must lie in [0, buffer.length), else XDRException. The method returns the bytes
   * consumed; for example, offset 4 with a final position of 40 returns 36.
   */
  public int Load(byte buffer[], int offset) throws IOException, XDRException
  {
    if (offset >= buffer.length || offset < 0) {
      throw new XDRException(
          "AnsAmigoCancelBlock.Load() - Invalid value of offset");
    }
    ByteBuffer dis = ByteBuffer.wrap(buffer);
    dis.position(offset);

    if (bSubMessageFlag != true) {
      int Id = dis.getInt();
      if (nMsgID != Id) {
        throw new XDRException(
            "AnsAmigoCancelBlock.Load() - Invalid message identifier");
      }
    }
    Serializer.LoadMessage(dis, header);
    // Clearing keeps a reused instance from accumulating entries across loads. A count of zero or
    // a negative count produces an empty list.
    opponentsList.clear();
    int size = Serializer.LoadInt(dis);
    for (int i = 0; i < size; i++) {
      // Every entry is decoded as a new RelationResult regardless of what type was saved, so saved
      // entries need that layout to round-trip.
      RelationResult data = new RelationResult();
      Serializer.LoadMessage(dis, data);
      opponentsList.addElement(data);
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
            "AnsAmigoCancelBlock.Load() - Invalid message identifier");
      }
    }
    Serializer.LoadMessage(dis, header);
    opponentsList.clear();
    int size = Serializer.LoadInt(dis);
    for (int i = 0; i < size; i++) {
      RelationResult data = new RelationResult();
      Serializer.LoadMessage(dis, data);
      opponentsList.addElement(data);
    }
    returnMessage = Serializer.LoadString(dis, "");
  }

  /**
   * Emits the fields in Load's order. A bad entry type throws midway, leaving the ID, the header,
   * the count and the earlier entries already written.
   */
  public void Save(OutputStream stream) throws IOException, XDRException
  {
    DataOutputStream dos = new DataOutputStream(stream);
    if (bSubMessageFlag != true) {
      dos.writeInt(nMsgID);
    }
    Serializer.SaveMessage(dos, header);
    Serializer.SaveInt(dos, opponentsList.size());
    int i = 0;
    for (i = 0; i < opponentsList.size(); i++) {
      Object element = opponentsList.elementAt(i);
      if (element instanceof IMessage)
        Serializer.SaveMessage(dos, (IMessage) element);

      else {
        throw new XDRException(
            "AnsAmigoCancelBlock.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
      }
    }
    Serializer.SaveString(dos, returnMessage, "");
  }

  /**
   * Allocates GetMaxLength bytes, writes the fields and returns a trimmed copy when fewer were
   * used; a 30-byte bound with 26 bytes written returns 26 bytes.
   */
  public byte[] Save() throws IOException, XDRException
  {
    byte buffer[] = new byte[GetMaxLength()];
    ByteBuffer dos = ByteBuffer.wrap(buffer);
    if (bSubMessageFlag != true) {
      dos.putInt(nMsgID);
    }
    Serializer.SaveMessage(dos, header);
    Serializer.SaveInt(dos, opponentsList.size());
    int i = 0;
    for (i = 0; i < opponentsList.size(); i++) {
      Object element = opponentsList.elementAt(i);
      if (element instanceof IMessage)
        Serializer.SaveMessage(dos, (IMessage) element);

      else {
        throw new XDRException(
            "AnsAmigoCancelBlock.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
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
   * False by default, so the ID is written and expected until SetSubMessageFlag(true) is called.
   */
  private boolean bSubMessageFlag = false;
}
