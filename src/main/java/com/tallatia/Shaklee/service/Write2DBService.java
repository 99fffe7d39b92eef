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

/**
 * Stores parsed server JSON in local SQLite databases, one database per category.
 */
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
	
	/**
	 * The parsed map is read under the keys "product", "specialProduct", "activity" and "video"; a
	 * missing or empty list leaves that database untouched.
	 */
	public void Write2DB2(String result){
		AnalyticalJson analy = new AnalyticalJson();
		HashMap<String, ArrayList> list = analy.getAllObject2(getApplicationContext(), result);
		
		ArrayList<ProductBean> list1 = list.get("product");
		if(null!=list1&&list1.size()>0){
			DBProductManager product_dbm= new DBProductManager(getApplicationContext(), "product.db");
			// Every category runs the same sequence on its list: add, update each entry, detele
			// with the full list, then close.
			product_dbm.add(list1);
			for(int i=0;i<list1.size();i++){
				product_dbm.update(list1.get(i));
			}
			product_dbm.detele(list1);
			product_dbm.closeDB();
			for(int i=0;i<list1.size();i++){
				if(null!=list1.get(i).getImageurl()){
					// Each product with an image list opens and closes image.db for that list
					// alone.
					DBImageManager image_dbm2 = new DBImageManager(getApplicationContext(), "image.db");
					image_dbm2.add(list1.get(i).getImageurl());
					for(int j=0;j<list1.get(i).getImageurl().size();j++){
						image_dbm2.update(list1.get(i).getImageurl().get(j));
					}
					image_dbm2.detele(list1.get(i).getImageurl());
					image_dbm2.closeDB();
				}
			}
		}
		
		ArrayList<ProductBean> list2 = list.get("specialProduct");
		if(null!=list2&&list2.size()>0){
			DBSpecialProductManager product_dbm= new DBSpecialProductManager(getApplicationContext(), "specialproduct.db");
			product_dbm.add(list2);
			for(int i=0;i<list2.size();i++){
				product_dbm.update(list2.get(i));
			}
			product_dbm.detele(list2);
			product_dbm.closeDB();
			for(int i=0;i<list2.size();i++){
				if(null!=list2.get(i).getImageurl()){
					// Special product images go to specialimage.db, kept apart from image.db.
					DBImageManager image_dbm2 = new DBImageManager(getApplicationContext(), "specialimage.db");
					image_dbm2.add(list2.get(i).getImageurl());
					for(int j=0;j<list2.get(i).getImageurl().size();j++){
						image_dbm2.update(list2.get(i).getImageurl().get(j));
					}
					image_dbm2.detele(list2.get(i).getImageurl());
					image_dbm2.closeDB();
				}
			}
		}
		
		ArrayList<ActivityBean> list3 = list.get("activity");
		if(null!=list3&&list3.size()>0){
			DBActivityManager ac_dbm = new DBActivityManager(getApplicationContext(), "activity.db");
			ac_dbm.add(list3);
			for(int i=0;i<list3.size();i++){
				ac_dbm.update(list3.get(i));
			}
			ac_dbm.detele(list3);
			ac_dbm.closeDB();
		}
		
		ArrayList<VideoBean> list4 = list.get("video");
		if(null!=list4&&list4.size()>0){
			DBManager video_dbm = new DBManager(getApplicationContext(), "video.db");
			video_dbm.add(list4);
			for(int i=0;i<list4.size();i++){
					video_dbm.update(list4.get(i));
			}
			video_dbm.detele(list4);
			video_dbm.closeDB();
		}
		
		
	}
}
