/*
 * Fills a ListView of life-index entries, each a map with an Integer drawable id under "image" and
 * display text under "name" and "text". New rows are inflated once and their three views cached in
 * a LifeIndexViewHolder stored as the view's tag; reused rows fetch the holder back from that tag.
 */
package com.welnorex.weather.adapter;

import android.content.Context;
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

//生活指数listView适配器
public final class LifeIndexAdapter extends BaseAdapter {

		private LayoutInflater inflater;
		private Context context;
		private List items;

		public LifeIndexAdapter(Context context, List models) {
			this.items = models;
			this.context = context;
			inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return items == null ? 0 : items.size();
		}

		@Override
		public Object getItem(int arg0) {
			return items.get(arg0);
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			LifeIndexViewHolder holder;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.tqyb_shzs_item, null);
				holder = new LifeIndexViewHolder(this);
				holder.icon = (ImageView) convertView.findViewById(R.id.shzs_icon);
				holder.titleView = (TextView) convertView.findViewById(R.id.tv_title);
				holder.textView = (TextView) convertView.findViewById(R.id.tv_text);
				convertView.setTag(holder);
			} else {
				holder = (LifeIndexViewHolder) convertView.getTag();
			}

			try {
				// The image id is decoded to a bitmap by AppUtils.decodeBitmap; a missing key or a
				// non-Integer value throws and skips the remaining fields.
				holder.icon.setImageBitmap(AppUtils.decodeBitmap(context, ((Integer)((HashMap<?, ?>) items.get(position)).get("image")).intValue()));
				holder.titleView.setText(((HashMap<?, ?>) items.get(position)).get("name").toString());
				holder.textView.setText(((HashMap<?, ?>) items.get(position)).get("text").toString());
			} catch (Exception e) {
				// Failures are swallowed after Mtq_Application.syncPoint, and nothing is cleared
				// beforehand, so a recycled row can keep text from the row it last showed.
				Mtq_Application.syncPoint();
			}

			return convertView;
		}
	}
