/*
 * Lists HashMap video records. Each row loads the record's "imageUrl" through ImageRequester and
 * shows its "name". The image is resized from the screen width on every bind. A placeholder
 * drawable stands in while the image loads, when loading fails, or when the URL is missing. Rows
 * are reused without a holder, so each bind repeats the findViewById lookups.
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

import com.welnorex.tools.AppUtils;
import com.welnorex.weather.Mtq_Application;
import com.welnorex.weather.mtq.R;
import com.welnorex.weather.net.ImageRequester;

import java.util.ArrayList;
import java.util.HashMap;

public final class VideoListAdapter extends BaseAdapter {
	Context context;
	ArrayList items;
	LayoutInflater inflater;
	public VideoListAdapter(final Context context,final ArrayList items) {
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
		View resultView = view;
		if (resultView == null) {
			resultView = inflater.inflate(R.layout.jqxq_video_item, null);
		}
		ImageView imageView = (ImageView) resultView.findViewById(R.id.video_image);
		// Width is half and height a third of the screen width minus 60dp. For example, a 1080 px
		// screen where 60dp is 180 px gives 900 / 2 = 450 by 900 / 3 = 300.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((Mtq_Application.screenWidth - (int)AppUtils.dpToPx(context, 60.0F))/2,(Mtq_Application.screenWidth - (int)AppUtils.dpToPx(context, 60.0F))/3);
		imageView.setLayoutParams(params);
		try {
			// A new ImageRequester is made per bind. A missing "imageUrl" throws at toString
			// before any load starts, and the catch shows the placeholder directly.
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
