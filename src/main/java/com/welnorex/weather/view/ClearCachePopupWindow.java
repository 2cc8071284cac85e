/*
 * Full-screen popup with one action row and a cancel row, inflated from tqzl_clear_popwindow. It
 * shows texts[0] in the first item and routes the linear_clear_all row to the caller's listener.
 * It closes itself from the cancel row, or from a touch released above its pop_layout panel. The
 * constructor only configures the window; the caller shows it.
 */
package com.welnorex.weather.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.welnorex.weather.mtq.R;

public final class ClearCachePopupWindow extends PopupWindow
{
	private LinearLayout clearAllLayout;
	private LinearLayout cancelLayout;
	private TextView item01Text;
	private TextView item02Text;
	/**
	 * Package-visible so ClearOutsideTouchListener can look up pop_layout inside it when deciding
	 * whether to dismiss.
	 */
	View contentView;

	public ClearCachePopupWindow(Activity context, View.OnClickListener itemsOnClick, String[] texts)
	{
		super(context);
		this.contentView = ( (LayoutInflater) context.getSystemService(
				Context.LAYOUT_INFLATER_SERVICE) ).inflate(R.layout.tqzl_clear_popwindow, null);
		this.clearAllLayout = (LinearLayout)this.contentView.findViewById(R.id.linear_clear_all);

		this.cancelLayout = (LinearLayout)this.contentView.findViewById(R.id.linear_cancel);
		this.item01Text = (TextView)this.contentView.findViewById(R.id.tv_item01);
		this.item02Text = (TextView)this.contentView.findViewById(R.id.tv_item02);
		// texts must hold at least one element; only the first is shown.
		this.item01Text.setText(texts[0]);

		// 取消按钮
		this.cancelLayout.setOnClickListener(new ClearCancelClickListener(this));


		// 设置按钮监听
		this.clearAllLayout.setOnClickListener(itemsOnClick);

		// 设置弹出窗口的View
		this.setContentView(this.contentView);
		// 设置弹出窗口的宽
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		// 设置弹出窗口的高
		this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		// 设置弹出窗口可点击
		this.setFocusable(true);
		// 设置弹出窗口动画效果
		this.setAnimationStyle(R.style.PopupAnimation);
		// 实例化一个ColorDrawable颜色为半透明
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		// 设置弹出窗口的背景
		this.setBackgroundDrawable(dw);
		// contentView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
		contentView.setOnTouchListener(new ClearOutsideTouchListener(this));
	}
}
