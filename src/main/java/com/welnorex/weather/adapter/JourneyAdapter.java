/*
 * Shows a list of journeys, each a HashMap read through its "days", "start", "name", "status" and
 * "img" keys, in wdxc_item rows. getView reuses rows through a JourneyViewHolder kept in the tag
 * and fills in the texts. For status "1", "2" or "3" it loads the "img" URL with a status-specific
 * drawable and sets the matching state label. Each row's item_right view gets a width of itemWidth
 * and a right margin of minus that width. Its clicks go through a JourneyClickListener to the
 * OnItemClickListener passed in at construction.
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
import com.welnorex.weather.Mtq_Application;
import com.welnorex.weather.mtq.R;
import com.welnorex.weather.net.ImageRequester;

import java.util.HashMap;
import java.util.List;

public final class JourneyAdapter extends BaseAdapter {
    private List data = null;
    private Context context = null;
    private int itemWidth = 0;
    OnItemClickListener listener = null;

    public JourneyAdapter(Context c, int w, OnItemClickListener lis, List list) {
        context = c;
        itemWidth = w;
        listener = lis;
        data = list;
    }

    @Override
    public final int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public final Object getItem(int position) {
        // The entry is not returned here. Clicks report the row index through the listener
        // instead.
        return null;
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        JourneyViewHolder holder = null;
        if (convertView == null) {
            // Passing the parent with attachToRoot false gives the row layout params from the list
            // view without adding it yet.
            convertView = LayoutInflater.from(context).inflate(R.layout.wdxc_item, parent, false);
            holder = new JourneyViewHolder(this, (byte) 0);
            holder.itemRight = convertView.findViewById(R.id.item_right);
            holder.dayText = (TextView) convertView.findViewById(R.id.tv_day);
            holder.timeText = (TextView) convertView.findViewById(R.id.tv_time);
            holder.nameText = (TextView) convertView.findViewById(R.id.tv_name);
            holder.stateText = (TextView) convertView.findViewById(R.id.tv_state);
            holder.adImage = (ImageView) convertView.findViewById(R.id.adImgView);
            convertView.setTag(holder);
        } else {
            holder = (JourneyViewHolder) convertView.getTag();
        }

        HashMap<String, Object> item = (HashMap<String, Object>) data.get(position);
        // A day count shorter than two characters is zero-padded: "5" shows "05", while "12"
        // stays. A missing "days" key throws.
        holder.dayText.setText(((String) item.get("days")).length() > 1 ? (String) item.get("days") : "0"
                + (String) item.get("days"));
        // The start date is reformatted to "yyyy-MM-dd", and " 出发" is appended.
        holder.timeText.setText(AppUtils.formatDate((String) item.get("start"), "yyyy-MM-dd") + " 出发");
        holder.nameText.setText((CharSequence) item.get("name"));
        // The three status checks are separate ifs. Only "1", "2" and "3" set the image and the
        // state label.
        if (((String) item.get("status")).equals("1")) {
            try {
                // A new ImageRequester is made on each bind, and the same status drawable is
                // passed for both drawable arguments.
                ImageRequester imageLoader = new ImageRequester(context);
                imageLoader.loadImageWithPlaceholder(holder.adImage, ((String) item.get("img")).toString(),
                        R.drawable.wdxc_ad_start, R.drawable.wdxc_ad_start);
            } catch (Exception e) {
                // A failed load is caught and only reported to Mtq_Application.syncPoint. The
                // state label below is still set.
                Mtq_Application.syncPoint();
            }

            holder.stateText.setText("即将出发");
        }

        if (((String) item.get("status")).equals("2")) {
            try {
                ImageRequester imageLoader = new ImageRequester(context);
                imageLoader.loadImageWithPlaceholder(holder.adImage, ((String) item.get("img")).toString(),
                        R.drawable.wdxc_ad_procced, R.drawable.wdxc_ad_procced);
            } catch (Exception e) {
                Mtq_Application.syncPoint();
            }

            holder.stateText.setText("进行中");
        }

        if (((String) item.get("status")).equals("3")) {
            try {
                ImageRequester imageLoader = new ImageRequester(context);
                imageLoader.loadImageWithPlaceholder(holder.adImage, ((String) item.get("img")).toString(),
                        R.drawable.wdxc_ad_finish, R.drawable.wdxc_ad_finish);
            } catch (Exception e) {
                Mtq_Application.syncPoint();
            }

            holder.stateText.setText("已结束");
        }

        // Fresh params are built on each bind from itemWidth. With the negative right margin, the
        // view's width and margin add up to zero in the row's layout. Top and bottom margins are
        // 5dp converted to pixels.
        LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(itemWidth, LinearLayout.LayoutParams.MATCH_PARENT);
        p.rightMargin = -itemWidth;
        p.topMargin = (int) AppUtils.dpToPx(context, 5.0f);
        p.bottomMargin = (int) AppUtils.dpToPx(context, 5.0f);
        holder.itemRight.setLayoutParams(p);
        // A new listener per bind captures the current position, so a reused row reports its new
        // index.
        holder.itemRight.setOnClickListener(new JourneyClickListener(this, position));
        return convertView;
    }
}
