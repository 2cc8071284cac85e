package com.welnorex.weather.net;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.android.volley.ad;
import com.android.volley.x;
import com.welnorex.weather.mtq.R;

/**
 * 请求失败设置默认图片
 *
 */
final class DefaultImageErrorListener implements x {
    final ImageRequester owner;
    final int defaultResId;
    final ImageView imageView;
    DefaultImageErrorListener(final ImageRequester owner, final ImageView iv) {
        this.owner = owner;
        this.defaultResId = R.drawable.preinstalled_1_1;
        this.imageView = iv;
    }
    @Override
    public final void a(final ad error) {
        Bitmap bitmap = BitmapFactory.decodeResource(owner.context.getResources(), defaultResId);
        imageView.setImageBitmap(bitmap);
    }
}
