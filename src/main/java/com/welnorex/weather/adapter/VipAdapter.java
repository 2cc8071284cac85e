/*
 * Shows WeatherDetail items, each row with its weatherDay as text, a remotely loaded image and a
 * text color from the item. Selected items use pollen for the image and alarm for the color and
 * hide the vertical line. Other items use clothing and tips and show that line. Every row gets the
 * same height, computed once from the screen height, and the first row hides its horizontal line.
 */
package com.welnorex.weather.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welnorex.tools.AppUtils;
import com.welnorex.weather.Mtq_Application;
import com.welnorex.weather.net.ImageRequester;
import com.welnorex.weather.model.WeatherDetail;
import com.welnorex.weather.mtq.R;

import java.util.List;

/**
 * VIP项目列表适配器
 * 
 */
public final class VipAdapter extends BaseAdapter {

	public VipAdapter(Context context, List list) {
		mContext = context;
		mList = list;
		// The row height takes 740/795 of the screen height, subtracts 30dp, scales by 520/695,
		// truncates and divides by 3. For example, a screenHeight of 1590 with 30dp as 60px gives
		// (int)((1480 - 60) * 520 / 695) = 1062, and 1062 / 3 = 354 px.
		itemParams = new AbsListView.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
				(int) ((((Mtq_Application.screenHeight * 740) / 795) - AppUtils
						.dipToPx(context, 30F)) * 520F / 695F) / 3);
		inflater = LayoutInflater.from(mContext);
	}

	private Context mContext;
	private List mList;
	private AbsListView.LayoutParams itemParams;
	private LayoutInflater inflater;

	private static void applyTextColor(TextView textView, String color) {
		// 颜色字符串无效时恢复默认颜色
		try {
			// Color.parseColor throws on an unknown or null string. The text then goes back to
			// the layout's colors, kept in the view's tag when the row is inflated.
			textView.setTextColor(Color.parseColor(color));
		} catch (Exception e) {
			Object tag = textView.getTag();
			if (tag instanceof ColorStateList) {
				textView.setTextColor((ColorStateList) tag);
			}
		}
	}

	@Override
	public final int getCount() {
		// A null list shows as empty.
		return mList == null ? 0 : mList.size();
	}

	@Override
	public final Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		VipHolder uhlder;
		if (convertView == null) {
			uhlder = new VipHolder(this);
			convertView = inflater.inflate(R.layout.vip_item, null);
			uhlder.lineXView = (TextView) convertView
					.findViewById(R.id.tv_line_x);
			uhlder.lineYView = (TextView) convertView
					.findViewById(R.id.tv_line_y);
			uhlder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
			// This is captured before any item color is applied, so the tag holds the inflated
			// layout's colors and never an item's color.
			uhlder.nameView.setTag(uhlder.nameView.getTextColors());
			uhlder.selectView = (ImageView) convertView
					.findViewById(R.id.image_select);
			// Every row shares the single LayoutParams object built in the constructor.
			convertView.setLayoutParams(itemParams);
			convertView.setTag(uhlder);
		} else {
			uhlder = (VipHolder) convertView.getTag();
		}

		WeatherDetail weatherDetail = (WeatherDetail) mList.get(position);

		// The else branch is needed because a recycled row may arrive with the line hidden from
		// position 0.
		if (0 == position) {
			uhlder.lineXView.setVisibility(View.INVISIBLE);
		} else {
			uhlder.lineXView.setVisibility(View.VISIBLE);
		}

		// Concatenating with an empty string turns the day value into text, whatever its type.
		uhlder.nameView.setText("" + weatherDetail.getWeatherDay());

		ImageRequester ir = new ImageRequester(mContext);

		// Selection picks the image source, the color source and the vertical line together, so
		// every field is rewritten on each bind.
		if (weatherDetail.isSelected()) {
			uhlder.lineYView.setVisibility(View.INVISIBLE);
			ir.loadImageWithPlaceholder(uhlder.selectView,
					weatherDetail.getPollen(), R.drawable.tqcx_tsfx_pbl, 0);
			applyTextColor(uhlder.nameView, weatherDetail.getAlarm());
		} else {
			uhlder.lineYView.setVisibility(View.VISIBLE);
			ir.loadImageWithPlaceholder(uhlder.selectView,
					weatherDetail.getClothing(), R.drawable.tqcx_tsfx_pbl, 0);
			applyTextColor(uhlder.nameView, weatherDetail.getTips());
		}

		return convertView;
	}
}
