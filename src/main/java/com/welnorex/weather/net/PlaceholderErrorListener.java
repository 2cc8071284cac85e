/*
 * Volley error handler used by ImageRequester.loadBitmap that shows a fixed built-in drawable in
 * the target ImageView when the image cannot be loaded.
 */
package com.welnorex.weather.net;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.android.volley.Response;
import com.welnorex.weather.mtq.R;

/**
 * 请求失败显示默认图标
 *
 */
final class PlaceholderErrorListener implements Response.ErrorListener {
    final ImageRequester owner;
    final ImageView imageView;
    PlaceholderErrorListener(final ImageRequester owner, final ImageView imageView) {
        this.owner = owner;
        this.imageView = imageView;
    }

    @Override
    public final void onErrorResponse(final VolleyError error) {
        // 设置默认图片
        final Bitmap bitmap = BitmapFactory.decodeResource(owner.context.getResources(),
                R.drawable.tqcx_tsfx_pbl);
        // The drawable is decoded on every failure using the owner's context, which must be
        // non-null.
        imageView.setImageBitmap(bitmap);
    }
}
