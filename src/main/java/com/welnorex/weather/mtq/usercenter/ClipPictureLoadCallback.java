/*
 * Fits a loaded bitmap into the crop frame once the clip view reports ready. The image is scaled,
 * then shifted vertically so its centre lines up with the frame's centre.
 */
package com.welnorex.weather.mtq.usercenter;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.welnorex.weather.view.ActionListener;

final class ClipPictureLoadCallback implements ActionListener {
    final ClipPictureActivity activity;
    final Bitmap bitmap;

    ClipPictureLoadCallback(ClipPictureActivity activity, Bitmap bitmap) {
        this.activity = activity;
        this.bitmap = bitmap;
    }

    @Override
    public final void onAction() {
        activity.clipView.getInnerLeft();
        int clipSize = activity.clipView.getInnerHeight();
        int minLen = activity.clipView.getInnerWidth() + 50;
        int minY = clipSize / 2 + activity.clipView.getInnerTop();

        int imgWidth = bitmap.getWidth();
        int imgHeight = bitmap.getHeight();
        // By default the scale makes the image 50 pixels wider than the frame; landscape images
        // instead scale to the frame's height. Example: a 1000x500 bitmap with a 600x600 frame
        // gives 600/500 = 1.2, so the scaled height is 600.
        float scaleRatio = 1.0f * minLen / imgWidth;
        float scaleRatio2 = scaleRatio;
        if (imgWidth > imgHeight) {
            scaleRatio2 = 1.0f * clipSize / imgHeight;
        }
        // Half the scaled height is measured from the window top, while minY is the frame centre;
        // translating by their difference centres the image.
        float height = (imgHeight * scaleRatio2) / 2.0f + activity.clipView.getWindowTop();
        activity.sourceImage.setScaleType(ImageView.ScaleType.MATRIX);

        activity.displayMatrix.postScale(scaleRatio2, scaleRatio2);
        activity.displayMatrix.postTranslate(0.0f, minY - height);
        activity.sourceImage.setImageMatrix(activity.displayMatrix);
        activity.sourceImage.setImageBitmap(bitmap);
    }
}
