package com.tallatia.Shaklee.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.IBinder;

import com.tallatia.Shaklee.Bean.VideoBean;
import com.tallatia.Shaklee.sqlite.DBIngManager;
import com.tallatia.Shaklee.sqlite.DBManager;
import com.tallatia.Shaklee.utils.Constant;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

/**
 * Downloads one video at a time, resuming from the size stored in the bean, then starts the next
 * entry queued in video_ing.db until none remain, a download fails or a stop broadcast arrives.
 */
public class DownloadService extends Service{
	
	private SearchTask task;
	private volatile boolean isFinish = false;
	private MyBroadcast cast;
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	@Override
	public void onCreate() {
		super.onCreate();
		cast = new MyBroadcast();
		IntentFilter filter = new IntentFilter();
		filter.addAction(Constant.DOWNLOAD_STOP);
		registerReceiver(cast,filter);
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterReceiver(cast);
	}
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A restart after the process was killed brings no intent, so there is no video to fetch.
		if(intent==null){
			stopSelf();
			return START_NOT_STICKY;
		}
		VideoBean bean  = (VideoBean) intent.getSerializableExtra("videoBean");
		// Each start command resets the flag, so a new start clears an earlier stop request.
		isFinish = intent.getExtras().getBoolean("isFinish");
		if(bean!=null){
			task  = new SearchTask(DownloadService.this,bean.getVideoUrl(),bean);
			task.execute();
		}
		
		return super.onStartCommand(intent, flags, startId);
	}
	class MyBroadcast extends BroadcastReceiver{
		@Override
		public void onReceive(Context context, Intent intent) {
			// Sets the flag checked by the copy loop and onPostExecute: the running task quits at
			// its next chunk and no further queued video is started.
			if(intent.getAction().equals(Constant.DOWNLOAD_STOP)){
				isFinish = true;
			}
		}
	}

	class SearchTask extends AsyncTask<Void, Void, Void>{
		private VideoBean bean; 
		private int download;
		private String uri;
		private DBManager dbm = null;
		private Context context;
		public SearchTask(Context context,String uri,VideoBean bean){
			this.uri = uri;
			this.bean = bean;
			this.context = context;
		}
		@Override
		protected Void doInBackground(Void... params) {
			HttpURLConnection connection = null;
			RandomAccessFile raf = null;
			InputStream is = null;
			try {
				URL url = new URL(Constant.HTTP+uri);
				connection = (HttpURLConnection)url.openConnection();
				int connlength = Integer.valueOf(bean.getVideoSize());
				if(bean.getDownloadSize()!=null)
					download = Integer.valueOf(bean.getDownloadSize());
				else
					download = 0;
					
				// When the stored size already reaches the video size, nothing is fetched, but the
				// finally block still records the file length.
				if(download<connlength){
					connection.setRequestMethod("GET");
					// Asks the server to continue from the bytes already on disk, e.g. 4096 stored
					// of 10000 sends bytes=4096-10000.
					connection.setRequestProperty("Range","bytes="+download+"-"+connlength);
					
					raf = new RandomAccessFile(new File(Constant.PATH+uri.substring(uri.lastIndexOf("/")+1)), "rwd");
					// New bytes land after the ones already written, so the file grows in place.
					raf.seek(download);
					is = connection.getInputStream();
					byte[] b = new byte[1024*4];
					int len;
					while ((len = is.read(b))!=-1){
						//停止下载
						if(isFinish) break;
						raf.write(b,0,len);
					}	
				}
	        } catch (MalformedURLException e) {
	        	e.printStackTrace();
	        } catch (IOException e) {
	        	e.printStackTrace();
	        } catch (Exception e) {
	        	// any other failure ends the task quietly
	        }finally{
				try {
					dbm = new DBManager(getApplicationContext(),"video.db");
					// The file's length is read from disk, as raf stays null when nothing was
					// fetched. State "2" marks a complete file; otherwise the state already stored
					// in video.db is kept.
					long length = new File(Constant.PATH+uri.substring(uri.lastIndexOf("/")+1)).length();
					if(length==Long.parseLong(bean.getVideoSize())){
						bean.setState("2");
					}else{
						bean.setState(dbm.select_someone_state(bean));
					}
					bean.setDownloadSize(String.valueOf(length));
					
					dbm.update(bean);
					dbm.closeDB();
					if(is!=null)
					is.close();
					if(raf!=null)
					raf.close();
					if(connection!=null)
		        		connection.disconnect();
				} catch (Exception e) {
					e.printStackTrace();
				}
	        }
			return null;
		}
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			DBIngManager db = null;
			try {
				db = new DBIngManager(context,"video_ing.db");
				// A finished video is announced and removed from the pending queue.
				if(bean.getState().equals("2")){
					Intent it = new Intent();
					it.setAction(Constant.DOWNLOAD_DONE);
					sendBroadcast(it);
					db.detele(bean);
				}
				if(!isFinish){
					ArrayList<VideoBean> list =db.selectBean();
					// A download that ended without its whole file is not started again, as it would
					// fail the same way; the service stops and the video keeps its stored state.
					if(list!=null&& list.size()>0&&bean.getState().equals("2")){
						// The next download is always the head of the pending list.
						task  = new SearchTask(context, list.get(0).getVideoUrl(),list.get(0));
						task.execute();
					}
					else{
						stopSelf();
					}
				}
			} catch (Exception e) {
			}
		}
	}
}
