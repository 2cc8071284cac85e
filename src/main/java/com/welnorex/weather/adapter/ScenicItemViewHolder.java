/*
 * Looks up a scenic grid cell's name, thumbnail, mark icon and layout once, when the RecyclerView
 * creates the holder, so binding only sets values.
 */
package com.welnorex.weather.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.welnorex.weather.mtq.R;
import com.welnorex.weather.net.ImageRequester;

final class ScenicItemViewHolder extends RecyclerView.ViewHolder {
	final ScenicRecyclerAdapter adapter; 
	TextView nameView;
	 NetworkImageView  thumbnail;
    ImageView  markIcon;
    RelativeLayout layout;
    ImageRequester imageLoader;
    public ScenicItemViewHolder(ScenicRecyclerAdapter scenicListAdapter, View itemView) {
		super(itemView);
		adapter = scenicListAdapter;
		nameView = (TextView) itemView.findViewById(R.id.listitem_ld_name);
		thumbnail =(NetworkImageView) itemView.findViewById(R.id.listitem_ld_img);
		markIcon = (ImageView) itemView.findViewById(R.id.listitem_ld_mark);
		layout = (RelativeLayout) itemView.findViewById(R.id.listitem_ld_relativelay);
		// Each holder gets its own ImageRequester built from the adapter's package-private
		// context, which the adapter's constructor has already set.
		imageLoader = new ImageRequester(scenicListAdapter.context);
		
	}
}
