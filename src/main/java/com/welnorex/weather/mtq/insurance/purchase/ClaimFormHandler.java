/*
 * Handles the delayed message from the claim form. While imageSaved is false it calls saveImage;
 * once imageSaved is true it hides the loading dialog and shows a toast saying the image was
 * already saved and can be found in the album.
 */
package com.welnorex.weather.mtq.insurance.purchase;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.welnorex.weather.Mtq_Application;

final class ClaimFormHandler extends Handler {
    final TQBX_ClaimForm_Activity claimForm;

    ClaimFormHandler(TQBX_ClaimForm_Activity activity) {
        this.claimForm = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        if (!this.claimForm.imageSaved) {
            this.claimForm.saveImage();
            return;
        }
        this.claimForm.imageSaved = true;
        Mtq_Application.dismissLoading();
        Toast.makeText(this.claimForm, "图片已经保存过，请在相册中查看", Toast.LENGTH_LONG).show();
    }
}
