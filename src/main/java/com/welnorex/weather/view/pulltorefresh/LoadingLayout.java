/*
 * Builds a horizontal row holding a small progress spinner, hidden at first, and a column with a
 * hint text and a last-updated text. PullToRefreshBase drives its three states through
 * pullToRefresh, releaseToRefresh and refreshing. These swap the hint string and show or hide the
 * spinner.
 */
package com.welnorex.weather.view.pulltorefresh;

import com.welnorex.weather.mtq.R;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 下拉刷新的头部：进度圈、提示文字和上次更新时间。
 */
public class LoadingLayout extends LinearLayout {
	private final ProgressBar progressBar;
	private final TextView hintText;
	private final TextView updatedText;

	public LoadingLayout(Context context) {
		super(context);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER);
		progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
		progressBar.setVisibility(View.GONE);
		addView(progressBar);
		LinearLayout texts = new LinearLayout(context);
		texts.setOrientation(VERTICAL);
		texts.setGravity(Gravity.CENTER_HORIZONTAL);
		hintText = new TextView(context);
		hintText.setTextColor(Color.DKGRAY);
		updatedText = new TextView(context);
		updatedText.setTextColor(Color.GRAY);
		updatedText.setTextSize(12);
		updatedText.setVisibility(View.GONE);
		texts.addView(hintText);
		texts.addView(updatedText);
		addView(texts);
		// Starts in the pull state, so the hint reads correctly before the first drag.
		pullToRefresh();
	}

	/** 上次更新时间，空则隐藏 */
	public void setLastUpdatedLabel(CharSequence label) {
		updatedText.setText(label);
		updatedText.setVisibility(TextUtils.isEmpty(label) ? View.GONE : View.VISIBLE);
	}

	final void pullToRefresh() {
		progressBar.setVisibility(View.GONE);
		hintText.setText(R.string.refresh_down_text);
	}

	final void releaseToRefresh() {
		// Leaves the spinner as it is. Only refreshing shows it, and only pullToRefresh hides it.
		hintText.setText(R.string.refresh_release_text);
	}

	final void refreshing() {
		progressBar.setVisibility(View.VISIBLE);
		hintText.setText(R.string.refresh_progress_text);
	}
}
