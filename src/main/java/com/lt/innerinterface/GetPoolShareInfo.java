/*
 * Fetches one share task from the remote pool and spreads it to the share channels.
 * getPoolShareInfo stores the listener, product_id and flag in this singleton, marks the pool as
 * busy, and posts the form parameters on a background thread. GetPoolHandler carries the reply
 * back to its own thread, where getShareContent parses it into a ShareContent and feeds the Tx, Wx
 * and Wb channels and then onResultCallBack. Every failure path ends with setsharePoolState(true,
 * n): 1 means no reply, 4 means the server reported "error", 3 means bad JSON and 2 means no
 * callback. Because the request data lives in fields, a second call made before the first reply
 * overwrites them.
 */
package com.lt.innerinterface;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.lt.bean.ShareContent;
import com.lt.net.LTHttpClientUtil;
import com.lt.outinterface.LtsSdkInterface;
import com.lt.outinterface.ShareListener;
import com.lt.sharechannel.TxShareFunction;
import com.lt.sharechannel.WbShareFunction;
import com.lt.sharechannel.WxShareFunction;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class GetPoolShareInfo{
	public static String TAG = "ltShareSDK_LOG_GetPoolShareInfo";
	private static GetPoolShareInfo instance;
	private ShareListener poolListener;
	/**
	 * Stays -1 until the first request stores a caller value.
	 */
	private int flag = -1;
	private String product_id;
	private OnResultCallBack onResultCallBack;
	public void setOnResultCallBack(OnResultCallBack onResultCallBack) {
		this.onResultCallBack = onResultCallBack;
	}
	private GetPoolShareInfo() {
		
	}
	
	/**
	 * Lazy creation: the first call builds the shared instance, and later calls reuse it.
	 */
	public static GetPoolShareInfo getInstance() {
		
		if(instance==null) {
			instance = new GetPoolShareInfo();
		}
		
		return instance;
	}
	
	public void getPoolShareInfo(String product_id,String taskId,String channelId,ShareListener poolListener,int flag) {
		this.poolListener = poolListener;
		// Declared final so the Runnable below can capture it.
		final ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		this.product_id = product_id;
		this.flag = flag;
		params.add(new BasicNameValuePair("product_id", product_id));
		params.add(new BasicNameValuePair("taskid", taskId));
		params.add(new BasicNameValuePair("channelid", channelId));
		
		Log.i(TAG, "product_id:"+product_id+" taskid:"+taskId+" channelid:"+channelId);
		Log.i(TAG, "taskUrl: http://share.example/sdkwcshare/index?product_id="+product_id+"&taskid="+taskId+"&channelid="+channelId);
		// false with 0 marks a request as pending; each outcome in getShareContent sets the state
		// back to true with its own code.
		LtsSdkInterface.getInstance().setsharePoolState(false,0);
		// The network call runs off the calling thread; the reply string, or null, is posted to
		// GetPoolHandler.
		new Thread(new Runnable(){
			@Override
			public void run() {
				String info = LTHttpClientUtil.HttpPostRequest("http://share.example/sdkwcshare/index", params);
				Log.i(TAG, "info"+info);
				Message msg = new Message();
				msg.obj = info;
				GetPoolHandler.sendMessage(msg);
			}
		}).start();
	}
	
	/**
	 * A Handler built without a Looper binds to the thread that constructs this singleton, so
	 * parsing runs on that thread.
	 */
	private Handler GetPoolHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			String content = (String) msg.obj;
			// Reads the field, so the listener of the most recent request is used.
			getShareContent(content,poolListener);
		}
		
	};
	
	/**
	 * 
	 * 解析服务器返回的分享任务内容，并分发给各分享渠道
	 * @param content 服务器返回的JSON字符串
	 */
	private void getShareContent(String content,ShareListener poolListener) {
		try {
			
			// HttpPostRequest returns null on network or protocol errors.
			if(content == null) {
				LtsSdkInterface.getInstance().setsharePoolState(true,1);
				return;
			}
			ShareContent shareContent = new ShareContent();
			JSONObject jsonBean = new JSONObject(content);
			// The server reports bad product_id, taskid or channelid through msg "error".
			if ("error".equals(jsonBean.optString("msg"))) {
				Log.e(TAG, "-------> product_id||taskid||channelid error!!!!!");
				LtsSdkInterface.getInstance().setsharePoolState(true,4);
				return;
			}
			// Throws JSONException when "data" is missing, which ends in code 3.
			JSONObject data = jsonBean.getJSONObject("data");
			shareContent.setTask_name(data.optString("task_name","null"));
			shareContent.setTask_content(data.optString("task_content","null"));
			shareContent.setTask_type(data.optInt("task_type",-1));
			shareContent.setRandom_img(data.optString("random_img","null"));
			shareContent.setTask_url_qq(data.optString("qq","null"));
			shareContent.setTask_url_weixin(data.optString("weixin","null"));
			shareContent.setTask_url_weibo(data.optString("weibo","null"));
			shareContent.setShareid(data.optInt("shareid",-1));
			Log.i(TAG, "product_id: "+product_id);
			if(product_id != null)
				shareContent.setProduct_id(product_id);
			shareContent.setFlag(flag);
			// The channels receive the content before the callback runs, so they are ready when
			// the callback starts a share.
			TxShareFunction.getInstance().getShareContent(shareContent);
			WxShareFunction.getInstance().getShareContent(shareContent);
			WbShareFunction.getInstance().getShareContent(shareContent);
			Log.i(TAG, "content.toString" + shareContent.toString());
			// The callback is registered separately through setOnResultCallBack; without it, state
			// code 2 is set.
			if(onResultCallBack != null)
				onResultCallBack.onResultCallBack(shareContent,poolListener);
			else {
				Log.i(TAG, "onResultCallBack is null!!!");
				LtsSdkInterface.getInstance().setsharePoolState(true,2);
			}
		} catch (JSONException e) {
			
			// Covers unparsable text or a missing "data" object.
			LtsSdkInterface.getInstance().setsharePoolState(true,3);
			
		}
		
	}
}
