/*
 * Main screen: it wires four image buttons and an underlined phone number to navigation and a call
 * dialog, then starts a background sync that fills local SQLite databases. On create it reads the
 * last-update time of the product, special-product, video and activity databases, and only then
 * starts SearchTask, whose request URL is built from those times. SearchTask takes one of two
 * paths. When the stored preference value is 2, it unpacks a bundled zip asset and seeds the
 * databases from a bundled text asset through Write2DB2. Otherwise it asks the server for changes
 * since the stored times and merges them through Write2DB. The isFinish flag, written by the
 * background work, decides whether the back key may exit.
 */
package com.tallatia.Shaklee;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.tallatia.Shaklee.Bean.ActivityBean;
import com.tallatia.Shaklee.Bean.ProductBean;
import com.tallatia.Shaklee.Bean.VideoBean;
import com.tallatia.Shaklee.sqlite.DBActivityManager;
import com.tallatia.Shaklee.sqlite.DBImageManager;
import com.tallatia.Shaklee.sqlite.DBManager;
import com.tallatia.Shaklee.sqlite.DBProductManager;
import com.tallatia.Shaklee.sqlite.DBSpecialProductManager;
import com.tallatia.Shaklee.utils.AnalyticalJson;
import com.tallatia.Shaklee.utils.Constant;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.apache.http.util.EncodingUtils;

/**
 * 主界面
 */
public class ShakleeActivity extends Activity implements  View.OnClickListener{
	private ImageView main_main,come_in,enterprise,green_china,introduce;
	private TextView phone;
	/**
	 * Fallback timestamps, replaced in init by any non-empty time read from the matching database;
	 * they are pasted into the query string unchanged, so the space is already written as %20.
	 */
	private String ptime = "2013-05-22%2015:01:32";
	private String stime = "2013-05-22%2015:01:32";
	private String vtime = "2013-05-22%2015:00:00";
	private String atime = "2013-05-22%2015:00:00";
	private SharedPreferences share;
	/**
	 * Read from the "is_first" preference, defaulting to 1 when absent; only the value 2 selects
	 * the asset-seeding path, and that path rewrites the preference to 3 so it runs once.
	 */
	private int isFirst;
	/**
	 * Set to true at once on the network path, or to the unzip result on the asset path; it gates
	 * back-key exit and the exit dialog, and it is written from background threads.
	 */
	private boolean isFinish = false;
	private SearchTask task;
	/**
	 * Static, so the double-press state is shared by all instances; a timer resets it 2 seconds
	 * after the first press.
	 */
	private static Boolean isExit = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.main);
		share = getSharedPreferences("ISFIRST", MODE_PRIVATE);// 用于判断是否为第一次加载
		isFirst = share.getInt("is_first", 1);
		init();
	}

	private void init() {
		// Every exception in the block is swallowed, so a failure in any earlier step also means
		// the sync task is never started.
		try{
		main_main = (ImageView) findViewById(R.id.main_main);
		main_main.setImageDrawable(getResources().getDrawable(R.drawable.main));
		come_in = (ImageView) findViewById(R.id.come_in);
		come_in.setOnClickListener(this);
		enterprise = (ImageView) findViewById(R.id.enterprise);
		enterprise.setOnClickListener(this);
		//绿色中国
		green_china = (ImageView) findViewById(R.id.green_china2);
		green_china.setOnClickListener(this);
		introduce = (ImageView) findViewById(R.id.introduce);
		introduce.setOnClickListener(this);
		//电话
		phone = (TextView) findViewById(R.id.main_phone);
		phone.setOnClickListener(this);
		//下划线
		phone.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		//去锯齿
		phone.getPaint().setAntiAlias(true);
		// On the asset path the timestamps are skipped because the network request is not made;
		// each database is opened, queried and closed in turn, and a null or empty time keeps the
		// default.
		if (isFirst != 2) {
			//读取本地数据库中最后更新的时间
			DBActivityManager managerActivity = new DBActivityManager(getApplicationContext(), "activity.db");
			String timeActivity = managerActivity.getTime();
			if(timeActivity!=null&&!timeActivity.equals("")){
				atime = timeActivity;
			}
			managerActivity.closeDB();
			DBManager manager = new DBManager(getApplicationContext(), "video.db");
			String time = manager.getTime();
			if(time!=null&&!time.equals("")){
				vtime = time;
			}
			manager.closeDB();
			DBProductManager managerProduct = new DBProductManager(getApplicationContext(), "product.db");
			String timeProduct = managerProduct.getTime();
			if(timeProduct!=null&&!timeProduct.equals("")){
				ptime = timeProduct;
			}
			managerProduct.closeDB();
			DBSpecialProductManager managerSproduct = new DBSpecialProductManager(getApplicationContext(), "specialproduct.db");
			String timeS = managerSproduct.getTime();
			if(timeS!=null&&!timeS.equals("")){
				stime = timeS;
			}
			managerSproduct.closeDB();
		}

		// Started after the timestamps are assigned, because doInBackground reads them to build
		// the request URL.
		task = new SearchTask();
		task.execute();
		}catch(Exception e){
			
		}
	}

	@Override
	public void onClick(View v) {
		// Each image button starts its own screen, while the phone text only opens a confirmation
		// dialog before any call is placed.
		switch (v.getId()) {
		case R.id.come_in:
			Intent it = new Intent();
			it.setClass(getApplicationContext(), ComeInActivity.class);
			startActivity(it);
			break;
		case R.id.enterprise:
			Intent itCareer = new Intent();
			itCareer.setClass(getApplicationContext(), ShakleeCareerActivity.class);
			startActivity(itCareer);
			break;
		case R.id.green_china2:
			//绿色中国
			Intent itGreen = new Intent();
			itGreen.setClass(getApplicationContext(), GreenChinaActivity.class);
			startActivity(itGreen);
			break;
		case R.id.introduce:
			Intent itIntroduce = new Intent();
			itIntroduce.setClass(getApplicationContext(), IntroduceActivity.class);
			startActivity(itIntroduce);
			break;
		case R.id.main_phone:
			//拨打电话
			showDialog();
			break;
		default:
			break;
		}
	}

	/**
	 * 拨打电话的dialog 
	 */
	private void showDialog(){
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("提示");
		builder.setMessage("拨打电话"+phone.getText());
		builder.setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// ACTION_CALL dials at once without showing the dialer, so it depends on the
				// phone-call permission; the number comes from the same text shown in the dialog
				// message.
				Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel://"+phone.getText().toString()));
				startActivity(intent);
			}
		});
		
		builder.setNegativeButton(R.string.cancle, new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				
			}
		});
		builder.create().show();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		//此线程用于下载数据，销毁此页面是取消
		task.cancel(true);
	}
	
	//请求数据
	class SearchTask extends AsyncTask<Void,Void,Void>{
		
		@Override
		protected Void doInBackground(Void... params) {
			// The asset path starts the unzip task from this worker thread, sets the preference to
			// 3 and then seeds the databases from the text asset. The network path sends all four
			// timestamps and passes the reply to Write2DB.
			if (isFirst == 2) {
				//第一次打开
				new ReadAssetsSD2().execute();//解压缩资源
				share.edit().putInt("is_first", 3).commit();
				String result = getFromAssets("shaklee.txt");
				Write2DB2(result);
				
			} else {
				isFinish = true;
				String path=Constant.TEST_HTTP + "productInterface.do?getChangeAllByTime&ptime="+ptime+"&stime="+stime+"&vtime="+vtime+"&atime="+atime+"";
				String result = new AnalyticalJson().getAll(path);
				Write2DB(result);
			}
			
			return null;
		}
		
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			
		}
	}
	
	/**
	 * 读取assets文件
	 * @param fileName
	 * @return
	 */
	public String getFromAssets(String fileName) {
		// Returns the whole asset decoded as UTF-8, or "" if opening or reading throws; Write2DB2
		// then receives that empty string.
		String result = "";
		try {
			InputStream in = getResources().getAssets().open(fileName);
			// The buffer is sized by available() and filled completely before the stream is closed.
			int lenght = in.available();
			byte[] buffer = new byte[lenght];
			new DataInputStream(in).readFully(buffer);
			in.close();
			result =  EncodingUtils.getString(buffer, "UTF-8");

			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * 写入数据库
	 * @param result
	 */
	public void Write2DB(String result) {
		// The parser returns lists under "product", "specialProduct", "activity" and "video", and
		// a missing or empty list skips its block. Each table is given add, then update for each
		// item, then detele with the whole list, then close. For example, two products, one of
		// them with three image URLs, give product.db one add, two updates and one detele;
		// image.db is then opened once for that product and gets one add, three updates and one
		// detele.
		HashMap<String, ArrayList> list = new AnalyticalJson().getAllObject(getApplicationContext(), result);
		ArrayList<ProductBean> productBean = list.get("product");
		if(productBean!=null&&productBean.size()>0){
			//写入产品
			DBProductManager manager = new DBProductManager(getApplicationContext(), "product.db");
			manager.add(productBean);
			for(int i=0; i<productBean.size();i++){
				
				manager.update(productBean.get(i));
			}
			manager.detele(productBean);
			manager.closeDB();
			for(int i=0; i<productBean.size();i++){
				if(productBean.get(i).getImageurl()!=null){
					// A separate image database connection is opened and closed for each product
					// that has URLs; special products use specialimage.db instead of image.db.
					DBImageManager imgMan = new DBImageManager(getApplicationContext(), "image.db");
					imgMan.add(productBean.get(i).getImageurl());
					for(int j=0; j<productBean.get(i).getImageurl().size(); j++){
						imgMan.update(productBean.get(i).getImageurl().get(j));
					}
					imgMan.detele(productBean.get(i).getImageurl());
					imgMan.closeDB();
				}
			}
		}
		ArrayList<ProductBean> specialProducts = list.get("specialProduct");
		if(specialProducts!=null&&specialProducts.size()>0){
			//写入产品
			DBSpecialProductManager manager = new DBSpecialProductManager(getApplicationContext(), "specialproduct.db");
			manager.add(specialProducts);
			for(int i=0; i<specialProducts.size();i++){
				
				manager.update(specialProducts.get(i));
			}
			manager.detele(specialProducts);
			manager.closeDB();
			for(int i=0; i<specialProducts.size();i++){
				if(specialProducts.get(i).getImageurl()!=null){
					DBImageManager imgMan = new DBImageManager(getApplicationContext(), "specialimage.db");
					imgMan.add(specialProducts.get(i).getImageurl());
					for(int j=0; j<specialProducts.get(i).getImageurl().size(); j++){
						imgMan.update(specialProducts.get(i).getImageurl().get(j));
					}
					imgMan.detele(specialProducts.get(i).getImageurl());
					imgMan.closeDB();
				}
			}
		}
		try{
		
		// Only the activity block is inside try, so an exception there does not stop the video
		// block that follows.
		ArrayList<ActivityBean> activitys = list.get("activity");
		//写入动态
		if (activitys != null && activitys.size() > 0) {
			DBActivityManager manager = new DBActivityManager(getApplicationContext(), "activity.db");
			manager.add(activitys);
			for(int i=0; i<activitys.size();i++){
				manager.update(activitys.get(i));
			}
			manager.detele(activitys);
			manager.closeDB();
		}
		}catch(Exception e){
			
		}
		ArrayList<VideoBean> videoBeans = list.get("video");
		//写入视频
		if (videoBeans != null && videoBeans.size() > 0) {
			DBManager manager = new DBManager(getApplicationContext(), "video.db");
			manager.add(videoBeans);
			for(int i=0; i<videoBeans.size();i++){
				manager.update(videoBeans.get(i));
			}
			manager.detele(videoBeans);
			manager.closeDB();
		}
	}

	/**
	 * 第一次加载的时候   assets文件中的数据写入数据库
	 * @param result
	 */
	public void Write2DB2(String result) {
		// Same order as Write2DB but parsed with getAllObject2, and only image URLs get per-item
		// update calls; products, special products, activities and videos get add and detele only.
		HashMap<String, ArrayList> list = new AnalyticalJson().getAllObject2(getApplicationContext(), result);
		ArrayList<ProductBean> productBean = list.get("product");
		if(productBean!=null&&productBean.size()>0){
			//写入产品
			DBProductManager manager = new DBProductManager(getApplicationContext(), "product.db");
			manager.add(productBean);
			manager.detele(productBean);
			manager.closeDB();
			for(int i=0; i<productBean.size();i++){
				if(productBean.get(i).getImageurl()!=null){
					DBImageManager imgMan = new DBImageManager(getApplicationContext(), "image.db");
					imgMan.add(productBean.get(i).getImageurl());
					for(int j=0; j<productBean.get(i).getImageurl().size(); j++){
						imgMan.update(productBean.get(i).getImageurl().get(j));
					}
					imgMan.detele(productBean.get(i).getImageurl());
					imgMan.closeDB();
				}
			}
		}
		ArrayList<ProductBean> specialProducts = list.get("specialProduct");
		if(specialProducts!=null&&specialProducts.size()>0){
			//写入产品
			DBSpecialProductManager manager = new DBSpecialProductManager(getApplicationContext(), "specialproduct.db");
			manager.add(specialProducts);
			manager.detele(specialProducts);
			manager.closeDB();
			for(int i=0; i<specialProducts.size();i++){
				if(specialProducts.get(i).getImageurl()!=null){
					DBImageManager imgMan = new DBImageManager(getApplicationContext(), "specialimage.db");
					imgMan.add(specialProducts.get(i).getImageurl());
					for(int j=0; j<specialProducts.get(i).getImageurl().size(); j++){
						imgMan.update(specialProducts.get(i).getImageurl().get(j));
					}
					imgMan.detele(specialProducts.get(i).getImageurl());
					imgMan.closeDB();
				}
			}
		}
		
		ArrayList<ActivityBean> activitys = list.get("activity");
		//写入动态
		if (activitys != null && activitys.size() > 0) {
			DBActivityManager manager = new DBActivityManager(getApplicationContext(), "activity.db");
			manager.add(activitys);
			manager.detele(activitys);
			manager.closeDB();
		}
		
		ArrayList<VideoBean> videoBeans = list.get("video");
		//写入视频
		if (videoBeans != null && videoBeans.size() > 0) {
			DBManager manager = new DBManager(getApplicationContext(), "video.db");
			manager.add(videoBeans);
			manager.detele(videoBeans);
			manager.closeDB();
		}
	}
	
	/**
	 * 解压缩
	 * @param is
	 * @param str 
	 * @return
	 */
	public boolean unzip(InputStream is,String str){
			// The target directory is created first. Entries are read until getNextEntry returns
			// null, and true is returned only after all of them are written. An I/O failure prints
			// its message and returns false.
			File filePath = new File(str);
			filePath.mkdirs();
			
			try{
				// A 1 MiB copy buffer, reused for every entry.
				byte[] buffer = new byte[1048576];
				ZipInputStream zis = new ZipInputStream(is);
			
			
				while (true) {
					ZipEntry entry = zis.getNextEntry();
					if(entry==null){
						break;
					}
					if (entry.isDirectory()) {
						String name = entry.getName();
						// Directory entry names end with '/', which is dropped here, so "img/"
						// becomes "img"; mkdir creates only one level, so a parent must come from
						// an earlier entry.
						name = name.substring(0, name.length() - 1);
						File file = new File(str + File.separator + name);
						file.mkdir();
					} else{
						// createNewFile needs the parent directory to exist already; otherwise the
						// resulting IOException ends the whole unzip with false.
						File file = new File(str + File.separator+ entry.getName());
						file.createNewFile();
						FileOutputStream out = new FileOutputStream(file);
						while (true) {
							// ZipInputStream.read returns -1 at the end of the current entry, not
							// of the archive, which closes this file and moves on to the next
							// entry.
							int readNum = zis.read(buffer);
							if (readNum != -1) {
								out.write(buffer, 0, readNum);
							} else {
								out.close();
								break;
							}
						}
					}
				}
				zis.close();
				is.close();
				return true;
			
			}catch(FileNotFoundException e){
				System.out.println("eeeeeessseeeeeeeeeeeeeeeee"+e.getMessage());
			}catch(IOException e){
				System.out.println("eeeeeeewwweeeeeeessseeee"+e.getMessage());
			}
			
			return false;
	}

	/**
	 * Unpacks the bundled zip into Constant.PATH and stores the result in isFinish, so on the
	 * asset path back-key exit is enabled only after a successful unzip; if the asset cannot be
	 * opened, isFinish is left unchanged.
	 */
	class ReadAssetsSD2 extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {
			try {
				InputStream dataSource = getAssets().open("shaklee2.zip");
				isFinish = unzip(dataSource, Constant.PATH);
			} catch (IOException e) {
				e.printStackTrace();
			}
			return null;
		}
	}
	
	 /**
     * 点击两次返回按钮退出程序
     */
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is acted on only once isFinish is true; super is never called and false is
		// returned for every key.
		if(isFinish&&keyCode==KeyEvent.KEYCODE_BACK){
        	exitBy2Click();      
        }
        return false;
	}
    
    /**
     * The first press shows a toast and schedules the reset. A second press before the reset
     * finishes the activity and ends the process. Presses at 0 s and 1.5 s exit; presses at 0 s
     * and 2.5 s show the toast twice.
     */
    private void exitBy2Click() {
        Timer tExit = null;
        if (isExit == false) {
            isExit = true;
            Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
            tExit = new Timer();
            tExit.schedule(new TimerTask() {
                @Override
                public void run() {
                    isExit = false;
                }
            }, 2000);
        } else {
            finish();
            System.exit(0);
        }
    }

	/**
	 * Confirmation dialog whose positive button finishes the activity only when isFinish is true;
	 * the negative button adds no action.
	 */
	protected void createDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.exit_title);
		builder.setMessage(R.string.exit);
		builder.setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if(isFinish){
					finish();
				}
			}
		});
		builder.setNegativeButton(R.string.cancle, new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		builder.create().show();
	}

}
