package com.ixrorio.hsp.xdr.hsp13.response;

import XDR.IMessage;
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
public class LoginAnsMemberData implements XDR.IMessage
{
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
	public HashMap additionalData = new HashMap();	/* String/String */

	private boolean bSubMessageFlag = false;

	public int GetID()
	{
		return nMsgID;
	}

	public int GetLength() throws XDR.XDRException
	{
		int nLength = 0;
		if (!bSubMessageFlag)
			nLength += XDR.Translator.Serializer.GetIntLength(nMsgID);
		nLength += XDR.Translator.Serializer.GetLongLength(memberNo);
		nLength += XDR.Translator.Serializer.GetStringLength(birth, "");
		nLength += XDR.Translator.Serializer.GetStringLength(oAuthProvider, "");
		nLength += XDR.Translator.Serializer.GetStringLength(oAuthUserID, "");
		nLength += XDR.Translator.Serializer.GetStringLength(oAuthUserNickName, "");
		nLength += XDR.Translator.Serializer.GetStringLength(photoURL, "");
		nLength += XDR.Translator.Serializer.GetStringLength(thumbnailURL, "");
		nLength += XDR.Translator.Serializer.GetStringLength(idType, "");
		nLength += XDR.Translator.Serializer.GetStringLength(token, "");
		nLength += 4;
		Vector vectKeys_additionalData = new Vector(additionalData.keySet());
		for (int i = 0; i < vectKeys_additionalData.size(); i = i + 1) {
			Object key = vectKeys_additionalData.elementAt(i);
			Object val = additionalData.get(key);
			if (key instanceof String && val instanceof String) {
				nLength += XDR.Translator.Serializer.GetStringLength((String) key, "") + XDR.Translator.Serializer.GetStringLength((String) val, "");
			} else {
				throw new XDR.XDRException(
					"LoginAnsMemberData.GetLength() - Invalid element type. Key must be String and value String.");
			}
		}
		return nLength;
	}

	public int GetMaxLength() throws XDR.XDRException
	{
		int nLength = 0;
		if (!bSubMessageFlag)
			nLength += XDR.Translator.Serializer.GetIntLength(nMsgID);
		nLength += XDR.Translator.Serializer.GetLongLength(memberNo);
		nLength += XDR.Translator.Serializer.GetStringMaxLength(birth, "");
		nLength += XDR.Translator.Serializer.GetStringMaxLength(oAuthProvider, "");
		nLength += XDR.Translator.Serializer.GetStringMaxLength(oAuthUserID, "");
		nLength += XDR.Translator.Serializer.GetStringMaxLength(oAuthUserNickName, "");
		nLength += XDR.Translator.Serializer.GetStringMaxLength(photoURL, "");
		nLength += XDR.Translator.Serializer.GetStringMaxLength(thumbnailURL, "");
		nLength += XDR.Translator.Serializer.GetStringMaxLength(idType, "");
		nLength += XDR.Translator.Serializer.GetStringMaxLength(token, "");
		nLength += 4;
		Vector vectKeys_additionalData = new Vector(additionalData.keySet());
		for (int i = 0; i < vectKeys_additionalData.size(); i = i + 1) {
			Object key = vectKeys_additionalData.elementAt(i);
			Object val = additionalData.get(key);
			if (key instanceof String && val instanceof String) {
				nLength += XDR.Translator.Serializer.GetStringMaxLength((String) key, "") + XDR.Translator.Serializer.GetStringMaxLength((String) val, "");
			} else {
				throw new XDR.XDRException(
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

	public int Load(byte aBuffer[], int nOffset) throws IOException, XDRException
	{
		if (nOffset >= aBuffer.length || nOffset < 0)
			throw new XDR.XDRException(
				"LoginAnsMemberData.Load() - Invalid value of offset");

		ByteBuffer bb = ByteBuffer.wrap(aBuffer);
		bb.position(nOffset);
		if (!bSubMessageFlag)
			if (nMsgID != bb.getInt())
				throw new XDR.XDRException(
					"LoginAnsMemberData.Load() - Invalid message identifier");
		memberNo = XDR.Translator.Serializer.LoadLong(bb);
		birth = XDR.Translator.Serializer.LoadString(bb, "");
		oAuthProvider = XDR.Translator.Serializer.LoadString(bb, "");
		oAuthUserID = XDR.Translator.Serializer.LoadString(bb, "");
		oAuthUserNickName = XDR.Translator.Serializer.LoadString(bb, "");
		photoURL = XDR.Translator.Serializer.LoadString(bb, "");
		thumbnailURL = XDR.Translator.Serializer.LoadString(bb, "");
		idType = XDR.Translator.Serializer.LoadString(bb, "");
		token = XDR.Translator.Serializer.LoadString(bb, "");
		additionalData.clear();
		int n_additionalData = XDR.Translator.Serializer.LoadInt(bb);
		for (int i = 0; i < n_additionalData; i = i + 1) {
			Object key = XDR.Translator.Serializer.LoadString(bb, "");
			Object val = XDR.Translator.Serializer.LoadString(bb, "");
			additionalData.put(key, val);
		}
		return bb.position() - nOffset;
	}

	public void Load(InputStream ins) throws IOException, XDRException
	{
		DataInputStream dins = new DataInputStream(ins);
		if (!bSubMessageFlag)
			if (nMsgID != dins.readInt())
				throw new XDR.XDRException(
					"LoginAnsMemberData.Load() - Invalid message identifier");
		memberNo = XDR.Translator.Serializer.LoadLong(dins);
		birth = XDR.Translator.Serializer.LoadString(dins, "");
		oAuthProvider = XDR.Translator.Serializer.LoadString(dins, "");
		oAuthUserID = XDR.Translator.Serializer.LoadString(dins, "");
		oAuthUserNickName = XDR.Translator.Serializer.LoadString(dins, "");
		photoURL = XDR.Translator.Serializer.LoadString(dins, "");
		thumbnailURL = XDR.Translator.Serializer.LoadString(dins, "");
		idType = XDR.Translator.Serializer.LoadString(dins, "");
		token = XDR.Translator.Serializer.LoadString(dins, "");
		additionalData.clear();
		int n_additionalData = XDR.Translator.Serializer.LoadInt(dins);
		for (int i = 0; i < n_additionalData; i = i + 1) {
			Object key = XDR.Translator.Serializer.LoadString(dins, "");
			Object val = XDR.Translator.Serializer.LoadString(dins, "");
			additionalData.put(key, val);
		}
	}

	public void Save(OutputStream outs) throws IOException, XDRException
	{
		DataOutputStream douts = new DataOutputStream(outs);
		if (!bSubMessageFlag)
			douts.writeInt(nMsgID);
		XDR.Translator.Serializer.SaveLong(douts, memberNo);
		XDR.Translator.Serializer.SaveString(douts, birth, "");
		XDR.Translator.Serializer.SaveString(douts, oAuthProvider, "");
		XDR.Translator.Serializer.SaveString(douts, oAuthUserID, "");
		XDR.Translator.Serializer.SaveString(douts, oAuthUserNickName, "");
		XDR.Translator.Serializer.SaveString(douts, photoURL, "");
		XDR.Translator.Serializer.SaveString(douts, thumbnailURL, "");
		XDR.Translator.Serializer.SaveString(douts, idType, "");
		XDR.Translator.Serializer.SaveString(douts, token, "");
		Vector vectKeys_additionalData = new Vector(additionalData.keySet());
		XDR.Translator.Serializer.SaveInt(douts, vectKeys_additionalData.size());
		for (int i = 0; i < vectKeys_additionalData.size(); i = i + 1) {
			Object key = vectKeys_additionalData.elementAt(i);
			Object val = additionalData.get(key);
			if (key instanceof String && val instanceof String) {
				XDR.Translator.Serializer.SaveString(douts, (String) key, "");
				XDR.Translator.Serializer.SaveString(douts, (String) val, "");
			} else {
				throw new XDR.XDRException(
					"LoginAnsMemberData.GetLength() - Invalid element type. Key must be String and value String.");
			}
		}
	}

	public byte[] Save() throws IOException, XDR.XDRException
	{
		byte[] aBuffer = new byte[GetMaxLength()];
		byte[] aResult = null;
		ByteBuffer bb = ByteBuffer.wrap(aBuffer);
		if (!bSubMessageFlag)
			bb.putInt(nMsgID);
		XDR.Translator.Serializer.SaveLong(bb, memberNo);
		XDR.Translator.Serializer.SaveString(bb, birth, "");
		XDR.Translator.Serializer.SaveString(bb, oAuthProvider, "");
		XDR.Translator.Serializer.SaveString(bb, oAuthUserID, "");
		XDR.Translator.Serializer.SaveString(bb, oAuthUserNickName, "");
		XDR.Translator.Serializer.SaveString(bb, photoURL, "");
		XDR.Translator.Serializer.SaveString(bb, thumbnailURL, "");
		XDR.Translator.Serializer.SaveString(bb, idType, "");
		XDR.Translator.Serializer.SaveString(bb, token, "");
		Vector vectKeys_additionalData = new Vector(additionalData.keySet());
		XDR.Translator.Serializer.SaveInt(bb, vectKeys_additionalData.size());
		for (int i = 0; i < vectKeys_additionalData.size(); i = i + 1) {
			Object key = vectKeys_additionalData.elementAt(i);
			Object val = additionalData.get(key);
			if (key instanceof String && val instanceof String) {
				XDR.Translator.Serializer.SaveString(bb, (String) key, "");
				XDR.Translator.Serializer.SaveString(bb, (String) val, "");
			} else {
				throw new XDR.XDRException(
					"LoginAnsMemberData.GetLength() - Invalid element type. Key must be String and value String.");
			}
		}
		if (bb.position() != aBuffer.length) {
			aResult = new byte[bb.position()];
			System.arraycopy(aBuffer, 0, aResult, 0, bb.position());
		} else
			aResult = aBuffer;
		return aResult;
	}
}
