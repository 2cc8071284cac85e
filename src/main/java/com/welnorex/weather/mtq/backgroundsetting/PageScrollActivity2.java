/*
 * Previews a locally stored background set, decoding each page from a file path, and installs it
 * on request. useBackground turns the item's path into a folder name and hands it to
 * saveUserBackground, which rewrites the userBg column of the active row, reloads app data and
 * tells the server; PageScrollActivity calls the same static method after its download. Decoded
 * bitmaps are tracked in a list so pages and onDestroy can recycle them.
 */
package com.welnorex.weather.mtq.backgroundsetting;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welnorex.bean.ActivityItem;
import com.welnorex.tools.AppUtils;
import com.welnorex.weather.ApiEndpoints;
import com.welnorex.weather.Mtq_Application;
import com.welnorex.weather.database.DbTableUtils;
import com.welnorex.weather.database.TableDefinition;
import com.welnorex.weather.mtq.R;
import com.welnorex.weather.mtq.SwipeBackActivity;
import com.welnorex.weather.net.ImageRequester;
import com.welnorex.weather.net.RequestCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 本地背景预览：左右滑动查看一套背景的九张图，右上角打开缩略图列表（BgImageInfoActivity 选中后回到对应页），
 * “使用该背景”把这套背景设为当前用户的背景。
 */
public class PageScrollActivity2 extends SwipeBackActivity {

	ViewPager viewPager;
	ActivityItem bjszInfo;
	String[] paths;
	/**
	 * Bitmaps currently shown by pages, kept so destroyItem and onDestroy can recycle each one
	 * once.
	 */
	List<Bitmap> bitmaps = new ArrayList<Bitmap>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pagescroll_activity);
		// BgImageInfoActivity 在列表里找到本界面并调用 chanPosition
		Mtq_Application.pendingList.add(this);
		((LinearLayout) findViewById(R.id.rootView)).setBackgroundDrawable(new BitmapDrawable(Mtq_Application.maskBitmap));
		bjszInfo = (ActivityItem) getIntent().getSerializableExtra("data");
		paths = bjszInfo.getImagePaths();
		((TextView) findViewById(R.id.tv_title_text)).setText("背景预览");
		findViewById(R.id.title_layout).setBackgroundColor(Color.parseColor("#3d3d3d"));
		findViewById(R.id.title_back_finish).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				overridePendingTransition(0, R.anim.base_slide_right_out);
			}
		});
		// 本地图片：type 2，BgImageInfoActivity 用 AppUtils.decodeBitmap 解码
		findViewById(R.id.image_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(PageScrollActivity2.this, BgImageInfoActivity.class);
				intent.putExtra("url", paths);
				intent.putExtra("data", bjszInfo);
				intent.putExtra("type", 2);
				startActivity(intent);
			}
		});
		findViewById(R.id.btn_use).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				useBackground();
			}
		});
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		viewPager.setAdapter(new ImagePagerAdapter());
	}

	/** 跳到第 position 张 */
	public void chanPosition(int position) {
		viewPager.setCurrentItem(position);
	}

	/**
	 * 默认背景存为 "no"，其它存为图片所在文件夹名（bgDir 下的 "前缀,名称"），写入当前用户行的 userBg 列并重新加载用户数据。
	 */
	void useBackground() {
		String folder = "no";
		if (!"moren".equals(bjszInfo.getPath())) {
			// Uses the parent folder's name, e.g. path /bg/12,spring/1.jpg gives "12,spring"; the
			// path must have a parent directory.
			folder = new File(bjszInfo.getPath()).getParentFile().getName();
		}
		// Saves first, then closes with the same slide-out animation as the back button.
		saveUserBackground(this, folder);
		finish();
		overridePendingTransition(0, R.anim.base_slide_right_out);
	}

	/**
	 * 与 Mtq_Application.initAppData 取用户行的顺序一致：用户表恰有一行时用用户表，否则用设备表。
	 */
	static void saveUserBackground(android.content.Context context, String folder) {
		// Falls back to the device table when the user table is empty, missing or has more than
		// one row.
		String[][] rows = DbTableUtils.queryAllRows(Mtq_Application.mainDatabase, Mtq_Application.userTable);
		TableDefinition table = Mtq_Application.userTable;
		if (rows == null || rows.length != 1) {
			rows = DbTableUtils.queryAllRows(Mtq_Application.mainDatabase, Mtq_Application.deviceTable);
			table = Mtq_Application.deviceTable;
		}
		// With no row in either table nothing is written and no request is sent.
		if (rows == null || rows.length == 0) {
			return;
		}
		// 第 22 列为 userBg
		rows[0][22] = folder;
		// rows[0] must have at least 23 columns; the table is then cleared and only that row
		// inserted back, so any further rows in the device table are dropped.
		DbTableUtils.clearTable(Mtq_Application.mainDatabase, table);
		DbTableUtils.insertRow(Mtq_Application.mainDatabase, table, rows[0]);
		// Reloads app state from the table just written, so memory matches the stored row.
		Mtq_Application.applyUserData(DbTableUtils.queryAllRows(Mtq_Application.mainDatabase, table));
		// Set after the reload, so a reader of bgChanged finds the new data already applied.
		Mtq_Application.bgChanged = true;
		// 同步到服务器（user/xgbg）
		ImageRequester requester = new ImageRequester(context);
		Map<String, String> params = new HashMap<String, String>();
		params.put("token", Mtq_Application.deviceId);
		params.put("userBg", folder);
		// The local change is already saved; the server reply only triggers syncPoint and is not
		// checked.
		requester.postRequest(ApiEndpoints.modifyUserProfile(), params);
		requester.setListener(new RequestCallback() {
			@Override
			public void getRequestData(Message msg) {
				Mtq_Application.syncPoint();
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Recycles each bitmap still held by a page, then empties the list.
		for (int i = 0; i < bitmaps.size(); i++) {
			bitmaps.get(i).recycle();
		}
		bitmaps.clear();
		if (Mtq_Application.pendingList != null) {
			Mtq_Application.pendingList.remove(this);
		}
	}

	class ImagePagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return paths == null ? 0 : paths.length;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			ImageView imageView = new ImageView(PageScrollActivity2.this);
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			// Decodes at screen size; if the file fails to decode, the built-in wb0 drawable is
			// used, and if that also fails the page stays blank.
			Bitmap bitmap = AppUtils.decodeBitmap(paths[position], Mtq_Application.screenWidth, Mtq_Application.screenHeight);
			if (bitmap == null) {
				bitmap = AppUtils.decodeResourceBitmap(PageScrollActivity2.this, R.drawable.wb0);
			}
			if (bitmap != null) {
				bitmaps.add(bitmap);
				// The tag lets destroyItem find the bitmap to recycle.
				imageView.setTag(bitmap);
				imageView.setImageBitmap(bitmap);
			}
			container.addView(imageView);
			return imageView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
			Bitmap bitmap = (Bitmap) ((View) object).getTag();
			// Detaches the bitmap before recycling so the view never draws a recycled one, and
			// removes it from the list so onDestroy does not recycle it twice.
			if (bitmap != null) {
				((ImageView) object).setImageBitmap(null);
				bitmaps.remove(bitmap);
				bitmap.recycle();
			}
		}
	}
}
