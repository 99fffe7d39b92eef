/*
 * Creates and versions a second local SQLite file for special-offer products. It holds a table
 * that is also named product, with the same nineteen columns as the main product table plus
 * Productid and flag. The two-argument constructor fixes the version at 1, so onUpgrade runs only
 * when a caller passes a higher version through the four-argument constructor.
 */
package com.tallatia.Shaklee.sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 本地特价产品表的Helper
 */
public class DBSpecialProductHelper extends SQLiteOpenHelper {
	private static final int DATABASE_VERSION = 1;

	public DBSpecialProductHelper(Context context, String name,
			SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
	}

	public DBSpecialProductHelper(Context context ,String dbname) {
		super(context, dbname, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// IF NOT EXISTS keeps this statement from failing against a file that already holds the
		// table.
		db.execSQL("CREATE TABLE IF NOT EXISTS product"
				+ "(_id INTEGER PRIMARY KEY , addTime VARCHAR ,canNew VARCHAR," +
					"canStar VARCHAR ,description VARCHAR,foodMethod VARCHAR ," +
					"htmlDesc VARCHAR ,imageList VARCHAR,introduction VARCHAR," +
					"noSuitPeople VARCHAR,pflag VARCHAR ,price VARCHAR ," +
					"productCName VARCHAR ,productEName VARCHAR ,productNum VARCHAR," +
					"suitPeople VARCHAR ,typeID VARCHAR,typeName VARCHAR," +
					"weight VARCHAR,Productid VARCHAR,flag VARCHAR)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Both version numbers are ignored, so any upgrade adds the same column named other.
		db.execSQL("ALTER TABLE product" + " ADD COLUMN other STRING");

	}

}
