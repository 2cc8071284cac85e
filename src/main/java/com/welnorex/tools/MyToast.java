/*
 * Turns a numeric result code into a reaction. Code 203 clears the user table, refreshes open
 * weather screens and shows a login dialog, while 501 and 502 call requestVersion. Other codes map
 * to a message through the parallel codes and messages arrays. The message goes to the first
 * matching known screen's own display method, or else to one static Toast, shown only while the
 * app process is in the foreground. The three-argument constructor shows any text through that
 * same Toast.
 */
package com.welnorex.tools;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import com.welnorex.weather.Mtq_Application;
import com.welnorex.weather.database.DbTableUtils;
import com.welnorex.weather.mtq.MenuGroupFragmentActivity;
import com.welnorex.weather.mtq.usercenter.Forgot_Password_Activity;
import com.welnorex.weather.mtq.usercenter.User_Email_BindingActivity;
import com.welnorex.weather.mtq.usercenter.User_Login_For_Verify_Activity;
import com.welnorex.weather.mtq.usercenter.User_Phone_BindingActivity;
import com.welnorex.weather.mtq.usercenter.User_Register_For_Account_Activity;
import com.welnorex.weather.mtq.usercenter.User_Register_For_Verify_Activity;
import com.welnorex.weather.mtq.usercenter.User_login_Activity;
import com.welnorex.weather.mtq.usercenter.modify_Password_Activity;
import com.welnorex.weather.mtq.travel.TJXC_Activity;

import java.util.List;

public class MyToast extends Activity {

	/**
	 * codes[i] pairs with messages[i]. Both hold 33 entries and must keep the same order; for
	 * example, 404 at index 8 maps to messages[8].
	 */
	public int[] codes = { 200, 201, 202, 203, 204, 401, 402, 403, 404, 405,
			406, 407, 409, 500, 501, 502, 601, 700, 701, 702, 704, 800, 801,
			802, 803, 901, 902, 903, 904, 905, 906, 907, 1101 };
	public String[] messages = { "成功", "[201]服务器繁忙", "[202]服务器繁忙", "账号在其他设备登陆",
			"[204]服务器繁忙", "注册账号已经存在", "注册账号长度过长", "注册账号无效", "登陆用户名或者密码错误",
			"旧密码错误", "用户未登录", "昵称已经存在", "该号码已订购此套餐", "[500]服务器繁忙",
			"设备唯一标识码为空", "设备未注册", "短时间发送短信过多", "[700]服务器繁忙", "验证码输入超时",
			"验证码输入错误", "电话号码已绑定其他用户", "无网络", "网络超时", "暂无数据", "网络超时",
			"查询数据为空", "保单重复提交", "被保人无效", "不在理赔申请内", "暂不支持微信支付",
			"身份证号或者银行卡号重复", "被保险人不能在同一时段重复购买！", "此保单已推迟过一次" };

	private String message = "";
	
	/**
	 * Shared by all instances, so later calls change this Toast's text instead of building another
	 * one.
	 */
	private static Toast toast;

	public MyToast(final Context appContext, int email) {

		// A code of -1 does nothing.
		if (email != -1) {
			if (email == 203) {
				DbTableUtils.clearTable(Mtq_Application.mainDatabase,
						Mtq_Application.userTable);
				// User data is reloaded from the device table, then each MenuGroupFragmentActivity
				// in pendingList that has a weatherFragment refreshes it. Exceptions in the loop
				// are swallowed.
				Mtq_Application.applyUserData(DbTableUtils.queryAllRows(
						Mtq_Application.mainDatabase, Mtq_Application.deviceTable));
				try {
					for (int i = 0; i < Mtq_Application.pendingList.size(); i++) {
						if (Mtq_Application.pendingList.get(i) instanceof MenuGroupFragmentActivity
								&& ((MenuGroupFragmentActivity) Mtq_Application.pendingList
										.get(i)).weatherFragment != null) {
							((MenuGroupFragmentActivity) Mtq_Application.pendingList
									.get(i)).weatherFragment.refreshData();
						}
					}
				} catch (Exception e) {
				}
				Mtq_Application.showLoginDialog(appContext, "您的帐号已在其他设备上登录，请重新登录");
				return;
			} else if (email == 501 || email == 502) {
				Mtq_Application.requestVersion(null, 0);
				return;
			}
			// A code absent from codes, such as 1103, leaves message at its initial value.
			for (int i = 0; i < codes.length; i++) {
				if (email == codes[i]) {
					message = messages[i];
					break;
				}
			}
			// The chain is ordered: the first matching screen gets the message and the Toast is
			// skipped.
			if (email == 200 || email == 1103) {
				return;
			} else if (appContext instanceof User_Register_For_Account_Activity) {
				((User_Register_For_Account_Activity) appContext)
						.showMessage(message);
				return;
			} else if (appContext instanceof User_Register_For_Verify_Activity) {
				((User_Register_For_Verify_Activity) appContext)
						.showMessage(message);
				return;
			} else if (appContext instanceof User_login_Activity) {
				// messages[7] is the code-403 text, which the login screens replace with their own
				// wording.
				if (message.equals(messages[7]))
					message = "该账号未注册";
				((User_login_Activity) appContext).showMessage(message);
				return;
			} else if (appContext instanceof User_Login_For_Verify_Activity) {
				if (message.equals(messages[7]))
					message = "该账号未注册";

				((User_Login_For_Verify_Activity) appContext)
						.setMessage(message);
				return;
			} else if (appContext instanceof Forgot_Password_Activity) {
				if (message.equals(messages[7]))
					message = "该账号未注册";

				((Forgot_Password_Activity) appContext).showMessage(message);
				return;
			} else if (appContext instanceof modify_Password_Activity) {
				((modify_Password_Activity) appContext).setMessage(message);
				return;
			} else if (appContext instanceof User_Email_BindingActivity) {
				// messages[5] is the code-401 text, reworded here for email binding.
				if (message.equals(messages[5]))
					message = "该邮箱已绑定到其他账号";

				((User_Email_BindingActivity) appContext).showLog(message);
				return;
			} else if (appContext instanceof User_Phone_BindingActivity) {

				((User_Phone_BindingActivity) appContext).setMessage(message);
				return;
			} else if (appContext instanceof TJXC_Activity && email == 406) {
				((TJXC_Activity) appContext).showLoadingDialog();
				// Only code 406 on TJXC_Activity opens the loading dialog. Other codes on that
				// screen fall through to the Toast.
				return;
			}
			Mtq_Application.syncPoint();
			if (toast == null) {
				new Toast(appContext);
				// Built from the application context because the static field outlives the calling
				// screen. Later codes only change the text, so a duration set by the
				// three-argument constructor stays in effect.
				toast = Toast.makeText(appContext.getApplicationContext(), message, Toast.LENGTH_SHORT);
			} else {
				toast.setText(message);
			}
			toast.setGravity(Gravity.CENTER, 0, 0);
			if (!isAppInBackground(appContext)) {
				toast.show();
			}
		}
	}

	/**
	 * s becomes the Toast duration, and any exception is swallowed.
	 */
	public MyToast(final Context appContext, String message, int s) {
		try {
			if (toast == null) {
				new Toast(appContext);
				toast = Toast.makeText(appContext.getApplicationContext(), message, s);
			} else {
				toast.setDuration(s);
				toast.setText(message);
			}
			toast.setGravity(Gravity.CENTER, 0, 0);
			if (!isAppInBackground(appContext)) {
				toast.show();
			}
		} catch (Exception ex) {
		}
	}

	/**
	 * Returns false only when a listed process named after the package has IMPORTANCE_FOREGROUND.
	 * If no such process is found, the app counts as in the background.
	 */
	private static boolean isAppInBackground(Context context) {
		boolean isInBackground = true;
		ActivityManager mActivityManager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<RunningAppProcessInfo> processInfos = mActivityManager
				.getRunningAppProcesses();

		for (RunningAppProcessInfo processInfo : processInfos) {
			if (processInfo.processName.equals(context.getPackageName())) {
				Mtq_Application.syncPoint();
				if (processInfo.importance != RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
					Mtq_Application.syncPoint();
					isInBackground = true;
				} else {
					Mtq_Application.syncPoint();
					isInBackground = false;
				}
				break;
			}
		}
		return isInBackground;
	}
}
