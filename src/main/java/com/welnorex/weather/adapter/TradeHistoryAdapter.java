/*
 * Shows KeywordItem entries as rows with an optional time label and one text line. That line
 * colours a "<name>:" prefix in rgb(65, 191, 247) and the content in white. Rows are recycled
 * through TextItemHolder, and both the label's visibility and the text are set on every bind.
 */
package com.welnorex.weather.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welnorex.weather.model.KeywordItem;
import com.welnorex.weather.mtq.R;

import java.util.List;

public final class TradeHistoryAdapter extends BaseAdapter {

	private Context context;
	private List items;

	public TradeHistoryAdapter(Context context, List items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public final int getCount() {
		return this.items == null ? 0 : this.items.size();
	}

	@Override
	public final Object getItem(int position) {
		return this.items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		TextItemHolder holder = null;
		if (convertView == null) {
			holder = new TextItemHolder(this);
			LayoutInflater inflater = LayoutInflater.from(this.context);
			convertView = inflater.inflate(R.layout.tradehistory_item, null);
			holder.detail = (TextView) convertView.findViewById(R.id.tv_data);
			holder.label = (TextView) convertView.findViewById(R.id.tv_time);
			convertView.setTag(holder);
		} else
			holder = (TextItemHolder) convertView.getTag();
		final KeywordItem item = (KeywordItem) items.get(position);
		// A null or empty time hides the label with GONE, so it takes no space.
		if (item.getTime() != null && !item.getTime().equals("")) {
			String time = "";
			// A time shorter than 12 characters throws inside the substrings and is swallowed;
			// time then stays "" and the label is shown empty.
			try {
				// yyyyMMddHHmm -> yyyy-MM-dd HH:mm
				time = item.getTime().substring(0, 4) + "-"
						+ item.getTime().substring(4, 6) + "-"
						+ item.getTime().substring(6, 8) + " "
						+ item.getTime().substring(8, 10) + ":"
						+ item.getTime().substring(10, 12);
			} catch (Exception e) {

			}
			holder.label.setVisibility(View.VISIBLE);
			holder.label.setText(time);
		} else {
			holder.label.setVisibility(View.GONE);
		}
		String fullStr = "<" + item.getName() + ">" + ":" + item.getContent();
		SpannableStringBuilder builder = new SpannableStringBuilder(fullStr);
		ForegroundColorSpan negativeSpan = new ForegroundColorSpan(Color
				.rgb(65, 191, 247));
		ForegroundColorSpan whiteSpan = new ForegroundColorSpan(Color.WHITE);
		// The prefix is "<", the name, ">" and ":", so it spans the name length plus 3: the name
		// abc gives "<abc>:", six characters, in blue, and everything after it is white.
		builder.setSpan(negativeSpan, 0, item.getName().length() + 3,
				Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		builder.setSpan(whiteSpan, item.getName().length() + 3, fullStr.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		holder.detail.setText(builder);
		return convertView;
	}

}
