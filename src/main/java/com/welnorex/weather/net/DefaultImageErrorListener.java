/*
 * Volley error handler that puts a fixed built-in drawable into one ImageView when that view's
 * image request fails.
 */
package com.welnorex.weather.net;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.android.volley.Response;
import com.welnorex.weather.mtq.R;

/**
 * 请求失败设置默认图片
 *
 */
final class DefaultImageErrorListener implements Response.ErrorListener {
    final ImageRequester owner;
    final int defaultResId;
    final ImageView imageView;
    DefaultImageErrorListener(final ImageRequester owner, final ImageView iv) {
        this.owner = owner;
        this.defaultResId = R.drawable.preinstalled_1_1;
        this.imageView = iv;
    }
    @Override
    public final void onErrorResponse(final VolleyError error) {
        // Decoded again on each failure through the owner's context, so that context must be
        // non-null when the error arrives.
        Bitmap bitmap = BitmapFactory.decodeResource(owner.context.getResources(), defaultResId);
        imageView.setImageBitmap(bitmap);
    }
}
