/*
 * Network helpers. The static HttpGetRequest and HttpPostRequest use Apache HttpClient and return
 * the response body as a string, or null on failure. getImgLocaPath downloads an image on a
 * background thread, saves it as share.jpg in the external storage root, and reports the path
 * through onResultCallBack. Any download or save failure becomes setsharePoolState(true, 7). The
 * callback lives in the singleton and must be set before getImgLocaPath is called.
 */
package com.lt.net;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.util.Log;

import com.lt.innerinterface.OnResultCallBack;
import com.lt.outinterface.LtsSdkInterface;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class LTHttpClientUtil {
	
	private final static String TAG = "ltShareSDK_LOG_LTHttpClientUtil";
	private static LTHttpClientUtil instance;
	/**
	 * Invoked on the download worker thread, not the main thread.
	 */
	private OnResultCallBack onResultCallBack;
	public void setOnResultCallBack(OnResultCallBack onResultCallBack) {
		this.onResultCallBack = onResultCallBack;
	}
	//保存本地照片
	private String imgLocaPath = Environment.getExternalStorageDirectory().getAbsolutePath()+"/";
	
	private LTHttpClientUtil(){}
	
	public static LTHttpClientUtil getInstance() {
		
		if(instance == null)
			instance = new LTHttpClientUtil();
		return instance;
	}

	/**
	 * Sets a 4000 ms connection timeout; protocol and IO errors are swallowed, so the method
	 * returns null.
	 */
	public static String HttpGetRequest(String url) {
		String res = null;
		HttpClient base = new DefaultHttpClient();
		base.getParams().setParameter("http.connection.timeout", 4000);
		HttpGet hget = new HttpGet(url);
		try {
			HttpResponse resp = base.execute(hget);
			if (resp != null && !(resp instanceof Exception)) {

				res = EntityUtils.toString(resp.getEntity());
			}

		} catch (ClientProtocolException e) {
		} catch (IOException e) {
		}
		// Each call builds its own client, so its connection manager is shut down before
		// returning.
		base.getConnectionManager().shutdown();
		return res;
	}

	/**
	 * 获取post请求结果
	 * 
	 * @param url
	 * @param params
	 *            请求参数
	 * @return
	 */
	public static String HttpPostRequest(String url,
			ArrayList<NameValuePair> params) {
		String res = null;
		HttpClient base = new DefaultHttpClient();
		// The POST uses a longer 6000 ms connection timeout.
		base.getParams().setParameter("http.connection.timeout", 6000);
		HttpPost httpPost = new HttpPost(url);
		// With null params nothing is sent and the method returns null.
		if (params == null) {
			base.getConnectionManager().shutdown();
			return null;
		}
		try {
			// Parameters are sent form-encoded as UTF-8.
			httpPost.setEntity(new UrlEncodedFormEntity(params,"UTF-8"));
			// 执行post
			HttpResponse httpResponse = base.execute(httpPost);
			if (httpResponse != null && !(httpResponse instanceof Exception)) {
				// 获得返回信息
				res = EntityUtils.toString(httpResponse.getEntity());
	
			}

		} catch (ClientProtocolException e) {

		} catch (IOException e) {

		}
		base.getConnectionManager().shutdown();
		return res;
	}
	


	
	
	/**
	 * Returns nothing; the saved path arrives later through onResultCallBack(String).
	 */
	public void getImgLocaPath(final String urlPath) {
		new Thread(new Runnable() {
			
			@Override
			public void run() {

				
				try {
					
					// Any exception in this block, including one caused by a null bitmap, is
					// reported as pool state 7.
					Bitmap bitmap = getBitmap(urlPath);
					
					Log.i(TAG, "LTHttpClientUtil--> bitmap.size:" + bitmap.getByteCount());
					Log.i(TAG, "LTHttpClientUtil starts save img to local!");
					// The fixed name means each download overwrites the previous share.jpg.
					String imgPath = saveFile(bitmap, "share.jpg");
					Log.i(TAG, "LTHttpClientUtil-->The local img path:" + imgPath);
					if(onResultCallBack != null)
						onResultCallBack.onResultCallBack(imgPath);
					else
						Log.i(TAG, "onResultCallBack is null!!!");
				} catch (Exception e) {
					LtsSdkInterface.getInstance().setsharePoolState(true,7);
					
				}
			}
		}).start();
	
	}
	/**
	 * 根据URL下载图片
	 * @param urlPath 图片地址
	 * @return  Bitmap
	 * @throws IOException
	 */
	private static Bitmap getBitmap(String urlPath) throws IOException {
		Log.i(TAG, "LTHttpClientUtil starts download img by URL!");
        URL url = new URL(urlPath);  
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();  
        conn.setConnectTimeout(5000);
        //设置请求方法为GET
        conn.setRequestMethod("GET");  
        Bitmap bitmap = null;  
        // Only HTTP 200 is decoded; any other status returns null.
        if (conn.getResponseCode() == HttpURLConnection.HTTP_OK)  
        {  
            InputStream inputStream = conn.getInputStream();  
            // decodeStream returns null when the bytes are not a recognised image.
            bitmap = BitmapFactory.decodeStream(inputStream);
            inputStream.close();
            Log.i(TAG, "bitmap.size:" + bitmap.getByteCount());
        }   
        conn.disconnect();
        return bitmap;
	}
	/**将下载好的图片保存到本地
	 * @param bitmap  
	 * @param fileName   文件名（如：share.jpg）
	 * @return string  文件保存的地址
	 * @throws Exception
	 */
	private String saveFile(Bitmap bitmap, String fileName) throws Exception {
		BufferedOutputStream bos = null;
		try {
			Log.i(TAG, "imgLocalPath : " + imgLocaPath);
			File dir = new File(imgLocaPath);
			// mkdir creates only the last directory level.
			if (!dir.exists()) {
				dir.mkdir();
			}
			File myCaptureFile = new File(imgLocaPath + fileName);
			Log.i(TAG, "fileName : " + fileName);
			bos = new BufferedOutputStream(new FileOutputStream(myCaptureFile));
			// Saved as JPEG at quality 80.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 80, bos);
			bos.flush();

		} catch (Exception e) {
			// Rethrown so the catch in getImgLocaPath sets code 7; finally still closes the
			// stream.
			throw e;
		} finally {
			if (bos != null) {
				try {
					bos.close();
				} catch (IOException e) {
					throw e;
				}
			}
		}
		// The path is returned only if the file exists afterwards; otherwise null, which is still
		// passed to the callback.
		if (new File(imgLocaPath + fileName).exists())
			return imgLocaPath + fileName;
		else
			return null;
	}
	

	
}
