// Stand-in for the LT base SDK's entry point: hosts the channel plug-in named by LTBase_Channels_Info and answers the host's services.
package com.bh.sdk.Interface;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import com.bh.sdk.LTGameUserData;
import com.bh.sdk.LTProduct;
import com.evmeren.rxjh.InitresView;
import com.zenmelin.android.channels.Info.LTBase_Channels_Info;
import com.zenmelin.sdk.base.LTBaseDataCollector;
import com.zenmelin.sdk.base.Listener.LTBaseGiftCodeListener;
import com.zenmelin.sdk.base.Listener.LTBaseSDKActivityDetilsListener;
import com.zenmelin.sdk.base.Listener.LTBaseSDKListener;
import com.zenmelin.sdk.base.Listener.LTBaseUpdatePCDNPathListener;
import com.zenmelin.sdk.base.bean.LTChargeInfo;
import com.zenmelin.sdk.base.bean.LTProductData;
import com.zenmelin.sdk.base.bean.LTRoleInfo;
import com.zenmelin.sdk.base.callback.LTSelectServerCallBack;
import com.zenmelin.sdk.base.channels.LTChannelsBaseInterface;
import com.zenmelin.sdk.base.multiMedia.LTMultiMediaCallback;
import com.zenmelin.sdk.base.share.LTShareCallback;
import com.zenmelin.sdk.base.share.LTShareParams;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

public class LTBaseSDK {
	private static final String TAG = "LTBaseSDK";
	private static final int VOICE_RATE = 8000;
	private static LTBaseSDK sInstance;
	private final LTChannelsBaseInterface mPlugin;
	private final LTBaseDataCollector mData = LTBaseDataCollector.getInstance();
	private final Handler mMain = new Handler(Looper.getMainLooper());
	private final Set<String> mUsedGiftCodes = new HashSet<String>();
	private LTMultiMediaCallback mMediaCallback;
	private long mRecordStart = -1;
	private Runnable mPlaying;
	private String mRoom;
	private boolean mMic, mSpeaker;

	private LTBaseSDK() {
		LTBase_Channels_Info info = new LTBase_Channels_Info();
		try {
			mPlugin = (LTChannelsBaseInterface) Class.forName(info.getPackageName() + "." + info.getClassName()).newInstance();
		} catch (Exception e) {
			throw new IllegalStateException("channel plug-in " + info.getClassName(), e);
		}
	}

	public static synchronized LTBaseSDK getInstance(Activity activity) {
		if (sInstance == null) sInstance = new LTBaseSDK();
		if (activity != null) LTBaseDataCollector.getInstance().setmActivity(activity);
		return sInstance;
	}

	private Activity activity() {
		return mData.getmActivity();
	}

	private String meta(String key) {
		try {
			ApplicationInfo ai = activity().getPackageManager().getApplicationInfo(activity().getPackageName(), PackageManager.GET_META_DATA);
			Object v = ai.metaData.get(key);
			return v == null ? null : String.valueOf(v);
		} catch (Exception e) {
			Log.e(TAG, "meta-data " + key + ": " + e);
			return null;
		}
	}

	public void LTBaseSDKInit(String version, LTBaseSDKListener listener) {
		Log.i(TAG, "init version " + version);
		mData.setListener(listener);
		mPlugin.Init();
	}

	public void LTBaseSDKShowLoginView() { mPlugin.Login(); }
	public void LTBaseSDKLogout() { mPlugin.logout(); }
	public void LTBaseSDKSwitchAccount() { mPlugin.SwitchAccount(); }
	public void LTBaseSDKShowUserCenter() { mPlugin.Goto_UserCenter(); }
	public void LTBaseSDKExitGame() { mPlugin.Exit(); }
	public boolean isLogoutEnable() { return mPlugin.isLogoutEnable(); }
	public boolean isSwitchAccountEnable() { return mPlugin.isSwitchAccountEnable(); }
	public boolean isUserCenterEnable() { return mPlugin.isUserCenterEnable(); }

	public void LTBaseSDKPay(LTProduct product) {
		String orderId = UUID.randomUUID().toString().replace("-", "");
		Log.i(TAG, "pay order " + orderId + " " + product);
		mData.setChargeInfo(new LTChargeInfo(product.getProductId(), product.getProductName(), product.getProductDesc(), product.getPrice(), orderId));
		mPlugin.Pay();
	}

	public void LTBaseSDKRoleInfo(LTRoleInfo role) {
		mData.setRoleInfo(role);
		String type = role.getSendtype();
		int tag = LTRoleInfo.LTROLE_SENDTYPE_REGISTER.equals(type) ? 2 : LTRoleInfo.LTROLE_SENDTYPE_LOGIN.equals(type) ? 1
				: LTRoleInfo.LTROLE_SENDTYPE_CHANGE.equals(type) ? 0 : -1;
		Log.i(TAG, "role info " + role);
		if (tag >= 0) mPlugin.sendRoleInfo(tag, "", "", "");
	}

	public String getServiceId() { return meta("ltbase_service_id"); }
	public String getsnId() { return meta("ltbase_sn_id"); }
	public String LTBaseSDKgetServicecode() { return meta("ltbase_service_code"); }

	public void LTBaseSDKgetUpdateCDNPath(LTBaseUpdatePCDNPathListener listener) {
		JSONArray list = new JSONArray();
		for (String key : new String[] { "operator.updateserver.ip", "operator.updateserver.ip1", "operator.updateserver.ip2", "operator.updateserver.ip3" }) {
			String v = meta(key);
			if (v != null && !v.isEmpty()) list.put(v);
		}
		if (list.length() == 0) {
			listener.getPathFail(-1);
			return;
		}
		try {
			listener.getPathSuccess(new JSONObject().put("domainList", list));
		} catch (Exception e) {
			listener.getPathFail(-2);
		}
	}

	public void LTBaseSelectServerData(final ArrayList<LTProductData> products, final LTSelectServerCallBack cb) {
		String[] ids = new String[products.size()];
		for (int i = 0; i < ids.length; i++) ids[i] = products.get(i).getId();
		new AlertDialog.Builder(activity()).setTitle("Select server").setItems(ids, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				LTProductData p = products.get(which);
				LTGameUserData user = mData.getUser();
				try {
					String ext = p.getExtendParams() == null ? "{}" : p.getExtendParams();
					String snid = new JSONObject(ext).optString("snid", getsnId());
					String out = new JSONObject().put("fgrj_longUserId", user == null ? "" : user.getUid()).toString();
					cb.onSelectServerSuccess(p.getId(), snid, p.getCustomVersion(), out);
				} catch (Exception e) {
					Log.e(TAG, "select server: " + e);
					cb.onSelectServerFail(-2);
				}
			}
		}).setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				cb.onSelectServerFail(-1);
			}
		}).show();
	}

	public void LTBaseSDKGiftCodeExchange(String code, String roleId, String serverId, LTBaseGiftCodeListener listener) {
		if (code == null || code.trim().isEmpty()) {
			listener.GiftCodeFail(1, "empty gift code");
		} else if (!mUsedGiftCodes.add(code.trim())) {
			listener.GiftCodeFail(2, "gift code already used");
		} else {
			listener.GiftCodeSuccess(code, "gift code " + code + " redeemed");
		}
	}

	public void LTBaseSDKSendShare(LTShareParams params, LTShareCallback cb) {
		Log.i(TAG, "share " + params + ": no share app installed");
		cb.LTBaseShareFail(0, -1);
	}

	public void LTBaseOpenAvtivtyDetils(String id, String roleLevel, String vipLevel, LTBaseSDKActivityDetilsListener listener) {
		Log.i(TAG, "activity details " + id + " level " + roleLevel + " vip " + vipLevel + ": none");
		listener.LTBaseSDKNoActivityDetils(id);
	}

	public void LTBaseSDKSendGameInfoLog(String logType, String event, HashMap<String, Object> data) {
		Log.i(TAG, "game log " + logType + " " + event + " " + data);
	}

	public void LTBaseSendGameProcess(int step) { Log.i(TAG, "game process " + step); }
	public void LTBaseOpenAgreement() { Log.i(TAG, "open agreement"); }
	public void LTBaseOpenPersonalInfolist() { Log.i(TAG, "open personal info list"); }
	public void LTBaseOpenThirdInfolist() { Log.i(TAG, "open third-party info list"); }
	public void LTBaseSDKFeedback() { Log.i(TAG, "open feedback"); }

	public void LTBaseMultiMediaListener(LTMultiMediaCallback cb) { mMediaCallback = cb; }

	public void LTBaseMultiMediaEnterRoom(String room, int type) {
		mRoom = room;
		Log.i(TAG, "enter room " + room + " type " + type);
	}

	public void LTBaseMultiMediaExitRoom() {
		Log.i(TAG, "exit room " + mRoom);
		mRoom = null;
	}

	public void LTBaseMultiMediaEnableMic(boolean on) {
		mMic = on;
		Log.i(TAG, "mic " + on + " in room " + mRoom);
	}

	public void LTBaseMultiMediaEnableSpeaker(boolean on) {
		mSpeaker = on;
		Log.i(TAG, "speaker " + on + " in room " + mRoom);
	}

	public void LTBaseStartRecordingWithStreamingRecognition() {
		mRecordStart = SystemClock.elapsedRealtime();
		Log.i(TAG, "recording");
	}

	public void LTBaseCancelRecording() {
		mRecordStart = -1;
		Log.i(TAG, "recording cancelled");
	}

	// The recording is silence (no microphone), saved as 16-bit mono PCM WAV.
	public void LTBaseStopRecording() {
		if (mRecordStart < 0) {
			if (mMediaCallback != null) mMediaCallback.LTBaseMultiMediaFail(12, "not recording");
			return;
		}
		long ms = SystemClock.elapsedRealtime() - mRecordStart;
		mRecordStart = -1;
		String fileId = UUID.randomUUID().toString();
		File file = new File(InitresView.getVoiceFolder(), fileId + ".wav");
		int data = (int) (ms * VOICE_RATE / 1000) * 2;
		try {
			file.getParentFile().mkdirs();
			DataOutputStream out = new DataOutputStream(new FileOutputStream(file));
			try {
				out.writeBytes("RIFF");
				out.writeInt(Integer.reverseBytes(36 + data));
				out.writeBytes("WAVEfmt ");
				out.writeInt(Integer.reverseBytes(16));
				out.writeShort(Short.reverseBytes((short) 1));
				out.writeShort(Short.reverseBytes((short) 1));
				out.writeInt(Integer.reverseBytes(VOICE_RATE));
				out.writeInt(Integer.reverseBytes(VOICE_RATE * 2));
				out.writeShort(Short.reverseBytes((short) 2));
				out.writeShort(Short.reverseBytes((short) 16));
				out.writeBytes("data");
				out.writeInt(Integer.reverseBytes(data));
				out.write(new byte[data]);
			} finally {
				out.close();
			}
		} catch (Exception e) {
			if (mMediaCallback != null) mMediaCallback.LTBaseMultiMediaFail(12, "recording not saved: " + e);
			return;
		}
		Log.i(TAG, "recorded " + file + " " + ms + " ms");
		Intent intent = new Intent().putExtra("file_path", file.getPath()).putExtra("file_id", fileId).putExtra("text", "");
		if (mMediaCallback != null) mMediaCallback.LTBaseMultiMediaSuccess(11, intent);
	}

	// Milliseconds of audio in a WAV file written above; 0 when it cannot be read.
	public int LTVoiceGetVoiceFileDuration(String path) {
		try {
			RandomAccessFile f = new RandomAccessFile(path, "r");
			try {
				f.seek(28);
				int byteRate = Integer.reverseBytes(f.readInt());
				f.seek(40);
				int data = Integer.reverseBytes(f.readInt());
				return byteRate <= 0 ? 0 : (int) (data * 1000L / byteRate);
			} finally {
				f.close();
			}
		} catch (Exception e) {
			return 0;
		}
	}

	public void LTBasePlayRecordedFile(String fileIdOrPath) {
		LTBaseStopPlayFile();
		File file = new File(fileIdOrPath == null ? "" : fileIdOrPath);
		if (!file.isFile()) file = new File(InitresView.getVoiceFolder(), fileIdOrPath + ".wav");
		final Intent intent = new Intent().putExtra("file_path", file.getPath());
		if (!file.isFile()) {
			Log.i(TAG, "play: no file " + fileIdOrPath);
			if (mMediaCallback != null) mMediaCallback.LTBaseMultiMediaSuccess(8, intent);
			return;
		}
		Log.i(TAG, "playing " + file);
		mPlaying = new Runnable() {
			@Override
			public void run() {
				mPlaying = null;
				if (mMediaCallback != null) mMediaCallback.LTBaseMultiMediaSuccess(7, intent);
			}
		};
		mMain.postDelayed(mPlaying, LTVoiceGetVoiceFileDuration(file.getPath()));
	}

	public void LTBaseStopPlayFile() {
		if (mPlaying != null) {
			mMain.removeCallbacks(mPlaying);
			mPlaying = null;
			Log.i(TAG, "playing stopped");
		}
	}

	public void onStart() { mPlugin.onStart(); }
	public void onResume() { mPlugin.onResume(); }
	public void onPause() { mPlugin.onPause(); }
	public void onStop() { mPlugin.onStop(); }
	public void onRestart() { mPlugin.onRestart(); }
	public void onDestroy() { mPlugin.Destroyed(); }
	public void onBackPressed() { mPlugin.onBackPressed(); }
	public void onNewIntent(Intent intent) { mPlugin.onNewIntent(intent); }
	public void onConfigurationChanged(Configuration config) { mPlugin.onConfigurationChanged(config); }
	public void onActivityResult(int requestCode, int resultCode, Intent data) { mPlugin.onActivityResult(requestCode, resultCode, data); }
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		mPlugin.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}
	public void onSaveInstanceState(Bundle outState) { Log.i(TAG, "save instance state"); }
	public void attachBaseContext(Context base) { Log.i(TAG, "attach base context"); }
}
