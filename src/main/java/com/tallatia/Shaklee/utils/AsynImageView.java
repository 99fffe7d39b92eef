/*
 * An ImageView that shows a picture from a URL without blocking the calling thread. A lookup first
 * tries this view's soft-reference cache. Otherwise it hands work to the shared pool, which reuses
 * a file under Constant.PATH named by the URL's last path segment, or downloads to that file
 * first, and decodes it. The decoded drawable comes back through a Handler on the caller's thread,
 * where it is cached and shown only if the URL is still the current one.
 */
package com.tallatia.Shaklee.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;

public class AsynImageView extends ImageView{
	
	/**
	 * Soft references let the collector drop images under memory pressure; an entry whose image
	 * was dropped is removed on the next lookup and reloaded.
	 */
	private HashMap<String, SoftReference<Drawable>> caches = new HashMap<String, SoftReference<Drawable>>();
	/**
	 * All views share one pool of up to 10 threads; every view instance has its own cache.
	 */
	private static ExecutorService executorService = Executors.newFixedThreadPool(10);
	/**
	 * The URL last asked for. A load that finishes for an earlier URL only fills the cache.
	 */
	private String currentUrl;
	
	public AsynImageView(Context context) {
		super(context);
	}
	
	public AsynImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public void loadImageFromUrl(final String url) {
		currentUrl = url;
		if (caches.containsKey(url)) {
			SoftReference<Drawable> softR = caches.get(url);
			Drawable drawable = softR.get();
			if (drawable != null) {
				setImageDrawable(drawable);
				return;
			} else {
				caches.remove(url);
			}
		}
		// A Handler built with no arguments uses the calling thread's Looper, so this method must
		// be called from a thread that has one, normally the UI thread, and setImageDrawable then
		// runs there.
		final Handler handler = new Handler(){
			
			@Override
			public void handleMessage(Message msg) {
				Drawable drawable = (Drawable)msg.obj;
				caches.put(url, new SoftReference<Drawable>(drawable));
				if (url.equals(currentUrl))
					setImageDrawable(drawable);
			}
			
		};
		executorService.submit(new Runnable() {
			
			@Override
			public void run() {
				// Only the last path segment names the file, so ".../a/p.jpg" and ".../b/p.jpg"
				// both map to Constant.PATH + "p.jpg" and share one file.
				String fileName = Constant.PATH + url.substring(url.lastIndexOf("/") + 1);
				File file = new File(fileName);
				// A zero-length file counts as missing: it is deleted and downloaded again. If
				// decoding fails, no message is sent and the view keeps its previous image.
				if (file.exists() && file.length() > 0) {
					Drawable drawable = Drawable.createFromPath(fileName);
					if (drawable != null) {
						Message message = handler.obtainMessage(1, drawable);
						handler.sendMessage(message);
					}
				} else {
					try {
						if (file.exists()) {
							file.delete();
						}
						HttpClient client = getHttpClient();
						HttpResponse res = client.execute(new HttpGet(url));
						// Any status other than 200 writes no file and sends no message.
						if (res.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
							InputStream in = res.getEntity().getContent();
							file.getParentFile().mkdirs();
							file.createNewFile();
							BufferedOutputStream bos = new BufferedOutputStream(
									new FileOutputStream(file));
							BufferedInputStream bis = new BufferedInputStream(in);
							byte[] temp = new byte[1024 * 4];
							int rLen = 0;
							while ((rLen = bis.read(temp)) != -1) {
								bos.write(temp, 0, rLen);
								bos.flush();
							}
							bos.flush();
							bos.close();
							bis.close();
							Drawable drawable = Drawable.createFromPath(fileName);
							if (drawable != null) {
								Message message = handler.obtainMessage(1, drawable);
								handler.sendMessage(message);
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
						// A partly written file would pass for a cached one, so it is removed.
						file.delete();
					}
				}
			}
		});
	}
	
	/**
	 * A new client is built on each call, with 20000 ms limits on both connecting and waiting for
	 * data.
	 */
	public HttpClient getHttpClient() { 
		BasicHttpParams httpParams = new BasicHttpParams(); 
		HttpConnectionParams.setConnectionTimeout(httpParams, 20000); 
		HttpConnectionParams.setSoTimeout(httpParams, 20000); 
		HttpClient client= new DefaultHttpClient(httpParams); 
		return client; 
	}
	
	/**
	 * Copies a given stream into a file on an AsyncTask worker thread. Both streams are closed in
	 * finally, and close errors are ignored.
	 */
	class DownloadTask extends AsyncTask<Void, Void, Void> {
		
		private File file;
		private InputStream in;
		
		public DownloadTask(File file, InputStream in) {
			this.file = file;
			this.in = in;
		}

		@Override
		protected Void doInBackground(Void... params) {
			BufferedOutputStream bos = null;
			BufferedInputStream bis = null;
			try {
				file.getParentFile().mkdirs();
				file.createNewFile();
				bos = new BufferedOutputStream(new FileOutputStream(file));
				bis = new BufferedInputStream(in);
				byte[] temp = new byte[1024 * 4];
				int rLen = 0;
				while ((rLen = bis.read(temp)) != -1) {
					bos.write(temp, 0, rLen);
					bos.flush();
				}
				bos.flush();
			} catch (Exception e) {
				System.out.println("2ssssssssssssssssssssss" + e.getMessage() + "ssss" + e.toString());
			} finally {
				try { 
					bos.close();
					bis.close();
				} catch (Exception e) {
				}
			}
			return null;
		}
		
	}

}
