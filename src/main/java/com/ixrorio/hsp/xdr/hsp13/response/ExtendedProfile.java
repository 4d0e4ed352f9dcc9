/*
 * Holds one member's profile record and serializes it through the XDR Serializer. The record
 * covers scalars such as memberNo, nickname and exposure flags, the playedGameNoList, the punish
 * counts and end times, relations, the idpIDs map, exposedIdpCodes and trailing fields up to
 * birthDate. The wire order is the ID int (omitted when bSubMessageFlag is set), then each field
 * in declaration order, with every collection written as a count followed by its elements.
 * GetLength, GetMaxLength, both Load methods and both Save methods repeat that order field by
 * field, so a new field must be added at the same spot in all six.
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
 * Profile of one member as AnsGetExtendedProfileList carries it. What the member does not expose is left out (0, "", empty) unless the member asked for itself; phoneNo, ixrorioID, useAddressBook and birthDate go to the member only. Times are milliseconds (0: none).
 */
public class ExtendedProfile implements IMessage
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
	/**
	 * Raw Vector that must hold only Integer; anything else makes the length and Save methods
	 * throw XDRException.
	 */
	public Vector playedGameNoList = new Vector();	/* Integer */
	public int todayWordsPunishCount;
	public long todayWordsPunishEndTime;
	public int profileImagePunishCount;
	public long profileImagePunishEndTime;
	public int relationFromMe;
	public int relationToMe;
	/**
	 * Keys and values must both be String. The map is written as a count, then key and value pairs
	 * in HashMap iteration order, which is not defined, so two equal maps may produce different
	 * byte orders.
	 */
	public HashMap idpIDs = new HashMap();	/* String/String */
	/**
	 * Must hold only String; written as a count, then each string.
	 */
	public Vector exposedIdpCodes = new Vector();	/* String */
	public boolean admin;
	public String phoneNo;
	public String ixrorioID;
	public boolean useAddressBook;
	public int birthDate;

	/**
	 * When true, the ID int is left out of every length, read and write, so both ends must set it
	 * alike.
	 */
	private boolean bSubMessageFlag = false;

	public int GetID()
	{
		return nMsgID;
	}

	/**
	 * Adds each field's serialized length in wire order; collection elements are type-checked
	 * here, so a bad element already fails at length time.
	 */
	public int GetLength() throws XDRException
	{
		int nLength = 0;
		if (!bSubMessageFlag)
			nLength += Serializer.GetIntLength(nMsgID);
		nLength += Serializer.GetLongLength(memberNo);
		nLength += Serializer.GetBooleanLength(valid);
		nLength += Serializer.GetStringLength(nickname, "");
		nLength += Serializer.GetBooleanLength(nicknameChanged);
		nLength += Serializer.GetBooleanLength(onlineExposed);
		nLength += Serializer.GetLongLength(lastLoginTime);
		nLength += Serializer.GetIntLength(recentPlayedGameNo);
		nLength += Serializer.GetIntLength(currentGameNo);
		nLength += Serializer.GetIntLength(age);
		nLength += Serializer.GetBooleanLength(ageExposed);
		nLength += Serializer.GetIntLength(gender);
		nLength += Serializer.GetBooleanLength(genderExposed);
		nLength += Serializer.GetStringLength(todayWords, "");
		nLength += Serializer.GetStringLength(gameUserData, "");
		// Four bytes for the element count that Save writes with SaveInt; e.g. a list of three
		// games adds 4 plus three int lengths.
		nLength += 4;
		for (int i = 0; i < playedGameNoList.size(); i = i + 1) {
			Object unknown = playedGameNoList.elementAt(i);
			if (unknown instanceof Integer) {
				nLength += Serializer.GetIntLength(((Integer) unknown).intValue());
			} else {
				throw new XDRException(
					"ExtendedProfile.GetLength() - Invalid element type. Element type must be Integer.");
			}
		}
		nLength += Serializer.GetIntLength(todayWordsPunishCount);
		nLength += Serializer.GetLongLength(todayWordsPunishEndTime);
		nLength += Serializer.GetIntLength(profileImagePunishCount);
		nLength += Serializer.GetLongLength(profileImagePunishEndTime);
		nLength += Serializer.GetIntLength(relationFromMe);
		nLength += Serializer.GetIntLength(relationToMe);
		nLength += 4;
		// Keys are snapshotted into a Vector and each value is fetched by key; a key mapped to
		// null fails the String check and throws.
		Vector vectKeys_idpIDs = new Vector(idpIDs.keySet());
		for (int i = 0; i < vectKeys_idpIDs.size(); i = i + 1) {
			Object key = vectKeys_idpIDs.elementAt(i);
			Object val = idpIDs.get(key);
			if (key instanceof String && val instanceof String) {
				nLength += Serializer.GetStringLength((String) key, "") + Serializer.GetStringLength((String) val, "");
			} else {
				throw new XDRException(
					"ExtendedProfile.GetLength() - Invalid element type. Key must be String and value String.");
			}
		}
		// Count prefix for exposedIdpCodes; an empty list still costs these 4 bytes.
		nLength += 4;
		for (int i = 0; i < exposedIdpCodes.size(); i = i + 1) {
			Object unknown = exposedIdpCodes.elementAt(i);
			if (unknown instanceof String) {
				nLength += Serializer.GetStringLength((String) unknown, "");
			} else {
				throw new XDRException(
					"ExtendedProfile.GetLength() - Invalid element type. Element type must be String.");
			}
		}
		nLength += Serializer.GetBooleanLength(admin);
		nLength += Serializer.GetStringLength(phoneNo, "");
		nLength += Serializer.GetStringLength(ixrorioID, "");
		nLength += Serializer.GetBooleanLength(useAddressBook);
		nLength += Serializer.GetIntLength(birthDate);
		return nLength;
	}

	/**
	 * Mirrors GetLength but uses GetStringMaxLength for every string, including map keys and
	 * values. Save() sizes its buffer from this, so any field added to Save must be added here
	 * too, or the fixed buffer will be too small.
	 */
	public int GetMaxLength() throws XDRException
	{
		int nLength = 0;
		if (!bSubMessageFlag)
			nLength += Serializer.GetIntLength(nMsgID);
		nLength += Serializer.GetLongLength(memberNo);
		nLength += Serializer.GetBooleanLength(valid);
		nLength += Serializer.GetStringMaxLength(nickname, "");
		nLength += Serializer.GetBooleanLength(nicknameChanged);
		nLength += Serializer.GetBooleanLength(onlineExposed);
		nLength += Serializer.GetLongLength(lastLoginTime);
		nLength += Serializer.GetIntLength(recentPlayedGameNo);
		nLength += Serializer.GetIntLength(currentGameNo);
		nLength += Serializer.GetIntLength(age);
		nLength += Serializer.GetBooleanLength(ageExposed);
		nLength += Serializer.GetIntLength(gender);
		nLength += Serializer.GetBooleanLength(genderExposed);
		nLength += Serializer.GetStringMaxLength(todayWords, "");
		nLength += Serializer.GetStringMaxLength(gameUserData, "");
		nLength += 4;
		for (int i = 0; i < playedGameNoList.size(); i = i + 1) {
			Object unknown = playedGameNoList.elementAt(i);
			if (unknown instanceof Integer) {
				nLength += Serializer.GetIntLength(((Integer) unknown).intValue());
			} else {
				throw new XDRException(
					"ExtendedProfile.GetLength() - Invalid element type. Element type must be Integer.");
			}
		}
		nLength += Serializer.GetIntLength(todayWordsPunishCount);
		nLength += Serializer.GetLongLength(todayWordsPunishEndTime);
		nLength += Serializer.GetIntLength(profileImagePunishCount);
		nLength += Serializer.GetLongLength(profileImagePunishEndTime);
		nLength += Serializer.GetIntLength(relationFromMe);
		nLength += Serializer.GetIntLength(relationToMe);
		nLength += 4;
		Vector vectKeys_idpIDs = new Vector(idpIDs.keySet());
		for (int i = 0; i < vectKeys_idpIDs.size(); i = i + 1) {
			Object key = vectKeys_idpIDs.elementAt(i);
			Object val = idpIDs.get(key);
			if (key instanceof String && val instanceof String) {
				nLength += Serializer.GetStringMaxLength((String) key, "") + Serializer.GetStringMaxLength((String) val, "");
			} else {
				throw new XDRException(
					"ExtendedProfile.GetLength() - Invalid element type. Key must be String and value String.");
			}
		}
		nLength += 4;
		for (int i = 0; i < exposedIdpCodes.size(); i = i + 1) {
			Object unknown = exposedIdpCodes.elementAt(i);
			if (unknown instanceof String) {
				nLength += Serializer.GetStringMaxLength((String) unknown, "");
			} else {
				throw new XDRException(
					"ExtendedProfile.GetLength() - Invalid element type. Element type must be String.");
			}
		}
		nLength += Serializer.GetBooleanLength(admin);
		nLength += Serializer.GetStringMaxLength(phoneNo, "");
		nLength += Serializer.GetStringMaxLength(ixrorioID, "");
		nLength += Serializer.GetBooleanLength(useAddressBook);
		nLength += Serializer.GetIntLength(birthDate);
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
		// Offset must lie inside the array; a negative offset, or one at or past the end, throws
		// XDRException before any field changes.
		if (nOffset >= aBuffer.length || nOffset < 0)
			throw new XDRException(
				"ExtendedProfile.Load() - Invalid value of offset");

		// The wrap covers the whole array; reading starts at nOffset, and the array itself is only
		// read.
		ByteBuffer bb = ByteBuffer.wrap(aBuffer);
		bb.position(nOffset);
		if (!bSubMessageFlag)
			if (nMsgID != bb.getInt())
				throw new XDRException(
					"ExtendedProfile.Load() - Invalid message identifier");
		// Fields are assigned one at a time, so an exception part way leaves earlier fields
		// updated and later ones at their old values.
		memberNo = Serializer.LoadLong(bb);
		valid = Serializer.LoadBoolean(bb);
		nickname = Serializer.LoadString(bb, "");
		nicknameChanged = Serializer.LoadBoolean(bb);
		onlineExposed = Serializer.LoadBoolean(bb);
		lastLoginTime = Serializer.LoadLong(bb);
		recentPlayedGameNo = Serializer.LoadInt(bb);
		currentGameNo = Serializer.LoadInt(bb);
		age = Serializer.LoadInt(bb);
		ageExposed = Serializer.LoadBoolean(bb);
		gender = Serializer.LoadInt(bb);
		genderExposed = Serializer.LoadBoolean(bb);
		todayWords = Serializer.LoadString(bb, "");
		gameUserData = Serializer.LoadString(bb, "");
		// Cleared first, so loading into a reused object replaces the list instead of appending to
		// the old elements.
		playedGameNoList.clear();
		// The count is read from the data; zero or a negative count runs the loop no times and
		// leaves the list empty.
		int n_playedGameNoList = Serializer.LoadInt(bb);
		for (int i = 0; i < n_playedGameNoList; i = i + 1) {
			// Each element is boxed with Integer.valueOf, which satisfies the Integer check that
			// the length and Save methods apply.
			playedGameNoList.addElement(Integer.valueOf(Serializer.LoadInt(bb)));
		}
		todayWordsPunishCount = Serializer.LoadInt(bb);
		todayWordsPunishEndTime = Serializer.LoadLong(bb);
		profileImagePunishCount = Serializer.LoadInt(bb);
		profileImagePunishEndTime = Serializer.LoadLong(bb);
		relationFromMe = Serializer.LoadInt(bb);
		relationToMe = Serializer.LoadInt(bb);
		// Pairs are put in order, so a key that appears twice keeps the later value, and the map
		// ends smaller than the count.
		idpIDs.clear();
		int n_idpIDs = Serializer.LoadInt(bb);
		for (int i = 0; i < n_idpIDs; i = i + 1) {
			// Keys and values are read alternately, key first, matching the order Save writes
			// them.
			Object key = Serializer.LoadString(bb, "");
			Object val = Serializer.LoadString(bb, "");
			idpIDs.put(key, val);
		}
		exposedIdpCodes.clear();
		int n_exposedIdpCodes = Serializer.LoadInt(bb);
		for (int i = 0; i < n_exposedIdpCodes; i = i + 1) {
			// Loaded strings are added directly, so they pass the String check when the object is
			// saved again.
			exposedIdpCodes.addElement(Serializer.LoadString(bb, ""));
		}
		admin = Serializer.LoadBoolean(bb);
		phoneNo = Serializer.LoadString(bb, "");
		ixrorioID = Serializer.LoadString(bb, "");
		useAddressBook = Serializer.LoadBoolean(bb);
		birthDate = Serializer.LoadInt(bb);
		// Bytes consumed from nOffset, which lets a caller continue reading right after this
		// profile.
		return bb.position() - nOffset;
	}

	/**
	 * Same field order and clearing as the array Load, reading through a DataInputStream wrapped
	 * fresh for this call; it does not report the bytes consumed.
	 */
	public void Load(InputStream ins) throws IOException, XDRException
	{
		DataInputStream dins = new DataInputStream(ins);
		// The ID int is read only for a standalone message; a mismatch throws after those four
		// bytes are consumed.
		if (!bSubMessageFlag)
			if (nMsgID != dins.readInt())
				throw new XDRException(
					"ExtendedProfile.Load() - Invalid message identifier");
		memberNo = Serializer.LoadLong(dins);
		valid = Serializer.LoadBoolean(dins);
		nickname = Serializer.LoadString(dins, "");
		nicknameChanged = Serializer.LoadBoolean(dins);
		onlineExposed = Serializer.LoadBoolean(dins);
		lastLoginTime = Serializer.LoadLong(dins);
		recentPlayedGameNo = Serializer.LoadInt(dins);
		currentGameNo = Serializer.LoadInt(dins);
		age = Serializer.LoadInt(dins);
		ageExposed = Serializer.LoadBoolean(dins);
		gender = Serializer.LoadInt(dins);
		genderExposed = Serializer.LoadBoolean(dins);
		todayWords = Serializer.LoadString(dins, "");
		gameUserData = Serializer.LoadString(dins, "");
		playedGameNoList.clear();
		// Same count rule as the array Load: zero or a negative count reads no elements.
		int n_playedGameNoList = Serializer.LoadInt(dins);
		for (int i = 0; i < n_playedGameNoList; i = i + 1) {
			playedGameNoList.addElement(Integer.valueOf(Serializer.LoadInt(dins)));
		}
		todayWordsPunishCount = Serializer.LoadInt(dins);
		todayWordsPunishEndTime = Serializer.LoadLong(dins);
		profileImagePunishCount = Serializer.LoadInt(dins);
		profileImagePunishEndTime = Serializer.LoadLong(dins);
		relationFromMe = Serializer.LoadInt(dins);
		relationToMe = Serializer.LoadInt(dins);
		idpIDs.clear();
		int n_idpIDs = Serializer.LoadInt(dins);
		// Same duplicate-key rule as the array Load: later pairs overwrite earlier ones.
		for (int i = 0; i < n_idpIDs; i = i + 1) {
			Object key = Serializer.LoadString(dins, "");
			Object val = Serializer.LoadString(dins, "");
			idpIDs.put(key, val);
		}
		exposedIdpCodes.clear();
		int n_exposedIdpCodes = Serializer.LoadInt(dins);
		for (int i = 0; i < n_exposedIdpCodes; i = i + 1) {
			exposedIdpCodes.addElement(Serializer.LoadString(dins, ""));
		}
		admin = Serializer.LoadBoolean(dins);
		phoneNo = Serializer.LoadString(dins, "");
		ixrorioID = Serializer.LoadString(dins, "");
		useAddressBook = Serializer.LoadBoolean(dins);
		// birthDate is the last field, and nothing marks the end of the record, so the reader
		// stops exactly after this int.
		birthDate = Serializer.LoadInt(dins);
	}

	/**
	 * Writes straight to outs, so a type error in a collection throws after the earlier fields are
	 * already in the stream.
	 */
	public void Save(OutputStream outs) throws IOException, XDRException
	{
		DataOutputStream douts = new DataOutputStream(outs);
		if (!bSubMessageFlag)
			douts.writeInt(nMsgID);
		Serializer.SaveLong(douts, memberNo);
		Serializer.SaveBoolean(douts, valid);
		Serializer.SaveString(douts, nickname, "");
		Serializer.SaveBoolean(douts, nicknameChanged);
		Serializer.SaveBoolean(douts, onlineExposed);
		Serializer.SaveLong(douts, lastLoginTime);
		Serializer.SaveInt(douts, recentPlayedGameNo);
		Serializer.SaveInt(douts, currentGameNo);
		Serializer.SaveInt(douts, age);
		Serializer.SaveBoolean(douts, ageExposed);
		Serializer.SaveInt(douts, gender);
		Serializer.SaveBoolean(douts, genderExposed);
		Serializer.SaveString(douts, todayWords, "");
		Serializer.SaveString(douts, gameUserData, "");
		// The count comes from size() just before the loop, matching both the elements written and
		// the 4 bytes GetLength counts.
		Serializer.SaveInt(douts, playedGameNoList.size());
		for (int i = 0; i < playedGameNoList.size(); i = i + 1) {
			Object unknown = playedGameNoList.elementAt(i);
			if (unknown instanceof Integer) {
				Serializer.SaveInt(douts, ((Integer) unknown).intValue());
			} else {
				throw new XDRException(
					"ExtendedProfile.GetLength() - Invalid element type. Element type must be Integer.");
			}
		}
		Serializer.SaveInt(douts, todayWordsPunishCount);
		Serializer.SaveLong(douts, todayWordsPunishEndTime);
		Serializer.SaveInt(douts, profileImagePunishCount);
		Serializer.SaveLong(douts, profileImagePunishEndTime);
		Serializer.SaveInt(douts, relationFromMe);
		Serializer.SaveInt(douts, relationToMe);
		// The key snapshot's size is written as the count, so the pairs that follow line up with
		// it.
		Vector vectKeys_idpIDs = new Vector(idpIDs.keySet());
		Serializer.SaveInt(douts, vectKeys_idpIDs.size());
		for (int i = 0; i < vectKeys_idpIDs.size(); i = i + 1) {
			Object key = vectKeys_idpIDs.elementAt(i);
			Object val = idpIDs.get(key);
			if (key instanceof String && val instanceof String) {
				Serializer.SaveString(douts, (String) key, "");
				Serializer.SaveString(douts, (String) val, "");
			} else {
				throw new XDRException(
					"ExtendedProfile.GetLength() - Invalid element type. Key must be String and value String.");
			}
		}
		Serializer.SaveInt(douts, exposedIdpCodes.size());
		for (int i = 0; i < exposedIdpCodes.size(); i = i + 1) {
			Object unknown = exposedIdpCodes.elementAt(i);
			if (unknown instanceof String) {
				Serializer.SaveString(douts, (String) unknown, "");
			} else {
				throw new XDRException(
					"ExtendedProfile.GetLength() - Invalid element type. Element type must be String.");
			}
		}
		// The trailing fields come after all collections, so a reader must finish every
		// count-driven loop before these bytes line up.
		Serializer.SaveBoolean(douts, admin);
		Serializer.SaveString(douts, phoneNo, "");
		Serializer.SaveString(douts, ixrorioID, "");
		Serializer.SaveBoolean(douts, useAddressBook);
		Serializer.SaveInt(douts, birthDate);
	}

	/**
	 * Builds the bytes in a buffer of GetMaxLength size, writing the same sequence as
	 * Save(OutputStream), then trims it.
	 */
	public byte[] Save() throws IOException, XDRException
	{
		// If GetMaxLength throws for a bad element, no buffer is allocated at all.
		byte[] aBuffer = new byte[GetMaxLength()];
		byte[] aResult = null;
		ByteBuffer bb = ByteBuffer.wrap(aBuffer);
		// putInt writes the ID big-endian, the same as writeInt in the stream Save.
		if (!bSubMessageFlag)
			bb.putInt(nMsgID);
		Serializer.SaveLong(bb, memberNo);
		Serializer.SaveBoolean(bb, valid);
		Serializer.SaveString(bb, nickname, "");
		Serializer.SaveBoolean(bb, nicknameChanged);
		Serializer.SaveBoolean(bb, onlineExposed);
		Serializer.SaveLong(bb, lastLoginTime);
		Serializer.SaveInt(bb, recentPlayedGameNo);
		Serializer.SaveInt(bb, currentGameNo);
		Serializer.SaveInt(bb, age);
		Serializer.SaveBoolean(bb, ageExposed);
		Serializer.SaveInt(bb, gender);
		Serializer.SaveBoolean(bb, genderExposed);
		Serializer.SaveString(bb, todayWords, "");
		Serializer.SaveString(bb, gameUserData, "");
		// Unlike the stream Save, an exception here discards the partly filled buffer, so no bytes
		// reach the caller.
		Serializer.SaveInt(bb, playedGameNoList.size());
		for (int i = 0; i < playedGameNoList.size(); i = i + 1) {
			Object unknown = playedGameNoList.elementAt(i);
			if (unknown instanceof Integer) {
				Serializer.SaveInt(bb, ((Integer) unknown).intValue());
			} else {
				throw new XDRException(
					"ExtendedProfile.GetLength() - Invalid element type. Element type must be Integer.");
			}
		}
		Serializer.SaveInt(bb, todayWordsPunishCount);
		Serializer.SaveLong(bb, todayWordsPunishEndTime);
		Serializer.SaveInt(bb, profileImagePunishCount);
		Serializer.SaveLong(bb, profileImagePunishEndTime);
		Serializer.SaveInt(bb, relationFromMe);
		Serializer.SaveInt(bb, relationToMe);
		// Pair order comes from a new keySet snapshot, not necessarily the one GetMaxLength used,
		// but the total is the same because it sums over all pairs.
		Vector vectKeys_idpIDs = new Vector(idpIDs.keySet());
		Serializer.SaveInt(bb, vectKeys_idpIDs.size());
		for (int i = 0; i < vectKeys_idpIDs.size(); i = i + 1) {
			Object key = vectKeys_idpIDs.elementAt(i);
			Object val = idpIDs.get(key);
			if (key instanceof String && val instanceof String) {
				Serializer.SaveString(bb, (String) key, "");
				Serializer.SaveString(bb, (String) val, "");
			} else {
				throw new XDRException(
					"ExtendedProfile.GetLength() - Invalid element type. Key must be String and value String.");
			}
		}
		Serializer.SaveInt(bb, exposedIdpCodes.size());
		for (int i = 0; i < exposedIdpCodes.size(); i = i + 1) {
			Object unknown = exposedIdpCodes.elementAt(i);
			if (unknown instanceof String) {
				Serializer.SaveString(bb, (String) unknown, "");
			} else {
				throw new XDRException(
					"ExtendedProfile.GetLength() - Invalid element type. Element type must be String.");
			}
		}
		Serializer.SaveBoolean(bb, admin);
		Serializer.SaveString(bb, phoneNo, "");
		Serializer.SaveString(bb, ixrorioID, "");
		Serializer.SaveBoolean(bb, useAddressBook);
		Serializer.SaveInt(bb, birthDate);
		// When the strings took less than their maximum, e.g. 200 allocated and 150 written, a
		// 150-byte copy is returned.
		if (bb.position() != aBuffer.length) {
			aResult = new byte[bb.position()];
			System.arraycopy(aBuffer, 0, aResult, 0, bb.position());
		} else
			aResult = aBuffer;
		return aResult;
	}
}
