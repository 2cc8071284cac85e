/*
 * Builds the rows of the city manager list. Each row shows a WeatherSummary's city name, plus a
 * marker when it is the located city. It also shows temperature ranges and icons for the three
 * dates from AppUtils.getRecentDates, read from the week forecast that WeatherDataParser parses
 * out of getMoonrise. A strip of itemWidth on each row carries a CityCardClickListener that
 * reports the row position to the CityDeleteCallback. Every widget is set on every path, so a
 * recycled row never keeps values from an earlier city.
 */
package com.welnorex.weather.mtq.forecast;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welnorex.tools.AppUtils;
import com.welnorex.tools.WeatherIcons;
import com.welnorex.weather.mtq.R;
import com.welnorex.weather.model.WeatherSummary;
import com.welnorex.weather.json.WeatherDataParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class CityCardAdapter extends BaseAdapter {
    private Context context = null;
    /**
     * Width in pixels of the delete strip, also used as its negative left margin.
     */
    private int itemWidth = 0;
    CityDeleteCallback callback = null;
    /**
     * Raw list of WeatherSummary entries read by position; a null list gives zero rows.
     */
    private List cities;

    public CityCardAdapter(Context context, int itemWidth, CityDeleteCallback callback, List cities) {
        this.context = context;
        this.itemWidth = itemWidth;
        this.callback = callback;
        this.cities = cities;
    }

    @Override
    public final int getCount() {
        return this.cities == null ? 0 : this.cities.size();
    }

    @Override
    public final Object getItem(int position) {
        return null;
    }

    @Override
    public final long getItemId(int position) {
        return (long) position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup viewGroup) {
        ForecastViewHolder vHolderView;
        if (convertView == null) {
            // Inflating with the parent and false applies the parent's layout params without
            // attaching, and the holder stored in the tag lets reused views skip findViewById.
            convertView = LayoutInflater.from(this.context).inflate(R.layout.citymanager_item_layout, viewGroup, false);
            vHolderView = new ForecastViewHolder(this);
            vHolderView.root = convertView.findViewById(R.id.item_left);
            vHolderView.divider = convertView.findViewById(R.id.item_right);
            // Holder field names do not follow the views: highTempText holds the city name, the
            // next three text fields are the day0 to day2 columns, and windIcon, dayIcon and
            // nightIcon are image_day0 to image_day2.
            vHolderView.highTempText = (TextView) convertView.findViewById(R.id.cityName);
            vHolderView.lowTempText = (TextView) convertView.findViewById(R.id.day0);
            vHolderView.dateText = (TextView) convertView.findViewById(R.id.day1);
            vHolderView.descriptionText = (TextView) convertView.findViewById(R.id.day2);
            vHolderView.windIcon = (ImageView) convertView.findViewById(R.id.image_day0);
            vHolderView.dayIcon = (ImageView) convertView.findViewById(R.id.image_day1);
            vHolderView.nightIcon = (ImageView) convertView.findViewById(R.id.image_day2);
            vHolderView.weatherIcon = (ImageView) convertView.findViewById(R.id.item_right_txt);
            convertView.setTag(vHolderView);
        } else {
            vHolderView = (ForecastViewHolder) convertView.getTag();
        }
        // Row height is fixed at 70dp, converted to pixels for the device density.
        LinearLayout.LayoutParams vForecastLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) AppUtils.dipToPx(this.context, 70.0f));
        vHolderView.root.setLayoutParams(vForecastLayoutParams);
        LinearLayout.LayoutParams vWeatherDescriptionParams = new LinearLayout.LayoutParams(this.itemWidth, LinearLayout.LayoutParams.MATCH_PARENT);
        // A negative left margin equal to the strip's own width, e.g. -120 for itemWidth 120,
        // shifts the strip left by its full width.
        vWeatherDescriptionParams.leftMargin = -this.itemWidth;
        vHolderView.divider.setLayoutParams(vWeatherDescriptionParams);
        WeatherSummary vCurrentWesaterSummary = (WeatherSummary) this.cities.get(position);
        // A sunrise value of "1" flags the located city, which gets a second line marking the
        // current position; null or any other value shows the name alone.
        if (((WeatherSummary) this.cities.get(position)).getSunrise() == null || !((WeatherSummary) this.cities.get(position)).getSunrise().equals("1")) {
            vHolderView.highTempText.setText(vCurrentWesaterSummary.getSubtitle());
        } else {
            vHolderView.highTempText.setText(vCurrentWesaterSummary.getSubtitle() + "\n（当前位置）");
        }
        // parseWeekForecast may return null, and its ybList value is a list of maps read below
        // through their time, low, high and oneCode keys.
        HashMap vJsonDataMap = WeatherDataParser.parseWeekForecast(vCurrentWesaterSummary.getMoonrise());
        ArrayList vAreasList = null;
        if (vJsonDataMap != null) {
            vAreasList = (ArrayList) vJsonDataMap.get("ybList");
        }
        // Indexes 0 to 2 of this list are read below, so a non-null list must hold at least three
        // dates.
        List vCurrentDateList = AppUtils.getRecentDates();
        // Without forecast or dates, every column shows a dash and the fallback icon at index 41.
        if (vAreasList == null || vCurrentDateList == null) {
            vHolderView.lowTempText.setText("-");
            vHolderView.dateText.setText("-");
            vHolderView.descriptionText.setText("-");
            vHolderView.windIcon.setImageResource(WeatherIcons.icons[41]);
            vHolderView.dayIcon.setImageResource(WeatherIcons.icons[41]);
            vHolderView.nightIcon.setImageResource(WeatherIcons.icons[41]);
        } else {
            boolean isFitD = false;
            int j = 0;
            // Fill the three day columns from the first forecast entry dated on one of the three shown days.
            while (j < vAreasList.size()) {
                // Only the first entry that matches any of the three dates is used, and the break
                // below stops the scan; the columns after it come from entries j+1 and j+2 in list
                // order.
                if (((HashMap) vAreasList.get(j)).get("time").equals(vCurrentDateList.get(0)) || ((HashMap) vAreasList.get(j)).get("time").equals(vCurrentDateList.get(1)) || ((HashMap) vAreasList.get(j)).get("time").equals(vCurrentDateList.get(2))) {
                    if (((HashMap) vAreasList.get(j)).get("time").equals(vCurrentDateList.get(0))) {
                        // Each column is filled only when an entry exists beyond it. E.g. with 3
                        // entries and a match at j = 0, the first two columns show "low~high°",
                        // and the third shows a dash because 3 > 3 fails.
                        vHolderView.lowTempText.setText(vAreasList.size() > j + 1
                                ? ((HashMap) vAreasList.get(j)).get("low") + "~" + ((HashMap) vAreasList.get(j)).get("high") + "°" : "-");
                        vHolderView.dateText.setText(vAreasList.size() > j + 2
                                ? ((HashMap) vAreasList.get(j + 1)).get("low") + "~" + ((HashMap) vAreasList.get(j + 1)).get("high") + "°" : "-");
                        vHolderView.descriptionText.setText(vAreasList.size() > j + 3
                                ? ((HashMap) vAreasList.get(j + 2)).get("low") + "~" + ((HashMap) vAreasList.get(j + 2)).get("high") + "°" : "-");
                        // Icon codes go through AppUtils.toInt with 41 as default. A missing
                        // entry, a null code or a code past the end of the icons array throws, and
                        // the catch shows icon 41.
                        try {
                            vHolderView.windIcon.setImageResource(WeatherIcons.icons[AppUtils.toInt(((HashMap) vAreasList.get(j)).get("oneCode").toString(), 41)]);
                        } catch (Exception e) {
                            vHolderView.windIcon.setImageResource(WeatherIcons.icons[41]);
                        }
                        try {
                            vHolderView.dayIcon.setImageResource(WeatherIcons.icons[AppUtils.toInt(((HashMap) vAreasList.get(j + 1)).get("oneCode").toString(), 41)]);
                        } catch (Exception e2) {
                            vHolderView.dayIcon.setImageResource(WeatherIcons.icons[41]);
                        }
                        try {
                            vHolderView.nightIcon.setImageResource(WeatherIcons.icons[AppUtils.toInt(((HashMap) vAreasList.get(j + 2)).get("oneCode").toString(), 41)]);
                            // isFitD records that a date matched so the reset below is skipped; it
                            // is set in both the try and the catch.
                            isFitD = true;
                        } catch (Exception e3) {
                            vHolderView.nightIcon.setImageResource(WeatherIcons.icons[41]);
                            isFitD = true;
                        }
                    }
                    // A match on the second date leaves the first column as a dash and shifts
                    // entries j and j+1 into the second and third columns.
                    if (((HashMap) vAreasList.get(j)).get("time").equals(vCurrentDateList.get(1))) {
                        vHolderView.lowTempText.setText("-");
                        vHolderView.dateText.setText(vAreasList.size() > j + 1
                                ? ((HashMap) vAreasList.get(j)).get("low") + "~" + ((HashMap) vAreasList.get(j)).get("high") + "°" : "-");
                        vHolderView.descriptionText.setText(vAreasList.size() > j + 2
                                ? ((HashMap) vAreasList.get(j + 1)).get("low") + "~" + ((HashMap) vAreasList.get(j + 1)).get("high") + "°" : "-");
                        vHolderView.windIcon.setImageResource(WeatherIcons.icons[41]);
                        try {
                            vHolderView.dayIcon.setImageResource(WeatherIcons.icons[AppUtils.toInt(((HashMap) vAreasList.get(j)).get("oneCode").toString(), 41)]);
                        } catch (Exception e4) {
                            vHolderView.dayIcon.setImageResource(WeatherIcons.icons[41]);
                        }
                        try {
                            vHolderView.nightIcon.setImageResource(WeatherIcons.icons[AppUtils.toInt(((HashMap) vAreasList.get(j + 1)).get("oneCode").toString(), 41)]);
                            isFitD = true;
                        } catch (Exception e5) {
                            vHolderView.nightIcon.setImageResource(WeatherIcons.icons[41]);
                            isFitD = true;
                        }
                    }
                    // A match on the third date fills only the last column, from entry j, which
                    // needs no size check because j is already in range.
                    if (((HashMap) vAreasList.get(j)).get("time").equals(vCurrentDateList.get(2))) {
                        vHolderView.lowTempText.setText("-");
                        vHolderView.dateText.setText("-");
                        vHolderView.descriptionText.setText(((HashMap) vAreasList.get(j)).get("low") + "~" + ((HashMap) vAreasList.get(j)).get("high") + "°");
                        vHolderView.windIcon.setImageResource(WeatherIcons.icons[41]);
                        vHolderView.dayIcon.setImageResource(WeatherIcons.icons[41]);
                        try {
                            vHolderView.nightIcon.setImageResource(WeatherIcons.icons[AppUtils.toInt(((HashMap) vAreasList.get(j)).get("oneCode").toString(), 41)]);
                            isFitD = true;
                        } catch (Exception e6) {
                            vHolderView.nightIcon.setImageResource(WeatherIcons.icons[41]);
                            isFitD = true;
                        }
                    }
                    break;
                }
                j++;
            }
            // No entry matched any of the three dates, so the row is reset as in the missing-data
            // case.
            if (!isFitD) {
                vHolderView.lowTempText.setText("-");
                vHolderView.dateText.setText("-");
                vHolderView.descriptionText.setText("-");
                vHolderView.windIcon.setImageResource(WeatherIcons.icons[41]);
                vHolderView.dayIcon.setImageResource(WeatherIcons.icons[41]);
                vHolderView.nightIcon.setImageResource(WeatherIcons.icons[41]);
            }
        }

        // A new listener on each bind captures the current position, replacing the one set when
        // this view showed another row.
        vHolderView.divider.setOnClickListener(new CityCardClickListener(this, position));
        return convertView;
    }
}
