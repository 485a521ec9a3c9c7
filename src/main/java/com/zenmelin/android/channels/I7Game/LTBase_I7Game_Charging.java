/*
 * Bridges the game-side channel interface to the AqyApi SDK singleton. Each operation first
 * registers a result listener on AqyApi and then starts the SDK call, so results arrive later
 * through the listener and are forwarded to LTBaseUnionCallBack. The boolean returns only report
 * that a call was started. Order and role data come from the shared LTBaseDataCollector, and every
 * SDK call is given the activity it holds. Init also registers the logout listener, so it must run
 * before logout for LogoutSuccess to be reported, and activity lifecycle events are passed
 * straight through to AqyApi.
 */
package com.zenmelin.android.channels.I7Game;

import android.content.Intent;
import android.content.res.Configuration;

import com.aqy.baselibrary.entity.GamePropsInfo;
import com.aqy.baselibrary.entity.RolesInfo;
import com.aqy.baselibrary.entity.SdkInitResult;
import com.aqy.baselibrary.entity.SdkLoginResult;
import com.aqy.baselibrary.entity.SdkPayResult;
import com.aqy.baselibrary.event.ISdkExitListener;
import com.aqy.baselibrary.event.ISdkInitListener;
import com.aqy.baselibrary.event.ISdkLoginListener;
import com.aqy.baselibrary.event.ISdkLogoutListener;
import com.aqy.baselibrary.event.ISdkPayListener;
import com.aqy.sdk.AqyApi;
import com.zenmelin.sdk.base.LTBaseDataCollector;
import com.zenmelin.sdk.base.LTBaseUnionCallBack;
import com.zenmelin.sdk.base.channels.LTChannelsBaseInterface;
import com.zenmelin.sdk.utils.Log.Logs;

import java.util.HashMap;

import org.json.JSONObject;

public class LTBase_I7Game_Charging extends LTChannelsBaseInterface {

	//自定义log
	private static final String Log_Tag = "I7Game ==> ";
	/**
	 * Sent along with the login data to loginCheck, unchanged.
	 */
	private static final String userPlatformId="0525";

	
	//初始化
	@Override
	public void Init() {

		Logs.i("LTBaseSDKLog", Log_Tag + " Init()");

		// Registered before init is called, so it is in place when the SDK reports a result. Code
		// 0 reports InitSuccess, and any other code reports InitFail with code 0 and the SDK's
		// message.
		AqyApi.getInstance().setSdkInitListener(new ISdkInitListener() {

			@Override
			public void initResult(SdkInitResult result) {
				if (result.getErrorCode() == 0) {
					Logs.i("LTBaseSDKLog", Log_Tag + " Init()...SUCCESS");

					//初始化成功
					LTBaseUnionCallBack.InitSuccess();

				} else {
					Logs.i("LTBaseSDKLog", Log_Tag + "初始化失败 = " + result.getErrorMesage());

					//初始化失败
					LTBaseUnionCallBack.InitFail(0,result.getErrorMesage());
				}
			}
		});
		
		AqyApi.getInstance().init(LTBaseDataCollector.getInstance().getmActivity(), true);

		AqyApi.getInstance().useSdkRealName(true);
		// Logout results for logout() below are handled only here, so Init must have run first,
		// and a nonzero code is only logged with no failure callback sent.
		AqyApi.getInstance().setSdkLogoutListener(new ISdkLogoutListener() {

			@Override
			public void logoutResult(int code) {
				if (code == 0) {
					Logs.i("LTBaseSDKLog", Log_Tag + " logout()...succ");

					//账号登出成功
					LTBaseUnionCallBack.LogoutSuccess();
				} else {
					Logs.i("LTBaseSDKLog", Log_Tag + " logout()...fail");
				}
			}
		});


	}

	//充值
	@Override
	public boolean Pay() {

		Logs.i("LTBaseSDKLog", Log_Tag + " Pay()");

		AqyApi.getInstance().setSdkPayListener(new ISdkPayListener() {

			@Override
			public void payResult(SdkPayResult result) {
				// Any nonzero code maps to the fixed failure code 102, and the SDK message is only
				// logged.
				if (result.getErrorCode() == 0) {
					Logs.i("LTBaseSDKLog", Log_Tag + " Pay()...succ");

					//充值成功
					LTBaseUnionCallBack.PaymentSuccess();
				} else {
					Logs.i("LTBaseSDKLog", Log_Tag + " Pay()...fail=" + result.getErrorMesage());

					//充值失败，传响应码
					LTBaseUnionCallBack.PaymentFail(102);
				}
			}
		});

		GamePropsInfo gpi = new GamePropsInfo();
		gpi.setPropsId(LTBaseDataCollector.getInstance().getChargeInfo().getPropId());
		gpi.setPropsName(LTBaseDataCollector.getInstance().getChargeInfo().getPropName());
		gpi.setPropsDesc(LTBaseDataCollector.getInstance().getChargeInfo().getPropDes());
		// The price string must be a plain integer: "600" becomes 600, while "6.00" or an empty
		// value throws NumberFormatException before pay is called.
		gpi.setPropsPrice(Integer.parseInt(LTBaseDataCollector.getInstance().getChargeInfo().getCurrencyPrice()));
		gpi.setPropsNumber(1);//购买的虚拟物品的数量
		gpi.setRoleId(LTBaseDataCollector.getInstance().getRoleInfo().getRoleId());
		gpi.setRoleName(LTBaseDataCollector.getInstance().getRoleInfo().getRoleName());
		gpi.setRoleLevel(LTBaseDataCollector.getInstance().getRoleInfo().getRoleLv());
		gpi.setRoleVipLevel(LTBaseDataCollector.getInstance().getRoleInfo().getRoleVipLv());
		gpi.setServerId(LTBaseDataCollector.getInstance().getRoleInfo().getServerid());
		gpi.setPartyName(LTBaseDataCollector.getInstance().getRoleInfo().getLaborunion());
		gpi.setServerName(LTBaseDataCollector.getInstance().getRoleInfo().getServername());
		gpi.setGameOrderId(LTBaseDataCollector.getInstance().getChargeInfo().getOrderId());
		gpi.setExtend(LTBaseDataCollector.getInstance().getChargeInfo().getOrderId());//透传字段
		gpi.setPayCallbackUrl("default");


		//弹出支付界面
		AqyApi.getInstance().pay(LTBaseDataCollector.getInstance().getmActivity(), gpi);

		// True only means the payment screen was requested, and the outcome arrives through the
		// listener above.
		return true;
	}

	//登录
	@Override
	public boolean Login() {
		
		Logs.i("LTBaseSDKLog", Log_Tag + " Login()");
		
		AqyApi.getInstance().setSdkLoginListener(new ISdkLoginListener() {

			@Override
			public void loginResult(SdkLoginResult result) {
				// On success the login is not finished here: user id, token and birthday go to
				// loginCheck, and the certification flag is only logged.
				if (result.getErrorCode() == 0) {
					
					String uid = result.getUserId();
					String token = result.getToken();
					boolean userCertification = result.isUserCertification();
					String userBirthday = result.getUserBirthday();

					if (userCertification) {
						Logs.i("LTBaseSDKLog", Log_Tag + " 该用户已经实名认证");
					} else {
						Logs.i("LTBaseSDKLog", Log_Tag + " 未实名认证");
					}
					
					HashMap<String, String> map = new HashMap<String, String>();
					map.put("user_id", uid);
					map.put("token", token);
					map.put("userBirthday", userBirthday);
					
					
					LTBaseDataCollector.getInstance().loginCheck(map, userPlatformId);
					

				} else {
					// Any nonzero code ends the login with failure code 10 and the SDK message.
					Logs.i("LTBaseSDKLog", Log_Tag + " Login()...登录失败：" + result.getErrorMesage());

					// 登录失败
					LTBaseUnionCallBack.LoginFail(10,result.getErrorMesage());
				}
			}
		});
		
		AqyApi.getInstance().login(LTBaseDataCollector.getInstance().getmActivity());		

		return true;
	}

	//退出
	@Override
	public boolean Exit() {

		Logs.i("LTBaseSDKLog", Log_Tag + " Exit()");

        AqyApi.getInstance().setSdkExitListener(new ISdkExitListener() {

            @Override
            public void exitResult(int code) {
                // Only code 0 leads to exitGame, and for any other code no callback is made.
                if (code == 0) {
					//退出游戏
					LTBaseUnionCallBack.exitGame();
                }
            }
        });



		 AqyApi.getInstance().exit(LTBaseDataCollector.getInstance().getmActivity());
	        
		return true;
	}

	//开启浮点
	@Override
	public void ShowFloatFrame() {

	}

	/**
	 * Like ShowFloatFrame above, this does nothing for this channel.
	 */
	@Override
	public void CloseFloatFrame() {

	}

	//发送游戏中角色信息
	@Override
	public void sendRoleInfo(int tag, String extraInfo, String extraData, String extraValue) {
		
		Logs.i("LTBaseSDKLog", Log_Tag + " sendRoleInfo()");
		Logs.i("LTBaseSDKLog", Log_Tag + " sendRoleInfo()...ltroleinfo=" + LTBaseDataCollector.getInstance().getRoleInfo().toString());

		// The role object is built once and captured by the UI-thread tasks below, which is why it
		// is final. Balance and combat are fixed values, not read from the role data.
		final RolesInfo ri = new RolesInfo();

		ri.setRoleId(LTBaseDataCollector.getInstance().getRoleInfo().getRoleId());
		ri.setRoleName(LTBaseDataCollector.getInstance().getRoleInfo().getRoleName());
		ri.setLeval(LTBaseDataCollector.getInstance().getRoleInfo().getRolelevel());
		ri.setBalance("1");
		ri.setRoleCombat("9999");
		ri.setVipLevel(LTBaseDataCollector.getInstance().getRoleInfo().getViplevel());
		ri.setZoneId(LTBaseDataCollector.getInstance().getRoleInfo().getServerid()); 
		ri.setZoneName(LTBaseDataCollector.getInstance().getRoleInfo().getServername());
		ri.setGuildName(LTBaseDataCollector.getInstance().getRoleInfo().getLaborunion());
		

		try {

			// Tags map to submit types as 1 to "2", 0 to "3" and 2 to "1", and any other tag
			// builds the object but submits nothing.
			if (tag == 1) {
				
				Logs.i("LTBaseSDKLog", Log_Tag + " sendRoleInfo()...type = 1");
				
				ri.setSubmitType("2");
		
				// runOnUiThread runs the task at once when already on the UI thread, so only then
				// can the catch below see a failure from submitRoleInfo. A task that is posted
				// instead fails outside it.
				LTBaseDataCollector.getInstance().getmActivity().runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						AqyApi.getInstance().submitRoleInfo(LTBaseDataCollector.getInstance().getmActivity(),
								ri);
					}
				});

			} else if (tag == 0) {
				
				Logs.i("LTBaseSDKLog", Log_Tag + " sendRoleInfo()...type = 0");

				ri.setSubmitType("3");

				LTBaseDataCollector.getInstance().getmActivity().runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						AqyApi.getInstance().submitRoleInfo(LTBaseDataCollector.getInstance().getmActivity(),
								ri);
					}
				});

			} else if (tag == 2) {
				
				Logs.i("LTBaseSDKLog", Log_Tag + " sendRoleInfo()...type = 2");

			     ri.setSubmitType("1");


				LTBaseDataCollector.getInstance().getmActivity().runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						AqyApi.getInstance().submitRoleInfo(LTBaseDataCollector.getInstance().getmActivity(),
								ri);
					}
				});

			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	//切换账号
	@Override
	public void SwitchAccount() {
	}

	//注销
	@Override
	public void logout() {

		Logs.i("LTBaseSDKLog", Log_Tag + " logout()");

		// The result of this call is delivered to the logout listener registered in Init.
		AqyApi.getInstance().logout(LTBaseDataCollector.getInstance().getmActivity());
	}

	//解析渠道透传参数JSON
	@Override
	public boolean Analysis_ChargrInfo(JSONObject jsonObject) {

		// Nothing is parsed: the object is only logged and true is returned, so a null object
		// would throw at the toString call.
		Logs.i("LTBaseSDKLog", Log_Tag + " Analysis_ChargrInfo()");
		Logs.i("LTBaseSDKLog", Log_Tag + " Analysis_ChargrInfo()...jsonObject = " + jsonObject.toString());

		return true;
	}
	
	//是否存在用户中心接口
	@Override
	public boolean isUserCenterEnable() {
		// Feature flags report no user center and no account switching, but logout available,
		// which matches the empty Goto_UserCenter and SwitchAccount methods.
		return false;
	}

	//自身渠道是否存在注销按钮
	@Override
	public boolean isLogoutEnable() {
		return true;
	}


	//游戏是否需要触发切换账号
	@Override
	public boolean isSwitchAccountEnable() {
		return false;
	}


	//游戏Activity生命周期前向控制
	@Override
	public void onStart() {
		// Each lifecycle method forwards to the matching AqyApi method with the collector's
		// activity, which must already be set when these run.
		AqyApi.getInstance().onStart(LTBaseDataCollector.getInstance().getmActivity());
	}
	@Override
	public void onResume() {
		AqyApi.getInstance().onResume(LTBaseDataCollector.getInstance().getmActivity());
	}
	@Override
	public void onPause() {
		AqyApi.getInstance().onPause(LTBaseDataCollector.getInstance().getmActivity());

	}
	@Override
	public void onStop() {
		AqyApi.getInstance().onStop(LTBaseDataCollector.getInstance().getmActivity());

	}

	//用户中心
	@Override
	public void Goto_UserCenter() {
	}

	//游戏生命周期后向控制
	@Override
	public void Destroyed() {
		AqyApi.getInstance().onDestroy(LTBaseDataCollector.getInstance().getmActivity());
	}
	@Override
	public void onRestart() {
		AqyApi.getInstance().onRestart(LTBaseDataCollector.getInstance().getmActivity());
	}
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		AqyApi.getInstance().onConfigurationChanged(LTBaseDataCollector.getInstance().getmActivity(),newConfig);
	}
	@Override
	public void onNewIntent(Intent intent) {
		// A new intent is the one event whose AqyApi method has a different name, handleIntent,
		// just as Destroyed maps to onDestroy above.
		AqyApi.getInstance().handleIntent(LTBaseDataCollector.getInstance().getmActivity(),intent);
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		AqyApi.getInstance().onActivityResult(LTBaseDataCollector.getInstance().getmActivity(),requestCode,resultCode,intent);
	}
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		AqyApi.getInstance().onRequestPermissionsResult(LTBaseDataCollector.getInstance().getmActivity(),requestCode,permissions,grantResults);
	}

	@Override
	public void onBackPressed() {
		AqyApi.getInstance().onBackPressed(LTBaseDataCollector.getInstance().getmActivity());
	}

}
