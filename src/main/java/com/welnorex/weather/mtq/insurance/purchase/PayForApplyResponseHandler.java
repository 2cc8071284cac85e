/*
 * Handles the reply to a claim application sent from the claim detail screen. A 200 reply whose
 * JSON status is "200" opens TQBX_OnlyHint_Activity with index 2 and a slide animation. Every
 * other outcome shows the toast "申请理赔失败", and the loading dialog is dismissed on all paths.
 */
package com.welnorex.weather.mtq.insurance.purchase;

import android.content.Intent;
import android.os.Message;
import android.widget.Toast;

import com.welnorex.weather.Mtq_Application;
import com.welnorex.weather.mtq.R;
import com.welnorex.weather.net.RequestCallback;

import org.json.JSONException;
import org.json.JSONObject;

final class PayForApplyResponseHandler implements RequestCallback {
    final TQBX_PayFor_InforItem_Activity inforItemActivity;

    PayForApplyResponseHandler(TQBX_PayFor_InforItem_Activity activity) {
        this.inforItemActivity = activity;
    }

    @Override
    public final void getRequestData(Message message) {
        switch (message.what) {
            case 200:
                try {
                    // The HTTP code and the body's status string must both be 200.
                    if (new JSONObject(message.obj.toString()).getString("status").equals("200")) {
                        Intent intent = new Intent(this.inforItemActivity, TQBX_OnlyHint_Activity.class);
                        intent.putExtra("index", 2);
                        this.inforItemActivity.startActivity(intent);
                        // Called right after startActivity, this sets base_slide_right_in for the
                        // new screen and base_slide_remain for this one.
                        this.inforItemActivity.overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
                    } else {
                        Toast.makeText(this.inforItemActivity.context, "申请理赔失败", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    // A body that is not valid JSON shows the same failure toast, and the loading
                    // dialog is still dismissed.
                    e.printStackTrace();
                    Toast.makeText(this.inforItemActivity.context, "申请理赔失败", Toast.LENGTH_SHORT).show();
                }
                Mtq_Application.dismissLoading();
                return;
            // Codes other than 200 skip parsing and go straight to the failure toast.
            default:
                Toast.makeText(this.inforItemActivity.context, "申请理赔失败", Toast.LENGTH_SHORT).show();
                Mtq_Application.dismissLoading();
                return;
        }
    }
}
