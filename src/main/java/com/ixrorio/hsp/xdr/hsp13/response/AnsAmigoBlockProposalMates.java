/*
 * Converts a message to and from bytes: an optional message ID, an AnsHeader, a count followed by
 * that many nested IMessage entries, and a returnMessage string. Save(OutputStream) and Save()
 * emit these fields in that order, and GetLength and GetMaxLength add up their sizes. Save()
 * relies on GetMaxLength for its allocation. Load(byte[], int) and Load(InputStream) decode the
 * same order, verify the ID and replace the list with RelationResult objects. The sub-message flag
 * must be set the same way on both sides, because it decides whether the ID is written and
 * expected.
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
 * HSP Amigo response carrying block proposal mate relation results.
 */
public class AnsAmigoBlockProposalMates implements IMessage
{
  /**
   * Compared with the first int on load whenever the sub-message flag is false.
   */
  public static final int nMsgID = 220261946;

  public AnsHeader header;

  /**
   * Raw Vector that must contain only IMessage instances for sizing and saving to succeed. Loading
   * fills it solely with RelationResult objects.
   */
  public Vector opponentsList;

  public String returnMessage;

  public AnsAmigoBlockProposalMates()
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
    // Four bytes are counted for the entry count written ahead of the entries.
    nLength += 4;
    int i = 0;
    for (i = 0; i < opponentsList.size(); i++) {
      Object element = opponentsList.elementAt(i);
      if (element instanceof IMessage)
        nLength += Serializer.GetMessageLength((IMessage) element);

      else {
        throw new XDRException(
            "AnsAmigoBlockProposalMates.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
      }
    }
    nLength += Serializer.GetStringLength(returnMessage, "");
    return nLength;
  }

  /**
   * Used by Save() as its allocation size. Nested entries are sized exactly, and only the trailing
   * string uses the Serializer's maximum length.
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
            "AnsAmigoBlockProposalMates.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
      }
    }
    nLength += Serializer.GetStringMaxLength(returnMessage, "");
    return nLength;
  }

  public String GetName()
  {
    return "AnsAmigoBlockProposalMates";
  }

  public boolean GetSubMessageFlag()
  {
    return bSubMessageFlag;
  }

  /**
   * Offsets from 0 to buffer.length - 1 pass the check. ByteBuffer.wrap reads big-endian ints, as
   * DataInputStream does, so the byte-array and stream overloads agree on the ID. The return value
   * is the number of bytes read past offset.
   */
  public int Load(byte buffer[], int offset) throws IOException, XDRException
  {
    if (offset >= buffer.length || offset < 0) {
      throw new XDRException(
          "AnsAmigoBlockProposalMates.Load() - Invalid value of offset");
    }
    ByteBuffer dis = ByteBuffer.wrap(buffer);
    dis.position(offset);

    if (bSubMessageFlag != true) {
      int Id = dis.getInt();
      if (nMsgID != Id) {
        throw new XDRException(
            "AnsAmigoBlockProposalMates.Load() - Invalid message identifier");
      }
    }
    Serializer.LoadMessage(dis, header);
    // Old entries are dropped before decoding. A count of zero or less leaves the list empty,
    // since the loop body never runs.
    opponentsList.clear();
    int size = Serializer.LoadInt(dis);
    for (int i = 0; i < size; i++) {
      // A new RelationResult is created per entry. Any IMessage saved into this list must share
      // that layout to be read back correctly.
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
            "AnsAmigoBlockProposalMates.Load() - Invalid message identifier");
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
   * The field order matches Load. A non-IMessage entry raises XDRException after the preceding
   * fields have already been written to the stream.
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
            "AnsAmigoBlockProposalMates.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
      }
    }
    Serializer.SaveString(dos, returnMessage, "");
  }

  /**
   * Allocates GetMaxLength bytes and writes the fields in order. When the final position falls
   * short of the array length, only the written prefix is copied and returned; a 50-byte bound
   * filled to 44 yields a 44-byte array.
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
            "AnsAmigoBlockProposalMates.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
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
   * Starts false, so standalone encoding with the ID is the default.
   */
  private boolean bSubMessageFlag = false;
}
