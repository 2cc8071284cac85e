/*
 * Lists scenic-spot search results, one row per map holding "name", "upName", "scenicLevel" and
 * "haveVideo". getView inflates a row only when no view is offered, caching its four views in a
 * ScenicViewHolder tag, then clears those views and refills them from the row map. The numeric
 * level becomes an A to AAAAA label, and "haveVideo" toggles a video icon.
 */
package com.welnorex.weather.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welnorex.tools.AppUtils;
import com.welnorex.weather.Mtq_Application;
import com.welnorex.weather.mtq.R;

import java.util.HashMap;
import java.util.List;

public final class ScenicListAdapter2 extends BaseAdapter {
    private Context context;
    private List items;

    public ScenicListAdapter2(Context context, List items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ScenicViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.lxj_scenic_item, null);
            holder = new ScenicViewHolder(this);
            holder.areaView = (TextView) convertView.findViewById(R.id.tv_city);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_scenic);
            holder.levelView = (TextView) convertView.findViewById(R.id.tv_level);
            holder.videoIcon = (ImageView) convertView.findViewById(R.id.image_video);

            // The holder travels with the view as its tag, which is how the else branch finds it
            // again.
            convertView.setTag(holder);
        } else {
            holder = (ScenicViewHolder) convertView.getTag();
        }

        // A missing key stops the fill at that field. Views set before it show the new row, and
        // later ones stay cleared.
        holder.nameView.setText("");
        holder.areaView.setText("");
        holder.levelView.setText("");
        holder.videoIcon.setVisibility(View.GONE);
        try {
            holder.nameView.setText(((HashMap<?, ?>) items.get(position)).get("name").toString());
            holder.areaView.setText(((HashMap<?, ?>) items.get(position)).get("upName").toString());
            String scenicLeve = "";
            // The level text is parsed with a default of 0; a parsed 3 selects "AAA 景区", while 0
            // or anything outside 1 to 5 leaves the label empty.
            switch (AppUtils.parseIntOrDefault(((HashMap<?, ?>) items.get(position)).get("scenicLevel").toString(), 0))
            {
                case 0:
                default:
                    break;

                case 1:
                    scenicLeve = "A 景区";
                    break;

                case 2:
                    scenicLeve = "AA 景区";
                    break;

                case 3:
                    scenicLeve = "AAA 景区";
                    break;

                case 4:
                    scenicLeve = "AAAA 景区";
                    break;

                case 5:
                    scenicLeve = "AAAAA 景区";
                    break;
            }

            holder.levelView.setText(scenicLeve);
            // Only the exact text "1" shows the icon and any other value hides it; a missing key
            // throws, and the icon stays hidden from the reset above.
            if (((HashMap<?, ?>) items.get(position)).get("haveVideo").toString().equals("1"))
                holder.videoIcon.setVisibility(View.VISIBLE);
            else
                holder.videoIcon.setVisibility(View.GONE);
        } catch (Exception e) {
            // The warning records the row position and the exception so a bad row can be traced;
            // the row is still returned with whatever was filled before the failure.
            String s = "错误--景区搜索"+position+"*"+e.toString();
            Log.w("ScenicListAdapter2", s, e);
            Mtq_Application.syncPoint();
        }

        return convertView;
    }
}
