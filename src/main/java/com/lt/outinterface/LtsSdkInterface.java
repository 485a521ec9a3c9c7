/*
 * Lazily created singleton that stores the share-pool state and forwards activity results to one
 * registered ActivityCallbackAdapter.
 */
package com.lt.outinterface;

import android.content.Intent;
import android.util.Log;

import com.lt.innerinterface.ActivityCallbackAdapter;

public class LtsSdkInterface {
    private static final String TAG = "ltShareSDK_LOG_LtsSdkInterface";
    private static LtsSdkInterface instance;
    private ActivityCallbackAdapter activityCallBackListener;
    private boolean sharePoolDone;
    private int sharePoolCode;

    private LtsSdkInterface() {
    }

    public static LtsSdkInterface getInstance() {
        if (instance == null) {
            instance = new LtsSdkInterface();
        }
        return instance;
    }

    /**
     * Each call overwrites both values together, so the latest call wins.
     */
    public void setsharePoolState(boolean done, int code) {
        sharePoolDone = done;
        sharePoolCode = code;
        Log.i(TAG, "share pool state: done=" + sharePoolDone + " code=" + sharePoolCode);
    }

    public void setActivityCallBackListener(ActivityCallbackAdapter listener) {
        // Replaces any earlier listener; passing null turns forwarding off.
        activityCallBackListener = listener;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results that arrive while no listener is set are dropped.
        if (activityCallBackListener != null) {
            activityCallBackListener.onActivityResult(requestCode, resultCode, data);
        }
    }
}
