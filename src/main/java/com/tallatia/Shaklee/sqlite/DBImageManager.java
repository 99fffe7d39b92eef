/*
 * Keeps ImageBean records in the "image" table. Each method reopens the database through the
 * helper and leaves the handle in the shared db field, so addI and closeDB depend on an earlier
 * call having set it. add deduplicates a batch against query's IDs inside one transaction. query
 * maps every row to a bean, and querySmall maps only rows whose flag is 4.
 */
package com.tallatia.Shaklee.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.tallatia.Shaklee.Bean.ImageBean;

import java.util.ArrayList;

public class DBImageManager {

	private DBImageHelper helper;
	private SQLiteDatabase db;


	public DBImageManager(Context context,String name) {
		helper=new DBImageHelper(context, name);

	}




	public void detele(ArrayList<ImageBean> beans){
		if(beans!=null){
			try{
				db=helper.getWritableDatabase();
				db.beginTransaction();
				try {
					int size=beans.size();
					for(int i=0;i<size;i++){
						// Any bean with isDelete "0" triggers a delete of all rows whose isDelete
						// is "0"; the bean's own ID is not used.
						if(beans.get(i).getIsDetele().equals("0")){
							db.delete("image", "isDelete = ?", new String[]{"0"});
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



	public void add(ArrayList<ImageBean> beans){
		try{
			// query() below replaces db through getReadableDatabase, which SQLiteOpenHelper
			// answers with this same open writable database, so addI still writes inside the
			// transaction.
			db=helper. getWritableDatabase();
			db.beginTransaction();
			try {
				int size=beans.size();
				ArrayList<ImageBean> stored=query();
				ArrayList<Integer> storedIDs=new ArrayList<Integer>();
				if(stored!=null){
					int size1=stored.size();
					for(int j=0;j<size1;j++){
						storedIDs.add(stored.get(j).getID());
					}
				}
				// An ID already stored is skipped. With the table empty, every bean is inserted,
				// and a repeated ID among them makes addI throw and rolls back the batch.
				for(int i=0;i<size;i++){
					if (stored != null && stored.size() > 0){
						if (!storedIDs.contains(beans.get(i).getID())) {
							addI(beans.get(i));
						}
					}else{
						addI(beans.get(i));
					}
				}
				db.setTransactionSuccessful();
			} finally {
				db.endTransaction();
			} 
		}catch(Exception e){
			System.out.println("eeeeeeeeeeeeeeeeeeeeDBImageHelper"+e.getMessage());
		}
	}

	public void update( ImageBean bean){
		try{
			ContentValues cv=new ContentValues();
			cv.put("_id", bean.getID());
			cv.put("addTime", bean.getAddTime());
			cv.put("imgURL", bean.getImgURL());
			cv.put("flag", bean.getFlag());
			cv.put("productID", bean.getProductID());
			cv.put("isDelete", bean.getIsDetele());
			db=helper.getWritableDatabase();
			// Matches on _id and rewrites all six columns; errors, including a null bean, are
			// ignored.
			db.update("image", cv, "_id = ?", new String[]{String.valueOf(bean.getID())});

		}catch(Exception e){}
	}



	public ArrayList<ImageBean> query() {
		ArrayList<ImageBean> beans=new ArrayList<ImageBean>();
		try {
			Cursor c=queryTheCursor();
			// queryTheCursor has no catch, so an open or query failure lands here and an empty
			// list comes back.
			while(c.moveToNext()){
				ImageBean bean=new ImageBean();
				bean.setID(c.getInt(c.getColumnIndex("_id")));
				bean.setAddTime(c.getString(c.getColumnIndex("addTime")));
				bean.setFlag(c.getString(c.getColumnIndex("flag")));
				bean.setImgURL(c.getString(c.getColumnIndex("imgURL")));
				bean.setProductID(c.getInt(c.getColumnIndex("productID")));
				bean.setIsDetele(c.getString(c.getColumnIndex("isDelete")));
				beans.add(bean);	
			}
			c.close();  

		}catch(Exception e){}
		return beans;
	}

	public Cursor queryTheCursor() {
		db=helper.getReadableDatabase();
		Cursor c=db.rawQuery("SELECT * FROM image", null);
		return c;
	}


	public void closeDB(){
		// db is set only by the other methods, so calling this first throws a
		// NullPointerException.
		db.close();
	}

	
	public ArrayList<ImageBean> querySmall() {
		ArrayList<ImageBean> beans=new ArrayList<ImageBean>();
		try {
			Cursor c=queryTheCursorSmall();
			while(c.moveToNext()){
				ImageBean bean=new ImageBean();
				bean.setID(c.getInt(c.getColumnIndex("_id")));
				bean.setAddTime(c.getString(c.getColumnIndex("addTime")));
				bean.setFlag(c.getString(c.getColumnIndex("flag")));
				bean.setImgURL(c.getString(c.getColumnIndex("imgURL")));  
				bean.setProductID(c.getInt(c.getColumnIndex("productID")));
				bean.setIsDetele(c.getString(c.getColumnIndex("isDelete")));
				beans.add(bean);	
			}
			c.close();  

		}catch(Exception e){}
		return beans;
	}

	public Cursor queryTheCursorSmall() {
		db=helper.getReadableDatabase();
		// The integer literal is compared with the VARCHAR flag column as text, so rows storing
		// "4" match.
		Cursor c=db.rawQuery("SELECT * FROM image where flag = 4", null);
		return c;
	}

	public void addI(ImageBean bean){
		// Uses db as the caller left it; the values follow the table's six-column order.
		db.execSQL(
				"INSERT INTO image VALUES (?,?,?,?,?,?)", new Object[]{bean.getID(), 
						bean.getAddTime(), bean.getImgURL(),bean.getFlag(),
						bean.getProductID(),bean.getIsDetele()});
	}

}
