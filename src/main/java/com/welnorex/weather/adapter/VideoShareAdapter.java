/*
 * Lists HashMap video records in the jqxq_video_share_item layout. Each row loads the record's
 * "imageUrl" through ImageRequester, with a placeholder drawable, and shows the "name" text.
 * Unlike VideoListAdapter, it leaves the image size to the inflated layout. Rows are reused
 * without a holder, so both views are looked up again on each bind.
 */
package com.welnorex.weather.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welnorex.weather.Mtq_Application;
import com.welnorex.weather.mtq.R;
import com.welnorex.weather.net.ImageRequester;

import java.util.ArrayList;
import java.util.HashMap;

public final class VideoShareAdapter extends BaseAdapter {
	Context context;
	ArrayList items;
	LayoutInflater inflater;
	public VideoShareAdapter(final Context context,final ArrayList items) {
		this.context = context;
		this.items = items;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return items != null ? items.size() : 0;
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
	public View getView(int position, View view, ViewGroup parent) {
		// A recycled view is reused as it is; only a null one is inflated, with no parent.
		View resultView = view;
		if (resultView == null) {
			resultView = inflater.inflate(R.layout.jqxq_video_share_item, null);
		}
		ImageView imageView = (ImageView) resultView.findViewById(R.id.video_image);
		// A new ImageRequester is made for each bind. If "imageUrl" is absent, toString throws and
		// the catch sets the same placeholder that loadImageWithPlaceholder uses.
		try {
			ImageRequester imgr = new ImageRequester(context);
			imgr.loadImageWithPlaceholder(imageView, ((HashMap)items.get(position)).get("imageUrl").toString(), R.drawable.wdxc_ad_back, R.drawable.wdxc_ad_back);
		} catch (Exception e) {
			imageView.setImageResource(R.drawable.wdxc_ad_back);
			Mtq_Application.syncPoint();
		}
		
		TextView textView = (TextView) resultView.findViewById(R.id.video_name);
		// A missing "name" is caught. The row is then returned with its text cleared.
		try{
			textView.setText(((HashMap)items.get(position)).get("name").toString());
			String s = "share测试1"+position+","+((HashMap)items.get(position)).get("name").toString();
			Mtq_Application.syncPoint();
		}catch (Exception e) {
			textView.setText("");
			Mtq_Application.syncPoint();
		}
		return resultView;

	}



}
