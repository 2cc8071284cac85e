package com.welnorex.weather.net;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.android.volley.y;

/**
 * 图片成功监听
 *
 */
final class ImageSuccessListener implements y {
    final ImageRequester owner;
    final ImageView imageView;
    ImageSuccessListener(final ImageRequester owner, final ImageView iv) {
        this.owner = owner;
        imageView = iv;
    }
    @Override
    public final void a(final Object response) {
        final Bitmap result = (Bitmap) response;
        imageView.setImageBitmap(result);
    }

}
