/*
 * Resolves id and layout resources by name against the application context kept from the first
 * init call.
 */
package com.tellerel.sdk2.utils;

import android.content.Context;

public class CPResourceUtil {
    private static Context context;

    public static void init(Context ctx) {
        // Later init calls are ignored, and any getter called before init throws on the null
        // context.
        if (context == null) {
            context = ctx.getApplicationContext();
        }
    }

    public static int getId(String name) {
        return getIdentifier(name, "id");
    }

    public static int getLayoutId(String name) {
        return getIdentifier(name, "layout");
    }

    private static int getIdentifier(String name, String type) {
        // Returns 0 when no resource has that name and type.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
