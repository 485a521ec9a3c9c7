/*
 * Keeps a background service that posts local notifications at set times of day. The schedule
 * arrives either as the "LocalNotificationList" extra of a starting intent, or, on a start with no
 * intent or extras, as JSON read through InitresView.readPushService and parsed by
 * MainRXJHActivity.getNotificationList. setNotification stores the list, clears this app's posted
 * notifications and starts one MessageThread. Every 2 seconds that thread compares GMT+8 time with
 * each entry's hour, minute and weekday, and it posts a notification when the game process is not
 * in the foreground. onDestroy stops the thread through its volatile flag.
 */
package com.evmeren.rxjh;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONException;

// 消息推送消息队列服务
public class MessageService extends Service {

    public static final String TAG = "RXJH_Message_Server";

    /**
     * Written by setNotification and read by MessageThread, which also changes each entry's isSend
     * flag in place.
     */
    private ArrayList<LocalNotification> localNotificationList =null;
    private MessageThread messageThread = null;
    /**
     * Starts at 1000 and grows by one per post, so each notification gets its own ID instead of
     * replacing the previous one.
     */
    private int messageNotificationID = 1000;
    private NotificationManager messageNotificatioManager = null;
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate(){
        Log.i(TAG,"MessageService.onCreate");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId){
        Log.i(TAG,"onStartCommand start by intent");
        // 如果程序在执行，表征这次启动是游戏内启动的消息推送服务，略过
        if(this.messageThread!=null){
            Log.i(TAG,"messageThread not null, return");
            return START_STICKY;
        }

        if (intent!= null && intent.getExtras()!= null ) {
            // 来自游戏内调用，设置消息推送表
            Bundle extrasBundle = intent.getExtras();
            ArrayList<LocalNotification> localNotificationArrayList = extrasBundle.getParcelableArrayList("LocalNotificationList");
            if (localNotificationArrayList != null && localNotificationArrayList.size() != 0) {
                setNotification(localNotificationArrayList);
                // super.onStartCommand is reached only on this path, and its return value is
                // discarded in favour of START_STICKY.
                super.onStartCommand(intent, flags, startId);
            }
        } else {
            autoStart();
        }
        return START_STICKY;
    }

    @Override
    public void onDestroy(){
        Log.i(TAG,"MessageService.onDestroy");
        stopMessageThread();
    }

    /**
     * On a missing file, an IOException or a JSONException, nothing is started and the service
     * stays idle until the next start command.
     */
    public void autoStart() {
        Log.i(TAG,"onStartCommand auto start");
        //游戏未启动，自动开启
        try {
            String jsonString = InitresView.readPushService();
            Log.i(TAG,"auto start jsonString:" + jsonString);
            if (jsonString != null) {
                try {
                    ArrayList<LocalNotification>  localNotificationArrayList = MainRXJHActivity.getNotificationList(jsonString);
                    if (localNotificationArrayList != null && localNotificationArrayList.size() != 0) {
                        setNotification(localNotificationArrayList);
                    } else {
                        Log.i(TAG, "autoStart list is null or empty");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else
                Log.i(TAG, "autoStart jsonString is null. File not found.");
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    //设置推送表
    public void setNotification(ArrayList<LocalNotification>  localNotificationArrayList) {
        // A null or empty list leaves the current state untouched. Within this class the method is
        // reached only while messageThread is null, so no earlier thread is left running.
        if(localNotificationArrayList!=null && localNotificationArrayList.size()!=0) {
            Log.i(TAG, "MessageService.setNotification");
            this.localNotificationList = localNotificationArrayList;
            this.messageNotificatioManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            this.messageNotificatioManager.cancelAll();// 清除所有状态条通知
            this.messageThread = new MessageThread();
            this.messageThread.isRunning = true;
            this.messageThread.start();
        }
    }

    /**
     * The thread sees the cleared flag at its next loop test. messageNotificatioManager is
     * non-null here because setNotification sets it together with messageThread.
     */
    public void stopMessageThread()
    {
        if(this.messageThread!=null){
            this.messageThread.isRunning = false;
            this.messageNotificatioManager.cancelAll();// 清除所有状态条通知
        }
        this.messageThread = null;
    }

    /**
     * Matches this app's package name against the running process names; a null process list
     * counts as not running.
     */
    public boolean checkGameIsRunning(){
        ActivityManager am = (ActivityManager)getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);

        String cmdName= getApplicationContext().getPackageName();
        // 获得正在运行的进程列表
        List<ActivityManager.RunningAppProcessInfo> list = am.getRunningAppProcesses();
        if(list==null){
            return false;
        }
        for(ActivityManager.RunningAppProcessInfo pi:list){
            // Only IMPORTANCE_FOREGROUND counts, so nothing is posted while the game is in front.
            if(pi.processName.equals(cmdName) && pi.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND){
                // 当前游戏是活动的，返回true
                return true;
            }
        }
        return false;
    }

    class MessageThread extends Thread{

        /**
         * Volatile so that stopMessageThread's write from another thread is seen by the polling
         * loop.
         */
        public volatile boolean isRunning = true;

        public void run(){
            // Polling every 2 s means a matching minute is seen about 30 times. isSend stops
            // repeats within the minute and is cleared once the minute has passed, so an entry
            // fires again on its next day.
            while(isRunning){
                // A null or empty list ends the thread for good; only a new setNotification starts
                // another.
                if(localNotificationList==null)
                    break;
                try {
                    if(localNotificationList.size()==0)
                        break;
                    Thread.sleep(2000);// 睡眠2秒，再检查一次消息
                    // The GMT+8 zone is fixed, so entry hours and minutes are read in that zone
                    // whatever the device's own zone is.
                    Calendar now = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"));

                    for (int i=0;i<localNotificationList.size();i++){
                        LocalNotification localNotification = localNotificationList.get(i);
                        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so checkWeekday
                        // gets 0 for Sunday through 6 for Saturday. For example, Wednesday is 4
                        // and is passed as 3. If the game is in front during the matching minute,
                        // isSend stays 0, so a later poll in the same minute can still post.
                        if(now.get(Calendar.HOUR_OF_DAY)==localNotification.hour && now.get(Calendar.MINUTE)==localNotification.min &&
                                localNotification.isSend == 0 && localNotification.checkWeekday(now.get(Calendar.DAY_OF_WEEK)-1) &&
                                !checkGameIsRunning()) {
                            Log.i(TAG, "MessageService.MessageThread.notify");
                            // 时间到了，要发送
                            localNotification.isSend = 1;
                            Notification n = new Notification.Builder(MessageService.this)
                                    .setDefaults(Notification.DEFAULT_ALL)
                                    .setSmallIcon(R.drawable.ic_launcher)
                                    .setContentTitle(localNotification.title)
                                    .setContentText(localNotification.msg)
                                    .setContentIntent(PendingIntent.getActivity(MessageService.this, 0, new Intent(MessageService.this, MainRXJHActivity.class), 0))
                                    .setAutoCancel(true).getNotification();
                            messageNotificatioManager.notify(messageNotificationID, n);// 发送一条状态条通知

                            if(messageNotificationID+1<=Integer.MAX_VALUE)
                                messageNotificationID++;
                            else
                                messageNotificationID=1000;
                        } else if(now.get(Calendar.HOUR_OF_DAY)!=localNotification.hour || now.get(Calendar.MINUTE)!=localNotification.min) {
                            localNotification.isSend = 0;
                        }
                    }

                } catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
    }

}
