/*
 * Shared settings: server base URLs built from one host value, the image cache directory on
 * external storage, and fixed action and key strings.
 */
package com.tallatia.Shaklee.utils;

import android.os.Environment;

public class Constant {
	/**
	 * The server's address comes from the system property "shaklee.host", by default the app's own.
	 */
	public static final String TEST_HTTP2 = System.getProperty("shaklee.host", "http://203.0.113.10:8090");
	/**
	 * HTTP has no trailing slash and TEST_HTTP has one, so callers must add the path separator to
	 * match the one they use.
	 */
	public static final String HTTP = TEST_HTTP2 + "/shaklee";
	
	public static final String TEST_HTTP = TEST_HTTP2 + "/shaklee/";
	
	public static final double ANDROID_TYPE = 2.3;
	
	/**
	 * Resolved once, when the class loads. PATH ends with "/", and both image classes append a
	 * file name to it directly.
	 */
	public static final String SDCARD = Environment.getExternalStorageDirectory()+"/";
	public static final String PATH = SDCARD + ".shaklee/image/";
	
	public static final String DOWNLOAD_DONE = "com.tallatia.down_done";
	public static final String DOWNLOAD_STOP = "com.tallatia.download_stop";
	public static final String DOWNLOAD_STOP_DETELE = "com.tallatia.download_detele";
	
	public static final String ADD_TYPE = "add_type";
}
