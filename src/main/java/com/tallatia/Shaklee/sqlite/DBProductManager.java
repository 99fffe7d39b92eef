/*
 * Reads and writes the product table of one local database and attaches images loaded from a
 * separate image.db. The constructor opens one handle, db, which every later method uses until
 * closeDB closes it. add takes all stored ids through query() and inserts only new rows through
 * addP, inside one transaction. The typed readers (health 1, weight 2, family 3, beauty 4) and
 * query() share one row-to-ProductBean mapping that matches images to each row by _id. The
 * *TheCursor methods hand back open cursors that the caller must close.
 */
package com.tallatia.Shaklee.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.tallatia.Shaklee.Bean.ImageBean;
import com.tallatia.Shaklee.Bean.ProductBean;

import java.util.ArrayList;

/**
 * 主要是对产品的添加，查询，删除，更新
 */
public class DBProductManager {
	/**
	 * Owns the database file named in the constructor; db is opened from it once and reused.
	 */
	private DBProductHelper helper;
	private SQLiteDatabase db;
	/**
	 * Kept only so each read method can open its own DBImageManager on image.db.
	 */
	private Context context;

	public DBProductManager(Context context, String name) {
		this.context = context;
		helper = new DBProductHelper(context, name);
		// A writable handle is preferred. If opening it throws, the code falls back to a read-only
		// handle, and then every write method below fails inside its own catch.
		try {
			db = helper.getWritableDatabase();
		} catch (Exception e) {
			db = helper.getReadableDatabase();
		}
	}

	// 删除 pflag 为 "0" 的产品
	public void detele(ArrayList<ProductBean> products) {
		// Every product in the list whose pflag is "0" runs the same delete of all rows with pflag
		// "0". The rows removed therefore depend only on whether at least one such product is
		// present, not on which ones. A product with a null pflag throws inside the loop, so
		// setTransactionSuccessful is skipped, endTransaction rolls back, and the error is only
		// printed.
		if (products != null) {
			try {
				db.beginTransaction();
				try {
					for (int i = 0; i < products.size(); i++) {
						ProductBean product = products.get(i);
						if (product.getPflag().equals("0")) {
							db.delete("product", "pflag = ?",
									new String[] { "0" });
						}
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
	 * Inserts the given products that are not stored yet, all in one transaction. Example: stored
	 * ids "1","2" and input ids "2","3" give one insert, for "3". productids is not updated as
	 * rows are inserted, so an id repeated inside the input is inserted twice. The second insert
	 * then breaks the _id primary key, addP throws, and the whole batch rolls back. A null list
	 * also throws and rolls back.
	 */
	public void add(ArrayList<ProductBean> products) {
		try {
			db.beginTransaction();
			try {
				// query() reads through the same db handle inside the open transaction, and it
				// also opens and closes image.db.
				ArrayList<ProductBean> stored = query();

				ArrayList<String> productids = new ArrayList<String>();
				if (stored != null) {
					for (int i = 0, size = stored.size(); i < size; i++) {
						productids.add(stored.get(i).getProductID());
					}
				}
				for (ProductBean product : products) {
					// When the table is empty, or query() built no rows, every product is inserted
					// without the id check.
					if (stored != null && stored.size() > 0) {

						if (!productids.contains(product.getProductID())) {
							addP(product);
						}
					} else {
						addP(product);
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
	 * Overwrites every column of the row whose _id equals the product id. A product id that
	 * Integer.valueOf cannot parse throws NumberFormatException, which the empty catch swallows,
	 * so nothing changes. An id with no stored row updates zero rows.
	 */
	public void update(ProductBean product) {
		try {
			ContentValues cv = new ContentValues();
			cv.put("_id", Integer.valueOf(product.getProductID()));
			cv.put("addTime", product.getAddTime());
			cv.put("canNew", product.getCanNew());
			cv.put("canStar", product.getCanStar());
			cv.put("description", product.getDescription());
			cv.put("foodMethod", product.getFoodMethod());
			cv.put("htmlDesc", product.getHtmlDesc());
			// The imageList column receives the product id, the same value addP stores there, not
			// an image list.
			cv.put("imageList", product.getProductID());
			cv.put("introduction", product.getIntroduction());
			cv.put("noSuitPeople", product.getNosuitPeople());
			cv.put("pflag", product.getPflag());
			cv.put("price", product.getPrice());
			cv.put("productCName", product.getProductCName());
			cv.put("productEName", product.getProductEName());
			cv.put("productNum", product.getProductNum());
			cv.put("suitPeople", product.getSuitPeople());
			cv.put("typeID", product.getTypeID());
			cv.put("typeName", product.getTypeName());
			cv.put("weight", product.getWeight());
			db.update("product", cv, "_id = ?",
					new String[] { product.getProductID() });
		} catch (Exception e) {
		}
	}

	/**
	 * SQLite matches column names without regard to case, so typeId here refers to the typeID
	 * column. The returned cursor stays open until the caller closes it.
	 */
	public Cursor weightqueryTheCursor() {
		Cursor c = db.rawQuery("SELECT * FROM product where typeId = 2", null);
		return c;

	}

	/**
	 * Returns the rows with typeId 2 as beans. All images are loaded once into memory and then
	 * scanned in full for every row, so the cost grows with rows times images.
	 */
	public ArrayList<ProductBean> weightquery() {
		ArrayList<ProductBean> products = new ArrayList<ProductBean>();
		try {
			Cursor c = weightqueryTheCursor();
			DBImageManager imageManager = new DBImageManager(context, "image.db");
			ArrayList<ImageBean> images = imageManager.query();
			while (c.moveToNext()) {
				ProductBean product = new ProductBean();
				product.setTypeID(c.getString(c.getColumnIndex("typeID")));
				product.setProductID(String.valueOf(c
						.getInt(c.getColumnIndex("_id"))));
				product.setAddTime(c.getString(c.getColumnIndex("addTime")));
				product.setCanNew(c.getString(c.getColumnIndex("canNew")));
				product.setCanStar(c.getString(c.getColumnIndex("canStar")));
				product.setDescription(c.getString(c
						.getColumnIndex("description")));
				product.setFoodMethod(c.getString(c
						.getColumnIndex("foodMethod")));
				product.setHtmlDesc(c.getString(c.getColumnIndex("htmlDesc")));
				// One list per row collects every image whose product id equals this row's _id.
				// setImageurl is called only when at least one image matches; a row with no match
				// never has it called.
				ArrayList<ImageBean> imageL = new ArrayList<ImageBean>();
				for (int i = 0; i < images.size(); i++) {
					if (images.get(i).getProductID() == c.getInt(c
							.getColumnIndex("_id"))) {
						imageL.add(images.get(i));
						product.setImageurl(imageL);
					}

				}

				product.setIntroduction(c.getString(c
						.getColumnIndex("introduction")));
				product.setNosuitPeople(c.getString(c
						.getColumnIndex("noSuitPeople")));
				product.setPflag(c.getString(c.getColumnIndex("pflag")));
				product.setPrice(c.getString(c.getColumnIndex("price")));
				product.setProductCName(c.getString(c
						.getColumnIndex("productCName")));
				product.setProductEName(c.getString(c
						.getColumnIndex("productEName")));
				product.setProductNum(c.getString(c
						.getColumnIndex("productNum")));
				product.setSuitPeople(c.getString(c
						.getColumnIndex("suitPeople")));
				product.setTypeName(c.getString(c.getColumnIndex("typeName")));
				product.setWeight(c.getString(c.getColumnIndex("weight")));
				products.add(product);
			}
			// Both the image database and the cursor are closed only on this path. Any exception
			// above skips them and falls through to return the rows built so far, possibly none.
			imageManager.closeDB();
			c.close();

			return products;
		} catch (Exception e) {

		}
		return products;
	}

	/**
	 * Same as the other typed cursors, filtered to typeId 4; the caller closes the cursor.
	 */
	public Cursor beautyqueryTheCursor() {
		Cursor c = db.rawQuery("SELECT * FROM product where typeId = 4", null);
		return c;

	}

	/**
	 * Same mapping and image matching as weightquery, over the typeId 4 rows.
	 */
	public ArrayList<ProductBean> beautyquery() {
		ArrayList<ProductBean> products = new ArrayList<ProductBean>();
		try {
			Cursor c = beautyqueryTheCursor();
			DBImageManager imageManager = new DBImageManager(context, "image.db");
			ArrayList<ImageBean> images = imageManager.query();
			while (c.moveToNext()) {
				ProductBean product = new ProductBean();
				product.setTypeID(c.getString(c.getColumnIndex("typeID")));
				product.setProductID(String.valueOf(c
						.getInt(c.getColumnIndex("_id"))));
				product.setAddTime(c.getString(c.getColumnIndex("addTime")));
				product.setCanNew(c.getString(c.getColumnIndex("canNew")));
				product.setCanStar(c.getString(c.getColumnIndex("canStar")));
				product.setDescription(c.getString(c
						.getColumnIndex("description")));
				product.setFoodMethod(c.getString(c
						.getColumnIndex("foodMethod")));
				product.setHtmlDesc(c.getString(c.getColumnIndex("htmlDesc")));
				ArrayList<ImageBean> imageL = new ArrayList<ImageBean>();
				for (int i = 0; i < images.size(); i++) {
					if (images.get(i).getProductID() == c.getInt(c
							.getColumnIndex("_id"))) {
						imageL.add(images.get(i));
						product.setImageurl(imageL);
					}

				}

				product.setIntroduction(c.getString(c
						.getColumnIndex("introduction")));
				product.setNosuitPeople(c.getString(c
						.getColumnIndex("noSuitPeople")));
				product.setPflag(c.getString(c.getColumnIndex("pflag")));
				product.setPrice(c.getString(c.getColumnIndex("price")));
				product.setProductCName(c.getString(c
						.getColumnIndex("productCName")));
				product.setProductEName(c.getString(c
						.getColumnIndex("productEName")));
				product.setProductNum(c.getString(c
						.getColumnIndex("productNum")));
				product.setSuitPeople(c.getString(c
						.getColumnIndex("suitPeople")));
				product.setTypeName(c.getString(c.getColumnIndex("typeName")));
				product.setWeight(c.getString(c.getColumnIndex("weight")));
				products.add(product);
			}
			imageManager.closeDB();
			c.close();

			return products;
		} catch (Exception e) {

		}
		return products;
	}

	/**
	 * Same as the other typed cursors, filtered to typeId 3; the caller closes the cursor.
	 */
	public Cursor familyqueryTheCursor() {
		Cursor c = db.rawQuery("SELECT * FROM product where typeId = 3", null);
		return c;

	}

	/**
	 * Same mapping and image matching as weightquery, over the typeId 3 rows.
	 */
	public ArrayList<ProductBean> familyquery() {
		ArrayList<ProductBean> products = new ArrayList<ProductBean>();
		try {
			Cursor c = familyqueryTheCursor();
			DBImageManager imageManager = new DBImageManager(context, "image.db");
			ArrayList<ImageBean> images = imageManager.query();
			while (c.moveToNext()) {
				ProductBean product = new ProductBean();
				product.setTypeID(c.getString(c.getColumnIndex("typeID")));
				product.setProductID(String.valueOf(c
						.getInt(c.getColumnIndex("_id"))));
				product.setAddTime(c.getString(c.getColumnIndex("addTime")));
				product.setCanNew(c.getString(c.getColumnIndex("canNew")));
				product.setCanStar(c.getString(c.getColumnIndex("canStar")));
				product.setDescription(c.getString(c
						.getColumnIndex("description")));
				product.setFoodMethod(c.getString(c
						.getColumnIndex("foodMethod")));
				product.setHtmlDesc(c.getString(c.getColumnIndex("htmlDesc")));
				ArrayList<ImageBean> imageL = new ArrayList<ImageBean>();
				for (int i = 0; i < images.size(); i++) {
					if (images.get(i).getProductID() == c.getInt(c
							.getColumnIndex("_id"))) {
						imageL.add(images.get(i));
						product.setImageurl(imageL);
					}

				}

				product.setIntroduction(c.getString(c
						.getColumnIndex("introduction")));
				product.setNosuitPeople(c.getString(c
						.getColumnIndex("noSuitPeople")));
				product.setPflag(c.getString(c.getColumnIndex("pflag")));
				product.setPrice(c.getString(c.getColumnIndex("price")));
				product.setProductCName(c.getString(c
						.getColumnIndex("productCName")));
				product.setProductEName(c.getString(c
						.getColumnIndex("productEName")));
				product.setProductNum(c.getString(c
						.getColumnIndex("productNum")));
				product.setSuitPeople(c.getString(c
						.getColumnIndex("suitPeople")));
				product.setTypeName(c.getString(c.getColumnIndex("typeName")));
				product.setWeight(c.getString(c.getColumnIndex("weight")));
				products.add(product);
			}
			imageManager.closeDB();
			c.close();

			return products;
		} catch (Exception e) {

		}
		return products;
	}

	/**
	 * Same as the other typed cursors, filtered to typeId 1; the caller closes the cursor.
	 */
	public Cursor healthqueryTheCursor() {
		Cursor c = db.rawQuery("SELECT * FROM product where typeId = 1", null);
		return c;
	}

	public ArrayList<ProductBean> healthquery() {
		// Holds this manager's monitor for the whole read. None of the other methods in this class
		// take it, so it only serialises concurrent healthquery calls against each other.
		synchronized (this) {
			ArrayList<ProductBean> products = new ArrayList<ProductBean>();
			try {
				Cursor c = healthqueryTheCursor();
				DBImageManager imageManager = new DBImageManager(context, "image.db");
				ArrayList<ImageBean> images = imageManager.query();
				while (c.moveToNext()) {
					ProductBean product = new ProductBean();
					product.setTypeID(c.getString(c.getColumnIndex("typeID")));
					product.setProductID(String.valueOf(c.getInt(c
							.getColumnIndex("_id"))));
					product.setAddTime(c.getString(c.getColumnIndex("addTime")));
					product.setCanNew(c.getString(c.getColumnIndex("canNew")));
					product.setCanStar(c.getString(c.getColumnIndex("canStar")));
					product.setDescription(c.getString(c
							.getColumnIndex("description")));
					product.setFoodMethod(c.getString(c
							.getColumnIndex("foodMethod")));
					product.setHtmlDesc(c.getString(c
							.getColumnIndex("htmlDesc")));
					ArrayList<ImageBean> imageL = new ArrayList<ImageBean>();
					for (int i = 0; i < images.size(); i++) {
						if (images.get(i).getProductID() == c.getInt(c
								.getColumnIndex("_id"))) {
							imageL.add(images.get(i));
							product.setImageurl(imageL);
						}

					}

					product.setIntroduction(c.getString(c
							.getColumnIndex("introduction")));
					product.setNosuitPeople(c.getString(c
							.getColumnIndex("noSuitPeople")));
					product.setPflag(c.getString(c.getColumnIndex("pflag")));
					product.setPrice(c.getString(c.getColumnIndex("price")));
					product.setProductCName(c.getString(c
							.getColumnIndex("productCName")));
					product.setProductEName(c.getString(c
							.getColumnIndex("productEName")));
					product.setProductNum(c.getString(c
							.getColumnIndex("productNum")));
					product.setSuitPeople(c.getString(c
							.getColumnIndex("suitPeople")));
					product.setTypeName(c
							.getString(c.getColumnIndex("typeName")));
					product.setWeight(c.getString(c.getColumnIndex("weight")));
					products.add(product);
				}
				imageManager.closeDB();
				c.close();
				return products;
			} catch (Exception e) {

			}
			return products;
		}
	}

	// 查询全部产品，并附上各自的图片
	public ArrayList<ProductBean> query() {
		// Same mapping as the typed readers, but over every row. add() depends on it to learn
		// which product ids already exist.
		ArrayList<ProductBean> products = new ArrayList<ProductBean>();
		try {
			Cursor c = queryTheCursor();
			DBImageManager imageManager = new DBImageManager(context, "image.db");
			ArrayList<ImageBean> images = imageManager.query();
			while (c.moveToNext()) {
				ProductBean product = new ProductBean();
				product.setProductID(String.valueOf(c.getInt(c
						.getColumnIndex("_id"))));
				product.setAddTime(c.getString(c.getColumnIndex("addTime")));
				product.setCanNew(c.getString(c.getColumnIndex("canNew")));
				product.setCanStar(c.getString(c.getColumnIndex("canStar")));
				product.setDescription(c.getString(c
						.getColumnIndex("description")));
				product.setFoodMethod(c.getString(c
						.getColumnIndex("foodMethod")));
				product.setHtmlDesc(c.getString(c.getColumnIndex("htmlDesc")));
				ArrayList<ImageBean> imageL = new ArrayList<ImageBean>();
				for (int i = 0; i < images.size(); i++) {
					if (images.get(i).getProductID() == c.getInt(c
							.getColumnIndex("_id"))) {
						imageL.add(images.get(i));
						product.setImageurl(imageL);
					}

				}
				product.setIntroduction(c.getString(c
						.getColumnIndex("introduction")));
				product.setNosuitPeople(c.getString(c
						.getColumnIndex("noSuitPeople")));
				product.setPflag(c.getString(c.getColumnIndex("pflag")));
				product.setPrice(c.getString(c.getColumnIndex("price")));
				product.setProductCName(c.getString(c
						.getColumnIndex("productCName")));
				product.setProductEName(c.getString(c
						.getColumnIndex("productEName")));
				product.setProductNum(c.getString(c
						.getColumnIndex("productNum")));
				product.setSuitPeople(c.getString(c
						.getColumnIndex("suitPeople")));
				// typeID is set here, after the other fields, while the typed readers set it
				// first. The resulting bean is the same either way.
				product.setTypeID(c.getString(c.getColumnIndex("typeID")));
				product.setTypeName(c.getString(c.getColumnIndex("typeName")));
				product.setWeight(c.getString(c.getColumnIndex("weight")));
				products.add(product);
			}
			imageManager.closeDB();
			c.close();

			return products;
		} catch (Exception e) {

		}
		return products;
	}

	/**
	 * Unfiltered cursor over every product row; query() closes it, and any other caller must close
	 * it too.
	 */
	public Cursor queryTheCursor() {
		Cursor c = db.rawQuery("SELECT * FROM product", null);
		return c;
	}

	// 关闭数据库
	public void closeDB() {
		// After this, every method of this instance that touches db fails, so it must be the last
		// call made on the manager.
		db.close();
	}

	/**
	 * Returns the addTime of the first row when rows are sorted by addTime descending, or null
	 * when the table has no rows. addTime is a VARCHAR column, so the sort follows SQLite's text
	 * comparison of the stored values.
	 */
	public String getTime() {
		String productsTime = null;
		Cursor c = db.rawQuery("select * from product order by addTime desc",
				null);
		if (c != null) {
			if (c.getCount() > 0 && c.moveToFirst()) {
				productsTime = c.getString(c.getColumnIndex("addTime"));
			}
		}

		c.close();
		return productsTime;
	}

	/**
	 * Inserts positionally, so the 19 values must follow the exact column order of
	 * DBProductHelper.onCreate; the imageList slot gets the product id. A non-numeric id or an
	 * existing _id throws to the caller, and add() turns that into a rollback.
	 */
	public void addP(ProductBean product) {
		db.execSQL(
				"INSERT INTO product VALUES (?,?,?,?,?," + "?,?,?,?,?" + ","
						+ "?,?,?,?,?" + "," + "?,?,?,?)",
				new Object[] { Integer.valueOf(product.getProductID()), product.getAddTime(),
						product.getCanNew(), product.getCanStar(),
						product.getDescription(), product.getFoodMethod(),
						product.getHtmlDesc(), product.getProductID(),
						product.getIntroduction(), product.getNosuitPeople(),
						product.getPflag(), product.getPrice(),
						product.getProductCName(), product.getProductEName(),
						product.getProductNum(), product.getSuitPeople(),
						product.getTypeID(), product.getTypeName(),
						product.getWeight() });
	}
}
