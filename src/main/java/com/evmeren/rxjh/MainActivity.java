/*
 * Shows a splash view inside a frame layout, creates the channel SDK proxy and, driven by messages
 * posted to the static handler, decides which game activity to start. Leaving the splash calls
 * mSDK.Init(). A start-game message stores the login data, asks the proxy to select server data
 * and hides the relogin button. A server-selection message starts MainUnityActivity or
 * MainRXJHActivity, and an exit message ends the process. The static fields instance, mSDK and
 * sHandlerMain are filled in onCreate and read by static entry points, most of which pass their
 * arguments to MainRXJHActivity or to mSDK. getDeviceInfo builds a pipe-separated key=value report
 * of device, display, network and SDK data.
 */
package com.evmeren.rxjh;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.DisplayCutout;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import com.quarotec.operators.ISdkCallback;

import java.lang.reflect.Method;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Objects;
import java.util.TreeMap;

/**
 * Implements ISdkCallback so the proxy can call sdkLogoutCallback back on this activity.
 */
public class MainActivity extends Activity implements ISdkCallback {
    //Activity当前状态
    public static final int MSG_LEAVE_SPLASH        = 0x00FF0001; //关闭欢迎页
    public static final int SDKMSG_STARTGAME        = 0x00FF0002; //启动游戏
    public static final int SELECT_SERVER           = 0x00FF0003; //用户选择服务器
    public static final int EXIT_GAME               = 0x00FF0004; //退出

    /**
     * Codes returned by getNetworkType and reported as "network=" in getDeviceInfo; 0 covers both
     * no active network and any connection type or mobile subtype the switch does not list.
     */
    public static final int NETWORK_TYPE_UNKNOW		        = 0;			///<未知网络
    public static final int NETWORK_TYPE_WIFI		        = 1;			///<WIFI网络
    public static final int NETWORK_TYPE_2G			        = 2;			///<2G网络
    public static final int NETWORK_TYPE_3G			        = 3;			///<3G网络
    public static final int NETWORK_TYPE_4G			        = 4;			///<4G网络

    /**
     * Holds the splash view until LeaveSplashView removes it.
     */
    private FrameLayout	mContainer;             //展示区Layer
    //消息处理Handler
    public static MainHandler sHandlerMain = null;
    /**
     * Static and assigned in onCreate; the static methods near the end that call it directly do
     * not check for null, so they must only run after onCreate.
     */
    public static MsdkProxy mSDK = null;      		    //渠道SDK接口代理
    /**
     * Set only by an instance that passes the task-root check; getNetworkType reads it, and
     * onDestroy compares against it.
     */
    @SuppressLint("StaticFieldLeak")
    public static MainActivity instance = null;		    //Applications instance
    /**
     * Created on the first getDeviceInfo call and reused afterwards, so GetSystemInfo runs once
     * per activity.
     */
    protected SystemInfo mSysInfo = null;			    //System infomation
    private SplashView mSplashView = null;              //启动画面

    private ImageButton reloginBtn;

    /**
     * Despite its name, this holds the Settings.Secure ANDROID_ID; it stays null when no telephony
     * service is present, and getDeviceInfo then reports an empty deviceID.
     */
    static String IMEI;                                 //标识码

    /**
     * Set only by setLoginData when non-null data arrives; nothing in this class clears it.
     */
    private boolean loginDataFlag = false;              //执有默认URL标志

    public int aiHelpCount = 0;                         // AI帮助未读消息数
    /**
     * Empty unless assigned from outside; getDeviceInfo reports it as loginIP.
     */
    public String deviceIPAddress = "";                 //玩家登录IP地址

    /**
     * Filled either by the start-game message (sendServerUrl) or by setLoginData.
     */
    TreeMap<String, String> loginData;            //服务器选择保存的数据

    //主消息处理handler
    static class MainHandler extends Handler {
        /**
         * A weak reference, so queued messages do not keep a destroyed activity alive; once it is
         * collected, every message is ignored.
         */
        private final WeakReference<MainActivity> actReference;

        public MainHandler(MainActivity activity) {
            actReference = new WeakReference<MainActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // Null once the activity has been garbage collected.
            MainActivity activity = actReference.get();
            
            //先行关闭欢迎页
            if(msg.what == MSG_LEAVE_SPLASH && activity != null) {
                activity.LeaveSplashView();
                return;
            }

            // Messages arriving after the activity is gone fall through with no effect.
            if (activity != null) { //activity对象有效
                switch (msg.what) {
                case MSG_LEAVE_SPLASH: { //关闭欢迎页
                    activity.LeaveSplashView();
                    break;
                }
                case SDKMSG_STARTGAME: {//SDK获取url结果
                    // msg.obj must be a TreeMap<String, String>; anything else throws
                    // ClassCastException here.
                    activity.sendServerUrl((TreeMap<String, String>) msg.obj);
                    //隐藏重新登录按钮
                    activity.hideRelogin();
                    break;
                }
                case SELECT_SERVER: {   //用户选择服务器完成
                    // msg.obj must be a String holding the server tag compared in
                    // chooseServerSuccess.
                    activity.chooseServerSuccess((String) msg.obj);
                    break;
                }
                case EXIT_GAME: { // 退出
                    activity.exitGame();
                    break;
                }
                }
            }
        }
    }
    
    @Override
    public void sdkLogoutCallback(int param ) {
        // Restarts this screen by reusing its own launch intent. Finishing before starting and
        // adding the no-animation flag replaces the activity without a transition. The param value
        // is not read.
        Intent mainIntent = this.getIntent();
        mainIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        this.finish();
        this.startActivity(mainIntent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //非任务根时直接结束
        if (!isTaskRoot()) {
            // A second copy started on top of an existing task ends here, before any static field
            // is touched, so the first copy's instance, handler and proxy stay in place.
            finish();
            return ;
        }

        // Published first so code reached from later steps of onCreate can already see this
        // instance.
        instance = this;

        //初始化Handler
        sHandlerMain = new MainHandler(this);
        // Must run before findViewById, which resolves views from this layout.
        setContentView(R.layout.main_activity);
        mContainer = (FrameLayout) findViewById(R.id.frameLayout);
        //显示启动画面
        mSplashView = new SplashView(this);
        // The splash stays on screen until an MSG_LEAVE_SPLASH message reaches the handler.
        mContainer.addView(mSplashView.getView());

        //初始化SDK接口代理
        mSDK = new MsdkProxy(this);
        //updates mSDK activity callback
        mSDK.updateActCallback(this);

        // The telephony service only gates the lookup; the identifier itself comes from Settings
        // through GetAndroidId.
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager != null) {
            IMEI = GetAndroidId(this);
        }

        // Visible at start so the player can retry login; hidden once a start-game message
        // arrives.
        reloginBtn = (ImageButton) findViewById(R.id.reLoginBtn);
        reloginBtn.setVisibility(View.VISIBLE);
    }
    
    /**
     * Wall-clock time in milliseconds of the last accepted relogin tap; 0 lets the first tap
     * through.
     */
    private long lastLogin = 0;             //防止屏幕快速点击
    public void openUnity(View view) {
        Log.i(GameView.TAG, "openUnity btn");

        startActivity(new Intent(this, MainUnityActivity.class));
    }

    public void openRxjh(View view) {
        Log.i(GameView.TAG, "open rxjh");

        startActivity(new Intent(this, MainRXJHActivity.class));
    }

    /**
     * Debounces taps to one login request per 2000 ms. With taps at 10000, 11500 and 12100 ms, the
     * second is dropped (1500 < 2000) and the third passes (2100). lastLogin is stamped only after
     * PlatformLogin returns.
     */
    public void onRelogin(View view) {
        long now = System.currentTimeMillis();
        if (now - lastLogin < 2000) {
            return ;
        }

        mSDK.PlatformLogin();
        lastLogin = System.currentTimeMillis();
        Log.i(GameView.TAG, "on onRelogin");
    }

    //隐藏重新登录按钮
    public void hideRelogin() {
        // Called from the handler on the start-game message.
        reloginBtn.setVisibility((View.INVISIBLE));
    }

    /** LeaveSplashView
     * 消除欢迎画面
     */
    public void LeaveSplashView() {
        Log.i(GameView.TAG, "LeaveSplashView entered");

        // The null check lets a repeated call skip removal, but mSDK.Init() below still runs on
        // each call.
        if (mSplashView != null) { //关闭当前界面
            Log.i(GameView.TAG, "remove SplashView, add AnnounceView");

            mContainer.removeView(mSplashView.getView());
            mSplashView.destroy();
            mSplashView = null;
        }

        //初始化mSDK
        mSDK.Init();
    }

    /**
     * 保存登录数据并通知 MsdkProxy 选择服务器
     */
    public void sendServerUrl(TreeMap<String, String> data) {
        // The data is stored before the proxy is asked to select server data, so it is already in
        // place during that call.
        loginData = data;
        mSDK.selectServerData();

        mSDK.setUnreadAIHelpCallback();
    }
    
    //根据选择的服务器启动对应界面
    public void chooseServerSuccess(String serverTag) {
        // Objects.equals also handles a null tag: a null tag against a non-null product id starts
        // MainRXJHActivity, while two nulls start MainUnityActivity.
        if (Objects.equals(serverTag, mSDK.getFGRJProductId())) {
            startActivity(new Intent(this, MainUnityActivity.class));
        } else {
            startActivity(new Intent(this, MainRXJHActivity.class));
        }
    }

    public void exitGame() {
        // finishAffinity closes this task's activities, then killing the process drops every
        // static field, so the next launch starts from onCreate again.
        finishAffinity();
        android.os.Process.killProcess(android.os.Process.myPid());;
    }
    
    public void setAiHelpMessageCount(int newCount) {
        aiHelpCount = newCount;
    }

    /**
     * Fields appear in a fixed order, each written as key=value and followed by "|", except
     * serviceCode, which ends the string, e.g. "gameAppID=1|...|serviceCode=X". Needs mSDK, so it
     * must be called after onCreate.
     */
    public String getDeviceInfo() {


        StringBuilder sb = new StringBuilder();

        // Both values come from the proxy and are written as returned, so a null shows up as the
        // text "null".
        String gameid = mSDK.getGameId();		                        //游戏ID
        String clientChannel = mSDK.getCurChannel();			                    //代表当前渠道包的代码，用来区别不同渠道
        String deviceid = IMEI;
        if (deviceid == null) {
            deviceid = "";
        }

        sb.append("gameAppID=" + gameid + "|")                          //获取游戏ID
                .append("clientChannel=" + clientChannel + "|")            //获取当前渠道
                .append("deviceID=" + deviceid + "|")                   //获取设备码
                .append("systemHardware=" + Build.MODEL + "|")          //设备型号
                .append("systemSoftware=" + Build.VERSION.RELEASE + "|")//android版本号
                .append("cpuHardware=" + Build.CPU_ABI + "|");          //cpu版本

        {
            //	获取屏幕宽高和密度
            Display display = getWindowManager().getDefaultDisplay();

            // widthPixels and heightPixels follow the current orientation; density is the scale
            // factor against 160 dpi, e.g. 3.0 on a 480 dpi screen.
            DisplayMetrics metrics = new DisplayMetrics();
            display.getMetrics(metrics);

            sb.append("screenWidth=" + metrics.widthPixels + "|")
                    .append("screenHeight=" + metrics.heightPixels + "|")
                    .append("density=" + metrics.density + "|");
        }


        // Lazy creation means the CPU and memory figures are read once and reused on later calls.
        if (mSysInfo == null) {
            mSysInfo = new SystemInfo();
            mSysInfo.GetSystemInfo();
        }

        //	获取CPU核数和内存大小
        sb.append("coreNum=" + mSysInfo.mCpuNum + "|").
                append("memory=" + mSysInfo.mMemTotalMB + "|");


        {
            //	获取网络类型
            String strNetworkType = String.valueOf(getNetworkType());
            // One of the codes 0 to 4 defined above.
            sb.append("network=" + strNetworkType + "|");
        }


        // Build.MODEL is reported twice, as systemHardware and as model.
        sb.append("model=" + Build.MODEL + "|");

        {//	获取mac地址
            // The address is logged and appended unchanged; string concatenation turns a null into
            // "null".
            String macAddress = mSDK.getMacAddress();
            Log.i(GameView.TAG, "device mac address:" + macAddress);
            sb.append("macAddr=" + macAddress + "|");
        }

        // Stays empty unless deviceIPAddress was assigned beforehand.
        sb.append("loginIP=" + deviceIPAddress + "|");

        {
            // Written as 1 or 0 rather than true or false.
            boolean hasNotch = hasNotchInScreenAndroidP();
            sb.append("hasNotchAndroidP=" + (hasNotch ? 1 : 0) + "|");

            Log.i(GameView.TAG, "hasNotchAndroidP = " + (hasNotch ? 1 : 0));
        }

        {
            // The last field, so no separator follows it.
            String serviceCode = mSDK.GetServiceCode();
            sb.append("serviceCode=" + serviceCode);

            Log.i(GameView.TAG, "serviceCode = " + serviceCode);
        }

        return sb.toString();
    }


    /**
     * Returns {0, 0} unless the manufacturer matches the single string checked below and that
     * vendor's notch utility reports a notch; only then does it return the fixed pair from
     * getNotchSizeHuawei.
     */
    public int[] GetNotchSize() {
        String manufacturer = Build.MANUFACTURER;

        // An empty manufacturer string leads straight to no notch.
        if (manufacturer.isEmpty()) {
            return new int[]{0, 0};
        }

        if (manufacturer.equalsIgnoreCase("HUAWEI")) {
            if (hasNotchHw(this)) {
                return getNotchSizeHuawei(this);
            }
        }

        return new int[]{0, 0};
    }

    /**
     * Looks up the vendor notch class through reflection; on devices where the class or method is
     * missing, the exception is caught and the result stays false.
     */
    private static boolean hasNotchHw(Activity activity) {
        boolean ret = false;

        try {
            ClassLoader classLoader = activity.getClassLoader();
            Class HwNotchSizeUtil = classLoader.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");
            // The method is static, so the receiver passed to invoke is ignored. Unboxing a null
            // result throws, which the catch also turns into false.
            ret = (boolean) get.invoke(HwNotchSizeUtil); //获取是否刘海屏
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ret;
    }

    private static int[] getNotchSizeHuawei(Activity activity) {
        // Returns the same constant pair on every call; the activity argument is not read.
        return new int[]{90, 0};
    }

    /**
     * Passing null clears loginData but leaves loginDataFlag as it was.
     */
    public void setLoginData(TreeMap<String, String> newData) {
        loginData = newData;

        if (loginData != null) {
            loginDataFlag = true;
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is handled; it is always consumed by returning true. Other keys return
        // false without calling super.
        Log.i(GameView.TAG, "keycode " + keyCode + " is pressed");
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // If the proxy exists and Exit() returns true, the proxy has handled the exit and no
            // dialog is shown. A null proxy or a false result shows the local confirmation dialog.
            if (mSDK != null && mSDK.Exit()) {
                Log.i(GameView.TAG, "main onKeyDown mSDK not null");
            }
            else {
                Log.i(GameView.TAG, "main onKeyDown mSDK is null");

                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("退出").setMessage("确定要退出游戏吗？")
                        .setPositiveButton("退出", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // finish followed by System.exit(0) ends the whole process, not
                                // just this screen.
                                finish();
                                System.exit(0);
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            // Cancelling only closes the dialog.
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });
                builder.create().show();
            }

            return true;
        }

        return false;
    }

    /**
     * Static, but it reads instance, so it needs a task-root activity to have run onCreate. Wi-Fi
     * maps to 1; mobile subtypes map to 2, 3 or 4. For example, a mobile connection with subtype
     * LTE gives 4, while NR is not listed and falls to default, giving 0.
     */
    public static int getNetworkType() {
        //检查网络类型
        int availableNetworkType = NETWORK_TYPE_UNKNOW;
        ConnectivityManager connManager = (ConnectivityManager) instance.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connManager != null) {
            // Null when there is no active network, leaving the result at 0.
            NetworkInfo netinfo = connManager.getActiveNetworkInfo();
            if (netinfo != null) {
                // Connection types other than Wi-Fi and mobile are never matched and stay at 0.
                if (netinfo.getType() == ConnectivityManager.TYPE_WIFI) {
                    availableNetworkType = NETWORK_TYPE_WIFI;
                    Log.i(GameView.TAG,"网络类型：wifi网");
                }else if (netinfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                    Log.i(GameView.TAG,"网络类型："+String.valueOf(netinfo.getSubtype()));
                    switch (netinfo.getSubtype()){
                        case TelephonyManager.NETWORK_TYPE_1xRTT:
                        case TelephonyManager.NETWORK_TYPE_CDMA:
                        case TelephonyManager.NETWORK_TYPE_EDGE:
                        case TelephonyManager.NETWORK_TYPE_IDEN:
                        case TelephonyManager.NETWORK_TYPE_GPRS://联通2g
                            availableNetworkType = NETWORK_TYPE_2G;
                            Log.i(GameView.TAG,"网络类型：2G网");
                            break;
                        case TelephonyManager.NETWORK_TYPE_EVDO_A:
                        case TelephonyManager.NETWORK_TYPE_EVDO_0:
                        case TelephonyManager.NETWORK_TYPE_HSDPA:
                        case TelephonyManager.NETWORK_TYPE_HSPA:
                        case TelephonyManager.NETWORK_TYPE_HSUPA:
                        case TelephonyManager.NETWORK_TYPE_UMTS:
                        case TelephonyManager.NETWORK_TYPE_EHRPD:
                        case TelephonyManager.NETWORK_TYPE_EVDO_B:
                        case TelephonyManager.NETWORK_TYPE_HSPAP: //电信3g
                            availableNetworkType = NETWORK_TYPE_3G;
                            Log.i(GameView.TAG,"网络类型：3G网");
                            break;
                        case TelephonyManager.NETWORK_TYPE_LTE://4G
                            availableNetworkType = NETWORK_TYPE_4G;
                            Log.i(GameView.TAG,"网络类型：4G网");
                            break;
                        default://其他网络，视为未知
                            Log.i(GameView.TAG,"网络类型：其他网");
                            break;
                    }
                }
            }
        }

        return availableNetworkType;
    }
    
 
    /**
     * Always false below Android P. From P on it relies on the decor view being attached, since
     * the cutout is read from that view's root window insets.
     */
    public boolean hasNotchInScreenAndroidP() {
        boolean ret = false;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            Window window = getWindow();
            View decorView = window.getDecorView();

            DisplayCutout cutout = decorView.getRootWindowInsets().getDisplayCutout();
            ret = cutout != null;
        }

        return ret;
    }

    public static String GetAndroidId(Context context) {
        // Returns the per-device ANDROID_ID string from secure settings.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID); }

    /**
     * Each lifecycle callback is forwarded only once mSDK has been set, and onDestroy only from
     * the current instance.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mSDK != null)
            mSDK.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (mSDK != null)
            mSDK.onNewIntent(intent);
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (mSDK != null)
            mSDK.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mSDK != null)
            mSDK.onStop();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mSDK != null)
            mSDK.onPause();
    }

    @Override
    protected void onRestart() {
        Log.i(GameView.TAG,"Activity onRestart");
        super.onRestart();
        if (mSDK != null)
            mSDK.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.i(GameView.TAG,"Activity OnResume");
        if (mSDK != null)
            mSDK.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A copy that finished early in onCreate still reaches onDestroy; checking instance ==
        // this keeps it from shutting down the proxy that the live instance is using.
        if (mSDK != null && instance == this) {
            mSDK.onDestroy();
        }

        Log.i(GameView.TAG,"Activity OnDestroy");
    }

    @Override
    public void onBackPressed() {
        Log.i(GameView.TAG, "onBackPressed");
        // The default handling runs first, and the proxy is told afterwards.
        super.onBackPressed();
        if (mSDK != null) {
            mSDK.onBackPressed();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mSDK != null)
            mSDK.onSaveInstanceState(outState);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (mSDK != null)
            mSDK.onConfigurationChanged(newConfig);
    }

    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
        // This runs before onCreate, so the proxy is only told when an earlier instance in the
        // same process has already created mSDK.
        if (mSDK != null)
            mSDK.attachBaseContext(newBase);
    }

    /*****支持软键盘输入的内容*******/
    //显示输入框
    public static void triggerShowInputView() {
        // Static entry points from here on hold no state of their own; most pass their arguments
        // unchanged to the same-named static method of MainRXJHActivity and do not need this
        // activity to exist.
        MainRXJHActivity.triggerShowInputView();
    }

    //隐藏输入框
    public static void triggerHideInputView() {
        MainRXJHActivity.triggerHideInputView();
    }
    //////////////////////////////////////////////////////////////////////////
    /*****************************支持账号切换相关接口**********************************/
    //隐藏初始化画面
    public static void triggerHideInitView() {
        MainRXJHActivity.triggerHideInitView();
    }
    //重启游戏进程
    public static void restartApp(boolean bResetLib) {
        MainRXJHActivity.restartApp(bResetLib);
    }

    public static String getDeviceID() {
        return MainRXJHActivity.getDeviceID();
    }

    /**
     * 获取服务器列表数量
     */
    public static int getServerListCount(boolean bMainServer) {
        // bMainServer selects which of two server lists the count comes from; the per-index
        // getters below take the same flag, so an index is only meaningful for the list it was
        // counted in.
        return MainRXJHActivity.getServerListCount(bMainServer);
    }

    /**
     * 获取服务器昵称
     */
    public static String getServerName(int index, boolean bMainServer) {
        return MainRXJHActivity.getServerName(index, bMainServer);
    }

    /**
     * 获取服务器对应的IP地址
     */
    public static String getServerAddr(int index, boolean bMainServer) {
        return MainRXJHActivity.getServerAddr(index, bMainServer);
    }

    /**
     * 获取服务器对应的端口号
     */
    public static int getServerPort(int index, boolean bMainServer) {
        return MainRXJHActivity.getServerPort(index, bMainServer);
    }

    /**
     * 获取服务器Id
     */
    public static int getServerId(int index, boolean bMainServer) {
        return MainRXJHActivity.getServerId(index, bMainServer);
    }

    /**
     * 获取服务器分组
     */
    public static int getServerGroup(int index, boolean bMainServer) {
        return MainRXJHActivity.getServerGroup(index, bMainServer);
    }

    public static int getServerState(int index, boolean bMainServer) {
        return MainRXJHActivity.getServerState(index, bMainServer);
    }

    public static String getAnnouncement() {
        return MainRXJHActivity.getAnnouncement();
    }

    /**
     * 重新获取公告
     */
    public static void startReGetAnnouncement() {
        MainRXJHActivity.startReGetAnnouncement();
    }

    /**
     * 重新获取服务器列表
     */
    public static void startReGetServerlist() {
        MainRXJHActivity.startReGetServerlist();
    }
    /////////////////////////////////////////////////////////////
    //角色信息变更时，调用数据上报接口
    public static void onRoleInfoChanged(String encodedRoleInfo) {
        MainRXJHActivity.onRoleInfoChanged(encodedRoleInfo);
    }

    //角色充值的时候，调用数据上报
    public static void onRolePay(String encodedOrderInfo) {
        MainRXJHActivity.onRolePay(encodedOrderInfo);
    }

    //自定义数据统计日志
    public static void SendCustomGameInfoLog(String eid, String event, String uin) {
        MainRXJHActivity.SendCustomGameInfoLog(eid, event, uin);
    }

    public static void buyStone(int currencyType, String accountId, int stoneNum) {
        MainRXJHActivity.buyStone(currencyType, accountId, stoneNum);
    }
    //////////////////////////////////////////////////////////////////////////
    //加入大厅
    public static void joinPub(String roomId, int otherUserFlag) {
        MainRXJHActivity.joinPub(roomId, otherUserFlag);
    }
    //获取角色信息
    public static void getRoleInfo() {
        MainRXJHActivity.getRoleInfo();
    }
    //////////////////////////////////////////////////////////////////////////
    /*******************************分享及保存战绩相关接口*******************************/
    //分享到游戏好友
    public static void shareGameFriends(String fopenid, String title, String summary, String targetUrl, String imageUrl, String gameTag) {
        // The map keys are what MainRXJHActivity.shareGameFriends receives. This variant adds
        // "fopenid" and uses "gameTag", where shareAllFriends uses "tag". HashMap stores null
        // values as given.
        HashMap<String, String> shareInfo = new HashMap<>();
        shareInfo.put("fopenid", fopenid);  //游戏好友的openid
        shareInfo.put("title", title); //分享标题
        shareInfo.put("summary", summary); //描述
        shareInfo.put("targetUrl", targetUrl); //用户点击后跳转的URL地址
        shareInfo.put("imageUrl", imageUrl); //分享图标的URL地址
        shareInfo.put("gameTag", gameTag);

        MainRXJHActivity.shareGameFriends(shareInfo);
    }
    //分享到所有好友
    public static void shareAllFriends(String title, String summary, String targetUrl, String imageUrl, String tag) {
        // Same keys as shareGameFriends minus "fopenid", with the tag stored under "tag".
        HashMap<String, String> shareInfo = new HashMap<>();
        shareInfo.put("title", title); //分享标题
        shareInfo.put("summary", summary); //描述
        shareInfo.put("targetUrl", targetUrl); //用户点击后跳转的URL地址
        shareInfo.put("imageUrl", imageUrl); //分享图标的URL地址
        shareInfo.put("tag", tag);

        MainRXJHActivity.shareAllFriends(shareInfo);
    }
    //分享纯图片
    public static void shareAllFriendsWithPhoto(String localPath) {
        MainRXJHActivity.shareAllFriendsWithPhoto(localPath);
    }
    //////////////////////////////////////////////////////////////////////////
    /*******************************系统控制相关接口************************************/
    //打开URL
    public static void openUrl(String url) {
        MainRXJHActivity.openUrl(url);
    }
    //拷贝到剪切板
    public static void copyToClipboard(String text) {
        MainRXJHActivity.copyToClipboard(text);
    }
    //从剪切板粘贴
    public static String pasteFromClipboard() {
        return MainRXJHActivity.pasteFromClipboard();
    }
    //启动视频播放
    public static void startVideo() {
        MainRXJHActivity.startVideo();
    }
    //播放视频
    public static void playVideo(String cmd) {
        MainRXJHActivity.playVideo(cmd);
    }
    //下载我的头像
    public static void startDownloadMyPicture() {
        MainRXJHActivity.startDownloadMyPicture();
    }
    //下载好友头像
    public static void startDownloadFriendPicture() {
        MainRXJHActivity.startDownloadFriendPicture();
    }

    //安全校验发送数据
    public static void safeSdKSendToClient(byte[] nData, int type) {
        // The byte array is passed through unchanged; type is handed along without being checked
        // here.
        MainRXJHActivity.safeSdKSendToClient(nData, type);
    }

    //截屏接口
    public static void snapShotFinish(String resultCode) {
        MainRXJHActivity.snapShotFinish(resultCode);
    }
    //分享截屏
    public static void shareScreenSnapShotAndText(String resultMsg) {
        MainRXJHActivity.shareScreenSnapShotAndText(resultMsg);
    }
    //分享task
    public static void shareTaskID(String id) {
        MainRXJHActivity.shareTaskID(id);
    }
    //////////////////////////////////////////////////////////////////////////
    /******************************屏幕亮度相关接口*********************************/
    //获取屏幕亮度
    public static int GetScreenBrightness() {
        return MainRXJHActivity.GetScreenBrightness();
    }

    //设置屏幕亮度
    public static void SetScreenBrightness(int brightness) {
        MainRXJHActivity.SetScreenBrightness(brightness);
    }

    //自动亮度相关接口
    public static int IsScreenAutoBrightness() {
        // Returns the constant 1 without querying system settings, and SetScreenAutoBrightness
        // below does nothing with its argument.
        return 1;
    }

    public static void SetScreenAutoBrightness(boolean bAuto) {
    }

    ////////////////////////网络及权限请求相关接口////////////////////////////
    public static int getCurrentNetworkStatus() {
        // Gives the same code as getNetworkType (0 to 4) and adds a log line, so it has the same
        // dependency on instance.
        int nNetType = getNetworkType();
        Log.i(GameView.TAG, "getCurrentNetworkStatus:" + nNetType);
        return nNetType;
    }

    /**
     * These three permission and support queries return the constant 1 without checking anything.
     */
    public static int getFrontCameraPermission() {
        return 1;
    }

    public static int getMicPermission() {
        return 1;
    }

    public static int getSupportShare() {
        return 1;
    }
    //////////////////////////////////////////////////////////////////////////////////
    /**********************************************************************************/
    //开始语音录制
    public static void startVoiceRecording() {
        MainRXJHActivity.startVoiceRecording();
    }
    //结束语音录制
    public static void stopVoiceRecording(boolean needFileData) {
        MainRXJHActivity.stopVoiceRecording(needFileData);
    }
    //播放录音文件
    public static void playVoiceRecordFile(String fileID) {
        MainRXJHActivity.playVoiceRecordFile(fileID);
    }
    //停止播放录音文件
    public static void stopPlayVoiceRecordFile() {
        MainRXJHActivity.stopPlayVoiceRecordFile();
    }
    //加入房间
    public static void multiMediaEnterRoom(final String sRoomID) {
        MainRXJHActivity.multiMediaEnterRoom(sRoomID);
    }
    //退出房间
    public static void multiMediaExitRoom() {
        MainRXJHActivity.multiMediaExitRoom();
    }
    //打开mic
    public static void openMic() {
        MainRXJHActivity.openMic();
    }
    //关闭mic
    public static void closeMic() {
        MainRXJHActivity.closeMic();
    }
    //打开语音播放
    public static void openSpeaker() {
        MainRXJHActivity.openSpeaker();
    }
    //关闭语音播放
    public static void closeSpeaker() {
        MainRXJHActivity.closeSpeaker();
    }
    //////////////////////////////////////////////////////////////////////////////////
    /**********************************************************************************/
    //设置推送服务数据
    public static void setPushServiceData(String str) {
        MainRXJHActivity.setPushServiceData(str);
    }
    //////////////////////////////////////////////////////////////////////////
    /******************************帧率限制相关接口************************************/
    //设置当前游戏最高帧率限制
    public static void setFPSLimit(int limitValue) {
        MainRXJHActivity.setFPSLimit(limitValue);
    }
    //////////////////////////////////////////////////////////////////////////
    /*********************************渠道中心相关接口*********************************/
    //打开个人中心界面
    public static void ShowUserCenter(String accountId, int type) {
        Log.i(GameView.TAG, "setShowUserCenter " + accountId + " " + type);
        // accountId and type are only logged; the proxy call takes no arguments. It needs mSDK to
        // be set.
        mSDK.showUserCenter();
    }
    //////////////////////////////////////////////////////////////////////////
    /*********************************安全相关接口*********************************/
    public static int checkFileModifiedTime(String filename) {
        return MainRXJHActivity.checkFileModifiedTime(filename);
    }
    //////////////////////////////////////////////////////////////////////////
    /*******************************文件相关接口*********************************/
    //拷贝游戏截屏文件
    public static void copyCapture(String src, String dst) {
        MainRXJHActivity.copyCapture(src, dst);
    }
    //拷贝文件
    public static void CopySimpleFile(String src, String dst) {
        MainRXJHActivity.CopySimpleFile(src, dst);
    }

    //////////////////////////////////////////////////////////////////////////
    /***************************sd的读写，系统设置权限弹窗等相关接口***************************/
    //检测存储是否有权限
    public static int CheckStoragePermission() {
        return MainRXJHActivity.CheckStoragePermission();
    }
    //检测系统设置是否有权限
    public static int CheckSystemSettingPermission() {
        return MainRXJHActivity.CheckSystemSettingPermission();
    }

    public static int onRequestIsOppoGameCenter() {
        return MainRXJHActivity.onRequestIsOppoGameCenter();
    }

    ///打开特定activity
    public static void OpenSDKActivity(final String strActivityName, final String strUrlOrTitle, final String strRoleId) {
        MainRXJHActivity.OpenSDKActivity(strActivityName, strUrlOrTitle, strRoleId);
    }

    public static void SetIsInSelectServerUI(final int isInSelectUI) {
        MainRXJHActivity.SetIsInSelectServerUI(isInSelectUI);
    }

    public static int GetSwitchAccountEnable() {
        return MainRXJHActivity.GetSwitchAccountEnable();
    }

    public static void OpenUserAgreementUI() {
        // These account and help entry points call mSDK directly, so they depend on onCreate
        // having created the proxy.
        mSDK.OpenUserAgreementUI();
    }

    public static void OpenAIHelp() {
        mSDK.OpenAIHelp();
    }

    public static void OpenAIHelpFAQ(int id) {
        mSDK.OpenAIHelpFAQ(id);
    }

    public static void RoleLogout() {
        mSDK.RoleLogout();
    }

    public static void OpenPersonalInfoList() {
        mSDK.OpenPersonalInfoList();
    }

    public static void OpenThirdInfoList() {
        mSDK.OpenThirdInfoList();
    }


    public static void dumpProcessMemory(String path) {
        MainRXJHActivity.dumpProcessMemory(path);
    }

    public static void onRoleBreakPoint(String action, String param){

        // Passes the action and param strings through unchanged.
        MainRXJHActivity.onRoleBreakPoint(action, param);
    }
}
