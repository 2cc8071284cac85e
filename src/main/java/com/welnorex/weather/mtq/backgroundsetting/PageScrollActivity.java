/*
 * Previews an online background set as swipeable network images and installs it on request.
 * onCreate reads an ActivityItem from the intent, derives the folder name and registers the screen
 * in pendingList. Tapping use either reuses a complete folder or, on a worker thread, downloads
 * the archive, unzips it and posts a result code. The handler then saves the folder as the user
 * background through PageScrollActivity2 and closes the screen, or shows a failure toast.
 */
package com.welnorex.weather.mtq.backgroundsetting;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welnorex.bean.ActivityItem;
import com.welnorex.tools.MyToast;
import com.welnorex.tools.ZipExtractor;
import com.welnorex.weather.ApiEndpoints;
import com.welnorex.weather.Mtq_Application;
import com.welnorex.weather.mtq.R;
import com.welnorex.weather.mtq.SwipeBackActivity;
import com.welnorex.weather.net.ImageRequester;
import com.welnorex.weather.net.RequestCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.Map;

/**
 * 在线背景预览：左右滑动查看一套背景的缩略图，右上角打开缩略图列表（BgImageInfoActivity 选中后回到对应页），
 * “使用该背景”下载这套背景的压缩包，解压到 bgDir 下的 "前缀,后缀" 文件夹（九张图和九张蒙版），再设为当前背景。
 */
public class PageScrollActivity extends SwipeBackActivity {

	ViewPager viewPager;
	ActivityItem bjszInfo;
	String[] urls;
	/**
	 * Folder name "prefix,suffix", e.g. prefix 12 and suffix spring give "12,spring"; it names
	 * both the unpacked folder and its .zip under bgDir.
	 */
	String folder;

	/** 200 下载解压完成，500 下载失败 */
	private Handler handler = new Handler() {
		// Created in a field initializer on the main thread, so the worker thread can post here to
		// touch the UI; the loading dialog is dismissed whatever the result.
		public void handleMessage(Message msg) {
			Mtq_Application.dismissLoading();
			switch (msg.what) {
			case 200:
				// 离线列表重新扫描文件夹
				BackGroundSetting.bengdiChange = true;
				// Shares the database and server update used for local backgrounds, passing the
				// folder that was just filled.
				PageScrollActivity2.saveUserBackground(PageScrollActivity.this, folder);
				finish();
				overridePendingTransition(0, R.anim.base_slide_right_out);
				break;
			case 500:
				// The screen stays open, so the user can tap use again.
				new MyToast(PageScrollActivity.this, "下载失败", 0);
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pagescroll_activity);
		// BgImageInfoActivity 在列表里找到本界面并调用 chanPosition
		Mtq_Application.pendingList.add(this);
		((LinearLayout) findViewById(R.id.rootView)).setBackgroundDrawable(new BitmapDrawable(Mtq_Application.maskBitmap));
		// The intent must carry an ActivityItem under "data", since its fields are read right
		// away.
		bjszInfo = (ActivityItem) getIntent().getSerializableExtra("data");
		urls = bjszInfo.getImagePaths();
		folder = bjszInfo.getFolderPrefix() + "," + bjszInfo.getFolderSuffix();
		((TextView) findViewById(R.id.tv_title_text)).setText("背景预览");
		findViewById(R.id.title_layout).setBackgroundColor(Color.parseColor("#3d3d3d"));
		findViewById(R.id.title_back_finish).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				overridePendingTransition(0, R.anim.base_slide_right_out);
			}
		});
		// 网络图片：type 1，BgImageInfoActivity 用 ImageRequester 加载
		findViewById(R.id.image_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(PageScrollActivity.this, BgImageInfoActivity.class);
				intent.putExtra("url", urls);
				intent.putExtra("data", bjszInfo);
				intent.putExtra("type", 1);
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
		// Called by BgImageInfoActivity on the screen it finds in pendingList; position must lie
		// within the urls array.
		viewPager.setCurrentItem(position);
	}

	/**
	 * 已下载（文件夹里有 18 个文件）时直接使用；否则下载压缩包并解压，同时上报一次下载（user/backgroundDownload）。
	 */
	void useBackground() {
		// bgDir is joined to the folder with no separator added, so it has to end with one.
		File dir = new File(Mtq_Application.bgDir + folder);
		// listFiles returns null if the folder is missing; 18 matches nine images plus nine masks,
		// so a partly unpacked folder falls through and is downloaded again.
		if (dir.listFiles() != null && dir.listFiles().length >= 18) {
			handler.sendEmptyMessage(200);
			return;
		}
		Mtq_Application.showLoading(this, (DialogInterface.OnKeyListener) null, "下载中...");
		ImageRequester requester = new ImageRequester(this);
		Map<String, String> params = new HashMap<String, String>();
		params.put("token", Mtq_Application.deviceId);
		params.put("id", bjszInfo.getFolderPrefix());
		// Reports the download with device token and folder prefix; the reply only triggers
		// syncPoint and does not gate the download below.
		requester.postRequest(ApiEndpoints.backgroundDownload(), params);
		requester.setListener(new RequestCallback() {
			@Override
			public void getRequestData(Message msg) {
				Mtq_Application.syncPoint();
			}
		});
		// The archive URL is read from getImageCount.
		final String zipUrl = bjszInfo.getImageCount();
		// Network and file work run off the main thread; results come back only as handler
		// messages.
		new Thread() {
			@Override
			public void run() {
				String zipPath = Mtq_Application.bgDir + folder + ".zip";
				InputStream is = null;
				FileOutputStream fos = null;
				try {
					URLConnection conn = new URL(zipUrl).openConnection();
					conn.connect();
					is = conn.getInputStream();
					fos = new FileOutputStream(zipPath);
					byte[] buf = new byte[1024];
					int ch;
					// Copies in 1 KB chunks until read returns -1 at end of stream.
					while ((ch = is.read(buf)) != -1) {
						fos.write(buf, 0, ch);
					}
					// Both streams are closed before unzipping, so the archive is fully written.
					is.close();
					fos.close();
					ZipExtractor.unzip(zipPath, Mtq_Application.bgDir + folder + "/");
					handler.sendEmptyMessage(200);
				} catch (Exception e) {
					try {
						if (is != null) is.close();
					} catch (Exception ignored) {
					}
					try {
						if (fos != null) fos.close();
					} catch (Exception ignored) {
					}
					new File(zipPath).delete();
					handler.sendEmptyMessage(500);
				}
			}
		}.start();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Leaving pendingList stops BgImageInfoActivity from calling chanPosition on a finished
		// screen.
		if (Mtq_Application.pendingList != null) {
			Mtq_Application.pendingList.remove(this);
		}
	}

	class ImagePagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			// Zero pages when the item had no image paths.
			return urls == null ? 0 : urls.length;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the ImageView itself, so identity is the match.
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			ImageView imageView = new ImageView(PageScrollActivity.this);
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			// Each page gets its own ImageRequester, which loads urls[position] into the view.
			new ImageRequester(PageScrollActivity.this).loadBitmap(imageView, urls[position]);
			container.addView(imageView);
			return imageView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}
}
