/*
 * Shows the scenic spots of one province grouped by first letter, with a letter side bar and
 * pinned section headers. All data arrives in the launching Intent. onCreate turns the
 * scenicDataInfos list of InsuranceItem into ScenicGroup sections of ScenicTicket rows, hands the
 * letters to sideBar, sizes it, and puts provinceName in the header. Item selection, side-bar
 * letter changes and scrolling are handled by listener classes that receive this activity. Message
 * 111 goes to ScenicBitmapHandler 300 ms after creation. The activity registers in
 * Mtq_Application.pendingList and reports analytics pages on resume and pause.
 */
package com.welnorex.weather.mtq.insurance.purchase;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welnorex.tools.AppUtils;
import com.welnorex.tools.NameComparator;
import com.welnorex.weather.Mtq_Application;
import com.welnorex.weather.adapter.ScenicListAdapter;
import com.welnorex.weather.model.BuyData;
import com.welnorex.weather.model.InsuranceItem;
import com.welnorex.weather.model.ScenicGroup;
import com.welnorex.weather.model.ScenicTicket;
import com.welnorex.weather.mtq.R;
import com.welnorex.weather.mtq.SwipeBackActivity;
import com.welnorex.weather.view.PinnedHeaderListView;
import com.welnorex.weather.view.SideBar;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class TQBX_Buy_Scenic_Activity_new extends SwipeBackActivity implements View.OnClickListener
{
	RelativeLayout rootView;
	Context context;
	private TextView cityNameView;
	PinnedHeaderListView scenicListView;
	ScenicListAdapter scenicAdapter;
	SideBar sideBar;

	private final int mode = 0;
	private ArrayList scenicDataInfos = new ArrayList();

	String provinceName;

	/**
	 * This is the section list passed to scenicAdapter; onCreate fills it from the Intent extra.
	 */
	List scenicGroups = new ArrayList();
	BuyData tqbxd = new BuyData();

	boolean firstLoad = true;
	private Handler handler = new ScenicBitmapHandler(this);

    
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.title_back_finish:
			finish();
			this.overridePendingTransition(0, R.anim.base_slide_right_out);
			break;
		default:
			break;
		}
		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wdfw_tqbx_buy_scenic_new);
		Mtq_Application.pendingList.add(this);
		context = this;

		rootView = (RelativeLayout) findViewById(R.id.rootView);
		Bitmap b = Mtq_Application.maskBitmap;
		rootView.setBackgroundDrawable(new BitmapDrawable(b));

		cityNameView = (TextView) findViewById(R.id.scenic_cityname);
		scenicListView = (PinnedHeaderListView) findViewById(R.id.list_scenic);
		sideBar = (SideBar) findViewById(R.id.sidrbar);
		scenicAdapter = new ScenicListAdapter(context, scenicGroups);
		scenicListView.setAdapter(scenicAdapter);
		
		scenicDataInfos = (ArrayList) this.getIntent().getSerializableExtra(
				"scenicDataInfos");
		// If the extra is absent, no sections are built, the list stays empty and the side bar
		// keeps its layout size.
		if (scenicDataInfos != null)
		{
			ArrayList letters = new ArrayList();
			for (int i = 0; i < scenicDataInfos.size(); i++)
			{
				// 取到所有城市首字母
				letters.add(((InsuranceItem) scenicDataInfos.get(i)).getFirstLetter());
			}
			// The HashSet removes duplicates but loses order, so the sort that follows sets the
			// section order. Example: first letters B, A, B become two distinct letters, ordered
			// by NameComparator.
			Set<String> set = new HashSet<String>(letters);
			letters.clear();
			letters.addAll(set);
			Collections.sort(letters, new NameComparator());
			for (int i = 0; i < letters.size(); i++)
			{
				// 对每一个城市名首字母作遍历
				ScenicGroup scenicGroup = new ScenicGroup();
				scenicGroup.setLetter((String) letters.get(i));
				List clds = new ArrayList();
				// Each letter rescans the whole input, so items keep their input order within a
				// section. With B, A, B, the B section holds the first and third items.
				for (int j = 0; j < scenicDataInfos.size(); j++)
				{
					if (((String) letters.get(i)).equals(((InsuranceItem) scenicDataInfos
							.get(j)).getFirstLetter()))
					{
						// Copies the scenic id, scenic name, city id, city name, address and image
						// URL from the InsuranceItem into a new row.
						ScenicTicket tipsWeatherData = new ScenicTicket(
								new ScenicGroup());
						tipsWeatherData.setScenicId(((InsuranceItem) scenicDataInfos
								.get(j)).getScenicId());
						tipsWeatherData.setScenicName(((InsuranceItem) scenicDataInfos
								.get(j)).getScenicName());
						tipsWeatherData.setCityId(((InsuranceItem) scenicDataInfos
								.get(j)).getCityId());
						tipsWeatherData.setCityName(((InsuranceItem) scenicDataInfos
								.get(j)).getCityName());
						tipsWeatherData.setAddress(((InsuranceItem) scenicDataInfos
								.get(j)).getAddress());
						tipsWeatherData.setImageUrl(((InsuranceItem) scenicDataInfos
								.get(j)).getImageUrl());
						clds.add(tipsWeatherData);
					}
				}
				scenicGroup.setChildren(clds);
				scenicGroups.add(scenicGroup);
			}
			// The side bar gets the same deduplicated, sorted letters that define the sections, so
			// bar letters and section headers correspond one to one.
			sideBar.setLetters(letters);

			// Uses the same height tiers as updateSideBarHeight in the city screen: 35 dp per
			// letter up to 10, 35 minus half the count up to 20, 18 dp up to 30, and zero height
			// beyond that.
			int letterOneLen = letters.size();

			int width = (int) AppUtils.dipToPx(context, 30);
			int height = 0;
			if (letterOneLen <= 10)
			{
				height = letterOneLen * (int) AppUtils.dipToPx(context, 35);

			} else if (letterOneLen <= 20)
			{
				height = letterOneLen * (int) AppUtils.dipToPx(context, (35 - letterOneLen / 2));
			} else if (letterOneLen <= 30)
			{
				height = letterOneLen * (int) AppUtils.dipToPx(context, 18);
			}

			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);

			params.gravity = Gravity.RIGHT;
			params.topMargin = (int) AppUtils.dipToPx(context, 35);
			sideBar.setLayoutParams(params);
		}

		// The header shows the province name passed by the caller under provinceName.
		provinceName = this.getIntent().getStringExtra("provinceName");
		cityNameView.setText(provinceName);

		scenicListView.setOnItemSelectListener(new ScenicItemSelectListener(this));

		scenicListView.setAdapter(scenicAdapter);

		sideBar.setLetterChangeListener(new ScenicPageChangeListener(this));

		scenicListView.setOnScrollListener(new ScenicScrollListener(this));
		
		// Message 111 reaches ScenicBitmapHandler 300 ms later, after onCreate has returned. What
		// it does is handled there.
		handler.sendEmptyMessageDelayed(111, 300);

		((TextView) this.findViewById(R.id.tv_title_text)).setText("天气保障计划");

		this.findViewById(R.id.title_back_finish).setOnClickListener(this);

		((ImageView) this.findViewById(R.id.image_btn)).setVisibility(View.INVISIBLE);
		
		rightButton = ((TextView) this.findViewById(R.id.tv_btn));
		rightButton.setVisibility(View.INVISIBLE);
		
		
		int h = AppUtils.getStatusBarHeight(context);
		 
        // As in the city screen, on KitKat and later the status bar turns translucent and
        // statusLayout takes the status-bar height.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT)
        {
        	getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            
            RelativeLayout statusLayout = (RelativeLayout)findViewById(R.id.statusLayout);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, h);
            statusLayout.setLayoutParams(lp);
            
        }
	}
	
	private TextView rightButton;

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		Mtq_Application.pendingList.remove(this);
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		MobclickAgent.onPause(this);
		// This name must match onPageStart in onResume so analytics pairs the page.
		MobclickAgent.onPageEnd("TQBX_Buy_Scenic_Activity");
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart("TQBX_Buy_Scenic_Activity");
	}
}
