/*
 * Lazily created singleton over the app's SQLite file, at schema version 1, with one table for
 * returned hi records.
 */
package cn.quadetra.xunyuan.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's SQLite database, opened once. db is the writable database.
 */
public class DbHelper extends SQLiteOpenHelper {

	private static DbHelper instance;
	public final SQLiteDatabase db;

	private DbHelper(Context context) {
		super(context, "xunyuan.db", null, 1);
		// Opening the database here runs onCreate on first use, so the table exists before any
		// caller touches db.
		db = getWritableDatabase();
	}

	/**
	 * synchronized so that concurrent first calls still create only one instance.
	 */
	public static synchronized DbHelper getInstance(Context context) {
		if (instance == null) {
			// The application context keeps the singleton from holding on to the caller's
			// activity.
			instance = new DbHelper(context.getApplicationContext());
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("create table rethi (uid integer, tuid integer, timestamp integer)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Version 1 is the only one.
	}
}
