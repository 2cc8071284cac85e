/*
 * First-run guide screen. onCreate records the firstInto preference and inflates three guide
 * layouts into a ViewPager through GuidePagerAdapter. It also hands the launch extras type, ID,
 * TITLE and url to the adapter unchanged. initDots maps one ImageView child of the ll layout to
 * each page and highlights the first; onPageSelected then moves the white dot as the user swipes.
 * onDestroy removes the activity from the application's pendingList.
 */
package com.welnorex.weather.mtq;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.welnorex.tools.PrefsUtil;
import com.welnorex.weather.Mtq_Application;
import com.welnorex.weather.adapter.GuidePagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户引导类
 * 
 *
 */
public class GuideActivity extends Activity implements ViewPager.OnPageChangeListener {

    // 存放引导页View的集合
    private List pages;
    // ViewPager
    private ViewPager viewPager;
    // 适配器
    private GuidePagerAdapter adapter;
    
    // 存放小圆点
    private ImageView[] dots;
    // 当前位置
    private int currentPage;
    
    private String type = "";
    private String extra = "";
    private String url = "";
    private String title = "";

    /**
     * 初始化小圆点
     */
    private void initDots() {
        LinearLayout ll = (LinearLayout) findViewById(R.id.ll);
        // ll must hold at least as many ImageView children as there are pages. With fewer,
        // getChildAt returns null and setImageResource throws NullPointerException; any extra
        // children are left untouched.
        dots = new ImageView[pages.size()];
        
        // 循环取得小圆点图片
        for (int i = 0; i < pages.size(); i++) {
            dots[i] = (ImageView) ll.getChildAt(i);
            dots[i].setImageResource(R.drawable.guide_dot_black);
        }
        
        // currentPage starts at 0 to match the ViewPager's first page, because onPageSelected uses
        // it to find the dot to clear.
        currentPage = 0;
        dots[currentPage].setImageResource(R.drawable.guide_dot_white);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.guide);
        // The flag is written as soon as the guide opens, not when the user reaches its last page.
        PrefsUtil.putBoolean(this, "firstInto", true);
        // The translucent status flag exists only from KitKat (API 19), so older versions skip it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        
        LayoutInflater factory = LayoutInflater.from(this);
        View view1 = factory.inflate(R.layout.guide_one, null);
        View view2 = factory.inflate(R.layout.guide_two, null);
        View view3 = factory.inflate(R.layout.guide_three, null);

        pages = new ArrayList();
        pages.add(view1);
        pages.add(view2);
        pages.add(view3);
        
        // getStringExtra returns null for any extra the launcher did not set, and such nulls reach
        // the adapter as they are.
        type = getIntent().getStringExtra("type");
        extra = getIntent().getStringExtra("ID");
        title = getIntent().getStringExtra("TITLE");
        url = getIntent().getStringExtra("url");

        adapter = new GuidePagerAdapter(pages, this, type, extra, title, url);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPager.setAdapter(adapter);
        viewPager.setOnPageChangeListener(this);
        
        // initDots must run after pages is filled, because it sizes dots from pages.
        initDots();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Mtq_Application.pendingList.remove(this);
    }

    public void onPageScrollStateChanged(int position) {

    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        
    }

    public void onPageSelected(int position) {
        // Out-of-range positions and reselecting the current page are ignored. Example: moving
        // from page 0 to page 2 whitens dot 2, blackens dot 0, then sets currentPage to 2.
        if (position < 0 || position > pages.size() - 1 || currentPage == position) {
            return;
        }
        
        dots[position].setImageResource(R.drawable.guide_dot_white);
        // The old dot is cleared before currentPage is overwritten; swapping these steps would
        // lose the old index.
        dots[currentPage].setImageResource(R.drawable.guide_dot_black);
        
        currentPage = position;
    }
}
