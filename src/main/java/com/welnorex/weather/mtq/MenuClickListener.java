/*
 * Switches MenuGroupFragmentActivity between its weather, service and travel tabs by the id of the
 * clicked menu layout. A MobclickAgent event is logged only for the service and travel tabs.
 * Clicks on views with other ids do nothing.
 */
package com.welnorex.weather.mtq;

import android.view.View;

import com.umeng.analytics.MobclickAgent;

final class MenuClickListener implements View.OnClickListener {
    final MenuGroupFragmentActivity activity;

    MenuClickListener(MenuGroupFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.menuLayout0://天气单击
            {
                activity.showWeatherTab();
                break;
            }
            case R.id.menuLayout1://服务
            {
                MobclickAgent.onEvent(activity, "main_myservice");
                activity.showServiceTab();
                break;
            }
            case R.id.menuLayout2://自驾出行
            {
                MobclickAgent.onEvent(activity, "main_travel");
                activity.showTravelTab();
                break;
            }
        }
    }
}
