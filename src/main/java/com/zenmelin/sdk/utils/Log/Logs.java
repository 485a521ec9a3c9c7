/*
 * Passes info messages straight to android.util.Log.i.
 */
package com.zenmelin.sdk.utils.Log;

import android.util.Log;

public class Logs {
    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
