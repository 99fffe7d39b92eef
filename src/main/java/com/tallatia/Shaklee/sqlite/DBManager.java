/*
 * Manages VideoBean rows in the "video" table through DBHelper, including their downloadSize and
 * state columns. Methods reopen the database on demand and keep the handle in the shared db field.
 * add deduplicates a batch against query's IDs in one transaction, and update rewrites a row under
 * this object's lock. queryload and select_one pick rows with state 1, and getTime reports the
 * latest addTime. query, queryload, addV and detele_one do not catch open or query failures.
 */
package com.tallatia.Shaklee.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.tallatia.Shaklee.Bean.VideoBean;

import java.util.ArrayList;

public class DBManager {
	
	private DBHelper helper;
	private SQLiteDatabase db;	
	
	public DBManager(Context context,String name) {
		helper=new DBHelper(context, name);
	}
	
  public void add(ArrayList<VideoBean> videos){
	  try{
	  // query() reassigns db via getReadableDatabase, which SQLiteOpenHelper answers with this
	  // same open writable database, so addV keeps writing inside the transaction.
	  db=helper.getWritableDatabase();
	  db.beginTransaction();
		try {
			int size=videos.size();
			ArrayList<VideoBean> stored=query();
			ArrayList<String> storedIDs=new ArrayList<String>();
			if(stored!=null){
				int size1=stored.size();
				for(int j=0;j<size1;j++){
					storedIDs.add(stored.get(j).getVideoID());
				}
			}
			
		// IDs compare as strings here: stored "5" and incoming "05" count as different, though
		// addV stores both as the Integer 5.
		for(int i=0;i<size;i++){
			if (stored != null && stored.size() > 0){
				if (!storedIDs.contains(videos.get(i).getVideoID())) {
					addV(videos.get(i));
				}
			}else{
				addV(videos.get(i));
			}
		}
		db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		} 
		}catch(Exception e){
			System.out.println("sssssssssssssssssssssssssssss"+e.toString()+e.getMessage());
		}
  }
   
  public void update( VideoBean video){
	  // The lock covers only update calls on this instance; the other methods take no lock.
	  synchronized (this) { 
	  try{
			ContentValues cv=new ContentValues();
			// A non-numeric ID makes Integer.valueOf throw before the write, and the catch leaves
			// the row unchanged.
			cv.put("id", Integer.valueOf(video.getVideoID()));
			cv.put("addTime", video.getAddTime());
			cv.put("description", video.getDescription());
			cv.put("isDelete", video.getIsDelete());
			cv.put("videoUrl", video.getVideoUrl());
			cv.put("videoName", video.getVideoName());
			cv.put("videoSize", video.getVideoSize());
			cv.put("videoImg", video.getVideoImg());
			cv.put("downloadSize", video.getDownloadSize());
			cv.put("state", video.getState());
			db=helper.getWritableDatabase();
			db.update("video", cv, "id = ?", new String[]{video.getVideoID()});		
		}catch(Exception e){}
	  }
	}
   
  /**
   * Keeps only rows whose state is "1"; a null state throws on equals, and the per-row catch skips
   * that row.
   */
  public ArrayList<VideoBean> queryload() {
	    ArrayList<VideoBean> videos=new ArrayList<VideoBean>();
		// queryTheCursor sits outside any try, so an open or query failure reaches the caller.
		Cursor c=queryTheCursor();
		while(c.moveToNext()){
			 VideoBean video=new VideoBean();
			
			try {
				    
						String state=c.getString(c.getColumnIndex("state"));  	
						if(state.equals("1")){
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
							videos.add(video);						
						}				 		   
					}catch(Exception e){
						System.out.println("DBManager"+e.getMessage());
					}			    		
	}
	c.close();
	return videos;
  }
  
  public ArrayList<VideoBean> query() {
	    ArrayList<VideoBean> videos=new ArrayList<VideoBean>();
		Cursor c=queryTheCursor();
		while(c.moveToNext()){
			 VideoBean video=new VideoBean();
			
			try {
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
				videos.add(video);	
				
			}catch(Exception e){
				System.out.println("DBManager"+e.getMessage());
			}			    		
	}
	c.close();
	return videos;
  }
 	   
  public Cursor queryTheCursor() {
	  db=helper.getReadableDatabase();
	  Cursor c=db.rawQuery("SELECT * FROM video", null);
	  return c;
  }
  
  /**
   * addTime sorts as text, so of "9" and "10" the method returns "9"; an empty table or a failure
   * gives null.
   */
  public String getTime(){
	    String time=null;
	  try{
	     db=helper.getReadableDatabase();
	    Cursor c=db.rawQuery("select * from video order by addTime desc", null);
		  if ( c!=null&&c.getCount() > 0) {
				if(c.moveToFirst()){
					time=c.getString(c.getColumnIndex("addTime"));
				}
			}
			c.close();
	  }catch(Exception e){
	  }
		return time;
	}
  /**
   * db stays null until another method runs, and the check avoids calling close on null.
   */
  public void closeDB(){
	  if(db!=null){
		  db.close();
	  }
	  
  }
  /**
   * Each bean flagged "0" deletes every row whose isDelete is "0", whatever the bean's ID.
   */
  public void detele(ArrayList<VideoBean> beans){
		if(beans!=null){
			try{
				db=helper.getWritableDatabase();
				db.beginTransaction();
				try {
					int size=beans.size();
					for(int i=0;i<size;i++){
						if(beans.get(i).getIsDelete().equals("0")){
							db.delete("video", "isDelete = ?", new String[]{"0"});
						}
					}
					db.setTransactionSuccessful();
				} finally {
					db.endTransaction();
				}
			}catch(Exception e){
				System.out.println("DBManagereeeeeeeeeeeeee"+e.getMessage());
			}
		}
	}
  /**
   * There is no catch here, so a null bean or a failed open throws to the caller; the handle is
   * closed after the delete.
   */
  public void detele_one(VideoBean bean){
	    db=helper.getWritableDatabase();
		db.delete("video", "id = ?", new String[]{bean.getVideoID()});
		db.close();
	}
  
  /**
   * Needs db already open, as add leaves it. It passes null first, the ID as an Integer, and two
   * "0" strings last, all in the table's column order.
   */
  public void addV(VideoBean bean){
	  db.execSQL("INSERT INTO video VALUES(?,?,?,?,?,?,?,?,?,?,?)", new Object[]{null, Integer.valueOf(bean.getVideoID()), 
			  bean.getAddTime(), bean.getDescription(),bean.getIsDelete(),bean.getVideoImg(),
			  bean.getVideoName(), bean.getVideoSize(),bean.getVideoUrl(),"0","0"});
  }
  
  /**
   * Returns the first row with state 1, or a bean with nothing set when none exists or the query
   * fails.
   */
  public VideoBean select_one(){
	  VideoBean video=new VideoBean();
	  try{
		  db=helper.getReadableDatabase();
		  Cursor c=db.rawQuery("SELECT * FROM video where state = 1", null);
		  if(c.moveToFirst()){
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
		  }
		  c.close();
	  }catch(Exception e){
	  }
	  return video;
  }
  
  /**
   * Starts from the bean's own state and replaces it with the stored one when a row with that ID
   * exists, so a missing row or a failure returns the caller's value.
   */
  public String select_someone_state(VideoBean bean){
	  String state = bean.getState();
	  try{
		  db=helper.getReadableDatabase();
		  Cursor c=db.rawQuery("SELECT * FROM video where id = ?", new String[]{bean.getVideoID()});
		  if(c.moveToFirst()){
			  state=c.getString(c.getColumnIndex("state")); 
		  }
		  c.close();
		  db.close();
	  }catch(Exception e){
	  }
	  return state;
  }
  

}
