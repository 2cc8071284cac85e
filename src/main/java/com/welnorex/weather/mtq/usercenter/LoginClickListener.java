/*
 * Opens User_login_Activity from the user center with a slide-in transition, using request code
 * 100, the same code that the avatar taps in UserCenterClickListener use.
 */
package com.welnorex.weather.mtq.usercenter;

import android.content.Intent;
import android.view.View;

import com.welnorex.weather.mtq.R;

final class LoginClickListener implements View.OnClickListener {
    final User_Center_Activity parent;

    LoginClickListener(User_Center_Activity parent) {
        this.parent = parent;
    }

    public final void onClick(View v) {
        Intent intent = new Intent(this.parent.context, User_login_Activity.class);
        this.parent.startActivityForResult(intent, 100);
        this.parent.overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
    }
}
