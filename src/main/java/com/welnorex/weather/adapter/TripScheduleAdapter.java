/*
 * Shows a trip plan as one list row per day, each holding a stack of nested rows for the day's
 * cities and, under each city, its points. For every city or point it looks up forecast entries in
 * cityDetails by id and shows the low~high temperature and weather text from the entry whose
 * "time" matches the day's time in its first eight characters; when none matches it shows a
 * placeholder message. Edit controls appear only when the day's option is "1". All clicks go to
 * one shared TripClickListener, and deletions confirmed through a MessagePopupWindow rely on the
 * pending fields and toggleListener held here.
 */
package com.welnorex.weather.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welnorex.weather.Mtq_Application;
import com.welnorex.weather.mtq.R;
import com.welnorex.weather.model.CityDayForecast;
import com.welnorex.weather.model.CityItem;
import com.welnorex.weather.model.DayForecast;
import com.welnorex.weather.view.MessagePopupWindow;

import java.util.HashMap;
import java.util.List;

public final class TripScheduleAdapter extends BaseAdapter {

    Context context;
    LayoutInflater inflater;
    /**
     * DayForecast entries; TripClickListener removes entries and toggles their expansion in place,
     * then asks for a redraw.
     */
    List days;
    /**
     * Anchor view over which the confirmation popup is shown centred.
     */
    LinearLayout container;
    MessagePopupWindow dialog;
    /**
     * Passed as the text options of each MessagePopupWindow this adapter's listener creates.
     */
    final String[] dialogOptions = {
            "删除此内容？",
            "取消",
            "确定"};
    /**
     * Written by TripClickListener before the popup opens: the day index, city index and point
     * index (-1 for a city row), and confirmDayDelete, which is true only when a whole day with
     * cities is being removed.
     */
    int pendingDay;
    int pendingCity;
    int pendingCityIndex;
    boolean confirmDayDelete;
    /**
     * Maps a city or point id to a list of HashMaps whose "time", "high", "low" and "oneCode_cn"
     * values are strings.
     */
    private HashMap cityDetails;
    private String[] unitLabels = {
            "",
            "十",
            "百",
            "千",
            "万",
            "十万",
            "百万",
            "千万",
            "亿",
            "十亿"};
    private String[] digitLabels = {
            "零",
            "一",
            "二",
            "三",
            "四",
            "五",
            "六",
            "七",
            "八",
            "九"};
    /**
     * One listener serves every row; it tells targets apart by view id and by the tags set in this
     * class.
     */
    View.OnClickListener clickListener = new TripClickListener(this);

    View.OnClickListener toggleListener = new DialogClickListener(this);

    /**
     * The row being built; it is replaced for each city and point, so it is only meaningful until
     * it is added to the container.
     */
    private LinearLayout currentRow;

    public TripScheduleAdapter(Context cxt, List days, LinearLayout llm, HashMap cityDetails) {
        this.context = cxt;
        this.days = days;
        this.container = llm;
        this.cityDetails = cityDetails;
        inflater = LayoutInflater.from(cxt);
    }

    @Override
    public int getCount() {
        return days == null ? 0 : days.size();
    }

    @Override
    public Object getItem(int position) {
        return days.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private void bindCityRow(CityDayForecast cdf, int dayIndex, int cityIndex, LinearLayout rootLayout) {
        // A fresh row is inflated on every call because getView empties and rebuilds the day's
        // container on each bind.
        currentRow = (LinearLayout) inflater.inflate(R.layout.tjxc_item_c1, null);
        ImageView cityIcon = (ImageView) currentRow.findViewById(R.id.image_city_icon);
        ImageView rightBtn = (ImageView) currentRow.findViewById(R.id.image_right_btn2);
        TextView delItem = (TextView) currentRow.findViewById(R.id.tv_remove_item2);
        TextView line = (TextView) currentRow.findViewById(R.id.tv_line2);
        delItem.setOnClickListener(clickListener);
        // Day and city indices for the remove handler; the plain tag -1 marks this as a city row
        // rather than a point.
        delItem.setTag(R.string.day, dayIndex);
        delItem.setTag(R.string.position, cityIndex);
        delItem.setTag(-1);
        //编辑模式option为1，日志模式option为0
        if (((DayForecast) days.get(dayIndex)).getOption().equals("1"))//编辑
        {
            delItem.setVisibility(View.VISIBLE);
            rightBtn.setVisibility(View.VISIBLE);
        } else {
            delItem.setVisibility(View.INVISIBLE);
            rightBtn.setVisibility(View.INVISIBLE);
        }
        cityIcon.setVisibility(View.VISIBLE);

        rightBtn.setImageResource(R.drawable.tjxc_to_map);
        rightBtn.setOnClickListener(clickListener);
        // The CityDayForecast tag sends the listener down its city branch; the day tag supplies
        // the day's time.
        rightBtn.setTag(cdf);
        rightBtn.setTag(R.string.day, dayIndex);

        TextView cityName = (TextView) currentRow.findViewById(R.id.tv_name);
        // A null or empty name leaves the text and colour from the freshly inflated layout.
        if (cdf.getName() != null && !"".equals(cdf.getName())) {
            cityName.setText(cdf.getName());
            cityName.setTextColor(Color.parseColor("#DFD491"));
        }

        TextView weatherInfo = (TextView) currentRow.findViewById(R.id.tv_noData);

        TextView tv_min_max = (TextView) currentRow.findViewById(R.id.tv_temp);
        TextView tv_ywcode = (TextView) currentRow.findViewById(R.id.tv_weather);

        boolean isthere = false;
        // A missing or empty list goes to the placeholder branch below.
        List cityTimes = (List) cityDetails.get(cdf.getCityId());
        if (cityTimes != null&& cityTimes.size() > 0)
        {
            String times = ((DayForecast) days.get(dayIndex)).getTime();
            String max = "";
            String min = "";
            String yw = "";
            Mtq_Application.syncPoint();
            if(times != null)
            {
                for (int k = 0; k < cityTimes.size(); k++) {
                    // Each entry's "time" and the day's time must both have at least eight
                    // characters for substring to succeed; the first entry that matches wins.
                    if (times.substring(0, 8).equals(((String) ((HashMap) cityTimes.get(k)).get("time")).substring(0, 8)))
                    {
                        isthere = true;
                        max = (String) ((HashMap) cityTimes.get(k)).get("high");
                        min = (String) ((HashMap) cityTimes.get(k)).get("low");
                        yw = (String) ((HashMap) cityTimes.get(k)).get("oneCode_cn");
                        line.setVisibility(View.VISIBLE);
                        break;
                    }
                }
                // Example: low "12" and high "20" give "12~20℃". With no match this reads "~℃",
                // but the !isthere branch then hides it.
                tv_min_max.setText(min + "~" + max + "℃");
                tv_ywcode.setText(yw);
            }
            // The divider is hidden only under the day's last city when it has no points;
            // otherwise point rows or the next city follow.
            if (cityIndex == ((DayForecast) days.get(dayIndex)).getCities().size() - 1 && (cdf.getPoints() == null || cdf.getPoints().size() == 0))
            {
                line.setVisibility(View.GONE);
            } else {
                line.setVisibility(View.VISIBLE);
            }

            //没有数据
            if(!isthere)
            {
                // A null day time also leaves isthere false, so the placeholder shows.
                weatherInfo.setText("我们将为您提供七天内的数据呢~");
                weatherInfo.setVisibility(View.VISIBLE);
                tv_min_max.setVisibility(View.GONE);
                tv_ywcode.setVisibility(View.GONE);
            }
        }
        else
        {
            weatherInfo.setText("我们将为您提供七天内的数据呢~");
            weatherInfo.setVisibility(View.VISIBLE);
            tv_min_max.setVisibility(View.GONE);
            tv_ywcode.setVisibility(View.GONE);
            // The same divider rule as the branch above.
            line.setVisibility(cityIndex == ((DayForecast) days.get(dayIndex)).getCities().size() - 1 && (cdf.getPoints() == null || cdf.getPoints().size() == 0) ? View.GONE : View.VISIBLE);
        }

        rootLayout.addView(currentRow);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.tjxc_item_p, null);
            vh = new ViewHolder();
            vh.firstText = (TextView) convertView.findViewById(R.id.tv_day);
            vh.secondText = (TextView) convertView.findViewById(R.id.tv_remove_day);
            vh.thirdText = (TextView) convertView.findViewById(R.id.tv_add);
            vh.fourthText = (TextView) convertView.findViewById(R.id.tv_line);
            vh.container = (LinearLayout) convertView.findViewById(R.id.layout_show_day);
            vh.icon = (ImageView) convertView.findViewById(R.id.box_open);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        // May be null; the guards below treat null the same as an empty list.
        final List cities = ((DayForecast) days.get(position)).getCities();
        // The label uses a one-based day number, so position 0 shows day 1.
        vh.firstText.setText("第" + (position + 1) + "天");
        vh.secondText.setOnClickListener(clickListener);
        // Tags are set again on every bind so a recycled row reports its current position, not the
        // one it was built for.
        vh.secondText.setTag(position);
        //编辑模式option为1，日志模式option为0
        if (((DayForecast) days.get(position)).getOption().equals("1"))//编辑
        {
            vh.thirdText.setVisibility(View.VISIBLE);
            vh.secondText.setVisibility(View.VISIBLE);
        } else {
            vh.thirdText.setVisibility(View.INVISIBLE);
            vh.secondText.setVisibility(View.INVISIBLE);
        }
        vh.thirdText.setTag(position);
        vh.thirdText.setOnClickListener(clickListener);
        // Expanded days show their nested rows; the divider appears only when the day has at least
        // one city.
        if (((DayForecast) days.get(position)).isExpanded()) {
            vh.icon.setImageResource(R.drawable.tjxc_selected);

            vh.container.setVisibility(View.VISIBLE);
            if (cities != null && cities.size() != 0) {
                vh.fourthText.setVisibility(View.VISIBLE);
            } else {
                vh.fourthText.setVisibility(View.INVISIBLE);
            }
        } else {
            vh.container.setVisibility(View.GONE);
            vh.fourthText.setVisibility(View.INVISIBLE);
            vh.icon.setImageResource(R.drawable.tjxc_unselect);
        }

        if (((DayForecast) days.get(position)).getOption().equals("1"))//编辑
            vh.thirdText.setVisibility(View.VISIBLE);
        else
            vh.thirdText.setVisibility(View.INVISIBLE);

        vh.icon.setTag(position);
        vh.icon.setOnClickListener(clickListener);
        // Emptying the container first keeps a recycled row from showing another day's cities;
        // each bind inflates one row per city and per point.
        vh.container.removeAllViews();
        if (cities != null && cities.size() > 0) {
            //整合天气数据
            for (int k = 0; k < cities.size(); k++) {
                // The city row goes in first, then its points, so the order is city, its points,
                // then the next city.
                bindCityRow((CityDayForecast) cities.get(k), position, k, vh.container);
                List sp = ((CityDayForecast) cities.get(k)).getPoints();
                if (sp != null) {
                    for (int m = 0; m < sp.size(); m++) {
                        currentRow = (LinearLayout) inflater.inflate(R.layout.tjxc_item_c1, null);
                        ImageView cityIcon = (ImageView) currentRow.findViewById(R.id.image_city_icon);
                        ImageView rightBtn = (ImageView) currentRow.findViewById(R.id.image_right_btn2);
                        TextView delItem = (TextView) currentRow.findViewById(R.id.tv_remove_item2);
                        TextView line = (TextView) currentRow.findViewById(R.id.tv_line2);
                        delItem.setOnClickListener(clickListener);
                        delItem.setTag(R.string.day, position);
                        delItem.setTag(R.string.position, k);
                        // The plain tag holds the point index m, which with the day and city tags
                        // identifies the point to delete.
                        delItem.setTag(m);
                        //编辑模式option为1，日志模式option为0
                        if (((DayForecast) days.get(position)).getOption().equals("1"))//编辑
                        {
                            delItem.setVisibility(View.VISIBLE);
                        } else {
                            delItem.setVisibility(View.INVISIBLE);
                        }

                        // Point rows hide the city icon, which sets them apart from city rows.
                        cityIcon.setVisibility(View.INVISIBLE);
                        // Type 1 points get the map button, shown only in edit mode. Other points
                        // get the detail button, whose visibility is left as the freshly inflated
                        // layout sets it.
                        if (((CityItem) sp.get(m)).getType() == 1) {
                            rightBtn.setImageResource(R.drawable.tjxc_to_map);
                            if (((DayForecast) days.get(position)).getOption().equals("1"))//编辑
                                rightBtn.setVisibility(View.VISIBLE);
                            else
                                rightBtn.setVisibility(View.INVISIBLE);
                        } else
                            rightBtn.setImageResource(R.drawable.tjxc_to_xq);
                        rightBtn.setOnClickListener(clickListener);
                        // The CityItem tag sends the listener down its point branch.
                        rightBtn.setTag(sp.get(m));
                        rightBtn.setTag(R.string.day, position);
                        TextView cityName = (TextView) currentRow.findViewById(R.id.tv_name);
                        if (((CityItem) sp.get(m)).getName() != null && !"".equals(((CityItem) sp.get(m)).getName())) {
                            cityName.setText(((CityItem) sp.get(m)).getName());
                            cityName.setTextColor(Color.parseColor("#ffffff"));
                        }

                        TextView weatherInfo = (TextView) currentRow.findViewById(R.id.tv_noData);

                        TextView tv_min_max = (TextView) currentRow.findViewById(R.id.tv_temp);
                        TextView tv_ywcode = (TextView) currentRow.findViewById(R.id.tv_weather);

                        boolean isthere = false;
                        // Forecast lookup by the point's id, matched against the day's time the
                        // same way as for cities.
                        List cityTimes = (List) cityDetails.get(((CityItem) sp.get(m)).getId());
                        if (cityTimes != null&& cityTimes.size() > 0)
                        {
                            String times = ((DayForecast) days.get(position)).getTime();
                            String max = "";
                            String min = "";
                            String yw = "";
                            if(times != null) {
                                for (int k1 = 0; k1 < cityTimes.size(); k1++) {
                                    if (times.substring(0, 8).equals(((String) ((HashMap) cityTimes.get(k1)).get("time")).substring(0, 8)))
                                    {
                                        isthere = true;
                                        max = (String) ((HashMap) cityTimes.get(k1)).get("high");
                                        min = (String) ((HashMap) cityTimes.get(k1)).get("low");
                                        yw = (String) ((HashMap) cityTimes.get(k1)).get("oneCode_cn");
                                        break;
                                    }
                                }
                                tv_min_max.setText(min + "~" + max + "℃");
                                tv_ywcode.setText(yw);
                            }
                            // The divider is hidden only after the last point of the day's last
                            // city.
                            if (k == cities.size() - 1 && m == sp.size() - 1) {
                                line.setVisibility(View.GONE);
                            } else {
                                line.setVisibility(View.VISIBLE);
                            }


                            //没有数据
                            if(!isthere)
                            {
                                weatherInfo.setText("我们将为您提供七天内的数据呢~");
                                weatherInfo.setVisibility(View.VISIBLE);

                                tv_min_max.setVisibility(View.GONE);
                                tv_ywcode.setVisibility(View.GONE);

                                if (k == cities.size() - 1 && m == sp.size() - 1) {
                                    line.setVisibility(View.GONE);
                                } else {
                                    line.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                        else
                        {
                            weatherInfo.setText("我们将为您提供七天内的数据呢~");
                            weatherInfo.setVisibility(View.VISIBLE);

                            tv_min_max.setVisibility(View.GONE);
                            tv_ywcode.setVisibility(View.GONE);

                            if (k == cities.size() - 1 && m == sp.size() - 1) {
                                line.setVisibility(View.GONE);
                            } else {
                                line.setVisibility(View.VISIBLE);
                            }
                        }
                        vh.container.addView(currentRow);
                    }
                }
            }
        }

        return convertView;
    }

    /**
     * Caches one day row's views: the day label, the remove-day and add buttons, the divider, the
     * expand icon and the container for nested rows.
     */
    final class ViewHolder {
        TextView firstText;
        TextView secondText;
        TextView thirdText;
        TextView fourthText;
        ImageView icon;
        LinearLayout container;
    }
}
