/*
 * Loads images from URLs for callers that take results through a callback. A weakly held cached
 * image is returned at once. Otherwise the method returns null and starts a thread that fetches
 * the image with URL.getContent and caches it. A main-looper Handler then passes the image to the
 * callback and starts a SaveTask, which writes it as a PNG under Constant.PATH.
 */
package com.tallatia.Shaklee.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

public class AsyncImageLoader {

	// Written by the loading threads and read by the caller, so every access is synchronized.
	private Map<String, WeakReference<Drawable>> imageCache = Collections.synchronizedMap(new WeakHashMap<String, WeakReference<Drawable>>());
	private SaveTask task;
	private String ALBUM_PATH = Constant.PATH;

	public interface ImageCallback {
		public void imageLoaded(Drawable imageDrawable, String imageUrl);
	}

	public Drawable loadDrawable(Context context, final String imageUrl,
			final ImageCallback imageCallback) {
		if (imageCache.containsKey(imageUrl)) {
			WeakReference<Drawable> weakReference = imageCache.get(imageUrl);
			Drawable drawable = weakReference.get();
			// A cached entry counts only while its image is still reachable; once it has been
			// collected, the image is fetched again.
			if (drawable != null) {
				return drawable;
			}
		}

		// Bound to the context's main Looper, so the callback and the start of the AsyncTask run
		// on the UI thread whatever thread called loadDrawable.
		final Handler handler = new Handler(context.getMainLooper()) {
			public void handleMessage(Message message) {
				imageCallback.imageLoaded((Drawable) message.obj, imageUrl);
				task = new SaveTask((Drawable) message.obj, imageUrl
						.substring(imageUrl.lastIndexOf("/") + 1));
				task.execute();
			}
		};
		new Thread() {
			@Override
			public void run() {
				// On a failed fetch this is null; the null is cached and passed to the callback,
				// and the setCallback call throws into the catch below.
				Drawable drawable = loadImageFromUrl(imageUrl);
				imageCache.put(imageUrl, new WeakReference<Drawable>(drawable));
				Message message = handler.obtainMessage(0, drawable);
				handler.sendMessage(message);
				try {
					drawable.setCallback(null);
					System.gc();
				} catch (Exception e) {
					System.out.println("eeeeeeeeeeee" + e.getMessage());
				}
			}
		}.start();
		// Null here means the image will arrive later through imageLoaded.
		return null;
	}


	/**
	 * Blocks while fetching; it must run off the UI thread, as loadDrawable arranges. It returns
	 * null when the URL is malformed or the read fails.
	 */
	public Drawable loadImageFromUrl(String url) {
		InputStream in = null;
		Drawable drawable = null;
		URL m;
		try {
			m = new URL(url);
			in = (InputStream) m.getContent();
			drawable = Drawable.createFromStream(in, "src");
		} catch (MalformedURLException e1) {
			e1.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					System.out
							.println("eeeeeeeeeeeeeeeeeeeeeeeeeee"
									+ e.getMessage());
				}
			}
		}
		return drawable;
	}

	/**
	 * The drawable must be a BitmapDrawable. It is encoded as PNG, which is lossless, so the
	 * quality value of 100 has no effect.
	 */
	public void saveFile(Drawable bm, String fileName) throws IOException {
		File dirFile = new File(ALBUM_PATH);
		if (!dirFile.exists()) {
			dirFile.mkdirs();
		}
		File myCaptureFile = new File(ALBUM_PATH + fileName);
		BufferedOutputStream bos = new BufferedOutputStream(
				new FileOutputStream(myCaptureFile));
		BitmapDrawable bd = (BitmapDrawable) bm;
		try {
			Bitmap bitmap = bd.getBitmap();
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
			bos.flush();
			bos.close();
		} catch (Exception e) {
			bos.close();
		}
	}
	
	/**
	 * Runs saveFile on an AsyncTask worker thread so the disk write stays off the UI thread. An
	 * IOException is only printed.
	 */
	class SaveTask extends AsyncTask<Void, Void, Void> {
		
		private Drawable drawable;
		private String path;
		
		public SaveTask(Drawable drawable, String path) {
			this.drawable = drawable;
			this.path = path;
		}

		@Override
		protected Void doInBackground(Void... params) {
			try {
				saveFile(drawable, path);
			} catch (IOException e) {
				e.printStackTrace();
			}
			return null;
		}
		
	}

}
