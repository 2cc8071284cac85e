/*
 * Runs a three-page introduction screen. onCreate inflates three page layouts, collects their
 * animated image views into fields, and hands the pages and the intent extras to a
 * GuidePagerAdapter; it also registers this activity as the ViewPager's page listener. Whenever a
 * different page is selected, onPageSelected stops and hides the animated views of every page,
 * moves the white dot, then starts the staggered animations for the selected page only. The last
 * animation of each page's sequence carries a reveal listener built with this activity. dots and
 * currentPage are shared by initDots and onPageSelected, so initDots must run before any page
 * change.
 */
package com.welnorex.weather;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.welnorex.tools.AppUtils;
import com.welnorex.tools.PrefsUtil;
import com.welnorex.weather.adapter.GuidePagerAdapter;
import com.welnorex.weather.mtq.R;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends Activity implements ViewPager.OnPageChangeListener {

	private GuidePagerAdapter adapter;
	private ViewPager viewPager;
	/**
	 * Holds the three inflated page views in display order; its size sets the dot count and the
	 * valid index range in onPageSelected.
	 */
	private List pages;
	private View firstPage, secondPage, thirdPage;
	private ImageView[] dots;
	/**
	 * Index of the page whose dot is white; onPageSelected uses it to skip repeat selections and
	 * to turn the previous dot black.
	 */
	private int currentPage;

	private String url;
	private String type;
	private String pageId;
	private String title;
	private Context guideContext;

	// 第一页动画
	private ImageView[] action1Images = new ImageView[4];
	/**
	 * Mark view ids in the order their animations start; index 3 (action1_mark2) starts last and
	 * gets the first page's reveal listener.
	 */
	private int[] action1MarkIds = new int[]{R.id.action1_mark1,
			R.id.action1_mark4, R.id.action1_mark3, R.id.action1_mark2};
	ImageView action1Text;
	private Animation[] action1Anims = new Animation[4];
	Animation textAnim;

	// 第二页动画
	private ImageView[] action2Rains = new ImageView[14];
	private int[] action2RainIds = new int[]{R.id.action2_rain1,
			R.id.action2_rain2, R.id.action2_rain3, R.id.action2_rain4,
			R.id.action2_rain5, R.id.action2_rain6, R.id.action2_rain7,
			R.id.action2_rain8, R.id.action2_rain9, R.id.action2_rain10,
			R.id.action2_rain11, R.id.action2_rain12, R.id.action2_rain13,
			R.id.action2_rain14};
	ImageView action2Text;
	private Animation[] action2Anims = new Animation[14];//雨滴

	// 第三页动画
	private ImageView action3Left, action3Right;
	ImageView action3Text;
	private Animation leftArrowAnim, rightArrowAnim;//方向指针

	/**
	 * Takes the first pages.size() children of the ll layout as dots, so that layout needs at
	 * least that many ImageView children; all start black and dot 0 is then turned white.
	 */
	private void initDots() {

		LinearLayout ll = (LinearLayout) findViewById(R.id.ll);

		dots = new ImageView[pages.size()];

		// 循环取得灰色小圆点
		for (int i = 0; i < pages.size(); i++) {
			dots[i] = (ImageView) ll.getChildAt(i);
			dots[i].setImageResource(R.drawable.guide_dot_black);
		}

		currentPage = 0;
		dots[currentPage].setImageResource(R.drawable.guide_dot_white);
	}

	/** 启动首页动画，并添加GuideFirstRevealListener到最后一个动画上。 */
	private void startFirstPageAnimations() {
		for (int i = 0; i < action1Images.length; i++) {
			action1Images[i].setVisibility(View.VISIBLE);
			action1Anims[i] = AnimationUtils
					.loadAnimation(this, R.anim.action_text);
			// Staggers the four marks by 200 ms each, giving offsets of 0, 200, 400 and 600 ms.
			action1Anims[i].setStartOffset(i * 200);
			action1Images[i].startAnimation(action1Anims[i]);
		}
		if (textAnim == null) {
			textAnim = AnimationUtils.loadAnimation(this, R.anim.action_text);
		}
		// All four animations come from the same action_text resource, so the one with the 600 ms
		// offset finishes last and its listener fires after the whole sequence.
		action1Anims[3].setAnimationListener(new GuideFirstRevealListener(this));
	}

	@SuppressLint("InlinedApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.guide);
		// Stores true under the firstInto key in preferences as soon as the guide is created.
		PrefsUtil.putBoolean(this, "firstInto", true);
		guideContext = this;

		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
			getWindow().addFlags(
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
		// These extras are only passed on to the adapter; any of them is null if the launching
		// intent did not set it.
		type = getIntent().getStringExtra("type");
		pageId = getIntent().getStringExtra("ID");
		title = getIntent().getStringExtra("TITLE");
		url = getIntent().getStringExtra("url");
		LayoutInflater inflater = LayoutInflater.from(this);
		pages = new ArrayList();

		// 第一页
		firstPage = inflater.inflate(R.layout.what_new_two, null);
		((ImageView) firstPage.findViewById(R.id.image_action1))
				.setImageBitmap(AppUtils.readBitmap(guideContext,
						R.drawable.action1));
		action1Text = (ImageView) firstPage.findViewById(R.id.action1_text);
		for (int i = 0; i < action1Images.length; i++) {
			action1Images[i] = (ImageView) firstPage
					.findViewById(action1MarkIds[i]);
		}
		pages.add(firstPage);

		// 第二页
		secondPage = inflater.inflate(R.layout.what_new_three, null);
		((ImageView) secondPage.findViewById(R.id.image_action2))
				.setImageBitmap(AppUtils.readBitmap(guideContext,
						R.drawable.action2));
		action2Text = (ImageView) secondPage.findViewById(R.id.action2_text);
		for (int i = 0; i < action2Rains.length; i++) {
			action2Rains[i] = (ImageView) secondPage.findViewById(action2RainIds[i]);
		}
		pages.add(secondPage);

		// 第三页
		thirdPage = inflater.inflate(R.layout.what_new_four, null);
		((ImageView) thirdPage.findViewById(R.id.image_action3))
				.setImageBitmap(AppUtils
						.readBitmap(guideContext, R.drawable.action3));
		action3Left = (ImageView) thirdPage.findViewById(R.id.action3_left);
		action3Right = (ImageView) thirdPage.findViewById(R.id.action3_right);
		action3Text = (ImageView) thirdPage.findViewById(R.id.action3_text);
		pages.add(thirdPage);

		adapter = new GuidePagerAdapter(pages, this, type, pageId, title, url);

		viewPager = (ViewPager) findViewById(R.id.viewpager);
		viewPager.setAdapter(adapter);
		viewPager.setOnPageChangeListener(this);

		// ViewPager does not report page 0 as selected when the adapter is set, so the first
		// page's animation is started here.
		startFirstPageAnimations();

		initDots();
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int position) {

		// Ignores indexes outside 0..2 and a reselect of the current page, so animations already
		// running are not restarted.
		if (position < 0 || position > pages.size() - 1
				|| currentPage == position) {
			return;
		}

		dots[position].setImageResource(R.drawable.guide_dot_white);
		// 设置页码点颜色

		dots[currentPage].setImageResource(R.drawable.guide_dot_black);

		currentPage = position;// 用于记录当前位置
		// Stops and hides every page's animated views first so only the newly selected page
		// animates; the branch below re-shows that page's own views.
		action1Text.clearAnimation();
		action2Text.clearAnimation();
		action3Text.clearAnimation();
		action1Text.setVisibility(View.GONE);
		action2Text.setVisibility(View.GONE);
		action3Text.setVisibility(View.INVISIBLE);
		for (int i = 0; i < action1Images.length; i++) {
			action1Images[i].clearAnimation();
			action1Images[i].setVisibility(View.GONE);
		}
		for (int i = 0; i < action2RainIds.length; i++) {
			action2Rains[i].clearAnimation();
			action2Rains[i].setVisibility(View.GONE);
		}
		action3Left.clearAnimation();
		action3Right.clearAnimation();
		action3Left.setVisibility(View.GONE);
		action3Right.setVisibility(View.GONE);

		if (position == 0) {
			startFirstPageAnimations();
		} else if (position == 1) {
			for (int i = 0; i < action2RainIds.length; i++) {
				action2Anims[i] = AnimationUtils.loadAnimation(this,
						R.anim.action_text);
				//0，50，100
				action2Anims[i].setStartOffset(i * 50);
				action2Rains[i].setVisibility(View.VISIBLE);
				action2Rains[i].startAnimation(action2Anims[i]);
			}
			if (textAnim == null) {
				textAnim = AnimationUtils.loadAnimation(this, R.anim.action_text);
			}
			action2Anims[13]
					.setAnimationListener(new GuideSecondRevealListener(this));
		} else if (position == 2) {
			// The arrow animations are loaded once and reused on every later visit to the third
			// page.
			if (leftArrowAnim == null) {
				leftArrowAnim = AnimationUtils.loadAnimation(this,
						R.anim.action_left);
			}
			if (rightArrowAnim == null) {
				rightArrowAnim = AnimationUtils.loadAnimation(this,
						R.anim.action_right);
			}
			if (textAnim == null) {
				textAnim = AnimationUtils.loadAnimation(this,
						R.anim.action_text);
			}
			for (int i = 0; i < action2RainIds.length; i++) {
				action2Rains[i].clearAnimation();
				action2Rains[i].setVisibility(View.GONE);
			}
			action3Left.setVisibility(View.VISIBLE);
			action3Right.setVisibility(View.VISIBLE);
			action3Left.startAnimation(leftArrowAnim);
			action3Right.startAnimation(rightArrowAnim);
			// Each visit sets a new GuideThirdRevealListener on the shared right-arrow animation,
			// replacing the one set on the previous visit.
			rightArrowAnim
					.setAnimationListener(new GuideThirdRevealListener(this));
		}

	}
}
