/*
 * Builds a day-by-day itinerary list in which each entry is a DayForecast shown as one row. A row
 * holds the date as "MM-dd", a "第N天" day label and a vertical stack of city cards in
 * layout_show_item. Each CityDayForecast of the day gets an xcck_item_c card with the xcck_back_j
 * background and a visible city image. Each of that city's children, read as CityItem, then gets a
 * card with xcck_back_p and a hidden image. Row views are reused through an ItineraryViewHolder
 * kept in the tag, but the cards are cleared and inflated again on every bind. Connector lines are
 * hidden at the start of the first day and the end of the last city.
 */
package com.welnorex.weather.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welnorex.tools.AppUtils;
import com.welnorex.weather.mtq.R;
import com.welnorex.weather.model.CityDayForecast;
import com.welnorex.weather.model.CityItem;
import com.welnorex.weather.model.DayForecast;

import java.util.List;

public final class ItineraryAdapter extends BaseAdapter {
    LayoutInflater inflater;
    private List data;

    public ItineraryAdapter(Context context, List list) {
        data = list;
        inflater = LayoutInflater.from(context);
    }


    @Override
    public final int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public final Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // A new row inflates the layout once and caches its five views in the holder. A reused row
        // takes them back from its tag.
        ItineraryViewHolder holder = null;
        if(convertView ==null){
            convertView = inflater.inflate(R.layout.xcck_item_p, null);
            holder = new ItineraryViewHolder(this);
            holder.timeText = (TextView)convertView.findViewById(R.id.tv_time);
            holder.line1Text = (TextView)convertView.findViewById(R.id.tv_line1);
            holder.line2Text = (TextView)convertView.findViewById(R.id.tv_line2);
            holder.dayText = (TextView)convertView.findViewById(R.id.tv_day);
            holder.showLayout = (LinearLayout)convertView.findViewById(R.id.layout_show_item);
            convertView.setTag(holder);
        } else {
            holder = (ItineraryViewHolder)convertView.getTag();
        }
        // The day's date string is reformatted by AppUtils.formatDate to month and day only.
        holder.timeText.setText(AppUtils.formatDate(((DayForecast)data.get(position)).getDate(), "MM-dd"));
        // The first day hides its upper connector line so the timeline starts at the first row.
        // INVISIBLE rather than GONE keeps its space, so every row stays aligned.
        if(position==0) {
            holder.line1Text.setVisibility(View.INVISIBLE);
        } else {
            holder.line1Text.setVisibility(View.VISIBLE);
        }
        // The label is 1-based: position 0 shows "第1天", position 4 shows "第5天".
        holder.dayText.setText("第"+(position+1)+"天");
        List list = ((DayForecast)data.get(position)).getCities();
        // A reused row still holds the cards of the day it showed before. Without this clear, old
        // and new cards would pile up in one row.
        holder.showLayout.removeAllViews();
        // A day with no cities, or a null city list, leaves the container empty but still shows
        // the date and day label.
        if(list!=null&&list.size()>0) {
            for(int i=0; i<list.size(); i++) {
                CityDayForecast item = (CityDayForecast)list.get(i);
                LinearLayout showLayout = holder.showLayout;
                // Cards are inflated without a parent and added afterwards. None are recycled
                // between binds.
                LinearLayout v = (LinearLayout)inflater.inflate(R.layout.xcck_item_c, null);
                ImageView imageView = (ImageView)v.findViewById(R.id.image_city);
                TextView textView = (TextView) v.findViewById(R.id.tv_line1);
                TextView textView2 = (TextView) v.findViewById(R.id.tv_line2);
                TextView textView3 = (TextView) v.findViewById(R.id.tv_temp);
                TextView textView4 = (TextView) v.findViewById(R.id.tv_name);
                TextView textView5 = (TextView) v.findViewById(R.id.tv_weather);
                TextView textView6 = (TextView) v.findViewById(R.id.tv_nodata);
                LinearLayout linearLayout = (LinearLayout) v.findViewById(R.id.layout_show_back);
                // Only the last city of the last day hides its lower line, ending the timeline.
                // For example, with 3 days and 2 cities on day 3, only the card at position 2, i 1
                // hides it.
                if(position==data.size()-1&&i==((DayForecast)data.get(position)).getCities().size()-1) {
                   textView2.setVisibility(View.INVISIBLE);
                } else {
                    textView2.setVisibility(View.VISIBLE);
                }
                // Both temperatures must be non-empty to show "min~max℃", for example "12~20℃".
                // Otherwise tv_nodata replaces the temperature and weather texts.
                if(item.getMinTemp()==null||item.getMinTemp().equals("")||item.getMaxTemp()==null||item.getMaxTemp().equals("")) {
                    textView6.setVisibility(View.VISIBLE);
                    textView3.setVisibility(View.GONE);
                    textView5.setVisibility(View.GONE);

                } else {
                    textView6.setVisibility(View.GONE);
                    textView3.setVisibility(View.VISIBLE);
                    textView5.setVisibility(View.VISIBLE);
                    textView3.setText(item.getMinTemp()+"~"+item.getMaxTemp()+"℃");
                }
                textView4.setText(item.getName());
                textView5.setText(item.getWeather());
                // Top-level city cards show the image and the xcck_back_j background. Child cards
                // below switch these to set them apart.
                imageView.setVisibility(View.VISIBLE);
                linearLayout.setBackgroundResource(R.drawable.xcck_back_j);
                showLayout.addView(v);
                // Children are added directly after their parent card, so each city is followed by
                // its own places.
                List list2 = ((CityDayForecast)list.get(i)).getChildren();
                if(list2!=null) {
                    for(int j=0; j<list2.size(); j++) {
                        LinearLayout v2 = (LinearLayout)inflater.inflate(R.layout.xcck_item_c, null);
                        imageView = (ImageView)v2.findViewById(R.id.image_city);
                        textView = (TextView)v2.findViewById(R.id.tv_line1);
                        textView2 = (TextView)v2.findViewById(R.id.tv_line2);
                        textView3 = (TextView)v2.findViewById(R.id.tv_temp);
                        textView4 = (TextView)v2.findViewById(R.id.tv_name);
                        textView5 = (TextView)v2.findViewById(R.id.tv_weather);
                        textView6 = (TextView)v2.findViewById(R.id.tv_nodata);
                        linearLayout = (LinearLayout)v2.findViewById(R.id.layout_show_back);
                        // This test uses the parent's index i, not j. Every child of the last city
                        // of the last day hides both its upper and lower lines.
                        if(position==data.size()-1&&i==list.size()-1) {
                            textView2.setVisibility(View.INVISIBLE);
                            textView.setVisibility(View.INVISIBLE);
                        } else {
                            textView2.setVisibility(View.VISIBLE);
                            textView.setVisibility(View.VISIBLE);
                        }
                        // The same empty-temperature rule as for city cards is applied to each
                        // CityItem child.
                        if(((CityItem)list2.get(j)).getMinTemp()==null||((CityItem)list2.get(j)).getMinTemp().equals("")||((CityItem)list2.get(j)).getMaxTemp()==null||((CityItem)list2.get(j)).getMaxTemp().equals("")) {
                            textView6.setVisibility(View.VISIBLE);
                            textView3.setVisibility(View.GONE);
                            textView5.setVisibility(View.GONE);

                        } else {
                            textView6.setVisibility(View.GONE);
                            textView3.setVisibility(View.VISIBLE);
                            textView5.setVisibility(View.VISIBLE);
                            textView3.setText(((CityItem)list2.get(j)).getMinTemp()+"~"+((CityItem)list2.get(j)).getMaxTemp()+"℃");
                        }
                        textView4.setText(((CityItem)list2.get(j)).getName());
                        textView5.setText(((CityItem)list2.get(j)).getWeather());
                        // INVISIBLE keeps the image's space, so child cards line up with their
                        // parent while showing no image.
                        imageView.setVisibility(View.INVISIBLE);
                        linearLayout.setBackgroundResource(R.drawable.xcck_back_p);
                        holder.showLayout.addView(v2);
                    }
                }
            }
        }
        return convertView;
    }
}
