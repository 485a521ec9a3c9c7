/*
 * Plays one video, named by the "videoPath" argument and resolved under InitresView.getResDir(),
 * and reports the outcome to MainRXJHActivity.sHandlerMain. errorCode starts as
 * VIDEO_PLAY_BREAK_RETURN and becomes VIDEO_PLAY_FINISH once playback completes. When the fragment
 * is destroyed, that code is sent as the obj of MSG_PLAY_VIDEO_DONE. The close button asks the
 * activity for MSG_REMOVE_FRAGMENT, and the replay button restarts the video. onPause and onResume
 * share msec and pause_flag to continue playback from the saved position.
 */
package com.evmeren.rxjh;

import android.app.Fragment;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.VideoView;

public class VideoFragment extends Fragment {
	VideoView mVideoView;
	ImageButton mBtnClose;
	ImageButton mBtnReplay;
	int errorCode;
	private String videoPath = null; //视频播放地址
	private int msec=0;  //pause暂停时当前的位置
	private boolean pause_flag=false;  //pause暂停标记


	public final static int VIDEO_PLAY_FINISH=1;  //视频播放完成
	public final static int VIDEO_PLAY_BREAK_RETURN=2;  //视频播放中断返回，可能是主动关闭触发


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.video_fragment, container, false);
		view.setKeepScreenOn(true);

		//获取传入参数值
		Bundle bundle=getArguments();
		if(bundle!=null){
			videoPath=bundle.getString("videoPath");
		}

		initView(view);


		return view;
	}

	private void initView(View view) {
		// The layout's videoView must be a CustomVideoView, or this cast throws.
		mVideoView = (CustomVideoView) view.findViewById(R.id.videoView);
		initVideoView(mVideoView);
		mVideoView.setZOrderOnTop(true); //显示在第一层
		//说明文字
		TextView textView=(TextView)view.findViewById(R.id.videodesc);
		textView.setText(R.string.videoDesc);

		// 播放完成或关闭按钮
		mBtnClose = (ImageButton)view.findViewById(R.id.closeBtn);
		mBtnClose.setVisibility(View.INVISIBLE); //先只显示视频内容，不显示按钮部分
		mBtnClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.i(GameView.TAG, "onClose VideoFragment");
				Message msg = new Message();
				msg.what=MainRXJHActivity.MSG_REMOVE_FRAGMENT;
				MainRXJHActivity.sHandlerMain.sendMessage(msg);
			}
		});

		// 重放按钮
		mBtnReplay = (ImageButton)view.findViewById(R.id.replayBtn);
		mBtnReplay.setVisibility(View.INVISIBLE); //初始隐藏，播放完成显示
		mBtnReplay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(mVideoView.isPlaying()) {
					mVideoView.resume(); //继续播放
				}else {
					// Calls setVideoURI and start again, so playback begins from the start.
					// errorCode is not reset, so it stays VIDEO_PLAY_FINISH after a replay.
					initVideoView(mVideoView); //重新播放
				}
			}
		});
		// This value is set after initVideoView. It is not overwritten, because completion cannot
		// fire before playback has run.
		errorCode=VIDEO_PLAY_BREAK_RETURN; //默认没播放完是以这个结束的
	}

	private void initVideoView(VideoView videoView) {
		if(videoPath!=null){
			String fullPath= InitresView.getResDir()+"/"+videoPath;
			Log.i(GameView.TAG,"viedoPath = "+fullPath);
			videoView.setVideoURI(Uri.parse(fullPath));
			videoView.start();
		}
		// The listener is attached even when videoPath is null. In that case nothing starts, and
		// errorCode stays VIDEO_PLAY_BREAK_RETURN.
		videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer player) {
				// 视频播放完成
				Log.i(GameView.TAG, "video play complete");
				// 显示按钮
				mBtnClose.setVisibility(View.VISIBLE);
				mBtnReplay.setVisibility(View.VISIBLE);
				errorCode=VIDEO_PLAY_FINISH;
			}
		});

	}


	@Override
	public void onPause() {
		super.onPause();
		// The position is saved only if the video is playing. A finished video is therefore not
		// restarted by onResume.
		if(mVideoView.isPlaying()){
			msec=mVideoView.getCurrentPosition(); //保存当前视频播放的位置
			mVideoView.pause(); //暂停播放视频
			pause_flag=true;  //播放标记，设置为true
			Log.i(GameView.TAG ,"VideoFragment.onPause() at "+msec);
		}
	}
	@Override
	public void onResume() {
		super.onResume();
		mVideoView.setFocusable(false);

		// seekTo before start resumes from the saved millisecond, e.g. 12000 restarts 12 s in.
		if(pause_flag){
			mVideoView.seekTo(msec);
			mVideoView.start();
			pause_flag=false;
			Log.i(GameView.TAG ,"VideoFragment.onResume() at "+msec);
		}
	}
	@Override
	public void onDestroy() {
		super.onDestroy();

		// 通知主界面视频已关闭
		Log.i(GameView.TAG, "VideoFragment.onDestroy()");
		Message msg = new Message();
		msg.what = MainRXJHActivity.MSG_PLAY_VIDEO_DONE;
		// Boxed to an Integer, so the handler receives either 1 or 2.
		msg.obj=errorCode;
		MainRXJHActivity.sHandlerMain.sendMessage(msg);

	}
}
