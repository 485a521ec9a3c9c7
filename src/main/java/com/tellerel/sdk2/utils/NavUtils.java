/*
 * Opens nav's url with an ACTION_VIEW intent. If no app handles it, startActivity throws, and
 * nothing here catches that.
 */
package com.tellerel.sdk2.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.tellerel.sdk2.beans.Nav;

public class NavUtils {
    public static void navH5Utils(Activity activity, Nav nav) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(nav.getUrl())));
    }
}
