package example;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.ContactsContract;

/**
 * Stand-in for the device's contacts and media providers (a device is not rebuilt), registered by
 * UnityHost under their authorities: one SQLite table each, the phone numbers of the address book
 * (ContactsContract's phone columns: contact_id, display_name, data1 the number, data2 its type) and
 * the pictures of the gallery (MediaStore's image columns: datetaken, _data the file). Queries apply
 * the caller's projection, selection and order; rows come in through ContentResolver.insert
 * (UnityHost's "insert").
 */
public class DeviceProvider extends ContentProvider {

	private SQLiteDatabase mDb;

	@Override
	public boolean onCreate() {
		mDb = SQLiteDatabase.create(null);
		mDb.execSQL("CREATE TABLE phones (_id INTEGER PRIMARY KEY, contact_id INTEGER, display_name TEXT, data1 TEXT, data2 INTEGER)");
		mDb.execSQL("CREATE TABLE images (_id INTEGER PRIMARY KEY, datetaken INTEGER, _data TEXT)");
		return true;
	}

	private static String table(Uri uri) {
		return ContactsContract.AUTHORITY.equals(uri.getAuthority()) ? "phones" : "images";
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		return mDb.query(table(uri), projection, selection, selectionArgs, null, null, sortOrder);
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return ContentUris.withAppendedId(uri, mDb.insert(table(uri), null, values));
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}
}
