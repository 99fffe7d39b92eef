/*
 * Splash screen that, on the first launch, unpacks bundled content before moving on to
 * ShakleeActivity. The "is_first" flag in SharedPreferences decides the path: the default 1 runs
 * init, and any other value goes straight to ShakleeActivity. init starts ReadAssets1 to unzip an
 * asset archive into Constant.PATH and starts a timer whose ticks post message 1 to myHandler. The
 * handler advances the progress bar and, once isEnd1 is set, stores 2, opens ShakleeActivity and
 * stops the timer. getFromAssets and Write2DB2 load a JSON asset into the SQLite managers, and
 * ReadA runs those two steps in the background.
 */
package com.tallatia.Shaklee;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ProgressBar;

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

public class LoadingActivity extends Activity{
	private ImageView loading_bar,loading_logo;
	private ProgressBar loading_pro;
	private SharedPreferences share;
	/**
	 * Tick counter, incremented on the timer thread. The bar shows 10+5*page, so page 4 shows 30.
	 */
	private int page=0;
	private Timer timer;
	/**
	 * Set by ReadAssets1 when its work ends and checked by myHandler on every tick.
	 */
	private boolean isEnd1=false;
	/**
	 * Set by ReadA after its database write.
	 */
	private boolean isEnd4=false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.loading);
		share=getSharedPreferences("ISFIRST", MODE_PRIVATE);
		int isFirst=share.getInt("is_first",1);
		if(isFirst==1){
			init();
		}else{
			Intent it=new Intent();
			it.setClass(getApplicationContext(),ShakleeActivity.class);
			startActivity(it);
			finish();
		}
	}
	
	/**
	 * Stops further ticks if the screen goes away before the handoff. After the handoff the
	 * handler has already set both fields to null, hence the checks.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(timer!=null){
			timer.cancel();
		}
		if(task!=null){
			task.cancel();
		}
	}
	private void init(){
		loading_bar=(ImageView)findViewById(R.id.loading_bar);
		loading_bar.setImageDrawable(getResources().getDrawable(R.drawable.loading));
		
		loading_logo=(ImageView)findViewById(R.id.loading_logo);
		loading_logo.setImageDrawable(getResources().getDrawable(R.drawable.logo));
		
		loading_pro=(ProgressBar)findViewById(R.id.loading_pro);
     	
		new ReadAssets1().execute();
		timer=new Timer();
		// The first tick comes after 1000 ms and the rest come every 500 ms, so the handoff takes
		// at least about a second even if the unzip ends at once.
		timer.schedule(task, 1000, 500);
	}
	/**
	 * Runs on the timer thread and only posts a message, so the UI work happens in myHandler on
	 * the main thread that created it.
	 */
	TimerTask task=new TimerTask() {
		
		@Override
		public void run() {
			Message msg=new Message();
			msg.what=1;
			myHandler.sendMessage(msg);
			page++;
		}
	};
	private Handler myHandler=new Handler(){
		public void handleMessage(Message msg) {
			switch(msg.what){
				case 1:
					loading_pro.setProgress(10+5*page);
					// isEnd1 is set once the unzip task has ended, whether or not it succeeded. A
					// tick already queued when the timer was cancelled finds task null and is
					// ignored.
					if(isEnd1&&task!=null){
					try{
						share.edit().putInt("is_first", 2).commit();
						Intent it=new Intent();
						it.setClass(LoadingActivity.this,ShakleeActivity.class);
						startActivity(it);
						task.cancel();
						timer.cancel();
						task=null;
						timer=null;
						finish();
					}catch(Exception e){
						
					}
					}
				break;
			}
		};
	};
	class ReadA extends AsyncTask<Void, Void, Void>{
		
		@Override
		protected Void doInBackground(Void... params) {
			String result = getFromAssets("shaklee.txt");
			Write2DB2(result);
			isEnd4=true;
			return null;
		}
		
	}
	class ReadAssets1 extends AsyncTask<Void, Void, Void>{

		@Override
		protected Void doInBackground(Void... params) {
			InputStream dataSource;
	          try {
			    dataSource = getAssets().open("shaklee1.zip");
			    unzip(dataSource, Constant.PATH);
			  } catch (IOException e) {
				  e.printStackTrace();
			  }
	          isEnd1=true;
			return null;
		}
		
	}
	      /**
	       * Creates outputDirectory, then reads the archive entry by entry. A directory entry
	       * becomes a folder, and a file entry is copied through a 1 MB buffer to the same
	       * relative path. It returns true once every entry is written. On an IOException it
	       * prints the message and returns false, and a file entry whose folder does not exist yet
	       * fails this way.
	       */
	      public boolean unzip(InputStream is,String outputDirectory){
			 //创建解压目标目录  
			  File file = new File(outputDirectory);
		
			  //如果目标目录不存在，则创建  
			  file.mkdirs();
				  try{
				  	/*读出到 1MB 的缓冲*/
				  		byte[] buf=new byte[1048576];
				  	/*使用 inputStream 构造一个 ZipInputStream*/
				  		ZipInputStream zis=new ZipInputStream(is);
				  	/*只要不为空则循环*/
				  		ZipEntry ze=null;
				  		while((ze=zis.getNextEntry())!=null){
				  	/*获取一个目录名的字符串[可以忽略]*/
				  		String dirstr=ze.getName();
				  	/*如果是目录，则直接创建文件目录*/
					  	if(ze.isDirectory()){
					  		// Drops the trailing separator from a directory entry, so "img/"
					  		// becomes "img".
					  		dirstr=dirstr.substring(0,dirstr.length()-1);
					  		File f=new File(outputDirectory+File.separator+dirstr);
					  	
					  		f.mkdir();
					  	}else{
					  	/*仅创建一个空文件*/
					  		file=new File(outputDirectory+File.separator+ze.getName());
				  			file.createNewFile();
				  			
					  	/*用作输出到文件*/
				  			FileOutputStream fos=new FileOutputStream(file);
				  		int b=0;//此处定义字节数，下面有用
				  	/*逐个读入字节的循环*/
				  		while((b=zis.read(buf))!=-1){
				  	/*将缓冲区的数据写入文件*/
				  		fos.write(buf,0,b);
				  	}
				  		fos.close();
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
			   * Reads a whole asset as UTF-8 text. The buffer is sized by available() and filled
			   * with readFully. On any exception the trace is printed and the empty initial result
			   * is returned.
			   */
			  public String getFromAssets(String fileName){
				  String result="";
				  try {
				  InputStream in = getResources().getAssets().open(fileName);
				  // 获取文件的字节数
				  int lenght = in.available();
				  // 创建byte数组
				  byte[] buffer = new byte[lenght];
				  // 将文件中的数据读到byte数组中
				  new DataInputStream(in).readFully(buffer);
				  in.close();
				  result = EncodingUtils.getString(buffer,"UTF-8");
				 } catch (Exception e) {
				  e.printStackTrace();
				 }
				 return result;
				}
				/**
				 * Parses the JSON into lists keyed "product", "specialProduct", "activity" and
				 * "video". A key that is missing or has an empty list is skipped. Each list is
				 * written with the same sequence: add, update each item, detele, closeDB. Product
				 * images go to image.db and special-product images go to specialimage.db, with one
				 * image manager opened and closed per product that has images.
				 */
				public void Write2DB2(String result){
					AnalyticalJson json=new AnalyticalJson();
					HashMap<String, ArrayList> list=json.getAllObject2(getApplicationContext(), result);
					
					// The map holds raw ArrayLists, so each get is an unchecked cast to the bean
					// type that its key should hold.
					ArrayList<ProductBean> productBean=list.get("product");
					if(productBean!=null&&productBean.size()>0){
						DBProductManager manager=new DBProductManager(getApplicationContext(), "product.db");
						manager.add(productBean);
						for(int i=0;i<productBean.size();i++){
							manager.update(productBean.get(i));
						}
						manager.detele(productBean);
						manager.closeDB();
						for(int i=0;i<productBean.size();i++){
							if(productBean.get(i).getImageurl()!=null){
							
							DBImageManager imgMan=new DBImageManager(getApplicationContext(),"image.db");
							imgMan.add(productBean.get(i).getImageurl());
							for(int j=0;j<productBean.get(i).getImageurl().size();j++){
								imgMan.update(productBean.get(i).getImageurl().get(j));
							}
							imgMan.detele(productBean.get(i).getImageurl());
							imgMan.closeDB();
							}
						}
					}
					ArrayList<ProductBean> specialProducts = list.get("specialProduct");
					if(specialProducts!=null&&specialProducts.size()>0){
						DBSpecialProductManager manager=new DBSpecialProductManager(getApplicationContext(),"specialproduct.db");
						manager.add(specialProducts);
						for(int i=0;i<specialProducts.size();i++){
							manager.update(specialProducts.get(i));
						}
						manager.detele(specialProducts);
						manager.closeDB();
						for(int i=0;i<specialProducts.size();i++){
							if(specialProducts.get(i).getImageurl()!=null){
							
							DBImageManager imgMan=new DBImageManager(getApplicationContext(),"specialimage.db");
							imgMan.add(specialProducts.get(i).getImageurl());
							for(int j=0;j<specialProducts.get(i).getImageurl().size();j++){
								imgMan.update(specialProducts.get(i).getImageurl().get(j));
							}
							imgMan.detele(specialProducts.get(i).getImageurl());
							imgMan.closeDB();
							}
						}
					}
					ArrayList<ActivityBean> activitys = list.get("activity");
					if(activitys!=null&&activitys.size()>0){
						DBActivityManager manager=new DBActivityManager(getApplicationContext(),"activity.db");
						manager.add(activitys);
						for(int i=0;i<activitys.size();i++){
							manager.update(activitys.get(i));
						}
						manager.detele(activitys);
						manager.closeDB();
					}
					ArrayList<VideoBean> videoBeans = list.get("video");
					if(videoBeans!=null&&videoBeans.size()>0){
						DBManager manager=new DBManager(getApplicationContext(),"video.db");
						manager.add(videoBeans);
						for(int i=0;i<videoBeans.size();i++){
							manager.update(videoBeans.get(i));
						}
						manager.detele(videoBeans);
						manager.closeDB();
					}
				}	 
	/**
	 * Every key returns false without calling super, so the Activity's default key handling,
	 * including back, does not run on this screen.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return false;
	}
	
}
