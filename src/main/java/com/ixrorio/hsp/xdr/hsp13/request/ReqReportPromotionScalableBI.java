/*
 * Turns one request message into bytes and back: a header, two strings, a long, two ints and a
 * string-to-string map, always in that order. GetLength and GetMaxLength add up the size of each
 * part, Save() sizes its buffer from the maximum, and the two Load methods read the parts back in
 * the order the two Save methods write them. A private sub-message flag decides whether the
 * message ID leads the bytes, and every length, load and save method checks it, so sender and
 * receiver must set it alike. Adding or moving a field means changing all six methods the same
 * way.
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
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Vector;

/**
 * Reports what the member chose on a promotion page (param: optionType, alreadyInstalled).
 */
public class ReqReportPromotionScalableBI implements IMessage
{
	/**
	 * Leads the encoded bytes when the sub-message flag is false; both Load methods compare the
	 * first int read with it and throw before any field changes.
	 */
	public static final int nMsgID = 58606394;
	public ReqHeader header = new ReqHeader();
	public String version;
	public long memberNo;
	public int promotionId;
	public String deviceId;
	public int gameNo;
	/**
	 * Keys and values must both be String: the length and save methods throw XDRException on any
	 * other entry, a null value included.
	 */
	public HashMap param = new HashMap();	/* String/String */

	/**
	 * False by default, so a new message writes and expects its ID; when the two sides disagree,
	 * every later part is shifted by the ID bytes or the ID check fails.
	 */
	private boolean bSubMessageFlag = false;

	public int GetID()
	{
		return nMsgID;
	}

	public int GetLength() throws XDRException
	{
		int nLength = 0;
		if (!bSubMessageFlag)
			nLength += Serializer.GetIntLength(nMsgID);
		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetStringLength(version, "");
		nLength += Serializer.GetLongLength(memberNo);
		nLength += Serializer.GetIntLength(promotionId);
		nLength += Serializer.GetStringLength(deviceId, "");
		nLength += Serializer.GetIntLength(gameNo);
		// A fixed four bytes for the entry count that the save methods write ahead of the pairs,
		// so an empty map still costs four bytes.
		nLength += 4;
		// Snapshot of the keys; HashMap gives no fixed order, but a sum of sizes does not depend
		// on it.
		Vector vectKeys_param = new Vector(param.keySet());
		for (int i = 0; i < vectKeys_param.size(); i = i + 1) {
			Object key = vectKeys_param.elementAt(i);
			Object val = param.get(key);
			if (key instanceof String && val instanceof String) {
				nLength += Serializer.GetStringLength((String) key, "") + Serializer.GetStringLength((String) val, "");
			} else {
				throw new XDRException(
					"ReqReportPromotionScalableBI.GetLength() - Invalid element type. Key must be String and value String.");
			}
		}
		return nLength;
	}

	/**
	 * Same walk as GetLength, but strings are sized with GetStringMaxLength; Save() allocates
	 * exactly this many bytes.
	 */
	public int GetMaxLength() throws XDRException
	{
		int nLength = 0;
		if (!bSubMessageFlag)
			nLength += Serializer.GetIntLength(nMsgID);
		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetStringMaxLength(version, "");
		nLength += Serializer.GetLongLength(memberNo);
		nLength += Serializer.GetIntLength(promotionId);
		nLength += Serializer.GetStringMaxLength(deviceId, "");
		nLength += Serializer.GetIntLength(gameNo);
		nLength += 4;
		Vector vectKeys_param = new Vector(param.keySet());
		for (int i = 0; i < vectKeys_param.size(); i = i + 1) {
			Object key = vectKeys_param.elementAt(i);
			Object val = param.get(key);
			if (key instanceof String && val instanceof String) {
				nLength += Serializer.GetStringMaxLength((String) key, "") + Serializer.GetStringMaxLength((String) val, "");
			} else {
				throw new XDRException(
					"ReqReportPromotionScalableBI.GetLength() - Invalid element type. Key must be String and value String.");
			}
		}
		return nLength;
	}

	public String GetName()
	{
		return "ReqReportPromotionScalableBI";
	}

	public boolean GetSubMessageFlag()
	{
		return bSubMessageFlag;
	}

	public void SetSubMessageFlag(boolean bFlag)
	{
		bSubMessageFlag = bFlag;
	}

	public int Load(byte aBuffer[], int nOffset) throws IOException, XDRException
	{
		// The offset must lie in 0 to length-1, so an empty array or an offset at the end throws
		// before anything is read.
		if (nOffset >= aBuffer.length || nOffset < 0)
			throw new XDRException(
				"ReqReportPromotionScalableBI.Load() - Invalid value of offset");

		ByteBuffer bb = ByteBuffer.wrap(aBuffer);
		bb.position(nOffset);
		// ByteBuffer reads big-endian by default, as DataOutputStream.writeInt writes, so the ID
		// check works on bytes from either Save method.
		if (!bSubMessageFlag)
			if (nMsgID != bb.getInt())
				throw new XDRException(
					"ReqReportPromotionScalableBI.Load() - Invalid message identifier");
		Serializer.LoadMessage(bb, header);
		version = Serializer.LoadString(bb, "");
		memberNo = Serializer.LoadLong(bb);
		promotionId = Serializer.LoadInt(bb);
		deviceId = Serializer.LoadString(bb, "");
		gameNo = Serializer.LoadInt(bb);
		// Emptied first so entries from an earlier load or set by the caller do not mix with the
		// loaded ones.
		param.clear();
		int n_param = Serializer.LoadInt(bb);
		for (int i = 0; i < n_param; i = i + 1) {
			Object key = Serializer.LoadString(bb, "");
			Object val = Serializer.LoadString(bb, "");
			// A repeated key overwrites the earlier value, so the map can end up smaller than the
			// count read.
			param.put(key, val);
		}
		// Bytes consumed: starting at offset 10 and ending at position 58 returns 48, which lets a
		// caller step on to whatever follows in the array.
		return bb.position() - nOffset;
	}

	public void Load(InputStream ins) throws IOException, XDRException
	{
		DataInputStream dins = new DataInputStream(ins);
		if (!bSubMessageFlag)
			if (nMsgID != dins.readInt())
				throw new XDRException(
					"ReqReportPromotionScalableBI.Load() - Invalid message identifier");
		Serializer.LoadMessage(dins, header);
		version = Serializer.LoadString(dins, "");
		memberNo = Serializer.LoadLong(dins);
		promotionId = Serializer.LoadInt(dins);
		deviceId = Serializer.LoadString(dins, "");
		gameNo = Serializer.LoadInt(dins);
		param.clear();
		int n_param = Serializer.LoadInt(dins);
		for (int i = 0; i < n_param; i = i + 1) {
			Object key = Serializer.LoadString(dins, "");
			Object val = Serializer.LoadString(dins, "");
			param.put(key, val);
		}
	}

	/**
	 * Writes straight into the stream; if a map entry has the wrong type, the parts before it are
	 * already written when the exception is thrown.
	 */
	public void Save(OutputStream outs) throws IOException, XDRException
	{
		DataOutputStream douts = new DataOutputStream(outs);
		if (!bSubMessageFlag)
			douts.writeInt(nMsgID);
		Serializer.SaveMessage(douts, header);
		Serializer.SaveString(douts, version, "");
		Serializer.SaveLong(douts, memberNo);
		Serializer.SaveInt(douts, promotionId);
		Serializer.SaveString(douts, deviceId, "");
		Serializer.SaveInt(douts, gameNo);
		// Count and pairs come from one snapshot of the keys, so the count written always equals
		// the number of pairs that follow.
		Vector vectKeys_param = new Vector(param.keySet());
		Serializer.SaveInt(douts, vectKeys_param.size());
		for (int i = 0; i < vectKeys_param.size(); i = i + 1) {
			Object key = vectKeys_param.elementAt(i);
			Object val = param.get(key);
			if (key instanceof String && val instanceof String) {
				Serializer.SaveString(douts, (String) key, "");
				Serializer.SaveString(douts, (String) val, "");
			} else {
				throw new XDRException(
					"ReqReportPromotionScalableBI.GetLength() - Invalid element type. Key must be String and value String.");
			}
		}
	}

	public byte[] Save() throws IOException, XDRException
	{
		byte[] aBuffer = new byte[GetMaxLength()];
		byte[] aResult = null;
		ByteBuffer bb = ByteBuffer.wrap(aBuffer);
		if (!bSubMessageFlag)
			bb.putInt(nMsgID);
		Serializer.SaveMessage(bb, header);
		Serializer.SaveString(bb, version, "");
		Serializer.SaveLong(bb, memberNo);
		Serializer.SaveInt(bb, promotionId);
		Serializer.SaveString(bb, deviceId, "");
		Serializer.SaveInt(bb, gameNo);
		Vector vectKeys_param = new Vector(param.keySet());
		Serializer.SaveInt(bb, vectKeys_param.size());
		for (int i = 0; i < vectKeys_param.size(); i = i + 1) {
			Object key = vectKeys_param.elementAt(i);
			Object val = param.get(key);
			if (key instanceof String && val instanceof String) {
				Serializer.SaveString(bb, (String) key, "");
				Serializer.SaveString(bb, (String) val, "");
			} else {
				throw new XDRException(
					"ReqReportPromotionScalableBI.GetLength() - Invalid element type. Key must be String and value String.");
			}
		}
		// With a 120-byte bound and 96 bytes written, a new 96-byte array is returned; when the
		// bound is met exactly, the buffer itself is returned without a copy.
		if (bb.position() != aBuffer.length) {
			aResult = new byte[bb.position()];
			System.arraycopy(aBuffer, 0, aResult, 0, bb.position());
		} else
			aResult = aBuffer;
		return aResult;
	}
}
