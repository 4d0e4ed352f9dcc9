package com.ixrorio.hsp;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ixrorio.hsp.ui.ResourceUtil;

/**
 * The SDK's cache database: the social relations (HSPSocial) and the ranking boards of the games
 * (HSPRankingInfo). Cached data is used for an hour after it was first used; after that the
 * ranking boards are dropped and fetched from the server again.
 */
final class HSPCacheManager {

	private static final String DB_NAME = "hsp_cache.db";
	private static final int DB_VERSION = 1;
	private static final long CACHE_LIFETIME_MS = 60 * 60 * 1000L;

	private static SQLiteOpenHelper sDbHelper;
	private static Context sDbContext;
	private static long sCacheStart = -1;

	private HSPCacheManager() {
	}

	/** One helper for the application; a new application gets a new one. */
	static synchronized SQLiteOpenHelper getDbHelper(Context context) {
		if (sDbHelper == null || sDbContext != context.getApplicationContext()) {
			sDbContext = context.getApplicationContext();
			sCacheStart = -1;
			sDbHelper = new SQLiteOpenHelper(sDbContext, DB_NAME, null, DB_VERSION) {
				@Override
				public void onCreate(SQLiteDatabase db) {
					db.execSQL("CREATE TABLE HSPSocial (memberNo INTEGER, relationType INTEGER)");
					db.execSQL("CREATE TABLE HSPRankingInfo (gameNo INTEGER, rankingFactor INTEGER, rankingPeriod INTEGER,"
							+ " rankingName TEXT, unitTxt TEXT, reserved TEXT, isDefault INTEGER,"
							+ " PRIMARY KEY (gameNo, rankingFactor, rankingPeriod))");
				}

				@Override
				public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
				}
			};
		}
		return sDbHelper;
	}

	static void dbClose(SQLiteDatabase db) {
		if (db != null && db.isOpen())
			db.close();
	}

	/**
	 * True: cached data may be read and written now. The first call of a run, and the first after
	 * the lifetime has passed, drops the cached ranking boards and starts a new lifetime.
	 */
	static synchronized boolean useCacheData(long nowMillis) {
		if (sCacheStart < 0 || nowMillis - sCacheStart >= CACHE_LIFETIME_MS) {
			SQLiteDatabase db = getDbHelper(ResourceUtil.getContext()).getWritableDatabase();
			db.delete("HSPRankingInfo", null, null);
			dbClose(db);
			sCacheStart = nowMillis;
		}
		return true;
	}
}
