/*
 * Declares the static JNI entry points into the game's native engine: startup and network setup,
 * input, touch, joystick and viewport events, resource updating, payment and login results, role
 * queries and audio or voice callbacks. The static initializer loads iconv, openal, gl2jni and
 * dumpcrash in that order when the class is first initialised, before any native method can be
 * called. A library that cannot be loaded throws UnsatisfiedLinkError at that point and leaves the
 * class unusable.
 */
package com.evmeren.rxjh;

public class ModMudEngine {
	/**
	 * Takes the drawing size, the APK and native library paths, and the physical screen size, and
	 * returns an int status from the engine.
	 */
	public static native int init(int w, int h, String apkPath, String libPath, int screenW, int screenH);

	public static native void initNetwork();

	public static native void exit();
	
	public static native void setClientVersion( String version, int update );

	public static native void retrieveTencentFriendDone();

	public static native void snapshotScreen( String filePath );
	
	public static native int checkUpdateProgress();
	
	public static native void safeSdkSendToServer( byte[] data, int len );
	
	public static native void setDeviceInfo(String info);

	public static native void retrieveTencentMyInfo();

	public static native void onShareResultCallBack(int succeed);

	public static native void toggleUpdate();

	public static native void setPayResult( String orderSN, int payState, int changePrice, int coinType, int isQuest );

	public static native void startMusic();
	
	public static native void stopMusic();
	
	public static native int getRoleInfoVip();
	
	public static native int getRoleInfoLevel();
	
	public static native int getRoleInfoServerId();
	
	public static native String getRoleInfoServerName();
	
	public static native int getRoleInfoYuanbao();
	
	public static native int getRoleInfoId();
	
	public static native String getErrorLuaStack();
	
	public static native String getRoleInfoName();
	
	public static native String getRoleInfoGuildName();

	public static native void downloadPictureComplete(int pid);
	
	public static native int step();

	public static native void resume();

	public static native void pause();

	public static native void setLoginUserName( String uid, String code, String openId );

	public static native void onVoiceRecordedFinishPlay();

	public static native void onViewportResize(int w, int h);

	public static native boolean keyEvent(int action, int keyCode, int metaState);

	public static native void nativeTouchesBegin(int id, float x, float y);

	/**
	 * Move and cancel take parallel arrays with one slot per pointer, where index i of id, x and y
	 * describes the same touch; begin and end take a single pointer.
	 */
	public static native void nativeTouchesMove(int[] id, float[] x, float[] y);

	public static native void nativeTouchesEnd(int id, float x, float y);

	public static native void nativeTouchesCancel(int[] id, float[] x, float[] y);

	public static native boolean mouseEvent(int action, int button, int buttonState, float x, float y);

	public static native void onJoyKeyEvent( int keyCode, int action );

	public static native void onJoyStickEvent( float x, float y );

	/**
	 * Carries the whole update configuration in one call: the mode flag, resource folder, version
	 * and MD5, the CDN, a cap on update threads, and the resource list with its MD5.
	 */
	public static native void startUpdateRes( boolean updateMode, String resFolder, int version, String md5, String CDN, int maxUpdateThreads, String resList, String resListMD5 );

	public static native void onReGetServerlistDone();

	public static native void onReGetAnnouncementDone();

	public static native boolean setInputString(String text);

	public static native void onVideoPlayFinish(int ret);

	public static native void onDeviceBatteryChanged(int percent);

	public static native void onDeviceNetworkChanged();

	public static native void setJoinPubResult(int ret);
	
	public static native void onVoiceRecordedSuccess( String filePath, String json, int interval );

	public static native int getUpdateContentSize();

	/**
	 * Integer.valueOf(0) returns the JVM's cached instance, so this is the same object any other
	 * code gets from Integer.valueOf(0).
	 */
	public static Integer sEngineLocker = Integer.valueOf( 0 );
	
	static {
		 // Runs once per class load; the four loads happen in the listed order.
		 System.loadLibrary("iconv");
		 System.loadLibrary("openal");
		 System.loadLibrary("gl2jni");
		 System.loadLibrary("dumpcrash");
	}
}
