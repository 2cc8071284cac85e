/*
 * Routes taps on the service setup screen. Back closes it. The contact image opens the system
 * contact picker with request code 100. The city views open QQFW_SelectCityActivity with request
 * code 200. The two save buttons call saveService with 200 or 600. The distinct request codes let
 * the activity tell a returned contact from a returned city.
 */
package com.welnorex.weather.mtq.wdfw.qqfw;

import android.content.Intent;
import android.provider.ContactsContract;
import android.view.View;

import com.welnorex.weather.mtq.R;

final class SzClickListener implements View.OnClickListener {
    final QQFW_SZ_Activity activity;

    SzClickListener(QQFW_SZ_Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
        case R.id.title_back_finish:
            activity.finish();
            activity.overridePendingTransition(0, R.anim.base_slide_right_out);
            break;

        case R.id.image_lxr:
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setData(ContactsContract.Contacts.CONTENT_URI);
            activity.startActivityForResult(intent, 100);
            break;

        case R.id.tv_city:
        case R.id.image_csxz:
            Intent i = new Intent(activity.context, QQFW_SelectCityActivity.class);
            activity.startActivityForResult(i, 200);
            activity.overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
            break;

        case R.id.deleteView:
        case R.id.tv_btn:
            // saveService gets 200 here and 600 from the save-and-pay button, and SzSaveHandler
            // has a case for each code.
            QQFW_SZ_Activity.saveService(activity, 200);
            break;

        case R.id.tv_shcg:
            // This only checks the box. Unlike SzCheckClickListener, it doesn't uncheck the other
            // two.
            activity.shcgCheckBox.setChecked(true);
            break;

        case R.id.tv_lnbh:
            activity.lnbhCheckBox.setChecked(true);
            break;

        case R.id.tv_byzh:
            activity.byzhCheckBox.setChecked(true);
            break;

        case R.id.tv_SaveAndPay:
            QQFW_SZ_Activity.saveService(activity, 600);
            break;
        }
    }

}
