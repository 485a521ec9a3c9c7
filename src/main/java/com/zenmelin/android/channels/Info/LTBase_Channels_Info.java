/*
 * Constant holder that returns a fixed channel class name, package name and channel version
 * through instance getters; the second version string has no getter and is read directly.
 */
package com.zenmelin.android.channels.Info;

public class LTBase_Channels_Info {

    public String getClassName(){
        return ClassName;
    }

    public String getPackageName(){
        return PackageName;
    }

    public String getChannelsVer() {
        return CHANNELS_VER;
    }

    private static final String ClassName = "LTBase_I7Game_Charging";
    private static final String PackageName = "com.zenmelin.android.channels.I7Game";
    public static final String CHANNELS_VER = "10569.001";

    public static final String Other_VER = "V1.1.8";
}
