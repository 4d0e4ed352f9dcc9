package com.ixrorio.hsp.xdr.hsp13.request;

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
 * Reports what the member chose on a promotion page (param: optionType, alreadyInstalled).
 */
public class ReqReportPromotionScalableBI implements XDR.IMessage
{
	public static final int nMsgID = 58606394;
	public ReqHeader header = new ReqHeader();
	public String version;
	public long memberNo;
	public int promotionId;
	public String deviceId;
	public int gameNo;
	public HashMap param = new HashMap();	/* String/String */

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
		nLength += XDR.Translator.Serializer.GetMessageLength(header);
		nLength += XDR.Translator.Serializer.GetStringLength(version, "");
		nLength += XDR.Translator.Serializer.GetLongLength(memberNo);
		nLength += XDR.Translator.Serializer.GetIntLength(promotionId);
		nLength += XDR.Translator.Serializer.GetStringLength(deviceId, "");
		nLength += XDR.Translator.Serializer.GetIntLength(gameNo);
		nLength += 4;
		Vector vectKeys_param = new Vector(param.keySet());
		for (int i = 0; i < vectKeys_param.size(); i = i + 1) {
			Object key = vectKeys_param.elementAt(i);
			Object val = param.get(key);
			if (key instanceof String && val instanceof String) {
				nLength += XDR.Translator.Serializer.GetStringLength((String) key, "") + XDR.Translator.Serializer.GetStringLength((String) val, "");
			} else {
				throw new XDR.XDRException(
					"ReqReportPromotionScalableBI.GetLength() - Invalid element type. Key must be String and value String.");
			}
		}
		return nLength;
	}

	public int GetMaxLength() throws XDR.XDRException
	{
		int nLength = 0;
		if (!bSubMessageFlag)
			nLength += XDR.Translator.Serializer.GetIntLength(nMsgID);
		nLength += XDR.Translator.Serializer.GetMessageLength(header);
		nLength += XDR.Translator.Serializer.GetStringMaxLength(version, "");
		nLength += XDR.Translator.Serializer.GetLongLength(memberNo);
		nLength += XDR.Translator.Serializer.GetIntLength(promotionId);
		nLength += XDR.Translator.Serializer.GetStringMaxLength(deviceId, "");
		nLength += XDR.Translator.Serializer.GetIntLength(gameNo);
		nLength += 4;
		Vector vectKeys_param = new Vector(param.keySet());
		for (int i = 0; i < vectKeys_param.size(); i = i + 1) {
			Object key = vectKeys_param.elementAt(i);
			Object val = param.get(key);
			if (key instanceof String && val instanceof String) {
				nLength += XDR.Translator.Serializer.GetStringMaxLength((String) key, "") + XDR.Translator.Serializer.GetStringMaxLength((String) val, "");
			} else {
				throw new XDR.XDRException(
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
		if (nOffset >= aBuffer.length || nOffset < 0)
			throw new XDR.XDRException(
				"ReqReportPromotionScalableBI.Load() - Invalid value of offset");

		ByteBuffer bb = ByteBuffer.wrap(aBuffer);
		bb.position(nOffset);
		if (!bSubMessageFlag)
			if (nMsgID != bb.getInt())
				throw new XDR.XDRException(
					"ReqReportPromotionScalableBI.Load() - Invalid message identifier");
		XDR.Translator.Serializer.LoadMessage(bb, header);
		version = XDR.Translator.Serializer.LoadString(bb, "");
		memberNo = XDR.Translator.Serializer.LoadLong(bb);
		promotionId = XDR.Translator.Serializer.LoadInt(bb);
		deviceId = XDR.Translator.Serializer.LoadString(bb, "");
		gameNo = XDR.Translator.Serializer.LoadInt(bb);
		param.clear();
		int n_param = XDR.Translator.Serializer.LoadInt(bb);
		for (int i = 0; i < n_param; i = i + 1) {
			Object key = XDR.Translator.Serializer.LoadString(bb, "");
			Object val = XDR.Translator.Serializer.LoadString(bb, "");
			param.put(key, val);
		}
		return bb.position() - nOffset;
	}

	public void Load(InputStream ins) throws IOException, XDRException
	{
		DataInputStream dins = new DataInputStream(ins);
		if (!bSubMessageFlag)
			if (nMsgID != dins.readInt())
				throw new XDR.XDRException(
					"ReqReportPromotionScalableBI.Load() - Invalid message identifier");
		XDR.Translator.Serializer.LoadMessage(dins, header);
		version = XDR.Translator.Serializer.LoadString(dins, "");
		memberNo = XDR.Translator.Serializer.LoadLong(dins);
		promotionId = XDR.Translator.Serializer.LoadInt(dins);
		deviceId = XDR.Translator.Serializer.LoadString(dins, "");
		gameNo = XDR.Translator.Serializer.LoadInt(dins);
		param.clear();
		int n_param = XDR.Translator.Serializer.LoadInt(dins);
		for (int i = 0; i < n_param; i = i + 1) {
			Object key = XDR.Translator.Serializer.LoadString(dins, "");
			Object val = XDR.Translator.Serializer.LoadString(dins, "");
			param.put(key, val);
		}
	}

	public void Save(OutputStream outs) throws IOException, XDRException
	{
		DataOutputStream douts = new DataOutputStream(outs);
		if (!bSubMessageFlag)
			douts.writeInt(nMsgID);
		XDR.Translator.Serializer.SaveMessage(douts, header);
		XDR.Translator.Serializer.SaveString(douts, version, "");
		XDR.Translator.Serializer.SaveLong(douts, memberNo);
		XDR.Translator.Serializer.SaveInt(douts, promotionId);
		XDR.Translator.Serializer.SaveString(douts, deviceId, "");
		XDR.Translator.Serializer.SaveInt(douts, gameNo);
		Vector vectKeys_param = new Vector(param.keySet());
		XDR.Translator.Serializer.SaveInt(douts, vectKeys_param.size());
		for (int i = 0; i < vectKeys_param.size(); i = i + 1) {
			Object key = vectKeys_param.elementAt(i);
			Object val = param.get(key);
			if (key instanceof String && val instanceof String) {
				XDR.Translator.Serializer.SaveString(douts, (String) key, "");
				XDR.Translator.Serializer.SaveString(douts, (String) val, "");
			} else {
				throw new XDR.XDRException(
					"ReqReportPromotionScalableBI.GetLength() - Invalid element type. Key must be String and value String.");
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
		XDR.Translator.Serializer.SaveMessage(bb, header);
		XDR.Translator.Serializer.SaveString(bb, version, "");
		XDR.Translator.Serializer.SaveLong(bb, memberNo);
		XDR.Translator.Serializer.SaveInt(bb, promotionId);
		XDR.Translator.Serializer.SaveString(bb, deviceId, "");
		XDR.Translator.Serializer.SaveInt(bb, gameNo);
		Vector vectKeys_param = new Vector(param.keySet());
		XDR.Translator.Serializer.SaveInt(bb, vectKeys_param.size());
		for (int i = 0; i < vectKeys_param.size(); i = i + 1) {
			Object key = vectKeys_param.elementAt(i);
			Object val = param.get(key);
			if (key instanceof String && val instanceof String) {
				XDR.Translator.Serializer.SaveString(bb, (String) key, "");
				XDR.Translator.Serializer.SaveString(bb, (String) val, "");
			} else {
				throw new XDR.XDRException(
					"ReqReportPromotionScalableBI.GetLength() - Invalid element type. Key must be String and value String.");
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
