package com.ixrorio.hsp;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ixrorio.hsp.xdr.hsp13.response.RankingInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The cached ranking boards of the games (table HSPRankingInfo of HSPCacheManager's database): one
 * row per game, factor and period, the game's default board marked.
 */
final class HSPRankingInfoCache {

	private static final String TABLE = "HSPRankingInfo";
	private static final String[] COLUMNS = { "rankingFactor", "rankingPeriod", "rankingName", "unitTxt", "reserved" };

	private static HSPRankingInfoCache sCache;

	private final Context mContext;

	private HSPRankingInfoCache(Context context) {
		mContext = context;
	}

	static synchronized HSPRankingInfoCache getInstance(Context context) {
		if (sCache == null || sCache.mContext != context)
			sCache = new HSPRankingInfoCache(context);
		return sCache;
	}

	/** Stores the board, replacing the row of the same game, factor and period. */
	void insert(RankingInfo info, int gameNo, boolean isDefault) {
		ContentValues values = new ContentValues();
		values.put("gameNo", gameNo);
		values.put(COLUMNS[0], info.rankingFactor);
		values.put(COLUMNS[1], info.rankingPeriod);
		values.put(COLUMNS[2], info.rankingName);
		values.put(COLUMNS[3], info.unitTxt);
		values.put(COLUMNS[4], info.reserved);
		values.put("isDefault", isDefault ? 1 : 0);
		SQLiteDatabase db = HSPCacheManager.getDbHelper(mContext).getWritableDatabase();
		db.insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
		HSPCacheManager.dbClose(db);
	}

	/** The boards of the game's factor; null when none is cached. */
	List<RankingInfo> select(int gameNo, int factor) {
		return select("gameNo=? AND rankingFactor=?", String.valueOf(gameNo), String.valueOf(factor));
	}

	/** The boards of the game; null when none is cached. */
	List<RankingInfo> select(int gameNo) {
		return select("gameNo=?", String.valueOf(gameNo));
	}

	/** The game's default board; null when none is cached. */
	RankingInfo selectRepRanking(int gameNo) {
		List<RankingInfo> rows = select("gameNo=? AND isDefault=1", String.valueOf(gameNo));
		return rows == null ? null : rows.get(0);
	}

	private List<RankingInfo> select(String where, String... args) {
		SQLiteDatabase db = HSPCacheManager.getDbHelper(mContext).getReadableDatabase();
		Cursor cursor = db.query(TABLE, COLUMNS, where, args, null, null, "rowid");
		List<RankingInfo> rows = null;
		while (cursor.moveToNext()) {
			if (rows == null)
				rows = new ArrayList<RankingInfo>();
			RankingInfo info = new RankingInfo();
			info.rankingFactor = cursor.getInt(0);
			info.rankingPeriod = cursor.getInt(1);
			info.rankingName = cursor.getString(2);
			info.unitTxt = cursor.getString(3);
			info.reserved = cursor.getString(4);
			rows.add(info);
		}
		cursor.close();
		HSPCacheManager.dbClose(db);
		return rows;
	}
}
