/*
 * Fragment for the wdfw service page. It inflates the layout, wires its buttons to one shared
 * WdfwClickListener, sizes the status-bar spacer and the two server item rows from screen metrics,
 * and keeps the title bar in step with login state. updateTitleBar swaps between the title button
 * and the user avatar, and sets a badge from two stored flags. It runs from onResume and whenever
 * the fragment is shown again. It reads views assigned in onCreateView, so it must not be called
 * before the view exists.
 */
package com.welnorex.weather.mtq.wdfw;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.welnorex.tools.AppUtils;
import com.welnorex.weather.Mtq_Application;
import com.welnorex.weather.mtq.R;
import com.welnorex.weather.view.MessageImageView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;
import com.umeng.analytics.MobclickAgent;

public final class WdfwFragment extends Fragment {

	private View contentView;
	private RelativeLayout rootLayout;
	private MessageImageView titleLeftButton, userIconButton;

	/**
	 * Built at field initialization with this fragment. The listener tells buttons apart by view
	 * id, so every button below can share it.
	 */
	private View.OnClickListener clickListener = new WdfwClickListener(this);

	public WdfwFragment() {
		super();
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		contentView = inflater.inflate(R.layout.wdfw_main_layout, null);
		rootLayout = (RelativeLayout) contentView.findViewById(R.id.rootView);
		titleLeftButton = (MessageImageView) contentView
				.findViewById(R.id.ivTitleBtnLeft);
		// This is only the starting badge state; each run of updateTitleBar sets the badge again.
		titleLeftButton.setBadge(true, true);
		titleLeftButton.setOnClickListener(clickListener);
		userIconButton = (MessageImageView) contentView
				.findViewById(R.id.userIconView);
		userIconButton.setOnClickListener(clickListener);

		contentView.findViewById(R.id.wdfw_huodong).setOnClickListener(
				clickListener);
		contentView.findViewById(R.id.wdfw_cordial_service).setOnClickListener(
				clickListener);
		contentView.findViewById(R.id.wdfw_weather_assistant)
				.setOnClickListener(clickListener);
		contentView.findViewById(R.id.wdfw_weather_insurance)
				.setOnClickListener(clickListener);

		/** 获取可视状态码高度 */
		Rect rect = new Rect();
		getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
		int statusBarHeight = AppUtils.getStatusBarHeight(getActivity());
		// The spacer is resized to the status bar height only on KitKat and later; on older
		// versions it keeps the size the layout gives it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			RelativeLayout statusLayout = (RelativeLayout) contentView
					.findViewById(R.id.statusLayout);
			statusLayout.setLayoutParams(new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT, statusBarHeight));
		}

		int scrollTop = Mtq_Application.screenHeight
				- (int) AppUtils.dipToPx(getActivity(), 112.5F) - statusBarHeight;
		RelativeLayout.LayoutParams scrollParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT, scrollTop);
		scrollParams.addRule(RelativeLayout.BELOW, R.id.titleLayout);
		// Half the screen width minus 32dp. For example, a screenWidth of 1080 and a dipToPx
		// result of 96 give 444 px. Both item rows share this one params object.
		int server_top = (int) (Mtq_Application.screenWidth / 2
				- AppUtils.dipToPx(getActivity(), 32.0F));
		LinearLayout.LayoutParams serverLParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, server_top);
		contentView.findViewById(R.id.wdfw_server_item1).setLayoutParams(
				serverLParams);
		contentView.findViewById(R.id.wdfw_server_item2).setLayoutParams(
				serverLParams);
		return contentView;
	}

	@Override
	public final void onResume() {
		Mtq_Application.syncPoint();
		super.onResume();
		MobclickAgent.onPageStart("WDFW_Fragment");

		this.updateTitleBar();

	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public final void onHiddenChanged(boolean hidden) {
		Mtq_Application.syncPoint();
		super.onHiddenChanged(hidden);
		// 重新显示时刷新标题栏
		if (!hidden) {
			this.updateTitleBar();
		}
	}

	@Override
	public final void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("WDFW_Fragment");
	}

	public final void updateTitleBar() {
		FragmentActivity activity = getActivity();
		getActivity();
		SharedPreferences sharedActionPrefs = activity.getSharedPreferences(
				"hd_action", Context.MODE_APPEND);
		String bUpdate = Mtq_Application.versionPrefs.getString("update", "");
		boolean _huodongBadge = false;
		boolean _updateBadge = false;
		// The user counts as logged in only when userInfo and its login state are present and the
		// state is exactly "1". Every other case, including a null userInfo, takes the signed-out
		// branch.
		if (Mtq_Application.userInfo != null
				&& Mtq_Application.userInfo.getLoginState() != null
				&& Mtq_Application.userInfo.getLoginState().equals("1")) {
			// Only one of the two title views is visible at a time. The hidden one is INVISIBLE
			// rather than GONE, so it still holds its space in the layout.
			titleLeftButton.setVisibility(View.INVISIBLE);
			userIconButton.setVisibility(View.VISIBLE);
			userIconButton.setImageBitmap(Mtq_Application.headBitmap);
			_huodongBadge = sharedActionPrefs.getBoolean("bHDVisible", false);
			// The badge shows if the stored bHDVisible flag is true or if versionPrefs holds the
			// string "true" under "update". A missing update value falls back to "" and counts as
			// false.
			_updateBadge = bUpdate.equals("true") ? true : false;
			if (_huodongBadge || _updateBadge)
				userIconButton.setBadge(true, false);
			else
				userIconButton.setBadge(false, false);
		} else {
			userIconButton.setVisibility(View.INVISIBLE);
			titleLeftButton.setVisibility(View.VISIBLE);
			_huodongBadge = sharedActionPrefs.getBoolean("bHDVisible", false);
			_updateBadge = bUpdate.equals("true") ? true : false;
			if (_huodongBadge || _updateBadge)
				titleLeftButton.setBadge(true, true);
			else
				titleLeftButton.setBadge(false, true);
		}
		// 设置背景图片
		rootLayout.setBackgroundDrawable(new BitmapDrawable(
				Mtq_Application.maskBitmap));
	}
}
