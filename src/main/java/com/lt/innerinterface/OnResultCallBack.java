/*
 * Result callbacks: one takes share content with its listener, the other an image path.
 */
package com.lt.innerinterface;

import com.lt.bean.ShareContent;
import com.lt.outinterface.ShareListener;

public interface OnResultCallBack {
    void onResultCallBack(ShareContent content, ShareListener listener);

    void onResultCallBack(String imgPath);
}
