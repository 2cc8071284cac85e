/*
 * Turns a Volley failure from ImageRequester.postRequestCached into a status Message, with the
 * error text in obj and a code in what. It then shows a toast if allowed, sets arg1 when asked,
 * and calls the owner's listener.
 */
package com.welnorex.weather.net;

import android.os.Message;

import com.android.volley.VolleyError;
import com.android.volley.Response;
import com.welnorex.tools.MyToast;
import com.welnorex.weather.Mtq_Application;

/**
 * 200 操作成功
 * 500 接口地址错误
 * 800 网络不可用，请打开WIFI设置
 * 801 请求超时
 * 802 请求成功，但没有返回内容
 *
 *
 */

/**
 * 无网络请求结果
 *
 */
final class NetworkErrorStatusHandler implements Response.ErrorListener {
    final ImageRequester owner;
    NetworkErrorStatusHandler(final ImageRequester owner) {
        this.owner = owner;
    }

    @Override
    public final void onErrorResponse(final VolleyError error) {
        final Message msg = new Message();
        msg.obj = error.toString();
        Mtq_Application.syncPoint();
        // Matches error.toString() in order, and the first match wins; a ServerError contains none
        // of these texts and falls to 800. Example: a TimeoutError's text contains "TimeoutError"
        // and yields 801.
        if (error.toString().contains("No route to host")) {
            msg.what = 500; // 接口地址错误：No route to host
        } else if (error.toString().contains("Network is unreachable")) {
            msg.what = 800; // 网络不可用，请打开WIFI设置
        } else if (error.toString().contains("TimeoutError")) {
            msg.what = 801; // 请求超时
        } else {
            msg.what = 800; // 网络不可用，请打开WIFI设置
        }
        // 提示显示错误
        if (owner.showToast)
            new MyToast(owner.context, msg.what);
        if (owner.useArg)
            msg.arg1 = owner.argValue;
        if (owner.listener != null) // 注册了监听
            owner.listener.getRequestData(msg);
    }
}
