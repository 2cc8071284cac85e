// Replacement for SQLCipher's SQLiteDatabase (net.sqlcipher.database). The served SQLCipher AAR's native library is
// built for devices and can't load here, so this hands every call on to a plain android.database.sqlite database:
// nothing is encrypted. SQLCipher's "KEY '...'" clause (as in "ATTACH DATABASE 'file' AS db KEY ''") has no meaning
// for plain SQLite, so execSQL strips a trailing KEY clause before running the statement.
package net.sqlcipher.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import java.util.regex.Pattern;

public class SQLiteDatabase {

	private static final Pattern KEY_CLAUSE = Pattern.compile("(?is)\\s+KEY\\s+'(?:[^']|'')*'\\s*(;\\s*)?$");

	final android.database.sqlite.SQLiteDatabase db;

	SQLiteDatabase(android.database.sqlite.SQLiteDatabase db) {
		this.db = db;
	}

	/** SQLCipher loads its native library here; plain SQLite needs nothing. */
	public static void loadLibs(Context context) {
	}

	public void execSQL(String sql) {
		db.execSQL(KEY_CLAUSE.matcher(sql).replaceFirst(""));
	}

	public Cursor rawQuery(String sql, String[] selectionArgs) {
		return db.rawQuery(sql, selectionArgs);
	}

	public long insert(String table, String nullColumnHack, ContentValues values) {
		return db.insert(table, nullColumnHack, values);
	}

	public int update(String table, ContentValues values, String whereClause, String[] whereArgs) {
		return db.update(table, values, whereClause, whereArgs);
	}

	public int delete(String table, String whereClause, String[] whereArgs) {
		return db.delete(table, whereClause, whereArgs);
	}

	public void beginTransaction() {
		db.beginTransaction();
	}

	public void setTransactionSuccessful() {
		db.setTransactionSuccessful();
	}

	public void endTransaction() {
		db.endTransaction();
	}

	public void close() {
		db.close();
	}
}
