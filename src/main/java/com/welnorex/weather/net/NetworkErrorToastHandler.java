/*
 * Turns a Volley failure from ImageRequester.postRequest into a status Message, with the error
 * text in obj and a code in what. It may then show a toast, sets arg1 when asked, and calls the
 * owner's listener.
 */
package com.welnorex.weather.net;

import android.os.Message;

import com.android.volley.VolleyError;
import com.android.volley.Response;
import com.welnorex.tools.MyToast;
import com.welnorex.weather.Mtq_Application;

/**
 * 请求失败
 *
 */
final class NetworkErrorToastHandler implements Response.ErrorListener {
    final ImageRequester owner;
    NetworkErrorToastHandler(final ImageRequester owner) {
        this.owner = owner;
    }
    @Override
    public final void onErrorResponse(final VolleyError error) {
        final Message msg = new Message();
        msg.obj = error.toString();
        Mtq_Application.syncPoint();
        if (error.toString().contains("No route to host")) {
            msg.what = 500; // 接口地址错误：No route to host
        } else if (error.toString().contains("com.android.volley.ServerError")) {
            msg.what = 500; // 接口地址错误：Service发生错误，出现exception
        } else if (error.toString().contains("Network is unreachable")) {
            msg.what = 800; // 网络不可用，请打开WIFI设置
        } else if (error.toString().contains("TimeoutError")) {
            msg.what = 801; // 请求超时
        } else {
            msg.what = 800; // 网络不可用，请打开WIFI设置
        }
        // The context null check lets a requester built with a null context skip the toast and
        // still deliver the Message.
        if (owner.showToast && owner.context != null) // 允许显示提示
            new MyToast(owner.context, msg.what);
        if (owner.useArg)
            msg.arg1 = owner.argValue;
        if (owner.listener != null) // 注册了监听
            owner.listener.getRequestData(msg);
    }
}
