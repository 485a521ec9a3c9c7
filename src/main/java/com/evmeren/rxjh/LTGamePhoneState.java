/*
 * Collects device facts: screen size, brand, model, API level, release, manufacturer, a phone-type
 * code, Android ID and a MAC address. getMacAddress goes through getNewMac, which tries
 * WifiManager first. Next it tries the wlan0 and eth0 address files read by getlinuxMacAddress,
 * then the wlan0 NetworkInterface in getNewMaclt, moving on while a result fails a format check.
 * The methods keep no state; callers reach them through the lazily created instance from
 * getInstance.
 */
package com.evmeren.rxjh;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;

public class LTGamePhoneState {

    private static volatile LTGamePhoneState instance = null;

    /**
     * Creates the instance on the first call and returns the stored one afterwards. The volatile
     * field makes a finished construction visible to other threads.
     */
    public static LTGamePhoneState getInstance(){
        if(instance==null){
            synchronized (LTGamePhoneState.class){
                instance = new LTGamePhoneState();
            }
        }
        return instance;
    }

    /**
     * 01.获取屏幕的长宽像素值
     * @param context
     * @return
     */
    public String getdisplay(Activity context){
        WindowManager wm = context.getWindowManager();
        DisplayMetrics metrics=new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);

        // Gives a string such as "1080*1920"; width and height follow the current orientation, so
        // rotating the device swaps them.
        return metrics.widthPixels+"*"+metrics.heightPixels;
    }

    /**
     * 02.获取手机的品牌
     * @return
     */
    public String getPhoneBrand(){

        return android.os.Build.BRAND;
    }

    /**
     * 03.获取手机的型号 设备名
     * @return
     */
    public String getPhoneModel(){
        return android.os.Build.MODEL;
    }

    /**
     * 04.获取手机Android API等级（22、23 ...）
     * @return
     */
    public String getAndroidVersion(){
        // Returns SDK_INT as text, such as "23", unlike getFirmwareOS, which returns the release
        // string.
        return String.valueOf(android.os.Build.VERSION.SDK_INT);
    }

    /**
     * 05.获取手机的固件版本
     * @return
     */
    public String getFirmwareOS()
    {
        return android.os.Build.VERSION.RELEASE;
    }

    public String getDeviceRelease ()
    {
        try {
            return android.os.Build.VERSION.RELEASE;
        }catch (Exception e){
            return "";
        }

    }

    /**
     * 16.获取手机厂商
     * @return
     */
    public String getPhoneManufacturer(){
        try {
            return android.os.Build.MANUFACTURER;
        }catch (Exception e){
            return "";
        }

    }

    /**
     * 18.获取设备类型
     * @param context
     * @return
     */
    public String getDeviceType (Context context){
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // "0" is kept when the telephony service is missing or getPhoneType throws. "2" means no
        // phone radio, and "1" means any phone type.
        String deviceType = "0";
        if (tm != null){
            try {
                if (tm.getPhoneType() == TelephonyManager.PHONE_TYPE_NONE) {
                    deviceType = "2";
                } else
                    deviceType = "1";
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return deviceType;
    }

    /**
     * 19.获取MAC地址
     * @param context
     * @return
     */
    public String getMacAddress(Context context){
        return getNewMac(context);
    }

    /**
     * 20.获取androidid
     * @param context
     * @return
     */
    public String getAndroidId(Context context){
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    private String getNewMac(Context context){
        // This default is returned when an exception is thrown.
        String mac = "00:00:00:00:00:00";

        try {
            WifiManager wifiMng = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifiMng.getConnectionInfo();
            mac = info.getMacAddress();

            // 17 characters is six two-digit hex groups plus five colons. A result of any other
            // length, null, or either fixed address sends the lookup to the next source.
            if (null == mac || mac.length() != 17 || "00:00:00:00:00:00".equals(mac) || "02:00:00:00:00:00".equals(mac)) {
                mac = getlinuxMacAddress();
                // getNewMaclt's result is returned as is, without a further check.
                if (null == mac || mac.length() != 17 || "00:00:00:00:00:00".equals(mac) || "02:00:00:00:00:00".equals(mac))
                    mac = getNewMaclt();
            }
        }catch (Exception e)
        {
            // Any failure, including a null WifiManager or WifiInfo, discards partial results and
            // returns the default.
            e.printStackTrace();
            mac = "00:00:00:00:00:00";
        }

        return mac;
    }

    private String getNewMaclt(){
        String macaddr  = "00:00:00:00:00:00";
        try{
            List<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface nif : all) {
                // Only the interface named wlan0, in any letter case, is used. If none exists, the
                // loop ends and the default is returned.
                if (!nif.getName().equalsIgnoreCase("wlan0")) continue;
                byte[] macBytes = nif.getHardwareAddress();
                if (macBytes == null) {
                    // The method returns at the first wlan0 even when it has no hardware address.
                    return macaddr;
                }
                StringBuilder sb = new StringBuilder();
                for (byte b : macBytes) {
                    // %02X on a byte gives two upper-case digits, negative bytes included: {0x0A,
                    // (byte)0xFF} becomes "0A:FF:" before the trailing colon is removed.
                    sb.append(String.format("%02X:", b));
                }

                if (sb.length() > 0) {
                    sb.deleteCharAt(sb.length() - 1);
                }
                return sb.toString();
            }
        }catch(Exception e){
            e.printStackTrace();
        }

        return macaddr;

    }

    /**
     * 读取 wlan0 的 MAC 地址，读取失败时改读 eth0
     * @return
     */
    @SuppressLint("DefaultLocale")
    private String getlinuxMacAddress(){
        String strMacAddr = null;
        Process p=null;
        InputStreamReader ir = null;
        LineNumberReader input = null;
        try {
            // Runs cat in a child process and keeps only the first line of its output, trimmed, in
            // whatever letter case the file uses.
            p = Runtime.getRuntime().exec("cat /sys/class/net/wlan0/address ");
            try {
                ir = new InputStreamReader(p.getInputStream());
                input = new LineNumberReader(ir);
                String str="";
                while (str!=null) {
                    str = input.readLine();
                    if (str != null) {
                        strMacAddr = str.trim();// 去空格
                        break;
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }finally {
                // Closes both readers, then waits for the cat process to exit and destroys it.
                try {
                    if(input != null)
                        input.close();
                    if(ir != null)
                        ir.close();
                    if(p!=null){
                        p.waitFor();
                        p.destroy();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // Falls back to eth0 when wlan0 gave nothing usable. The result is upper-cased and cut to
        // its first 17 characters, dropping anything after, such as a line break. If the text is
        // shorter, substring throws, the catch logs it and the wlan0 value is kept.
        if (strMacAddr == null || "".equals(strMacAddr) || "00:00:00:00:00:00".equals(strMacAddr) || "02:00:00:00:00:00".equals(strMacAddr)){
            try {
                strMacAddr = loadFileAsString("/sys/class/net/eth0/address").toUpperCase().substring(0, 17);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }

        return strMacAddr;
    }

    private String loadFileAsString(String fileName) {
        // Reads the whole file in 1024-character chunks. An IOException, including a missing file,
        // returns a 17-character string, so the caller's substring(0, 17) succeeds.
        StringBuffer fileData = new StringBuffer(1000);
        try (BufferedReader reader = new BufferedReader(new FileReader(fileName))) {
            char[] buf = new char[1024];
            int numRead=0;
            while((numRead=reader.read(buf)) != -1){
                fileData.append(String.valueOf(buf, 0, numRead));
            }
            reader.close();
            return fileData.toString();
        } catch (IOException e) {
            return "00:00:00:00:00:00";
        }
    }

}
