/*
 * Accepts a reply to a scenic-spot request and discards it; message.what is read inside a try, so
 * even a null message causes no error.
 */
package com.welnorex.weather.mtq.travel;

import android.os.Message;

import com.welnorex.weather.net.RequestCallback;

/**
 * 景区请求回调，不处理返回数据
 * */
final class ScenicRequestCallback implements RequestCallback {
    final Lxj_FindScenic_Activity activity;

    public final void getRequestData( Message message )
    {
        try
        {
            int what = message.what;
        }catch(Exception e) {
        }
    }

    ScenicRequestCallback( Lxj_FindScenic_Activity lxj_findscenic_activity )
    {
        activity = lxj_findscenic_activity;
    }
}
