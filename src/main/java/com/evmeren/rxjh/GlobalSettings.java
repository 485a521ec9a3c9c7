/*
 * Holds mutable static configuration: update-flow state codes, channel and file names, config, CDN
 * and game server hosts, directories and ports. GetCfgPath combines these into the config base
 * URL, choosing scheme and port from mUseHttps.
 */
package com.evmeren.rxjh;

public class GlobalSettings {

    public static int mInnerVersion = 1;

    /**
     * These are the values for mState, which starts at STATE_UPDATE_APP.
     */
    public static int STATE_UPDATE_APP = 0;
    public static int STATE_UPDATE_RES = 1;
    public static int STATE_LOGIN = 2;
    public static int STATE_LAUNCHGAME = 3;

    public static int mState = STATE_UPDATE_APP;

    public static String mChannel = "aqq";

    public static String mAppFilename = "Sanguo";

    public static String yunva_apiId = "";//云娃的id

    public static String mAppVersionFile = "app_version.txt";

    public static String mAppDownloadDir = "/download/";

    public static boolean mUseAnnounceUrl = false;

    public static String mAnnounceUrl = "http://notice.example/Home/Api/notice/plateform/android/type/1.shtml";

    public static String mAndroidVersion = "";


    /**
     * Selects between the HTTPS and plain-HTTP port sets in GetCfgPath.
     */
    public static boolean mUseHttps = true;

    public static String mCfgServer1 = "203.0.113.3";// 资源服务器统一地址
    public static String mCfgServer2 = "203.0.113.3";// 资源服务器统一地址
    public static String mCfgServer3 = "203.0.113.3";// 资源服务器统一地址

    public static String mCdnServer1 = "203.0.113.3";// 资源服务器统一地址
    public static String mCdnServer2 = "203.0.113.3";// 资源服务器统一地址
    public static String mCdnServer3 = "203.0.113.3";// 资源服务器统一地址

    public static String mCfgServer = "203.0.113.3";// 资源服务器地址
    public static String mCdnServer = "203.0.113.3";// 资源服务器地址
    public static String mAssertServer = "";
    public static String mCfgDir = "/qjctx/";// 保存配置文件的目录
    public static String mCdnDir = "/qjctx/";
    public static String mCdnKdistDir = "/kdist/";
    /**
     * These are the plain-HTTP ports; the mHttps ports below apply when mUseHttps is true.
     */
    public static int mCfgPort = 8080;
    public static int mCdnPort = 8080;
    public static int mAssertPort = 8080;
    public static int mHttpsCfgPort = 8443;
    public static int mHttpsCdnPort = 443;
    public static int mHttpsAssertPort = 8443;

    // 游戏服务器地址
    public static String mGameServer = "203.0.113.3";
    public static int mGameServerPort = 1106;

    public static String mServerListFile = "serverlist";
    public static String mAnnouncementFile = "announcement";
    public static String mVersionFile = "version";

    public static String GetCfgPath(){
        if(mUseHttps)
            return "https://"+mCfgServer+":"+mHttpsCfgPort+mCfgDir;
        else
            return "http://"+mCfgServer+":"+mCfgPort+mCfgDir;
    }
    /**
     * Returns only the directory part, without host or port.
     */
    public static String GetCfgDir(){
        return mCfgDir;
    }

}
