/*
 * Lists the videos stored in video.db and drives their download queue from taps on the list. Each
 * VideoBean's state string picks the action taken, and queued entries are also written to
 * video_ing.db, which DownloadService works from. When the service's done broadcast arrives, the
 * list is reloaded and the first entry of video_ing.db is shown as "1". A timer invalidates the
 * adapter every five seconds through the main-thread handler so the rows redraw.
 */
package com.tallatia.Shaklee;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tallatia.Shaklee.Bean.VideoBean;
import com.tallatia.Shaklee.adapter.VideoAdapter;
import com.tallatia.Shaklee.service.DownloadService;
import com.tallatia.Shaklee.sqlite.DBIngManager;
import com.tallatia.Shaklee.sqlite.DBManager;
import com.tallatia.Shaklee.utils.Constant;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class ShakleeVideoActivity extends Activity implements AdapterView.OnItemClickListener, View.OnClickListener {

	private TextView title_one;
	private ImageView home;
	private ImageView back;
	private TextView title_two;
	// 标题

	private ListView video_list;

	/**
	 * getList replaces this list whole, and after each reload the code builds a new VideoAdapter
	 * on it rather than notifying the old one.
	 */
	private ArrayList<VideoBean> listbean;

	private VideoAdapter adapter;

	private MyBroadcast cast;
	
	/**
	 * Holds the tapped position for showDialog's confirm button, which runs later and reads it
	 * from here.
	 */
	private int index;
	
	/**
	 * Started in init and cancelled in onDestroy.
	 */
	private Timer mTimer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.video);
		init();
		cast = new MyBroadcast();
		IntentFilter filt = new IntentFilter();
		filt.addAction(Constant.DOWNLOAD_DONE);
		registerReceiver(cast, filt);
	}

	private void init() {
		try {
			back = (ImageView) findViewById(R.id.back);
			back.setImageDrawable(getResources().getDrawable(R.drawable.back_background));
			back.setOnClickListener(this);
			home = (ImageView) findViewById(R.id.home);
			home.setImageDrawable(getResources().getDrawable(R.drawable.home_background));
			home.setOnClickListener(this);
			title_one = (TextView) findViewById(R.id.title_one);
			title_one.setVisibility(View.GONE);
			title_one.setText(getString(R.string.come_to_shaklee) + " ");
			title_two = (TextView) findViewById(R.id.title_two);
			title_two.setText(R.string.shaklee_video);
			RelativeLayout title_layout = (RelativeLayout) findViewById(R.id.title_layout);
			title_layout.setBackgroundResource(R.drawable.title_bg);
			String release = android.os.Build.VERSION.RELEASE;
			try{
			Double version = Double.valueOf(release.substring(0, Math.min(3, release.length())));
			if(version>=Constant.ANDROID_TYPE){
				Typeface font = Typeface.createFromAsset(getAssets(),"font.ttf");
				title_one.setTypeface(font);
				title_two.setTypeface(font);
			}
			}catch(Exception e){}
			
			video_list = (ListView) findViewById(R.id.video_list);
			getList();
			adapter = new VideoAdapter(getApplicationContext(), listbean);
			video_list.setAdapter(adapter);
			video_list.setOnItemClickListener(this);
			
			mTimer = new Timer();
			// The TimerTask runs off the main thread, so it only posts an empty message, and the
			// handler makes the adapter call on the UI thread. The first run comes after 5000 ms,
			// then every 5000 ms.
			mTimer.schedule(new TimerTask() {
				
				@Override
				public void run() {
					Message msg = new Message();
					myHandler.sendMessage(msg);
				}
			}, 5000, 5000);
		} catch (Exception e) {}

	}

	/**
	 * 列表项点击
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
		try{
		
		ConnectivityManager cManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cManager.getActiveNetworkInfo();
		if (info != null && info.isAvailable()) {

			if (listbean != null && listbean.get(position) != null) {
				String state = listbean.get(position).getState();
				
				if (state.equals("2")) {// 已经下载,直接看
					Intent it = new Intent();
					it.setClass(getApplicationContext(), VideoPlayActivity.class);
					it.putExtra("video", listbean.get(position));
					startActivity(it);
				} else if (state.equals("0")) { // 未下载,判断是否下载到队列
					// The connection is opened only to read Content-Length. An unknown length (-1)
					// or 0 is treated as a network error and shows the toast.
					URL url = new URL(Constant.HTTP + listbean.get(position).getVideoUrl());
					HttpURLConnection conn = (HttpURLConnection) url.openConnection();
					int length = conn.getContentLength();
					conn.disconnect();
					if(length > 0){
						DBIngManager db_ing = new DBIngManager(this, "video_ing.db");
						ArrayList<String> strings = db_ing.select();
						if(!strings.contains(listbean.get(position).getVideoID())){
							// When nothing is queued, or no row is in state "1" or "4", the user
							// is asked through showDialog to start now. Otherwise the row is set
							// to "4" and appended to video_ing.db to wait.
							if(strings.size() == 0 || !isHasDown()){//直接加入下载队列
								listbean.get(position).setVideoSize(String.valueOf(length));
								index = position;
								showDialog();
							}else{
								listbean.get(position).setVideoSize(String.valueOf(length));
								DBManager db = new DBManager(getApplicationContext(),"video.db");
								listbean.get(position).setState("4");
								db.update(listbean.get(position));
								db.closeDB();
								if(!strings.contains(listbean.get(position).getVideoID())){
									db_ing.add(listbean.get(position));
								}
								adapter.notifyDataSetInvalidated();
							}
						}
					}else{
						Toast.makeText(this, "网络连接错误，请重试", Toast.LENGTH_SHORT).show();
					}
				}else if(state.equals("1")){ //正在下载,变成提前下载数据
					listbean.get(position).setState("4");
					// DOWNLOAD_STOP is broadcast without naming a video. The row is then written
					// as "4", and the list and adapter are rebuilt from video.db.
					Intent download_stop = new Intent();
					download_stop.setAction(Constant.DOWNLOAD_STOP);
					sendBroadcast(download_stop);
					DBManager db = new DBManager(getApplicationContext(),"video.db");
					db.update(listbean.get(position));
					db.closeDB();
					getList();
					adapter = new VideoAdapter(getApplicationContext(),listbean);
					video_list.setAdapter(adapter);
				}else if(state.equals("4")){//下载未开始
					// Acts only when no row is in state "1"; otherwise the tap does nothing.
					if(isDown()){//当前没有正在下载的视频
						DBIngManager db_ing = new DBIngManager(this, "video_ing.db");
						ArrayList<String> strings = db_ing.select();
						DBManager db = new DBManager(getApplicationContext(),"video.db");
						listbean.get(position).setState("1");
						db.update(listbean.get(position));
						db.closeDB();
						if(!strings.contains(listbean.get(position).getVideoID())){
							db_ing.add(listbean.get(position));
						}
						// isHasDown counts this row's new "1", so the service is normally started
						// here with this row.
						if(isHasDown()){
							Intent it = new Intent(this,DownloadService.class);
							it.putExtra("isFinish", false);
							it.putExtra("videoBean", listbean.get(position));
							startService(it);
						}
						adapter.notifyDataSetInvalidated();
					}
				}
			}
		} else {
			Toast.makeText(ShakleeVideoActivity.this, "请先检查网络连接", Toast.LENGTH_SHORT)
					.show();
		}

		} catch (Exception e) {}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregisters the receiver from onCreate and stops the timer so no more refresh messages
		// are posted after the screen is gone.
		unregisterReceiver(cast);
		if (mTimer != null) {
			mTimer.cancel();
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.home:
			final Intent it = new Intent();
			it.setAction("com.shaklee.finish");
			sendBroadcast(it);
			it.setClass(getApplicationContext(), ShakleeActivity.class);
			startActivity(it);
			finish();
			break;
		}
	}
	
	/**
	 * Confirming marks the row at index as "1", adds it to video_ing.db and starts DownloadService
	 * with isFinish false. Cancel only closes the dialog.
	 */
	private void showDialog(){
		try{
		AlertDialog.Builder build = new AlertDialog.Builder(this);
		build.setMessage("下载");
		build.setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				try{
				DBManager db = new DBManager(getApplicationContext(), "video.db");
				listbean.get(index).setState("1");
				db.update(listbean.get(index));
				db.closeDB();
				final DBIngManager db_ing = new DBIngManager(ShakleeVideoActivity.this,"video_ing.db");
				db_ing.add(listbean.get(index));
				Intent it = new Intent(ShakleeVideoActivity.this,DownloadService.class);
				it.putExtra("isFinish", false);
				it.putExtra("videoBean", listbean.get(index));
				startService(it);
				adapter.notifyDataSetInvalidated();
				}catch (Exception e) {}
			}
		});
		build.setNegativeButton(R.string.cancle, new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		build.create().show();
		}catch (Exception e) {}
	}
	
	class MyBroadcast extends BroadcastReceiver{

		@Override
		public void onReceive(Context context, Intent intent) {
			try{
				// Reloads video.db, then shows as "1" the row whose video ID matches the first
				// entry of video_ing.db. This change is made in memory only, and video.db isn't
				// updated here.
				if(intent.getAction().equals(Constant.DOWNLOAD_DONE)){
					getList();
					DBIngManager db = new DBIngManager(context, "video_ing.db");
					ArrayList<VideoBean> list = db.selectBean();
					if(list != null && list.size() > 0){
						int size = listbean.size();
						for (int i = 0; i < size; i++) {
							if(listbean.get(i).getVideoID().equals(list.get(0).getVideoID())){
								listbean.get(i).setState("1");
							}
						}
					}
					adapter = new VideoAdapter(getApplicationContext(),listbean);
					video_list.setAdapter(adapter);
				}
			} catch (Exception e) {}
		}
	}
	
	Handler myHandler = new Handler() {
		
		@Override
		public void handleMessage(Message msg) {
			// Redraws rows from the current list so state changes made elsewhere appear.
			adapter.notifyDataSetInvalidated();
		}
	};
	
	/**
	 * On failure listbean keeps its previous value, or stays null on the first call.
	 */
	private void getList(){
		try{
			DBManager manager = new DBManager(getApplicationContext(), "video.db");
			listbean = manager.query();
			manager.closeDB();
		}catch (Exception e) {}
	}
	
	/**
	 * Returns true when any row is "1" or "4", meaning something is downloading or waiting. An
	 * exception while scanning yields false.
	 */
	private boolean isHasDown(){
		try{
			int size = listbean.size();
			for (int i = 0; i < size; i++) {
				if(listbean.get(i).getState().equals("1")){
					return true;
				}
				if(listbean.get(i).getState().equals("4")){
					return true;
				}
			}
		}catch (Exception e) {}
		return false;
	}
	
	/**
	 * Returns true when no row is "1". An exception while scanning, such as from a null list, also
	 * yields true.
	 */
	private boolean isDown(){
		try{
			int size = listbean.size();
			for (int i = 0; i < size; i++) {
				if(listbean.get(i).getState().equals("1")){
					return false;
				}
			}
		}catch (Exception e) {}
		return true;
	}
}
