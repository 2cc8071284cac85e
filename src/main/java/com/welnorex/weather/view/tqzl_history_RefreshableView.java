/*
 * A LinearLayout that adds a pull-to-refresh header above its content child. The header starts
 * hidden behind a negative top margin. onInterceptTouchEvent takes over a downward drag only when
 * the content ListView or ScrollView is at its top, and onTouchEvent then moves the header margin,
 * flipping the arrow and hint as the margin crosses zero. Releasing past zero brings the header
 * into view through the Scroller and computeScroll, calls the listener, and leaves the header
 * showing until finishRefresh is called; otherwise the header scrolls back out of sight. The last
 * refresh time is kept in a static field and in the "save" preferences.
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

public class tqzl_history_RefreshableView extends LinearLayout {

    // 头部布局，包括 imageView 和 progressBar
    View headerView;
    // 下拉箭头
    ImageView indicator;
    // 进度条
    private ProgressBar progressBar;
    // 进度背后的图片
    private ImageView progressImage;

    TextView timeText;

    private LinearLayout timeLayout;
    // 提示语（下拉刷新、释放刷新......）
    private TextView hintText;
    // RotateAnimation
    private RotateAnimation flipUpAnimation, flipDownAnimation;
    // 是否可下拉
    private boolean canPull = false;
    // 下拉语
    private String downText;
    // 提示语
    private String progressText;
    // 释放语
    private String releaseText;
    // 当前刷新状态
    public int refreshState;

    // 正常状态
    private final static int REF_STATE_NORMAL = 1;
    // 下拉到指定位置状态
    private final static int REF_STATE_FLIP_DOWN = 2;

    // 下拉动画
    private final static int REF_STATE_FLIP_UP = 3;
    // 正在刷新动画
    private final static int REF_STATE_REFRESHING = 4;

    /**
     * Starting value only: outside edit mode the constructor replaces it with minus 60dp, for
     * example -120 at density 2.0, since 120.5 truncates to 120.
     */
    int minTopMargin = -80;
    private boolean scrollEnabled = true;

    /**
     * Holds the raw Y of the last handled event, not of the first press: both touch handlers
     * overwrite it on every move, so differences against it are per-event steps.
     */
    private int downY;

    private int downX;

    /**
     * Animates the header's top margin; computeScroll reads its current value each frame.
     */
    Scroller scroller;

    public tqzl_history_RefreshableView(Context c, AttributeSet attrs) {
        super(c, attrs);
        context = c;
        // Everything below is skipped in the layout editor, so the header, texts and animations
        // exist only at run time; computeScroll checks the same flag.
        if (!isInEditMode()) {
            prefs = context.getSharedPreferences("save",
                    Context.MODE_PRIVATE);
            minTopMargin = -(int) (context.getResources().getDisplayMetrics().density * 60 + 0.5f);
            // prefKey is already set here because field initialisers run before the constructor
            // body. A missing entry defaults to now, so a first launch shows today's time. Because
            // the field is static, each new instance overwrites the value for all of them.
            lastRefreshTime = prefs.getLong(prefKey, Calendar.getInstance()
                    .getTimeInMillis());
            // The arrow turns half a turn about its centre in 250 ms and keeps the end position
            // (fill after); flipDownAnimation turns it back.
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

            scroller = new Scroller(context);
            headerView = LayoutInflater.from(context).inflate(
                    R.layout.tqyb_refresh_top_layout, null);
            progressBar = (ProgressBar) headerView
                    .findViewById(R.id.ProgressBar);
            indicator = (ImageView) headerView.findViewById(R.id.indicator);
            progressImage = (ImageView) headerView.findViewById(R.id.progress);
            hintText = (TextView) headerView.findViewById(R.id.refresh_hint);
            timeText = (TextView) headerView.findViewById(R.id.refresh_time);
            timeLayout = (LinearLayout) headerView
                    .findViewById(R.id.refresh_time_layout);
            // The header is -minTopMargin tall and has a top margin of minTopMargin, so at rest it
            // sits entirely above the visible area. A margin of 0 shows it fully, and a positive
            // margin means it has been pulled past its own height.
            LayoutParams lp = new LayoutParams(LayoutParams.FILL_PARENT,
                    -minTopMargin);
            lp.gravity = Gravity.CENTER;
            lp.topMargin = minTopMargin;
            // The header is added during construction, before any children declared in layout XML,
            // so it becomes child 0 and the content becomes child 1, which onInterceptTouchEvent
            // inspects.
            addView(headerView, lp);

            downText = context.getResources().getString(R.string.refresh_down_text);
            progressText = context.getResources().getString(R.string.refresh_progress_text);
            releaseText = context.getResources().getString(R.string.refresh_release_text);
            isTouching = false;
            refreshState = REF_STATE_NORMAL;

        }
    }

    /**
     * dayUsed compares calendar days. Only a refresh on the current date shows the 今天 form with
     * only HH:mm.
     */
    private void updateRefreshTime() {
        // Runs on every drag step as well as on release, so the time text stays current while
        // pulling.
        timeLayout.setVisibility(VISIBLE);
        long nowTime = Calendar.getInstance().getTimeInMillis();
        long timeUsed = nowTime - lastRefreshTime;
        // 0 only when the last refresh falls on today's calendar date.
        Calendar lastCal = Calendar.getInstance();
        lastCal.setTimeInMillis(lastRefreshTime);
        Calendar nowCal = Calendar.getInstance();
        nowCal.setTimeInMillis(nowTime);
        // For example, 23:50 yesterday against 00:10 today gives 1 although only 20 minutes have
        // passed, so the MM-dd form is used.
        int dayUsed = (nowCal.get(Calendar.YEAR) == lastCal.get(Calendar.YEAR)
                && nowCal.get(Calendar.DAY_OF_YEAR) == lastCal.get(Calendar.DAY_OF_YEAR)) ? 0 : 1;
        int hourUsed = (new Long(timeUsed / (1000 * 60 * 60))).intValue();

        if (dayUsed != 0) {
            String date = new SimpleDateFormat("MM-dd HH:mm")
                    .format(new Date(lastRefreshTime));
            if (date != null) {
                timeText.setText("最后更新: " + date);
                System.out.println("最后更新: " + date);
            } else {
                timeText.setText("");
            }
        } else {
            String date = new SimpleDateFormat("HH:mm").format(new Date(
                    lastRefreshTime));
            if (date != null) {
                timeText.setText("最后更新: 今天  " + date);
            } else {
                timeText.setText("");
            }

        }
    }

    /**
     * Static, so every instance in the process shows and overwrites the same time.
     */
    static long lastRefreshTime;

    private TqzlHistoryRefreshListener onRefreshListener;
    String prefKey = "TQZLHISTORYLASTREFRESHTIME"; // the key TQZL_History_List saves under

    /**
     * 刷新结束后调用
     */
    public final void finishRefresh() {
        Log.i("LILITH", "执行了=====finishRefresh");
        // This clears isRefreshing and sends message 1000 to handler. Any view changes happen when
        // that message is processed.
        isRefreshing = false;
        Message m = new Message();
        m.what = 1000;
        handler.sendMessage(m);
    }

    /**
     * 设置刷新监听
     */
    public final void setOnRefreshListener(TqzlHistoryRefreshListener listener) {
        onRefreshListener = listener;
    }

    /**
     * Updates the in-memory time at once and writes it synchronously with commit. A key other than
     * prefKey is written but is not the one the constructor reads back.
     */
    public final void saveRefreshTime(String key) {
        lastRefreshTime = Calendar.getInstance().getTimeInMillis();
        prefs.edit().putLong(key, lastRefreshTime).commit();
    }

    public Handler handler = new TqzlHistoryRefreshHandler(this);
    /**
     * Set when onRefresh is called on release and cleared by finishRefresh; while it is set,
     * further releases past the threshold do not call the listener again.
     */
    boolean isRefreshing = false;

    private Context context;
    SharedPreferences prefs;

    // 驱动头部的回弹滚动
    @Override
    public void computeScroll() {
        if (!isInEditMode()) {
            // computeScrollOffset returns false once the animation ends, which stops the margin
            // changing. While it runs, each invalidate leads to another draw and so another
            // computeScroll call, moving the header frame by frame.
            if (scroller.computeScrollOffset()) {
                int y = scroller.getCurrY();
                LayoutParams lp = (LayoutParams) headerView.getLayoutParams();
                // Clamping lets the hiding scroll overshoot without pushing the header higher than
                // fully hidden.
                lp.topMargin = Math.max(y, minTopMargin);
                headerView.setLayoutParams(lp);
                headerView.invalidate();
                invalidate();
            }
        }
    }

    //判断ListView 是否到顶，如果不在顶部就不允许界面scroll
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        int y = (int) ev.getRawY();
        boolean result = false;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                downY = y;
                interceptDownY = (int) ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // 判断上拉 上拉为负
                int yOff = y - downY;
                // Because downY is reset on each move, yOff is the distance since the previous
                // event; only a downward step of more than 6 px within one event can start a pull.
                downY = y;
                if (yOff > 6) {
                    boolean t = false;
                    if (this.getChildCount() > 1) {
                        View subView = getChildAt(1);
                        if (subView instanceof ListView) {
                            // The list counts as at its top when it has no children, or when its
                            // first child's top is within 3 px of the list's top padding and that
                            // child is adapter position 0.
                            t = ((ListView) subView).getChildCount() == 0
                                    || (Math.abs(((ListView) subView).getChildAt(0)
                                    .getTop()
                                    - ((ListView) subView).getListPaddingTop()) < 3 ? ((ListView) subView)
                                    .getFirstVisiblePosition() == 0 : false);
                        } else if (subView instanceof ScrollView) {
                            t = ((ScrollView) subView).getScrollY() == 0;
                        }
                    }
                    if (t) {
                        // Returning true takes the rest of the gesture from the content, so the
                        // following moves reach onTouchEvent and drag the header.
                        return true;
                    }
                }
                break;
        }
        return result;

    }
    
    
    private boolean isTouching;
    private int interceptDownY;

    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        int y = (int) ev.getRawY();
        int x = (int) ev.getRawX();

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = y;
                downX = x;
                isTouching = true;
                break;
            case MotionEvent.ACTION_UP:
                Log.i("LILITH", "ACTION_UP");
                LayoutParams lp = (LayoutParams) headerView.getLayoutParams();
                Log.i("LILITH", "fling()" + lp.topMargin);
                // A positive top margin means the header was pulled past its full height, which is
                // what triggers a refresh.
                if (lp.topMargin > 0) {
                    updateRefreshTime();
                    refreshState = 0;
                    int startY = ((LayoutParams) headerView.getLayoutParams()).topMargin;
                    indicator.setVisibility(View.GONE);
                    indicator.clearAnimation();
                    progressImage.setVisibility(View.VISIBLE);
                    hintText.setVisibility(View.GONE);
                    progressBar.setVisibility(View.VISIBLE);
                    // Scrolls from the current margin to 0, leaving the header fully visible while
                    // the progress bar shows.
                    scroller.startScroll(0, startY, 0, 0 - startY);
                    invalidate();
                    if (onRefreshListener != null && !isRefreshing) {
                        onRefreshListener.onRefresh();
                        isRefreshing = true;
                    }
                    refreshState = REF_STATE_REFRESHING;
                } else {
                    refreshState = REF_STATE_NORMAL;
                    int startY = ((LayoutParams) headerView.getLayoutParams()).topMargin;
                    // The scroll distance is minTopMargin itself, so the end point overshoots:
                    // from -30 with minTopMargin -120 it ends at -150, and the clamp in
                    // computeScroll stops the header at -120, fully hidden.
                    scroller.startScroll(0, startY, 0, minTopMargin);
                    invalidate();
                }
                isTouching = false;
                break;
            case MotionEvent.ACTION_MOVE:
                Log.i("LILITH", "ACTION_MOVE");
                int offset = y - downY;
                // canPull is false from its initialiser and is not assigned in this class, so
                // every move enters this branch.
                if ((offset < 6 && offset >= 0) || !canPull) {

                    updateRefreshTime();

                    LayoutParams layoutParams = (LayoutParams) headerView.getLayoutParams();
                    if (offset > 0) {
                        // Downward movement is damped to 30% and truncated to int by the compound
                        // assignment: a 20 px step adds 6.
                        layoutParams.topMargin += offset * 0.3f;
                        headerView.setLayoutParams(layoutParams);
                        headerView.invalidate();
                        invalidate();
                    } else {
                        // Upward movement follows at 90%, but a step that would take the margin
                        // below minTopMargin is dropped entirely rather than clamped: a margin of
                        // -100 and an offset of -30 give -127, which is under -120, so nothing
                        // moves.
                        final float yoffset = offset * 0.9f;
                        int ttt = (int) (layoutParams.topMargin + yoffset);
                        Log.i("aa", String.valueOf(ttt));
                        if (ttt >= minTopMargin) {
                            layoutParams.topMargin += yoffset;
                            headerView.setLayoutParams(layoutParams);
                            headerView.invalidate();
                            invalidate();
                        }
                    }

                    // 第一个View刚刚被滑进来时
                    hintText.setVisibility(View.VISIBLE);
                    progressImage.setVisibility(View.GONE);
                    progressBar.setVisibility(View.GONE);

                    // 设置旋转标志位
                    if (layoutParams.topMargin > 0
                            && refreshState != REF_STATE_FLIP_UP) {
                        hintText.setText(releaseText);
                        indicator.clearAnimation();
                        indicator.startAnimation(flipUpAnimation);
                        refreshState = REF_STATE_FLIP_UP;
                    } else if (layoutParams.topMargin <= 0
                            && refreshState != REF_STATE_FLIP_DOWN) {
                        if (refreshState != REF_STATE_NORMAL) {
                            hintText.setText(downText);
                            indicator.clearAnimation();
                            indicator.startAnimation(flipDownAnimation);
                        }
                        refreshState = REF_STATE_FLIP_DOWN;
                    }
                }
                downY = y;
                break;

        }

        // Always consumes the event, so this layout keeps receiving the whole gesture once it has
        // it.
        return true;
    }
}
