/*
 * Shows each entry of a list of maps as a row with a title, a date range and an image. Row views
 * are reused through a ViewHolder kept as the view's tag. Each map needs string values under
 * title, start, end and img.
 */
package com.welnorex.weather.huodong;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welnorex.tools.AppUtils;
import com.welnorex.weather.mtq.R;

import java.util.HashMap;
import java.util.List;

final class HuodongAdapter extends BaseAdapter {
	final Huodong_ListActivity activity;
	private Context context;
	private List items;
	private LayoutInflater inflater;

	public HuodongAdapter(Huodong_ListActivity activity, Context context,
			List items) {
        this.activity = activity;
		this.context = context;
		this.items = items;
		this.inflater = LayoutInflater.from(this.context);
	}

	public int getCount() {
		// A null list counts as empty, so the list shows no rows instead of failing.
		return items != null ? items.size() : 0;
	}

	public Object getItem(int i) {
		return items.get(i);
	}

	public long getItemId(int i) {
		// The position doubles as the row id.
		return i;
	}

	public View getView(int i, View view, ViewGroup viewgroup) {
		ViewHolder viewholder;
		// A row view is inflated and its children looked up only once; recycled views get their
		// holder back from the tag.
		if (view == null) {
			viewholder = new ViewHolder(activity);
			view = inflater.inflate(R.layout.huodong_list_item, null);
			viewholder.titleView = (TextView) view.findViewById(R.id.title);
			viewholder.dateView = (TextView) view.findViewById(R.id.date);
			viewholder.imageView = (ImageView) view.findViewById(R.id.hd_img);
			view.setTag(viewholder);
		} else {
			viewholder = (ViewHolder) view.getTag();
		}
		viewholder.titleView.setText(((String) ((HashMap<String, Object>) items.get(i))
				.get("title")).toString());
		// Start and end are formatted with the same pattern and joined by a hyphen, giving "start
		// date-end date".
		viewholder.dateView.setText(AppUtils.formatDate(((String) ((HashMap<String, Object>) items.get(i))
						.get("start")).toString(), "yyyy年MM月dd日")
				+ "-"
				+ AppUtils.formatDate(((String) ((HashMap<String, Object>) items
								.get(i)).get("end")).toString(), "yyyy年MM月dd日"));
		// The activity's bitmap loader fills the image, and activity.background is passed for both
		// of its drawable arguments.
		activity.bitmapLoader.display(viewholder.imageView,
                (String) ((HashMap<String, Object>) items.get(i)).get("img"), activity.background, activity.background);
	
		return view;
	}
}
