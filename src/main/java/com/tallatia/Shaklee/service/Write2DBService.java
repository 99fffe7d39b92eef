/*
 * Parses a JSON string into product, special-product, activity and video lists and writes each
 * non-empty list to its own SQLite database through the matching manager class. Every section runs
 * the same steps on one manager: add the whole list, update each item, call detele with the list,
 * then closeDB. Images of products and of special products follow, product by product, after their
 * product database is closed. The service callbacks only defer to Service, so the writing happens
 * only when Write2DB2 is called.
 */
package com.tallatia.Shaklee.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.tallatia.Shaklee.Bean.ActivityBean;
import com.tallatia.Shaklee.Bean.ProductBean;
import com.tallatia.Shaklee.Bean.VideoBean;
import com.tallatia.Shaklee.sqlite.DBActivityManager;
import com.tallatia.Shaklee.sqlite.DBImageManager;
import com.tallatia.Shaklee.sqlite.DBManager;
import com.tallatia.Shaklee.sqlite.DBProductManager;
import com.tallatia.Shaklee.sqlite.DBSpecialProductManager;
import com.tallatia.Shaklee.utils.AnalyticalJson;

import java.util.ArrayList;
import java.util.HashMap;

public class Write2DBService extends Service {
	private String result;
	
	// Android creates a service through this constructor; its context comes with attach.
	public Write2DBService() {
	}

	public Write2DBService(String result) {
		this.result = result;
	}
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	@Override
	public void onCreate() {
		super.onCreate();
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return super.onStartCommand(intent, flags, startId);
	}
	
	public void Write2DB2(String result){
		AnalyticalJson analy = new AnalyticalJson();
		// The map holds raw ArrayList values, so each get below is assigned to a typed list
		// without a check; a key the parser did not fill gives null, and the null checks then skip
		// that section.
		HashMap<String, ArrayList> list = analy.getAllObject2(getApplicationContext(), result);
		
		ArrayList<ProductBean> products = list.get("product");
		if(null!=products&&products.size()>0){
			DBProductManager product_dbm= new DBProductManager(getApplicationContext(), "product.db");
			product_dbm.add(products);
			for(int i=0;i<products.size();i++){
				product_dbm.update(products.get(i));
			}
			product_dbm.detele(products);
			product_dbm.closeDB();
			for(int i=0;i<products.size();i++){
				// Products without an image list are skipped; each product that has one gets its
				// own DBImageManager, opened and closed around that product's images alone.
				if(null!=products.get(i).getImageurl()){
					DBImageManager image_dbm = new DBImageManager(getApplicationContext(), "image.db");
					image_dbm.add(products.get(i).getImageurl());
					for(int j=0;j<products.get(i).getImageurl().size();j++){
						image_dbm.update(products.get(i).getImageurl().get(j));
					}
					image_dbm.detele(products.get(i).getImageurl());
					image_dbm.closeDB();
				}
			}
		}
		
		ArrayList<ProductBean> specialProducts = list.get("specialProduct");
		if(null!=specialProducts&&specialProducts.size()>0){
			DBSpecialProductManager product_dbm= new DBSpecialProductManager(getApplicationContext(), "specialproduct.db");
			product_dbm.add(specialProducts);
			for(int i=0;i<specialProducts.size();i++){
				product_dbm.update(specialProducts.get(i));
			}
			product_dbm.detele(specialProducts);
			product_dbm.closeDB();
			for(int i=0;i<specialProducts.size();i++){
				if(null!=specialProducts.get(i).getImageurl()){
					// Special-product images use the same manager class but go to specialimage.db,
					// apart from image.db.
					DBImageManager image_dbm = new DBImageManager(getApplicationContext(), "specialimage.db");
					image_dbm.add(specialProducts.get(i).getImageurl());
					for(int j=0;j<specialProducts.get(i).getImageurl().size();j++){
						image_dbm.update(specialProducts.get(i).getImageurl().get(j));
					}
					image_dbm.detele(specialProducts.get(i).getImageurl());
					image_dbm.closeDB();
				}
			}
		}
		
		ArrayList<ActivityBean> activities = list.get("activity");
		if(null!=activities&&activities.size()>0){
			DBActivityManager ac_dbm = new DBActivityManager(getApplicationContext(), "activity.db");
			ac_dbm.add(activities);
			for(int i=0;i<activities.size();i++){
				ac_dbm.update(activities.get(i));
			}
			ac_dbm.detele(activities);
			ac_dbm.closeDB();
		}
		
		// Videos go to video.db, the same database DownloadService reads and updates download
		// state and size in.
		ArrayList<VideoBean> videos = list.get("video");
		if(null!=videos&&videos.size()>0){
			DBManager video_dbm = new DBManager(getApplicationContext(), "video.db");
			video_dbm.add(videos);
			for(int i=0;i<videos.size();i++){
					video_dbm.update(videos.get(i));
			}
			video_dbm.detele(videos);
			video_dbm.closeDB();
		}
		
		
	}
}
