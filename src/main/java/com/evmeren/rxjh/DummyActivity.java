/*
 * Full-screen landscape activity that plays a video from the resource directory, shows close and
 * replay buttons once playback completes, and reports the outcome to MainRXJHActivity when it is
 * destroyed. The close button posts MSG_RETURN_MAINVIEW to the static sHandler, whose handler
 * stops playback and finishes the activity. onDestroy then sends MSG_PLAY_VIDEO_DONE carrying
 * errorCode. Progress threads post a message every 500 ms while the shared volatile threadRun flag
 * is true, and completion, close and destroy all clear that flag.
 */
package com.evmeren.rxjh;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.VideoView;

import java.lang.ref.WeakReference;

public class DummyActivity extends Activity {
	
	public static final int MSG_RETURN_MAINVIEW	= 0xFC0000;
	public static final int MSG_NOTIFY_UPDATE_PROGRESS_BAR = 0xFC0001;
	
	public final static int VIDEO_PLAY_FINISH = 1;
	public final static int VIDEO_PLAY_BREAK_RETURN = 2;
	
	View mView;
	
	ImageButton mBtnClose;
	ImageButton mBtnReplay;
	
	Context mDummyActivity;
	
	/**
	 * This is the outcome sent in onDestroy. It starts as VIDEO_PLAY_BREAK_RETURN and becomes
	 * VIDEO_PLAY_FINISH only in the completion listener.
	 */
	int errorCode;
	
	static class DummyHandler extends Handler{
		/**
		 * The reference is weak so that a message still queued after the activity is gone cannot
		 * keep it alive; such messages are dropped.
		 */
		private WeakReference<DummyActivity> m_wref;
		public DummyHandler(DummyActivity activity){
			m_wref = new WeakReference<DummyActivity>(activity);
		}
		
		@Override
		public void handleMessage (Message msg) {
			DummyActivity activity = m_wref.get();
			if(activity == null){
				return;
			}
			switch(msg.what){
			case MSG_RETURN_MAINVIEW:
				activity.startMainActivity();
			break;
			}
		}
	}
	
	VideoView mVideoView;
	public static Handler sHandler;
	
	@Override
	protected void onCreate (Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sHandler = new DummyHandler(this);
		mDummyActivity = this;
		// hide the title
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
		mView = LayoutInflater.from(this).inflate(R.layout.video, null);
		mView.setKeepScreenOn(true);
		mVideoView = (CustomVideoView)mView.findViewById(R.id.videoView);
		initVideoView(mVideoView);
		TextView videoDesc = (TextView)mView.findViewById(R.id.videodesc);
		videoDesc.setText(R.string.videoDesc);
		
		errorCode = VIDEO_PLAY_BREAK_RETURN;
		
		mBtnClose = (ImageButton) mView.findViewById(R.id.closeBtn);
		mBtnClose.setVisibility(View.INVISIBLE);
		mBtnClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick (View v) {
				Log.i(GameView.TAG, "swtich to MainRXJHActivity");
				sHandler.sendEmptyMessage(MSG_RETURN_MAINVIEW);
			}
		});
		
		mBtnReplay = (ImageButton) mView.findViewById(R.id.replayBtn);
		mBtnReplay.setVisibility(View.INVISIBLE);
		mBtnReplay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick (View v) {
				// When the video has stopped, initVideoView reloads the path and starts playback
				// over. Each press also starts one more progress thread.
				if(mVideoView.isPlaying()){
					mVideoView.resume();
				}
				else{
					initVideoView(mVideoView);
				}
				updateProgress();
			}
		});
		
		this.setContentView(mView);
		updateProgress();
	}
	
	private void initVideoView(VideoView videoView){
		// The launching intent must carry extras. A missing videoPath key leaves the view without
		// a source, but the completion listener is still installed.
		String videoPath = getIntent().getExtras().getString("videoPath");
		if(videoPath != null){
			videoPath = InitresView.getResDir() + "/" + videoPath;
			Log.i(GameView.TAG, "viedoPath = " + videoPath);
			videoView.setVideoURI(Uri.parse(videoPath));
			videoView.start();
		}
		videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion (MediaPlayer mp) {
				Log.i(GameView.TAG, "video play complete");
				// thread is set by updateProgress at the end of onCreate, before playback can
				// finish.
				if(thread != null){
					threadRun = false;
					mBtnClose.setVisibility(View.VISIBLE);
					mBtnReplay.setVisibility(View.VISIBLE);
					errorCode = VIDEO_PLAY_FINISH;
				}
			}
		});
	}
	
	@Override
	protected void onDestroy () {
		super.onDestroy();
		threadRun = false;
		sendErrorCode(errorCode);
	}
	Thread thread;
	/**
	 * Every progress thread shares this flag, so clearing it once stops them all at their next
	 * loop check.
	 */
	volatile boolean threadRun = true;
	
	protected void startMainActivity(){
		if(mVideoView != null){
			threadRun = false;
			mVideoView.stopPlayback();
			mVideoView.destroyDrawingCache();
			mVideoView = null;
		}
		if(mView != null){
			mView.destroyDrawingCache();
			mView = null;
		}
		// finish leads to onDestroy, which reports errorCode.
		finish();
	}

	private void updateProgress(){
		// start progress notify thread
		threadRun = true;
		Runnable task = new Runnable () {
			@Override
			public void run () {
				while (threadRun) {
					// This posts every 500 ms until threadRun is cleared; handleMessage above acts
					// only on MSG_RETURN_MAINVIEW.
					sHandler.sendEmptyMessage(MSG_NOTIFY_UPDATE_PROGRESS_BAR);
					try {
						Thread.sleep(500);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		};
		thread = new Thread(task);
		thread.start(); // 启动线程
	}
	
	private void sendErrorCode(int errCode){
		Message msg = new Message();
		msg.what = MainRXJHActivity.MSG_PLAY_VIDEO_DONE;
		// The code is autoboxed to Integer: 1 for a finished video, 2 otherwise.
		msg.obj = errCode;
		MainRXJHActivity.sHandlerMain.sendMessage(msg);
	}
}
