/*
 * Connects the game's Android activity to the LT base SDK, the AIHelp help desk and the voice SDK,
 * and relays their results to the game. PlatformInit registers two listeners: one receives init,
 * login, account-switch, payment, logout and exit results, the other receives voice recording and
 * playback results. Results go out as Message objects to the MainActivity or MainRXJHActivity
 * handlers, or as JSON strings through MainUnityActivity.SendUnityMessage, with a resultCode such
 * as 1 init, 101 login, 300/301 CDN path, 400 gift code, 401 unread count or 6001 notch size. Init
 * must run first, because PlatformLogin refuses to act until the init listener reports success.
 * The login callback fills mUserId, mAccessToken and mUserName, which getLoginData, OnReloginGame
 * and PlatformLoginCallback read later; Unity requests arrive through doAction, which dispatches
 * on data.id.
 */
package com.evmeren.rxjh;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import com.bh.sdk.Interface.LTBaseSDK;
import com.bh.sdk.LTGameUserData;
import com.bh.sdk.LTProduct;
import com.quarotec.operators.ISdkCallback;
import com.zenmelin.sdk.base.Listener.LTBaseGiftCodeListener;
import com.zenmelin.sdk.base.Listener.LTBaseSDKActivityDetilsListener;
import com.zenmelin.sdk.base.Listener.LTBaseSDKListener;
import com.zenmelin.sdk.base.Listener.LTBaseUpdatePCDNPathListener;
import com.zenmelin.sdk.base.bean.LTProductData;
import com.zenmelin.sdk.base.bean.LTRoleInfo;
import com.zenmelin.sdk.base.callback.LTSelectServerCallBack;
import com.zenmelin.sdk.base.lthelp.LTBaseAIHelp;
import com.zenmelin.sdk.base.lthelp.LTBaseAIHelpConversationConfig;
import com.zenmelin.sdk.base.lthelp.LTBaseAIHelpMessageCountCallBack;
import com.zenmelin.sdk.base.multiMedia.LTMultiMediaCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class MsdkProxy {
	/**
	 * Static, so it is shared by every proxy instance; setResReady writes it and Exit only logs
	 * it.
	 */
	private static boolean isResReady;
	/**
	 * Every LTBaseSDK.getInstance call and every manifest meta-data read goes through this
	 * activity; updateActivity replaces it.
	 */
	protected Activity mContext;
	/**
	 * Created only in Init, so LoginGame does nothing before Init has run.
	 */
	protected MsdkCallback mCallback;

	protected String mAccessToken;
	protected String mUserName;
	protected String mUserId;
	/**
	 * Written only by the server-selection success callback from the ext field fgrj_longUserId,
	 * and sent to Unity as uid; it stays null until a server has been selected.
	 */
	protected String mLongUserId;
	/**
	 * Starts at "1001" and is overwritten through updateServerId, including with the snid of a
	 * successful server selection; PlatformInitCallback reports it to Unity as serverId.
	 */
	protected String mServerId = "1001";

    /**
     * Receives the logout result in sendLogoutGame, so updateActCallback must be called before any
     * SDK logout can succeed.
     */
    private ISdkCallback mActCallback;
    
	/**
	 * Init cancels the previous timer before creating a new one, so repeated Init calls do not
	 * leave an old timer running.
	 */
	protected Timer mTimer;

	protected boolean mbLoginTimeout = false;
	/**
	 * Set true only by an init callback with code 1 and reset by Init; PlatformLogin checks it
	 * before opening the login view.
	 */
	protected boolean mSDKInitFinished = false;
	/**
	 * Static hand-off slot: LogoutGame stores a start intent here, and sendLogoutGame passes it to
	 * mActCallback and then sets it back to 0.
	 */
	private static int sRelogin;
	//Unity初始化是否完成
	public boolean mUnityInit = false;

	/**
	 * Only stores the activity; the callback, timer and SDK init are set up by a separate Init
	 * call.
	 */
	public MsdkProxy(Activity activity) {
		updateActivity(activity);
	}

	public void updateActivity(Activity activity) {
		mContext = activity;
	}

    public void updateActCallback(ISdkCallback callback) {
        mActCallback = callback;
    }

    public void updateServerId(String serverId) {
		mServerId = serverId;
	}

	/**
	 * A repeat call cancels the old timer, clears both flags and restarts SDK init, so
	 * PlatformLogin refuses to act until the new init callback succeeds.
	 */
	public void Init() {
		mCallback = new MsdkCallback(this);
		if (mTimer != null)
			mTimer.cancel();
		mTimer = new Timer();
		mbLoginTimeout = false;
		mSDKInitFinished = false;
	
		String productId = "";
		
		PlatformInit(productId);
	}

	public String getInnerVersion() {
		String innerVersion = "";
		try {
			// Bundle.getInt returns 0 for a missing key, so an absent entry yields "0", while a
			// failed lookup or a null metaData bundle is caught, logged and yields "".
			ApplicationInfo appInfo = mContext.getPackageManager().getApplicationInfo(mContext.getPackageName(), PackageManager.GET_META_DATA);
			innerVersion = String.valueOf(appInfo.metaData.getInt("operator.inner.version"));
		} catch (Exception e) {
			Log.e(GameView.TAG, e.toString());
		}
		return innerVersion;
	}
	
	public String getInnerVersionFGRJ() {
		String innerVersions = "";
		try {
			ApplicationInfo appInfo = mContext.getPackageManager().getApplicationInfo(mContext.getPackageName(), PackageManager.GET_META_DATA);
			// Same lookup as getInnerVersion but for the FGRJ key; its result feeds the
			// innerVersion field of the Unity init reply and the second product entry in
			// selectServerData.
			innerVersions = String.valueOf(appInfo.metaData.getInt("operator.inner.version.fgrj"));
		} catch (Exception e) {
			Log.e(GameView.TAG, e.toString());
		}
		return innerVersions;
	}

	/**
	 * The init call returns before its listener fires, so the Game_Start event below is logged
	 * right away, without waiting for init to finish, and the voice listener is registered right
	 * after it.
	 */
	public void PlatformInit(String productId) {
		//调用初始化接口
		LTBaseSDK.getInstance(mContext).LTBaseSDKInit(getInnerVersion(),new LTBaseSDKListener() {
			//初始化回调
			public void LTBaseSDKInitCallBack(int requestCode, String desc) {
				// Any code other than 1 leaves mSDKInitFinished false, so no login view is opened
				// and later PlatformLogin calls keep refusing.
				if (requestCode == 1) {
					mSDKInitFinished = true;
					Log.e(GameView.TAG, "LTBaseSDKInitCallBack SUCCESS");
					PlatformLogin();
				}
			}	
			//登陆回调
	        public void LTBaseSDKLoginCallBack(int requestCode, String desc,LTGameUserData gameUserData){
	        	// Code 4 is success; the three fields must be written before loginSuccess, because
	        	// getLoginData reads them to build the start-game message.
	        	switch (requestCode) {
				case 4:				
					Log.e(GameView.TAG, "LTBaseSDKLoginCallBack 登陆成功 :"+desc+gameUserData);
					mUserId = gameUserData.getUid();
					mAccessToken = gameUserData.getToken();
					mUserName = gameUserData.getUsername();
					loginSuccess();
					break;

				default:
					Log.e(GameView.TAG, "LTBaseSDKLoginCallBack 登陆失败:"+requestCode+","+desc);
					break;
				}
	        }

	        //切换账号回调，和登陆返回数据一致
	        public void LTBaseSDKSwitchLoginCallBack(int requestCode, String desc,LTGameUserData gameUserData){
				// Reports process step 4, then reuses the login handler so the new account's uid
				// and token replace the old ones and a fresh start-game message is posted;
				// clearing mUnityInit afterwards stops unread-count pushes until Unity sends init
				// again.
				if (requestCode == 4) {
					Log.i(GameView.TAG, "Switch login success");
					SendGameProcess(4);
					LTBaseSDKLoginCallBack(requestCode,desc,gameUserData);
					mUnityInit = false;
				}
				else {
					Log.e(GameView.TAG, "Switch login failure");
				}
			}
			//支付回调
	        public void LTBaseSDKPayCallBack(int requestCode, String desc,String orderId){
	        	// Payment results are only logged; nothing is forwarded to Unity or to the
	        	// activity from here.
	        	switch (requestCode) {
				case 11:
					Log.e(GameView.TAG, "支付成功:"+desc);
					break;
				case 12:
					Log.e(GameView.TAG, "支付失败:"+desc);
					break;
				case 13:
					Log.e(GameView.TAG, "支付取消:"+desc);
					break;
	
				default:
					break;
				}
	        }
			//登出回调
	        public void LTBaseSDKLogoutCallBack(int requestCode, String desc)
	        {
				Log.d(GameView.TAG, "LTBaseSDKLogoutCallBack"+requestCode + " " +desc);
	        	// Only code 9 has an effect: it reports the logout through mActCallback and then
	        	// clears mUnityInit; code 10 and all other codes are only logged.
	        	switch (requestCode) {
				case 9:
					Log.e(GameView.TAG, "退出账户成功:"+desc);
					// On result 9 the value stored by LogoutGame is replaced by SDK_START_SWITCH before
					// sendLogoutGame passes it on, so a successful SDK logout always reports it.
					sRelogin = MainRXJHActivity.SDK_START_SWITCH;
					Log.i(GameView.TAG, "LTBaseSDKLogoutCallBack switch");
					sendLogoutGame();
					mUnityInit = false;
					break;
				case 10:
					Log.e(GameView.TAG, "退出账户失败:"+desc);
					break;	
				default:
					break;
				}
	        }
			//退出信息
	        public void LTBaseSDKExitgameCallBack(int requestCode,String desc)
	        {
	        	// Only code 14 acts, by posting EXIT_GAME through exitGame; a failed exit leaves
	        	// the game running.
	        	switch (requestCode) {
				case 14:
					Log.e(GameView.TAG, "退出游戏成功:"+desc);
					exitGame();
					break;
				case 15:
					Log.e(GameView.TAG, "退出游戏失败:"+desc);
					break;
	
				default:
					break;
				}
	        }
		});
		//SDK日志点，启动游戏
		SendCustomGameInfoLog("Game_Start", "启动游戏", "");

		//调用语音SDK时注册的监听
		LTBaseSDK.getInstance(mContext).LTBaseMultiMediaListener(new LTMultiMediaCallback() {

			public void LTBaseMultiMediaSuccess(int requestCode,
					Intent intent) {
				// Code 11 posts the recorded file to the main activity, 7 reports playback
				// finished, 8 reports a playback error and 12 is only logged; any other code is
				// ignored.
				switch (requestCode) {
				case 11:
					Log.i(GameView.TAG, "录音成功");
					String text = intent.getStringExtra("text");
					String fileId = intent.getStringExtra("file_id");
					String filePath = intent.getStringExtra("file_path");
					// The duration is asked from the SDK by file path, so it matches the recorded
					// file rather than any value carried in the intent.
					int duration = LTBaseSDK.getInstance(mContext).LTVoiceGetVoiceFileDuration(filePath);
					//给页面发送message
					Message msg = new Message();
			    	msg.what = MainRXJHActivity.MSG_VOICE_RECORD_CREATED;
			    	msg.obj = new RecordMessage(filePath,duration, fileId, text);
			    	MainRXJHActivity.sHandlerMain.sendMessage(msg);
					break;
				case 7:
					Log.i(GameView.TAG, "播放语音成功");
					Message msgPlay = new Message();
			    	msgPlay.what = MainRXJHActivity.MSG_PLAY_VOICE_FINISH;
			    	MainRXJHActivity.sHandlerMain.sendMessage(msgPlay);
					break;
				case 12:
					Log.i(GameView.TAG, "录音失败");
					break;
				case 8:
					Log.i(GameView.TAG, "播放语音失败");
					Message msgPlayfail = new Message();
					msgPlayfail.what = MainRXJHActivity.MSG_PLAY_VOICE_ERROR;
					MainRXJHActivity.sHandlerMain.sendMessage(msgPlayfail);
					break;
				}
			}

			public void LTBaseMultiMediaFail(int requestCode,
					String des) {
				Log.i(GameView.TAG, "语音SDK异常"+des);
			}
		});
	}
	/**
	 * The exit is carried out by the MainActivity handler on receiving EXIT_GAME, not inside this
	 * method.
	 */
	public void exitGame() {
		Message msg = new Message();
    	msg.what = MainActivity.EXIT_GAME;
		MainActivity.sHandlerMain.sendMessage(msg);
	}
	/**
	 * No retry is scheduled when init has not finished; the init success callback calls this
	 * method again itself.
	 */
	public void PlatformLogin() {
		if(mSDKInitFinished){
			//调用登陆
			LTBaseSDK.getInstance(mContext).LTBaseSDKShowLoginView();
		}else {
			Log.e(GameView.TAG, "mSDK initialization is not finished!");
		}
	}

	/**
	 * Fills the SDK role report from string keys; any exception, such as a missing or non-numeric
	 * time, is caught with no log, and every step after the failing one, including the SDK report,
	 * is skipped.
	 */
	public void PlatformRoleInfo(TreeMap<String, String> params) {
		LTRoleInfo roleInfo = new LTRoleInfo();
		try {
			roleInfo.setSendtype(params.get("sendtype"));//创建角色传1，登陆传2，登出传3，升级传4
            roleInfo.setPlayerid(params.get("playerid"));//用户角色ID
			roleInfo.setRoleName(params.get("rolename"));//角色的用户名
			roleInfo.setRolelevel(params.get("rolelevel"));//用户角色等级
			roleInfo.setViplevel(params.get("viplevel"));//vip等级
			roleInfo.setServerid(params.get("serverid"));//服务器ID
			roleInfo.setServername(params.get("servername"));//服务器名称
			roleInfo.setLaborunion(params.get("laborunion"));//公会名称
			// Both times are parsed as int seconds and 8 * 3600 = 28800 is subtracted, e.g.
			// "1700028800" becomes "1700000000".
			roleInfo.setRoleCreateTime(String.valueOf(Integer.parseInt(params.get("roleCreateTime")) - 60 * 60 * 8));//角色创建时间
			roleInfo.setRoleLevelMTime(String.valueOf(Integer.parseInt(params.get("roleLevelMTime")) - 60 * 60 * 8));//角色等级修改时间
			//调用角色上报接口
			LTBaseSDK.getInstance(mContext).LTBaseSDKRoleInfo(roleInfo);

			//AIHELP
			Log.i(GameView.TAG, "LTAIHelpUpdateUserInfo " + params.get("sendtype"));
			//创建角色情况下，调用一次 AIHELP 方法
			if (params.get("sendtype").equals("1")) {
					LTBaseAIHelp.getInstance().LTAIHelpUpdateUserInfo(params.get("playerid"),
							params.get("rolename"), params.get("serverid"),
							"", "", true, "",0
					);
					Log.i(GameView.TAG, "send LTAIHelpUpdateUserInfo");
				}
		} catch (Exception e) {
		}
	}
	//支付相关上报
	public void PlatformPay(TreeMap<String, String> params){
		Log.e("PlatformPay", "");
		String productId = params.get("productId");
		String productName = params.get("productName");
		String productDesc = params.get("productDesc");
		String price = params.get("price");
		String coinNum = params.get("coinNum");
		String buyNum = params.get("buyNum");
		String currency = params.get("currency");
		String rate = params.get("rate");
		String callBackInfo =  params.get("extension");


		// The role level field is filled from ModMudEngine.getRoleInfoId, and both values are read
		// at the moment of the purchase.
		String rolelevel = String.valueOf(ModMudEngine.getRoleInfoId());
		String vip = String.valueOf(ModMudEngine.getRoleInfoVip());
		// The price becomes integer hundredths, e.g. "6.5" becomes 650; a null or non-numeric
		// price throws to the caller before the SDK is called.
		String intPrice = String.valueOf((int)(Float.parseFloat(price) * 100));

		Log.i(GameView.TAG,"|productId:"+productId
						+"|productName:"+productName
						+"|productDesc:"+productDesc
						+"|price:"+ intPrice
						+"|coinNum:"+coinNum
						+"|buyNum:"+buyNum
						+"|currency:"+currency
						+"|rate:"+rate
						+"|extension:"+callBackInfo
		);



		LTProduct product = new LTProduct();
		product.setProductId(productId);//设置商品ID
		product.setProductName(productName);//设置商品名字
		product.setProductDesc(productDesc);//设置商品描述
		// The currency type is fixed at "1"; the coinNum and rate values read above are only
		// logged.
		product.setCurrencyType("1");//设置货币区分
		product.setPrice(intPrice);//设置价格
		product.setBuyNum(buyNum);
		product.setCurrency(currency);//设置货币
		product.setExtension(callBackInfo);//设置CP透传参数 回调回来时 游戏方需要对该参数进行匹配
		product.setRolelevel(rolelevel);//角色等级
		product.setViplevel(vip);//vip等级
		LTBaseSDK.getInstance(mContext).LTBaseSDKPay(product);

	}

	public void setResReady(boolean status) {
		Log.i(GameView.TAG, status?"status true":"status false");
		isResReady = status;
	}

	/**
	 * Always returns true, because the SDK reports the exit result later to the exit listener,
	 * which posts EXIT_GAME on code 14.
	 */
	public boolean Exit() {
		Log.i(GameView.TAG, isResReady?"isResReady true":"isResReady false");

		//调用退出方法 退出游戏
		LTBaseSDK.getInstance(mContext).LTBaseSDKExitGame();
        return true;
	}

	/**
	 * The result arrives in LTBaseSDKSwitchLoginCallBack, which on success replaces the login
	 * fields and posts a new start-game message.
	 */
	public void SwitchAccount() {
		//调用切换账号方法
		LTBaseSDK.getInstance(mContext).LTBaseSDKSwitchAccount();
	}

	public Activity GetActivity() {
		return mContext;
	}
	
	/**
	 * This and the lifecycle methods that follow forward the activity's event to the SDK singleton
	 * unchanged; each must be called from the matching activity method.
	 */
	public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
			//放在activity的onActivityResult方法中
			LTBaseSDK.getInstance(mContext).onActivityResult(requestCode, resultCode, data);
	}

	public void onStart() {
		// 放在activity的onStart()方法中
		LTBaseSDK.getInstance(mContext).onStart();
	}

	public void onStop() {
		//放在activity的onStop()方法中
		LTBaseSDK.getInstance(mContext).onStop();
	}

	public void onRestart() {
		//放在activity的onRestart()方法中
		LTBaseSDK.getInstance(mContext).onRestart();
	}

	public void onNewIntent(Intent intent) {
		//放在activity的onNewIntent()方法中
		LTBaseSDK.getInstance(mContext).onNewIntent(intent);
	}

	/**
	 * Does nothing before Init, because mCallback is created only there.
	 */
	public void LoginGame() {
		if (mCallback != null) {
			mCallback.SendErrorMsg(0);
		}
	}

	/**
	 * The start intent is stored after the logout request; the Unity "logout" action in doAction
	 * passes SDK_START_SWITCH.
	 */
	public void LogoutGame(int startIntent) {
		Log.i(GameView.TAG, "MsdkProxy.LogoutGame()");
		//调用登出方法 退出当前帐号
		LTBaseSDK.getInstance(mContext).LTBaseSDKLogout();
		sRelogin = startIntent;
	}
	
	/**
	 * mActCallback is dereferenced without a check, so updateActCallback must have run; resetting
	 * sRelogin to 0 makes a later report pass 0 unless LogoutGame stores a new value.
	 */
	public void sendLogoutGame() {
		Log.i(GameView.TAG, "MsdkProxy.sendLogoutGame()");
		mActCallback.sdkLogoutCallback(sRelogin);
		sRelogin = 0;
	}

	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		//放在activity的onRequestPermissionsResult()方法中
		LTBaseSDK.getInstance(mContext).onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	public void attachBaseContext(Context newBase) {
		//放在activity的attachBaseContext()方法中
		LTBaseSDK.getInstance(mContext).attachBaseContext(newBase);
	}

	public void onBackPressed() {
		//放在activity的onBackPressed()方法中
		LTBaseSDK.getInstance(mContext).onBackPressed();
	}

	public void onSaveInstanceState(Bundle outState) {
		//放在activity的onSaveInstanceState()方法中
		LTBaseSDK.getInstance(mContext).onSaveInstanceState(outState);
	}

	public void onConfigurationChanged(Configuration newConfig) {
		//放在activity的onConfigurationChanged()方法中
		LTBaseSDK.getInstance(mContext).onConfigurationChanged(newConfig);
	}

	/**
	 * Only logs; no SDK purchase is made here.
	 */
	public void BuyStone(int buyNum, String userID, int orderId) {
		Log.i(GameView.TAG, "MsdkProxy buystone " + buyNum);
	}

	public void onPause(){	
		//放在activity的onPause()方法中
		LTBaseSDK.getInstance(mContext).onPause();	
	}

	public void onResume(){
		//放在activity的onResume()方法中
		LTBaseSDK.getInstance(mContext).onResume();

	}

	public void onDestroy(){	
		//放在activity的onDestroy()方法中
		LTBaseSDK.getInstance(mContext).onDestroy();	
	}

	/**
	 * An absent LTGameID key yields "0", while any failure yields "" without a log; getCfgChannel
	 * and selectServerData use this value.
	 */
	public String getGameId(){
		String gameId = "";
		try { 
			ApplicationInfo appInfo = mContext.getPackageManager().getApplicationInfo(mContext.getPackageName(), PackageManager.GET_META_DATA); 			
			gameId = String.valueOf(appInfo.metaData.getInt("LTGameID"));
		}catch (Exception e) { 			
		}
		return gameId;
	}
	
	public String getFGRJGameId(){
		String gameId = "";
		try { 
			ApplicationInfo appInfo = mContext.getPackageManager().getApplicationInfo(mContext.getPackageName(), PackageManager.GET_META_DATA); 			
			gameId = String.valueOf(appInfo.metaData.getInt("FGGameID"));
		}catch (Exception e) { 			
		}
		return gameId;
	}	

	public String getUserId(){
		return mUserId;
	}

	/**
	 * A null channel id from the SDK is turned into "", so callers that join strings never see
	 * "null".
	 */
	public String getCurChannel(){
		String currentQudaoID = LTBaseSDK.getInstance(mContext).getsnId();
		if ( null == currentQudaoID) {
			currentQudaoID = "";
		}
		return currentQudaoID;
	}

	/**
	 * Joins the game id and the channel, e.g. 123 and "abc" give "123_abc"; with both missing the
	 * result is "_".
	 */
	public String getCfgChannel(){
		return getGameId() + "_" + getCurChannel();
	}

	public void SendGameProcess(int playerStep){
		Log.i(GameView.TAG, "Msdkproxy SendGameProcess" + playerStep);
		//分析统计进行玩游戏流程
		LTBaseSDK.getInstance(mContext).LTBaseSendGameProcess(playerStep);
	}

	/**
	 * Role level and VIP are read from the engine at call time; the listener only logs the open,
	 * close and not-found events.
	 */
	public void OpenSDKActivity(String activityId){
		Log.i(GameView.TAG, "Msdkproxy OpenSDKActivity" + activityId);
		String roleVipLevel = String.valueOf(ModMudEngine.getRoleInfoVip());
		String rolelevel = String.valueOf(ModMudEngine.getRoleInfoId());			

		LTBaseSDK.getInstance(mContext).LTBaseOpenAvtivtyDetils(activityId, rolelevel, roleVipLevel, new LTBaseSDKActivityDetilsListener() {		
			@Override
			public void LTBaseSDKNoActivityDetils(String art) {
				Log.i(GameView.TAG, "sdk activity is not exist! id:" + art);
			}		
			@Override
			public void LTBaseSDKActivityDetilsStart(String art) {
				Log.i(GameView.TAG, "open sdk activity   id:" + art);
			}		
			@Override
			public void LTBaseSDKActivityDetilsClose(String art, String gameid) {
				Log.i(GameView.TAG, "close sdk activity   id " + art);
			}
		});
	}

	/**
	 * Clears any stored login data before posting SDKMSG_STARTGAME with fresh parameters;
	 * OnReloginGame instead stores the parameters and posts a restart.
	 */
	public void loginSuccess(){
		MainActivity.instance.setLoginData(null);

		Message msg = new Message();
	    msg.what = MainActivity.SDKMSG_STARTGAME;
	    msg.obj = getLoginData();
		MainActivity.sHandlerMain.sendMessage(msg);
	}

	/**
	 * userName is always sent as "", even though mUserName is set, and gameUserId repeats the SDK
	 * uid; TreeMap keeps the keys in sorted order.
	 */
	private TreeMap<String, String> getLoginData(){
		TreeMap <String, String> params = new TreeMap<String, String>();
		params.put("accessToken", mAccessToken);
		params.put("userName", "");
		params.put("userId", mUserId);
		params.put("gameUserId", mUserId);
		String DeviceInfo = MainActivity.instance.getDeviceInfo();
		Log.i(GameView.TAG, "MsdkProxy. DeviceInfo:"+DeviceInfo);
		params.put("deviceInfo", DeviceInfo);
		Log.i(GameView.TAG, "MsdkProxy. loginGame: userName="+mUserName + ", userId="+mUserId
				+", gameUserId="+mUserId
				);
		return params;
	}
	
	/**
	 * Starts SDK polling; each count is stored on MainActivity.instance, which
	 * PlatformInitCallback later reports as msgCount, and it is pushed to Unity with resultCode
	 * 401 only while mUnityInit is true.
	 */
	public void setUnreadAIHelpCallback() {
		LTBaseAIHelp.getInstance().LTAIHelpstartUnreadMessageCountPolling(
			new LTBaseAIHelpMessageCountCallBack() {
				public void onMessageCountArrived(int newMessageCount) {
					Log.i(GameView.TAG, "aihelp回调未读消息数量:" + newMessageCount);
					MainActivity.instance.setAiHelpMessageCount(newMessageCount);
					//如果unity初始化完毕，发送给unity
					if (mUnityInit) {
						try {
							JSONObject json = new JSONObject();
							json.put("resultCode", 401);
							JSONObject data = new JSONObject();
							data.put("msgCount", newMessageCount);
							json.put("data", data);
							MainUnityActivity.SendUnityMessage(json.toString());
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			});
	}

	/**
	 * Posts the same start-game message as loginSuccess but leaves MainActivity's stored login
	 * data as it is.
	 */
	public void OnLoginGame(){	
		Message msg = new Message();
	    msg.what = MainActivity.SDKMSG_STARTGAME;
	    msg.obj = getLoginData();
		MainActivity.sHandlerMain.sendMessage(msg);
	}

	/**
	 * Builds the same map as getLoginData, stores it on MainActivity and then asks
	 * MainRXJHActivity to restart with arg1 set to 0.
	 */
	public void OnReloginGame(){
		TreeMap <String, String> params = new TreeMap<String, String>();
		params.put("accessToken", mAccessToken);
		params.put("userName", "");
		params.put("userId", mUserId);
		params.put("gameUserId", mUserId);
		String DeviceInfo = MainActivity.instance.getDeviceInfo();
		Log.i(GameView.TAG, "MsdkProxy. DeviceInfo:"+DeviceInfo);
		params.put("deviceInfo", DeviceInfo);
		Log.i(GameView.TAG, "MsdkProxy. reloginGame: userName="+mUserName + ", userId="+mUserId
				+", gameUserId="+mUserId
				);
		
		MainActivity.instance.setLoginData(params);
		
		Message msg = new Message();
	    msg.what = MainRXJHActivity.MSG_RESTART_APP;
	    msg.arg1 = 0;
	   	MainRXJHActivity.sHandlerMain.sendMessage(msg);
	}
	
	//获取Mac地址
		public String getMacAddress(){
			return LTGamePhoneState.getInstance().getMacAddress(mContext);
		}
		
	public void OpenFeedBack() {
		LTBaseSDK.getInstance(mContext).LTBaseSDKFeedback();
	}

	//SDK动作打点
    public void SendGameInfoLog (String logType,  String eventString, HashMap<String,Object> eventData){
        Log.i(GameView.TAG, String.format("LTBaseSDKSendGameInfoLog %s %s %s", logType, eventString, eventData));
        LTBaseSDK.getInstance(mContext).LTBaseSDKSendGameInfoLog(logType, eventString, eventData);
    }
	//游戏动作打点
    public void SendCustomGameInfoLog(String actId, String actName, String detail){
		int roleLevel = ModMudEngine.getRoleInfoId();
		int roleVip = ModMudEngine.getRoleInfoVip();
    	HashMap<String,Object> data=new HashMap<String,Object>();
    	data.put("roleLevel", roleLevel); //玩家等级
    	data.put("roleVipLevel",roleVip); //VIP等级
    	data.put("classifiedId","10030001");//辅助项目代码
    	data.put("classifiedName","引导");//辅助项目名
    	data.put("actId", actId);//动作代码
    	data.put("actName",actName);//动作名
    	data.put("detail",detail);//详细行为


    	// Sent with log type "1003" and event "role-act", the same pair that SendGameRoleLog uses
    	// with a type supplied by Unity.
    	SendGameInfoLog("1003","role-act",data); //role-act代表着角色行为日志
    }

	public String GetServiceCode(){
		return LTBaseSDK.getInstance(mContext).LTBaseSDKgetServicecode();
	}

	public String GetServiceId(){
		return LTBaseSDK.getInstance(mContext).getServiceId();
	}

	//查看用户协议和隐私政策
	public void OpenUserAgreementUI() {
		LTBaseSDK.getInstance(mContext).LTBaseOpenAgreement();
	}

	//AIHelp
	public void OpenAIHelp() {
		LTBaseAIHelp.getInstance().LTAIHelpShowAllFAQSections();
	}

	/**
	 * Only support values 1 and 2 set a conversation intent; any other value leaves the config's
	 * default. The FAQ view opens with entry 1002 and no human-agent entry.
	 */
	public void OpenAIHelpFAQ(int support) {
		LTBaseAIHelpConversationConfig config = new LTBaseAIHelpConversationConfig();
		if (support == 1) {
			config.setConversationIntent(1);
		}
		else if (support == 2) {
			config.setConversationIntent(2);
		}
		Log.i(GameView.TAG, String.format("OpenAIHelpFAQ %d", support));
		config.setShowHumanInBotPage(false); //不显示人工客服入口
		config.setWelcomeMessage("");//初始化聊天窗口时设置欢迎消息
		LTBaseAIHelp.getInstance().LTAIHelpShowAllFAQSections(1002, config);
	}

	public void RoleLogout() {
		LTBaseAIHelp.getInstance().LTAIHelpResetUserInfo();
	}

	/**
	 * Results reach the voice listener registered in PlatformInit: code 11 with the file path and
	 * text, or 12 on failure.
	 */
	public void startRecording() {
		LTBaseSDK.getInstance(mContext).LTBaseStartRecordingWithStreamingRecognition();
	}

	public void stopRecording() {
		LTBaseSDK.getInstance(mContext).LTBaseStopRecording();
	}

	public void cancelRecording() {
		LTBaseSDK.getInstance(mContext).LTBaseCancelRecording();
	}

	/**
	 * Playback ends in the voice listener with code 7 on completion or 8 on error, and each is
	 * posted to MainRXJHActivity.
	 */
	public void playRecordedFile(String filePath) {
		LTBaseSDK.getInstance(mContext).LTBasePlayRecordedFile(filePath);
	}

	public void stopPlayFile() {
		LTBaseSDK.getInstance(mContext).LTBaseStopPlayFile();
	}

	//加入语音SDK房间
	public void multiMediaEnterRoom(String roomInfo) {
		// The second argument is always 2.
		LTBaseSDK.getInstance(mContext).LTBaseMultiMediaEnterRoom(roomInfo, 2);
	}

	//退出语音SDK房间
	public void multiMediaExitRoom() {
		LTBaseSDK.getInstance(mContext).LTBaseMultiMediaExitRoom();
	}

	public void multiMediaEnableMic(boolean status) {
		LTBaseSDK.getInstance(mContext).LTBaseMultiMediaEnableMic(status);
	}

	public void multiMediaEnableSpeaker(boolean status) {
		LTBaseSDK.getInstance(mContext).LTBaseMultiMediaEnableSpeaker(status);
	}
	// 个人信息列表
	public void OpenPersonalInfoList() {
		LTBaseSDK.getInstance(mContext).LTBaseOpenPersonalInfolist();
	}

	public void OpenThirdInfoList() {
		LTBaseSDK.getInstance(mContext).LTBaseOpenThirdInfolist();
	}

	// unity调用
	public void doAction(String data) {
		try {
			JSONObject json = new JSONObject(data);
			JSONObject dataChild = json.getJSONObject("data");
			switch (dataChild.getString("id")) {
			case "init":
				// 初始化
				PlatformInitCallback();
				break;
			case "login":
				// 登录
				PlatformLoginCallback();
				break;
			case "pay":
				// 支付
				PlatformPay(dataChild.getJSONObject("value"));
				break;
			case "logout":
				// 退出登录
				LogoutGame(MainRXJHActivity.SDK_START_SWITCH);
				break;
			case "getcdn":
				// 获取cdn地址
				GetUpdateCDNPath();
				break;
			case "createrole":
				//创角
				PlatformRoleInfo(LTRoleInfo.LTROLE_SENDTYPE_REGISTER,dataChild.getJSONObject("value"));
				break;
			case "loginrole":
				//登录
				PlatformRoleInfo(LTRoleInfo.LTROLE_SENDTYPE_LOGIN,dataChild.getJSONObject("value"));
				break;
			case "logoutrole":
				//登出
				PlatformRoleInfo(LTRoleInfo.LTROLE_SENDTYPE_LOGOUT,dataChild.getJSONObject("value"));
				RoleLogout();
				break;
			case "levelup":
				//升级
				PlatformRoleInfo(LTRoleInfo.LTROLE_SENDTYPE_CHANGE,dataChild.getJSONObject("value"));
				break;
			case "process":
				// 游戏流程打点
				SendGameProcess(dataChild.getInt("value"));
				break;
			case "notchsize":
				//获取刘海高度
				GetNotchSize();
				break;
			case "userCenter":
				//进入个人中心
				showUserCenter();
				break;
			case "giftCode":
				//礼包码操作
				GiftCodeExchange(dataChild.getString("value"));
				break;
			case "exit":
				//退出游戏
				Exit();
				break;
			case "personList":
				//个人信息列表
				OpenPersonalInfoList();
				break;
			case "thirdList":
				//第三方信息列表
				OpenThirdInfoList();
				break;
			case "privacyview":
				//user agreement
				OpenUserAgreementUI();
				break;
			case "updateInfo":
				unityUpdateInfo(dataChild.getJSONObject("value"));
				break;
			case "aihelp":
				OpenAIHelpFAQ(dataChild.getJSONObject("value").getInt("support"));
				break;
			case "sendGameRole":
				SendGameRoleLog(dataChild.getJSONObject("value"));
				break;
			case "OpenGallery":
			case "channelLabel":
			case "register":
			case "float":
			case "joinguild":
				//不使用，保留
				break;
			default:
				break;
			}		
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// unity提交信息时调用
	public void SetData(String data) {
		try {
			JSONObject json = new JSONObject(data);
			JSONObject dataChild = json.getJSONObject("data");
			String id = dataChild.getString("id");
			dataChild.getString("value");
			switch (id) {
				case "serverid":
				case "servername":
				case "account":
				case "rolevip":
				case "roleid":
				case "level":
				case "rolename":
				case "roleGold":
				default:
					break;
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Flags are sent as "1" or "0"; logoutEnable comes from GetSwitchAccountEnable, which queries
	 * isLogoutEnable. mUnityInit becomes true just before sending, so unread counts start flowing
	 * to Unity from then on.
	 */
	public void PlatformInitCallback() {
		try {
			JSONObject json = new JSONObject();
			json.put("resultCode", 1);
			JSONObject data = new JSONObject();

			//先设置好data中的数据，再put中json中，不要在put中json后修改data中的数据
			data.put("userCenterEnable", IsUserCenterEnable()?"1":"0");
			data.put("switchEnable", isSwitchAccountEnable()?"1":"0");
			data.put("logoutEnable", GetSwitchAccountEnable()?"1":"0");
			data.put("channel", getCurChannel());
			data.put("productCode", getFGRJGameId());
			data.put("serviceCode", GetServiceCode());
			data.put("serverId", mServerId);
			data.put("innerVersion", getInnerVersionFGRJ());
			data.put("msgCount", MainActivity.instance.aiHelpCount);
			//将data放入json中
			json.put("data", data);
			//设置unity已初始化
			mUnityInit = true;
			MainUnityActivity.SendUnityMessage(json.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * uid is mLongUserId from server selection, not the SDK login uid; org.json drops keys whose
	 * value is null, so before selection or login those keys are absent.
	 */
	public void PlatformLoginCallback() {
		try {
			JSONObject json = new JSONObject();
			json.put("resultCode", 101);
			JSONObject data = new JSONObject();

			//先设置好data中的数据，再put中json中，不要在put中json后修改data中的数据
			data.put("uid", mLongUserId);
			data.put("userName", mUserName);
			data.put("token", mAccessToken);

			//将data放入json中
			json.put("data", data);
			MainUnityActivity.SendUnityMessage(json.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reads the first two entries as width and height; a null or shorter array throws inside the
	 * try, and then no message is sent.
	 */
	public void GetNotchSize(){
		int[] nSize = MainActivity.instance.GetNotchSize();
		try {
			JSONObject json = new JSONObject();
			json.put("resultCode", 6001);
			JSONObject data = new JSONObject();
			data.put("width", nSize[0]);
			data.put("height", nSize[1]);

			//将data放入json中
			json.put("data", data);
			MainUnityActivity.SendUnityMessage(json.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Unlike the TreeMap variant, the price and currency type are passed through as given, and no
	 * role level or VIP is set. Any missing field skips the whole payment.
	 */
	public void PlatformPay(JSONObject payParams) {
		try {
			String productId = payParams.getString("productId");
			String price = payParams.getString("price");
			String currencyType = payParams.getString("currencyType");
			String productName = payParams.getString("productName");
			String buyNum = payParams.getString("buyNum");
			String productDesc = payParams.getString("productDesc");
			LTProduct product = new LTProduct();
			product.setProductId(productId);//设置商品ID
			product.setPrice(price);
			product.setCurrencyType(currencyType);//设置货币区分
			product.setProductName(productName);//设置商品名字
			product.setBuyNum(buyNum);
			product.setProductDesc(productDesc);
			JSONObject extension = payParams.getJSONObject("ext");
			//设置CP透传参数 回调回来时 游戏方需要对该参数进行匹配
			String callBackInfo =  extension.getString("chargetype") + "," +extension.getString("giftid") + "," +
					extension.getString("point");
			product.setExtension(callBackInfo);
			LTBaseSDK.getInstance(mContext).LTBaseSDKPay(product);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Sends resultCode 201 with an empty data object and carries no order or result details.
	 */
	private void PlatformPayCallback() {
		try {
			JSONObject json = new JSONObject();
			json.put("resultCode", 201);
			JSONObject data = new JSONObject();

			//将data放入json中
			json.put("data", data);
			MainUnityActivity.SendUnityMessage(json.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Unlike the TreeMap variant, the times are passed through unshifted, and the AIHelp user is
	 * updated for every send type, including logout.
	 */
	public void PlatformRoleInfo(String sendType, JSONObject roleInfo ) {
		try {
			String serverName = roleInfo.getString("serverName");
			String serverId = roleInfo.getString("serverId");
			String roleName = roleInfo.getString("roleName");
			String playerId = roleInfo.getString("playerId");
			String roleLevel = roleInfo.getString("roleLevel");
			String vipLevel = roleInfo.getString("vipLevel");
			String createTime = roleInfo.getString("createTime");
			String levelMTime = roleInfo.getString("levelMTime");

			LTRoleInfo role = new LTRoleInfo();
			role.setSendtype(sendType);//创建角色传1，登陆传2，登出传3，升级传4
			role.setServername(serverName);
			role.setServerid(serverId);
			role.setRoleName(roleName);
			role.setPlayerid(playerId);//用户角色ID
			role.setRolelevel(roleLevel);//用户角色等级
			role.setViplevel(vipLevel);//vip等级
			role.setRoleCreateTime(createTime);//角色创建时间
			role.setRoleLevelMTime(levelMTime);//角色等级修改时间
			LTBaseSDK.getInstance(mContext).LTBaseSDKRoleInfo(role);

			//设置AIHelp用户信息：角色ID，角色名，区服ID
			LTBaseAIHelp.getInstance().LTAIHelpUpdateUserInfo(playerId,
					roleName, serverId,
					"", "", true, "",0);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void showUserCenter() {
		LTBaseSDK.getInstance(mContext).LTBaseSDKShowUserCenter();
	}

    public boolean GetSwitchAccountEnable(){
        return LTBaseSDK.getInstance(mContext).isLogoutEnable();
    }

	public boolean isSwitchAccountEnable(){
		return LTBaseSDK.getInstance(mContext).isSwitchAccountEnable();
	}

	public boolean IsUserCenterEnable(){
		return LTBaseSDK.getInstance(mContext).isUserCenterEnable();
	}

	//获取cdn地址
	public void GetUpdateCDNPath(){
		LTBaseSDK.getInstance(mContext).LTBaseSDKgetUpdateCDNPath(new LTBaseUpdatePCDNPathListener() {
											   @Override
											   public void getPathSuccess(JSONObject data) {
												   try {
													   String domainList = data.getString("domainList");
													   JSONObject json = new JSONObject();
													   json.put("resultCode", 301);
													   JSONObject resultData = new JSONObject();
													   resultData.put("domainList", domainList);
													   json.put("data", resultData);
													   Log.i(GameView.TAG, "cdn path = " + json);
													   MainUnityActivity.SendUnityMessage(json.toString());
												   } catch (JSONException e) {
													   e.printStackTrace();
												   }
											   }
											   @Override
											   public void getPathFail(int i) {
												   try {
													   JSONObject json = new JSONObject();
													   json.put("resultCode", 300);
													   JSONObject resultData = new JSONObject();
													   json.put("data", resultData);
													   MainUnityActivity.SendUnityMessage(json.toString());
												   } catch (JSONException e) {
													   e.printStackTrace();
												   }
											   }
										   }
		);
	}

	/**
	 * Returns the same SDK service id as GetServiceId.
	 */
	public String GetChannel() {
		return  LTBaseSDK.getInstance(mContext).getServiceId();
	}

	//礼包码兑换
	public void GiftCodeExchange(String giftCodeStr){
		LTBaseSDK.getInstance(mContext).LTBaseSDKGiftCodeExchange(giftCodeStr, "", "",
				new LTBaseGiftCodeListener() {
				@Override
				public void GiftCodeSuccess(String s, String info) {
					//礼包兑换成功
					try {
						JSONObject json = new JSONObject();
						json.put("resultCode", 400);
						JSONObject data = new JSONObject();
						data.put("success", "1");
						//将data放入json中
						json.put("data", data);
						MainUnityActivity.SendUnityMessage(json.toString());
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				@Override
				public void GiftCodeFail(int code, String msg) {
					//礼包兑换失败	返回错误码	错误描述

					try {
						JSONObject json = new JSONObject();
						json.put("resultCode", 400);
						JSONObject data = new JSONObject();
						data.put("success", "0");
						data.put("code", code);
						data.put("msg",msg);
						//将data放入json中
						json.put("data", data);
						MainUnityActivity.SendUnityMessage(json.toString());
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		);
	}

	//多服选服
	public void selectServerData() {
		//RXJH产品数据
		LTProductData productData = new LTProductData();
		productData.setId(getRXJHProductId());
		productData.setCustomVersion(getInnerVersion());
		JSONObject dataVersionExt = new JSONObject();
		try {
			dataVersionExt.put("gameid", getGameId());
			dataVersionExt.put("snid", getCurChannel());
		} catch (Exception e) {
			e.printStackTrace();
		}
		productData.setExtendParams(dataVersionExt.toString());
		Log.i(GameView.TAG,"select server product1 " + getRXJHProductId()
				+ ",ext " + dataVersionExt);

		//FGRJ产品数据
		LTProductData productData2= new LTProductData();
		productData2.setId(getFGRJProductId());
		productData2.setCustomVersion(getInnerVersionFGRJ());
		JSONObject dataVersionExt2 = new JSONObject();
		try {
			dataVersionExt2.put("gameid", getFGRJGameId());
			dataVersionExt2.put("snid", getCurChannel());
		} catch (Exception e) {
			e.printStackTrace();
		}
		productData2.setExtendParams(dataVersionExt2.toString());
		Log.i(GameView.TAG,"select server product2 " + getFGRJProductId()
				+ ",ext " + dataVersionExt2);

		ArrayList<LTProductData> productlist = new ArrayList<LTProductData>();

		//有多个游戏id
		productlist.add(productData);
		productlist.add(productData2);

		//区服信息通过回调返回
		LTBaseSDK.getInstance(mContext).LTBaseSelectServerData (productlist,new LTSelectServerCallBack() {
						   @Override
						   public void onSelectServerSuccess(String json, String snid, String vinnerid, String ext) {
							   Log.i(GameView.TAG, "select server success");
							   // The snid returned by selection becomes mServerId, which the next
							   // init reply to Unity carries.
							   updateServerId(snid);
							   try {
								   // If ext cannot be parsed or lacks fgrj_longUserId, mLongUserId
								   // keeps its previous value, but the selection message is still
								   // posted.
								   JSONObject cbData = new JSONObject(ext);
								   mLongUserId = cbData.getString("fgrj_longUserId");
								   Log.i(GameView.TAG, "mLongUserId = " + mLongUserId);
							   } catch (JSONException e) {
								   e.printStackTrace();
							   }
							   Message msg = new Message();
							   msg.what = MainActivity.SELECT_SERVER;
							   msg.obj = json;
							   MainActivity.sHandlerMain.sendMessage(msg);
						   }
						   @Override
						   public void onSelectServerFail(int i) {
							   Log.i(GameView.TAG, "select server fail:" + i);
						   }
					   }
		);
	}

	//返回SDKid给unity区分游戏
	public String getRXJHProductId() {
		String productIdRXJH = "";
		try {
			ApplicationInfo appInfo = mContext.getPackageManager().getApplicationInfo(mContext.getPackageName(), PackageManager.GET_META_DATA);
			// Like the other meta-data readers: "0" when the key is absent and "" on failure; the
			// id fills the first product entry in selectServerData.
			productIdRXJH = String.valueOf(appInfo.metaData.getInt("productIdRXJH"));
		} catch (Exception e) {
		}
		return productIdRXJH;
	}

	public String getFGRJProductId() {
		String productIdFGRJ = "";
		try {
			ApplicationInfo appInfo = mContext.getPackageManager().getApplicationInfo(mContext.getPackageName(), PackageManager.GET_META_DATA);
			productIdFGRJ = String.valueOf(appInfo.metaData.getInt("productIdFGRJ"));
		} catch (Exception e) {
		}
		return productIdFGRJ;
	}

	/**
	 * Log type "4003" must also carry failType and dataCDNIP; without them the whole event is
	 * dropped with a stack trace.
	 */
	public void unityUpdateInfo(JSONObject messageData) {
		try {
			String logType = messageData.getString("logType");
			HashMap<String,Object> data=new HashMap<String,Object>();
			data.put("dataPath",messageData.getString("dataPath"));
			data.put("detail",messageData.getString("detail"));
			if (logType.equals("4003")){
				data.put("failType",messageData.getString("failType"));
				data.put("dataCDNIP",messageData.getString("dataCDNIP")); //CDN IP地址
			}
			SendGameInfoLog(logType, messageData.getString("eventString"),data);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * All eight fields are required strings, and logId becomes the log type; unlike
	 * SendCustomGameInfoLog, every value here comes from Unity.
	 */
	public void SendGameRoleLog(JSONObject data) {
		try {
			//玩家等级
			String roleLevel = data.getString("roleLevel");
			//VIP等级
			String roleVipLevel = data.getString("roleVipLevel");
			//辅助项目代码
			String classifiedId = data.getString("classifiedId");
			//辅助项目名
			String classifiedName = data.getString("classifiedName");
			//动作代码
			String actId = data.getString("actId");
			//动作名称
			String actName = data.getString("actName");
			//详细行为
			String detail = data.getString("detail");
			//日志类型
			String logId = data.getString("logId");

			HashMap<String,Object> gamedata=new HashMap<String,Object>();
			gamedata.put("roleLevel", roleLevel); //玩家等级
			gamedata.put("roleVipLevel",roleVipLevel); //VIP等级
			gamedata.put("classifiedId", classifiedId);//辅助项目代码
			gamedata.put("classifiedName",classifiedName);//辅助项目名
			gamedata.put("actId", actId);//动作代码
			gamedata.put("actName",actName);//动作名
			gamedata.put("detail",detail);//详细行为

			SendGameInfoLog(logId, "role-act",gamedata); //role-act代表着角色行为日志
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Static, so it can log with any activity and no proxy instance; it sends an empty data map.
	 */
	public static void BreakPointFunctionTwo(android.app.Activity activity, java.lang.String logid, java.lang.String logevent) {
		LTBaseSDK.getInstance(activity).LTBaseSDKSendGameInfoLog(logid, logevent, new HashMap<String,Object>());
	}

    /**
     * Logs through the static variant with this proxy's current activity.
     */
    public void BreakPointFunction(java.lang.String logid, java.lang.String logevent) {
		BreakPointFunctionTwo(mContext, logid, logevent);
	}
    
}
