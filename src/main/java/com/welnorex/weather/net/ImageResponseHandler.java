/*
 * Turns a Volley bitmap reply into a Message for the owner's callback: 200 with the bitmap, or 802
 * when the bitmap is null.
 */
package com.welnorex.weather.net;

import android.graphics.Bitmap;
import android.os.Message;

import com.android.volley.Response;
import com.welnorex.weather.Mtq_Application;

/**
 * 图片响应
 *
 */
final class ImageResponseHandler implements Response.Listener {
    final ImageRequester owner;
    ImageResponseHandler(final ImageRequester owner) {
        this.owner = owner;
    }

    @Override
    public final void onResponse(final Object response) {
        final Bitmap responseString = (Bitmap) response;
        Mtq_Application.syncPoint();
        final Message msg = new Message();
        if (responseString == null) {
            msg.what = 802; // 请求成功，但没有返回内容
        } else {
            msg.what = 200; // 请求成功
        }
        msg.obj = responseString;
        // Unlike the string handlers, this one shows no toast and sets no arg1; the reply is
        // dropped when no listener is set.
        if (owner.listener != null) // 注册了监听
            owner.listener.getRequestData(msg);
    }
}
