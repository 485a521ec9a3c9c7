/*
 * Receives Weibo share results. Both onCreate and onNewIntent pass the incoming intent to the
 * mWeiboShareAPI held by the WbShareFunction singleton, which then calls back onResponse on this
 * activity. onResponse forwards the error code and message to WbShareFunction, then closes the
 * screen.
 */
package com.lt.chanelsharecback;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.lt.factory.ResourceLoader;
import com.lt.sharechannel.WbShareFunction;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;

public class WBShareActivity extends Activity implements IWeiboHandler.Response  {
	   @Override
	   public void onCreate(Bundle savedInstanceState) {
           super.onCreate(savedInstanceState);
           // The layout id is resolved by name at runtime through ResourceLoader.
           setContentView(ResourceLoader.getIdByName("layout", "lts_wxcallbackfloat"));
           WbShareFunction.getInstance().mWeiboShareAPI.handleWeiboResponse(this.getIntent(), this);
       }

       @Override
       protected void onNewIntent(Intent intent) {
           super.onNewIntent(intent);
           // Covers a result delivered to an instance that is already running.
           WbShareFunction.getInstance().mWeiboShareAPI.handleWeiboResponse(intent, this);
       }

       @Override
       public void onResponse(BaseResponse resp) {
           if(resp != null) {
               Log.i("WBShareActivity", "code="+resp.errCode+" msg="+resp.errMsg);
        	   WbShareFunction.getInstance().ShareCallBacK(resp.errCode, resp.errMsg);
           }
           // Runs even when resp is null, so the activity always closes after one response.
           finish();
       }
}
