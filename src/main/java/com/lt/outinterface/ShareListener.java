/*
 * Share outcome callbacks (complete, fail or cancle), each with a code and a message.
 */
package com.lt.outinterface;

public interface ShareListener {
    void complete(int code, String msg);

    void fail(int code, String msg);

    void cancle(int code, String msg);
}
