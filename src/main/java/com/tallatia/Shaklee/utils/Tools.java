/*
 * Helper routines for checking connectivity, caching HTML images, saving drawables as JPEG files
 * and converting pixels to dip. getImgStr finds each img tag's src. It downloads any missing image
 * through downloadFile into Constant.PATH and rewrites the src to the bare local file name.
 * downloadFile streams a URL into a file and closes its streams through the reflective close.
 * SaveTask runs saveFile off the UI thread.
 */
package com.tallatia.Shaklee.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Tools {
	/** 文件路径 */
	private String ALBUM_PATH = Constant.PATH;

	/**
	 * 功能：检测网络状态
	 * 返回值：boolean
	 */
	public boolean checkNetWorkStatus(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netinfo = cm.getActiveNetworkInfo();
		// getActiveNetworkInfo returns null when no network is active, so the null test must come
		// first.
		return netinfo != null && netinfo.isConnected();
	}

	public String getImgStr(String htmlStr) {
		String img = "";
		Pattern p_image;
		Matcher m_image;
		String regEx_img = "<img.*src=(.*?)[^>]*?>";

		Pattern pat = Pattern.compile(regEx_img, Pattern.CASE_INSENSITIVE);
		Matcher mat = pat.matcher(htmlStr);

		while (mat.find()) {
			img = img + "," + mat.group();
			p_image = Pattern.compile("src=\"?(.*?)(\"|>|\\s+)");
			m_image = p_image.matcher(img);
			while (m_image.find()) {
				// Keeps the text after the last slash, e.g. "/up/a/b.jpg" gives "b.jpg"; with no
				// slash lastIndexOf is -1 and the whole value is kept.
				String subImgPath = m_image.group(1).substring(
						m_image.group(1).lastIndexOf("/") + 1);

				File myCaptureFile = new File(Constant.PATH + subImgPath);

				boolean flag = myCaptureFile.exists();
				// An empty file counts as not cached, so it is deleted and fetched again.
				if (flag && myCaptureFile.length() > 0) {
					// Cached locally: point the src at the local file name
					htmlStr = htmlStr.replaceAll(
							Pattern.quote("src=\"" + m_image.group(1) + "\""),
							Matcher.quoteReplacement("src = "
									+ m_image.group(1).substring(
											m_image.group(1).lastIndexOf("/") + 1)));
				} else {
					try {
						if (flag) {
							myCaptureFile.delete();
						}

						myCaptureFile.createNewFile();

						// A failed download keeps the server's src.
						if (downloadFile(Constant.TEST_HTTP2 + m_image.group(1), myCaptureFile,
								0, 100)) {
							htmlStr = htmlStr.replaceAll(
									Pattern.quote("src=\"" + m_image.group(1) + "\""),
									Matcher.quoteReplacement("src = "
											+ m_image.group(1).substring(
													m_image.group(1).lastIndexOf("/") + 1)));
						}

					} catch (Exception e) {
					}
				}
			}
		}
		return htmlStr;
	}

	public void saveFile(Drawable drawable, String fileName) throws IOException {
		File dirs = new File(ALBUM_PATH);
		if (!dirs.exists())
			dirs.mkdirs();

		File myCaptureFile2 = new File(ALBUM_PATH + fileName);

		// The stream is opened before the try, so a failure to open throws IOException to the
		// caller.
		BufferedOutputStream bos = new BufferedOutputStream(
				new FileOutputStream(myCaptureFile2));
		BitmapDrawable bd = (BitmapDrawable) drawable;

		try {
			Bitmap bitmap = bd.getBitmap();
			// Always writes JPEG at quality 80, whatever extension fileName has.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 80, bos);
			bos.flush();
			bos.close();

		} catch (Exception e) {
			System.out.println("uuuuuuuuuuuuuuuuuuuuuuu" + e.getMessage());
			bos.close();
		}
	}

	public int px2dip(Context context, float pxValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncating rounds positive results: 50px at density 1.5 is 33.33, plus
		// 0.5 is 33.83, giving 33.
		return (int) (pxValue / scale + 0.5f);
	}

	/**
	 * This is an inner class, so it uses the enclosing Tools instance's saveFile; path is a file
	 * name appended to ALBUM_PATH.
	 */
	class SaveTask extends AsyncTask<Void, Void, Void> {

		private Drawable drawable;
		private String path;

		public SaveTask(Drawable drawable, String path) {
			super();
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

	public static boolean downloadFile(String strURL, File targetFile,
			long pos, int mBufLen) {

		BufferedInputStream iStream = null;
		BufferedOutputStream bos = null;
		try {
			bos = new BufferedOutputStream(new FileOutputStream(targetFile),
					mBufLen);
			URL url = new URL(strURL);
			iStream = new BufferedInputStream(url.openStream(), mBufLen);
			// The first pos bytes of the response are discarded; getImgStr passes 0.
			iStream.skip(pos);
			byte[] temp = new byte[mBufLen];
			int rLen;
			while ((rLen = iStream.read(temp)) != -1) {
				bos.write(temp, 0, rLen);
				bos.flush();
			}
			bos.flush();

		} catch (Exception e) {
			e.printStackTrace();
			// On failure the partial file is removed, so getImgStr finds it missing next time.
			targetFile.delete();
			return false;
		} finally {
			// close ignores null, which covers a failure before either stream was created.
			close(bos);
			close(iStream);

		}
		return true;
	}

	/** Calls close() reflectively, ignoring any failure. */
	public static void close(Object close) {
		if (null == close) {
			return;
		}
		try {
			// getMethod finds only a public no-argument close; a missing one throws and is
			// silently ignored.
			Method m = close.getClass().getMethod("close");
			if (null != m) {
				m.invoke(close);
			}
		} catch (Exception e) {
		}
	}
}
