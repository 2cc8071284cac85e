/*
 * Full-screen popup offering two map rows and a cancel text. Each row's listener calls its own
 * callback, and tv_cancel dismisses the window. Picking a row does not close the popup, so any
 * closing after a pick is up to the callbacks or the caller. Unlike the other popups here, it has
 * a fully transparent background and no outside-touch handler.
 */
package com.welnorex.weather.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.welnorex.weather.mtq.R;

/**
 * 地图选择弹出窗口
 */
public final class MapChooserPopupWindow extends PopupWindow
{
	private LinearLayout baiduLayout;
	private LinearLayout gaodeLayout;
	private TextView cancelView;
	private View contentView;

	public MapChooserPopupWindow(Activity context, BaiduMapCallback baiduCallback, GaodeMapCallback gdCallback)
	{
		super(context);
		// This string equals Context.LAYOUT_INFLATER_SERVICE.
		LayoutInflater inflater = ((LayoutInflater)context.getSystemService("layout_inflater"));
		contentView = inflater.inflate(R.layout.show_map_dialog, null);
		baiduLayout = (LinearLayout)contentView.findViewById(R.id.layout_baidu_map);
		gaodeLayout = (LinearLayout)contentView.findViewById(R.id.layout_gaode_map);
		cancelView = (TextView)contentView.findViewById(R.id.tv_cancel);
		cancelView.setOnClickListener(new CancelClickListener(this));
		baiduLayout.setOnClickListener(new BaiduMapClickListener(this, baiduCallback));
		gaodeLayout.setOnClickListener(new GaodeMapClickListener(this, gdCallback));
		setContentView(contentView);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		setFocusable(true);
		setAnimationStyle(R.style.PopupAnimation);
		setBackgroundDrawable(new ColorDrawable(0x00000000));
	}
}
