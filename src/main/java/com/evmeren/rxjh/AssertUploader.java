/*
 * Uploads a crash report file and a config file to one URL in a single POST, meant to run on its
 * own thread through run(). writePart streams each file that exists as one form part, a closing
 * boundary ends the body, and only then is the response read. Any exception is logged and
 * swallowed, so the report file stays on disk for a later attempt.
 */
package com.evmeren.rxjh;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

// Posts AssertErr.txt and user.cfg as multipart/form-data; AssertErr.txt is deleted once the server answers 200.
public class AssertUploader implements Runnable {
	/**
	 * Every part header and the closing line use this boundary, so the body stays well formed only
	 * while neither file contains it.
	 */
	private static final String BOUNDARY = "----AssertUploaderBoundary7d93";
	private final String mAssertFile;
	private final String mUserCfgFile;
	private final String mUrl;

	public AssertUploader(String assertFile, String userCfgFile, String url) {
		mAssertFile = assertFile;
		mUserCfgFile = userCfgFile;
		mUrl = url;
	}

	@Override
	public void run() {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(mUrl).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
			OutputStream out = conn.getOutputStream();
			writePart(out, new File(mAssertFile));
			writePart(out, new File(mUserCfgFile));
			out.write(("--" + BOUNDARY + "--\r\n").getBytes("UTF-8"));
			// Closing the stream completes the body; the response code is read only after that.
			out.close();
			int code = conn.getResponseCode();
			Log.i(GameView.TAG, "AssertUploader: " + mUrl + " answered " + code);
			if (code == HttpURLConnection.HTTP_OK)
				new File(mAssertFile).delete();
		} catch (Exception e) {
			Log.e(GameView.TAG, "AssertUploader: upload failed", e);
		} finally {
			if (conn != null)
				conn.disconnect();
		}
	}

	private static void writePart(OutputStream out, File f) throws java.io.IOException {
		// A path that is missing or is a directory adds no part, so if neither file exists the
		// body holds only the closing boundary.
		if (!f.isFile())
			return;
		out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + f.getName() + "\"; filename=\"" + f.getName()
				+ "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
		InputStream in = new FileInputStream(f);
		try {
			byte[] buf = new byte[4096];
			int n;
			while ((n = in.read(buf)) > 0)
				out.write(buf, 0, n);
		} finally {
			in.close();
		}
		out.write("\r\n".getBytes("UTF-8"));
	}
}
