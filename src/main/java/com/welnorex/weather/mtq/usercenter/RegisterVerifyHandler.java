/*
 * Runs the verification screen's follow-up steps. Message 200 follows RegisterVerifyInfoCallback
 * and shows a notice if the reply held info. Message 202 follows RegisterVerifyCodeCallback and
 * calls autoLogin(). Message 300 follows the parsed user info: it picks the weather background,
 * reloads the first forecast page, and then either asks for the platform type (answered as 1111)
 * or wraps up. Message 600 drives the code-button countdown. The wrap-up in 300 and 1111 finishes
 * open login screens, marks Huodong_webview as logged in and closes this screen.
 */
package com.welnorex.weather.mtq.usercenter;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;

import com.welnorex.tools.AppUtils;
import com.welnorex.weather.Mtq_Application;
import com.welnorex.weather.huodong.Huodong_webview;
import com.welnorex.weather.mtq.R;
import com.welnorex.weather.mtq.forecast.WeatherForecastFragment;
import com.welnorex.weather.mtq.forecast.WeatherFragment;
import com.welnorex.weather.model.WeatherSummary;
import com.welnorex.weather.json.WeatherDataParser;

import java.io.File;
import java.util.HashMap;

final class RegisterVerifyHandler extends Handler {
    final User_Register_For_Verify_Activity activity;

    RegisterVerifyHandler(User_Register_For_Verify_Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 200:
                // params was filled by RegisterVerifyInfoCallback just before this message was
                // posted. testInfoText stays null when the reply had no info, which keeps the
                // register click blocked.
                activity.testInfoText = (String) activity.params.get("info");
                if (activity.testInfoText != null) {
                    activity.messageView.setText(activity.messages[8]);
                }
                break;
            case 202:
                // 显示验证码
                String[] keys = new String[] {"code", "info"};
                HashMap<String, String> param = WeatherDataParser.parseFields(msg.obj.toString(), keys);
                // The reply's code and info are stored on the activity, and then autoLogin() runs.
                activity.verifyInput = param.get("code");
                activity.testInfo = param.get("info");
                activity.autoLogin();
                break;
            case 300:
                // 注册成功
                if (activity.extraValues[22] != null && !activity.extraValues[22].equals("")) {
                    File dir = new File(Mtq_Application.bgDir + activity.extraValues[22]);
                    File[] files = dir.listFiles();
                    // 18 files is the full set of nine images and nine masks whose paths the loop
                    // below builds.
                    if (files != null && files.length == 18) {
                        // 下载路径存在并全部下载成功
                        Mtq_Application.useDefaultBg = false;
                        // i - 1 maps file numbers 1 to 9 onto slots 0 to 8. For example, i = 3
                        // sets themeImagePaths[2] to bgDir + folder + "/3" and themeMaskPaths[2]
                        // to the same path + "_mask".
                        for (int i = 1; i < 10; i++) {
                            Mtq_Application.themeImagePaths[i-1] = Mtq_Application.bgDir + activity.extraValues[22] + "/" + i;
                            Mtq_Application.themeMaskPaths[i-1] = Mtq_Application.bgDir + activity.extraValues[22] + "/" + i + "_mask";
                        }
                        // currentIndex starts at 0 and the files start at 1, so page 0 loads
                        // "1_mask".
                        int index = WeatherFragment.currentIndex + 1;
                        Mtq_Application.maskBitmap = AppUtils.loadBitmap(Mtq_Application.bgDir + activity.extraValues[22] + "/" + index + "_mask", Mtq_Application.screenWidth, Mtq_Application.screenWidth);
                    }
                    else {
                        // 加载默认的背景
                        Mtq_Application.maskBitmap = AppUtils.loadBitmap(Mtq_Application.bgDir + Mtq_Application.defaultFolderName + "" + (WeatherFragment.currentIndex+1), Mtq_Application.screenWidth, Mtq_Application.screenWidth);
                    }
                }
                else {
                    // No folder name in the user info means the built-in background is used.
                    Mtq_Application.useDefaultBg = true;
                }
                // bgChanged and the reload below run in every branch, so the first forecast page
                // redraws with whatever background was chosen.
                Mtq_Application.bgChanged = true;
                ((WeatherForecastFragment) WeatherFragment.fragmentList.get(0)).loadWeatherDataAsync(4113,
                        (WeatherSummary) WeatherFragment.weatherInfoList.get(0));

                // For user type "2", loadUpCity is given 1111 and this handler, matching case 1111
                // below, which repeats the reload and the wrap-up, so this case stops here.
                if (Mtq_Application.userInfo.getUserType().equals("2")) {
                    Mtq_Application.loadUpCity(1111, activity.handler);
                    break;
                }
                else {
                    // For other user types the wrap-up runs now. Finishing the login screens keeps
                    // them off the back stack once this screen closes.
                    for (int i = 0; i < Mtq_Application.pendingList.size(); i++) {
                        if (Mtq_Application.pendingList.get(i) instanceof User_login_Activity) {
                            Activity act = (Activity) Mtq_Application.pendingList.get(i);
                            act.finish();
                        }
                        if (Mtq_Application.pendingList.get(i) instanceof User_Login_For_Verify_Activity) {
                            Activity act = (Activity) Mtq_Application.pendingList.get(i);
                            act.finish();
                        }
                    }

                    for (int i = 0; i < Mtq_Application.pendingList.size(); i++) {
                        if (Mtq_Application.pendingList.get(i) instanceof Huodong_webview) {
                            Huodong_webview.isLogin = true;
                        }
                    }

                    activity.finish();
                    activity.overridePendingTransition(0, R.anim.base_slide_right_out);
                }
                break;
            case 600:
                // Each tick shows the seconds left. At 0 the text is cleared, the color is reset
                // to white and code requests are allowed again.
                activity.codeButton.setText("" + msg.arg1);
                if (msg.arg1 == 0) {
                    activity.codeButton.setTextColor(Color.rgb(255, 255, 255));
                    activity.codeButton.setText("");
                    activity.allowCodeRequest();
                }
                break;
            case 1111:
                // 更新平台类型
                keys = new String[] {"type"};
                param = WeatherDataParser.parseFields(msg.obj.toString(), keys);
                // Only a reply whose type is exactly "1" keeps that value. A null map, an empty
                // map or any other type falls back to "2".
                if (param != null && param.size() > 0 && param.get("type").equals("1")) {
                    Mtq_Application.platformType = param.get("type");
                }
                else {
                    Mtq_Application.platformType = "2";
                }
                // 重新加载数据
                ((WeatherForecastFragment) WeatherFragment.fragmentList.get(0)).loadWeatherDataAsync(4113,
                        (WeatherSummary) WeatherFragment.weatherInfoList.get(0));

                // This is the same wrap-up as case 300 uses for other user types.
                for (int i = 0; i < Mtq_Application.pendingList.size(); i++) {
                    if (Mtq_Application.pendingList.get(i) instanceof User_login_Activity) {
                        Activity act = (Activity) Mtq_Application.pendingList.get(i);
                        act.finish();
                    }
                    if (Mtq_Application.pendingList.get(i) instanceof User_Login_For_Verify_Activity) {
                        Activity act = (Activity) Mtq_Application.pendingList.get(i);
                        act.finish();
                    }
                }

                for (int i = 0; i < Mtq_Application.pendingList.size(); i++) {
                    if (Mtq_Application.pendingList.get(i) instanceof Huodong_webview) {
                        Huodong_webview.isLogin = true;
                    }
                }

                activity.finish();
                activity.overridePendingTransition(0, R.anim.base_slide_right_out);
                break;
        }
    }

}
