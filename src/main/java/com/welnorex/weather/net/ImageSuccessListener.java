/*
 * Puts the bitmap from a successful Volley image request into the ImageView given at construction.
 */
package com.welnorex.weather.net;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.android.volley.Response;

/**
 * 图片成功监听
 *
 */
final class ImageSuccessListener implements Response.Listener {
    final ImageRequester owner;
    final ImageView imageView;
    ImageSuccessListener(final ImageRequester owner, final ImageView iv) {
        this.owner = owner;
        imageView = iv;
    }
    @Override
    public final void onResponse(final Object response) {
        final Bitmap result = (Bitmap) response;
        // Runs on Volley's delivery thread, which by default is the main thread, so touching the
        // view here is allowed.
        imageView.setImageBitmap(result);
    }

}
