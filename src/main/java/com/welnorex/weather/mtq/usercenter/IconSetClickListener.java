/*
 * Handles clicks on the icon-selection screen. The back button closes it with a slide-out
 * animation. A head item records its index, moves the check mark to that item and calls
 * uploadHead. Any other view id is ignored.
 */
package com.welnorex.weather.mtq.usercenter;

import android.view.View;
import android.widget.ImageView;

import com.welnorex.weather.mtq.R;

final class IconSetClickListener implements View.OnClickListener {

	final User_IconSet_Activity	activity;

	IconSetClickListener(User_IconSet_Activity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(View view)
	{
		switch (view.getId()) {
			case R.id.title_back_finish:
				activity.finish();
				activity.overridePendingTransition(0, R.anim.base_slide_right_out);
				break;
			// Each head item's tag must be an Integer that is a valid index into iconItems. The
			// previous item's mark is hidden before the new one is shown and stored as
			// selectedImage.
			case R.id.layout_head_item:
				// 头像选择
				activity.selectedHead = (Integer) view.getTag();
				// 设置选择状态
				if (activity.selectedImage != null) {
					activity.selectedImage.setVisibility(View.GONE);
				}
				ImageView selectedImage = (ImageView) activity.iconItems[activity.selectedHead].findViewById(R.id.image_select_head);
				selectedImage.setVisibility(View.VISIBLE);
				activity.selectedImage = selectedImage;
				// 顶部显示当前选中的头像
				activity.uploadHead();
				break;
			default:
				break;
		}
	}
}
