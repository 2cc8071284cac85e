/*
 * Pull-to-refresh container whose constructor adds a header that a negative top margin hides.
 * onInterceptTouchEvent takes over a downward drag only when the child after the header is at its
 * top. onTouchEvent then moves the header margin with the finger and swaps the hint text and arrow
 * animation. On release it either starts a refresh or hides the header again. Both settle
 * animations go through one Scroller, which computeScroll applies to the margin each frame. The
 * last refresh time is a static value kept in SharedPreferences and shown in the header.
 */
package com.welnorex.weather.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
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
public class qqfw_RefreshableView extends LinearLayout {

	private Context context;
	/**
	 * Preferences file "save", opened in the constructor; it holds the last refresh time under
	 * timeKey or under any key passed to saveRefreshTime.
	 */
	SharedPreferences prefs;
	/**
	 * Static, so all instances of this class share one value; each constructor overwrites it from
	 * preferences and saveRefreshTime updates it.
	 */
	static long lastRefreshTime = 0;
	String timeKey = "QQFWLASTREFRESHTIME"; // the key QQFW_ITEM saves under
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
	 * 下拉刷新的当前状态
	 */
	public int refreshState;

	/**
	 * 手指触碰到屏幕
	 */
	private boolean touching;


	/**
	 * Never set to true in this class, so the ACTION_MOVE branch in onTouchEvent runs for every
	 * move.
	 */
	private boolean pullAllowed = false;

	/**
	 * 自动隐藏
	 */
	private boolean autoHide = true;

	/**
	 * 刷新监听事件
	 */
	private RefreshListener2 refreshListener;

	private int touchStartX;
	/**
	 * Public so callers can post to it; finishRefresh sends it a message with what set to 1000.
	 */
	public Handler handler = new RefreshHandler2(this);
	private int downRawY;
	/**
	 * Raw Y of the previous touch event, shared by both touch methods so that each move delta is
	 * measured per event, not from the down point.
	 */
	private int lastTouchY;

	/**
	 * In edit mode the body is skipped, leaving the header, Scroller and preferences null, which
	 * is why computeScroll also checks isInEditMode.
	 */
	public qqfw_RefreshableView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		if (!isInEditMode()) {
			setFocusable(true);
			setFocusableInTouchMode(true);
			setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
			prefs = this.context.getSharedPreferences("save", Context.MODE_PRIVATE);
			// Header height in pixels for 60dp, rounded and negated: at density 2.0 it is
			// -(int)120.5 = -120, so a margin of -120 hides a 120-pixel header exactly.
			hiddenTopMargin = -(int) (60 * this.context.getResources()
					.getDisplayMetrics().density + 0.5f);
			// With no saved time the current time is used, so the first drag shows today's time.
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
			headerView = LayoutInflater.from(this.context).inflate(
					R.layout.tqyb_refresh_top_layout, null);
			progressBar = (ProgressBar) headerView
					.findViewById(R.id.ProgressBar);
			arrowImage = (ImageView) headerView.findViewById(R.id.indicator);
			progressImage = (ImageView) headerView.findViewById(R.id.progress);
			hintText = (TextView) headerView.findViewById(R.id.refresh_hint);
			timeText = (TextView) headerView.findViewById(R.id.refresh_time);
			timeLayout = (LinearLayout) headerView
					.findViewById(R.id.refresh_time_layout);
			// The header's height equals -hiddenTopMargin and its top margin starts at
			// hiddenTopMargin, so it sits fully above the view; a margin of 0 shows all of it.
			LayoutParams layoutParams = new LayoutParams(
					LayoutParams.FILL_PARENT, -hiddenTopMargin);
			layoutParams.topMargin = hiddenTopMargin;
			layoutParams.gravity = Gravity.CENTER;
			addView(headerView, layoutParams);

			downText = this.context.getResources().getString(
					R.string.refresh_down_text);
			progressText = this.context.getResources().getString(
					R.string.refresh_progress_text);
			releaseText = this.context.getResources().getString(
					R.string.refresh_release_text);
			touching = false;
			// State 1 is the resting, hidden state; onTouchEvent relies on it to skip the
			// flip-down animation on the first pull.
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
		// day is 0 only for the same calendar date: a refresh at 23:50 viewed at 00:10 gives 1 and
		// the month-day format, though only 20 minutes have passed.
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
	 * 开始刷新
	 */
	public final void startRefresh() {
		updateTimeText();
		// The listener below runs while the state is still 0; state 4 is set only after onRefresh
		// returns.
		refreshState = 0;
		int topMargin = ((LinearLayout.LayoutParams) headerView
				.getLayoutParams()).topMargin;
		arrowImage.setVisibility(View.GONE);
		arrowImage.clearAnimation();
		progressImage.setVisibility(View.VISIBLE);
		hintText.setVisibility(View.GONE);
		progressBar.setVisibility(View.VISIBLE);
		// Scrolls the margin from where the finger left it to 0, docking the fully shown header
		// while the refresh runs; from a margin of 30 the delta is -30.
		scroller.startScroll(0, topMargin, 0, 0 - topMargin);
		invalidate();
		// Without a listener nothing is refreshed and refreshing keeps its value, but the header
		// still docks at 0 and the state still becomes 4.
		if (refreshListener != null) {
			refreshListener.onRefresh();
			refreshing = true;
		}
		refreshState = 4;
	}

	/**
	 * 刷新结束
	 */
	public final void finishRefresh() {
		Log.i("ZELDON", "执行了=====finishRefresh");
		// Only posts message 1000 to handler; what happens to the header after a refresh is up to
		// that handler.
		Message msg = new Message();
		msg.what = 1000;
		handler.sendMessage(msg);
	}

	public final void setRefreshListener(RefreshListener2 refreshListener) {
		this.refreshListener = refreshListener;
	}

	/**
	 * 保存刷新时间
	 */
	public final void saveRefreshTime(String key){
		// Updates the shared static time as well as the stored value, so every instance shows the
		// new time on its next update.
		lastRefreshTime = Calendar.getInstance().getTimeInMillis();
		prefs.edit().putLong(key, lastRefreshTime).commit();
	}

	@Override
	public void computeScroll() {
		if (!isInEditMode()) {
			// True while a scroll started by startRefresh or ACTION_UP is still running; each
			// frame copies its current Y into the header margin.
			if (scroller.computeScrollOffset()) {
				int scrollerY = scroller.getCurrY();
				LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) headerView
						.getLayoutParams();
				// The floor at hiddenTopMargin stops any scroll from carrying the header past its
				// hidden position.
				layoutParams.topMargin = Math.max(scrollerY, hiddenTopMargin);
				headerView.setLayoutParams(layoutParams);
				headerView.invalidate();
				invalidate();
			}
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent interceptTouchEvent) {
		int eventFlag = interceptTouchEvent.getAction();
		int currrentY = (int) interceptTouchEvent.getRawY();
		// Uses the unmasked action, so a second finger's pointer events fall to default and are
		// not intercepted.
		switch (eventFlag) {
		case MotionEvent.ACTION_DOWN:
			lastTouchY = currrentY;
			downRawY = (int) interceptTouchEvent.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			int rawY = (currrentY - lastTouchY);
			lastTouchY = currrentY;
			// Intercepts only when the finger moved more than 6 pixels down since the previous
			// event; smaller or upward moves stay with the child.
			boolean pullingDown = (rawY > 6);
			if (pullingDown) {
				boolean pullScroll = false;
				// Index 0 is the header added in the constructor, so index 1 is the first content
				// child; with only the header present, no drag is intercepted.
				if (getChildCount() > 1) {
					View subView = getChildAt(1);
					if (subView instanceof ListView) {
						// 列表为空时视为已在顶部
						View firstChild = ((ListView) subView).getChildAt(0);
						// A ListView counts as at its top when its first visible position is 0 and
						// its first child's top is within 3 pixels of the list's top padding.
						pullScroll = (firstChild == null || Math.abs((firstChild
								.getTop() - ((ListView) subView).getListPaddingTop())) < 3)
								&& (((ListView) subView)
										.getFirstVisiblePosition() == 0);
					} else if (subView instanceof ScrollView) {
						// A ScrollView counts as at its top only at scroll Y 0; drags over any
						// other child type are never intercepted.
						pullScroll = ((ScrollView) subView).getScrollY() == 0;
					}
				}
				if (pullScroll) {
					return true;
				}
			}
			break;
		default:
			// ACTION_UP and ACTION_CANCEL also land here, so interception is decided only on move
			// events.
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
			// pullingDown holds only for moves of 0 to 5 pixels down, but because pullAllowed is
			// false the branch below runs for any move.
			boolean pullingDown = moveOff < 6 && moveOff >= 0;
			if (pullingDown || !pullAllowed) {
				updateTimeText();
				LinearLayout.LayoutParams hLayoutParams = (LinearLayout.LayoutParams) headerView
						.getLayoutParams();
				if (moveOff > 0) {
					// Downward moves meet resistance: only 30% of the delta reaches the margin, so
					// a 20-pixel move raises it by 6.
					hLayoutParams.topMargin = (int) (hLayoutParams.topMargin + moveOff * 0.3f);
					headerView.setLayoutParams(hLayoutParams);
					headerView.invalidate();
					setFocusable(true);
					setFocusableInTouchMode(true);
					setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
					invalidate();
				} else {
					// Upward moves apply 90% of the delta; a margin of 10 and a 20-pixel move up
					// give 10 - 18 = -8.
					int top = (int) (hLayoutParams.topMargin + moveOff * 0.9f);
					Log.i("aa", String.valueOf(top));
					// A move that would pass the hidden margin is dropped entirely rather than
					// clamped, so the margin stays unchanged for that event.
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
				// A positive margin means the finger pulled past the fully shown header; the state
				// checks start each flip animation once per crossing, not on every move.
				if ((hLayoutParams.topMargin > 0) && (refreshState != 3)) {
					hintText.setText(releaseText);
					arrowImage.clearAnimation();
					arrowImage.startAnimation(flipUpAnimation);
					refreshState = 3;
				} else if (hLayoutParams.topMargin <= 0 && (refreshState != 2)) {
					hintText.setText(downText);
					// From the resting state 1 the arrow has not flipped up, so only a return from
					// state 3 or later needs the flip-down.
					if (refreshState != 1) {
						arrowImage.clearAnimation();
						arrowImage.startAnimation(flipDownAnimation);
					}
					refreshState = 2;
				}
			}
			// Set after every move, including those dropped above, so the next delta is measured
			// from this event.
			lastTouchY = currentY;
			break;
		case MotionEvent.ACTION_UP:
			Log.i("ZELDON", "ACTION_UP");
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) headerView
					.getLayoutParams();
			Log.i("ZELDON", "fling()" + layoutParams.topMargin);
			// A release with the margin above 0 starts a refresh; otherwise the header scrolls
			// back to hidden and the state returns to 1.
			if (layoutParams.topMargin > 0) {
				startRefresh();
			} else {
				refreshState = 1;
				int topMargin = ((LinearLayout.LayoutParams) headerView
						.getLayoutParams()).topMargin;
				// The target is topMargin + hiddenTopMargin, which lies below the hidden position,
				// and computeScroll's floor stops it there: from -30 with -120 it aims at -150 and
				// settles at -120.
				scroller.startScroll(0, topMargin, 0, hiddenTopMargin);
				invalidate();
			}
			touching = false;
			break;
		}
		// Consuming every event, ACTION_DOWN included, keeps the rest of the gesture coming to
		// this view.
		return true;
	}

}
