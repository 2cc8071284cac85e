/*
 * Pull-to-refresh container: a header inflated in the constructor is kept above the content by a
 * negative top margin equal to its height and is revealed by dragging down while the content child
 * is scrolled to its top. onInterceptTouchEvent claims downward drags at that point, onTouchEvent
 * moves the margin and updates the hint, arrow and pullState, and a release or cancel with the
 * margin above 0 calls startRefresh, which notifies the listener. finishRefresh posts message 1000
 * to refreshHandler. Scroller-driven moves are applied per frame in computeScroll, and the last
 * refresh time lives in SharedPreferences and in a static field shared by all instances.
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

import com.welnorex.weather.Mtq_Application;
import com.welnorex.weather.mtq.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * The header is added as child 0 in the constructor, so the content to watch is child 1.
 */
public class wdxc_RefreshableView extends LinearLayout {
	// 头部提示（下拉刷新、松开刷新、）
	private TextView hintText;
	// 时间容器（最后更新时间）
	private LinearLayout timeLayout;
	// 时间显示
	TextView timeText;
	// 进度条
	private ProgressBar progressBar;
	// 箭头视图
	ImageView indicatorView;
	//进度视图
	private ImageView progressView;
	
	// 向上拉动的动画
	private RotateAnimation arrowUpAnim;
	// 向下拉动的动画
	private RotateAnimation arrowDownAnim;
	// 下拉提示标签
	private String pullDownText;
	// 加载提示标签
	private String loadingText;
	// 释放提示标签
	private String releaseText;
	private boolean pullEnabled = true;
	// 正在刷新标志
	boolean refreshing = false;
	// 是否正在拖动
	private boolean touching;
	// 状态 0 开始刷新，1 初始，2 头部未拉出，3 头部已拉出，4 刷新中
	public int pullState;
	// 刷新的时间
	static long lastRefreshTime;
	// 缓存数据
	SharedPreferences prefs;
	/**
	 * Holds the running header animation; its current Y is copied into the header's topMargin by
	 * computeScroll.
	 */
	Scroller scroller;
	// 头部视图
	View headerView;
	// XY坐标
	private int downX;
	/**
	 * Raw screen Y of the previous event, written by both touch methods, so every move is a step
	 * from the last event.
	 */
	private int lastY;
	private int downRawY;
	// 上下文
	private Context context;
	// 刷新监听
	private WdxcRefreshListener refreshListener;
	// 顶部刷新时，需要占用空间的 偏移量
	int headerOffset = -80;
	// 刷新过程锁
	private boolean scrollLocked = false;
	// 读取刷新时间用的键
	String refreshKey = "WDXCLASTREFRESHTIME"; // the key saveRefreshTime writes
	// 刷新Handler
	public Handler refreshHandler = new WdxcRefreshHandler(wdxc_RefreshableView.this);

	
	// 更新时间文本
	private void updateTimeText() {
		// Runs from startRefresh and on each handled move, so the label always shows the current
		// lastRefreshTime.
		timeLayout.setVisibility(View.VISIBLE);
		Calendar nowCalendar = Calendar.getInstance();
		long nowTime = nowCalendar.getTimeInMillis();
		long scopeTime = nowTime - lastRefreshTime;
		
		// 0 only when the last refresh falls on today's calendar date.
		Calendar lastCalendar = Calendar.getInstance();
		lastCalendar.setTimeInMillis(lastRefreshTime);
		// Year and day-of-year must both match for days 0: a refresh at 23:00 seen at 01:00 the
		// next day gives days 1 and the MM-dd HH:mm form.
		int days = (lastCalendar.get(Calendar.YEAR) == nowCalendar.get(Calendar.YEAR)
				&& lastCalendar.get(Calendar.DAY_OF_YEAR) == nowCalendar.get(Calendar.DAY_OF_YEAR)) ? 0 : 1;
		int hours = new Long(scopeTime / (60 * 60 * 1000)).intValue();
		if (days == 0) {
			String format = "HH:mm";
			SimpleDateFormat sdfTime = new SimpleDateFormat(format);
			String time = sdfTime.format(new Date(lastRefreshTime));
			if (time != null)
				timeText.setText("最后更新: 今天" + "  " + time);
			else
				timeText.setText("");
		} else {
			String format = "MM-dd HH:mm";
			SimpleDateFormat sdfTime = new SimpleDateFormat(format);
			String time = sdfTime.format(new Date(lastRefreshTime));
			if (time != null) {
				timeText.setText("最后更新: " + time);
				System.out.println("最后更新: " + time);
			}else {
				timeText.setText("");
			}
		}
	}

	/**
	 * In edit mode nothing is set up, so headerView, scroller and prefs stay null; computeScroll
	 * returns early there.
	 */
	public wdxc_RefreshableView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// 上下文
		this.context = context;
		if (!isInEditMode()) {
			// 设置可获得焦点
			setFocusable(true);
			// 触摸模式下可获得焦点
			setFocusableInTouchMode(true);
			// 先于子视图获得焦点
			setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
			// 缓存初始化
			prefs = this.context.getSharedPreferences("save", Context.MODE_PRIVATE);
			// 距离顶部的位置
			headerOffset = -(int)(60 * this.context.getResources().getDisplayMetrics().density + 0.5f);
			// Defaults to the current time when nothing is stored, so the first label shows today
			// and the time of construction.
			lastRefreshTime = prefs.getLong(refreshKey, Calendar.getInstance().getTimeInMillis());
			// 箭头向上动画
			arrowUpAnim = new RotateAnimation(0, -180, RotateAnimation.RELATIVE_TO_SELF, .5f, RotateAnimation.RELATIVE_TO_SELF,
					.5f);
			arrowUpAnim.setInterpolator(new LinearInterpolator());
			arrowUpAnim.setDuration(250);
			arrowUpAnim.setFillAfter(true);
			// 箭头向下动画
			arrowDownAnim = new RotateAnimation(-180, 0, RotateAnimation.RELATIVE_TO_SELF, .5f, RotateAnimation.RELATIVE_TO_SELF,
					.5f);
			arrowDownAnim.setInterpolator(new LinearInterpolator());
			arrowDownAnim.setDuration(250);
			arrowDownAnim.setFillAfter(true);
			// 滚动器
			scroller = new Scroller(this.context);
			// 初始化头部
			headerView = LayoutInflater.from(this.context).inflate(R.layout.tqyb_refresh_top_layout, null);
			progressBar = (ProgressBar)headerView.findViewById(R.id.ProgressBar);
			indicatorView = (ImageView)headerView.findViewById(R.id.indicator);
			progressView=((ImageView)headerView.findViewById(R.id.progress));
			hintText = (TextView)headerView.findViewById(R.id.refresh_hint);
			timeText = (TextView)headerView.findViewById(R.id.refresh_time);
			timeLayout = (LinearLayout)headerView.findViewById(R.id.refresh_time_layout);
			// 视图初始化
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, -headerOffset);
			lp.topMargin = headerOffset;
			// 设置居中加载
			lp.gravity = Gravity.CENTER;
			// Height -headerOffset and margin headerOffset put the header just out of view; at
			// density 3.0, 60 × 3 + 0.5 truncates to 180, giving height 180 and margin -180, and
			// margin 0 means fully shown.
			addView(headerView, lp);
			pullDownText = this.context.getResources().getString(R.string.refresh_down_text);
			loadingText = this.context.getResources().getString(R.string.refresh_progress_text);
			releaseText = this.context.getResources().getString(R.string.refresh_release_text);
			touching = false;
			// The initial state 1 lets the first pull enter state 2 without the arrow-down
			// animation.
			pullState = 1;
		}
	}

	// 完成刷新
	public final void finishRefresh() {
		Log.i("ROWAN", "执行了=====finishRefresh");
		// The header reset is left to refreshHandler through message 1000.
		Message msg = new Message();
		msg.what = 1000;
		refreshHandler.sendMessage(msg);
	}

	// 保存刷新时间
	public final void saveRefreshTime() {
		lastRefreshTime = Calendar.getInstance().getTimeInMillis();
		SharedPreferences.Editor editor = prefs.edit();
		// The key equals refreshKey, so a later instance reads this value back in its constructor;
		// because lastRefreshTime is static, every instance's label picks it up too.
		editor.putLong("WDXCLASTREFRESHTIME", lastRefreshTime);
		editor.commit();
	}

	/**
	 * pullState is 0 while the header is prepared and 4 after the listener call.
	 */
	public final void startRefresh() {
		updateTimeText();
		// 设置状态
		pullState = 0;
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)headerView.getLayoutParams();
		int top = lp.topMargin;
			//隐藏下拉指示
			indicatorView.setVisibility(View.GONE);
			indicatorView.clearAnimation();
			//设置进度
			progressView.setVisibility(View.VISIBLE);
			//隐藏提示文本
			hintText.setVisibility(View.GONE);
			progressBar.setVisibility(View.VISIBLE);

		// Scrolls the margin from its current value to 0, leaving the header fully shown during
		// the refresh; from 50 the delta is -50.
		scroller.startScroll(0, top, 0, 0 - top);
		invalidate();
		// refreshing is set only when a listener exists; the header stays open either way until
		// the reset.
		if (refreshListener != null) {
			refreshListener.onRefresh();
			refreshing = true;
		}
		pullState = 4;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// A down is never intercepted, so children still get taps; returning true on a move gives
		// the rest of the gesture to onTouchEvent and cancels the child's.
		int action = ev.getAction();
		int y= (int)ev.getRawY();
		switch (action) {
			case MotionEvent.ACTION_DOWN:{
				lastY = y;
				// 这里获取定位
				downRawY = (int)ev.getRawY();
				break;
			}
			case MotionEvent.ACTION_MOVE:{
				// m is the step since the last event, so only a move of more than 6 px in one
				// event can be claimed; a slow drag of 5 px steps stays with the child.
				int m = y- lastY;
				lastY = y;
				// 如果下滑下距离大于6个像素
				if (m <= 6 )
					break;
				// 获取第二个子视图
				View child = getChildAt(1);
				if (child instanceof ListView) {
					ListView list = (ListView)child;
					// With an empty list c is null and the list counts as at its top.
					View c = list.getChildAt(0);
					
					// 第一个子项贴近列表顶部且首项可见，说明该listview滑动到了顶部
					if (c==null || (Math.abs(c.getTop() - list.getListPaddingTop()) < 3)) {
						// With c near the top padding, the first visible position must also be 0
						// for the list to count as at its top.
						int f = list.getFirstVisiblePosition();
						if (f == 0) {
							return true;
						}
					}
				} else if (child instanceof ScrollView) {
					// 如果滑动到了顶部
					if (((ScrollView)child).getScrollY() == 0)
						return true;
				}
				break;
			}
		}
		return false;
	}

	/**
	 * 触摸事件
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Raw coordinates match those stored by onInterceptTouchEvent, so the first step after
		// interception is measured consistently.
		int y = (int)event.getRawY();
		int x = (int)event.getRawX();
		switch (event.getAction()) {
			// 点击
			case MotionEvent.ACTION_DOWN:{
				lastY = y;downX=x;
				touching = true;
				break;
			}
			case MotionEvent.ACTION_UP:
			// A cancel is handled like a release, so a gesture taken away from this view still
			// ends with a refresh or a snap back.
			case MotionEvent.ACTION_CANCEL: {
				// 回弹
				Log.i("ROWAN", "ACTION_UP");
				LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)headerView.getLayoutParams();
				Log.i("ROWAN", "fling()" + layoutParams.topMargin);
				// 处理松手刷新
				if (layoutParams.topMargin > 0) {
					// A margin above 0 means the header was pulled past fully shown.
					this.startRefresh();
				} else {
					// 初始化滑动
					pullState = 1;
					int originalHeight = ((LinearLayout.LayoutParams)headerView.getLayoutParams()).topMargin;
					// The delta is headerOffset, so the scroll aims beyond the hidden position and
					// computeScroll's Math.max holds it there: from -30 with offset -180 it heads
					// toward -210 but stops at -180.
					scroller.startScroll(0, originalHeight,0, headerOffset);
					Log.i("ROWAN", "fling()" + originalHeight + "***" + headerOffset);
					// The redraw this schedules is what starts computeScroll's frame-by-frame
					// updates.
					postInvalidate();
				}
				// 触摸停止
				touching = false;
				break;
			} 
			// 触摸滑动
			case MotionEvent.ACTION_MOVE: {
				Log.i("ROWAN", "ACTION_MOVE");
				int m = y - lastY;
				// 滑动触发条件
				if (m < 6 && m>=0||!scrollLocked)
				{	
				// 更新时间
				updateTimeText();
				// 头部视图
				LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)headerView.getLayoutParams();
				// 下拉
				if (m > 0) {
					// A downward step moves the header by only 30% of the finger step; m = 30 adds
					// 9 px.
					lp.topMargin = (int)(lp.topMargin + m * 0.3f);
					headerView.setLayoutParams(lp);
					headerView.invalidate();
					// 设置可获得焦点
					setFocusable(true);
					// 触摸模式下可获得焦点
					setFocusableInTouchMode(true);
					// 先于子视图获得焦点
					setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
					invalidate();
					
				} else {
					// Upward or zero steps follow at 90%, and a step that would leave the margin
					// below headerOffset is skipped.
					int newTop = (int)(lp.topMargin + m * 0.9f);
						Log.i("aa", String.valueOf(newTop));
					// 上推时不超过头部完全隐藏的位置
					if (newTop >= headerOffset) {
						lp.topMargin = newTop;
						headerView.setLayoutParams(lp);
						headerView.invalidate();
						invalidate();
					}
					
				}
					Mtq_Application.syncPoint();
				hintText.setVisibility(View.VISIBLE);
				progressView.setVisibility(View.GONE);
				progressBar.setVisibility(View.GONE);
				// Text and arrow change only when margin 0 is crossed, so each rotation starts
				// once per crossing.
				if (lp.topMargin > 0) {
					// 头部已完全拉出，切换为状态3
					if (pullState != 3) {
						//更改文字
						hintText.setText(releaseText);
						indicatorView.clearAnimation();
						indicatorView.startAnimation(arrowUpAnim);
							pullState = 3;
					}
				} else if (lp.topMargin <= 0 && pullState != 2) {
					//头部未完全拉出，并且状态不为2时切换为状态2
					if (pullState != 1) {
						hintText.setText(pullDownText);
						indicatorView.clearAnimation();
						indicatorView.startAnimation(arrowDownAnim);
					}
					// From state 1 text and arrow stay as they are; returning from state 3 turns
					// them back to the pull-down form.
					pullState = 2;
				}}
				// Updated on every move, so the next step is measured from this event.
				lastY = y;
				break;
			} default:
				break;
		}
		// All events are consumed, including the down, so the moves and release that follow keep
		// reaching this method.
		return true;
	}

	/**
	 * 设置刷新监听
	 * @param l 刷新监听
	 */
	public final void setRefreshListener(WdxcRefreshListener l) {
		refreshListener = l;
	}

	@Override
	public void computeScroll() {
		if (isInEditMode())
			return;
		// Each drawing pass copies the scroller's Y into the margin, held at headerOffset or
		// above, and invalidates again until the scroll has finished.
		if (scroller.computeScrollOffset()) {
			// 获取Y值
			int height = scroller.getCurrY();
			// 设置下一帧画面Y值
			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)headerView.getLayoutParams();
			lp.topMargin = Math.max(height, headerOffset);
			headerView.setLayoutParams(lp);
			// 冲刷界面
			headerView.invalidate();
			invalidate();
		}
	}
}
