/*
 * Shows scenic videos in a list, each row a map with "imgUrl" for the thumbnail and "name" for the
 * caption. Rows are inflated once, with their views and an ImageRequester cached in a
 * VideoViewHolder tag; each bind resizes the thumbnail and reloads it from the URL.
 */
package com.welnorex.weather.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.welnorex.tools.AppUtils;
import com.welnorex.weather.mtq.R;
import com.welnorex.weather.net.ImageRequester;

import java.util.ArrayList;
import java.util.HashMap;

public final class VideoAdapter extends BaseAdapter {
    private Context context;
    private ArrayList items;

    public VideoAdapter(Context context,
                        ArrayList items) {
        this.context = context;
        this.items = items;
    }

    /**
     * The new list replaces the old reference, and notifyDataSetChanged makes the list view call
     * getCount and getView again.
     */
    public void setItems(ArrayList items) {
        this.items = items;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.items == null ? 0 : items.size();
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
    	VideoViewHolder holder;

        if (convertView == null) {
        	holder = new VideoViewHolder(this);
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_lxj_scenicvidio, null);
            holder.videoIcon = (ImageView) convertView.findViewById(R.id.item_scenicvidio_vidio);
            holder.thumbnail = (NetworkImageView) convertView.findViewById(R.id.item_scenicvidio_img);
            holder.nameView = (TextView) convertView.findViewById(R.id.item_scenicvidio_name);
            holder.imageLoader = new ImageRequester(context);
            convertView.setTag(holder);
        }
        else
        	holder = (VideoViewHolder) convertView.getTag();
        // The thumbnail fills the width, and its height is half the screen width less 30dp; the
        // int cast applies before the division, so with a 1080-pixel screen and 90 pixels for 30dp
        // the height is 990 / 2 = 495.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.FILL_PARENT,
                (int) (AppUtils.getScreenWidth(context)- AppUtils.dipToPx(context,30)) / 2);
        holder.thumbnail.setLayoutParams(lp);
        // There is no catch here, so a row missing either key throws out of getView.
        holder.imageLoader.loadNetworkImage(holder.thumbnail,((HashMap<?, ?>) items.get(position)).get("imgUrl").toString());
        holder.nameView.setText(((HashMap<?, ?>) items.get(position)).get("name").toString());

        return convertView;
    }
}
