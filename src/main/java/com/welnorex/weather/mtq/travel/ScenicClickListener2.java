/*
 * Handles clicks on Lxj_LD_Activity's back button, search head and around-scenic button. A head
 * click hides the head and starts the zzImage animation with a SeekAnimationListener. It also
 * starts three animations from createPulseAnimation on the blImage views and requests the map
 * data. The around-scenic button opens Lxj_AroundScenic_Activity with the activity's coordinates.
 */
package com.welnorex.weather.mtq.travel;

import android.content.Intent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.welnorex.weather.mtq.R;
import com.umeng.analytics.MobclickAgent;

final class ScenicClickListener2 implements View.OnClickListener {
    final Lxj_LD_Activity activity;

    ScenicClickListener2(Lxj_LD_Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back_finish:
                this.activity.finish();
                this.activity.overridePendingTransition(0, R.anim.base_slide_right_out);
                break;
            case R.id.image_head:
                MobclickAgent.onEvent(this.activity.context, "LD_Seek");
                this.activity.headView.setVisibility(View.GONE);
                this.activity.zzImage.setVisibility(View.VISIBLE);
                Animation animation = AnimationUtils.loadAnimation(this.activity.context, R.anim.lxj_zz_anim);
                // SeekAnimationListener keeps this listener only to reach the activity. It sets
                // alive, showHeadView and starts the worker from the animation callbacks.
                animation.setAnimationListener(new SeekAnimationListener(this));
                this.activity.zzImage.startAnimation(animation);
                this.activity.blImage1.setVisibility(View.VISIBLE);
                // The three images get createPulseAnimation with first arguments 0.0, 0.3 and 0.6
                // and second arguments 3000, 2000 and 1000, so each image gets its own animation
                // settings.
                this.activity.blImage1.startAnimation(Lxj_LD_Activity.createPulseAnimation(0.0F, 3000));
                this.activity.blImage2.setVisibility(View.VISIBLE);
                this.activity.blImage2.startAnimation(Lxj_LD_Activity.createPulseAnimation(0.3F, 2000));
                this.activity.blImage3.setVisibility(View.VISIBLE);
                this.activity.blImage3.startAnimation(Lxj_LD_Activity.createPulseAnimation(0.6F, 1000));
                // The map request is made in the same click that starts the animations, without
                // waiting for them.
                Lxj_LD_Activity.requestMapData(this.activity);
                break;
            case R.id.image_btn:
                MobclickAgent.onEvent(this.activity.context, "LD_Around_Scenic");
                Intent intent = new Intent(this.activity, Lxj_AroundScenic_Activity.class);
                // Adding "" turns the coordinates into String extras, so the receiving screen has
                // to read them with getStringExtra.
                intent.putExtra("latitude", this.activity.latitude + "");
                intent.putExtra("longitude", this.activity.longitude + "");
                this.activity.startActivity(intent);
                this.activity.overridePendingTransition(R.anim.base_slide_down_in, R.anim.base_slide_down_remain);
                break;
        }

    }
}
