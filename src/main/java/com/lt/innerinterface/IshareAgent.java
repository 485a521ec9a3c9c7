/*
 * Contract for a share channel: it is initialised with an activity, then shares a ShareInfo and
 * reports to a ShareListener.
 */
package com.lt.innerinterface;

import android.app.Activity;

import com.lt.outinterface.ShareListener;

public interface IshareAgent {
    void init(Activity context);

    void share(ShareInfo shareInfo, ShareListener shareListener, boolean isFriendCircl);
}
