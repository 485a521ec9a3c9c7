/*
 * Runs the game's single landscape activity. It reads channel and server settings from manifest
 * meta-data, starts crash reporting and the engine's network layer, shows a loading view, and
 * later adds the game view on top of a shared root layout. Static entry points post messages to
 * sHandlerMain, whose MainHandler calls the matching instance method on the main thread. Work for
 * the engine goes the other way through runOnGLThread, which queues it on mGameView. Static state
 * is shared across these paths: mSDK, instanceTest, the server list, the announcement text and the
 * pay and share flags.
 */
package com.evmeren.rxjh;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Debug;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.Display;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.bh.sdk.Interface.LTBaseSDK;
import com.quarotec.operators.GameRole;
import com.quarotec.operators.ISdkCallback;
import com.zenmelin.sdk.base.share.LTShareCallback;
import com.zenmelin.sdk.base.share.LTShareParams;
import com.tencent.bugly.crashreport.BuglyLog;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the SDK callback through its sdkLogoutCallback override. It also serves as the helper
 * listener, supplying showDialog, the edit-box calls and runOnGLThread.
 */
public class MainRXJHActivity extends Activity implements ISdkCallback, Cocos2dxHelper.Cocos2dxHelperListener
{
	/**
	 * When true, LaunchGameBySDK still stores the login data and passes it to the engine, but
	 * stops before calling LaunchGame.
	 */
	static boolean SDEBUGMODE = false;

	/**
	 * Name of the record file in the resource directory. checkFileModifiedTime passes it to
	 * FileHashMap to check whether another file's modification time has changed.
	 */
	public static final String FILE_MODIFY_TIME_CFG = "fileModifyTimeCfg.txt";

	/**
	 * onPause, onResume, onLayoutChanged and the two input-view triggers post MSG_PAUSE,
	 * MSG_RESUME, MSG_IME_CHANGED, MSG_SHOW_INPUTVIEW and MSG_HIDE_INPUTVIEW to
	 * GameView.sHandlerGameView. The codes this class posts to sHandlerMain are dispatched by
	 * MainHandler below.
	 */
	public static final int MSG_SHOW_GAMEVIEW = 0x00FF0000;
	public static final int MSG_SHOW_INPUTVIEW = 0x00FF0001;
	public static final int MSG_HIDE_INPUTVIEW = 0x00FF0004;
	public static final int MSG_HIDE_INITVIEW = 0x00FF0002;
	public static final int MSG_EXIT_APP = 0x00FF0003;
	public static final int MSG_PAUSE = 0x00FF0006;
	public static final int MSG_RESUME = 0x00FF0007;
	public static final int MSG_NOT_SUPPORT = 0x00FF0010;
	public static final int MSG_SNAPSHOT = 0x00FF000B;
	public static final int MSG_ROLEINFO = 0x00FF000A;
	public static final int MSG_PAYMENT = 0x00FF0009;
	public static final int MSG_STARTGAME = 0x00FF0038;
	public static final int MSG_LAUNCH = 0x00FF000D;
	public static final int MSG_PAYMENT_RETURN = 0x00FF0011;
	public static final int MSG_RETRIEVE_TFRIEND = 0x00FF000E;
	public static final int MSG_RETRIEVE_MYINFO = 0x00FF0013;
	public static final int MSG_RESTART_APP = 0x00FF0005;
	public static final int MSG_GAMEVIEW_EXIT = 0x00FF001B;
	public static final int MSG_LEAVE_CG = 0x00FF001C;

	public static final int MSG_VIDEO_START = 0x00FF0015;
	public static final int MSG_DL_MYPIC = 0x00FF0016;
	public static final int MSG_DL_FRIENDPIC = 0x00FF0017;
	public static final int MSG_OPENURL = 0x00FF0014;
	public static final int MSG_DL_COMPLETE = 0x00FF0018;

	public static final int MSG_SAFESDK_C2S = 0x00FF0019;
	public static final int MSG_SAFESDK_S2C = 0x00FF001A;
	public static final int MSG_SHOW_EXCEPTION = 0x00FF001D;
	public static final int MSG_REFRESH_TOKEN = 0x00FF001E;
	public static final int MSG_JOINPUB = 0x00FF001F;
	public static final int MSG_PUSH_SERVICE = 0x00FF0021;
	public static final int MSG_SNAP_SHOT_COPY = 0x00FF0020;

	public static final int MSG_SHARE_GAME_FRIEND = 0x00FE0000;
	public static final int MSG_SHARE_ALL_FRIEND = 0x00FE0001;
	public static final int MSG_SHARE_PHOTO_FRIEND = 0x00FE0002;
	public static final int MSG_RE_GET_ANNOUNCEMENT_DONE = 0x00FF0022;
	public static final int MSG_RE_GET_SERVERLIST_DONE = 0x00FF0023;

	public static final int MSG_PLAY_VOICE_FINISH = 0x00FF0030;
	public static final int MSG_PLAY_VOICE_START = 0x00FF0031;
	public static final int MSG_PLAY_VOICE_ERROR = 0x00FF0032;

	public static final int MSG_SHARE_SNAPSHOT = 0x00FF0024;
	public static final int MSG_SHARE_TASKID = 0x00FF0025;
	public static final int MSG_RE_GET_ANNOUNCEMENT = 0x00FF0026;
	public static final int MSG_RE_GET_SERVERLIST = 0x00FF0027;
	public static final int MSG_IME_CHANGED = 0x00FF0008;
	public static final int MSG_SDK_LOGOUT_SUCCESS = 0x00FF0028;
	public static final int MSG_SET_SCREEN_BRIGHTNESS = 0x00FF0029;

	public static final int MSG_START_VOICE_RECORD_AFTER = 0x00FF0033;
	public static final int MSG_SET_LAYOUT_SIZE = 0x00FF0034;

	public static final int MSG_VOICE_RECORD_CREATED = 0x00FF002A;

	public static final int MSG_REMOVE_FRAGMENT = 0x00FF002D;
	public static final int MSG_CHECK_STORAGE_PERMISSION = 0x00FF0035;
	public static final int MSG_PLAY_VIDEO = 0x00FF002B;
	public static final int MSG_PLAY_VIDEO_DONE = 0x00FF002C;

	public static final int MSG_CHECK_WRITE_SETTING_PERMISSION = 0x00FF0036;

	public static final int MSG_COPY_FILE = 0x00FF002E;
	public static final int MSG_REQUEST_PERMISSION = 0x00FF002F;

	public static final int MSG_COPY_SIMPLE_FILE = 0x00FF0037;

	/**
	 * MainHandler forwards both codes straight to mSDK. For SEND_GAME_PROCESS, arg1 1 becomes
	 * SendGameProcess(3) and arg1 2 becomes SendGameProcess(4). OPEN_SDK_ACTIVITY passes msg.obj
	 * as a string.
	 */
	public static final int SDK_MSG_SEND_GAME_PROCESS = 0x00FF00F3;
	public static final int SDK_MSG_OPEN_SDK_ACTIVITY = 0x00FF00F4;

	/**
	 * Start intents used by terminateGame and GameViewExit. INVALID ends the process. LOGIN
	 * returns to the loading view. SWITCH also asks the SDK to log out. NULL is only the initial
	 * value of mStartIntent.
	 */
	public static final int SDK_START_INVALID = 0;
	public static final int SDK_START_LOGIN = 5;
	public static final int SDK_START_SWITCH = 6;
	public static final int SDK_START_NULL = 7;

	/**
	 * Replaced on every onCreate. The static senders below post to it; the ones that do not test
	 * it for null require onCreate to have run first.
	 */
	public static Handler sHandlerMain = null;

	/**
	 * Request codes handed to requestPermissions and matched again in onRequestPermissionsResult.
	 */
	private static final int CODE_FOR_WRITE_SYSTEM_PERMISSION = 60000;
	private static final int CODE_FOR_STORAGE_PERMISSION = 60001;
	private static final int CODE_FOR_AUDIO_PERMISSION = 60002;

	/**
	 * Set from the launching intent in onCreate and again by RestartApp before terminateGame runs.
	 */
	protected int mStartIntent = SDK_START_NULL;

	/**
	 * BuyStone sets this to true just before the SDK purchase call. onPause and onResume pass it
	 * to the game view as arg1, 1 or 0. Within this class only onCreate sets it back to false.
	 */
	static Boolean sPayState = new Boolean(false);
	static int ID_GAMEVIEW = 0;
	static int ID_INPUTVIEW = 1;

	/**
	 * Shared SDK proxy copied from MainActivity.mSDK in onCreate. Most static wrappers below test
	 * it for null and log instead of calling it.
	 */
	public static MsdkProxy mSDK = null;

	/**
	 * Read by getServerListCount and the getServer* accessors. reGetServerList replaces the
	 * reference only after a freshly downloaded list has parsed, so a failed refresh keeps the old
	 * list.
	 */
	static ServerList sServerList = new ServerList();
	/**
	 * Overwritten by reGetAnnouncement only when the whole body has been read; otherwise the
	 * previous text stays.
	 */
	static String sAnnouncement = "";
	
	/**
	 * Set together by shareScreenSnapShotAndText. While sIsShare is true, copySnapShot posts
	 * MSG_SHARE_SNAPSHOT instead of copying the screenshot file.
	 */
	private static String sShareText = "";
	private static boolean sIsShare = false;

	/**
	 * Filled from MainActivity's login map in LaunchGameBySDK; BuyStone only writes them to the
	 * log.
	 */
	protected String mAccessToken;
	protected String mUserName;
	protected String mUserId;
	protected String mNickName;

	private boolean mbAppBackground = false;

	static TreeMap<String, String> loginData = null;
	static boolean loginDataFlag = false;

	/**
	 * Root layout. Both the loading view and the game view are added at child index 0. A view
	 * inserted later at index 0 is drawn beneath existing children, so the loading view stays
	 * above the game view until HideInitView removes it.
	 */
	private FrameLayout mMainView;
	private InitresView mInitresView;
	private GameView mGameView;
	private GameRole mGameRole;
	/**
	 * The weak reference lets the static clipboard helpers reach the manager. The strong field
	 * keeps the manager reachable for as long as the activity lives.
	 */
	private ClipboardManager mClipBoard = null;
	static WeakReference<ClipboardManager> sClipBoardWRef;

	/**
	 * removeFragment does nothing while this is null and clears it after removing.
	 */
	private Fragment fragment = null;
	private FragmentTransaction fragmentTrans = null;

	/**
	 * Set by adjustDisplayCutoutMode from element 1 of the notch size array. It stays 0 when no
	 * notch is reported.
	 */
	public static int huaweiBarHeight = 0;

	protected SystemInfo mSysInfo = null;
	/**
	 * Receives the dialog and edit-box requests. It is created in onCreate, so showDialog and the
	 * edit-box calls need onCreate to have run.
	 */
	private MsgHandler mHandler = null;
	/**
	 * dumpProcessMemory adds the per-region memory breakdown only when this value is positive.
	 */
	private int processID = 0;

	/**
	 * Written by setLayoutSize, either directly or through MSG_SET_LAYOUT_SIZE on the main thread.
	 */
	public static Point layoutSize;

	/**
	 * Unregistered in onPause and registered again in onResume.
	 */
	private BatteryBroadcastReceiver batteryBroadcastReceiver;
	private NetworkBoradCastReceiver networkBoradCastReceiver;

	/**
	 * Dispatches sHandlerMain messages by msg.what to instance methods. It is constructed in
	 * onCreate on the main thread, so it runs on that thread's looper.
	 */
	static class MainHandler extends Handler
	{
		/**
		 * Holding the activity weakly keeps this handler, which lives in a static field, from
		 * keeping a destroyed activity reachable.
		 */
		private WeakReference<MainRXJHActivity> m_wref;

		public MainHandler(MainRXJHActivity a)
		{
			m_wref = new WeakReference<>(a);
		}

		@Override
		public void handleMessage(Message msg)
		{
			// Every branch below also requires a to be non-null, so messages that arrive after the
			// activity has been collected are ignored.
			MainRXJHActivity a = m_wref.get();
			if (msg.what == MSG_SHOW_GAMEVIEW && a != null)
				a.LaunchGame();
			if (msg.what == MSG_HIDE_INITVIEW && a != null)
				a.HideInitView();
			if (msg.what == MSG_EXIT_APP && a != null)
			{
				// A true result from mSDK.Exit() leaves the exit to the SDK. Only a false result,
				// or a missing SDK, leads to ExitApp here.
				if (mSDK != null)
				{
					if (!mSDK.Exit())
					{
						Log.i(GameView.TAG, "MSG_EXIT_APP mSDK != null");
						a.ExitApp();
					}
				}
				else
				{
					Log.i(GameView.TAG, "MSG_EXIT_APP mSDK == null");
					a.ExitApp();
				}
			}
			// arg1 1 means show login, which RestartApp turns into SDK_START_SWITCH; 0 turns into
			// SDK_START_LOGIN.
			if (msg.what == MSG_RESTART_APP && a != null)
				a.RestartApp(msg.arg1 == 1);
			// Unpacks what buyStone packed: stone count in arg1, sequence number in obj and zone
			// id in arg2.
			if (msg.what == MSG_PAYMENT && a != null)
				a.BuyStone(msg.arg1, (String) msg.obj, msg.arg2);
			if (msg.what == MSG_JOINPUB && a != null)
				a.JoinPub((String) msg.obj, msg.arg1);
			if (msg.what == MSG_OPENURL && a != null)
				a.OpenUrl((String) msg.obj);
			if (msg.what == MSG_STARTGAME && a != null)
				a.LaunchGameBySDK();
			if (msg.what == MSG_ROLEINFO && a != null)
				a.GetRoleInfo((GameRole) msg.obj);
			if (msg.what == MSG_LAUNCH && a != null)
				a.LaunchGame();
			if (msg.what == MSG_NOT_SUPPORT && a != null)
				a.ShowNotSupport();
			if (msg.what == MSG_SHOW_EXCEPTION && a != null)
				a.ShowException((String) msg.obj);
			if (msg.what == MSG_VIDEO_START && a != null)
				a.VideoStart();
			if (msg.what == MSG_PLAY_VIDEO && a != null)
				a.PlayVideoImpl((String) msg.obj);

			if (msg.what == MSG_SAFESDK_S2C && a != null)
				a.SafeSdkS2C((byte[]) msg.obj, msg.arg1);

			if (msg.what == MSG_GAMEVIEW_EXIT && a != null)
				a.GameViewExit(msg.arg1);

			if (msg.what == MSG_SNAP_SHOT_COPY && a != null)
				a.copySnapShot((String) msg.obj);
			
			// A malformed push JSON is printed and dropped. By then handleSetPushServiceData has
			// already set gameLoaded and stopped the previous notification service.
			if (msg.what == MSG_PUSH_SERVICE && a != null)
			{
				try
				{
					a.handleSetPushServiceData((String) msg.obj);
				}
				catch (JSONException e)
				{
					e.printStackTrace();
				}
			}

			if (msg.what == MSG_RE_GET_SERVERLIST && a != null)
				a.reGetServerList();

			if (msg.what == MSG_RE_GET_ANNOUNCEMENT && a != null)
				a.reGetAnnouncement();

			if (msg.what == MSG_RE_GET_ANNOUNCEMENT_DONE && a != null)
				a.onReGetAnnouncementDone();

			if (msg.what == MSG_RE_GET_SERVERLIST_DONE && a != null)
				a.onReGetServerlistDone();

			if (msg.what == MSG_SHARE_SNAPSHOT && a != null)
				a.onShareScreenSnapShotAndText((String) msg.obj);

			if (msg.what == MSG_SHARE_TASKID && a != null)
				a.onShareTaskID((String) msg.obj);

			// obj is the Integer boxed by sdkLogoutCallback.
			if (msg.what == MSG_SDK_LOGOUT_SUCCESS && a != null)
				a.handleSDKLogout((Integer) msg.obj);

			if (msg.what == MSG_SET_SCREEN_BRIGHTNESS && a != null)
				a.handleSetScreenBrightness(msg.arg1);

			// Unpacks the recording fields. onVoiceRecordCreated passes on only recordings whose
			// duration is at least 1000 and that carry a URL.
			if (msg.what == MSG_VOICE_RECORD_CREATED && a != null)
			{
				RecordMessage rm = (RecordMessage) msg.obj;
				a.onVoiceRecordCreated(rm.filePath, rm.voiceDuration, rm.url, rm.text);
			}

			if (msg.what == MSG_PLAY_VIDEO_DONE && a != null)
			{
				a.sendVideoPlayErrorCode((Integer) msg.obj);
			}

			if (msg.what == MSG_REMOVE_FRAGMENT && a != null)
			{
				a.removeFragment();
			}

			if (msg.what == MSG_PLAY_VOICE_FINISH && a != null)
				a.onPlayComplete();

			if (msg.what == MSG_PLAY_VOICE_ERROR && a != null)
				a.onPlayException();

			if (msg.what == MSG_COPY_FILE && a != null)
			{
				CopyFileInfo info = (CopyFileInfo) msg.obj;
				a.copyFile(info.source, info.target);
			}

			if (msg.what == MSG_COPY_SIMPLE_FILE && a != null)
			{
				CopyFileInfo info = (CopyFileInfo) msg.obj;
				a.copySimpleFile(info.source, info.target);
			}

			if (msg.what == MSG_START_VOICE_RECORD_AFTER && a != null)
				a.startVoiceRecordAfter();

			// Calls the static setter, but only while the activity still exists.
			if (msg.what == MSG_SET_LAYOUT_SIZE && a != null)
				MainRXJHActivity.setLayoutSize((Point) msg.obj);

			if (msg.what == MSG_CHECK_STORAGE_PERMISSION && a != null)
				a.requestStoragePermission();

			if (msg.what == MSG_CHECK_WRITE_SETTING_PERMISSION && a != null)
				a.requetWriteSettingPermission();

			// Values come from SetIsInSelectServerUI. 1 sends game process 3, 2 sends 4, and any
			// other value sends nothing.
			if (msg.what == SDK_MSG_SEND_GAME_PROCESS && a != null)
			{
				if (msg.arg1 == 1)
				{
					MainRXJHActivity.mSDK.SendGameProcess(3);
				}
				else if (msg.arg1 == 2)
				{
					MainRXJHActivity.mSDK.SendGameProcess(4);
				}
			}

			if (msg.what == SDK_MSG_OPEN_SDK_ACTIVITY && a != null)
			{
				// String.valueOf turns a null obj into the text "null" rather than throwing.
				MainRXJHActivity.mSDK.OpenSDKActivity(String.valueOf(msg.obj));
			}
		}
	}

	/**
	 * Finds this app's own entry among all installed packages and parses its first signing
	 * certificate as X.509. It returns true only when the public key text contains the embedded
	 * hex string and the serial number equals the embedded number. It returns false when the
	 * package is not found, no certificate exists, parsing fails or either value differs.
	 */
	private boolean checkSignature()
	{
		PackageInfo info = null;
		PackageManager pm = getPackageManager();
		List<PackageInfo> packinfos = pm.getInstalledPackages(PackageManager.GET_SIGNATURES);

		/*
		 * 获取当前应用包的签名相关信息
		 */
		for (PackageInfo packInfo : packinfos)
		{
			String packageName = packInfo.packageName;
			if (packageName.equals(getPackageName()))
			{
				info = packInfo;
				break;
			}
		}
		if (info == null)
		{
			// sign failed
			return false;
		}

		/*
		 * 取出签名证书的字节数组，用于校验应用是否被重新打包
		 */
		if (info.signatures.length == 0 || info.signatures[0] == null)
		{
			return false;
		}
		byte[] signature = info.signatures[0].toByteArray();
		try
		{
			/*
			 * 获取CertificateFactory实例，并通过X.509算法得到生成证书对象
			 */
			CertificateFactory cf = CertificateFactory.getInstance("X.509");
			X509Certificate cert = (X509Certificate) cf.generateCertificate(new ByteArrayInputStream(signature));
			// The key's toString text, not its encoded bytes, is matched, so the result depends on
			// how the security provider formats the key.
			String pubKey = cert.getPublicKey().toString();
			String signNumber = cert.getSerialNumber().toString();
			Log.i(GameView.TAG, "signName:" + cert.getSigAlgName());
			Log.i(GameView.TAG, "pubKey:" + pubKey);
			Log.i(GameView.TAG, "signNumber:" + signNumber);
			Log.i(GameView.TAG, "subjectDN:" + cert.getSubjectDN().toString());

			if (pubKey.contains("8724d7b6be4cd94438687b38ce4b323909c6f34f3f9be722a2077197509c6b6cae3f4c75c2c6d37c01a6de9e8f96146968677302f6770afd03c48cfb4bf43a6c452053773e5ab2fb2588b05e6d1ea5c14b55e1a5168022815c038a7e694bf2a469deb0c346275cac1819b1d6ec2afe1e5bf25afd59c344759c83ea97128b8232c2c39d344e529714614b5669dad314ed3cd66c80ff83761fdda973d61f40b04e8f7848f668e48d014b114f012e7daef7a7e028d14ecf2c0dea42a76e83ddcbc8347733296c69346eed9c1be3df95f934c24927069fb846bb78cdb4ff7ede2840c12dd61a68c7b581cfed708c7279581afac74cfa1b329c8eba50aa21869883d1")
					&& signNumber.equals("76993707"))
			{
				Log.i(GameView.TAG, "Signature match.");
				return true;
			}
			else
			{
				Log.i(GameView.TAG, "Signature mismatch.");
				return false;
			}
		}
		catch (CertificateException e)
		{
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Consumes move events from a d-pad or joystick only while both hat axes are exactly 0,
	 * sending the event position to the engine on the GL thread. Hat input and all other events go
	 * through default dispatch.
	 */
	@Override
	public boolean dispatchGenericMotionEvent(MotionEvent event)
	{
		// d-pad or joystick movement
		if ((event.getActionMasked() == MotionEvent.ACTION_MOVE) && 
		((event.getSource() & InputDevice.SOURCE_DPAD) ==
		(InputDevice.SOURCE_DPAD) ||
		(event.getSource() & InputDevice.SOURCE_JOYSTICK) ==
		(InputDevice.SOURCE_JOYSTICK)))
		{
			float x_axis = event.getAxisValue(MotionEvent.AXIS_HAT_X);
			float y_axis = event.getAxisValue(MotionEvent.AXIS_HAT_Y);

			// hat axes idle: report the stick position
			if (Float.compare(x_axis, 0.0f) == 0 &&
			Float.compare(y_axis, 0.0f) == 0)
			{
				// The coordinates are read now because the runnable runs later on another thread.
				float x = event.getX();
				float y = event.getY();
				runOnGLThread(new Runnable()
				{
					@Override
					public void run()
					{
						ModMudEngine.onJoyStickEvent(x, y);
					}
				});
				return true;
			}
			else
			{
				return super.dispatchGenericMotionEvent(event);
			}
		}
		else
		{
			return super.dispatchGenericMotionEvent(event);
		}
	}

	/**
	 * Mirrors every key event, down and up alike, to the engine on the GL thread. The event then
	 * still goes through normal dispatch, so onKeyDown also sees the back key. The engine copy is
	 * dropped while no game view exists.
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event)
	{
		// Copied into locals because the runnable reads them after this method returns.
		int action = event.getAction();
		int keyCode = event.getKeyCode();
		runOnGLThread(new Runnable()
		{
			@Override
			public void run()
			{
				ModMudEngine.onJoyKeyEvent(keyCode, action);
			}
		});

		return super.dispatchKeyEvent(event);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		Log.i(GameView.TAG, "MainRXJHActivity onCreate: " + Thread.currentThread().getId());
		// Window features and the fullscreen flag are set before any content view is added, as
		// requestWindowFeature requires.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		// Only the first activity created becomes instanceTest; later instances leave it pointing
		// at the earlier one. Static helpers take the window, content resolver and process id from
		// it.
		if(instanceTest == null)
		{
			instanceTest = this; 
		}

		sHandlerMain = new MainHandler(this);
		// MainActivity.mSDK must already be set, because the next two calls use it without a
		// check.
		mSDK = MainActivity.mSDK;
		mSDK.updateActivity(this);
		mSDK.updateActCallback(this);

		int pid = android.os.Process.myPid();
		Log.i(GameView.TAG, "rxjh activity pid " + pid);

		onRoleBreakPoint("Game_InitBugly", "");
		// The crash handler attaches the engine's current Lua stack to each report under the key
		// "luaStack".
		CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(getApplicationContext());
		strategy.setCrashHandleCallback(new CrashReport.CrashHandleCallback()
		{
			@Override
			public Map<String, String> onCrashHandleStart(int crashType, String errorType, String errorMessage, String stackTrace)
			{
				String luaStack = ModMudEngine.getErrorLuaStack();
				Map<String, String> map = new TreeMap<String, String>();
				map.put("luaStack", luaStack);
				return map;
			}
		});
		CrashReport.initCrashReport(getApplicationContext(), strategy);

		onRoleBreakPoint("Game_InitBugly_End", "");

		// Each new activity starts with no payment in progress.
		if (sPayState != null)
			sPayState = false;

		onRoleBreakPoint("Game_InitDCAgent_End", "");

		mHandler = new MsgHandler(this);

		dumpProcessMemory("MainRXJHActivity onCreate: " + Thread.currentThread().getId());
		dumpProcessMemory("MainRXJHActivity After MSDK Init");
		try
		{
			// A missing "intent" extra makes getInt return 0, which is SDK_START_INVALID and is
			// mapped to LOGIN. A missing bundle or any exception also gives LOGIN. Example: an
			// intent without the key yields 0, then 5.
			Bundle bundle = getIntent().getExtras();
			if (bundle != null)
			{
				mStartIntent = bundle.getInt("intent");
				if (mStartIntent == SDK_START_INVALID)
				{
					mStartIntent = SDK_START_LOGIN;
				}
				Log.i(GameView.TAG, "MainRXJHActivity.onCreate: mSDKStartIntent=" + mStartIntent);
			}
			else
			{
				Log.i(GameView.TAG, "MainRXJHActivity.onCreate: No bundle.");
				mStartIntent = SDK_START_LOGIN;
			}
		}
		catch (Exception e)
		{
			mStartIntent = SDK_START_LOGIN;
		}

		NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		// Removes the notification posted with id 0.
		notificationManager.cancel(0);

		// globe setting
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);

		try
		{
			// A missing key or null meta-data throws partway through. Settings assigned before the
			// failure keep their new values and the rest keep their previous ones. The announce
			// URL is a format string completed with the SDK's game id.
			ApplicationInfo appInfo = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
			GlobalSettings.mAssertServer = appInfo.metaData.getString("operator.assertserver.ip");
			GlobalSettings.mAssertPort = appInfo.metaData.getInt("operator.assertserver.port");
			GlobalSettings.mChannel = appInfo.metaData.getString("operator.name");
			GlobalSettings.mInnerVersion = appInfo.metaData.getInt("operator.inner.version");
			GlobalSettings.mCdnServer = appInfo.metaData.getString("operator.updateserver.ip");
			GlobalSettings.mCdnServer1 = appInfo.metaData.getString("operator.updateserver.ip1");
			GlobalSettings.mCdnServer2 = appInfo.metaData.getString("operator.updateserver.ip2");
			GlobalSettings.mCdnServer3 = appInfo.metaData.getString("operator.updateserver.ip3");
			GlobalSettings.mCdnDir = "/" + appInfo.metaData.getString("operator.updateserver.dir") + "/" + appInfo.metaData.getString("operator.name") + "/";
			GlobalSettings.mCdnKdistDir = "/" + appInfo.metaData.getString("operator.updateserver.dir") + "/kdist/";
			GlobalSettings.mCdnPort = appInfo.metaData.getInt("operator.updateserver.port");
			GlobalSettings.mCfgServer = appInfo.metaData.getString("operator.cfgserver.ip");
			GlobalSettings.mCfgServer1 = appInfo.metaData.getString("operator.cfgserver.ip1");
			GlobalSettings.mCfgServer2 = appInfo.metaData.getString("operator.cfgserver.ip2");
			GlobalSettings.mCfgServer3 = appInfo.metaData.getString("operator.cfgserver.ip3");
			GlobalSettings.mCfgDir = "/" + appInfo.metaData.getString("operator.cfgserver.dir") + "/";
			GlobalSettings.mCfgPort = appInfo.metaData.getInt("operator.cfgserver.port");
			GlobalSettings.mAnnounceUrl = String.format(appInfo.metaData.getString("announceUrl"), mSDK.getGameId());
			GlobalSettings.mUseAnnounceUrl = appInfo.metaData.getBoolean("useAnnounceUrl");

			GlobalSettings.mHttpsAssertPort = appInfo.metaData.getInt("operator.assertserver.https.port");
			GlobalSettings.mHttpsCdnPort = appInfo.metaData.getInt("operator.updateserver.https.port");
			GlobalSettings.mHttpsCfgPort = appInfo.metaData.getInt("operator.cfgserver.https.port");
			GlobalSettings.mUseHttps = appInfo.metaData.getBoolean("useHttps");
		}
		catch (Exception e)
		{
			Log.e(GameView.TAG, e.toString());
		}
		try
		{
			// Example: versionName 1.2, versionCode 5 and inner version 100 give "  Version
			// 1.2_5(100) Model: … OS: …". mInnerVersion must be read first, which the block above
			// does.
			PackageInfo pi = getPackageManager().getPackageInfo(getPackageName(), 0);
			GlobalSettings.mAndroidVersion = "  Version " + pi.versionName + "_" + pi.versionCode + "(" + GlobalSettings.mInnerVersion + ") Model: " + Build.MODEL + " OS: "
					+ Build.VERSION.RELEASE;
		}
		catch (Exception e)
		{
		}

		onRoleBreakPoint("Game_Init_YayaSDK", "");

		onRoleBreakPoint("Game_Init_YayaSDK_End", "");
		dumpProcessMemory("Before ModMudEngine InitNetWork");
		mClipBoard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
		sClipBoardWRef = new WeakReference<ClipboardManager>(mClipBoard);

		onRoleBreakPoint("Game_ModMud_Init", "");

		// initNetwork runs before setClientVersion. GameViewExit repeats the same pair when going
		// back to login.
		ModMudEngine.initNetwork();
		ModMudEngine.setClientVersion(GetmChannel(), GlobalSettings.mInnerVersion);

		onRoleBreakPoint("Game_ModMud_Init_End", "");

		dumpProcessMemory("After ModMudEngine InitNetWork");
		// The root starts with only the loading view; LaunchGame adds the game view later.
		mMainView = new MainLayout(this);

		Log.i(GameView.TAG, "add InitresView");
		mInitresView = new InitresView(this);
		mMainView.addView(mInitresView.getView(), 0);

		setContentView(mMainView);

		mSysInfo = new SystemInfo();
		mSysInfo.GetSystemInfo();
		Log.i(GameView.TAG, "CpuNum = " + mSysInfo.mCpuNum + "; CpuFreqz = " + mSysInfo.mCpuFreqMHz + " MHz; MemTotal = " + mSysInfo.mMemTotalMB + " MB");

		onRoleBreakPoint("Game_Cocos2d_Init", "");

		Cocos2dxHelper.init(this);

		onRoleBreakPoint("Game_Cocos2d_Init_End", "");

		// Battery and connectivity changes reach the engine only through runOnGLThread, so they
		// are lost until a game view exists.
		batteryBroadcastReceiver = new BatteryBroadcastReceiver();
		registerReceiver(batteryBroadcastReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
		
		networkBoradCastReceiver = new NetworkBoradCastReceiver();
		registerReceiver(networkBoradCastReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
		
		// Applied once here. onWindowFocusChanged and LaunchGame apply it again, because the
		// system can bring the bars back.
		hideNavigationBar();
		onRoleBreakPoint("Game_MainActivity_Create_end", "");
		adjustDisplayCutoutMode();
		getDeviceIPAddress(this);
	}

	@SuppressWarnings("deprecation")
	public void hideNavigationBar()
	{
		int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
				| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION; // hide nav bar

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
			uiOptions |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
		else
			uiOptions |= View.SYSTEM_UI_FLAG_LOW_PROFILE;

		getWindow().getDecorView().setSystemUiVisibility(uiOptions);

	}

	/**
	 * Asks the vendor window extension to lay content out into the cutout, then logs the status
	 * bar height. When the vendor notch API reports a notch, it stores the notch height, element 1
	 * of the size array, for the static getter.
	 */
	public void adjustDisplayCutoutMode()
	{
		setFullScreenWindowLayoutInDisplayCutout(getWindow());

		int statusBarHeight = getStatusBarHeight(this);
		Log.i(GameView.TAG, "MainRXJHActivity getStatusBarHeight =" + statusBarHeight);
		if(hasNotchInScreen(this))
		{
			int [] myNotchSize = getNotchSize(this);
			huaweiBarHeight = myNotchSize[1];
			Log.i(GameView.TAG, "MainRXJHActivity huaweiBarHeight =" + huaweiBarHeight);
			
		}
	}

	/**
	 * Loads a vendor layout-params extension class by reflection, wraps the window's layout params
	 * in it and calls addHwFlags with a fixed flag. Where the class does not exist, the lookup
	 * throws first, the failure is logged and nothing else happens.
	 */
	public static void setFullScreenWindowLayoutInDisplayCutout(Window window)
	{
		if (window == null)
		{
			return;
		}

		WindowManager.LayoutParams layoutParams = window.getAttributes();
		try
		{
			Class<?> layoutParamsExCls = Class.forName("com.huawei.android.view.LayoutParamsEx");
			Constructor con = layoutParamsExCls.getConstructor(ViewGroup.LayoutParams.class);
			Object layoutParamsExObj = con.newInstance(layoutParams);
			Method method = layoutParamsExCls.getMethod("addHwFlags", int.class);
			method.invoke(layoutParamsExObj, 0x00010000);
		}
		catch (InvocationTargetException e1)
		{
			Log.e(GameView.TAG, "huawei add notch screen flag api error");
		}
		catch (Exception e2)
		{
			Log.e(GameView.TAG, "huawei adjust other Exception");
		}
	}
	/** * 获取状态栏高度 * * @param context context * @return 状态栏高度的像素值 */
	public static int getStatusBarHeight(Context context)
	{
		// getIdentifier returns 0 when the framework has no such dimension, so the result stays 0;
		// otherwise it is a pixel size.
		int result = 0;
		int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
		if (resourceId > 0)
		{
			result = context.getResources().getDimensionPixelSize(resourceId);
		}
		return result;
	}
	
	//获取刘海高度
	public static int getHuaweiBarHeight()
	{
		return huaweiBarHeight;
	}
	
	/**
	 * Returns false whenever the vendor class or method is missing or the call throws. Throwable
	 * is caught too, so even linkage errors end here.
	 */
	public static boolean hasNotchInScreen(Context context) 
	{
        boolean ret = false;
        try {
            ClassLoader classLoader = context.getClassLoader();
            @SuppressWarnings("rawtypes")
            Class HwNotchSizeUtil = classLoader.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            @SuppressWarnings("unchecked")
            Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");
            ret = (boolean) get.invoke(HwNotchSizeUtil);
        } 
        catch (ClassNotFoundException e) 
        {
            Log.e("test", "hasNotchInScreen ClassNotFoundException");
        } 
        catch (NoSuchMethodException e) 
        {
            Log.e("test", "hasNotchInScreen NoSuchMethodException");
        } 
        catch (Exception e) 
        {
            Log.e("test", "hasNotchInScreen Exception");
        } 
        catch (Throwable e) 
        {
        }
        return ret;
    }
	
	/**
	 * Defaults to {0, 0} on any failure. adjustDisplayCutoutMode reads index 1 as the height.
	 */
	public static int[] getNotchSize(Context context) 
	{
        int[] ret = new int[]{0, 0};
        try {
            ClassLoader cl = context.getClassLoader();
            @SuppressWarnings("rawtypes")
            Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            @SuppressWarnings("unchecked")
            Method get = HwNotchSizeUtil.getMethod("getNotchSize");
            ret = (int[]) get.invoke(HwNotchSizeUtil);
        } 
        catch (ClassNotFoundException e) 
        {
            Log.e("test", "getNotchSize ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            Log.e("test", "getNotchSize NoSuchMethodException");
        } catch (Exception e) {
            Log.e("test", "getNotchSize Exception");
        } catch (Throwable e) {
        }
        return ret;
    }

	public static void setLayoutSize(Point layoutSize)
	{
		MainRXJHActivity.layoutSize = layoutSize;
	}

	/**
	 * Regaining focus, for example after a dialog closes, hides the system bars again.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus)
	{
		super.onWindowFocusChanged(hasFocus);
		if (hasFocus)
		{
			hideNavigationBar();
		}
	}

	/**
	 * A null receiver makes registerReceiver return the last sticky battery intent without
	 * registering anything. The level is multiplied before dividing to keep integer precision:
	 * level 7 with scale 10 gives 700 / 10 = 70, where 7 / 10 * 100 would give 0. Needs
	 * instanceTest to be set.
	 */
	public static int getBatteryLevel()
	{

		Context ctx = instanceTest.getApplicationContext();
		IntentFilter intentFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
		Intent battery = ctx.registerReceiver(null, intentFilter);

		int levelBattery = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, 0) * 100;
		levelBattery /= battery.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
		return levelBattery;

	}

	/**
	 * Computes the percentage the same way as getBatteryLevel, for example level 45 with scale 50
	 * gives 45 * 100 / 50 = 90. It forwards the value only after handleSetPushServiceData has set
	 * gameLoaded.
	 */
	private class BatteryBroadcastReceiver extends BroadcastReceiver
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			if (intent.getAction().equals(Intent.ACTION_BATTERY_CHANGED))
			{
				int level = intent.getIntExtra("level", 0);
				int scale = intent.getIntExtra("scale", 100);
				final int finalLevel = level * 100 / scale;
				Log.i(GameView.TAG, "battery --> " + finalLevel);
				if (gameLoaded)
					runOnGLThread(new Runnable()
					{
	
						@Override
						public void run()
						{
							ModMudEngine.onDeviceBatteryChanged(finalLevel);
						}
					});
			}
		}
	}
	
	/**
	 * Forwards every connectivity change to the engine without details; nothing is sent while no
	 * game view exists.
	 */
	private class NetworkBoradCastReceiver extends BroadcastReceiver
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION))
			{
				runOnGLThread(new Runnable()
				{

					@Override
					public void run()
					{
						ModMudEngine.onDeviceNetworkChanged();
					}
				});
			}
		}
	}
	

	/**
	 * Hashes the string's bytes in the platform default charset. Each of the 16 digest bytes is
	 * written as two lowercase hex digits, giving 32 characters. Masking with 0xff makes a byte of
	 * -1 print as "ff" instead of a sign-extended value. Any exception yields an empty string.
	 */
	public static String Md5sum(String source)
	{
		String md5sum = "";
		try
		{
			byte[] source_byte_array = source.getBytes();

			MessageDigest md = MessageDigest.getInstance("MD5");

			md.update(source_byte_array);

			byte[] md5_result = md.digest();

			StringBuilder hex_string = new StringBuilder();
			for (byte b : md5_result)
			{
				hex_string.append(String.format("%02x", b & 0xff));
			}
			md5sum = hex_string.toString();

		}
		catch (Exception e)
		{
		}
		return md5sum;
	}

	/**
	 * Returns null when the asset cannot be opened or its data does not decode as an image.
	 */
	public Bitmap getImageFromAssetsFile(String fileName)
	{
		Bitmap image = null;
		AssetManager am = getResources().getAssets();
		try
		{
			InputStream is = am.open(fileName);
			image = BitmapFactory.decodeStream(is);
			is.close();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}

		return image;
	}

	/**
	 * Same as the asset version but reads a file path; a missing file or undecodable data gives
	 * null.
	 */
	public Bitmap getImageFromSDCardFile(String path)
	{
		Bitmap image = null;
		try
		{
			InputStream is = new BufferedInputStream(new FileInputStream(path));
			image = BitmapFactory.decodeStream(is);
			is.close();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		return image;
	}

	/**
	 * True only when a running process named like the package has foreground importance. A null
	 * process list counts as not in the foreground.
	 */
	private boolean isAppOnForeground()
	{
		ActivityManager activityManager = (ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
		String packageName = getApplicationContext().getPackageName();
		List<RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
		if (appProcesses == null)
		{
			return false;
		}
		for (RunningAppProcessInfo appProcess : appProcesses)
		{
			if (appProcess.processName.equals(packageName) && appProcess.importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND)
			{
				return true;
			}
		}
		return false;
	}

	/**
	 * This and the lifecycle callbacks below each call the superclass first and then forward to
	 * mSDK when it is set.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		if (mSDK != null)
		{
			mSDK.onActivityResult(requestCode, resultCode, data);
		}
	}

	protected void onNewIntent(Intent intent)
	{
		super.onNewIntent(intent);
		if (mSDK != null)
		{
			mSDK.onNewIntent(intent);
		}
	}

	protected void onStart()
	{
		super.onStart();

		if (mSDK != null)
		{
			mSDK.onStart();
		}
	}

	protected void onStop()
	{
		Log.i(GameView.TAG, "Activity OnStop");
		super.onStop();

		if (mSDK != null)
		{
			mSDK.onStop();
		}

		// Marks the app as backgrounded only when no foreground process of this package is left
		// after the stop.
		if (!isAppOnForeground())
			mbAppBackground = true;
	}

	protected void onPause()
	{
		Log.i(GameView.TAG, "Activity OnPause");
		super.onPause();

		if (mSDK != null)
		{
			mSDK.onPause();
		}

		// arg1 is 1 while sPayState is true, otherwise 0. The message is skipped while the game
		// view's handler does not exist.
		if (GameView.sHandlerGameView != null)
		{
			Message msg = new Message();
			msg.what = MSG_PAUSE;
			msg.arg1 = sPayState ? 1 : 0;
			GameView.sHandlerGameView.sendMessage(msg);
		}

		// Both receivers stay detached while paused; onResume registers them again.
		unregisterReceiver(batteryBroadcastReceiver);
		unregisterReceiver(networkBoradCastReceiver);
	}

	protected void onRestart()
	{
		Log.i(GameView.TAG, "Activity onRestart");
		super.onRestart();
		if (mSDK != null)
		{
			mSDK.onRestart();
		}
	}

	protected void onResume()
	{
		super.onResume();
		Log.i(GameView.TAG, "Activity OnResume");
		if (mSDK != null)
		{
			mSDK.onResume();
		}

		if (GameView.sHandlerGameView != null)
		{
			Message msg = new Message();
			msg.what = MSG_RESUME;
			msg.arg1 = sPayState ? 1 : 0;
			GameView.sHandlerGameView.sendMessage(msg);
		}

		registerReceiver(batteryBroadcastReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
		registerReceiver(networkBoradCastReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
	}

	protected void onDestroy()
	{
		super.onDestroy();
		if (mSDK != null)
		{
			mSDK.onDestroy();
		}
		Log.i(GameView.TAG, "Activity OnDestroy");
		// INVALID makes terminateGame either ask the game view to exit or, when there is none,
		// finish and end the process.
		terminateGame(SDK_START_INVALID);
	}

	@Override
	public void onBackPressed()
	{
		Log.i(GameView.TAG, "onBackPressed");
		super.onBackPressed();
		if (mSDK != null)
		{
			mSDK.onBackPressed();
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);

		if (mSDK != null)
		{
			mSDK.onSaveInstanceState(outState);
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
		if (mSDK != null)
			mSDK.onConfigurationChanged(newConfig);

		// The loading view may already be gone after HideInitView, hence the check.
		if (mInitresView != null)
		{
			mInitresView.onConfigurationChanged(newConfig);
		}
	}

	@Override
	public void attachBaseContext(Context base)
	{
		super.attachBaseContext(base);
		if (mSDK != null)
		{
			mSDK.attachBaseContext(base);
		}
	}

	/**
	 * Estimates the keyboard height as the game view's height minus the visible window frame
	 * height and sends it to the game view as MSG_IME_CHANGED. Example: a 1080-pixel game view
	 * with a 700-pixel visible frame gives 380. It does nothing before the game view exists.
	 */
	protected void onLayoutChanged()
	{
		if (mGameView == null)
			return;

		Rect rect = new Rect();
		mMainView.getWindowVisibleDisplayFrame(rect);
		int visibleHeight = rect.bottom - rect.top;
		int height = mGameView.getHeight();

		int imeHeight = height - visibleHeight;
		Log.i(GameView.TAG, "IME Height " + imeHeight);
		if (GameView.sHandlerGameView != null)
		{
			Message msg = new Message();
			msg.what = MSG_IME_CHANGED;
			msg.arg1 = imeHeight;
			GameView.sHandlerGameView.sendMessage(msg);
		}
	}

	/**
	 * The input view requests go to the game view's handler, not to sHandlerMain, and are skipped
	 * until that handler exists.
	 */
	public static void triggerShowInputView()
	{
		Log.i(GameView.TAG, "MainRXJHActivity: triggerShowInputView");

		if (GameView.sHandlerGameView != null)
		{
			GameView.sHandlerGameView.sendEmptyMessage(MSG_SHOW_INPUTVIEW);
		}
	}

	public static void triggerHideInputView()
	{
		Log.i(GameView.TAG, "MainRXJHActivity: triggerHideInputView");
		if (GameView.sHandlerGameView != null)
		{
			GameView.sHandlerGameView.sendEmptyMessage(MSG_HIDE_INPUTVIEW);
		}
	}

	public static void triggerHideInitView()
	{
		Log.i(GameView.TAG, "MainRXJHActivity: triggerHideInitView");
		if (sHandlerMain != null)
		{
			sHandlerMain.sendEmptyMessage(MSG_HIDE_INITVIEW);
		}
	}

	/**
	 * Set once by the first onCreate. getBatteryLevel, GetScreenBrightness,
	 * handleSetScreenBrightness, dumpProcessMemory and the permission checks use it without a null
	 * check.
	 */
	public static MainRXJHActivity instanceTest = null;

	/**
	 * Packs showLogin as arg1, 1 or 0. RestartApp handles it on the main thread.
	 */
	public static void restartApp(boolean showLogin)
	{
		Log.i(GameView.TAG, "MainRXJHActivity: restart app");
		if (sHandlerMain != null)
		{
			Message msg = new Message();
			msg.what = MSG_RESTART_APP;
			msg.arg1 = showLogin ? 1 : 0;
			sHandlerMain.sendMessage(msg);
		}
	}

	/**
	 * Joins manufacturer, model, OS release, display, serial and build id with underscores, and
	 * appends MainActivity.IMEI when it is set. The other build fields are only logged.
	 */
	public static String getDeviceID()
	{
		StringBuilder sb = new StringBuilder();
		sb.append(android.os.Build.MANUFACTURER);
		sb.append("_");
		sb.append(android.os.Build.MODEL);
		sb.append("_");
		sb.append(android.os.Build.VERSION.RELEASE);
		sb.append("_");
		sb.append(android.os.Build.DISPLAY);
		sb.append("_");
		sb.append(android.os.Build.SERIAL);
		sb.append("_");
		sb.append(android.os.Build.ID);
		if (MainActivity.IMEI != null)
		{
			sb.append("_");
			sb.append(MainActivity.IMEI);
		}
		Log.i(GameView.TAG, "       BOARD: " + android.os.Build.BOARD);
		Log.i(GameView.TAG, "  BOOTLOADER: " + android.os.Build.BOOTLOADER);
		Log.i(GameView.TAG, "       BRAND: " + android.os.Build.BRAND);
		Log.i(GameView.TAG, "      DEVICE: " + android.os.Build.DEVICE);
		Log.i(GameView.TAG, "         CPU: " + android.os.Build.CPU_ABI);
		Log.i(GameView.TAG, "        CPU2: " + android.os.Build.CPU_ABI2);
		Log.i(GameView.TAG, "     DISPLAY: " + android.os.Build.DISPLAY);
		Log.i(GameView.TAG, " FINGERPRINT: " + android.os.Build.FINGERPRINT);
		Log.i(GameView.TAG, "    HARDWARE: " + android.os.Build.HARDWARE);
		Log.i(GameView.TAG, "        HOST: " + android.os.Build.HOST);
		Log.i(GameView.TAG, "          ID: " + android.os.Build.ID);
		Log.i(GameView.TAG, "MANUFACTURER: " + android.os.Build.MANUFACTURER);
		Log.i(GameView.TAG, "       MODEL: " + android.os.Build.MODEL);
		Log.i(GameView.TAG, "     PRODUCT: " + android.os.Build.PRODUCT);
		Log.i(GameView.TAG, "      SERIAL: " + android.os.Build.SERIAL);
		Log.i(GameView.TAG, "        TAGS: " + android.os.Build.TAGS);
		Log.i(GameView.TAG, "        USER: " + android.os.Build.USER);
		Log.i(GameView.TAG, "    CODENAME: " + android.os.Build.VERSION.CODENAME);
		Log.i(GameView.TAG, "     RELEASE: " + android.os.Build.VERSION.RELEASE);
		Log.i(GameView.TAG, "       TOTAL: " + sb.toString());
		return sb.toString();
	}

	public static int getServerListCount(boolean bRealTime)
	{
		Log.i(GameView.TAG, "GetServerListCount " + sServerList.serverList.size());
		return sServerList.serverList.size();
	}

	public static String getServerName(int id, boolean bRealTime)
	{
		// An index past the end returns "" here and 0 in the numeric getters. Only the upper bound
		// is checked, so the index must not be negative.
		if (id < sServerList.serverList.size())
			return sServerList.serverList.get(id).m_name;
		return "";
	}

	public static String getServerAddr(int id, boolean bRealTime)
	{
		if (id < sServerList.serverList.size())
			return sServerList.serverList.get(id).m_ip;
		return "";
	}

	public static int getServerPort(int id, boolean bRealTime)
	{
		// m_port is text, so a non-numeric port makes Integer.valueOf throw NumberFormatException.
		if (id < sServerList.serverList.size())
			return Integer.valueOf(sServerList.serverList.get(id).m_port);
		return 0;
	}

	public static int getServerId(int id, boolean bRealTime)
	{
		if (id < sServerList.serverList.size())
			return (sServerList.serverList.get(id).m_id);
		return 0;
	}

	public static int getServerGroup(int id, boolean bRealTime)
	{
		if (id < sServerList.serverList.size())
			return (sServerList.serverList.get(id).m_group);
		return 0;
	}

	public static int getServerState(int id, boolean bRealTime)
	{
		if (id < sServerList.serverList.size())
			return (sServerList.serverList.get(id).m_state);
		return 0;
	}

	public static String getAnnouncement()
	{
		return sAnnouncement;
	}

	/**
	 * Starts the refresh chain. MSG_RE_GET_ANNOUNCEMENT runs reGetAnnouncement, a successful
	 * download posts MSG_RE_GET_ANNOUNCEMENT_DONE, and that message notifies the engine on the GL
	 * thread. Needs sHandlerMain to be set.
	 */
	public static void startReGetAnnouncement()
	{
		Message msg = new Message();
		msg.what = MSG_RE_GET_ANNOUNCEMENT;
		sHandlerMain.sendMessage(msg);
	}

	/**
	 * Same chain as the announcement refresh, through reGetServerList and
	 * MSG_RE_GET_SERVERLIST_DONE.
	 */
	public static void startReGetServerlist()
	{
		Message msg = new Message();
		msg.what = MSG_RE_GET_SERVERLIST;
		sHandlerMain.sendMessage(msg);
	}

	/**
	 * Runs on the main thread and hands the notice to the GL thread.
	 */
	public void onReGetAnnouncementDone()
	{
		Log.i(GameView.TAG, "onReGetAnnouncementDone");

		runOnGLThread(new Runnable()
		{

			@Override
			public void run()
			{
				ModMudEngine.onReGetAnnouncementDone();
			}
		});

	}

	public void onReGetServerlistDone()
	{
		Log.i(GameView.TAG, "onReGetServerlistDone");
		runOnGLThread(new Runnable()
		{

			@Override
			public void run()
			{
				ModMudEngine.onReGetServerlistDone();
			}
		});

	}

	/**
	 * Parses key=value pairs separated by '|' into a sorted map and hands it to the SDK. Only the
	 * first '=' splits, so "id=7|title=a=b" gives id→7 and title→a=b. A repeated key keeps its
	 * last value, and every entry must contain '='.
	 */
	public static void onRoleInfoChanged(String data)
	{
		Log.i(GameView.TAG, "onRoleInfoChanged " + data);
		// This local map shadows the static loginData field, which stays unchanged.
		TreeMap<String, String> loginData = new TreeMap<String, String>();

		String[] kvStrings = data.split("\\|");
		for (int k = 0; k < kvStrings.length; k++)
		{
			String[] kv = kvStrings[k].split("=", 2);
			loginData.put(kv[0], kv[1]);
		}
		if (mSDK != null)
			mSDK.PlatformRoleInfo(loginData);
	}

	/**
	 * Parses the data the same way as onRoleInfoChanged and passes the map to PlatformPay.
	 */
	public static void onRolePay(String data)
	{
		Log.i(GameView.TAG, "MainRXJHActivity.onRolePay: info" + data);
		TreeMap<String, String> map = new TreeMap<String, String>();

		String line = data;
		String[] kvStrings = line.split("\\|");
		for (int k = 0; k < kvStrings.length; k++)
		{
			String[] kv = kvStrings[k].split("=", 2);
			map.put(kv[0], kv[1]);
		}
		if (mSDK != null)
			mSDK.PlatformPay(map);
	}

	/**
	 * Without an SDK, falls back to the static BreakPointFunctionTwo with instanceTest.
	 */
	public static void onRoleBreakPoint(String type, String content)
	{
		if (mSDK != null)
			mSDK.BreakPointFunction(type, content);
		else
			MsdkProxy.BreakPointFunctionTwo(MainRXJHActivity.instanceTest, type, content);
	}

	public static void SendCustomGameInfoLog(String first,String second,String three)
	{
		if(mSDK != null)
		{
			mSDK.SendCustomGameInfoLog(first, second, three);
		}
		else
		{
			Log.e(GameView.TAG, "SendCustomGameInfoLog before sdk init, send failed !" + first+second);
		}
	}
	
	/**
	 * Packs the stone count in arg1, the zone id in arg2 and the sequence number in obj. BuyStone,
	 * on the main thread, sets the payment flag and calls the SDK.
	 */
	public static void buyStone(int stone, String seqnum, int zoneId)
	{
		Log.i(GameView.TAG, "MainRXJHActivity.buyStone: stone=" + stone + ", seq=" + seqnum + ", zoneid=" + zoneId);

		Message msg = new Message();
		msg.what = MSG_PAYMENT;
		msg.arg1 = stone;
		msg.arg2 = zoneId;
		msg.obj = seqnum;
		sHandlerMain.sendMessage(msg);
	}

	public static void joinPub(String service, int zoneId)
	{
		Log.i(GameView.TAG, "MainRXJHActivity.joinPub: serviceCode=" + service + ", zoneid=" + zoneId);
		Message msg = new Message();
		msg.what = MSG_JOINPUB;
		msg.arg1 = zoneId;
		msg.obj = service;
		sHandlerMain.sendMessage(msg);
	}

	/**
	 * Reads each role field from the engine on the calling thread, then hands the filled GameRole
	 * to the main thread, where GetRoleInfo stores it.
	 */
	public static void getRoleInfo()
	{
		GameRole roleInfo = new GameRole();
		roleInfo.id = ModMudEngine.getRoleInfoId();
		roleInfo.level = ModMudEngine.getRoleInfoLevel();
		roleInfo.name = ModMudEngine.getRoleInfoName();
		roleInfo.serverId = ModMudEngine.getRoleInfoServerId();
		roleInfo.serverName = ModMudEngine.getRoleInfoServerName();
		roleInfo.vip = ModMudEngine.getRoleInfoVip();
		roleInfo.yuanbao = ModMudEngine.getRoleInfoYuanbao();
		roleInfo.guildName = ModMudEngine.getRoleInfoGuildName();
		Log.i(GameView.TAG,
				"MainRXJHActivity.getRoleInfo: id=" + roleInfo.id + ", name=" + roleInfo.name + ", level=" + roleInfo.level + ", serverId=" + roleInfo.serverId
						+ ", serverName=" + roleInfo.serverName + ", yuanbao=" + roleInfo.yuanbao + ", vip=" + roleInfo.vip + ", guildName=" + roleInfo.guildName);

		Message msg = new Message();
		msg.what = MSG_ROLEINFO;
		msg.obj = roleInfo;
		sHandlerMain.sendMessage(msg);
	}

	public static void shareGameFriends(HashMap<String, String> params)
	{
		Message msg = new Message();
		msg.what = MSG_SHARE_GAME_FRIEND;
		msg.obj = params;
		sHandlerMain.sendMessage(msg);
	}

	public static void shareAllFriends(HashMap<String, String> params)
	{
		Message msg = new Message();
		msg.what = MSG_SHARE_ALL_FRIEND;
		msg.obj = params;
		sHandlerMain.sendMessage(msg);
	}

	/**
	 * Wraps the file name in a one-entry map under "filename".
	 */
	public static void shareAllFriendsWithPhoto(String filename)
	{
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("filename", filename);

		Message msg = new Message();
		msg.what = MSG_SHARE_PHOTO_FRIEND;
		msg.obj = params;
		sHandlerMain.sendMessage(msg);
	}

	public static void openUrl(String url)
	{
		Message msg = new Message();
		msg.what = MSG_OPENURL;
		msg.obj = url;
		sHandlerMain.sendMessage(msg);
	}

	/**
	 * If the weakly held manager is gone or setPrimaryClip throws, the text is only logged. The
	 * clip carries no label.
	 */
	public static void copyToClipboard(String text)
	{
		ClipboardManager clipBoard = sClipBoardWRef.get();
		if (clipBoard != null)
		{
			try
			{
				Log.i(GameView.TAG, "copyToClipboard:text=" + text);
				ClipData clip = ClipData.newPlainText(null, text);
				clipBoard.setPrimaryClip(clip);
			}
			catch (Exception ex)
			{
				Log.i(GameView.TAG, "copyToClipboard:" + ex.toString());
			}
		}
		else
		{
			Log.i(GameView.TAG, "copyToClipboard: clipboard is null.");
		}
	}

	/**
	 * Returns the first clip item's text or "". A non-text item makes getText return null; the
	 * toString on it throws and is caught, which also yields "".
	 */
	public static String pasteFromClipboard()
	{
		ClipboardManager clipBoard = sClipBoardWRef.get();
		if (clipBoard != null)
		{
			try
			{
				if (clipBoard.hasPrimaryClip())
				{
					ClipData clip = clipBoard.getPrimaryClip();
					ClipData.Item item = clip.getItemAt(0);
					String text = item.getText().toString();
					Log.i(GameView.TAG, "pasteFromClipboard:text=" + text);
					return text;
				}
			}
			catch (Exception ex)
			{
			}
		}
		return "";
	}

	public static void startVideo()
	{
		sHandlerMain.sendEmptyMessage(MSG_VIDEO_START);
	}

	public static void playVideo(String videoPath)
	{
		Message msg = new Message();
		msg.what = MSG_PLAY_VIDEO;
		msg.obj = videoPath;
		sHandlerMain.sendMessage(msg);
	}

	public static void startDownloadMyPicture()
	{
		sHandlerMain.sendEmptyMessage(MSG_DL_MYPIC);
	}

	public static void startDownloadFriendPicture()
	{
		sHandlerMain.sendEmptyMessage(MSG_DL_FRIENDPIC);
	}

	/**
	 * Drops the data when the stated size differs from the array length. The array itself, not a
	 * copy, travels in obj.
	 */
	public static void safeSdKSendToClient(byte[] data, int size)
	{
		if (data.length != size)
			return;

		Log.i(GameView.TAG, "SafeSdk S2C size=" + size);
		Message msg = new Message();
		msg.what = MSG_SAFESDK_S2C;
		msg.obj = data;
		msg.arg1 = size;
		sHandlerMain.sendMessage(msg);
	}

	/**
	 * Only an existing file is passed on, as its absolute path, to copySnapShot.
	 */
	public static void snapShotFinish(String path)
	{
		Log.i(GameView.TAG, "snapShotFinish:" + path);
		File file = new File(path);
		if (file.exists())
		{
			Message msg = new Message();
			msg.what = MSG_SNAP_SHOT_COPY;
			msg.obj = file.getAbsolutePath();
			sHandlerMain.sendMessage(msg);
		}
	}

	public void VideoStart()
	{
		Display display = getWindowManager().getDefaultDisplay();
		int w = display.getWidth();
		int h = display.getHeight();
	}

	/**
	 * Plays only when the display's shorter side exceeds 480 pixels: 1280 × 720 plays, while 800 ×
	 * 480 returns at once. Playback happens in DummyActivity, which receives the path as the
	 * "videoPath" extra.
	 */
	public void PlayVideoImpl(String videoPath)
	{
		Log.i(GameView.TAG, "at PlayVideoImpl:" + videoPath);
		Display display = getWindowManager().getDefaultDisplay();
		int w = display.getWidth();
		int h = display.getHeight();
		int min = w < h ? w : h;

		if (min <= 480)
		{
			return;
		}

		openVideoView(videoPath);
	}

	private void openVideoView(String videoPath)
	{
		Intent videoIntent = new Intent(this, DummyActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("videoPath", videoPath);
		videoIntent.putExtras(bundle);
		startActivity(videoIntent);
	}

	/**
	 * Removes the fragment in a new transaction, then clears the field so a repeat call does
	 * nothing.
	 */
	public void removeFragment()
	{
		if (fragment != null)
		{
			FragmentTransaction fragmentTrans = getFragmentManager().beginTransaction();
			fragmentTrans.remove(fragment);
			fragmentTrans.commit();
			fragment = null;
		}
	}

	/**
	 * The error code reaches the engine only if a game view exists to queue it on.
	 */
	public void sendVideoPlayErrorCode(int errCode)
	{
		runOnGLThread(new Runnable()
		{

			@Override
			public void run()
			{
				ModMudEngine.onVideoPlayFinish(errCode);
			}
		});
	}

	public void GetRoleInfo(GameRole roleinfo)
	{
		this.mGameRole = roleinfo;
	}

	public void BuyStone(int stone, String seqNum, int zoneid)
	{
		Log.i(GameView.TAG, "MainRXJHActivity.BuyStone: stone=" + stone + ",seqnum=" + seqNum + ", userName=" + mUserName + ", userId=" + mUserId
				+ ", nickName=" + mNickName + ", zoneid=" + zoneid);

		if (mSDK == null)
			return;

		sPayState = true;
		mSDK.BuyStone(stone, seqNum, zoneid);
	}

	public void JoinPub(String serviceCode, int zoneid)
	{
		Log.i(GameView.TAG, "MainRXJHActivity.JoinPub: serviceCode=" + serviceCode + ",zid=" + zoneid);
	}

	/**
	 * Copies the login fields from MainActivity.instance.loginData, which must be set, and tags
	 * crash reports with the user id. The user name and token go to the engine only when the game
	 * user id, token and user name are all present. Device info is sent when present.
	 */
	public void LaunchGameBySDK()
	{
		MainActivity mainActivity = MainActivity.instance;
		TreeMap<String, String> loginData = mainActivity.loginData;
		mAccessToken = loginData.get("accessToken");
		mUserName = loginData.get("userName");
		mUserId = loginData.get("userId");
		mNickName = loginData.get("nickName");
		String gameUserId = loginData.get("gameUserId");
		String deviceInfo = loginData.get("deviceInfo");
		Log.i(GameView.TAG, "MainRXJHActivity. LaunchGameBySDK: userName=" + mUserName + ", userId=" + mUserId + ", nickName=" + mNickName
				+ ", gameUserId=" + gameUserId);

		setBuglyUserID(mUserId);
		if (gameUserId != null && mAccessToken != null && mUserName != null)
			ModMudEngine.setLoginUserName(gameUserId, mAccessToken, mUserName);

		if (deviceInfo != null)
		{
			ModMudEngine.setDeviceInfo(deviceInfo);
		}

		if (!SDEBUGMODE)
			LaunchGame();
	}

	/**
	 * With an SDK, showLogin true maps to SWITCH (6) and false to LOGIN (5). Without an SDK the
	 * app ends through INVALID.
	 */
	public void RestartApp(boolean showLogin)
	{
		if (mSDK != null)
		{
			mStartIntent = showLogin ? SDK_START_SWITCH : SDK_START_LOGIN;
			terminateGame(mStartIntent);
		}
		else
		{
			this.terminateGame(SDK_START_INVALID);
		}
	}

	public void ExitApp()
	{
		terminateGame(SDK_START_INVALID);
	}

	/**
	 * Removes and destroys the loading view once; later calls find it null and do nothing.
	 */
	public void HideInitView()
	{
		Log.i(GameView.TAG, "MainRXJHActivity.HideInitView()");

		if (mInitresView != null)
		{
			mMainView.removeView(mInitresView.getView());
			mInitresView.destroy();
			mInitresView = null;

		}
	}

	/**
	 * Switches the loading view to its loading text and creates the game view once, inserting it
	 * beneath the loading view. It then records the launch state. Calling it again keeps the
	 * existing game view and only refreshes the state.
	 */
	public void LaunchGame()
	{
		Log.i(GameView.TAG, "MainRXJHActivity.LaunchGame()");

		if (mInitresView != null)
		{
			mInitresView.hideLoginButtons();
			mInitresView.setLoadText();
		}

		if (mGameView == null)
		{
			hideNavigationBar();

			mGameView = new GameView(this);

			mMainView.addView(mGameView, 0);
		}

		GlobalSettings.mState = GlobalSettings.STATE_LAUNCHGAME;

	}

	/**
	 * Queues hiding the loading view first whenever the handler exists. With a game view, SWITCH
	 * asks the SDK to log out and any other intent goes to the game view's exit handling. With no
	 * game view the activity finishes and System.exit(0) ends the whole process.
	 */
	public void terminateGame(int startIntent)
	{
		Log.i(GameView.TAG, "terminateGame"+startIntent);
		if (sHandlerMain != null)
			sHandlerMain.sendEmptyMessage(MSG_HIDE_INITVIEW);
		if (mGameView != null)
		{
			if (startIntent == SDK_START_SWITCH)
			{
				if (mSDK != null)
				{
					mSDK.LogoutGame(startIntent);
				}
			}
			else
				mGameView.onMsgExit(startIntent);
		}
		else
		{
			Log.i(GameView.TAG, "terminateGame finish");
			MainRXJHActivity.this.finish();
			System.exit(0);
		}
	}

	/**
	 * The result is only logged; every SDK logout ends in terminateGame with INVALID.
	 */
	public void handleSDKLogout(int result)
	{
		Log.i(GameView.TAG, "MainRXJHActivity.handleSDKLogout: " + result);
		terminateGame(SDK_START_INVALID);
	}

	/**
	 * nBrightness uses the 0–255 scale; handleSetScreenBrightness applies it on the main thread.
	 */
	public static void SetScreenBrightness(int nBrightness)
	{
		Message msg = new Message();
		msg.what = MSG_SET_SCREEN_BRIGHTNESS;
		msg.arg1 = nBrightness;
		sHandlerMain.sendMessage(msg);
	}

	/**
	 * Reads the system brightness setting on the 0–255 scale. It falls back to 255 when the
	 * setting is missing or cannot be read.
	 */
	public static int GetScreenBrightness()
	{
		int nBrightness = 255;
		try
		{
			nBrightness = android.provider.Settings.System.getInt(instanceTest.getContentResolver(), android.provider.Settings.System.SCREEN_BRIGHTNESS, 255);
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
		return nBrightness;
	}

	public void handleSetScreenBrightness(int nBrightness)
	{
		Window window = instanceTest.getWindow();
		WindowManager.LayoutParams layoutParams = window.getAttributes();
		// Maps 0–255 onto the window's 0–1 brightness: 128 gives about 0.502. This changes the
		// window of instanceTest, not the system setting.
		layoutParams.screenBrightness = nBrightness / 255.0F;
		window.setAttributes(layoutParams);
		Log.i(GameView.TAG, "handleSetScreenBrightness <m");
	}

	public static int getCurrentNetworkStatus()
	{
		int networkType = MainActivity.getNetworkType();
		Log.i(GameView.TAG, "getCurrentNetworkStatus:" + networkType);
		return networkType;
	}

	/**
	 * Logs the JVM's max, total and free memory in kilobytes. When processID is positive it adds
	 * the dalvik, native and other breakdown for that pid. Needs instanceTest for the activity
	 * manager.
	 */
	public static void dumpProcessMemory(String tag)
	{
		String memInfo = "[jvm max=" + (int) (Runtime.getRuntime().maxMemory() / 1024L) + "K]"
				+ "[jvm total=" + (int) (Runtime.getRuntime().totalMemory() / 1024L) + "K]"
				+ "[jvm free=" + (int) (Runtime.getRuntime().freeMemory() / 1024L) + "K]";

		ActivityManager activityManager = (ActivityManager) instanceTest.getSystemService(Context.ACTIVITY_SERVICE);
		int pid = instanceTest.processID;
		if (pid > 0)
		{
			Debug.MemoryInfo[] memoryInfos = activityManager.getProcessMemoryInfo(new int[] { pid });
			Debug.MemoryInfo info = memoryInfos[0];
			memInfo = memInfo + "\n\t{priDalvik=" + info.dalvikPrivateDirty + "K}"
					+ "\t{pssDalvik=" + info.dalvikPss + "K}"
					+ "\t{shareDalvik=" + info.dalvikSharedDirty + "K}"
					+ "\n\t{priNative=" + info.nativePrivateDirty + "K}"
					+ "\t{pssNative=" + info.nativePss + "K}"
					+ "\t{shareNative=" + info.nativeSharedDirty + "K}"
					+ "\n\t{priOther=" + info.otherPrivateDirty + "K}"
					+ "\t{pssOther=" + info.otherPss + "K}"
					+ "\t{shareOther=" + info.otherSharedDirty + "K}"
					+ "\n\t{uss=" + info.getTotalPrivateDirty() + "K}"
					+ "\t{pss=" + info.getTotalPss() + "K}"
					+ "\t{rss=" + info.getTotalSharedDirty() + "K}"
					+ "\t\t\t\t\t{pss=" + info.getTotalPss() + "K}-" + tag + "\n\n\n";
		}
		Log.i(GameView.TAG, tag + "-" + memInfo);
	}

	/**
	 * Removes the game view first. INVALID then finishes and ends the process. SWITCH logs the SDK
	 * out, and other intents such as LOGIN skip that step. Every non-exit path re-initialises the
	 * engine network and rebuilds the loading view if it is missing, ready for another login.
	 */
	public void GameViewExit(int startIntent)
	{
		Log.i(GameView.TAG, "Receive GameViewExit. relogin:" + startIntent);

		if (mGameView != null)
		{
			mMainView.removeView(mGameView);
			mGameView = null;
		}

		if (startIntent == SDK_START_INVALID)
		{
			MainRXJHActivity.this.finish();
			System.exit(0);

		}
		else
		{
			if (startIntent == SDK_START_SWITCH)
			{
				if (mSDK != null)
				{
					mSDK.LogoutGame(startIntent);
				}
			}

			ModMudEngine.initNetwork();
			ModMudEngine.setClientVersion(GetmChannel(), GlobalSettings.mInnerVersion);

			if (mInitresView == null)
			{
				mInitresView = new InitresView(this);
				mMainView.addView(mInitresView.getView(), 0);
			}
		}
	}

	/**
	 * Opens the page in WebActivity with a fade, passing the address as the "url" extra.
	 */
	public void OpenUrl(String url)
	{
		Log.i(GameView.TAG, "OpenUrl:" + url);

		Intent intent = new Intent(this, WebActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("url", url);
		intent.putExtras(bundle);

		startActivity(intent);
		overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
	}

	/**
	 * Single-button dialog whose button calls ExitApp, which goes through terminateGame with
	 * INVALID.
	 */
	public void ShowNotSupport()
	{
		new AlertDialog.Builder(this).setTitle("退出").setMessage("您的设备型号太旧，不能被本游戏支持.").setPositiveButton("退出", new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int which)
			{
				ExitApp();
			}
		}).create().show();
	}

	/**
	 * Sends the message to the crash reporter three ways before offering exit: as a log line, as
	 * "luaStack" user data, and as a caught exception.
	 */
	public void ShowException(String assertMsg)
	{
		Log.i(GameView.TAG, "assertMsg:" + assertMsg);
		BuglyLog.e("CrashReport", assertMsg);
		CrashReport.putUserData(getApplicationContext(), "luaStack", assertMsg);
		CrashReport.postCatchedException(new Exception(assertMsg));

		new AlertDialog.Builder(this).setTitle("退出").setMessage("亲爱的玩家，非常抱歉游戏运行中出现异常，请退出后重试.").setPositiveButton("退出", new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int which)
			{
				ExitApp();
			}
		}).create().show();
	}
	
	private class luaStackException extends Exception
	{
		public luaStackException(String stackMsg)
		{
			super(stackMsg);
		}
	}

	/**
	 * Back is always consumed. If the SDK's Exit returns true the SDK takes over; otherwise a
	 * dialog offers ExitApp or cancel. Every other key returns false and is left unconsumed.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		Log.i(GameView.TAG, "keycode " + keyCode + " is pressed");
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			if (mSDK != null && mSDK.Exit())
			{
				Log.i(GameView.TAG, "onKeyDown mSDK not null");
			}
			else
			{
				Log.i(GameView.TAG, "onKeyDown mSDK is null");
				
				new AlertDialog.Builder(this).setTitle("退出").setMessage("确定要退出游戏吗？").setPositiveButton("退出", new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int which)
					{
						ExitApp();
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int which)
					{
					}
				}).create().show();
			}
			return true;
		}
		else
		{
			return false;
		}
	}

	/**
	 * Hands the title and message to MsgHandler wrapped in a DialogMessage.
	 */
	@Override
	public void showDialog(String pTitle, String pMessage)
	{
		mHandler.sendMessage(mHandler.obtainMessage(MsgHandler.HANDLER_SHOW_DIALOG, new MsgHandler.DialogMessage(pTitle, pMessage)));
	}

	/**
	 * The HANDLER_ codes belong to MsgHandler's own message set, not to the MSG_ constants here.
	 */
	@Override
	public void showEditTextDialog(String pTitle, String pContent, int pInputMode, int pInputFlag, int pReturnType, int pMaxLength)
	{
		Message msg = new Message();
		msg.what = MsgHandler.HANDLER_SHOW_EDITBOX_DIALOG;
		MsgHandler.EditBoxMessage editBoxMessage = new MsgHandler.EditBoxMessage(pTitle, pContent, pInputMode, pInputFlag, pReturnType, pMaxLength);
		msg.obj = editBoxMessage;
		mHandler.sendMessage(msg);
	}

	@Override
	public void closeEditTextDialog()
	{
		Message msg = new Message();
		msg.what = MsgHandler.HANDLER_CLOSE_EDITBOX_DIALOG;
		msg.obj = null;
		mHandler.sendMessage(msg);
	}

	/**
	 * Queues the task on the game view. While no game view exists the task is discarded, which
	 * affects every engine callback in this class.
	 */
	@Override
	public void runOnGLThread(final Runnable runnable)
	{
		if (mGameView != null)
			mGameView.queueEvent(runnable);
	}

	/**
	 * The platform comes from the SDK's configured channel and GetmChannel uses its current
	 * channel. Both fall back to the manifest operator.name value.
	 */
	public String GetGamePlatform()
	{
		return mSDK != null ? mSDK.getCfgChannel() : GlobalSettings.mChannel;
	}

	public String GetmChannel()
	{
		return mSDK != null ? mSDK.getCurChannel() : GlobalSettings.mChannel;
	}

	public static void setBuglyUserID(String userid)
	{
		CrashReport.setUserId(userid);
		Log.d(GameView.TAG, "setBuglyUserID:" + userid);
	}

	/**
	 * The audio permission check is queued rather than run inline, while mSDK.startRecording() is
	 * called straight away.
	 */
	public static void startVoiceRecording()
	{
		if (mSDK != null)
		{
			Message msg = new Message();
			msg.what = MSG_START_VOICE_RECORD_AFTER;
			sHandlerMain.sendMessage(msg);
			mSDK.startRecording();
		}
		else
		{
			Log.e(GameView.TAG, "startVoiceRecording before sdk init!");
		}

	}

	public void startVoiceRecordAfter()
	{
		requestAudioPermission();
	}

	/**
	 * cacel true cancels the recording; false stops it normally.
	 */
	public static void stopVoiceRecording(boolean cacel)
	{
		if (mSDK != null)
		{
			if (cacel)
				mSDK.cancelRecording();
			else
				mSDK.stopRecording();
		}
		else
		{
			Log.e(GameView.TAG, "StopVoiceRecording before sdk init!");
		}
	}

	/**
	 * Only durations of at least 1000 with a non-null URL reach the engine. The long is narrowed
	 * to int, so 2500 stays 2500.
	 */
	public void onVoiceRecordCreated(String path, long duration, String url, String text)
	{
		Log.i(GameView.TAG, "onVoiceRecordCreated");
		if (duration >= 1000)
		{
			final int int_duration = (int) duration;
			if (url != null)
				runOnGLThread(new Runnable()
				{
					@Override
					public void run()
					{
						ModMudEngine.onVoiceRecordedSuccess(url, text, int_duration);
					}
				});
		}
	}

	public static void playVoiceRecordFile(String url)
	{
		if (mSDK != null)
		{
			mSDK.playRecordedFile(url);
		}
		else
		{
			Log.e(GameView.TAG, "PlayVoiceRecordFile before sdk init!");
		}
	}

	public static void stopPlayVoiceRecordFile()
	{
		if (mSDK != null)
		{
			mSDK.stopPlayFile();
		}
		else
		{
			Log.e(GameView.TAG, "StopPlayFile before sdk init!");
		}
	}

	/**
	 * Playback completion and playback errors both report the same finish call to the engine.
	 */
	public void onPlayComplete()
	{
		runOnGLThread(new Runnable()
		{
			@Override
			public void run()
			{
				ModMudEngine.onVoiceRecordedFinishPlay();
			}
		});
	}

	public void onPlayException()
	{
		runOnGLThread(new Runnable()
		{

			@Override
			public void run()
			{
				ModMudEngine.onVoiceRecordedFinishPlay();
			}
		});
	}

	public static void multiMediaEnterRoom(String channelName)
	{
		if (mSDK != null)
		{
			mSDK.multiMediaEnterRoom(channelName);
		}
		else
		{
			Log.e(GameView.TAG, "chatEnterRoom before sdk init!");
		}
	}

	public static void multiMediaExitRoom()
	{
		if (mSDK != null)
		{
			mSDK.multiMediaExitRoom();
		}
		else
		{
			Log.e(GameView.TAG, "chatLeaveRoom before sdk init!");
		}
	}

	public static void openMic()
	{
		if (mSDK != null)
		{
			mSDK.multiMediaEnableMic(true);
		}
		else
		{
			Log.e(GameView.TAG, "openMic before sdk init!");
		}
	}

	public static void closeMic()
	{
		if (mSDK != null)
		{
			mSDK.multiMediaEnableMic(false);
		}
		else
		{
			Log.e(GameView.TAG, "closeMic before sdk init!");
		}

	}

	public static void openSpeaker()
	{
		if (mSDK != null)
		{
			mSDK.multiMediaEnableSpeaker(true);
		}
		else
		{
			Log.e(GameView.TAG, "openSpeaker before sdk init!");
		}

	}

	public static void closeSpeaker()
	{
		if (mSDK != null)
		{
			mSDK.multiMediaEnableSpeaker(false);
		}
		else
		{
			Log.e(GameView.TAG, "closeSpeaker before sdk init!");
		}

	}

	/**
	 * Handled on the main thread by handleSetPushServiceData.
	 */
	public static void setPushServiceData(String data)
	{
		Log.i(GameView.TAG, "setPushServiceData");
		Message msg = new Message();
		msg.what = MSG_PUSH_SERVICE;
		msg.obj = data;
		sHandlerMain.sendMessage(msg);
	}

	/**
	 * Set by handleSetPushServiceData; until then the battery receiver forwards nothing.
	 */
	private static boolean gameLoaded = false;

	/**
	 * Stops the running notification service before parsing, so empty or null data cancels all
	 * scheduled notifications. Parsed entries start a new service and are saved through
	 * InitresView.writePushService.
	 */
	public void handleSetPushServiceData(String data) throws JSONException
	{
		gameLoaded = true;
		Log.i(GameView.TAG, "handleSetPushServiceData:" + data);
		stopMessageService();
		if (data == null || data.isEmpty())
		{
			return;
		}
		ArrayList<LocalNotification> allNotifications = getNotificationList(data);

		if (allNotifications != null)
		{
			startMessageService(allNotifications);
			InitresView.writePushService(data);
		}
	}

	/**
	 * Expects a JSON array of objects with "name", "desc", "days" and a "times" array, of which
	 * only the first entry's "h" and "m" are used. Example:
	 * [{"name":"A","desc":"B","days":1,"times":[{"h":20,"m":30}]}] gives LocalNotification(20, 30,
	 * 0, "A", "B", 1). A missing key throws JSONException to the caller.
	 */
	public static ArrayList<LocalNotification> getNotificationList(String notifityInfoString) throws JSONException
	{
		ArrayList<LocalNotification> allNotifications = new ArrayList<LocalNotification>();
		JSONArray jsonArray = new JSONArray(notifityInfoString);
		for (int index = 0; index < jsonArray.length(); index++)
		{
			JSONObject serviceObj = (JSONObject) jsonArray.get(index);
			// A null element makes the whole result null, so no service is started.
			if (serviceObj == null)
			{
				return null;
			}
			String title = serviceObj.getString("name");
			String serviceBody = serviceObj.getString("desc");
			int daysLater = serviceObj.getInt("days");
			JSONObject timeObj = (JSONObject) ((JSONArray) serviceObj.get("times")).get(0);
			int hour = timeObj.getInt("h");
			int minute = timeObj.getInt("m");
			allNotifications.add(new LocalNotification(hour, minute, 0, title, serviceBody, daysLater));
		}
		Log.i(GameView.TAG, "LocalNotification list size = " + allNotifications.size());
		return allNotifications;
	}

	/**
	 * An empty list starts nothing; otherwise the list travels to MessageService as the
	 * "LocalNotificationList" extra.
	 */
	public void startMessageService(ArrayList<LocalNotification> allNotifications)
	{
		if (allNotifications.size() == 0)
		{
			return;
		}
		Intent intent = new Intent(this, MessageService.class);
		intent.putParcelableArrayListExtra("LocalNotificationList", allNotifications);
		startService(intent);
	}

	public void stopMessageService()
	{
		Intent intent = new Intent(this, MessageService.class);
		stopService(intent);
	}

	public void onShareScreenSnapShotAndText(final String text)
	{
		final String shareText = MainRXJHActivity.sShareText;
	}

	/**
	 * Sends a fixed link share through the SDK's share API. A success reports 0 to the engine and
	 * a failure reports -1.
	 */
	public void onShareTaskID(String id)
	{
		LTShareParams content = new LTShareParams();
		content.setShareFlag("link");
		content.setShareUrl("http://share.example/apimob/ad?_c=22690");
		Log.i(GameView.TAG, "LTBaseSDKSendShare " + content.toString());
		LTBaseSDK.getInstance(this).LTBaseSDKSendShare(content, new LTShareCallback()
		{

			@Override
			public void LTBaseShareSuccess(int platId)
			{
				Log.i(GameView.TAG, "LTBaseShareSuccess type:" + platId);
				onShareCallback(0);
			}

			@Override
			public void LTBaseShareFail(int platId, int errorCode)
			{
				Log.i(GameView.TAG, "LTBaseShareFail type:" + platId + " errorCode:" + errorCode);
				onShareCallback(-1);
			}
		});

	}
	
	private void onShareCallback(final int errorCode)
	{
		runOnGLThread(new Runnable()
		{
			@Override
			public void run()
			{
				ModMudEngine.onShareResultCallBack(errorCode);
			}
		});
	}

	/**
	 * Root of the app's own external files directory.
	 */
	public String getSDPath()
	{
		return getExternalFilesDir("").toString();
	}

	// 将截图复制到外部存储的 rxjh 目录
	public void copySnapShot(final String path)
	{
		// When not sharing, the copy runs on the GL thread. The target keeps the text after the
		// first "screenshot" in the path. Example: "/a/b//screenshot_1.png" splits into "/a/b//"
		// and "_1.png". The source becomes "/a/b/screenshot_1.png" and the target
		// "<external>/rxjh/screenshot_1.png". A path without "screenshot" throws and is only
		// logged.
		if(!sIsShare)
		{
			runOnGLThread(new Runnable()
			{
				@Override
				public void run()
				{
					try
					{
	
						String filename_octime[] = path.split("screenshot");
	
						File sd_card_dir = new File(getSDPath() + "/rxjh/");
						if (!sd_card_dir.exists())
						{
							sd_card_dir.mkdirs();
						}
						File file = new File(getSDPath() + "/rxjh/" + "screenshot" + filename_octime[1]);
	
						String sourcePath = path.replace("//", "/");
	
						InputStream inputStream = new FileInputStream(sourcePath);
						OutputStream os = new FileOutputStream(file.getAbsolutePath());
						byte by[] = new byte[1024];
						int c;
						while ((c = inputStream.read(by)) > 0)
						{
							os.write(by, 0, c);
						}
						inputStream.close();
						os.close();
						Log.i(GameView.TAG, "copySnapShot success! :" + file.getAbsolutePath());
	
					}
					catch (Exception e)
					{
						Log.i(GameView.TAG, "copySnapShot failed!" + e);
					}
				}
			});
		}
		else
		{
			Message msg = new Message();
			msg.what = MSG_SHARE_SNAPSHOT;
			msg.obj = path;
			sHandlerMain.sendMessage(msg);
		}

	}

	/**
	 * Only sets the flags; the sharing itself happens when the next snapshot reaches copySnapShot.
	 */
	public static void shareScreenSnapShotAndText(String text)
	{
		sIsShare = true;
		sShareText = text;
	}

	public static void shareTaskID(String TaskID)
	{
		Message msg = new Message();
		msg.what = MSG_SHARE_TASKID;
		msg.obj = TaskID;
		sHandlerMain.sendMessage(msg);
	}

	/**
	 * Builds the download and queues it on the GL thread, so it does not run while no game view
	 * exists.
	 */
	public void reGetAnnouncement()
	{
		Log.i(GameView.TAG, "runnable -> reGetAnnouncement");
		Runnable task = new Runnable()
		{
			@Override
			public void run()
			{
				String url = "";
				InputStream istream = null;
				HttpURLConnection urlConnection = null;
				try
				{
					// By default the URL is built from the config path, channel and inner version;
					// mUseAnnounceUrl replaces it with the manifest's announce URL.
					url = GlobalSettings.GetCfgPath() + GlobalSettings.mAnnouncementFile + "?channel=" + GetGamePlatform() + "&version=" + GlobalSettings.mInnerVersion;
					if (GlobalSettings.mUseAnnounceUrl)
					{
						url = GlobalSettings.mAnnounceUrl;
					}
					Log.i(GameView.TAG, "re get Announcement file:" + url);
					URL u = new URL(url);
					urlConnection = (HttpURLConnection) u.openConnection();
					urlConnection.setRequestProperty("User-Agent", "PacificHttpClient");
					// The range header asks for the whole body from byte 0, with identity encoding
					// so the byte count can match the content length.
					urlConnection.setRequestProperty("RANGE", "bytes=" + 0 + "-");
					urlConnection.setRequestProperty("Accept-Encoding", "identity");
					urlConnection.setConnectTimeout(10000);
					urlConnection.setReadTimeout(20000);

					// getContentLength returns -1 when the server sends no length; then the loop
					// below runs until end of stream.
					int filesize = urlConnection.getContentLength();
					int code = urlConnection.getResponseCode();
					if (code == HttpURLConnection.HTTP_NOT_FOUND)
					{
						throw new Exception("404 Error!");
					}

					istream = urlConnection.getInputStream();

					int bufferlen = 4096;
					byte[] buffer = new byte[bufferlen];
					int readed = 0;

					ByteArrayOutputStream bos = new ByteArrayOutputStream();
					// Reads up to 4096 bytes per call and stops at end of stream or once the
					// declared length is reached. Example: a 10000-byte body arrives as 4096, 4096
					// and 1808.
					while (true)
					{
						int len = istream.read(buffer, 0, bufferlen);
						if (len == 0 || len == -1)
							break;
						readed += len;
						bos.write(buffer, 0, len);
						if (readed == filesize)
							break;
					}

					// A short read, such as 9000 of 10000 bytes, returns without a DONE message
					// and keeps the old text. When the length is unknown, any amount is accepted.
					if (readed != filesize && filesize > 0)
					{
						return;
					}

					// Decoded with the platform default charset.
					sAnnouncement = new String(bos.toByteArray());

					Log.i(GameView.TAG, "ReAnnouncement:" + sAnnouncement);
					Message msg = new Message();
					msg.what = MSG_RE_GET_ANNOUNCEMENT_DONE;
					sHandlerMain.sendMessage(msg);
				}
				catch (Exception e)
				{
					Log.i(GameView.TAG, "get ReAnnouncement failed. " + e.toString());
				}
				finally
				{
					try
					{
						if (istream != null)
							istream.close();
						if (urlConnection != null)
							urlConnection.disconnect();
					}
					catch (Exception msge)
					{

					}
				}
			}
		};

		runOnGLThread(task);
	}

	/**
	 * Same download pattern as reGetAnnouncement, with the server-list file. It replaces
	 * sServerList only when the body is complete and parses.
	 */
	public void reGetServerList()
	{
		Log.i(GameView.TAG, "runnable -> reGetServerList");
		Runnable task = new Runnable()
		{
			@Override
			public void run()
			{
				ServerList serverList = new ServerList();

				String url = "";
				InputStream istream = null;
				HttpURLConnection urlConnection = null;
				try
				{
					url = GlobalSettings.GetCfgPath() + GlobalSettings.mServerListFile + "?channel=" + GetGamePlatform() + "&version=" + GlobalSettings.mInnerVersion;
					Log.i(GameView.TAG, "ServerList file " + url);
					URL u = new URL(url);
					urlConnection = (HttpURLConnection) u.openConnection();
					urlConnection.setRequestProperty("User-Agent", "PacificHttpClient");
					urlConnection.setRequestProperty("RANGE", "bytes=" + 0 + "-");
					urlConnection.setRequestProperty("Accept-Encoding", "identity");
					urlConnection.setConnectTimeout(10000);
					urlConnection.setReadTimeout(20000);

					int filesize = urlConnection.getContentLength();
					int code = urlConnection.getResponseCode();
					if (code == HttpURLConnection.HTTP_NOT_FOUND)
					{
						throw new Exception("404 Error!");
					}

					istream = urlConnection.getInputStream();
					int bufferlen = 4096;
					byte[] buffer = new byte[bufferlen];
					int readed = 0;

					ByteArrayOutputStream bos = new ByteArrayOutputStream();
					while (true)
					{
						int len = istream.read(buffer, 0, bufferlen);
						if (len == 0 || len == -1)
							break;
						readed += len;
						bos.write(buffer, 0, len);
						if (readed == filesize)
							break;
					}

					if (readed != filesize && filesize > 0)
					{
						return;
					}

					if (!serverList.parse(new String(bos.toByteArray())))
					{
						return;
					}

					String versionMajor = serverList.versionMajor;
					String versionInner = serverList.versionInner;
					// An empty parsed list throws here. The exception is caught below, and the old
					// list stays.
					String ip = serverList.serverList.get(0).m_ip;
					String port = serverList.serverList.get(0).m_port;

					serverList.dump();
					sServerList = serverList;
					Message msg = new Message();
					msg.what = MSG_RE_GET_SERVERLIST_DONE;
					sHandlerMain.sendMessage(msg);
				}
				catch (Exception e)
				{
					Log.i(GameView.TAG, "re get ServerList failed. " + e.toString());
				}
				finally
				{
					try
					{
						if (istream != null)
							istream.close();
						if (urlConnection != null)
							urlConnection.disconnect();
					}
					catch (Exception msge)
					{

					}
				}
			}
		};
		runOnGLThread(task);
	}

	public String getDeviceInfo()
	{
		return MainActivity.instance.getDeviceInfo();
	}

	public static void setFPSLimit(int fps)
	{
		Log.i(GameView.TAG, "setFPSLimit " + fps);
		GameView.setFPSLimitValue(fps);
	}

	/**
	 * Compares the resource-directory file against its record in the modify-time file and returns
	 * 1 when FileHashMap reports it as modified, else 0.
	 */
	public static int checkFileModifiedTime( String filename )
	{
		String filepath = InitresView.getResDir() + "/" + filename;
		File fmmapfile = new File(InitresView.getResDir() + "/" + FILE_MODIFY_TIME_CFG);
		FileHashMap fmmap = new FileHashMap(fmmapfile);
		boolean ret = fmmap.checkFileModified(new File(filepath));
		Log.i(GameView.TAG, "checkFileModifiedTime " + filename + " " + (ret?"true":"false"));
		return ret?1:0;
	}
	
	

	/**
	 * Returns 1 when the SDK's service id equals the fixed string, else 0. Needs mSDK to be set.
	 */
	public static int onRequestIsOppoGameCenter()
	{
		String serviceId = mSDK.GetServiceId();
		int ret = (serviceId.equals("YOUR_OPPO_SERVICE_ID")?1:0);
		Log.i(GameView.TAG, "onRequestIsOppoGameCenter " + ret);
		return ret ;
	}
	
	
	/**
	 * The copy itself runs in copyFile, reached through MSG_COPY_FILE on the main thread.
	 */
	public static void copyCapture(String srcfile, String destFile)
	{
		CopyFileInfo info = new CopyFileInfo(srcfile,destFile);
		Message msg = new Message();
		msg.what = MSG_COPY_FILE;
		msg.obj = info;
		sHandlerMain.sendMessage(msg);
	}

	public void copyFile(final String fn, final String targetPath)
	{
		runOnGLThread(new Runnable()
		{
			@Override
			public void run()
			{
				try
				{
					// The source name must contain "//"; the part after it is a path under the
					// resource directory. Example: "x//capture/a.png" with target "pics" copies
					// resDir/capture/a.png to <external>/pics/a.png.
					String filename[] = fn.split("//");
					Log.e(GameView.TAG, filename[1]);
					String path = InitresView.getResDir() + File.separator + filename[1];
					
					String targetName = filename[1].replaceAll("capture/", "");
					// The target directory is not created here; if it is missing, opening the
					// stream throws and the failure is only logged.
					File targetFile = new File(getSDPath() + File.separator + targetPath + File.separator + targetName);
					Log.i(GameView.TAG, "copyFile:" + path + " -> " + targetFile.getAbsolutePath());
					
					try (InputStream src = new FileInputStream(path);
							OutputStream os = new FileOutputStream(targetFile.getAbsolutePath()))
					{
						byte by[] = new byte[1024];
						int c;
						while ((c = src.read(by)) > 0)
						{
							os.write(by, 0, c);
						}
					}
					Log.i(GameView.TAG, "copyFile success! :" + targetFile.getAbsolutePath());
				}
				catch (Exception e)
				{
					Log.e(GameView.TAG, "copyFile failed!" + e);
				}
			}
		});
	}
	
	public static void  CopySimpleFile(String srcfile, String destFile)
	{
		CopyFileInfo info = new CopyFileInfo(srcfile,destFile);
		Message msg = new Message();
		msg.what = MSG_COPY_SIMPLE_FILE;
		msg.obj = info;
		sHandlerMain.sendMessage(msg);
	}
	
	
	/**
	 * Copies resDir/fn to <external>/targetFile on the GL thread, then shows a toast. The toast
	 * goes through runOnUiThread because a toast must be shown from the main thread.
	 */
	public void copySimpleFile(final String fn, final String targetFile)
	{
		runOnGLThread(new Runnable()
		{
			@Override
			public void run()
			{
				Log.i(GameView.TAG, "copySimpleFile: from:" + fn + " to:" + targetFile);
				try
				{
					String path = InitresView.getResDir() + File.separator + fn;
					Log.i(GameView.TAG, "sourceFile:" + path);
					
					File targetFileEx = new File(getSDPath() + File.separator + targetFile);
					Log.i(GameView.TAG, "targetFile:" + targetFileEx.getAbsolutePath());
					
					try (InputStream fIn = new FileInputStream(path);
							OutputStream os = new FileOutputStream(targetFileEx.getAbsolutePath()))
					{
						byte by[] = new byte[1024];
						int c;
						while ((c = fIn.read(by)) > 0)
						{
							os.write(by, 0, c);
						}
					}
					Log.i(GameView.TAG, "copySimpleFile done. ");
					runOnUiThread(() -> Toast.makeText(instanceTest, "文件已保存至：存储卡/" + targetFile, Toast.LENGTH_SHORT).show());
				}
				catch (Exception e)
				{
					Log.e(GameView.TAG, "copySimpleFile failed, " +e.toString());
				}
			}
		});
	}
	
	
	/**
	 * Explains the need first and only asks for the permission after the user accepts. The result
	 * comes back in onRequestPermissionsResult with the matching request code.
	 */
	private void requetWriteSettingPermission()
	{
		if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_SETTINGS) != PackageManager.PERMISSION_GRANTED)
		{// 申请写系统设置的权限
			Log.i(GameView.TAG, "permission WRITE_SETTINGS is not granted");
			new AlertDialog.Builder(this).setTitle("系统提示!").setMessage("当前功能需要权限才可使用?").setPositiveButton("确定", new DialogInterface.OnClickListener()
			{
				public void onClick(DialogInterface dialog, int which)
				{
					ActivityCompat.requestPermissions(MainRXJHActivity.this, new String[] { Manifest.permission.WRITE_SETTINGS }, CODE_FOR_WRITE_SYSTEM_PERMISSION);
				}
			}).setNegativeButton("取消", new DialogInterface.OnClickListener()
			{
				public void onClick(DialogInterface dialog, int which)
				{
				}
			}).show();
		}
		else
			Log.i(GameView.TAG, "permission WRITE_SETTINGS is granted");
	}
	
	/**
	 * Same dialog-then-request flow for recording audio, with its own request code.
	 */
	private void requestAudioPermission()
	{
		if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED)
		{// 申请录音权限
			Log.i(GameView.TAG, "permission RECORD_AUDIO is not granted");
			new AlertDialog.Builder(this).setTitle("系统提示!").setMessage("当前功能需要语音权限才可使用?").setPositiveButton("确定", new DialogInterface.OnClickListener()
			{
				public void onClick(DialogInterface dialog, int which)
				{
					ActivityCompat.requestPermissions(MainRXJHActivity.this, new String[] { Manifest.permission.RECORD_AUDIO }, CODE_FOR_AUDIO_PERMISSION);
				}
			}).setNegativeButton("取消", new DialogInterface.OnClickListener()
			{
				public void onClick(DialogInterface dialog, int which)
				{
				}
			}).show();
		}
		else
			Log.i(GameView.TAG, "permission  RECORD_AUDIO is granted");
	}

	/**
	 * Asks for write and read storage together in one request. onRequestPermissionsResult checks
	 * only the first result.
	 */
	private void requestStoragePermission()
	{
		if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
		{// 申请存储读写权限
			Log.i(GameView.TAG, "permission WRITE_EXTERNAL_STORAGE  READ_EXTERNAL_STORAGE is not granted");
			new AlertDialog.Builder(this).setTitle("系统提示!").setMessage("当前功能需要sd卡写入权限才可使用?").setPositiveButton("确定", new DialogInterface.OnClickListener()
			{
				public void onClick(DialogInterface dialog, int which)
				{
					ActivityCompat.requestPermissions(MainRXJHActivity.this, new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE }, CODE_FOR_STORAGE_PERMISSION);
				}
			}).setNegativeButton("取消", new DialogInterface.OnClickListener()
			{
				public void onClick(DialogInterface dialog, int which)
				{
				}
			}).show();
		}
		else
			Log.i(GameView.TAG, "permission  WRITE_EXTERNAL_STORAGE READ_EXTERNAL_STORAGE is granted");
	}
	
	/**
	 * Forwards every result to mSDK first, which must be set. For the write-settings code from M
	 * onward, an app that still cannot write settings is sent to the system settings screen, since
	 * that permission is not granted through this dialog. For storage and audio, a denial shows a
	 * toast.
	 */
	@TargetApi(Build.VERSION_CODES.M)
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
	{
		mSDK.onRequestPermissionsResult(requestCode, permissions, grantResults);
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		switch (requestCode)
		{
		case CODE_FOR_WRITE_SYSTEM_PERMISSION:
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
			{
				if (!Settings.System.canWrite(this))
				{
					Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:" + getPackageName()));
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivityForResult(intent, 200);
				}
			}
			break;
		case CODE_FOR_STORAGE_PERMISSION:
			if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED)
			{
				{
					Toast.makeText(this, R.string.storageDesc, Toast.LENGTH_SHORT).show();
					Log.w(GameView.TAG, "permission WRITE_EXTERNAL_STORAGE & READ_EXTERNAL_STORAGE is not all granted");
				}
			}
			break;
		case CODE_FOR_AUDIO_PERMISSION:
			if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED)
			{
				{
					Toast.makeText(this, R.string.audioDesc, Toast.LENGTH_SHORT).show();
					Log.w(GameView.TAG, "permission RECORD_AUDIO is not all granted");
				}
			}
			break;
		}
	}

	/**
	 * Returns 1 when storage writing is granted. Otherwise it queues the request dialog and
	 * returns 0 at once, before the user answers.
	 */
	public static int CheckStoragePermission()
	{
		if (ContextCompat.checkSelfPermission(MainRXJHActivity.instanceTest, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
		{
			Message msg = new Message();
			msg.what = MSG_CHECK_STORAGE_PERMISSION;
			sHandlerMain.sendMessage(msg);
			return 0;
		}
		
		return 1;
	}
	
	/**
	 * Returns 1 when settings can be written; otherwise it queues the request dialog and returns
	 * 0.
	 */
	public static int CheckSystemSettingPermission()
	{
		// From M on the settings screen grants WRITE_SETTINGS, which only canWrite reports.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? !Settings.System.canWrite(MainRXJHActivity.instanceTest)
				: ContextCompat.checkSelfPermission(MainRXJHActivity.instanceTest, Manifest.permission.WRITE_SETTINGS) != PackageManager.PERMISSION_GRANTED)
		{
			Message msg = new Message();
			msg.what = MSG_CHECK_WRITE_SETTING_PERMISSION;
			sHandlerMain.sendMessage(msg);
			return 0;
		}
		
		return 1;
	}


	/**
	 * Only activityId is forwarded. MainHandler passes it to mSDK.OpenSDKActivity.
	 */
	public static void OpenSDKActivity(String activityId, String indexPlatform, String indexUrl)
	{
		Log.i(GameView.TAG, "OpenSDKActivity: activityId=" + activityId);
		if (sHandlerMain != null)
		{
			Message msg = Message.obtain(sHandlerMain, MainRXJHActivity.SDK_MSG_OPEN_SDK_ACTIVITY, 0, 0, activityId);
			msg.sendToTarget();
		}
		
	}
	
	/**
	 * Converts the SDK's answer to 1 or 0; needs mSDK to be set.
	 */
	public static int GetSwitchAccountEnable()
	{
		boolean bRet = MainRXJHActivity.mSDK.GetSwitchAccountEnable();
		int ret = bRet ? 1:0;
		Log.i(GameView.TAG, "GetSwitchAccountEnable :" + (ret != 0));
		return ret;
	}
	
	/**
	 * The raw value travels as arg1; MainHandler maps 1 and 2 to game process 3 and 4.
	 */
	public static void SetIsInSelectServerUI(int Value)
	{
		boolean bSelected = (Value == 1);
		Log.i(GameView.TAG, "SetIsInSelectServerUI : " + ((bSelected)?"true":"false"));
		if (sHandlerMain != null)
		{
			Message msg = Message.obtain(sHandlerMain, MainRXJHActivity.SDK_MSG_SEND_GAME_PROCESS, Value, 0);
			msg.sendToTarget();
		}
	}

	/**
	 * Boxes the value into obj. handleSDKLogout then ends the session with INVALID whatever the
	 * value is.
	 */
	@Override
	public void sdkLogoutCallback(int msgValue)
	{
		Message msg = new Message();
		msg.what = MSG_SDK_LOGOUT_SUCCESS;
		msg.obj = msgValue;
		sHandlerMain.sendMessage(msg);
	}

	public void SafeSdkS2C(byte[] data, int size)
	{

	}

	private void getDeviceIPAddress(Activity activity)
	{

	}
}
