/*
 * Shows the bitmap from a successful Volley image request in one ImageView; loadBitmapWithDefault
 * pairs it with DefaultImageErrorListener for failures.
 */
package com.welnorex.weather.net;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.android.volley.Response;

/**
 * 图片显示监听
 *
 */

final class ImageViewListener implements Response.Listener {
    final ImageRequester owner;
    final ImageView imageView;
    ImageViewListener(final ImageRequester owner, final ImageView iv) {
        this.owner = owner;
        imageView = iv;
    }

    @Override
    public final void onResponse(final Object response) {
        final Bitmap result = (Bitmap) response;
        imageView.setImageBitmap(result);
    }

}
