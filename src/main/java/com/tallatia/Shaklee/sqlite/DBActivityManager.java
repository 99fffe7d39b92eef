/*
 * Stores ActivityBean records in the "activity" table and reads them back, ordered by activityTime
 * descending. The constructor opens one handle that all methods share. If the writable open
 * throws, it falls back to a read-only handle, and writes then fail inside their own catches. add
 * deduplicates a batch against query's IDs in one transaction, and getTime reports the latest
 * addTime. Failures are printed or ignored, so callers get an empty list or null rather than an
 * exception.
 */
package com.tallatia.Shaklee.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.tallatia.Shaklee.Bean.ActivityBean;

import java.util.ArrayList;

public class DBActivityManager {

	private DBActivityHelper  helper;
	private SQLiteDatabase db;

	public DBActivityManager(Context context,String name) {
		helper=new DBActivityHelper(context, name);
		try{
			db=helper.getWritableDatabase();

		}catch(Exception e){
			db=helper.getReadableDatabase();
		}
	}


	/**
	 * With stored IDs 3 and 5 and beans 5 and 7, only 7 is inserted. A repeated ID within beans
	 * reaches addA twice, the primary key rejects the second insert, and the whole batch rolls
	 * back.
	 */
	public void add(ArrayList<ActivityBean> beans){
		try{
			db.beginTransaction();
			try {
				ArrayList<ActivityBean> stored=query();
				ArrayList<Integer> storedIDs=new ArrayList<Integer>();
				if(stored!=null){
					int size=stored.size();
					for(int j=0;j<size;j++){
						storedIDs.add(stored.get(j).getActivityID());
					}
				}
				for(ActivityBean bean:beans){
					if (stored != null && stored.size() > 0){
						if (!storedIDs.contains(bean.getActivityID())) {
							addA(bean);
						}
					}else{
						addA(bean);
					}
				}
				db.setTransactionSuccessful();
			} finally {
				db.endTransaction();
			} 
		}catch(Exception e){
			System.out.println("eeeeeeeeeeeeeee"+e.getMessage());
		}
	}


	/**
	 * Matches on _id and rewrites every column; any error is ignored and the row stays unchanged.
	 */
	public void update( ActivityBean bean){
		try{
			ContentValues cv=new ContentValues();
			cv.put("_id", bean.getActivityID());
			cv.put("title", bean.getTitle());
			cv.put("content", bean.getContent());
			cv.put("addTime", bean.getAddTime());
			cv.put("imgURL", bean.getImgURL());
			cv.put("activityTime", bean.getActivityTime());
			cv.put("htmlDesc", bean.getHtmlDesc());
			cv.put("isDelete", bean.getIsdetele());
			cv.put("flag", bean.getFlag());
			db.update("activity", cv, "_id = ?", new String[]{String.valueOf(bean.getActivityID())});
		}catch(Exception e){}
	}


	/**
	 * If the cursor is null or a read throws, the catch returns whatever beans were built so far.
	 */
	public ArrayList<ActivityBean> query() {
		ArrayList<ActivityBean> beans=new ArrayList<ActivityBean>();
		try {
			Cursor c=queryTheCursor();
			while(c.moveToNext()){
				ActivityBean bean=new ActivityBean();
				bean.setActivityID(c.getInt(c.getColumnIndex("_id")));
				bean.setAddTime(c.getString(c.getColumnIndex("addTime")));
				bean.setImgURL(c.getString(c.getColumnIndex("imgURL")));
				bean.setIsdetele(c.getString(c.getColumnIndex("isDelete")));
				bean.setActivityTime(c.getString(c.getColumnIndex("activityTime")));
				bean.setTitle(c.getString(c.getColumnIndex("title")));
				bean.setContent(c.getString(c.getColumnIndex("content")));
				bean.setHtmlDesc(c.getString(c.getColumnIndex("htmlDesc")));
				bean.setFlag(c.getString(c.getColumnIndex("flag")));  
				beans.add(bean);	
			}
			c.close();  
		}catch(Exception e){}
		return beans;
	}



	public Cursor queryTheCursor() {
		Cursor c=null;
		try{
			c=db.rawQuery("SELECT * FROM activity order by activityTime desc", null);
		}catch(Exception e){
		}
		return c;
	}

	public Cursor queryTime() {
		Cursor c=null;
		try{
			c=db.rawQuery("select * from activity order by addTime desc", null);	
		}catch(Exception e){
		}
		return c;
	}

	/**
	 * Of addTime values "9" and "10" this returns "9", since the VARCHAR column sorts as text; it
	 * returns null when the table is empty or the query failed.
	 */
	public String getTime(){
		Cursor c=queryTime();
		String time=null;
		if ( c!=null&&c.getCount() > 0) {
			if(c.moveToFirst()){
				time=c.getString(c.getColumnIndex("addTime"));
			}
		}
		if(c!=null){
			c.close();
		}
		return time;
	}

	/**
	 * Each bean flagged "0" deletes all rows whose isDelete is "0", not only its own row, so later
	 * iterations find nothing left.
	 */
	public void detele(ArrayList<ActivityBean> beans){
		if(beans!=null){
			try{
				db.beginTransaction();
				try {
					int size=beans.size();
					for(int i=0;i<size;i++){
						if(beans.get(i).getIsdetele().equals("0")){
							db.delete("activity", "isDelete = ?", new String[]{"0"});
						}
					}
					db.setTransactionSuccessful();
				} finally {
					db.endTransaction();
				}
			}catch(Exception e){
				System.out.println("eeeeeeeeeeeeee"+e.getMessage());
			}
		}
	}



	public void closeDB(){
		db.close();
	}


	/**
	 * The nine values must follow the table's column order; a repeated _id throws, and add's catch
	 * handles it.
	 */
	public void addA(ActivityBean bean){
		db.execSQL(
				"INSERT INTO activity VALUES (?,?,?,?,?,?,?,?,?)", new Object[]{bean.getActivityID(), 
						bean.getTitle(), bean.getContent(),bean.getAddTime(),bean.getImgURL(),
						bean.getActivityTime(),bean.getHtmlDesc(),bean.getIsdetele(),bean.getFlag()});

	}

}
