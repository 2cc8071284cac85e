/*
 * Pull-to-refresh container: a header with arrow, hint, progress views and a last-updated time is
 * inflated and added as the first child with a negative top margin equal to its height, so it
 * starts hidden. When the content child is scrolled to its top, a downward drag is intercepted and
 * moves the header margin; releasing with the margin above zero starts a refresh, otherwise a
 * Scroller animates it back. computeScroll turns the Scroller position into the header margin on
 * each frame. The state field tracks the header phase, and the last refresh time is read from and
 * written to the "save" SharedPreferences.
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
import com.welnorex.weather.model.WeatherSummary;
import com.welnorex.weather.mtq.R;
import com.welnorex.weather.mtq.forecast.WeatherFragment;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class RefreshableView extends LinearLayout {

	private Context context;
	Scroller scroller;
	private LinearLayout headerRoot;

	/**
	 * * 刷新箭头 *
	 */
	ImageView arrowImage;
	/**
	 * * 刷新进度条 *
	 */
	private ProgressBar progressBar;
	/**
	 * * 刷新进度图 *
	 */
	private ImageView progressImage;
	/**
	 * * 刷新hint *
	 */
	private TextView hintText;
	/**
	 * * 刷新时间 *
	 */
	TextView timeText;
	private LinearLayout timeLayout;
	/**
	 * * 刷新头部 *
	 */
	View header;
	private RotateAnimation flipUpAnimation;
	private RotateAnimation flipDownAnimation;
	SharedPreferences prefs;
	/**
	 * Header height as a negative margin; the constructor replaces -80 with 60 dp rounded, e.g.
	 * -120 at density 2.
	 */
	int minTopMargin = -80;
	public int state;
	private boolean blocked = false;
	private boolean pullAllowed = true;
	boolean refreshing = false;
	public Handler refreshHandler = new RefreshHandler(this);
	private RefreshListener refreshListener;
	private String pullHint;
	private String loadingHint;
	private String releaseHint;
	private int downY;
	private int downX;
	private int interceptStartY;
	private boolean touching;

	/**
	 * Static, so shared by every instance; updateLastRefreshText keeps the held value when its
	 * preference key is absent.
	 */
	static long lastRefreshTime;

	public RefreshableView(Context context, AttributeSet attr) {
		super(context, attr);
		this.context = context;

		// Skips preferences, resources and the header in the layout editor; computeScroll checks
		// the same flag because scroller is then null.
		if (isInEditMode()) {
			return;
		}
		this.setFocusable(true);
		this.setFocusableInTouchMode(true);
		this.setDescendantFocusability(FOCUS_BEFORE_DESCENDANTS);
		// 保存本地数据
		this.prefs = context.getSharedPreferences("save",
				Context.MODE_PRIVATE);
		// 初始化layout value
		minTopMargin = -(int) (60 * context.getResources().getDisplayMetrics().density + 0.5F);
		// Falls back to the current time when nothing is stored under this page-index key.
		lastRefreshTime = prefs.getLong(
				"LASTREFRESHTIME_TQYB" + WeatherFragment.currentIndex,
				Calendar.getInstance().getTimeInMillis());
		// 转向向上动画
		this.flipUpAnimation = new RotateAnimation(0, -180,
				RotateAnimation.RELATIVE_TO_SELF, 0.5F,
				RotateAnimation.RELATIVE_TO_SELF, 0.5F);
		this.flipUpAnimation.setInterpolator(new LinearInterpolator());
		this.flipUpAnimation.setDuration(250L);
		this.flipUpAnimation.setFillAfter(true);
		// 转向向下动画
		this.flipDownAnimation = new RotateAnimation(-180, 0,
				RotateAnimation.RELATIVE_TO_SELF, 0.5F,
				RotateAnimation.RELATIVE_TO_SELF, 0.5F);
		this.flipDownAnimation.setInterpolator(new LinearInterpolator());
		this.flipDownAnimation.setDuration(250L);
		this.flipDownAnimation.setFillAfter(true);
		// init Scroller
		this.scroller = new Scroller(context);
		// init top
		this.header = LayoutInflater.from(context).inflate(
				R.layout.tqyb_refresh_top_layout, null);
		this.headerRoot = ((LinearLayout) this.header
				.findViewById(R.id.rootView));
		this.progressBar = ((ProgressBar) this.header.findViewById(R.id.ProgressBar));
		this.arrowImage = ((ImageView) this.header.findViewById(R.id.indicator));
		this.progressImage = ((ImageView) this.header.findViewById(R.id.progress));
		this.hintText = ((TextView) this.header.findViewById(R.id.refresh_hint));
		this.timeText = ((TextView) this.header.findViewById(R.id.refresh_time));
		this.timeLayout = ((LinearLayout) this.header.findViewById(R.id.refresh_time_layout));
		// The header is exactly as tall as the negative margin, so it sits fully above the view's
		// top edge.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, -this.minTopMargin);
		lp.topMargin = this.minTopMargin;

		lp.gravity = Gravity.CENTER;
		addView(this.header, lp);
		// 初始化提示
		this.pullHint = context.getResources().getString(
				R.string.refresh_down_text);
		this.loadingHint = context.getResources().getString(
				R.string.refresh_progress_text);
		this.releaseHint = context.getResources().getString(
				R.string.refresh_release_text);
		// 初始化状态
		this.touching = false;
		// 1 is the resting state; the touch handler moves through 2 (pull hint) and 3 (release
		// hint) and back to 1, and startRefresh sets 0 and then 4.
		this.state = 1;
	}

	/**
	 * Reloads the last refresh time for the current page, keyed by its title, and shows it as
	 * HH:mm after a today label when it falls on today's date, or as MM-dd HH:mm otherwise;
	 * WeatherFragment.currentIndex must be a valid index into weatherInfoList.
	 */
	private void updateLastRefreshText() {
		timeLayout.setVisibility(View.VISIBLE);
		String debugText = "@@@test-refresh1: lastTimeKeyLASTREFRESHTIME_TQYB"
				+ ((WeatherSummary) WeatherFragment.weatherInfoList
						.get(WeatherFragment.currentIndex)).getTitle()
				+ ",LastRefreshTime:" + lastRefreshTime;
		Mtq_Application.syncPoint();
		lastRefreshTime = prefs.getLong(
				"LASTREFRESHTIME_TQYB"
						+ ((WeatherSummary) WeatherFragment.weatherInfoList
								.get(WeatherFragment.currentIndex)).getTitle(),
				lastRefreshTime);
		long offset = Calendar.getInstance().getTimeInMillis()
				- lastRefreshTime;
		// days is 0 when the last refresh falls on today's calendar date, else 1.
		Calendar lastCal = Calendar.getInstance();
		lastCal.setTimeInMillis(lastRefreshTime);
		Calendar nowCal = Calendar.getInstance();
		int days = (lastCal.get(Calendar.YEAR) == nowCal.get(Calendar.YEAR)
				&& lastCal.get(Calendar.DAY_OF_YEAR) == nowCal
						.get(Calendar.DAY_OF_YEAR)) ? 0 : 1;
		int hours = new Long(offset / 3600000L).intValue();
		if (days == 0) {
			String content = new SimpleDateFormat("HH:mm")
					.format(new Date(lastRefreshTime));
			if (content != null)
				this.timeText.setText("最后更新: 今天  " + content);
			else
				this.timeText.setText("");
		} else {
			String content = new SimpleDateFormat("MM-dd HH:mm")
					.format(new Date(lastRefreshTime));
			if (content != null) {
				this.timeText.setText("最后更新: " + content);
				System.out.println("最后更新: " + content);
			}
			else {
				this.timeText.setText("");
			}
		}
	}

	/**
	 * * 开始刷新
	 */
	public final void startRefresh() {
		updateLastRefreshText();
		this.state = 0;
		int topMargin = ((LinearLayout.LayoutParams) this.header
				.getLayoutParams()).topMargin;
		this.arrowImage.setVisibility(View.GONE);
		this.arrowImage.clearAnimation();
		this.progressImage.setVisibility(View.VISIBLE);
		this.hintText.setVisibility(View.GONE);
		this.progressBar.setVisibility(View.VISIBLE);
		// Scrolls the margin from its current value to 0, fully showing the header; e.g. from 40
		// the delta is -40.
		this.scroller.startScroll(0, topMargin, 0, 0 - topMargin);
		invalidate();
		if (this.refreshListener != null) {
			this.refreshListener.onRefresh();
			this.refreshing = true;
		}

		this.state = 4;
	}

	/**
	 * * 设置刷新回调 * *
	 * 
	 * @param refreshListener
	 *            回调接口
	 */
	public final void setRefreshListener(RefreshListener refreshListener) {
		this.refreshListener = refreshListener;
	}

	/**
	 * Stores the current time under the key passed in and makes it the shared lastRefreshTime;
	 * commit writes synchronously.
	 */
	public final void saveRefreshTime(String curTime) {
		lastRefreshTime = Calendar.getInstance().getTimeInMillis();
		prefs.edit().putLong(curTime, lastRefreshTime).commit();
		Mtq_Application.syncPoint();
	}

	public final void finishRefresh() {
		Log.i("PULLDOWN", "执行了=====finishRefresh");
		// The finishing work is posted as message 1000 to refreshHandler rather than done here, so
		// it runs on that handler's thread.
		android.os.Message msg = new android.os.Message();
		msg.what = 1000;
		refreshHandler.sendMessage(msg);
	}

	/**
	 * Called while drawing; as long as the Scroller is running its Y becomes the header margin,
	 * never below minTopMargin, and invalidate requests the next frame.
	 */
	public void computeScroll() {
		if (!isInEditMode() && this.scroller.computeScrollOffset()) {
			int curY = this.scroller.getCurrY();
			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) this.header
					.getLayoutParams();
			lp.topMargin = Math.max(curY, this.minTopMargin);
			this.header.setLayoutParams(lp);
			this.header.invalidate();
			invalidate();
		}
	}

	/**
	 * * 子视图已滚动到顶部且当前页允许刷新时, 拦截下拉手势
	 */
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			this.downY = (int) ev.getRawY();
			this.interceptStartY = (int) ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			// downY is reset on each move, so offsetY is the step since the last event; only a
			// step of more than 6 px downward is checked.
			int curY = (int) ev.getRawY();
			int offsetY = curY - this.downY;
			this.downY = curY;
			// 向下翻
			int dir = offsetY;
			if (dir > 6) {

				// Any exception here falls through to not intercepting.
				try {
					boolean top = false;
					// 第一个子视图为ListView或ScrollView且已滚动到顶部
					if (getChildCount() > 1) {
						View childView = getChildAt(1);
						if (childView instanceof ListView) {
							View firstRow = ((ListView) childView).getChildAt(0);
							int top2 = firstRow == null ? ((ListView) childView)
									.getListPaddingTop() : firstRow.getTop();
							top = Math
									.abs(top2
											- ((ListView) childView)
													.getListPaddingTop()) < 3 ? (((ListView) childView)
									.getFirstVisiblePosition() == 0 ? true
									: false)
									: false;
						} else if (childView instanceof ScrollView) {
							top = ((ScrollView) childView).getScrollY() == 0 ? true
									: false;
						}
						// The drag is taken only when the checkStates flag for the current page is
						// true.
						if (top
								&& ((Boolean) WeatherFragment.checkStates
										.get(WeatherFragment.currentIndex))
										.booleanValue() == true) {
							return true;
						}
					}

					return false;
				} catch (Exception e) {

				}
			}
			break;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int curY = (int) event.getRawY();
		int curX = (int) event.getRawX();

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			this.downY = curY;
			this.downX = curX;
			this.touching = true;
			break;
		case MotionEvent.ACTION_MOVE: {
			Log.i("PULLDOWN", "ACTION_MOVE");
			int offsetY = curY - this.downY;
			// offsetY is the step since the previous event, because downY is reset at the end of
			// every move.
			if (((offsetY < 6) && (offsetY >= 0)) || !this.blocked) {
				updateLastRefreshText();
				LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) this.header
						.getLayoutParams();

				// Downward steps move the header by 0.3 of the finger distance, giving resistance:
				// a 20 px step adds 6 px.
				if (offsetY > 0) {
					lp.topMargin = ((int) (lp.topMargin + 0.3F * offsetY));
					header.setLayoutParams(lp);
					header.invalidate();
					invalidate();
				} else {
					// Upward steps follow at 0.9 and are dropped if they would pass minTopMargin,
					// e.g. -110 minus 18 with a limit of -120.
					int px = (int) (lp.topMargin + 0.9F * offsetY);
					Log.i("aa", String.valueOf(px));
					if (px >= this.minTopMargin) {
						lp.topMargin = px;
						header.setLayoutParams(lp);
						header.invalidate();
						invalidate();
					}
				}
				this.hintText.setVisibility(View.VISIBLE);
				this.progressImage.setVisibility(View.GONE);
				this.progressBar.setVisibility(View.GONE);
				// Animations start only on a crossing: a margin above 0 flips the arrow up once,
				// and returning to 0 or below flips it back, except when coming from state 1,
				// where it was never flipped.
				if ((lp.topMargin > 0) && (this.state != 3)) {
					this.hintText.setText(this.releaseHint);
					this.arrowImage.clearAnimation();
					this.arrowImage.startAnimation(this.flipUpAnimation);
					this.state = 3;
				} else if ((lp.topMargin <= 0) && (this.state != 2)) {
					this.hintText.setText(this.pullHint);
					if (this.state != 1) {
						this.arrowImage.clearAnimation();
						this.arrowImage.startAnimation(this.flipDownAnimation);
					}
					this.state = 2;
				}
			}

			this.downY = curY;
			break;
		}
		case MotionEvent.ACTION_UP: {
			Log.i("PULLDOWN", "ACTION_UP");
			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) this.header
					.getLayoutParams();
			Log.i("PULLDOWN", "fling()" + lp.topMargin);
			if (lp.topMargin > 0) {
				startRefresh();
			} else {
				this.state = 1;
				int topMargin = ((LinearLayout.LayoutParams) this.header
						.getLayoutParams()).topMargin;
				// minTopMargin is passed as the delta, so the target lies past the limit and
				// computeScroll clamps it: from -30 with limit -120 the target -150 ends at -120.
				this.scroller.startScroll(0, topMargin, 0, this.minTopMargin);
				invalidate();
			}
			this.touching = false;
			break;
		}
		}
		// Every event is consumed, so the gesture keeps coming here once intercepted.
		return true;
	}
}
