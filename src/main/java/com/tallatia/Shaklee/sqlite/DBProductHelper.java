/*
 * Creates and versions the SQLite file that caches products on the device. onCreate builds one
 * product table with an integer primary key _id and eighteen VARCHAR columns. The two-argument
 * constructor fixes the schema version at 1. SQLiteOpenHelper runs onCreate when the file is new,
 * and onUpgrade only when a caller passes a higher version through the four-argument constructor.
 */
package com.tallatia.Shaklee.sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 本地产品表的Helper
 */
public class DBProductHelper extends SQLiteOpenHelper {
	private static final int DATABASE_VERSION = 1;

	public DBProductHelper(Context context, String name,
			SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
	}

	public DBProductHelper(Context context ,String dbname) {
		super(context, dbname, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// IF NOT EXISTS lets this statement run against a file that already holds the table
		// without raising an error.
		db.execSQL("CREATE TABLE IF NOT EXISTS product"
				+ "(_id INTEGER PRIMARY KEY , addTime VARCHAR ,canNew VARCHAR," +
					"canStar VARCHAR ,description VARCHAR,foodMethod VARCHAR ," +
					"htmlDesc VARCHAR ,imageList VARCHAR,introduction VARCHAR," +
					"noSuitPeople VARCHAR,pflag VARCHAR ,price VARCHAR ," +
					"productCName VARCHAR ,productEName VARCHAR ,productNum VARCHAR," +
					"suitPeople VARCHAR ,typeID VARCHAR,typeName VARCHAR," +
					"weight VARCHAR)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// oldVersion and newVersion are ignored, so any upgrade, whatever versions it spans, runs
		// this same single ALTER that adds a column named other.
		db.execSQL("ALTER TABLE product" + " ADD COLUMN other STRING");

	}

}
