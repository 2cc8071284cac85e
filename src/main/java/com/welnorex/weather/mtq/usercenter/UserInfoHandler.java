/*
 * Applies server results on the user information screen by message code, updating both
 * Mtq_Application.userInfo and the matching view. 200 commits the nickname held in
 * activity.userName. 602 and 603 are bind and unbind successes, and each picks the account by
 * activity.platformType, which the click listener sets before the request. Logout takes two steps:
 * 333 asks for the version with 1111 as the reply code, and 1111 swaps user data for device data,
 * marks shared screens for refresh and closes the page.
 */
package com.welnorex.weather.mtq.usercenter;

import android.os.Handler;
import android.os.Message;

import com.welnorex.weather.Mtq_Application;
import com.welnorex.weather.database.DbTableUtils;
import com.welnorex.weather.mtq.R;
import com.welnorex.weather.mtq.travel.WDXC_Activity;
import com.welnorex.weather.mtq.forecast.WeatherForecastFragment;
import com.welnorex.weather.mtq.forecast.WeatherFragment;
import com.welnorex.weather.model.WeatherSummary;

final class UserInfoHandler extends Handler {
        final User_Information_Activity activity;
        
        UserInfoHandler(User_Information_Activity activity) {
        	this.activity = activity;
        }
        
        @Override
        public final void handleMessage(Message msg) {
        	switch(msg.what) {
        	    // 更新用户名
        		case 200:
        			// userName was filled by NicknameConfirmListener before the request, so the
        			// name the user typed is the one stored.
        			Mtq_Application.userInfo.setNickname(activity.userName);
        			activity.nicknameView.setText(activity.userName);
        			break;
        		// 绑定成功
        		case 602:
        			// Phone (1) has no case here; for email, userId is stored as the address.
        			switch (activity.platformType) {
    				case 2:
    					Mtq_Application.userInfo.setEmail(activity.userId);
    					User_Information_Activity.setEmailText(activity.bindEmailView, activity.userId);
    					break;
    				case 3:
    					// The token comes from the ShareSDK platform object UserInfoClickListener
    					// stored, which is the account just authorized.
    					Mtq_Application.userInfo.setWeiboToken(activity.weiboPlatform.getDb().getToken());
    					activity.bindXlwbView.setText("");
    					break;
    				case 4:
    					Mtq_Application.userInfo.setQqToken(activity.qqPlatform.getDb().getToken());
    					activity.bindQqView.setText("");
    					break;
    				default:
    					break;
    				}
        			
        			break;
        		// 解绑成功
        		case 603:
        			switch (activity.platformType) {
    				case 1:
    					Mtq_Application.userInfo.setPhone("");
    					Mtq_Application.userInfo.setPhoneBindState("1");
    					// Unbinding blanks the stored value, and for phone and email sets bind
    					// state "1", so the next tap on that row opens the binding screen again.
    					activity.bindPhoneView.setText("");
    					break;
    				case 2:
    					Mtq_Application.userInfo.setEmail("");
    					Mtq_Application.userInfo.setEmailBindState("1");
    					activity.bindEmailView.setText("");
    					break;
    				case 3:
    					Mtq_Application.userInfo.setWeiboToken("");
    					activity.bindXlwbView.setText("");
    					break;
    				case 4:
    					Mtq_Application.userInfo.setQqToken("");
    					activity.bindQqView.setText("");
    					break;
    				default:
    					break;
    				}
        			break;
        		// 退出账号
        		case 333:
        			// The logout reply body is not read; local data is cleared only when the
        			// version request answers with 1111.
        			Mtq_Application.requestVersion(activity.handler, 1111);
        			break;
        		case 1111:
        			// 清空用户表，改用设备表中的数据
        			DbTableUtils.clearTable(Mtq_Application.mainDatabase, 
        					Mtq_Application.userTable);
        			// The user table is emptied first, then app state is refilled from every row
        			// of the device table, so the app falls back to device data.
        			Mtq_Application.applyUserData(DbTableUtils.queryAllRows(Mtq_Application.mainDatabase, 
        					Mtq_Application.deviceTable));
        			
        			Mtq_Application.bgChanged = true;
        			WDXC_Activity.needRefresh = true;
        			
        			// "2" is the same value the login handler uses for any type other than "1".
        			Mtq_Application.platformType = "2";
        			
        			((WeatherForecastFragment) WeatherFragment.fragmentList.get(0)).loadWeatherDataAsync(
        					4113, (WeatherSummary) WeatherFragment.weatherInfoList.get(0));
        			activity.finish();
        			activity.overridePendingTransition(0, R.anim.base_slide_right_out);
        			break;
        	}
        }
    }
