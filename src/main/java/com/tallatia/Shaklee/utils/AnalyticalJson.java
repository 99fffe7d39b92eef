/*
 * Fetches JSON text over HTTP, caches it as a text file under Constant.PATH, and parses it into a
 * map whose keys "activity", "video", "product" and "specialProduct" each hold a list of beans.
 * getAll does the GET, records the status in res and saves the body through writer2txt;
 * getAllObject2 only parses, while getAllObject also downloads every referenced image into
 * Constant.PATH through downloadFile and asks the server for each video's length. The network and
 * file work in getAll, getAllObject and downloadFile blocks the calling thread. The text helpers
 * read files or streams back into strings, and close shuts any object that has a public close
 * method.
 */
package com.tallatia.Shaklee.utils;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;

import com.tallatia.Shaklee.Bean.ActivityBean;
import com.tallatia.Shaklee.Bean.ImageBean;
import com.tallatia.Shaklee.Bean.ProductBean;
import com.tallatia.Shaklee.Bean.VideoBean;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AnalyticalJson {
	/**
	 * Replaced by a fresh client on each getAll call; nothing else in this class reads it after
	 * the request.
	 */
	DefaultHttpClient httpClient;
	HttpPost httpPost;
	/**
	 * Status code of the last getAll response; stays 0 until a response arrives, and keeps the old
	 * value when a request throws.
	 */
	int res=0;
	private final int REQUEST_TIMEOUT = 20 * 1000; // 设置请求超时20秒钟
	private final int SO_TIMEOUT = 20 * 1000; // 设置等待数据超时20秒钟
	
	/**
	 * Set once per instance from Constant.PATH; getAllObject and DownloadTask create this
	 * directory, but the cached files themselves are built from Constant.PATH directly.
	 */
	private String ALBUM_PATH=Constant.PATH;
	
	/**
	 * Each call builds a new client whose connect and socket timeouts are both 20000 ms, so a
	 * stalled server fails the request after 20 s at each stage.
	 */
	public HttpClient getHttpClient() {
		BasicHttpParams httpParams = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(httpParams, REQUEST_TIMEOUT);
		HttpConnectionParams.setSoTimeout(httpParams, SO_TIMEOUT);
		HttpClient client = new DefaultHttpClient(httpParams);
		return client;
	}

	/**
	 * Returns the response body only for status 200; any other status, or any exception including
	 * a timeout, yields null. On success the same text is also saved as "skaklee.txt" in
	 * Constant.PATH.
	 */
	public String getAll(String uri) {
		StringBuilder builder = new StringBuilder();
		try {
			httpClient=(DefaultHttpClient) getHttpClient();
			// Only spaces are escaped, e.g. "a b" becomes "a%20b"; any other character that is not
			// valid in a URL makes HttpGet throw, which the catch turns into null.
			String encodedUri = uri.replaceAll(" ", "%20");  
			HttpResponse response = httpClient.execute(new HttpGet(encodedUri));
			res=response.getStatusLine().getStatusCode();
			if (res == 200) {
				BufferedReader reader = new BufferedReader(new InputStreamReader(
					response.getEntity().getContent()));
				// readLine drops the line breaks, so the returned body is all lines joined; for
				// JSON these breaks can only be whitespace between tokens, so parsing is
				// unaffected.
				String line = reader.readLine();
				while (line != null) {
					builder.append(line);
					line = reader.readLine();
				}
				System.out.println("builder===" + builder.toString());
				// The File that writer2txt returns is ignored, so a failed or skipped cache write,
				// for example with no mounted storage, does not change the result.
				writer2txt("skaklee",builder.toString(),".txt");
			return builder.toString();
			} 
		} catch (Exception e) {
			System.out.println("e.getMessage()AnalyticalJson   "+e.getMessage());
		}
		return null;
	}
	

	
	/**
	 * Parses without any network or file work. Null or "" gives an empty map. Each list is put
	 * only after its whole array parses, and the sections go in the order activity, video,
	 * product, specialProduct, so the first missing key or bad value stops the parse and leaves
	 * only the lists finished before it; e.g. a JSON without "video" returns a map holding just
	 * "activity".
	 */
	public HashMap<String,ArrayList> getAllObject2(Context context,String str){
		HashMap<String,ArrayList> list=new HashMap<String, ArrayList>();
		if(str==null||str.equals("")){
			return list;
		}
		
		try {
			JSONObject jo = new JSONObject(str);
			JSONArray activity = jo.getJSONArray("activity");
			ArrayList<ActivityBean> listActivity = new ArrayList<ActivityBean>();
			for (int i = 0; i < activity.length(); i++) {
				ActivityBean bean = new ActivityBean();
				
				// opt returns the raw element; an element that is not an object makes the cast
				// throw, and the catch below ends the whole parse.
				JSONObject j = (JSONObject) activity.opt(i);
				// getInt also accepts a numeric string such as "12"; any other value throws
				// JSONException.
				bean.setActivityID(j.getInt("activityID"));
				bean.setActivityTime(j.getString("activityTime"));
				bean.setContent(j.getString("content"));
				bean.setHtmlDesc(j.getString("htmlDesc"));
				bean.setImgURL(j.getString("imgURL"));
				bean.setTitle(j.getString("title"));
				bean.setIsdetele(j.getString("isDelete"));
				bean.setFlag(j.getString("flag"));
				bean.setAddTime(j.getString("addTime"));
				listActivity.add(bean);
			}
			list.put("activity",listActivity );
			
			
			
			JSONArray jsonArrayvideo=jo.getJSONArray("video");
			ArrayList<VideoBean> listvideo=new ArrayList<VideoBean>();
			
			for(int i=0;i<jsonArrayvideo.length();i++){
				VideoBean bean=new VideoBean();
				JSONObject j=(JSONObject)jsonArrayvideo.opt(i);
				bean.setAddTime(j.getString("addTime"));
				bean.setDescription(j.getString("description"));
				bean.setVideoID(j.getString("videoID"));
				bean.setVideoName(j.getString("videoName"));
				bean.setVideoUrl(j.getString("videoUrl"));
				bean.setIsDelete(j.getString("isDelete"));
				bean.setVideoImg( j.getString("videoImg"));
				listvideo.add(bean);
			}
			list.put("video",listvideo );
			
			
			
			
			JSONArray jsonArrayproduct=jo.getJSONArray("product");
			ArrayList<ProductBean> productBean=new ArrayList<ProductBean>();
			for(int i=0;i<jsonArrayproduct.length();i++){
				
				JSONObject j=(JSONObject)jsonArrayproduct.opt(i);
				ProductBean bean=new ProductBean();
				bean.setAddTime(j.getString("addTime"));
				bean.setCanNew(j.getString("canNew"));
				bean.setCanStar( j.getString("canStar"));
				bean.setDescription( j.getString("description"));
				bean.setFoodMethod( j.getString("foodMethod"));
				bean.setHtmlDesc( j.getString("htmlDesc"));
				JSONArray jsonA=j.getJSONArray("imgList");
				ArrayList<ImageBean> imageList=new ArrayList<ImageBean>();
				
				for(int k=0;k<jsonA.length();k++){
					JSONObject ourl=(JSONObject)jsonA.opt(k);
					ImageBean bea=new ImageBean();
					// The ID arrives as a string; Integer.valueOf throws NumberFormatException for
					// values such as "" or "1.5", which only the generic catch handles.
					bea.setID(Integer.valueOf(ourl.getString("ID")));
					bea.setAddTime(ourl.getString("addTime"));
					bea.setImgURL(ourl.getString("imgURL"));
					bea.setFlag(ourl.getString("flag"));
					bea.setIsDetele(ourl.getString("isDelete"));
					
					bea.setProductID(Integer.valueOf(ourl.getString("productID")));
					imageList.add(bea);
				}
				bean.setImageurl( imageList);
				bean.setIntroduction( j.getString("introduction"));
				bean.setNosuitPeople( j.getString("noSuitPeople"));
				bean.setPflag( j.getString("pflag"));
				bean.setPrice( j.getString("price"));
				bean.setProductCName( j.getString("productCName"));
				bean.setProductEName( j.getString("productEName"));
				bean.setProductID( j.getString("productID"));
				bean.setProductNum( j.getString("productNum"));
				bean.setSuitPeople( j.getString("suitPeople"));
				bean.setTypeID( j.getString("typeID"));
				bean.setTypeName( j.getString("typeName"));
				bean.setWeight( j.getString("weight"));
				productBean.add(bean);
			}
			list.put("product",productBean);
			
			JSONArray jsonArrayspecial=jo.getJSONArray("specialProduct");
			ArrayList<ProductBean> specialproductBean=new ArrayList<ProductBean>();
			for(int i=0;i<jsonArrayspecial.length();i++){
				
				JSONObject j=(JSONObject)jsonArrayspecial.opt(i);
				ProductBean bean=new ProductBean();
				bean.setAddTime(j.getString("addTime"));
				bean.setCanNew(j.getString("canNew"));
				bean.setCanStar( j.getString("canStar"));
				bean.setDescription( j.getString("description"));
				bean.setFoodMethod( j.getString("foodMethod"));
				// Special products fill the description from "newDesc" instead of "htmlDesc", and
				// unlike plain products they also carry specialID and flag.
				bean.setHtmlDesc( j.getString("newDesc"));
				JSONArray jsonA=j.getJSONArray("imgList");
				ArrayList<ImageBean> imageList=new ArrayList<ImageBean>();
				
				for(int k=0;k<jsonA.length();k++){
					
					JSONObject ourl=(JSONObject)jsonA.opt(k);
					ImageBean bea=new ImageBean();
					bea.setID(Integer.valueOf(ourl.getString("ID")));
					bea.setAddTime(ourl.getString("addTime"));
					bea.setImgURL(ourl.getString("imgURL"));
					bea.setFlag(ourl.getString("flag"));
					bea.setIsDetele(ourl.getString("isDelete"));
					bea.setProductID(Integer.valueOf(ourl.getString("productID")));
					imageList.add(bea);
				}
				bean.setImageurl( imageList);
				bean.setIntroduction( j.getString("introduction"));
				bean.setNosuitPeople( j.getString("noSuitPeople"));
				bean.setPflag( j.getString("pflag"));
				bean.setPrice( j.getString("price"));
				bean.setProductCName( j.getString("productCName"));
				bean.setProductEName( j.getString("productEName"));
				bean.setProductID( j.getString("productID"));
				bean.setProductNum( j.getString("productNum"));
				bean.setSuitPeople( j.getString("suitPeople"));
				bean.setTypeID( j.getString("typeID"));
				bean.setTypeName( j.getString("typeName"));
				bean.setWeight( j.getString("weight"));
				bean.setSpecialID( j.getString("specialID"));
				bean.setFlag( j.getString("flag"));
				
				specialproductBean.add(bean);
			}
			list.put("specialProduct",specialproductBean);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}catch (Exception e) {
			e.printStackTrace();
		}
		
		
		return list;
	}
	
	/**
	 * A non-static inner task, so each instance holds its enclosing AnalyticalJson and reads
	 * ALBUM_PATH from it.
	 */
	class DownloadTask extends AsyncTask<Void, Void, Void> {
		private String uri; 
		public DownloadTask(String uri){  
			this.uri=uri;
		} 
			
			@Override
			protected Void doInBackground(Void... params) {
			         InputStream is = null;  
					 try {
						// A malformed uri throws here, before the directory check, and is only
						// printed.
						URL url = new URL(uri);  
							is = (InputStream) url.getContent();  
                                File dirFile = new File(ALBUM_PATH);  
                                //如果不存在，就创建目录
                                if(!dirFile.exists())  
                                    dirFile.mkdirs();  

						}catch (MalformedURLException e) {
							e.printStackTrace();
						} catch (IOException e) {
							e.printStackTrace();
						}finally{
							// Closes the content stream whether or not opening it succeeded.
							try { if (is != null) is.close(); } catch (IOException e) { e.printStackTrace(); } 
						}
					return null;
					
			}

	}
	
	/**
	 * Same parse as getAllObject2, plus a local copy of each activity, video and product image and
	 * a size for each video. The cache directory is created before the empty check, so it exists
	 * even when str is null or "". Failures in one image download or size request are swallowed,
	 * so they never stop the parse.
	 */
	public HashMap<String,ArrayList> getAllObject(Context context,String str){
		HashMap<String,ArrayList> list=new HashMap<String, ArrayList>();
		File dirFile = new File(ALBUM_PATH);  
        //如果不存在，就创建目录
        if(!dirFile.exists())  
            dirFile.mkdirs();  
        
           
		if(str==null||str.equals("")){
			return list;
		}
		
		try {
			JSONObject jo = new JSONObject(str);
			JSONArray activity = jo.getJSONArray("activity");
			ArrayList<ActivityBean> listActivity = new ArrayList<ActivityBean>();
			int size = activity.length();
			for (int i = 0; i < size; i++) {
				ActivityBean bean = new ActivityBean();
				
				JSONObject j = (JSONObject) activity.opt(i);
				bean.setActivityID(j.getInt("activityID"));
				bean.setActivityTime(j.getString("activityTime"));
				bean.setContent(j.getString("content"));
				bean.setHtmlDesc(j.getString("htmlDesc"));
				bean.setImgURL(j.getString("imgURL"));
				bean.setTitle(j.getString("title"));
				bean.setIsdetele(j.getString("isDelete"));
				bean.setFlag(j.getString("flag"));
				
					try {
						// The cache name is the text after the last '/', e.g. "/upload/a/b.jpg"
						// gives "b.jpg"; with no '/', lastIndexOf returns -1 and the whole string
						// is used. Images with the same base name in different folders share one
						// cache file.
						File ff= new  File(Constant.PATH+j.getString("imgURL").substring(j.getString("imgURL").lastIndexOf("/")+1));
						// A file that exists and is non-empty is never downloaded again. A missing
						// or zero-length file is fetched again; a failed download removes its
						// file.
						if(!ff.exists()||ff.length()==0){
						  ff.createNewFile();
						  // The server path is appended to TEST_HTTP2 + "/app", e.g.
						  // "/upload/b.jpg" becomes TEST_HTTP2 + "/app/upload/b.jpg"; offset 0
						  // fetches the whole file through a 100-byte buffer.
						  downloadFile(Constant.TEST_HTTP2 + "/app"+j.getString("imgURL"), ff, 0L, 100);
						}
					} catch (Exception e) {}
				 
				
			bean.setAddTime(j.getString("addTime"));
			listActivity.add(bean);
			}
			list.put("activity",listActivity );
			
			
			
			JSONArray jsonArrayvideo=jo.getJSONArray("video");
			ArrayList<VideoBean> listvideo=new ArrayList<VideoBean>();
			// The video list is put only inside this check, so an empty "video" array leaves no
			// "video" key at all, while getAllObject2 stores an empty list.
			if(jsonArrayvideo!=null&&jsonArrayvideo.length()>0){
			for(int i=0;i<jsonArrayvideo.length();i++){
				VideoBean bean=new VideoBean();
				JSONObject j=(JSONObject)jsonArrayvideo.opt(i);
				
				bean.setAddTime(j.getString("addTime"));
				bean.setDescription(j.getString("description"));
				bean.setVideoID(j.getString("videoID"));
				
				
				
				URL url;
				try {
					// getContentLength sends the request and reads the headers; only the length is
					// used, then the connection is dropped. A server that sends no length gives
					// -1, stored as "-1", and an exception leaves videoSize unset.
					url = new URL(Constant.TEST_HTTP2 + "/app"+j.getString("videoUrl"));
					HttpURLConnection conn; 
					conn = (HttpURLConnection) url.openConnection();
				    int fileSize = conn.getContentLength();
				    conn.disconnect();
				    bean.setVideoSize(String.valueOf(fileSize));
				} catch (MalformedURLException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
				
				
				
				bean.setVideoName(j.getString("videoName"));
				bean.setVideoUrl(j.getString("videoUrl"));
				bean.setIsDelete(j.getString("isDelete"));
				
					try {
						// Same cache-name and refetch rule as the activity image, applied to the
						// video thumbnail path.
						File ff= new  File(Constant.PATH+j.getString("videoImg").substring(j.getString("videoImg").lastIndexOf("/")+1));
						if(!ff.exists()||ff.length()==0){
						  ff.createNewFile();
						  downloadFile(Constant.TEST_HTTP2 + "/app"+j.getString("videoImg"), ff, 0L, 100);
						}
					} catch (Exception e) {}
				 
				
				bean.setVideoImg( j.getString("videoImg"));
				listvideo.add(bean);
				}
			list.put("video",listvideo );
			}
			
			
			
			
			
			JSONArray jsonArrayproduct=jo.getJSONArray("product");
			ArrayList<ProductBean> productBean=new ArrayList<ProductBean>();
			for(int i=0;i<jsonArrayproduct.length();i++){
				
				JSONObject j=(JSONObject)jsonArrayproduct.opt(i);
				ProductBean bean=new ProductBean();
				bean.setAddTime(j.getString("addTime"));
				bean.setCanNew(j.getString("canNew"));
				bean.setCanStar( j.getString("canStar"));
				bean.setDescription( j.getString("description"));
				bean.setFoodMethod( j.getString("foodMethod"));
				bean.setHtmlDesc( j.getString("htmlDesc"));
				JSONArray jsonA=j.getJSONArray("imgList");
				ArrayList<ImageBean> imageList=new ArrayList<ImageBean>();
				
				for(int k=0;k<jsonA.length();k++){
					JSONObject ourl=(JSONObject)jsonA.opt(k);
					ImageBean bea=new ImageBean();
					bea.setID(Integer.valueOf(ourl.getString("ID")));
					bea.setAddTime(ourl.getString("addTime"));
					bea.setImgURL(ourl.getString("imgURL"));
					bea.setFlag(ourl.getString("flag"));
					bea.setIsDetele(ourl.getString("isDelete"));
					
					
					try {
						// Product images are cached per imgList entry under the image's own
						// imgURL, not per product.
						File ff= new  File(Constant.PATH+ourl.getString("imgURL").substring(ourl.getString("imgURL").lastIndexOf("/")+1));
						if(!ff.exists()||ff.length()==0){
						  ff.createNewFile();
						  downloadFile(Constant.TEST_HTTP2 + "/app"+ourl.getString("imgURL"), ff, 0L, 100);
						}
						}catch (Exception e) {}
					
					
					bea.setProductID(Integer.valueOf(ourl.getString("productID")));
					imageList.add(bea);
				}
				bean.setImageurl( imageList);
				bean.setIntroduction( j.getString("introduction"));
				bean.setNosuitPeople( j.getString("noSuitPeople"));
				bean.setPflag( j.getString("pflag"));
				bean.setPrice( j.getString("price"));
				bean.setProductCName( j.getString("productCName"));
				bean.setProductEName( j.getString("productEName"));
				bean.setProductID( j.getString("productID"));
				bean.setProductNum( j.getString("productNum"));
				bean.setSuitPeople( j.getString("suitPeople"));
				bean.setTypeID( j.getString("typeID"));
				bean.setTypeName( j.getString("typeName"));
				bean.setWeight( j.getString("weight"));
				
				productBean.add(bean);
			}
			list.put("product",productBean);
			
			JSONArray jsonArrayspecial=jo.getJSONArray("specialProduct");
			ArrayList<ProductBean> specialproductBean=new ArrayList<ProductBean>();
			for(int i=0;i<jsonArrayspecial.length();i++){
				
				JSONObject j=(JSONObject)jsonArrayspecial.opt(i);
				ProductBean bean=new ProductBean();
				bean.setAddTime(j.getString("addTime"));
				bean.setCanNew(j.getString("canNew"));
				bean.setCanStar( j.getString("canStar"));
				bean.setDescription( j.getString("description"));
				bean.setFoodMethod( j.getString("foodMethod"));
				// As in getAllObject2, special products take their description from "newDesc".
				bean.setHtmlDesc( j.getString("newDesc"));
				JSONArray jsonA=j.getJSONArray("imgList");
				ArrayList<ImageBean> imageList=new ArrayList<ImageBean>();
				
				for(int k=0;k<jsonA.length();k++){
					JSONObject ourl=(JSONObject)jsonA.opt(k);
					
					ImageBean bea=new ImageBean();
					bea.setID(Integer.valueOf(ourl.getString("ID")));
					bea.setAddTime(ourl.getString("addTime"));
					bea.setImgURL(ourl.getString("imgURL"));
					bea.setFlag(ourl.getString("flag"));
					bea.setIsDetele(ourl.getString("isDelete"));
					
					
					try {
						File ff=new File(Constant.PATH+ourl.getString("imgURL").substring(ourl.getString("imgURL").lastIndexOf("/")+1));
						if(!ff.exists()||ff.length()==0){
						  ff.createNewFile();
						  downloadFile(Constant.TEST_HTTP2 + "/app"+ourl.getString("imgURL"), ff, 0L, 100);
						}
					} catch (Exception e) {}
				
					
					
					bea.setProductID(Integer.valueOf(ourl.getString("productID")));
					imageList.add(bea);
				}
				bean.setImageurl( imageList);
				bean.setIntroduction( j.getString("introduction"));
				bean.setNosuitPeople( j.getString("noSuitPeople"));
				bean.setPflag( j.getString("pflag"));
				bean.setPrice( j.getString("price"));
				bean.setProductCName( j.getString("productCName"));
				bean.setProductEName( j.getString("productEName"));
				bean.setProductID( j.getString("productID"));
				bean.setProductNum( j.getString("productNum"));
				bean.setSuitPeople( j.getString("suitPeople"));
				bean.setTypeID( j.getString("typeID"));
				bean.setTypeName( j.getString("typeName"));
				bean.setWeight( j.getString("weight"));
				bean.setSpecialID( j.getString("specialID"));
				bean.setFlag( j.getString("flag"));
				
				specialproductBean.add(bean);
			}
			list.put("specialProduct",specialproductBean);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}catch (Exception e) {
			e.printStackTrace();
		}
		
		
		return list;
	}
	
	
	/**
	 * Writes the string to Constant.PATH + filename + txt, e.g. ("skaklee", ..., ".txt") gives
	 * "skaklee.txt". Returns null only when external storage is not mounted; otherwise it returns
	 * the File even if the write failed, since IO errors are swallowed.
	 */
	public File writer2txt(String filename, String writerstring, String txt) {
		 File file=null;
			FileOutputStream fos = null;
			OutputStreamWriter osw = null;
			boolean fosIsOpened = false,oswIsOpened = false; 
		 
			String status = Environment.getExternalStorageState();  
			String filenameTemp="";
	         //判断SD存储卡是否存在  
	        if (status.equals(Environment.MEDIA_MOUNTED)) {  
	             filenameTemp =Constant.PATH;               
	            File f =new File(filenameTemp);               
	              //检查路径是否存在，如果不存在自动创建  
	            if(!f.exists()){                      
	            // mkdir creates only the last folder level, so this fails quietly when a parent is
	            // missing, and opening the stream then throws.
	            f.mkdir();                  
	                }                            
	            file = new File(f, filename + txt);                    
	    } else {
	        return null;
	    }
	        
			try {
				// Any old copy is removed first, so the file holds only the new text.
				if (file.isFile()) {
					file.delete();
				}
				fos = new FileOutputStream(file);
				fosIsOpened = true;
				osw = new OutputStreamWriter(fos);
				oswIsOpened = true;
				osw.write(writerstring);
				// Closing the writer also closes the stream under it; both flags are cleared so
				// the finally block does not close them again.
				osw.close();
				oswIsOpened = false;
				fos.close();
				fosIsOpened = false;
			} catch (FileNotFoundException e) {
			} catch (IOException e) {

			} finally {
				// Runs only when an exception left a stream open.
				if (fosIsOpened) {
					try {
						fos.close();
					} catch (IOException e) {
					}
				}
				if (oswIsOpened) {
					try {
						osw.close();
					} catch (IOException e) {
					}
				}
			}

			return file;
		}
	
	/**
	 * Each line is followed by "\r\n", whatever the file used, e.g. "a\nb" becomes "a\r\nb\r\n". A
	 * missing file gives "", and a read error returns the lines read before it.
	 */
	public String ReadtxtFile(String strFilePath) {
		BufferedReader reader_txt;
		StringBuffer sb = new StringBuffer();

		try {
			reader_txt = new BufferedReader(new FileReader(strFilePath));
			String line = reader_txt.readLine();
			while (line != null) {
				sb.append(line);
				sb.append("\r\n");
				line = reader_txt.readLine();
			}
			reader_txt.close();
		} catch (Exception e) {
		}
		return sb.toString();
	}
	
	/**
	 * Decodes the stream as UTF-8 and ends every line with "\n". The stream is not closed here, so
	 * the caller keeps ownership of it.
	 */
	public String readRaw(InputStream in) {

		InputStreamReader isr = null;
		try {
			// Every Java platform must support UTF-8, so this catch is not reached in practice.
			isr = new InputStreamReader(in, "utf-8");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}

		BufferedReader br = new BufferedReader(isr);
		StringBuffer sb = new StringBuffer("");
		String temp = null;
		try {
			// A read error stops the loop and returns the lines gathered so far.
			while ((temp = br.readLine()) != null) {
				sb.append(temp);
				sb.append("\n");
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return sb.toString();
	}
	 /***
     * 从网上下载文件
     * 
     * @param destinationFile 要保存的文件
     * @param startOffset 开始位置
     * @param tempLength 缓冲区大小
     * @return 下载成功返回true，出错返回false
     */
    public  boolean downloadFile(String downUrl, File destinationFile,long startOffset, int tempLength){
    	 BufferedInputStream inputStream = null;
         BufferedOutputStream outputStream = null;
         
         try{
             // The destination is opened and truncated before the URL is contacted, so a
             // connection failure also empties the file, and the catch then deletes it.
             outputStream = new BufferedOutputStream(new FileOutputStream(destinationFile),tempLength);
             
             URL url = new URL(downUrl);
             inputStream = new BufferedInputStream(url.openStream(),tempLength);
             
             // skip may pass over fewer bytes than asked; with offset 0, as every caller in this
             // class passes, it has no effect.
             inputStream.skip(startOffset);
             
             
             
             // tempLength sets both stream buffer sizes and the chunk size, so each loop pass
             // copies at most tempLength bytes, e.g. 100.
             byte[] temp=new byte[tempLength];
             while (true) {  
                 int rLen=inputStream.read(temp);
                 if (rLen == -1) {  
                     break;  
                 }  
                 
                 // Only the rLen bytes actually read are written; the rest of temp may still hold
                 // data from an earlier chunk.
                 outputStream.write(temp, 0, rLen);
                     outputStream.flush();
             }  
             outputStream.flush();  
             return true;
              
         }catch (Exception e) {
        	 e.printStackTrace();
        	 // A partly written file would pass for a cached one, so it is removed.
        	 destinationFile.delete();
        	 return false;
         } finally {
	            	// Both streams are closed on success and on failure; close ignores null, so a
	            	// stream that was never opened is skipped.
	            	close(outputStream);
					close(inputStream);
         }  

    }
    /**
     * Calls the object's public no-argument close method by reflection, so any stream or reader
     * fits; null is ignored, and a missing method or a failing close is swallowed.
     */
    public  void close(Object obj){
      	try{
	          if(obj!=null){
	              	obj.getClass().getMethod("close").invoke(obj);
	          }
           }catch (Exception e) {
	            //不作处理
	       }
     } 

}
