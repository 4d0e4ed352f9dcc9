/*
 * Keeps purchase records in a local SQLite table keyed by transaction id: save inserts or
 * overwrites a transaction's record, getRetryTargets reads back a member's records of one status,
 * and the delete and retry-count methods act on one transaction only while it is still in that
 * status. Headers are stored as JSON written by ServerRequestManager.toJson and read back with
 * fromJson. Every public method is synchronized on the class and reaches the database through db.
 */
package com.ixrorio.hsp.payment.core.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ixrorio.hsp.payment.core.manager.ServerRequestManager;
import com.ixrorio.hsp.payment.core.model.ClientStatusData;
import com.ixrorio.hsp.payment.core.model.PaymentHeader;
import com.ixrorio.hsp.util.Log;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The device's record of purchases: one row per transaction with its last status, so that a paid
 * purchase whose item was not given (status RTRY) can be replayed after a later login.
 */
public class PaymentDBManager {
	private static final String TAG = "PaymentDBManager";
	private static final String TABLE = "client_status";
	/**
	 * Created lazily by db and replaced when the application context changes; sContext records
	 * which context it was built for.
	 */
	private static Helper sHelper;
	private static Context sContext;

	private static final class Helper extends SQLiteOpenHelper {
		Helper(Context context) {
			super(context, "hsp_payment.db", null, 1);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			// txId is the primary key, so a transaction has at most one row; save never writes
			// retryCount, so it starts at 0 and survives later saves.
			db.execSQL("CREATE TABLE " + TABLE + " (txId INTEGER PRIMARY KEY, memberNo INTEGER, status TEXT, header TEXT,"
					+ " detailMessage TEXT, data TEXT, receipt TEXT, reserved TEXT, retryCount INTEGER DEFAULT 0)");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
	}

	private static synchronized SQLiteDatabase db(Context context) {
		if (sHelper == null || sContext != context.getApplicationContext()) {
			sContext = context.getApplicationContext();
			sHelper = new Helper(sContext);
		}
		return sHelper.getWritableDatabase();
	}

	/** Writes the record's status under its transaction; a record without one is not kept. */
	public static synchronized void save(Context context, ClientStatusData data) {
		PaymentHeader header = data.getHeader();
		if (header == null || header.getTxId() == 0) {
			return;
		}
		ContentValues values = new ContentValues();
		values.put("memberNo", header.getMemberNo());
		values.put("status", header.getStatus());
		values.put("header", ServerRequestManager.toJson(header).toString());
		values.put("detailMessage", data.getDetailMessage());
		values.put("data", data.getData());
		values.put("receipt", data.getReceipt());
		values.put("reserved", data.getReserved());
		String[] args = { String.valueOf(header.getTxId()) };
		// Update first and insert only when no row matched, so a second save for the same
		// transaction overwrites its status and texts instead of failing on the primary key.
		if (db(context).update(TABLE, values, "txId = ?", args) == 0) {
			values.put("txId", header.getTxId());
			db(context).insert(TABLE, null, values);
		}
	}

	/** The member's records in the given status, oldest first. */
	public static synchronized List<ClientStatusData> getRetryTargets(Context context, long memberNo, String status) {
		List<ClientStatusData> list = new ArrayList<ClientStatusData>();
		Cursor cursor = db(context).query(TABLE, new String[] { "header", "detailMessage", "data", "receipt", "reserved",
				"retryCount" }, "memberNo = ? AND status = ?", new String[] { String.valueOf(memberNo), status }, null, null,
				"txId");
		try {
			while (cursor.moveToNext()) {
				try {
					// The constructor has no reserved argument, so column 4 is set afterwards;
					// column 5 is the retry count.
					ClientStatusData data = new ClientStatusData(ServerRequestManager.fromJson(new JSONObject(cursor
							.getString(0))), cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getInt(5));
					data.setReserved(cursor.getString(4));
					list.add(data);
				} catch (Exception e) {
					Log.e(TAG, "unreadable record", e);
				}
			}
		} finally {
			cursor.close();
		}
		return list;
	}

	public static synchronized int deleteRetryTarget(Context context, long txId, String status) {
		// Because of the status condition, a row already moved past the given status is left in
		// place; the result is the number of rows deleted, 0 or 1.
		return db(context).delete(TABLE, "txId = ? AND status = ?", new String[] { String.valueOf(txId), status });
	}

	public static synchronized void updateRetryTargetRetryCount(Context context, long txId, long memberNo, String status) {
		// The increment happens inside SQL, so no read is needed; when no row matches all three
		// values nothing changes.
		db(context).execSQL("UPDATE " + TABLE + " SET retryCount = retryCount + 1 WHERE txId = ? AND memberNo = ? AND status = ?",
				new Object[] { txId, memberNo, status });
	}
}
