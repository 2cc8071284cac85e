/*
 * Dispatches clicks on the assistant details screen by view id. Back clears the shared preferences
 * and closes the screen. Add-city opens the city manager, or city selection when there are no
 * cities yet. Save checks the plan name and city list before sending the save request. Reload
 * reloads cities, and delete opens a bottom popup wired to the activity's deleteClickListener.
 */
package com.welnorex.weather.mtq.wdfw.forecast;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;

import com.welnorex.tools.MyToast;
import com.welnorex.weather.ApiEndpoints;
import com.welnorex.weather.mtq.R;
import com.welnorex.weather.view.ClearCachePopupWindow;

final class DetailsClickListener implements View.OnClickListener {
    final TQZL_SZ_Details_Activity activity;

    DetailsClickListener(TQZL_SZ_Details_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back_finish: {
                // commit() writes synchronously, so the cleared preferences are stored before the
                // screen finishes.
                activity.prefs.edit().clear().commit();
                activity.finish();
                activity.overridePendingTransition(0, R.anim.base_slide_right_out);
                break;
            }
            case R.id.tqzl_add_city:

                Intent intent;
                if (activity.cities.size() > 0) {
                    intent = new Intent(activity.context, CityManagerActivity.class);
                } else {
                    intent = new Intent(activity.context, SelectCityActivity.class);
                }
                activity.startActivity(intent);

                break;
            case R.id.tv_btn:
                // The name is read again from the field here, so the checks below see exactly the
                // text shown.
                activity.groupName = activity.nameEdit.getText().toString();
                if (activity.groupName.equals("")) {
                    MyToast toast = new MyToast(activity.context, "请先输入方案名称", 500);
                } else if (activity.groupName == null || activity.groupName.length() <= 6) {
                    // Saving also needs at least one city; with none, a toast asks the user to add
                    // a city first.
                    if (activity.cities != null && activity.cities.size() != 0) {
                        activity.sendRequest(ApiEndpoints.weatherHelperSave(),
                                TQZL_SZ_Details_Activity.buildSaveParams(activity), activity.requestTags[1],
                                555);
                    } else {
                        MyToast toast = new MyToast(activity.context, "请先添加服务城市", 500);
                    }
                } else {
                    MyToast toast = new MyToast(activity.context, "方案名称太长，请输入1-6个字符", 500);
                }
                break;
            case R.id.reloadView:
                activity.loadCities();
                break;
            case R.id.tv_shanchu:
                activity.popup = new ClearCachePopupWindow((Activity) activity.context, activity.deleteClickListener, new String[]{"删除方案"});
                activity.popup.showAtLocation(activity.rootLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
        }
    }
}
