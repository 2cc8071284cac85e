package com.welnorex.weather.net;

import android.content.Context;

import com.android.volley.t;
import com.android.volley.toolbox.aa;
import com.android.volley.toolbox.m_2;

/**
 * Volley管理类
 *
 */
public final class RequestManager {

    private t requestQueue;
    private m_2 imageLoader;
    private static RequestManager instance = null;

    public static RequestManager getInstance(Context context){
        if (instance == null) {
            instance = new RequestManager(context);
        }
        return instance;
    }

    private RequestManager(Context context) {

        //获取RequestQueue对象
        requestQueue = aa.a(context);

        //获取ImageLoader对象
        imageLoader = new m_2(requestQueue, new BitmapLruCache());


    }

    public final t getRequestQueue() {
        return requestQueue;
    }

    public final m_2 getImageLoader() {
        return imageLoader;
    }

}
