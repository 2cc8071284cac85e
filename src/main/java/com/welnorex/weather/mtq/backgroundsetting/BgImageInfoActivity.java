/*
 * Shows a grid of the images in one background set, passed in by the intent as an array of
 * sources, an ActivityItem for the title and a type code. Each cell loads its image through
 * ImageRequester for type 1 or decodes it with AppUtils.decodeBitmap for type 2. Tapping a cell
 * sends its position to every open PageScrollActivity2 when the type is 2, or to every
 * PageScrollActivity otherwise, found in Mtq_Application.pendingList, and then closes this screen.
 * The activity joins pendingList in onCreate and leaves it in onDestroy.
 */
package com.welnorex.weather.mtq.backgroundsetting;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welnorex.bean.ActivityItem;
import com.welnorex.tools.AppUtils;
import com.welnorex.weather.Mtq_Application;
import com.welnorex.weather.mtq.R;
import com.welnorex.weather.mtq.SwipeBackActivity;
import com.welnorex.weather.net.ImageRequester;
import com.umeng.analytics.MobclickAgent;

public class BgImageInfoActivity extends SwipeBackActivity {

	/**
	 * Image sources from the "url" extra; the grid has one cell per entry, and getCount treats
	 * null as empty.
	 */
	String[] URLS;

	GridView gridView;
	private TextView tv_bginfo_title;
	private ActivityItem bjszInfo;
	private LinearLayout rootView;
	Bitmap bitmap;

	/**
	 * Source kind from the "type" extra, -1 when absent: 1 loads each entry through
	 * ImageRequester, 2 decodes it with AppUtils.decodeBitmap, and any other value leaves the
	 * cells without an image.
	 */
	int type;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bgckgroundinfo);
		Mtq_Application.pendingList.add(this);
		rootView=(LinearLayout) findViewById(R.id.rootView);
		rootView.setBackgroundDrawable(new BitmapDrawable(Mtq_Application.maskBitmap));
		Rect frame = new Rect();
		getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
		int statusBarHeight = AppUtils.getStatusBarHeight(this);
		if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT) {
			(getWindow()).addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			RelativeLayout Layout = (RelativeLayout) findViewById(R.id.statusLayout);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, statusBarHeight);
			Layout.setLayoutParams(params);
			Layout.setBackgroundColor(Color.parseColor("#3d3d3d"));
		}
		URLS = getIntent().getStringArrayExtra("url");
		bjszInfo = (ActivityItem) getIntent().getSerializableExtra("data");
		type=getIntent().getIntExtra("type", -1);
		tv_bginfo_title = (TextView) findViewById(R.id.tv_bginfo_title);
		// Needs both the "data" and "url" extras, since the title and the array length are read
		// here; a title of Spring with 6 URLs shows Spring(共6张).
		tv_bginfo_title.setText(bjszInfo.getTitle() + "(共" + URLS.length
				+ "张)");
		findViewById(R.id.title_back_finish).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
				overridePendingTransition(0,R.anim.base_slide_right_out);
			}
		});
		TextView titleText = (TextView) findViewById(R.id.tv_title_text);
		titleText.setText("背景详情");
		findViewById(R.id.title_layout).setBackgroundColor(Color.parseColor("#3d3d3d"));
		findViewById(R.id.image_btn).setVisibility(View.INVISIBLE);
		gridView = (GridView) findViewById(R.id.gvImages_info);
		// 将数据与适配器关联
		GridAdapter adapter = new  GridAdapter(this);
		gridView.setAdapter(adapter);

		// 单击Grid Item的事件响应
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView adapterView, View view,
					int position, long l) {
				// Every matching activity in pendingList gets the position, not only the first,
				// and the loop runs before finish so the pager has already moved when this screen
				// slides away.
				if (type==2) {
					for (int i = 0; i < Mtq_Application.pendingList.size(); i++) {
						if (Mtq_Application.pendingList.get(i) instanceof PageScrollActivity2) {
							((PageScrollActivity2) Mtq_Application.pendingList
									.get(i)).chanPosition(position);
						}
					}
				}else {
					for (int i = 0; i < Mtq_Application.pendingList.size(); i++) {
						if (Mtq_Application.pendingList.get(i) instanceof PageScrollActivity) {
							((PageScrollActivity) Mtq_Application.pendingList
									.get(i)).chanPosition(position);
						}
					}
				}
			
				finish();
				overridePendingTransition(0,R.anim.base_slide_right_out);

			}

		});

	}

	/**
	 * Adapter over the outer URLS array; it keeps the activity for the inflater and the count,
	 * while getItem and getView read the outer fields directly.
	 */
	class GridAdapter extends BaseAdapter {
		private LayoutInflater layoutInflater;
		final BgImageInfoActivity activity;

		public GridAdapter(BgImageInfoActivity bgimageinfoactivity) {
			super();
			activity = bgimageinfoactivity;
			layoutInflater = LayoutInflater.from(bgimageinfoactivity);

		}

		@Override
		public int getCount() {
			return activity.URLS == null ? 0 : activity.URLS.length;

		}

		@Override
		public Object getItem(int position) {
			return URLS[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@SuppressLint("WrapConstantInCondition")
		@Override
		public View getView(int position, View view, ViewGroup parent) {

			ViewHolder holder;
			// A new cell inflates the item layout and stores its ImageView in a ViewHolder tag; a
			// recycled cell takes that holder back without another findViewById.
			if (view == null) {
				holder = new ViewHolder();
				view = layoutInflater.inflate(R.layout.imageinfo_grideview_item, null);				

				holder.image_bg = (ImageView) view.findViewById(R.id.image_bj);
				view.setTag(holder);
			} else
				holder = (ViewHolder) view.getTag();
			// Each cell is a third of the screen width and a third of the grid's current height,
			// so a 1080-pixel screen and a 900-pixel grid give 360 by 300 cells, three rows to the
			// grid height.
			view.setLayoutParams(new AbsListView.LayoutParams(
					Mtq_Application.screenWidth/3,
					gridView.getHeight()/3));
			if (type==1) {
				ImageRequester imageRequester = new ImageRequester(activity);
				imageRequester.loadBitmap(holder.image_bg, URLS[position]);
			}else if (type==2) {
				
				// The bitmap field keeps only the most recently decoded image, which onDestroy
				// recycles; the screen width and height are passed to each decode.
				bitmap=AppUtils.decodeBitmap(URLS[position], Mtq_Application.screenWidth, Mtq_Application.screenHeight);
				holder.image_bg.setImageBitmap(AppUtils.decodeBitmap(URLS[position], Mtq_Application.screenWidth, Mtq_Application.screenHeight));
			}
			

			return view;
		}
	}

	static class ViewHolder {
		ImageView image_bg;
		RelativeLayout re_background_image;
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Recycling frees the pixels of the last decoded bitmap, and the field is cleared so it is
		// not used again.
		if (bitmap!=null) {
			bitmap.recycle();
			bitmap=null;
		}
		// Taken out of the shared list so later item clicks in other screens no longer iterate
		// over this finished activity.
		if (Mtq_Application.pendingList != null && this != null) {
			Mtq_Application.pendingList.remove(this);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		// onPageEnd here pairs with onPageStart in onResume under the same page name, so
		// MobclickAgent times each visit to this screen.
		MobclickAgent.onPageEnd("BgImageInfoActivity");
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart("BgImageInfoActivity");
	}
	
	
	
}
