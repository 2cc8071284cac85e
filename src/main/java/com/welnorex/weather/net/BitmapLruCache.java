/*
 * Volley image cache backed by an LruCache sized to one eighth of the heap, measured in bitmap
 * bytes.
 */
package com.welnorex.weather.net;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

/**
 * 图片缓存类
 *
 */

public final class BitmapLruCache implements ImageLoader.ImageCache {

    /**
     * Static, so each new instance replaces the cache shared by all of them.
     */
    private static LruCache cache;

    BitmapLruCache(){

        int cacheSize = (int)Runtime.getRuntime().maxMemory()/8;
        cache=new BitmapSizeCache(this,cacheSize);
    }

    @Override
    public final Bitmap getBitmap(String url) {
        System.out.println("@@@..."+cache.get(url)+"url.."+url);
        return (Bitmap)cache.get(url);

    }

    @Override
    public final void putBitmap(String url, Bitmap bitmap) {

        // An existing entry for the URL is kept, not replaced.
        if(getBitmap(url)==null){
            cache.put(url, bitmap);
        }

    }

}
