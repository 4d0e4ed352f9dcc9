/*
 * Caches pairs of member number and relation type in the HSPSocial table of the SQLite database
 * that HSPCacheManager supplies. A single lazily created instance serves all callers. Each delete,
 * single insert and select opens the database from the helper, runs one statement built from the
 * two COLUMS names, and returns the database through HSPCacheManager.dbClose. The list insert
 * instead runs all its rows in one transaction and does not call dbClose. Lookups return -1 or
 * null when nothing matches, and deletes report whether at least one row went away.
 */
package com.ixrorio.hsp;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ixrorio.hsp.util.Log;

import java.util.ArrayList;
import java.util.List;

final class HSPSocialCache {
	
	private static final String TAG = "HSPSocialCache";
	
	private final SQLiteOpenHelper sDbHelper;
	/**
	 * Created on the first getInstance call and then kept, so a Context passed to any later call
	 * is not used.
	 */
	private static HSPSocialCache sCache = null;
	
	/**
	 * Index 0 is the member number and index 1 is the relation type's getValue result; every query
	 * reads back both columns in this order.
	 */
	private static String[] COLUMS  = {
		"memberNo",
		"relationType"
	};	
	
	private HSPSocialCache(Context context) {
		sDbHelper = HSPCacheManager.getDbHelper(context);
		Log.d(TAG, "HSPSocialCache");
	}
	
	/**
	 * Synchronized so that two threads calling at the same time cannot both see null and build two
	 * instances.
	 */
	public static synchronized HSPSocialCache getInstance(Context context) {
		if( sCache == null ) {
			sCache = new HSPSocialCache(context);
			Log.d(TAG, "getInstance");
		}
		return sCache;
	}
	
	/**
	 * relationType must be non-null because getValue is called on it directly.
	 */
	private ContentValues makeContentValues(long memberNo, HSPDetailedProfile.HSPRelationType relationType) {
		ContentValues values = new ContentValues();
		values.put(COLUMS[0], memberNo);
		values.put(COLUMS[1], relationType.getValue());
		return values;
	}
	
	/**
	 * The where clause is plain concatenation, e.g. member 42 with a type value of 3 gives
	 * memberNo=42 and relationType=3; the method returns true when at least one row matched.
	 */
	public boolean delete(long memberNo, HSPDetailedProfile.HSPRelationType relationType) {
		Log.d(TAG, "HSPSocialCache Delete: " + memberNo + ":" + relationType);
		SQLiteDatabase db = sDbHelper.getReadableDatabase();
		int affected = db.delete("HSPSocial", COLUMS[0] + "=" + memberNo + " and " + COLUMS[1] + "=" + relationType.getValue(), null);
		HSPCacheManager.dbClose(db);
		return affected > 0;
	}
	
	public boolean delete(HSPDetailedProfile.HSPRelationType relationType) {
		Log.d(TAG, "HSPSocialCache Delete: " + relationType);
		SQLiteDatabase db = sDbHelper.getWritableDatabase();
		int affected = db.delete("HSPSocial", COLUMS[1] + "=" + relationType.getValue(), null);
		HSPCacheManager.dbClose(db);
		return affected > 0;
	}
	
	/**
	 * Removes the member's rows of every relation type; a null memberNo is concatenated as the
	 * text null, which matches no row in SQL, so the result is false.
	 */
	public boolean delete(Long memberNo) {
		Log.d(TAG, "HSPSocialCache Delete: " + memberNo);
		SQLiteDatabase db = sDbHelper.getWritableDatabase();
		int affected = db.delete("HSPSocial", COLUMS[0] + "=" + memberNo, null);
		HSPCacheManager.dbClose(db);
		return affected > 0;
	}
	
	/**
	 * Removes one pair at a time through delete(long, HSPRelationType) and only logs a pair that
	 * was absent, so the result is true even when nothing was deleted.
	 */
	public boolean delete(List<Long> memberNoList, HSPDetailedProfile.HSPRelationType relationType) {
		Log.d(TAG, "HSPSocialCache Delete: " + memberNoList + ":" + relationType);
		SQLiteDatabase db = sDbHelper.getReadableDatabase();
		for(Long memberNo : memberNoList) {
			if(!delete(memberNo.longValue(), relationType)) {
				Log.d(TAG, "HSPSocialCache Delete faile: " + memberNoList);
			}
		}
		HSPCacheManager.dbClose(db);
		return true;
	}
	
	/**
	 * Returns false when the table was already empty.
	 */
	public boolean deleteAll() {
		Log.d(TAG, "HSPSocialCache Delete All");
		SQLiteDatabase db = sDbHelper.getWritableDatabase();
		int affected = db.delete("HSPSocial", null, null);
		HSPCacheManager.dbClose(db);
		return affected > 0;
	}
	
	/**
	 * Returns the new row id, or -1 when SQLiteDatabase.insert fails.
	 */
	public long insert(long memberNo, HSPDetailedProfile.HSPRelationType relationType) {
		Log.d(TAG, "HSPSocialCache Insert: " + memberNo + ":" + relationType.getValue());
		SQLiteDatabase db = sDbHelper.getWritableDatabase();
		long rowId = db.insert("HSPSocial", null, makeContentValues(memberNo, relationType));
		HSPCacheManager.dbClose(db);
		return rowId;
	}
	
	public boolean insert(List<Long> memberNoList, HSPDetailedProfile.HSPRelationType relationType) {
		boolean isSucceed = true;
		SQLiteDatabase db = sDbHelper.getWritableDatabase();
		db.beginTransaction();
		try {
			for(Long memberNo : memberNoList) {
				ContentValues values = this.makeContentValues(memberNo.longValue(), relationType);
				Log.d(TAG, "HSPSocialCache insert: " + memberNo + ":" + relationType.getValue());
				long rowId = db.insert("HSPSocial", null, values);
				// A failed row only clears isSucceed; the transaction is still marked successful,
				// so the other rows of the batch are kept.
				if( rowId < 0 ) {
					Log.w(TAG, "HSPSocialCache insert error " + memberNo + ":" + relationType.getValue());
					isSucceed = false;
				}
			}
			db.setTransactionSuccessful();
		}
		catch(Exception e) {
			// An exception skips setTransactionSuccessful, so endTransaction rolls back every row
			// of this batch.
			isSucceed = false;
			Log.d(TAG, "HSPSocialCache Insert error in transaction", e);
		}
		finally {
			db.endTransaction();
		}
		// An empty list inserts nothing and returns true.
		return isSucceed;
	}
	
	/**
	 * Returns the member number itself when the pair is cached and -1 otherwise, so callers can
	 * use it as a presence check.
	 */
	public long select(long memberNo, HSPDetailedProfile.HSPRelationType relationType) {
		Log.d(TAG, "HSPSocialCache select: " + memberNo + ":" + relationType.getValue());
		SQLiteDatabase db = sDbHelper.getReadableDatabase();
		Cursor cursor = db.query("HSPSocial", COLUMS, COLUMS[0] + "=" + memberNo + " and " + COLUMS[1] + "=" + relationType.getValue(), null, null, null, null);
		long retrievedMemberNo = -1;
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				retrievedMemberNo = cursor.getLong(cursor.getColumnIndex(COLUMS[0]));
			}
			cursor.close();
		}
		HSPCacheManager.dbClose(db);
		return retrievedMemberNo;
	}
	
	public List<Long> selectList(int offset, int limit, HSPDetailedProfile.HSPRelationType relationType) {
		Log.d(TAG, "HSPSocialCache select: " + offset + ":" + limit + ":" + relationType.getValue());
		SQLiteDatabase db = sDbHelper.getReadableDatabase();
        // ROWID BETWEEN includes both ends, e.g. offset 1 and limit 20 select rows whose rowid is
        // 1 to 20 and that have the given type, whatever their count.
        Cursor cursor = db.query("HSPSocial", COLUMS, COLUMS[1] + "=" + relationType.getValue() + " AND ROWID BETWEEN " + offset + " AND " + limit, null, null, null, null);
        // Stays null when no row matches, so callers get null rather than an empty list.
        List<Long> result = null;
        if (cursor != null) {
            if (cursor.moveToFirst()) {
            	result = new ArrayList<Long>();
                do {
                    result.add(cursor.getLong(cursor.getColumnIndex(COLUMS[0])));
                }while(cursor.moveToNext());
            }
            cursor.close();
        }
        HSPCacheManager.dbClose(db);
		return result;
	}
	
	public List<Long> selectList(long memberNo, HSPDetailedProfile.HSPRelationType relationType) {
		Log.d(TAG, "HSPSocialCache select: " + memberNo + ":" + relationType.getValue());
		SQLiteDatabase db = sDbHelper.getReadableDatabase();
        // Selects by relation type alone and returns every cached member of that type, or null
        // when there is none.
        Cursor cursor = db.query("HSPSocial", COLUMS, COLUMS[1] + "=" + relationType.getValue(), null, null, null, null);
        List<Long> result = null;
        if (cursor != null) {
            if (cursor.moveToFirst()) {
            	result = new ArrayList<Long>();
                do {
                    result.add(cursor.getLong(cursor.getColumnIndex(COLUMS[0])));
                }while(cursor.moveToNext());
			}
            cursor.close();
		}
		HSPCacheManager.dbClose(db);
		return result;
	}
}
