/*
 * Creates the six-column "image" table, keyed by the integer _id, that DBImageManager reads and
 * writes.
 */
package com.tallatia.Shaklee.sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBImageHelper extends SQLiteOpenHelper{

	private static final int DATABASE_VERSION = 1;

	public DBImageHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
	}
	public DBImageHelper(Context context, String name) {
		// With version 1 fixed here, onUpgrade runs only if the four-argument constructor passes a
		// higher number than the stored one.
		this(context, name, null, DATABASE_VERSION);
	}


	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE IF NOT EXISTS " + "image" + "(_id INTEGER PRIMARY KEY , addTime VARCHAR, imgURL VARCHAR,flag VARCHAR,productID INTEGER,isDelete VARCHAR)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Adds a column named other and keeps the existing image rows.
		db.execSQL("ALTER TABLE image ADD COLUMN other STRING"); 
	}

}
