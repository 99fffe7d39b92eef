/*
 * Creates the nine-column "activity" table, keyed by the integer _id, that DBActivityManager reads
 * and writes.
 */
package com.tallatia.Shaklee.sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBActivityHelper  extends SQLiteOpenHelper{

	private static final int DATABASE_VERSION = 1;

	public DBActivityHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
	}
	public DBActivityHelper(Context context, String name) {
		// Pinning version 1 means onUpgrade runs only when the four-argument constructor is given
		// a higher number than the one already stored.
		this(context, name, null, DATABASE_VERSION);
	}


	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE IF NOT EXISTS " + "activity" + "(_id INTEGER PRIMARY KEY , title VARCHAR, content VARCHAR,addTime VARCHAR," +
				"imgURL VARCHAR,activityTime VARCHAR,htmlDesc VARCHAR,isDelete VARCHAR,flag VARCHAR)");

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

		// Adds one column named other to the existing table, and existing rows are kept.
		db.execSQL("ALTER TABLE activity ADD COLUMN other STRING"); 

	}

}
