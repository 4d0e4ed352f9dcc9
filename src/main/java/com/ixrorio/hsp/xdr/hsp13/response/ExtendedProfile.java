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
 * Profile of one member as AnsGetExtendedProfileList carries it. What the member does not expose is left out (0, "", empty) unless the member asked for itself; phoneNo, ixrorioID, useAddressBook and birthDate go to the member only. Times are milliseconds (0: none).
 */
public class ExtendedProfile implements XDR.IMessage
{
	public static final int nMsgID = 92639674;
	public long memberNo;
	public boolean valid;
	public String nickname;
	public boolean nicknameChanged;
	public boolean onlineExposed;
	public long lastLoginTime;
	public int recentPlayedGameNo;
	public int currentGameNo;
	public int age;
	public boolean ageExposed;
	public int gender;
	public boolean genderExposed;
	public String todayWords;
	public String gameUserData;
	public Vector playedGameNoList = new Vector();	/* Integer */
	public int todayWordsPunishCount;
	public long todayWordsPunishEndTime;
	public int profileImagePunishCount;
	public long profileImagePunishEndTime;
	public int relationFromMe;
	public int relationToMe;
	public HashMap idpIDs = new HashMap();	/* String/String */
	public Vector exposedIdpCodes = new Vector();	/* String */
	public boolean admin;
	public String phoneNo;
	public String ixrorioID;
	public boolean useAddressBook;
	public int birthDate;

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
		nLength += XDR.Translator.Serializer.GetBooleanLength(valid);
		nLength += XDR.Translator.Serializer.GetStringLength(nickname, "");
		nLength += XDR.Translator.Serializer.GetBooleanLength(nicknameChanged);
		nLength += XDR.Translator.Serializer.GetBooleanLength(onlineExposed);
		nLength += XDR.Translator.Serializer.GetLongLength(lastLoginTime);
		nLength += XDR.Translator.Serializer.GetIntLength(recentPlayedGameNo);
		nLength += XDR.Translator.Serializer.GetIntLength(currentGameNo);
		nLength += XDR.Translator.Serializer.GetIntLength(age);
		nLength += XDR.Translator.Serializer.GetBooleanLength(ageExposed);
		nLength += XDR.Translator.Serializer.GetIntLength(gender);
		nLength += XDR.Translator.Serializer.GetBooleanLength(genderExposed);
		nLength += XDR.Translator.Serializer.GetStringLength(todayWords, "");
		nLength += XDR.Translator.Serializer.GetStringLength(gameUserData, "");
		nLength += 4;
		for (int i = 0; i < playedGameNoList.size(); i = i + 1) {
			Object unknown = playedGameNoList.elementAt(i);
			if (unknown instanceof Integer) {
				nLength += XDR.Translator.Serializer.GetIntLength(((Integer) unknown).intValue());
			} else {
				throw new XDR.XDRException(
					"ExtendedProfile.GetLength() - Invalid element type. Element type must be Integer.");
			}
		}
		nLength += XDR.Translator.Serializer.GetIntLength(todayWordsPunishCount);
		nLength += XDR.Translator.Serializer.GetLongLength(todayWordsPunishEndTime);
		nLength += XDR.Translator.Serializer.GetIntLength(profileImagePunishCount);
		nLength += XDR.Translator.Serializer.GetLongLength(profileImagePunishEndTime);
		nLength += XDR.Translator.Serializer.GetIntLength(relationFromMe);
		nLength += XDR.Translator.Serializer.GetIntLength(relationToMe);
		nLength += 4;
		Vector vectKeys_idpIDs = new Vector(idpIDs.keySet());
		for (int i = 0; i < vectKeys_idpIDs.size(); i = i + 1) {
			Object key = vectKeys_idpIDs.elementAt(i);
			Object val = idpIDs.get(key);
			if (key instanceof String && val instanceof String) {
				nLength += XDR.Translator.Serializer.GetStringLength((String) key, "") + XDR.Translator.Serializer.GetStringLength((String) val, "");
			} else {
				throw new XDR.XDRException(
					"ExtendedProfile.GetLength() - Invalid element type. Key must be String and value String.");
			}
		}
		nLength += 4;
		for (int i = 0; i < exposedIdpCodes.size(); i = i + 1) {
			Object unknown = exposedIdpCodes.elementAt(i);
			if (unknown instanceof String) {
				nLength += XDR.Translator.Serializer.GetStringLength((String) unknown, "");
			} else {
				throw new XDR.XDRException(
					"ExtendedProfile.GetLength() - Invalid element type. Element type must be String.");
			}
		}
		nLength += XDR.Translator.Serializer.GetBooleanLength(admin);
		nLength += XDR.Translator.Serializer.GetStringLength(phoneNo, "");
		nLength += XDR.Translator.Serializer.GetStringLength(ixrorioID, "");
		nLength += XDR.Translator.Serializer.GetBooleanLength(useAddressBook);
		nLength += XDR.Translator.Serializer.GetIntLength(birthDate);
		return nLength;
	}

	public int GetMaxLength() throws XDR.XDRException
	{
		int nLength = 0;
		if (!bSubMessageFlag)
			nLength += XDR.Translator.Serializer.GetIntLength(nMsgID);
		nLength += XDR.Translator.Serializer.GetLongLength(memberNo);
		nLength += XDR.Translator.Serializer.GetBooleanLength(valid);
		nLength += XDR.Translator.Serializer.GetStringMaxLength(nickname, "");
		nLength += XDR.Translator.Serializer.GetBooleanLength(nicknameChanged);
		nLength += XDR.Translator.Serializer.GetBooleanLength(onlineExposed);
		nLength += XDR.Translator.Serializer.GetLongLength(lastLoginTime);
		nLength += XDR.Translator.Serializer.GetIntLength(recentPlayedGameNo);
		nLength += XDR.Translator.Serializer.GetIntLength(currentGameNo);
		nLength += XDR.Translator.Serializer.GetIntLength(age);
		nLength += XDR.Translator.Serializer.GetBooleanLength(ageExposed);
		nLength += XDR.Translator.Serializer.GetIntLength(gender);
		nLength += XDR.Translator.Serializer.GetBooleanLength(genderExposed);
		nLength += XDR.Translator.Serializer.GetStringMaxLength(todayWords, "");
		nLength += XDR.Translator.Serializer.GetStringMaxLength(gameUserData, "");
		nLength += 4;
		for (int i = 0; i < playedGameNoList.size(); i = i + 1) {
			Object unknown = playedGameNoList.elementAt(i);
			if (unknown instanceof Integer) {
				nLength += XDR.Translator.Serializer.GetIntLength(((Integer) unknown).intValue());
			} else {
				throw new XDR.XDRException(
					"ExtendedProfile.GetLength() - Invalid element type. Element type must be Integer.");
			}
		}
		nLength += XDR.Translator.Serializer.GetIntLength(todayWordsPunishCount);
		nLength += XDR.Translator.Serializer.GetLongLength(todayWordsPunishEndTime);
		nLength += XDR.Translator.Serializer.GetIntLength(profileImagePunishCount);
		nLength += XDR.Translator.Serializer.GetLongLength(profileImagePunishEndTime);
		nLength += XDR.Translator.Serializer.GetIntLength(relationFromMe);
		nLength += XDR.Translator.Serializer.GetIntLength(relationToMe);
		nLength += 4;
		Vector vectKeys_idpIDs = new Vector(idpIDs.keySet());
		for (int i = 0; i < vectKeys_idpIDs.size(); i = i + 1) {
			Object key = vectKeys_idpIDs.elementAt(i);
			Object val = idpIDs.get(key);
			if (key instanceof String && val instanceof String) {
				nLength += XDR.Translator.Serializer.GetStringMaxLength((String) key, "") + XDR.Translator.Serializer.GetStringMaxLength((String) val, "");
			} else {
				throw new XDR.XDRException(
					"ExtendedProfile.GetLength() - Invalid element type. Key must be String and value String.");
			}
		}
		nLength += 4;
		for (int i = 0; i < exposedIdpCodes.size(); i = i + 1) {
			Object unknown = exposedIdpCodes.elementAt(i);
			if (unknown instanceof String) {
				nLength += XDR.Translator.Serializer.GetStringMaxLength((String) unknown, "");
			} else {
				throw new XDR.XDRException(
					"ExtendedProfile.GetLength() - Invalid element type. Element type must be String.");
			}
		}
		nLength += XDR.Translator.Serializer.GetBooleanLength(admin);
		nLength += XDR.Translator.Serializer.GetStringMaxLength(phoneNo, "");
		nLength += XDR.Translator.Serializer.GetStringMaxLength(ixrorioID, "");
		nLength += XDR.Translator.Serializer.GetBooleanLength(useAddressBook);
		nLength += XDR.Translator.Serializer.GetIntLength(birthDate);
		return nLength;
	}

	public String GetName()
	{
		return "ExtendedProfile";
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
				"ExtendedProfile.Load() - Invalid value of offset");

		ByteBuffer bb = ByteBuffer.wrap(aBuffer);
		bb.position(nOffset);
		if (!bSubMessageFlag)
			if (nMsgID != bb.getInt())
				throw new XDR.XDRException(
					"ExtendedProfile.Load() - Invalid message identifier");
		memberNo = XDR.Translator.Serializer.LoadLong(bb);
		valid = XDR.Translator.Serializer.LoadBoolean(bb);
		nickname = XDR.Translator.Serializer.LoadString(bb, "");
		nicknameChanged = XDR.Translator.Serializer.LoadBoolean(bb);
		onlineExposed = XDR.Translator.Serializer.LoadBoolean(bb);
		lastLoginTime = XDR.Translator.Serializer.LoadLong(bb);
		recentPlayedGameNo = XDR.Translator.Serializer.LoadInt(bb);
		currentGameNo = XDR.Translator.Serializer.LoadInt(bb);
		age = XDR.Translator.Serializer.LoadInt(bb);
		ageExposed = XDR.Translator.Serializer.LoadBoolean(bb);
		gender = XDR.Translator.Serializer.LoadInt(bb);
		genderExposed = XDR.Translator.Serializer.LoadBoolean(bb);
		todayWords = XDR.Translator.Serializer.LoadString(bb, "");
		gameUserData = XDR.Translator.Serializer.LoadString(bb, "");
		playedGameNoList.clear();
		int n_playedGameNoList = XDR.Translator.Serializer.LoadInt(bb);
		for (int i = 0; i < n_playedGameNoList; i = i + 1) {
			playedGameNoList.addElement(Integer.valueOf(XDR.Translator.Serializer.LoadInt(bb)));
		}
		todayWordsPunishCount = XDR.Translator.Serializer.LoadInt(bb);
		todayWordsPunishEndTime = XDR.Translator.Serializer.LoadLong(bb);
		profileImagePunishCount = XDR.Translator.Serializer.LoadInt(bb);
		profileImagePunishEndTime = XDR.Translator.Serializer.LoadLong(bb);
		relationFromMe = XDR.Translator.Serializer.LoadInt(bb);
		relationToMe = XDR.Translator.Serializer.LoadInt(bb);
		idpIDs.clear();
		int n_idpIDs = XDR.Translator.Serializer.LoadInt(bb);
		for (int i = 0; i < n_idpIDs; i = i + 1) {
			Object key = XDR.Translator.Serializer.LoadString(bb, "");
			Object val = XDR.Translator.Serializer.LoadString(bb, "");
			idpIDs.put(key, val);
		}
		exposedIdpCodes.clear();
		int n_exposedIdpCodes = XDR.Translator.Serializer.LoadInt(bb);
		for (int i = 0; i < n_exposedIdpCodes; i = i + 1) {
			exposedIdpCodes.addElement(XDR.Translator.Serializer.LoadString(bb, ""));
		}
		admin = XDR.Translator.Serializer.LoadBoolean(bb);
		phoneNo = XDR.Translator.Serializer.LoadString(bb, "");
		ixrorioID = XDR.Translator.Serializer.LoadString(bb, "");
		useAddressBook = XDR.Translator.Serializer.LoadBoolean(bb);
		birthDate = XDR.Translator.Serializer.LoadInt(bb);
		return bb.position() - nOffset;
	}

	public void Load(InputStream ins) throws IOException, XDRException
	{
		DataInputStream dins = new DataInputStream(ins);
		if (!bSubMessageFlag)
			if (nMsgID != dins.readInt())
				throw new XDR.XDRException(
					"ExtendedProfile.Load() - Invalid message identifier");
		memberNo = XDR.Translator.Serializer.LoadLong(dins);
		valid = XDR.Translator.Serializer.LoadBoolean(dins);
		nickname = XDR.Translator.Serializer.LoadString(dins, "");
		nicknameChanged = XDR.Translator.Serializer.LoadBoolean(dins);
		onlineExposed = XDR.Translator.Serializer.LoadBoolean(dins);
		lastLoginTime = XDR.Translator.Serializer.LoadLong(dins);
		recentPlayedGameNo = XDR.Translator.Serializer.LoadInt(dins);
		currentGameNo = XDR.Translator.Serializer.LoadInt(dins);
		age = XDR.Translator.Serializer.LoadInt(dins);
		ageExposed = XDR.Translator.Serializer.LoadBoolean(dins);
		gender = XDR.Translator.Serializer.LoadInt(dins);
		genderExposed = XDR.Translator.Serializer.LoadBoolean(dins);
		todayWords = XDR.Translator.Serializer.LoadString(dins, "");
		gameUserData = XDR.Translator.Serializer.LoadString(dins, "");
		playedGameNoList.clear();
		int n_playedGameNoList = XDR.Translator.Serializer.LoadInt(dins);
		for (int i = 0; i < n_playedGameNoList; i = i + 1) {
			playedGameNoList.addElement(Integer.valueOf(XDR.Translator.Serializer.LoadInt(dins)));
		}
		todayWordsPunishCount = XDR.Translator.Serializer.LoadInt(dins);
		todayWordsPunishEndTime = XDR.Translator.Serializer.LoadLong(dins);
		profileImagePunishCount = XDR.Translator.Serializer.LoadInt(dins);
		profileImagePunishEndTime = XDR.Translator.Serializer.LoadLong(dins);
		relationFromMe = XDR.Translator.Serializer.LoadInt(dins);
		relationToMe = XDR.Translator.Serializer.LoadInt(dins);
		idpIDs.clear();
		int n_idpIDs = XDR.Translator.Serializer.LoadInt(dins);
		for (int i = 0; i < n_idpIDs; i = i + 1) {
			Object key = XDR.Translator.Serializer.LoadString(dins, "");
			Object val = XDR.Translator.Serializer.LoadString(dins, "");
			idpIDs.put(key, val);
		}
		exposedIdpCodes.clear();
		int n_exposedIdpCodes = XDR.Translator.Serializer.LoadInt(dins);
		for (int i = 0; i < n_exposedIdpCodes; i = i + 1) {
			exposedIdpCodes.addElement(XDR.Translator.Serializer.LoadString(dins, ""));
		}
		admin = XDR.Translator.Serializer.LoadBoolean(dins);
		phoneNo = XDR.Translator.Serializer.LoadString(dins, "");
		ixrorioID = XDR.Translator.Serializer.LoadString(dins, "");
		useAddressBook = XDR.Translator.Serializer.LoadBoolean(dins);
		birthDate = XDR.Translator.Serializer.LoadInt(dins);
	}

	public void Save(OutputStream outs) throws IOException, XDRException
	{
		DataOutputStream douts = new DataOutputStream(outs);
		if (!bSubMessageFlag)
			douts.writeInt(nMsgID);
		XDR.Translator.Serializer.SaveLong(douts, memberNo);
		XDR.Translator.Serializer.SaveBoolean(douts, valid);
		XDR.Translator.Serializer.SaveString(douts, nickname, "");
		XDR.Translator.Serializer.SaveBoolean(douts, nicknameChanged);
		XDR.Translator.Serializer.SaveBoolean(douts, onlineExposed);
		XDR.Translator.Serializer.SaveLong(douts, lastLoginTime);
		XDR.Translator.Serializer.SaveInt(douts, recentPlayedGameNo);
		XDR.Translator.Serializer.SaveInt(douts, currentGameNo);
		XDR.Translator.Serializer.SaveInt(douts, age);
		XDR.Translator.Serializer.SaveBoolean(douts, ageExposed);
		XDR.Translator.Serializer.SaveInt(douts, gender);
		XDR.Translator.Serializer.SaveBoolean(douts, genderExposed);
		XDR.Translator.Serializer.SaveString(douts, todayWords, "");
		XDR.Translator.Serializer.SaveString(douts, gameUserData, "");
		XDR.Translator.Serializer.SaveInt(douts, playedGameNoList.size());
		for (int i = 0; i < playedGameNoList.size(); i = i + 1) {
			Object unknown = playedGameNoList.elementAt(i);
			if (unknown instanceof Integer) {
				XDR.Translator.Serializer.SaveInt(douts, ((Integer) unknown).intValue());
			} else {
				throw new XDR.XDRException(
					"ExtendedProfile.GetLength() - Invalid element type. Element type must be Integer.");
			}
		}
		XDR.Translator.Serializer.SaveInt(douts, todayWordsPunishCount);
		XDR.Translator.Serializer.SaveLong(douts, todayWordsPunishEndTime);
		XDR.Translator.Serializer.SaveInt(douts, profileImagePunishCount);
		XDR.Translator.Serializer.SaveLong(douts, profileImagePunishEndTime);
		XDR.Translator.Serializer.SaveInt(douts, relationFromMe);
		XDR.Translator.Serializer.SaveInt(douts, relationToMe);
		Vector vectKeys_idpIDs = new Vector(idpIDs.keySet());
		XDR.Translator.Serializer.SaveInt(douts, vectKeys_idpIDs.size());
		for (int i = 0; i < vectKeys_idpIDs.size(); i = i + 1) {
			Object key = vectKeys_idpIDs.elementAt(i);
			Object val = idpIDs.get(key);
			if (key instanceof String && val instanceof String) {
				XDR.Translator.Serializer.SaveString(douts, (String) key, "");
				XDR.Translator.Serializer.SaveString(douts, (String) val, "");
			} else {
				throw new XDR.XDRException(
					"ExtendedProfile.GetLength() - Invalid element type. Key must be String and value String.");
			}
		}
		XDR.Translator.Serializer.SaveInt(douts, exposedIdpCodes.size());
		for (int i = 0; i < exposedIdpCodes.size(); i = i + 1) {
			Object unknown = exposedIdpCodes.elementAt(i);
			if (unknown instanceof String) {
				XDR.Translator.Serializer.SaveString(douts, (String) unknown, "");
			} else {
				throw new XDR.XDRException(
					"ExtendedProfile.GetLength() - Invalid element type. Element type must be String.");
			}
		}
		XDR.Translator.Serializer.SaveBoolean(douts, admin);
		XDR.Translator.Serializer.SaveString(douts, phoneNo, "");
		XDR.Translator.Serializer.SaveString(douts, ixrorioID, "");
		XDR.Translator.Serializer.SaveBoolean(douts, useAddressBook);
		XDR.Translator.Serializer.SaveInt(douts, birthDate);
	}

	public byte[] Save() throws IOException, XDR.XDRException
	{
		byte[] aBuffer = new byte[GetMaxLength()];
		byte[] aResult = null;
		ByteBuffer bb = ByteBuffer.wrap(aBuffer);
		if (!bSubMessageFlag)
			bb.putInt(nMsgID);
		XDR.Translator.Serializer.SaveLong(bb, memberNo);
		XDR.Translator.Serializer.SaveBoolean(bb, valid);
		XDR.Translator.Serializer.SaveString(bb, nickname, "");
		XDR.Translator.Serializer.SaveBoolean(bb, nicknameChanged);
		XDR.Translator.Serializer.SaveBoolean(bb, onlineExposed);
		XDR.Translator.Serializer.SaveLong(bb, lastLoginTime);
		XDR.Translator.Serializer.SaveInt(bb, recentPlayedGameNo);
		XDR.Translator.Serializer.SaveInt(bb, currentGameNo);
		XDR.Translator.Serializer.SaveInt(bb, age);
		XDR.Translator.Serializer.SaveBoolean(bb, ageExposed);
		XDR.Translator.Serializer.SaveInt(bb, gender);
		XDR.Translator.Serializer.SaveBoolean(bb, genderExposed);
		XDR.Translator.Serializer.SaveString(bb, todayWords, "");
		XDR.Translator.Serializer.SaveString(bb, gameUserData, "");
		XDR.Translator.Serializer.SaveInt(bb, playedGameNoList.size());
		for (int i = 0; i < playedGameNoList.size(); i = i + 1) {
			Object unknown = playedGameNoList.elementAt(i);
			if (unknown instanceof Integer) {
				XDR.Translator.Serializer.SaveInt(bb, ((Integer) unknown).intValue());
			} else {
				throw new XDR.XDRException(
					"ExtendedProfile.GetLength() - Invalid element type. Element type must be Integer.");
			}
		}
		XDR.Translator.Serializer.SaveInt(bb, todayWordsPunishCount);
		XDR.Translator.Serializer.SaveLong(bb, todayWordsPunishEndTime);
		XDR.Translator.Serializer.SaveInt(bb, profileImagePunishCount);
		XDR.Translator.Serializer.SaveLong(bb, profileImagePunishEndTime);
		XDR.Translator.Serializer.SaveInt(bb, relationFromMe);
		XDR.Translator.Serializer.SaveInt(bb, relationToMe);
		Vector vectKeys_idpIDs = new Vector(idpIDs.keySet());
		XDR.Translator.Serializer.SaveInt(bb, vectKeys_idpIDs.size());
		for (int i = 0; i < vectKeys_idpIDs.size(); i = i + 1) {
			Object key = vectKeys_idpIDs.elementAt(i);
			Object val = idpIDs.get(key);
			if (key instanceof String && val instanceof String) {
				XDR.Translator.Serializer.SaveString(bb, (String) key, "");
				XDR.Translator.Serializer.SaveString(bb, (String) val, "");
			} else {
				throw new XDR.XDRException(
					"ExtendedProfile.GetLength() - Invalid element type. Key must be String and value String.");
			}
		}
		XDR.Translator.Serializer.SaveInt(bb, exposedIdpCodes.size());
		for (int i = 0; i < exposedIdpCodes.size(); i = i + 1) {
			Object unknown = exposedIdpCodes.elementAt(i);
			if (unknown instanceof String) {
				XDR.Translator.Serializer.SaveString(bb, (String) unknown, "");
			} else {
				throw new XDR.XDRException(
					"ExtendedProfile.GetLength() - Invalid element type. Element type must be String.");
			}
		}
		XDR.Translator.Serializer.SaveBoolean(bb, admin);
		XDR.Translator.Serializer.SaveString(bb, phoneNo, "");
		XDR.Translator.Serializer.SaveString(bb, ixrorioID, "");
		XDR.Translator.Serializer.SaveBoolean(bb, useAddressBook);
		XDR.Translator.Serializer.SaveInt(bb, birthDate);
		if (bb.position() != aBuffer.length) {
			aResult = new byte[bb.position()];
			System.arraycopy(aBuffer, 0, aResult, 0, bb.position());
		} else
			aResult = aBuffer;
		return aResult;
	}
}
