/*
 * Turns a Volley string reply for ImageRequester.postRequestCached into a Message, with the body
 * in obj. The code is 802 for a null or empty body, and otherwise the status that
 * WeatherDataParser.getStatus reads from the body.
 */
package com.welnorex.weather.net;

import android.os.Message;

import com.android.volley.Response;
import com.welnorex.tools.MyToast;
import com.welnorex.weather.Mtq_Application;
import com.welnorex.weather.json.WeatherDataParser;

/**
 * 字符串响应
 *
 */
final class StringResponseHandler implements Response.Listener {
    final ImageRequester owner;
    StringResponseHandler(final ImageRequester owner) {
        this.owner = owner;
    }
    @Override
    public final void onResponse(final Object response) {
        final String result = (String) response;
        final Message msg = new Message();
        Mtq_Application.syncPoint();
        if (result == null || result.length() == 0) { // 未成功或无响应内容
            msg.what = 802; // 请求成功，但没有返回内容
        } else {
            // The code chosen here is also what the toast below receives when showToast is set,
            // success codes included.
            msg.what = WeatherDataParser.getStatus(result); // 获取返回状态
        }
        // 提示显示错误
        if (owner.showToast)
            new MyToast(owner.context, msg.what);
        if (owner.useArg)
            msg.arg1 = owner.argValue;
        msg.obj = result;
        if (owner.listener != null) // 注册了监听
            owner.listener.getRequestData(msg);
    }
}
