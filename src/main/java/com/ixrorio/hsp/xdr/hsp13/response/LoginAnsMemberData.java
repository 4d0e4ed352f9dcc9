/*
 * Converts the member record of a login answer to and from a binary form through the XDR
 * Serializer: an optional int message ID, a long, eight strings, then a string-to-string map
 * written as an int count followed by key/value pairs. GetLength and GetMaxLength size that form,
 * the two Load methods read it back into the fields and the map, and the two Save methods write
 * it. All of them must keep the same field order. The map is raw, so each sizing and saving pass
 * checks every entry's types and throws XDRException on anything but String keys and values.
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
import java.util.HashMap;
import java.util.Vector;

/**
 * The member a login answer is about, with the token and additional data of the session.
 */
public class LoginAnsMemberData implements IMessage
{
	/**
	 * Leads the record and is checked on Load unless the sub-message flag is set; any other
	 * leading value makes Load throw.
	 */
	public static final int nMsgID = 230239162;
	public long memberNo;
	public String birth;
	public String oAuthProvider;
	public String oAuthUserID;
	public String oAuthUserNickName;
	public String photoURL;
	public String thumbnailURL;
	public String idType;
	public String token;
	/**
	 * Raw HashMap, so any object can be put in, yet only String/String entries can be sized or
	 * saved; both Load methods replace its contents instead of adding to them.
	 */
	public HashMap additionalData = new HashMap();	/* String/String */

	/**
	 * When true, the ID is left out of sizes, reads and writes; writer and reader must agree on it
	 * or the stream misaligns by four bytes.
	 */
	private boolean bSubMessageFlag = false;

	public int GetID()
	{
		return nMsgID;
	}

	/**
	 * Sums the fixed fields in save order, then the map: four bytes for its count plus the string
	 * size of each key and each value.
	 */
	public int GetLength() throws XDRException
	{
		int nLength = 0;
		if (!bSubMessageFlag)
			nLength += Serializer.GetIntLength(nMsgID);
		nLength += Serializer.GetLongLength(memberNo);
		nLength += Serializer.GetStringLength(birth, "");
		nLength += Serializer.GetStringLength(oAuthProvider, "");
		nLength += Serializer.GetStringLength(oAuthUserID, "");
		nLength += Serializer.GetStringLength(oAuthUserNickName, "");
		nLength += Serializer.GetStringLength(photoURL, "");
		nLength += Serializer.GetStringLength(thumbnailURL, "");
		nLength += Serializer.GetStringLength(idType, "");
		nLength += Serializer.GetStringLength(token, "");
		// Four bytes for the entry count that Save writes before the pairs; an empty map still
		// costs these four bytes.
		nLength += 4;
		// Keys are copied into a Vector so they can be walked by index; their order follows
		// HashMap iteration and is not fixed from one map to another.
		Vector vectKeys_additionalData = new Vector(additionalData.keySet());
		for (int i = 0; i < vectKeys_additionalData.size(); i = i + 1) {
			Object key = vectKeys_additionalData.elementAt(i);
			Object val = additionalData.get(key);
			// A null key or value also fails instanceof and throws here.
			if (key instanceof String && val instanceof String) {
				nLength += Serializer.GetStringLength((String) key, "") + Serializer.GetStringLength((String) val, "");
			} else {
				throw new XDRException(
					"LoginAnsMemberData.GetLength() - Invalid element type. Key must be String and value String.");
			}
		}
		return nLength;
	}

	/**
	 * Same walk as GetLength but with GetStringMaxLength, giving the bound that Save() allocates;
	 * its error message still names GetLength.
	 */
	public int GetMaxLength() throws XDRException
	{
		int nLength = 0;
		if (!bSubMessageFlag)
			nLength += Serializer.GetIntLength(nMsgID);
		nLength += Serializer.GetLongLength(memberNo);
		nLength += Serializer.GetStringMaxLength(birth, "");
		nLength += Serializer.GetStringMaxLength(oAuthProvider, "");
		nLength += Serializer.GetStringMaxLength(oAuthUserID, "");
		nLength += Serializer.GetStringMaxLength(oAuthUserNickName, "");
		nLength += Serializer.GetStringMaxLength(photoURL, "");
		nLength += Serializer.GetStringMaxLength(thumbnailURL, "");
		nLength += Serializer.GetStringMaxLength(idType, "");
		nLength += Serializer.GetStringMaxLength(token, "");
		nLength += 4;
		Vector vectKeys_additionalData = new Vector(additionalData.keySet());
		for (int i = 0; i < vectKeys_additionalData.size(); i = i + 1) {
			Object key = vectKeys_additionalData.elementAt(i);
			Object val = additionalData.get(key);
			if (key instanceof String && val instanceof String) {
				nLength += Serializer.GetStringMaxLength((String) key, "") + Serializer.GetStringMaxLength((String) val, "");
			} else {
				throw new XDRException(
					"LoginAnsMemberData.GetLength() - Invalid element type. Key must be String and value String.");
			}
		}
		return nLength;
	}

	public String GetName()
	{
		return "LoginAnsMemberData";
	}

	public boolean GetSubMessageFlag()
	{
		return bSubMessageFlag;
	}

	public void SetSubMessageFlag(boolean bFlag)
	{
		bSubMessageFlag = bFlag;
	}

	/**
	 * Returns the bytes consumed from nOffset; fields are assigned as they are read, so a failure
	 * midway leaves earlier fields new and later ones old.
	 */
	public int Load(byte aBuffer[], int nOffset) throws IOException, XDRException
	{
		// An offset at or past the end throws, so an empty array never loads; a 10-byte array with
		// offset 10 fails here.
		if (nOffset >= aBuffer.length || nOffset < 0)
			throw new XDRException(
				"LoginAnsMemberData.Load() - Invalid value of offset");

		ByteBuffer bb = ByteBuffer.wrap(aBuffer);
		bb.position(nOffset);
		if (!bSubMessageFlag)
			if (nMsgID != bb.getInt())
				throw new XDRException(
					"LoginAnsMemberData.Load() - Invalid message identifier");
		memberNo = Serializer.LoadLong(bb);
		birth = Serializer.LoadString(bb, "");
		oAuthProvider = Serializer.LoadString(bb, "");
		oAuthUserID = Serializer.LoadString(bb, "");
		oAuthUserNickName = Serializer.LoadString(bb, "");
		photoURL = Serializer.LoadString(bb, "");
		thumbnailURL = Serializer.LoadString(bb, "");
		idType = Serializer.LoadString(bb, "");
		token = Serializer.LoadString(bb, "");
		// Cleared first so a reused object holds only the entries just read.
		additionalData.clear();
		// The count is used as read; a repeated key in the input overwrites the earlier value, so
		// a count of 3 with one key repeated leaves 2 entries.
		int n_additionalData = Serializer.LoadInt(bb);
		for (int i = 0; i < n_additionalData; i = i + 1) {
			Object key = Serializer.LoadString(bb, "");
			Object val = Serializer.LoadString(bb, "");
			additionalData.put(key, val);
		}
		// Offset 8 with the position ending at 90 returns 82.
		return bb.position() - nOffset;
	}

	/**
	 * Same layout from a stream with no byte count returned; a stream that ends inside the ID
	 * makes readInt throw EOFException.
	 */
	public void Load(InputStream ins) throws IOException, XDRException
	{
		DataInputStream dins = new DataInputStream(ins);
		if (!bSubMessageFlag)
			if (nMsgID != dins.readInt())
				throw new XDRException(
					"LoginAnsMemberData.Load() - Invalid message identifier");
		memberNo = Serializer.LoadLong(dins);
		birth = Serializer.LoadString(dins, "");
		oAuthProvider = Serializer.LoadString(dins, "");
		oAuthUserID = Serializer.LoadString(dins, "");
		oAuthUserNickName = Serializer.LoadString(dins, "");
		photoURL = Serializer.LoadString(dins, "");
		thumbnailURL = Serializer.LoadString(dins, "");
		idType = Serializer.LoadString(dins, "");
		token = Serializer.LoadString(dins, "");
		additionalData.clear();
		int n_additionalData = Serializer.LoadInt(dins);
		for (int i = 0; i < n_additionalData; i = i + 1) {
			Object key = Serializer.LoadString(dins, "");
			Object val = Serializer.LoadString(dins, "");
			additionalData.put(key, val);
		}
	}

	public void Save(OutputStream outs) throws IOException, XDRException
	{
		DataOutputStream douts = new DataOutputStream(outs);
		if (!bSubMessageFlag)
			douts.writeInt(nMsgID);
		Serializer.SaveLong(douts, memberNo);
		Serializer.SaveString(douts, birth, "");
		Serializer.SaveString(douts, oAuthProvider, "");
		Serializer.SaveString(douts, oAuthUserID, "");
		Serializer.SaveString(douts, oAuthUserNickName, "");
		Serializer.SaveString(douts, photoURL, "");
		Serializer.SaveString(douts, thumbnailURL, "");
		Serializer.SaveString(douts, idType, "");
		Serializer.SaveString(douts, token, "");
		// The count written is the size of this key list, and the pairs follow in the same list's
		// order, so count and pairs agree.
		Vector vectKeys_additionalData = new Vector(additionalData.keySet());
		Serializer.SaveInt(douts, vectKeys_additionalData.size());
		for (int i = 0; i < vectKeys_additionalData.size(); i = i + 1) {
			Object key = vectKeys_additionalData.elementAt(i);
			Object val = additionalData.get(key);
			if (key instanceof String && val instanceof String) {
				Serializer.SaveString(douts, (String) key, "");
				Serializer.SaveString(douts, (String) val, "");
			} else {
				// The count and earlier pairs have already reached the stream when this throws, so
				// the output holds a partial record.
				throw new XDRException(
					"LoginAnsMemberData.GetLength() - Invalid element type. Key must be String and value String.");
			}
		}
	}

	/**
	 * Builds the record in an array of GetMaxLength bytes and trims it to what was written.
	 */
	public byte[] Save() throws IOException, XDRException
	{
		byte[] aBuffer = new byte[GetMaxLength()];
		byte[] aResult = null;
		ByteBuffer bb = ByteBuffer.wrap(aBuffer);
		if (!bSubMessageFlag)
			bb.putInt(nMsgID);
		Serializer.SaveLong(bb, memberNo);
		Serializer.SaveString(bb, birth, "");
		Serializer.SaveString(bb, oAuthProvider, "");
		Serializer.SaveString(bb, oAuthUserID, "");
		Serializer.SaveString(bb, oAuthUserNickName, "");
		Serializer.SaveString(bb, photoURL, "");
		Serializer.SaveString(bb, thumbnailURL, "");
		Serializer.SaveString(bb, idType, "");
		Serializer.SaveString(bb, token, "");
		Vector vectKeys_additionalData = new Vector(additionalData.keySet());
		Serializer.SaveInt(bb, vectKeys_additionalData.size());
		for (int i = 0; i < vectKeys_additionalData.size(); i = i + 1) {
			Object key = vectKeys_additionalData.elementAt(i);
			Object val = additionalData.get(key);
			if (key instanceof String && val instanceof String) {
				Serializer.SaveString(bb, (String) key, "");
				Serializer.SaveString(bb, (String) val, "");
			} else {
				throw new XDRException(
					"LoginAnsMemberData.GetLength() - Invalid element type. Key must be String and value String.");
			}
		}
		// Written 100 of an allocated 120 gives a new 100-byte copy; a buffer filled exactly is
		// returned as is.
		if (bb.position() != aBuffer.length) {
			aResult = new byte[bb.position()];
			System.arraycopy(aBuffer, 0, aResult, 0, bb.position());
		} else
			aResult = aBuffer;
		return aResult;
	}
}
