/*
 * Fills the air-quality ranking list, one row per AirTopRank item. Each row shows the rank, the
 * city name with its region in parentheses when the two differ, and an AQI badge whose background
 * comes from the level code. The row at selectedPosition is drawn in light blue. refresh swaps the
 * display mode, selection and flag and redraws. Rows are recycled through RanklistViewHolder.
 */
package com.welnorex.weather.mtq.skjc;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welnorex.entity.AirTopRank;
import com.welnorex.weather.mtq.R;

import java.util.List;

public final class RanklistAdapter extends BaseAdapter {
	final SKJC_Ranklist_Activity activity;
	Context context;
	/**
	 * Only mode 1 shows an AQI value; in any other mode the badge has empty text and the first
	 * icon.
	 */
	int displayMode = 1;
	boolean showExtra;
	LayoutInflater inflater;
	/**
	 * Six badge backgrounds, indexed 0 to 5 by the level-code mapping in getView.
	 */
	private int[] levelIcons = {R.drawable.aqi_label_level_1, R.drawable.aqi_label_level_2, 
			R.drawable.aqi_label_level_3, R.drawable.aqi_label_level_4, R.drawable.aqi_label_level_5, 
			R.drawable.aqi_label_level_6};
	List items;
	String[] levelLabels = {"无污染", "优", "良", "轻度污染", "中度污染", "重度污染", "严重污染"};
	/**
	 * Row index drawn highlighted; changed only through the constructor or refresh.
	 */
	int selectedPosition;

	public RanklistAdapter(SKJC_Ranklist_Activity activity, Context context, List cityList, int rankPosition) {
		this.activity = activity;
		this.context = context;
		this.items = cityList;
		this.selectedPosition = rankPosition;
		this.inflater = LayoutInflater.from(this.context);
		this.showExtra = true;
	}

	/**
	 * Stores the new settings, then notifyDataSetChanged redraws every visible row with them.
	 */
	public final void refresh(int displayMode, int rankPosition, boolean showExtra) {
		this.displayMode = displayMode;
		this.selectedPosition = rankPosition;
		this.showExtra = showExtra;
		notifyDataSetChanged();
	}

	@Override
	public final int getCount() {
		// A null list counts as zero rows, so the list shows empty instead of failing.
		int size = 0;
		if (this.items != null) {
			size = this.items.size();
		}
		return size;
	}

	@Override
	public final Object getItem(int position) {
		return null;
	}

	@Override
	public final long getItemId(int position) {
		return 0;
	}

	@Override
	public final View getView(int position, View view, ViewGroup parent) {
		RanklistViewHolder ranklistViewHolder;
		// Items must be AirTopRank, since the cast happens before any view work.
		AirTopRank cityInfo = (AirTopRank) this.items.get(position);
		// A new row is inflated and its views cached in the tag once; recycled rows reuse the
		// cached holder.
		if (view == null) {
			ranklistViewHolder = new RanklistViewHolder(this);
			view = this.inflater.inflate(R.layout.skjc_phb_item, null);
			ranklistViewHolder.positionView = (TextView) view.findViewById(R.id.tv_position);
			ranklistViewHolder.nameView = (TextView) view.findViewById(R.id.tv_name1);
			ranklistViewHolder.subNameView = (TextView) view.findViewById(R.id.tv_name2);
			ranklistViewHolder.levelView = (TextView) view.findViewById(R.id.tv_lv);
			view.setTag(ranklistViewHolder);
		} else {
			ranklistViewHolder = (RanklistViewHolder) view.getTag();
		}
		StringBuilder rank = new StringBuilder();
		ranklistViewHolder.positionView.setText(rank.append(cityInfo.getRank()).toString());
		// Highlight colour rgb(118, 218, 255); other rows are reset to white, because a recycled
		// row may still carry the highlight.
		if (position == this.selectedPosition) {
			ranklistViewHolder.positionView.setTextColor(Color.rgb(118, 218, 255));
			ranklistViewHolder.nameView.setTextColor(Color.rgb(118, 218, 255));
		} else {
			if (this.showExtra) {
				ranklistViewHolder.positionView.setTextColor(Color.rgb(255, 255, 255));
				ranklistViewHolder.nameView.setTextColor(Color.rgb(255, 255, 255));
			} else {
				ranklistViewHolder.positionView.setTextColor(Color.rgb(255, 255, 255));
				ranklistViewHolder.nameView.setTextColor(Color.rgb(255, 255, 255));
			}
		}
		// The sub-name is cleared explicitly so a recycled row does not keep an earlier region.
		if (cityInfo.getCityName().equals(cityInfo.getRegion())) {
			ranklistViewHolder.nameView.setText(cityInfo.getCityName());
			ranklistViewHolder.subNameView.setText("");
		} else {
			ranklistViewHolder.nameView.setText(cityInfo.getCityName());
			ranklistViewHolder.subNameView.setText("(" + cityInfo.getRegion() + ")");
		}
		String levelCode = "";
		String aqi = "";
		// The AQI is taken from the first airList entry only when the list is non-empty; otherwise
		// both strings stay empty.
		if (this.displayMode == 1 && cityInfo.getAirList() != null && cityInfo.getAirList().size() > 0) {
			aqi = ((AirTopRank) cityInfo.getAirList().get(0)).getAqi();
			levelCode = ((AirTopRank) cityInfo.getAirList().get(0)).getLevelCode();
		}
		// Level codes 0 and 1 share the first icon
		int index = 0;
		// Any other code, including the empty string, keeps index 0. For example, "4" gives index
		// 3, which is aqi_label_level_4.
		if (levelCode.equals("0")) {
			index = 0;
		}
		if (levelCode.equals("1")) {
			index = 0;
		}
		if (levelCode.equals("2")) {
			index = 1;
		}
		if (levelCode.equals("3")) {
			index = 2;
		}
		if (levelCode.equals("4")) {
			index = 3;
		}
		if (levelCode.equals("5")) {
			index = 4;
		}
		if (levelCode.equals("6")) {
			index = 5;
		}
		ranklistViewHolder.levelView.setText(aqi);
		ranklistViewHolder.levelView.setBackgroundResource(this.levelIcons[index]);
		return view;
	}
}
