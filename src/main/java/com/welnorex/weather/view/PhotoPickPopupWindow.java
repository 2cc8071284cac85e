/*
 * Full-screen popup with three option rows and a cancel row, inflated from the popupwindow layout.
 * All three option rows share the caller's listener, which has to tell them apart by the clicked
 * view. Cancel dismisses the window, and OutsideTouchListener dismisses it on a release above the
 * pop_layout panel. The constructor only configures the window; the caller shows it.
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

import com.welnorex.weather.mtq.R;

public final class PhotoPickPopupWindow extends PopupWindow
{
    private LinearLayout systemImgLayout;
    private LinearLayout pickPhotoLayout;
    private LinearLayout takePhotoLayout;
    private LinearLayout cancelLayout;
    /**
     * Package-visible so OutsideTouchListener can find pop_layout in it.
     */
    View contentView;

    /**
     * Every id looked up below must exist in the popupwindow layout, or the setOnClickListener
     * calls fail on a null view.
     */
    public PhotoPickPopupWindow(Activity context, View.OnClickListener itemsOnClick)
    {
        super(context);
        this.contentView = ( (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE) ).inflate(R.layout.popupwindow, null);
        this.systemImgLayout = (LinearLayout)this.contentView.findViewById(R.id.linear_system_img);
        this.takePhotoLayout = (LinearLayout)this.contentView.findViewById(R.id.linear_take_photo);
        this.pickPhotoLayout = (LinearLayout)this.contentView.findViewById(R.id.linear_pick_photo);
        this.cancelLayout = (LinearLayout)this.contentView.findViewById(R.id.linear_cancel);

        // 取消按钮
        this.cancelLayout.setOnClickListener(new DismissClickListener(this));
        // 设置按钮监听
        this.systemImgLayout.setOnClickListener(itemsOnClick);
        // The shared listener receives the tapped row view as its argument.
        this.pickPhotoLayout.setOnClickListener(itemsOnClick);
        this.takePhotoLayout.setOnClickListener(itemsOnClick);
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
        contentView.setOnTouchListener(new OutsideTouchListener(this));

    }
}
