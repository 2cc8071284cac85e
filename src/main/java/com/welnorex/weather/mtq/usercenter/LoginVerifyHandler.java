/*
 * Runs as the handler of the verification login screen and reacts to four message codes. 600
 * carries countdown ticks from CountdownRunnable, 999 the code-request reply forwarded by
 * VerifyRequestCallback, and 1000 a completed login posted by LoginRequestCallback. 200 is the
 * code passed to Mtq_Application.loadUpCity in case 1000. After a login the handler refreshes the
 * first forecast fragment, then closes the screen at once, or first waits for the 200 reply when
 * the phone bind state is "2".
 */
package com.welnorex.weather.mtq.usercenter;

import android.os.Handler;
import android.os.Message;

import com.welnorex.weather.Mtq_Application;
import com.welnorex.weather.huodong.Huodong_webview;
import com.welnorex.weather.mtq.R;
import com.welnorex.weather.mtq.travel.WDXC_Activity;
import com.welnorex.weather.mtq.forecast.WeatherForecastFragment;
import com.welnorex.weather.mtq.forecast.WeatherFragment;
import com.welnorex.weather.json.WeatherDataParser;
import com.welnorex.weather.model.WeatherSummary;

import java.util.HashMap;

final class LoginVerifyHandler extends Handler {
        
		final User_Login_For_Verify_Activity activity;
		
		LoginVerifyHandler(User_Login_For_Verify_Activity activity) {
			this.activity = activity;
		}
		
		@Override
		public final void handleMessage(Message msg) {
			super.handleMessage(msg);
			
			HashMap<String, String> map;
			
			switch (msg.what) {
			case 200:
				// Only the type field is read. "1" is stored as is, and any other value, an empty
				// map or a null one, falls back to "2".
				map = WeatherDataParser.parseFields(msg.obj.toString(), new String[]{"type"});
				if (map != null && map.size() > 0) {
					if (map.get("type").equals("1")) {
						Mtq_Application.platformType = map.get("type");
					}
					else {
						Mtq_Application.platformType = "2";
					}
				}
				else {
					Mtq_Application.platformType = "2";
				}
				
				((WeatherForecastFragment) WeatherFragment.fragmentList.get(0)).loadWeatherDataAsync(
						4113, (WeatherSummary) WeatherFragment.weatherInfoList.get(0));
				
				// After the forecast refresh, marks Huodong_webview as logged in when an instance
				// is waiting in pendingList, so that page sees the new state.
				for (int i = 0; i < Mtq_Application.pendingList.size(); i++) {
					if (Mtq_Application.pendingList.get(i) instanceof Huodong_webview) {
						Huodong_webview.isLogin = true;
					}
				}
				
				// This case is the end of the bound-phone path, so the screen closes only once
				// city loading has answered.
				activity.finish();
				activity.overridePendingTransition(0, R.anim.base_slide_right_out);
				break;
			// 更新验证码按钮倒计时
			case 600:
				// Each tick writes the remaining seconds into the get-code view.
				activity.getCodeView.setText(msg.arg1 + "");
				// At 0 the view text is cleared and set to opaque white, and canResend is restored
				// so the get-code tap works again.
				if (msg.arg1 == 0) {
					activity.getCodeView.setTextColor(0xFFFFFFFF);
					activity.getCodeView.setText("");
					activity.canResend = true;
				}
				break;
			// 验证码请求发送成功
			case 999:
				map = WeatherDataParser.parseFields(msg.obj.toString(), new String[]{"info"});
				// testInfo keeps the server's info field; the sent notice appears only when that
				// field is present.
				activity.testInfo = map.get("info");
				if (activity.testInfo != null) {
					activity.messageView.setText("验证码已下发，请注意查收");
				}
				break;
			// 登录成功
			case 1000:
				// Sets shared flags that other screens read, so they reload for the new user.
				User_Login_For_Verify_Activity.refreshBackground(activity);
				
				Mtq_Application.bgChanged = true;
				WDXC_Activity.needRefresh = true;
				
				((WeatherForecastFragment) WeatherFragment.fragmentList.get(0)).loadWeatherDataAsync(
						4113, (WeatherSummary) WeatherFragment.weatherInfoList.get(0));
				
				// Bind state "2" goes through loadUpCity, whose 200 reply finishes the screen; any
				// other state finishes it here.
				if (Mtq_Application.userInfo.getPhoneBindState().equals("2")) {
					Mtq_Application.loadUpCity(200, activity.handler);
				}
				else {
					for (int i = 0; i < Mtq_Application.pendingList.size(); i++) {
						if (Mtq_Application.pendingList.get(i) instanceof Huodong_webview) {
							Huodong_webview.isLogin = true;
						}
					}
					activity.finish();
					activity.overridePendingTransition(0, R.anim.base_slide_right_out);
				}
				break;
			default:
				break;
			}
		}
	}
