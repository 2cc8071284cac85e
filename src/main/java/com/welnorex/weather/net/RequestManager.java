/*
 * Lazily created single holder of the app's Volley RequestQueue and of an ImageLoader cached by
 * BitmapLruCache, reached through getInstance.
 */
package com.welnorex.weather.net;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.android.volley.toolbox.ImageLoader;

/**
 * Volley管理类
 *
 */
public final class RequestManager {

    private RequestQueue requestQueue;
    private ImageLoader imageLoader;
    private static RequestManager instance = null;

    public static RequestManager getInstance(Context context){
        if (instance == null) {
            // Only the first caller's context is used and later ones are ignored, so
            // getInstance(a) followed by getInstance(b) returns the manager built from a both
            // times.
            instance = new RequestManager(context);
        }
        return instance;
    }

    private RequestManager(Context context) {

        //获取RequestQueue对象
        requestQueue = Volley.newRequestQueue(context);

        //获取ImageLoader对象
        imageLoader = new ImageLoader(requestQueue, new BitmapLruCache());


    }

    public final RequestQueue getRequestQueue() {
        return requestQueue;
    }

    public final ImageLoader getImageLoader() {
        return imageLoader;
    }

}
