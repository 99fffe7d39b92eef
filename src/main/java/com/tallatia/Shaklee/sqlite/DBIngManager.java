/*
 * Writes, deletes and lists rows of the "video" table opened through DBHelper, one VideoBean at a
 * time. Each method opens the database, does one operation and closes it again. Every failure is
 * swallowed, so callers see no error, only missing changes or an empty list.
 */
package com.tallatia.Shaklee.sqlite;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.tallatia.Shaklee.Bean.VideoBean;

import java.util.ArrayList;

public class DBIngManager {

	private DBHelper helper;
	private SQLiteDatabase db;


	public DBIngManager(Context context,String name) {
		helper=new DBHelper(context, name);
	}

	public void add(VideoBean video) {// 增加新的视频
		try {
			db=helper.getWritableDatabase();
			// Eleven positional values must match the table's column order: a null first, the ID
			// parsed as an Integer, and two trailing "0" strings. A non-numeric ID throws before
			// anything is inserted.
			db.execSQL(
					"INSERT INTO video VALUES(?, ?, ?, ?,?,?,?,?,?,?,?)", new Object[]{null, Integer.valueOf(video.getVideoID()), 

							video.getAddTime(), video.getDescription(),video.getIsDelete(),video.getVideoImg(),
							video.getVideoName(), video.getVideoSize(),video.getVideoUrl(),"0","0" });
			db.close();

		}catch(Exception e){}

	}

	public void detele(VideoBean video){
		try{

			db=helper.getWritableDatabase();
			db.delete("video", "id = ?", new String[]{video.getVideoID()});
			db.close();
		}catch(Exception e ){
		}

	}


	/**
	 * Returns only the id column of each row, as strings.
	 */
	public ArrayList<String> select() {//查找视频库所有视频
		ArrayList<String> strings=new ArrayList<String>();
		try{

			db=helper.getReadableDatabase();
			Cursor c=db.rawQuery("select * from video", null);
			while(c.moveToNext()){
				String id=c.getString(c.getColumnIndex("id"));
				strings.add(id);
			}
			c.close();
			db.close();
		}catch(Exception e){
		}
		return strings;

	}
	public ArrayList<VideoBean> selectBean() {//查找视频库所有视频
		ArrayList<VideoBean> lists = new ArrayList<VideoBean>();
		try{
			db=helper.getReadableDatabase();
			Cursor c=db.rawQuery("select * from video", null);
			while(c.moveToNext()){
				VideoBean video = new VideoBean();
				video.setVideoID(c.getString(c.getColumnIndex("id")));
				video.setAddTime(c.getString(c.getColumnIndex("addTime")));
				video.setDescription(c.getString(c.getColumnIndex("description")));
				video.setIsDelete(c.getString(c.getColumnIndex("isDelete")));
				video.setVideoImg(c.getString(c.getColumnIndex("videoImg")));
				video.setVideoUrl(c.getString(c.getColumnIndex("videoUrl")));
				video.setVideoName(c.getString(c.getColumnIndex("videoName")));
				video.setVideoSize(c.getString(c.getColumnIndex("videoSize")));
				video.setDownloadSize(c.getString(c.getColumnIndex("downloadSize")));
				video.setState(c.getString(c.getColumnIndex("state")));
				lists.add(video);
			}
			c.close();
		}catch(Exception e){
		}
		// Closing sits in its own try, so a failed query still attempts the close, and a null db
		// from a failed open is ignored.
		try{
			db.close();
		}catch(Exception e){
		}
		return lists;
	}
}
