/*
 * Serializes and deserializes a message holding an optional message ID, an AnsHeader, a counted
 * list of nested IMessage entries and a trailing returnMessage string. The length methods add up
 * the fields that both Save methods emit, and Save() uses GetMaxLength to allocate before
 * trimming. Both Load overloads read the same sequence back and rebuild the list as RelationResult
 * objects. The sub-message flag switches the leading ID on or off consistently across sizing,
 * saving and loading.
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
 * HSP Amigo response carrying block mate relation results.
 */
public class AnsAmigoBlockMates implements IMessage
{
  /**
   * Leading identifier for a standalone message. Load rejects input whose first int differs from
   * it.
   */
  public static final int nMsgID = 86274122;

  public AnsHeader header;

  /**
   * Raw Vector whose entries must implement IMessage, or the length and Save methods throw
   * XDRException. Load always repopulates it with RelationResult instances.
   */
  public Vector opponentsList;

  public String returnMessage;

  public AnsAmigoBlockMates()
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
    // Four bytes are reserved for the entry count that precedes the nested messages.
    nLength += 4;
    int i = 0;
    for (i = 0; i < opponentsList.size(); i++) {
      Object element = opponentsList.elementAt(i);
      if (element instanceof IMessage)
        nLength += Serializer.GetMessageLength((IMessage) element);

      else {
        throw new XDRException(
            "AnsAmigoBlockMates.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
      }
    }
    nLength += Serializer.GetStringLength(returnMessage, "");
    return nLength;
  }

  /**
   * Entries are measured with GetMessageLength exactly as in GetLength. Only returnMessage uses
   * the Serializer's maximum figure, so any slack in this bound comes from that one string.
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
            "AnsAmigoBlockMates.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
      }
    }
    nLength += Serializer.GetStringMaxLength(returnMessage, "");
    return nLength;
  }

  public String GetName()
  {
    return "AnsAmigoBlockMates";
  }

  public boolean GetSubMessageFlag()
  {
    return bSubMessageFlag;
  }

  /**
   * Returns the bytes consumed, which is the final position minus offset. An offset equal to
   * buffer.length or below zero is rejected up front, but a buffer too short for the fields fails
   * later inside the read calls.
   */
  public int Load(byte buffer[], int offset) throws IOException, XDRException
  {
    if (offset >= buffer.length || offset < 0) {
      throw new XDRException(
          "AnsAmigoBlockMates.Load() - Invalid value of offset");
    }
    ByteBuffer dis = ByteBuffer.wrap(buffer);
    dis.position(offset);

    if (bSubMessageFlag != true) {
      int Id = dis.getInt();
      if (nMsgID != Id) {
        throw new XDRException(
            "AnsAmigoBlockMates.Load() - Invalid message identifier");
      }
    }
    Serializer.LoadMessage(dis, header);
    // Clearing first means a reused instance ends up with exactly the decoded entries.
    opponentsList.clear();
    int size = Serializer.LoadInt(dis);
    for (int i = 0; i < size; i++) {
      // Each entry is decoded into a fresh RelationResult. Save accepts any IMessage, so entries
      // meant to come back through Load need RelationResult's layout.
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
            "AnsAmigoBlockMates.Load() - Invalid message identifier");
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
   * Streams the fields directly without computing a length first. If an entry has the wrong type,
   * the bytes already written before the exception stay on the stream.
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
            "AnsAmigoBlockMates.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
      }
    }
    Serializer.SaveString(dos, returnMessage, "");
  }

  public byte[] Save() throws IOException, XDRException
  {
    // The buffer is sized by GetMaxLength. If fewer bytes are written, say 28 of 36, a new 28-byte
    // copy is returned instead of the padded buffer.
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
            "AnsAmigoBlockMates.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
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
   * Defaults to false, so the ID is included until SetSubMessageFlag(true) is called.
   */
  private boolean bSubMessageFlag = false;
}
