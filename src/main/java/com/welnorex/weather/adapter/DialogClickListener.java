/*
 * Reacts to the two buttons of the adapter's confirmation dialog. tv_btn_01 only closes it, while
 * tv_btn_02 removes the entry the adapter marked as pending, redraws the list and then closes the
 * dialog.
 */
package com.welnorex.weather.adapter;

import android.view.View;

import com.welnorex.weather.model.CityDayForecast;
import com.welnorex.weather.model.DayForecast;
import com.welnorex.weather.mtq.R;
import com.welnorex.weather.mtq.travel.TJXC_Activity;

final class DialogClickListener implements View.OnClickListener {
    /**
     * Shared with the adapter, which has to set dialog and the pending fields before the dialog is
     * shown, since onClick reads them only on click.
     */
    final TripScheduleAdapter adapter;

    DialogClickListener(TripScheduleAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_btn_01:
                this.adapter.dialog.dismiss();
                break;
            case R.id.tv_btn_02:
                // confirmDayDelete selects removal of a whole day, which also refreshes the
                // activity's save button. Otherwise a pendingCityIndex of -1 removes the whole
                // city entry, and any other value removes only that item inside the city.
                if (this.adapter.confirmDayDelete) {
                    this.adapter.days.remove(this.adapter.pendingDay);
                    ((TJXC_Activity) this.adapter.context).refreshSaveButton();
                } else if (this.adapter.pendingCityIndex != -1) {
                    ((CityDayForecast) ((DayForecast) this.adapter.days.get(this.adapter.pendingDay)).getCityForecasts().get(this.adapter.pendingCity)).getItems().remove(this.adapter.pendingCityIndex);
                } else {
                    ((DayForecast) this.adapter.days.get(this.adapter.pendingDay)).getCityForecasts().remove(this.adapter.pendingCity);
                }
                // Runs after each of the three removals so the list redraws before the dialog
                // closes.
                this.adapter.notifyDataSetChanged();
                this.adapter.dialog.dismiss();
                break;
            default:
                break;
        }
    }
}
