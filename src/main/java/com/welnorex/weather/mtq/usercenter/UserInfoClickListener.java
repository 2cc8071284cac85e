/*
 * Dispatches taps on the user information screen. Some taps open popups on the activity: the
 * avatar source picker, the nickname editor or an unbind confirmation. Bind rows first store
 * platformType on the activity (1 phone, 2 email, 3 Weibo, 4 QQ), because UserInfoHandler and
 * UserInfoPlatformListener later read it to decide which binding to update. Screen switches only
 * choose an Intent, which the final block starts. Logout shows a loading dialog and sends the
 * logout request with code 333.
 */
package com.welnorex.weather.mtq.usercenter;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;

import com.welnorex.tools.MyToast;
import com.welnorex.weather.ApiEndpoints;
import com.welnorex.weather.Mtq_Application;
import com.welnorex.weather.mtq.R;
import com.welnorex.weather.view.PhotoPickPopupWindow;

final class UserInfoClickListener implements View.OnClickListener {
final User_Information_Activity activity;
        
        UserInfoClickListener(User_Information_Activity activity) {
        	this.activity = activity;
        }

		@Override
		public final void onClick(View v) {
			// Null unless a case chooses a screen; the block at the end starts it without a custom
			// transition.
			Intent intent = null;
			switch (v.getId()) {
			// 返回并退出资料页面
			case R.id.title_back_finish:
				activity.finish();
				activity.overridePendingTransition(0, R.anim.base_slide_right_out);
				break;
			// 修改头像
			case R.id.linear_head_img:
				// Stored in progressHolder, the field AvatarSourceClickListener dismisses before
				// acting on a choice.
				activity.progressHolder = new PhotoPickPopupWindow((Activity) activity.context, 
						activity.extraClickListener);
				// Gravity 81 is BOTTOM | CENTER_HORIZONTAL, so the picker appears at the bottom
				// centre over mainLayout.
				activity.progressHolder.showAtLocation(activity.mainLayout, 81, 0, 0);
				break;
			case R.id.tv_nickname:
				User_Information_Activity.showNicknameWindow(activity, activity.context,
						activity.mainLayout, Mtq_Application.userInfo.getNickname());
				break;
			// 修改密码
			case R.id.xgmm_layout:
				// Login types "3" and "4" get a toast saying third-party logins cannot change the
				// password; all others open the password screen.
				if (Mtq_Application.userInfo.getLoginType().equals("3") ||
						Mtq_Application.userInfo.getLoginType().equals("4")) {
					new MyToast(activity.context, "第三方登录不能修改密码", 500);
				}
				else {
					intent = new Intent(activity.context, modify_Password_Activity.class);
				}
				break;
			// 绑定手机号
			case R.id.bind_phone:
				activity.platformType = 1;
				// An empty phone or any bind state other than "2" opens the binding screen, and
				// only a bound phone offers the unbind popup. Email below follows the same rule.
				if (Mtq_Application.userInfo.getPhone().equals("")
						|| !Mtq_Application.userInfo.getPhoneBindState().equals("2")) {
					intent = new Intent(activity.context, User_Phone_BindingActivity.class);
				}
				else {
					User_Information_Activity.showUnbindWindow(activity, activity.platformType);
				}
				break;
			// 绑定邮箱
			case R.id.bind_email:
				activity.platformType = 2;
				if (Mtq_Application.userInfo.getEmail().equals("")
						|| !Mtq_Application.userInfo.getEmailBindState().equals("2")) {
					intent = new Intent(activity.context, User_Email_BindingActivity.class);
				}
				else {
					User_Information_Activity.showUnbindWindow(activity, activity.platformType);
				}
				break;
			// 绑定QQ
			case R.id.bind_qq:
				activity.platformType = 4;
				activity.qqPlatform = ShareSDK.getPlatform(activity.context, QQ.NAME);
				// An empty QQ token starts authorization through platformListener, whose success
				// sends the bind request. A stored token clears the local account and offers
				// unbind.
				if (Mtq_Application.userInfo.getQqToken().equals("")) {
					activity.qqPlatform.SSOSetting(false);
					activity.qqPlatform.setPlatformActionListener(activity.platformListener);
					activity.qqPlatform.showUser(null);
				}
				else {
					activity.qqPlatform.removeAccount();
					ShareSDK.removeCookieOnAuthorize(true);
					User_Information_Activity.showUnbindWindow(activity, activity.platformType);
				}
				break;
			// 绑定微博
			case R.id.bind_xlwb:
				activity.platformType = 3;
				activity.weiboPlatform = ShareSDK.getPlatform(activity.context, SinaWeibo.NAME);
				// Unlike QQ, Weibo clears the stored account before checking the token, so
				// authorization starts without an earlier session.
				activity.weiboPlatform.removeAccount();
				ShareSDK.removeCookieOnAuthorize(true);
				if (Mtq_Application.userInfo.getWeiboToken().equals("")) {
					activity.weiboPlatform.SSOSetting(false);
					activity.weiboPlatform.setPlatformActionListener(activity.platformListener);
					activity.weiboPlatform.showUser(null);
				}
				else {
					activity.weiboPlatform.removeAccount();
					ShareSDK.removeCookieOnAuthorize(true);
					User_Information_Activity.showUnbindWindow(activity, activity.platformType);
				}
				break;
			// 退出当前帐号
			case R.id.tv_logout:
				// Code 333 makes UserInfoHandler request the version next, and local user data is
				// cleared on its 1111 reply.
				Mtq_Application.showLoading(activity.context, (DialogInterface.OnKeyListener) null, "正在退出账号...");
				User_Information_Activity.sendRequest(activity, ApiEndpoints.logout(), 
						User_Information_Activity.buildTypeParams(0), activity.requestTags[0], 333);
				break;
			}
			
			if (null != intent) {
				activity.startActivity(intent);
			}
		}
		
	}
