/*
 * Keeps product records in the "product" table of one SQLite database and turns them back into
 * ProductBean objects. The add method first reads every stored row through query, then inserts
 * only the products whose product ID is not already there, all in one transaction; addS does the
 * single positional insert. The query method also opens the image database "specialimage.db" and
 * attaches to each product the images whose product ID matches it. Use closeDB when done with the
 * manager, and close any cursor taken from queryTheCursor.
 */
package com.tallatia.Shaklee.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.tallatia.Shaklee.Bean.ImageBean;
import com.tallatia.Shaklee.Bean.ProductBean;

import java.util.ArrayList;

public class DBSpecialProductManager {
	private DBSpecialProductHelper helper;
	private SQLiteDatabase db;
	private Context context;

	/**
	 * If a writable handle cannot be opened, a read-only one is kept, and later writes then fail
	 * inside the catch blocks of add, update and detele.
	 */
	public DBSpecialProductManager(Context context, String name) {
		helper = new DBSpecialProductHelper(context, name);
		try {
			db = helper.getWritableDatabase();
		} catch (Exception e) {
			db = helper.getReadableDatabase();
		}
		this.context = context;
	}

	// Removes every row whose flag is "0", once per entry of the given list.
	public void detele(ArrayList<ProductBean> list) {
		if (list != null) {
			try {
				// The deletes commit together; if any of them throws, endTransaction runs without
				// setTransactionSuccessful and all of them roll back. A null list does nothing.
				db.beginTransaction();
				try {
					for (int i = 0; i < list.size(); i++) {
						db.delete("product", "flag = ?", new String[] { "0" });
					}
					db.setTransactionSuccessful();
				} finally {
					db.endTransaction();
				}
			} catch (Exception e) {
				System.out.println("eeeeeeeeeeeeee" + e.getMessage());
			}
		}
	}

	/**
	 * The whole batch is one transaction, so one failing insert rolls back every insert of the
	 * call, and the exception is only printed. A null list throws on the loop and is handled the
	 * same way.
	 */
	public void add(ArrayList<ProductBean> list) {
		try {
			db.beginTransaction();
			try {
				// The list of IDs is taken once, before any insert, and is not updated as rows go
				// in. With stored IDs {"5"} and incoming IDs "5", "7", "7", the product "5" is
				// skipped and two rows for "7" are inserted.
				ArrayList<ProductBean> stored = query();
				ArrayList<String> ids = new ArrayList<String>();
				if (stored != null) {
					for (int i = 0, totalSize = stored.size(); i < totalSize; i++) {
						ids.add(stored.get(i).getProductID());
					}
				}
				for (ProductBean d : list) {
					if (stored != null && stored.size() > 0) {
						if (!ids.contains(d.getProductID())) {
							addS(d);
						}
					} else {
						addS(d);
					}
				}
				db.setTransactionSuccessful();
			} finally {

				db.endTransaction();
			}
		} catch (Exception e) {
			System.out.println("eeeeeeeeeeeeeeeeee" + e.getMessage());
		}

	}

	/**
	 * Values bind by position to the table's column order, so this order must match the table's
	 * columns. The product ID fills both the eighth slot ("imageList" in update) and the twentieth
	 * ("Productid"). A non-numeric special ID throws from Integer.valueOf, and nothing here
	 * catches it.
	 */
	public void addS(ProductBean data) {
		db.execSQL(
				"INSERT INTO product VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
				new Object[] { Integer.valueOf(data.getSpecialID()), data.getAddTime(),
						data.getCanNew(), data.getCanStar(),
						data.getDescription(), data.getFoodMethod(),
						data.getHtmlDesc(), data.getProductID(),
						data.getIntroduction(), data.getNosuitPeople(),
						data.getPflag(), data.getPrice(),
						data.getProductCName(), data.getProductEName(),
						data.getProductNum(), data.getSuitPeople(),
						data.getTypeID(), data.getTypeName(),
						data.getWeight(), data.getProductID(),
						data.getFlag() });
	}

	/**
	 * Finds the row whose _id equals the special ID and rewrites every column, _id included, with
	 * the same mapping as addS. If no row matches, nothing changes, and any exception is dropped
	 * after printing.
	 */
	public void update(ProductBean d) {
		try {
			ContentValues cv = new ContentValues();
			cv.put("_id", Integer.valueOf(d.getSpecialID()));
			cv.put("addTime", d.getAddTime());
			cv.put("canNew", d.getCanNew());
			cv.put("canStar", d.getCanStar());
			cv.put("description", d.getDescription());
			cv.put("foodMethod", d.getFoodMethod());
			cv.put("htmlDesc", d.getHtmlDesc());
			cv.put("imageList", d.getProductID());
			cv.put("introduction", d.getIntroduction());
			cv.put("noSuitPeople", d.getNosuitPeople());
			cv.put("pflag", d.getPflag());
			cv.put("price", d.getPrice());
			cv.put("productCName", d.getProductCName());
			cv.put("productEName", d.getProductEName());
			cv.put("productNum", d.getProductNum());
			cv.put("suitPeople", d.getSuitPeople());
			cv.put("typeID", d.getTypeID());
			cv.put("typeName", d.getTypeName());
			cv.put("weight", d.getWeight());
			cv.put("Productid", d.getProductID());
			cv.put("flag", d.getFlag());
			db.update("product", cv, "_id = ?", new String[] { d.getSpecialID() });
		} catch (Exception e) {
			System.out.println("eeeeeeeeeeeeeee" + e.getMessage());
		}
	}

	/**
	 * The lock is on this manager, so it only keeps two query calls on the same instance apart and
	 * does not block add or update. Any exception ends the loop silently, and the rows built so
	 * far are returned.
	 */
	public ArrayList<ProductBean> query() {
		ArrayList<ProductBean> infos = new ArrayList<ProductBean>();
		synchronized (this) {
			try {
				Cursor cursor = queryTheCursor();
				DBImageManager imageManager = new DBImageManager(context,
						"specialimage.db");
				ArrayList<ImageBean> beans = imageManager.query();
				while (cursor.moveToNext()) {
					ProductBean c = new ProductBean();
					// _id is read as an int and kept as its decimal string, the same form that
					// update matches against.
					c.setSpecialID(String.valueOf(cursor.getInt(cursor
							.getColumnIndex("_id"))));
					c.setAddTime(cursor.getString(cursor
							.getColumnIndex("addTime")));
					c.setCanNew(cursor
							.getString(cursor.getColumnIndex("canNew")));
					c.setCanStar(cursor.getString(cursor
							.getColumnIndex("canStar")));
					c.setDescription(cursor.getString(cursor
							.getColumnIndex("description")));
					c.setFoodMethod(cursor.getString(cursor
							.getColumnIndex("foodMethod")));
					c.setHtmlDesc(cursor.getString(cursor
							.getColumnIndex("htmlDesc")));
					// Each row scans every image; for Productid "12", all images whose int product
					// ID is 12 are collected. setImageurl is called only when at least one image
					// matches, and the parseInt runs only when there are images to compare.
					ArrayList<ImageBean> list = new ArrayList<ImageBean>();
					for (int i = 0; i < beans.size(); i++) {
						if (beans.get(i).getProductID() == Integer
								.parseInt(cursor.getString(cursor
										.getColumnIndex("Productid")))) {
							list.add(beans.get(i));
							c.setImageurl(list);
						}
					}
					c.setIntroduction(cursor.getString(cursor
							.getColumnIndex("introduction")));
					c.setNosuitPeople(cursor.getString(cursor
							.getColumnIndex("noSuitPeople")));
					c.setPflag(cursor
							.getString(cursor.getColumnIndex("pflag")));
					c.setPrice(cursor.getString(cursor
							.getColumnIndex("price")));
					c.setProductCName(cursor.getString(cursor
							.getColumnIndex("productCName")));
					c.setProductEName(cursor.getString(cursor
							.getColumnIndex("productEName")));
					c.setProductNum(cursor.getString(cursor
							.getColumnIndex("productNum")));
					c.setSuitPeople(cursor.getString(cursor
							.getColumnIndex("suitPeople")));
					c.setTypeID(cursor.getString(cursor
							.getColumnIndex("typeID")));
					c.setTypeName(cursor.getString(cursor
							.getColumnIndex("typeName")));
					c.setWeight(cursor.getString(cursor
							.getColumnIndex("weight")));
					c.setProductID(cursor.getString(cursor
							.getColumnIndex("Productid")));
					c.setFlag(cursor.getString(cursor.getColumnIndex("flag")));
					infos.add(c);
				}
				imageManager.closeDB();
				cursor.close();
			} catch (Exception e) {

			}
		}
		return infos;
	}

	/**
	 * Returns an open cursor over every row; the caller owns it and must close it.
	 */
	public Cursor queryTheCursor() {
		Cursor c = db.rawQuery("SELECT * FROM product", null);
		return c;
	}

	public void closeDB() {
		db.close();
	}

	/**
	 * Takes the first row of a descending sort on addTime, so it returns the value that sorts
	 * highest under SQLite's ordering for that column. It returns null when the table is empty or
	 * the query fails.
	 */
	public String getTime() {
		String time = null;
		Cursor cursor = null;
		try {
			cursor = db.rawQuery(
					"select * from product order by addTime desc", null);
			if (cursor != null && cursor.getCount() > 0) {
				if (cursor.moveToFirst()) {
					time = cursor.getString(cursor.getColumnIndex("addTime"));
				}
			}
		} catch (Exception e) {
			System.out
					.println("eeeeeeeeeeeeeeeeeeeeDBSpecialProductManager"
							+ e.getMessage());
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return time;
	}
}
