/*
 * Waits for the source image's first layout pass, then unregisters itself so it runs only once and
 * hands the image's top offset and bitmap to showClipView.
 */
package com.welnorex.weather.mtq.usercenter;

import android.view.ViewTreeObserver;

final class ClipPictureLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final ClipPictureActivity activity;

    ClipPictureLayoutListener(ClipPictureActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onGlobalLayout() {
        activity.sourceImage.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        activity.showClipView(activity.sourceImage.getTop(), activity.sourceBitmap);
    }
}
