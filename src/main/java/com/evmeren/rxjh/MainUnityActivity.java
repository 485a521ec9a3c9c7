/*
 * Runs the Unity game screen on top of the SDK proxy that MainActivity created. onCreate takes
 * MainActivity.mSDK and points it at this activity and its callback. From then on, every
 * lifecycle, result, permission and intent event is passed to that proxy after the superclass has
 * handled it. Strings from the game reach the proxy through doAction and SetData, and
 * SendUnityMessage carries strings the other way into the Unity scene. Back presses go to the
 * proxy's exit flow first, and a logout callback ends the whole process.
 */
package com.evmeren.rxjh;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;

import com.company.product.OverrideUnityActivity;
import com.quarotec.operators.ISdkCallback;
import com.unity3d.player.UnityPlayer;

public class MainUnityActivity extends OverrideUnityActivity  implements ISdkCallback {
    /* 游戏Activity */
    MsdkProxy msdk = null;

    /**
     * Codes are grouped by range: 100s for login, logout and the no-exit-UI case, 200s for
     * payment, 300s for CDN lookup, 400s for gift codes and the help message count, 1100s for
     * device identifiers, 1 and 2 for SDK initialisation, and 5001 and 6001 for the image URL and
     * notch size.
     */
    public static final int SDK_LOGIN_SUCCESS = 101; // 登陆成功
    public static final int SDK_LOGIN_CLICK = 103; // 登陆点击

    public static final int SDK_LOGIN_FAILURE = 100; // 登陆失败
    public static final int SDK_PAY_SUCCESS = 201; // 支付成功
    public static final int SDK_PAY_FAILURE = 200; // 支付失败
    public static final int SDK_LOGOUT_SUCCESS = 102; // 注销成功
    public static final int SDK_INIT_SUCCESS = 1; // SDK初始化成功
    public static final int SDK_INIT_FAILURE = 2; // SDK初始化失败
    public static final int SDK_GET_CDN_SUCCESS = 301; // 获取CDN成功
    public static final int SDK_GET_CDN_FAILURE = 300; // 获取CDN失败
    public static final int SDK_AIHELP_MSG_COUNT = 401; // AIHELP消息
    public static final int SDK_NOEXITUI_CALL = 105; // 没有退出界面
    public static final int SDK_GIFT_CODE_BACK = 400; // 礼包码返回
    public static final int SDK_GET_IMAGE_URL = 5001; // 获取图片URL
    public static final int SDK_GET_IDFA_BACK = 1101; // 获取IDFA
    public static final int SDK_GET_IDFV_BACK = 1102; // 获取IDFV
    public static final int SDK_GET_IMEI_BACK = 1103; // 获取IMEI
    public static final int SDK_GET_NOTCH_SIZE = 6001; // 获取刘海尺寸


    @Override
    protected void showMainActivity(String pathToOpenGLTextureFile){
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The proxy is rebound to this activity and callback before super.onCreate starts the
        // Unity player; a null MainActivity.mSDK throws here.
        msdk = MainActivity.mSDK;
        msdk.updateActivity(MainUnityActivity.this);
        msdk.updateActCallback(this);
        super.onCreate(savedInstanceState);
        Log.d("Unity_Jar","MainUnityActivity: ");
    }

    /**
     * 返回键：SDK未处理退出时弹出退出确认框
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK) {
            // The proxy's Exit() decides first: true means it took over exiting, while false or a
            // missing proxy falls back to a local confirm dialog.
            if(this.msdk == null || !this.msdk.Exit()) {
                Log.i(GameView.TAG, "unity onKeyDown mSDK is null");
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("退出").setMessage("确定要退出游戏吗？").setPositiveButton("退出", new DialogInterface.OnClickListener() {
                    /**
                     * @param dialog 对话框
                     * @param which  用户按下的button
                     */
                    public void onClick(DialogInterface dialog, int which) {
                        MainUnityActivity.this.finish();
                        // Calling System.exit(0) after finish ends the whole process, not only
                        // this activity.
                        System.exit(0);
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    /**
                     * @param dialog 对话框
                     * @param which  用户按下的button
                     */
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                builder.create().show();
            }else{
                Log.i(GameView.TAG, "unity onKeyDown mSDK not null");
            }
        }
        // The key is passed to the superclass in every case, including after the dialog is shown
        // or the proxy handled it.
        return super.onKeyDown(keyCode, event);
    }
    public void doAction(String data){

        if(this.msdk != null){
            msdk.doAction(data);
            Log.i(GameView.TAG, "doAction "+data);
        }
    }

    public void SetData(String data){
        if(this.msdk != null){
            msdk.SetData(data);
            Log.i(GameView.TAG, "SetData "+data);
        }
    }
    /**
     * Each lifecycle and system callback from here on calls super first and then the proxy's
     * method of the same name.
     */
    @Override
    protected void onStart() {
        super.onStart();
        this.msdk.onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        this.msdk.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.msdk.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        this.msdk.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        this.msdk.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.msdk.onDestroy();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent result) {
        super.onActivityResult(requestCode, resultCode, result);
        this.msdk.onActivityResult(requestCode, resultCode, result);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        this.msdk.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        this.msdk.onNewIntent(intent);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        this.msdk.onSaveInstanceState(outState);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        this.msdk.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
    /**
     * Static, so callers need no activity instance; the Unity scene must contain a GameObject
     * named SDKMsgDecoder with a DataDecoder method to receive msg.
     */
    public static void SendUnityMessage(String msg){
        UnityPlayer.UnitySendMessage("SDKMsgDecoder", "DataDecoder", msg);
    }

    /**
     * The result code is ignored: any logout report finishes this activity and exits the process,
     * and an exception on the way is only printed.
     */
    @Override
    public void sdkLogoutCallback(int result) {
        try
        {
            finish();
            System.exit(0);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

    }
}
