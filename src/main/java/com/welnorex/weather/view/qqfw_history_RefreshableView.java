/*
 * Pull-to-refresh container whose constructor adds a header hidden above the content by a negative
 * top margin equal to its height. A downward drag is intercepted only when the child after the
 * header is at its top. onTouchEvent then drags the margin and updates the hint and arrow. On
 * release it either docks the header at margin 0 and calls the refresh listener, or scrolls it
 * back to hidden. computeScroll applies the running Scroller to the margin each frame, and the
 * last refresh time lives in a static field backed by SharedPreferences.
 */
package com.welnorex.weather.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.Scroller;
import android.widget.TextView;

import com.welnorex.weather.mtq.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 
 * @模块说明: 下拉刷新控件
 * 
 */
public class qqfw_history_RefreshableView extends LinearLayout {

	private Context context;
	/**
	 * Preferences file "save"; it stores the last refresh time under timeKey or under any key
	 * given to saveRefreshTime.
	 */
	SharedPreferences prefs;
	/**
	 * Static, so all instances of this class share it; each constructor reloads it from
	 * preferences.
	 */
	static long lastRefreshTime = 0;
	String timeKey = "QQFWHISTORYLASTREFRESHTIME"; // the key QQFW_History_List saves under
	ImageView arrowImage;
	private ProgressBar progressBar;
	private TextView hintText;
	TextView timeText;
	private LinearLayout timeLayout;
	private ImageView progressImage;
	private String downText;
	private String releaseText;
	private String progressText;
	/**
	 * 松开刷新动画
	 */
	private RotateAnimation flipUpAnimation;

	/**
	 * 往下拉刷新动画
	 */
	private RotateAnimation flipDownAnimation;

	/**
	 * 监听滚动事件
	 */
	Scroller scroller;

	/**
	 * 头部隐藏属性
	 */
	int hiddenTopMargin = -80;

	/**
	 * 头部文件
	 */
	View headerView;

	/**
	 * 是否正在刷新数据
	 */
	boolean refreshing = false;

	/**
	 * 1 means resting and hidden, 2 dragging without reaching the threshold, 3 past the threshold,
	 * and 0 then 4 once a refresh starts on release.
	 */
	public int refreshState;

	/**
	 * 手指触碰到屏幕
	 */
	private boolean touching;


	/**
	 * Never set to true in this class, so every move in onTouchEvent goes through the drag branch.
	 */
	private boolean pullAllowed = false;

	/**
	 * 自动隐藏
	 */
	private boolean autoHide = true;

	private QqfwHistoryRefreshListener refreshListener;

	/**
	 * Public so callers can post to it; finishRefresh sends it message 1000.
	 */
	public Handler handler = new QqfwHistoryRefreshHandler(this);
	private int downRawY;

	/**
	 * In edit mode the body is skipped and the header, Scroller and preferences stay null, which
	 * computeScroll guards against.
	 */
	public qqfw_history_RefreshableView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		if (!isInEditMode()) {
			prefs = this.context.getSharedPreferences("save", Context.MODE_PRIVATE);
			// Negated pixel height of 60dp, rounded: at density 1.5 it is -(int)90.5 = -90.
			hiddenTopMargin = -(int) (60 * this.context.getResources()
					.getDisplayMetrics().density + 0.5f);
			// Without a stored time the current time is used, so the header first reads as today.
			lastRefreshTime = (prefs.getLong(timeKey,
					Calendar.getInstance().getTimeInMillis()));
			flipUpAnimation = new RotateAnimation(0, -180,
					RotateAnimation.RELATIVE_TO_SELF, 0.5f,
					RotateAnimation.RELATIVE_TO_SELF, 0.5f);
			flipUpAnimation.setInterpolator(new LinearInterpolator());
			flipUpAnimation.setDuration(250);
			flipUpAnimation.setFillAfter(true);

			flipDownAnimation = new RotateAnimation(-180, 0,
					RotateAnimation.RELATIVE_TO_SELF, 0.5f,
					RotateAnimation.RELATIVE_TO_SELF, 0.5f);
			flipDownAnimation.setInterpolator(new LinearInterpolator());
			flipDownAnimation.setDuration(250);
			flipDownAnimation.setFillAfter(true);
			scroller = new Scroller(this.context);
			headerView = LayoutInflater.from(this.context).inflate(R.layout.tqyb_refresh_top_layout,
					null);
			progressBar = (ProgressBar) headerView
					.findViewById(R.id.ProgressBar);
			arrowImage = (ImageView) headerView.findViewById(R.id.indicator);
			progressImage = (ImageView) headerView.findViewById(R.id.progress);
			hintText = (TextView) headerView.findViewById(R.id.refresh_hint);
			timeText = (TextView) headerView.findViewById(R.id.refresh_time);
			timeLayout = (LinearLayout) headerView.findViewById(R.id.refresh_time_layout);
			// The header's height is -hiddenTopMargin and its top margin is hiddenTopMargin, so it
			// starts fully hidden; margin 0 shows it whole.
			LayoutParams layoutParams = new LayoutParams(
					LayoutParams.FILL_PARENT, -hiddenTopMargin);
			layoutParams.topMargin = hiddenTopMargin;
			layoutParams.gravity = android.view.Gravity.CENTER;
			addView(headerView, layoutParams);

			downText = this.context.getResources().getString(
					R.string.refresh_down_text);
			progressText = this.context.getResources().getString(
					R.string.refresh_progress_text);
			releaseText = this.context.getResources().getString(
					R.string.refresh_release_text);
			touching = false;
			refreshState = 1;
		}
	}
	/**
	 * 更新最后更新时间
	 */
	private void updateTimeText(){
		timeLayout.setVisibility(View.VISIBLE);
		long nowTime = Calendar.getInstance().getTimeInMillis();
		long times = nowTime - lastRefreshTime;
		// Calendar days, so the "today" format covers only a time on the current date.
		Calendar lastCal = Calendar.getInstance();
		lastCal.setTimeInMillis(lastRefreshTime);
		Calendar nowCal = Calendar.getInstance();
		nowCal.setTimeInMillis(nowTime);
		// 0 only when both times fall on the same calendar date, so a refresh late yesterday gets
		// the month-day format however recent it was.
		int day = (lastCal.get(Calendar.YEAR) == nowCal.get(Calendar.YEAR)
				&& lastCal.get(Calendar.DAY_OF_YEAR) == nowCal.get(Calendar.DAY_OF_YEAR)) ? 0 : 1;
		int hours = new Long(times / 3600000L).intValue();
		if(day != 0){
			SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm");
			String lastRefreshTimeStr = sdf.format(new Date(lastRefreshTime));
			if(lastRefreshTimeStr != null){
				timeText.setText("最后更新: "+lastRefreshTimeStr);
				System.out.println("最后更新: "+lastRefreshTimeStr);
			}else{
				timeText.setText("");
			}
		}else{
			SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
			String lastRefreshTimeStr = sdf.format(new Date(lastRefreshTime));
			if(lastRefreshTimeStr != null){
				timeText.setText("最后更新: 今天  "+lastRefreshTimeStr);
			}else{
				timeText.setText("");
			}
		}
	}

	/**
	 * 刷新结束
	 */
	public final void finishRefresh() {
		Log.i("ZELDON", "执行了=====finishRefresh");
		// Only posts message 1000 to handler; putting the header away after a refresh is left to
		// that handler.
		Message msg = new Message();
		msg.what = 1000;
		handler.sendMessage(msg);
	}

	public final void setRefreshListener(QqfwHistoryRefreshListener refreshListener) {
		this.refreshListener = refreshListener;
	}

	/**
	 * 保存刷新时间
	 */
	public final void saveRefreshTime(String key){
		// Also updates the shared static time, so all instances show it on their next text update.
		lastRefreshTime = Calendar.getInstance().getTimeInMillis();
		prefs.edit().putLong(key, lastRefreshTime).commit();
	}

	@Override
	public void computeScroll() {
		if (!isInEditMode()) {
			// Runs while the scroll started on ACTION_UP is unfinished, copying its current Y into
			// the header margin each frame.
			if (scroller.computeScrollOffset()) {
				int scrollerY = scroller.getCurrY();
				LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) headerView
						.getLayoutParams();
				// The floor keeps the header from being scrolled past its hidden position.
				layoutParams.topMargin = Math.max(scrollerY, hiddenTopMargin);
				headerView.setLayoutParams(layoutParams);
				headerView.invalidate();
				invalidate();
			}
		}
	}

	private int touchStartX;
	/**
	 * Raw Y of the previous event, shared by both touch methods so deltas are per event.
	 */
	private int lastTouchY;

	@Override
	public boolean onInterceptTouchEvent(MotionEvent interceptTouchEvent) {
		int eventFlag = interceptTouchEvent.getAction();
		int currrentY = (int) interceptTouchEvent.getRawY();
		// The unmasked action sends a second finger's pointer events to default, where they are
		// not intercepted.
		switch (eventFlag) {
		case MotionEvent.ACTION_DOWN:
			lastTouchY = currrentY;
			downRawY = (int) interceptTouchEvent.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			int rawY = (currrentY - lastTouchY);
			lastTouchY = currrentY;
			// Only moves of more than 6 pixels down since the last event are considered for
			// interception.
			boolean pullingDown = (rawY > 6);
			if (pullingDown) {
				boolean pullScroll = false;
				// Index 0 is the header from the constructor, so index 1 is the content; with no
				// content child nothing is intercepted.
				if (getChildCount() > 1) {
					View subView = getChildAt(1);
					if (subView instanceof ListView) {
						// 列表为空时视为已在顶部
						View firstChild = ((ListView) subView).getChildAt(0);
						// The list is at its top when position 0 is first visible and the first
						// child's top is within 3 pixels of the top padding.
						pullScroll = (firstChild == null || Math.abs((firstChild
								.getTop() - ((ListView) subView).getListPaddingTop())) < 3)
								&& (((ListView) subView)
								.getFirstVisiblePosition() == 0);
					} else if (subView instanceof ScrollView) {
						// A ScrollView qualifies only at scroll Y 0; any other child type is never
						// intercepted.
						pullScroll = ((ScrollView) subView).getScrollY() == 0;
					}
				}
				if (pullScroll) {
					return true;
				}
			}
			break;
		default:
			// Up and cancel events land here, so interception happens only on moves.
			return false;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction();
		int currentY = (int) event.getRawY();
		int currentX = (int) event.getRawX();
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			lastTouchY = currentY;
			touchStartX = currentX;
			touching = true;
			break;
		case MotionEvent.ACTION_MOVE:
			Log.i("ZELDON", "ACTION_MOVE");
			int moveOff = currentY - lastTouchY;
			// pullingDown holds only for moves of 0 to 5 pixels down, but pullAllowed is false, so
			// the branch runs on every move.
			boolean pullingDown = moveOff < 6 && moveOff >= 0;
			if (pullingDown || !pullAllowed) {
				updateTimeText();
				LinearLayout.LayoutParams hLayoutParams = (LinearLayout.LayoutParams) headerView
						.getLayoutParams();
				if (moveOff > 0) {
					// Only 30% of a downward move reaches the margin: a 20-pixel move adds 6.
					hLayoutParams.topMargin = (int) (hLayoutParams.topMargin + moveOff * 0.3f);
					headerView.setLayoutParams(hLayoutParams);
					headerView.invalidate();
					invalidate();
				} else {
					// Upward moves apply 90% of the delta: a margin of 10 and a 20-pixel move up
					// give -8.
					int top = (int) (hLayoutParams.topMargin + moveOff * 0.9f);
					Log.i("aa", String.valueOf(top));
					// A move that would pass the hidden margin is dropped, not clamped, so the
					// margin keeps its old value.
					if (top >= hiddenTopMargin) {
						hLayoutParams.topMargin = top;
						headerView.setLayoutParams(hLayoutParams);
						headerView.invalidate();
						invalidate();
					}
				}
				hintText.setVisibility(View.VISIBLE);
				progressImage.setVisibility(View.GONE);
				progressBar.setVisibility(View.GONE);
				// The state checks start each arrow animation once per crossing of margin 0 rather
				// than on every move.
				if ((hLayoutParams.topMargin > 0) && (refreshState != 3)) {
					hintText.setText(releaseText);
					arrowImage.clearAnimation();
					arrowImage.startAnimation(flipUpAnimation);
					refreshState = 3;
				} else if (hLayoutParams.topMargin <= 0 && (refreshState != 2)) {
					// From state 1 neither the text nor the arrow changes, so the first pull keeps
					// the header's initial hint text and arrow.
					if (refreshState != 1) {
						hintText.setText(downText);
						arrowImage.clearAnimation();
						arrowImage.startAnimation(flipDownAnimation);
					}
					refreshState = 2;
				}
			}
			// Updated even after a dropped move, so the next delta starts from this event.
			lastTouchY = currentY;
			break;
		case MotionEvent.ACTION_UP:
			Log.i("ZELDON", "ACTION_UP");
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) headerView
					.getLayoutParams();
			Log.i("ZELDON", "fling()" + layoutParams.topMargin);
			// A release with a positive margin starts the refresh here; otherwise the header
			// scrolls back to hidden.
			if (layoutParams.topMargin > 0) {
				updateTimeText();
				refreshState = 0;
				int topMargin = ((LinearLayout.LayoutParams) headerView
						.getLayoutParams()).topMargin;
				arrowImage.setVisibility(View.GONE);
				arrowImage.clearAnimation();
				progressImage.setVisibility(View.VISIBLE);
				hintText.setVisibility(View.GONE);
				progressBar.setVisibility(View.VISIBLE);
				// Scrolls the margin from its release value to 0, so from 30 the delta is -30 and
				// the header docks fully shown.
				scroller.startScroll(0, topMargin, 0, 0 - topMargin);
				invalidate();
				// The listener runs while the state is 0; without a listener the header still
				// docks and the state still becomes 4.
				if (refreshListener != null) {
					refreshListener.onRefresh();
					refreshing = true;
				}
				refreshState = 4;
			} else {
				refreshState = 1;
				int topMargin = ((LinearLayout.LayoutParams) headerView
						.getLayoutParams()).topMargin;
				// Aims at topMargin + hiddenTopMargin, below the hidden position; computeScroll's
				// floor stops it at hiddenTopMargin, so from -30 with -90 it settles at -90.
				scroller.startScroll(0, topMargin, 0, hiddenTopMargin);
				invalidate();
			}
			touching = false;
			break;
		}
		// Returning true for every event, ACTION_DOWN included, keeps the whole gesture coming to
		// this view.
		return true;
	}

}
