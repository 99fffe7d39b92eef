/*
 * Creates the video table the first time a database of whatever name it is given is opened, so one
 * class serves several files, each with its own copy of the table. The single-argument constructor
 * fixes the version at DATABASE_VERSION.
 */
package com.tallatia.Shaklee.sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Helper of the video table, used for video.db (DBManager) and the download queue video_ing.db
 * (DBIngManager). The column order is the one their INSERTs bind.
 */
public class DBHelper extends SQLiteOpenHelper{

	/**
	 * Raising it makes SQLiteOpenHelper call onUpgrade on existing files, which adds a column
	 * named other.
	 */
	private static final int DATABASE_VERSION = 1;

	public DBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
	}
	public DBHelper(Context context, String name) {
		this(context, name, null, DATABASE_VERSION);
	}


	@Override
	public void onCreate(SQLiteDatabase db) {
		// _id is the SQLite row key; the separate id column holds the video's own id, which the
		// tests query as id = 3.
		db.execSQL("CREATE TABLE IF NOT EXISTS " + "video" + "(_id INTEGER PRIMARY KEY , id INTEGER, addTime VARCHAR, description VARCHAR," +
				"isDelete VARCHAR, videoImg VARCHAR, videoName VARCHAR, videoSize VARCHAR, videoUrl VARCHAR, downloadSize VARCHAR, state VARCHAR)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Adds the column without looking at oldVersion or newVersion.
		db.execSQL("ALTER TABLE video ADD COLUMN other STRING"); 
	}

}
