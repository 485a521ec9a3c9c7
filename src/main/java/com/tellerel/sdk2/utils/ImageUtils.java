/*
 * Loads an image from a URL into an ImageView without blocking the caller. A new thread downloads
 * and decodes the image, then the main looper sets it on the view.
 */
package com.tellerel.sdk2.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ImageUtils {
    private static final String TAG = "ImageUtils";

    public static void loadImage(final Object url, final ImageView imageView) {
        // Null arguments return at once, with no thread started.
        if (url == null || imageView == null) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection conn = null;
                try {
                    // url may be any object; its String.valueOf text is used as the address.
                    conn = (HttpURLConnection) new URL(String.valueOf(url)).openConnection();
                    conn.setConnectTimeout(5000);
                    conn.setReadTimeout(5000);
                    InputStream in = conn.getInputStream();
                    final Bitmap bitmap = BitmapFactory.decodeStream(in);
                    in.close();
                    // decodeStream returns null for data it cannot decode. The view is then left
                    // unchanged, as it is on any exception.
                    if (bitmap != null) {
                        // Views must be touched on the main thread, so the bitmap is posted there.
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                imageView.setImageBitmap(bitmap);
                            }
                        });
                    }
                } catch (Exception e) {
                    Log.w(TAG, "loadImage failed: " + url, e);
                } finally {
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
            }
        }).start();
    }
}
