/*
 * Runs the game's first screen: it lays out the progress, version and login widgets, copies the
 * bundled package assets into a resource directory on external storage, and then walks a chain of
 * startup steps. The chain is resource update, announcement fetch, server list fetch and game
 * launch. Each network or copy step runs on a new background thread and reports back only by
 * posting a message code to the static sHandler. InitresHandler, on the thread that built it,
 * turns each code into progress text, a retry or skip dialog, or the next step. The steps share
 * state through static fields here (sHandler, extFileDir, packageName, kpkFiles) and through
 * GlobalSettings and the activity (mState, mGameServer, sServerList, sAnnouncement). The
 * constructor must set extFileDir and sHandler before any worker thread starts, because every step
 * resolves paths through getResDir and posts through sHandler.
 */
package com.evmeren.rxjh;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Vector;

/**
 * Holds the inflated startup layout and the step methods that InitresHandler calls on the UI
 * thread; worker threads touch the views only through messages.
 */
public class InitresView {
	
	/**
	 * Cast from the constructor's Context, so a Context of any other type fails with
	 * ClassCastException at construction.
	 */
	MainRXJHActivity mContext;
	View mInitView;
	TextView mTexProgress;
	TextView mTexVersion;
	ImageView mImageView;
	ImageView mImgPicture;
	ImageButton mBtnLogin;
	
	/**
	 * Values for Message.what posted to sHandler; each one names the next step or a UI update that
	 * handleMessage carries out.
	 */
	final static int MSG_COPYASSET = 1;	
	final static int MSG_START_COPYASSET = 2;
	final static int MSG_CHECK_APPUPDATE = 3;
	final static int MSG_LAUNCH = 4;
	final static int MSG_ERROR = 5;
	final static int MSG_UPDATE_SERVER_LIST = 6;
	final static int MSG_CHECKRES = 7;
	final static int MSG_DOWNLOAD_RES = 8;
	final static int MSG_DOWNLOAD_SIZE = 9;
	final static int MSG_IMAGEPIC = 10;
	final static int MSG_UPLOAD_ASSERT = 11;
	final static int MSG_YINGYONGBAO = 12;
	final static int MSG_CHECK_APPUPDATE_RET = 13;
	final static int MSG_UPDATE_ANNOUNCEMENT = 14;

	/**
	 * Carried in arg1 of MSG_ERROR; handleMessage shows text for the listed codes, and any code
	 * without a case falls into its default branch and shows nothing.
	 */
	final static int ERR_NO_EXTERNAL_STORAGE = 1;
	final static int ERR_CREATE_DOWNLOAD = 2;
	final static int ERR_DOWNLOAD_APP = 3;
	final static int ERR_UPDATE_RES = 4;
	final static int ERR_GET_SERVER_LIST = 5;
	final static int ERR_GET_ANNOUNCEMENT = 6;

	/**
	 * Appended to the directory returned by getPushServicePath, so the file lands in an rxjh
	 * subfolder of the storage root rather than in the resource directory.
	 */
	private final static String PUSH_SERVICE_FILE_PATH = "/rxjh/rxjh_push_service.txt";

	/**
	 * Asset paths such as "packages/x" recorded by the copy thread; the handler reads them on
	 * progress -1004 to delete the local copies. It is written on a worker thread and read on the
	 * UI thread.
	 */
	static Vector<String> kpkFiles;

	/**
	 * -1 means no version answer has arrived; MSG_CHECK_APPUPDATE_RET fills both from arg1 and
	 * arg2, and if either is still -1 a retry or exit dialog is shown.
	 */
	int mForceVersion = -1;
	int mNewestVersion = -1;
	String mVersionName = "";
	int mVersionCode = -1;
	/**
	 * Readable total download size such as "12M", set by MSG_DOWNLOAD_SIZE and appended to the
	 * progress text; null or empty leaves the size out.
	 */
	String mContentSize;

    /**
     * Replaced by every constructor, so messages from any worker thread reach the most recently
     * built InitresView.
     */
    static Handler sHandler;
    /**
     * Starts as "rxjh" and is replaced with the real package name in the constructor; getResDir
     * uses it as the subfolder name only when extFileDir is null.
     */
    static String packageName = "rxjh";
    /**
     * Canonical path of the app's external files directory, or null when that directory or its
     * canonical path cannot be obtained; getResDir then falls back to scanning shared storage.
     */
    static String extFileDir;

	/**
	 * Set by destroy(); the handler drops every message once it is true, so late posts from
	 * running threads do not touch cleared views.
	 */
	boolean mbDestroyed = false;

	public InitresView(Context ctx) {
		mContext = (MainRXJHActivity)ctx;
		LayoutInflater inflater = LayoutInflater.from(ctx);
		// Inflated without a parent; the caller gets it from getView() and attaches it.
		mInitView = inflater.inflate(R.layout.initres, null);
		mInitView.setKeepScreenOn(true);

        mTexProgress = (TextView) mInitView.findViewById(R.id.progress);
		mTexVersion = (TextView) mInitView.findViewById(R.id.version_info);
		mImageView = (ImageView) mInitView.findViewById(R.id.background);
		mBtnLogin = (ImageButton) mInitView.findViewById(R.id.loginBtn);

        // This must run before getResDir below, since getResDir reads the static extFileDir to
        // choose its base directory.
        File externalFilesDir = mContext.getExternalFilesDir(null);
        if (externalFilesDir != null) {
            try {
                // If this throws, extFileDir keeps whatever value an earlier instance left in the
                // static field.
                extFileDir = externalFilesDir.getCanonicalPath();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (extFileDir == null) {
                Log.e(GameView.TAG, "extFileDir get null");
            }
        } else {
            Log.e(GameView.TAG, "mContext.getExternalFilesDir(null); get null");
        }
        packageName = mContext.getPackageName();

		// The button hands login to the SDK object when one exists; it stays hidden until
		// showLoginButtons makes it visible.
		mBtnLogin.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v){
				if(mContext.mSDK!=null){
					mContext.mSDK.PlatformLogin();
				}
			}
		});
		mBtnLogin.setVisibility(View.INVISIBLE);

		// Sizes and places the widgets from the display dimensions before any progress text is
		// written into them.
		InitCtrls();	

		// Created before copyAssetToStorage starts its thread, because that thread posts its
		// percentages through sHandler.
		sHandler = new InitresHandler(this);
		
		// A null directory stops the startup here: no copy thread starts, so the flow never
		// reaches the resource check.
		String path = getResDir();
		if (path == null) {
			mTexProgress.setText("错误：外置存储卡不存在. 请关闭应用，检查存储卡是否正常连接。");
			return;
		}
		
		Log.i(GameView.TAG, "Copy config file to sdcard ...\n");
		
		// Order matters only for the copy: copyAssetToStorage starts the chain that ends in
		// launch, while the voice folder and the upload stand on their own.
		initYunvaVoice(ctx);
		copyAssetToStorage();
		uploadAssert();
	}

	/**
	 * Places the widgets in absolute pixels taken from the current display size, treating the
	 * longer side as the width, and reads the package version into mVersionName and mVersionCode.
	 */
	private void InitCtrls() {	

		int nShortSide = 0, nLongSide = 0;
		Display display = mContext.getWindowManager().getDefaultDisplay();
		nShortSide = display.getWidth();
		nLongSide = display.getHeight();

		// Keep nShortSide as the shorter side and nLongSide as the longer one.
		if (nShortSide >= nLongSide) {
			int tmp = nLongSide;
			nLongSide = nShortSide;
			nShortSide = tmp;
		}

		Math.max((float)nLongSide / 1280.0f, (float)nShortSide / 720.0f);
		
		// progress:进度条
		int nLeft = 0, nTop = 0, nWidth = 0, nHeight = 0;
		AbsoluteLayout.LayoutParams params = 
				(AbsoluteLayout.LayoutParams)mTexProgress.getLayoutParams();
		
		// Progress strip along the bottom edge. At 1280x720: height max(144,128)=144, x=64,
		// y=720-144=576, width 1152. At 800x480: height is the 128 floor, y=352, x=40, width 720.
		float fHeight = Math.max(nShortSide * 0.2f, 128.0f);
		nLeft = (int)(nLongSide * 0.05f);
		nTop = (int)Math.max(nShortSide - fHeight, 0.0f);
		nWidth = (int) (nLongSide * 0.9f);
		nHeight = (int) fHeight;
		params.x = nLeft;
		params.y = nTop;
		params.width = nWidth;
		params.height = nHeight;
		mTexProgress.setLayoutParams(params);		

		// mTexVersion:版本信息
		params = (AbsoluteLayout.LayoutParams)mTexVersion.getLayoutParams();
		// Version label at 5,5, stretched to the right edge of the long side; its height follows
		// the same 20%-or-128 rule as the progress strip.
		nLeft = 5;
		nHeight = Math.max((int) (nShortSide * 0.2f), 128);
		nTop = 5;
		nWidth = nLongSide - nLeft;
		
		params.x = nLeft;
		params.y = nTop;
		params.width = nWidth;
		params.height = nHeight;
		
		mTexVersion.setLayoutParams(params);			

		// 登录按钮
		params = (AbsoluteLayout.LayoutParams)mBtnLogin.getLayoutParams();
		// The button's top-left corner goes at 42% across and 70% down; at 1280x720 that is x=537,
		// y=504. Its size comes from the layout.
		nLeft = (int) (nLongSide*0.42);
		nTop = (int) (nShortSide*0.7);
		params.x = nLeft;
		params.y = nTop;
		mBtnLogin.setLayoutParams(params);
		
		// Builds text such as "  Version 1.2_34(inner) Model: M OS: R". If the package lookup
		// throws, the exception is swallowed and mVersionCode stays -1.
		try {
			PackageManager manager = mContext.getPackageManager();
			PackageInfo info = manager.getPackageInfo(mContext.getPackageName(), 0);
			StringBuilder sb = new StringBuilder();
			sb.append("  Version ").append(info.versionName).append("_");
			sb.append(info.versionCode).append("(");
			sb.append(GlobalSettings.mInnerVersion).append(") ");
			sb.append("Model: ").append(Build.MODEL).append(" ");
			sb.append("OS: ").append(Build.VERSION.RELEASE);

			mVersionName = info.versionName;
			mVersionCode = info.versionCode;

			mTexVersion.setText(sb.toString());
		} catch (Exception e) {
			
		}
	}
	
	/**
	 * Positions are absolute pixels, so a rotation or resize needs the whole layout recomputed
	 * against the new display size.
	 */
	public void onConfigurationChanged(Configuration newConfig) {
		InitCtrls();
	}
	
	/**
	 * Creates the voice folder under the resource directory and only logs the outcome; a failure
	 * does not stop startup.
	 */
	public void initYunvaVoice(Context ctx) {	    	    
        boolean createVoiceFolderStatus;
        
        createVoiceFolderStatus= createVoiceFolder();
        if(!createVoiceFolderStatus){
            
            Log.i(GameView.TAG, "InitresView.createVoiceFolderStatus is false" );
        }else{
            Log.i(GameView.TAG, "InitresView.createVoiceFolderStatus is true" );
           
        }     
        getVoiceFolder();        
	}

	public void hideLoginButtons(){
		mBtnLogin.setVisibility(View.INVISIBLE);
	}

	public void setLoadText(){
		mTexProgress.setText("载入中...");
	}
	/**
	 * Opens the SDK login straight away unless the SDK's service id equals the one hard-coded
	 * value; the login button is shown and the prompt text set either way.
	 */
	public void showLoginButtons(){
		if(mContext.mSDK!=null){
			String channelId=mContext.mSDK.GetServiceId();
			Log.e(GameView.TAG,"showLoginButtons showLoginButtons showLoginButtons showLoginButtons ===================");
			if(!channelId.equals("2000004131019700000")){
				mContext.mSDK.PlatformLogin();
			}
		}
		mBtnLogin.setVisibility(View.VISIBLE);
		mTexProgress.setText("请登录");
	}
	public View getView() {
		return mInitView;
	}

	@SuppressLint("SuspiciousIndentation")
	public void destroy() {

		if (mImgPicture != null) {
			mImgPicture.destroyDrawingCache();
		}
		mImgPicture = null;

		if (mImageView != null) {
			mImageView.destroyDrawingCache();
		}
		mImageView = null;

		mTexProgress.destroyDrawingCache();
		mTexProgress = null;

		mTexVersion.destroyDrawingCache();
		mTexVersion = null;

		mInitView.destroyDrawingCache();
		mInitView = null;
		
		mbDestroyed = true;
	}
	
	/**
	 * Copies the stream into memory in 1 KB reads until end of stream; the input stream is left
	 * open for the caller to close.
	 */
	private static byte[] readInputStream(InputStream inputStream) throws IOException {

		byte[] buffer = new byte[1024];
		int len = 0;
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		while ((len = inputStream.read(buffer)) != -1) {
			bos.write(buffer, 0, len);
		}
		bos.close();

		return bos.toByteArray();


	}

	/**
	 * Issues a GET with a 5-second read timeout and returns the whole body; connection or HTTP
	 * failures propagate as IOException.
	 */
	private static byte[] getImage(String imageUrl) throws IOException {

		URL url = new URL(imageUrl);
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		conn.setRequestMethod("GET");
		conn.setReadTimeout(5 * 1000);

		InputStream inputStream = conn.getInputStream();
		return readInputStream(inputStream);
	}
	
	/**
	 * Sleeps on the calling thread; an interrupt is printed and ignored, so the pause can end
	 * early.
	 */
	private void waitWhile(long millis) {
		try {
			Thread.sleep(millis);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void uploadAssert() {
		Log.i(GameView.TAG, "uploadAssert called.");
		String assertErr = getResDir() + "/AssertErr.txt";
		String userCfg = getResDir() + "/user.cfg";
		int port = 0;
		String scheme = "http://";
		if (GlobalSettings.mUseHttps) {
			port = GlobalSettings.mHttpsAssertPort;
			scheme = "https://";
		} else {
			port = GlobalSettings.mAssertPort;
		}		
		String url = scheme + GlobalSettings.mAssertServer + ":" 
					+ port + "/assertserver/submit";
		File f = new File(assertErr);
		if (f != null && f.exists() && f.isFile()) {
			Log.i(GameView.TAG, "AssertErr.txt exist! upload the fild to server");
			AssertUploader uploader = new AssertUploader(assertErr, userCfg, url);
			Thread t = new Thread(uploader);
			t.start();
		}
	}
	
	/**
	 * Tells the SDK that resources are ready; updateAnnouncement calls it first, after the
	 * resource update has finished or been skipped.
	 */
	private void setResIsReady() {
		if(mContext.mSDK != null) {
			mContext.mSDK.setResReady(true);
		}
	}
	
	/**
	 * Starts the engine's resource update on a worker thread and polls it once a second. Before a
	 * final outcome it may restart the update with fallback servers up to five times. Success
	 * posts the announcement step; a final failure forwards the negative code to the handler.
	 */
	private void checkRes() {
		if(mContext!=null)
		{
			MainRXJHActivity.SendCustomGameInfoLog("Game_Check_Update", "检查更新", "");
		
			mTexProgress.setText("正在检查是否需要更新游戏数据");
	        GlobalSettings.mState = GlobalSettings.STATE_UPDATE_RES;
			Runnable runnable = new Runnable() {
				
				@Override
				public void run() {
					// count limits restarts; cfgIndex and cdnIndex walk the fallback lists;
					// getSize and startDownload control which analytics events are sent.
					int updateProgress = 0;
					int count = 0;
					int cfgIndex = 0;
					int cdnIndex = 0;
					boolean getSize = false;
					boolean startDownload = false;
					
					String fileName;
					String cdnResUrl = GlobalSettings.mCdnKdistDir;
					String[] cdnServerList = 
						{GlobalSettings.mCdnServer1, GlobalSettings.mCdnServer2, GlobalSettings.mCdnServer3};
					// The first entry equals the primary config server, so the first -1003 retry
					// reuses the primary before moving on to mCfgServer1 and later entries.
					String[] cfgServerList = 
						{GlobalSettings.mCfgServer, GlobalSettings.mCfgServer1, 
						GlobalSettings.mCfgServer2, GlobalSettings.mCfgServer3};
					String cdnServer = GlobalSettings.mCdnServer;
					String cfgServer = GlobalSettings.mCfgServer; 
					// The query string tells the version server the platform channel and the inner
					// version; the same path is rebuilt on every retry.
					String versionPath = GlobalSettings.GetCfgDir() + GlobalSettings.mVersionFile 
							+ "?channel=" + mContext.GetGamePlatform() + "&version=" + GlobalSettings.mInnerVersion; 
					
					try {
						String.valueOf(GlobalSettings.mInnerVersion);
						cdnResUrl += "android";
					} catch(Exception e) {
						
					}
					
					waitWhile(1000);
					
					// The HTTPS ports replace the plain ones when mUseHttps is set; the scheme
					// itself is passed to the engine as a boolean.
					int dir_port = GlobalSettings.mCfgPort;
					int cdn_port = GlobalSettings.mCdnPort;
					String isHttps = "false";
					if (GlobalSettings.mUseHttps) {
						isHttps = "true";
						dir_port = GlobalSettings.mHttpsCfgPort;
						cdn_port = GlobalSettings.mHttpsCdnPort;
					}
					Log.i(GameView.TAG, "(0)Https:" + isHttps + " StartUpdateRes from DIR Server:("
							+ GlobalSettings.mCfgServer + ":" + dir_port + "), path: " + versionPath
							+ "\nCDN Server:(" + GlobalSettings.mCdnServer + ":" + cdn_port 
							+ "), resURL: " + cdnResUrl);
					ModMudEngine.startUpdateRes(
						GlobalSettings.mUseHttps, GlobalSettings.mCfgServer, dir_port, versionPath,
						GlobalSettings.mCdnServer, cdn_port, cdnResUrl, getResDir());

					
					// Used only as the dataPath field in the analytics events below.
					String dataURL = String.format("http://%s:%s%s", GlobalSettings.mCfgServer, 
						dir_port, versionPath);
					while(true) {
						waitWhile(1000);

						// Progress codes as handled here and in the handler: negative is an error,
						// 0 to 1000 is tenths of a percent, 950 is the final local step and 1000
						// is done.
						updateProgress = ModMudEngine.checkUpdateProgress();
						Log.i(GameView.TAG, "updateProgress = " + updateProgress);
						if (updateProgress < 0) {
							// Codes from -1000 down to -1999 are retried while count is under 5,
							// that is up to five restarts. Any other negative code, or a sixth
							// failure, falls to the else branch.
							if (updateProgress > -2000 && updateProgress <= -1000 && count < 5) {
								waitWhile(1000);
								
								// -1003 moves to the next config server, the four CDN codes move
								// to the next CDN server, and -1015 moves both only when both
								// lists still have entries. Other codes in the range restart with
								// the current pair. Once a list runs out, its last chosen server
								// is kept.
								if (updateProgress == -1003) {
									if (cfgIndex < cfgServerList.length) {
										cfgServer = cfgServerList[cfgIndex++];
									}
								} else if (updateProgress == -1005 
										|| updateProgress == -1007
										|| updateProgress == -1009
										|| updateProgress == -1011) {
									if (cdnIndex < cdnServerList.length) {
										cdnServer = cdnServerList[cdnIndex++];
									}
								} else if (updateProgress == -1015) {
									if ((cfgIndex < cfgServerList.length) 
											&& (cdnIndex < cdnServerList.length)) {
										cfgServer = cfgServerList[cfgIndex++];
										cdnServer = cdnServerList[cdnIndex++];
									}
								}
								
								fileName = GlobalSettings.GetCfgDir() + GlobalSettings.mVersionFile;
								fileName += ("?channel=" + mContext.GetGamePlatform() 
										+ "&version=" + GlobalSettings.mInnerVersion);
								// Outside HTTPS mode the ports keep the values set before the
								// loop.
								if (GlobalSettings.mUseHttps) {
									dir_port = GlobalSettings.mHttpsCfgPort;
									cdn_port = GlobalSettings.mHttpsCdnPort;
								}

								Log.i(GameView.TAG, "(" + count + ")StartUpdateRes from DIR Server:("
									+ cfgServer + ":" + dir_port + "), path:" + fileName 
									+ "CDN Server:(" + cdnServer + ":" + cdn_port + ")), resURL: " + cdnResUrl);
								ModMudEngine.startUpdateRes(
										GlobalSettings.mUseHttps, cfgServer, dir_port, fileName, 
										cdnServer, cdn_port, cdnResUrl, getResDir());
								count++;
								continue;
							} else {
								final int failType = updateProgress;
								mContext.mSDK.SendGameInfoLog("4003", "resource-update-fail", new HashMap<String,Object>(){
									{
										put("dataPath", dataURL);
										put("dataCDNIP",SystemInfo.GetDomainIP(GlobalSettings.mCfgServer));
							        	put("failType",failType);
							        	put("detail","fail");
							        }
								} );
								sendDownloadResProg(updateProgress);
							}
						}
						else {
							// 获取更新总大小。
							int len = ModMudEngine.getUpdateContentSize();
							
							// getSize becomes true on the first known size, so 4001 is sent at
							// most once, and not at all if the first known size is 0.
							if (len > 0 && !getSize) {
								mContext.mSDK.SendGameInfoLog("4001", "resource-update-start", new HashMap<String,Object>(){
									{
										put("dataPath",dataURL);
							        	put("detail","update");
							        }
								} );
								startDownload = true;
							}
							
							// Resent on every poll once known, so the handler's size text stays
							// current.
							if (len != -1) {
							  getSize = true;
							  sendContentSize(len);
							  Log.i(GameView.TAG, "GetUpdateContentSize is " + (len / 1024.0f) + "K");
							}
							
							// With nothing to download (len 0) no percentage is sent, and the text
							// stays on the checking message until the announcement step replaces
							// it.
							if (len > 0) {
								sendDownloadResProg(updateProgress);
							}

							// Any progress short of 1000 keeps polling.
							if (updateProgress != 1000) {
								continue;
							}
						}
						
						if (updateProgress == 1000) {
							// 更新公告。
							waitWhile(1000);
							sendUpdateAnnouncement();
							
							// 游戏数据更新完成，打一条日志。
							if (startDownload) 
							{
								// The success event is sent only when a download actually started,
								// matching the 4001 start event.
								mContext.mSDK.SendGameInfoLog("4002", "resource-update-success", new HashMap<String,Object>(){
									{
										put("dataPath",dataURL);
							        	put("detail","success");
							        }
								} );
							}
						}
						
						// Both the success path and the final-failure path end the thread here.
						return;
					}
				}
			};
			new Thread(runnable).start();
		}
	}
	
	/**
	 * Marks resources ready, then fetches the announcement on a worker thread. Success posts
	 * MSG_UPDATE_SERVER_LIST; failure posts ERR_GET_ANNOUNCEMENT, whose dialog retries this step
	 * or skips to the server list.
	 */
	private void updateAnnouncement() {
        setResIsReady();
		mTexProgress.setText("正在获取游戏公告");
        GlobalSettings.mState = GlobalSettings.STATE_UPDATE_RES;
		Runnable runnable = new Runnable() {
			@Override
			public void run() {
				waitWhile(1000);
                if (getAnnouncement()) {
                    waitWhile(1000);
                    sendUpdateServerList();
                } else {
                    sendError(ERR_GET_ANNOUNCEMENT);
                }
            }

            // Downloads the announcement body and stores it as text in the activity's
            // sAnnouncement; any exception makes it return false and leaves sAnnouncement
            // unchanged.
            private boolean getAnnouncement() {
                if (mContext != null) {
                    MainRXJHActivity.SendCustomGameInfoLog("Game_Get_Announcement", "获取公告", "");
                }

                HttpURLConnection conn = null;
                InputStream input = null;

                boolean ok = true;
                try {
                    // The path is built from the config path with channel and version parameters,
                    // unless mUseAnnounceUrl selects the fixed mAnnounceUrl instead.
                    String filePath = GlobalSettings.GetCfgPath() + GlobalSettings.mAnnouncementFile
                            + "?channel=" + mContext.GetGamePlatform() + "&version=" + GlobalSettings.mInnerVersion;
                    if (GlobalSettings.mUseAnnounceUrl == true) {
                        filePath = GlobalSettings.mAnnounceUrl;
					}
                    Log.i(GameView.TAG, "Announcement file:" + filePath);
                    URL url = new URL(filePath);
                    conn = (HttpURLConnection) url.openConnection();
                    conn.setRequestProperty("User-Agent", "PacificHttpClient");
                    // Asks for the whole body, uncompressed, from byte 0.
                    conn.setRequestProperty("RANGE", "bytes=0-");
                    conn.setRequestProperty("Accept-Encoding", "identity");
                    conn.setConnectTimeout(10000);
                    conn.setReadTimeout(20000);

                    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                    input = conn.getInputStream();
                    byte[] buf = new byte[4096];
                    int len = 0;
                    while ((len = input.read(buf)) != -1) {
                        byteArrayOutputStream.write(buf, 0, len);
                    }

                    // Decoded with the platform's default charset.
                    String announcement = new String(byteArrayOutputStream.toByteArray());

                    mContext.sAnnouncement = announcement;
                    Log.i(GameView.TAG, "Announcement:" + announcement);
                } catch (final Exception e) {
                    ok = false;
                    Log.i(GameView.TAG, "get announcement failed. " + e.toString());
                } finally {
                    try {
                        if (input != null) {
                            input.close();
                        }
                        if (conn != null) {
                            conn.disconnect();
                        }
                    } catch (Exception e) {
                    }
                }

                return ok;
            }

            private void sendError(int errorCode) {
                Message msg = new Message();
                msg.what = MSG_ERROR;
                msg.arg1 = errorCode;
                sHandler.sendMessage(msg);
            }
		};

        new Thread(runnable).start();
    }

	/**
	 * Fetches and parses the server list on a worker thread, puts the first server into
	 * GlobalSettings.mGameServer and mGameServerPort, and posts MSG_LAUNCH. Failure posts
	 * ERR_GET_SERVER_LIST, whose dialog retries or launches with the current settings.
	 */
	private void updateServerList() {
		mTexProgress.setText("正在获取服务器列表");
        GlobalSettings.mState = GlobalSettings.STATE_UPDATE_RES;
        Runnable runnable = new Runnable() {
			// Filled by getServerList from the parsed list (or from debug_server.txt) and read by
			// run() after a success.
			private String m_VersionName = null;
			private String m_VersionInner = null;
			private String m_server_ip = null;
			private String m_server_port = null;
			private ServerList m_serverList = new ServerList();
			@Override
			public void run() {
				waitWhile(1000);
				if (getServerList()) {
					GlobalSettings.mGameServer = m_server_ip;
					GlobalSettings.mGameServerPort = Integer.valueOf(m_server_port);
					Log.i(GameView.TAG, "GameServer Address " + m_server_ip + ":" + m_server_port);
					waitWhile(1000);
					sendLaunch();
				} else {
					sendError(ERR_GET_SERVER_LIST);
				}
			}

			// Returns true only when the body was read completely and parsed; it also publishes
			// the parsed list to the activity and applies an optional local override file.
			private boolean getServerList() {
				if (mContext != null) {
					MainRXJHActivity.SendCustomGameInfoLog("Game_Get_Server_List", "获取服务器列表", "");
				}
				
				HttpURLConnection conn = null;
				InputStream input = null;
				boolean ok = true;

				try {
					String filePath = GlobalSettings.GetCfgPath() + GlobalSettings.mServerListFile
							+ "?channel=" + mContext.GetGamePlatform() + "&version=" + GlobalSettings.mInnerVersion;
					Log.i(GameView.TAG, "ServerList file " + filePath);
					URL url = new URL(filePath);
					conn = (HttpURLConnection) url.openConnection();
					conn.setRequestProperty("User-Agent", "PacificHttpClient");
					conn.setRequestProperty("RANGE", "bytes=0-");
					conn.setRequestProperty("Accept-Encoding", "identity");
					conn.setConnectTimeout(10000);
					conn.setReadTimeout(20000);

					int total = 0;
					int recv = 0;
					int received = 0;
					byte[] buf = new byte[4096];
					ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
					// -1 when the server sends no length; the completeness check below then
					// accepts whatever was read.
					total = conn.getContentLength();
					// A 404 is turned into an exception so the catch below reports failure.
					if (conn.getResponseCode() == HttpURLConnection.HTTP_NOT_FOUND)
						throw new Exception("404 Error!");
					
					input = conn.getInputStream();

					// Stops at end of stream, on a zero-length read, or as soon as the declared
					// length has arrived.
					while (true) {
						recv = input.read(buf, 0, 4096);
						if (recv == 0 || recv == -1)
							break;
						byteArrayOutputStream.write(buf, 0, recv);
						received += recv;
						if (received == total)
							break;
					}

					// For example, a declared length of 5000 with the stream ending after 4096
					// bytes fails here without parsing.
					if (received != total && total > 0) 
					{
						Log.i(GameView.TAG, "serverlist return");
						ok = false;
					} 
					else 
					{
						String serverlist = new String(byteArrayOutputStream.toByteArray());
						if(!m_serverList.parse(serverlist))
						{
							Log.i(GameView.TAG, "serverlist parse fail");
		                    ok = false;
						}
						else
						{
							m_VersionName = m_serverList.versionMajor;
							m_VersionInner = m_serverList.versionInner;
							// The first entry of the parsed list becomes the game server address.
							m_server_ip = m_serverList.serverList.get(0).m_ip;
							m_server_port = m_serverList.serverList.get(0).m_port;
							m_serverList.dump();
							
							mContext.sServerList = m_serverList;
							
							// debug server
							boolean status = false;
							// When debug_server.txt exists under the resource directory and
							// parses, its first entry replaces the address and version fields, and
							// its servers are merged into the activity's list. A parse failure is
							// ignored and the main list stays in use.
							String s = getResDir() + "/debug_server.txt";
							File f = new File(s);
							if (f != null && f.exists() && f.isFile()) {
								Log.i(GameView.TAG, "debug_server");
								int fileLen = (int )f.length();
								ServerList tmpServer = new ServerList();
								status = false;
								InputStream inputStream = new FileInputStream(f);
								ByteArrayOutputStream byteArray = new ByteArrayOutputStream();
								total = 0;
								while (true) {
									recv = inputStream.read(buf, 0, 4096);
									if (recv == 0 || recv == -1)
										break;
									byteArray.write(buf, 0, recv);
									total += recv;
									if (total == fileLen)
										break;
								}
								inputStream.close();
								
								status = tmpServer.parse(new String(byteArray.toByteArray()));
								if (status) {
									m_VersionName = tmpServer.versionMajor;
									m_VersionInner = tmpServer.versionInner;
									m_server_ip = tmpServer.serverList.get(0).m_ip;
									m_server_port = tmpServer.serverList.get(0).m_port;
									mContext.sServerList.merge(tmpServer);
								} 

							}
							
							ok = true;
						}
					}
				} 
				catch (Exception e) 
				{
					ok = false;
					Log.i(GameView.TAG, "getServerList failed. " + e.toString());
				}
				finally 
				{
					try 
					{
						if (input != null)
							input.close();
						if (conn != null)
							conn.disconnect();
					} 
					catch (Exception e) 
					{
		
					}
				}
				
				return ok;
			}
			
			private void sendError(int errorCode) {
				Message msg = new Message();
				msg.what = MSG_ERROR;
				msg.arg1 = errorCode;
				sHandler.sendMessage(msg);
			}
		};
		
		new Thread(runnable).start();
	}	
	
	/**
	 * Only logs; no message is posted afterwards, so reaching it leaves the startup flow waiting.
	 */
	private void updateFromYingyongbao() {	
		Log.i(GameView.TAG, "开始通过应用宝更新");
	}
	
	/**
	 * When mStartIntent is 6, asks the SDK to log out first. It then asks the activity's main
	 * handler to start the game and sets the global state to login.
	 */
	private void launchGame() {
		Log.i(GameView.TAG, "InitresView.launchGame()");
	   
	    if (mContext.mStartIntent == 6) {
	    	if (mContext.mSDK != null) {
	    		mContext.mSDK.LogoutGame(mContext.mStartIntent);
	    	}
		}
	    
		Message msg = new Message();
		msg.what = MainRXJHActivity.MSG_STARTGAME;
		MainRXJHActivity.sHandlerMain.sendMessage(msg);
        GlobalSettings.mState = GlobalSettings.STATE_LOGIN;
	}
	
	
    /**
     * Runs ps and takes the first line containing the literal process name, reporting its fourth
     * and fifth whitespace-separated fields as VSIZE and RSS in KB. A line with fewer than five
     * fields, no match, or an exception returns "".
     */
    public static String getGameMemory() {
        String result = "";
        try {
            // 获取qjctx进程的内存使用情况。
            Process process = Runtime.getRuntime().exec("ps");
            InputStream is = process.getInputStream();
            InputStreamReader isr = new InputStreamReader(is);
            BufferedReader br = new BufferedReader(isr);

            String line;
            String[] columns;
            while ((line = br.readLine()) != null) {
                if (line.contains("qjctx")) {
                    columns = line.split("\\s+");
                    if ((columns == null) || (columns.length < 5)) 
                        break;
                    result = "Memory: VSIZE=" + columns[3] + "KB RSS=" + columns[4] + "KB";
                    break;
                }
            }
            br.close();
            process.destroy();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return result;
    }	

	/**
	 * Scans the mount table for a FAT or FUSE mount under /mnt/ whose mount point differs from
	 * dflt, skipping lines containing "secure" or "asec". The mount point is the second
	 * space-separated field; the last match wins and "" means none. A line like "dev /mnt/sdcard2
	 * vfat ..." yields "/mnt/sdcard2".
	 */
	public static String getSDCardPath(String dflt) {
		String result = new String();
		try {
			String line = "";
			Process process = Runtime.getRuntime().exec("mount");
			InputStream is = process.getInputStream();
			InputStreamReader isr = new InputStreamReader(is);
			BufferedReader br = new BufferedReader(isr);
			while ((line = br.readLine()) != null) {
				if (line.contains("secure")) {
					continue;
				}
				if (line.contains("asec")) {
					continue;
				}
				if (line.contains("fat") && line.contains("/mnt/")) {// find it.
					String fields[] = line.split(" ");
					if (fields != null && fields.length > 1) {
						if (!dflt.trim().equals(fields[1].trim())) {
							result = fields[1];
						}
					}
				} else if (line.contains("fuse") && line.contains("/mnt/")) {
					String fields[] = line.split(" ");
					if (fields != null && fields.length > 1) {
						if (!dflt.trim().equals(fields[1].trim())) {
							result = fields[1];
						}
					}
				} 
			}
			br.close();
			process.destroy();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

    /**
     * Resolves, and creates if needed, the directory that holds all game resources. It prefers
     * extFileDir; otherwise it uses the default external storage when mounted, or a mount found by
     * getSDCardPath when not, plus a packageName subfolder. Returns null when no base is found,
     * mkdirs fails, or the path is an existing non-directory. It logs on every call.
     */
    public static String getResDir() {
        Log.i(GameView.TAG, "Context.getExternalFilesDir(String) = " + extFileDir);
        Log.i(GameView.TAG, "app packageName =" + packageName);
		File path = null;
        String dir;
        if (extFileDir == null) {
			Log.w(GameView.TAG, "extFileDir is null, use sdDir");
            File sdDir = null;
			if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                File default_sdcard = Environment.getExternalStorageDirectory();
                if (default_sdcard == null) {
                    Log.w(GameView.TAG, "default_sdcard is null !");
                    return null;
                }
                String strDir = default_sdcard.getAbsolutePath();
                if (strDir.endsWith("/")) {
                    strDir = strDir.substring(0, (strDir.length() - 1));
                }
                String tempPath = InitresView.getSDCardPath(strDir);
                Log.i(GameView.TAG, "Find sdcard dir: " + tempPath);
                if (!tempPath.isEmpty()) {
                    sdDir = new File(tempPath);
                }
            } else {
                sdDir = Environment.getExternalStorageDirectory();
			}
            if (sdDir == null) {
				Log.w(GameView.TAG, "sdDir is null !");
				return null;
            }
            path = new File(sdDir, packageName);
        } else {
            // extFileDir is already absolute, so joining it to "/" yields the same path.
            path = new File("/", extFileDir);
        }

		if (!path.exists()) {
			if (!path.mkdirs()) {
				Log.w(GameView.TAG, "resDir.mkdirs() failed ! " + path.toString());
				return null;
			}
			dir = path.getAbsolutePath();
		} else {
			if (!path.isDirectory()) 
				return null;
			dir = path.getAbsolutePath();
        }

        return dir;
    }


	/**
	 * Ends with a separator, so callers can append a file name directly.
	 */
	public static String getVoiceFolder() {
		return getResDir() + File.separator + "voice" + File.separator;
	}
	
	/**
	 * 创建语音文件夹
	 */
	public boolean createVoiceFolder() {
	    boolean result = false;
	    String voiceFolder = getVoiceFolder();
	    Log.i(GameView.TAG, "InitresView.createFolder:" + voiceFolder);
        File file = new File(voiceFolder);
        if (!file.exists()) {
            if (file.mkdirs()) {
                result = true;
            }
        } else {
            result = true;
        }
        return result;
    
	}

	/**
	 * Uses the same storage fallback as getResDir but ignores extFileDir and packageName, so it
	 * returns the storage root itself; new File(sdDir, "/") resolves to sdDir.
	 */
	public static String getPushServicePath()
	{
	    File sdDir = null;
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
        {
            File default_sdcard = Environment.getExternalStorageDirectory();
            if (default_sdcard == null)
            {
                Log.w(GameView.TAG, "default_sdcard is null !");
                return null;
            }
            String strDir = default_sdcard.getAbsolutePath();
            if (strDir.endsWith("/"))
            {
                strDir = strDir.substring(0,(strDir.length() - 1));
            }
            String tempPath = InitresView.getSDCardPath(strDir);
            Log.i(GameView.TAG, "Find sdcard dir: " + tempPath);
            if (!tempPath.isEmpty())
            {
                sdDir = new File(tempPath);
            }
        }
        else
        {
            sdDir = Environment.getExternalStorageDirectory();
        }
        if (sdDir == null)
        {
            Log.w(GameView.TAG, "sdDir is null !");              
            return null;
        }


        File path = null;        
        String dir;
        path = new File(sdDir, "/");
        if (!path.exists()) {
            if (!path.mkdirs()) {
                Log.w(GameView.TAG, "resDir.mkdirs() failed ! " + path.toString());
                return null;
            }
            dir = path.getAbsolutePath();
        } else {
            if (!path.isDirectory()) {                  
                return null;
            }
            dir = path.getAbsolutePath();
        }

        return dir;
    }

	/**
	 * Overwrites the push service file with the text in the platform's default charset, creating
	 * its parent folders first. It does nothing when either the root or the text is null; write
	 * errors are only printed.
	 */
	public static void writePushService(String strText) {
		String rootDir = "";
		rootDir = getPushServicePath();
		if(rootDir != null && strText != null) {
			String filepath = rootDir + PUSH_SERVICE_FILE_PATH;
			Log.i(GameView.TAG, "write filePath:" + filepath);
			
	         try {
				File file = new File(filepath);
				if(!file.exists()) {
					File dir = new File(file.getParent());  
					dir.mkdirs();  
					file.createNewFile();  
				}
				FileOutputStream outStream = new FileOutputStream(file);
				outStream.write(strText.getBytes());  
				outStream.close();  
			} catch (Exception e) {
				e.printStackTrace();
			}	 
		}		
	}

	/**
	 * Returns the file's lines joined with the line breaks removed, so "a\nb" reads as "ab". It
	 * returns null when the root is unavailable, the file is missing, or the content is empty.
	 * Read errors other than FileNotFoundException propagate to the caller.
	 */
	public static String readPushService() throws IOException {
		String str  = "";
		String rootDir = "";
		rootDir = getPushServicePath();	
		if(rootDir == null) {
			return null;
		}
		String filepath = rootDir + PUSH_SERVICE_FILE_PATH;
		Log.i("RXJH_Message_Server", "read filePath:" + filepath);
		
		File file = new File(filepath);
		if(file.exists() && file.isFile()){
			try {
				FileInputStream fip = new FileInputStream(file);
				InputStreamReader isr = new InputStreamReader(fip);
				BufferedReader bufi = new BufferedReader(isr);
				String LineTxt = null;
				while ((LineTxt = bufi.readLine()) != null) {
					str += LineTxt;
				}
				bufi.close();
				isr.close();
				fip.close();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
		}
		if(str.isEmpty()) {
			str = null;
		}
		return str;	
	}
	
	/**
	 * Called from the update thread; the value reaches the MSG_DOWNLOAD_RES case on the handler's
	 * thread, where the views are updated.
	 */
	private void sendDownloadResProg(int progress) {
		Message msg = new Message();
		msg.what = MSG_DOWNLOAD_RES;
		msg.arg1 = progress;
		sHandler.sendMessage(msg);
	}
	
	/**
	 * Raw byte count; the handler turns it into the B/K/M text kept in mContentSize.
	 */
	private void sendContentSize(int size) {
		Message msg = new Message();
		msg.what = MSG_DOWNLOAD_SIZE;
		msg.arg1 = size;
		sHandler.sendMessage(msg);
	}

	/**
	 * A skip_update.txt file in the resource directory bypasses the engine update and goes
	 * straight to the announcement step; otherwise the handler starts checkRes.
	 */
	private void sendCheckRes() {
        String filePath = getResDir() + "/skip_update.txt";
        File file = new File(filePath);
        if (file != null && file.exists() && file.isFile()) {
            Log.i(GameView.TAG, "skip update and sendLaunch");
			sendUpdateAnnouncement();
        } else {
            Log.i(GameView.TAG, "Send check res");
            Message msg = new Message();
            msg.what = MSG_CHECKRES;
            sHandler.sendMessage(msg);
        }
    }
    
    private void sendUpdateAnnouncement() {
        Log.i(GameView.TAG, "Send update announcement");
        Message msg = new Message();
        msg.what = MSG_UPDATE_ANNOUNCEMENT;
        sHandler.sendMessage(msg);
    }
    
    private void sendUpdateServerList() {
        Log.i(GameView.TAG, "Send update server list");
        Message msg = new Message();
        msg.what = MSG_UPDATE_SERVER_LIST;
        sHandler.sendMessage(msg);
    }
    
    private void sendLaunch() {
        Log.i(GameView.TAG, "Send launch game");
        
        Message msg = new Message();
        msg.what = MSG_LAUNCH;
        sHandler.sendMessage(msg);
    }
	
	/**
	 * The failing progress code is embedded in the first sentence, followed by fixed support
	 * contact lines, and shown as the failure dialog's message.
	 */
	public static String getErrorString(int error) {
		return "检测" + error + "异常，建议重启或切换网络尝试，或联系：\n客服QQ ：10000000\n客服电话：400-000-0000";
	}
	
	/**
	 * Copies every asset under "packages" into the resource directory on a worker thread when the
	 * recorded version differs or the folder is missing, reporting percentages through
	 * MSG_COPYASSET. On every non-error path it ends by calling sendCheckRes.
	 */
	private void copyAssetToStorage() {
		
		Runnable runnable = new Runnable() {
			
			// -1 signals failure and makes the handler show the storage error text instead of a
			// percentage.
			private void sendPercent(int percent) {
				Message msg = new Message();
				msg.what = MSG_COPYASSET;
				msg.arg1 = percent;
				sHandler.sendMessage(msg);
			}
			// True when the asset opens as a stream; an entry that cannot be opened, such as a
			// subdirectory, gives false.
			private boolean hasFileInAsset(AssetManager am, String path) {
				try {
					InputStream is = am.open(path);
					is.close();
					return true;
				} catch (Exception e) {
					
				}
				return false;
			}
			@Override
			public void run() {
				
                long total = 0;
                long current = 0;

				waitWhile(1000);
				AssetManager am = mContext.getAssets();
				Vector<String> kpkFileList = new Vector<String>();
				

				int i = 0;
				boolean bNeedCopyPack = false;
				boolean hasKfpkFiles = true;

				String[] fileNames = null;
				try {
					  // On an IOException fileNames stays null.
					  fileNames = am.list("packages");
                } catch (IOException e) {
					Log.i(GameView.TAG, "AssetManager.list() = " + e.getMessage());
				}
				for (int j = 0; j < fileNames.length; j++) {
					String file = fileNames[j];
					if (file.isEmpty()) continue;
					kpkFileList.add("packages/" + file);
				}

                // Published before any copying so a later -1004 progress can find and delete these
                // files.
                kpkFiles = kpkFileList;
				
				// true when every listed name opens as an asset; it decides below whether an
				// existing local copy is deleted or kept.
				hasKfpkFiles = hasAllKpkFiles(am, kpkFileList);

				Log.i(GameView.TAG, "has all kpk files = " + hasKfpkFiles);
				
				String root = getResDir();
				if (root == null) {
					Log.e(GameView.TAG, "find sdcard path failed.");
					sendPercent(-1);
					return;
				}
				
				// Makes sure gamedata/config exists under the root, whether or not a copy follows.
				File gamedata = new File(root + "/gamedata/config/");
                if (!gamedata.exists()) {
                    gamedata.mkdirs();
                }
                
				// res_version holds the inner version written after the last complete copy. For
				// example, content "105" against mInnerVersion 106 compares unequal, so the stale
				// file is deleted and a copy is forced. A read error also forces one, and a
				// missing file does too.
				File res_version = new File(root + "/res_version");
				if (res_version != null && res_version.exists()) {
					int len = (int)res_version.length();
					byte[] innerVersion = new byte[len];
					boolean status = false;
					try {
						FileInputStream fis = new FileInputStream(res_version);
						fis.read(innerVersion, 0, len);
						String ver = new String(innerVersion);
						String innerVer = String.valueOf(GlobalSettings.mInnerVersion);
						Log.i(GameView.TAG, "ver = " + ver + " innerVer =" + innerVer);
						status = (ver.compareTo(innerVer)!= 0);
						fis.close();
					} catch (Exception e) {
						status = true;
					}
					
					if (status) {
						bNeedCopyPack = true;
						res_version.delete();
					} else {
						bNeedCopyPack = false;
					}
				} else {
					bNeedCopyPack = true;
				}
				
				// A missing packages folder forces a copy even when res_version matches; the -1004
				// recovery in the handler relies on this.
				File packages = new File(getResDir() + "/packages/");
				if (!packages.exists()) {
					packages.mkdirs();
					bNeedCopyPack = true;
				}
				
				Log.i(GameView.TAG, "bNeedCopyPack = " + bNeedCopyPack);
				// Versions match and the folder exists, so no copy is needed and the flow moves on
				// to the resource check.
				if (!bNeedCopyPack) {
					sendCheckRes();
					return;
				}
				
				Log.i(GameView.TAG, "fileNames.length = " + fileNames.length);
				// For each asset with a local copy: when all assets open, the stale copy is
				// deleted so it is rewritten below. Otherwise the version file is written and the
				// copy is skipped, leaving the resource update to bring the files up to date.
				for (i = 0; i < fileNames.length; i++) {
					String filename = "packages/" + fileNames[i];
					
					File kpkFile = new File(root + "/" + filename);
					if (kpkFile != null && kpkFile.exists()) {
						if (bNeedCopyPack) {
							if (hasKfpkFiles) {
								kpkFile.delete();
							} else {
								WriteVersionFile(res_version);
                                sendCheckRes();
								return;
							}
						} else {
                            sendCheckRes();
							return;
						}
					} 
				}
						

				// Calculate total file size.

                for (String filename : kpkFileList) {
                    try {
                        InputStream is = null;
                        is = am.open(filename);
                        total += is.available();
                        is.close();
                    } catch (Exception e) {
                        Log.i(GameView.TAG, "No asset " + filename + " exists. update directly." + e.toString());
                        BufferedOutputStream dos = null;
                        try {
                            dos = new BufferedOutputStream(new FileOutputStream(res_version));
                            String ver = String.valueOf(GlobalSettings.mInnerVersion);
                            Log.i(GameView.TAG, "String.valueOf(GlobalSettings.mInnerVersion) = " + ver);
                            dos.write(ver.getBytes(), 0, ver.getBytes().length);
                            dos.flush();
                            dos.close();

                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        sendCheckRes();
                        return;
                    }
                }

				// current accumulates bytes across all files; -1 means a copy failed, the handler
				// has already been told, and the thread stops without a resource check.
				for (String filename : kpkFileList) {
					Log.i(GameView.TAG, "Copy file " + filename);
					current = copyAssetFile(filename, root + "/" + filename, current, total); 
					if (current == -1)
						return;
				}

                // The version file is written only when every byte was accounted for, so a short
                // copy repeats on the next start. With an empty packages folder both are 0, so
                // 100% is sent and the version file is written.
                if (current == total) { // Write success
                    sendPercent(100);
                    WriteVersionFile(res_version);
                }

                sendCheckRes();
			}
			
			// Records the inner version as text in the default charset; write errors are only
			// printed.
			private void WriteVersionFile(File res_version) {
                try {
                    BufferedOutputStream dos = new BufferedOutputStream(new FileOutputStream(res_version));
                    String ver = String.valueOf(GlobalSettings.mInnerVersion);
                    dos.write(ver.getBytes(), 0, ver.getBytes().length);
                    dos.flush();
                    dos.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
			}

			// Copies one asset and returns the new running byte total, or -1 on any exception
			// after sending -1. A destination already as long as the asset is skipped and its
			// length counted as copied.
			private long copyAssetFile(String kpk, String dest, long current, long total) {
				InputStream is = null;
				try {
					BufferedOutputStream bos = null;
					BufferedInputStream bis = null;
					File file = new File(dest);
					
					is = mContext.getAssets().open(kpk);
					// 文件已经存在，且大小与解压后的一致。
					if (file.exists() && file.length() == is.available()) {
                        sendPercent((int) ((current + file.length()) * 100 / total));
                        is.close();
                        return current + file.length();
					}
					
                    byte[] buf = new byte[16384];
                    int size = 0, percent = 0;
                    double dtotal = (double) total;
                    // Percent is of the grand total. If 50 MB of 200 MB are already done, this
                    // starts at 25, and a message is sent only when the whole-number percent
                    // changes, so at most about 100 per run.
                    int lastPercent = (int) ((double) current / dtotal * 100.0);

					bos = new BufferedOutputStream(new FileOutputStream(file));
					bis = new BufferedInputStream(is);

                    while ((size = bis.read(buf, 0, 16384)) != -1) {
                        bos.write(buf, 0, size);
                        current += size;
                        percent = (int) (((double) current / dtotal) * 100.0);

                        if (percent != lastPercent) {
                            lastPercent = percent;
                            sendPercent(percent);
                        }
                    }

					bos.flush();
					bos.close();
					bis.close();
				} catch (Exception e) {
					Log.e(GameView.TAG, "Copy asset " + kpk + " to file " + dest + " failed." + e.toString());
                    current = -1;
					sendPercent(-1);
				}
				return current;
			}
			
			// ANDs the result for every name, so an empty list gives true.
			private boolean hasAllKpkFiles(AssetManager am, Vector<String> kpkFileList) {
				boolean hasKfpkFiles = true;
                for (String filename : kpkFileList) {
                    hasKfpkFiles &= hasFileInAsset(am, filename);
                }
				return hasKfpkFiles;
			}
		};
		
		new Thread(runnable).start();
	}

	private void updateApp(Message msg) {
	}

	/**
	 * Static and holding the view only weakly, so queued messages do not keep a discarded screen
	 * alive. It returns early when the view is collected or destroyed. The no-argument Handler
	 * constructor binds it to the looper of the thread that runs the InitresView constructor.
	 */
	static class InitresHandler extends Handler {
		
		private WeakReference<InitresView> m_wref;
		
		public InitresHandler(InitresView view) {
			m_wref = new WeakReference<InitresView>(view);
		}
		
		public void 
		handleMessage(Message msg) {
			InitresView view = m_wref.get();
			if (view == null)
				return;
			if (view.mbDestroyed) {
				return;
			}
			switch (msg.what) {
			case InitresView.MSG_COPYASSET:
				int percent = msg.arg1;
				String str = "";
				if (percent == -1) {
					
	                // Alert users that install the game failed.
					
					str = "未找到SD卡或SD卡空间不足。请按返回键退出，清理空间后重新安装游戏。";

				} else {
					str = "正在为第一次运行准备资源..." + percent + "%";
				}

				Log.i(GameView.TAG, str);			
				view.mTexProgress.setText(str);
				break;
			// Reached after progress -1004 removed the packages folder, which forces the copy
			// thread to copy again.
			case InitresView.MSG_START_COPYASSET:
				view.copyAssetToStorage();
	           if(view.mContext!=null)
	           {
	              MainRXJHActivity.onRoleBreakPoint("Game_Prepare_Run", "");
	           }	
				break;
			// arg1 is the forced version and arg2 the newest. For example, current 30, forced 28,
			// newest 32 asks whether to update; "skip" posts MSG_CHECKRES directly, bypassing the
			// skip_update.txt check in sendCheckRes. Below the forced version it goes to
			// updateFromYingyongbao; otherwise it moves to the resource check.
			case InitresView.MSG_CHECK_APPUPDATE_RET:
			    view.mForceVersion = msg.arg1;
			    view.mNewestVersion = msg.arg2;
			    Log.i(GameView.TAG, "CurrentVersion=" + view.mVersionCode 
			                + ", ForceVersion=" + msg.arg1 
			                + ", NewestVersion=" + msg.arg2);
			    if (view.mForceVersion != -1 && view.mNewestVersion != -1)
			    {
			        if (view.mVersionCode < view.mForceVersion)
			        {
			            view.updateFromYingyongbao();
			        }
	                else
	                {
	                    if (view.mVersionCode < view.mNewestVersion) /* 应用宝有更新版本 */
	                    {
	                        //提示是否更新 更新以后去更新
	                        AlertDialog.Builder builder = new AlertDialog.Builder(view.mContext);
	                        builder.setTitle("更新游戏").setMessage("检测到更新的游戏版本，是否更新？")
	                        .setPositiveButton("更新", new DialogInterface.OnClickListener() {
	                            @Override
	                            public void onClick(DialogInterface dialog, int which) {
	                                //去更新
	                                sHandler.sendEmptyMessage(MSG_YINGYONGBAO);
	                            }
	                        })
	                        .setNegativeButton("跳过", new DialogInterface.OnClickListener() {
	                            @Override
	                            public void onClick(DialogInterface dialog, int which) {
	                                sHandler.sendEmptyMessage(MSG_CHECKRES);
	                            }
	                        });
	                        AlertDialog dialog = builder.create();
	                        dialog.setCanceledOnTouchOutside(false);
	                        dialog.show();
	                    }
	                    else
	                    {
	                        //检测资源更新
	                        view.sendCheckRes(); 
	                    }
	                }
			    }else{
	                AlertDialog.Builder builder = new AlertDialog.Builder(view.mContext);
			        builder.setTitle("更新游戏")
			        .setMessage("获取游戏版本信息失败，请检查网络连接是否正常。")
			        .setPositiveButton("重试", new DialogInterface.OnClickListener() {
			            @Override
			            public void onClick(DialogInterface dialog, int which) {
			                sHandler.sendEmptyMessage(MSG_CHECK_APPUPDATE);
			            }
			        })
			        .setNegativeButton("退出", new DialogInterface.OnClickListener() {
			            @Override
			            public void onClick(DialogInterface dialog, int which) {
			                MainRXJHActivity.sHandlerMain.sendEmptyMessage(MainRXJHActivity.MSG_EXIT_APP);
			            }
			        });
			        AlertDialog dialog = builder.create();
			        dialog.setCanceledOnTouchOutside(false);
			        dialog.show();
			        if (view.mContext != null) {
			    		MainRXJHActivity.SendCustomGameInfoLog("Game_Check_Update_Fail", "检查更新失败", "");
			    	}
			    }
			    break;
			case InitresView.MSG_YINGYONGBAO:
			    view.updateFromYingyongbao();
			    break;
			// arg1 follows the engine's progress codes: 1000 done, 950 finishing locally, negative
			// errors, otherwise tenths of a percent, so 537 shows as 53.7%.
			case InitresView.MSG_DOWNLOAD_RES: {
				int progress = msg.arg1;
				if (progress == 1000) {
	                if(view.mContext!=null)
	                {
	                   MainRXJHActivity.onRoleBreakPoint("Game_End_Update", "");
	                }
					view.mTexProgress.setText("游戏数据更新完毕。");
				}
				else if (progress == 950) {
	                view.mTexProgress.setText("游戏数据下载完毕，正在做最后的本地数据优化，请稍候。");
				}
				else if (progress < 0) {
					
					// -1004 deletes each recorded package file and then the packages folder
					// (File.delete removes only an empty directory), then restarts the asset copy
					// instead of showing a dialog.
					if (progress == -1004) {
	                    // Delete kpk files if writing failed.
						if (view.kpkFiles != null) {
							for (String file : view.kpkFiles) {
								File f = new File(view.getResDir() + "/" + file);
								Log.i(GameView.TAG, "progress== -1004 -> delete kpk:" + f.toString());

								if (f.exists()) {
									Log.i(GameView.TAG, "delete " + f.toString());
									f.delete();
								}
							}
						}

						File packagesDir = new File(view.getResDir() + "/packages/");
						if (packagesDir != null) {
							if (packagesDir.exists()) {
								Log.i(GameView.TAG, packagesDir.toString() + "exists, delete this folder...");
								packagesDir.delete();
							}
						}

						sHandler.sendEmptyMessage(MSG_START_COPYASSET);
						break;
					}

					// Any other failure offers a retry of the resource check or an exit from the
					// app.
					AlertDialog.Builder builder = new AlertDialog.Builder(view.mContext);
					builder.setTitle("更新失败")
					.setMessage(getErrorString(progress))
					.setPositiveButton("重试", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							sHandler.sendEmptyMessage(MSG_CHECKRES);
						}
					})
					.setNegativeButton("退出", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							MainRXJHActivity.sHandlerMain.sendEmptyMessage(MainRXJHActivity.MSG_EXIT_APP);
						}
					});
					AlertDialog dialog = builder.create();
					dialog.setCanceledOnTouchOutside(false);
					dialog.show();

					if(view.mContext!=null)
					{
						MainRXJHActivity.SendCustomGameInfoLog("Game_Check_Update_Fail", "检查更新失败", "");
					}				
				}
				else {
					String strText = String.format("正在更新游戏数据...%.1f%%", progress * 0.1f);
					if (view.mContentSize != null 
							&& !view.mContentSize.isEmpty()) {
						strText += "(总大小" + view.mContentSize + ")";
					}

	                strText += ",请勿关闭";

					view.mTexProgress.setText(strText);
				}
				break;
			}

			// -1 clears the size. Examples: 1023 shows "1023B", 5000 shows "4K" (integer
			// division), and 3,500,000 gives 3417 K, which is 3 M, so it shows "3M".
			case InitresView.MSG_DOWNLOAD_SIZE: {
				int size = msg.arg1;
				if (size == -1) 
					view.mContentSize = null;
				else
				{
					if (size < 1024) {
						view.mContentSize = String.valueOf(size) + "B";
					} else {
						int size_k = size / 1024;
						int size_m = size_k / 1024;
						if (size_m < 1) {
							view.mContentSize = String.valueOf(size_k) + "K";
						} else {
							view.mContentSize = String.valueOf(size_m) + "M";
						}
					}
				}
				break;
			}

			case InitresView.MSG_IMAGEPIC: {
	            // msg.obj must be a Bitmap, or the cast throws on the UI thread.
	            Bitmap bitmap = (Bitmap) msg.obj;
	            view.mImgPicture.setImageBitmap(bitmap); // 设置图片
				break;
			}
			
			case InitresView.MSG_UPLOAD_ASSERT:
			    view.uploadAssert();
			    break;
			case InitresView.MSG_CHECKRES:
			    view.checkRes();
				break;
	        case InitresView.MSG_UPDATE_SERVER_LIST:
	            view.updateServerList();
	            break;
	        case InitresView.MSG_UPDATE_ANNOUNCEMENT:
	            view.updateAnnouncement();
	            break;
			case InitresView.MSG_LAUNCH: 
				view.launchGame();
				break;
			case InitresView.MSG_ERROR:
	            {
	                int error = msg.arg1;
	                switch (error) {
	                    case ERR_NO_EXTERNAL_STORAGE:
	                        view.mTexProgress.setText("错误：外置存储卡不存在");
	                        break;
	                    case ERR_CREATE_DOWNLOAD:
	                        view.mTexProgress.setText("错误：创建download目录失败.");
	                        break;
	                    case ERR_DOWNLOAD_APP:
	                        view.mTexProgress.setText("错误：下载更新失败。请关闭程序，稍后再试。");
	                        break;
	                    // Retry fetches the server list again; skip launches with whatever address
	                    // GlobalSettings already holds.
	                    case ERR_GET_SERVER_LIST:
	                        {
	                            view.mTexProgress.setText("错误：获取服务器列表失败。请检查网络连接，稍后再试。");
	                            AlertDialog.Builder builder = new AlertDialog.Builder(view.mContext);
	                            builder.setTitle("网络连接不畅")
	                                    .setMessage("获取服务器列表失败。")
	                                    .setPositiveButton("重试 ", new DialogInterface.OnClickListener() {
	                                        @Override
	                                        public void onClick(DialogInterface dialog, int which) {
	                                            sHandler.sendEmptyMessage(MSG_UPDATE_SERVER_LIST);
	                                        }
	                                    })
	                                    .setNegativeButton("跳过", new DialogInterface.OnClickListener() {
	                                        @Override
	                                        public void onClick(DialogInterface dialog, int which) {
	                                            sHandler.sendEmptyMessage(MSG_LAUNCH);
	                                        }
	                                    });
	                            AlertDialog dialog = builder.create();
	                            dialog.setCanceledOnTouchOutside(false);
	                            dialog.show();
	                        }
	                        break;
	                    // Skip moves on to the server list without an announcement, leaving
	                    // sAnnouncement unchanged.
	                    case ERR_GET_ANNOUNCEMENT:
	                        {
	                            view.mTexProgress.setText("错误：游戏公告失败。请检查网络连接，稍后再试。");
	                            AlertDialog.Builder builder = new AlertDialog.Builder(view.mContext);
	                            builder.setTitle("网络连接不畅")
	                                    .setMessage("获取游戏公告失败")
	                                    .setPositiveButton("重试 ", new DialogInterface.OnClickListener() {
	                                        @Override
	                                        public void onClick(DialogInterface dialog, int which) {
	                                            sHandler.sendEmptyMessage(MSG_UPDATE_ANNOUNCEMENT);
	                                        }
	                                    })
	                                    .setNegativeButton("跳过", new DialogInterface.OnClickListener() {
	                                        @Override
	                                        public void onClick(DialogInterface dialog, int which) {
	                                            sHandler.sendEmptyMessage(MSG_UPDATE_SERVER_LIST);
	                                        }
	                                    });
	                            AlertDialog dialog = builder.create();
	                            dialog.setCanceledOnTouchOutside(false);
	                            dialog.show();
	                        }
	                        break;
	                    default:
	                        break;
	                }
				}
				break;
			}
		}
	}

}
